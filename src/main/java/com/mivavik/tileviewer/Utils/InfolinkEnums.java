/*
 * Groups the app's enumerations. Most carry an int code set by a private constructor and read
 * through getCode, so the number sent or stored is that code, not the ordinal. TaskType alone has
 * no code; any numeric form of it is its ordinal, which shifts if its constants are reordered.
 */
package com.mivavik.tileviewer.Utils;

public interface InfolinkEnums {
    enum Permission {
        NO(0),
        YES(1);
        int code;

        private Permission(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

    }

    enum Source {

        /**
         * The Source codes are distinct powers of two, so several can be combined into one int
         * with bitwise OR without overlap. For example IPHONE | ANDROID = 16 | 32 = 48, and each
         * member is tested again with AND.
         */
        HP_PRINTER(2),
        IPHONE(16),
        ANDROID(32),
        WIN_SYNC(128),
        MAC_SYNC(256);
        int code;

        private Source(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    enum SystemType {
        DESKTOP(1),
        DEVICE(2);
        int code;

        private SystemType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    enum TaskType {
        CREATE_ALBUM, FETCH_ALBUM, UPDATE_ALBUM, DELETE_ALBUM,SHARE_ALBUM,CREATE_FOLDER, FETCH_FOLDER, UPDATE_FOLDER, DELETE_FOLDER,SHARE_FOLDER,REGISTER_DEVICE,FETCH_CHANGESET,FETCH_PERMISSION;
    }




    enum AppId {
        PWC(1);
        int code;

        private AppId(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    enum Operation {
        SHARE_LINK(1);
        int code;

        private Operation(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    enum OrderBy {
        PROJECT_NAME(0),
        PROJECT_NAME_DESC(1),
        PROJECT_NUMBER(2),
        PROJECT_NUMBER_DESC(3);
        int code;

        private OrderBy(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    enum DomainNames {
        USA(1),
        UK(2);
        int code;

        private DomainNames(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }



}
