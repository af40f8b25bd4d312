package com.mivavik.businessobject.models;

import java.io.Serializable;

import r6.a_2;
import r6.c_2;

/**
 * Serializable, so renaming or retyping fields affects previously serialized instances. Storage
 * amounts are Double and may be null.
 */
public class ProjectStorage implements Serializable {

    @a_2
    @c_2("LatestDocumentStorage")
    private Double latestDocumentStorage;

    @a_2
    @c_2("DownloadFileStorage")
    private Double downloadFileStorage;

    @a_2
    @c_2("PINProjectID")
    private Long pINProjectID;

    /**
     * May return null; callers doing arithmetic must check first to avoid a NullPointerException
     * on unboxing.
     */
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
