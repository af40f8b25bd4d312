/*
 * Search-result form of SkysiteAlbums that adds the project extension record Gson reads from the
 * "ProjectExtension" key. The record is exposed through a plain getter and setter with no checks
 * or conversion.
 */
package com.mivavik.businessobject.models.searchmodels;

import com.mivavik.businessobject.models.ProjectExt;
import com.mivavik.businessobject.models.SkysiteAlbums;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SkysiteAlbumsSearch extends SkysiteAlbums {
    @Expose
    @SerializedName(value ="ProjectExtension")
    private ProjectExt projectExtension;

    public ProjectExt getProjectExtension() {
        return this.projectExtension;
    }

    public void setProjectExtension(ProjectExt projectExtension) {
        this.projectExtension = projectExtension;
    }
}
