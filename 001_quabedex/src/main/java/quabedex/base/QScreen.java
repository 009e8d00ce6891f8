package quabedex.base;

import de.jalvivan.q.translation.controller.DatabaseAccess;

import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import quabedex.base.enums.SCREENRENDERREASON;
import quabedex.base.enums.VIEWING_TIME;
import quabedex.base.json.model.NextScreenJump;
import quabedex.base.json.reporting.JQuestion;
import quabedex.base.json.reporting.JScreen;
import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;

/**
 * A single interface screen of a script. The questions of a screen are held by a
 * {@link ScreenBody}, the rendering is done by an associated renderer.
 */
public abstract class QScreen implements NamedEntry {
  /********************************************************************************
   *                               Internal fields
   ********************************************************************************/
  
  /**
   * The JSON block of the screen definition.
   */
  private TextBlock jsonData;
  
  /**
   * Message / error logger.
   */
  private Interpreter messageLog;
  
  /**
   * Script this screen belongs to.
   */
  protected SurveyScript session;
  
  /**
   * Renderer of this screen.
   */
  protected Block renderer;
  
  /**
   * Name of this screen.
   */ 
  protected String name;
  
  /** Target screen of a jump set for this screen, or null. */
  private String nextScreen;

  /**
   * Question text.
   */
  private TextBlock questionText;
  
  /**
   * Help text shown before the questions.
   */
  private TextBlock preHelpText;

  /**
   * Help text shown after the questions.
   */
  private TextBlock postHelpText;
  /**
   * Help text for the interviewer shown before the questions.
   */
  private TextBlock preInterviewerHelpText;

  /**
   * Help text for the interviewer shown after the questions.
   */
  private TextBlock postInterviewerHelpText;
  
  /**
   * Holds the questions of this screen.
   */
  protected ScreenBody content;

  /**
   * Index taken from the screen model.
   */
  protected int screenIndex;

  /** Model of this screen. */
  protected ScreenModel screenModel;

  /**
   * HTML code placed before this screen.
   */
  protected TextBlock htmlPre;

  /**
   * HTML code placed after this screen.
   */
  protected TextBlock htmlPost;

  /**
   * HTML labels of this screen.
   */
  protected ContainerItem pageTracker;

  /**
   * Restriction applied to the page tracker when the screen is prepared.
   */
  private ConditionExpression conditions;
  
  /**
   * Text replacements of this screen.
   */
  protected DataEntityList replacements;
  
  /**
   * Function run when the screen is prepared.
   */
  private PreFunctionCall enterScript;
  
  /**
   * Function run when the screen is left forward.
   */
  private PreFunctionCall exitScript;
  
  /** Progress of the interview: the position of the pages. */
  protected ProgressBar sequence;
  
  /** Position of this screen in the page sequence, -1 if not set. */
  protected int pageIndex;
  
  /**
   * Time when the screen was last prepared.
   */
  private long viewStartMillis;
  
  /**
   * If set, answers are backed up before the screen is rendered again.
   */
  private boolean timeTracked;
  
  /** Save-on-back setting of the script. */
  protected boolean debugMode;
  
  /** Filter checked on validation. */
  private ConditionExpression validator;
  
  /** Assertions applied to the answers of this screen. */
  private LinkedList<Assertion> actions;
  
  /** Sort id of this screen. */
  private String label;
  
  /** Flags for special handling of this screen. */
  private int flags;

  /** Title of the screen, or null. */
  private TextBlock title;

  /** Whether the screen may be edited after the interview (<code>posteditable</code>). */
  private boolean editable;

  /** Whether the answers of the screen cannot be changed. */
  private boolean locked;
  
  /********************************************************************************
   *                               Methods section
   ********************************************************************************/

  /**
   * @param ei item to take the screen data from, may be null
   * @param session script session
   */
  public QScreen(ExportableItem ei, SurveyScript session) {
  //assigment of supplied values
  this.session = session;

  messageLog = session.getLogger();
  this.screenModel = session.getRenderer();

  //some parameter rework
  timeTracked = session.isClearScreenOnBack();
  debugMode = session.isSaveOnBack();
  sequence = session.getProgressBar();

  // Without an item, name, content, label, replacements and title stay null; content is
  // null-checked throughout, so the screen then has no questions.
  if (ei != null) {
    name = ei.getName();
    content = ei.getScreenBody();
    label = ei.label.toString();
    replacements = ei.getReplacements();
    screenIndex = ei.getScreenIndex();
    title = ei.getTitle();
    editable = ei.getDefinition().isPostEditable();
  }

  validator = null;
  pageIndex = -1;
  actions = new LinkedList<Assertion>();
  enterScript = null;
  exitScript = null;
  // Runs last because the duration variable's name is built from name, which is only set above.
  addDurationVariable();
  }

