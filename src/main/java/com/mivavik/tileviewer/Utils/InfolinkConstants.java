/*
 * Collects the app's shared names and numbers in one interface: HTTP header names, request tag
 * names, database and field keys, permission words, list paging sizes and view codes, plus one
 * enum of file types. Every field of an interface is implicitly public, static and final. The
 * mixed modifiers below, including bare int declarations, therefore all declare the same kind of
 * constant. Any class can read these by name or by implementing the interface.
 */
package com.mivavik.tileviewer.Utils;

public interface InfolinkConstants {

    /**
     * HTTP Header params
     */

    static final String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
    static final String HEADER_CONTENT_TYPE = "Content-Type";
    static final String HEADER_LOCATION = "Location";
    /**
     * Several constants share one value: "AppID" here, in TAG_APP_ID and in APP_ID. The same holds
     * for "SystemName", "LastSyncContext", "PINProjectID", "ProjectAlbumID" and "ParentAlbumID".
     * Strings with the same value compare equal, so changing one constant's value separates it
     * from its twins.
     */
    static final String HEADER_APP_ID = "AppID";
    static final String HEADER_LAST_SYNC_CONTEXT = "LastSyncContext";
    static final String HEADER_PASSWORD = "Password";
    static final String HEADER_LOGIN_ID = "LoginId";
    static final String HEADER_SYSTEM_NAME = "SystemName";
    static final String HEADER_DECRYPT = "Decrypt";
    static final String HEADER_TOKEN_KEY = "TokenKey";
    static final String HEADER_PIN_PROJECT_ID = "PINProjectID";
    static final String HEADER_IS_EXPIRABLE = "IsExpirable";
    static final String HEADER_FETCH_ITEMS_COUNT = "FetchItemsCount";

    static final String HEADER_PAGE = "Page";
    static final String HEADER_PER_PAGE = "PerPage";

    static final String MAX_PAGE_TAG = "Max-Page";



    static final String TAG_APP_ID = "AppID";
    static final String TAG_SYSTEM_NAME = "SystemName";
    static final String TAG_SYSTEM_TYPE = "SystemType";
    static final String TAG_ITEM_TYPE = "ItemType";
    static final String TAG_LAST_SYNC_CONTEXT = "LastSyncContext";
    static final String TAG_APP_VERSION = "APPVersion";
    static final String TAG_SOURCE = "source";
    static final String TAG_PARENT_ID = "ParentID";
    static final String TAG_PARENT_TYPE = "ParentType";
    static final String TAG_PERMISSION = "permission";

    /*
    *
    * database constant
    * */

    public static final String SYNC_DB = "sync.db";

    /**
     * These are the standard Java names for the AES cipher and the MD5 digest, so they can be
     * passed as they stand wherever the platform asks for an algorithm name.
     */
    public static final String AES_TAG = "AES";
    public static final String MD5_TAG = "MD5";

    /*
    * Database Constant
    * */

    public static final int SYNC_DB_VERSION_1 = 1;


    public static final int THRESHOLD = 8;

    /**
     * As a compile-time constant, this value is copied into each class that reads it when that
     * class is compiled. A change only takes effect once those classes are rebuilt, and the same
     * holds for every primitive and String constant here.
     */
    public static final boolean IS_TAB = false;

    /*
    *
    * Constants
    * */



    public static final String ENCRYPTED_DEVICE_ID = "encryptedDeviceId";
    public static final String SEARCH_RESULT = "searchResult";
    public static final String TIME_ZONE_PST = "pst";
    public static final String PROJECT_FOLDER_ID = "ProjectFolderID";
    public static final String PROJECT_DOCUMENT_ID = "ProjectDocumentID";
    public static final String PWACCOUNT_ID = "PWAccountID";
    public static final String PW_USER_ID = "PWUserID";
    public static final String PW_USER_NAME = "PWUserName";
    public static final String IS_DEVICE = "IsDevice";
    public static final String IMAGE_SIZE = "ImageSize";
    public static final String PROJECT_NAME = "ProjectName";



    public static final String FOLDER_NAME = "FolderName";
    /**
     * These capitalised action words differ from the lower-case PERMISSION_ values further down
     * only in case. String.equals is case-sensitive, so "Upload" does not equal "upload".
     */
    public static final String UPLOAD = "Upload";
    public static final String DOWNLOAD = "Download";
    public static final String MODIFY = "Modify";
    public static final String READ = "Read";
    public static final String DELETE = "Delete";

    /**
     * Project paging starts at page 1 with ten items per page. Page n covers items (n-1)*10+1
     * through n*10, so page 2 holds items 11 to 20.
     */
    public static final int PROJECT_INITIAL_PAGE = 1;
    public static final int PROJECT_PER_PAGE = 10;
    public static final int ALBUM_FRAGMENT = 4;

    public static final int SEARCH_RESULT_REQUESTCODE = 12345;

