/*
 * Builds the database records and local folders for downloading module metadata zips from S3, and
 * stores sync times after they are processed. createModuleObject makes a READY ModuleOperation for
 * one module. createMetaObject expands a MetaDataResponse into one MetaOperation per page, each
 * with a presigned GET URL and a folder created on disk. getBucketInfo and
 * moduleToConstantConverter pick the bucket, and getDownloadPath picks the local root folder. Once
 * a page is unzipped, saveAllAnnot parses markup annotations and saves the markup sync time;
 * updateSyncContext saves the sync time for punch, RFI and submittal.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.metadataqmgr;

import com.amazonaws.HttpMethod;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.mivavik.businessobject.models.MetaOperation;
import com.mivavik.businessobject.models.ModuleOperation;
import com.mivavik.businessobject.models.SyncContext;
import com.mivavik.framework.network.AmazonS3;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.s3.ArcS3Config;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.dataSyncer.MarkupAnnotSyncer;
import com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload.MetaDownloadStatusEnum;
import com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload.ModuleStatusEnum;
import com.mivavik.projectmanagement.metadatasyncmanager.modulemetaInfo.Module;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import network.NetworkMonitor;
import android.util.Log;

public final class MetaDataUtil {

    /**
     * Builds a new AmazonS3 on every call. moduleType is cast from long to int before the bucket
     * category is looked up.
     */
    private final AmazonS3 getBucketInfo(long moduleType, long ownerID) {
        AmazonS3 amazonS3 = new AmazonS3();
        amazonS3.getBucketInfoPre(ownerID, moduleToConstantConverter((int) moduleType));
        return amazonS3;
    }

    // Maps a module code to the bucket category used for the S3 lookup.
    private int moduleToConstantConverter(int module) {
        // Any module code not listed below keeps 0.
        int moduleConstantValue = 0;
        if (Module.LD.getCode() == module || module == Module.FolderFile.getCode()) {
            moduleConstantValue = 2;
        } else if (module == Module.Album.getCode()) {
            moduleConstantValue = 6;
        } else if (module == Module.Punch.getCode() || module == Module.RFI.getCode() || module == Module.Submittal.getCode() || module == Module.MarkUp.getCode()) {
            moduleConstantValue = 29;
        }
        return moduleConstantValue;
    }


    /**
     * Pages are numbered from 1 to maxPage inclusive, so a maxPage of 0 or less returns an empty
     * list. For example, zipName "meta" with maxPage 3 gives keys ending TempZIP/meta_1.zip to
     * meta_3.zip, and folders meta_1 to meta_3 under the module's download path.
     */
    public final ArrayList<MetaOperation> createMetaObject(MetaDataResponse metaDataResponse, long pinProjectId, long pwUserId, long ownerId) {
        ArrayList<MetaOperation> metaList = new ArrayList<>();
        AmazonS3 amazonS3 = getBucketInfo(metaDataResponse.getModuleType(), ownerId);
        int lastPage = metaDataResponse.getMaxPage();
        for (int i = 1; i <= lastPage; i++) {
            MetaOperation moduleObject = new MetaOperation();
            moduleObject.setStatus(MetaDownloadStatusEnum.NOT_IN_PROCESS.getCode());
            moduleObject.setModuleOprID(metaDataResponse.getModuleOperationId());
            // Each page gets its own nanoTime ID; all pages share the moduleOperationId from the
            // response.
            moduleObject.setMetaOprID(System.nanoTime());
            moduleObject.setPinProjectId(pinProjectId);
            moduleObject.setPwUserId(pwUserId);
            moduleObject.setModuleType((int) metaDataResponse.getModuleType());
            moduleObject.setOriginalFileName(metaDataResponse.getZipName());
            moduleObject.setOriginalExtension("zip");
            String bucketName = amazonS3.getNeutralBucketName();
            // The key is the bucket root folder, then ownerId, then pinProjectId, then TempZIP,
            // then zipName_page.zip. Each call to fetchPresign also builds its own S3 client.
            String presignURL = fetchPresign(amazonS3, bucketName, amazonS3.getBucketRootFolderNameForMetadataS3() + "/" + ownerId + "/" + pinProjectId + "/TempZIP" + "/" + metaDataResponse.getZipName() + "_" + i + ".zip");
            moduleObject.setDownloadUrl(presignURL);
            Log.d("download URL", moduleObject.getDownloadUrl());
            // The path is empty for modules that getDownloadPath does not map, so the page folder
            // is then built from an empty parent.
            String path = getDownloadPath((int) metaDataResponse.getModuleType(), pinProjectId);
            File finalFolderPath = new File(path, moduleObject.getOriginalFileName() + "_" + i);
            // Folders are created before download, and an existing folder is reused as it is.
            if (!finalFolderPath.exists()) {
                finalFolderPath.mkdirs();
            }
            moduleObject.setFileDownloadPath(finalFolderPath.getAbsolutePath());
            metaList.add(moduleObject);
            Log.i("PATH_RETURN", moduleObject.getDownloadUrl() + " : " + moduleObject.getModuleType());
        }
        return metaList;
    }


    /**
     * Starts a module download with retry count 0, status READY and the sync time in epoch
     * milliseconds. syncType is stored as its enum ordinal, so reordering MetadataDownloadOptions
     * changes the meaning of stored values.
     */
    public final ModuleOperation createModuleObject(int module, long pinProjectId, long userId, Enums.MetadataDownloadOptions syncType) {
        ModuleOperation moduleObject = new ModuleOperation();
        moduleObject.setModuleOprID(System.nanoTime());
        moduleObject.setModuleType(module);
        moduleObject.setPinProjectId(pinProjectId);
        moduleObject.setPwUserId(userId);
        moduleObject.setRetryCount(0);
        moduleObject.setStatus(ModuleStatusEnum.READY.getCode());
        moduleObject.setSyncTime(System.currentTimeMillis());
        moduleObject.setSyncType(syncType.ordinal());
        return moduleObject;
    }

    // Returns a GET URL for the object that stays valid for one hour, from the app's S3 client
    // (ArcS3Config, which honours the app.s3.endpoint setting).
    public String fetchPresign(AmazonS3 amazonS3, String bucketName, String fileKey) {
        // The credential comes from the given AmazonS3, and a new client is built for each URL.
        com.amazonaws.services.s3.AmazonS3 amazonS3Client = new ArcS3Config().getTransferManager(amazonS3.getARCS3Credential()).getAmazonS3Client();
        Date expires = new Date();
        expires.setTime(expires.getTime() + 3600000);
        GeneratePresignedUrlRequest generatePresignedUrlRequest =
                new GeneratePresignedUrlRequest(bucketName, fileKey).
                        withMethod(HttpMethod.GET).
                        withExpiration(expires);
        return amazonS3Client.generatePresignedUrl(generatePresignedUrlRequest).toString();
    }


    public final String getDownloadPath(int module, long pinProjectId) {
        // Stays empty when the module matches neither group below.
        String path = "";
        File folderPath = null;
        // LD, FolderFile and Album share the internal "PWPFolderFile" folder; the markup-family
        // modules get a folder per project.
        if (module == Module.LD.getCode() || module == Module.FolderFile.getCode() || module == Module.Album.getCode()) {
            folderPath = FrameworkUtil.getInternalDownloadPath("PWPFolderFile", NetworkMonitor.getContext());
        } else if (module == Module.Punch.getCode() || module == Module.RFI.getCode() || module == Module.Submittal.getCode() || module == Module.MarkUp.getCode()) {
            folderPath = FrameworkUtil.getMarkupDownloadPath(String.valueOf(pinProjectId));
        }

        if (folderPath != null) {
            path = folderPath.getAbsolutePath();
        }
        return path;
    }


    /**
     * Returns true once the worker thread has finished parsing; callers cannot tell from it
     * whether any parse succeeded.
     */
    public final synchronized boolean saveAllAnnot(String unzipLocationWithFlag, long pinProjectId) throws InterruptedException {
        Log.d("Save Annot", "Annot Saving started.");
        // The sync time is read from the unzipped folder before any annotation is parsed; a null
        // result means no sync context is written.
        String syncTime = MarkupAnnotSyncer.parsingSyncTimeMarkUp(unzipLocationWithFlag);
        if (syncTime != null) {
            SyncContext syncContext = new SyncContext();
            // Project and user come from FrameworkUtil's current values, not from the pinProjectId
            // argument, which is used only for parsing.
            syncContext.setPINProjectID(FrameworkUtil.getPINProjectId());
            syncContext.setPWUserID(FrameworkUtil.getUserId());
            syncContext.setPWPProjectModuleType((long) Enums.ModuleType.MARKUP.getCode());
            syncContext.setLastSynchdatetime(syncTime);
            PunchRfiSubmittalUtils.insertOrUpdateSyncContextData(syncContext);
        }
        // Checked on the calling thread before the worker starts, and captured by the lambda.
        boolean isPartialShareProject = PermissionManager.getInstance().isPartialShare(FrameworkUtil.getPINProjectId());
        boolean executed = false;
        // Annotation parsing runs on a background thread, joined before returning, so the folder is
        // read before it is deleted or the next page is unzipped into it; partially shared projects
        // only get the markup master data.
        Thread thread = new Thread(() -> {
            MarkupAnnotSyncer.parsingMarkUpMasterData(unzipLocationWithFlag, pinProjectId);
            if (!isPartialShareProject) {
                MarkupAnnotSyncer.parsingPunchAnnotData(unzipLocationWithFlag, pinProjectId);
                MarkupAnnotSyncer.parsingPhotoAnnotData(unzipLocationWithFlag, pinProjectId);
                MarkupAnnotSyncer.parsingRfiAnnotData(unzipLocationWithFlag, pinProjectId);
            }
        });
        thread.start();
        thread.join();
        // Reached only after join returns. If the caller's thread is interrupted while waiting,
        // InterruptedException propagates and the worker thread keeps running.
        executed = true;
        return executed;
    }


    /**
     * Saves lastSync through insert-or-update for the current project and user. Only the PUNCH,
     * RFI and SUBMITTAL codes set the context's module type.
     */
    public final void updateSyncContext(String lastSync, int moduleType) {
        SyncContext syncContext = new SyncContext();
        syncContext.setPINProjectID(FrameworkUtil.getPINProjectId());
        syncContext.setPWUserID(FrameworkUtil.getUserId());
        if (moduleType == Enums.ModuleType.PUNCH.getCode()) {
            syncContext.setPWPProjectModuleType((long) Enums.ModuleType.PUNCH.getCode());
        } else if (moduleType == Enums.ModuleType.RFI.getCode()) {
            syncContext.setPWPProjectModuleType((long) Enums.ModuleType.RFI.getCode());
        } else if (moduleType == Enums.ModuleType.SUBMITTAL.getCode()) {
            syncContext.setPWPProjectModuleType((long) Enums.ModuleType.SUBMITTAL.getCode());
        } else {
            System.out.println("Ghus Gaya Data HA HA HA");
        }
        syncContext.setLastSynchdatetime(lastSync);
        PunchRfiSubmittalUtils.insertOrUpdateSyncContextData(syncContext);
    }
}
