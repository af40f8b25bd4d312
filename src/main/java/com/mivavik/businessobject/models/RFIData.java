/*
 * Wraps one Gson-parsed RFI payload: the list of RFIs, a sync date kept as the raw JSON string,
 * and the project's custom attributes. rFIs starts null while customAttributes starts as an empty
 * list. After parsing a payload without those keys, getRFIs returns null but getCustomAttributes
 * returns an empty list. The getters hand back the stored lists themselves, so callers' edits
 * change this object.
 */
package com.mivavik.businessobject.models;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RFIData {
   @Expose
   @SerializedName("RFIs")
    private List<RFIMaster> rFIs = null;

    @Expose
    @SerializedName("ResponseSyncDate")
    private  String responseSyncDate;
    @Expose
    @SerializedName("CustomAttributes")
    private List<ProjectSettingsList> customAttributes = new ArrayList<>();

    public List<ProjectSettingsList> getCustomAttributes() {
        return customAttributes;
    }

    public List<RFIMaster> getRFIs() {
        return rFIs;
    }

    public String getResponseSyncDate() {
        return responseSyncDate;
    }

    public void setCustomAttributes(List<ProjectSettingsList> customAttributes) {
        this.customAttributes = customAttributes;
    }

    public void setRFIs(List<RFIMaster> rFIs) {
        this.rFIs = rFIs;
    }

    public void setResponseSyncDate(String responseSyncDate) {
        this.responseSyncDate = responseSyncDate;
    }
}
