package com.mivavik.businessobject.models;

import java.util.List;

import r6.Serialized;
import r6.SerializedName;

/**
 * One entry in an RFI's thread. It has no DataField annotations, so it is only a wire model and is
 * not stored as its own table here.
 */
public class RFIDetail {
    @Serialized
    @SerializedName("Comment")
    private String comment;
    @Serialized
    @SerializedName("CreateBy")
    private Long createBy;
    @Serialized
    @SerializedName("CreateDate")
    private String createDate;
    @Serialized
    @SerializedName("IsDraft")
    private Integer isDraft;
    @Serialized
    @SerializedName("IsForwarded")
    private Integer isForwarded;
    @Serialized
    @SerializedName("PINProjectID")
    private Long pINProjectID;
    @Serialized
    @SerializedName("PWAccountID")
    private Long pWAccountID;
    /**
     * Points to the detail this one answers or forwards; it is null for a top-level entry.
     */
    @Serialized
    @SerializedName("ParentRFIDetailID")
    private Long parentRFIDetailID;

    @Serialized
    @SerializedName("RFIDetailID")
    private Long rFIDetailID;
    @Serialized
    @SerializedName("RFIID")
    private Long rFIID;
    @Serialized
    @SerializedName("RFINumber")
    private String rFINumber;
    @Serialized
    @SerializedName("SentByRFIRecipientID")
    private Long sentByRFIRecipientID;

    /**
     * Nested lists stay null when the response omits them, so callers must check for null before
     * iterating.
     */
    @Serialized
    @SerializedName("RFIAttachments")
    private List<RFIAttachment> rFIAttachments;

    @Serialized
    @SerializedName("RFIRecipients")
    private List<RFIRecipient> rFIRecipients;

    public String getComment() {
        return comment;
    }

    public Long getCreateBy() {
        return createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Integer getIsDraft() {
        return isDraft;
    }

    public Integer getIsForwarded() {
        return isForwarded;
    }

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Long getPWAccountID() {
        return pWAccountID;
    }

    public Long getParentRFIDetailID() {
        return parentRFIDetailID;
    }

    public List<RFIAttachment> getRFIAttachments() {
        return rFIAttachments;
    }

    public Long getRFIDetailID() {
        return rFIDetailID;
    }

    public Long getRFIID() {
        return rFIID;
    }

    public String getRFINumber() {
        return rFINumber;
    }

    public List<RFIRecipient> getRFIRecipients() {
        return rFIRecipients;
    }

    public Long getSentByRFIRecipientID() {
        return sentByRFIRecipientID;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setIsDraft(Integer isDraft) {
        this.isDraft = isDraft;
    }

    public void setIsForwarded(Integer isForwarded) {
        this.isForwarded = isForwarded;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setPWAccountID(Long pWAccountID) {
        this.pWAccountID = pWAccountID;
    }

    public void setParentRFIDetailID(Long parentRFIDetailID) {
        this.parentRFIDetailID = parentRFIDetailID;
    }

    public void setRFIAttachments(List<RFIAttachment> rFIAttachments) {
        this.rFIAttachments = rFIAttachments;
    }

    public void setRFIDetailID(Long rFIDetailID) {
        this.rFIDetailID = rFIDetailID;
    }

    public void setRFIID(Long rFIID) {
        this.rFIID = rFIID;
    }

    public void setRFINumber(String rFINumber) {
        this.rFINumber = rFINumber;
    }

    public void setRFIRecipients(List<RFIRecipient> rFIRecipients) {
        this.rFIRecipients = rFIRecipients;
    }

    public void setSentByRFIRecipientID(Long sentByRFIRecipientID) {
        this.sentByRFIRecipientID = sentByRFIRecipientID;
    }
}
