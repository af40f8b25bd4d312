/*
 * Builds the DownloadInfo descriptor for each queued upload or download job and fetches the
 * pre-signed URLs that download jobs need. makeJobDataForDownloadInfo switches on the job type of
 * the CreateJob it is given. For download types it calls one of the getPreSignedURL variants. Each
 * variant builds a request URL and headers, calls NetworkOperation.networkCommunication, and
 * passes the response to a parser. The parser reads the JSON body from the response's stream file
 * and deletes that file. Instance state carries across calls: retryCount for submittal polling,
 * isCancelled, and mAlbumThubmnailUrl. Document VC status is read from the server and written back
 * through JobOperationSQL in decisionMake and updateVcStatus.
 */
package com.mivavik.framework.job;

import network.NetworkMonitor;

import android.util.Log;

import android.util.JsonReader;

import com.mivavik.businessobject.models.Document;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.Image;
import com.mivavik.businessobject.models.MarkUpInfo;
import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.PunchAttachment;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.PunchTitleList;
import com.mivavik.businessobject.models.PunchTrackList;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.businessobject.models.SubmittalAttachmentMerges;
import com.mivavik.businessobject.models.VCResponseStatus;
import com.mivavik.businessobject.models.outlook.OutlookAttachment;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.Protocol;
import com.mivavik.framework.webservice.WebApi;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance carries a job's type, payload object, priority and id. It also serves as the helper
 * whose pre-signed URL methods fill in the job's DownloadInfo. T is only passed through to
 * CreateJobCallBack and ProcessingJob.
 */
public class CreateJob<T> {

    private static final String TAG = CreateJob.class.getSimpleName();
    /**
     * Per instance, so the poll count belongs to this job's own polling. It is reset to 0 when a
     * response reports ZipStatus 2 or when the polling limit is reached.
     */
    private int retryCount = 0;
    /**
     * Base address used by getPreSignedURL(Object) when the app.domain system property is not set.
     */
    private static final String DOMAIN_NAME_UK = "https://api.example/api";
    /**
     * Written by getPreSignedURL(Object, boolean) from the ThumbnailUrl field of a SkysitePhoto
     * response. It holds whatever the most recent such call stored, so concurrent or later photo
     * requests overwrite it.
     */
    private String mAlbumThubmnailUrl;
    /**
     * Job type, payload, priority and id are set by the four-argument constructor or the setters.
     * makeJobDataForDownloadInfo reads them through the getters of the CreateJob passed to it,
     * which need not be this instance.
     */
    private int mJobtype;
    private Object mJobObject;
    private int mJobprioriy;
    private long mJobId;
    /**
     * Not set by either constructor; it stays 0 until setPinProjectID is called.
     */
    private long mPinProjectID;
    /**
     * Package-visible; assigned by jobExecution before the ProcessingJob is built, or by
     * setCreateJobCallBack.
     */
    CreateJobCallBack<T> createJobCallBack;
    /**
     * Read before each submittal re-poll sleeps. When it is true, the poll returns null at once
     * and leaves retryCount as it was.
     */
    private boolean isCancelled = false;
    /**
     * Starts as an empty string, so DownloadInfo.setProjectName gets "" rather than null unless
     * setProjectName is given null.
     */
    private String mProjectName = "";
    /**
     * Codes compared against Document.getVCStatus() in decisionMake. ERROR_IN_VC and
     * ONLY_FIRST_PAGE choose the branch that re-requests the document, and OTHER is the code then
     * written to the database.
     */
    final int NOTHING = 0;
    final int ONLY_FIRST_PAGE = 1;
    final int ALL_PAGES = 2;
    final int ERROR_IN_VC = 3;
    final int ALL_PAGES_IN_Q = 10;
    final int OTHER = 12;

    /**
     * Leaves the job type at 0, the payload null and the ids at 0. The setters must supply them
     * before the instance is handed to makeJobDataForDownloadInfo.
     */
    public CreateJob() {
    }

    /**
     * The pin project id and project name keep their defaults (0 and "") and are set separately
     * through the setters.
     */
    public CreateJob(Object jobObject, int jobType, int jobPriority,
                     long jobId) {
        this.mJobtype = jobType;
        this.mJobObject = jobObject;
        this.mJobprioriy = jobPriority;
        this.mJobId = jobId;
    }

    /**
     * for image downloading as image model object has diff attribute for getting url
     */
    private final String callImagePreSignedURL(Object jobObject) {

        // Only an Image payload produces a request. For any other type the method returns null
        // without touching the network. The URL carries pinProjectId and projectAlbumImageId as
        // query parameters, and TokenKey is the only header.
        String preSignedURL = null;
        HashMap<String, String> headerParamsMap = new HashMap<String, String>();
        JSONObject requestParamsObject = new JSONObject();
        JSONArray reasonParamsArray = new JSONArray();

        if (jobObject instanceof Image) {
            Image imageInfo = (Image) jobObject;
            String preSignedURLStr = WebApi.getInstance().getImageDownloadPresignedUrl() + "?pinProjectId=" + imageInfo.getPINProjectID() + "&projectAlbumImageId=" + imageInfo.getProjectAlbumImageID();
            headerParamsMap = new HashMap<String, String>();
            headerParamsMap.put("TokenKey", FrameworkUtil.getPref("TokenKey"));
            // The request object and reason array are empty, so only the URL and headers vary
            // between calls.
            ServerResponse serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext()).
                    networkCommunication(preSignedURLStr, headerParamsMap, requestParamsObject, reasonParamsArray, false, false);
            if (serverResponse != null) {
                // The image endpoint answers with a DownLoadUrl field, which
                // getImagePreSignedUrlNew extracts.
                preSignedURL = getImagePreSignedUrlNew(serverResponse);
            }
        }

