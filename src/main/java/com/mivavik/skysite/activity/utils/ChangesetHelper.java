/*
 * Turns server changesets into local database updates for a project or a user.
 * fetchChangesetFromServer downloads them page by page and works out the next sync context.
 * initiateChangesetWithDialog filters the list and asks a per-item-type helper how to treat each
 * entry, queuing folder metadata downloads where needed. The changesets then go either to a
 * ChangesetDialog or straight to a background task that runs each one through a chain of
 * AbstractChangeset handlers and reports to FolderFileActivityInterface. The fields set by
 * initiateChangesetWithDialog (working list, sync context, project flag, helpers) are read later
 * by the dialog callbacks, so that method must run before onSkipClick, onUpdateClick or
 * evaluateCahngeSet.
 */
package com.mivavik.skysite.activity.utils;

import network.NetworkMonitor;

import app.rfi.RecordSummary;

import android.util.Log;

import android.preference.PreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Encryption;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.MoveFolderFileUtil;
import com.mivavik.framework.utils.ProjectSettingsUtils;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.projectmanagement.album.albumhelper.AlbumHelper;
import com.mivavik.projectmanagement.album.albumhelper.PhotoHelper;
import com.mivavik.projectmanagement.dataSyncer.FolderFileSyncer;
import com.mivavik.projectmanagement.new_folder_file.AbstractChangeset;
import com.mivavik.projectmanagement.new_folder_file.FolderFileActivityInterface;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.dialog.ChangesetDialog;
import com.mivavik.skysite.activity.listeners.ChangesetDialogListner;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Utils.InfolinkEnums;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the dialog's skip and update buttons through ChangesetDialogListner and receives
 * background-task results through Callback, so one instance holds the state of one changeset round
 * from filtering to the final onDBChangeCompleted call.
 */
public class ChangesetHelper implements ChangesetDialogListner, Callback<ServerResponse> {
    /**
     * Equals the name of the public method fetchChangesetFromServer; keep the two in step if
     * either is renamed.
     */
    public static final String METHOD_FETCH_CHANGESET = "fetchChangesetFromServer";
    /**
     * Equals the name of the public method registerDevice; keep the two in step if either is
     * renamed.
     */
    public static final String METHOD_REGISTER_DEVICE = "registerDevice";
    private static final String TAG = ChangesetHelper.class.getSimpleName();
    /**
     * Filled in initiateChangesetWithDialog with folder IDs from folder changesets of activity 4
     * or 15 whose path contains the folder's own ID, and handed to onDBChangeCompleted after the
     * changes are applied.
     */
    private ArrayList<Integer> folderIdList;
    /**
     * Set to true when an album changeset of activity 4 names the album ID passed to
     * initiateChangesetWithDialog. It is only ever set to true, so it stays true for later rounds
     * on the same instance.
     */
    private boolean isSameAlbumDeleted;
    /**
     * Set to true when a project changeset of activity 4, 15 or 16 names the PINProjectID passed
     * to initiateChangesetWithDialog. Like the album flag, it is never reset.
     */
    private boolean isSameProjectDeleted;
    private boolean isSameFolderDeleted;
    /**
     * Changesets that their helper rated 1 in isDisplayChnageset. Only these are shown in the
     * dialog, while the whole working list is still applied afterwards.
     */
    private List<Changeset> displayChangeSet;
    private List<Changeset> nonDisplayChangeSet;
    /**
     * The working list of the current round. It is the caller's own list object, so the removals
     * made in initiateChangesetWithDialog and FolderSyncAPI also change the caller's list.
     */
    private List<Changeset> changesetArrayList;
    /**
     * Encrypted sync token from the fetch. It is written to the project row or the user row once
     * the changes are accepted, or immediately when there is nothing to show.
     */
    private String lastSyncContext;
    /**
     * Action code from the caller, forwarded to the dialog once the deferred folder metadata sync
     * in FolderSyncAPI ends.
     */
    private int taskType;
    /**
     * Chooses whether lastSyncContext is stored through setCurrentProject (true) or setCurrentUser
     * (false).
     */
    private boolean isProject;
    private boolean isProjectLevelChangeset;
    private FolderChnagesetHelper folderChnagesetHelper;
    private AccountChnagesetHelper accountChnagesetHelper;
    private ProfilePictureChangesetHelper profilePictureChangesetHelper;
    private ProjectHelper projectHelper;
    private UserChangesetHelper userChangesetHelper;
    private FileChangeSetHelper fileChangeSetHelper;
    private AlbumHelper albumHelper;
    private PhotoHelper photoHelper;
    private FolderFileActivityInterface folderFileActivityInterface;
    private ARCProgressDialog arcProgressDialog;
    /**
     * Guard that stops changeSetAsyncTask from starting a second apply run while one is in
     * progress. It is cleared only in onPostExecute.
     */
    private boolean isChangesetAsyncTaskRunning = false;
    /**
     * Request code given to the background task in changeSetDBOperation; onResult reacts only to
     * this code.
     */
    private int requestCodeForChangeSet = 100;
    private Context mContext;

    /**
     * Set by isProjectDeletedInChangeSet and passed to the dialog. It only ever goes from false to
     * true.
     */
    private boolean mIsProjectDeleted;


