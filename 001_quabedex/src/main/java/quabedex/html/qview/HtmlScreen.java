/*
 * Turns one survey screen into an HTML page: the screen's parts are gathered as a list of named
 * placeholder entries (such as @form, @body or @submit), and the screen model's template is filled
 * from that list. The constructors take the screen's source files, wrap the content in an
 * HtmlScreenBody and read the button switches, labels and conditions that the HtmlScreenModel
 * holds for this screen index. render adds the hidden form fields, texts, help, errors, inputs,
 * JavaScript, head code, body, buttons, progress and language links to the list. writeTemplate
 * then fills the template and runs a second pass for $surveyname. writeQuestions and writeExtras
 * first compare the posted screen name and _rpass value with this screen and session before
 * rendering. writeMessagePage reuses the same template for pages without questions.
 */
package quabedex.html.qview;

import de.jalvivan.q.translation.controller.DatabaseAccess;

import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import quabedex.base.AbstractScreenElement;
import quabedex.base.BuildConfig;
import quabedex.base.ConditionExpression;
import quabedex.base.DataEntity;
import quabedex.base.DataEntityList;
import quabedex.base.ExportableItem;
import quabedex.base.Interpreter;
import quabedex.base.LineFile;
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
import quabedex.base.TextBlock;
import quabedex.base.TextElement;
import quabedex.base.TextSink;
import quabedex.base.enums.SCREENRENDERREASON;
import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.Token;
import quabedex.html.qview.HTMLTools.CSSClass;
import quabedex.html.qview.HTMLTools.HTMLTag;
import quabedex.html.qview.graphical.GraphicalHelper;

/**
 * 
 * Screen that is rendered into an HTML template.
 * 
 * 
 */
public final class HtmlScreen extends QScreen {
	
	/**
	 * Button and question-text switches are read once in initFields for this screen's index, and
	 * render checks them on every call.
	 */
	private boolean showContinueButton;

	private boolean showBackButton;

	private boolean showCancelButton;

	private boolean showQuestionText;

	/**
	 * These labels go into the value attribute of the default button inputs. They are session text
	 * elements named after the screen with the suffixes _qscr_cont, _qscr_back and _qscr_cancel.
	 */
	private TextBlock continueLabel;

	private TextBlock backLabel;

	private TextBlock cancelLabel;

	/**
	 * Optional visibility conditions. When one is null, its button is shown whenever its switch is
	 * on; otherwise render evaluates it each time.
	 */
	private ConditionExpression continueCondition;

	private ConditionExpression backCondition;

	private ConditionExpression cancelCondition;
	/**
	 * Session logger; it records failed _rpass checks in writeQuestions and writeExtras.
	 */
	private Interpreter logger;

	/**
	 * Files whose text the template shows at @src1 to @src4, or null.
	 */
	private LineFile src1;

	private LineFile src2;

	private LineFile src3;

	private LineFile src4;
	
	/**
	 * 
	 * @param it ExportableItem
	 * @param session SurveyScript
	 */
	public HtmlScreen(ExportableItem it, SurveyScript session) {
		super(it, session);
		logger = session.getLogger();
		// With a null item only the base constructor and the logger assignment run, so the
		// sources, the wrapping and all button fields keep their defaults of null and false.
		if (it != null) {
			takeSources(it.getDefinition());
			wrapContent();
			initFields();
		}
	}

	/**
	 * 
	 * @param name String
	 * @param content QuestionDefinition
	 * @param tokens Token[]
	 * @param qd Map<String, ExportableItem>
	 * @param session SurveyScript
	 * @param access RessourceAccess
	 * @param model ScreenModel
	 */
	public HtmlScreen(String name, QuestionDefinition content, Token[] tokens, Map<String, ExportableItem> qd, SurveyScript session, RessourceAccess access, ScreenModel model) {
		super(name, content, tokens, qd, session, model);
		logger = session.getLogger();
		// Unlike the item constructor there is no null check here; takeSources skips a null
		// definition itself.
		takeSources(content);
		wrapContent();

		initFields();
	}

