/*
 * Holds one shared document record as Gson reads it from or writes it to JSON, with one field per
 * JSON key and a plain getter and setter for each. Each field is marked @Expose and named with
 * @SerializedName, so the PascalCase keys on the wire map onto the camelCase Java fields. No state
 * is shared and no call order is needed; each instance is a mutable value holder.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field uses a wrapper type rather than a primitive, so a key missing from the JSON leaves
 * the field null instead of zero or false; callers that unbox a getter result must check for null
 * first.
 */
public class DocumentShare {

	@Expose
	@SerializedName("ProjectFolderID")
	private Integer projectFolderID;
	@Expose
	@SerializedName("OriginalFileName")
	private String originalFileName;
	@Expose
	@SerializedName("PINProjectID")
	private Integer pINProjectID;
	@Expose
	@SerializedName("DocumentRevisionID")
	private Integer documentRevisionID;
	@Expose
	@SerializedName("OriginalExtension")
	private String originalExtension;
	@Expose
	@SerializedName("ProjectDocumentID")
	private Integer projectDocumentID;
	@Expose
	@SerializedName("StorageID")
	private Integer storageID;
	@Expose
	@SerializedName("CurrentCheckOutStatus")
	private Integer currentCheckOutStatus;
	@Expose
	@SerializedName("VCStatus")
	private Integer vCStatus;
	@Expose
	@SerializedName("IsMarkupExists")
	private Boolean isMarkupExists;
	@Expose
	@SerializedName("ShareLink")
	private String shareLink;
	@Expose
	@SerializedName("TotalPages")
	private Integer totalPages;
	@Expose
	@SerializedName("RowNumber")
	private Integer rowNumber;
	@Expose
	@SerializedName("EncryptedProjectDocumentID")
	private  String encryptedProjectDocumentID;
	@Expose
	@SerializedName("EncryptDocumentRevisionID")
	private  String encryptDocumentRevisionID;
	@Expose
	@SerializedName("EncryptedPINProjectID")
	private  String encryptedPINProjectID;
	@Expose
	@SerializedName("EncryptProjectFolderID")
	private String encryptProjectFolderID;
	
	public Integer getCurrentCheckOutStatus() {
		return currentCheckOutStatus;
	}
	public Integer getDocumentRevisionID() {
		return documentRevisionID;
	}
	public String getEncryptDocumentRevisionID() {
		return encryptDocumentRevisionID;
	}
	public String getEncryptProjectFolderID() {
		return encryptProjectFolderID;
	}
	public String getEncryptedPINProjectID() {
		return encryptedPINProjectID;
	}
	public String getEncryptedProjectDocumentID() {
		return encryptedProjectDocumentID;
	}
	/**
	 * Returns a Boolean that is null when the key was absent, so testing it directly in an if
	 * would throw on unboxing.
	 */
	public Boolean getIsMarkupExists() {
		return isMarkupExists;
	}
	public String getOriginalExtension() {
		return originalExtension;
	}
	public String getOriginalFileName() {
		return originalFileName;
	}
	public Integer getPINProjectID() {
		return pINProjectID;
	}
	public Integer getProjectDocumentID() {
		return projectDocumentID;
	}
	public Integer getProjectFolderID() {
		return projectFolderID;
	}
	public Integer getRowNumber() {
		return rowNumber;
	}
	public String getShareLink() {
		return shareLink;
	}
	
	public Integer getStorageID() {
		return storageID;
	}
	public Integer getTotalPages() {
		return totalPages;
	}
	/**
	 * The getter and setter capitalise the name as VCStatus while the field is vCStatus; Gson
	 * reads and writes the field itself through its serialized name, not through these accessors.
	 */
	public Integer getVCStatus() {
		return vCStatus;
	}
	public void setCurrentCheckOutStatus(Integer currentCheckOutStatus) {
		this.currentCheckOutStatus = currentCheckOutStatus;
	}
	public void setDocumentRevisionID(Integer documentRevisionID) {
		this.documentRevisionID = documentRevisionID;
	}
	public void setEncryptDocumentRevisionID(String encryptDocumentRevisionID) {
		this.encryptDocumentRevisionID = encryptDocumentRevisionID;
	}
	public void setEncryptProjectFolderID(String encryptProjectFolderID) {
		this.encryptProjectFolderID = encryptProjectFolderID;
	}
	public void setEncryptedPINProjectID(String encryptedPINProjectID) {
		this.encryptedPINProjectID = encryptedPINProjectID;
	}
	public void setEncryptedProjectDocumentID(String encryptedProjectDocumentID) {
		this.encryptedProjectDocumentID = encryptedProjectDocumentID;
	}
	public void setIsMarkupExists(Boolean isMarkupExists) {
		this.isMarkupExists = isMarkupExists;
	}
	public void setOriginalExtension(String originalExtension) {
		this.originalExtension = originalExtension;
	}
	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName;
	}
	public void setPINProjectID(Integer pINProjectID) {
		this.pINProjectID = pINProjectID;
	}
	public void setProjectDocumentID(Integer projectDocumentID) {
		this.projectDocumentID = projectDocumentID;
	}
	public void setProjectFolderID(Integer projectFolderID) {
		this.projectFolderID = projectFolderID;
	}
	public void setRowNumber(Integer rowNumber) {
		this.rowNumber = rowNumber;
	}
	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}
	public void setStorageID(Integer storageID) {
		this.storageID = storageID;
	}
	public void setTotalPages(Integer totalPages) {
		this.totalPages = totalPages;
	}
	public void setVCStatus(Integer vCStatus) {
		this.vCStatus = vCStatus;
	}
	
}
