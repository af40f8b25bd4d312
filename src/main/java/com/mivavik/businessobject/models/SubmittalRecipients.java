/*
 * Holds one recipient of a submittal. Gson reads and writes it through its Expose and
 * SerializedName fields, and DataField lists its local columns. Its transient local key stays out
 * of JSON, while the server ID and every other field go both ways. The SubmittalID value names the
 * parent on its own; this class does not keep the parent's recipient list and this value in step.
 * All methods are plain accessors.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmittalRecipients {

    /**
     * Null on any recipient built from JSON until setSubmittalRecipientLocalID is called, since
     * Gson does not fill transient fields by default.
     */
    @DataField(isPrimaryKey = true, uniqueIdType = DataField.ID_TYPE_CLIENT)
    private transient Long submittalRecipientLocalID;

    @SerializedName("SubmittalRecipientID")
    @DataField(uniqueIdType = DataField.ID_TYPE_SERVER)
    @Expose
    private Long submittalRecipientID;

    @DataField
    @Expose
    @SerializedName("AddressType")
    private Long addressType;

    @DataField
    @Expose
    @SerializedName("SubmittalID")
    private Long submittalID;

    @DataField
    @Expose
    @SerializedName("CompanyName")
    private String companyName;

    @DataField
    @Expose
    @SerializedName("Email")
    private String email;

    @DataField
    @Expose
    @SerializedName("FirstName")
    private String firstName;

    /**
     * Integer, so it is null when absent, and unboxing a null value throws NullPointerException.
     * Nothing here limits how many recipients in one list carry the primary flag.
     */
    @DataField
    @Expose
    @SerializedName("IsPrimaryRecipient")
    private Integer isPrimaryRecipient;

    @DataField
    @Expose
    @SerializedName("LastName")
    private String lastName;

    /**
     * A Long, so a level sent as 2.5 in JSON makes Gson throw JsonSyntaxException, while 2 or 2.0
     * loads as 2.
     */
    @DataField
    @Expose
    @SerializedName("Level")
    private Long level;

    @DataField
    @Expose
    @SerializedName("PINProjectID")
    private Long pINProjectID;

    @DataField
    @Expose
    @SerializedName("PWAccountID")
    private Long pWAccountID;

    @DataField
    @Expose
    @SerializedName("PWContactID")
    private Long pWContactID;

    /**
     * Here the SerializedName value is "PWUserID", which differs from the "UserID" used by the parent and
     * property classes for the same Java field name. Check this before sharing any mapping code.
     */
    @DataField
    @Expose
    @SerializedName("PWUserID")
    private Long pWUserID;

    /**
     * recipientName, firstName, lastName and companyName are separate stored values; none is built
     * from the others here.
     */
    @DataField
    @Expose
    @SerializedName("RecipientName")
    private String recipientName;

    @DataField
    @Expose
    @SerializedName("RecipientType")
    private Long recipientType;

    @DataField
    @Expose
    @SerializedName("StampDescription")
    private String stampDescription;

    /**
     * Free text stored as received, with no length or content limit applied here.
     */
    @DataField
    @Expose
    @SerializedName("SubmittalComments")
    private String submittalComments;

    public Long getAddressType() {
        return addressType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public Integer getIsPrimaryRecipient() {
        return isPrimaryRecipient;
    }

    public String getLastName() {
        return lastName;
    }

    public Long getLevel() {
        return level;
    }

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Long getPWAccountID() {
        return pWAccountID;
    }

    public Long getPWContactID() {
        return pWContactID;
    }

    /**
     * Returns the value read from the "PWUserID" key. A payload that sends "UserID" for
     * recipients, as the parent uses, leaves this null.
     */
    public Long getPWUserID() {
        return pWUserID;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public Long getRecipientType() {
        return recipientType;
    }

    public String getStampDescription() {
        return stampDescription;
    }

    public String getSubmittalComments() {
        return submittalComments;
    }

    public Long getSubmittalID() {
        return submittalID;
    }

    public Long getSubmittalRecipientID() {
        return submittalRecipientID;
    }

    public Long getSubmittalRecipientLocalID() {
        return submittalRecipientLocalID;
    }

    public void setAddressType(Long addressType) {
        this.addressType = addressType;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setIsPrimaryRecipient(Integer isPrimaryRecipient) {
        this.isPrimaryRecipient = isPrimaryRecipient;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLevel(Long level) {
        this.level = level;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setPWAccountID(Long pWAccountID) {
        this.pWAccountID = pWAccountID;
    }

    public void setPWContactID(Long pWContactID) {
        this.pWContactID = pWContactID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public void setRecipientType(Long recipientType) {
        this.recipientType = recipientType;
    }

    public void setStampDescription(String stampDescription) {
        this.stampDescription = stampDescription;
    }

    public void setSubmittalComments(String submittalComments) {
        this.submittalComments = submittalComments;
    }

    /**
     * Changing this does not move the recipient between parent lists; it only rewrites the stored
     * ID.
     */
    public void setSubmittalID(Long submittalID) {
        this.submittalID = submittalID;
    }

    public void setSubmittalRecipientID(Long submittalRecipientID) {
        this.submittalRecipientID = submittalRecipientID;
    }

    /**
     * Sets the local key only; the server ID in submittalRecipientID is independent and may still
     * be null.
     */
    public void setSubmittalRecipientLocalID(Long submittalRecipientLocalID) {
        this.submittalRecipientLocalID = submittalRecipientLocalID;
    }
}