    public static final String PROJECT_ID = "ProjectID";
    public static final String PROJECT_FIELD_DOWNLOAD_INIT_TIME = "DownloadInitTime";
    public static final String FIELD_PROJECT_OWNER = "ProjectOwner";
    public static final String FIELD_PERMISSION_STR = "PermissionStr";
    public static final String FIELD_UPLOAD_PERMISSION = "UploadPermission";
    public static final String FIELD_DOWNLOAD_PERMISSION = "DownloadPermission";
    public static final String FIELD_MODIFY_PERMISSION = "ModifyPermission";
    public static final String FIELD_READ_PERMISSION = "ReadPermission";
    public static final String FIELD_DELETE_PERMISSION = "DeletePermission";
    public static final String FIELD_CHECKOUT_PERMISSION = "CheckOutPermission";
    public static final String FIELD_CHANGE_TASK_PERMISSION = "ChangeTaskPermission";
    public static final String FIELD_PARENT_ALBUM_ID = "ParentAlbumID";
    public static final String FIELD_PIN_PROJECT_ID = "PINProjectID";
    public static final String FIELD_PROJECT_ALBUM_ID = "ProjectAlbumID";




    public static final String FIELD_CREATED_BY = "CreatedBy";
    public static final String FIELD_CHECKED_BY = "CheckedBy";
    public static final String FIELD_REVISED_BY = "RevisedBy";
    public static final String PROJECT_ALBUM_ID = "ProjectAlbumID";
    public static final String PARENT_ALBUM_ID = "ParentAlbumID";
    public static final String ALBUM_NAME = "AlbumName";
    public static final String IS_SYNCED = "IsSynced";
    public static final String EXPIRY_DATE = "ExpiryDate";



    public static final String FOLDER_FOR_FILE_OPEN = "INFOLINK_OPEN_FILE";

    public static final String TABLE_ALBUM = "Album";

    public static final String APP_ID = "AppID";

    public static final String OBJECT_ID = "ObjectID";
    public static final String PARENT_FOLDER_ID = "ParentFolderID";
    /**
     * Lower-case permission words; checkOut and changeTask have no capitalised counterpart above,
     * only the FIELD_CHECKOUT_PERMISSION and FIELD_CHANGE_TASK_PERMISSION keys.
     */
    public static final String PERMISSION_UPLOAD = "upload";
    public static final String PERMISSION_DOWNLOAD = "download";
    public static final String PERMISSION_MODIFY = "modify";
    public static final String PERMISSION_READ = "read";
    public static final String PERMISSION_DELETE = "delete";
    public static final String PERMISSION_CHECK_OUT = "checkOut";
    public static final String PERMISSION_CHANGE_TASK = "changeTask";
    public static final String MAIL_SUBJECT = "Infolink Content Shared";
    public static final String FOLDER_FILE = "folderFile";

    public static final String MODULE_ID = "ModuleId";

    /*
     * Display file types
     * */

    enum DisplayFileType {
        /**
         * Enum.valueOf matches constant names exactly and case-sensitively, and throws
         * IllegalArgumentException for an unknown name. An extension such as "pdf" must be
         * upper-cased to find PDF. Reordering these constants changes their ordinals.
         */
        GP, AIFF,AI,AMR,BMP,CAF,CSV,DOC,DOCX,DWG,GIF,JPEG,JPG,M3U8,M4V,MPV,MOV,MP3,MP4,PDF,PNG,PPT,PPTX,PSD,RTF,SXC,TIFF,TIF,TXT,WAV,XLS,XLXS,ZIP;
    }

    public static final String ITEM_NAME = "itemName";
    public static final String ITEM_ICON = "itemIcon";
    public static final String ITEM_COUNT = "itemCount";

    /**
     * The four labels and the four empty counts are parallel arrays, so index 0 pairs "Project
     * List" with mItemCount[0], and so on. Both must grow together. The array references are
     * final, but their elements can still be reassigned by any code.
     */
    public static String[] mItemList = new String[]{"Project List", "File & Folder", "Task", "Album"};
    public static String[] mItemCount = new String[]{"", "", "", ""};
    public static final String PROJECT_ALBUM_IMAGE_ID = "ProjectAlbumImageID";
    public static final String PIN_PROJECT_ID = "PINProjectID";
    /**
     * Holds five key names in a fixed order. Its last two entries are literals equal to
     * CLICK_STATUS and VISIBILITY_STATUS, so those constants and this array must change together.
     */
    public static final String[] from = {ITEM_ICON, ITEM_NAME, ITEM_COUNT, "clickStatus", "visibilityStatus"};
    public static final String CLICK_STATUS = "clickStatus";
    public static final String VISIBILITY_STATUS = "visibilityStatus";
    public static final String TAB_TYPE = "tab_type";
    public static final String TAB_TYPE_FAVORIT = "favorite";
    public static final String TAB_TYPE_ALL = "all";

    /**
     * Together with ALBUM_FRAGMENT these give the distinct codes 1, 4 and 5, so a new code must
     * avoid those values to stay distinguishable.
     */
    public static final int PROJECT_FRAGMENT = 1;
    public static final int PROFILE_FRAGMENT = 5;

    static final int CLICK_ON_PROJECT = 1;
    static final int CLICK_ON_ALL_DOWNLOAD = 2;

    public static final int SCROLL_ITEM_COUNT = 20;
    public static final String PAGE_NO = "page_no";
    /**
     * Declared with no modifiers, yet public, static and final like every other field in this
     * interface.
     */
    int MODAL_PADDING_OK  = 67;
    int MODAL_PADDING_CANCEL = 77;


}
