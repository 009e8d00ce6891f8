package teldetec;

import pumruntime.ApiException;
import pumruntime.PUMApiGeneralHttpClient;
import teldetec.model.CATIAPIGeneralResult;
import teldetec.model.CATIAPIIntegerResult;
import teldetec.model.CATIAPILicenseInfoRequest;
import teldetec.model.CATIAPILicenseInformation;
import teldetec.model.CATIAPIPRSourceCodeList;
import teldetec.model.CATIAPIPRUserSessionList;
import teldetec.model.CATIAPIPagedRequest;
import teldetec.model.CATIAPIPagedRequestCustomerOrientedList;
import teldetec.model.CATIAPIPagedRequestStudyOrientedList;
import teldetec.model.CATIAPIParameterCustomerObject;
import teldetec.model.CATIAPIParameterLogout;
import teldetec.model.CATIAPIPasswordChange;
import teldetec.model.CATIAPISessionCreationInfo;
import teldetec.model.CATIAPISessionParameterList;
import teldetec.model.CATIAPISessionResultList;
import teldetec.model.CATIAPISourceCodeHistoryItemParameterList;
import teldetec.model.CATIAPISourceCodeHistoryItemResultList;
import teldetec.model.CATIAPISourceCodeParameterList;
import teldetec.model.CATIAPISourceCodeResultList;
import teldetec.model.CATIAPISystemRequestParameterList;
import teldetec.model.CATIAPISystemRequestResultList;

/**
 * this class is API client Class
 */
public class ApiClient extends PUMApiGeneralHttpClient
{
  public String RequestSessionID = "DUMMY";
  public String BaseURL = "";