  /**
   * @param name
   * @param qd
   * @param tokens
   * @param idx
   * @param session
   * @param model
   */
  public QScreen(String name, QuestionDefinition qd, Token[] tokens, Map<String, ExportableItem> idx,
    SurveyScript session, ScreenModel model) {

	  // assigment of parameter values
	  this.session = session;
	  this.name = name;
	  this.screenModel = model;
	  screenIndex = model.getIndex();
	
	  messageLog = session.getLogger();
	  Interpreter err = session.getLogger();
	  // Replaced further below by the definition's assertions.
	  actions = new LinkedList<Assertion>();
	  label = null;
	  
	  // if debugging check token array structure
	  if (err.isDebug()) {
	    // tokens[3] selects the layout and tokens[4] holds its block; a token count other than 5
	    // is only logged in debug mode.
	    if (tokens.length != 5)
	      err.logError("invalid screen definition: " + this.name);
	  }
	  
	  // process screen category, type 4 is a block token
	  if (tokens[3].matchesText("column")) {
	  // A "column" layout is built only when tokens[4] is a block token (type 4); otherwise
	  // content stays null.
	  if (tokens[4].getType() == 4) {
	    content = err.evaluateOperator(this,
	      ((CompoundToken)tokens[4]).getTokens(), idx, session.getRenderer(), session.getElementList());
	  }
	  }
	  else if (tokens[3].matchesText("row")) {
	    // A "row" layout works the same way but goes through evaluateOperatorAlt.
	    if (tokens[4].getType() == 4) {
	      content = err.evaluateOperatorAlt(this,
	        ((CompoundToken)tokens[4]).getTokens(), idx, session.getRenderer(), session.getElementList());
	    }
	  }
	  else {
	    // Any other text in tokens[3] names an item in idx whose screen body is reused; an unknown
	    // name leaves content null.
	    ExportableItem ei = idx.get(tokens[3].getText());
	
	    if (ei != null) {
	      content = ei.getScreenBody();
	    }
	  }
	
	  // A missing body is only reported in debug mode; the screen still works, with no questions.
	  if (err.isDebug()) {
	    if (content == null) {
	      err.logError("Error in screen: " + this.name);
	    }
	  }
	
	  validator = qd.getFilter();
	  
	  // build all texts
	  String temp = qd.getText();
	  // Each text element is named after the screen plus a suffix, e.g. screen "q1" gives
	  // "q1_sqtext". A missing text stays null, so pickText falls back to the body's text.
	  if (temp != null)
	    questionText = this.session
	        .createTextElement(name + "_sqtext", temp);
	  else
	    questionText = null;
	
	  temp = qd.getPreHelpText();
	  if (temp == null)
	    preHelpText = null;
	  else
	    preHelpText = this.session.createTextElement(name + "_sprehelptext",
	        temp);
	
	  temp = qd.getPostHelpText();
	  if (temp == null)
	    postHelpText = null;
	  else
	    postHelpText = this.session.createTextElement(name + "_sposthelptext",
	        temp);
	
	  temp = qd.getPreInterviewerHelpText();
	  if (temp == null)
	    preInterviewerHelpText = null;
	  else
	    preInterviewerHelpText = this.session.createTextElement(name
	        + "_spreinterviewerhelptext", temp);
	
	  temp = qd.getPostInterviewerHelpText();
	  if (temp == null)
	    postInterviewerHelpText = null;
	  else
	    postInterviewerHelpText = this.session.createTextElement(name
	        + "_spostinterviewerhelptext", temp);
	
	  // action related
	  actions = qd.getAssertions();
	
	  // When missing, htmlPre and htmlPost stay null and their getters return "".
	  if ((temp = qd.getHtmlPreLabels()) != null)
	    htmlPre = this.session.createTextElement(name + "_htmlpre", temp);
	
	  if ((temp = qd.getHtmlPostLabels()) != null)
	    htmlPost = this.session.createTextElement(name + "_htmlpost", temp);
	
	  pageTracker = qd.getHtmlLabels();
	
	  conditions = qd.getRestriction();
	  
	  label = qd.getSortId();
	  editable = qd.isPostEditable();
	  if ((temp = qd.getTitle()) != null)
	    title = this.session.createTextElement(name + "_stitle", temp);
	  // The sort order becomes the tracker's container id, but only when both the tracker and the
	  // sort order exist.
	  String containerId = qd.getSortOrder();
	  if (pageTracker!=null && containerId!=null) 
	    pageTracker.setContainerId(containerId);
	  
	  //process preconditions
	  if ((temp = qd.getPreFunctionRef()) != null)
	    enterScript = new PreFunctionCall(temp, err);
	  
	  // exitScript runs in renderBody when the screen is left forward; enterScript runs in
	  // prepareScreen.
	  if ((temp = qd.getProceedFunctionRef()) != null)
	    exitScript = new PreFunctionCall(temp, err);
	  
	  replacements = buildReplacements(qd, this.session);
	  
	  pageIndex = -1;
	  sequence = this.session.getProgressBar();
	  
	  // Same settings as in the other constructor; addDurationVariable must follow, since name is
	  // set by now.
	  timeTracked = this.session.isClearScreenOnBack();
	  debugMode = this.session.isSaveOnBack();
	  addDurationVariable();
	  
	  // process json data
	  temp = qd.getJson();
	
	  // The JSON block is named "json." plus the screen name and is kept out of translation.
	  if (temp != null) {
	    jsonData = this.session.createTextElement("json." + this.name, temp);
	    jsonData.setTranslatable(false);
	  }
  }

