/*
 * Holds one recipient of a request for information: identity and contact fields, read state, flags
 * and a list of responses, mapped to PascalCase JSON keys through Gson. Unlike the master and
 * property records, its DataField primary key, rFIRecipientClientID, carries Expose and is not
 * transient, so the client id itself is written to and read from JSON. Only rFIRecipientUserID and
 * rFIClientID are transient and set solely in code. The accessors store and return values as
 * given, with no checks.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFIRecipient {

    /**
     * Both the RFI id and the detail id arrive in JSON. Nothing here checks that they belong
     * together or match rFIClientID.
     */
    @Expose
    @SerializedName(value = "RFIID")
    @DataField
    private Long rFIID;
    @Expose
    @SerializedName(value = "RFIDetailID")
    @DataField
    private Long rFIDetailID;
    /**
     * Tagged with the server id type but not as primary key, so it can be null while
     * rFIRecipientClientID is set, or the other way round.
     */
    @Expose
    @SerializedName(value = "RFIRecipientID")
    @DataField(uniqueIdType = DataField.ID_TYPE_SERVER)
    private Long rFIRecipientID;
    @Expose
    @SerializedName(value = "PWUserID")
    @DataField
    private Long pWUserID;
    @Expose
    @SerializedName(value = "PWContactID")
    @DataField
    private Long pWContactID;
    @Expose
    @SerializedName(value = "PWAccountID")
    @DataField
    private Long pWAccountID;
    @Expose
    @SerializedName(value = "PINProjectID")
    @DataField
    private Long pINProjectID;
    /**
     * The read date is a raw string, separate from the isRead flag below. Setting one does not
     * change the other.
     */
    @Expose
    @SerializedName(value = "ReadDate")
    @DataField
    private String readDate;
    @Expose
    @SerializedName(value = "FirstName")
    @DataField
    private String firstName;
    @Expose
    @SerializedName(value = "LastName")
    @DataField
    private String lastName;
    /**
     * Received or set as its own value; it is not built from firstName and lastName here.
     */
    @Expose
    @SerializedName(value = "RecipientName")
    @DataField
    private String recipientName;
    @Expose
    @SerializedName(value = "Email")
    @DataField
    private String email;
    @Expose
    @SerializedName(value = "CompanyName")
    @DataField
    private String companyName;
    /**
     * A boxed Long that is exposed to JSON, so it is null when the key is absent. This differs
     * from RFIMaster, where addressType is a transient primitive long.
     */
    @Expose
    @SerializedName(value = "AddressType")
    @DataField
    private Long addressType;
    /**
     * Elements are untyped, so Gson fills them with maps, lists, Doubles, Strings or Booleans
     * according to the JSON. Callers must inspect each element's type.
     */
    @Expose
    @SerializedName(value = "RFIResponses")
    private List<Object> rFIResponses;
    /**
     * The owner, primary-recipient and read flags are boxed Integer values. They stay null when
     * absent, and unboxing them without a check throws NullPointerException.
     */
    @Expose
    @SerializedName(value = "IsOwner")
    @DataField
    private Integer isOwner;
    @Expose
    @SerializedName(value = "IsPrimaryRecipient")
    @DataField
    private Integer isPrimaryRecipient;
    @Expose
    @SerializedName(value = "IsRead")
    @DataField
    private Integer isRead;
    /**
     * The only client-type primary key in these files that carries Expose, so Gson sends and fills
     * it along with the server fields.
     */
    @Expose
    @SerializedName(value = "RFIRecipientClientID")
    @DataField(isPrimaryKey = true, uniqueIdType = DataField.ID_TYPE_CLIENT)
    private Long rFIRecipientClientID;
    /**
     * rFIRecipientUserID and rFIClientID are transient, so Gson's default settings leave them null
     * after deserialization until code sets them.
     */
    @DataField
    private transient Long rFIRecipientUserID;

    @DataField
    private transient Long rFIClientID;
    @Expose
    @SerializedName(value = "RECVUniqueID")
    @DataField
    private String rECVUniqueID;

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

    public Integer getIsOwner() {
        return isOwner;
    }

    public Integer getIsPrimaryRecipient() {
        return isPrimaryRecipient;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public String getLastName() {
        return lastName;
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

    public Long getPWUserID() {
        return pWUserID;
    }

    public String getRECVUniqueID() {
        return rECVUniqueID;
    }

    public Long getRFIClientID() {
        return rFIClientID;
    }

    public Long getRFIDetailID() {
        return rFIDetailID;
    }

    public Long getRFIID() {
        return rFIID;
    }

    public Long getRFIRecipientClientID() {
        return rFIRecipientClientID;
    }

    public Long getRFIRecipientID() {
        return rFIRecipientID;
    }

    public Long getRFIRecipientUserID() {
        return rFIRecipientUserID;
    }

    /**
     * Returns the stored list itself, or null if none was received or set. Edits through this
     * reference change the record.
     */
    public List<Object> getRFIResponses() {
        return rFIResponses;
    }

    public String getReadDate() {
        return readDate;
    }

    public String getRecipientName() {
        return recipientName;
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

    public void setIsOwner(Integer isOwner) {
        this.isOwner = isOwner;
    }

    public void setIsPrimaryRecipient(Integer isPrimaryRecipient) {
        this.isPrimaryRecipient = isPrimaryRecipient;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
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

    public void setRECVUniqueID(String rECVUniqueID) {
        this.rECVUniqueID = rECVUniqueID;
    }

    public void setRFIClientID(Long rFIClientID) {
        this.rFIClientID = rFIClientID;
    }

    public void setRFIDetailID(Long rFIDetailID) {
        this.rFIDetailID = rFIDetailID;
    }

    public void setRFIID(Long rFIID) {
        this.rFIID = rFIID;
    }

    public void setRFIRecipientClientID(Long rFIRecipientClientID) {
        this.rFIRecipientClientID = rFIRecipientClientID;
    }

    public void setRFIRecipientID(Long rFIRecipientID) {
        this.rFIRecipientID = rFIRecipientID;
    }

    public void setRFIRecipientUserID(Long rFIRecipientUserID) {
        this.rFIRecipientUserID = rFIRecipientUserID;
    }

    /**
     * Keeps the caller's list reference without copying, null included.
     */
    public void setRFIResponses(List<Object> rFIResponses) {
        this.rFIResponses = rFIResponses;
    }

    public void setReadDate(String readDate) {
        this.readDate = readDate;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }
}
