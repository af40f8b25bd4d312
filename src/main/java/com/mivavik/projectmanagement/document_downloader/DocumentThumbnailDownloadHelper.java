/*
 * Keeps a document's thumbnail, cloud icon and progress bar in step with the document's sync
 * status, and starts on-demand downloads when the thumbnail is tapped. Status 0, 5 or 100 shows
 * the cloud icon, 1 shows the loader, and 2 makes a tap open the document through the
 * ThumbnailClickListener. A tap first checks that the revision is stored locally, that the network
 * is usable and, when needed, the password through PasswordStatusChecker, whose answer comes back
 * in onDone before the document is queued. Progress then arrives by local broadcast while the
 * thumbnail view is attached, and job results arrive through onResult; setStatus also writes the
 * status to the database, setStatusWithoutDB does not.
 */
package com.mivavik.projectmanagement.document_downloader;

import network.NetworkMonitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.GlideApp;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.passwordapihandler.PasswordCheckCallback;
import com.mivavik.projectmanagement.passwordapihandler.PasswordStatusChecker;

import infolink.arc.com.arcuiutils.helpers.ExternalStorageFileHelper;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.util.Log;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Also acts as the PasswordStatusChecker callback, so password checks for this document report
 * back here.
 */
public class DocumentThumbnailDownloadHelper implements ThumbnailDownloadHelper, PasswordCheckCallback {
    private String TAG = DocumentThumbnailDownloadHelper.class.getSimpleName();
    private Activity mActivity;
    private ImageView thumbnailView;
    private ImageView cloudView;
    private ProgressBar loaderView;
    private DocumentSkysite currentDocument;
    private ThumbnailClickListener clickListener;
    private Object additionalInfo;
    private int thumbSize;
    /**
     * Status the views were last drawn for; setStatus and setStatusWithoutDB skip all work when
     * the new value equals it, so repeating a status causes no redraw, database write or listener
     * call.
     */
    private int currentSyncStatus;
    private BroadcastReceiver mFileDownloadReceiver;
    private DownloadStatusListener downloadStatusListener;
    private PasswordStatusChecker passwordStatusChecker;
    /**
     * Starts true; when false, tapping a thumbnail that is not local calls the click listener
     * instead of running the download checks.
     */
    private boolean downloadOnClick;
    private int defaultThumb;

    /**
     * Same as the full constructor, with R.drawable.ic_pdf as defaultThumb.
     */
    public DocumentThumbnailDownloadHelper(Activity activity, DocumentSkysite document, View[] views,
                                           int thumbSize, ThumbnailClickListener clickListener, Object addtionalInfo,
                                           DownloadStatusListener downloadStatusListener) {
        this(activity, document, views, thumbSize, clickListener, addtionalInfo, downloadStatusListener, R.drawable.ic_pdf);
    }

    /**
     * views must hold at least three entries in this order: the thumbnail ImageView, the cloud
     * ImageView and the ProgressBar; any other order fails at the casts.
     */
    public DocumentThumbnailDownloadHelper(Activity activity, DocumentSkysite document, View[] views,
                                           int thumbSize, ThumbnailClickListener clickListener, Object addtionalInfo,
                                           DownloadStatusListener downloadStatusListener, int defaultThumb) {
        mActivity = activity;
        currentDocument = document;
        thumbnailView = (ImageView) views[0];
        cloudView = (ImageView) views[1];
        loaderView = (ProgressBar) views[2];
        this.clickListener = clickListener;
        this.additionalInfo = addtionalInfo;
        this.thumbSize = thumbSize;
        this.downloadStatusListener = downloadStatusListener;
        passwordStatusChecker = new PasswordStatusChecker(mActivity, this);
        downloadOnClick = true;
        this.defaultThumb = defaultThumb;
        // init registers a broadcast receiver, so building a helper starts listening for download
        // progress at once, or when its thumbnail view is attached to a window.
        init();
    }

