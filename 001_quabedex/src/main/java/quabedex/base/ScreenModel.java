package quabedex.base;

import java.util.List;

import quabedex.base.tokenizer.Token;

/**
 * Model of a screen, holding its index.
 */
public abstract class ScreenModel {
	/**
	 * Index of the screen.
	 */
	protected int index;
	
	public abstract void build(List<Token> tokens, String screenId, 
	    Interpreter logger, SurveyScript session);
	
	public abstract void bind(SurveyScript session);

	/**
	 * @return the index of the screen
	 */
	public final int getIndex() {
		// QScreen and ScreenBody read the index once, when they are constructed.
		return index;
	}
}
