/*
 * Holds a snapshot of one survey run: case and respondent data, exportable variables, routing
 * blocks, labels, quota names, submit counts and progress-bar text. One constructor fills it from
 * a live SurveyScript, and the other parses it back from a LineFile written by serialize(). That
 * text form has five sections headed info, variables, routing, labels and pbar, with one "name
 * value" line per entry and JSON for the structured fields. exportEntities() flattens dates,
 * variables, routing and labels into a single list with prefixed names.
 */
package quabedex.base;

import de.jalvivan.q.webcati.model.CatiSysVariables;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import quabedex.base.enums.DATANAME;
import quabedex.base.json.model.NextScreenJump;
import quabedex.base.misc.JsonParser;

/**
 * Data container for exportData of the actual run<br>
 * Allows reading and writing based on textfiles<br>
 */
public final class SurveyInfo
{
  private String surveyId;
  private String currentScreen;
  private String currentPath;
  private boolean completed;
  /**
   * Exportable variables as name/value pairs; the getters below return this list and the others
   * directly, so changes made by callers alter this object.
   */
  private LinkedList<DataEntity> variables;
  private LinkedList<DataEntity> routing;
  private LinkedList<DataEntity> labels;
  private String startDate;
  private String endDate;
  private String surveyName;
  private String respId;
  private String breakCount;
  private String pbar1;
  private String pbar2;
  private List<String> lrs;
  private List <String> cQuota;
  private String defines;
  private String saveDate;
  private String whitelist;
  private CatiSysVariables catiHeader;
  /**
   * Filled from the context or from a one-character value in the file; otherwise these stay at the
   * char default.
   */
  private char decimalSeparator;
  private char groupingSeparator;
  private List<NextScreenJump> nextScreens;
  private Map<String,Integer> numSubmits=new HashMap<String,Integer>();
  private List<String> shownQs=new LinkedList<String>();

  /**
   * initialize object from current quabedex state
   */
  public SurveyInfo(SurveyScript context, String currentBlock, String startTag, String endTag, String respID, int numBreaks, boolean ended)
  {
    surveyName=context.getSurveyName();
    surveyId=context.getCaseId();
    lrs=context.getLoadedFiles();
    nextScreens=context.getNextScreenJumps();
    cQuota=context.getQuotaNames();

    currentScreen=currentBlock;
    startDate=startTag;
    endDate=endTag;
    catiHeader=context.getCatiSysVariables();
    respId=respID;
    DecimalFormat bcFormat=new DecimalFormat("0");
    // The pattern "0" writes the count without grouping or decimals, for example 3 gives "3".
    breakCount=bcFormat.format(numBreaks);
    completed=ended;
    defines=context.getCommandLineArgs();
    whitelist=context.getWhitelistName();
    if (whitelist==null) {whitelist="";}
    decimalSeparator=context.getDecimalSeparator();
    groupingSeparator=context.getGroupingSeparator();

    // save the full path of the searched block, not just the name
    String current=currentScreen;
    // the block may not exist
    String full="";
    Block temp;
    if (current!=null)
    {
      // Looks the block up from the main block and stores its qualified name; an unknown or null
      // screen leaves currentPath as "".
      temp=context.mainBlock.findBlock(current);
      if (temp!=null)
      {
        full=temp.getQualifiedName();
      }
    }
    currentPath=full;

    // save application variables
    variables=new LinkedList<DataEntity>();
    for (GenericVariable variable : context.getVariables())
    {
      // only exportable variables with a value
      String value;
      if (variable.isExportable() && (value = variable.getStringValue())!=null)
      {
        // replace line breaks with spaces
        value = value.replaceAll("[\\r\\n]"," ");
        variables.add(new DataEntity(variable.getName(),value));
      }
    }

    // Every question gets its submit count recorded, and the name is added to shownQs only when
    // its shown flag is set.
    for (ExportableItem entity : context.getQuestions().values())
    {
      numSubmits.put(entity.getName(),entity.getSubmitCount());
      if (entity.shown)
      {
        shownQs.add(entity.getName());
      }
    }

    // extract all blocks from source code into list for writing to textfile
    routing=new LinkedList<DataEntity>();
    context.mainBlock.addDataEntities(routing);
    // extract all labels from source code into list
    labels=context.getDataEntities();

    // extract progress bar info from code
    pbar1=context.getProgressText();
    pbar2=context.getScreenIdsText();
  }

