package quabedex.base.json.export;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import quabedex.base.ExportableItem;
import quabedex.base.NumericValue;
import quabedex.base.QScreen;

/**
 * A screen of an interview as JSON, for clients that show the screens themselves: its texts, the
 * names of its questions, the messages to show and, on the finish page, where the respondent is
 * forwarded to.
 */
public class JsonScreen implements Serializable
{
	private static final long serialVersionUID = 5036557434434322407L;

	private String name;
	private String label;
	/** true for the last page of the interview */
	private boolean finished;
	private String questionText;
	private String preHelpText;
	private String postHelpText;
	private String preInterviewerHelpText;
	private String postInterviewerHelpText;
	private String htmlPreText;
	private String htmlPostText;
	private String json;
	private List<String> questions;
	/** further texts, e.g. the messages of the screen's checks */
	private List<String> texts;
	private String prefix;
	/**
	 * These are wrapper types, so a value never set stays null rather than 0.
	 */
	private Integer forwardDelay;
	private String forwardText;
	private Double backwardBlock;
	private List<String> stackTrace;
	/** true for the texts as written in the script, false with their values filled in */
	private transient boolean source;

	/**
	 * @param screen the screen
	 * @param source true for the texts as written in the script, false with their values filled in
	 */
	public JsonScreen(QScreen screen, boolean source)
	{
		// A null screen is allowed and leaves the name null.
		this.name = screen == null ? null : screen.getName();
		this.source = source;
		this.questions = new LinkedList<String>();
		this.texts = new LinkedList<String>();
	}

	/**
	 * Takes the texts and questions of the screen.
	 * 
	 * @param finished true if it is the last page of the interview
	 */
	public final void addScreen(QScreen screen, boolean finished)
	{
		// This is set before the null check, so even a null screen can mark the last page.
		this.finished = finished;
		if (screen == null)
		{
			return;
		}
		name = screen.getName();
		label = screen.getLabel();
		questionText = screen.getQuestionTextFormatted(source);
		preHelpText = screen.getPreHelpTextFormatted(source);
		postHelpText = screen.getPostHelpTextFormatted(source);
		preInterviewerHelpText = screen.getPreInterviewerHelpTextFormatted(source);
		postInterviewerHelpText = screen.getPostInterviewerHelpTextFormatted(source);
		htmlPreText = screen.getHtmlPreText(source);
		htmlPostText = screen.getHtmlPostText(source);
		json = screen.getJsonData(source);
		// Questions are appended, not replaced; calling addScreen twice lists each question twice.
		for (ExportableItem question : screen.getQuestions())
		{
			questions.add(question.getName());
		}
	}

	public final void addText(String text)
	{
		texts.add(text);
	}

	public final void setPrefix(String prefix)
	{
		this.prefix = prefix;
	}

	/**
	 * @param forwardDelay seconds before the respondent is forwarded
	 */
	public final void setForwardDelay(int forwardDelay)
	{
		this.forwardDelay = forwardDelay;
	}

	/**
	 * @param forwardText the address the respondent is forwarded to
	 */
	public final void setForwardText(String forwardText)
	{
		this.forwardText = forwardText;
	}

	/**
	 * @param backwardBlock the value that blocks going back, null or not a number for none
	 */
	public final void setBackwardBlock(NumericValue backwardBlock)
	{
		// A value that is not a number gives null, the same as no block.
		this.backwardBlock = backwardBlock != null && backwardBlock.isNumeric() ? Double.valueOf(backwardBlock.value) : null;
	}

	/**
	 * Keeps the stack of an error that came up while the screen was read.
	 */
	public final void setStackTrace(StackTraceElement[] trace)
	{
		// Each call makes a new list, replacing an earlier trace. A null trace leaves an empty
		// list, not null.
		stackTrace = new LinkedList<String>();
		if (trace != null)
		{
			for (StackTraceElement element : trace)
			{
				stackTrace.add(element.toString());
			}
		}
	}
}
