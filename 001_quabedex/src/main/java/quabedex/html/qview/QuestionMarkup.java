package quabedex.html.qview;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import quabedex.base.AbstractScreenElement;
import quabedex.base.ExportableItem;
import quabedex.base.LineFile;
import quabedex.base.QuestionDefinition;
import quabedex.base.ScreenBody;
import quabedex.base.ScreenMessage;
import quabedex.base.TextBlock;
import quabedex.base.enums.QTYPE;
import quabedex.html.qview.HTMLTools.CSSClass;
import quabedex.html.qview.HTMLTools.HTMLTag;

/**
 * Markup of the questions of an HTML screen.
 * <p>
 * Every input is named as the question's body reads it back from the posted form, and shows the
 * value the question gives for that name ({@link ExportableItem#getInputValue(String)}):
 * <ul>
 * <li>single choice: radio buttons {@code q} with the label code as value</li>
 * <li>multiple choice: a check box {@code q_code} with the value 1 per label</li>
 * <li>single choice grid: radio buttons {@code q_item} per grid item with the label code as
 * value</li>
 * <li>multiple choice grid: a check box {@code q_item_code} with the value 1 per item and label</li>
 * <li>numeric, open, text and password questions: a text field {@code q}, a text area for text
 * questions</li>
 * <li>upload questions: a file field {@code q}</li>
 * </ul>
 * An element of type 4 in a label list is a heading between the labels.
 */
final class QuestionMarkup
{
	/**
	 * Type of the label elements that head a group of labels.
	 */
	private static final int HEADING = 4;

	private QuestionMarkup()
	{
	}

	/**
	 * Writes one question: a block with its texts, its errors and its inputs.
	 * 
	 * @param out receives the markup
	 * @param item the question
	 * @param showTexts true if the question's own texts are shown (a screen of one question and
	 *            no question text of its own shows them as its texts)
	 * @param messages messages of the question to show, or null
	 * @param errorState true if the page is shown again after a posted answer; an unanswered
	 *            question is then marked as erroneous
	 */
	static void appendQuestion(LineFile out, ExportableItem item, boolean showTexts, List<ScreenMessage> messages,
	        boolean errorState)
	{
		String classes = HtmlSurveyPage.cssClassForQuestion(item);
		// The error class is added to the question's own classes; trim removes any leading or
		// trailing blank from the combined list.
		if (errorState && !item.hasAnswer())
		{
			classes += " " + HtmlSurveyPage.cssClasses(CSSClass.QERROR);
		}
		// The block id is q_ followed by the question name, e.g. q_age.
		out.addLine("<div class=\"" + classes.trim() + "\" id=\"q_" + item.getName() + "\">");

		ScreenBody body = item.getScreenBody();
		// Only the pre help text is written above the inputs and the post help text below them;
		// interviewer help texts are not written here.
		if (showTexts && body != null)
		{
			appendText(out, body.getQuestionText(), CSSClass.QTEXT);
			appendText(out, body.getPreHelpText(), CSSClass.QPREHELPTEXT, CSSClass.QHELPTEXT);
		}

		if (messages != null)
		{
			for (ScreenMessage message : messages)
			{
				out.addLine(HtmlSurveyPage.wrapInTag(HTMLTag.DIV, message.text, CSSClass.QERROR));
			}
		}

		QTYPE type = item.getType();
		switch (type)
		{
			case singleq:
				appendChoices(out, item, false);
				break;
			case multiq:
				appendChoices(out, item, true);
				break;
			case singlegridq:
				appendGrid(out, item, false);
				break;
			case multigridq:
				appendGrid(out, item, true);
				break;
			case textq:
				// A text area shows its value as element content, so the value is escaped as text,
				// not as an attribute.
				out.addLine("<textarea name=\"" + item.getName() + "\" rows=\"5\" cols=\"60\">"
				        + escapeText(item.getInputValue(item.getName())) + "</textarea>");
				break;
			case passwordq:
				// The password field is always sent with an empty value, so a page shown again
				// never carries the stored answer.
				out.addLine("<input type=\"password\" name=\"" + item.getName() + "\" value=\"\" autocomplete=\"off\">");
				break;
			case uploadq:
				appendUpload(out, item);
				break;
			case numq:
			case openq:
			// Numeric, open and any type not named above get a single-line text field.
			default:
				out.addLine("<input type=\"text\" name=\"" + item.getName() + "\" value=\""
				        + HtmlView.escapeAttribute(item.getInputValue(item.getName())) + "\">");
				break;
		}

		if (showTexts && body != null)
		{
			appendText(out, body.getPostHelpText(), CSSClass.QPOSTHELPTEXT, CSSClass.QHELPTEXT);
		}
		out.addLine("</div>");
	}

	/**
	 * Writes the statement that hands the question to its script handler, if it has one.
	 */
	static void appendJavaScript(LineFile out, ExportableItem item)
	{
		QuestionDefinition definition = item.getDefinition();
		String handler = (definition == null) ? null : definition.getJsHandler();
		if (handler != null && handler.length() > 0)
		{
			// Double quotes in the handler are escaped with a backslash, so it stays one
			// JavaScript string literal.
			out.addLine("QDot.addHandler(\"" + item.getName() + "\", \"" + handler.replace("\"", "\\\"") + "\");");
		}
	}

	/**
	 * Writes the style and script elements of the question.
	 */
	static void appendBody(LineFile out, ExportableItem item)
	{
		QuestionDefinition definition = item.getDefinition();
		if (definition == null)
		{
			return;
		}
		String style = definition.getStyleTag();
		if (style != null)
		{
			out.addLine(style);
		}
		String script = definition.getScriptTag();
		if (script != null)
		{
			out.addLine(script);
		}
	}

