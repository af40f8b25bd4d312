/*
 * Status of a whole metadata download, each constant carrying an int code from -1 to 5 that
 * getCode returns; ZipDownloadStatusInterface reports these values.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.metadatazipdownload;

public enum MetaDownloadStatusEnum {
    ALL(-1),
    NOT_IN_PROCESS(0),
    IN_PROCESS(1),
    DOWNLOAD_COMPLETED(2),
    SUCCESS(3),
    FAILED(4),
    DB_INSERTION_FAILED(5);

    private int code;

    MetaDownloadStatusEnum(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }
}