  /**
   * initialize object from textfile
   */
  public SurveyInfo(LineFile listing)
  {
    // initialize all fields that need a dynamic data structure
    variables=new LinkedList<DataEntity>();
    routing=new LinkedList<DataEntity>();
    labels=new LinkedList<DataEntity>();
    lrs=new LinkedList<String>();
    nextScreens=new LinkedList<NextScreenJump>();
    cQuota=new LinkedList<String>();
    // 0 until the first known header; value lines read while it is 0 are ignored.
    int curSection=0; // section currently being read

    // iterate over all lines from file
    listing.rewind();
    while (listing.hasNextLine())
    {
      // split line into entry and value
      String line=listing.nextLine();
      // The limit of 2 splits only at the first space, so "lrs a b" gives name "lrs" and value "a
      // b", and a line with no space gives a single token that is treated as a section header.
      String split[]=line.split(" ",2); // name and value

      // skip lines that split into more than two tokens
      if (split.length==1||split.length==2)
      {
        // extract record name and (if available) data
        String name=split[0];
        // remove " chars
        if (name.startsWith("\"") && name.endsWith("\""))
          name=name.substring(1,name.length()-1);

        DATANAME dataname=DATANAME.getInstance(name);
        // *** section headers (no value) ***
        if (split.length==1)
        {
          // A header not listed here leaves the current section unchanged, so the lines after it
          // still go into the earlier section.
          switch (dataname)
          {
          case INFO:
            curSection=1;
            break;
          case VARIABLES:
            curSection=2;
            break;
          case ROUTING:
            curSection=3;
            break;
          case LABELS:
            curSection=4;
            break;
          case PBAR:
            curSection=5;
            break;
          }
          // start new section
          continue;
        }

        // *** regular values (data underneath) ***
        if (split.length==2)
        {
          // extract data
          String data=split[1];
          // as always, replace surounding text delimiters
          if (data.length()>=2&&data.startsWith("\"")&&data.endsWith("\""))
            data=data.substring(1,data.length()-1);

          // *** info ***
          if (curSection==1)
          {
            switch (dataname)
            {
            case ID:
              surveyId=data;
              break;
            case SURVEYNAME:
              surveyName=data;
              break;
            case LRS:
              //save startfile
              String rowspl[]=data.split(" ");
              // Reverses serialize, which joins the file names with single spaces.
              for (String s:rowspl)
              {
                lrs.add(s);
              }
              break;
            case NEXTSCREENS:
              nextScreens=JsonParser.fromJson(data,(new NextScreenJumpListType(this)).getType());
              break;
            case CQUOTA:
              // Splitting on runs of whitespace and dropping empty parts ignores stray spaces in
              // the quota list.
              String quotas[]=data.split("\\s+");
              for (String quota : quotas)
              {
                if (!JsonParser.isAnyEmpty(quota))
                {
                  cQuota.add(quota);
                }
              }
              break;
            case NUMSUBMITS:
              numSubmits=JsonParser.fromJson(data,(new StringIntegerMapType(this)).getType());
              break;
            case SHOWNQS:
              shownQs=JsonParser.fromJson(data,(new StringListType(this)).getType());
              break;
            case RESPID:
              respId=data;
              break;
            case DEFINES:
              defines=data;
              break;
            case WHITELIST:
              whitelist=data;
              break;
            case STARTDATE:
              startDate=data;
              break;
            case ENDDATE:
              endDate=data;
              break;
            case SAVEDATE:
              saveDate=data;
              break;
            case COMPLETED:
              // Only the exact strings "true" and "false" change the flag; any other text keeps
              // the current value.
              if (data.equals("false"))
                completed=false;
              else if (data.equals("true"))
                completed=true;
              break;
            case CURRENT:
              currentScreen=data;
              break;
            case CURRENTPATH:
              currentPath=data;
              break;
            case BREAKCOUNT:
              breakCount=data;
              break;
            case DECIMALSEPARATOR:
              if (data.length()==1) decimalSeparator=data.charAt(0);
              break;
            case GROUPINGSEPARATOR:
              if (data.length()==1) groupingSeparator=data.charAt(0);
              break;
            case CATIHEADER:
              catiHeader=JsonParser.fromJson(data,CatiSysVariables.class);
              break;
            // ignore anything else
            default:
              break;
            }
            // *** variables ***
          }else if (curSection==2)
          {
            // save read application variable
            variables.add(new DataEntity(name,data));

            // *** routing ***
          }else if (curSection==3)
          {
            // save read block
            routing.add(new DataEntity(name,data));

            // *** labels ***
          }else if (curSection==4)
          {
            // save read label
            labels.add(new DataEntity(name,data));

            // *** pbar ***
          }else if (curSection==5)
          {
            if (dataname==DATANAME.PBAR1)
            {
              pbar1=data;
            }
            if (dataname==DATANAME.PBAR2)
            {
              pbar2=data;
              // strip ALL whitespace for consistency
              if (!JsonParser.isAnyEmpty(pbar2))
              {
                // Example of a round trip: serialize turns "(a)(b)" into the line "pbar2
                // ((a)(b))"; reading that back keeps "((a)(b))", since only runs of three or more
                // brackets shrink to two, and serializing again collapses the doubled brackets and
                // gives the same line.
                pbar2=pbar2.replaceAll("\\s","");
                // replace 3 or more brackets with two
                pbar2=pbar2.replaceAll("\\({3,}","((");
                pbar2=pbar2.replaceAll("\\){3,}","))");
              }
            }
          } // pbar
        } // regular
      } // one or two tokens
    } // while
  }

