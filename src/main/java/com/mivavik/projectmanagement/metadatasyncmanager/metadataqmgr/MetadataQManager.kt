package com.mivavik.projectmanagement.metadatasyncmanager.metadataqmgr

import android.content.Context
import android.content.Intent

import com.mivavik.businessobject.models.MetaOperation
import com.mivavik.businessobject.models.ModuleOperation
import com.mivavik.framework.job.JobOperationSQL
import com.mivavik.framework.utils.Enums
import com.mivavik.projectmanagement.metadatasyncmanager.metadatautil.delay
import com.mivavik.projectmanagement.metadatasyncmanager.metadatautil.MetaDataConstants
import com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload.MetaDownloadStatusEnum
import com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload.ModuleStatusEnum
import com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload.ZipDownloadManager
import com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload.ZipDownloadStatusInterface
import com.mivavik.projectmanagement.metadatasyncmanager.modulemetaInfo.FetchMetaInfo
import com.mivavik.projectmanagement.metadatasyncmanager.modulemetaInfo.MetaInfoCallback
import com.mivavik.projectmanagement.metadatasyncmanager.modulemetaInfo.Module
import com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.executor.ExecutorProvider
import com.mivavik.projectmanagement.metadatasyncmanager.zipunzip.ZipUnzipManager
import com.mivavik.skysite.activity.services.MetadataDownloaderService

import network.NetworkMonitor

