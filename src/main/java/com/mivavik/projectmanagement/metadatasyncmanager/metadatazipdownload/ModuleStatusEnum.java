/*
 * Status of a single module's processing, each constant carrying an int code, -1 or 1 to 4, read
 * through getCode.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload;

public enum ModuleStatusEnum {
    ALL(-1),
    READY(1),
    IN_PROCESS(2),
    SUCCESS(3),
    FAILED(4);

    private int code;

    ModuleStatusEnum(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }
}
