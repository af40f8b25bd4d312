/*
 * Collects the framework's shared constants: int codes for job types, job states, priorities,
 * sync, delete and update kinds; String names for broadcasts, tags and keys; path fragments; and
 * one folder path. Every field of an interface is implicitly public static final, so any class can
 * read them by name or by implementing the interface. The int and String fields set from literals
 * are compile-time constants copied into each class that reads them, so a changed value only takes
 * effect once those classes are recompiled. Many groups keep their codes unique, but several codes
 * in different groups are equal, so a stored number only means something together with its group.
 */
package com.mivavik.framework.utils;

import android.os.Environment;

import java.io.File;

/**
 * this interface will contain the constant for entire Framework
 */
public interface FrameworkConstants {

    /**
     * This is the only field not set from a literal. Its helper runs once, when the interface is
     * initialized; reading this field triggers that, but reading the inlined constants does not.
     * It only builds the path external storage/INFOLINK/OUTLOOK/ATTACHMENT and does not create the
     * directory on disk.
     */
    File OUTLOOK_ATTACHMENT_DOWNLOAD_FOLDER = createOutlookAttachmentDownloadFolder();///< external storage

    /**
     * Operation kinds run from 1 to 3. OPERATION_RESET is also 1, so it equals INSERT_OPERATION by
     * value.
     */
    int INSERT_OPERATION = 1;
    int UPDATE_OPERATION = 2;
    int DELETE_OPERATION = 3;
    int OPERATION_RESET = 1;
    String SYNC_DB = "sync.db";
    /**
     * SYNC_DB_VERSION matches syncDbVersion_3_9_3. The named versions rise 10, 11, 35, 38 in name
     * order, so a stored version can be compared against them with < and >.
     */
    int SYNC_DB_VERSION = 38;
    int syncDbVersion_3_9_3 = 38;
    int syncDbVersion_3_8 = 11;
    int syncDbVersion_3_9 = 35;

    int syncDbVersion_3_3_7 = 10;
    /**
     * This value is negative, outside the positive versions listed above.
     */
    int DB_MIGRATION_REQUIRED = -1;


    String OBJECT_ID = "OBJECTID";

    /**
     * Priorities run from 5 down to 1 in steps of one, so no two levels share a value.
     */
    int JOB_PRIORITY_EMERG = 5;
    int JOB_PRIORITY_HIGH = 4;
    int JOB_PRIORITY_MEDIUM = 3;
    int JOB_PRIORITY_NORMAL = 2;
    int JOB_PRIORITY_LOW = 1;
    String NEW_VERSION = "NEW VERSION";
    String OLD_VERSION = "OLD VERSION";
    String PIN_PROJECT_ID = "PINProjectID";
    /**
     * Job type codes 0 to 15 are consecutive, and the rest are spread over 20 to 37 plus 232. All
     * JOBTYPE_ values in this interface are distinct, so a new one must take an unused number.
     */
    int JOBTYPE_FILE_DOWNLOAD = 0;
    int JOBTYPE_MARKUP_DOWNLOAD = 1;
    int JOBTYPE_FILE_UPLOAD = 2;
    int JOBTYPE_PHOTO_META_DATA = 3;
    int JOBTYPE_PAGE_DOWNLOAD = 4;
    int JOBTYPE_IMAGE_DOWNLOAD = 5;
    int JOBTYPE_IMAGE_UPLOAD = 6;
    int JOBTYPE_MARKUP_UPLOAD = 7;
    int JOBTYPE_UPDATE_OFFLINE = 8;
    int JOBTYPE_IMAGE_UPDATE_OFFLINE = 9;
    int JOBTYPE_FILE_DATA_UPDATE = 10;
    int JOBTYPE_UPDATE_PAGECOUNT = 11;
    int JOBTYPE_DOCUMENT_THUMBNAIL_DOWNLOAD = 12;
    int JOBTYPE_UPDATE_VIEWTIME = 13;
    int JOBTYPE_FILE_STATUS = 14;
    int JOBTYPE_IMAGE_THUMBNAIL_DOWNLOAD = 15;
    int JOBTYPE_PUNCH_ANNOT_UPLOAD_MASTER_UPDATE = 232;
    /**
     * Per-job status codes run from 0 to 5. JOB_DELETED and JOB_REMOVE below are also 5, and
     * IN_PROCESS is also 1, so these names match the same stored value.
     */
    int JOB_IN_NOT_PROCESS = 0;
    int JOB_IN_PROCESS = 1;
    int JOB_COMPLETED = 2;
    int JOB_FILE_VIEW = 3;
    int JOB_FILE_DOWNLOAD_ON_DEMAND = 4;
    int JOB_FILE_DELETED = 5;
    int ERROR = 0;
    int JOBTYPE_PUNCH_UPLOAD = 21;
    int JOBTYPE_PROJECTLIST_REFRESH = 20;
    int METHOD_LIST = 0;
    int SQL_STATEMENT = 1;
    String AUTOHYPERLINKS = "autohyperlinks";
    /**
     * Page-mode values are Strings, so they must be compared with equals; == only matches the same
     * String object.
     */
    String MULTTI_PAGE = "1";
    String SINGLE_PAGE = "2";
    int NON_PDF_FILE = 222;
    int NOR_EEROR = 1;
    String FILE_NAME = "network_response.txt";
    /**
     * These path fragments begin and end with '/', so they sit between a base directory and a file
     * name without adding separators. PUNCH_ATTACHMENT_PATH_BUCKET holds the same text.
     */
    String ATTACHMENT_PATH_BUCKET = "/Attachments/";

