/*
 * Gson model of a response holding album, image and custom-attribute lists. Each list starts as an
 * empty ArrayList, so an instance built without data returns empty lists rather than null.
 */
package com.mivavik.businessobject.models;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlbumImage {
    @SerializedName("Albums")
    @Expose
    private List<SkysiteAlbums> albums = new ArrayList<>();

    @SerializedName("Images")
    @Expose
    private List<SkysitePhoto> images = new ArrayList<>();

    @SerializedName("CustomAttributes")
    @Expose
    private List<ProjectSettingsList> customAttributes = new ArrayList<>();

    public AlbumImage() {
    }

    /**
     * Returns the stored list itself, so adding to it changes this object.
     */
    public List<SkysiteAlbums> getAlbums() {
        return albums;
    }

    public List<ProjectSettingsList> getCustomAttributes() {
        return customAttributes;
    }

    public List<SkysitePhoto> getImages() {
        return images;
    }

    /**
     * Replaces the list object outright; passing null makes later getAlbums calls return null.
     */
    public void setAlbums(List<SkysiteAlbums> albums) {
        this.albums = albums;
    }

    public void setCustomAttributes(List<ProjectSettingsList> customAttributes) {
        this.customAttributes = customAttributes;
    }

    public void setImages(List<SkysitePhoto> images) {
        this.images = images;
    }
}
