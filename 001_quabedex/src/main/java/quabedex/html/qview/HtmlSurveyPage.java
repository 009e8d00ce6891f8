/*
 * Holds one respondent's run through a survey script and renders its screens as HTML. The
 * constructor loads the script through the server's resources, builds an HtmlScreenModel from the
 * survey's template, resource files and language links, and wraps all of it in a SurveyScript that
 * does the actual screen work. restoreState or setScreenKey must set screenKey before the render
 * methods run, because they look up the current screen by that key. processSubmission writes
 * _resume and _finished, saves the state, closes the case and renders the end page. Static helpers
 * build HTML fragments such as cells, class lists, inputs and table rows.
 */
package quabedex.html.qview;

import de.jalvivan.q.translation.controller.DatabaseAccess;

import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import quabedex.base.AbstractScreenElement;
import quabedex.base.AsciiDataConverter;
import quabedex.base.Colmap;
import quabedex.base.ExportableItem;
import quabedex.base.GenericVariable;
import quabedex.base.IdGenerator;
import quabedex.base.Interpreter;
import quabedex.base.MultiQuestion;
import quabedex.base.Navigable;
import quabedex.base.NumQuestion;
import quabedex.base.NumericValue;
import quabedex.base.OpenQuestion;
import quabedex.base.PasswordQuestion;
import quabedex.base.QScreen;
import quabedex.base.QuotaEntity;
import quabedex.base.QuotaVariable;
import quabedex.base.RequestParams;
import quabedex.base.ReplaceMap;
import quabedex.base.RessourceAccess;
import quabedex.base.ScreenMessage;
import quabedex.base.ScreenModel;
import quabedex.base.ScreenResult;
import quabedex.base.ScriptEvent;
import quabedex.base.SingleGridQuestion;
import quabedex.base.SingleChoiceQuestion;
import quabedex.base.SurveyInfo;
import quabedex.base.SurveyPageView;
import quabedex.base.SurveyScript;
import quabedex.base.TextBlock;
import quabedex.base.TextQuestion;
import quabedex.base.UploadQuestion;
import quabedex.base.VarIncSettings;
import quabedex.base.Variable;
import quabedex.base.LineFile;
import quabedex.base.MultiGridQuestion;
import quabedex.base.enums.SCREENRENDERREASON;
import quabedex.base.json.export.JsonQuestionnaire;
import quabedex.base.json.model.SurveySettings;
import quabedex.base.misc.JsonParser;
import quabedex.html.qview.HTMLTools.CSSClass;
import quabedex.html.qview.HTMLTools.HTMLTag;
import quabedex.html.server.AdminHandler;

public class HtmlSurveyPage implements SurveyPageView
{
  /**
   * Set only by the longer constructor. processSubmission passes it to addUsage and records usage
   * only when it is non-empty.
   */
  private String surveyId;
  /**
   * Script name, and the key for every resource lookup: template, quotas, colmap, events and
   * finished.msg.
   */
  private String sn;
  /**
   * restoreStateWithFlag overwrites dataKey with the respondent id and pageId with the survey id
   * from SurveyInfo.
   */
  private String dataKey;
  private String pageId;
  private AdminHandler server;

  /**
   * Key into questionnaire.getScreens(). renderScreen, renderPreview, renderCurrent and
   * changeLanguage dereference the looked-up screen directly, so this must name an existing screen
   * before they are called.
   */
  private String screenKey;
  private SurveyScript questionnaire;
  /**
   * createState writes mainBuffer.toString() as the start date and auxBuffer.toString() as the end
   * date. Restoring rebuilds mainBuffer from the stored start date, and each render replaces
   * auxBuffer with a fresh generator.
   */
  private IdGenerator mainBuffer;
  private IdGenerator auxBuffer;
  private String extraInfo;
  /**
   * Wall-clock milliseconds set by startPage and read back through getStartTime.
   */
  private long time1;

  private Interpreter clog;

  /**
   * When true, processSubmission and restoreStateWithFlag skip every write: the event, quota
   * names, saved state, case close, case logs and usage.
   */
  private boolean readOnly;

