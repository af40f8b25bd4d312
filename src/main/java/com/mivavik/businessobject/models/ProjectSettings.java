/*
 * Groups two lists that Gson maps to and from the JSON keys ProjectSettingsList and
 * PunchTitleList.
 */
package com.mivavik.businessobject.models;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProjectSettings {

    /**
     * Stays null rather than empty when the JSON lacks this key, so check before iterating.
     */
    @Expose
    @SerializedName("ProjectSettingsList")
    private ArrayList<ProjectSettingsList> projectSettingsList = null;

    @Expose
    @SerializedName("PunchTitleList")
    private ArrayList<PunchTitleList> punchTitleList = null;

    /**
     * Returns the held list itself, so changes the caller makes affect this object.
     */
    public ArrayList<ProjectSettingsList> getProjectSettingsList() {
        return projectSettingsList;
    }

    public ArrayList<PunchTitleList> getPunchTitleList() {
        return punchTitleList;
    }

    public void setProjectSettingsList(ArrayList<ProjectSettingsList> projectSettingsList) {
        this.projectSettingsList = projectSettingsList;
    }

    public void setPunchTitleList(ArrayList<PunchTitleList> punchTitleList) {
        this.punchTitleList = punchTitleList;
    }
}
