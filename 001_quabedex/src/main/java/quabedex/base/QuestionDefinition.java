/*
 * Builds one question's settings by reading script statements from the Navigable, one at a time,
 * until it meets a statement it does not accept. Each statement is split into tokens, its first
 * token picks a case in the constructor's switch, and that case checks the argument shape and
 * stores the result in a field. Blocks, assertions, text elements and loaded files are built with
 * help from ComputeParser, ExportField and the SurveyScript context. Once the loop stops, any
 * filters on the survey's filter stack are merged into this question's own filter. The getters
 * then expose the parsed values, and a few of them fill in defaults for options the script left
 * out.
 */
package quabedex.base;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import quabedex.base.enums.QTYPE;
import quabedex.base.enums.TEXTFIELD;
import quabedex.base.json.model.Datalist;
import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;
import quabedex.base.tokenizer.TokenizerException;

/**
 * this class represents the definition of a single question (or screen) in the survey. It is initialized from its
 * script.
 */


public final class QuestionDefinition
{

    /**
     * Logger taken from the survey context. Most parse diagnostics are written only when it
     * reports debug mode.
     */
    private Interpreter messageLog;

    private String name;

    /**
     * Starts at 1 and is shared by assert and if statements, so their names are numbered in script
     * order across both kinds.
     */
    private int assertCounter = 1;

    /**
     * The survey name. It is the key passed to every resource load and resource check below.
     */
    private String accessKey;



    /**
     * Passed in by the caller and returned unchanged by getParams.
     */
    private ScreenModel params;

    private String sortId;

    private String sortOrder;

    private QTYPE questionType;

    private ExportField exportText;

    private ExportField exportTitle;

    private String text;

    private String title;

    private String screenText;

    /**
     * Set only by a format statement whose name the survey context resolves. It stays null
     * otherwise.
     */
    private EntityStatus numFormat;

    /**
     * Built from a flt statement, then replaced at the end of the constructor by its merge with
     * the survey filter stack when that stack is not empty.
     */
    private ConditionExpression filter;

    /**
     * Holds plain Assertion objects and ConditionalElement objects together, in the order their
     * statements appear.
     */
    private LinkedList<Assertion> assertions;

    /**
     * Gets one block for each gridlabels statement, in script order. Unlike most options, repeated
     * statements add blocks rather than replace one.
     */
    private LinkedList<ContainerItem> gridLabelBlocks;

    /**
     * Written by both griditems and labels. Whichever statement comes last wins, and either one
     * overriding the other triggers the override warning.
     */
    private ContainerItem labelBlock;

    /**
     * Filled only by a labels statement that produced a block. A later griditems statement does
     * not clear it.
     */
    private Token[] labelTokens;

    private ContainerItem addLabelsBlock;

    /**
     * A TreeMap, so getters see the entries in ascending start-number order. Each insertlabels
     * statement replaces the whole map.
     */
    private Map<Integer, ContainerItem> insertedLabels;

    /**
     * Set from a labelrepeat argument through ComputeParser.parseIntSafe. It stays 0 when no such
     * statement appears.
     */
    private int labelRepeat;

    /**
     * Comes from the constructor argument and is never touched by the script. The script's
     * maxfilesize value goes to fileSizeLimit instead.
     */
    private int maxFileSize;

    /**
     * Suffix counter for grid label block names. It starts at 1 and rises after each gridlabels
     * statement.
     */
    private int gridLabelCounter;

    private int oversizeArray;

    /**
     * Kept as an Integer so that null can mean "not given". getFileSizeLimit turns null into 256.
     */
    private Integer fileSizeLimit;

    /**
     * Created on the first valid extension and appended to by later extensions statements.
     */
    private List<String> allowedExtensions;

    private String fileViolationMessage;

    private boolean noMissing;

    /**
     * No script statement sets this. Only setSkipped changes it.
     */
    private boolean skipped;

    private boolean random;

    private boolean bipolar;

    private boolean transpose;

    private boolean showAllErrors;

    private boolean repeatGridAnchor;

    private boolean postEditable;

    private ConditionExpression restriction;

    /**
     * The raw inner tokens of a gridlabelrestrict statement, stored without evaluation.
     */
    private Token[] gridLabelRestrict;

    private LineFile src1;

    private LineFile src2;

    private LineFile src3;

    private LineFile src4;

    private String preFunction;

    private String proceedFunction;

    private String label;

    private String shareLabels;

    private int showMaxLabels;

    private String htmlPreLabels;

    private String htmlPostLabels;

    private String htmlPreText;

    private String htmlPostText;

    private String styleText;

    private String scriptText;

    private String json;

    private Datalist datalist;

