/*
 * Holds a project user's identity as a bean that Gson maps to capitalised JSON keys: names, email,
 * user name, an admin flag, a status and the project, account, contact and user ids. Unlike the
 * other punch models, none of its fields carry DataField. The two transient ids, punchClientID and
 * punchUserID, are skipped by Gson by default, so they only hold values set locally. Accessors
 * read and write fields directly without checks.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PunchUser {

	/**
	 * The admin flag is an Integer from "Admin", so the JSON must give a number, and the field is
	 * null when the key is absent.
	 */
	@Expose
	@SerializedName("Admin")
	private Integer admin;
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
	@SerializedName("MiddleName")
	private String middleName;
	/**
	 * This class has no getter or setter for pINProjectID, so the field is filled and read only
	 * through Gson's field reflection.
	 */
	@Expose
	@SerializedName("PINProjectID")
	private Long pINProjectID;
	@Expose
	@SerializedName("PWAccountID")
	private Long pWAccountID;
	@Expose
	@SerializedName("PWContactID")
	private Long pWContactID;
	@Expose
	@SerializedName("PWUserID")
	private Long pWUserID;
	/**
	 * Transient and without SerializedName, so neither JSON input nor output touches this id or
	 * punchUserID below.
	 */
	private transient Long punchClientID;
	private transient Long punchUserID;
	@Expose
	@SerializedName("Status")
	private Long status;
	@Expose
	@SerializedName("UserName")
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
