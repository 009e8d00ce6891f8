package teldetec;

import pumruntime.ApiException;
import pumruntime.PUMApiGeneralHttpClient;
import teldetec.model.CATIAPIFileLocation;
import teldetec.model.CATIAPIGeneralResult;
import teldetec.model.CATIAPIHelpRequestParameterList;
import teldetec.model.CATIAPIHelpRequestResultList;
import teldetec.model.CATIAPIIntegerResult;
import teldetec.model.CATIAPIPRStudyPrequotaList;
import teldetec.model.CATIAPIPagedRequestCustomerOrientedList;
import teldetec.model.CATIAPIPagedRequestStudyOrientedList;
import teldetec.model.CATIAPIPagedRequestUserList;
import teldetec.model.CATIAPIParameterCustomerWithNumber;
import teldetec.model.CATIAPIParameterStudyObject;
import teldetec.model.CATIAPIPrequotaCellImport;
import teldetec.model.CATIAPIStudyPreQuotaCellParameterList;
import teldetec.model.CATIAPIStudyPreQuotaCellResultList;
import teldetec.model.CATIAPIStudyPreQuotaParameterList;
import teldetec.model.CATIAPIStudyPreQuotaResultList;
import teldetec.model.CATIAPIStudyPrequotaExitCodeDistribution;
import teldetec.model.CATIAPIUserParameterList;
import teldetec.model.CATIAPIUserResultList;

public class ApiClient extends PUMApiGeneralHttpClient {

	public String RequestSessionID = "DUMMY";
	public String BaseURL = "";

