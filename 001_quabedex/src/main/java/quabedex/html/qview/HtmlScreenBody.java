package quabedex.html.qview;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import quabedex.base.DataValue;
import quabedex.base.ExportableItem;
import quabedex.base.LineFile;
import quabedex.base.QScreen;
import quabedex.base.ReplaceMap;
import quabedex.base.ScreenBody;
import quabedex.base.ScreenMessage;
import quabedex.base.ScreenModel;
import quabedex.base.ScreenResult;
import quabedex.base.SurveyScript;
import quabedex.base.TextBlock;
import quabedex.base.TextSink;
import quabedex.base.json.reporting.JQuestion;

/**
 * Body of an HTML screen: the questions of the screen, one below the other ({@code column}) or
 * side by side ({@code row}). The answers, checks and texts are those of the questions' own
 * bodies; this body adds their markup.
 */
public class HtmlScreenBody extends ScreenBody
{
	/**
	 * The screen that shows this body.
	 */
	private final QScreen screen;

	/**
	 * True for a {@code row} screen.
	 */
	private final boolean horizontal;

	/**
	 * The questions, in screen order.
	 */
	private final List<ExportableItem> items = new LinkedList<ExportableItem>();

	/**
	 * The bodies of the questions, which hold their answers and checks.
	 */
	private final List<ScreenBody> parts = new LinkedList<ScreenBody>();

	/**
	 * @param screen the screen that shows the body
	 * @param model layout of the survey
	 * @param horizontal true for a {@code row} screen
	 */
	public HtmlScreenBody(QScreen screen, ScreenModel model, boolean horizontal)
	{
		// Starts with no questions; add() appends them in screen order.
		super(model);
		this.screen = screen;
		this.horizontal = horizontal;
	}

	/**
	 * Body of a screen that shows one question: the question's own body with its markup.
	 * 
	 * @param screen the screen that shows the body
	 * @param body body of the question
	 */
	public HtmlScreenBody(QScreen screen, ScreenBody body)
	{
		// Takes the layout of the question's body and is never a row, so the question is written
		// without a table around it.
		super(body.getModel());
		this.screen = screen;
		this.horizontal = false;
		parts.add(body);
		// Items come from the body, so a body that holds several questions puts all of them on
		// this screen.
		body.collectQuestions(items);
	}

	/**
	 * Adds a question at the end of the screen.
	 */
	public final void add(ExportableItem item)
	{
		items.add(item);
		ScreenBody body = item.getScreenBody();
		// An item without a body is still written, but takes no part in refresh, loading, checks
		// and the other calls passed on to the parts.
		if (body != null)
		{
			parts.add(body);
		}
	}

	/**
	 * Writes the markup of the questions: their texts and inputs, and the errors of each question
	 * when a result is given.
	 * 
	 * @param out receives the markup
	 * @param result result whose messages are shown at their questions, or null
	 * @param errorStates true if the page is shown again after a posted answer; unanswered
	 *            questions are then marked
	 * @param script the running script
	 */
	public void appendInput(LineFile out, ScreenResult result, boolean errorStates, SurveyScript script)
	{
		// When the screen shows its single question's texts, the question must not write them
		// again in its own block.
		boolean showTexts = textSource() == null;
		if (horizontal)
		{
			out.addLine("<table><tr>");
		}
		for (ExportableItem item : items)
		{
			List<ScreenMessage> messages = (result == null) ? null : result.getMessages(4, item.getName());
			LineFile question = new LineFile();
			QuestionMarkup.appendQuestion(question, item, showTexts, messages, errorStates);
			if (horizontal)
			{
				// In a row each question becomes one cell of a single table row, with all its
				// lines joined into that cell.
				out.addLine(HtmlSurveyPage.buildTdBasic(null, null, 1, 1, question.toString()));
			}
			else
			{
				out.addLines(question);
			}
		}
		if (horizontal)
		{
			out.addLine("</tr></table>");
		}
	}

