/*
 * Gson-mapped description of a user account nested inside a JSON photo or album record. Each field
 * is bound by @SerializedName to a capitalised key and marked @Expose, and no field carries
 * @DataField. Values are kept exactly as parsed: dates stay as strings and are never converted to
 * date types. All numbers and flags are boxed and stay null when their key is missing.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SkysitePhotoCreatedBy {

	/**
	 * Each date field holds the raw JSON text, so comparing or formatting dates needs explicit
	 * parsing by the caller.
	 */
	@Expose
	@SerializedName("AccountCreateDate")

	private String accountCreateDate;
	@Expose
	@SerializedName("AccountExpiryDate")
	private String accountExpiryDate;
	/**
	 * Boxed Boolean, so getAdmin returns null when "Admin" is absent. Writing if (getAdmin()) then
	 * throws a NullPointerException. policyEnabled behaves the same way.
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
	@Expose
	@SerializedName("LoginCount")
	private Integer loginCount;
	@Expose
	@SerializedName("MiddleName")
	private String middleName;
	@Expose
	@SerializedName("PWAccountID")
	private Integer pWAccountID;
	@Expose
	@SerializedName("PWContactID")
	private Integer pWContactID;
	/**
	 * Integer here, while the photo and album models keep PWUserID as Long, so assigning between
	 * them needs intValue or longValue.
	 */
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

	public String getAccountCreateDate() {
		return this.accountCreateDate;
	}

	public String getAccountExpiryDate() {
		return this.accountExpiryDate;
	}

	public Boolean getAdmin() {
		return this.admin;
	}

	public String getBillingStartDate() {
		return this.billingStartDate;
	}

	public String getEmail() {
		return this.email;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public String getLastName() {
		return this.lastName;
	}

	public Integer getLoginCount() {
		return this.loginCount;
	}

	public String getMiddleName() {
		return this.middleName;
	}

	public Boolean getPolicyEnabled() {
		return this.policyEnabled;
	}

	public Integer getPrimaryPWContactID() {
		return this.primaryPWContactID;
	}

	public Integer getShareProjectCount() {
		return this.shareProjectCount;
	}

	public Integer getStatus() {
		return this.status;
	}

	public String getUserName() {
		return this.userName;
	}

	/**
	 * The three account, contact and user id accessors use a lowercase p after get and set, as in
	 * getpWUserID. Callers must use these exact names.
	 */
	public Integer getpWAccountID() {
		return this.pWAccountID;
	}

	public Integer getpWContactID() {
		return this.pWContactID;
	}

	public Integer getpWUserID() {
		return this.pWUserID;
	}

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

	public void setpWAccountID(Integer pWAccountID) {
		this.pWAccountID = pWAccountID;
	}

	public void setpWContactID(Integer pWContactID) {
		this.pWContactID = pWContactID;
	}

	/**
	 * Stores the value as given, with no check that it matches any PWUserID held by a photo or
	 * album.
	 */
	public void setpWUserID(Integer pWUserID) {
		this.pWUserID = pWUserID;
	}

}
