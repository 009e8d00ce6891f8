package teldetec;

import pumruntime.ApiException;
import pumruntime.PUMApiGeneralHttpClient;
import teldetec.model.CATIAPICustomerResultList;
import teldetec.model.CATIAPIEnumNameParameter;
import teldetec.model.CATIAPIEnumNamesResult;
import teldetec.model.CATIAPIEnumValuesResult;
import teldetec.model.CATIAPIFileLocation;
import teldetec.model.CATIAPIGeneralComputerServerParameterList;
import teldetec.model.CATIAPIGeneralComputerServerResultList;
import teldetec.model.CATIAPIGeneralResult;
import teldetec.model.CATIAPIInitializeCreationInfo;
import teldetec.model.CATIAPIObjectLogEntry;
import teldetec.model.CATIAPIObjectLogEntryResultList;
import teldetec.model.CATIAPIPROOPOrientedList;
import teldetec.model.CATIAPIPRObjectLogEntry;
import teldetec.model.CATIAPIPRSystemStatisticInfo;
import teldetec.model.CATIAPIPagedRequest;
import teldetec.model.CATIAPIPagedRequestCustomerList;
import teldetec.model.CATIAPIPagedRequestCustomerOrientedList;
import teldetec.model.CATIAPIParameterCustomerList;
import teldetec.model.CATIAPIParameterServerCredentialObject;
import teldetec.model.CATIAPISmalltalkMethodInfoParameterList;
import teldetec.model.CATIAPISmalltalkMethodInfoResultList;
import teldetec.model.CATIAPISoftwarePackageResultList;
import teldetec.model.CATIAPISourceCodeParameterList;
import teldetec.model.CATIAPISourceCodeResultList;
import teldetec.model.CATIAPIStatisticInfoResultList;
import teldetec.model.CATIAPIUserParameterList;
import teldetec.model.CATIAPIUserResultList;

public class ApiClient extends PUMApiGeneralHttpClient {
	
	public String RequestSessionID = "DUMMY";
	public String BaseURL = "";
	
	/* API */ 
	//--------------------------------------------------------------------------------------
	public CATIAPICustomerResultList CustomerListUpdate(CATIAPIParameterCustomerList body) throws ApiException {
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
	public String CustomerListReadURL() { return BaseURL+ CustomerListReadBaseURL + RequestSessionID; }
	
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
	public String ObjectLogReadURL() { return BaseURL+ ObjectLogReadBaseURL + RequestSessionID; }
	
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
	public String CustomerMethodSourceListUpdateURL() { return BaseURL+ CustomerMethodSourceListUpdateBaseURL + RequestSessionID; }
	
}
