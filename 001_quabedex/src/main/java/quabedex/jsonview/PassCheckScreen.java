/*
 * Screen for the JSON view that renders only after two checks: the posted qname must name this
 * screen and _rpass must equal the session's random id. A wrong name is answered with an invalid
 * result frame carrying the wrong-screen message, which writeSummary renders as an error screen. A
 * wrong pass is logged and the writer closed, so nothing more is sent. Rendering turns this screen
 * and the result's messages into one JsonScreen written as JSON.
 */
package quabedex.jsonview;

import de.jalvivan.q.translation.controller.DatabaseAccess;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Map;

import quabedex.base.ExportableItem;
import quabedex.base.Interpreter;
import quabedex.base.NumericValue;
import quabedex.base.QScreen;
import quabedex.base.QuestionDefinition;
import quabedex.base.ReplaceMap;
import quabedex.base.RequestParams;
import quabedex.base.RessourceAccess;
import quabedex.base.ScreenMessage;
import quabedex.base.ScreenModel;
import quabedex.base.ScreenResult;
import quabedex.base.SurveyScript;
import quabedex.base.enums.SCREENRENDERREASON;
import quabedex.base.json.export.JsonScreen;
import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.Token;
import quabedex.html.qview.HtmlScreenModel;

public final class PassCheckScreen extends QScreen
{
	private Interpreter logger;

	public PassCheckScreen(ExportableItem var, SurveyScript inScript)
	{
		super(var, inScript);
		this.logger = inScript.getLogger();
	}

	public PassCheckScreen(String qname, QuestionDefinition inScreenInformation, Token[] inParseTree, Map<String, ExportableItem> inEnv, SurveyScript inScript, RessourceAccess inRessources, ScreenModel inScreenModel)
	{
		super(qname, inScreenInformation, inParseTree, inEnv, inScript, inScreenModel);
		this.logger = inScript.getLogger();
	}

	/**
	 * Invalid results are rendered as the screen with its messages; valid ones are written as the
	 * bare result frame.
	 */
	@Override
	public final void writeSummary(ScreenResult inFrame, PrintWriter out)
	{
		if (!(inFrame.valid))
		{
			render(out, inFrame, SCREENRENDERREASON.error, null);
		}
		else
		{
			PassCheckScreen.writeResultFrame(out, inFrame);
		}
	}

	/**
	 * Writes a result as JSON.
	 */
	private static void writeResultFrame(PrintWriter out, ScreenResult frame)
	{
		out.write(JsonParser.toJson(frame));
	}

	@Override
	public final void render(PrintWriter inWriter, ScreenResult inResultFrame, SCREENRENDERREASON inReason, NumericValue inBackwardBlock)
	{
		super.render(inWriter, inResultFrame, inReason, inBackwardBlock);
		boolean isLast = ((HtmlScreenModel)screenModel).isShowAllErrors(screenIndex);
		JsonScreen jsonScreen;
		ScreenMessage targetedMessage;

		jsonScreen = new JsonScreen(this, false);

		jsonScreen.addScreen(this, false);

		// Content is cleared only after the JsonScreen has been built from this screen.
		content.reset();

		if (inResultFrame != null)
		{
            // Messages are requested with level 2 when all errors are shown for this screen index
            // and 4 otherwise, together with this screen's name.
            for(Iterator<ScreenMessage> itr=inResultFrame.getMessages
					(isLast ? 2 : 4 , name).iterator(); itr.hasNext();)
			{
				targetedMessage = itr.next();
				jsonScreen.addText(targetedMessage.text);
			}
		}

		inWriter.write(JsonParser.toJson(jsonScreen));
	}

	/**
	 * Returns whether the posted name matches; on a mismatch the error answer has already been
	 * written, so callers must write nothing more.
	 */
	private boolean checkQname(String inQname, PrintWriter aOut)
	{
		boolean returnValue;
        String currentScreenName;

        returnValue = name.equals(inQname);

        if (!returnValue)
        {
            ScreenResult dummyFrame;

            dummyFrame = new ScreenResult();
            dummyFrame.finished = false;
            dummyFrame.valid = false;
            currentScreenName = ((HtmlScreenModel)screenModel).getWrongScreenMessage(screenIndex);
            dummyFrame.messages.add(new ScreenMessage(currentScreenName, 1, name));
            writeSummary(dummyFrame, aOut);
        }

        return returnValue;
    }

    @Override
    public final void onLoad()
    {
        // writeQuestions calls this after the base output and before the name check, moving the
        // sequence to this screen's page index.
        sequence.setPosition(pageIndex);
    }

    @Override
    public final void writeQuestions(PrintWriter inOut, ReplaceMap parms, DatabaseAccess inDBAccess,
                                 RequestParams inRequestParams)
    {
        super.writeQuestions(inOut, parms, inDBAccess, inRequestParams);
        onLoad();
        if(checkQname(parms.get("qname"), inOut))
        {
            String aRPass;

            aRPass = parms.get("_rpass");

            // A missing _rpass fails as well, since equals(null) is false; only a match loads the
            // posted JSON data and renders the body.
            if(session.getRandomId().equals(aRPass))
            {
                loadJsonData(parms);
                renderBody(inOut, logger, inDBAccess, inRequestParams);
            }
            else
            {
                logger.logError("\n-- random pass check failed --");

                try
                {
                    // Closing the writer ends the response with no body; a failure while closing
                    // is only logged.
                    inOut.close();
                }
                catch (Exception exc)
                {
                    logger.logError(exc);
                }
            }
        }
    }

    @Override
    public final void writeExtras(PrintWriter out, ReplaceMap replaceMap, DatabaseAccess inDBAccess,  RequestParams inRequestParams)
    {
        // Same two checks as writeQuestions, but a match renders plain output without calling
        // onLoad or loading JSON data.
        if (checkQname(replaceMap.get("qname"), out))
        {
            String randomPass;

            randomPass = replaceMap.get("_rpass");

            if (session.getRandomId().equals(randomPass))
            {
                renderPlain(out, inDBAccess, inRequestParams);
            }
            else
            {
                logger.logError("\n-- random check failed --");
                try
                {
                    out.close();
                }
                catch (Exception exc)
                {
                    logger.logError(exc);
                }
            }
        }
    }
}
