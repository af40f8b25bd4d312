/*
 * Downloads one metadata file over HTTP as a pool task and reports the outcome through
 * ZipUnzipProcessInterface. The entry point is processing, which checks the network before
 * anything else. downloadFile then stores the operation as IN_PROCESS, connects, and on HTTP 200
 * hands the open connection to initiateFileDownload, which streams the body to disk. Each failure
 * the code catches is reported as FAILED, and a saved file is reported as DOWNLOAD_COMPLETED.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload

import com.mivavik.businessobject.models.MetaOperation
import com.mivavik.framework.logger.ARCLoggerFile
import com.mivavik.framework.utils.FrameworkUtil
import com.mivavik.projectmanagement.metadatasyncmanager.metadataqmgr.MetadataDbManager
import com.mivavik.projectmanagement.metadatasyncmanager.modulemetaInfo.Module
import com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.basetask.BasePriorityTask

import android.util.Log

import trace.DownloadTrace

import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date

class ZipDownloadProcess constructor(private val zipUnzipProcessInterface: ZipUnzipProcessInterface,
                                     val metaOperation: MetaOperation): BasePriorityTask(){

    private fun downloadFile() {

        // The status is stored before any network work, so the table shows IN_PROCESS while the
        // connection is still being made.
        metaOperation.status = MetaDownloadStatusEnum.IN_PROCESS.code
        MetadataDbManager().insertDataInMetaOperationTable(metaOperation)

        val urlStr = metaOperation.downloadUrl
        val url = URL(urlStr)

        // The trace gathers timing and response details and is written out at the end of this
        // method only when the click count is 3.
        val downloadTrace = DownloadTrace()
        val startTime = System.currentTimeMillis()
        downloadTrace.setDateTime(Date().toString())
        downloadTrace.setStartTime(startTime)
        downloadTrace.setUrl(urlStr)

        val urlConnection: HttpURLConnection
        try {
            urlConnection = url.openConnection() as HttpURLConnection
            // Connecting and reading each time out after 60 s.
            urlConnection.connectTimeout = 60000
            urlConnection.readTimeout = 60000
            urlConnection.addRequestProperty("Connection","keep-alive")
            urlConnection.connect()

            // Measured from just before opening the connection to the end of connect; a start at
            // 1000 ms and an end at 1250 ms gives 250.
            downloadTrace.setResponseTime(System.currentTimeMillis() - startTime)
            downloadTrace.setResponseCode(urlConnection.responseCode.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
            // A connection failure reports FAILED and returns before the trace is logged.
            zipUnzipProcessInterface.zipUnzipProcess(metaOperation, MetaDownloadStatusEnum.FAILED)
            return
        }

        Log.i("Module->${Module.getModuleFromCode(metaOperation.moduleType).name } Status->","" + urlConnection.responseCode)

        if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
            initiateFileDownload(
                urlConnection,
                metaOperation
            )
        } else {
            zipUnzipProcessInterface.zipUnzipProcess(metaOperation, MetaDownloadStatusEnum.FAILED)

            // Drain the error body; its text is not used
            urlConnection.errorStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        }

        // Reached after both the non-200 path and initiateFileDownload, so the message is recorded
        // whether or not the body was saved.
        downloadTrace.setResponseMessage(urlConnection.responseMessage)

        if (FrameworkUtil.getClickCount() == 3L) {
            ARCLoggerFile.writeLog(downloadTrace)
        }
    }

    private fun initiateFileDownload(urlConnection: HttpURLConnection, metaOperation: MetaOperation) {
        try {
            // With path /data/meta, name forms and extension zip, this gives /data/meta/forms.zip.
            val fileName = metaOperation.originalFileName + "." + metaOperation.originalExtension
            val localFileName = metaOperation.fileDownloadPath + File.separator + fileName

            val file = File(localFileName)
            // A name such as ../other resolves outside the folder; the SecurityException is caught
            // below and reported as FAILED before anything is written.
            if (!isInsideFolder(File(metaOperation.fileDownloadPath + File.separator), file)) {
                throw SecurityException("Download file name leaves the download folder: $fileName")
            }
            // Any earlier copy is removed before the new body is streamed.
            if (file.exists()) {
                file.delete()
            }

            val inputStream = urlConnection.inputStream
            val outputStream = FileOutputStream(localFileName)

            // Write in 4KB chunks
            val data = ByteArray(STREAM_SIZE)

            // Copies until read returns -1; a read may fill less than the 4096-byte buffer, so
            // only count bytes are written each time.
            var count = inputStream.read(data)
            while (count != -1) {
                outputStream.write(data, 0, count)
                count = inputStream.read(data)
            }

            outputStream.flush()
            outputStream.close()
            inputStream.close()
            urlConnection.disconnect()
            Log.v("META_STATUS", Module.getModuleFromCode(metaOperation.moduleType).toString() + "download success")

            // Reported only after the file is flushed and closed and the connection is released.
            zipUnzipProcessInterface.zipUnzipProcess(metaOperation, MetaDownloadStatusEnum.DOWNLOAD_COMPLETED)

            Log.d(
                "TRACKER",
                "initiateFileDownload " + File(localFileName).exists()
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from naming, streaming or writing the file ends here as FAILED.
            zipUnzipProcessInterface.zipUnzipProcess(metaOperation, MetaDownloadStatusEnum.FAILED)
        }
    }

    private fun isInsideFolder(folder: File, file: File): Boolean {
        // A trailing separator is added so that /data/meta does not accept /data/metadata/x, whose
        // path also starts with /data/meta.
        val folderPath = folder.canonicalPath.let { if (it.endsWith(File.separator)) it else it + File.separator }
        return file.canonicalPath.startsWith(folderPath)
    }

    override fun processing() {
        if (network.NetworkMonitor.isNetworkUsable()){
            downloadFile()
        } else{
            // Without a usable network, the task waits 3 s on its worker thread and then reports
            // FAILED.
            Thread.sleep(3000)
            zipUnzipProcessInterface.zipUnzipProcess(metaOperation, MetaDownloadStatusEnum.FAILED)
        }

    }

    companion object {

        private const val STREAM_SIZE = 4096
    }
}
