/*
 * Runs one queued background transfer job and writes the server's answer back into the local
 * SQLite store. processingRunningJobExecutor switches on the job type held by createtedJob. File
 * jobs go to S3 or stream to the path in downloadInfo. Punch, RFI, annotation, title and album
 * jobs gather rows from the database, build a JSON body with the create/make helpers, post it with
 * up to two attempts (five for photo annotations), and store the returned server IDs through the
 * parse and update helpers. The outcome is left in downloadInfo as job status, response server ID
 * and operation type, and progress goes through the callback. Replies arrive as a file whose path
 * ServerResponse carries; most parsers delete that file after reading, so getErrorInfo, which
 * keeps it, must run first.
 */
package com.mivavik.framework.job;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.JsonReader;

import com.mivavik.businessobject.models.Document;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.businessobject.models.ProjectSettingsList;
import com.mivavik.businessobject.models.PunchTitleList;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIRecipient;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.error.ErrorInfo;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.s3.S3ExceptionState;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.RotationDataUtils;
import com.mivavik.framework.webservice.WebApi;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import app.rfi.RfiDetail;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import network.NetworkMonitor;
import com.mivavik.businessobject.models.Image;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.businessobject.models.SkysiteAlbums;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.Iterator;
import android.util.Log;
import com.mivavik.businessobject.models.ImageAttributesValue;
import com.mivavik.businessobject.models.MarkUpInfo;
import com.mivavik.businessobject.models.PunchAttachment;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.PunchProperties;
import com.mivavik.businessobject.models.PunchRecipientList;
import com.mivavik.businessobject.models.PunchTrackList;
import com.mivavik.businessobject.models.PunchUser;
import com.mivavik.businessobject.models.RFIProperty;
import com.mivavik.businessobject.models.SkysitePhotoAttribute;
import com.mivavik.framework.db.SQLOperationDataField;
import java.lang.reflect.InvocationTargetException;
import com.mivavik.businessobject.models.RFIDetail;
import com.mivavik.businessobject.models.RFIDiscipline;
import com.mivavik.businessobject.models.VCResponseStatus;
import com.mivavik.framework.utils.PunchRFIPhotoSyncUtil;
import app.rfi.RfiJsonParser;
import app.rfi.RfiUpdateResult;
import com.google.gson.Gson;
import android.graphics.BitmapFactory;
import com.mivavik.businessobject.models.SubmittalAttachmentMerges;
import com.mivavik.businessobject.models.outlook.OutlookAttachment;
import com.mivavik.framework.network.AmazonS3;
import com.mivavik.businessobject.models.PhotoAnnotLink;
import java.io.BufferedReader;
import org.json.JSONException;

/**
 * One instance wraps one job. The type parameter only flows into the callback handed to the
 * network and S3 calls, and the methods change both the job object and downloadInfo in place.
 */
public class ProcessingJob<T> {

    private static final String TAG = ProcessingJob.class.getSimpleName();
    /**
     * Attempt limit for the photo metadata post; the other retry loops in this class write their
     * own literal counts.
     */
    private static final int MAX_RETRY = 2;
    /**
     * Equals the literal attempt count of the photo annotation loop in the executor.
     */
    private static final int MAX_RETRY_PHOTO_ANNOT = 5;

    /**
     * Job being run: getJopType selects the branch and getJobObject supplies the entity, which
     * each branch casts to its own model type; a mismatched object throws ClassCastException.
     */
    private CreateJob createtedJob;
    /**
     * Shared in/out record: it supplies URL, file paths and project ID, and receives status,
     * progress, response server ID and operation type, exposed afterwards through getDownloadInfo.
     */
    private DownloadInfo downloadInfo;
    /**
     * Passed to the network and S3 layers for progress. Branches that call onCreateJOb cast it to
     * ArcJobAsyncTask, so it must be that type whenever those job types run.
     */
    private CreateJobCallBack<T> callback;

    /**
     * Only stores the three references; nothing runs until processingRunningJobExecutor is called.
     */
    public ProcessingJob(CreateJob job, DownloadInfo downloadInfo, CreateJobCallBack<T> callback) {
        this.createtedJob = job;
        this.downloadInfo = downloadInfo;
        this.callback = callback;
    }

    /**
     *
     * @param response
     * Extract response from the server & update corresponding entities
     */
    private void dbUpdateOnServerResponseAfterRFICommentPostToServer(ServerResponse response, RFIHistory rfiHistory) {

        // Reads the reply file into update results and keeps the first one; the parser deletes the
        // reply file, and a reply with no results makes get(0) throw out of this method.
        RfiUpdateResult rfiHistoryResponse = parseServerResponseOfRFIHistoryCreation(response);

        // Each server detail carries the detail ID, the recipient client and server IDs, and its
        // attachments with their server IDs.
        List<RfiDetail> rfiDetailList = rfiHistoryResponse.getDetails();

        for(RfiDetail rfiDetail : rfiDetailList){

            // The branch comes from the local history's action type, not from the reply, so every
            // detail in the reply takes the same path.
            long actionType = rfiHistory.getActionType().longValue();

            if( actionType == Enums.RFIActionType.RFIForwarded.getCode() || actionType == Enums.RFIActionType.RFIReassigned.getCode()
                    || actionType == Enums.RFIActionType.RFIReassignedWithCC.getCode()) {

                // Forward and reassign replies hand out recipient server IDs. All recipient rows
                // of the RFI are reloaded for every detail, and getRFIMaster throws if the master
                // row is missing.
                ArrayList<RFIRecipient> rfiRecipientList = getRFIRecipientAll(getRFIMaster(rfiHistory.getRFIClientID(), rfiHistory.getPWUserID()));

                for(RFIRecipient rfiRecipient : rfiRecipientList){

                    // Only the recipient whose client ID equals the one echoed in this detail is
                    // written. For example, a detail naming client ID 42 with server ID 900 sets
                    // RFIRecipientID 900 on local row 42 and leaves the other rows untouched.
                    if(rfiRecipient.getRFIRecipientClientID() == rfiDetail.getRecipientClientId()){
                        rfiRecipient.setRFIRecipientID(rfiDetail.getRecipientId());
                        rfiRecipient.setRFIDetailID(rfiDetail.getDetailId());
                        updateServerResponseOfRFIRecepients(rfiRecipient);
                    }
                }

                // Send broadcast when reassign or forward action
                Intent rfiReassignOrForwardIntent = new Intent("ReassignOrForward");
                // Sent inside the detail loop, so a reply with three details sends three
                // broadcasts. The executor reuses the same action string for its delete-error
                // broadcasts, which carry different extras.
                rfiReassignOrForwardIntent.putExtra("ReassignOrForward", true);
                LocalBroadcastManager.getInstance(NetworkMonitor.getContext()).sendBroadcast(rfiReassignOrForwardIntent);


            }
            else if(actionType == Enums.RFIActionType.RFICommented.getCode() || actionType == Enums.RFIActionType.RFIAnswered.getCode()){

                // Comment and answer replies only fill attachment server IDs. The new list is
                // replaced by the attachments held on the history, which uploadRFIComment sets
                // from synced rows when the comment has attachments.
                List<RFIAttachment> rfiAttachmentList = new ArrayList<>();
                rfiAttachmentList = rfiHistory.getRFIAttachments();

                for(RFIAttachment rfiAttachment : rfiDetail.getAttachments()){

                    for(RFIAttachment rfiAttachmentTemp : rfiAttachmentList){

                        // Attachments are matched by client ID. A match copies only the server
                        // attachment ID onto the local object, whose other fields select the row
                        // in updateServerResponseOfRFIAttachment.
                        if(rfiAttachmentTemp.getRFIAttachmentClientID().intValue() == rfiAttachment.getRFIAttachmentClientID().longValue()){
                            rfiAttachmentTemp.setRFIAttachmentID(rfiAttachment.getRFIAttachmentID());
                            updateServerResponseOfRFIAttachment(rfiAttachmentTemp);
                        }
                    }
                }
            }

        }
    }

