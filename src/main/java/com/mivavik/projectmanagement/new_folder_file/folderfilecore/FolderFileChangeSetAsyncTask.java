/*
 * Downloads project settings on a background thread behind a progress dialog, then either starts a
 * changeset fetch or reports a failed one. onPreExecute creates and shows the dialog,
 * doInBackground calls onDownloadProjectSetting, and onPostExecute dismisses the dialog before
 * branching. On success the same callback is handed to onCallArcBaseAsyncTask, so its result then
 * comes from that call; otherwise it is called here directly with the Changeset module code.
 */
package com.mivavik.projectmanagement.new_folder_file.folderfilecore;

import android.content.Context;
import android.os.AsyncTask;

import com.mivavik.framework.async.Callback;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.projectmanagement.new_folder_file.FolderFileActivityInterface;

import java.util.Collections;
import java.util.HashMap;

public class FolderFileChangeSetAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private Context context;
    private FolderFileActivityInterface folderFileActivityInterface;
    private Callback callback;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it is null until the task has
     * been executed.
     */
    private ARCProgressDialog arcProgressDialog;

    public FolderFileChangeSetAsyncTask(Context context, FolderFileActivityInterface folderFileActivityInterface, Callback callback) {
        this.context = context;
        this.folderFileActivityInterface = folderFileActivityInterface;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        arcProgressDialog = new ARCProgressDialog(context);
        arcProgressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return this.folderFileActivityInterface.onDownloadProjectSetting(context);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        arcProgressDialog.dismiss();
        // When the download fails or no projects are returned, the callback gets a failed
        // changeset result.
        if (success && this.folderFileActivityInterface.onGetSkysiteProjects() != null) {
            callChangeset(context);
        } else {
            callback.onResult(Collections.singletonList(new TaskResult(Enums.TaskType.FETCH_CHANGESET)), Enums.ProjectModuleType.Changeset.getCode());
        }
    }

    /**
     * Builds a three-entry value map keyed 1 to 3, holding the stored PINProjectID preference and
     * two fixed numbers, and passes it with an empty second map and the Changeset module code.
     */
    public void callChangeset(Context contexts) {
        HashMap<Object, Object> valueMap = new HashMap<>();
        valueMap.put(1, FrameworkUtil.getPrefLong("PINProjectID", contexts));
        valueMap.put(2, 31);
        valueMap.put(3, 1);
        this.folderFileActivityInterface.onCallArcBaseAsyncTask(TaskResult.class, this.callback,
                new HashMap<Object, Object>(), Enums.ProjectModuleType.Changeset.getCode(), valueMap);
    }
}
