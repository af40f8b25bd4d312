/*
 * Fetches one project's detail on a background thread and acts on the reply on the UI thread.
 * onPreExecute shows a progress dialog, and doInBackground calls the project-detail endpoint for
 * pinProjectId. onPostExecute dismisses the dialog, clears the ProjectApplication multiple-click
 * flag and then takes one of three paths. A non-200 custom error deletes the local project row and
 * notifies the adapter. A good reply is parsed from its streamed file and opens the sync-option
 * dialog on tablets, or calls the sync callbacks directly on phones. A failed or null reply shows
 * a toast and broadcasts a failed metadata download.
 */
package com.mivavik.skysite.activity.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mivavik.businessobject.models.SkysiteProjectSelective;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.skysite.activity.dialog.ProjectListSyncOptionDialog;
import com.mivavik.skysite.activity.listeners.NotifyAdapterForDeletedProject;
import com.mivavik.skysite.activity.listeners.SyncOptionListner;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.mivavik.skysite.activity.utils.Utils;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;

import network.NetworkMonitor;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import android.util.Log;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ProjectDetailAndSyncProjectAsync extends AsyncTask<Void, Void, ServerResponse> {

    @NotNull
    private final Activity activity;
    /**
     * Adapter row of the project, handed back to onProjectDelete and to the sync-option dialog.
     */
    private final int position;
    @NotNull
    private SkysiteProjects skysiteProjects;
    /**
     * Not read here except to pass it on to ProjectListSyncOptionDialog.
     */
    private final int isLdHidden;
    /**
     * Server id of the project. It builds the detail URL, keys the local row deleted on a custom
     * error, and travels in the failure broadcast.
     */
    private final long pinProjectId;

    /**
     * Holds the multiple-click flag, which onPostExecute resets to false before handling the
     * reply.
     */
    @NotNull
    private ProjectApplication instance;

    @NotNull
    private final NotifyAdapterForDeletedProject notifyAdapterCallback;
    @NotNull
    private final SyncOptionListner syncOptionListener;
    public ARCProgressDialog progressDialog;

    public ProjectDetailAndSyncProjectAsync(@NotNull Activity activity,@NotNull SyncOptionListner syncOptionListener, int position, @NotNull SkysiteProjects skysiteProjects, int isLdHidden, long pinProjectId, @NotNull NotifyAdapterForDeletedProject notifyAdapterCallback, @NotNull ProjectApplication instance) {
        this.activity = activity;
        this.syncOptionListener = syncOptionListener;
        this.position = position;
        this.skysiteProjects = skysiteProjects;
        this.isLdHidden = isLdHidden;
        this.pinProjectId = pinProjectId;
        this.notifyAdapterCallback = notifyAdapterCallback;
        this.instance = instance;
    }

    @Override
    protected ServerResponse doInBackground(Void... params) {
        return this.fetchOnlineProjectDetail();
    }

    /**
     * Runs off the UI thread. It reads the token from the private UserDtsPrefFile preferences,
     * adds fixed module and content-type headers, and posts an empty JSON object and array to the
     * detail URL for pinProjectId.
     */
    private final ServerResponse fetchOnlineProjectDetail() {
        HashMap<String, String> header = new HashMap();
        String tokenKey = Utils.getParam("Tokenkey", "UserDtsPrefFile", Context.MODE_PRIVATE);
        header.put("Tokenkey", tokenKey);
        header.put("ModuleKeyRequest", "PWP");
        header.put("Content-Type", "application/json");
        return NetworkOperation.getInstance(this.activity).networkCommunication(WebApi.getInstance().getProjectDetailUrl(this.pinProjectId), header, new JSONObject(), new JSONArray(), false, false);
    }

    /**
     * Sends a local broadcast on the metadata-download action with a fail status, the project id,
     * and isRecoverySync. isRecoverySync is true only when the stored recovery status for this
     * project and the current user equals IN_PROCESS. The task status is logged first.
     */
    private final void notifyToMainApplication() {
        Log.d("ProjectSync status :", String.valueOf(this.getStatus()));
        Intent broadCastIntent = new Intent("com.mivavik.infolink.services.action.ACTION_DOWNLOAD_METADATA");
        broadCastIntent.putExtra("download_status", "fail");
        broadCastIntent.putExtra("com.mivavik.infolink.services.extra.ERROR_MESSAGE", "error");
        broadCastIntent.putExtra("com.mivavik.infolink.services.extra.PIN_PROJECT_ID", this.pinProjectId);
        broadCastIntent.putExtra("isRecoverySync", JobOperationSQL.getSkysiteProjectsRecoveryStatus(this.pinProjectId, FrameworkUtil.getUserId()) == Enums.RecoveryStatus.IN_PROCESS.getCode());
        LocalBroadcastManager.getInstance(NetworkMonitor.getContext()).sendBroadcast(broadCastIntent);
    }

    protected void onPostExecute(@NotNull ServerResponse serverResponse) {
        try {
            super.onPostExecute(serverResponse);
            // Reset before any branch runs, so it is cleared even if parsing or the database call
            // below throws.
            instance.setMultipleClickFlag(false);
            // Guarded because the dialog is null if onPreExecute never ran.
            if (getProgressDialog() != null && getProgressDialog().isShowing()) {
                getProgressDialog().dismiss();
            }
            // A response whose isError is false may still carry a custom error with a non-200
            // status, which the next check handles before anything is parsed.
            if (serverResponse != null && !serverResponse.isError()) {
                // A non-200 custom error shows the server message, deletes the SkysiteProjects row
                // whose PINProjectID matches, and asks the adapter to drop the item at position.
                if (serverResponse.getCustError() != null && serverResponse.getCustError().getmHttpStatusCode() != 200) {
                    Toast.makeText(activity, serverResponse.getCustError().getmCustomErrorMsg(), Toast.LENGTH_LONG).show();
                    DbUtils.getInstance().getDBInstance().delete(SkysiteProjects.class.getSimpleName(), "PINProjectID=?", new String[]{String.valueOf(pinProjectId)});
                    notifyAdapterCallback.onProjectDelete(pinProjectId,position);
                }else {
                    // The body was streamed to a file rather than held in memory. Gson reads that
                    // file through the TypeToken's Type to build a SkysiteProjectSelective.
                    Type typeCreate = new TypeToken<SkysiteProjectSelective>() {
                    }.getType();
                    SkysiteProjectSelective skysiteProjectSelective = (SkysiteProjectSelective) ProjectsUtils.getGsonInstance().fromJson(new InputStreamReader(new FileInputStream(serverResponse.getServerResponseStr().getNetworkStreamFilePath())), typeCreate);
                    // On tablets, a non-cancelable dialog is preloaded with the parsed detail. On
                    // phones the parsed object goes unused, and the listener gets option 1 and
                    // then the project id, in that order.
                    if (FrameworkUtil.isTablet(activity)) {
                        ProjectListSyncOptionDialog syncOptionDialog = new ProjectListSyncOptionDialog(activity, syncOptionListener, position, skysiteProjects, isLdHidden);
                        syncOptionDialog.setSkysiteProjectSelective(skysiteProjectSelective);
                        syncOptionDialog.setCancelable(false);
                        syncOptionDialog.show();
                    } else {
                        syncOptionListener.onSyncOptionClick(1);
                        syncOptionListener.onSyncButtonClick(pinProjectId);
                    }
                }

            } else {
                // This branch is also reached when serverResponse is null or carries no custom
                // error; an empty or null message is replaced by a fixed text.
                String error = serverResponse != null && serverResponse.getCustError() != null ? serverResponse.getCustError().getmCustomErrorMsg() : null;
                if (error == null || error.equals("")) {
                    error = "Unable to connect SKYSITE";
                }

                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
                // Only this failure path notifies the main application. The custom-error path
                // above sends no broadcast.
                notifyToMainApplication();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public final SkysiteProjects getSkysiteProjects() {
        return this.skysiteProjects;
    }

    public final void setSkysiteProjects(@NotNull SkysiteProjects skysiteProjects) {
        this.skysiteProjects = skysiteProjects;
    }

    public final int getPosition() {
        return this.position;
    }

    public final long getPinProjectId() {
        return this.pinProjectId;
    }

    @NotNull
    public final NotifyAdapterForDeletedProject getNotifyAdapterCallback() {
        return this.notifyAdapterCallback;
    }

    @NotNull
    public final ProjectApplication getInstance() {
        return this.instance;
    }

    public final void setInstance(@NotNull ProjectApplication instance) {
        this.instance = instance;
    }

    /**
     * Runs on the UI thread before doInBackground. The dialog it stores is the one onPostExecute
     * dismisses.
     */
    protected void onPreExecute() {
        super.onPreExecute();
        setProgressDialog(new ARCProgressDialog(activity));
        getProgressDialog().show();
    }

    @NotNull
    public final ARCProgressDialog getProgressDialog() {
        return this.progressDialog;
    }

    public final void setProgressDialog(@NotNull ARCProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @NotNull
    public final Activity getActivity() {
        return this.activity;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
