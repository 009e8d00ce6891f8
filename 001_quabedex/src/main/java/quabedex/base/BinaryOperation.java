/*
 * Base for two-operand script expressions: both operand parse trees are compiled at construction,
 * resolve resolves left then right, and subclasses supply evaluate.
 */
package quabedex.base;

import quabedex.base.tokenizer.Token;

abstract class BinaryOperation extends Variable
{
	protected Variable left;
	protected Variable right;

	BinaryOperation(Token[] inLeftParseTree, Token[] inRightParseTree, SurveyScript inScript)
	{
		super(inScript);

		left = ComputeParser.compile(inLeftParseTree, inScript);
		right = ComputeParser.compile(inRightParseTree, inScript);
	}

	@Override
	public final void resolve()
	{
		left.resolve();
		right.resolve();
	}
}
