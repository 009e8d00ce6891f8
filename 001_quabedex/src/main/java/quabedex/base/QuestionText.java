package quabedex.base;

/**
 * Text source taking its text from a question.
 */
final class QuestionText extends TextSource {
  private ExportableItem question;
  
  QuestionText(ExportableItem question) {
    this.question = question;
  }
  
  @Override
  public final String getText() {
    // With no question, the text is empty.
    if (question == null)
      return "";
    else
      return question.getDisplayText();
  }
}