	/**
	 * Takes the files shown at @src1 to @src4 from the definition of the screen or question.
	 */
	private void takeSources(QuestionDefinition definition) {
		if (definition != null) {
			src1 = definition.getSrc1();
			src2 = definition.getSrc2();
			src3 = definition.getSrc3();
			src4 = definition.getSrc4();
		}
	}

	/**
	 * A screen of a single question gets the question's own body; it is wrapped so that the
	 * question's markup is written.
	 */
	private void wrapContent() {
		// The instanceof test keeps the wrapping from nesting when this is called on content that
		// is already an HtmlScreenBody. Null content stays null.
		if (content != null && !(content instanceof HtmlScreenBody)) {
			content = new HtmlScreenBody(this, content);
		}
	}
	

	/**
	 * 
	 */
	private void initFields() {
		// The cast requires the model passed to the base constructor to be an HtmlScreenModel; any
		// other model throws a ClassCastException here.
		HtmlScreenModel sm = (HtmlScreenModel) screenModel;

		showQuestionText = sm.isShowQuestionText(screenIndex);
		showContinueButton = sm.isShowContinueButton(screenIndex);
		showBackButton = sm.isShowBackButton(screenIndex);
		showCancelButton = sm.isShowCancelButton(screenIndex);
		continueLabel = session.createTextElement(name + "_qscr_cont", sm.getContinueLabel(screenIndex));
		backLabel = session.createTextElement(name + "_qscr_back", sm.getBackLabel(screenIndex));
		cancelLabel = session.createTextElement(name + "_qscr_cancel", sm.getCancelLabel(screenIndex));
		continueCondition = null;
		backCondition = null;
		cancelCondition = null;
		String condition = null;
		// Each condition string that is present is parsed and bound to the session once here;
		// render later only calls evaluate.
		if ((condition = sm.getContinueCondition(screenIndex)) != null) {
			continueCondition = new ConditionExpression(condition);
			continueCondition.init(session);
		}
		if ((condition = sm.getBackCondition(screenIndex)) != null) {
			backCondition = new ConditionExpression(condition);
			backCondition.init(session);
		}
		if ((condition = sm.getCancelCondition(screenIndex)) != null) {
			cancelCondition = new ConditionExpression(condition);
			cancelCondition.init(session);
		}
	}

	@Override
	public final void writeSummary(ScreenResult result, PrintWriter out) {
		// An invalid result re-renders the full screen with reason error so that its messages
		// appear. A valid result is handed to the renderer as is.
		if (!result.valid) {
			render(out, result, SCREENRENDERREASON.error, null);
		} else {
			renderer.writeResult(out, result);
		}
	}

	/**
	 * 
	 * @param out PrintWriter
	 */
	private boolean renderExitAction(PrintWriter out) {
		Integer caseNr;
		// When the session has a case number, the page is replaced by a valid, unfinished result
		// that carries the number as exit code and an exitAction message. True tells render to
		// stop.
		if ((caseNr = session.getCaseNumber()) != null) {
			ScreenResult myResult = new ScreenResult();
			myResult.exitCode = caseNr;
			myResult.valid = true;
			myResult.finished = false;
			myResult.messages.add(new ScreenMessage("", 5, "exitAction"));
			renderer.writeResult(out, myResult);
			return true;
		}
		return false;
	}