  public final ScreenBody getContent() {
    return content;
  }

  /**
   * Returns list of questions shown on this page.
   * 
   * @return an empty list or the list of contained questions
   */
  public final List<ExportableItem> getQuestions() {
    // A new list is built on each call, so callers may change it; it is empty when there is no
    // body.
    final List<ExportableItem> eiList = new LinkedList<ExportableItem>();

    if (content != null)
      content.collectQuestions(eiList);

    return eiList;
  }

  @Override
  public boolean equals(Object ei) {
    // Screens are equal by name; hashCode uses the same name, so the two agree.
    return getName().equals(((QScreen)ei).getName());
  }

  @Override
  public int hashCode() {
    return getName().hashCode();
  }

  /**
   * Builds the report entry of this screen.
   * 
   * @return report screen holding the questions of this screen
   */
  public final JScreen createReport() {
    final JScreen screen = new JScreen();
    screen.setName(name);
    final List<JQuestion> questions = screen.getQuestions();

    if (content != null)
      content.fillReport(questions);

    return screen;
  }
  
  /**
   * Build replacement info.
   * 
   * @param qd holds info about text
   * @param session script session
   * @return copy of data from definition
   */
  public static DataEntityList buildReplacements(QuestionDefinition qd, SurveyScript session) {
    DataEntityList replacements = new DataEntityList();
    
    // go thru all replacement entries
    for (DataEntity de: qd.getSrcReplace().getEntities()) {
      final String key = de.getName();
      // An entry "city" of a definition "q1" becomes the text element "q1_repl_city".
      final String fullName = qd.getName()+ "_repl_" + key;
      final TextBlock src = session.createTextElement(fullName, de.getValue());
      
      replacements.add(new ReplacementEntry(key, src));
    }
    
    return replacements;
  }
  
  /**
   * Adds the variable holding the viewing time of this screen, if the screen is tracked.
   * */
  private void addDurationVariable() {
    // Only screens the session tracks get a duration variable, named e.g. "q1.duration" for screen
    // "q1"; it is hidden and exported.
    if ( ! session.isScreenShown(name))
      return;
    
    final GenericVariable duration = new DurationVariable(
      durationVariableName(), session );
    
    duration.setValue(new NumericValue());
    duration.setHidden(true);
    duration.setDeclaration(new VariableDeclaration(1, 15, "#.#"));
    
    session.addVariableWithExport(duration, true);
  }

  @Override
  public String toString() {
    if (content == null)
      return "QScreen:\nnull\n";

    return "QScreen:\n" + content.toString() + "\n";
  }

  public final void setRenderer(Block pe) {
    renderer = pe;
  }

  /**
   * Applies the variable values sent as "json.data" in the request and loads the
   * request data into the questions of this screen.
   * 
   * @param data1 request data
   */
  protected final void loadJsonData(ReplaceMap data1) {
    // load currently available data
    String jsonAnswers = data1.get("json.data");
    
    // process data
    if (!quabedex.base.misc.JsonParser.isAnyEmpty(jsonAnswers)) {
      // If parsing fails, this is logged with saveState, and the request data is still loaded into
      // the questions below.
      try {
        final Map<String, String> answers = quabedex.base.misc.JsonParser
          .fromJson(jsonAnswers, Map.class);
        final String errMsg = "Couldn't read from request json.data [var:%s, val:%s]";
        
        // try applying values to variables
        for (String var: answers.keySet()) {
          // The pair counts as an error unless key and value are non-empty and a variable of that
          // name exists; erroneous pairs are logged and skipped.
          boolean error = true;
          final String val = answers.get(var);
          
          // search over all variables
          if (!quabedex.base.misc.JsonParser.isAnyEmpty(var, val)) {
            final Variable v = session.getVariable(var);
            
            if (v != null) {
              v.setValue(val);
              error = false;
            }
          }
          
          // in case of an error write message into script log
          if (error) {
            session.saveState(String.format(errMsg, var, val));
          }
          
        }

      // exception while reading json data
      } catch (Exception ex) {
        session.saveState("Couldn't read request json.data");
      }
    }

    // switch over all loaded data
    if (content != null)
      content.loadData(data1, session);
  }

