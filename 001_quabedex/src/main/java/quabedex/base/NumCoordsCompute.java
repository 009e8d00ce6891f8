package quabedex.base;

import quabedex.base.enums.QTYPE;
import quabedex.base.json.model.Coordinates;
import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.Token;

/**
 * <code>numcoords(OPENQ)</code>: the number of coordinates in the JSON coordinate list stored as
 * an open question's answer (see {@link OpenQCoordinate}).
 */
final class NumCoordsCompute extends FunctionVariable
{
	private OpenQuestion openQ;

	NumCoordsCompute(Token[] inParseTree, SurveyScript inScript)
	{
		super(inParseTree, inScript);
	}

	/**
	 * Looks up the open question; only the part of its name before the first dot is used.
	 */
	@Override
	public void resolve()
	{
		// Only a single token of type 2 is looked up, and "q1.x" looks up q1. Once found, the
		// question is kept.
		if (openQ == null && definition.length == 1 && definition[0].getType() == 2)
		{
			String qname = definition[0].getText().split("\\.")[0];
			ExportableItem tempItem;

			if ((tempItem = script.getQuestion(qname)) != null && tempItem.getType() == QTYPE.openq)
			{
				openQ = (OpenQuestion) tempItem;
			}
		}

		// Logged on every resolve while the question is unknown, in debug mode only.
		if (openQ == null && script.getLogger().isDebug())
		{
			script.getLogger().logErrorText("numcoords() unknown OpenQ: " + Token.toText(definition));
		}
	}

	/**
	 * Returns -1 for an unknown question or unparsable JSON, 0 for an empty answer.
	 */
	@Override
	public NumericValue evaluate()
	{
		if (openQ == null)
			return new NumericValue(-1.0);

		Coordinates[] coordinates;

		try
		{
			// Any exception while parsing gives -1, the same as an unknown question.
			coordinates = JsonParser.fromJson(openQ.getAnswerText(), Coordinates[].class);
		}
		catch (Exception exc)
		{
			return new NumericValue(-1.0);
		}

		// A null parse result counts as 0 coordinates.
		return new NumericValue(coordinates == null ? 0 : coordinates.length);
	}
}
