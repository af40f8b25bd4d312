/*
 * Holds one Outlook message in summary form: every scalar JSON key of OutlookEmailDetails plus
 * ToRecipientEmails, with no attachment or recipient lists. Two fields, outlookMessageID and
 * pWUserID, are flagged as primary key, so the key is made of the pair. Three fields have no JSON
 * key: the transient emailType and pWUserID, which Gson skips, and isReadyToDelete, which carries
 * no annotations.
 */
package com.mivavik.businessobject.models.outlook;

import com.mivavik.businessobject.models.annotation.DataField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutlookMaster {

    /**
     * Counts are taken from JSON as given; nothing here checks them against any attachments.
     */
    @DataField @Expose @SerializedName("AttachmentCount")
    private Integer attachmentCount;
    @DataField @Expose @SerializedName("ComposerEmail")
    private String composerEmail;
    @DataField @Expose @SerializedName("ComposerName")
    private String composerName;
    /**
     * createDate and strCreateDate are both kept as raw String values from separate keys, with no
     * parsing in this class.
     */
    @DataField @Expose @SerializedName("CreateDate")
    private String createDate;
    @DataField
    private transient Integer emailType;
    /**
     * Integer flags as in OutlookEmailDetails; an absent key leaves them null rather than 0.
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
     * One of two primary-key fields here; unlike OutlookEmailDetails, the message ID alone is not
     * the flagged key.
     */
    @DataField(isPrimaryKey = true) @Expose @SerializedName("OutlookMessageID")
    private Long outlookMessageID;
    @DataField @Expose @SerializedName("OutlookSyncDate")
    private String outlookSyncDate;
    @DataField @Expose @SerializedName("PCModuleId")
    private Long pCModuleId;
    @DataField @Expose @SerializedName("PINProjectID")
    private Long pINProjectID;
    @DataField @Expose @SerializedName("PWAccountID")
    private Long pWAccountID;
    /**
     * Transient yet flagged as primary key, so Gson never reads or writes it; it must be set with
     * setPWUserID to complete the key.
     */
    @DataField(isPrimaryKey = true)
    private transient Long pWUserID;
    @DataField @Expose @SerializedName("SenderPWUserID")
    private Long senderPWUserID;
    @DataField @Expose @SerializedName("StrCreateDate")
    private String strCreateDate;
    @DataField @Expose @SerializedName("StrOutlookSyncDate")
    private String strOutlookSyncDate;
    /**
     * Recipients as one string under the ToRecipientEmails key; there is no list of
     * OutlookRecipient here, and nothing in this class splits it.
     */
    @DataField @Expose @SerializedName("ToRecipientEmails")
    private String toRecipientEmails;
    /**
     * Long here, whereas OutlookEmailDetails keeps the same key as Integer.
     */
    @DataField @Expose @SerializedName("TotalAttachmentFileSize")
    private Long totalAttachmentFileSize;
    @DataField @Expose @SerializedName("UnHtmlMessageBody")
    private String unHtmlMessageBody;

    private boolean isReadyToDelete = false;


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

    public Integer getEmailType() {
        return emailType;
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

    public Long getOutlookMessageID() {
        return outlookMessageID;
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

    public String getToRecipientEmails() {
        return toRecipientEmails;
    }

    public Long getTotalAttachmentFileSize() {
        return totalAttachmentFileSize;
    }

    public String getUnHtmlMessageBody() {
        return unHtmlMessageBody;
    }

    /**
     * Getter and setter use the JavaBeans is/set form for booleans, so the property name is
     * readyToDelete.
     */
    public boolean isReadyToDelete() {
        return isReadyToDelete;
    } //Setter's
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

    /**
     * The only way emailType gets a value, as JSON never carries it.
     */
    public void setEmailType(Integer emailType) {
        this.emailType = emailType;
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

    public void setOutlookMessageID(Long outlookMessageID) {
        this.outlookMessageID = outlookMessageID;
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
     * Sets the second half of the flagged key; Gson leaves it null.
     */
    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    /**
     * Marks this message in memory only; nothing in this class acts on the flag.
     */
    public void setReadyToDelete(boolean readyToDelete) {
        isReadyToDelete = readyToDelete;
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

    public void setToRecipientEmails(String toRecipientEmails) {
        this.toRecipientEmails = toRecipientEmails;
    }

    public void setTotalAttachmentFileSize(Long totalAttachmentFileSize) {
        this.totalAttachmentFileSize = totalAttachmentFileSize;
    }

    public void setUnHtmlMessageBody(String unHtmlMessageBody) {
        this.unHtmlMessageBody = unHtmlMessageBody;
    }

}
