/*
 * Gson fills one attribute description from the JSON keys named in SerializedName, and the getters
 * and setters pass the values through unchanged.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attribute {

    @Expose
    @SerializedName("AttributeName")
    private String attributeName;
    /**
     * All numeric fields here are boxed Long, so a missing or null key leaves null rather than 0.
     * Unboxing that null, as in long id = getCustomAttributeID(), throws NullPointerException, and
     * a fractional JSON number fails the parse.
     */
    @Expose
    @SerializedName("CustomAttributeID")
    private Long customAttributeID;
    @Expose
    @SerializedName("CustomPropertyID")
    private Long customPropertyID;
    @Expose
    @SerializedName("DataType")
    private Long dataType;
    @Expose
    @SerializedName("PropertyType")
    private Long propertyType;
    @Expose
    @SerializedName("Size")
    private Long size;

    /**
     * May be null when the key is absent; nothing here defaults it to an empty string.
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
