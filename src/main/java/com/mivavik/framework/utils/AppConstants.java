/*
 * Collects the string keys, header names, file names and integer codes shared across the
 * framework, along with a file type enum. Every field is implicitly public static final. The
 * String, int and boolean initializers are compile-time constants that compiled callers copy in,
 * so changing a value means rebuilding those callers. Several names hold the same value and act as
 * one key, while values that differ only in case are separate keys under equals.
 */
package com.mivavik.framework.utils;

public interface AppConstants {
    String USER_EMAIL = "email";

    String ENCRYPTED_DEVICE_ID = "encryptedDeviceId";
    /**
     * "AppID" is also the value of HEADER_APP_ID and APP_ID, so the three names are
     * interchangeable.
     */
    String TAG_APP_ID="AppID";
    String TAG_SYSTEM_NAME="SystemName";
    String TAG_APP_VERSION="APPVersion";
    String TAG_OS_TYPE="OSType";
    String TAG_SYSTEM_TYPE="SystemType";
    String TAG_OS_VERSION="OSVersion";
    String TAG_PARENT_TYPE="ParentType";
    String TAG_PARENT_ID="ParentID";
    String TAG_SOURCE = "source";
    String TAG_PERMISSION = "permission";
    String TAG_ITEM_TYPE="ItemType";
    /**
     * LastSyncContext is shared with HEADER_LAST_SYNC_CONTEXT, LAST_SYNC_CONTEXT and
     * TAG_LAST_SYNC_PROJECT_CONTEXT; changing one value splits it from the others.
     */
    String TAG_LAST_SYNC_CONTEXT="LastSyncContext";
    // Profile
    String WORK_PHONE ="WorkPhone";
    String AES_TAG = "AES";
    String MD5_TAG = "MD5";
    // Headers
    String HEADER_APP_ID = "AppID";
    String HEADER_TOKEN_KEY="TokenKey";
    String HEADER_USER_CURRENT_ROLE="UserCurrentRole";
    String HEADER_DETAIL_VIEW="DetailsView";
    String IS_MOBILE ="IsMobile";
    String IS_DEVICE="IsDevice";
    String IS_DASHBOARD_ACTIVE="IsDashboardActive";
    String HEADER_MODULE_ID="ModuleId";
    String HEADER_MODULE_KEY_REQUEST="ModuleKeyRequest";
    String HEADER_PASSWORD_PIN="PasswordPIN";
    String HEADER_LOCATION="Location";
    /**
     * This value is distinct from HEADER_LAST_SYNC_CONTEXT, so both can be set side by side as
     * separate keys.
     */
    String HEADER_ALL_PROJECTS_LAST_SYNC_CONTEXT="LastProjectSyncContext";
    String HEADER_LAST_SYNC_CONTEXT="LastSyncContext";
    String HEADER_PIN_PROJECT_ID="PINProjectID";
    String HEADER_FETCH_ITEMS_COUNT="FetchItemsCount";
    String HEADER_PAGE="Page";
    String HEADER_PER_PAGE="PerPage";
    String MAIL_SUBJECT = "Infolink Content Shared";
    String IS_FROM_LOGIN = "IsFromLogin";
    String CLIENT_MAGE_ID = "imageid";

    String FROM_GALLERY = "Gallery";
    String CURRENT_FOLDER_TYPE = "CurrentFolderType";

    /**
     * Standard HTTP header names, spelled as the protocol defines them.
     */
    String HEADER_CONTENT_TYPE="Content-Type";
    String HEADER_ACCEPT_ENCODING="Accept-Encoding";
    String HEADER_ACCEPT_LANGUAGE="Accept-Language";
    String HEADER_DECRYPT="Decrypt";
    String HEADER_LOGIN_ID="LoginId";
    String HEADER_PASSWORD = "Password";
    String HEADER_IS_EXPIRABLE="IsExpirable";
    /**
     * Same value as TAG_SYSTEM_NAME.
     */
    String HEADER_SYSTEM_NAME="SystemName";

    String SERVER_MARKUP_ID="ServerMarkUpId";
    String CLIENT_MARKUP_ID = "ClientMarkUpId";
    String PW_PROJECT_ALBUM_ID="PWPProjectAlbumID";
    String FOLDER_LINK_DETAILS="FolderLinkDetails";
    String PATHFOLDERID="pathFolderID";
    String FIELD_VIEWER_ANGLE="ViewerAngle";

