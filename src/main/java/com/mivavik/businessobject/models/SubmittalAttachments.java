/*
 * Describes one attachment file on a submittal, mapped to and from JSON by Gson and tagged with
 * DataField field by field. The transient attachmentID is tagged as the client primary key and
 * submittalAttachmentID as the server id, so each record carries two identities that are set
 * separately. Gson skips the transient fields, so attachmentID, isSynced and inProcess never
 * appear in JSON and are null on parsed objects. All fields are boxed or String values with plain
 * accessors, so any of them may be null and none is checked.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmittalAttachments {

    /**
     * Client primary key. Because it is transient, Gson neither writes nor fills it, so it keeps
     * whatever setAttachmentID last stored.
     */
    @DataField(isPrimaryKey = true,uniqueIdType = DataField.ID_TYPE_CLIENT)
    private transient Long attachmentID;
    /**
     * Server id under the key SubmittalAttachmentID. SubmittalAttachmentMerges has a field under
     * the same key.
     */
    @DataField(uniqueIdType = DataField.ID_TYPE_SERVER)
    @Expose
    @SerializedName("SubmittalAttachmentID")
    private Long submittalAttachmentID;
    @DataField
    @Expose
    @SerializedName("SubmittalID")
    private Long submittalID;
    @DataField
    @Expose
    @SerializedName("LastAttachmentRevisionID")
    private Long lastAttachmentRevisionID;
    @DataField
    @Expose
    @SerializedName("ObjectID")
    private Long objectID;
    /**
     * objectID and objectType are plain Longs. This class defines no constants for the type values
     * and performs no check on them.
     */
    @DataField
    @Expose
    @SerializedName("ObjectType")
    private Long objectType;
    @DataField
    @Expose
    @SerializedName("SetNo")
    private Long setNo;
    @DataField
    @Expose
    @SerializedName("AttachmentType")
    private Long attachmentType;
    @DataField
    @Expose
    @SerializedName("OriginalFileName")
    private String originalFileName;
    @DataField
    @Expose
    @SerializedName("OriginalExtension")
    private String originalExtension;
    @DataField
    @Expose
    @SerializedName("DocumentRevisionID")
    private Long documentRevisionID;
    @DataField
    @Expose
    @SerializedName("FileSize")
    private Double fileSize;
    /**
     * Unlike its neighbours, storageID has Expose but no DataField tag, so it travels in JSON
     * without any DataField marking. SubmittalAttachmentMerges does tag its storageID with
     * DataField.
     */
    @Expose
    @SerializedName("StorageID")
    private Long storageID;
    /**
     * This JSON key is lower camel case, bucketDownloadUrl, unlike the capitalized keys elsewhere.
     * Gson matches keys exactly, so a key sent as BucketDownloadUrl would leave this field null.
     */
    @DataField
    @Expose
    @SerializedName("bucketDownloadUrl")
    private String bucketDownloadUrl;
    /**
     * Kept apart from bucketDownloadUrl. The class never derives one URL from the other.
     */
    @DataField
    @Expose
    @SerializedName("DownloadUrl")
    private String downloadUrl;
    @DataField
    @Expose
    @SerializedName("CreateBy")
    private Long createBy;
    @DataField
    @Expose
    @SerializedName("CreateDate")
    private String createDate;
    /**
     * The modify fields exist here but not on SubmittalAttachmentMerges. The date is a raw string,
     * like createDate.
     */
    @DataField
    @Expose
    @SerializedName("ModifyBy")
    private Long modifyBy;
    @DataField
    @Expose
    @SerializedName("ModifyDate")
    private String modifyDate;
    /**
     * Stored as sent. Nothing here sorts by it or keeps it unique across attachments.
     */
    @DataField
    @Expose
    @SerializedName("OrdinalNumber")
    private Long ordinalNumber;
    @DataField
    @Expose
    @SerializedName("DocumentName")
    private String documentName;
    /**
     * Transient flags tagged isDefaultValueRequired. Java gives them no default, so they read null
     * until their setters run.
     */
    @DataField(isDefaultValueRequired = true)
    private transient Long isSynced;
    @DataField(isDefaultValueRequired = true)
    private transient Long inProcess;
    @DataField
    @Expose
    @SerializedName("PINProjectID")
    private Long pINProjectID;
    /**
     * Gson maps this field to the JSON key UserID, not pWUserID.
     */
    @DataField
    @Expose
    @SerializedName("UserID")
    private Long pWUserID;

    /**
     * @return The attachmentID
     */
    public Long getAttachmentID() {
        // Returns null on any object built by Gson until setAttachmentID runs, because the field
        // is transient.
        return attachmentID;
    }

    /**
     * @return The submittalAttachmentID
     */
    public Long getSubmittalAttachmentID() {
        return submittalAttachmentID;
    }

    /**
     * @return The submittalID
     */
    public Long getSubmittalID() {
        return submittalID;
    }

    /**
     * @return The lastAttachmentRevisionID
     */
    public Long getLastAttachmentRevisionID() {
        return lastAttachmentRevisionID;
    }

    /**
     * @return The objectID
     */
    public Long getObjectID() {
        return objectID;
    }

    /**
     * @return The objectType
     */
    public Long getObjectType() {
        return objectType;
    }

    /**
     * @return The setNo
     */
    public Long getSetNo() {
        return setNo;
    }

    /**
     * @return The attachmentType
     */
    public Long getAttachmentType() {
        return attachmentType;
    }

    /**
     * @return The originalFileName
     */
    public String getOriginalFileName() {
        return originalFileName;
    }

    /**
     * @return The originalExtension
     */
    public String getOriginalExtension() {
        return originalExtension;
    }

    /**
     * @return The documentRevisionID
     */
    public Long getDocumentRevisionID() {
        return documentRevisionID;
    }

    /**
     * @return The fileSize
     */
    public Double getFileSize() {
        return fileSize;
    }

    /**
     * @return The storageID
     */
    public Long getStorageID() {
        return storageID;
    }

    /**
     * @return The bucketDownloadUrl
     */
    public String getBucketDownloadUrl() {
        // Returns only what came under the lowercase key. getDownloadUrl returns a separate value.
        return bucketDownloadUrl;
    }

    /**
     * @return The downloadUrl
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * @return The createBy
     */
    public Long getCreateBy() {
        return createBy;
    }

    /**
     * @return The createDate
     */
    public String getCreateDate() {
        return createDate;
    }

    /**
     * @return The modifyBy
     */
    public Long getModifyBy() {
        return modifyBy;
    }

    /**
     * @return The modifyDate
     */
    public String getModifyDate() {
        return modifyDate;
    }

    /**
     * @return The ordinalNumber
     */
    public Long getOrdinalNumber() {
        return ordinalNumber;
    }

    /**
     * @return The documentName
     */
    public String getDocumentName() {
        return documentName;
    }

    /**
     * @return The isSynced
     */
    public Long getIsSynced() {
        return isSynced;
    }

    /**
     * @return The pINProjectID
     */
    public Long getPINProjectID() {
        return pINProjectID;
    }

    /**
     * @return The pWUserID
     */
    public Long getPWUserID() {
        return pWUserID;
    }

    /**
     * @param attachmentID The attachmentID
     */
    public void setAttachmentID(Long attachmentID) {
        // Changing the client key leaves submittalAttachmentID as it is, because the two ids are
        // independent.
        this.attachmentID = attachmentID;
    }

    /**
     * @param submittalAttachmentID The submittalAttachmentID
     */
    public void setSubmittalAttachmentID(Long submittalAttachmentID) {
        this.submittalAttachmentID = submittalAttachmentID;
    }

    /**
     * @param submittalID The submittalID
     */
    public void setSubmittalID(Long submittalID) {
        this.submittalID = submittalID;
    }

    /**
     * @param lastAttachmentRevisionID The lastAttachmentRevisionID
     */
    public void setLastAttachmentRevisionID(Long lastAttachmentRevisionID) {
        this.lastAttachmentRevisionID = lastAttachmentRevisionID;
    }

    /**
     * @param objectID The objectID
     */
    public void setObjectID(Long objectID) {
        this.objectID = objectID;
    }

    /**
     * @param objectType The objectType
     */
    public void setObjectType(Long objectType) {
        this.objectType = objectType;
    }

    /**
     * @param setNo The setNo
     */
    public void setSetNo(Long setNo) {
        this.setNo = setNo;
    }

    /**
     * @param attachmentType The attachmentType
     */
    public void setAttachmentType(Long attachmentType) {
        this.attachmentType = attachmentType;
    }

    /**
     * @param originalFileName The originalFileName
     */
    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    /**
     * @param originalExtension The originalExtension
     */
    public void setOriginalExtension(String originalExtension) {
        this.originalExtension = originalExtension;
    }

    /**
     * @param documentRevisionID The documentRevisionID
     */
    public void setDocumentRevisionID(Long documentRevisionID) {
        this.documentRevisionID = documentRevisionID;
    }

    /**
     * @param fileSize The fileSize
     */
    public void setFileSize(Double fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * @param storageID The storageID
     */
    public void setStorageID(Long storageID) {
        // storageID has no DataField tag, so this setter affects the JSON value only through
        // Expose.
        this.storageID = storageID;
    }

    /**
     * @param bucketDownloadUrl The bucketDownloadUrl
     */
    public void setBucketDownloadUrl(String bucketDownloadUrl) {
        this.bucketDownloadUrl = bucketDownloadUrl;
    }

    /**
     * @param downloadUrl The downloadUrl
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * @param createBy The createBy
     */
    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    /**
     * @param createDate The createDate
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * @param modifyBy The modifyBy
     */
    public void setModifyBy(Long modifyBy) {
        this.modifyBy = modifyBy;
    }

    /**
     * @param modifyDate The modifyDate
     */
    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    /**
     * @param ordinalNumber The ordinalNumber
     */
    public void setOrdinalNumber(Long ordinalNumber) {
        this.ordinalNumber = ordinalNumber;
    }

    /**
     * @param documentName The documentName
     */
    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    /**
     * @param isSynced The isSynced
     */
    public void setIsSynced(Long isSynced) {
        // Accepts any Long, including null. No particular flag values are enforced here.
        this.isSynced = isSynced;
    }

    /**
     * @param pINProjectID The pINProjectID
     */
    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    /**
     * @param pWUserID The pWUserID
     */
    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    /**
     * Same as isSynced: transient, tagged isDefaultValueRequired, and null until setInProcess
     * runs.
     */
    public Long getInProcess() {
        return inProcess;
    }

    public void setInProcess(Long inProcess) {
        this.inProcess = inProcess;
    }
}
