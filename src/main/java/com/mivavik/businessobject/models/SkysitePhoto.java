/*
 * Model of one photo in an album. The same object is filled from JSON through Gson's @Expose and
 * @SerializedName mapping and is partly marked with @DataField. Server-side values such as ids,
 * names, coordinates and upload status sit next to local-only fields: file paths, download URLs,
 * sync and thumbnail flags, and selection and progress flags for display. Photo identity for
 * equals comes from originalFileName alone. toString prints a fixed subset of fields.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Declared Serializable, so instances can be handed to Java object serialization, which writes
 * every non-transient field.
 */
public class SkysitePhoto implements Serializable {

	/**
	 * The album link exists twice. albumid is a primitive int with no JSON key and defaults to 0,
	 * while pWPProjectAlbumID is the boxed JSON value and may be null.
	 */
	@DataField
	private int albumid;
	@Expose
	@SerializedName("CreateBy")
	@DataField
	private Integer createBy;
	@Expose
	@SerializedName("CreateDate")
	@DataField
	private String createDate;
	@Expose
	@SerializedName("CreatedBy")
	@DataField
	private CreatedBy_ createdBy;
	/**
	 * Has no JSON key, so it is filled only through setCreaterName. PhotoDescription below follows
	 * the same pattern.
	 */
	@DataField
	private String CreaterName;
	@Expose
	@SerializedName("FileSize")
	@DataField
	private Long fileSize;
	/**
	 * Explicitly null, not an empty list. getImageAttributesValues therefore returns null when the
	 * JSON had no "ImageAttributesValues" array, so callers must check for null before iterating.
	 */
	@Expose
	@SerializedName("ImageAttributesValues")
	private List<ImageAttributesValue> imageAttributesValues = null;
	@Expose
	@SerializedName("ImageIndex")
	@DataField
	private Integer imageIndex;
	@Expose
	@SerializedName("ImageName")
	@DataField
	private String imageName;
	@Expose
	@SerializedName("ImageType")
	@DataField
	private Integer imageType;
	@Expose
	@SerializedName("ImageUploadLogID")
	@DataField
	private Integer imageUploadLogID;
	@Expose
	@SerializedName("IsDeleted")
	@DataField
	private Integer isDeleted;
	/**
	 * Boxed Doubles, so a photo without coordinates holds null rather than 0.0. A real location at
	 * 0,0 can still be told apart from a missing one.
	 */
	@Expose
	@SerializedName("Latitude")
	@DataField
	private Double latitude;
	@Expose
	@SerializedName("Longitude")
	@DataField
	private Double longitude;
	@Expose
	@SerializedName("ModifyBy")
	@DataField
	private Integer modifyBy;
	@Expose
	@SerializedName("ModifyDate")
	@DataField
	private String modifyDate;
	@Expose
	@SerializedName("OriginalExtension")
	@DataField
	private String originalExtension;
	@Expose
	@SerializedName("OriginalFileName")
	@DataField
	private String originalFileName;
	@Expose
	@SerializedName("PINProjectID")
	@DataField
	private Integer pINProjectID;
	@Expose
	@SerializedName("PWPProjectAlbumID")
	@DataField
	private Integer pWPProjectAlbumID;
	@Expose
	@SerializedName("PWPProjectAlbumImageID")
	@DataField
	private Integer pWPProjectAlbumImageID;
	@DataField
	private String PhotoDescription;
	@Expose
	@SerializedName("OrdinalNum")
	@DataField
	private Integer ordinalNum;
	/**
	 * Starts as an empty string and has no annotation, so it stays "" unless setEditableTitle
	 * replaces it.
	 */
	private String editableTitle = "";
	/**
	 * Local status flags stored as primitive ints with no JSON key. Each one starts at 0 and is
	 * only changed through its setter.
	 */
	@DataField
	private int IsCurrent;
	@DataField
	private int IsChecked;
	@DataField
	private int InProcess;
	@DataField
	private int IsSynced;
	private Long metaOprID;
	@Expose
	@SerializedName("ModifiedBy")
	@DataField
	private ModifiedBy modifiedBy;
	@Expose
	@SerializedName("StorageID")
	@DataField
	private Integer storageID;
	/**
	 * Defaults to "". Gson fills the object through the implicit no-arg constructor, so a missing
	 * "PathName" key leaves this empty string in place instead of null.
	 */
	@Expose
	@SerializedName("PathName")
	private String PathName = "";
	@DataField
	private int CustomAttribute;
	/**
	 * A boolean with no annotation. It starts false and changes only through setCloudVisibility.
	 */
	private boolean cloudVisibility;
	@DataField
	private String localStoragePath;
	@DataField
	private int UploadOrDownload;
	/**
	 * uploadStatus is the boxed value read from "UploadStatus" and may be null. UploadOrDownload
	 * above is a local primitive int that starts at 0.
	 */
	@Expose
	@SerializedName("UploadStatus")
	@DataField
	private Integer uploadStatus;
	@DataField
	private String DownloadUrl;
	@DataField
	private String ThumbnailDownloadUrl;
	@DataField
	private String ThumbNailPath;
	@DataField
	private int DownloadInitTime;
	@DataField
	private int isThumbnailProcess;
	@DataField
	private int isThumbnailSynced;
	@DataField
	private int IsDeletedFromLocal;

