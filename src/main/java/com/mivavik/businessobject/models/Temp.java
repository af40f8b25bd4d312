/*
 * Holds a set of user and account values that are filled and read only through its setters and
 * getters. Every field is transient, so Java serialization skips them, and Gson with default
 * settings neither reads them from JSON nor writes them to it. An instance turned into JSON that
 * way comes out as an empty object. There is only the implicit constructor, so each field stays
 * null until its setter runs.
 */
package com.mivavik.businessobject.models;

public class Temp {
	/**
	 * Some field names carry a doubled underscore and others a single one, and each accessor
	 * repeats its field name exactly, so renaming a field means renaming its getter and setter to
	 * match.
	 */
	private transient String     pModifire__firstName;
	private transient String     pModifire__lastName;
	private transient String     pModifire__middleName;
	/**
	 * Dates are kept as plain strings with no parsing or format check, so the text a setter
	 * receives is returned unchanged.
	 */
	private transient String     pModifire_accountCreateDate;
	private transient String     pModifire_accountExpiryDate;
	/**
	 * This is a Boolean wrapper rather than a primitive boolean, so an unset flag reads as null,
	 * and testing it in a condition throws NullPointerException until a value is set.
	 */
	private transient Boolean    pModifire_admin;
	private transient String     pModifire_billingStartDate;
	private transient String     pModifire_email;
	/**
	 * Counts and identifiers use Long, so they hold null until set and accept any 64-bit value.
	 */
	private transient Long       pModifire_loginCount;
	private transient Long       pModifire_pWAccountID;
	private transient Long       pModifire_pWContactID;
	private transient Long       pModifire_pWUserID;
	private transient Boolean    pModifire_policyEnabled;
	private transient Long       pModifire_primaryPWContactID;
	private transient Long       pModifire_shareProjectCount;
	private transient Long       pModifire_status;
	private transient String     pModifire_userName;
	
	public String getpModifire__firstName() {
		return pModifire__firstName;
	}
	public String getpModifire__lastName() {
		return pModifire__lastName;
	}
	public String getpModifire__middleName() {
		return pModifire__middleName;
	}
	public String getpModifire_accountCreateDate() {
		return pModifire_accountCreateDate;
	}
	public String getpModifire_accountExpiryDate() {
		return pModifire_accountExpiryDate;
	}
	/**
	 * Boolean getters use the get prefix rather than is. That still fits JavaBeans naming because
	 * the return type is the Boolean wrapper.
	 */
	public Boolean getpModifire_admin() {
		return pModifire_admin;
	}
	public String getpModifire_billingStartDate() {
		return pModifire_billingStartDate;
	}
	public String getpModifire_email() {
		return pModifire_email;
	}
	public Long getpModifire_loginCount() {
		return pModifire_loginCount;
	}
	public Long getpModifire_pWAccountID() {
		return pModifire_pWAccountID;
	}
	public Long getpModifire_pWContactID() {
		return pModifire_pWContactID;
	}
	public Long getpModifire_pWUserID() {
		return pModifire_pWUserID;
	}
	public Boolean getpModifire_policyEnabled() {
		return pModifire_policyEnabled;
	}
	public Long getpModifire_primaryPWContactID() {
		return pModifire_primaryPWContactID;
	}
	public Long getpModifire_shareProjectCount() {
		return pModifire_shareProjectCount;
	}
	public Long getpModifire_status() {
		return pModifire_status;
	}
	public String getpModifire_userName() {
		return pModifire_userName;
	}
	/**
	 * Setters store the given reference with no validation, so null or empty strings are kept as
	 * passed.
	 */
	public void setpModifire__firstName(String pModifire__firstName) {
		this.pModifire__firstName = pModifire__firstName;
	}
	public void setpModifire__lastName(String pModifire__lastName) {
		this.pModifire__lastName = pModifire__lastName;
	}
	public void setpModifire__middleName(String pModifire__middleName) {
		this.pModifire__middleName = pModifire__middleName;
	}
	public void setpModifire_accountCreateDate(String pModifire_accountCreateDate) {
		this.pModifire_accountCreateDate = pModifire_accountCreateDate;
	}
	public void setpModifire_accountExpiryDate(String pModifire_accountExpiryDate) {
		this.pModifire_accountExpiryDate = pModifire_accountExpiryDate;
	}
	public void setpModifire_admin(Boolean pModifire_admin) {
		this.pModifire_admin = pModifire_admin;
	}
	public void setpModifire_billingStartDate(String pModifire_billingStartDate) {
		this.pModifire_billingStartDate = pModifire_billingStartDate;
	}
	public void setpModifire_email(String pModifire_email) {
		this.pModifire_email = pModifire_email;
	}
	public void setpModifire_loginCount(Long pModifire_loginCount) {
		this.pModifire_loginCount = pModifire_loginCount;
	}
	public void setpModifire_pWAccountID(Long pModifire_pWAccountID) {
		this.pModifire_pWAccountID = pModifire_pWAccountID;
	}
	public void setpModifire_pWContactID(Long pModifire_pWContactID) {
		this.pModifire_pWContactID = pModifire_pWContactID;
	}
	public void setpModifire_pWUserID(Long pModifire_pWUserID) {
		this.pModifire_pWUserID = pModifire_pWUserID;
	}
	public void setpModifire_policyEnabled(Boolean pModifire_policyEnabled) {
		this.pModifire_policyEnabled = pModifire_policyEnabled;
	}
	public void setpModifire_primaryPWContactID(Long pModifire_primaryPWContactID) {
		this.pModifire_primaryPWContactID = pModifire_primaryPWContactID;
	}
	public void setpModifire_shareProjectCount(Long pModifire_shareProjectCount) {
		this.pModifire_shareProjectCount = pModifire_shareProjectCount;
	}
	public void setpModifire_status(Long pModifire_status) {
		this.pModifire_status = pModifire_status;
	}
	public void setpModifire_userName(String pModifire_userName) {
		this.pModifire_userName = pModifire_userName;
	}
	
	
	

}