    String PUNCH_ATTACHMENT_PATH_BUCKET = "/Attachments/";
    String PW_USER_ID = "PWUserID";
    String JOB_STATUS = "JobStatus";
    /**
     * '>' is also the folder-id separator, so splitting a '>>'-joined path on '>' yields an empty
     * piece at each separator. Each kind of path must be split with its own constant.
     */
    String PATH_NAME_SPLITER = ">>";
    String PATH_FOLDER_ID_SPLITER = ">";

    String PASSWORD_STATUS = "CurrentVCStatus";
    String TOKEN_TAG = "TokenKey";
    String PCModuleID = "2";
    int PASSWORD_ZIP_REQUEST = 1188;
    String PASSWORD_RESPONSE_TYPE = "ResponseType";
    String PASSWORD_FILE_EXTENTION = "_decrypted";
    int RESPONSE_TYPE_PROTECTED_CHECK = 1190;
    int RESPONSE_TYPE_PROTECTED = 1189;

    String TAG_DOC = "_doc";
    String CONCAT_THUMB = "-thumb";
    String TAG_IMAGE = "_image";
    String TAG_DOWNLOAD_STATUS = "downloadStatus";
    String TAG_FAILED_DOWNLOAD_IMAGE = "failedDownloadImage";
    String TAG_CLOUD_IMAGE = "cloudImageImage";
    String TAG_ALBUM_IMAGE_ICON = "albumImageIcon";
    String TAG_INNER_PROGRESS_BAR = "innerProgressBar";
    String TAG_RL_PROGRESS_BAR_NEW = "rlProgressBarNew";
    String TAG_PROJECT = "_project";
    String TAG_PERCENTAGE = "%";
    String TAG_GREATER_THAN_SYB = "> ";
    String TAG_PROGRESS_PERCENTAGE = "progressPercentage";
    String TAG_PROGRESSBAR = "progressbar";
    String TAG_RL_PROGRESS_BAR = "rlProgressBar";
    String TAG_REVISION_NO = "revision_no";
    String TAG_TOGGLE = "toggle";
    String TAG_SYNC_TEXT = "SyncText";
    String TAG_THUMBNAIL = "thumbnail";
    String TAG_SINGLE_TAP = "singleTap";
    String TAG_INDEX = "index:";
    String TAG_IS_ROTATING = "isRotating";
    String TAG_COLON = ":";
    String TAG_FILE_SYNCED = "fileSynced";
    String TAG_DOWNLOAD_UPLOAD = "downloadUpload";
    String TAG_COMMA = ", ";

