/*
 * Holds one event line of name, target, time id, type code, integer value and argument, and
 * converts it to and from a space-separated text line. A leading "//" marks the line as commented;
 * it is stripped on parsing and written again by toString. Type words start, cancel, resume and
 * finish map to codes 1 to 4 in both directions.
 */
package quabedex.base;

import java.text.DecimalFormat;

import quabedex.base.tokenizer.Token;

/**
 * Event entry consisting of name, target, time, type (start, cancel, resume, finish),
 * value and argument.
 */
public final class ScriptEvent
{
	private String name;
	private String target;
	
	/** Type code of event: 1 start, 2 cancel, 3 resume, 4 finish. */
	private int type;
	
	private int value;
	
	private String argument;
	private IdGenerator time;
	private boolean commented;
	
	public ScriptEvent(String name, String target, int type, int value,
	        String argument) {
		this.name = name;
		this.target = target;
		this.type = type;
		this.value = value;
		this.argument = argument;
		if (this.argument == null)
			this.argument = "noq";
		time = new IdGenerator();
	}

	public ScriptEvent(String text)
    {
		// The comment marker is removed before splitting and remembered in commented.
		if (text.startsWith("//")) {
			commented = true;
			text = text.substring(2).trim();
		}
		Token[] fields = Token.split(text, ' ');
		// With four or fewer fields, every field keeps its default value.
		if (fields.length > 4)
        {
			// entries with only five fields are marked as invalid
			if (fields.length == 5)
            {
				// The five fields shift by one, e.g. "a b c d e" gives name "(invalid)", target
				// "a", time "b", type word "c", value "d", argument "e".
				fields = Token.split("(invalid) " + text, ' ');
			}
			
			name = fields[0].getText();
			target = fields[1].getText();
			time = new IdGenerator(fields[2].getText());
			String typeText = fields[3].getText();
			// An unrecognized type word leaves type 0, which toString writes as an empty word.
			if (typeText.equals("start"))
				type = 1;
			else if (typeText.equals("cancel"))
				type = 2;
			else if (typeText.equals("resume"))
				type = 3;
			else if (typeText.equals("finish"))
				type = 4;
			value = ComputeParser.parseIntSafe(fields[4].getText());
			if (fields.length > 5)
				argument = fields[5].getText();
			else
				argument = "";
		}
	}

	@Override
	public final String toString()
    {
		String t = "";
		if (type == 1)
			t = "start";
		else if (type == 2)
			t = "cancel";
		else if (type == 3)
			t = "resume";
		else if (type == 4)
			t = "finish";
		
		// Pattern "0" writes the value as a plain integer without grouping.
		DecimalFormat tdf = new DecimalFormat("0");
		String v1 = tdf.format(value);
		
		return String.format("%s%s %s %s %s %s %s",
				(commented ? "//" : ""),
				name, target, time.toString(), t,
				v1, argument);
	}

	public final int getType()
    {
		return type;
	}

	public final void setCommented(boolean value)
    {
		this.commented = value;
	}

	public final int getValue()
    {
		return value;
	}
	
	public final String getTarget()
    {
		return target;
	}
	
	public final String getName()
    {
		return name;
	}
	
	public final String getArgument()
    {
		return argument;
	}
	
	public final IdGenerator getTime()
    {
		return time;
	}
	
	public final boolean isCommented()
    {
		return commented;
	}
}
