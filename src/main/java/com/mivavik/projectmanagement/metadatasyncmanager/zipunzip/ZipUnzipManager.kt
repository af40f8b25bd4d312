/*
 * Turns a downloaded metadata operation into database rows and reports the result through
 * ZipDownloadStatusInterface. unzipProcessAndInitiateDBDataInsertion unzips on an IO coroutine. It
 * then calls readJsonFileAndInsertInTable, which walks the files under the operation's
 * fileDownloadPath and hands each one to readAndInsert. readAndInsert picks a save routine by
 * module type and returns, through a callback, a map from module label to operation ID and
 * success. The caller merges these maps into one. That merged map decides between SUCCESS, after
 * which the download folder is deleted, and DB_INSERTION_FAILED; unzip errors and uncaught
 * exceptions become FAILED.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.zipunzip

import com.mivavik.businessobject.models.AlbumImage
import com.mivavik.businessobject.models.FolderFileSkysite
import com.mivavik.businessobject.models.MetaOperation
import com.mivavik.businessobject.models.PunchData
import com.mivavik.businessobject.models.PunchMaster
import com.mivavik.businessobject.models.PunchTitleList
import com.mivavik.businessobject.models.RFIData
import com.mivavik.businessobject.models.RFIMaster
import com.mivavik.businessobject.models.SubmittalData
import com.mivavik.businessobject.models.SubmittalMaster
import com.mivavik.framework.utils.Enums
import com.mivavik.framework.utils.FrameworkUtil
import com.mivavik.framework.utils.GetProjectSyncDialogObjectSingleTone
import com.mivavik.framework.utils.ProjectSettingsUtils
import com.mivavik.projectmanagement.R
import com.mivavik.projectmanagement.dataSyncer.AlbumSyncer
import com.mivavik.projectmanagement.dataSyncer.FolderFileSyncer
import com.mivavik.projectmanagement.dataSyncer.PunchRFISubmittalSync
import com.mivavik.projectmanagement.metadatasyncmanager.metadataqmgr.MetaDataUtil
import com.mivavik.projectmanagement.metadatasyncmanager.metadatautil.getGsonInstance
import com.mivavik.projectmanagement.metadatasyncmanager.metadatautil.getInputStreamReaderFromFile
import com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload.MetaDownloadStatusEnum
import com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload.ZipDownloadStatusInterface
import com.mivavik.projectmanagement.metadatasyncmanager.modulemetaInfo.Module
import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.io.File

/*
 *  Implementation :
 *
 *  1. Unzip the metadata operation file
 *      - On unzip failure the status is reported as FAILED
 *
 *  2. Parse every extracted json file and insert its data into the tables of the module
 *      - Report SUCCESS and delete the metadata operation file when all insertions succeeded
 *      - Report DB_INSERTION_FAILED otherwise
 *
 * */
class ZipUnzipManager(var metaOperation: MetaOperation, private val zipDownloadStatusInterface: ZipDownloadStatusInterface) {