  /**
   * Updates customer oriented source trace code resources
   * @param body CATIAPISourceCodeParameterList
   * @return CATIAPISourceCodeResultList
   * @throws ApiException
   */
  public CATIAPISourceCodeResultList CustomerMethodSourceListUpdate(CATIAPISourceCodeParameterList body) throws ApiException {
    CATIAPISourceCodeResultList aCATIAPISourceCodeResultList   = null;
    String  responseJsonString = CallAPI(CustomerMethodSourceListUpdateURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPISourceCodeResultList  =  aGson.fromJson(responseJsonString, CATIAPISourceCodeResultList.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPISourceCodeResultList;
  }

  /**
   * Get all history items of a customer oriented source trace code resource
   * @param body CATIAPIPagedRequestCustomerOrientedList
   * @return CATIAPISourceCodeResultList
   * @throws ApiException
   */
  public CATIAPISourceCodeResultList CustomerMethodSourceListRead(CATIAPIPagedRequestCustomerOrientedList body) throws ApiException {
    CATIAPISourceCodeResultList aCATIAPISourceCodeResultList   = null;
    String  responseJsonString = CallAPI(CustomerMethodSourceListReadURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPISourceCodeResultList  =  aGson.fromJson(responseJsonString, CATIAPISourceCodeResultList.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPISourceCodeResultList;
  }
  public String CustomerMethodSourceListReadURL() {
    return  BaseURL + CustomerMethodSourceListReadBaseURL + RequestSessionID;
  }


  public static String CustomerMethodSourceListReadBaseURL = "/webcati/v1/normal/a/CustomerMethodSourceListRead?sessionID=";

  /**
   * Create a new history trace item
   * @param body CATIAPISourceCodeHistoryItemParameterList
   * @return CATIAPISourceCodeHistoryItemResultList
   * @throws ApiException
   */
  public CATIAPISourceCodeHistoryItemResultList MethodSourceHistoryListCreate(CATIAPISourceCodeHistoryItemParameterList body) throws ApiException {
    CATIAPISourceCodeHistoryItemResultList aCATIAPISourceCodeHistoryItemResultList   = null;
    String  responseJsonString = CallAPI(MethodSourceHistoryListCreateURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPISourceCodeHistoryItemResultList  =  aGson.fromJson(responseJsonString, CATIAPISourceCodeHistoryItemResultList.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPISourceCodeHistoryItemResultList;
  }
  public String MethodSourceHistoryListCreateURL() {
    return  BaseURL + MethodSourceHistoryListCreateBaseURL + RequestSessionID;
  }


  public static String MethodSourceHistoryListCreateBaseURL = "/webcati/v1/normal/a/MethodSourceHistoryListCreate?sessionID=";

  /**
   * Deletes history trace items
   * @param body CATIAPISourceCodeHistoryItemParameterList
   * @return CATIAPIGeneralResult
   * @throws ApiException
   */
  public CATIAPIGeneralResult MethodSourceHistoryListDestroy(CATIAPISourceCodeHistoryItemParameterList body) throws ApiException {
    CATIAPIGeneralResult aCATIAPIGeneralResult   = null;
    String  responseJsonString = CallAPI(MethodSourceHistoryListDestroyURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPIGeneralResult  =  aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPIGeneralResult;
  }
  public String MethodSourceHistoryListDestroyURL() {
    return  BaseURL + MethodSourceHistoryListDestroyBaseURL + RequestSessionID;
  }


  public static String MethodSourceHistoryListDestroyBaseURL = "/webcati/v1/normal/a/MethodSourceHistoryListDestroy?sessionID=";

  /**
   * This allows to Update Source History
   * @param body CATIAPISourceCodeHistoryItemParameterList
   * @return CATIAPISourceCodeHistoryItemResultList
   * @throws ApiException
   */
  public CATIAPISourceCodeHistoryItemResultList MethodSourceHistoryListUpdate(CATIAPISourceCodeHistoryItemParameterList body) throws ApiException {
    CATIAPISourceCodeHistoryItemResultList aCATIAPISourceCodeHistoryItemResultList   = null;
    String  responseJsonString = CallAPI(MethodSourceHistoryListUpdateURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPISourceCodeHistoryItemResultList  =  aGson.fromJson(responseJsonString, CATIAPISourceCodeHistoryItemResultList.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPISourceCodeHistoryItemResultList;
  }
  public String MethodSourceHistoryListUpdateURL() {
    return  BaseURL + MethodSourceHistoryListUpdateBaseURL + RequestSessionID;
  }


  public static String MethodSourceHistoryListUpdateBaseURL = "/webcati/v1/normal/a/MethodSourceHistoryListUpdate?sessionID=";

  /**
   * Get all history items of a source trace code resource
   * @param body CATIAPIPRSourceCodeList
   * @return CATIAPISourceCodeHistoryItemResultList
   * @throws ApiException
   */
  public CATIAPISourceCodeHistoryItemResultList MethodSourceHistoryListRead(CATIAPIPRSourceCodeList body) throws ApiException {
    CATIAPISourceCodeHistoryItemResultList aCATIAPISourceCodeHistoryItemResultList   = null;
    String  responseJsonString = CallAPI(MethodSourceHistoryListReadURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPISourceCodeHistoryItemResultList  =  aGson.fromJson(responseJsonString, CATIAPISourceCodeHistoryItemResultList.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPISourceCodeHistoryItemResultList;
  }
  public String MethodSourceHistoryListReadURL() {
    return  BaseURL + MethodSourceHistoryListReadBaseURL + RequestSessionID;
  }


  public static String MethodSourceHistoryListReadBaseURL = "/webcati/v1/normal/a/MethodSourceHistoryListRead?sessionID=";

  /**
   * Get License Information
   * @param body CATIAPILicenseInfoRequest
   * @return CATIAPILicenseInformation
   * @throws ApiException
   */
  public CATIAPILicenseInformation LicenseInformation(CATIAPILicenseInfoRequest body) throws ApiException {
    CATIAPILicenseInformation aCATIAPILicenseInformation   = null;
    String  responseJsonString = CallAPI(LicenseInformationURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPILicenseInformation  =  aGson.fromJson(responseJsonString, CATIAPILicenseInformation.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPILicenseInformation;
  }
  public String LicenseInformationURL() {
    return  BaseURL + LicenseInformationBaseURL + RequestSessionID;
  }


  public static String LicenseInformationBaseURL = "/webcati/v1/normal/a/LicenseInformation?sessionID=";

  /**
   * Add a newly System Request
   * @param body CATIAPISystemRequestParameterList
   * @return CATIAPISystemRequestResultList
   * @throws ApiException
   */
  public CATIAPISystemRequestResultList SystemRequestListCreate(CATIAPISystemRequestParameterList body) throws ApiException {
    CATIAPISystemRequestResultList aCATIAPISystemRequestResultList   = null;
    String  responseJsonString = CallAPI(SystemRequestListCreateURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPISystemRequestResultList  =  aGson.fromJson(responseJsonString, CATIAPISystemRequestResultList.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPISystemRequestResultList;
  }
  public String SystemRequestListCreateURL() {
    return  BaseURL + SystemRequestListCreateBaseURL + RequestSessionID;
  }


  public static String SystemRequestListCreateBaseURL = "/webcati/v1/normal/a/SystemRequestListCreate?sessionID=";

  /**
   * delete System Request
   * @param body CATIAPISystemRequestParameterList
   * @return CATIAPIGeneralResult
   * @throws ApiException
   */
  public CATIAPIGeneralResult SystemRequestListDestroy(CATIAPISystemRequestParameterList body) throws ApiException {
    CATIAPIGeneralResult aCATIAPIGeneralResult   = null;
    String  responseJsonString = CallAPI(SystemRequestListDestroyURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPIGeneralResult  =  aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPIGeneralResult;
  }
  public String SystemRequestListDestroyURL() {
    return  BaseURL + SystemRequestListDestroyBaseURL + RequestSessionID;
  }


  public static String SystemRequestListDestroyBaseURL = "/webcati/v1/normal/a/SystemRequestListDestroy?sessionID=";

  /**
   * get System Request
   * @param body CATIAPIPagedRequest
   * @return CATIAPISystemRequestResultList
   * @throws ApiException
   */
  public CATIAPISystemRequestResultList SystemRequestListRead(CATIAPIPagedRequest body) throws ApiException {
    CATIAPISystemRequestResultList aCATIAPISystemRequestResultList   = null;
    String  responseJsonString = CallAPI(SystemRequestListReadURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPISystemRequestResultList  =  aGson.fromJson(responseJsonString, CATIAPISystemRequestResultList.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPISystemRequestResultList;
  }
  public String SystemRequestListReadURL() {
    return  BaseURL + SystemRequestListReadBaseURL + RequestSessionID;
  }


  public static String SystemRequestListReadBaseURL = "/webcati/v1/normal/a/SystemRequestListRead?sessionID=";

  /**
   * Creates and returns a new session
   * @param body CATIAPISessionCreationInfo
   * @return CATIAPISessionResultList
   * @throws ApiException
   */
  public CATIAPISessionResultList CreateSession(CATIAPISessionCreationInfo body) throws ApiException {
    CATIAPISessionResultList aCATIAPISessionResultList   = null;
    String  responseJsonString = CallAPI(CreateSessionURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPISessionResultList  =  aGson.fromJson(responseJsonString, CATIAPISessionResultList.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPISessionResultList;
  }
  public String CreateSessionURL() {
    return  BaseURL + CreateSessionBaseURL + RequestSessionID;
  }


  public static String CreateSessionBaseURL = "/webcati/v1/normal/a/CreateSession?sessionID=";

  /**
   * Change Password
   * @param body CATIAPIPasswordChange
   * @return CATIAPIGeneralResult
   * @throws ApiException
   */
  public CATIAPIGeneralResult ChangePassword(CATIAPIPasswordChange body) throws ApiException {
    CATIAPIGeneralResult aCATIAPIGeneralResult   = null;
    String  responseJsonString = CallAPI(ChangePasswordURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPIGeneralResult  =  aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPIGeneralResult;
  }
  public String ChangePasswordURL() {
    return  BaseURL + ChangePasswordBaseURL + RequestSessionID;
  }


  public static String ChangePasswordBaseURL = "/webcati/v1/normal/a/ChangePassword?sessionID=";

  /**
   * Deletes existing sessions
   * @param body CATIAPISessionParameterList
   * @return CATIAPIGeneralResult
   * @throws ApiException
   */
  public CATIAPIGeneralResult SessionListDestroy(CATIAPISessionParameterList body) throws ApiException {
    CATIAPIGeneralResult aCATIAPIGeneralResult   = null;
    String  responseJsonString = CallAPI(SessionListDestroyURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPIGeneralResult  =  aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPIGeneralResult;
  }
  public String SessionListDestroyURL() {
    return  BaseURL + SessionListDestroyBaseURL + RequestSessionID;
  }


  public static String SessionListDestroyBaseURL = "/webcati/v1/normal/a/SessionListDestroy?sessionID=";

  /**
   * Return a list of sessions
   * @param body CATIAPIPagedRequest
   * @return CATIAPISessionResultList
   * @throws ApiException
   */
  public CATIAPISessionResultList SessionListRead(CATIAPIPagedRequest body) throws ApiException {
    CATIAPISessionResultList aCATIAPISessionResultList   = null;
    String  responseJsonString = CallAPI(SessionListReadURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPISessionResultList  =  aGson.fromJson(responseJsonString, CATIAPISessionResultList.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPISessionResultList;
  }
  public String SessionListReadURL() {
    return  BaseURL + SessionListReadBaseURL + RequestSessionID;
  }


  public static String SessionListReadBaseURL = "/webcati/v1/normal/a/SessionListRead?sessionID=";

  /**
   * Get information about your own session
   * @return CATIAPISessionResultList
   * @throws ApiException
   */
  public CATIAPISessionResultList OwnSession() throws ApiException {
    CATIAPISessionResultList aCATIAPISessionResultList   = null;
    String  responseJsonString = CallAPI(OwnSessionURL(), "POST", null);
    try
    {
      aCATIAPISessionResultList  =  aGson.fromJson(responseJsonString, CATIAPISessionResultList.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPISessionResultList;
  }
  public String OwnSessionURL() {
    return  BaseURL + OwnSessionBaseURL + RequestSessionID;
  }


  public static String OwnSessionBaseURL = "/webcati/v1/normal/a/OwnSession?sessionID=";

  /**
   * Deletes your own session
   * @return CATIAPIGeneralResult
   * @throws ApiException
   */
  public CATIAPIGeneralResult DeleteOwnSession() throws ApiException {
    CATIAPIGeneralResult aCATIAPIGeneralResult   = null;
    String  responseJsonString = CallAPI(DeleteOwnSessionURL(), "POST", null);
    try
    {
      aCATIAPIGeneralResult  =  aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPIGeneralResult;
  }
  public String DeleteOwnSessionURL() {
    return  BaseURL + DeleteOwnSessionBaseURL + RequestSessionID;
  }


  public static String DeleteOwnSessionBaseURL = "/webcati/v1/normal/a/DeleteOwnSession?sessionID=";

  /**
   * Forces session garbage collection
   * @return CATIAPIIntegerResult
   * @throws ApiException
   */
  public CATIAPIIntegerResult GCSessions() throws ApiException {
    CATIAPIIntegerResult aCATIAPIIntegerResult   = null;
    String  responseJsonString = CallAPI(GCSessionsURL(), "POST", null);
    try
    {
      aCATIAPIIntegerResult  =  aGson.fromJson(responseJsonString, CATIAPIIntegerResult.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPIIntegerResult;
  }
  public String GCSessionsURL() {
    return  BaseURL + GCSessionsBaseURL + RequestSessionID;
  }


  public static String GCSessionsBaseURL = "/webcati/v1/long/a/GCSessions?sessionID=";

  /**
   * Change Session Timeout
   * @param body CATIAPIIntegerResult
   * @return CATIAPIGeneralResult
   * @throws ApiException
   */
  public CATIAPIGeneralResult ChangeSessionTimeout(CATIAPIIntegerResult body) throws ApiException {
    CATIAPIGeneralResult aCATIAPIGeneralResult   = null;
    String  responseJsonString = CallAPI(ChangeSessionTimeoutURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPIGeneralResult  =  aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPIGeneralResult;
  }
  public String ChangeSessionTimeoutURL() {
    return  BaseURL + ChangeSessionTimeoutBaseURL + RequestSessionID;
  }


  public static String ChangeSessionTimeoutBaseURL = "/webcati/v1/normal/a/ChangeSessionTimeout?sessionID=";

  /**
   * Get Sessions of Study
   * @param body CATIAPIPagedRequestStudyOrientedList
   * @return CATIAPISessionResultList
   * @throws ApiException
   */
  public CATIAPISessionResultList SessionDashboardListRead(CATIAPIPagedRequestStudyOrientedList body) throws ApiException {
    CATIAPISessionResultList aCATIAPISessionResultList   = null;
    String  responseJsonString = CallAPI(SessionDashboardListReadURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPISessionResultList  =  aGson.fromJson(responseJsonString, CATIAPISessionResultList.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPISessionResultList;
  }
  public String SessionDashboardListReadURL() {
    return  BaseURL + SessionDashboardListReadBaseURL + RequestSessionID;
  }


  public static String SessionDashboardListReadBaseURL = "/webcati/v1/normal/a/SessionDashboardListRead?sessionID=";

  /**
   * Deletes sessions of a user
   * @param body CATIAPISessionParameterList
   * @return CATIAPIGeneralResult
   * @throws ApiException
   */
  public CATIAPIGeneralResult UserSessionListDestroy(CATIAPISessionParameterList body) throws ApiException {
    CATIAPIGeneralResult aCATIAPIGeneralResult   = null;
    String  responseJsonString = CallAPI(UserSessionListDestroyURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPIGeneralResult  =  aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPIGeneralResult;
  }
  public String UserSessionListDestroyURL() {
    return  BaseURL + UserSessionListDestroyBaseURL + RequestSessionID;
  }


  public static String UserSessionListDestroyBaseURL = "/webcati/v1/normal/a/UserSessionListDestroy?sessionID=";

  /**
   * Get the sessions of a user
   * @param body CATIAPIPRUserSessionList
   * @return CATIAPISessionResultList
   * @throws ApiException
   */
  public CATIAPISessionResultList UserSessionListRead(CATIAPIPRUserSessionList body) throws ApiException {
    CATIAPISessionResultList aCATIAPISessionResultList   = null;
    String  responseJsonString = CallAPI(UserSessionListReadURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPISessionResultList  =  aGson.fromJson(responseJsonString, CATIAPISessionResultList.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPISessionResultList;
  }
  public String UserSessionListReadURL() {
    return  BaseURL + UserSessionListReadBaseURL + RequestSessionID;
  }


  public static String UserSessionListReadBaseURL = "/webcati/v1/normal/a/UserSessionListRead?sessionID=";

  /**
   * Deletes exportable sessions
   * @param body CATIAPISessionParameterList
   * @return CATIAPIGeneralResult
   * @throws ApiException
   */
  public CATIAPIGeneralResult ExportableSessionListDestroy(CATIAPISessionParameterList body) throws ApiException {
    CATIAPIGeneralResult aCATIAPIGeneralResult   = null;
    String  responseJsonString = CallAPI(ExportableSessionListDestroyURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPIGeneralResult  =  aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPIGeneralResult;
  }
  public String ExportableSessionListDestroyURL() {
    return  BaseURL + ExportableSessionListDestroyBaseURL + RequestSessionID;
  }


  public static String ExportableSessionListDestroyBaseURL = "/webcati/v1/normal/a/ExportableSessionListDestroy?sessionID=";

  /**
   * Get customer oriented lists of exportable sessions
   * @param body CATIAPIPagedRequestCustomerOrientedList
   * @return CATIAPISessionResultList
   * @throws ApiException
   */
  public CATIAPISessionResultList ExportableSessionListRead(CATIAPIPagedRequestCustomerOrientedList body) throws ApiException {
    CATIAPISessionResultList aCATIAPISessionResultList   = null;
    String  responseJsonString = CallAPI(ExportableSessionListReadURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPISessionResultList  =  aGson.fromJson(responseJsonString, CATIAPISessionResultList.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPISessionResultList;
  }
  public String ExportableSessionListReadURL() {
    return  BaseURL + ExportableSessionListReadBaseURL + RequestSessionID;
  }


  public static String ExportableSessionListReadBaseURL = "/webcati/v1/normal/a/ExportableSessionListRead?sessionID=";

  /**
   * Logs out
   * @param body CATIAPIParameterLogout
   * @return CATIAPIGeneralResult
   * @throws ApiException
   */
  public CATIAPIGeneralResult Logout(CATIAPIParameterLogout body) throws ApiException {
    CATIAPIGeneralResult aCATIAPIGeneralResult   = null;
    String  responseJsonString = CallAPI(LogoutURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPIGeneralResult  =  aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPIGeneralResult;
  }
  public String LogoutURL() {
    return  BaseURL + LogoutBaseURL + RequestSessionID;
  }


  public static String LogoutBaseURL = "/webcati/v1/normal/a/Logout?sessionID=";

  /**
   * Clear Exportable Session List
   * @param body CATIAPIParameterCustomerObject
   * @return CATIAPIGeneralResult
   * @throws ApiException
   */
  public CATIAPIGeneralResult ClearExportableSessionList(CATIAPIParameterCustomerObject body) throws ApiException {
    CATIAPIGeneralResult aCATIAPIGeneralResult   = null;
    String  responseJsonString = CallAPI(ClearExportableSessionListURL(), "POST", aGson.toJson(body));
    try
    {
      aCATIAPIGeneralResult  =  aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class );
    }
    catch(Exception e)
    {
      throw new ApiException(e);
    }

    return aCATIAPIGeneralResult;
  }
  public String ClearExportableSessionListURL() {
    return  BaseURL + ClearExportableSessionListBaseURL + RequestSessionID;
  }


  public static String ClearExportableSessionListBaseURL = "/webcati/v1/normal/a/ClearExportableSessionList?sessionID=";

  public static String CustomerSkillListCreateBaseURL = "/webcati/v1/normal/a/CustomerSkillListCreate?sessionID=";

}
