package quabedex.html.qview;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import quabedex.base.ComputeParser;
import quabedex.base.Interpreter;
import quabedex.base.LineFile;
import quabedex.base.ScreenModel;
import quabedex.base.SurveyScript;
import quabedex.base.TextBlock;
import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;

/**
 * Layout of the HTML screens of a survey: the page template and the screen settings of the
 * script's {@code html} commands.
 * <p>
 * Each {@code html { ... }} command starts a new layout that takes over the settings of the one
 * before and changes those it names; the screens defined after the command use it (their screen
 * index is the layout's index). Layout 0 holds the defaults and is used by screens defined before
 * any {@code html} command. The statements of the command are:
 * <ul>
 * <li>{@code showquestiontext}, {@code continuebutton}, {@code backbutton}, {@code cancelbutton},
 * {@code showallerrors} {@code = yes|no}</li>
 * <li>{@code continuelabel}, {@code backlabel}, {@code cancellabel} {@code = "text"}: the texts of
 * the buttons</li>
 * <li>{@code continuecondition}, {@code backcondition}, {@code cancelcondition} {@code = condition}:
 * the button is shown only while the condition holds</li>
 * <li>{@code continuehtml}, {@code backhtml}, {@code cancelhtml} {@code = "html"}: markup that
 * replaces the button</li>
 * <li>{@code cancelmenu = "text" "text" ...}: a menu of cancel reasons shown with the cancel button
 * (the choice is posted as 1, 2, ...); {@code cancelmenulabel = "text"}: its first, empty entry</li>
 * <li>{@code progress = n}: the value of the progress bar at the end of the survey</li>
 * <li>{@code wrongscreenmessage = "text"}: the error shown when a page of another screen is
 * posted</li>
 * <li>{@code languages = code "name" code "name" ...}: the language links of the page</li>
 * <li>{@code finishedscreen = name}: the screen shown when the survey is finished</li>
 * <li>{@code template = "file"}: the survey file used as page template</li>
 * <li>any other {@code name = value}: a property of the layout, e.g. {@code ki_autoFocus = yes}</li>
 * </ul>
 */
public class HtmlScreenModel extends ScreenModel
{
	/**
	 * Settings of the screens of one layout.
	 */
	private static final class Layout
	{
		/**
		 * These are the defaults of layout 0; every later layout starts as a copy of the current
		 * one, not from these values.
		 */
		private boolean showQuestionText = true;
		private boolean showContinueButton = true;
		private boolean showBackButton = true;
		private boolean showCancelButton = false;
		private boolean showAllErrors = false;
		private String continueLabel = "Next";
		private String backLabel = "Back";
		private String cancelLabel = "Cancel";
		private String continueCondition;
		private String backCondition;
		private String cancelCondition;
		private String continueHtml;
		private String backHtml;
		private String cancelHtml;
		private List<TextBlock> cancelMenu;
		private int progress = 100;
		private String wrongScreenMessage = "Please use the buttons of the questionnaire, not those of the browser.";
		private Map<String, String> properties = new LinkedHashMap<String, String>();

		private Layout copy()
		{
			Layout copy = new Layout();
			copy.showQuestionText = showQuestionText;
			copy.showContinueButton = showContinueButton;
			copy.showBackButton = showBackButton;
			copy.showCancelButton = showCancelButton;
			copy.showAllErrors = showAllErrors;
			copy.continueLabel = continueLabel;
			copy.backLabel = backLabel;
			copy.cancelLabel = cancelLabel;
			copy.continueCondition = continueCondition;
			copy.backCondition = backCondition;
			copy.cancelCondition = cancelCondition;
			copy.continueHtml = continueHtml;
			copy.backHtml = backHtml;
			copy.cancelHtml = cancelHtml;
			// The menu list is shared, not copied; a later cancelmenu statement builds a new list
			// and does not change this one, so the layouts stay apart.
			copy.cancelMenu = cancelMenu;
			copy.progress = progress;
			copy.wrongScreenMessage = wrongScreenMessage;
			// Properties are copied because the default branch of readStatement writes into this
			// map, and a shared map would change earlier layouts as well.
			copy.properties = new LinkedHashMap<String, String>(properties);
			return copy;
		}
	}

