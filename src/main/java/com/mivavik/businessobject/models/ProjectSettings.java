package com.mivavik.businessobject.models;

import java.util.ArrayList;

import r6.a_2;
import r6.c_2;

/**
 * Holds two lists that start as null, not empty, so readers must check for null before iterating.
 */
public class ProjectSettings {

    @a_2
    @c_2("ProjectSettingsList")
    private ArrayList<ProjectSettingsList> projectSettingsList = null;

    @a_2
    @c_2("PunchTitleList")
    private ArrayList<PunchTitleList> punchTitleList = null;

    /**
     * May return null when no list was ever set.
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
