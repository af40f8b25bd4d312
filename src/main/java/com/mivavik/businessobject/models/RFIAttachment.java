/*
 * Holds one RFI attachment record in two forms at once. The exposed fields with SerializedName
 * keys are read from and written to JSON by Gson. The transient fields under the sqlite marker are
 * skipped by Gson's default rules, and their DataField marks are all they carry. Every field is
 * boxed, so a key missing from JSON, or a value never set, reads back as null rather than zero.
 * The getters and setters only read and assign fields, with no checks, copies or derived values.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFIAttachment {
    /**
     * Size of the album image version, kept apart from fileSize; nothing here keeps the two in
     * step, and either may be null.
     */
    @Expose
    @SerializedName("AlbumImageFileSize")
    @DataField
    private Long albumImageFileSize;
    @Expose
    @SerializedName("AlbumImageOriginalExtension")
    @DataField
    private String albumImageOriginalExtension;
    @Expose
    @SerializedName("AlbumImageOriginalFileName")
    @DataField
    private String albumImageOriginalFileName;
    /**
     * Attachment and object types are bare Long codes; nothing here limits them to known values.
     */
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
    /**
     * downloadUrl comes from JSON while filePath is transient, so a freshly parsed attachment has
     * a URL but no local path until one is set.
     */
    @Expose
    @SerializedName("DownloadUrl")
    @DataField
    private String downloadUrl;
    /**
     * IsDeleted is the only field in this class marked skipUpdate, and it is an Integer rather
     * than a Long; check how DataField is read before expecting an update to change it.
     */
    @Expose
    @SerializedName("IsDeleted")
    @DataField(skipUpdate = true)
    private Integer isDeleted;
    @Expose
    @SerializedName("FileSize")
    @DataField
    private Long fileSize;
    /**
     * Integer while the ID fields are Long; Gson parses each value by the declared field type, so
     * changing the type changes which JSON values it accepts.
     */
    @Expose
    @SerializedName("IsResponseAttachment")
    @DataField
    private Integer isResponseAttachment;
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
    @SerializedName("PWAccountID")
    @DataField
    private Long pWAccountID;

    /**
     * The only field marked isPrimaryKey, with the client ID type; rFIAttachmentID has the server
     * ID type, so a record can hold both IDs, and either may be null on its own.
     */
    @Expose
    @SerializedName("RFIAttachmentClientID")
    @DataField(isPrimaryKey = true, uniqueIdType = DataField.ID_TYPE_CLIENT)
    private Long rFIAttachmentClientID;
    @Expose
    @SerializedName("RFIAttachmentID")
    @DataField(uniqueIdType = DataField.ID_TYPE_SERVER)
    private Long rFIAttachmentID;

    /**
     * Links to the RFI, detail and response this attachment belongs to; nothing here checks that
     * they refer to the same RFI.
     */
    @Expose
    @SerializedName("RFIDetailID")
    @DataField
    private Long rFIDetailID;
    @Expose
    @SerializedName("RFIID")
    @DataField
    private Long rFIID;
    @Expose
    @SerializedName("RFIResponseID")
    @DataField
    private Long rFIResponseID;
    @Expose
    @SerializedName("RevisionNumber")
    @DataField
    private Long revisionNumber;
    @Expose
    @SerializedName("StorageID")
    @DataField
    private Long storageID;

    //sqlite
    @DataField(isDefaultValueRequired = true)
    private transient Long IsDraft;
    /**
     * IsDraft, inProcess and isSynced are the only three fields marked isDefaultValueRequired.
     * Being transient, Gson's default rules never fill them from JSON, so a freshly parsed
     * attachment has all three null until they are set.
     */
    @DataField(isDefaultValueRequired = true)
    private transient Long inProcess;
    /**
     * Transient like the fields around it, so Gson neither reads nor writes the local path and
     * file type.
     */
    @DataField
    private transient String filePath;
    @DataField
    private transient Integer fileType;
    @DataField
    private transient Integer isCommentAttachment;
    @DataField(isDefaultValueRequired = true)
    private transient Long isSynced;
    @DataField
    private transient Long pWUserID;
    /**
     * Client-side links set only through setters; rFIHistoryClientID matches the primary key name
     * in RFIHistory, so an attachment can point at a history entry as well as at an RFI.
     */
    @DataField
    private transient Long rFIClientID;
    @DataField
    private transient Long rFIHistoryClientID;
    @DataField
    private transient Integer uploadOrDownload;

    /**
     * Each getter returns the boxed field as stored, so it may be null; unboxing the result into a
     * long or int without a check throws NullPointerException.
     */
    public Long getAlbumImageFileSize() {
        return albumImageFileSize;
    }

    public String getAlbumImageOriginalExtension() {
        return albumImageOriginalExtension;
    }

    public String getAlbumImageOriginalFileName() {
        return albumImageOriginalFileName;
    }

    public Long getAttachmentType() {
        return attachmentType;
    }

    public String getDocumentName() {
        return documentName;
    }

    public Long getDocumentRevisionID() {
        return documentRevisionID;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public Integer getFileType() {
        return fileType;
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

    /**
     * Reads the field spelled IsDraft with a capital I; reflection or any lookup by field name
     * sees that spelling, not isDraft.
     */
    public Long getIsDraft() {
        return IsDraft;
    }

    public Integer getIsResponseAttachment() {
        return isResponseAttachment;
    }

    public Long getIsSynced() {
        return isSynced;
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

    public Long getPWAccountID() {
        return pWAccountID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public Long getRFIAttachmentClientID() {
        return rFIAttachmentClientID;
    }

    public Long getRFIAttachmentID() {
        return rFIAttachmentID;
    }

    public Long getRFIClientID() {
        return rFIClientID;
    }

    public Long getRFIDetailID() {
        return rFIDetailID;
    }

    public Long getRFIHistoryClientID() {
        return rFIHistoryClientID;
    }

    public Long getRFIID() {
        return rFIID;
    }

    public Long getRFIResponseID() {
        return rFIResponseID;
    }

    public Long getRevisionNumber() {
        return revisionNumber;
    }

    public Long getStorageID() {
        return storageID;
    }

    public Integer getUploadOrDownload() {
        return uploadOrDownload;
    }

    /**
     * Setters assign with no checks; passing null is allowed and clears the value.
     */
    public void setAlbumImageFileSize(Long albumImageFileSize) {
        this.albumImageFileSize = albumImageFileSize;
    }

    public void setAlbumImageOriginalExtension(String albumImageOriginalExtension) {
        this.albumImageOriginalExtension = albumImageOriginalExtension;
    }

    public void setAlbumImageOriginalFileName(String albumImageOriginalFileName) {
        this.albumImageOriginalFileName = albumImageOriginalFileName;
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

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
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
     * Assigns without this. because the parameter isDraft differs from the field IsDraft only in
     * case, so the two names do not clash.
     */
    public void setIsDraft(Long isDraft) {
        IsDraft = isDraft;
    }

    public void setIsResponseAttachment(Integer isResponseAttachment) {
        this.isResponseAttachment = isResponseAttachment;
    }

    public void setIsSynced(Long isSynced) {
        this.isSynced = isSynced;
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

    public void setPWAccountID(Long pWAccountID) {
        this.pWAccountID = pWAccountID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setRFIAttachmentClientID(Long rFIAttachmentClientID) {
        this.rFIAttachmentClientID = rFIAttachmentClientID;
    }

    public void setRFIAttachmentID(Long rFIAttachmentID) {
        this.rFIAttachmentID = rFIAttachmentID;
    }

    public void setRFIClientID(Long rFIClientID) {
        this.rFIClientID = rFIClientID;
    }

    public void setRFIDetailID(Long rFIDetailID) {
        this.rFIDetailID = rFIDetailID;
    }

    public void setRFIHistoryClientID(Long rFIHistoryClientID) {
        this.rFIHistoryClientID = rFIHistoryClientID;
    }

    public void setRFIID(Long rFIID) {
        this.rFIID = rFIID;
    }

    public void setRFIResponseID(Long rFIResponseID) {
        this.rFIResponseID = rFIResponseID;
    }

    public void setRevisionNumber(Long revisionNumber) {
        this.revisionNumber = revisionNumber;
    }

    public void setStorageID(Long storageID) {
        this.storageID = storageID;
    }

    public void setUploadOrDownload(Integer uploadOrDownload) {
        this.uploadOrDownload = uploadOrDownload;
    }
}