  /**
   * Records the viewing time, runs the proceed function and renders the next screen.
   */
  protected final void renderBody(PrintWriter p, Interpreter interpreter,
    DatabaseAccess dbscript, RequestParams request) {

    // The viewing time is recorded before the proceed function runs and the next screen is
    // rendered.
    recordViewingTime();
    
    if (exitScript != null) {
      final SurveyScript script = renderer.getSession();
      exitScript.execute(script, name, 2, 1);
    }
    
    renderer.renderNext(p, this, interpreter, dbscript, request);
  }

  /**
   * Records the viewing time and renders this screen again.
   */
  protected final void renderPlain(PrintWriter p, DatabaseAccess dbscript,
    RequestParams r) {
    
    recordViewingTime();
    
    // save data?
    if (timeTracked) {
      if (content != null) {
        saveAnswers();
      }
    }

    renderer.renderBack(p, this, messageLog, dbscript, r);
  }

  public final void finishQuestions() {
    if (content != null)
      content.flush();
  }

  /**
   * Applies one step of the checks of the answers: step 1 runs the pre-assertion action blocks
   * and checks the questions, step 2 applies the screen's assertions. The messages of the checks
   * are marked as those of this screen.
   * 
   * @param sr receives the outcome and the messages
   * @param questionCode the step of the checks
   */
  public final void applyAnswer(ScreenResult sr, int questionCode) {
    // The global pre-assertion action runs only in step 1, so it runs once per check.
    if (questionCode == 1)
      session.runGlobalPreAssertionAction();

    if (content != null)
      content.applyActionsAt(sr, questionCode);
    
    // After a failed step, the screen's assertions are skipped, but the messages are still claimed
    // for this screen.
    if (sr.valid == false) {
      sr.claimMessages(name);
      return;
    }

    // apply values
    for (final Assertion a: actions) {
      // Only assertions whose phase equals the step run; check calls steps 1, 2 and 3 in turn.
      if (a.getPhase() == questionCode)
        a.evaluate(sr);
    }    
    sr.claimMessages(name);
  }

  /**
   * Returns embedded json data string.
   * 
   * @return data or an emtpy string
   */
  public final String getJsonData(boolean plain) {
    String jsonString;

    // plain gives the source text, otherwise the resolved text; a null text becomes "".
    if (jsonData == null)
      return "";
    else
      jsonString = plain ? jsonData.getText() : jsonData.toString();

    return jsonString == null ? "" : jsonString;
  }

  /**
   * Getter for the help text shown after the questions.
   *
   * @return help text
   */
  public final String getPostHelpText() {
    return getPostHelpTextFormatted(false);
  }

  /**
   * Getter for the help text shown after the questions. Falls back to the text of the
   * screen body.
   *
   * @param evaluate return the source text instead of the resolved one?
   * @return help text
   */
  public final String getPostHelpTextFormatted(boolean evaluate) {
    // Without a body, the result is "" even if the screen has a text of its own; the other text
    // getters below behave the same.
    if (content == null)
      return "";

    return pickText(postHelpText, content.getPostHelpText(), evaluate);
  }

  /**
   * Getter for the help text shown before the questions.
   *
   * @return help text
   */
  public final String getPreHelpText() {
    return getPreHelpTextFormatted(false);
  }

  /**
   * Getter for the help text shown before the questions. Falls back to the text of the
   * screen body.
   *
   * @param evaluate return the source text instead of the resolved one?
   *
   * @return help text
   */
  public final String getPreHelpTextFormatted(boolean evaluate) {
    if (content == null)
      return "";

    return pickText(preHelpText, content.getPreHelpText(), evaluate);
  }

  /**
   * Getter for the interviewer help text shown after the questions.
   *
   * @return help text
   */
  public final String getPostInterviewerHelpText() {
    return getPostInterviewerHelpTextFormatted(false);
  }

  /**
   * Getter for the interviewer help text shown after the questions. Falls back to the text
   * of the screen body.
   *
   * @param evaluate return the source text instead of the resolved one?
   *
   * @return help text
   */
  public final String getPostInterviewerHelpTextFormatted(boolean evaluate) {
    if (content == null)
      return "";

    return pickText(postInterviewerHelpText, content.getPostInterviewerHelpText(), evaluate);
  }

