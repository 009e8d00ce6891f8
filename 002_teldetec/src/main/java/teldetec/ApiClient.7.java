package teldetec;

import pumruntime.ApiException;
import pumruntime.PUMApiGeneralHttpClient;

import teldetec.model.CATIAPIAddressFieldRoleParameterList;
import teldetec.model.CATIAPIAddressFieldRoleResultList;
import teldetec.model.CATIAPIAddressMergerResultList;
import teldetec.model.CATIAPIAddressQueueMembershipParameterList;
import teldetec.model.CATIAPIAddressQueueMembershipRecordDataParameterList;
import teldetec.model.CATIAPIAddressQueueMembershipRecordDataResultList;
import teldetec.model.CATIAPIAddressQueueMembershipResultList;
import teldetec.model.CATIAPIAddressQueueObject;
import teldetec.model.CATIAPIAddressQueueParameterList;
import teldetec.model.CATIAPIAddressQueueResultList;
import teldetec.model.CATIAPIAddressQueueUserMembershipParameterList;
import teldetec.model.CATIAPIAddressQueueUserMembershipResultList;
import teldetec.model.CATIAPIFileLocation;
import teldetec.model.CATIAPIGeneralResult;
import teldetec.model.CATIAPIGeneralStudy;
import teldetec.model.CATIAPIPRAddressQueueMembershipList;
import teldetec.model.CATIAPIPRAddressQueueMembershipRecordDataList;
import teldetec.model.CATIAPIPRAddressQueueOrientedList;
import teldetec.model.CATIAPIPagedRequestStudyOrientedList;
import teldetec.model.CATIAPIParamaterAddressQueueRequest;
import teldetec.model.CATIAPIParameterMoveQMembership;
import teldetec.model.CATIAPIParameterScheduleQMembership;
import teldetec.model.CATIAPIParameterStudyWithNumber;
import teldetec.model.CATIAPIStringResult;

// Address-related web endpoints: each request method posts its body as JSON and
// converts the JSON reply into the matching result type.
public class ApiClient extends PUMApiGeneralHttpClient {

    public String RequestSessionID = "DUMMY";
    public String BaseURL = "";


    public CATIAPIGeneralResult AddressImport(CATIAPIFileLocation body) throws ApiException {
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressImportURL(), "POST", aGson.toJson(body));

        try {
            aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIGeneralResult;
    }

    /**
     * Updates the roles of address fields.
     * @param body - CATIAPIAddressFieldRoleParameterList
     * @return CATIAPIAddressFieldRoleResultList
     * @throws ApiException - ApiException
     */

    public static String AddressRolesListUpdateBaseURL = "/webcati/v1/memory/a/AddressRolesListUpdate?sessionID=";
    public String AddressRolesListUpdateURL() {
        return BaseURL + AddressRolesListUpdateBaseURL + RequestSessionID;
    }

