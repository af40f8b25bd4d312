/*
 * Holds one ProductPermission and a FolderSkysite list, mapped by Gson from the
 * "ProductPermission" and "SystemFolders" keys; both are @Expose, so a Gson built with
 * excludeFieldsWithoutExposeAnnotation still keeps them.
 */
package com.mivavik.businessobject.models;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SkysiteProjectSelective {

    @Expose @SerializedName("ProductPermission")
    ProductPermission productPermissions;

    @Expose @SerializedName("SystemFolders")
    ArrayList<FolderSkysite> systemFolders = new ArrayList<>();

    public ProductPermission getProductPermissions() {
        return productPermissions;
    }

    /**
     * Returns the list object itself, not a copy; it starts empty rather than null, so a fresh
     * instance can be iterated at once.
     */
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