    /**
     * Opens a reader on the file and, if one is returned, parses it as the model for the module
     * type of the class's metaOperation and saves it. The result goes into the given map as label
     * to {metaOprID: success}, and that map is passed to insertStatus at the end. A null reader or
     * an unmatched module type leaves the map empty, so the file records nothing. Each branch
     * catches its save errors and records false instead of throwing.
     */
    private fun readAndInsert(file: File, map: HashMap<String, HashMap<Long, Boolean>>, insertStatus: (status: HashMap<String, HashMap<Long, Boolean>>) -> Unit) {
        // Starts false, so a branch records true only once its save has returned; this value is
        // also what gets logged below.
        var isSuccess = false

        file.absolutePath.getInputStreamReaderFromFile { it ->
            it?.let {
                var dataInsertionMap = HashMap<Long, Boolean>()
                // LD and FolderFile share one branch, and both record under the "FolderFile" key.
                if (metaOperation.moduleType == Module.LD.code || metaOperation.moduleType == Module.FolderFile.code) {
                    // Shows the localized "Save" text plus the module label on the sync dialog of
                    // the running activity before the save starts.
                    GetProjectSyncDialogObjectSingleTone.getInstance(FrameworkUtil.getRunningActivity()).dialog.progressString(FrameworkUtil.getRunningActivity().getString(R.string.Save) + " FolderFile")
                    try {
                        val ffSkySite =  getGsonInstance()?.fromJson(it, FolderFileSkysite::class.java)
                        val userId = FrameworkUtil.getUserId()
                        // The saver's own return value is the result, so a false from it counts as
                        // a failure just as an exception does.
                        isSuccess = FolderFileSyncer.saveFolderFile(ffSkySite, userId.toLong(), metaOperation.metaOprID)
                    }
                    catch (ex: Exception) {
                        isSuccess = false
                    }
                    dataInsertionMap[metaOperation.metaOprID] = isSuccess
                    map["FolderFile"] = dataInsertionMap
                }
                else if (metaOperation.moduleType == Module.Album.code) {
                    GetProjectSyncDialogObjectSingleTone.getInstance(FrameworkUtil.getRunningActivity()).dialog.progressString(FrameworkUtil.getRunningActivity().getString(R.string.Save) + " Album")
                    try {
                        val albumSyncer = AlbumSyncer()
                        val albumImage =  getGsonInstance()?.fromJson(it, AlbumImage::class.java)
                        // Album rows are tied to the operation's user, project and operation IDs;
                        // the return value of insertAlbumImage is the result.
                        isSuccess = albumSyncer.insertAlbumImage(albumImage, metaOperation.pwUserId, metaOperation.pinProjectId, metaOperation.metaOprID)
                    }
                    catch (ex: Exception) {
                        isSuccess = false
                    }
                    dataInsertionMap[metaOperation.metaOprID] = isSuccess
                    map["Album"] = dataInsertionMap
                }
                else if (metaOperation.moduleType == Module.Punch.code) {
                    GetProjectSyncDialogObjectSingleTone.getInstance(FrameworkUtil.getRunningActivity()).dialog.progressString(FrameworkUtil.getRunningActivity().getString(R.string.Save) + " Punch")
                    try {
                        // If parsing gives null, the cast of a null punchTitles to a non-null
                        // ArrayList on the next line throws, and the catch records false. After
                        // that line data is known to be non-null, so the later calls need no safe
                        // calls.
                        val data = getGsonInstance()?.fromJson(it, PunchData::class.java) as? PunchData
                        PunchRFISubmittalSync.insertOrReplacePunchTitleList(data?.punchTitles as ArrayList<PunchTitleList>, metaOperation.metaOprID)
                        PunchRFISubmittalSync.insertPunchMaster(data.punches as ArrayList<PunchMaster>, metaOperation.metaOprID)
                        // The sync date is stored only after both inserts have returned, so a
                        // throwing insert leaves the earlier sync context in place.
                        MetaDataUtil().updateSyncContext(data.responseSyncDate, Enums.ModuleType.PUNCH.code)
                        ProjectSettingsUtils.insertOrReplaceProjectSettingList(data.customAttributes)
                       // Success here means no step threw; none of the insert calls return a value
                       // that is checked.
                       isSuccess = true
                    }
                    catch (ex: Exception) {
                        ex.message?.let { msg -> Log.e("error",msg) }
                        isSuccess = false
                    }
                    dataInsertionMap[metaOperation.metaOprID] = isSuccess
                    map["Punch"] = dataInsertionMap
                }
                else if (metaOperation.moduleType == Module.RFI.code) {
                    GetProjectSyncDialogObjectSingleTone.getInstance(FrameworkUtil.getRunningActivity()).dialog.progressString(FrameworkUtil.getRunningActivity().getString(R.string.Save) + " RFI")
                    try {
                        val data = getGsonInstance()?.fromJson(it, RFIData::class.java) as? RFIData
                        // Because of the safe calls, a null parse result or a null RFI list skips
                        // the insert and still reaches isSuccess = true.
                        data?.getRFIs()?.let { it -> PunchRFISubmittalSync.insertRfiMaster(it as ArrayList<RFIMaster>, metaOperation.metaOprID) }
                        MetaDataUtil().updateSyncContext(data?.responseSyncDate, Enums.ModuleType.RFI.code)
                        ProjectSettingsUtils.insertOrReplaceProjectSettingList(data?.customAttributes)
                        isSuccess = true
                    }
                    catch (ex: Exception) {
                        isSuccess = false
                    }
                    dataInsertionMap[metaOperation.metaOprID] = isSuccess
                    map["RFI"] = dataInsertionMap
                }
                else if (metaOperation.moduleType == Module.Submittal.code) {
                    GetProjectSyncDialogObjectSingleTone.getInstance(FrameworkUtil.getRunningActivity()).dialog.progressString(FrameworkUtil.getRunningActivity().getString(R.string.Save) + " Submittal")
                    try {
                        val data = getGsonInstance()?.fromJson(it, SubmittalData::class.java) as? SubmittalData
                        // Submittals also receive the project ID as a string. A null list is
                        // skipped the same way as in the RFI branch.
                        data?.submittals?.let { it -> PunchRFISubmittalSync.insertSubmittalMaster(it as ArrayList<SubmittalMaster>, metaOperation.pinProjectId.toString(), metaOperation.metaOprID) }
                        MetaDataUtil().updateSyncContext(data?.responseSyncDate, Enums.ModuleType.SUBMITTAL.code)
                        ProjectSettingsUtils.insertOrReplaceProjectSettingList(data?.customAttributes)
                        isSuccess = true
                    }
                    catch (ex: Exception) {
                        isSuccess = false
                    }
                    dataInsertionMap[metaOperation.metaOprID] = isSuccess
                    map["Submittal"] = dataInsertionMap
                }
                else if (metaOperation.moduleType == Module.MarkUp.code) {
                    GetProjectSyncDialogObjectSingleTone.getInstance(FrameworkUtil.getRunningActivity()).dialog.progressString(FrameworkUtil.getRunningActivity().getString(R.string.Save) + " MarkUp")
                    try {
                        // The reader is not used here. The whole download path is passed instead,
                        // so this save runs once for every extracted file in the folder.
                        isSuccess = MetaDataUtil().saveAllAnnot(metaOperation.fileDownloadPath, metaOperation.metaOprID)
                    }
                    catch (ex: Exception) {
                        isSuccess = false
                    }
                    dataInsertionMap[metaOperation.metaOprID] = isSuccess
                    map["MarkUp"] = dataInsertionMap
                }
            }
        }
        Log.d("INSERT_STATUS", "${metaOperation.moduleType} : $isSuccess")
        // Called once per file with the map filled above, where the callback from
        // readJsonFileAndInsertInTable merges it.
        insertStatus(map)
    }