    private String preHelpText;

    private String postHelpText;

    private String preInterviewerHelpText;

    private String postInterviewerHelpText;

    private ContainerItem htmlLabels;

    /**
     * Starts empty. Each well-formed srcreplace statement puts one key/value pair into it.
     */
    private ReplaceMap srcReplace;

    private LineFile gridLabelHeader;

    private LineFile gridLabelFooter;

    private String anchorText;

    private ActionBlock preAssertionBlock;

    private ActionBlock initActionBlock;

    private ActionBlock continueActionBlock;

    private ActionBlock backActionBlock;

    private String jsHandler;


    /**
     * Set by any coordinates statement on an open question, even when no valid size accompanies
     * it.
     */
    private boolean hasCoordinates;

    /**
     * Starts at 30 and is replaced only by a single digit-only argument of a coordinates
     * statement.
     */
    private int coordinatesSize;


    private SurveyScript surveyContext;

    /**
     * Reads statements until the navigable is no longer complete or until a statement is left
     * unhandled. Some keywords accept their statement only when the arguments have the expected
     * shape. A statement with the right keyword but a bad shape is therefore treated like a
     * foreign one and ends the definition.
     */
    public QuestionDefinition(String name, QTYPE questionType, Navigable navigable, SurveyScript surveyContext,
            ScreenModel params, boolean noMissing, int line, int maxFileSize) {
        this.surveyContext = surveyContext;
        this.name = name;
        this.questionType = questionType;
        // The logger and resource access are fetched before the loop because many cases use them.
        messageLog = this.surveyContext.getLogger();
        final RessourceAccess ri = this.surveyContext.getRessources();
        accessKey = this.surveyContext.getSurveyName();
        assertions = new LinkedList<Assertion>();
        this.params = params;
        this.noMissing = noMissing;
        this.maxFileSize = maxFileSize;
        gridLabelBlocks = new LinkedList<ContainerItem>();
        srcReplace = new ReplaceMap();
        // Starting at 1 makes the first grid label block end in _gl1.
        gridLabelCounter = 1;
        // Default size kept when a coordinates statement gives no valid size.
        coordinatesSize = 30;
        boolean proceed = true;
        // Each pass consumes one statement. The loop stops on the first unhandled one or when the
        // navigable reports it is no longer complete.
        while (proceed && navigable.isComplete()) {
            Token[] tokens = null;
            try {
                tokens = navigable.getToken().getTokens();
            } catch (TokenizerException ex) {
                // A tokenizer failure is reported only in debug mode, and tokens stays null.
                if (messageLog.isDebug()) {
                    String message = String.format("question definition %s: %s", this.name, ex.getMessage());
                    messageLog.logErrorText(message);
                }
            }
            // A statement that could not be tokenized is skipped without ending the definition.
            if (tokens == null) {
                continue;
            }
            boolean handled = false;
            // An empty token array is skipped as well, because the handled check below sits inside
            // this branch.
            if (tokens.length > 0) {
                // The keyword is lowercased before lookup. The same lowercased text appears in the
                // override warnings and debug logs.
                final String command = tokens[0].getText().toLowerCase();
                switch (SurveyScript.parseCommand(command)) {
                case griditems:
                    warnOverride(messageLog, command, labelBlock);
                    labelBlock = ComputeParser.createDefinition(tokens, this.name, this.surveyContext);
                    handled = true;
                    break;
                case labels:
                    warnOverride(messageLog, command, labelBlock);
                    labelBlock = ComputeParser.createUnrecordedDefinition(tokens, this.name, this.surveyContext);
                    if (labelBlock != null) {
                        labelBlock.setOwnerName(this.name);
                        // Only a labels statement that produced a block records its label tokens.
                        labelTokens = copiedLabelTokens(tokens);
                    }
                    handled = true;
                    break;
                case maxfilesize:
                    warnOverride(messageLog, command, fileSizeLimit);
                    // MaxFileSize is accepted only on upload questions whose statement passes
                    // Token.matchesTypes. Otherwise it is left unhandled, which ends this
                    // definition and leaves the statement to the next reader.
                    if (questionType == QTYPE.uploadq && Token.matchesTypes(tokens, 2, 8, 2)) {
                        String value = tokens[2].getText();
                        // A non-digit value leaves the statement unhandled.
                        if (ComputeParser.isDigits(value)) {
                            fileSizeLimit = ComputeParser.parseIntSafe(value);
                            handled = true;
                        }
                    }
                    break;
                case posteditable:
                    // Flag statements are accepted only bare. A flag followed by any argument is
                    // left unhandled, which ends the definition.
                    if (tokens.length == 1) {
                        postEditable = true;
                        handled = true;
                    }
                    break;
                case flt:
                    QuestionDefinition question = this;
                    // With setfilteronly active, the flt statement is consumed and ignored, so the
                    // filter stays as it was.
                    if (this.surveyContext.isSetFilterOnly()) {
                        if (messageLog.isDebug()) {
                            messageLog.logErrorText("screen/question " + name
                                    + ": Flt statement ignored due to setfilteronly=yes;");
                        }
                        handled = true;
                        break;
                    }
                    // Needs at least three tokens with the second of type 8. The whole statement,
                    // keyword included, goes to ConditionExpression.
                    if (tokens.length > 2 && tokens[1].getType() == 8) {
                        warnOverride(messageLog, command, filter);
                        filter = new ConditionExpression(tokens);
                        handled = true;
                    }
                    break;
                case sharelabels:
                    shareLabels = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case random:
                    if (tokens.length == 1) {
                        random = true;
                        handled = true;
                    }
                    break;
                case repeatgridanchor:
                    if (tokens.length == 1) {
                        repeatGridAnchor = true;
                        handled = true;
                    }
                    break;
                case showallerrors:
                    if (tokens.length == 1) {
                        showAllErrors = true;
                        handled = true;
                    }
                    break;
                case coordinates:
                    // A coordinates statement is always consumed. On other question types it only
                    // logs, and on an open question an invalid size keeps the default of 30.
                    if (questionType == QTYPE.openq) {
                        hasCoordinates = true;
                        if (tokens.length == 2 && tokens[1].getType() == 4) {
                            Token[] args = ((CompoundToken) tokens[1]).getTokens();
                            // A single digit-only inner token sets the size. For example, an inner
                            // token "50" gives coordinatesSize 50.
                            if (args.length == 1 && ComputeParser.isDigits(args[0].getText())) {
                                coordinatesSize = ComputeParser.parseIntSafe(args[0].getText());
                            }
                        }
                    } else {
                        messageLog.logDebugText("coordinates works with OpenQ only");
                    }
                    handled = true;
                    break;
                case fileviolation:
                    // The warning fires before the type check. On a non-upload question the
                    // statement is left unhandled afterwards.
                    warnOverride(messageLog, command, fileViolationMessage);
                    if (questionType == QTYPE.uploadq) {
                        fileViolationMessage = ComputeParser.parseSingleArgument(tokens, messageLog);
                        handled = true;
                    }
                    break;
                case nomissing:
                    // A bare nomissing sets true. With an argument, the yes/no parse decides,
                    // possibly overriding the constructor's value in either direction.
                    if (tokens.length == 1) {
                        this.noMissing = true;
                        handled = true;
                        break;
                    }
                    this.noMissing = ComputeParser.parseYesNo(ComputeParser.parseSingleArgument(tokens, messageLog),
                            messageLog);
                    handled = true;
                    break;
                case javascript:
                    warnOverride(messageLog, command, scriptText);
                    scriptText = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case css:
                    warnOverride(messageLog, command, styleText);
                    styleText = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case datalist:
                    // Outside numeric questions the statement is consumed with a warning and no
                    // datalist is stored.
                    if (questionType != QTYPE.numq) {
                        messageLog.logWarningIfDebug("datalist is applicable to GNumQ only");
                        handled = true;
                        break;
                    }
                    warnOverride(messageLog, command, datalist);
                    String line2 = ComputeParser.parseSingleArgument(tokens, messageLog);
                    try {
                        // When parsing fails, the error is logged in debug mode and datalist keeps
                        // whatever value it had before.
                        datalist = JsonParser.fromJson(line2, Datalist.class);
                    } catch (Exception ex) {
                        if (messageLog.isDebug()) {
                            messageLog.logErrorText("Invalid datalist syntax: " + line2);
                        }
                    }
                    if (datalist != null && messageLog.isDebug()) {
                        // Resources named by the datalist are checked against the survey's
                        // resources only in debug mode.
                        ri.checkResources(messageLog, accessKey, datalist.getResources());
                    }
                    handled = true;
                    break;
                case json:
                    warnOverride(messageLog, command, json);
                    json = ComputeParser.parseSingleArgument(tokens, messageLog);
                    try {
                        // The argument is parsed as a Map only to validate it. The raw string is
                        // stored and returned whether or not the parse succeeds.
                        JsonParser.fromJson(json, Map.class);
                    } catch (Exception ex) {
                        if (messageLog.isDebug()) {
                            messageLog.logWarning("Invalid Json content: " + json);
                        }
                    }
                    handled = true;
                    break;
                case jshandler:
                    warnOverride(messageLog, command, jsHandler);
                    jsHandler = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case htmlprelabels:
                    warnOverride(messageLog, command, htmlPreLabels);
                    htmlPreLabels = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case htmlpostlabels:
                    warnOverride(messageLog, command, htmlPostLabels);
                    htmlPostLabels = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case htmlpretext:
                    warnOverride(messageLog, command, htmlPreText);
                    htmlPreText = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case htmlposttext:
                    warnOverride(messageLog, command, htmlPostText);
                    htmlPostText = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case htmllabels:
                    // The block name is the question name plus "_html_", so a question "q1" gives
                    // "q1_html_".
                    htmlLabels = ComputeParser.createNamedDefinition(tokens, this.name, this.name + "_html_", this.surveyContext);
                    htmlLabels.setOwnerName(this.name);
                    handled = true;
                    break;
                case addlabels:
                    addLabelsBlock = ComputeParser.createUnrecordedDefinition(tokens, this.name, this.surveyContext);
                    if (addLabelsBlock != null) {
                        addLabelsBlock.setOwnerName(this.name);
                    }
                    handled = true;
                    break;
                case insertlabels:
                    handled = parseInsertLabels(tokens);
                    break;
                case anchortext:
                    warnOverride(messageLog, command, anchorText);
                    anchorText = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case gridlabels:
                    // Each block gets a numbered name. For question "q1", the first statement
                    // gives "q1_gl1" and the second "q1_gl2".
                    gridLabelBlocks.add(ComputeParser.createNamedDefinition(tokens, this.name,
                            this.name + "_gl" + gridLabelCounter, this.surveyContext));
                    gridLabelCounter++;
                    handled = true;
                    break;
                case gridlabelfooter:
                    // Requires exactly three tokens, of types 8 then 4. Each inner token's text
                    // becomes one line, and the new LineFile replaces any earlier footer.
                    if (tokens.length == 3 && tokens[1].getType() == 8 && tokens[2].getType() == 4) {
                        Token[] args = ((CompoundToken) tokens[2]).getTokens();
                        gridLabelFooter = new LineFile();
                        for (int index = 0; index < args.length; index++) {
                            gridLabelFooter.addLine(args[index].getText());
                        }
                        handled = true;
                    }
                    break;
                case gridlabelheader:
                    // Same shape rule as the footer. A second header statement replaces the first.
                    if (tokens.length == 3 && tokens[1].getType() == 8 && tokens[2].getType() == 4) {
                        Token[] args = ((CompoundToken) tokens[2]).getTokens();
                        gridLabelHeader = new LineFile();
                        for (int index = 0; index < args.length; index++) {
                            gridLabelHeader.addLine(args[index].getText());
                        }
                        handled = true;
                    }
                    break;
                case gridlabelrestrict:
                    if (tokens.length == 3 && tokens[1].getType() == 8 && tokens[2].getType() == 4) {
                        gridLabelRestrict = ((CompoundToken) tokens[2]).getTokens();
                        handled = true;
                    }
                    break;
                case oversizearray:
                    // Only one digit-only inner token is accepted. Anything else leaves the
                    // statement unhandled.
                    if (tokens.length == 2 && tokens[1].getType() == 4) {
                        Token[] args = ((CompoundToken) tokens[1]).getTokens();
                        if (args.length == 1 && ComputeParser.isDigits(args[0].getText())) {
                            oversizeArray = ComputeParser.parseIntSafe(args[0].getText());
                            handled = true;
                        }
                    }
                    break;
                case exporttext:
                    // Parsed without an override warning. A custom export text is turned into a
                    // survey text element named with the suffix "_exporttext".
                    exportText = ExportField.parse(tokens, messageLog);
                    if (exportText != null) {
                        if (exportText.getType() == TEXTFIELD.custom) {
                            exportText.setText(this.surveyContext.createTextElement(this.name + "_exporttext",
                                    exportText.getText()));
                        }
                    }
                    handled = true;
                    break;
                case exporttitle:
                    warnOverride(messageLog, command, exportTitle);
                    // A custom export title becomes a survey text element named with the suffix
                    // "_exporttitle". A null parse result is still counted as handled.
                    exportTitle = ExportField.parse(tokens, messageLog);
                    if (exportTitle != null) {
                        if (exportTitle.getType() == TEXTFIELD.custom) {
                            exportTitle.setText(this.surveyContext.createTextElement(this.name + "_exporttitle",
                                    exportTitle.getText()));
                        }
                    }
                    handled = true;
                    break;
                case text:
                    warnOverride(messageLog, command, text);
                    text = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case title:
                    warnOverride(messageLog, command, title);
                    title = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case screentext:
                    screenText = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case posthelptext:
                    warnOverride(messageLog, command, postHelpText);
                    postHelpText = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case postinterviewerhelptext:
                    warnOverride(messageLog, command, postInterviewerHelpText);
                    postInterviewerHelpText = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case prehelptext:
                    warnOverride(messageLog, command, preHelpText);
                    preHelpText = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case preinterviewerhelptext:
                    warnOverride(messageLog, command, preInterviewerHelpText);
                    preInterviewerHelpText = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case label:
                    label = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case transpose:
                    if (tokens.length == 1) {
                        transpose = true;
                        handled = true;
                    }
                    break;
                case showmaxlabels:
                    // The single argument goes through parseIntSafe, and the statement is consumed
                    // whatever the result.
                    showMaxLabels = ComputeParser.parseIntSafe(ComputeParser.parseSingleArgument(tokens, messageLog));
                    handled = true;
                    break;
                case labelrepeat:
                    labelRepeat = ComputeParser.parseIntSafe(ComputeParser.parseSingleArgument(tokens, messageLog));
                    handled = true;
                    break;
                case format:
                    if (tokens.length == 2) {
                        // The second token names a number format from the survey. An unknown name
                        // is logged and the statement is still consumed, leaving numFormat
                        // unchanged.
                        String formatName = tokens[1].getText();
                        EntityStatus formatBlock = this.surveyContext.getNumFormat(formatName);
                        if (formatBlock != null) {
                            numFormat = formatBlock;
                        } else {
                            messageLog.logDebugText("OpenNumFormat " + formatName + " undefined");
                        }
                        handled = true;
                    }
                    break;
                case bipolar:
                    if (tokens.length == 1) {
                        bipolar = true;
                        handled = true;
                    }
                    break;
                case src1:
                    // Each src option loads a file through the resource access, keyed by the
                    // survey name.
                    src1 = ri.loadFile(accessKey, ComputeParser.parseSingleArgument(tokens, messageLog));
                    handled = true;
                    break;
                case src2:
                    src2 = ri.loadFile(accessKey, ComputeParser.parseSingleArgument(tokens, messageLog));
                    handled = true;
                    break;
                case src3:
                    src3 = ri.loadFile(accessKey, ComputeParser.parseSingleArgument(tokens, messageLog));
                    handled = true;
                    break;
                case src4:
                    src4 = ri.loadFile(accessKey, ComputeParser.parseSingleArgument(tokens, messageLog));
                    handled = true;
                    break;
                case srcreplace:
                    // Needs exactly four tokens with the third of type 8. The second token's text
                    // is the key and the fourth token's text is the value.
                    if (tokens.length == 4 && tokens[2].getType() == 8) {
                        String key = tokens[1].getText();
                        String value = tokens[3].getText();
                        srcReplace.put(key, value);
                        handled = true;
                    }
                    break;
                case callprefunction:
                    if (tokens.length == 2 && tokens[1].getType() == 4) {
                        // The text of the type-4 token is stored. getPreFunctionRef later prefixes
                        // it with the survey's function name.
                        preFunction = tokens[1].getText();
                        handled = true;
                    }
                    break;
                case callproceedrequestfunction:
                    if (tokens.length == 2 && tokens[1].getType() == 4) {
                        proceedFunction = tokens[1].getText();
                        handled = true;
                    }
                    break;
                case sortid:
                    sortId = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case sortorder:
                    sortOrder = ComputeParser.parseSingleArgument(tokens, messageLog);
                    handled = true;
                    break;
                case griditemrestrict:
                case restrict:

                    // Both keywords write the same restriction field. A null argument leaves the
                    // statement unhandled.
                    String restrict = ComputeParser.parseSingleArgument(tokens, messageLog);
                    if (restrict != null) {
                        restriction = new ConditionExpression(restrict);
                        handled = true;
                    }
                    break;
                case extensions:
                    warnOverride(messageLog, command, allowedExtensions);
                    if (questionType == QTYPE.uploadq && Token.matchesTypes(tokens, 2, 8, 3)) {
                        // The argument is lowercased and split on whitespace. Only all-letter
                        // words are kept, each with a leading dot. For example, "PDF doc x1" adds
                        // ".pdf" and ".doc" and logs "x1" as invalid. The statement counts as
                        // handled even if no word is valid.
                        String argument = tokens[2].getText().toLowerCase();
                        String[] result = argument.split("\\s");
                        for (String value: result) {
                            if (value.matches("^[a-z]+$")) {
                                if (allowedExtensions == null) {
                                    allowedExtensions = new LinkedList<String>();
                                }
                                allowedExtensions.add("." + value);
                            } else {
                                messageLog.logDebugText("invalid extension: " + value);
                            }
                        }
                        handled = true;
                    }
                    break;
                case initactionblock:
                    // On a screen the problem is only logged and the block is still parsed. In all
                    // four action-block cases, the statement is handled only when a block is
                    // returned.
                    if (questionType == QTYPE.screen) {
                        messageLog.logDebugText("InitActionBlock is not allowed at screen [" + this.name + "]");
                    }
                    warnOverride(messageLog, command, initActionBlock);
                    initActionBlock = ComputeParser.createTypedDefinition(tokens, this.surveyContext);
                    handled = initActionBlock != null;
                    break;
                case preassertionactionblock:
                    if (questionType == QTYPE.screen) {
                        messageLog.logDebugText("PreAssertionActionBlock is not allowed at screen [" + this.name + "]");
                    }
                    warnOverride(messageLog, command, preAssertionBlock);
                    preAssertionBlock = ComputeParser.createTypedDefinition(tokens, this.surveyContext);
                    handled = preAssertionBlock != null;
                    break;
                case continueactionblock:
                    if (questionType == QTYPE.screen) {
                        messageLog.logDebugText("ContinueActionBlock is not allowed at screen [" + this.name + "]");
                    }
                    warnOverride(messageLog, command, continueActionBlock);
                    continueActionBlock = ComputeParser.createTypedDefinition(tokens, this.surveyContext);
                    handled = continueActionBlock != null;
                    break;
                case backactionblock:
                    if (questionType == QTYPE.screen) {
                        messageLog.logDebugText("BackActionBlock is not allowed at screen [" + this.name + "]");
                    }
                    warnOverride(messageLog, command, backActionBlock);
                    backActionBlock = ComputeParser.createTypedDefinition(tokens, this.surveyContext);
                    handled = backActionBlock != null;
                    break;
                case assert_:
                    // The name is reserved and the counter advanced before the length check, so a
                    // rejected statement still uses up a number. The third assert of question "q1"
                    // is named "q1_assrt_3".
                    String assrtName = this.name + "_assrt_" + assertCounter;
                    assertCounter++;
                    if (tokens.length > 2) {
                        // The assertion receives the tokens after the keyword.
                        Token[] newTokens = Token.tokensAfter(tokens, 0);
                        Assertion assertion = new Assertion(assrtName, newTokens, surveyContext, line, this.name, 2);
                        assertions.add(assertion);
                        handled = true;
                    }
                    break;
                case if_:
                    String assrtName1 = this.name + "_assrt_" + assertCounter;
                    assertCounter++;
                    // Accepts at least five tokens whose third token is "assert" in any case.
                    // Unlike plain assertions, the element receives the whole statement.
                    if (tokens.length > 4 && tokens[2].getText().toLowerCase().equals("assert")) {
                        ConditionalElement condAssrt = new ConditionalElement(assrtName1, tokens, surveyContext, line, this.name, 2);
                        assertions.add(condAssrt);
                        handled = true;
                    }
                    break;

                // Any keyword without a case here is left unhandled.
                default:
                    break;
                }

                // the first command not belonging to this question ends its definition
                if (!handled) {
                    // This also catches a statement that names an option of this question but
                    // fails that option's argument checks.
                    navigable.reset();
                    proceed = false;
                } else {
                    messageLog.logDebug("   command:" + command);
                }
            }
        }
        // Read only after the loop, so filters pushed by the surrounding script apply to the
        // question as a whole.
        LinkedList filterStack = this.surveyContext.getFilterStack();
        if (!filterStack.isEmpty()) {
            if (filter != null) {
                // The question's own filter is initialised with the survey context only when there
                // are stacked filters to merge it with.
                filter.init(this.surveyContext);
            }
            filter = FilterMerger.merge(filterStack, filter);
        }

    }

