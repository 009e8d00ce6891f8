package quabedex.base.json.model;

import java.io.Serializable;

import quabedex.base.SurveyScript;
import quabedex.base.misc.JsonParser;
import quabedex.html.qview.HtmlSurveyPage;

class ActiveCase implements Serializable
{
  private String respid;
  private String startDate;
  private String caseid;
  private String screen;
  private String survey;
  private String lastActionDate;
  private int progress;

  private static final long serialVersionUID = -8546981954848613064L;

  public ActiveCase(HtmlSurveyPage pg)   // constructor
  {
    // A null page leaves every field null and progress zero.
    if (pg==null)
      return;
    screen = pg.getScreenKey();
    SurveyScript script = pg.getQuestionnaire();

    progress = 0;
    // Progress is only looked up when a screen key exists; otherwise it stays zero. A key missing
    // from the screen map would fail on the null result.
    if (!JsonParser.isAnyEmpty(screen))
      progress = script.getProgressBar().getProgress(script.getScreens().get(screen).getPageIndex());

    caseid = pg.getPageId();
    lastActionDate = pg.getAuxBuffer().formatTimestamp();
    respid = pg.getDataKey();
    startDate = pg.getMainBuffer().formatTimestamp();
    survey = pg.getScriptName();
  }
}
