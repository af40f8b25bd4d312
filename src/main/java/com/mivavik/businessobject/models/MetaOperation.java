/*
 * Holds one record of ids, a module type, a status and the file name, extension, download url and
 * download path fields, read and written only through accessors. String fields start as empty
 * strings and their setters reject null, so through this class they never hold null; numeric
 * fields start at zero. toString reports only five of the ten fields.
 */
package com.mivavik.businessobject.models;

import kotlin.jvm.internal.Intrinsics;

public final class MetaOperation {
    /**
     * Zero until set; nothing here assigns or checks ids, so uniqueness is left to callers.
     */
    private long metaOprID;
    private long pinProjectId;
    private int moduleType;
    private int status;
    /**
     * Because of the empty-string defaults, a fresh instance's string getters return an empty
     * string rather than null.
     */
    private String originalFileName = "";
    private String originalExtension = "";
    private String downloadUrl = "";
    private long moduleOprID;
    private String fileDownloadPath = "";
    private long pwUserId;

    public final String getDownloadUrl() {
        return downloadUrl;
    }

    public final String getFileDownloadPath() {
        return fileDownloadPath;
    }

    public final long getMetaOprID() {
        return metaOprID;
    }

    public final long getModuleOprID() {
        return moduleOprID;
    }

    public final int getModuleType() {
        return moduleType;
    }

    public final String getOriginalExtension() {
        return originalExtension;
    }

    public final String getOriginalFileName() {
        return originalFileName;
    }

    public final long getPinProjectId() {
        return pinProjectId;
    }

    public final long getPwUserId() {
        return pwUserId;
    }

    public final int getStatus() {
        return status;
    }

    public final void setDownloadUrl(String value) {
        // Passes the value to Intrinsics.checkNotNullParameter with "<set-?>" before storing it, so every string setter
        // routes its argument through that call first.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        downloadUrl = value;
    }

    public final void setFileDownloadPath(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        fileDownloadPath = value;
    }

    public final void setMetaOprID(long value) {
        metaOprID = value;
    }

    public final void setModuleOprID(long value) {
        moduleOprID = value;
    }

    public final void setModuleType(int value) {
        moduleType = value;
    }

    public final void setOriginalExtension(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        originalExtension = value;
    }

    public final void setOriginalFileName(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        originalFileName = value;
    }

    public final void setPinProjectId(long value) {
        pinProjectId = value;
    }

    public final void setPwUserId(long value) {
        pwUserId = value;
    }

    public final void setStatus(int value) {
        status = value;
    }

    /**
     * Builds a debug string from status, metaOprID, moduleType, originalFileName and downloadUrl
     * only; pinProjectId, moduleOprID, pwUserId, the extension and the download path are left out.
     * For status 2, id 5, module type 1, file a.pdf and url u the result is
     * MetaOperation(Status=2,MetaOprID=5, ModuleType=1, OriginalFileName='a.pdf',
     * DownloadUrl='u').
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MetaOperation(");
        builder.append("Status=");
        builder.append(status);
        // Only a bare comma follows the Status value, while the later fields are separated by a
        // comma and a space, so anything reading this text has to allow for both.
        builder.append(',');
        builder.append("MetaOprID=");
        builder.append(metaOprID);
        builder.append(", ModuleType=");
        builder.append(moduleType);
        builder.append(", OriginalFileName='");
        builder.append(originalFileName);
        builder.append('\'');
        builder.append(", DownloadUrl='");
        builder.append(downloadUrl);
        builder.append('\'');
        builder.append(')');
        return builder.toString();
    }
}
