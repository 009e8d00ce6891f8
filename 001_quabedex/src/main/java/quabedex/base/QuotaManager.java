package quabedex.base;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import quabedex.base.enums.COUNT_DIRECTION;
import quabedex.base.json.model.ReportingUserFilter;
import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.Token;

/**
 * A QuotaManager is responsible for recording and defining quotas for surveys.
 */
final class QuotaManager
{

	private Interpreter settings;
	private RessourceAccess access;
	private String basePath;
	private ErrorReporter errorHandler;

	/**
	 * Constructor.
	 * 
	 * @param basePath
	 *            The absolute path to all surveys.
	 * @param access
	 *            A RessourceAccess instance
	 * @param settings
	 *            An Interpreter instance
	 */
	QuotaManager(String basePath, RessourceAccess access, Interpreter settings)
	{
		this.access = access;
		this.settings = settings;
		this.errorHandler = this.settings.getOutput();
		this.basePath = basePath;

	}

	/**
	 * Method counts quotas of a survey based on the quota variables held in all
	 * data sets and sets the counts accordingly; all previous counts get lost
	 * 
	 * @param surveyname
	 *            The survey name, not null
	 */
	public final synchronized void recountQuotas(String surveyname)
	{
		Map<String, Integer> varCount = new HashMap<String, Integer>();
		// get all data sets of the survey
		LinkedList<DataIdentifier> entries = access
				.getDatasets(surveyname);

		for (DataIdentifier iden : entries)
		{
			SurveyInfo data = access.getCase(surveyname, iden);
			// parse the quota array found in the data
			for (String quota : data.getCQuota())
			{
				int current = 0;

				// Each occurrence of a quota name in a data set adds one, so a name listed twice
				// in one set counts twice.
				if (varCount.containsKey(quota))
				{
					current = varCount.get(quota);
				}
				current++;

				varCount.put(quota, current);
			}
		}

		// now set the current values to zero
		resetQuotaCounts(surveyname);

		// update the counts in the quota file
		updateQuotaCounts(surveyname, varCount);

	}

	/**
	 * Increments or decrements the current count of the given quota variables.
	 * 
	 * @param surveyname
	 *            The survey name, not null
	 * @param direction
	 *            INC or DEC as defined by COUNT_DIRECTION
	 * @param vNames
	 *            The quota variables
	 */
	public final synchronized void adjustQuotas(String surveyname, COUNT_DIRECTION direction, String... vNames)
	{
		File quotafile = FilePaths.resolve(basePath, surveyname, "quotavars.lst");
		if (quotafile.exists() == false || vNames == null || vNames.length == 0)
		{
			return;
		}

		Set<String> names = new HashSet<String>();
		for (String vname : vNames)
		{
			names.add(vname);
		}

		// open quotafile
		LineFile lf = new LineFile();
		lf.load(quotafile.getAbsolutePath(), null);
		lf.rewind();
		LineFile lfNew = new LineFile();
		String line;
		Token[] t;
		while (lf.hasNextLine())
		{
			line = lf.nextLine();
			t = Token.split(line, ' ');
			// correct format?
			if (t.length == 3)
			{
				// valid var name?
				if (names.contains(t[0].getText()))
				{
					// For example "q1 4 10" becomes "q1 5 10" on INC and "q1 3 10" on DEC; the
					// count is not bounded below zero.
					int count = ComputeParser.parseIntSafe(t[1].getText());
					if (direction == COUNT_DIRECTION.INC)
					{
						count++;
					}
					else
					{
						count--;
					}
					line = new StringBuilder(t[0].getText()).append(" ").append(count).append(" ")
							.append(t[2].getText()).toString();
				}
			}
			lfNew.addLine(line);
		}
		// now write file back
		if (lfNew.isEmpty() == false)
		{
			lfNew.save(quotafile.getAbsolutePath());
		}
		else
		{
			// no lines left: delete the file
			if (quotafile.exists())
			{
				quotafile.delete();
			}
		}
	}

	/**
	 * returns the quota current count of the current quota name
	 * 
	 * @param surveyname
	 *            The survey name, not null
	 * @param vname
	 *            The name of an existing quota
	 * @return The current count, or 0 if the quotafile or the vname was not
	 *         found
	 */
	public final synchronized int getQuotaCurrent(String surveyname, String vname)
	{

		// Column 1 of a quota line holds the current count, column 2 the target.
		return readQuotaValue(surveyname, vname, 1);

	}

	/**
	 * returns the target quota count of the current quota name
	 * 
	 * @param surveyname
	 *            The survey name, not null
	 * @param vname
	 *            The name of an existing quota
	 * @return The target count, or 0 if the quotafile or the vname was not
	 *         found
	 */
	public final synchronized int getQuotaTarget(String surveyname, String vname)
	{
		return readQuotaValue(surveyname, vname, 2);
	}

