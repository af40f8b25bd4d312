/*
 * Carries a project's two storage figures as doubles, plus its project id. Gson maps them to JSON
 * under the SerializedName keys, and the class can also go through Java serialization.
 */
package com.mivavik.businessobject.models;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every field is a boxed type and none is transient, so Java serialization writes all three, and
 * absent JSON keys leave them null.
 */
public class ProjectStorage implements Serializable {

    @Expose
    @SerializedName("LatestDocumentStorage")
    private Double latestDocumentStorage;

    @Expose
    @SerializedName("DownloadFileStorage")
    private Double downloadFileStorage;

    @Expose
    @SerializedName("PINProjectID")
    private Long pINProjectID;

    public Double getDownloadFileStorage() {
        return downloadFileStorage;
    }

    public Double getLatestDocumentStorage() {
        return latestDocumentStorage;
    }

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public void setDownloadFileStorage(Double downloadFileStorage) {
        this.downloadFileStorage = downloadFileStorage;
    }

    public void setLatestDocumentStorage(Double latestDocumentStorage) {
        this.latestDocumentStorage = latestDocumentStorage;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }
}
