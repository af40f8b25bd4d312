/*
 * Downloads a project's metadata from the server on an IntentService worker thread and stores it
 * in the local SQLite database. Static start methods pack the project ID, user ID, paging values
 * and a MetadataDownloadOptions value into an Intent. onHandleIntent picks a handler by the
 * intent's action: either handleMetadataDownload, which switches on the option, or a paged folder,
 * file or album download that reads the Max-Page response header, fetches the remaining pages and
 * parses each saved response file with Gson. Rows are written through INSERT OR REPLACE statements
 * whose columns come from the model getters. Results go out as local broadcasts that carry the
 * static recoverySync flag, and the helpers called here share the context Activity set by
 * initializeValue.
 */
package com.mivavik.skysite.activity.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.text.TextUtils;

import com.mivavik.businessobject.models.AlbumImage;
import com.mivavik.businessobject.models.Document;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.Folder;
import com.mivavik.businessobject.models.FolderFile;
import com.mivavik.businessobject.models.FolderFileSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.ProjectSettingsList;
import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysitePhotoAttribute;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.GetDialogObjectSingleTone;
import com.mivavik.framework.utils.GetProjectSyncDialogObjectSingleTone;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.dataSyncer.AnnotSync;
import com.mivavik.projectmanagement.dataSyncer.FolderFileSyncer;
import com.mivavik.projectmanagement.dataSyncer.PunchRFISubmittalSync;
import com.mivavik.projectmanagement.metadatasyncmanager.metadataqmgr.MetadataQManager;
import com.mivavik.projectmanagement.outlook.OutlookSync;
import com.mivavik.skysite.activity.jobop.OperateJob;
import com.mivavik.skysite.activity.utils.ChangesetHelper;
import com.mivavik.skysite.activity.utils.MarkupHelper;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import network.NetworkMonitor;
import android.util.Log;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.preference.PreferenceManager;

// fetch project metadata
public class MetadataDownloaderService extends IntentService {
    /**
     * Actions that onHandleIntent compares against the incoming intent's action. Several actions
     * lead to the same handler: METADATA, PUNCH_RFI_SUBMITTAL, PROJECT_SETTINGS_LIST,
     * LETEST_DOCUMENT_INFO_SKYSITE and ON_PROJECT_TAP all go to handleMetadataDownload, where the
     * options extra, not the action, decides the work.
     */
    public static final String ACTION_DOWNLOAD_METADATA = "com.mivavik.infolink.services.action.ACTION_DOWNLOAD_METADATA";
    public static final String ACTION_DOWNLOAD_METADATA_DOC = "com.mivavik.infolink.services.action.ACTION_DOWNLOAD_METADATA_DOC";
    public static final String ACTION_DOWNLOAD_FOLDER_FILE_INFO = "com.mivavik.infolink.services.action.ACTION_FOLDER_FILE_INFO";
    public static final String ACTION_DOWNLOAD_ALBUM_IMAGE_INFO = "com.mivavik.infolink.services.action.ALBUM_IMAGE_INFO";
    public static final String ACTION_DOWNLOAD_FOLDER_FILE_INFO_SKYSITE = "com.mivavik.infolink.services.action.ACTION_DOWNLOAD_FOLDER_FILE_INFO_SKYSITE";
    public static final String ACTION_DOWNLOAD_LETEST_DOCUMENT_INFO_SKYSITE = "com.mivavik.infolink.services.action.ACTION_DOWNLOAD_LETEST_DOCUMENT_INFO_SKYSITE";
    public static final String ACTION_DOWNLOAD_PUNCH_RFI_SUBMITTAL = "com.mivavik.infolink.services.action.ACTION_DOWNLOAD_PUNCH_RFI_SUBMITTAL";
    public static final String ACTION_DOWNLOAD_ON_PROJECT_TAP = "com.mivavik.infolink.services.action.ACTION_DOWNLOAD_ON_PROJECT_TAP";
    public static final String ACTION_DOWNLOAD_PROJECT_SETTINGS_LIST = "com.mivavik.infolink.services.action.ACTION_DOWNLOAD_PROJECT_SETTINGS_LIST";

    /**
     * This value serves twice: callApi and callApiForAlbumImage use it as the broadcast action for
     * their error intents, and every status broadcast uses it as the extra key whose value is
     * SUCCESS or ERROR.
     */
    public final static String EXTRA_DATA_DOWNLOAD_STATUS = "download_status";
    public static final String SUCCESS = "success";
    public static final String ERROR = "error";
    public static final String EXTRA_ERROR_MESSAGE = "com.mivavik.infolink.services.extra.ERROR_MESSAGE";
    /**
     * Extra key under which the completion broadcast of handleMetadataDownload carries the current
     * value of the static recoverySync flag.
     */
    public static final String RECOVERY_SYNC = "isRecoverySync";
    public static final String EXTRA_PIN_PROJECT_ID = "com.mivavik.infolink.services.extra.PIN_PROJECT_ID";
    /**
     * The paging, user and options extras are private, so callers must go through the static start
     * methods. When an extra is absent, onHandleIntent reads 0 for each numeric value.
     */
    private final static String EXTRA_DOWNLOAD_OPTIONS = "download_options";
    private static final String EXTRA_PAGE = "com.mivavik.infolink.services.extra.PAGE";
    private static final String EXTRA_PER_PAGE = "com.mivavik.infolink.services.extra.PER_PAGE";
    private static final String EXTRA_PW_USER_ID = "com.mivavik.infolink.services.extra.PW_USER_ID";
    /**
     * The flag is static, so it is shared by every instance of the service and keeps its value
     * between intents. It changes only through setRecoverySync, and handleMetadataDownload copies
     * it into its completion broadcast.
     */
    private static boolean recoverySync = false;

    String TAG = MetadataDownloaderService.class.getSimpleName();
    /**
     * Set by initializeValue from GetDialogObjectSingleTone.
     */
    ARCProgressDialog arcProgressDialog;

    /**
     * The Activity handed to MarkupHelper, PunchRFISubmittalSync, AnnotSync and OutlookSync.
     * Within this class only initializeValue assigns it, taking the running activity from
     * FrameworkUtil; until then it keeps its default null.
     */
    Activity context;
    public int noOfService = 5;
    public AtomicInteger counterService = new AtomicInteger(0);
    public AtomicInteger counterServiceSuccess = new AtomicInteger(0);
    static final int MARKUP_SERVICE = 1;
    static final int CHANGE_SET_SERVICE = 2;
    static final int PERMISSION_SERVICE = 3;
    static final int FOLDER_FILE_SERVICE = 4;
    static final int ALBUM_IMAGE_SERVICE = 5;
    /**
     * Reset to false at the start of each handleMetadataDownload run. Option cases that set it to
     * true get the completion broadcast and clear the metadata-sync-running flag at the end of
     * that method.
     */
    public boolean isChangeSetCalled = false;


    /**
     * IntentService uses this name for its worker thread, and the worker handles queued intents
     * one at a time.
     */
    public MetadataDownloaderService() {
        super("MetadataDownloaderService");
    }

    public static boolean isRecoverySync() {
        return recoverySync;
    }

    /**
     * This starter uses ACTION_DOWNLOAD_METADATA, the same action as startDownloadMetadata.
     * onHandleIntent therefore sends it to handleMetadataDownload, and the work done depends on
     * the option passed in, not on this method's name.
     */
    public static void startDownloadFolderFileInfoSkysite(Context con, long pinProID, long pwUserID, int perPage, int page, Enums.MetadataDownloadOptions option) {
        Intent intent = new Intent(con, MetadataDownloaderService.class);
        intent.setAction(ACTION_DOWNLOAD_METADATA);
        intent.putExtra(EXTRA_PIN_PROJECT_ID, pinProID);
        intent.putExtra(EXTRA_PW_USER_ID, pwUserID);
        intent.putExtra(EXTRA_PER_PAGE, perPage);
        intent.putExtra(EXTRA_PAGE, page);
        intent.putExtra(EXTRA_DOWNLOAD_OPTIONS, option);
        con.startService(intent);
    }

    /**
     * onHandleIntent routes this action to handleMetadataDownload as well, so the option argument
     * selects what is downloaded.
     */
    public static void startDownloadLatestDocumentInfoSkysite(Context con, long pinProID, long pwUserID, int perPage, int page, Enums.MetadataDownloadOptions option) {
        Intent intent = new Intent(con, MetadataDownloaderService.class);
        intent.setAction(ACTION_DOWNLOAD_LETEST_DOCUMENT_INFO_SKYSITE);
        intent.putExtra(EXTRA_PIN_PROJECT_ID, pinProID);
        intent.putExtra(EXTRA_PW_USER_ID, pwUserID);
        intent.putExtra(EXTRA_PER_PAGE, perPage);
        intent.putExtra(EXTRA_PAGE, page);
        intent.putExtra(EXTRA_DOWNLOAD_OPTIONS, option);
        con.startService(intent);
    }

