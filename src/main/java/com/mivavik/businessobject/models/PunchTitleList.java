/*
 * Carries one punch title record, with its descriptions, creator and modifier fields with their
 * dates, and a deletion flag, as a bean Gson maps to JSON and DataField tags for storage. Local
 * bookkeeping fields (inProcess, isSynced, operationType, status) are transient, along with the
 * client primary key, so Gson skips them by default and they only hold values set on the device.
 * The project and account ids each have two getter/setter pairs that differ only in the case of
 * the letter after get/set. Both pairs in each set read and write the same field.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PunchTitleList {
	@DataField
	@Expose
	@SerializedName("CreateBy")
	private Long createBy;
	@DataField
	@Expose
	@SerializedName("CreateByFullName")
	private String createByFullName;
	/**
	 * Dates stay as the strings received in JSON; nothing here parses or compares them.
	 */
	@DataField
	@Expose
	@SerializedName("CreateDate")
	private String createDate;
	@DataField
	private transient Long inProcess;
	/**
	 * The deletion marker is read as an Integer from "IsDeleted" and is null when the payload
	 * omits the key.
	 */
	@DataField
	@Expose
	@SerializedName("IsDeleted")
	private Integer isDeleted;
	@DataField
	private transient Long isSynced;
	/**
	 * This field has neither DataField nor any Gson annotation and is not transient, so it is
	 * outside the fields tagged for storage. Under Gson's default settings it would still be
	 * serialised under its Java name, but it is dropped when Gson includes only exposed fields.
	 */
	private Long metaOprID;
	@DataField
	@Expose
	@SerializedName("ModifyBy")
	private Long modifyBy;
	@DataField
	@Expose
	@SerializedName("ModifyByFullName")
	private String modifyByFullName;
	@DataField
	@Expose
	@SerializedName("ModifyDate")
	private String modifyDate;
	@DataField
	private transient Long operationType;
	@DataField
	@Expose
	@SerializedName("PINProjectID")
	private Long pINProjectID;
	@DataField
	@Expose
	@SerializedName("PWAccountID")
	private Long pWAccountID;
	@DataField
	private transient Long pWUserID;
	@DataField
	private transient Long punchClientID;
	/**
	 * Client primary key (ID_TYPE_CLIENT), transient so it never comes from JSON; punchTitleID
	 * below holds the server id, and the two ids are kept in separate fields.
	 */
	@DataField(isPrimaryKey = true, uniqueIdType = DataField.ID_TYPE_CLIENT)
	private transient Long punchClientTitleID;
	@DataField(uniqueIdType = DataField.ID_TYPE_SERVER)
	@Expose
	@SerializedName("PunchTitleID")
	private Long punchTitleID;
	@DataField
	@Expose
	@SerializedName("ShortDescription")
	private String shortDescription;
	@DataField
	private transient Long status;
	@DataField
	@Expose
	@SerializedName("TitleDescription")
	private String titleDescription;

	public Long getCreateBy() {
		return createBy;
	}

	public String getCreateByFullName() {
		return createByFullName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public Long getInProcess() {
		return inProcess;
	}

	public Integer getIsDeleted() {
		return isDeleted;
	}

	public Long getIsSynced() {
		return isSynced;
	}

	public Long getMetaOprID() {
		return metaOprID;
	}

	public Long getModifyBy() {
		return modifyBy;
	}

	public String getModifyByFullName() {
		return modifyByFullName;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public Long getOperationType() {
		return operationType;
	}

	public Long getPINProjectID() {
		return pINProjectID;
	}

	public Long getPWAccountID() {
		return pWAccountID;
	}

	public Long getPWUserID() {
		return pWUserID;
	}

	public Long getPunchClientID() {
		return punchClientID;
	}

	public Long getPunchClientTitleID() {
		return punchClientTitleID;
	}

	public Long getPunchTitleID() {
		return punchTitleID;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public Long getStatus() {
		return status;
	}

	public String getTitleDescription() {
		return titleDescription;
	}

	/**
	 * Second getter for pINProjectID; it returns the same value as getPINProjectID, so callers may
	 * use either name.
	 */
	public Long getpINProjectID() {
		return pINProjectID;
	}

	/**
	 * Second getter for pWAccountID, returning the same value as getPWAccountID.
	 */
	public Long getpWAccountID() {
		return pWAccountID;
	}

	public void setCreateBy(Long createBy) {
		this.createBy = createBy;
	}

	public void setCreateByFullName(String createByFullName) {
		this.createByFullName = createByFullName;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setInProcess(Long inProcess) {
		this.inProcess = inProcess;
	}

	public void setIsDeleted(Integer isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setIsSynced(Long isSynced) {
		this.isSynced = isSynced;
	}

	public void setMetaOprID(Long metaOprID) {
		this.metaOprID = metaOprID;
	}

	public void setModifyBy(Long modifyBy) {
		this.modifyBy = modifyBy;
	}

	public void setModifyByFullName(String modifyByFullName) {
		this.modifyByFullName = modifyByFullName;
	}

	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	public void setOperationType(Long operationType) {
		this.operationType = operationType;
	}

	public void setPINProjectID(Long pINProjectID) {
		this.pINProjectID = pINProjectID;
	}

	public void setPWAccountID(Long pWAccountID) {
		this.pWAccountID = pWAccountID;
	}

	public void setPWUserID(Long pWUserID) {
		this.pWUserID = pWUserID;
	}

	public void setPunchClientID(Long punchClientID) {
		this.punchClientID = punchClientID;
	}

	public void setPunchClientTitleID(Long punchClientTitleID) {
		this.punchClientTitleID = punchClientTitleID;
	}

	public void setPunchTitleID(Long punchTitleID) {
		this.punchTitleID = punchTitleID;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

	public void setTitleDescription(String titleDescription) {
		this.titleDescription = titleDescription;
	}

	/**
	 * Writes the same field as setPINProjectID; calling either one overwrites the value set
	 * through the other.
	 */
	public void setpINProjectID(Long pINProjectID) {
		this.pINProjectID = pINProjectID;
	}

	/**
	 * Writes the same field as setPWAccountID, so the last call through either setter wins.
	 */
	public void setpWAccountID(Long pWAccountID) {
		this.pWAccountID = pWAccountID;
	}

}
