/*
 * Search-result form of SkysiteProjects that receives the two storage figures as numbers from
 * JSON. It returns them as text through the parent's String-typed getters.
 */
package com.mivavik.businessobject.models.searchmodels;

import com.mivavik.businessobject.models.SkysiteProjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SkysiteProjectsSearch extends SkysiteProjects {
    @Expose
    @SerializedName(value ="DownloadFileStorage")
    private Double downloadFileStorage;

    @Expose
    @SerializedName(value ="LatestDocumentStorage")
    private Double latestDocumentStorage;

    @Override
    public String getDownloadFileStorage() {
        // String.valueOf turns 12.5 into "12.5". A value missing from JSON becomes the text "null"
        // rather than null, and the same holds for the latest-document getter below.
        return String.valueOf(downloadFileStorage);
    }

    @Override
    public String getLatestDocumentStorage() {
        return String.valueOf(this.latestDocumentStorage);
    }

    public void setDownloadFileStorage(Double downloadFileStorage) {
        this.downloadFileStorage = downloadFileStorage;
    }

    public void setLatestDocumentStorage(Double latestDocumentStorage) {
        this.latestDocumentStorage = latestDocumentStorage;
    }
}