	/**
	 * The files of the survey by name.
	 */
	private final Map<String, byte[]> files;

	/**
	 * The layouts; the one at {@link #index} is the current one.
	 */
	private final List<Layout> layouts = new ArrayList<Layout>();

	private TemplateView template;

	private SurveyScript script;

	/**
	 * This field, the cancel menu label, the languages and the template belong to the whole
	 * survey, not to a layout; a later html command changes them for screens defined before it
	 * too.
	 */
	private String finishedScreen;

	private String cancelMenuLabel = "Please choose";

	private final Map<String, String> languages = new LinkedHashMap<String, String>();

	/**
	 * @param files the files of the survey by name; a {@code template} statement takes its
	 *            template from them
	 */
	public HtmlScreenModel(Map<String, byte[]> files)
	{
		// A null map means no files, so a template statement then only logs that its file is not
		// found.
		this.files = (files == null) ? Collections.<String, byte[]> emptyMap() : files;
		layouts.add(new Layout());
		// Layout 0 is current until the first html command, so screens defined before it get the
		// defaults.
		index = 0;
	}

	@Override
	public void bind(SurveyScript session)
	{
		this.script = session;
	}

	/**
	 * Reads an {@code html} command: a new layout is built from the current one and the
	 * statements, and becomes the current one.
	 * 
	 * @param tokens the statements of the command's block
	 * @param screenId the command's keyword
	 * @param logger receives the errors of the statements in debug mode
	 * @param session the script being read
	 */
	@Override
	public void build(List<Token> tokens, String screenId, Interpreter logger, SurveyScript session)
	{
		if (session != null)
		{
			script = session;
		}
		// The new layout starts from the current layout's settings, and the statements change only
		// those they name.
		Layout layout = layouts.get(index).copy();
		// The index is fixed before the statements are read because cancelmenu names its texts
		// with it.
		int newIndex = layouts.size();

		List<Token> loose = new LinkedList<Token>();
		for (Token token : tokens)
		{
			// Type 1 tokens are compound and each is read as its own statement; all other tokens
			// are gathered into one statement.
			if (token.getType() == 1)
			{
				readStatement(((CompoundToken) token).getTokens(), layout, newIndex, logger);
			}
			else
			{
				loose.add(token);
			}
		}
		if (!loose.isEmpty())
		{
			// The loose tokens are read as one statement after all compound ones, wherever they
			// stood in the block.
			readStatement(loose.toArray(new Token[loose.size()]), layout, newIndex, logger);
		}

		// The layout is added and made current only after all statements are read, so an exception
		// leaves the layout list and the index unchanged.
		layouts.add(layout);
		index = newIndex;
	}

