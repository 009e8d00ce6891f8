/*
 * Turns tokenized script commands into action objects and runs them in two passes. The constructor
 * walks the top-level tokens and hands each command's tokens to execute. execute reads the command
 * name from the first token, picks an action by that name and by the shape of the tokens after it,
 * and appends it to a shared list. runActions then calls bind on every action with the script
 * context, and finishActions calls execute on each; both passes go in parse order. A command that
 * matches no form adds nothing and is reported through the script's logger only in debug mode.
 */
package quabedex.base;

import java.util.LinkedList;
import java.util.List;

import quabedex.base.enums.SCRIPT_ACTION;
import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;

/**
 * Represents a list of script actions parsed from tokens.
 */
final class ActionList {
   /**
    * Actions in the order their commands were parsed; getActions hands out this same list, so a
    * caller's changes show up in both run passes.
    */
   private LinkedList<Bindable> actions = new LinkedList<>();

   /**
    * Starts empty; actions can still be appended through the public execute method.
    */
   ActionList() {
   }

   /**
    * Only tokens of type 1 are treated as commands, and the cast to CompoundToken depends on that
    * type; any other top-level token is skipped without adding anything.
    */
   ActionList(Token[] tokens, SurveyScript context) {
      Interpreter logger = context.getLogger();

      for(int index = 0; index < tokens.length; ++index) {
         if (tokens[index].getType() == 1) {
            this.execute(((CompoundToken)tokens[index]).getTokens(), context);
         } else if (logger.isDebug()) {
            logger.logErrorText("invalid action command");
         }
      }

   }

