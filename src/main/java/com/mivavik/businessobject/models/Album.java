/*
 * Gson model of an album record whose exposed fields map to capitalised JSON keys. The marked flag
 * and user id are transient, so Gson neither reads nor writes them and they exist only in memory.
 * The marked flag backs the Marker methods.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Album implements Marker {
    @SerializedName("AlbumName")
    @Expose
    private String albumName;

    /**
     * Boxed Integer, so a key missing from the JSON leaves null rather than 0.
     */
    @SerializedName("ChildAlbumCount")
    @Expose
    private Integer childAlbumCount;

    @SerializedName("CreateDate")
    @Expose
    private String createDate;

    @SerializedName("ImageCount")
    @Expose
    private Integer imageCount;

    /**
     * Transient, so every parsed album starts unmarked and the mark never reaches the serialized
     * JSON.
     */
    private transient boolean isMarked;

    @SerializedName("LevelID")
    @Expose
    private Integer levelID;

    @SerializedName("PINProjectID")
    @Expose
    private Long pINProjectID;

    /**
     * Transient and unexposed, so it stays null after parsing until setPWUserID fills it.
     */
    private transient Long pWUserID;

    @SerializedName("ParentAlbumID")
    @Expose
    private Long parentAlbumID;

    @SerializedName("ProjectAlbumID")
    @Expose
    private Long projectAlbumID;

    /**
     * No-arg constructor Gson can use to create the object before filling fields.
     */
    public Album() {
    }

    public String getAlbumName() {
        return albumName;
    }

    public Integer getChildAlbumCount() {
        return childAlbumCount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Integer getImageCount() {
        return imageCount;
    }

    public Integer getLevelID() {
        return levelID;
    }

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public Long getParentAlbumID() {
        return parentAlbumID;
    }

    public Long getProjectAlbumID() {
        return projectAlbumID;
    }

    @Override
    public boolean isMarked() {
        return isMarked;
    }

    /**
     * Trims before storing, and a null name throws NullPointerException. Gson sets the field
     * directly, so names it parses are stored untrimmed.
     */
    public void setAlbumName(String albumName) {
        this.albumName = albumName.trim();
    }

    public void setChildAlbumCount(Integer childAlbumCount) {
        this.childAlbumCount = childAlbumCount;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setImageCount(Integer imageCount) {
        this.imageCount = imageCount;
    }

    public void setLevelID(Integer levelID) {
        this.levelID = levelID;
    }

    @Override
    public void setMarked(boolean marked) {
        this.isMarked = marked;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setParentAlbumID(Long parentAlbumID) {
        this.parentAlbumID = parentAlbumID;
    }

    public void setProjectAlbumID(Long projectAlbumID) {
        this.projectAlbumID = projectAlbumID;
    }

}