  /**
   * Writes all data into a line file representation
   */
  public LineFile serialize()
  {
    // Field order inside the info section does not matter to the reader, which matches each line
    // by its name; only the section headers have to come before their entries.
    LineFile listing=new LineFile();
    listing.addLine("info");
    // info section
    listing.addLine("startDate "+startDate);
    listing.addLine("endDate "+endDate);
    listing.addLine("surveyname "+surveyName);
    listing.addLine("respID "+respId);
    listing.addLine("id "+surveyId);
    listing.addLine("current "+currentScreen);
    listing.addLine("breakCount "+breakCount);
    listing.addLine("currentPath "+currentPath);
    listing.addLine("defines "+defines);
    listing.addLine("saveDate "+saveDate);
    // Written as "true" or "false", which are the only values the reader accepts for this field.
    listing.addLine("completed "+completed);
    listing.addLine("whitelist "+whitelist);
    String lrsString="";
    for (String s : lrs)
      lrsString+=" "+s;
    lrsString=lrsString.trim();
    listing.addLine("lrs "+lrsString);
    listing.addLine("nextScreens "+JsonParser.toJson(nextScreens));
    listing.addLine("numSubmits "+JsonParser.toJson(numSubmits));
    listing.addLine("shownQs "+JsonParser.toJson(shownQs));
    String cQ="";
    for (String s:cQuota)
      cQ+=" "+s;
    cQ=cQ.trim();
    listing.addLine("cQuota "+cQ);
    listing.addLine("decimalSeparator "+decimalSeparator);
    listing.addLine("groupingSeparator "+groupingSeparator);
    // The line is left out when there is no header, so reading such a file keeps catiHeader null.
    if (catiHeader!=null) listing.addLine("catiHeader "+JsonParser.toJson(catiHeader));
    // variables section
    listing.addLine("variables");
    writeEntities(listing,variables.iterator());
    listing.addLine("routing");
    writeEntities(listing,routing.iterator());
    listing.addLine("labels");
    writeEntities(listing,labels.iterator());
    // pbar section
    listing.addLine("pbar");
    listing.addLine("pbar1 "+pbar1);
    String pbar2copy=pbar2;
    if (!JsonParser.isAnyEmpty(pbar2copy))
    {
      pbar2copy=pbar2copy.replaceAll("\\s","");
      pbar2copy=pbar2copy.replaceAll("\\({2,}","(");
      pbar2copy=pbar2copy.replaceAll("\\){2,}",")");
    }
    // The outer parentheses are always added here, which is why the reader keeps at most two
    // brackets in a row.
    listing.addLine("pbar2 ("+pbar2copy+")");
    return listing;
  }

