package com.mivavik.businessobject.models.searchmodels;

import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.ProjectExt;

import r6.a_2;
import r6.c_2;

/**
 * Search result for a folder: the base folder plus the project extension.
 */
public class FolderSkysiteSearch extends FolderSkysite {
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