  /**
   * Getter for the interviewer help text shown before the questions.
   *
   * @return help text
   */
  public final String getPreInterviewerHelpText() {
    return getPreInterviewerHelpTextFormatted(false);
  }

  /**
   * Getter for the interviewer help text shown before the questions. Falls back to the text
   * of the screen body.
   *
   * @param evaluate return the source text instead of the resolved one?
   *
   * @return help text
   */
  public final String getPreInterviewerHelpTextFormatted(boolean evaluate) {
    if (content == null)
      return "";

    return pickText(preInterviewerHelpText, content.getPreInterviewerHelpText(), evaluate);
  }

  /**
   * Getter for the question text. Falls back to the text of the screen body.
   *
   * @param evaluate return the source text instead of the resolved one?
   * @return question text
   */
  public final String getQuestionTextFormatted(boolean evaluate) {
    if (content == null)
      return "";

    return pickText(questionText, content.getQuestionText(), evaluate);
  }
  
  /**
   * Getter for shared question text.
   *
   * @return question text
   */
  public final String getQuestionText() {
    return getQuestionTextFormatted(false);
  }

  /**
   * @return true if the screen has a question text of its own
   */
  public final boolean hasQuestionText() {
    return questionText != null;
  }
  
  /**
   * @return internal name of screen object
   */
  @Override
  public final String getName() {
    return name;
  }

  /**
   * Builds the LaTeX lines of the answered questions of this screen.
   * 
   * @return A List whose strings have to be connected with linefeeds.
   */
  public final List<String> getNotes() {
    List<String> ls = new LinkedList<String>();

    // render page if not empty
    if (!hasAnswers())
      return ls;
    
    // add code
    ls.add("\\begin{absolutelynopagebreak}");
    ls.add("\\vspace{10pt}");
    
    // add question text
    final String qtext = getQuestionTextFormatted(false);
    final List<String> qtextLines = new LinkedList<String>();
    if (!quabedex.base.misc.JsonParser.isAnyEmpty(qtext)) {
      qtextLines.add("\\begin{qtext}");
      // The question text is escaped before it goes into the LaTeX lines.
      qtextLines.add(LatexEscaper.escape(qtext));
      qtextLines.add("\\end{qtext}");
      qtextLines.add("");
    }
    ls.addAll(qtextLines);
    ls.add("");

    // go thru all questions of this page
    for (final ExportableItem q: getQuestions()) {
      // answer given?
      if (q.hasAnswer()) {
        // Only answered questions add their lines.
        ls.addAll(q.getNotes());
      }
    }

    ls.add("\\vspace{10pt}");
    ls.add("\\hrule");
    ls.add("\\end{absolutelynopagebreak}");

    return ls;
  }

  /**
   * Called if the screen should be loaded for display.
   * @param setTracking true if the questions are to be marked active
   */
  public final void prepareScreen(boolean setTracking)
  {
    // in case this screen should be tracked record starting time
    if ( session.isScreenShown(name) )
      viewStartMillis = System.currentTimeMillis();
    
    // run any code available
    if (enterScript != null)
      enterScript.execute(session, name, 2, 1);

    // apply conditions
    if (pageTracker != null)
      pageTracker.applyCondition(conditions);

    // init all internal data (text node strings)
    if (content != null) {
      // The body is refreshed after the pre function has run and the tracker's condition is
      // applied; the tracker is cleared only after that.
      content.refresh();

      if (setTracking)
        markQuestions(true);

      BuildConfig.isTestMode();
    }

    if (pageTracker != null)
      pageTracker.clear();
  }

  /**
   * Prepares this screen for rendering.
   *
   * @param writer output writer
   * @param sr result of the screen
   * @param reason reason for rendering
   * @param value numeric value of the rendering request
   */
  public void render(PrintWriter writer, ScreenResult sr, SCREENRENDERREASON reason, NumericValue value) {
    // the init action blocks run when the screen is reached, not when it is shown again
    if (reason == SCREENRENDERREASON.proceed || reason == SCREENRENDERREASON.backwards) {
      // Shown again for another reason, e.g. after failed checks, the init actions do not run
      // again.
      session.runGlobalInitAction();
      for (ExportableItem ei : getQuestions())
        ei.runInitAction();
    }

    prepareScreen(true);

    // The position is taken only on proceed; goForward later sets the bar to pageIndex + 1, e.g.
    // position 4 gives pageIndex 4, then 5.
    if (reason == SCREENRENDERREASON.proceed)
      pageIndex = sequence.getPosition();
  }
  
