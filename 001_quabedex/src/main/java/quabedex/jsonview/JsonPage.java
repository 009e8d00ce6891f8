/*
 * View that answers survey requests in JSON: it creates a PassCheckScreen for every screen, writes
 * a finished interview's final screen as one JsonScreen object, and writes the response header as
 * a JSON ResponseFrame.
 */
package quabedex.jsonview;

import java.io.PrintWriter;
import java.util.Map;

import quabedex.base.ErrorReporter;
import quabedex.base.ExportableItem;
import quabedex.base.ForwardEntity;
import quabedex.base.NumericValue;
import quabedex.base.QScreen;
import quabedex.base.QuestionDefinition;
import quabedex.base.RessourceAccess;
import quabedex.base.ScreenModel;
import quabedex.base.SurveyScript;
import quabedex.base.json.export.JsonScreen;
import quabedex.base.json.model.http.ResponseFrame;
import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.Token;
import quabedex.html.qview.HtmlView;
import quabedex.html.server.SurveyServlet2;

public final class JsonPage extends HtmlView
{
	public JsonPage(ErrorReporter errorReporter)
	{
		super(errorReporter);
	}

	@Override
	public final QScreen createScreen(String qname, QuestionDefinition inScreenInformation, Token[] inParseTree, Map<String, ExportableItem> inEnv, SurveyScript inScript, RessourceAccess inRessources, ScreenModel inScreenModel)
	{
		// Both factories return PassCheckScreen, so every screen of this view checks qname and the
		// random pass before rendering.
		return new PassCheckScreen(qname, inScreenInformation, inParseTree, inEnv, inScript, inRessources, inScreenModel);
	}

	@Override
	public final QScreen createScreenFromVariable(ExportableItem inVariable, SurveyScript inScript)
	{
		return new PassCheckScreen(inVariable, inScript);
	}

	@Override
	public final void writeFinishedMessage(QScreen inScreen, PrintWriter inWriter, String inPrefix, String inPostfix, String inErrorText, ForwardEntity inForward, NumericValue inBackwardBlock)
	{
		JsonScreen jsonScreen;

		jsonScreen = new JsonScreen(inScreen, false);

		// An error while adding the screen is not thrown; its stack trace is sent inside the JSON
		// instead.
		try
		{
			jsonScreen.addScreen(inScreen, true);
			jsonScreen.setBackwardBlock(inBackwardBlock);
		}
		catch (Exception e)
		{
			jsonScreen.setStackTrace(e.getStackTrace());
		}

		if (inForward != null)
		{
			String tempText;

			// Forward delay and text are set only when the forward text is non-empty.
			if ((tempText = inForward.getText()).length() > 0)
			{
				jsonScreen.setForwardDelay(inForward.getDelay());
				jsonScreen.setForwardText(inForward.getText());
			}
		}

		// Postfix is added as text and prefix is set separately, each only when non-empty.
		if (! JsonParser.isAnyEmpty(inPostfix))
		{
			jsonScreen.addText(inPostfix);
		}

		if (! JsonParser.isAnyEmpty(inPrefix))
		{
			jsonScreen.setPrefix(inPrefix);
		}

		inWriter.write(JsonParser.toJson(jsonScreen));
	}

	@Override
	public final void writeHeader(PrintWriter inOut, SurveyScript inScript, String inFrame)
	{
		SurveyServlet2.writeJson(inOut, new ResponseFrame(inFrame));
	}
}
