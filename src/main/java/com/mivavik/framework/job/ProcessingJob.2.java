package com.mivavik.framework.job;
import android.util.JsonReader;

import com.mivavik.businessobject.models.Document;
import com.mivavik.businessobject.models.Image;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RFIRecipient;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.AppLogger;

/**
 * Builds request bodies and headers for sync jobs, reads server replies from response files, and
 * checks local draft and sync state in the database.
 */
public class ProcessingJob<T>
{


	private static final String TAG;

	private boolean isDraftPunch(Long id)
	{


		// The ID is joined into the SQL text. A null ID becomes the word null, and "= null"
		// matches no row, so the check is false.
		return SQLOperation.isRecordExist("SELECT PunchClientID FROM PunchMaster where PunchClientID ="
				+ id + " AND IsDraft=1");

	}

	private boolean isDraftRFI(Long id)
	{


		// Same rule as the punch check: only rows flagged IsDraft=1 count as drafts.
		return SQLOperation.isRecordExist("SELECT RFIClientID FROM RFIMaster where RFIClientID =" + id
				+ " AND IsDraft=1");

	}

	private boolean isPhotoSynced(SkysitePhoto photoItr)
	{
		List<SkysitePhoto> photo = new ArrayList<SkysitePhoto>();
		StringBuffer sql = new StringBuffer();
		// Matches a photo by project, user and original file name, and counts it only when
		// IsSynced is 2.
		sql.append("SELECT  * from  ").append("SkysitePhoto").append("  where");
		sql.append(" ").append("PINProjectID").append(" " + "= ")
				.append(photoItr.getPINProjectID());
		sql.append(" AND ").append("PWUserID").append(" = ")
				.append(photoItr.getPWUserID());
		// Single quotes in the file name are doubled so the SQL literal stays intact
		sql.append(" AND ").append("OriginalFileName").append(" = ")
				.append("" + "'" + String.valueOf(photoItr.getOriginalFileName()).replace("'", "''") + "'");
		sql.append(" AND ").append("IsSynced").append(" = ")
				.append(2);


		try
		{
			// If the query throws, the list stays empty and the method reports the photo as not
			// synced.
			photo = (List<SkysitePhoto>) SQLOperation.select(SkysitePhoto.class, sql.toString());
		} catch (Exception e1)
		{
			e1.printStackTrace();
		}
		AppLogger.log(TAG, photo.size() > 0 ? photo.get(0).toString() : "Photo Not synced");

		// Any matching row counts as synced, and duplicate rows make no difference.
		return photo.size() > 0;
	}


