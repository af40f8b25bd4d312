package com.mivavik.businessobject.models;

import r6.Exposed;
import r6.ApiName;

/**
 * Plain mutable holder with no validation. Every field is a boxed type, so any value, including
 * the flags and counts, can be null when it was never set, and callers must check before unboxing.
 */
public class DocumentShare {

	@Exposed
	@ApiName("ProjectFolderID")
	private Integer projectFolderID;
	@Exposed
	@ApiName("OriginalFileName")
	private String originalFileName;
	/**
	 * The field is named pINProjectID but its accessors are getPINProjectID and setPINProjectID.
	 * Keep this pair as it is if anything finds properties by accessor name.
	 */
	@Exposed
	@ApiName("PINProjectID")
	private Integer pINProjectID;
	@Exposed
	@ApiName("DocumentRevisionID")
	private Integer documentRevisionID;
	@Exposed
	@ApiName("OriginalExtension")
	private String originalExtension;
	@Exposed
	@ApiName("ProjectDocumentID")
	private Integer projectDocumentID;
	@Exposed
	@ApiName("StorageID")
	private Integer storageID;
	@Exposed
	@ApiName("CurrentCheckOutStatus")
	private Integer currentCheckOutStatus;
	/**
	 * vCStatus follows the same pattern, with accessors getVCStatus and setVCStatus.
	 */
	@Exposed
	@ApiName("VCStatus")
	private Integer vCStatus;
	@Exposed
	@ApiName("IsMarkupExists")
	private Boolean isMarkupExists;
	@Exposed
	@ApiName("ShareLink")
	private String shareLink;
	@Exposed
	@ApiName("TotalPages")
	private Integer totalPages;
	@Exposed
	@ApiName("RowNumber")
	private Integer rowNumber;
	@Exposed
	@ApiName("EncryptedProjectDocumentID")
	private  String encryptedProjectDocumentID;
	@Exposed
	@ApiName("EncryptDocumentRevisionID")
	private  String encryptDocumentRevisionID;
	@Exposed
	@ApiName("EncryptedPINProjectID")
	private  String encryptedPINProjectID;
	@Exposed
	@ApiName("EncryptProjectFolderID")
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
	 * The getter is getIsMarkupExists rather than isIsMarkupExists, because the field is a Boolean
	 * object and not a primitive boolean.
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
