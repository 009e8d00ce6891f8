package quabedex.base;

import java.util.List;

/**
 * Text block whose variable replacements are resolved on rendering.
 * 
 */
public final class ReplaceableText extends TextBlock {
  /**
   * Original script text.
   */
  private String text;
  
  /**
   * Compiled form of the text.
   */
  private CompiledText compiledText;

  /**
   * Whether the compiled text is converted to LaTeX.
   */
  private final boolean toLatex;
  
  /**
   * Semantics same as {@link CompiledText#CompiledText(String, SurveyScript, boolean)}.
   * @param name text object name
   * @param content any text
   * @param session access to script data
   */
  ReplaceableText(String name, String content, SurveyScript session) {
    this(name, content, session, false);
  }

  /**
   * Semantics same as {@link CompiledText#CompiledText(String, SurveyScript, boolean)}.
   * @param name text object name
   * @param content any text
   * @param session access to script data
   * @param toLatex passed on to the compiled text
   */
  ReplaceableText(String name, String content, SurveyScript session, boolean toLatex) {
	super(name);
	this.text = content;
	this.toLatex = toLatex;
	// The text is compiled right away; toLatex is kept so that setText recompiles in the same
	// mode.
	this.compiledText = new CompiledText(content, session, toLatex);
  }

  /**
   * @return text as of script.
   */
  @Override
  public final String getText() {
    // This is the unresolved source; toString gives the text with values substituted.
    return this.text;
  }

  /**
   * @return original text with values substituted.
   */
  @Override
  public final String toString() {
    return compiledText.toString();
  }
  
  /**
   * @param text The text to set.
   * @param session accessor to script data
   */
  @Override
  public final void setText(String text, SurveyScript session) {
    this.text = text;
    // Recompiling keeps toString in step with the new text.
    compiledText = new CompiledText(text, session, toLatex);
  }
  
  /**
   * @param s any data.
   */
  @Override
  public final void resolve(SurveyScript s) {
    compiledText.resolve(s);
  }
  
  /**
   * Writes associated text objects into list.
   * @param list target for additions
   */
  @Override
  public final void appendTo(List<TextSink> list) {
    compiledText.appendTo(list);
  }
}
