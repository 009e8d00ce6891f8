package quabedex.base.json.export;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import quabedex.base.QScreen;
import quabedex.base.SurveyScript;

/**
 * A questionnaire as JSON: its name, the language files applied to it and its screens in the
 * order of the script.
 */
public class JsonQuestionnaire implements Serializable
{
	private static final long serialVersionUID = -7407002811104380891L;

	private String survey;
	private List<String> languages;
	private List<JsonScreen> screens;

	/**
	 * @param questionnaire the questionnaire
	 * @param languages the language files applied
	 * @param source true for the texts as written in the script, false with their values filled in
	 * @param small true to list the screens by name only, without texts and questions
	 */
	public JsonQuestionnaire(SurveyScript questionnaire, List<String> languages, boolean source, boolean small)
	{
		this.survey = questionnaire.getSurveyName();
		// The list is kept, not copied, so later changes to it show in the export.
		this.languages = languages;
		this.screens = new LinkedList<JsonScreen>();
		// Screens are added in the order the script's screen map returns them.
		for (QScreen screen : questionnaire.getScreens().values())
		{
			// With small, addScreen is skipped and each screen carries only its name. No screen
			// here is marked as the last page.
			JsonScreen json = new JsonScreen(screen, source);
			if (!small)
			{
				json.addScreen(screen, false);
			}
			screens.add(json);
		}
	}
}
