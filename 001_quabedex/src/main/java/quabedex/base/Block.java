package quabedex.base;

import de.jalvivan.q.translation.controller.DatabaseAccess;

import java.io.PrintWriter;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import quabedex.base.enums.NODE_POSITIONING;
import quabedex.base.enums.SCREENRENDERREASON;
import quabedex.base.enums.SCRIPT_COMMAND;
import quabedex.base.json.export.ElementList;
import quabedex.base.json.reporting.JAbstractBlock;
import quabedex.base.json.reporting.JBlock;
import quabedex.base.json.reporting.JFinalBlock;
import quabedex.base.misc.JsonParser;
import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;

/**
 * block class of the interview
 * 
 */
public final class Block implements Labeled, ContentEntry {

    /** positioning modes of a block */
    private static final int POS_FIXED = 1;
    private static final int POS_RANDOM = 2;
    private static final int POS_SORTED = 3;
    private static final int POS_FINAL = 4;

    /** json text of the block */
    private TextBlock json;
    /** action block for moving back */
    private ActionBlock backAction;
    /** action block for starting the block */
    private ActionBlock initAction;
    /** action block for moving forward */
    private ActionBlock continueAction;
    /** name of the block */
    private String name;
    /** positioning mode of the block */
    private int positioning;
    /** saved count value */
    private int savedCount;
    /** counter for counting block repetitions */
    private Counter counter;
    /** previous block (if existing, same level) */
    private Block previous;
    /** next block (if existing, same level) */
    private Block next;
    /** parent block (if existing) */
    private Block parent;
    /** filter expression of the block */
    private ConditionExpression filter;
    /** assertion list */
    private LinkedList<Assertion> assertions;
    /** contained screen (if not a compound node) */
    private QScreen content;
    /** block context */
    private SurveyPageView context;
    /** child blocks */
    private Block[] children;
    /** sort order for random or sorted blocks */
    private int[] order;
    /** first child block (menu display) */
    private Block firstChild;
    /** last child block (menu display) */
    private Block lastChild;
    /** sort order collector object, for node sort order */
    private ContentEntry sortData;
    /** sort identifier of the block */
    private String sortId;
    /** sort order expression identifier */
    private String sortOrder;
    /** pre-set data for passing data to the block */
    private LinkedList<PresetValue> preSetData;

