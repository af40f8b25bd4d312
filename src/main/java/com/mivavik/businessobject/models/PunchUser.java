package com.mivavik.businessobject.models;

import r6.ExportField;
import r6.ExportName;

public class PunchUser {

	/**
	 * Integer flag exported as "Admin". No range is enforced here.
	 */
	@ExportField
	@ExportName("Admin")
	private Integer admin;
	@ExportField
	@ExportName("Email")
	private String email;
	@ExportField
	@ExportName("FirstName")
	private String firstName;
	@ExportField
	@ExportName("LastName")
	private String lastName;
	@ExportField
	@ExportName("MiddleName")
	private String middleName;
	@ExportField
	@ExportName("PINProjectID")
	private Long pINProjectID;
	@ExportField
	@ExportName("PWAccountID")
	private Long pWAccountID;
	@ExportField
	@ExportName("PWContactID")
	private Long pWContactID;
	@ExportField
	@ExportName("PWUserID")
	private Long pWUserID;
	/**
	 * Transient and not exported. Its value only lasts in memory.
	 */
	private transient Long punchClientID;
	private transient Long punchUserID;
	@ExportField
	@ExportName("Status")
	private Long status;
	@ExportField
	@ExportName("UserName")
	private String userName;

	public Integer getAdmin() {
		return admin;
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

	public String getMiddleName() {
		return middleName;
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

	public Long getPunchClientID() {
		return punchClientID;
	}

	public Long getPunchUserID() {
		return punchUserID;
	}

	public Long getStatus() {
		return status;
	}

	public String getUserName() {
		return userName;
	}

	public void setAdmin(Integer admin) {
		this.admin = admin;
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

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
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

	public void setPunchClientID(Long punchClientID) {
		this.punchClientID = punchClientID;
	}

	public void setPunchUserID(Long punchUserID) {
		this.punchUserID = punchUserID;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
