/*
 * Carries one deleted RFI ID with its "PINProjectID" project ID; Gson fills the two boxed Longs,
 * leaving either null if its key is absent.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeletedRFIID {
    @SerializedName("RFIID")
    @Expose
    private Long rFIID;

    @SerializedName("PINProjectID")
    @Expose
    private Long pINProjectID;

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Long getRFIID() {
        return rFIID;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setRFIID(Long rFIID) {
        this.rFIID = rFIID;
    }

    /**
     * Both fields go through string concatenation, so a missing ID prints as "null" instead of
     * throwing.
     */
    @Override
    public String toString() {
        return "DeletedRFIID{" +
                "rFIID=" + rFIID +
                ", pINProjectID=" + pINProjectID +
                '}';
    }
}