        return preSignedURL;

    }

    /**
     * get the preSigned url based on the request made
     */
    private String gePreSignedUrl(ServerResponse serverResponse, String urlKeyWord) {

        // Returns the string under urlKeyWord, or null when the response is null, the body is
        // blank, the key is absent or JSON null, or the body does not parse. For example, body
        // {"OriginalFileUrl":"u"} with key OriginalFileUrl gives "u". The stream file is deleted
        // by getJsonData before parsing.
        String preSignedURL = null;
        if (serverResponse != null) {
            String jsonData = getJsonData(serverResponse);
            // getJsonData returns "" when the file cannot be read; this check returns null in that
            // case instead of letting new JSONObject("") throw.
            if (jsonData.trim().length() > 0) {
                try {
                    JSONObject jsonObjectPrimary = new JSONObject(jsonData);
                    if (!jsonObjectPrimary.isNull(urlKeyWord)) {
                        preSignedURL = jsonObjectPrimary.getString(urlKeyWord);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return preSignedURL;
    }

    /**
     * Looks up urlKeyWord the same way as the two-argument overload and returns only that URL
     * string, null on the same empty, missing or unparsable cases.
     */
    private String gePreSignedUrl(ServerResponse serverResponse, String urlKeyWord, boolean isVC) {

        String preSignedURL = null;
        int vcStatus = 0;
        if (serverResponse != null) {
            String jsonData = getJsonData(serverResponse);
            if (jsonData.trim().length() > 0) {
                try {
                    JSONObject jsonObjectPrimary = new JSONObject(jsonData);
                    if (!jsonObjectPrimary.isNull(urlKeyWord)) {
                        preSignedURL = jsonObjectPrimary.getString(urlKeyWord);
                    }
                    if (!jsonObjectPrimary.isNull("VCStatus")) {
                        vcStatus = jsonObjectPrimary.getInt("VCStatus");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return preSignedURL;
    }

    private PreSigned gePreSignedUrlwithVCStatus(ServerResponse serverResponse, String urlKeyWord) {

        // Always returns a PreSigned object, never null. A missing key or missing VCStatus leaves
        // the defaults of null and 0. For example, {"OriginalFileUrl":"u","VCStatus":2} gives
        // ("u", 2), and {"OriginalFileUrl":"u"} gives ("u", 0).
        PreSigned getPresigned = new PreSigned();
        if (serverResponse != null) {
            String jsonData = getJsonData(serverResponse);
            if (jsonData.trim().length() > 0) {
                try {
                    JSONObject jsonObjectPrimary = new JSONObject(jsonData);
                    // isNull is true both for an absent key and for an explicit JSON null, so both
                    // cases produce a null URL.
                    if (jsonObjectPrimary.isNull(urlKeyWord))

                        getPresigned.setPreSignedURL(null);
                    else
                        getPresigned.setPreSignedURL(jsonObjectPrimary.getString(urlKeyWord));


                    // A parse failure after the URL was stored keeps that URL and leaves VCStatus
                    // at 0, because the catch only logs.
                    if (jsonObjectPrimary.isNull("VCStatus"))

                        getPresigned.setVCStatus(0);
                    else
                        getPresigned.setVCStatus(jsonObjectPrimary.getInt("VCStatus"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return getPresigned;
    }

    private String getDocumentPreSignedUrl(ServerResponse serverResponse) {
        // Reads TilesUrl from the ZipRequest response; getPreSignedURL(Object) is the caller that
        // uses it.
        String preSignedURL = null;
        if (serverResponse != null) {
            String jsonData = getJsonData(serverResponse);
            if (jsonData.trim().length() > 0) {
                try {
                    JSONObject jsonObjectPrimary = new JSONObject(jsonData);

                    if (!jsonObjectPrimary.isNull("TilesUrl")) {
                        preSignedURL = jsonObjectPrimary.getString("TilesUrl");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return preSignedURL;
    }

    private String getImagePreSignedUrlNew(ServerResponse serverResponse) {
        // Reads DownLoadUrl, spelled with a capital L, from the image endpoint response and
        // returns null when it is absent, blank or unparsable.
        String preSignedURL = null;
        if (serverResponse != null) {
            String jsonData = getJsonData(serverResponse);
            if (jsonData.trim().length() > 0) {
                try {
                    JSONObject jsonObjectPrimary = new JSONObject(jsonData);

                    if (!jsonObjectPrimary.isNull("DownLoadUrl")) {
                        preSignedURL = jsonObjectPrimary.getString("DownLoadUrl");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return preSignedURL;
    }

    /**
     * get json string from response of server
     */
    private String getJsonData(ServerResponse serverResponse) {
        // Reads the whole response body from the file at getNetworkStreamFilePath() and deletes
        // that file in the finally block, whether or not the read succeeded. It may only be called
        // once per response: a second call finds no file, the FileInputStream constructor throws
        // FileNotFoundException, and "" is returned.
        String jsonString = "";

        String filePath = serverResponse.getServerResponseStr().getNetworkStreamFilePath();


        try {
            jsonString = FrameworkUtil.readInputStream(new FileInputStream(filePath));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Deleting here keeps response files from piling up on disk. It also means the body is
            // gone once this method returns.
            FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
        }

        return jsonString;
    }

    private void isPunchAssociateWithAttachment() {

    }

    /**
     * get preSigned Url for attachment
     */
    private String parseAttachmentPreSingedURL(ServerResponse serverResponse) {
        // optString returns "" rather than null when OriginalFileUrl is missing, so null comes
        // back only when the body fails to parse. There is no blank-body check here, so an empty
        // body throws JSONException and yields null.
        String preSignedURL = null;
        String jsonString = getJsonData(serverResponse);
        try {
            JSONObject jsonObjectPrimary = new JSONObject(jsonString);
            preSignedURL = jsonObjectPrimary.optString("OriginalFileUrl");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return preSignedURL;
    }

    private String parseSubmittalAttachmentPreSingedURL(Object jobObject, ServerResponse serverResponse, int attachmentDownloadType, boolean isCoverPage, long objectId) {
        // For DownloadPdfWithCover, a ZipStatus of 2 means the file is ready: its DownloadUrl is
        // taken and retryCount is reset. Any other status, while retryCount is below 3 and the job
        // is not cancelled, waits 30 seconds and re-requests through
        // getPreSignedURLForSubmittalAttachmentDownload with the server's DownloadObjectId.
        String preSignedURL = null;
        try {
            String jsonString = getJsonData(serverResponse);
            JSONObject jsonObjectPrimary = new JSONObject(jsonString);
            // Other download types read DownloadUrl directly with no ZipStatus check.
            if (attachmentDownloadType == Enums.SubmittalDownloadType.DownloadPdfWithCover.getCode()) {
                if (jsonObjectPrimary.optInt("ZipStatus") == 2) {
                    preSignedURL = jsonObjectPrimary.optString("DownloadUrl");
                    retryCount = 0;
                } else {
                    if (attachmentDownloadType == Enums.SubmittalDownloadType.DownloadPdfWithCover.getCode()) {
                        long downloadObjectId = jsonObjectPrimary.optLong("DownloadObjectId");
                        if (retryCount < 3) {
                            if (isCancelled == true) {
                                return null;
                            }
                            retryCount++;
                            // Blocks the calling thread for 30000 ms. An InterruptedException
                            // lands in the generic catch, which logs it and returns whatever
                            // preSignedURL holds at that point.
                            Thread.sleep(30000);
                            Log.d("slow", "slow");
                            getPreSignedURLForSubmittalAttachmentDownload(jobObject, attachmentDownloadType, isCoverPage, downloadObjectId);

                        }
                    }
                }
            } else {
                preSignedURL = jsonObjectPrimary.optString("DownloadUrl");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return preSignedURL;
    }

    private void updateVcStatus(DocumentSkysite documentSkysite, int vcStatus) {
        // Sets the status on the in-memory object first, then binds four values keyed 1 to 4:
        // status, pin project id, user id and original file name. The order must match the
        // placeholders of the statement returned by getJobUpdateSQL(14).
        HashMap<Object, Object> whereColumns = new HashMap<Object, Object>();
        documentSkysite.setVCStatus(vcStatus);
        whereColumns.put(1, vcStatus);
        whereColumns.put(2, documentSkysite.getPINProjectID());
        whereColumns.put(3, documentSkysite.getUserID());
        whereColumns.put(4, documentSkysite.getOriginalFileName());
        JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(14), whereColumns);

    }

    /**
     * Document status 0 asks the server through getVCStatus and stores any non-zero answer
     * together with the sheet count. Status ERROR_IN_VC or ONLY_FIRST_PAGE re-requests page 0 and
     * stores OTHER with the total pages. Any other stored status leads to no request and no
     * database write.
     */
    public void decisionMake(Document document, boolean isPdfDocument) {
        // Unboxes the Integer status, so the Document must carry a non-null VC status or a
        // NullPointerException is thrown before any request.
        document.getVCStatus().intValue();
        HashMap<Object, Object> whereColumns = new HashMap<Object, Object>();
        int vcStatus = 0;
        int jobExucuteAs = vcStatus;
        VCResponseStatus vcResponseStatus = null;
        whereColumns = new HashMap<Object, Object>();
        // OTHER is the status code written on the re-request path below.
        jobExucuteAs = OTHER;
        if (document.getVCStatus() == 0) {
            // The server is asked only when nothing is known locally; the result decides whether
            // the block at the end writes anything.
            vcResponseStatus = getVCStatus(document);

            // getVCStatus can return null when the response file cannot be opened. That case
            // leaves vcStatus at 0, so nothing is stored.
            vcStatus = (vcResponseStatus == null) ? 0 : vcResponseStatus.getVcStatus();
        } else if (document.getVCStatus() == ERROR_IN_VC || document.getVCStatus() == ONLY_FIRST_PAGE) {
            // Requests page 0 of the document through the three-argument getPreSignedURL before
            // the status row is rewritten.
            getPreSignedURL(document, isPdfDocument, 0);
            whereColumns.clear();
            // The update here binds five values, keyed 1 to 5, the same as the update further
            // down into the same SQL string.
            whereColumns.put(1, jobExucuteAs);
            // Keys 1 to 5 are status, page count, pin project id, user id and original file name,
            // in the order the update statement's placeholders expect.
            whereColumns.put(2, document.getTotalPages());
            whereColumns.put(3, document.getPINProjectID());
            whereColumns.put(4, document.getPWUserID());
            whereColumns.put(5, document.getOriginalFileName());
            JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getUpdateDocumentVCStatusSQL(), whereColumns);
        }

        // vcStatus can only become non-zero in the first branch, where it came from a non-null
        // vcResponseStatus. That makes vcResponseStatus safe to dereference inside this block.
        if (vcStatus != 0) {

            if (vcStatus != 0) {
                whereColumns.clear();
                whereColumns.put(1, vcResponseStatus.getVcStatus());
                try {
                    // SheetCount arrives as a string. Integer.valueOf throws NumberFormatException
                    // on null or non-numeric text, and the catch then stores the document's own
                    // total pages instead. For example, "12" stores 12, and a missing count stores
                    // getTotalPages().
                    whereColumns.put(2, Integer.valueOf(vcResponseStatus.getSheetCount()));
                } catch (Exception e) {
                    whereColumns.put(2, document.getTotalPages());
                }
                whereColumns.put(3, document.getPINProjectID());
                whereColumns.put(4, document.getPWUserID());
                whereColumns.put(5, document.getOriginalFileName());
                JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getUpdateDocumentVCStatusSQL(), whereColumns);

            } else if (vcResponseStatus.getVcStatus() == 3 || vcResponseStatus.getVcStatus() == 1) {
                getPreSignedURL(document, isPdfDocument, 0);
                whereColumns.clear();
                whereColumns.put(1, jobExucuteAs);
                try {
                    whereColumns.put(2, document.getTotalPages());
                } catch (Exception e) {
                    whereColumns.put(2, 0);
                }
                whereColumns.put(3, document.getPINProjectID());
                whereColumns.put(4, document.getPWUserID());
                whereColumns.put(5, document.getOriginalFileName());
                JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getUpdateDocumentVCStatusSQL(), whereColumns);

            }
        }
    }

    public CreateJobCallBack<T> getCreateJobCallBack() {
        return createJobCallBack;
    }

    public long getJobId() {
        return mJobId;
    }

    public Object getJobObject() {
        return mJobObject;
    }

    public int getJopType() {
        return mJobtype;
    }

    /**
     * Returns 0 unless setPinProjectID was called, because the constructors do not set it.
     */
    public long getPinProjectID() {
        return mPinProjectID;
    }

    public String getPreSignedURL(Object jobObject) {

        // Document and PageInfo both build a ZipRequest URL and read TilesUrl from the answer. For
        // any other payload type docURLWithParams stays null and the headers stay empty, and that
        // is what is passed to networkCommunication.
        JSONObject requestParamsObject = new JSONObject();
        JSONArray reasonParamsArray = new JSONArray();
        String preSignedURLStr = null;
        String docURLWithParams = null;
        HashMap<String, String> headerParamsMap = new HashMap<String, String>();
        ServerResponse serverResponse = null;
        if (jobObject instanceof Document) {
            Document document = (Document) jobObject;
            // The base comes from the app.domain system property, falling back to DOMAIN_NAME_UK.
            // With the property unset the URL is DOMAIN_NAME_UK +
            // "/ZipService/ZipRequest?ObjectID=<revision id>&ObjectType=16&ZipType=51".
            docURLWithParams = System.getProperty("app.domain", DOMAIN_NAME_UK) + "/ZipService/ZipRequest?" + "ObjectID=" + document.getDocumentRevisionID() + "&ObjectType=16" + "&ZipType=51";
            headerParamsMap = new HashMap<String, String>();
            headerParamsMap.put("Accept-Language", "en-us");
            headerParamsMap.put("Content-Type", "application/json");
            headerParamsMap.put("DeviceType", "2");
            headerParamsMap.put("IncludeOriginal", "0");
            headerParamsMap.put("IncludeSettings", "1");
            // toString() on the boxed project id requires it to be non-null.
            headerParamsMap.put("PINProjectID", document.getPINProjectID().toString());
            // A whole Document always asks for page 1, whatever its page count.
            headerParamsMap.put("Page", "1");
            headerParamsMap.put("TokenKey", FrameworkUtil.getPref("TokenKey"));
            // ZoomLevel depends on page count: a 5-page document sends "1" and a single-page
            // document sends "2".
            headerParamsMap.put("ZoomLevel", document.getTotalPages() > 1 ? "1" : "2");

        } else if (jobObject instanceof PageInfo) {

            PageInfo pageInfo = (PageInfo) jobObject;

            // A PageInfo uses the same ZipRequest endpoint as a Document but sends its own page
            // number and a fixed ZoomLevel of "1".
            docURLWithParams = System.getProperty("app.domain", DOMAIN_NAME_UK) + "/ZipService/ZipRequest?" + "ObjectID=" + pageInfo.getDocumentRevisionID() + "&ObjectType=16" + "&ZipType=51";

            headerParamsMap = new HashMap<String, String>();
            headerParamsMap.put("Accept-Language", "en-us");
            headerParamsMap.put("Content-Type", "application/json");
            headerParamsMap.put("DeviceType", "2");
            headerParamsMap.put("IncludeOriginal", "0");
            headerParamsMap.put("IncludeSettings", "1");
            headerParamsMap.put("PINProjectID", pageInfo.getPINProjectID().toString());
            headerParamsMap.put("Page", String.valueOf(pageInfo.getPageNumber()));
            headerParamsMap.put("TokenKey", FrameworkUtil.getPref("TokenKey"));
            headerParamsMap.put("ZoomLevel", "1");
        }

        serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext()).
                networkCommunication(docURLWithParams, headerParamsMap, requestParamsObject, reasonParamsArray, false, false);
        // A null response skips parsing and returns null.
        if (serverResponse != null) {
            preSignedURLStr = getDocumentPreSignedUrl(serverResponse);
        }
        return preSignedURLStr;
    }

    public String getPreSignedURL(Object jobObject, boolean isPdfDocument) {

        // Handles a PDF DocumentSkysite and a SkysitePhoto. The request needs both a TokenKey
        // header and urlBuilder, and only those two cases set both. It makes at most two requests
        // and stops at the first HTTP 200.
        HashMap<String, String> headerParamsMap = new HashMap<String, String>();
        JSONObject requestParamsObject = new JSONObject();
        JSONArray reasonParamsArray = new JSONArray();
        ServerResponse serverResponse;
        String preSignedURLStr = null;
        StringBuilder urlBuilder = null;
        int requestAttempt = 1;
        if (jobObject instanceof DocumentSkysite) {
            DocumentSkysite documentSkysite = (DocumentSkysite) jobObject;
            headerParamsMap = new HashMap<String, String>();
            headerParamsMap.put("Accept-Language", "en-us");
            headerParamsMap.put("Content-Type", "application/json");
            headerParamsMap.put("TokenKey", FrameworkUtil.getTokenKey());
            // Only PDF documents get a URL here. A non-PDF DocumentSkysite leaves urlBuilder null,
            // so callers take the download URL for non-PDF files from the model instead.
            if (isPdfDocument) {
                urlBuilder = new StringBuilder(WebApi.getInstance().getDocumentPresignedUrl());
                urlBuilder.append("fileID=").append(documentSkysite.getProjectDocumentID()).
                        append("&fileRevisionId=").append(documentSkysite.getDocumentRevisionID()).append("&itemType=").
                        append("17").append("&pinProjectID=").
                        append(documentSkysite.getPINProjectID());
                headerParamsMap.put("DeviceType", "2");
                headerParamsMap.put("rtype", "17");
                headerParamsMap.put("includeoriginal", "0");
                headerParamsMap.put("includesettings", "1");
                headerParamsMap.put("Page", "1");
                headerParamsMap.put("ModuleId", "PWP");
            } else {
                urlBuilder = null; //not for non pdf documents
            }
        } else if (jobObject instanceof SkysitePhoto) {

            SkysitePhoto skysitePhoto = (SkysitePhoto) jobObject;
            headerParamsMap = new HashMap<String, String>();
            headerParamsMap.put("Accept-Language", "en-us");
            headerParamsMap.put("Content-Type", "application/json");
            headerParamsMap.put("TokenKey", FrameworkUtil.getTokenKey());
            headerParamsMap.put("ModuleId", "PWP");
            urlBuilder = new StringBuilder(WebApi.getInstance().getDocumentPresignedUrl());
            // Photo requests send the album image id as fileID, and neither DeviceType nor Page is
            // sent.
            urlBuilder.append("fileID=").append(skysitePhoto.getPWPProjectAlbumImageID()).
                    append("&pinProjectID=").append(skysitePhoto.getPINProjectID()).append("&itemType=").
                    append("6");
        }
        // An empty token skips the network entirely and returns null.
        if (headerParamsMap.get("TokenKey").trim().length() > 0) {
            // requestAttempt starts at 1 and rises after each non-200 response, and the loop ends
            // when it reaches 3. A first failure therefore retries once, and a second failure
            // exits with null.
            do {
                serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext()).
                        networkCommunication(urlBuilder.toString(), headerParamsMap, requestParamsObject, reasonParamsArray, false, false);
                // The response is used without a null check, so networkCommunication must return a
                // ServerResponse whose getCustError() is non-null.
                if (serverResponse.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
                    if (jobObject instanceof SkysitePhoto) {
                        String jsonString = getJsonData(serverResponse);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // Photo responses carry both a thumbnail and an original URL. The
                            // thumbnail goes to mAlbumThubmnailUrl, and the original is returned.
                            this.setmAlbumThubmnailUrl(jsonObject.optString("ThumbnailUrl"));
                            preSignedURLStr = jsonObject.optString("OriginalFileUrl");


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // PDF documents read OriginalFileUrl and any other DocumentSkysite reads
                        // AWSDownload; each goes through gePreSignedUrl, which returns null when
                        // the key is missing.
                        preSignedURLStr = (isPdfDocument) ? gePreSignedUrl(serverResponse, "OriginalFileUrl") : gePreSignedUrl(serverResponse, "AWSDownload");
                    }
                    break;
                }
                ++requestAttempt;
            } while (requestAttempt != 3);
        }
        return preSignedURLStr;
    }

    public String getPreSignedURL(Object jobObject, boolean isPdfDocument, int page) {

        // The response key is chosen by payload type. An Image reads DownLoadUrl, a PDF Document
        // or PageInfo reads TilesUrl, and a non-PDF Document reads AWSDownload. Only a Document
        // uses the page argument; a PageInfo sends its own page number.
        HashMap<String, String> headerParamsMap = new HashMap<String, String>();
        JSONObject requestParamsObject = new JSONObject();
        JSONArray reasonParamsArray = new JSONArray();
        ServerResponse serverResponse;
        String preSignedURLStr = null;
        String docURLWithParams = null;
        if (jobObject instanceof Document) {
            Document document = (Document) jobObject;
            headerParamsMap = new HashMap<String, String>();
            headerParamsMap.put("Accept-Language", "en-us");
            headerParamsMap.put("Content-Type", "application/json");
            headerParamsMap.put("PINProjectID", document.getPINProjectID().toString());
            headerParamsMap.put("TokenKey", FrameworkUtil.getPref("TokenKey"));
            // PDF documents go to the tile endpoint with ObjectID and paging headers. Non-PDF
            // documents go to the non-PDF endpoint with projectDocumentId and a FromAWS header
            // instead.
            if (isPdfDocument) {

                docURLWithParams = WebApi.getInstance().getDocumentPresignedUrl() + "?" + "ObjectID=" + document.getDocumentRevisionID() + "&ObjectType=16" + "&ZipType=51";
                headerParamsMap.put("DeviceType", "2");
                headerParamsMap.put("IncludeOriginal", "0");
                headerParamsMap.put("IncludeSettings", "1");
                headerParamsMap.put("Page", String.valueOf(page));
                // isPdfDocument is already true inside this branch, so the zoom depends only on
                // the page count: more than one page sends "1", otherwise "2".
                headerParamsMap.put("ZoomLevel", (isPdfDocument && document.getTotalPages() > 1) ? "1" : "2");
            } else {

                docURLWithParams = WebApi.getInstance().getNonPdfDocumentPresignedUrl() + "?" + "projectDocumentId=" + document.getProjectDocumentID() + "&source=16&operation=1";
                headerParamsMap.put("FromAWS", "True");
            }
        } else if (jobObject instanceof PageInfo) {

            PageInfo pageInfo = (PageInfo) jobObject;

            docURLWithParams = WebApi.getInstance().getDocumentPresignedUrl() + "?" + "ObjectID=" + pageInfo.getDocumentRevisionID() + "&ObjectType=16" + "&ZipType=51";

            headerParamsMap = new HashMap<String, String>();
            headerParamsMap.put("Accept-Language", "en-us");
            headerParamsMap.put("Content-Type", "application/json");
            headerParamsMap.put("DeviceType", "2");
            headerParamsMap.put("IncludeOriginal", "0");
            // Unlike getPreSignedURL(Object), a PageInfo here sends IncludeSettings "0".
            headerParamsMap.put("IncludeSettings", "0");
            headerParamsMap.put("PINProjectID", pageInfo.getPINProjectID().toString());
            headerParamsMap.put("Page", String.valueOf(pageInfo.getPageNumber()));
            headerParamsMap.put("TokenKey", FrameworkUtil.getPref("TokenKey"));
            headerParamsMap.put("ZoomLevel", "1");
        } else if (jobObject instanceof Image) {

            Image imageInfo = (Image) jobObject;
            // Image requests carry pinProjectId and projectAlbumImageId in the query string and
            // only TokenKey as a header.
            String imageURLStr = WebApi.getInstance().getImageDownloadPresignedUrl() + "?pinProjectId=" + imageInfo.getPINProjectID() + "&projectAlbumImageId=" + imageInfo.getProjectAlbumImageID();
            headerParamsMap = new HashMap<String, String>();
            headerParamsMap.put("TokenKey", FrameworkUtil.getPref("TokenKey"));
            docURLWithParams = imageURLStr;

        }

        serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext()).
                networkCommunication(docURLWithParams, headerParamsMap, requestParamsObject, reasonParamsArray, false, false);

        if (serverResponse != null) {
            // For a PageInfo the key still depends on isPdfDocument. makeJobDataForDownloadInfo
            // passes true, so page jobs read TilesUrl.
            preSignedURLStr = gePreSignedUrl(serverResponse, (jobObject instanceof Image) ? "DownLoadUrl" : (isPdfDocument) ? "TilesUrl" : "AWSDownload");

        }
        return preSignedURLStr;
    }


    public String getPreSignedURLForAttachmentDownload(Object jobObject, boolean isPDFDocument) {
        // Makes one request with no retry. A non-200 status returns null, and a 200 returns
        // parseAttachmentPreSingedURL's result, which is "" when OriginalFileUrl is missing.
        String preSignedURL = null;
        HashMap<String, String> headerParamsMap = new HashMap<String, String>();
        JSONObject requestParamsObject = new JSONObject();
        JSONArray reasonParamsArray = new JSONArray();
        ServerResponse serverResponse;

        PunchAttachment punchAttachment = null;
        RFIAttachment rfiAttachment = null;
        boolean isPunch = false;
        if (jobObject instanceof PunchAttachment) {
            punchAttachment = (PunchAttachment) jobObject;
            isPunch = true;
        } else if (jobObject instanceof RFIAttachment) {
            rfiAttachment = (RFIAttachment) jobObject;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(WebApi.getInstance().getAttachmentPreSignedURL()).append("?");
        headerParamsMap = new HashMap<String, String>();
        headerParamsMap.put("TokenKey", FrameworkUtil.getTokenKey());
        headerParamsMap.put(("ModuleId"), "PWP");
        headerParamsMap.put("Content-Type", "application/json");
        if (jobObject instanceof RFIAttachment) {
            // RFI attachments send their RFIAttachmentID with itemType 8, and punch attachments
            // send their PunchAttachmentID with itemType 7. Any other payload leaves the URL
            // ending at "?" with no parameters.
            stringBuilder.append("fileID=").append(rfiAttachment.getRFIAttachmentID()).append("&itemType=").
                    append("8").append("&pinProjectId=").append(rfiAttachment.getPINProjectID());

        } else if (isPunch) {
            stringBuilder.append("fileID=").append(punchAttachment.getPunchAttachmentID()).append("&itemType=").
                    append("7").append("&pinProjectId=").append(punchAttachment.getPINProjectID());
        }

        serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext()).
                networkCommunication(stringBuilder.toString(), headerParamsMap, requestParamsObject, reasonParamsArray, false, false);

        // getCustError() must be non-null, since the status code is read without a check.
        if (serverResponse.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
            preSignedURL = parseAttachmentPreSingedURL(serverResponse);
        }
        return preSignedURL;
    }

    public String getPreSignedURLForOutlookAttachment(Object jobObject, boolean isPdfDocument, long pinProjectID) {
        // Only an OutlookAttachment produces a request; any other payload returns null. The
        // project comes from the pinProjectID argument rather than from the attachment.
        HashMap<String, String> headerParamsMap = new HashMap<String, String>();
        JSONObject requestParamsObject = new JSONObject();
        JSONArray reasonParamsArray = new JSONArray();
        ServerResponse serverResponse;
        String preSignedURLStr = null, docURLWithParams = null;
        if (jobObject instanceof OutlookAttachment) {

            OutlookAttachment outlookAttachment = (OutlookAttachment) jobObject;
            headerParamsMap = new HashMap<String, String>();
            // The token comes from the two-argument getPref overload with the app context. An
            // empty value skips the request below.
            headerParamsMap.put("TokenKey", FrameworkUtil.getPref("Tokenkey", NetworkMonitor.getContext()));
            headerParamsMap.put("Content-Type", "application/json");

            docURLWithParams = WebApi.getInstance().getOutlookDocumentDownloadSetUrl(String.valueOf(pinProjectID), outlookAttachment.getOriginalFileName(), outlookAttachment.getDocumentName(), outlookAttachment.getOriginalExtension());

            if (headerParamsMap.get("TokenKey").trim().length() > 0) {
                int requestAttempt = 1;
                // Uses the same two-attempt loop as getPreSignedURL(Object, boolean) and reads the
                // URL key from the first 200 response.
                do {
                    serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext()).
                            networkCommunication(docURLWithParams, headerParamsMap, requestParamsObject, reasonParamsArray, false, false);
                    if (serverResponse.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
                        preSignedURLStr = gePreSignedUrl(serverResponse, "URL");
                        break;
                    }
                    ++requestAttempt;

                } while (requestAttempt != 3);
            }
        }
        return preSignedURLStr;
    }


    public String getPreSignedURLForSubmittalAttachmentDownload(Object jobObject, int attachmentDownloadType, boolean isCoverPage, long objectId) {
        // Polls the server until a submittal PDF export is ready or the poll limit is hit. The
        // payload must be a SubmittalAttachmentMerges; otherwise submittalAttachmentMerges stays
        // null and the getSubmittalID call below throws NullPointerException.
        String preSignedURL = null;
        HashMap<String, String> headerParamsMap = new HashMap<String, String>();
        JSONObject requestParamsObject = new JSONObject();
        JSONArray reasonParamsArray = new JSONArray();
        ServerResponse serverResponse;
        SubmittalAttachmentMerges submittalAttachmentMerges = null;
        StringBuilder stringBuilder = new StringBuilder();

        if (jobObject instanceof SubmittalAttachmentMerges) {
            submittalAttachmentMerges = (SubmittalAttachmentMerges) jobObject;

            // The endpoint is chosen from the payload's own download type. DownloadPdfWithCover
            // uses the export URL and DownloadMergePdf uses the attachment URL; any other type
            // appends parameters to an empty base.
            if (submittalAttachmentMerges.getAttachmentDownloadType() == Enums.SubmittalDownloadType.DownloadPdfWithCover.getCode()) {
                stringBuilder.append(WebApi.getInstance().getSubmittalAttatchmentExportURL());
            } else if (submittalAttachmentMerges.getAttachmentDownloadType() == Enums.SubmittalDownloadType.DownloadMergePdf.getCode()) {
                stringBuilder.append(WebApi.getInstance().getSubmittalAttachmentURL());
            }
        }

        stringBuilder.append("?");
        headerParamsMap = new HashMap<String, String>();
        headerParamsMap.put("TokenKey", FrameworkUtil.getTokenKey());
        headerParamsMap.put(("ModuleId"), "PWP");
        headerParamsMap.put("Content-Type", "application/json");

        // The SubmittalDownloadType header comes from the argument, which can differ from the
        // payload's own type used to pick the endpoint.
        headerParamsMap.put("SubmittalDownloadType", String.valueOf(attachmentDownloadType));
        // The first call passes 0. Each re-poll passes the DownloadObjectId from the previous
        // response, so the server reports on the same export request.
        headerParamsMap.put("DownloadObjectId", String.valueOf(objectId));
        if (isCoverPage)
            headerParamsMap.put("SubmittalDownloadRequestByDevice", "1");

        headerParamsMap.put("Content-Type", "application/json");

        // Looks up the account id from the local database for the query string; the value is
        // appended as-is even if the lookup returns null.
        Long pwAccountID = DbUtils.getInstance().getAccountId(submittalAttachmentMerges);

        stringBuilder.append("PWAccountID=").append(pwAccountID).append("&SubmittalId=").append(submittalAttachmentMerges.getSubmittalID()).append("&pinProjectId=").append(submittalAttachmentMerges.getPINProjectID());

        // Cover exports always send SetNo 0, while merged downloads send the payload's own set
        // number.
        if (submittalAttachmentMerges.getAttachmentDownloadType() == Enums.SubmittalDownloadType.DownloadPdfWithCover.getCode()) {
            stringBuilder.append("&SetNo=").append(0);
        } else if (submittalAttachmentMerges.getAttachmentDownloadType() == Enums.SubmittalDownloadType.DownloadMergePdf.getCode()) {
            stringBuilder.append("&SetNo=").append(submittalAttachmentMerges.getSetNo());
        }

        serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext()).
                networkCommunication(stringBuilder.toString(), headerParamsMap, requestParamsObject, reasonParamsArray, false, false);

        if (serverResponse.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject jsonObjectPrimary = new JSONObject(getJsonData(serverResponse));
                if (attachmentDownloadType == Enums.SubmittalDownloadType.DownloadPdfWithCover.getCode()) {
                    // Status 2 returns DownloadUrl and resets retryCount. Anything else sleeps 30
                    // seconds and calls itself with the new DownloadObjectId while retryCount is
                    // below 3. For example, statuses 1, 1, 2 give the URL after 60 seconds. A
                    // status that never reaches 2 makes four requests, sleeps 90 seconds in all,
                    // resets retryCount to 0 and returns null.
                    if (jsonObjectPrimary.optInt("ZipStatus") == 2) {
                        preSignedURL = jsonObjectPrimary.optString("DownloadUrl");
                        retryCount = 0;
                    } else {
                        if (attachmentDownloadType == Enums.SubmittalDownloadType.DownloadPdfWithCover.getCode()) {
                            long downloadObjectId = jsonObjectPrimary.optLong("DownloadObjectId");
                            if (retryCount < 3) {
                                // Cancellation returns null right away and leaves retryCount at
                                // its current count.
                                if (isCancelled == true) {
                                    return null;
                                }
                                retryCount++;
                                // Blocks the calling thread. An interrupt is caught by the generic
                                // catch below, which logs it and returns null.
                                Thread.sleep(30000);
                                Log.d(TAG, "preSignedURL for submittal attachment download slow");
                                // The result of the nested call is returned directly, so recursion
                                // is at most four frames deep before the limit resets the counter.
                                return getPreSignedURLForSubmittalAttachmentDownload(jobObject, attachmentDownloadType, isCoverPage, downloadObjectId);

                            }
                            // Reached once three re-polls have run without status 2. Resetting
                            // here lets the next job start counting from zero.
                            retryCount = 0;
                        }
                    }
                } else {
                    // Merged downloads take DownloadUrl from the first response with no status
                    // check; optString yields "" if the field is absent.
                    preSignedURL = jsonObjectPrimary.optString("DownloadUrl");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return preSignedURL;

    }

    public String getPreSignedURLwithVCStatus(Object jobObject, boolean isPdfDocument) {

        HashMap<String, String> headerParamsMap = new HashMap<String, String>();
        JSONObject requestParamsObject = new JSONObject();
        JSONArray reasonParamsArray = new JSONArray();
        ServerResponse serverResponse;
        String preSignedURLStr = null;
        int requestAttempt = 1;
        DocumentSkysite documentSkysite = null;
        StringBuilder stringBuilder = null;
        if (jobObject instanceof DocumentSkysite) {
            documentSkysite = (DocumentSkysite) jobObject;
            headerParamsMap = new HashMap<String, String>();
            headerParamsMap.put("Accept-Language", "en-us");
            headerParamsMap.put("Content-Type", "application/json");
            headerParamsMap.put("TokenKey", FrameworkUtil.getTokenKey());
            if (isPdfDocument) {
                stringBuilder = new StringBuilder(WebApi.getInstance().getDocumentPresignedUrl());
                stringBuilder.append("fileID=").append(documentSkysite.getProjectDocumentID()).
                        append("&fileRevisionId=").append(documentSkysite.getDocumentRevisionID()).append("&itemType=").
                        append("17").append("&pinProjectID=").
                        append(documentSkysite.getPINProjectID());
                headerParamsMap.put("DeviceType", "2");
                headerParamsMap.put("rtype", "17");
                headerParamsMap.put("includeoriginal", "0");
                headerParamsMap.put("includesettings", "1");
                headerParamsMap.put("Page", "1");
                headerParamsMap.put("ModuleId", "PWP");
            }
        }
        if (headerParamsMap.get("TokenKey").trim().length() > 0) {
            do {
                serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext()).
                        networkCommunication(stringBuilder.toString(), headerParamsMap, requestParamsObject, reasonParamsArray, false, false);
                if (serverResponse.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
                    // For a PDF DocumentSkysite the ternary always selects OriginalFileUrl.
                    PreSigned getPresigned = gePreSignedUrlwithVCStatus(serverResponse, (jobObject instanceof Image) ? "DownLoadUrl" : (isPdfDocument) ? "OriginalFileUrl" : "AWSDownload");
                    preSignedURLStr = getPresigned.getPreSignedURL();
                    if (jobObject instanceof DocumentSkysite) {
                        // Runs on every 200 response, even when the URL is null. A response
                        // without VCStatus therefore writes 0 to both the object and the table.
                        updateVcStatus((DocumentSkysite) jobObject, getPresigned.getVCStatus());
                    }
                    break;
                }
                ++requestAttempt;
            } while (requestAttempt != 3);
        }

        return preSignedURLStr;
    }



    public int getPrioriy() {
        return mJobprioriy;
    }

    public String getProjectName() {
        return mProjectName;
    }

    /**
     * Finds the server-side PunchTitleID that matches the punch's client title id in the local
     * punchtitlelist table.
     */
    public Long getPunchTitleList(PunchMaster punchMaster) {

        PunchTitleList punchTitleList = new PunchTitleList();
        try {
            String punchClientTitleId = String.valueOf(punchMaster.getPunchClientTitleID());
            // The id is concatenated into the SQL text as its String.valueOf form rather than
            // bound as a parameter.
            String sql = "select PunchTitleID from punchtitlelist where punchclienttitleid="
                    + punchClientTitleId;
            // With no matching row, toArray()[0] throws and the catch keeps the freshly built
            // PunchTitleList. The returned id is then that model's default value.
            punchTitleList = (PunchTitleList) SQLOperation.select(PunchTitleList.class, sql).toArray()[0];

        } catch (Exception e) {
            e.printStackTrace();
        }
        return (punchTitleList.getPunchTitleID());
    }

    public VCResponseStatus getVCStatus(Document document) {
        // Asks the server for a document's VC status with objectType 1 and reads the answer with a
        // streaming JsonReader. It returns null only when the response file cannot be opened,
        // including a null response. A failure partway through parsing returns the partly filled
        // object.
        String request = WebApi.getInstance().getVCStatus() + "objectId="
                + document.getProjectDocumentID() + "&objectType=" + "1";

        HashMap<String, String> headerParamsMap = new HashMap<String, String>();
        headerParamsMap.put("TokenKey", FrameworkUtil.getTokenKey());
        headerParamsMap.put("PINProjectID", document.getPINProjectID().toString());
        JSONObject requestParamsObject = new JSONObject();
        JSONArray reasonParamsArray = new JSONArray();
        ServerResponse serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext()).
                networkCommunication(request, headerParamsMap, requestParamsObject, reasonParamsArray, false, false);
        VCResponseStatus vcResponseStatus = null;
        try {

            // Opening the file is the step whose failure reaches the outer catch. In that case
            // vcResponseStatus is still null and the stream file is not deleted here.
            FileInputStream fis = new FileInputStream(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
            JsonReader reader =
                    new JsonReader(new InputStreamReader(new BufferedInputStream(fis)));
            vcResponseStatus = new VCResponseStatus();
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    // Field names are matched case-sensitively, so "vcstatus" must arrive
                    // lower-case. Unknown fields are skipped so new server fields do not break
                    // parsing.
                    if (name.equals("TilesAvailable")) {
                        vcResponseStatus.setTilesAvailable(reader.nextString());
                    } else if (name.equals("SheetCount")) {
                        vcResponseStatus.setSheetCount(reader.nextString());
                    } else if (name.equals("width")) {
                        // nextString accepts both quoted and bare numbers, and parseInt then
                        // throws on non-numeric text. That ends parsing, and fields not yet read
                        // keep their defaults.
                        vcResponseStatus.setWidth(Integer.parseInt(reader.nextString()));
                    } else if (name.equals("height")) {
                        vcResponseStatus.setHeight(Integer.parseInt(reader.nextString()));
                    } else if (name.equals("EnqueStatus")) {
                        vcResponseStatus.setEnqueStatus(reader.nextBoolean());
                    } else if (name.equals("vcstatus")) {
                        // nextInt accepts an int or a numeric string; a non-integer value stops
                        // parsing at this field.
                        vcResponseStatus.setVcStatus(reader.nextInt());
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();

            } catch (Exception innerException) {
                innerException.printStackTrace();
            } finally {
                try {
                    // The reader is closed before the file is deleted, and both happen even after
                    // a parse error.
                    reader.close();
                    FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());

                } catch (Exception innerException) {
                    innerException.printStackTrace();
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        return vcResponseStatus;
    }

    public String getmAlbumThubmnailUrl() {
        return mAlbumThubmnailUrl;
    }

    public DownloadInfo jobExecution(Object jobObject, CreateJobCallBack<T> callBacInterface, DownloadInfo
            downloadInfo) {
        // The callback is stored on this instance before the ProcessingJob is built. jobObject
        // must itself be a CreateJob, or the cast throws ClassCastException.
        this.createJobCallBack = callBacInterface;
        ProcessingJob processingJob;
        processingJob = new ProcessingJob<>((CreateJob) jobObject, downloadInfo, createJobCallBack);
        // The returned DownloadInfo is whatever ProcessingJob holds once
        // processingRunningJobExecutor returns.
        processingJob.processingRunningJobExecutor();
        return processingJob.getDownloadInfo();
    }

    /**
     * This method is used to create file path on the basis of job type
     * with upload & download
     */
    public final DownloadInfo makeJobDataForDownloadInfo(CreateJob createJob) {

        // Reads the type and payload from the createJob argument, but the URL helpers it calls use
        // this instance's state. For download types, isMakingJobError is set to 1 when a URL was
        // obtained and 0 when it is null. An unknown job type, or an early return, yields a
        // DownloadInfo with no fields set.
        DownloadInfo downloadInfo = new DownloadInfo();
        // Starts true so the page-download case asks for PDF tiles.
        boolean isPdfDocument = true;
        switch (createJob.getJopType()) {

            case FrameworkConstants.JOBTYPE_FILE_DOWNLOAD: // document download

                DocumentSkysite documentSkysite = (DocumentSkysite) createJob.getJobObject();
                // The comparison ignores case, so ".PDF" counts as PDF, but "pdf" without the dot
                // does not.
                isPdfDocument = (documentSkysite.getOriginalExtension().equalsIgnoreCase(".pdf"));
                // Only PDFs trigger a network call, which also updates the document's VC status.
                // Other files use the URL already stored on the model.
                String preSignedURL = (isPdfDocument) ? getPreSignedURLwithVCStatus(documentSkysite, true) : documentSkysite.getDownLoadUrl();   //  fetch presigned URL
                downloadInfo.setUploadOrDownload(Protocol.DOWNLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(String.valueOf(documentSkysite.getDocumentRevisionID().longValue()));
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(preSignedURL == null ? 0 : 1);
                downloadInfo.setPINProjectID(documentSkysite.getPINProjectID());
                downloadInfo.setPWUserID(FrameworkUtil.getUserId());
                downloadInfo.setFileName(documentSkysite.getDocumentName());
                downloadInfo.setJobDescDisplay(documentSkysite.getDocumentName());
                downloadInfo.setFileType((FrameworkUtil.checkAndAppendExtension(documentSkysite.getOriginalExtension())));
                downloadInfo.setJobFileType((isPdfDocument) ? ".zip" : FrameworkUtil.checkAndAppendExtension(documentSkysite.getOriginalExtension()));
                try {
                    // A missing or non-numeric size is logged and leaves the file size unset; the
                    // job is still built.
                    downloadInfo.setFileSize(FrameworkUtil.getFileSize(Double.parseDouble(documentSkysite.getFilesize())));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
                File downloadPath = FrameworkUtil.getDownloadPath(documentSkysite.getOriginalFileName(), documentSkysite.getPINProjectID().toString());   //   fetch zip path
                // A PDF downloads to the download path plus ".zip", so ".../abc" becomes
                // ".../abc.zip". Other files go inside that folder under the document name.
                String jobFilePath = ((isPdfDocument)) ? new File(downloadPath.getAbsolutePath().concat(".zip")).getAbsolutePath() : new File(downloadPath, (documentSkysite.getDocumentName())).getAbsolutePath();
                downloadInfo.setJobFilePath(jobFilePath);
                downloadInfo.setJobURL(preSignedURL);
                break;
            case FrameworkConstants.JOBTYPE_PAGE_DOWNLOAD: // page download
                PageInfo pageInfo = (PageInfo) createJob.getJobObject();
                // Passes page 0, but the PageInfo branch of getPreSignedURL sends the page's own
                // number. With isPdfDocument true it reads TilesUrl.
                preSignedURL = getPreSignedURL(pageInfo, isPdfDocument, 0);
                // For original name "abc" and page 3 the zip is "abc-3.zip", inside the document's
                // download folder.
                String zipName= pageInfo.getOriginalFileName()+"-"+pageInfo.getPageNumber()+".zip";

                jobFilePath = new File(FrameworkUtil.getDownloadPath(pageInfo.getOriginalFileName(),
                        pageInfo.getPINProjectID().toString()), (zipName)).getAbsolutePath();
                downloadInfo.setUploadOrDownload(Protocol.DOWNLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(pageInfo.getOriginalFileName());
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(preSignedURL == null ? 0 : 1);
                downloadInfo.setPINProjectID(pageInfo.getPINProjectID());
                downloadInfo.setPWUserID(pageInfo.getPWUserID());
                downloadInfo.setFileName(pageInfo.getOriginalFileName());
                // The display text joins page number and document name, for example "Page:3:Plan".
                downloadInfo.setJobDescDisplay("Page:"+String.valueOf(pageInfo.getPageNumber())+":"+pageInfo.getDocumentName());
                downloadInfo.setJobFileType(".zip");
                downloadInfo.setJobPageNo(pageInfo.getPageNumber());
                downloadInfo.setFileType(FrameworkUtil.checkAndAppendExtension(
                        FrameworkUtil.getFileExtension(pageInfo.getDocumentName())));
                downloadInfo.setJobFilePath(jobFilePath);
                downloadInfo.setJobURL(preSignedURL);
                break;


            case FrameworkConstants.JOBTYPE_MARKUP_UPLOAD: // markup upload

                MarkUpInfo markUpInfo = (MarkUpInfo) createJob.getJobObject();
                // Markup uploads use a fixed endpoint with no server lookup, so the flag is 1
                // unconditionally.
                String markupPresignedURL = WebApi.getInstance().getMarkupUploadUrl();
                downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(String.valueOf(markUpInfo.getMarkUpId()));
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(1);
                downloadInfo.setPINProjectID(markUpInfo.getPINProjectID());
                downloadInfo.setPWUserID(markUpInfo.getPWUserID());
                downloadInfo.setJobFileType(".json");
                downloadInfo.setFileType(".json");
                downloadInfo.setFileName(markUpInfo.getMarkUpName());
                // Puts the upload file in a Temp folder beside the markup. For example, path
                // "/a/b/m1.json" with name "m1" gives "/a/b/Temp/m1.json". The markup path must
                // contain "/", or substring(0, -1) throws StringIndexOutOfBoundsException.
                downloadInfo.setJobFilePath(markUpInfo.getMarkUpPath().
                        substring(0, markUpInfo.getMarkUpPath().lastIndexOf("/")) +
                        "/Temp/" + markUpInfo.getMarkUpName() + downloadInfo.getJobFileType());
                downloadInfo.setJobDescDisplay("Uploading markup of  " + markUpInfo.getFileGUID());
                downloadInfo.setJobPageNo(0);
                downloadInfo.setJobURL(markupPresignedURL);
                break;

            case FrameworkConstants.JOBTYPE_FILE_UPLOAD: // document upload
                Document documentSkysite1 = (Document) createJob.getJobObject();
                // Document uploads send the file to the location returned by getS3Location; there
                // is no per-file URL request.
                String s3Location = WebApi.getInstance().getS3Location();
                downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(documentSkysite1.getOriginalFileName());
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(1);
                downloadInfo.setPINProjectID(documentSkysite1.getPINProjectID());
                downloadInfo.setPWUserID(documentSkysite1.getPWUserID());
                downloadInfo.setFileName(documentSkysite1.getOriginalFileName() + (FrameworkUtil.checkAndAppendExtension(documentSkysite1.getOriginalExtension())));
                downloadInfo.setJobDescDisplay(documentSkysite1.getDocumentName());
                downloadInfo.setJobFileType((FrameworkUtil.checkAndAppendExtension(documentSkysite1.getOriginalExtension())));
                downloadInfo.setFileType((FrameworkUtil.checkAndAppendExtension(documentSkysite1.getOriginalExtension())));
                // The local file is expected in the same download folder that downloads use, named
                // original file name plus extension.
                downloadInfo.setJobFilePath(new File(FrameworkUtil.getDownloadPath(documentSkysite1.getOriginalFileName(), documentSkysite1.getPINProjectID().toString()),
                        documentSkysite1.getOriginalFileName() + downloadInfo.getJobFileType()).getAbsolutePath());
                downloadInfo.setJobURL(s3Location);
                break;
            case FrameworkConstants.JOBTYPE_IMAGE_UPLOAD: // photo upload

                SkysitePhoto skysitePhoto = (SkysitePhoto) createJob.getJobObject();
                s3Location = WebApi.getInstance().getS3Location();
                downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(skysitePhoto.getOriginalFileName());
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(1);
                downloadInfo.setPINProjectID(skysitePhoto.getPINProjectID().longValue());
                downloadInfo.setPWUserID(skysitePhoto.getPWUserID());
                downloadInfo.setFileName(skysitePhoto.getImageName());
                downloadInfo.setJobDescDisplay(skysitePhoto.getOriginalFileName());
                downloadInfo.setJobFileType(skysitePhoto.getOriginalExtension());
                downloadInfo.setFileType(skysitePhoto.getOriginalExtension());
                // Photo uploads read the file from the photo's own local storage path, which must
                // be non-null for the File constructor.
                String localStoragePath = skysitePhoto.getLocalStoragePath();
                File file = new File(localStoragePath);
                downloadInfo.setJobFilePath(file.getAbsolutePath());
                downloadInfo.setJobURL(s3Location);
                break;
            case FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD: // photo download

                SkysitePhoto skysitePhoto1 = (SkysitePhoto) createJob.getJobObject();
                // Photo downloads continue only when the project is found among active projects.
                // Otherwise the case breaks with an empty DownloadInfo.
                SkysiteProjects photoProjectData = DbUtils.getInstance().getActiveProjectData(skysitePhoto1.getPINProjectID().longValue());
                if (photoProjectData != null) {
                    // The image server URL is built by WebApi from the account id, project id and
                    // file name, with no pre-signed request.
                    preSignedURL = WebApi.getInstance().getImageServerUrl(photoProjectData.getPWAccountID(),
                            skysitePhoto1.getPINProjectID().longValue(),
                            skysitePhoto1.getOriginalFileName() + FrameworkUtil.checkAndAppendExtension(skysitePhoto1.getOriginalExtension()), true, false);
                    downloadInfo.setUploadOrDownload(Protocol.DOWNLOAD);
                    downloadInfo.setProjectName(createJob.getProjectName());
                    downloadInfo.setJobProgress(0);
                    downloadInfo.setJobType(createJob.getJopType());
                    downloadInfo.setJobTypeObjectId(String.valueOf(skysitePhoto1.getPWPProjectAlbumImageID()));
                    downloadInfo.setJobId(createJob.getJobId());
                    downloadInfo.setIsMakingJobError(preSignedURL != null ? 1 : 0);
                    downloadInfo.setPINProjectID(skysitePhoto1.getPINProjectID().longValue());
                    downloadInfo.setPWUserID(skysitePhoto1.getPWUserID());
                    downloadInfo.setFileName(skysitePhoto1.getImageName());
                    downloadInfo.setJobDescDisplay(skysitePhoto1.getOriginalFileName());
                    downloadInfo.setJobFileType(skysitePhoto1.getOriginalExtension());
                    downloadInfo.setFileType(skysitePhoto1.getOriginalExtension());
                    try {
                        downloadInfo.setFileSize(FrameworkUtil.getFileSize(skysitePhoto1.getFileSize().doubleValue()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    downloadInfo.setJobPageNo(1);
                    downloadPath = FrameworkUtil.getDownloadPath("PHOTOS" + File.separator, skysitePhoto1.getPINProjectID().toString());   //   fetch zip path
                    // Adds a dot only when the extension lacks one, so "jpg" and ".jpg" both give
                    // "name.jpg".
                    jobFilePath = new File(downloadPath, skysitePhoto1.getOriginalFileName() + (skysitePhoto1.getOriginalExtension().contains(".") ? skysitePhoto1.getOriginalExtension() : "." + skysitePhoto1.getOriginalExtension())).getAbsolutePath();
                    downloadInfo.setJobFilePath(jobFilePath);
                    downloadInfo.setJobURL(preSignedURL);

                    File originalFilePath = FrameworkUtil.getThumbnailPath("", skysitePhoto1.getPINProjectID().toString());
                    String jobFilePathThumbnail = new File(originalFilePath, skysitePhoto1.getOriginalFileName() + ".png").getAbsolutePath();
                    downloadInfo.setThumbNailPath(jobFilePathThumbnail);
                    // The thumbnail entry reuses the main image URL, and the thumbnail's own
                    // server URL from the model is kept separately.
                    downloadInfo.setPresignedThumbUrl(preSignedURL);
                    downloadInfo.setThumbNailURL(skysitePhoto1.getThumbnailDownloadUrl());
                }
                break;
            case FrameworkConstants.JOBTYPE_DOCUMENT_THUMBNAIL_DOWNLOAD: // document thumbnail download

                DocumentSkysite skysiteDocument = (DocumentSkysite) createJob.getJobObject();
                SkysiteProjects documentProjectData = DbUtils.getInstance().getActiveProjectData(skysiteDocument.getPINProjectID());
                // Without active project data there is no account id for the image server URL, so
                // the empty DownloadInfo is returned at once.
                if (documentProjectData == null) {
                    return downloadInfo;
                }
                preSignedURL = WebApi.getInstance().getImageServerUrl(documentProjectData.getPWAccountID(),
                        skysiteDocument.getPINProjectID(),
                        skysiteDocument.getOriginalFileName() + FrameworkUtil.checkAndAppendExtension(skysiteDocument.getOriginalExtension()), false, true);
                downloadInfo.setUploadOrDownload(Protocol.DOWNLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(String.valueOf(skysiteDocument.getDocumentRevisionID().longValue()));
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(preSignedURL == null ? 0 : 1);
                downloadInfo.setPINProjectID(skysiteDocument.getPINProjectID());
                downloadInfo.setPWUserID(FrameworkUtil.getUserId());
                downloadInfo.setFileName(skysiteDocument.getDocumentName());
                downloadInfo.setJobDescDisplay(skysiteDocument.getDocumentName());
                downloadInfo.setFileType(".png");
                downloadInfo.setJobFileType(".png");
                downloadInfo.setJobFilePath(FrameworkUtil.getDocumentThumbnailPath(skysiteDocument.getOriginalFileName(), skysiteDocument.getPINProjectID()).getAbsolutePath());
                downloadInfo.setJobURL(preSignedURL);

                break;

            case FrameworkConstants.JOBTYPE_IMAGE_THUMBNAIL_DOWNLOAD: // photo thumbnail download

                SkysitePhoto thumbnailPhoto = (SkysitePhoto) createJob.getJobObject();
                SkysiteProjects thumbnailProjectData = DbUtils.getInstance().getActiveProjectData(thumbnailPhoto.getPINProjectID().longValue());
                if (thumbnailProjectData == null) {
                    return downloadInfo;
                }
                // Same URL builder as the photo download but with the last flag set to true, and
                // the file is saved as a .png thumbnail.
                preSignedURL = WebApi.getInstance().getImageServerUrl(thumbnailProjectData.getPWAccountID(),
                        thumbnailPhoto.getPINProjectID().longValue(),
                        thumbnailPhoto.getOriginalFileName() + FrameworkUtil.checkAndAppendExtension(thumbnailPhoto.getOriginalExtension()), true, true);
                downloadInfo.setUploadOrDownload(Protocol.DOWNLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(String.valueOf(thumbnailPhoto.getOriginalFileName()));
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(preSignedURL == null ? 0 : 1);
                downloadInfo.setPINProjectID(thumbnailPhoto.getPINProjectID().longValue());
                downloadInfo.setPWUserID(FrameworkUtil.getUserId());
                downloadInfo.setFileName(thumbnailPhoto.getImageName());
                downloadInfo.setJobDescDisplay(thumbnailPhoto.getImageName());
                downloadInfo.setFileType(".png");
                downloadInfo.setJobFileType(".png");
                File thumbnailPath = FrameworkUtil.getThumbnailPath("", thumbnailPhoto.getPINProjectID().toString());
                jobFilePath = new File(thumbnailPath, thumbnailPhoto.getOriginalFileName() + ".png").getAbsolutePath();
                downloadInfo.setJobFilePath(jobFilePath);
                downloadInfo.setJobURL(preSignedURL);
                break;

            case FrameworkConstants.JOBTYPE_ATTACHMENT_DOWNLOAD: // punch or RFI attachment download

                if (createJob.getJobObject() instanceof PunchAttachment) {
                    PunchAttachment punchAttachment = (PunchAttachment) createJob.getJobObject();
                    if ((punchAttachment.getObjectType() == Enums.ObjectType.ATTACHMENT_PHOTO.getCode()) && punchAttachment.getObjectType() == Enums.AttachmentType.INTERNAL_DOC.getCode()) {
                        SkysitePhoto skysitePhotoAttachment = new SkysitePhoto();
                        skysitePhotoAttachment.setPINProjectID(punchAttachment.getPINProjectID().intValue());
                        skysitePhotoAttachment.setPWPProjectAlbumImageID(punchAttachment.getObjectID().intValue());
                        // Photo attachments are resolved through getPreSignedURL(SkysitePhoto,
                        // false), which also overwrites mAlbumThubmnailUrl.
                        preSignedURL = getPreSignedURL(skysitePhotoAttachment, false);
                    } else {
                        preSignedURL = getPreSignedURLForAttachmentDownload(punchAttachment, false);
                    }
                    downloadInfo.setUploadOrDownload(Protocol.DOWNLOAD);
                    downloadInfo.setProjectName(createJob.getProjectName());
                    downloadInfo.setJobProgress(0);
                    downloadInfo.setJobType(createJob.getJopType());
                    downloadInfo.setJobTypeObjectId(String.valueOf(punchAttachment.getPunchAttachmentID()));
                    downloadInfo.setJobId(createJob.getJobId());
                    downloadInfo.setIsMakingJobError(preSignedURL != null ? 1 : 0);
                    downloadInfo.setPINProjectID(punchAttachment.getPINProjectID());
                    downloadInfo.setPWUserID(punchAttachment.getPWUserID());
                    downloadInfo.setFileName(punchAttachment.getDocumentName());
                    downloadInfo.setJobDescDisplay(punchAttachment.getOriginalFileName());
                    downloadInfo.setJobFileType(punchAttachment.getOriginalExtension());
                    downloadInfo.setFileType(punchAttachment.getOriginalExtension());
                    downloadInfo.setJobPageNo(1);
                    // Files go to ATTACHMENT/<pin project id>/<original file name>/, named
                    // document name plus extension; createNewFolder prepares the folder under the
                    // application's storage.
                    jobFilePath = FrameworkUtil.createNewFolder("ATTACHMENT" + File.separator + punchAttachment.getPINProjectID() + File.separator + punchAttachment.getOriginalFileName(), FrameworkUtil.getProjectApplication()) + File.separator + punchAttachment.getDocumentName() + FrameworkUtil.checkAndAppendExtension(punchAttachment.getOriginalExtension());
                    File downloadEmptyFile = new File(jobFilePath);
                    downloadInfo.setJobFilePath(downloadEmptyFile.getAbsolutePath());
                    downloadInfo.setJobURL(preSignedURL);
                    downloadInfo.setJobFilePath(downloadEmptyFile.getAbsolutePath());
                    downloadInfo.setPresignedThumbUrl("");
                    downloadInfo.setThumbNailURL("");
                } else if (createJob.getJobObject() instanceof RFIAttachment) {
                    RFIAttachment rfiAttachment = (RFIAttachment) createJob.getJobObject();
                    if ((rfiAttachment.getObjectType() == Enums.ObjectType.ATTACHMENT_PHOTO.getCode()) && rfiAttachment.getObjectType() == Enums.AttachmentType.INTERNAL_DOC.getCode()) {
                        SkysitePhoto skysitePhotoAttachment = new SkysitePhoto();
                        skysitePhotoAttachment.setPINProjectID(rfiAttachment.getPINProjectID().intValue());
                        skysitePhotoAttachment.setPWPProjectAlbumImageID(rfiAttachment.getObjectID().intValue());
                        preSignedURL = getPreSignedURL(skysitePhotoAttachment, false);
                    } else {
                        preSignedURL = getPreSignedURLForAttachmentDownload(rfiAttachment, false);
                    }
                    downloadInfo.setUploadOrDownload(Protocol.DOWNLOAD);
                    downloadInfo.setProjectName(createJob.getProjectName());
                    downloadInfo.setJobProgress(0);
                    downloadInfo.setJobType(createJob.getJopType());
                    downloadInfo.setJobTypeObjectId(String.valueOf(rfiAttachment.getRFIAttachmentID()));
                    downloadInfo.setJobId(createJob.getJobId());
                    downloadInfo.setIsMakingJobError(preSignedURL != null ? 1 : 0);
                    downloadInfo.setPINProjectID(rfiAttachment.getPINProjectID());
                    downloadInfo.setPWUserID(rfiAttachment.getPWUserID());
                    downloadInfo.setFileName(rfiAttachment.getDocumentName());
                    downloadInfo.setJobDescDisplay(rfiAttachment.getOriginalFileName());
                    downloadInfo.setJobFileType(rfiAttachment.getOriginalExtension());
                    downloadInfo.setFileType(rfiAttachment.getOriginalExtension());
                    downloadInfo.setJobPageNo(1);
                    jobFilePath = FrameworkUtil.createNewFolder("ATTACHMENT" + File.separator + rfiAttachment.getPINProjectID() + File.separator + rfiAttachment.getOriginalFileName(), FrameworkUtil.getProjectApplication()) + File.separator + rfiAttachment.getDocumentName() + FrameworkUtil.checkAndAppendExtension(rfiAttachment.getOriginalExtension());
                    File downloadEmptyFile = new File(jobFilePath);
                    downloadInfo.setJobFilePath(downloadEmptyFile.getAbsolutePath());
                    downloadInfo.setJobURL(preSignedURL);
                    downloadInfo.setJobFilePath(downloadEmptyFile.getAbsolutePath());
                    downloadInfo.setPresignedThumbUrl("");
                    downloadInfo.setThumbNailURL("");
                } else {
                    return downloadInfo;
                }
                break;
            case FrameworkConstants.JOBTYPE_SUBMITTAL_ATTACHMENT_MERGE_DOWNLOAD: // submittal attachment download
                SubmittalAttachmentMerges submittalAttachmentMerges = (SubmittalAttachmentMerges) createJob.getJobObject();
                // Any type other than DownloadPdfWithCover is requested as DownloadMergePdf, while
                // the endpoint is still picked from the payload's own type.
                int attachmentDownloadType = submittalAttachmentMerges.getAttachmentDownloadType() == Enums.SubmittalDownloadType.DownloadPdfWithCover.getCode() ? Enums.SubmittalDownloadType.DownloadPdfWithCover.getCode() : Enums.SubmittalDownloadType.DownloadMergePdf.getCode();
                boolean isCoverPage = submittalAttachmentMerges.getAttachmentDownloadType() == Enums.SubmittalDownloadType.DownloadPdfWithCover.getCode();

                // Passes 0 as the first DownloadObjectId. A cover export can block here for up to
                // 90 seconds while the server prepares the file.
                preSignedURL = getPreSignedURLForSubmittalAttachmentDownload(submittalAttachmentMerges, attachmentDownloadType, isCoverPage, 0);
                downloadInfo.setUploadOrDownload(Protocol.DOWNLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(String.valueOf(submittalAttachmentMerges.getAttachMergeID()));
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(preSignedURL != null ? 1 : 0);
                downloadInfo.setPINProjectID(submittalAttachmentMerges.getPINProjectID());
                downloadInfo.setPWUserID(FrameworkUtil.getUserId());
                downloadInfo.setFileType(submittalAttachmentMerges.getOriginalExtension());
                downloadInfo.setJobFileType(submittalAttachmentMerges.getOriginalExtension());
                if (submittalAttachmentMerges.getAttachmentDownloadType() == Enums.SubmittalDownloadType.DownloadPdfWithCover.getCode()) {
                    // For submittal 42 and set 3, the cover file is "42_Cover3.pdf" and the merged
                    // file is "42_V3.pdf", both in ATTACHMENT/<pin project id>.
                    String cover = FrameworkUtil.createNewFolder("ATTACHMENT" + File.separator + submittalAttachmentMerges.getPINProjectID(), FrameworkUtil.getProjectApplication()) + File.separator + submittalAttachmentMerges.getSubmittalID() + "_Cover" + submittalAttachmentMerges.getSetNo() + ".pdf";
                    File downloadCover = new File(cover);
                    downloadInfo.setJobFilePath(downloadCover.getAbsolutePath());
                } else {
                    String merge = FrameworkUtil.createNewFolder("ATTACHMENT" + File.separator + submittalAttachmentMerges.getPINProjectID(), FrameworkUtil.getProjectApplication()) + File.separator + submittalAttachmentMerges.getSubmittalID() + "_V" + submittalAttachmentMerges.getSetNo() + ".pdf";
                    File downloadMerge = new File(merge);
                    downloadInfo.setJobFilePath(downloadMerge.getAbsolutePath());
                }
                downloadInfo.setJobURL(preSignedURL);
                break;
            case FrameworkConstants.JOBTYPE_PUNCH_ATTACHMENT_UPLOAD: // punch attachment upload
                PunchAttachment punchAttachment = (PunchAttachment) createJob.getJobObject();
                // Uploads from the attachment's own file path to the punch attachment location.
                s3Location = WebApi.getInstance().getS3PunchAttachmentLocation();
                downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(punchAttachment.getOriginalFileName());
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(1);
                downloadInfo.setPINProjectID(punchAttachment.getPINProjectID());
                downloadInfo.setPWUserID(punchAttachment.getPWUserID());
                downloadInfo.setFileName(punchAttachment.getDocumentName());
                downloadInfo.setJobDescDisplay(punchAttachment.getOriginalFileName());
                downloadInfo.setJobFileType(punchAttachment.getOriginalExtension());
                downloadInfo.setFileType(punchAttachment.getOriginalExtension());
                downloadInfo.setJobFilePath(punchAttachment.getFilePath());
                s3Location = new StringBuilder(s3Location).toString();
                downloadInfo.setJobURL(s3Location);

                Log.i(TAG, "Punch attachment upload->" + downloadInfo.getFileName());

                break;
            case FrameworkConstants.JOBTYPE_RFI_ATTACHMENT_UPLOAD: // RFI attachment upload
                RFIAttachment rfiAttachment = (RFIAttachment) createJob.getJobObject();
                // RFI attachments use the same upload location getter as punch attachments.
                s3Location = WebApi.getInstance().getS3PunchAttachmentLocation();
                downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(rfiAttachment.getOriginalFileName());
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(1);
                downloadInfo.setPINProjectID(rfiAttachment.getPINProjectID());
                downloadInfo.setPWUserID(rfiAttachment.getPWUserID());
                downloadInfo.setFileName(rfiAttachment.getDocumentName());
                downloadInfo.setJobDescDisplay(rfiAttachment.getOriginalFileName());
                downloadInfo.setJobFileType(rfiAttachment.getOriginalExtension());
                downloadInfo.setFileType(rfiAttachment.getOriginalExtension());
                downloadInfo.setJobFilePath(rfiAttachment.getFilePath());
                s3Location = new StringBuilder(s3Location).toString();
                downloadInfo.setJobURL(s3Location);
                Log.i(TAG, "Rfi attachment upload->" + downloadInfo.getFileName());
                break;
            case FrameworkConstants.JOBTYPE_OUTLOOK_ATTACHMENT_DOWNLOAD: // outlook attachment download
                OutlookAttachment outlookAttachment = (OutlookAttachment) createJob.getJobObject();
                // The project comes from FrameworkUtil.getPINProjectId() for both the request and
                // the descriptor, not from the attachment.
                preSignedURL = getPreSignedURLForOutlookAttachment(outlookAttachment, false, FrameworkUtil.getPINProjectId());
                downloadInfo.setUploadOrDownload(Protocol.DOWNLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(preSignedURL == null ? 0 : 1);
                downloadInfo.setPINProjectID(FrameworkUtil.getPINProjectId());
                downloadInfo.setPWUserID(outlookAttachment.getPWUserID());
                downloadInfo.setFileName(outlookAttachment.getOriginalFileName());
                downloadInfo.setJobDescDisplay(outlookAttachment.getDocumentName());
                downloadInfo.setFileType((FrameworkUtil.checkAndAppendExtension(outlookAttachment.getOriginalExtension())));
                downloadInfo.setJobFileType((FrameworkUtil.checkAndAppendExtension(outlookAttachment.getOriginalExtension())));
                File outlookAttachmentPath = FrameworkUtil.getOutlookAttachmentDownloadPath(outlookAttachment.getOriginalFileName(), FrameworkUtil.getPINProjectId().toString());
                jobFilePath = (new File(outlookAttachmentPath, outlookAttachment.getOriginalFileName() + downloadInfo.getJobFileType()).getAbsolutePath());
                downloadInfo.setJobFilePath(jobFilePath);
                downloadInfo.setJobURL(preSignedURL);
                break;
            case FrameworkConstants.JOBTYPE_PUNCH_TITLE_UPLOAD: // punch title create, update or delete
                PunchTitleList punchTitleList = (PunchTitleList) createJob.getJobObject();
                String url = "";
                // Operation types 0 and 1 both post to the creation URL as operation 1, and 2
                // posts there as operation 2. Type 3 calls the deletion URL with punchTitleId and
                // pinProjectId. Any other value leaves the URL null and the flag 0.
                int operationType = punchTitleList.getOperationType().intValue();
                switch (operationType) {
                    case 0:
                    case 1:

                        url = WebApi.getInstance().getPunchTitleCreation() + "?pinProjectId=" + punchTitleList.getPINProjectID();
                        downloadInfo.setFileName("Punch Tile Creation");
                        downloadInfo.setJobDescDisplay("Punch Tile Creation");
                        downloadInfo.setOperationType(1);
                        break;
                    case 2:
                        downloadInfo.setOperationType(2);
                        downloadInfo.setFileName("Punch Tile Update");
                        downloadInfo.setJobDescDisplay("Punch Tile Update");
                        url = WebApi.getInstance().getPunchTitleCreation() + "?pinProjectId=" + punchTitleList.getPINProjectID();
                        break;
                    case 3:
                        downloadInfo.setFileName("Punch Tile Deletion");
                        downloadInfo.setOperationType(3);
                        downloadInfo.setJobDescDisplay("Punch Tile Deletion");
                        downloadInfo.setJobTypeObjectId(String.valueOf(punchTitleList.getPunchTitleID()));
                        url = WebApi.getInstance().getPunchTitleDeletion();
                        String punchTitleId = String.valueOf(punchTitleList.getPunchTitleID());
                        String pinProjectId = String.valueOf(punchTitleList.getPINProjectID());
                        url += "?punchTitleId=" + punchTitleId + "&pinProjectId=" + pinProjectId;
                        break;
                    default:
                        url = null;
                        break;
                }

                downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                // Runs after the inner switch for every operation type, so the stored object id is
                // always the client title id.
                downloadInfo.setJobTypeObjectId(String.valueOf(punchTitleList.getPunchClientTitleID().longValue()));
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(url == null ? 0 : 1);
                downloadInfo.setPINProjectID(punchTitleList.getPINProjectID());
                downloadInfo.setPWUserID(FrameworkUtil.getUserId());
                downloadInfo.setFileType(".json");
                downloadInfo.setJobFileType(".json");
                // Metadata jobs have no local file, so the path is null.
                downloadInfo.setJobFilePath(null);
                downloadInfo.setJobURL(url);
                break;
            case FrameworkConstants.JOBTYPE_ALBUM_META_DATA_UPLOAD: // album creation

                SkysiteAlbums skysiteAlbums = (SkysiteAlbums) createJob.getJobObject();

                // String concatenation never yields null, so the flag below is 1 for album jobs.
                String albumcreationUrl = WebApi.getInstance().
                        getAlbumCreation() + "?pinProjectId=" +
                        skysiteAlbums.getPINProjectID();
                downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(String.valueOf(skysiteAlbums.getClientAlbumId()));
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(albumcreationUrl == null ? 0 : 1);
                downloadInfo.setPINProjectID(skysiteAlbums.getPINProjectID().longValue());
                downloadInfo.setPWUserID(FrameworkUtil.getUserId());
                downloadInfo.setFileName("Album Creation");
                downloadInfo.setJobDescDisplay("Album Creation");
                downloadInfo.setFileType(".json");
                downloadInfo.setJobFileType(".json");
                downloadInfo.setJobFilePath(null);
                downloadInfo.setJobURL(albumcreationUrl);
                break;
            case FrameworkConstants.JOBTYPE_PUNCH_UPLOAD: // punch creation
                PunchMaster punchMaster = (PunchMaster) createJob.getJobObject();
                // Fills in the server-side punch title id from the local table before the upload.
                // This changes the PunchMaster passed in.
                punchMaster.setPunchTitleID(getPunchTitleList(punchMaster));
                url = WebApi.getInstance().getPunchCreation() + "?pinProjectId=" + punchMaster.getPINProjectID();
                downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(String.valueOf(punchMaster.getPunchClientID().longValue()));
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(url == null ? 0 : 1);
                downloadInfo.setPINProjectID(punchMaster.getPINProjectID());
                downloadInfo.setPWUserID(FrameworkUtil.getUserId());
                downloadInfo.setFileName("Punch Creation");
                downloadInfo.setJobDescDisplay("Punch Creation");
                downloadInfo.setFileType(".json");
                downloadInfo.setJobFileType(".json");
                downloadInfo.setJobFilePath(null);
                downloadInfo.setJobURL(url);
                break;
            case FrameworkConstants.JOBTYPE_PUNCH_ANNOT_UPLOAD: // punch annotation creation
                PunchAnnot punchAnnot = (PunchAnnot) createJob.getJobObject();
                String puchannotUrl = WebApi.getInstance().getPunchAnnotCreation();
                // Punch annotations send objectType "3" through createURLwithParams. RFI
                // annotations use the same endpoint with "1", and photo annotations append "2" by
                // hand.
                HashMap<String, String> dummy = new HashMap<String, String>();
                dummy.put("objectType", "3");
                dummy.put("pinProjectId", punchAnnot.getPINProjectID().toString());
                puchannotUrl = FrameworkUtil.createURLwithParams(puchannotUrl, dummy);

                downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(String.valueOf(punchAnnot.getPunchClientID().longValue()));
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(puchannotUrl == null ? 0 : 1);
                downloadInfo.setPINProjectID(punchAnnot.getPINProjectID());
                downloadInfo.setPWUserID(FrameworkUtil.getUserId());
                downloadInfo.setFileName("Punch Annot Creation");
                downloadInfo.setJobDescDisplay("Punch annot Creation");
                downloadInfo.setFileType(".json");
                downloadInfo.setJobFileType(".json");
                downloadInfo.setJobFilePath(null);
                downloadInfo.setJobURL(puchannotUrl);
                break;
            case FrameworkConstants.JOBTYPE_PHOTO_ANNOT_UPLOAD: // photo annotation creation
                PhotoAnnot photoAnnot = (PhotoAnnot) createJob.getJobObject();
                puchannotUrl = WebApi.getInstance().getPhotoAnnotCreation();

                String params = "pinProjectId=" + photoAnnot.getPINProjectID() + "&objectType=2";
                puchannotUrl = puchannotUrl + "?" + params;

                downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(String.valueOf(photoAnnot.getPhotoAnnotClientID().longValue()));
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(puchannotUrl == null ? 0 : 1);
                downloadInfo.setPINProjectID(photoAnnot.getPINProjectID());
                downloadInfo.setPWUserID(FrameworkUtil.getUserId());
                downloadInfo.setFileName("Photo Annot Creation");
                downloadInfo.setJobDescDisplay("Photo annot Creation");
                downloadInfo.setFileType(".json");
                downloadInfo.setJobFileType(".json");
                downloadInfo.setJobFilePath(null);
                downloadInfo.setJobURL(puchannotUrl);
                break;
            case FrameworkConstants.JOBTYPE_PUNCH_COMMENT_UPLOAD: // punch comment creation
                PunchTrackList punchTrackList = (PunchTrackList) createJob.getJobObject();
                url = WebApi.getInstance().getPunchCommentsCreation() + "?pinProjectId=" + punchTrackList.getPINProjectID();
                downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(String.valueOf(punchTrackList.getPunchClientTrackID().longValue()));
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(url == null ? 0 : 1);
                downloadInfo.setPINProjectID(punchTrackList.getPINProjectID());
                downloadInfo.setPWUserID(FrameworkUtil.getUserId());
                downloadInfo.setFileName("Punch Comment Creation");
                downloadInfo.setJobDescDisplay("Punch Comment Creation");
                downloadInfo.setFileType(".json");
                downloadInfo.setJobFileType(".json");
                downloadInfo.setJobFilePath(null);
                downloadInfo.setJobURL(url);
                break;
            case FrameworkConstants.JOBTYPE_RFI_UPLOAD: // RFI creation
                RFIMaster rfiMaster = (RFIMaster) createJob.getJobObject();

                url = WebApi.getInstance().getRFICreation() + "?pinProjectId=" + rfiMaster.getPINProjectID();
                downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(String.valueOf(rfiMaster.getRFIClientID().longValue()));
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(url == null ? 0 : 1);
                downloadInfo.setPINProjectID(rfiMaster.getPINProjectID());
                downloadInfo.setPWUserID(FrameworkUtil.getUserId());
                downloadInfo.setFileName("RFI Creation");
                downloadInfo.setJobDescDisplay("RFI Creation");
                downloadInfo.setFileType(".json");
                downloadInfo.setJobFileType(".json");
                downloadInfo.setJobFilePath(null);
                downloadInfo.setJobURL(url);
                break;
            case FrameworkConstants.JOBTYPE_RFI_ANNOT_UPLOAD: // RFI annotation creation
                RfiAnnot rfiAnnot = (RfiAnnot) createJob.getJobObject();
                // Uses the punch annotation endpoint getter; only the objectType parameter
                // separates RFI annotations from punch annotations.
                String rfiannotUrl = WebApi.getInstance().getPunchAnnotCreation();
                dummy = new HashMap<String, String>();
                dummy.put("objectType", "1");
                dummy.put("pinProjectId", rfiAnnot.getPINProjectID().toString());
                rfiannotUrl = FrameworkUtil.createURLwithParams(rfiannotUrl, dummy);

                downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(String.valueOf(rfiAnnot.getRFIClientID().longValue()));
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(rfiannotUrl == null ? 0 : 1);
                downloadInfo.setPINProjectID(rfiAnnot.getPINProjectID());
                downloadInfo.setPWUserID(FrameworkUtil.getUserId());
                downloadInfo.setFileName("Rfi Annot Creation");
                downloadInfo.setJobDescDisplay("Rfi Annot Creation");
                downloadInfo.setFileType(".json");
                downloadInfo.setJobFileType(".json");
                downloadInfo.setJobFilePath(null);
                downloadInfo.setJobURL(rfiannotUrl);
                break;
            case FrameworkConstants.JOBTYPE_RFI_COMMENT_UPLOAD: // RFI comment creation
                RFIHistory rfiHistory = (RFIHistory) createJob.getJobObject();

                url = WebApi.getInstance().getRFICommentsCreation() + "?pinProjectId=" + rfiHistory.getPINProjectID();
                downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(String.valueOf(rfiHistory.getRFIHistoryClientID().longValue()));
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(url == null ? 0 : 1);
                downloadInfo.setPINProjectID(rfiHistory.getPINProjectID());
                downloadInfo.setPWUserID(FrameworkUtil.getUserId());
                downloadInfo.setFileName("RFI Comment Creation");
                downloadInfo.setJobDescDisplay("RFI Comment Creation");
                downloadInfo.setFileType(".json");
                downloadInfo.setJobFileType(".json");
                downloadInfo.setJobFilePath(null);
                downloadInfo.setJobURL(url);
                break;
            case FrameworkConstants.JOBTYPE_PHOTO_ATTRIBUTE_UPLOAD: // photo attribute update
                SkysitePhoto skysitePhoto2 = (SkysitePhoto) createJob.getJobObject();
                Log.d(TAG, skysitePhoto2.toString());
                // Photo attribute updates post to the album image metadata URL, keyed by the image
                // id stored as the job object id.
                url = WebApi.getInstance().getUploadMetaDataAlbumImage() + "?pinProjectId=" + skysitePhoto2.getPINProjectID();
                downloadInfo.setUploadOrDownload(Protocol.UPLOAD);
                downloadInfo.setProjectName(createJob.getProjectName());
                downloadInfo.setJobProgress(0);
                downloadInfo.setJobType(createJob.getJopType());
                downloadInfo.setJobTypeObjectId(String.valueOf(skysitePhoto2.getimageid()));
                downloadInfo.setJobId(createJob.getJobId());
                downloadInfo.setIsMakingJobError(url == null ? 0 : 1);
                downloadInfo.setPINProjectID(skysitePhoto2.getPINProjectID().longValue());
                downloadInfo.setPWUserID(FrameworkUtil.getUserId());
                downloadInfo.setFileName(skysitePhoto2.getImageName());
                downloadInfo.setJobDescDisplay("Photo Attribute  Creation");
                downloadInfo.setFileType(".json");
                downloadInfo.setJobFileType(".json");
                downloadInfo.setJobFilePath(null);
                downloadInfo.setJobURL(url);
                break;
            default:
                break;
        }
        return downloadInfo;
    }

    public void setCreateJobCallBack(CreateJobCallBack<T> createJobCallBack) {
        this.createJobCallBack = createJobCallBack;
    }

    /**
     * The int argument widens to the long field, so ids beyond the int range cannot be set through
     * this setter.
     */
    public void setJobId(int jobId) {
        this.mJobId = jobId;
    }

    public void setJobObject(Object jobObject) {
        this.mJobObject = jobObject;
    }

    public void setJoptype(int jobOperationMode) {
        this.mJobtype = jobOperationMode;
    }

    public void setPinProjectID(long pinProjectID) {
        mPinProjectID = pinProjectID;
    }


    public void setPrioriy(int prioriy) {
        this.mJobprioriy = prioriy;
    }

    public void setProjectName(String projectName) {
        mProjectName = projectName;
    }

    public void setmAlbumThubmnailUrl(String mAlbumThubmnailUrl) {
        this.mAlbumThubmnailUrl = mAlbumThubmnailUrl;
    }

    /**
     * Non-static holder for a URL and a VC status, created by gePreSignedUrlwithVCStatus. The
     * defaults of null and 0 are what callers see when the response omits either field.
     */
    public class PreSigned {
        String preSignedURL = null;
        int VCStatus = 0;

        public String getPreSignedURL() {
            return preSignedURL;
        }

        public int getVCStatus() {
            return VCStatus;
        }

        public void setPreSignedURL(String preSignedURL) {
            this.preSignedURL = preSignedURL;
        }

        public void setVCStatus(int vcstatus) {
            VCStatus = vcstatus;
        }
    }
}
