package com.mivavik.businessobject.models;

import r6.a_2;
import r6.c_2;

/**
 * Holder for one backup entry. fileType is Integer and both IDs are Long, so any of them may be
 * null, and callers must check before unboxing.
 */
public class Backup {

    @a_2
    @c_2("FileType")
    private Integer fileType;
    @a_2
    @c_2("OriginalFileName")
    private String originalFileName;
    @a_2
    @c_2("PINProjectID")
    private Long pINProjectID;
    @a_2
    @c_2("PWUserID")
    private Long pWUserID;

    public Integer getFileType() {
        return fileType;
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

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }

    /**
     * Like the getter, the accessor name capitalises the leading p of the field.
     */
    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

}
