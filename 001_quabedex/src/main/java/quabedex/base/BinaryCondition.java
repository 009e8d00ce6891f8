package quabedex.base;

import quabedex.base.tokenizer.Token;

/**
 * Base of the comparisons of two compute expressions (eq, ne, lt, le, gt, ge). Both sides are
 * compiled when the condition is built; a side that does not compile makes the comparison false.
 */
abstract class BinaryCondition extends ListCondition
{
	protected Variable left;
	protected Variable right;

	/**
	 * Each side is compiled and resolved once here. A side that fails to compile stays null and is
	 * only logged, never rejected.
	 */
	BinaryCondition(Token[] leftSide, Token[] rightSide, SurveyScript script)
	{
		this.left = ComputeParser.compile(leftSide, script);
		this.right = ComputeParser.compile(rightSide, script);

		if (this.left != null)
			this.left.resolve();
		else
			script.getLogger().logDebugText("invalid left side of condition: " + Token.toText(leftSide));

		if (this.right != null)
			this.right.resolve();
		else
			script.getLogger().logDebugText("invalid right side of condition: " + Token.toText(rightSide));
	}

	@Override
	public boolean evaluate()
	{
		// This guard means isTrue only runs with both sides compiled.
		if (this.left == null || this.right == null)
			return false;

		return isTrue();
	}

	/**
	 * Values of the same kind that are both not valid (e.g. two missing values) count as equal.
	 * 
	 * @return whether both values are of the same kind and, if valid, the same number
	 */
	static boolean isEqual(NumericValue num, NumericValue num2)
	{
		if (num.kind != num2.kind)
			return false;

		// The numbers are compared only for valid values. Two values of the same invalid kind are
		// equal whatever number they hold.
		if (num.isValid())
			return num.value == num2.value;

		return true;
	}
}
