/*
 * Holds the account details of a user as read from or written to JSON through Gson. Each field is
 * bound to the JSON key named in its @SerializedName annotation. @Expose marks every field for
 * inclusion when Gson is set to honour that annotation. Fields use boxed types, so a key absent
 * from the JSON leaves the field null rather than zero or false.
 */
package com.mivavik.skysite.activity.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RevisedBy {

	/**
	 * The three date fields are kept as the raw strings from the JSON and are never parsed here,
	 * so any date format the server sends passes through unchanged.
	 */
	@Expose
	@SerializedName("AccountCreateDate")
    private String accountCreateDate;
	@Expose
	@SerializedName("AccountExpiryDate")
    private String accountExpiryDate;
	/**
	 * A Boolean rather than boolean lets a missing or null "Admin" value stay null; callers that
	 * unbox it must check for null first.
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
	 * Like the other Integer fields, this stays null when the key is missing, so it cannot be
	 * compared with == or unboxed without a null check.
	 */
	@Expose
	@SerializedName("LoginCount")
    private Integer loginCount;
	@Expose
	@SerializedName("MiddleName")
    private String middleName;
	/**
	 * The JSON key "PWAccountID" maps to the field pWAccountID, while its accessors use the names
	 * getPWAccountID and setPWAccountID.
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
	/**
	 * This is a separate key from "PWContactID" above, and both are read independently.
	 */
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
     * Getters return the stored value with no conversion or default, so each one may return null.
     */
    public String getAccountCreateDate() {
        return accountCreateDate;
    }

    public String getAccountExpiryDate() {
        return accountExpiryDate;
    }

    public Boolean getAdmin() {
        return admin;
    }

    public String getBillingStartDate() {
        return billingStartDate;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Integer getLoginCount() {
        return loginCount;
    }

    public String getMiddleName() {
        return middleName;
    }

    public Integer getPWAccountID() {
        return pWAccountID;
    }

    public Integer getPWContactID() {
        return pWContactID;
    }

    public Integer getPWUserID() {
        return pWUserID;
    }

    public Boolean getPolicyEnabled() {
        return policyEnabled;
    }

    public Integer getPrimaryPWContactID() {
        return primaryPWContactID;
    }

    public Integer getShareProjectCount() {
        return shareProjectCount;
    }

    public Integer getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Setters store the value as given, including null, and do no validation.
     */
    public void setAccountCreateDate(String accountCreateDate) {
        this.accountCreateDate = accountCreateDate;
    }

    public void setAccountExpiryDate(String accountExpiryDate) {
        this.accountExpiryDate = accountExpiryDate;
    }

    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    public void setBillingStartDate(String billingStartDate) {
        this.billingStartDate = billingStartDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLoginCount(Integer loginCount) {
        this.loginCount = loginCount;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setPWAccountID(Integer pWAccountID) {
        this.pWAccountID = pWAccountID;
    }

    public void setPWContactID(Integer pWContactID) {
        this.pWContactID = pWContactID;
    }

    public void setPWUserID(Integer pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setPolicyEnabled(Boolean policyEnabled) {
        this.policyEnabled = policyEnabled;
    }

    public void setPrimaryPWContactID(Integer primaryPWContactID) {
        this.primaryPWContactID = primaryPWContactID;
    }

    public void setShareProjectCount(Integer shareProjectCount) {
        this.shareProjectCount = shareProjectCount;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