    String FIELD_PRE_EXIST_ANGLE="PreExistMarkupAngle";
    String FIELD_TILE_ANGLE="TileAngle";
    String SYNC_STATUS="progressSyncStatus";
    String VISIBILITY_STATUS="visibilityStatus";
    String CURRENT_PROJECT_FOLDER_ID = "CurrentProjectFolderID";
    String ORIGINAL_FILE_NAME = "OriginalFileName";

    String STORAGE_ID="StorageID";
    String FIELD_FIRST_NAME="FirstName";
    String FIELD_MIDDLE_NAME="MiddleName";
    String FIELD_LAST_NAME="LastName";
    String FIELD_DELETE_PERMISSION="DeletePermission";
    String FIELD_PAGE_NUMBER="PageNumber";
    String FIELD_PAGE_ANGLE="PageAngle";

    String ZIP_NAME_TAG = "ZipName";
    String USER_TIME_ZONE = "userTimeZone";

    String MAX_PAGE_TAG = "Max-Page";
    String LAST_SYNC_CONTEXT = "LastSyncContext";
    String PROGRESS_STATUS = "progressStatus";
    String SYNC_OPTION = "SyncOption";
    String FILE_SIZE = "FileSize";

    String SYNC_DB = "sync.db";
    /**
     * Same value as FOLDER_TYPE, so either name reads the same key.
     */
    String SELECTIVE_SYNC = "SelectiveSync";

    String PAGE_NO = "page_no";
    String TAB_TYPE = "tab_type";
    /**
     * Because it is nested in an interface, the enum is implicitly static. Its ordinal() follows
     * declaration order, so inserting a type shifts every later ordinal.
     */
    enum DisplayFileType {
        GP, AIFF, AI, AMR, BMP, CAF, CSV, DOC, DOCX, DWF, DWG, GIF, JPEG, JPG, M3U8, M4V, MPV,
        MOV, MP3, MP4, PDF, PNG, PPT, PPTX, PSD, PST, RTF, SXC, TIFF, TIF, TXT, WAV, XLS, XLSX,
        ZIP, CAL, NO_IMAGE
    };
    /**
     * Three distinct codes from 1 to 3; none of them is 0, the value PROJECT_NOT_SYNC uses.
     */
    int SELECTIVE_SYNC_THUMBNAIL=1;
    int SYNC_ALL = 2;
    int SYNC_LD = 3;

    String CLICK_STATUS = "clickStatus";
    int CLICK_ON_PROJECT = 1;
    int CLICK_ON_ALL_DOWNLOAD = 2;


    int PROJECT_NOT_SYNC = 0;

    String TAB_TYPE_ALL = "all";
    String TAB_TYPE_FAVORIT = "favorite";
    String TAB_TYPE_PENDING = "pending";

    String AUTHSECURITYMODE="AuthSecurityMode";
    String LITE_USER="lite-user";
    String OWNER_USER="owner-user";
    String SHARE_USER="share-user";
    String IS_TWO_STEP_ENABLED= "IsTwoStepEnabled";
    String EXPIRY_DATE="ExpiryDate";
    String REMAINING_LOGIN_ATTEMPT_COUNT="RemainingLoginAttemptCount";
    String REMAININGPINATTEMPTCOUNT="RemainingPINAttemptCount";

    String LAST_UPDATE_CHECK_CONTEXT = "last_update_check_context";

     // Project
    String PW_USER_ID="PWUserID";
    String PW_USER_NAME="PWUserName";
    String PWACCOUNT_ID="PWAccountID";
    String PW_GALLERY_ACCESS_TYPE="AccessType";

    int PROJECT_FRAGMENT=1;
    int PROJECT_FOLDER_FILE_FRAGMENT =2;
    int PROJECT_TASK_FRAGMENT =3;
    int ALBUM_FRAGMENT=4;
    int PROFILE_FRAGMENT=5;
    /**
     * Paging starts at page 1, with 2000 items per metadata page against 200 per project page
     * below.
     */
    int METADATA_INITIAL_PAGE = 1;
    int METADATA_PER_PAGE = 2000;
    String PROJECT_NAME = "ProjectName";
    String FOLDER_NAME = "FolderName";
    String ISDELETED = "IsDeleted";
    String PUNCH_LIST_JSON = "PunchList.json";
    String DELETED_PUNCH_LIST_JSON = "DeletedPunchList.json";
    String RFI_LIST_JSON = "RFIList.json";
    String DELETED_RFI_LIST_JSON = "DeletedRFIList.json";
    String SUBMITTAL_LIST_JSON = "SubmittalList.json";
    String DELETED_SUBMITTAL_LIST_JSON = "DeletedSubmittalList.json";
    int PROJECT_INITIAL_PAGE = 1;
    int PROJECT_PER_PAGE = 200;

