/*
 * Holds one custom property value of a request for information: a string value and property name
 * keyed by a project custom property id, read and written through Gson under PascalCase keys.
 * rFIPropertyClientID is the DataField primary key with the client id type, while rFIPropertyID
 * carries the server id type. The transient fields, including that client id and rFIClientID, are
 * skipped by Gson's default settings and have to be set in code.
 */
package com.mivavik.businessobject.models;

import com.mivavik.businessobject.models.annotation.DataField;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFIProperty {

    @Expose
    @SerializedName(value = "RFIID")
    @DataField
    private Long rFIID;
    @Expose
    @SerializedName(value = "PWPProjectCustomPropertyID")
    @DataField
    private Long pWPProjectCustomPropertyID;
    @Expose
    @SerializedName(value = "RFIPropertyID")
    @DataField(uniqueIdType = DataField.ID_TYPE_SERVER)
    private Long rFIPropertyID;
    /**
     * Kept as a string whatever kind of property it holds; no conversion or check happens here.
     */
    @Expose
    @SerializedName(value = "Value")
    @DataField
    private String value;
    @Expose
    @SerializedName(value = "PropertyName")
    @DataField
    private String propertyName;
    /**
     * Transient, so a property deserialized from JSON starts with this primary key null.
     */
    @DataField(isPrimaryKey = true, uniqueIdType = DataField.ID_TYPE_CLIENT)
    private transient Long rFIPropertyClientID;

    /**
     * Filled only in code. Nothing here derives it from rFIID or copies it from an RFIMaster.
     */
    @DataField
    private transient Long rFIClientID;

    @DataField
    private transient Long pINProjectID;

    @DataField
    private transient Long pWUserID;

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Long getPWPProjectCustomPropertyID() {
        return pWPProjectCustomPropertyID;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Long getRFIClientID() {
        return rFIClientID;
    }

    public Long getRFIID() {
        return rFIID;
    }

    public Long getRFIPropertyClientID() {
        return rFIPropertyClientID;
    }

    public Long getRFIPropertyID() {
        return rFIPropertyID;
    }

    public String getValue() {
        return value;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setPWPProjectCustomPropertyID(Long pWPProjectCustomPropertyID) {
        this.pWPProjectCustomPropertyID = pWPProjectCustomPropertyID;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setRFIClientID(Long rFIClientID) {
        this.rFIClientID = rFIClientID;
    }

    public void setRFIID(Long rFIID) {
        this.rFIID = rFIID;
    }

    public void setRFIPropertyClientID(Long rFIPropertyClientID) {
        this.rFIPropertyClientID = rFIPropertyClientID;
    }

    /**
     * Stored as given; nothing ties it to rFIPropertyClientID.
     */
    public void setRFIPropertyID(Long rFIPropertyID) {
        this.rFIPropertyID = rFIPropertyID;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
