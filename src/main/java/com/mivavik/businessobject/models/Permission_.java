package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The seven permission flags, each mapped to its key. Boxed, so any flag missing from the input is
 * null.
 */
public class Permission_ {

    @Expose
    @SerializedName("ChangeTask")
    private Boolean changeTask;
    @Expose
    @SerializedName("CheckOut")
    private Boolean checkOut;
    @Expose
    @SerializedName("Delete")
    private Boolean delete;
    @Expose
    @SerializedName("Download")
    private Boolean download;
    @Expose
    @SerializedName("Modify")
    private Boolean modify;
    @Expose
    @SerializedName("Read")
    private Boolean read;
    @Expose
    @SerializedName("Upload")
    private Boolean upload;

    /**
     * @return The changeTask
     */
    public Boolean getChangeTask() {
        return changeTask;
    }

    /**
     * @param changeTask The ChangeTask
     */
    public void setChangeTask(Boolean changeTask) {
        this.changeTask = changeTask;
    }

    /**
     * @return The checkOut
     */
    public Boolean getCheckOut() {
        return checkOut;
    }

    /**
     * @param checkOut The CheckOut
     */
    public void setCheckOut(Boolean checkOut) {
        this.checkOut = checkOut;
    }

    /**
     * @return The delete
     */
    public Boolean getDelete() {
        return delete;
    }

    /**
     * @param delete The Delete
     */
    public void setDelete(Boolean delete) {
        this.delete = delete;
    }

    /**
     * @return The download
     */
    public Boolean getDownload() {
        return download;
    }

    /**
     * @param download The Download
     */
    public void setDownload(Boolean download) {
        this.download = download;
    }

    /**
     * @return The modify
     */
    public Boolean getModify() {
        return modify;
    }

    /**
     * @param modify The Modify
     */
    public void setModify(Boolean modify) {
        this.modify = modify;
    }

    /**
     * @return The read
     */
    public Boolean getRead() {
        return read;
    }

    /**
     * @param read The Read
     */
    public void setRead(Boolean read) {
        this.read = read;
    }

    /**
     * @return The upload
     */
    public Boolean getUpload() {
        return upload;
    }

    /**
     * @param upload The Upload
     */
    public void setUpload(Boolean upload) {
        this.upload = upload;
    }

    /**
     * Makes a seven-char bit string in the fixed order read, download, upload, modify, delete,
     * checkOut, changeTask. For example, read and download only gives "1100000". Any null flag
     * throws NullPointerException on unboxing.
     */
    @Override
    public String toString() {
        return (read ? "1" : "0") +
                (download ? "1" : "0") +
                (upload ? "1" : "0") +
                (modify ? "1" : "0") +
                (delete ? "1" : "0") +
                (checkOut ? "1" : "0") +
                (changeTask ? "1" : "0");
    }
}
