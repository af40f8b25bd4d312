/*
 * Holds one recipient of an Outlook message as JSON gives it: address, contact ID and recipient
 * type. messageRecipientID is the flagged primary key, while outlookMessageID holds the key that
 * the message classes flag as theirs. pWUserID is transient with no JSON key, so Gson leaves it
 * null and code sets it through setPWUserID.
 */
package com.mivavik.businessobject.models.outlook;

import com.mivavik.businessobject.models.annotation.DataField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutlookRecipient {

    @DataField @Expose @SerializedName("Email")
    private String email;
    @DataField(isPrimaryKey = true) @Expose @SerializedName("MessageRecipientID")
    private Long messageRecipientID;
    @DataField @Expose @SerializedName("OutlookMessageID")
    private Long outlookMessageID;
    /**
     * Integer here, while the other ID fields of this class are Long.
     */
    @DataField @Expose @SerializedName("PWContactID")
    private Integer pWContactID;
    @DataField
    private transient Long pWUserID;
    /**
     * Kept as a raw Integer; no values are defined in this class, and a missing key leaves null.
     */
    @DataField @Expose @SerializedName("RecipientType")
    private Integer recipientType;

    public String getEmail() {
        return email;
    }

    public Long getMessageRecipientID() {
        return messageRecipientID;
    }

    public Long getOutlookMessageID() {
        return outlookMessageID;
    }

    public Integer getPWContactID() {
        return pWContactID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public Integer getRecipientType() {
        return recipientType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMessageRecipientID(Long messageRecipientID) {
        this.messageRecipientID = messageRecipientID;
    }

    public void setOutlookMessageID(Long outlookMessageID) {
        this.outlookMessageID = outlookMessageID;
    }

    public void setPWContactID(Integer pWContactID) {
        this.pWContactID = pWContactID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setRecipientType(Integer recipientType) {
        this.recipientType = recipientType;
    }
}