  /**
   * Record the time spent on an individual screen.
   */
  public final void recordViewingTime()
  {
    // check first if we have to track 
    if (!session.isScreenShown(name))
      return;
     
    // The variable exists for tracked screens, since addDurationVariable created it.
    GenericVariable duration = session.getVariable(durationVariableName());
    
    // in case nothing happened
    long difMillis = (viewStartMillis==0L) ? 0 : (System.currentTimeMillis() - viewStartMillis); 
      
    final VIEWING_TIME mode = session.getViewingTime();
      
    // first keeps the first non-zero time; last overwrites it; all adds it up, e.g. 3000 ms then
    // 2000 ms gives 5000. If viewStartMillis is 0 (the screen was never prepared, or after
    // initScreen), 0 ms is counted.
    if (mode == VIEWING_TIME.first) {
      if (!(duration.getValue().value > 0.0d)) {
        duration.setValue(new NumericValue(difMillis));
      }
    } else if (mode == VIEWING_TIME.last) {
      duration.setValue(new NumericValue(difMillis));
    } else if (mode == VIEWING_TIME.all) {
      duration.setValue(new NumericValue(duration.getValue().value + difMillis));
    }
  }

  /**
   * Forwards variable names to the questions of this screen.
   * 
   * @param recallVars variable names
   */
  public final void applyVariableNames(Set<String> recallVars) {
    if (content == null)
      return;

    content.applyVariables(recallVars);
  }
  
  /**
   * Forwards variable values to the questions of this screen.
   * 
   * @param uses values by name
   */
  public final void applyVariableMap(Map<String, DataValue> uses) {
    if (content == null)
      return;

    content.applyVariableValues(uses);
  }

  /**
   * Called when the respondent goes back from this screen.
   */
  public final void goBack() {
    content.finish();
    BuildConfig.isTestMode();
  }

  /**
   * Called when the respondent proceeds to this screen.
   */
  public final void goForward() {
    // The bar goes to one past this screen's position, e.g. pageIndex 4 moves it to 5.
    sequence.setPosition(pageIndex + 1);
    if (content != null)
      content.prepare();
    BuildConfig.isTestMode();
  }

  /**
   * Sets the position to the first page.
   */  
  public final void restart()
  {
    // The pair matches goForward: page 0 with the bar at 1.
    pageIndex = 0;
    sequence.setPosition(1);
  }
  
  /**
   * Applies filter, assertions, questions and tracker data to the session.
   */
  public final void persist() {
    if (validator != null)
      validator.init(session);
    
    for (Assertion a: actions)
      a.init(session);
      
    if (content != null)
      content.onExit();
    
    if (pageTracker != null)
      pageTracker.saveTo(session);
  }
  
  /**
   * @return false if answer should be invalidated
   */
  public final boolean isValid() {
    boolean temp = isVisible();
    
    // A hidden screen moves the progress bar back one step when the script changes it
    // automatically; isVisible itself changes nothing.
    if (!temp && session.isAutoChangePBar())
      session.getProgressBar().moveBack(1);
    
    return temp;
  }
  
  /**
   * @return whether the screen is shown: its filter holds and it has a question whose filter
   *         holds
   */
  public final boolean isVisible() {
    // The body is checked only if the screen's own filter holds.
    boolean temp = true;
    
    // handle invalidation
    if (validator != null)
      temp = validator.evaluate();
    
    // check answers
    if (temp && content != null)
      temp = content.isValid();
    
    return temp;
  }
  
  public void onLoad() {
  }
  
  /**
   * Commits modified questions; successor classes may extend this.
   * 
   * @param p any writer object
   * @param data request data
   * @param ds database access
   * @param request request being served
   */
  public void writeQuestions(PrintWriter p, ReplaceMap data,
    DatabaseAccess ds, RequestParams request) {
    // Only modified questions are committed.
    for (ExportableItem ei : getQuestions())
      if (ei.isModified())
        ei.commit();
  }

  /**
   * Implementation is to be defined by successor classes.
   * @param p any writer object
   * @param data request data
   * @param ds database access
   * @param requestParams request being served
   */
  public void writeExtras(PrintWriter p, ReplaceMap data, 
    DatabaseAccess ds, RequestParams requestParams) {
  }
  
  /**
   * Implementation is to be defined by successor classes.
   * @param sr result of the screen
   * @param p any writer object
   */
  public void writeSummary(ScreenResult sr, PrintWriter p) {
  }
  
  /**
   * @return the filter of this screen or null
   */
  public final ConditionExpression getValidator() {
	  return validator;
  }
  
  /**
   * @return the label of this screen or null
   */
  public final String getLabel()
  {
    return label;
  }
  
  /**
   * @return associated renderer
   */
  public final Block getRenderer() {
    return renderer;
  }
  
