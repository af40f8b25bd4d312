package com.mivavik.framework.utils;

/**
 * <p>
 * Description:- 
 * Enum class contains Active Modules and Status .
 * </p>
 */

public interface PriorityTableEnum {

    /** Enum contains code and name of Active Modules*/
    public enum ActiveModule {
        /** Default 0- ActiveModule*/
        Default(0),
        /** FolderFile 1- ActiveModule*/
        FolderFile(1),
        /** Gallery 2- ActiveModule*/
        Gallery(2),
        /** Punch 3- ActiveModule*/
        Punch(3),
        /** RFI 4- ActiveModule*/
        RFI(4),
        /** Submittal 5- ActiveModule*/
        Submittal(5),
        /** Outlook 6- ActiveModule*/
        Outlook(6),
        /** TileViewer 7- ActiveModule*/
        TileViewer(7);

        private int code;

        private ActiveModule(int c) {
            code = c;
        }

        /**
         * Returns the module for the given code, or Default if none matches.
         * 
         * @param activeModuleCode 
         * @return ActiveModule
         */
        public static ActiveModule fromCode(int activeModuleCode) {
            // This is a linear scan over eight values, so it is cheap.
            for (ActiveModule type : ActiveModule.values()) {
                if (type.getCode() == activeModuleCode) {
                    return type;
                }
            }
            // Unknown codes, such as -1 or 8, map to Default rather than throwing.
            return Default;
        }

        /**
         * Returns the module code.
         * 
         * @return int
         */
        public int getCode() {
            return code;
        }
    }

//	Enum class contains code and name of Status
    public enum Status {
        /** Inactive 0-Status*/
        Inactive(0),
        /** Active 1-Status*/
        Active(1);

        private int code;

        private Status(int c) {
            code = c;
        }

        /**
         * Returns the status for the given code, or Inactive if none matches.
         * 
         * @param statusCode 
         * @return Status
         */
        public static Status fromCode(int statusCode) {
            for (Status type : Status.values()) {
                if (type.getCode() == statusCode) {
                    return type;
                }
            }
            // Any code other than 0 or 1 maps to Inactive, so an unexpected value is treated as
            // inactive.
            return Inactive;
        }

        /**
         * Returns status type in int
         * 
         * @return int
         */
        public int getCode() {
            return code;
        }
    }
}