	@Override
	public final void render(PrintWriter out, ScreenResult result, SCREENRENDERREASON reason, NumericValue qfinishcode) {
				
		// The exit action is checked both before and after the base render, because the case
		// number may be set by super.render; either check returning true ends the page without
		// any template output.
		if (renderExitAction(out)) {
			return; // rendered special exit action
		}
		super.render(out, result, reason, qfinishcode);
		if (renderExitAction(out)) {
			return; // rendered special exit action
		}

		// html form init
		String action = "next";
		// Default form tag: multipart POST to SurveyServlet, with QDot.preSubmit run on submit and
		// browser validation turned off.
		String form = "<form action=\"SurveyServlet\" enctype=\"multipart/form-data\" onsubmit=\"return QDot.preSubmit(false);\" method=\"POST\" name=\"test\" novalidate>";
		boolean auch_cati = false, hideBack = false, hideCancel = false;
		// Co-browsing drops the form tag. Post-editing adds a webcati client field, sends action
		// postedit and suppresses the back and cancel buttons.
		switch (reason) {
			case cobrowse:
				form = "";
			break;
			case postedit:
				auch_cati = true;
				action = "postedit";
				hideBack = true;
				hideCancel = true;
			break;
			default:
			break;
		}
		
		HtmlScreenModel scr = (HtmlScreenModel) screenModel;
		TemplateView r = null;
		
		r = scr.getTemplate();

		// Collects placeholder-to-text pairs in the order added; writeTemplate hands the whole
		// list to the template.
		DataEntityList myRules = new DataEntityList();
		DataEntity e = new DataEntity("@form", "");
		LineFile bitstring = new LineFile();
		// The feedback widget is added only when feedback is on and the build is neither Android
		// nor local/client.
		if (session.isFeedback() && !BuildConfig.isAndroid() && !BuildConfig.isLocalOrClient()) {
			bitstring.addLine(String.format("<div id='gess-q-feedback-button' send='%s' cancel='%s' title='%s'></div>", "Send", "Cancel", "Here you can give feedback if anything is wrong with this page. Please describe as accurately as possible."));
		}
		bitstring.addLine(form);
		if (auch_cati) {
			bitstring.addLine("<input type=\"hidden\" name=\"client\" value=\"webcati\">");
		}
		bitstring.addLine("<input type=\"hidden\" name=\"action\" value=\"" + action + "\">");
		bitstring.addLine("<input type=\"hidden\" name=\"qname\" value=\"" + name + "\">");
		bitstring.addLine("<input type=\"hidden\" name=\"survey\" value=\"" + getSurvey() + "\">");
		bitstring.addLine("<input type=\"hidden\" name=\"respid\" value=\"" + getRespondentId() + "\">");
		bitstring.addLine("<input type=\"hidden\" name=\"lfd\" value=\"" + getLfd() + "\">");
		bitstring.addLine("<input type=\"hidden\" name=\"_rpass\" value=\"" + session.getRandomId() + "\">");
		// This field starts with getFlags(); the scroll handler added to jsCode below overwrites
		// it with window.pageYOffset, so the position is posted back.
		bitstring.addLine("<input type=\"hidden\" name=\"yOffset\" id=\"yOffset\" value=\"" + getFlags() + "\">");
		String servername = session.getSurveyPath();
		// The servername field is left out when the session has no survey path.
		if (servername != null) {
			bitstring.addLine("<input type=\"hidden\" name=\"servername\" value=\"" + servername + "\">");
		}
		e.setValue(bitstring.toString());
		myRules.add(e);
		
		addTemplateTexts(session, myRules);

		String txt;
		// Added only when the switch is on and the text is non-empty. Each block entry here is
		// paired with an empty @end_ entry.
		if (showQuestionText && (txt = getQuestionText()) != null && txt.length() > 0) {
			txt = HtmlSurveyPage.wrapInTag(HTMLTag.DIV, txt, CSSClass.QTEXT);
			myRules.add(new DataEntity("@qtext", txt));
			myRules.add(new DataEntity("@end_qtext", ""));
		}

		// Pre-help concatenates the help text and the interviewer help text, each in its own div
		// with its specific class plus QHELPTEXT. For example, with help shown, interviewer help
		// hidden and a non-empty help text, sPreHelp is a single div and the entry is added. With
		// both empty or both hidden, no entry is added.
		boolean bShowHelp = session.isShowHelpText();
		boolean bShowInterviewerHelp = session.isShowInterviewerHelpText();
		String sPreHelp = "";
		String helptext = getPreHelpText();
		String interviewtext = getPreInterviewerHelpText();
		boolean praeHelp = false;
		if (bShowHelp) {
			if (helptext != null && helptext.length() > 0) {
				praeHelp = true;
				sPreHelp += HtmlSurveyPage.wrapInTag(HTMLTag.DIV, helptext, CSSClass.QPREHELPTEXT, CSSClass.QHELPTEXT);
			}
		}
		if (bShowInterviewerHelp) {
			if (interviewtext != null && interviewtext.length() > 0) {
				praeHelp = true;
				sPreHelp += HtmlSurveyPage.wrapInTag(HTMLTag.DIV, interviewtext, CSSClass.QPREINTERVIEWERHELPTEXT, CSSClass.QHELPTEXT);
			}
		}
		if (praeHelp) {
			myRules.add(new DataEntity("@prehelptext", sPreHelp));
			myRules.add(new DataEntity("@end_prehelptext", ""));
		}

		// Post-help follows the same scheme as pre-help, with the post classes.
		String sPostHelp = "";
		helptext = getPostHelpText();
		interviewtext = getPostInterviewerHelpText();
		boolean postHelp_sth_gemacht = false;
		if (bShowHelp) {
			if (helptext != null && helptext.length() > 0) {
				postHelp_sth_gemacht = true;
				sPostHelp += HtmlSurveyPage.wrapInTag(HTMLTag.DIV, helptext, CSSClass.QPOSTHELPTEXT, CSSClass.QHELPTEXT);
			}
		}
		if (bShowInterviewerHelp) {
			if (interviewtext != null && interviewtext.length() > 0) {
				postHelp_sth_gemacht = true;
				sPostHelp += HtmlSurveyPage.wrapInTag(HTMLTag.DIV, interviewtext, CSSClass.QPOSTINTERVIEWERHELPTEXT, CSSClass.QHELPTEXT);
			}
		}
		if (postHelp_sth_gemacht) {
			myRules.add(new DataEntity("@posthelptext", sPostHelp));
			myRules.add(new DataEntity("@end_posthelptext", ""));
		}

		boolean showAllErrors = scr.isShowAllErrors(screenIndex);

		// render error text
		List<ScreenMessage> l;
		// The error block needs a non-null result with showErrors set and a non-empty message
		// list. With showAllErrors the messages are fetched with 2 instead of 4 as the first
		// argument. Messages are joined with <br> only between them, so two messages give div, br,
		// div.
		if (result != null && result.showErrors && (l = (showAllErrors) ? result.getMessages(2, name) : result.getMessages(4, name)).size() > 0) {
			String code = "";
			for (Iterator<ScreenMessage> iter = l.iterator(); iter.hasNext();) {
				ScreenMessage errMsg = iter.next();
				code += HtmlSurveyPage.wrapInTag(HTMLTag.DIV, errMsg.text, CSSClass.QERROR);
				if (iter.hasNext()) {
					code += "<br>";
				}
			}
			myRules.add(new DataEntity("@error", code));
			myRules.add(new DataEntity("@end_error", ""));
		}

		// Inputs are told about error states whenever any result exists, but they receive the
		// result itself only when showAllErrors is set; otherwise they get null.
		boolean errorStates = result != null;

		ScreenResult displayResult = null;
		if (showAllErrors) {
			displayResult = result;
		}

		// Non-static items drop their cached state so this render builds them afresh; static items
		// keep their cache.
		if (content instanceof HtmlScreenBody) {
			// reset the cached state of all non-static items before rendering
			List<ExportableItem> items = new LinkedList<ExportableItem>();
			content.collectQuestions(items);
			for (ExportableItem item : items) {
				if (!item.isStatic()) {
					item.clearCache();
					item.setCached(false);
				}
			}
		}
		LineFile inputItems = new LineFile();
		// The finish code is sent back only on a finished render that supplied one.
		if (reason == SCREENRENDERREASON.finished && qfinishcode != null) {
			inputItems.addLine("<input type='hidden' name='qfinishcode' value='" + qfinishcode + "'>");
		}
		((HtmlScreenBody) content).appendInput(inputItems, displayResult, errorStates, session);
		
		// The input block is added only when at least one line was produced.
		if (inputItems.getLineCount() > 0) {
			myRules.add(new DataEntity("@input", inputItems.toString()));
			myRules.add(new DataEntity("@end_input", ""));
		}
		
		LineFile jsCode = new LineFile();
		// Each ki_ property enables its keyboard setting only when it equals yes, ignoring case; a
		// missing property leaves the setting off.
		String autoComplete = scr.getProperty("ki_autoComplete", screenIndex);
		String autoFocus = scr.getProperty("ki_autoFocus", screenIndex);
		String autoCheck = scr.getProperty("ki_autoCheck", screenIndex);
		String jsOutput = "";
		if (autoComplete != null && autoComplete.equalsIgnoreCase("yes")) {
			jsOutput += "\n  keyboard.setAutoComplete(true);";
		}
		if (autoFocus != null && autoFocus.equalsIgnoreCase("yes")) {
			jsOutput += "\n  keyboard.setAutoFocus(true);";
		}
		if (autoCheck != null && autoCheck.equalsIgnoreCase("yes")) {
			jsOutput += "\n  keyboard.setAutoCheck(true);";
		}
		// This line is added even when no flag produced any text.
		jsCode.addLine(jsOutput);
		
		((HtmlScreenBody) content).appendJavaScript(session, jsCode);
		
		// The ready handler keeps yOffset in step with scrolling and then activates the keyboard
		// and feedback scripts when they are enabled.
		jsCode.addLine("jQuery(document).ready(function() {");
		jsCode.addLine("  jQuery(window).scroll(function() {");
		jsCode.addLine("    jQuery(\"#yOffset\").val(window.pageYOffset);");
		jsCode.addLine("  });");
		if (GraphicalHelper.isKeyboardActive(scr, screenIndex)) {
			jsCode.addLine("  keyboard.handleKeyBoardActivation();");
		}
		if (session.isEnableKeyboard()) {
			jsCode.addLine("  QDot.keyboard.activate();"); 
		}
		if (session.isFeedback()) {
			jsCode.addLine("  QDot.feedback.init();");
		}		
		// For the co-browsing viewer, event handlers are removed and inputs disabled, so the page
		// can only be watched.
		if (reason == SCREENRENDERREASON.cobrowse) {
			// disables interaction for the co-browsing viewer:
			jsCode.addLine("  $(\"*\").off(\"click mousedown mouseup keypress keydown keyup\");");
			jsCode.addLine("  $(\"input, textarea\").attr(\"disabled\", \"disabled\");");
		}
		jsCode.addLine("});");
		myRules.add(new DataEntity("@javascript", jsCode.toString()));

		// collect the distinct <head> code of all items
		LinkedList<TextSink> htmlChunks = new LinkedList<TextSink>();
		// Head code is deduplicated by header key: the first chunk with a key supplies the code,
		// and later chunks with the same key are skipped even if their code differs. For example,
		// chunks with keys A, B, A contribute only the first A and B.
		content.addItems(htmlChunks);
		LineFile headerCode = new LineFile();
		Set<String> headerChunks = new HashSet<String>();
		for (TextSink tb : htmlChunks) {
			if (!headerChunks.contains(tb.getHeaderKey())) {
				headerChunks.add(tb.getHeaderKey());
				headerCode.addLine(tb.getHeaderCode());
			}
		}
		myRules.add(new DataEntity("@header", headerCode.toString()));

		DataEntity bodyText = new DataEntity("@body", "");
		LineFile bodyCode = new LineFile();

		// render <body>
		((HtmlScreenBody) content).appendBody(session, bodyCode);
		// The body is built into its own LineFile and stored in the @body entry after appendBody
		// has finished.
		bodyText.setValue(bodyCode.toString());
		myRules.add(bodyText);

		// Buttons
		if (showContinueButton) {
			// The continue button needs its switch on and either no condition or a condition that
			// evaluates to true. Custom HTML from the model replaces the default input when
			// JsonParser.isAnyEmpty reports it as not empty.
			boolean b = (continueCondition == null) ? true : continueCondition.evaluate();
			if (b) {
				String code = "<input type=submit name=\"qcontinue\" value=\"" + continueLabel + "\" id=\"continuebutton\">";
				String qCustomSubmitButtonCustomHTML = scr.getCustomContinueHtml(screenIndex);
				if (!JsonParser.isAnyEmpty(qCustomSubmitButtonCustomHTML)) {
					code = qCustomSubmitButtonCustomHTML;
				}
				myRules.add(new DataEntity("@submit", code));
				myRules.add(new DataEntity("@end_submit", ""));
			}
		}
		// The back button follows the same rule and is also suppressed during post-editing.
		if (showBackButton && !hideBack) {
			boolean b = (backCondition == null) ? true : backCondition.evaluate();
			if (b) {
				String code = "<input type=submit name=\"qback\" value=\"" + backLabel + "\" id=\"backbutton\">";
				String qCustomBackButtonCustomHTML = scr.getCustomBackHtml(screenIndex);
				if (!JsonParser.isAnyEmpty(qCustomBackButtonCustomHTML)) {
					code = qCustomBackButtonCustomHTML;
				}
				myRules.add(new DataEntity("@back", code));
				myRules.add(new DataEntity("@end_back", ""));
			}
		}
		if (showCancelButton && !hideCancel) {
			boolean b = (cancelCondition == null) ? true : cancelCondition.evaluate();
			if (b) {
				String menu = "";
				List<TextBlock> menuvalues;
				// When the model has cancel menu values, a select list goes before the button in
				// @cancel. Its first option carries the menu label, and the values follow numbered
				// from 1; two values give option values 1 and 2 after the first.
				if ((menuvalues = scr.getCancelMenuValues(screenIndex)) != null) {
					String label = scr.getCancelMenuLabel();
					menu = "<select name=\"cancelmenu\"><option value=\"99999\">" + label;
					int index = 1;
					for (Iterator<TextBlock> iter = menuvalues.iterator(); iter.hasNext(); index++) {
						menu += "<option value=\"" + index + "\">" + (iter.next()).toString();
					}
					menu += "</select>";
				}
				String code = "<input type=submit name=\"qcancel\" value=\"" + cancelLabel + "\" id=\"cancelbutton\">";
				String qCustomCancelButtonCustomHTML = scr.getCustomCancelHtml(screenIndex);
				if (!JsonParser.isAnyEmpty(qCustomCancelButtonCustomHTML)) {
					code = qCustomCancelButtonCustomHTML;
				}
				myRules.add(new DataEntity("@cancel", menu + code));
				myRules.add(new DataEntity("@end_cancel", ""));
			}
		}

		String code = "";
		// A finished screen shows the model's progress value directly. Otherwise the sequence
		// total is set to that value, and progress is pageIndex times the step width, truncated to
		// int; for example, a step width of 2.5 at pageIndex 3 gives 7.
		if (reason == SCREENRENDERREASON.finished) {
			Integer pbarprogress = new Integer(scr.getProgress(screenIndex));
			code = pbarprogress.toString();
		} else {
			sequence.setTotal(scr.getProgress(screenIndex));
			int thisprogress = (int) (pageIndex * sequence.getStepWidth());
			code = new Integer(thisprogress).toString();
		}
		myRules.add(new DataEntity("@pbar", code));
		myRules.add(new DataEntity("@end_pbar", ""));

		// Each source file present gets the screen's replacements applied before it is inserted.
		if (this.src1 != null) {
			myRules.add(new DataEntity("@src1", appendFinishHtml(this.src1)));
		}
		if (this.src2 != null) {
			myRules.add(new DataEntity("@src2", appendFinishHtml(this.src2)));
		}
		if (this.src3 != null) {
			myRules.add(new DataEntity("@src3", appendFinishHtml(this.src3)));
		}
		if (this.src4 != null) {
			myRules.add(new DataEntity("@src4", appendFinishHtml(this.src4)));
		}

		// The labels block is htmlPre, then the text of each tracked element (filtered according
		// to the session's ignore-filter setting, with no count limit), then htmlPost.
		if (this.pageTracker != null) {
			LineFile lf = new LineFile();
			if (this.htmlPre != null) lf.addLine(this.htmlPre.toString());
			for (AbstractScreenElement x : this.pageTracker.getElements(session.isIgnoreFilter(), Integer.MAX_VALUE)) {
				lf.addLine(x.getText());
			}
			if (this.htmlPost != null) lf.addLine(this.htmlPost.toString());
			myRules.add(new DataEntity("@htmllabels", lf.toString()));
		}

		// The language block is always added; it is empty when the model lists no languages.
		myRules.add(new DataEntity("@language", buildLanguageLinks(scr)));
		myRules.add(new DataEntity("@end_language", ""));

		myRules.add(new DataEntity("@surveyname", session.getSurveyName()));
		myRules.add(new DataEntity("@dummy", ""));


		// render template
		writeTemplate(session, r, myRules, out);
	}

