/*
 * Fetches a project's detail in the background and, on success, saves its system folders and any
 * product permissions locally, then starts a metadata download of the latest documents. It shows
 * no progress dialog and sends no failure broadcast. A non-200 custom error deletes the local
 * project row and tells the adapter to drop the row at position. Any other failure only shows a
 * toast.
 */
package com.mivavik.skysite.activity.services;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.ProductPermission;
import com.mivavik.businessobject.models.SkysiteProjectSelective;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.dataSyncer.FolderFileSyncer;
import com.mivavik.skysite.activity.listeners.NotifyAdapterForDeletedProject;
import com.mivavik.skysite.activity.utils.Utils;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ProjectDetailForLDAsync extends AsyncTask<Void, Void, ServerResponse> {

    @NotNull
    private final Activity activity;
    private final int position;
    @NotNull
    private SkysiteProjects skysiteProjects;
    /**
     * Used for the request URL, the delete key and the metadata download. The saved folders and
     * permissions take their id from skysiteProjects instead.
     */
    private final long pinProjectId;
    @NotNull
    private final NotifyAdapterForDeletedProject notifyAdapterCallback;

    public ProjectDetailForLDAsync(@NotNull Activity activity, int position, @NotNull SkysiteProjects skysiteProjects, long pinProjectId, @NotNull NotifyAdapterForDeletedProject notifyAdapterCallback) {
        this.activity = activity;
        this.position = position;
        this.skysiteProjects = skysiteProjects;
        this.pinProjectId = pinProjectId;
        this.notifyAdapterCallback = notifyAdapterCallback;
    }

    @Override
    protected ServerResponse doInBackground(Void... params) {
        return this.fetchOnlineProjectDetail();
    }

    /**
     * Builds the same request as the sync task: a token from the private preferences file, fixed
     * module and content-type headers, and empty JSON bodies.
     */
    private final ServerResponse fetchOnlineProjectDetail() {
        HashMap<String, String> header = new HashMap();
        String tokenKey = Utils.getParam("Tokenkey", "UserDtsPrefFile", Context.MODE_PRIVATE);
        header.put("Tokenkey", tokenKey);
        header.put("ModuleKeyRequest", "PWP");
        header.put("Content-Type", "application/json");
        return NetworkOperation.getInstance(this.activity).networkCommunication(WebApi.getInstance().getProjectDetailUrl(this.pinProjectId), header, new JSONObject(), new JSONArray(), false, false);
    }

    protected void onPostExecute(@NotNull ServerResponse serverResponse) {
        try {
            super.onPostExecute(serverResponse);
            if (serverResponse != null && !serverResponse.isError()) {
                // A non-200 custom error removes the project locally: the server message is shown,
                // the matching SkysiteProjects row is deleted, and the adapter is told which id
                // and row to drop.
                if (serverResponse.getCustError() != null && serverResponse.getCustError().getmHttpStatusCode() != 200) {
                    Toast.makeText(activity, serverResponse.getCustError().getmCustomErrorMsg(), Toast.LENGTH_LONG).show();
                    DbUtils.getInstance().getDBInstance().delete(SkysiteProjects.class.getSimpleName(), "PINProjectID=?", new String[]{String.valueOf(pinProjectId)});
                    notifyAdapterCallback.onProjectDelete(pinProjectId,position);
                }else{
                    Type typeCreate = new TypeToken<SkysiteProjectSelective>() {
                    }.getType();
                    // Parses the body from the file that the network layer streamed it to.
                    SkysiteProjectSelective skysiteProjectSelective = (SkysiteProjectSelective) ProjectsUtils.getGsonInstance().fromJson(new InputStreamReader(new FileInputStream(serverResponse.getServerResponseStr().getNetworkStreamFilePath())), typeCreate);

                    // Each system folder is given skysiteProjects' PINProjectID before the whole
                    // list is saved for the current user.
                    for (FolderSkysite folderSkysite : skysiteProjectSelective.getSystemFolders()) {
                        folderSkysite.setPINProjectID(skysiteProjects.getPINProjectID());

                    }
                    FolderFileSyncer.saveFolderDataSkysite(FrameworkUtil.getUserId(), skysiteProjectSelective.getSystemFolders(), 0L);
                    ProductPermission productPermissions = skysiteProjectSelective.getProductPermissions();
                    // Permissions may be absent from the reply. When present, they are parsed for
                    // this user and project, then saved.
                    if (productPermissions != null) {
                        FolderFileSyncer.saveProductPermission(FolderFileSyncer.parseProductPermission(FrameworkUtil.getUserId(), skysiteProjects.getPINProjectID(), productPermissions));
                    }
                    // Started last, after the folder and permission writes above have returned.
                    MetadataDownloaderService.startDownloadLatestDocumentInfoSkysite(activity, pinProjectId, FrameworkUtil.getUserId(), 2000, 1, Enums.MetadataDownloadOptions.DOWNLOAD_LATEST_DOCUMENT);
                }

            } else {
                String error = serverResponse != null && serverResponse.getCustError() != null ? serverResponse.getCustError().getmCustomErrorMsg() : null;
                // Only a null message is replaced. An empty custom message is shown as is, and a
                // null response also lands here with the fallback text.
                if (error == null) {
                    error = "Something went wrong";
                }

                Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
            }
        } catch (Throwable thrown) {
            // Exceptions from the file open, parsing or the database are rethrown unchanged on the
            // UI thread, including the checked FileNotFoundException.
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

    /**
     * Adds nothing beyond the base call, because this task shows no dialog.
     */
    protected void onPreExecute() {
        super.onPreExecute();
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