	/**
	 * Returns the quota value found in the specified column of the quotafile
	 * and 0 if nothing is found.
	 * 
	 * @param surveyname
	 *            The survey name, not null
	 * @param varName
	 *            The name of the quota variable
	 * @param type
	 *            The quota value type; current value or target value
	 * @return The specified quota value or 0 if nothing was found.
	 */
	private int readQuotaValue(String surveyname, String varName, int type)
	{
		String filename = new StringBuilder(basePath).append("/")
				.append(surveyname).append("/quotavars.lst").toString();
		File quotafile = new File(filename);
		if (quotafile.exists())
		{
			LineFile lf = new LineFile();
			lf.load(filename, null);
			lf.rewind();
			Token t[];
			while (lf.hasNextLine())
			{
				String line = lf.nextLine();
				if (line.length() > 0)
				{
					t = Token.split(line, ' ');
					if (t.length == 3)
					{
						// The first matching line wins; later lines with the same name are
						// ignored.
						if (t[0].matchesText(varName))
						{
							int count = ComputeParser.parseIntSafe(t[type].getText());
							return count;
						}

					}
				}
			}
		}
		return 0;
	}

	/**
	 * Returns a list of all quota variables in the current survey; it can be
	 * filtered by specifying the pageName of a ReportingUserFilter. If a
	 * pageName string is passed but the filter name cannot be resolved, no name
	 * filter is applied.
	 * 
	 * @param surveyname
	 *            The survey name, not null
	 * @param pageName
	 *            A page name for a ReportingUserFilter resource
	 * @return A list of all quota variables; if the quota file doesn't exist or
	 *         contains no variables,an empty list is returned
	 */
	public final synchronized LinkedList<QuotaEntity> loadQuotaEntities(String surveyname,
			String pageName)
	{
		LinkedList<QuotaEntity> vars = new LinkedList<QuotaEntity>();
		// at first: load the page name filter if it is available
		List<String> filter = null;
		ReportingUserFilter rfilter = access.getReportingUserFilter(surveyname,
				pageName);
		if (rfilter != null)
		{
			filter = rfilter.getQuotas();
		}

		// create the desc map
		DataEntityList descMap = new DataEntityList();
		String filename = new StringBuilder(basePath).append("/")
				.append(surveyname).append("/qdesc.lst").toString();
		File descFile = new File(filename);
		if (descFile.exists())
		{
			LineFile lf = new LineFile();
			lf.load(filename, null);
			lf.rewind();
			Token t[];
			while (lf.hasNextLine())
			{
				t = Token.tokenize(lf.nextLine());
				if (t.length == 2)
				{
					DataEntity de = new DataEntity(t[0].getText(), t[1].getText());
					descMap.add(de);
				}
			}
		}

		// create the valueMapping
		Map<String, Token[]> valueMapping = new TreeMap<String, Token[]>();
		filename = new StringBuilder(basePath).append("/").append(surveyname)
				.append("/qsr.lst").toString();
		File sqFile = new File(filename);
		if (sqFile.exists())
		{
			LineFile lf = new LineFile();
			lf.load(filename, null);
			lf.rewind();
			Token t[];
			while (lf.hasNextLine())
			{
				t = Token.tokenize(lf.nextLine());
				if (t.length > 1)
				{
					valueMapping.put(t[0].getText(), t);
				}
			}
		}

		// iterate over the quotafile
		Token mapping[];
		filename = new StringBuilder(basePath).append("/").append(surveyname)
				.append("/quotavars.lst").toString();
		File quotaFile = new File(filename);
		if (quotaFile.exists())
		{
			LineFile lf = new LineFile();
			lf.load(filename, null);
			lf.rewind();
			Token t[];

			while (lf.hasNextLine())
			{
				t = Token.tokenize(lf.nextLine());
				if (t.length == 3)
				{
					String qName = t[0].getText();
					// A null filter means no user filter was found, and then every quota is
					// listed.
					if (filter != null)
					{
						if (filter.contains(qName) == false)
						{
							// not contained: go to next entity
							continue;
						}
					}

					DataEntity desc = descMap.get(qName);
					String descText = "";
					if (desc != null)
					{
						descText = desc.getValue();
					}
					mapping = valueMapping.get(qName);
					if (mapping != null)
					{
						// The first token of a qsr.lst line is the quota name, so it is dropped
						// and only the value tokens are kept.
						mapping = Token.removeAt(mapping, 0);
					}

					QuotaEntity qVar = new QuotaEntity(qName,
							ComputeParser.parseIntSafe(t[1].getText()),
							ComputeParser.parseIntSafe(t[2].getText()), descText, mapping);
					vars.add(qVar);
				}
			}
		}
		return vars;
	}

