/*
 * Holds the identity of whoever created a markup: a user id, two further ids, name parts, a user
 * name and an email, all as strings. Each constructor fills a different subset and sets the rest
 * to null. Any field can later be read or overwritten through its getter and setter, and no value
 * is checked.
 */
package com.mivavik.tileviewer.markup;

public class CreatedBy {

	private String pwdUsrId,pwdAcId,pwdContId,firstName,usrName,email,middleName,lastName;

	/**
	 * Only the user id and first name are kept here; every other field starts null.
	 */
	public CreatedBy(String pwdUsrId,String firstName)
	{
		this.pwdUsrId=pwdUsrId;
		this.pwdAcId=null;
		this.pwdContId=null;
		this.firstName=firstName;
		this.middleName=null;
		this.lastName=null;
		this.usrName=null;
		this.email=null;
	}

	/**
	 * The parameter order differs from the field order: email comes before usrName, so positional
	 * callers must pass them in that order.
	 */
	public CreatedBy(String pwdUsrId, String pwdAcId, String pwdContId,String firstName,String middleName,String lastName,String email,String usrName)
	{
		this.pwdUsrId=pwdUsrId;
		this.pwdAcId=pwdAcId;
		this.pwdContId=pwdContId;
		this.firstName=firstName;
		this.middleName=middleName;
		this.lastName=lastName;
		this.usrName=usrName;
		this.email=email;
	}

	/**
	 * Ids, user name and email are kept; the three name parts start null.
	 */
	public CreatedBy(String pwdUsrId, String pwdAcId, String pwdContId,String usrName,String email)
	{
		this.pwdUsrId=pwdUsrId;
		this.pwdAcId=pwdAcId;
		this.pwdContId=pwdContId;
		this.firstName=null;
		this.middleName=null;
		this.lastName=null;
		this.usrName=usrName;
		this.email=email;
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
	public String getPwdAcId() {
		return pwdAcId;
	}
	public String getPwdContId() {
		return pwdContId;
	}
	public String getPwdUsrId() {
		return pwdUsrId;
	}
	public String getUsrName() {
		return usrName;
	}
	/**
	 * Each setter stores its argument as given, null included.
	 */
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
	public void setPwdAcId(String pwdAcId) {
		this.pwdAcId = pwdAcId;
	}
	public void setPwdContId(String pwdContId) {
		this.pwdContId = pwdContId;
	}
	public void setPwdUsrId(String pwdUsrId) {
		this.pwdUsrId = pwdUsrId;
	}
	public void setUsrName(String usrName) {
		this.usrName = usrName;
	}

	
}
