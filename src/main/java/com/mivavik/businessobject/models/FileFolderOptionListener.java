/*
 * Callback taking one file or folder option; each enum constant carries a fixed integer code from
 * 1 to 6 that getCode returns, so DELETE gives 6.
 */
package com.mivavik.businessobject.models;

public interface FileFolderOptionListener {

     public enum FileFolderOptionEnum {
        CREATE_FOLDER(1),
        SELECT_FILES(2),
        UPLOAD_FILES(3),
        SHARE(4),
        SYNC_OFFLINE(5),
        DELETE(6);

        int code;
        FileFolderOptionEnum(int code){
            this.code=code;
        }

        public int getCode() {
            return code;
        }
    }

    public void onFileFolderOptiosItemClick(FileFolderOptionEnum fileFolderOptionEnum);

}
