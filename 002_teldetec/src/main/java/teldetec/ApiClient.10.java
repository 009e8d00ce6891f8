package teldetec;

import pumruntime.ApiException;
import pumruntime.PUMApiGeneralHttpClient;
import teldetec.model.CATIAPIApplicationConfigurationResultList;
import teldetec.model.CATIAPIApplicationConfigurationValueParameterList;
import teldetec.model.CATIAPIApplicationConfigurationValueResultList;
import teldetec.model.CATIAPIBlackListEnhancedCheck;
import teldetec.model.CATIAPIBlackListFile;
import teldetec.model.CATIAPIBlackListItem;
import teldetec.model.CATIAPIBlackListParameter;
import teldetec.model.CATIAPIBlackListParameterList;
import teldetec.model.CATIAPIBlackListResultList;
import teldetec.model.CATIAPIBlackListState;
import teldetec.model.CATIAPIBooleanResult;
import teldetec.model.CATIAPIGeneralResult;
import teldetec.model.CATIAPIGeneralStudyResultList;
import teldetec.model.CATIAPILongTaskParameterList;
import teldetec.model.CATIAPILongTaskResultList;
import teldetec.model.CATIAPIPRApplicationCfgValuesList;
import teldetec.model.CATIAPIPRTaskQueues;
import teldetec.model.CATIAPIPagedRequestCustomerOrientedList;
import teldetec.model.CATIAPIParameterCustomerObject;
import teldetec.model.CATIAPIParameterStudyList;
import teldetec.model.CATIAPIStringResult;

public class ApiClient extends PUMApiGeneralHttpClient{

   // The request SessionID
   public  String RequestSessionID      ="DUMMY";
   public String BaseURL               ="";

    /**
     * Terminate long tasks requested.
     * 
     * @param body
     * @return CATIAPIGeneralResult -General result - Success
     * @throws ApiException
     */
    public CATIAPIGeneralResult TaskListDestroy(CATIAPILongTaskParameterList body) throws ApiException
    {
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        String HLGetUR                           = TaskListDestroyURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIGeneralResult;
    }