    /**
     *
     * @param jobType
     * Unzip a finished document (type 0) or page (type 4) download and set the job status
     */
    private void afterSuccessProcessingDecision(int jobType) {
        String originalFileName = "";
        // The switch reads the type from createtedJob; the executor passes that same value as
        // jobType.
        switch (createtedJob.getJopType()) {
            case FrameworkConstants.JOBTYPE_PAGE_DOWNLOAD:
                PageInfo pageInfo = (PageInfo) createtedJob.getJobObject();
                // Page payloads that are not document zips need no extraction; the method returns
                // with the job status untouched and the file kept.
                if (!FrameworkUtil.isDocumentZipFile(downloadInfo.getJobFileType())) {
                    return;
                }
                originalFileName = pageInfo.getOriginalFileName();
                // Builds the archive name to strip from the path. OriginalFileName "plan.pdf" and
                // page 3 give "plan.pdf-3.zip", so the download path "/d/plan.pdf-3.zip" becomes
                // the extraction folder "/d/".
                originalFileName += "-" + pageInfo.getPageNumber() + ".zip";
                String destPath = downloadInfo.getJobFilePath().replace(originalFileName, "");

                try {
                    // Blocks the job thread for two seconds before extraction; an interrupt ends
                    // the wait early and extraction still runs.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }

                // A failed extraction sets error and returns before the final delete, so the page
                // zip stays on disk.
                if (!FrameworkUtil.unzipDocument(downloadInfo.getJobFilePath(), destPath)) {
                    downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
                    return;
                }

                // break leads to the delete after the switch, which removes the page zip once it
                // has been extracted.
                downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
                break;
            case FrameworkConstants.JOBTYPE_FILE_DOWNLOAD:
                DocumentSkysite documentSkysite = (DocumentSkysite) createtedJob.getJobObject();

                // Three cases are kept as downloaded and marked completed without extraction:
                // documents whose original extension is "zip" or ".zip" in any letter case, and
                // payloads that are not document zips.
                if (documentSkysite.getOriginalExtension().equalsIgnoreCase(".zip") || documentSkysite.getOriginalExtension().equalsIgnoreCase("zip")
                        || !FrameworkUtil.isDocumentZipFile(downloadInfo.getJobFileType())) {
                    downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
                    return;
                }

                // Removing the file type text from the download path gives the extraction folder,
                // which is used both for unzipping and for reading the page settings.
                String trimmedPath = downloadInfo.getJobFilePath().replace(downloadInfo.getJobFileType(), "");
                if (FrameworkUtil.unzipDocument(downloadInfo.getJobFilePath(), trimmedPath)) {
                    // Page rows are built from the document, refined from the settings extracted
                    // into the folder, and inserted; only then is the archive deleted.
                    ArrayList<PageInfo> pageInfoList = RotationDataUtils.createPageInfoArrayFromDocument(documentSkysite);
                    RotationDataUtils.getPageInfoFromSettings(trimmedPath, pageInfoList, documentSkysite);
                    FrameworkUtil.insertPageInfoAfterSuccessfulUnzip(pageInfoList);
                    FrameworkUtil.deleteFile(downloadInfo.getJobFilePath());

                    downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);

                    try {
                        // The extracted "0_0.png" becomes the document thumbnail, replacing any
                        // previous copy. A copy failure is only logged and the job stays
                        // completed.
                        File documentThumbnail = new File(trimmedPath, "0_0.png");
                        if(documentThumbnail.exists()) {
                            File destFile = FrameworkUtil.getDocumentThumbnailPath(documentSkysite.getOriginalFileName(), documentSkysite.getPINProjectID());
                            if (destFile.exists()) {
                                FrameworkUtil.deleteFile(destFile.getAbsolutePath());
                            }
                            FrameworkUtil.copyFile(documentThumbnail, destFile);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Returns here because the archive was already deleted above.
                    return;
                }

                // Extraction failed: the job is marked error and the break leads to the final
                // delete of the downloaded archive.
                downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
                break;
            default:
                // Other job types do nothing here and set no status.
                return;
        }
        // Reached after a successful page extraction and after a failed document extraction; every
        // other path returns before this point.
        FrameworkUtil.deleteFile(downloadInfo.getJobFilePath());
    }

    /**
     *
     * @param response
     * Read the ErrorInfo from the stored server response
     */
    private ErrorInfo getErrorInfo(ServerResponse response) {

        // Stays an empty ErrorInfo when the file is unreadable, is not an array, or its first
        // element has no ErrorInfo key.
        ErrorInfo errorInfo = new ErrorInfo();

        try {
            // Reads the whole reply file as a JSON array and inspects only element 0. The file is
            // not deleted, so a parser can still read it afterwards, which the punch title branch
            // relies on.
            JSONArray errorResponseJSONArray = new JSONArray(FrameworkUtil.readJsonFromFile(new File(response.getServerResponseStr().getNetworkStreamFilePath())).toString());
            JSONObject errorObj = errorResponseJSONArray.getJSONObject(0);

            if(errorObj.has("ErrorInfo")){
                errorInfo = FrameworkUtil.getGsonInstance().fromJson(errorObj.get("ErrorInfo").toString(), ErrorInfo.class);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return errorInfo;
    }

    /**
     *
     * @param response
     * Whether the http call succeeded
     */
    private boolean getOperationStatus(ServerResponse response) {
        // Only HTTP 200 counts; any other status, including other 2xx codes, gives false.
        if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
            return true;
        }
        return false;
    }

    /**
     * @param key
     * @param pageInfo
     * Upload the image meta data to the application server
     */

    private boolean imageMetaDataUploadToApplicationServer(DownloadInfo key, SkysitePhoto pageInfo) {
        JSONObject params = new JSONObject();
        List<ProjectSettingsList> projectSettingsList = new ArrayList<>();
        // Loads the photo-module settings (module type 1) for the current project and user taken
        // from FrameworkUtil, not from the photo.
        String qry = "SELECT * FROM ProjectSettingsList WHERE PINProjectID = " + FrameworkUtil.getPINProjectId() + " AND PWUserID = " + FrameworkUtil.getUserId() + " AND  PWPProjectModuleType =1";
        try {
            // A failed select leaves the list empty, and the body then carries no attribute
            // entries.
            projectSettingsList = (List) SQLOperation.select(ProjectSettingsList.class, qry); //fetch photo attribute list
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.put("PINProjectID", pageInfo.getPINProjectID().toString());
            params.put("PWPProjectAlbumID", pageInfo.getPWPProjectAlbumID());
            params.put("FileSize", pageInfo.getFileSize().toString());
            params.put("ImageName", pageInfo.getImageName());
            params.put("ImageType", "1");   // 1 for Photo
            params.put("OriginalExtension", FrameworkUtil.checkAndAppendExtension(pageInfo.getOriginalExtension()));
            params.put("OriginalFileName", pageInfo.getOriginalFileName());
            params.put("ImageDate", pageInfo.getCreateDate());

            JSONArray imgAttributeValues = new JSONArray();
            // One entry per project setting, each with an empty Value; the photo attribute job
            // sends the stored values through createPhotoAttributeJson.
            for (int index = 0; index < projectSettingsList.size(); index++) {
                JSONObject attributes = new JSONObject();
                ProjectSettingsList tempList = projectSettingsList.get(index);

                attributes.put("PWPProjectCustomPropertyID", tempList.getPWPProjectCustomPropertyID());
                attributes.put("Value", "");
                imgAttributeValues.put(attributes);
            }
            params.accumulate("ImageAttributesValues", imgAttributeValues);       //adding img attribute values in JSONArray

        } catch (Exception ex) {
            // A JSON failure leaves params partly built; the post below still runs with whatever
            // was added.
            ex.printStackTrace();
        }

        JSONArray arrayParams = null;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("TokenKey", FrameworkUtil.getTokenKey());
        headers.put("ModuleId", "PWP");
        headers.put("Content-Type", "application/json");
        headers.put("CreateUploadLogIdAtServer", "1");
        headers.put("AutoRename", "1");
        ServerResponse response = null;
        // The project ID goes both in the body and as a query parameter.
        String URL = WebApi.getInstance().getUploadMetaDataAlbumImage() + "?PINProjectID=" + pageInfo.getPINProjectID();
        boolean isSuccess = false;

        // Up to MAX_RETRY attempts with the same body and headers; the loop stops at the first
        // HTTP 200.
        for (int retryCount = 0; retryCount < MAX_RETRY; retryCount++) {
            response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(URL, headers, params, arrayParams, false, true);
            if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
                isSuccess = true;
                break;
            }
        }
        if (isSuccess) {
            // Stores the server image ID on the photo object itself and deletes the reply file.
            parseAfterSuccessfulPostImageMetadata(response, pageInfo);
            // The returned code chooses which attachment table receives this image as ObjectID: 1
            // for punch, 2 for RFI, and any other value neither.
            int imageUploadAssociate = JobOperationSQL.getInstance().isImageUploadAssociateWithAttachment(pageInfo);
            switch (imageUploadAssociate) {
                case 1:
                    updatePunchAttachment(pageInfo);
                    break;
                case 2:
                    updateRFIAttachment(pageInfo);
                    break;
                default:
                    break;
            }
            // The new image ID becomes the job's response ID. The attachment updates above match
            // rows by original file name, not by this ID.
            key.setResponseServerId(pageInfo.getPWPProjectAlbumImageID().intValue());
        }
        return isSuccess;
    }

    /**
     * @param jobFilePath
     * @param url
     * Download thumbnail for photos page
     */
    private boolean imageThumbNailDownload(String jobFilePath, String url) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        HashMap<String, String> header = new HashMap<String, String>();

        // Streams the body to jobFilePath, reporting progress through downloadInfo and callback;
        // the result is true only for HTTP 200.
        ServerResponse response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(url, header, new JSONObject(), new JSONArray(), false, false, jobFilePath, downloadInfo, callback);

        if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * @param doc
     * Insert one placeholder Page Info per page of the downloaded document
     */
    private void insertPageInfoAfterSuccessfulDownload(Document doc) {

        ArrayList<PageInfo> pageInfoArrayList = new ArrayList<PageInfo>();

        try {
            // Pages are numbered from 1 to TotalPages inclusive, so a document with zero pages
            // inserts nothing.
            for (int i = 1; i <= doc.getTotalPages(); i++) {

                PageInfo pageInfo = new PageInfo();
                pageInfo.setPageNumber(i);
                pageInfo.setOriginalFileName(doc.getOriginalFileName());
                pageInfo.setDocumentName(doc.getDocumentName());
                // Every placeholder starts with zero sizes, and with InProcess 2 and IsSynced 2.
                pageInfo.setOriginalHeight(0);
                pageInfo.setOriginalWidth(0);
                pageInfo.setPageHeight(0);
                pageInfo.setPageWidth(0);
                pageInfo.setInProcess(2);
                pageInfo.setIsSynced(2);
                pageInfo.setDocumentRevisionID(doc.getDocumentRevisionID());
                pageInfo.setPINProjectID(doc.getPINProjectID());
                pageInfo.setPWUserID(FrameworkUtil.getUserId());
                pageInfoArrayList.add(pageInfo);
            }
        } catch (Exception e) {
            // A failure inside the loop keeps the pages built so far, and those are still inserted
            // below.
            e.printStackTrace();
        }

        // Sorted with a PageInfo instance acting as the comparator before insertion.
        Collections.sort(pageInfoArrayList, new PageInfo());

        // Stagger download timings for the Background Processing Thread
        long now = System.currentTimeMillis();
        HashMap<Object, Object> whereClause = new HashMap<Object, Object>();

        for (PageInfo info : pageInfoArrayList) {
            // Every entry was given IsSynced 2 above, so the test for 4 fails and DownloadInitTime
            // is 0 for all rows here.
            info.setDownloadInitTime(info.getIsSynced() == 4 ? (now - (2 * info.getPageNumber())) : 0);
            // The where map keys each insert on user, project, page and file name; it is cleared
            // after each row so keys never carry over.
            whereClause.put("PWUserID", FrameworkUtil.getUserId());
            whereClause.put("PINProjectID", info.getPINProjectID());
            whereClause.put("PageNumber", info.getPageNumber());
            whereClause.put("OriginalFileName", info.getOriginalFileName());
            SQLOperation.insert(info, whereClause, DBTables.PAGE_INFO);
            whereClause.clear();
        }
    }

    /**
     * @param doc
     * Insert one placeholder Page Info per page of the document in a single transaction
     */
    private void insertPageInfoAfterSuccessfulDownloadRB(Document doc) {
        // Writes the same placeholders as insertPageInfoAfterSuccessfulDownload, but reuses one
        // ContentValues object inside one transaction.
        SQLiteDatabase database = DbUtils.getInstance().getDBInstance();

        // Stagger download timings for the Background Processing Thread
        long now = System.currentTimeMillis();
        // Opens a non-exclusive transaction. If any insertOrThrow fails, setTransactionSuccessful
        // is skipped and endTransaction rolls back every row already inserted for this document.
        database.beginTransactionNonExclusive();
        try {

            ContentValues contentValues = new ContentValues();

            contentValues.put("PINProjectID", doc.getPINProjectID());
            contentValues.put("PWUserID", FrameworkUtil.getUserId());
            contentValues.put("PageWidth", 0);
            contentValues.put("PageHeight", 0);
            contentValues.put("OriginalWidth", 0);
            contentValues.put("OriginalHeight", 0);
            contentValues.put("OriginalFileName", doc.getOriginalFileName());
            contentValues.put("DocumentName", doc.getDocumentName());
            contentValues.put("DocumentRevisionID", doc.getDocumentRevisionID());
            contentValues.put("IsSynced", 2);
            contentValues.put("InProcess", 2);

            for (int i = 1; i <= doc.getTotalPages(); i++) {
                // Only PageNumber and DownloadInitTime change between rows; the other columns keep
                // the values put above.
                contentValues.put("PageNumber", i);
                // When the document's IsSynced is 4, pages are stamped 2 ms apart counting back
                // from now. With now = 1,000,000, page 1 gets 999,998, page 2 gets 999,996 and
                // page 3 gets 999,994, so higher pages get earlier times; otherwise every row gets
                // 0.
                contentValues.put("DownloadInitTime", (doc.getIsSynced() == 4 ? (now - (2 * i)) : 0L));
                database.insertOrThrow(DBTables.PAGE_INFO, null, contentValues);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * @param object
     * Insert one placeholder Page Info per page of the document using a compiled statement
     */
    private void insertPageInfoAfterSuccessfulUnzip(Object object) {

        ArrayList<PageInfo> pageInfoArrayList = new ArrayList<>();
        Document doc;

        try {

            // Extra columns appended after the getter columns; here only PWUserID with the
            // signed-in user.
            HashMap<String, Object> fields = new HashMap<>();
            SQLiteStatement sqLiteStatement = null;

            ArrayList<Method> methodArrayList = new ArrayList<Method>();
            try {
                // Add user id fields
                fields.put("PWUserID", FrameworkUtil.getUserId());

                List<String> groupedFilters = new ArrayList<String>();
                groupedFilters.add("isMarked");

                // The PageInfo getters come from FrameworkUtil.getMethodList with these two lists,
                // and their order sets the column order of the compiled statement.
                methodArrayList = FrameworkUtil.getMethodList(new PageInfo(), fields, groupedFilters);

                // Creating insert statement to be compiled once per REPLACE INTO will result in deleting old records if values match
                sqLiteStatement = getInsertSQLStatement(DBTables.PAGE_INFO, methodArrayList, fields);

                // A non-Document argument throws ClassCastException here; the inner catch logs it
                // and no rows are written.
                doc = (Document) object;

                // One PageInfo object is reused, and only its page number changes between inserts.
                PageInfo pageInfo = new PageInfo();
                pageInfo.setOriginalFileName(doc.getOriginalFileName());
                pageInfo.setDocumentName(doc.getDocumentName());
                pageInfo.setOriginalHeight(0);
                pageInfo.setOriginalWidth(0);
                pageInfo.setPageHeight(0);
                pageInfo.setPageWidth(0);
                pageInfo.setInProcess(2);
                pageInfo.setPageNumber(0);
                pageInfo.setIsSynced(2);
                pageInfo.setDocumentRevisionID(doc.getDocumentRevisionID());
                pageInfo.setPINProjectID(doc.getPINProjectID());
                pageInfo.setPWUserID(FrameworkUtil.getUserId());

                // A zero page count still inserts page 1: TotalPages 0 yields one row, while
                // TotalPages 5 yields pages 1 to 5.
                int totalPages = (doc.getTotalPages() == 0 ? 1 : doc.getTotalPages());

                for (int i = 1; i <= totalPages; i++) {
                    pageInfo.setPageNumber(i);
                    // Each iteration binds values into the statement compiled once above, instead
                    // of building SQL text for every page.
                    SQLOperation.insertWithSQLStatement(pageInfo, methodArrayList, DBTables.PAGE_INFO, fields, sqLiteStatement);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * @param jsonFilePath
     * @param object
     * Insert Page Info when page info data comes from the Rotation Settings JSON
     */
    private void insertPageInfoAfterSuccessfulUnzip1(String jsonFilePath, DownloadInfo key, Object object) {

        ArrayList<PageInfo> pageInfoArrayList = new ArrayList<PageInfo>();
        Document doc = null;


        try {
            // Reads a top-level JSON array holding one object per page.
            FileInputStream in = new FileInputStream(jsonFilePath);
            JsonReader reader = new JsonReader(new InputStreamReader(new BufferedInputStream(in)));

            try {
                reader.beginArray();
                // Declared outside the loop, so an object that lacks a key inherits the previous
                // object's value for it; the first object's missing keys default to 0.
                int pageNumber = 0, pageWidth = 0, pageHeight = 0, originalWidth = 0, originalHeight = 0;
                while (reader.hasNext()) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String name = reader.nextName();
                        // Key matching is case-sensitive: pageNumber, pageWidth and pageHeight
                        // start lowercase, while OriginalWidth and OriginalHeight start uppercase.
                        // Other keys are skipped.
                        if (name.equals("pageNumber")) {
                            pageNumber = reader.nextInt();
                        } else if (name.equals("pageWidth")) {
                            pageWidth = reader.nextInt();
                        } else if (name.equals("pageHeight")) {
                            pageHeight = reader.nextInt();
                        } else if (name.equals("OriginalWidth")) {
                            originalWidth = reader.nextInt();
                        } else if (name.equals("OriginalHeight")) {
                            originalHeight = reader.nextInt();
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();

                    doc = (Document) object;

                    PageInfo pageInfo = new PageInfo();
                    pageInfo.setPageNumber(pageNumber);
                    pageInfo.setOriginalFileName(doc.getOriginalFileName());
                    pageInfo.setDocumentName(doc.getDocumentName());
                    pageInfo.setOriginalHeight(originalHeight);
                    pageInfo.setOriginalWidth(originalWidth);
                    pageInfo.setPageHeight(pageHeight);
                    pageInfo.setPageWidth(pageWidth);
                    // Page 1 is marked ready (InProcess 2, IsSynced 2). Other pages get InProcess
                    // 0, and IsSynced 4 when the document's IsSynced is 4, otherwise 0.
                    pageInfo.setInProcess(pageNumber == 1 ? 2 : 0);
                    pageInfo.setPageNumber(pageNumber);
                    pageInfo.setIsSynced(pageNumber == 1 ? 2 : (doc.getIsSynced() == 4 ? 4 : 0));

                    pageInfo.setDocumentRevisionID(doc.getDocumentRevisionID());
                    pageInfo.setPINProjectID(doc.getPINProjectID());
                    pageInfo.setPWUserID(FrameworkUtil.getUserId());

                    pageInfoArrayList.add(pageInfo);

                }
                reader.endArray();
            } catch (Exception e) {
                // A parse error keeps the pages collected so far, and those are still inserted
                // below.
                e.printStackTrace();
            } finally {
                reader.close();
            }

            Collections.sort(pageInfoArrayList, new PageInfo());

            // Stagger download timings for the Background Processing Thread
            long now = System.currentTimeMillis();
            HashMap<Object, Object> whereClause = new HashMap<Object, Object>();

            for (PageInfo info : pageInfoArrayList) {
                // Only IsSynced 4 pages receive a staggered time. With now = 5,000, page 2 gets
                // 4,996 and page 3 gets 4,994, while page 1 always gets 0.
                info.setDownloadInitTime(info.getIsSynced() == 4 ? (now - (2 * info.getPageNumber())) : 0);
                whereClause.put("PWUserID", FrameworkUtil.getUserId());
                whereClause.put("PINProjectID", info.getPINProjectID());
                whereClause.put("PageNumber", info.getPageNumber());
                whereClause.put("OriginalFileName", info.getOriginalFileName());
                SQLOperation.insert(info, whereClause, DBTables.PAGE_INFO);
                whereClause.clear();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * @param modelName, methodArrayList, fieldsWithValues
     * Compile an INSERT OR REPLACE statement for the getter columns followed by the extra fields
     */
    private SQLiteStatement getInsertSQLStatement(String modelName, ArrayList<Method> methodArrayList, HashMap<String, Object> fieldsWithValues) {
        SQLiteDatabase database = DbUtils.getInstance().getDBInstance();
        SQLiteStatement statement = null;

        // Builds "INSERT OR REPLACE INTO table (columns) VALUES (?, ...)" with one placeholder per
        // column. Column names are the getter names minus their first three characters, followed
        // by the map's keys in its iteration order. For example, getA, getB and {PWUserID} give
        // columns A, B, PWUserID and three placeholders.
        StringBuilder sql = new StringBuilder();
        StringBuilder values = new StringBuilder();

        sql.append("INSERT OR REPLACE INTO ");
        sql.append(modelName);
        sql.append("   (");

        values.append("  VALUES (");

        for (Method method : methodArrayList) {
            // The last getter is detected with lastIndexOf, so the list must hold each Method
            // once. That element either closes the column list or hands over to the extra fields.
            if (methodArrayList.lastIndexOf(method) == (methodArrayList.size() - 1)) {
                Set<Map.Entry<String, Object>> entrySet = fieldsWithValues.entrySet();
                // With no extra fields, the last getter closes both parentheses itself.
                if (entrySet.isEmpty()) {
                    sql.append(method.getName().substring(3));
                    sql.append(" )");
                    values.append("? )");
                } else {
                    sql.append(method.getName().substring(3));

                    sql.append(" , ");

                    values.append("? ");
                    values.append(" , ");

                    int i = 0;

                    for (Map.Entry<String, Object> entry : entrySet) {

                        // size is the index of the last map entry; earlier entries add a separator
                        // and the last one closes both parentheses.
                        int size = entrySet.size() - 1;

                        sql.append(entry.getKey().toString());

                        if (i < size) {
                            sql.append(" , ");
                            values.append("? ");
                            values.append(" , ");
                        } else {
                            sql.append(" )");
                            values.append("? )");
                        }
                        i++;
                    }
                }
            } else {
                // Every getter before the last adds its column and a placeholder, each followed by
                // a separator.
                sql.append(method.getName().substring(3));
                sql.append(" , ");
                values.append("? ");
                values.append(" , ");
            }
        }

        String s = sql.toString();
        String v = values.toString();

        // An empty method list leaves both parentheses open, so compileStatement throws; callers
        // must pass at least one getter. The compiled statement can be rebound for many rows.
        statement = database.compileStatement(s + v);

        return statement;
    }

    /**
     *
     * @param key, document
     *
     * Document meta data upload to the server and save process
     */
    private boolean documentMetaDataUploadToApplicationServer(DownloadInfo key, Document document) {

        // Sent as publishingSource in the body.
        final int PUBLISH_SOURCE_SKYSITE = 16;
        boolean isMetaDataUploadSuccess = false;
        ServerResponse response = null;

        // ID and revision fields go as 0 and path and session as empty strings; the reply supplies
        // the document, revision and storage IDs that are read back.
        HashMap<String, Object> body = new HashMap<>();
        body.put("projectId", document.getPINProjectID());
        body.put("fileName", document.getDocumentName());
        body.put("UploadStatus", 0);
        body.put("userId", document.getPWUserID());
        body.put("projectDocumentId", 0);
        body.put("sessionId", "");
        body.put("projectDocumentRevisionNo", 0);
        body.put("fileExtension", FrameworkUtil.checkAndAppendExtension(document.getOriginalExtension()));
        body.put("folderId", document.getProjectFolderID());
        body.put("projectDocumentRevisionId", 0);
        body.put("filePath", "");
        body.put("S3FileName", document.getOriginalFileName());
        body.put("storageId", 0);
        body.put("fileSize", document.getFilesize());
        body.put("publishingSource", PUBLISH_SOURCE_SKYSITE);

        String URL = WebApi.getInstance().getUploadMetaDataProjectDocument();
        JSONObject postBody = new JSONObject(body);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("TokenKey", FrameworkUtil.getTokenKey());
        headers.put("pinProjectId", document.getPINProjectID().toString());

        // A single attempt: unlike the other posts in this class, there is no retry loop.
        response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(
                URL, headers, postBody, new JSONArray(), false, true);

        // Success needs HTTP 200 and a positive projectDocumentId in the reply. A 200 without one
        // returns false, and the executor then marks the job error even though the S3 upload
        // finished.
        if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
            // The parsed document holds only the four reply fields; the parse also deletes the
            // reply file.
            Document processedDoc = parseAfterSuccessfulPostDocumentMetadata(response, document);
            if ((null != processedDoc) && (processedDoc.getProjectDocumentID() > 0)) {
                // Copies the server IDs onto the caller's document; the executor then reads the
                // revision ID from it when it writes the page rows of a PDF.
                document.setProjectDocumentID((processedDoc.getProjectDocumentID()));
                document.setDocumentRevisionID((processedDoc.getDocumentRevisionID()));
                document.setRevisionNumber(processedDoc.getRevisionNumber());
                document.setStorageID(processedDoc.getStorageID());

                updateDocumentTableAfterUploadS3Metadata(document); // Update previous Document record with new generated IDs from server
                isMetaDataUploadSuccess = true;
            }
        }
        return isMetaDataUploadSuccess;
    }

    /**
     *
     * @param replaceWith
     * Delete the local punch stamp record for this punch title that is marked for deletion
     */
    private void deletePunchStamp(String replaceWith) {
        try {
            // Removes the title row for the signed-in user and project whose PunchTitleID matches
            // the given text and whose OperationType is the delete code, so title rows pending
            // other operations remain. Failures are only logged.
            HashMap<Object, Object> whereClause = new HashMap<Object, Object>();
            whereClause.put("PWUserID", FrameworkUtil.getUserId());
            whereClause.put("PINProjectID", FrameworkUtil.getPINProjectId());
            whereClause.put("PunchTitleID", replaceWith);
            whereClause.put("OperationType", Enums.PunchStampOperationType.DELETE_OPERATION.getCode());
            SQLOperation.delete(whereClause, PunchTitleList.class.getSimpleName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



	private boolean isDraftPunch(Long id)
	{


		// True when a PunchMaster row with this client ID has IsDraft 1. The ID is written into
		// the SQL text, so a null ID produces "= null", which matches nothing and counts as not
		// draft.
		return SQLOperation.isRecordExist("SELECT PunchClientID FROM PunchMaster where PunchClientID ="
				+ id + " AND IsDraft=1");

	}

	private boolean isDraftRFI(Long id)
	{


		// Same rule for RFIMaster rows: IsDraft 1 for this client ID; a null ID also reads as not
		// draft.
		return SQLOperation.isRecordExist("SELECT RFIClientID FROM RFIMaster where RFIClientID =" + id
				+ " AND IsDraft=1");

	}

	private boolean isPhotoSynced(SkysitePhoto photoItr)
	{
		List<SkysitePhoto> photo = new ArrayList<SkysitePhoto>();
		StringBuffer sql = new StringBuffer();
		// Looks for the photo row by project, user and file name with IsSynced 2. String.valueOf
		// turns a null file name into the text 'null'.
		sql.append("SELECT  * from  ").append("SkysitePhoto").append("  where");
		sql.append(" ").append("PINProjectID").append(" " + "= ")
				.append(photoItr.getPINProjectID());
		sql.append(" AND ").append("PWUserID").append(" = ")
				.append(photoItr.getPWUserID());
		// Single quotes in the file name are doubled so the SQL literal stays intact
		sql.append(" AND ").append("OriginalFileName").append(" = ")
				.append("" + "'" + String.valueOf(photoItr.getOriginalFileName()).replace("'", "''") + "'");
		sql.append(" AND ").append("IsSynced").append(" = ")
				.append(2);


		// A failed select leaves the list empty, which reads as not synced.
		try
		{
			photo = (List<SkysitePhoto>) SQLOperation.select(SkysitePhoto.class, sql.toString());
		} catch (Exception e1)
		{
			e1.printStackTrace();
		}
		Log.d(TAG, photo.size() > 0 ? photo.get(0).toString() : "Photo Not synced");

		// True when at least one matching row exists; the photo attribute branch returns early
		// while this is false.
		return photo.size() > 0;
	}


	private Document parseAfterSuccessfulPostDocumentMetadata(ServerResponse serverResponse, Document document)
	{
		// Starts as a fresh Document, so fields absent from the reply keep Document's defaults.
		Document doc = new Document();

		try
		{
			FileInputStream is = new FileInputStream(serverResponse.getServerResponseStr()
					.getNetworkStreamFilePath());
			JsonReader reader = new JsonReader(
					new InputStreamReader(new BufferedInputStream(is)));
			try
			{
				// Expects a top-level object. The four ID keys are read as longs and any other key
				// is skipped.
				reader.beginObject();
				while (reader.hasNext())
				{
					String name = reader.nextName();
					if (name.equals("projectDocumentId"))
					{
						doc.setProjectDocumentID(reader.nextLong());

					} else if (name.equals("projectDocumentRevisionId"))
					{
						doc.setDocumentRevisionID(reader.nextLong());
					} else if (name.equals("projectDocumentRevisionNo"))
					{
						doc.setRevisionNumber(reader.nextLong());
					} else if (name.equals("storageId"))
					{
						doc.setStorageID(reader.nextLong());
					} else
					{
						reader.skipValue();
					}
				}
				reader.endObject();
			} catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				// The reply file is deleted whether or not parsing succeeded. If the file could
				// not be opened at all, the outer catch bypasses this delete and the empty
				// Document is returned.
				reader.close();
				FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return doc;
	}

	private void parseAfterSuccessfulPostImageMetadata(ServerResponse serverResponse,
			SkysitePhoto photoInQueue)
	{

		List<SkysitePhoto> photoSuccessList = new ArrayList<SkysitePhoto>();

		try
		{
			FileInputStream inputStream = new FileInputStream(serverResponse.getServerResponseStr()
					.getNetworkStreamFilePath());
			JsonReader reader = new JsonReader(new InputStreamReader(
					new BufferedInputStream(inputStream)));

			try
			{
				reader.beginObject();
				while (reader.hasNext())
				{
					String name = reader.nextName();
					if (name.equals("PWPProjectAlbumImageID"))
					{
						// The image ID is written straight onto the photo passed in; nextInt
						// requires it to fit in an int, and the method returns nothing.
						photoInQueue.setPWPProjectAlbumImageID(reader.nextInt());
						Log.d(TAG, "PWPProjectAlbumImageID ->" + photoInQueue.getPWPProjectAlbumImageID());
					} else
					{
						reader.skipValue();
					}
				}
				reader.endObject();
				photoSuccessList.add(photoInQueue);

			} catch (Exception e)
			{
				e.printStackTrace();
			} finally
			{
				reader.close();
				// The reply file is removed after parsing, even on a parse error.
				FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}


	private void makeBodyOfImageUpload(Image image)
	{

		String contentType;
		HashMap<String, String>	headers = new HashMap<String, String>();
		headers.put("TokenKey", FrameworkUtil.getTokenKey());
		contentType = "application/json";
		headers.put("Content-Type", contentType);
		headers.put("Accept-Language", "en-US");
		headers.put("IsDevice","True");
		headers.put("PINProjectID", String.valueOf(image.getPINProjectID()));


	}

	private JSONArray makeRFIComment(RFIHistory rfiHistory, JSONArray jsonArray)
	{
		JSONObject jsonObject = new JSONObject();
		JSONArray rfiRecipientsForDevice = new JSONArray();
		List<RFIRecipient> rfiRecipientList = new ArrayList<RFIRecipient>();
		List<RFIAttachment> rfiAttachmentList = new ArrayList<RFIAttachment>();
		JSONArray rfiResponsesForDeviceArray = new JSONArray();
		JSONArray rfiAttachmentArray = new JSONArray();
		// The master is fetched outside the try, so a missing master row throws out of this method
		// instead of being logged.
		RFIMaster rfiMaster = getRFIMaster(rfiHistory.getRFIClientID(), rfiHistory.getPWUserID());
		// Recipients for a comment are the rows whose RFIRecipientUserID equals the master's user.
		rfiRecipientList = getRFIRecipientAll(rfiMaster, Enums.RFIActionType.RFICommented.getCode());
		try
		{
			jsonObject.put("RFINumber", rfiMaster.getRFINumber());
			jsonObject.put("RFIID", rfiHistory.getRFIID());
			jsonObject.put("ModifyBy", rfiHistory.getPWUserID());
			jsonObject.put("PinProjectID", rfiHistory.getPINProjectID());
			jsonObject.put("RFIDetailID", rfiMaster.getRFIDetailID());
			jsonObject.put("Status", rfiMaster.getStatus());
			jsonObject.put("ActionType", rfiHistory.getActionType());
			jsonObject.put("RFIUpdateClientID", 1234567);
			jsonObject.put("ForwardedComment", "");
			jsonObject.put("IsForwarded", false);

			rfiAttachmentList = (ArrayList<RFIAttachment>) rfiHistory.getRFIAttachments();
			if (rfiAttachmentList != null)
			{
				for (RFIAttachment rfiAttachment : rfiAttachmentList)
				{
					JSONObject obj = new JSONObject();
					obj.put("AttachmentType", rfiAttachment.getAttachmentType());
					obj.put("DocumentName", rfiAttachment.getDocumentName());
					obj.put("DocumentRevisionID", rfiAttachment.getDocumentRevisionID());
					obj.put("FileSize", rfiAttachment.getFileSize());
					obj.put("ObjectID", rfiAttachment.getObjectID());
					obj.put("ObjectType", rfiAttachment.getObjectType());
					obj.put("OriginalExtension", rfiAttachment.getOriginalExtension());
					obj.put("OriginalFileName", rfiAttachment.getOriginalFileName());
					obj.put("RFIAttachmentClientID", rfiAttachment.getRFIAttachmentClientID());
					obj.put("PINProjectID", rfiAttachment.getPINProjectID());
					// Each attachment entry is placed at that attachment's own index in the list.
					rfiAttachmentArray.put(rfiAttachmentList.indexOf(rfiAttachment), obj);
				}
			}
			if (rfiRecipientList != null)
			{


				// With no matching recipient, a placeholder with zero IDs and an empty email still
				// carries the message and the attachments.
				if (rfiRecipientList.size() == 0)
				{
					JSONObject object = new JSONObject();

					object.put("PWUserID", 0);
					object.put("Email", "");

					object.put("PWContactID", 0);
					object.put("AddressType", 0);

					JSONObject object_Response = new JSONObject();
					object_Response.put("ResponseStatus", "2");
					object_Response.put("Message", rfiHistory.getAction());
					object_Response.put("RFIAttachments", rfiAttachmentArray);
					rfiResponsesForDeviceArray.put(0, object_Response);

					object.put("RFIResponsesForDevice", rfiResponsesForDeviceArray);
					rfiRecipientsForDevice.put(0, object);
				} else
				{
					// Only the first recipient is sent with the comment
					Iterator<RFIRecipient> iterator = rfiRecipientList.iterator();
					if (iterator.hasNext())
					{
						RFIRecipient rfiRecipient = iterator.next();
						JSONObject object = new JSONObject();

						object.put("RFIRecipientClientID", rfiRecipient.getRFIRecipientClientID());
						object.put("PWUserID", rfiRecipient.getPWUserID());
						object.put("Email", rfiRecipient.getEmail());

						object.put("PWContactID", rfiRecipient.getPWContactID());
						object.put("AddressType", rfiRecipient.getAddressType());

						JSONObject object_Response = new JSONObject();
						// ResponseStatus "2" is sent for a comment, while makeRFIAnswer sends "1".
						object_Response.put("ResponseStatus", "2");
						object_Response.put("Message", rfiHistory.getAction());
						object_Response.put("RFIAttachments", rfiAttachmentArray);
						rfiResponsesForDeviceArray.put(0, object_Response);

						object.put("RFIResponsesForDevice", rfiResponsesForDeviceArray);
						rfiRecipientsForDevice.put(0, object);
					}

				}
			}

			jsonObject.put("RFIRecipientsForDevice", rfiRecipientsForDevice);
			// Writes element 0 of the caller's array, replacing anything there. If a put fails
			// earlier, element 0 is never written and the array is returned as given.
			jsonArray.put(0, jsonObject);


		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return jsonArray;
	}

	private JSONArray makeRFIStatusChange(RFIHistory rfiHistory, JSONArray jsonArray)
	{
		JSONObject jsonObject = new JSONObject();
		RFIMaster rfiMaster = getRFIMaster(rfiHistory.getRFIClientID(), rfiHistory.getPWUserID());

		try
		{
			jsonObject.put("RFINumber", rfiMaster.getRFINumber());
			jsonObject.put("RFIID", rfiHistory.getRFIID());
			// ModifyBy comes from CreateBy here, whereas comments and answers send PWUserID; no
			// recipients or attachments are included.
			jsonObject.put("ModifyBy", rfiHistory.getCreateBy());
			jsonObject.put("PinProjectID", rfiHistory.getPINProjectID());
			jsonObject.put("RFIDetailID", rfiMaster.getRFIDetailID());
			jsonObject.put("Status", rfiMaster.getStatus());
			jsonObject.put("ActionType", rfiHistory.getActionType());
			jsonObject.put("RFIUpdateClientID", 123456);
			jsonObject.put("ForwardedComment", "");
			jsonObject.put("IsForwarded", false);
			// Exceptions are dropped without logging, so a failure leaves the caller's array
			// unchanged.
			jsonArray.put(0, jsonObject);
		} catch (Exception e)
		{
		}
		return jsonArray;
	}

	private JSONArray makeRFIReassign(RFIHistory rfiHistory, JSONArray jsonArray)
	{
		JSONObject jsonObject = new JSONObject();

		JSONArray rfiRecipientsForDevice = new JSONArray();
		List<RFIRecipient> rfiRecipientList = new ArrayList<RFIRecipient>();
		List<RFIAttachment> rfiAttachmentList = new ArrayList<RFIAttachment>();
		JSONArray rfiAttachmentArray = new JSONArray();
		RFIMaster rfiMaster = getRFIMaster(rfiHistory.getRFIClientID(), rfiHistory.getPWUserID());
		// The reassign recipient query selects by the server RFIID, so the master must already
		// carry its server ID.
		rfiRecipientList = getRFIRecipientAll(rfiMaster, Enums.RFIActionType.RFIReassigned.getCode());
		try
		{
			jsonObject.put("RFINumber", rfiMaster.getRFINumber());
			jsonObject.put("RFIID", rfiHistory.getRFIID());
			jsonObject.put("ModifyBy", rfiHistory.getPWUserID());
			jsonObject.put("PinProjectID", rfiHistory.getPINProjectID());
			jsonObject.put("RFIDetailID", rfiMaster.getRFIDetailID());
			jsonObject.put("Status", rfiMaster.getStatus());
			jsonObject.put("ActionType", rfiHistory.getActionType());
			jsonObject.put("RFIUpdateClientID", 123456);
			// ForwardedComment carries the history's Comment, whereas makeRFIFORWARD sends its
			// Action text.
			jsonObject.put("ForwardedComment", rfiHistory.getComment());
			jsonObject.put("IsForwarded", false);


			int i = 0;
			for (RFIRecipient rfiRecipient : rfiRecipientList)
			{
				JSONObject object = new JSONObject();
				object.put("RFIRecipientClientID", rfiRecipient.getRFIRecipientClientID());
				object.put("PWUserID", rfiRecipient.getRFIRecipientUserID());
				object.put("UserName", rfiRecipient.getRecipientName());
				object.put("Email", rfiRecipient.getEmail());

				object.put("PWContactID", rfiRecipient.getPWContactID());
				object.put("AddressType", rfiRecipient.getAddressType());
				// RFIRecipientID is included only for recipients that already hold a positive
				// server ID; other recipients are sent without it.
				if (rfiRecipient.getRFIRecipientID() > 0)
				{
					object.put("RFIRecipientID", rfiRecipient.getRFIRecipientID());
				}

				// Recipients fill consecutive indexes starting at 0.
				rfiRecipientsForDevice.put(i++, object);

			}
			jsonObject.put("RFIRecipientsForDevice", rfiRecipientsForDevice);
			jsonArray.put(0, jsonObject);


		} catch (Exception e)
		{
		}
		return jsonArray;
	}

	private JSONArray makeRFIFORWARD(RFIHistory rfiHistory, JSONArray jsonArray)
	{
		JSONObject jsonObject = new JSONObject();
		JSONArray rfiRecipientsForDevice = new JSONArray();
		List<RFIRecipient> rfiRecipientList = new ArrayList<RFIRecipient>();
		List<RFIAttachment> rfiAttachmentList = new ArrayList<RFIAttachment>();
		JSONArray rfiAttachmentArray = new JSONArray();
		RFIMaster rfiMaster = getRFIMaster(rfiHistory.getRFIClientID(), rfiHistory.getPWUserID());
		// Only recipients with address type Forward or SenderF are sent.
		rfiRecipientList = getRFIRecipientAll(rfiMaster, Enums.RFIActionType.RFIForwarded.getCode());
		try
		{
			jsonObject.put("RFINumber", rfiMaster.getRFINumber());
			jsonObject.put("RFIID", rfiHistory.getRFIID());
			// ModifyBy is CreateBy; ForwardedComment takes the Action text and IsForwarded is
			// true.
			jsonObject.put("ModifyBy", rfiHistory.getCreateBy());
			jsonObject.put("PinProjectID", rfiHistory.getPINProjectID());
			jsonObject.put("RFIDetailID", rfiMaster.getRFIDetailID());
			jsonObject.put("Status", rfiMaster.getStatus());
			jsonObject.put("ActionType", rfiHistory.getActionType());
			jsonObject.put("RFIUpdateClientID", 123456);
			jsonObject.put("ForwardedComment", rfiHistory.getAction());
			jsonObject.put("IsForwarded", true);
			rfiAttachmentList = (ArrayList<RFIAttachment>) rfiHistory.getRFIAttachments();
			if (rfiAttachmentList != null)
			{
				for (RFIAttachment rfiAttachment : rfiAttachmentList)
				{
					JSONObject obj = new JSONObject();
					obj.put("AttachmentType", rfiAttachment.getAttachmentType());
					obj.put("DocumentName", rfiAttachment.getDocumentName());
					obj.put("DocumentRevisionID", rfiAttachment.getDocumentRevisionID());
					obj.put("FileSize", rfiAttachment.getFileSize());
					obj.put("ObjectID", rfiAttachment.getObjectID());
					obj.put("ObjectType", rfiAttachment.getObjectType());
					obj.put("OriginalExtension", rfiAttachment.getOriginalExtension());
					obj.put("OriginalFileName", rfiAttachment.getOriginalFileName());
					obj.put("RFIAttachmentClientID", rfiAttachment.getRFIAttachmentClientID());
					// Attachment entries here carry no PINProjectID, unlike those of the comment
					// and answer builders.
					rfiAttachmentArray.put(rfiAttachmentList.indexOf(rfiAttachment), obj);
				}
			}
			int i = 0;

			for (RFIRecipient rfiRecipient : rfiRecipientList)
			{
				JSONObject object = new JSONObject();
				object.put("RFIRecipientClientID", rfiRecipient.getRFIRecipientClientID());
				object.put("PWUserID", rfiRecipient.getRFIRecipientUserID());

				object.put("Email", rfiRecipient.getEmail());

				object.put("PWContactID", rfiRecipient.getPWContactID());
				object.put("AddressType", rfiRecipient.getAddressType());
				rfiRecipientsForDevice.put(i++, object);

			}

			jsonObject.put("RFIRecipientsForDevice", rfiRecipientsForDevice);
			jsonArray.put(0, jsonObject);


		} catch (Exception e)
		{
		}
		return jsonArray;
	}

	private JSONArray makeRFIAnswer(RFIHistory rfiHistory, JSONArray jsonArray)
	{
		JSONObject jsonObject = new JSONObject();
		JSONArray rfiAttachmentArray = new JSONArray();
		List<RFIAttachment> rfiAttachmentList = new ArrayList<RFIAttachment>();
		JSONArray rfiRecipientsForDevice = new JSONArray();
		JSONArray rfiResponsesForDeviceArray = new JSONArray();
		// No recipient lookup is made: the single recipient entry uses the signed-in user's ID as
		// RFIRecipientClientID.
		RFIMaster rfiMaster = getRFIMaster(rfiHistory.getRFIClientID(), rfiHistory.getPWUserID());
		try
		{
			jsonObject.put("RFINumber", rfiMaster.getRFINumber());
			jsonObject.put("RFIID", rfiHistory.getRFIID());
			jsonObject.put("ModifyBy", rfiHistory.getPWUserID());
			jsonObject.put("PinProjectID", rfiHistory.getPINProjectID());
			jsonObject.put("RFIDetailID", rfiMaster.getRFIDetailID());
			jsonObject.put("Status", rfiMaster.getStatus());
			jsonObject.put("ActionType", rfiHistory.getActionType());
			jsonObject.put("RFIUpdateClientID", 123456);
			jsonObject.put("ForwardedComment", "");
			jsonObject.put("IsForwarded", false);

			rfiAttachmentList = (ArrayList<RFIAttachment>) rfiHistory.getRFIAttachments();
			if (rfiAttachmentList != null)
			{
				for (RFIAttachment rfiAttachment : rfiAttachmentList)
				{
					JSONObject obj = new JSONObject();
					obj.put("AttachmentType", rfiAttachment.getAttachmentType());
					obj.put("DocumentName", rfiAttachment.getDocumentName());
					obj.put("DocumentRevisionID", rfiAttachment.getDocumentRevisionID());
					obj.put("FileSize", rfiAttachment.getFileSize());
					obj.put("ObjectID", rfiAttachment.getObjectID());
					obj.put("ObjectType", rfiAttachment.getObjectType());
					obj.put("OriginalExtension", rfiAttachment.getOriginalExtension());
					obj.put("OriginalFileName", rfiAttachment.getOriginalFileName());
					obj.put("RFIAttachmentClientID", rfiAttachment.getRFIAttachmentClientID());
					obj.put("PINProjectID", rfiAttachment.getPINProjectID());
					rfiAttachmentArray.put(rfiAttachmentList.indexOf(rfiAttachment), obj);
				}
			}
			JSONObject object = new JSONObject();
			object.put("RFIRecipientClientID", FrameworkUtil.getUserId());
			JSONObject object_Response = new JSONObject();
			// ResponseStatus "1" is sent for an answer, against "2" for comments.
			object_Response.put("ResponseStatus", "1");
			object_Response.put("Message", rfiHistory.getAction());
			object_Response.put("RFIAttachments", rfiAttachmentArray);
			rfiResponsesForDeviceArray.put(0, object_Response);
			object.put("RFIResponsesForDevice", rfiResponsesForDeviceArray);
			rfiRecipientsForDevice.put(0, object);
			jsonObject.put("RFIRecipientsForDevice", rfiRecipientsForDevice);
			jsonArray.put(0, jsonObject);

		} catch (Exception e)
		{
		}
		return jsonArray;
	}

	private HashMap<String, String> populatePhotoHeaderInfo(long BatchID)
	{
		// Photo annotation posts add gzip acceptance, the IsNewJason flag and the en-IN language
		// to the token, module and JSON content type.
		final HashMap<String, String> photoHeaderMap = new HashMap<String, String>();
		photoHeaderMap.put("TokenKey", FrameworkUtil.getTokenKey());
		photoHeaderMap.put("ModuleId", "PWP");
		photoHeaderMap.put("Accept-Encoding", "gzip");
		photoHeaderMap.put("IsNewJason", "true");
		photoHeaderMap.put("CreateUploadLogIdAtServer", "1");
		photoHeaderMap.put("Accept-Language", "en-IN");
		photoHeaderMap.put("Content-Type", "application/json");
		return photoHeaderMap;
	}

	private HashMap<String, String> populatePunchHeaderInfo(long BatchID)
	{
		// Shared by the punch, RFI, title and annotation posts: token, module and JSON content
		// type only.
		final HashMap<String, String> punchHeaderMap = new HashMap<String, String>();

		punchHeaderMap.put("TokenKey", FrameworkUtil.getTokenKey());
		punchHeaderMap.put("ModuleId", "PWP");
		punchHeaderMap.put("Content-Type", "application/json");
		return punchHeaderMap;
	}


	private HashMap<String, String> populatePhotoAttributeCreateHeaderInfo(SkysitePhoto photo)
	{
		// Adds AutoRename to the basic JSON headers for photo attribute posts.
		final HashMap<String, String> photoHeaderMap = new HashMap<String, String>();
		photoHeaderMap.put("TokenKey", FrameworkUtil.getTokenKey());
		photoHeaderMap.put("ModuleId", "PWP");
		photoHeaderMap.put("Content-Type", "application/json");
		photoHeaderMap.put("AutoRename", "1");

		return photoHeaderMap;

	}

	private HashMap<String, String> populateMarkupHeaderInfo(long BatchID)
	{
		final HashMap<String, String> photoHeaderMap = new HashMap<String, String>();
		photoHeaderMap.put("TokenKey", FrameworkUtil.getTokenKey());
		// Markup posts use a form-urlencoded content type; encoding the body is left to
		// networkCommunicationToSaveMarkup.
		photoHeaderMap.put("Content-Type", "application/x-www-form-urlencoded");
		photoHeaderMap.put("ModuleId", "PWP");
		return photoHeaderMap;
	}

	private HashMap<String, String> populateAlbumCreateHeaderInfo(SkysiteAlbums album)
	{
		HashMap<String, String> punchHeaderMap = new HashMap<String, String>();
		punchHeaderMap.put("TokenKey", FrameworkUtil.getTokenKey());
		punchHeaderMap.put("ModuleId", "PWP");
		punchHeaderMap.put("Content-Type", "application/json");

		// Exactly one of two flags is sent: an album with a positive server ID gets AutoRename,
		// and a new or null album gets AllowMergeByName.
		punchHeaderMap
				.put(album != null && album.getPWPProjectAlbumID() > 0 ? "AutoRename"
						: "AllowMergeByName", "1");

		return punchHeaderMap;

	}

	public static PunchAnnot parsePunchAnnotFromServerResponse(ServerResponse serverResponse)
	{
		PunchAnnot punchAnnot = new PunchAnnot();
		// The TypeToken gives Gson the target type, and the whole reply file is mapped onto one
		// PunchAnnot.
		Type punchAnnotListType = new TypeToken<PunchAnnot>()
		{
		}.getType();
		try
		{
			InputStreamReader jsonReadableObj;
			jsonReadableObj = FrameworkUtil.getInputStreamReaderFromFile(serverResponse
					.getServerResponseStr().getNetworkStreamFilePath());
			// When the file cannot be opened, the fresh empty PunchAnnot is returned; the reply
			// file is deleted in every case by the finally block.
			if (jsonReadableObj != null)
			{
				punchAnnot = FrameworkUtil.getGsonInstance().fromJson(jsonReadableObj,
						punchAnnotListType);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());


		}
		return punchAnnot;
	}

	public static PhotoAnnot parsePhotoAnnotFromServerResponse(ServerResponse serverResponse)
	{
		PhotoAnnot photoAnnot = new PhotoAnnot();
		// Same pattern mapped onto PhotoAnnot; the executor reads only its ObjectID and
		// DocumentAnnotationID.
		Type photoAnnotListType = new TypeToken<PhotoAnnot>()
		{
		}.getType();
		try
		{
			InputStreamReader jsonReadableObj;
			jsonReadableObj = FrameworkUtil.getInputStreamReaderFromFile(serverResponse
					.getServerResponseStr().getNetworkStreamFilePath());
			if (jsonReadableObj != null)
			{
				photoAnnot = FrameworkUtil.getGsonInstance().fromJson(jsonReadableObj,
						photoAnnotListType);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());


		}
		return photoAnnot;
	}

	public static RfiAnnot parseRfiAnnotFromServerResponse(ServerResponse serverResponse)
	{
		RfiAnnot rfiAnnot = new RfiAnnot();
		// Same pattern mapped onto RfiAnnot; the executor reads only its DocumentAnnotationID.
		Type rfiAnnotType = new TypeToken<RfiAnnot>()
		{
		}.getType();
		try
		{
			InputStreamReader jsonReadableObj;
			jsonReadableObj = FrameworkUtil.getInputStreamReaderFromFile(serverResponse
					.getServerResponseStr().getNetworkStreamFilePath());
			if (jsonReadableObj != null)
			{
				rfiAnnot = FrameworkUtil.getGsonInstance().fromJson(jsonReadableObj,
						rfiAnnotType);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());


		}
		return rfiAnnot;
	}

	private void updateDocumentTableAfterUploadS3Metadata(Document document) {
		// Map keys are 1-based placeholder positions, as in updatePunchAttachment, where the SQL
		// is visible. Here the server IDs come first, then project, user and original file name.
		HashMap<Object, Object> dbData = new HashMap<Object, Object>();
		dbData.put(1, document.getProjectDocumentID());
		dbData.put(2, document.getDocumentRevisionID());
		dbData.put(3, document.getRevisionNumber());
		dbData.put(4, document.getStorageID());
		dbData.put(5, document.getPINProjectID());
		dbData.put(6, document.getPWUserID());
		dbData.put(7, document.getOriginalFileName());
		JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQLAfterS3Upload(2), dbData);
	}

	private void updateImageTableAfterUploadS3Metadata(ArrayList<SkysitePhoto> skysitePhotoList) {
		// The map is reused: each photo overwrites positions 1 to 4 and runs its own update.
		HashMap<Object, Object> dbData = new HashMap<Object, Object>();
		for (SkysitePhoto skysitePhoto : skysitePhotoList) {
			dbData.put(1, skysitePhoto.getPWPProjectAlbumImageID());
			dbData.put(2, skysitePhoto.getPINProjectID());
			dbData.put(3, skysitePhoto.getPWUserID());
			dbData.put(4, skysitePhoto.getImageName());
			JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQLAfterS3Upload(6), dbData);
		}
	}

	// Reads the server's markup response, stores it under the server title and records the server id.
	private boolean updateMarkupDb(ServerResponse serverResponse, MarkUpInfo markUpItem, String filePath) {
		File file = null;
		FileInputStream input;
		boolean result = false;
		try {
			String markUpTitle = markUpItem.getMarkUpName();
			// The markup folder is the part of the job path before the last "/Temp/", so
			// "/m/Markups/Temp/a.json" gives "/m/Markups". A path without "/Temp/" throws here,
			// and the method returns false.
			String startPath = filePath.substring(0, filePath.lastIndexOf("/Temp/"));
			// The default target is the folder plus the local markup name and ".json".
			file = new File(startPath, markUpTitle + ".json");
			input = new FileInputStream(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			JsonReader jsonReader = new JsonReader(new InputStreamReader(new BufferedInputStream(input)));
			try {
				jsonReader.beginObject();
				String serverMarkupTitle = markUpTitle;
				while (jsonReader.hasNext()) {
					String name = jsonReader.nextName();
					if (name.equals("MarkupTitle")) {
						String title = jsonReader.nextString();
						// A server title is used as a file name only if its canonical parent
						// equals the folder's. A title such as "../x" resolves elsewhere, throws,
						// and leaves the result false; the reply file is still deleted.
						File serverFile = new File(startPath, title + ".json");
						if (!isInSameFolder(serverFile, new File(startPath, markUpTitle + ".json"))) {
							throw new IOException("Invalid markup title: " + title);
						}
						serverMarkupTitle = title;
						markUpItem.setMarkUpName(serverMarkupTitle);
						file = serverFile;
					} else if (name.equals("DocumentMarkupID")) {
						// The server markup ID, read with nextInt.
						int serverId = jsonReader.nextInt();
						markUpItem.setServerMarkUpId(serverId);
					} else {
						jsonReader.skipValue();
					}

				}
				jsonReader.endObject();
				// When the server gave a different title, the local file is first renamed to the
				// server name.
				if (!serverMarkupTitle.equals(markUpTitle)) {
					File defaultFile = new File(startPath, markUpTitle + ".json");
					defaultFile.renameTo(file);
				}
				// The target is then replaced by a copy of the reply body, so the stored markup
				// file holds the server's JSON.
				file.delete();
				FrameworkUtil.copy(new File(serverResponse.getServerResponseStr().getNetworkStreamFilePath()), file);
				HashMap<Object, Object> dbData = new HashMap<Object, Object>();
				// Positions 1 and 2 are the constant 2, followed by name, server ID, file path,
				// project, user and local markup ID, bound in that order to the statement from
				// getJobUpdateSQLAfterS3Upload(7).
				dbData.put(1, 2);
				dbData.put(2, 2);
				dbData.put(3, markUpItem.getMarkUpName());
				dbData.put(4, markUpItem.getServerMarkUpId());
				dbData.put(5, file.toString());
				dbData.put(6, markUpItem.getPINProjectID());
				dbData.put(7, markUpItem.getPWUserID());
				dbData.put(8, markUpItem.getMarkUpId());
				JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQLAfterS3Upload(7), dbData);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				jsonReader.close();
				// The reply file is deleted only after the copy above has used it.
				FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	private static boolean isInSameFolder(File file, File reference) throws IOException {
		// Canonical paths resolve ".", ".." and symbolic links before the parent folders are
		// compared. A reference with no parent yields false, and getCanonicalFile may throw
		// IOException to the caller.
		File folder = reference.getCanonicalFile().getParentFile();
		File parent = file.getCanonicalFile().getParentFile();
		return folder != null && folder.equals(parent);
	}

	private void updatePunchAttachment(SkysitePhoto photo) {
		HashMap<Object, Object> dbData = new HashMap<Object, Object>();
		dbData.put(1, 2);
		dbData.put(2, 2);
		dbData.put(3, photo.getPWPProjectAlbumImageID());
		dbData.put(4, FrameworkUtil.getUserId());
		dbData.put(5, FrameworkUtil.getPINProjectId());
		dbData.put(6, photo.getOriginalFileName());
		// Sets IsSynced 2 and InProcess 2 on punch attachment rows of the signed-in user and
		// project with this file name, and points their ObjectID at the new image. Positions 1 to
		// 6 line up with the six placeholders.
		String updateStatement = " UPDATE " + DBTables.PUNCH_ATTACHMENT + " SET IsSynced=?,InProcess=?,ObjectID=?  WHERE PWUserID = ? AND PINProjectID=? AND OriginalFileName=?";
		SQLOperation.updateTable(updateStatement, dbData);

	}

	private void updatePunchMasterAfterTitleUpload(PunchTitleList ptl, Long serverID) {
		PunchMaster pm = new PunchMaster();
		pm.setPunchTitleID(serverID);
		ArrayList<String> whereClause = null;
		HashMap<String, Object> whereData = new HashMap<String, Object>();
		// Every punch of this user and project that refers to the client title ID gets the server
		// title ID in PunchTitleID.
		whereData.put("PunchClientTitleID", ptl.getPunchClientTitleID());
		whereData.put("PINProjectID", ptl.getPINProjectID());
		whereData.put("PWUserID", ptl.getPWUserID());
		ArrayList<String> updateColumns = new ArrayList<String>();
		updateColumns.add("PunchTitleID");
		String sqlPunch = SQLOperationDataField.generateUpdateSQLString(PunchMaster.class, null, whereData, updateColumns);
		try {
			// Reflection failures are only logged, and the title job still completes.
			SQLOperationDataField.updateFromSQLString(sqlPunch, pm, whereClause, whereData, updateColumns);
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	private void updateRFIAttachment(SkysitePhoto photo) {
		HashMap<Object, Object> dbData = new HashMap<Object, Object>();
		dbData.put(1, 2);
		dbData.put(2, 2);
		dbData.put(3, photo.getPWPProjectAlbumImageID());
		dbData.put(4, FrameworkUtil.getUserId());
		dbData.put(5, FrameworkUtil.getPINProjectId());
		dbData.put(6, photo.getOriginalFileName());
		// Same update on the RFI attachment table: rows with this file name take the image ID as
		// ObjectID.
		String updateStatement = " UPDATE " + DBTables.RFI_ATTACHMENT + " SET IsSynced=?,InProcess=?,ObjectID=?  WHERE PWUserID = ? AND PINProjectID=? AND OriginalFileName=?";
		SQLOperation.updateTable(updateStatement, dbData);

	}

	private boolean uploadComment(PunchTrackList punchTrackList, JSONArray jsonArray) {
		// A comment with attachments waits until none of its attachment rows has an IsSynced other
		// than 2. Then the synced attachments are put on the track list before the JSON is built
		// into element 0.
		if (isPunchCommentAssociateWithAttachment(punchTrackList)) {
			if (isAttachmentUploadPending(punchTrackList)) {
				return false;
			}
			punchTrackList.setPunchAttachments(getPunchAttachmentList(punchTrackList));
		}
		// Returns true once the builder has run, whatever it wrote.
		punchCommentCreation(punchTrackList, jsonArray);
		return true;
	}

	private boolean uploadRFIComment(RFIHistory rfiHistory, JSONArray jsonArray) {
		// Same waiting rule for an RFI comment and its attachment rows.
		if (isRFICommentAssociateWithAttachment(rfiHistory)) {
			if (isAttachmentUploadPending(rfiHistory)) {
				return false;
			}
			// An RFIHistory argument selects the Object overload, which filters attachments by the
			// history's client ID.
			rfiHistory.setRFIAttachments(getRFIAttachmentList(rfiHistory));
		}
		// rfiCommentCreation's own result is ignored. Action types without a builder leave the
		// array empty while true is still returned.
		rfiCommentCreation(rfiHistory, jsonArray);
		return true;
	}

	public void UpdateParseResponseOfPunchCreation(PunchMaster punchMaster) {

		// Track rows take the server IDs and dates; the executor has already copied them onto the
		// local track objects by position.
		for (PunchTrackList punchTrackList : punchMaster.getPunchTrackList()) {
			updateServerResponseOfPunchTracklist(punchTrackList);
		}

		// Runs for any non-null list. Project and user come from the master because the attachment
		// update matches its row on them.
		if (punchMaster.getPunchAttachments() != null && punchMaster.getPunchAttachments().size() >= 0) {
			for (PunchAttachment attachment : punchMaster.getPunchAttachments()) {
				attachment.setPINProjectID(punchMaster.getPINProjectID());
				attachment.setPWUserID(punchMaster.getPWUserID());
				updateServerResponseOfPunchAttachment(attachment);
			}
		}

		// Recipient rows are updated only when at least one recipient is present.
		if (punchMaster.getPunchRecipientList() != null && punchMaster.getPunchRecipientList().size() > 0) {
			for (PunchRecipientList recipientList : punchMaster.getPunchRecipientList()) {
				updateServerResponseOfPunchRecepients(recipientList);
			}
		}
	}

	public boolean canProceedPunchUpload(PunchMaster pm) {
		// A punch may upload once its title row for the same user and project is both InProcess 2
		// and IsSynced 2.
		StringBuffer query = new StringBuffer("SELECT * FROM PunchTitleList where ").append(" PWUserID =" + pm.getPWUserID()).append(" AND PINProjectID =" + pm.getPINProjectID()).append(" AND PunchClientTitleID =" + pm.getPunchClientTitleID()).append(" AND InProcess =2 AND IsSynced =2");
		return SQLOperation.isRecordExist(query.toString());
	}

	public boolean canUploadPunchAnnotation(PunchAnnot punchAnnots) {
		// An annotation waits until its punch master has IsSynced 2; getPunchMaster must not be
		// null.
		return (punchAnnots.getPunchMaster().getIsSynced() == 2);
	}

	public boolean canUploadRfiAnnotation(RfiAnnot rfiAnnots) {

		// An RFI annotation waits until its RFI master has IsSynced 2.
		return (rfiAnnots.getRfiMaster().getIsSynced() == 2);
	}

	public JSONObject createAlbumCreationJson(SkysiteAlbums sa) {
		JSONObject albumCreation = new JSONObject();
		try {
			// The server album ID is sent only when it is positive; a new album sends just project
			// and name.
			if (sa.getPWPProjectAlbumID() != null && sa.getPWPProjectAlbumID().intValue() > 0) {
				albumCreation.put("PWPProjectAlbumID", sa.getPWPProjectAlbumID());
			}
			albumCreation.put("PINProjectID", sa.getPINProjectID());
			albumCreation.put("AlbumName", sa.getAlbumName());
		} catch (Exception e) {
		}
		return albumCreation;
	}

	public JSONObject createPhotoAttributeJson(SkysitePhoto photo) {
		JSONObject mainJson = new JSONObject();
		try {
			mainJson.put("PINProjectID", photo.getPINProjectID());
			mainJson.put("PWPProjectAlbumID", photo.getPWPProjectAlbumID());
			mainJson.put("PWPProjectAlbumImageID", photo.getPWPProjectAlbumImageID());
			mainJson.put("ImageName", photo.getImageName());
			mainJson.put("ImageDate", photo.getCreateDate());
			JSONArray jsonArray = new JSONArray();
			List<ProjectSettingsList> sList = null;
			try {
				// Settings for the signed-in project and user in module type 1 decide which
				// attributes are sent.
				String queryForProjectSettings = "SELECT * FROM ProjectSettingsList WHERE PINProjectID = " + String.valueOf(FrameworkUtil.getPINProjectId()) + " AND " + "PWUserID = " + String.valueOf(FrameworkUtil.getUserId()) + " AND  PWPProjectModuleType =" + 1;
				sList = (List<ProjectSettingsList>) SQLOperation.select(ProjectSettingsList.class, queryForProjectSettings);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The outer loop body runs exactly once.
			for (int i = 0; i < 1; i++) {
				List<ImageAttributesValue> imageAttributeValues = new ArrayList<ImageAttributesValue>();
				// A failed settings query leaves sList null; iterating it throws, the outer catch
				// drops the error, and the JSON goes without attribute values.
				for (ProjectSettingsList data : sList) {
					// The stored value is looked up per setting by attribute ID, the photo's local
					// imageid and object type 1; a missing row sends an empty string.
					String queryForSelect = "SELECT AttributeId,ObjectId,ObjectType,AttributeValue FROM SkysitePhotoAttribute  WHERE AttributeId=" + String.valueOf(data.getAttributeId()) + " AND " + "ObjectId = " + photo.getimageid() + "  AND ObjectType = " + 1 + " AND " + "PINProjectID=" + String.valueOf(FrameworkUtil.getPINProjectId()) + " AND PWUserID=" + FrameworkUtil.getUserId();
					List<SkysitePhotoAttribute> imageAttributeList = (List<SkysitePhotoAttribute>) SQLOperation.select(SkysitePhotoAttribute.class, queryForSelect);
					String stringAttributeValue = imageAttributeList.size() == 0 ? "" : imageAttributeList.get(0).getAttributeValue();
					ImageAttributesValue imageAttributesValue = new ImageAttributesValue();
					imageAttributesValue.setPropertyName(data.getPropertyName());
					imageAttributesValue.setValue(stringAttributeValue);
					imageAttributeValues.add(imageAttributesValue);
					// The property ID is set after the add, which still takes effect because the
					// list holds the same object.
					imageAttributesValue.setpWPProjectCustomPropertyID((int) data.getPWPProjectCustomPropertyID());
				}
				// The values are also stored on the photo object as a side effect.
				photo.setImageAttributesValues(imageAttributeValues);
			}
			// Only the property ID and the value are serialized; the property name is not sent.
			for (int i = 0; i < photo.getImageAttributesValues().size(); i++) {
				JSONObject object = new JSONObject();
				object.put("PWPProjectCustomPropertyID", photo.getImageAttributesValues().get(i).getpWPProjectCustomPropertyID());
				object.put("Value", photo.getImageAttributesValues().get(i).getValue());
				jsonArray.put(object);
			}
			mainJson.accumulate("ImageAttributesValues", jsonArray);

		} catch (Exception e) {
		}
		return mainJson;
	}

	public ArrayList<PunchUser> getAssignedToPunchPunchUser(PunchMaster punchMaster) {
		ArrayList<PunchUser> puList = new ArrayList<PunchUser>();
		// Returns PunchUser rows whose PWUserID matches the assignee. Several rows are possible,
		// and uploadPunch keeps the last one.
		StringBuffer query = new StringBuffer("SELECT * from   PunchUser where ").append(" PWUserID = ").append("'" + punchMaster.getAssigneePWUserID() + "' ");
		try {
			puList = (ArrayList<PunchUser>) SQLOperation.select(PunchUser.class, query.toString());
		} catch (Exception e) {
		}
		return puList;
	}

	public ArrayList<PunchProperties> getCustomAttribute(PunchMaster punchMaster) {
		ArrayList<PunchProperties> punchProperties = new ArrayList<PunchProperties>();
		// Custom property rows for this punch, matched by project, user and client ID; errors
		// yield an empty list.
		StringBuffer query = new StringBuffer("SELECT * from  punchproperties where ").append("PINProjectID = ").append("'" + punchMaster.getPINProjectID() + "' ").append("AND PWUserID = ").append("'" + punchMaster.getPWUserID() + "' ").append(" AND PunchClientID=").append("'" + punchMaster.getPunchClientID() + "'");
		try {
			punchProperties = (ArrayList<PunchProperties>) SQLOperation.select(PunchProperties.class, query.toString());
		} catch (Exception e) {
		}
		return punchProperties;
	}

	public ArrayList<RFIProperty> getCustomAttributeOfRFI(RFIMaster master) {
		ArrayList<RFIProperty> properties = new ArrayList<RFIProperty>();
		// Custom property rows for this RFI, matched by project, user and client ID; errors yield
		// an empty list.
		StringBuffer query = new StringBuffer("SELECT * from  RFIProperty where ").append("PINProjectID = ").append("'" + master.getPINProjectID() + "' ").append("AND PWUserID = ").append("'" + master.getPWUserID() + "' ").append(" AND RFIClientID=").append("'" + master.getRFIClientID() + "'");
		try {
			properties = (ArrayList<RFIProperty>) SQLOperation.select(RFIProperty.class, query.toString());
		} catch (Exception e) {
		}
		return properties;
	}

	public DownloadInfo getDownloadInfo() {
		return downloadInfo;
	}

	public ArrayList<PunchAttachment> getPunchAttachmentList(Object object) {
		ArrayList<PunchAttachment> punchAttachmentList = new ArrayList<PunchAttachment>();
		StringBuffer query = new StringBuffer("SELECT * from   PunchAttachment where ");
		// A master loads rows whose IsCommentAttachment equals the CREATE code, while a track list
		// loads the rows of that one comment.
		if (object instanceof PunchMaster) {
			PunchMaster punchMaster = (PunchMaster) object;
			query.append(" PINProjectID = ");
			query.append(punchMaster.getPINProjectID());
			query.append(" AND PWUserID = ");
			query.append(punchMaster.getPWUserID());
			query.append(" AND PunchClientID = ");
			query.append(punchMaster.getPunchClientID());
			query.append(" AND IsCommentAttachment = ");
			query.append(Enums.Attachment.CREATE.getCode());
		} else if (object instanceof PunchTrackList) {
			PunchTrackList punchTrackList = (PunchTrackList) object;
			query.append(" PINProjectID = ");
			query.append(punchTrackList.getPINProjectID());
			query.append(" AND PWUserID = ");
			query.append(punchTrackList.getPWUserID());
			query.append(" AND PunchClientID=");
			query.append(punchTrackList.getPunchClientID());
			query.append(" AND PunchClientTrackID=");
			query.append(punchTrackList.getPunchClientTrackID());
		}
		// Both branches keep only IsSynced 2 rows. Any other argument type leaves the WHERE
		// starting with AND, the select fails, and the empty list is returned.
		query.append(" AND IsSynced  =  ").append(2);
		try {
			punchAttachmentList = (ArrayList<PunchAttachment>) SQLOperation.select(PunchAttachment.class, query.toString());
		} catch (Exception e) {
		}
		return punchAttachmentList;
	}

	public ArrayList<PunchAttachment> getPunchCommentWithAttachment(PunchTrackList punchTrackList) {
		ArrayList<PunchAttachment> punchAttachmentList = new ArrayList<PunchAttachment>();
		// Synced attachment rows of one punch comment, matched by project, user, punch and track
		// client IDs.
		StringBuffer query = new StringBuffer("SELECT * from   PunchAttachment where ").append("PINProjectID = ").append("'" + punchTrackList.getPINProjectID() + "' ").append("AND PWUserID = ").append("'" + punchTrackList.getPWUserID() + "' ").append("AND PunchClientID=").append("'" + punchTrackList.getPunchClientID() + " '").append(" AND PunchClientTrackID=").append("'" + punchTrackList.getPunchClientTrackID() + "'").append(" AND IsSynced  =  ").append(2);
		try {
			punchAttachmentList = (ArrayList<PunchAttachment>) SQLOperation.select(PunchAttachment.class, query.toString());
		} catch (Exception e) {
		}
		return punchAttachmentList;
	}

	public ArrayList<PunchTrackList> getPunchHistory(PunchMaster punchMaster) {
		ArrayList<PunchTrackList> list = new ArrayList<PunchTrackList>();
		// All track rows of the punch, in the order the select returns them. uploadPunch sends
		// them in that order, and the executor matches the reply by position.
		StringBuffer query = new StringBuffer("SELECT * from  punchtracklist where ").append("PinProjectID = ").append("'" + punchMaster.getPINProjectID() + "' ").append("AND PWUserID = ").append("'" + punchMaster.getPWUserID() + "' ").append(" AND PunchClientID=").append("'" + punchMaster.getPunchClientID() + "'");
		try {
			list = (ArrayList<PunchTrackList>) SQLOperation.select(PunchTrackList.class, query.toString());
		} catch (Exception e) {
		}
		return list;
	}

	public ArrayList<PunchRecipientList> getPunchRecipient(PunchMaster master) {
		ArrayList<PunchRecipientList> list = new ArrayList<PunchRecipientList>();
		// Only AddressType 2 recipients of the punch in this project; there is no user filter.
		StringBuffer query = new StringBuffer("SELECT * from  PunchRecipientList where ").append(" PINProjectID = ").append(master.getPINProjectID()).append(" AND AddressType=").append(2).append(" AND PunchClientID=").append(master.getPunchClientID());
		try {
			list = (ArrayList<PunchRecipientList>) SQLOperation.select(PunchRecipientList.class, query.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;

	}

	public ArrayList<RFIAttachment> getRFIAttachmentList(RFIMaster rfiMaster) {
		ArrayList<RFIAttachment> punchAttachmentList = new ArrayList<RFIAttachment>();
		// Synced attachment rows of the RFI. Calls whose argument has the static type RFIMaster
		// pick this overload.
		StringBuffer query = new StringBuffer("SELECT * from   RFIAttachment where ").append("PINProjectID = ").append("'" + rfiMaster.getPINProjectID() + "' ").append("AND PWUserID = ").append("'" + rfiMaster.getPWUserID() + "' ").append("AND RFIClientID=").append("'" + rfiMaster.getRFIClientID() + "'").append(" AND IsSynced  =  ").append(2);
		try {
			punchAttachmentList = (ArrayList<RFIAttachment>) SQLOperation.select(RFIAttachment.class, query.toString());
		} catch (Exception e) {
		}
		return punchAttachmentList;
	}

	public ArrayList<RFIAttachment> getRFIAttachmentList(Object object) {
		ArrayList<RFIAttachment> punchAttachmentList = new ArrayList<RFIAttachment>();
		// Each branch leaves a quote open that the shared tail closes before AND IsSynced = 2. For
		// example, a history gives "... RFIHistoryClientID='7' AND IsSynced = 2".
		StringBuffer query = new StringBuffer("SELECT * from   RFIAttachment where ");
		if (object instanceof RFIMaster) {
			RFIMaster rfiMaster = (RFIMaster) object;
			query.append(" PINProjectID = '");
			query.append(rfiMaster.getPINProjectID());
			query.append("' AND PWUserID = '");
			query.append(rfiMaster.getPWUserID());
			query.append("' ");
			query.append(" AND RFIClientID='");
			query.append(rfiMaster.getRFIClientID());
		} else if (object instanceof RFIHistory) {
			RFIHistory RFIHistory = (RFIHistory) object;
			query.append(" PINProjectID = '");
			query.append(RFIHistory.getPINProjectID());
			query.append("' AND PWUserID = '");
			query.append(RFIHistory.getPWUserID());
			query.append("' ");
			query.append(" AND  RFIClientID='");
			query.append(RFIHistory.getRFIClientID());
			query.append("' ");
			query.append(" AND RFIHistoryClientID='");
			query.append(RFIHistory.getRFIHistoryClientID());
		}
		query.append("' AND IsSynced  =  ").append(2);
		try {
			punchAttachmentList = (ArrayList<RFIAttachment>) SQLOperation.select(RFIAttachment.class, query.toString());
		} catch (Exception e) {
		}
		return punchAttachmentList;
	}

	public ArrayList<RFIHistory> getRFIHistory(RFIMaster rfiMaster) {
		ArrayList<RFIHistory> list = new ArrayList<RFIHistory>();
		// Only ActionType 1 rows are loaded; uploadRFI posts the RFI with ActionType 1 as well.
		StringBuffer query = new StringBuffer("SELECT * from  RFIHistory where ").append("PINProjectID = ").append("'" + rfiMaster.getPINProjectID() + "' ").append("AND PWUserID = ").append("'" + rfiMaster.getPWUserID() + "' ").append(" AND RFIClientID=").append("'" + rfiMaster.getRFIClientID() + "'").append(" AND  ActionType = ").append(1 + " ");
		try {
			list = (ArrayList<RFIHistory>) SQLOperation.select(RFIHistory.class, query.toString());
		} catch (Exception e) {
		}
		return list;
	}

	public RFIMaster getRFIMaster(long rfiClientId, long userId) {
		ArrayList<RFIMaster> master = new ArrayList<RFIMaster>();
		// Selects by user and client ID only.
		StringBuffer query = new StringBuffer("SELECT * from ").append(DBTables.RFI_MASTER).append(" where ").append("PWUserID = ").append(userId).append(" AND ").append("RFIClientID = ").append(rfiClientId);
		try {
			master = (ArrayList<RFIMaster>) SQLOperation.select(RFIMaster.class, query.toString());
		} catch (Exception e) {
		}
		// get(0) is outside the try, so a missing row or a failed select throws
		// IndexOutOfBoundsException to the caller; with several rows, the first is used.
		return master.get(0);
	}

	public ArrayList<RFIRecipient> getRFIRecipient(RFIMaster rfiMaster) {
		ArrayList<RFIRecipient> list = new ArrayList<RFIRecipient>();
		// CC recipients only.
		StringBuffer query = new StringBuffer("SELECT * from  RFIRecipient where ").append("PINProjectID = ").append("'" + rfiMaster.getPINProjectID() + "' ").append("AND PWUserID = ").append("'" + rfiMaster.getPWUserID() + "' ").append(" AND AddressType = ").append("'" + Enums.UserType.CC.getCode() + "' ").append(" AND RFIClientID=").append("'" + rfiMaster.getRFIClientID() + "'");
		try {
			list = (ArrayList<RFIRecipient>) SQLOperation.select(RFIRecipient.class, query.toString());
		} catch (Exception e) {
		}
		return list;
	}

	 /** Returns all the RFIRecipient records of specified RFIMaster object */
	 public ArrayList<RFIRecipient> getRFIRecipientAll(RFIMaster rfiMaster) {
		 ArrayList<RFIRecipient> rfiRecipientList = new ArrayList<RFIRecipient>();
		 StringBuffer sbQry = new StringBuffer();
		 // All recipients of the RFI, matched by project, user and client ID.
		 sbQry.append("SELECT * from ");
		 sbQry.append(" RFIRecipient");
		 sbQry.append(" where PINProjectID = '");
		 sbQry.append(rfiMaster.getPINProjectID());
		 sbQry.append("' AND PWUserID = '");
		 sbQry.append(rfiMaster.getPWUserID());
		 sbQry.append("' " );
		 sbQry.append(" AND RFIClientID='");
		 sbQry.append(rfiMaster.getRFIClientID());
		 sbQry.append("'");
		 try {
			 rfiRecipientList = (ArrayList<RFIRecipient>) SQLOperation.select(RFIRecipient.class, sbQry.toString());
		 } catch (Exception e) {
		 }
		 return rfiRecipientList;
	 }

	 public ArrayList<RFIRecipient> getRFIRecipientAll(RFIMaster rfiMaster, int actionId) {
		 ArrayList<RFIRecipient> rfiRecipientList = new ArrayList<RFIRecipient>();
		 StringBuffer sbQry = null;
		 // Forward uses recipients of address type Forward or SenderF.
		 if(actionId == Enums.RFIActionType.RFIForwarded.getCode()) {
			 sbQry = new StringBuffer();
			 sbQry.append("SELECT * from  RFIRecipient ");
			 sbQry.append("where PINProjectID =");
			 sbQry.append(rfiMaster.getPINProjectID());
			 sbQry.append(" AND PWUserID = ");
			 sbQry.append(rfiMaster.getPWUserID());
			 sbQry.append(" AND RFIClientID=");
			 sbQry.append(rfiMaster.getRFIClientID());
			 sbQry.append(" AND (AddressType =");
			 sbQry.append(Enums.UserType.Forward.getCode());
			 sbQry.append(" OR AddressType=");
			 sbQry.append(Enums.UserType.SenderF.getCode());
			 sbQry.append(")");
		 } else if(actionId == Enums.RFIActionType.RFIStatusChanged.getCode()) {
			 sbQry = new StringBuffer();
			 sbQry.append("SELECT * from  RFIRecipient ");
			 sbQry.append("where PINProjectID =");
			 sbQry.append(rfiMaster.getPINProjectID());
			 sbQry.append(" AND PWUserID = ");
			 sbQry.append(FrameworkUtil.getUserId());
			 sbQry.append(" AND RFIClientID=");
			 sbQry.append(rfiMaster.getRFIClientID());
		 } else if(actionId == Enums.RFIActionType.RFICommented.getCode()) {
			 sbQry = new StringBuffer();
			 sbQry.append("SELECT * from  RFIRecipient ");
			 sbQry.append("where PINProjectID =");
			 sbQry.append(rfiMaster.getPINProjectID());
			 sbQry.append(" AND PWUserID = ");
			 sbQry.append(rfiMaster.getPWUserID());
			 sbQry.append(" AND RFIRecipientUserID = ");
			 sbQry.append(rfiMaster.getPWUserID());
			 sbQry.append(" AND RFIClientID=");
			 sbQry.append(rfiMaster.getRFIClientID());
		 } else if(actionId == Enums.RFIActionType.RFIAnswered.getCode()) {
			 sbQry = new StringBuffer();
			 sbQry.append("SELECT * from  RFIRecipient ");
			 sbQry.append("where PINProjectID = ");
			 sbQry.append(rfiMaster.getPINProjectID());
			 sbQry.append(" AND RFIRecipientUserID =");
			 sbQry.append(rfiMaster.getPWUserID());
			 sbQry.append(" AND PWUserID = ");
			 sbQry.append(rfiMaster.getPWUserID());
			 sbQry.append(" AND RFIClientID=");
			 sbQry.append(rfiMaster.getRFIClientID());
		 }  else if(actionId == Enums.RFIActionType.RFICreated.getCode()) {
			 // no query for a created RFI
		 } else if(actionId == Enums.RFIActionType.RFIReassigned.getCode()) {
			 // Reassign selects by the server RFIID rather than the client ID.
			 sbQry = new StringBuffer();
			 sbQry.append("SELECT * from  RFIRecipient ");
			 sbQry.append("where PINProjectID = ");
			 sbQry.append(rfiMaster.getPINProjectID());
			 sbQry.append(" AND PWUserID = ");
			 sbQry.append(rfiMaster.getPWUserID());
			 sbQry.append(" AND RFIID=");
			 sbQry.append(rfiMaster.getRFIID());
		 }
		 try {
			 // For RFICreated or any unlisted code sbQry is still null; the NullPointerException
			 // from toString is caught and an empty list is returned.
			 rfiRecipientList = (ArrayList<RFIRecipient>) SQLOperation.select(RFIRecipient.class, sbQry.toString());
		 } catch (Exception e) {
		 }
		 return rfiRecipientList;
	 }

	 /** Return all the RFIDiscipline of specific RFIMaster doc*/
	 public ArrayList<RFIDiscipline> getRfiDiscipline(RFIMaster rfiMaster){
		 ArrayList<RFIDiscipline> rfiDisciplineList = new ArrayList<RFIDiscipline>();
		 // Discipline rows of the RFI, matched by project, user and client ID.
		 StringBuffer sbQry = new StringBuffer();
		 sbQry.append("SELECT * from  RFIDiscipline");
		 sbQry.append(" where PINProjectID = '");
		 sbQry.append(rfiMaster.getPINProjectID());
		 sbQry.append("' AND PWUserID = '");
		 sbQry.append(rfiMaster.getPWUserID());
		 sbQry.append("' " );
		 sbQry.append(" AND RFIClientID='");
		 sbQry.append(rfiMaster.getRFIClientID());
		 sbQry.append("'");
		 try {
			 rfiDisciplineList = (ArrayList<RFIDiscipline>) SQLOperation.select(RFIDiscipline.class, sbQry.toString());
		 } catch (Exception e) {
		 }
		 return rfiDisciplineList;
	 }

	public VCResponseStatus getVCStatus(Document document)
	{
		// The query string is appended directly to getVCStatus(), so that base URL must already
		// end where parameters begin. Object type 1 is sent with the server document ID.
		String serviceURL = WebApi.getInstance().getVCStatus()+"objectId="+document.getProjectDocumentID()+"&objectType="+1;
		
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("TokenKey", FrameworkUtil.getTokenKey()); 
		headers.put("PINProjectID", document.getPINProjectID().toString()); 
		
		// The reply file is parsed whatever the HTTP status.
		ServerResponse serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(serviceURL,headers,new JSONObject(), new JSONArray(), false, false);
		JsonReader reader = null;
		VCResponseStatus vcResponse=null;
		try 
		{
			FileInputStream fis=new FileInputStream(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			reader = new JsonReader(new InputStreamReader(new BufferedInputStream(fis)));
			// null is returned only when the reply file cannot be opened; otherwise the result is
			// a possibly partly filled object.
			vcResponse=new VCResponseStatus();
			try {
				reader.beginObject();
				while(reader.hasNext())
				{
					String key=reader.nextName();
					
					if(key.equals("TilesAvailable"))
						vcResponse.setTilesAvailable(reader.nextString());
					
					else  if (key.equals("SheetCount")) {
						vcResponse.setSheetCount(reader.nextString());
					}
					else if (key.equals("width")) {
						// nextString accepts a string or a number, and Integer.parseInt converts
						// it. A non-numeric value throws and is logged, and the fields read so far
						// stay set.
						vcResponse.setWidth(Integer.parseInt(reader.nextString()));
					}
					else if (key.equals("height")) {
						vcResponse.setHeight(Integer.parseInt(reader.nextString()));
					}
					else if (key.equals("EnqueStatus")) {
						vcResponse.setEnqueStatus(reader.nextBoolean());
					}
					else  if (key.equals("vcstatus")) {
						vcResponse.setVcStatus(reader.nextInt());
					}
					else
						reader.skipValue();
				}
				reader.endObject();
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally
			{
				reader.close();
				// The reply file is deleted once parsing ends, even after an error.
				FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return vcResponse;
	}

	 public boolean isAlbumHasAlbumServerID(SkysitePhoto albumLocal) {
		 // True when the photo row for this imageid still has a negative PWPProjectAlbumID, the
		 // local form that the album branch replaces with the server ID; a photo already on a
		 // server album gives false.
		 StringBuffer sbQry = new StringBuffer();
		 sbQry.append("SELECT  * from ");
		 sbQry.append(" SkysitePhoto ");
		 sbQry.append(" where");
		 sbQry.append(" imageid = '").append(albumLocal.getimageid());
		 sbQry.append("' AND PWPProjectAlbumID");
		 sbQry.append(" <0");
		 sbQry.append(" AND ");
		 sbQry.append("PINProjectID = '");
		 sbQry.append(albumLocal.getPINProjectID());
		 sbQry.append("' AND PWUserID = '");
		 sbQry.append(albumLocal.getPWUserID());
		 sbQry.append("' " );
		 return SQLOperation.isRecordExist(sbQry.toString());
	 }

	 public boolean isAttachmentUploadPending(Object obj) {
		 // An object counts as pending when at least one of its attachment rows has an IsSynced
		 // other than 2. Rows are matched by punch client ID, comment track ID, RFI client ID or
		 // history client ID; an object without attachments is not pending.
		 StringBuffer sbQry = new StringBuffer();
		 if(obj instanceof PunchMaster || obj instanceof PunchTrackList) {
			 sbQry.append("SELECT PunchClientTrackID ");
			 sbQry.append("from ");
			 sbQry.append(" PunchAttachment ");
			 sbQry.append("  where");
			 if(obj instanceof PunchMaster) {
				 PunchMaster punchMaster = (PunchMaster) obj;
				 sbQry.append(" PunchClientID = '").append(punchMaster.getPunchClientID());
			 } else if(obj instanceof PunchTrackList) {
				 PunchTrackList punchTrackList = (PunchTrackList) obj;
				 sbQry.append(" PunchClientTrackID = '").append(punchTrackList.getPunchClientTrackID());
			 }
		 } else if(obj instanceof RFIMaster || obj instanceof RFIHistory) {
			 sbQry.append("SELECT RFIHistoryClientID ");
			 sbQry.append("from ");
			 sbQry.append(" RFIAttachment ");
			 sbQry.append("  where");
			 if(obj instanceof RFIMaster) {
				 RFIMaster rfiMaster = (RFIMaster) obj;
				 sbQry.append(" RFIClientID = '").append(rfiMaster.getRFIClientID());
			 } else if(obj instanceof RFIHistory) {
				 RFIHistory rfiHistory = (RFIHistory) obj;
				 sbQry.append(" RFIHistoryClientID = '").append(rfiHistory.getRFIHistoryClientID());
			 }
		 }
		 // Closes the quote opened by each branch.
		 sbQry.append("' AND ");
		 sbQry.append("IsSynced != ");
		 sbQry.append(2);
		 return SQLOperation.isRecordExist(sbQry.toString());
	 }

	 public boolean isPunchAssociateWithAttachment(PunchMaster punch){
		 // Any attachment row of this punch counts, synced or not.
		 StringBuffer sbQry = new StringBuffer();
		 sbQry.append("SELECT  * from ");
		 sbQry.append(" PunchAttachment ");
		 sbQry.append(" where");
		 sbQry.append(" PunchClientID = '");
		 sbQry.append(punch.getPunchClientID());
		 sbQry.append("' AND ");
		 sbQry.append("PINProjectID = '");
		 sbQry.append(punch.getPINProjectID());
		 sbQry.append("' AND PWUserID = ");
		 sbQry.append(punch.getPWUserID());
		 return SQLOperation.isRecordExist(sbQry.toString());
	 }

	 public boolean isPunchCommentAssociateWithAttachment(PunchTrackList punch){
		 // Matches attachment rows on both punch and track client IDs, synced or not.
		 StringBuffer sbQry = new StringBuffer();
		 sbQry.append("SELECT  * from ");
		 sbQry.append(" PunchAttachment ");
		 sbQry.append(" where");
		 sbQry.append(" PunchClientID = '");
		 sbQry.append(punch.getPunchClientID());
		 sbQry.append("' AND ");
		 sbQry.append("PunchClientTrackID = '");
		 sbQry.append(punch.getPunchClientTrackID());
		 sbQry.append("' AND ");
		 sbQry.append("PINProjectID = '");
		 sbQry.append(punch.getPINProjectID());
		 sbQry.append("' AND PWUserID = '");
		 sbQry.append(punch.getPWUserID());
		 sbQry.append(" ' " );
		 return SQLOperation.isRecordExist(sbQry.toString());
	 }


	 public boolean isRFIAssociatewithAttachment(RFIMaster rfi){
		 // Passes a count query over this RFI's attachment rows to isRecordExist.
		 StringBuffer sbQry = new StringBuffer();
		 sbQry.append("SELECT  count(*) from ");
		 sbQry.append(" RFIAttachment ");
		 sbQry.append(" where");
		 sbQry.append(" RFIClientID = '");
		 sbQry.append(rfi.getRFIClientID());
		 sbQry.append("' AND ");
		 sbQry.append("PINProjectID = '");
		 sbQry.append(rfi.getPINProjectID());
		 sbQry.append("' AND PWUserID = '");
		 sbQry.append(rfi.getPWUserID());
		 sbQry.append("'");
		 return SQLOperation.isRecordExist(sbQry.toString());
	 }

	 public boolean isRFIAttachmentUploadPending(Object obj) {
		 // Same pending rule as isAttachmentUploadPending, limited to RFI attachment rows.
		 StringBuffer sbQry = new StringBuffer();
		 sbQry.append("SELECT ");
		 sbQry.append("RFIClientID ");
		 sbQry.append("from ");
		 sbQry.append(" RFIAttachment ");
		 sbQry.append("  where");
		 if(obj instanceof RFIMaster) {
			 RFIMaster rfiMaster = (RFIMaster) obj;
			 sbQry.append(" RFIClientID = '").append(rfiMaster.getRFIClientID());
		 } else if(obj instanceof RFIHistory) {
			 RFIHistory rfiHistory = (RFIHistory) obj;
			 sbQry.append(" RFIHistoryClientID = '").append(rfiHistory.getRFIHistoryClientID());
		 }
		 sbQry.append("' AND ");
		 sbQry.append("IsSynced != ");
		 sbQry.append(2);
		 return SQLOperation.isRecordExist(sbQry.toString());
	 }

	 public boolean isRFIAttachmentUploadSuccess_ORG(RFIMaster rfiMaster) {
		 // The INTERSECT of two counts yields a row only when the total equals the synced count;
		 // for example, 3 total and 2 synced give no row, while 0 and 0 give one.
		 StringBuffer sbQry = new StringBuffer();
		 sbQry.append("SELECT ");
		 sbQry.append("count(*) ");
		 sbQry.append("from ");
		 sbQry.append(" RFIAttachment ");
		 sbQry.append("  where");
		 sbQry.append(" RFIClientID = '").append(rfiMaster.getRFIClientID());
		 sbQry.append("'");
		 sbQry.append(" INTERSECT ");
		 sbQry.append("SELECT ");
		 sbQry.append("count(*) ");
		 sbQry.append("from ");
		 sbQry.append(" RFIAttachment ");
		 sbQry.append("  where");
		 sbQry.append(" RFIClientID = '").append(rfiMaster.getRFIClientID());
		 sbQry.append("' AND ");
		 sbQry.append("IsSynced = ");
		 sbQry.append(2);

		 return SQLOperation.isRecordExist(sbQry.toString());
	 }

	 public boolean isRFICommentAssociateWithAttachment(RFIHistory rfi){
		 // Matches RFI attachment rows on both RFI and history client IDs, synced or not.
		 StringBuffer sbQry = new StringBuffer();
		 sbQry.append("SELECT  * from ");
		 sbQry.append(" RFIAttachment ");
		 sbQry.append(" where");
		 sbQry.append(" RFIClientID = '");
		 sbQry.append(rfi.getRFIClientID());
		 sbQry.append("' AND ");
		 sbQry.append("RFIHistoryClientID = '");
		 sbQry.append(rfi.getRFIHistoryClientID());
		 sbQry.append("' AND ");
		 sbQry.append("PINProjectID = '");
		 sbQry.append(rfi.getPINProjectID());
		 sbQry.append("' AND PWUserID = '");
		 sbQry.append(rfi.getPWUserID());
		 sbQry.append(" ' " );
		 return SQLOperation.isRecordExist(sbQry.toString());
	 }

	 public Long parseServerResponseOfAlbumCreation(ServerResponse serverResponse) {

		 ArrayList<Long> creationResponseArrayList = new ArrayList<Long>();
		 Long AlbumId = null;
		 String sReponse = null;
		 try {
			 FileInputStream inputStr = new FileInputStream(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			 sReponse = FrameworkUtil.readInputStream(inputStr);
			 JSONObject obj = new JSONObject(sReponse);
			 // optLong gives 0 when the key is missing or not numeric. null is returned only when
			 // reading or parsing throws; the reply file is deleted in every case.
			 AlbumId = obj.optLong("PWPProjectAlbumID");

		 }catch (Exception e) {
			 e.printStackTrace();
		 }finally{
			 FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
		 }
		 return AlbumId;
	 }


	 /****** Punch****/
	 public PunchTrackList parseServerResponseOfPunchCommentsCreation(ServerResponse serverResponse) {
		 ArrayList<PunchTrackList> resultList = new ArrayList<PunchTrackList>();
		 Gson gson = null;
		 // The reply must be a JSON array. The first element is returned, and an empty or unread
		 // reply makes get(0) throw to the caller.
		 Type puncTrackListType = new TypeToken<ArrayList<PunchTrackList>>() {}.getType();
		 try {
			 InputStreamReader responseReader = FrameworkUtil.getInputStreamReaderFromFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			 if (responseReader != null) // Successfully read the file.
			 {
				 gson = FrameworkUtil.getGsonInstance();
				 resultList = gson.fromJson(responseReader, puncTrackListType);
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }finally{
			 FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
		 }
		 return resultList.get(0);
	 }

	 public PunchMaster parseServerResponseOfPunchCreation(ServerResponse serverResponse) {
		 ArrayList<PunchMaster> resultList = new ArrayList<PunchMaster>();
		 Gson gson = null;
		 // Same array rule for punch creation: the first PunchMaster is returned, or get(0)
		 // throws.
		 Type punchMasterListType = new TypeToken<ArrayList<PunchMaster>>() {}.getType();
		 try {
			 InputStreamReader responseReader = FrameworkUtil.getInputStreamReaderFromFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			 if (responseReader != null) // Successfully read the file.
			 {
				 gson = FrameworkUtil.getGsonInstance();
				 resultList = gson.fromJson(responseReader, punchMasterListType);
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }finally{
			 FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
		 }
		 return resultList.get(0);
	 }

	 public PunchTitleList parseServerResponseOfPunchTileCreation(ServerResponse serverResponse) {
		 ArrayList<PunchTitleList> resultList = new ArrayList<PunchTitleList>();
		 Gson gson = null;
		 // Same array rule for titles: the first PunchTitleList is returned, or get(0) throws.
		 Type punchTitleListType = new TypeToken<ArrayList<PunchTitleList>>() { }.getType();
		 try {
			 InputStreamReader responseReader = FrameworkUtil.getInputStreamReaderFromFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			 if (responseReader != null) // Successfully read the file.
			 {
				 gson = FrameworkUtil.getGsonInstance();
				 resultList = gson.fromJson(responseReader, punchTitleListType);
			 }
		 } catch (Exception e) {
			 e.printStackTrace();
		 }finally{
			 FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
		 }
		 return resultList.get(0);
	 }

	 /*********RFI********/

	 public RFIMaster parseServerResponseOfRFICreation(RFIMaster rfiMaster,ServerResponse serverResponse) {
		 ArrayList<RFIDetail> rfiDetailList = new ArrayList<RFIDetail>();
		 Gson gson = null;
		 Type rfiDetailType = new TypeToken<ArrayList<RFIDetail>>() {}.getType();
		 try {
			 // Reads the reply twice: first Gson maps the array onto RFIDetail objects, then the
			 // raw JSON of element 0 is checked for ContractDueDate.
			 InputStreamReader readerRFIDetails = FrameworkUtil.getInputStreamReaderFromFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			 if(readerRFIDetails != null) {
				 gson = FrameworkUtil.getGsonInstance();
				 rfiDetailList = gson.fromJson(readerRFIDetails, rfiDetailType);
			 }
			 JSONArray jsonArray = new JSONArray(FrameworkUtil.readJsonFromFile(new File(serverResponse.getServerResponseStr().getNetworkStreamFilePath())).toString());
			 JSONObject object = jsonArray.getJSONObject(0);
			 // When the reply has no ContractDueDate, the due date defaults to the first detail's
			 // CreateDate.
			 String ContractDueDate = rfiDetailList.get(0).getCreateDate();
			 if(object.has("ContractDueDate")) {
				 ContractDueDate = object.getString("ContractDueDate");
			 }
			 // The server IDs, number and dates are written onto the master passed in, which is
			 // also returned. A failure part-way leaves the setters already run in effect.
			 rfiMaster.setRFIID(rfiDetailList.get(0).getRFIID());
			 rfiMaster.setRFINumber(rfiDetailList.get(0).getRFINumber());
			 rfiMaster.setCreateDate(rfiDetailList.get(0).getCreateDate());
			 rfiMaster.setContractDueDate(ContractDueDate);
			 rfiMaster.setRFIDetailID(rfiDetailList.get(0).getRFIDetailID());
			 rfiMaster.setRFIDetails(rfiDetailList);
			 rfiMaster.setRFIClientID(rfiMaster.getRFIClientID());
		 } catch (Exception e) {
			 e.printStackTrace();
		 }finally{
			 FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
		 }
		 return rfiMaster;
	 }

	 public RfiUpdateResult parseServerResponseOfRFIHistoryCreation(ServerResponse serverResponse) {
		 ArrayList<RfiUpdateResult> resultList = new ArrayList<RfiUpdateResult>();
		 try {
			 InputStreamReader responseReader = FrameworkUtil.getInputStreamReaderFromFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			 if (responseReader != null) // Successfully read the file.
			 {
				 // RfiJsonParser reads the same stream; the first result is returned, and an empty
				 // list throws.
				 JsonReader reader = new JsonReader(responseReader);
				 RfiJsonParser parser = new RfiJsonParser();
				 resultList = parser.parseUpdateResults(reader);
			 }
		 }catch (Exception e) {
			 e.printStackTrace();
		 }finally{
			 FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
		 }
		 return resultList.get(0);
	 }

	 public JSONObject photoAnnotCreation(PhotoAnnot photoAnnot){

		 JSONObject json= new JSONObject();
		 try {
				// Non-positive IDs are sent as 0. ObjectType is 2 here, against 3 for punch and 1
				// for RFI annotations in this class.
				json.put("DocumentAnnotationID", photoAnnot.getDocumentAnnotationID()>0?photoAnnot.getDocumentAnnotationID():0);
				json.put("DocumentRevisionID", photoAnnot.getDocumentRevisionID());
				json.put("PINProjectID", photoAnnot.getPINProjectID());
				json.put("ObjectID", photoAnnot.getObjectID()>0?photoAnnot.getObjectID():0);
				json.put("ObjectType", 2);
				json.put("AdditionalData", "");
				// The annotation body is built by PunchRFIPhotoSyncUtil; any failure returns the
				// fields set so far.
				json.put("AnnotationJson",PunchRFIPhotoSyncUtil.addAdditionalDataToPhotoAnnot(photoAnnot));
				json.put("AnnotationName", photoAnnot.getAnnotationName());
				json.put("PageNo", photoAnnot.getPageNo());
				json.put("IsDeleted", photoAnnot.getIsDeleted());
				json.put("CreateBy", photoAnnot.getCreateBy());
				json.put("CreatedByName", photoAnnot.getCreatedByName());
				json.put("CreateDate", photoAnnot.getCreateDate());
				json.put("ModifyBy", photoAnnot.getModifyBy());
				json.put("ModifyDate", photoAnnot.getModifyDate());
				json.put("RotationAngle", photoAnnot.getRotationAngle());
		} catch (Exception e) {

		}
		return json;
	 }



	
	/**
	 * Runs the job named by createtedJob on the calling thread with blocking network calls and
	 * records the result in downloadInfo; the photo attribute branch can return without setting a
	 * status.
	 */
	public void processingRunningJobExecutor()
	{
			ServerResponse response = null;
			new HashMap<String, String>();
			// Download requests send this empty header map.
			HashMap<String, String> header = new HashMap<String, String>();
			// job status codes: 2 = success, 100 = failed
			switch (createtedJob.getJopType()) {
			case FrameworkConstants.JOBTYPE_FILE_UPLOAD: // document upload
				Document document = (Document) createtedJob.getJobObject();
				AmazonS3 s3 = new AmazonS3(downloadInfo,callback);
				boolean s3FileUpLoadStatus = false;
				// Up to two S3 attempts, stopping at the first FILE_DOWNLOAD_SUCCESS result; this
				// branch does not catch an exception thrown by the upload.
				for(int i = 0; i < 2; i++)
				{
					int s3response = s3.uploadFileToS3();
					if(s3response == S3ExceptionState.FILE_DOWNLOAD_SUCCESS)
					{
						s3FileUpLoadStatus = true;
						break;
					}
				}
				if(s3FileUpLoadStatus == true)
				{
					// Metadata is posted only after the file is in S3, and a failed post marks the
					// job error.
					if(documentMetaDataUploadToApplicationServer(downloadInfo,document) == false)
					{
						downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					}
					else
					{
						// An uploaded PDF gets its page rows, under the server's ids, as a downloaded one does.
						if (FrameworkUtil.isDocumentPDFFile(document.getOriginalExtension())) {
							// Must follow documentMetaDataUploadToApplicationServer, which copies
							// the server revision ID onto document before these rows read it.
							insertPageInfoAfterSuccessfulUnzip(document);
						}
						downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
					}
				}
				else
				{
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
				}
				Log.i(TAG,"File upload->"+downloadInfo.getFileName()+(s3FileUpLoadStatus?" success":"failed"));
				break;
			case FrameworkConstants.JOBTYPE_IMAGE_UPLOAD: // photo upload
				SkysitePhoto photo = (SkysitePhoto) createtedJob.getJobObject();
				photo.setPWPProjectAlbumID(photo.getPWPProjectAlbumID());
				AmazonS3 s3p = new AmazonS3(downloadInfo,callback);
				boolean s3Status = false;
				// Each photo S3 attempt has its own try, so an exception counts as one failed
				// attempt.
				for(int i = 0; i < 2; i++)
				{
					try
					{
					  int s3response = s3p.uploadFileToS3();
					  if(s3response == S3ExceptionState.FILE_DOWNLOAD_SUCCESS)
					  {
						  s3Status = true;
						  break;
					  }
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
				if(s3Status == true)
				{
					// The metadata post also links the image to matching attachment rows and sets
					// the response server ID.
					if(imageMetaDataUploadToApplicationServer(downloadInfo,photo) == false)
					{
						downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					}
					else
					{
						downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
					}
				}
				else
				{
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
				}
				Log.d(TAG,"Image upload->"+downloadInfo.getFileName()+(s3Status?" success":"failed"));
				break;
			case FrameworkConstants.JOBTYPE_PAGE_DOWNLOAD: // page file download
				PageInfo pageInfo = (PageInfo) createtedJob.getJobObject();
				// Two attempts; response keeps the last one, which the check below reads again.
				for(int i = 0; i < 2; i++) {
					 response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getJobURL(), header, new JSONObject(), new JSONArray(), false, false, downloadInfo.getJobFilePath().toString(),downloadInfo,callback);
					if(response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK){
						break;
					}
				}
				if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
					// Extraction and the final status are decided by
					// afterSuccessProcessingDecision.
					afterSuccessProcessingDecision(createtedJob.getJopType());
				}else{
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
				}
				break;
			case FrameworkConstants.JOBTYPE_ATTACHMENT_DOWNLOAD: // attachment download
				if(createtedJob.getJobObject() instanceof PunchAttachment){
					PunchAttachment punchAttachment = (PunchAttachment) createtedJob.getJobObject();
				}else if(createtedJob.getJobObject() instanceof RFIAttachment){
					RFIAttachment rfiAttachment = (RFIAttachment) createtedJob.getJobObject();
				}
				// Two download attempts into the job file path, with progress reported.
				for(int i = 0; i < 2; i++) {
					 response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getJobURL(), header, new JSONObject(), new JSONArray(), false, false, downloadInfo.getJobFilePath().toString(),downloadInfo,callback);
					if(response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK){
						break;
					}
				}
				if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
					downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
				}else{
					// A failed download removes the partial file.
					FrameworkUtil.deleteFile(downloadInfo.getJobFilePath());
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
				}
				Log.d(TAG,"Attachment download->"+downloadInfo.getFileName()+(response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK? " success" :" failed"));
				break;
			case FrameworkConstants.JOBTYPE_PUNCH_ATTACHMENT_UPLOAD: // punch attachment upload
				PunchAttachment pAttachment = (PunchAttachment) createtedJob.getJobObject();
				// Attachments of a draft punch are not sent. The error status, operation type 1
				// and the punch ID as response ID are the same marker the other deferral paths
				// set.
				if(isDraftPunch(pAttachment.getPunchClientID()) == false){
				AmazonS3 am3Upload = new AmazonS3(downloadInfo,callback);
				boolean s3FileUploadStatus = false;
				for(int i = 0; i < 2; i++){
					try
					{
						int s3response = am3Upload.uploadFileToS3();
						if(s3response == S3ExceptionState.FILE_DOWNLOAD_SUCCESS)
						{
							s3FileUploadStatus = true;
							break;
						}
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
				}
				if(s3FileUploadStatus == true)
				{
					downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
				}
				else
				{
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
				}
				Log.i(TAG,"Punch attchment upload->"+downloadInfo.getFileName()+(s3FileUploadStatus?" success":"failed"));
				}else{
					 // Draft punch: skip uploading the punch attachment.
					downloadInfo.setResponseServerId(pAttachment.getPunchID());
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					downloadInfo.setOperationType(1);
					Log.i(TAG,"Punch attchment upload->"+downloadInfo.getFileName()+"failed");
				}
				break;
			case FrameworkConstants.JOBTYPE_RFI_ATTACHMENT_UPLOAD: // RFI attachment upload
				RFIAttachment rfiAttachment = (RFIAttachment) createtedJob.getJobObject();
				// The same deferral applies to attachments of a draft RFI, with the RFI ID as
				// response ID.
				if(isDraftRFI(rfiAttachment.getRFIClientID()) == false){
					AmazonS3 rfiAttch = new AmazonS3(downloadInfo,callback);
					boolean rfiAttachmentUploadStatus = false;
					for(int i = 0; i < 2; i++){
						try
						{
						  int s3response = rfiAttch.uploadFileToS3();
						  if(s3response == S3ExceptionState.FILE_DOWNLOAD_SUCCESS)
						  {
							  rfiAttachmentUploadStatus = true;
							  break;
						  }
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					}
					if(rfiAttachmentUploadStatus == true)
					{
						downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
					}
					else
					{
						downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					}
					Log.i(TAG,"RFI attachment upload->"+downloadInfo.getFileName()+(rfiAttachmentUploadStatus?" success":"failed"));
				
				}else{
					/* Skip uploading the attachment data: the RFI is not on the server yet,
					   waiting to sync the draft object */
					downloadInfo.setResponseServerId(rfiAttachment.getRFIID());
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					downloadInfo.setOperationType(1);
					Log.i(TAG,"RFI attachment upload->"+downloadInfo.getFileName()+"failed");
				}
				break;
			case FrameworkConstants.JOBTYPE_FILE_DOWNLOAD: // document file download
				DocumentSkysite documentSkysite = (DocumentSkysite) createtedJob.getJobObject();
				for(int i = 0; i < 2; i++) {
					response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getJobURL(), header, new JSONObject(), new JSONArray(), false, false, downloadInfo.getJobFilePath().toString(),downloadInfo,callback);
					if(response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK){
						break;
					}
				}
				if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
					afterSuccessProcessingDecision(createtedJob.getJopType());
				}else{
					// A failed document download removes the partial file.
					FrameworkUtil.deleteFile(downloadInfo.getJobFilePath());
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
				}
				Log.d(TAG,"File download->"+downloadInfo.getFileName()+(response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK? " success" :" failed"));
				break;
			case FrameworkConstants.JOBTYPE_DOCUMENT_THUMBNAIL_DOWNLOAD: // document thumbnail download
				DocumentSkysite documentThumbnail = (DocumentSkysite) createtedJob.getJobObject();
				boolean docThumbnailSuccess = false;
				for(int i = 0; i < 2; i++) {
					// Thumbnails stream without progress, because downloadInfo and callback are
					// passed as null; the status is written as raw 2 or 100, per the codes noted
					// at the switch.
					response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getJobURL(), header, new JSONObject(), new JSONArray(), false, false, downloadInfo.getJobFilePath().toString(),null,null);
					if(response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK){
						docThumbnailSuccess = true;
						break;
					}
				}
				downloadInfo.setJobStatus(docThumbnailSuccess ? 2 : 100);
				Log.d(TAG,"docThumbnail download->"+downloadInfo.getFileName()+(docThumbnailSuccess ? " success" :" failed"));
				break;
			case FrameworkConstants.JOBTYPE_PHOTO_ATTRIBUTE_UPLOAD: // photo attribute upload
				SkysitePhoto sitePhoto = (SkysitePhoto) createtedJob.getJobObject();
				// Until the photo row is synced, returns before any status or progress is set.
				if(isPhotoSynced(sitePhoto) == false){
					return;
				}
				 
				// Progress 80 is reported before the attribute post.
				downloadInfo.setJobProgress(80);
				((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
				boolean success = false;
				for (int i = 0; i < 2; i++) {
					// The attribute JSON, with its database lookups, is rebuilt on every attempt.
					ServerResponse serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePhotoAttributeCreateHeaderInfo(sitePhoto), createPhotoAttributeJson(sitePhoto), new JSONArray(), false, true);
					if (serverResponse.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
						success = true;
						break;
					}
				}
				downloadInfo.setJobStatus(success ? 2 : 100);
				Log.d(TAG,"photo attribute upload->"+(success ? " success" :" failed"));
				break;
			case FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD: // image download
				SkysitePhoto skysitePhotoDowanload = (SkysitePhoto) createtedJob.getJobObject();
				// Kept before the thumbnail step changes the job file path, and used later to
				// decode the full image.
				String filePath = downloadInfo.getJobFilePath();
				boolean downLoadSuccess = false;
				for(int i = 0; i < 2; i++) {
					response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getJobURL(),header, new JSONObject(), new JSONArray(), false, false, downloadInfo.getJobFilePath().toString(),downloadInfo ,callback);
					if((response != null) && (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK)){
						downLoadSuccess = true;
						break;
					}
				}
				// HTTP 416 from the last attempt also completes the job, but downLoadSuccess stays
				// false, so no thumbnail is derived from the image in that case.
				if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK|| response.getCustError().getmHttpStatusCode() == 416) {
					downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
				} else {
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
				}

				// Thumbnail image download
				File file = new File(downloadInfo.getThumbNailPath());
				boolean fileDownload = false;
				if(file.exists() == false)
				{
					// Leaves downloadInfo pointing at the thumbnail path after the job.
					downloadInfo.setJobFilePath(downloadInfo.getThumbNailPath());
					for(int i = 0; i < 2; i++) {
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getPresignedThumbUrl(),	header, new JSONObject(), new JSONArray(), false, false,downloadInfo.getThumbNailPath().toString(),null,null);
						if((response != null) && (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK)){
							fileDownload = true;
							break;
						}
					}
					if(fileDownload == false && downLoadSuccess)
					{
						// When the thumbnail download failed but the full image arrived, a
						// thumbnail is made from the decoded image and getJobDescDisplay().
						FrameworkUtil.createPhotoThumbNail(BitmapFactory.decodeFile(filePath, new BitmapFactory.Options()), downloadInfo.getJobDescDisplay());
					}
				}
				Log.d(TAG,"Image download->"+downloadInfo.getFileName()+(downLoadSuccess?" success":"failed"));
				break;
			case FrameworkConstants.JOBTYPE_IMAGE_THUMBNAIL_DOWNLOAD: // image thumbnail download
				SkysitePhoto photoThumbnail = (SkysitePhoto) createtedJob.getJobObject();
				boolean photoThumbnailSuccess = false;
				for(int i = 0; i < 2; i++) {
					response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getJobURL(), header, new JSONObject(), new JSONArray(), false, false, downloadInfo.getJobFilePath().toString(),null,null);
					if(response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK){
						photoThumbnailSuccess = true;
						break;
					}
				}
				downloadInfo.setJobStatus(photoThumbnailSuccess ? 2 : 100);
				Log.i(TAG,"Image thumbnail download->"+downloadInfo.getFileName()+(photoThumbnailSuccess ? " success" :"failed"));
				break;
				case FrameworkConstants.JOBTYPE_OUTLOOK_ATTACHMENT_DOWNLOAD: // outlook attachment download
					OutlookAttachment outlookAttachment = (OutlookAttachment) createtedJob.getJobObject();
					// One attempt plus a single retry on non-200; the empty if branch keeps the
					// first reply.
					response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getJobURL(), header, new JSONObject(), new JSONArray(), false, false, downloadInfo.getJobFilePath().toString(),downloadInfo,callback);
					if(response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
					} else {
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getJobURL(), header, new JSONObject(), new JSONArray(), false, false, downloadInfo.getJobFilePath().toString(),downloadInfo,callback);
					}
					if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
						downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
					}else{
						FrameworkUtil.deleteFile(downloadInfo.getJobFilePath());
						downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					}
					Log.i(TAG,"Outlook attachment download->"+((downloadInfo.getJobStatus() != FrameworkConstants.JOB_COMPLETED) ? " failed" :" success"));
				break;
				case FrameworkConstants.JOBTYPE_SUBMITTAL_ATTACHMENT_MERGE_DOWNLOAD: // submittal attachment merge download
					SubmittalAttachmentMerges submittalAttachmentmerge = (SubmittalAttachmentMerges) createtedJob.getJobObject();
					for(int i = 0; i < 2; i++) {
						// Two attempts, and a failure removes the partial file.
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(downloadInfo.getJobURL(), header, new JSONObject(), new JSONArray(), false, false, downloadInfo.getJobFilePath().toString(),downloadInfo,callback);
						if(response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK){
							break;
						}
					}
					if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
						downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
					}else{
						FrameworkUtil.deleteFile(downloadInfo.getJobFilePath());
						downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					}
					Log.i(TAG,"Submittal attachmentmerge download->"+(response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK? " success" :" failed"));
				break;
			case FrameworkConstants.JOBTYPE_MARKUP_UPLOAD: // markup upload
				MarkUpInfo markupInfo = (MarkUpInfo) createtedJob.getJobObject();
				// Progress is reported at 20, at 50 after reading the file, and at 100 on success.
				downloadInfo.setJobProgress(20);
				((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
				JSONObject markupJson = null;
				try
				{
					// readMarkJsonFromFile returns "" when the file cannot be read, which
					// JSONObject rejects, leaving markupJson null.
					markupJson = new JSONObject(readMarkJsonFromFile(downloadInfo.getJobFilePath()));
				}
				catch(Exception ex){
					// an unreadable markup file is sent with a null body
				}
				finally
				{
					downloadInfo.setJobProgress(50);
					((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
				}

				// One attempt plus one retry with the same body.
				response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationToSaveMarkup(downloadInfo.getJobURL(), populateMarkupHeaderInfo(markupInfo.getPINProjectID()), markupJson, new JSONArray(), false, true);
				if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
				} else {
					response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationToSaveMarkup(downloadInfo.getJobURL(), populateMarkupHeaderInfo(markupInfo.getPINProjectID()), markupJson, new JSONArray(), false, true);
				}

				if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
					// Stores the server title and ID and replaces the local file. A false result
					// marks the job error even though the server accepted the markup.
					boolean updateMarkup = updateMarkupDb(response,markupInfo,downloadInfo.getJobFilePath());
					if(updateMarkup){
						downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
						downloadInfo.setJobProgress(100);
						Log.i(TAG,"Markup upload "+markupInfo.getMarkUpName()+" success");
						((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
					}else{
						downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					}
				}else{
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					Log.i(TAG,"Markup upload "+markupInfo.getMarkUpName()+" failed");
				}
				break;
			case FrameworkConstants.JOBTYPE_PUNCH_UPLOAD: // punch upload
				PunchMaster punch = (PunchMaster) createtedJob.getJobObject();
				// The title row must be synced first, as checked through JobOperationSQL;
				// otherwise the deferral marker is set and the method returns.
				if(JobOperationSQL.getInstance().canProceedPunchUpload(punch) == false){
//					Out of Sync Object not allowed to proceed for server upload.
					downloadInfo.setResponseServerId(punch.getPunchID());
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					downloadInfo.setOperationType(1);
					Log.i(TAG,"Punch upload->"+" failed");
					return;
				}
				JSONArray punchAnnotationArray = new JSONArray();
				// false while attachments are still uploading, and the array then stays empty.
				boolean isAnnotationExists = uploadPunch(punch, punchAnnotationArray,downloadInfo);
				if (isAnnotationExists) {
					for (int i = 0; i < 2; i++) {
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePunchHeaderInfo(downloadInfo.getPINProjectID()), new JSONObject(), punchAnnotationArray, true, true);
						if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
							break;
						}
					}
					if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
						PunchMaster parseServerResponsePunchMaster = parseServerResponseOfPunchCreation(response);
						// The client ID is copied from the local punch onto the parsed one.
						parseServerResponsePunchMaster.setPunchClientID(punch.getPunchClientID());
						
						ArrayList<PunchTrackList> parseStuff = (ArrayList<PunchTrackList>)punch.getPunchTrackList();
						ArrayList<PunchTrackList> parseTracklist = (ArrayList<PunchTrackList>)parseServerResponsePunchMaster.getPunchTrackList();
						// Server track entries are matched to local ones by position: local [t0,
						// t1] with reply [s0, s1] gives t1 the ID and date of s1. A reply with
						// fewer entries makes get throw.
						for(PunchTrackList p: parseStuff){
							p.setPunchTrackID(parseTracklist.get(parseStuff.indexOf(p)).getPunchTrackID());
							p.setCreateDate(parseTracklist.get(parseStuff.indexOf(p)).getCreateDate());
						}
						downloadInfo.setResponseServerId(parseServerResponsePunchMaster.getPunchID());
						downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
						// The local tracks, now holding server IDs, replace the parsed list before
						// the rows are updated.
						parseServerResponsePunchMaster.setPunchTrackList(parseStuff);
						UpdateParseResponseOfPunchCreation(parseServerResponsePunchMaster);
						
						// The broadcast carries the server punch ID.
						Intent intent = new Intent("PunchSynced");
						intent.putExtra("PunchID", parseServerResponsePunchMaster.getPunchID());
						LocalBroadcastManager.getInstance(NetworkMonitor.getContext()).sendBroadcast(intent);
					}else{
						downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
						isAnnotationExists = false;
					}
				}  else {
					downloadInfo.setResponseServerId(punch.getPunchID());
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					downloadInfo.setOperationType(1);
					isAnnotationExists = false;
				}
				Log.i(TAG,"Punch upload->"+(isAnnotationExists ? " success" :" failed"));
			break;
			case FrameworkConstants.JOBTYPE_PUNCH_COMMENT_UPLOAD: // punch comment upload
				// Progress 90 is set first but reported only when the comment can be sent.
				downloadInfo.setJobProgress(90);
				PunchTrackList punchTrackList = (PunchTrackList) createtedJob.getJobObject();
				JSONArray updatePunch = new JSONArray();
				boolean isCommentExits = uploadComment(punchTrackList, updatePunch);
				if (isCommentExits) {
					((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
					for (int i = 0; i < 2; i++) {
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePunchHeaderInfo(downloadInfo.getPINProjectID()), new JSONObject(), updatePunch, false, true);
						if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
							break;
						}
					}
					if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
						PunchTrackList newPunchTrackList = parseServerResponseOfPunchCommentsCreation(response);
						if (newPunchTrackList.getPunchAttachments() != null) {
							for (PunchAttachment punchAttachment : newPunchTrackList.getPunchAttachments()) {
								punchAttachment.setPINProjectID(punchTrackList.getPINProjectID());
								punchAttachment.setPWUserID(punchTrackList.getPWUserID());
								updateServerResponseOfPunchAttachment(punchAttachment);
							}
						}
						// The parsed comment takes the local client track ID before the update by
						// primary key.
						newPunchTrackList.setPunchClientTrackID(punchTrackList.getPunchClientTrackID());
						updatePunchIDToPunchTracklist(newPunchTrackList);
						downloadInfo.setResponseServerId(newPunchTrackList.getPunchTrackID());
						downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
					}else{
						downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
						isCommentExits = false;
						// The two delete error codes are broadcast under "ReassignOrForward" with
						// the PunchDeleteError flag and the error object.
						if(response.getCustError().getmCustomErrorCode() == Enums.PunchDeleteErrorCode.unableToDelete.getCode()
								|| response.getCustError().getmCustomErrorCode() == Enums.PunchDeleteErrorCode.alreadyDeleted.getCode()){
							Intent intent = new Intent("ReassignOrForward");
							intent.putExtra("PunchDeleteError",true);
							intent.putExtra("CustomError", response.getCustError());
							LocalBroadcastManager.getInstance(NetworkMonitor.getContext()).sendBroadcast(intent);
						}
					}
				}  else {
					downloadInfo.setResponseServerId(punchTrackList.getPunchID());
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					downloadInfo.setOperationType(1);
					isCommentExits = false;
				}
				Log.i(TAG,"Punch comment upload->"+(isCommentExits ? " success" :" failed"));
			break;
			case FrameworkConstants.JOBTYPE_PUNCH_TITLE_UPLOAD: // punch title
				PunchTitleList punchTitle = (PunchTitleList) createtedJob.getJobObject();
				// OperationType 0 and 1 create, 2 updates and 3 deletes; any other value does
				// nothing and sets no status.
				switch (punchTitle.getOperationType().intValue()) {
				case 0:
				case 1:
					downloadInfo.setJobProgress(20);
					((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
					boolean updateStatus = false;
					for (int i = 0; i < 2; i++) {
						// punchTitleCreation rebuilds the body on every attempt.
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePunchHeaderInfo(downloadInfo.getPINProjectID()), new JSONObject(), punchTitleCreation(punchTitle), false, true);
						if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
							updateStatus = true;
							break;
						}
					}
					if (updateStatus) {
						// getErrorInfo leaves the reply file in place, so the parse below can
						// still read it and then deletes it.
						ErrorInfo errorInfo = getErrorInfo(response);
						PunchTitleList parseServerResponseOfPunchTile = parseServerResponseOfPunchTileCreation(response);
						// A 200 reply whose ErrorInfo says "AlreadyExists" stores the server title
						// ID but marks the job error and leaves PunchMaster untouched.
						if (errorInfo.getErrorMessage() != null && errorInfo.getErrorMessage().equals("AlreadyExists")) {
							downloadInfo.setResponseServerId(parseServerResponseOfPunchTile.getPunchTitleID());
							downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
						} else {
							updatePunchMasterAfterTitleUpload(punchTitle,parseServerResponseOfPunchTile.getPunchTitleID());
							downloadInfo.setResponseServerId(parseServerResponseOfPunchTile.getPunchTitleID());
							downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
						}
					}else{
						downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					}
					Log.i(TAG,"PunchTitle upload->"+(updateStatus ? " success" :" failed"));
				break;
				case 3:
					downloadInfo.setJobProgress(20);
					((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
					boolean deleteStatus = false;
					for (int i = 0; i < 2; i++) {
						// A delete posts an empty array with different flags and parses no body.
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePunchHeaderInfo(downloadInfo.getPINProjectID()), new JSONObject(), new JSONArray(), true, false);
						if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
							deleteStatus = true;
							break;
						}
					}
					if (deleteStatus) {
						getErrorInfo(response);
						// Removes the local title row marked for delete, keyed by the job's object
						// ID.
						deletePunchStamp(downloadInfo.getJobTypeObjectId());
						downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
					}
					else{
						downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					}
					Log.i(TAG,"PunchTitle delete->"+(deleteStatus ? " success" :" failed"));
				break;
				case 2:
					downloadInfo.setJobProgress(20);
					((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
					boolean updatePunchTitle = false;
					for (int i = 0; i < 2; i++) {
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePunchHeaderInfo(downloadInfo.getPINProjectID()), new JSONObject(), punchTitleCreation(punchTitle), false, true);
						if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
							updatePunchTitle = true;
							break;
						}
					}
					if (updatePunchTitle) {
						getErrorInfo(response);
						// The update reply supplies the server title ID used as the response ID.
						PunchTitleList parseServerResponseOfPunchTile = parseServerResponseOfPunchTileCreation(response);
						downloadInfo.setResponseServerId(parseServerResponseOfPunchTile.getPunchTitleID());
						downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
					}else{
						downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					}
					Log.i(TAG,"PunchTilte update->"+(updatePunchTitle ? " success" :"failed"));
				break;

				default:
				break;
				}
			break;
			case FrameworkConstants.JOBTYPE_PUNCH_ANNOT_UPLOAD: // punch annotation upload
				PunchAnnot punchAnnotation = (PunchAnnot) createtedJob.getJobObject();
				boolean punchAnnotationUpdate = false;
				// The annotation waits until its punch has synced.
				if(canUploadPunchAnnotation(punchAnnotation)){
				downloadInfo.setJobProgress(20);
				((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
				for (int i = 0; i < 2; i++) {
					response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePunchHeaderInfo(downloadInfo.getPINProjectID()), punchAnnotCreation(punchAnnotation), new JSONArray(), false, true);
					if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
						punchAnnotationUpdate = true;
						break;
					}
				}

				if (punchAnnotationUpdate) {
					// The parsed annotation supplies only the response ID; the stored row is
					// updated from the local annotation.
					PunchAnnot parseServerResponsePunchAnnot = parsePunchAnnotFromServerResponse(response);
					try
					{
						// A failed lookup or update is only logged, and the job still completes.
						updateServerResponseOfPunchAnnot(punchAnnotation);
					}catch(Exception ex){
						Log.i(TAG,"PunchAnnot failed->"+ex.getMessage());
					}
					downloadInfo.setResponseServerId(parseServerResponsePunchAnnot.getDocumentAnnotationID());
					downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
				}else{
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
				 }
				}else{
					// Skip Punch Annotation Upload Case when Punch is only in client ID.
					downloadInfo.setResponseServerId(punchAnnotation.getPunchClientID());
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					downloadInfo.setOperationType(1);
				}
				Log.d(TAG,"PunchAnnot upload->"+(punchAnnotationUpdate ? " success" :" failed"));
			break;
			case FrameworkConstants.JOBTYPE_RFI_UPLOAD: // RFI upload
				RFIMaster rfiMaster = (RFIMaster) createtedJob.getJobObject();
				JSONArray rfiArray  = new JSONArray();
				// uploadRFI loads the related rows and fills rfiArray; it returns false while
				// attachments are still uploading.
				boolean isRFIMDetailExits = uploadRFI(rfiMaster,rfiArray,downloadInfo);
				if(isRFIMDetailExits){
					for(int i = 0; i < 2; i++){
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePunchHeaderInfo(downloadInfo.getPINProjectID()), new JSONObject(), rfiArray, true, true);
						if(response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK){
							break;
						}
					}
					if(response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
						// Parsing writes the server IDs into the local rfiMaster, which all later
						// updates use.
						RFIMaster parseServerResponseOfRFIMaster = parseServerResponseOfRFICreation(rfiMaster,response);
						ArrayList<RFIDetail> parseStuff = (ArrayList<RFIDetail>) parseServerResponseOfRFIMaster.getRFIDetails();
						ArrayList<RFIHistory> parseRFiHistory = (ArrayList<RFIHistory>) parseServerResponseOfRFIMaster.getRFIHistorys();
						for(RFIHistory rfiHistory : parseRFiHistory) {
							rfiHistory.setRFIHistoryClientID(rfiHistory.getRFIHistoryClientID());
							rfiHistory.setCreateDate(rfiHistory.getCreateDate());
						}
						parseServerResponseOfRFIMaster.setRFIHistorys(parseServerResponseOfRFIMaster.getRFIHistorys());
						// Histories, attachments and recipients get their server IDs, then the
						// master row is updated.
						updateParseResponseOfRFICreation(parseServerResponseOfRFIMaster,parseStuff);
						updateServerResponseOfRFIMaster(parseServerResponseOfRFIMaster);
						downloadInfo.setResponseServerId(parseServerResponseOfRFIMaster.getRFIID());
						downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);

						// The broadcast carries the server RFI number.
						Intent intent = new Intent("RFISynced");
						intent.putExtra("RFINumber", parseServerResponseOfRFIMaster.getRFINumber());
						LocalBroadcastManager.getInstance(NetworkMonitor.getContext()).sendBroadcast(intent);
					}
					else{
						downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
						isRFIMDetailExits = false;
					}
				}else{
					downloadInfo.setResponseServerId(rfiMaster.getRFIID());
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					downloadInfo.setOperationType(1);
					isRFIMDetailExits = false;
				}
				Log.i(TAG,"RFI upload->"+(isRFIMDetailExits?" success" :" failed"));
			break;
			case FrameworkConstants.JOBTYPE_RFI_ANNOT_UPLOAD: // RFI annotation upload
			RfiAnnot rfiAnnot = (RfiAnnot) createtedJob.getJobObject();
			boolean rfiAnnotUpdate = false;
			// The RFI annotation waits until its RFI master has synced.
			if(canUploadRfiAnnotation(rfiAnnot)){
				downloadInfo.setJobProgress(20);
				((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
				for (int i = 0; i < 2; i++) {
					response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePunchHeaderInfo(downloadInfo.getPINProjectID()), rfiAnnotCreation(rfiAnnot), new JSONArray(), false, true);
					if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
						rfiAnnotUpdate = true;
						break;
					}
				}
				if (rfiAnnotUpdate) {
					RfiAnnot parseServerResponsePunchAnnot = parseRfiAnnotFromServerResponse(response);
					try {
						updateServerResponseOfRfiAnnot(rfiAnnot);
					}catch (Exception ex){
						Log.i(TAG,"RfiAnnotUpdate failed "+ex.getMessage());
					}
					downloadInfo.setResponseServerId(parseServerResponsePunchAnnot.getDocumentAnnotationID());
					downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
				}else{
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
				}
			}else{
				// Skip RFIMaster Annotation Upload
				downloadInfo.setResponseServerId(rfiAnnot.getRFIClientID());
				downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
				downloadInfo.setOperationType(1);
			}
			Log.i(TAG,"RfiAnnot upload->"+(rfiAnnotUpdate ? " success" :" failed"));
			break;
			case FrameworkConstants.JOBTYPE_RFI_COMMENT_UPLOAD: // RFI comment upload
				// Progress 20 is reported before the attachment check.
				downloadInfo.setJobProgress(20);
				RFIHistory rfiHistory = (RFIHistory) createtedJob.getJobObject();
				((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
				JSONArray commentArray = new JSONArray();
				boolean isRFIHistoryExits = uploadRFIComment(rfiHistory,commentArray);
				if(isRFIHistoryExits){
					for (int i = 0; i < 2; i++) {
							response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePunchHeaderInfo(downloadInfo.getPINProjectID()), new JSONObject(), commentArray, false, true);
						if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
							break;
						}
					}
					if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
						// Copies recipient or attachment server IDs, depending on the history's
						// action type.
						dbUpdateOnServerResponseAfterRFICommentPostToServer(response,rfiHistory);
						downloadInfo.setResponseServerId(rfiHistory.getRFIID());
						downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
					}
					else{
						downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
						isRFIHistoryExits = false;
						// The two RFI delete error codes are broadcast with the RfiDeleteError
						// flag and the error object.
						if(response.getCustError().getmCustomErrorCode() == Enums.RFIDeleteErrorCode.unableToDelete.getCode()
								|| response.getCustError().getmCustomErrorCode() == Enums.RFIDeleteErrorCode.alreadyDeleted.getCode()){
							Intent intent = new Intent("ReassignOrForward");
							intent.putExtra("RfiDeleteError",true);
							intent.putExtra("CustomError", response.getCustError());
							LocalBroadcastManager.getInstance(NetworkMonitor.getContext()).sendBroadcast(intent);
						}
					}
				}else{
					// The deferral uses the history's client ID as the response ID.
					downloadInfo.setResponseServerId(rfiHistory.getRFIHistoryClientID());
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					downloadInfo.setOperationType(1);
					isRFIHistoryExits = false;
				}
				Log.i(TAG,"RFI comment upload->"+(isRFIHistoryExits?" success" :" failed"));
			break;
			case FrameworkConstants.JOBTYPE_PHOTO_ANNOT_UPLOAD: // photo annotation upload
				PhotoAnnot photoAnnot = (PhotoAnnot) createtedJob.getJobObject();
				boolean photoAnnotationUpdate = false;
				// JobOperationSQL decides whether the photo annotation may be sent.
				if(JobOperationSQL.getInstance().canUploadPhotoAnnotation(photoAnnot)){
					downloadInfo.setJobProgress(20);
					((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
					// Up to five attempts, each rebuilding the JSON.
					for (int i = 0; i < 5; i++) {
						response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populatePhotoHeaderInfo(downloadInfo.getPINProjectID()), photoAnnotCreation(photoAnnot), new JSONArray(), false, true);
						if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
							photoAnnotationUpdate = true;
							break;
						}
					}

					if (photoAnnotationUpdate) {
						PhotoAnnot parseServerResponsePunchAnnot = parsePhotoAnnotFromServerResponse(response);
						// Only the ObjectID is taken from the reply before the annotation and its
						// links are updated.
						photoAnnot.setObjectID(parseServerResponsePunchAnnot.getObjectID());
						try {
							updateServerResponseOfPhotoAnnot(photoAnnot);
						}catch (Exception ex) {
							Log.i(TAG, "PunchAnnotUpdate failed "+ex.getMessage());
						}
						downloadInfo.setResponseServerId(parseServerResponsePunchAnnot.getDocumentAnnotationID());
						downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
					}else{
						downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					}
				}else{
					// Skip PhotoAnnot Upload
					downloadInfo.setResponseServerId(photoAnnot.getPhotoAnnotClientID());
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					downloadInfo.setOperationType(1);
				}
				Log.i(TAG,"PhotoAnnot upload->"+(photoAnnotationUpdate ? " success" :" failed"));
			break;
			case FrameworkConstants.JOBTYPE_ALBUM_META_DATA_UPLOAD: // album creation
				SkysiteAlbums skysiteAlbums = (SkysiteAlbums) createtedJob.getJobObject();
				boolean isAlbumCreationSuccess = false;
				downloadInfo.setJobProgress(20);
				((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
				for (int i = 0; i < 2; i++) {
					// Existing albums send AutoRename and new ones send AllowMergeByName.
					response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(downloadInfo.getJobURL(), populateAlbumCreateHeaderInfo(skysiteAlbums), createAlbumCreationJson(skysiteAlbums), new JSONArray(), false, true);
					if (response.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
						isAlbumCreationSuccess = true;
						break;
					}
				}
				if (isAlbumCreationSuccess) {
					Long albumId = parseServerResponseOfAlbumCreation(response);
					// Photos filed under the album's negative local ID move to the server ID; for
					// example, client album 7 turns rows holding -7 into the returned ID.
					updateSkysitePhotoOnline(albumId, skysiteAlbums.getPINProjectID().intValue(), skysiteAlbums.getClientAlbumId());
					downloadInfo.setResponseServerId(albumId);
					Log.d(TAG,"Album metadata upload->"+" success");
					downloadInfo.setJobStatus(FrameworkConstants.JOB_COMPLETED);
				}else{
					// On failure, photos are still updated using the existing album id, when the
					// album has one, and that id becomes the response id while the status is set to 100.
					if (skysiteAlbums.getPWPProjectAlbumID() != null && skysiteAlbums.getPWPProjectAlbumID().intValue() > 0) {
						updateSkysitePhotoOnline(skysiteAlbums.getPWPProjectAlbumID().intValue(), skysiteAlbums.getPINProjectID().intValue(), skysiteAlbums.getClientAlbumId());
						downloadInfo.setResponseServerId( skysiteAlbums.getPWPProjectAlbumID().intValue());
					}
					downloadInfo.setJobStatus(FrameworkConstants.JOB_ERROR);
					Log.d(TAG,"Album metadata upload->"+" failed");
				}
			break;

			default:
				break;
			}
	}
		
	/**
	 * Converts the object of PunchAnnot to JsonObject.
	 * @param obj object of type PunchAnnot.
	 * @return JSONObject- JSON object having data corresponding to the passed object of type {@link PunchAnnot}.
	 */
	public JSONObject punchAnnotCreation(PunchAnnot obj)
	{
		JSONObject jsonObject = new JSONObject();
		JSONObject annotationjson = new JSONObject();
		try
		{
			// The annotation details go into a nested JSON object.
			PunchRFIPhotoSyncUtil.addDetailsToPunchAnnotationJSON(obj, annotationjson);
			jsonObject.put("DocumentRevisionID", obj.getDocumentRevisionID());
			jsonObject.put("PINProjectID", obj.getPINProjectID());
			// ObjectID is the punch's server ID, which the executor sends only after
			// canUploadPunchAnnotation passes; ObjectType 3 marks a punch annotation in this
			// class.
			jsonObject.put("ObjectID", obj.getPunchMaster().getPunchID());
			jsonObject.put("ObjectType", 3);
			jsonObject.put("AnnotationName", obj.getAnnotationName());
			jsonObject.put("PageNo", obj.getPageNo());
			jsonObject.put("IsDeleted", false);
			jsonObject.put("CreateDate", obj.getPunchMaster().getCreateDate());
			jsonObject.put("ModifyBy", obj.getPunchMaster().getModifyBy());
			jsonObject.put("ModifyDate", obj.getPunchMaster().getModifyDate());
			jsonObject.put("AssigneePWUserID", obj.getPunchMaster().getAssigneePWUserID());
			jsonObject.put("IsDraft", false);
			jsonObject.put("Status", 0);
			jsonObject.put("RotationAngle", obj.getRotationAngle());
			jsonObject.put("AnnotationJson", annotationjson);
		}
		catch (Exception e)
		{
		}

		// Any failure above, such as a null punch master, returns the fields set so far.
		return jsonObject;
	}

	public JSONArray punchCommentCreation(PunchTrackList list, JSONArray jarray)
	{
		JSONObject jsonObject = new JSONObject();
		JSONArray attachmentArray = new JSONArray();

		ArrayList<PunchAttachment> attachmentList = new ArrayList<PunchAttachment>();
		// A null attachment list sends an empty array.
		if (list.getPunchAttachments() != null)
		{
			attachmentList = (ArrayList<PunchAttachment>) list.getPunchAttachments();
		}
		try
		{
			jsonObject.put("PunchID", list.getPunchID());
			jsonObject.put("Status", list.getStatus());
			jsonObject.put("PinProjectID", list.getPINProjectID());
			jsonObject.put("Comment", list.getComment());
			for (PunchAttachment punchattachment : attachmentList)
			{
				JSONObject attachmentObj = new JSONObject();
				attachmentObj.put("AttachmentType", punchattachment.getAttachmentType());
				attachmentObj.put("DocumentName", punchattachment.getDocumentName());
				attachmentObj.put("FileSize", punchattachment.getFileSize());
				attachmentObj.put("ObjectID", punchattachment.getObjectID());
				attachmentObj.put("ObjectType", punchattachment.getObjectType());
				attachmentObj.put("OriginalExtension", punchattachment.getOriginalExtension());
				attachmentObj.put("OriginalFileName", punchattachment.getOriginalFileName());
				// StorageID, ItemAction and the zero IDs are fixed values, the same ones
				// uploadPunch sends.
				attachmentObj.put("StorageID", 6);
				attachmentObj.put("ItemAction", 1);
				attachmentObj.put("PunchID", 0);
				attachmentObj.put("PunchAttachmentID", 0);
				attachmentObj.put("PINProjectID", punchattachment.getPINProjectID());
				attachmentArray.put(attachmentList.indexOf(punchattachment), attachmentObj);
			}

			jsonObject.put("PunchAttachments", attachmentArray);

			// Writes element 0 of the caller's array.
			jarray.put(0, jsonObject);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return jarray;
	}

	public JSONArray punchTitleCreation(PunchTitleList list)
	{
		JSONObject jsonObject = new JSONObject();
		JSONArray jArray = new JSONArray();

		try
		{
			// Values 0 and 1 send the create fields and 2 adds the server PunchTitleID; any other
			// value leaves the object empty, but it is still placed at index 0.
			switch (list.getOperationType().intValue())
			{
				case 0:
				case 1:
					jsonObject.put("PINProjectID", String.valueOf(list.getPINProjectID().longValue()));
					jsonObject.put("TitleDescription", list.getTitleDescription());
					jsonObject.put("ShortDescription", list.getShortDescription());
					jsonObject.put("IsSystemDefined", 0);

					break;
				case 2:
					jsonObject.put("PINProjectID", String.valueOf(list.getPINProjectID().longValue()));
					jsonObject.put("TitleDescription", list.getTitleDescription());
					jsonObject.put("ShortDescription", list.getShortDescription());
					jsonObject.put("IsSystemDefined", 0);
					jsonObject.put("PunchTitleID", list.getPunchTitleID());
					break;
			}
			jArray.put(0, jsonObject);

		}
		catch (Exception e)
		{
		}

		return jArray;
	}

	/**
	 * Reads the content of the mark json file.
	 * @param path Path of the mark json file.
	 * @return String- Content of the mark json file.
	 */
	public String readMarkJsonFromFile(String path)
	{
		BufferedReader br = null;
		String response = "";
		try
		{
			File file = new File(path);
			FileInputStream fis = null;
			fis = new FileInputStream(file);
			br = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			// Lines are rejoined with "\n", so the result ends with a newline even when the file
			// did not.
			while ((line = br.readLine()) != null)
			{
				sb.append(line + "\n");
			}
			response = sb.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any read failure returns the empty string.
			return response;
		}
		try
		{
			br.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Converts the object of RfiAnnot to JsonObject.
	 * @param rfiAnnot object of type RfiAnnot.
	 * @return JSONObject- JSON object having data corresponding to the passed object of type {@link RfiAnnot}.
	 */
	public JSONObject rfiAnnotCreation(RfiAnnot rfiAnnot)
	{
		JSONObject jsonObject = new JSONObject();
		JSONObject annotationJson = new JSONObject();
		try
		{
			PunchRFIPhotoSyncUtil.addDetailsToRfiAnnotationJSON(rfiAnnot, annotationJson);
			jsonObject.put("DocumentRevisionID", rfiAnnot.getDocumentRevisionID());
			jsonObject.put("PINProjectID", rfiAnnot.getPINProjectID());
			// ObjectID is the RFI's server ID, with ObjectType 1 and Status 1.
			jsonObject.put("ObjectID", rfiAnnot.getRfiMaster().getRFIID());
			jsonObject.put("ObjectType", 1);
			jsonObject.put("PageNo", rfiAnnot.getPageNo());
			jsonObject.put("IsDeleted", false);
			jsonObject.put("CreateDate", rfiAnnot.getRfiMaster().getCreateDate());
			jsonObject.put("ModifyDate", rfiAnnot.getRfiMaster().getModifyDate());
			jsonObject.put("IsDraft", false);
			jsonObject.put("Status", 1);
			jsonObject.put("RotationAngle", rfiAnnot.getRotationAngle());
			jsonObject.put("AnnotationJson", annotationJson);
		}
		catch (Exception e)
		{
		}

		return jsonObject;
	}

	/**
	 * Processes RFIHistory to fill up the JSONArray for RFI sync.
	 * @param history RFI history entry to convert.
	 * @param works array the converted entry is written into.
	 * @return always false.
	 */
	public boolean rfiCommentCreation(RFIHistory history, JSONArray works)
	{
		// Each builder writes element 0 of works, so one action fills one entry. Reassign with CC
		// shares makeRFIReassign, and RFICreated or an unknown code adds nothing.
		if (history.getActionType() == Enums.RFIActionType.RFIForwarded.getCode())
		{
			makeRFIFORWARD(history, works);
		}
		else
		{
			if (history.getActionType() == Enums.RFIActionType.RFIStatusChanged.getCode())
			{
				makeRFIStatusChange(history, works);
			}
			else
			{
				if (history.getActionType() == Enums.RFIActionType.RFICommented.getCode())
				{
					makeRFIComment(history, works);
				}
				else
				{
					if (history.getActionType() == Enums.RFIActionType.RFIAnswered.getCode())
					{
						makeRFIAnswer(history, works);
					}
					else
					{
						if (history.getActionType() == Enums.RFIActionType.RFICreated.getCode())
						{
							// Do nothing - Just for Completion.
						}
						else
						{
							if (history.getActionType() == Enums.RFIActionType.RFIReassigned.getCode()
									|| history.getActionType() == Enums.RFIActionType.RFIReassignedWithCC.getCode())
							{
								makeRFIReassign(history, works);
							}
						}
					}
				}
			}

		}
		return false;
	}

	/**
	 * Updates the RFI history, attachments and recipients after parsing the response of rfi creation
	 * @param rfiMaster RFI master received from the server.
	 * @param rfiDetails RFI details whose attachments provide the original file names.
	 */
	public void updateParseResponseOfRFICreation(RFIMaster rfiMaster, ArrayList<RFIDetail> rfiDetails)
	{

		/*
		 * Actions Perfomed:
		 * ================
		 * 1. Update Revised RFI history for this new RFI
		 * 2. Update Attachments of this RFI Master.
		 * 3. Update Recepeints for this RFI Master
		 */

		// 1. Update Revised RFI history for this new RFI
		for (RFIHistory rfiHistory : rfiMaster.getRFIHistorys())
		{
			// Each history gets the server RFIID before its row is updated.
			rfiHistory.setRFIID(rfiMaster.getRFIID());
			updateServerResponseOfRFIHistory(rfiHistory);
		}

		HashMap<Object, RFIAttachment> rfiAttachmentMap = new HashMap<Object, RFIAttachment>();

		// Indexes the first given detail's attachments by client ID. The executor passes the
		// master's own detail list, so each lookup returns the attachment itself.
		for (RFIAttachment rfiAttachment : rfiDetails.get(0).getRFIAttachments())
		{
			rfiAttachmentMap.put(rfiAttachment.getRFIAttachmentClientID(), rfiAttachment);
		}

		// 2. Update Attachments of this RFI Master.
		for (RFIAttachment rfiAttachment : rfiMaster.getRFIDetails().get(0).getRFIAttachments())
		{
			rfiAttachment.setRFIAttachmentID(rfiAttachment.getRFIAttachmentID());
			// Detail, RFI, project and user IDs come from the master.
			rfiAttachment.setRFIDetailID(rfiMaster.getRFIDetailID());
			rfiAttachment.setRFIID(rfiMaster.getRFIID());
			rfiAttachment.setPINProjectID(rfiMaster.getPINProjectID());
			rfiAttachment.setPWUserID(rfiMaster.getPWUserID());
			// A client ID absent from the map makes get return null, and the call then throws.
			rfiAttachment.setOriginalFileName(rfiAttachmentMap.get(rfiAttachment.getRFIAttachmentClientID())
					.getOriginalFileName());
			updateServerResponseOfRFIAttachment(rfiAttachment);
		}

		HashMap<Object, RFIRecipient> recipientMap = new HashMap<Object, RFIRecipient>();
		for (RFIDetail rfiDetail : rfiMaster.getRFIDetails())
		{
			List<RFIRecipient> recipients = rfiDetail.getRFIRecipients();
			for (RFIRecipient recipient : recipients)
			{
				recipientMap.put(recipient.getRFIRecipientClientID(), recipient);
			}
		}

		// 3. Update Recepeints for this RFI Master
		for (RFIDetail rfiDetail : rfiMaster.getRFIDetails())
		{
			List<RFIRecipient> recipients = rfiDetail.getRFIRecipients();
			for (RFIRecipient recipient : recipients)
			{

				recipient.setRFIRecipientID(recipient.getRFIRecipientID());
				// Each recipient takes the master's RFI, detail, project and user IDs before its
				// row update.
				recipient.setRFIID(rfiMaster.getRFIID());
				recipient.setRFIDetailID(rfiMaster.getRFIDetailID());
				recipient.setPINProjectID(rfiMaster.getPINProjectID());
				recipient.setPWUserID(rfiMaster.getPWUserID());
				recipient.setRFIRecipientClientID(recipient.getRFIRecipientClientID());
				updateServerResponseOfRFIRecepients(recipient);
			}
		}

	}

	/**
	 * Updates the PunchID and CreateDate of the PunchTrackList.
	 * @param punchTrackList punch track list to update.
	 */
	public void updatePunchIDToPunchTracklist(PunchTrackList punchTrackList)
	{
		// Names the columns to write, PunchID and CreateDate; the row is located by the object's
		// primary key.
		ArrayList<String> whereFieldNames = new ArrayList<String>();
		whereFieldNames.add("PunchID");
		whereFieldNames.add("CreateDate");

		SQLOperationDataField.updateObjectUsingPrimaryKey(punchTrackList, whereFieldNames);
	}

	/**
	 * Update the RFIHistory.
	 * @param rfiHistory RFI history to update.
	 */
	public void updateRFIHistory(RFIHistory rfiHistory)
	{
		// Positions 1 and 2 are the constant 2, then the server RFIID, project, user and history
		// client ID, bound in that order for getJobUpdateRFI(5).
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		map.put(1, 2);
		map.put(2, 2);
		map.put(3, rfiHistory.getRFIID());
		map.put(4, rfiHistory.getPINProjectID());
		map.put(5, rfiHistory.getPWUserID());
		map.put(6, rfiHistory.getRFIHistoryClientID());
		JobOperationSQL.getInstance()
				.updateTable(JobOperationSQL.getInstance().getJobUpdateRFI(5), map);
	}

	/**
	 * Update the PhotoAnnotation and its links.
	 * @param photoAnnot photo annotation received from the server.
	 */
	public void updateServerResponseOfPhotoAnnot(PhotoAnnot photoAnnot) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException
	{
		ArrayList<String> keyFieldName = new ArrayList<String>(1);
		keyFieldName.add("PhotoAnnotClientID");

		ArrayList<String> updateFieldName = new ArrayList<String>(1);
		updateFieldName.add("IsSynced");
		updateFieldName.add("IsPresentInServer");

		// The update SQL is built once for all links: it sets IsSynced and IsPresentInServer where
		// PhotoAnnotClientID matches.
		String updateSQL = SQLOperationDataField.generateUpdateSQLString(PhotoAnnotLink.class, keyFieldName, null,
				updateFieldName);
		for (PhotoAnnotLink link : photoAnnot.getPhotoAnnotLinks())
		{
			// Links flagged deleted are removed locally by image ID and annotation client ID
			// instead of being updated.
			if (link.getIsDeleted() == 1)
			{
				HashMap<Object, Object> whereClauseMap = new HashMap<Object, Object>(2);
				whereClauseMap.put("ImageID", link.getImageID());
				whereClauseMap.put("PhotoAnnotClientID", photoAnnot.getPhotoAnnotClientID());
				SQLOperation.delete(whereClauseMap, DBTables.PHOTO_ANNOT_LINK);
			}
			else
			{
				// The remaining links become IsSynced 2 and IsPresentInServer 1.
				link.setIsSynced(2);
				link.setIsPresentInServer(1);
				SQLOperationDataField.updateFromSQLString(updateSQL, link, keyFieldName, null, updateFieldName);
			}
		}

		ArrayList<String> updateObjectWhereClause = new ArrayList<String>();
		updateObjectWhereClause.add("ObjectID");

		// The annotation row itself is written by primary key with its ObjectID.
		SQLOperationDataField.updateObjectUsingPrimaryKey(photoAnnot, updateObjectWhereClause);
	}

	/**
	 * Sets the ObjectID of the punch annotation to the PunchID of its punch master and stores it.
	 * @param punchAnnot punch annotation to update.
	 */
	public int updateServerResponseOfPunchAnnot(PunchAnnot punchAnnot) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException
	{
		String punchMasterTableName = DBTables.PUNCH_MASTER;
		// Query the database for the punch master of this annot
		ArrayList<PunchMaster> punchMasterList = (ArrayList<PunchMaster>) SQLOperation.select(PunchMaster.class,
				"SELECT PunchID FROM " + punchMasterTableName + " WHERE PunchClientID = ?",
				new String[] { punchAnnot.getPunchClientID().toString() });
		// The select binds the client ID as a parameter. get(0) throws when no master row exists,
		// which the executor catches and logs.
		punchAnnot.setObjectID(punchMasterList.get(0).getPunchID());

		ArrayList<String> updateObjectWhereClause = new ArrayList<String>(1);
		updateObjectWhereClause.add("PunchClientID");
		ArrayList<String> updateFieldName = new ArrayList<String>(1);
		updateFieldName.add("ObjectID");

		// The update matches on PunchClientID, so every annotation row of that punch gets the same
		// ObjectID.
		String updateSQL = SQLOperationDataField.generateUpdateSQLString(PunchAnnot.class, updateObjectWhereClause,
				null, updateFieldName);

		// Returns whatever updateFromSQLString reports.
		return SQLOperationDataField.updateFromSQLString(updateSQL, punchAnnot, updateObjectWhereClause, null,
				updateFieldName);
	}

	/**
	 * Updates the Punch Attachment with the respose received from the server.
	 * @param punchAttachment punch attachment received from the server.
	 */
	public void updateServerResponseOfPunchAttachment(PunchAttachment punchAttachment)
	{

		HashMap<Object, Object> map = new HashMap<Object, Object>();
		map.put(1, punchAttachment.getPunchAttachmentID());
		map.put(2, punchAttachment.getPunchID());
		// PunchCommentID may be null; 0 is stored then
		map.put(3, (punchAttachment.getPunchCommentID() == null) ? 0 : punchAttachment.getPunchCommentID());
		map.put(4, punchAttachment.getPINProjectID());
		// A null user falls back to the signed-in user; the six values are bound in order for
		// getJobUpdatePunch(2).
		map.put(5, (punchAttachment.getPWUserID() == null) ? FrameworkUtil.getUserId() : punchAttachment.getPWUserID());
		map.put(6, punchAttachment.getOriginalFileName());

		JobOperationSQL.getInstance().updateTable(
				JobOperationSQL.getInstance().getJobUpdatePunch(2), map);
	}

	/**
	 * Updates the Punch Recepients with the response received from the server.
	 * @param punchRecipientList punch recipient received from the server.
	 */
	public void updateServerResponseOfPunchRecepients(PunchRecipientList punchRecipientList)
	{

		HashMap<Object, Object> map = new HashMap<Object, Object>();
		// Seven values bound in this order for getJobUpdatePunch(3): recipient ID, the three
		// names, project, user and recipient user ID.
		map.put(1, punchRecipientList.getPunchRecipientID());
		map.put(2, punchRecipientList.getPunchRecipientFullName());
		map.put(3, punchRecipientList.getPunchRecipientFirstName());
		map.put(4, punchRecipientList.getPunchRecipientLastName());
		map.put(5, punchRecipientList.getPINProjectID());
		map.put(6, punchRecipientList.getPWUserID());
		map.put(7, punchRecipientList.getRecipientID());
		JobOperationSQL.getInstance().updateTable(
				JobOperationSQL.getInstance().getJobUpdatePunch(3), map);
	}

	/**
	 * Updates the PunchTracklist with the response received from the server.
	 * @param punchTrackList punch track list received from the server.
	 */
	public void updateServerResponseOfPunchTracklist(PunchTrackList punchTrackList)
	{

		HashMap<Object, Object> map = new HashMap<Object, Object>();
		// Positions 1 and 2 are the constant 2, then the server track ID and date, then project,
		// user and client track ID.
		map.put(1, 2);
		map.put(2, 2);
		map.put(3, punchTrackList.getPunchTrackID());
		map.put(4, punchTrackList.getCreateDate());
		map.put(5, punchTrackList.getPINProjectID());
		map.put(6, punchTrackList.getPWUserID());
		map.put(7, punchTrackList.getPunchClientTrackID());
		JobOperationSQL.getInstance().updateTable(
				JobOperationSQL.getInstance().getJobUpdatePunch(1), map);
	}

	/**
	 * Updates the RFIAttachment with the response received from the server.
	 * @param rfiAttachment RFI attachment received from the server.
	 */
	public void updateServerResponseOfRFIAttachment(RFIAttachment rfiAttachment)
	{
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		// Server attachment, RFI and detail IDs, then project, user and file name, bound in order
		// for getJobUpdateRFI(6).
		map.put(1, rfiAttachment.getRFIAttachmentID());
		map.put(2, rfiAttachment.getRFIID());
		map.put(3, rfiAttachment.getRFIDetailID());
		map.put(4, rfiAttachment.getPINProjectID());
		map.put(5, rfiAttachment.getPWUserID());
		map.put(6, rfiAttachment.getOriginalFileName());
		JobOperationSQL.getInstance()
				.updateTable(JobOperationSQL.getInstance().getJobUpdateRFI(6), map);
	}

	/**
	 * Updates the RFIHistory with the response received from the server.
	 * @param rfiHistory RFI history received from the server.
	 */
	public void updateServerResponseOfRFIHistory(RFIHistory rfiHistory)
	{
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		// Same layout as updateRFIHistory.
		map.put(1, 2);
		map.put(2, 2);
		map.put(3, rfiHistory.getRFIID());
		map.put(4, rfiHistory.getPINProjectID());
		map.put(5, rfiHistory.getPWUserID());
		map.put(6, rfiHistory.getRFIHistoryClientID());
		JobOperationSQL.getInstance()
				.updateTable(JobOperationSQL.getInstance().getJobUpdateRFI(5), map);
	}

	/**
	 * Updates the RFIMaster with the response received from the server.
	 * @param rfiMaster RFI master received from the server.
	 */
	public void updateServerResponseOfRFIMaster(RFIMaster rfiMaster)
	{

		try
		{
			// Values come from the first detail; an empty detail list throws and is logged without
			// any update.
			RFIDetail rfiDetail = rfiMaster.getRFIDetails().get(0);
			HashMap<Object, Object> map = new HashMap<Object, Object>();
			map.put(1, 2);
			map.put(2, 2);
			map.put(3, rfiDetail.getRFIID());
			map.put(4, rfiMaster.getContractDueDate());
			map.put(5, rfiDetail.getCreateDate());
			map.put(6, rfiDetail.getRFIDetailID());
			map.put(7, rfiDetail.getRFINumber());
			map.put(8, rfiMaster.getModifyDate());
			map.put(9, rfiMaster.getPINProjectID());
			map.put(10, rfiMaster.getPWUserID());
			map.put(11, rfiMaster.getRFIClientID());
			JobOperationSQL.getInstance().updateTable(
					JobOperationSQL.getInstance().getJobUpdateRFI(4), map);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Updates the RfiRecepinet with the response received from the server.
	 * @param recipient RFI recipient received from the server.
	 */
	public void updateServerResponseOfRFIRecepients(RFIRecipient recipient)
	{

		HashMap<Object, Object> map = new HashMap<Object, Object>();
		// Server recipient, RFI and detail IDs, then project, user and recipient client ID, bound
		// for getJobUpdateRFI(7).
		map.put(1, recipient.getRFIRecipientID());
		map.put(2, recipient.getRFIID());
		map.put(3, recipient.getRFIDetailID());
		map.put(4, recipient.getPINProjectID());
		map.put(5, recipient.getPWUserID());
		map.put(6, recipient.getRFIRecipientClientID());
		JobOperationSQL.getInstance()
				.updateTable(JobOperationSQL.getInstance().getJobUpdateRFI(7), map);
	}

	/**
	 * Update the RFI_Annotation.
	 * @param rfimarkup RFI annotation to update.
	 */
	public int updateServerResponseOfRfiAnnot(RfiAnnot rfimarkup) throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException
	{
		String rfiMaster = DBTables.RFI_MASTER;
		// Query the database for the rfi master of this annot
		ArrayList<RFIMaster> rFIList = (ArrayList<RFIMaster>) SQLOperation.select(RFIMaster.class,
				"SELECT RFIID FROM " + rfiMaster + " WHERE RFIClientID = ?",
				new String[] { rfimarkup.getRFIClientID().toString() });
		// ObjectID becomes the RFI's server ID; get(0) throws when no master row exists, which the
		// executor catches and logs.
		rfimarkup.setObjectID(rFIList.get(0).getRFIID());

		ArrayList<String> updateObjectWhereClause = new ArrayList<String>(1);
		updateObjectWhereClause.add("RFIClientID");
		ArrayList<String> updateFieldName = new ArrayList<String>(1);
		updateFieldName.add("ObjectID");

		// The update matches on RFIClientID, so every annotation row of that RFI gets the same
		// ObjectID.
		String updateSQL = SQLOperationDataField.generateUpdateSQLString(RfiAnnot.class, updateObjectWhereClause, null,
				updateFieldName);

		return SQLOperationDataField.updateFromSQLString(updateSQL, rfimarkup, updateObjectWhereClause, null,
				updateFieldName);
	}

	public void updateSkysitePhotoOnline(long newAlbumID, long projectID, int localAlbumID)
	{
		HashMap map = new HashMap();
		map.put(1, Long.valueOf(newAlbumID));
		// Local album IDs are stored negated: localAlbumID 7 binds -7, so rows holding -7 take
		// newAlbumID, limited to this project and the signed-in user.
		map.put(2, Integer.valueOf(0 - localAlbumID));
		map.put(3, Long.valueOf(projectID));
		map.put(4, FrameworkUtil.getUserId());
		String sqlString = "UPDATE " + DBTables.SKYSITE_PHOTO + " SET PWPProjectAlbumID=?  WHERE PWPProjectAlbumID = ? AND PINProjectID = ? AND PWUserID=?";

		JobOperationSQL.getInstance().updateTable(sqlString, map);
	}
	
	
	
	public boolean uploadPunch(final PunchMaster punch,final JSONArray joPunchArray ,final DownloadInfo downloadInfo){
		boolean status = false;
		// Progress 20 is reported before the punch is checked, even when it will be deferred.
		downloadInfo.setJobProgress(20);
		((ArcJobAsyncTask)callback).onCreateJOb(downloadInfo);
		ArrayList<PunchAttachment> punchAttachmentList = new ArrayList<PunchAttachment>();
		ArrayList<PunchTrackList> punchTrackList = new ArrayList<PunchTrackList>();
		ArrayList<PunchRecipientList> punchRecipientLists = new ArrayList<PunchRecipientList>();
		ArrayList<PunchProperties> punchPropertieses = new ArrayList<PunchProperties>();
		ArrayList<PunchUser> punchUserList = new ArrayList<PunchUser>();
		JSONObject joPunch = new JSONObject();
		JSONArray joPunchTrackList = new JSONArray();
		JSONArray joPunchRecipientList = new JSONArray();
		JSONArray joPunchAttachment = new JSONArray();
		JSONArray joPunchProperties=new JSONArray();
		//Punch with attachments: proceed only when their upload is no longer pending
		if(isPunchAssociateWithAttachment(punch)){
			// The body is built only when none of the punch's attachment rows is still unsynced.
			if(!isAttachmentUploadPending(punch)){
				try {
					// Synced create attachments, the track list, recipients and properties are
					// loaded and set on the punch.
					punchAttachmentList = getPunchAttachmentList(punch);
					punch.setPunchAttachments(punchAttachmentList);
					punchTrackList = getPunchHistory(punch);
					punch.setPunchTrackList(punchTrackList);
					punchRecipientLists = getPunchRecipient(punch);
					punch.setPunchRecipientList(punchRecipientLists);
					punchPropertieses=getCustomAttribute(punch);
					punch.setPunchProperties(punchPropertieses);
					status = true;
				} catch (Exception e) {
					status = false;
				}
			}
			else{
				status = false;
			}
		}else{
			//if there are no attachments associated with the punch
			punchRecipientLists = getPunchRecipient(punch);
			// Without attachments, punchAttachmentList stays empty and the punch's own attachment
			// list is left as it was.
			punch.setPunchRecipientList(punchRecipientLists);
			punchPropertieses=getCustomAttribute(punch);
			punch.setPunchProperties(punchPropertieses);
			punchTrackList=getPunchHistory(punch);
			punch.setPunchTrackList(punchTrackList);
			status=true;
		}
		// Build the JSON payload only when the related data was loaded.
		if(status){
			// Assignee rows are read only once a body will be built.
			punchUserList = getAssignedToPunchPunchUser(punch);
			//Converting punchRecipientLists to jsonarray 
			for(PunchRecipientList pRecipientList:punchRecipientLists)
			{
				JSONObject joPunchRecipentList = new JSONObject();
				try{
					joPunchRecipentList.put("PINProjectId", pRecipientList.getPINProjectID());
					joPunchRecipentList.put("PWUserID", pRecipientList.getRecipientUserID());
					joPunchRecipentList.put("PWContactID", pRecipientList.getPWContactID());
					joPunchRecipentList.put("AddressType",pRecipientList.getAddressType());
					joPunchRecipentList.put("IsRead", false);
					joPunchRecipentList.put("Email", pRecipientList.getEmail());
					// Recipient entries go at their own index, with PWUserID taken from
					// RecipientUserID.
					joPunchRecipientList.put(punchRecipientLists.indexOf(pRecipientList),joPunchRecipentList);
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
			//Converting Punch Attachment into the jsonarray
			for(PunchAttachment pAttachment:punchAttachmentList)
			{
				JSONObject joPAttachment = new JSONObject();
				try{
					joPAttachment.put("AttachmentType", pAttachment.getAttachmentType());
					joPAttachment.put("DocumentName", pAttachment.getDocumentName());
					joPAttachment.put("FileSize", pAttachment.getFileSize());
					joPAttachment.put("ObjectID", pAttachment.getObjectID());
					joPAttachment.put("ObjectType", pAttachment.getObjectType());
					joPAttachment.put("OriginalExtension", pAttachment.getOriginalExtension());
					joPAttachment.put("OriginalFileName", pAttachment.getOriginalFileName());
					// The same fixed StorageID, ItemAction and zero IDs as punchCommentCreation.
					joPAttachment.put("StorageID", 6);
					joPAttachment.put("ItemAction", 1);
					joPAttachment.put("PunchID", 0);
					joPAttachment.put("PunchAttachmentID", 0);
					joPAttachment.put("PINProjectID", pAttachment.getPINProjectID());
					
					joPunchAttachment.put(punchAttachmentList.indexOf(pAttachment), joPAttachment);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Converting Punch TrackList into json array
			for(PunchTrackList pTrackList:punchTrackList)
			{
				JSONObject jsonTrackList = new JSONObject();
				try{
					jsonTrackList.put("Status", pTrackList.getStatus());
					jsonTrackList.put("PinProjectID", pTrackList.getPINProjectID());
					jsonTrackList.put("Comment", pTrackList.getComment());
					// Track entries are written in list order; errors are dropped without logging.
					joPunchTrackList.put(punchTrackList.indexOf(pTrackList), jsonTrackList);
			    }catch (Exception e) {
			    	
				}
			}
			for(PunchProperties pProperties:punchPropertieses)
			{
				JSONObject joPunchProperties2=new JSONObject();
				try{
						joPunchProperties2.put("PWPProjectCustomPropertyID", pProperties.getPWPProjectCustomPropertyID());
						joPunchProperties2.put("Value", pProperties.getValue());
						// Properties are appended in list order.
						joPunchProperties.put(joPunchProperties2);
					
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			//Assignee details are written directly into the punch object
			for(PunchUser pUser:punchUserList)
			{
				// Each user overwrites the same keys, so with several rows the last one wins, and
				// with none no assignee keys are sent.
				try{
					joPunch.put("AssigneeContactDetails", "");
					joPunch.put("AssigneeFullName", pUser.getUserName());
					joPunch.put("AssigneePWContactID", pUser.getPWContactID());
					joPunch.put("AssigneePWUserID", pUser.getPWUserID());
					joPunch.put("Email", pUser.getEmail());
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			try{
				joPunch.put("DocumentRevisionID", punch.getDocumentRevisionID());
				joPunch.put("DueDate", punch.getDueDate());
				joPunch.put("PINProjectID", punch.getPINProjectID());
				joPunch.put("ProjectDocumentID", 0);
				joPunch.put("IsDraft", false);
				joPunch.put("PunchDescription", punch.getPunchDescription());
				joPunch.put("PunchTitleID", punch.getPunchTitleID());
			    joPunch.put("ReadFlag", false);
			    // Status 1, IsDraft and ReadFlag false, and ProjectDocumentID 0 are fixed values.
			    joPunch.put("Status", 1);
				//concatenating jsonarray and jsonobject
			    joPunch.put("PunchAttachments", joPunchAttachment);
			    joPunch.put("PunchProperties", joPunchProperties);
			    joPunch.put("PunchTrackList", joPunchTrackList);
			    joPunch.put("PunchRecipientList", joPunchRecipientList);
			    
			    // Writes element 0 of the caller's array.
			    joPunchArray.put(0, joPunch);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		// true means the body was built; false leaves joPunchArray untouched.
		return status;

	}
	public boolean uploadRFI(final RFIMaster rfiMaster,final JSONArray joRFIArray ,final DownloadInfo downloadInfo){
		boolean status = false;
		// Progress 20 is reported before the attachment check.
		downloadInfo.setJobProgress(20);
		((ArcJobAsyncTask)callback).onCreateJOb(downloadInfo);
		ArrayList<RFIAttachment> rFIAttachmentList = new ArrayList<RFIAttachment>();
		ArrayList<RFIProperty> rFIPropertiesList= new ArrayList<RFIProperty>();
		ArrayList<RFIDiscipline> rFIDisciplineList= new ArrayList<RFIDiscipline>();
		List<RFIDetail> rFIDetailsList= new ArrayList<RFIDetail>();
		JSONObject joRFI = new JSONObject();
		JSONArray joRFIRecipientList = new JSONArray();
		JSONArray joRFIAttachment = new JSONArray();
		JSONArray joRFIProperties=new JSONArray();
		JSONArray joRFIDisciplineList=new JSONArray();
		//RFI with attachments: proceed only when their upload is no longer pending
		if(isRFIAssociatewithAttachment(rfiMaster)){
			if(!isRFIAttachmentUploadPending(rfiMaster)){
				try {
					RFIDetail rFIDetail = new RFIDetail();
					
					// An RFIMaster argument picks the RFIMaster overload, which loads synced
					// attachments only.
					rFIDetail.setRFIAttachments(getRFIAttachmentList(rfiMaster));
					rFIDetail.setRFIRecipients(getRFIRecipientAll(rfiMaster));
					rfiMaster.setRFIHistorys(getRFIHistory(rfiMaster));
					rFIPropertiesList=getCustomAttributeOfRFI(rfiMaster);
					rfiMaster.setRFIPropertiess(rFIPropertiesList);
					rFIDisciplineList= getRfiDiscipline(rfiMaster);
					rfiMaster.setRFIDisciplines(rFIDisciplineList);
					// A single detail holds the attachments and all recipients, while histories,
					// properties and disciplines go on the master.
					rFIDetailsList.add(rFIDetail);
					rfiMaster.setRFIDetails(rFIDetailsList);
					status = true;
				} catch (Exception e) {
					status = false;
				}
			}
			else{
				status = false;
			}
		}else{
			//if there are no attachments associated with the RFI
			RFIDetail rFIDetail = new RFIDetail();
			// An RFI without attachments sends an empty attachment list.
			rFIDetail.setRFIAttachments(rFIAttachmentList);
			rFIDetail.setRFIRecipients(getRFIRecipientAll(rfiMaster));
			rFIPropertiesList=getCustomAttributeOfRFI(rfiMaster);
			rfiMaster.setRFIPropertiess(rFIPropertiesList);
			rfiMaster.setRFIHistorys(getRFIHistory(rfiMaster));
			rFIDisciplineList= getRfiDiscipline(rfiMaster);
			rfiMaster.setRFIDisciplines(rFIDisciplineList);
			rFIDetailsList.add(rFIDetail);
			rfiMaster.setRFIDetails(rFIDetailsList);
			status=true;
		}
				
		// Build the JSON payload only when the related data was loaded.
		if(status){
			//Converting RFI recipients into jsonarray
			for(RFIRecipient rRecipientList:rfiMaster.getRFIDetails().get(0).getRFIRecipients())
			{
				JSONObject jRRecipient=new JSONObject();
				try
				{
				jRRecipient.put("RFIRecipientClientID", rRecipientList.getRFIRecipientClientID());
				jRRecipient.put("PWUserID", rRecipientList.getRFIRecipientUserID());
				jRRecipient.put("PWContactID", rRecipientList.getPWContactID());
				jRRecipient.put("AddressType", rRecipientList.getAddressType());
				// Recipient entries go at their own index within the first detail's list.
				joRFIRecipientList.put(rfiMaster.getRFIDetails().get(0).getRFIRecipients().indexOf(rRecipientList), jRRecipient);
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		
			//Converting RFI attachments into jsonarray
			if(rfiMaster.getRFIDetails() != null && rfiMaster.getRFIDetails().size()>0){
				for(int j = 0 ; j<rfiMaster.getRFIDetails().get(0).getRFIAttachments().size();j++)
				{

					RFIAttachment rRFIAttachment= rfiMaster.getRFIDetails().get(0).getRFIAttachments().get(j);
						
					JSONObject rRFIAttachmentJSon=new JSONObject();
					
					try{
						rRFIAttachmentJSon.put("AttachmentType", rRFIAttachment.getAttachmentType());
						rRFIAttachmentJSon.put("DocumentName", rRFIAttachment.getDocumentName());
						// DocumentRevisionID is sent as the fixed value 0.
						rRFIAttachmentJSon.put("DocumentRevisionID", 0);
						rRFIAttachmentJSon.put("FileSize", rRFIAttachment.getFileSize());
						rRFIAttachmentJSon.put("ObjectID", rRFIAttachment.getObjectID());
						rRFIAttachmentJSon.put("ObjectType", rRFIAttachment.getObjectType());
						rRFIAttachmentJSon.put("OriginalExtension", rRFIAttachment.getOriginalExtension());
						rRFIAttachmentJSon.put("OriginalFileName", rRFIAttachment.getOriginalFileName());
						rRFIAttachmentJSon.put("RFIAttachmentClientID", rRFIAttachment.getRFIAttachmentClientID());
						rRFIAttachmentJSon.put("PINProjectID", rRFIAttachment.getPINProjectID());
						
						joRFIAttachment.put(rfiMaster.getRFIDetails().get(0).getRFIAttachments().indexOf(rRFIAttachment),rRFIAttachmentJSon);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			//Converting RFI disciplines into the jsonarray
			for(RFIDiscipline dRFIDisciplineList:rFIDisciplineList)
			{
				JSONObject jsonDiscipline = new JSONObject();
				try{
					jsonDiscipline.put("Discipline", dRFIDisciplineList.getDiscipline());
					
					joRFIDisciplineList.put(rFIDisciplineList.indexOf(dRFIDisciplineList), jsonDiscipline);
			    }catch (Exception e) {
			    	e.printStackTrace();
				}
			}
			//Converting RFI properties in properties object and its array
			for(RFIProperty rRFIPropertieses:rFIPropertiesList)
			{
				JSONObject jRFIPropertieses=new JSONObject();
				try
				{
					jRFIPropertieses.put("PWPProjectCustomPropertyID", rRFIPropertieses.getPWPProjectCustomPropertyID());
					jRFIPropertieses.put("Value", rRFIPropertieses.getValue());
					joRFIProperties.put(rFIPropertiesList.indexOf(rRFIPropertieses),jRFIPropertieses);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			try{
				// ActionType is 1, the same literal that getRFIHistory filters on.
				joRFI.put("ActionType", 1);
				joRFI.put("Question", rfiMaster.getQuestion());
				joRFI.put("PINProjectID", rfiMaster.getPINProjectID());
				joRFI.put("HasPotentialScheduleImpact", rfiMaster.getHasPotentialScheduleImpact());
				joRFI.put("HasPotentialCostImpact", rfiMaster.getHasPotentialCostImpact());
				joRFI.put("Subject", rfiMaster.getSubject());
			    joRFI.put("Specification", rfiMaster.getSpecification());
				joRFI.put("RFIClientID", rfiMaster.getRFIClientID());
				joRFI.put("RFIAttachments", joRFIAttachment);
				joRFI.put("RFIPropertiess", joRFIProperties);				
				joRFI.put("RFIRecipients", joRFIRecipientList);
				joRFI.put("RFIDisciplines", joRFIDisciplineList);
				
				//concatenating jsonarray and jsonobject
			 		
				joRFIArray.put(0, joRFI);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		// true means the body was built into joRFIArray.
		return status;

	}
}
