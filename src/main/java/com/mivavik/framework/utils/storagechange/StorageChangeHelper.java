package com.mivavik.framework.utils.storagechange;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.mivavik.framework.utils.FrameworkUtil;

/**
 * The StorageChangeHelper provides actions that needs to be performed before and
 * after media files are moved between external and internal storage.
 */
public class StorageChangeHelper {

    private Context context;
    private StorageChangeStatusListener storageChangeStatusListener;
    private ProgressDialog progressDialog;
    private static StorageChangeHelper storageChangeHelper;

    /**
     * Instantiates a new StorageChangeHelper
     * @param context The context used
     */
    public StorageChangeHelper(Context context) {
        // Each construction replaces the shared instance, so getInstance returns the most recently
        // created helper and stays null until one has been built.
        storageChangeHelper = this;
        this.context = context;
    }

    /**
     * Gets the Instance of StorageChangeHelper
     * @return {@link StorageChangeHelper}
     */
    public static StorageChangeHelper getInstance() {
        return storageChangeHelper;
    }

    /**
     * Ends the moving process by hiding any existing dialogs and initiating the callback.
     */
    public void endMoveProcess() {
        removeProgressDialog();
        int previousStorage = ProfileSettingsUtil.getStoragePreferenceOfUser();

        // The storage codes alternate between 1 and 2; any stored value other than 2 reports 2 as
        // the new storage, matching the destination chosen in startMoveProcess.
        int currentStorage = previousStorage == 2 ? 1 : 2;
        // Requires startMoveProcess to have run first, since the listener is only assigned there;
        // otherwise this call throws a NullPointerException.
        storageChangeStatusListener.onMoveComplete(currentStorage);
    }

    /**
     * Removes the progress dialog if one is currently been displayed.
     */
    public void removeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // hide() keeps the dialog object, so a later isShowing check is false and further
            // progress updates are ignored until a new dialog is shown.
            progressDialog.hide();
        }
    }

    /**
     * Sends the error.
     *
     * @param message the message
     */
    public void sendError(String message) {
        removeProgressDialog();
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        // On failure the listener receives the unchanged preference, so callers treat the stored
        // storage as still current.
        storageChangeStatusListener.onMoveComplete(ProfileSettingsUtil.getStoragePreferenceOfUser());
    }

    /**
     * Creates a progress dialog that will be used to track the progress of media data transfer.
     * @param totalSize The maximum size of the items to be moved
     * @return {@link ProgressDialog}
     */
    public ProgressDialog showMoveStatusDialog(int totalSize) {
        // A new dialog replaces the field on every call; any earlier dialog is no longer reachable
        // through this helper.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgress(0);
        progressDialog.setMax(totalSize);
        // Not cancelable by back press or outside touch, so the user cannot dismiss the dialog
        // while files are being copied.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Copying Source Files");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Starts the deletion of the source files in the source storage folder.
     */
    public void startDeletionProcess() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setTitle("Deleting Source Files");
            // Switches to an indeterminate bar because the deletion phase reports no byte or file
            // progress.
            progressDialog.setIndeterminate(true);
        }
    }

    /**
     * The callback that initiates the actual movement of data between the currently selected storage
     * folder and the next storage folder. The method issues a move command to {@link MoveDataService}
     * class to perform the actual operation.
     *
     * @param storageChangeStatusListener The {@link StorageChangeStatusListener} interface
     */
    public void startMoveProcess(StorageChangeStatusListener storageChangeStatusListener) {
        this.storageChangeStatusListener = storageChangeStatusListener;
        int previousStorage = ProfileSettingsUtil.getStoragePreferenceOfUser();

        // The source is the base directory for the current preference; the destination is the
        // directory for the other storage code, 1 when the preference is 2 and 2 otherwise.
        String sourceFolder = FrameworkUtil.getBaseDirectory(true).getAbsolutePath();

        String destinationFolder = (previousStorage == ProfileSettingsUtil.STORAGE_EXTERNAL
                ? FrameworkUtil.getBaseDirectory(ProfileSettingsUtil.STORAGE_INTERNAL, true)
                : FrameworkUtil.getBaseDirectory(ProfileSettingsUtil.STORAGE_EXTERNAL, true)).getAbsolutePath();

        // The Handler binds to the calling thread's looper, so this method must be called from a
        // thread that has one, normally the main thread.
        Handler handler = new Handler();
        MoveStatusReceiver receiver = new MoveStatusReceiver(handler, context);

        MoveDataService.startMoveService(context, sourceFolder, destinationFolder, previousStorage,
                                         receiver);

    }

    /**
     * Sets the current progress of the progress dialog
     * @param progress The progress that needs to be set in the dialog
     */
    public void updateProgess(int progress) {
        if (progressDialog != null && progressDialog.isShowing()) {
            // The dialog only exposes incremental updates, so the delta from the current value is
            // applied; for example a current value of 30 and a target of 45 increments by 15, and
            // a smaller target gives a negative step.
            int incrementBy = progress - progressDialog.getProgress();
            progressDialog.incrementProgressBy(incrementBy);
        }
    }

}