  /**
   * The screen's own text wins over the body's, and both are trimmed. With evaluate set, getText
   * (the source text) is returned, otherwise toString (the text with values substituted).
   */
  private static String pickText(TextBlock qr, TextBlock elem, boolean evaluate) {
    if (qr != null)
      return evaluate ? qr.getText().trim() : qr.toString().trim();
    
    if (elem == null)
      return "";
    else
      return evaluate ? elem.getText().trim() : elem.toString().trim();
  }
  
  public final void onPageLeave() {
	if (pageTracker != null)
	  pageTracker.leave();
  }
  
  /**
   * Backs up the answers of all questions.
   */
  public final void saveAnswers() {
    for (ExportableItem ei: getQuestions())
      ei.backup();
  }
  
  /**
   * @return true if any question of the current screen has an answer
   */
  public final boolean hasAnswers(){
    for (final ExportableItem q: getQuestions()) {
      if (q.hasAnswer())
        return true;
    }
    
    return false;
  }  
  
  /**
   * @return true if any question of the current screen is answered
   */
  public final boolean hasAnswered(){
    for (final ExportableItem q: getQuestions()) {
      if (q.isAnswered())
        return true;
    }
    
    return false;
  }
  
  /**
   * Tell all questions if they are active or not.
   * @param isActive true means active
   */
  public final void markQuestions(boolean isActive) {
    for (ExportableItem ei : getQuestions())
      ei.setActive(isActive);
  }

  /**
   * Get the HTML code placed before the screen.
   * @param evaluate passed on to the text formatting
   * @return generated text
   */
  public final String getHtmlPreText(boolean evaluate) {
    if (htmlPre==null)
      return "";

    return htmlPre.format(evaluate, true);
  }

  /**
   * Get the HTML code placed after the screen.
   * @param evaluate passed on to the text formatting
   * @return generated text
   */
  public final String getHtmlPostText(boolean evaluate) {
    if (htmlPost == null)
      return "";

    return htmlPost.format(evaluate, true);
  }

  /**
   * @return data structure. can be null
   */
  public final ContainerItem getPageTracker()
  {
    return pageTracker;
  }

  /**
   * @param pageNumber position in the page sequence
   */
  public final void setPageIndex(int pageNumber)
  {
    pageIndex = pageNumber;
  }

  /**
   * @return assertions of this screen
   */
  public final List<Assertion> getActions()
  {
    return actions;
  }

  /**
   * Makes name of the duration variable from screen name.
   * @return name to be used
   */
  private String durationVariableName()
  {
    return name + ".duration";
  }

  /**
   * @return next screen name or null
   */
  public final String getNextScreen()
  {
    return nextScreen;
  }

  /**
   * Registers a jump to the given screen, or removes the current jump if the target is empty.
   *
   * @param mandatoryTargetScreen any legal or null
   */
  public final void setNextScreen(String mandatoryTargetScreen)
  {
    // An empty target removes the jump registered with the old target, so this must run before
    // nextScreen is overwritten.
    if (!quabedex.base.misc.JsonParser.isAnyEmpty(mandatoryTargetScreen)) {
      session.addNextScreenJump(new NextScreenJump(name, mandatoryTargetScreen));
    } else {
      session.removeNextScreenJump(new NextScreenJump(name, nextScreen));
    }
    
    nextScreen = mandatoryTargetScreen;
  }

  /**
   * Stores the view start time into the timeout variable.
   */
  public final void saveTimeout()
  {
    if ( session.isScreenShown(name) ) {
      // This stores the start time, not a duration; it is 0 if the screen was not prepared since
      // initScreen.
      session.getVariable("_timeoutts").setValue(new NumericValue(viewStartMillis));
    }
  }
  
  public final void clearAnswers() {
    if (content == null)
      return;

    content.clearAnswers();
  }
  
  /**
   * @return the current session object
   */
  public final SurveyScript getSession() {
    return session;
  }
  
  /**
   * @return the current position in a page sequence.
   */
  public final int getPageIndex()
  {
    return pageIndex;
  }

  /**
   * @return any related screen model or null
   */
  public final ScreenModel getScreenModel()
  {
    return screenModel;
  }

  /**
   * @return index taken from the screen model
   */
  public final int getScreenIndex()
  {
    return screenIndex;
  }

  public final int getFlags()
  {
    return flags;
  }

  public final void setFlags(int newFlags)
  {
    this.flags = newFlags;
  }

  /**
   * Prepares the screen once the script is parsed: binds the conditions of the screen and of its
   * questions.
   */
  public final void init() {
    // Unlike persist, this also binds the tracker's restriction, applies the tracker rule and
    // initialises each question.
    if (validator != null)
      validator.init(session);

    if (conditions != null)
      conditions.init(session);

    for (Assertion a: actions)
      a.init(session);

    if (pageTracker != null)
      pageTracker.applyRule(session);

    for (ExportableItem ei: getQuestions())
      ei.init();
  }

