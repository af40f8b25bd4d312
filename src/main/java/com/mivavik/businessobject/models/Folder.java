/*
 * Holds one folder record that Gson maps to and from JSON, with the wire key of each @Expose field
 * given in @SerializedName. The transient fields keep client-side state that Gson's default
 * exclusion leaves out of JSON: the user ID, the marked flag, the search flag and string, and
 * VDocCount. Getters and setters are plain field access, except setFolderName, which trims.
 * FolderBuilder reads these accessors to build a copy.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Folder {
	@Expose
	@SerializedName("ChildFolderCount")
	private Integer childFolderCount;
	@Expose
	@SerializedName("CreateDate")
	private String createDate;
	@Expose
	@SerializedName("CreatedBy")
	private CreatedBy createdBy;
	@Expose
	@SerializedName("DocumentCount")
	private Integer documentCount;
	@Expose
	@SerializedName("DocumentID")
	private Long documentID;
	@Expose
	@SerializedName("FolderName")
	private String folderName;

	@Expose
	@SerializedName("FolderType")
	private Integer folderType;
	@Expose
	@SerializedName("LevelID")
	private Integer levelID;
	@Expose
	@SerializedName("PINProjectID")
	private Long pINProjectID;
	@Expose
	@SerializedName("ParentFolderID")
	private Long parentFolderID;
	@Expose
	@SerializedName("PathFolderID")
	private String pathFolderID;

	@Expose
	@SerializedName("PathName")
	private String pathName;
	@Expose
	@SerializedName("ProjectFolderID")
	private Long projectFolderID;

	/**
	 * Transient, so a Folder parsed from a response holds null here until setPWUserID is called.
	 */
	private transient Long pWUserID;

	/**
	 * isMarked, searchString, isSearch and VDocCount also live only in memory. On a new object the
	 * booleans start false, VDocCount starts at 0 and searchString starts null.
	 */
	private transient boolean isMarked;

	private transient String searchString;

	private transient boolean isSearch;
	private transient int VDocCount;


	public Integer getChildFolderCount() {
		return childFolderCount;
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

	public Long getDocumentID() {
		return documentID;
	}

	public String getFolderName() {
		return folderName;
	}

	public Integer getFolderType() {
		return folderType;
	}

	public Integer getLevelID() {
		return levelID;
	}

	public Long getPINProjectID() {
		return pINProjectID;
	}

	/**
	 * Returns a boxed Long, so a caller that unboxes it before it is set gets a
	 * NullPointerException.
	 */
	public Long getPWUserID() {
		return pWUserID;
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

	public String getSearchString() {
		return searchString;
	}

	public int getVDocCount() {
		return VDocCount;
	}

	public boolean isMarked() {
		return isMarked;
	}

	public boolean isSearch() {
		return isSearch;
	}

	public void setChildFolderCount(Integer childFolderCount) {
		this.childFolderCount = childFolderCount;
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

	public void setDocumentID(Long documentID) {
		this.documentID = documentID;
	}

	/**
	 * Trims surrounding whitespace, so "  Plans " is stored as "Plans", and a null name throws
	 * NullPointerException. Gson writes fields directly and bypasses this setter, so names parsed
	 * from JSON keep their whitespace.
	 */
	public void setFolderName(String folderName) {
		this.folderName = folderName.trim();
	}

	public void setFolderType(Integer folderType) {
		this.folderType = folderType;
	}

	public void setLevelID(Integer levelID) {
		this.levelID = levelID;
	}

	public void setMarked(boolean isMarked) {
		this.isMarked = isMarked;
	}

	public void setPINProjectID(Long pINProjectID) {
		this.pINProjectID = pINProjectID;
	}

	public void setPWUserID(Long pWUserID) {
		this.pWUserID = pWUserID;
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

	public void setProjectFolderID(Long projectFolderID) {
		this.projectFolderID = projectFolderID;
	}

	public void setSearch(boolean isSearch) {
		this.isSearch = isSearch;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	public void setVDocCount(int vDocCount) {
		VDocCount = vDocCount;
	}

}
