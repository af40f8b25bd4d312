/*
 * Carries one role between the server's JSON and the local Role table: Gson fills all three fields
 * from the server's keys, while only the two DataField fields are written to the table and read
 * back from it.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A role of the user's account with its privileges, as the server sends it and as the Role table
 * (RoleID, RoleName) keeps it. SQLOperation.select fills it through the setters named after the
 * columns; the insert takes the getters of the DataField fields.
 */
public class Role {

    @DataField
    @Expose
    @SerializedName("RoleID")
    private Long roleID;

    @DataField
    @Expose
    @SerializedName("RoleName")
    private String roleName;

    /**
     * Not a DataField and has no setter, so a role read back from the table has null privileges.
     */
    @Expose
    @SerializedName("Privileges")
    private List<Privilege> privileges;

    public Long getRoleID() {
        return roleID;
    }

    public void setRoleID(Long roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public List<Privilege> getPrivileges() {
        return privileges;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
