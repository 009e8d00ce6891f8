/*
 * Tests whether any left-side entry matches any right-side variable. Both sides are parsed once,
 * at construction, into lists of variable arrays; isTrue pairs each left entry with each right
 * entry and stops at the first match.
 */
package quabedex.base;

import java.util.List;

final class InCondition extends ListCondition
{
	private SurveyScript context;
	private Interpreter logger;
	
	private List<Variable[]> leftSide, rightSide;

	InCondition(quabedex.base.tokenizer.Token[] chunks, quabedex.base.tokenizer.Token[] rightSide, SurveyScript scriptContext)
	{		
		this.context = scriptContext;
		this.logger = this.context.getLogger();
		
		// With removeDuplicates set, a two-part entry is dropped, so each right entry holds one
		// variable.
		this.rightSide = ComputeParser.parseTokenList(rightSide, this.context, true);
		this.leftSide = ComputeParser.parseTokenList(chunks, this.context, false);
		
		if (this.rightSide.isEmpty())
			logger.logDebugText("invalid right side of IN condition");
		
		if (this.leftSide.isEmpty())
			logger.logDebugText("invalid left side of IN condition");	
	}

	@Override
	public final boolean isTrue()
	{
		boolean match = false;	
		
		for (Variable[] one : this.leftSide)
		{
			if (one.length > 0)
			{	
				Variable left = one[0];
				// A one-variable entry passes the same value as both arguments.
				Variable right = (one.length == 2) ? one[1] : one[0];
				
				for (Variable[] two : this.rightSide)
				{
					if (two.length == 1)
					{
						match = match || two[0].evaluate(left.evaluate(), right.evaluate());
					}
				}
			}
			
			if (match)
				break;
		}
		
		return match;
	}
}
