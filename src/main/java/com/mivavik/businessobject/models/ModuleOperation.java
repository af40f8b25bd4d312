/*
 * Holds one record of ids, a module type, a sync time and sync type, a status, a zip name, a retry
 * count and a maximum page, read and written only through accessors. Numeric fields start at zero
 * and zipName at an empty string; its setter rejects null, so zipName is never null when set
 * through this class. toString shows just moduleType, status and retryCount.
 */
package com.mivavik.businessobject.models;

import kotlin.jvm.internal.Intrinsics;

public final class ModuleOperation {
    private long moduleOprID;
    private long pinProjectId;
    private int moduleType;
    private long syncTime;
    private int status;
    private String zipName = "";
    private int syncType;
    private long pwUserId;
    /**
     * Starts at 0; this class only stores the count, so incrementing it and enforcing any limit
     * are left to callers.
     */
    private int retryCount;
    private int maxPage;

    public final int getMaxPage() {
        return maxPage;
    }

    public final long getModuleOprID() {
        return moduleOprID;
    }

    public final int getModuleType() {
        return moduleType;
    }

    public final long getPinProjectId() {
        return pinProjectId;
    }

    public final long getPwUserId() {
        return pwUserId;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final int getStatus() {
        return status;
    }

    public final long getSyncTime() {
        return syncTime;
    }

    public final int getSyncType() {
        return syncType;
    }

    public final String getZipName() {
        return zipName;
    }

    public final void setMaxPage(int value) {
        maxPage = value;
    }

    public final void setModuleOprID(long value) {
        moduleOprID = value;
    }

    public final void setModuleType(int value) {
        moduleType = value;
    }

    public final void setPinProjectId(long value) {
        pinProjectId = value;
    }

    public final void setPwUserId(long value) {
        pwUserId = value;
    }

    public final void setRetryCount(int value) {
        retryCount = value;
    }

    public final void setStatus(int value) {
        status = value;
    }

    public final void setSyncTime(long value) {
        syncTime = value;
    }

    public final void setSyncType(int value) {
        syncType = value;
    }

    public final void setZipName(String value) {
        // Each value passes through Intrinsics.checkNotNullParameter with "<set-?>" before it is stored.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        zipName = value;
    }

    /**
     * With module type 3, status 1 and retry count 2 the result is ModuleOperation(moduleType=3,
     * status=1, retryCount=2); ids, times, zip name, sync type and maxPage are left out, so two
     * different records can print the same text.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ModuleOperation(");
        builder.append("moduleType=");
        builder.append(moduleType);
        builder.append(", ");
        builder.append("status=");
        builder.append(status);
        builder.append(", ");
        builder.append("retryCount=");
        builder.append(retryCount);
        builder.append(')');
        return builder.toString();
    }
}
