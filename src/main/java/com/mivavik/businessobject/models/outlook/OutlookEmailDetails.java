/*
 * Holds one Outlook message in full as JSON gives it: subject, text, composer, dates, flags and
 * counters, plus the lists of its attachments and recipients. The message and its children share
 * the OutlookMessageID key, which is the primary key here and appears as a plain field in
 * OutlookAttachment and OutlookRecipient. The two lists are the only fields without @DataField,
 * and pWUserID is the only field without a JSON key.
 */
package com.mivavik.businessobject.models.outlook;

import com.mivavik.businessobject.models.annotation.DataField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OutlookEmailDetails {

    /**
     * AttachmentCount and TotalAttachmentFileSize are kept as JSON gives them; nothing here
     * derives them from outlookAttachments.
     */
    @DataField @Expose @SerializedName("AttachmentCount")
    private Integer attachmentCount;
    @DataField @Expose @SerializedName("ComposerEmail")
    private String composerEmail;
    @DataField @Expose @SerializedName("ComposerName")
    private String composerName;
    /**
     * createDate and strCreateDate come from separate JSON keys and are both held as String; no
     * parsing happens here, so any date handling is up to the caller.
     */
    @DataField @Expose @SerializedName("CreateDate")
    private String createDate;
    /**
     * IsAccessToDelete and IsDeleted are held as Integer, not boolean, so JSON numbers map
     * straight in and a missing key leaves null.
     */
    @DataField @Expose @SerializedName("IsAccessToDelete")
    private Integer isAccessToDelete;
    @DataField @Expose @SerializedName("IsDeleted")
    private Integer isDeleted;
    @DataField @Expose @SerializedName("MessageSubject")
    private String messageSubject;
    @DataField @Expose @SerializedName("MessageText")
    private String messageText;
    @DataField @Expose @SerializedName("MessageType")
    private Integer messageType;
    /**
     * Starts null rather than empty, and stays null when the JSON lacks the key, so callers must
     * check before iterating.
     */
    @Expose @SerializedName("OutlookAttachments")
    private List<OutlookAttachment> outlookAttachments = null;
    /**
     * Sole primary key in this class, whereas OutlookMaster flags this key together with pWUserID.
     */
    @DataField(isPrimaryKey = true) @Expose @SerializedName("OutlookMessageID")
    private Long outlookMessageID;
    /**
     * Starts null like outlookAttachments; each element is an OutlookRecipient mapped by its own
     * annotations.
     */
    @Expose @SerializedName("OutlookRecipients")
    private List<OutlookRecipient> outlookRecipients = null;
    @DataField @Expose @SerializedName("OutlookSyncDate")
    private String outlookSyncDate;
    @DataField @Expose @SerializedName("PCModuleId")
    private Long pCModuleId;
    @DataField @Expose @SerializedName("PINProjectID")
    private Long pINProjectID;
    @DataField @Expose @SerializedName("PWAccountID")
    private Long pWAccountID;
    /**
     * Transient with no JSON key, so Gson leaves it null on parsing and omits it on output; only
     * setPWUserID fills it.
     */
    @DataField
    private transient Long pWUserID;
    @DataField @Expose @SerializedName("SenderPWUserID")
    private Long senderPWUserID;
    @DataField @Expose @SerializedName("StrCreateDate")
    private String strCreateDate;
    @DataField @Expose @SerializedName("StrOutlookSyncDate")
    private String strOutlookSyncDate;
    /**
     * Integer here, while OutlookMaster holds the same key as Long, so a value moved between them
     * must be converted.
     */
    @DataField @Expose @SerializedName("TotalAttachmentFileSize")
    private Integer totalAttachmentFileSize;
    /**
     * UnHtmlMessageBody is a separate key from MessageText; both are stored exactly as received.
     */
    @DataField @Expose @SerializedName("UnHtmlMessageBody")
    private String unHtmlMessageBody;

    public Integer getAttachmentCount() {
        return attachmentCount;
    }

    public String getComposerEmail() {
        return composerEmail;
    }

    public String getComposerName() {
        return composerName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Integer getIsAccessToDelete() {
        return isAccessToDelete;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public String getMessageSubject() {
        return messageSubject;
    }

    public String getMessageText() {
        return messageText;
    }

    public Integer getMessageType() {
        return messageType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public List<OutlookAttachment> getOutlookAttachments() {
        return outlookAttachments;
    }

    public Long getOutlookMessageID() {
        return outlookMessageID;
    }

    public List<OutlookRecipient> getOutlookRecipients() {
        return outlookRecipients;
    }

    public String getOutlookSyncDate() {
        return outlookSyncDate;
    }

    public Long getPCModuleId() {
        return pCModuleId;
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

    public Long getSenderPWUserID() {
        return senderPWUserID;
    }

    public String getStrCreateDate() {
        return strCreateDate;
    }

    public String getStrOutlookSyncDate() {
        return strOutlookSyncDate;
    }

    public Integer getTotalAttachmentFileSize() {
        return totalAttachmentFileSize;
    }

    public String getUnHtmlMessageBody() {
        return unHtmlMessageBody;
    }
    //Setter's

    public void setAttachmentCount(Integer attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    public void setComposerEmail(String composerEmail) {
        this.composerEmail = composerEmail;
    }

    public void setComposerName(String composerName) {
        this.composerName = composerName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setIsAccessToDelete(Integer isAccessToDelete) {
        this.isAccessToDelete = isAccessToDelete;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setMessageSubject(String messageSubject) {
        this.messageSubject = messageSubject;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setOutlookAttachments(List<OutlookAttachment> outlookAttachments) {
        this.outlookAttachments = outlookAttachments;
    }

    public void setOutlookMessageID(Long outlookMessageID) {
        this.outlookMessageID = outlookMessageID;
    }

    public void setOutlookRecipients(List<OutlookRecipient> outlookRecipients) {
        this.outlookRecipients = outlookRecipients;
    }

    public void setOutlookSyncDate(String outlookSyncDate) {
        this.outlookSyncDate = outlookSyncDate;
    }

    public void setPCModuleId(Long pCModuleId) {
        this.pCModuleId = pCModuleId;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setPWAccountID(Long pWAccountID) {
        this.pWAccountID = pWAccountID;
    }

    /**
     * The only way this value is set, since JSON never supplies it.
     */
    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setSenderPWUserID(Long senderPWUserID) {
        this.senderPWUserID = senderPWUserID;
    }

    public void setStrCreateDate(String strCreateDate) {
        this.strCreateDate = strCreateDate;
    }

    public void setStrOutlookSyncDate(String strOutlookSyncDate) {
        this.strOutlookSyncDate = strOutlookSyncDate;
    }

    public void setTotalAttachmentFileSize(Integer totalAttachmentFileSize) {
        this.totalAttachmentFileSize = totalAttachmentFileSize;
    }

    public void setUnHtmlMessageBody(String unHtmlMessageBody) {
        this.unHtmlMessageBody = unHtmlMessageBody;
    }
}
