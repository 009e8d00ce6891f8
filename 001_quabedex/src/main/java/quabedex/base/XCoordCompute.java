package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * <code>xcoord(OPENQ, INDEX)</code>: the x value of a coordinate of an open question's answer.
 */
final class XCoordCompute extends OpenQCoordinate
{
	XCoordCompute(Token[] inParseTree, SurveyScript inScript)
	{
		super(inParseTree, inScript);
	}

	@Override
	final boolean usesX()
	{
		// Selects the x value; YCoordCompute returns false for the y value.
		return true;
	}

	@Override
	final String getName()
	{
		return "xcoord";
	}
}