    /**
     * constructor from definition group
     * @param name - name of the block
     * @param tokens - tokens of the block content
     * @param script - active quabedex script object
     * @param dList - list of defined entries
     * @param navigable - command source for the block statements
     * @param context - context of the block resolution
     * @param i - active interpreter object
     * @param inLoop - list of elements excluded from the block
     */
    public Block(String name, Token[] tokens, SurveyScript script,
                 DataEntityList dList, Navigable navigable, SurveyPageView context, Interpreter i, ElementList inLoop)
        {
        int consumed = 0;

        this.name = name;
        this.context = context;
        this.sortId = null;
        this.positioning = POS_FIXED;
        this.sortOrder = null;
        this.preSetData = null;
        this.assertions = new LinkedList<>();
        this.counter = new Counter("count_" + this.name, script);
        script.addVariable(this.counter);

        // The form "a to b" builds the children from a question range; consumed = 1 skips the
        // name-by-name list below. When an endpoint is unknown, the block gets no children.
        if (tokens.length == 3 && tokens[1].matchesText("to")) {
            consumed = 1;

            final LinkedList<Block> list = new LinkedList<>();

            final Map<String, ExportableItem> questions = script
                    .getQuestions();

            if (questions.containsKey(tokens[0].getText())
                    && questions.containsKey(tokens[2]
                    .getText())) {
                boolean started = false;
                for (final ExportableItem question : questions.values()) {
                    final ExportableItem current = question;

                    // The range is inclusive and may be written in either direction: whichever
                    // endpoint the map iteration meets first starts collecting, and the other one
                    // ends it. Question order is therefore the map's iteration order, not the
                    // order of the tokens.
                    boolean stop = current.getName().equals(tokens[0].getText())
                            || current.getName().equals(tokens[2]
                            .getText());

                    // Resetting stop on the first endpoint keeps the loop from breaking right
                    // after it. When both tokens name the same question, only that question is
                    // collected and the loop runs to the end of the map without meeting a second
                    // stop.
                    if (!started && stop) {
                        started = true;
                        stop = false;
                    }

                    if (started) {
                        final QScreen item = i.createScreenFromVariable(current, script);
                        script.getScreens().put(item.getName(), item);
                        final Block block = new Block(current.getName(), item, context);

                        dList.add(block);

                        list.add(block);

                        if (stop) {
                            break;
                        }
                    }
                }
                this.children = list.toArray(new Block[list
                        .size()]);
            } else {
                i.logDebugText(
                        "invalid block content in block " +
                                this.name);
                this.children = new Block[0];
            }
        }

        if (consumed == 0) {
            if (!inLoop.isEmpty()) {
                final List<Token> tokenList = new LinkedList<>();

                // Names that the enclosing loop already uses are dropped so they are not added
                // again as children of this block.
                for (int index = 0; index < tokens.length; index++) {
                    final String current = tokens[index].getText();
                    if (inLoop.containsQuestion(current) || inLoop.containsBlock(current)
                            || inLoop.containsVariable(current)) {
                        // skip entry
                    } else {
                        tokenList.add(tokens[index]);
                    }
                }

                tokens = tokenList.toArray(new Token[0]);
            }

            final List<Block> list = new LinkedList<>();

            for (int index = 0; index < tokens.length; index++) {
                final String current = tokens[index].getText();
                boolean found = false;
                final NamedEntry entry = dList.get(current);
                if (entry != null) {
                    // Any entry found in dList is cast to Block, so the list must hold only blocks
                    // or this throws ClassCastException.
                    list.add((Block) entry);
                    found = true;
                }

                if (!found) {
                    final ExportableItem question = script
                            .getQuestions().get(current);
                    if (question != null) {
                        found = true;
                        final QScreen item = i.createScreenFromVariable(question, script);
                        script.getScreens().put(item.getName(), item);
                        // A question named directly is wrapped in a new single-screen block. It is
                        // also registered in dList so a later block that names it reuses that same
                        // block.
                        final Block block = new Block(question.getName(), item, context);

                        dList.add(block);

                        list.add(block);
                    }
                    if (i.isDebug() && !found) {
                        i.logWarning("block/question " + current + " not found!");
                    }
                }

            }
            this.children = list.toArray(new Block[list
                    .size()]);
        }

        // Statements are read until the first one that does not belong to a block. That statement
        // is pushed back for the caller, so the order of statements after the block header
        // matters.
        while (navigable.isComplete()) {
            final Token[] cmd = navigable.getToken().getTokens();
            if (cmd == null) {
                continue;
            }
            boolean ok = false;
            if (cmd.length > 0) {
                final Token tok = cmd[0];
                final String key = tok.getText().toLowerCase();

                if (key.equals("flt")) {
                    if (script.isSetFilterOnly()) {
                        if (i.isDebug()) {
                            i.logWarning("block " +
                                    this.name +
                                    ": Flt statement ignored due to setfilteronly=yes;");
                        }
                        ok = true;
                    } else {
                        QuestionDefinition.warnOverride(i, key, this.filter);

                        // A flt needs at least the keyword and two more tokens. A shorter one
                        // leaves ok false and ends statement parsing.
                        if (cmd.length > 2) {
                            if (i.isDebug() && this.filter != null) {
                                i.logWarning("block " +
                                        this.name +
                                        ": multiple filters not allowed");
                            }
                            // A later flt replaces an earlier one; the warning above is the only
                            // trace of the dropped filter.
                            this.filter = new ConditionExpression(cmd);
                            ok = true;
                        }
                    }
                } else if (key.equals("assert")) {
                    if (cmd.length > 2) {

                        // The suffix is the running assertion count, so the names come out as
                        // name_bassert_0, name_bassert_1 and so on in script order.
                        final String assertionName = this.name + "_bassert_"
                                + this.assertions.size();
                        final Token[] exp = Token.removeAt(cmd, 0);

                        this.assertions.add(new Assertion(assertionName, exp,
                                script, 3, this.name,
                                2));
                        ok = true;
                    }
                } else if (key.equals("random")) {
                    if (cmd.length == 1) {
                        this.positioning = POS_RANDOM;
                        ok = true;
                    }
                } else if (key.equals("sortorder")) {
                    QuestionDefinition.warnOverride(i, key, this.sortOrder);

                    // Takes exactly three tokens, with the middle one of token type 8; cmd[2]
                    // names the sort order resolved in prepare. This also switches positioning to
                    // sorted, even when random was set earlier.
                    if (cmd.length == 3 &&
                            cmd[1].getType() == 8) {
                        this.positioning = POS_SORTED;
                        this.sortOrder = cmd[2].getText();
                        ok = true;
                    }
                } else if (key.equals("sortid")) {
                    QuestionDefinition.warnOverride(i, key, this.sortId);

                    if (cmd.length == 3 &&
                            cmd[1].getType() == 8) {
                        this.sortId = cmd[2].getText();
                        ok = true;
                    }
                } else if (key.equals("pre_setdata")) {
                    Token[] args;

                    // a compound argument of two entries: variable and value
                    if (cmd.length == 2 && cmd[1].getType() == 4 &&
                            (args = ((CompoundToken) cmd[1]).getTokens()).length == 2) {
                        if (this.preSetData == null) {
                            this.preSetData = new LinkedList<>();
                        }
                        final GenericVariable var = script.getVariable(args[0].getText());
                        if (var != null) {
                            this.preSetData.add(new PresetValue(var, args[1].getText()));
                            ok = true;
                        }
                    }
                }

                else if (key.equals(SCRIPT_COMMAND.json.name())) {
                    QuestionDefinition.warnOverride(i, key, this.json);

                    final String block = ComputeParser.parseSingleArgument(cmd, i);

                    if (block != null) {
                        this.json = script.createTextElement("json." +
                                this.name, block);
                        this.json.setDynamic(false);
                    }

                    // Runs even when block is null and does not set ok to false, so invalid JSON
                    // is only logged and the json statement still counts as parsed.
                    try {
                        JsonParser.fromJson(block, Map.class);
                    } catch (final Exception e) {
                        if (i.isDebug()) {
                            i.logError("Invalid Json content: " +
                                    block);
                        }
                    }

                    ok = true;
                } else if (key.equals("initactionblock")) {
                    QuestionDefinition.warnOverride(i, key, this.initAction);

                    this.initAction = ComputeParser.createTypedDefinition(cmd, script);
                    if (this.initAction != null) {
                        ok = true;
                    }
                } else if (key.equals("continueactionblock")) {
                    QuestionDefinition.warnOverride(i, key, this.continueAction);

                    this.continueAction = ComputeParser.createTypedDefinition(cmd, script);
                    if (this.continueAction != null) {
                        ok = true;
                    }
                } else if (key.equals("backactionblock")) {
                    QuestionDefinition.warnOverride(i, key, this.backAction);

                    this.backAction = ComputeParser.createTypedDefinition(cmd, script);
                    if (this.backAction != null) {
                        ok = true;
                    }
                }
            }
            if (!ok) {
                navigable.reset();
                break;
            }
        }
        final LinkedList<FilterMerger> l = script.getFilterStack();

        // Filters from the enclosing filter stack are merged with this block's own filter. The own
        // filter is initialised first so the merge receives a ready expression.
        if (!l.isEmpty()) {
            if (this.filter != null) {
                this.filter.init(script);
            }
            this.filter = FilterMerger.merge(l, this.filter);
        }

        // order starts as the identity permutation. It is changed only by shuffle for random
        // blocks or by setOrder.
        this.order = new int[this.children.length];

        if (this.children.length == 0) {
            if (i.isDebug()) {
                i.logError("block " + this.name + " is empty");
            }
        } else {
            for (int index = 0; index < this.children.length; index++) {
                // Parent links are set here, but clearLinks below resets only this block's own
                // links. Sibling links are built later by linkChildren when the block is rendered.
                this.children[index].parent = this;
                this.order[index] = index;
            }
        }

        clearLinks();

    }

