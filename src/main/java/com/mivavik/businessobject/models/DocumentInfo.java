package com.mivavik.businessobject.models;

import r6.FieldMark;
import r6.FieldName;

/**
 * Revision details for a single document, with its download URL and the latest activity.
 */
public class DocumentInfo {

    /**
     * Integer here but Long in Document, so values above Integer.MAX_VALUE cannot be held by this
     * class.
     */
    @FieldName("DocumentRevisionID")
    @FieldMark
    private Integer documentRevisionID;

    @FieldName("RevisionDate")
    @FieldMark
    private String revisionDate;

    /**
     * Mapped from "FileSize", whereas Document reads "Filesize"; the key spelling decides which
     * value gets mapped.
     */
    @FieldName("FileSize")
    @FieldMark
    private String fileSize;

    @FieldName("OriginalFileName")
    @FieldMark
    private String originalFileName;

    @FieldName("OriginalExtension")
    @FieldMark
    private String originalExtension;

    @FieldName("PINProjectID")
    @FieldMark
    private Integer pINProjectID;

    @FieldName("RevisionNumber")
    @FieldMark
    private Integer revisionNumber;

    /**
     * The key is spelled "DownLoadUrl" with a capital L, and it has to stay that way to be mapped.
     */
    @FieldName("DownLoadUrl")
    @FieldMark
    private String downLoadUrl;

    @FieldName("DocumentActivity")
    @FieldMark
    private DocumentActivity documentActivity;

    public DocumentActivity getDocumentActivity() {
        return documentActivity;
    }

    public Integer getDocumentRevisionID() {
        return documentRevisionID;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getOriginalExtension() {
        return originalExtension;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public Integer getPINProjectID() {
        return pINProjectID;
    }

    public String getRevisionDate() {
        return revisionDate;
    }

    public Integer getRevisionNumber() {
        return revisionNumber;
    }

    public void setDocumentActivity(DocumentActivity documentActivity) {
        this.documentActivity = documentActivity;
    }

    public void setDocumentRevisionID(Integer documentRevisionID) {
        this.documentRevisionID = documentRevisionID;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setOriginalExtension(String originalExtension) {
        this.originalExtension = originalExtension;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public void setPINProjectID(Integer pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setRevisionDate(String revisionDate) {
        this.revisionDate = revisionDate;
    }

    public void setRevisionNumber(Integer revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

}
