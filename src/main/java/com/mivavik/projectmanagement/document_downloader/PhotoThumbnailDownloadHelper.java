/*
 * Keeps a photo's thumbnail, cloud icon and progress bar in step with the photo's sync status, and
 * downloads the photo when a thumbnail that is not local is tapped. Status 0 or 5 shows the cloud
 * icon, 1 shows the loader, and 2 makes a tap open the photo through the ThumbnailClickListener.
 * Downloads run in a DemandDownloadAsyncTask, which sets status 1 before the download and 0 on
 * failure through setStatus; the job result arrives in onResult.
 */
package com.mivavik.projectmanagement.document_downloader;

import network.NetworkMonitor;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.GlideApp;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Unlike the document helper, it has no password check, broadcast receiver or status listener.
 */
public class PhotoThumbnailDownloadHelper implements ThumbnailDownloadHelper {
    private Activity mActivity;
    private ImageView thumbnailView;
    private ImageView cloudView;
    private ProgressBar loaderView;
    private SkysitePhoto skysitePhoto;
    private ThumbnailClickListener clickListener;
    private Object additionalInfo;
    private int thumbSize;
    private int currentSyncStatus;

    /**
     * views must hold the thumbnail ImageView, the cloud ImageView and the ProgressBar, in that
     * order.
     */
    public PhotoThumbnailDownloadHelper(Activity activity, SkysitePhoto skysitePhoto, View[] views, int thumbSize,
                                        ThumbnailClickListener clickListener, Object addtionalInfo) {
        this.mActivity = activity;
        this.skysitePhoto = skysitePhoto;
        thumbnailView = (ImageView) views[0];
        cloudView = (ImageView) views[1];
        loaderView = (ProgressBar) views[2];
        this.clickListener = clickListener;
        this.additionalInfo = addtionalInfo;
        this.thumbSize = thumbSize;
        init();
    }

    /**
     * Stops with a message when the photo is not in the local database (the message names a
     * partial share when the project has one) or when the network is down; otherwise starts the
     * background download.
     */
    private void downloadFromAsyncTask() {

        if (com.mivavik.projectmanagement.Utils.isPhotoNotInDB(skysitePhoto.getPWPProjectAlbumImageID().intValue(), skysitePhoto.getPINProjectID().intValue())) {
            if (PermissionManager.getInstance().isPartialShare(skysitePhoto.getPINProjectID().intValue())) {
                com.mivavik.projectmanagement.Utils.showMessage(R.string.partial_shared_message_photo);
            } else {
                com.mivavik.projectmanagement.Utils.showMessageToTakeChangeSet();
            }
            return;
        }
        if (NetworkMonitor.isNetworkUsable())
            new DemandDownloadAsyncTask(skysitePhoto, this).executeOnExecutor(NetworkMonitor.getInstance().getExecutor());
        else
            com.mivavik.projectmanagement.Utils.showMessage(mActivity.getString(R.string.network_not_available));
    }

    private void init() {
        // The thumbnail file is the original file name plus ".png", looked up by project ID, so a
        // photo named IMG_7 is loaded from IMG_7.png.
        File path = FrameworkUtil.getThumbnailPath(skysitePhoto.getOriginalFileName() + ".png",
                String.valueOf(skysitePhoto.getPINProjectID()));
        // A missing or unreadable file falls back to the generic image icon.
        GlideApp.with(mActivity).load(path).override(thumbSize).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.drawable.ic_image_thumbnail).into(thumbnailView);

        currentSyncStatus = skysitePhoto.getIsSynced();
        // The views are set 50 ms later, on the Handler of the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setThumbnailClickOnStatus();
            }
        }, 50);
    }

    /**
     * Status 100 is not handled here, unlike in the document helper, so it and any other unlisted
     * value leave the views and the click listener unchanged.
     */
    private void setThumbnailClickOnStatus() {
        switch (currentSyncStatus) {
            // not available locally: show the cloud icon
            case 0:
            case 5:
                cloudView.setVisibility(View.VISIBLE);
                loaderView.setVisibility(View.GONE);
                thumbnailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadFromAsyncTask();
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
                        clickListener.onThumbnailClick(mActivity, skysitePhoto, thumbnailView, additionalInfo);
                    }
                });
                break;
        }
    }

    /**
     * Same update as in the document helper, keyed by PWPProjectAlbumImageID and PWUserID. On any
     * exception, both fields go back to the IsSynced value read first and false is returned.
     */
    private boolean updateDocumentStatusInDB(int status) {
        int oldStatus = skysitePhoto.getIsSynced();
        HashMap<String, Object> mHashMapConditions = new HashMap<String, Object>();
        mHashMapConditions.put("PWPProjectAlbumImageID", skysitePhoto.getPWPProjectAlbumImageID());
        mHashMapConditions.put("PWUserID", skysitePhoto.getPWUserID());
        ArrayList<String> mArrayListSelectedValues = new ArrayList<String>();
        mArrayListSelectedValues.add("IsSynced");
        mArrayListSelectedValues.add("InProcess");
        String mStrUpdateQuery = SQLOperationDataField.generateUpdateSQLString(SkysitePhoto.class, null,
                mHashMapConditions, mArrayListSelectedValues);
        try {
            skysitePhoto.setIsSynced(status);
            skysitePhoto.setInProcess(status);
            SQLOperationDataField.updateFromSQLString(mStrUpdateQuery, skysitePhoto, null, mHashMapConditions,
                    mArrayListSelectedValues);
        } catch (Exception exception) {
            skysitePhoto.setIsSynced(oldStatus);
            skysitePhoto.setInProcess(oldStatus);
            return false;
        }
        return true;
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
            skysitePhoto.setIsSynced(0);
        }
        setThumbnailClickOnStatus();
    }

    @Override
    public void setStatus(int status) {
        if (this.currentSyncStatus != status) {
            this.currentSyncStatus = status;
            setThumbnailClickOnStatus();
            updateDocumentStatusInDB(currentSyncStatus);
        }
    }
}
