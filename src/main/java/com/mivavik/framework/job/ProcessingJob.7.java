package com.mivavik.framework.job;
import com.mivavik.businessobject.models.PunchAttachment;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.PunchProperties;
import com.mivavik.businessobject.models.PunchRecipientList;
import com.mivavik.businessobject.models.PunchTrackList;
import com.mivavik.businessobject.models.PunchUser;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIDetail;
import com.mivavik.businessobject.models.RFIDiscipline;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RFIProperty;
import com.mivavik.businessobject.models.RFIRecipient;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcessingJob<T> {
	private CreateJobCallBack<T> callback;
	
	
	
	/**
	 * Reports 20 percent progress before any loading, then loads the punch's related lists, stores
	 * them on the punch and writes one JSON payload into slot 0 of joPunchArray. Returns false,
	 * leaving joPunchArray untouched, when attachment uploads are still pending or loading fails.
	 */
	public boolean uploadPunch(final PunchMaster punch,final JSONArray joPunchArray ,final DownloadInfo downloadInfo){
		boolean status = false;
		// Progress goes out before the status check, so a pending or failed upload still shows 20.
		downloadInfo.setJobProgress(20);
		((ArcJobAsyncTask)callback).onCreateJOb(downloadInfo);
		// Empty defaults keep every conversion loop safe; with no attachments, PunchAttachments
		// goes out as an empty array.
		ArrayList<PunchAttachment> punchAttachmentList = new ArrayList<PunchAttachment>();
		ArrayList<PunchTrackList> punchTrackList = new ArrayList<PunchTrackList>();
		ArrayList<PunchRecipientList> punchRecipientLists = new ArrayList<PunchRecipientList>();
		ArrayList<PunchProperties> punchPropertieses = new ArrayList<PunchProperties>();
		ArrayList<PunchUser> punchUserList = new ArrayList<PunchUser>();
		JSONObject joPunch = new JSONObject();
		JSONArray joPunchTrackList = new JSONArray();
		JSONArray joPunchRecipientList = new JSONArray();
		JSONArray joPunchAttachment = new JSONArray();
		JSONArray joPunchProperties=new JSONArray();
		//Punch with attachments: proceed only when their upload is no longer pending
		if(isPunchAssociateWithAttachment(punch)){
			if(!isAttachmentUploadPending(punch)){
				// Any exception here becomes a false result, and the punch may already hold some
				// of the lists set before the failure.
				try {
					punchAttachmentList = getPunchAttachmentList(punch);
					punch.setPunchAttachments(punchAttachmentList);
					punchTrackList = getPunchHistory(punch);
					punch.setPunchTrackList(punchTrackList);
					punchRecipientLists = getPunchRecipient(punch);
					punch.setPunchRecipientList(punchRecipientLists);
					punchPropertieses=getCustomAttribute(punch);
					punch.setPunchProperties(punchPropertieses);
					status = true;
				} catch (Exception e) {
					status = false;
				}
			}
			else{
				status = false;
			}
		}else{
			//if there are no attachments associated with the punch
			punchRecipientLists = getPunchRecipient(punch);
			punch.setPunchRecipientList(punchRecipientLists);
			punchPropertieses=getCustomAttribute(punch);
			punch.setPunchProperties(punchPropertieses);
			punchTrackList=getPunchHistory(punch);
			punch.setPunchTrackList(punchTrackList);
			status=true;
		}
		// Build the JSON payload only when the related data was loaded.
		if(status){
			// Assignees are loaded only once the payload will be built.
			punchUserList = getAssignedToPunchPunchUser(punch);
			//Converting punchRecipientLists to jsonarray 
			for(PunchRecipientList pRecipientList:punchRecipientLists)
			{
				JSONObject joPunchRecipentList = new JSONObject();
				try{
					joPunchRecipentList.put("PINProjectId", pRecipientList.getPINProjectID());
					joPunchRecipentList.put("PWUserID", pRecipientList.getRecipientUserID());
					joPunchRecipentList.put("PWContactID", pRecipientList.getPWContactID());
					joPunchRecipentList.put("AddressType",pRecipientList.getAddressType());
					joPunchRecipentList.put("IsRead", false);
					joPunchRecipentList.put("Email", pRecipientList.getEmail());
					// The slot is the first index whose element equals this one. If two recipients
					// compare equal, the later one overwrites that slot and the array is padded
					// with null up to the next index written.
					joPunchRecipientList.put(punchRecipientLists.indexOf(pRecipientList),joPunchRecipentList);
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
			//Converting Punch Attachment into the jsonarray
			for(PunchAttachment pAttachment:punchAttachmentList)
			{
				JSONObject joPAttachment = new JSONObject();
				try{
					joPAttachment.put("AttachmentType", pAttachment.getAttachmentType());
					joPAttachment.put("DocumentName", pAttachment.getDocumentName());
					joPAttachment.put("FileSize", pAttachment.getFileSize());
					joPAttachment.put("ObjectID", pAttachment.getObjectID());
					joPAttachment.put("ObjectType", pAttachment.getObjectType());
					joPAttachment.put("OriginalExtension", pAttachment.getOriginalExtension());
					joPAttachment.put("OriginalFileName", pAttachment.getOriginalFileName());
					// Fixed values sent with every new attachment; the punch and attachment IDs
					// are 0 because the server has not assigned them yet.
					joPAttachment.put("StorageID", 6);
					joPAttachment.put("ItemAction", 1);
					joPAttachment.put("PunchID", 0);
					joPAttachment.put("PunchAttachmentID", 0);
					joPAttachment.put("PINProjectID", pAttachment.getPINProjectID());
					
					// Same first-equal-index placement as recipients, so equal attachments share
					// one slot.
					joPunchAttachment.put(punchAttachmentList.indexOf(pAttachment), joPAttachment);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Converting Punch TrackList into json array
			for(PunchTrackList pTrackList:punchTrackList)
			{
				JSONObject jsonTrackList = new JSONObject();
				try{
					jsonTrackList.put("Status", pTrackList.getStatus());
					jsonTrackList.put("PinProjectID", pTrackList.getPINProjectID());
					jsonTrackList.put("Comment", pTrackList.getComment());
					// Failures for a track entry are swallowed silently, and that entry is left
					// out.
					joPunchTrackList.put(punchTrackList.indexOf(pTrackList), jsonTrackList);
			    }catch (Exception e) {
			    	
				}
			}
			for(PunchProperties pProperties:punchPropertieses)
			{
				JSONObject joPunchProperties2=new JSONObject();
				try{
						joPunchProperties2.put("PWPProjectCustomPropertyID", pProperties.getPWPProjectCustomPropertyID());
						joPunchProperties2.put("Value", pProperties.getValue());
						// Properties are appended rather than placed by index, so equal entries
						// are all kept in order.
						joPunchProperties.put(joPunchProperties2);
					
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			//Assignee details are written directly into the punch object
			for(PunchUser pUser:punchUserList)
			{
				// Every user writes the same keys on the punch object, so only the last assignee
				// in the list ends up in the payload; an empty list leaves the assignee keys out.
				try{
					joPunch.put("AssigneeContactDetails", "");
					joPunch.put("AssigneeFullName", pUser.getUserName());
					joPunch.put("AssigneePWContactID", pUser.getPWContactID());
					joPunch.put("AssigneePWUserID", pUser.getPWUserID());
					joPunch.put("Email", pUser.getEmail());
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			try{
				joPunch.put("DocumentRevisionID", punch.getDocumentRevisionID());
				joPunch.put("DueDate", punch.getDueDate());
				joPunch.put("PINProjectID", punch.getPINProjectID());
				joPunch.put("ProjectDocumentID", 0);
				joPunch.put("IsDraft", false);
				joPunch.put("PunchDescription", punch.getPunchDescription());
				joPunch.put("PunchTitleID", punch.getPunchTitleID());
			    joPunch.put("ReadFlag", false);
			    // Status, ReadFlag and IsDraft are fixed, so every uploaded punch is sent as a
			    // non-draft, unread punch with status 1.
			    joPunch.put("Status", 1);
				//concatenating jsonarray and jsonobject
			    joPunch.put("PunchAttachments", joPunchAttachment);
			    joPunch.put("PunchProperties", joPunchProperties);
			    joPunch.put("PunchTrackList", joPunchTrackList);
			    joPunch.put("PunchRecipientList", joPunchRecipientList);
			    
			    // put(0, ...) replaces whatever the caller had at index 0, so the array carries
			    // one punch per call.
			    joPunchArray.put(0, joPunch);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return status;

	}
	/**
	 * RFI counterpart of uploadPunch: reports 20 percent, loads the related data, wraps recipients
	 * and attachments in a single RFIDetail, and writes one JSON payload into slot 0 of
	 * joRFIArray. Returns false, leaving joRFIArray untouched, when attachment uploads are pending
	 * or loading fails.
	 */
	public boolean uploadRFI(final RFIMaster rfiMaster,final JSONArray joRFIArray ,final DownloadInfo downloadInfo){
		boolean status = false;
		downloadInfo.setJobProgress(20);
		((ArcJobAsyncTask)callback).onCreateJOb(downloadInfo);
		ArrayList<RFIAttachment> rFIAttachmentList = new ArrayList<RFIAttachment>();
		ArrayList<RFIProperty> rFIPropertiesList= new ArrayList<RFIProperty>();
		ArrayList<RFIDiscipline> rFIDisciplineList= new ArrayList<RFIDiscipline>();
		List<RFIDetail> rFIDetailsList= new ArrayList<RFIDetail>();
		JSONObject joRFI = new JSONObject();
		JSONArray joRFIRecipientList = new JSONArray();
		JSONArray joRFIAttachment = new JSONArray();
		JSONArray joRFIProperties=new JSONArray();
		JSONArray joRFIDisciplineList=new JSONArray();
		//RFI with attachments: proceed only when their upload is no longer pending
		if(isRFIAssociatewithAttachment(rfiMaster)){
			if(!isRFIAttachmentUploadPending(rfiMaster)){
				try {
					// Attachments and recipients live on this RFIDetail, not on the master, and
					// later steps read them back through getRFIDetails().get(0).
					RFIDetail rFIDetail = new RFIDetail();
					
					rFIDetail.setRFIAttachments(getRFIAttachmentList(rfiMaster));
					rFIDetail.setRFIRecipients(getRFIRecipientAll(rfiMaster));
					rfiMaster.setRFIHistorys(getRFIHistory(rfiMaster));
					rFIPropertiesList=getCustomAttributeOfRFI(rfiMaster);
					rfiMaster.setRFIPropertiess(rFIPropertiesList);
					rFIDisciplineList= getRfiDiscipline(rfiMaster);
					rfiMaster.setRFIDisciplines(rFIDisciplineList);
					rFIDetailsList.add(rFIDetail);
					rfiMaster.setRFIDetails(rFIDetailsList);
					status = true;
				} catch (Exception e) {
					status = false;
				}
			}
			else{
				status = false;
			}
		}else{
			//if there are no attachments associated with the RFI
			RFIDetail rFIDetail = new RFIDetail();
			rFIDetail.setRFIAttachments(rFIAttachmentList);
			rFIDetail.setRFIRecipients(getRFIRecipientAll(rfiMaster));
			rFIPropertiesList=getCustomAttributeOfRFI(rfiMaster);
			rfiMaster.setRFIPropertiess(rFIPropertiesList);
			rfiMaster.setRFIHistorys(getRFIHistory(rfiMaster));
			rFIDisciplineList= getRfiDiscipline(rfiMaster);
			rfiMaster.setRFIDisciplines(rFIDisciplineList);
			rFIDetailsList.add(rFIDetail);
			rfiMaster.setRFIDetails(rFIDetailsList);
			status=true;
		}
				
		// Build the JSON payload only when the related data was loaded.
		if(status){
			//Converting RFI recipients into jsonarray
			for(RFIRecipient rRecipientList:rfiMaster.getRFIDetails().get(0).getRFIRecipients())
			{
				JSONObject jRRecipient=new JSONObject();
				try
				{
				jRRecipient.put("RFIRecipientClientID", rRecipientList.getRFIRecipientClientID());
				jRRecipient.put("PWUserID", rRecipientList.getRFIRecipientUserID());
				jRRecipient.put("PWContactID", rRecipientList.getPWContactID());
				jRRecipient.put("AddressType", rRecipientList.getAddressType());
				// The slot is the first index equal to this recipient; equal recipients overwrite
				// one slot and leave null padding.
				joRFIRecipientList.put(rfiMaster.getRFIDetails().get(0).getRFIRecipients().indexOf(rRecipientList), jRRecipient);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		
			//Converting RFI attachments into jsonarray
			if(rfiMaster.getRFIDetails() != null && rfiMaster.getRFIDetails().size()>0){
				for(int j = 0 ; j<rfiMaster.getRFIDetails().get(0).getRFIAttachments().size();j++)
				{

					RFIAttachment rRFIAttachment= rfiMaster.getRFIDetails().get(0).getRFIAttachments().get(j);
						
					JSONObject rRFIAttachmentJSon=new JSONObject();
					
					try{
						rRFIAttachmentJSon.put("AttachmentType", rRFIAttachment.getAttachmentType());
						rRFIAttachmentJSon.put("DocumentName", rRFIAttachment.getDocumentName());
						// DocumentRevisionID is always sent as 0 for RFI attachments.
						rRFIAttachmentJSon.put("DocumentRevisionID", 0);
						rRFIAttachmentJSon.put("FileSize", rRFIAttachment.getFileSize());
						rRFIAttachmentJSon.put("ObjectID", rRFIAttachment.getObjectID());
						rRFIAttachmentJSon.put("ObjectType", rRFIAttachment.getObjectType());
						rRFIAttachmentJSon.put("OriginalExtension", rRFIAttachment.getOriginalExtension());
						rRFIAttachmentJSon.put("OriginalFileName", rRFIAttachment.getOriginalFileName());
						rRFIAttachmentJSon.put("RFIAttachmentClientID", rRFIAttachment.getRFIAttachmentClientID());
						rRFIAttachmentJSon.put("PINProjectID", rRFIAttachment.getPINProjectID());
						
						joRFIAttachment.put(rfiMaster.getRFIDetails().get(0).getRFIAttachments().indexOf(rRFIAttachment),rRFIAttachmentJSon);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			//Converting RFI disciplines into the jsonarray
			for(RFIDiscipline dRFIDisciplineList:rFIDisciplineList)
			{
				JSONObject jsonDiscipline = new JSONObject();
				try{
					jsonDiscipline.put("Discipline", dRFIDisciplineList.getDiscipline());
					
					// Placement by first equal index, as for recipients.
					joRFIDisciplineList.put(rFIDisciplineList.indexOf(dRFIDisciplineList), jsonDiscipline);
			    }catch (Exception e) {
			    	e.printStackTrace();
				}
			}
			//Converting RFI properties in properties object and its array
			for(RFIProperty rRFIPropertieses:rFIPropertiesList)
			{
				JSONObject jRFIPropertieses=new JSONObject();
				try
				{
					jRFIPropertieses.put("PWPProjectCustomPropertyID", rRFIPropertieses.getPWPProjectCustomPropertyID());
					jRFIPropertieses.put("Value", rRFIPropertieses.getValue());
					// Unlike punch properties, RFI properties are placed by index, so equal
					// entries collapse into one slot.
					joRFIProperties.put(rFIPropertiesList.indexOf(rRFIPropertieses),jRFIPropertieses);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			try{
				// ActionType is always 1 for this upload.
				joRFI.put("ActionType", 1);
				joRFI.put("Question", rfiMaster.getQuestion());
				joRFI.put("PINProjectID", rfiMaster.getPINProjectID());
				joRFI.put("HasPotentialScheduleImpact", rfiMaster.getHasPotentialScheduleImpact());
				joRFI.put("HasPotentialCostImpact", rfiMaster.getHasPotentialCostImpact());
				joRFI.put("Subject", rfiMaster.getSubject());
			    joRFI.put("Specification", rfiMaster.getSpecification());
				joRFI.put("RFIClientID", rfiMaster.getRFIClientID());
				joRFI.put("RFIAttachments", joRFIAttachment);
				// The key keeps the double "ss" spelling, matching the model's setter name.
				joRFI.put("RFIPropertiess", joRFIProperties);				
				joRFI.put("RFIRecipients", joRFIRecipientList);
				joRFI.put("RFIDisciplines", joRFIDisciplineList);
				
				//concatenating jsonarray and jsonobject
			 		
				joRFIArray.put(0, joRFI);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return status;

	}
}
