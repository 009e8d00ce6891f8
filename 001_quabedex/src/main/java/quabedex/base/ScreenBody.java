package quabedex.base;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import quabedex.base.json.reporting.JQuestion;

/**
 * The superclass of all question structures of a screen.
 */
public abstract class ScreenBody {
  /**
   * Model of the screen.
   */
  protected ScreenModel model;
  
  /**
   * Index taken from the model.
   */
  protected int position;
  
  /**
   * Level set from outside.
   */
  private int level;
  
  /********************************************************************************/
  public ScreenBody(ScreenModel model)
  {
    this.model = model;
    // The index is copied once here; a later change to the model's index is not seen.
    this.position = model.getIndex();
  }
  
  /********************************************************************************/
  /**
   * Called when the screen is prepared for display.
   */
  public abstract void refresh();

  /**
   * Adds the contained questions to the list.
   * @param list non-null
   */
  public abstract void collectQuestions(List<ExportableItem> list);
  
  /**
   * Called when the questions of the screen are finished.
   */
  public abstract void flush();
  
  /**
   * Forwards variable names to the questions of this screen.
   * 
   * @param recallVars variable names
   */
  public abstract void applyVariables(Set<String> recallVars);
  
  /**
   * Forwards variable values to the questions of this screen.
   * 
   * @param uses values by name
   */
  public abstract void applyVariableValues(Map<String, DataValue> uses);
  
  public void addItems(LinkedList<TextSink> textMap) {
  }  
  
  public void fillReport(List<JQuestion> data) {
  }
  
  public void clearAnswers() {
  }

  /**
   * Drops what the body worked out for showing its questions (e.g. their labels), so it is
   * worked out anew.
   */
  public void reset() {
  }

  /**
   * QScreen.check calls this with steps 1, 2 and 3; a step that leaves sr.valid false stops the
   * later steps.
   */
  public abstract void applyActionsAt(ScreenResult sr, int questionCode);
  
  /**
   * @return whether the body is shown: a body of questions is shown if one of its questions passes
   *         its filter
   */
  public boolean isValid() {
    // A body that does not override this is always shown.
    return true;
  }
  
  /**
   * Called when the screen is persisted.
   */
  public void onExit() {
  }
  
  /**
   * Loads request data into the questions.
   */  
  public void loadData(ReplaceMap data, SurveyScript session) {
    // Loads with isPlain false; the default loadDataOptionally does nothing.
    loadDataOptionally(data, session, false);
  }
    
  public void loadDataOptionally(ReplaceMap data, SurveyScript session, boolean isPlain) {
  }  
  
  public TextBlock getQuestionText()
  {
    // The text getters default to null; QScreen then uses its own text or "".
    return null;
  }
  
  public TextBlock getPreHelpText()
  {
    return null;
  }
  
  public TextBlock getPostHelpText()
  {
    return null;
  }
  
  public TextBlock getPreInterviewerHelpText()
  {
    return null;
  }
  
  public TextBlock getPostInterviewerHelpText()
  {
    return null;
  }
  
  /**
   * Called when the respondent proceeds to the screen.
   */
  public abstract void prepare();
  
  /**
   * Called when the respondent goes back from the screen.
   */  
  public abstract void finish();
  
  /**
   * @return current model object
   */
  public final ScreenModel getModel()
  {
    return model;
  }
  
  /**
   * @return the level set
   */
  public final int getLevel() {
    return level;
  }
  
  /**
   * @param level to be set
   */
  public final void setLevel(int level) {
    this.level = level;
  }
}