	/**
	 * Fills the template, replaces $surveyname in the result, including the inserted texts, and
	 * writes it.
	 */
	private static void writeTemplate(SurveyScript session, TemplateView template, DataEntityList rules, PrintWriter out) {
		LineFile surveyCode = template.render(rules);
		// replace $surveyname in the rendered code
		DataEntityList surveyname = new DataEntityList();
		surveyname.add(new DataEntity("$surveyname", session.getSurveyName()));
		// The rendered lines are wrapped in a new TemplateView so that the single $surveyname rule
		// is applied across everything, inserted texts included.
		surveyCode = new TemplateView(surveyCode).render(surveyname);

		// finalize
		surveyCode.writeTo(out);
	}

	/**
	 * Writes a page that shows a message instead of questions, e.g. the finish or an error page,
	 * into the survey's template: the body, the extra head code, the template texts, the language
	 * links and the survey name; the form and the parts of a screen are left out.
	 * 
	 * @param session the script whose template is used
	 * @param out receives the page
	 * @param body markup of the message
	 * @param header markup for the head of the page
	 */
	static void writeMessagePage(SurveyScript session, PrintWriter out, String body, String header) {
		// Not tied to a screen index, so the model comes from the session's renderer and must be
		// an HtmlScreenModel.
		HtmlScreenModel scr = (HtmlScreenModel) session.getRenderer();
		DataEntityList myRules = new DataEntityList();
		myRules.add(new DataEntity("@form", ""));
		addTemplateTexts(session, myRules);
		myRules.add(new DataEntity("@javascript", ""));
		myRules.add(new DataEntity("@header", header));
		myRules.add(new DataEntity("@body", body));
		myRules.add(new DataEntity("@language", buildLanguageLinks(scr)));
		myRules.add(new DataEntity("@end_language", ""));
		myRules.add(new DataEntity("@surveyname", session.getSurveyName()));
		myRules.add(new DataEntity("@dummy", ""));
		writeTemplate(session, scr.getTemplate(), myRules, out);
		out.flush();
	}

