package teldetec;

import pumruntime.ApiException;
import pumruntime.PUMApiGeneralHttpClient;
import teldetec.model.CATIAPIAddressManagementResultList;
import teldetec.model.CATIAPIBooleanResult;
import teldetec.model.CATIAPIEMail;
import teldetec.model.CATIAPIExitCodeDescriptionResultList;
import teldetec.model.CATIAPIFile;
import teldetec.model.CATIAPIFileCurrentDirectory;
import teldetec.model.CATIAPIFileDirectoryContent;
import teldetec.model.CATIAPIFileEntryCommand;
import teldetec.model.CATIAPIFileLocation;
import teldetec.model.CATIAPIFileLocationParameterList;
import teldetec.model.CATIAPIFileLocationResultList;
import teldetec.model.CATIAPIGeneralResult;
import teldetec.model.CATIAPIInfoMessageParameterList;
import teldetec.model.CATIAPIInfoMessageResultList;
import teldetec.model.CATIAPILongTaskResultList;
import teldetec.model.CATIAPIMessageParameterList;
import teldetec.model.CATIAPIMessageResultList;
import teldetec.model.CATIAPIMessageTextRequest;
import teldetec.model.CATIAPIMessageTextResult;
import teldetec.model.CATIAPIModeSwitchInfo;
import teldetec.model.CATIAPIPagedRequestCustomerOrientedList;
import teldetec.model.CATIAPIPagedRequestMessageList;
import teldetec.model.CATIAPIPagedRequestStudyOrientedList;
import teldetec.model.CATIAPIParameterCheckAddressesAgainstPrequota;
import teldetec.model.CATIAPIParameterDirectoryContent;
import teldetec.model.CATIAPIParameterStudyObject;
import teldetec.model.CATIAPIQDotExitCodes;
import teldetec.model.CATIAPIStringResult;
import teldetec.model.CATIAPITextMessageCreationInfo;

