package com.mivavik.businessobject.models;

import r6.a_2;
import r6.c_2;

/**
 * Holder for one attribute entry. All numeric fields are Long rather than long, so each can be
 * null when never set, and unboxing such a value throws NullPointerException.
 */
public class Attribute {

    @a_2
    @c_2("AttributeName")
    private String attributeName;
    @a_2
    @c_2("CustomAttributeID")
    private Long customAttributeID;
    @a_2
    @c_2("CustomPropertyID")
    private Long customPropertyID;
    @a_2
    @c_2("DataType")
    private Long dataType;
    @a_2
    @c_2("PropertyType")
    private Long propertyType;
    @a_2
    @c_2("Size")
    private Long size;

    /**
     * Returns the stored reference as is, which may be null.
     */
    public String getAttributeName() {
        return attributeName;
    }

    public Long getCustomAttributeID() {
        return customAttributeID;
    }

    public Long getCustomPropertyID() {
        return customPropertyID;
    }

    public Long getDataType() {
        return dataType;
    }

    public Long getPropertyType() {
        return propertyType;
    }

    public Long getSize() {
        return size;
    }

    /**
     * Stores the value without validation.
     */
    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setCustomAttributeID(Long customAttributeID) {
        this.customAttributeID = customAttributeID;
    }

    public void setCustomPropertyID(Long customPropertyID) {
        this.customPropertyID = customPropertyID;
    }

    public void setDataType(Long dataType) {
        this.dataType = dataType;
    }

    public void setPropertyType(Long propertyType) {
        this.propertyType = propertyType;
    }

    public void setSize(Long size) {
        this.size = size;
    }


}
