package com.mivavik.framework.job;

import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PhotoAnnotLink;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.PunchAttachment;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.PunchRecipientList;
import com.mivavik.businessobject.models.PunchTitleList;
import com.mivavik.businessobject.models.PunchTrackList;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIDetail;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RFIRecipient;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PunchRFIPhotoSyncUtil;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProcessingJob<T>
{
	/**
	 * Converts the object of PunchAnnot to JsonObject.
	 * @param obj object of type PunchAnnot.
	 * @return JSONObject- JSON object having data corresponding to the passed object of type {@link PunchAnnot}.
	 */
	public JSONObject punchAnnotCreation(PunchAnnot obj)
	{
		JSONObject jsonObject = new JSONObject();
		JSONObject annotationjson = new JSONObject();
		try
		{
			// Annotation details are filled first; if this or any later put throws, the exception
			// is swallowed and a partly filled object is returned.
			PunchRFIPhotoSyncUtil.addDetailsToPunchAnnotationJSON(obj, annotationjson);
			jsonObject.put("DocumentRevisionID", obj.getDocumentRevisionID());
			jsonObject.put("PINProjectID", obj.getPINProjectID());
			jsonObject.put("ObjectID", obj.getPunchMaster().getPunchID());
			// ObjectType 3 marks a punch annotation; rfiAnnotCreation sends 1 for RFIs.
			jsonObject.put("ObjectType", 3);
			jsonObject.put("AnnotationName", obj.getAnnotationName());
			jsonObject.put("PageNo", obj.getPageNo());
			jsonObject.put("IsDeleted", false);
			jsonObject.put("CreateDate", obj.getPunchMaster().getCreateDate());
			jsonObject.put("ModifyBy", obj.getPunchMaster().getModifyBy());
			jsonObject.put("ModifyDate", obj.getPunchMaster().getModifyDate());
			jsonObject.put("AssigneePWUserID", obj.getPunchMaster().getAssigneePWUserID());
			jsonObject.put("IsDraft", false);
			jsonObject.put("Status", 0);
			jsonObject.put("RotationAngle", obj.getRotationAngle());
			jsonObject.put("AnnotationJson", annotationjson);
		}
		catch (Exception e)
		{
		}

		return jsonObject;
	}

	public JSONArray punchCommentCreation(PunchTrackList list, JSONArray jarray)
	{
		JSONObject jsonObject = new JSONObject();
		JSONArray attachmentArray = new JSONArray();

		ArrayList<PunchAttachment> attachmentList = new ArrayList<PunchAttachment>();
		// A null attachment list is treated as empty, so the comment is still sent with an empty
		// PunchAttachments array.
		if (list.getPunchAttachments() != null)
		{
			attachmentList = (ArrayList<PunchAttachment>) list.getPunchAttachments();
		}
		try
		{
			jsonObject.put("PunchID", list.getPunchID());
			jsonObject.put("Status", list.getStatus());
			jsonObject.put("PinProjectID", list.getPINProjectID());
			jsonObject.put("Comment", list.getComment());
			for (PunchAttachment punchattachment : attachmentList)
			{
				JSONObject attachmentObj = new JSONObject();
				attachmentObj.put("AttachmentType", punchattachment.getAttachmentType());
				attachmentObj.put("DocumentName", punchattachment.getDocumentName());
				attachmentObj.put("FileSize", punchattachment.getFileSize());
				attachmentObj.put("ObjectID", punchattachment.getObjectID());
				attachmentObj.put("ObjectType", punchattachment.getObjectType());
				attachmentObj.put("OriginalExtension", punchattachment.getOriginalExtension());
				attachmentObj.put("OriginalFileName", punchattachment.getOriginalFileName());
				// The constant values here describe a new attachment to the server; the server
				// assigns the real PunchID and PunchAttachmentID.
				attachmentObj.put("StorageID", 6);
				attachmentObj.put("ItemAction", 1);
				attachmentObj.put("PunchID", 0);
				attachmentObj.put("PunchAttachmentID", 0);
				attachmentObj.put("PINProjectID", punchattachment.getPINProjectID());
				// The slot comes from indexOf, which returns the first equal element, so if two
				// attachments compare equal the later one overwrites the earlier slot and the
				// array ends up shorter than the list.
				attachmentArray.put(attachmentList.indexOf(punchattachment), attachmentObj);
			}

			jsonObject.put("PunchAttachments", attachmentArray);

			// Index 0 of the caller's array is overwritten, so only one comment is ever sent per
			// call and any earlier entry at that position is replaced.
			jarray.put(0, jsonObject);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return jarray;
	}

	public JSONArray punchTitleCreation(PunchTitleList list)
	{
		JSONObject jsonObject = new JSONObject();
		JSONArray jArray = new JSONArray();

		try
		{
			// Types 0 and 1 send a new title; type 2 also sends PunchTitleID. Any other type sends
			// an empty object.
			switch (list.getOperationType())
			{
				case 0:
				case 1:
					// The project ID is sent as a string of its long value; a null ID throws and
					// leaves an empty array.
					jsonObject.put("PINProjectID", String.valueOf(list.getPINProjectID().longValue()));
					jsonObject.put("TitleDescription", list.getTitleDescription());
					jsonObject.put("ShortDescription", list.getShortDescription());
					jsonObject.put("IsSystemDefined", 0);

					break;
				case 2:
					jsonObject.put("PINProjectID", String.valueOf(list.getPINProjectID().longValue()));
					jsonObject.put("TitleDescription", list.getTitleDescription());
					jsonObject.put("ShortDescription", list.getShortDescription());
					jsonObject.put("IsSystemDefined", 0);
					jsonObject.put("PunchTitleID", list.getPunchTitleID());
					break;
			}
			jArray.put(0, jsonObject);

		}
		catch (Exception e)
		{
		}

		return jArray;
	}

	/**
	 * Reads the content of the mark json file.
	 * @param path Path of the mark json file.
	 * @return String- Content of the mark json file.
	 */
	public String readMarkJsonFromFile(String path)
	{
		BufferedReader br = null;
		String response = "";
		try
		{
			File file = new File(path);
			FileInputStream fis = null;
			fis = new FileInputStream(file);
			br = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null)
			{
				// Each line gets a trailing newline, so the returned text ends in one even if the
				// file did not.
				sb.append(line + "\n");
			}
			response = sb.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// On a read failure the reader is not closed and an empty string is returned.
			return response;
		}
		try
		{
			br.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Converts the object of RfiAnnot to JsonObject.
	 * @param rfiAnnot object of type RfiAnnot.
	 * @return JSONObject- JSON object having data corresponding to the passed object of type {@link RfiAnnot}.
	 */
	public JSONObject rfiAnnotCreation(RfiAnnot rfiAnnot)
	{
		JSONObject jsonObject = new JSONObject();
		JSONObject annotationJson = new JSONObject();
		try
		{
			PunchRFIPhotoSyncUtil.addDetailsToRfiAnnotationJSON(rfiAnnot, annotationJson);
			jsonObject.put("DocumentRevisionID", rfiAnnot.getDocumentRevisionID());
			jsonObject.put("PINProjectID", rfiAnnot.getPINProjectID());
			jsonObject.put("ObjectID", rfiAnnot.getRfiMaster().getRFIID());
			jsonObject.put("ObjectType", 1);
			jsonObject.put("PageNo", rfiAnnot.getPageNo());
			jsonObject.put("IsDeleted", false);
			jsonObject.put("CreateDate", rfiAnnot.getRfiMaster().getCreateDate());
			jsonObject.put("ModifyDate", rfiAnnot.getRfiMaster().getModifyDate());
			jsonObject.put("IsDraft", false);
			jsonObject.put("Status", 1);
			jsonObject.put("RotationAngle", rfiAnnot.getRotationAngle());
			jsonObject.put("AnnotationJson", annotationJson);
		}
		catch (Exception e)
		{
		}

		return jsonObject;
	}

	/**
	 * Processes RFIHistory to fill up the JSONArray for RFI sync.
	 * @param history RFI history entry to convert.
	 * @param works array the converted entry is written into.
	 * @return always false.
	 */
	public boolean rfiCommentCreation(RFIHistory history, JSONArray works)
	{
		// Only forwarded, status change, comment, answer and reassign entries add work; created
		// and any other action type add nothing. The result is always false.
		if (history.getActionType() == Enums.RFIActionType.RFIForwarded.getCode())
		{
			makeRFIFORWARD(history, works);
		}
		else
		{
			if (history.getActionType() == Enums.RFIActionType.RFIStatusChanged.getCode())
			{
				makeRFIStatusChange(history, works);
			}
			else
			{
				if (history.getActionType() == Enums.RFIActionType.RFICommented.getCode())
				{
					makeRFIComment(history, works);
				}
				else
				{
					if (history.getActionType() == Enums.RFIActionType.RFIAnswered.getCode())
					{
						makeRFIAnswer(history, works);
					}
					else
					{
						if (history.getActionType() == Enums.RFIActionType.RFICreated.getCode())
						{
							// Do nothing - Just for Completion.
						}
						else
						{
							if (history.getActionType() == Enums.RFIActionType.RFIReassigned.getCode()
									|| history.getActionType() == Enums.RFIActionType.RFIReassignedWithCC.getCode())
							{
								makeRFIReassign(history, works);
							}
						}
					}
				}
			}

		}
		return false;
	}

	/**
	 * Updates the RFI history, attachments and recipients after parsing the response of rfi creation
	 * @param rfiMaster RFI master received from the server.
	 * @param rfiDetails RFI details whose attachments provide the original file names.
	 */
	public void updateParseResponseOfRFICreation(RFIMaster rfiMaster, ArrayList<RFIDetail> rfiDetails)
	{

		/*
		 * Actions Perfomed:
		 * ================
		 * 1. Update Revised RFI history for this new RFI
		 * 2. Update Attachments of this RFI Master.
		 * 3. Update Recepeints for this RFI Master
		 */

		// 1. Update Revised RFI history for this new RFI
		for (RFIHistory rfiHistory : rfiMaster.getRFIHistorys())
		{
			// The history rows need the server RFIID before they are written, because
			// updateServerResponseOfRFIHistory puts getRFIID() into the update map.
			rfiHistory.setRFIID(rfiMaster.getRFIID());
			updateServerResponseOfRFIHistory(rfiHistory);
		}

		HashMap<Object, RFIAttachment> rfiAttachmentMap = new HashMap<Object, RFIAttachment>();

		// Only the first detail's attachments are indexed, so rfiDetails must hold at least one
		// element; an empty list throws before any attachment or recipient is updated, while the
		// history rows are already written.
		for (RFIAttachment rfiAttachment : rfiDetails.get(0).getRFIAttachments())
		{
			rfiAttachmentMap.put(rfiAttachment.getRFIAttachmentClientID(), rfiAttachment);
		}

		// 2. Update Attachments of this RFI Master.
		for (RFIAttachment rfiAttachment : rfiMaster.getRFIDetails().get(0).getRFIAttachments())
		{
			rfiAttachment.setRFIAttachmentID(rfiAttachment.getRFIAttachmentID());
			rfiAttachment.setRFIDetailID(rfiMaster.getRFIDetailID());
			rfiAttachment.setRFIID(rfiMaster.getRFIID());
			rfiAttachment.setPINProjectID(rfiMaster.getPINProjectID());
			rfiAttachment.setPWUserID(rfiMaster.getPWUserID());
			// Every server attachment must have a client ID present in the attachments of
			// rfiDetails.get(0); an unmatched ID makes get return null and the call throws,
			// leaving the attachments before it already updated.
			rfiAttachment.setOriginalFileName(rfiAttachmentMap.get(rfiAttachment.getRFIAttachmentClientID())
					.getOriginalFileName());
			updateServerResponseOfRFIAttachment(rfiAttachment);
		}

		// This map is filled but never read below; recipients are updated straight from the server
		// detail list.
		HashMap<Object, RFIRecipient> recipientMap = new HashMap<Object, RFIRecipient>();
		for (RFIDetail rfiDetail : rfiMaster.getRFIDetails())
		{
			ArrayList<RFIRecipient> recipients = rfiDetail.getRFIRecipients();
			for (RFIRecipient recipient : recipients)
			{
				recipientMap.put(recipient.getRFIRecipientClientID(), recipient);
			}
		}

		// 3. Update Recepeints for this RFI Master
		for (RFIDetail rfiDetail : rfiMaster.getRFIDetails())
		{
			ArrayList<RFIRecipient> recipients = rfiDetail.getRFIRecipients();
			for (RFIRecipient recipient : recipients)
			{

				recipient.setRFIRecipientID(recipient.getRFIRecipientID());
				recipient.setRFIID(rfiMaster.getRFIID());
				recipient.setRFIDetailID(rfiMaster.getRFIDetailID());
				recipient.setPINProjectID(rfiMaster.getPINProjectID());
				recipient.setPWUserID(rfiMaster.getPWUserID());
				recipient.setRFIRecipientClientID(recipient.getRFIRecipientClientID());
				updateServerResponseOfRFIRecepients(recipient);
			}
		}

	}

	/**
	 * Updates the PunchID and CreateDate of the PunchTrackList.
	 * @param punchTrackList punch track list to update.
	 */
	public void updatePunchIDToPunchTracklist(PunchTrackList punchTrackList)
	{
		ArrayList<String> whereFieldNames = new ArrayList<String>();
		whereFieldNames.add("PunchID");
		whereFieldNames.add("CreateDate");

		// The track list is updated with PunchID and CreateDate as the fields named for the where
		// clause.
		SQLOperationDataField.updateObjectUsingPrimaryKey(punchTrackList, whereFieldNames);
	}

	/**
	 * Update the RFIHistory.
	 * @param rfiHistory RFI history to update.
	 */
	public void updateRFIHistory(RFIHistory rfiHistory)
	{
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		map.put(1, 2);
		map.put(2, 2);
		map.put(3, rfiHistory.getRFIID());
		map.put(4, rfiHistory.getPINProjectID());
		map.put(5, rfiHistory.getPWUserID());
		map.put(6, rfiHistory.getRFIHistoryClientID());
		JobOperationSQL.getInstance()
				.updateTable(JobOperationSQL.getInstance().getJobUpdateRFI(5), map);
	}

	/**
	 * Update the PhotoAnnotation and its links.
	 * @param photoAnnot photo annotation received from the server.
	 */
	public void updateServerResponseOfPhotoAnnot(PhotoAnnot photoAnnot) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException
	{
		ArrayList<String> keyFieldName = new ArrayList<String>(1);
		keyFieldName.add("PhotoAnnotClientID");

		ArrayList<String> updateFieldName = new ArrayList<String>(1);
		updateFieldName.add("IsSynced");
		updateFieldName.add("IsPresentInServer");

		// The statement is generated once for the class and reused for every link, so only the
		// bound values change per row.
		String updateSQL = SQLOperationDataField.generateUpdateSQLString(PhotoAnnotLink.class, keyFieldName, null,
				updateFieldName);
		for (PhotoAnnotLink link : photoAnnot.getPhotoAnnotLinks())
		{
			// Deleted links are removed from the local table, keyed by image and annotation client
			// ID; the rest are marked as synced and present on the server using the update
			// statement built once above the loop.
			if (link.getIsDeleted() == 1)
			{
				HashMap<Object, Object> whereClauseMap = new HashMap<Object, Object>(2);
				whereClauseMap.put("ImageID", link.getImageID());
				whereClauseMap.put("PhotoAnnotClientID", photoAnnot.getPhotoAnnotClientID());
				SQLOperation.delete(whereClauseMap, DBTables.PHOTO_ANNOT_LINK);
			}
			else
			{
				link.setIsSynced(2);
				link.setIsPresentInServer(1);
				SQLOperationDataField.updateFromSQLString(updateSQL, link, keyFieldName, null, updateFieldName);
			}
		}

		ArrayList<String> updateObjectWhereClause = new ArrayList<String>();
		updateObjectWhereClause.add("ObjectID");

		// The annotation row is updated after its links, matched on ObjectID.
		SQLOperationDataField.updateObjectUsingPrimaryKey(photoAnnot, updateObjectWhereClause);
	}

	/**
	 * Sets the ObjectID of the punch annotation to the PunchID of its punch master and stores it.
	 * @param punchAnnot punch annotation to update.
	 */
	public int updateServerResponseOfPunchAnnot(PunchAnnot punchAnnot) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException
	{
		String punchMasterTableName = DBTables.PUNCH_MASTER;
		// Query the database for the punch master of this annot
		ArrayList<PunchMaster> punchMasterList = (ArrayList<PunchMaster>) SQLOperation.select(PunchMaster.class,
				"SELECT PunchID FROM " + punchMasterTableName + " WHERE PunchClientID = ?",
				new String[] { punchAnnot.getPunchClientID().toString() });
		// Exactly one punch master is expected for the client ID; with no match get(0) throws and
		// nothing is written. A null PunchClientID throws before the query runs.
		punchAnnot.setObjectID(punchMasterList.get(0).getPunchID());

		ArrayList<String> updateObjectWhereClause = new ArrayList<String>(1);
		updateObjectWhereClause.add("PunchClientID");
		ArrayList<String> updateFieldName = new ArrayList<String>(1);
		updateFieldName.add("ObjectID");

		String updateSQL = SQLOperationDataField.generateUpdateSQLString(PunchAnnot.class, updateObjectWhereClause,
				null, updateFieldName);

		return SQLOperationDataField.updateFromSQLString(updateSQL, punchAnnot, updateObjectWhereClause, null,
				updateFieldName);
	}

	/**
	 * Updates the Punch Attachment with the respose received from the server.
	 * @param punchAttachment punch attachment received from the server.
	 */
	public void updateServerResponseOfPunchAttachment(PunchAttachment punchAttachment)
	{

		HashMap<Object, Object> map = new HashMap<Object, Object>();
		map.put(1, punchAttachment.getPunchAttachmentID());
		map.put(2, punchAttachment.getPunchID());
		// PunchCommentID may be null; 0 is stored then
		map.put(3, (punchAttachment.getPunchCommentID() == null) ? 0 : punchAttachment.getPunchCommentID());
		map.put(4, punchAttachment.getPINProjectID());
		// Falls back to the signed-in user when the server response carries no PWUserID.
		map.put(5, (punchAttachment.getPWUserID() == null) ? FrameworkUtil.getUserId() : punchAttachment.getPWUserID());
		map.put(6, punchAttachment.getOriginalFileName());

		JobOperationSQL.getInstance().updateTable(
				JobOperationSQL.getInstance().getJobUpdatePunch(2), map);
	}

	/**
	 * Updates the Punch Recepients with the response received from the server.
	 * @param punchRecipientList punch recipient received from the server.
	 */
	public void updateServerResponseOfPunchRecepients(PunchRecipientList punchRecipientList)
	{

		HashMap<Object, Object> map = new HashMap<Object, Object>();
		map.put(1, punchRecipientList.getPunchRecipientID());
		map.put(2, punchRecipientList.getPunchRecipientFullName());
		map.put(3, punchRecipientList.getPunchRecipientFirstName());
		map.put(4, punchRecipientList.getPunchRecipientLastName());
		map.put(5, punchRecipientList.getPINProjectID());
		map.put(6, punchRecipientList.getPWUserID());
		map.put(7, punchRecipientList.getRecipientID());
		JobOperationSQL.getInstance().updateTable(
				JobOperationSQL.getInstance().getJobUpdatePunch(3), map);
	}

	/**
	 * Updates the PunchTracklist with the response received from the server.
	 * @param punchTrackList punch track list received from the server.
	 */
	public void updateServerResponseOfPunchTracklist(PunchTrackList punchTrackList)
	{

		HashMap<Object, Object> map = new HashMap<Object, Object>();
		// The keys are 1-based positions of the parameters in the SQL returned by
		// getJobUpdatePunch(1), so their order must follow that statement; the first two are both
		// set to 2.
		map.put(1, 2);
		map.put(2, 2);
		map.put(3, punchTrackList.getPunchTrackID());
		map.put(4, punchTrackList.getCreateDate());
		map.put(5, punchTrackList.getPINProjectID());
		map.put(6, punchTrackList.getPWUserID());
		map.put(7, punchTrackList.getPunchClientTrackID());
		JobOperationSQL.getInstance().updateTable(
				JobOperationSQL.getInstance().getJobUpdatePunch(1), map);
	}

	/**
	 * Updates the RFIAttachment with the response received from the server.
	 * @param rfiAttachment RFI attachment received from the server.
	 */
	public void updateServerResponseOfRFIAttachment(RFIAttachment rfiAttachment)
	{
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		map.put(1, rfiAttachment.getRFIAttachmentID());
		map.put(2, rfiAttachment.getRFIID());
		map.put(3, rfiAttachment.getRFIDetailID());
		map.put(4, rfiAttachment.getPINProjectID());
		map.put(5, rfiAttachment.getPWUserID());
		map.put(6, rfiAttachment.getOriginalFileName());
		JobOperationSQL.getInstance()
				.updateTable(JobOperationSQL.getInstance().getJobUpdateRFI(6), map);
	}

	/**
	 * Updates the RFIHistory with the response received from the server.
	 * @param rfiHistory RFI history received from the server.
	 */
	public void updateServerResponseOfRFIHistory(RFIHistory rfiHistory)
	{
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		// Same parameter layout as updateRFIHistory: positions 1 and 2 get 2, then RFIID, project,
		// user and the client history ID as the match key.
		map.put(1, 2);
		map.put(2, 2);
		map.put(3, rfiHistory.getRFIID());
		map.put(4, rfiHistory.getPINProjectID());
		map.put(5, rfiHistory.getPWUserID());
		map.put(6, rfiHistory.getRFIHistoryClientID());
		JobOperationSQL.getInstance()
				.updateTable(JobOperationSQL.getInstance().getJobUpdateRFI(5), map);
	}

	/**
	 * Updates the RFIMaster with the response received from the server.
	 * @param rfiMaster RFI master received from the server.
	 */
	public void updateServerResponseOfRFIMaster(RFIMaster rfiMaster)
	{

		try
		{
			RFIDetail rfiDetail = rfiMaster.getRFIDetails().get(0);
			HashMap<Object, Object> map = new HashMap<Object, Object>();
			// Positions follow the statement from getJobUpdateRFI(4) and end with project, user
			// and RFIClientID. Only the first detail is used, and any failure, including an empty
			// detail list, is printed and skipped, so no row is changed.
			map.put(1, 2);
			map.put(2, 2);
			map.put(3, rfiDetail.getRFIID());
			map.put(4, rfiMaster.getContractDueDate());
			map.put(5, rfiDetail.getCreateDate());
			map.put(6, rfiDetail.getRFIDetailID());
			map.put(7, rfiDetail.getRFINumber());
			map.put(8, rfiMaster.getModifyDate());
			map.put(9, rfiMaster.getPINProjectID());
			map.put(10, rfiMaster.getPWUserID());
			map.put(11, rfiMaster.getRFIClientID());
			JobOperationSQL.getInstance().updateTable(
					JobOperationSQL.getInstance().getJobUpdateRFI(4), map);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Updates the RfiRecepinet with the response received from the server.
	 * @param recipient RFI recipient received from the server.
	 */
	public void updateServerResponseOfRFIRecepients(RFIRecipient recipient)
	{

		HashMap<Object, Object> map = new HashMap<Object, Object>();
		map.put(1, recipient.getRFIRecipientID());
		map.put(2, recipient.getRFIID());
		map.put(3, recipient.getRFIDetailID());
		map.put(4, recipient.getPINProjectID());
		map.put(5, recipient.getPWUserID());
		map.put(6, recipient.getRFIRecipientClientID());
		JobOperationSQL.getInstance()
				.updateTable(JobOperationSQL.getInstance().getJobUpdateRFI(7), map);
	}

	/**
	 * Update the RFI_Annotation.
	 * @param rfimarkup RFI annotation to update.
	 */
	public int updateServerResponseOfRfiAnnot(RfiAnnot rfimarkup) throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException
	{
		String rfiMaster = DBTables.RFI_MASTER;
		// Query the database for the rfi master of this annot
		ArrayList<RFIMaster> rFIList = (ArrayList<RFIMaster>) SQLOperation.select(RFIMaster.class,
				"SELECT RFIID FROM " + rfiMaster + " WHERE RFIClientID = ?",
				new String[] { rfimarkup.getRFIClientID().toString() });
		// The RFI master must already be stored locally under this RFIClientID; an empty result
		// throws before the annotation is updated.
		rfimarkup.setObjectID(rFIList.get(0).getRFIID());

		ArrayList<String> updateObjectWhereClause = new ArrayList<String>(1);
		updateObjectWhereClause.add("RFIClientID");
		ArrayList<String> updateFieldName = new ArrayList<String>(1);
		updateFieldName.add("ObjectID");

		String updateSQL = SQLOperationDataField.generateUpdateSQLString(RfiAnnot.class, updateObjectWhereClause, null,
				updateFieldName);

		return SQLOperationDataField.updateFromSQLString(updateSQL, rfimarkup, updateObjectWhereClause, null,
				updateFieldName);
	}

	public void updateSkysitePhotoOnline(long newAlbumID, long projectID, int localAlbumID)
	{
		HashMap map = new HashMap();
		map.put(1, Long.valueOf(newAlbumID));
		// The local album ID is negated before matching, so photos still linked to local album 3
		// are found under PWPProjectAlbumID -3 and moved to newAlbumID; the match is also limited
		// to this project and the current user.
		map.put(2, Integer.valueOf(0 - localAlbumID));
		map.put(3, Long.valueOf(projectID));
		map.put(4, FrameworkUtil.getUserId());
		String sqlString = "UPDATE " + DBTables.SKYSITE_PHOTO + " SET PWPProjectAlbumID=?  WHERE PWPProjectAlbumID = ? AND PINProjectID = ? AND PWUserID=?";

		JobOperationSQL.getInstance().updateTable(sqlString, map);
	}
}
