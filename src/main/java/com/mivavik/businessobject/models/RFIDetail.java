/*
 * Carries one RFI detail entry to and from JSON through Gson, with nested attachment and recipient
 * lists. It has no DataField marks and no transient fields, so every field is exposed to JSON. The
 * accessors only read and assign. Lists are stored and returned as given, and either may be null
 * when the JSON omits it.
 */
package com.mivavik.businessobject.models;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFIDetail {
    @Expose
    @SerializedName("Comment")
    private String comment;
    @Expose
    @SerializedName("CreateBy")
    private Long createBy;
    @Expose
    @SerializedName("CreateDate")
    private String createDate;
    /**
     * Integer flags here, while RFIAttachment keeps its IsDraft as a transient Long; convert
     * explicitly when copying between the two.
     */
    @Expose
    @SerializedName("IsDraft")
    private Integer isDraft;
    @Expose
    @SerializedName("IsForwarded")
    private Integer isForwarded;
    @Expose
    @SerializedName("PINProjectID")
    private Long pINProjectID;
    @Expose
    @SerializedName("PWAccountID")
    private Long pWAccountID;
    /**
     * Points at another detail entry by ID; null when the JSON has no ParentRFIDetailID, which the
     * boxed Long allows.
     */
    @Expose
    @SerializedName("ParentRFIDetailID")
    private Long parentRFIDetailID;

    @Expose
    @SerializedName("RFIDetailID")
    private Long rFIDetailID;
    @Expose
    @SerializedName("RFIID")
    private Long rFIID;
    @Expose
    @SerializedName("RFINumber")
    private String rFINumber;
    /**
     * Held as an ID rather than as a reference to one of the rFIRecipients objects, so nothing
     * here ties the sender to that list.
     */
    @Expose
    @SerializedName("SentByRFIRecipientID")
    private Long sentByRFIRecipientID;

    /**
     * Parsed from the same JSON object as this detail; each RFIAttachment keeps its own
     * rFIDetailID, and nothing here sets it to match this detail's ID.
     */
    @Expose
    @SerializedName("RFIAttachments")
    private List<RFIAttachment> rFIAttachments;

    @Expose
    @SerializedName("RFIRecipients")
    private List<RFIRecipient> rFIRecipients;

    public String getComment() {
        return comment;
    }

    public Long getCreateBy() {
        return createBy;
    }

    /**
     * Kept as the raw string from JSON; no date parsing or formatting happens in this class.
     */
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

    /**
     * Returns the stored list itself, or null, so a caller that edits it changes this detail.
     */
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