import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class MetadataQManager(
    val context: Context,
    val accountId: Long,
    val userId: Long,
    val pinProjectId: Long,
    val syncType: Enums.MetadataDownloadOptions
): MetaInfoCallback<MetaDataResponse>, ZipDownloadStatusInterface {

    private lateinit var moduleList: ArrayList<Int>


    companion object {

        fun buildInstance(context: Context,
                          accountId: Long,
                          userId: Long,
                          pinProjectId: Long,
                          syncType: Enums.MetadataDownloadOptions): MetadataQManager {
            return MetadataQManager(context, accountId, userId, pinProjectId, syncType)
        }

    }


    /**
     * Starts the metadata sync process of the project.
     */
    fun startInitialProcess() {

        Log.i("DB_DATA_CLEAR","InitialProcess started")

        /*******************************
         * If module records exist for the project but were made with another sync type,
         * the data is cleared and the process starts fresh.
         */

        if(MetadataDbManager().fetchDataCountInModuleOperationTable(
                pinProjectId,
                userId,
                ModuleStatusEnum.ALL.code) > 0 && MetadataDbManager().fetchSyncTypeOfAModule(pinProjectId,userId,Module.Album.code) != syncType.ordinal){
            Log.i("DB_DATA_CLEAR","Data cleared from DB")
            MetadataDbManager().deleteAllDataInModuleOperation(pinProjectId, userId)
            /*******************************
             * MetaOperation table data's also need to clear.
             */
            MetadataDbManager().deleteAllDataInMetaOperation(pinProjectId, userId)

            /*******************************
             * Main tables of metaOperation table's data's need to clear.
             */

            MetadataDbManager().deleteAllDataFromDb(pinProjectId, userId)

            prepareModuleList(syncType)
        }else {
            // moduleList is always assigned here before the READY branch replaces its contents.
            // startMetaInfoCollectionProcess reads it, and the lateinit property would throw if it
            // were unset.
            prepareModuleList(syncType)
            // When module rows exist, the sync is resumed instead of started fresh. Only READY
            // modules are sent to the meta info call again.
            if (MetadataDbManager().fetchDataCountInModuleOperationTable(
                pinProjectId, userId, ModuleStatusEnum.ALL.code
            ) != 0) {
                if (MetadataDbManager().fetchDataCountInModuleOperationTable(
                        pinProjectId, userId, ModuleStatusEnum.READY.code
                ) != 0) {
                    val list = MetadataDbManager().fetchDataInModuleOperationTable(
                        pinProjectId,
                        userId,
                        ModuleStatusEnum.READY.code
                    )
                    // Only the modules still READY are re-requested, not the full module list.
                    moduleList.clear()
                    for (moduleOperation in list) {
                        Log.d("After_clear: ",moduleOperation.moduleType.toString())
                        moduleList.add(moduleOperation.moduleType)
                    }
                    startMetaInfoCollectionProcess()
                }

                //Resume the modules which are still in process.
                inProcessModuleProcess()


                //Retry the modules which have failed.
                failModuleProcess()

                // Returns so that the full module list isn't started again on top of the resumed
                // ones.
                return
            }
        }



        /***********************************************
         * Creating the moduleOperation object and insert
         * into module Operation table.
         */
        startMetaInfoCollectionProcess()
    }

    /*******************************
     * Status updation is done for those module whose status is found is STATUS_IN_PROCESS of module operation table.
     */
    private fun inProcessModuleProcess(){

        val moduleList = MetadataDbManager().fetchDataInModuleOperationTableExceptEmptyPath(
            pinProjectId,
            userId,
            ModuleStatusEnum.IN_PROCESS.code
        )
        if (!moduleList.isNullOrEmpty()) {
            for (moduleOperation in moduleList) {

                // Older than 30 minutes and out of retries: start the module again.
                if ((System.currentTimeMillis() - moduleOperation.syncTime) > 1800000L && moduleOperation.retryCount >= 30){
                    // Main-table rows are deleted first because deleteMainTableRecord reads meta
                    // rows that deleteModuleAndReFetchZip removes.
                    deleteMainTableRecord(moduleOperation)
                    deleteModuleAndReFetchZip(moduleOperation.moduleType)
                    continue
                }

                //Check whether metaOperation table have some entry in which moduleType is same of inProcess Module.
                val inProcessMetaList = MetadataDbManager().fetchDataInMetaOperationTableByStatus(pinProjectId, userId, moduleOperation.moduleType, MetaDownloadStatusEnum.DOWNLOAD_COMPLETED)
                val failedMetaList = MetadataDbManager().fetchDataInMetaOperationTableByStatus(pinProjectId, userId, moduleOperation.moduleType, MetaDownloadStatusEnum.FAILED) as ArrayList<MetaOperation>


                //If no entry found then the module is deleted and fetched again.
                if(inProcessMetaList.size == 0 && failedMetaList.size == 0){
                    // Main-table rows are deleted first because deleteMainTableRecord reads meta
                    // rows that deleteModuleAndReFetchZip removes.
                    deleteMainTableRecord(moduleOperation)
                    deleteModuleAndReFetchZip(moduleOperation.moduleType)
                }


                //If entry found then start the JSON reading process.
                if (inProcessMetaList.size > 0) {
                    for (meta in inProcessMetaList){

                        // Rows already inserted from this meta are removed before the JSON is read
                        // again, so resuming does not duplicate data.
                        MetadataDbManager().deleteDataFromDb(meta)
                        val zipUnzipManager = ZipUnzipManager(meta, this)
                        zipUnzipManager.readJsonFileAndInsertInTable(meta)
                        Log.d("Delete Data", "delete data from main tables"+meta.metaOprID)
                    }
                }

                if(failedMetaList != null && failedMetaList.size > 0){
                    ZipDownloadManager(this).beginDownloadProcess(failedMetaList)
                }
            }
        }
    }

    /*******************************
     * Handles the modules having the status STATUS_FAILED in module operation table and starts their retry.
     */
    private fun failModuleProcess(){

        val moduleList = MetadataDbManager().fetchDataInModuleOperationTableExceptEmptyPath(
            pinProjectId,
            userId,
            ModuleStatusEnum.FAILED.code
        )
        if (!moduleList.isNullOrEmpty()) {
            var flag = false
            for (moduleOperation in moduleList) {

                // Older than 30 minutes and out of retries: start the module again.
                if ((System.currentTimeMillis() - moduleOperation.syncTime) > 1800000L && moduleOperation.retryCount >= 30){
                    deleteMainTableRecord(moduleOperation)
                    deleteModuleAndReFetchZip(moduleOperation.moduleType)
                    flag = true
                    continue
                }

                // The retry count of a surviving failed module is reset, so a resumed sync gets
                // the full 30 attempts again.
                moduleOperation.retryCount = 0
                MetadataDbManager().insertDataInModuleOperation(moduleOperation)
            }
            // A retry pass is started only when no module was rebuilt in this loop.
            if(!flag){
                moduleRetryInitiate()
            }
        }
    }

    //====================================
    //          Initiations
    //===================================

    /*****************************
     * The module list is prepared from MetaDataConstants according to the download option.
     *
     * @Return a ArrayList of module.
     */
    private fun prepareModuleList(options: Enums.MetadataDownloadOptions): ArrayList<Int> {
        // A new list is created on every call, so any list from an earlier run is dropped.
        moduleList = ArrayList()
        moduleList.clear()
        // DOWNLOAD_LATEST_DOCUMENT uses moduleLDArray; every other option uses moduleArray.
        if(options == Enums.MetadataDownloadOptions.DOWNLOAD_LATEST_DOCUMENT){
            for (module in MetaDataConstants.moduleLDArray) {
                moduleList.add(module.code)
            }
        }else{
            for (module in MetaDataConstants.moduleArray) {
                moduleList.add(module.code)
            }
        }

        return moduleList
    }

    /**
     * Each module gets a fresh ModuleOperation row, and its meta info call runs on the background
     * pool.
     */
    private fun startMetaInfoCollectionProcess() {
        for (eModule in moduleList) {
            Log.d("Module", "Module process: $eModule")


            executeApiForMeta(moduleReadyProcess(eModule))
        }
    }

    private fun executeApiForMeta(moduleOperation: ModuleOperation){
        val fetchMetaInfo = FetchMetaInfo(moduleOperation,syncType, this)
        ExecutorProvider.INSTANCE.mBackgroundPool.submit(fetchMetaInfo)
    }


    /**
     * Before Initiating the download process of a module this method will be called.
     */
    private fun moduleReadyProcess(moduleType: Int): ModuleOperation {
        val objModuleOperation =
            MetaDataUtil().createModuleObject(moduleType, pinProjectId, userId, syncType)
        MetadataDbManager().insertDataInModuleOperation(objModuleOperation)

        return objModuleOperation
    }


    /**
     * Meta info control logic save the meta data, by the meta info response.set the module download state
     */
    @Synchronized
    override fun metaInfoResult(metaDataResponse: MetaDataResponse?){
        moduleDbUpdateAccordingToResponse(metaDataResponse)
        // maxPage of 0 means the module has nothing to download. moduleDbUpdateAccordingToResponse
        // has already marked it SUCCESS, so no meta rows are written and the module settles here,
        // under the lock of metaDownloadStatus, so that only the last module to settle ends the sync.
        if (metaDataResponse!!.maxPage != 0) {
            val metaTableRecords = MetaDataUtil().createMetaObject(metaDataResponse, pinProjectId, userId, accountId)
            MetadataDbManager().insertDataInMetaOperationTable(metaTableRecords)
            ZipDownloadManager(this).beginDownloadProcess(metaTableRecords)
        } else {
            settleModules(ModuleStatusEnum.SUCCESS)
        }
    }

    /*******************************
     * Meta info api failure response.
     * Module is marked as failed. retry count is increased.
     * Meta info api is initiated again.
     */
    override fun metaInfoErrorResponse(moduleOperation: ModuleOperation) {
        // The failure is saved before the retry is submitted. Once retryCount reaches 30, the
        // module stays FAILED and no new call is made.
        val retryDbManager = MetadataDbManager()
        moduleOperation.apply {
            status = ModuleStatusEnum.FAILED.code
            retryCount += 1
        }
        retryDbManager.insertDataInModuleOperation(moduleOperation)
        if(moduleOperation.retryCount < 30) {
            executeApiForMeta(moduleOperation)
        }
    }

    //Meta process callback

    /**************************************
     * Meta process callback. After any meta file download it saves the meta status and,
     * once no meta of the module is in process, marks the module as succeeded or failed.
     */
    @Synchronized
    override fun metaDownloadStatus(
        metaOperation: MetaOperation,
        downloadStatusEnum: MetaDownloadStatusEnum
    ) {
        Log.i("META_FAIL_SUCCESS",metaOperation.moduleType.toString() +" "+ downloadStatusEnum.code)
        // DOWNLOAD_COMPLETED only starts unzipping. The unzip step reports SUCCESS or FAILED back
        // through this same callback.
        when (downloadStatusEnum) {
            MetaDownloadStatusEnum.DOWNLOAD_COMPLETED -> {
                metaOperation.status = downloadStatusEnum.code
                MetadataDbManager().insertDataInMetaOperationTable(metaOperation)
                ZipUnzipManager(
                    metaOperation,
                    this
                ).unzipProcessAndInitiateDBDataInsertion()
            }

            // Meta status is saved before the IN_PROCESS count is taken, so this record no longer
            // counts as in process. The module is settled only when that count reaches zero; it is
            // SUCCESS if none of its metas FAILED, otherwise FAILED.
            MetaDownloadStatusEnum.FAILED, MetaDownloadStatusEnum.SUCCESS -> {
                metaOperation.status = downloadStatusEnum.code
                MetadataDbManager().insertDataInMetaOperationTable(metaOperation)
                if( MetadataDbManager().fetchDataCountInMetaOperationTable(pinProjectId,userId,
                    MetaDownloadStatusEnum.IN_PROCESS.code,metaOperation.moduleType) == 0){

                    val moduleOperation = MetadataDbManager().fetchObjectDataInModuleOperationTable(
                        pinProjectId,
                        userId,
                        metaOperation.moduleType
                    )
                    // A moduleOprID of 0 or less means no module row was found, so nothing is
                    // updated.
                    if(moduleOperation.moduleOprID > 0){
                        var enumStatus = ModuleStatusEnum.FAILED

                        if(MetadataDbManager().fetchDataCountInMetaOperationTable(
                            pinProjectId,
                            userId,
                            MetaDownloadStatusEnum.FAILED.code,
                            metaOperation.moduleType) == 0){
                            enumStatus = ModuleStatusEnum.SUCCESS
                            moduleOperation.status = enumStatus.code
                            MetadataDbManager().insertDataInModuleOperation(moduleOperation)
                        }else{

                            enumStatus = ModuleStatusEnum.FAILED
                            moduleOperation.status = enumStatus.code
                            MetadataDbManager().insertDataInModuleOperation(moduleOperation)
                        }
                        moduleDownloadStatus(metaOperation,enumStatus)
                    }

                }

            }

            else -> {
                notifyToMainApplication(false)
            }
        }

    }

    //Module callback.

    /**************************************
     * module process callback. When no module is in process any more, the data is cleared and success is notified,
     * or the failed modules are retried.
     */
    override fun moduleDownloadStatus(
        metaOperation: MetaOperation,
        statusEnum: ModuleStatusEnum
    ) {
        settleModules(statusEnum)
    }

    private fun settleModules(statusEnum: ModuleStatusEnum) {
        Log.i("TRACKER","downloadStatus $statusEnum")
        // The overall result is decided only once no module is still IN_PROCESS or READY. Until
        // then, each finished module just updates its own row.
        if ((statusEnum == ModuleStatusEnum.SUCCESS || statusEnum == ModuleStatusEnum.FAILED)
            && MetadataDbManager().fetchDataCountInModuleOperationTable(
                pinProjectId,
                userId,
                ModuleStatusEnum.IN_PROCESS.code
            ) == 0
            && MetadataDbManager().fetchDataCountInModuleOperationTable(
                pinProjectId,
                userId,
                ModuleStatusEnum.READY.code
            ) == 0
        ) {
            if (MetadataDbManager().fetchDataCountInModuleOperationTable(
                    pinProjectId,
                    userId,
                    ModuleStatusEnum.FAILED.code
                ) == 0
            ) {
                // Passing false deletes the operation rows once the whole sync has succeeded.
                deleteMetaAndModuleData(pinProjectId, userId, false)
                // The project's e-mails and annotations, which are no module, follow the modules.
                MetadataDownloaderService.startDownloadMetadata(context, pinProjectId, userId, 0, 0, Enums.MetadataDownloadOptions.DOWNLOAD_ON_PROJECT_TAP)
                notifyToMainApplication(true)
            } else {
                /*************************
                 * Some modules failed, so their retry is started after a delay.
                 */
                delay(3000L) {
                    moduleRetryInitiate()
                }
            }
        }

    }


    /**
     * Retry initiate for the modules which have status STATUS_FAILED,
     * their failed meta records are downloaded again while the retry limit is not reached.
     */
    @Synchronized
    private fun moduleRetryInitiate(){

        val failedModuleList = MetadataDbManager().fetchDataInModuleOperationTableExceptEmptyPath(pinProjectId, userId, ModuleStatusEnum.FAILED.code)

        val metaRetryRecords = ArrayList<MetaOperation>()
        var flag = false

        // A module below 30 retries gets one more attempt: its count is raised, it is set back to
        // IN_PROCESS, and its FAILED metas are switched to IN_PROCESS before downloading. For
        // example, retryCount 29 becomes 30 and the module is retried once more; at 30 it is left
        // FAILED.
        if(failedModuleList != null && !failedModuleList.isNullOrEmpty()&& failedModuleList.size > 0){
            for (eachModule in failedModuleList){
                if(eachModule.retryCount < 30) {
                    eachModule.retryCount += 1
                    eachModule.status = ModuleStatusEnum.IN_PROCESS.code
                    MetadataDbManager().insertDataInModuleOperation(eachModule)

                    val failedMetaReadyOp = MetadataDbManager().fetchDataInMetaOperationTableByStatus(pinProjectId, userId, eachModule.moduleType, MetaDownloadStatusEnum.FAILED)
                            as ArrayList<MetaOperation>
                    for (meta in failedMetaReadyOp){
                        meta.status = MetaDownloadStatusEnum.IN_PROCESS.code
                        MetadataDbManager().insertDataInMetaOperationTable(meta)
                    }

                    metaRetryRecords.addAll(failedMetaReadyOp)
                    flag = true
                }else{  //If retry is exceed from the retry limit then module will mark as FAILED.
                    eachModule.status = ModuleStatusEnum.FAILED.code
                    MetadataDbManager().insertDataInModuleOperation(eachModule)
                }

                Log.d("Retry " + Module.getModuleFromCode(eachModule.moduleType).name, " ${eachModule.retryCount} of 30")
            }
        }

        // If no module was retried, every failed module has used up its retries, so failure is
        // broadcast at once.
        if(flag){
            ZipDownloadManager(this).beginDownloadProcess(metaRetryRecords, metaRetryRecords.size > 0)
        }else{
            notifyToMainApplication(false)
        }
    }


    private fun moduleDbUpdateAccordingToResponse(metaDataResponse: MetaDataResponse?){
        // The response carries moduleType as a non-Int value, so it is converted to match the
        // module rows.
        val moduleOperation = MetadataDbManager().fetchObjectDataInModuleOperationTable(pinProjectId, userId, metaDataResponse!!.moduleType.toInt())
        // Modules whose row no longer exists are ignored.
        if(moduleOperation.moduleOprID > 0){
            var enumStatus = ModuleStatusEnum.IN_PROCESS
            // maxPage 0 finishes the module immediately as SUCCESS. Otherwise it stays IN_PROCESS
            // until its metas settle.
            if(metaDataResponse.maxPage == 0){
                enumStatus = ModuleStatusEnum.SUCCESS
            }

            moduleOperation.status = enumStatus.code
            moduleOperation.zipName = metaDataResponse.zipName
            moduleOperation.maxPage = metaDataResponse.maxPage
            MetadataDbManager().insertDataInModuleOperation(moduleOperation)
        }
    }




    /*****************************
     * Delete the module and meta operation data according to pinProjectID
     */

    private fun deleteMetaAndModuleData(pinProjectId: Long, userId: Long, isFailed: Boolean){
        MetadataDbManager().deleteDataInModuleOperationPinProjectIdWise(pinProjectId, userId, isFailed)
        MetadataDbManager().deleteDataInMetaOperationPinProjectIdWise(pinProjectId, userId, isFailed)
    }

    /*****************************
     * Delete module and meta associate data and refetch
     */
    private fun deleteModuleAndReFetchZip(moduleType: Int){
        MetadataDbManager().deleteDataInModuleOperationObject(pinProjectId, userId, moduleType)
        MetadataDbManager().deleteDataInMetaOperationObject(pinProjectId, userId, moduleType)
        executeApiForMeta(moduleReadyProcess(moduleType))
    }

    /*****************************
     * Delete the main table data of all meta records of the module.
     */
    private fun deleteMainTableRecord(moduleOperation: ModuleOperation){
        // ALL selects every meta row of the module, whatever its status.
        val metaTable = MetadataDbManager().fetchDataInMetaOperationTableByStatus(pinProjectId, userId, moduleOperation.moduleType, MetaDownloadStatusEnum.ALL)

        for(meta in metaTable){
            MetadataDbManager().deleteDataFromDb(meta)
        }
    }


    /*****************************
     * Notify to the caller.
     */
    private fun notifyToMainApplication(downloadSuccessfull: Boolean) {
        Log.i("ProjectSync status :", downloadSuccessfull.toString())

        val intent = Intent("com.mivavik.infolink.services.action.ACTION_DOWNLOAD_METADATA")
        intent.putExtra("download_status", if (downloadSuccessfull) "success" else "fail")
        intent.putExtra("com.mivavik.infolink.services.extra.ERROR_MESSAGE", if (downloadSuccessfull) "no_error" else "error")
        intent.putExtra("com.mivavik.infolink.services.extra.PIN_PROJECT_ID", pinProjectId)
        // isRecoverySync is true only when the project's recovery status is IN_PROCESS.
        intent.putExtra("isRecoverySync", JobOperationSQL.getSkysiteProjectsRecoveryStatus(pinProjectId, userId) == Enums.RecoveryStatus.IN_PROCESS.getCode())

        // Sent through LocalBroadcastManager using the NetworkMonitor context, not the constructor's
        // context.
        LocalBroadcastManager.getInstance(NetworkMonitor.getContext()).sendBroadcast(intent)
    }
}
