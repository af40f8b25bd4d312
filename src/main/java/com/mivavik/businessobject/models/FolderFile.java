/*
 * Gson maps the Folders and Documents arrays of one items file onto two lists; either list stays
 * null when its key is absent, so callers check before iterating.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One file of the project items zip: the folders and the documents of a page of the project.
 */
public class FolderFile {

    @Expose
    @SerializedName("Folders")
    private List<Folder> folders;

    @Expose
    @SerializedName("Documents")
    private List<Document> documents;

    public List<Folder> getFolders() {
        return folders;
    }

    public List<Document> getDocuments() {
        return documents;
    }
}
