package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import r6.RemoteField;
import r6.RemoteName;

public class SubmittalAttachments {

    /**
     * Local primary key (uniqueIdType 2). It is transient and not remote, so it is set locally and
     * is separate from submittalAttachmentID.
     */
    @DataField(isPrimaryKey = true,uniqueIdType = 2)
    private transient Long attachmentID;
    /**
     * Remote attachment id (uniqueIdType 1). SubmittalAttachmentMerges refers to this value
     * through its own submittalAttachmentID.
     */
    @DataField(uniqueIdType = 1)
    @RemoteField
    @RemoteName("SubmittalAttachmentID")
    private Long submittalAttachmentID;
    @DataField
    @RemoteField
    @RemoteName("SubmittalID")
    private Long submittalID;
    @DataField
    @RemoteField
    @RemoteName("LastAttachmentRevisionID")
    private Long lastAttachmentRevisionID;
    @DataField
    @RemoteField
    @RemoteName("ObjectID")
    private Long objectID;
    @DataField
    @RemoteField
    @RemoteName("ObjectType")
    private Long objectType;
    @DataField
    @RemoteField
    @RemoteName("SetNo")
    private Long setNo;
    @DataField
    @RemoteField
    @RemoteName("AttachmentType")
    private Long attachmentType;
    @DataField
    @RemoteField
    @RemoteName("OriginalFileName")
    private String originalFileName;
    @DataField
    @RemoteField
    @RemoteName("OriginalExtension")
    private String originalExtension;
    @DataField
    @RemoteField
    @RemoteName("DocumentRevisionID")
    private Long documentRevisionID;
    @DataField
    @RemoteField
    @RemoteName("FileSize")
    private Double fileSize;
    @RemoteField
    @RemoteName("StorageID")
    private Long storageID;
    /**
     * The remote key is written in lower camel case ("bucketDownloadUrl"), unlike the other keys.
     * It must match exactly for the mapping to work.
     */
    @DataField
    @RemoteField
    @RemoteName("bucketDownloadUrl")
    private String bucketDownloadUrl;
    @DataField
    @RemoteField
    @RemoteName("DownloadUrl")
    private String downloadUrl;
    @DataField
    @RemoteField
    @RemoteName("CreateBy")
    private Long createBy;
    @DataField
    @RemoteField
    @RemoteName("CreateDate")
    private String createDate;
    @DataField
    @RemoteField
    @RemoteName("ModifyBy")
    private Long modifyBy;
    @DataField
    @RemoteField
    @RemoteName("ModifyDate")
    private String modifyDate;
    @DataField
    @RemoteField
    @RemoteName("OrdinalNumber")
    private Long ordinalNumber;
    @DataField
    @RemoteField
    @RemoteName("DocumentName")
    private String documentName;
    /**
     * Local sync flag, defaulted when null. It is not sent to or read from the remote.
     */
    @DataField(isDefaultValueRequired = true)
    private transient Long isSynced;
    /**
     * Local in-process flag, defaulted when null and local only.
     */
    @DataField(isDefaultValueRequired = true)
    private transient Long inProcess;
    @DataField
    @RemoteField
    @RemoteName("PINProjectID")
    private Long pINProjectID;
    /**
     * Maps the remote key "UserID".
     */
    @DataField
    @RemoteField
    @RemoteName("UserID")
    private Long pWUserID;

    /**
     * @return The attachmentID
     */
    public Long getAttachmentID() {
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

    public Long getInProcess() {
        return inProcess;
    }

    public void setInProcess(Long inProcess) {
        this.inProcess = inProcess;
    }
}