// ##############################################################
public class ApiClient extends PUMApiGeneralHttpClient {
// ##############################################################

public String RequestSessionID = "DUMMY";
public String BaseURL = "";

// ===========================
//     Site: WEBCATI
//     Area: Quota / Exit Codes
// ===========================

public CATIAPIExitCodeDescriptionResultList ExitCodeDescriptionListRead( CATIAPIPagedRequestStudyOrientedList PageInfo ) throws ApiException
{
  CATIAPIExitCodeDescriptionResultList      aCATIAPIExitCodeDescriptionResultList = null;
  String                                    ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( ExitCodeDescriptionListReadURL() ,"POST", aGson.toJson(PageInfo) );
  try { aCATIAPIExitCodeDescriptionResultList = aGson.fromJson( ResponseJsonString ,CATIAPIExitCodeDescriptionResultList.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIExitCodeDescriptionResultList;
}

static public String  CreateExitCodeDescriptionListBaseURL = "/webcati/v1/long/a/CreateExitCodeDescriptionList?sessionID=";

public String CreateExitCodeDescriptionListURL() {  return BaseURL + CreateExitCodeDescriptionListBaseURL + RequestSessionID; }

public CATIAPIGeneralResult CreateExitCodeDescriptionList( CATIAPIParameterStudyObject StudyObjectInfo ) throws ApiException
{
  CATIAPIGeneralResult     aCATIAPIGeneralResult = null;
  String                   ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( CreateExitCodeDescriptionListURL() ,"POST", aGson.toJson(StudyObjectInfo) );
  try { aCATIAPIGeneralResult = aGson.fromJson( ResponseJsonString ,CATIAPIGeneralResult.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIGeneralResult;
}

// ===========================
//     Site: WEBCATI
//     Area: Admin Tools
// ===========================

static public String  StudyAddressManagementBaseURL = "/webcati/v1/normal/a/StudyAddressManagement?sessionID=";

public String StudyAddressManagementURL() {  return BaseURL + StudyAddressManagementBaseURL + RequestSessionID; }

// Returns the address management list of the study
public CATIAPIAddressManagementResultList StudyAddressManagement( CATIAPIParameterStudyObject StudyObjectInfo ) throws ApiException
{
  CATIAPIAddressManagementResultList       aCATIAPIAddressManagementResultList = null;
  String                                   ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( StudyAddressManagementURL() ,"POST", aGson.toJson(StudyObjectInfo) );
  try { aCATIAPIAddressManagementResultList = aGson.fromJson( ResponseJsonString ,CATIAPIAddressManagementResultList.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIAddressManagementResultList;
}

static public String  CheckAddressesAgainstPrequotaBGBaseURL = "/webcati/v1/memory/a/CheckAddressesAgainstPrequotaBG?sessionID=";

public String CheckAddressesAgainstPrequotaBGURL() {  return BaseURL + CheckAddressesAgainstPrequotaBGBaseURL + RequestSessionID; }

public CATIAPILongTaskResultList CheckAddressesAgainstPrequotaBG( CATIAPIParameterCheckAddressesAgainstPrequota ParameterInfo ) throws ApiException
{
  CATIAPILongTaskResultList                aCATIAPILongTaskResultList = null;
  String                                   ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( CheckAddressesAgainstPrequotaBGURL() ,"POST", aGson.toJson(ParameterInfo) );
  try { aCATIAPILongTaskResultList = aGson.fromJson( ResponseJsonString ,CATIAPILongTaskResultList.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPILongTaskResultList;
}

// ===========================
//     Site: WEBCATI
//     Area: General
// ===========================

// General Functions for file entries

static public String  FileDirectoryContentBaseURL = "/webcati/v1/normal/a/FileDirectoryContent?sessionID=";

public String FileDirectoryContentURL() {  return BaseURL + FileDirectoryContentBaseURL + RequestSessionID; }

public CATIAPIFileDirectoryContent FileDirectoryContent( CATIAPIParameterDirectoryContent ParameterDirectoryContentInfo ) throws ApiException
{
  CATIAPIFileDirectoryContent         aCATIAPIFileDirectoryContent = null;
  String                              ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( FileDirectoryContentURL() ,"POST", aGson.toJson( ParameterDirectoryContentInfo ) );
  try { aCATIAPIFileDirectoryContent = aGson.fromJson( ResponseJsonString ,CATIAPIFileDirectoryContent.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIFileDirectoryContent;
}

static public String  FileUploadBaseURL = "/webcati/v1/long/a/FileUpload?sessionID=";

public String FileUploadURL() {  return BaseURL + FileUploadBaseURL + RequestSessionID; }

public CATIAPIGeneralResult FileUpload( CATIAPIFile aCATIAPIFile ) throws ApiException
{
  CATIAPIGeneralResult     aCATIAPIGeneralResult = null;
  String                   ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( FileUploadURL() ,"POST", aGson.toJson(aCATIAPIFile) );
  try { aCATIAPIGeneralResult = aGson.fromJson( ResponseJsonString ,CATIAPIGeneralResult.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIGeneralResult;
}

static public String  FileCommandBaseURL = "/webcati/v1/long/a/FileCommand?sessionID=";

public String FileCommandURL() {  return BaseURL + FileCommandBaseURL + RequestSessionID; }

public CATIAPIGeneralResult FileCommand( CATIAPIFileEntryCommand aCATIAPIFileEntryCommand ) throws ApiException
{
  CATIAPIGeneralResult     aCATIAPIGeneralResult = null;
  String                   ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( FileCommandURL() ,"POST", aGson.toJson(aCATIAPIFileEntryCommand) );
  try { aCATIAPIGeneralResult = aGson.fromJson( ResponseJsonString ,CATIAPIGeneralResult.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIGeneralResult;
}

static public String  FileDownloadBaseURL = "/webcati/v1/long/a/FileDownload?sessionID=";

public String FileDownloadURL() {  return BaseURL + FileDownloadBaseURL + RequestSessionID; }

// Receive a download file as a string result
public CATIAPIStringResult FileDownload( CATIAPIFileLocation aCATIAPIFileLocation ) throws ApiException
{
  CATIAPIStringResult      aCATIAPIStringResult = null;
  String                   ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( FileDownloadURL() ,"POST", aGson.toJson(aCATIAPIFileLocation) );
  try { aCATIAPIStringResult = aGson.fromJson( ResponseJsonString ,CATIAPIStringResult.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIStringResult;
}

static public String  FileCurrentDirectoryBaseURL = "/webcati/v1/normal/a/FileCurrentDirectory?sessionID=";

public String FileCurrentDirectoryURL() {  return BaseURL + FileCurrentDirectoryBaseURL + RequestSessionID; }

public CATIAPIGeneralResult FileCurrentDirectory( CATIAPIFileCurrentDirectory aCATIAPIFileCurrentDirectory ) throws ApiException
{
  CATIAPIGeneralResult     aCATIAPIGeneralResult = null;
  String                   ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( FileCurrentDirectoryURL() ,"POST", aGson.toJson(aCATIAPIFileCurrentDirectory) );
  try { aCATIAPIGeneralResult = aGson.fromJson( ResponseJsonString ,CATIAPIGeneralResult.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIGeneralResult;
}

static public String  FileListDestroyBaseURL = "/webcati/v1/normal/a/FileListDestroy?sessionID=";

public String FileListDestroyURL() {  return BaseURL + FileListDestroyBaseURL + RequestSessionID; }

// Delete all files defined in the list
public CATIAPIGeneralResult FileListDestroy( CATIAPIFileLocationParameterList aCATIAPIFileLocationParameterList ) throws ApiException
{
  CATIAPIGeneralResult     aCATIAPIGeneralResult = null;
  String                   ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( FileListDestroyURL() ,"POST", aGson.toJson(aCATIAPIFileLocationParameterList) );
  try { aCATIAPIGeneralResult = aGson.fromJson( ResponseJsonString ,CATIAPIGeneralResult.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIGeneralResult;
}

static public String  FileListReadBaseURL = "/webcati/v1/normal/a/FileListRead?sessionID=";

public String FileListReadURL() {  return BaseURL + FileListReadBaseURL + RequestSessionID; }

// Returns a list with the files of the current directory
public CATIAPIFileLocationResultList FileListRead( CATIAPIFileCurrentDirectory aCATIAPIFileCurrentDirectory ) throws ApiException
{
  CATIAPIFileLocationResultList      aCATIAPIFileLocationResultList = null;
  String                             ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( FileListReadURL() ,"POST", aGson.toJson(aCATIAPIFileCurrentDirectory) );
  try { aCATIAPIFileLocationResultList = aGson.fromJson( ResponseJsonString ,CATIAPIFileLocationResultList.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIFileLocationResultList;
}



// ===========================
//     Site: WEBCATI
//     Area: Messages
// ===========================

static public String  MessageListDestroyBaseURL = "/webcati/v1/normal/a/MessageListDestroy?sessionID=";

public String MessageListDestroyURL() {  return BaseURL + MessageListDestroyBaseURL + RequestSessionID; }

public CATIAPIGeneralResult MessageListDestroy( CATIAPIMessageParameterList aCATIAPIMessageParameterList ) throws ApiException
{
  CATIAPIGeneralResult     aCATIAPIGeneralResult = null;
  String                   ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( MessageListDestroyURL() ,"POST", aGson.toJson(aCATIAPIMessageParameterList) );
  try { aCATIAPIGeneralResult = aGson.fromJson( ResponseJsonString ,CATIAPIGeneralResult.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIGeneralResult;
}

static public String  MessageListReadBaseURL = "/webcati/v1/normal/a/MessageListRead?sessionID=";

public String MessageListReadURL() {  return BaseURL + MessageListReadBaseURL + RequestSessionID; }

public CATIAPIMessageResultList MessageListRead( CATIAPIPagedRequestMessageList aCATIAPIPagedRequestMessageList ) throws ApiException
{
  CATIAPIMessageResultList             aCATIAPIMessageResultList = null;
  String                               ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( MessageListReadURL() ,"POST", aGson.toJson(aCATIAPIPagedRequestMessageList) );
  try { aCATIAPIMessageResultList = aGson.fromJson( ResponseJsonString ,CATIAPIMessageResultList.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIMessageResultList;
}

static public String  SendMessageBaseURL = "/webcati/v1/normal/a/SendMessage?sessionID=";

public String SendMessageURL() {  return BaseURL + SendMessageBaseURL + RequestSessionID; }

public CATIAPIGeneralResult SendMessage( CATIAPITextMessageCreationInfo aCATIAPITextMessageCreationInfo ) throws ApiException
{
  CATIAPIGeneralResult        aCATIAPIGeneralResult = null;
  String                      ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( SendMessageURL() ,"POST", aGson.toJson(aCATIAPITextMessageCreationInfo) );
  try { aCATIAPIGeneralResult = aGson.fromJson( ResponseJsonString ,CATIAPIGeneralResult.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIGeneralResult;
}

static public String  MessageTextBaseURL = "/webcati/v1/normal/a/MessageText?sessionID=";

public String MessageTextURL() {  return BaseURL + MessageTextBaseURL + RequestSessionID; }

public CATIAPIMessageTextResult MessageText( CATIAPIMessageTextRequest aCATIAPIMessageTextRequest ) throws ApiException
{
  CATIAPIMessageTextResult             aCATIAPIMessageTextResult = null;
  String                               ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( MessageTextURL() ,"POST", aGson.toJson(aCATIAPIMessageTextRequest) );
  try { aCATIAPIMessageTextResult = aGson.fromJson( ResponseJsonString ,CATIAPIMessageTextResult.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIMessageTextResult;
}

// Info Message Transfer

static public String  InfoMessageListCreateBaseURL = "/webcati/v1/normal/a/InfoMessageListCreate?sessionID=";

public String InfoMessageListCreateURL() {  return BaseURL + InfoMessageListCreateBaseURL + RequestSessionID; }

// Create the info messages of the given list
public CATIAPIInfoMessageResultList InfoMessageListCreate( CATIAPIInfoMessageParameterList aCATIAPIInfoMessageParameterList ) throws ApiException
{
  CATIAPIInfoMessageResultList        aCATIAPIInfoMessageResultList = null;
  String                              ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( InfoMessageListCreateURL() ,"POST", aGson.toJson(aCATIAPIInfoMessageParameterList) );
  try { aCATIAPIInfoMessageResultList = aGson.fromJson( ResponseJsonString ,CATIAPIInfoMessageResultList.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIInfoMessageResultList;
}

static public String  InfoMessageListDestroyBaseURL = "/webcati/v1/normal/a/InfoMessageListDestroy?sessionID=";

public String InfoMessageListDestroyURL() {  return BaseURL + InfoMessageListDestroyBaseURL + RequestSessionID; }

// Delete the info messages of the given list
public CATIAPIGeneralResult InfoMessageListDestroy( CATIAPIInfoMessageParameterList aCATIAPIInfoMessageParameterList ) throws ApiException
{
  CATIAPIGeneralResult  aCATIAPIGeneralResult = null;
  String                ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( InfoMessageListDestroyURL() ,"POST", aGson.toJson(aCATIAPIInfoMessageParameterList) );
  try { aCATIAPIGeneralResult = aGson.fromJson( ResponseJsonString ,CATIAPIGeneralResult.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIGeneralResult;
}

static public String  InfoMessageListReadBaseURL = "/webcati/v1/normal/a/InfoMessageListRead?sessionID=";

public String InfoMessageListReadURL() {  return BaseURL + InfoMessageListReadBaseURL + RequestSessionID; }

// Read a paged list of info messages
public CATIAPIInfoMessageResultList InfoMessageListRead( CATIAPIPagedRequestCustomerOrientedList aCATIAPIPagedRequestCustomerOrientedList ) throws ApiException
{
  CATIAPIInfoMessageResultList          aCATIAPIInfoMessageResultList = null;
  String                                ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( InfoMessageListReadURL() ,"POST", aGson.toJson(aCATIAPIPagedRequestCustomerOrientedList) );
  try { aCATIAPIInfoMessageResultList = aGson.fromJson( ResponseJsonString ,CATIAPIInfoMessageResultList.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIInfoMessageResultList;
}

// ===========================
//     Site: WEBCATI
//     Area: WebCATI
// ===========================

static public String  GetQDotExitCodeDefinitionsBaseURL = "/webcati/v1/long/a/GetQDotExitCodeDefinitions?sessionID=";

public String GetQDotExitCodeDefinitionsURL() {  return BaseURL + GetQDotExitCodeDefinitionsBaseURL + RequestSessionID; }

// Returns the QDot exit code definitions of the study
public CATIAPIQDotExitCodes GetQDotExitCodeDefinitions( CATIAPIParameterStudyObject aCATIAPIParameterStudyObject ) throws ApiException
{
  CATIAPIQDotExitCodes        aCATIAPIQDotExitCodes = null;
  String                      ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( GetQDotExitCodeDefinitionsURL() ,"POST", aGson.toJson(aCATIAPIParameterStudyObject) );
  try { aCATIAPIQDotExitCodes = aGson.fromJson( ResponseJsonString ,CATIAPIQDotExitCodes.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIQDotExitCodes;
}

static public String  GetQDotPrequotaBaseURL = "/webcati/v1/long/a/GetQDotPrequota?sessionID=";

public String GetQDotPrequotaURL() {  return BaseURL + GetQDotPrequotaBaseURL + RequestSessionID; }
// Requests the QDot prequota of the study
public CATIAPIGeneralResult GetQDotPrequota( CATIAPIParameterStudyObject aCATIAPIParameterStudyObject ) throws ApiException
{
  CATIAPIGeneralResult        aCATIAPIGeneralResult = null;
  String                      ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( GetQDotPrequotaURL() ,"POST", aGson.toJson(aCATIAPIParameterStudyObject) );
  try { aCATIAPIGeneralResult = aGson.fromJson( ResponseJsonString ,CATIAPIGeneralResult.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIGeneralResult;
}

// ===========================
//     Site: WEBCATI
//     Area: SESSION
// ===========================
// Session mode switch
static public String  SwitchToProductionModeBaseURL = "/webcati/v1/normal/a/SwitchToProductionMode?sessionID=";

public String SwitchToProductionModeURL() {  return BaseURL + SwitchToProductionModeBaseURL + RequestSessionID; }

// Switch to non debug mode
public CATIAPIBooleanResult SwitchToProductionMode( CATIAPIModeSwitchInfo aCATIAPIModeSwitchInfo ) throws ApiException
{
  CATIAPIBooleanResult     aCATIAPIBooleanResult = null;
  String                   ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( SwitchToProductionModeURL() ,"POST", aGson.toJson(aCATIAPIModeSwitchInfo) );
  try { aCATIAPIBooleanResult = aGson.fromJson( ResponseJsonString ,CATIAPIBooleanResult.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIBooleanResult;
}

static public String  SwitchToDebugModeBaseURL = "/webcati/v1/normal/a/SwitchToDebugMode?sessionID=";

public String SwitchToDebugModeURL() {  return BaseURL + SwitchToDebugModeBaseURL + RequestSessionID; }

// Set session into debug mode
public CATIAPIBooleanResult SwitchToDebugMode( CATIAPIModeSwitchInfo aCATIAPIModeSwitchInfo ) throws ApiException
{
  CATIAPIBooleanResult  aCATIAPIBooleanResult = null;
  String                ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( SwitchToDebugModeURL() ,"POST", aGson.toJson(aCATIAPIModeSwitchInfo) );
  try { aCATIAPIBooleanResult = aGson.fromJson( ResponseJsonString ,CATIAPIBooleanResult.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIBooleanResult;
}

static public String  InDebugModeBaseURL = "/webcati/v1/normal/a/InDebugMode?sessionID=";

public String InDebugModeURL() {  return BaseURL + InDebugModeBaseURL + RequestSessionID; }

public CATIAPIBooleanResult InDebugMode() throws ApiException
{
  CATIAPIBooleanResult  aCATIAPIBooleanResult = null;
  String                ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( InDebugModeURL() ,"POST", null );
  try { aCATIAPIBooleanResult = aGson.fromJson( ResponseJsonString ,CATIAPIBooleanResult.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIBooleanResult;
}

// Email Functions

static public String  SendEMailBaseURL = "/webcati/v1/normal/a/SendEMail?sessionID=";

public String SendEMailURL() {  return BaseURL + SendEMailBaseURL + RequestSessionID; }

// Send an email
public CATIAPIGeneralResult SendEMail( CATIAPIEMail aCATIAPIEMail ) throws ApiException
{
  CATIAPIGeneralResult  aCATIAPIGeneralResult = null;
  String                ResponseJsonString;
  //
  ResponseJsonString  = CallAPI( SendEMailURL() ,"POST", aGson.toJson(aCATIAPIEMail) );
  try { aCATIAPIGeneralResult = aGson.fromJson( ResponseJsonString ,CATIAPIGeneralResult.class); } catch( Exception e) { throw new ApiException( e);   }
  //
  return aCATIAPIGeneralResult;
}

// ########################################################
}
