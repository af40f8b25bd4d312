package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain holder with no logic. It has the same fields and accessors as CreatedBy_, so a change to
 * one usually needs the same change in the other.
 */
public class CreatedBy {

    /**
     * The dates are Strings. No parsing or ordering check exists, so nothing enforces that the
     * expiry date falls after the create date.
     */
    @Expose
    @SerializedName("AccountCreateDate")
    private String accountCreateDate;
    @Expose
    @SerializedName("AccountExpiryDate")
    private String accountExpiryDate;
    /**
     * Boolean flags may be null. Unboxing an unset flag throws NullPointerException.
     */
    @Expose
    @SerializedName("Admin")
    private Boolean admin;
    @Expose
    @SerializedName("BillingStartDate")
    private String billingStartDate;
    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("FirstName")
    private String firstName;
    @Expose
    @SerializedName("LastName")
    private String lastName;
    /**
     * Counts are Integer and may be null. Nothing here stops negative values.
     */
    @Expose
    @SerializedName("LoginCount")
    private Integer loginCount;
    @Expose
    @SerializedName("MiddleName")
    private String middleName;
    /**
     * IDs here are Integer, while CheckedBy and Contact hold the same-named PWAccountID and
     * PWContactID as Long. Moving values between the classes needs a conversion.
     */
    @Expose
    @SerializedName("PWAccountID")
    private Integer pWAccountID;
    @Expose
    @SerializedName("PWContactID")
    private Integer pWContactID;
    @Expose
    @SerializedName("PWUserID")
    private Integer pWUserID;
    @Expose
    @SerializedName("PolicyEnabled")
    private Boolean policyEnabled;
    @Expose
    @SerializedName("PrimaryPWContactID")
    private Integer primaryPWContactID;
    @Expose
    @SerializedName("ShareProjectCount")
    private Integer shareProjectCount;
    @Expose
    @SerializedName("Status")
    private Integer status;
    @Expose
    @SerializedName("UserName")
    private String userName;

    /**
     * @return The accountCreateDate
     */
    public String getAccountCreateDate() {
        return accountCreateDate;
    }

    /**
     * @param accountCreateDate The AccountCreateDate
     */
    public void setAccountCreateDate(String accountCreateDate) {
        this.accountCreateDate = accountCreateDate;
    }

    /**
     * @return The accountExpiryDate
     */
    public String getAccountExpiryDate() {
        return accountExpiryDate;
    }

    /**
     * @param accountExpiryDate The AccountExpiryDate
     */
    public void setAccountExpiryDate(String accountExpiryDate) {
        this.accountExpiryDate = accountExpiryDate;
    }

    /**
     * @return The admin
     */
    public Boolean getAdmin() {
        return admin;
    }

    /**
     * @param admin The Admin
     */
    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    /**
     * @return The billingStartDate
     */
    public String getBillingStartDate() {
        return billingStartDate;
    }

    /**
     * @param billingStartDate The BillingStartDate
     */
    public void setBillingStartDate(String billingStartDate) {
        this.billingStartDate = billingStartDate;
    }

    /**
     * @return The email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email The Email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return The firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName The FirstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return The lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName The LastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return The loginCount
     */
    public Integer getLoginCount() {
        return loginCount;
    }

    /**
     * @param loginCount The LoginCount
     */
    public void setLoginCount(Integer loginCount) {
        this.loginCount = loginCount;
    }

    /**
     * @return The middleName
     */
    public String getMiddleName() {
        return middleName;
    }

    /**
     * @param middleName The MiddleName
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    /**
     * @return The pWAccountID
     */
    public Integer getPWAccountID() {
        // Returns an Integer. Compare with equals rather than == against other Integer or Long
        // IDs.
        return pWAccountID;
    }

    /**
     * @param pWAccountID The PWAccountID
     */
    public void setPWAccountID(Integer pWAccountID) {
        this.pWAccountID = pWAccountID;
    }

    /**
     * @return The pWContactID
     */
    public Integer getPWContactID() {
        return pWContactID;
    }

    /**
     * @param pWContactID The PWContactID
     */
    public void setPWContactID(Integer pWContactID) {
        this.pWContactID = pWContactID;
    }

    /**
     * @return The pWUserID
     */
    public Integer getPWUserID() {
        return pWUserID;
    }

    /**
     * @param pWUserID The PWUserID
     */
    public void setPWUserID(Integer pWUserID) {
        this.pWUserID = pWUserID;
    }

    /**
     * @return The policyEnabled
     */
    public Boolean getPolicyEnabled() {
        return policyEnabled;
    }

    /**
     * @param policyEnabled The PolicyEnabled
     */
    public void setPolicyEnabled(Boolean policyEnabled) {
        // Stores the argument as given, including null.
        this.policyEnabled = policyEnabled;
    }

    /**
     * @return The primaryPWContactID
     */
    public Integer getPrimaryPWContactID() { return primaryPWContactID; }

    /**
     * @param primaryPWContactID The primaryPWContactID
     */
    public void setPrimaryPWContactID(Integer primaryPWContactID) {
        this.primaryPWContactID = primaryPWContactID;
    }

    /**
     * @return The shareProjectCount
     */
    public Integer getShareProjectCount() { return shareProjectCount; }

    /**
     * @param shareProjectCount The shareProjectCount
     */
    public void setShareProjectCount(Integer shareProjectCount) {
        this.shareProjectCount = shareProjectCount;
    }

    /**
     * @return The status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @param status The Status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @return The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName The UserName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

}