    /**
     * constructor
     * @param name - block name
     * @param content - screen content
     * @param context - context of the block resolution
     */
    Block(final String name, final QScreen content, final SurveyPageView context) {
        this.name = name;
        this.context = context;
        this.content = content;
        if (this.content != null) {
            this.content.setRenderer(this);
            // The screen label serves as the sort id, so sorted parents match this child by label.
            this.sortId = this.content.getLabel();
        }
        this.sortOrder = null;
        // A single-screen block: it has no children or order, and every recursive walk stops at
        // it.
        this.positioning = POS_FINAL;
        this.filter = null;
        this.assertions = new LinkedList<>();
        this.preSetData = null;
        clearLinks();
    }

    /**
     * remove object references
     */
    public final void clearLinks() {
        this.previous = null;
        this.next = null;
        this.parent = null;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    /**
     * @return the sort id of the block, its label among the children of a sorted block
     */
    @Override
    public final String getLabel() {
        return this.sortId;
    }

    /**
     * collect sort ids of children
     * @return string table of sort ids
     */
    @Override
    public final LineFile getSortedIds() {
        final LineFile data = new LineFile();

        for (int index = 0; index < this.order.length; index++) {
            // Reports child sort ids in the current display order, for example order {2,0,1}
            // yields the ids of children 2, 0 and 1.
            data.addLine(this.children[this.order[index]].sortId);
        }
        return data;
    }

    public final String getSortId() {
        return this.sortId;
    }

    /**
     * collect sort orders for context entities
     * @param list - output data table
     */
    public final void addDataEntities(final LinkedList<DataEntity> list) {
        if (this.positioning == POS_RANDOM) {
            String values = "";
            for (int index = 0; index < this.order.length; index++) {
                final int outIndex = this.order[index];
                // Stored one-based and space separated, for example order {2,0,1} is written as "3
                // 1 2". setOrder reads this same format back.
                values += outIndex + 1;
                if (index < this.order.length - 1) {
                    values += " ";
                }
            }

            list.add(new DataEntity(this.name, values));
        }

        if (this.positioning != POS_FINAL) {
            for (int index = 0; index < this.children.length; index++) {
                if (this.children[index] != null) {
                    this.children[index].addDataEntities(list);
                }
            }
        }
    }

    @Override
    public final String toString() {
        String type = "";
        if (this.positioning == POS_FIXED) {
            type = "fixed";
        } else if (this.positioning == POS_RANDOM) {
            type = "random";
        } else if (this.positioning == POS_SORTED) {
            type = "ordered";
        } else if (this.positioning == POS_FINAL) {
            type = "final";
        }

        return this.name + " (Block, " + type + ")";
    }

    /**
     * check whether the block holds a single screen
     * @return true for a final block
     */
    public final boolean isFinal() {
        return this.positioning == POS_FINAL;
    }

    public final NODE_POSITIONING getPositioning(){
        switch (this.positioning) {
            case 1: return NODE_POSITIONING.fixed;
            case 2: return NODE_POSITIONING.random;
            case 3: return NODE_POSITIONING.sorted;
            default: return NODE_POSITIONING.unspecified;
        }
    }

    /**
     * shuffle random script elements (initialize random block order if needed)
     */
    public final void shuffle() {
        if (this.positioning == POS_FINAL) {
            return;
        }

        for (int index = 0; index < this.children.length; index++) {
            if (this.children[index] != null) {
                this.children[index].shuffle();
            }
        }

        if (this.positioning == POS_RANDOM) {
            // Rebuilds the permutation from the identity on every call rather than shuffling the
            // current order, so the result never depends on an earlier shuffle or on setOrder.
            final int[] temp = new int[this.order.length];

            for (int index = 0; index < this.order.length; index++) {
                temp[index] = index;
            }

            for (int index = 0; index < this.order.length; index++) {
                final int counter = this.order.length - index;
                // Inside-out Fisher-Yates draw: slot is uniform in [0, counter), and the drawn
                // index is replaced by the last undrawn one. For 3 children, temp starts {0,1,2},
                // so each index lands in order exactly once.
                final int slot = (int) (Math.random() * counter);

                this.order[index] = temp[slot];
                // Moves the last undrawn index into the used slot so the next draw, over one fewer
                // entry, still sees every remaining index once.
                temp[slot] = temp[counter - 1];
            }
        }
    }

    /**
     * initialize previous/next relationships
     */
    private void linkChildren() {
        if (this.positioning == POS_FINAL) {
            return;
        }
        Block prev;
        Block current;

        // A sorted parent takes the sequence from the sort source. An id with no matching child is
        // skipped, and children whose ids are not listed stay unlinked and are never shown. With
        // ignoreFilter set, the plain order is used instead.
        if (this.positioning == POS_SORTED &&
                !getSession().isIgnoreFilter()) {
            this.firstChild = null;
            this.lastChild = null;
            prev = null;
            final LineFile list = this.sortData.getSortedIds();
            list.rewind();
            while (list.hasNextLine()) {
                final String id = list.nextLine();
                current = null;
                for (int index = 0; index < this.children.length; index++) {
                    // Compares child.sortId with equals, so a child whose screen had no label
                    // (null sortId) throws here.
                    if (this.children[index].sortId.equals(id)) {
                        current = this.children[index];
                        break;
                    }
                }

                if (current != null) {
                    if (this.firstChild == null) {
                        this.firstChild = current;
                    }
                    if (prev != null) {
                        prev.next = current;
                    }
                    current.next = null;
                    current.previous = prev;
                    current.parent = this;
                    prev = current;
                    this.lastChild = current;
                }
            }
        } else {
            this.firstChild = null;
            this.lastChild = null;
            current = null;
            for (int index = 0; index < this.order.length; index++) {
                prev = this.children[this.order[index]];

                if (this.firstChild == null) {
                    this.firstChild = prev;
                }
                if (current != null) {
                    current.next = prev;
                }
                // Every link is rewritten on each call, so linkChildren can run repeatedly without
                // leaving stale next pointers from an earlier order.
                prev.next = null;
                prev.previous = current;
                current = prev;
                this.lastChild = prev;
            }
        }
    }

    /**
     * filter expression getter
     * @return filter expression or null
     */
    public final ConditionExpression getFilter() {
        return this.filter;
    }

    /**
     * evaluate filter condition for this block
     * @return pass result
     */
    private boolean passesFilter() {
        boolean success = true;

        if (this.filter != null) {
            success = this.filter.evaluate();
        }

        if (success) {
            if (isFinal()) {
                // A final block passes only if its screen is also valid, in addition to its
                // filter.
                success = this.content.isValid();
            }
        } else {
            if (getSession().isAutoChangePBar()) {
                final ProgressBar bar = getSession().getProgressBar();
                // A block that is skipped still advances the progress bar by the number of its
                // screens.
                bar.skipScreens(getChildMap().size());
            }
        }

        return success;
    }

    /**
     * render the actual screen
     * @param out - printwriter for output
     * @param back - screen handed on to the next step
     * @param forward - true if passing forward, false if backward
     * @param g - generic interpreter object for back link creation
     * @param s - active database access
     * @param dp - request parameters
     */
    public final void render(final PrintWriter out,
                             final QScreen back,
                             final boolean forward,
                             final Interpreter g,
                             final DatabaseAccess s,
                             final RequestParams dp)
    {
        if (exitIfRequested(out)) {
            return;
        }

        Block pendingBlock = this;


        final SurveyScript script = getSession();
        final String pending = script.getScriptName();

        // A pending jump target is consumed once and cleared. Its ancestors are relinked from the
        // bottom up so that next, previous and parent are valid along the path to it.
        if (pending != null) {
            script.setScriptName(null);
            final Block target = script.mainBlock.findBlock(pending);
            if (target != null) {
                pendingBlock = target;
                Block current = target.parent;

                while (current != null) {
                    current.linkChildren();
                    current = current.parent;
                }
            }
        }

        boolean iteration = true;

        Block pA = pendingBlock;
        while (iteration) {

            iteration = false;
            // With ignoreFilter set, filters are not evaluated and the screen is rendered even
            // when it has no outgoing links.
            boolean ok = pA.getSession().isIgnoreFilter();

            if (ok || pA.passesFilter()) {
                if (forward) {
                    if (pA.parent != null) {
                        // Entering a block on the way forward inherits the parent's repetition
                        // count. The block restores it when it advances.
                        pA.savedCount = pA.parent.getSavedCount();
                    }

                    if (pA.preSetData != null) {
                        for (final PresetValue data : pA.preSetData) {
                            data.apply();
                        }
                    }
                }

                if (pA.positioning == POS_FINAL) {
                    pA.context.getQuestionnaire().setCurrentScreen(pA.content.getName());
                    pA.context.setScreenKey(pA.content.getName());
                    final String location = dp.getParameter("yOffset");

                    if (location != null) {
                        try {
                            // A non-numeric yOffset is ignored on purpose, and the screen keeps
                            // its flags.
                            pA.content.setFlags(Integer.parseInt(location));
                        } catch (final Exception e) {
                        }
                    }
                    // prepare outgoing links
                    final Set<String> nextItems = new HashSet<>();
                    pA.content.collectLinks(nextItems);
                    // if a screen is available --> output it
                    if (ok || nextItems.size() > 0) {
                        final SCREENRENDERREASON reason = forward ? SCREENRENDERREASON.proceed
                                : SCREENRENDERREASON.backwards;
                        pA.content.render(out, null, reason, null);
                        break;
                    }
                } else {
                    if (pA.initAction != null) {
                        pA.initAction.run();
                    }
                    // Every entry into a compound block increments its counter before the children
                    // are linked.
                    pA.counter.increment();
                    pA.linkChildren();
                    if (pA.firstChild != null) {
                        pA = pA.firstChild;
                        iteration = true;
                    }
                }
            }

            // Leaving an element clears and unlocks its screens before moving on. When there is no
            // sibling, the parent's continue action runs and the parent advances.
            if (!iteration) {
                // clear entity data
                pA.resetContent();
                pA.setLocked(false);
                if (pA.next != null) {
                    pA = pA.next;
                    iteration = true;
                } else {
                    if (pA.parent != null) {
                        if (pA.parent.continueAction != null) {
                            pA.parent.continueAction.prepare(pA
                                    .getSession());
                            pA.parent.continueAction.run();
                        }
                        pA.parent.renderNext(out, back, g, s, dp);
                    } else {
                        // root node
                        pA.renderNext(out, back, g, s, dp);
                    }
                    break;
                }
            }
        }
    }

    /**
     * initialization after script import
     * @param script - active quabedex script object
     */
    public final void prepare(final SurveyScript script) {
        if (this.sortOrder != null) {
            this.sortData = script.getSortOrder(this.sortOrder);
        }

        if (this.filter != null) {
            this.filter.init(script);
        }

        if (this.assertions != null) {
            for (final Assertion assertion : this.assertions) {
                assertion.init(script);
            }
        }

        if (this.backAction != null) {
            this.backAction.prepare(script);
        }

        if (this.continueAction != null) {
            this.continueAction.prepare(script);
        }

        if (this.initAction != null) {
            this.initAction.prepare(script);
        }

        if (this.positioning == POS_FINAL) {
            if (this.content != null) {
                this.content.init();
            }
        } else if (this.children != null) {
            for (int index = 0; index < this.children.length; index++) {
                if (this.children[index] != null) {
                    this.children[index].prepare(script);
                }

            }
        }
    }

    /**
     * collect navigation conditions
     * @return the outcome of the checks
     */
    public final ScreenResult collectCondition() {
        if (this.positioning == POS_FINAL) {
            return this.content.check();
        }

        final ScreenResult state = new ScreenResult();

        for (final Assertion assertion : this.assertions) {
            if (assertion.getPhase() == 2) {
                assertion.evaluate(state);
            }
        }

        if (state.valid) {
            for (final Assertion assertion : this.assertions) {
                if (assertion.getPhase() == 3) {
                    assertion.evaluate(state);
                }
            }
        }

        return state;
    }

    /**
     * end interview upon user request
     * @param out - active print writer for output
     * @return true if the interview was ended
     */
    private boolean exitIfRequested(final PrintWriter out) {
        final Integer exit = this.context.getQuestionnaire().getCaseNumber();
        if (exit != null) {
            final ScreenResult state = new ScreenResult();
            state.exitCode = exit;
            state.finished = true;
            state.valid = false;
            state.messages.add(new ScreenMessage("", 5,
                    "exitAction"));

            writeResult(out, state);

            return true;
        }
        return false;
    }

    /**
     * move on after screen completion
     * @param out - active print writer for output
     * @param back - screen whose errors are shown if the checks fail
     * @param g - generic interpreter object for data recovery and link creation
     * @param s - active database access
     * @param dp - request parameters
     * @return flag - forward branch (true/false)
     */
    public final boolean renderNext(final PrintWriter out,
                                    final QScreen back,
                                    final Interpreter g,
                                    final DatabaseAccess s,
                                    final RequestParams dp)
    {
        final ScreenResult state = collectCondition();
        boolean forward = state.valid;
        Block target = this.next;

        if (exitIfRequested(out)) {
            return false;
        }

        // report the screens of children outside the current order to the progress bar
        if (this.positioning == POS_SORTED) {
            int count = 0;
            for (final Block child : this.children) {
                // Checks whether the child is in the current linked sequence. Children that are
                // left out are counted so the progress bar still accounts for their screens.
                Block cA = this.firstChild;
                boolean done = false;
                while (!done && cA != null) {
                    done = cA == child;
                    cA = cA.next;
                }

                if (!done) {
                    if (getSession().isAutoChangePBar()) {
                        count += child.getChildMap().size();
                    }
                    ConditionExpression expr = child.filter;

                    if (child.isFinal()) {
                        // A final child with no validator counts its questions' progress counters;
                        // with a validator, the validator's counter is used below instead.
                        if ((expr = child.content.getValidator()) == null) {
                            for (final ExportableItem question : child.content
                                    .getQuestions()) {
                                if (question.getFilter() != null &&
                                        question.getFilter()
                                                .getPbarChange() != null) {
                                    count += question
                                            .getFilter()
                                            .getPbarChange().getCount();
                                }
                            }
                        }
                    }

                    if (expr != null && expr.getPbarChange() != null) {
                        count += expr.getPbarChange().getCount();
                    }
                }
            }

            getSession().getProgressBar().skipScreens(count);
        }

        if (forward) {
            // validate current screen
            if (this.content != null) {
                this.content.validate();
                final String branch = this.content.getNextScreen();
                // A branch jumps to a block found from the root. The ancestors of the target are
                // relinked, and the branch is cleared so it fires once. When the name is not
                // found, target becomes null and the end-of-block path is taken.
                if (branch != null) {
                    Block rootNode = this;
                    while (rootNode.parent != null) {
                        rootNode = rootNode.parent;
                    }

                    target = rootNode.findBlock(branch);
                    if (target != null) {
                        Block current = target.parent;
                        while (current != null) {
                            current.linkChildren();
                            current = current.parent;
                        }
                    }

                    this.content.setNextScreen((String) null);
                }

                if (exitIfRequested(out)) {
                    return false;
                }
            }

            // advance to next element
            if (target != null) {
                // The parent must exist here, since any target comes from a sibling link or a
                // branch below the root.
                this.parent.setCount(this.savedCount + 1);
                target.render(out, back, true, g, s, dp);
            } else if (this.parent != null) {
                // if we are here we are at the end of a subblock
                if (this.parent.continueAction != null) {
                    this.parent.continueAction.prepare(getSession());
                    this.parent.continueAction.run();
                }

                forward = this.parent.renderNext(out, back, g, s, dp);
            } else {
                this.context.processSubmission(true, state, true, false, true, false, out);
            }
        } else {
            // Errors are shown only for a screen block. A failed compound block returns false with
            // no output.
            if (this.positioning == POS_FINAL) {
                back.writeSummary(state, out);
            }
        }
        return forward;
    }

    /**
     * terminate study (write results)
     * @param out - active print writer for output
     * @param state - the result the interview ends with
     */
    public final void writeResult(final PrintWriter out, final ScreenResult state) {
        // Always ends as terminated and not completed, without saving; used when an exit case
        // number is present.
        final boolean valid = true;
        final boolean completed = false;
        final boolean terminated = true;
        final boolean save = false;

        this.context.processSubmission(valid, state, terminated, save, valid, completed, out);
    }

    /**
     * render the screen for moving back
     * @param out - active print writer for output
     * @param back - back screen
     * @param g - generic intepreter object for data recovery and link creation
     * @param s - active database access
     * @param dp - request parameters
     */
    public final void renderBack(final PrintWriter out,
                                 final QScreen back,
                                 final Interpreter g,
                                 final DatabaseAccess s,
                                 final RequestParams dp)
    {
        Block resultTarget;

        resultTarget = this;
        while (true) {
            final String currentScreen = resultTarget.getSession().getCurrentScreen();

            if (resultTarget.positioning == POS_FINAL) {
                // The current screen is reverted only when moving back from this very screen.
                if (currentScreen.equals(resultTarget.content.getName())) {
                    resultTarget.content.revert();
                }
            } else {
                if (resultTarget.backAction != null &&
                        resultTarget.findContent(currentScreen) != null) {
                    resultTarget.backAction.prepare(resultTarget
                            .getSession());
                    resultTarget.backAction.run();
                }
            }

            if (resultTarget.exitIfRequested(out)) {
                return;
            }

            if (resultTarget.previous != null) {
                resultTarget.previous.renderForward(out, back, g, s, dp);
                break;
            }

            if (resultTarget.parent == null) {
                // root reached
                break;
            }
            // if we are here we are moving back from a sub block
            resultTarget.parent.setCount(0);
            resultTarget = resultTarget.parent;
        }
    }

    /**
     * move forward (if possible) - only for back movement
     * @param out - active print writer
     * @param back - back referral screen
     * @param g - generic interpreter object for data recovery and link creation
     * @param s - active database access
     * @param dp - request parameters
     */
    private void renderForward(final PrintWriter out,
                               final QScreen back,
                               final Interpreter g,
                               final DatabaseAccess s,
                               final RequestParams dp)
    {
        Block nA = this;
        // descend to the last element of the chain
        while (nA.passesFilter()) {
            // Restores the parent counter to the value saved when this element was entered going
            // forward.
            nA.parent.setCount(nA.savedCount);

            if (nA.positioning == POS_FINAL) {
                final Set<String> nextItems = new HashSet<>();
                nA.content.collectLinks(nextItems);
                if (nextItems.size() > 0) {
                    nA.render(out, back, false, g, s, dp);
                    return;
                }
                break;
            } else {
                if (nA.initAction != null) {
                    nA.initAction.run();
                }
                // Links children only when none are linked yet, so an order built earlier is
                // reused when moving back.
                if (nA.lastChild == null) {
                    // link children
                    nA.linkChildren();
                }

                // if no child is existing for the current sub object, stop
                // immediately
                if (nA.lastChild == null) {
                    break;
                }

                nA = nA.lastChild;
            }
        }

        // Reached when no displayable screen was found while descending. The walk goes on backward
        // from this point.
        nA.renderBack(out, back, g, s, dp);
    }

    /**
     * content goto statement target recovery by name
     * @param name - name of searched entry
     * @return content object if found or null
     */
    public final QScreen findContent(final String name) {
        final QScreen result;

        if (!isFinal()) {
            for (final Block current : this.children) {
                final QScreen nextResult = current.findContent(name);
                if (nextResult != null) {
                    return nextResult;
                }
            }
            return null;
        }

        result = this.content;
        if (result.getName().equals(name)) {
            return result;
        }
        return null;
    }

    /**
     * find a block by its name
     * @param name - searched block name
     * @return block object if found or null if not
     */
    public final Block findBlock(final String name) {
        if (this.name.equals(name)) {
            return this;
        }

        // The children null check covers a compound block without a children array.
        if (this.positioning == POS_FINAL ||
                this.children == null) {
            return null;
        }

        for (int index = 0; index < this.children.length; index++) {
            final Block element = this.children[index].findBlock(name);
            if (element != null) {
                return element;
            }
        }
        return null;
    }

    /**
     * set fixed order of children
     * @param order - string of indices
     */
    public final void setOrder(final String order) {
        final Token[] tokens = Token.tokenize(order);

        for (int i = 0; i < tokens.length; i++) {
            // Turns the one-based indices written by addDataEntities back into zero-based ones.
            // More tokens than children overflow order, and an out-of-range value fails later when
            // children are indexed.
            final int value = ComputeParser.parseIntSafe(tokens[i]
                    .getText()) - 1;
            this.order[i] = value;
        }
    }

    /**
     * sort data getter
     * @return source of the children sort order
     */
    public final ContentEntry getSortData() {
        return this.sortData;
    }

    /**
     * find subentry with a given name
     * @param name - searched entry name
     * @return content entry object or null
     */
    public final ContentEntry findEntry(final String name) {
        // Matches only compound blocks, never a single-screen block, even if its name equals the
        // searched name.
        if (this.positioning != POS_FINAL) {
            if (!this.name.equals(name)) {
                for (int index = 0; index < this.children.length; index++) {
                    if (this.children[index] != null) {
                        final ContentEntry entry =
                                this.children[index].findEntry(name);
                        if (entry != null) {
                            return entry;
                        }
                    }

                }
                return null;
            }
            return this;
        }
        return null;
    }

    public final String getContextName() {
        return this.context.getScriptName();
    }

    public final SurveyPageView getContext() {
        return this.context;
    }

    public final SurveyScript getSession() {
        return this.context.getQuestionnaire();
    }

    public final String getJsonText(final boolean activeOnly) {
        if (this.json == null) {
            return "";
        }
        final String source = activeOnly ? this.json.resolve() : this
                .json.toString();
        if (source == null) {
            return "";
        }
        return source;
    }

    /**
     * qualified name of the indexed block
     * @return name with resolvable indices
     */
    public final String getQualifiedName() {
        String result = this.name;

        if (this.parent != null) {
            result = this.parent.getQualifiedName() + " " + result;
        }
        return result;
    }

    /**
     * apply index tokens to block to select sub element
     * @param tokens - applied token sequence
     */
    public final void applyTokens(final Token[] tokens) {
        linkChildren();

        if (this.parent != null) {
            this.savedCount = this.parent.getSavedCount();
        }

        if (tokens.length > 0) {
            final Token token = tokens[0];
            final String name = token.getText();
            final Token[] subTokens = Token.removeAt(
                    tokens, 0);

            for (int index = 0; index < this.children.length; index++) {
                final Block child = this.children[index];
                // All children with the matching name receive the rest of the tokens, not only the
                // first one.
                if (child.name.equals(name)) {
                    this.children[index].applyTokens(subTokens);
                }
            }
        }
    }

    /**
     * remove child page contents
     */
    private void resetContent() {
        if (isFinal()) {
            this.content.clearContent();
        } else {
            for (final Block current : this.children) {
                current.resetContent();
            }
        }
    }

    /**
     * set all screen locks to a boolean value
     * @param value - boolean value
     */
    private void setLocked(final boolean value) {
        if (isFinal()) {
            this.content.setLocked(value);
        } else {
            for (final Block current : this.children) {
                current.setLocked(value);
            }
        }
    }

    /**
     * fill data map with content data
     * @param m - defined destination map
     */
    public final void fillMap(final Map<String, QuestionCount> m) {
        if (!isFinal()) {
            for (int index = 0; index < this.children.length; index++) {
                this.children[index].fillMap(m);
            }
        } else {
            this.content.countQuestions(m);
        }
    }

    /**
     * collect all contianed data items
     * @return list of items
     */
    public final List<ExportableItem> getDataItems() {
        final List<ExportableItem> items = new LinkedList<>();
        if (!isFinal()) {
            for (final Block current : this.children) {
                items.addAll(current.getDataItems());
            }
        } else {
            items.addAll(this.content.getQuestions());
        }
        return items;
    }

    /**
     * collect contained screen names
     * @return map of name/screen relationships
     */
    public final LinkedHashMap<String, QScreen> getChildMap() {
        final LinkedHashMap<String, QScreen> screenMap =
                new LinkedHashMap<>();

        if (!isFinal()) {
            for (int index = 0; index < this.children.length; index++) {
                screenMap.putAll(this.children[index].getChildMap());
            }
        } else {
            screenMap.put(this.content.name, this.content);
        }

        return screenMap;
    }

    /**
     * count the number of (potential) interview pages
     * @return number of child elements stored in this subtree
     */
    public final int countLeaves() {
        return getChildMap().size();
    }

    /**
     * reporting hook (json generation)
     * @return json block object
     */
    public final JAbstractBlock toJson() {
        final JAbstractBlock result;

        if (!isFinal()) {
            final JBlock block = new JBlock();
            result = block;
            for (int index = 0; index < this.children.length; index++) {
                block.getBlocks().add(this.children[index].toJson());
            }
        } else {
            final JFinalBlock block = new JFinalBlock();
            result = block;
            block.setScreen(this.content.createReport());
        }

        result.setName(this.name);
        return result;
    }

    /** @return the value of the block level repetition counter */
    private int getSavedCount() {
        // The counter value is truncated to int.
        return (int) this.counter.getValue().value;
    }

    /**
     * update repetition counter
     * @param newCount - new counter value
     */
    private void setCount(final int newCount) {
        this.counter.setValue(newCount);
    }

    /** @return the assertions list of the block */
    public final List<Assertion> getAssertions() {
        return this.assertions;
    }

    /** @return the children of the block */
    public final Block[] getChildren() {
        return this.children;
    }

    public final QScreen getContentObject() {
        return this.content;
    }

}
