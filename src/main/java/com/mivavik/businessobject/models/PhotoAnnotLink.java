/*
 * Holds one link between a photo annotation, keyed by photoAnnotClientID, and an image with a
 * local ID and a server ID, plus integer flags. Every field carries @DataField and none has Gson
 * annotations.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

public class PhotoAnnotLink {

    @DataField
    private Long imageID;

    @DataField
    private Integer isDeleted;

    @DataField
    private Integer isPresentInServer;

    /**
     * This is the only transient field, so Java serialization and Gson skip it while the other
     * flags are kept.
     */
    @DataField
    private transient Integer isSaved;

    @DataField
    private Integer isSynced;

    @DataField
    private Long pINProjectID;

    @DataField
    private Long pWUserID;

    /**
     * Has the same name and type as PhotoAnnot.photoAnnotClientID; PhotoAnnot keeps its links in
     * its transient photoAnnotLinks list.
     */
    @DataField
    private Long photoAnnotClientID;

    /**
     * Kept separate from imageID, so one link can hold a local image ID and a server ID at the
     * same time.
     */
    @DataField
    private Long serverImageID;

    public Long getImageID() {
        return imageID;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public Integer getIsPresentInServer() {
        return isPresentInServer;
    }

    public Integer getIsSaved() {
        return isSaved;
    }

    public Integer getIsSynced() {
        return isSynced;
    }

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public Long getPhotoAnnotClientID() {
        return photoAnnotClientID;
    }

    public Long getServerImageID() {
        return serverImageID;
    }

    public void setImageID(Long imageID) {
        this.imageID = imageID;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsPresentInServer(Integer isPresentInServer) {
        this.isPresentInServer = isPresentInServer;
    }

    public void setIsSaved(Integer isSaved) {
        this.isSaved = isSaved;
    }

    public void setIsSynced(Integer isSynced) {
        this.isSynced = isSynced;
    }

    public void setPINProjectID(Long PINProjectID) {
        this.pINProjectID = PINProjectID;
    }

    public void setPWUserID(Long PWUserID) {
        this.pWUserID = PWUserID;
    }

    public void setPhotoAnnotClientID(Long photoAnnotClientID) {
        this.photoAnnotClientID = photoAnnotClientID;
    }

    public void setServerImageID(Long serverImageID) {
        this.serverImageID = serverImageID;
    }
}