  /**
   * The same object is handed to SurveyScript. processSubmission casts questionnaire.getRenderer()
   * back to HtmlScreenModel to read the finished screen key.
   */
  private HtmlScreenModel renderer;

  /**
   * Uses the server's error handler as the Interpreter that logs and loads the script.
   */
  public HtmlSurveyPage(AdminHandler server, String surveyId, String sn, String key, String pageId,
                        String jsessionid, String deviceType, String requestUrl, String[] roles,
                        String imageDir)
  {
    this(server, server.getErrorHandler(), surveyId, sn, key, pageId, jsessionid, deviceType, requestUrl,
         roles, imageDir);
  }

  /**
   * The script is loaded with the caller's roles, and the resulting Navigable decides in
   * initialize whether the page is built at all.
   */
  public HtmlSurveyPage(AdminHandler server, Interpreter project, String surveyId, String sn,
                        String key, String pageId, String jsessionid, String deviceType,
                        String requestUrl, String[] roles, String imageDir)

  {
    this.surveyId = surveyId;
    initialize(server,
               project,
               sn,
               key,
               pageId,
               jsessionid,
               deviceType,
               server.getResources().loadScript(sn, project, roles),
               requestUrl,
               roles,
               imageDir);
  }

  private void initialize(AdminHandler server, Interpreter project, String sn, String key,
                          String pageId, String jsessionid, String deviceType, Navigable nav,
                          String requestUrl, String[] roles, String imageDir)
  {
    clog = project;
    // When the script could not be loaded, only clog is set. server, renderer and questionnaire
    // stay null.
    if (nav == null) {
      clog.logDebugText("fatal skript parsing error");
      return;
    }
    this.server = server;
    this.sn = sn;
    this.mainBuffer = new IdGenerator();
    // Until a render or a restore replaces auxBuffer, both fields point to one generator, so
    // createState writes the same value for start and end.
    this.auxBuffer = this.mainBuffer;
    this.pageId = pageId;

    this.dataKey = key;
    
    RessourceAccess rad = server.getResources();
    
    TemplateView view = new TemplateView(rad.loadFile(this.sn, "template.html"));
    Map<String,byte[]> bs =rad.getSurveyResources(sn);
    renderer = new HtmlScreenModel(bs);
    renderer.setTemplate(view);
    // the survey's language switches (file and name, see setlanguageswitches) are the page's
    // language links
    renderer.getLanguages().putAll(rad.getSurveySettings(sn).getLanguages());
    questionnaire = new SurveyScript(this,
                                     renderer,
                                     roles,
                                     imageDir,
                                     this.sn,
                                     key,
                                     this.pageId,
                                     requestUrl,
                                     nav,
                                     server.getServerName(),
                                     jsessionid,
                                     deviceType,
                                     clog);
    // Debug-only check. It removes each script-declared quota from the configured list through
    // QuotaEntity.equals on a name-only entity, then logs what is left. If equality matches by
    // name, configured A, B, C against declared A, C logs "Quota missing in script [B]".
    if (clog.isDebug()) {
      // report quotas that are configured but not declared in the script
      List<QuotaEntity> quotaEntities = server.getResources().getQuotas(sn);
      Map<String, QuotaVariable> legit = this.questionnaire.getQuotaVars();
      for (QuotaVariable i: legit.values()) {
        QuotaEntity entity = new QuotaEntity(i.getName(), 0, 0, "", "");
        quotaEntities.remove(entity);
      }
      for (QuotaEntity e: quotaEntities) {
        clog.logErrorText(String.format("%s [%s]", "Quota missing in script", e.getName()));
      }
    }
  }

  public final void render(PrintWriter writerWrapped, ReplaceMap rm,
                           DatabaseAccess databaseAccess, RequestParams rp, boolean lang)
  {
    // A fresh end-date generator is made for every full render.
    auxBuffer = new IdGenerator();
    questionnaire.writeSurvey(writerWrapped, rm, databaseAccess, rp, lang);
  }

  public final void restoreState(SurveyInfo info, ReplaceMap replaceMap)
  {
    restoreStateWithFlag(info, replaceMap, false);
  }

