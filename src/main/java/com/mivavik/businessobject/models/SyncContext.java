/*
 * Groups four values for JSON through Gson only. With no DataField fields, it has none of the
 * local columns the record classes have.
 */
package com.mivavik.businessobject.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyncContext {

    /**
     * The SerializedName value is "PinProjectID", which is not the "PINProjectID" spelling used in the other
     * classes.
     */
    @SerializedName("PinProjectID")
    @Expose
    private Long pINProjectID;

    /**
     * The "UserID" key matches the pWUserID key in SubmittalMaster and SubmittalPropertiess, not
     * the "PWUserID" key used by SubmittalRecipients.
     */
    @SerializedName("UserID")
    @Expose
    private Long pWUserID;

    @Expose
    @SerializedName("LastSynchdatetime")
    private String lastSynchdatetime;

    @Expose
    @SerializedName("PWPProjectModuleType")
    private Long pWPProjectModuleType;

    public String getLastSynchdatetime() {
        return lastSynchdatetime;
    }

    public Long getPINProjectID() {
        return pINProjectID;
    }

    public Long getPWPProjectModuleType() {
        return pWPProjectModuleType;
    }

    public Long getPWUserID() {
        return pWUserID;
    }

    public void setLastSynchdatetime(String lastSynchdatetime) {
        this.lastSynchdatetime = lastSynchdatetime;
    }

    public void setPINProjectID(Long pINProjectID) {
        this.pINProjectID = pINProjectID;
    }

    public void setPWPProjectModuleType(Long pWPProjectModuleType) {
        this.pWPProjectModuleType = pWPProjectModuleType;
    }

    public void setPWUserID(Long pWUserID) {
        this.pWUserID = pWUserID;
    }

    /**
     * Prints only the module type and the last sync text, so two contexts that differ only in IDs
     * print alike. With type 2 and no time set it yields SyncContext{pWPProjectModuleType=2,
     * lastSynchdatetime='null'}.
     */
    @Override
    public String toString() {
        return "SyncContext{" +
                "pWPProjectModuleType=" + pWPProjectModuleType +
                ", lastSynchdatetime='" + lastSynchdatetime + '\'' +
                '}';
    }
}
