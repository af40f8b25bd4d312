/*
 * Downloads a zipped snapshot of a project's punch, RFI and submittal data, unpacks it and writes
 * each record tree into the local database. downloadPunchRfiSubmittalZip asks the server for
 * changes since each module's last sync time, which it reads from the SyncContext table, then
 * starts one thread per module. Each thread parses its JSON list with Gson and passes it to an
 * insert method. The insert methods write the master row first and store its returned local id on
 * the object, then call helpers that copy that id, the project id and the user id onto each child
 * before inserting it. The static sync-context map is filled before the threads start and read by
 * each thread after its inserts finish.
 */
package com.mivavik.projectmanagement.dataSyncer;

import network.NetworkMonitor;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;

import com.mivavik.businessobject.models.PunchAttachment;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.PunchProperties;
import com.mivavik.businessobject.models.PunchRecipientList;
import com.mivavik.businessobject.models.PunchTitleList;
import com.mivavik.businessobject.models.PunchTrackList;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIDetail;
import com.mivavik.businessobject.models.RFIDiscipline;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RFIProperty;
import com.mivavik.businessobject.models.RFIRecipient;
import com.mivavik.businessobject.models.SubmittalAttachmentMerges;
import com.mivavik.businessobject.models.SubmittalAttachments;
import com.mivavik.businessobject.models.SubmittalHistorys;
import com.mivavik.businessobject.models.SubmittalMaster;
import com.mivavik.businessobject.models.SubmittalPropertiess;
import com.mivavik.businessobject.models.SubmittalRecipients;
import com.mivavik.businessobject.models.SyncContext;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.Enums.ModuleType;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.GetProjectSyncDialogObjectSingleTone;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.Utils;
import com.google.gson.reflect.TypeToken;

import android.util.Log;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the class holds no per-instance state; the only shared state is the
 * sync-context map below, which the three parser threads read at the same time.
 */
public class PunchRFISubmittalSync {

	/**
	 * Tag used by the Log calls in this class, except the punch parser's warning, which logs under
	 * the class's simple name.
	 */
	private static final String TAG = "FirstTimeSync";
	/**
	 * Replaced by downloadPunchRfiSubmittalZip with the map parsed from the unzipped folder before
	 * the parser threads start; Thread.start makes that assignment visible to each thread, and
	 * each thread only reads its own module's entry.
	 */
	private static HashMap<ModuleType, SyncContext> syncContextHashMap = new HashMap<ModuleType, SyncContext>();
	
	/**
	 * Download punch, rfi and submittal list
	 * @param activity
	 * @return true if the download succeeded
	 */
	public static boolean downloadPunchRfiSubmittalZip(final Activity activity) {
		// The progress text is set before the request, so the dialog shows it during the network
		// wait.
		GetProjectSyncDialogObjectSingleTone.getInstance(activity).getDialog().progressString("Downloading project management metadata.");
		String pinProjectId = String.valueOf(FrameworkUtil.getPINProjectId());
		HashMap<String, String> header = new HashMap<String, String>();
		File punchRfiSubmittalZipFile = new File(FrameworkUtil.geMarkUpDownloadPath(pinProjectId), "punch_rfi_submittal.zip");
		// Each module's time comes from its own SyncContext row; a null or blank result is sent as
		// an empty string below, so a project never synced before sends an empty value under all
		// three module codes.
		String predictedLastSyncTimeForPunch = getLastSycnTimeByModuleType(ModuleType.PUNCH.getCode(), pinProjectId);
		String predictedLastSyncTimeForRfi = getLastSycnTimeByModuleType(ModuleType.RFI.getCode(), pinProjectId);
		String predictedLastSyncTimeForSubmittal = getLastSycnTimeByModuleType(ModuleType.SUBMITTAL.getCode(), pinProjectId);
		String url = WebApi.getInstance().getPunchRfiSubmittalDownloadUrl() + "pinProjectId="+ pinProjectId;
		header.put("TokenKey", FrameworkUtil.getTokenKey());
		header.put("ModuleId", "PWP");
		header.put("Content-Type", "application/json");
		
		// Keys are the module codes turned into strings, and each key gets either the stored time
		// or an empty string. A JSONException is only printed, and the request is still sent with
		// whatever keys were put before it.
		JSONObject jsonObject = null;
		try{
			jsonObject = new JSONObject();
			if(predictedLastSyncTimeForPunch != null && !predictedLastSyncTimeForPunch.trim().isEmpty()){
				jsonObject.put(String.valueOf(ModuleType.PUNCH.getCode()), predictedLastSyncTimeForPunch);
			}else{
				jsonObject.put(String.valueOf(ModuleType.PUNCH.getCode()), "");
			}
			
			if(predictedLastSyncTimeForRfi != null && !predictedLastSyncTimeForRfi.trim().isEmpty()){
				jsonObject.put(String.valueOf(ModuleType.RFI.getCode()), predictedLastSyncTimeForRfi);
			}else{
				jsonObject.put(String.valueOf(ModuleType.RFI.getCode()), "");
			}
			
			if(predictedLastSyncTimeForSubmittal != null && !predictedLastSyncTimeForSubmittal.trim().isEmpty()){
				jsonObject.put(String.valueOf(ModuleType.SUBMITTAL.getCode()), predictedLastSyncTimeForSubmittal);
			}else{
				jsonObject.put(String.valueOf(ModuleType.SUBMITTAL.getCode()), "");
			}
			
		}catch (JSONException e) {
			e.printStackTrace();
		}
		// The response body is written to the zip file path passed here; only an HTTP 200 status
		// leads to extraction.
		ServerResponse response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(url, header, jsonObject, new JSONArray(), true, true, punchRfiSubmittalZipFile.getAbsolutePath(), null, null);
		if (response.getCustError().getmHttpStatusCode() == 200) {			
			// Strips "<projectId>/punch_rfi_submittal.zip" from the end of the path to get the
			// folder above the project folder, which works when the download directory ends with
			// the project id. For id 42 and "/d/42/punch_rfi_submittal.zip" the result is "/d/",
			// and each parser then reads "/d/" + "42" + "/PunchList.json" and so on.
			final String unzipLocation =  punchRfiSubmittalZipFile.getAbsolutePath().replace(pinProjectId+"/punch_rfi_submittal.zip", "");
			boolean isExtracted = FrameworkUtil.unzipDocument(punchRfiSubmittalZipFile.getAbsolutePath(), unzipLocation);
			if (isExtracted) {
					Long startTime =  System.currentTimeMillis();
					// This must run before the threads start, because each parser looks up its
					// module's SyncContext entry in this map after its inserts.
					syncContextHashMap = PunchRfiSubmittalUtils.parsingSyncContextData(unzipLocation); // getting PunchRFI SyncContext Data 
				// The three modules are parsed on separate threads at the same time; they share
				// the database reached through DbUtils and the map assigned above.
				Thread punchTh = new Thread(new Runnable() {
					@Override
					public void run() {						
						parsingProjectLevelPunchList(unzipLocation);
					}
				});
				Thread rfiTh = new Thread(new Runnable() {
					@Override
					public void run() {						
						parsingProjectLevelRfiList(unzipLocation);
					}
				});
				Thread submittalTh = new Thread(new Runnable() {
					@Override
					public void run() {						
						parsingProjectLevelSubmittalList(unzipLocation);
					}
				});
				punchTh.start();
				rfiTh.start();
				submittalTh.start();
				// The joins wait for all three parsers, so the zip is deleted and the result
				// returned only after every insert has finished. An interrupt is printed and skips
				// the remaining joins, so the method can then continue while threads still run.
				try{					
					punchTh.join();
					rfiTh.join();
					submittalTh.join();
				}catch(InterruptedException ie){
					ie.printStackTrace();
				}
				Log.i(TAG, "Punch Rfi Submiital Zip : "+(System.currentTimeMillis()-startTime));
			}
			// Only the zip file path is deleted, after any 200 response, whether or not extraction
			// succeeded.
			FrameworkUtil.deleteFile(punchRfiSubmittalZipFile.getAbsolutePath());
		}
		// The result depends only on the HTTP status, so a failed extraction or failed record
		// inserts still return true.
		return response.getCustError().getmHttpStatusCode() == 200;
	}
	
