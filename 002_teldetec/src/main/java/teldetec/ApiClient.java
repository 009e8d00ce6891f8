/*
 * Turns a webcati HTTP interface into one Java client class. Each operation has three parts: a
 * public static path string, an instance method that appends that path to BaseURL and
 * RequestSessionID, and a call method. The call method serializes its argument with the inherited
 * aGson, posts it through the inherited CallAPI, and parses the reply into one fixed model type.
 * Every operation sends POST, and the operations without a parameter send a null body. Only
 * parsing is guarded: a parse exception is rethrown as ApiException, while anything CallAPI throws
 * reaches the caller as it is. The CATIENUM string constants repeat server enumeration values as
 * compiled-in text.
 */
package teldetec;

import pumruntime.ApiException;
import pumruntime.PUMApiGeneralHttpClient;
import teldetec.model.CATIAPIAddressFieldRoleParameterList;
import teldetec.model.CATIAPIAddressFieldRoleResultList;
import teldetec.model.CATIAPIAddressManagementResultList;
import teldetec.model.CATIAPIAddressMergerParameterList;
import teldetec.model.CATIAPIAddressMergerResultList;
import teldetec.model.CATIAPIAddressPrequotaCheckResult;
import teldetec.model.CATIAPIAddressQueueMembershipParameterList;
import teldetec.model.CATIAPIAddressQueueMembershipRecordDataParameterList;
import teldetec.model.CATIAPIAddressQueueMembershipRecordDataResultList;
import teldetec.model.CATIAPIAddressQueueMembershipResultList;
import teldetec.model.CATIAPIAddressQueueObject;
import teldetec.model.CATIAPIAddressQueueParameterList;
import teldetec.model.CATIAPIAddressQueueResultList;
import teldetec.model.CATIAPIAddressQueueUserMembershipParameterList;
import teldetec.model.CATIAPIAddressQueueUserMembershipResultList;
import teldetec.model.CATIAPIApplicationConfigurationResultList;
import teldetec.model.CATIAPIApplicationConfigurationValueParameterList;
import teldetec.model.CATIAPIApplicationConfigurationValueResultList;
import teldetec.model.CATIAPIAppointmentRetryConfigValueParameterList;
import teldetec.model.CATIAPIAppointmentOverviewEntryResultList;
import teldetec.model.CATIAPIAppointmentOverviewRequest;
import teldetec.model.CATIAPIAppointmentRetryConfigValueResultList;
import teldetec.model.CATIAPIAppointmentSMTParameterList;
import teldetec.model.CATIAPIAppointmentSMTResultList;
import teldetec.model.CATIAPIAppointmentTimeslotsParameterList;
import teldetec.model.CATIAPIAppointmentTimeslotsResultList;
import teldetec.model.CATIAPIBlackListEnhancedCheck;
import teldetec.model.CATIAPIBlackListFile;
import teldetec.model.CATIAPIBlackListItem;
import teldetec.model.CATIAPIBlackListParameter;
import teldetec.model.CATIAPIBlackListParameterList;
import teldetec.model.CATIAPIBlackListResultList;
import teldetec.model.CATIAPIBlackListState;
import teldetec.model.CATIAPIBooleanResult;
import teldetec.model.CATIAPIButtonDefinitionParameterList;
import teldetec.model.CATIAPIButtonDefinitionResultList;
import teldetec.model.CATIAPICaseIDNameSpaceParameterList;
import teldetec.model.CATIAPICaseIDNameSpaceResultList;
import teldetec.model.CATIAPIChartStatisticRequest;
import teldetec.model.CATIAPICheckStudyResult;
import teldetec.model.CATIAPICountDB;
import teldetec.model.CATIAPICustomerResultList;
import teldetec.model.CATIAPIDomainDataStatisticValuesResultList;
import teldetec.model.CATIAPIEMail;
import teldetec.model.CATIAPIEnumNameParameter;
import teldetec.model.CATIAPIEnumNamesResult;
import teldetec.model.CATIAPIEnumValuesResult;
import teldetec.model.CATIAPIExitCodeDescriptionParameterList;
import teldetec.model.CATIAPIExitCodeDescriptionResultList;
import teldetec.model.CATIAPIFile;
import teldetec.model.CATIAPIFileCurrentDirectory;
import teldetec.model.CATIAPIFileDirectoryContent;
import teldetec.model.CATIAPIFileEntryCommand;
import teldetec.model.CATIAPIFileLocation;
import teldetec.model.CATIAPIFileLocationParameterList;
import teldetec.model.CATIAPIFileLocationResultList;
import teldetec.model.CATIAPIGeneralComputerServerParameterList;
import teldetec.model.CATIAPIGeneralComputerServerResultList;
import teldetec.model.CATIAPIGeneralDialerActionResultList;
import teldetec.model.CATIAPIGeneralDialerMappingParameterList;
import teldetec.model.CATIAPIGeneralDialerMappingResultList;
import teldetec.model.CATIAPIGeneralDialerParameterList;
import teldetec.model.CATIAPIGeneralDialerResultList;
import teldetec.model.CATIAPIGeneralResult;
import teldetec.model.CATIAPIGeneralStatisticRequest;
import teldetec.model.CATIAPIGeneralStudy;
import teldetec.model.CATIAPIGeneralStudyResultList;
import teldetec.model.CATIAPIHelpRequestParameterList;
import teldetec.model.CATIAPIHelpRequestResultList;
import teldetec.model.CATIAPIInfoMessageParameterList;
import teldetec.model.CATIAPIInfoMessageResultList;
import teldetec.model.CATIAPIInitializeCreationInfo;
import teldetec.model.CATIAPIIntegerResult;
import teldetec.model.CATIAPILicenseInfoRequest;
import teldetec.model.CATIAPILicenseInformation;
import teldetec.model.CATIAPILogMessage;
import teldetec.model.CATIAPILogNoticeParameterList;
import teldetec.model.CATIAPILogNoticeResultList;
import teldetec.model.CATIAPILongTaskParameterList;
import teldetec.model.CATIAPILongTaskResultList;
import teldetec.model.CATIAPIManualRequestWorkTimeDefinitionParameterList;
import teldetec.model.CATIAPIManualRequestWorkTimeDefinitionResultList;
import teldetec.model.CATIAPIManualRequestedWorkTimeParameterList;
import teldetec.model.CATIAPIManualRequestedWorkTimeResultList;
import teldetec.model.CATIAPIMessageParameterList;
import teldetec.model.CATIAPIMessageResultList;
import teldetec.model.CATIAPIMessageTextRequest;
import teldetec.model.CATIAPIMessageTextResult;
import teldetec.model.CATIAPIModeSwitchInfo;
import teldetec.model.CATIAPIObjectLogEntry;
import teldetec.model.CATIAPIObjectLogEntryResultList;
import teldetec.model.CATIAPIPRAddressFreshMoveViaFilter;
import teldetec.model.CATIAPIPRAddressInUseListQuery;
import teldetec.model.CATIAPIPRAddressMoveViaFilterList;
import teldetec.model.CATIAPIPRAddressQueueMembershipList;
import teldetec.model.CATIAPIPRAddressQueueMembershipRecordDataList;
import teldetec.model.CATIAPIPRAddressQueueOrientedList;
import teldetec.model.CATIAPIPRApplicationCfgValuesList;
import teldetec.model.CATIAPIPRDialerMappingList;
import teldetec.model.CATIAPIPRDialerOrientedList;
import teldetec.model.CATIAPIPRLogNoticeList;
import teldetec.model.CATIAPIPROOPOrientedList;
import teldetec.model.CATIAPIPRObjectLogEntry;
import teldetec.model.CATIAPIPRSessionOrientedList;
import teldetec.model.CATIAPIPRSourceCodeList;
import teldetec.model.CATIAPIPRStudyPrequotaList;
import teldetec.model.CATIAPIPRSystemStatisticInfo;
import teldetec.model.CATIAPIPRTaskQueues;
import teldetec.model.CATIAPIPRUserManualTimeRequests;
import teldetec.model.CATIAPIPRUserSessionList;
import teldetec.model.CATIAPIPRUserStudyList;
import teldetec.model.CATIAPIPagedRequest;
import teldetec.model.CATIAPIPagedRequestCustomerList;
import teldetec.model.CATIAPIPagedRequestCustomerOrientedList;
import teldetec.model.CATIAPIPagedRequestMessageList;
import teldetec.model.CATIAPIPagedRequestSkillList;
import teldetec.model.CATIAPIPagedRequestStudyList;
import teldetec.model.CATIAPIPagedRequestStudyOrientedList;
import teldetec.model.CATIAPIPagedRequestStudyUserList;
import teldetec.model.CATIAPIPagedRequestTimeEventList;
import teldetec.model.CATIAPIPagedRequestUserList;
import teldetec.model.CATIAPIParamaterAddressQueueRequest;
import teldetec.model.CATIAPIParameterAddressExport;
import teldetec.model.CATIAPIParameterAddressSearch;
import teldetec.model.CATIAPIParameterAlternateStudy;
import teldetec.model.CATIAPIParameterCheckAddressesAgainstPrequota;
import teldetec.model.CATIAPIParameterClientMessage;
import teldetec.model.CATIAPIParameterCustomerList;
import teldetec.model.CATIAPIParameterCustomerObject;
import teldetec.model.CATIAPIParameterCustomerWithNumber;
import teldetec.model.CATIAPIParameterDeletion;
import teldetec.model.CATIAPIParameterDialerObject;
import teldetec.model.CATIAPIParameterDialerSetStatusObject;
import teldetec.model.CATIAPIParameterDialerSoundOff;
import teldetec.model.CATIAPIParameterDialerSoundOn;
import teldetec.model.CATIAPIParameterDialerWithFilename;
import teldetec.model.CATIAPIParameterDirectoryContent;
import teldetec.model.CATIAPIParameterFindAQM;
import teldetec.model.CATIAPIParameterLogout;
import teldetec.model.CATIAPIParameterMoveQMembership;
import teldetec.model.CATIAPIParameterProjectDialerObject;
import teldetec.model.CATIAPIParameterQueueMembership;
import teldetec.model.CATIAPIParameterQueueMembershipUpdateFromDialer;
import teldetec.model.CATIAPIParameterResetAllPauseAndRefresh;
import teldetec.model.CATIAPIParameterScheduleQMembership;
import teldetec.model.CATIAPIParameterServerCredentialObject;
import teldetec.model.CATIAPIParameterSessionObject;
import teldetec.model.CATIAPIParameterSkillList;
import teldetec.model.CATIAPIParameterStudyCopyObject;
import teldetec.model.CATIAPIParameterStudyIDs;
import teldetec.model.CATIAPIParameterStudyList;
import teldetec.model.CATIAPIParameterStudyMembershipList;
import teldetec.model.CATIAPIParameterStudyObject;
import teldetec.model.CATIAPIParameterStudyQueueIDList;
import teldetec.model.CATIAPIParameterStudyWithNumber;
import teldetec.model.CATIAPIPasswordChange;
import teldetec.model.CATIAPIPrequotaCellImport;
import teldetec.model.CATIAPIQDotExitCodes;
import teldetec.model.CATIAPIQueueAddressDistribution;
import teldetec.model.CATIAPISessionCreationInfo;
import teldetec.model.CATIAPISessionParameterList;
import teldetec.model.CATIAPISessionResultList;
import teldetec.model.CATIAPISessionTimeExportParameter;
import teldetec.model.CATIAPISkillResultList;
import teldetec.model.CATIAPISmalltalkMethodInfoParameterList;
import teldetec.model.CATIAPISmalltalkMethodInfoResultList;
import teldetec.model.CATIAPISoftwarePackageResultList;
import teldetec.model.CATIAPISourceCodeHistoryItemParameterList;
import teldetec.model.CATIAPISourceCodeHistoryItemResultList;
import teldetec.model.CATIAPISourceCodeParameterList;
import teldetec.model.CATIAPISourceCodeResultList;
import teldetec.model.CATIAPIStatisticInfoResultList;
import teldetec.model.CATIAPIStringResult;
import teldetec.model.CATIAPIStudyAnalyseResultList;
import teldetec.model.CATIAPIStudyMembershipResultList;
import teldetec.model.CATIAPIStudyPreQuotaCellParameterList;
import teldetec.model.CATIAPIStudyPreQuotaCellResultList;
import teldetec.model.CATIAPIStudyPreQuotaParameterList;
import teldetec.model.CATIAPIStudyPreQuotaResultList;
import teldetec.model.CATIAPIStudyPrequotaExitCodeDistribution;
import teldetec.model.CATIAPISystemRequestParameterList;
import teldetec.model.CATIAPISystemRequestResultList;
import teldetec.model.CATIAPITextMessageCreationInfo;
import teldetec.model.CATIAPITimeEventParameter;
import teldetec.model.CATIAPITimeEventParameterList;
import teldetec.model.CATIAPITimeEventResultList;
import teldetec.model.CATIAPIUpdateColumnsFromFile;
import teldetec.model.CATIAPIUserParameterList;
import teldetec.model.CATIAPIUserResultList;
/**
 * Declares neither CallAPI nor aGson; both come from PUMApiGeneralHttpClient. Every URL builder
 * reads BaseURL and RequestSessionID at the moment it runs and nothing caches the result, so
 * assigning either field affects the very next request. Until they are set, RequestSessionID is
 * "DUMMY" and BaseURL is empty, so each URL is a bare path such as
 * "/webcati/v1/normal/a/Noop?sessionID=DUMMY".
 */
public class ApiClient extends PUMApiGeneralHttpClient {

    // Session-ID, appended to every request URL
    public String RequestSessionID = "DUMMY";
    // base url, holds server
    public String BaseURL = "";

    // ===================================================================================
    // Value sets of the webcati enumerations
    // ===================================================================================

    public static String CATIENUMTIMEEVENTS_EVENTERQUESTION = "evEnterQuestion";
    /**
     * The time-event names have no ALL_VALUES array, unlike most groups below, so code that needs
     * the whole set must list these constants itself. Like every constant in this class they are
     * public, static and non-final, so an assignment anywhere changes the value for every reader
     * of the class.
     */
    public static String CATIENUMTIMEEVENTS_EVENTERTIMEMODE = "evEnterTimeMode";
    public static String CATIENUMTIMEEVENTS_EVEXITINTERVIEW = "evExitInterview";
    public static String CATIENUMTIMEEVENTS_EVEXITQUESTION = "evExitQuestion";
    public static String CATIENUMTIMEEVENTS_EVHELP = "evHelp";
    public static String CATIENUMTIMEEVENTS_EVINFOMESSAGE = "evInfoMessage";
    public static String CATIENUMTIMEEVENTS_EVLOGIN = "evLogin";
    public static String CATIENUMTIMEEVENTS_EVLOGOUT = "evLogout";
    public static String CATIENUMTIMEEVENTS_EVMANUALTIMEREQUEST = "evManualTimeRequest";
    public static String CATIENUMTIMEEVENTS_EVMANUALTIMEREQUESTENTERED = "evManualTimeRequestEntered";
    public static String CATIENUMTIMEEVENTS_EVMESSAGESEND = "evMessageSend";
    public static String CATIENUMTIMEEVENTS_EVMOVEADDRESS = "evMoveAddress";
    public static String CATIENUMTIMEEVENTS_EVNEARSYSTEMSHUTDOWN = "evNearSystemShutdown";
    public static String CATIENUMTIMEEVENTS_EVNOOP = "evNoop";
    public static String CATIENUMTIMEEVENTS_EVQUESTIONANSWER = "evQuestionAnswer";
    public static String CATIENUMTIMEEVENTS_EVRESETCURRENTSTUDY = "evResetCurrentStudy";
    public static String CATIENUMTIMEEVENTS_EVSCHEDULEADDRESS = "evScheduleAddress";
    public static String CATIENUMTIMEEVENTS_EVSESSIONBEGIN = "evSessionBegin";
    public static String CATIENUMTIMEEVENTS_EVSESSIONEND = "evSessionEnd";
    public static String CATIENUMTIMEEVENTS_EVSETCURRENTSTUDY = "evSetCurrentStudy";
    public static String CATIENUMTIMEEVENTS_EVSYSTEMBGJOBFINISHED = "evSystemBgJobFinished";
    public static String CATIENUMTIMEEVENTS_EVSYSTEMBGJOBPROGRESS = "evSystemBgJobProgress";
    /**
     * This value is spelled with an upper-case "BG" while its neighbours use "Bg". String
     * comparison in Java is case-sensitive, so matching code must use this exact text or go
     * through the constant.
     */
    public static String CATIENUMTIMEEVENTS_EVSYSTEMBGJOBQUEUEENTERED = "evSystemBGJobQueueEntered";
    public static String CATIENUMTIMEEVENTS_EVSYSTEMBGJOBSTARTED = "evSystemBgJobStarted";
    public static String CATIENUMTIMEEVENTS_EVSYSTEMREQUESTLISTCHANGED = "evSystemRequestListChanged";
    public static String CATIENUMTIMEEVENTS_EVSYSTEMSHUTDOWN = "evSystemShutdown";
    public static String CATIENUMTIMEEVENTS_EVTERMINATECLIENT = "evTerminateClient";
    public static String CATIENUMTIMEEVENTS_EVTERMINATED = "evTerminated";
    public static String CATIENUMTIMEEVENTS_EVTERMINATEDIALERWAITINGCLIENT = "evTerminateDialerWaitingClient";
    public static String CATIENUMTIMEEVENTS_EVTIMEEVENTQUEUEENTERED = "evTimeEventQueueEntered";
    public static String CATIENUMTIMEEVENTS_EVUNDEFINED = "evUndefined";

    /**
     * Each ALL_VALUES array repeats, in sorted order, the values of the single constants that
     * follow it. Nothing links the array to those constants, so a new value has to be added in
     * both places. The array is public and mutable, so writing one element changes it for every
     * reader.
     */
    public static String[] CATIENUMLOGNOTICETYPE_ALL_VALUES = new String[]{"aqmMoved","aqmRequest","dialer","generalText","info","undefined"};
    public static String CATIENUMLOGNOTICETYPE_AQMMOVED = "aqmMoved";
    public static String CATIENUMLOGNOTICETYPE_AQMREQUEST = "aqmRequest";
    public static String CATIENUMLOGNOTICETYPE_DIALER = "dialer";
    public static String CATIENUMLOGNOTICETYPE_GENERALTEXT = "generalText";
    public static String CATIENUMLOGNOTICETYPE_INFO = "info";
    public static String CATIENUMLOGNOTICETYPE_UNDEFINED = "undefined";

    /**
     * Seven values in sorted order. The "success" prefix is shared by three of them, so a
     * startsWith test on "success" would match "success", "successopen" and "successopencontact"
     * alike; compare whole strings to tell them apart.
     */
    public static String[] CATIENUMPREQUOTACELLBLOCKTYPE_ALL_VALUES = new String[]{"always","never","possible","success","successopen","successopencontact","undefined"};
    public static String CATIENUMPREQUOTACELLBLOCKTYPE_ALWAYS = "always";
    public static String CATIENUMPREQUOTACELLBLOCKTYPE_NEVER = "never";
    public static String CATIENUMPREQUOTACELLBLOCKTYPE_POSSIBLE = "possible";
    public static String CATIENUMPREQUOTACELLBLOCKTYPE_SUCCESS = "success";
    public static String CATIENUMPREQUOTACELLBLOCKTYPE_SUCCESSOPEN = "successopen";
    public static String CATIENUMPREQUOTACELLBLOCKTYPE_SUCCESSOPENCONTACT = "successopencontact";
    public static String CATIENUMPREQUOTACELLBLOCKTYPE_UNDEFINED = "undefined";

    /**
     * "all" is itself one of the values. A loop over this array that treats each entry as a
     * concrete state will meet "all" first, at index 0, because the array is sorted.
     */
    public static String[] CATIENUMSTUDYSTATE_ALL_VALUES = new String[]{"all","deleted","education","finished","pause","private","production","template","test"};
    public static String CATIENUMSTUDYSTATE_ALL = "all";
    public static String CATIENUMSTUDYSTATE_DELETED = "deleted";
    public static String CATIENUMSTUDYSTATE_EDUCATION = "education";
    public static String CATIENUMSTUDYSTATE_FINISHED = "finished";
    public static String CATIENUMSTUDYSTATE_PAUSE = "pause";
    public static String CATIENUMSTUDYSTATE_PRIVATE = "private";
    public static String CATIENUMSTUDYSTATE_PRODUCTION = "production";
    public static String CATIENUMSTUDYSTATE_TEMPLATE = "template";
    public static String CATIENUMSTUDYSTATE_TEST = "test";

    /**
     * Only two values; the constants below hold the same strings as the array.
     */
    public static String[] CATIENUMADDRESSQUEUECATEGORY_ALL_VALUES = new String[]{"system","user"};
    public static String CATIENUMADDRESSQUEUECATEGORY_SYSTEM = "system";
    public static String CATIENUMADDRESSQUEUECATEGORY_USER = "user";

    /**
     * The array is sorted alphabetically, not by calendar. Index 0 is "friday" and index 1 is
     * "monday", so an index into this array cannot stand for a day number.
     */
    public static String[] CATIENUMWEEKDAYSINDEX_ALL_VALUES = new String[]{"friday","monday","saturday","sunday","thursday","tuesday","wednesday"};
    public static String CATIENUMWEEKDAYSINDEX_FRIDAY = "friday";
    public static String CATIENUMWEEKDAYSINDEX_MONDAY = "monday";
    public static String CATIENUMWEEKDAYSINDEX_SATURDAY = "saturday";
    public static String CATIENUMWEEKDAYSINDEX_SUNDAY = "sunday";
    public static String CATIENUMWEEKDAYSINDEX_THURSDAY = "thursday";
    public static String CATIENUMWEEKDAYSINDEX_TUESDAY = "tuesday";
    public static String CATIENUMWEEKDAYSINDEX_WEDNESDAY = "wednesday";

    /**
     * Sorted like the other arrays. The value "unkown" is kept exactly as written here, so
     * comparisons must use this spelling or the constant.
     */
    public static String[] CATIENUMLOGNOTICETARGET_ALL_VALUES = new String[]{"addressQueue","addressQueueMembership","customer","prequota","prequotaCell","studio","study","unkown","user"};
    public static String CATIENUMLOGNOTICETARGET_ADDRESSQUEUE = "addressQueue";
    public static String CATIENUMLOGNOTICETARGET_ADDRESSQUEUEMEMBERSHIP = "addressQueueMembership";
    public static String CATIENUMLOGNOTICETARGET_CUSTOMER = "customer";
    public static String CATIENUMLOGNOTICETARGET_PREQUOTA = "prequota";
    public static String CATIENUMLOGNOTICETARGET_PREQUOTACELL = "prequotaCell";
    public static String CATIENUMLOGNOTICETARGET_STUDIO = "studio";
    public static String CATIENUMLOGNOTICETARGET_STUDY = "study";
    public static String CATIENUMLOGNOTICETARGET_UNKOWN = "unkown";
    public static String CATIENUMLOGNOTICETARGET_USER = "user";

    /**
     * Three values. "undefined" appears here as in several other groups, so a bare "undefined"
     * string does not tell which enumeration it came from.
     */
    public static String[] CATIENUMBUTTONROLE_ALL_VALUES = new String[]{"cancelappointment","cancelinterview","undefined"};
    public static String CATIENUMBUTTONROLE_CANCELAPPOINTMENT = "cancelappointment";
    public static String CATIENUMBUTTONROLE_CANCELINTERVIEW = "cancelinterview";
    public static String CATIENUMBUTTONROLE_UNDEFINED = "undefined";

