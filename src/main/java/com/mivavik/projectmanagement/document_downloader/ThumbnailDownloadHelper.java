/*
 * Joins the framework job callbacks with setStatus, so DemandDownloadAsyncTask can drive any
 * thumbnail helper's status.
 */
package com.mivavik.projectmanagement.document_downloader;

import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;

public interface ThumbnailDownloadHelper extends JobCallBack<DownloadInfo>,
        InterMidiateCall<DownloadInfo> {

    void setStatus(int status);
}