    /**
     * Processes every file under fileDownloadPath and reports one status for the operation. The
     * path and the reported status use the parameter, while readAndInsert reads module type and
     * IDs from the class's metaOperation. If the folder has no files, or no file records a result,
     * no failure is found, so SUCCESS is reported and the folder is deleted.
     */
    fun readJsonFileAndInsertInTable(metaOperation: MetaOperation) {
        val path: String = metaOperation.fileDownloadPath
        val fileList = FrameworkUtil.getFilesFromPath(path)

        val dataInsertionMap = HashMap<String, HashMap<Long, Boolean>>()
        // Each file reports into its own map, which the callback merges into one accumulator; a
        // failure recorded for an operation is kept even when a later file of it succeeds.
        var statusMap = dataInsertionMap
        fileList.forEach {
            readAndInsert(it, HashMap()) { insertStatus ->
                insertStatus.forEach { (module, results) ->
                    val merged = statusMap.getOrPut(module) { HashMap() }
                    // Results are ANDed per operation ID. For example, file A gives {Punch: {42:
                    // true}} and file B gives {Punch: {42: false}}; the merge stores false && true
                    // = false. A later true from file C stays false, because true && false =
                    // false.
                    results.forEach { (oprId, ok) -> merged[oprId] = ok && (merged[oprId] ?: true) }
                }
            }
        }

        val failedInsertionMap: MutableList<HashMap<Long, Boolean>> = arrayListOf()
        // Each module's map is checked as a whole, and a single false entry adds that module's map
        // to the failure list.
        statusMap.values.forEach { map ->
            if (map.containsValue(false)) {
                failedInsertionMap.add(map)
            }
        }
        Log.d("TRACKER", "Parse and Insert Status $failedInsertionMap")

        if (failedInsertionMap.isEmpty()) {
            zipDownloadStatusInterface.metaDownloadStatus(metaOperation, MetaDownloadStatusEnum.SUCCESS)
            // The folder is deleted only on this branch, after SUCCESS is reported, so files of a
            // failed insertion remain on disk.
            FrameworkUtil.deleteRecursive(File(path))
        }
        else {
            zipDownloadStatusInterface.metaDownloadStatus(metaOperation, MetaDownloadStatusEnum.DB_INSERTION_FAILED)
        }
    }

    /**
     * Returns at once, and the result arrives only through zipDownloadStatusInterface. The outer
     * launch only creates the supervised scope and starts the worker inside it.
     */
    fun unzipProcessAndInitiateDBDataInsertion() {
        // The exception handler cancels this job, which stops any other coroutine launched in the
        // scope built from it.
        val job = SupervisorJob()

        CoroutineScope(Dispatchers.IO).launch {

            val coroutineScope = CoroutineScope(Dispatchers.IO + job)
            // Catches the exception thrown below when unzipping fails, along with any exception
            // that escapes readJsonFileAndInsertInTable, then cancels the job and reports FAILED.
            val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->
                job.cancel()
                zipDownloadStatusInterface.metaDownloadStatus(metaOperation, MetaDownloadStatusEnum.FAILED)
            }

            coroutineScope.launch(coroutineExceptionHandler) {
                if (ZipUnzipper.unzipDocument(metaOperation)) {
                    readJsonFileAndInsertInTable(metaOperation)
                }
                else {
                    zipDownloadStatusInterface.metaDownloadStatus(metaOperation, MetaDownloadStatusEnum.FAILED)
                    // The throw passes control to the exception handler above, which cancels the
                    // job.
                    throw Exception(" File Unzip Exception. ")
                }
            }
        }
    }
}