    /**
     * Values mix camelCase words with the "srvSet" prefix; the sort is by character codes, so
     * "none" falls between the "must" entries and the "srvSet" entries.
     */
    public static String[] CATIENUMLOGINCONFIG_ALL_VALUES = new String[]{"allowThemeChange","mustEnterExtensionID","mustEnterTerminalID","none","srvSetIpAsTerminalID","srvSetSessionAsTerminalID","srvSetUserExtIDAsExtensionID"};
    public static String CATIENUMLOGINCONFIG_ALLOWTHEMECHANGE = "allowThemeChange";
    public static String CATIENUMLOGINCONFIG_MUSTENTEREXTENSIONID = "mustEnterExtensionID";
    public static String CATIENUMLOGINCONFIG_MUSTENTERTERMINALID = "mustEnterTerminalID";
    public static String CATIENUMLOGINCONFIG_NONE = "none";
    public static String CATIENUMLOGINCONFIG_SRVSETIPASTERMINALID = "srvSetIpAsTerminalID";
    public static String CATIENUMLOGINCONFIG_SRVSETSESSIONASTERMINALID = "srvSetSessionAsTerminalID";
    public static String CATIENUMLOGINCONFIG_SRVSETUSEREXTIDASEXTENSIONID = "srvSetUserExtIDAsExtensionID";

    /**
     * The largest value set in the class, sorted alphabetically. Every single constant below
     * repeats one array entry, so an edit to one side must be mirrored on the other.
     */
    public static String[] CATIENUMAPIPARAMETERNAMES_ALL_VALUES = new String[]{"addressColumns","allStateValue","authLDAPValue","authLocalValue","authMode","call","callID","customer","customerID","customerName","data","defaultCustomerValue","employerUserID","enumNameParameter","factoryTopicName","fileImportAddressName","fileImportPictureName","firstName","gwcRevision","imageURL","initcall","listFilter","listLimit","listOffset","listState","noMasterCustomerValue","numberOfStudyAddresses","numberOfStudyParcels","numberOfStudyQuotas","osStatisticType","quotaName","quotaState","quotaValueCurrent","quotaValueEnabled","quotaValueName","quotaValueTotal","quotaValueValue","resource","session","sessionExpired","sessionID","studioID","study","studyCreatedTS","studyDescription","studyFinishedTS","studyID","studyNumber","studyState","studyTitle","success","terminalID","user","userID","userLogin","userName","userPassword","userState","what","whatNumber"};
    public static String CATIENUMAPIPARAMETERNAMES_ADDRESSCOLUMNS = "addressColumns";
    public static String CATIENUMAPIPARAMETERNAMES_ALLSTATEVALUE = "allStateValue";
    public static String CATIENUMAPIPARAMETERNAMES_AUTHLDAPVALUE = "authLDAPValue";
    public static String CATIENUMAPIPARAMETERNAMES_AUTHLOCALVALUE = "authLocalValue";
    public static String CATIENUMAPIPARAMETERNAMES_AUTHMODE = "authMode";
    public static String CATIENUMAPIPARAMETERNAMES_CALL = "call";
    public static String CATIENUMAPIPARAMETERNAMES_CALLID = "callID";
    public static String CATIENUMAPIPARAMETERNAMES_CUSTOMER = "customer";
    public static String CATIENUMAPIPARAMETERNAMES_CUSTOMERID = "customerID";
    public static String CATIENUMAPIPARAMETERNAMES_CUSTOMERNAME = "customerName";
    public static String CATIENUMAPIPARAMETERNAMES_DATA = "data";
    public static String CATIENUMAPIPARAMETERNAMES_DEFAULTCUSTOMERVALUE = "defaultCustomerValue";
    public static String CATIENUMAPIPARAMETERNAMES_EMPLOYERUSERID = "employerUserID";
    public static String CATIENUMAPIPARAMETERNAMES_ENUMNAMEPARAMETER = "enumNameParameter";
    public static String CATIENUMAPIPARAMETERNAMES_FACTORYTOPICNAME = "factoryTopicName";
    public static String CATIENUMAPIPARAMETERNAMES_FILEIMPORTADDRESSNAME = "fileImportAddressName";
    public static String CATIENUMAPIPARAMETERNAMES_FILEIMPORTPICTURENAME = "fileImportPictureName";
    public static String CATIENUMAPIPARAMETERNAMES_FIRSTNAME = "firstName";
    public static String CATIENUMAPIPARAMETERNAMES_GWCREVISION = "gwcRevision";
    public static String CATIENUMAPIPARAMETERNAMES_IMAGEURL = "imageURL";
    public static String CATIENUMAPIPARAMETERNAMES_INITCALL = "initcall";
    public static String CATIENUMAPIPARAMETERNAMES_LISTFILTER = "listFilter";
    public static String CATIENUMAPIPARAMETERNAMES_LISTLIMIT = "listLimit";
    public static String CATIENUMAPIPARAMETERNAMES_LISTOFFSET = "listOffset";
    public static String CATIENUMAPIPARAMETERNAMES_LISTSTATE = "listState";
    public static String CATIENUMAPIPARAMETERNAMES_NOMASTERCUSTOMERVALUE = "noMasterCustomerValue";
    public static String CATIENUMAPIPARAMETERNAMES_NUMBEROFSTUDYADDRESSES = "numberOfStudyAddresses";
    public static String CATIENUMAPIPARAMETERNAMES_NUMBEROFSTUDYPARCELS = "numberOfStudyParcels";
    public static String CATIENUMAPIPARAMETERNAMES_NUMBEROFSTUDYQUOTAS = "numberOfStudyQuotas";
    public static String CATIENUMAPIPARAMETERNAMES_OSSTATISTICTYPE = "osStatisticType";
    public static String CATIENUMAPIPARAMETERNAMES_QUOTANAME = "quotaName";
    public static String CATIENUMAPIPARAMETERNAMES_QUOTASTATE = "quotaState";
    public static String CATIENUMAPIPARAMETERNAMES_QUOTAVALUECURRENT = "quotaValueCurrent";
    public static String CATIENUMAPIPARAMETERNAMES_QUOTAVALUEENABLED = "quotaValueEnabled";
    public static String CATIENUMAPIPARAMETERNAMES_QUOTAVALUENAME = "quotaValueName";
    public static String CATIENUMAPIPARAMETERNAMES_QUOTAVALUETOTAL = "quotaValueTotal";
    public static String CATIENUMAPIPARAMETERNAMES_QUOTAVALUEVALUE = "quotaValueValue";
    public static String CATIENUMAPIPARAMETERNAMES_RESOURCE = "resource";
    public static String CATIENUMAPIPARAMETERNAMES_SESSION = "session";
    public static String CATIENUMAPIPARAMETERNAMES_SESSIONEXPIRED = "sessionExpired";
    public static String CATIENUMAPIPARAMETERNAMES_SESSIONID = "sessionID";
    public static String CATIENUMAPIPARAMETERNAMES_STUDIOID = "studioID";
    public static String CATIENUMAPIPARAMETERNAMES_STUDY = "study";
    public static String CATIENUMAPIPARAMETERNAMES_STUDYCREATEDTS = "studyCreatedTS";
    public static String CATIENUMAPIPARAMETERNAMES_STUDYDESCRIPTION = "studyDescription";
    public static String CATIENUMAPIPARAMETERNAMES_STUDYFINISHEDTS = "studyFinishedTS";
    public static String CATIENUMAPIPARAMETERNAMES_STUDYID = "studyID";
    public static String CATIENUMAPIPARAMETERNAMES_STUDYNUMBER = "studyNumber";
    public static String CATIENUMAPIPARAMETERNAMES_STUDYSTATE = "studyState";
    public static String CATIENUMAPIPARAMETERNAMES_STUDYTITLE = "studyTitle";
    public static String CATIENUMAPIPARAMETERNAMES_SUCCESS = "success";
    public static String CATIENUMAPIPARAMETERNAMES_TERMINALID = "terminalID";
    public static String CATIENUMAPIPARAMETERNAMES_USER = "user";
    public static String CATIENUMAPIPARAMETERNAMES_USERID = "userID";
    public static String CATIENUMAPIPARAMETERNAMES_USERLOGIN = "userLogin";
    public static String CATIENUMAPIPARAMETERNAMES_USERNAME = "userName";
    public static String CATIENUMAPIPARAMETERNAMES_USERPASSWORD = "userPassword";
    public static String CATIENUMAPIPARAMETERNAMES_USERSTATE = "userState";
    public static String CATIENUMAPIPARAMETERNAMES_WHAT = "what";
    public static String CATIENUMAPIPARAMETERNAMES_WHATNUMBER = "whatNumber";

    /**
     * A single constant with no ALL_VALUES array for its group.
     */
    public static String CATIENUMAPPLICATION_QDOT = "qdot";

    /**
     * Two values, "ldap" and "local"; the CATIENUMAPIPARAMETERNAMES group above also holds the
     * names "authLDAPValue", "authLocalValue" and "authMode".
     */
    public static String[] CATIENUMAUTHMODE_ALL_VALUES = new String[]{"ldap","local"};
    public static String CATIENUMAUTHMODE_LDAP = "ldap";
    public static String CATIENUMAUTHMODE_LOCAL = "local";

    /**
     * Four values, sorted, so "noState" comes first and "sent" last.
     */
    public static String[] CATIENUMEMAILSTATE_ALL_VALUES = new String[]{"noState","pending","retry","sent"};
    public static String CATIENUMEMAILSTATE_NOSTATE = "noState";
    public static String CATIENUMEMAILSTATE_PENDING = "pending";
    public static String CATIENUMEMAILSTATE_RETRY = "retry";
    public static String CATIENUMEMAILSTATE_SENT = "sent";

    /**
     * Provides the api call SendSingleLogMessage
     */
    public static String SendSingleLogMessageBaseURL = "/webcati/v1/normal/a/SendSingleLogMessage?sessionID=";
    /**
     * Joins three parts with no separator and no encoding: BaseURL, the static path ending in
     * "sessionID=", and RequestSessionID. BaseURL should carry no trailing slash. A BaseURL of
     * "srv/" would give "srv//webcati/v1/normal/a/SendSingleLogMessage?sessionID=DUMMY" with the
     * default id.
     */
    public String SendSingleLogMessageURL() {return BaseURL + SendSingleLogMessageBaseURL + RequestSessionID;}
    /**
     * Posts the log message and returns the parsed CATIAPIGeneralResult. Only the parse is
     * guarded: an exception from aGson.fromJson is wrapped in ApiException with the original
     * exception as its cause. CallAPI runs before the try, so anything it throws reaches the
     * caller unwrapped.
     */
    public CATIAPIGeneralResult SendSingleLogMessage(CATIAPILogMessage body) throws ApiException {
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        String responseJsonString = CallAPI(SendSingleLogMessageURL(), "POST", this.aGson.toJson(body));
        try
        {
            aCATIAPIGeneralResult = this.aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
            return aCATIAPIGeneralResult;
        } catch(Exception e) {
            throw new ApiException(e);
        }
    }

    /**
     * Provides the api call HandleLogMessages
     */
    public static String HandleLogMessagesBaseURL = "/webcati/v1/long/a/HandleLogMessages?sessionID=";
    /**
     * This path uses the long segment, while the log-message calls beside it use normal. The
     * segment is only part of the string and changes nothing in how this class sends the request.
     */
    public String HandleLogMessagesURL() {return BaseURL + HandleLogMessagesBaseURL + RequestSessionID;}
    /**
     * Sends a CATIAPIIntegerResult as the request body, so the same model type serves as both
     * input and output. The reply is parsed into a new CATIAPIIntegerResult; the argument object
     * is not modified here.
     */
    public CATIAPIIntegerResult HandleLogMessages(CATIAPIIntegerResult body) throws ApiException {
        CATIAPIIntegerResult aCATIAPIIntegerResult = null;
        String responseJsonString = CallAPI(HandleLogMessagesURL(), "POST", this.aGson.toJson(body));
        try
        {
            aCATIAPIIntegerResult = this.aGson.fromJson(responseJsonString, CATIAPIIntegerResult.class);
            return aCATIAPIIntegerResult;
        } catch(Exception e) {
            throw new ApiException(e);
        }
    }

    /**
     * Provides the api call NumberUnhandledLogMessages
     */
    public static String NumberUnhandledLogMessagesBaseURL = "/webcati/v1/normal/a/NumberUnhandledLogMessages?sessionID=";
    public String NumberUnhandledLogMessagesURL() {return BaseURL + NumberUnhandledLogMessagesBaseURL + RequestSessionID;}
    /**
     * Takes no argument and passes null as the body to CallAPI. Whatever number the server reports
     * comes back inside the parsed CATIAPIIntegerResult.
     */
    public CATIAPIIntegerResult NumberUnhandledLogMessages() throws ApiException {
        CATIAPIIntegerResult aCATIAPIIntegerResult = null;
        String responseJsonString = CallAPI(NumberUnhandledLogMessagesURL(), "POST", null);
        try
        {
            aCATIAPIIntegerResult = this.aGson.fromJson(responseJsonString, CATIAPIIntegerResult.class);
            return aCATIAPIIntegerResult;
        } catch(Exception e) {
            throw new ApiException(e);
        }
    }

    /**
     * Provides the api call CustomerListCreate
     */
    public static String CustomerListCreateBaseURL = "/webcati/v1/normal/a/CustomerListCreate?sessionID=";
    public String CustomerListCreateURL() {return BaseURL + CustomerListCreateBaseURL + RequestSessionID;}
    /**
     * Posts a CATIAPIParameterCustomerList and parses a CATIAPICustomerResultList.
     * CustomerListUpdate, CustomerListRead and CustomerNamesRead return that same type, so one
     * handler can read the replies of all four.
     */
    public CATIAPICustomerResultList CustomerListCreate(CATIAPIParameterCustomerList body) throws ApiException {
        CATIAPICustomerResultList aCATIAPICustomerResultList = null;
        String responseJsonString = CallAPI(CustomerListCreateURL(), "POST", this.aGson.toJson(body));
        try
        {
            aCATIAPICustomerResultList = this.aGson.fromJson(responseJsonString, CATIAPICustomerResultList.class);
            return aCATIAPICustomerResultList;
        } catch(Exception e) {
            throw new ApiException(e);
        }
    }

    /**
     * Provides the api call CustomerListDestroy
     */
    public static String CustomerListDestroyBaseURL = "/webcati/v1/normal/a/CustomerListDestroy?sessionID=";
    public String CustomerListDestroyURL() {return BaseURL + CustomerListDestroyBaseURL + RequestSessionID;}
    /**
     * Takes the same parameter type as CustomerListCreate and CustomerListUpdate but parses only a
     * CATIAPIGeneralResult, so no customer records come back from this call.
     */
    public CATIAPIGeneralResult CustomerListDestroy(CATIAPIParameterCustomerList body) throws ApiException {
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        String responseJsonString = CallAPI(CustomerListDestroyURL(), "POST", this.aGson.toJson(body));
        try
        {
            aCATIAPIGeneralResult = this.aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
            return aCATIAPIGeneralResult;
        } catch(Exception e) {
            throw new ApiException(e);
        }
    }

    /**
     * Provides the api call CustomerListUpdate
     */
    public static String CustomerListUpdateBaseURL = "/webcati/v1/normal/a/CustomerListUpdate?sessionID=";
    /**
     * Built from the same three parts as every URL method. RequestSessionID is read when this
     * runs, so a session id assigned after construction is picked up with no rebuild.
     */
    public String CustomerListUpdateURL() {return BaseURL + CustomerListUpdateBaseURL + RequestSessionID;}

	
	
