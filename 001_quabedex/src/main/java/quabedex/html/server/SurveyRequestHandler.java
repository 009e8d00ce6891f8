/*
 * Answers survey-related admin requests chosen by the action2 parameter and sends survey archives
 * to another server. Most replies are plain text: either a line count, that many lines and a
 * closing "valid" line, or a status code followed by "valid". The Android archive is sent as raw
 * bytes. Every action needs a login, and the archive, statistics and quota actions also need the
 * survey to be in the user's survey list. transferSurvey first asks the target whether the upload
 * may go ahead and sends the file only after a positive answer.
 */
package quabedex.html.server;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedList;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import quabedex.base.LineFile;
import quabedex.base.LoginID;
import quabedex.base.QuotaEntity;
import quabedex.base.RessourceAccess;
import quabedex.base.Ressources;
import quabedex.base.StatisticsEntry;
import quabedex.base.SurveyStats;
import quabedex.base.datatransfer.requests.FileTransferType;
import quabedex.base.datatransfer.requests.AesRandomKeyAction;
import quabedex.base.datatransfer.requests.survey.SurveyCheckRequest;
import quabedex.base.enums.USERRIGHT;
import quabedex.base.upload.UploadOptions;

public final class SurveyRequestHandler {
	private RessourceAccess access;
	private AdminHandler server;

	
	public SurveyRequestHandler(AdminHandler server) {
		this.server = server;
		access = this.server.getResources();
	}
	
	public final void handle(HttpServletRequest request, HttpServletResponse response, LoginID lid) throws IOException {
		String action2;
		// Requests without action2 get no output from this handler.
		if ((action2 = request.getParameter("action2")) != null) {
			// Diese Aktionen benötigen keinen Login.
			String survey = request.getParameter("survey");
			if (action2.equals("requestsurveyupload")) {
				// This action is dispatched before the login check; requestsurveyupload checks the
				// login and the editsurvey right itself.
				requestsurveyupload(response.getWriter(), survey, lid);
			}

			if (lid == null) {
				server.printMessage("Login invalid.", response.getWriter(), Ressources.PAGE.ADMINTEMPL, Ressources.MSG_TYPE.ERROR);
				return;
			}

			// getsurveylist is not listed here because its result is already limited to the
			// surveys of the login.
			if ((action2.equals("getandroidsurveyzip") || action2.equals("getprojectstats") || action2.equals("getquotalist"))
					&& !access.getSurveyList(lid, false).containsLine(survey)) {
				server.printMessage("No access.", response.getWriter(), Ressources.PAGE.ADMINTEMPL, Ressources.MSG_TYPE.ERROR);
				return;
			}

			if (action2.equals("getandroidsurveyzip")) { // Android Zip anfordern
				getandroidsurveyzip(response, survey);
			}
			else if (action2.equals("getsurveylist")) { // Liste der Surveys holen
				getSurveyList(request, response.getWriter(), lid);
			}
			else if (action2.equals("getprojectstats")) { 
				writeProjectStats(survey, response.getWriter());
			}
			else if (action2.equals("getquotalist")) { 
				writeQuotaList(survey, response.getWriter());
			}
		}
	}

	private void writeProjectStats(String survey, PrintWriter pw) {
		LineFile lf = access.getSurveyLog(survey);
		LineFile out = new LineFile();
		if (lf != null) {
			SurveyStats stats = new SurveyStats(access.loadStatsData(survey));
			stats.addStats(lf);
			out.addLine("total " + stats.getParticipantCount());
			out.addLine("stats:");
			Iterator<StatisticsEntry> iter = stats.getScreens();
			while (iter.hasNext()) {
				StatisticsEntry statistic = iter.next();
				out.addLine(statistic.getLabel() + " " + statistic.getCount() + " " + statistic.getPercent());
			}
			
			out.addLine("complete:");
			iter = stats.getCompleteScreens();
			while (iter.hasNext()) {
				StatisticsEntry statistic = iter.next();
				out.addLine(statistic.getLabel() + " " + statistic.getCount() + " " + statistic.getPercent());
			}
			
			out.addLine("cancel:");
			iter = stats.getCancelScreens();
			while (iter.hasNext()) {
				StatisticsEntry statistic = iter.next();
				out.addLine(statistic.getLabel() + " " + statistic.getCount() + " " + statistic.getPercent());
			}
		}
		// Without a survey log the reply is just "0" and "valid". Otherwise it is "total N"
		// followed by the stats, complete and cancel sections, with each entry written as label,
		// count and percent separated by spaces.
		pw.println("" + out.getLineCount());
		out.writeTo(pw);
		pw.println("valid");
	}

