package com.mivavik.businessobject.models;

import r6.FieldMark;
import r6.FieldName;

/**
 * Pairs a punch item's ID with its project ID, so a deletion can be applied to the right project.
 */
public class DeletedPunchID {
    @FieldName("PunchID")
    @FieldMark
    private Long punchID;

    @FieldName("PINProjectID")
    @FieldMark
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

    @Override
    public String toString() {
        return "DeletedPunchID{" +
                "punchID=" + punchID +
                ", pINProjectID=" + pINProjectID +
                '}';
    }
}
