/*
 * Submits one ZipDownloadProcess per MetaOperation to the shared priority pool and relays each
 * task's outcome to the status interface given at construction. Each task calls back into
 * zipUnzipProcess from its worker thread.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload

import com.mivavik.businessobject.models.MetaOperation
import com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.executor.ExecutorProvider

import android.util.Log

/**
 * this is responsible to download the meta of different types
 * and to report whether each download is done
 * or failed
 */

class ZipDownloadManager(private val zipDownloadStatusInterface: ZipDownloadStatusInterface): ZipUnzipProcessInterface {

    fun beginDownloadProcess(metaOperationList: ArrayList<MetaOperation>, delay:Boolean=false){

        for (metaOperation in metaOperationList){
            if(delay)
                // With delay set, the caller's thread pauses 3 s before each submission, so three
                // operations take about 9 s to enqueue.
                Thread.sleep(3000)
            ExecutorProvider.INSTANCE.mPriorityThreadPool.submit(ZipDownloadProcess(this, metaOperation))
        }

    }

    override fun zipUnzipProcess(metaOperation: MetaOperation, downloadStatusEnum: MetaDownloadStatusEnum) {
        Log.d("TRACKER", "zipUnzipProcess ${downloadStatusEnum.name} ${metaOperation.moduleType}")

        // Any status other than DOWNLOAD_COMPLETED, such as IN_PROCESS, is passed on as FAILED.
        if(downloadStatusEnum == MetaDownloadStatusEnum.DOWNLOAD_COMPLETED)
            zipDownloadStatusInterface.metaDownloadStatus(metaOperation, MetaDownloadStatusEnum.DOWNLOAD_COMPLETED)
        else
            zipDownloadStatusInterface.metaDownloadStatus(metaOperation, MetaDownloadStatusEnum.FAILED)
    }
}