	/**
	 * A local int id separate from the boxed pWPProjectAlbumImageID from JSON. It is read and
	 * written through getimageid and setimageid.
	 */
	@DataField
	private int imageid;

	/**
	 * isSelected and showProgess carry no annotation and start false. They hold only in-memory
	 * state.
	 */
	private boolean isSelected;

	private boolean showProgess;
	/**
	 * Long here, while SkysitePhotoCreatedBy exposes its user id as Integer, so copying between
	 * the two needs an explicit conversion.
	 */
	@DataField
	private Long PWUserID;

	/**
	 * Two photos count as equal when their originalFileName values are equal. A photo whose
	 * name is null is equal only to itself. For any object that is not a
	 * SkysitePhoto, the result falls back to identity comparison.
	 */
	@Override
	public boolean equals(Object obj) {

		if (obj instanceof SkysitePhoto) {

			SkysitePhoto note = (SkysitePhoto) obj;

			// Only the other photo's name is checked for null. If it is null, equality reduces to
			// both references being the same object.
			String name = note.getOriginalFileName();
			// The call runs on the other photo's name, so a null name on this side gives false
			// without throwing. For example, the other name "a.jpg" against this null name gives
			// "a.jpg".equals(null), which is false.
			return name == null ? note == this : name.equals(this.getOriginalFileName());

		}

		return super.equals(obj);
	}

	public int getAlbumid() {
		return this.albumid;
	}

	public boolean getCloudVisibility() {
		return cloudVisibility;
	}

	public Integer getCreateBy() {
		return this.createBy;
	}

	public String getCreateDate() {
		return this.createDate;
	}

	public CreatedBy_ getCreatedBy() {
		return this.createdBy;
	}

	public String getCreaterName() {
		return CreaterName;
	}

	public int getCustomAttribute() {
		return CustomAttribute;
	}

	public int getDownloadInitTime() {
		return DownloadInitTime;
	}

	public String getDownloadUrl() {
		return DownloadUrl;
	}

	public String getEditableTitle() {
		return editableTitle;
	}

	public Long getFileSize() {
		return this.fileSize;
	}

	/**
	 * Returns the stored list reference itself, so adding to or removing from the result changes
	 * this photo's list.
	 */
	public List<ImageAttributesValue> getImageAttributesValues() {
		return this.imageAttributesValues;
	}

	public Integer getImageIndex() {
		return this.imageIndex;
	}

	public String getImageName() {
		return this.imageName;
	}

	public Integer getImageType() {
		return this.imageType;
	}

	public Integer getImageUploadLogID() {
		return imageUploadLogID;
	}

	public int getInProcess() {
		return InProcess;
	}

	public int getIsChecked() {
		return IsChecked;
	}

	public int getIsCurrent() {
		return IsCurrent;
	}

	public Integer getIsDeleted() {
		return this.isDeleted;
	}

	public int getIsDeletedFromLocal() {
		return IsDeletedFromLocal;
	}

	public int getIsSynced() {
		return IsSynced;
	}

	public int getIsThumbnailProcess() {
		return isThumbnailProcess;
	}

	public int getIsThumbnailSynced() {
		return isThumbnailSynced;
	}

	public Double getLatitude() {
		return this.latitude;
	}

	public String getLocalStoragePath() {
		return localStoragePath;
	}