	private Document parseAfterSuccessfulPostDocumentMetadata(ServerResponse serverResponse, Document document)
	{
		Document doc = new Document();

		try
		{
			FileInputStream is = new FileInputStream(serverResponse.getServerResponseStr()
					.getNetworkStreamFilePath());
			JsonReader reader = new JsonReader(
					new InputStreamReader(new BufferedInputStream(is)));
			try
			{
				reader.beginObject();
				while (reader.hasNext())
				{
					String name = reader.nextName();
					// Recognised keys are read as longs. Every other key's value is skipped so the
					// reader stays aligned on the next name.
					if (name.equals("projectDocumentId"))
					{
						doc.setProjectDocumentID(reader.nextLong());

					} else if (name.equals("projectDocumentRevisionId"))
					{
						doc.setDocumentRevisionID(reader.nextLong());
					} else if (name.equals("projectDocumentRevisionNo"))
					{
						doc.setRevisionNumber(reader.nextLong());
					} else if (name.equals("storageId"))
					{
						doc.setStorageID(reader.nextLong());
					} else
					{
						// Skipping unknown values keeps nested objects or arrays from being
						// mistaken for field names.
						reader.skipValue();
					}
				}
				reader.endObject();
			} catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				reader.close();
				// The reader is closed before the response file is deleted. Both run whether
				// parsing succeeded or failed, so the file is never read twice.
				FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// This is always a new Document, never the one passed in. If parsing stops partway, it
		// carries only the fields read before the failure, and the rest keep their defaults.
		return doc;
	}

	private void parseAfterSuccessfulPostImageMetadata(ServerResponse serverResponse,
			SkysitePhoto photoInQueue)
	{

		List<SkysitePhoto> photoSuccessList = new ArrayList<SkysitePhoto>();

		try
		{
			FileInputStream inputStream = new FileInputStream(serverResponse.getServerResponseStr()
					.getNetworkStreamFilePath());
			JsonReader reader = new JsonReader(new InputStreamReader(
					new BufferedInputStream(inputStream)));

			try
			{
				reader.beginObject();
				while (reader.hasNext())
				{
					String name = reader.nextName();
					if (name.equals("PWPProjectAlbumImageID"))
					{
						// The queued photo is updated in place, so the caller sees the
						// server-assigned ID without needing a return value.
						photoInQueue.setPWPProjectAlbumImageID(reader.nextInt());
						AppLogger.log(TAG, "PWPProjectAlbumImageID ->" + photoInQueue.getPWPProjectAlbumImageID());
					} else
					{
						reader.skipValue();
					}
				}
				reader.endObject();
				// The photo is added only after the whole object has been read without error.
				photoSuccessList.add(photoInQueue);

			} catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				reader.close();
				// The response file is removed even when opening the reader or parsing throws.
				FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}


	private void makeBodyOfImageUpload(Image image)
	{

		String contentType;
		HashMap<String, String>	headers = new HashMap<String, String>();
		// The headers are built in a local map and not returned, so they do not leave this method.
		headers.put("TokenKey", FrameworkUtil.getTokenKey());
		contentType = "application/json";
		headers.put("Content-Type", contentType);
		headers.put("Accept-Language", "en-US");
		headers.put("IsDevice","True");
		headers.put("PINProjectID", String.valueOf(image.getPINProjectID()));


	}

	private JSONArray makeRFIComment(RFIHistory rfiHistory, JSONArray jsonArray)
	{
		JSONObject jsonObject = new JSONObject();
		JSONArray rfiRecipientsForDevice = new JSONArray();
		List<RFIRecipient> rfiRecipientList = new ArrayList<RFIRecipient>();
		List<RFIAttachment> rfiAttachmentList = new ArrayList<RFIAttachment>();
		JSONArray rfiResponsesForDeviceArray = new JSONArray();
		JSONArray rfiAttachmentArray = new JSONArray();
		// The master record is loaded by client ID and user. Its number, detail ID and status are
		// copied into the body below.
		RFIMaster rfiMaster = getRFIMaster(rfiHistory.getRFIClientID(), rfiHistory.getPWUserID());
		// Recipients are fetched for the comment action type, so other action types give other
		// lists.
		rfiRecipientList = getRFIRecipientAll(rfiMaster, Enums.RFIActionType.RFICommented.getCode());
		try
		{
			jsonObject.put("RFINumber", rfiMaster.getRFINumber());
			jsonObject.put("RFIID", rfiHistory.getRFIID());
			jsonObject.put("ModifyBy", rfiHistory.getPWUserID());
			jsonObject.put("PinProjectID", rfiHistory.getPINProjectID());
			jsonObject.put("RFIDetailID", rfiMaster.getRFIDetailID());
			jsonObject.put("Status", rfiMaster.getStatus());
			jsonObject.put("ActionType", rfiHistory.getActionType());
			// Sent as a fixed value. It is not tied to the history record.
			jsonObject.put("RFIUpdateClientID", 1234567);
			jsonObject.put("ForwardedComment", "");
			jsonObject.put("IsForwarded", false);

			// The cast expects an ArrayList. Any other List type throws here, the catch below
			// swallows it, and the caller's array comes back without a new entry.
			rfiAttachmentList = (ArrayList<RFIAttachment>) rfiHistory.getRFIAttachments();
			if (rfiAttachmentList != null)
			{
				for (RFIAttachment rfiAttachment : rfiAttachmentList)
				{
					JSONObject obj = new JSONObject();
					obj.put("AttachmentType", rfiAttachment.getAttachmentType());
					obj.put("DocumentName", rfiAttachment.getDocumentName());
					obj.put("DocumentRevisionID", rfiAttachment.getDocumentRevisionID());
					obj.put("FileSize", rfiAttachment.getFileSize());
					obj.put("ObjectID", rfiAttachment.getObjectID());
					obj.put("ObjectType", rfiAttachment.getObjectType());
					obj.put("OriginalExtension", rfiAttachment.getOriginalExtension());
					obj.put("OriginalFileName", rfiAttachment.getOriginalFileName());
					obj.put("RFIAttachmentClientID", rfiAttachment.getRFIAttachmentClientID());
					obj.put("PINProjectID", rfiAttachment.getPINProjectID());
					// The slot comes from indexOf, so an attachment equal to an earlier one lands
					// in that earlier slot and replaces it instead of being appended.
					rfiAttachmentArray.put(rfiAttachmentList.indexOf(rfiAttachment), obj);
				}
			}
			if (rfiRecipientList != null)
			{


				// With no recipients, a placeholder with zero IDs and an empty email is sent so
				// the comment text and attachments still reach the server.
				if (rfiRecipientList.size() == 0)
				{
					JSONObject object = new JSONObject();

					object.put("PWUserID", 0);
					object.put("Email", "");

					object.put("PWContactID", 0);
					object.put("AddressType", 0);

					JSONObject object_Response = new JSONObject();
					object_Response.put("ResponseStatus", "2");
					object_Response.put("Message", rfiHistory.getAction());
					object_Response.put("RFIAttachments", rfiAttachmentArray);
					// Each call builds a single response, so slot 0 is the only one ever filled.
					rfiResponsesForDeviceArray.put(0, object_Response);

					object.put("RFIResponsesForDevice", rfiResponsesForDeviceArray);
					rfiRecipientsForDevice.put(0, object);
				} else
				{
					// Only the first recipient is sent with the comment
					Iterator<RFIRecipient> iterator = rfiRecipientList.iterator();
					if (iterator.hasNext())
					{
						RFIRecipient rfiRecipient = iterator.next();
						JSONObject object = new JSONObject();

						object.put("RFIRecipientClientID", rfiRecipient.getRFIRecipientClientID());
						object.put("PWUserID", rfiRecipient.getPWUserID());
						object.put("Email", rfiRecipient.getEmail());

						object.put("PWContactID", rfiRecipient.getPWContactID());
						object.put("AddressType", rfiRecipient.getAddressType());

						JSONObject object_Response = new JSONObject();
						object_Response.put("ResponseStatus", "2");
						object_Response.put("Message", rfiHistory.getAction());
						object_Response.put("RFIAttachments", rfiAttachmentArray);
						rfiResponsesForDeviceArray.put(0, object_Response);

						object.put("RFIResponsesForDevice", rfiResponsesForDeviceArray);
						rfiRecipientsForDevice.put(0, object);
					}

				}
			}

			jsonObject.put("RFIRecipientsForDevice", rfiRecipientsForDevice);
			// Slot 0 of the caller's array is overwritten, so the array holds only this one RFI
			// entry however many times it is reused. The same array instance is returned.
			jsonArray.put(0, jsonObject);


		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return jsonArray;
	}

	private JSONArray makeRFIStatusChange(RFIHistory rfiHistory, JSONArray jsonArray)
	{
		JSONObject jsonObject = new JSONObject();
		RFIMaster rfiMaster = getRFIMaster(rfiHistory.getRFIClientID(), rfiHistory.getPWUserID());

		try
		{
			jsonObject.put("RFINumber", rfiMaster.getRFINumber());
			jsonObject.put("RFIID", rfiHistory.getRFIID());
			// Status change and forward send the history's creator as ModifyBy. Comment, reassign
			// and answer send the history's PWUserID.
			jsonObject.put("ModifyBy", rfiHistory.getCreateBy());
			jsonObject.put("PinProjectID", rfiHistory.getPINProjectID());
			jsonObject.put("RFIDetailID", rfiMaster.getRFIDetailID());
			jsonObject.put("Status", rfiMaster.getStatus());
			jsonObject.put("ActionType", rfiHistory.getActionType());
			jsonObject.put("RFIUpdateClientID", 123456);
			jsonObject.put("ForwardedComment", "");
			jsonObject.put("IsForwarded", false);
			// Any exception is swallowed, and the caller's array is then returned without this
			// entry.
			jsonArray.put(0, jsonObject);
		} catch (Exception e)
		{
		}
		return jsonArray;
	}

	private JSONArray makeRFIReassign(RFIHistory rfiHistory, JSONArray jsonArray)
	{
		JSONObject jsonObject = new JSONObject();

		JSONArray rfiRecipientsForDevice = new JSONArray();
		List<RFIRecipient> rfiRecipientList = new ArrayList<RFIRecipient>();
		List<RFIAttachment> rfiAttachmentList = new ArrayList<RFIAttachment>();
		JSONArray rfiAttachmentArray = new JSONArray();
		RFIMaster rfiMaster = getRFIMaster(rfiHistory.getRFIClientID(), rfiHistory.getPWUserID());
		rfiRecipientList = getRFIRecipientAll(rfiMaster, Enums.RFIActionType.RFIReassigned.getCode());
		try
		{
			jsonObject.put("RFINumber", rfiMaster.getRFINumber());
			jsonObject.put("RFIID", rfiHistory.getRFIID());
			jsonObject.put("ModifyBy", rfiHistory.getPWUserID());
			jsonObject.put("PinProjectID", rfiHistory.getPINProjectID());
			jsonObject.put("RFIDetailID", rfiMaster.getRFIDetailID());
			jsonObject.put("Status", rfiMaster.getStatus());
			jsonObject.put("ActionType", rfiHistory.getActionType());
			jsonObject.put("RFIUpdateClientID", 123456);
			jsonObject.put("ForwardedComment", rfiHistory.getComment());
			jsonObject.put("IsForwarded", false);


			int i = 0;
			for (RFIRecipient rfiRecipient : rfiRecipientList)
			{
				JSONObject object = new JSONObject();
				object.put("RFIRecipientClientID", rfiRecipient.getRFIRecipientClientID());
				// Reassign and forward send the recipient's user ID, whereas comment sends the
				// RFIRecipient's own PWUserID.
				object.put("PWUserID", rfiRecipient.getRFIRecipientUserID());
				object.put("UserName", rfiRecipient.getRecipientName());
				object.put("Email", rfiRecipient.getEmail());

				object.put("PWContactID", rfiRecipient.getPWContactID());
				object.put("AddressType", rfiRecipient.getAddressType());
				// RFIRecipientID is added only when it is positive. Recipients with no server ID
				// are identified by their client ID alone.
				if (rfiRecipient.getRFIRecipientID() > 0)
				{
					object.put("RFIRecipientID", rfiRecipient.getRFIRecipientID());
				}

				// Recipients fill consecutive slots from 0 in list order, so for three recipients
				// the slots are 0, 1 and 2.
				rfiRecipientsForDevice.put(i++, object);

			}
			jsonObject.put("RFIRecipientsForDevice", rfiRecipientsForDevice);
			jsonArray.put(0, jsonObject);


		} catch (Exception e)
		{
		}
		return jsonArray;
	}

	private JSONArray makeRFIFORWARD(RFIHistory rfiHistory, JSONArray jsonArray)
	{
		JSONObject jsonObject = new JSONObject();
		JSONArray rfiRecipientsForDevice = new JSONArray();
		List<RFIRecipient> rfiRecipientList = new ArrayList<RFIRecipient>();
		List<RFIAttachment> rfiAttachmentList = new ArrayList<RFIAttachment>();
		JSONArray rfiAttachmentArray = new JSONArray();
		RFIMaster rfiMaster = getRFIMaster(rfiHistory.getRFIClientID(), rfiHistory.getPWUserID());
		rfiRecipientList = getRFIRecipientAll(rfiMaster, Enums.RFIActionType.RFIForwarded.getCode());
		try
		{
			jsonObject.put("RFINumber", rfiMaster.getRFINumber());
			jsonObject.put("RFIID", rfiHistory.getRFIID());
			jsonObject.put("ModifyBy", rfiHistory.getCreateBy());
			jsonObject.put("PinProjectID", rfiHistory.getPINProjectID());
			jsonObject.put("RFIDetailID", rfiMaster.getRFIDetailID());
			jsonObject.put("Status", rfiMaster.getStatus());
			jsonObject.put("ActionType", rfiHistory.getActionType());
			jsonObject.put("RFIUpdateClientID", 123456);
			// On forward, the action text goes in as ForwardedComment and IsForwarded is true.
			// Reassign uses the comment field and sends false.
			jsonObject.put("ForwardedComment", rfiHistory.getAction());
			jsonObject.put("IsForwarded", true);
			rfiAttachmentList = (ArrayList<RFIAttachment>) rfiHistory.getRFIAttachments();
			if (rfiAttachmentList != null)
			{
				for (RFIAttachment rfiAttachment : rfiAttachmentList)
				{
					JSONObject obj = new JSONObject();
					obj.put("AttachmentType", rfiAttachment.getAttachmentType());
					obj.put("DocumentName", rfiAttachment.getDocumentName());
					obj.put("DocumentRevisionID", rfiAttachment.getDocumentRevisionID());
					obj.put("FileSize", rfiAttachment.getFileSize());
					obj.put("ObjectID", rfiAttachment.getObjectID());
					obj.put("ObjectType", rfiAttachment.getObjectType());
					obj.put("OriginalExtension", rfiAttachment.getOriginalExtension());
					obj.put("OriginalFileName", rfiAttachment.getOriginalFileName());
					obj.put("RFIAttachmentClientID", rfiAttachment.getRFIAttachmentClientID());
					// Forwarded attachments leave out PINProjectID, unlike the comment and answer
					// bodies.
					rfiAttachmentArray.put(rfiAttachmentList.indexOf(rfiAttachment), obj);
				}
			}
			int i = 0;

			for (RFIRecipient rfiRecipient : rfiRecipientList)
			{
				JSONObject object = new JSONObject();
				object.put("RFIRecipientClientID", rfiRecipient.getRFIRecipientClientID());
				object.put("PWUserID", rfiRecipient.getRFIRecipientUserID());

				object.put("Email", rfiRecipient.getEmail());

				object.put("PWContactID", rfiRecipient.getPWContactID());
				object.put("AddressType", rfiRecipient.getAddressType());
				rfiRecipientsForDevice.put(i++, object);

			}

			jsonObject.put("RFIRecipientsForDevice", rfiRecipientsForDevice);
			jsonArray.put(0, jsonObject);


		} catch (Exception e)
		{
		}
		return jsonArray;
	}

	private JSONArray makeRFIAnswer(RFIHistory rfiHistory, JSONArray jsonArray)
	{
		JSONObject jsonObject = new JSONObject();
		JSONArray rfiAttachmentArray = new JSONArray();
		List<RFIAttachment> rfiAttachmentList = new ArrayList<RFIAttachment>();
		JSONArray rfiRecipientsForDevice = new JSONArray();
		JSONArray rfiResponsesForDeviceArray = new JSONArray();
		RFIMaster rfiMaster = getRFIMaster(rfiHistory.getRFIClientID(), rfiHistory.getPWUserID());
		try
		{
			jsonObject.put("RFINumber", rfiMaster.getRFINumber());
			jsonObject.put("RFIID", rfiHistory.getRFIID());
			jsonObject.put("ModifyBy", rfiHistory.getPWUserID());
			jsonObject.put("PinProjectID", rfiHistory.getPINProjectID());
			jsonObject.put("RFIDetailID", rfiMaster.getRFIDetailID());
			jsonObject.put("Status", rfiMaster.getStatus());
			jsonObject.put("ActionType", rfiHistory.getActionType());
			jsonObject.put("RFIUpdateClientID", 123456);
			jsonObject.put("ForwardedComment", "");
			jsonObject.put("IsForwarded", false);

			rfiAttachmentList = (ArrayList<RFIAttachment>) rfiHistory.getRFIAttachments();
			if (rfiAttachmentList != null)
			{
				for (RFIAttachment rfiAttachment : rfiAttachmentList)
				{
					JSONObject obj = new JSONObject();
					obj.put("AttachmentType", rfiAttachment.getAttachmentType());
					obj.put("DocumentName", rfiAttachment.getDocumentName());
					obj.put("DocumentRevisionID", rfiAttachment.getDocumentRevisionID());
					obj.put("FileSize", rfiAttachment.getFileSize());
					obj.put("ObjectID", rfiAttachment.getObjectID());
					obj.put("ObjectType", rfiAttachment.getObjectType());
					obj.put("OriginalExtension", rfiAttachment.getOriginalExtension());
					obj.put("OriginalFileName", rfiAttachment.getOriginalFileName());
					obj.put("RFIAttachmentClientID", rfiAttachment.getRFIAttachmentClientID());
					obj.put("PINProjectID", rfiAttachment.getPINProjectID());
					rfiAttachmentArray.put(rfiAttachmentList.indexOf(rfiAttachment), obj);
				}
			}
			JSONObject object = new JSONObject();
			// An answer names the current user as the single recipient. Its ResponseStatus is "1",
			// whereas a comment uses "2".
			object.put("RFIRecipientClientID", FrameworkUtil.getUserId());
			JSONObject object_Response = new JSONObject();
			object_Response.put("ResponseStatus", "1");
			object_Response.put("Message", rfiHistory.getAction());
			object_Response.put("RFIAttachments", rfiAttachmentArray);
			rfiResponsesForDeviceArray.put(0, object_Response);
			object.put("RFIResponsesForDevice", rfiResponsesForDeviceArray);
			// Only one recipient entry is built for an answer, always at slot 0.
			rfiRecipientsForDevice.put(0, object);
			jsonObject.put("RFIRecipientsForDevice", rfiRecipientsForDevice);
			jsonArray.put(0, jsonObject);

		} catch (Exception e)
		{
		}
		return jsonArray;
	}

	private HashMap<String, String> populatePhotoHeaderInfo(long BatchID)
	{
		final HashMap<String, String> photoHeaderMap = new HashMap<String, String>();
		photoHeaderMap.put("TokenKey", FrameworkUtil.getTokenKey());
		photoHeaderMap.put("ModuleId", "PWP");
		photoHeaderMap.put("Accept-Encoding", "gzip");
		photoHeaderMap.put("IsNewJason", "true");
		// These headers ask the server to create an upload log ID and to use the newer JSON
		// format, in gzip.
		photoHeaderMap.put("CreateUploadLogIdAtServer", "1");
		photoHeaderMap.put("Accept-Language", "en-IN");
		photoHeaderMap.put("Content-Type", "application/json");
		return photoHeaderMap;
	}

	private HashMap<String, String> populatePunchHeaderInfo(long BatchID)
	{
		final HashMap<String, String> punchHeaderMap = new HashMap<String, String>();

		punchHeaderMap.put("TokenKey", FrameworkUtil.getTokenKey());
		punchHeaderMap.put("ModuleId", "PWP");
		punchHeaderMap.put("Content-Type", "application/json");
		return punchHeaderMap;
	}


	private HashMap<String, String> populatePhotoAttributeCreateHeaderInfo(SkysitePhoto photo)
	{
		final HashMap<String, String> photoHeaderMap = new HashMap<String, String>();
		photoHeaderMap.put("TokenKey", FrameworkUtil.getTokenKey());
		photoHeaderMap.put("ModuleId", "PWP");
		photoHeaderMap.put("Content-Type", "application/json");
		// AutoRename is always "1" for photo attribute creation, whatever the photo.
		photoHeaderMap.put("AutoRename", "1");

		return photoHeaderMap;

	}

	private HashMap<String, String> populateMarkupHeaderInfo(long BatchID)
	{
		final HashMap<String, String> photoHeaderMap = new HashMap<String, String>();
		photoHeaderMap.put("TokenKey", FrameworkUtil.getTokenKey());
		// Markup uploads are form-encoded, while every other header set here declares JSON.
		photoHeaderMap.put("Content-Type", "application/x-www-form-urlencoded");
		photoHeaderMap.put("ModuleId", "PWP");
		return photoHeaderMap;
	}

	private HashMap<String, String> populateAlbumCreateHeaderInfo(SkysiteAlbums album)
	{
		HashMap<String, String> punchHeaderMap = new HashMap<String, String>();
		punchHeaderMap.put("TokenKey", FrameworkUtil.getTokenKey());
		punchHeaderMap.put("ModuleId", "PWP");
		punchHeaderMap.put("Content-Type", "application/json");

		// The key depends on the album. One with a positive server ID gets "AutoRename", while a
		// null album or an ID of 0 or less gets "AllowMergeByName". The value is "1" either way.
		punchHeaderMap
				.put(album != null && album.getPWPProjectAlbumID() > 0 ? "AutoRename"
						: "AllowMergeByName", "1");

		return punchHeaderMap;

	}

	public static PunchAnnot parsePunchAnnotFromServerResponse(ServerResponse serverResponse)
	{
		PunchAnnot punchAnnot = new PunchAnnot();
		// The empty anonymous subclass is what lets TypeToken capture the generic type at runtime.
		Type punchAnnotListType = new TypeToken<PunchAnnot>()
		{
		}.getType();
		try
		{
			InputStreamReader jsonReadableObj;
			jsonReadableObj = FrameworkUtil.getInputStreamReaderFromFile(serverResponse
					.getServerResponseStr().getNetworkStreamFilePath());
			// When no reader can be obtained, the empty PunchAnnot created above is returned
			// rather than null.
			if (jsonReadableObj != null)
			{
				punchAnnot = FrameworkUtil.getGsonInstance().fromJson(jsonReadableObj,
						punchAnnotListType);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			// The response file is deleted on every path, including a failed parse.
			FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());


		}
		return punchAnnot;
	}

	public static PhotoAnnot parsePhotoAnnotFromServerResponse(ServerResponse serverResponse)
	{
		PhotoAnnot photoAnnot = new PhotoAnnot();
		Type photoAnnotListType = new TypeToken<PhotoAnnot>()
		{
		}.getType();
		try
		{
			InputStreamReader jsonReadableObj;
			jsonReadableObj = FrameworkUtil.getInputStreamReaderFromFile(serverResponse
					.getServerResponseStr().getNetworkStreamFilePath());
			if (jsonReadableObj != null)
			{
				// A JSON null body makes Gson return null, which replaces the default object.
				photoAnnot = FrameworkUtil.getGsonInstance().fromJson(jsonReadableObj,
						photoAnnotListType);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			// The response file is deleted whether or not parsing succeeded.
			FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());


		}
		return photoAnnot;
	}

	public static RfiAnnot parseRfiAnnotFromServerResponse(ServerResponse serverResponse)
	{
		RfiAnnot rfiAnnot = new RfiAnnot();
		Type rfiAnnotType = new TypeToken<RfiAnnot>()
		{
		}.getType();
		try
		{
			InputStreamReader jsonReadableObj;
			jsonReadableObj = FrameworkUtil.getInputStreamReaderFromFile(serverResponse
					.getServerResponseStr().getNetworkStreamFilePath());
			if (jsonReadableObj != null)
			{
				rfiAnnot = FrameworkUtil.getGsonInstance().fromJson(jsonReadableObj,
						rfiAnnotType);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			// The file is removed after every parse attempt, so a second call for the same
			// response cannot read it.
			FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());


		}
		return rfiAnnot;
	}
}
