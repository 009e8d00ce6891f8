/*
 * Holds the fixed answer texts of an array variable and answers 1-based lookups against them. The
 * texts come either from the children of a single compound token or from given text blocks. Both
 * constructors clear valueList.
 */
package quabedex.base;

import java.util.List;

import quabedex.base.tokenizer.CompoundToken;
import quabedex.base.tokenizer.Token;

/**
 * Array variable whose answers are fixed texts.
 * 
 */
final class TextArrayQuestion extends ArrayVariable {
  private TextBlock []answers;
  
  TextArrayQuestion(String name, Token[] values, SurveyScript session) {
    super(name, session);
    valueList = null;
    
    if (values.length != 1)
      return;
    
    final CompoundToken cValue = (CompoundToken)values[0];
    final List<Token> children = List.of(cValue.getTokens());
    answers = new TextBlock[children.size()];
    
    int i=0;
    
    for (Token token: children) {
      // Each text element is named after the variable and its 0-based position, e.g.
      // textarray_colors_0 for the first child of variable colors.
      final String textName = "textarray_"+name+"_"+(i);
      answers[i] = session.createTextElement(textName, token.getText());
      ++i;
    }
  }
  
  TextArrayQuestion(String name, TextBlock[] items, SurveyScript session) {
    super(name, session);
    valueList = null;
    
    if (items.length <= 0)
      return;
    
    answers = new TextBlock[items.length];
    
    for (int i=0; i<items.length; ++i) {
      answers[i] = items[i];
    }
  }
  
  @Override
  public final boolean isValidCode(int answerCode) {
    // Codes run from 1 to the number of answers; with three answers, 0 and 4 are rejected and 1 to
    // 3 accepted.
    if (answerCode<=0 || answerCode>answers.length)
      return false;
    else
      return true;
  }
  
  @Override
  public final void setAnswer(NumericValue value, int answerCode) {

  }
  
  @Override
  public final boolean isSingle() {
    return true;
  }
  
  /**
   * reports i-th value. 1.. is first
   * @param i position of value to fetch
   * @return value or an empty string if out of range
   */
  @Override
  public final String getAnswerAt(int i){
    String ans = "";
    // Codes are 1-based, so i = 1 reads answers[0].
    int pos = i-1;
    
    if (pos<0 || pos>=answers.length)
      return ans;
    
    ans = answers[pos].toString();
    
    return ans;
  }
  
  public final boolean containsAnswer(String itemValue) {
    boolean res = false;
    
    for (int i=0; i<answers.length; i++) {
      // Compares the resolved text (toString), not the script source, with the given value.
      if (answers[i].toString().equals(itemValue)) {
        res=true;
        break;
      }
    }
    
    return res;
  }
}
