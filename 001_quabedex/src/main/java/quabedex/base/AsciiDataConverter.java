/*
 * Turns survey cases into fixed-width text rows. The constructor indexes the configuration lines
 * by their first token and builds a number format for each six-token line. convert starts every
 * case as a row of blanks, writes each configured value into its columns and appends the row to
 * the result buffer with a '+' prefix. In output mode 2, open answers are written instead as
 * separate tab-separated lines with a '-' prefix.
 */
package quabedex.base;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import quabedex.base.json.model.Coordinates;
import quabedex.base.json.model.Progress;
import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.Token;

/**
 * Wrapper class for generating a fixed column width data export in ASCII format.
 * 
 *
 */
public final class AsciiDataConverter
{
	private RessourceAccess ressources;
	/**
	 * Raw token arrays keyed by variable name, including the special entries __maxcol, __missing
	 * and opn_id_format.
	 */
	private DataEntityList formats;
	/**
	 * Number formats for the six-token entries; a null value marks a text column.
	 */
	private DataEntityList columnFormats;

	public AsciiDataConverter(RessourceAccess ressources, LineFile config)
	{
		this.ressources = ressources;
		formats = new DataEntityList();
		columnFormats = new DataEntityList();
		ConfigEntry entry;
		config.rewind();
		String row;
		Token[] tokens;
		DecimalFormat decf;
		String varName, format;

		while (config.hasNextLine())
		{
			row = config.nextLine();
			if ((tokens = Token.tokenize(row)).length > 0)
			{
				varName = tokens[0].getText();
				formats.add(entry = new ConfigEntry(varName, tokens));
				// Six tokens give the name, the start column counted from 1, the column width, the
				// column count and the format; the sixth token is not read here.
				if (tokens.length == 6)
				{
					decf = null;
					if (!(format = tokens[4].getText()).equals("text"))
					{
						decf = new DecimalFormat(format, Ressources.decimalSymbols);
					}
					columnFormats.add(new ConfigEntry(varName, decf));
				}
			}
		}
	}

