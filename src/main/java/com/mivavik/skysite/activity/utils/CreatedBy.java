/*
 * Holds one user record as read from JSON by Gson. @SerializedName binds each field to its JSON
 * key, and @Expose keeps the field when Gson is set to skip fields without that annotation. There
 * is no logic beyond getters and setters, which store and return values as given.
 */
package com.mivavik.skysite.activity.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * All fields use boxed types, so a key missing from the JSON leaves null rather than 0 or false.
 * Callers that unbox getLoginCount, getStatus or the Boolean getters must handle that.
 */
public class CreatedBy {

    /**
     * Dates are kept as the raw strings from the JSON, and nothing here parses or checks their
     * format.
     */
    @SerializedName("AccountCreateDate")
    @Expose
    private String accountCreateDate;
    @SerializedName("AccountExpiryDate")
    @Expose
    private String accountExpiryDate;
    /**
     * Boolean rather than boolean, so an absent Admin key gives null, which is distinct from
     * false.
     */
    @SerializedName("Admin")
    @Expose
    private Boolean admin;
    @SerializedName("BillingStartDate")
    @Expose
    private String billingStartDate;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("LoginCount")
    @Expose
    private Integer loginCount;
    @SerializedName("MiddleName")
    @Expose
    private String middleName;
    /**
     * The Java name starts with a lowercase p while the JSON key is PWAccountID. Gson matches on
     * the SerializedName value, so renaming the field does not change the mapping, but changing
     * the annotation does.
     */
    @SerializedName("PWAccountID")
    @Expose
    private Integer pWAccountID;
    @SerializedName("PWContactID")
    @Expose
    private Integer pWContactID;
    /**
     * Integer ids hold values up to Integer.MAX_VALUE, and a larger number in the JSON makes Gson
     * fail the parse.
     */
    @SerializedName("PWUserID")
    @Expose
    private Integer pWUserID;
    @SerializedName("PolicyEnabled")
    @Expose
    private Boolean policyEnabled;
    @SerializedName("PrimaryPWContactID")
    @Expose
    private Integer primaryPWContactID;
    /**
     * ShareProjectCount is stored as read, and nothing here keeps it in step with any other count.
     */
    @SerializedName("ShareProjectCount")
    @Expose
    private Integer shareProjectCount;
    /**
     * Status is a bare number, and no meaning for its values is defined here.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("UserName")
    @Expose
    private String userName;

    /**
     *
     * @return
     * The accountCreateDate
     */
    public String getAccountCreateDate() {
        return accountCreateDate;
    }

    /**
     *
     * @param accountCreateDate
     * The AccountCreateDate
     */
    public void setAccountCreateDate(String accountCreateDate) {
        this.accountCreateDate = accountCreateDate;
    }

    /**
     *
     * @return
     * The accountExpiryDate
     */
    public String getAccountExpiryDate() {
        return accountExpiryDate;
    }

    /**
     *
     * @param accountExpiryDate
     * The AccountExpiryDate
     */
    public void setAccountExpiryDate(String accountExpiryDate) {
        this.accountExpiryDate = accountExpiryDate;
    }

    /**
     *
     * @return
     * The admin
     */
    public Boolean getAdmin() {
        return admin;
    }

    /**
     *
     * @param admin
     * The Admin
     */
    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    /**
     *
     * @return
     * The billingStartDate
     */
    public String getBillingStartDate() {
        return billingStartDate;
    }

    /**
     *
     * @param billingStartDate
     * The BillingStartDate
     */
    public void setBillingStartDate(String billingStartDate) {
        this.billingStartDate = billingStartDate;
    }

    /**
     *
     * @return
     * The email
     */
    public String getEmail() {
        return email;
    }

    /**
     *
     * @param email
     * The Email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     *
     * @return
     * The firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     *
     * @param firstName
     * The FirstName
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     *
     * @return
     * The lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     *
     * @param lastName
     * The LastName
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     *
     * @return
     * The loginCount
     */
    public Integer getLoginCount() {
        return loginCount;
    }

    /**
     *
     * @param loginCount
     * The LoginCount
     */
    public void setLoginCount(Integer loginCount) {
        this.loginCount = loginCount;
    }

    /**
     *
     * @return
     * The middleName
     */
    public String getMiddleName() {
        return middleName;
    }

    /**
     *
     * @param middleName
     * The MiddleName
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    /**
     *
     * @return
     * The pWAccountID
     */
    public Integer getPWAccountID() {
        return pWAccountID;
    }

    /**
     *
     * @param pWAccountID
     * The PWAccountID
     */
    public void setPWAccountID(Integer pWAccountID) {
        this.pWAccountID = pWAccountID;
    }

    /**
     *
     * @return
     * The pWContactID
     */
    public Integer getPWContactID() {
        return pWContactID;
    }

    /**
     *
     * @param pWContactID
     * The PWContactID
     */
    public void setPWContactID(Integer pWContactID) {
        this.pWContactID = pWContactID;
    }

    /**
     *
     * @return
     * The pWUserID
     */
    public Integer getPWUserID() {
        return pWUserID;
    }

    /**
     *
     * @param pWUserID
     * The PWUserID
     */
    public void setPWUserID(Integer pWUserID) {
        // Setters accept any value, null included, and do no checks.
        this.pWUserID = pWUserID;
    }

    /**
     *
     * @return
     * The policyEnabled
     */
    public Boolean getPolicyEnabled() {
        return policyEnabled;
    }

    /**
     *
     * @param policyEnabled
     * The PolicyEnabled
     */
    public void setPolicyEnabled(Boolean policyEnabled) {
        this.policyEnabled = policyEnabled;
    }

    /**
     *
     * @return
     * The primaryPWContactID
     */
    public Integer getPrimaryPWContactID() {
        return primaryPWContactID;
    }

    /**
     *
     * @param primaryPWContactID
     * The PrimaryPWContactID
     */
    public void setPrimaryPWContactID(Integer primaryPWContactID) {
        this.primaryPWContactID = primaryPWContactID;
    }

    /**
     *
     * @return
     * The shareProjectCount
     */
    public Integer getShareProjectCount() {
        return shareProjectCount;
    }

    /**
     *
     * @param shareProjectCount
     * The ShareProjectCount
     */
    public void setShareProjectCount(Integer shareProjectCount) {
        this.shareProjectCount = shareProjectCount;
    }

    /**
     *
     * @return
     * The status
     */
    public Integer getStatus() {
        // Returns the boxed value. Comparing it with == against another Integer compares
        // references outside the small cached range, so use equals or intValue.
        return status;
    }

    /**
     *
     * @param status
     * The Status
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     *
     * @return
     * The userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     *
     * @param userName
     * The UserName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

}