  /**
   * With lang false and readOnly off, the restore appends a ScriptEvent of kind 3 for this
   * respondent. With lang true, no event is written, and the end date and save date come from the
   * stored info instead.
   */
  public final void restoreStateWithFlag(SurveyInfo info, ReplaceMap replaceMap, boolean lang)
  {
    // Data is applied to the script before the ids and generators are replaced from the same info.
    questionnaire.applyDataEntities(info, replaceMap);
    pageId = info.getSurveyId();
    dataKey = info.getRespId();
    mainBuffer = new IdGenerator(info.getStartDate());
    screenKey = info.getCurrentScreen();
    auxBuffer = new IdGenerator();
    if (!readOnly && !lang) {
      server.getResources().appendEvent(sn, new ScriptEvent(dataKey, pageId, 3, 0, null));
    }
    if (lang) {
      // Replaces the fresh generator from the line above, so a language reload keeps the stored
      // end date.
      auxBuffer = new IdGenerator(info.getEndDate());
      extraInfo = info.getSaveDate();

    }
  }

  public final ScreenModel getScreenModel()
  {
    return renderer;
  }

  public final void renderScreen(PrintWriter writer, ReplaceMap rm, DatabaseAccess d,
                                 RequestParams rp)
  {
    // Stops the duration timer before writing, so the time spent rendering is not counted.
    // renderPreview does the same but writes the screen's extras instead of its questions.
    auxBuffer = new IdGenerator();
    questionnaire.stopDuration();
    QScreen sc = questionnaire.getScreens().get(screenKey);
    sc.writeQuestions(writer, rm, d, rp);
  }

  public final void renderPreview(PrintWriter writer, ReplaceMap rm, DatabaseAccess d,
                                  RequestParams rp)
  {
    auxBuffer = new IdGenerator();
    questionnaire.stopDuration();
    QScreen sc = questionnaire.getScreens().get(screenKey);
    sc.writeExtras(writer, rm, d, rp);
  }

  public final void renderCurrent(PrintWriter writer, DatabaseAccess d, RequestParams rp)
  {
    // Unlike the other render methods, this neither resets auxBuffer nor stops the duration. It
    // renders the block of the main block that has the same key as the current screen.
    QScreen sc = questionnaire.getScreens().get(screenKey);
    questionnaire.mainBlock.findBlock(screenKey).render(writer, sc, true, clog, d, rp);
  }

  @Override
  public final void setScreenKey(String key)
  {
    this.screenKey = key;
  }