	public Double getLongitude() {
		return this.longitude;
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

	public Integer getOrdinalNum() {
		return this.ordinalNum;
	}

	public String getOriginalExtension() {
		return this.originalExtension;
	}

	public String getOriginalFileName() {
		return this.originalFileName;
	}

	public Integer getPINProjectID() {
		return this.pINProjectID;
	}

	public Integer getPWPProjectAlbumID() {
		return this.pWPProjectAlbumID;
	}

	public Integer getPWPProjectAlbumImageID() {
		return this.pWPProjectAlbumImageID;
	}

	public Long getPWUserID() {
		return PWUserID;
	}

	public String getPathName() {
		return PathName;
	}

	public String getPhotoDescription() {
		return PhotoDescription;
	}

	public Integer getStorageID() {
		return storageID;
	}

	public String getThumbNailPath() {
		return ThumbNailPath;
	}

	public String getThumbnailDownloadUrl() {
		return ThumbnailDownloadUrl;
	}

	public int getUploadOrDownload() {
		return UploadOrDownload;
	}

	public Integer getUploadStatus() {
		return uploadStatus;
	}

	/**
	 * The accessor spelling is getimageid, with a lowercase i after get. Callers must use these
	 * exact names, and the same goes for setimageid and the setisThumbnail setters.
	 */
	public int getimageid() {
		return imageid;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public boolean isShowProgess() {
		return showProgess;
	}

	public void setAlbumid(int albumid) {
		this.albumid = albumid;
	}

	public void setCloudVisibility(boolean cloudVisibility) {
		this.cloudVisibility = cloudVisibility;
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

	public void setCreaterName(String createrName) {
		CreaterName = createrName;
	}

	public void setCustomAttribute(int customAttribute) {
		CustomAttribute = customAttribute;
	}

	public void setDownloadInitTime(int downloadInitTime) {
		DownloadInitTime = downloadInitTime;
	}

	public void setDownloadUrl(String downloadUrl) {
		DownloadUrl = downloadUrl;
	}

	public void setEditableTitle(String editableTitle) {
		this.editableTitle = editableTitle;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public void setImageAttributesValues(List<ImageAttributesValue> imageAttributesValues) {
		this.imageAttributesValues = imageAttributesValues;
	}

	public void setImageIndex(Integer imageIndex) {
		this.imageIndex = imageIndex;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setImageType(Integer imageType) {
		this.imageType = imageType;
	}

	public void setImageUploadLogID(Integer imageUploadLogID) {
		this.imageUploadLogID = imageUploadLogID;
	}

	public void setInProcess(int inProcess) {
		InProcess = inProcess;
	}

	public void setIsChecked(int isChecked) {
		IsChecked = isChecked;
	}

	public void setIsCurrent(int isCurrent) {
		IsCurrent = isCurrent;
	}

	public void setIsDeleted(Integer isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setIsDeletedFromLocal(int isDeletedFromLocal) {
		IsDeletedFromLocal = isDeletedFromLocal;
	}

	public void setIsSynced(int isSynced) {
		IsSynced = isSynced;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLocalStoragePath(String localStoragePath) {
		this.localStoragePath = localStoragePath;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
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

	public void setOrdinalNum(Integer ordinalNum) {
		this.ordinalNum = ordinalNum;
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

	public void setPWPProjectAlbumID(Integer pWPProjectAlbumID) {
		this.pWPProjectAlbumID = pWPProjectAlbumID;
	}

	public void setPWPProjectAlbumImageID(Integer pWPProjectAlbumImageID) {
		this.pWPProjectAlbumImageID = pWPProjectAlbumImageID;
	}

	public void setPWUserID(Long pWUserID) {
		PWUserID = pWUserID;
	}

	public void setPathName(String pathName) {
		PathName = pathName;
	}

	public void setPhotoDescription(String photoDescription) {
		PhotoDescription = photoDescription;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setShowProgess(boolean showProgess) {
		this.showProgess = showProgess;
	}

	public void setStorageID(Integer storageID) {
		this.storageID = storageID;
	}

	public void setThumbNailPath(String thumbNailPath) {
		ThumbNailPath = thumbNailPath;
	}

	public void setThumbnailDownloadUrl(String thumbnailDownloadUrl) {
		ThumbnailDownloadUrl = thumbnailDownloadUrl;
	}

	public void setUploadOrDownload(int uploadOrDownload) {
		UploadOrDownload = uploadOrDownload;
	}

	public void setUploadStatus(Integer uploadStatus) {
		this.uploadStatus = uploadStatus;
	}

	public void setimageid(int imageid) {
		this.imageid = imageid;
	}

	/**
	 * The getter for this field is getIsThumbnailProcess, while this setter is spelled
	 * setisThumbnailProcess. The pair does not share one casing.
	 */
	public void setisThumbnailProcess(int isThumbnailProcess) {
		this.isThumbnailProcess = isThumbnailProcess;
	}

	public void setisThumbnailSynced(int isThumbnailSynced) {
		this.isThumbnailSynced = isThumbnailSynced;
	}

	/**
	 * Prints only nine fields, including nulls as the text null. For example, a photo with no name
	 * shows originalFileName='null'. Paths, URLs and coordinates are left out.
	 */
	public String toString() {
		return "SkysitePhoto{pINProjectID=" + this.pINProjectID + ", imageName='" + this.imageName
				+ "', originalFileName='" + this.originalFileName + '\'' + ", uploadStatus=" + this.uploadStatus
				+ ", PWUserID=" + this.PWUserID + ", InProcess=" + this.InProcess + ", IsSynced=" + this.IsSynced
				+ ", imageid=" + this.imageid + ", CustomAttribute=" + this.CustomAttribute + '}';
	}

}