    public CATIAPIAddressFieldRoleResultList AddressRolesListUpdate(CATIAPIAddressFieldRoleParameterList body) throws ApiException {
        CATIAPIAddressFieldRoleResultList aCATIAPIAddressFieldRoleResultList = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressRolesListUpdateURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIAddressFieldRoleResultList = aGson.fromJson(responseJsonString, CATIAPIAddressFieldRoleResultList.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIAddressFieldRoleResultList;
    }

    /**
     * Lists the address field roles.
     * @param body - CATIAPIPagedRequestStudyOrientedList
     * @return CATIAPIAddressFieldRoleResultList
     * @throws ApiException - ApiException
     */

    public static String AddressRolesListReadBaseURL = "/webcati/v1/memory/a/AddressRolesListRead?sessionID=";
    public String AddressRolesListReadURL() {
        return BaseURL + AddressRolesListReadBaseURL + RequestSessionID;
    }

    public CATIAPIAddressFieldRoleResultList AddressRolesListRead(CATIAPIPagedRequestStudyOrientedList body) throws ApiException {
        CATIAPIAddressFieldRoleResultList aCATIAPIAddressFieldRoleResultList = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressRolesListReadURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIAddressFieldRoleResultList = aGson.fromJson(responseJsonString, CATIAPIAddressFieldRoleResultList.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIAddressFieldRoleResultList;
    }

    /**
     * Creates one or more address queues.
     * @param body - CATIAPIAddressQueueParameterList
     * @return CATIAPIAddressQueueResultList
     * @throws ApiException - ApiException
     */

    public static String AddressQueuesListCreateBaseURL = "/webcati/v1/normal/a/AddressQueuesListCreate?sessionID=";
    public String AddressQueuesListCreateURL() {
        return BaseURL + AddressQueuesListCreateBaseURL + RequestSessionID;
    }

    public CATIAPIAddressQueueResultList AddressQueuesListCreate(CATIAPIAddressQueueParameterList body) throws ApiException {
        CATIAPIAddressQueueResultList aCATIAPIAddressQueueResultList = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressQueuesListCreateURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIAddressQueueResultList = aGson.fromJson(responseJsonString, CATIAPIAddressQueueResultList.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIAddressQueueResultList;
    }

    /**
     * Deletes one or more address queues.
     * @param body - CATIAPIAddressQueueParameterList
     * @return CATIAPIGeneralResult
     * @throws ApiException - ApiException
     */

    public static String AddressQueuesListDestroyBaseURL = "/webcati/v1/normal/a/AddressQueuesListDestroy?sessionID=";
    public String AddressQueuesListDestroyURL() {
        return BaseURL + AddressQueuesListDestroyBaseURL + RequestSessionID;
    }

    public CATIAPIGeneralResult AddressQueuesListDestroy(CATIAPIAddressQueueParameterList body) throws ApiException {
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressQueuesListDestroyURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIGeneralResult;
    }

    /**
     * Updates one or more address queues.
     * @param body - CATIAPIAddressQueueParameterList
     * @return CATIAPIAddressQueueResultList - updated queues
     * @throws ApiException - ApiException
     */

    public static String AddressQueuesListUpdateBaseURL = "/webcati/v1/normal/a/AddressQueuesListUpdate?sessionID=";
    public String AddressQueuesListUpdateURL() {
        return BaseURL + AddressQueuesListUpdateBaseURL + RequestSessionID;
    }

    public CATIAPIAddressQueueResultList AddressQueuesListUpdate(CATIAPIAddressQueueParameterList body) throws ApiException {
        CATIAPIAddressQueueResultList aCATIAPIAddressQueueResultList = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressQueuesListUpdateURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIAddressQueueResultList = aGson.fromJson(responseJsonString, CATIAPIAddressQueueResultList.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIAddressQueueResultList;
    }

    /**
     * Reads the address queues of the study.
     * @param body - CATIAPIPagedRequestStudyOrientedList
     * @return CATIAPIAddressQueueResultList
     * @throws ApiException - ApiException
     */

    public static String AddressQueuesListReadBaseURL = "/webcati/v1/normal/a/AddressQueuesListRead?sessionID=";
    public String AddressQueuesListReadURL() {
        return BaseURL + AddressQueuesListReadBaseURL + RequestSessionID;
    }

    public CATIAPIAddressQueueResultList AddressQueuesListRead(CATIAPIPagedRequestStudyOrientedList body) throws ApiException {
        CATIAPIAddressQueueResultList aCATIAPIAddressQueueResultList = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressQueuesListReadURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIAddressQueueResultList = aGson.fromJson(responseJsonString, CATIAPIAddressQueueResultList.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIAddressQueueResultList;
    }

    /**
     * Merges the entries of the given address queues.
     * @param body - CATIAPIAddressQueueObject
     * @return CATIAPIAddressMergerResultList
     * @throws ApiException - ApiException
     */

    public static String AddressMergeBaseURL = "/webcati/v1/memory/a/AddressMerge?sessionID=";
    public String AddressMergeURL() {
        return BaseURL + AddressMergeBaseURL + RequestSessionID;
    }

    public CATIAPIAddressMergerResultList AddressMerge(CATIAPIAddressQueueObject body) throws ApiException {
        CATIAPIAddressMergerResultList aCATIAPIAddressMergerResultList = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressMergeURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIAddressMergerResultList = aGson.fromJson(responseJsonString, CATIAPIAddressMergerResultList.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIAddressMergerResultList;
    }

    /**
     * Clears the given address queue.
     * @param body - CATIAPIAddressQueueObject
     * @return CATIAPIGeneralResult
     * @throws ApiException - ApiException
     */

    public static String AddressQueueClearBaseURL = "/webcati/v1/memory/a/AddressQueueClear?sessionID=";
    public String AddressQueueClearURL() {
        return BaseURL + AddressQueueClearBaseURL + RequestSessionID;
    }

    public CATIAPIGeneralResult AddressQueueClear(CATIAPIAddressQueueObject body) throws ApiException {
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressQueueClearURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIGeneralResult;
    }

    /**
     * Moves address records from one queue to another.
     * @param body - CATIAPIParameterMoveQMembership
     * @return CATIAPIGeneralResult
     * @throws ApiException - ApiException
     */

    public static String AddressMoveQueueMembershipBaseURL = "/webcati/v1/normal/a/AddressMoveQueueMembership?sessionID=";
    public String AddressMoveQueueMembershipURL() {
        return BaseURL + AddressMoveQueueMembershipBaseURL + RequestSessionID;
    }

    public CATIAPIGeneralResult AddressMoveQueueMembership(CATIAPIParameterMoveQMembership body) throws ApiException {
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressMoveQueueMembershipURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIGeneralResult;
    }

    /**
     * Schedules address records of one queue into another.
     * @param body - CATIAPIParameterScheduleQMembership
     * @return CATIAPIGeneralResult
     * @throws ApiException - ApiException
     */

    public static String AddressScheduleQueueMembershipBaseURL = "/webcati/v1/long/a/AddressScheduleQueueMembership?sessionID=";
    public String AddressScheduleQueueMembershipURL() {
        return BaseURL + AddressScheduleQueueMembershipBaseURL + RequestSessionID;
    }

    public CATIAPIGeneralResult AddressScheduleQueueMembership(CATIAPIParameterScheduleQMembership body) throws ApiException {
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressScheduleQueueMembershipURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIGeneralResult;
    }

    /**
     * Requests a record from the address queue.
     * @param body - CATIAPIParamaterAddressQueueRequest
     * @return CATIAPIAddressQueueMembershipResultList
     * @throws ApiException - ApiException
     */

    public static String AddressRequestBaseURL = "/webcati/v1/normal/a/AddressRequest?sessionID=";
    public String AddressRequestURL() {
        return BaseURL + AddressRequestBaseURL + RequestSessionID;
    }

    public CATIAPIAddressQueueMembershipResultList AddressRequest(CATIAPIParamaterAddressQueueRequest body) throws ApiException {
        CATIAPIAddressQueueMembershipResultList aCATIAPIAddressQueueMembershipResultList = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressRequestURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIAddressQueueMembershipResultList = aGson.fromJson(responseJsonString, CATIAPIAddressQueueMembershipResultList.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIAddressQueueMembershipResultList;
    }

    /**
     * Creates one or more queue memberships.
     * @param body - CATIAPIAddressQueueMembershipParameterList
     * @return CATIAPIAddressQueueMembershipResultList
     * @throws ApiException - ApiException
     */

    public static String AddressQueueMembershipListCreateBaseURL = "/webcati/v1/normal/a/AddressQueueMembershipListCreate?sessionID=";
    public String AddressQueueMembershipListCreateURL() {
        return BaseURL + AddressQueueMembershipListCreateBaseURL + RequestSessionID;
    }

    public CATIAPIAddressQueueMembershipResultList AddressQueueMembershipListCreate(CATIAPIAddressQueueMembershipParameterList body) throws ApiException {
        CATIAPIAddressQueueMembershipResultList aCATIAPIAddressQueueMembershipResultList = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressQueueMembershipListCreateURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIAddressQueueMembershipResultList = aGson.fromJson(responseJsonString, CATIAPIAddressQueueMembershipResultList.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIAddressQueueMembershipResultList;
    }

    /**
     * Updates one or more queue memberships.
     * @param body - CATIAPIAddressQueueMembershipParameterList
     * @return CATIAPIAddressQueueMembershipResultList
     * @throws ApiException - ApiException
     */

    public static String AddressQueueMembershipListUpdateBaseURL = "/webcati/v1/normal/a/AddressQueueMembershipListUpdate?sessionID=";
    public String AddressQueueMembershipListUpdateURL() {
        return BaseURL + AddressQueueMembershipListUpdateBaseURL + RequestSessionID;
    }

    public CATIAPIAddressQueueMembershipResultList AddressQueueMembershipListUpdate(CATIAPIAddressQueueMembershipParameterList body) throws ApiException {
        CATIAPIAddressQueueMembershipResultList aCATIAPIAddressQueueMembershipResultList = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressQueueMembershipListUpdateURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIAddressQueueMembershipResultList = aGson.fromJson(responseJsonString, CATIAPIAddressQueueMembershipResultList.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIAddressQueueMembershipResultList;
    }

    /**
     * Reads the memberships of a queue.
     * @param body - CATIAPIPRAddressQueueMembershipList
     * @return CATIAPIAddressQueueMembershipResultList
     * @throws ApiException - ApiException
     */

    public static String AddressQueueMembershipListReadBaseURL = "/webcati/v1/normal/a/AddressQueueMembershipListRead?sessionID=";
    public String AddressQueueMembershipListReadURL() {
        return BaseURL + AddressQueueMembershipListReadBaseURL + RequestSessionID;
    }

    public CATIAPIAddressQueueMembershipResultList AddressQueueMembershipListRead(CATIAPIPRAddressQueueMembershipList body) throws ApiException {
        CATIAPIAddressQueueMembershipResultList aCATIAPIAddressQueueMembershipResultList = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressQueueMembershipListReadURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIAddressQueueMembershipResultList = aGson.fromJson(responseJsonString, CATIAPIAddressQueueMembershipResultList.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIAddressQueueMembershipResultList;
    }

    /**
     * Requests records from the address queue (enhanced variant of AddressRequest).
     * @param body - CATIAPIParameterStudyWithNumber
     * @return CATIAPIAddressQueueMembershipResultList
     * @throws ApiException - ApiException
     */

    public static String AddressEnhancedRequestBaseURL = "/webcati/v1/normal/a/AddressEnhancedRequest?sessionID=";
    public String AddressEnhancedRequestURL() {
        return BaseURL + AddressEnhancedRequestBaseURL + RequestSessionID;
    }

    public CATIAPIAddressQueueMembershipResultList AddressEnhancedRequest(CATIAPIParameterStudyWithNumber body) throws ApiException {
        CATIAPIAddressQueueMembershipResultList aCATIAPIAddressQueueMembershipResultList = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressEnhancedRequestURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIAddressQueueMembershipResultList = aGson.fromJson(responseJsonString, CATIAPIAddressQueueMembershipResultList.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIAddressQueueMembershipResultList;
    }

    /**
     * Assigns queues to users.
     * @param body - CATIAPIAddressQueueUserMembershipParameterList
     * @return CATIAPIAddressQueueUserMembershipResultList
     * @throws ApiException - ApiException
     */

    public static String AddressQueueUserListCreateBaseURL = "/webcati/v1/normal/a/AddressQueueUserListCreate?sessionID=";
    public String AddressQueueUserListCreateURL() {
        return BaseURL + AddressQueueUserListCreateBaseURL + RequestSessionID;
    }

    public CATIAPIAddressQueueUserMembershipResultList AddressQueueUserListCreate(CATIAPIAddressQueueUserMembershipParameterList body) throws ApiException {
        CATIAPIAddressQueueUserMembershipResultList aCATIAPIAddressQueueUserMembershipResultList = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressQueueUserListCreateURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIAddressQueueUserMembershipResultList = aGson.fromJson(responseJsonString, CATIAPIAddressQueueUserMembershipResultList.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIAddressQueueUserMembershipResultList;
    }

    /**
     * Removes queue-user assignments.
     * @param body - CATIAPIAddressQueueUserMembershipParameterList
     * @return CATIAPIGeneralResult
     * @throws ApiException - ApiException
     */

    public static String AddressQueueUserListDestroyBaseURL = "/webcati/v1/normal/a/AddressQueueUserListDestroy?sessionID=";
    public String AddressQueueUserListDestroyURL() {
        return BaseURL + AddressQueueUserListDestroyBaseURL + RequestSessionID;
    }

    public CATIAPIGeneralResult AddressQueueUserListDestroy(CATIAPIAddressQueueUserMembershipParameterList body) throws ApiException {
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressQueueUserListDestroyURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIGeneralResult;
    }

    /**
     * Lists queue-user assignments.
     * @param body - CATIAPIPRAddressQueueOrientedList
     * @return CATIAPIAddressQueueUserMembershipResultList
     * @throws ApiException - ApiException
     */

    public static String AddressQueueUserListReadBaseURL = "/webcati/v1/normal/a/AddressQueueUserListRead?sessionID=";
    public String AddressQueueUserListReadURL() {
        return BaseURL + AddressQueueUserListReadBaseURL + RequestSessionID;
    }

    public CATIAPIAddressQueueUserMembershipResultList AddressQueueUserListRead(CATIAPIPRAddressQueueOrientedList body) throws ApiException {
        CATIAPIAddressQueueUserMembershipResultList aCATIAPIAddressQueueUserMembershipResultList = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressQueueUserListReadURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIAddressQueueUserMembershipResultList = aGson.fromJson(responseJsonString, CATIAPIAddressQueueUserMembershipResultList.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIAddressQueueUserMembershipResultList;
    }

    /**
     * Reads statistics of the address queues.
     * @param body - CATIAPIGeneralStudy
     * @return CATIAPIStringResult
     * @throws ApiException - ApiException
     */

    public static String AddressQueueStatisticBaseURL = "/webcati/v1/long/a/AddressQueueStatistic?sessionID=";
    public String AddressQueueStatisticURL() {
        return BaseURL + AddressQueueStatisticBaseURL + RequestSessionID;
    }

    public CATIAPIStringResult AddressQueueStatistic(CATIAPIGeneralStudy body) throws ApiException {
        CATIAPIStringResult aCATIAPIStringResult = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressQueueStatisticURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIStringResult = aGson.fromJson(responseJsonString, CATIAPIStringResult.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIStringResult;
    }

    /**
     * Updates single record data.
     * @param body - CATIAPIAddressQueueMembershipRecordDataParameterList
     * @return CATIAPIAddressQueueMembershipRecordDataResultList
     * @throws ApiException - ApiException
     */

    public static String AddressSingleRecordUpdateBaseURL = "/webcati/v1/normal/a/AddressSingleRecordUpdate?sessionID=";
    public String AddressSingleRecordUpdateURL() {
        return BaseURL + AddressSingleRecordUpdateBaseURL + RequestSessionID;
    }

    public CATIAPIAddressQueueMembershipRecordDataResultList AddressSingleRecordUpdate(CATIAPIAddressQueueMembershipRecordDataParameterList body) throws ApiException {
        CATIAPIAddressQueueMembershipRecordDataResultList aCATIAPIAddressQueueMembershipRecordDataResultList = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressSingleRecordUpdateURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIAddressQueueMembershipRecordDataResultList = aGson.fromJson(responseJsonString, CATIAPIAddressQueueMembershipRecordDataResultList.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIAddressQueueMembershipRecordDataResultList;
    }

    /**
     * Reads single record data.
     * @param body - CATIAPIPRAddressQueueMembershipRecordDataList
     * @return CATIAPIAddressQueueMembershipRecordDataResultList
     * @throws ApiException - ApiException
     */

    public static String AddressSingleRecordReadBaseURL = "/webcati/v1/normal/a/AddressSingleRecordRead?sessionID=";
    public String AddressSingleRecordReadURL() {
        return BaseURL + AddressSingleRecordReadBaseURL + RequestSessionID;
    }

    public CATIAPIAddressQueueMembershipRecordDataResultList AddressSingleRecordRead(CATIAPIPRAddressQueueMembershipRecordDataList body) throws ApiException {
        CATIAPIAddressQueueMembershipRecordDataResultList aCATIAPIAddressQueueMembershipRecordDataResultList = null;
        String responseJsonString = "";
        responseJsonString = CallAPI(AddressSingleRecordReadURL(), "POST", aGson.toJson(body));
        try {
            aCATIAPIAddressQueueMembershipRecordDataResultList = aGson.fromJson(responseJsonString, CATIAPIAddressQueueMembershipRecordDataResultList.class);
        } catch (Exception e) {
            throw new ApiException(e);
        }
        return aCATIAPIAddressQueueMembershipRecordDataResultList;
    }

    public static String AddressEnhancedRequestWithDialerBaseURL = "/webcati/v1/long/a/AddressEnhancedRequestWithDialer?sessionID=";
    public String AddressEnhancedRequestWithDialerURL() {
        return BaseURL + AddressEnhancedRequestWithDialerBaseURL + RequestSessionID;
    }

}
