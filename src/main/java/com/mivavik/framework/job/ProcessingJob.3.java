package com.mivavik.framework.job;
import android.util.JsonReader;

import com.mivavik.businessobject.models.Document;
import com.mivavik.businessobject.models.ImageAttributesValue;
import com.mivavik.businessobject.models.MarkUpInfo;
import com.mivavik.businessobject.models.ProjectSettingsList;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.PunchAttachment;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.PunchProperties;
import com.mivavik.businessobject.models.PunchRecipientList;
import com.mivavik.businessobject.models.PunchTitleList;
import com.mivavik.businessobject.models.PunchTrackList;
import com.mivavik.businessobject.models.PunchUser;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RFIProperty;
import com.mivavik.businessobject.models.RFIRecipient;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysitePhotoAttribute;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProcessingJob<T> {
	private DownloadInfo downloadInfo;

	private void updateDocumentTableAfterUploadS3Metadata(Document document) {
		HashMap<Object, Object> dbData = new HashMap<Object, Object>();
		dbData.put(1, document.getProjectDocumentID());
		dbData.put(2, document.getDocumentRevisionID());
		dbData.put(3, document.getRevisionNumber());
		dbData.put(4, document.getStorageID());
		dbData.put(5, document.getPINProjectID());
		dbData.put(6, document.getPWUserID());
		dbData.put(7, document.getOriginalFileName());
		JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQLAfterS3Upload(2), dbData);
	}

	private void updateImageTableAfterUploadS3Metadata(ArrayList<SkysitePhoto> skysitePhotoList) {
		HashMap<Object, Object> dbData = new HashMap<Object, Object>();
		for (SkysitePhoto skysitePhoto : skysitePhotoList) {
			dbData.put(1, skysitePhoto.getPWPProjectAlbumImageID());
			dbData.put(2, skysitePhoto.getPINProjectID());
			dbData.put(3, skysitePhoto.getPWUserID());
			dbData.put(4, skysitePhoto.getImageName());
			JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQLAfterS3Upload(6), dbData);
		}
	}

	// Reads the server's markup response, stores it under the server title and records the server id.
	private boolean updateMarkupDb(ServerResponse serverResponse, MarkUpInfo markUpItem, String filePath) {
		File file = null;
		FileInputStream input;
		boolean result = false;
		try {
			String markUpTitle = markUpItem.getMarkUpName();
			String startPath = filePath.substring(0, filePath.lastIndexOf("/Temp/"));
			file = new File(startPath, markUpTitle + ".json");
			input = new FileInputStream(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			JsonReader jsonReader = new JsonReader(new InputStreamReader(new BufferedInputStream(input)));
			try {
				jsonReader.beginObject();
				String serverMarkupTitle = markUpTitle;
				while (jsonReader.hasNext()) {
					String name = jsonReader.nextName();
					if (name.equals("MarkupTitle")) {
						String title = jsonReader.nextString();
						File serverFile = new File(startPath, title + ".json");
						if (!isInSameFolder(serverFile, new File(startPath, markUpTitle + ".json"))) {
							throw new IOException("Invalid markup title: " + title);
						}
						serverMarkupTitle = title;
						markUpItem.setMarkUpName(serverMarkupTitle);
						file = serverFile;
					} else if (name.equals("DocumentMarkupID")) {
						int serverId = jsonReader.nextInt();
						markUpItem.setServerMarkUpId(serverId);
					} else {
						jsonReader.skipValue();
					}

				}
				jsonReader.endObject();
				if (!serverMarkupTitle.equals(markUpTitle)) {
					File defaultFile = new File(startPath, markUpTitle + ".json");
					defaultFile.renameTo(file);
				}
				file.delete();
				FrameworkUtil.copy(new File(serverResponse.getServerResponseStr().getNetworkStreamFilePath()), file);
				HashMap<Object, Object> dbData = new HashMap<Object, Object>();
				dbData.put(1, 2);
				dbData.put(2, 2);
				dbData.put(3, markUpItem.getMarkUpName());
				dbData.put(4, markUpItem.getServerMarkUpId());
				dbData.put(5, file.toString());
				dbData.put(6, markUpItem.getPINProjectID());
				dbData.put(7, markUpItem.getPWUserID());
				dbData.put(8, markUpItem.getMarkUpId());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQLAfterS3Upload(7), dbData);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				jsonReader.close();
				FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	private static boolean isInSameFolder(File file, File reference) throws IOException {
		File folder = reference.getCanonicalFile().getParentFile();
		File parent = file.getCanonicalFile().getParentFile();
		return folder != null && folder.equals(parent);
	}

	private void updatePunchAttachment(SkysitePhoto photo) {
		HashMap<Object, Object> dbData = new HashMap<Object, Object>();
		dbData.put(1, 2);
		dbData.put(2, 2);
		dbData.put(3, photo.getPWPProjectAlbumImageID());
		dbData.put(4, FrameworkUtil.getUserId());
		dbData.put(5, FrameworkUtil.getPINProjectId());
		dbData.put(6, photo.getOriginalFileName());
		String updateStatement = " UPDATE " + DBTables.PUNCH_ATTACHMENT + " SET IsSynced=?,InProcess=?,ObjectID=?  WHERE PWUserID = ? AND PINProjectID=? AND OriginalFileName=?";
		SQLOperation.updateTable(updateStatement, dbData);

	}

	private void updatePunchMasterAfterTitleUpload(PunchTitleList ptl, Long serverID) {
		PunchMaster pm = new PunchMaster();
		pm.setPunchTitleID(serverID);
		String whereClause = null;
		HashMap<String, Object> whereData = new HashMap<String, Object>();
		whereData.put("PunchClientTitleID", ptl.getPunchClientTitleID());
		whereData.put("PINProjectID", ptl.getPINProjectID());
		whereData.put("PWUserID", ptl.getPWUserID());
		ArrayList<String> updateColumns = new ArrayList<String>();
		updateColumns.add("PunchTitleID");
		String sqlPunch = SQLOperationDataField.generateUpdateSQLString(PunchMaster.class, null, whereData, updateColumns);
		try {
			SQLOperationDataField.updateFromSQLString(sqlPunch, pm, whereClause, whereData, updateColumns);
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	private void updateRFIAttachment(SkysitePhoto photo) {
		HashMap<Object, Object> dbData = new HashMap<Object, Object>();
		dbData.put(1, 2);
		dbData.put(2, 2);
		dbData.put(3, photo.getPWPProjectAlbumImageID());
		dbData.put(4, FrameworkUtil.getUserId());
		dbData.put(5, FrameworkUtil.getPINProjectId());
		dbData.put(6, photo.getOriginalFileName());
		String updateStatement = " UPDATE " + DBTables.RFI_ATTACHMENT + " SET IsSynced=?,InProcess=?,ObjectID=?  WHERE PWUserID = ? AND PINProjectID=? AND OriginalFileName=?";
		SQLOperation.updateTable(updateStatement, dbData);

	}

	private boolean uploadComment(PunchTrackList punchTrackList, JSONArray jsonArray) {
		if (isPunchCommentAssociateWithAttachment(punchTrackList)) {
			if (isAttachmentUploadPending(punchTrackList)) {
				return false;
			}
			punchTrackList.setPunchAttachments(getPunchAttachmentList(punchTrackList));
		}
		punchCommentCreation(punchTrackList, jsonArray);
		return true;
	}

	private boolean uploadRFIComment(RFIHistory rfiHistory, JSONArray jsonArray) {
		if (isRFICommentAssociateWithAttachment(rfiHistory)) {
			if (isAttachmentUploadPending(rfiHistory)) {
				return false;
			}
			rfiHistory.setRFIAttachments(getRFIAttachmentList(rfiHistory));
		}
		rfiCommentCreation(rfiHistory, jsonArray);
		return true;
	}

	public void UpdateParseResponseOfPunchCreation(PunchMaster punchMaster) {

		for (PunchTrackList punchTrackList : punchMaster.getPunchTrackList()) {
			updateServerResponseOfPunchTracklist(punchTrackList);
		}

		if (punchMaster.getPunchAttachments() != null && punchMaster.getPunchAttachments().size() >= 0) {
			for (PunchAttachment attachment : punchMaster.getPunchAttachments()) {
				attachment.setPINProjectID(punchMaster.getPINProjectID());
				attachment.setPWUserID(punchMaster.getPWUserID());
				updateServerResponseOfPunchAttachment(attachment);
			}
		}

		if (punchMaster.getPunchRecipientList() != null && punchMaster.getPunchRecipientList().size() > 0) {
			for (PunchRecipientList recipientList : punchMaster.getPunchRecipientList()) {
				updateServerResponseOfPunchRecepients(recipientList);
			}
		}
	}

	public boolean canProceedPunchUpload(PunchMaster pm) {
		StringBuffer query = new StringBuffer("SELECT * FROM PunchTitleList where ").append(" PWUserID =" + pm.getPWUserID()).append(" AND PINProjectID =" + pm.getPINProjectID()).append(" AND PunchClientTitleID =" + pm.getPunchClientTitleID()).append(" AND InProcess =2 AND IsSynced =2");
		return SQLOperation.isRecordExist(query.toString());
	}

	public boolean canUploadPunchAnnotation(PunchAnnot punchAnnots) {
		return (punchAnnots.getPunchMaster().getIsSynced() == 2);
	}

	public boolean canUploadRfiAnnotation(RfiAnnot rfiAnnots) {

		return (rfiAnnots.getRfiMaster().getIsSynced() == 2);
	}

	public JSONObject createAlbumCreationJson(SkysiteAlbums sa) {
		JSONObject albumCreation = new JSONObject();
		try {
			if (sa.getPWPProjectAlbumID() != null && sa.getPWPProjectAlbumID().intValue() > 0) {
				albumCreation.put("PWPProjectAlbumID", sa.getPWPProjectAlbumID());
			}
			albumCreation.put("PINProjectID", sa.getPINProjectID());
			albumCreation.put("AlbumName", sa.getAlbumName());
		} catch (Exception e) {
		}
		return albumCreation;
	}

	public JSONObject createPhotoAttributeJson(SkysitePhoto photo) {
		JSONObject mainJson = new JSONObject();
		try {
			mainJson.put("PINProjectID", photo.getPINProjectID());
			mainJson.put("PWPProjectAlbumID", photo.getPWPProjectAlbumID());
			mainJson.put("PWPProjectAlbumImageID", photo.getPWPProjectAlbumImageID());
			mainJson.put("ImageName", photo.getImageName());
			mainJson.put("ImageDate", photo.getCreateDate());
			JSONArray jsonArray = new JSONArray();
			List<ProjectSettingsList> sList = null;
			try {
				String queryForProjectSettings = "SELECT * FROM ProjectSettingsList WHERE PINProjectID = " + String.valueOf(FrameworkUtil.getPINProjectId()) + " AND " + "PWUserID = " + String.valueOf(FrameworkUtil.getUserId()) + " AND  PWPProjectModuleType =" + 1;
				sList = (List<ProjectSettingsList>) SQLOperation.select(ProjectSettingsList.class, queryForProjectSettings);
			} catch (Exception e) {
				e.printStackTrace();
			}
			for (int i = 0; i < 1; i++) {
				List<ImageAttributesValue> imageAttributeValues = new ArrayList<ImageAttributesValue>();
				for (ProjectSettingsList data : sList) {
					String queryForSelect = "SELECT AttributeId,ObjectId,ObjectType,AttributeValue FROM SkysitePhotoAttribute  WHERE AttributeId=" + String.valueOf(data.getAttributeId()) + " AND " + "ObjectId = " + photo.getimageid() + "  AND ObjectType = " + 1 + " AND " + "PINProjectID=" + String.valueOf(FrameworkUtil.getPINProjectId()) + " AND PWUserID=" + FrameworkUtil.getUserId();
					List<SkysitePhotoAttribute> imageAttributeList = (List<SkysitePhotoAttribute>) SQLOperation.select(SkysitePhotoAttribute.class, queryForSelect);
					String stringAttributeValue = imageAttributeList.size() == 0 ? "" : imageAttributeList.get(0).getAttributeValue();
					ImageAttributesValue imageAttributesValue = new ImageAttributesValue();
					imageAttributesValue.setPropertyName(data.getPropertyName());
					imageAttributesValue.setValue(stringAttributeValue);
					imageAttributeValues.add(imageAttributesValue);
					imageAttributesValue.setpWPProjectCustomPropertyID((int) data.getPWPProjectCustomPropertyID());
				}
				photo.setImageAttributesValues(imageAttributeValues);
			}
			for (int i = 0; i < photo.getImageAttributesValues().size(); i++) {
				JSONObject object = new JSONObject();
				object.put("PWPProjectCustomPropertyID", photo.getImageAttributesValues().get(i).getpWPProjectCustomPropertyID());
				object.put("Value", photo.getImageAttributesValues().get(i).getValue());
				jsonArray.put(object);
			}
			mainJson.accumulate("ImageAttributesValues", jsonArray);

		} catch (Exception e) {
		}
		return mainJson;
	}

	public ArrayList<PunchUser> getAssignedToPunchPunchUser(PunchMaster punchMaster) {
		ArrayList<PunchUser> puList = new ArrayList<PunchUser>();
		StringBuffer query = new StringBuffer("SELECT * from   PunchUser where ").append(" PWUserID = ").append("'" + punchMaster.getAssigneePWUserID() + "' ");
		try {
			puList = (ArrayList<PunchUser>) SQLOperation.select(PunchUser.class, query.toString());
		} catch (Exception e) {
		}
		return puList;
	}

	public ArrayList<PunchProperties> getCustomAttribute(PunchMaster punchMaster) {
		ArrayList<PunchProperties> punchProperties = new ArrayList<PunchProperties>();
		StringBuffer query = new StringBuffer("SELECT * from  punchproperties where ").append("PINProjectID = ").append("'" + punchMaster.getPINProjectID() + "' ").append("AND PWUserID = ").append("'" + punchMaster.getPWUserID() + "' ").append(" AND PunchClientID=").append("'" + punchMaster.getPunchClientID() + "'");
		try {
			punchProperties = (ArrayList<PunchProperties>) SQLOperation.select(PunchProperties.class, query.toString());
		} catch (Exception e) {
		}
		return punchProperties;
	}

	public ArrayList<RFIProperty> getCustomAttributeOfRFI(RFIMaster master) {
		ArrayList<RFIProperty> properties = new ArrayList<RFIProperty>();
		StringBuffer query = new StringBuffer("SELECT * from  RFIProperty where ").append("PINProjectID = ").append("'" + master.getPINProjectID() + "' ").append("AND PWUserID = ").append("'" + master.getPWUserID() + "' ").append(" AND RFIClientID=").append("'" + master.getRFIClientID() + "'");
		try {
			properties = (ArrayList<RFIProperty>) SQLOperation.select(RFIProperty.class, query.toString());
		} catch (Exception e) {
		}
		return properties;
	}

	public DownloadInfo getDownloadInfo() {
		return downloadInfo;
	}

	public ArrayList<PunchAttachment> getPunchAttachmentList(Object object) {
		ArrayList<PunchAttachment> punchAttachmentList = new ArrayList<PunchAttachment>();
		StringBuffer query = new StringBuffer("SELECT * from   PunchAttachment where ");
		if (object instanceof PunchMaster) {
			PunchMaster punchMaster = (PunchMaster) object;
			query.append(" PINProjectID = ");
			query.append(punchMaster.getPINProjectID());
			query.append(" AND PWUserID = ");
			query.append(punchMaster.getPWUserID());
			query.append(" AND PunchClientID = ");
			query.append(punchMaster.getPunchClientID());
			query.append(" AND IsCommentAttachment = ");
			query.append(Enums.Attachment.CREATE.getCode());
		} else if (object instanceof PunchTrackList) {
			PunchTrackList punchTrackList = (PunchTrackList) object;
			query.append(" PINProjectID = ");
			query.append(punchTrackList.getPINProjectID());
			query.append(" AND PWUserID = ");
			query.append(punchTrackList.getPWUserID());
			query.append(" AND PunchClientID=");
			query.append(punchTrackList.getPunchClientID());
			query.append(" AND PunchClientTrackID=");
			query.append(punchTrackList.getPunchClientTrackID());
		}
		query.append(" AND IsSynced  =  ").append(2);
		try {
			punchAttachmentList = (ArrayList<PunchAttachment>) SQLOperation.select(PunchAttachment.class, query.toString());
		} catch (Exception e) {
		}
		return punchAttachmentList;
	}

	public ArrayList<PunchAttachment> getPunchCommentWithAttachment(PunchTrackList punchTrackList) {
		ArrayList<PunchAttachment> punchAttachmentList = new ArrayList<PunchAttachment>();
		StringBuffer query = new StringBuffer("SELECT * from   PunchAttachment where ").append("PINProjectID = ").append("'" + punchTrackList.getPINProjectID() + "' ").append("AND PWUserID = ").append("'" + punchTrackList.getPWUserID() + "' ").append("AND PunchClientID=").append("'" + punchTrackList.getPunchClientID() + " '").append(" AND PunchClientTitleID=").append("'" + punchTrackList.getPunchClientTrackID() + "'").append(" AND IsSynced  =  ").append(2);
		try {
			punchAttachmentList = (ArrayList<PunchAttachment>) SQLOperation.select(PunchAttachment.class, query.toString());
		} catch (Exception e) {
		}
		return punchAttachmentList;
	}

	public ArrayList<PunchTrackList> getPunchHistory(PunchMaster punchMaster) {
		ArrayList<PunchTrackList> list = new ArrayList<PunchTrackList>();
		StringBuffer query = new StringBuffer("SELECT * from  punchtracklist where ").append("PinProjectID = ").append("'" + punchMaster.getPINProjectID() + "' ").append("AND PWUserID = ").append("'" + punchMaster.getPWUserID() + "' ").append(" AND PunchClientID=").append("'" + punchMaster.getPunchClientID() + "'");
		try {
			list = (ArrayList<PunchTrackList>) SQLOperation.select(PunchTrackList.class, query.toString());
		} catch (Exception e) {
		}
		return list;
	}

	public ArrayList<PunchRecipientList> getPunchRecipient(PunchMaster master) {
		ArrayList<PunchRecipientList> list = new ArrayList<PunchRecipientList>();
		StringBuffer query = new StringBuffer("SELECT * from  PunchRecipientList where ").append(" PINProjectID = ").append(master.getPINProjectID()).append(" AND AddressType=").append(2).append(" AND PunchClientID=").append(master.getPunchClientID());
		try {
			list = (ArrayList<PunchRecipientList>) SQLOperation.select(PunchRecipientList.class, query.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;

	}

	public ArrayList<RFIAttachment> getRFIAttachmentList(RFIMaster rfiMaster) {
		ArrayList<RFIAttachment> punchAttachmentList = new ArrayList<RFIAttachment>();
		StringBuffer query = new StringBuffer("SELECT * from   RFIAttachment where ").append("PINProjectID = ").append("'" + rfiMaster.getPINProjectID() + "' ").append("AND PWUserID = ").append("'" + rfiMaster.getPWUserID() + "' ").append("AND RFIClientID=").append("'" + rfiMaster.getRFIClientID() + "'").append(" AND IsSynced  =  ").append(2);
		try {
			punchAttachmentList = (ArrayList<RFIAttachment>) SQLOperation.select(RFIAttachment.class, query.toString());
		} catch (Exception e) {
		}
		return punchAttachmentList;
	}

	public ArrayList<RFIAttachment> getRFIAttachmentList(Object object) {
		ArrayList<RFIAttachment> punchAttachmentList = new ArrayList<RFIAttachment>();
		StringBuffer query = new StringBuffer("SELECT * from   RFIAttachment where ");
		if (object instanceof RFIMaster) {
			RFIMaster rfiMaster = (RFIMaster) object;
			query.append(" PINProjectID = '");
			query.append(rfiMaster.getPINProjectID());
			query.append("' AND PWUserID = '");
			query.append(rfiMaster.getPWUserID());
			query.append("' ");
			query.append(" AND RFIClientID='");
			query.append(rfiMaster.getRFIClientID());
		} else if (object instanceof RFIHistory) {
			RFIHistory RFIHistory = (RFIHistory) object;
			query.append(" PINProjectID = '");
			query.append(RFIHistory.getPINProjectID());
			query.append("' AND PWUserID = '");
			query.append(RFIHistory.getPWUserID());
			query.append("' ");
			query.append(" AND  RFIClientID='");
			query.append(RFIHistory.getRFIClientID());
			query.append("' ");
			query.append(" AND RFIHistoryClientID='");
			query.append(RFIHistory.getRFIHistoryClientID());
		}
		query.append("' AND IsSynced  =  ").append(2);
		try {
			punchAttachmentList = (ArrayList<RFIAttachment>) SQLOperation.select(RFIAttachment.class, query.toString());
		} catch (Exception e) {
		}
		return punchAttachmentList;
	}

	public ArrayList<RFIHistory> getRFIHistory(RFIMaster rfiMaster) {
		ArrayList<RFIHistory> list = new ArrayList<RFIHistory>();
		StringBuffer query = new StringBuffer("SELECT * from  RFIHistory where ").append("PINProjectID = ").append("'" + rfiMaster.getPINProjectID() + "' ").append("AND PWUserID = ").append("'" + rfiMaster.getPWUserID() + "' ").append(" AND RFIClientID=").append("'" + rfiMaster.getRFIClientID() + "'").append(" AND  ActionType = ").append(1 + " ");
		try {
			list = (ArrayList<RFIHistory>) SQLOperation.select(RFIHistory.class, query.toString());
		} catch (Exception e) {
		}
		return list;
	}

	public RFIMaster getRFIMaster(long rfiClientId, long userId) {
		ArrayList<RFIMaster> master = new ArrayList<RFIMaster>();
		StringBuffer query = new StringBuffer("SELECT * from ").append(DBTables.RFI_MASTER).append(" where ").append("PWUserID = ").append(userId).append(" AND ").append("RFIClientID = ").append(rfiClientId);
		try {
			master = (ArrayList<RFIMaster>) SQLOperation.select(RFIMaster.class, query.toString());
		} catch (Exception e) {
		}
		return master.get(0);
	}

	public ArrayList<RFIRecipient> getRFIRecipient(RFIMaster rfiMaster) {
		ArrayList<RFIRecipient> list = new ArrayList<RFIRecipient>();
		StringBuffer query = new StringBuffer("SELECT * from  RFIRecipient where ").append("PINProjectID = ").append("'" + rfiMaster.getPINProjectID() + "' ").append("AND PWUserID = ").append("'" + rfiMaster.getPWUserID() + "' ").append(" AND AddressType = ").append("'" + Enums.UserType.CC.getCode() + "' ").append(" AND RFIClientID=").append("'" + rfiMaster.getRFIClientID() + "'");
		try {
			list = (ArrayList<RFIRecipient>) SQLOperation.select(RFIRecipient.class, query.toString());
		} catch (Exception e) {
		}
		return list;
	}
}
