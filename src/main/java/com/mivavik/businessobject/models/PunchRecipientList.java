/*
 * Describes one recipient of a punch as a bean that Gson maps to JSON keys and that DataField tags
 * for storage: email, names, address type, a read flag and a read date. Unlike PunchProperties,
 * the project and user ids here are exposed and come from JSON. Only punchClientID, recipientID
 * and recipientUserID are transient, so Gson leaves them out of input and output by default.
 * Accessors are plain field reads and writes with no validation or defaults.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PunchRecipientList {
	@DataField
	@Expose
	@SerializedName("AddressType")
	private Long addressType;
	@DataField
	@Expose
	@SerializedName("Email")
	private String email;
	/**
	 * The read flag is an Integer rather than a Boolean, so the JSON must supply a number here,
	 * and the field is null when the key is absent.
	 */
	@DataField
	@Expose
	@SerializedName("IsRead")
	private Integer isRead;
	/**
	 * The JSON key is "PinProjectId", spelled differently from the project keys in PunchTitleList
	 * and PunchTrackList; Gson matches names case-sensitively, so this field is only filled when
	 * the payload uses exactly this spelling.
	 */
	@DataField
	@Expose
	@SerializedName("PinProjectId")
	private Long pINProjectID;
	@DataField
	@Expose
	@SerializedName("PWContactID")
	private Long pWContactID;
	@DataField
	@Expose
	@SerializedName("PWUserID")
	private Long pWUserID;
	@DataField
	private transient Long punchClientID;
	@DataField
	@Expose
	@SerializedName("PunchID")
	private Long punchID;
	@DataField
	@Expose
	@SerializedName("PunchRecipientFirstName")
	private String punchRecipientFirstName;
	@DataField
	@Expose
	@SerializedName("PunchRecipientFullName")
	private String punchRecipientFullName;
	@DataField(uniqueIdType = DataField.ID_TYPE_SERVER)
	@Expose
	@SerializedName("PunchRecipientID")
	private Long punchRecipientID;
	@DataField
	@Expose
	@SerializedName("PunchRecipientLastName")
	private String punchRecipientLastName;
	/**
	 * The read date is kept as the raw JSON string; nothing in this class parses it into a date
	 * type.
	 */
	@DataField
	@Expose
	@SerializedName("ReadDate")
	private String readDate;
	/**
	 * Client-side primary key (ID_TYPE_CLIENT); it is transient, so it is never read from or
	 * written to JSON and must be assigned locally, apart from the server id punchRecipientID.
	 */
	@DataField(isPrimaryKey = true, uniqueIdType = DataField.ID_TYPE_CLIENT)
	private transient Long recipientID;
	@DataField
	private transient Long recipientUserID;

	public Long getAddressType() {
		return addressType;
	}

	public String getEmail() {
		return email;
	}

	public Integer getIsRead() {
		return isRead;
	}

	public Long getPINProjectID() {
		return pINProjectID;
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

	public Long getPunchID() {
		return punchID;
	}

	public String getPunchRecipientFirstName() {
		return punchRecipientFirstName;
	}

	public String getPunchRecipientFullName() {
		return punchRecipientFullName;
	}

	public Long getPunchRecipientID() {
		return punchRecipientID;
	}

	public String getPunchRecipientLastName() {
		return punchRecipientLastName;
	}

	public String getReadDate() {
		return readDate;
	}

	public Long getRecipientID() {
		return recipientID;
	}

	public Long getRecipientUserID() {
		return recipientUserID;
	}

	public void setAddressType(Long addressType) {
		this.addressType = addressType;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}

	public void setPINProjectID(Long pINProjectID) {
		this.pINProjectID = pINProjectID;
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

	public void setPunchID(Long punchID) {
		this.punchID = punchID;
	}

	public void setPunchRecipientFirstName(String punchRecipientFirstName) {
		this.punchRecipientFirstName = punchRecipientFirstName;
	}

	public void setPunchRecipientFullName(String punchRecipientFullName) {
		this.punchRecipientFullName = punchRecipientFullName;
	}

	public void setPunchRecipientID(Long punchRecipientID) {
		this.punchRecipientID = punchRecipientID;
	}

	public void setPunchRecipientLastName(String punchRecipientLastName) {
		this.punchRecipientLastName = punchRecipientLastName;
	}

	public void setReadDate(String readDate) {
		this.readDate = readDate;
	}

	public void setRecipientID(Long recipientID) {
		this.recipientID = recipientID;
	}

	public void setRecipientUserID(Long recipientUserID) {
		this.recipientUserID = recipientUserID;
	}
}
