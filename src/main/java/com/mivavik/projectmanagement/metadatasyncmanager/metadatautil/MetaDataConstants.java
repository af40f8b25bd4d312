/*
 * Holds shared constants for metadata sync: sleep delays, a retry count, intent action and extra
 * keys, and two fixed lists of Module values. Delays that reach Thread.sleep are in milliseconds,
 * as FetchMetaInfo shows with API_CALL_DELAY (3000, three seconds) and META_CREATION_DELAY (5000,
 * five seconds). The Companion getters return the same static arrays, not copies.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.metadatautil;

import com.mivavik.projectmanagement.metadatasyncmanager.modulemetaInfo.Module;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MetaDataConstants {
        public static final Companion Companion = new Companion(null);
        public static final long API_CALL_DELAY = 3000;
        public static final long FILE_DOWNLOAD_DELAY = ((long) 2000);
        public static final String EXTRA_ERROR_MESSAGE = "com.mivavik.infolink.services.extra.ERROR_MESSAGE";
        public static final String EXTRA_PIN_PROJECT_ID = "com.mivavik.infolink.services.extra.PIN_PROJECT_ID";
        public static final int DELETE_MODULE_AND_RE_FETCH_ZIP_TIME = 1800000;
        public static final int RETRY_COUNT = 30;
        public static final long RETRY_DOWNLOAD_DELAY = ((long) 3000);
        public static final long META_CREATION_DELAY = ((long) 5000);
        public static final String ACTION_DOWNLOAD_METADATA = "com.mivavik.infolink.services.action.ACTION_DOWNLOAD_METADATA";
        public static final String EXTRA_DATA_DOWNLOAD_STATUS = "download_status";
        public static final String RECOVERY_SYNC = "isRecoverySync";

        /**
         * Instance holder for the two module-array getters; its public constructor ignores the
         * marker argument and only delegates to the private one.
         */
        public static final class Companion {
                private Companion() {
                }

                public Companion(DefaultConstructorMarker constructorMarker) {
                        this();
                
}
        public final Module[] getModuleArray() {
                return MetaDataConstants.moduleArray;
        }
        public final Module[] getModuleLDArray() {
                return MetaDataConstants.moduleLDArray;
        }
        }
        public static final Module[] moduleArray = {Module.FolderFile, Module.Album, Module.Punch, Module.RFI, Module.Submittal, Module.MarkUp};
        /**
         * Same six entries as moduleArray, except that LD takes the place of FolderFile at index
         * 0.
         */
        public static final Module[] moduleLDArray = {Module.LD,Module.Album, Module.Punch, Module.RFI, Module.Submittal, Module.MarkUp};
}
