/*
 * Base for script functions reading one X or Y value from the JSON coordinate list stored as an
 * open question's answer. The constructor expects NAME, separator, INDEX, binds the open question
 * and turns the one-based index into a zero-based one; subclasses choose the axis and the name
 * used in log messages. Evaluation parses the answer on every call and returns -1 when the
 * question, index or entry is missing or the JSON fails to parse.
 */
package quabedex.base;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.enums.QTYPE;
import quabedex.base.json.model.Coordinates;
import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.Token;

abstract class OpenQCoordinate extends FunctionVariable
{
	private OpenQuestion	openQ;
	private Integer index;

	OpenQCoordinate(Token[] inParseTree,SurveyScript inScript)
	{
		super(inParseTree,inScript);
		boolean debuggingOn;
		Interpreter logger;

		logger = inScript.getLogger();
		debuggingOn = logger.isDebug();

		if (inParseTree.length == 3 && inParseTree[0].getType() == 2
				&& inParseTree[1].getType() == 7 && inParseTree[2].getType() == 2)
		{
			// Only the part before the first dot names the question, e.g. q1.text gives q1.
			String qname = inParseTree[0].getText().split("\\.")[0];
			ExportableItem tempItem;

			if ((tempItem = inScript.getQuestion(qname)) != null)
			{
				if (tempItem.getType() == QTYPE.openq)
				{
					openQ = (OpenQuestion) tempItem;
				}
			}

			if (openQ == null)
			{
				if (debuggingOn)
				{
					logger.logErrorText(getName() + "() unknown OpenQ: " + qname);
				}
				return;
			}

			try
			{
				index = Integer.parseInt(inParseTree[2].getText());
			}
			catch (NumberFormatException exc)
			{
				index = null;
			}

			if (index != null)
			{
				// Converts to zero-based: 1 becomes 0, while 0 or a negative becomes null.
				index = index.intValue() > 0 ? Integer.valueOf(index.intValue()-1) : null;
			}
			if (debuggingOn && index == null)
			{
				logger.logErrorText(getName() + "() invalid index: " + inParseTree[2].getText());
			}
		}
		else
		{
			if (debuggingOn)
			{
				logger.logErrorText(getName() + "(OPENQ, INDEX) bad syntax");
			}
		}
	}

	abstract boolean usesX();

	abstract String getName();

	/**
	 * Nothing to resolve, as the question is bound in the constructor.
	 */
	@Override
	public final void resolve(){}

	@Override
	public final NumericValue evaluate()
	{
		if (openQ != null && index != null)
		{
			String QCoordinates = openQ.getAnswerText();
			List<Coordinates> coordinates = new LinkedList<Coordinates>();

			try
			{
				coordinates = JsonParser.fromJson( QCoordinates, new CoordinatesTypeToken(this).getType());
			}
			catch(Exception exc)
			{
				return new NumericValue(-1.0);
			}

			if(coordinates != null)
			{
				// An index past the end, e.g. zero-based 2 on a two-entry list, falls through to
				// -1.
				if(index.intValue() < coordinates.size())
				{
					if(usesX())
					{
						return new NumericValue(coordinates.get(index.intValue()).getX().intValue());
					}
					return new NumericValue(coordinates.get(index.intValue()).getY().intValue());
				}
			}
		}

		return new NumericValue(-1.0);
	}
}
