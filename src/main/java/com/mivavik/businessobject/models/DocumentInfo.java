/*
 * Holds the details of one document revision as Gson maps them from JSON: revision ID and number,
 * project ID, date, size, file name and extension, a download URL and a nested DocumentActivity.
 * Each getter and setter reads or writes one field directly.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentInfo {

    /**
     * The revision ID is an Integer here but a Long in Document, so this field holds only
     * int-range values.
     */
    @SerializedName("DocumentRevisionID")
    @Expose
    private Integer documentRevisionID;

    @SerializedName("RevisionDate")
    @Expose
    private String revisionDate;

    /**
     * The key here is "FileSize" with a capital S, while Document maps "Filesize"; the two classes
     * read different JSON keys.
     */
    @SerializedName("FileSize")
    @Expose
    private String fileSize;

    @SerializedName("OriginalFileName")
    @Expose
    private String originalFileName;

    @SerializedName("OriginalExtension")
    @Expose
    private String originalExtension;

    /**
     * The project ID is also Integer here, unlike the Long used by Document and the Deleted*
     * classes.
     */
    @SerializedName("PINProjectID")
    @Expose
    private Integer pINProjectID;

    @SerializedName("RevisionNumber")
    @Expose
    private Integer revisionNumber;

    /**
     * The URL is stored as the raw string from the JSON; this class neither checks nor builds it.
     */
    @SerializedName("DownLoadUrl")
    @Expose
    private String downLoadUrl;

    /**
     * A nested object that stays null when the JSON has no "DocumentActivity" entry.
     */
    @SerializedName("DocumentActivity")
    @Expose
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
