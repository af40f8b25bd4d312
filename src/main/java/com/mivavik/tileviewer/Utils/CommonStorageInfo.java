/*
 * Mutable holder for one project or folder listing entry: names, ids, a URI, level and type codes,
 * file and folder counts, and a list of child FolderFileInfo entries. It also carries an
 * annotation subject with a float array, an error flag and an error message. Every field is set
 * through its own setter, and nothing checks values or ties fields to one another.
 */
package com.mivavik.tileviewer.Utils;

import java.util.ArrayList;

public class CommonStorageInfo {

	private String projectName;
	
	private int folderType;

	private String uri;

	private String pathFolderId;

	private int pinPrjId;

	private String folderName;

	private int parentFolderId;

	private int levelType;

	private int fileCount;

	private int folderCount;

	/**
	 * Stays null until setFolderFileInfo is called, so callers must handle a null list as well as
	 * an empty one.
	 */
	private ArrayList<FolderFileInfo> folderFileInfo;

	/**
	 * Defaults to false, so an entry reports no error unless setError(true) is called.
	 */
	private boolean isError;
	
	/**
	 * Defaults to false; the setter is named setIsProjectFolderShare while the getter is
	 * isProjectFolderShare.
	 */
	private boolean isProjectFolderShare = false;
	
	private String annotSubject;

	/**
	 * The getter hands back this same array object, so writing to the returned array changes what
	 * this entry holds.
	 */
	private float[] annotArray;
	
	/**
	 * Starts as an empty string rather than null, so reading it without a null check is only
	 * unsafe after setCustomErrorMsg(null).
	 */
	private String customErrorMsg = "";

	public String getCustomErrorMsg() {
		return customErrorMsg;
	}

	public void setCustomErrorMsg(String customErrorMsg) {
		this.customErrorMsg = customErrorMsg;
	}

	public float[] getAnnotArray() {
		return annotArray;
	}

	public void setAnnotArray(float[] annotArray) {
		this.annotArray = annotArray;
	}

	public String getAnnotSubject() {
		return annotSubject;
	}

	public void setAnnotSubject(String annotSubject) {
		this.annotSubject = annotSubject;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public int getFolderType() {
		return folderType;
	}

	public void setFolderType(int folderType) {
		this.folderType = folderType;
	}

	public void setIsProjectFolderShare(boolean isProjectFolderShare) {
		this.isProjectFolderShare = isProjectFolderShare;
	}

	public boolean isProjectFolderShare() {
		return isProjectFolderShare;
	}

	public String getUri() {
		return this.uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getPathFolderId() {
		return this.pathFolderId;
	}

	public void setPathFolderId(String pathFolderId) {
		this.pathFolderId = pathFolderId;
	}

	public int getPinPrjId() {
		return this.pinPrjId;
	}

	public void setPinPrjId(int pinPrjId) {
		this.pinPrjId = pinPrjId;
	}

	public String getFolderName() {
		return this.folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public int getParentFolderId() {
		return this.parentFolderId;
	}
	

	
	public void setParentFolderId(int parentFolderId) {
		this.parentFolderId = parentFolderId;
	}

	public int getLevelType() {
		return this.levelType;
	}

	public void setLevelType(int levelType) {
		this.levelType = levelType;
	}

	public int getFileCount() {
		return this.fileCount;
	}

	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}

	public int getFolderCount() {
		return this.folderCount;
	}

	public void setFolderCount(int folderCount) {
		this.folderCount = folderCount;
	}

	public boolean isError() {
		return this.isError;
	}

	public void setError(boolean isError) {
		this.isError = isError;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from the result changes this
	 * entry's list.
	 */
	public ArrayList<FolderFileInfo> getFolderFileInfo() {
		return this.folderFileInfo;
	}

	/**
	 * @param folderFileInfo the folderFileInfo to set
	 */
	public void setFolderFileInfo(ArrayList<FolderFileInfo> folderFileInfo) {
		this.folderFileInfo = folderFileInfo;
	}

	



	
}
