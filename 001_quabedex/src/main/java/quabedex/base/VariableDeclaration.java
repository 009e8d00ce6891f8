package quabedex.base;

import quabedex.base.enums.DATATYPE;

/**
 * Column layout of a variable, written as a declaration line of the data definition.
 */
/* package visible */class VariableDeclaration
{
	private int count;
	private int width;
	private String format;
	private DATATYPE type;

	VariableDeclaration()
	{
	}

	VariableDeclaration(int count, int width, String format)
	{
		// This constructor declares count columns of the given width.
		this.count = count;
		this.width = width;
		this.format = format;

		this.type = DATATYPE.s;
		// The format "text" selects type t, any other format type s; a null format throws.
		if (this.format.equals("text"))
		{
			this.type = DATATYPE.t;
		}
	}

	VariableDeclaration(int count, int width, String format, DATATYPE type)
	{
		this.count = count;
		this.width = width;
		this.format = format;
		this.type = type;
	}

	public ColmapEntry toDeclaration(String name, int pos)
	{
		// The next free position is pos + count * width, e.g. pos 10, width 3, count 4 gives 22.
		return new ColmapEntry(pos + count * width, name + " " + pos + " " + width + " "
		        + count + " \"" + format + "\" " + type.name());
	}
}