    /**
     * Queues the download, then marks IsSynced 1 on the in-memory document only and switches the
     * views to the loader; the database status is not written here.
     */
    private void addDocumentToDownloadQueue() {
        FrameworkUtil.queDocumentForDownload(currentDocument);
        currentDocument.setIsSynced(1);
        setStatusWithoutDB(currentDocument.getIsSynced());
    }

    /**
     * Checks run in this order, and each failure stops with a message: the revision must be in the
     * local database, the network must be usable, the password check must pass and free memory
     * must be available. When a password check is needed the method returns at once, and queuing
     * happens later in onDone.
     */
    private void checkForPasswordAndDownload() {
        if (com.mivavik.projectmanagement.Utils.isDocumentNotInDB(currentDocument.getDocumentRevisionID(), currentDocument.getPINProjectID())) {
            if (com.mivavik.projectmanagement.Utils.getProjectSyncType(currentDocument.getPINProjectID().longValue()) == 3) {
                // && binds tighter than ||, so this means the latest set, or IncludeInLatestSet
                // present and true; the null check keeps the Boolean from unboxing null.
                if (currentDocument.getIsLatestSet() == 1 || currentDocument.getIncludeInLatestSet() != null && currentDocument.getIncludeInLatestSet()) {
                    com.mivavik.projectmanagement.Utils.showMessageToTakeChangeSet();
                } else {
                    com.mivavik.projectmanagement.Utils.showMessage("Cannot view the document as the project is synced with latest document and it is not the latest file.");
                }
            } else if (PermissionManager.getInstance().isPartialShare(currentDocument.getPINProjectID())) {
                com.mivavik.projectmanagement.Utils.showMessage(R.string.partial_shared_message_document);
            } else {
                com.mivavik.projectmanagement.Utils.showMessageToTakeChangeSet();
            }
            return;
        }
        if (NetworkMonitor.isNetworkUsable()) {
            if (PasswordStatusChecker.requiredToCallPasswordApi(currentDocument)) {
                passwordStatusChecker.checkForFileStatus(currentDocument);
            } else {
                if (FrameworkUtil.isFreeMemoryAvailable())
                    addDocumentToDownloadQueue();
                else {
                    FrameworkUtil.setIsLowMemoryAlertShown(false);
                    FrameworkUtil.showLowMemoryAlert(mActivity);
                }
            }
        } else {
            com.mivavik.projectmanagement.Utils.showMessage(mActivity.getString(R.string.network_not_available));
        }
    }

    private void downloadFromAsyncTask() {
        new DemandDownloadAsyncTask(currentDocument, this).executeOnExecutor(NetworkMonitor.getInstance().getExecutor());
    }