    String PROJECT_CUSTOM_TERM = "PROJECT_CUSTOM_TERM";

    String PROJECT_CUSTOM_TERM_PLURAL = "PROJECT_CUSTOM_TERM_PLURAL";

    String PWCOMPANY_NAME="PWCompanyName";

    //Documents
    String DOCUMENT_REVISION_ID="DocumentRevisionID";

    /**
     * These permission values are lowercase, while DELETE, DOWNLOAD, UPLOAD, MODIFY and READ
     * further down are capitalized, so equals treats the two sets as different strings.
     */
    String PERMISSION_UPLOAD="upload";
    String PERMISSION_DOWNLOAD="download";
    String PERMISSION_MODIFY="modify";
    String PERMISSION_DELETE="delete";
    String PERMISSION_READ="read";
    String PERMISSION_CHANGE_TASK="changeTask";
    String PERMISSION_CHECK_OUT="checkOut";

    /**
     * DownloadInitTime differs only in case from DownloadinitTime below, so the two are separate
     * keys.
     */
    String PROJECT_FIELD_DOWNLOAD_INIT_TIME="DownloadInitTime";

    String FIELD_REVISED_BY="RevisedBy";


    String FIELD_UPLOAD_PERMISSION="UploadPermission";
    String FIELD_DOWNLOAD_PERMISSION="DownloadPermission";
    String FIELD_MODIFY_PERMISSION="ModifyPermission";
    String FIELD_CHANGE_TASK_PERMISSION="ChangeTaskPermission";
    String FIELD_READ_PERMISSION="ReadPermission";
    String FIELD_CREATED_BY="CreatedBy";
    String FIELD_CHECKED_BY="CheckedBy";
    String FIELD_CHECKOUT_PERMISSION="CheckOutPermission";
    String FIELD_PROJECT_ALBUM_ID="ProjectAlbumID";
    String FIELD_PARENT_ALBUM_ID="ParentAlbumID";
    String FIELD_PW_ACCOUNT_ID="PWAccountID";
    String FIELD_PW_CONTACT_ID="PWContactID";
    String FIELD_PERMISSION_STR="PermissionStr";
    String FIELD_PROJECT_OWNER="ProjectOwnerId";
    String FIELD_USER_NAME="UserName";
    String FIELD_EMAIL="Email";
    String FIELD_KEY="Key";


    //Crop Image
    String ORIGINAL_EXTENTION="OriginalExtension";
    //Photo
    String PW_PHOTO_OBJECT_ID="ObjectId";
    String PW_PHOTO_OBJECT_TYPE="ObjectType";
    String PHOTO_POSITION="Position";
    String PW_PHOTO_ATTRIBUTE="AttributeValue";
    String PW_PHOTO_ATTRIBUTE_ID="AttributeId";
    String PARENT_FOLDER_ID="ParentFolderID";
    /**
     * ">" is a prefix of ">>", so any match on the single form also matches inside every double
     * one.
     */
    String PATH_ID_DELIMITER = ">>";
	String PATH_ID_LIMITER = ">";
    /**
     * Same value as HEADER_MODULE_ID.
     */
    String MODULE_ID="ModuleId";
    String IS_ADMIN = "Admin";
    String APP_ID = "AppID";
    String PIN_PROJECT_ID="PINProjectID";
    /**
     * Same value as DOCUMENT_REVISION_ID.
     */
    String DOC_REVISION_ID="DocumentRevisionID";
    String APPLICTION_NAME="Application_Name";
    String OBJECT_ID = "ObjectID";
    String MESSAGE_ID = "OutlookMessageID";
    String PHOTO_PATH = "PhotoObject";
    String PROJECT_FOLDER_ID="ProjectFolderID";
    /**
     * PIN_PROJECT_ID, HEADER_PIN_PROJECT_ID and FIELD_PIN_PROJECT_ID all hold PINProjectID.
     */
    String FIELD_PIN_PROJECT_ID="PINProjectID";
    String IS_LATEST_SET="IsLatestSet";
    String DASHBOARD_FILE_PATH="DashboardFilePath";

    String FOLDER_LINK_DETAILS_BUNDLE="FolderLinkDetailsBundle";

    String FOLDER_LINKED_DOCUMENT="FolderLinkedDocument";

