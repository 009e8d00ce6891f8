package quabedex.base;

import java.io.PrintWriter;

import quabedex.base.json.model.SurveySettings;

/**
 * The page an interview runs in: it holds the {@link SurveyScript}, gives it the resources of the
 * survey and is told by the routing ({@link Block}) which screen is shown and when the interview
 * ends.
 */
public interface SurveyPageView
{
	/**
	 * @return the script of the interview
	 */
	SurveyScript getQuestionnaire();

	/**
	 * @return the name of the survey
	 */
	String getScriptName();

	/**
	 * @return the respondent id of the interview
	 */
	String getDataKey();

	/**
	 * @return the case number of the interview
	 */
	String getPageId();

	/**
	 * Records the screen that is shown now.
	 */
	void setScreenKey(String key);

	/**
	 * Ends the interview or saves its state: sets the exit code, runs the completed action, saves
	 * and closes the case and writes the finish page, as the flags say.
	 * 
	 * @param completed whether the interview was completed
	 * @param result the result the interview ends with (its exit code, its texts), or null
	 * @param runCompletedAction whether the script's completed action block runs
	 * @param duplicate whether the interview is broken off (counts a break)
	 * @param finish whether the finish page is written
	 * @param livemodel whether the case stays open (only the state is saved)
	 * @param out receives the finish page
	 */
	void processSubmission(boolean completed, ScreenResult result, boolean runCompletedAction, boolean duplicate,
	        boolean finish, boolean livemodel, PrintWriter out);

	/**
	 * Saves the state of the interview while it goes on.
	 */
	void refresh();

	/**
	 * @return whether cases are saved (the server runs with a licence)
	 */
	boolean isLive();

	/**
	 * @return the resources of the survey
	 */
	RessourceAccess getResources();

	/**
	 * @return the resources that hold the data of this interview (e.g. its preload values)
	 */
	RessourceAccess getScreenResources();

	/**
	 * @return the resources for a survey with these settings
	 */
	RessourceAccess getResourcesFor(SurveySettings settings);

	/**
	 * @return the address of the server's pages
	 */
	String getBaseUrl();
}