	/**
	 * Updates the current quota counts as specified in the countmap
	 * 
	 * @param surveyname
	 *            The survey name, not null
	 * @param countMap
	 *            A map containing all quota names as keys and the new current
	 *            value as value
	 */
	private void updateQuotaCounts(String surveyname, Map<String, Integer> countMap)
	{
		String filename = new StringBuilder(basePath).append("/")
				.append(surveyname).append("/quotavars.lst").toString();
		File qFile = new File(filename);
		if (qFile.exists() == false)
		{
			return;
		}

		LineFile qOut = new LineFile();
		LineFile qIn = new LineFile();
		qIn.load(filename, null);
		qIn.rewind();
		Token t[];
		String line;
		while (qIn.hasNextLine())
		{
			line = qIn.nextLine();
			t = Token.tokenize(line);
			if (t.length == 3)
			{
				String vName = t[0].getText();
				if (countMap.containsKey(vName))
				{
					String target = t[2].getText();
					line = new StringBuilder(vName).append(" ").append(countMap.get(vName))
							.append(" ").append(target).toString();
				}
			}
			qOut.addLine(line);
		}
		if (qOut.isEmpty() == false)
		{
			qOut.save(filename);
		}
		else
		{
			// The file is deleted when no lines remain rather than saved empty.
			qFile.delete();
		}

	}

	/**
	 * saves the entities provided in the list; all values are written to the
	 * files "quotavars.lst" and "qdesc.lst"
	 * 
	 * @param surveyname
	 *            The survey name, not null
	 * @param quotaMap
	 *            A map containing the quota variable name as a key and the
	 *            entity as value
	 */
	public final synchronized void saveQuotaEntities(String surveyname,
			Map<String, QuotaEntity> quotaMap)
	{
		String filename = new StringBuilder(basePath).append("/")
				.append(surveyname).append("/quotavars.lst").toString();
		File qFile = new File(filename);
		LineFile qOut;
		LineFile qIn;
		String line;
		if (qFile.exists())
		{
			qOut = new LineFile();
			qIn = new LineFile();
			qIn.load(filename, null);
			qIn.rewind();
			Token t[];
			while (qIn.hasNextLine())
			{
				line = qIn.nextLine();
				t = Token.tokenize(line);
				if (t.length == 3)
				{
					String vName = t[0].getText();
					QuotaEntity q;
					// Only quotas already present in quotavars.lst are rewritten here; new names
					// from the map are not added to that file.
					if ((q = quotaMap.get(vName)) != null)
					{
						line = new StringBuilder(vName).append(" ").append(q.current).append(" ")
								.append(q.target).toString();
					}
				}
				qOut.addLine(line);
			}
			if (qOut.isEmpty() == false)
			{
				qOut.save(filename);
			}
			else
			{
				if (qFile.exists())
				{
					qFile.delete();
				}
			}
		}

		// save the desc lines
		Set<String> handledEntities = new HashSet<String>();
		filename = new StringBuilder(basePath).append("/").append(surveyname)
				.append("/qdesc.lst").toString();
		File descFile = new File(filename);
		qIn = new LineFile();
		if (descFile.exists())
		{
			qIn.load(filename, null);
			qIn.rewind();
		}
		qOut = new LineFile();
		while (qIn.hasNextLine())
		{
			line = qIn.nextLine();
			String name = line.split("\\s")[0];
			if (name.isEmpty() == false)
			{
				QuotaEntity q;
				if ((q = quotaMap.get(name)) != null)
				{
					line = String.format("%s \"%s\"", name, q.desc);
					handledEntities.add(name);
				}
			}
			qOut.addLine(line);
		}
		// now, iterate over all remaining quotaMap entities
		for (String vname : quotaMap.keySet())
		{
			if (handledEntities.contains(vname) == false)
			{
				// found an unhandled entity --> write
				QuotaEntity q = quotaMap.get(vname);
				qOut.addLine(String.format("%s \"%s\"", q.name, q.desc));
			}
		}

		if (qOut.isEmpty() == false)
		{
			qOut.save(filename);
		}
		else if (descFile.exists())
		{
			descFile.delete();
		}

	}

