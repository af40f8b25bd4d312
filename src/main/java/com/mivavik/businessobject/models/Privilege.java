/*
 * Holds one named privilege value read from JSON, tied locally to a role through roleId, with all
 * four fields printed by toString.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Privilege {

    @DataField
    @Expose
    @SerializedName("Id")
    private Long id;

    @DataField
    @Expose
    @SerializedName("Name")
    private String name;

    @DataField
    @Expose
    @SerializedName("Value")
    private Integer value;

    @DataField
    private Long roleId;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getRoleId() {
        return roleId;
    }

    public Integer getValue() {
        return value;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Null fields print as null and the name is quoted, for example Privilege{id=3,
        // name='Edit', value=1, roleId=7}.
        return "Privilege{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", value=" + value +
                ", roleId=" + roleId +
                '}';
    }
}
