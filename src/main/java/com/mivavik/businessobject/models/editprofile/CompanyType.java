/*
 * Holds one company-type option from JSON, compared by propertyID alone and shown as its
 * description; it implements Serializable, so it can go through Java serialization.
 */
package com.mivavik.businessobject.models.editprofile;

import com.mivavik.businessobject.models.annotation.DataField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanyType implements Serializable {

    @DataField @Expose @SerializedName("PropertyDesc")
    private String propertyDesc;
    @DataField @Expose @SerializedName("PropertyID")
    private Long propertyID;
    @DataField @Expose @SerializedName("PropertyIdentifier")
    private String propertyIdentifier;

    /**
     * Equal when the other object is a CompanyType with the same ID, whatever its text; the
     * receiver's propertyID must be non-null, since equals is called on it.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof CompanyType && propertyID.equals(((CompanyType) obj).getPropertyID());
    }

    public String getPropertyDesc() {
        return propertyDesc;
    }

    public Long getPropertyID() { return propertyID;}

    public String getPropertyIdentifier(){return propertyIdentifier;}

    public void setPropertyDesc(String propertyDesc) {
        this.propertyDesc = propertyDesc;
    }

    public void setPropertyID(Long propertyID) { this.propertyID = propertyID;}

    public void setPropertyIdentifier(String propertyIdentifier) { this.propertyIdentifier = propertyIdentifier;}

    /**
     * Gives the description alone, or null before setPropertyDesc is called.
     */
    @Override
    public String toString() {
        return propertyDesc;
    }
}
