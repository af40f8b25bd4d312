/*
 * Pairs a custom attribute ID with one lookup text value, mapped by Gson to the CustomAttributeID
 * and LookupDataText keys; the accessors only read and assign.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LookupDatum {
    /**
     * Boxed Long, so null when the key is missing.
     */
    @SerializedName("CustomAttributeID")
    @Expose
    private Long customAttributeID;
    @SerializedName("LookupDataText")
    @Expose
    private String lookupDataText;


    public Long getCustomAttributeID() {
        return customAttributeID;
    }

    public String getLookupDataText() {
        return lookupDataText;
    }

    public void setCustomAttributeID(Long customAttributeID) {
        this.customAttributeID = customAttributeID;
    }

    public void setLookupDataText(String lookupDataText) {
        this.lookupDataText = lookupDataText;
    }

}
