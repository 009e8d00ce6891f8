/*
 * Serves the survey-level actions of the admin web interface: each public method reads request
 * parameters, calls RessourceAccess for file-based survey data, DatabaseAccess for translation
 * projects or the owning AdminHandler for server-wide services, then writes a page model as JSON
 * through sendJson. The only shared state is the three collaborators taken from the handler at
 * construction. Long-running work registers a Progress under the request's uuid through
 * createProgress, and a client can poll sendProgress with the same uuid while that work runs.
 * Translation actions answer through showTranslationMain and reporting actions through
 * showReportingSetup, so most paths end in one of these two page builders.
 */
package quabedex.html.server;

import de.jalvivan.q.capi.ProjectFileInfo;
import de.jalvivan.q.translation.controller.DatabaseAccess;
import de.jalvivan.q.translation.model.LANGUAGE;
import de.jalvivan.q.translation.model.NativeText;
import de.jalvivan.q.translation.model.Project;
import de.jalvivan.q.translation.model.TargetLanguage;
import de.jalvivan.q.translation.model.Text;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.persistence.PersistenceException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

import quabedex.base.Colmap;
import quabedex.base.ComputeParser;
import quabedex.base.DataEntity;
import quabedex.base.DataIdentifier;
import quabedex.base.IDUploadResult;
import quabedex.base.LoginID;
import quabedex.base.OpenMediaExportTag;
import quabedex.base.QuotaEntity;
import quabedex.base.RessourceAccess;
import quabedex.base.Ressources;
import quabedex.base.Ressources.DATAFILEFORMAT;
import quabedex.base.Ressources.MSG_TYPE;
import quabedex.base.Ressources.PAGE;
import quabedex.base.Ressources.VARINC_TYPE;
import quabedex.base.VarIncSettings;
import quabedex.base.BuildConfig;
import quabedex.base.FilePaths;
import quabedex.base.DataEntityList;
import quabedex.base.SurveyInfo;
import quabedex.base.SurveyScript;
import quabedex.base.datatransfer.mobile.adb.AdbClient;
import quabedex.base.LineFile;
import quabedex.base.enums.IDSTATE;
import quabedex.base.enums.SERVLET_ACTION;
import quabedex.base.enums.USERRIGHT;
import quabedex.base.enums.USERROLE;
import quabedex.base.Snapshot;
import quabedex.base.json.model.ChangeQuotaPage;
import quabedex.base.json.model.DataTablesRequest;
import quabedex.base.json.model.DeleteCasePage;
import quabedex.base.json.model.DeleteCasesPage;
import quabedex.base.json.model.DocPage;
import quabedex.base.json.model.EditCasePage;
import quabedex.base.json.model.EditColmapPage;
import quabedex.base.json.model.EditDataPage;
import quabedex.base.json.model.EditDeletedDataPage;
import quabedex.base.json.model.EditNativeLangPage;
import quabedex.base.json.model.EditSurveyPage;
import quabedex.base.json.model.EditVarIncPage;
import quabedex.base.json.model.ErrorPage;
import quabedex.base.json.model.ExportDataPage;
import quabedex.base.json.model.FeedbackPage;
import quabedex.base.json.model.GtcTablesPage;
import quabedex.base.json.model.IDEntry;
import quabedex.base.json.model.IDUpload;
import quabedex.base.json.model.IdsPage;
import quabedex.base.json.model.Language;
import quabedex.base.json.model.LicenseResultPage;
import quabedex.base.json.model.NewSurveyPage;
import quabedex.base.json.model.PayloadLogin;
import quabedex.base.json.model.Progress;
import quabedex.base.json.model.RecoverCasePage;
import quabedex.base.json.model.ReportingConfig;
import quabedex.base.json.model.ReportingSetupPage;
import quabedex.base.json.model.ReportingUserFilter;
import quabedex.base.json.model.SaveVariablePage;
import quabedex.base.json.model.ServerStatusData;
import quabedex.base.json.model.ServerStatusPage;
import quabedex.base.json.model.StartInterviewPage;
import quabedex.base.json.model.SurveySettings;
import quabedex.base.json.model.TranslationMainPage;
import quabedex.base.json.model.TranslationPage;
import quabedex.base.json.model.TranslationSaved;
import quabedex.base.json.model.TranslationsSaved;
import quabedex.base.json.model.UserAssignPage;
import quabedex.base.json.model.http.ResponseFrame;
import quabedex.base.misc.FileOps;
import quabedex.base.misc.JsonParser;
import quabedex.base.reporting.ReportingDefaults;
import quabedex.html.qview.HtmlSurveyPage;

/**
 * Holds no per-request state: every method receives the request and response it works on, and the
 * fields are only assigned in the constructor.
 */
public final class SurveyServlet2 {

    /**
     * Owning handler; supplies the two collaborators below and server-wide services such as the
     * adb file, the progress registry, the session tracker and licensing.
     */
    private AdminHandler server;
    /**
     * File-based survey storage, fetched once at construction; handleIds instead asks the handler
     * for an instance bound to the requested survey.
     */
    private RessourceAccess ressources;
    /**
     * Translation store holding projects, native texts, target languages and translators, looked
     * up by survey name.
     */
    private DatabaseAccess database;

    /**
     * Caches the handler's resources and database access, so later calls use the instances that
     * existed when this object was built.
     */
    public SurveyServlet2(AdminHandler server) {
        this.server = server;
        this.ressources = server.getResources();
        this.database = server.getDatabaseAccess();
    }

    /**
     * Assigns a new target language for translation to a survey; every outcome, success or
     * failure, is answered by the translation main page with a message.
     */
    public final void addLanguage(HttpServletRequest request, HttpServletResponse response, final String surveyName, LoginID login) {
        final LANGUAGE language;
        try {
            // Enum valueOf throws IllegalArgumentException for an unknown name and
            // NullPointerException when the parameter is missing; the catch treats both as an
            // unknown language.
            language = LANGUAGE.valueOf(request.getParameter("language"));
        } catch (Exception e) {
            showTranslationMain(response, surveyName, login, "Unknown Language.", false);
            return;
        }

        Project project = null;
        try {
            project = database.findProject(surveyName);
        } catch (PersistenceException e) {
            showTranslationMain(response, surveyName, login, "An unexpected error occured during database access.", false);
            return;
        }

        // && binds tighter than ||, so the language is rejected when it equals the found project's
        // native language, or when it is already assigned whether or not a project was found.
        if (project != null && project.getNativeLanguage() == language || database.getAssignedLanguages(surveyName).contains(language)) {
            showTranslationMain(response, surveyName, login, "This language is already assigned.", false);
            return;
        }

        /* Set assigned language */
        try {
            database.addLanguage(surveyName, language);
        } catch (PersistenceException e) {
            showTranslationMain(response, surveyName, login, "An unexpected error occured during database access.", false);
            return;
        }

        // Reached only after addLanguage returned without a PersistenceException; the language's
        // enum name is echoed in brackets, e.g. "Language added. [EN]" when the constant is named
        // EN.
        showTranslationMain(response, surveyName, login, "Language added. [" + language.name() + "]", true);
    }

    /**
     * Each adb action opens a client on the handler's adb file, issues one device command and
     * re-renders the adb manager page as HTML rather than JSON; this one ignores the command's
     * outcome and shows an empty message.
     */
    public final void clearOwner(HttpServletResponse response) throws IOException {
        AdbClient.open(server.getAdbFile()).clearDeviceOwner();
        server.showAdbManager(response.getWriter(), "");
    }

    /**
     * Only a false result from makeDeviceOwner produces a message; success re-renders the manager
     * page with an empty message.
     */
    public final void makeOwner(HttpServletResponse response) throws IOException {
        String message = "";
        if (!AdbClient.open(server.getAdbFile()).makeDeviceOwner())
            message = "Couldn't use GESS Q. Android as device owner.";
        server.showAdbManager(response.getWriter(), message);
    }

    /**
     * The on flag is passed straight through; the page is redrawn without reporting whether the
     * command took effect.
     */
    public final void setNetblockAutostart(HttpServletResponse response, boolean on) throws IOException {
        AdbClient.open(server.getAdbFile()).setNetblockAutostart(on);
        server.showAdbManager(response.getWriter(), "");
    }

    public final void setAppblockAutostart(HttpServletResponse response, boolean on) throws IOException {
        AdbClient.open(server.getAdbFile()).setAppblockAutostart(on);
        server.showAdbManager(response.getWriter(), "");
    }

    public final void stopNetblock(HttpServletResponse response) throws IOException {
        AdbClient.open(server.getAdbFile()).stopNetblock();
        server.showAdbManager(response.getWriter(), "");
    }

    public final void startNetblock(HttpServletResponse response) throws IOException {
        AdbClient.open(server.getAdbFile()).startNetblock();
        server.showAdbManager(response.getWriter(), "");
    }

    public final void startAppblock(HttpServletResponse response) throws IOException {
        AdbClient.open(server.getAdbFile()).startAppblock();
        server.showAdbManager(response.getWriter(), "");
    }

    public final void stopAppblock(HttpServletResponse response) throws IOException {
        AdbClient.open(server.getAdbFile()).stopAppblock();
        server.showAdbManager(response.getWriter(), "");
    }

    /**
     * Returns the requested subset of the quotas visible to the logged-in user; the survey name is
     * placed in the page's quota name field.
     */
    public final void changeQuota(HttpServletRequest request, HttpServletResponse response, LoginID login, String surveyName) {
        ChangeQuotaPage page = new ChangeQuotaPage();
        page.setQuotaName(surveyName);
        String summary;
        // The summary flag is only set when the parameter value is exactly "qsum"; any other value
        // or a missing parameter leaves the page default.
        if ((summary = request.getParameter("summary")) != null)
            if (summary.equals("qsum"))
                page.setSummary(true);

        // Number of var1..varN parameters to inspect; the loop runs max times, so a value of zero
        // or below selects no quota.
        int max = ComputeParser.parseIntSafe(request.getParameter("num"));

        LinkedList<QuotaEntity> all = ressources.getQuotas(surveyName, login.getUserName());
        DataEntityList quotas = new DataEntityList(all);
        String qname;
        // Parameters are numbered from one; with num=3, var1=A and var3=C, the loop checks var1,
        // var2 and var3 and adds A and C, skipping the missing var2.
        for (int i = 0; i < max; i++) {
            if ((qname = request.getParameter("var" + (i + 1))) != null) {
                // Lookup is by name in a list built only from this user's quotas, so a name is
                // resolved against that visible set.
                page.getQuotas().add((QuotaEntity) quotas.get(qname));
            }
        }

        sendJson(response, page);
    }