	/**
	 * Reads one statement {@code name = value ...} of an html command into the layout.
	 */
	private void readStatement(Token[] row, Layout layout, int layoutIndex, Interpreter logger)
	{
		if (row.length == 0)
		{
			return;
		}
		// Rows that are too short or have the wrong second token are logged and skipped, and the
		// layout keeps its earlier value.
		if (row.length < 3 || row[1].getType() != 8)
		{
			logger.logDebugText("html: invalid statement " + Token.toText(row));
			return;
		}

		String key = row[0].getText();
		// value is null when more than one token follows the separator; the yes/no and progress
		// settings then get null.
		String value = (row.length == 3) ? row[2].getText() : null;
		Token[] arguments = Token.tokensAfter(row, 1);

		// Keys are matched without regard to case, but the default branch stores the key as
		// written.
		switch (key.toLowerCase())
		{
			case "showquestiontext":
				layout.showQuestionText = ComputeParser.parseYesNo(value, logger);
				break;
			case "continuebutton":
				layout.showContinueButton = ComputeParser.parseYesNo(value, logger);
				break;
			case "backbutton":
				layout.showBackButton = ComputeParser.parseYesNo(value, logger);
				break;
			case "cancelbutton":
				layout.showCancelButton = ComputeParser.parseYesNo(value, logger);
				break;
			case "showallerrors":
				layout.showAllErrors = ComputeParser.parseYesNo(value, logger);
				break;
			case "continuelabel":
				layout.continueLabel = ComputeParser.parseSingleArgument(row, logger);
				break;
			case "backlabel":
				layout.backLabel = ComputeParser.parseSingleArgument(row, logger);
				break;
			case "cancellabel":
				layout.cancelLabel = ComputeParser.parseSingleArgument(row, logger);
				break;
			case "continuecondition":
				layout.continueCondition = Token.toText(arguments);
				break;
			case "backcondition":
				layout.backCondition = Token.toText(arguments);
				break;
			case "cancelcondition":
				layout.cancelCondition = Token.toText(arguments);
				break;
			case "continuehtml":
				layout.continueHtml = ComputeParser.parseSingleArgument(row, logger);
				break;
			case "backhtml":
				layout.backHtml = ComputeParser.parseSingleArgument(row, logger);
				break;
			case "cancelhtml":
				layout.cancelHtml = ComputeParser.parseSingleArgument(row, logger);
				break;
			case "cancelmenu":
			{
				List<TextBlock> menu = new LinkedList<TextBlock>();
				for (int i = 0; i < arguments.length; i++)
				{
					// Entries are numbered from 1, matching the posted choices 1, 2, ...; e.g. the
					// second entry of layout 3 is named _html3_cancelmenu2.
					String name = "_html" + layoutIndex + "_cancelmenu" + (i + 1);
					menu.add(script.createTextElement(name, arguments[i].getText()));
				}
				layout.cancelMenu = menu;
				break;
			}
			case "cancelmenulabel":
				cancelMenuLabel = ComputeParser.parseSingleArgument(row, logger);
				break;
			case "progress":
				// A value that isDigits rejects is logged, and the earlier progress stays.
				if (value != null && ComputeParser.isDigits(value))
				{
					layout.progress = ComputeParser.parseIntSafe(value);
				}
				else
				{
					logger.logDebugText("html: invalid progress " + Token.toText(arguments));
				}
				break;
			case "wrongscreenmessage":
				layout.wrongScreenMessage = ComputeParser.parseSingleArgument(row, logger);
				break;
			case "languages":
				// With an odd count the error is logged and the last token, which has no name, is
				// dropped; the pairs before it are still taken.
				if (arguments.length % 2 != 0)
				{
					logger.logDebugText("html: languages need a code and a name each: " + Token.toText(arguments));
				}
				for (int i = 0; i + 1 < arguments.length; i += 2)
				{
					// Languages add up over all html commands; a code given again replaces its
					// name, and no statement removes one.
					languages.put(arguments[i].getText(), arguments[i + 1].getText());
				}
				break;
			case "finishedscreen":
				finishedScreen = ComputeParser.parseSingleArgument(row, logger);
				break;
			case "template":
				loadTemplate(ComputeParser.parseSingleArgument(row, logger), logger);
				break;
			default:
				// Unknown keys become properties: a single value as it is, otherwise the text of
				// all tokens after the separator.
				layout.properties.put(key, (value != null) ? value : Token.toText(arguments));
				break;
		}
	}

	/**
	 * Takes the page template from a file of the survey.
	 */
	private void loadTemplate(String fileName, Interpreter logger)
	{
		byte[] content = (fileName == null) ? null : files.get(fileName);
		if (content == null)
		{
			// A missing file is only logged, and any template loaded before stays.
			logger.logDebugText("html: template file not found: " + fileName);
			return;
		}
		// Read as UTF-8 and split on LF or CRLF; the limit -1 keeps trailing empty lines.
		String text = new String(content, StandardCharsets.UTF_8);
		template = new TemplateView(new LineFile(text.split("\r?\n", -1)));
	}

