package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import r6.JsonExpose;
import r6.JsonName;

/**
 * Named privilege with an Integer value. All four fields are stored, and only id, name and value
 * are exposed to JSON.
 */
public class Privilege {

    @DataField
    @JsonExpose
    @JsonName("Id")
    private Long id;

    @DataField
    @JsonExpose
    @JsonName("Name")
    private String name;

    @DataField
    @JsonExpose
    @JsonName("Value")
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

    /**
     * Debug text only. The name is wrapped in quotes, and a null name prints as 'null'.
     */
    @Override
    public String toString() {
        return "Privilege{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", value=" + value +
                ", roleId=" + roleId +
                '}';
    }
}
