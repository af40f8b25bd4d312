/*
 * Runs one on-demand download of a document or photo on a background executor and drives the
 * owning helper's status around it. onPreExecute sets status 1 on the UI thread. doInBackground
 * downloads through FrameworkUtil.downloadAsync only when the network is usable, and a false
 * result sets status 0 again in onPostExecute.
 */
package com.mivavik.projectmanagement.document_downloader;

import network.NetworkMonitor;

import android.os.AsyncTask;

import com.mivavik.framework.utils.FrameworkUtil;

import java.util.Map;

public class DemandDownloadAsyncTask extends AsyncTask<Object,Object,Boolean> {

    private Object objectToDownload;
    private ThumbnailDownloadHelper thumbnailDownloadHelper;

    public DemandDownloadAsyncTask(Object objectToDownload, ThumbnailDownloadHelper thumbnailDownloadHelper) {
        this.objectToDownload = objectToDownload;
        this.thumbnailDownloadHelper = thumbnailDownloadHelper;
    }

    @Override
    protected Boolean doInBackground(Object[] objects) {
        if (NetworkMonitor.isNetworkUsable()){
            Map mapDownload = com.mivavik.framework.utils.FrameworkUtil.downloadAsync(objectToDownload,
                    thumbnailDownloadHelper, thumbnailDownloadHelper);
            // The result is the Boolean value of the first entry that the returned map's iterator
            // yields.
            return (Boolean) ((Map.Entry) mapDownload.entrySet().iterator().next()).getValue();
        }else {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (!aBoolean){
            thumbnailDownloadHelper.setStatus(0);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        thumbnailDownloadHelper.setStatus(1);
    }
}