	/**
	 * Adds the texts @tt1 to @tt8.
	 */
	private static void addTemplateTexts(SurveyScript session, DataEntityList myRules) {
		// Fills @tt1 to @tt8; each of template1 to template8 must exist in the session as a
		// TextElement, or the cast or getText call fails.
		for (int i = 1; i<9; ++i) {
			TextElement te = (TextElement) session.getVariable("template" + i);
			myRules.add(new DataEntity("@tt" + i, te.getText()));
		}
	}

	/**
	 * @return the name of the survey
	 */
	private String getSurvey() {
		return session.getSurveyName();
	}

	/**
	 * @return the id of the respondent
	 */
	private String getRespondentId() {
		return session.findVariable("_respid").getText();
	}

	/**
	 * @return the number of the case
	 */
	private String getLfd() {
		return session.getCaseId();
	}

	/**
	 * render available languages
	 * @return HTML code string
	 */
	private static String buildLanguageLinks(HtmlScreenModel scr) {
		LineFile buf = new LineFile();

		// One link per language key, in the map's iteration order. Each link calls changeLanguage
		// with the key and shows the map's value as its text.
		Iterator<String> l = scr.getLanguages().keySet().iterator();

		String langCode;
		while (l.hasNext()) {
			langCode = l.next();
			buf.addLine("<br><a href=\"javascript:changeLanguage('" + langCode + "')\">" + scr.getLanguages().get(langCode) + "</a>");
		}
		return buf.toString();
	}