    /**
     * Validates the case number, then the survey name, then that the case exists, so a missing
     * case gets "Case number invalid." instead of the generic deletion error.
     */
    public final void deleteCase(HttpServletRequest request, HttpServletResponse response, String surveyName) {
        DeleteCasePage page = new DeleteCasePage();
        page.setSuccess(false);
        final String lfd = request.getParameter("lfd");
        if (JsonParser.isAnyEmpty(new String[]{lfd})) {
            page.setMessage("Case number invalid.");
            sendJson(response, page);
            return;
        }

        if (JsonParser.isAnyEmpty(new String[]{surveyName})) {
            page.setMessage("Unknown survey.");
            sendJson(response, page);
            return;
        }

        SurveyInfo existingData = ressources.getCase(surveyName, lfd);
        if (existingData == null) {
            page.setMessage("Case number invalid.");
            sendJson(response, page);
            return;
        }
        page.setSuccess(ressources.deleteCase(surveyName, lfd));
        // The case number is echoed in the page, so the client can tell which row the result
        // belongs to.
        page.setLfd(lfd);
        if (!page.isSuccess())
            page.setMessage("An unexpected error occured.");
        sendJson(response, page);
    }

    /**
     * Deletes a whitespace-separated batch of case numbers, returning per-case outcomes in the
     * deleted, unknown and failed lists of one page.
     */
    public final void deleteCases(HttpServletRequest request, HttpServletResponse response, String surveyName) {
        DeleteCasesPage page = new DeleteCasesPage();
        page.setSuccess(false);

        String parameter = request.getParameter("cases");
        if (JsonParser.isAnyEmpty(new String[]{parameter, surveyName})) {
            page.setMessage("Bad request.");
            sendJson(response, page);
            return;
        }

        // Splits on runs of whitespace, e.g. "12 13\n14" gives [12, 13, 14]; a leading blank
        // yields an empty first token, which then fails the digit check.
        String[] lfds = parameter.split("\\s+");

        // Every token is checked before any deletion, so a single non-numeric token aborts the
        // whole batch with nothing deleted.
        for (int i = 0; i < lfds.length; i++)
            if (!lfds[i].matches("\\d+"))
                page.addUnknown(lfds[i]);

        if (!page.getUnknown().isEmpty()) {
            page.setMessage("Case(s) not found!");
            sendJson(response, page);
            return;
        }

        // Success here means the request was well formed; the outcome of each case is reported in
        // the page's lists, not in this flag.
        page.setSuccess(true); // ok

        Progress progress = createProgress(request, "Deleting cases...");

        for (int i = 0; i < lfds.length; i++) {

            String lfd = lfds[i];
            // Percent is taken before case i is processed: with 4 cases it reports 0, 25, 50 and
            // 75, and the loop itself never reports 100.
            progress.setPercent((int) ((((double) i / (double) lfds.length) * 100)));

            // cases that are currently open in a view are not deleted
            if (server.getSessionTracker().findViewAndRename(surveyName, lfd, null) == null) {
                // Inside this branch no view holds the case; a case missing from storage is listed
                // as unknown rather than failed and the loop moves on.
                if (ressources.getCase(surveyName, lfd) == null) {
                    page.addUnknown(lfd);
                    continue;
                }

                if (ressources.deleteCase(surveyName, lfd)) {
                    page.addDeleted(lfd);
                    continue;
                }
            }
            // Reached when the case is open in a view or when deleteCase returned false.
            page.addFailed(lfd);
        }
        // Only failures set a message; unknown cases alone leave the message empty while success
        // stays true.
        if (!page.getFailed().isEmpty())
            page.setMessage("Couldn't delete case(s).");

        server.removeProgress(progress);
        sendJson(response, page);
    }

    /**
     * Unlike deleteCase, no existence check precedes the call, so a case that cannot be found is
     * reported as "An unexpected error occured.".
     */
    public final void recoverCase(HttpServletRequest request, HttpServletResponse response, String surveyName) {
        RecoverCasePage page = new RecoverCasePage();
        page.setSuccess(false);
        final String lfd = request.getParameter("lfd");
        if (JsonParser.isAnyEmpty(new String[]{lfd})) {
            page.setMessage("Case number invalid.");
            sendJson(response, page);
            return;
        }

        if (JsonParser.isAnyEmpty(new String[]{surveyName})) {
            page.setMessage("Unknown survey.");
            sendJson(response, page);
            return;
        }

        page.setSuccess(ressources.recoverCase(surveyName, lfd));
        page.setLfd(lfd);
        if (!page.isSuccess())
            page.setMessage("An unexpected error occured.");

        sendJson(response, page);
    }

    public final void showDocs(HttpServletResponse response) {
        DocPage page = new DocPage();
        // The document root is the handler's doc path as a File; the page model decides how it is
        // listed.
        page.setDocumentRoot(new File(server.getDocPath()));
        sendJson(response, page);
    }

    /**
     * Applies a license key; keys are only accepted on demo-license builds, and a missing key is
     * answered with a prompt instead of an attempt.
     */
    public final void doLicense(HttpServletRequest request, HttpServletResponse response) {
        String key = request.getParameter("key");
        LicenseResultPage page = new LicenseResultPage();
        if (!BuildConfig.isLicenseDemo()) {
            page.setMessage("This Version of GESS Q. cannot be licensed.");
            sendJson(response, page);
            return;
        }
        if (key == null) {
            page.setMessage("Please enter a license key and press OK.");
            sendJson(response, page);
            return;
        }
        // Set before activation so that any false outcome from activateLicense is answered with
        // this text.
        page.setMessage("Licensing failed - see log console for details.");
        if (server.activateLicense(key, false)) {
            // After a successful activation the company is started and the license is marked as
            // checked before the page is filled with licensee data.
            server.startCompany();
            server.markLicenseChecked(true);
            page.setSuccess(true);
            page.setLicensee(server.getLicensee());
            if (BuildConfig.isLocalOrClient())
                page.setLfdRange(server.getLfdRange() / 1000000L);
            page.setExpiry(AdminHandler.formatExpiry(server.getRemainingMs()));
            page.setMessage("Successfully licensed.");
            // Tells the client to reload after a successful license, since the licensed state now
            // differs from what the page was built with.
            page.setReload(true);
        }
        sendJson(response, page);
    }

    /**
     * Sends the used, translatable native texts of the survey's project for one target language.
     */
    public final void showTranslation(HttpServletRequest request, HttpServletResponse response, String surveyName) {
        LANGUAGE language;
        try {
            language = LANGUAGE.valueOf(request.getParameter("language"));
        } catch (Exception e) {
            TranslationPage page = new TranslationPage(surveyName, null);
            page.setMessage("Unknown Language.");
            page.setSuccess(false);
            sendJson(response, page);
            return;
        }

        TranslationPage page = new TranslationPage(surveyName, language);

        // A PersistenceException is swallowed, so a database failure is answered the same way as a
        // survey without a translation project.
        Project project = null;
        try {
            project = database.findProject(surveyName);
        } catch (PersistenceException e) {
        }

        if (project == null) {
            page.setMessage("Currently there are not translatable sources. Please ask the project manager for help.");
            sendJson(response, page);
            return;
        }

        List<NativeText> texts;
        if ((texts = project.getNativeTexts()) == null || texts.isEmpty()) {
            page.setMessage("Currently there are not translatable sources. Please ask the project manager for help.");
            sendJson(response, page);
            return;
        }

        // Texts that are unused or not translatable are left out of the page.
        for (NativeText text : texts)
            if (text.isUsed())
                if (text.isTranslatable()) {
                    // The project back-reference and the translation list are cleared on each text
                    // before sendJson serializes the page, so the JSON carries the native text
                    // without the project graph or other languages.
                    text.setProject((Project) null);
                    page.addNativeText(text);
                    text.getContent().setTranslations((List) null);
                }


        sendJson(response, page);
    }

    /**
     * Writes one line per quota to a temporary quota.txt and sends it as an attachment.
     */
    public final void downloadQuota(HttpServletResponse response, String surveyName) {
        List quotas = ressources.getQuotas(surveyName);
        LineFile out = new LineFile();
        Iterator it = quotas.iterator();
        while (it.hasNext()) {
            QuotaEntity ent = (QuotaEntity) it.next();

            // An empty description is omitted; otherwise it is wrapped in quotes with a leading
            // space.
            String desc = JsonParser.isAnyEmpty(new String[]{ent.desc}) ? "" : " \"" + ent.desc + "\"";

            String users = "";
            if (ent.users != null && !ent.users.isEmpty()) {
                // User names are joined with spaces inside one pair of quotes: users [a, b] build
                // "\"a b \"", trim gives "\"a b", and the closing quote yields "a b" in quotes.
                String useropt = "\"";
                for (String username : ent.users)
                    useropt += username + " ";
                users = " " + useropt.trim() + "\"";
            }

            // Example line: name Q1, target 50, description Men and users a and b give Q1 50 "Men"
            // "a b".
            out.addLine(
                    String.format("%s %d%s%s", ent.name, ent.target, desc, users));
        }
        // The temp file is deleted in finally whether or not sending succeeded; an IOException is
        // only printed, so the client then receives no body.
        File out2 = ressources.getTempFile("quota.txt");
        try {
            out.save(out2.getAbsolutePath(), "UTF-8");
            AdminHandler.sendAttachment(response, out2, out2.getName());
        } catch (IOException | java.io.UncheckedIOException ex) {
            ex.printStackTrace();
        } finally {
            if (out2.exists())
                out2.delete();
        }
    }

    /**
     * Sends the variable names and values of one case for viewing or editing.
     */
    public final void editCase(HttpServletRequest request, HttpServletResponse response, LoginID login, String surveyName) {
        final String lfd = request.getParameter("lfd");
        EditCasePage output = new EditCasePage(surveyName, lfd);
        // Set before validation, so error replies also carry whether the user holds the
        // editdatasets right.
        output.setEditable(login.hasRight(USERRIGHT.editdatasets));
        if (JsonParser.isAnyEmpty(new String[]{lfd})) {
            output.setMessage("Case number invalid.");
            output.setSuccess(false);
            sendJson(response, output);
            return;
        }

        // A case number that is present but unknown to storage gets the same message as an empty
        // one; a found case contributes each of its variables as a name/value pair.
        SurveyInfo existingData = ressources.getCase(surveyName, lfd);
        if (existingData == null) {
            output.setMessage("Case number invalid.");
            output.setSuccess(false);
            sendJson(response, output);
            return;
        }

        for (DataEntity entity : existingData.getVariables())
            output.addVariable(entity.getName(), entity.getValue());

        sendJson(response, output);
    }