  /**
   * Prepares the screen for a new interview.
   */
  public final void initScreen() {
    // -1 means the screen is not placed in the sequence; a start time of 0 makes recordViewingTime
    // count 0 ms.
    pageIndex = -1;
    viewStartMillis = 0L;
    locked = false;
  }

  /**
   * Makes the screen work out anew what it shows, e.g. after a case was loaded.
   */
  public final void reset() {
    if (content != null)
      content.reset();

    locked = false;
  }

  /**
   * @return the position of the screen in the page sequence as text, as it is kept with the case
   */
  public final String getIdText() {
    // Gives "-1" for a screen not placed in the page sequence.
    return String.valueOf(pageIndex);
  }

  /**
   * Prepares the checks of the answers: what the screen shows is worked out anew, so the checks
   * see the labels shown now.
   */
  public final void resetErrors() {
    if (content != null)
      content.reset();
  }

  /**
   * Checks the answers of the screen: the questions (unless the script ignores assertions), then
   * the screen's assertions (unless it ignores filters).
   * 
   * @return the outcome of the checks with their messages
   */
  public final ScreenResult check() {
    final ScreenResult result = new ScreenResult();

    // The body is reset first, so the checks see the labels shown now.
    resetErrors();
    // Ignoring assertions skips only step 1; the result stays valid, so steps 2 and 3 still run
    // unless filters are ignored too.
    if (!session.isIgnoreAssert())
      applyAnswer(result, 1);

    if (result.valid && !session.isIgnoreFilter()) {
      applyAnswer(result, 2);

      // Step 3 runs only if step 2 left the result valid.
      if (result.valid)
        applyAnswer(result, 3);
    }

    return result;
  }

  /**
   * The answers of the screen were accepted and the respondent goes on: the continue action
   * blocks run, the answers are kept and the position moves on.
   */
  public final void validate() {
    for (ExportableItem ei: getQuestions()) {
      // Only visible questions run their continue action; the global one runs after them.
      if (ei.isVisible())
        ei.runContinueAction();
    }
    session.runGlobalContinueAction();

    // The answers are persisted before goForward moves the position on.
    persist();
    onPageLeave();
    goForward();
  }

  /**
   * The respondent goes back from this screen: answers sent with the back button are kept only
   * with <code>saveonback</code>, the answers are dropped with <code>clearscreenonback</code>, and
   * the back action blocks run.
   */
  public final void revert() {
    for (ExportableItem ei: getQuestions()) {
      // Both settings can apply: without save-on-back answers are reverted, and with
      // clear-screen-on-back they are also cleared.
      if (!debugMode)
        ei.revert();
      if (timeTracked)
        ei.clearAnswer();
    }
    session.runGlobalBackAction();

    onPageLeave();
    // goBack runs only when there is a body.
    if (content != null)
      goBack();
  }

  /**
   * Adds the names of the questions the screen shows; a screen without questions adds its own
   * name, as it shows its texts.
   * 
   * @param links receives the names
   */
  public final void collectLinks(Set<String> links) {
    final List<ExportableItem> questions = getQuestions();

    // A screen without questions adds its own name.
    if (questions.isEmpty()) {
      links.add(name);
      return;
    }

    for (ExportableItem ei: questions) {
      if (ei.isVisible())
        links.add(ei.getName());
    }
  }

  /**
   * The routing passes the screen by: its questions that are not shown lose their answers.
   */
  public final void clearContent() {
    for (ExportableItem ei: getQuestions()) {
      // Only hidden questions lose their answers; visible ones keep them.
      if (!ei.isVisible())
        ei.clearAnswer();
    }
  }

  /**
   * @param value whether the answers of the screen cannot be changed
   */
  public final void setLocked(boolean value) {
    locked = value;
  }

  /**
   * @return whether the screen may be edited after the interview
   */
  public final boolean isEditable() {
    // A lock overrides posteditable; reset and initScreen unlock the screen.
    return editable && !locked;
  }

  /**
   * @return the title of the screen, or its name if it has none
   */
  public final String getTitle() {
    // Falls back to the screen name when there is no title.
    if (title == null)
      return name;

    return title.toString();
  }

  /**
   * Counts the questions of this screen, for the check that each question is placed once.
   * 
   * @param counts the counts by question name
   */
  public final void countQuestions(Map<String, QuestionCount> counts) {
    for (ExportableItem ei: getQuestions()) {
      final QuestionCount count = counts.get(ei.getName());

      // Only names already in the map are counted; the map must be seeded with every question to
      // check.
      if (count != null)
        count.increment();
    }
  }
}
