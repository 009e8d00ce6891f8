package teldetec;

import pumruntime.ApiException;
import pumruntime.PUMApiGeneralHttpClient;
import teldetec.model.CATIAPIAppointmentRetryConfigValueParameterList;
import teldetec.model.CATIAPIAppointmentRetryConfigValueResultList;
import teldetec.model.CATIAPIAppointmentSMTParameterList;
import teldetec.model.CATIAPIAppointmentSMTResultList;
import teldetec.model.CATIAPIAppointmentTimeslotsParameterList;
import teldetec.model.CATIAPIAppointmentTimeslotsResultList;
import teldetec.model.CATIAPIGeneralResult;
import teldetec.model.CATIAPILogNoticeParameterList;
import teldetec.model.CATIAPILogNoticeResultList;
import teldetec.model.CATIAPIManualRequestedWorkTimeResultList;
import teldetec.model.CATIAPIPRLogNoticeList;
import teldetec.model.CATIAPIPRUserManualTimeRequests;
import teldetec.model.CATIAPIPagedRequestStudyOrientedList;
import teldetec.model.CATIAPIPagedRequestTimeEventList;
import teldetec.model.CATIAPIParameterSessionObject;
import teldetec.model.CATIAPITimeEventParameter;
import teldetec.model.CATIAPITimeEventParameterList;
import teldetec.model.CATIAPITimeEventResultList;

public class ApiClient extends PUMApiGeneralHttpClient{


   public String RequestSessionID = "DUMMY";
   public String BaseURL = "";


         public CATIAPIManualRequestedWorkTimeResultList UserManualRequestedWorkTimeListRead(CATIAPIPRUserManualTimeRequests body) throws ApiException
         {

    
            CATIAPIManualRequestedWorkTimeResultList aCATIAPIManualRequestedWorkTimeResultList = null;
            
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




}
