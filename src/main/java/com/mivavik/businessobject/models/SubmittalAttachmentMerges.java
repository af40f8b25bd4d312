/*
 * Holds one merged-attachment record for a submittal, mapped to and from JSON by Gson and also
 * tagged field by field with DataField. Exposed fields carry the server's capitalized key names.
 * Gson skips the transient fields under its default settings: a client-side key, two flags and a
 * download type. Two identifiers coexist: attachmentMergeID is tagged with the server id type and
 * attachMergeID as the client primary key, and they are set independently. Every field is a boxed
 * type or a String, so null stands for an absent value, and the accessors neither check nor
 * convert anything.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmittalAttachmentMerges {

    /**
     * Server-side id under the JSON key AttachmentMergeID. DataField tags it with the server id
     * type, unlike attachMergeID below.
     */
    @DataField(uniqueIdType = DataField.ID_TYPE_SERVER)
    @Expose
    @SerializedName("AttachmentMergeID")
    private Long attachmentMergeID;
    /**
     * Client-side primary key. Because it is transient, Gson neither writes nor reads it, so it
     * stays null on any object parsed from JSON until setAttachMergeID is called.
     */
    @DataField(isPrimaryKey = true,uniqueIdType = DataField.ID_TYPE_CLIENT)
    private transient Long attachMergeID;
    @DataField
    @Expose
    @SerializedName("SubmittalID")
    private Long submittalID;
    @DataField
    @Expose
    @SerializedName("SetNo")
    private Long setNo;
    @DataField
    @Expose
    @SerializedName("StorageID")
    private Long storageID;
    @DataField
    @Expose
    @SerializedName("OriginalFileName")
    private String originalFileName;
    @DataField
    @Expose
    @SerializedName("OriginalExtension")
    private String originalExtension;
    /**
     * Held as a Double rather than a Long, so a fractional size such as 12.5 parses exactly as
     * sent.
     */
    @DataField
    @Expose
    @SerializedName("FileSize")
    private Double fileSize;
    @DataField
    @Expose
    @SerializedName("PdfDimension")
    private String pdfDimension;
    @DataField
    @Expose
    @SerializedName("TotalPages")
    private Long totalPages;
    @DataField
    @Expose
    @SerializedName("CreateBy")
    private Long createBy;
    /**
     * CreateDate is kept as the raw string from JSON. No date parsing happens here, so callers
     * must parse the string before comparing or sorting by it.
     */
    @DataField
    @Expose
    @SerializedName("CreateDate")
    private String createDate;
    @DataField
    @Expose
    @SerializedName("VCStatus")
    private Long vCStatus;
    /**
     * An Integer rather than a Boolean, so the flag travels as a number such as 0 or 1.
     */
    @DataField
    @Expose
    @SerializedName("IsSystemGenerated")
    private Integer isSystemGenerated;
    @DataField
    @Expose
    @SerializedName("DownloadUrl")
    private String downloadUrl;
    @DataField
    @Expose
    @SerializedName("SubmittalAttachmentID")
    private Long submittalAttachmentID;
    /**
     * Both flags are transient, so they never travel in JSON. DataField marks them with
     * isDefaultValueRequired, but in Java they start null until set.
     */
    @DataField(isDefaultValueRequired = true)
    private transient Long isSynced;
    @DataField(isDefaultValueRequired = true)
    private transient Long inProcess;
    /**
     * Carries no DataField tag and, being transient, is skipped by Gson. Its value comes only from
     * setAttachmentDownloadType.
     */
    private transient Integer attachmentDownloadType;
    @DataField
    @Expose
    @SerializedName("PINProjectID")
    private Long pINProjectID;
    /**
     * The Java name differs from the JSON key: Gson reads and writes this field under UserID.
     */
    @DataField
    @Expose
    @SerializedName("UserID")
    private Long pWUserID;



    /**
     *
     * @return
     * The attachmentMergeID
     */
    public Long getAttachmentMergeID() {
        return attachmentMergeID;
    }

    /**
     *
     * @return
     * The attachMergeID
     */
    public Long getAttachMergeID() {
        return attachMergeID;
    }

    /**
     *
     * @return
     * The submittalID
     */
    public Long getSubmittalID() {
        return submittalID;
    }

    /**
     *
     * @return
     * The setNo
     */
    public Long getSetNo() {
        return setNo;
    }

    /**
     *
     * @return
     * The storageID
     */
    public Long getStorageID() {
        return storageID;
    }

    /**
     *
     * @return
     * The originalFileName
     */
    public String getOriginalFileName() {
        return originalFileName;
    }

    /**
     *
     * @return
     * The originalExtension
     */
    public String getOriginalExtension() {
        return originalExtension;
    }

    /**
     *
     * @return
     * The fileSize
     */
    public Double getFileSize() {
        return fileSize;
    }

    /**
     *
     * @return
     * The pdfDimension
     */
    public String getPdfDimension() {
        return pdfDimension;
    }

    /**
     *
     * @return
     * The totalPages
     */
    public Long getTotalPages() {
        return totalPages;
    }

    /**
     *
     * @return
     * The createBy
     */
    public Long getCreateBy() {
        return createBy;
    }

    /**
     *
     * @return
     * The createDate
     */
    public String getCreateDate() {
        return createDate;
    }

    /**
     *
     * @return
     * The vCStatus
     */
    public Long getVCStatus() {
        return vCStatus;
    }

    /**
     *
     * @return
     * The isSystemGenerated
     */
    public Integer getIsSystemGenerated() {
        return isSystemGenerated;
    }

    /**
     *
     * @return
     * The downloadUrl
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     *
     * @return
     * The submittalAttachmentID
     */
    public Long getSubmittalAttachmentID() {
        return submittalAttachmentID;
    }

    /**
     *
     * @return
     * The isSynced
     */
    public Long getIsSynced() {
        // The getter applies no default. A new or parsed object returns null here until
        // setIsSynced is called.
        return isSynced;
    }

    /**
     *
     * @return
     * The pINProjectID
     */
    public Long getPINProjectID() {
        return pINProjectID;
    }

    /**
     *
     * @return
     * The pWUserID
     */
    public Long getPWUserID() {
        // Returns the value Gson maps from the UserID key.
        return pWUserID;
    }

    /**
     *
     * @param attachmentMergeID
     * The attachmentMergeID
     */
    public void setAttachmentMergeID(Long attachmentMergeID) {
        this.attachmentMergeID = attachmentMergeID;
    }

    /**
     *
     * @param attachMergeID
     * The attachMergeID
     */
    public void setAttachMergeID(Long attachMergeID) {
        // Sets the client key only. The server's attachmentMergeID is untouched, so the two ids
        // can differ or one can stay null.
        this.attachMergeID = attachMergeID;
    }

    /**
     *
     * @param submittalID
     * The submittalID
     */
    public void setSubmittalID(Long submittalID) {
        this.submittalID = submittalID;
    }

    /**
     *
     * @param setNo
     * The setNo
     */
    public void setSetNo(Long setNo) {
        this.setNo = setNo;
    }

    /**
     *
     * @param storageID
     * The storageID
     */
    public void setStorageID(Long storageID) {
        this.storageID = storageID;
    }

    /**
     *
     * @param originalFileName
     * The originalFileName
     */
    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    /**
     *
     * @param originalExtension
     * The originalExtension
     */
    public void setOriginalExtension(String originalExtension) {
        this.originalExtension = originalExtension;
    }

    /**
     *
     * @param fileSize
     * The fileSize
     */
    public void setFileSize(Double fileSize) {
        this.fileSize = fileSize;
    }

    /**
     *
     * @param pdfDimension
     * The pdfDimension
     */
    public void setPdfDimension(String pdfDimension) {
        this.pdfDimension = pdfDimension;
    }

    /**
     *
     * @param totalPages
     * The totalPages
     */
    public void setTotalPages(Long totalPages) {
        this.totalPages = totalPages;
    }

    /**
     *
     * @param createBy
     * The createBy
     */
    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    /**
     *
     * @param createDate
     * The createDate
     */
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     *
     * @param vCStatus
     * The vCStatus
     */
    public void setVCStatus(Long vCStatus) {
        this.vCStatus = vCStatus;
    }

    /**
     *
     * @param isSystemGenerated
     * The isSystemGenerated
     */
    public void setIsSystemGenerated(Integer isSystemGenerated) {
        this.isSystemGenerated = isSystemGenerated;
    }

    /**
     *
     * @param downloadUrl
     * The downloadUrl
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     *
     * @param submittalAttachmentID
     * The submittalAttachmentID
     */
    public void setSubmittalAttachmentID(Long submittalAttachmentID) {
        // Stores the value sent under SubmittalAttachmentID. SubmittalAttachments uses this same
        // key for its server-tagged id, but nothing here ties the two records together.
        this.submittalAttachmentID = submittalAttachmentID;
    }

    /**
     *
     * @param isSynced
     * The isSynced
     */
    public void setIsSynced(Long isSynced) {
        this.isSynced = isSynced;
    }

    /**
     *
     * @param pINProjectID
     * The pINProjectID
     */
    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    /**
     *
     * @param pWUserID
     * The pWUserID
     */
    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    /**
     * Like isSynced, this field is transient and has no built-in default, so it returns null until
     * setInProcess runs.
     */
    public Long getInProcess() {
        return inProcess;
    }

    public void setInProcess(Long inProcess) {
        this.inProcess = inProcess;
    }

    /**
     * Transient and untagged, so under Gson's default settings this value is lost when the object
     * is written to JSON and parsed back.
     */
    public Integer getAttachmentDownloadType() {
        return attachmentDownloadType;
    }

    public void setAttachmentDownloadType(Integer attachmentDownloadType) {
        this.attachmentDownloadType = attachmentDownloadType;
    }

}