    /**
     * The warning never stops the new value from replacing the old one. It reports, in debug mode
     * only, that a previous statement already set the option. For option "text" the message reads
     * "Several overriding definitions [text]".
     */
    public static void warnOverride(Interpreter messageLog, String option, Object value) {
        if (messageLog.isDebug() && value != null) {
            String line = "%s [%s]";
            String message = "Several overriding definitions";
            String warning = String.format(line, message, option);
            messageLog.logErrorText(warning);
        }
    }

    public final String getSurveyName() {
        return this.surveyContext.getSurveyName();
    }


    /**
     * Returns null when no callprefunction statement was accepted. Otherwise it joins the survey
     * function name and the stored text with "@". For example, "f" and "init" give "f@init".
     */
    public final String getPreFunctionRef() {
        String rc = null;
        if (this.preFunction != null) {
            rc = this.surveyContext.getFunctionName() + "@" + this.preFunction;
        }
        return rc;
    }

    /**
     * Built the same way as getPreFunctionRef, from the callproceedrequestfunction text.
     */
    public final String getProceedFunctionRef() {
        String rc = null;
        if (this.proceedFunction != null) {
            rc = this.surveyContext.getFunctionName() + "@" + this.proceedFunction;
        }
        return rc;
    }

    // insertLabels = start1 [labels] start2 [labels] ...
    private boolean parseInsertLabels(Token[] tokens) {
        boolean result = true;
        insertedLabels = new TreeMap<Integer, ContainerItem>();
        if (tokens.length > 3 && tokens[1].getType() == 8) {
            int start = 2;
            // The bound keeps at least one token after the current position, so the block read
            // after start++ stays inside the array.
            while (start < tokens.length - 1) {
                boolean proceed = false;
                if (tokens[start].getType() == 2) {
                    String value = tokens[start].getText();
                    if (ComputeParser.isDigits(value)) {
                        int startNumber = ComputeParser.parseIntSafe(value);
                        // The map is keyed by the parsed number, so a repeated start value is
                        // found here.
                        if (insertedLabels.get(new Integer(value)) != null) {
                            if (this.surveyContext.getLogger().isDebug()) {
                                String message = "error in insertLabels: duplicate start label value: ";
                                this.surveyContext.getLogger().logErrorText(message + startNumber);
                            }
                            // Parsing stops at a duplicate, and entries put before it remain in
                            // the map.
                            return result;
                        }
                        start++;
                        if (tokens[start].getType() == 4) {
                            Token[] block = ((CompoundToken) tokens[start]).getTokens();
                            ContainerItem container = new ContainerItem(this.name, block, this.name, this.surveyContext, null, false);
                            insertedLabels.put(new Integer(startNumber), container);
                            start++;
                            proceed = true;
                        }
                    }
                }
                // A pair of the wrong shape stops parsing and returns false, which makes the
                // constructor end the definition. Entries already put remain.
                if (!proceed) {
                    result = false;
                    if (this.surveyContext.getLogger().isDebug()) {
                        this.surveyContext.getLogger().logErrorText(this.name + ": invalid insertLabels statement");
                    }
                    break;
                }
            }
            return result;
        }
        return result;
    }