	private void writeQuotaList(String survey, PrintWriter pw) {
		LineFile out = new LineFile();
		LinkedList<QuotaEntity> quotas = access.getQuotas(survey);
		for (QuotaEntity q : quotas) {
			out.addLine(q.name + " " + q.current + " " + q.target);
			out.addLine(q.desc);
		}
		// Each quota takes two lines, first the name with its current and target counts and then
		// its description, so three quotas give a count of 6.
		pw.println("" + out.getLineCount());
		out.writeTo(pw);
		pw.println("valid");
	}

	private void requestsurveyupload(PrintWriter pw, String survey, LoginID login) {
		if (login != null && login.hasRight(USERRIGHT.editsurvey)) {
			File f = new File(access.getDataPath() + "/" + survey);
			// A survey with no directory under the data path may be uploaded, so the reply is ACK.
			// An existing survey yields NO_ACCESS if the user cannot see it, SURVEY_ACTIVE if it
			// is active, and SURVEY_EXISTS otherwise.
			if (!f.exists()) {
				// ACK wenn Umfrage nicht existiert
				pw.println(Ressources.SU_RETURN_CODE.ACK);
				pw.println("valid");
			}
			else {
				LineFile lf = access.getSurveyList(login, false);
				if (!lf.containsLine(survey)) {
					pw.println(Ressources.SU_RETURN_CODE.NO_ACCESS);
					pw.println("valid");
				}
				else if (access.getSurveySettings(survey).getActive()) {
					pw.println(Ressources.SU_RETURN_CODE.SURVEY_ACTIVE);
					pw.println("valid");
				}
				else {
					pw.println(Ressources.SU_RETURN_CODE.SURVEY_EXISTS);
					pw.println("valid");
				}
			}
		}
		else {
			pw.println(Ressources.SU_RETURN_CODE.NO_ACCESS);
			pw.println("valid");
		}
	}

	private void getSurveyList(HttpServletRequest request, PrintWriter pw, LoginID lid) {
		// Only the presence of the parameter matters, so activeOnly with an empty value still
		// restricts the list.
		boolean activeOnly = request.getParameter("activeOnly") != null;
		LineFile lf = access.getSurveyList(lid, activeOnly);
		pw.println(lf.getLineCount() + "");
		lf.writeTo(pw);
		pw.println("valid");
	}

	private void getandroidsurveyzip(HttpServletResponse response, String survey) throws IOException {
		ServletOutputStream out = response.getOutputStream();
		byte zip[] = access.packSurvey(survey, new UploadOptions(survey, true, false, false, true, true, true, true), true);
		// When packing yields no archive, the client receives a single zero byte instead of a zip.
		if (zip == null) out.write(0);
		else out.write(zip);
		out.flush();
	}

	/**
	 * Führt einen kompletten Upload durch.
	 * 
	 * @param suname Umfrage-Name
	 * @param lid Login mit gültiger Session
	 * @param pin Zielserver-Passwort
	 * @param content zip-Archiv
	 * @return Status des Uploads
	 */
	public final Ressources.SU_RETURN_CODE transferSurvey(String suname, LoginID lid, String pin, File content, boolean overwriteLocalHistory) {
		// The status stays NACK if the check request throws an IOException, so nothing is sent in
		// that case.
		Ressources.SU_RETURN_CODE status = Ressources.SU_RETURN_CODE.NACK;
		SurveyCheckRequest surveyCheckReq = new SurveyCheckRequest(suname, lid.getCompany() + "/" + lid.getUserName(), lid.getPassword(), lid.getSessionId(), pin);
		try {
			surveyCheckReq.send(server.getProxy());
			status = surveyCheckReq.getReturnCode();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Only ACK and SURVEY_EXISTS lead to the file transfer; any other code from the check is
		// returned unchanged.
		switch (status) {
		case ACK:
		case SURVEY_EXISTS:
			// Datei übertragen
			AesRandomKeyAction fc = new AesRandomKeyAction(FileTransferType.SURVEYZIP, suname, lid.getCompany() + "/" + lid.getUserName(), lid.getPassword(), lid.getSessionId(), pin,
					content);
			fc.setOverwriteLocalHistory(overwriteLocalHistory);
			try {
				boolean success = fc.transfer(server.getProxy());
				// After a transfer the result is ACK or NACK from the transfer itself, or
				// TRANSFER_ERROR when it throws an IOException.
				status = success ? Ressources.SU_RETURN_CODE.ACK : Ressources.SU_RETURN_CODE.NACK;
			} catch (IOException e) {
				status = Ressources.SU_RETURN_CODE.TRANSFER_ERROR; 
			}
			break;
		default:
			break;
		}
		return status;
	}
}