	/**
	 * applies the replacements to the given code
	 */
	private String appendFinishHtml(LineFile buf) {
		LineFile newbuf = buf;
		// Without replacements the given LineFile is converted directly; otherwise replaceTags
		// produces the text that is returned.
		if (replacements.size() > 0) {
			newbuf = newbuf.replaceTags(replacements);
		}
		return (newbuf.toString());
	}

	/**
	 * checks that the posted screen name matches this screen
	 * 
	 * @param sname String
	 * @param out PrintWriter
	 * @return boolean
	 */
	private boolean verifySurveyName(String sname, PrintWriter out) {
		// A posted name that differs, including null, records the viewing time and writes an
		// invalid result with the model's wrong-screen message. Through writeSummary, that
		// re-renders this screen with reason error.
		if (!name.equals(sname)) {
			ScreenResult result = new ScreenResult();
			result.finished = false;
			result.valid = false;
			HtmlScreenModel scr = (HtmlScreenModel) screenModel;
			String errmsg = scr.getWrongScreenMessage(screenIndex);
			result.messages.add(new ScreenMessage(errmsg, 1, name));
			recordViewingTime();
			writeSummary(result, out);
			return false;
		}
		return true;
	}

	@Override
	public final void onLoad() {
		// Moves the shared sequence to this screen's page so that later progress and navigation
		// refer to it.
		sequence.setPosition(pageIndex);
	}

