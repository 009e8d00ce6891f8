package teldetec;

import pumruntime.ApiException;
import pumruntime.PUMApiGeneralHttpClient;
import teldetec.model.CATIAPIAddressPrequotaCheckResult;
import teldetec.model.CATIAPIButtonDefinitionParameterList;
import teldetec.model.CATIAPIButtonDefinitionResultList;
import teldetec.model.CATIAPICheckStudyResult;
import teldetec.model.CATIAPIExitCodeDescriptionParameterList;
import teldetec.model.CATIAPIExitCodeDescriptionResultList;
import teldetec.model.CATIAPIGeneralResult;
import teldetec.model.CATIAPIGeneralStudyResultList;
import teldetec.model.CATIAPIPRUserStudyList;
import teldetec.model.CATIAPIPagedRequestStudyList;
import teldetec.model.CATIAPIPagedRequestStudyOrientedList;
import teldetec.model.CATIAPIPagedRequestStudyUserList;
import teldetec.model.CATIAPIParameterAlternateStudy;
import teldetec.model.CATIAPIParameterStudyCopyObject;
import teldetec.model.CATIAPIParameterStudyIDs;
import teldetec.model.CATIAPIParameterStudyMembershipList;
import teldetec.model.CATIAPIParameterStudyObject;
import teldetec.model.CATIAPIStudyAnalyseResultList;
import teldetec.model.CATIAPIStudyMembershipResultList;

public class ApiClient extends PUMApiGeneralHttpClient {

	public String RequestSessionID="DUMMY";
	public String BaseURL="";
	
	
	public CATIAPIGeneralStudyResultList StudyListRead(CATIAPIPagedRequestStudyList body) throws ApiException
	{	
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
	public String ExitCodeDescriptionListReadURL()
	{
		return BaseURL +	ExitCodeDescriptionListReadBaseURL+RequestSessionID;
	}
	//**************************************************************************
	

}
