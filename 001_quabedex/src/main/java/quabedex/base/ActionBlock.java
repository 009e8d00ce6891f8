package quabedex.base;

import quabedex.base.enums.ABTYPE;
import quabedex.base.tokenizer.Token;

/**
 * An action block of the script: the actions between the braces of
 * <code>actionblock NAME = {…}</code>, of the typed blocks of the script
 * (<code>startactionblock = {…}</code>, <code>cmplactionblock = NAME</code> …) and of the blocks
 * of questions, screens and blocks (<code>continueactionblock = {…}</code> …).
 * <br>
 * The block is prepared once the script is parsed and run when its occasion comes (the start of
 * the interview, leaving a screen, going back …); each run executes the actions in their order.
 */
public final class ActionBlock implements NamedEntry
{
	/** The name of a block declared by <code>actionblock</code>; null for an unnamed block. */
	private final String name;

	/**
	 * Built from the block body when the block is constructed.
	 */
	private final ActionList actions;

	/** The occasion the block was last assigned to. */
	private ABTYPE type = ABTYPE.UNKNOWN;

	/** Set while the block is prepared, so a block that runs itself is not prepared again. */
	private boolean preparing;

	/**
	 * A named block (<code>actionblock NAME = {…}</code>).
	 * 
	 * @param body the statements between the braces
	 */
	ActionBlock(String name, Token[] body, SurveyScript script)
	{
		this.name = name;
		this.actions = new ActionList(body, script);
	}

	/**
	 * An unnamed block written where it is used.
	 * 
	 * @param body the statements between the braces
	 */
	ActionBlock(Token[] body, SurveyScript script)
	{
		// A null name is what marks the block as unnamed.
		this(null, body, script);
	}

	@Override
	public String getName()
	{
		return this.name;
	}

	/**
	 * @param type the occasion the block runs on; a named block used for several occasions keeps
	 *            the last one
	 */
	public void setType(ABTYPE type)
	{
		// Overwrites the type; earlier occasions are not kept.
		this.type = type;
	}

	/**
	 * Binds the actions to the script's variables and objects. Blocks of blocks and screens are
	 * prepared again before each run, so their actions see the objects current then.
	 */
	public void prepare(SurveyScript script)
	{
		// A block whose actions prepare it again returns here instead of recursing without end.
		if (this.preparing)
			return;

		this.preparing = true;
		try
		{
			this.actions.runActions(script);
		}
		finally
		{
			// In finally, so an exception during preparing does not leave the flag set and skip
			// every later prepare.
			this.preparing = false;
		}
	}

	/**
	 * Executes the actions in the order they are written.
	 */
	public void run()
	{
		this.actions.finishActions();
	}

	/**
	 * @return the name of the block, or its occasion for an unnamed block, e.g. for messages
	 */
	@Override
	public String toString()
	{
		return this.name != null ? this.name : this.type.name();
	}
}