    /**
     * The labels as written after '=', or for "labels = copy q" those of question q.
     */
    private Token[] copiedLabelTokens(Token[] tokens) {
        if (tokens[1].getType() == 8) {
            return Token.tokensAfter(tokens, 1);
        }
        // Otherwise the last token names the source question. Its tokens are returned only when it
        // is a QuestionRef, and null in every other case, including an unknown name.
        ExportableItem source = this.surveyContext.getQuestion(tokens[tokens.length - 1].getText());
        return (source instanceof QuestionRef) ? ((QuestionRef) source).getTokens() : null;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * @return the labels of the labels statement as written, or null
     */
    public final Token[] getLabelTokens() {
        return this.labelTokens;
    }

    public final String getText() {
        return this.text;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * In JSON builds the raw CSS is returned. Otherwise it is wrapped in a style element, so "p{}"
     * becomes "<style type='text/css'>p{}</style>".
     */
    public final String getStyleTag() {
        if (this.styleText == null) {
            return null;
        }
        if (BuildConfig.isJson()) {
            return this.styleText;
        }
        final String line = "<style type='text/css'>%s</style>";
        return String.format(line, this.styleText);
    }

    /**
     * Built like getStyleTag: the raw script text for JSON builds, and a script element otherwise.
     */
    public final String getScriptTag() {
        if (this.scriptText == null) {
            return null;
        }
        if (BuildConfig.isJson()) {
            return this.scriptText;
        }
        final String line = "<script type='text/javascript'>%s</script>";
        return String.format(line, this.scriptText);
    }

    public final String getJson() {
        return this.json;
    }

    public final Datalist getDatalist() {
        return this.datalist;
    }

    public final String getScreenText() {
        return this.screenText;
    }

    public final ContainerItem getLabelBlock() {
        return this.labelBlock;
    }

    public final ContainerItem getAddLabelsBlock() {
        return this.addLabelsBlock;
    }

    public final ConditionExpression getFilter() {
        return this.filter;
    }

    /**
     * Returns the live list that the constructor filled, not a copy.
     */
    public final LinkedList<Assertion> getAssertions() {
        return assertions;
    }


    public final QTYPE getQuestionType() {
        return this.questionType;
    }

    public final LinkedList<ContainerItem> getGridLabelBlocks() {
        return gridLabelBlocks;
    }

    /**
     * Null when the script had no insertlabels statement.
     */
    public final Map<Integer, ContainerItem> getInsertedLabels() {
        return insertedLabels;
    }

    public final Token[] getGridLabelRestrict() {
        return gridLabelRestrict;
    }

    public final boolean isNoMissing() {
        return noMissing;
    }

    public final boolean isSkipped() {
        return this.skipped;
    }

    /**
     * The only way the skipped flag changes, since parsing never sets it.
     */
    public final void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public final ConditionExpression getRestriction() {
        return this.restriction;
    }

    public final String getSortId() {
        return this.sortId;
    }

    public final String getSortOrder() {
        return this.sortOrder;
    }

    public final int getLabelRepeat() {
        return this.labelRepeat;
    }

    public final boolean isBipolar() {
        return this.bipolar;
    }

    public final EntityStatus getNumFormat() {
        return this.numFormat;
    }

    public final boolean isRandom() {
        return this.random;
    }

    public final boolean isTranspose() {
        return this.transpose;
    }

    public final LineFile getSrc1() {
        return this.src1;
    }

    public final LineFile getSrc2() {
        return this.src2;
    }

    public final LineFile getSrc3() {
        return this.src3;
    }

    public final LineFile getSrc4() {
        return this.src4;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getHtmlPreLabels() {
        return this.htmlPreLabels;
    }

    public final String getHtmlPostLabels() {
        return this.htmlPostLabels;
    }

    public final String getHtmlPreText() {
        return this.htmlPreText;
    }

    public final String getPreHelpText() {
        return this.preHelpText;
    }

    public final String getPostHelpText() {
        return this.postHelpText;
    }

    public final String getPreInterviewerHelpText() {
        return this.preInterviewerHelpText;
    }

    public final String getPostInterviewerHelpText() {
        return this.postInterviewerHelpText;
    }

    public final String getHtmlPostText() {
        return this.htmlPostText;
    }


    public final ContainerItem getHtmlLabels() {
        return this.htmlLabels;
    }

    /**
     * Never null, because the map is created in the constructor, even if no srcreplace statement
     * appears.
     */
    public final ReplaceMap getSrcReplace() {
        return this.srcReplace;
    }

    public final int getShowMaxLabels() {
        return this.showMaxLabels;
    }

    public final SurveyScript getSurveyContext() {
        return this.surveyContext;
    }

    public final LineFile getGridLabelFooter() {
        return gridLabelFooter;
    }

    public final LineFile getGridLabelHeader() {
        return gridLabelHeader;
    }

    public final String getAnchorText() {
        return this.anchorText;
    }

    public final boolean hasCoordinates() {
        return this.hasCoordinates;
    }

    public final int getCoordinatesSize() {
        return this.coordinatesSize;
    }

    public final ActionBlock getPreAssertionBlock() {
        return preAssertionBlock;
    }

    public final ActionBlock getInitActionBlock() {
        return initActionBlock;
    }

    public final ActionBlock getContinueActionBlock() {
        return continueActionBlock;
    }

    public final ActionBlock getBackActionBlock() {
        return backActionBlock;
    }

    public final ScreenModel getParams() {
        return this.params;
    }

    public final String getJsHandler() {
        return this.jsHandler;
    }

    public final boolean isShowAllErrors() {
        return showAllErrors;
    }

    public final boolean isPostEditable() {
        return postEditable;
    }

    public final boolean isRepeatGridAnchor() {
        return repeatGridAnchor;
    }

    public final String getShareLabels() {
        return shareLabels;
    }

    public final int getOversizeArray() {
        return oversizeArray;
    }

    /**
     * The value given to the constructor, separate from the script's maxfilesize limit returned by
     * getFileSizeLimit.
     */
    public final int getMaxFileSize() {
        return this.maxFileSize;
    }

    public final ExportField getExportText() {
        return exportText;
    }

    public final ExportField getExportTitle() {
        return exportTitle;
    }

    public final int getFileSizeLimit() {
        // Null means no maxfilesize statement was accepted. A later statement with a non-digit
        // value does not reset an earlier value.
        if (fileSizeLimit == null) {
            return 256;
        }
        return fileSizeLimit;
    }

    public final List<String> getAllowedExtensions() {
        // Without extensions a fresh empty list is returned on each call. With extensions, the
        // stored list itself is returned.
        if (allowedExtensions == null) {
            return new LinkedList<String>();
        }
        return allowedExtensions;
    }

    public final String getFileViolationMessage() {
        // The fixed message is used when no fileviolation statement was accepted for an upload
        // question.
        if (fileViolationMessage == null) {
            return "Forbidden file type or maximum file size exceeded.";
        }
        return fileViolationMessage;
    }

}