	public final void convert(String studyId, List<DataIdentifier> ids, ResultHolder result, Progress bar,
	        List<String> errors)
	{
		Token[] value;
		ConfigEntry entry;
		StringBuffer skip;
		DecimalFormat decf;

		// The __maxcol entry must exist: its second token sets the row width, and the row starts
		// as that many blanks so values can be placed by column.
		entry = (ConfigEntry) formats.get("__maxcol");
		value = (Token[]) entry.getValue();

		int width = ComputeParser.parseIntSafe(value[1].getText());
		entry = null;

		skip = new StringBuffer("");
		for (int i = 0; i < width; i++)
			skip.append(" ");

		String raw;

		ResultBuffer data = result.getResult();
		DataEntityList openQuestions = null;
		boolean checkOpen = (data.getOutputMode() == 2);

		Double missing = null;

		if ((entry = (ConfigEntry) formats.get("__missing")) != null)
		{
			value = Token.stripSeparators((Token[]) entry.getValue());
			// a negative missing value is read as a sign and a number, which normalize joins
			value = Token.normalize(value);
			missing = ComputeParser.parseDouble(value[1].getText());
		}

		entry = null;

		StringTransform transformer = null;

		// id format for open answers: "+"/"-" combined with "l"/"r" and a length
		if ((entry = (ConfigEntry) formats.get("opn_id_format")) != null
		        && (value = (Token[]) entry.getValue()).length == 4)
		{
			// With the tokens opn_id_format + 4 l, a PrefixTrimmer of length 4 is used; any other
			// shape falls back to the identity transform.
			int len = ComputeParser.parseIntSafe(value[2].getText());
			if (value[1].matchesText("+"))
			{
				if (value[3].matchesText("l"))
					transformer = new PrefixTrimmer(len);
				else if (value[3].matchesText("r"))
					transformer = new SuffixTrimmer(len);
			}
			else if (value[1].matchesText("-"))
			{
				if (value[3].matchesText("l"))
					transformer = new PrefixRemover(len);
				else if (value[3].matchesText("r"))
					transformer = new SuffixRemover(len);
			}
		}

		if (transformer == null)
			transformer = new IdentityTransformer();

		SurveyInfo info;
		int progressValue;
		double bv = 0;
		DataEntity datum;
		String sid;
		for (DataIdentifier id : ids)
		{
			// bv counts cases, so with 200 ids the bar shows 25 percent after the 100th case and
			// ends at 50.
			bar.setPercent((int) ((bv += 1.0) / ids.size() * 50.0));
			if ((info = this.ressources.getCase(studyId, id)) != null)
			{
				if (checkOpen)
				{
					openQuestions = new DataEntityList();
					Iterator<DataEntity> it = info.exportEntities();
					while (it.hasNext())
						openQuestions.add(it.next());
				}

				StringBuffer line = new StringBuffer(skip.toString());
				StringBuffer info2;
				int len1;
				int count;
				sid = info.getSurveyId();
				String varName;
				String openId;
				String additional;
				ConfigEntry config;
				Iterator<DataEntity> it;
				it = info.exportEntities();

				while (it.hasNext())
				{
					datum = it.next();
					varName = datum.getName();
					// The row length is compared after writing: replace grows the row when a value
					// is wider than its column or runs past the row width, and this is reported as
					// a boundary violation.
					len1 = line.length();
					if ((config = (ConfigEntry) formats.get(varName)) != null)
					{
						boolean openWritten = false;
						value = (Token[]) config.getValue();
						if (value.length > 1 && value[1].matchesText("open"))
						{
							if (checkOpen)
							{
								openWritten = true;
								// Each token after 'open' names another entity; those that are
								// found are put before the answer as name:value#.
								if (value.length > 2)
								{
									additional = "";
									for (int i = 2; i < value.length; i++)
									{
										DataEntity n2;
										if ((n2 = (DataEntity) openQuestions.get(value[i].getText())) != null)
											additional += n2.getName() + ":" + n2.getValue() + "#";

									}
								}
								else
									additional = "";

								raw = datum.getValue();
								// An empty open answer produces no line. Otherwise the line holds
								// '-' and the name, the transformed case id, a 0 and an empty
								// field, then the extra values and the answer.
								if (raw.length() > 0)
								{
									openId = transformer.apply(sid);
									info2 = new StringBuffer("-");
									info2.append(datum.getName());
									info2.append('\t').append(openId).append('\t');
									info2.append("0\t").append('\t');
									info2.append(additional).append(datum.getValue());
									data.append(info2.toString());
								}
							}
						}
						// Open entries never reach column output, even when open answers are not
						// exported.
						if (!openWritten && !(value.length > 1 && value[1].matchesText("open")))
						{
							if ((value = (Token[]) config.getValue()).length == 6)
							{
								int pos = ComputeParser.parseIntSafe(value[1].getText()) - 1;
								int colwidth = ComputeParser.parseIntSafe(value[2].getText());
								count = ComputeParser.parseIntSafe(value[3].getText());
								decf = null;

								raw = value[4].getText();

								String[] out = new String[count];

								if (raw.equals("plot"))
								{
									List<Coordinates> pairs = new LinkedList<Coordinates>();
									try
									{
										// JSON that cannot be parsed leaves the list empty, so the
										// first column then holds 0.
										if ((pairs = JsonParser.fromJson(datum.getValue(),
										        new CoordinatesListToken().getType())) == null)
											pairs = new LinkedList<Coordinates>();
									} catch (Exception ignored)
									{
									}

									// the first column holds the number of pairs, so two columns per pair remain
									int pairCount = (count - 1) / 2;

									// Pairs beyond the available columns are dropped: with count 7
									// and five stored pairs, three are written, as 3, x1, y1 … x3,
									// y3.
									if (pairCount > pairs.size())
										pairCount = pairs.size();

									out[0] = String.valueOf(pairCount);

									Coordinates coord;
									for (int i = 0; i < pairCount; i++)
									{
										coord = pairs.get(i);
										out[(i << 1) + 1] = coord.getX().toString();
										out[(i << 1) + 2] = coord.getY().toString();
									}
								}
								else
								{
									if (!raw.equals("text"))
										decf = (DecimalFormat) ((ConfigEntry) columnFormats.get(varName))
										        .getValue();
									// One column takes the whole value (a time, a negative number, a text
									// with blanks or brackets); a stored value holds no line break.
									Token[] str = count == 1 ? Token.split(datum.getValue(), '\n')
									        : Token.stripSeparators(Token.tokenize(datum.getValue()));
									// When there are fewer values than columns, the loop stops
									// early and the remaining columns stay blank.
									if (str.length < count)
										count = str.length;
									for (int i = 0; i < count; i++)
										out[i] = str[i].getText();
								}

								for (int i = 0; i < count; i++)
								{
									boolean write;
									raw = out[i];
									if (!JsonParser.isAnyEmpty(raw))
									{
										write = true;
										// With a number format, only numeric values that differ
										// from the __missing value are written; any other value
										// leaves the column blank.
										if (decf != null)
										{
											NumericValue val = new NumericValue(raw);
											if (val.isNumeric())
											{
												if (missing == null || missing.doubleValue() != val.value)
													raw = decf.format(val.value);
												else
													write = false;
											}
											else
												write = false;
										}

										if (write)
										{
											info2 = new StringBuffer(padLeft(raw, colwidth));
											line.replace(pos, pos + colwidth, info2.toString());
										}

									}
									// pos moves on by the width even when nothing is written, so
									// each value keeps its own column.
									pos += colwidth;
								}
							}
						}
					}
					progressValue = line.length();

					if (progressValue != len1)
						errors.add("column boundary violation at variable " + varName + " in case " + info.getSurveyId());
				}
				data.append("+" + line.toString());
			}
			else
				this.ressources.log(String.format("AsciiDataConverter:convert() [%s] missing case %s",
				        studyId, id.lfd));
		}

	}

	/**
	 * Pads with leading blanks up to len but never shortens a longer string, so '7' at width 3
	 * becomes '  7'.
	 */
	private static String padLeft(String str, int len)
	{
		while (str.length() < len)
			str = " " + str;
		return str;
	}

	public final DataEntityList getFormats()
	{
		return formats;
	}

}
