/*
 * Wraps a Gson-parsed response that holds a list of SubmittalMaster records, a sync date string
 * and a list of ProjectSettingsList custom attributes, and applies no logic to them.
 */
package com.mivavik.businessobject.models;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmittalData {

    /**
     * Starts null, unlike customAttributes, so getSubmittals returns null when the JSON has no
     * Submittals key.
     */
    @Expose
    @SerializedName("Submittals")
    private List<SubmittalMaster> submittals = null;
    @Expose
    @SerializedName("ResponseSyncDate")
    private String responseSyncDate;

    /**
     * Starts as an empty list, so it is non-null when the key is absent. A JSON null or a
     * setCustomAttributes(null) call can still make it null.
     */
    @Expose
    @SerializedName("CustomAttributes")
    private List<ProjectSettingsList> customAttributes = new ArrayList<ProjectSettingsList>();

    /**
     * @return The customAttributes
     */
    public List<ProjectSettingsList> getCustomAttributes() {
        return customAttributes;
    }

    /**
     * @return The responseSyncDate
     */
    public String getResponseSyncDate() {
        return responseSyncDate;
    }

    /**
     * @return
     * The submittals
     */
    public List<SubmittalMaster> getSubmittals() {
        return submittals;
    }

    /**
     * @param customAttributes The customAttributes
     */
    public void setCustomAttributes(List<ProjectSettingsList> customAttributes) {
        this.customAttributes = customAttributes;
    }

    /**
     * @param responseSyncDate The responseSyncDate
     */
    public void setResponseSyncDate(String responseSyncDate) {
        this.responseSyncDate = responseSyncDate;
    }

    public void setSubmittals(List<SubmittalMaster> submittals) {
        this.submittals = submittals;
    }

}
