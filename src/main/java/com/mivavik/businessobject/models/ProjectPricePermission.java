/*
 * Holds one permission entry that ties a string key and an integer value to a project and a user.
 * Every stored column is marked with DataField, and the integer id is the primary key. Instances
 * are plain mutable holders: construct one, then set the remaining ids.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

public class ProjectPricePermission {
    @DataField(isPrimaryKey = true)
    private Integer pPID;

    @DataField
    private Long pWUserID;

    @DataField
    private Long pINProjectID;

    @DataField
    private String permissionKey;

    @DataField
    private Integer permissionValue;

    public ProjectPricePermission() {

    }

    /**
     * Sets only the key, value and project id; the primary key and user id stay null until their
     * setters are called.
     */
    public ProjectPricePermission(String permissionKey, Integer permissionValue, Long pINProjectID) {
        this.pINProjectID = pINProjectID;
        this.permissionKey = permissionKey;
        this.permissionValue = permissionValue;
    }

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Integer getPPID() {
        return pPID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public String getPermissionKey() {
        return permissionKey;
    }

    public Integer getPermissionValue() {
        return permissionValue;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setPPID(Integer pPID) {
        this.pPID = pPID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setPermissionKey(String permissionKey) {
        this.permissionKey = permissionKey;
    }

    public void setPermissionValue(Integer permissionValue) {
        this.permissionValue = permissionValue;
    }
}
