/*
 * Holds a folder record with sharing, deletion, expiry, ordering and role fields, mapped to and
 * from JSON by Gson through @SerializedName keys and also Java-serializable. Most fields also
 * carry @DataField; createdBy, metaOprID and isChecked do not. PWUserID and isChecked are
 * transient, so both Gson's default exclusion and Java serialization skip them. Yet PWUserID feeds
 * equals and hashCode, so an object's identity depends on state set after parsing.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FolderSkysite implements Serializable {

	/**
	 * The wire key is spelled AllChidDocCount, and the field and accessors keep that spelling.
	 * Gson matches keys exactly, so changing the key stops this field from being filled.
	 */
	@DataField
	@Expose
	@SerializedName("AllChidDocCount")
	private Integer allChidDocCount;
	@DataField
	@Expose
	@SerializedName("CLProjectFolderID")
	private Integer cLProjectFolderID;
	@DataField
	@Expose
	@SerializedName("ChildDocumentUnpublishCount")
	private Integer childDocumentUnpublishCount;
	@DataField
	@Expose
	@SerializedName("ChildFolderCount")
	private Integer childFolderCount;
	@DataField
	@Expose
	@SerializedName("CreateBy")
	private Integer createBy;
	@DataField
	@Expose
	@SerializedName("CreateDate")
	private String createDate;
	@Expose
	@SerializedName("CreatedBy")
	private CreatedBy createdBy;
	@DataField
	@Expose
	@SerializedName("DocumentCount")
	private Integer documentCount;
	@DataField
	@Expose
	@SerializedName("FolderName")
	private String folderName;
	@DataField
	@Expose
	@SerializedName("FolderType")
	private Integer folderType;
	@DataField
	@Expose
	@SerializedName("IncludeInLatestSet")
	private Boolean includeInLatestSet;
	/**
	 * IsDeleted and IsShared are Integer while the other Is- fields are Boolean. They are read as
	 * numbers, and a JSON true or false in those keys fails to parse.
	 */
	@DataField
	@Expose
	@SerializedName("IsDeleted")
	private Integer isDeleted;
	@DataField
	@Expose
	@SerializedName("IsExpired")
	private Boolean isExpired;
	@DataField
	@Expose
	@SerializedName("IsRootSharedFolder")
	private Boolean isRootSharedFolder;
	@DataField
	@Expose
	@SerializedName("IsShared")
	private Integer isShared;
	@DataField
	@Expose
	@SerializedName("IsSharedFolder")
	private Boolean isSharedFolder;
	@DataField
	@Expose
	@SerializedName("IsVirtualFolder")
	private Boolean isVirtualFolder;
	@DataField
	@Expose
	@SerializedName("LevelID")
	private Integer levelID;
	private Long metaOprID;
	@DataField
	@Expose
	@SerializedName("ModifyDate")
	private String modifyDate;
	@DataField
	@Expose
	@SerializedName("OrdinalNum")
	private Integer ordinalNum;
	@DataField
	@Expose
	@SerializedName("PINProjectID")
	private Long pINProjectID;
	@DataField
	@Expose
	@SerializedName("ParentFolderID")
	private Long parentFolderID;
	@DataField
	@Expose
	@SerializedName("PathFolderID")
	private String pathFolderID;
	@DataField
	@Expose
	@SerializedName("PathName")
	private String pathName;
	@DataField
	@Expose
	@SerializedName("ProjectFolderID")
	private Long projectFolderID;
	@DataField
	@Expose
	@SerializedName("RequestedUserRoleID")
	private Integer requestedUserRoleID;
	@DataField
	@Expose
	@SerializedName("ShareResponseDate")
	private String shareResponseDate;
	@DataField
	@Expose
	@SerializedName("ShareResponseStatus")
	private Integer shareResponseStatus;
	@DataField
	@Expose
	@SerializedName("UserRoleID")
	private Integer userRoleID;

	/**
	 * Transient, so a freshly parsed object holds 0 here. Until setPWUserID is called, two parsed
	 * copies with the same projectFolderID compare equal.
	 */
	@DataField
	private transient int PWUserID;

	/**
	 * The checked state lives only in memory and takes no part in equals or hashCode, so toggling
	 * it does not move an object within a hash-based collection.
	 */
	private transient boolean isChecked;

	/**
	 * Two folders are equal when projectFolderID matches and PWUserID is the same, so a single
	 * folder appears once per user. Calling this on an object whose projectFolderID is null throws
	 * NullPointerException. hashCode is overridden to match, so hash-based collections treat
	 * equal folders as duplicates.
	 */
	@Override
	public boolean equals(Object o) {
		// Any argument that is not a FolderSkysite falls through to false, and that includes null,
		// since instanceof is false for null.
		if (o instanceof FolderSkysite) {
			FolderSkysite folderSkysite = (FolderSkysite) o;
			// projectFolderID is compared with Long.equals, so equal values held in different Long
			// objects match, and an argument whose projectFolderID is null just yields false. The
			// user IDs are primitive ints compared with ==.
			return this.getProjectFolderID()
					.equals(folderSkysite.getProjectFolderID())
					&& this.getPWUserID() == folderSkysite.getPWUserID();
		}
		return false;
	}

	@Override
	public int hashCode() {
		// A null projectFolderID hashes as 0 instead of throwing. For example, projectFolderID 5
		// and PWUserID 7 give 31 * 5 + 7 = 162, and int overflow simply wraps.
		int result = projectFolderID == null ? 0 : projectFolderID.hashCode();
		return 31 * result + PWUserID;
	}

	public Integer getAllChidDocCount() {
		return allChidDocCount;
	}



	public Integer getCLProjectFolderID() {
		return cLProjectFolderID;
	}

	public boolean getChecked() {
		return isChecked;
	}

	public Integer getChildDocumentUnpublishCount() {
		return childDocumentUnpublishCount;
	}

	public Integer getChildFolderCount() {
		return childFolderCount;
	}

	public Integer getCreateBy() {
		return createBy;
	}

	public String getCreateDate() {
		return createDate;
	}

	public CreatedBy getCreatedBy() {
		return createdBy;
	}

	public Integer getDocumentCount() {
		return documentCount;
	}



	public String getFolderName() {
		return folderName;
	}

	public Integer getFolderType() {
		return folderType;
	}



	public Boolean getIncludeInLatestSet() {
		return includeInLatestSet;
	}

	public Integer getIsDeleted() {
		return isDeleted;
	}

	public Boolean getIsExpired() {
		return isExpired;
	}

	public Boolean getIsRootSharedFolder() {
		return isRootSharedFolder;
	}

	public Integer getIsShared() {
		return isShared;
	}

	public Boolean getIsSharedFolder() {
		return isSharedFolder;
	}

	public Boolean getIsVirtualFolder() {
		return isVirtualFolder;
	}

	public Integer getLevelID() {
		return levelID;
	}

	public Long getMetaOprID() {
		return metaOprID;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public Integer getOrdinalNum() {
		return ordinalNum;
	}



	public Long getPINProjectID() {
		return pINProjectID;
	}

	/**
	 * Returns a primitive, so an unset value reads as 0 rather than null, unlike the Long user IDs
	 * in Folder and Image.
	 */
	public int getPWUserID() {
		return PWUserID;
	}

	public Long getParentFolderID() {
		return parentFolderID;
	}

	public String getPathFolderID() {
		return pathFolderID;
	}

	public String getPathName() {
		return pathName;
	}

	public Long getProjectFolderID() {
		return projectFolderID;
	}

	public Integer getRequestedUserRoleID() {
		return requestedUserRoleID;
	}

	public String getShareResponseDate() {
		return shareResponseDate;
	}

	public Integer getShareResponseStatus() {
		return shareResponseStatus;
	}



	public Integer getUserRoleID() {
		return userRoleID;
	}

	public void setAllChidDocCount(Integer allChidDocCount) {
		this.allChidDocCount = allChidDocCount;
	}



	public void setCLProjectFolderID(Integer cLProjectFolderID) {
		this.cLProjectFolderID = cLProjectFolderID;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setChildDocumentUnpublishCount(Integer childDocumentUnpublishCount) {
		this.childDocumentUnpublishCount = childDocumentUnpublishCount;
	}

	public void setChildFolderCount(Integer childFolderCount) {
		this.childFolderCount = childFolderCount;
	}

	public void setCreateBy(Integer createBy) {
		this.createBy = createBy;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCreatedBy(CreatedBy createdBy) {
		this.createdBy = createdBy;
	}

	public void setDocumentCount(Integer documentCount) {
		this.documentCount = documentCount;
	}



	/**
	 * Unlike Folder.setFolderName, stores the name as given, with no trimming, and accepts null.
	 */
	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public void setFolderType(Integer folderType) {
		this.folderType = folderType;
	}

	public void setIncludeInLatestSet(Boolean includeInLatestSet) {
		this.includeInLatestSet = includeInLatestSet;
	}

	public void setIsDeleted(Integer isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setIsExpired(Boolean isExpired) {
		this.isExpired = isExpired;
	}

	public void setIsRootSharedFolder(Boolean isRootSharedFolder) {
		this.isRootSharedFolder = isRootSharedFolder;
	}

	public void setIsShared(Integer isShared) {
		this.isShared = isShared;
	}

	public void setIsSharedFolder(Boolean isSharedFolder) {
		this.isSharedFolder = isSharedFolder;
	}

	public void setIsVirtualFolder(Boolean isVirtualFolder) {
		this.isVirtualFolder = isVirtualFolder;
	}

	public void setLevelID(Integer levelID) {
		this.levelID = levelID;
	}

	public void setMetaOprID(Long metaOprID) {
		this.metaOprID = metaOprID;
	}

	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	public void setOrdinalNum(Integer ordinalNum) {
		this.ordinalNum = ordinalNum;
	}



	public void setPINProjectID(Long pINProjectID) {
		this.pINProjectID = pINProjectID;
	}

	/**
	 * Changes both equality and the hash code, so an object changed while held in a HashSet or
	 * used as a HashMap key can no longer be found there.
	 */
	public void setPWUserID(int pWUserID) {
		this.PWUserID = pWUserID;
	}

	public void setParentFolderID(Long parentFolderID) {
		this.parentFolderID = parentFolderID;
	}

	public void setPathFolderID(String pathFolderID) {
		this.pathFolderID = pathFolderID;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	/**
	 * Takes part in equals and hashCode like PWUserID, so changing it while the object sits in a
	 * hash-based collection leaves the object unfindable there.
	 */
	public void setProjectFolderID(Long projectFolderID) {
		this.projectFolderID = projectFolderID;
	}

	public void setRequestedUserRoleID(Integer requestedUserRoleID) {
		this.requestedUserRoleID = requestedUserRoleID;
	}

	public void setShareResponseDate(String shareResponseDate) {
		this.shareResponseDate = shareResponseDate;
	}

	public void setShareResponseStatus(Integer shareResponseStatus) {
		this.shareResponseStatus = shareResponseStatus;
	}



	public void setUserRoleID(Integer userRoleID) {
		this.userRoleID = userRoleID;
	}

}
