package teldetec;

import pumruntime.ApiException;
import pumruntime.PUMApiGeneralHttpClient;
import teldetec.model.CATIAPICustomerResultList;
import teldetec.model.CATIAPIGeneralResult;
import teldetec.model.CATIAPIIntegerResult;
import teldetec.model.CATIAPILogMessage;
import teldetec.model.CATIAPIParameterCustomerList;

public class ApiClient extends PUMApiGeneralHttpClient {

    // Session-ID, appended to every request URL
    public String RequestSessionID = "DUMMY";
    // base url, holds server
    public String BaseURL = "";

    // ===================================================================================
    // Value sets of the webcati enumerations
    // ===================================================================================

    public static String CATIENUMTIMEEVENTS_EVENTERQUESTION = "evEnterQuestion";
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
    public static String CATIENUMTIMEEVENTS_EVSYSTEMBGJOBQUEUEENTERED = "evSystemBGJobQueueEntered";
    public static String CATIENUMTIMEEVENTS_EVSYSTEMBGJOBSTARTED = "evSystemBgJobStarted";
    public static String CATIENUMTIMEEVENTS_EVSYSTEMREQUESTLISTCHANGED = "evSystemRequestListChanged";
    public static String CATIENUMTIMEEVENTS_EVSYSTEMSHUTDOWN = "evSystemShutdown";
    public static String CATIENUMTIMEEVENTS_EVTERMINATECLIENT = "evTerminateClient";
    public static String CATIENUMTIMEEVENTS_EVTERMINATED = "evTerminated";
    public static String CATIENUMTIMEEVENTS_EVTERMINATEDIALERWAITINGCLIENT = "evTerminateDialerWaitingClient";
    public static String CATIENUMTIMEEVENTS_EVTIMEEVENTQUEUEENTERED = "evTimeEventQueueEntered";
    public static String CATIENUMTIMEEVENTS_EVUNDEFINED = "evUndefined";

    public static String[] CATIENUMLOGNOTICETYPE_ALL_VALUES = new String[]{"aqmMoved","aqmRequest","dialer","generalText","info","undefined"};
    public static String CATIENUMLOGNOTICETYPE_AQMMOVED = "aqmMoved";
    public static String CATIENUMLOGNOTICETYPE_AQMREQUEST = "aqmRequest";
    public static String CATIENUMLOGNOTICETYPE_DIALER = "dialer";
    public static String CATIENUMLOGNOTICETYPE_GENERALTEXT = "generalText";
    public static String CATIENUMLOGNOTICETYPE_INFO = "info";
    public static String CATIENUMLOGNOTICETYPE_UNDEFINED = "undefined";

    public static String[] CATIENUMPREQUOTACELLBLOCKTYPE_ALL_VALUES = new String[]{"always","never","possible","success","successopen","successopencontact","undefined"};
    public static String CATIENUMPREQUOTACELLBLOCKTYPE_ALWAYS = "always";
    public static String CATIENUMPREQUOTACELLBLOCKTYPE_NEVER = "never";
    public static String CATIENUMPREQUOTACELLBLOCKTYPE_POSSIBLE = "possible";
    public static String CATIENUMPREQUOTACELLBLOCKTYPE_SUCCESS = "success";
    public static String CATIENUMPREQUOTACELLBLOCKTYPE_SUCCESSOPEN = "successopen";
    public static String CATIENUMPREQUOTACELLBLOCKTYPE_SUCCESSOPENCONTACT = "successopencontact";
    public static String CATIENUMPREQUOTACELLBLOCKTYPE_UNDEFINED = "undefined";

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

    public static String[] CATIENUMADDRESSQUEUECATEGORY_ALL_VALUES = new String[]{"system","user"};
    public static String CATIENUMADDRESSQUEUECATEGORY_SYSTEM = "system";
    public static String CATIENUMADDRESSQUEUECATEGORY_USER = "user";

    public static String[] CATIENUMWEEKDAYSINDEX_ALL_VALUES = new String[]{"friday","monday","saturday","sunday","thursday","tuesday","wednesday"};
    public static String CATIENUMWEEKDAYSINDEX_FRIDAY = "friday";
    public static String CATIENUMWEEKDAYSINDEX_MONDAY = "monday";
    public static String CATIENUMWEEKDAYSINDEX_SATURDAY = "saturday";
    public static String CATIENUMWEEKDAYSINDEX_SUNDAY = "sunday";
    public static String CATIENUMWEEKDAYSINDEX_THURSDAY = "thursday";
    public static String CATIENUMWEEKDAYSINDEX_TUESDAY = "tuesday";
    public static String CATIENUMWEEKDAYSINDEX_WEDNESDAY = "wednesday";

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

    public static String[] CATIENUMBUTTONROLE_ALL_VALUES = new String[]{"cancelappointment","cancelinterview","undefined"};
    public static String CATIENUMBUTTONROLE_CANCELAPPOINTMENT = "cancelappointment";
    public static String CATIENUMBUTTONROLE_CANCELINTERVIEW = "cancelinterview";
    public static String CATIENUMBUTTONROLE_UNDEFINED = "undefined";

    public static String[] CATIENUMLOGINCONFIG_ALL_VALUES = new String[]{"allowThemeChange","mustEnterExtensionID","mustEnterTerminalID","none","srvSetIpAsTerminalID","srvSetSessionAsTerminalID","srvSetUserExtIDAsExtensionID"};
    public static String CATIENUMLOGINCONFIG_ALLOWTHEMECHANGE = "allowThemeChange";
    public static String CATIENUMLOGINCONFIG_MUSTENTEREXTENSIONID = "mustEnterExtensionID";
    public static String CATIENUMLOGINCONFIG_MUSTENTERTERMINALID = "mustEnterTerminalID";
    public static String CATIENUMLOGINCONFIG_NONE = "none";
    public static String CATIENUMLOGINCONFIG_SRVSETIPASTERMINALID = "srvSetIpAsTerminalID";
    public static String CATIENUMLOGINCONFIG_SRVSETSESSIONASTERMINALID = "srvSetSessionAsTerminalID";
    public static String CATIENUMLOGINCONFIG_SRVSETUSEREXTIDASEXTENSIONID = "srvSetUserExtIDAsExtensionID";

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

    public static String[] CATIENUMAUTHMODE_ALL_VALUES = new String[]{"ldap","local"};
    public static String CATIENUMAUTHMODE_LDAP = "ldap";
    public static String CATIENUMAUTHMODE_LOCAL = "local";

    public static String[] CATIENUMEMAILSTATE_ALL_VALUES = new String[]{"noState","pending","retry","sent"};
    public static String CATIENUMEMAILSTATE_NOSTATE = "noState";
    public static String CATIENUMEMAILSTATE_PENDING = "pending";
    public static String CATIENUMEMAILSTATE_RETRY = "retry";
    public static String CATIENUMEMAILSTATE_SENT = "sent";

    /**
     * Provides the api call SendSingleLogMessage
     */
    public static String SendSingleLogMessageBaseURL = "/webcati/v1/normal/a/SendSingleLogMessage?sessionID=";
    public String SendSingleLogMessageURL() {return BaseURL + SendSingleLogMessageBaseURL + RequestSessionID;}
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
    public String HandleLogMessagesURL() {return BaseURL + HandleLogMessagesBaseURL + RequestSessionID;}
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
    public String CustomerListUpdateURL() {return BaseURL + CustomerListUpdateBaseURL + RequestSessionID;}
}
