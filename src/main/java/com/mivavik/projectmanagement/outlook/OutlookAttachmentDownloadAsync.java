/*
 * Downloads one Outlook attachment off the main thread through FrameworkUtil.downloadAsync and
 * relays its progress to the adapter. The caller sets the attachment, adapter and callback before
 * executing. doInBackground passes the callback, and this task as the progress receiver, to
 * downloadAsync. Progress reported through onProgressJobsStatus is republished with
 * publishProgress so that updateAttachmentView runs on the UI thread. A false result makes
 * onPostExecute build an error result and hand it to the adapter's onResult, which clears the row.
 */
package com.mivavik.projectmanagement.outlook;

import android.os.AsyncTask;

import com.mivavik.businessobject.models.outlook.OutlookAttachment;
import com.mivavik.framework.job.ArcJobAsyncTask;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * This class will download Attachment
 */
public class OutlookAttachmentDownloadAsync extends AsyncTask<Object,DownloadInfo,Boolean> implements InterMidiateCall<DownloadInfo> {

    public OutlookAttachmentDownloadAsync outlookAttachmentDownloadAsync;
    Object obj;
    JobCallBack<DownloadInfo> callback;
    /**
     * Job task returned by downloadAsync, stored only when it reports success.
     */
    ArcJobAsyncTask arcJobAsyncTask;
    private OutlookAttachmentAdapter outlookAttachmentAdapter;

    public void cancelAsync() {
        this.cancel(true);
    }

    /**
     * Returns the stored instance if one is set, otherwise a new task.
     */
    public OutlookAttachmentDownloadAsync getInstance() {

        if (outlookAttachmentDownloadAsync != null) {
            return outlookAttachmentDownloadAsync;
        }
        else {
            return new OutlookAttachmentDownloadAsync();
        }

    }

    public ArcJobAsyncTask getArcJobAsyncTask() {
        return arcJobAsyncTask;
    }

    public void setArcJobAsyncTask(ArcJobAsyncTask arcJobAsyncTask) {
        this.arcJobAsyncTask = arcJobAsyncTask;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public JobCallBack<DownloadInfo> getCallback() {
        return callback;
    }

    public void setCallback(JobCallBack<DownloadInfo> callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Object[] objects) {

        // Anything other than an OutlookAttachment returns false, which leads to the error path.
        if (this.obj instanceof OutlookAttachment) {
            HashMap<Object, Object> params = FrameworkUtil.downloadAsync(this.obj, callback,this);

            // Only the first map entry is read; success needs a non-null task as key and true as
            // value.
            if (params.entrySet().iterator().next().getKey() != null && (Boolean) params.entrySet().iterator().next().getValue()) {

                final Map.Entry<Object, Object> entry = params.entrySet().iterator().next();
                setArcJobAsyncTask(((ArcJobAsyncTask)entry.getKey()));
                return (Boolean) entry.getValue();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * (Not implemented)  before call in this async
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     *
     * @param downloadInfo response whenever they update the count of job
     */
    @Override
    protected void onProgressUpdate(DownloadInfo... downloadInfo) {
        super.onProgressUpdate(downloadInfo);

        // Without an adapter, progress is dropped.
        if(this.outlookAttachmentAdapter!=null)
        {
            this.outlookAttachmentAdapter.updateAttachmentView(downloadInfo[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // On success nothing happens here; completion is left to the callback given to
        // downloadAsync.
        if(!aBoolean)
        {
            invokeErrorDownload();
        }
    }
    private void invokeErrorDownload() {

        OutlookAttachment document = (OutlookAttachment) this.obj;
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setJobProgress(100);
        downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
        // Uses the original file name because that is what the adapter matches rows and in-flight
        // entries against.
        downloadInfo.setFileName(document.getOriginalFileName());
        if(this.outlookAttachmentAdapter!=null)
            this.outlookAttachmentAdapter.onResult(downloadInfo,this.outlookAttachmentAdapter.OUTLOOK_ATTACHMENT_DOWNLOAD_REQUEST);


    }

    public void setOutlookAttachmentAdapter(OutlookAttachmentAdapter outlookAttachmentAdapter) {
        this.outlookAttachmentAdapter = outlookAttachmentAdapter;
    }

    /**
     * This method will be received from the function which is being executed in background
     */
    @Override
    public void onProgressJobsStatus(DownloadInfo downloadInfo) {
        // Called from the background work; publishProgress delivers the value to onProgressUpdate
        // on the UI thread.
        publishProgress(downloadInfo);
    }
}