    /**
     * The context must implement FolderFileActivityInterface. If the cast fails, the exception is
     * swallowed and the interface field stays null. Both branches make the same cast.
     */
    public ChangesetHelper(Context context) {

        this.mContext = context;
        taskType = 0;
        try {
            if (context instanceof TileViewerActivity) {
                folderFileActivityInterface = (FolderFileActivityInterface) context;
            } else {
                folderFileActivityInterface = (FolderFileActivityInterface) context;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Folders whose metadata must be downloaded before the changes are shown or applied. In each
     * RecordSummary the record ID holds the folder ID and the record count holds the folder type,
     * not a count.
     */
    private ArrayList<RecordSummary> folderMetadata;

    /**
     * Splits the queued folders into one latest-drawings ID and a comma-separated list of all
     * other IDs. For example, records (10, normal), (20, latest drawings), (30, normal) give
     * latestIds "20" and ids "10,30". If several latest-drawings folders are queued, only the last
     * one is kept.
     */
    private void callFolderMetaDataSyncAPI(ArrayList<RecordSummary> list) {
        String latestIds = "";
        String ids = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getRecordCount() == Enums.SkysiteFolderType.LatestDrawings.getCode()) {
                latestIds = "" + list.get(i).getRecordId();
            } else {
                if (i == list.size() - 1) {
                    ids += list.get(i).getRecordId();
                } else {
                    ids += list.get(i).getRecordId() + ",";
                }
            }
        }
        FolderSyncAPI(latestIds, ids);

    }

    /**
     * Result of the most recent page request in the paging loops. It is shared by
     * callLDFolderMetaData and fetchChangesetFromServer, so each loop sets it before reading it.
     */
    private boolean status;

    /**
     * Page counter for fetchChangesetFromServer. It starts at 1 and is only ever incremented by
     * the paging loops, so its value carries over between calls on the same instance.
     */
    int page = 1;

    /**
     * Downloads and saves metadata for the latest-drawings folder first (last argument "3"), then
     * always goes on to the other folders. Its first request uses page 0 and the loop continues
     * with 1, 2, and so on. With Max-Page 3, it requests pages 0, 1 and 2.
     */
    private void callLDFolderMetaData(String latestIds, String ids) {
        // Stays 1 when the Max-Page header is missing or not a number, so only the first page is
        // saved.
        Integer folderMaxPageSize = 1;


        String url = WebApi.getInstance().getMultiFolderSynconShare(FrameworkUtil.getPINProjectId(), latestIds, "1", "1", "3");


        ServerResponse serverResponse = callSyncProjectFolder(0, url);


        if (serverResponse != null) {

            // Without response headers nothing is saved and paging is skipped, but the other
            // folders are still fetched below.
            if (serverResponse.getServerResponseStr().getmHeaderInfo() != null) {

                FolderFileSyncer.saveFolderFileData(serverResponse.getServerResponseStr().getNetworkStreamFilePath(), FrameworkUtil.getUserId());

                try {
                    // Integer.valueOf throws NumberFormatException for a null or non-numeric
                    // header. That exception is caught here, and the single-page default remains.
                    folderMaxPageSize = Integer.valueOf(serverResponse.getServerResponseStr().getmHeaderInfo().get("Max-Page")); // get size of Max-Page
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int pageNo = 0;
                // Each pass counts down Max-Page by one, so the loop requests Max-Page minus one
                // more pages after the first.
                while (folderMaxPageSize > 1) {

                    pageNo++;

                    folderMaxPageSize = folderMaxPageSize - 1;
                    // Each page gets at most two attempts. status records whether one returned
                    // HTTP 200, and a page that fails both attempts ends the loop, leaving the
                    // pages already saved in place.
                    for (int i = 0; i != 2; i++) {
                        serverResponse = callSyncProjectFolder(pageNo, url);
                        if (serverResponse.getCustError().getmHttpStatusCode() == 200) {
                            status = true;
                            break;
                        } else {
                            status = false;
                        }
                    }
                    if (!status)
                        break;
                    FolderFileSyncer.saveFolderFileData(serverResponse.getServerResponseStr().getNetworkStreamFilePath(), FrameworkUtil.getUserId());


                }
            }

            // The other folders are fetched whether or not the latest-drawings request returned
            // anything.
            callNormalFolderMetaData(ids);
        } else {

            callNormalFolderMetaData(ids);
        }
    }

    /**
     * Downloads metadata for the given comma-separated folder IDs (last argument "0") and saves
     * every page through FolderFileSyncer. Pages here start at 1, so Max-Page 3 requests pages 1,
     * 2 and 3.
     */
    private void callNormalFolderMetaData(String ids) {

        Integer folderMaxPageSize = 1;
        String url = WebApi.getInstance().getMultiFolderSynconShare(FrameworkUtil.getPINProjectId(), ids, "1", "1", "0");
        ServerResponse serverResponse = callSyncProjectFolder(1, url);

        if (serverResponse != null) {
            if (serverResponse.getServerResponseStr().getmHeaderInfo() != null) {

                FolderFileSyncer.saveFolderFileData(serverResponse.getServerResponseStr().getNetworkStreamFilePath(), FrameworkUtil.getUserId());

                try {
                    folderMaxPageSize = Integer.valueOf(serverResponse.getServerResponseStr().getmHeaderInfo().get("Max-Page"));// get size of Max-Page
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int pageNo = 1;
                while (folderMaxPageSize > 1) {
                    pageNo++;
                    folderMaxPageSize = folderMaxPageSize - 1;
                    // Local success flag for this page's two attempts; when both fail, later pages
                    // are not requested.
                    boolean isPageFetched = false;
                    for (int i = 0; i != 2; i++) {
                        serverResponse = callSyncProjectFolder((pageNo), url);
                        if (serverResponse.getCustError().getmHttpStatusCode() == 200) {
                            isPageFetched = true;
                            break;
                        }
                    }
                    if (!isPageFetched)
                        break;
                    FolderFileSyncer.saveFolderFileData(serverResponse.getServerResponseStr().getNetworkStreamFilePath(), FrameworkUtil.getUserId());


                }
            }
        }
    }

    /**
     * Sends the given URL with the paging headers for pageNo and empty JSON body parts. The
     * response is streamed to a file whose path callers pass to FolderFileSyncer.
     */
    private ServerResponse callSyncProjectFolder(int pageNo, String url) {
        NetworkOperation networkOperation = NetworkOperation.getInstance(mContext);
        return networkOperation.networkCommunication(url.toString(), FolderMetaDataSyncHeader(pageNo), new JSONObject(), new JSONArray(), true, false);
    }

    /**
     * Starts a framework background task that refers to evaluateCahngeSet by name, on a new
     * ChangesetHelper built from the same context, with this instance as callback and
     * requestCodeForChangeSet as request code. The refreshUI value is passed under key "1".
     */
    private void changeSetDBOperation(boolean refreshUI) {
        HashMap<Object, Object> map = new HashMap<>();
        HashMap<String, Boolean> paramsMap = new HashMap<String, Boolean>();

        paramsMap.put("1", refreshUI);
        ArcBaseAsyncTask asyncTask = new ArcBaseAsyncTask<>(Object.class, new ChangesetHelper(mContext), this, map, "evaluateCahngeSet", requestCodeForChangeSet);

        asyncTask.setContext(mContext);
        asyncTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), new HashMap[]{paramsMap});
    }

    /**
     * Parses the response's stream file into a list of Changeset with Gson and the TypeToken
     * below. It returns an empty list when the response is an error or parsing throws. The finally
     * block deletes the stream file, so a response can be parsed only once.
     */
    private List<Changeset> deserializeChangesetData(ServerResponse serverResponse) {
        List<Changeset> changesetList = new ArrayList<Changeset>();

        Type type = new TypeToken<List<Changeset>>() {
        }.getType();
        if (!serverResponse.isError()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
                FrameworkUtil.readInputStream(fileInputStream);

                //Read from File
                InputStreamReader inputStreamReader = ProjectsUtils.getInputStreamReaderFromFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
                if (inputStreamReader != null) {
                    changesetList = ProjectsUtils.getGsonInstance().fromJson(inputStreamReader, type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
            }
        }
        return changesetList;
    }

    /**
     * Downloads the project settings list for the current PIN project and parses it with
     * ProjectSettingsUtils. On HTTP 200 it stores the returned LastMasterItemSyncContext in the
     * "AppCredPref" preferences and returns true. In all other cases it returns false. The zip
     * path under the markup download folder is deleted either way.
     */
    public static boolean downloadProjectSettingList(Context ctx) {

        boolean isSuccess = false;
        String modulID = "PWP";

        HashMap<String, String> mHeaderInfo = new HashMap<String, String>();
        final Long projectID = FrameworkUtil.getPINProjectId();
        File oftFile = new File(FrameworkUtil.geMarkUpDownloadPath(projectID.toString()), "project_setting_list" + ".zip");
        StringBuilder url = new StringBuilder(WebApi.getInstance().getProjectSettingsDownloadListUrl());
        url.append("x=" + projectID);
        mHeaderInfo.put("TokenKey", FrameworkUtil.getTokenKey());
        // The stored master-item sync context is sent only when one exists; an empty value leaves
        // this header out.
        if (!TextUtils.isEmpty(FrameworkUtil.getItemMasterLastSyncContext())) {
            mHeaderInfo.put("LastMasterItemSyncContext", FrameworkUtil.getItemMasterLastSyncContext());
        }
        mHeaderInfo.put("ModuleId", modulID);
        mHeaderInfo.put("Content-Type", "application/json");

        ServerResponse serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(url.toString(), mHeaderInfo, new JSONObject(), new JSONArray(), true, false);

        if (serverResponse.getCustError().getmHttpStatusCode() == 200) {
            String lastMasterItemSyncContext = serverResponse.getServerResponseStr().getmHeaderInfo().get("LastMasterItemSyncContext");
            FrameworkUtil.saveParam("LastMasterItemSyncContext", lastMasterItemSyncContext, "AppCredPref", Context.MODE_PRIVATE, ctx);
            ProjectSettingsUtils.parseProjectSettings(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
            isSuccess = true;
        }
        FrameworkUtil.deleteFile(oftFile.getAbsolutePath());
        return isSuccess;
    }

    /**
     * Links one handler per item kind in the fixed order project, user, profile picture, folder,
     * file, album, photo, account, RFI, punch, and returns the project handler as the head. A new
     * chain is built for every apply run.
     */
    private AbstractChangeset getChainOfChangesets(Context context) {
        AbstractChangeset projectChangeset = new ProjectChangeSet(context);
        AbstractChangeset userChangeset = new UserChangeSet(context);
        AbstractChangeset profilePictureChangeset = new ProfilePictureChangeset(context);
        AbstractChangeset folderChangeset = new FolderChangeset(context);
        AbstractChangeset fileChangeset = new FileChangeset(context);
        AbstractChangeset albumChangeset = new AlbumChangeset(context);
        AbstractChangeset photoChangeset = new PhotoChangeset(context);
        AbstractChangeset accountChangeset = new AccountChangeset(context);
        AbstractChangeset RFIChangeset = new RFIChangeSet(context);
        PunchChangeset punchChangeset = new PunchChangeset(context);

        projectChangeset.setNextChangeset(userChangeset);
        userChangeset.setNextChangeset(profilePictureChangeset);
        profilePictureChangeset.setNextChangeset(folderChangeset);
        folderChangeset.setNextChangeset(fileChangeset);
        fileChangeset.setNextChangeset(albumChangeset);
        albumChangeset.setNextChangeset(photoChangeset);
        photoChangeset.setNextChangeset(accountChangeset);
        accountChangeset.setNextChangeset(RFIChangeset);
        RFIChangeset.setNextChangeset(punchChangeset);

        return projectChangeset;
    }

    /**
     * Reads the row for the current user and PIN project. When no row matches or the query throws,
     * it returns a fresh empty SkysiteProjects, so the result is never null.
     */
    private SkysiteProjects getCurrentProject() {
        SkysiteProjects projects = new SkysiteProjects();
        List<SkysiteProjects> skysiteProjectList;
        String query = "SELECT * FROM " + SkysiteProjects.class.getSimpleName() + " WHERE " + SkysiteProjects.class.getSimpleName() + "." + "PWUserID" + " = " + FrameworkUtil.getUserId() + " AND " + SkysiteProjects.class.getSimpleName() + "." + "PINProjectID" + " = " + FrameworkUtil.getPINProjectId();
        try {
            skysiteProjectList = SQLOperation.select(SkysiteProjects.class, query);
            if (skysiteProjectList != null && skysiteProjectList.size() > 0) {
                projects = skysiteProjectList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return projects;
    }

    /**
     * Reads the ProjectsUser row for the current user. It falls back to a fresh empty ProjectsUser
     * when none is found or the query throws.
     */
    private ProjectsUser getCurrentUser() {
        ProjectsUser projectsUser = new ProjectsUser();
        List<ProjectsUser> projectsUserList;
        String query = "SELECT * FROM " + ProjectsUser.class.getSimpleName() + " WHERE " + ProjectsUser.class.getSimpleName() + "." + "PWUserID" + " = " + FrameworkUtil.getUserId();
        try {
            projectsUserList = SQLOperation.select(ProjectsUser.class, query);
            if (projectsUserList != null && projectsUserList.size() > 0) {
                projectsUser = projectsUserList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return projectsUser;
    }

    /**
     * Computes the next project sync token. It starts from the server's encrypted LastSyncContext
     * header and moves forward to the newest changeset modify date that is later than it. For
     * example, if the header decrypts to 10:00:00.000 and the changesets are dated 09:00 and
     * 10:05, the result is the encrypted UTC string for 10:05:00.000. If the header date cannot be
     * parsed, the header value is returned unchanged, and on any exception the value reached so
     * far is returned.
     */
    private String getLastSyncContext(ServerResponse serverResponse, List<Changeset> changesetList) {
        String changesetLastSyncContext = "";
        try {
            // The string was just set to empty, so the first operand is true and this block runs
            // even for an empty list.
            if (TextUtils.isEmpty(changesetLastSyncContext) || changesetList.size() > 0) {
                if (FrameworkUtil.getProjectSyncType() == 3)
                    changesetLastSyncContext = serverResponse.getServerResponseStr().getmHeaderInfo().get("LastSyncContext");
                else
                    changesetLastSyncContext = serverResponse.getServerResponseStr().getmHeaderInfo().get("LastSyncContext");

                Date currentUserLastSyncContext = ChangesetUtils.parseUtcDateString(Encryption.getInstance().decryptstring(changesetLastSyncContext));
                for (Changeset changeset : changesetList) {
                    Date changesetDate = ChangesetUtils.parseUtcDateString(changeset.getModifyDateUTCString());
                    if (changesetDate != null && currentUserLastSyncContext != null)
                        if (changesetDate.after(currentUserLastSyncContext)) {
                            // The newer date is formatted as UTC with milliseconds and then
                            // encrypted, which gives it the same form as the header value it
                            // replaces.
                            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                            changesetLastSyncContext = Encryption.getInstance().encryptString(utcFormat.format(changesetDate));
                            currentUserLastSyncContext = changesetDate;
                        }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return changesetLastSyncContext;
    }

    /**
     * Same calculation as getLastSyncContext, used for the first project-level fetch. The only
     * difference is that it also writes the result to the current project row straight away.
     */
    private String getLastSyncContextWhenItemTypeZero(ServerResponse serverResponse, List<Changeset> changesetList) {
        String changesetLastSyncContext = "";
        try {
            if (TextUtils.isEmpty(changesetLastSyncContext) || changesetList.size() > 0) {
                if (FrameworkUtil.getProjectSyncType() == 3)
                    changesetLastSyncContext = serverResponse.getServerResponseStr().getmHeaderInfo().get("LastSyncContext");
                else
                    changesetLastSyncContext = serverResponse.getServerResponseStr().getmHeaderInfo().get("LastSyncContext");

                Date currentUserLastSyncContext = ChangesetUtils.parseUtcDateString(Encryption.getInstance().decryptstring(changesetLastSyncContext));
                for (Changeset changeset : changesetList) {
                    Date changesetDate = ChangesetUtils.parseUtcDateString(changeset.getModifyDateUTCString());
                    if (changesetDate != null && currentUserLastSyncContext != null)
                        if (changesetDate.after(currentUserLastSyncContext)) {
                            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                            changesetLastSyncContext = Encryption.getInstance().encryptString(utcFormat.format(changesetDate));
                            currentUserLastSyncContext = changesetDate;
                        }
                }
                setCurrentProject(changesetLastSyncContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return changesetLastSyncContext;
    }

    /**
     * Same calculation for user-level changesets, but it starts from the LastProjectSyncContext
     * header and does not store the result.
     */
    private String getLastSyncContextWithParentZero(ServerResponse serverResponse, List<Changeset> changesetList) {
        String changesetLastSyncContext = "";
        try {
            if (TextUtils.isEmpty(changesetLastSyncContext) || changesetList.size() > 0) {
                changesetLastSyncContext = serverResponse.getServerResponseStr().getmHeaderInfo().get("LastProjectSyncContext");
                Date currentUserLastSyncContext = ChangesetUtils.parseUtcDateString(Encryption.getInstance().decryptstring(changesetLastSyncContext));
                for (Changeset changeset : changesetList) {
                    Date changesetDate = ChangesetUtils.parseUtcDateString(changeset.getModifyDateUTCString());
                    if (changesetDate != null && currentUserLastSyncContext != null)
                        if (changesetDate.after(currentUserLastSyncContext)) {
                            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                            changesetLastSyncContext = Encryption.getInstance().encryptString(utcFormat.format(changesetDate));
                            currentUserLastSyncContext = changesetDate;
                        }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return changesetLastSyncContext;
    }

    /**
     * Creates one decision helper per item type. It must run before isDisplayChnageset or
     * changeSetAsyncTask, which read these fields; initiateChangesetWithDialog calls it first.
     */
    private void initHelperClass() {
        projectHelper = new ProjectHelper(mContext);
        userChangesetHelper = new UserChangesetHelper(mContext);
        profilePictureChangesetHelper = new ProfilePictureChangesetHelper(mContext);
        folderChnagesetHelper = new FolderChnagesetHelper(mContext);
        accountChnagesetHelper = new AccountChnagesetHelper(mContext);
        fileChangeSetHelper = new FileChangeSetHelper(mContext);
        albumHelper = new AlbumHelper(mContext);
        photoHelper = new PhotoHelper();
    }

    /**
     * Marks the round as deleting a project when any project item (type 1) has the Delete activity
     * or activity 15 or 16. The loop stops at the first match.
     */
    private void isProjectDeletedInChangeSet(List<Changeset> changesetArrayList) {
        for (Changeset changeset : changesetArrayList) {
            int itemType = changeset.getItemType();
            int activityType = changeset.getActivityType();
            if ((itemType == 1 && activityType == Enums.ActivityType.Delete.getCode()) ||
                    (itemType == 1 && activityType == 15) ||
                    (itemType == 1 && activityType == 16)) {
                mIsProjectDeleted = true;
                break;
            }
        }
    }

    /**
     * Stores the sync token in the project table for the current user and PIN project. The map
     * keys 1 to 3 match the three placeholders in order.
     */
    private void setCurrentProject(String lastSyncContext) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put(1, lastSyncContext);
        map.put(2, FrameworkUtil.getUserId());
        map.put(3, FrameworkUtil.getPINProjectId());
        SQLOperation.updateTable("UPDATE" + DBTables.SKYSITE_PROJECT + " SET LastSyncContext=? " + " WHERE PWUserID = ? AND PINProjectID = ?", map);
    }

    /**
     * Stores the sync token as LastProjectSyncContext in the user table for the current user, with
     * the map keys matching the two placeholders.
     */
    private void setCurrentUser(String lastSyncContext) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put(1, lastSyncContext);
        map.put(2, FrameworkUtil.getUserId());
        SQLOperation.updateTable("UPDATE" + DBTables.PROJECTS_USER + " SET LastProjectSyncContext=? " + " WHERE PWUserID = ?", map);
    }

    /**
     * Writes the whole given project object to the row matching the current user and PIN project.
     */
    private void setLastSyncToCurrentProject(SkysiteProjects sourceProject) {
        HashMap<Object, Object> criteria = new HashMap<Object, Object>();
        criteria.put("PWUserID", FrameworkUtil.getUserId());
        criteria.put("PINProjectID", FrameworkUtil.getPINProjectId());
        SQLOperation.update(sourceProject, criteria, SkysiteProjects.class.getSimpleName());
    }

    /**
     * Builds the headers for one folder metadata page: token, module, page number, a page size of
     * 1000 and the mobile flag.
     */
    public HashMap<String, String> FolderMetaDataSyncHeader(int pageNO) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("TokenKey", FrameworkUtil.getTokenKey().toString());
        hashMap.put("ModuleId", "PWP");

        hashMap.put("Page", "" + pageNO);
        hashMap.put("PerPage", "1000");
        hashMap.put("IsMobile", "1");


        return hashMap;
    }


    /**
     * Fetches the queued folder metadata off the main thread, then finishes the round that
     * initiateChangesetWithDialog deferred. It removes the changesets marked deleted, then either
     * shows the dialog or applies everything and stores the sync token. With no latest-drawings
     * ID, only the plain folder request is made.
     */
    public void FolderSyncAPI(String latestIds, String ids) {
        AsyncTask<Void, Void, Void> asyncTaskGetProjectLevelNotification = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (TextUtils.isEmpty(latestIds)) {
                    callNormalFolderMetaData(ids);
                } else {
                    callLDFolderMetaData(latestIds, ids);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The removal happens here rather than in initiateChangesetWithDialog, because
                // that method skips it when folder metadata is queued.
                Iterator<Changeset> iterator = changesetArrayList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().isDeleted())
                        iterator.remove();
                }
                if (displayChangeSet != null && displayChangeSet.size() > 0) {
                    displayChangeSet(displayChangeSet, taskType);
                } else {
                    evaluateCahngeSet(false, false);
                    if (isProject) {
                        setCurrentProject(lastSyncContext);
                    } else {
                        setCurrentUser(lastSyncContext);
                    }
                }
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        };
        asyncTaskGetProjectLevelNotification.executeOnExecutor(NetworkMonitor.getInstance().getExecutor());
    }

    /**
     * Shows a progress dialog and runs every changeset in the working list through the handler
     * chain on the shared executor, passing isSkipChangeSet to each. It then dismisses the dialog
     * and reports the deletion flags and folder IDs. Calls made while a run is in progress are
     * ignored.
     */
    public void changeSetAsyncTask(boolean isSkipChangeSet, boolean showChangeSetDiloag) {
        if (!isChangesetAsyncTaskRunning) {
            arcProgressDialog = new ARCProgressDialog(mContext);
            projectHelper.showProgressDialog(arcProgressDialog);
            AsyncTask<Void, Void, Void> asyncTaskGetProjectLevelNotification = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    isChangesetAsyncTaskRunning = true;
                    AbstractChangeset abstractChangeset = getChainOfChangesets(mContext);
                    // Reads the changesetArrayList field, not a parameter, so the list must
                    // already hold the filtered list from initiateChangesetWithDialog.
                    for (Changeset changeset : changesetArrayList) {
                        abstractChangeset.applyChangeset(changeset, isSkipChangeSet);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    projectHelper.dismissDailog(arcProgressDialog);
                    folderFileActivityInterface.onDBChangeCompleted(isSameAlbumDeleted, isSameProjectDeleted, folderIdList, isProjectLevelChangeset);
                    isChangesetAsyncTaskRunning = false;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Set on the main thread before the background work starts, so a second call
                    // made right after the first is already turned away by the guard.
                    isChangesetAsyncTaskRunning = true;
                }

            };
            asyncTaskGetProjectLevelNotification.executeOnExecutor(NetworkMonitor.getInstance().getExecutor());
        }

    }

    /**
     * Records whether a project is deleted, then filters the list through
     * isDuplicateChangeSetForLatestDrawing and opens the dialog with this instance as listener. If
     * the filtered list is empty, no dialog opens and nothing else is started here.
     */
    public void displayChangeSet(List<Changeset> changesetArrayList, int action) {
        isProjectDeletedInChangeSet(changesetArrayList);
        List<Changeset> chnagesetList=ChangesetUtils.isDuplicateChangeSetForLatestDrawing(changesetArrayList);

        if(chnagesetList.size()>0) {
            new ChangesetDialog(mContext,chnagesetList, mIsProjectDeleted, action, this).update();
        }
    }


    /**
     * Thin entry point to changeSetAsyncTask. Its name is also the string given to the background
     * task in changeSetDBOperation, so renaming it affects that call too.
     */
    public void evaluateCahngeSet(boolean isSkipChangeSet, boolean showChangeSetDialog) {
        changeSetAsyncTask(isSkipChangeSet, showChangeSetDialog);
    }

    /**
     * Fetches changesets in one of three modes. A zero projectID with a non-zero requestType is
     * user level, using the user's sync context and requestType=2. A non-zero projectID with
     * requestType 0 is the first project fetch, without a sync context header. Any other mix is an
     * incremental project fetch. Every page is collected, the combined list is reversed, and the
     * list and the new sync token are returned in the TaskResult. Failures set success to false
     * with a message.
     */
    public TaskResult fetchChangesetFromServer(long projectID, int albumID, int requestType) {
        TaskResult taskResult = new TaskResult(Enums.TaskType.FETCH_CHANGESET);
        ServerResponse serverResponse = null;
        StringBuilder url = new StringBuilder(WebApi.getInstance().getChangesetUrl());
        NetworkOperation networkOperation = NetworkOperation.getInstance(mContext);
        // The timeout is set on the NetworkOperation instance returned by getInstance for this
        // context before any request is made.
        networkOperation.setTimeout(10000);
        List<Changeset> changesetList = new ArrayList<>();
        try {
            String lastSyncContextTemp;

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            ProjectsUser projectsUser = getCurrentUser();
            SkysiteProjects skysiteProjects = getCurrentProject();
            // Falls back to an empty device ID when none has been stored.
            String encryptedDeviceName = preferences.getString("encryptedDeviceId", "");

            if (projectID == 0 && requestType != 0) {
                url.append("?requestType=" + 2);
                lastSyncContextTemp = projectsUser.getLastProjectSyncContext();
            } else if (projectID != 0 && requestType == 0) {
                lastSyncContextTemp = skysiteProjects.getLastSyncContext();
            } else {
                lastSyncContextTemp = skysiteProjects.getLastSyncContext();
            }

            String apendedLastSyncContext = null;

            // Spaces in the stored token become plus signs before it goes into the headers, so "a
            // b" is sent as "a+b". A null token throws here, and the outer catch turns that into a
            // failed result.
            apendedLastSyncContext = lastSyncContextTemp.contains(" ") ? lastSyncContextTemp.replaceAll(" ", "+") : lastSyncContextTemp;
            if (projectID == 0 && requestType != 0) {  //user level data
                serverResponse = networkOperation.networkCommunication(url.toString(), ChangesetUtils.getHeaderInfo(projectID, apendedLastSyncContext, encryptedDeviceName, skysiteProjects, page), new JSONObject(), ChangesetUtils.getRequestBody_UserLevel(projectID), true, true);
            } else if (projectID != 0 && requestType == 0) {  //project level data
                serverResponse = networkOperation.networkCommunication(url.toString(), ChangesetUtils.getHeaderInfoForLastSyncContext(encryptedDeviceName), new JSONObject(), ChangesetUtils.getRequestBody_ProjectLevel(projectID, albumID, requestType), true, true);
            } else { //user level of project level data
                serverResponse = networkOperation.networkCommunication(url.toString(), ChangesetUtils.getHeaderInfo(projectID, apendedLastSyncContext, encryptedDeviceName, skysiteProjects, page), new JSONObject(), ChangesetUtils.getRequestBody_ProjectLevel(projectID, albumID, requestType), true, true);
            }

            // Only a response that exists, is not an error and has HTTP 200 counts as success;
            // anything else takes the error branch below.
            if (null != serverResponse && !serverResponse.isError() && serverResponse.getCustError().getmHttpStatusCode() == 200) {
                String lastSyncContext = null;
                if (projectID == 0 && requestType != 0) {
                    List<Changeset> pageChangesetList = deserializeChangesetData(serverResponse);
                    changesetList.addAll(pageChangesetList);
                    Integer userMaxPageSize = 1;
                    if (serverResponse.getServerResponseStr().getmHeaderInfo() != null) {

                        try {
                            userMaxPageSize = Integer.valueOf(serverResponse.getServerResponseStr().getmHeaderInfo().get("Max-Page"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Pages continue from the page field. Each page gets two attempts, and a
                        // page that fails both ends paging while the changesets collected so far
                        // are kept. With page at 1 and Max-Page 3, pages 2 and 3 are requested.
                        while (userMaxPageSize > 1) {
                            page++;
                            userMaxPageSize = userMaxPageSize - 1;
                                status = false;
                                for (int i = 0; i != 2; i++) {
                                    serverResponse = networkOperation.networkCommunication(url.toString(), ChangesetUtils.getHeaderInfo(projectID, apendedLastSyncContext, encryptedDeviceName, skysiteProjects, page), new JSONObject(), ChangesetUtils.getRequestBody_UserLevel(projectID), true, true);
                                    if (serverResponse.getCustError().getmHttpStatusCode() == 200) {
                                        pageChangesetList = deserializeChangesetData(serverResponse);
                                        changesetList.addAll(pageChangesetList);
                                        status = true;
                                        break;
                                    } else {
                                        status = false;
                                    }
                                }
                                if(status)
                                    continue;
                                break;
                        }
                    }
                    // The token is computed from the last response and only the changesets of the
                    // last deserialized page.
                    lastSyncContext = getLastSyncContextWithParentZero(serverResponse, pageChangesetList);
                    taskResult.setSuccess(true);
                    taskResult.setErrorMsg(null);
                    // The combined list is reversed, so the last page's last item comes first.
                    Collections.reverse(changesetList);
                    taskResult.setFirstTime(false);
                    taskResult.setProject(false);
                    taskResult.setLastSyncContext(lastSyncContext);
                    taskResult.setData(changesetList);
                } else if (projectID != 0 && requestType == 0) {
                    List<Changeset> pageChangesetList = deserializeChangesetData(serverResponse);
                    changesetList.addAll(pageChangesetList);
                    Integer projectMaxPageSize = 1;
                    if (serverResponse.getServerResponseStr().getmHeaderInfo() != null) {
                        try {
                            projectMaxPageSize = Integer.valueOf(serverResponse.getServerResponseStr().getmHeaderInfo().get("Max-Page"));
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                        }
                        // Same counting and two-attempt rule as the user-level loop, with the
                        // first-fetch headers and body on each request.
                        while (projectMaxPageSize > 1) {
                            page++;
                            projectMaxPageSize = projectMaxPageSize - 1;
                              status = false;
                                for (int i = 0; i != 2; i++) {
                                    serverResponse = networkOperation.networkCommunication(url.toString(), ChangesetUtils.getHeaderInfoForLastSyncContext(encryptedDeviceName), new JSONObject(), ChangesetUtils.getRequestBody_ProjectLevel(projectID, albumID, requestType), true, true);
                                    if (serverResponse.getCustError().getmHttpStatusCode() == 200) {
                                        pageChangesetList = deserializeChangesetData(serverResponse);
                                        changesetList.addAll(pageChangesetList);
                                        status=true;
                                        break;
                                    } else {
                                        status=false;
                                    }
                                }
                                if(status)
                                    continue;
                                break;
                        }
                    }
                    // This variant also saves the token to the current project row before the
                    // changes are applied.
                    lastSyncContext = getLastSyncContextWhenItemTypeZero(serverResponse, pageChangesetList);
                    Collections.reverse(changesetList);
                    // Marks the result as the first project-level fetch; the other two modes set
                    // this to false.
                    taskResult.setFirstTime(true);
                    taskResult.setProject(true);
                    taskResult.setLastSyncContext(lastSyncContext);
                    taskResult.setData(changesetList);
                    taskResult.setSuccess(true);
                    taskResult.setErrorMsg(null);

                } else {
                    List<Changeset> pageChangesetList = deserializeChangesetData(serverResponse);
                    changesetList.addAll(pageChangesetList);
                    Integer projectMaxPageSize = 1;
                    if (serverResponse.getServerResponseStr().getmHeaderInfo() != null) {

                        try {
                            projectMaxPageSize = Integer.valueOf(serverResponse.getServerResponseStr().getmHeaderInfo().get("Max-Page"));// get size of Max-Page
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Same paging rule for incremental project fetches, sending the page
                        // counter in the headers on every request.
                        while (projectMaxPageSize > 1) {
                            page++;
                            projectMaxPageSize = projectMaxPageSize - 1;
                          status = false;
                            for (int i = 0; i != 2; i++) {
                                serverResponse = networkOperation.networkCommunication(url.toString(), ChangesetUtils.getHeaderInfo(projectID, apendedLastSyncContext, encryptedDeviceName, skysiteProjects, page), new JSONObject(), ChangesetUtils.getRequestBody_ProjectLevel(projectID, albumID, requestType), true, true);
                                if (serverResponse.getCustError().getmHttpStatusCode() == 200) {
                                    pageChangesetList = deserializeChangesetData(serverResponse);
                                    changesetList.addAll(pageChangesetList);
                                    status=true;
                                    break;
                                }else {
                                    status=false;
                                }
                            }
                            if(status)
                                continue;
                            break;
                        }
                    }
                    lastSyncContext = getLastSyncContext(serverResponse, pageChangesetList);

                    // For file changesets (item type 3) that carry a document, looks up the local
                    // copy by document and revision ID and copies its name and revision name into
                    // the changeset as the old values. If either ID is missing, both old values
                    // are set to empty strings. If no local copy is found, they are left
                    // unchanged.
                    for (int index = 0; index < changesetList.size(); index++) {
                        if (changesetList.get(index).getItemType().intValue() == 3 && changesetList.get(index).getDocument() != null) {
                            Long projectDocumentId = null;
                            Long documentRevisionId = null;
                            try {
                                projectDocumentId = changesetList.get(index).getDocument().getProjectDocumentID();
                                documentRevisionId = changesetList.get(index).getDocument().getDocumentRevisionID();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (projectDocumentId != null && documentRevisionId != null) {
                                DocumentSkysite documentSkysite = ChangesetUtils.getFileInformation(projectDocumentId, documentRevisionId);
                                if (documentSkysite != null) {
                                    changesetList.get(index).getDocument().setOldDocName(documentSkysite.getDocumentName());
                                    changesetList.get(index).getDocument().setOldRevisionName(documentSkysite.getRevisionName());
                                }

                            } else {
                                changesetList.get(index).getDocument().setOldDocName("");
                                changesetList.get(index).getDocument().setOldRevisionName("");
                            }
                        }
                    }
                    Collections.reverse(changesetList);
                    taskResult.setFirstTime(false);
                    taskResult.setProject(true);
                    taskResult.setLastSyncContext(lastSyncContext);
                    taskResult.setData(changesetList);
                    taskResult.setSuccess(true);
                    taskResult.setErrorMsg(null);
                }
                taskResult.setSuccess(true);
                taskResult.setErrorMsg(null);

            } else {
                taskResult.setSuccess(false);
                // Uses the server's custom error message, or an empty string when no response came
                // back at all.
                taskResult.setErrorMsg((serverResponse != null) ? serverResponse.getCustError().getmCustomErrorMsg() : "");
            }

        } catch (Exception e) {
            e.printStackTrace();
            taskResult.setSuccess(false);
            taskResult.setErrorMsg(e.getMessage());
        } finally {
            // Deletes the stream file of the last response. Files of earlier pages were already
            // deleted by deserializeChangesetData.
            if (serverResponse != null) {

                FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
            }

        }
        return taskResult;
    }


    /**
     * Public wrapper around deserializeChangesetData. It deletes the response's stream file as a
     * side effect, so the response cannot be parsed a second time.
     */
    public List<Changeset> getChangeSetData(ServerResponse serverResponse) {

        return deserializeChangesetData(serverResponse);
    }

    /**
     * Main entry for a fetched list. It stores the round's state, creates the helpers, drops
     * entries with invalid activity types and classifies the rest by item type. It then either
     * defers to FolderSyncAPI when folder metadata is missing, or goes straight on to the dialog
     * or the apply run.
     */
    public void initiateChangesetWithDialog(List<Changeset> changesetArrayList, int action, String lastSyncContext, boolean isProject, int albumID, int PINProjectID, int folderID, boolean isProjectLevelChangeset) {
        this.changesetArrayList = changesetArrayList;
        this.taskType = action;
        this.lastSyncContext = lastSyncContext;
        this.isProject = isProject;
        this.isProjectLevelChangeset = isProjectLevelChangeset;
        initHelperClass();
        ChangesetUtils changesetUtils = new ChangesetUtils();
        displayChangeSet = new ArrayList<>();
        folderIdList = new ArrayList<>();
        folderMetadata = new ArrayList<>();
        int index;
        // Removes invalid entries in place. Stepping index back makes the next element, which has
        // moved into the freed slot, get checked: for [bad, B], B is checked at index 0 on the
        // next pass.
        for (index = 0; index < this.changesetArrayList.size(); index++) {
            int activityType = this.changesetArrayList.get(index).getActivityType();
            if (!changesetUtils.isValidActivityType(activityType)) {
                this.changesetArrayList.remove(index);
                // the next element has moved into this position
                index--;
            }
        }

        for (index = 0; index < this.changesetArrayList.size(); index++) {

            Changeset changeset = this.changesetArrayList.get(index);
            // A result of 1 puts the entry in the dialog list. A result of 0 leaves it to be
            // applied but not shown. For the item types handled below, other values either mark it
            // deleted or, for folders, leave it unmarked.
            int result = isDisplayChnageset(changeset);
            int itemType = changeset.getItemType();
            switch (itemType) {
                case 1:
                    // A project changeset without a project object gets one from projectHelper
                    // before the PINProjectID comparison below reads it.
                    if (projectHelper.isProjectNull(changeset)) {
                        changeset.setProject(projectHelper.getChangeseIfProjectNull(changeset));
                    }
                    if (changeset.getActivityType().intValue() == 4 || changeset.getActivityType().intValue() == 15 || changeset.getActivityType().intValue() == 16) {
                        if (changeset.getProject().getPINProjectID() == PINProjectID) {
                            isSameProjectDeleted = true;
                        }
                    }
                    if (result == 1) {
                        displayChangeSet.add(changeset);
                    } else if (result == 0) {
                        // Inside the switch this continue moves the for loop on, so the entry
                        // stays in the list unmarked and is applied but not shown.
                        continue;
                    } else {
                        this.changesetArrayList.get(index).setDeleted(true);
                    }
                    break;
                case 2:
                    if (changeset.getActivityType().intValue() == 4 || changeset.getActivityType().intValue() == 15) {
                        // The path is a ">"-separated chain of folder IDs. With path "5>12>40" and
                        // folder 40, only 40 is added to folderIdList.
                        String[] IDS = changeset.getPathFolderID().split(">");
                        for (int i = 0; i < IDS.length; i++) {
                            Log.d("Path FolderID", "" + changeset.getPathFolderID());
                            if (IDS[i].equals("" + changeset.getFolder().getProjectFolderID())) {
                                Log.i("Matched FolderId", IDS[i]);
                                folderIdList.add(Integer.parseInt(IDS[i]));
                            }
                        }
                    }
                    // Activity 14 queues metadata for the folder, storing its type in the record
                    // count as callFolderMetaDataSyncAPI expects.
                    if (changeset.getActivityType().intValue() == 14) {
                        RecordSummary recordSummary = new RecordSummary();
                        recordSummary.setRecordId(changeset.getFolder().getProjectFolderID());
                        recordSummary.setRecordCount((changeset.getFolderType()));
                        folderMetadata.add(recordSummary);
                    }

                    // Activity 5 queues metadata only when the folder is not stored locally but
                    // its parent folder is.
                    if (changeset.getActivityType().intValue() == 5) {
                        FolderSkysite folder = changeset.getFolder();
                        FolderSkysite folderSkysite = MoveFolderFileUtil.getFolderFromFolderID(folder.getProjectFolderID());
                        FolderSkysite parentFolderSkysite = MoveFolderFileUtil.getFolderFromFolderID(folder.getParentFolderID());
                        if (folderSkysite == null && parentFolderSkysite != null) {
                            RecordSummary recordSummary = new RecordSummary();
                            recordSummary.setRecordId(folder.getProjectFolderID());
                            recordSummary.setRecordCount((folder.getFolderType()));
                            folderMetadata.add(recordSummary);
                        }
                    }

                    // Folder changesets are never marked deleted here; those not shown are still
                    // applied.
                    if (result == 1) {
                        displayChangeSet.add(changeset);
                    }
                    break;
                case 3:
                    if (result == 1) {
                        displayChangeSet.add(changeset);
                    } else if (result == 0) {
                        continue;
                    } else {
                        this.changesetArrayList.get(index).setDeleted(true);
                    }
                    break;
                // Album changesets not rated 1 are marked deleted and removed before applying.
                case 5:
                    if (changeset.getActivityType().intValue() == 4 && changeset.getAlbum().getPWPProjectAlbumID().intValue() == albumID) {
                        isSameAlbumDeleted = true;
                    }
                    if (result == 1) {
                        displayChangeSet.add(changeset);
                    } else {
                        this.changesetArrayList.get(index).setDeleted(true);
                    }
                    break;
                // Photo changesets follow the same rule as albums.
                case 6:
                    Log.d("Chnageset", result + "=====" + this.changesetArrayList.size());
                    if (result == 1) {
                        displayChangeSet.add(changeset);
                    } else {
                        this.changesetArrayList.get(index).setDeleted(true);
                    }
                    Log.d("Chnageset Size", "=====" + this.changesetArrayList.size());
            }
        }
        // When folder metadata is queued, FolderSyncAPI finishes the round after its download.
        // Otherwise the deleted entries are removed now, and the dialog is shown or the changes
        // are applied with the token stored at once. Item types without a case above stay in the
        // list unmarked.
        if (folderMetadata.size() > 0) {
            callFolderMetaDataSyncAPI(folderMetadata);
        } else {
            Iterator<Changeset> iterator = this.changesetArrayList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isDeleted())
                    iterator.remove();
            }
            if (displayChangeSet != null && displayChangeSet.size() > 0) {
                displayChangeSet(displayChangeSet, action);
            } else {
                evaluateCahngeSet(false, false);
                if (isProject) {
                    setCurrentProject(lastSyncContext);
                } else {
                    setCurrentUser(lastSyncContext);
                }
            }
        }

    }

    /**
     * Asks the helper for the changeset's item type how to treat it and returns the helper's
     * answer. Account changesets (type 10) and unknown types return 0, because the account
     * helper's result is not kept. initHelperClass must have run first.
     */
    public int isDisplayChnageset(Changeset changeset) {

        int result = 0;
        int itemType = changeset.getItemType();

        switch (itemType) {
            case 1:
                result = projectHelper.getProjectActivity(changeset);
                break;
            case 2:
                result = folderChnagesetHelper.getFolderActivity(changeset);
                break;
            case 3:
                result = fileChangeSetHelper.getFileActivity(changeset);
                break;
            case 11:
                result = userChangesetHelper.getUserActivity(changeset);
                break;
            case 9:
                result = profilePictureChangesetHelper.getProfilePictureActivity(changeset);
                break;

            case 5:
                result = albumHelper.getAlbumActivity(changeset);
                break;
            case 6:
                result = photoHelper.getPhotoActivity(changeset);
                break;
            case 10:
                accountChnagesetHelper.getAccountActivity(changeset);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Reports completion with an empty folder list, only for the request code used by
     * changeSetDBOperation.
     */
    @Override
    public void onResult(Collection<?> records, int requestCode) {
        if (requestCode == requestCodeForChangeSet)
            folderFileActivityInterface.onDBChangeCompleted(isSameAlbumDeleted, isSameProjectDeleted, new ArrayList<Integer>(), isProjectLevelChangeset);
    }

    /**
     * Skip applies every changeset with the skip flag set and stores no sync token here.
     */
    @Override
    public void onSkipClick() {
        evaluateCahngeSet(true, true);
    }

    /**
     * Update stores the sync token first and then applies the changes. When the token is empty,
     * pressing update does nothing at all.
     */
    @Override
    public void onUpdateClick() {
        if (!TextUtils.isEmpty(lastSyncContext)) {
            if (isProject) {
                setCurrentProject(lastSyncContext);
            } else {
                setCurrentUser(lastSyncContext);
            }
            evaluateCahngeSet(false, true);
        }
    }

    /**
     * Sends this device's details to the registration URL with the token stored under "Tokenkey".
     * It reports success when a response arrives without the error flag, and failure with the
     * server or exception message otherwise.
     */
    public TaskResult registerDevice(String systemType) {

        ServerResponse serverResponse = null;
        StringBuilder url = new StringBuilder(WebApi.getInstance().getDeviceRegistrationUrl());

        TaskResult taskResult = new TaskResult(Enums.TaskType.REGISTER_DEVICE);
        ProjectApplication.getContext().getResources().getString(R.string.version);
        String OSVersion = Build.VERSION.RELEASE;

        try {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("TokenKey", PreferenceManager.getDefaultSharedPreferences(mContext).getString("Tokenkey", ""));
            hashMap.put("Content-Type", "application/json");
            hashMap.put("Accept-Language", "en-US");
            hashMap.put("ModuleId", "PWP");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("APPVersion", "SKYSITE Projects 3.10.4");
            jsonObject.put("OSType", "Android");
            jsonObject.put("OSVersion", android.os.Build.VERSION.SDK_INT);
            jsonObject.put("SystemName", systemType);
            jsonObject.put("SystemType", InfolinkEnums.SystemType.DEVICE.getCode());

            serverResponse = NetworkOperation.getInstance(mContext).networkCommunication(url.toString(), hashMap, jsonObject, new JSONArray(), true, true);

            if (serverResponse == null || serverResponse.isError()) {
                taskResult.setSuccess(false);
                taskResult.setErrorMsg((serverResponse != null) ? serverResponse.getCustError().getmCustomErrorMsg() : "");
            } else {
                taskResult.setSuccess(true);
                taskResult.setErrorMsg(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            taskResult.setSuccess(false);
            taskResult.setErrorMsg(e.getMessage());
        }


        return taskResult;
    }
}