	/**
	 * @return the layout of the screen index; an unknown index gives the defaults
	 */
	private Layout layout(int screenIndex)
	{
		if (screenIndex < 0 || screenIndex >= layouts.size())
		{
			// Any index out of range falls back to layout 0, not to the nearest layout.
			return layouts.get(0);
		}
		return layouts.get(screenIndex);
	}

	public final void setTemplate(TemplateView template)
	{
		this.template = template;
	}

	/**
	 * @return the page template of the survey
	 */
	public final TemplateView getTemplate()
	{
		return template;
	}

	/**
	 * @return the name of the screen shown when the survey is finished, or null
	 */
	public final String getFinishedScreen()
	{
		return finishedScreen;
	}

	public final boolean isShowQuestionText(int screenIndex)
	{
		return layout(screenIndex).showQuestionText;
	}

	public final boolean isShowContinueButton(int screenIndex)
	{
		return layout(screenIndex).showContinueButton;
	}

	public final boolean isShowBackButton(int screenIndex)
	{
		return layout(screenIndex).showBackButton;
	}

	public final boolean isShowCancelButton(int screenIndex)
	{
		return layout(screenIndex).showCancelButton;
	}

	public final String getContinueLabel(int screenIndex)
	{
		return layout(screenIndex).continueLabel;
	}

	public final String getBackLabel(int screenIndex)
	{
		return layout(screenIndex).backLabel;
	}

	public final String getCancelLabel(int screenIndex)
	{
		return layout(screenIndex).cancelLabel;
	}

	/**
	 * @return the condition of the continue button as script text, or null if it is always shown
	 */
	public final String getContinueCondition(int screenIndex)
	{
		return layout(screenIndex).continueCondition;
	}

	/**
	 * @return the condition of the back button as script text, or null if it is always shown
	 */
	public final String getBackCondition(int screenIndex)
	{
		return layout(screenIndex).backCondition;
	}

	/**
	 * @return the condition of the cancel button as script text, or null if it is always shown
	 */
	public final String getCancelCondition(int screenIndex)
	{
		return layout(screenIndex).cancelCondition;
	}

	/**
	 * @return the markup that replaces the continue button, or null
	 */
	public final String getCustomContinueHtml(int screenIndex)
	{
		return layout(screenIndex).continueHtml;
	}

	/**
	 * @return the markup that replaces the back button, or null
	 */
	public final String getCustomBackHtml(int screenIndex)
	{
		return layout(screenIndex).backHtml;
	}

	/**
	 * @return the markup that replaces the cancel button, or null
	 */
	public final String getCustomCancelHtml(int screenIndex)
	{
		return layout(screenIndex).cancelHtml;
	}

	/**
	 * @return the entries of the cancel menu, or null if the screen has no cancel menu
	 */
	public final List<TextBlock> getCancelMenuValues(int screenIndex)
	{
		return layout(screenIndex).cancelMenu;
	}

	/**
	 * @return the text of the cancel menu's first entry, which asks for a choice
	 */
	public final String getCancelMenuLabel()
	{
		return cancelMenuLabel;
	}

	/**
	 * @return true if every question of the screen shows its own errors
	 */
	public final boolean isShowAllErrors(int screenIndex)
	{
		return layout(screenIndex).showAllErrors;
	}

	/**
	 * @return the value of the progress bar at the end of the survey
	 */
	public final int getProgress(int screenIndex)
	{
		return layout(screenIndex).progress;
	}

	public final String getWrongScreenMessage(int screenIndex)
	{
		return layout(screenIndex).wrongScreenMessage;
	}

	/**
	 * @return the value of a layout property, or null
	 */
	public final String getProperty(String key, int screenIndex)
	{
		return layout(screenIndex).properties.get(key);
	}

	/**
	 * @return all properties of the layout, by name
	 */
	public final Map<String, String> getProperties(int screenIndex)
	{
		// A read-only view of the layout's map; callers cannot add properties through it.
		return Collections.unmodifiableMap(layout(screenIndex).properties);
	}

	/**
	 * @return the languages the respondent can switch to: code to name
	 */
	public final Map<String, String> getLanguages()
	{
		return languages;
	}
}