   /**
    * Appends at most one action for a single command. Most forms that take an argument list add
    * their action and return at once, which also skips the final error report. Forms that fail
    * their argument checks fall through to the block-form switch, where most argument-list
    * commands match nothing and end up reported as invalid.
    */
   public final void execute(Token[] tokens, SurveyScript context) {
      RessourceAccess access = context.getRessources();
      // Only the block forms set this flag, because every other successful path returns before
      // reaching the final check.
      boolean valid = false;
      if (tokens.length > 0 && tokens[0].getType() == 2) {
         Interpreter logger = context.getLogger();
         // The name is lowercased before lookup, so "Print" and "PRINT" select the same action as
         // "print".
         String command = tokens[0].getText().toLowerCase();
         SCRIPT_ACTION action = SurveyScript.parseAction(command);
         // Only a command made of a name plus exactly one token can take the argument-list forms.
         // Three- and five-token commands go straight to the block-form switch.
         if (tokens.length == 2) {
            if (tokens[1].getType() == 4) {
               // actions taking a single argument list
               switch(action) {
               case add:
                  this.addAction(new AddAction(((CompoundToken)tokens[1]).getTokens()));
                  return;
               case aesencrypt:
                  this.addAction(new ComputeParser(((CompoundToken)tokens[1]).getTokens()));
                  return;
               case aesrandomkey:
                  this.addAction(new AesRandomKeyAction(((CompoundToken)tokens[1]).getTokens()));
                  return;
               case appendtext:
                  this.addAction(new AppendTextAction(((CompoundToken)tokens[1]).getTokens()));
                  return;
               case case2json:
                  this.addAction(new Case2JsonAction(((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               // changepbar needs exactly two arguments: a compound token whose children go to the
               // action, and a number read with parseIntSafe. Any other count breaks out and is
               // reported.
               case changepbar: {
                  Token[] args = ((CompoundToken)tokens[1]).getTokens();
                  if (args.length == 2) {
                     int value = ComputeParser.parseIntSafe(args[1].getText());
                     this.addAction(new ChangePbarAction(((CompoundToken)args[0]).getTokens(), value, context.getProgressBar()));
                     return;
                  }
                  break;
               }
               case clear:
                  this.addAction(new ResetCommand(command, ((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case clearscreen:
                  this.addAction(new ClearScreenAction(((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case dec:
                  this.addAction(new DecAction(((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case decquota:
                  this.addAction(new DecQuotaAction(((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               // The playback and record "off" commands ignore their argument list. The "on"
               // commands pass the raw text of the whole list instead of its child tokens.
               case dialerplaybackoff:
                  this.addAction(new DialerPlaybackOffAction());
                  return;
               case dialerplaybackon:
                  this.addAction(new DialerPlaybackOnAction(tokens[1].getText()));
                  return;
               case dialerrecordoff:
                  this.addAction(new DialerRecordOffAction());
                  return;
               case dialerrecordon:
                  this.addAction(new DialerRecordOnAction(tokens[1].getText()));
                  return;
               case exit:
                  this.addAction(new ExitAction(((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case findmaxvalindex:
                  this.addAction(new AssignTargetCommand(command, ((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case findminvalindex:
                  this.addAction(new AssignTargetAltCommand(command, ((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case fromdb: {
                  Token[] args = ((CompoundToken)tokens[1]).getTokens();
                  // Values sit at the even indexes 0, 2 and 4, with type 7 tokens between them.
                  // The three-token pattern is tried first, and the five-token pattern adds the
                  // optional third value.
                  if (Token.matchesTypes(args, 2, 7, 3)) {
                     this.addAction(new FromDbAction(args[0].getText(), args[2].getText()));
                     return;
                  }

                  if (Token.matchesTypes(args, 2, 7, 3, 7, 3)) {
                     this.addAction(new FromDbAction(args[0].getText(), args[2].getText(), args[4].getText()));
                     return;
                  }
                  break;
               }
               case getcountvalue:
                  this.addAction(new CountValueStatement(((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case inc:
                  this.addAction(new IncAction(((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case incquota:
                  this.addAction(new IncQuotaAction(((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case insertlabels:
                  this.addAction(new InsertLabelsAction(((CompoundToken)tokens[1]).getTokens()));
                  return;
               case lalign:
                  // lalign and ralign build the same AlignAction and differ only in the final
                  // argument, 1 for lalign and 2 for ralign.
                  this.addAction(new AlignAction(command, ((CompoundToken)tokens[1]).getTokens(), context, 1));
                  return;
               case load:
                  this.addAction(new LoadAction(((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case loadarray:
                  this.addAction(new ListAssignCommand(command, ((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case loadarrayex:
                  this.addAction(new AppendListCommand(command, ((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case print: {
                  Token[] args = ((CompoundToken)tokens[1]).getTokens();
                  // An empty argument list is rejected here and falls through to the error report.
                  if (args.length > 0) {
                     this.addAction(new PrintAction(args, context, access));
                     return;
                  }
                  break;
               }
               case printtext:
                  // printtext passes the raw text of the argument token, not its parsed children.
                  this.addAction(new PrintTextAction(tokens[1].getText(), context, access));
                  return;
               case ralign:
                  this.addAction(new AlignAction(command, ((CompoundToken)tokens[1]).getTokens(), context, 2));
                  return;
               case readdatafile: {
                  Token[] args = ((CompoundToken)tokens[1]).getTokens();
                  // Needs exactly three arguments with a type 7 token in the middle. The first and
                  // third texts are passed along with the survey name taken from the context.
                  if (args.length == 3 && args[1].getType() == 7) {
                     String firstArg = args[0].getText();
                     String secondArg = args[2].getText();
                     String surveyName = context.getSurveyName();
                     this.addAction(new ColumnValueWriter(surveyName, firstArg, secondArg, access, context));
                     return;
                  }
                  break;
               }
               case readjsondatafile: {
                  Token[] args = ((CompoundToken)tokens[1]).getTokens();
                  if (args.length == 1) {
                     // The file is read from the survey's text folder, where writejsontosurvey
                     // puts its files, so an argument such as "data.json" reads
                     // "<survey>/text/data.json".
                     String fileName = args[0].getText();
                     this.addAction(new ReadJsonDataFileAction(fileName));
                     return;
                  }
                  break;
               }
               case readrawjsondatafile: {
                  Token[] args = ((CompoundToken)tokens[1]).getTokens();
                  if (args.length == 1) {
                     String fileName = args[0].getText();
                     this.addAction(new ReadRawJsonDataFileAction(fileName));
                     return;
                  }
                  break;
               }
               case readtextressource: {
                  Token[] args = ((CompoundToken)tokens[1]).getTokens();
                  if (args.length == 1) {
                     String resourceName = args[0].getText();
                     this.addAction(new ReadTextResourceAction(resourceName, context));
                     return;
                  }
                  break;
               }
               case remove:
                  this.addAction(new FlushCommand(command, ((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case removeduplicates:
                  this.addAction(new RemoveDuplicatesAction(command, ((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case replaceall:
                  ((CompoundToken)tokens[1]).getTokens();
                  // replaceall hands over the whole compound token rather than its child tokens.
                  this.addAction(new ReplaceAllAction((CompoundToken)tokens[1], context));
                  return;
               case rotateleft:
                  this.addAction(new RotateLeftAction(command, ((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case rsaencrypt:
                  this.addAction(new RsaEncryptAction(((CompoundToken)tokens[1]).getTokens()));
                  return;
               case script:
                  this.addAction(new RunScriptAction(((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case sendmail: {
                  Token[] args = ((CompoundToken)tokens[1]).getTokens();
                  // Expects nine tokens: two values of type 2 followed by three of type 3, each
                  // pair separated by a type 7 token. The five values are read from indexes 0, 2,
                  // 4, 6 and 8.
                  if (Token.matchesTypes(args, 2, 7, 2, 7, 3, 7, 3, 7, 3)) {
                     this.addAction(new SendMailAction(args[0].getText(), args[2].getText(), args[4].getText(), args[6].getText(), args[8].getText()));
                     return;
                  }
                  break;
               }
               case set:
                  this.addAction(new SetAction(((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case setcurrentscreen:
                  this.addAction(new SetCurrentScreenAction(((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case setdecimalseparator:
                  this.addAction(new SetDecimalSeparatorAction(((CompoundToken)tokens[1]).getTokens()));
                  return;
               case setgroupingseparator:
                  this.addAction(new SetGroupingSeparatorAction(((CompoundToken)tokens[1]).getTokens()));
                  return;
               case setnextscreen:
                  this.addAction(new SetNextScreenAction(((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case settext:
                  this.addAction(new SetTextAction(((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case shuffle:
                  this.addAction(new ShuffleAction(command, ((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case strcutleft: {
                  Token[] args = ((CompoundToken)tokens[1]).getTokens();
                  // The count at index 4 must pass isDigits before it is parsed. A count such as
                  // "3" builds the action, while "x" breaks out and the command is reported.
                  if (Token.matchesTypes(args, 2, 7, 2, 7, 2)) {
                     String count = args[4].getText();
                     if (ComputeParser.isDigits(count)) {
                        this.addAction(new StrCutLeftAction(args[0].getText(), args[2].getText(), ComputeParser.parseIntSafe(count)));
                        return;
                     }
                  }
                  break;
               }
               case strcutright: {
                  Token[] args = ((CompoundToken)tokens[1]).getTokens();
                  // The same checks apply as for strcutleft; only the action class differs.
                  if (Token.matchesTypes(args, 2, 7, 2, 7, 2)) {
                     String count = args[4].getText();
                     if (ComputeParser.isDigits(count)) {
                        this.addAction(new StrCutRightAction(args[0].getText(), args[2].getText(), ComputeParser.parseIntSafe(count)));
                        return;
                     }
                  }
                  break;
               }
               case syncsort:
                  this.addAction(new ArraySyncSortCommand(((CompoundToken)tokens[1]).getTokens(), context));
                  return;
               case todb: {
                  Token[] args = ((CompoundToken)tokens[1]).getTokens();
                  if (Token.matchesTypes(args, 2, 7, 3)) {
                     this.addAction(new ToDbAction(args[0].getText(), args[2].getText()));
                     return;
                  }

                  if (Token.matchesTypes(args, 2, 7, 3, 7, 3)) {
                     this.addAction(new ToDbAction(args[0].getText(), args[2].getText(), args[4].getText()));
                     return;
                  }
                  break;
               }
               case writejsontosurvey: {
                  Token[] args = ((CompoundToken)tokens[1]).getTokens();
                  // In the short form the survey name comes from the context. The token pattern is
                  // type 3, type 7, then an argument list whose children become the payload.
                  if (Token.matchesTypes(args, 3, 7, 4)) {
                     this.addAction(new WriteJsonToSurveyAction(context.getSurveyName(), args[0].getText(), ((CompoundToken)args[2]).getTokens()));
                     return;
                  }

                  // In the long form the survey name is given explicitly, as a type 2 or type 3
                  // token at index 0. The file name is at index 2 and the argument list at index
                  // 4.
                  if (Token.matchesTypes(args, 2, 7, 3, 7, 4) || Token.matchesTypes(args, 3, 7, 3, 7, 4)) {
                     this.addAction(new WriteJsonToSurveyAction(args[0].getText(), args[2].getText(), ((CompoundToken)args[4]).getTokens()));
                     return;
                  }
                  break;
               }
               default:
                  break;
               }
            } else if (tokens[1].getType() == 6 && action == SCRIPT_ACTION.performhttprequest) {
               // performhttprequest is the only two-token command whose second token is of type 6.
               // Any other command of that shape reaches the block-form switch, matches no case
               // there and is reported.
               this.addAction(new PerformHttpRequestAction(((CompoundToken)tokens[1]).getTokens()));
               return;
            }
         }

         // actions followed by a statement block
         switch(action) {
         // The header must be exactly five tokens: the loop variable, a type 8 token, the start,
         // the word "to" and the end. For a header naming i, 1 and 10, the call becomes
         // ForLoopAction("i", "1", "10", body, context). Start and end stay as text here and are
         // not parsed.
         case for_:
            if (tokens.length == 3 && tokens[1].getType() == 4 && tokens[2].getType() == 6) {
               Token[] header = ((CompoundToken)tokens[1]).getTokens();
               if (header.length == 5 && header[0].getType() == 2 && header[1].getType() == 8 && header[2].getType() == 2 && header[3].matchesText("to") && header[4].getType() == 2) {
                  String loopVariable = header[0].getText();
                  String start = header[2].getText();
                  String end = header[4].getText();
                  // These checks only log a warning. The loop action is still added when the
                  // variable already exists or when start equals end.
                  if (logger.isDebug()) {
                     if (context.findVariable(loopVariable) != null) {
                        logger.logErrorText("Variable " + loopVariable + " already exists");
                     }

                     if (end.equals(start)) {
                        logger.logErrorText("Identical start and end in for-loop");
                     }
                  }

                  this.addAction(new ForLoopAction(loopVariable, start, end, ((CompoundToken)tokens[2]).getTokens(), context));
                  valid = true;
               }
            }
            break;
         case foreach_:
            // The header needs more than two tokens, starting with a type 2 name and a type 8
            // token. Unlike for_, the whole header token is handed to ForEachAction.
            if (Token.matchesTypes(tokens, 2, 4, 6)) {
               CompoundToken header;
               Token[] headerTokens = (header = (CompoundToken)tokens[1]).getTokens();
               if (headerTokens.length > 2 && headerTokens[0].getType() == 2 && headerTokens[1].getType() == 8) {
                  this.addAction(new ForEachAction(header, ((CompoundToken)tokens[2]).getTokens(), context));
                  valid = true;
               }
            }
            break;
         case if_:
            // Three tokens give a plain if. Five tokens whose fourth is the word "else", in any
            // letter case, give an if/else. A four-token command, or one with a malformed block,
            // is reported as invalid.
            if (tokens.length == 3) {
               if (tokens[1].getType() == 4 && tokens[2].getType() == 6) {
                  this.addAction(new IfAction(((CompoundToken)tokens[1]).getTokens(), ((CompoundToken)tokens[2]).getTokens(), context));
                  valid = true;
               }
            } else if (tokens.length == 5 && tokens[1].getType() == 4 && tokens[2].getType() == 6 && tokens[3].getType() == 2 && tokens[3].getText().toLowerCase().equals("else") && tokens[4].getType() == 6) {
               Token[] condition = ((CompoundToken)tokens[1]).getTokens();
               this.addAction(new IfElseAction(condition, ((CompoundToken)tokens[2]).getTokens(), ((CompoundToken)tokens[4]).getTokens(), context, access));
               valid = true;
            }
            break;
         case while_:
            // Takes the same three-token shape as a plain if: the name, a condition list of type 4
            // and a body block of type 6.
            if (tokens.length == 3 && tokens[1].getType() == 4 && tokens[2].getType() == 6) {
               this.addAction(new WhileAction(((CompoundToken)tokens[1]).getTokens(), ((CompoundToken)tokens[2]).getTokens(), context, access));
               valid = true;
            }
            break;
         default:
            break;
         }
      }

      // Reached by unmatched commands and by failed block forms. This includes an empty token
      // array and a command whose first token is not of type 2; both skip parsing entirely.
      if (!valid && context.getLogger().isDebug()) {
         context.getLogger().logErrorText("invalid action command: " + Token.toText(tokens));
      }

   }

   /**
    * Appends to the end, so actions keep the order in which their commands appeared.
    */
   private void addAction(Bindable actionCommand) {
      if (this.actions != null) {
         this.actions.add(actionCommand);
      }

   }

   /**
    * Returns the live list, not a copy.
    */
   public final List<Bindable> getActions() {
      return this.actions;
   }

   /**
    * First pass: every action is bound to the given context, in list order.
    */
   public final void runActions(SurveyScript context) {
      for (Bindable action : this.actions) {
         action.bind(context);
      }

   }

   /**
    * Second pass: execute takes no context, so each action works from what it got at construction
    * or in an earlier bind.
    */
   public final void finishActions() {
      for (Bindable action : this.actions) {
         action.execute();
      }

   }

   /**
    * Compiles an expression given to an action and binds the names it uses. A named variable is
    * bound by the script itself, so only computed expressions are bound here.
    *
    * @return the expression, or null if the tokens are no valid expression (reported in debug
    *         mode by the compiler)
    */
   static Variable compileExpression(Token[] tokens, SurveyScript context) {
      // A null result means the tokens were not a valid expression; it is returned to the caller
      // unchanged.
      Variable expression = ComputeParser.compile(tokens, context);
      if (expression != null && !(expression instanceof GenericVariable)) {
         expression.resolve();
      }

      return expression;
   }

   /**
    * Reads the raw text of an argument list that takes a single text, such as a file name: a
    * text in quotes gives the text between them, anything else the text as written.
    */
   static String unquote(String rawText) {
      // Trimming affects both results, so " data.json " comes back as "data.json" even when it is
      // unquoted.
      String text = rawText.trim();
      Token[] tokens = Token.tokenize(text);
      // Only a text that tokenizes to exactly one type 3 token counts as quoted. Text such as a b
      // yields two tokens and is returned as written.
      if (tokens.length == 1 && tokens[0].getType() == 3) {
         return tokens[0].getText();
      }

      return text;
   }

}
