package quabedex.base;

/**
 * A script action of an action block (see {@link ActionList}). It is bound once the whole script
 * is parsed, when the variables, screens and other objects it names are known, and executed each
 * time its action block runs.
 */
public interface Bindable
{
	/**
	 * Looks up what the action refers to in the script; reports bad arguments in debug mode.
	 * 
	 * @param script the script the action belongs to
	 */
	void bind(SurveyScript script);

	/**
	 * Runs the action on the current values of the interview.
	 */
	void execute();
}