    /**
     * Lists the deleted datasets of a survey; elements of the raw list are cast to DataIdentifier
     * one by one.
     */
    public final void editDeletedData(HttpServletResponse response, String surveyName) {
        LinkedList ann = null;
        EditDeletedDataPage output = new EditDeletedDataPage(surveyName);
        ann = ressources.getDeletedDatasets(surveyName);
        Iterator iter = ann.iterator();
        while (iter.hasNext()) {
            output.addDataset((DataIdentifier) iter.next());
        }
        sendJson(response, output);
    }

    /**
     * Same as editDeletedData but over the survey's current datasets.
     */
    public final void editData(HttpServletResponse response, String surveyName) {
        LinkedList ann = null;
        EditDataPage output = new EditDataPage(surveyName);
        ann = ressources.getDatasets(surveyName);
        Iterator iter = ann.iterator();
        while (iter.hasNext()) {
            output.addDataset((DataIdentifier) iter.next());
        }
        sendJson(response, output);
    }

    /**
     * Dispatches every ID-management action; most branches fill the IdsPage and fall through to
     * the final sendJson, while the download, datatable and removerespid branches write their own
     * response and return.
     */
    public final void handleIds(SERVLET_ACTION action, HttpServletRequest request, HttpServletResponse response, String surveyName, LoginID user) throws IOException {
        IdsPage page = new IdsPage(surveyName);
        // The presence of "multi" restricts removal and upload to multi-use IDs; its value is not
        // read.
        boolean multisOnly = request.getParameter("multi") != null;

        // Works on the resources bound to this survey rather than on the cached ressources field.
        RessourceAccess fs = server.resourcesForSurvey(surveyName);

        switch (action)
        {
            case changerespidstate:
                IDSTATE state;
                try {
                    // Any exception, whether from an unknown state name, a missing parameter or
                    // the update itself, ends with result false.
                    state = IDSTATE.valueOf(request.getParameter("state"));
                    page.setResult(fs.updateIdState(surveyName, request.getParameter("id"), state));
                } catch (Exception e) {
                    e.printStackTrace();
                    page.setResult(false);
                }

                break;
            case clearid:
                // The JSON body must hold a PayloadLogin that isValidFor the current user;
                // otherwise nothing is cleared and the page carries a cancellation message.
                PayloadLogin pl = JsonParser.fromJson(request.getReader(), PayloadLogin.class);
                if (pl.isValidFor(user)) {
                    fs.clearIds(surveyName);
                } else {
                    page.setMessage("Your transaction was cancelled because of an invalid login.");
                    page.setSuccess(false);
                }

                break;
            case downloadmultis:
            case downloadsingles:
                // Both download actions share this branch and differ only in the multis flag and
                // the file suffix.
                boolean multis = action == SERVLET_ACTION.downloadmultis;

                final String type = multis ? "respm.lst" : "respo.lst";
                LineFile out = fs.getResponseFile(surveyName, multis);
                // The millisecond timestamp prefixes both the temp file in the document root and
                // the download name; with s=1234, survey S and multis, the file is 1234_respm.lst
                // and is sent as 1234_S_respm.lst.
                long s = System.currentTimeMillis();
                File out2 = new File(server.getDocumentRoot() + "/" + s + "_" + type);
                try {
                    out.save(out2.getAbsolutePath(), "UTF-8");
                    AdminHandler.sendAttachment(response, out2, s + "_" + surveyName + "_" + type);
                } catch (IOException | java.io.UncheckedIOException ex) {
                    ex.printStackTrace();
                } finally {
                    if (out2.exists())
                        out2.delete();
                }
                // Returns instead of breaking, because the attachment is already the whole
                // response.
                return;
            case generateids:
                page.setColumns(fs.getIdColumns(surveyName));

                // Presence of "numeric" switches to generation within the inclusive-looking
                // from/to range; otherwise only the amount is passed.
                boolean mode = request.getParameter("numeric") != null;

                try {
                    // A NumberFormatException from amount, from or to is only printed; the page is
                    // then sent with its columns but without a message.
                    int amount = Integer.parseInt(request.getParameter("amount"));

                    IDUploadResult upload;
                    if (!mode) {
                        upload = fs.generateIds(surveyName, amount);
                        page.setMessage(summarizeUpload(upload));
                    } else {
                        long lower = Long.parseLong(request.getParameter("from"));
                        long upper = Long.parseLong(request.getParameter("to"));
                        upload = fs.generateIds(surveyName, amount, lower, upper);
                        page.setMessage(summarizeUpload(upload));
                    }

                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }

                break;
            case idspagedatatable:

                // Built from the raw parameter map, so paging, search and ordering come from the
                // table widget's request parameters.
                DataTablesRequest dt = new DataTablesRequest(request.getParameterMap());

                List<IDEntry> list = fs.getIdEntries(surveyName, dt);

                // Collects the IDs of the fetched page only, so preloads are read for the visible
                // rows in one getIdMap call.
                Set<String> ids = new HashSet<String>();
                for (IDEntry e : list) {
                    ids.add(e.id);
                }

                Map map = fs.getIdMap(surveyName, ids);
                for (IDEntry e : list) {
                    if (map.containsKey(e.id)) {
                        e.setPreloads((Map) map.get(e.id));
                    }
                }
                // Rows are filled in the survey's column order and the DataTables object itself is
                // sent instead of the IdsPage.
                String[] cols = fs.getIdColumns(surveyName);
                for (IDEntry e : list) {
                    dt.fillRow(cols, e);
                }
                sendJson(response, dt);
                return;
            case removerespid:
                // The removal result goes into the page, which is sent directly.
                page.setRemoved(fs.removeRespId(surveyName, request.getParameter("id"), multisOnly));
                sendJson(response, page);
                return;
            case showid:
                page.setColumns(fs.getIdColumns(surveyName));
                break;
            case uploadids:
                page.setColumns(fs.getIdColumns(surveyName));

                final IDUpload r2 = JsonParser.fromJson(request.getReader(), IDUpload.class);

                IDUploadResult upload = fs.uploadIds(r2.getIds(), surveyName, multisOnly);

                page.setMessage(summarizeUpload(upload));
                break;
            case uploadpreloads:
                page.setColumns(fs.getIdColumns(surveyName));
                // Preload files must arrive as a multipart upload; otherwise only the message is
                // set and the page is sent.
                if (!AdminHandler.isMultipart(request)) {
                    page.setMessage("Bad request. (!multipart)");
                    break;
                }
                List<Part> fileParts = AdminHandler.getUploads(request);
                InputStream fileContent;
                // Each part is processed on its own; an IOException on one part sets a message but
                // the remaining parts are still uploaded.
                for (Part filePart : fileParts) {
                    try {
                        fileContent = filePart.getInputStream();
                        page.addUploadResult(fs.uploadPreloads(fileContent, surveyName));
                    } catch (IOException e) {
                        page.setMessage("An unexpected error occured.");
                    }
                }
                // Columns are read again after the uploads, so the page reflects the column set as
                // it stands after them.
                page.setColumns(fs.getIdColumns(surveyName));
                break;
            case validateids:
                // Derives each ID's state from live data and reports only the IDs whose stored
                // state differs from it.
                page.setValidated(true);

                // Names of the currently open views; an ID counts as active when it equals one of
                // these names.
                Set<String> views = server.getSessionTracker().getViewNames();

                int states;

                Map<String, DataIdentifier> infoByIdString = fs.getIdMapping(surveyName);

                for (IDEntry entry : fs.getAllIdEntries(surveyName, false)) {
                    states = 0;
                    // Start from fresh, then active if a view is open for the ID, then finished
                    // or, with isBrkDat, cancelled if a dataset exists; states counts how many of
                    // the two sources matched.
                    entry.setStateByData(IDSTATE.fresh);
                    if (views.contains(entry.id)){
                        entry.setStateByData(IDSTATE.active);
                        states++;
                    }
                    if (infoByIdString.containsKey(entry.id)) {
                        DataIdentifier info = infoByIdString.get(entry.id);
                        entry.setStateByData(IDSTATE.finished);
                        if (info.isBrkDat)
                            entry.setStateByData(IDSTATE.cancelled);
                        states++;
                    }
                    // Both an open view and an existing dataset give undef; e.g. ID X open in a
                    // view with a finished dataset becomes undef.
                    if (states>1)
                        entry.setStateByData(IDSTATE.undef);
                    // Example: ID Y stored as fresh with a cancelled dataset and no open view is
                    // derived as cancelled and so reported.
                    if (entry.getStateByData() != entry.state) {
                        page.addEntry(entry);
                    }
                }
                break;
        }
        sendJson(response, page);
    }

    /**
     * Builds the HTML summary shown after ID generation or upload, counting accepted and rejected
     * IDs and added, ignored and merged preloads.
     */
    private static String summarizeUpload(IDUploadResult upload) {
        int ignored = upload.getRejected().size();
        // The ID Added count is always written; other counts only when above zero, e.g. 10
        // accepted, 2 rejected and 3 added preloads give "[IDs] Added: 10. Ignored: 2.
        // <br>[Preloads] Added: 3. ".
        String output = String.format("[%s] %s: %d. ", "IDs", "Added", upload.getAccepted().size());
        if (ignored > 0)
            output += String.format("%s: %d. ", "Ignored", ignored);

        int added = upload.getAddedPreloads().size();
        int add_ign = upload.getIgnoredPreloads().size();
        int add_mer = upload.getMergedPreloads().size();
        // The preload section is written only when at least one of its three counts is non-zero.
        if (added + add_ign +  add_mer > 0) {
            output += String.format("<br>[%s] ", "Preloads");
            if (added > 0)
                output += String.format("%s: %d. ", "Added", added);
            if (add_ign > 0)
                output += String.format("%s: %d. ", "Ignored", add_ign);
            if (add_mer > 0)
                output += String.format("%s: %d. ", "Merged", add_mer);
        }

        // Error strings follow after a blank line, each ended by a line break.
        if (!upload.getErrors().isEmpty()) {
            output += "<br><br>";
            for (String s : upload.getErrors())
                output += s + "<br>";
        }
        return output;
    }

