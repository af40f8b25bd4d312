/*
 * Holds one custom property definition as Gson reads it from or writes it to JSON, plus local
 * state that never leaves the object. Fields marked @Expose with @SerializedName map to PascalCase
 * keys such as "PropertyName" and "Attributes". The transient fields (user, account, attribute ID,
 * spinner selection, checked flag and value) are skipped by Gson in both directions and are filled
 * only through their setters. Every accessor reads or writes one field directly; getIsChecked
 * alone changes the value it returns.
 */
package com.mivavik.businessobject.models;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *This CustomProperty class is used to store custom property values while parsing
 */
public class CustomProperty {

    @Expose
    @SerializedName("CustomPropertyID")
    private Long customPropertyID;

    @Expose
    @SerializedName("PropertyName")
    private String propertyName;

    /**
     * Transient, so it never appears in the JSON; as a primitive long it reads 0 until
     * setSpinnerSelectedItem is called.
     */
    private transient long spinnerSelectedItem;

    @Expose
    @SerializedName("DataType")
    private Long dataType;

    @Expose
    @SerializedName("Size")
    private Long size;

    @Expose
    @SerializedName("IsRequired")
    private Boolean isRequired;

    @Expose
    @SerializedName("PropertyType")
    private Long propertyType;

    @Expose
    @SerializedName("DateDataFormat")
    private Long dateDataFormat;

    @Expose
    @SerializedName("MultiSelectionEnabled")
    private Boolean multiSelectionEnabled;

    @Expose
    @SerializedName("LinkedCustomPropertyID")
    private Long linkedCustomPropertyID;

    /**
     * Starts as null, so getAttributes returns null until the JSON carries "Attributes" or
     * setAttributes is called. The getter returns this same list reference, so edits through it
     * change this object.
     */
    @Expose
    @SerializedName("Attributes")
    private List<Attribute> attributes = null;

    /**
     * The three transient longs below are primitives and read 0 until their setters run, even when
     * the rest of the object came from JSON.
     */
    private transient long userId;

    private transient long accountId;

    private transient long customAttributeID;

    /**
     * A Boolean that stays null until setIsChecked is called; the getter hides that null from
     * callers.
     */
    private transient Boolean isChecked;

    private transient String value;

    public long getAccountId() {
        return accountId;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public long getCustomAttributeID() {
        return customAttributeID;
    }

    public Long getCustomPropertyID() {
        return customPropertyID;
    }

    public Long getDataType() {
        return dataType;
    }

    public Long getDateDataFormat() {
        return dateDataFormat;
    }

    /**
     * The null test runs first so a never-set flag returns false instead of failing on unboxing.
     * For example, an unset flag gives false, and after setIsChecked(true) it gives true.
     */
    public boolean getIsChecked() {
        return isChecked != null && isChecked;
    }

    /**
     * Returns the boxed value, which is null when the JSON had no "IsRequired"; a caller that
     * unboxes it into a boolean will then throw NullPointerException.
     */
    public Boolean getIsRequired() {
        return isRequired;
    }

    public Long getLinkedCustomPropertyID() {
        return linkedCustomPropertyID;
    }

    public Boolean getMultiSelectionEnabled() {
        return multiSelectionEnabled;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Long getPropertyType() {
        return propertyType;
    }

    public Long getSize() {
        return size;
    }

    public long getSpinnerSelectedItem() {
        return spinnerSelectedItem;
    }

    public long getUserId() {
        return userId;
    }

    public String getValue() {
        return value;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }

    public void setCustomAttributeID(long customAttributeID) {
        this.customAttributeID = customAttributeID;
    }

    public void setCustomPropertyID(Long customPropertyID) {
        this.customPropertyID = customPropertyID;
    }

    public void setDataType(Long dataType) {
        this.dataType = dataType;
    }

    public void setDateDataFormat(Long dateDataFormat) {
        this.dateDataFormat = dateDataFormat;
    }

    /**
     * Takes a primitive that is autoboxed, so after any call the field is non-null and
     * getIsChecked returns exactly the value passed.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
    }

    public void setLinkedCustomPropertyID(Long linkedCustomPropertyID) {
        this.linkedCustomPropertyID = linkedCustomPropertyID;
    }

    public void setMultiSelectionEnabled(Boolean multiSelectionEnabled) {
        this.multiSelectionEnabled = multiSelectionEnabled;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyType(Long propertyType) {
        this.propertyType = propertyType;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setSpinnerSelectedItem(long spinnerSelectedItem) {
        this.spinnerSelectedItem = spinnerSelectedItem;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
