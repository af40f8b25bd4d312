/*
 * Plain data holder for one album record that carries two kinds of fields. Fields with @Expose and
 * @SerializedName map to the capitalised keys of a JSON album object through Gson. @DataField
 * marks a partly overlapping set, and some fields carry neither annotation. Nothing here validates
 * or converts values: every setter and with method stores its argument as given, and every getter
 * returns the stored value.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SkysiteAlbums {

	@Expose
	@SerializedName("AlbumName")
	@DataField
	private String albumName;
	@Expose
	@SerializedName("CreateBy")
	private Integer createBy;
	@Expose
	@SerializedName("CreateDate")
	@DataField
	private String createDate;
	@Expose
	@SerializedName("ImageCount")
	@DataField
	private Integer imageCount;
	/**
	 * Boxed Integer like the other JSON-mapped numbers, so it stays null when Gson finds no
	 * "IsDeleted" key. Callers that unbox it into an int get a NullPointerException in that case.
	 */
	@Expose
	@SerializedName("IsDeleted")
	@DataField
	private Integer isDeleted;
	@Expose
	@SerializedName("LevelID")
	@DataField
	private Integer levelID;
	@Expose
	@SerializedName("ModifyBy")
	private Integer modifyBy;
	@Expose
	@SerializedName("ModifyDate")
	@DataField
	private String modifyDate;
	@Expose
	@SerializedName("PINProjectID")
	@DataField
	private Integer pINProjectID;
	@Expose
	@SerializedName("PWPProjectAlbumID")
	@DataField
	private Integer pWPProjectAlbumID;
	@Expose
	@SerializedName("ParentAlbumID")
	@DataField
	private Integer parentAlbumID;
	@Expose
	@SerializedName("PerAlbumImageCount")
	@DataField
	private Integer perAlbumImageCount;
	/**
	 * Separate from createBy: "CreateBy" holds an Integer and "CreatedBy" holds a nested
	 * CreatedBy_ object, so one JSON payload can fill both. The same pairing exists between
	 * modifyBy and modifiedBy.
	 */
	@Expose
	@SerializedName("CreatedBy")
	private CreatedBy_ createdBy;
	@Expose
	@SerializedName("ModifiedBy")
	private ModifiedBy modifiedBy;
	/**
	 * Primitive int flags with no JSON key. They start at 0 and can never be null, unlike the
	 * boxed isDeleted.
	 */
	@DataField
	private int IsCurrent;
	@DataField
	private int InProcess;
	@DataField
	private int IsSynced;
	private Long metaOprID;
	@Expose
	@SerializedName("PathName")
	private String PathName;
	@DataField
	private Long PWUserID;

	/**
	 * clientAlbumId and isSelected carry no annotation and hold in-memory state only. The int
	 * starts at 0 and the boolean starts at false.
	 */
	private int clientAlbumId;
	private boolean isSelected;

	public String getAlbumName() {
		return this.albumName;
	}

	public int getClientAlbumId() {
		return clientAlbumId;
	}

	public Integer getCreateBy() {
		return this.createBy;
	}

	public String getCreateDate() {
		return this.createDate;
	}

	public CreatedBy_ getCreatedBy() {
		return createdBy;
	}

	public Integer getImageCount() {
		return this.imageCount;
	}

	public int getInProcess() {
		return InProcess;
	}

	public int getIsCurrent() {
		return IsCurrent;
	}

	public Integer getIsDeleted() {
		return this.isDeleted;
	}

	public int getIsSynced() {
		return IsSynced;
	}

	public Integer getLevelID() {
		return this.levelID;
	}

	public Long getMetaOprID() {
		return metaOprID;
	}

	public ModifiedBy getModifiedBy() {
		return modifiedBy;
	}

	public Integer getModifyBy() {
		return this.modifyBy;
	}

	public String getModifyDate() {
		return this.modifyDate;
	}

	public Integer getPINProjectID() {
		return this.pINProjectID;
	}

	public Integer getPWPProjectAlbumID() {
		return this.pWPProjectAlbumID;
	}

	public Long getPWUserID() {
		return PWUserID;
	}

	public Integer getParentAlbumID() {
		return this.parentAlbumID;
	}

	public String getPathName() {
		return PathName;
	}

	public Integer getPerAlbumImageCount() {
		return this.perAlbumImageCount;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public void setClientAlbumId(int clientAlbumId) {
		this.clientAlbumId = clientAlbumId;
	}

	public void setCreateBy(Integer createBy) {
		this.createBy = createBy;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCreatedBy(CreatedBy_ createdBy) {
		this.createdBy = createdBy;
	}

	public void setImageCount(Integer imageCount) {
		this.imageCount = imageCount;
	}

	public void setInProcess(int inProcess) {
		InProcess = inProcess;
	}

	public void setIsCurrent(int isCurrent) {
		IsCurrent = isCurrent;
	}

	public void setIsDeleted(Integer isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setIsSynced(int isSynced) {
		IsSynced = isSynced;
	}

	public void setLevelID(Integer levelID) {
		this.levelID = levelID;
	}

	public void setMetaOprID(Long metaOprID) {
		this.metaOprID = metaOprID;
	}

	public void setModifiedBy(ModifiedBy modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public void setModifyBy(Integer modifyBy) {
		this.modifyBy = modifyBy;
	}

	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	public void setPINProjectID(Integer pINProjectID) {
		this.pINProjectID = pINProjectID;
	}

	public void setPWPProjectAlbumID(Integer pWPProjectAlbumID) {
		this.pWPProjectAlbumID = pWPProjectAlbumID;
	}

	public void setPWUserID(Long pWUserID) {
		PWUserID = pWUserID;
	}

	public void setParentAlbumID(Integer parentAlbumID) {
		this.parentAlbumID = parentAlbumID;
	}

	public void setPathName(String pathName) {
		PathName = pathName;
	}

	public void setPerAlbumImageCount(Integer perAlbumImageCount) {
		this.perAlbumImageCount = perAlbumImageCount;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * The with methods assign the field on this same instance and return it, so chained calls
	 * mutate one object rather than build copies. They cover twelve JSON-mapped fields; PathName,
	 * createdBy and modifiedBy have only plain setters.
	 */
	public com.mivavik.businessobject.models.SkysiteAlbums withAlbumName(String albumName) {
		this.albumName = albumName;
		return this;
	}

	public com.mivavik.businessobject.models.SkysiteAlbums withCreateBy(Integer createBy) {
		this.createBy = createBy;
		return this;
	}

	public com.mivavik.businessobject.models.SkysiteAlbums withCreateDate(String createDate) {
		this.createDate = createDate;
		return this;
	}

	public com.mivavik.businessobject.models.SkysiteAlbums withImageCount(Integer imageCount) {
		this.imageCount = imageCount;
		return this;
	}

	public com.mivavik.businessobject.models.SkysiteAlbums withIsDeleted(Integer isDeleted) {
		this.isDeleted = isDeleted;
		return this;
	}

	public com.mivavik.businessobject.models.SkysiteAlbums withLevelID(Integer levelID) {
		this.levelID = levelID;
		return this;
	}

	public com.mivavik.businessobject.models.SkysiteAlbums withModifyBy(Integer modifyBy) {
		this.modifyBy = modifyBy;
		return this;
	}

	public com.mivavik.businessobject.models.SkysiteAlbums withModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
		return this;
	}

	public com.mivavik.businessobject.models.SkysiteAlbums withPINProjectID(Integer pINProjectID) {
		this.pINProjectID = pINProjectID;
		return this;
	}

	public com.mivavik.businessobject.models.SkysiteAlbums withPWPProjectAlbumID(Integer pWPProjectAlbumID) {
		this.pWPProjectAlbumID = pWPProjectAlbumID;
		return this;
	}

	public com.mivavik.businessobject.models.SkysiteAlbums withParentAlbumID(Integer parentAlbumID) {
		this.parentAlbumID = parentAlbumID;
		return this;
	}

	public com.mivavik.businessobject.models.SkysiteAlbums withPerAlbumImageCount(Integer perAlbumImageCount) {
		this.perAlbumImageCount = perAlbumImageCount;
		return this;
	}
}
