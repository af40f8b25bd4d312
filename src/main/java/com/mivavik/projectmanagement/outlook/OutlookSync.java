/*
 * Downloads Outlook email metadata page by page from the web API and mirrors it into the local
 * database for the current user and project. syncEmails does a full download through
 * syncEmailsModule and saveOutlookMaster. syncChangeSet sends the module's last sync context
 * through changeSetAPI and saveChangeSetOutlookMaster, which also deletes rows flagged as deleted.
 * Both run the ProjectEmails module before MyEmails and stop at the first failure. Each page asks
 * for 500 items, gets up to three tries, and is streamed to a file that is parsed with Gson and
 * then deleted; the Max-Page response header sets how many pages are fetched.
 */
package com.mivavik.projectmanagement.outlook;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import android.preference.PreferenceManager;

import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.outlook.OutlookMaster;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.GetProjectSyncDialogObjectSingleTone;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutlookSync {
    /**
     * Returns true only if every page was fetched with status 200 and saved. Example: Max-Page 3
     * fetches pages 1, 2 and 3 and ends when page equals maxPage. If all three tries of a page
     * fail, the loop ends and false is returned; if page 1 never succeeds, maxPage stays 0.
     */
    public static boolean changeSetAPI(Long PINProjectID, Enums.OutlookModuleType outlookModuleType, Context context, Activity activity) {
        int page = 0, maxPage = 0;
        boolean success = false;
        String url = WebApi.getInstance().getOutlookChangeSet(PINProjectID, outlookModuleType);
        do {
            page++;
            // run the query with retry.
            success = false;
            // A failed save leaves success false, so the page is downloaded again within the same
            // three tries.
            for (int tryApi = 0; false == success && tryApi < 3; tryApi++) {
                // receive data, validate success.
                ServerResponse serverResponse = getChangeSetFromServer(500, page, url, PINProjectID, context, outlookModuleType, activity);
                // A null response, or any status other than 200, counts as a failed try.
                success = null == serverResponse || 200 != serverResponse.getCustError().getmHttpStatusCode() ? false : true;
                if (success) {
                    try {
                        // If the Max-Page header is missing or not numeric, it is treated as one
                        // page. The page is saved before the header is read.
                        success = saveChangeSetOutlookMaster(serverResponse, outlookModuleType);
                        maxPage = Integer.valueOf(serverResponse.getServerResponseStr().getmHeaderInfo().get("Max-Page"));
                    } catch (NumberFormatException nfe) {
                        maxPage = 1;
                    }
                }
            }
        } while (page < maxPage && success);

        return success;
    }

    /**
     * Makes sure a virtual ProjectEmails folder exists for the current project and user before
     * change-set rows are stored.
     */
    private static void checkAndCreateProjectEmailsFolder() {
        // check if email folder is already created
        String query = "SELECT ProjectFolderID FROM " + DBTables.SKYSITE_FOLDER + " WHERE PINProjectID = ? AND " + "PWUserID = ? AND FolderType = ?";
        String[] selectionArg = {String.valueOf(FrameworkUtil.getPINProjectId()), String.valueOf(FrameworkUtil.getUserId()), String.valueOf(Enums.SkysiteFolderType.ProjectEmails.getCode())};
        Cursor cursor = DbUtils.getInstance().getDBInstance().rawQuery(query, selectionArg);
        if (!cursor.moveToFirst()) {
            // create folder if it is not present in db
            Long projectFolderID = Long.valueOf(9999999);
            if (getProjectFolderIdForEmails() != 0) {
                // assign projectFolderId of email folder as minimum
                projectFolderID = Long.valueOf(getProjectFolderIdForEmails() - 1);
            }
            FolderSkysite emailFolderSkysite = new FolderSkysite();
            emailFolderSkysite.setIsSharedFolder(Boolean.FALSE);
            emailFolderSkysite.setFolderName("Email Archive");
            emailFolderSkysite.setUserRoleID(0);
            emailFolderSkysite.setIsRootSharedFolder(false);
            emailFolderSkysite.setPWUserID(FrameworkUtil.getUserId().intValue());
            emailFolderSkysite.setPINProjectID(FrameworkUtil.getPINProjectId());
            emailFolderSkysite.setProjectFolderID(projectFolderID);
            emailFolderSkysite.setParentFolderID(Long.valueOf(0));
            try {
                emailFolderSkysite.setCreateDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            } catch (Exception ex) {
                emailFolderSkysite.setCreateDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            }
            emailFolderSkysite.setPathName(emailFolderSkysite.getFolderName());
            // The path id is the folder's own id wrapped in ">", since the folder sits at the root
            // with parent 0.
            emailFolderSkysite.setPathFolderID(">" + emailFolderSkysite.getProjectFolderID() + ">");
            emailFolderSkysite.setFolderType(Enums.SkysiteFolderType.ProjectEmails.getCode());
            emailFolderSkysite.setIsVirtualFolder(true);
            emailFolderSkysite.setCreateBy(FrameworkUtil.getUserId().intValue());

            SQLOperationDataField.insert(emailFolderSkysite, null);
        }
    }

    /**
     * Deletes the local row that matches the message id for the current project and user; the
     * table name is the simple name of the OutlookMaster class.
     */
    public static void deleteEmail(OutlookMaster outlookMaster) {
        HashMap<Object, Object> deleteCriteria = new HashMap<>();
        deleteCriteria.put("PINProjectID", FrameworkUtil.getPINProjectId().intValue());
        deleteCriteria.put("PWUserID", FrameworkUtil.getUserId().intValue());
        deleteCriteria.put("OutlookMessageID", outlookMaster.getOutlookMessageID());
        SQLOperation.delete(deleteCriteria, OutlookMaster.class.getSimpleName());
    }

    private static ServerResponse getChangeSetFromServer(int perPageItems, int page, String url, long PINProjectID, Context context, Enums.OutlookModuleType outlookModuleType, Activity activity) {
        HashMap<String, String> headerInfo = null;
        headerInfo = populateHeaderInfoChangeSet(perPageItems, page, PINProjectID, context, outlookModuleType);
        // Updates the text of the shared sync progress dialog before the request.
        GetProjectSyncDialogObjectSingleTone.getInstance(activity).getDialog().progressString("Downloading outlook metadata.");
        // Sends an empty JSON object and an empty JSON array; paging and context travel only in
        // the headers.
        return NetworkOperation.getInstance(context).networkCommunication(url, headerInfo, new JSONObject(), new JSONArray(), true, false);
    }

    private static ServerResponse getEmailPageFromServer(int perPageItems, int page, String url, long PINProjectID, Context context, Activity activity) {
        HashMap<String, String> headerInfo = null;
        headerInfo = populateHeaderInfoEmail(perPageItems, page, PINProjectID, context);
        GetProjectSyncDialogObjectSingleTone.getInstance(activity).getDialog().progressString("Downloading outlook metadata.");
        return NetworkOperation.getInstance(context).networkCommunication(url, headerInfo, new JSONObject(), new JSONArray(), true, false);
    }

    /**
     * Returns the smallest ProjectFolderId among the user's ProjectEmails folders in any project,
     * or 0 if the query throws.
     */
    private static int getProjectFolderIdForEmails() {
        int pId = 0;
        try {
            pId = SQLOperation.columnValue("select min(ProjectFolderId) from FolderSkysite where PWUserID =" + FrameworkUtil.getUserId() + " AND FolderType=" + Enums.SkysiteFolderType.ProjectEmails.getCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pId;
    }

    private static void insertChangeSetOutlookMasters(ArrayList<OutlookMaster> outlookMasterArrayList, Enums.OutlookModuleType outlookModuleType) {
        // Insert fields are computed once from a blank OutlookMaster and reused for every row in
        // the batch.
        Field[] insertDataFields = SQLOperationDataField.getFieldsForInsert(new OutlookMaster());
        for (OutlookMaster outlookMaster : outlookMasterArrayList) {
            // Rows with IsDeleted 0 are stamped with the current user and the module code and then
            // stored; any other value removes the local row.
            if (outlookMaster.getIsDeleted() == 0) {
                outlookMaster.setPWUserID(FrameworkUtil.getUserId());
                outlookMaster.setEmailType(outlookModuleType.getCode());

                // ProjectEmails rows are inserted or updated by primary key. Other modules only
                // update by primary key, passing EmailType as an exceptional column.
                if (outlookModuleType == Enums.OutlookModuleType.ProjectEmails) {
                    SQLOperationDataField.updateInsertUsingPrimaryKey(outlookMaster, null, insertDataFields);
                } else {
                    ArrayList<String> exceptionalColumns = new ArrayList<>();
                    exceptionalColumns.add("EmailType");
                    SQLOperationDataField.updateObjectUsingPrimaryKey(outlookMaster, exceptionalColumns);
                }
            } else {
                OutlookSync.deleteEmail(outlookMaster);
            }
        }
    }

    private static void insertOutlookMasters(ArrayList<OutlookMaster> outlookMasterArrayList, Enums.OutlookModuleType outlookModuleType) {
        // Unlike the change-set path, there is no deleted check here. ProjectEmails rows are
        // inserted with the insert methods; other modules update by primary key with EmailType as
        // an exceptional column.
        ArrayList<Method> insertDataFields = SQLOperationDataField.getMethodsForInsert(new OutlookMaster());
        for (OutlookMaster outlookMaster : outlookMasterArrayList) {
            outlookMaster.setPWUserID(FrameworkUtil.getUserId());
            outlookMaster.setEmailType(outlookModuleType.getCode());

            if (outlookModuleType == Enums.OutlookModuleType.ProjectEmails) {
                SQLOperationDataField.insert(outlookMaster, null, insertDataFields);
            } else {
                ArrayList<String> exceptionalColumns = new ArrayList<>();
                exceptionalColumns.add("EmailType");
                SQLOperationDataField.updateObjectUsingPrimaryKey(outlookMaster, exceptionalColumns);
            }
        }
    }

    /**
     * Change-set headers carry the module's last sync context; unlike the email headers, they send
     * no PINProjectID.
     */
    private static HashMap<String, String> populateHeaderInfoChangeSet(int perPageItems, int page, long PINProjectID, Context context, Enums.OutlookModuleType outlookModuleType) {
        HashMap<String, String> headerInfo = new HashMap<String, String>();
        headerInfo.put("Accept-Encoding", "gzip");
        headerInfo.put("Accept-Language", "en-US");
        headerInfo.put("Content-Type", "application/json");
        headerInfo.put("LastSyncContext", OutlookDataHelper.getLastSyncContext(outlookModuleType));
        headerInfo.put("ModuleId", "PWP");
        headerInfo.put("PerPage", String.valueOf(perPageItems));
        headerInfo.put("Page", String.valueOf(page));
        // The token is read from default shared preferences under "Tokenkey", or is an empty
        // string if none is stored.
        headerInfo.put("TokenKey", PreferenceManager.getDefaultSharedPreferences(context).getString("Tokenkey", ""));
        return headerInfo;
    }

    private static HashMap<String, String> populateHeaderInfoEmail(int perPageItems, int page, long PINProjectID, Context context) {
        HashMap<String, String> headerInfo = new HashMap<String, String>();
        headerInfo.put("Accept-Encoding", "gzip");
        headerInfo.put("Accept-Language", "en-US");
        headerInfo.put("Content-Type", "application/json");
        headerInfo.put("ModuleId", "PWP");
        headerInfo.put("PerPage", String.valueOf(perPageItems));
        headerInfo.put("Page", String.valueOf(page));
        // The full email request names the project through this header and sends no last sync
        // context.
        headerInfo.put("PINProjectID", String.valueOf(PINProjectID));
        headerInfo.put("TokenKey", PreferenceManager.getDefaultSharedPreferences(context).getString("Tokenkey", ""));
        return headerInfo;
    }

    private static boolean saveChangeSetOutlookMaster(ServerResponse serverResponse, Enums.OutlookModuleType outlookModuleType) {
        ArrayList<OutlookMaster> outlookMasterList = new ArrayList<>();
        boolean status = false;
        // The response body was written to this file. The finally block deletes it whether or not
        // parsing and storing succeed.
        String filePath = serverResponse.getServerResponseStr().getNetworkStreamFilePath();
        try {
            InputStreamReader isReader = ProjectsUtils.getInputStreamReaderFromFile(filePath);
            if (isReader != null) {
                Type outlookMasterListType = new TypeToken<List<OutlookMaster>>() {
                }.getType();
                outlookMasterList = ProjectsUtils.getGsonInstance().fromJson(isReader, outlookMasterListType);
                // The email folder is created only when the page holds at least one row.
                if (outlookMasterList.size() > 0) {
                    checkAndCreateProjectEmailsFolder();
                }
                insertChangeSetOutlookMasters(outlookMasterList, outlookModuleType);
                // True only when the reader opened and every row was processed without an
                // exception. Any exception is swallowed and yields false, which makes the caller
                // retry the page.
                status = true;
            }
        } catch (Exception e) {

        } finally {
            FrameworkUtil.deleteFile(filePath);
        }
        return status;
    }

    private static boolean saveOutlookMaster(ServerResponse serverResponse, Enums.OutlookModuleType outlookModuleType) {
        ArrayList<OutlookMaster> outlookMasterList = new ArrayList<>();
        boolean status = false;
        String filePath = serverResponse.getServerResponseStr().getNetworkStreamFilePath();
        try {
            InputStreamReader isReader = ProjectsUtils.getInputStreamReaderFromFile(filePath);
            if (isReader != null) {
                Type outlookMasterListType = new TypeToken<List<OutlookMaster>>() {
                }.getType();
                outlookMasterList = ProjectsUtils.getGsonInstance().fromJson(isReader, outlookMasterListType);

                // Stores every row of the page; status becomes true only if no exception is
                // thrown, and the caller retries on false.
                insertOutlookMasters(outlookMasterList, outlookModuleType);
                status = true;
            }
        } catch (Exception e) {

        } finally {
            FrameworkUtil.deleteFile(filePath);
        }
        return status;
    }

    public static boolean syncChangeSet(Long companyId, Long projectId, Context context, Activity activity) {
        // If Outlook is not active for the company, nothing is synced and true is returned.
        // Otherwise MyEmails runs only after ProjectEmails succeeds, because && short-circuits;
        // both calls receive companyId as PINProjectID.
        return false == PermissionManager.getInstance().isOutlookActive(companyId) ? true : changeSetAPI(companyId, Enums.OutlookModuleType.ProjectEmails, context, activity) && changeSetAPI(companyId, Enums.OutlookModuleType.MyEmails, context, activity);
    }

    public static boolean syncEmails(long companyId, long projectId, Context context, Activity activity) {
        // Same gate and order as syncChangeSet, but each module is downloaded in full instead of
        // as a change set.
        return false == PermissionManager.getInstance().isOutlookActive(companyId) ? true : (syncEmailsModule(companyId, Enums.OutlookModuleType.ProjectEmails, context, activity) && syncEmailsModule(companyId, Enums.OutlookModuleType.MyEmails, context, activity));
    }

    /**
     * Same paging and retry scheme as changeSetAPI, but against the project-emails URL and saving
     * through saveOutlookMaster. Example: a missing Max-Page header throws NumberFormatException
     * after the save, so maxPage is 1 and only page 1 is fetched.
     */
    public static boolean syncEmailsModule(Long PINProjectID, Enums.OutlookModuleType outlookModuleType, Context context, Activity activity) {
        int page = 0, maxPage = 0;
        boolean success = false;
        String url = WebApi.getInstance().getProjectEmails(PINProjectID, outlookModuleType);
        do {
            page++;
            // run the query with retry.
            success = false;
            for (int tryApi = 0; false == success && tryApi < 3; tryApi++) {
                // receive data, validate success.
                ServerResponse serverResponse = getEmailPageFromServer(500, page, url, PINProjectID, context, activity);
                success = null == serverResponse || 200 != serverResponse.getCustError().getmHttpStatusCode() ? false : true;
                if (success) {
                    try {
                        success = saveOutlookMaster(serverResponse, outlookModuleType);
                        maxPage = Integer.valueOf(serverResponse.getServerResponseStr().getmHeaderInfo().get("Max-Page"));
                    } catch (NumberFormatException nfe) {
                        maxPage = 1;
                    }
                }
            }
        } while (page < maxPage && success);

        return success;
    }
}