    String IS_DOCUMENT_DOWNLOADED_FROM_TILE_VIEW="isDocumentDownloadedFromTileView";
    String IS_DOCUMENT_EDITED_FROM_TILE_VIEW="isDocumentEditedFromTileView";

    //UPLOAD DOWNLODA CONSTANTS
    String JOB_TYPE = "JOBTYPE";
    int IN_PROCESS = 1;
    int IN_PROCESS_TWO = 2;
    int JOB_DELETED = 5;
    String PHOTOS_PATH_BUCKET = "/Photos/";
    String BROADCAST_ACTION = "InfolinkDownloadUploadReceiver";
    String JOB_PROGRESS_VAL = "JOBPROGRESS";
    String JOB_PROGRESS_VAL_MAP = "MAPJOBPROGRESS";
    String BROADCAST_VIEWER_CHANGESET = "BroadcastViewerChangeSet";
    String TILEVIEWER_CHANGE_SET_ACTION = "TileViewerChangeSetAction";
    String PROFILE_PICTURE_CHANGE_SET_ACTION = "ProfilePictureChangeSetAction";
    String BROADCAST_EXPIRED_SESSION = "BroadcastExpiredSession";
    String BROADCAST_UPLOAD_DOWNLOAD = "BroadcastUploadDownload";
    int CHNAGE_SET_TIME_OUT = 10000;
    int MIN_JOB = 1;

    int SESSION_EXPIRED = -1;
    String PRESIGNED_DOCUEMETN_DOWNLOAD_URL = "DownLoadUrl";
    String PRESIGNED_IMAGE_DOWNLOAD_URL = "TilesUrl";

    int FILE_DELETED_FROM_SERVER = 1234;
    String RESPONSE_VC_STATUS = "VCStatus";
    int OFFLINE_FEATCH_LIMIT=10;
    int HYPERLINK_FEATCH_LIMIT=35;

    /** List of constants defined for Anr **/
    String            BROADCAST_ACTION_ON_LOW_MEMORY            =           "BroadcastOnLowMemory";



/////////////////  Generic job delete queue changes - constants

    int PROJECT_ALBUM_ID_ROOT_LEVEL = 0;
    int JOB_REMOVE = 5;
    int JOB_ERROR = 100;
    /**
     * The queue-level codes 99, 100 and 9999 lie outside the per-job statuses 0 to 5, so the two
     * sets cannot be confused.
     */
    int JOB_ADDED_IN_QUEUE = 9999;
    int JOB_ALL_COMPLETED = 99;

////////////////----------------- NetworkManager Constants
   long KEEP_ALIVE_TIME = 2;


    /**
     * Constant required for project sync
     **/
    int         PROJECT_NOT_SYNC                              =             0;
    int         PROJECT_SYNC_METADATA                         =             1;
    int         PROJECT_SYNC_STATUS                           =             2;
    int         PROJECT_SYNC_PARTIAL                          =             3;

    /**
     * Constant required for project sync
     **/
    int         PROJECT_NOT_DOWNLOADED                          =             0;
    int         SELECTIVE_SYNC_THUMBNAIL                        =             1;
    int         SYNC_STATUS_ALL_THUMBNAIL                      =              2;
    int         SYNC_STATUS_LD                                 =              3;
    /**
     * Each MIGRATE_ value is the negative of the matching status above (1, 2, 3), so negating it
     * gives that status; for example, -2 becomes SYNC_STATUS_ALL_THUMBNAIL.
     */
    int         MIGRATE_SELECTIVE_SYNC_THUMBNAIL                   =          -1;
    int         MIGRATE_SYNC_ALL                                   =          -2;
    int         MIGRATE_SYNC_LD                                    =          -3;
    long        MAX_FREE_MEMORY                                    =          500;

    /**
     * Flag to differentiate between slect and viewall path.
     */
   int viewFlag =2;

    /**
     * Broadcast name for refreshing punch list.
     */
   String REFRESH_PUNCH = "PunchSynced";

    /**
     * Broadcast name for refreshing RFI list.
     */
    String REFRESH_RFI = "RFISynced";
    /**
     * Broadcast name for refreshing RFI Details.
     */
    String REFRESH_RFI_DETAILS = "ReassignOrForward";

