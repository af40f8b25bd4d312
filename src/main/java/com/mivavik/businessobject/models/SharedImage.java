/*
 * Maps one shared album image from JSON: album, project and storage IDs, names, size, thumbnail
 * address and share link. Gson fills each field from the PascalCase key named in its
 * SerializedName. The class has no logic beyond getters and setters, and a field whose key is
 * missing from the JSON stays null.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SharedImage {
    @SerializedName("ProjectAlbumImageID")
    @Expose
    private Long projectAlbumImageID;

    @SerializedName("ProjectAlbumID")
    @Expose
    private Long projectAlbumID;

    @SerializedName("PINProjectID")
    @Expose
    private Long pINProjectID;

    @SerializedName("ThumbnailUrl")
    @Expose
    private String thumbnailUrl;

    @SerializedName("ImageName")
    @Expose
    private String imageName;

    /**
     * OriginalFileName and ImageName are separate keys, so the two names can differ; neither is
     * derived from the other here.
     */
    @SerializedName("OriginalFileName")
    @Expose
    private String originalFileName;

    @SerializedName("AlbumName")
    @Expose
    private String albumName;

    /**
     * A boxed Long, so a missing ImageSize key leaves null, and unboxing that null to long throws
     * NullPointerException. The unit is not stated here.
     */
    @SerializedName("ImageSize")
    @Expose
    private Long imageSize;

    /**
     * Kept as the plain string from the JSON; nothing here builds or checks the link.
     */
    @SerializedName("ShareLink")
    @Expose
    private String shareLink;

    @SerializedName("StorageID")
    @Expose
    private Long storageID;

    /**
     * Each getter returns the stored value unchanged, and each setter below overwrites it without
     * checks.
     */
    public String getAlbumName() {
        return albumName;
    }

    public String getImageName() {
        return imageName;
    }

    public Long getImageSize() {
        return imageSize;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    public Long getPINProjectID() {
        return pINProjectID;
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

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImageSize(Long imageSize) {
        this.imageSize = imageSize;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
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
}