	/* API */ 
	//--------------------------------------------------------------------------------------
	public CATIAPICustomerResultList CustomerListUpdate(CATIAPIParameterCustomerList body) throws ApiException {
		  // Here the return sits after the try instead of inside it. The catch always throws, so
		  // the method still either returns the parsed value or raises ApiException.
		  CATIAPICustomerResultList aCATIAPICustomerResultList = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(CustomerListUpdateURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPICustomerResultList = aGson.fromJson(responseJsonString, CATIAPICustomerResultList.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPICustomerResultList;
	  }
	//--------------------------------------------------------------------------------------
	public static String CustomerListReadBaseURL = "/webcati/v1/normal/a/CustomerListRead?sessionID=";
	/**
	 * With RequestSessionID set to "abc" and BaseURL empty this returns
	 * "/webcati/v1/normal/a/CustomerListRead?sessionID=abc". A null id would appear as the text
	 * "null", because Java string concatenation converts null that way.
	 */
	public String CustomerListReadURL() { return BaseURL+ CustomerListReadBaseURL + RequestSessionID; }
	
	/**
	 * Sends a CATIAPIPagedRequestCustomerList, so paging and filtering come only from that
	 * object's fields. This method adds nothing beyond serializing it and parsing the
	 * CATIAPICustomerResultList reply.
	 */
	public CATIAPICustomerResultList CustomerListRead(CATIAPIPagedRequestCustomerList body) throws ApiException {
		  CATIAPICustomerResultList aCATIAPICustomerResultList = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(CustomerListReadURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPICustomerResultList = aGson.fromJson(responseJsonString, CATIAPICustomerResultList.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPICustomerResultList;
	  }
	//--------------------------------------------------------------------------------------
	public static String CustomerNamesReadBaseURL = "/webcati/v1/normal/a/CustomerNamesRead?sessionID=";
	public String CustomerNamesReadURL() { return BaseURL+ CustomerNamesReadBaseURL + RequestSessionID; }
	
	/**
	 * Takes and returns exactly the same types as CustomerListRead and differs only in the path
	 * string, so handing a request to the wrong one of the two compiles without any warning.
	 */
	public CATIAPICustomerResultList CustomerNamesRead(CATIAPIPagedRequestCustomerList body) throws ApiException {
		  CATIAPICustomerResultList aCATIAPICustomerResultList = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(CustomerNamesReadURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPICustomerResultList = aGson.fromJson(responseJsonString, CATIAPICustomerResultList.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPICustomerResultList;
	  }
	//--------------------------------------------------------------------------------------
	public static String CustomerUserListUpdateBaseURL = "/webcati/v1/normal/a/CustomerUserListUpdate?sessionID=";
	public String CustomerUserListUpdateURL() { return BaseURL+ CustomerUserListUpdateBaseURL + RequestSessionID; }
	
	/**
	 * Posts a CATIAPIUserParameterList and parses a CATIAPIUserResultList, the same pair of types
	 * that UserListCreate and UserListUpdate use further down; only the path differs.
	 */
	public CATIAPIUserResultList CustomerUserListUpdate(CATIAPIUserParameterList body) throws ApiException {
		  CATIAPIUserResultList aCATIAPIUserResultList = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(CustomerUserListUpdateURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPIUserResultList = aGson.fromJson(responseJsonString, CATIAPIUserResultList.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPIUserResultList;
	  }
	//--------------------------------------------------------------------------------------
	public static String CustomerUserListReadBaseURL = "/webcati/v1/normal/a/CustomerUserListRead?sessionID=";
	public String CustomerUserListReadURL() { return BaseURL+ CustomerUserListReadBaseURL + RequestSessionID; }
	
	/**
	 * Reads through a CATIAPIPagedRequestCustomerOrientedList. Many list reads in this class share
	 * that request type, among them ServerListRead, DialerListRead and HelpRequestListRead.
	 */
	public CATIAPIUserResultList CustomerUserListRead(CATIAPIPagedRequestCustomerOrientedList body) throws ApiException {
		  CATIAPIUserResultList aCATIAPIUserResultList = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(CustomerUserListReadURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPIUserResultList = aGson.fromJson(responseJsonString, CATIAPIUserResultList.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPIUserResultList;
	  }
	//--------------------------------------------------------------------------------------
	public static String InitializeBaseURL = "/webcati/v1/normal/a/Initialize?sessionID=";
	public String InitializeURL() { return BaseURL+ InitializeBaseURL + RequestSessionID; }
	
	/**
	 * Posts a CATIAPIInitializeCreationInfo and returns only a CATIAPIGeneralResult. Nothing from
	 * the reply is copied into BaseURL or RequestSessionID.
	 */
	public CATIAPIGeneralResult Initialize(CATIAPIInitializeCreationInfo body) throws ApiException {
		  CATIAPIGeneralResult aCATIAPIGeneralResult = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(InitializeURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPIGeneralResult;
	  }
	//--------------------------------------------------------------------------------------
	public static String SystemEnumNamesReadBaseURL = "/webcati/v1/normal/a/SystemEnumNamesRead?sessionID=";
	public String SystemEnumNamesReadURL() { return BaseURL+ SystemEnumNamesReadBaseURL + RequestSessionID; }
	
	/**
	 * Posts a null body and parses a CATIAPIEnumNamesResult. The CATIENUM constants at the top of
	 * this class are compiled-in strings and are not updated from this result.
	 */
	public CATIAPIEnumNamesResult SystemEnumNamesRead() throws ApiException {
		  CATIAPIEnumNamesResult aCATIAPIEnumNamesResult = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(SystemEnumNamesReadURL(), "POST", null);
		  // Parse the result string to the result object
		  try {aCATIAPIEnumNamesResult = aGson.fromJson(responseJsonString, CATIAPIEnumNamesResult.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPIEnumNamesResult;
	  }
	//--------------------------------------------------------------------------------------
	public static String SystemEnumValuesReadBaseURL = "/webcati/v1/normal/a/SystemEnumValuesRead?sessionID=";
	public String SystemEnumValuesReadURL() { return BaseURL+ SystemEnumValuesReadBaseURL + RequestSessionID; }
	
	/**
	 * Sends the CATIAPIEnumNameParameter and parses a CATIAPIEnumValuesResult. Any comparison with
	 * the local ALL_VALUES arrays is left to the caller.
	 */
	public CATIAPIEnumValuesResult SystemEnumValuesRead(CATIAPIEnumNameParameter body) throws ApiException {
		  CATIAPIEnumValuesResult aCATIAPIEnumValuesResult = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(SystemEnumValuesReadURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPIEnumValuesResult = aGson.fromJson(responseJsonString, CATIAPIEnumValuesResult.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPIEnumValuesResult;
	  }
	//--------------------------------------------------------------------------------------
	public static String NoopBaseURL = "/webcati/v1/normal/a/Noop?sessionID=";
	public String NoopURL() { return BaseURL+ NoopBaseURL + RequestSessionID; }
	
	/**
	 * Has no input: it posts a null body and parses a CATIAPIGeneralResult. From this side the
	 * request carries nothing but the current RequestSessionID in its URL.
	 */
	public CATIAPIGeneralResult Noop() throws ApiException {
		  CATIAPIGeneralResult aCATIAPIGeneralResult = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(NoopURL(), "POST", null);
		  // Parse the result string to the result object
		  try {aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPIGeneralResult;
	  }
	//--------------------------------------------------------------------------------------
	public static String ObjectLogReadBaseURL = "/webcati/v1/memory/a/ObjectLogRead?sessionID=";
	/**
	 * Uses the memory segment, as ObjectLogClean and ObjectLogExport do, while ObjectLogEntryStore
	 * uses normal.
	 */
	public String ObjectLogReadURL() { return BaseURL+ ObjectLogReadBaseURL + RequestSessionID; }
	
	/**
	 * Sends a CATIAPIPRObjectLogEntry and returns a CATIAPIObjectLogEntryResultList. Entries
	 * written through ObjectLogEntryStore use the different type CATIAPIObjectLogEntry.
	 */
	public CATIAPIObjectLogEntryResultList ObjectLogRead(CATIAPIPRObjectLogEntry body) throws ApiException {
		  CATIAPIObjectLogEntryResultList aCATIAPIObjectLogEntryResultList = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(ObjectLogReadURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPIObjectLogEntryResultList = aGson.fromJson(responseJsonString, CATIAPIObjectLogEntryResultList.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPIObjectLogEntryResultList;
	  }
	//--------------------------------------------------------------------------------------
	public static String ServerListCreateBaseURL = "/webcati/v1/normal/a/ServerListCreate?sessionID=";
	public String ServerListCreateURL() { return BaseURL+ ServerListCreateBaseURL + RequestSessionID; }
	
	/**
	 * Create, Update and Read of the server list all parse a
	 * CATIAPIGeneralComputerServerResultList. Create and Update take a
	 * CATIAPIGeneralComputerServerParameterList; Read takes a customer-oriented paged request
	 * instead.
	 */
	public CATIAPIGeneralComputerServerResultList ServerListCreate(CATIAPIGeneralComputerServerParameterList body) throws ApiException {
		  CATIAPIGeneralComputerServerResultList aCATIAPIGeneralComputerServerResultList = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(ServerListCreateURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPIGeneralComputerServerResultList = aGson.fromJson(responseJsonString, CATIAPIGeneralComputerServerResultList.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPIGeneralComputerServerResultList;
	  }
	//--------------------------------------------------------------------------------------
	public static String ServerListDestroyBaseURL = "/webcati/v1/normal/a/ServerListDestroy?sessionID=";
	public String ServerListDestroyURL() { return BaseURL+ ServerListDestroyBaseURL + RequestSessionID; }
	
	/**
	 * Takes the same parameter list as ServerListCreate and ServerListUpdate but parses only a
	 * general result.
	 */
	public CATIAPIGeneralResult ServerListDestroy(CATIAPIGeneralComputerServerParameterList body) throws ApiException {
		  CATIAPIGeneralResult aCATIAPIGeneralResult = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(ServerListDestroyURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPIGeneralResult;
	  }
	//--------------------------------------------------------------------------------------
	public static String ServerListUpdateBaseURL = "/webcati/v1/normal/a/ServerListUpdate?sessionID=";
	public String ServerListUpdateURL() { return BaseURL+ ServerListUpdateBaseURL + RequestSessionID; }
	
	/**
	 * Same input and output types as ServerListCreate. Only the path string differs, so the
	 * endpoint alone decides between create and update.
	 */
	public CATIAPIGeneralComputerServerResultList ServerListUpdate(CATIAPIGeneralComputerServerParameterList body) throws ApiException {
		  CATIAPIGeneralComputerServerResultList aCATIAPIGeneralComputerServerResultList = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(ServerListUpdateURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPIGeneralComputerServerResultList = aGson.fromJson(responseJsonString, CATIAPIGeneralComputerServerResultList.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPIGeneralComputerServerResultList;
	  }
	//--------------------------------------------------------------------------------------
	public static String ServerListReadBaseURL = "/webcati/v1/normal/a/ServerListRead?sessionID=";
	public String ServerListReadURL() { return BaseURL+ ServerListReadBaseURL + RequestSessionID; }
	
	/**
	 * Reads with a CATIAPIPagedRequestCustomerOrientedList and parses the same result type that
	 * ServerListCreate and ServerListUpdate return.
	 */
	public CATIAPIGeneralComputerServerResultList ServerListRead(CATIAPIPagedRequestCustomerOrientedList body) throws ApiException {
		  CATIAPIGeneralComputerServerResultList aCATIAPIGeneralComputerServerResultList = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(ServerListReadURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPIGeneralComputerServerResultList = aGson.fromJson(responseJsonString, CATIAPIGeneralComputerServerResultList.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPIGeneralComputerServerResultList;
	  }
	//--------------------------------------------------------------------------------------
	public static String SoftwareVersionListReadBaseURL = "/webcati/v1/normal/a/SoftwareVersionListRead?sessionID=";
	public String SoftwareVersionListReadURL() { return BaseURL+ SoftwareVersionListReadBaseURL + RequestSessionID; }
	
	/**
	 * Takes a plain CATIAPIPagedRequest, the base paged request type that SystemRequestListRead
	 * and SessionListRead also send, and parses a CATIAPISoftwarePackageResultList.
	 */
	public CATIAPISoftwarePackageResultList SoftwareVersionListRead(CATIAPIPagedRequest body) throws ApiException {
		  CATIAPISoftwarePackageResultList aCATIAPISoftwarePackageResultList = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(SoftwareVersionListReadURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPISoftwarePackageResultList = aGson.fromJson(responseJsonString, CATIAPISoftwarePackageResultList.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPISoftwarePackageResultList;
	  }
	//--------------------------------------------------------------------------------------
	public static String ServerStatisticListReadBaseURL = "/webcati/v1/normal/a/ServerStatisticListRead?sessionID=";
	public String ServerStatisticListReadURL() { return BaseURL+ ServerStatisticListReadBaseURL + RequestSessionID; }
	
	/**
	 * Posts a CATIAPIPRSystemStatisticInfo and parses a CATIAPIStatisticInfoResultList. The
	 * request object alone shapes the query, since nothing is added to it here.
	 */
	public CATIAPIStatisticInfoResultList ServerStatisticListRead(CATIAPIPRSystemStatisticInfo body) throws ApiException {
		  CATIAPIStatisticInfoResultList aCATIAPIStatisticInfoResultList = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(ServerStatisticListReadURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPIStatisticInfoResultList = aGson.fromJson(responseJsonString, CATIAPIStatisticInfoResultList.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPIStatisticInfoResultList;
	  }
	//--------------------------------------------------------------------------------------
	public static String DefinedServerCredentialsBaseURL = "/webcati/v1/normal/a/DefinedServerCredentials?sessionID=";
	public String DefinedServerCredentialsURL() { return BaseURL+ DefinedServerCredentialsBaseURL + RequestSessionID; }
	
	/**
	 * Serializes the whole CATIAPIParameterServerCredentialObject into the POST body. Its fields
	 * therefore travel in the body, not in the URL, which carries only the session id.
	 */
	public CATIAPIGeneralResult DefinedServerCredentials(CATIAPIParameterServerCredentialObject body) throws ApiException {
		  CATIAPIGeneralResult aCATIAPIGeneralResult = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(DefinedServerCredentialsURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPIGeneralResult;
	  }
	//--------------------------------------------------------------------------------------
	public static String ObjectLogCleanBaseURL = "/webcati/v1/memory/a/ObjectLogClean?sessionID=";
	public String ObjectLogCleanURL() { return BaseURL+ ObjectLogCleanBaseURL + RequestSessionID; }
	
	/**
	 * Posts a null body to a memory-segment path and parses a general result. There is no
	 * argument, so this call cannot name particular entries.
	 */
	public CATIAPIGeneralResult ObjectLogClean() throws ApiException {
		  CATIAPIGeneralResult aCATIAPIGeneralResult = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(ObjectLogCleanURL(), "POST", null);
		  // Parse the result string to the result object
		  try {aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPIGeneralResult;
	  }
	//--------------------------------------------------------------------------------------
	public static String ObjectLogExportBaseURL = "/webcati/v1/memory/a/ObjectLogExport?sessionID=";
	public String ObjectLogExportURL() { return BaseURL+ ObjectLogExportBaseURL + RequestSessionID; }
	
	/**
	 * Sends a CATIAPIFileLocation, the same model that AddressImport, ImportUserList and the
	 * prequota counter import and export send.
	 */
	public CATIAPIGeneralResult ObjectLogExport(CATIAPIFileLocation body) throws ApiException {
		  CATIAPIGeneralResult aCATIAPIGeneralResult = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(ObjectLogExportURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPIGeneralResult;
	  }
	//--------------------------------------------------------------------------------------
	public static String ObjectLogEntryStoreBaseURL = "/webcati/v1/normal/a/ObjectLogEntryStore?sessionID=";
	public String ObjectLogEntryStoreURL() { return BaseURL+ ObjectLogEntryStoreBaseURL + RequestSessionID; }
	
	/**
	 * Posts one CATIAPIObjectLogEntry. Unlike the other object-log calls, its path uses the normal
	 * segment.
	 */
	public CATIAPIGeneralResult ObjectLogEntryStore(CATIAPIObjectLogEntry body) throws ApiException {
		  CATIAPIGeneralResult aCATIAPIGeneralResult = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(ObjectLogEntryStoreURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPIGeneralResult;
	  }
	//--------------------------------------------------------------------------------------
	public static String MethodSourceListUpdateBaseURL = "/webcati/v1/normal/a/MethodSourceListUpdate?sessionID=";
	public String MethodSourceListUpdateURL() { return BaseURL+ MethodSourceListUpdateBaseURL + RequestSessionID; }
	
	/**
	 * Posts a CATIAPISmalltalkMethodInfoParameterList and parses a
	 * CATIAPISmalltalkMethodInfoResultList, the same type MethodSourceListRead returns.
	 */
	public CATIAPISmalltalkMethodInfoResultList MethodSourceListUpdate(CATIAPISmalltalkMethodInfoParameterList body) throws ApiException {
		  CATIAPISmalltalkMethodInfoResultList aCATIAPISmalltalkMethodInfoResultList = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(MethodSourceListUpdateURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPISmalltalkMethodInfoResultList = aGson.fromJson(responseJsonString, CATIAPISmalltalkMethodInfoResultList.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPISmalltalkMethodInfoResultList;
	  }
	//--------------------------------------------------------------------------------------
	public static String MethodSourceListReadBaseURL = "/webcati/v1/normal/a/MethodSourceListRead?sessionID=";
	public String MethodSourceListReadURL() { return BaseURL+ MethodSourceListReadBaseURL + RequestSessionID; }
	
	/**
	 * Reads with a CATIAPIPROOPOrientedList request and parses the same result type as
	 * MethodSourceListUpdate.
	 */
	public CATIAPISmalltalkMethodInfoResultList MethodSourceListRead(CATIAPIPROOPOrientedList body) throws ApiException {
		  CATIAPISmalltalkMethodInfoResultList aCATIAPISmalltalkMethodInfoResultList = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(MethodSourceListReadURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPISmalltalkMethodInfoResultList = aGson.fromJson(responseJsonString, CATIAPISmalltalkMethodInfoResultList.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPISmalltalkMethodInfoResultList;
	  }
	//--------------------------------------------------------------------------------------
	public static String CustomerMethodSourceListCreateBaseURL = "/webcati/v1/normal/a/CustomerMethodSourceListCreate?sessionID=";
	public String CustomerMethodSourceListCreateURL() { return BaseURL+ CustomerMethodSourceListCreateBaseURL + RequestSessionID; }
	
	/**
	 * Create, Update and Read of customer method sources all parse a CATIAPISourceCodeResultList.
	 * Create, Destroy and Update all take a CATIAPISourceCodeParameterList.
	 */
	public CATIAPISourceCodeResultList CustomerMethodSourceListCreate(CATIAPISourceCodeParameterList body) throws ApiException {
		  CATIAPISourceCodeResultList aCATIAPISourceCodeResultList = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(CustomerMethodSourceListCreateURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPISourceCodeResultList = aGson.fromJson(responseJsonString, CATIAPISourceCodeResultList.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPISourceCodeResultList;
	  }
	//--------------------------------------------------------------------------------------
	public static String CustomerMethodSourceListDestroyBaseURL = "/webcati/v1/normal/a/CustomerMethodSourceListDestroy?sessionID=";
	public String CustomerMethodSourceListDestroyURL() { return BaseURL+ CustomerMethodSourceListDestroyBaseURL + RequestSessionID; }
	
	/**
	 * Same input as CustomerMethodSourceListCreate, but only a general result comes back.
	 */
	public CATIAPIGeneralResult CustomerMethodSourceListDestroy(CATIAPISourceCodeParameterList body) throws ApiException {
		  CATIAPIGeneralResult aCATIAPIGeneralResult = null;
		  // Call the REST API
		  String responseJsonString = CallAPI(CustomerMethodSourceListDestroyURL(), "POST", aGson.toJson(body));
		  // Parse the result string to the result object
		  try {aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class); 
		  } catch (Exception e) { throw new ApiException(e); }
		  return aCATIAPIGeneralResult;
	  }
	//--------------------------------------------------------------------------------------
	public static String CustomerMethodSourceListUpdateBaseURL = "/webcati/v1/normal/a/CustomerMethodSourceListUpdate?sessionID=";
	/**
	 * Defined before the method that uses it. The order of members does not matter in Java for
	 * instance methods and static fields read from them.
	 */
	public String CustomerMethodSourceListUpdateURL() { return BaseURL+ CustomerMethodSourceListUpdateBaseURL + RequestSessionID; }
	


  /**
   * Updates customer oriented source trace code resources
   * @param body CATIAPISourceCodeParameterList
   * @return CATIAPISourceCodeResultList
   * @throws ApiException
   */
  public CATIAPISourceCodeResultList CustomerMethodSourceListUpdate(CATIAPISourceCodeParameterList body) throws ApiException {
    // Same three steps as the methods above: serialize the parameter list, post it, and wrap only
    // a parse failure in ApiException.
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
    // Calls CustomerMethodSourceListReadURL, which is declared below. Java resolves members
    // regardless of their order in the file.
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
  /**
   * Reads the static path declared after it. Static initializers run when the class is
   * initialized, which is before any instance exists, so the path is set whenever this method
   * runs.
   */
  public String CustomerMethodSourceListReadURL() {
    return  BaseURL + CustomerMethodSourceListReadBaseURL + RequestSessionID;
  }


  /**
   * Static and non-final, like every path field here, so assigning it redirects this operation for
   * all ApiClient instances at once.
   */
  public static String CustomerMethodSourceListReadBaseURL = "/webcati/v1/normal/a/CustomerMethodSourceListRead?sessionID=";

  /**
   * Create a new history trace item
   * @param body CATIAPISourceCodeHistoryItemParameterList
   * @return CATIAPISourceCodeHistoryItemResultList
   * @throws ApiException
   */
  public CATIAPISourceCodeHistoryItemResultList MethodSourceHistoryListCreate(CATIAPISourceCodeHistoryItemParameterList body) throws ApiException {
    // Posts a CATIAPISourceCodeHistoryItemParameterList and parses a
    // CATIAPISourceCodeHistoryItemResultList, the type that MethodSourceHistoryListUpdate and
    // MethodSourceHistoryListRead also return.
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
    // Same parameter list as the history Create and Update calls; only a general result comes
    // back.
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
    // Same input and output types as MethodSourceHistoryListCreate. The endpoint path alone
    // decides what the server does with the list.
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
    // Reads with a CATIAPIPRSourceCodeList rather than a customer-oriented paged request, unlike
    // CustomerMethodSourceListRead, though both return lists built from source-code models.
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
    // Posts a CATIAPILicenseInfoRequest and parses a CATIAPILicenseInformation, which is a single
    // object rather than a result list.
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
    // Posts a CATIAPISystemRequestParameterList and parses a CATIAPISystemRequestResultList, the
    // type SystemRequestListRead also returns.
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
    // Same input as SystemRequestListCreate; only a general result comes back.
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
    // Reads with a plain CATIAPIPagedRequest and parses the same list type that
    // SystemRequestListCreate returns.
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
    // Sends the CATIAPISessionCreationInfo to a URL that already carries the current
    // RequestSessionID, which is "DUMMY" until changed. The returned CATIAPISessionResultList is
    // only parsed and returned. Nothing stores a value from it in RequestSessionID, so later calls
    // keep the old id until the caller assigns a new one.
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
    // Posts a CATIAPIPasswordChange and parses a general result. The object is serialized whole,
    // so every field it holds goes into the POST body.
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
    // Posts a CATIAPISessionParameterList. UserSessionListDestroy and ExportableSessionListDestroy
    // take the same type and return the same general result; only the path decides which endpoint
    // receives the list.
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
    // Reads with a plain CATIAPIPagedRequest and parses a CATIAPISessionResultList. CreateSession,
    // OwnSession and the other session reads return that same type.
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
    // Posts a null body, so from this side the session is named only by the RequestSessionID in
    // the query string.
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
    // Posts a null body, so the session is named only by RequestSessionID in the URL. The field
    // keeps its value afterwards, so any later call still sends the same id unless the caller
    // changes it.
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
    // Posts a null body to a long-segment path and parses a CATIAPIIntegerResult.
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


  /**
   * The long segment of this path is only text here; CallAPI receives it in the URL like any other
   * path.
   */
  public static String GCSessionsBaseURL = "/webcati/v1/long/a/GCSessions?sessionID=";

  /**
   * Change Session Timeout
   * @param body CATIAPIIntegerResult
   * @return CATIAPIGeneralResult
   * @throws ApiException
   */
  public CATIAPIGeneralResult ChangeSessionTimeout(CATIAPIIntegerResult body) throws ApiException {
    // Passes its value inside a CATIAPIIntegerResult, reusing the result model as input as
    // HandleLogMessages does, and parses a general result.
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
    // Reads with a CATIAPIPagedRequestStudyOrientedList, the study-oriented paged request that the
    // appointment, address-queue, prequota and button reads also use, and parses a
    // CATIAPISessionResultList.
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
    // Same input type as SessionListDestroy; only the path differs, so this method and that one
    // are interchangeable at compile time.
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
    // Reads with a CATIAPIPRUserSessionList request and parses a CATIAPISessionResultList like the
    // other session reads.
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
    // Takes a CATIAPISessionParameterList like the two other session destroys and returns a
    // general result.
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
    // Reads with a customer-oriented paged request and parses a CATIAPISessionResultList.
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
    // Sends a CATIAPIParameterLogout body, while DeleteOwnSession sends none. Neither method
    // changes RequestSessionID.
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
    // Posts a CATIAPIParameterCustomerObject, the same body type that BLManagerEnabled sends, and
    // parses a general result.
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


  /**
   * The path sits after its method, which Java allows because static fields are initialized before
   * any instance method can run.
   */
  public static String ClearExportableSessionListBaseURL = "/webcati/v1/normal/a/ClearExportableSessionList?sessionID=";




	
	// ---------------------------------------------------------------------------------------- 
	// Base URLs
	// ---------------------------------------------------------------------------------------- 
	
	public static String CustomerSkillListCreateBaseURL         = "/webcati/v1/normal/a/CustomerSkillListCreate?sessionID="        ;
	/**
	 * The skill and dialer paths are grouped here, apart from their methods. Each one pairs by
	 * name with a URL builder in the next block and a call method after that, so renaming an
	 * operation means editing all three places.
	 */
	public static String DialerListCreateBaseURL                = "/webcati/v1/normal/a/DialerListCreate?sessionID="               ;
	public static String DialerClearActionListBaseURL           = "/webcati/v1/normal/a/DialerClearActionList?sessionID="          ;
	
	public static String CustomerSkillListDestroyBaseURL        = "/webcati/v1/normal/a/CustomerSkillListDestroy?sessionID="       ;
	public static String CustomerSkillListUpdateBaseURL         = "/webcati/v1/normal/a/CustomerSkillListUpdate?sessionID="        ;
	public static String CustomerSkillListReadBaseURL           = "/webcati/v1/normal/a/CustomerSkillListRead?sessionID="          ;
	public static String UserSkillListCreateBaseURL             = "/webcati/v1/normal/a/UserSkillListCreate?sessionID="            ; 
	public static String UserSkillListDestroyBaseURL            = "/webcati/v1/normal/a/UserSkillListDestroy?sessionID="           ;
	public static String UserSkillListReadBaseURL               = "/webcati/v1/normal/a/UserSkillListRead?sessionID="              ;
	public static String DialerActionListBaseURL                = "/webcati/v1/normal/a/DialerActionList?sessionID="               ;
	public static String DialerHangupBaseURL                    = "/webcati/v1/normal/a/DialerHangup?sessionID="                   ;
	public static String DialerDirectCallBaseURL                = "/webcati/v1/normal/a/DialerDirectCall?sessionID="               ;
	public static String DialerRecordOffBaseURL                 = "/webcati/v1/normal/a/DialerRecordOff?sessionID="                ;
	public static String DialerPlaybackOnBaseURL                = "/webcati/v1/normal/a/DialerPlaybackOn?sessionID="               ;
	public static String DialerPlaybackOffBaseURL               = "/webcati/v1/normal/a/DialerPlaybackOff?sessionID="              ;
	public static String DialerRecordOnBaseURL                  = "/webcati/v1/normal/a/DialerRecordOn?sessionID="                 ;
	public static String DialerListDestroyBaseURL               = "/webcati/v1/normal/a/DialerListDestroy?sessionID="              ;
	public static String DialerListUpdateBaseURL                = "/webcati/v1/normal/a/DialerListUpdate?sessionID="               ;
	public static String DialerListReadBaseURL                  = "/webcati/v1/normal/a/DialerListRead?sessionID="                 ;
	public static String DialerSetAddressStatusBaseURL          = "/webcati/v1/normal/a/DialerSetAddressStatus?sessionID="         ;
	public static String DialerMappingListCreateBaseURL         = "/webcati/v1/normal/a/DialerMappingListCreate?sessionID="        ;
	public static String DialerMappingListDestroyBaseURL        = "/webcati/v1/normal/a/DialerMappingListDestroy?sessionID="       ;
	public static String DialerMappingListUpdateBaseURL         = "/webcati/v1/normal/a/DialerMappingListUpdate?sessionID="        ;
	public static String DialerMappingListReadBaseURL           = "/webcati/v1/normal/a/DialerMappingListRead?sessionID="          ;
	public static String DialerActionListViewReadBaseURL        = "/webcati/v1/normal/a/DialerActionListViewRead?sessionID="       ;
	
	// ---------------------------------------------------------------------------------------- 
	// Complete URL functions
	// ---------------------------------------------------------------------------------------- 
	
	public String CustomerSkillListCreateURL()       {return BaseURL + CustomerSkillListCreateBaseURL       + RequestSessionID;}
	/**
	 * Each builder joins BaseURL, its static path and RequestSessionID at call time. With the
	 * defaults, DialerHangupURL() yields "/webcati/v1/normal/a/DialerHangup?sessionID=DUMMY".
	 */
	public String DialerListCreateURL()              {return BaseURL + DialerListCreateBaseURL              + RequestSessionID;}
	public String DialerClearActionListURL()         {return BaseURL + DialerClearActionListBaseURL         + RequestSessionID;}
	
	public String CustomerSkillListDestroyURL()      {return BaseURL + CustomerSkillListDestroyBaseURL      + RequestSessionID;}
	public String CustomerSkillListUpdateURL()       {return BaseURL + CustomerSkillListUpdateBaseURL       + RequestSessionID;}
	public String CustomerSkillListReadURL()         {return BaseURL + CustomerSkillListReadBaseURL         + RequestSessionID;}
	public String UserSkillListCreateURL()           {return BaseURL + UserSkillListCreateBaseURL           + RequestSessionID;}
	public String UserSkillListDestroyURL()          {return BaseURL + UserSkillListDestroyBaseURL          + RequestSessionID;}
	public String UserSkillListReadURL()             {return BaseURL + UserSkillListReadBaseURL             + RequestSessionID;}
	public String DialerActionListURL()              {return BaseURL + DialerActionListBaseURL              + RequestSessionID;}
	public String DialerHangupURL()                  {return BaseURL + DialerHangupBaseURL                  + RequestSessionID;}
	public String DialerDirectCallURL()              {return BaseURL + DialerDirectCallBaseURL              + RequestSessionID;}
	public String DialerRecordOffURL()               {return BaseURL + DialerRecordOffBaseURL               + RequestSessionID;}
	public String DialerPlaybackOnURL()              {return BaseURL + DialerPlaybackOnBaseURL              + RequestSessionID;}
	public String DialerPlaybackOffURL()             {return BaseURL + DialerPlaybackOffBaseURL             + RequestSessionID;}
	public String DialerRecordOnURL()                {return BaseURL + DialerRecordOnBaseURL                + RequestSessionID;}
	public String DialerListDestroyURL()             {return BaseURL + DialerListDestroyBaseURL             + RequestSessionID;}
	public String DialerListUpdateURL()              {return BaseURL + DialerListUpdateBaseURL              + RequestSessionID;}
	public String DialerListReadURL()                {return BaseURL + DialerListReadBaseURL                + RequestSessionID;}
	public String DialerSetAddressStatusURL()        {return BaseURL + DialerSetAddressStatusBaseURL        + RequestSessionID;}
	public String DialerMappingListCreateURL()       {return BaseURL + DialerMappingListCreateBaseURL       + RequestSessionID;}
	public String DialerMappingListDestroyURL()      {return BaseURL + DialerMappingListDestroyBaseURL      + RequestSessionID;}
	public String DialerMappingListUpdateURL()       {return BaseURL + DialerMappingListUpdateBaseURL       + RequestSessionID;}
	public String DialerMappingListReadURL()         {return BaseURL + DialerMappingListReadBaseURL         + RequestSessionID;}
	public String DialerActionListViewReadURL()      {return BaseURL + DialerActionListViewReadBaseURL      + RequestSessionID;}
	
	// ---------------------------------------------------------------------------------------- 
	// API methods
	// ---------------------------------------------------------------------------------------- 



	/**
	* Api to handle CustomerSkillListCreate.
	* type: POST
	* 
	* @param  CATIAPIParameterSkillList, Body, skill parameters,
	* @return CATIAPISkillResultList results of the request
	* @exception ApiException
	*/		
	public CATIAPISkillResultList CustomerSkillListCreate(CATIAPIParameterSkillList body) throws ApiException {
		
	  
		// Posts a CATIAPIParameterSkillList and parses a CATIAPISkillResultList. The customer and
		// user skill operations share both types, so only the method chosen decides which endpoint
		// receives the list.
		CATIAPISkillResultList skillResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(CustomerSkillListCreateURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			skillResult = (CATIAPISkillResultList)aGson.fromJson(responseJsonString, CATIAPISkillResultList.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (skillResult);
	}



	/**
	* Api to handle CustomerSkillListDestroy.
	* type: POST
	* 
	* @param  CATIAPIParameterSkillList, Body, skill parameters,
	* @return CATIAPIGeneralResult results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralResult CustomerSkillListDestroy(CATIAPIParameterSkillList body) throws ApiException {
		
	  
		// Takes the same skill list as CustomerSkillListCreate but parses only a general result.
		CATIAPIGeneralResult generalResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(CustomerSkillListDestroyURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			generalResult = (CATIAPIGeneralResult)aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (generalResult);
	}



	/**
	* Api to handle CustomerSkillListUpdate.
	* type: POST
	* 
	* @param  CATIAPIParameterSkillList, Body, skill parameters,
	* @return CATIAPISkillResultList results of the request
	* @exception ApiException
	*/		
	public CATIAPISkillResultList CustomerSkillListUpdate(CATIAPIParameterSkillList body) throws ApiException {
		
	  
		// Same input and output types as CustomerSkillListCreate; the path string is the only
		// difference.
		CATIAPISkillResultList skillResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(CustomerSkillListUpdateURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			skillResult = (CATIAPISkillResultList)aGson.fromJson(responseJsonString, CATIAPISkillResultList.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (skillResult);
	}



	/**
	* Api to handle CustomerSkillListRead. Reads a paged list of customer skills.
	* type: POST
	* 
	* @param  CATIAPIPagedRequestSkillList, Body, paged request parameters,
	* @return CATIAPISkillResultList results of the request
	* @exception ApiException
	*/		
	public CATIAPISkillResultList CustomerSkillListRead(CATIAPIPagedRequestSkillList body) throws ApiException {
		
	  
		// Reads with a CATIAPIPagedRequestSkillList, the request type UserSkillListRead also
		// sends, so one request object can be passed to either read.
		CATIAPISkillResultList skillResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(CustomerSkillListReadURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			skillResult = (CATIAPISkillResultList)aGson.fromJson(responseJsonString, CATIAPISkillResultList.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (skillResult);
	}



	/**
	* Api to handle UserSkillListCreate.
	* type: POST
	* 
	* @param  CATIAPIParameterSkillList, Body, skill parameters,
	* @return CATIAPISkillResultList results of the request
	* @exception ApiException
	*/		
	public CATIAPISkillResultList UserSkillListCreate(CATIAPIParameterSkillList body) throws ApiException {
		
	  
		// Same types as CustomerSkillListCreate with a user path, so a skill list sent to the
		// wrong one of the two compiles cleanly.
		CATIAPISkillResultList skillResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(UserSkillListCreateURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			skillResult = (CATIAPISkillResultList)aGson.fromJson(responseJsonString, CATIAPISkillResultList.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (skillResult);
	}



	/**
	* Api to handle UserSkillListDestroy.
	* type: POST
	* 
	* @param  CATIAPIParameterSkillList, Body, skill parameters,
	* @return CATIAPIGeneralResult results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralResult UserSkillListDestroy(CATIAPIParameterSkillList body) throws ApiException {
		
	  
		// Same skill list input as the create calls; only a general result comes back.
		CATIAPIGeneralResult generalResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(UserSkillListDestroyURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			generalResult = (CATIAPIGeneralResult)aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (generalResult);
	}



	/**
	* Api to handle UserSkillListRead. Reads a paged list of user skills.
	* type: POST
	* 
	* @param  CATIAPIPagedRequestSkillList, Body, paged request parameters,
	* @return CATIAPISkillResultList results of the request
	* @exception ApiException
	*/		
	public CATIAPISkillResultList UserSkillListRead(CATIAPIPagedRequestSkillList body) throws ApiException {
		
	  
		// Shares request and result types with CustomerSkillListRead and differs only in the path.
		CATIAPISkillResultList skillResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(UserSkillListReadURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			skillResult = (CATIAPISkillResultList)aGson.fromJson(responseJsonString, CATIAPISkillResultList.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (skillResult);
	}



	/**
	* Api to handle DialerActionList. Reads a list of dialer actions.
	* type: POST
	* 
	* @param  CATIAPIParameterDialerObject, Body, dialer object,
	* @return CATIAPIGeneralDialerActionResultList results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralDialerActionResultList DialerActionList(CATIAPIParameterDialerObject body) throws ApiException {
		
	  
		// Sends a CATIAPIParameterDialerObject and parses a CATIAPIGeneralDialerActionResultList.
		// DialerActionListViewRead returns the same type but takes a CATIAPIPRDialerOrientedList.
		CATIAPIGeneralDialerActionResultList dialerActionResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(DialerActionListURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			dialerActionResult = (CATIAPIGeneralDialerActionResultList)aGson.fromJson(responseJsonString, CATIAPIGeneralDialerActionResultList.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (dialerActionResult);
	}



	/**
	* Api to handle DialerClearActionList.
	* type: POST
	* 
	* @param  CATIAPIParameterDialerObject, Body, dialer object,
	* @return CATIAPIGeneralResult results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralResult DialerClearActionList(CATIAPIParameterDialerObject body) throws ApiException {
		
	  
		// Same body type as DialerActionList, but only a general result comes back.
		CATIAPIGeneralResult generalResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(DialerClearActionListURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			generalResult = (CATIAPIGeneralResult)aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (generalResult);
	}



	/**
	* Api to handle DialerHangup. Sends no body.
	* type: POST
	* 
	* @return CATIAPIGeneralResult results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralResult DialerHangup() throws ApiException {
		
	  
		// Posts a null body, so the request carries nothing but the session id in its URL.
		CATIAPIGeneralResult generalResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(DialerHangupURL(), "POST", null);

		// Convert JSON to response object
		try {
			generalResult = (CATIAPIGeneralResult)aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (generalResult);
	}



	/**
	* Api to handle DialerDirectCall.
	* type: POST
	* 
	* @param  CATIAPIParameterQueueMembership, Body, call parameters,
	* @return CATIAPIGeneralResult results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralResult DialerDirectCall(CATIAPIParameterQueueMembership body) throws ApiException {
		
	  
		// Sends a CATIAPIParameterQueueMembership rather than a dialer object, the only dialer
		// call here that takes that type.
		CATIAPIGeneralResult generalResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(DialerDirectCallURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			generalResult = (CATIAPIGeneralResult)aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (generalResult);
	}



	/**
	* Api to handle DialerRecordOff.
	* type: POST
	* 
	* @param  CATIAPIParameterDialerSoundOff, Body, sound off parameters,
	* @return CATIAPIGeneralResult results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralResult DialerRecordOff(CATIAPIParameterDialerSoundOff body) throws ApiException {
		
	  
		// The record and playback switches split their bodies by direction: the Off calls send
		// CATIAPIParameterDialerSoundOff and the On calls send CATIAPIParameterDialerSoundOn.
		// Passing the wrong kind does not compile.
		CATIAPIGeneralResult generalResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(DialerRecordOffURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			generalResult = (CATIAPIGeneralResult)aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (generalResult);
	}



	/**
	* Api to handle DialerPlaybackOn.
	* type: POST
	* 
	* @param  CATIAPIParameterDialerSoundOn, Body, sound on parameters,
	* @return CATIAPIGeneralResult results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralResult DialerPlaybackOn(CATIAPIParameterDialerSoundOn body) throws ApiException {
		
	  
		// Takes the sound-on parameter type, as DialerRecordOn does.
		CATIAPIGeneralResult generalResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(DialerPlaybackOnURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			generalResult = (CATIAPIGeneralResult)aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (generalResult);
	}



	/**
	* Api to handle DialerPlaybackOff.
	* type: POST
	* 
	* @param  CATIAPIParameterDialerSoundOff, Body, sound off parameters,
	* @return CATIAPIGeneralResult results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralResult DialerPlaybackOff(CATIAPIParameterDialerSoundOff body) throws ApiException {
		
	  
		// Takes the sound-off parameter type, as DialerRecordOff does.
		CATIAPIGeneralResult generalResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(DialerPlaybackOffURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			generalResult = (CATIAPIGeneralResult)aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (generalResult);
	}



	/**
	* Api to handle DialerRecordOn.
	* type: POST
	* 
	* @param  CATIAPIParameterDialerSoundOn, Body, sound on parameters,
	* @return CATIAPIGeneralResult results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralResult DialerRecordOn(CATIAPIParameterDialerSoundOn body) throws ApiException {
		
	  
		// Takes the sound-on parameter type, as DialerPlaybackOn does.
		CATIAPIGeneralResult generalResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(DialerRecordOnURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			generalResult = (CATIAPIGeneralResult)aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (generalResult);
	}



	/**
	* Api to handle DialerListCreate.
	* type: POST
	* 
	* @param  CATIAPIGeneralDialerParameterList, Body, dialer parameters,
	* @return CATIAPIGeneralDialerResultList results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralDialerResultList DialerListCreate(CATIAPIGeneralDialerParameterList body) throws ApiException {
		
	  
		// Dialer Create, Update and Read parse a CATIAPIGeneralDialerResultList. Create, Destroy
		// and Update take a CATIAPIGeneralDialerParameterList.
		CATIAPIGeneralDialerResultList dialerResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(DialerListCreateURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			dialerResult = (CATIAPIGeneralDialerResultList)aGson.fromJson(responseJsonString, CATIAPIGeneralDialerResultList.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (dialerResult);
	}



	/**
	* Api to handle DialerListDestroy.
	* type: POST
	* 
	* @param  CATIAPIGeneralDialerParameterList, Body, dialer parameters,
	* @return CATIAPIGeneralResult results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralResult DialerListDestroy(CATIAPIGeneralDialerParameterList body) throws ApiException {
		
	  
		// Same parameter list as DialerListCreate; only a general result.
		CATIAPIGeneralResult generalResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(DialerListDestroyURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			generalResult = (CATIAPIGeneralResult)aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (generalResult);
	}



	/**
	* Api to handle DialerListUpdate.
	* type: POST
	* 
	* @param  CATIAPIGeneralDialerParameterList, Body, dialer parameters,
	* @return CATIAPIGeneralDialerResultList results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralDialerResultList DialerListUpdate(CATIAPIGeneralDialerParameterList body) throws ApiException {
		
	  
		// Same input and output types as DialerListCreate; only the path differs.
		CATIAPIGeneralDialerResultList dialerResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(DialerListUpdateURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			dialerResult = (CATIAPIGeneralDialerResultList)aGson.fromJson(responseJsonString, CATIAPIGeneralDialerResultList.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (dialerResult);
	}



	/**
	* Api to handle DialerListRead. Reads a paged list of dialers.
	* type: POST
	* 
	* @param  CATIAPIPagedRequestCustomerOrientedList, Body, paged request parameters,
	* @return CATIAPIGeneralDialerResultList results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralDialerResultList DialerListRead(CATIAPIPagedRequestCustomerOrientedList body) throws ApiException {
		
	  
		// Reads with a customer-oriented paged request and parses the dialer result list.
		CATIAPIGeneralDialerResultList dialerResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(DialerListReadURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			dialerResult = (CATIAPIGeneralDialerResultList)aGson.fromJson(responseJsonString, CATIAPIGeneralDialerResultList.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (dialerResult);
	}



	/**
	* Api to handle DialerSetAddressStatus.
	* type: POST
	* 
	* @param  CATIAPIParameterDialerSetStatusObject, Body, status parameters,
	* @return CATIAPIGeneralResult results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralResult DialerSetAddressStatus(CATIAPIParameterDialerSetStatusObject body) throws ApiException {
		
	  
		// Posts a CATIAPIParameterDialerSetStatusObject and parses a general result.
		CATIAPIGeneralResult generalResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(DialerSetAddressStatusURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			generalResult = (CATIAPIGeneralResult)aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (generalResult);
	}



	/**
	* Api to handle DialerMappingListCreate.
	* type: POST
	* 
	* @param  CATIAPIGeneralDialerMappingParameterList, Body, dialer mapping parameters,
	* @return CATIAPIGeneralDialerMappingResultList results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralDialerMappingResultList DialerMappingListCreate(CATIAPIGeneralDialerMappingParameterList body) throws ApiException {
		
	  
		// Mapping Create, Update and Read parse a CATIAPIGeneralDialerMappingResultList. Create,
		// Destroy and Update take a CATIAPIGeneralDialerMappingParameterList.
		CATIAPIGeneralDialerMappingResultList dialerMappingResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(DialerMappingListCreateURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			dialerMappingResult = (CATIAPIGeneralDialerMappingResultList)aGson.fromJson(responseJsonString, CATIAPIGeneralDialerMappingResultList.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (dialerMappingResult);
	}



	/**
	* Api to handle DialerMappingListDestroy.
	* type: POST
	* 
	* @param  CATIAPIGeneralDialerMappingParameterList, Body, dialer mapping parameters,
	* @return CATIAPIGeneralResult results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralResult DialerMappingListDestroy(CATIAPIGeneralDialerMappingParameterList body) throws ApiException {
		
	  
		// Same parameter list as DialerMappingListCreate; only a general result.
		CATIAPIGeneralResult generalResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(DialerMappingListDestroyURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			generalResult = (CATIAPIGeneralResult)aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (generalResult);
	}



	/**
	* Api to handle DialerMappingListUpdate.
	* type: POST
	* 
	* @param  CATIAPIGeneralDialerMappingParameterList, Body, dialer mapping parameters,
	* @return CATIAPIGeneralDialerMappingResultList results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralDialerMappingResultList DialerMappingListUpdate(CATIAPIGeneralDialerMappingParameterList body) throws ApiException {
		
	  
		// Same types as DialerMappingListCreate; the endpoint alone separates them.
		CATIAPIGeneralDialerMappingResultList dialerMappingResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(DialerMappingListUpdateURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			dialerMappingResult = (CATIAPIGeneralDialerMappingResultList)aGson.fromJson(responseJsonString, CATIAPIGeneralDialerMappingResultList.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (dialerMappingResult);
	}



	/**
	* Api to handle DialerMappingListRead. Reads a paged list of dialer mappings.
	* type: POST
	* 
	* @param  CATIAPIPRDialerMappingList, Body, paged request parameters,
	* @return CATIAPIGeneralDialerMappingResultList results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralDialerMappingResultList DialerMappingListRead(CATIAPIPRDialerMappingList body) throws ApiException {
		
	  
		// Reads with a CATIAPIPRDialerMappingList rather than a customer-oriented paged request,
		// unlike DialerListRead.
		CATIAPIGeneralDialerMappingResultList dialerMappingResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(DialerMappingListReadURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			dialerMappingResult = (CATIAPIGeneralDialerMappingResultList)aGson.fromJson(responseJsonString, CATIAPIGeneralDialerMappingResultList.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (dialerMappingResult);
	}



	/**
	* Api to handle DialerActionListViewRead. Reads a paged list of dialer actions.
	* type: POST
	* 
	* @param  CATIAPIPRDialerOrientedList, Body, paged request parameters,
	* @return CATIAPIGeneralDialerActionResultList results of the request
	* @exception ApiException
	*/		
	public CATIAPIGeneralDialerActionResultList DialerActionListViewRead(CATIAPIPRDialerOrientedList body) throws ApiException {
		
	  
		// Returns the same action list type as DialerActionList but reads through a
		// CATIAPIPRDialerOrientedList request.
		CATIAPIGeneralDialerActionResultList dialerActionResult = null;	
				
		// Make the HTTP request
		String responseJsonString = CallAPI(DialerActionListViewReadURL(), "POST", aGson.toJson(body));

		// Convert JSON to response object
		try {
			dialerActionResult = (CATIAPIGeneralDialerActionResultList)aGson.fromJson(responseJsonString, CATIAPIGeneralDialerActionResultList.class);
		} catch (Exception e) {
			// Bei exceptions new raus
			throw new ApiException(e);
		}
			  
	    return (dialerActionResult);
	}


	




  public static String DialerShowMessageBaseURL="/webcati/v1/normal/a/DialerShowMessage?sessionID=";
  public String DialerShowMessageURL() {
  	return(BaseURL+DialerShowMessageBaseURL+RequestSessionID);
  }
  /**
   * Posts a CATIAPIParameterClientMessage and parses a general result, using the same serialize,
   * post and parse steps as the methods above.
   */
  public CATIAPIGeneralResult DialerShowMessage(CATIAPIParameterClientMessage body)  throws ApiException {
		CATIAPIGeneralResult aCATIAPIGeneralResult=null;
        String responseJsonString = CallAPI(DialerShowMessageURL(),"POST",aGson.toJson(body));
        try {
  		  aCATIAPIGeneralResult=aGson.fromJson(responseJsonString,CATIAPIGeneralResult.class);
        } catch(Exception e) {
		  throw new ApiException(e);  
        }  
		return(aCATIAPIGeneralResult);
	  }

  public static String ExportDialerMappingsBaseURL="/webcati/v1/normal/a/ExportDialerMappings?sessionID=";
  public String ExportDialerMappingsURL() {
	return(BaseURL+ExportDialerMappingsBaseURL+RequestSessionID);
  }
  /**
   * Export and import send the same CATIAPIParameterDialerWithFilename body and both parse a
   * general result, so the path alone picks the direction.
   */
  public CATIAPIGeneralResult ExportDialerMappings(CATIAPIParameterDialerWithFilename body)  throws ApiException {
	CATIAPIGeneralResult aCATIAPIGeneralResult=null;
    String responseJsonString = CallAPI(ExportDialerMappingsURL(),"POST",aGson.toJson(body));
    try {
      aCATIAPIGeneralResult=aGson.fromJson(responseJsonString,CATIAPIGeneralResult.class);
    } catch(Exception e) {
	  throw new ApiException(e);  
    }  
	return(aCATIAPIGeneralResult);
  }

  public static String ImportDialerMappingsBaseURL="/webcati/v1/normal/a/ImportDialerMappings?sessionID=";
  public String ImportDialerMappingsURL() {
	return(BaseURL+ImportDialerMappingsBaseURL+RequestSessionID);
  }
  /**
   * Same body type as ExportDialerMappings; only the path differs.
   */
  public CATIAPIGeneralResult ImportDialerMappings(CATIAPIParameterDialerWithFilename body)  throws ApiException {
	CATIAPIGeneralResult aCATIAPIGeneralResult=null;
    String responseJsonString = CallAPI(ImportDialerMappingsURL(),"POST",aGson.toJson(body));
    try {
      aCATIAPIGeneralResult=aGson.fromJson(responseJsonString,CATIAPIGeneralResult.class);
    } catch(Exception e) {
	  throw new ApiException(e);  
    }  
	return(aCATIAPIGeneralResult);
  }

    public static String DialerResetProjectBaseURL="/webcati/v1/long/a/DialerResetProject?sessionID=";
    public String DialerResetProjectURL() {
  	  return(BaseURL+DialerResetProjectBaseURL+RequestSessionID);
    }
    /**
     * Posts a CATIAPIParameterProjectDialerObject to a long-segment path and parses a general
     * result.
     */
    public CATIAPIGeneralResult DialerResetProject(CATIAPIParameterProjectDialerObject body)  throws ApiException {
  		CATIAPIGeneralResult aCATIAPIGeneralResult=null;
        String responseJsonString = CallAPI(DialerResetProjectURL(),"POST",aGson.toJson(body));
        try {
  		  aCATIAPIGeneralResult=aGson.fromJson(responseJsonString,CATIAPIGeneralResult.class);
        } catch(Exception e) {
		  throw new ApiException(e);    
    
        }  
	    return(aCATIAPIGeneralResult);
	  }
    /**
     * The statistics paths and their builders are declared together here, and the methods that use
     * them follow after the last one; each method still calls only its own builder.
     */
    public static String UserStatisticsListReadBaseURL="/webcati/v1/long/a/UserStatisticsListRead?sessionID=";
    public String UserStatisticsListReadURL() {
	    return(BaseURL+UserStatisticsListReadBaseURL+RequestSessionID);
    }
    public static String StudyStatisticsListReadBaseURL="/webcati/v1/long/a/StudyStatisticsListRead?sessionID=";
    public String StudyStatisticsListReadURL() {
    	return(BaseURL+StudyStatisticsListReadBaseURL+RequestSessionID);
    }
    public static String ChartStatisticsBaseURL="/webcati/v1/long/a/ChartStatistics?sessionID=";
    public String ChartStatisticsURL() {
  	  return(BaseURL+ChartStatisticsBaseURL+RequestSessionID);
    }
    public static String DeleteStatisticBaseURL="/webcati/v1/memory/a/DeleteStatistic?sessionID=";
    public String DeleteStatisticURL() {
  	  return(BaseURL+DeleteStatisticBaseURL+RequestSessionID);
    }
    public static String CountDatabaseBaseURL="/webcati/v1/long/a/CountDatabase?sessionID=";
    public String CountDatabaseURL() {
	  return(BaseURL+CountDatabaseBaseURL+RequestSessionID);
    }

    public static String SessionTimeExportBaseURL="/webcati/v1/memory/a/SessionTimeExport?sessionID=";
    public String SessionTimeExportURL() {
	  return(BaseURL+SessionTimeExportBaseURL+RequestSessionID);
	}
    /**
     * UserStatisticsListRead and StudyStatisticsListRead take the same
     * CATIAPIGeneralStatisticRequest and parse the same
     * CATIAPIDomainDataStatisticValuesResultList. Only the path tells them apart.
     */
    public CATIAPIDomainDataStatisticValuesResultList UserStatisticsListRead(CATIAPIGeneralStatisticRequest body)  throws ApiException {
  		CATIAPIDomainDataStatisticValuesResultList aCATIAPIDomainDataStatisticValuesResultList=null;
        String responseJsonString = CallAPI(UserStatisticsListReadURL(),"POST",aGson.toJson(body));
        try {
  		  aCATIAPIDomainDataStatisticValuesResultList=aGson.fromJson(responseJsonString,CATIAPIDomainDataStatisticValuesResultList.class);
        } catch(Exception e) {
		  throw new ApiException(e);    
  
        }  
		return(aCATIAPIDomainDataStatisticValuesResultList);
	  }
    /**
     * Identical types to UserStatisticsListRead; only the path differs.
     */
    public CATIAPIDomainDataStatisticValuesResultList StudyStatisticsListRead(CATIAPIGeneralStatisticRequest body)  throws ApiException {
    	CATIAPIDomainDataStatisticValuesResultList aCATIAPIDomainDataStatisticValuesResultList=null;
        String responseJsonString = CallAPI(StudyStatisticsListReadURL(),"POST",aGson.toJson(body));
        try {
        	aCATIAPIDomainDataStatisticValuesResultList=aGson.fromJson(responseJsonString,CATIAPIDomainDataStatisticValuesResultList.class);
        } catch(Exception e) {
		  throw new ApiException(e);  
    
        }  
		return(aCATIAPIDomainDataStatisticValuesResultList);
	  }
    /**
     * Parses a CATIAPIStringResult rather than a list, so the chart data comes back inside one
     * string field of that model.
     */
    public CATIAPIStringResult ChartStatistics(CATIAPIChartStatisticRequest body)  throws ApiException {
  		CATIAPIStringResult aCATIAPIStringResult=null;
        String responseJsonString = CallAPI(ChartStatisticsURL(),"POST",aGson.toJson(body));
        try {
  		   aCATIAPIStringResult=aGson.fromJson(responseJsonString,CATIAPIStringResult.class);
        } catch(Exception e) {
        	
		  throw new ApiException(e);  
  
        }  
		return(aCATIAPIStringResult);
	  }
    /**
     * Posts a CATIAPIParameterDeletion to a memory-segment path and parses a general result.
     */
    public CATIAPIGeneralResult DeleteStatistic(CATIAPIParameterDeletion body)  throws ApiException {
  		CATIAPIGeneralResult aCATIAPIGeneralResult=null;
        String responseJsonString = CallAPI(DeleteStatisticURL(),"POST",aGson.toJson(body));
        try {
    	  aCATIAPIGeneralResult=aGson.fromJson(responseJsonString,CATIAPIGeneralResult.class);
        } catch(Exception e) {
		  throw new ApiException(e);  
    
        }  
		return(aCATIAPIGeneralResult);
	  }
    /**
     * Posts a CATIAPIParameterStudyObject and parses a single CATIAPICountDB object.
     */
    public CATIAPICountDB CountDatabase(CATIAPIParameterStudyObject body)  throws ApiException {
  		CATIAPICountDB aCATIAPICountDB=null;
        String responseJsonString = CallAPI(CountDatabaseURL(),"POST",aGson.toJson(body));
        try {
    	   aCATIAPICountDB=aGson.fromJson(responseJsonString,CATIAPICountDB.class);
        } catch(Exception e) {
  		  throw new ApiException(e);  
      
        }  
		return(aCATIAPICountDB);
	  }
    /**
     * Posts a CATIAPISessionTimeExportParameter and parses a CATIAPIStringResult, the same wrapper
     * that ChartStatistics and FileDownload return.
     */
    public CATIAPIStringResult SessionTimeExport(CATIAPISessionTimeExportParameter body)  throws ApiException {
  		CATIAPIStringResult aCATIAPIStringResult=null;
        String responseJsonString = CallAPI(SessionTimeExportURL(),"POST",aGson.toJson(body));
        try {
    	  aCATIAPIStringResult=aGson.fromJson(responseJsonString,CATIAPIStringResult.class);
        } catch(Exception e) {
		  throw new ApiException(e);        
    
        }  
		return(aCATIAPIStringResult);
	}
  public static String ManualWorkTimeDefinitionCreateBaseURL="/webcati/v1/normal/a/ManualWorkTimeDefinitionCreate?sessionID=";
  public String ManualWorkTimeDefinitionCreateURL() {
  	return(BaseURL+ManualWorkTimeDefinitionCreateBaseURL+RequestSessionID);
  }
  /**
   * Work-time definition Create, Update and Read parse a
   * CATIAPIManualRequestWorkTimeDefinitionResultList. Create, Destroy and Update take the matching
   * parameter list.
   */
  public CATIAPIManualRequestWorkTimeDefinitionResultList ManualWorkTimeDefinitionCreate(CATIAPIManualRequestWorkTimeDefinitionParameterList body)  throws ApiException {
	  CATIAPIManualRequestWorkTimeDefinitionResultList aCATIAPIManualRequestWorkTimeDefinitionResultList=null;
      String responseJsonString = CallAPI(ManualWorkTimeDefinitionCreateURL(),"POST",aGson.toJson(body));
      try {
		aCATIAPIManualRequestWorkTimeDefinitionResultList=aGson.fromJson(responseJsonString,CATIAPIManualRequestWorkTimeDefinitionResultList.class);
      } catch(Exception e) {
		  throw new ApiException(e);    
  
      }  
	  return(aCATIAPIManualRequestWorkTimeDefinitionResultList);
	}

	public static String ManualWorkTimeDefinitionDestroyBaseURL="/webcati/v1/normal/a/ManualWorkTimeDefinitionDestroy?sessionID=";
	public String ManualWorkTimeDefinitionDestroyURL() {
	return(BaseURL+ManualWorkTimeDefinitionDestroyBaseURL+RequestSessionID);
	}
	/**
	 * Same parameter list as ManualWorkTimeDefinitionCreate; only a general result.
	 */
	public CATIAPIGeneralResult ManualWorkTimeDefinitionDestroy(CATIAPIManualRequestWorkTimeDefinitionParameterList body)  throws ApiException {
		CATIAPIGeneralResult aCATIAPIGeneralResult=null;
        String responseJsonString = CallAPI(ManualWorkTimeDefinitionDestroyURL(),"POST",aGson.toJson(body));
        try {
			aCATIAPIGeneralResult=aGson.fromJson(responseJsonString,CATIAPIGeneralResult.class);
        } catch(Exception e) {
		  throw new ApiException(e);
    
        }  
		return(aCATIAPIGeneralResult);
	}

	public static String ManualWorkTimeDefinitionUpdateBaseURL="/webcati/v1/normal/a/ManualWorkTimeDefinitionUpdate?sessionID=";
	public String ManualWorkTimeDefinitionUpdateURL() {
		return(BaseURL+ManualWorkTimeDefinitionUpdateBaseURL+RequestSessionID);
	}
	/**
	 * Same types as ManualWorkTimeDefinitionCreate; the path alone separates them.
	 */
	public CATIAPIManualRequestWorkTimeDefinitionResultList ManualWorkTimeDefinitionUpdate(CATIAPIManualRequestWorkTimeDefinitionParameterList body)  throws ApiException {
		CATIAPIManualRequestWorkTimeDefinitionResultList aCATIAPIManualRequestWorkTimeDefinitionResultList=null;
      String responseJsonString = CallAPI(ManualWorkTimeDefinitionUpdateURL(),"POST",aGson.toJson(body));
      try {
			aCATIAPIManualRequestWorkTimeDefinitionResultList=aGson.fromJson(responseJsonString,CATIAPIManualRequestWorkTimeDefinitionResultList.class);
      } catch(Exception e) {
  		  throw new ApiException(e);  

      }  
		return(aCATIAPIManualRequestWorkTimeDefinitionResultList);
	}

	public static String ManualWorkTimeDefinitionReadBaseURL="/webcati/v1/normal/a/ManualWorkTimeDefinitionRead?sessionID=";
	public String ManualWorkTimeDefinitionReadURL() {
			return(BaseURL+ManualWorkTimeDefinitionReadBaseURL+RequestSessionID);
	}
	/**
	 * Reads with a customer-oriented paged request.
	 */
	public CATIAPIManualRequestWorkTimeDefinitionResultList ManualWorkTimeDefinitionRead(CATIAPIPagedRequestCustomerOrientedList body)  throws ApiException {
			CATIAPIManualRequestWorkTimeDefinitionResultList aCATIAPIManualRequestWorkTimeDefinitionResultList=null;
	      String responseJsonString = CallAPI(ManualWorkTimeDefinitionReadURL(),"POST",aGson.toJson(body));
	      try {
		   aCATIAPIManualRequestWorkTimeDefinitionResultList=aGson.fromJson(responseJsonString,CATIAPIManualRequestWorkTimeDefinitionResultList.class);
	      } catch(Exception e) {
	   		  throw new ApiException(e);    
 
	    }  
	    return(aCATIAPIManualRequestWorkTimeDefinitionResultList);
	}

	
	public static String SessionManualRequestedWorkTimeListCreateBaseURL="/webcati/v1/normal/a/SessionManualRequestedWorkTimeListCreate?sessionID=";
	public String SessionManualRequestedWorkTimeListCreateURL() {
			return(BaseURL+SessionManualRequestedWorkTimeListCreateBaseURL+RequestSessionID);
	}
	
	/**
	 * The Session, Open and User requested-work-time operations all parse a
	 * CATIAPIManualRequestedWorkTimeResultList, and their create and update calls take a
	 * CATIAPIManualRequestedWorkTimeParameterList. Each read uses its own request type.
	 */
	public CATIAPIManualRequestedWorkTimeResultList SessionManualRequestedWorkTimeListCreate(CATIAPIManualRequestedWorkTimeParameterList body)  throws ApiException {
		CATIAPIManualRequestedWorkTimeResultList aCATIAPIManualRequestedWorkTimeResultList=null;
		String responseJsonString = CallAPI(SessionManualRequestedWorkTimeListCreateURL(),"POST",aGson.toJson(body));
	    try {
				aCATIAPIManualRequestedWorkTimeResultList=aGson.fromJson(responseJsonString,CATIAPIManualRequestedWorkTimeResultList.class);
	    } catch(Exception e) {
	   		  throw new ApiException(e);    
 
	    }  
	    return(aCATIAPIManualRequestedWorkTimeResultList);
	}	  	


	public static String SessionManualRequestedWorkTimeListUpdateBaseURL="/webcati/v1/normal/a/SessionManualRequestedWorkTimeListUpdate?sessionID=";
	public String SessionManualRequestedWorkTimeListUpdateURL() {
		return(BaseURL+SessionManualRequestedWorkTimeListUpdateBaseURL+RequestSessionID);
	}

	/**
	 * Same types as SessionManualRequestedWorkTimeListCreate.
	 */
	public CATIAPIManualRequestedWorkTimeResultList SessionManualRequestedWorkTimeListUpdate(CATIAPIManualRequestedWorkTimeParameterList body)  throws ApiException {
		CATIAPIManualRequestedWorkTimeResultList aCATIAPIManualRequestedWorkTimeResultList=null;
		String responseJsonString = CallAPI(SessionManualRequestedWorkTimeListUpdateURL(),"POST",aGson.toJson(body));
	    try {
			aCATIAPIManualRequestedWorkTimeResultList=aGson.fromJson(responseJsonString,CATIAPIManualRequestedWorkTimeResultList.class);
	    } catch(Exception e) {
	    		  throw new ApiException(e);    
	    
	    }  
		return(aCATIAPIManualRequestedWorkTimeResultList);
	}  	


	public static String SessionManualRequestedWorkTimeListReadBaseURL="/webcati/v1/normal/a/SessionManualRequestedWorkTimeListRead?sessionID=";
	public String SessionManualRequestedWorkTimeListReadURL() {
		return(BaseURL+SessionManualRequestedWorkTimeListReadBaseURL+RequestSessionID);
	}
	/**
	 * Reads with a CATIAPIPRSessionOrientedList.
	 */
	public CATIAPIManualRequestedWorkTimeResultList SessionManualRequestedWorkTimeListRead(CATIAPIPRSessionOrientedList body)  throws ApiException {
		CATIAPIManualRequestedWorkTimeResultList aCATIAPIManualRequestedWorkTimeResultList=null;
		String responseJsonString = CallAPI(SessionManualRequestedWorkTimeListReadURL(),"POST",aGson.toJson(body));
		try {
			aCATIAPIManualRequestedWorkTimeResultList=aGson.fromJson(responseJsonString,CATIAPIManualRequestedWorkTimeResultList.class);
		} catch(Exception e) {
	   		  throw new ApiException(e);    
 
		}  
		return(aCATIAPIManualRequestedWorkTimeResultList);
	}	  	



	public static String OpenManualRequestedWorkTimeListUpdateBaseURL="/webcati/v1/normal/a/OpenManualRequestedWorkTimeListUpdate?sessionID=";
	public String OpenManualRequestedWorkTimeListUpdateURL() {
		return(BaseURL+OpenManualRequestedWorkTimeListUpdateBaseURL+RequestSessionID);
	}

	/**
	 * The Open set has only update and read here, with no create.
	 */
	public CATIAPIManualRequestedWorkTimeResultList OpenManualRequestedWorkTimeListUpdate(CATIAPIManualRequestedWorkTimeParameterList body)  throws ApiException {
		CATIAPIManualRequestedWorkTimeResultList aCATIAPIManualRequestedWorkTimeResultList=null;
		String responseJsonString = CallAPI(OpenManualRequestedWorkTimeListUpdateURL(),"POST",aGson.toJson(body));
		try {
			aCATIAPIManualRequestedWorkTimeResultList=aGson.fromJson(responseJsonString,CATIAPIManualRequestedWorkTimeResultList.class);
		} catch(Exception e) {
			throw new ApiException(e);    

		}  
		return(aCATIAPIManualRequestedWorkTimeResultList);
	}	  	



	public static String OpenManualRequestedWorkTimeListReadBaseURL="/webcati/v1/normal/a/OpenManualRequestedWorkTimeListRead?sessionID=";
	public String OpenManualRequestedWorkTimeListReadURL() {
		return(BaseURL+OpenManualRequestedWorkTimeListReadBaseURL+RequestSessionID);
	}

	/**
	 * Reads with a customer-oriented paged request, unlike the session and user reads.
	 */
	public CATIAPIManualRequestedWorkTimeResultList OpenManualRequestedWorkTimeListRead(CATIAPIPagedRequestCustomerOrientedList body)  throws ApiException {
		CATIAPIManualRequestedWorkTimeResultList aCATIAPIManualRequestedWorkTimeResultList=null;
		String responseJsonString = CallAPI(OpenManualRequestedWorkTimeListReadURL(),"POST",aGson.toJson(body));
		try {
			aCATIAPIManualRequestedWorkTimeResultList=aGson.fromJson(responseJsonString,CATIAPIManualRequestedWorkTimeResultList.class);
		} catch(Exception e) {
			   		  throw new ApiException(e);    

		}  
		return(aCATIAPIManualRequestedWorkTimeResultList);
	}


	public static String UserManualRequestedWorkTimeListCreateBaseURL="/webcati/v1/normal/a/UserManualRequestedWorkTimeListCreate?sessionID=";
	public String UserManualRequestedWorkTimeListCreateURL() {
		return(BaseURL+UserManualRequestedWorkTimeListCreateBaseURL+RequestSessionID);
	}
		
	/**
	 * Same types as the session create; only the user path differs.
	 */
	public CATIAPIManualRequestedWorkTimeResultList UserManualRequestedWorkTimeListCreate(CATIAPIManualRequestedWorkTimeParameterList body)  throws ApiException {
		CATIAPIManualRequestedWorkTimeResultList aCATIAPIManualRequestedWorkTimeResultList=null;
	    String responseJsonString = CallAPI(UserManualRequestedWorkTimeListCreateURL(),"POST",aGson.toJson(body));
	    try {
			aCATIAPIManualRequestedWorkTimeResultList=aGson.fromJson(responseJsonString,CATIAPIManualRequestedWorkTimeResultList.class);
      } catch(Exception e) {
  		  throw new ApiException(e);    
  
      }  
	  return(aCATIAPIManualRequestedWorkTimeResultList);
	}	  	

	public static String UserManualRequestedWorkTimeListUpdateBaseURL="/webcati/v1/normal/a/UserManualRequestedWorkTimeListUpdate?sessionID=";
	public String UserManualRequestedWorkTimeListUpdateURL() {
		return(BaseURL+UserManualRequestedWorkTimeListUpdateBaseURL+RequestSessionID);
	}

	/**
	 * Same types as UserManualRequestedWorkTimeListCreate.
	 */
	public CATIAPIManualRequestedWorkTimeResultList UserManualRequestedWorkTimeListUpdate(CATIAPIManualRequestedWorkTimeParameterList body)  throws ApiException {
		CATIAPIManualRequestedWorkTimeResultList aCATIAPIManualRequestedWorkTimeResultList=null;
		String responseJsonString = CallAPI(UserManualRequestedWorkTimeListUpdateURL(),"POST",aGson.toJson(body));
	    try {
			aCATIAPIManualRequestedWorkTimeResultList=aGson.fromJson(responseJsonString,CATIAPIManualRequestedWorkTimeResultList.class);
      } catch(Exception e) {
   		  throw new ApiException(e);    

      }  
	  return(aCATIAPIManualRequestedWorkTimeResultList);
	}	  	


	public static String UserManualRequestedWorkTimeListReadBaseURL="/webcati/v1/normal/a/UserManualRequestedWorkTimeListRead?sessionID=";
	public String UserManualRequestedWorkTimeListReadURL() {
		return(BaseURL+UserManualRequestedWorkTimeListReadBaseURL+RequestSessionID);
	}






         public CATIAPIManualRequestedWorkTimeResultList UserManualRequestedWorkTimeListRead(CATIAPIPRUserManualTimeRequests body) throws ApiException
         {

    
            CATIAPIManualRequestedWorkTimeResultList aCATIAPIManualRequestedWorkTimeResultList = null;
            
            // Splits the URL and the serialized body into locals before the call. The order of
            // evaluation matches the one-line form: URL first, then body, then CallAPI.
            String APIURL = UserManualRequestedWorkTimeListReadURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPIManualRequestedWorkTimeResultList = aGson.fromJson(responseJsonString, CATIAPIManualRequestedWorkTimeResultList.class);
                return (aCATIAPIManualRequestedWorkTimeResultList);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String EventListCreateBaseURL = "/webcati/v1/long/a/EventListCreate?sessionID=";

   public String EventListCreateURL()
   {
            return (BaseURL + EventListCreateBaseURL + RequestSessionID);
   }




         /**
          * Posts a CATIAPITimeEventParameterList to a long-segment path and parses a
          * CATIAPITimeEventResultList, the type EventListRead also returns.
          */
         public CATIAPITimeEventResultList EventListCreate(CATIAPITimeEventParameterList body) throws ApiException
         {

    
            CATIAPITimeEventResultList aCATIAPITimeEventResultList = null;
            
            String APIURL = EventListCreateURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPITimeEventResultList = aGson.fromJson(responseJsonString, CATIAPITimeEventResultList.class);
                return (aCATIAPITimeEventResultList);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String EventListReadBaseURL = "/webcati/v1/long/a/EventListRead?sessionID=";

   public String EventListReadURL()
   {
            return (BaseURL + EventListReadBaseURL + RequestSessionID);
   }




         /**
          * Reads with a CATIAPIPagedRequestTimeEventList.
          */
         public CATIAPITimeEventResultList EventListRead(CATIAPIPagedRequestTimeEventList body) throws ApiException
         {

    
            CATIAPITimeEventResultList aCATIAPITimeEventResultList = null;
            
            String APIURL = EventListReadURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPITimeEventResultList = aGson.fromJson(responseJsonString, CATIAPITimeEventResultList.class);
                return (aCATIAPITimeEventResultList);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String LogNoticeListCreateBaseURL = "/webcati/v1/normal/a/LogNoticeListCreate?sessionID=";

   public String LogNoticeListCreateURL()
   {
            return (BaseURL + LogNoticeListCreateBaseURL + RequestSessionID);
   }




         /**
          * Log-notice Create, Update and Read parse a CATIAPILogNoticeResultList. Create, Destroy
          * and Update take a CATIAPILogNoticeParameterList.
          */
         public CATIAPILogNoticeResultList LogNoticeListCreate(CATIAPILogNoticeParameterList body) throws ApiException
         {

    
            CATIAPILogNoticeResultList aCATIAPILogNoticeResultList = null;
            
            String APIURL = LogNoticeListCreateURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPILogNoticeResultList = aGson.fromJson(responseJsonString, CATIAPILogNoticeResultList.class);
                return (aCATIAPILogNoticeResultList);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String LogNoticeListDestroyBaseURL = "/webcati/v1/normal/a/LogNoticeListDestroy?sessionID=";

   public String LogNoticeListDestroyURL()
   {
            return (BaseURL + LogNoticeListDestroyBaseURL + RequestSessionID);
   }




         /**
          * Same parameter list as LogNoticeListCreate; only a general result.
          */
         public CATIAPIGeneralResult LogNoticeListDestroy(CATIAPILogNoticeParameterList body) throws ApiException
         {

    
            CATIAPIGeneralResult aCATIAPIGeneralResult = null;
            
            String APIURL = LogNoticeListDestroyURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
                return (aCATIAPIGeneralResult);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String LogNoticeListUpdateBaseURL = "/webcati/v1/normal/a/LogNoticeListUpdate?sessionID=";

   public String LogNoticeListUpdateURL()
   {
            return (BaseURL + LogNoticeListUpdateBaseURL + RequestSessionID);
   }




         /**
          * Same types as LogNoticeListCreate; only the path differs.
          */
         public CATIAPILogNoticeResultList LogNoticeListUpdate(CATIAPILogNoticeParameterList body) throws ApiException
         {

    
            CATIAPILogNoticeResultList aCATIAPILogNoticeResultList = null;
            
            String APIURL = LogNoticeListUpdateURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPILogNoticeResultList = aGson.fromJson(responseJsonString, CATIAPILogNoticeResultList.class);
                return (aCATIAPILogNoticeResultList);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String LogNoticeListReadBaseURL = "/webcati/v1/normal/a/LogNoticeListRead?sessionID=";

   public String LogNoticeListReadURL()
   {
            return (BaseURL + LogNoticeListReadBaseURL + RequestSessionID);
   }




         /**
          * Reads with a CATIAPIPRLogNoticeList request.
          */
         public CATIAPILogNoticeResultList LogNoticeListRead(CATIAPIPRLogNoticeList body) throws ApiException
         {

    
            CATIAPILogNoticeResultList aCATIAPILogNoticeResultList = null;
            
            String APIURL = LogNoticeListReadURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPILogNoticeResultList = aGson.fromJson(responseJsonString, CATIAPILogNoticeResultList.class);
                return (aCATIAPILogNoticeResultList);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String SendSingleEventBaseURL = "/webcati/v1/normal/a/SendSingleEvent?sessionID=";

   public String SendSingleEventURL()
   {
            return (BaseURL + SendSingleEventBaseURL + RequestSessionID);
   }




         /**
          * Takes a single CATIAPITimeEventParameter, not the list that EventListCreate takes, and
          * parses only a general result.
          */
         public CATIAPIGeneralResult SendSingleEvent(CATIAPITimeEventParameter body) throws ApiException
         {

    
            CATIAPIGeneralResult aCATIAPIGeneralResult = null;
            
            String APIURL = SendSingleEventURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
                return (aCATIAPIGeneralResult);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String TerminateWaitingClientForDialerBaseURL = "/webcati/v1/normal/a/TerminateWaitingClientForDialer?sessionID=";

   public String TerminateWaitingClientForDialerURL()
   {
            return (BaseURL + TerminateWaitingClientForDialerBaseURL + RequestSessionID);
   }




         /**
          * TerminateWaitingClientForDialer and TerminateClientRequest both send a
          * CATIAPIParameterSessionObject and parse a general result, so the path is the only
          * difference between them.
          */
         public CATIAPIGeneralResult TerminateWaitingClientForDialer(CATIAPIParameterSessionObject body) throws ApiException
         {

    
            CATIAPIGeneralResult aCATIAPIGeneralResult = null;
            
            String APIURL = TerminateWaitingClientForDialerURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
                return (aCATIAPIGeneralResult);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String TerminateClientRequestBaseURL = "/webcati/v1/normal/a/TerminateClientRequest?sessionID=";

   public String TerminateClientRequestURL()
   {
            return (BaseURL + TerminateClientRequestBaseURL + RequestSessionID);
   }




         /**
          * Same types as TerminateWaitingClientForDialer.
          */
         public CATIAPIGeneralResult TerminateClientRequest(CATIAPIParameterSessionObject body) throws ApiException
         {

    
            CATIAPIGeneralResult aCATIAPIGeneralResult = null;
            
            String APIURL = TerminateClientRequestURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
                return (aCATIAPIGeneralResult);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String AppointmentTimeSlotsCreateBaseURL = "/webcati/v1/normal/a/AppointmentTimeSlotsCreate?sessionID=";

   public String AppointmentTimeSlotsCreateURL()
   {
            return (BaseURL + AppointmentTimeSlotsCreateBaseURL + RequestSessionID);
   }




         /**
          * Time-slot Create, Update and Read parse a CATIAPIAppointmentTimeslotsResultList.
          * Create, Destroy and Update take a CATIAPIAppointmentTimeslotsParameterList.
          */
         public CATIAPIAppointmentTimeslotsResultList AppointmentTimeSlotsCreate(CATIAPIAppointmentTimeslotsParameterList body) throws ApiException
         {

    
            CATIAPIAppointmentTimeslotsResultList aCATIAPIAppointmentTimeslotsResultList = null;
            
            String APIURL = AppointmentTimeSlotsCreateURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPIAppointmentTimeslotsResultList = aGson.fromJson(responseJsonString, CATIAPIAppointmentTimeslotsResultList.class);
                return (aCATIAPIAppointmentTimeslotsResultList);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String AppointmentTimeSlotsDestroyBaseURL = "/webcati/v1/normal/a/AppointmentTimeSlotsDestroy?sessionID=";

   public String AppointmentTimeSlotsDestroyURL()
   {
            return (BaseURL + AppointmentTimeSlotsDestroyBaseURL + RequestSessionID);
   }




         /**
          * Same parameter list as AppointmentTimeSlotsCreate; only a general result.
          */
         public CATIAPIGeneralResult AppointmentTimeSlotsDestroy(CATIAPIAppointmentTimeslotsParameterList body) throws ApiException
         {

    
            CATIAPIGeneralResult aCATIAPIGeneralResult = null;
            
            String APIURL = AppointmentTimeSlotsDestroyURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
                return (aCATIAPIGeneralResult);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String AppointmentTimeSlotsUpdateBaseURL = "/webcati/v1/normal/a/AppointmentTimeSlotsUpdate?sessionID=";

   public String AppointmentTimeSlotsUpdateURL()
   {
            return (BaseURL + AppointmentTimeSlotsUpdateBaseURL + RequestSessionID);
   }




         /**
          * Same types as AppointmentTimeSlotsCreate.
          */
         public CATIAPIAppointmentTimeslotsResultList AppointmentTimeSlotsUpdate(CATIAPIAppointmentTimeslotsParameterList body) throws ApiException
         {

    
            CATIAPIAppointmentTimeslotsResultList aCATIAPIAppointmentTimeslotsResultList = null;
            
            String APIURL = AppointmentTimeSlotsUpdateURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPIAppointmentTimeslotsResultList = aGson.fromJson(responseJsonString, CATIAPIAppointmentTimeslotsResultList.class);
                return (aCATIAPIAppointmentTimeslotsResultList);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String AppointmentTimeSlotsReadBaseURL = "/webcati/v1/normal/a/AppointmentTimeSlotsRead?sessionID=";

   public String AppointmentTimeSlotsReadURL()
   {
            return (BaseURL + AppointmentTimeSlotsReadBaseURL + RequestSessionID);
   }




         /**
          * Reads with the study-oriented paged request.
          */
         public CATIAPIAppointmentTimeslotsResultList AppointmentTimeSlotsRead(CATIAPIPagedRequestStudyOrientedList body) throws ApiException
         {

    
            CATIAPIAppointmentTimeslotsResultList aCATIAPIAppointmentTimeslotsResultList = null;
            
            String APIURL = AppointmentTimeSlotsReadURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPIAppointmentTimeslotsResultList = aGson.fromJson(responseJsonString, CATIAPIAppointmentTimeslotsResultList.class);
                return (aCATIAPIAppointmentTimeslotsResultList);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String AppointmentSMTCreateBaseURL = "/webcati/v1/normal/a/AppointmentSMTCreate?sessionID=";

   public String AppointmentSMTCreateURL()
   {
            return (BaseURL + AppointmentSMTCreateBaseURL + RequestSessionID);
   }




         /**
          * SMT Create, Update and Read parse a CATIAPIAppointmentSMTResultList. Create, Destroy
          * and Update take a CATIAPIAppointmentSMTParameterList.
          */
         public CATIAPIAppointmentSMTResultList AppointmentSMTCreate(CATIAPIAppointmentSMTParameterList body) throws ApiException
         {

    
            CATIAPIAppointmentSMTResultList aCATIAPIAppointmentSMTResultList = null;
            
            String APIURL = AppointmentSMTCreateURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPIAppointmentSMTResultList = aGson.fromJson(responseJsonString, CATIAPIAppointmentSMTResultList.class);
                return (aCATIAPIAppointmentSMTResultList);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String AppointmentSMTDestroyBaseURL = "/webcati/v1/normal/a/AppointmentSMTDestroy?sessionID=";

   public String AppointmentSMTDestroyURL()
   {
            return (BaseURL + AppointmentSMTDestroyBaseURL + RequestSessionID);
   }




         /**
          * Same input as AppointmentSMTCreate; only a general result.
          */
         public CATIAPIGeneralResult AppointmentSMTDestroy(CATIAPIAppointmentSMTParameterList body) throws ApiException
         {

    
            CATIAPIGeneralResult aCATIAPIGeneralResult = null;
            
            String APIURL = AppointmentSMTDestroyURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
                return (aCATIAPIGeneralResult);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String AppointmentSMTUpdateBaseURL = "/webcati/v1/normal/a/AppointmentSMTUpdate?sessionID=";

   public String AppointmentSMTUpdateURL()
   {
            return (BaseURL + AppointmentSMTUpdateBaseURL + RequestSessionID);
   }




         /**
          * Same types as AppointmentSMTCreate.
          */
         public CATIAPIAppointmentSMTResultList AppointmentSMTUpdate(CATIAPIAppointmentSMTParameterList body) throws ApiException
         {

    
            CATIAPIAppointmentSMTResultList aCATIAPIAppointmentSMTResultList = null;
            
            String APIURL = AppointmentSMTUpdateURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPIAppointmentSMTResultList = aGson.fromJson(responseJsonString, CATIAPIAppointmentSMTResultList.class);
                return (aCATIAPIAppointmentSMTResultList);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String AppointmentSMTReadBaseURL = "/webcati/v1/normal/a/AppointmentSMTRead?sessionID=";

   public String AppointmentSMTReadURL()
   {
            return (BaseURL + AppointmentSMTReadBaseURL + RequestSessionID);
   }




         /**
          * Reads with the study-oriented paged request.
          */
         public CATIAPIAppointmentSMTResultList AppointmentSMTRead(CATIAPIPagedRequestStudyOrientedList body) throws ApiException
         {

    
            CATIAPIAppointmentSMTResultList aCATIAPIAppointmentSMTResultList = null;
            
            String APIURL = AppointmentSMTReadURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPIAppointmentSMTResultList = aGson.fromJson(responseJsonString, CATIAPIAppointmentSMTResultList.class);
                return (aCATIAPIAppointmentSMTResultList);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String AppointmentRetryValuesCreateBaseURL = "/webcati/v1/normal/a/AppointmentRetryValuesCreate?sessionID=";

   public String AppointmentRetryValuesCreateURL()
   {
            return (BaseURL + AppointmentRetryValuesCreateBaseURL + RequestSessionID);
   }




         /**
          * Retry-value Create, Update and Read parse a
          * CATIAPIAppointmentRetryConfigValueResultList. Create, Destroy and Update take the
          * matching parameter list.
          */
         public CATIAPIAppointmentRetryConfigValueResultList AppointmentRetryValuesCreate(CATIAPIAppointmentRetryConfigValueParameterList body) throws ApiException
         {

    
            CATIAPIAppointmentRetryConfigValueResultList aCATIAPIAppointmentRetryConfigValueResultList = null;
            
            String APIURL = AppointmentRetryValuesCreateURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPIAppointmentRetryConfigValueResultList = aGson.fromJson(responseJsonString, CATIAPIAppointmentRetryConfigValueResultList.class);
                return (aCATIAPIAppointmentRetryConfigValueResultList);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String AppointmentRetryValuesDestroyBaseURL = "/webcati/v1/normal/a/AppointmentRetryValuesDestroy?sessionID=";

   public String AppointmentRetryValuesDestroyURL()
   {
            return (BaseURL + AppointmentRetryValuesDestroyBaseURL + RequestSessionID);
   }




         /**
          * Same input as AppointmentRetryValuesCreate; only a general result.
          */
         public CATIAPIGeneralResult AppointmentRetryValuesDestroy(CATIAPIAppointmentRetryConfigValueParameterList body) throws ApiException
         {

    
            CATIAPIGeneralResult aCATIAPIGeneralResult = null;
            
            String APIURL = AppointmentRetryValuesDestroyURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPIGeneralResult = aGson.fromJson(responseJsonString, CATIAPIGeneralResult.class);
                return (aCATIAPIGeneralResult);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String AppointmentRetryValuesUpdateBaseURL = "/webcati/v1/normal/a/AppointmentRetryValuesUpdate?sessionID=";

   public String AppointmentRetryValuesUpdateURL()
   {
            return (BaseURL + AppointmentRetryValuesUpdateBaseURL + RequestSessionID);
   }




         /**
          * Same types as AppointmentRetryValuesCreate.
          */
         public CATIAPIAppointmentRetryConfigValueResultList AppointmentRetryValuesUpdate(CATIAPIAppointmentRetryConfigValueParameterList body) throws ApiException
         {

    
            CATIAPIAppointmentRetryConfigValueResultList aCATIAPIAppointmentRetryConfigValueResultList = null;
            
            String APIURL = AppointmentRetryValuesUpdateURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPIAppointmentRetryConfigValueResultList = aGson.fromJson(responseJsonString, CATIAPIAppointmentRetryConfigValueResultList.class);
                return (aCATIAPIAppointmentRetryConfigValueResultList);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String AppointmentRetryValuesReadBaseURL = "/webcati/v1/normal/a/AppointmentRetryValuesRead?sessionID=";

   public String AppointmentRetryValuesReadURL()
   {
            return (BaseURL + AppointmentRetryValuesReadBaseURL + RequestSessionID);
   }




         /**
          * Reads with the study-oriented paged request.
          */
         public CATIAPIAppointmentRetryConfigValueResultList AppointmentRetryValuesRead(CATIAPIPagedRequestStudyOrientedList body) throws ApiException
         {

    
            CATIAPIAppointmentRetryConfigValueResultList aCATIAPIAppointmentRetryConfigValueResultList = null;
            
            String APIURL = AppointmentRetryValuesReadURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPIAppointmentRetryConfigValueResultList = aGson.fromJson(responseJsonString, CATIAPIAppointmentRetryConfigValueResultList.class);
                return (aCATIAPIAppointmentRetryConfigValueResultList);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

   public static String AppointmentOverviewBaseURL = "/webcati/v1/memory/a/AppointmentOverview?sessionID=";

   public String AppointmentOverviewURL()
   {
            return (BaseURL + AppointmentOverviewBaseURL + RequestSessionID);
   }

        /**
         * Posts a CATIAPIAppointmentOverviewRequest to a memory-segment path and parses a
         * CATIAPIAppointmentOverviewEntryResultList.
         */
        public CATIAPIAppointmentOverviewEntryResultList AppointmentOverview(CATIAPIAppointmentOverviewRequest body) throws ApiException
        {
            CATIAPIAppointmentOverviewEntryResultList aCATIAPIAppointmentOverviewEntryResultList = null;

            String APIURL = AppointmentOverviewURL();
            String postbody = aGson.toJson(body);
            String responseJsonString = CallAPI(APIURL, "POST", postbody);
            try
            {
                aCATIAPIAppointmentOverviewEntryResultList = aGson.fromJson(responseJsonString, CATIAPIAppointmentOverviewEntryResultList.class);
                return (aCATIAPIAppointmentOverviewEntryResultList);
            }
            catch(Exception ex)
            {
                throw new ApiException(ex);
            }
        }

    public static String AddressImportBaseURL = "/webcati/v1/normal/a/AddressImport?sessionID=";

    public String AddressImportURL() {
        return BaseURL + AddressImportBaseURL + RequestSessionID;
    }








    /**
     * Sends a CATIAPIFileLocation and parses a general result. AddressImportBG takes the same
     * input but returns a CATIAPILongTaskResultList, the type TaskListRead also returns.
     */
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

    /**
     * Posts a CATIAPIAddressFieldRoleParameterList to a memory-segment path and parses a
     * CATIAPIAddressFieldRoleResultList.
     */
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

    /**
     * Reads with the study-oriented paged request and parses the same role list type that
     * AddressRolesListUpdate returns.
     */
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

    /**
     * Queue Create, Update and Read parse a CATIAPIAddressQueueResultList. Create, Destroy and
     * Update take a CATIAPIAddressQueueParameterList.
     */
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

    /**
     * Same parameter list as AddressQueuesListCreate; only a general result.
     */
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

    /**
     * Same types as AddressQueuesListCreate; the path alone separates them.
     */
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

    /**
     * Reads with the study-oriented paged request. AddressCurrentQueue returns the same
     * CATIAPIAddressQueueResultList type.
     */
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

    /**
     * Posts a CATIAPIAddressQueueObject to a memory-segment path and parses a
     * CATIAPIAddressMergerResultList. AddressMergeBG takes the same input but returns a
     * CATIAPILongTaskResultList.
     */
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

    /**
     * Same CATIAPIAddressQueueObject input as AddressMerge; only a general result comes back.
     */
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

    /**
     * Posts a CATIAPIParameterMoveQMembership and parses a general result. The filter variants
     * further down take a different request type.
     */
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

    /**
     * Uses a long-segment path; the filter variant AddressScheduleQueueMembershipWithFilter uses
     * memory and returns a string result instead.
     */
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

    /**
     * Posts a CATIAPIParamaterAddressQueueRequest, with the type name exactly as declared, and
     * parses a CATIAPIAddressQueueMembershipResultList.
     */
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

    /**
     * Membership Create, Update and Read all parse a CATIAPIAddressQueueMembershipResultList.
     * Create and Update take a CATIAPIAddressQueueMembershipParameterList.
     */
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

    /**
     * Same types as AddressQueueMembershipListCreate.
     */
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

    /**
     * Reads with a CATIAPIPRAddressQueueMembershipList request.
     */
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

    /**
     * Posts a CATIAPIParameterStudyWithNumber and parses a membership result list.
     * AddressEnhancedRequestWithDialer takes the same types on a long-segment path.
     */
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

    /**
     * User-assignment Create and Read parse a CATIAPIAddressQueueUserMembershipResultList. Create
     * and Destroy take the matching parameter list.
     */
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

    /**
     * Same parameter list as AddressQueueUserListCreate; only a general result.
     */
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

    /**
     * Reads with a CATIAPIPRAddressQueueOrientedList, the same request type that
     * AddressScheduleQueueMembershipWithFilter sends.
     */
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

    /**
     * Posts a CATIAPIGeneralStudy to a long-segment path and parses a CATIAPIStringResult, so the
     * statistic arrives inside one string field.
     */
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

    /**
     * Posts a CATIAPIAddressQueueMembershipRecordDataParameterList and parses a
     * CATIAPIAddressQueueMembershipRecordDataResultList, the type AddressSingleRecordRead also
     * returns.
     */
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

    /**
     * Reads with a CATIAPIPRAddressQueueMembershipRecordDataList request.
     */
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
    /**
     * Same construction as AddressEnhancedRequestURL but with the long segment and a different
     * operation name.
     */
    public String AddressEnhancedRequestWithDialerURL() {
        return BaseURL + AddressEnhancedRequestWithDialerBaseURL + RequestSessionID;
    }




	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIParameterStudyWithNumber as backend model
	/// </summary>
	/// @param body: CATIAPIParameterStudyWithNumber
	/// @return CATIAPIAddressQueueMembershipResultList	 
	public CATIAPIAddressQueueMembershipResultList AddressEnhancedRequestWithDialer(CATIAPIParameterStudyWithNumber body) throws ApiException {
				 																			
        CATIAPIAddressQueueMembershipResultList aCATIAPIAddressQueueMembershipResultList = null;
        
        // The CallAPI result is taken before the block below, so a failure there leaves this
        // method before any parsing starts.
        String responseJsonString = CallAPI(AddressEnhancedRequestWithDialerURL(),"POST",aGson.toJson(body));		
        { 
            // The braces around this try form a plain statement block with no condition, so it
            // runs every time and adds only a scope.
            try {
                aCATIAPIAddressQueueMembershipResultList = 
                        (CATIAPIAddressQueueMembershipResultList)
                            aGson.fromJson(responseJsonString,CATIAPIAddressQueueMembershipResultList.class);
            }
            catch ( Exception e) {
                throw new ApiException(e); 
            } 
        } 
       
    
        return aCATIAPIAddressQueueMembershipResultList;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIParameterQueueMembershipUpdateFromDialer as backend model
	/// </summary>
	/// @param CATIAPIParameterQueueMembershipUpdateFromDialer body
	/// @return CATIAPIGeneralResult aCATIAPIGeneralResult

public static String AddressUpdateFromDialerBaseURL = "/webcati/v1/normal/a/AddressUpdateFromDialer?sessionID=";

    // Method to return AddressUpdateFromDialer URL
    public String AddressUpdateFromDialerURL() {
		return BaseURL + AddressUpdateFromDialerBaseURL + RequestSessionID;
    }

	 /**
	  * Posts a CATIAPIParameterQueueMembershipUpdateFromDialer and parses a general result.
	  */
	 public CATIAPIGeneralResult AddressUpdateFromDialer(CATIAPIParameterQueueMembershipUpdateFromDialer body) throws ApiException{
			    
		CATIAPIGeneralResult aCATIAPIGeneralResult = null;

        String responseJsonString = CallAPI(AddressUpdateFromDialerURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPIGeneralResult = (CATIAPIGeneralResult)aGson.fromJson(responseJsonString,CATIAPIGeneralResult.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPIGeneralResult;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIPRAddressMoveViaFilterList as backend model
	/// </summary>
	/// @param CATIAPIPRAddressMoveViaFilterList body
	/// @return CATIAPIStringResult aCATIAPIStringResult

public static String AddressMoveQueueMembershipWithFilterBaseURL = "/webcati/v1/memory/a/AddressMoveQueueMembershipWithFilter?sessionID=";

    // Method to return AddressMoveQueueMembershipWithFilter URL
    public String AddressMoveQueueMembershipWithFilterURL() {
		return BaseURL + AddressMoveQueueMembershipWithFilterBaseURL + RequestSessionID;
    }

	 /**
	  * Posts a CATIAPIPRAddressMoveViaFilterList to a memory-segment path and parses a
	  * CATIAPIStringResult. AddressMoveQueueMembershipWithFilterBG takes the same input but
	  * returns a long-task list.
	  */
	 public CATIAPIStringResult AddressMoveQueueMembershipWithFilter(CATIAPIPRAddressMoveViaFilterList body) throws ApiException{
			    
		CATIAPIStringResult aCATIAPIStringResult = null;

        String responseJsonString = CallAPI(AddressMoveQueueMembershipWithFilterURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPIStringResult = (CATIAPIStringResult)aGson.fromJson(responseJsonString,CATIAPIStringResult.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPIStringResult;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIPRAddressQueueOrientedList as backend model
	/// </summary>
	/// @param CATIAPIPRAddressQueueOrientedList body
	/// @return CATIAPIStringResult aCATIAPIStringResult

public static String AddressScheduleQueueMembershipWithFilterBaseURL = "/webcati/v1/memory/a/AddressScheduleQueueMembershipWithFilter?sessionID=";

    // Method to return AddressScheduleQueueMembershipWithFilter URL
    public String AddressScheduleQueueMembershipWithFilterURL() {
		return BaseURL + AddressScheduleQueueMembershipWithFilterBaseURL + RequestSessionID;
    }

	 /**
	  * Sends a CATIAPIPRAddressQueueOrientedList, the request type AddressQueueUserListRead also
	  * uses, and parses a string result.
	  */
	 public CATIAPIStringResult AddressScheduleQueueMembershipWithFilter(CATIAPIPRAddressQueueOrientedList body) throws ApiException{
			    
		CATIAPIStringResult aCATIAPIStringResult = null;

        String responseJsonString = CallAPI(AddressScheduleQueueMembershipWithFilterURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPIStringResult = (CATIAPIStringResult)aGson.fromJson(responseJsonString,CATIAPIStringResult.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPIStringResult;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIParameterAddressExport as backend model
	/// </summary>
	/// @param CATIAPIParameterAddressExport body
	/// @return CATIAPIStringResult aCATIAPIStringResult

public static String AddressExportBaseURL = "/webcati/v1/memory/a/AddressExport?sessionID=";

    // Method to return AddressExport URL
    public String AddressExportURL() {
		return BaseURL + AddressExportBaseURL + RequestSessionID;
    }

	 /**
	  * Posts a CATIAPIParameterAddressExport to a memory-segment path and parses a
	  * CATIAPIStringResult.
	  */
	 public CATIAPIStringResult AddressExport(CATIAPIParameterAddressExport body) throws ApiException{
			    
		CATIAPIStringResult aCATIAPIStringResult = null;

        String responseJsonString = CallAPI(AddressExportURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPIStringResult = (CATIAPIStringResult)aGson.fromJson(responseJsonString,CATIAPIStringResult.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPIStringResult;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIPRAddressInUseListQuery as backend model
	/// </summary>
	/// @param CATIAPIPRAddressInUseListQuery body
	/// @return CATIAPIAddressQueueMembershipResultList aCATIAPIAddressQueueMembershipResultList

public static String AddressQueueInUseMembershipListReadBaseURL = "/webcati/v1/normal/a/AddressQueueInUseMembershipListRead?sessionID=";

    // Method to return AddressQueueInUseMembershipListRead URL
    public String AddressQueueInUseMembershipListReadURL() {
		return BaseURL + AddressQueueInUseMembershipListReadBaseURL + RequestSessionID;
    }

	 /**
	  * Reads with a CATIAPIPRAddressInUseListQuery and parses the same membership list type as
	  * AddressQueueMembershipListRead.
	  */
	 public CATIAPIAddressQueueMembershipResultList AddressQueueInUseMembershipListRead(CATIAPIPRAddressInUseListQuery body) throws ApiException{
			    
		CATIAPIAddressQueueMembershipResultList aCATIAPIAddressQueueMembershipResultList = null;

        String responseJsonString = CallAPI(AddressQueueInUseMembershipListReadURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPIAddressQueueMembershipResultList = (CATIAPIAddressQueueMembershipResultList)aGson.fromJson(responseJsonString,CATIAPIAddressQueueMembershipResultList.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPIAddressQueueMembershipResultList;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIPagedRequestStudyOrientedList as backend model
	/// </summary>
	/// @param CATIAPIPagedRequestStudyOrientedList body
	/// @return CATIAPIAddressMergerResultList aCATIAPIAddressMergerResultList

public static String AddressMergerListReadBaseURL = "/webcati/v1/normal/a/AddressMergerListRead?sessionID=";

    // Method to return AddressMergerListRead URL
    public String AddressMergerListReadURL() {
		return BaseURL + AddressMergerListReadBaseURL + RequestSessionID;
    }

	 /**
	  * Reads with the study-oriented paged request and parses a CATIAPIAddressMergerResultList,
	  * the type AddressMerge returns.
	  */
	 public CATIAPIAddressMergerResultList AddressMergerListRead(CATIAPIPagedRequestStudyOrientedList body) throws ApiException{
			    
		CATIAPIAddressMergerResultList aCATIAPIAddressMergerResultList = null;

        String responseJsonString = CallAPI(AddressMergerListReadURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPIAddressMergerResultList = (CATIAPIAddressMergerResultList)aGson.fromJson(responseJsonString,CATIAPIAddressMergerResultList.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPIAddressMergerResultList;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIAddressMergerParameterList as backend model
	/// </summary>
	/// @param CATIAPIAddressMergerParameterList body
	/// @return CATIAPILongTaskResultList aCATIAPILongTaskResultList

public static String AddressRemoveMergerBGBaseURL = "/webcati/v1/memory/a/AddressRemoveMergerBG?sessionID=";

    // Method to return AddressRemoveMergerBG URL
    public String AddressRemoveMergerBGURL() {
		return BaseURL + AddressRemoveMergerBGBaseURL + RequestSessionID;
    }

	 /**
	  * Posts a CATIAPIAddressMergerParameterList to a memory-segment path and parses a
	  * CATIAPILongTaskResultList, even though the other BG calls here use the normal segment.
	  */
	 public CATIAPILongTaskResultList AddressRemoveMergerBG(CATIAPIAddressMergerParameterList body) throws ApiException{
			    
		CATIAPILongTaskResultList aCATIAPILongTaskResultList = null;

        String responseJsonString = CallAPI(AddressRemoveMergerBGURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPILongTaskResultList = (CATIAPILongTaskResultList)aGson.fromJson(responseJsonString,CATIAPILongTaskResultList.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPILongTaskResultList;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIUpdateColumnsFromFile as backend model
	/// </summary>
	/// @param CATIAPIUpdateColumnsFromFile body
	/// @return CATIAPIGeneralResult aCATIAPIGeneralResult

public static String AddressUpdateBaseURL = "/webcati/v1/memory/a/AddressUpdate?sessionID=";

    // Method to return AddressUpdate URL
    public String AddressUpdateURL() {
		return BaseURL + AddressUpdateBaseURL + RequestSessionID;
    }

	 /**
	  * Posts a CATIAPIUpdateColumnsFromFile to a memory-segment path and parses a general result.
	  */
	 public CATIAPIGeneralResult AddressUpdate(CATIAPIUpdateColumnsFromFile body) throws ApiException{
			    
		CATIAPIGeneralResult aCATIAPIGeneralResult = null;

        String responseJsonString = CallAPI(AddressUpdateURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPIGeneralResult = (CATIAPIGeneralResult)aGson.fromJson(responseJsonString,CATIAPIGeneralResult.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPIGeneralResult;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIParameterResetAllPauseAndRefresh as backend model
	/// </summary>
	/// @param CATIAPIParameterResetAllPauseAndRefresh body
	/// @return CATIAPIGeneralResult aCATIAPIGeneralResult

public static String AddressResetAllPauseAndAllFreshBaseURL = "/webcati/v1/memory/a/AddressResetAllPauseAndAllFresh?sessionID=";

    // Method to return AddressResetAllPauseAndAllFresh URL
    public String AddressResetAllPauseAndAllFreshURL() {
		return BaseURL + AddressResetAllPauseAndAllFreshBaseURL + RequestSessionID;
    }

	 /**
	  * Posts a CATIAPIParameterResetAllPauseAndRefresh and parses a general result.
	  */
	 public CATIAPIGeneralResult AddressResetAllPauseAndAllFresh(CATIAPIParameterResetAllPauseAndRefresh body) throws ApiException{
			    
		CATIAPIGeneralResult aCATIAPIGeneralResult = null;

        String responseJsonString = CallAPI(AddressResetAllPauseAndAllFreshURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPIGeneralResult = (CATIAPIGeneralResult)aGson.fromJson(responseJsonString,CATIAPIGeneralResult.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPIGeneralResult;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIPRAddressFreshMoveViaFilter as backend model
	/// </summary>
	/// @param CATIAPIPRAddressFreshMoveViaFilter body
	/// @return CATIAPIGeneralResult aCATIAPIGeneralResult

public static String AddressMoveQueueFreshMembershipWithFilterBaseURL = "/webcati/v1/memory/a/AddressMoveQueueFreshMembershipWithFilter?sessionID=";

    // Method to return AddressMoveQueueFreshMembershipWithFilter URL
    public String AddressMoveQueueFreshMembershipWithFilterURL() {
		return BaseURL + AddressMoveQueueFreshMembershipWithFilterBaseURL + RequestSessionID;
    }

	 /**
	  * Posts a CATIAPIPRAddressFreshMoveViaFilter and parses a general result, unlike
	  * AddressMoveQueueMembershipWithFilter, which returns a string result.
	  */
	 public CATIAPIGeneralResult AddressMoveQueueFreshMembershipWithFilter(CATIAPIPRAddressFreshMoveViaFilter body) throws ApiException{
			    
		CATIAPIGeneralResult aCATIAPIGeneralResult = null;

        String responseJsonString = CallAPI(AddressMoveQueueFreshMembershipWithFilterURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPIGeneralResult = (CATIAPIGeneralResult)aGson.fromJson(responseJsonString,CATIAPIGeneralResult.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPIGeneralResult;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIParameterStudyQueueIDList as backend model
	/// </summary>
	/// @param CATIAPIParameterStudyQueueIDList body
	/// @return CATIAPIQueueAddressDistribution aCATIAPIQueueAddressDistribution

public static String AddressQueueDistributionBaseURL = "/webcati/v1/long/a/AddressQueueDistribution?sessionID=";

    // Method to return AddressQueueDistribution URL
    public String AddressQueueDistributionURL() {
		return BaseURL + AddressQueueDistributionBaseURL + RequestSessionID;
    }

	 /**
	  * Posts a CATIAPIParameterStudyQueueIDList to a long-segment path and parses a single
	  * CATIAPIQueueAddressDistribution object.
	  */
	 public CATIAPIQueueAddressDistribution AddressQueueDistribution(CATIAPIParameterStudyQueueIDList body) throws ApiException{
			    
		CATIAPIQueueAddressDistribution aCATIAPIQueueAddressDistribution = null;

        String responseJsonString = CallAPI(AddressQueueDistributionURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPIQueueAddressDistribution = (CATIAPIQueueAddressDistribution)aGson.fromJson(responseJsonString,CATIAPIQueueAddressDistribution.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPIQueueAddressDistribution;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIParameterFindAQM as backend model
	/// </summary>
	/// @param CATIAPIParameterFindAQM body
	/// @return CATIAPIAddressQueueResultList aCATIAPIAddressQueueResultList

public static String AddressCurrentQueueBaseURL = "/webcati/v1/normal/a/AddressCurrentQueue?sessionID=";

    // Method to return AddressCurrentQueue URL
    public String AddressCurrentQueueURL() {
		return BaseURL + AddressCurrentQueueBaseURL + RequestSessionID;
    }

	 /**
	  * Posts a CATIAPIParameterFindAQM and parses the same queue list type that
	  * AddressQueuesListRead returns.
	  */
	 public CATIAPIAddressQueueResultList AddressCurrentQueue(CATIAPIParameterFindAQM body) throws ApiException{
			    
		CATIAPIAddressQueueResultList aCATIAPIAddressQueueResultList = null;

        String responseJsonString = CallAPI(AddressCurrentQueueURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPIAddressQueueResultList = (CATIAPIAddressQueueResultList)aGson.fromJson(responseJsonString,CATIAPIAddressQueueResultList.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPIAddressQueueResultList;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPICaseIDNameSpaceParameterList
	/// </summary>
	/// @param CATIAPICaseIDNameSpaceParameterList body
	/// @return CATIAPICaseIDNameSpaceResultList aCATIAPICaseIDNameSpaceResultList

public static String AddressCaseIDNameSpaceListCreateBaseURL = "/webcati/v1/normal/a/AddressCaseIDNameSpaceListCreate?sessionID=";

    // Method to return AddressCaseIDNameSpaceListCreate URL
    public String AddressCaseIDNameSpaceListCreateURL() {
		return BaseURL + AddressCaseIDNameSpaceListCreateBaseURL + RequestSessionID;
    }

	 /**
	  * Case-ID namespace Create, Update and Read parse a CATIAPICaseIDNameSpaceResultList. Create,
	  * Destroy and Update take a CATIAPICaseIDNameSpaceParameterList.
	  */
	 public CATIAPICaseIDNameSpaceResultList AddressCaseIDNameSpaceListCreate(CATIAPICaseIDNameSpaceParameterList body) throws ApiException{
			    
		CATIAPICaseIDNameSpaceResultList aCATIAPICaseIDNameSpaceResultList = null;

        String responseJsonString = CallAPI(AddressCaseIDNameSpaceListCreateURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPICaseIDNameSpaceResultList = (CATIAPICaseIDNameSpaceResultList)aGson.fromJson(responseJsonString,CATIAPICaseIDNameSpaceResultList.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPICaseIDNameSpaceResultList;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPICaseIDNameSpaceParameterList
	/// </summary>
	/// @param CATIAPICaseIDNameSpaceParameterList body
	/// @return CATIAPIGeneralResult aCATIAPIGeneralResult

public static String AddressCaseIDNameSpaceListDestroyBaseURL = "/webcati/v1/normal/a/AddressCaseIDNameSpaceListDestroy?sessionID=";

    // Method to return AddressCaseIDNameSpaceListDestroy URL
    public String AddressCaseIDNameSpaceListDestroyURL() {
		return BaseURL + AddressCaseIDNameSpaceListDestroyBaseURL + RequestSessionID;
    }

	 /**
	  * Same parameter list as the namespace create; only a general result.
	  */
	 public CATIAPIGeneralResult AddressCaseIDNameSpaceListDestroy(CATIAPICaseIDNameSpaceParameterList body) throws ApiException{
			    
		CATIAPIGeneralResult aCATIAPIGeneralResult = null;

        String responseJsonString = CallAPI(AddressCaseIDNameSpaceListDestroyURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPIGeneralResult = (CATIAPIGeneralResult)aGson.fromJson(responseJsonString,CATIAPIGeneralResult.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPIGeneralResult;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPICaseIDNameSpaceParameterList
	/// </summary>
	/// @param CATIAPICaseIDNameSpaceParameterList body
	/// @return CATIAPICaseIDNameSpaceResultList aCATIAPICaseIDNameSpaceResultList

public static String AddressCaseIDNameSpaceListUpdateBaseURL = "/webcati/v1/normal/a/AddressCaseIDNameSpaceListUpdate?sessionID=";

    // Method to return AddressCaseIDNameSpaceListUpdate URL
    public String AddressCaseIDNameSpaceListUpdateURL() {
		return BaseURL + AddressCaseIDNameSpaceListUpdateBaseURL + RequestSessionID;
    }

	 /**
	  * Same types as AddressCaseIDNameSpaceListCreate.
	  */
	 public CATIAPICaseIDNameSpaceResultList AddressCaseIDNameSpaceListUpdate(CATIAPICaseIDNameSpaceParameterList body) throws ApiException{
			    
		CATIAPICaseIDNameSpaceResultList aCATIAPICaseIDNameSpaceResultList = null;

        String responseJsonString = CallAPI(AddressCaseIDNameSpaceListUpdateURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPICaseIDNameSpaceResultList = (CATIAPICaseIDNameSpaceResultList)aGson.fromJson(responseJsonString,CATIAPICaseIDNameSpaceResultList.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPICaseIDNameSpaceResultList;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIPagedRequestCustomerList as backend model
	/// </summary>
	/// @param CATIAPIPagedRequestCustomerList body
	/// @return CATIAPICaseIDNameSpaceResultList aCATIAPICaseIDNameSpaceResultList

public static String AddressCaseIDNameSpaceListReadBaseURL = "/webcati/v1/normal/a/AddressCaseIDNameSpaceListRead?sessionID=";

    // Method to return AddressCaseIDNameSpaceListRead URL
    public String AddressCaseIDNameSpaceListReadURL() {
		return BaseURL + AddressCaseIDNameSpaceListReadBaseURL + RequestSessionID;
    }

	 /**
	  * Reads with a CATIAPIPagedRequestCustomerList, the same request type that CustomerListRead
	  * sends.
	  */
	 public CATIAPICaseIDNameSpaceResultList AddressCaseIDNameSpaceListRead(CATIAPIPagedRequestCustomerList body) throws ApiException{
			    
		CATIAPICaseIDNameSpaceResultList aCATIAPICaseIDNameSpaceResultList = null;

        String responseJsonString = CallAPI(AddressCaseIDNameSpaceListReadURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPICaseIDNameSpaceResultList = (CATIAPICaseIDNameSpaceResultList)aGson.fromJson(responseJsonString,CATIAPICaseIDNameSpaceResultList.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPICaseIDNameSpaceResultList;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIParameterAddressSearch as backend model
	/// </summary>
	/// @param CATIAPIParameterAddressSearch body
	/// @return CATIAPIAddressQueueMembershipResultList aCATIAPIAddressQueueMembershipResultList

public static String AddressSearchBaseURL = "/webcati/v1/long/a/AddressSearch?sessionID=";

    // Method to return AddressSearch URL
    public String AddressSearchURL() {
		return BaseURL + AddressSearchBaseURL + RequestSessionID;
    }

	 /**
	  * Posts a CATIAPIParameterAddressSearch to a long-segment path and parses a membership result
	  * list.
	  */
	 public CATIAPIAddressQueueMembershipResultList AddressSearch(CATIAPIParameterAddressSearch body) throws ApiException{
			    
		CATIAPIAddressQueueMembershipResultList aCATIAPIAddressQueueMembershipResultList = null;

        String responseJsonString = CallAPI(AddressSearchURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPIAddressQueueMembershipResultList = (CATIAPIAddressQueueMembershipResultList)aGson.fromJson(responseJsonString,CATIAPIAddressQueueMembershipResultList.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPIAddressQueueMembershipResultList;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIAddressQueueObject as backend model
	/// </summary>
	/// @param CATIAPIAddressQueueObject body
	/// @return CATIAPILongTaskResultList aCATIAPILongTaskResultList

public static String AddressMergeBGBaseURL = "/webcati/v1/normal/a/AddressMergeBG?sessionID=";

    // Method to return AddressMergeBG URL
    public String AddressMergeBGURL() {
		return BaseURL + AddressMergeBGBaseURL + RequestSessionID;
    }

	 /**
	  * Same input as AddressMerge, but parses a CATIAPILongTaskResultList, the type TaskListRead
	  * and TaskListDestroy work with.
	  */
	 public CATIAPILongTaskResultList AddressMergeBG(CATIAPIAddressQueueObject body) throws ApiException{
			    
		CATIAPILongTaskResultList aCATIAPILongTaskResultList = null;

        String responseJsonString = CallAPI(AddressMergeBGURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPILongTaskResultList = (CATIAPILongTaskResultList)aGson.fromJson(responseJsonString,CATIAPILongTaskResultList.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPILongTaskResultList;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIAddressQueueObject as backend model
	/// </summary>
	/// @param CATIAPIAddressQueueObject body
	/// @return CATIAPILongTaskResultList aCATIAPILongTaskResultList

public static String AddressQueueMoveBackAddressesBGBaseURL = "/webcati/v1/normal/a/AddressQueueMoveBackAddressesBG?sessionID=";

    // Method to return AddressQueueMoveBackAddressesBG URL
    public String AddressQueueMoveBackAddressesBGURL() {
		return BaseURL + AddressQueueMoveBackAddressesBGBaseURL + RequestSessionID;
    }

	 /**
	  * Posts a CATIAPIAddressQueueObject and parses a long-task list.
	  */
	 public CATIAPILongTaskResultList AddressQueueMoveBackAddressesBG(CATIAPIAddressQueueObject body) throws ApiException{
			    
		CATIAPILongTaskResultList aCATIAPILongTaskResultList = null;

        String responseJsonString = CallAPI(AddressQueueMoveBackAddressesBGURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPILongTaskResultList = (CATIAPILongTaskResultList)aGson.fromJson(responseJsonString,CATIAPILongTaskResultList.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPILongTaskResultList;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIPRAddressMoveViaFilterList as backend model
	/// </summary>
	/// @param CATIAPIPRAddressMoveViaFilterList body
	/// @return CATIAPILongTaskResultList aCATIAPILongTaskResultList

public static String AddressMoveQueueMembershipWithFilterBGBaseURL = "/webcati/v1/normal/a/AddressMoveQueueMembershipWithFilterBG?sessionID=";

    // Method to return AddressMoveQueueMembershipWithFilterBG URL
    public String AddressMoveQueueMembershipWithFilterBGURL() {
		return BaseURL + AddressMoveQueueMembershipWithFilterBGBaseURL + RequestSessionID;
    }

	 /**
	  * Same input as AddressMoveQueueMembershipWithFilter; parses a long-task list instead of a
	  * string result.
	  */
	 public CATIAPILongTaskResultList AddressMoveQueueMembershipWithFilterBG(CATIAPIPRAddressMoveViaFilterList body) throws ApiException{
			    
		CATIAPILongTaskResultList aCATIAPILongTaskResultList = null;

        String responseJsonString = CallAPI(AddressMoveQueueMembershipWithFilterBGURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPILongTaskResultList = (CATIAPILongTaskResultList)aGson.fromJson(responseJsonString,CATIAPILongTaskResultList.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPILongTaskResultList;
	}


	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIFileLocation as backend model
	/// </summary>
	/// @param CATIAPIFileLocation body
	/// @return CATIAPILongTaskResultList aCATIAPILongTaskResultList

public static String AddressImportBGBaseURL = "/webcati/v1/normal/a/AddressImportBG?sessionID=";

    // Method to return AddressImportBG URL
    public String AddressImportBGURL() {
		return BaseURL + AddressImportBGBaseURL + RequestSessionID;
    }

	 /**
	  * Same CATIAPIFileLocation input as AddressImport; parses a long-task list instead of a
	  * general result.
	  */
	 public CATIAPILongTaskResultList AddressImportBG(CATIAPIFileLocation body) throws ApiException{
			    
		CATIAPILongTaskResultList aCATIAPILongTaskResultList = null;

        String responseJsonString = CallAPI(AddressImportBGURL(),"POST",aGson.toJson(body));		
        {
            try {
            	aCATIAPILongTaskResultList = (CATIAPILongTaskResultList)aGson.fromJson(responseJsonString,CATIAPILongTaskResultList.class);
            }
            catch ( Exception e) { throw new ApiException(e); } 
        } 
       
        return aCATIAPILongTaskResultList;
	}


/**
 * Unlike most names in this class, the prequota names start with a lower-case letter; method and
 * URL names follow the same spelling, so callers must match it exactly.
 */
public static String studyPrequotaListUpdateBaseURL = "/webcati/v1/normal/a/studyPrequotaListUpdate?sessionID=";

    // Method to return studyPrequotaListUpdate URL
    public String studyPrequotaListUpdateURL() {
		return BaseURL + studyPrequotaListUpdateBaseURL + RequestSessionID;
    }




	/**
	 * Posts a CATIAPIStudyPreQuotaParameterList and parses a CATIAPIStudyPreQuotaResultList, the
	 * type studyPrequotaListRead also returns. The return sits inside the try, but the catch
	 * always throws, so the method ends in one of those two ways.
	 */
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

	/**
	 * Reads with the study-oriented paged request.
	 */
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

	/**
	 * Cell Create, Update and Read parse a CATIAPIStudyPreQuotaCellResultList. Create, Destroy and
	 * Update take a CATIAPIStudyPreQuotaCellParameterList.
	 */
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

	/**
	 * Same parameter list as the cell create; only a general result.
	 */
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

	/**
	 * Same types as studyPrequotaCellListCreate.
	 */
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

	/**
	 * Reads with a CATIAPIPRStudyPrequotaList request.
	 */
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

	/**
	 * Posts a CATIAPIPrequotaCellImport and parses a general result.
	 */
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

	/**
	 * Sends a CATIAPIFileLocation, the same type StudyPrequotaExportCounters sends, so the path
	 * alone picks import or export.
	 */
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

	/**
	 * Posts a CATIAPIParameterStudyObject to a long-segment path and parses a single
	 * CATIAPIStudyPrequotaExitCodeDistribution.
	 */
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

	/**
	 * Same input type and general result as studyPrequotaImportCounters.
	 */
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

	/**
	 * Takes the same cell parameter list as the cell calls above but on a long-segment path, and
	 * returns the cell result list.
	 */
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

	/**
	 * Reads with the study-oriented paged request on a long-segment path.
	 */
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

	/**
	 * Posts a null body and parses a CATIAPIUserResultList, so the user is named only by
	 * RequestSessionID in the URL.
	 */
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

	/**
	 * User Create, Update and Read parse a CATIAPIUserResultList. Create, Destroy and Update take
	 * a CATIAPIUserParameterList.
	 */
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

	/**
	 * Same parameter list as UserListCreate; only a general result.
	 */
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

	/**
	 * Same types as UserListCreate and as CustomerUserListUpdate; only the path differs.
	 */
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

	/**
	 * Reads with a CATIAPIPagedRequestUserList.
	 */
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

	/**
	 * Posts a CATIAPIFileLocation to a long-segment path and parses a CATIAPIIntegerResult.
	 */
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

	/**
	 * Same input and result types as ImportUserList, but on a normal-segment path.
	 */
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

	/**
	 * Help-request Create and Read parse a CATIAPIHelpRequestResultList. Create and Destroy take a
	 * CATIAPIHelpRequestParameterList.
	 */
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

	/**
	 * Same parameter list as HelpRequestListCreate; only a general result.
	 */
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

	/**
	 * Reads with a customer-oriented paged request.
	 */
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

	/**
	 * Posts a CATIAPIParameterCustomerWithNumber and parses a CATIAPIIntegerResult.
	 */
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



   // The request SessionID

    /**
     * Terminate long tasks requested.
     * 
     * @param body
     * @return CATIAPIGeneralResult -General result - Success
     * @throws ApiException
     */
    public CATIAPIGeneralResult TaskListDestroy(CATIAPILongTaskParameterList body) throws ApiException
    {
        // Posts a CATIAPILongTaskParameterList and parses a general result; the long-task lists
        // come back from the BG calls and from TaskListRead.
        CATIAPIGeneralResult aCATIAPIGeneralResult = null;
        // Holds the URL in a local before the call; it is computed once, so a field change during
        // the call has no effect on it.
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
    /**
     * The line breaks only spread the concatenation; the result is BaseURL, then the path, then
     * RequestSessionID, as in every other builder.
     */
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
        // Reads with a CATIAPIPRTaskQueues request and parses a CATIAPILongTaskResultList.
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
        // Posts a null body and parses a general result.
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
        // Posts a null body and parses a CATIAPILongTaskResultList, the same type the BG calls
        // return.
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
        // Configuration-value Create, Update and Read parse a
        // CATIAPIApplicationConfigurationValueResultList. Create, Destroy and Update take the
        // matching parameter list.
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
        // Same parameter list as ApplicationConfigurationValuesCreate; only a general result.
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
        // Same types as ApplicationConfigurationValuesCreate.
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
        // Reads with a CATIAPIPRApplicationCfgValuesList request.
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
        // Reads with a customer-oriented paged request but parses a
        // CATIAPIApplicationConfigurationResultList, a different type from the value list above.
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
        // Posts a CATIAPIBlackListFile to a memory-segment path and parses a general result.
        // BLExport takes the same type but returns a string result.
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
        // Sends a CATIAPIBlackListItem, the same body type as BLAddItem and BLRemoveItem, and
        // parses a CATIAPIBooleanResult.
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
        // Posts a CATIAPIBlackListParameter and parses a general result.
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
        // Same CATIAPIBlackListFile input as BLImport, on a long-segment path, returning a
        // CATIAPIStringResult.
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
        // Sends a CATIAPIParameterCustomerObject and parses a CATIAPIBooleanResult;
        // BLManagerEnable sets the state through a different body type.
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
        // Posts a CATIAPIBlackListState and parses a general result.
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
        // Posts a CATIAPIBlackListEnhancedCheck to a long-segment path and parses a
        // CATIAPIStringResult.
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
        // Blacklist Create, Update and Read parse a CATIAPIBlackListResultList. Create, Destroy
        // and Update take a CATIAPIBlackListParameterList.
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
        // Same parameter list as BLListCreate; only a general result.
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
        // Same types as BLListCreate.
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
        // Reads with a customer-oriented paged request.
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
        // Same CATIAPIBlackListItem body as BLHasNumber and BLRemoveItem; parses a general result.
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
        // Same body type as BLAddItem; only the path differs.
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
        // Study Create, Update and Read parse a CATIAPIGeneralStudyResultList. Create, Destroy and
        // Update take a CATIAPIParameterStudyList.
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
        // Same parameter list as StudyListCreate; only a general result.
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
        // Same types as StudyListCreate.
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



	
	
	/**
	 * Reads with a CATIAPIPagedRequestStudyList. StudyDashboardListRead takes the same request but
	 * returns a CATIAPIStudyAnalyseResultList.
	 */
	public CATIAPIGeneralStudyResultList StudyListRead(CATIAPIPagedRequestStudyList body) throws ApiException
	{	
		// The cast to the result type is what lets var infer a declared type; a bare var x = null
		// does not compile in Java.
		var aCATIAPIGeneralStudyResultList =(CATIAPIGeneralStudyResultList) null;   
		var JSONresponse= CallAPI(StudyListReadURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIGeneralStudyResultList=  (CATIAPIGeneralStudyResultList) aGson.fromJson(JSONresponse,CATIAPIGeneralStudyResultList.class);
			return aCATIAPIGeneralStudyResultList;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String StudyUserListCreateBaseURL ="/webcati/v1/normal/a/StudyUserListCreate?sessionID=";
	public String StudyUserListCreateURL()
	{
		return BaseURL +	StudyUserListCreateBaseURL+RequestSessionID;
	}
	/**
	 * Membership Create, Update and Read parse a CATIAPIStudyMembershipResultList. Create, Destroy
	 * and Update take a CATIAPIParameterStudyMembershipList.
	 */
	public CATIAPIStudyMembershipResultList StudyUserListCreate(CATIAPIParameterStudyMembershipList body) throws ApiException
	{	
		var aCATIAPIStudyMembershipResultList =(CATIAPIStudyMembershipResultList) null;
		var JSONresponse= CallAPI(StudyUserListCreateURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIStudyMembershipResultList=  (CATIAPIStudyMembershipResultList) aGson.fromJson(JSONresponse,CATIAPIStudyMembershipResultList.class);
			return aCATIAPIStudyMembershipResultList;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
		}
			
	}
	
//***************************************************************************
	

	public static String StudyUserListDestroyBaseURL ="/webcati/v1/normal/a/StudyUserListDestroy?sessionID=";
	public String StudyUserListDestroyURL()
	{
		return BaseURL +	StudyUserListDestroyBaseURL+RequestSessionID;
	}
	/**
	 * Same parameter list as StudyUserListCreate; only a general result.
	 */
	public CATIAPIGeneralResult StudyUserListDestroy(CATIAPIParameterStudyMembershipList body) throws ApiException
	{	
		var aCATIAPIGeneralResult =(CATIAPIGeneralResult) null;   
		var JSONresponse= CallAPI(StudyUserListDestroyURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIGeneralResult=  (CATIAPIGeneralResult) aGson.fromJson(JSONresponse,CATIAPIGeneralResult.class);
			return aCATIAPIGeneralResult;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String StudyUserListUpdateBaseURL ="/webcati/v1/normal/a/StudyUserListUpdate?sessionID=";
	public String StudyUserListUpdateURL()
	{
		return BaseURL +	StudyUserListUpdateBaseURL+RequestSessionID;
	}
	/**
	 * Same types as StudyUserListCreate.
	 */
	public CATIAPIStudyMembershipResultList StudyUserListUpdate(CATIAPIParameterStudyMembershipList body) throws ApiException
	{	
		var aCATIAPIStudyMembershipResultList =(CATIAPIStudyMembershipResultList) null;   
		var JSONresponse= CallAPI(StudyUserListUpdateURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIStudyMembershipResultList=  (CATIAPIStudyMembershipResultList) aGson.fromJson(JSONresponse,CATIAPIStudyMembershipResultList.class);
			return aCATIAPIStudyMembershipResultList;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String StudyUserListReadBaseURL ="/webcati/v1/normal/a/StudyUserListRead?sessionID=";
	public String StudyUserListReadURL()
	{
		return BaseURL +	StudyUserListReadBaseURL+RequestSessionID;
	}
	/**
	 * Reads with a CATIAPIPagedRequestStudyUserList.
	 */
	public CATIAPIStudyMembershipResultList StudyUserListRead(CATIAPIPagedRequestStudyUserList body) throws ApiException
	{	
		var aCATIAPIStudyMembershipResultList =(CATIAPIStudyMembershipResultList) null;   
		var JSONresponse= CallAPI(StudyUserListReadURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIStudyMembershipResultList=  (CATIAPIStudyMembershipResultList) aGson.fromJson(JSONresponse,CATIAPIStudyMembershipResultList.class);
			return aCATIAPIStudyMembershipResultList;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String CreateCopiedStudyBaseURL ="/webcati/v1/normal/a/CreateCopiedStudy?sessionID=";
	public String CreateCopiedStudyURL()
	{
		return BaseURL +	CreateCopiedStudyBaseURL+RequestSessionID;
	}
	/**
	 * Posts a CATIAPIParameterStudyCopyObject and parses the same study list type that
	 * StudyListCreate returns.
	 */
	public CATIAPIGeneralStudyResultList CreateCopiedStudy(CATIAPIParameterStudyCopyObject body) throws ApiException
	{	
		var aCATIAPIGeneralStudyResultList =(CATIAPIGeneralStudyResultList) null;   
		var JSONresponse= CallAPI(CreateCopiedStudyURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIGeneralStudyResultList=  (CATIAPIGeneralStudyResultList) aGson.fromJson(JSONresponse,CATIAPIGeneralStudyResultList.class);
			return aCATIAPIGeneralStudyResultList;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String UserStudyListReadBaseURL ="/webcati/v1/normal/a/UserStudyListRead?sessionID=";
	public String UserStudyListReadURL()
	{
		return BaseURL +	UserStudyListReadBaseURL+RequestSessionID;
	}
	/**
	 * Reads with a CATIAPIPRUserStudyList and parses a CATIAPIGeneralStudyResultList.
	 */
	public CATIAPIGeneralStudyResultList UserStudyListRead(CATIAPIPRUserStudyList body) throws ApiException
	{	
		var aCATIAPIGeneralStudyResultList =(CATIAPIGeneralStudyResultList) null;   
		var JSONresponse= CallAPI(UserStudyListReadURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIGeneralStudyResultList=  (CATIAPIGeneralStudyResultList) aGson.fromJson(JSONresponse,CATIAPIGeneralStudyResultList.class);
			return aCATIAPIGeneralStudyResultList;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String StudyButtonsCreateBaseURL ="/webcati/v1/normal/a/StudyButtonsCreate?sessionID=";
	public String StudyButtonsCreateURL()
	{
		return BaseURL +	StudyButtonsCreateBaseURL+RequestSessionID;
	}
	/**
	 * Button Create, Update and Read parse a CATIAPIButtonDefinitionResultList. Create, Destroy
	 * and Update take a CATIAPIButtonDefinitionParameterList.
	 */
	public CATIAPIButtonDefinitionResultList StudyButtonsCreate(CATIAPIButtonDefinitionParameterList body) throws ApiException
	{	
		var aCATIAPIButtonDefinitionResultList =(CATIAPIButtonDefinitionResultList) null;   
		var JSONresponse= CallAPI(StudyButtonsCreateURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIButtonDefinitionResultList=  (CATIAPIButtonDefinitionResultList) aGson.fromJson(JSONresponse,CATIAPIButtonDefinitionResultList.class);
			return aCATIAPIButtonDefinitionResultList;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String StudyButtonsDestroyBaseURL ="/webcati/v1/normal/a/StudyButtonsDestroy?sessionID=";
	public String StudyButtonsDestroyURL()
	{
		return BaseURL +	StudyButtonsDestroyBaseURL+RequestSessionID;
	}
	/**
	 * Same parameter list as StudyButtonsCreate; only a general result.
	 */
	public CATIAPIGeneralResult StudyButtonsDestroy(CATIAPIButtonDefinitionParameterList body) throws ApiException
	{	
		var aCATIAPIGeneralResult =(CATIAPIGeneralResult) null;   
		var JSONresponse= CallAPI(StudyButtonsDestroyURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIGeneralResult=  (CATIAPIGeneralResult) aGson.fromJson(JSONresponse,CATIAPIGeneralResult.class);
			return aCATIAPIGeneralResult;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String StudyButtonsUpdateBaseURL ="/webcati/v1/normal/a/StudyButtonsUpdate?sessionID=";
	public String StudyButtonsUpdateURL()
	{
		return BaseURL +	StudyButtonsUpdateBaseURL+RequestSessionID;
	}
	/**
	 * Same types as StudyButtonsCreate.
	 */
	public CATIAPIButtonDefinitionResultList StudyButtonsUpdate(CATIAPIButtonDefinitionParameterList body) throws ApiException
	{	
		var aCATIAPIButtonDefinitionResultList =(CATIAPIButtonDefinitionResultList) null;   
		var JSONresponse= CallAPI(StudyButtonsUpdateURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIButtonDefinitionResultList=  (CATIAPIButtonDefinitionResultList) aGson.fromJson(JSONresponse,CATIAPIButtonDefinitionResultList.class);
			return aCATIAPIButtonDefinitionResultList;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String StudyButtonsReadBaseURL ="/webcati/v1/normal/a/StudyButtonsRead?sessionID=";
	public String StudyButtonsReadURL()
	{
		return BaseURL +	StudyButtonsReadBaseURL+RequestSessionID;
	}
	/**
	 * Reads with the study-oriented paged request.
	 */
	public CATIAPIButtonDefinitionResultList StudyButtonsRead(CATIAPIPagedRequestStudyOrientedList body) throws ApiException
	{	
		var aCATIAPIButtonDefinitionResultList =(CATIAPIButtonDefinitionResultList) null;   
		var JSONresponse= CallAPI(StudyButtonsReadURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIButtonDefinitionResultList=  (CATIAPIButtonDefinitionResultList) aGson.fromJson(JSONresponse,CATIAPIButtonDefinitionResultList.class);
			return aCATIAPIButtonDefinitionResultList;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String SetCurrentStudyBaseURL ="/webcati/v1/normal/a/SetCurrentStudy?sessionID=";
	public String SetCurrentStudyURL()
	{
		return BaseURL +	SetCurrentStudyBaseURL+RequestSessionID;
	}
	/**
	 * SetCurrentStudy, AddAllUsers, RemoveAllUsers and MergeDialerMappings all send a
	 * CATIAPIParameterStudyObject and parse a general result, so the path is the only thing that
	 * tells them apart.
	 */
	public CATIAPIGeneralResult SetCurrentStudy(CATIAPIParameterStudyObject body) throws ApiException
	{	
		var aCATIAPIGeneralResult =(CATIAPIGeneralResult) null;   
		var JSONresponse= CallAPI(SetCurrentStudyURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIGeneralResult=  (CATIAPIGeneralResult) aGson.fromJson(JSONresponse,CATIAPIGeneralResult.class);
			return aCATIAPIGeneralResult;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String AddAllUsersBaseURL ="/webcati/v1/normal/a/AddAllUsers?sessionID=";
	public String AddAllUsersURL()
	{
		return BaseURL +	AddAllUsersBaseURL+RequestSessionID;
	}
	/**
	 * Same types as SetCurrentStudy.
	 */
	public CATIAPIGeneralResult AddAllUsers(CATIAPIParameterStudyObject body) throws ApiException
	{	
		var aCATIAPIGeneralResult =(CATIAPIGeneralResult) null;   
		var JSONresponse= CallAPI(AddAllUsersURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIGeneralResult=  (CATIAPIGeneralResult) aGson.fromJson(JSONresponse,CATIAPIGeneralResult.class);
			return aCATIAPIGeneralResult;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String RemoveAllUsersBaseURL ="/webcati/v1/normal/a/RemoveAllUsers?sessionID=";
	public String RemoveAllUsersURL()
	{
		return BaseURL +	RemoveAllUsersBaseURL+RequestSessionID;
	}
	/**
	 * Same types as AddAllUsers; only the path differs.
	 */
	public CATIAPIGeneralResult RemoveAllUsers(CATIAPIParameterStudyObject body) throws ApiException
	{	
		var aCATIAPIGeneralResult =(CATIAPIGeneralResult) null;   
		var JSONresponse= CallAPI(RemoveAllUsersURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIGeneralResult=  (CATIAPIGeneralResult) aGson.fromJson(JSONresponse,CATIAPIGeneralResult.class);
			return aCATIAPIGeneralResult;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String MergeDialerMappingsBaseURL ="/webcati/v1/normal/a/MergeDialerMappings?sessionID=";
	public String MergeDialerMappingsURL()
	{
		return BaseURL +	MergeDialerMappingsBaseURL+RequestSessionID;
	}
	/**
	 * Same study-object body and general result as the three calls above.
	 */
	public CATIAPIGeneralResult MergeDialerMappings(CATIAPIParameterStudyObject body) throws ApiException
	{	
		var aCATIAPIGeneralResult =(CATIAPIGeneralResult) null;   
		var JSONresponse= CallAPI(MergeDialerMappingsURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIGeneralResult=  (CATIAPIGeneralResult) aGson.fromJson(JSONresponse,CATIAPIGeneralResult.class);
			return aCATIAPIGeneralResult;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String StudyDashboardListReadBaseURL ="/webcati/v1/normal/a/StudyDashboardListRead?sessionID=";
	public String StudyDashboardListReadURL()
	{
		return BaseURL +	StudyDashboardListReadBaseURL+RequestSessionID;
	}
	/**
	 * Same request type as StudyListRead, but parses a CATIAPIStudyAnalyseResultList.
	 */
	public CATIAPIStudyAnalyseResultList StudyDashboardListRead(CATIAPIPagedRequestStudyList body) throws ApiException
	{	
		var aCATIAPIStudyAnalyseResultList =(CATIAPIStudyAnalyseResultList) null;  
		var JSONresponse= CallAPI(StudyDashboardListReadURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIStudyAnalyseResultList =  (CATIAPIStudyAnalyseResultList) aGson.fromJson(JSONresponse,CATIAPIStudyAnalyseResultList.class);
			return aCATIAPIStudyAnalyseResultList;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String CheckAddressesAgainstPrequotaBaseURL ="/webcati/v1/memory/a/CheckAddressesAgainstPrequota?sessionID=";
	public String CheckAddressesAgainstPrequotaURL()
	{
		return BaseURL +	CheckAddressesAgainstPrequotaBaseURL+RequestSessionID;
	}
	/**
	 * Posts a CATIAPIParameterStudyIDs to a memory-segment path and parses a single
	 * CATIAPIAddressPrequotaCheckResult. CheckAddressesAgainstPrequotaBG takes a different
	 * parameter type and returns a long-task list.
	 */
	public CATIAPIAddressPrequotaCheckResult CheckAddressesAgainstPrequota(CATIAPIParameterStudyIDs body) throws ApiException
	{	
		var aCATIAPIAddressPrequotaCheckResult =(CATIAPIAddressPrequotaCheckResult) null;
		var JSONresponse= CallAPI(CheckAddressesAgainstPrequotaURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIAddressPrequotaCheckResult=  (CATIAPIAddressPrequotaCheckResult) aGson.fromJson(JSONresponse,CATIAPIAddressPrequotaCheckResult.class);
			return aCATIAPIAddressPrequotaCheckResult;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
		}
			
	}
	
//***************************************************************************
	

	public static String AnonymiseAddressesBaseURL ="/webcati/v1/memory/a/AnonymiseAddresses?sessionID=";
	public String AnonymiseAddressesURL()
	{
		return BaseURL +	AnonymiseAddressesBaseURL+RequestSessionID;
	}
	/**
	 * Posts a CATIAPIParameterStudyObject to a memory-segment path and parses a general result.
	 */
	public CATIAPIGeneralResult AnonymiseAddresses(CATIAPIParameterStudyObject body) throws ApiException
	{	
		var aCATIAPIGeneralResult =(CATIAPIGeneralResult) null;   
		var JSONresponse= CallAPI(AnonymiseAddressesURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIGeneralResult=  (CATIAPIGeneralResult) aGson.fromJson(JSONresponse,CATIAPIGeneralResult.class);
			return aCATIAPIGeneralResult;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String CheckStudyStructureBaseURL ="/webcati/v1/long/a/CheckStudyStructure?sessionID=";
	public String CheckStudyStructureURL()
	{
		return BaseURL +	CheckStudyStructureBaseURL+RequestSessionID;
	}
	/**
	 * Posts a study object to a long-segment path and parses a single CATIAPICheckStudyResult.
	 */
	public CATIAPICheckStudyResult CheckStudyStructure(CATIAPIParameterStudyObject body) throws ApiException
	{	
		var aCATIAPICheckStudyResult =(CATIAPICheckStudyResult) null; 
    	 var JSONresponse= CallAPI(CheckStudyStructureURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPICheckStudyResult=  (CATIAPICheckStudyResult) aGson.fromJson(JSONresponse,CATIAPICheckStudyResult.class);
			return aCATIAPICheckStudyResult;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String GetAlternativeValidStudyBaseURL ="/webcati/v1/normal/a/GetAlternativeValidStudy?sessionID=";
	public String GetAlternativeValidStudyURL()
	{
		return BaseURL +	GetAlternativeValidStudyBaseURL+RequestSessionID;
	}
	/**
	 * Posts a CATIAPIParameterAlternateStudy and parses a study result list.
	 */
	public CATIAPIGeneralStudyResultList GetAlternativeValidStudy(CATIAPIParameterAlternateStudy body) throws ApiException
	{	
		var aCATIAPIGeneralStudyResultList =(CATIAPIGeneralStudyResultList) null;   
		var JSONresponse= CallAPI(GetAlternativeValidStudyURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIGeneralStudyResultList=  (CATIAPIGeneralStudyResultList) aGson.fromJson(JSONresponse,CATIAPIGeneralStudyResultList.class);
			return aCATIAPIGeneralStudyResultList;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String ExitCodeDescriptionListCreateBaseURL ="/webcati/v1/normal/a/ExitCodeDescriptionListCreate?sessionID=";
	public String ExitCodeDescriptionListCreateURL()
	{
		return BaseURL +	ExitCodeDescriptionListCreateBaseURL+RequestSessionID;
	}
	/**
	 * Exit-code description Create, Update and Read parse a CATIAPIExitCodeDescriptionResultList.
	 * Create, Destroy and Update take the matching parameter list.
	 */
	public CATIAPIExitCodeDescriptionResultList ExitCodeDescriptionListCreate(CATIAPIExitCodeDescriptionParameterList body) throws ApiException
	{	
		var aCATIAPIExitCodeDescriptionResultList =(CATIAPIExitCodeDescriptionResultList) null;   
		var JSONresponse= CallAPI(ExitCodeDescriptionListCreateURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIExitCodeDescriptionResultList=  (CATIAPIExitCodeDescriptionResultList) aGson.fromJson(JSONresponse,CATIAPIExitCodeDescriptionResultList.class);
			return aCATIAPIExitCodeDescriptionResultList;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String ExitCodeDescriptionListDestroyBaseURL ="/webcati/v1/normal/a/ExitCodeDescriptionListDestroy?sessionID=";
	public String ExitCodeDescriptionListDestroyURL()
	{
		return BaseURL +	ExitCodeDescriptionListDestroyBaseURL+RequestSessionID;
	}
	/**
	 * Same parameter list as ExitCodeDescriptionListCreate; only a general result.
	 */
	public CATIAPIGeneralResult ExitCodeDescriptionListDestroy(CATIAPIExitCodeDescriptionParameterList body) throws ApiException
	{	
		var aCATIAPIGeneralResult =(CATIAPIGeneralResult) null;   
		var JSONresponse= CallAPI(ExitCodeDescriptionListDestroyURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIGeneralResult=  (CATIAPIGeneralResult) aGson.fromJson(JSONresponse,CATIAPIGeneralResult.class);
			return aCATIAPIGeneralResult;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
			
		}
			
	}
	
//***************************************************************************
	

	public static String ExitCodeDescriptionListUpdateBaseURL ="/webcati/v1/normal/a/ExitCodeDescriptionListUpdate?sessionID=";
	public String ExitCodeDescriptionListUpdateURL()
	{
		return BaseURL +	ExitCodeDescriptionListUpdateBaseURL+RequestSessionID;
	}
	/**
	 * Same types as ExitCodeDescriptionListCreate.
	 */
	public CATIAPIExitCodeDescriptionResultList ExitCodeDescriptionListUpdate(CATIAPIExitCodeDescriptionParameterList body) throws ApiException
	{	
		var aCATIAPIExitCodeDescriptionResultList =(CATIAPIExitCodeDescriptionResultList) null;   
		var JSONresponse= CallAPI(ExitCodeDescriptionListUpdateURL(),"POST",aGson.toJson(body));
		
		try
		{
			aCATIAPIExitCodeDescriptionResultList=  (CATIAPIExitCodeDescriptionResultList) aGson.fromJson(JSONresponse,CATIAPIExitCodeDescriptionResultList.class);
			return aCATIAPIExitCodeDescriptionResultList;
		}
		catch (Exception e)
		{
			throw new ApiException(e);
		}
			
	}
	
//***************************************************************************
	

	public static String ExitCodeDescriptionListReadBaseURL ="/webcati/v1/normal/a/ExitCodeDescriptionListRead?sessionID=";
	/**
	 * The builder and its method are separated by comment banners, but they pair by name like all
	 * the others.
	 */
	public String ExitCodeDescriptionListReadURL()
	{
		return BaseURL +	ExitCodeDescriptionListReadBaseURL+RequestSessionID;
	}
	//**************************************************************************
	


// ##############################################################


// ===========================
//     Site: WEBCATI
//     Area: Quota / Exit Codes
// ===========================

public CATIAPIExitCodeDescriptionResultList ExitCodeDescriptionListRead( CATIAPIPagedRequestStudyOrientedList PageInfo ) throws ApiException
{
  // Reads with the study-oriented paged request. The one-line try parses the reply and turns any
  // parse exception into ApiException, as the multi-line forms do.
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

/**
 * Posts a CATIAPIParameterStudyObject to a long-segment path and parses a general result, not the
 * description list that ExitCodeDescriptionListCreate returns.
 */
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
  // Posts a study object and parses a CATIAPIAddressManagementResultList.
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

/**
 * Takes a CATIAPIParameterCheckAddressesAgainstPrequota, not the CATIAPIParameterStudyIDs that
 * CheckAddressesAgainstPrequota takes, and parses a long-task list.
 */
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

/**
 * Posts a CATIAPIParameterDirectoryContent and parses a single CATIAPIFileDirectoryContent.
 */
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

/**
 * Serializes the whole CATIAPIFile into the POST body on a long-segment path and parses a general
 * result.
 */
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

/**
 * Posts a CATIAPIFileEntryCommand to a long-segment path and parses a general result.
 */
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
  // Posts a CATIAPIFileLocation and parses a CATIAPIStringResult, so the file content arrives
  // inside one string field of that model.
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

/**
 * Sends a CATIAPIFileCurrentDirectory, the same type FileListRead sends, and parses a general
 * result.
 */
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
  // Posts a CATIAPIFileLocationParameterList and parses a general result.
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
  // Same request type as FileCurrentDirectory; parses a CATIAPIFileLocationResultList.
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

/**
 * Posts a CATIAPIMessageParameterList and parses a general result.
 */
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

/**
 * Reads with a CATIAPIPagedRequestMessageList and parses a CATIAPIMessageResultList.
 */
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

/**
 * Posts a CATIAPITextMessageCreationInfo and parses a general result.
 */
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

/**
 * Posts a CATIAPIMessageTextRequest and parses a single CATIAPIMessageTextResult.
 */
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
  // Info-message Create and Read parse a CATIAPIInfoMessageResultList. Create and Destroy take a
  // CATIAPIInfoMessageParameterList.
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
  // Same parameter list as InfoMessageListCreate; only a general result.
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
  // Reads with a customer-oriented paged request.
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
  // Posts a study object to a long-segment path and parses a single CATIAPIQDotExitCodes.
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
  // Same study-object input and long segment as GetQDotExitCodeDefinitions, but parses only a
  // general result.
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
  // SwitchToProductionMode and SwitchToDebugMode both send a CATIAPIModeSwitchInfo and parse a
  // CATIAPIBooleanResult, so only the path decides the direction.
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
  // Same types as SwitchToProductionMode.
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

/**
 * Posts a null body and parses a CATIAPIBooleanResult, so the session is named only by
 * RequestSessionID.
 */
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
  // Serializes the whole CATIAPIEMail into the POST body and parses a general result.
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
