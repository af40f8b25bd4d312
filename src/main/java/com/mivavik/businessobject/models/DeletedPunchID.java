/*
 * Carries one deleted punch ID together with its "PINProjectID" project ID, both mapped by Gson
 * and both null when the key is missing from the JSON.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeletedPunchID {
    @SerializedName("PunchID")
    @Expose
    private Long punchID;

    @SerializedName("PINProjectID")
    @Expose
    private Long pINProjectID;

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Long getPunchID() {
        return punchID;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setPunchID(Long punchID) {
        this.punchID = punchID;
    }

    /**
     * Prints both IDs, showing "null" for an absent value, e.g. DeletedPunchID{punchID=5,
     * pINProjectID=null}.
     */
    @Override
    public String toString() {
        return "DeletedPunchID{" +
                "punchID=" + punchID +
                ", pINProjectID=" + pINProjectID +
                '}';
    }
}
