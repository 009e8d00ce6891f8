package teldetec;

import pumruntime.ApiException;
import pumruntime.PUMApiGeneralHttpClient;
import teldetec.model.CATIAPIChartStatisticRequest;
import teldetec.model.CATIAPICountDB;
import teldetec.model.CATIAPIDomainDataStatisticValuesResultList;
import teldetec.model.CATIAPIGeneralResult;
import teldetec.model.CATIAPIGeneralStatisticRequest;
import teldetec.model.CATIAPIManualRequestWorkTimeDefinitionParameterList;
import teldetec.model.CATIAPIManualRequestWorkTimeDefinitionResultList;
import teldetec.model.CATIAPIManualRequestedWorkTimeParameterList;
import teldetec.model.CATIAPIManualRequestedWorkTimeResultList;
import teldetec.model.CATIAPIPRSessionOrientedList;
import teldetec.model.CATIAPIPagedRequestCustomerOrientedList;
import teldetec.model.CATIAPIParameterClientMessage;
import teldetec.model.CATIAPIParameterDeletion;
import teldetec.model.CATIAPIParameterDialerWithFilename;
import teldetec.model.CATIAPIParameterProjectDialerObject;
import teldetec.model.CATIAPIParameterStudyObject;
import teldetec.model.CATIAPISessionTimeExportParameter;
import teldetec.model.CATIAPIStringResult;

public class ApiClient extends PUMApiGeneralHttpClient {

  public String RequestSessionID="DUMMY";
  public String BaseURL="";


  public static String DialerShowMessageBaseURL="/webcati/v1/normal/a/DialerShowMessage?sessionID=";
  public String DialerShowMessageURL() {
  	return(BaseURL+DialerShowMessageBaseURL+RequestSessionID);
  }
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

}
