package com.mivavik.businessobject.models.searchmodels;

import com.mivavik.businessobject.models.ProjectExt;
import com.mivavik.businessobject.models.SkysitePhoto;

import r6.a_2;
import r6.c_2;

/**
 * Search result for a photo: the base photo plus the project extension.
 */
public class SkysitePhotoSearch extends SkysitePhoto {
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
