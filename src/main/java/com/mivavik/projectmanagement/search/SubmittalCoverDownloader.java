/*
 * Downloads a submittal's cover-page PDF and opens it when the job finishes. onDownloadClick looks
 * up the merge records for a SubmittalMasterSearch and marks the first one for a download with
 * cover. It then checks the network and free memory, shows a horizontal progress dialog and starts
 * FrameworkUtil.downloadAsync on a background AsyncTask. The job reports back through
 * onProgressJobsStatus, which moves the dialog, and onResult, which closes it, renames the file
 * and opens it. onResult reads the submittal and merge list saved by onDownloadClick, so it relies
 * on that method having run first.
 */
package com.mivavik.projectmanagement.search;

import network.NetworkMonitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mivavik.businessobject.models.SubmittalAttachmentMerges;
import com.mivavik.businessobject.models.searchmodels.SubmittalMasterSearch;
import com.mivavik.framework.job.ArcJobAsyncTask;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.FileOpen;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.R;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * The same instance is handed to FrameworkUtil.downloadAsync twice, once as the job callback and
 * once as the intermediate call, so progress and the final result both arrive here.
 */
public class SubmittalCoverDownloader implements AttachmentDownloadListener, JobCallBack<DownloadInfo>,
        InterMidiateCall<DownloadInfo> {
    /**
     * Used to build the progress dialog, show toasts and snackbars, and open the finished file.
     */
    private Activity activity;
    /**
     * Set on each download click; only the first element is marked, downloaded and used for the
     * file name.
     */
    private List<SubmittalAttachmentMerges> submittalAttachmentMergesCoverPage;
    private SubmittalMasterSearch submittalMasterSearch;
    private ProgressDialog fileDownloadProgressDialog;
    /**
     * Assigned on the background thread inside doInBackground, so it stays null until that step
     * has run; the dialog's Cancel button checks for this.
     */
    private ArcJobAsyncTask<DownloadInfo> mDownloadTask;

    public SubmittalCoverDownloader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Method is used to dismiss popup of download file Dialog
     */
    private void dismissFileDownloadProgressDialog() {
        try {
            if (null != fileDownloadProgressDialog) {
                // The isShowing check matters because both onProgressJobsStatus (at 100) and
                // onResult call this method for the same download.
                if (fileDownloadProgressDialog.isShowing()) {
                    fileDownloadProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to download the files from server
     */
    @SuppressLint("StaticFieldLeak")
    private void downloadAsyncTask(final Object submittalAttachment) {
        try {
            AsyncTask<Object, Object, Boolean> downloadAsyncTask = new AsyncTask<Object, Object, Boolean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Boolean doInBackground(Object... objects) {
                    // Only the first entry of the returned map is read. Its key is the job task
                    // kept for cancelling, and its value is a Boolean handed unchanged to
                    // onPostExecute, which does nothing with it.
                    Map.Entry<Object, Object> dataPair = FrameworkUtil.downloadAsync(submittalAttachment,
                            SubmittalCoverDownloader.this, SubmittalCoverDownloader.this).entrySet().iterator().next();
                    mDownloadTask = (ArcJobAsyncTask<DownloadInfo>) dataPair.getKey();
                    return (Boolean) dataPair.getValue();
                }

                @Override
                protected void onPostExecute(Boolean isActionAlreadyInQueue) {
                    super.onPostExecute(isActionAlreadyInQueue);
                }
            };
            downloadAsyncTask.execute(NetworkMonitor.getInstance().getExecutor());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method is used to initialise the progress dialog box
     */
    private void initProgressDialog() {
        try {
            fileDownloadProgressDialog = new ProgressDialog(activity);
            fileDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // With both cancel paths turned off, the negative Cancel button below is the only way
            // the user can close the dialog.
            fileDownloadProgressDialog.setCancelable(false);
            fileDownloadProgressDialog.setCanceledOnTouchOutside(false);
            fileDownloadProgressDialog.setProgress(0);
            // A maximum of 100 matches the job progress values, where 100 makes
            // onProgressJobsStatus dismiss the dialog.
            fileDownloadProgressDialog.setMax(100);
            fileDownloadProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // If the background step has not yet stored the job, mDownloadTask is
                            // still null and only the dialog is closed.
                            if (null != mDownloadTask) {
                                mDownloadTask.onCancelled();
                            }
                            dialog.dismiss();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadClick(Object object) {
        try {
            if (object instanceof SubmittalMasterSearch) {
                submittalMasterSearch = (SubmittalMasterSearch) object;
                submittalAttachmentMergesCoverPage = PunchRfiSubmittalUtils.getSubmittalAttachmentMergeBySubmittalAttachmentMegerID(submittalMasterSearch);
                if (submittalAttachmentMergesCoverPage != null) {
                    submittalAttachmentMergesCoverPage.get(0).setAttachmentDownloadType(
                            Enums.SubmittalDownloadType.DownloadPdfWithCover.getCode());
                    // The network is checked before memory, so an offline device gets the snackbar
                    // even when memory is low.
                    if (NetworkMonitor.isNetworkUsable()) {
                        if (FrameworkUtil.isFreeMemoryAvailable()) {
                            // A new dialog is built on every click, and the field is replaced so
                            // that later progress and result calls reach this download's dialog.
                            initProgressDialog();
                            fileDownloadProgressDialog.setMessage("Downloading submittal report...");
                            fileDownloadProgressDialog.show();
                            downloadAsyncTask(submittalAttachmentMergesCoverPage.get(0));
                        } else {
                            FrameworkUtil.setIsLowMemoryAlertShown(false);
                            FrameworkUtil.showLowMemoryAlert(activity);
                        }
                    } else {
                        ProjectsUtils.showSnackMessage(activity, activity.getResources().getString(R.string.network_not_available));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onProgressJobsStatus(DownloadInfo downloadInfo) {
        try {
            fileDownloadProgressDialog.setProgress(downloadInfo.getJobProgress());

            if (downloadInfo.getJobProgress() == 100) {
                dismissFileDownloadProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(DownloadInfo downloadInfo, int code) {
        try {
            dismissFileDownloadProgressDialog();
            if (downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
                File file = new File(downloadInfo.getJobFilePath());
                // Keeps the directory part of the downloaded path, for example "/a/b/job.tmp"
                // becomes "/a/b", so the renamed file stays in the same folder.
                String path = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf("/"));
                // For submittal number "S-12", name "Roof" and set number 2, the name becomes
                // "S-12_Roof_Cover2" followed by whatever getFileType returns.
                File newFile = new File(path + File.separator
                        + submittalMasterSearch.getSubmittalNumber() + "_" + submittalMasterSearch.getSubmittalName()
                        + "_Cover"
                        + submittalAttachmentMergesCoverPage.get(0).getSetNo()
                        + downloadInfo.getFileType());
                // The boolean result of renameTo is ignored; whether newFile exists afterwards
                // decides between opening it and showing the toast.
                file.renameTo(newFile);
                if (newFile.exists()) {
                    FileOpen.openFile(activity, newFile);
                } else {
                    Toast.makeText(activity, "Unable to open file.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "Unable to open file.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "Unable to open file.", Toast.LENGTH_SHORT).show();
        }
    }
}
