package com.mivavik.businessobject.models.searchmodels;

import com.mivavik.businessobject.models.ProjectExt;
import com.mivavik.businessobject.models.SkysiteAlbums;

import r6.a_2;
import r6.c_2;

/**
 * Search result for an album: the base album plus the project extension.
 */
public class SkysiteAlbumsSearch extends SkysiteAlbums {
    @a_2
    @c_2(value ="ProjectExtension")
    private ProjectExt projectExtension;

    public ProjectExt getProjectExtension() {
        return this.projectExtension;
    }

    public void setProjectExtension(ProjectExt projectExtension) {
        this.projectExtension = projectExtension;
    }
}
