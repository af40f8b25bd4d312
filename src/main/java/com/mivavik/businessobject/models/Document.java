/*
 * Holds one document record in two layers. The exposed fields are mapped by Gson to JSON keys such
 * as "DocumentTitle" and "ProjectDocumentID". The transient fields (marking, view time stamp,
 * download start time, checked, in-process and synced flags, user ID, view name,
 * upload-or-download flag and current page) carry local state that Gson never reads or writes.
 * DocumentBuilder copies an instance field by field through these accessors, so a new field needs
 * both a getter and a setter before the builder can carry it. Setters store their argument as
 * given, except the name and title setters, which trim it.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This document class has document property features.
 */
public class Document {

    /**
     * The three fields below are transient. The boolean reads false and the long reads 0 until
     * set, while downloadInitTime is boxed and stays null.
     */
    private transient boolean isMarked;
    private transient long viewTimeStamp;
    private transient Long downloadInitTime;

    @Expose
    @SerializedName("CurrentCheckOutStatus")
    private Integer currentCheckOutStatus;

    @Expose
    @SerializedName("SearchTag")
    private String searchTag;

    /**
     * These status fields are Integer rather than Boolean and are transient, so each stays null
     * until its setter runs; a caller that unboxes one first must handle that null.
     */
    private transient Integer isChecked;
    private transient Integer inProcess;
    private transient Integer isSynced;

    @Expose
    @SerializedName("DocumentDesc")
    private String documentDesc;

    @Expose
    @SerializedName("VCStatus")
    private Integer vCStatus;

    @Expose
    @SerializedName("ViewerFlag")
    private Integer viewerFlag;

    @Expose
    @SerializedName("PINProjectID")
    private Long pINProjectID;

    /**
     * Transient, unlike the other IDs, so the user ID is never taken from or sent in the JSON and
     * must be set locally.
     */
    private transient Long pWUserID;

    @Expose
    @SerializedName("PathFolderID")
    private String pathFolderID;

    /**
     * The size is kept as the String the JSON gives, so no number is parsed or range-checked here.
     */
    @Expose
    @SerializedName("Filesize")
    private String filesize;

    @Expose
    @SerializedName("PathName")
    private String pathName;

    /**
     * These "Encrypt..." identifiers are kept as opaque strings next to the numeric IDs such as
     * documentRevisionID, and the two are not linked by any code in this class.
     */
    @Expose
    @SerializedName("EncryptDocumentRevisionID")
    private String encryptDocumentRevisionID;

    @Expose
    @SerializedName("MarkupCount")
    private Integer markupCount;

    /**
     * RevisedBy and CheckedBy are nested JSON objects stored by reference; their getters return
     * the same instances.
     */
    @Expose
    @SerializedName("RevisedBy")
    private RevisedBy revisedBy;

    @Expose
    @SerializedName("RevisionNumber")
    private Long revisionNumber;

    @Expose
    @SerializedName("SheetDescription")
    private String sheetDescription;

    @Expose
    @SerializedName("EncryptedPINProjectID")
    private String encryptedPINProjectID;

    @Expose
    @SerializedName("EncryptedProjectDocumentID")
    private String encryptedProjectDocumentID;

    @Expose
    @SerializedName("View")
    private String view;

    @Expose
    @SerializedName("OriginalExtension")
    private String originalExtension;

    @Expose
    @SerializedName("CheckedBy")
    private CheckedBy checkedBy;

    @Expose
    @SerializedName("EncryptProjectFolderID")
    private String encryptProjectFolderID;

    @Expose
    @SerializedName("DocumentTitle")
    private String documentTitle;

    @Expose
    @SerializedName("Download")
    private String download;

    @Expose
    @SerializedName("OriginalFileName")
    private String originalFileName;

    @Expose
    @SerializedName("TotalPages")
    private Integer totalPages;

    @Expose
    @SerializedName("StorageID")
    private Long storageID;

    @Expose
    @SerializedName("UploadStatus")
    private Integer uploadStatus;

    @Expose
    @SerializedName("DocumentRevisionID")
    private Long documentRevisionID;

    @Expose
    @SerializedName("ProjectFolderID")
    private Long projectFolderID;

    @Expose
    @SerializedName("RowNumber")
    private Integer rowNumber;

    @Expose
    @SerializedName("DocumentName")
    private String documentName;

    @Expose
    @SerializedName("IsMarkupExists")
    private Integer isMarkupExists;

    @Expose
    @SerializedName("RevisionDate")
    private String revisionDate;

    @Expose
    @SerializedName("ProjectDocumentID")
    private Long projectDocumentID;

    /**
     * The three fields below are local view state and are transient. DocumentBuilder sets
     * currentPage and viewName through its change methods.
     */
    private transient String viewName;

    private transient Integer uploadOrDownload;

    private transient Integer currentPage;

    public CheckedBy getCheckedBy() {
        return checkedBy;
    }

    public Integer getCurrentCheckOutStatus() {
        return currentCheckOutStatus;
    }

    /**
     * Returns null until a page has been set, because the field is a boxed Integer with no
     * default.
     */
    public Integer getCurrentPage() { return currentPage; }

    public String getDocumentDesc() {
        return documentDesc;
    }

    public String getDocumentName() {
        return documentName;
    }

    public Long getDocumentRevisionID() {
        return documentRevisionID;
    }

    public String getDocumentTitle() {
        return documentTitle;
    }

    public String getDownload() {
        return download;
    }

    public Long getDownloadInitTime() {
        return downloadInitTime;
    }

    public String getEncryptDocumentRevisionID() {
        return encryptDocumentRevisionID;
    }

    public String getEncryptProjectFolderID() {
        return encryptProjectFolderID;
    }

    public String getEncryptedPINProjectID() {
        return encryptedPINProjectID;
    }