    /**
     * Builds tabulation tables for the survey, reporting progress under the request's uuid and
     * collecting messages in out.
     */
    public final void showGtcTables(HttpServletRequest request, HttpServletResponse response, LoginID login, String surveyName, List<String> commands) {
        
        Progress progress = createProgress(request, "Preparing data...");

        List<String> out = new LinkedList<String>();
        GtcTablesPage page = new GtcTablesPage(surveyName);
        
        if (JsonParser.isAnyEmpty(new String[]{surveyName})) {
            out.add("Unknown survey.");
            page.setMessages(out);
            sendJson(response, page);
            return;
        }
        
        // The source file is created for the logged-in user before the tables are built from it,
        // so table content follows that user's view of the data.
        File src = ressources.createGtcFile(surveyName, login.getUserName());
        
        page.setTables(ressources.buildGtcTables(surveyName, src, progress, out));
        
        page.setMessages(out);
        sendJson(response, page);

    }

    /**
     * Saves every uploaded file part of a multipart request into the survey's resources and
     * answers with the reporting setup page.
     */
    public final void uploadGtcFiles(HttpServletRequest request, HttpServletResponse response, String surveyName) {
        if (!AdminHandler.isMultipart(request)) {
            editReporting(response, surveyName, "Transaction failed! (!multipart)", true);
            return;
        }
        List<Part> fileParts = AdminHandler.getUploads(request);

        boolean pass = true;
        for (Part filePart : fileParts) {

            try {
                InputStream fileContent = filePart.getInputStream();

                // file name from the content-disposition header
                String fileName = null;
                // Scans the content-disposition header for the filename token; the name token does
                // not match because it does not start with "filename".
                for (String token : filePart.getHeader("content-disposition").split(";")) {
                    if (token.trim().startsWith("filename")) {
                        // Takes the text after the first '=', trims it and drops quotes:
                        // filename="dir/a.tab" becomes dir/a.tab.
                        fileName = token.substring(token.indexOf('=') + 1).trim().replace("\"", "");
                        // Keeps only the last path segment, so dir/a.tab is stored as a.tab.
                        fileName = new File(fileName).getName();
                        break;
                    }
                }

                // &= lets one failed save mark the whole request as failed while the remaining
                // parts are still saved.
                pass &= ressources.saveUploadedFile(surveyName, fileContent, fileName);
            } catch (IOException ex) {

            }
        }
        if (!pass) {
            editReporting(response, surveyName, "Error uploading file.", true);
            return;
        }
        editReporting(response, surveyName, "File was successfully uploaded.", false);
    }

    /**
     * Imports an uploaded project file: stores it under the document root, reads the survey name
     * from it, unpacks it and grants the importing user access.
     */
    public final void importSurvey(HttpServletRequest request, HttpServletResponse response, LoginID login) throws IOException {

        String filename = request.getParameter("filename");
        // The filename parameter must be present and end in .qp, compared case-insensitively.
        if (!AdminHandler.isMultipart(request) || filename == null
                || !filename.toLowerCase().endsWith(".qp")) {
            showNewSurvey(request, response, login, "Transaction failed! (@Request 0)", false);
            return;
        }
        // Only the base name of the client's filename is kept before it is placed under the
        // document root.
        filename = new File(filename).getName();
        File target = FilePaths.resolve(new String[]{ server.getDocumentRoot(), filename });
        Part part;
        if ((part = AdminHandler.getFirstUpload(request)) == null) {
            showNewSurvey(request, response, login, "Transaction failed! (@Request 1)", false);
            return;
        }
        InputStream input = null;
        try {
            input = part.getInputStream();
        } catch (IOException ex) {
        }
        // A missing stream or a failed save both end the import with the same message.
        if (input == null || !FileOps.saveStream(target, input, (Long) null)) {
            showNewSurvey(request, response, login, "Transaction failed! (@Request 3)", false);
            return;
        }
        String surveyName;
        // The survey name comes from the project file itself; an unreadable name, an existing
        // survey and a reserved name all get the same message.
        if ((surveyName = ProjectFileInfo.readSurveyName(target)) == null || ressources.surveyExists(surveyName)
                || ressources.isReservedName(surveyName)) {
            showNewSurvey(request, response, login, "A survey with this name already exists.", false);
            return;
        }
        if (!ressources.unpackProjectFile(target, surveyName)) {
            showNewSurvey(request, response, login, "Error unpacking GESS Q. Project File.", false);
            return;
        }

        /* Assign the importing user */

        SurveySettings settings = ressources.getSurveySettings(surveyName);
        // Replaces the access list with the importing user alone.
        settings.setAccessStrings(new String[]{ login.getUserName() });
        ressources.saveSurveySettings(surveyName, settings);

        // Answers with an HTML message in the content frame rather than JSON.
        server.printMessage("The survey was successfully imported.<br>You are redirected to the main page in 3 seconds.", response.getWriter(), PAGE.CONTENTFRAME, MSG_TYPE.INFO);
    }

    /**
     * Sends the survey's colmap lines; rows stay null when no colmap exists.
     */
    public final void editColmap(HttpServletResponse response, String surveyName, boolean exportRequest) {
        LineFile lines = ressources.getColmap(surveyName);
        String[] rows = lines == null ? null : lines.getLines();
        EditColmapPage page = new EditColmapPage(rows);
        page.setExport(exportRequest);
        // With an export request, a temporary colmap.lst copy is written and only its file name
        // goes into the page.
        if (exportRequest && lines != null) {
            File out2 = ressources.getTempFile("colmap.lst");
            lines.save(out2.getAbsolutePath());
            page.setFileName(out2.getName());
        }
        sendJson(response, page);
    }

    /**
     * Stores one user's reporting visibility filter; checkbox values are ignored and only their
     * presence counts.
     */
    public final void saveReportingVisibility(HttpServletRequest request, HttpServletResponse response, String surveyName) {
        String user = request.getParameter("user");
        if (user == null)
            user = "";
        boolean showOverview = request.getParameter("overview") != null;
        boolean showStats = request.getParameter("stats") != null;
        boolean showTables = request.getParameter("tables") != null;
        boolean showAllQuotas = request.getParameter("quotaall") != null;
        String tabfile = request.getParameter("tabfile");
        if (tabfile == null)
            tabfile = "";
        String quotas = request.getParameter("quota");
        if (quotas == null)
            quotas = "";

        // "quotaall" overrides any listed quotas with null, which also skips the quota existence
        // check below.
        if (showAllQuotas)
            quotas = null;

        ReportingUserFilter filter = new ReportingUserFilter();
        filter.setShowOverview(showOverview);
        filter.setShowStats(showStats);
        filter.setShowTables(showTables);
        filter.setTabFile(tabfile);
        filter.setQuota(quotas);

        String message = "";
        // An empty tab file name is an error; the filter is then not saved.
        if (tabfile.isEmpty())
            message = "Missing .tab file.";

        if (filter.getQuotas() != null) {

            // Each quota named in the filter must exist in the survey; every unknown one adds a
            // line, separated by <br>.
            Set<String> exists = new HashSet<>();
            List<QuotaEntity> list = ressources.getQuotas(surveyName);
            for (QuotaEntity e : list)
                exists.add(e.getName());

            for (String qname: filter.getQuotas()){
                if (!exists.contains(qname)) {
                    if (!message.isEmpty())
                        message += "<br>";
                    message += String.format("%s: %s", "Quota unknown", qname);
                }
            }
        }

        boolean error = !message.isEmpty();

        // Without errors the filter is saved and the reporting page reloads the stored config.
        if (!error) {
            ressources.saveReportingFilter(surveyName, user, filter);

            editReporting(response, surveyName, "Settings saved.", error);
            return;
        }
        // On error the unsaved filter is put into a freshly read config so the setup page shows
        // the entered values, with refresh set.
        ReportingConfig conf = ressources.getReportingConfig(surveyName);
        conf.getUsers().put(user, filter);
        showReportingSetup(response, surveyName, message, error, true, conf);
    }

    /**
     * Validates and saves the survey-wide reporting labels, ignored IDs and finish code groups;
     * the entered values are shown again whether or not saving happened.
     */
    public final void saveReporting(HttpServletRequest request, HttpServletResponse response, String surveyName) {
        String additional = "";
        ReportingConfig conf = ressources.getReportingConfig(surveyName);
        String ignoredIds = request.getParameter("ignoreids");
        String displayedTotal = request.getParameter("total");
        String displayedCurrent = request.getParameter("current");
        String displayedCancelled = request.getParameter("cancelled");

        if (ignoredIds == null) ignoredIds = "";
        if (displayedTotal == null) displayedTotal = "";
        if (displayedCurrent == null) displayedCurrent = "";
        if (displayedCancelled == null) displayedCancelled = "";

        // Only word characters and whitespace, with the empty string allowed, so no ignored IDs is
        // valid input.
        final Pattern r = Pattern.compile("^[\\w\\s]*$");

        if (!r.matcher(ignoredIds).matches())
            additional += "Invalid input for 'Ignored IDs'.";
        // Each of the three labels must be non-empty; messages accumulate, separated by <br>.
        if (displayedTotal.isEmpty()) {
            if (!additional.isEmpty())
                additional += "<br>";
            additional += "Invalid input for 'Total'.";
        }
        if (displayedCurrent.isEmpty()) {
            if (!additional.isEmpty())
                additional += "<br>";
            additional += "Invalid input for 'Current'.";
        }
        if (displayedCancelled.isEmpty()) {
            if (!additional.isEmpty())
                additional += "<br>";
            additional += "Invalid input for 'Cancelled'.";
        }

        List<String> ignored = new LinkedList<>();
        // Splits on single whitespace after trimming, so "a  b" gives [a, "", b] and the empty
        // entry is dropped.
        for (String entry : ignoredIds.trim().split("\\s"))
            if (!entry.isEmpty())
                ignored.add(entry);
        // The config is updated even when validation failed, so the redisplayed page shows what
        // was entered; it is only saved when there are no errors.
        conf.setIgnoredIds(ignored);
        conf.setTotalLabel(displayedTotal);
        conf.setCurrentLabel(displayedCurrent);
        conf.setCancelledLabel(displayedCancelled);

        LinkedHashMap<String, String> overrides = new LinkedHashMap<>();

        String desc;
        int u = 1;
        String codes;
        // Reads finished1/finishcodes1, finished2/finishcodes2 and so on until the first missing
        // index; with finished1 and finished3 present, only group 1 is read.
        while ((desc = request.getParameter("finished" + u)) != null) {
            if ((codes = request.getParameter("finishcodes" + u)) == null)
                codes = "";

            if (desc.isEmpty()) {
                if (!additional.isEmpty())
                    additional += "<br>";
                additional += "Missing input for 'Description'.";
            }

            // Codes must be non-empty and pass ReportingConfig.isValidCodes.
            if (codes.isEmpty() || !ReportingConfig.isValidCodes(codes)) {
                if (!additional.isEmpty())
                    additional += "<br>";
                additional += "Invalid values.";
            }

            // A repeated description replaces the earlier codes while keeping the first position,
            // since LinkedHashMap keeps insertion order on overwrite.
            overrides.put(desc, codes);
            u++;
        }

        conf.setFinishCodes(overrides);
        // Any accumulated message means an error; on success the message is replaced by the
        // confirmation before saving.
        boolean error = !additional.isEmpty();
        if (!error) {
            additional = "Settings saved.";
            ressources.saveReportingConfig(surveyName, conf);
        }
        showReportingSetup(response, surveyName, additional, error, false, conf);
    }
    