    /**
     * The most general starter. The pinned project and user IDs reach handleMetadataDownload
     * unchanged, and perPage and page are carried along for the paged handlers.
     */
    public static void startDownloadMetadata(Context con, long pinProID, long pwUserID, int perPage, int page, Enums.MetadataDownloadOptions options) {
        Intent intent = new Intent(con, MetadataDownloaderService.class);
        intent.setAction(ACTION_DOWNLOAD_METADATA);
        intent.putExtra(EXTRA_PIN_PROJECT_ID, pinProID);
        intent.putExtra(EXTRA_PW_USER_ID, pwUserID);
        intent.putExtra(EXTRA_PER_PAGE, perPage);
        intent.putExtra(EXTRA_PAGE, page);
        intent.putExtra(EXTRA_DOWNLOAD_OPTIONS, options);
        con.startService(intent);
    }

    /**
     * The perPage and page arguments are not put into the intent. onHandleIntent therefore reads 0
     * for both extras.
     */
    public static void startDownloadPunchRfiSubmittal(Context con, long pinProID, long pwUserID, int perPage, int page, Enums.MetadataDownloadOptions options) {
        Intent intent = new Intent(con, MetadataDownloaderService.class);
        intent.setAction(ACTION_DOWNLOAD_PUNCH_RFI_SUBMITTAL);
        intent.putExtra(EXTRA_PIN_PROJECT_ID, pinProID);
        intent.putExtra(EXTRA_PW_USER_ID, pwUserID);
        intent.putExtra(EXTRA_DOWNLOAD_OPTIONS, options);
        con.startService(intent);
    }

    /**
     * Like the two starters after it, this one drops perPage and page and starts the service from
     * the given Activity. The options value, usually DOWNLOAD_ON_PROJECT_TAP, decides the work in
     * handleMetadataDownload.
     */
    public static void startProjectOnSyncProjectTap(Activity activity, Long projectId, Long userId, int perPage, int page, Enums.MetadataDownloadOptions options) {
        Intent intent = new Intent(activity, MetadataDownloaderService.class);
        intent.setAction(ACTION_DOWNLOAD_ON_PROJECT_TAP);
        intent.putExtra(EXTRA_PIN_PROJECT_ID, projectId);
        intent.putExtra(EXTRA_PW_USER_ID, userId);
        intent.putExtra(EXTRA_DOWNLOAD_OPTIONS, options);
        activity.startService(intent);
    }

    /**
     * The work runs in handleMetadataDownload. With the DOWNLOAD_PROJRCT_SETTINGS_LIST option, the
     * broadcast status follows the result of MarkupHelper.downloadProjectSettingList.
     */
    public static void startProjectSettingsList(Activity activity, Long projectId, Long userId, int perPage, int page, Enums.MetadataDownloadOptions options) {
        Intent intent = new Intent(activity, MetadataDownloaderService.class);
        intent.setAction(ACTION_DOWNLOAD_PROJECT_SETTINGS_LIST);
        intent.putExtra(EXTRA_PIN_PROJECT_ID, projectId);
        intent.putExtra(EXTRA_PW_USER_ID, userId);
        intent.putExtra(EXTRA_DOWNLOAD_OPTIONS, options);
        activity.startService(intent);
    }

    /**
     * Sends the request with the standard headers from populateHeaderInfo and empty JSON object
     * and array bodies. On any status other than 200, it broadcasts an error intent with the
     * server's custom message and returns null. Callers therefore test for null and retry once
     * before giving up.
     */
    private ServerResponse callApi(int perPage, int page, StringBuilder urlBuilder) {

        ServerResponse serverResponse = NetworkOperation.getInstance(this).networkCommunication(urlBuilder.toString(), populateHeaderInfo(perPage, page), new JSONObject(),
                new JSONArray(), true, false);
        if (serverResponse.getCustError().getmHttpStatusCode() != 200) {
            // handle error
            Intent errorIntent = new Intent(MetadataDownloaderService.EXTRA_DATA_DOWNLOAD_STATUS);
            errorIntent.putExtra(MetadataDownloaderService.EXTRA_DATA_DOWNLOAD_STATUS, MetadataDownloaderService.ERROR);
            errorIntent.putExtra(MetadataDownloaderService.EXTRA_ERROR_MESSAGE, serverResponse.getCustError().getmCustomErrorMsg());
            LocalBroadcastManager.getInstance(this).sendBroadcast(errorIntent);
            return null;

        }
        return serverResponse;
    }

    /**
     * Changes the progress text of the shared project-sync dialog before the request, and uses the
     * album header set. Unlike callApi, it returns the response even after broadcasting an error,
     * so callers have to check the HTTP status themselves.
     */
    private ServerResponse callApiForAlbumImage(int perPage, int page, StringBuilder urlBuilder) {

        //Downloading gallery metadata
        GetProjectSyncDialogObjectSingleTone progressDialogSingleTone = GetProjectSyncDialogObjectSingleTone
                .getInstance(FrameworkUtil.getRunningActivity());
        progressDialogSingleTone.getDialog().progressString("Downloading gallery metadata.");

        ServerResponse serverResponse = NetworkOperation.getInstance(this).networkCommunication(urlBuilder.toString(), populateHeaderInfoForAlbumImage(perPage, page), new JSONObject(),
                new JSONArray(), true, false);
        if (serverResponse.getCustError().getmHttpStatusCode() != 200) {
            // handle error
            Intent errorIntent = new Intent(MetadataDownloaderService.EXTRA_DATA_DOWNLOAD_STATUS);
            errorIntent.putExtra(MetadataDownloaderService.EXTRA_DATA_DOWNLOAD_STATUS, MetadataDownloaderService.ERROR);
            errorIntent.putExtra(MetadataDownloaderService.EXTRA_ERROR_MESSAGE, serverResponse.getCustError().getmCustomErrorMsg());
            LocalBroadcastManager.getInstance(this).sendBroadcast(errorIntent);

        }
        return serverResponse;
    }

    /**
     * A bare request with the standard headers. It sends no broadcast and never replaces the
     * response with null, so every caller checks getmHttpStatusCode itself.
     */
    private ServerResponse callApiZip(int perPage, int page, StringBuilder urlBuilder) {
        ServerResponse serverResponse = NetworkOperation.getInstance(this).networkCommunication(urlBuilder.toString(), populateHeaderInfo(perPage, page), new JSONObject(),
                new JSONArray(), true, false);
        return serverResponse;
    }


    /**
     * Shows a progress message on the shared project-sync dialog, then sends the request with
     * populateHeaderInfoProjectItem, which adds IsMobile and ModuleId. It returns the raw
     * response, and callers decide whether to retry based on the status code.
     */
    private ServerResponse callProjectitem(int perPage, int page, StringBuilder urlBuilder) {

        //Downloading file metadata
        GetProjectSyncDialogObjectSingleTone progressDialogSingleTone = GetProjectSyncDialogObjectSingleTone
                .getInstance(FrameworkUtil.getRunningActivity());
        progressDialogSingleTone.getDialog().progressString("Downloading file metadata.");

        ServerResponse serverResponse = NetworkOperation.getInstance(this).networkCommunication(urlBuilder.toString(), populateHeaderInfoProjectItem(perPage, page), new JSONObject(),
                new JSONArray(), true, false);
        return serverResponse;
    }

    /**
     * Fetches the whole folder tree from the root folder, recursively. The first page is retried
     * once if callApi returns null. Its Max-Page header sets how many more pages follow. For
     * example, page 1 with Max-Page 3 runs the loop twice and fetches pages 2 and 3. The return
     * value starts as the result of saving the first page and becomes true after each later page
     * is saved.
     */
    protected boolean handleFolderFileInfoDownload(long pinProjectId, long pwUserId, int perPage, int page) {
        StringBuilder urlBuilder = new StringBuilder(WebApi.getInstance().getProjectItemList());
        urlBuilder.append("?pinProjectId=");
        urlBuilder.append(pinProjectId);
        urlBuilder.append("&parentFolderId=0");
        urlBuilder.append("&recursive=1");
        ServerResponse serverResponse = callApi(perPage, page, urlBuilder);
        if (serverResponse == null) {
            serverResponse = callApi(perPage, page, urlBuilder);
        }
        boolean networkCallStatus = false;
        if (serverResponse != null && !serverResponse.getServerResponseStr().getmHeaderInfo().isEmpty()
                && serverResponse.getServerResponseStr().getmHeaderInfo().containsKey("Max-Page")) {

            // Integer.valueOf throws NumberFormatException if the Max-Page header is not a plain
            // integer, and nothing in this method catches it.
            Integer maxPage = Integer.valueOf(serverResponse.getServerResponseStr().getmHeaderInfo().get("Max-Page"));
            networkCallStatus = FolderFileSyncer.saveFolderFileData(serverResponse.getServerResponseStr().getNetworkStreamFilePath(), pwUserId);
            while (maxPage > 1) {
                page++;
                maxPage--;
                serverResponse = callApi(perPage, page, urlBuilder);
                if (serverResponse == null) {
                    serverResponse = callApi(perPage, page, urlBuilder);
                    // A later page that fails twice ends the method with false, but the pages
                    // saved before it stay in the database.
                    if (serverResponse == null) return false;
                }
                FolderFileSyncer.saveFolderFileData(serverResponse.getServerResponseStr().getNetworkStreamFilePath(), pwUserId);
                networkCallStatus = true;
            }
        }
        return networkCallStatus;
    }

