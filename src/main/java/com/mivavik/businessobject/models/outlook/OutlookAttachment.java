/*
 * Holds one attachment of an Outlook message as read from and written to JSON, with file name,
 * size, extension and download location. Each field is marked with @DataField, and
 * outlookAttachmentID is the only one flagged as primary key. The pWUserID field lives only in
 * memory: it is transient and has no JSON key, so code sets it rather than the parser.
 */
package com.mivavik.businessobject.models.outlook;

import com.mivavik.businessobject.models.annotation.DataField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutlookAttachment {


    @DataField @Expose @SerializedName("DocumentName")
    private String documentName;
    @DataField @Expose @SerializedName("DownloadURL")
    private String downloadURL;
    /**
     * Long here, whereas OutlookEmailDetails holds its total attachment size as Integer.
     */
    @DataField @Expose @SerializedName("FileSize")
    private Long fileSize;
    @DataField @Expose @SerializedName("OriginalExtension")
    private String originalExtension;
    @DataField @Expose @SerializedName("OriginalFileName")
    private String originalFileName;
    /**
     * Sole field flagged isPrimaryKey in this class; uniqueIdType stays at its default
     * ID_TYPE_NONE.
     */
    @DataField(isPrimaryKey = true) @Expose @SerializedName("OutlookAttachmentID")
    private Long outlookAttachmentID;
    /**
     * Carries the OutlookMessageID key, the same key that OutlookEmailDetails and OutlookMaster
     * flag as their primary key.
     */
    @DataField @Expose @SerializedName("OutlookMessageID")
    private Long outlookMessageID;
    /**
     * Transient, so Gson and Java serialization skip it both ways; after parsing it stays null
     * until setPWUserID is called.
     */
    @DataField
    private transient Long pWUserID;
    @DataField @Expose @SerializedName("StorageID")
    private Integer storageID;

    public String getDocumentName() {
        return documentName;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public String getOriginalExtension() {
        return originalExtension;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public Long getOutlookAttachmentID() {
        return outlookAttachmentID;
    }

    public Long getOutlookMessageID() {
        return outlookMessageID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public Integer getStorageID() {
        return storageID;
    }

    //Setter's


    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setOriginalExtension(String originalExtension) {
        this.originalExtension = originalExtension;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public void setOutlookAttachmentID(Long outlookAttachmentID) {
        this.outlookAttachmentID = outlookAttachmentID;
    }

    public void setOutlookMessageID(Long outlookMessageID) {
        this.outlookMessageID = outlookMessageID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setStorageID(Integer storageID) {
        this.storageID = storageID;
    }
}
