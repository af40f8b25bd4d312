/*
 * Holds one punch attachment record, shaped both for the server JSON and for local rows. Exposed
 * fields map to the server's names. Transient fields, which Gson skips, hold the client key, the
 * local file path, the owning punch's client keys and the sync and draft flags. Two keys coexist:
 * punchAttachmentClientID is the primary key with the client ID type, and punchAttachmentID is the
 * server's ID, which is also sent in the JSON.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has no constructor logic or validation: every field starts null and changes only through the
 * setters or through Gson.
 */
public class PunchAttachment {
    @Expose
    @SerializedName("AttachmentType")
    @DataField
    private Long attachmentType;

    @Expose
    @SerializedName("DocumentName")
    @DataField
    private String documentName;

    @Expose
    @SerializedName("DocumentRevisionID")
    @DataField
    private Long documentRevisionID;

    @Expose
    @SerializedName("DownloadUrl")
    @DataField
    private String downloadUrl;

    /**
     * The size arrives and is kept as text, not as a number, and nothing here parses it.
     */
    @Expose
    @SerializedName("FileSize")
    @DataField
    private String fileSize;

    @Expose
    @SerializedName("IsCommentAttachment")
    @DataField
    private Integer isCommentAttachment;

    /**
     * The only field in this class whose DataField sets skipUpdate; every other stored field uses
     * the default.
     */
    @Expose
    @SerializedName("IsDeleted")
    @DataField(skipUpdate = true)
    private Integer isDeleted;

    @Expose
    @SerializedName("ItemAction")
    @DataField
    private Long itemAction;

    @Expose
    @SerializedName("ObjectID")
    @DataField
    private Long objectID;

    @Expose
    @SerializedName("ObjectType")
    @DataField
    private Long objectType;

    @Expose
    @SerializedName("OriginalExtension")
    @DataField
    private String originalExtension;

    @Expose
    @SerializedName("OriginalFileName")
    @DataField
    private String originalFileName;

    @Expose
    @SerializedName("PINProjectID")
    @DataField
    private Long pINProjectID;

    @Expose
    @SerializedName("PunchCommentID")
    @DataField
    private Long punchCommentID;

    @Expose
    @SerializedName("PunchID")
    @DataField
    private Long punchID;

    @Expose
    @SerializedName("StorageID")
    @DataField
    private Long storageID;

    /**
     * Local-only links and state: transient keeps them out of the JSON.
     */
    @DataField
    private transient Long pWUserID;

    @DataField
    private transient Long punchClientTrackID;

    /**
     * These three flags and filePath ask DataField for a default value. The flags are Long here,
     * while PunchAnnot's are Integer, so values passed between the two classes need converting.
     */
    @DataField(isDefaultValueRequired = true)
    private transient Long inProcess;

    @DataField(isDefaultValueRequired = true)
    private transient Long isSynced;

    /**
     * The field name starts with a capital letter, unlike its accessors; because it is transient,
     * the name has no effect on the JSON.
     */
    @DataField(isDefaultValueRequired = true)
    private transient Long IsDraft;

    /**
     * Client-side primary key. The server's ID sits separately in punchAttachmentID, and neither
     * is derived from the other.
     */
    @DataField(isPrimaryKey = true, uniqueIdType = DataField.ID_TYPE_CLIENT)
    private transient Long punchAttachmentClientID;

    @DataField(isDefaultValueRequired = true)
    private transient String filePath;

    /**
     * Server-side ID, marked for storage and also sent and received as PunchAttachmentID.
     */
    @DataField(uniqueIdType = DataField.ID_TYPE_SERVER)
    @Expose
    @SerializedName("PunchAttachmentID")
    private Long punchAttachmentID;

    /**
     * Client key of the owning punch, stored locally only; PunchMaster uses a field of the same
     * name as its primary key.
     */
    @DataField
    private transient Long punchClientID;

    @DataField
    private transient Integer uploadOrDownload;

    public Long getAttachmentType() {
        return attachmentType;
    }

    public String getDocumentName() {
        return documentName;
    }

    public Long getDocumentRevisionID() {
        return documentRevisionID;
    }

    /**
     * Declared to return Object although the field is a String, so callers must cast to use it as
     * text; toString gives the same text when the value is non-null.
     */
    public Object getDownloadUrl() {
        return downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public Long getInProcess() {
        return inProcess;
    }

    public Integer getIsCommentAttachment() {
        return isCommentAttachment;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public Long getIsDraft() {
        return IsDraft;
    }

    public Long getIsSynced() {
        return isSynced;
    }

    public Long getItemAction() {
        return itemAction;
    }

    public Long getObjectID() {
        return objectID;
    }

    public Long getObjectType() {
        return objectType;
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

    public Long getPunchAttachmentClientID() {
        return punchAttachmentClientID;
    }

    public Long getPunchAttachmentID() {
        return punchAttachmentID;
    }

    public Long getPunchClientID() {
        return punchClientID;
    }

    public Long getPunchClientTrackID() {
        return punchClientTrackID;
    }

    public Long getPunchCommentID() {
        return punchCommentID;
    }

    public Long getPunchID() {
        return punchID;
    }

    public Long getStorageID() {
        return storageID;
    }

    public Integer getUploadOrDownload() {
        return uploadOrDownload;
    }

    public void setAttachmentType(Long attachmentType) {
        this.attachmentType = attachmentType;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentRevisionID(Long documentRevisionID) {
        this.documentRevisionID = documentRevisionID;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setInProcess(Long inProcess) {
        this.inProcess = inProcess;
    }

    public void setIsCommentAttachment(Integer isCommentAttachment) {
        this.isCommentAttachment = isCommentAttachment;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Assigns without this because the field name differs in case from the parameter.
     */
    public void setIsDraft(Long isDraft) {
        IsDraft = isDraft;
    }

    public void setIsSynced(Long isSynced) {
        this.isSynced = isSynced;
    }

    public void setItemAction(Long itemAction) {
        this.itemAction = itemAction;
    }

    public void setObjectID(Long objectID) {
        this.objectID = objectID;
    }

    public void setObjectType(Long objectType) {
        this.objectType = objectType;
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

    public void setPunchAttachmentClientID(Long punchAttachmentClientID) {
        this.punchAttachmentClientID = punchAttachmentClientID;
    }

    public void setPunchAttachmentID(Long punchAttachmentID) {
        this.punchAttachmentID = punchAttachmentID;
    }

    public void setPunchClientID(Long punchClientID) {
        this.punchClientID = punchClientID;
    }

    public void setPunchClientTrackID(Long punchClientTrackID) {
        this.punchClientTrackID = punchClientTrackID;
    }

    public void setPunchCommentID(Long punchCommentID) {
        this.punchCommentID = punchCommentID;
    }

    public void setPunchID(Long punchID) {
        this.punchID = punchID;
    }

    public void setStorageID(Long storageID) {
        this.storageID = storageID;
    }

    public void setUploadOrDownload(Integer uploadOrDownload) {
        this.uploadOrDownload = uploadOrDownload;
    }
}
