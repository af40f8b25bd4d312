package com.mivavik.businessobject.models;

import r6.FieldMark;
import r6.FieldName;

/**
 * Pairs an RFI ID with its project ID, so a deletion can be applied within the right project.
 */
public class DeletedRFIID {
    @FieldName("RFIID")
    @FieldMark
    private Long rFIID;

    @FieldName("PINProjectID")
    @FieldMark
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

    @Override
    public String toString() {
        return "DeletedRFIID{" +
                "rFIID=" + rFIID +
                ", pINProjectID=" + pINProjectID +
                '}';
    }
}
