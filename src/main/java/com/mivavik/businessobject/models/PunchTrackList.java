/*
 * Represents one tracking entry of a punch as a bean Gson maps to JSON and DataField tags for
 * storage. The entry holds a comment with its author, a status, a latest-entry flag and a list of
 * attached files. The attachment list is the only field with a nested type and the only exposed
 * field without DataField, so it travels in JSON but is not among the tagged fields. Transient
 * fields (commentTime, inProcess, isSynced, pWUserID, punchUserID, punchClientID and the client
 * primary key) are skipped by Gson by default and must be filled locally.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PunchTrackList {
	@DataField
	@Expose
	@SerializedName("Comment")
	private String comment;
	/**
	 * The comment time is a transient String, kept apart from the exposed createDate, so it never
	 * arrives from JSON and stays null until set locally.
	 */
	@DataField
	private transient String commentTime;
	@DataField
	@Expose
	@SerializedName("CreateBy")
	private Long createBy;
	@DataField
	@Expose
	@SerializedName("CreateDate")
	private String createDate;
	@DataField
	@Expose
	@SerializedName("FirstName")
	private String firstName;
	@DataField
	@Expose
	@SerializedName("FullName")
	private String fullName;
	@DataField
	private transient Long inProcess;
	/**
	 * The latest-entry flag is an Integer from "IsLatest", not a Boolean, so the JSON must give a
	 * number here.
	 */
	@DataField
	@Expose
	@SerializedName("IsLatest")
	private Integer isLatest;
	@DataField
	private transient Long isSynced;
	@DataField
	@Expose
	@SerializedName("LastName")
	private String lastName;
	/**
	 * The key is spelled "PinProjectID", unlike "PINProjectID" in PunchTitleList and
	 * "PinProjectId" in PunchRecipientList; Gson matching is case-sensitive, so each class reads
	 * only its own spelling.
	 */
	@DataField
	@Expose
	@SerializedName("PinProjectID")
	private Long pINProjectID;
	@DataField
	private transient Long pWUserID;
	@DataField
	private transient Long punchClientID;
	/**
	 * Client-side primary key (ID_TYPE_CLIENT); transient, so it is assigned locally and kept
	 * separate from the server id punchTrackID.
	 */
	@DataField(isPrimaryKey = true, uniqueIdType = DataField.ID_TYPE_CLIENT)
	private transient Long punchClientTrackID;
	@DataField
	@Expose
	@SerializedName("PunchID")
	private Long punchID;
	@DataField(uniqueIdType = DataField.ID_TYPE_SERVER)
	@Expose
	@SerializedName("PunchTrackID")
	private Long punchTrackID;
	@DataField
	private transient Long punchUserID;
	@DataField
	@Expose
	@SerializedName("Status")
	private Long status;
	/**
	 * This list stays null, not empty, when the payload has no "PunchAttachments" array, because
	 * Gson leaves the initialiser's null in place; callers must check for null before iterating.
	 */
	@Expose
	@SerializedName("PunchAttachments")
	private List<PunchAttachment> punchAttachments = null;

	public String getComment() {
		return comment;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public Long getCreateBy() {
		return createBy;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getFullName() {
		return fullName;
	}

	public Long getInProcess() {
		return inProcess;
	}

	public Integer getIsLatest() {
		return isLatest;
	}

	public Long getIsSynced() {
		return isSynced;
	}

	public String getLastName() {
		return lastName;
	}

	public Long getPINProjectID() {
		return pINProjectID;
	}

	public Long getPWUserID() {
		return pWUserID;
	}

	public List<PunchAttachment> getPunchAttachments() {
		return punchAttachments;
	}

	public Long getPunchClientID() {
		return punchClientID;
	}

	public Long getPunchClientTrackID() {
		return punchClientTrackID;
	}

	public Long getPunchID() {
		return punchID;
	}

	public Long getPunchTrackID() {
		return punchTrackID;
	}

	public Long getPunchUserID() {
		return punchUserID;
	}

	public Long getStatus() {
		return status;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}

	public void setCreateBy(Long createBy) {
		this.createBy = createBy;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setInProcess(Long inProcess) {
		this.inProcess = inProcess;
	}

	public void setIsLatest(Integer isLatest) {
		this.isLatest = isLatest;
	}

	public void setIsSynced(Long isSynced) {
		this.isSynced = isSynced;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setPINProjectID(Long pINProjectID) {
		this.pINProjectID = pINProjectID;
	}

	public void setPWUserID(Long pWUserID) {
		this.pWUserID = pWUserID;
	}

	/**
	 * Stores the caller's list reference as it is, so later changes made through that reference
	 * show through this object.
	 */
	public void setPunchAttachments(List<PunchAttachment> punchAttachments) {
		this.punchAttachments = punchAttachments;
	}

	public void setPunchClientID(Long punchClientID) {
		this.punchClientID = punchClientID;
	}

	public void setPunchClientTrackID(Long punchClientTrackID) {
		this.punchClientTrackID = punchClientTrackID;
	}

	public void setPunchID(Long punchID) {
		this.punchID = punchID;
	}

	public void setPunchTrackID(Long punchTrackID) {
		this.punchTrackID = punchTrackID;
	}

	public void setPunchUserID(Long punchUserID) {
		this.punchUserID = punchUserID;
	}

	public void setStatus(Long status) {
		this.status = status;
	}

}
