/*
 * Wraps one punch sync response: the punches, their titles and custom attributes, plus the sync
 * date the server returns, each read from the JSON by its serialized name.
 */
package com.mivavik.businessobject.models;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PunchData {

    /**
     * Every field starts non-null, so a response that omits a key still yields an empty list; Gson
     * keeps these defaults because it builds the object through the no-argument constructor.
     */
    @Expose
    @SerializedName("CustomAttributes")
    private List<ProjectSettingsList> customAttributes = new ArrayList<>();

    @Expose
    @SerializedName("PunchTitles")
    private List<PunchTitleList> punchTitles = new ArrayList<>();

    @Expose
    @SerializedName("Punches")
    private List<PunchMaster> punches = new ArrayList<>();

    @Expose
    @SerializedName("ResponseSyncDate")
    private String responseSyncDate = "";

    /**
     * Getters return the stored list itself, so changes made through them alter this object.
     */
    public List<ProjectSettingsList> getCustomAttributes() {
        return customAttributes;
    }

    public List<PunchTitleList> getPunchTitles() {
        return punchTitles;
    }

    public List<PunchMaster> getPunches() {
        return punches;
    }

    public String getResponseSyncDate() {
        return responseSyncDate;
    }

    /**
     * Setters store the given value without copying and accept null, which replaces the non-null
     * default.
     */
    public void setCustomAttributes(List<ProjectSettingsList> customAttributes) {
        this.customAttributes = customAttributes;
    }

    public void setPunchTitles(List<PunchTitleList> punchTitles) {
        this.punchTitles = punchTitles;
    }

    public void setPunches(List<PunchMaster> punches) {
        this.punches = punches;
    }

    public void setResponseSyncDate(String responseSyncDate) {
        this.responseSyncDate = responseSyncDate;
    }
}
