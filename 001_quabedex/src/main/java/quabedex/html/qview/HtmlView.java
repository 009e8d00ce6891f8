package quabedex.html.qview;

import java.io.PrintWriter;
import java.util.Map;

import quabedex.base.ErrorReporter;
import quabedex.base.ExportableItem;
import quabedex.base.ForwardEntity;
import quabedex.base.Interpreter;
import quabedex.base.NumericValue;
import quabedex.base.QScreen;
import quabedex.base.QuestionDefinition;
import quabedex.base.RessourceAccess;
import quabedex.base.ScreenBody;
import quabedex.base.ScreenModel;
import quabedex.base.SurveyScript;
import quabedex.base.json.export.ElementList;
import quabedex.base.tokenizer.Token;
import quabedex.html.qview.HTMLTools.CSSClass;
import quabedex.html.qview.HTMLTools.HTMLTag;

/**
 * The view of the HTML build: it creates the HTML screens of a script and their bodies, writes
 * the finish and error pages, and logs through its error reporter.
 */
public class HtmlView extends Interpreter
{
	/**
	 * @param output receives the log messages
	 */
	public HtmlView(ErrorReporter output)
	{
		super(output);
	}

	@Override
	public QScreen createScreen(String title, QuestionDefinition qd, Token[] assignToken,
	        Map<String, ExportableItem> assignMap, SurveyScript script, RessourceAccess ressources, ScreenModel model)
	{
		return new HtmlScreen(title, qd, assignToken, assignMap, script, ressources, model);
	}

	@Override
	public QScreen createScreenFromVariable(ExportableItem varItem, SurveyScript script)
	{
		return new HtmlScreen(varItem, script);
	}

	/**
	 * Builds the body of a {@code column (...)} screen: its questions one below the other.
	 */
	@Override
	public ScreenBody evaluateOperator(QScreen screen, Token[] tokens, Map<String, ExportableItem> varMap,
	        ScreenModel model, ElementList list)
	{
		return buildBody(screen, tokens, varMap, model, list, false);
	}

	/**
	 * Builds the body of a {@code row (...)} screen: its questions side by side.
	 */
	@Override
	public ScreenBody evaluateOperatorAlt(QScreen screen, Token[] tokens, Map<String, ExportableItem> varMap,
	        ScreenModel model, ElementList list)
	{
		return buildBody(screen, tokens, varMap, model, list, true);
	}

	/**
	 * Collects the questions named by the tokens. Questions that the whitelist removed from the
	 * script are left out; an unknown name is an error of the script.
	 */
	private ScreenBody buildBody(QScreen screen, Token[] tokens, Map<String, ExportableItem> varMap,
	        ScreenModel model, ElementList list, boolean horizontal)
	{
		HtmlScreenBody body = new HtmlScreenBody(screen, model, horizontal);
		// Questions keep the token order; a name given twice is added twice.
		for (Token token : tokens)
		{
			String name = token.getText();
			ExportableItem item = varMap.get(name);
			if (item != null)
			{
				body.add(item);
			}
			else if (list == null || !list.containsQuestion(name))
			{
				// A missing name is logged only if the list does not know it as a question; with
				// no list every missing name is logged.
				logDebugText("screen " + screen.getName() + ": unknown question " + name);
			}
		}
		return body;
	}

	/**
	 * Writes the finish page into the survey's page template: the finish text, the texts of the
	 * result below it and, if a forward target is given, a forward to its address after its delay.
	 */
	@Override
	public void writeFinishedMessage(QScreen qs, PrintWriter writer, String finishedText, String resultText,
	        String surveyName, ForwardEntity fwd, NumericValue finishCode)
	{
		StringBuilder body = new StringBuilder();
		body.append(HtmlSurveyPage.wrapInTag(HTMLTag.DIV, finishedText, CSSClass.QTEXT));
		// A null or empty result text adds no block.
		if (resultText != null && resultText.length() > 0)
		{
			body.append(HtmlSurveyPage.wrapInTag(HTMLTag.DIV, resultText, CSSClass.QTEXT));
		}

		String header = "";
		if (fwd != null)
		{
			String target = fwd.getText();
			// An empty target gives no forward; e.g. delay 5 and target a.html give content="5;
			// URL=a.html".
			if (target != null && target.length() > 0)
			{
				header = "<meta http-equiv=\"refresh\" content=\"" + fwd.getDelay() + "; URL=" + escapeAttribute(target) + "\">";
			}
		}

		HtmlScreen.writeMessagePage(qs.getSession(), writer, body.toString(), header);
	}

	/**
	 * Writes an error page: the survey's page template with the message when a script is given,
	 * otherwise a plain page.
	 */
	@Override
	public void writeHeader(PrintWriter writer, SurveyScript script, String str2)
	{
		String message = HtmlSurveyPage.wrapInTag(HTMLTag.DIV, str2, CSSClass.QERROR);
		// The template page is used only if the renderer is an HtmlScreenModel with a template
		// loaded; in every other case the plain page is written.
		if (script != null && script.getRenderer() instanceof HtmlScreenModel
		        && ((HtmlScreenModel) script.getRenderer()).getTemplate() != null)
		{
			HtmlScreen.writeMessagePage(script, writer, message, "");
			return;
		}
		writer.println("<!DOCTYPE html>");
		writer.println("<html>");
		writer.println("<head><meta charset=\"UTF-8\"><title>Survey</title></head>");
		writer.println("<body>");
		writer.println(message);
		writer.println("</body>");
		writer.println("</html>");
		writer.flush();
	}

	/**
	 * Escapes a text for an HTML attribute value in double quotes.
	 */
	static String escapeAttribute(String text)
	{
		if (text == null)
		{
			return "";
		}
		// & must be replaced first, or the & of the entities added after it would be escaped
		// again, e.g. a quote would become &amp;quot;. Single quotes stay as they are, so the
		// value must be put in double quotes.
		return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
