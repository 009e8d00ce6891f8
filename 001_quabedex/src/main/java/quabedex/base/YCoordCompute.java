package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * <code>ycoord(OPENQ, INDEX)</code>: the y value of a coordinate of an open question's answer.
 */
final class YCoordCompute extends OpenQCoordinate
{
	YCoordCompute(Token[] inParseTree, SurveyScript inScript)
	{
		super(inParseTree, inScript);
	}

	@Override
	final boolean usesX()
	{
		// Selects the y value; XCoordCompute returns true for the x value.
		return false;
	}

	@Override
	final String getName()
	{
		return "ycoord";
	}
}