    String DELETE = "Delete";
    String DOWNLOAD = "Download";
    String UPLOAD = "Upload";
    String MODIFY = "Modify";
    String FOLDER_TYPE="SelectiveSync";
    String ORIGINAL_FOLDER_TYPE = "OriginalFolderType";
    String READ = "Read";
    /**
     * Holds the same value as PATHFOLDERID.
     */
    String FOLDERtYPE="pathFolderID";
     /**
      * This is a compile-time constant, so any branch on it is fixed when the calling code is
      * compiled.
      */
     boolean IS_TAB=false;
    String ITEM_COUNT="itemCount";
     String ITEM_ICON="itemIcon";
     String ITEM_NAME="itemName";
     String ALBUM_NAME="AlbumName";
     /**
      * UNFAVORIT 0 and FAVORIT 1 are the only two favourite states defined here.
      */
     int UNFAVORIT=0;
     int FAVORIT=1;
     String MODULE_TYPE="ModuleType";
     String MODULE_SUBTYPE="ModuleSubType";
     String PROJECT_ALBUM_ID="ProjectAlbumID";
     /**
      * ALBUM_ID equals PW_PROJECT_ALBUM_ID and PROJECT_ALBUM_ID equals FIELD_PROJECT_ALBUM_ID; the
      * two pairs are different keys.
      */
     String ALBUM_ID="PWPProjectAlbumID";
     String PROJECT_ALBUM_IMAGE_ID="ProjectAlbumImageID";
     String PROJECT_ALBUM_IMAGE_SHORT_OERDER="ProjectAlbumImageShortOrder";
     String IMAGE_ID="PWPProjectAlbumImageID";
     String IMAGE_NAME="ImageName";
     String PARENT_ALBUM_ID="ParentAlbumID";
     int mItemListCount = 3;
     /**
      * An array field is only a final reference, so its elements can still be reassigned. Any such
      * change is seen by every user of the interface, because arrays are not copied into callers
      * the way the constants are.
      */
     String[] mItemCount = {"", "", "", ""};
     /**
      * Holds three labels, the count that mItemListCount states.
      */
     String[] mItemList = {"Project List", "Folders and Files", "Album"};
     /**
      * Same value as FIELD_EMAIL.
      */
     String HEADER_EMAIL="Email";


    String PROJECT_ID="ProjectID";
    String PROJECT_DOCUMENT_ID = "ProjectDocumentID";
    int SERVER_DOCUMENT_RESOLUTION = 8192;
    /**
     * PATHFOLDER is 0 and PATHFILE is 1. FAVOURITETAB 0, ALLTAB 1 and SHAREDTAB 2 form a separate
     * code set.
     */
    int PATHFILE = 1;
    int SHAREDTAB=2;
    int FAVOURITETAB=0;
    int ALLTAB=1;
    int SYNC_DB_VERSION_1 = 1;

    String LATEST_MASTER_LASTSYNC_CONTEXT = "LastMasterItemSyncContext";
    /**
     * Same value as LATEST_MASTER_LASTSYNC_CONTEXT.
     */
    String LastMasterItemSyncContext_TAG = "LastMasterItemSyncContext";

    String IsSynced="IsSynced";
    String InProcess="InProcess";
    String SYNCED_FILE ="sycced";
    /**
     * Lowercase "failed" differs from the "Failed" of FAILED_ZIP_TAG under equals.
     */
    String FAILED_FILE = "failed";

    String DownloadinitTime = "DownloadinitTime";

    int PATHFOLDER=0;

    String TAG_LAST_SYNC_PROJECT_CONTEXT="LastSyncContext";
    String TABLE_ALBUM="Album";

    String VIEWPAGER_HEIGHT="Height";
    String VIEWPAGER_WIDTH="Width";

    String DISPLAY_NAME = "displayName";

    String UploadOrDownload="UploadOrDownload";
    /**
     * Same value as TAG_ITEM_TYPE.
     */
    String ITEM_TYPE="ItemType";

    String TAG_LAST_SYNC_LD_CONTEXT="LastLatestDrawingSyncContext";

    String FAILED_ZIP_TAG = "Failed";

    /**
     * 1 * 60 * 60 * 1000 = 3,600,000, which fits in an int with ample room.
     */
    int APP_UPDATE_CHECK_API_DELAY = 1* 60 * 60 * 1000;  // one Hours  in milliseconds
    int SUCCESSIVE_APP_UPDATE_CHECK_API_DELAY = 1;

    int THRESHOLD = 8;
}