    private void init() {
        // Removes every dot, so an extension ".pdf" becomes "pdf" for the icon lookup.
        String fileTypeName = currentDocument.getOriginalExtension().replace(".", "");
        int defaultResId = ExternalStorageFileHelper.getFileTypeIcon(fileTypeName);
        // viewer flag 3 marks a password protected PDF
        boolean isPasswordProtectedPDF = currentDocument.getViewerFlag() == 3;
        Object resId;
        if (isPasswordProtectedPDF)
            resId = R.drawable.ic_password_protected_pdf;
        else
            resId = FrameworkUtil.getDocumentThumbnailPath(currentDocument.getOriginalFileName(),
                    currentDocument.getPINProjectID());
        // resId is a drawable id for a protected PDF and a file path otherwise. On a load error
        // the protected PDF keeps its own icon and other files get the type icon. skipMemoryCache
        // makes Glide bypass its memory cache for this load.
        GlideApp.with(mActivity).load(resId).override(thumbSize).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(isPasswordProtectedPDF ? (Integer) resId : defaultResId).into(thumbnailView);

        currentSyncStatus = currentDocument.getIsSynced();
        // new Handler() binds to the calling thread's Looper, so init must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setThumbnailClickOnStatus();
            }
        }, 50);

        mFileDownloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    HashMap<String, Object> mapJobStatus = (HashMap<String, Object>) intent
                            .getSerializableExtra("MAPJOBPROGRESS");
                    // Broadcasts without a progress map are ignored.
                    if (mapJobStatus == null)
                        return;
                    // The JOBTYPE entry must be present and an Integer, or the unboxing fails.
                    int jobType = (int) mapJobStatus.get("JOBTYPE");
                    switch (jobType) {
                        // download job
                        case FrameworkConstants.JOBTYPE_FILE_DOWNLOAD: {
                            // A probe document carrying only the broadcast's revision ID and the
                            // current user ID is compared with currentDocument through equals. If
                            // the ID cannot be parsed, it stays unset and the error is logged.
                            DocumentSkysite document = new DocumentSkysite();
                            try {
                                document.setDocumentRevisionID(
                                        Long.parseLong(mapJobStatus.get("OBJECTID").toString()));
                            } catch (NumberFormatException ex) {
                                Log.e(TAG, "DocumentRevisionID:" + ex.getMessage());
                            }
                            document.setPWUserID(FrameworkUtil.getUserId());
                            if (document.equals(currentDocument)) {
                                // When the refresh flag is "true", JOBPROGRESS picks the status:
                                // 100 means done and sets IsSynced 2, while any other value, such
                                // as 40, sets IsSynced 100, which draws the cloud icon. Without
                                // the flag, the document is put back to 1 (the loader) unless it
                                // already is 1.
                                if (mapJobStatus.get("ProjectListRefresh").toString()
                                        .equalsIgnoreCase("true")) {
                                    int status = Integer.parseInt(mapJobStatus.get("JOBPROGRESS").toString());
                                    // At 100 percent the receiver unregisters itself, so no
                                    // further broadcasts update this thumbnail until its view is
                                    // attached again.
                                    if (status == 100) {
                                        LocalBroadcastManager.getInstance(mActivity)
                                                .unregisterReceiver(mFileDownloadReceiver);
                                        currentDocument.setIsSynced(2);
                                    } else {
                                        currentDocument.setIsSynced(100);
                                    }
                                } else if (currentDocument
                                        .getIsSynced() != 1) {
                                    currentDocument.setIsSynced(1);
                                }
                                // Updates the views and the listener only; broadcasts never touch
                                // the database row.
                                setStatusWithoutDB(currentDocument.getIsSynced());
                            }
                        }
                    }
                }
            }
        };
        // The receiver listens while the thumbnail view is attached to a window; a helper built
        // later for the same view takes its place.
        View.OnAttachStateChangeListener receiverLifetime = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                LocalBroadcastManager.getInstance(mActivity).registerReceiver(mFileDownloadReceiver,
                        new IntentFilter("InfolinkDownloadUploadReceiver"));
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mFileDownloadReceiver);
            }
        };
        // The view's tag keyed by R.id.thumbnail_download_receiver holds the listener of the
        // helper last built for this view. Calling its detach handler unregisters that helper's
        // receiver even though the view stays attached.
        View.OnAttachStateChangeListener previous = (View.OnAttachStateChangeListener) thumbnailView.getTag(R.id.thumbnail_download_receiver);
        if (previous != null) {
            previous.onViewDetachedFromWindow(thumbnailView);
            thumbnailView.removeOnAttachStateChangeListener(previous);
        }
        thumbnailView.setTag(R.id.thumbnail_download_receiver, receiverLifetime);
        thumbnailView.addOnAttachStateChangeListener(receiverLifetime);
        // A view that is already attached gets no attach callback, so the receiver is registered
        // here directly.
        if (thumbnailView.isAttachedToWindow())
            receiverLifetime.onViewAttachedToWindow(thumbnailView);
    }

    /**
     * The listener is optional; a null listener skips the call.
     */
    private void notifyStatusChange() {
        if (downloadStatusListener != null)
            downloadStatusListener.changeStatus(currentDocument);
    }

    /**
     * Statuses other than 0, 5, 100, 1 and 2 leave the views and the click listener as they were.
     * This method touches views, so it must run on the UI thread.
     */
    private void setThumbnailClickOnStatus() {
        switch (currentSyncStatus) {
            // not available locally: show the cloud icon
            case 0:
            case 5:
            case 100:
                cloudView.setVisibility(View.VISIBLE);
                loaderView.setVisibility(View.GONE);
                thumbnailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isDownloadOnClick())
                            checkForPasswordAndDownload();
                        else {
                            clickListener.onThumbnailClick(mActivity, currentDocument, thumbnailView, additionalInfo);
                        }
                    }
                });
                break;
            // downloading: show the loader
            case 1:
                loaderView.setVisibility(View.VISIBLE);
                cloudView.setVisibility(View.GONE);
                thumbnailView.setOnClickListener(null);
                break;
            // downloaded: open on click
            case 2:
                cloudView.setVisibility(View.GONE);
                loaderView.setVisibility(View.GONE);
                thumbnailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onThumbnailClick(mActivity, currentDocument, thumbnailView, additionalInfo);
                    }
                });
                break;
        }
    }

    /**
     * Writes IsSynced and InProcess, both set to status, to the row matching DocumentRevisionID
     * and PWUserID. The fields are set on currentDocument before the update, which receives the
     * document. On any exception, both fields are set back to the IsSynced value read at the start
     * and false is returned.
     */
    private boolean updateDocumentStatusInDB(int status) {
        int oldStatus = currentDocument.getIsSynced();
        HashMap<String, Object> mHashMapConditions = new HashMap<String, Object>();
        mHashMapConditions.put("DocumentRevisionID", currentDocument.getDocumentRevisionID());
        mHashMapConditions.put("PWUserID", currentDocument.getPWUserID());
        ArrayList<String> mArrayListSelectedValues = new ArrayList<String>();
        mArrayListSelectedValues.add("IsSynced");
        mArrayListSelectedValues.add("InProcess");
        String mStrUpdateQuery = SQLOperationDataField.generateUpdateSQLString(DocumentSkysite.class, null,
                mHashMapConditions, mArrayListSelectedValues);
        try {
            currentDocument.setIsSynced(status);
            currentDocument.setInProcess(status);
            SQLOperationDataField.updateFromSQLString(mStrUpdateQuery, currentDocument, null, mHashMapConditions,
                    mArrayListSelectedValues);
        } catch (Exception exception) {
            currentDocument.setIsSynced(oldStatus);
            currentDocument.setInProcess(oldStatus);
            return false;
        }
        return true;
    }

    public boolean isDownloadOnClick() {
        return downloadOnClick;
    }

    @Override
    public void onDone(DocumentSkysite document, boolean canDownloadFile) {
        if (canDownloadFile) {
            if (document.getVCStatus() == Enums.VCStatus.INPROCESS.getCode())
               Utils.showMessage("Password accepted. Your file will be available shortly.");
            addDocumentToDownloadQueue();

        }
    }

    @Override
    public void onProgressJobsStatus(DownloadInfo entityDownlaod) {

    }

    @Override
    public void onResult(DownloadInfo entityDownlaod, int status) {
        if (entityDownlaod.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
            currentSyncStatus = 2;
            updateDocumentStatusInDB(2);
        } else {
            currentSyncStatus = 0;
            currentDocument.setIsSynced(0);
        }
        notifyStatusChange();
        setThumbnailClickOnStatus();
    }

    @Override
    public void onSnackbarDismiss() {
        setStatus(0);
    }

    public void setDownloadOnClick(boolean downloadOnClick) {
        this.downloadOnClick = downloadOnClick;
    }

    @Override
    public void setStatus(int status) {
        if (this.currentSyncStatus != status) {
            this.currentSyncStatus = status;
            setThumbnailClickOnStatus();
            updateDocumentStatusInDB(currentSyncStatus);
            notifyStatusChange();
        }
    }

    /**
     * Used by the queue and broadcast paths; works like setStatus but leaves the database as it
     * is.
     */
    public void setStatusWithoutDB(int status) {
        if (this.currentSyncStatus != status) {
            this.currentSyncStatus = status;
            setThumbnailClickOnStatus();
            notifyStatusChange();
        }
    }

    /**
     * Told after status changes, with the document passed back.
     */
    public interface DownloadStatusListener {
        void changeStatus(DocumentSkysite currentDocument);
    }
}
