/*
 * Maps one permission entry from JSON: object id and type, project id, and a nested Permission_ of
 * boolean flags under the Permission key. permissionStr is transient, so by default Gson neither
 * fills nor writes it, and it stays null until setPermissionStr is called.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Permission {

    @Expose
    @SerializedName("ObjectID")
    private Long objectID;
    @Expose
    @SerializedName("ObjectType")
    private Long objectType;
    /**
     * Permission_ holds seven Boolean flags, and its toString unboxes each one, so any null flag
     * there throws NullPointerException.
     */
    @Expose
    @SerializedName("Permission")
    private Permission_ permission;
    private transient String permissionStr;
    @Expose
    @SerializedName("ProjectID")
    private Long projectID;

    /**
     * @return The objectID
     */
    public Long getObjectID() {
        return objectID;
    }

    /**
     * @param objectID The ObjectID
     */
    public void setObjectID(Long objectID) {
        this.objectID = objectID;
    }

    /**
     * @return The objectType
     */
    public Long getObjectType() {
        return objectType;
    }

    /**
     * @param objectType The ObjectType
     */
    public void setObjectType(Long objectType) {
        this.objectType = objectType;
    }

    /**
     * @return The permission
     */
    public Permission_ getPermission() {
        return permission;
    }

    /**
     * @param permission The Permission
     */
    public void setPermission(Permission_ permission) {
        this.permission = permission;
    }

    /**
     * @return The projectID
     */
    public Long getProjectID() {
        return projectID;
    }

    /**
     * @param projectID The ProjectID
     */
    public void setProjectID(Long projectID) {
        this.projectID = projectID;
    }

    /**
     * Returns whatever string a caller stored; nothing in this class derives it from permission.
     */
    public String getPermissionStr() {
        return permissionStr;
    }

    public void setPermissionStr(String permissionStr) {
        this.permissionStr = permissionStr;
    }

}