  @Override
  public final void processSubmission(boolean completed, ScreenResult submitResult,
                                      boolean runCompletedAction, boolean duplicate, boolean finish,
                                      boolean livemodel, PrintWriter textWriter)
  {
    questionnaire.updateFinishTime();
    // The exit code comes from submitResult only when it carries messages. Otherwise a completed
    // case gets the script's completed code and an incomplete one gets 0. For example, completed
    // with no messages and a default of 5 gives 5, and incomplete with two messages and exitCode 7
    // gives 7.
    int liveResultExitCode = 0;
    boolean exitCodeSet = false;
    if (submitResult != null) {
      exitCodeSet = submitResult.messages != null
                                   && submitResult.messages.size() > 0;
      if (exitCodeSet) {
        liveResultExitCode = submitResult.exitCode;
      }
    }
    int defaultCode = questionnaire.getCompletedExitCode();
    int exitCode = completed && !exitCodeSet ? defaultCode : liveResultExitCode;
    int resume = completed ? 0 : 1;
    // _resume is 0 for a completed case and 1 otherwise. Both variables are set before
    // runCompletedAction so the action can read them.
    GenericVariable resumeVar = questionnaire.getVariable("_resume");
    resumeVar.setValue(new NumericValue(resume));
    GenericVariable finishedVar = questionnaire.getVariable("_finished");
    finishedVar.setValue(new NumericValue(exitCode));
    if (runCompletedAction) {
      questionnaire.runCompletedAction();
    }
    if (duplicate) {
      questionnaire.incrementBreakCount();
    }
    // finished is read back from _resume after the completed action, so a change the action makes
    // to _resume decides finished, not the completed flag. A value of 0.4 rounds to 0 and counts
    // as finished.
    boolean finished = (int) Math.round(resumeVar.getValue().value) != 1;
    if (!readOnly) {
      if (completed) {
        questionnaire.saveQuotaNames();
      }
      if (server.isLicenseChecked()) {
        SurveyInfo info = createState(finished);
        // The state is marked as last screen only if the script has no data-write condition and
        // the case is finished.
        boolean lastScreen = !questionnaire.hasDataWriteCondition() && finished;
        server.getResources().saveState(info, lastScreen);
      }
      if (!livemodel) {
        server.resourcesForState(questionnaire).closeCase(sn, dataKey, finished);
        // _finished is read again so the logged exit code reflects any change made after it was
        // set above.
        exitCode = (int) Math.round(finishedVar.getValue().value);
        if (finished) {
          server.logCaseFinished(sn, pageId, dataKey, exitCode, screenKey);
        } else {
          server.logCaseSkipped(sn, pageId, dataKey, exitCode, screenKey);
        }
      }
    }
    if (finish) {
      NumericValue nv = finishedVar.getValue();
      HtmlScreenModel ren = (HtmlScreenModel) questionnaire.getRenderer();
      QScreen screen = null;
      // The finished screen key comes from the template model. If that key is missing or names no
      // screen, screen stays null and the fallback below runs.
      String currentScreenKey = ren.getFinishedScreen();
      if (currentScreenKey != null) {
        screen = questionnaire.getScreens().get(currentScreenKey);
        if (screen != null) {
          screen.render(textWriter, submitResult, SCREENRENDERREASON.finished, nv);
        }
      }
      if (screen == null) {
        // no finish screen in the template: fall back to the finished message
        LineFile finish2 = server.getResources().loadFile(sn, "finished.msg");
        HtmlScreen dc = new HtmlScreen(null, questionnaire);
        TextBlock tb = questionnaire.createTextElement("_finishedmsg",
                                                       finish2 != null ? finish2.toString() : "");
        tb.init(questionnaire);
        String r = "";
        if (submitResult != null) {
          // Kind-4 messages are joined with <br>, so "A" and "B" become "A<br>B". No submitResult
          // leaves the string empty.
          List<ScreenMessage> entries = submitResult.getMessages(4, null);
          for (Iterator<ScreenMessage> it = entries.iterator(); it.hasNext(); ) {
            ScreenMessage re = it.next();
            r += re.text;
            if (it.hasNext()) {
              r += "<br>";
            }
          }
        }
        clog.writeFinishedMessage(dc,
                                  textWriter,
                                  tb.toString(),
                                  r,
                                  sn,
                                  questionnaire.getFinishForwardTarget(),
                                  nv);
      }
    }
    if (!livemodel) {
      // A live-model call, as made by refresh, keeps the page registered with the server and
      // records no usage.
      server.forgetCase(this);
      // Usage is recorded only when not read-only and for a page with a server name (surveyId).
      if (!readOnly && !JsonParser.isAnyEmpty(new String[]{surveyId})) {
        // _duration holds seconds, addUsage takes milliseconds
        double duration = questionnaire.getVariable("_duration")
                                       .getValue().value;
        server.addUsage(surveyId, sn, pageId, duration * 1000.0, finished);
      }
    }
  }