    // Call TaskListRead
    public static String TaskListReadBaseURL = "/webcati/v1/normal/a/TaskListRead?sessionID=";
    public String TaskListReadURL()
    {
        String URL =
        BaseURL+
        TaskListReadBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Get long tasks information's.
     * 
     * @param body
     * @return CATIAPILongTaskResultList - Message list - Success
     * @throws ApiException
     */
    public CATIAPILongTaskResultList TaskListRead(CATIAPIPRTaskQueues body) throws ApiException
    {
        CATIAPILongTaskResultList aCATIAPILongTaskResultList = null;
        String HLGetUR                           = TaskListReadURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPILongTaskResultList = aGson.fromJson(responseJsonString, CATIAPILongTaskResultList.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPILongTaskResultList;
    }

    // Call GCTasks
    public static String GCTasksBaseURL = "/webcati/v1/normal/a/GCTasks?sessionID=";
    public String GCTasksURL()
    {
        String URL =
        BaseURL+
        GCTasksBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Clean up canceled or finished long tasks.
     * 
     * @return CATIAPIGeneralResult - General result - Success
     * @throws ApiException
     */
    public CATIAPIGeneralResult GCTasks() throws ApiException
    {
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        String HLGetUR                           = GCTasksURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", null);

    try
        {
            aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIGeneralResult;
    }

    // Call StartNoSenseTask
    public static String StartNoSenseTaskBaseURL = "/webcati/v1/normal/a/StartNoSenseTask?sessionID=";
    public String StartNoSenseTaskURL()
    {
        String URL =
        BaseURL+
        StartNoSenseTaskBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Start long test task that does nothing.
     * 
     * @return CATIAPILongTaskResultList - Message list - Success
     * @throws ApiException
     */
    public CATIAPILongTaskResultList StartNoSenseTask() throws ApiException
    {
        CATIAPILongTaskResultList aCATIAPILongTaskResultList = null;
        String HLGetUR                           = StartNoSenseTaskURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", null);

    try
        {
            aCATIAPILongTaskResultList = aGson.fromJson(responseJsonString, CATIAPILongTaskResultList.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPILongTaskResultList;
    }

    // Call ApplicationConfigurationValuesCreate
    public static String ApplicationConfigurationValuesCreateBaseURL = "/webcati/v1/normal/a/ApplicationConfigurationValuesCreate?sessionID=";
    public String ApplicationConfigurationValuesCreateURL()
    {
        String URL =
        BaseURL+
        ApplicationConfigurationValuesCreateBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Create ApplicationConfigurationValues
     * 
     * @param body
     * @return CATIAPIApplicationConfigurationValueResultList
     * @throws ApiException
     */
    public CATIAPIApplicationConfigurationValueResultList ApplicationConfigurationValuesCreate(CATIAPIApplicationConfigurationValueParameterList body) throws ApiException
    {
        CATIAPIApplicationConfigurationValueResultList aCATIAPIApplicationConfigurationValueResultList = null;
        String HLGetUR                           = ApplicationConfigurationValuesCreateURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIApplicationConfigurationValueResultList = aGson.fromJson(responseJsonString, CATIAPIApplicationConfigurationValueResultList.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIApplicationConfigurationValueResultList;
    }

    // Call ApplicationConfigurationValuesDestroy
    public static String ApplicationConfigurationValuesDestroyBaseURL = "/webcati/v1/normal/a/ApplicationConfigurationValuesDestroy?sessionID=";
    public String ApplicationConfigurationValuesDestroyURL()
    {
        String URL =
        BaseURL+
        ApplicationConfigurationValuesDestroyBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Remove ApplicationConfigurationValues
     * 
     * @param body
     * @return CATIAPIGeneralResult -General result - Success
     * @throws ApiException
     */
    public CATIAPIGeneralResult ApplicationConfigurationValuesDestroy(CATIAPIApplicationConfigurationValueParameterList body) throws ApiException
    {
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        String HLGetUR                           = ApplicationConfigurationValuesDestroyURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIGeneralResult;
    }

    // Call ApplicationConfigurationValuesUpdate
    public static String ApplicationConfigurationValuesUpdateBaseURL = "/webcati/v1/normal/a/ApplicationConfigurationValuesUpdate?sessionID=";
    public String ApplicationConfigurationValuesUpdateURL()
    {
        String URL =
        BaseURL+
        ApplicationConfigurationValuesUpdateBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Update ApplicationConfigurationValues
     * 
     * @param body
     * @return CATIAPIApplicationConfigurationValueResultList
     * @throws ApiException
     */
    public CATIAPIApplicationConfigurationValueResultList ApplicationConfigurationValuesUpdate(CATIAPIApplicationConfigurationValueParameterList body) throws ApiException
    {
        CATIAPIApplicationConfigurationValueResultList aCATIAPIApplicationConfigurationValueResultList = null;
        String HLGetUR                           = ApplicationConfigurationValuesUpdateURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIApplicationConfigurationValueResultList = aGson.fromJson(responseJsonString, CATIAPIApplicationConfigurationValueResultList.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIApplicationConfigurationValueResultList;
    }

    // Call ApplicationConfigurationValuesRead
    public static String ApplicationConfigurationValuesReadBaseURL = "/webcati/v1/normal/a/ApplicationConfigurationValuesRead?sessionID=";
    public String ApplicationConfigurationValuesReadURL()
    {
        String URL =
        BaseURL+
        ApplicationConfigurationValuesReadBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Read ApplicationConfigurationValues
     * 
     * @param body
     * @return CATIAPIApplicationConfigurationValueResultList
     * @throws ApiException
     */
    public CATIAPIApplicationConfigurationValueResultList ApplicationConfigurationValuesRead(CATIAPIPRApplicationCfgValuesList body) throws ApiException
    {
        CATIAPIApplicationConfigurationValueResultList aCATIAPIApplicationConfigurationValueResultList = null;
        String HLGetUR                           = ApplicationConfigurationValuesReadURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIApplicationConfigurationValueResultList = aGson.fromJson(responseJsonString, CATIAPIApplicationConfigurationValueResultList.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIApplicationConfigurationValueResultList;
    }

    // Call ApplicationConfigurationRead
    public static String ApplicationConfigurationReadBaseURL = "/webcati/v1/normal/a/ApplicationConfigurationRead?sessionID=";
    public String ApplicationConfigurationReadURL()
    {
        String URL =
        BaseURL+
        ApplicationConfigurationReadBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Get application informations
     * 
     * @param body
     * @return CATIAPIApplicationConfigurationResultList
     * @throws ApiException
     */
    public CATIAPIApplicationConfigurationResultList ApplicationConfigurationRead(CATIAPIPagedRequestCustomerOrientedList body) throws ApiException
    {
        CATIAPIApplicationConfigurationResultList aCATIAPIApplicationConfigurationResultList = null;
        String HLGetUR                           = ApplicationConfigurationReadURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIApplicationConfigurationResultList = aGson.fromJson(responseJsonString, CATIAPIApplicationConfigurationResultList.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIApplicationConfigurationResultList;
    }

    // Call BLImport
    public static String BLImportBaseURL = "/webcati/v1/memory/a/BLImport?sessionID=";
    public String BLImportURL()
    {
        String URL =
        BaseURL+
        BLImportBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Imports a blacklist file
     * 
     * @param body
     * @return CATIAPIGeneralResult -General result - Success
     * @throws ApiException
     */
    public CATIAPIGeneralResult BLImport(CATIAPIBlackListFile body) throws ApiException
    {
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        String HLGetUR                           = BLImportURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIGeneralResult;
    }

    // Call BLHasNumber
    public static String BLHasNumberBaseURL = "/webcati/v1/normal/a/BLHasNumber?sessionID=";
    public String BLHasNumberURL()
    {
        String URL =
        BaseURL+
        BLHasNumberBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Checks if a number is in a blacklist.
     * 
     * @param body
     * @return CATIAPIBooleanResult - boolean result with message. - Success
     * @throws ApiException
     */
    public CATIAPIBooleanResult BLHasNumber(CATIAPIBlackListItem body) throws ApiException
    {
        CATIAPIBooleanResult aCATIAPIBooleanResult = null;
        String HLGetUR                           = BLHasNumberURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIBooleanResult = aGson.fromJson(responseJsonString, CATIAPIBooleanResult.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIBooleanResult;
    }

    // Call BLClear
    public static String BLClearBaseURL = "/webcati/v1/normal/a/BLClear?sessionID=";
    public String BLClearURL()
    {
        String URL =
        BaseURL+
        BLClearBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Clears Blacklist
     * 
     * @param body
     * @return CATIAPIGeneralResult -General result - Success
     * @throws ApiException
     */
    public CATIAPIGeneralResult BLClear(CATIAPIBlackListParameter body) throws ApiException
    {
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        String HLGetUR                           = BLClearURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIGeneralResult;
    }

    // Call BLExport
    public static String BLExportBaseURL = "/webcati/v1/long/a/BLExport?sessionID=";
    public String BLExportURL()
    {
        String URL =
        BaseURL+
        BLExportBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Export a blacklist
     * 
     * @param body
     * @return CATIAPIStringResult -General result - Success
     * @throws ApiException
     */
    public CATIAPIStringResult BLExport(CATIAPIBlackListFile body) throws ApiException
    {
        CATIAPIStringResult aCATIAPIStringResult = null;
        String HLGetUR                           = BLExportURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIStringResult = aGson.fromJson(responseJsonString, CATIAPIStringResult.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIStringResult;
    }

    // Call BLManagerEnabled
    public static String BLManagerEnabledBaseURL = "/webcati/v1/normal/a/BLManagerEnabled?sessionID=";
    public String BLManagerEnabledURL()
    {
        String URL =
        BaseURL+
        BLManagerEnabledBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Check if blacklist manager is enabled
     * 
     * @param body
     * @return CATIAPIBooleanResult - boolean result with message. - Success
     * @throws ApiException
     */
    public CATIAPIBooleanResult BLManagerEnabled(CATIAPIParameterCustomerObject body) throws ApiException
    {
        CATIAPIBooleanResult aCATIAPIBooleanResult = null;
        String HLGetUR                           = BLManagerEnabledURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIBooleanResult = aGson.fromJson(responseJsonString, CATIAPIBooleanResult.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIBooleanResult;
    }

    // Call BLManagerEnable
    public static String BLManagerEnableBaseURL = "/webcati/v1/normal/a/BLManagerEnable?sessionID=";
    public String BLManagerEnableURL()
    {
        String URL =
        BaseURL+
        BLManagerEnableBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Sets the state of the blacklist manager
     * 
     * @param body
     * @return CATIAPIGeneralResult -General result - Success
     * @throws ApiException
     */
    public CATIAPIGeneralResult BLManagerEnable(CATIAPIBlackListState body) throws ApiException
    {
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        String HLGetUR                           = BLManagerEnableURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIGeneralResult;
    }

    // Call BLEnhancedCheck
    public static String BLEnhancedCheckBaseURL = "/webcati/v1/long/a/BLEnhancedCheck?sessionID=";
    public String BLEnhancedCheckURL()
    {
        String URL =
        BaseURL+
        BLEnhancedCheckBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Lauches a enhanced check against a blacklist
     * 
     * @param body
     * @return CATIAPIStringResult -received result string - Success
     * @throws ApiException
     */
    public CATIAPIStringResult BLEnhancedCheck(CATIAPIBlackListEnhancedCheck body) throws ApiException
    {
        CATIAPIStringResult aCATIAPIStringResult = null;
        String HLGetUR                           = BLEnhancedCheckURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIStringResult = aGson.fromJson(responseJsonString, CATIAPIStringResult.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIStringResult;
    }

    // Call BLListCreate
    public static String BLListCreateBaseURL = "/webcati/v1/normal/a/BLListCreate?sessionID=";
    public String BLListCreateURL()
    {
        String URL =
        BaseURL+
        BLListCreateBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Create blacklist
     * 
     * @param body
     * @return CATIAPIBlackListResultList
     * @throws ApiException
     */
    public CATIAPIBlackListResultList BLListCreate(CATIAPIBlackListParameterList body) throws ApiException
    {
        CATIAPIBlackListResultList aCATIAPIBlackListResultList = null;
        String HLGetUR                           = BLListCreateURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIBlackListResultList = aGson.fromJson(responseJsonString, CATIAPIBlackListResultList.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIBlackListResultList;
    }

    // Call BLListDestroy
    public static String BLListDestroyBaseURL = "/webcati/v1/normal/a/BLListDestroy?sessionID=";
    public String BLListDestroyURL()
    {
        String URL =
        BaseURL+
        BLListDestroyBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Destroy the blacklist
     * 
     * @param body
     * @return CATIAPIGeneralResult -General result - Success
     * @throws ApiException
     */
    public CATIAPIGeneralResult BLListDestroy(CATIAPIBlackListParameterList body) throws ApiException
    {
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        String HLGetUR                           = BLListDestroyURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIGeneralResult;
    }

    // Call BLListUpdate
    public static String BLListUpdateBaseURL = "/webcati/v1/normal/a/BLListUpdate?sessionID=";
    public String BLListUpdateURL()
    {
        String URL =
        BaseURL+
        BLListUpdateBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Update blacklist
     * 
     * @param body
     * @return CATIAPIBlackListResultList
     * @throws ApiException
     */
    public CATIAPIBlackListResultList BLListUpdate(CATIAPIBlackListParameterList body) throws ApiException
    {
        CATIAPIBlackListResultList aCATIAPIBlackListResultList = null;
        String HLGetUR                           = BLListUpdateURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIBlackListResultList = aGson.fromJson(responseJsonString, CATIAPIBlackListResultList.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIBlackListResultList;
    }

    // Call BLListRead
    public static String BLListReadBaseURL = "/webcati/v1/normal/a/BLListRead?sessionID=";
    public String BLListReadURL()
    {
        String URL =
        BaseURL+
        BLListReadBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Read blacklists
     * 
     * @param body
     * @return CATIAPIBlackListResultList
     * @throws ApiException
     */
    public CATIAPIBlackListResultList BLListRead(CATIAPIPagedRequestCustomerOrientedList body) throws ApiException
    {
        CATIAPIBlackListResultList aCATIAPIBlackListResultList = null;
        String HLGetUR                           = BLListReadURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIBlackListResultList = aGson.fromJson(responseJsonString, CATIAPIBlackListResultList.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIBlackListResultList;
    }

    // Call BLAddItem
    public static String BLAddItemBaseURL = "/webcati/v1/normal/a/BLAddItem?sessionID=";
    public String BLAddItemURL()
    {
        String URL =
        BaseURL+
        BLAddItemBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * add number to a blacklist
     * 
     * @param body
     * @return CATIAPIGeneralResult -General result - Success
     * @throws ApiException
     */
    public CATIAPIGeneralResult BLAddItem(CATIAPIBlackListItem body) throws ApiException
    {
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        String HLGetUR                           = BLAddItemURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIGeneralResult;
    }

    // Call BLRemoveItem
    public static String BLRemoveItemBaseURL = "/webcati/v1/normal/a/BLRemoveItem?sessionID=";
    public String BLRemoveItemURL()
    {
        String URL =
        BaseURL+
        BLRemoveItemBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * remove number from a blacklist
     * 
     * @param body
     * @return CATIAPIGeneralResult -General result - Success
     * @throws ApiException
     */
    public CATIAPIGeneralResult BLRemoveItem(CATIAPIBlackListItem body) throws ApiException
    {
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        String HLGetUR                           = BLRemoveItemURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIGeneralResult;
    }

    // Call StudyListCreate
    public static String StudyListCreateBaseURL = "/webcati/v1/normal/a/StudyListCreate?sessionID=";
    public String StudyListCreateURL()
    {
        String URL =
        BaseURL+
        StudyListCreateBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Create new study list
     * 
     * @param body
     * @return CATIAPIGeneralStudyResultList
     * @throws ApiException
     */
    public CATIAPIGeneralStudyResultList StudyListCreate(CATIAPIParameterStudyList body) throws ApiException
    {
        CATIAPIGeneralStudyResultList aCATIAPIGeneralStudyResultList = null;
        String HLGetUR                           = StudyListCreateURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIGeneralStudyResultList = aGson.fromJson(responseJsonString, CATIAPIGeneralStudyResultList.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIGeneralStudyResultList;
    }

    // Call StudyListDestroy
    public static String StudyListDestroyBaseURL = "/webcati/v1/normal/a/StudyListDestroy?sessionID=";
    public String StudyListDestroyURL()
    {
        String URL =
        BaseURL+
        StudyListDestroyBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Deletes the Study list
     * 
     * @param body
     * @return CATIAPIGeneralResult -General result - Success
     * @throws ApiException
     */
    public CATIAPIGeneralResult StudyListDestroy(CATIAPIParameterStudyList body) throws ApiException
    {
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        String HLGetUR                           = StudyListDestroyURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIGeneralResult;
    }

    // Call StudyListUpdate
    public static String StudyListUpdateBaseURL = "/webcati/v1/normal/a/StudyListUpdate?sessionID=";
    public String StudyListUpdateURL()
    {
        String URL =
        BaseURL+
        StudyListUpdateBaseURL+
        RequestSessionID;

        return URL;
    }

    /**
     * Updates the Study list
     * 
     * @param body
     * @return CATIAPIGeneralStudyResultList
     * @throws ApiException
     */
    public CATIAPIGeneralStudyResultList StudyListUpdate(CATIAPIParameterStudyList body) throws ApiException
    {
        CATIAPIGeneralStudyResultList aCATIAPIGeneralStudyResultList = null;
        String HLGetUR                           = StudyListUpdateURL();
        String responseJsonString              = CallAPI(HLGetUR, "POST", aGson.toJson(body));

    try
        {
            aCATIAPIGeneralStudyResultList = aGson.fromJson(responseJsonString, CATIAPIGeneralStudyResultList.class);
        }
        catch (Exception e)
        {
            throw new ApiException(e);
        }
    return  aCATIAPIGeneralStudyResultList;
    }

    // Call StudyListRead
    public static String StudyListReadBaseURL = "/webcati/v1/normal/a/StudyListRead?sessionID=";
    public String StudyListReadURL()
    {
        String URL =
        BaseURL+
        StudyListReadBaseURL+
        RequestSessionID;

        return URL;
    }

  }
