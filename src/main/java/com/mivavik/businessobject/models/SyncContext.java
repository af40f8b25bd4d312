package com.mivavik.businessobject.models;

import r6.a_2;
import r6.c_2;

/**
 * Sync context holding the project, the user, the module type and the last sync time string. It
 * has no DataField annotations, so it is not a DataField record.
 */
public class SyncContext {

    /**
     * The c_2 value is "PinProjectID", which is not the "PINProjectID" spelling used in the other
     * classes.
     */
    @c_2("PinProjectID")
    @a_2
    private Long pINProjectID;

    @c_2("UserID")
    @a_2
    private Long pWUserID;

    @a_2
    @c_2("LastSynchdatetime")
    private String lastSynchdatetime;

    @a_2
    @c_2("PWPProjectModuleType")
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

    @Override
    public String toString() {
        // Only module type and last sync time are printed. Project and user IDs are left out of
        // the output, so check the fields directly when tracing those.
        return "SyncContext{" +
                "pWPProjectModuleType=" + pWPProjectModuleType +
                ", lastSynchdatetime='" + lastSynchdatetime + '\'' +
                '}';
    }
}