  /** returns dates, variables, routing (prefixed block_) and labels (prefixed _) as one list
   */
  
  public Iterator<DataEntity> exportEntities()
  {
    // Example: a routing entry "intro" becomes "block_intro" and a label "x" becomes "_x", so they
    // cannot be confused with variables of the same name.
    LinkedList<DataEntity> v=new LinkedList<DataEntity>();
    v.add(new DataEntity("startDate",startDate));
    v.add(new DataEntity("endDate",endDate));
    // copy application variables
    v.addAll(variables);
    // and copy routing information
    for (DataEntity entity : routing)
    {
      v.add(new DataEntity("block_"+entity.getName(),entity.getValue()));
    }
    // and copy label information
    for (DataEntity entity : labels)
    {
      v.add(new DataEntity("_"+entity.getName(),entity.getValue()));
    }
    return v.iterator();
  }

  /** write iterator to textfile, helper for serialize
   */
  private static void writeEntities(LineFile listing, Iterator<DataEntity> i)
  {
    while (i.hasNext())
    {
      DataEntity record=i.next();
      // Name and value are joined with one space, which matches the reader's split at the first
      // space.
      listing.addLine(record.getName()+" "+record.getValue());
    }
  }

  public CatiSysVariables getCatiHeader()
  {
    return catiHeader;
  }

  public String getSurveyName()
  {
    return surveyName;
  }

  public String getSurveyId()
  {
    return surveyId;
  }

  public String getRespId()
  {
    return respId;
  }

  public String getStartDate()
  {
    return startDate;
  }

  public String getCurrentScreen()
  {
    return currentScreen;
  }

  public String getCurrentPath()
  {
    return currentPath;
  }

  public boolean isCompleted()
  {
    return completed;
  }

  public void removeVariable(String name)
  {
    // LinkedList.remove drops the first entry that equals the DataEntity built here, so the match
    // depends on DataEntity.equals, and no entry is removed if none is equal.
    variables.remove(new DataEntity(name,"0"));
  }

  public List<DataEntity> getVariables()
  {
    return variables;
  }

  public Iterator<DataEntity> getRoutingIterator()
  {
    return routing.iterator();
  }

  public Iterator<DataEntity> getLabelsIterator()
  {
    return labels.iterator();
  }

  public List<String> getLrs()
  {
    return lrs;
  }

  public List<NextScreenJump> getNextScreens()
  {
    return nextScreens;
  }

  public List<String> getCQuota()
  {
    return cQuota;
  }

  public String getPbar2()
  {
    return pbar2;
  }
  public Map<String,Integer> getNumSubmits(){
    return numSubmits;
  }
  public List<String> getShownQs(){
    return shownQs;
  }


  public DataEntity findVariable(String name)
  {
    // Linear search by exact name; returns the first match, or null if there is none.
    for (DataEntity variable : variables)
      if (variable.getName().equals(name))
      {
        return variable;
      }
    return null;
  }

  public String getDefines()
  {
    return defines;
  }

  public String getWhitelist()
  {
    return whitelist;
  }

  public String getEndDate()
  {
    return endDate;
  }

  public String getSaveDate()
  {
    return saveDate;
  }

  public void setSaveDate(String inval)
  {
    // Only set here or from a saveDate line, and serialize writes whatever value is current.
    saveDate=inval;
  }

}
