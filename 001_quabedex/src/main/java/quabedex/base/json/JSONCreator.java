package quabedex.base.json;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import quabedex.base.DataEntity;
import quabedex.base.DataEntityList;
import quabedex.base.DataIdentifier;
import quabedex.base.LineFile;
import quabedex.base.LoginID;
import quabedex.base.RessourceAccess;
import quabedex.base.SurveyInfo;
import quabedex.base.misc.JsonParser;
import quabedex.html.qview.TemplateView;
import quabedex.html.server.AdminHandler;

/**
 * Makes documents (JSON or HTML) from a template of a survey's text folder and the data of its
 * cases, for the reporting. The template's tags (see {@link TemplateView}) are filled with:
 * <ul>
 * <li><code>@survey</code>: the name of the survey</li>
 * <li><code>@count</code>: the number of cases taken</li>
 * <li><code>@data</code>: the cases taken as a JSON list, each case an object of its values by
 * variable name</li>
 * <li><code>@name</code>: the text of <code>name</code> in the language file, if one is given
 * (lines "name text", as in the .lrs files)</li>
 * <li><code>@name</code>: the value of <code>name</code> in the additional variables
 * (<code>name=value</code>, separated by semicolons)</li>
 * </ul>
 * The cases taken are the completed ones ("cmpl", the default), the cancelled ones ("brk") or
 * all ("all"), and of these those that meet the condition: terms <code>name=value</code> or
 * <code>name!=value</code>, separated by semicolons, which must all hold.
 */
public final class JSONCreator
{
	private static final String ALL_CASES = "all";
	private static final String CANCELLED_CASES = "brk";

	private final AdminHandler server;

	public JSONCreator(AdminHandler server)
	{
		this.server = server;
	}

	/**
	 * @param survey the survey
	 * @param document the template, a file of the survey's text folder
	 * @param dataFile the cases taken: "cmpl", "brk" or "all"; null for "cmpl"
	 * @param condition the condition the cases must meet, null for none
	 * @param additionalVars further values of the template, null for none
	 * @param languageFile a language file of the survey whose texts fill the template, null for
	 *            none
	 * @param login the user asking; the survey must be one of the user's
	 * @return the document, null if the user may not see the survey or the template or language
	 *         file doesn't exist
	 */
	public LineFile createDocument(String survey, String document, String dataFile, String condition, String additionalVars,
			String languageFile, LoginID login)
	{
		RessourceAccess access = server.getResources();
		// Missing arguments give null, the same answer as a survey the user may not see.
		if (survey == null || document == null || login == null)
		{
			return null;
		}
		LineFile surveys = access.getSurveyList(login, false);
		// The survey must be in the user's list; otherwise nothing about it is rendered.
		if (surveys == null || !surveys.containsLine(survey))
		{
			return null;
		}
		LineFile template = access.loadFile(survey, document);
		if (template == null)
		{
			return null;
		}

		DataEntityList rules = new DataEntityList();
		// An empty name counts as no language file, but a named file that can't be loaded fails
		// the whole document.
		if (languageFile != null && !languageFile.isEmpty())
		{
			LineFile texts = access.loadFile(survey, languageFile);
			if (texts == null)
			{
				return null;
			}
			for (String line : texts.getLines())
			{
				String trimmed = line.trim();
				// The first space splits key and text: "title My survey" gives @title = "My
				// survey". Lines without a space are skipped.
				int space = trimmed.indexOf(' ');
				if (space > 0)
				{
					rules.add(new DataEntity("@" + trimmed.substring(0, space), trimmed.substring(space + 1).trim()));
				}
			}
		}
		// Both language texts and additional values go into the rules, so a name found in both
		// appears twice.
		for (Map.Entry<String, String> value : parseTerms(additionalVars).entrySet())
		{
			rules.add(new DataEntity("@" + value.getKey(), value.getValue()));
		}

		List<Map<String, String>> cases = collectCases(access, survey, dataFile, condition);
		rules.add(new DataEntity("@survey", survey));
		// The number of cases after the condition, not of all datasets.
		rules.add(new DataEntity("@count", String.valueOf(cases.size())));
		rules.add(new DataEntity("@data", JsonParser.toJson(cases)));

		return new TemplateView(template).render(rules);
	}

	/**
	 * @return the values of the cases taken, in the order of the survey's data
	 */
	private static List<Map<String, String>> collectCases(RessourceAccess access, String survey, String dataFile, String condition)
	{
		// Any value but "all" or "brk", null and "cmpl" included, takes the completed cases.
		boolean all = ALL_CASES.equals(dataFile);
		boolean cancelled = CANCELLED_CASES.equals(dataFile);
		Map<String, String> required = new LinkedHashMap<String, String>();
		Map<String, String> excluded = new LinkedHashMap<String, String>();
		if (condition != null)
		{
			for (String term : condition.split(";"))
			{
				// "!=" is tested first, since indexOf('=') would also find its '='. "q1!=3"
				// excludes q1 = "3". A term without '=', or with an empty name (index 0), is
				// dropped. A name given twice keeps its last value.
				int not = term.indexOf("!=");
				int is = term.indexOf('=');
				if (not > 0)
				{
					excluded.put(term.substring(0, not).trim(), term.substring(not + 2).trim());
				}
				else if (is > 0)
				{
					required.put(term.substring(0, is).trim(), term.substring(is + 1).trim());
				}
			}
		}

		List<Map<String, String>> cases = new LinkedList<Map<String, String>>();
		List<DataIdentifier> ids = access.getDatasets(survey);
		if (ids == null)
		{
			return cases;
		}
		for (DataIdentifier id : ids)
		{
			// Without "all", a dataset is taken only if its isBrkDat equals the cancelled choice.
			if (!all && id.isBrkDat != cancelled)
			{
				continue;
			}
			SurveyInfo info = access.getCase(survey, id);
			if (info == null)
			{
				// Unreadable cases are skipped and not counted in @count.
				continue;
			}
			Map<String, String> values = new LinkedHashMap<String, String>();
			for (DataEntity variable : info.getVariables())
			{
				// If a variable name occurs twice, its later value wins.
				values.put(variable.getName(), variable.getValue());
			}
			if (meets(values, required, excluded))
			{
				cases.add(values);
			}
		}
		return cases;
	}

	private static boolean meets(Map<String, String> values, Map<String, String> required, Map<String, String> excluded)
	{
		for (Map.Entry<String, String> term : required.entrySet())
		{
			// Required values must match exactly and case-sensitively; a variable the case lacks
			// fails the term.
			if (!term.getValue().equals(values.get(term.getKey())))
			{
				return false;
			}
		}
		for (Map.Entry<String, String> term : excluded.entrySet())
		{
			// A variable the case lacks passes an excluded term.
			if (term.getValue().equals(values.get(term.getKey())))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * @return the values of terms "name=value" separated by semicolons
	 */
	private static Map<String, String> parseTerms(String terms)
	{
		Map<String, String> result = new LinkedHashMap<String, String>();
		if (terms == null)
		{
			return result;
		}
		// An empty string splits into one empty term and yields no values.
		for (String term : terms.split(";"))
		{
			// Split at the first '=', so "a=b=c" gives a = "b=c".
			int is = term.indexOf('=');
			if (is > 0)
			{
				result.put(term.substring(0, is).trim(), term.substring(is + 1).trim());
			}
		}
		return result;
	}
}