	public CATIAPIStudyPreQuotaResultList studyPrequotaListUpdate(CATIAPIStudyPreQuotaParameterList body)
			throws pumruntime.ApiException {

		CATIAPIStudyPreQuotaResultList aCATIAPIStudyPreQuotaResultList = null;

		String responseJsonString = CallAPI(studyPrequotaListUpdateURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIStudyPreQuotaResultList = aGson.fromJson(responseJsonString, CATIAPIStudyPreQuotaResultList.class);
			return aCATIAPIStudyPreQuotaResultList;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String studyPrequotaListReadBaseURL = "/webcati/v1/normal/a/studyPrequotaListRead?sessionID=";

	public String studyPrequotaListReadURL() {
		return BaseURL + studyPrequotaListReadBaseURL + RequestSessionID;
	}

	public CATIAPIStudyPreQuotaResultList studyPrequotaListRead(CATIAPIPagedRequestStudyOrientedList body)
			throws pumruntime.ApiException {

		CATIAPIStudyPreQuotaResultList aCATIAPIStudyPreQuotaResultList = null;

		String responseJsonString = CallAPI(studyPrequotaListReadURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIStudyPreQuotaResultList = aGson.fromJson(responseJsonString, CATIAPIStudyPreQuotaResultList.class);
			return aCATIAPIStudyPreQuotaResultList;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String studyPrequotaCellListCreateBaseURL = "/webcati/v1/normal/a/studyPrequotaCellListCreate?sessionID=";

	public String studyPrequotaCellListCreateURL() {
		return BaseURL + studyPrequotaCellListCreateBaseURL + RequestSessionID;
	}

	public CATIAPIStudyPreQuotaCellResultList studyPrequotaCellListCreate(CATIAPIStudyPreQuotaCellParameterList body)
			throws pumruntime.ApiException {

		CATIAPIStudyPreQuotaCellResultList aCATIAPIStudyPreQuotaCellResultList = null;

		String responseJsonString = CallAPI(studyPrequotaCellListCreateURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIStudyPreQuotaCellResultList = aGson.fromJson(responseJsonString,
					CATIAPIStudyPreQuotaCellResultList.class);
			return aCATIAPIStudyPreQuotaCellResultList;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String studyPrequotaCellListDestroyBaseURL = "/webcati/v1/normal/a/studyPrequotaCellListDestroy?sessionID=";

	public String studyPrequotaCellListDestroyURL() {
		return BaseURL + studyPrequotaCellListDestroyBaseURL + RequestSessionID;
	}

	public CATIAPIGeneralResult studyPrequotaCellListDestroy(CATIAPIStudyPreQuotaCellParameterList body)
			throws pumruntime.ApiException {

		CATIAPIGeneralResult aCATIAPIGeneralResult = null;

		String responseJsonString = CallAPI(studyPrequotaCellListDestroyURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
			return aCATIAPIGeneralResult;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String studyPrequotaCellListUpdateBaseURL = "/webcati/v1/normal/a/studyPrequotaCellListUpdate?sessionID=";

	public String studyPrequotaCellListUpdateURL() {
		return BaseURL + studyPrequotaCellListUpdateBaseURL + RequestSessionID;
	}

	public CATIAPIStudyPreQuotaCellResultList studyPrequotaCellListUpdate(CATIAPIStudyPreQuotaCellParameterList body)
			throws pumruntime.ApiException {

		CATIAPIStudyPreQuotaCellResultList aCATIAPIStudyPreQuotaCellResultList = null;

		String responseJsonString = CallAPI(studyPrequotaCellListUpdateURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIStudyPreQuotaCellResultList = aGson.fromJson(responseJsonString,
					CATIAPIStudyPreQuotaCellResultList.class);
			return aCATIAPIStudyPreQuotaCellResultList;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String studyPrequotaCellListReadBaseURL = "/webcati/v1/normal/a/studyPrequotaCellListRead?sessionID=";

	public String studyPrequotaCellListReadURL() {
		return BaseURL + studyPrequotaCellListReadBaseURL + RequestSessionID;
	}

	public CATIAPIStudyPreQuotaCellResultList studyPrequotaCellListRead(CATIAPIPRStudyPrequotaList body)
			throws pumruntime.ApiException {

		CATIAPIStudyPreQuotaCellResultList aCATIAPIStudyPreQuotaCellResultList = null;

		String responseJsonString = CallAPI(studyPrequotaCellListReadURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIStudyPreQuotaCellResultList = aGson.fromJson(responseJsonString,
					CATIAPIStudyPreQuotaCellResultList.class);
			return aCATIAPIStudyPreQuotaCellResultList;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String studyPrequotaCellDescriptionImportBaseURL = "/webcati/v1/normal/a/studyPrequotaCellDescriptionImport?sessionID=";

	public String studyPrequotaCellDescriptionImportURL() {
		return BaseURL + studyPrequotaCellDescriptionImportBaseURL + RequestSessionID;
	}

	public CATIAPIGeneralResult studyPrequotaCellDescriptionImport(CATIAPIPrequotaCellImport body)
			throws pumruntime.ApiException {

		CATIAPIGeneralResult aCATIAPIGeneralResult = null;

		String responseJsonString = CallAPI(studyPrequotaCellDescriptionImportURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
			return aCATIAPIGeneralResult;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String studyPrequotaImportCountersBaseURL = "/webcati/v1/normal/a/studyPrequotaImportCounters?sessionID=";

	public String studyPrequotaImportCountersURL() {
		return BaseURL + studyPrequotaImportCountersBaseURL + RequestSessionID;
	}

	public CATIAPIGeneralResult studyPrequotaImportCounters(CATIAPIFileLocation body) throws pumruntime.ApiException {

		CATIAPIGeneralResult aCATIAPIGeneralResult = null;

		String responseJsonString = CallAPI(studyPrequotaImportCountersURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
			return aCATIAPIGeneralResult;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String StudyPrequotaExitCodeDistributionBaseURL = "/webcati/v1/long/a/StudyPrequotaExitCodeDistribution?sessionID=";

	public String StudyPrequotaExitCodeDistributionURL() {
		return BaseURL + StudyPrequotaExitCodeDistributionBaseURL + RequestSessionID;
	}

	public CATIAPIStudyPrequotaExitCodeDistribution StudyPrequotaExitCodeDistribution(CATIAPIParameterStudyObject body)
			throws pumruntime.ApiException {

		CATIAPIStudyPrequotaExitCodeDistribution aCATIAPIStudyPrequotaExitCodeDistribution = null;

		String responseJsonString = CallAPI(StudyPrequotaExitCodeDistributionURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIStudyPrequotaExitCodeDistribution = aGson.fromJson(responseJsonString,
					CATIAPIStudyPrequotaExitCodeDistribution.class);
			return aCATIAPIStudyPrequotaExitCodeDistribution;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String StudyPrequotaExportCountersBaseURL = "/webcati/v1/normal/a/StudyPrequotaExportCounters?sessionID=";

	public String StudyPrequotaExportCountersURL() {
		return BaseURL + StudyPrequotaExportCountersBaseURL + RequestSessionID;
	}

	public CATIAPIGeneralResult StudyPrequotaExportCounters(CATIAPIFileLocation body) throws pumruntime.ApiException {

		CATIAPIGeneralResult aCATIAPIGeneralResult = null;

		String responseJsonString = CallAPI(StudyPrequotaExportCountersURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
			return aCATIAPIGeneralResult;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String StudyPrequotaFlatListUpdateBaseURL = "/webcati/v1/long/a/StudyPrequotaFlatListUpdate?sessionID=";

	public String StudyPrequotaFlatListUpdateURL() {
		return BaseURL + StudyPrequotaFlatListUpdateBaseURL + RequestSessionID;
	}

	public CATIAPIStudyPreQuotaCellResultList StudyPrequotaFlatListUpdate(CATIAPIStudyPreQuotaCellParameterList body)
			throws pumruntime.ApiException {

		CATIAPIStudyPreQuotaCellResultList aCATIAPIStudyPreQuotaCellResultList = null;

		String responseJsonString = CallAPI(StudyPrequotaFlatListUpdateURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIStudyPreQuotaCellResultList = aGson.fromJson(responseJsonString,
					CATIAPIStudyPreQuotaCellResultList.class);
			return aCATIAPIStudyPreQuotaCellResultList;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String StudyPrequotaFlatListReadBaseURL = "/webcati/v1/long/a/StudyPrequotaFlatListRead?sessionID=";

	public String StudyPrequotaFlatListReadURL() {
		return BaseURL + StudyPrequotaFlatListReadBaseURL + RequestSessionID;
	}

	public CATIAPIStudyPreQuotaCellResultList StudyPrequotaFlatListRead(CATIAPIPagedRequestStudyOrientedList body)
			throws pumruntime.ApiException {

		CATIAPIStudyPreQuotaCellResultList aCATIAPIStudyPreQuotaCellResultList = null;

		String responseJsonString = CallAPI(StudyPrequotaFlatListReadURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIStudyPreQuotaCellResultList = aGson.fromJson(responseJsonString,
					CATIAPIStudyPreQuotaCellResultList.class);
			return aCATIAPIStudyPreQuotaCellResultList;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String CurrentUserBaseURL = "/webcati/v1/normal/a/CurrentUser?sessionID=";

	public String CurrentUserURL() {
		return BaseURL + CurrentUserBaseURL + RequestSessionID;
	}

	public CATIAPIUserResultList CurrentUser() throws pumruntime.ApiException {

		CATIAPIUserResultList aCATIAPIUserResultList = null;

		String responseJsonString = CallAPI(CurrentUserURL(), "POST", null);

		try {
			aCATIAPIUserResultList = aGson.fromJson(responseJsonString, CATIAPIUserResultList.class);
			return aCATIAPIUserResultList;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String UserListCreateBaseURL = "/webcati/v1/normal/a/UserListCreate?sessionID=";

	public String UserListCreateURL() {
		return BaseURL + UserListCreateBaseURL + RequestSessionID;
	}

	public CATIAPIUserResultList UserListCreate(CATIAPIUserParameterList body) throws pumruntime.ApiException {

		CATIAPIUserResultList aCATIAPIUserResultList = null;

		String responseJsonString = CallAPI(UserListCreateURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIUserResultList = aGson.fromJson(responseJsonString, CATIAPIUserResultList.class);
			return aCATIAPIUserResultList;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String UserListDestroyBaseURL = "/webcati/v1/normal/a/UserListDestroy?sessionID=";

	public String UserListDestroyURL() {
		return BaseURL + UserListDestroyBaseURL + RequestSessionID;
	}

	public CATIAPIGeneralResult UserListDestroy(CATIAPIUserParameterList body) throws pumruntime.ApiException {

		CATIAPIGeneralResult aCATIAPIGeneralResult = null;

		String responseJsonString = CallAPI(UserListDestroyURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
			return aCATIAPIGeneralResult;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String UserListUpdateBaseURL = "/webcati/v1/normal/a/UserListUpdate?sessionID=";

	public String UserListUpdateURL() {
		return BaseURL + UserListUpdateBaseURL + RequestSessionID;
	}

	public CATIAPIUserResultList UserListUpdate(CATIAPIUserParameterList body) throws pumruntime.ApiException {

		CATIAPIUserResultList aCATIAPIUserResultList = null;

		String responseJsonString = CallAPI(UserListUpdateURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIUserResultList = aGson.fromJson(responseJsonString, CATIAPIUserResultList.class);
			return aCATIAPIUserResultList;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String UserListReadBaseURL = "/webcati/v1/normal/a/UserListRead?sessionID=";

	public String UserListReadURL() {
		return BaseURL + UserListReadBaseURL + RequestSessionID;
	}

	public CATIAPIUserResultList UserListRead(CATIAPIPagedRequestUserList body) throws pumruntime.ApiException {

		CATIAPIUserResultList aCATIAPIUserResultList = null;

		String responseJsonString = CallAPI(UserListReadURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIUserResultList = aGson.fromJson(responseJsonString, CATIAPIUserResultList.class);
			return aCATIAPIUserResultList;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String ImportUserListBaseURL = "/webcati/v1/long/a/ImportUserList?sessionID=";

	public String ImportUserListURL() {
		return BaseURL + ImportUserListBaseURL + RequestSessionID;
	}

	public CATIAPIIntegerResult ImportUserList(CATIAPIFileLocation body) throws pumruntime.ApiException {

		CATIAPIIntegerResult aCATIAPIIntegerResult = null;

		String responseJsonString = CallAPI(ImportUserListURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIIntegerResult = aGson.fromJson(responseJsonString, CATIAPIIntegerResult.class);
			return aCATIAPIIntegerResult;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String ExportUserListBaseURL = "/webcati/v1/normal/a/ExportUserList?sessionID=";

	public String ExportUserListURL() {
		return BaseURL + ExportUserListBaseURL + RequestSessionID;
	}

	public CATIAPIIntegerResult ExportUserList(CATIAPIFileLocation body) throws pumruntime.ApiException {

		CATIAPIIntegerResult aCATIAPIIntegerResult = null;

		String responseJsonString = CallAPI(ExportUserListURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIIntegerResult = aGson.fromJson(responseJsonString, CATIAPIIntegerResult.class);
			return aCATIAPIIntegerResult;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String HelpRequestListCreateBaseURL = "/webcati/v1/normal/a/HelpRequestListCreate?sessionID=";

	public String HelpRequestListCreateURL() {
		return BaseURL + HelpRequestListCreateBaseURL + RequestSessionID;
	}

	public CATIAPIHelpRequestResultList HelpRequestListCreate(CATIAPIHelpRequestParameterList body)
			throws pumruntime.ApiException {

		CATIAPIHelpRequestResultList aCATIAPIHelpRequestResultList = null;

		String responseJsonString = CallAPI(HelpRequestListCreateURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIHelpRequestResultList = aGson.fromJson(responseJsonString, CATIAPIHelpRequestResultList.class);
			return aCATIAPIHelpRequestResultList;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String HelpRequestListDestroyBaseURL = "/webcati/v1/normal/a/HelpRequestListDestroy?sessionID=";

	public String HelpRequestListDestroyURL() {
		return BaseURL + HelpRequestListDestroyBaseURL + RequestSessionID;
	}

	public CATIAPIGeneralResult HelpRequestListDestroy(CATIAPIHelpRequestParameterList body)
			throws pumruntime.ApiException {

		CATIAPIGeneralResult aCATIAPIGeneralResult = null;

		String responseJsonString = CallAPI(HelpRequestListDestroyURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
			return aCATIAPIGeneralResult;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String HelpRequestListReadBaseURL = "/webcati/v1/normal/a/HelpRequestListRead?sessionID=";

	public String HelpRequestListReadURL() {
		return BaseURL + HelpRequestListReadBaseURL + RequestSessionID;
	}

	public CATIAPIHelpRequestResultList HelpRequestListRead(CATIAPIPagedRequestCustomerOrientedList body)
			throws pumruntime.ApiException {

		CATIAPIHelpRequestResultList aCATIAPIHelpRequestResultList = null;

		String responseJsonString = CallAPI(HelpRequestListReadURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIHelpRequestResultList = aGson.fromJson(responseJsonString, CATIAPIHelpRequestResultList.class);
			return aCATIAPIHelpRequestResultList;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String GCHelpRequestListBaseURL = "/webcati/v1/normal/a/GCHelpRequestList?sessionID=";

	public String GCHelpRequestListURL() {
		return BaseURL + GCHelpRequestListBaseURL + RequestSessionID;
	}

	public CATIAPIIntegerResult GCHelpRequestList(CATIAPIParameterCustomerWithNumber body) throws pumruntime.ApiException {

		CATIAPIIntegerResult aCATIAPIIntegerResult = null;

		String responseJsonString = CallAPI(GCHelpRequestListURL(), "POST", aGson.toJson(body));

		try {
			aCATIAPIIntegerResult = aGson.fromJson(responseJsonString, CATIAPIIntegerResult.class);
			return aCATIAPIIntegerResult;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}

	public static String TaskListDestroyBaseURL = "/webcati/v1/normal/a/TaskListDestroy?sessionID=";

	public String TaskListDestroyURL() {
		return BaseURL + TaskListDestroyBaseURL + RequestSessionID;
	}

}
