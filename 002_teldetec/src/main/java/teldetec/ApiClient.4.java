package teldetec;

import pumruntime.ApiException;
import pumruntime.PUMApiGeneralHttpClient;
import teldetec.model.CATIAPIGeneralDialerActionResultList;
import teldetec.model.CATIAPIGeneralDialerMappingParameterList;
import teldetec.model.CATIAPIGeneralDialerMappingResultList;
import teldetec.model.CATIAPIGeneralDialerParameterList;
import teldetec.model.CATIAPIGeneralDialerResultList;
import teldetec.model.CATIAPIGeneralResult;
import teldetec.model.CATIAPIPRDialerMappingList;
import teldetec.model.CATIAPIPRDialerOrientedList;
import teldetec.model.CATIAPIPagedRequestCustomerOrientedList;
import teldetec.model.CATIAPIPagedRequestSkillList;
import teldetec.model.CATIAPIParameterDialerObject;
import teldetec.model.CATIAPIParameterDialerSetStatusObject;
import teldetec.model.CATIAPIParameterDialerSoundOff;
import teldetec.model.CATIAPIParameterDialerSoundOn;
import teldetec.model.CATIAPIParameterQueueMembership;
import teldetec.model.CATIAPIParameterSkillList;
import teldetec.model.CATIAPISkillResultList;

public class ApiClient extends PUMApiGeneralHttpClient {

	public String RequestSessionID = "DUMMY";
	public String BaseURL          = "";
	
	// ---------------------------------------------------------------------------------------- 
	// Base URLs
	// ---------------------------------------------------------------------------------------- 
	
	public static String CustomerSkillListCreateBaseURL         = "/webcati/v1/normal/a/CustomerSkillListCreate?sessionID="        ;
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


	
}
