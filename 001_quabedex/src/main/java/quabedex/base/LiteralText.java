/*
 * Expression holding fixed text that toString returns unchanged.
 */
package quabedex.base;

final class LiteralText extends Expression
{
	private String text;
	
	LiteralText(String text)
	{
		this.text = text;
	}
	
	@Override
	public final String toString()
	{
		return this.text;
	}
}