	/**
	 * merges the quota entities with the currently saved and overwrites
	 * existing entities.
	 * 
	 * @param surveyname
	 *            The survey name, not null
	 * @param quotaMap
	 *            A map containing the quota variable name as a key and the
	 *            entity as value
	 */
	public final synchronized void mergeQuotaEntities(String surveyname,
			Map<String, QuotaEntity> quotaMap)
	{
		// build a map with current entities
		Map<String, QuotaEntity> workMap = new LinkedHashMap<String, QuotaEntity>();
		LinkedList<QuotaEntity> entities = loadQuotaEntities(surveyname, null);
		for (QuotaEntity e : entities)
		{
			workMap.put(e.getName(), e);
		}

		for (QuotaEntity e : quotaMap.values())
		{
			String qName = e.getName();
			// An existing quota keeps its current count; only description, target and, when given,
			// users are taken from the new entity.
			if (workMap.containsKey(qName))
			{
				// quota already there --> update
				QuotaEntity work = workMap.get(qName);
				work.desc = e.desc;
				work.target = e.target;
				if (e.users != null)
				{
					work.users = new HashSet<String>();
					work.users.addAll(e.users);
				}
			}
			else
			{
				workMap.put(e.getName(), e);
			}
		}
		LineFile quotafile = new LineFile();
		LineFile qdesc = new LineFile();
		LineFile srf = new LineFile();
		File quotaName = FilePaths.resolve(basePath, surveyname, "quotavars.lst");
		File qdescName = FilePaths.resolve(basePath, surveyname, "qdesc.lst");
		File qsrName = FilePaths.resolve(basePath, surveyname, "qsr.lst");
		for (QuotaEntity e : workMap.values())
		{
			quotafile.addLine(
					new StringBuilder(e.name).append(" ").append(e.current).append(" ")
							.append(e.target).toString());
			if (JsonParser.isAnyEmpty(e.desc) == false)
			{
				qdesc.addLine(
						new StringBuilder(e.getName()).append(" \"").append(e.desc).append("\"")
								.toString());
			}
			
			String qsr = e.getValue();
			if (JsonParser.isAnyEmpty(qsr) == false)
			{
				srf.addLine(
						new StringBuilder(e.getName()).append(" ").append(qsr)
								.toString());
			}

		}
		// All three files are rebuilt from the merged map, so lines for quotas not in the merged
		// map are lost.
		quotafile.save(quotaName.getAbsolutePath());
		if (qdesc.isEmpty() == false)
		{
			qdesc.save(qdescName.getAbsolutePath());
		}
		else if (qdescName.exists())
		{
			qdescName.delete();
		}
		if (srf.isEmpty() == false)
		{
			srf.save(qsrName.getAbsolutePath());
		}
		else if (qsrName.exists())
		{
			qsrName.delete();
		}

	}

	/**
	 * removes the specified quota names from the quota variable file.
	 * 
	 * @param surveyname
	 *            The survey name
	 * @param deleteMap
	 *            A LineFile with keys specifying the names of variables that
	 *            shall be deleted
	 */
	public final synchronized void removeQuotaVars(String surveyname, LineFile deleteMap)
	{
		String filename = new StringBuilder(basePath).append("/")
				.append(surveyname).append("/quotavars.lst").toString();
		File qFile = new File(filename);
		if (qFile.exists() == false)
		{
			return;
		}

		LineFile qIn = new LineFile();
		qIn.load(filename, null);
		LineFile qOut = new LineFile();
		qIn.rewind();
		boolean write = true;
		while (qIn.hasNextLine())
		{
			String line = qIn.nextLine();
			Token[] t = Token.tokenize(line);
			// A blank line would give no tokens here.
			if (t.length > 0 && deleteMap.containsLine(t[0].getText()))
			{
				write = false;
			}
			else
			{
				write = true;
			}

			if (write)
			{
				qOut.addLine(line);
			}
		}

		if (qOut.isEmpty() == false)
		{
			qOut.save(filename);
		}
		else if (qFile.exists())
		{
			qFile.delete();
		}

	}

	/**
	 * Resets all quota counts to zero
	 * 
	 * @param surveyname
	 *            The survey name, not null
	 */
	public final synchronized void resetQuotaCounts(String surveyname)
	{
		String filename = new StringBuilder(basePath).append("/")
				.append(surveyname).append("/quotavars.lst").toString();
		File qFile = new File(filename);
		if (qFile.exists() == false)
		{
			return;
		}

		LineFile qOut = new LineFile();
		LineFile qIn = new LineFile();
		qIn.load(filename, null);
		qIn.rewind();
		Token t[];
		while (qIn.hasNextLine())
		{
			t = Token.tokenize(qIn.nextLine());
			if (t.length == 3)
			{
				// Lines without exactly three tokens are dropped here, unlike the other rewrites
				// that keep them.
				qOut.addLine(String.format("%s 0 %s", t[0].getText(), t[2].getText()));
			}
		}
		if (qOut.isEmpty() == false)
		{
			qOut.save(filename);
		}
		else
		{
			qFile.delete();
		}
	}

}
