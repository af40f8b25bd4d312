/*
 * Holds one name/value property attached to a punch, as a plain bean that Gson fills from or
 * writes to JSON and whose fields are all tagged with DataField for the app's storage layer.
 * Transient fields are skipped by Gson by default, so the project id, user id, punch client id and
 * the client primary key never arrive from JSON and have to be set locally. The exposed fields map
 * to the capitalised JSON keys named by SerializedName. Every accessor reads or writes its field
 * directly with no checks, so any field may be null.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PunchProperties {
	@DataField
	private transient Long pINProjectID;
	@DataField
	@Expose
	@SerializedName("PWPProjectCustomPropertyID")
	private Long pWPProjectCustomPropertyID;
	@DataField
	private transient Long pWUserID;
	@DataField
	@Expose
	@SerializedName("PropertyName")
	private String propertyName;
	@DataField
	private transient Long punchClientID;
	@DataField
	@Expose
	@SerializedName("PunchID")
	private Long punchID;
	/**
	 * Client-side key, flagged as the primary key with ID_TYPE_CLIENT; because it is transient it
	 * never appears in JSON and must be assigned locally rather than parsed.
	 */
	@DataField(isPrimaryKey = true, uniqueIdType = DataField.ID_TYPE_CLIENT)
	private transient Long punchPropertiesClientID;
	/**
	 * Server-side id of the same record, flagged ID_TYPE_SERVER and read from "PunchPropertyID";
	 * it is a separate field from the client key above, so a record can hold one id without the
	 * other.
	 */
	@DataField(uniqueIdType = DataField.ID_TYPE_SERVER)
	@Expose
	@SerializedName("PunchPropertyID")
	private Long punchPropertyID;
	@DataField
	@Expose
	@SerializedName("Value")
	private String value;

	public Long getPINProjectID() {
		return pINProjectID;
	}

	public Long getPWPProjectCustomPropertyID() {
		return pWPProjectCustomPropertyID;
	}

	public Long getPWUserID() {
		return pWUserID;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public Long getPunchClientID() {
		return punchClientID;
	}

	public Long getPunchID() {
		return punchID;
	}

	public Long getPunchPropertiesClientID() {
		return punchPropertiesClientID;
	}

	public Long getPunchPropertyID() {
		return punchPropertyID;
	}

	public String getValue() {
		return value;
	}

	public void setPINProjectID(Long pINProjectID) {
		this.pINProjectID = pINProjectID;
	}

	public void setPWPProjectCustomPropertyID(Long pWPProjectCustomPropertyID) {
		this.pWPProjectCustomPropertyID = pWPProjectCustomPropertyID;
	}

	public void setPWUserID(Long pWUserID) {
		this.pWUserID = pWUserID;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public void setPunchClientID(Long punchClientID) {
		this.punchClientID = punchClientID;
	}

	public void setPunchID(Long punchID) {
		this.punchID = punchID;
	}

	public void setPunchPropertiesClientID(Long punchPropertiesClientID) {
		this.punchPropertiesClientID = punchPropertiesClientID;
	}

	public void setPunchPropertyID(Long punchPropertyID) {
		this.punchPropertyID = punchPropertyID;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