	private static void appendText(LineFile out, TextBlock text, CSSClass... classes)
	{
		if (text == null)
		{
			return;
		}
		String content = text.toString();
		// A text that is blank after trimming writes no element.
		if (content != null && content.trim().length() > 0)
		{
			out.addLine(HtmlSurveyPage.wrapInTag(HTMLTag.DIV, content, classes));
		}
	}

	/**
	 * Radio buttons or check boxes, one label per row.
	 */
	private static void appendChoices(LineFile out, ExportableItem item, boolean multi)
	{
		String name = item.getName();
		out.addLine("<table>");
		for (AbstractScreenElement label : item.getLabelElements())
		{
			if (label.isHidden())
			{
				continue;
			}
			// A heading spans both columns, the input and the label.
			if (label.getType() == HEADING)
			{
				out.addLine("<tr>" + HtmlSurveyPage.buildTdBasic(null, null, 2, 1, label.getText()) + "</tr>");
				continue;
			}
			String code = label.getLabel();
			// E.g. question q with label code 3: single choice posts q=3 from radio q_3, multiple
			// choice posts q_3=1.
			String inputName = multi ? name + "_" + code : name;
			String value = multi ? "1" : code;
			String id = name + "_" + code;
			// The input is checked when the question's value for this input name equals the value
			// the input posts.
			String input = buildChoice(multi ? "checkbox" : "radio", inputName, value, id,
			        value.equals(item.getInputValue(inputName)), label.isLocked());

			LineFile extra = new LineFile();
			label.writeExtra(extra, id);
			// The label's for attribute matches the input id, so clicking the text selects the
			// input; writeExtra gets the same id.
			String text = "<label for=\"" + id + "\">" + label.getText() + "</label>" + extra.toString();

			out.addLine("<tr>" + HtmlSurveyPage.buildCell(new LinkedHashMap<String, String>(), input, null)
			        + HtmlSurveyPage.buildCell(new LinkedHashMap<String, String>(), text, null) + "</tr>");
		}
		out.addLine("</table>");
	}

	/**
	 * A table with a row per grid item and a column per label.
	 */
	private static void appendGrid(LineFile out, ExportableItem item, boolean multi)
	{
		String name = item.getName();
		List<AbstractScreenElement> labels = item.getLabelElements();

		out.addLine("<table>");
		StringBuilder head = new StringBuilder("<tr>");
		head.append(HtmlSurveyPage.buildTdBasic(null, null, 1, 1, ""));
		// columns counts only visible labels that are not headings; a heading row spans them plus
		// the item column.
		int columns = 0;
		for (AbstractScreenElement label : labels)
		{
			if (!label.isHidden() && label.getType() != HEADING)
			{
				head.append(HtmlSurveyPage.buildTdBasic(null, null, 1, 1, label.getText()));
				columns++;
			}
		}
		head.append("</tr>");
		out.addLine(head.toString());

		for (AbstractScreenElement row : item.getGridElements())
		{
			if (row.isHidden())
			{
				continue;
			}
			if (row.getType() == HEADING)
			{
				out.addLine("<tr>" + HtmlSurveyPage.buildTdBasic(null, null, columns + 1, 1, row.getText()) + "</tr>");
				continue;
			}
			String rowName = name + "_" + row.getLabel();
			LineFile extra = new LineFile();
			row.writeExtra(extra, rowName);
			StringBuilder line = new StringBuilder("<tr>");
			line.append(HtmlSurveyPage.buildTdBasic(null, null, 1, 1, row.getText() + extra.toString()));
			// Labels are filtered by the same rule as in the header, so the cells line up with the
			// header columns.
			for (AbstractScreenElement label : labels)
			{
				if (label.isHidden() || label.getType() == HEADING)
				{
					continue;
				}
				String code = label.getLabel();
				String inputName = multi ? rowName + "_" + code : rowName;
				String value = multi ? "1" : code;
				// E.g. grid g, item 2, label 5: a single grid posts g_2=5, a multiple grid
				// g_2_5=1, and the id is g_2_5 in both; the input is disabled if its row or its
				// label is locked.
				String input = buildChoice(multi ? "checkbox" : "radio", inputName, value, rowName + "_" + code,
				        value.equals(item.getInputValue(inputName)), row.isLocked() || label.isLocked());
				Map<String, String> attributes = new LinkedHashMap<String, String>();
				line.append(HtmlSurveyPage.buildCell(attributes, input, null));
			}
			line.append("</tr>");
			out.addLine(line.toString());
		}
		out.addLine("</table>");
	}

	/**
	 * A file field; a file already uploaded is named above it.
	 */
	private static void appendUpload(LineFile out, ExportableItem item)
	{
		String name = item.getName();
		String current = item.getInputValue(name);
		if (current != null && current.length() > 0)
		{
			// The name of an uploaded file is shown as escaped text; the file field itself always
			// starts empty.
			out.addLine(HtmlSurveyPage.wrapInTag(HTMLTag.DIV, escapeText(current), CSSClass.QLABELOPEN));
		}
		out.addLine("<input type=\"file\" name=\"" + name + "\">");
	}

	private static String buildChoice(String type, String name, String value, String id, boolean checked,
	        boolean disabled)
	{
		return "<input type=\"" + type + "\" name=\"" + name + "\" id=\"" + id + "\" value=\""
		        + HtmlView.escapeAttribute(value) + "\"" + (checked ? " checked" : "") + (disabled ? " disabled" : "")
		        + ">";
	}

	/**
	 * Escapes a text for the content of an element.
	 */
	private static String escapeText(String text)
	{
		if (text == null)
		{
			return "";
		}
		// Quotes are not replaced, so this escapes element content only, not attribute values.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