	/**
	 * Get LastSyncTime from SyncContext Table
	 * @param moduleType
	 * @param projectId
	 * @return
	 */
	public static String getLastSycnTimeByModuleType(int moduleType, String projectId){
		// Filters by project, module type and the current user, all bound as query arguments. If
		// several rows match, the loop keeps the value of the last row the cursor returns.
		StringBuilder lastSyncQuery = new StringBuilder("select LastSynchdatetime from SyncContext");
		lastSyncQuery.append(" where PINProjectID=?");
		lastSyncQuery.append(" AND PWPProjectModuleType=? AND PWUserID=?");
		String[] queryArgs = new String[] { String.valueOf(projectId), String.valueOf(moduleType), String.valueOf(FrameworkUtil.getUserId()) };
		Cursor cursor = null;
		// Stays null when no row matches or the query throws; the download treats null the same as
		// a blank time.
		String lastSyncTime = null;
		try {
			cursor =  DbUtils.getInstance().getDBInstance().rawQuery(lastSyncQuery.toString(), queryArgs);
			if (cursor != null && cursor.moveToFirst()) {
				 do {
					 lastSyncTime =cursor.getString(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// The cursor is closed in finally, on success and on failure alike.
			if(cursor != null){
				cursor.close();
				cursor = null;
			}
		}
		return lastSyncTime;
	}
	
	/*****
	 * Punch - Insertion Start 
	 *****/
	
	/**
	 * Insert PunchTitleList
	 * @param punchTitleList [List]
	 * @param metaOprId [Long]
	 */
	public static void insertOrReplacePunchTitleList(List<PunchTitleList> punchTitleList, Long metaOprId) {
		// Fields are read once from a blank PunchTitleList and reused for every row. Each title is
		// stamped with the current user and metaOprId and its short description is upper-cased; it
		// is then written through updateUsingServerClientId and gets back its local id. Only
		// SQLException is caught, so any other exception, such as one from a null short
		// description, leaves the loop and the method.
		Field[] punchTitleListField = SQLOperationDataField.getFieldsForInsert(new PunchTitleList());

		HashMap<String, Object> insertMap = new HashMap<String, Object>();
		// Extra column values written with each row alongside the object's own fields; the same
		// pair appears in the other inserts here that pass a map, while inserts that pass null add
		// no extra columns.
		insertMap.put("IsSynced", 2);
		insertMap.put("InProcess", 2);

		/**
		 * Insert Title List
		 */
		for (PunchTitleList ptitle : punchTitleList) {
			try {
				ptitle.setPWUserID(FrameworkUtil.getUserId());
				ptitle.setMetaOprID(metaOprId);
				ptitle.setShortDescription(ptitle.getShortDescription().toUpperCase());
				Long localId = (Long) SQLOperationDataField.updateUsingServerClientId(ptitle, insertMap, punchTitleListField);
				ptitle.setPunchClientTitleID(localId);
			} catch (SQLException s) {
				Log.i(TAG, s.getMessage());
			}
		}
	}
	
	/**
	 * Insert PunchMaster, PunchRecipientList, PunchTrackList, PunchProperties and PunchAttachment
	 * @param punchMaster [List]
	 * @param metaOprId [Long]
	 */
	public static void insertPunchMaster(ArrayList<PunchMaster> punchMaster, Long metaOprId) {
		
		// The project id is read once for the whole list, while the user id is read again for each
		// punch.
		String strPINProjectID = String.valueOf(FrameworkUtil.getPINProjectId());
		
		// Insert methods are looked up once per model type and passed down to the helpers, so
		// every child insert reuses the same list.
		ArrayList<Method> punchMasterMethod = SQLOperationDataField.getMethodsForInsert(new PunchMaster());
		ArrayList<Method> punchAttachmentMethod = SQLOperationDataField.getMethodsForInsert(new PunchAttachment());
		ArrayList<Method> punchRecipientListMethod = SQLOperationDataField.getMethodsForInsert(new PunchRecipientList());
		ArrayList<Method> punchTrackListMethod = SQLOperationDataField.getMethodsForInsert(new PunchTrackList());
		ArrayList<Method> punchPropertiesMethod = SQLOperationDataField.getMethodsForInsert(new PunchProperties());
		HashMap<String, Object> insertMap = new HashMap<String, Object>();
		insertMap.put("InProcess", 2);
		insertMap.put("IsSynced", 2);
		/**
		 * Insert Master, Recipient, Track List, Properties
		 */
		for (PunchMaster pm : punchMaster) {
			try {
				String strPWUserID = String.valueOf(FrameworkUtil.getUserId());
				String strPunchTitleId = String.valueOf(pm.getPunchTitleID());
				// Looks up the locally stored title row by its server title id, with the numeric
				// ids joined into the SQL text. PunchTitleList rows for the project must already
				// exist: if none match, get(0) throws and the catch below skips this punch and all
				// its children.
				String quePunchTitleList = "SELECT * FROM PunchTitleList WHERE PWUserID = "+strPWUserID+" AND PINProjectID = "+strPINProjectID+" AND PunchTitleID = "+strPunchTitleId;

				List<PunchTitleList> lstPTL = SQLOperation.select(PunchTitleList.class, quePunchTitleList);
				pm.setPunchClientTitleID(lstPTL.get(0).getPunchClientTitleID());
				// A missing annotation id is stored as 0 rather than null.
				if(pm.getDocumentAnnotationID() == null)
					pm.setDocumentAnnotationID(0L);
				pm.setPWUserID(FrameworkUtil.getUserId());
				pm.setMetaOprID(metaOprId);
				pm.setStatusString(PunchRfiSubmittalUtils.getPunchStatusStringByStatus(pm.getStatus()));								
				// The master is inserted before any child so that its local id can be copied onto
				// each child below. The helpers then run in this order: recipients, track entries
				// with their attachments, properties, and last the punch's own attachments.
				Long localId = (Long) SQLOperationDataField.insert(pm, insertMap, punchMasterMethod); // PunchMaster Record
				pm.setPunchClientID(localId);

				insertPunchRecipient(pm, punchRecipientListMethod); // PunchRecipientList Record

				insertPunchTrackList(pm, punchTrackListMethod, punchAttachmentMethod); // PunchTrackList Record

				insertPunchProperties(pm, punchPropertiesMethod); // PunchProperties Record

				insertPunchAttachment(pm, punchAttachmentMethod); // PunchAttachment Record
			} catch (Exception e) {
				// A failure skips the rest of this punch's children, but rows already inserted for
				// it stay; the loop then moves to the next punch.
				Log.e(TAG, "Punch Master Error for ID: "+pm.getPunchID()+" message "+e.getMessage());
			}
		}
		// The logged count is the size of the input list, not the number of punches that were
		// stored without error.
		Log.i(TAG, "PunchMasters Inserted : " + punchMaster.size());
	}
	
	
	/**
	 * Insert Punch Attachment
	 * @param pm
	 * @param punchAttachmentMethod [ArrayList]
	 */
	private static void insertPunchAttachment(PunchMaster pm, ArrayList<Method> punchAttachmentMethod) {
		// Each attachment gets the punch's user, project and both punch ids before insert, then
		// receives its own local id. A null or empty list inserts nothing.
		List<PunchAttachment> punchAttachmentList = pm.getPunchAttachments();
		HashMap<String, Object> insertMap = new HashMap<String, Object>();
		insertMap.put("InProcess", 2);
		insertMap.put("IsSynced", 2);
		if (punchAttachmentList != null && punchAttachmentList.size() > 0) {
			for (PunchAttachment pa : punchAttachmentList) {
				try {
					pa.setPWUserID(pm.getPWUserID());
					pa.setPINProjectID(pm.getPINProjectID());
					pa.setPunchClientID(pm.getPunchClientID());
					pa.setPunchID(pm.getPunchID());
					if (pa.getDocumentName() != null )
					pa.setDocumentName(pa.getDocumentName().replace(pa.getOriginalExtension(),""));
					Long attachmentId = (Long) SQLOperationDataField.insert(pa, insertMap, punchAttachmentMethod);
					pa.setPunchAttachmentClientID(attachmentId);
				} catch (Exception s) {
					Log.e(TAG, "Punch Attachment Error : " + s.getMessage());
				}
			}
		}
	}
	
	/**
	 * Insert RFIAttachment
	 * @param rh
	 * @param rfiAttachmentMethod [ArrayList]
	 */
	private static void insertRfiAttachment(RFIHistory rh, ArrayList<Method> rfiAttachmentMethod) {
		// These attachments belong to one history entry and are flagged as comment attachments.
		// They take the history's local id, which insertRfiHistory sets just before calling this.
		List<RFIAttachment> rfiAttachmentList = rh.getRFIAttachments();
		HashMap<String, Object> insertMap = new HashMap<String, Object>();
		insertMap.put("IsSynced", 2);
		insertMap.put("InProcess", 2);
		if (rfiAttachmentList != null && rfiAttachmentList.size() > 0) {
			for (RFIAttachment ra : rfiAttachmentList) {
				try {
					ra.setPWUserID(rh.getPWUserID());
					ra.setPINProjectID(rh.getPINProjectID());
					ra.setRFIHistoryClientID(rh.getRFIHistoryClientID());
					ra.setRFIClientID(rh.getRFIClientID());
					ra.setIsCommentAttachment(1);
					if (ra.getDocumentName() != null )
					ra.setDocumentName(ra.getDocumentName().replace(ra.getOriginalExtension(),""));
					Long attachmentId = (Long) SQLOperationDataField.insert(ra, insertMap, rfiAttachmentMethod);
					ra.setRFIAttachmentClientID(attachmentId);
				} catch (Exception s) {
					Log.e(TAG, "Rfi Attachment Error : " + s.getMessage());
				}
			}
		}
	}
	
	/**
	 * Insert RFIAttachment
	 * @param rfiMaster
	 * @param rfiAttachmentMethod [ArrayList]
	 */
	private static void insertRfiAttachment(RFIMaster rfiMaster, ArrayList<Method> rfiAttachmentMethod) {
		// Only the attachments of the first RFIDetail are inserted here; the attachments of later
		// details are not read by this method. The list is fetched outside the try, so an
		// exception here goes to insertRfiMaster's catch.
		List<RFIAttachment> rfiAttachmentList = rfiMaster.getRFIDetails().get(0).getRFIAttachments();
		HashMap<String, Object> insertMap = new HashMap<String, Object>();
		insertMap.put("IsSynced", 2);
		insertMap.put("InProcess", 2);
		if (rfiAttachmentList != null && rfiAttachmentList.size() > 0) {
			for (RFIAttachment ra : rfiAttachmentList) {
				try {
					ra.setPWUserID(rfiMaster.getPWUserID());
					ra.setPINProjectID(rfiMaster.getPINProjectID());
					ra.setRFIHistoryClientID(ra.getRFIHistoryClientID());
					ra.setRFIID(rfiMaster.getRFIID());
					ra.setRFIClientID(rfiMaster.getRFIClientID());
					if (ra.getDocumentName() != null )
					ra.setDocumentName(ra.getDocumentName().replace(ra.getOriginalExtension(),""));
					Long attachmentId = (Long) SQLOperationDataField.insert(ra, insertMap, rfiAttachmentMethod);
					ra.setRFIAttachmentClientID(attachmentId);
				} catch (Exception s) {
					Log.e(TAG, "Rfi Attachment Error : " + s.getMessage());
				}
			}
		}
	}

	/**
	 * Inser RFIDiscipline
	 * @param rfiMaster [RFIMaster Object]
	 * @param rfiDisciplineMethod [ArrayList]
	 */
	private static void insertRfiDiscipline(RFIMaster rfiMaster, ArrayList<Method> rfiDisciplineMethod) {
		// Disciplines take the RFI's server and local ids plus its user and project, and are
		// inserted with no extra column map.
		List<RFIDiscipline> rfiDisciplineList = rfiMaster.getRFIDisciplines();
		if (rfiDisciplineList != null && rfiDisciplineList.size() > 0) {
			for (RFIDiscipline rd : rfiDisciplineList) {
				try {
					rd.setRFIID(rfiMaster.getRFIID());
					rd.setRFIClientID(rfiMaster.getRFIClientID());
					rd.setPWUserID(rfiMaster.getPWUserID());
					rd.setPINProjectID(rfiMaster.getPINProjectID());
					Long localId = (Long) SQLOperationDataField.insert(rd, null, rfiDisciplineMethod);
					rd.setRFIDisciplineClientID(localId);
				} catch (Exception s) {
					Log.e(TAG, "Rfi Discipline Error : " + s.getMessage());
				}
			}
		}
	}

	/**
	 * Insert RFIHistory
	 * @param rfiMaster [RFIMaster Object]
	 * @param rfiHistoryMethod [ArrayList]
	 * @param rfiAttachmentMethod [ArrayList]
	 */
	private static void insertRfiHistory(RFIMaster rfiMaster, ArrayList<Method> rfiHistoryMethod, ArrayList<Method> rfiAttachmentMethod) {
		// Each history row is inserted before its attachments, so the attachments can copy the
		// history's local id.
		HashMap<String, Object> insertMap = new HashMap<String, Object>();
		insertMap.put("IsSynced", 2);
		insertMap.put("InProcess", 2);
		List<RFIHistory> rfiHistoryList = rfiMaster.getRFIHistorys();
		if (rfiHistoryList != null && rfiHistoryList.size() > 0) {
			for (RFIHistory rh : rfiHistoryList) {
				try {
					rh.setPINProjectID(rfiMaster.getPINProjectID());
					rh.setRFIClientID(rfiMaster.getRFIClientID());
					rh.setPWUserID(rfiMaster.getPWUserID());
					// Responded status changes are not stored
					if (rh.getAction().equalsIgnoreCase("Responded") && rh.getActionType().longValue() == Enums.RFIActionType.RFIStatusChanged.getCode() )
						continue;
					
					// A skipped entry writes neither a row nor attachments. A null action or
					// action type throws, and the catch skips only that entry.
					Long historyId = (Long) SQLOperationDataField.insert(rh, insertMap, rfiHistoryMethod);
					rh.setRFIHistoryClientID(historyId);
					
					insertRfiAttachment(rh, rfiAttachmentMethod);
				} catch (Exception s) {
					Log.e(TAG, "Rfi History Error : " + s.getMessage());
				}
			}
		}
	}

	/**
	 * Insert RFIMaster, RFIRecipient, RFIDiscipline, RFIHistory, RFIProperty and RFIAttachment
	 * @param rfiMaster [List]
	 * @param metaOprId [Long]
	 */
	public static void insertRfiMaster(ArrayList<RFIMaster> rfiMaster, Long metaOprId) {
		// Insert methods for all six RFI tables are resolved once here and shared by every RFI in
		// the list.
		ArrayList<Method> rfiMasterMethod = SQLOperationDataField.getMethodsForInsert(new RFIMaster());
		ArrayList<Method> rfiRecipientMethod = SQLOperationDataField.getMethodsForInsert(new RFIRecipient());
		ArrayList<Method> rfiDisciplineMethod = SQLOperationDataField.getMethodsForInsert(new RFIDiscipline());
		ArrayList<Method> rfiPropertyMethod = SQLOperationDataField.getMethodsForInsert(new RFIProperty());
		ArrayList<Method> rfiAttachmentMethod = SQLOperationDataField.getMethodsForInsert(new RFIAttachment());
		ArrayList<Method> rfiHistoryMethod = SQLOperationDataField.getMethodsForInsert(new RFIHistory());

		HashMap<String, Object> insertMap = new HashMap<String, Object>();
		insertMap.put("IsSynced", 2);
		insertMap.put("InProcess", 2);
		/**
		 * Insert Master, Recipient, Discipline, History and Property
		 */
		for (RFIMaster rm : rfiMaster) {
			try {
				rm.setPWUserID(FrameworkUtil.getUserId());
				rm.setMetaOprID(metaOprId);
				rm.setStatusString(PunchRfiSubmittalUtils.getRFIStatusStringByStatus(rm.getStatus()));
				
				// The last RFIDetail supplies the number, sender, forwarded flag, parent detail id
				// and comment copied onto the master. An empty detail list makes this index -1,
				// and the catch skips the RFI.
				RFIDetail rfiDetail = rm.getRFIDetails().get(rm.getRFIDetails().size()-1);
				// This scan must run before insertRfiRecipient, which overwrites each recipient's
				// PWUserID with the current user. Across all details and recipients, the last
				// recipient matching the current user sets RFIDetailID (null becomes 0), and the
				// last sender-type recipient sets CreateBy. With no match, these fields keep their
				// parsed values.
				for (RFIDetail rd : rm.getRFIDetails()) {
					for (RFIRecipient rR : rd.getRFIRecipients()) {
						if (rR.getPWUserID().longValue() == rm.getPWUserID().longValue())
							rm.setRFIDetailID(rd.getRFIDetailID() == null ? 0L: rd.getRFIDetailID());
						if (rR.getAddressType().longValue() == Enums.UserType.SenderF.getCode()) {
							rm.setCreateBy(rR.getPWUserID());
						}
					}
				}
				
				rm.setRFINumber(rfiDetail.getRFINumber());
				rm.setSentByRFIRecipientID(rfiDetail.getSentByRFIRecipientID());
				rm.setIsForwarded(rfiDetail.getIsForwarded());
				rm.setParentRFIDetailID(rfiDetail.getParentRFIDetailID());
				rm.setComment(rfiDetail.getComment());
				
				// The child helpers run after this insert because each copies the returned local
				// id; the insert for the first detail's attachments runs last.
				Long localId = (Long) SQLOperationDataField.insert(rm, insertMap, rfiMasterMethod);
				rm.setRFIClientID(localId);
				insertRfiRecipient(rm, rfiRecipientMethod); // RFIRecipient Record

				insertRfiDiscipline(rm, rfiDisciplineMethod); // RFIDiscipline Record

				insertRfiHistory(rm, rfiHistoryMethod, rfiAttachmentMethod); // RFIHistory and RFIAttachment Record

				insertRfiProperty(rm, rfiPropertyMethod); // RFIProperty Record
				
				insertRfiAttachment(rm, rfiAttachmentMethod);
			} catch (Exception s) {
				Log.e(TAG, "Rfi Master Error for ID: "+rm.getRFIID()+" message "+s.getMessage());
			}
		}
		Log.i(TAG, "RfiMasters Inserted : " + rfiMaster.size());
	}

	/**
	 * Insert RFIProperty
	 * @param rfiMaster [RFIMaster Object]
	 * @param rfiPropertyMethod [ArrayList]
	 */
	private static void insertRfiProperty(RFIMaster rfiMaster, ArrayList<Method> rfiPropertyMethod) {
		// Properties are stamped with the RFI's user, project and local id, inserted with no extra
		// column map, and get their own local id back.
		List<RFIProperty> rfiPropertyList = rfiMaster.getRFIPropertiess();
		if (rfiPropertyList != null && rfiPropertyList.size() > 0) {
			for (RFIProperty rp : rfiPropertyList) {
				try {
					rp.setPWUserID(rfiMaster.getPWUserID());
					rp.setPINProjectID(rfiMaster.getPINProjectID());
					rp.setRFIClientID(rfiMaster.getRFIClientID());
					Long localId = (Long) SQLOperationDataField.insert(rp, null, rfiPropertyMethod);
					rp.setRFIPropertyClientID(localId);
				} catch (Exception s) {
					Log.e(TAG, "Rfi Property Error : " + s.getMessage());
				}
			}
		}
	}

	/**
	 * Insert RFIRecipient
	 * @param rfiMaster [RFIMaster Object]
	 * @param rfiRecipientMethod [ArrayList]
	 */
	private static void insertRfiRecipient(RFIMaster rfiMaster, ArrayList<Method> rfiRecipientMethod) {
		// Recipients of every RFIDetail are inserted, each tied to the RFI's local id. The
		// server's user id is moved into RFIRecipientUserID first, because PWUserID is then set to
		// the current user as the owner of the local row.
		for (RFIDetail rd : rfiMaster.getRFIDetails()) {
			List<RFIRecipient> lstRFIRecipients = rd.getRFIRecipients();
			if (lstRFIRecipients != null && lstRFIRecipients.size() > 0) {
				for (RFIRecipient rp : lstRFIRecipients) {
					try {
						rp.setRFIRecipientUserID(rp.getPWUserID());
						rp.setPWUserID(FrameworkUtil.getUserId());
						rp.setPINProjectID(rfiMaster.getPINProjectID());
						rp.setPWAccountID(rp.getPWAccountID());
						rp.setRFIClientID(rfiMaster.getRFIClientID());
						Long localId = (Long) SQLOperationDataField.insert(rp, null, rfiRecipientMethod);
						rp.setRFIRecipientClientID(localId);
					} catch (Exception s) {
						Log.e(TAG, "Rfi Recipient Error : " + s.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Insert PunchProperties
	 * @param pm [PunchMaster Object]
	 * @param punchPropertiesMethod [ArrayList]
	 */
	private static void insertPunchProperties(PunchMaster pm, ArrayList<Method> punchPropertiesMethod) {
		// Properties take the punch's project, user and both punch ids. A failure is only printed,
		// not logged under TAG, and the loop continues.
		List<PunchProperties> proList = pm.getPunchProperties();
		if (proList != null && proList.size() > 0) {
			for (PunchProperties pp : proList) {
				try {
					pp.setPINProjectID(pm.getPINProjectID());
					pp.setPunchClientID(pm.getPunchClientID());
					pp.setPWUserID(pm.getPWUserID());
					pp.setPunchID(pm.getPunchID());
					Long localId = (Long) SQLOperationDataField.insert(pp, null, punchPropertiesMethod);
					pp.setPunchPropertiesClientID(localId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Insert PunchTrackList
	 * @param pm [PunchMaster Object]
	 * @param punchTrackListMethod [ArrayList]
	 * @param punchAttachmentMethod [ArrayList]
	 */
	private static void insertPunchTrackList(PunchMaster pm, ArrayList<Method> punchTrackListMethod, ArrayList<Method> punchAttachmentMethod) {
		// The comment stored with each track entry is derived by getPunchStatus from the entry
		// itself. The entry is inserted before its attachments, so they can copy its local track
		// id.
		List<PunchTrackList> punchTrackList = pm.getPunchTrackList();
		HashMap<String, Object> insertMap = new HashMap<String, Object>();
		insertMap.put("InProcess", 2);
		insertMap.put("IsSynced", 2);
		if (punchTrackList != null && punchTrackList.size() > 0) {
			for (PunchTrackList pt : punchTrackList) {
				try {
					pt.setPINProjectID(pm.getPINProjectID());
					pt.setPunchClientID(pm.getPunchClientID());
					pt.setPunchID(pm.getPunchID());
					pt.setPWUserID(pm.getPWUserID());
					pt.setComment(PunchRfiSubmittalUtils.getPunchStatus(pt));
					Long localId = (Long) SQLOperationDataField.insert(pt, insertMap, punchTrackListMethod);
					pt.setPunchClientTrackID(localId);
					insertPunchAttachment(pt, punchAttachmentMethod); // PunchAttachment Record
				} catch (Exception s) {
					Log.e(TAG, "Punch TrackList Error : " + s.getMessage());
				}
			}
		}
	}
	
	/**
	 * Insert PunchAttachment
	 * @param pt
	 * @param punchAttachmentMethod [ArrayList]
	 */
	private static void insertPunchAttachment(PunchTrackList pt, ArrayList<Method> punchAttachmentMethod) {
		// Works like the punch-level overload, except that each attachment also carries the track
		// entry's local id. Its other ids come from the track entry, which insertPunchTrackList
		// filled from its punch.
		List<PunchAttachment> punchAttachmentList = pt.getPunchAttachments();
		HashMap<String, Object> insertMap = new HashMap<String, Object>();
		insertMap.put("InProcess", 2);
		insertMap.put("IsSynced", 2);
		if (punchAttachmentList != null && punchAttachmentList.size() > 0) {
			for (PunchAttachment pa : punchAttachmentList) {
				try {
					pa.setPunchClientTrackID(pt.getPunchClientTrackID());
					pa.setPWUserID(pt.getPWUserID());
					pa.setPINProjectID(pt.getPINProjectID());
					pa.setPunchClientID(pt.getPunchClientID());
					pa.setPunchID(pt.getPunchID());
					if (pa.getDocumentName() != null )
						pa.setDocumentName(pa.getDocumentName().replace(pa.getOriginalExtension(),""));
					Long attachmentId = (Long) SQLOperationDataField.insert(pa, insertMap, punchAttachmentMethod);
					pa.setPunchAttachmentClientID(attachmentId);
				} catch (Exception s) {
					Log.e(TAG, "Punch Attachment Error : " + s.getMessage());
				}
			}
		}
	}

	/**
	 * Insert PunchRecipientList
	 * @param pm [PunchMaster Object]
	 * @param punchRecipientListMethod [ArrayList]
	 */
	private static void insertPunchRecipient(PunchMaster pm, ArrayList<Method> punchRecipientListMethod) {
		// The server's user id is moved into RecipientUserID before PWUserID is set to the current
		// user. RecipientID is then overwritten with the local id the insert returns.
		List<PunchRecipientList> pmlList = pm.getPunchRecipientList();
		if (pmlList != null && pmlList.size() > 0) {
			for (PunchRecipientList pr : pmlList) {
				try {
					pr.setPINProjectID(pm.getPINProjectID());
					pr.setRecipientUserID(pr.getPWUserID());
					pr.setPWUserID(FrameworkUtil.getUserId());
					pr.setPunchID(pm.getPunchID());
					pr.setPunchClientID(pm.getPunchClientID());
					Long localId = (Long) SQLOperationDataField.insert(pr, null, punchRecipientListMethod);
					pr.setRecipientID(localId);
				} catch (Exception s) {
					Log.e(TAG, "Punch Recipient Error : " + s.getMessage());
				}
			}
		}
	}
	
	/********
	 * Punch - Insertion Ends 
	 ********/
	
	
	/*****
	 * Submittal - Insertion Start 
	 *****/
	
	/**
	 * Insert SubmittalMaster, SubmittalPropertiess, SubmittalRecipients, SubmittalHistorys, SubmittalAttachments and SubmittalAttachmentMerges
	 * @param submittalMaster [List]
	 * @param strPINProjectID [String]
	 * @param metaOprId [Long]
	 */
	public static void insertSubmittalMaster(ArrayList<SubmittalMaster> submittalMaster, String strPINProjectID, Long metaOprId) {
		// Insert methods for the six submittal tables are resolved once and reused for each
		// submittal and its children.
		ArrayList<Method> submittalMasterMethod = SQLOperationDataField.getMethodsForInsert(new SubmittalMaster());
		ArrayList<Method> submittalPropertiessMethod = SQLOperationDataField.getMethodsForInsert(new SubmittalPropertiess());
		ArrayList<Method> submittalRecipientsdMethod = SQLOperationDataField.getMethodsForInsert(new SubmittalRecipients());
		ArrayList<Method> submittalAttachmentsMethod = SQLOperationDataField.getMethodsForInsert(new SubmittalAttachments());
		ArrayList<Method> submittalAttachmentMergesMethod = SQLOperationDataField.getMethodsForInsert(new SubmittalAttachmentMerges());
		ArrayList<Method> submittalHistorysMethod = SQLOperationDataField.getMethodsForInsert(new SubmittalHistorys());

		HashMap<String, Object> insertMap = new HashMap<String, Object>();
		insertMap.put("IsSynced", 2);
		insertMap.put("InProcess", 2);
		/**
		 * Insert Master, Properties, Recipients, Historys, Attachments
		 */
		for (SubmittalMaster sm : submittalMaster) {
			try {
				// A fresh list for each submittal records which attachment-merge ids have been
				// inserted, so a merge that appears on several history entries and on the master
				// is written once per submittal.
				ArrayList<Long> insertedSubmittalAttachmentMergeIds = new ArrayList<Long>();
				sm.setPWUserID(FrameworkUtil.getUserId());
				sm.setMetaOprID(metaOprId);
				// The status text is built from display status, workflow type and custom
				// description. A null display status or workflow type throws on intValue, and the
				// catch skips the submittal before any row is written.
				String statusString = Utils.setStatusTextSubmittal(sm.getDisplayStatus().intValue(), sm.getWorkflowType().intValue(), sm.getCustomStatusDesc());	
				sm.setStatusString(statusString);	
			
				Long localId = (Long) SQLOperationDataField.insert(sm, insertMap, submittalMasterMethod);
				sm.setSubmittalLocalID(localId);

				// Properties, recipients and attachments get only project and user values from
				// their helpers, while histories also receive the submittal's server id. Histories
				// run before the master-level merge so that a merge already written through a
				// history is not written again.
				insertSubmittalPropertiess(sm.getSubmittalPropertiess(), submittalPropertiessMethod);
				insertSubmittalRecipients(sm.getSubmittalRecipients(), submittalRecipientsdMethod);
				insertSubmittalHistory(sm.getSubmittalHistorys(), sm.getSubmittalID(), submittalHistorysMethod, submittalAttachmentMergesMethod, insertedSubmittalAttachmentMergeIds);

				insertSubmittalAttachment(sm.getSubmittalAttachments(), submittalAttachmentsMethod);
				insertSubmittalAttachmentMerges(sm.getSubmittalAttachmentMerges(), submittalAttachmentMergesMethod, insertedSubmittalAttachmentMergeIds);
			} catch (Exception e) {
				Log.e(TAG, "Submittal Master Error for ID: "+sm.getSubmittalID()+" message "+e.getMessage());
			}
		}
		Log.i(TAG, "SubmittalMasters Inserted : " + submittalMaster.size());
	}

	/**
	 * Insert SubmittalPropertiess
	 * @param submittalPropertiess [ArrayList]
	 * @param submittalPropertiessMethod [ArrayList]
	 */
	private static void insertSubmittalPropertiess(ArrayList<SubmittalPropertiess> submittalPropertiess, ArrayList<Method> submittalPropertiessMethod) {
		// Each property is stamped with the current user and project, inserted with no extra
		// column map, and gets its local id back.
		Long projectId = FrameworkUtil.getPINProjectId();
		if (submittalPropertiess != null && submittalPropertiess.size() > 0) {
			for (SubmittalPropertiess sp : submittalPropertiess) {
				try {
					sp.setPWUserID(FrameworkUtil.getUserId());
					sp.setPINProjectID(projectId);
					Long localId = (Long) SQLOperationDataField.insert(sp, null, submittalPropertiessMethod);
					sp.setSubmittalPropertyLocalID(localId);
				} catch (Exception s) {
					Log.e(TAG, "Submittal Property Error : " + s.getMessage());
				}
			}
		}
	}
	
	/**
	 * Insert SubmittalRecipients
	 * @param submittalRecipients [ArrayList]
	 * @param submittalRecipientsMethod [ArrayList]
	 */
	private static void insertSubmittalRecipients(ArrayList<SubmittalRecipients> submittalRecipients, ArrayList<Method> submittalRecipientsMethod) {
		// Only the project id is set; the recipient's own user id is kept. Only SQLException is
		// caught, so any other exception reaches insertSubmittalMaster's catch and ends that
		// submittal's remaining inserts.
		Long projectId = FrameworkUtil.getPINProjectId();
		if (submittalRecipients != null && submittalRecipients.size() > 0) {
			for (SubmittalRecipients sp : submittalRecipients) {
				try {
					sp.setPINProjectID(projectId);
					Long localId = (Long) SQLOperationDataField.insert(sp, null, submittalRecipientsMethod);
					sp.setSubmittalRecipientLocalID(localId);
				} catch (SQLException s) {
					Log.e(TAG, "Submittal Recipients Error : " + s.getMessage());
				}
			}
		}
	}
	
	/**
	 * Insert SubmittalHistorys
	 * @param submittalHistorys [ArrayList]
	 * @param submittalId
	 * @param submittalHistorysMethod [ArrayList]
	 * @param submittalAttachmentMergesMethod [ArrayList]
	 */
	private static void insertSubmittalHistory(ArrayList<SubmittalHistorys> submittalHistorys, Long submittalId, ArrayList<Method> submittalHistorysMethod, 
			ArrayList<Method> submittalAttachmentMergesMethod, ArrayList<Long> insertedSubmittalAttachmentMergeIds) {
		// The inserted history's local id is not read back. Each history's merge goes through the
		// same duplicate check as the master-level merge, using the list passed in.
		Long projectId = FrameworkUtil.getPINProjectId();
		if (submittalHistorys != null && submittalHistorys.size() > 0) {
			for (SubmittalHistorys sp : submittalHistorys) {
				try {
					sp.setPWUserID(FrameworkUtil.getUserId());
					sp.setPINProjectID(projectId);
					sp.setSubmittalID(submittalId);
					SQLOperationDataField.insert(sp, null, submittalHistorysMethod);
					insertSubmittalAttachmentMerges(sp.getSubmittalAttachmentMerge(), submittalAttachmentMergesMethod, insertedSubmittalAttachmentMergeIds);
				} catch (Exception s) {
					Log.e(TAG, "Submittal Historys Error : " + s.getMessage());
				}
			}
		}
	}
	
	/**
	 * Insert SubmittalAttachments
	 * @param submittalAttachments [ArrayList]
	 * @param submittalAttachmentsMethod [ArrayList]
	 */
	private static void insertSubmittalAttachment(ArrayList<SubmittalAttachments> submittalAttachments, ArrayList<Method> submittalAttachmentsMethod) {
		// AttachmentID is overwritten with the local id the insert returns. Only SQLException is
		// caught here.
		Long projectId = FrameworkUtil.getPINProjectId();
		HashMap<String, Object> insertMap = new HashMap<String, Object>();
		insertMap.put("IsSynced", 2);
		insertMap.put("InProcess", 2);
		if (submittalAttachments != null && submittalAttachments.size() > 0) {
			for (SubmittalAttachments sa : submittalAttachments) {
				try {
					sa.setPWUserID(FrameworkUtil.getUserId());
					sa.setPINProjectID(projectId);
					Long localId = (Long) SQLOperationDataField.insert(sa, insertMap, submittalAttachmentsMethod);
					sa.setAttachmentID(localId);
				} catch (SQLException s) {
					Log.e(TAG, "Submittal Attachments Error : " + s.getMessage());
				}
			}
		}
	}

	/**
	 * Insert SubmittalAttachmentMerges
	 * @param submittalAttachmentMerges [SubmittalAttachmentMerges Object]
	 * @param submittalAttachmentMergesMethod [ArrayList]
	 * @param insertedSubmittalAttachmentMergeIds [ArrayList]
	 */
	private static void insertSubmittalAttachmentMerges(SubmittalAttachmentMerges submittalAttachmentMerges, ArrayList<Method> submittalAttachmentMergesMethod, ArrayList<Long> insertedSubmittalAttachmentMergeIds) {
		// Takes one merge object rather than a list; a null object inserts nothing.
		Long projectId = FrameworkUtil.getPINProjectId();
		HashMap<String, Object> insertMap = new HashMap<String, Object>();
		insertMap.put("IsSynced", 2);
		insertMap.put("InProcess", 2);
		if (submittalAttachmentMerges != null) {
			try {
				submittalAttachmentMerges.setPINProjectID(projectId);
				submittalAttachmentMerges.setPWUserID(FrameworkUtil.getUserId());
					// The duplicate check compares getAttachmentMergeID with the ids recorded
					// earlier for this submittal. The local id from insert goes through
					// setAttachMergeID, and the id recorded afterwards is read again through
					// getAttachmentMergeID.
					if(!insertedSubmittalAttachmentMergeIds.contains(submittalAttachmentMerges.getAttachmentMergeID())){
						Long localId = (Long) SQLOperationDataField.insert(submittalAttachmentMerges, insertMap, submittalAttachmentMergesMethod);
						submittalAttachmentMerges.setAttachMergeID(localId);
						insertedSubmittalAttachmentMergeIds.add(submittalAttachmentMerges.getAttachmentMergeID());
					}
			} catch (SQLException s) {
				Log.e(TAG, "Submittal AttachmentMerges Error : " + s.getMessage());
			}
		}
	}
	/********
	 * Submittal - Insertion Ends 
	 ********/

	/**
	 * Parsing PunchList Data
	 * @param unzipLocationPath [String]
	 */
	public static void parsingProjectLevelPunchList(String unzipLocationPath) {

		// Reads <unzip path><project id>/PunchList.json. If no reader is returned, nothing is
		// parsed and the punch sync context is left unchanged.
		ArrayList<PunchMaster> lstPunchMaster = new ArrayList<PunchMaster>();
		String punchListPath = String.valueOf(FrameworkUtil.getPINProjectId());
		try {
			InputStreamReader reader = ProjectsUtils.getInputStreamReaderFromFile(new File(unzipLocationPath+punchListPath,"PunchList.json").getAbsolutePath());
			if (reader != null) {
				// The TypeToken keeps the generic element type so Gson builds PunchMaster objects;
				// the cast relies on Gson producing an ArrayList for a List type.
				Type listType = new TypeToken<List<PunchMaster>>() { }.getType();
				lstPunchMaster = (ArrayList<PunchMaster>) ProjectsUtils.getGsonInstance().fromJson(reader, listType);
				// Every punch from this download gets metaOprId 0. The sync context is written
				// after the inserts even when some records failed, because insert errors are
				// caught per record. If parsing throws or the parsed list is null, the catch runs
				// and the sync context is not written.
				insertPunchMaster(lstPunchMaster, 0L); // PunchMaster, PunchRecipientList,  PunchTrackList and PunchProperties
				PunchRfiSubmittalUtils.insertOrUpdateSyncContextData(syncContextHashMap.get(ModuleType.PUNCH));
			}
		} catch (Exception e) {			
			// Only a warning is logged, so the download method still reports success.
			Log.w(PunchRFISubmittalSync.class.getSimpleName(), e.getMessage());
		}
	}

	/**
	 * Parsing RFIList Data
	 * @param unzipLocationPath [String]
	 */
	private static void parsingProjectLevelRfiList(String unzipLocationPath) {

		// Same pattern as the punch parser, using RFIList.json and the RFI sync-context entry;
		// errors are only printed.
		ArrayList<RFIMaster> lstRFIMaster = new ArrayList<RFIMaster>();
		String sPINProjectID = String.valueOf(FrameworkUtil.getPINProjectId());
		try {
			InputStreamReader reader = ProjectsUtils.getInputStreamReaderFromFile(new File(unzipLocationPath+sPINProjectID, "RFIList.json").getAbsolutePath());
			if (reader != null) {
				Type listType = new TypeToken<List<RFIMaster>>() { }.getType();
				lstRFIMaster = (ArrayList<RFIMaster>) ProjectsUtils.getGsonInstance().fromJson(reader, listType);
				insertRfiMaster(lstRFIMaster, 0L); // RFIMaster, RFIRecipient, RFIDiscipline, RFIHistory and RFIProperty
				PunchRfiSubmittalUtils.insertOrUpdateSyncContextData(syncContextHashMap.get(ModuleType.RFI));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parsing SubmittalList Data
	 * @param unzipLocationPath [String]
	 */
	private static void parsingProjectLevelSubmittalList(String unzipLocationPath) {

		// Same pattern, using SubmittalList.json and the submittal sync-context entry; the project
		// id string is also passed to the insert.
		ArrayList<SubmittalMaster> lstSubmittalMaster = new ArrayList<SubmittalMaster>();
		String sPINProjectID = String.valueOf(FrameworkUtil.getPINProjectId());
		try {
			InputStreamReader reader = ProjectsUtils.getInputStreamReaderFromFile(new File(unzipLocationPath+sPINProjectID, "SubmittalList.json").getAbsolutePath());
			if (reader != null) {
				Type listType = new TypeToken<List<SubmittalMaster>>() { }.getType();
				lstSubmittalMaster = (ArrayList<SubmittalMaster>) ProjectsUtils.getGsonInstance().fromJson(reader, listType);
				insertSubmittalMaster(lstSubmittalMaster, sPINProjectID, 0L); // SubmittalMaster, SubmittalPropertiess, SubmittalRecipients, SubmittalHistorys, SubmittalAttachments and SubmittalAttachmentMerges
				PunchRfiSubmittalUtils.insertOrUpdateSyncContextData(syncContextHashMap.get(ModuleType.SUBMITTAL));
			}
		} catch (Exception d) {
			Log.e(TAG, d.getMessage());
		}
	}
}
