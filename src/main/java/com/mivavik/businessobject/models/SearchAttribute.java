/*
 * Maps one lookup-based search attribute from JSON: a lookup ID, its list of lookup entries and an
 * optional linked lookup ID, plus a local checked flag.
 */
package com.mivavik.businessobject.models;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchAttribute {

    @SerializedName("LookupDataID")
    @Expose
    private Long lookupDataID;

    /**
     * Stays null, not empty, when the JSON has no LookupData key, so callers must check for null
     * before iterating.
     */
    @SerializedName("LookupData")
    @Expose
    private List<LookupDatum> lookupData = null;

    @SerializedName("LinkedLookupDataID")
    @Expose
    private Long linkedLookupDataID;

    /**
     * Selection state for local use only. transient keeps Gson from reading or writing it, and it
     * starts false.
     */
    private transient boolean isCheck = false;

    public Long getLinkedLookupDataID() {
        return linkedLookupDataID;
    }

    public List<LookupDatum> getLookupData() {
        return lookupData;
    }

    public Long getLookupDataID() {
        return lookupDataID;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setLinkedLookupDataID(Long linkedLookupDataID) {
        this.linkedLookupDataID = linkedLookupDataID;
    }

    public void setLookupData(List<LookupDatum> lookupData) {
        this.lookupData = lookupData;
    }

    public void setLookupDataID(Long lookupDataID) {
        this.lookupDataID = lookupDataID;
    }
}
