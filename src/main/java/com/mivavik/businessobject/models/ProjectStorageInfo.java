/*
 * Holds a project's folder and file counts and its size, each mapped to JSON by Gson through
 * SerializedName keys. It has plain getters and setters and computes no derived values.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProjectStorageInfo {

    @Expose
    @SerializedName("PINProjectID")
    private Long pINProjectID;

    /**
     * Boxed counts stay null when the JSON omits them, so a missing count stays distinct from
     * zero.
     */
    @Expose
    @SerializedName("FolderCount")
    private Integer folderCount;

    @Expose
    @SerializedName("FileCount")
    private Integer fileCount;

    /**
     * Only meaningful together with projectSizeUnit, since no unit conversion is done here.
     */
    @Expose
    @SerializedName("ProjectSize")
    private Double projectSize;

    /**
     * Kept as the raw string from the JSON; nothing here checks or normalizes it.
     */
    @Expose
    @SerializedName("ProjectSizeUnit")
    private String projectSizeUnit;

    public Integer getFileCount() {
        return fileCount;
    }

    public Integer getFolderCount() {
        return folderCount;
    }

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Double getProjectSize() {
        return projectSize;
    }

    public String getProjectSizeUnit() {
        return projectSizeUnit;
    }

    public void setFileCount(Integer fileCount) {
        this.fileCount = fileCount;
    }

    public void setFolderCount(Integer folderCount) {
        this.folderCount = folderCount;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setProjectSize(Double projectSize) {
        this.projectSize = projectSize;
    }

    public void setProjectSizeUnit(String projectSizeUnit) {
        this.projectSizeUnit = projectSizeUnit;
    }
}