	/**
	 * Writes the script statements of the questions that the page runs.
	 */
	public void appendJavaScript(SurveyScript script, LineFile out)
	{
		for (ExportableItem item : items)
		{
			QuestionMarkup.appendJavaScript(out, item);
		}
	}

	/**
	 * Writes the style and script elements of the questions.
	 */
	public void appendBody(SurveyScript script, LineFile out)
	{
		for (ExportableItem item : items)
		{
			QuestionMarkup.appendBody(out, item);
		}
	}

	@Override
	public void refresh()
	{
		for (ScreenBody part : parts)
		{
			part.refresh();
		}
	}

	@Override
	public void collectQuestions(List<ExportableItem> list)
	{
		for (ScreenBody part : parts)
		{
			part.collectQuestions(list);
		}
	}

	@Override
	public void flush()
	{
		for (ScreenBody part : parts)
		{
			part.flush();
		}
	}

	@Override
	public void applyVariables(Set<String> recallVars)
	{
		for (ScreenBody part : parts)
		{
			part.applyVariables(recallVars);
		}
	}

	@Override
	public void applyVariableValues(Map<String, DataValue> uses)
	{
		for (ScreenBody part : parts)
		{
			part.applyVariableValues(uses);
		}
	}

	@Override
	public void addItems(LinkedList<TextSink> textMap)
	{
		for (ScreenBody part : parts)
		{
			part.addItems(textMap);
		}
	}

	@Override
	public void fillReport(List<JQuestion> data)
	{
		for (ScreenBody part : parts)
		{
			part.fillReport(data);
		}
	}

	@Override
	public void clearAnswers()
	{
		for (ScreenBody part : parts)
		{
			part.clearAnswers();
		}
	}

	@Override
	public void applyActionsAt(ScreenResult sr, int questionCode)
	{
		for (ScreenBody part : parts)
		{
			part.applyActionsAt(sr, questionCode);
		}
	}

	@Override
	public boolean isValid()
	{
		// A screen without question bodies has nothing to check and counts as valid.
		if (parts.isEmpty())
		{
			return true;
		}
		for (ScreenBody part : parts)
		{
			if (part.isValid())
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public void onExit()
	{
		for (ScreenBody part : parts)
		{
			part.onExit();
		}
	}

	@Override
	public void loadData(ReplaceMap data, SurveyScript session)
	{
		for (ScreenBody part : parts)
		{
			part.loadData(data, session);
		}
	}

	@Override
	public void loadDataOptionally(ReplaceMap data, SurveyScript session, boolean isPlain)
	{
		for (ScreenBody part : parts)
		{
			part.loadDataOptionally(data, session, isPlain);
		}
	}

	/**
	 * A screen of one question and no question text of its own takes the question's texts; any
	 * other screen has only its own, and its questions show theirs.
	 * 
	 * @return the body whose texts the screen shows, or null
	 */
	private ScreenBody textSource()
	{
		// This counts bodies, not items: a screen with one body that holds several questions still
		// takes that body's texts.
		return (parts.size() == 1 && !screen.hasQuestionText()) ? parts.get(0) : null;
	}

	@Override
	public TextBlock getQuestionText()
	{
		return (textSource() == null) ? null : textSource().getQuestionText();
	}

	@Override
	public TextBlock getPreHelpText()
	{
		return (textSource() == null) ? null : textSource().getPreHelpText();
	}

	@Override
	public TextBlock getPostHelpText()
	{
		return (textSource() == null) ? null : textSource().getPostHelpText();
	}

	@Override
	public TextBlock getPreInterviewerHelpText()
	{
		return (textSource() == null) ? null : textSource().getPreInterviewerHelpText();
	}

	@Override
	public TextBlock getPostInterviewerHelpText()
	{
		return (textSource() == null) ? null : textSource().getPostInterviewerHelpText();
	}

	@Override
	public void prepare()
	{
		for (ScreenBody part : parts)
		{
			part.prepare();
		}
	}

	@Override
	public void finish()
	{
		for (ScreenBody part : parts)
		{
			part.finish();
		}
	}

	@Override
	public String toString()
	{
		return (horizontal ? "row " : "column ") + items;
	}
}
