package com.mivavik.businessobject.models;

import json.JsonField;
import json.JsonName;

public class Album implements Marker {
    @JsonName("AlbumName")
    @JsonField
    private String albumName;

    @JsonName("ChildAlbumCount")
    @JsonField
    private Integer childAlbumCount;

    @JsonName("CreateDate")
    @JsonField
    private String createDate;

    @JsonName("ImageCount")
    @JsonField
    private Integer imageCount;

    private transient boolean isMarked;

    @JsonName("LevelID")
    @JsonField
    private Integer levelID;

    /**
     * The field name keeps the case of its JSON key "PINProjectID".
     */
    @JsonName("PINProjectID")
    @JsonField
    private Long pINProjectID;

    private transient Long pWUserID;

    @JsonName("ParentAlbumID")
    @JsonField
    private Long parentAlbumID;

    @JsonName("ProjectAlbumID")
    @JsonField
    private Long projectAlbumID;

    public Album() {
    }

    public String getAlbumName() {
        return albumName;
    }

    /**
     * Boxed numbers stay null until set, so unboxing callers must check first.
     */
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

    public void setAlbumName(String albumName) {
        // Stores the name trimmed; a null name throws NullPointerException.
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
