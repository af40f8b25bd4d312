/*
 * Maps four JSON keys onto fields through Gson, with getters and setters that store and return
 * them unchanged.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Backup {

    /**
     * fileType is an Integer while the two IDs are Long. All four fields are boxed or reference
     * types, so any of them may be null when its key is missing.
     */
    @Expose
    @SerializedName("FileType")
    private Integer fileType;
    @Expose
    @SerializedName("OriginalFileName")
    private String originalFileName;
    @Expose
    @SerializedName("PINProjectID")
    private Long pINProjectID;
    @Expose
    @SerializedName("PWUserID")
    private Long pWUserID;

    public Integer getFileType() {
        return fileType;
    }

    public String getOriginalFileName() {
        return originalFileName;
    }

    /**
     * Returns null if the key was absent.
     */
    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

}
