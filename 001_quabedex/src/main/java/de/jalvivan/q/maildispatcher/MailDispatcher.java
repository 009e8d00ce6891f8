package de.jalvivan.q.maildispatcher;

import de.jalvivan.q.webcati.model.Survey;

import java.util.LinkedList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import quabedex.base.LineFile;
import quabedex.base.LoginID;
import quabedex.base.RessourceAccess;
import quabedex.base.json.model.IDEntry;
import quabedex.base.json.model.http.RequestFrame;
import quabedex.base.json.model.http.ResponseFrame;
import quabedex.base.misc.JsonParser;
import quabedex.html.server.AdminHandler;
import quabedex.html.server.SurveyServlet2;

/**
 * Answers the requests of the e-mail dispatcher (client=emaildispatcher), the outside client that
 * mails the invitations to a survey's respondents: it asks for the surveys its login may see and
 * for a survey's respondent ids with their states, from which it picks the respondents to mail.
 * Requests name the action with the parameter "action" and the survey in a JSON body (or the
 * parameter "survey"); answers are JSON response frames, as for the web CATI client.
 */
public final class MailDispatcher
{
	/**
	 * The action name is matched to MAILDISPATCHER_ACTION case-insensitively, since handle
	 * lowercases it.
	 */
	private final static String	REQUEST_URL_PARAMETERNAME	= "action";

	/**
	 * The actions a dispatcher request can ask for.
	 */
	private enum MAILDISPATCHER_ACTION
	{
		getids, getsurveylist
	}

	private AdminHandler		server;
	private RessourceAccess		access;

	public MailDispatcher(AdminHandler server)
	{
		this.server = server;
		this.access = server.getResources();
	}

	/**
	 * A body that is not valid JSON, or gives no frame, falls back to the "survey" parameter. If
	 * that is missing too, the frame holds no survey and writeIds answers "Bad request.".
	 */
	private static RequestFrame parseFrame(HttpServletRequest request)
	{
		RequestFrame frame = null;
		try
		{
			frame = JsonParser.fromJson(request.getReader(), RequestFrame.class);
		}
		catch (Exception e)
		{
		}
		if (frame == null)
		{
			// try with request parameters
			String survey = request.getParameter("survey");
			frame = new RequestFrame(survey);
		}
		return frame;
	}

	public void handle(HttpServletRequest request, HttpServletResponse response, LoginID login)
	{
		String actionstring = request.getParameter(REQUEST_URL_PARAMETERNAME);
		MAILDISPATCHER_ACTION action = null;
		try
		{
			// A missing action (null) or an unknown one throws here and is answered as a bad
			// request.
			action = MAILDISPATCHER_ACTION.valueOf(actionstring.toLowerCase());
		}
		catch (Exception e)
		{
			SurveyServlet2.sendJson(response, new ResponseFrame("Bad request."));
			return;
		}

		// Reads the body before the login check, so the body is used up even when the login is
		// rejected.
		RequestFrame frame = parseFrame(request);

		// The action is checked first, so a bad action is answered before an invalid login is.
		if (login == null || !login.isValid())
		{
			SurveyServlet2.sendJson(response, new ResponseFrame("Your transaction was cancelled because of an invalid login."));
			return;
		}

		switch (action)
		{
			case getids:
				writeIds(response, login, frame);
				break;
			case getsurveylist:
				writeSurveyList(response, login);
				break;
			default:
				SurveyServlet2.sendJson(response, new ResponseFrame("Bad request."));
				break;
		}
	}

	/**
	 * The surveys of the login with description and whether they are active.
	 */
	private void writeSurveyList(HttpServletResponse response, LoginID login)
	{
		List<Survey> surveylist = new LinkedList<Survey>();
		LineFile survfile = access.getSurveyList(login, false);
		for (String s : survfile.getLines())
		{
			Survey survey = new Survey(s);
			String desc = access.getSurveySettings(s).getTitle();
			// An empty title leaves the survey's description unset.
			if (desc.length() > 0)
				survey.setDescription(desc);
			survey.setActive(access.getSurveySettings(s).getActive());
			surveylist.add(survey);
		}
		SurveyServlet2.sendJson(response, new ResponseFrame(surveylist));
	}

	/**
	 * The respondent ids of a survey of the login, single-use ids first, each with its state.
	 */
	private void writeIds(HttpServletResponse response, LoginID login, RequestFrame frame)
	{
		String survey = frame.getSurvey();
		if (JsonParser.isAnyEmpty(survey))
		{
			SurveyServlet2.sendJson(response, new ResponseFrame("Bad request."));
			return;
		}
		// A survey outside the login's list is refused, so a login sees only the ids of its own
		// surveys.
		if (!access.getSurveyList(login, false).containsLine(survey))
		{
			SurveyServlet2.sendJson(response, new ResponseFrame("Unknown survey."));
			return;
		}
		List<IDEntry> ids = new LinkedList<IDEntry>();
		// The entries of the false call come first, then those of the true call.
		ids.addAll(access.getAllIdEntries(survey, false));
		ids.addAll(access.getAllIdEntries(survey, true));
		ResponseFrame responseframe = new ResponseFrame(ids);
		// Total is the count of both calls together.
		responseframe.setTotal(ids.size());
		SurveyServlet2.sendJson(response, responseframe);
	}
}
