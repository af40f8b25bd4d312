/*
 * Holds one entry of an RFI's history. The exposed fields carry the action, comment, author and
 * recipient names, and date strings to and from JSON through Gson. The transient fields under the
 * sqlite marker hold a client primary key, local links and status flags that Gson's default rules
 * skip. The nested attachment list is the only exposed field without a DataField mark, and
 * attachments point back at an entry through their own rFIHistoryClientID. All accessors only read
 * or assign fields.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFIHistory {
    @Expose
    @SerializedName("Action")
    @DataField
    private String action;
    /**
     * actionType is a numeric code kept next to the action text; nothing here keeps the two
     * consistent.
     */
    @Expose
    @SerializedName("ActionType")
    @DataField
    private Long actionType;
    @Expose
    @SerializedName("Comment")
    @DataField
    private String comment;
    @Expose
    @SerializedName("CreateBy")
    @DataField
    private Long createBy;
    /**
     * The date, the date string and the time string arrive as three separate strings; none is
     * parsed or derived from another, so updating one leaves the others unchanged.
     */
    @Expose
    @SerializedName("CreateDate")
    @DataField
    private String createDate;
    @Expose
    @SerializedName("CreateDateString")
    @DataField
    private String createDateString;
    @Expose
    @SerializedName("CreateTimeString")
    @DataField
    private String createTimeString;
    /**
     * Author names are three separate strings; fullName is not built from firstName and lastName,
     * so each must be set on its own.
     */
    @Expose
    @SerializedName("FirstName")
    @DataField
    private String firstName;
    @Expose
    @SerializedName("FullName")
    @DataField
    private String fullName;
    @Expose
    @SerializedName("LastName")
    @DataField
    private String lastName;

    @Expose
    @SerializedName("RFIID")
    @DataField
    private Long rFIID;
    /**
     * Boxed link to a response; null when the JSON has no RFIResponseID.
     */
    @Expose
    @SerializedName("RFIResponseID")
    @DataField
    private Long rFIResponseID;
    /**
     * Recipient names follow the same rule as the author names: fullName is stored, not built from
     * the first and last names.
     */
    @Expose
    @SerializedName("RecipientFirstName")
    @DataField
    private String recipientFirstName;
    @Expose
    @SerializedName("RecipientFullName")
    @DataField
    private String recipientFullName;
    @Expose
    @SerializedName("RecipientLastName")
    @DataField
    private String recipientLastName;

    /**
     * Has no DataField mark, unlike every other exposed field in this class. The list is stored
     * and returned as given and stays null when the JSON omits it.
     */
    @Expose
    @SerializedName("RFIAttachments")
    private List<RFIAttachment> rFIAttachments;

    //sqlite
    @DataField(isPrimaryKey = true, uniqueIdType = DataField.ID_TYPE_CLIENT)
    private transient Long rFIHistoryClientID;

    /**
     * The primary key above is transient, so an entry parsed from JSON has no key until one is
     * set; rFIClientID links it to an RFI by client ID next to the exposed rFIID.
     */
    @DataField
    private transient Long rFIClientID;
    @DataField
    private transient Long pWUserID;
    @DataField
    private transient Long pINProjectID;
    /**
     * These flags carry a bare DataField here, whereas RFIAttachment marks its inProcess and
     * isSynced with isDefaultValueRequired; check how DataField is read before assuming the same
     * defaults apply.
     */
    @DataField
    private transient Long inProcess;
    @DataField
    private transient Long isSynced;

    public String getAction() {
        return action;
    }

    public Long getActionType() {
        return actionType;
    }

    public String getComment() {
        return comment;
    }

    public Long getCreateBy() {
        return createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateDateString() {
        return createDateString;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public Long getInProcess() {
        return inProcess;
    }

    public Long getIsSynced() {
        return isSynced;
    }

    public String getLastName() {
        return lastName;
    }

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this entry; may be null.
     */
    public List<RFIAttachment> getRFIAttachments() {
        return rFIAttachments;
    }

    public Long getRFIClientID() {
        return rFIClientID;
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

    public String getRecipientFirstName() {
        return recipientFirstName;
    }

    public String getRecipientFullName() {
        return recipientFullName;
    }

    public String getRecipientLastName() {
        return recipientLastName;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionType(Long actionType) {
        this.actionType = actionType;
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

    public void setCreateDateString(String createDateString) {
        this.createDateString = createDateString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setInProcess(Long inProcess) {
        this.inProcess = inProcess;
    }

    public void setIsSynced(Long isSynced) {
        this.isSynced = isSynced;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setRFIAttachments(List<RFIAttachment> rFIAttachments) {
        this.rFIAttachments = rFIAttachments;
    }

    public void setRFIClientID(Long rFIClientID) {
        this.rFIClientID = rFIClientID;
    }

    /**
     * Sets the client key that attachments refer to through rFIHistoryClientID; attachments
     * already holding the old value are not updated here.
     */
    public void setRFIHistoryClientID(Long rFIHistoryClientID) {
        this.rFIHistoryClientID = rFIHistoryClientID;
    }

    public void setRFIID(Long rFIID) {
        this.rFIID = rFIID;
    }

    public void setRFIResponseID(Long rFIResponseID) {
        this.rFIResponseID = rFIResponseID;
    }

    public void setRecipientFirstName(String recipientFirstName) {
        this.recipientFirstName = recipientFirstName;
    }

    public void setRecipientFullName(String recipientFullName) {
        this.recipientFullName = recipientFullName;
    }

    public void setRecipientLastName(String recipientLastName) {
        this.recipientLastName = recipientLastName;
    }
}
