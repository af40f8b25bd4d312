/*
 * Holds one version record of codes, names, an OS version range, an update type and message, a
 * creation date and an active flag. Its getters and setters only read and assign.
 */
package com.mivavik.businessobject.models;

public class VersionInfo {
	/**
	 * Fields are capitalised and package-private, and each starts at "" or 0, so a getter returns
	 * null only after a setter was given null.
	 */
	String VersionCode = "";
	String VersionName = "";
	String OSMinVersion = "";
	String OSMaxVersion = "";
	int UpdateType = 0;
	String UpdateMessage = "";
	String CreateDate = "";
	int IsActive = 0;

	public String getCreateDate() {
		return CreateDate;
	}

	/**
	 * IsActive is an int rather than a boolean, and nothing here gives a meaning to 0 or 1.
	 */
	public int getIsActive() {
		return IsActive;
	}

	public String getOSMaxVersion() {
		return OSMaxVersion;
	}

	public String getOSMinVersion() {
		return OSMinVersion;
	}

	public String getUpdateMessage() {
		return UpdateMessage;
	}

	public int getUpdateType() {
		return UpdateType;
	}

	public String getVersionCode() {
		return VersionCode;
	}

	public String getVersionName() {
		return VersionName;
	}

	public void setCreateDate(String createDate) {
		// The parameter differs from the field only in case, so the assignment needs no this
		// qualifier.
		CreateDate = createDate;
	}

	public void setIsActive(int isActive) {
		IsActive = isActive;
	}

	public void setOSMaxVersion(String osMaxVersion) {
		OSMaxVersion = osMaxVersion;
	}

	public void setOSMinVersion(String osMinVersion) {
		OSMinVersion = osMinVersion;
	}

	public void setUpdateMessage(String updateMessage) {
		UpdateMessage = updateMessage;
	}

	public void setUpdateType(int updateType) {
		UpdateType = updateType;
	}

	public void setVersionCode(String versionCode) {
		VersionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		VersionName = versionName;
	}
}
