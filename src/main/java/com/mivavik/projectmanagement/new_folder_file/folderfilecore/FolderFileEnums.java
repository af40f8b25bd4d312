/*
 * Enums that configure the folder and file browser: tab options with integer codes, selection
 * mode, launch option and layout.
 */
package com.mivavik.projectmanagement.new_folder_file.folderfilecore;

public interface FolderFileEnums {

    enum FolderFileTabOptions {
        FOLDER_FILE(0),
        FOLDER(1),
        FILE(2);
        int code;

        FolderFileTabOptions(int code) {
            this.code = code;
        }

        /**
         * Scans the values in order; an unknown code such as 7 falls back to FOLDER_FILE rather
         * than returning null.
         */
        public static FolderFileTabOptions fromCode(int code) {
            for (FolderFileTabOptions option : values()) {
                if (option.code == code)
                    return option;
            }
            return FOLDER_FILE;
        }

        public int getCode() {
            return code;
        }
    }

    enum SelectionMode {
        FILE_ONLY,
        FOLDER_FILE,
        FOLDER_ONLY,
        NONE
    }

    enum LaunchOption {
        FOLDER_FILE_FRAGMENT,
        FILE_SELECTION
    }

    enum LayoutOption {
        LIST,
        GRID
    }
}
