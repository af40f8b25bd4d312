/*
 * Callback that receives a newly created job object, such as DownloadInfo.
 */
package com.mivavik.framework.job;

public interface CreateJobCallBack<T> {
    void onCreateJOb(T obj);
}
