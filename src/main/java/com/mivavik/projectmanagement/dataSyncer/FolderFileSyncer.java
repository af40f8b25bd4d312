/*
 * Reads a saved JSON response of folders, documents and product permission flags, and writes them
 * into local SQLite tables. saveFolderFileData parses the file with Gson, deletes it, and passes
 * the result to saveFolderFile. saveFolderFile saves permissions first, then folders, then
 * documents. The folder and document savers each build one prepared insert statement from the
 * model and the field names to leave out, and reuse it for every row. As each row is handled it is
 * removed from the caller's list, so whatever is left in a list afterwards was not handled.
 */
package com.mivavik.projectmanagement.dataSyncer;

import android.database.sqlite.SQLiteStatement;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderFileSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.ProductPermission;
import com.mivavik.businessobject.models.ProjectPricePermission;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.utils.ProjectsUtils;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import android.util.Log;

/**
 * Holds only static methods and a log tag, so the lists passed from step to step are the only data
 * the methods share.
 */
public class FolderFileSyncer {
	private static final String TAG = "FolderFileSyncer";

	/**
	 * Each non-null Boolean flag becomes one ProjectPricePermission row, keyed by the flag's name,
	 * with value 1 for true and 0 for false, for PINProjectID. Null flags add no row, so
	 * saveProductPermission leaves any stored value for them alone. Example: AdvanceMarkup=true,
	 * Viewer=false and every other flag null gives two rows, ("AdvanceMarkup",1) and ("Viewer",0),
	 * in the order the checks run.
	 */
	public static ArrayList<ProjectPricePermission> parseProductPermission(long onAPiPWUserId, Long PINProjectID, ProductPermission productPermission) {
		ArrayList<ProjectPricePermission> projectPricePermissions = new ArrayList<>();

		if (productPermission.getAdvanceMarkup() != null) {
			projectPricePermissions.add(new ProjectPricePermission("AdvanceMarkup", productPermission.getAdvanceMarkup() ? 1 : 0, PINProjectID));//0 for false
		}
		if (productPermission.getAutoHyperlink() != null) {
			projectPricePermissions.add(new ProjectPricePermission("AutoHyperlink", productPermission.getAutoHyperlink() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getProjectShare() != null) {
			projectPricePermissions.add(new ProjectPricePermission("ProjectShare", productPermission.getProjectShare() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getRFIManagement() != null) {
			projectPricePermissions.add(new ProjectPricePermission("RFIManagement", productPermission.getRFIManagement() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getPhotoManagement() != null) {
			projectPricePermissions.add(new ProjectPricePermission("PhotoManagement", productPermission.getPhotoManagement() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getPunchManagement() != null) {
			projectPricePermissions.add(new ProjectPricePermission("PunchManagement", productPermission.getPunchManagement() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getSubmittalManagement() != null) {
			projectPricePermissions.add(new ProjectPricePermission("SubmittalManagement", productPermission.getSubmittalManagement() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getPreQual() != null) {
			projectPricePermissions.add(new ProjectPricePermission("PreQual", productPermission.getPreQual() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getITB() != null) {
			projectPricePermissions.add(new ProjectPricePermission("ITB", productPermission.getITB() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getCustomUrlAndBranding() != null) {
			projectPricePermissions.add(new ProjectPricePermission("CustomUrlAndBranding", productPermission.getCustomUrlAndBranding() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getOutlookIntegration() != null) {
			projectPricePermissions.add(new ProjectPricePermission("OutlookIntegration", productPermission.getOutlookIntegration() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getPrintCenterServices() != null) {
			projectPricePermissions.add(new ProjectPricePermission("PrintCenterServices", productPermission.getPrintCenterServices() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getFullAPIAccess() != null) {
			projectPricePermissions.add(new ProjectPricePermission("FullAPIAccess", productPermission.getFullAPIAccess() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getCustomSoftwareIntegration() != null) {
			projectPricePermissions.add(new ProjectPricePermission("CustomSoftwareIntegration", productPermission.getCustomSoftwareIntegration() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getCustomWorkflows() != null) {
			projectPricePermissions.add(new ProjectPricePermission("CustomWorkflows", productPermission.getCustomWorkflows() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getOthers() != null) {
			projectPricePermissions.add(new ProjectPricePermission("Others", productPermission.getOthers() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getAddMultipleFileTypes() != null) {
			projectPricePermissions.add(new ProjectPricePermission("AddMultipleFileTypes", productPermission.getAddMultipleFileTypes() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getCustomLoginPage() != null) {
			projectPricePermissions.add(new ProjectPricePermission("CustomLoginPage", productPermission.getCustomLoginPage() ? 1 : 0, PINProjectID));
		}

		if (productPermission.getPublish() != null) {
			projectPricePermissions.add(new ProjectPricePermission("Publish", productPermission.getPublish() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getViewer() != null) {
			projectPricePermissions.add(new ProjectPricePermission("Viewer", productPermission.getViewer() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getActivityTracking() != null) {
			projectPricePermissions.add(new ProjectPricePermission("ActivityTracking", productPermission.getActivityTracking() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getContentSearch() != null) {
			projectPricePermissions.add(new ProjectPricePermission("ContentSearch", productPermission.getContentSearch() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getUnlimitedsheets() != null) {
			projectPricePermissions.add(new ProjectPricePermission("Unlimitedsheets", productPermission.getUnlimitedsheets() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getNoStoragelimits() != null) {
			projectPricePermissions.add(new ProjectPricePermission("NoStoragelimits", productPermission.getNoStoragelimits() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getSimpleFileSharing() != null) {
			projectPricePermissions.add(new ProjectPricePermission("SimpleFileSharing",productPermission.getSimpleFileSharing() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getProjectShareWithPermission() != null) {
			projectPricePermissions.add(new ProjectPricePermission("ProjectShareWithPermission",productPermission.getProjectShareWithPermission() ? 1 : 0, PINProjectID));
		}
		if (productPermission.getEmailArchive() != null) {
			projectPricePermissions.add(new ProjectPricePermission("EmailArchive",productPermission.getEmailArchive() ? 1 : 0, PINProjectID));
		}



		// The list is empty when every flag is null, and saveProductPermission then has nothing to
		// do.
		return projectPricePermissions;
	}

	/**
	 * Stores each document revision in DocumentSkysite after tagging it with metaOprID and the
	 * current user id. A row is inserted when its project is not synced yet, or when the existence
	 * check finds no match. A failure affects only the document that caused it, and that document
	 * stays in the list.
	 */
	public static void saveDocumentDataSkysite(long onAPiPWUserId, List<DocumentSkysite> documentSkysites, Long metaOprID) {
		HashMap<Object, Object> searchConditions = new HashMap<>();
		HashMap<String, Object> insertWhereConditions = new HashMap<>();
		List<String> exceptionFieldList = new ArrayList<>();
		// These field names go to FrameworkUtil.getMethodList with a DocumentSkysite model, and
		// the getter list it returns drives both the insert statement and each row's values.
		exceptionFieldList.add("isMarked");
		exceptionFieldList.add("currentPage");
		exceptionFieldList.add("serialVersionUID");
		exceptionFieldList.add("viewName");
		exceptionFieldList.add("createBy");
		exceptionFieldList.add("createdBy");
		exceptionFieldList.add("markupCount");
		exceptionFieldList.add("revisedBy");
		exceptionFieldList.add("searchString");
		exceptionFieldList.add("VDocCount");
		exceptionFieldList.add("inProcess");
		exceptionFieldList.add("isSynced");
		exceptionFieldList.add("isChecked");
		exceptionFieldList.add("OriginalFileNameTile");
		exceptionFieldList.add("oldRevisionName");

		exceptionFieldList.add("oldDocName");
		exceptionFieldList.add("ViewTimeStamp");
		exceptionFieldList.add("DownloadInitTime");
		exceptionFieldList.add("IsProtected");

		// insertWhereConditions already holds PWUserID when it is passed to both builders below.
		// The loop refills the map with the same single key.
		insertWhereConditions.put("PWUserID", onAPiPWUserId);
		ArrayList<Method> getMethodList = new ArrayList<>();
		getMethodList = FrameworkUtil.getMethodList(new DocumentSkysite(), insertWhereConditions, exceptionFieldList);
		// The statement is built once, before the loop, and reused for every document instead of
		// being rebuilt per row.
		SQLiteStatement insertSQLStatement = FrameworkUtil.getInsertSQLStatement("DocumentSkysite", getMethodList, insertWhereConditions);

		ListIterator<DocumentSkysite> listIterator = documentSkysites.listIterator();
		// Counts each document that gets through without an exception, whether it was inserted or
		// skipped as already stored. The final log line reports that total.
		int counter = 0;
		Log.d(TAG, "Documents count:" + documentSkysites.size());
		try {
			while (listIterator.hasNext()) {
				DocumentSkysite documentSkysite = listIterator.next();
				// This try is per document, so one bad document is logged and the loop moves on to
				// the next.
				try {
				documentSkysite.setMetaOprID(metaOprID);
				// Both maps are cleared and refilled for each document, so no key from an earlier
				// document carries over into this one's lookup.
				searchConditions.clear();
				searchConditions.put("PWUserID", onAPiPWUserId);

				insertWhereConditions.clear();
				insertWhereConditions.put("PWUserID", onAPiPWUserId);

				// The existence check below looks for this user, this revision and IsSynced 2.
				searchConditions.put("IsSynced", 2);
				searchConditions.put("DocumentRevisionID", documentSkysite.getDocumentRevisionID());

				// The user id here comes from FrameworkUtil, not from onAPiPWUserId. The five
				// change flags are reset so the row is stored as unchanged.
				documentSkysite.setUserID(FrameworkUtil.getUserId());
				documentSkysite.setIsRevDateChanged(false);
				documentSkysite.setIsDescriptionChanged(false);
				documentSkysite.setIsRevNameChanged(false);
				documentSkysite.setIsDisciplineChanged(false);
				documentSkysite.setIsIncludeInLatestDrawingsChanged(false);
				String PINProjectID = String.valueOf(documentSkysite.getPINProjectID());
				// Reads IsSynced for the document's project and this user. The project id is
				// turned into text to build the query.
				ArrayList<SkysiteProjects> skysiteProjectResults = (ArrayList<SkysiteProjects>) SQLOperation.select(SkysiteProjects.class, "select IsSynced from SkysiteProjects where PINProjectID=" + PINProjectID + " AND PWUserID=" + onAPiPWUserId);
				// get(0) assumes a SkysiteProjects row exists for this project and user. If there
				// is none, the exception is caught below and only this document is skipped.
				SkysiteProjects skysiteProjects = skysiteProjectResults.get(0);
				int isSynced = skysiteProjects.getisSynced();
				// Insert when the project is not synced yet or the revision is not stored
				if (isSynced == 0 || !SQLOperation.isRecordExit(searchConditions, DBTables.DOCUMENT_SKY)) {
					SQLOperation.insertWithSQLStatement(documentSkysite, getMethodList, "DocumentSkysite", insertWhereConditions, insertSQLStatement);
				}

				++counter;
				// Each processed document is removed from the caller's list, so after a normal run
				// the list is empty. If an exception occurs, the failed document stays in the
				// list and the loop goes on with the next one.
				listIterator.remove();
				} catch (Exception e) {
					// A logged failure leaves the document in the list, because remove() runs only
					// on success.
					Log.d("Error_file_folder", "Document save issue :" + e.getMessage());
				}
			}
			Log.d(TAG, counter + " documents inserted");
		} catch (Exception e) {
			// Catches exceptions thrown outside the per-document try. In that case the rest of the
			// list stays unprocessed.
			Log.d("Error_file_folder", "Document save issue :" + e.getMessage());
		}

	}

	/**
	 * Inserts each folder into FolderSkysite with one reused prepared statement, after tagging it
	 * with metaOprID. No existence check runs first. A single try wraps the whole loop, so the
	 * first exception ends the loop: folders already stored have been removed from the list, and
	 * the failed folder and all later ones stay.
	 */
	public static void saveFolderDataSkysite(long onAPiPWUserId, List<FolderSkysite> folderSkysites, Long metaOprID) {
		HashMap<String, Object> searchConditions = new HashMap<>();

		HashMap<String, Object> insertWhereConditions = new HashMap<>();
		List<String> exceptionFieldList = new ArrayList<>();
		exceptionFieldList.add("isMarked");
		exceptionFieldList.add("searchString");
		exceptionFieldList.add("VDocCount");
		exceptionFieldList.add("createBy");
		exceptionFieldList.add("createdBy");
		exceptionFieldList.add("oldFolderName");
		insertWhereConditions.put("PWUserID", onAPiPWUserId);
		ArrayList<Method> getMethodList = new ArrayList<>();
		// Folder fields listed above go into the getter list in the same way as for documents, and
		// the resulting insert statement is built once for the loop.
		getMethodList = FrameworkUtil.getMethodList(new FolderSkysite(), insertWhereConditions, exceptionFieldList);
		SQLiteStatement insertSQLStatement = FrameworkUtil.getInsertSQLStatement("FolderSkysite", getMethodList, insertWhereConditions);

		ListIterator<FolderSkysite> listIterator = folderSkysites.listIterator();
		int counter = 0;
		Log.d(TAG, "Folder count:" + folderSkysites.size());
		try {
			while (listIterator.hasNext()) {


				FolderSkysite folderSkysite = listIterator.next();
				folderSkysite.setMetaOprID(metaOprID);  // mapped metaOprId with tables

				searchConditions.clear();
				searchConditions.put("PWUserID", onAPiPWUserId);
				searchConditions.put("ProjectFolderID", folderSkysite.getProjectFolderID());

				insertWhereConditions.clear();
				insertWhereConditions.put("PWUserID", onAPiPWUserId);

				SQLOperation.insertWithSQLStatement(folderSkysite, getMethodList, "FolderSkysite", insertWhereConditions, insertSQLStatement);
				// Removing after the insert leaves only unsaved folders in the list if the loop
				// stops early.
				listIterator.remove();
				++counter;
			}
			// This log line runs only when every folder got through, because an exception jumps
			// straight to the catch below.
			Log.d(TAG, counter + " Folder Inserted");
		} catch (Exception e) {
			Log.d("Error_file_folder", "Folder save issue :" + e.getMessage());
		}

	}

	/**
	 * Returns true when folderFileSkysite is non-null and every document was saved, even if
	 * another save step logged an error.
	 * Permissions are saved first, then folders, then documents. The permission rows use the
	 * project id from FrameworkUtil, not an id taken from the payload.
	 */
	public static boolean saveFolderFile(FolderFileSkysite folderFileSkysite, long onAPiPWUserId, Long metaOprID) {
		// The result stays false when folderFileSkysite is null, which is the case when
		// saveFolderFileData could not parse the file.
		boolean status = false;
		if (folderFileSkysite != null) {
			List<FolderSkysite> folderSkysites = folderFileSkysite.getFolderSkysites();
			List<DocumentSkysite> documentSkysites = folderFileSkysite.getDocumentSkysites();
			ProductPermission productPermission = folderFileSkysite.getProductPermission();
			if (productPermission != null) {
				saveProductPermission(parseProductPermission(onAPiPWUserId, FrameworkUtil.getPINProjectId(), productPermission));
			}
			// Null or empty lists are skipped. For example, a payload with no documents returns
			// true even if it had no folders.
			if (folderSkysites != null && folderSkysites.size() > 0) {
				saveFolderDataSkysite(onAPiPWUserId, folderSkysites, metaOprID);
			}
			if (documentSkysites != null && documentSkysites.size() > 0) {
				saveDocumentDataSkysite(onAPiPWUserId, documentSkysites, metaOprID);
			}
			// The document saver removes each document it handles, so an empty list means none was
			// left behind by a failure.
			status = documentSkysites == null || documentSkysites.isEmpty();

		}
		return status;
	}

	/**
	 * Being static synchronized, calls to this method run one at a time across threads. The
	 * argument names a file that ProjectsUtils opens for reading. The file is deleted whether or
	 * not parsing succeeds, so a failed parse cannot be retried from the same file.
	 */
	public static synchronized boolean saveFolderFileData(String folderFileSkysiteResponse, long onAPiPWUserId) {
		FolderFileSkysite folderFileSkysite = null;
		try {

			InputStreamReader inputStreamReaderFromFile=	null;
			try {
				inputStreamReaderFromFile = ProjectsUtils.getInputStreamReaderFromFile(folderFileSkysiteResponse);
				// When no reader is returned, folderFileSkysite stays null and the method returns
				// false.
				if(inputStreamReaderFromFile!=null){
					Gson gson = ProjectsUtils.getGsonInstance();
					folderFileSkysite = gson.fromJson(inputStreamReaderFromFile, FolderFileSkysite.class);

				}
			} catch (Exception e) {
				// Parse errors are only printed. Execution continues to the delete and to
				// saveFolderFile with a null object.
				e.printStackTrace();
			}
		} finally {
			// Deleting in finally removes the file even when opening or parsing threw.
			FrameworkUtil.deleteFile(folderFileSkysiteResponse);
		}

		// Passing 0L tags every folder and document saved through this path with metaOprID 0.
		return saveFolderFile(folderFileSkysite, onAPiPWUserId, 0L);
	}

	/**
	 * For each permission, stamps the current user id, checks for a row with the same user,
	 * project and key, and then either inserts it or updates its value. Each handled permission is
	 * removed from the list. An exception ends the loop and leaves the rest in the list.
	 */
	public static void saveProductPermission(ArrayList<ProjectPricePermission> projectPricePermissions) {
		ListIterator<ProjectPricePermission> listIterator = projectPricePermissions.listIterator();
		// The map is reused without clearing. That is fine because each pass overwrites all three
		// keys.
		HashMap<Object, Object> findConditions = new HashMap<>();
		try {
			while (listIterator.hasNext()) {
				ProjectPricePermission projectPricePermission = listIterator.next();


				projectPricePermission.setPWUserID(FrameworkUtil.getUserId());
				findConditions.put("PWUserID", FrameworkUtil.getUserId());
				findConditions.put("PINProjectID", projectPricePermission.getPINProjectID());
				findConditions.put("PermissionKey", projectPricePermission.getPermissionKey());
				boolean isExist = SQLOperation.isRecordExit(findConditions, ProjectPricePermission.class.getSimpleName());

				if (!isExist) {
					// The id returned by the insert is narrowed to int and stored as the
					// permission's PPID.
					int ppid = (int) SQLOperationDataField.insert(projectPricePermission, null);
					projectPricePermission.setPPID(ppid);

				} else {

					// Update only when the project is not a guest project
					HashMap updateData = new HashMap();
					// Keys 1 to 5 follow the order of the ? marks: the value, the user, the key,
					// and the project id twice, once to match the row and once for the
					// IsGuestProject subquery.
					updateData.put(1,projectPricePermission.getPermissionValue());
					updateData.put(2,FrameworkUtil.getUserId());
					updateData.put(3,projectPricePermission.getPermissionKey());
					updateData.put(4,projectPricePermission.getPINProjectID());
					updateData.put(5,projectPricePermission.getPINProjectID());
					SQLOperation.updateTable("UPDATE " + DBTables.PROJECTPRICEPERMISSION
							+ " SET PermissionValue=?  WHERE PWUserID = ? AND PermissionKey = ? AND PINProjectID = ? AND  (select IsGuestProject from " + DBTables.SKYSITE_PROJECT
							+ " WHERE PINProjectID = ?) != '1' ", updateData);

				}
				// Removal happens after either the insert or the update, so after a normal run the
				// list is empty.
				listIterator.remove();
			}
		} catch (Exception e) {
			Log.d("Error_file_folder", "Permission issue :" + e.getMessage());
		}
	}


}
