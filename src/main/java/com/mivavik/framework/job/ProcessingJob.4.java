package com.mivavik.framework.job;
import android.util.JsonReader;

import com.mivavik.businessobject.models.Document;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.PunchTitleList;
import com.mivavik.businessobject.models.PunchTrackList;
import com.mivavik.businessobject.models.RFIDetail;
import com.mivavik.businessobject.models.RFIDiscipline;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RFIRecipient;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.VCResponseStatus;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PunchRFIPhotoSyncUtil;
import com.mivavik.framework.webservice.WebApi;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.rfi.RfiJsonParser;
import app.rfi.RfiUpdateResult;

import network.NetworkMonitor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ProcessingJob<T> {

	 /** Returns all the RFIRecipient records of specified RFIMaster object */
	 public ArrayList<RFIRecipient> getRFIRecipientAll(RFIMaster rfiMaster) {
		 ArrayList<RFIRecipient> rfiRecipientList = new ArrayList<RFIRecipient>();
		 StringBuffer sbQry = new StringBuffer();
		 sbQry.append("SELECT * from ");
		 sbQry.append(" RFIRecipient");
		 sbQry.append(" where PINProjectID = '");
		 sbQry.append(rfiMaster.getPINProjectID());
		 sbQry.append("' AND PWUserID = '");
		 sbQry.append(rfiMaster.getPWUserID());
		 sbQry.append("' " );
		 sbQry.append(" AND RFIClientID='");
		 sbQry.append(rfiMaster.getRFIClientID());
		 sbQry.append("'");
		 try {
			 rfiRecipientList = (ArrayList<RFIRecipient>) SQLOperation.select(RFIRecipient.class, sbQry.toString());
		 } catch (Exception e) {
		 }
		 return rfiRecipientList;
	 }

	 public ArrayList<RFIRecipient> getRFIRecipientAll(RFIMaster rfiMaster, int actionId) {
		 ArrayList<RFIRecipient> rfiRecipientList = new ArrayList<RFIRecipient>();
		 StringBuffer sbQry = null;
		 if(actionId == Enums.RFIActionType.RFIForwarded.getCode()) {
			 sbQry = new StringBuffer();
			 sbQry.append("SELECT * from  RFIRecipient ");
			 sbQry.append("where PINProjectID =");
			 sbQry.append(rfiMaster.getPINProjectID());
			 sbQry.append(" AND PWUserID = ");
			 sbQry.append(rfiMaster.getPWUserID());
			 sbQry.append(" AND RFIClientID=");
			 sbQry.append(rfiMaster.getRFIClientID());
			 sbQry.append(" AND (AddressType =");
			 sbQry.append(Enums.UserType.Forward.getCode());
			 sbQry.append(" OR AddressType=");
			 sbQry.append(Enums.UserType.SenderF.getCode());
			 sbQry.append(")");
		 } else if(actionId == Enums.RFIActionType.RFIStatusChanged.getCode()) {
			 sbQry = new StringBuffer();
			 sbQry.append("SELECT * from  RFIRecipient ");
			 sbQry.append("where PINProjectID =");
			 sbQry.append(rfiMaster.getPINProjectID());
			 sbQry.append(" AND PWUserID = ");
			 sbQry.append(FrameworkUtil.getUserId());
			 sbQry.append(" AND RFIClientID=");
			 sbQry.append(rfiMaster.getRFIClientID());
		 } else if(actionId == Enums.RFIActionType.RFICommented.getCode()) {
			 sbQry = new StringBuffer();
			 sbQry.append("SELECT * from  RFIRecipient ");
			 sbQry.append("where PINProjectID =");
			 sbQry.append(rfiMaster.getPINProjectID());
			 sbQry.append(" AND PWUserID = ");
			 sbQry.append(rfiMaster.getPWUserID());
			 sbQry.append(" AND RFIRecipientUserID = ");
			 sbQry.append(rfiMaster.getPWUserID());
			 sbQry.append(" AND RFIClientID=");
			 sbQry.append(rfiMaster.getRFIClientID());
		 } else if(actionId == Enums.RFIActionType.RFIAnswered.getCode()) {
			 sbQry = new StringBuffer();
			 sbQry.append("SELECT * from  RFIRecipient ");
			 sbQry.append("where PINProjectID = ");
			 sbQry.append(rfiMaster.getPINProjectID());
			 sbQry.append(" AND RFIRecipientUserID =");
			 sbQry.append(rfiMaster.getPWUserID());
			 sbQry.append(" AND PWUserID = ");
			 sbQry.append(rfiMaster.getPWUserID());
			 sbQry.append(" AND RFIClientID=");
			 sbQry.append(rfiMaster.getRFIClientID());
		 }  else if(actionId == Enums.RFIActionType.RFICreated.getCode()) {
			 // no query for a created RFI
		 } else if(actionId == Enums.RFIActionType.RFIReassigned.getCode()) {
			 sbQry = new StringBuffer();
			 sbQry.append("SELECT * from  RFIRecipient ");
			 sbQry.append("where PINProjectID = ");
			 sbQry.append(rfiMaster.getPINProjectID());
			 sbQry.append(" AND PWUserID = ");
			 sbQry.append(rfiMaster.getPWUserID());
			 sbQry.append(" AND RFIID=");
			 sbQry.append(rfiMaster.getRFIID());
		 }
		 try {
			 rfiRecipientList = (ArrayList<RFIRecipient>) SQLOperation.select(RFIRecipient.class, sbQry.toString());
		 } catch (Exception e) {
		 }
		 return rfiRecipientList;
	 }

	 /** Return all the RFIDiscipline of specific RFIMaster doc*/
	 public ArrayList<RFIDiscipline> getRfiDiscipline(RFIMaster rfiMaster){
		 ArrayList<RFIDiscipline> rfiDisciplineList = new ArrayList<RFIDiscipline>();
		 StringBuffer sbQry = new StringBuffer();
		 sbQry.append("SELECT * from  RFIDiscipline");
		 sbQry.append(" where PINProjectID = '");
		 sbQry.append(rfiMaster.getPINProjectID());
		 sbQry.append("' AND PWUserID = '");
		 sbQry.append(rfiMaster.getPWUserID());
		 sbQry.append("' " );
		 sbQry.append(" AND RFIClientID='");
		 sbQry.append(rfiMaster.getRFIClientID());
		 sbQry.append("'");
		 try {
			 rfiDisciplineList = (ArrayList<RFIDiscipline>) SQLOperation.select(RFIDiscipline.class, sbQry.toString());
		 } catch (Exception e) {
		 }
		 return rfiDisciplineList;
	 }

	public VCResponseStatus getVCStatus(Document document)
	{
		String serviceURL = WebApi.getInstance().getVCStatus()+"objectId="+document.getProjectDocumentID()+"&objectType="+1;
		
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("TokenKey", FrameworkUtil.getTokenKey()); 
		headers.put("PINProjectID", document.getPINProjectID().toString()); 
		
		ServerResponse serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(serviceURL,headers,new JSONObject(), new JSONArray(), false, false);
		JsonReader reader = null;
		VCResponseStatus vcResponse=null;
		try 
		{
			FileInputStream fis=new FileInputStream(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			reader = new JsonReader(new InputStreamReader(new BufferedInputStream(fis)));
			vcResponse=new VCResponseStatus();
			try {
				reader.beginObject();
				while(reader.hasNext())
				{
					String key=reader.nextName();
					
					if(key.equals("TilesAvailable"))
						vcResponse.setTilesAvailable(reader.nextString());
					
					else  if (key.equals("SheetCount")) {
						vcResponse.setSheetCount(reader.nextString());
					}
					else if (key.equals("width")) {
						vcResponse.setWidth(Integer.parseInt(reader.nextString()));
					}
					else if (key.equals("height")) {
						vcResponse.setHeight(Integer.parseInt(reader.nextString()));
					}
					else if (key.equals("EnqueStatus")) {
						vcResponse.setEnqueStatus(reader.nextBoolean());
					}
					else  if (key.equals("vcstatus")) {
						vcResponse.setVcStatus(reader.nextInt());
					}
					else
						reader.skipValue();
				}
				reader.endObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally
			{
				reader.close();
				FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return vcResponse;
	}

	 public boolean isAlbumHasAlbumServerID(SkysitePhoto albumLocal) {
		 StringBuffer sbQry = new StringBuffer();
		 sbQry.append("SELECT  * from ");
		 sbQry.append(" SkysitePhoto ");
		 sbQry.append(" where");
		 sbQry.append(" imageid = '").append(albumLocal.getimageid());
		 sbQry.append(" PWPProjectAlbumID = '");
		 sbQry.append(" <0");
		 sbQry.append("' AND ");
		 sbQry.append("PINProjectID = '");
		 sbQry.append(albumLocal.getPINProjectID());
		 sbQry.append("' AND PWUserID = '");
		 sbQry.append(albumLocal.getPWUserID());
		 sbQry.append(" ' " );
		 return SQLOperation.isRecordExist(sbQry.toString());
	 }

	 public boolean isAttachmentUploadPending(Object obj) {
		 StringBuffer sbQry = new StringBuffer();
		 if(obj instanceof PunchMaster || obj instanceof PunchTrackList) {
			 sbQry.append("SELECT PunchClientTrackID ");
			 sbQry.append("from ");
			 sbQry.append(" PunchAttachment ");
			 sbQry.append("  where");
			 if(obj instanceof PunchMaster) {
				 PunchMaster punchMaster = (PunchMaster) obj;
				 sbQry.append(" PunchClientID = '").append(punchMaster.getPunchClientID());
			 } else if(obj instanceof PunchTrackList) {
				 PunchTrackList punchTrackList = (PunchTrackList) obj;
				 sbQry.append(" PunchClientTrackID = '").append(punchTrackList.getPunchClientTrackID());
			 }
		 } else if(obj instanceof RFIMaster || obj instanceof RFIHistory) {
			 sbQry.append("SELECT RFIHistoryClientID ");
			 sbQry.append("from ");
			 sbQry.append(" RFIAttachment ");
			 sbQry.append("  where");
			 if(obj instanceof RFIMaster) {
				 RFIMaster rfiMaster = (RFIMaster) obj;
				 sbQry.append(" RFIClientID = '").append(rfiMaster.getRFIClientID());
			 } else if(obj instanceof RFIHistory) {
				 RFIHistory rfiHistory = (RFIHistory) obj;
				 sbQry.append(" RFIHistoryClientID = '").append(rfiHistory.getRFIHistoryClientID());
			 }
		 }
		 sbQry.append("' AND ");
		 sbQry.append("IsSynced != ");
		 sbQry.append(2);
		 return SQLOperation.isRecordExist(sbQry.toString());
	 }

	 public boolean isPunchAssociateWithAttachment(PunchMaster punch){
		 StringBuffer sbQry = new StringBuffer();
		 sbQry.append("SELECT  * from ");
		 sbQry.append(" PunchAttachment ");
		 sbQry.append(" where");
		 sbQry.append(" PunchClientID = '");
		 sbQry.append(punch.getPunchClientID());
		 sbQry.append("' AND ");
		 sbQry.append("PINProjectID = '");
		 sbQry.append(punch.getPINProjectID());
		 sbQry.append("' AND PWUserID = ");
		 sbQry.append(punch.getPWUserID());
		 return SQLOperation.isRecordExist(sbQry.toString());
	 }

	 public boolean isPunchCommentAssociateWithAttachment(PunchTrackList punch){
		 StringBuffer sbQry = new StringBuffer();
		 sbQry.append("SELECT  * from ");
		 sbQry.append(" PunchAttachment ");
		 sbQry.append(" where");
		 sbQry.append(" PunchClientID = '");
		 sbQry.append(punch.getPunchClientID());
		 sbQry.append("' AND ");
		 sbQry.append("PunchClientTrackID = '");
		 sbQry.append(punch.getPunchClientTrackID());
		 sbQry.append("' AND ");
		 sbQry.append("PINProjectID = '");
		 sbQry.append(punch.getPINProjectID());
		 sbQry.append("' AND PWUserID = '");
		 sbQry.append(punch.getPWUserID());
		 sbQry.append(" ' " );
		 return SQLOperation.isRecordExist(sbQry.toString());
	 }


	 public boolean isRFIAssociatewithAttachment(RFIMaster rfi){
		 StringBuffer sbQry = new StringBuffer();
		 sbQry.append("SELECT  count(*) from ");
		 sbQry.append(" RFIAttachment ");
		 sbQry.append(" where");
		 sbQry.append(" RFIClientID = '");
		 sbQry.append(rfi.getRFIClientID());
		 sbQry.append("' AND ");
		 sbQry.append("PINProjectID = '");
		 sbQry.append(rfi.getPINProjectID());
		 sbQry.append("' AND PWUserID = '");
		 sbQry.append(rfi.getPWUserID());
		 sbQry.append("'");
		 return SQLOperation.isRecordExist(sbQry.toString());
	 }

	 public boolean isRFIAttachmentUploadPending(Object obj) {
		 StringBuffer sbQry = new StringBuffer();
		 sbQry.append("SELECT ");
		 sbQry.append("RFIClientID ");
		 sbQry.append("from ");
		 sbQry.append(" RFIAttachment ");
		 sbQry.append("  where");
		 if(obj instanceof RFIMaster) {
			 RFIMaster rfiMaster = (RFIMaster) obj;
			 sbQry.append(" RFIClientID = '").append(rfiMaster.getRFIClientID());
		 } else if(obj instanceof RFIHistory) {
			 RFIHistory rfiHistory = (RFIHistory) obj;
			 sbQry.append(" RFIHistoryClientID = '").append(rfiHistory.getRFIHistoryClientID());
		 }
		 sbQry.append("' AND ");
		 sbQry.append("IsSynced != ");
		 sbQry.append(2);
		 return SQLOperation.isRecordExist(sbQry.toString());
	 }

	 public boolean isRFIAttachmentUploadSuccess_ORG(RFIMaster rfiMaster) {
		 StringBuffer sbQry = new StringBuffer();
		 sbQry.append("SELECT ");
		 sbQry.append("count(*) ");
		 sbQry.append("from ");
		 sbQry.append(" RFIAttachment ");
		 sbQry.append("  where");
		 sbQry.append(" RFIClientID = '").append(rfiMaster.getRFIClientID());
		 sbQry.append("'");
		 sbQry.append(" INTERSECT ");
		 sbQry.append("SELECT ");
		 sbQry.append("count(*) ");
		 sbQry.append("from ");
		 sbQry.append(" RFIAttachment ");
		 sbQry.append("  where");
		 sbQry.append(" RFIClientID = '").append(rfiMaster.getRFIClientID());
		 sbQry.append("' AND ");
		 sbQry.append("IsSynced = ");
		 sbQry.append(2);

		 return SQLOperation.isRecordExist(sbQry.toString());
	 }

	 public boolean isRFICommentAssociateWithAttachment(RFIHistory rfi){
		 StringBuffer sbQry = new StringBuffer();
		 sbQry.append("SELECT  * from ");
		 sbQry.append(" RFIAttachment ");
		 sbQry.append(" where");
		 sbQry.append(" RFIClientID = '");
		 sbQry.append(rfi.getRFIClientID());
		 sbQry.append("' AND ");
		 sbQry.append("RFIHistoryClientID = '");
		 sbQry.append(rfi.getRFIHistoryClientID());
		 sbQry.append("' AND ");
		 sbQry.append("PINProjectID = '");
		 sbQry.append(rfi.getPINProjectID());
		 sbQry.append("' AND PWUserID = '");
		 sbQry.append(rfi.getPWUserID());
		 sbQry.append(" ' " );
		 return SQLOperation.isRecordExist(sbQry.toString());
	 }

	 public Long parseServerResponseOfAlbumCreation(ServerResponse serverResponse) {

		 ArrayList<Long> creationResponseArrayList = new ArrayList<Long>();
		 Long AlbumId = null;
		 String sReponse = null;
		 try {
			 FileInputStream inputStr = new FileInputStream(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			 sReponse = FrameworkUtil.readInputStream(inputStr);
			 JSONObject obj = new JSONObject(sReponse);
			 AlbumId = obj.optLong("PWPProjectAlbumID");

		 }catch (Exception e) {
			 e.printStackTrace();
		 }finally{
			 FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
		 }
		 return AlbumId;
	 }


	 /****** Punch****/
	 public PunchTrackList parseServerResponseOfPunchCommentsCreation(ServerResponse serverResponse) {
		 ArrayList<PunchTrackList> resultList = new ArrayList<PunchTrackList>();
		 Gson gson = null;
		 Type puncTrackListType = new TypeToken<ArrayList<PunchTrackList>>() {}.getType();
		 try {
			 InputStreamReader readerCarPart = FrameworkUtil.getInputStreamReaderFromFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			 if (readerCarPart != null) // Successfully read the file.
			 {
				 gson = FrameworkUtil.getGsonInstance();
				 resultList = gson.fromJson(readerCarPart, puncTrackListType);
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }finally{
			 FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
		 }
		 return resultList.get(0);
	 }

	 public PunchMaster parseServerResponseOfPunchCreation(ServerResponse serverResponse) {
		 ArrayList<PunchMaster> resultList = new ArrayList<PunchMaster>();
		 Gson gson = null;
		 Type punchMasterListType = new TypeToken<ArrayList<PunchMaster>>() {}.getType();
		 try {
			 InputStreamReader readerCarPart = FrameworkUtil.getInputStreamReaderFromFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			 if (readerCarPart != null) // Successfully read the file.
			 {
				 gson = FrameworkUtil.getGsonInstance();
				 resultList = gson.fromJson(readerCarPart, punchMasterListType);
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }finally{
			 FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
		 }
		 return resultList.get(0);
	 }

	 public PunchTitleList parseServerResponseOfPunchTileCreation(ServerResponse serverResponse) {
		 ArrayList<PunchTitleList> resultList = new ArrayList<PunchTitleList>();
		 Gson gson = null;
		 Type punchTitleListType = new TypeToken<ArrayList<PunchTitleList>>() { }.getType();
		 try {
			 InputStreamReader readerCarPart = FrameworkUtil.getInputStreamReaderFromFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			 if (readerCarPart != null) // Successfully read the file.
			 {
				 gson = FrameworkUtil.getGsonInstance();
				 resultList = gson.fromJson(readerCarPart, punchTitleListType);
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }finally{
			 FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
		 }
		 return resultList.get(0);
	 }

	 /*********RFI********/

	 public RFIMaster parseServerResponseOfRFICreation(RFIMaster rfiMaster,ServerResponse serverResponse) {
		 ArrayList<RFIDetail> rfiDetailList = new ArrayList<RFIDetail>();
		 Gson gson = null;
		 Type rfiDetailType = new TypeToken<ArrayList<RFIDetail>>() {}.getType();
		 try {
			 InputStreamReader readerRFIDetails = FrameworkUtil.getInputStreamReaderFromFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			 if(readerRFIDetails != null) {
				 gson = FrameworkUtil.getGsonInstance();
				 rfiDetailList = gson.fromJson(readerRFIDetails, rfiDetailType);
			 }
			 JSONArray jsonArray = new JSONArray(FrameworkUtil.readJsonFromFile(new File(serverResponse.getServerResponseStr().getNetworkStreamFilePath())).toString());
			 JSONObject object = jsonArray.getJSONObject(0);
			 String ContractDueDate = rfiDetailList.get(0).getCreateDate();
			 if(object.has("ContractDueDate")) {
				 ContractDueDate = object.getString("ContractDueDate");
			 }
			 rfiMaster.setRFIID(rfiDetailList.get(0).getRFIID());
			 rfiMaster.setRFINumber(rfiDetailList.get(0).getRFINumber());
			 rfiMaster.setCreateDate(rfiDetailList.get(0).getCreateDate());
			 rfiMaster.setContractDueDate(ContractDueDate);
			 rfiMaster.setRFIDetailID(rfiDetailList.get(0).getRFIDetailID());
			 rfiMaster.setRFIDetails(rfiDetailList);
			 rfiMaster.setRFIClientID(rfiMaster.getRFIClientID());
		 } catch (Exception e) {
			 e.printStackTrace();
		 }finally{
			 FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
		 }
		 return rfiMaster;
	 }

	 public RfiUpdateResult parseServerResponseOfRFIHistoryCreation(ServerResponse serverResponse) {
		 ArrayList<RfiUpdateResult> resultList = new ArrayList<RfiUpdateResult>();
		 try {
			 InputStreamReader readerCarPart = FrameworkUtil.getInputStreamReaderFromFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			 if (readerCarPart != null) // Successfully read the file.
			 {
				 JsonReader reader = new JsonReader(readerCarPart);
				 RfiJsonParser parser = new RfiJsonParser();
				 resultList = parser.parseUpdateResults(reader);
			 }
		 }catch (Exception e) {
			 e.printStackTrace();
		 }finally{
			 FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
		 }
		 return resultList.get(0);
	 }

	 public JSONObject photoAnnotCreation(PhotoAnnot photoAnnot){

		 JSONObject json= new JSONObject();
		 try {
				json.put("DocumentAnnotationID", photoAnnot.getDocumentAnnotationID()>0?photoAnnot.getDocumentAnnotationID():0);
				json.put("DocumentRevisionID", photoAnnot.getDocumentRevisionID());
				json.put("PINProjectID", photoAnnot.getPINProjectID());
				json.put("ObjectID", photoAnnot.getObjectID()>0?photoAnnot.getObjectID():0);
				json.put("ObjectType", 2);
				json.put("AdditionalData", "");
				json.put("AnnotationJson",PunchRFIPhotoSyncUtil.addAdditionalDataToPhotoAnnot(photoAnnot));
				json.put("AnnotationName", photoAnnot.getAnnotationName());
				json.put("PageNo", photoAnnot.getPageNo());
				json.put("IsDeleted", photoAnnot.getIsDeleted());
				json.put("CreateBy", photoAnnot.getCreateBy());
				json.put("CreatedByName", photoAnnot.getCreatedByName());
				json.put("CreateDate", photoAnnot.getCreateDate());
				json.put("ModifyBy", photoAnnot.getModifyBy());
				json.put("ModifyDate", photoAnnot.getModifyDate());
				json.put("RotationAngle", photoAnnot.getRotationAngle());
		} catch (Exception e) {

		}
		return json;
	 }


}