    /**
     * Asks the server for the item list as a zip archive. The first request is retried once on a
     * non-200 status. Pages are then handled by saveFolderFileDataZIP, which unzips each page and
     * stores its JSON files.
     */
    protected boolean handleFolderFileInfoDownloadForZip(long pinProjectId, long pwUserId, int perPage, int page) {
        StringBuilder urlBuilder = new StringBuilder(WebApi.getInstance().getProjectItemListZIP());
        urlBuilder.append("?pinProjectId=");
        urlBuilder.append(pinProjectId);
        urlBuilder.append("&parentFolderId=0");
        urlBuilder.append("&recursive=1");
        urlBuilder.append("&folderOrder=4");
        urlBuilder.append("&source=16");
        urlBuilder.append("&isNewZip=1");

        long t = System.currentTimeMillis();
        ServerResponse serverResponse = callApiZip(perPage, page, urlBuilder);
        // callApiZip never returns null, so the retry is decided by the status code rather than a
        // null check.
        if (serverResponse.getCustError().getmHttpStatusCode() != 200) {
            serverResponse = callApiZip(perPage, page, urlBuilder);
        }

        boolean networkCallStatus = false;
        if (serverResponse.getCustError().getmHttpStatusCode() == 200 && !serverResponse.getServerResponseStr().getmHeaderInfo().isEmpty()
                && serverResponse.getServerResponseStr().getmHeaderInfo().containsKey("Max-Page")) {

            Integer maxPage = Integer.valueOf(serverResponse.getServerResponseStr().getmHeaderInfo().get("Max-Page"));
            // The result of saving the first page becomes the return value if the server reports
            // only one page.
            networkCallStatus = saveFolderFileDataZIP(serverResponse.getServerResponseStr().getNetworkStreamFilePath(), pwUserId);
            if (networkCallStatus) {
                Log.d("FolderFileInfo", "STATUS->" + networkCallStatus + " Max" + " page" + " ->" + maxPage);
            }
            // further pages reuse the zip prepared by the server
            if (serverResponse.getServerResponseStr().getmHeaderInfo().containsKey("ZipName")) {
                String zipName = serverResponse.getServerResponseStr().getmHeaderInfo().get("ZipName");
                // While "&isNewZip=1" is still the last parameter, lastIndexOf("&") points to its
                // first character, and the 11 characters it covers are exactly that parameter, so
                // it becomes "&isNewZip=0". This step must come before ZipName is appended; after
                // that, the last "&" would belong to ZipName.
                urlBuilder.replace(urlBuilder.lastIndexOf("&"), (urlBuilder.lastIndexOf("&") + 11), "&isNewZip=0");
                urlBuilder.append("&ZipName=");
                urlBuilder.append(zipName);
            }
            while (maxPage > 1) {
                page++;
                maxPage--;
                // Each page gets its own retry counter. Every attempt first sleeps for two
                // seconds. There is one call per attempt while the counter is 0 to 14, so a page
                // makes at most 15 calls and waits about 30 seconds before it fails.
                int counter = 0;
                boolean responseRetry = true;
                do {//for retry mechanism, keep retry upto 15 times
                    if (counter >= 15) {//fail due to retry
                        responseRetry = false;
                        counter = 0;
                        break;
                    }

                    try {
                        Thread.sleep(2000);//sleep for 2 sec and then hit server
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    serverResponse = callApiZip(perPage, page, urlBuilder);

                    // Result of a single attempt. A 200 accepts the page. A 404 whose Failed
                    // header is present and not "1" is retried. A 404 without that header, with
                    // Failed equal to "1", or whose header check throws falls through to failure.
                    // A 500 also fails at once, and any other status is retried.
                    if (serverResponse.getCustError().getmHttpStatusCode() == 200) {
                        responseRetry = true;
                        counter = 0;
                        break;
                    } else if (serverResponse.getCustError().getmHttpStatusCode() == 404) {
                        // retry unless the server flagged the request as failed
                        try {
                            if (serverResponse.getServerResponseStr().getmHeaderInfo().containsKey("Failed") &&
                                    !serverResponse.getServerResponseStr().getmHeaderInfo().get("Failed").trim().equals("1")) {
                                counter++;
                                continue;
                            }
                        } catch (Exception e) {
                        }
                    } else if (serverResponse.getCustError().getmHttpStatusCode() != 500) {// server end exception is not retried
                        counter++;
                        continue;
                    }
                    counter = 0;
                    responseRetry = false;
                    break;
                } while (true);

                // Any page that fails stops the whole loop and makes the method return false.
                // Pages stored before it are not rolled back.
                if (!responseRetry) {
                    networkCallStatus = false;
                    break;
                } else {
                    networkCallStatus = true;
                }

                // The return value of this save does not affect networkCallStatus. That flag
                // reflects only whether the page could be fetched.
                saveFolderFileDataZIP(serverResponse.getServerResponseStr().getNetworkStreamFilePath(), pwUserId);
                if (networkCallStatus) {
                    Log.d("FolderFileInfo", "STATUS ->" + networkCallStatus + " Page->" + page + " Max Page->" + maxPage);
                }
            }
        }
        long timetaken = System.currentTimeMillis() - t;
        Log.d("Project Sync", String.valueOf(timetaken));
        return networkCallStatus;
    }

    /**
     * Paged download of the project item list through callProjectitem. Instead of counting down
     * Max-Page, it increments page until page passes maxPage. Starting from page 1 with Max-Page
     * 3, it fetches pages 2 and 3. If the page extra was missing, the start is page 0, so pages 1
     * to 3 follow page 0.
     */
    protected boolean handleFolderFileInfoDownloadForZipSkysite(long pinProjectId, long pwUserId, int perPage, int page) {
        StringBuilder urlBuilder = new StringBuilder(WebApi.getInstance().getProjectItem());
        long t = System.currentTimeMillis();
        urlBuilder.append("?pinProjectId=");
        urlBuilder.append(pinProjectId);
        urlBuilder.append("&parentFolderId=0");
        urlBuilder.append("&recursive=1");

        ServerResponse serverResponse = callProjectitem(perPage, page, urlBuilder);
        if (serverResponse.getCustError().getmHttpStatusCode() != 200) {
            serverResponse = callProjectitem(perPage, page, urlBuilder);
        }

        boolean networkCallStatus = false;
        if (serverResponse.getCustError().getmHttpStatusCode() == 200 && !serverResponse.getServerResponseStr().getmHeaderInfo().isEmpty()
                && serverResponse.getServerResponseStr().getmHeaderInfo().containsKey("Max-Page")) {

            Integer maxPage = Integer.valueOf(serverResponse.getServerResponseStr().getmHeaderInfo().get("Max-Page"));
            networkCallStatus = FolderFileSyncer.saveFolderFileData(serverResponse.getServerResponseStr().getNetworkStreamFilePath(), pwUserId);
            if (networkCallStatus) {
                Log.d("FolderFileInfo", "STATUS ->" + networkCallStatus + " Max page ->" + maxPage);
            }
            // No isNewZip parameter was added to this URL before, so "&isNewZip=0" and the zip
            // name are appended instead of replacing a parameter.
            if (serverResponse.getServerResponseStr().getmHeaderInfo().containsKey("ZipName")) {
                String zipName = serverResponse.getServerResponseStr().getmHeaderInfo().get("ZipName");
                urlBuilder.append("&isNewZip=0");
                urlBuilder.append("&ZipName=");
                urlBuilder.append(zipName);
            }
            while (true) {
                page++;
                if (page > maxPage) {
                    break;
                }
                int counter = 0;
                boolean responseRetry = true;
                // There is no delay between attempts here, and every non-200 status is retried. A
                // page makes at most two calls. When both fail, the method returns false and
                // leaves earlier pages saved.
                do {//for retry mechanism, try each page up to 2 times
                    if (counter == 2) {//fail due to retry
                        responseRetry = false;
                        counter = 0;
                        break;
                    }
                    serverResponse = callProjectitem(perPage, page, urlBuilder);

                    if (serverResponse.getCustError().getmHttpStatusCode() == 200) {
                        responseRetry = true;
                        counter = 0;
                        break;
                    } else {
                        counter++;
                        continue;
                    }

                } while (true);

                if (!responseRetry) {
                    networkCallStatus = false;
                    break;
                } else {
                    networkCallStatus = true;
                }

                FolderFileSyncer.saveFolderFileData(serverResponse.getServerResponseStr().getNetworkStreamFilePath(), pwUserId);
                if (networkCallStatus) {
                    Log.d("FolderFileInfo", "STATUS ->" + networkCallStatus + " Page->" + page + " Max Page->" + maxPage);
                }
            }
        }
        long timetaken = System.currentTimeMillis() - t;
        Log.i("FirstTimeSync", "FolderFileSyncer Time : " + timetaken);
        return networkCallStatus;
    }

    /**
     * The retry after a failed first request goes through callApiZip. That retry therefore uses
     * the standard headers from populateHeaderInfo, not the project-item headers. Later pages also
     * use callApiZip and follow the same 404, Failed and 500 rules as
     * handleFolderFileInfoDownloadForZip.
     */
    protected boolean handleFolderFileInfoDownloadForZipSkysite_old(long pinProjectId, long pwUserId, int perPage, int page) {
        StringBuilder urlBuilder = new StringBuilder(WebApi.getInstance().getProjectItem());
        urlBuilder.append("?pinProjectId=");
        urlBuilder.append(pinProjectId);
        urlBuilder.append("&parentFolderId=0");
        urlBuilder.append("&recursive=1");

        ServerResponse serverResponse = callProjectitem(perPage, page, urlBuilder);
        if (serverResponse.getCustError().getmHttpStatusCode() != 200) {
            serverResponse = callApiZip(perPage, page, urlBuilder);
        }

        if (serverResponse.getCustError().getmHttpStatusCode() == 200 && !serverResponse.getServerResponseStr().getmHeaderInfo().isEmpty()
                && serverResponse.getServerResponseStr().getmHeaderInfo().containsKey("Max-Page")) {

            Integer maxPage = Integer.valueOf(serverResponse.getServerResponseStr().getmHeaderInfo().get("Max-Page"));
            boolean isSaved = FolderFileSyncer.saveFolderFileData(serverResponse.getServerResponseStr().getNetworkStreamFilePath(), pwUserId);
            if (isSaved) {
                Log.d("FolderFileInfo", "STATUS" + isSaved + "Max page" + maxPage);
            }
            if (serverResponse.getServerResponseStr().getmHeaderInfo().containsKey("ZipName")) {
                String zipName = serverResponse.getServerResponseStr().getmHeaderInfo().get("ZipName");
                urlBuilder.append("&isNewZip=0");
                urlBuilder.append("&ZipName=");
                urlBuilder.append(zipName);
            }
            while (maxPage > 1) {
                page++;
                maxPage--;
                int counter = 0;
                // The counter is not reset between pages, because each page declares a fresh one
                // in the loop. responseRetry starts as false and becomes true only on a 200.
                boolean responseRetry = false;
                do {//for retry mechanism, keep retry upto 15 times
                    if (counter >= 15) {//fail due to retry
                        responseRetry = false;
                        break;
                    }

                    try {
                        Thread.sleep(2000);//sleep for 2 sec and then hit server
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    serverResponse = callApiZip(perPage, page, urlBuilder);

                    if (serverResponse.getCustError().getmHttpStatusCode() == 200) {
                        responseRetry = true;
                        break;
                    } else if (serverResponse.getCustError().getmHttpStatusCode() == 404) {
                        // retry unless the server flagged the request as failed
                        try {
                            if (serverResponse.getServerResponseStr().getmHeaderInfo().containsKey("Failed") &&
                                    !serverResponse.getServerResponseStr().getmHeaderInfo().get("Failed").trim().equals("1")) {
                                counter++;
                                continue;
                            }
                        } catch (Exception e) {
                        }
                    } else if (serverResponse.getCustError().getmHttpStatusCode() != 500) {// server end exception is not retried
                        counter++;
                        continue;
                    }
                    responseRetry = false;
                    break;
                } while (true);

                if (!responseRetry) {
                    break;
                }

                FolderFileSyncer.saveFolderFileData(serverResponse.getServerResponseStr().getNetworkStreamFilePath(), pwUserId);
                Log.d("FolderFileInfo", "STATUS" + responseRetry + "Page" + page + "Max Page" + maxPage);
            }
        }
        // The result is the status of the last response. A loop that ended on a failed page
        // returns false. A 200 first page without a Max-Page header returns true even though
        // nothing was saved.
        return serverResponse.getCustError().getmHttpStatusCode() == 200;
    }

    /**
     * Downloads album and photo metadata for the whole project, with album ID 0 and recursive set.
     * The query sorts by CreateDate. The first response must carry Max-Page, or the method returns
     * false without saving. Exceptions are printed and the current isSaved value is returned, and
     * the finally block always logs the elapsed time.
     */
    protected boolean handleAlbumPhotoInfoDownload(long pinProjectId, long pwUserId, int perPage, int page) {

        long t = System.currentTimeMillis();
        boolean isSaved = false;
        StringBuilder builder = null;
        try {
            builder = new StringBuilder(WebApi.getInstance().getAlbumPhotoInfoDwonloadUrl());
            builder.append("?pinProjectId=");
            builder.append(pinProjectId);
            builder.append("&albumId=");
            builder.append(0);
            builder.append("&recursive=");
            builder.append(1);
            builder.append("&start=");
            builder.append("");
            builder.append("&sortBy=");
            builder.append("CreateDate");
            builder.append("&sortOrde=");
            builder.append(0);
            builder.append("&filter=");
            builder.append(0);

            ServerResponse serverResponse = callApiForAlbumImage(perPage, page, builder);
            // callApiForAlbumImage returns the response even on failure, so this retry runs only
            // if the network layer itself returned null.
            if (serverResponse == null) {
                serverResponse = callApiForAlbumImage(perPage, page, builder);
            }

            if (serverResponse == null || serverResponse.getServerResponseStr().getmHeaderInfo() == null || serverResponse.getServerResponseStr().getmHeaderInfo().isEmpty()
                    || !serverResponse.getServerResponseStr().getmHeaderInfo().containsKey("Max-Page")) {
                return isSaved;
            }
            int maxPage = Integer.parseInt(serverResponse.getServerResponseStr().getmHeaderInfo().get("Max-Page"));
            isSaved = saveAlbumImageData(serverResponse.getServerResponseStr().getNetworkStreamFilePath(), pwUserId, pinProjectId);
            while (maxPage > 1) {
                page++;
                maxPage--;

                boolean isRespasonSet = false;
                // a page that cannot be fetched marks the download as failed
                isSaved = false;
                // Each later page gets at most two calls. Because isSaved is already false, a page
                // that never returns 200 ends the loop with false. A page that does return 200
                // sets the result to whatever saving that page returns.
                for (int i = 0; i < 2; i++) {
                    serverResponse = callApiForAlbumImage(perPage, page, builder);
                    int statusCode = serverResponse.getCustError().getmHttpStatusCode();
                    if (statusCode == 200) {
                        isRespasonSet = true;
                        break;
                    }
                }

                isSaved = isRespasonSet;
                if (isRespasonSet) {
                    isSaved = saveAlbumImageData(serverResponse.getServerResponseStr().getNetworkStreamFilePath(), pwUserId, pinProjectId);
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            long timetaken = System.currentTimeMillis() - t;
            Log.i("FirstTimeSync", "Photo Album Sync Time : " + timetaken);
        }
        return isSaved;
    }

    /**
     * Parses the downloaded response file as one AlbumImage and deletes the file in the finally
     * block, whether or not parsing succeeds. If the reader is null or parsing throws, albumImage
     * stays null and insertAlbumImage returns false.
     */
    private boolean saveAlbumImageData(String serverResponseFilePath, long pwUserId, long pinProjectId) {
        AlbumImage albumImage = null;
        try {
            InputStreamReader inputStreamReader = ProjectsUtils.getInputStreamReaderFromFile(serverResponseFilePath);
            if (inputStreamReader != null) {
                albumImage = ProjectsUtils.getGsonInstance().fromJson(inputStreamReader, AlbumImage.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FrameworkUtil.deleteFile(serverResponseFilePath);
        }
        return insertAlbumImage(albumImage, pwUserId, pinProjectId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the worker thread, one queued intent at a time. Missing numeric extras read as
        // 0. Options is a Serializable enum and is read only by handleMetadataDownload.
        if (intent != null) {
            final String action = intent.getAction();
            final long pinProjectId = intent.getLongExtra(EXTRA_PIN_PROJECT_ID, 0);
            final int page = intent.getIntExtra(EXTRA_PAGE, 0);
            final int perPage = intent.getIntExtra(EXTRA_PER_PAGE, 0);
            final long pwUserId = intent.getLongExtra(EXTRA_PW_USER_ID, 0);

            Enums.MetadataDownloadOptions options = (Enums.MetadataDownloadOptions) intent.getSerializableExtra(EXTRA_DOWNLOAD_OPTIONS);

            if (ACTION_DOWNLOAD_METADATA.equals(action)) {
                handleMetadataDownload(pinProjectId, pwUserId, perPage, page, options);
            } else if (ACTION_DOWNLOAD_FOLDER_FILE_INFO.equals(action)) {
                //Folder File Information
                handleFolderFileInfoDownloadForZip(pinProjectId, pwUserId, perPage, page);
            } else if (ACTION_DOWNLOAD_ALBUM_IMAGE_INFO.equals(action)) {
                //Album Image Information
                handleAlbumPhotoInfoDownload(pinProjectId, pwUserId, perPage, page);
            } else if (ACTION_DOWNLOAD_PUNCH_RFI_SUBMITTAL.equals(action)) {
                handleMetadataDownload(pinProjectId, pwUserId, perPage, page, options);
            } else if (ACTION_DOWNLOAD_PROJECT_SETTINGS_LIST.equals(action)) {
                handleMetadataDownload(pinProjectId, pwUserId, perPage, page, options);
            } else if (ACTION_DOWNLOAD_FOLDER_FILE_INFO_SKYSITE.equals(action)) {
                handleFolderFileInfoDownloadForZipSkysite(pinProjectId, pwUserId, perPage, page);
            } else if (ACTION_DOWNLOAD_LETEST_DOCUMENT_INFO_SKYSITE.equals(action)) {
                handleMetadataDownload(pinProjectId, pwUserId, perPage, page, options);
            } else if (ACTION_DOWNLOAD_ON_PROJECT_TAP.equals(action)) {
                handleMetadataDownload(pinProjectId, pwUserId, perPage, page, options);
            }
            // Sent after every intent, whatever its action and whether or not a handler matched
            // it.
            handleContextSwitch(pinProjectId);
        }
    }

    /**
     * Unzips the page into the internal "PWPFolderFile" download folder. Each extracted file is
     * parsed as one FolderFile JSON and then deleted, and the zip itself is deleted in the finally
     * block. All collected folders and documents are then written in one transaction. The return
     * value reports only whether the unzip succeeded, not whether the rows were stored.
     */
    private boolean saveFolderFileDataZIP(String manifestFilePath, long pwUserId) {
        boolean result = false;
        ArrayList<FolderFile> arrFolderFile = new ArrayList<>();
        String extStorage = Environment.getExternalStorageDirectory().getAbsolutePath().toString();
        try {
            NetworkMonitor.getInstance();
            File file = FrameworkUtil.getInternalDownloadPath("PWPFolderFile", NetworkMonitor.getContext());
            result = FrameworkUtil.unzipDocument(manifestFilePath, file.getAbsolutePath());
            if (result) {
                File[] files = FrameworkUtil.getFilesFromPath(file.getAbsolutePath());
                FolderFile folderFile = null;
                for (File f : files) {
                    String temp = f.getAbsolutePath();
                    InputStreamReader inputStreamReader = ProjectsUtils.getInputStreamReaderFromFile(temp);
                    if (inputStreamReader != null) {
                        folderFile = ProjectsUtils.getGsonInstance().fromJson(inputStreamReader, FolderFile.class);
                    }
                    if (folderFile != null) {
                        arrFolderFile.add(folderFile);
                    }
                    FrameworkUtil.deleteFile(f.getAbsolutePath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FrameworkUtil.deleteFile(manifestFilePath);
        }
        // Wrapping every insert of this page in one transaction commits them together instead of
        // one commit per row. saveFolderData and saveDocumentData catch their own exceptions, so
        // the transaction is always marked successful.
        DbUtils.getInstance().getDBInstance().beginTransaction();
        for (FolderFile folderFile : arrFolderFile) {
            if (folderFile.getFolders() != null && !folderFile.getFolders().isEmpty()) {
                saveFolderData(pwUserId, folderFile.getFolders());
            }
            if (folderFile.getDocuments() != null && !folderFile.getDocuments().isEmpty()) {
                saveDocumentData(pwUserId, folderFile.getDocuments());
            }
        }
        DbUtils.getInstance().getDBInstance().setTransactionSuccessful();
        DbUtils.getInstance().getDBInstance().endTransaction();

        return result;
    }

    /**
     * Builds one prepared INSERT OR REPLACE for the Document table. Its columns are the getters of
     * Document, minus the excluded names, followed by the three default columns. The statement is
     * reused for each row. Each saved document is removed from the caller's list, so an exception
     * leaves only the unsaved ones in it.
     */
    private void saveDocumentData(long pwUserId, List<Document> documents) {
        Map<Object, Object> whereClauseMap = new HashMap<>();
        HashMap<String, Object> defaultColValueMap = new HashMap<>();
        List<String> excludeList = new ArrayList<>();
        excludeList.add("isMarked");
        excludeList.add("currentPage");
        excludeList.add("serialVersionUID");
        excludeList.add("viewName");
        excludeList.add("IsProtected");
        defaultColValueMap.put("PWUserID", pwUserId);
        defaultColValueMap.put("RevisedBy", 0);
        defaultColValueMap.put("CheckedBy", 0);

        List<Method> allColList = new ArrayList<>();
        Document document = new Document();
        allColList = FrameworkUtil.getMethodList(document, defaultColValueMap, excludeList);
        SQLiteStatement insertStatement = getInsertSQLStatement(DBTables.DOCUMENT, (ArrayList<Method>) allColList, defaultColValueMap);
        Iterator<Document> iterator = documents.listIterator();
        try {
            while (iterator.hasNext()) {
                document = iterator.next();
                whereClauseMap.clear();
                whereClauseMap.put("PWUserID", pwUserId);
                whereClauseMap.put("ProjectDocumentID", document.getProjectDocumentID());
                // The same three keys go back in for each row, so the key set still matches the
                // placeholders compiled into insertStatement. Only the values change.
                defaultColValueMap.clear();
                defaultColValueMap.put("PWUserID", pwUserId);

                // Stores the nested user's PWUserID, or 0 when the document has no reviser or
                // checker.
                defaultColValueMap.put("RevisedBy", document.getRevisedBy() != null ? document.getRevisedBy().getPWUserID() : 0);
                defaultColValueMap.put("CheckedBy", document.getCheckedBy() != null ? document.getCheckedBy().getPWUserID() : 0);
                SQLOperation.insertWithSQLStatement(document, (ArrayList<Method>) allColList, DBTables.DOCUMENT, defaultColValueMap,
                        insertStatement);
                iterator.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like saveDocumentData for the Folder table. The creator's PWUserID, or 0 when there is
     * none, fills the CreatedBy default column.
     */
    private void saveFolderData(long pwUserId, List<Folder> folders) {
        Map<Object, Object> whereClauseMap = new HashMap<>();
        HashMap<String, Object> defaultColValueMap = new HashMap<>();
        List<String> excludeList = new ArrayList<>();
        excludeList.add("isMarked");
        excludeList.add("searchString");
        excludeList.add("VDocCount");
        defaultColValueMap.put("PWUserID", pwUserId);
        defaultColValueMap.put("CreatedBy", 0);

        List<Method> allColList = new ArrayList<>();
        Folder folder = new Folder();
        allColList = FrameworkUtil.getMethodList(folder, defaultColValueMap, excludeList);
        SQLiteStatement insertStatement = getInsertSQLStatement(DBTables.FOLDER, (ArrayList<Method>) allColList, defaultColValueMap);
        Iterator<Folder> iterator = folders.listIterator();
        try {
            while (iterator.hasNext()) {
                folder = iterator.next();
                whereClauseMap.clear();
                whereClauseMap.put("PWUserID", pwUserId);
                whereClauseMap.put("ProjectFolderID", folder.getProjectFolderID());
                defaultColValueMap.clear();
                defaultColValueMap.put("PWUserID", pwUserId);
                defaultColValueMap.put("CreatedBy", folder.getCreatedBy() != null ? folder.getCreatedBy().getPWUserID().intValue() : 0);
                SQLOperation.insertWithSQLStatement(folder, (ArrayList<Method>) allColList, DBTables.FOLDER, defaultColValueMap,
                        insertStatement);
                iterator.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each getter into a column by dropping its first three characters, so getTitle becomes
     * Title. The default-map keys are appended after the last getter, with one placeholder per
     * column. For getA and getB with defaults {X}, it yields "INSERT OR REPLACE INTO T (A , B , X
     * ) VALUES (? , ? , ? )". The column order matches the list order and the map's iteration
     * order at this moment.
     */
    private SQLiteStatement getInsertSQLStatement(String tableName, ArrayList<Method> allColList, HashMap<String, Object> defaultColValueMap) {
        StringBuilder builder = new StringBuilder("INSERT OR REPLACE INTO ");
        builder.append(tableName);
        builder.append("   (");

        StringBuilder valueBuilder = new StringBuilder("  VALUES (");

        // column names come from the getters, followed by the default columns; one placeholder each
        for (Method col : allColList) {
            // The last getter is recognised by its position in the list. Only there are the
            // default columns added and the parentheses closed.
            if (allColList.lastIndexOf(col) == (allColList.size() - 1)) {
                // last method
                Set<Map.Entry<String, Object>> entrySet = defaultColValueMap.entrySet();
                int count = 0;
                boolean isSetEmpty = entrySet.isEmpty();
                builder.append(col.getName().substring(3));
                if (isSetEmpty) {
                    builder.append(" )");
                    valueBuilder.append("? )");
                } else {
                    builder.append(" , ");
                    valueBuilder.append("? ");
                    valueBuilder.append(" , ");
                    for (Map.Entry<String, Object> colEntry : entrySet) {
                        int setSize = entrySet.size() - 1;
                        // appending entry into build
                        builder.append(colEntry.getKey().toString());
                        if (count < setSize) {
                            builder.append(" , ");
                            valueBuilder.append("? ");
                            valueBuilder.append(" , ");
                        } else {
                            // last entry in set
                            builder.append(" )");
                            valueBuilder.append("? )");
                        }

                        count++;
                    }
                }
            } else {
                builder.append(col.getName().substring(3));
                builder.append(" , ");
                valueBuilder.append("? ");
                valueBuilder.append(" , ");
            }
        }
        builder.append(valueBuilder.toString());
        SQLiteDatabase mDatabase = DbUtils.getInstance().getDBInstance();
        return mDatabase.compileStatement(builder.toString());
    }

    /**
     * Parses the response file as a list of DocumentSkysite and deletes the file in the finally
     * block. If the reader is null or parsing throws, arrDoc is still the empty list created
     * above, so an empty list is saved and true is returned. Only a null from Gson gives false.
     */
    private boolean saveLatestDocument(String manifestFilePath, long pwUserId) {
        boolean result = false;
        ArrayList<DocumentSkysite> arrDoc = new ArrayList<>();
        Type listType = new TypeToken<ArrayList<DocumentSkysite>>() {
        }.getType();
        try {
            InputStreamReader inputStreamReader = ProjectsUtils.getInputStreamReaderFromFile(manifestFilePath);
            if (inputStreamReader != null) {
                arrDoc = ProjectsUtils.getGsonInstance().fromJson(inputStreamReader, listType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FrameworkUtil.deleteFile(manifestFilePath);
        }
        if (arrDoc != null) {
            FolderFileSyncer.saveDocumentDataSkysite(pwUserId, arrDoc, 0L);
            result = true;
        }

        return result;
    }

    /**
     * Makes two requests and reads only the first page of each. The first fetches the folder tree
     * with a fixed page size of 10 and stores only folders whose FolderType is above 0, plus the
     * product permissions. Only when that parse succeeded is the latest-document list requested
     * with the caller's page size. The result is whether that second request returned 200.
     */
    protected boolean handleLatestDocumentInfoDownloadForZipSkysite(long pinProjectId, long pwUserId, int perPage, int page) {
        boolean networkCallStatus = false;
        StringBuilder urlBuilder = new StringBuilder(WebApi.getInstance().getProjectItem());
        urlBuilder.append("?pinProjectId=");
        urlBuilder.append(pinProjectId);
        urlBuilder.append("&parentFolderId=0");
        urlBuilder.append("&recursive=1");
        final int perPageLocal = 10;//perpage 10
        ServerResponse serverResponse = callProjectitem(perPageLocal, page, urlBuilder);
        if (serverResponse != null && serverResponse.getServerResponseStr().getmHeaderInfo() != null && !serverResponse.getServerResponseStr().getmHeaderInfo().isEmpty()
                && serverResponse.getServerResponseStr().getmHeaderInfo().containsKey("Max-Page")) {
            String manifestFilePath = serverResponse.getServerResponseStr().getNetworkStreamFilePath();
            FolderFileSkysite folderFileSkysite = null;
            try {
                InputStreamReader inputStreamReader = ProjectsUtils.getInputStreamReaderFromFile(manifestFilePath);
                if (inputStreamReader != null) {
                    folderFileSkysite = ProjectsUtils.getGsonInstance().fromJson(inputStreamReader, FolderFileSkysite.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FrameworkUtil.deleteFile(manifestFilePath);
            }
            if (folderFileSkysite != null) {
                List<FolderSkysite> allFolderSkysites = folderFileSkysite.getFolderSkysites();
                final List<FolderSkysite> filteredSkysites = new ArrayList<>();
                for (FolderSkysite skysite : allFolderSkysites) {
                    if (skysite.getFolderType() > 0) {
                        filteredSkysites.add(skysite);
                    }
                }

                if (filteredSkysites.size() > 0) {
                    FolderFileSyncer.saveFolderDataSkysite(pwUserId, filteredSkysites, 0L);
                }

                if (folderFileSkysite.getProductPermission() != null) {
                    // The permissions are stored under the project ID from
                    // FrameworkUtil.getPINProjectId(), not the pinProjectId argument.
                    FolderFileSyncer.saveProductPermission(FolderFileSyncer.parseProductPermission(pwUserId, FrameworkUtil.getPINProjectId(), folderFileSkysite.getProductPermission()));
                }
                networkCallStatus = true;
            }

            if (networkCallStatus) {
                StringBuilder docUrlBuilder = new StringBuilder(WebApi.getInstance().getProjectLatestDocument());
                docUrlBuilder.append("?pinProjectId=");
                docUrlBuilder.append(pinProjectId);
                docUrlBuilder.append("&parentFolderId=0");
                docUrlBuilder.append("&orderBy=1");
                serverResponse = callProjectitem(perPage, page, docUrlBuilder);
                if (serverResponse != null && serverResponse.getServerResponseStr().getmHeaderInfo() != null && !serverResponse.getServerResponseStr().getmHeaderInfo().isEmpty()
                        && serverResponse.getServerResponseStr().getmHeaderInfo().containsKey("Max-Page")) {
                    saveLatestDocument(serverResponse.getServerResponseStr().getNetworkStreamFilePath(), pwUserId);
                }
                networkCallStatus = serverResponse.getCustError().getmHttpStatusCode() == 200;
            }
        }
        return networkCallStatus;
    }

    /**
     * All three header builders send paging as PerPage and Page headers rather than URL
     * parameters. The token is read from the default shared preferences under "Tokenkey". This set
     * adds ModuleId and sends no Content-Type.
     */
    private HashMap<String, String> populateHeaderInfoForAlbumImage(int perPage, int page) {
        HashMap<String, String> headerInfo = new HashMap<>();
        headerInfo.put("TokenKey", PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Tokenkey", ""));
        headerInfo.put("Accept-Language", "en-US");
        headerInfo.put("PerPage", String.valueOf(perPage));
        headerInfo.put("Page", String.valueOf(page));
        headerInfo.put("ModuleId", "PWP");
        return headerInfo;
    }

    /**
     * Used by callApi and callApiZip. It sends a JSON Content-Type and no ModuleId.
     */
    private HashMap<String, String> populateHeaderInfo(int perPage, int page) {
        HashMap<String, String> headerInfo = new HashMap<>();
        headerInfo.put("TokenKey", PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Tokenkey", ""));
        headerInfo.put("Content-Type", "application/json");
        headerInfo.put("Accept-Language", "en-US");
        headerInfo.put("PerPage", String.valueOf(perPage));
        headerInfo.put("Page", String.valueOf(page));
        return headerInfo;
    }

    private HashMap<String, String> populateHeaderInfoProjectItem(int perPage, int page) {
        HashMap<String, String> headerInfo = new HashMap<>();
        headerInfo.put("TokenKey", PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("Tokenkey", ""));
        headerInfo.put("IsMobile", "1");
        headerInfo.put("Accept-Language", "en-US");
        headerInfo.put("PerPage", String.valueOf(perPage));
        headerInfo.put("Page", String.valueOf(page));
        headerInfo.put("ModuleId", "PWP");

        return headerInfo;
    }

    /**
     * Inserts only albums whose user, album ID and project are not already stored. PWUserID comes
     * from FrameworkUtil.getUserId(), not from the pwUserId argument, both on the object and in
     * the default columns. whereClauseMap is not cleared, but its three keys are overwritten for
     * each album.
     */
    private void saveAlbumData(final long pwUserId, List<SkysiteAlbums> skysiteAlbums, long pinProjectId) {
        HashMap<Object, Object> whereClauseMap = new HashMap<>();
        HashMap<String, Object> defaultColValueMap = new HashMap<>();
        defaultColValueMap.put("PWUserID", FrameworkUtil.getUserId());
        defaultColValueMap.put("InProcess", 1);
        defaultColValueMap.put("IsSynced", 2);
        defaultColValueMap.put("IsCurrent", 1);
        List<String> excludeList = new ArrayList<>();
        excludeList.add("isSelected");
        excludeList.add("clientAlbumId");
        excludeList.add("PathName");
        excludeList.add("createdBy");
        excludeList.add("modifiedBy");

        List<Method> allColList = new ArrayList<>();
        SkysiteAlbums object = new SkysiteAlbums();
        allColList = FrameworkUtil.getMethodList(object, defaultColValueMap, excludeList);
        SQLiteStatement insertStatement = getInsertSQLStatement(DBTables.ALBUM, (ArrayList<Method>) allColList, defaultColValueMap);
        Iterator<SkysiteAlbums> iterator = skysiteAlbums.listIterator();
        try {
            while (iterator.hasNext()) {
                object = iterator.next();
                object.setPWUserID(FrameworkUtil.getUserId());
                whereClauseMap.put("PWUserID", FrameworkUtil.getUserId());
                whereClauseMap.put("PWPProjectAlbumID", object.getPWPProjectAlbumID());
                whereClauseMap.put("PINProjectID", object.getPINProjectID());
                if (!SQLOperation.isRecordExit(whereClauseMap, DBTables.ALBUM)) {
                    SQLOperation.insertWithSQLStatement(object, (ArrayList<Method>) allColList, DBTables.ALBUM, defaultColValueMap,
                            insertStatement);
                }
                iterator.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the service instance. Each photo is saved in its own transaction, and its
     * custom attribute values are stored after it. If the stored project's isSynced is 0, every
     * photo is written with INSERT OR REPLACE. Otherwise, photos already present are skipped and
     * their attributes are not saved. An exception, such as no matching project row or a photo
     * without createdBy, ends the loop and leaves the remaining photos in the list.
     */
    private synchronized void saveImageData(final long pwUserId, List<SkysitePhoto> skysitePhotos, long pinProjectId) {
        HashMap<Object, Object> whereClauseMap = new HashMap<>();
        HashMap<String, Object> defaultColValueMap = new HashMap<>();
        defaultColValueMap.put("PWUserID", FrameworkUtil.getUserId());
        defaultColValueMap.put("InProcess", 0);
        defaultColValueMap.put("ThumbNailPath", "");
        defaultColValueMap.put("DownloadUrl", "");
        defaultColValueMap.put("IsDeletedFromLocal", 0);
        defaultColValueMap.put("PhotoDescription", "");
        defaultColValueMap.put("ThumbnailDownloadUrl", "");
        defaultColValueMap.put("IsSynced", 0);
        defaultColValueMap.put("DownloadInitTime", 0);
        defaultColValueMap.put("CustomAttribute", 2);
        defaultColValueMap.put("isThumbnailProcess", 0);
        defaultColValueMap.put("isThumbnailSynced", 0);
        defaultColValueMap.put("UploadOrDownload", 0);
        defaultColValueMap.put("IsChecked", 0);
        defaultColValueMap.put("IsCurrent", 1);

        List<String> excludeList = new ArrayList<>();
        excludeList.add("isSelected");
        excludeList.add("showProgess");
        excludeList.add("cloudVisibility");
        excludeList.add("imageAttributesValues");
        excludeList.add("imageid");
        excludeList.add("editableTitle");
        excludeList.add("createdBy");
        excludeList.add("modifiedBy");
        excludeList.add("PathName");

        List<Method> allColList = new ArrayList<>();
        SkysitePhoto object = new SkysitePhoto();
        allColList = FrameworkUtil.getMethodList(object, defaultColValueMap, excludeList);
        SQLiteStatement insertStatement = getInsertSQLStatement(DBTables.IMAGE, (ArrayList<Method>) allColList, defaultColValueMap);


        List<ProjectSettingsList> projectSettingsList = null;
        try {
            // Loaded once per batch. It maps each custom property ID to the attribute ID used when
            // storing the photo's attribute values.
            projectSettingsList = SQLOperation.select(ProjectSettingsList.class, "SELECT * FROM ProjectSettingsList");

        } catch (Exception e) {
            e.printStackTrace();
        }
        Iterator<SkysitePhoto> iterator = skysitePhotos.listIterator();
        try {
            long rowId = 0;


            List<SkysiteProjects> projects = (ArrayList<SkysiteProjects>) SQLOperation.select(SkysiteProjects.class,
                    "select * from SkysiteProjects where PINProjectID=" + pinProjectId + " AND PWUserID=" + pwUserId);


            while (iterator.hasNext()) {
                object = iterator.next();
                object.setCreaterName(object.getCreatedBy().getUserName());
                object.setPWUserID(FrameworkUtil.getUserId());
                whereClauseMap.put("PWUserID", FrameworkUtil.getUserId());
                whereClauseMap.put("PWPProjectAlbumImageID", object.getPWPProjectAlbumImageID());
                whereClauseMap.put("PINProjectID", object.getPINProjectID());

                DbUtils.getInstance().getDBInstance().beginTransaction();
                try {
                    if (projects.get(0).getisSynced() == 0) {
                        rowId = SQLOperation.insertWithSQLStatement(object, (ArrayList<Method>) allColList, DBTables.IMAGE, defaultColValueMap, insertStatement);
                    } else {
                        if (!SQLOperation.isRecordExit(whereClauseMap, DBTables.IMAGE)) {
                            rowId = SQLOperation.insertWithSQLStatement(object, (ArrayList<Method>) allColList, DBTables.IMAGE, defaultColValueMap, insertStatement);
                        } else {
                            rowId = 0;
                        }
                    }

                    DbUtils.getInstance().getDBInstance().setTransactionSuccessful();
                } finally {
                    DbUtils.getInstance().getDBInstance().endTransaction();
                }

                // Takes the newest SkysitePhoto row by rowid as the photo just inserted, and uses
                // its imageid as the owner of the attribute rows.
                List<SkysitePhoto> list = SQLOperation.select(SkysitePhoto.class,
                        "SELECT * FROM SkysitePhoto ORDER BY rowId DESC LIMIT 1");

                // Attributes are saved only when this photo was actually inserted, that is when
                // rowId is above 0.
                for (int i = 0; rowId > 0 && i < object.getImageAttributesValues().size(); i++) {

                    long attributeId = 0;
                    // If several settings entries match, the last match wins. If none matches, the
                    // attribute is stored with ID 0.
                    for (ProjectSettingsList projectlist : projectSettingsList) {
                        if (object.getImageAttributesValues().get(i).getpWPProjectCustomPropertyID().intValue() == projectlist.getPWPProjectCustomPropertyID()) {
                            attributeId = projectlist.getAttributeId().intValue();
                        }
                    }
                    if (!TextUtils.isEmpty(object.getImageAttributesValues().get(i).getValue())) {
                        savePhotoAttribute(attributeId, list.get(0).getimageid(), 1, object.getImageAttributesValues().get(i).getValue());
                    } else {
                        savePhotoAttribute(attributeId, list.get(0).getimageid(), 1, "");
                    }
                }


                Log.d(TAG, "rowId " + rowId + " inserted");
                iterator.remove();
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Compiles a fresh statement on each call, with an empty default map, so the columns come only
     * from the getters of SkysitePhotoAttribute. The project ID and user ID come from
     * FrameworkUtil, not from the photo. Each attribute row is written in its own transaction.
     */
    private synchronized void savePhotoAttribute(Long attributeID, int objectID, int objectType, String attributValue) {
        HashMap<String, Object> defaultColValueMap = new HashMap<>();
        List<Method> allColList = new ArrayList<>();
        SkysitePhotoAttribute object = new SkysitePhotoAttribute();
        object.setAttributeId(attributeID);
        object.setAttributeValue(attributValue);
        object.setObjectId(objectID);
        object.setObjectType(objectType);
        object.setPINProjectID(FrameworkUtil.getPINProjectId());
        object.setPWUserID(FrameworkUtil.getUserId());


        allColList = FrameworkUtil.getMethodList(object);
        SQLiteStatement insertStatement = getInsertSQLStatement(DBTables.IMAGE_ATTRIBUTE, (ArrayList<Method>) allColList, defaultColValueMap);

        DbUtils.getInstance().getDBInstance().beginTransaction();
        try {
            SQLOperation.insertWithSQLStatement(object, (ArrayList<Method>) allColList, DBTables.IMAGE_ATTRIBUTE, defaultColValueMap, insertStatement);
            DbUtils.getInstance().getDBInstance().setTransactionSuccessful();
        } finally {
            DbUtils.getInstance().getDBInstance().endTransaction();
        }
    }

    /**
     * Returns true for any non-null AlbumImage, even one with no albums or images. Failures inside
     * saveAlbumData and saveImageData are caught there and do not change the result.
     */
    public boolean insertAlbumImage(AlbumImage albumImage, Long pwUserID, Long pinProjectID) {
        if (albumImage != null) {
            if (albumImage.getAlbums() != null && albumImage.getAlbums().size() > 0) {
                saveAlbumData(pwUserID, albumImage.getAlbums(), pinProjectID);
            }
            if (albumImage.getImages() != null && albumImage.getImages().size() > 0) {
                saveImageData(pwUserID, albumImage.getImages(), pinProjectID);
            }

            return true;
        }
        return false;
    }

    /**
     * Only the dialog uses the activity argument. The context field is taken from
     * FrameworkUtil.getRunningActivity().
     */
    public void initializeValue(Activity activity) {
        context = FrameworkUtil.getRunningActivity();
        arcProgressDialog = GetDialogObjectSingleTone.getInstance(activity).getDialog();
    }

    /**
     * Stops the OperateJob service and marks metadata sync as running, then does the work selected
     * by options. Cases that set isChangeSetCalled finish with one broadcast. Its action is
     * ACTION_DOWNLOAD_METADATA, or ACTION_DOWNLOAD_ON_PROJECT_TAP for that case, and it carries
     * the status, an error text, the project ID and recoverySync. It also clears the running flag.
     */
    private void handleMetadataDownload(final long pinProjectId, long pwUserId, int perPage, int page, Enums.MetadataDownloadOptions options) {

        isChangeSetCalled = false;
        String status = ERROR;
        String action = ACTION_DOWNLOAD_METADATA;
        boolean isPartialPermissionSet = PermissionManager.getInstance().isPartialShare(pinProjectId);
        try {
            Intent intentStop = new Intent(NetworkMonitor.getContext().getApplicationContext(), OperateJob.class);
            boolean stopPunch = NetworkMonitor.getContext().stopService(intentStop);
            Log.d(TAG, "OperateJob service stopped->" + stopPunch);
            // Inside the same try block as the stop call, so if stopping OperateJob throws, the
            // running flag is not set.
            ProjectApplication.getInstance().setMetadataSyncRunning(true);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
        // The running flag is cleared and the status is broadcast only when a case sets
        // isChangeSetCalled. The DOWNLOAD_ALL and DOWNLOAD_LATEST_DOCUMENT cases do not set it.
        switch (options) {
            case DOWNLOAD_CHANGESET_ONLY: {
                isChangeSetCalled = true;
                ChangesetHelper changesetHelper = new ChangesetHelper(this);
                // The status is set to SUCCESS whatever the changeset fetch does.
                changesetHelper.fetchChangesetFromServer(pinProjectId, 11, 1);
                status = SUCCESS;
                Log.d(TAG, "DOWNLOAD_CHANGESET_ONLY success");
                break;
            }

            case DOWNLOAD_MARKUP_ONLY:
            case DOWNLOAD_PUNCH_RFI_SUBMITTAL: {
                isChangeSetCalled = true;
                // The settings-list result is ignored here. The status is SUCCESS once the punch,
                // RFI and submittal download and the annotation thread have been started.
                MarkupHelper.downloadProjectSettingList(context);
                downloadPunchRfiSubmittal(isPartialPermissionSet);
                status = SUCCESS;
                Log.d(TAG, "DOWNLOAD_PUNCH_RFI_SUBMITTAL/DOWNLOAD_MARKUP_ONLY success");
                break;
            }

            case DOWNLOAD_ON_PROJECT_TAP: {
                isChangeSetCalled = true;
                MarkupHelper.downloadProjectSettingList(context);
                // After a full sync (MetadataQManager starts this): the punch zip came with the
                // modules, so the annotations and e-mails follow.
                status = syncOrChangeset(pinProjectId, pwUserId, true) ? SUCCESS : ERROR;
                // The completion broadcast uses this action, so receivers that listen for the
                // project-tap action get the result.
                action = ACTION_DOWNLOAD_ON_PROJECT_TAP;
                Log.d(TAG, "DOWNLOAD_ON_PROJECT_TAP success");
                break;
            }

            case DOWNLOAD_PROJRCT_SETTINGS_LIST: {
                isChangeSetCalled = true;
                boolean flag = MarkupHelper.downloadProjectSettingList(context);
                if (flag) {
                    status = SUCCESS;
                } else {
                    status = ERROR;
                }
                Log.d(TAG, "DOWNLOAD_PROJRCT_SETTINGS_LIST success");
                break;
            }

            case DOWNLOAD_ALL: {
                Long t = System.currentTimeMillis();

                // Hands the full download to MetadataQManager. It uses the account of the locally
                // stored project plus the current user ID and PIN project ID from FrameworkUtil.
                // The logged time covers only the startInitialProcess call.
                MetadataQManager metadataQManager = MetadataQManager.Companion.buildInstance(NetworkMonitor.getContext(), Utils.getSkysiteProject(pinProjectId).
                        getPWAccountID(), FrameworkUtil.getUserId(), FrameworkUtil.getPINProjectId(), Enums.MetadataDownloadOptions.DOWNLOAD_ALL);
                metadataQManager.startInitialProcess();

                t = System.currentTimeMillis() - t;
                Log.d("FirstTimeSync", "Full Sync Time : " + t);

                break;
            }

            case DOWNLOAD_LATEST_DOCUMENT: { // sync only project metadata
                MetadataQManager metadataQManager = MetadataQManager.Companion.buildInstance(NetworkMonitor.getContext(), Utils.getSkysiteProject(pinProjectId).
                        getPWAccountID(), FrameworkUtil.getUserId(), FrameworkUtil.getPINProjectId(), Enums.MetadataDownloadOptions.DOWNLOAD_LATEST_DOCUMENT);
                metadataQManager.startInitialProcess();
                break;
            }

        }

        if (isChangeSetCalled) {
            final Intent intent = new Intent(action);
            // The error message is "Network error" for any status other than SUCCESS, and a single
            // space on success.
            intent.putExtra(EXTRA_DATA_DOWNLOAD_STATUS, status.equalsIgnoreCase(SUCCESS) ? SUCCESS : ERROR);
            intent.putExtra(EXTRA_ERROR_MESSAGE, status.equalsIgnoreCase(SUCCESS) ? " " : "Network error");
            intent.putExtra(EXTRA_PIN_PROJECT_ID, pinProjectId);
            intent.putExtra(RECOVERY_SYNC, recoverySync);
            LocalBroadcastManager.getInstance(MetadataDownloaderService.this).sendBroadcast(intent);
            ProjectApplication.getInstance().setMetadataSyncRunning(false);
        }
    }

    public static void setRecoverySync(boolean isRecoverySync) {
        recoverySync = isRecoverySync;
    }

    /**
     * Broadcasts the project ID of the intent just handled under the
     * "terminate_running_job_of_other_project" action. It uses the NetworkMonitor context rather
     * than the service.
     */
    private void handleContextSwitch(long contextOfPinProjectId) {
        final Intent contextSwitchIntent = new Intent("terminate_running_job_of_other_project");
        contextSwitchIntent.putExtra("PINProjectID", contextOfPinProjectId);
        LocalBroadcastManager.getInstance(NetworkMonitor.getContext()).sendBroadcast(contextSwitchIntent);
    }

    /**
     * Unless the project is partially shared, the punch, RFI and submittal zip is downloaded on a
     * new thread that is joined at once. That step therefore finishes before the annotation step
     * starts. The annotation download thread is not joined, so this method returns, and the
     * broadcast follows, while it may still be running.
     */
    private void downloadPunchRfiSubmittal(boolean isPartialPermissionSet) {
        if (!isPartialPermissionSet) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    MarkupHelper.downloadPunchRfiSubmittalZip(context);
                }
            });
            thread.start();

            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        Thread annotZipThread = new Thread(new Runnable() {
            @Override
            public void run() {
                MarkupHelper.downloadPunchRfiPhotoAnnotZipPaginationWise(context);
            }
        });
        annotZipThread.start();
    }

    /**
     * Each step runs only if the one before it succeeded, through && short-circuiting. With
     * isChangeSetFirstTime true, flag is true without downloading the zip. A project with isSynced
     * of 2 or more uses MarkupHelper and OutlookSync.syncChangeSet. Otherwise it uses
     * PunchRFISubmittalSync, AnnotSync and OutlookSync.syncEmails.
     */
    private boolean syncOrChangeset(Long pinProjectId, Long pwUserId, boolean isChangeSetFirstTime) {
        boolean isSuccess = false;
        boolean flag;
        if (isProjectSyncedAlready(pinProjectId, pwUserId)) {
            flag = isChangeSetFirstTime || MarkupHelper.downloadPunchRfiSubmittalZip(context);
            isSuccess = flag && MarkupHelper.downloadPunchRfiPhotoAnnotZipPaginationWise(context);
            isSuccess = isSuccess && OutlookSync.syncChangeSet(pinProjectId, pwUserId, this, context);
        } else {
            flag = isChangeSetFirstTime || PunchRFISubmittalSync.downloadPunchRfiSubmittalZip(context);
            isSuccess = flag && AnnotSync.downloadPunchRfiPhotoAnnotZipPaginationWise(context);
            isSuccess = isSuccess && OutlookSync.syncEmails(pinProjectId, pwUserId, this, context);
        }
        return isSuccess;
    }

    /**
     * Reads the isSynced column of the project row for this user, and treats a value of 2 or more
     * as already synced.
     */
    public boolean isProjectSyncedAlready(Long pinProjectId, Long pwUserId) {
        StringBuilder sqlQuery = new StringBuilder();
        sqlQuery.append("SELECT ");
        sqlQuery.append("isSynced");
        sqlQuery.append(" FROM ");
        sqlQuery.append(DBTables.SKYSITE_PROJECT);
        sqlQuery.append(" WHERE ");
        sqlQuery.append("PINProjectID");
        sqlQuery.append(" = ");
        sqlQuery.append(pinProjectId);
        sqlQuery.append(" AND ");
        sqlQuery.append("PWUserID");
        sqlQuery.append(" = ");
        sqlQuery.append(pwUserId);

        return SQLOperation.columnValue(sqlQuery.toString()) >= 2;
    }

    public void stopForegroundService() {
        Log.d(TAG, "stopping MetadataDownloderService service");
        stopSelf();
    }

    /**
     * When the app's task is removed, the service stops itself through stopSelf.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        stopForegroundService();
    }
}
