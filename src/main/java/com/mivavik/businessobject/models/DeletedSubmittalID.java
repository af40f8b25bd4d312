package com.mivavik.businessobject.models;

import r6.FieldMark;
import r6.FieldName;

/**
 * Pairs a submittal ID with its project ID, so a deletion can be matched to the right project.
 */
public class DeletedSubmittalID {
    @FieldName("SubmittalID")
    @FieldMark
    private Long submittalID;

    @FieldName("PINProjectID")
    @FieldMark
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

    @Override
    public String toString() {
        return "DeletedSubmittalID{" +
                "submittalID=" + submittalID +
                ", pINProjectID=" + pINProjectID +
                '}';
    }
}
