package com.mivavik.businessobject.models;

import r6.a_2;
import r6.c_2;

/**
 * Every field is boxed, so any count or size may be null when absent.
 */
public class ProjectStorageInfo {

    @a_2
    @c_2("PINProjectID")
    private Long pINProjectID;

    @a_2
    @c_2("FolderCount")
    private Integer folderCount;

    @a_2
    @c_2("FileCount")
    private Integer fileCount;

    /**
     * The size is a bare number whose unit is held separately in projectSizeUnit, so the two must
     * be read together.
     */
    @a_2
    @c_2("ProjectSize")
    private Double projectSize;

    @a_2
    @c_2("ProjectSizeUnit")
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

    /**
     * May be null; interpret it only together with getProjectSizeUnit.
     */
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
