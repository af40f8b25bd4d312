package com.mivavik.businessobject.models;

import r6.FieldMark;
import r6.FieldName;

/**
 * This document class has document property features.
 */
public class Document {

    /**
     * Transient fields below hold local view, sync and transfer state and are not taken from
     * parsed input.
     */
    private transient boolean isMarked;
    private transient long viewTimeStamp;
    private transient Long downloadInitTime;

    @FieldMark
    @FieldName("CurrentCheckOutStatus")
    private Integer currentCheckOutStatus;

    @FieldMark
    @FieldName("SearchTag")
    private String searchTag;

    /**
     * Integer flags, so null means the value was never set; callers unboxing them must handle
     * that.
     */
    private transient Integer isChecked;
    private transient Integer inProcess;
    private transient Integer isSynced;

    @FieldMark
    @FieldName("DocumentDesc")
    private String documentDesc;

    @FieldMark
    @FieldName("VCStatus")
    private Integer vCStatus;

    @FieldMark
    @FieldName("ViewerFlag")
    private Integer viewerFlag;

    @FieldMark
    @FieldName("PINProjectID")
    private Long pINProjectID;

    /**
     * Client-side only, unlike PINProjectID, and it is not filled in by parsing.
     */
    private transient Long pWUserID;

    @FieldMark
    @FieldName("PathFolderID")
    private String pathFolderID;

    /**
     * Kept as text exactly as received, so it cannot be used for arithmetic without parsing it
     * first.
     */
    @FieldMark
    @FieldName("Filesize")
    private String filesize;

    @FieldMark
    @FieldName("PathName")
    private String pathName;

    @FieldMark
    @FieldName("EncryptDocumentRevisionID")
    private String encryptDocumentRevisionID;

    @FieldMark
    @FieldName("MarkupCount")
    private Integer markupCount;

    @FieldMark
    @FieldName("RevisedBy")
    private RevisedBy revisedBy;

    @FieldMark
    @FieldName("RevisionNumber")
    private Long revisionNumber;

    @FieldMark
    @FieldName("SheetDescription")
    private String sheetDescription;

    @FieldMark
    @FieldName("EncryptedPINProjectID")
    private String encryptedPINProjectID;

    @FieldMark
    @FieldName("EncryptedProjectDocumentID")
    private String encryptedProjectDocumentID;

    @FieldMark
    @FieldName("View")
    private String view;

    @FieldMark
    @FieldName("OriginalExtension")
    private String originalExtension;

    @FieldMark
    @FieldName("CheckedBy")
    private CheckedBy checkedBy;

    @FieldMark
    @FieldName("EncryptProjectFolderID")
    private String encryptProjectFolderID;

    @FieldMark
    @FieldName("DocumentTitle")
    private String documentTitle;

    @FieldMark
    @FieldName("Download")
    private String download;

    @FieldMark
    @FieldName("OriginalFileName")
    private String originalFileName;

    @FieldMark
    @FieldName("TotalPages")
    private Integer totalPages;

    @FieldMark
    @FieldName("StorageID")
    private Long storageID;

    @FieldMark
    @FieldName("UploadStatus")
    private Integer uploadStatus;

    @FieldMark
    @FieldName("DocumentRevisionID")
    private Long documentRevisionID;

    @FieldMark
    @FieldName("ProjectFolderID")
    private Long projectFolderID;

    /**
     * The position of this row within a listing, as supplied with the parsed data.
     */
    @FieldMark
    @FieldName("RowNumber")
    private Integer rowNumber;

    @FieldMark
    @FieldName("DocumentName")
    private String documentName;

    @FieldMark
    @FieldName("IsMarkupExists")
    private Integer isMarkupExists;

    @FieldMark
    @FieldName("RevisionDate")
    private String revisionDate;

    @FieldMark
    @FieldName("ProjectDocumentID")
    private Long projectDocumentID;

    private transient String viewName;

    private transient Integer uploadOrDownload;

    private transient Integer currentPage;

    public CheckedBy getCheckedBy() {
        return checkedBy;
    }

    public Integer getCurrentCheckOutStatus() {
        return currentCheckOutStatus;
    }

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
     * Plain boolean, so an unmarked document reads false rather than null.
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
     * Trims surrounding whitespace, so "  plan.pdf " is stored as "plan.pdf"; a null argument
     * throws NullPointerException.
     */
    public void setDocumentName(String documentName) {
        this.documentName = documentName.trim();
    }

    public void setDocumentRevisionID(Long documentRevisionID) {
        this.documentRevisionID = documentRevisionID;
    }

    /**
     * Trims surrounding whitespace as well, and a null title throws NullPointerException.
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

    public void setViewTimeStamp(long viewTimeStamp) {
        this.viewTimeStamp = viewTimeStamp;
    }

    public void setViewerFlag(Integer viewerFlag) {
        this.viewerFlag = viewerFlag;
    }
}
