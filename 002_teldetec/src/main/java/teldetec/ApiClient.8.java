package teldetec;

import pumruntime.ApiException;
import pumruntime.PUMApiGeneralHttpClient;
import teldetec.model.CATIAPIAddressMergerParameterList;
import teldetec.model.CATIAPIAddressMergerResultList;
import teldetec.model.CATIAPIAddressQueueMembershipResultList;
import teldetec.model.CATIAPIAddressQueueObject;
import teldetec.model.CATIAPIAddressQueueResultList;
import teldetec.model.CATIAPICaseIDNameSpaceParameterList;
import teldetec.model.CATIAPICaseIDNameSpaceResultList;
import teldetec.model.CATIAPIFileLocation;
import teldetec.model.CATIAPIGeneralResult;
import teldetec.model.CATIAPILongTaskResultList;
import teldetec.model.CATIAPIPRAddressFreshMoveViaFilter;
import teldetec.model.CATIAPIPRAddressInUseListQuery;
import teldetec.model.CATIAPIPRAddressMoveViaFilterList;
import teldetec.model.CATIAPIPRAddressQueueOrientedList;
import teldetec.model.CATIAPIPagedRequestCustomerList;
import teldetec.model.CATIAPIPagedRequestStudyOrientedList;
import teldetec.model.CATIAPIParameterAddressExport;
import teldetec.model.CATIAPIParameterAddressSearch;
import teldetec.model.CATIAPIParameterFindAQM;
import teldetec.model.CATIAPIParameterQueueMembershipUpdateFromDialer;
import teldetec.model.CATIAPIParameterResetAllPauseAndRefresh;
import teldetec.model.CATIAPIParameterStudyQueueIDList;
import teldetec.model.CATIAPIParameterStudyWithNumber;
import teldetec.model.CATIAPIQueueAddressDistribution;
import teldetec.model.CATIAPIStringResult;
import teldetec.model.CATIAPIUpdateColumnsFromFile;

public class ApiClient extends PUMApiGeneralHttpClient {

    public String  RequestSessionID = "DUMMY";
    public String  BaseURL = "";

	/// <summary>
	/// 
	/// A method from Address
	/// The method is used witrh twin POST method withCATIAPIParameterStudyWithNumber as backend model
	/// </summary>
	/// @param body: CATIAPIParameterStudyWithNumber
	/// @return CATIAPIAddressQueueMembershipResultList	 
	public CATIAPIAddressQueueMembershipResultList AddressEnhancedRequestWithDialer(CATIAPIParameterStudyWithNumber body) throws ApiException {
				 																			
        CATIAPIAddressQueueMembershipResultList aCATIAPIAddressQueueMembershipResultList = null;
        
        String responseJsonString = CallAPI(AddressEnhancedRequestWithDialerURL(),"POST",aGson.toJson(body));		
        { 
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


public static String studyPrequotaListUpdateBaseURL = "/webcati/v1/normal/a/studyPrequotaListUpdate?sessionID=";

    // Method to return studyPrequotaListUpdate URL
    public String studyPrequotaListUpdateURL() {
		return BaseURL + studyPrequotaListUpdateBaseURL + RequestSessionID;
    }

}
