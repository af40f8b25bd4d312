package com.mivavik.businessobject.models;

import java.util.ArrayList;

import r6.a_2;
import r6.c_2;

/**
 * Holds only the product permissions and system folders of a project; the list starts empty, so it
 * stays non-null unless the setter or the mapped data supplies null.
 */
public class SkysiteProjectSelective {

    @a_2 @c_2("ProductPermission")
    ProductPermission productPermissions;

    @a_2 @c_2("SystemFolders")
    ArrayList<FolderSkysite> systemFolders = new ArrayList<>();

    public ProductPermission getProductPermissions() {
        return productPermissions;
    }

    public ArrayList<FolderSkysite> getSystemFolders() {
        return systemFolders;
    }

    public void setProductPermissions(ProductPermission productPermissions) {
        this.productPermissions = productPermissions;
    }

    public void setSystemFolders(ArrayList<FolderSkysite> systemFolders) {
        this.systemFolders = systemFolders;
    }

}