    /**
     * Updates one feedback entry when fid is given, then sends the survey's full feedback list.
     */
    public final void editFeedback(HttpServletRequest request, HttpServletResponse response, String surveyName){
        String message = null;
        boolean flag = true;
        String stringID = request.getParameter("fid");

        // Without fid nothing is updated; the page carries a null message and success true.
        if (!JsonParser.isAnyEmpty(new String[]{stringID})) {
            message = "Feedback sent!";
            try{
                long id = Long.parseLong(stringID);
                // The done checkbox counts by presence; a non-numeric fid throws in parseLong and
                // is reported as an unexpected error.
                boolean flagChecked = request.getParameter("done") != null;
                String comment = request.getParameter("comment");
                if (!ressources.updateFeedback(surveyName, id, flagChecked, comment)) {
                    message = "An unexpected error occured.";
                    flag = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                message = "An unexpected error occured.";
                flag = false;
            }
        }

        FeedbackPage page = new FeedbackPage(surveyName);
        page.setMessage(message);
        page.setSuccess(flag);
        page.setList(ressources.getFeedbacks(surveyName));

        sendJson(response, page);
    }
    /**
     * Shows the reporting setup page from the stored config without a message.
     */
    public final void editReporting(HttpServletResponse response, String surveyName) {
        showReportingSetup(response, surveyName, "", false, false, null);
    }

    /**
     * Shows the stored config with a message; alarm marks the message as an error.
     */
    public final void editReporting(HttpServletResponse response, String surveyName, String startMessage, boolean alarm) {
        showReportingSetup(response, surveyName, startMessage, alarm, false, null);
    }

    /**
     * Builds the reporting setup page; overrideConf lets callers display an unsaved config,
     * otherwise the stored one is read.
     */
    private void showReportingSetup(HttpServletResponse response, String surveyName, String startMessage, boolean alarm, boolean refresh, ReportingConfig overrideConf) {
        ReportingSetupPage page = new ReportingSetupPage();
        page.setAlarm(alarm);
        page.setRefresh(refresh);
        // Empty or null messages are left off the page.
        if (!JsonParser.isAnyEmpty(new String[]{startMessage}))
            page.setMessage(startMessage);
        page.setReportingOptions(ressources.getReportingOptions(surveyName, new ReportingDefaults()));

        ReportingConfig conf = overrideConf != null ? overrideConf: ressources.getReportingConfig(surveyName);
        page.setConfig(conf);
        if (conf.getUsers() != null)
            for (ReportingUserFilter ruf: conf.getUsers().values()) {
                String f;
                // A user filter's tab file is listed as missing when it is null, or when it is not
                // "a.tab" and does not exist for the survey; "a.tab" is accepted without a file
                // check.
                if ((f = ruf.getTabFile()) == null || (!f.equals("a.tab") && !ressources.tabFileExists(surveyName, f)))
                    page.addMissingTabFile(ruf.getTabFile());
            }

        sendJson(response, page);
    }

    public final void editSurvey(HttpServletResponse response, LoginID login, String surveyName, String comment) {
        showEditSurvey(response, login, surveyName, comment, false);
    }
    
    /**
     * Builds the survey settings page; with fromZipExport a project file is also created for
     * download.
     */
    private void showEditSurvey(HttpServletResponse response, LoginID login, String surveyName, String comment, boolean fromZipExport) {
        EditSurveyPage page = new EditSurveyPage(surveyName);
        page.setMessage(comment);
        // Only admins receive the admin flag and the server list.
        if (login.isAdmin()) {
            page.setAdmin(true);
            page.setServerList(ressources.getServers());
        }
        page.setSettings(ressources.getSurveySettings(surveyName));
        page.addBackups(ressources.getBackups(surveyName));
        page.setTriggerDownload(fromZipExport);
        // Deletion is offered only when a survey path is configured and the name is not reserved.
        page.setDeletable(server.getSurveyPath() != null && !ressources.isReservedName(surveyName));
        page.setOfferArchiving(server.getArchive() != null);

        if (fromZipExport) {
            try {
                // The project file is written into the temp directory and only its name is sent;
                // any exception replaces the page message with the export failure text.
                File out = ressources.createProjectFile(surveyName, ressources.getTempDir().getAbsolutePath(), true, ".qp", true);

                page.setDownloadTmpFile(out.getName());
            } catch (Exception ex) {

                page.setMessage("Export failed. An error occured during creation of the GESS Q. Project File.");
            }
        }

        sendJson(response, page);
    }

    public final void editNativeLang(HttpServletResponse response, LoginID login, String surveyName, boolean colmapPage) {
        showEditNativeLang(response, login, surveyName, colmapPage, null);
    }

    /**
     * Sends all native texts of the survey's project, optionally writing the used ones into a
     * downloadable nativelang.lrs.
     */
    private void showEditNativeLang(HttpServletResponse response, LoginID login, final String surveyName, boolean colmapPage, String transmittedMessage) {
        Project project = null;
        try {
            // A database failure answers with the translation main page, not the native language
            // page.
            project = database.findProject(surveyName);
        } catch (PersistenceException e) {
            showTranslationMain(response, surveyName, login, "An unexpected error occured during database access.", false);
            return;
        }
        if (project == null) {
            // With no project the page is built from null texts, so the client shows an empty
            // list.
            EditNativeLangPage page = new EditNativeLangPage(null);
            sendJson(response, page);
            return;
        }

        List<NativeText> texts = project.getNativeTexts();
        // Sorts the list returned by getNativeTexts in place, which also fixes the line order of
        // the export file.
        Collections.sort(texts, new NativeTextNameComparator());

        LineFile threecols = new LineFile();
        // Every text is detached from its project and translations for serialization; only used
        // texts go into the export, as "name text" lines.
        for (NativeText entity : texts) {
            entity.setProject((Project) null);
            entity.getContent().setTranslations((List) null);

            if (colmapPage) {
                if (entity.isUsed())
                    threecols.addLine(entity.getName() + " " + entity.getContent().getText());
            }
        }
        EditNativeLangPage page = new EditNativeLangPage(texts);
        if (!JsonParser.isAnyEmpty(new String[]{transmittedMessage}))
            page.setMessage(transmittedMessage);
        page.setExport(colmapPage);
        if (colmapPage) {
            // The page carries the temp file name; it lists all texts, used or not.
            File out2 = ressources.getTempFile("nativelang.lrs");

            threecols.save(out2.getAbsolutePath(), "UTF-8");
            page.setFileName(out2.getName());
        }

        sendJson(response, page);
    }

    public final void editVarInc(HttpServletResponse response, String surveyName, boolean enableDownload) {
        // Sends the var.inc lines and settings; with enableDownload a UTF-8 temp copy is written
        // and its name added.
        LineFile lines = ressources.getVarIncLines(surveyName);
        String[] rows = lines == null ? null : lines.getLines();

        EditVarIncPage page = new EditVarIncPage(rows);
        page.setExport(enableDownload);
        page.setSettings(ressources.getVarIncSettings(surveyName));
        if (enableDownload && lines != null) {
            File out2 = ressources.getTempFile("var.inc");
            lines.save(out2.getAbsolutePath(), "UTF-8");

            page.setFileName(out2.getName());
        }

        sendJson(response, page);
    }

    /**
     * Shorthand for exporting to a data file rather than a database table.
     */
    public final void exportData(HttpServletRequest request, HttpServletResponse response, LoginID login, String surveyName, boolean exportRequest, boolean askExportedFiles) {
        exportData(request, response, login, surveyName, exportRequest, askExportedFiles, false);
    }

    /**
     * Prepares the survey's data, optionally exports it to a file or database table, and sends the
     * export page with counts, colmap, settings and a log.
     */
    public final void exportData(HttpServletRequest request, HttpServletResponse response, LoginID login, String surveyName, boolean exportRequest, boolean askExportedFiles, boolean writeToTab) {
        Progress progress = createProgress(request, "Preparing data...");
        // The snapshot is read at the start, before rebuildData or prepareData runs for this
        // request.
        Snapshot existingSnapshot = ressources.getSnapshot(surveyName);
        LineFile colmap = ressources.getColmap(surveyName);

        // A dummy interview supplies the questionnaire used for the table export and the export
        // variable list.
        HtmlSurveyPage survey = server.createDummyInterview(surveyName, (String[]) null, (String) null);
        List<String> output;
        SurveyScript interview = survey.getQuestionnaire();

        output = new LinkedList<String>();
        // Without colmap lines no data is prepared and the progress is removed at once;
        // askExportedFiles forces a full rebuild, otherwise prepareData runs.
        if (colmap == null || colmap.getLineCount() <= 0) {
            server.removeProgress(progress);
        } else if (askExportedFiles) {
            ressources.rebuildData(surveyName, progress, output);
        } else {
            ressources.prepareData(surveyName, progress, output);
        }

        ExportDataPage page = new ExportDataPage(surveyName);
        page.applyUserRights(login);
        page.setTriggerDownload(false);

        if (exportRequest) {
            File exportedFile = null;
            if (writeToTab) {
                String tabName = request.getParameter("tabname");
                try {
                    // Any exception, from a non-numeric db parameter or from exportToDbTable, is
                    // logged to the page as "Invalid request.".
                    Integer db = Integer.parseInt(request.getParameter("db"));
                    exportedFile = ressources.exportToDbTable(interview, db, tabName, output);
                } catch (Exception e) {
                    output.add("Invalid request.");
                }
            } else {
                boolean writeOnlyCompleted, addStatus;
                String strCmpl = request.getParameter("cmpl");
                // Both options are on only for the exact value "1"; any other value or a missing
                // parameter means off.
                writeOnlyCompleted = strCmpl != null && strCmpl.equals("1");
                String strAddStatus = request.getParameter("addtag");
                addStatus = strAddStatus != null && strAddStatus.equals("1");
                String strDescription = request.getParameter("description");
                if (strDescription == null)
                    strDescription = "";
                String[] strAdditional = request.getParameterValues("additional");
                String[] strExclusion = request.getParameterValues("exclusion");
                DATAFILEFORMAT fmt = Ressources.parseDataFileFormat(request.getParameter("type"));
                // A second dummy page, built with the request's server name, supplies the
                // questionnaire for the file export.
                HtmlSurveyPage dummy = new HtmlSurveyPage(server, request.getServerName(), surveyName, "9999", "99990001", "", "", "dummy", null, null);
                exportedFile = ressources.exportDataFile(dummy.getQuestionnaire(), fmt, writeOnlyCompleted, addStatus, strDescription, strExclusion, strAdditional, output);
            }

            // The download is triggered only when an export produced a file that exists.
            if (exportedFile != null && exportedFile.exists()) {
                page.setDownloadTmpFile(exportedFile.getName());
                page.setTriggerDownload(true);
            }
        }
        // count is shown as completed and total as cancelled, so the page total is their sum; e.g.
        // 80 and 20 give 100.
        page.setTotal(existingSnapshot.count + existingSnapshot.total);
        page.setNumCompleted(existingSnapshot.count);
        page.setNumCancelled(existingSnapshot.total);
        page.setColmap(colmap);
        page.setColmapLastModified(ressources.getColmapLastModified(surveyName));
        page.setVarIncSettings(ressources.getVarIncSettings(surveyName));
        page.setNumIgnored(ressources.getNumIgnored(surveyName));
        
        // Tags are serialized to strings and set only when at least one exists.
        final List<OpenMediaExportTag> tags = ressources.getOpenMediaTags(surveyName);

        if (tags.size() > 0) {
            List<String> serialized = new LinkedList<>();
            for (OpenMediaExportTag tag : tags)
                serialized.add(tag.serialize());
            page.setExportTags(serialized);
        }
        
        page.setExportVariables(survey.getQuestionnaire().getExportVariables());
        page.setDbTables(ressources.getDatabases());

        page.setErrLog(output);
        sendJson(response, page);

    }

    /**
     * Expands the survey script into JSON, applying the chosen define files and whitelist and
     * loading each requested lrs file.
     */
    public final void expandScript(HttpServletRequest request, HttpServletResponse response, String surveyName) {
        String[] strLrsFiles = request.getParameterValues("lrs");
        String[] strQcFiles = request.getParameterValues("define");
        String whitelist = request.getParameter("whitelist");
        boolean markText = request.getParameter("textreplacements") != null;
        List<String> errors = new LinkedList<String>();
        HtmlSurveyPage dummy = new HtmlSurveyPage(server, "", surveyName, "9999", "99990001", "", "", "dummy", strQcFiles, whitelist);

        if (strLrsFiles != null) {
            // Each lrs name is added to the list handed to toJson and then loaded into the
            // questionnaire, in request order.
            for (int i = 0; i < strLrsFiles.length; i++) {
                errors.add(strLrsFiles[i]);
                dummy.getQuestionnaire().loadFile(strLrsFiles[i]);
            }
        }
        sendJson(response, dummy.toJson(errors, markText));
    }

    /**
     * Sends a bare error page carrying only the message.
     */
    public static void sendError(HttpServletResponse response, String message) {
        ErrorPage page = new ErrorPage();
        page.setMessage(message);
        sendJson(response, page);
    }

    /**
     * Same page as editSurvey, with no comment, plus creation of a project file for download.
     */
    public final void exportSurvey(HttpServletResponse response, LoginID login, String surveyName) {
        showEditSurvey(response, login, surveyName, null, true);
    }

    /**
     * Resolves a respondent ID to its case number; the ID must match exactly one case.
     */
    public final void getCaseId(HttpServletRequest request, HttpServletResponse response, String surveyName) {
        ResponseFrame page;
        final String respid = request.getParameter("respid");
        if (JsonParser.isAnyEmpty(new String[]{respid})) {
            sendJson(response, new ResponseFrame("Bad request."));
            return;
        }
        List<DataIdentifier> hits = ressources.findCasesByRespId(surveyName, respid);
        if (hits.isEmpty()) {
            sendJson(response, new ResponseFrame("No such case."));
            return;
        }
        // More than one match is refused, so a case number is returned only for a unique respid.
        if (hits.size() != 1) {
            sendJson(response, new ResponseFrame("Respid not unique."));
            return;
        }

        /* success */
        page = new ResponseFrame(true);
        DataIdentifier hit = hits.get(0);
        page.setLfd(hit.lfd);
        sendJson(response, page);
    }

    /**
     * Writes the survey's translations for one language as <LANGUAGE>.lrs, one "name translation"
     * line per used, translatable text.
     */
    public final void langToLrs(HttpServletRequest request, HttpServletResponse response, String surveyName, LoginID login) {
        LANGUAGE language;
        try {
            language = LANGUAGE.valueOf(request.getParameter("language"));
        } catch (Exception e) {
            showTranslationMain(response, surveyName, login, "Please select the native language of your script.", false);
            return;
        }

        Project project = null;
        try {
            project = database.findProject(surveyName);
        } catch (PersistenceException e) {
            showTranslationMain(response, surveyName, login, "An unexpected error occured during database access.", false);
            return;
        }

        if (project == null) {
            showTranslationMain(response, surveyName, login,
                    "The survey could not be found. Maybe it has already been deleted.<br>You are redirected to the main page in 3 seconds.", false);
            return;
        }

        LineFile threecols = new LineFile();

        List<NativeText> texts = project.getNativeTexts();
        // Sorts the project's text list in place, so the lrs lines are ordered by the comparator.
        Collections.sort(texts, new NativeTextNameComparator());

        for (NativeText entity : texts)
            if (entity.isUsed())
                if (entity.isTranslatable()) {
                    // Texts without a translation in this language are skipped.
                    if (entity.getContent().getTranslation(language) == null) {
                        continue;
                    }
                    // Line breaks of any kind become spaces so each entry stays on one line:
                    // "a\r\nb" becomes "a b"; an empty result adds no line.
                    String transl = entity.getContent().getTranslation(language).getText().replaceAll("\\r\\n|\\r|\\n", " ");
                    if (transl.length() > 0)
                        threecols.addLine(entity.getName() + " " + transl);
                }
        ressources.saveRessourceFile(surveyName, language.name() + ".lrs", threecols, "UTF-8");

        showTranslationMain(response, surveyName, login);
    }

    /**
     * Imports an uploaded lrs file as translations for one language, answering with the
     * translation main page.
     */
    public final void lrsToTranslation(HttpServletRequest request, HttpServletResponse response, String surveyName, LoginID login) {
        /* language */
        LANGUAGE language;
        try {
            language = LANGUAGE.valueOf(request.getParameter("language"));
        } catch (Exception e) {
            showTranslationMain(response, surveyName, login, "Bad request.(!language)", false);
            return;
        }

        if (!AdminHandler.isMultipart(request)) {
            showTranslationMain(response, surveyName, login, "Bad request.(!multipart)", false);
            return;
        }

        // The presence of "overwriteassigned" lets the import replace existing translations; its
        // value is ignored.
        boolean overwrite = request.getParameter("overwriteassigned") != null;

        Part file = AdminHandler.getFirstUpload(request);
        if (file == null) {
            showTranslationMain(response, surveyName, login, "Bad request.(!file)", false);
            return;
        }

        InputStream input = null;
        try {
            input = file.getInputStream();
        } catch (IOException e) {
        }

        String message;
        try {
            // The message returned by importTranslations is shown as a success message.
            message = database.importTranslations(surveyName, input, language, overwrite);
        } catch (PersistenceException e) {
            showTranslationMain(response, surveyName, login, "An unexpected error occured during database access.", false);
            return;
        }

        showTranslationMain(response, surveyName, login, message, true);
    }

    /**
     * Sends the idle limit shown by the status page.
     */
    public final void showServerStatus(HttpServletResponse response) {
        ServerStatusPage page = new ServerStatusPage();
        page.setMaxIdleSeconds(server.getMaxIdleSeconds());
        sendJson(response, page);
    }

    /**
     * Sends live server status, listing only the open views whose script is in the logged-in
     * user's survey list.
     */
    public final void sendServerStatusData(HttpServletResponse response, LoginID login) {
        try {
            ServerStatusData status = new ServerStatusData(server);
            ViewRegistry reg = server.getSessionTracker();
            status.setAddedCount(reg.getAddedCount());

            LineFile myScripts = ressources.getSurveyList(login, false);

            // Views of surveys outside the user's list are counted in the added total but not
            // listed.
            for (HtmlSurveyPage view : reg.listViews())
                if (myScripts.containsLine(view.getScriptName()))
                    status.addView(view);
            sendJson(response, status);
        } catch (Exception e) {
            // Any exception is only printed, and the client then receives no body.
            e.printStackTrace();
        }
    }

    public final void createSurvey(HttpServletRequest request, HttpServletResponse response, LoginID login, boolean createRequest) {
        showNewSurvey(request, response, login, null, createRequest);
    }
    
    /**
     * Serves the new-survey form and, with createRequest, validates the input and creates the
     * survey.
     */
    private void showNewSurvey(HttpServletRequest request, HttpServletResponse response, LoginID login, String transmittedMessage, boolean createRequest) {
        NewSurveyPage page = new NewSurveyPage();
        if (transmittedMessage != null)
            page.setMessage(transmittedMessage);
        // Only admins get the creation and transfer flags and the creation info and settings.
        if (login.isAdmin()) {
            page.setCreatable(server.getSurveyPath() != null);
            page.setTransferable(server.getArchive() != null);
            page.setCreationInfo(ressources.getCreationInfo());
            page.setCreationSettings(ressources.getCreationSettings());
        }
        List<String> models = ressources.getModels();
        page.setModels(models);
        // The first model is preselected when any model exists.
        if (models.size() > 0)
            page.setModel(page.getModels().get(0));
        if (!createRequest) {
            sendJson(response, page);
            return;
        }
        // Missing parameters become empty strings, so the form is redisplayed with what was
        // entered.
        String _name = request.getParameter("name");
        String _title = request.getParameter("title");
        String _model = request.getParameter("model");

        if (_name == null)
            _name = "";
        if (_title == null)
            _title = "";
        if (_model == null)
            _model = "";

        page.setName(_name);
        page.setTitle(_title);
        page.setModel(_model);

        // Name must be non-blank and consist of word characters only; \w without flags also admits
        // the underscore.
        if (_name.trim().length() == 0 || !_name.matches("^[\\w]*$")) {
            page.setMessage("Please only use a-z A-Z 0-9 without any spaces.");
            sendJson(response, page);
            return;
        }

        if (ressources.surveyExists(_name) || ressources.isReservedName(_name)) {
            page.setMessage("A survey with this name already exists.");
            sendJson(response, page);
            return;
        }

        // The model list is read again, so a model removed since the form was shown is refused.
        if (!ressources.getModels().contains(_model)) {

            page.setMessage("The chosen model is missing.");
            sendJson(response, page);
            return;
        }

        // The success message depends on the result of createSurvey.
        page.setCreated(ressources.createSurvey(_name, _title, _model, login));
        page.setMessage(page.isCreated() ? "Survey created successfully.<br>The main menu will refresh in 3 seconds." : "Survey couldn't be created.");
        sendJson(response, page);
    }

    /**
     * Returns the progress registered under the uuid; an unknown or already removed uuid yields a
     * new Progress marked finished.
     */
    public final void sendProgress(HttpServletRequest request, HttpServletResponse response) {
        final String uuid = request.getParameter("uuid");
        Progress output;
        if ((output = server.getProgress(uuid)) == null) {
            output = new Progress("Preparing data...");
            output.setFinished(true);
        }
        sendJson(response, output);
    }

    /**
     * Registers the progress with the handler only when the request carries a uuid; otherwise the
     * object stays local and callers can still update it without checking.
     */
    private Progress createProgress(HttpServletRequest request, String title) {
        final String uuid = request.getParameter("uuid");
        Progress progress = new Progress(title);
        if (!JsonParser.isAnyEmpty(new String[]{uuid})) {
            progress.setUuid(uuid);
            server.putProgress(progress);
        }
        return progress;
    }

    /**
     * Regenerates colmap.lst from the survey script, saves it, then rebuilds var.inc and the
     * survey data.
     */
    public final void rebuildColmap(HttpServletRequest request, HttpServletResponse response, String surveyName) {
        Progress progress = createProgress(request, "Rebuilding data...");

        LineFile lines = ressources.getColmap(surveyName);
        String[] rows = lines == null ? null : lines.getLines();

        EditColmapPage page = new EditColmapPage(rows);

        List<String> out = new LinkedList<String>();
        // The dummy page parses the script and supplies its column map; an empty map means no
        // usable script.
        HtmlSurveyPage dummy = new HtmlSurveyPage(this.server, request.getServerName(), surveyName, "9999", "99990001", "", "", "dummy", null, null);
        Colmap colmap = dummy.getColumnMap();
        if (colmap.isEmpty()) {
            page.setMessageType(MSG_TYPE.ERROR);
            page.setMessage("Couldn't create colmap.lst.<br>Please check if a valid script exists for this project.");
            sendJson(response, page);
            server.removeProgress(progress);
            return; // invalid colmap
        }

        LineFile table = colmap.toTable();
        // Each error path removes the progress itself before returning.
        if (!ressources.saveColmap(table, surveyName)) {
            page.setMessageType(MSG_TYPE.ERROR);
            page.setMessage("An unexpected error occured.");
            sendJson(response, page);
            server.removeProgress(progress);
            return;
        }

        page.setLines(table.getLines());
        page.setMessage("The file was refreshed on server.");

        // always rebuild after colmap was modified
        server.buildVarInc(surveyName, server.getResources().getVarIncSettings(surveyName));
        // Rebuild messages are collected in out and sent as the page log.
        ressources.rebuildData(surveyName, progress, out);

        page.setLog(out);
        sendJson(response, page);
    }

    /**
     * Builds the native language resources from the script, saves them as <LANGUAGE>.lrs and
     * imports them as the project's native texts.
     */
    public final void rebuildNativeLang(HttpServletRequest request, HttpServletResponse response, LoginID login, String surveyName) {
        /* native language */
        LANGUAGE language;
        try {
            language = LANGUAGE.valueOf(request.getParameter("language"));
        } catch (Exception e) {
            showEditNativeLang(response, login, surveyName, false, "Please select the native language of your script.");
            return;
        }

        // A language already assigned as a target cannot become the native language.
        if (database.getAssignedLanguages(surveyName).contains(language)) {
            showEditNativeLang(response, login, surveyName, false, "This language is already assigned.");
            return;
        }

        // An empty result means no language resources could be built from the script.
        LineFile three = server.buildDefaultLanguage(surveyName);
        if (three.isEmpty()) {
            showEditNativeLang(response, login, surveyName, false, "Couldn't create language ressources.");
            return;
        }

        // The lrs file is saved before the database import, so it stays on disk even if the import
        // fails.
        ressources.saveRessourceFile(surveyName, language.name() + ".lrs", three, "UTF-8");
        try {
            database.importNativeTexts(surveyName, three, language);
        } catch (PersistenceException e) {
            showTranslationMain(response, surveyName, login, "An unexpected error occured during database access.", false);
            return;
        }

        // On success the native language page is rebuilt from the database.
        editNativeLang(response, login, surveyName, false);
    }

    /**
     * Rebuilds var.inc with settings taken from the form and sends the new lines.
     */
    public final void rebuildVarInc(HttpServletRequest request, HttpServletResponse response, String surveyName) {
        boolean deleteHTML, writeComments;

        String deleteHTMLflag = request.getParameter("delete_html");
        // Each checkbox counts only when its value equals its own name.
        deleteHTML = deleteHTMLflag != null && deleteHTMLflag.equals("delete_html");

        String commentsFlag = request.getParameter("write_comments");
        writeComments = commentsFlag != null && commentsFlag.equals("write_comments");

        String lrsfilename = request.getParameter("lrsfile");

        VARINC_TYPE type = Ressources.parseVarIncType(request.getParameter("type"));

        // "Native script" is the selection meaning no language resource file, stored as null.
        if (lrsfilename != null)
            if (lrsfilename.equals("Native script"))
                lrsfilename = null;

        LineFile lines = ressources.getVarIncLines(surveyName);
        String[] rows = lines == null ? null : lines.getLines();

        EditVarIncPage page = new EditVarIncPage(rows);

        // The stored settings are overridden by the form values before buildVarInc uses them.
        VarIncSettings varIncSettings = ressources.getVarIncSettings(surveyName);
        varIncSettings.setDeleteHTML(deleteHTML);
        varIncSettings.setLanguageRessourceFile(lrsfilename);
        varIncSettings.setType(type);
        varIncSettings.setWriteComments(writeComments);

        boolean built = server.buildVarInc(surveyName, varIncSettings);
        if (!built) {
            page.setMessageType(MSG_TYPE.ERROR);
            page.setMessage("Couldn't create var.inc.<br>Please check if a valid script exists for this project.");
            sendJson(response, page);
            return;
        }

        // Lines are read again after the build so the page shows the regenerated file.
        lines = ressources.getVarIncLines(surveyName);
        rows = lines == null ? null : lines.getLines();
        page.setLines(rows);
        page.setMessage("The file was refreshed on server.");

        sendJson(response, page);
    }

    /**
     * Saves translations for a list of native text IDs given as a JSON array in the body, either
     * with new text or by stamping existing translations.
     */
    public final void saveTranslation(HttpServletRequest request, HttpServletResponse response, String surveyName) {
        LANGUAGE language;
        try {
            language = LANGUAGE.valueOf(request.getParameter("language"));
        } catch (Exception e) {
            TranslationsSaved saved = new TranslationsSaved(surveyName, null);
            saved.setMessage("Unknown Language.");
            sendJson(response, saved);
            return;
        }

        TranslationsSaved saved = new TranslationsSaved(surveyName, language);
        saved.setAutotranslation(request.getParameter("auto") != null);

        boolean valid = true;
        List<String> items = new LinkedList<String>();
        // A body that fails to parse is only printed; items then stays the empty list and the
        // request is refused below.
        try {
            items = JsonParser.fromJson(request.getReader(), new TypeToken<List<String>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String message = request.getParameter("text");
        boolean autoTranslate = request.getParameter("timestamp") != null;
        // With "timestamp" only the date of each existing translation is renewed; without it the
        // "text" parameter supplies the new translation for every listed ID.
        saved.setTimestampOnly(autoTranslate);
        // If non auto-translate was requested, we need to know the 'message' content
        if (items == null || items.isEmpty()) {
            valid = false;
        } else {
            // In text mode any empty ID or a missing text marks the whole request invalid, and
            // nothing is saved.
            for (String id : items)
                if (!autoTranslate && (JsonParser.isAnyEmpty(new String[]{id}) || message == null)) {
                    valid = false;
                    break;
                }
        }
        if (!valid) {
            saved.setMessage("Bad request.");
            sendJson(response, saved);
            return;
        }

        for (String id : items) {
            // Each text is saved, then detached from its project and translations only after the
            // TranslationSaved entry was built from it.
            NativeText text = database.findNativeText(surveyName, id);
            if (autoTranslate)
                text.getContent().getTranslation(language).setDate(new Date());
            else
                text.getContent().addTranslation(new Text(message, language));
            database.save(text);
            text.setProject((Project) null);
            saved.addTranslation(new TranslationSaved(text, language));
            text.getContent().setTranslations((List) null);
        }

        TargetLanguage translationStamp;
        // After all texts are saved the language's last-modified stamp is set to now and saved.
        translationStamp = database.findTargetLanguage(surveyName, language);
        translationStamp.setLastModified(new Date());
        database.save(translationStamp);

        sendJson(response, saved);
    }

    /**
     * Changes one variable of a stored case and saves the case.
     */
    public final void saveVariable(HttpServletRequest request, HttpServletResponse response, String surveyName) {

        SaveVariablePage page = new SaveVariablePage();
        page.setSuccess(false);
        final String lfd = request.getParameter("lfd");
        final String varname = request.getParameter("variable");
        final String newval = request.getParameter("newval");

        // The checks run in order: content, case number, variable name, immutable variables,
        // survey, then case existence.
        if (newval == null) {
            page.setMessage("Missing content.");
            sendJson(response, page);
            return;
        }

        if (JsonParser.isAnyEmpty(new String[]{lfd})) {
            page.setMessage("Case number invalid.");
            sendJson(response, page);
            return;
        }

        if (JsonParser.isAnyEmpty(new String[]{varname})) {
            page.setMessage("Unknown variable.");
            sendJson(response, page);
            return;
        }

        // _respid and _caseid, compared case-insensitively, cannot be changed.
        if (varname.equalsIgnoreCase("_respid") || varname.equalsIgnoreCase("_caseid")) {
            page.setMessage("Immutable variable.");
            sendJson(response, page);
            return;
        }

        if (JsonParser.isAnyEmpty(new String[]{surveyName})) {
            page.setMessage("Unknown survey.");
            sendJson(response, page);
            return;
        }

        SurveyInfo existingData = ressources.getCase(surveyName, lfd);
        if (existingData == null) {
            page.setMessage("Case number invalid.");
            sendJson(response, page);
            return;
        }
        // The value is set on the loaded case before saveCase writes it back; the page echoes the
        // variable and value.
        existingData.findVariable(varname).setValue(newval);
        page.setSuccess(ressources.saveCase(existingData));
        page.setValue(newval);
        page.setVariable(varname);
        if (!page.isSuccess())
            page.setMessage("An unexpected error occured.");

        sendJson(response, page);
    }

    /**
     * Parses "code name" lines into the survey's language switch map and saves it in the survey
     * settings.
     */
    public final void setLanguageSwitches(HttpServletRequest request, HttpServletResponse response, String surveyName, LoginID login) {
        String switches = request.getParameter("switches");
        if (JsonParser.isAnyEmpty(new String[]{switches})) {
            showTranslationMain(response, surveyName, login, "Invalid input format. Please try again.", false);
            return;
        }
        boolean error = false;
        LinkedHashMap<String, String> output = new LinkedHashMap<>();
        // Lines may end in \n or \r\n; each is trimmed before splitting on whitespace.
        for (String line : switches.split("\\r?\\n")) {
            line = line.trim();
            String[] split = line.split("\\s+");
            // Each line needs exactly two tokens: "de German" is accepted, while a blank line (one
            // empty token) or "a b c" marks an error; scanning goes on but nothing is saved.
            if (split.length != 2) {
                error = true;
                continue;
            }
            // Example: "de German\nen English" gives {de=German, en=English}; a repeated code
            // keeps its first position with the later name.
            output.put(split[0], split[1]);
        }
        if (error) {
            showTranslationMain(response, surveyName, login, "Invalid input format. Please try again.", false);
            return;
        }

        // The whole switch map is replaced, not merged.
        SurveySettings sett = ressources.getSurveySettings(surveyName);
        sett.setLanguages(output);
        ressources.saveSurveySettings(surveyName, sett);

        showTranslationMain(response, surveyName, login, "Settings saved.", true);
    }
    
    /**
     * Replaces the translator list of one target language with the submitted users who exist and
     * hold the translate right.
     */
    public final void setTranslators(HttpServletRequest request, HttpServletResponse response, String surveyName, LoginID login) {
        List<String> output = new LinkedList<>();
        LANGUAGE language;
        String[] users;
        try {
            language = LANGUAGE.valueOf(request.getParameter("language"));
            users = request.getParameterValues("users");
        } catch (Exception e) {
            showTranslationMain(response, surveyName, login, "Couldn't set translators.", false);
            return;
        }

        // Missing or empty user lists are refused before the database is touched.
        if (users == null || users.length <= 0) {
            showTranslationMain(response, surveyName, login, "Couldn't set translators.", false);
            return;
        }

        // Unknown users and users without the translate right are dropped without a message.
        LoginID _lo;
        for (String _un : users)
            if ((_lo = ressources.findLogin(_un)) != null && _lo.hasRight(USERRIGHT.translate))
                output.add(_un);

        TargetLanguage translationStamp;
        translationStamp = database.findTargetLanguage(surveyName, language);
        translationStamp.setTranslators(output);
        database.save(translationStamp);

        showTranslationMain(response, surveyName, login, "Translators saved.", true);

    }

    /**
     * Sends the survey's start parameters for the interview start form.
     */
    public final void startInterview(HttpServletResponse response, String surveyName, String title) {
        StartInterviewPage page = new StartInterviewPage(surveyName, title);
        SurveySettings sett = ressources.getSurveySettings(surveyName);
        page.setStartParameters(sett.getStartParameters());
        sendJson(response, page);
    }

    /**
     * Shows the translation main page without a message.
     */
    public final void showTranslationMain(HttpServletResponse response, String surveyName, LoginID user) {
        showTranslationMain(response, surveyName, user, null, false);
    }

    /**
     * Builds the translation main page; translators see only their own languages, others also get
     * language switches and translator assignments.
     */
    private void showTranslationMain(HttpServletResponse response, String surveyName, LoginID user, String message, boolean messageStatus) {
        TranslationMainPage page = new TranslationMainPage(surveyName);
        // Empty or null messages leave both message and success unset.
        if (!JsonParser.isAnyEmpty(new String[]{message})) {
            page.setMessage(message);
            page.setSuccess(messageStatus);
        }
        boolean justTranslator = user.hasRole(USERROLE.translator);

        page.setTranslator(justTranslator);
        if (!justTranslator) {
            // Switches from the settings carry their lrs status looked up by code; switches from
            // getLanguages are added after them and the combined list is sorted.
            Map<String, String> langNames = ressources.getSurveySettings(surveyName).getLanguages();

            if (!langNames.isEmpty()) {
                for (String code : langNames.keySet()) {
                    Language _n = new Language();
                    _n.setCode(code);
                    _n.setName(langNames.get(code));

                    _n.setLrsStatus(ressources.getLrsStatus(surveyName, code));
                    page.addHtmlSwitch(_n);
                }
            }
            for (Language lan : ressources.getLanguages(surveyName))
                page.addHtmlSwitch(lan);
            if (page.getHtmlSwitch() != null)
                Collections.sort(page.getHtmlSwitch());

            // Only logins of this survey that hold the translator role are offered for assignment.
            for (LoginID cand : ressources.getSurveyLogins(surveyName))
                if (cand.hasRole(USERROLE.translator))
                    page.addTranslator(cand);
        }

        // A PersistenceException marks the database unavailable; the page is still sent, without
        // project data.
        Project project = null;
        try {
            project = database.findProject(surveyName);
        } catch (PersistenceException e) {
            page.setDatabaseAvailable(false);
        }
        // assemble
        if (project != null) {
            page.setNativeLanguage(project.getNativeLanguage()); // native language

            List<NativeText> texts = project.getNativeTexts();
            if (!texts.isEmpty()) {

                // Whether texts are processed is read from the first native text only.
                page.setTextsProcessed(texts.get(0).getContent().isProcessed());
            }

            // languages
            for (TargetLanguage _stamp : project.getTargetLanguages()) {
                // Each target language carries its last-modified stamp and the status of its
                // <LANGUAGE>.lrs file.
                LANGUAGE lan = _stamp.getLanguage();
                page.setLanguageLastModified(lan, _stamp.getLastModified());
                page.setLrsStatus(lan, ressources.getLrsStatus(surveyName, lan.name() + ".lrs"));

                List<String> names = database.getTranslators(surveyName, lan);

                // A translator sees a language only when listed among its translators; other users
                // see every language.
                if (!justTranslator || names.contains(user.getUserName())) {
                    page.addLanguage(lan);
                }
                if (!justTranslator) {
                    LoginID lo;
                    for (String tname : names) {
                        // Listed translators must be non-empty names, exist as logins and hold the
                        // translate right; each is shown as company/user.
                        if (!JsonParser.isAnyEmpty(new String[]{tname}) && (lo = ressources.findLogin(tname)) != null && lo.hasRight(USERRIGHT.translate)) {
                            page.addLanguageText(lan, lo.getCompany() + "/" + lo.getUserName());
                        }
                    }
                }
            }
        }
        sendJson(response, page);
    }

    /**
     * Replaces the survey's colmap from an uploaded file, rebuilds the data and sends the new
     * lines with the rebuild log.
     */
    public final void uploadColmap(HttpServletRequest request, HttpServletResponse response, String surveyName) {
        Progress progress = createProgress(request, "Rebuilding data...");

        LineFile lines = ressources.getColmap(surveyName);
        String[] rows = lines == null ? null : lines.getLines();
        EditColmapPage page = new EditColmapPage(rows);

        // Each error path sends the current colmap lines with an error message and removes the
        // progress.
        if (!AdminHandler.isMultipart(request)) {
            page.setMessageType(MSG_TYPE.ERROR);
            page.setMessage("Bad request. (!multipart)");
            sendJson(response, page);
            server.removeProgress(progress);
            return;
        }

        Part file = AdminHandler.getFirstUpload(request);
        if (file == null) {
            page.setMessageType(MSG_TYPE.ERROR);
            page.setMessage("Bad request. (!file)");
            sendJson(response, page);
            server.removeProgress(progress);
            return;
        }

        InputStream input = null;
        try {
            input = file.getInputStream();
        } catch (IOException e) {
        }

        // A stream that could not be opened counts the same as a failed import.
        boolean valid = input != null && ressources.importColmap(surveyName, input);
        if (!valid) {
            page.setMessageType(MSG_TYPE.ERROR);
            page.setMessage("An unexpected error occured.");
            sendJson(response, page);
            server.removeProgress(progress);
            return;
        }

        List<String> out = new LinkedList<String>(); // rebuild
        ressources.rebuildData(surveyName, progress, out);

        // Lines are read again after the import so the page shows the uploaded colmap.
        lines = ressources.getColmap(surveyName);
        rows = lines == null ? null : lines.getLines();
        page.setLines(rows);
        page.setLog(out);
        page.setMessage("The file was refreshed on server.");

        sendJson(response, page);
    }

    /**
     * Lists every login with whether it may access the survey; admins are always shown as
     * assigned.
     */
    public final void showUserAssign(HttpServletResponse response, String surveyName) {
        UserAssignPage page = new UserAssignPage(surveyName);

        LinkedList<LoginID> logins = ressources.getAllLogins();
        List<String> onesAssigned = ressources.getSurveySettings(surveyName).getAccess();

        for (LoginID cand : logins)
            page.assignUser(cand, cand.isAdmin() || onesAssigned.contains(cand.getUserName()));

        sendJson(response, page);
    }

    public static void sendJson(HttpServletResponse response, Object data) {
        // The content type is set before getWriter is called, since a servlet response fixes its
        // character encoding when the writer is obtained.
        response.setContentType("application/json");
        try {
            // Serialization happens here, so the page reflects its state at this call; an
            // IOException is swallowed and the client receives nothing.
            response.getWriter().write(JsonParser.toJson(data));
        } catch (IOException e) {
        }
    }

    /**
     * Writes the object's toString without setting a content type; an IOException is swallowed.
     */
    public static void sendText(HttpServletResponse response, Object data) {
        try {
            response.getWriter().write(data.toString());
        } catch (IOException e) {
        }
    }

    public static void writeJson(PrintWriter out, Object data) {
        // Writes JSON to a caller-supplied writer, leaving headers and flushing to the caller.
        out.write(JsonParser.toJson(data));
    }
}