    /**
     * Constants used for delete queue in file view.
     */
   int FILE_VIEWER_FLAG = 2;
   int ENCRYPTED_VIEWER_FLAG = 3;

    /**
     * sync status
     */
   int SYNC_ALL = 2;
   /**
    * Together with SYNC_ALL above, these equal SYNC_STATUS_ALL_THUMBNAIL (2) and SYNC_STATUS_LD
    * (3).
    */
   int SYNC_LD = 3;

    int IMAGE_ASSOCIATED_WITH_PUNCH  = 1;
    int IMAGE_ASSOCIATED_WITH_RFI = 2;

    /**
     * Delete status flags.
     */
   int NOT_DELETED = 0;
   int DELETED = 1;

    /**
     * Response after punch delete
     */
   String PUNCH_DELETE = "PunchDelete";

    /**
     * Response after submittal delete(full and partial)
     */
   String SUBMITTAL_DELETE = "SubmittalDelete";

    /**
     * Response after rfi delete(full and partial)
     */
   String RFI_DELETE = "RFIDelete";


   String PUNCH_DELETE_ERROR = "PunchDeleteError";

   String SUBMITTAL_DELETE_ERROR = "SubmittalDeleteError";

    String RFI_DELETE_ERROR = "RfiDeleteError";

    int JOBTYPE_ATTACHMENT_DOWNLOAD=30;
    int JOBTYPE_OUTLOOK_ATTACHMENT_DOWNLOAD=37;
    int JOBTYPE_PUNCH_TITLE_UPLOAD=22;
    int JOBTYPE_PUNCH_COMMENT_UPLOAD=24;
    int JOBTYPE_PUNCH_ANNOT_UPLOAD=23;
    int JOBTYPE_RFI_COMMENT_UPLOAD=27;
    int JOBTYPE_PHOTO_ANNOT_UPLOAD=28;
    int JOBTYPE_RFI_ANNOT_UPLOAD=26;
    int JOBTYPE_PUNCH_ATTACHMENT_UPLOAD=29;
    int JOBTYPE_PHOTO_ATTRIBUTE_UPLOAD=32;

    int JOBTYPE_RFI_ATTACHMENT_UPLOAD=33;
    int JOBTYPE_SUBMITTAL_ATTACHMENT_MERGE_DOWNLOAD=36;

    int JOBTYPE_RFI_UPLOAD=25;
    int JOBTYPE_ALBUM_META_DATA_UPLOAD=31;


    /**
     * The checked state is stored as the int 1 or 0 rather than as a boolean.
     */
    int CHECKED_TRUE = 1;
    int CHECKED_FALSE = 0;

    /**
     * ***Punch Job status */
    int UPDATE_PUNCH_HISTORY=1;
    int UPDATE_PUNCH_ATTACHMENT=2;
    int UPDATE_PUNCH_RECEPIENT=3;

    /**
     *
     * @return outlook attachment download folder
     */

    private static File createOutlookAttachmentDownloadFolder() {
        /** Description: init OUTLOOK ATTACHMENT Folder **/
        return new File(Environment.getExternalStorageDirectory(), File.separator + "INFOLINK" + File.separator + "OUTLOOK" + File.separator + "ATTACHMENT");
    }

    /**
     * This is the standard HTTP 200 OK status code.
     */
    int SC_OK=200;

    /**
     * project list refresh intent
     */

String PROJECT_LIST_REFRESH="ProjectListRefresh";

    /**
     * Tag that will tel us about the job complation from manager
     */
    String ALL_JOB_STOP="ALLJOB";

    /**
     * RFI update kinds continue at 4 to 7 after the punch ones (1 to 3), so all seven UPDATE_
     * values are distinct.
     */
    int UPDATE_RFI=4;
    int UPDATE_RFI_HISTORY=5;

    int UPDATE_RFI_ATTACHMENT=6;
    int UPDATE_RFI_RECEPIENT=7;

    String CUSTOM_ERROR ="CustomError";

    String MIGRATE_TAG = "com.migration.CUSTOM_INTENT_DB_MIGRATION";

}