	@Override
	public final void writeQuestions(PrintWriter out, ReplaceMap replace, DatabaseAccess db, RequestParams qp) {
		// Order: base handling, sequence position, name check, _rpass check, JSON load, then the
		// body. If the name check fails, only the error page is written.
		super.writeQuestions(out, replace, db, qp);
		onLoad();
		if (verifySurveyName(replace.get("qname"), out)) {
			// random check
			String rpass = replace.get("_rpass");
			// On a mismatch the error is logged and the writer is closed, so no body is written;
			// exceptions from close are only logged.
			if (session.getRandomId().equals(rpass)) {
				loadJsonData(replace);
			} else {
				logger.logError("\n-- random pass check failed --");
				try {
					out.close();
				} catch (Exception e) {
					logger.logError(e);
				}
				return;
			}
			renderBody(out, logger, db, qp);
		}
	}

	@Override
	public final void writeExtras(PrintWriter out, ReplaceMap replace, DatabaseAccess db, RequestParams qp) {
		// check screen
		if (verifySurveyName(replace.get("qname"), out)) {
			// Unlike writeQuestions, this does not call the base method or onLoad before checking
			// and renders plain output instead of the body.
			String rpass = replace.get("_rpass");
			if (session.getRandomId().equals(rpass)) {
				// Posted JSON data is only loaded here in debug mode, while writeQuestions always
				// loads it.
				if (debugMode) {
					loadJsonData(replace);
				}
				renderPlain(out, db, qp);
			} else {
				logger.logError("\n-- random check failed --");
				try {
					out.close();
				} catch (Exception e) {
					logger.logError(e);
				}
				return;
			}
		}
	}
}
