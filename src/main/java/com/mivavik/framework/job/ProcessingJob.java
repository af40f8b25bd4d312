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
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.RotationDataUtils;
import com.mivavik.framework.webservice.WebApi;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import app.rfi.RfiDetail;

import broadcast.BroadcastRegistry;
import network.NetworkMonitor;

public class ProcessingJob<T> {

    private static final String TAG = ProcessingJob.class.getSimpleName();
    private static final int MAX_RETRY = 2;
    private static final int MAX_RETRY_PHOTO_ANNOT = 5;

    private CreateJob createtedJob;
    private DownloadInfo downloadInfo;
    private CreateJobCallBack<T> callback;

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

        RfiHistoryResponse rfiHistoryResponse = parseServerResponseOfRFIHistoryCreation(response);

        List<RfiDetail> rfiDetailList = rfiHistoryResponse.getRfiDetails();

        for(RfiDetail rfiDetail : rfiDetailList){

            long actionType = rfiHistory.getActionType().longValue();

            // Forward and reassign actions copy the server's recipient and detail IDs onto local
            // recipients matched by client ID, then broadcast so listeners can refresh.
            if( actionType == Enums.RFIActionType.RFIForwarded.getCode() || actionType == Enums.RFIActionType.RFIReassigned.getCode()
                    || actionType == Enums.RFIActionType.RFIReassignedWithCC.getCode()) {

                ArrayList<RFIRecipient> rfiRecipientList = getRFIRecipientAll(getRFIMaster(rfiHistory.getRFIClientID(), rfiHistory.getPWUserID()));

                for(RFIRecipient rfiRecipient : rfiRecipientList){

                    // Compares with ==. If these getters return boxed Long values, this compares
                    // references rather than numbers.
                    if(rfiRecipient.getRFIRecipientClientID() == rfiDetail.getRecipientClientId()){
                        rfiRecipient.setRFIRecipientID(rfiDetail.getRecipientId());
                        rfiRecipient.setRFIDetailID(rfiDetail.getDetailId());
                        updateServerResponseOfRFIRecepients(rfiRecipient);
                    }
                }

                // Send broadcast when reassign or forward action
                Intent rfiReassignOrForwardIntent = new Intent("ReassignOrForward");
                rfiReassignOrForwardIntent.putExtra("ReassignOrForward", true);
                // One broadcast is sent per detail returned, not once per response.
                BroadcastRegistry.getInstance(FrameworkUtil.getRunningActivity()).sendBroadcast(rfiReassignOrForwardIntent);


            }
            else if(actionType == Enums.RFIActionType.RFICommented.getCode() || actionType == Enums.RFIActionType.RFIAnswered.getCode()){

                List<RFIAttachment> rfiAttachmentList = new ArrayList<>();
                rfiAttachmentList = rfiHistory.getRFIAttachments();

                for(RFIAttachment rfiAttachment : rfiDetail.getAttachments()){

                    for(RFIAttachment rfiAttachmentTemp : rfiAttachmentList){

                        // Attachments are matched by client ID, comparing the int value of the
                        // local one with the long value of the server's.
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
        // Only job type 4 (a page) and type 0 (a document) are processed. Any other type returns
        // without changing the status or deleting the file.
        switch (createtedJob.getJopType()) {
            case 4:
                PageInfo pageInfo = (PageInfo) createtedJob.getJobObject();
                // A page download that is not a zip is left in place and its status is not
                // changed.
                if (!FrameworkUtil.isDocumentZipFile(downloadInfo.getJobFileType())) {
                    return;
                }
                originalFileName = pageInfo.getOriginalFileName();
                // Example: file "plan" with page 3 gives "plan-3.zip", which is stripped from the
                // job path to get the folder to unzip into.
                originalFileName += "-" + pageInfo.getPageNumber() + ".zip";
                String destPath = downloadInfo.getJobFilePath().replace(originalFileName, "");

                try {
                    // Waits two seconds before unzipping, and an interrupt is ignored.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }

                if (!FrameworkUtil.unzipDocument(downloadInfo.getJobFilePath(), destPath)) {
                    // Status 100 marks a failed unzip. The zip is not deleted on this path.
                    downloadInfo.setJobStatus(100);
                    return;
                }

                downloadInfo.setJobStatus(2);
                break;
            case 0:
                DocumentSkysite documentSkysite = (DocumentSkysite) createtedJob.getJobObject();

                // Documents whose own extension is zip, or whose download is not a zip, are kept
                // as they are and marked done (status 2) without unzipping.
                if (documentSkysite.getOriginalExtension().equalsIgnoreCase(".zip") || documentSkysite.getOriginalExtension().equalsIgnoreCase("zip")
                        || !FrameworkUtil.isDocumentZipFile(downloadInfo.getJobFileType())) {
                    downloadInfo.setJobStatus(2);
                    return;
                }

                // Removing the file type from the path gives the folder to extract into. This
                // relies on the type text appearing only as the suffix.
                String trimmedPath = downloadInfo.getJobFilePath().replace(downloadInfo.getJobFileType(), "");
                if (FrameworkUtil.unzipDocument(downloadInfo.getJobFilePath(), trimmedPath)) {
                    ArrayList<PageInfo> pageInfoList = RotationDataUtils.createPageInfoArrayFromDocument(documentSkysite);
                    RotationDataUtils.getPageInfoFromSettings(trimmedPath, pageInfoList, documentSkysite);
                    FrameworkUtil.insertPageInfoAfterSuccessfulUnzip(pageInfoList);
                    // The zip is deleted only after its pages have been inserted, and status 2 is
                    // set before the thumbnail copy, so a failed copy does not undo success.
                    FrameworkUtil.deleteFile(downloadInfo.getJobFilePath());

                    downloadInfo.setJobStatus(2);

                    try {
                        // The first page's image "0_0.png" is copied to become the document
                        // thumbnail, replacing any older one.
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
                    return;
                }

                // A failed unzip sets status 100, then falls through so the zip is deleted below.
                downloadInfo.setJobStatus(100);
                break;
            default:
                return;
        }
        FrameworkUtil.deleteFile(downloadInfo.getJobFilePath());
    }

    /**
     *
     * @param response
     * Read the ErrorInfo from the stored server response
     */
    private ErrorInfo getErrorInfo(ServerResponse response) {

        ErrorInfo errorInfo = new ErrorInfo();

        try {
            // The error body is read from the file where the response stream was saved, and only
            // the first array element is checked. Any parse failure returns an empty ErrorInfo,
            // never null.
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
        if (response.getCustError().getmHttpStatusCode() == 200) {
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
        // Loads the photo-module attribute settings (module type 1) for the current project and
        // user. If the query fails the list stays empty and no attributes are sent.
        String qry = "SELECT * FROM ProjectSettingsList WHERE PINProjectID = " + FrameworkUtil.getPINProjectId() + " AND PWUserID = " + FrameworkUtil.getUserId() + " AND  PWPProjectModuleType =1";
        try {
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
            for (int index = 0; index < projectSettingsList.size(); index++) {
                JSONObject attributes = new JSONObject();
                ProjectSettingsList tempList = projectSettingsList.get(index);

                attributes.put("PWPProjectCustomPropertyID", tempList.getPWPProjectCustomPropertyID());
                // Every attribute is sent with an empty value, so only the property IDs are
                // registered.
                attributes.put("Value", "");
                imgAttributeValues.put(attributes);
            }
            params.accumulate("ImageAttributesValues", imgAttributeValues);       //adding img attribute values in JSONArray

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        JSONArray arrayParams = null;
        HashMap<String, String> headers = new HashMap<>();
        headers.put("TokenKey", FrameworkUtil.getTokenKey());
        headers.put("ModuleId", "PWP");
        headers.put("Content-Type", "application/json");
        // These header names include trailing spaces, and the server receives them exactly as
        // written.
        headers.put("CreateUploadLogIdAtServer ", "1");
        headers.put("AutoRename  ", "1");
        ServerResponse response = null;
        String URL = WebApi.getInstance().getUploadMetaDataAlbumImage() + "?PINProjectID=" + pageInfo.getPINProjectID();
        boolean isSuccess = false;

        // Makes at most MAX_RETRY attempts with no delay between them. The last response is kept
        // for parsing.
        for (int retryCount = 0; retryCount < MAX_RETRY; retryCount++) {
            response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(URL, headers, params, arrayParams, false, true);
            if (response.getCustError().getmHttpStatusCode() == 200) {
                isSuccess = true;
                break;
            }
        }
        if (isSuccess) {
            parseAfterSuccessfulPostImageMetadata(response, pageInfo);
            // After success the server image ID is pushed to a linked punch attachment (1) or RFI
            // attachment (2), then stored on the job.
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

        ServerResponse response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(url, header, new JSONObject(), new JSONArray(), false, false, jobFilePath, downloadInfo, callback);

        if (response.getCustError().getmHttpStatusCode() == 200) {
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
            for (int i = 1; i <= doc.getTotalPages(); i++) {

                PageInfo pageInfo = new PageInfo();
                pageInfo.setPageNumber(i);
                pageInfo.setOriginalFileName(doc.getOriginalFileName());
                pageInfo.setDocumentName(doc.getDocumentName());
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
            e.printStackTrace();
        }

        Collections.sort(pageInfoArrayList, new PageInfo());

        // Stagger download timings for the Background Processing Thread
        long now = System.currentTimeMillis();
        HashMap<Object, Object> whereClause = new HashMap<Object, Object>();

        for (PageInfo info : pageInfoArrayList) {
            // Only pages with IsSynced 4 get a download time; page n is set 2n ms before now, so
            // lower pages come later. Every page built here has IsSynced 2, so this always stores
            // 0.
            info.setDownloadInitTime(info.getIsSynced() == 4 ? (now - (2 * info.getPageNumber())) : 0);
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
        SQLiteDatabase database = DbUtils.getInstance().getDBInstance();

        // Stagger download timings for the Background Processing Thread
        long now = System.currentTimeMillis();
        // All pages go in one transaction. If a single insertOrThrow fails,
        // setTransactionSuccessful is skipped and endTransaction rolls back every page.
        database.beginTransactionNonExclusive();
        try {

            // The same ContentValues is reused, and only PageNumber and DownloadInitTime change
            // for each row.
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
                contentValues.put("PageNumber", i);
                // The stagger reads the document's IsSynced, not the page's. For example, with
                // IsSynced 4, page 3 gets now-6 and page 1 gets now-2.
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

            HashMap<String, Object> fields = new HashMap<>();
            SQLiteStatement sqLiteStatement = null;

            ArrayList<Method> methodArrayList = new ArrayList<Method>();
            try {
                // Add user id fields
                fields.put("PWUserID", FrameworkUtil.getUserId());

                List<String> groupedFilters = new ArrayList<String>();
                groupedFilters.add("isMarked");

                methodArrayList = FrameworkUtil.getMethodList(new PageInfo(), fields, groupedFilters);

                // Creating insert statement to be compiled once per REPLACE INTO will result in deleting old records if values match
                sqLiteStatement = getInsertSQLStatement(DBTables.PAGE_INFO, methodArrayList, fields);

                doc = (Document) object;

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

                // A document that reports zero pages still gets one page row, so there is always a
                // page 1 to show.
                int totalPages = (doc.getTotalPages() == 0 ? 1 : doc.getTotalPages());

                // The same PageInfo instance is reused and only PageNumber changes between
                // inserts. The statement is compiled once and then run for each page.
                for (int i = 1; i <= totalPages; i++) {
                    pageInfo.setPageNumber(i);
                    SQLOperation.insertWithSQLStatement(pageInfo, methodArrayList, DBTables.PAGE_INFO, fields, sqLiteStatement);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any failure here is swallowed with no log, so pages may simply be missing
            // afterwards.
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
            FileInputStream in = new FileInputStream(jsonFilePath);
            JsonReader reader = new JsonReader(new InputStreamReader(new BufferedInputStream(in)));

            try {
                reader.beginArray();
                // These values carry over between objects, so a JSON entry that leaves out a key
                // inherits the value from the previous page.
                int pageNumber = 0, pageWidth = 0, pageHeight = 0, originalWidth = 0, originalHeight = 0;
                while (reader.hasNext()) {
                    reader.beginObject();
                    while (reader.hasNext()) {
                        String name = reader.nextName();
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
                    // Page 1 is marked as already handled (InProcess 2, IsSynced 2). Other pages
                    // stay pending, and they inherit IsSynced 4 only when the document itself has
                    // 4.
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
                e.printStackTrace();
            } finally {
                // The reader is closed even when parsing fails partway. Pages parsed before the
                // failure are still inserted.
                reader.close();
            }

            // Sorting by the PageInfo comparator fixes the insert order, and with it the stagger
            // times.
            Collections.sort(pageInfoArrayList, new PageInfo());

            // Stagger download timings for the Background Processing Thread
            long now = System.currentTimeMillis();
            HashMap<Object, Object> whereClause = new HashMap<Object, Object>();

            // Each page is inserted with a where clause of user, project, page number and file
            // name. The map is cleared each time so no key leaks into the next page.
            for (PageInfo info : pageInfoArrayList) {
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

        StringBuilder sql = new StringBuilder();
        StringBuilder values = new StringBuilder();

        // With INSERT OR REPLACE, a row that clashes on a unique key is deleted and a new one is
        // written, rather than being updated in place.
        sql.append("INSERT OR REPLACE INTO ");
        sql.append(modelName);
        sql.append("   (");

        values.append("  VALUES (");

        // A getter whose Method object appears more than once would be treated as "last" at each
        // occurrence, since lastIndexOf finds the final position and not the current one.
        for (Method method : methodArrayList) {
            // Builds the column list from getter names with the three-letter prefix cut off, so
            // "getPageNumber" becomes "PageNumber"; every getter must map to a column of the same
            // name. The extra fields are appended only after the last getter, so their columns and
            // "?" slots come after all getter slots.
            if (methodArrayList.lastIndexOf(method) == (methodArrayList.size() - 1)) {
                Set<Map.Entry<String, Object>> entrySet = fieldsWithValues.entrySet();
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

                        // Example: with one extra field the size is 0, so the first entry closes
                        // both lists with " )" and "? )".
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
                sql.append(method.getName().substring(3));
                sql.append(" , ");
                values.append("? ");
                values.append(" , ");
            }
        }

        String s = sql.toString();
        String v = values.toString();

        // The placeholders are positional, so binding must follow the same getter order and then
        // the field map's iteration order. An empty getter list leaves both parentheses open, and
        // the SQL will not compile.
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

        // The publishing source sent is the fixed code 16.
        final int PUBLISH_SOURCE_SKYSITE = 16;
        boolean isMetaDataUploadSuccess = false;
        ServerResponse response = null;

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

        response = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunication(
                URL, headers, postBody, new JSONArray(), false, true);

        if (response.getCustError().getmHttpStatusCode() == 200) {
            Document processedDoc = parseAfterSuccessfulPostDocumentMetadata(response, document);
            // Success requires HTTP 200 and a positive document ID from the server. Otherwise the
            // local row is not updated and false is returned.
            if ((null != processedDoc) && (processedDoc.getProjectDocumentID() > 0)) {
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
            HashMap<Object, Object> whereClause = new HashMap<Object, Object>();
            whereClause.put("PWUserID", FrameworkUtil.getUserId());
            whereClause.put("PINProjectID", FrameworkUtil.getPINProjectId());
            // Removes only rows of this title that are flagged for delete, scoped to the current
            // user and project. Errors are logged and swallowed.
            whereClause.put("PunchTitleID", replaceWith);
            whereClause.put("OperationType", Enums.PunchStampOperationType.DELETE_OPERATION.getCode());
            SQLOperation.delete(whereClause, PunchTitleList.class.getSimpleName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
