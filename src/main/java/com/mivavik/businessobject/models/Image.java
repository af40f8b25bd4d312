/*
 * Holds one album image that Gson maps to and from JSON, with its names, size, storage and project
 * IDs and its download, upload, thumbnail and share links. Transient fields keep client-side
 * transfer state and the Marker flag, and Gson's default exclusion leaves them out of JSON. That
 * state is the download start time, in-process, checked, synced, upload-or-download and user ID.
 * Accessors are plain field access, except four name setters that trim.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Image implements Marker {
	
	@Expose
	@SerializedName("AlbumName")
	private String albumName;
	@Expose
	@SerializedName("CreateDate")
	private String createDate;

	/**
	 * On a parsed object all transient state starts null, or false for isMarked. The Integer and
	 * Long getters return null until set, and unboxing them earlier throws NullPointerException.
	 */
	private transient Long downloadInitTime;
	/**
	 * The Java field is downloadUrl, but the wire key keeps the capital L of DownLoadUrl. Gson
	 * matches keys exactly, so that spelling must stay.
	 */
	@Expose
    @SerializedName("DownLoadUrl")
	private String downloadUrl;
	@Expose
    @SerializedName("ImageDescription")
	private String imageDescription;
	@Expose
    @SerializedName("ImageName")
	private String imageName;
	@Expose
	@SerializedName("ImageSize")
	private Long imageSize;
	@Expose
	@SerializedName("ImageTitle")
	private String imageTitle;
	/**
	 * inProcess, isChecked, isSynced and uploadOrDownload are boxed Integers rather than booleans,
	 * so each can be null as well as any int value.
	 */
	private transient Integer inProcess;
	private transient Integer isChecked;
	private transient Integer isSynced;
	@Expose
	@SerializedName("OriginalFileName")
	private String originalFileName;
	@Expose
	@SerializedName("PINProjectID")
	private Long pINProjectID;

	private transient Long pWUserID;
	@Expose
	@SerializedName("ProjectAlbumID")
	private Long projectAlbumID;
	@Expose
	@SerializedName("ProjectAlbumImageID")
	private Long projectAlbumImageID;
	@Expose
	@SerializedName("ShareLink")
	private String shareLink;
	@Expose
	@SerializedName("StorageID")
	private Long storageID;
	@Expose
	@SerializedName("ThumbnailUrl")
	private String thumbnailUrl;
	private transient Integer uploadOrDownload;
	@Expose
	@SerializedName("UploadUrl")
	private String uploadUrl;

	private transient boolean isMarked;

	public String getAlbumName() {
		return albumName;
	}

	public String getCreateDate() {
		return createDate;
	}

	public Long getDownloadInitTime() {
		return downloadInitTime;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getImageDescription() {
		return imageDescription;
	}

	public String getImageName() {
		return imageName;
	}

	public Long getImageSize() {
		return imageSize;
	}

	public String getImageTitle() {
		return imageTitle;
	}

	public Integer getInProcess() {
		return inProcess;
	}

	public Integer getIsChecked() {
		return isChecked;
	}

	public Integer getIsSynced() {
		return isSynced;
	}

	public String getOriginalFileName() {
		return originalFileName;
	}

	public Long getPINProjectID() {
		return pINProjectID;
	}

	public Long getPWUserID() {
		return pWUserID;
	}

	public Long getProjectAlbumID() {
		return projectAlbumID;
	}

	public Long getProjectAlbumImageID() {
		return projectAlbumImageID;
	}

	public String getShareLink() {
		return shareLink;
	}

	public Long getStorageID() {
		return storageID;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public Integer getUploadOrDownload() {
		return uploadOrDownload;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	/**
	 * Implements Marker through the transient flag, so marks never travel in JSON.
	 */
	@Override
	public boolean isMarked() {
		return isMarked;
	}

	/**
	 * Trims, so a null album name throws NullPointerException. The same holds for setImageName,
	 * setImageTitle and setOriginalFileName. Gson writes fields directly when parsing, so values
	 * read from JSON are not trimmed.
	 */
	public void setAlbumName(String albumName) {
		this.albumName = albumName.trim();
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDownloadInitTime(Long downloadInitTime) {
		this.downloadInitTime = downloadInitTime;
	}

	/**
	 * Stored unchanged: unlike the name setters, URL, link and description setters do not trim and
	 * accept null.
	 */
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setImageDescription(String imageDescription) {
		this.imageDescription = imageDescription;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName.trim();
	}

	public void setImageSize(Long imageSize) {
		this.imageSize = imageSize;
	}

	public void setImageTitle(String imageTitle) {
		this.imageTitle = imageTitle.trim();
	}

	public void setInProcess(Integer inProcess) {
		this.inProcess = inProcess;
	}

	public void setIsChecked(Integer isChecked) {
		this.isChecked = isChecked;
	}

	public void setIsSynced(Integer isSynced) {
		this.isSynced = isSynced;
	}

	@Override
	public void setMarked(boolean isMarked) {
		this.isMarked = isMarked;
	}

	public void setOriginalFileName(String originalFileName) {
		this.originalFileName = originalFileName.trim();
	}

	public void setPINProjectID(Long pINProjectID) {
		this.pINProjectID = pINProjectID;
	}

	public void setPWUserID(Long pWUserID) {
		this.pWUserID = pWUserID;
	}

	public void setProjectAlbumID(Long projectAlbumID) {
		this.projectAlbumID = projectAlbumID;
	}

	public void setProjectAlbumImageID(Long projectAlbumImageID) {
		this.projectAlbumImageID = projectAlbumImageID;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public void setStorageID(Long storageID) {
		this.storageID = storageID;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public void setUploadOrDownload(Integer uploadOrDownload) {
		this.uploadOrDownload = uploadOrDownload;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

}