  /**
   * Saves the current answers as an unfinished case without closing it or rendering anything. It
   * runs only when the license is checked, and any exception is printed and swallowed.
   */
  @Override
  public final void refresh()
  {
    if (server.isLicenseChecked()) {
      try {
        processSubmission(false, null, false, false, false, true, null);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * The language file is loaded first so that the current screen re-renders in the new language,
   * after its viewing time has been recorded.
   */
  public final void changeLanguage(String languageCode, PrintWriter logWriter)
  {
    questionnaire.loadFile(languageCode);
    QScreen screen = questionnaire.getScreens().get(screenKey);
    screen.recordViewingTime();
    screen.render(logWriter, null, SCREENRENDERREASON.changelanguage, null);
  }

  @Override
  public final String getDataKey()
  {
    return dataKey;
  }

  @Override
  public final String getScriptName()
  {
    return sn;
  }

  public final void setPageId(String pageId)
  {
    this.pageId = pageId;
  }

  @Override
  public final SurveyScript getQuestionnaire()
  {
    return questionnaire;
  }

  public final void startPage(String jsessionid)
  {
    time1 = System.currentTimeMillis();
    questionnaire.setJSessionId(jsessionid);
  }

  public final long getStartTime()
  {
    return time1;
  }

  /**
   * The break count and finished flag go into the state alongside the two generator strings.
   */
  public final SurveyInfo createState(boolean finished)
  {
    String startDate = mainBuffer.toString();
    String endDate = auxBuffer.toString();
    return new SurveyInfo(questionnaire,
                          screenKey,
                          startDate,
                          endDate,
                          dataKey,
                          questionnaire.getBreakCount(),
                          finished);
  }

  @Override
  public final boolean isLive()
  {
    return server.isLicenseChecked();
  }

  @Override
  public final RessourceAccess getResources()
  {
    return server.getResources();
  }
  
  @Override
  public final RessourceAccess getScreenResources()
  {
    return server.resourcesForState(questionnaire);
  }

  @Override
  public final RessourceAccess getResourcesFor(SurveySettings settings)
  {
    return server.resourcesForSettings(settings);
  }

  /**
   * Returns an empty LineFile when the survey has no colmap. Otherwise the export variables are
   * written using the converter's formats and the language resource file from the settings.
   */
  public final LineFile buildLanguageSettings(VarIncSettings vis)
  {
    LineFile lf = new LineFile();
    LineFile projectFile = server.getResources().getColmap(sn);
    String language = vis.getLanguageRessourceFile();
    if (projectFile != null) {
      AsciiDataConverter converter = new AsciiDataConverter(
                                                            server.getResources(),
                                                            projectFile);
      questionnaire.writeExportVariables(vis, lf, converter.getFormats(), language);
    }
    return lf;
  }

  public final JsonQuestionnaire toJson(List<String> languages, boolean smalljson)
  {
    return new JsonQuestionnaire(questionnaire, languages, true, smalljson);
  }

  public final Colmap getColumnMap()
  {
    return questionnaire.buildColmap();
  }

  public final LineFile getMessages()
  {
    return questionnaire.buildTextExport();
  }

  /**
   * Timeout path: it runs the script's timeout action, saves the current screen's timeout, and
   * submits the case as incomplete. duplicate=true raises the break count, and livemodel=false
   * closes the case and forgets the page.
   */
  public final void advance()
  {
    questionnaire.runTimeoutAction();
    QScreen screen = questionnaire.getScreen(screenKey);
    if (screen != null) {
      screen.saveTimeout();
    }
    processSubmission(false, null, false, true, false, false, null);
  }

  public final void closeScreen()
  {
    // getScreen may return null for an unknown key, so onLoad runs only when the current screen
    // exists.
    QScreen screen = questionnaire.getScreen(screenKey);
    if (screen != null) {
      screen.onLoad();
    }
  }

  @Override
  public final String getBaseUrl()
  {
    return server.getImprintUrl();
  }

  public final IdGenerator getMainBuffer()
  {
    return mainBuffer;
  }
  
  public final IdGenerator getAuxBuffer()
  {
    return auxBuffer;
  }

  @Override
  public final String getPageId()
  {
    return pageId;
  }

  public final String getScreenKey()
  {
    return screenKey;
  }

  /**
   * @return the progress of the current screen in the progress bar, 0 if there is no current
   *         screen
   */
  public final int getProgress()
  {
    // A missing screen, including a null screenKey, yields 0. Otherwise the screen's page index is
    // mapped through the progress bar.
    QScreen screen = questionnaire.getScreen(screenKey);
    if (screen == null) {
      return 0;
    }
    return questionnaire.getProgressBar().getProgress(screen.getPageIndex());
  }

  public final void setReadOnly(boolean readOnly)
  {
    this.readOnly = readOnly;
  }

  public final String getExtraInfo()
  {
    return extraInfo;
  }

  /**
   * Only SPAN and DIV map to a name. Any other tag returns null.
   */
  public static String tagName(HTMLTag tag)
  {
    String tagName = null;
    switch (tag) {
      case SPAN:
        tagName = "span";
        break;
      case DIV:
        tagName = "div";
        break;
      default:
        break;
    }
    return tagName;
  }

  /**
   * The listed question classes have explicit names. Every other constant falls back to its
   * lower-cased enum name, so QCOLSEPARATOR becomes "qcolseparator".
   */
  private static String cssClassName(CSSClass className)
  {
    String name;
    switch (className) {
      case TEXTQ:
        name = "textq";
        break;
      case OPENQ:
        name = "openq";
        break;
      case NUMQ:
        name = "numq";
        break;
      case PASSWDQ:
        name = "passwdq";
        break;
      case SINGLEQ:
        name = "singleq";
        break;
      case MULTIQ:
        name = "multiq";
        break;
      case SINGLEGRIDQ:
        name = "singlegridq";
        break;
      case MULTIGRIDQ:
        name = "multigridq";
        break;
      case SLIDERQ:
        name = "sliderq";
        break;
      case UPLOADQ:
        name = "uploadq";
        break;
      default:
        name = className.name().toLowerCase();
        break;
    }
    return name;
  }

  /**
   * Joins the class names with single spaces and trims the result. (SINGLEQ, MULTIQ) gives
   * "singleq multiq", and null or no arguments gives "".
   */
  public static String cssClasses(CSSClass... classNames)
  {
    String cl = "";
    if (classNames != null) {
      for (CSSClass clName: classNames) {
        String name = cssClassName(clName);
        cl += name + " ";
      }
    }
    return cl.trim();
  }

  /**
   * attributes must not be null. Attributes appear in map iteration order, before the class
   * attribute. {id=x}, "A", "pre", SINGLEQ gives <td id="x" class="pre singleq">A</td>.
   */
  public static String buildCell(Map<String, String> attributes, String cellContent,
                                 String prependingClassNames, CSSClass... classNames)
  {
    String clPre = prependingClassNames == null || prependingClassNames.length() == 0 ? ""
                                                                                      : prependingClassNames
                                                                                                         + " ";
    String at = "";
    for (String attrName: attributes.keySet()) {
      String attrVal = attributes.get(attrName);
      at += String.format(" %s=\"%s\"", attrName, attrVal);
    }
    String cl = " class=\"" + clPre + cssClasses(classNames) + "\"";
    String html = String.format("<td%s%s>%s</td>", at, cl, cellContent);

    return html;
  }

  public static String buildTdBasic(String id, String name, int colSpan, int rowSpan, String text,
                                    CSSClass... classes)
  {
    return buildTdStyled(null, name, colSpan, rowSpan, text, null, classes);
  }

  public static String buildTdStyled(String id, String name, int colSpan, int rowSpan, String text,
                                     String pCl, CSSClass... classes)
  {
    return buildTd(id, name, colSpan, rowSpan, text, null, pCl, classes);
  }

  /**
   * Spans below 2 are omitted, and the class attribute is always written, even when empty. colSpan
   * 3, rowSpan 1, text "x" and no classes give <td colspan="3" class="">x</td>. Attribute order is
   * colspan, rowspan, style, id, name, class.
   */
  public static String buildTd(String id, String name, int colSpan, int rowSpan, String text,
                               String styleText, String pCl, CSSClass... classes)
  {
    String clPre = pCl == null || pCl.length() == 0 ? ""
                                                    : pCl + " ";
    String cl = " class=\"" + clPre + cssClasses(classes) + "\"";
    String st = styleText == null || styleText.length() == 0 ? ""
                                                             : " style=\"" + styleText + "\"";
    String na = id == null || id.length() == 0 ? ""
                                               : " id=\"" + id + "\"";
    String nam = name == null || name.length() == 0 ? ""
                                                    : " name=\"" + name + "\"";
    String rs = rowSpan < 2 ? ""
                            : " rowspan=\"" + rowSpan + "\"";
    String cs = colSpan < 2 ? ""
                            : " colspan=\"" + colSpan + "\"";
    String p = text == null || text.length() == 0 ? ""
                                                  : text;

    String td = "<td" + cs + rs + st + na + nam + cl + ">" + p + "</td>";
    return td;
  }

  /**
   * The first matching instanceof wins, so order matters. UploadQuestion is tested inside the
   * OpenQuestion branch, so an upload gets "uploadq" rather than "openq". An unmatched item gives
   * "".
   */
  public static String cssClassForQuestion(ExportableItem i)
  {
    String cl = "";
    if (i instanceof SingleChoiceQuestion) {
      cl = cssClasses(CSSClass.SINGLEQ);
    } else if (i instanceof MultiQuestion) {
      cl = cssClasses(CSSClass.MULTIQ);
    } else if (i instanceof TextQuestion) {
      cl = cssClasses(CSSClass.TEXTQ);
    } else if (i instanceof OpenQuestion) {
      cl = cssClasses(CSSClass.OPENQ);
      if (i instanceof UploadQuestion) {
        cl = cssClasses(CSSClass.UPLOADQ);
      }
    } else if (i instanceof NumQuestion) {
      cl = cssClasses(CSSClass.NUMQ);
    } else if (i instanceof PasswordQuestion) {
      cl = cssClasses(CSSClass.PASSWDQ);
    } else if (i instanceof SingleGridQuestion) {
      cl = cssClasses(CSSClass.SINGLEGRIDQ);
    } else if (i instanceof MultiGridQuestion) {
      cl = cssClasses(CSSClass.MULTIGRIDQ);
    }
    return cl;
  }

  /**
   * Double quotes in the value become &quot; so the value cannot end the attribute early. An
   * unknown variable gives an empty value.
   */
  public static String buildTextInput(SurveyScript script, String varName, int size)
  {
    Variable v = script.getVariable(varName);
    String value = v == null ? ""
                             : v.getText().replaceAll("\"", "&quot;");
    return "<input type=\"text\" name=\"" + varName + "\" class=\""
           + cssClasses(CSSClass.QLABELOPEN) + "\" size=\"" + size
           + "\" value=\"" + value
           + "\">";
  }

  public static String buildImage(String alt)
  {
    return "<img id=\"" + alt + "\">";
  }

  public static String wrapInTag(HTMLTag tag, String content, CSSClass... classes)
  {
    String html = "";
    // Null content yields "" instead of an empty element.
    if (content != null) {
      html = "<" + tagName(tag) + " class=\"" + cssClasses(classes) + "\">" + content + "</"
             + tagName(tag) + ">";
    }
    return html;
  }

  public static void appendRows(LineFile lf, int type, LineFile q, String cl, List<AbstractScreenElement> elements, int gridElementCount)
  {
    // Each type-4 element is recorded at the count of non-type-4 elements before it. Types
    // [1,4,1,4] give gridRows {1,2}.
    Set<Integer> gridRows = new HashSet<>();
    if (elements != null) {
      int i = 0;
      for (AbstractScreenElement el: elements) {
        if (el.getType() == 4) {
          gridRows.add(new Integer(i));
        } else {
          i++;
        }
      }
    }
    String sep = "<td class=\"" + cssClasses(CSSClass.QCOLSEPARATOR) + "\"></td>";
    String ccl = "";
    // The value "none" drops the class attribute from each row. cl must not be null.
    if (!cl.equals("none")) {
      ccl = " class=\"" + cl + "\"";
    }
    LineFile[] rowBuilders = q.getRows(type, gridRows, gridElementCount);
    for (int i = 0; i < rowBuilders.length; i++) {
      String row = "<tr" + ccl + ">";
      // Each row builder is rewound before reading. Its cells are joined by a separator cell, with
      // none after the last, and each row is added as one line.
      for (rowBuilders[i].rewind(); rowBuilders[i].hasNextLine();) {
        row += rowBuilders[i].nextLine();
        if (rowBuilders[i].hasNextLine()) {
          row += sep;
        }
      }
      row += "</tr>";
      lf.addLine(row);
    }
  }
}
