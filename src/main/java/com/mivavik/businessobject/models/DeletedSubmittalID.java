/*
 * Carries one deleted submittal ID with the "PINProjectID" of its project, read by Gson into boxed
 * Longs that stay null when a key is absent.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeletedSubmittalID {
    @SerializedName("SubmittalID")
    @Expose
    private Long submittalID;

    @SerializedName("PINProjectID")
    @Expose
    private Long pINProjectID;

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Long getSubmittalID() {
        return submittalID;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setSubmittalID(Long submittalID) {
        this.submittalID = submittalID;
    }

    /**
     * Builds a readable form of both IDs; a null field prints as "null", e.g.
     * DeletedSubmittalID{submittalID=7, pINProjectID=null}.
     */
    @Override
    public String toString() {
        return "DeletedSubmittalID{" +
                "submittalID=" + submittalID +
                ", pINProjectID=" + pINProjectID +
                '}';
    }
}