    public String getEncryptedProjectDocumentID() {
        return encryptedProjectDocumentID;
    }

    public String getFilesize() {
        return filesize;
    }

    public Integer getInProcess() {
        return inProcess;
    }

    public Integer getIsChecked() {
        return isChecked;
    }

    public Integer getIsMarkupExists() {
        return isMarkupExists;
    }

    public Integer getIsSynced() {
        return isSynced;
    }

    public Integer getMarkupCount() {
        return markupCount;
    }

    public String getOriginalExtension() {
        return originalExtension;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public String getPathFolderID() {
        return pathFolderID;
    }

    public String getPathName() {
        return pathName;
    }

    public Long getProjectDocumentID() {
        return projectDocumentID;
    }

    public Long getProjectFolderID() {
        return projectFolderID;
    }

    public RevisedBy getRevisedBy() {
        return revisedBy;
    }

    public String getRevisionDate() {
        return revisionDate;
    }

    public Long getRevisionNumber() {
        return revisionNumber;
    }

    public Integer getRowNumber() {
        return rowNumber;
    }

    public String getSearchTag() {
        return searchTag;
    }

    public String getSheetDescription() {
        return sheetDescription;
    }

    public Long getStorageID() {
        return storageID;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public Integer getUploadOrDownload() {
        return uploadOrDownload;
    }

    public Integer getUploadStatus() {
        return uploadStatus;
    }

    public Integer getVCStatus() {
        return vCStatus;
    }

    public String getView() {
        return view;
    }

    public String getViewName() {
        return viewName;
    }

    public long getViewTimeStamp() {
        return viewTimeStamp;
    }

    public Integer getViewerFlag() {
        return viewerFlag;
    }

    /**
     * Uses the is prefix for the primitive flag, so DocumentBuilder reads it through isMarked and
     * writes it through setMarked.
     */
    public boolean isMarked() {
        return isMarked;
    }

    public void setCheckedBy(CheckedBy checkedBy) {
        this.checkedBy = checkedBy;
    }

    public void setCurrentCheckOutStatus(Integer currentCheckOutStatus) {
        this.currentCheckOutStatus = currentCheckOutStatus;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public void setDocumentDesc(String documentDesc) {
        this.documentDesc = documentDesc;
    }

    /**
     * The name is trimmed before it is stored, so " a.pdf " becomes "a.pdf". A null argument
     * throws NullPointerException, which makes a null name fatal for callers such as
     * DocumentBuilder.
     */
    public void setDocumentName(String documentName) {
        this.documentName = documentName.trim();
    }

    public void setDocumentRevisionID(Long documentRevisionID) {
        this.documentRevisionID = documentRevisionID;
    }

    /**
     * Trims the same way as setDocumentName, so a null title throws NullPointerException instead
     * of being stored.
     */
    public void setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle.trim();
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setDownloadInitTime(Long downloadInitTime) {
        this.downloadInitTime = downloadInitTime;
    }

    public void setEncryptDocumentRevisionID(String encryptDocumentRevisionID) {
        this.encryptDocumentRevisionID = encryptDocumentRevisionID;
    }

    public void setEncryptProjectFolderID(String encryptProjectFolderID) {
        this.encryptProjectFolderID = encryptProjectFolderID;
    }

    public void setEncryptedPINProjectID(String encryptedPINProjectID) {
        this.encryptedPINProjectID = encryptedPINProjectID;
    }

    public void setEncryptedProjectDocumentID(String encryptedProjectDocumentID) {
        this.encryptedProjectDocumentID = encryptedProjectDocumentID;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setInProcess(Integer inProcess) {
        this.inProcess = inProcess;
    }

    public void setIsChecked(Integer isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsMarkupExists(Integer isMarkupExists) {
        this.isMarkupExists = isMarkupExists;
    }

    public void setIsSynced(Integer isSynced) {
        this.isSynced = isSynced;
    }

    /**
     * Sets the transient marked flag that isMarked returns; it is not part of the JSON.
     */
    public void setMarked(boolean marked) {
        isMarked = marked;
    }

    public void setMarkupCount(Integer markupCount) {
        this.markupCount = markupCount;
    }

    public void setOriginalExtension(String originalExtension) {
        this.originalExtension = originalExtension;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setPathFolderID(String pathFolderID) {
        this.pathFolderID = pathFolderID;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public void setProjectDocumentID(Long projectDocumentID) {
        this.projectDocumentID = projectDocumentID;
    }

    public void setProjectFolderID(Long projectFolderID) {
        this.projectFolderID = projectFolderID;
    }

    public void setRevisedBy(RevisedBy revisedBy) {
        this.revisedBy = revisedBy;
    }

    public void setRevisionDate(String revisionDate) {
        this.revisionDate = revisionDate;
    }

    public void setRevisionNumber(Long revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    public void setRowNumber(Integer rowNumber) {
        this.rowNumber = rowNumber;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public void setSheetDescription(String sheetDescription) {
        this.sheetDescription = sheetDescription;
    }

    public void setStorageID(Long storageID) {
        this.storageID = storageID;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public void setUploadOrDownload(Integer uploadOrDownload) {
        this.uploadOrDownload = uploadOrDownload;
    }

    public void setUploadStatus(Integer uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setVCStatus(Integer vCStatus) {
        this.vCStatus = vCStatus;
    }

    public void setView(String view) {
        this.view = view;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    /**
     * The time stamp is a primitive long with no other writer in this class, so it reads 0 until
     * this is called.
     */
    public void setViewTimeStamp(long viewTimeStamp) {
        this.viewTimeStamp = viewTimeStamp;
    }

    public void setViewerFlag(Integer viewerFlag) {
        this.viewerFlag = viewerFlag;
    }
}
