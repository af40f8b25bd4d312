/*
 * Gathers the constant values the app shares: key and tag strings, database and preference-file
 * names, numeric codes for requests, menus, popups and statuses, page sizes and timeouts,
 * date-format patterns, regex delimiters, allowed-character sets, file-extension lists and a
 * file-type enum. No methods are declared, so there is no call order or control flow to keep; any
 * class reads the fields by naming the interface or implementing it. Each primitive or String
 * field set from a constant expression is inlined by javac into every class that reads it, so a
 * changed value takes effect only after those classes are recompiled.
 */
package com.mivavik.tileviewer.Utils;

import android.os.Environment;

import java.io.File;
import java.util.regex.Pattern;

/**
 *
 * @Description It will contains all constants and related implementations
 *
 */
public interface PWPConstants {

    // Error code for response
    int SC_OK = 200;
    /**
     * SC_OK above is the HTTP 200 status code. The value 1000 here is also held by
     * FETCH_PROJECT_FOLDER_FILE_LIST and PROJECT_INVITATION_MY_WALL; Java rejects duplicate case
     * labels, so one switch cannot list two of these names, and a test for 1000 cannot tell which
     * of them was meant.
     */
    int REQUEST_ERROR_CODE = 1000;

    /**
     * Alpha values here use the 0 to 255 range of ALPHA_MAX, where 255 is fully opaque; 100 gives
     * about 39 percent opacity (100 / 255 ≈ 0.39). FILE_SELECTION_ALPHA_VALUE holds the same 100.
     */
    int ALPHA_VIEWER_HEADER_ICONS_DISABLE = 100;

    // database related
    String SYNC_DB = "sync.db";
    int SYNC_DB_VERSION_1 = 1;
    int SYNC_DB_VERSION_2 = 2;
    int SYNC_DB_VERSION_3 = 3;
    int SYNC_DB_VERSION_4 = 4;
    /**
     * SYNC_DB_VERSION is 5, one above SYNC_DB_VERSION_4; the suffixed constants give a name to
     * each lower value from 1 to 4, so a stored version number can be compared against a named
     * constant instead of a bare literal.
     */
    int SYNC_DB_VERSION = 5;

    // Constant for indicating no data to populate in tabs , such as favourite
    // projects and projects etc
    String NO_DATA_TO_POPULATE = "empty";

    // Constants for error code specific to OutOfMemory exception
    String OUT_OF_MEMORY_ERROR_CODE = "500";

    int ONE_VALUE = 1;


    // The values of project list that can be shown.
    int MY_PROJECTS_TAB = 0;
    /**
     * Tab indices start at 0 with MY_PROJECTS_TAB. The project status flags below number
     * differently (FAVOURITE_PROJECT is 0, MY_PROJECT is 1), so the favourites tab is 1 while the
     * favourite flag is 0, and one cannot be passed where the other is expected.
     */
    int FAVOURTIES_PROJECTS_TAB = 1;

    // Activity class names
    String PROJECT_FILES_CLASS_NAME = "ProjectFilesActivity";
    /**
     * Simple class names with no package, so they match Class.getSimpleName() on an activity, not
     * Class.getName(), which prefixes the package; renaming an activity class makes it stop
     * matching until the string here is changed to the new name.
     */
    String PROJECT_COMMUNICATION_CLASS_NAME = "CommunicationActivity";
    String PROJECT_TASK_CLASS_NAME = "ProjectTaskActivity";
    String PROJECT_MESSAGE_CLASS_NAME = "ProjectMessageActivity";
    String PROJECT_ALBUM_CLASS_NAME = "ProjectAlbumActivity";

    // PWC app id
    int PWC_APP_ID = 1;

    /**
     * The root folder id is the int -1, but ROOT_PARENT_FOLDER_ID further down is 0 and
     * PRJ_DEFAULT is the string "-1"; the two root values are different numbers, and an int never
     * equals a String under equals.
     */
    int ROOT_FOLDER_ID = -1;

    // Status flag for favourite project
    int FAVOURITE_PROJECT = 0;
    int MY_PROJECT = 1;
    int SHARED_PROJECT = 2;

    // Status flags
    String TRUE = "1";
    /**
     * Flags are the strings "1" and "0", not booleans; ONE_STR and ZERO_STR hold the same text.
     * Compare with equals, because == holds only when both sides are the same object, which is not
     * guaranteed for a string built at run time.
     */
    String FALSE = "0";

    int PROJECTLIST_PROGRESS_BAR_WIDTH = 5;
    int DASHBOARD_PROGRESS_BAR_WIDTH = 18;

    String PWPALBUM_TAG = "PWPAlbum";
    String PWPIMAGE_TAG = "PWPImage";
    String ANNOTPHOTO_TAG = "annotphoto";
    String MARKUP_ANNOT_TAG = "markupannot";

    int ANNOTATION_MODE = 1;
    int PREVIEW_MODE = 0;

    int ZERO_VALUE = 0;

    int FAVOURITE_VALUE = 1;

    int DEFAULT = 0;

    int ORDER_BY_VALUE = 1;
    /**
     * Server page sizes: 100 rows per request for projects and change sets, 2000 for folder
     * contents. The *_FROM_DB sizes below are 20, so one full server page of 100 projects spans
     * five local pages of 20.
     */
    int PROJECT_LIST_PER_PAGE = 100;
    int PROJECT_LIST_PER_PAGE_DB = 100;
    int PROJECT_FOLDER_FILE_PER_PAGE = 2000;
    int PROJECT_CHANGE_SET_PER_PAGE = 100;

    // Project list per time from database
    int PROJECT_LIST_PER_PAGE_FROM_DB = 20;

    // Folder file list per time from database
    int PROJECT_FOLDER_FILE_PER_PAGE_FROM_DB = 20;

    // PWP DEFAULT MODULE VALUE
    int PWP_PRJ_MODULE_ID = 3;

    String HASH_TAG = "#";
    String TAB_TAG = "tabSelected";

    String EMAIL_TAG = "Email";
    /**
     * The *_COLUMN_TAG values are lower snake_case while the matching keys such as FIRST_NAME_TAG
     * are written "FirstName"; String.equals is exact, so "first_name" and "FirstName" never match
     * and each spelling works only with its own source.
     */
    String FIRST_NAME_COLUMN_TAG = "first_name";
    String MIDDLE_NAME_COLUMN_TAG = "middle_name";
    String LAST_NAME_COLUMN_TAG = "last_name";
    String FIRST_NAME_TAG = "FirstName";
    String MIDDLE_NAME_TAG = "MiddleName";
    String LAST_NAME_TAG = "LastName";
    String ISPRIVATE = "Private";
    String ISPUBLIC = "Public";
    String COMPANY_NAME_TAG = "CompanyName";
    String PHONE_TAG = "Phone";
    String PHONE_MOBILE_TAG = "PhoneMobile";
    String PHONE_WORK_TAG = "PhoneWork";
    String ADDRESS1_TAG = "Address1";
    String ADDRESS2_TAG = "Address2";
    String CITY_TAG = "City";
    String STATE_NAME_TAG = "StateName";
    String ZIP_TAG = "Zip";
    String COUNTRY_NAME_TAG = "CountryName";
    String SHAREDBY_INFO_TAG = "SharedByInfo";
    String INVITE_BY_TAG = "InvitedByName";

    String IS_DELETED_FROM_SERVER = "IsDeletedFromServer";

    String PNG_STR = "png";
    /**
     * Bare extensions (*_STR) and dotted ones (*1_STR) serve different tests: for "a.png", the
     * text after the last '.' equals PNG_STR, while endsWith(PNG1_STR) checks the whole name. All
     * are lower case and equals is case-sensitive, so "PNG" matches neither unless lower-cased
     * first.
     */
    String PNG1_STR = ".png";
    String JPG_STR = "jpg";
    String JPG1_STR = ".jpg";
    String JPEG_STR = "jpeg";
    String GIF_STRf = "gif";
    String TIFF_STR = "tiff";
    String TIF_STR = "tif";
    String BMP_STR = "bmp";
    String SWF_STR = "swf";
    String PSD_STR = "psd";
    String RAR_STR = "rar";
    String ZIP_STR = "zip";
    String HTML_STR = "html";
    String CAL_STR = "cal";
    String PDF_STR = "pdf";
    String PINPRJID_TAG = "PINProjectID";


    // For common hyperlink
    String LINKRemoteGoto = "ARC_Hyperlink";
    /**
     * EnableViewer and enableViewer are two separate fields because Java identifiers are
     * case-sensitive; writing one where the other is meant still compiles, so check which is used.
     */
    String EnableViewer = "enableViewer";
    String enableViewer = "";
    /**
     * Holds the space character, the same character as the one-character String SPACE; a char has
     * no empty value.
     */
    char EMPTY_CHAR = ' ';
    String hyperlinkGotoTrailKey = " >>       ";
    /**
     * These fragments follow PDF action syntax: GoToR is a go-to action into another file, with /F
     * naming that file, and URI is a link action whose /URI entry holds the target.
     */
    String hyperlinkGotoRKey = "GoToR /F<< /F<";
    String hyperlinkURIKey = "URI /URI <";
    String hyperlinkURIReplaceString = " [ ]   ";
    /**
     * %d is a format specifier, so this is filled by String.format with one integer:
     * String.format(hyperlinkURISuffix, 3) gives "> >>/D [3 /Fit] ", a destination on that page
     * with the /Fit view.
     */
    String hyperlinkURISuffix = "> >>/D [%d /Fit] ";
    /**
     * The same destination with '~' where spaces appear in the spaced form, plus /NewWindow true:
     * String.format(hyperlinkURISuffixString, 3) gives ">/D~~3~/Fit~~/NewWindow~true~".
     * hyperlinkURIPrefixString is the same two-tilde separator seen after /D.
     */
    String hyperlinkURISuffixString = ">/D~~%d~/Fit~~/NewWindow~true~";
    String hyperlinkURIPrefixString = "~~";
    /**
     * The spaced form of the /NewWindow true entry, with a space on each side, set against the
     * tilde-separated form inside hyperlinkURISuffixString.
     */
    String hyperlinkURISuffixExtraspaceReplace = " /NewWindow true ";

    /**
     * The four-letter text, not a null reference. String.valueOf on a null object and string
     * concatenation with null both produce exactly this text, so a value that went through such a
     * conversion can be tested with NULL_STR.equals(value).
     */
    String NULL_STR = "null";
    String EMPTY_STR = "";
    String PERCENT_TAG = "%";
    String ONE_STR = "1";
    String ZERO_STR = "0";
    String ACCEPT_TAG = "Accepted";
    String DENY_TAG = "Denied";
    String PND_MSG_TAG = "PndMsg";
    String PROJECTS_TAG = "Projects";


    String NA_TAG = "N/A";
    String TEXT_HTML_TAG = "text/html";
    String PHOTOS = "Gallery";
    String USER_ID_TAG = "UserId";
    String GUEST_PROJECT_ID_LIST = "GuestProjects";
    String COMMUNICATIONS_VALUE = "Communications";
    String SETTINGS_VALUE = "Settings";
    String PROJECT_LIST_VALUE = "Project List";
    String COMMUNICATION_TAG = "Communications";
    int FILES_VALUE = 1;
    int CONTACT_VALUE = 0;
    String MESSAGESCOUNT_TAG = "Messages";
    String MESSAGEBOARD_VALUE = "Message Board";
    int TASK_VALUE = 2;
    int COMMUNICATION_VALUE = 5;
    /**
     * Together with ALBUM_VALUE (3) further down these cover 0 to 5 with each value once:
     * CONTACT_VALUE 0, FILES_VALUE 1, TASK_VALUE 2, ALBUM_VALUE 3, MESSAGE_VALUE 4,
     * COMMUNICATION_VALUE 5.
     */
    int MESSAGE_VALUE = 4;
    String GeneralMessages_VALUE = "Messages";
    String PUNCH_COUNT = "PunchCount";
    String CUSTOM_POWER_TAG = "power";
    int CUSTOM_SEARCH_FOLDER_FILE_VALUES = 0;
    int CUSTOM_SEARCH_FOLDER_VALUES = 1;
    int CUSTOM_SEARCH_FILE_VALUES = 2;
    int ANNOTATION_BOOKMARK_POPUP = 1;
    int FILE_ANNOTATION = 4;
    /**
     * FILEDOWNLOAD is 5 while FILE_DOWNLOAD further down is 3; the names differ only by an
     * underscore. CREATEFOLDER shares 4 with FILE_ANNOTATION, so those two cannot both be case
     * labels in one switch.
     */
    int FILEDOWNLOAD = 5;
    int CREATEFOLDER = 4;
    String DEVICE_CODE = "1";
    /**
     * Device kind codes are the strings "1" and "2", compared as text with equals.
     */
    String TABLET_CODE = "2";
    String LOGIN_RESULT = "AuthenticateUserResult";
    String ERROR_MSG_TAG = "ErrorMessage";
    String ERROR_CODE_TAG = "ErrorCode";
    String RECIPIENT_TAG = "recipient";
    String FOLDER1_TAG = "folder";
    String COUNTRY = "COUNTRY";
    String CUSTOM = "4";
    String BLANK_SPACE = "";
    String OPEN_ARROW_TAG = "<";
    String ARROW_DELIMITER = "\\>";
    /**
     * Both are regular expressions for String.split; each backslash escapes a '>', so they match
     * the literal ">" and ">>". Splitting "a>>b" with DOUBLE_ARROW_DELIMITER gives ["a", "b"],
     * while splitting it with ARROW_DELIMITER gives ["a", "", "b"].
     */
    String DOUBLE_ARROW_DELIMITER = "\\>\\>";
    String HYPHEN_TAG = "-";
    String USER_LICENCE_TYPE = "UserLicenseType";
    String ENTITY_LINK_DOC_ID = "entityLinkDocId";
    String ENTITY_LINK_DOC_REV_ID = "entityLinkDocRevId";
    String ENTITY_LINK_URI = "entityUrl";
    String ENTITY_LINK_PAGE_NO = "entityLinkPageNo";
    String ENTITY_LINK_DOC_NAME = "entityLinkDocName";
    String ENTITY_LINK_DOC_REF_REV_ID = "entityLinkDocRefRevId";
    String ENTITY_LINK_SELECTION_TYPE = "isSelectedFromLatestDocumentFolder";

    /**
     * Charset name for APIs that take one as a String, such as String.getBytes(String), which
     * declares the checked UnsupportedEncodingException; StandardCharsets.UTF_8 names the same
     * charset as an object.
     */
    String UTF8_STR = "UTF-8";
    String ISMOBILE = "IsMobile";
    String ISMOBILE_VALUE = "1";
    String ACCEPT_LANGUAGE_TAG = "Accept-Language";
    /**
     * Accept-Language is the HTTP request header name; en-US and en-IN are language tags of the
     * form language-REGION.
     */
    String ACCEPT_LANGUAGE = "en-US";
    String EN_IN = "en-IN";
    String COLON = ":";
    String LIST_ITEM_POSITION_TAG = "position";

    String PRIVILEGE_TAG = "Privilege";
    String PRIVILEGE_ID_TAG = "PrivilegeId";
    String PAGE_TAG = "Page";
    String PER_PAGE_TAG = "PerPage";
    String TOTAL_PAGE_COUNT = "TotalPages";
    String TotalElementCount_TAG = "totalCount";
    String FILE_COUNT_TAG = "DocumentCnt";
    String FOLDER_COUNT_TAG = "FolderCnt";
    int DEFAULT_PAGE_NUMBER_1 = 1;
    /**
     * The int and string forms hold the same first page: Integer.parseInt(DEFAULT_PAGE_NUMBER) is
     * 1, equal to DEFAULT_PAGE_NUMBER_1.
     */
    String DEFAULT_PAGE_NUMBER = "1";
    String STATUS_TAG = "Status";
    String ERROR_TAG = "Error";
    String FOLDERS_TAG = "Folders";
    String FILES_TAG = "Files";
    String BEGIN_BOLD_TAG = "<b>";
    /**
     * Wrapping text as BEGIN_BOLD_TAG + s + END_BOLD_TAG gives "<b>s</b>", which shows bold only
     * where the text is rendered as HTML.
     */
    String END_BOLD_TAG = "</b>";
    float Image_value = 2.8F;
    String File_TAG = "File";
    float Exel_value = 13.8F;
    float PPT_value = 13.8F;
    float Doc_value = 20.0F;
    float Tiff_value = 13.8F;
    /**
     * The F suffix makes these float literals; a bare 13.8 is a double and would not compile into
     * a float field.
     */
    float PDF_value = 5.0F;
    String LOGGED_STATE_TAG = "loggedstate";
    String CURRENT_PAGE_TAG = "Cur-Page";
    String TOTAL_PROJECT_FILE_COUNT_TAG = "TotalchildDocCount";
    String TOTAL_PROJECT_FOLDER_COUNT_TAG = "TotalChildFolderCount";
    String MAX_PAGE_TAG = "Max-Page";
    /**
     * Page header names. Max_Page_TAG, Next_Page_TAG, Previous_Page_TAG and PREV_PAGE_TAG repeat
     * texts in this group, and equal strings compare equal, so either name matches the same header
     * value.
     */
    String NEXT_PAGE_TAG = "Next-Page";

    String SPACE = " ";
    String COMMA = ",";
    String SEMI_COLON = ";";

    /**
     * EEEE prints the full day name and MMMM the full month name, both in the formatter's locale,
     * so the same pattern prints different words under different locales.
     */
    String NEW_DATE_FORMAT_1 = "EEEE, MMMM dd, yyyy";


    String ORIGINAL_DATE_FORMAT_PWP = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Pattern letters are case-sensitive: MM is month and mm minute, HH is the 0 to 23 hour, and
     * text in single quotes such as 'T' and 'at' is copied literally. The first pattern expects a
     * literal T between date and time; the second puts the word at between them.
     */
    String NEW_DATE_FORMAT_PWP = "MM/dd/yyyy 'at' HH:mm";
    String ORIGINAL_DATE_FORMAT = "yyyy-MM-dd";
    String NEW_DATE_FORMAT = "MM/dd/yyyy";

    /**
     * Same text as NEW_DATE_FORMAT, as ORIGINAL_DATE_FORMAT is the same as YYYY_MM_DD_DATE_FORMAT.
     * Lower-case yyyy is the calendar year; upper-case YYYY would be the week-based year, which
     * differs around the turn of a year.
     */
    String MM_DD_YYYY_DATE_FORMAT = "MM/dd/yyyy";
    String ORIGINAL_FILENAME_TAG = "OriginalFileName";
    String MSG_SUB_TAG = "MessageSubject";
    String MSG_TEXT_TAG = "MessageText";
    String SORT_BY_TAG = "sortBy";
    String SORT_ORDER_TAG = "sortOrder";
    /**
     * MIME type with a wildcard subtype, covering any image type; image/png and image/jpeg both
     * fall under it.
     */
    String CUSTOM_IMAGE_TAG = "image/*";
    String CUSTOM_FILE_TAG = "myfile";
    String CUSTOM_FILE1_TAG = "file://";
    String CUSTOM_TAG = "#zwuxv";
    String PROPERTY_NAME_TAG = "PropertyName";
    String EXTRA_DATA_TAG = "ExtraData";
    String IS_FILE_TAG = "IsFile";
    String ITEM_ID_TAG = "ItemID";
    String PWCONTACTID_TAG = "PWContactID";
    String PWUSERID_TAG = "PWUserID";
    String FILE_ID_TAG = "FileId";
    String FILE_SIZE_TAG = "FileSize";
    String FILE_PATH_TAG = "FilePath";
    String DOWNLOAD_URL_TAG = "DownloadUrl";
    String FILE_NAME_TAG = "FileName";
    String FILE_INFO_TAG = "FileInfo";
    String PLUS_TAG = "+";
    String ITEM_TYPE = "ItemType";
    String OTHER_DATA = "OtherData";
    String FILE_SORTBY = "FileSortBy";
    String FULL_NAME_TAG = "FullName";
    String PWUSER_ID_TAG = "PWUserID";
    String CONTENT_TYPE_TAG = "Content-Type";
    String LOGINID_TAG = "LoginId";
    String PUNCHLIST_REFRESH = "PunchList_Refresh";
    String IS_FAVOURITE_TAG = "IsFavorite";
    String PROJECT_NAME_TAG = "ProjectName";
    String PWACCOUNT_ID_TAG = "PWAccountID";
    String LOCATION_TAG = "Location";
    String SYNC_CONTEXT_TAG = "SyncContext";
    String PAGE = "Page";
    String ISCAPTURED = "isCaptured";
    String TWO_NEW_LINES = "\n\n";
    String THREE_NEW_LINES = "\n\n\n";
    String SINGLE_NEW_LINE = "\n";
    String ADDON = "5";
    /**
     * Transformation in the Cipher.getInstance form algorithm/mode/padding. CBC mode needs an
     * initialization vector of one AES block, 16 bytes, and decryption needs the same key and
     * vector that encryption used.
     */
    String TRANSFORMATION_STR = "AES/CBC/PKCS7Padding";
    String SEEDVALUE = "SEED_VALUE_PLACEHOLDER";
    String MD5_KEY = "LOG";

    /**
     * The trailing space keeps appended text apart: PWClogName + "start" gives "PWCLog start".
     */
    String PWClogName = "PWCLog ";
    String START_TAG = "start";
    String RESPONSE_ID_TAG = "responseId";
    String TIMESTAMP_TAG = "LastSynchdatetime";
    String TIMESTAMP_VALUE = "";
    String PINProjectID_TAG = "PINProjectID";
    String PIN_PROJECT_ID_TAG = "PINProjectID";
    String hierarchyDelete_TAG = "hierarchyDelete";
    String PIN_PROJECT_ID_INFOLINK = "PINProjectID";
    String RECEIVE_MAIL_TAG = "RECVEmail";
    String SEND_MAIL_TAG = "SenderEmailID";
    String MSG_RECIPIENT_TAG = "MessageRecipientID";
    /**
     * MSG_RECIPIENT_TAG1 differs from MSG_RECIPIENT_TAG only in letter case; equals is
     * case-sensitive, so each key matches only its own spelling.
     */
    String MSG_RECIPIENT_TAG1 = "messageRecipientId";
    String MSG_TYPE_TAG = "MessageType";
    String ReadFlag_TAG = "ReadFlag";
    String IS_PASSWORD_PROTECTED_TAG = "IsPasswordProtected";
    String IS_PASSWORD_VERIFIED = "IsPasswordVerified";
    String PASSWORD = "Password";
    String USER_LICENCE_TYPE1 = "userLicenseType";
    /**
     * USER_LICENCE_TYPE1 is the lower-camel spelling of USER_LICENCE_TYPE. USER_LICENCE_DASH_TAG
     * is USER_LICENCE_TYPE plus a hyphen, so appending a number such as 3 yields
     * "UserLicenseType-3".
     */
    String USER_LICENCE_DASH_TAG = "UserLicenseType-";
    String UPLOAD_STATUS_TAG = "UploadStatus";
    String MESSAGE_COUNT = "MessageCount";
    String MSG_FILE_NAME = "MsgFile";
    String MSG_ID_TAG = "userMessageId";
    String TAB_ID_TAG = "TabId";
    String TAB_TYPE_TAG = "TabType";
    String SENDER_TAG = "Sender";
    String CURRENT_TAB_ID_TAG = "CurrentTabId";
    String IS_PENDING_MSG_TAG = "IsPendingMsg";
    int UNREAD_VALUE = 0;
    int REPLY_VALUE = 1;
    /**
     * REPLY_VALUE and READ_VALUE are both 1, so a stored 1 on its own does not say which of the
     * two was meant.
     */
    int READ_VALUE = 1;
    String SYNC_STATUS = "SyncStatus";
    String PROJECTFILEPERSIST_TAG = "projectfilepersist";
    String PAGEINFOPERSIST_TAG = "pageinfopersist";
    String PAGEINFO_TAG = "pageinfo";
    String DOCUMENTS_PAGE_EXTRA_DATA = "DocumentPageExtraData";
    String CURRENT_PAGE_NO_TAG = "CurrentPage";
    String MAX_PAGE_DB_TAG = "MaxPage";
    String NEXT_PAGE_DB_TAG = "NextPage";
    String PREV_PAGE_DB_TAG = "PrevPage";
    String PAGE_LOADED_FROM_SERVER_TAG = "PageLoadedFromServer";

    String PWUserID_TAG = "PWUserID";
    String USER_NAME_COLUMN_TAG = "usr_name";
    String FILE_ID = "FileId";
    int EMAIL_FLOW_COMPLETE_VALUE = 345;
    String IS_NEXT_AVL_TAG = "NextAvl";
    String INITIAL_TAB_LOAD_AFTER_LOG_IN = "InitialTabLoad";
    String DOWNLOADURl_DB_TAG = "DownloadUrl";
    String CURRENT_PROJECT_ID = "CurrProjId";
    String YYYY_MM_DD_HH_MM_SS_FORMAT = "yyyy-MM-dd HH:mm:ss";
    String YYYY_MM_DD_HH_MM_SS_SSS_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    String IS_CREATE_FOLDER = "CreateFolder";
    String SHOW_FOLDER = "showFolder";
    String FOLDER_SELECTED_FROM_BREADCRUM = "BreadCrumSelected";
    String DOCUMENT_CONTENT_TAG = "DocumentContents";
    String SELECTED_FILES_DATA = "selectedFiles";
    String CONTENT = "Content";
    String CONTENTS = "Contents";
    String RESPONSE_STATUS_TAG = "ResponseStatus";
    String PROJECT_SETTINGS_LIST = "ProjectSettingsList";
    String CREATE_DATE_TAG = "CreateDate";
    String REMARKS_TAG = "Remarks";
    String OPERATIONS_TAG = "operation";
    String SUBJECT_TYPE = "SubType";
    String SUBJECT_VALUE_TAG = "SubValue";
    String FILE_VIEW_TYPE = "FileViewType";
    String DETAIL_VIEW = "1";
    String MULTTI_PAGE = "1";
    /**
     * DETAIL_VIEW and MULTTI_PAGE are both "1" and SINGLE_PAGE is "3"; all are compared as text,
     * not numbers.
     */
    String SINGLE_PAGE = "3";
    String LAZYADAPTER_STR = "LazyList";
    String CREATED_BY_TAG = "CreatedBy";
    String DETAILS_VIEW = "DetailsView";
    String DETAILS_VIEW_VALUE = "true";
    String HTTP_POST = "POST";
    String HTTP_GET = "GET";
    String HTTP_HEADER_STR = "application/json";
    /**
     * MIME types for the Content-Type header: a JSON body, or a form body encoded as key=value
     * pairs joined by '&'.
     */
    String HTTP_HEADER_STR_APP_FROM = "application/x-www-form-urlencoded";
    String FILE_S_TAG = "Files";
    String FOLDER_S_TAG = "Folders";
    String FILE_TYPE_VIDEO = "VIDEO";
    String CAMERA_SWAP = "Camera Swap";
    String VIDEO_SWAP = "VideoCapture";

    String SELECTED_POSITION_TAG = "SelectedPosition";
    String REQUEST_TYPE_1_TAG = "requestType";
    String IS_ERROR = "isError";

    String ENCRYPTED_PROJECT_PASSWORD = "EncryptedProjectPassword";
    String CREATED_BY_COLUMN_TAG = "created_by";

    String USER_CONTACT_TAG = "Contact";
    String USER_ROLE_ID_TAG = "UserRoleID";
    String IS_GUEST_USER_TAG = "IsGuestUser";
    String StartDate_TAG = "StartDate";
    String Subject_TAG = "Subject";
    String LastMasterItemSyncContext_TAG = "LastMasterItemSyncContext";
    String PROJECT_DESCRIPTION = "ProjectDescription";
    String SYSTEM_TYPE = "SystemType";
    String IS_ARCHIVED1_TAG = "IsArchived";
    String IS_LATEST_SET_TAG = "IsLatestSet";
    String OCR_STATUS_TAG = "OCRStatus";
    String IS_AUTO_HYPERLINK = "IsAutoHyperlink";
    String IS_CLICK_TAG = "is_click";
    String CHILD_FOLDER_COUNT = "ChildFolderCount";
    String DOWNLOAD_COMPLETE = "page_download_complete";
    String MODIFIED_BY_COLUMN_TAG = "modify_by";
    String CREATED_BY_NAME_TAG = "CreatedByName";
    String MODIFY_DATE_TAG = "ModifyDateUTCString";
    String PIPE_TAG = "|";
    String PIN_PRJ_ID_TAG = "pinProjectId";
    String ERROR_DESC_TAG = "ErrorDesc";
    String PWCONTACT_ID_LIST = "pwList";
    String FOLDER_COUNT = "FolderCount";
    String FILE_COUNT = "FileCount";
    String REQUEST_TYPE_TAG = "RequestType";
    String SESSION_ID = "SessionID";
    String REF_DOCUMENT_REVISION_ID = "RefDocumentRevisionID";
    String ROLEID_TAG = "RoleId";
    String CUSTOM_ERROR = "FolderResponse";
    String PUNCH_ACTIVITY = "1";
    String PUNCH_MASTER_TAG = "punch_master";
    String PUNCH_ANNOT_TAG = "punch_annot";
    String LINE_STRING = " ________________________________________________________________________ ";
    String FOLLOW_UP_SELECTED_CONTACT = "SelectedContact";
    String RIGHT_FRAGMENT_CALL_TAG = "RightFrag";

    String PUNCH_TITLE_LIST = "PunchTitleList";
    String IS_GUEST_USER = "isGuestUser";
    String IS_SEARCH = "isSearch";
    String RESPONSE_STATUS_1_TAG = "responseStatus";
    String MATCH_FOUND = "MatchFound";

    int CLICK_TRUE = 1;
    int CLICK_FALSE = 0;

    String CONVERSION_STATUS = "ConversionStatus";
    String PAGE_DOWNLOAD_STATUS = "page_download_status";
    String REVISED_BY = "RevisedBy";
    String PARENT_ID = "ParentID";
    String IS_AUTOHYPERLINK_TAG = "IsAutoHyperlink";
    String USERID = "LoginId";
    String PASSWORD_TAG = "password";
    /**
     * The bare pipe character. String.split takes a regular expression, where an unescaped | means
     * alternation rather than the character; URI_SPLITTER_PATTERN further down is the escaped form
     * that matches a literal pipe.
     */
    String URI_SPLIT_PATTERN = "|";
    String SYNC_TYPE = "syncType";
    String IS_PUBLIC_TAG = "IsPublic";
    String BREADCRUM_SELECTED_FROM_FILE_DETAIL = "BreadSelected";
    String FILE_SELECTED_FROM_FILE_DETAIL = "FileSelected";
    String FILE_SELECTED_FROM_FILE_RE_DETAIL = "ReFileSelected";
    String FOLDER_SELECTED_FROM_FILE_DETAIL = "FolderSelected";
    String CREATED_BY_FULL_NAME_TAG = "CreateByFullName";
    String MODIFIED_BY_FULL_NAME_TAG = "ModifyByFullName";
    String MODIFIED_BY_TAG = "ModifiedBy";
    String FILE_DELETED_FILE_DETAIL = "FileDelete";
    String FILECAPTUREDLIST = "fileCapturedList";
    // Variables for Layout State
    int LAYOUT_STATE_OPEN = 1;
    int LAYOUT_STATE_CLOSE = 2;
    /**
     * Three layout states, 1 to 3, each distinct; 0 is not one of them.
     */
    int LAYOUT_STATE_INTERMEDIATE = 3;

    String OLDER_VERSION = "OlderVersion";
    String LAST_LATEST_DRAWINGSYNC_CONTEXT = "LastLatestDrawingSyncContext";
    String LATEST_DRAWING_S = "Latest documents";
    String LATEST_DRAWING = "Latest document";
    String NO_LATEST_DRAWING = "No Latest documents";
    String IS_THUMBNAIL_DOWNLOAD = "is_thumbnail_download";
    String TOTAL_FILE_COUNT_TAG = "TotalFileCount";
    String IS_FAVOURITE_TAG1 = "isFavorite";
    String IS_LATEST_DRAWING = "IsLatestDrawing";
    String FILTER_TAG = "filter";
    String MODE_TAG = "mode";
    String START = "start";
    int RECURSIVE_VALUE = 1;
    String UPLOADER_NAME_TAG = "UploaderName";
    String HYPERLINK_DELIMITER = "\\.\\.\\/";
    String HYPERLINK1_DELIMITER = "../";
    /**
     * HYPERLINK_DELIMITER is the escaped regex form of HYPERLINK1_DELIMITER:
     * "../a".split(HYPERLINK_DELIMITER) gives ["", "a"]. Unescaped, "../" as a regex would match
     * any two characters before a slash. FORWARD_SLASH_DELIMITER matches one literal slash.
     */
    String FORWARD_SLASH_DELIMITER = "\\/";

    String REVISION_NO = "RevisionNumber";
    String REVISION_DATE = "RevisionDate";
    String SHEET_DESCRIPTION_TAG = "SheetDescription";
    String SHEETNO = "SHEETNO";
    String PRJ_DEFAULT = "-1";

    /**
     * Contains no regex metacharacters, so String.split treats it literally:
     * "x#wxyzu#y".split(SHARE_SEPERATOR) gives ["x", "y"].
     */
    String SHARE_SEPERATOR = "#wxyzu#";
    String PROFILE_IMAGE_NAME = "profile.png";

    // Constants tags for Latest Drawing Hyperlink
    String INCLUDE_IN_LATEST_DRAWING = "IncludeInLatestDrawing";


    String ITEM_TAG = "Item";
    String ITEMS_TAG = "Items";
    String DOCUMENT_COUNT = "DocumentCount";

    String PROJECT_FOLDER1_TAG = "PFO1";
    String FOLDER_ID_TAG = "FolderId";
    String PARENT_FOLDER_ID_1 = "ParentFolderId";


    String EQUAL_TAG = "=";
    String FOLDER_TAG = "Folder";
    String FOLDER_NAME_TAG = "FolderName";

    String RECEIVED_TAB_TAG = "tabReceived";
    String DOCUMENTS_TAG = "Documents";
    String FILE_SIZE1_TAG = "Filesize";
    String PROJECT_LIST1_TAG = "PL1";
    String IS_PROJECT_LIST_SYNCED_TAG = "IsSync";

    String TeamMembersCount_TAG = "TeamMembersCount";
    String FollowUpBy_TAG = "FollowUpBy";

    String Previous_Page_TAG = "Previous-Page";
    String CURRENT_PAGE_INDEX = "CurrentPageIndex";

    /**
     * %20 is the URL percent-encoding of a space, so this becomes a space followed by "user" once
     * decoded; SPACE_USER1_TAG differs only by the capital U.
     */
    String SPACE_USER_TAG = "%20user";
    String IS_PWP_MOBILE_TAG = "isPWPMobile";
    /**
     * A compile-time boolean constant: an if on it is resolved by javac, and classes that read it
     * keep the old value until they are recompiled. IS_IMPLEMENTED_IN_PRODUCTION works the same
     * way.
     */
    boolean IS_PWP_MOBILE_VALUE = true;

    String REMEMEBER_ME_TAG = "remember";
    String COMMENTER_NAME_TAG = "commentor_name";

    String Max_Page_TAG = "Max-Page";
    String SEARCH_STRING = "searchString";

    String USER_CURRENT_ROLE = "UserCurrentRole";


    String PREVIEW_TAG = "Preview";
    int FILE_DELETE = 1;
    String FORWARD_SLASH_TAG = "/";
    /**
     * As a String.split argument "." is the regex for any character, so split(DOT) would match
     * every character; a literal dot needs "\\.", the escaping used in HYPERLINK_DELIMITER.
     */
    String DOT = ".";
    String VIEW_TYPE = "ViewType";
    String Operation_Read = "1";
    String Operation_Download = "2";
    String Operation_AutoVue = "3";
    String ROLEPRIVILEGE_TAG = "RolePrivilege";
    String ORIGINAL_EXTENSION_TAG = "OriginalExtension";
    String PUNCH_USER_TAG = "punch_user";
    String PUNCH_ATTACHMENT_TAG = "punch_attachment";
    String PUNCH_HISTORY_TAG = "punch_history";
    int PUNCH_CREATE_TASK_ID = 555;
    int RFI_CREATE_ATTACHMENT = 20000;
    /**
     * Attachment codes come in pairs one apart, punch at 10000 and 10001 further down and RFI at
     * 20000 and 20001 here, so no code of one module equals a code of the other.
     */
    int RFI_COMMENT_ATTACHMENT = 20001;
    String QUESTION_MARK_TAG = "?";
    String RETURN_FROM_FILE_DETAILS_SCREEN = "ReturnFromFileDts";
    String VIEW_RFI_ANNOT_TAG = "ViewRFIAnnotation";
    String MANAGE_RFI_TAG = "ManageRFI";
    String MANAGE_PUNCH_TAG = "ManagePunch";

    String PUNCH_USER_ID_TAG = "punch_userid";
    /**
     * The Java literal "\\" is one backslash character. As a regular expression a lone backslash
     * is incomplete and Pattern.compile throws PatternSyntaxException; the regex for one backslash
     * is written "\\\\".
     */
    String BACK_SLASH_TAG = "\\";
    String USER_MSG_ID_TAG = "UserMessageID";
    /**
     * MIME type for a whole mail message, headers and body together.
     */
    String MSG_RFC_TAG = "message/rfc822";
    String SHARE_ALBUM_DETAIL = "shareAlbum";
    String SHARE_IMAGE_DETAIL = "shareImages";
    String SHARE_BODY_AFTER_SHARE = "messageBody";
    String PUNCH_COMMENT_LIST_ATTACHMENT = "punchCommentListAttachment";
    String PUNCH_CREATE_LIST_ATTACHMENT = "punchCreateListAttachment";
    String RFI_COMMENT_LIST_ATTACHMENT = "RFICommentAttachmentList";
    String RFI_CREATE_LIST_ATTACHMENT = "RFICreateAttachmentList";
    String PUNCH_CLIENT_ANNOT_ID = "punchClientAnnotId";

    String DOCUMENT_REV_NO = "DocumentRevisionNo";
    String DOCUMENT_REVISION_ID = "DocumentRevisionID";
    String DOCUMENT_REVISION1_ID = "DocumentRevisionId";
    String ACCOUNT_ID = "accountId";
    String ACTIVITY_TYPE_TAG = "ActivityType";
    String DEVICE_ID = "DeviceID";
    String DEVICE_NO = "DeviceNo";


    String PERMISSION_CHECK = "3";
    String PERMISSION_TAG = "Permission";

    // Date format options
    String MM_DD_YYYY_SS_FORMAT = "MM/dd/yyyy HH:mm:ss";
    String YYYY_MM_DD_DATE_FORMAT = "yyyy-MM-dd";
    boolean DEFAULT_PERMISSION_STATUS = true;
    boolean NO_PERMISSION_STATUS = false;
    String NO_SHARE_PERMISSION = "no Permission";
    String NOT_AUTHOTISED = "You are not authorized for this operation";


    String Fw_TAG = "Fw:";
    /**
     * Subject prefixes with a trailing colon; startsWith is case-sensitive, so "RE:" does not
     * match Re_TAG.
     */
    String Re_TAG = "Re:";
    String PATH_FOLDER_ID = "PathFolderID";
    String MODULE_IDS = "ModuleIDs";
    String ISFOLDER = "isFolder";
    String PROJECT_STORAGE_TAG = "ProjectStorage";
    String LATEST_STORAGE_TAG = "LatestDocumentStorage";
    String FILE_UPLOAD_RESPONSE = "AccountStorageInfo";
    String FILE_TAG = "File";
    String STORAGE_MESSAGE = "message";
    /**
     * Equal to ERROR_CODE_TAG + COLON + "3", that is "ErrorCode" + ":" + "3", so response text can
     * be checked for it with contains or equals.
     */
    String FILE_UPLOAD_RESPONSE_ERROR = "ErrorCode:3";
    String ORDINAL_NUM_TAG = "Ordinalnum";
    String NEW_ORDINAL_TAG = "NewOrdinalNum";
    String OLD_ORDINAL_TAG = "OldOrdinalNum";
    String NewLoginId_TAG = "NewLoginId";
    String NewPassword_TAG = "NewPassword";
    String ACTION_OK = "OK";
    String ACTION_DESCRIPTION_TAG = "ActionDescription";
    String ACCESSIBILITY_TYPE = "AccessibilityType";
    String ISASSIGNED_MODE = "AssignedMode";
    String ORDINAL_NUM1_TAG = "OrdinalNum";
    String FOLDER_TYPE_TAG = "FolderType";


    int MAX_REQUEST_RETRY_COUNT = 3;

    int FETCH_LOGIN_ITEMS = 1;
    int FETCH_PROJECT_LIST = 2;
    int FETCH_LOCAL_PROJECT_LIST = 3;
    int FETCH_PROJECT_FOLDER_FILE_LIST = 1000;
    int FETCH_LATEST_DRAWING_LIST = 1001;
    int FETCH_PROJECT_FOLDER_FILE_LIST_DB = 1002;
    int FETCH_LATEST_DRAWING_LIST_DB = 1003;
    int FETCH_PROJECT_ALBUM_PHOTO_LIST = 1005;
    int PROJECT_INVITATION_MY_WALL = 1000;
    int MSG_MY_WALL = 1001;
    int COMMUNICATIONS_MY_WALL = 1002;
    /**
     * The *_MY_WALL codes 1000 to 1003 reuse the values of FETCH_PROJECT_FOLDER_FILE_LIST through
     * FETCH_LATEST_DRAWING_LIST_DB, so a value alone does not tell the two groups apart and they
     * cannot share one switch.
     */
    int ASSIGNED_OVERDUE_TASKS_MY_WALL = 1003;

    String PROJECT_DETAILS_PREF_FILE = "PrjDtsPrefFile";



    String AUTOLOGIN_TAGS = "autoLogin";


    String USER_ANIM_PREF_FILE = "UserAnimfFile";
    String USER_CREDENTIALS_PREF_FILE = "UserCredPrefFile";
    String COMMUNICATION_PREF_FILE = "CommPrefFile";
    String PROJECT_PRIVILEGES_PREF_FILE = "PrjPrivilegePrefFile";
    String USER_DETAILS_PREF_FILE = "UserDtsPrefFile";

    /**
     * Held in the same int units as SERVER_REQUEST_CALL_* (50000) and UPLOAD_* (60000) further
     * down, so this value is a fifth of the server request value.
     */
    int CONNECTION_TIMEOUT = 10000;


    String VALUE_TAG = "Value";
    String APP_ID1_TAG = "appId";

    // PWP application module-info related type.
    String PWP_MODULE_TYPE_TAG = "PWPProjectModuleType";


    // Tags related to files
    String PROJECT_FILE_ID = "ProjectFileID";
    String PROJECT_FILE_REVISOR_TAG = "FileRevisor";

    String USER_TABLE_TAG = "User";
    String PROJECT_TAG = "Project";
    String PROJECT_FILE_TAG = "ProjectFile";
    String PROJECT_FOLDER_TAG = "ProjectFolder";
    String PROJECT_LIST_TAG = "Project";

    // Tags related to folders
    String ROOT_FOLDER_ID_TAG = "RootFolderID";
    String IS_VIRTUAL_FOLDER = "IsVirtualFolder";
    String PROJECT_FILE1_TAG = "PFI1";
    String PROJECT_FOLDER_CREATOR_TAG = "FolderCreator";
    String PROJECT_FOLDER_FILE_TAG = "PrjFolderFile";
    String PROJECT_FOLDER_FILE_LAST_SYNC_CONTEXT = "LastSyncContext";


    String PROJECT_MODIFIER_TAG = "ProjectModifier";
    String PROJECT_LIST_TEMP_DATA_TABLE_TAG = "TempDataForProjectList";
    String PROJECT_LIST_FILTER_TABLE_TAG = "ProjectListFilterType";
    String PRJ_LIST_TAB_TYPE_TAG = "PrjTabType";
    int DELETE_PROJECT_LIST_CONTENT = 4;

    int FETCH_PROJECT_DETAILS = 16;
    int FETCH_PROJECT_DETAILS_FROM_PROJECT_FOLDER = 17;
    int FETCH_USER_INFO_DATA = 18;
    int FETCH_LATEST_ORDINAL_NOS = 19;
    int FETCH_SELECTIVE_SYNC = 1004;
    int FETCH_PROJECT_SETTINGS_ATTRIBUTES = 23;
    int FETCH_RFI_SETTINGS_ATTRIBUTES = 24;

    String PROJECT_OWNER_TAG = "ProjectOwner";
    String PROJECT_OWNER_NAME_TAG = "ProjectOwnerName";
    String PROJECT_OWNER_EMAIL_ID = "ProjectOwnerEmailId";
    String PROJECT_OWNER_USER_NAME = "ProjectOwnerUserName";
    String PROJECT_OWNER_TABLE_TAG = "ProjectOwner";
    String PROJECT_NUMBER_TAG = "ProjectNumber";
    String PROJECT_START_DATE_TAG = "ProjectStartDate";
    String PROJECT_END_DATE_TAG = "ProjectEndDate";
    String PROJECT_ADD1_TAG = "ProjectAddress1";
    String PROJECT_ADD2_TAG = "ProjectAddress2";
    String PROJECT_EMAIL_TAG = "ProjectEmail";
    String PROJECT_PASSWORD = "ProjectPassword";
    String PROJECT_EXT_TAG = "ProjectExt";


    int PROJECT_LOGOUT_SUB_MENU = 4;
    int PROJECT_MYPROFILE_SUB_MENU = 3;
    int PROJECT_FILES_SUB_MENU = 9;
    int PROJECT_LIST_SUB_MENU = 8;
    int PENDING_ACTIVITY_SUB_MENU = 2;
    int DASHBOARD_MENU = 88;
    int PROJECT_COMMUNICATIONS_SUB_MENU = 21;
    int PROJECT_TASKS_SUB_MENU = 12;
    int PROJECT_MESSAGE_BOARD_SUB_MENU = 15;
    /**
     * The ten menu ids in this group are distinct: 2, 3, 4, 8, 9, 12, 14, 15, 21 and 88.
     */
    int PROJECT_ALBUM_SUB_MENU = 14;

    String ANNOT_PATH = "/mnt/sdcard/Annot/";
    String MARKUP_PATH = "MarkupPath";

    String PROJECT_FILE_COUNT = "9";
    String PROJECT_FOLDER_COUNT = "9";


    String DIRECTION_TAG = "Direction";


    int RESULT_OK = -1;
    int RESULT_CANCELED = 0;
    /**
     * These carry the same numbers as Activity.RESULT_OK (-1), RESULT_CANCELED (0) and
     * RESULT_FIRST_USER (1) in the Android SDK, so comparisons against either set agree.
     */
    int RESULT_FIRST_USER = 1;
    // folder parent id
    int ROOT_PARENT_FOLDER_ID = 0;
    String STORAGE_ID_TAG = "StorageID";

    String SEARCH_FILTER = "searchFilter";
    String SEARCH_FROM_SETTING_FILTER = "searchFromSettingFilter";
    String SEARCH_FOLDER_NAME = "Search Results";
    String PRJ_MSG_ITEM_TAG = "PrjMsgItem";
    String PRJ_INVI_ITEM_TAG = "PrjInvItem";
    String PRJ_LIST_ITEM_TAG = "PrjListItem";
    String PRJ_LIST_RECEIVER_TAG = "PrjListReceiver";
    String PRJ_FOLDER_FILES_RECEIVER_TAG = "PrjFolderFilesReceiver";

    int GLOBAL_SEARCH_UPDATE_NOTIFY = 111;
    /**
     * Notify codes 111 and 222; GLOBAL_SEARCH_PUNCH_RFI_STATUS_CHANGE continues with 333, a value
     * EXPIRY_FOLDER_TYPE_VALUE also holds.
     */
    int PROJECT_LIST_UPDATE_NOTIFY = 222;
    String ROLENAME_TAG = "RoleName";
    String IS_EXPIRABLE_TAG = "IsExpirable";
    String EXPIRYDATE = "ExpiryDate";

    String COMMUNICATION_COUNT = "ConmmunicationCount";

    String IS_SELECTIVE_SYNC_TAG = "is_selective_sync";
    String TIME_FORMAT = "00:00:00";
    String TIME_SPAN = "TS";
    String IN_PROGRESS = "InProgress";
    String CREATE_DATE_TIME_ADJUSTMENT_FACTOR = "00:00:00";
    /**
     * In HH:mm:ss form 00:00:00 is the first second of a day and 23:59:59 the last; joined to a
     * yyyy-MM-dd date with a space, either gives text in the YYYY_MM_DD_HH_MM_SS_FORMAT pattern.
     */
    String DUE_DATE_TIME_ADJUSTMENT_FACTOR = "23:59:59";

    String ALBUMS_TAG = "Albums";
    String ALBUM_TAG = "Album";


    String CommunicationLEFT_COUNT_TAG = "CommunicationCount";
    String DOCUMENT_MARKUP_ID_TAG = "DocumentMarkupID";
    String ENABLE_ANNOTATION_TAG = "EnableAnnotation";
    String ENABLE_NOTIFY_ON_DOWNLOAD_TAG = "EnableNotifyOnDownload";

    String FollowUp_TAG = "FollowUp";
    String FollowUpNote_TAG = "FollowUpNote";
    String Response_DueDate_TAG = "DueDate";
    String NOTIFY_TO_TAG = "notifyTo";
    String CommunicationType_TAG = "CommunicationType";

    String FOLDER_TYPE = "FolderType";

    int VERSION_CHANGE_SKIPPING_UPDATE = 14;


    String SDCARD_TAG = "sdcard";

    String MODULE_NAME_TAG = "ModuleName";
    String MODULE_ID_TAG = "ModuleID";

    String Message_TAG = "Message";

    String USER_ROLE_TAG = "UserRole";

    String REVISION_NAME = "RevisionName";
    String SYSTEM_NAME = "SystemName";
    String PARENT = "Parent";

    String PROJECT_RESPONSE_ID_TAG = "ProjectResponseID";

    String DISCIPLINE = "Discipline";
    String PARENT_FOLDER_ID = "parentFolderId";
    String LATEST_DRAWINGS_LAST_SYNC_CONTEXT = "LastLatestDrawingSyncContext";


    int PDF_ROTATION_ANTICOLOCKWISE = -90;
    /**
     * Quarter turns in opposite directions; four turns of 90 total 360, which returns to the
     * starting orientation, and one of each cancels out.
     */
    int PDF_ROTATION_COLOCKWISE = 90;

    String PRJ_OWNER_USERNAME_TAG = "PrjOwnerUsrName";
    String PRJ_OWNER_EMAIL_TAG = "PrjOwnerEmailId";
    boolean IS_IMPLEMENTED_IN_PRODUCTION = true;
    String INVITED_BY_TAG = "InvitedBy";
    String SYSTEM_FOLDER_TAG = "SystemFolders";
    String SEARCH_TEXT_TAG = "SearchText";
    String PHOTO_ATTRIBUTE_TAG = "PhotoAttribute";
    int CONTENT_SEARCH_MODULE_ID = 12;
    String RFI_COUNT = "RFICount";
    String Next_Page_TAG = "Next-Page";
    String IS_FROM_SEARCH_TAG = "isFromSearch";
    String IS_FROM_RFILIST_TAG = "isFromRFI";
    String IS_FROM_PUNCHLIST_TAG = "isFromPunch";
    String IS_FOLDER_SHARE = "IsSharedFolder";

    String PROJECTFOLDERID_TAG = "projectFolderId";
    String pinProjectID_TAG = "pinProjectId";
    String Project_DOCUMENT_ID = "projectDocumentId";

    String ProjectAlbumImageID_TAG = "ProjectAlbumImageID";
    String IS_MARKUP_EXISTS_TAG = "IsMarkupExists";
    String ThumbnailUrl_TAG = "ThumbnailUrl";
    String UploadUrl_TAG = "UploadUrl";
    String PHOTO_TYPE = "2";
    String ImageTitle_TAG = "ImageTitle";
    String ImageName_TAG = "ImageName";
    String ImageDescription_TAG = "ImageDescription";
    String ImageSize_TAG = "ImageSize";
    String IS_CHECK_TAG = "IsCheck";
    String IS_GUEST_TAG = "isGuest";
    String IS_TASK_RUNNING_TAG = "isTaskRunning";
    String USER_PROFILE_IMAGE_URL_TAG = "ProfileImageUrl";
    int SHARE_LIMIT_TEXT = 65;
    int PROJECT_ALBUM_LIMIT_TEXT = 16;
    int COMMUNICATION_ATTACHMENT_LIMIT_TEXT = 25;
    String IS_CLICKED_TAG = "isClicked";
    String TASKCOUNT_TAG = "Tasks";

    int TASK_CREATER_LIMIT_TEXT = 17;
    int PROJECT_TASK_NAME_LIMIT_TEXT = 16;
    int PROJECT_LIMIT_TEXT = 16;
    int COMMNUNICATION_CREATER_LIMIT_TEXT = 17;
    String CREATED_DATE_TAG = "CreatedDate";
    String OBJECT_ID_1 = "objectId";
    String OBJECT_ID = "objectId";
    String OBJECT_TYPE = "objectType";
    int FILE_NAME_LIMIT_TEXT = 15;

    String STATUS1_TAG = "status";

    // Request format for search from server keys
    String SEARCH_BY = "searchBy";
    String CRITERIA = "Criteria";
    String FOLDER_ID = "FolderId";
    String PARENT_FOLDER_ID1 = "ParentFolderID";
    String PAGE_SIZE = "PageSize";

    String MODULE = "module";
    String SEARCH_FLAG = "searchFlag";

    String MessageText_TAG = "MessageText";
    String MessageSubject_TAG = "MessageSubject";
    String RECIPIENT_SERVER_USER_ID_TAG = "RecipientServerUserId";
    String RECIPIENT_FIRST_NAME_COLUMN = "RecipientFirstName";
    String RECIPIENT_LAST_NAME_COLUMN = "RecipientLastName";


    String ATTACHMENT = "ATTACHMENT";
    String ResponsesCount_TAG = "ResponsesCount";
    String DOCUMENT_TAG = "Document";
    String MODULE_ID = "ModuleId";

    String MARK_UPS_TAG = "markups";
    String UNIQUE_ID_TAG = "UniqueId";

    String CURRENT_DIR_TAG = "Current Dir: ";

    String CUSTOM_ATTRIBUTE_TAG = "CustomAttribute";
    int CUSTOM_ERROR_CODE_FOR_DEL = 47;
    int CUSTOM_ERROR_CODE_FOR_SHARE_EXP = 58;
    String PREV_PAGE_TAG = "Previous-Page";

    String PATH_NAME_TAG = "PathName";
    String TeamName_TAG = "TeamName";

    int FETCH_PROJECT_SHARED_FOLDER_FILE_LIST = 10007;
    int FETCH_PROJECT_SHARED_FOLDER_LD_LIST = 10008;

    String SEARCH_KEYWORD = "SearchKeyword";
    /**
     * A minimum of 2 characters: with a >= length test "ab" passes and "a" does not.
     */
    int SEARCH_KEYWORD_MIN_LENGTH = 2;

    int CREATE_VALUE = 2;
    int LITE_USER_VALUE = 4;
    int HOSTING_USER_VALUE = 2;
    /**
     * With FREE_USER_VALUE (1) further down, the user kinds run 1 to 4 without gaps. CREATE_VALUE
     * shares 2 with HOSTING_USER_VALUE.
     */
    int COLLABORATIVE_USER_VALUE = 3;

    int GLOBAL_SEARCH_PUNCH_RFI_STATUS_CHANGE = 333;

    int PROJECT_INV_PROJECT_OWNER_LIMIT_TEXT = 25;

    String RENEWAL = "6";
    String TRIAL = "1";
    String OBJECTTYPE_TEAM = "1";
    String OBJECTTYPE_TEAM_MEMBER = "2";
    String OBJECTTYPE_FOLDER = "3";
    String OBJECTTYPE_FILE = "4";
    String OBJECTTYPE_CABINET = "5";
    String OBJECTTYPE_ACCOUNT = "6";
    String OBJECTTYPE_USER = "7";
    /**
     * Object types are the strings "1" to "7"; OBJECTTYPE_USER and OBJECTTYPE_ACC_MANG both hold
     * "7", so equals cannot tell them apart.
     */
    String OBJECTTYPE_ACC_MANG = "7";

    String VIEWER_FLAG = "ViewerFlag";

    String PUNCH_TITLE_TAG = "punch_title";
    String PUNCH_ASSIGNEE_FULL_NAME_TAG = "assignee_full_name";
    String PUNCH_ASSIGN_TO_ID_TAG = "punch_assign_to_id";
    String PUNCH_CREATED_BY_FULL_NAME_TAG = "create_by_full_name";
    String PUNCH_CREATED_BY_TAG = "punch_created_by";

    int PUNCH_CAMERA_REQUEST = 1883;
    /**
     * Request codes; the 18xx codes in this interface (1879, 1880 and 1882 to 1889) are all
     * distinct, so each result can be routed by its code.
     */
    int PUNCH_GALLERY_REQUEST = 1882;

    String PUNCH_CREATE_DIALOG = "PunchCreateDialog";
    String PUNCH_DETAIL_DIALOG = "PunchDetailDialog";
    String PUNCH_CREATE_REFRESH = "PUNCH_CREATE";

    String SERVER_PUNCH_ID = "ServerPunchId";

    String RFI_CREATE_DIALOG = "RFICreateDialog";
    String RFI_DETAIL_DIALOG = "RFIDetailDialog";
    String RFI_CREATE_REFRESH = "RFI_Create";

    String RFI_OPEN = "Open";
    String RFI_RESPONDED = "Responded";
    String RFI_APPROVED = "Approved";
    String RFI_REJECTED = "Rejected";
    String RFI_PENDING = "Pending";
    String RFI_CLOSE = "Close";
    String RFI_REOPEN = "Reopen";
    String RFI_DRAFT = "Draft";
    /**
     * Status words compared as text; equals is case-sensitive, so "open" does not match RFI_OPEN.
     */
    String RFI_VOID = "Void";

    String DueDate_TAG = "DueDate";


    String ProjectTeamID_TAG = "ProjectTeamID";
    String ProjectTeamUserID_TAG = "ProjectTeamUserID";


    String UPDATE_TAG = "CommunicationUpdated";
    String USERNAME_TAG = "UserName";
    /**
     * HTTP status 503 held as a string; "503" never equals the int 503, so an int response code
     * must be turned to text or this parsed before comparing.
     */
    String SERVICE_UNAVAILABLE_FILEUPLOAD = "503";

    String Attachments_TAG = "Attachments";
    String CommunicationList_TAG = "CommunicationList";
    String Recipients_TAG = "Recipients";
    String CommunicationRecipientID_TAG = "CommunicationRecipientID";
    String CommunicationResponseID_TAG = "CommunicationResponseID";
    String CommunicationMODE_TAG = "CommunicationMode";
    String CompanyName_TAG = "CompanyName";
    String IsDefault_TAG = "IsDefault";
    String IS_MSG_READ_TAG = "ReadFlag";


    /**
     * Three separate period characters, not the single ellipsis character, so its length is 3.
     */
    String MULTIPLE_DOT = "...";
    String CANCEL_OPERATION_TAG = "CancelOperation";
    String CANCEL_OPERATION_VALUE = "Cancel";
    String ACTIVITY_NAME = "ActivityName";
    String IS_FROM_PUNCHLIST_CLIENT_ID = "isFromPunchClientId";
    int PROJECT_LIST_SYNC_NOT_STARTED = 0;
    int PROJECT_LIST_SYNC_STARTED = 1;
    /**
     * Sync states 0 to 2; PROJECT_LATEST_DRAWING_SYNC_COMPLETED further down continues the scale
     * with 3.
     */
    int PROJECT_FOLDER_FILE_SYNC_COMPLETED = 2;
    String MY_PROFILE_VALUE = "My Profile";
    int REQUEST_PATH_DETAILS_FOR_RFI = 100;
    String PROCESS_ID = "ProcessID";
    String RFI_HISTORY_TAG = "rfihistory";

    String requestFor_TAG = "requestFor";
    String teamId_TAG = "teamId";
    String userHolidayID_TAG = "userHolidayID";

    /**
     * '#', '<' and '>' have no special meaning in Java regex, so String.split matches this
     * separator literally: "a#<>#b" splits into ["a", "b"].
     */
    String USER_LICENCE_SEPARATOR_NAME = "#<>#";
    int EXPORT_PDF_WITH_ANNOTATION = 1;
    int EXPORT_PDF_WITHOUT_ANNOTATION = 2;
    int EXPORT_CURRENT = 3;
    int SEARCH_POPUP = 3;
    int PRINT_POPUP = 6;
    int SAVED_MARKUP_POPUP = 2;
    int HYPERLINK_LIST_POPUP = 5;
    int SAVED_PHOTO_MARKUP_POPUP = 7;
    int EXPORT_PRINT_POPUP = 4;
    /**
     * The *_POPUP values in this interface are pairwise distinct: 1 to 8, then
     * SAVED_RFI_MARKUP_POPUP 12 and PHOTO_PUNCH_RFI_POPUP 128. EXPORT_CURRENT shares 3 with
     * SEARCH_POPUP.
     */
    int EXPORT_POPUP = 8;

    String WIFI_TAG = "IsWifi";

    String ATTACHMENT_LIST_TAG = "AttachList";
    String FILE_PREVIEW_FROM_GRID = "FilePreviewFromGrid";
    String STATUS_FILE_DELETE = "Failed-Deletion";

    int EXPIRY_TYPE_VALUE = 8;

    int EXPIRY_FOLDER_TYPE_VALUE = 333;
    /**
     * Expiry type codes; the group also includes EXPIRY_IMAGES_TYPE_VALUE 9,
     * EXPIRY_IMAGES_TYPE_ALL_VALUE 11 and EXPIRY_FILES_TYPE_ALL_VALUE 344 further down, one above
     * EXPIRY_FILES_TYPE_VALUE.
     */
    int EXPIRY_FILES_TYPE_VALUE = 343;

    String AUDIO_DIALOG_SHOW = "AudioDialog";
    String CREATE_UPLOAD_LOG_ID_AT_SERVER = "CreateUploadLogIdAtServer";


    // Audio Capture and video capture from Create Folder View
    int VIDEO_CAPTURE_FROM_CREATE = 210;
    int AUDIO_CAPTURE_FROM_CREATE = 211;

    int MANAGE_PUNCH_INT = 55;
    int MANAGE_RFI_INT = 54;
    int VIEW_RFI_ANNOT_INT = 53;
    // Constant for Create/Update for photo / photoannot
    int CREATE_PHOTO_INT = 31;
    int UPDATE_PHOTO_SELF_INT = 34;
    int UPDATE_PHOTO_ALL_INT = 35;

    int CREATE_HYPERLINK_INT = 57;
    int CREATE_PHOTOANNOT_INT = 39;
    int UPDATE_PHOTOANNOT_SELF_INT = 40;
    int UPDATE_PHOTOANNOT_ALL_INT = 41;

    // Constant for Create/Update for Album
    int CREATE_ALBUM_INT = 23;
    int UPDATE_ALBUM_SELF_INT = 26;
    /**
     * Each create code is followed by its update codes: album 23, 26, 27; photo 31, 34, 35; photo
     * annotation 39, 40, 41.
     */
    int UPDATE_ALBUM_ALL_INT = 27;

    int GALLERY_PAGERR_INTENT = 1887;
    int CAMERA_REQUEST = 1888;
    int GALLERY_REQUEST = 1889;

    String DOUBLE_ARROW_LIMITER = ">>";
    /**
     * Plain text, unlike the regex DOUBLE_ARROW_DELIMITER; the SPACE form adds one trailing space,
     * so ">>" + " " equals DOUBLE_ARROW_SPACE_LIMITER.
     */
    String DOUBLE_ARROW_SPACE_LIMITER = ">> ";

    String ADMIN_USER_TAG = "Admin";

    String PROJECT_SHARE_ACCESS_TYPE_TAG = "ShareAccessType";

    int GALLERY_OUTPUT = 399;

    String CONTINUE_THUMBNAIL_CREATION = "ContThumb";


    String RFI_SETTINGS_ID = "RFISettingID";
    int RFI_GALLERY_REQUEST = 1879;
    int RFI_CAMERA_REQUEST = 1880;
    String RFI_ANNOT_ID = "rfiAnnotId";

    int PUNCH_CREATE_ATTACHMENT = 10000;
    int PUNCH_COMMENT_ATTACHMENT = 10001;
    String RECIPIENT_FULL_NAME_COLUMN = "RecipientFullName";
    String Operation = "operation";
    String SERVER_RFI_ID = "ServerRFIID";

    String VIEWER_PUNCH = "0";
    /**
     * Viewer kinds "0" and "3" are a separate scale from PUNCH_ACTIVITY "1" and RFI_ACTIVITY "2",
     * so the same module has different codes in the two scales.
     */
    String VIEWER_RFI = "3";
    String Project_FOLDER_ID = "projectFolderId";
    String Project_DOCUMENT_ID1 = "ProjectDocumentID";

    String SHEET_DESCRIPTION_NAME = "SheetDescription";

    int FETCH_CONTENT_SEARCH_REQUEST = 21;
    /**
     * FETCH_SEARCH_REQUEST shares 20 with FETCH_DATA_FOR_SELECTIVE_SYNC further down, so these two
     * cannot be told apart by value or share a switch.
     */
    int FETCH_SEARCH_REQUEST = 20;
    String DOCUMENT_REVISION_ID_TAG = "documentRevisionId";
    String PARENT_FOLDER_IDS = "parentFolderIds";
    String PW_ACCOUNT_ID = "PWAccountID";
    String PW_USER_ID = "PWUserID";

    String CREATE_BY_TAG = "CreateBy";
    /**
     * CREATE_BY_TAG and PWCREATED_BY_TAG hold the same "CreateBy"; CREATED_BY_TAG is the longer
     * "CreatedBy", a different key.
     */
    String PWCREATED_BY_TAG = "CreateBy";

    int CUSTOM_ALL_TASK_STATUS_VALUE = 0;
    int CUSTOM_NOT_STARTED_VALUE = 1;
    int CUSTOM_IN_PROGRESS_VALUE = 2;
    int CUSTOM_COMPLETED_VALUE = 3;
    int CUSTOM_DEFERRED_VALUE = 4;
    int CUSTOM_REVIEW_VALUE = 5;
    int CUSTOM_OVERDUE_VALUE = 6;
    int CUSTOM_OVERDUE_IN_PROGRESS_VALUE = 2;
    int CUSTOM_OVERDUE_NOT_STARTED_VALUE = 1;
    int CUSTOM_OVERDUE_ALL_TASK_STATUS_VALUE = 0;
    int CUSTOM_OVERDUE_DEFERRED_VALUE = 3;
    /**
     * Two status scales: the full one runs 0 to 6, while the overdue one drops completed, so
     * deferred is 4 in the full scale but 3 in the overdue one and review 5 against 4; map between
     * them by name, not by value.
     */
    int CUSTOM_OVERDUE_REVIEW_VALUE = 4;

    String ASS_PUNCH = "ass_punch";
    String MY_PUNCH = "my_punch";
    String ALL_PUNCH = "all_punch";
    int ON_PUNCH_ACTIVITY_CALL = 4;

    // Search list view item count
    int SEARCH_LIST_PER_PAGE = 10;

    String DocumentName_TAG = "DocumentName";
    /**
     * Both fields hold the same text despite the plural name, so either matches the same key.
     */
    String DocumentNames_TAG = "DocumentName";
    String MARK_IN_PROCESS = "InProcess";
    int BACK_FROM_FILE_PREVIEW_SCREEN_CODE = 10;

    /**
     * An extension without a leading dot, like the *_STR extensions.
     */
    String SHORTCUT_FILE = "lnk";

    String SEARCH_ITEM = "SearchItem";


    // Waiting times
    int FIRST_CONVERSION_REQUEST_GAP = 20 * 1000;
    /**
     * The products fold at compile time: FIRST is 20000, SECOND 5000, RETRY 1000 and the time-out
     * 150000, which is 7.5 times the first gap; all fit easily in an int.
     */
    int SECOND_CONVERSION_REQUEST_GAP = 5 * 1000;
    int RETRY_CONVERSION_REQUEST_GAP = 1000;
    int FILE_CONVERSION_TIME_OUT = 150 * 1000;
    int FILE_DOWNNLOAD_COMPLETED_CHECK_GAP = 400;
    int FILE_DOWNNLOAD_COMPLETED_STATUS = 2;


    // Delete "Folder or File"
    String TO_BE_DELETED_TAG = "ToBeDeleted";

    // File preview
    String SDCARD1_TAG = "/sdcard/";
    String MARKUP_URL_TAG = "MarkUpUrl";

    int EXTERNAL_ATTACHMENT_FOR_VIEWER = 410;

    String AS_THUMBNAILS = "As Thumbnails";
    int BACK_FROM_FILE_GRID_SCREEN_CODE = 11;
    int BACK_FROM_COMM_TASK = 12;
    int DEFAULT_NO_OF_ITEMS_IN_EACH_PAGE = 10;



    // password validations
    int PASSWORD_MIN_CHAR_COUNT = 6;
    /**
     * The password length range is 6 to 15 characters.
     */
    int PASSWORD_MAX_CHAR_COUNT = 15;

    // Current date
    String DATE_VALUE = "dateValue";
    long DATABASE_DELAY_TIME_PERIOD = 3000;
    /**
     * MINUS_ONE_VALUE and MINUS_ONE further down both hold -1.
     */
    int MINUS_ONE_VALUE = -1;

    // Server request timeouts
    int SERVER_REQUEST_CALL_CONNECTION_TIME_OUT = 50000;
    /**
     * Both server request timeouts are 50000, below the 60000 upload timeouts further down.
     */
    int SERVER_REQUEST_CALL_SOCKET_TIME_OUT = 50000;

    String AES_TAG = "AES";
    String ALBUM_ID = "albumId";
    int ALBUM_LIST_INTENT = 1885;
    int ALBUM_SEARCH_INTENT = 1884;
    int ALBUM_VALUE = 3;
    String ALLOW_MERGE_BY_NAME = "AllowMergeByName";
    String ALL_PROJECTS_LAST_SYNC_CONTEXT = "LastProjectSyncContext";
    /**
     * Top of the 0 to 255 alpha range; MAX_TRANSPARENCY_VALUE holds the same 255.
     */
    int ALPHA_MAX = 255;
    String AMPERSAND_TAG = "&";
    int ANNOTATION_CREATOR_NAME_LIMIT_TEXT = 24;
    int ANNOTATION_DOCUMENT_NAME_LIMIT_TEXT = 35;
    int ANNOTATION_NAME_LIMIT_TEXT = 40;
    String ANNOTE_ARROW = "Arrow";
    String ANNOTE_CALLOUT = "Callout";
    String ANNOTE_CIRCLE = "Circle";
    String ANNOTE_CLOUD = "Cloud";
    String ANNOTE_DEFAULT = "Settings";
    String ANNOTE_FREEHAND = "Freehand";
    String ANNOTE_HIGHLIGHT = "Highlight";
    String ANNOTE_LINE = "Line";
    String ANNOTE_NOTE = "Note";
    String ANNOTE_RECTANGLE = "Rectangle";
    String ANNOTE_RECTANGLE_HIGHLIGHT = "Rectangle highlight";
    /**
     * Annotation names are display-style text with capitals and spaces; ANNOTE_DEFAULT holds
     * "Settings", the same text as SETTINGS_VALUE and SETTINGS_TAG.
     */
    String ANNOTE_TEXT = "Text";
    String ANYFILE_TAG = "AnyFile";
    String APP_CREDENTIALS_PREF = "AppCredPref";
    String APP_ID = "AppID";
    String APP_ID_TAG = "AppId";
    /**
     * The app id is sent as the string "3", the same number as the int PWP_PRJ_MODULE_ID; APP_ID
     * ("AppID"), APP_ID_TAG ("AppId") and APP_ID1_TAG ("appId") are three keys that differ only in
     * case.
     */
    String APP_ID_VALUE_FOR_PWP = "3";
    String APP_VERSION = "APPVersion";
    String APP_VERSION_TAG = "AppVersion";
    int APP_VER_FOR_HYPERLINK = 2;
    String ARC_FOLDER_NAME = "PWP";
    String ARC_FOLDER_NAME_ANNOT = "Annot";
    String ASSIGNED_TASKS_TAG = "Assigned Overdue Tasks";
    String ATTACHMENT_CommunicationID_TAG = "CommunicationID";
    int ATTRIBUTE_LIST_INTENT = 1886;
    String AUTO_HYPERLINK_PREF_FILE = "AutoHyperlink";
    String AUTO_HYPERLINK_TAG = "IsAutoHyperlink";
    String AUTO_RENAME = "AutoRename";
    String Accept_Ranges_TAG = "Accept\ufffdRanges";
    String AttachmentsCount_TAG = "AttachmentsCount";
    String AutoUpdate = "autoUpdate";
    String BEGIN_SQUARE_BRACKET = "[";
    String BY = " by ";
    int CAMERA_ACTION = 1;
    /**
     * In a regex "^" is a start anchor, so split(CARET) does not split on the caret; the same
     * holds for PIPE_TAG. A lone "+", "?" or "*" makes Pattern.compile throw
     * PatternSyntaxException, so these need escaping before use as a regex.
     */
    String CARET = "^";
    int CHANGE_SET_LATEST_DRAWING = 6;
    int CHANGE_SET_LATEST_DRAWING_UPDATE = 8;
    int CHANGE_SET_PROJECT_FOLDER = 5;
    int CHANGE_SET_PROJECT_FOLDER_UPDATE = 7;
    int CHANGE_SET_PROJECT_LIST = 10;
    int CHANGE_SET_PROJECT_LIST_UPDATE = 11;
    int CHOOSE_FILE_REQUESTCODE = 10;
    String CLEAR_DATE_CLICKED_TAG = "clrDate";
    String CLIENT_REF_ID_TAG = "ClientRefID";
    String CLOSE_ARROW_TAG = ">";
    String CLOSE_FIRST_BRACKET = ")";
    String CONTACT_BOOK_ITEM_COUNT = "50";
    /**
     * HTTP treats header names case-insensitively, so "Content-length" names the same header as
     * "Content-Length", but a case-sensitive map lookup would miss it.
     */
    String CONTENT_LENGTH = "Content-length";
    String CONTENT_RANGE_TAG = "Content-Range";
    String CREATE_ALBUM_TAG = "CreateAlbum";
    int CREATE_EDIT_PROJECT_FOLDER = 8;
    String CREATE_HYPERLINK_TAG = "CreateHyperlink";
    String CREATE_PHOTOANNOT_TAG = "CreatePhotoAnnotation";
    String CREATE_PHOTO_TAG = "CreatePhoto";
    String CURRENT_CHEKOUT_STATUS_TAG = "CurrentCheckOutStatus";
    String CURRENT_PROJECT_NAME = "CurrProjName";
    String Comment_TAG = "Comment";
    String CommunicationAttachmentID_TAG = "CommunicationAttachmentID";
    String CommunicationID_TAG = "CommunicationID";
    String CommunicationStatus_TAG = "CommunicationStatus";
    String ContactName_TAG = "ContactName";
    String Content_Range_TAG = "Content-Range";
    String DATE_DIFFERENCE = "dateDiff";
    String DECRYPT_TAG = "Decrypt";
    int DEGREE_SYMBOL_ASCII_VALUE = 186;
    /**
     * Cast to char, 916 and 960 are the Unicode code points of Greek capital delta and Greek small
     * pi.
     */
    int DELTA_SYMBOL_ASCII_VALUE = 916;
    String DEMO = "2";
    String DEV_DOC_HEIGHT_INCHES_TAG = "DeviceDocHeightInches";
    String DEV_DOC_WIDTH_INCHES_TAG = "DeviceDocWidthInches";
    int DOC_LEVEL = 4;
    int DOC_MULTIPAGE_PAGE_SIZE = 1024;
    int DOC_SINGLE_PAGE_SIZE = 4096;
    String DOWNLOAD_FILE_STORAGE_TAG = "DownloadFileStorage";
    int DUE_DATE_TASK_CREATE_VALUE = 6;
    int DUE_DATE_TYPE_VALUE = 2;
    int DUE_DATE_TYPE_VALUE_FORWARD = 3;
    int DUE_DATE_TYPE_VALUE_UPDATE = 4;
    String DeleteEmptyFolderOnly = "0";
    /**
     * Folder delete options: "0" deletes only an empty folder, "1" deletes it with its contents,
     * as the names say; both are text.
     */
    String DeleteFolderWithInnerContain = "1";
    String Description_TAG = "Description";
    String DisplayCommunicationID_TAG = "DisplayCommunicationID";
    String DownLoadUrl_TAG = "DownLoadUrl";
    String EMPTY_SPACE_TAG = " ";
    String END_DATE_TAG = "EndDate";
    int END_DATE_TYPE_VALUE = 1;
    String END_SQUARE_BRACKET = "]";
    String EXPIRY_DATE_TAG = "ExpiryDate";
    int EXPIRY_FILES_TYPE_ALL_VALUE = 344;
    int EXPIRY_IMAGES_TYPE_ALL_VALUE = 11;
    int EXPIRY_IMAGES_TYPE_VALUE = 9;
    String EXTRA_INFO_TAG = "ExtraInfo";
    String EndDate_TAG = "EndDate";
    String ExpiryDate_TAG = "ExpiryDate";
    String FAILED = "Failed";
    String FAILED_DELETION = "Failed-Deletion";
    int FAVOURITES_PROJECT_VALUE = 1;
    int FETCH_DATA_FOR_SELECTIVE_SYNC = 20;
    int FETCH_LAST_SYNC_CONTEXT_LATEST_DRAWING = 13;
    int FETCH_LAST_SYNC_CONTEXT_PROJECT_FOLDER = 9;
    int FETCH_LAST_SYNC_CONTEXT_PROJECT_LIST = 12;
    int FETCH_PROJECT_LIST_FROM_SERVER = 15;
    int FILE_ANNOTATION_AUDIO = 6;
    int FILE_ANNOTATION_VEDIO = 7;
    int FILE_DOWNLOAD = 3;
    int FILE_HEADER_NAME_LIMIT_TEXT = 35;
    int FILE_PREVIEW = 2;
    int FILE_PREVIEW_FROM_GRIDVIEW = 5;
    String FILE_PROPERTIS = "FileProperties";
    int FILE_SELECTION_ALPHA_VALUE = 100;
    int FILLFILE = 3;
    int FILLFOLDER = 2;
    int FILLPARENTFOLDER_AFTER_SEARCH = 9;
    int FILLWORKSPACE = 1;
    /**
     * The leading slash lets it append directly to a directory path that has no trailing
     * separator, and on Unix-like file systems a name starting with '.' is hidden by convention.
     */
    String FOLDER_NAME = "/.PWP_Temp";
    int FORWARD_VALUE = 0;
    int FREE_USER_VALUE = 1;
    String FROM_SHARE_TO_COMMUNICATION = "shareToCommunication";
    String FileName_TAG = "FileName";
    String FileSize_TAG = "FileSize";
    String File_1_TAG = "file";
    String FirstName_TAG = "FirstName";
    String From_TAG = "From";
    String GLOBAL_SEARCH = "GlobalSearch";
    /**
     * Because it is a double, an int count divided by it keeps the fraction: 120 / 50.0 is 2.4,
     * where 120 / 50 would be 2.
     */
    double GLOBAL_SEARCH_NUMBER_PER_PAGE = 50.0;
    String GLOBAL_SEARCH_UPDATE = "GlobalSearchAdapter";
    String IMAGES_TAG = "Images";
    String INCLUDE_IN_LATEST_SET = "IncludeInLatestSet";
    int INDIVIDUALFILE_NAME_DETAILS_TEXT = 50;
    int INDIVIDUALFILE_NAME_LIMIT_TEXT = 45;
    String INITIAL_PAGE_INDEX = "initial_page_index";
    String INTERNALSDCARD_TAG = "IsInternalSDCard";
    String IS_ADMIN_USER_TAG = "isAdminUser";
    String IS_CABINET1_TAG = "IsCabinet";
    String IS_DAYS_SELECTED = "isDaysSelected";
    String IS_FIRST_TIME_ANIM_1_TAG = "IsFirstTimeAnim1";
    String IS_FIRST_TIME_ANIM_2_TAG = "IsFirstTimeAnim2";
    String IS_FIRST_TIME_ANIM_3_TAG = "IsFirstTimeAnim3";
    String IS_FROM_PROJECT_LIST_POPUP = "isFromProjectListPopUp";
    String IS_GUEST_PROJECT = "IsGuestProject";
    String IS_LATEST_DOCUMENT_HIDDEN_TAG = "IsLatestDocumentHidden";
    String IS_PROJECT_UPDATED = "isProjectUpdated";
    String IS_ROOT_FOLDER_SHARE = "IsRootSharedFolder";
    String IS_SYNC = "IsSync";
    /**
     * The int IsDefault is 1, while IsDefault_TAG is the string key "IsDefault"; they are
     * different kinds of value.
     */
    int IsDefault = 1;
    String IsPrivateReponse_TAG = "IsPrivateReponse";
    String IsPrivate_TAG = "IsPrivate";
    int LIMIT_PAGE_COUNT = 20;
    int LOAD_ALL_ANNOTATION = 9;
    String LastName_TAG = "LastName";
    String LevelID1_TAG = "LevelId";
    /**
     * LevelID_TAG ("LevelID") and LevelID1_TAG ("LevelId") differ only in case; each matches only
     * its own spelling.
     */
    String LevelID_TAG = "LevelID";
    String MARKUP_JSON_TAG = "MarkupJson";
    String MARKUP_REFRESH = "Markup_Refresh";
    String MARKUP_TAG = "markup";
    String MARKUP_TITLE_TAG = "MarkupTitle";
    String MARK_UP_SYNC_TAG = "MarkupSync";
    String MARK_UP_TAG = "markup";
    int MAX_TRANSPARENCY_VALUE = 255;
    String MCommunicationResponseID_TAG = "MCommunicationResponseID";
    String MD5_TAG = "MD5";
    int MEMORY_CHECK_GAP = 1000;
    /**
     * 40000000 fits well inside int, whose maximum is about 2.1 billion.
     */
    int MEMORY_THRESHOLD_BUFFER = 40000000;
    String MESSAGES_TAG = "Messages";
    int MINUS_ONE = -1;
    String MODULES_TAG = "Modules";
    String MODULE_ID1_TAG = "moduleId";
    String MODULE_KEY_REQUEST = "ModuleKeyRequest";
    int MSG_INBOX_TAB = 0;
    int MSG_SENT_ITEMS_TAB = 1;
    /**
     * A single char; SINGLE_NEW_LINE holds the same newline as a String.
     */
    char NEWLINE_CHAR = '\n';
    String NEXT_PAGE_NO_TAG = "NextPage";
    String OK_TAG = "OK";
    String OPEN_FIRST_BRACKET = "(";
    String ORDER_BY_TAG = "orderBy";
    String ORIGINAL_FILE_HEIGHT = "OriginalFileHeight";
    String ORIGINAL_FILE_WIDTH = "OriginalFileWidth";
    String OriginalExtension = "OriginalExtension";
    String OriginalExtension_TAG = "ORIGINAL_EXTENSION_TAG";
    String OriginalFileName = "OriginalFileName";
    String OriginalFileName_TAG = "OriginalFileName";
    String PACKAGE_NAME = "projectlink";
    String PAGE_DOWNLOAD_REFRESH = "Page_Download_Refresh";
    String PAGE_FOR_CONTENT_SEARCH_TAG = "PageNo";
    String PAGE_FOR_ID_TAG = "PageForId";
    String PAGE_NUMBER = "PageNumber";
    String PARENT_CHILD_DOC_COUNT = "ParentChildDocCount";
    String PARENT_CHILD_FOLDER_COUNT = "ParentChildFolderCount";
    String PARENT_FOLDER_ID2 = "ParentFolderId";
    String PARENT_TYPE = "ParentType";
    int PARENT_TYPE_PROJECT = 31;
    String PDF_EXT = ".pdf";
    String PENDING_COMM_TAG = "PendComm";
    int PENDING_PROJECT_LIST_LIMIT_TEXT = 35;
    String PERSONAL_DAYS_EDIT_TAG = "IsPerDaysEdit";
    int PHOTO_PUNCH_RFI_POPUP = 128;
    String PHOTO_TAG = "photo";
    int PHOTO_THUMB_SIZE = 1024;
    String PIN_PROJECT_ID = "PinProjectId";
    String PIN_PROJECT_NAME = "PinProjectName";
    int PI_SYMBOL_ASCII_VALUE = 960;
    int PREVIEW_DOCUMENT_NAME_LIMIT_TEXT = 60;
    String PREVIEW_FROM_COMM_TASK = "PreviewFromCommTask";
    String PRIVILEGE_NAME_TAG = "PrivilegeName";
    String PRJ_FILTER_TYPE_TAG = "PrjFilterType";
    String PROJECTID_TAG = "pinProjectId";
    /**
     * "!" has no special meaning in Java regex, so split on it is literal: "name!12" gives
     * ["name", "12"].
     */
    String PROJECTNAME_ID_SEPERATOR = "!";
    int PROJECT_ALBUM_IMAGE_NAME_LIMIT_TEXT = 80;
    /**
     * Negative, so it cannot equal any folder id of zero or above.
     */
    int PROJECT_FOLDER_SEARCH = -100;
    /**
     * Continues the project sync scale after PROJECT_FOLDER_FILE_SYNC_COMPLETED (2).
     */
    int PROJECT_LATEST_DRAWING_SYNC_COMPLETED = 3;
    int PROJECT_LIST_LIMIT_PRJ_FILES_TEXT = 35;
    int PROJECT_LIST_PROJECT_OWNER_LIMIT_TEXT = 35;
    int PROJECT_MIDDLE_PANE_COMM_NAME_LIMIT_TEXT = 30;
    int PROJECT_MIDDLE_PANE_TASK_NAME_LIMIT_TEXT = 30;
    String PROJECT_SYNC_FROM_SEARCH = "ProjectSyncFromPartialSync";
    String PROJ_SETTINGS = "ProjSettings";
    String PROPERTY_ID_TAG = "PWPProjectCustomPropertyID";
    String PUBLISHING_SOURCE = "PublishingSource";
    int PUNCH_ACTION_TAKE_VIDEO = 2222;
    String PUNCH_ASSIGN_TO_TAG = "punch_assign_to";
    String PWACCOUNTID_TAG = "PWAccountID";
    String PWP_FILE_DOWNLOAD_FOLDER = "PWP";
    String PWP_MODULE_NAME = "PWP";
    String PWUserHolidayID_TAG = "PWUserHolidayID";
    String PWUserID_TAG_1 = "PWUserId";
    String PW_USER_HOLIDAY_ID_TAG = "HolidayId";
    String PW_USER_NAME = "PWUserName";
    String ProjectDocumentID_TAG = "ProjectDocumentID";
    String ProjectFolderIDS_TAG = "ProjectFolderID";
    String ProjectFolderID_TAG = "ProjectFolderID";
    String PublicPWAccountID_TAG = "PublicPWAccountID";
    String PublicPWUserID_TAG = "PublicPWUserID";
    String RECORD_VIDEO_CLASS = "Class Video";
    String RECURSIVE = "recursive";
    String RFI_ACTIVITY = "2";
    String RFI_TAG = "RFI";
    String RecipientTeams_TAG = "RecipientTeams";
    String ResponseDate_TAG = "ResponseDate";
    String ResponseNote_TAG = "ResponseNote";
    String ResponseRequired_TAG = "ResponseRequired";
    String ResponseStatus_TAG = "ResponseStatus";
    String ResponsedBy_TAG = "ResponsedBy";
    int SAVED_RFI_MARKUP_POPUP = 12;
    int SEARCHFILE = 7;
    int SEARCHFOLDER = 6;
    int SEARCH_DATA = 400;
    String SEARCH_FILTER_1 = "SearchFilter";
    String SEARCH_FROM_ALBUM_FILTER = "searchFromAlbum";
    int SEAT_INFO = 1;
    String SELECTED_DATE_TYPE_TAG = "SelType";
    String SELECTED_MODULE = "SelectedModule";
    int SELECTIVE_SYNC_FALSE = 0;
    int SELECTIVE_SYNC_TRUE = 1;
    /**
     * SESSION_ID1 ("SessionId") and SESSION_ID ("SessionID") differ only in case; each matches
     * only its own spelling.
     */
    String SESSION_ID1 = "SessionId";
    int SETTINGS_STATE_NAME_LIMIT_TEXT = 20;
    String SETTINGS_TAG = "Settings";
    boolean SHOW_FOLDER_DEFAULT_PERMISSION_STATUS = true;
    boolean SHOW_FOLDER_NO_PERMISSION_STATUS = false;
    String SPACE_ASCII_CODE = "%20";
    String SPACE_USER1_TAG = "%20User";
    String STANDARD = "3";
    String START_DATE_TAG = "StartDate";
    int START_DATE_TASK_CREATE_VALUE = 5;
    int START_DATE_TYPE_VALUE = 0;
    int START_PROJECT_FILES = 99;
    int START_SDCARD_DATA = 199;
    String STORAGE_ID1_TAG = "StorageId";
    int STORAGE_INFO = 0;
    String STORAGE_OPTION_TAG = "FolderFileInfo";
    String ShareLink = "1";
    String ShareLink_TAG = "ShareLink";
    /**
     * The L suffix makes a long literal; TAP_THREASOLD is 1000.
     */
    long TAP_THREASOLD = 1000L;
    String TEXT_PLAIN_TAG = "text/plain";
    String THUMBNAIL_PATH_TAG = "ThumbNailPath";
    String TOKEN_TAG = "Tokenkey";
    String T_TAG = "T";
    String UPDATE_ALBUM_ALL_TAG = "UpdateAlbumAll";
    String UPDATE_ALBUM_SELF_TAG = "UpdateAlbumSelf";
    String UPDATE_PHOTOANNOT_ALL_TAG = "UpdateDeletePhotoAnnotAll";
    String UPDATE_PHOTOANNOT_SELF_TAG = "UpdateDeletePhotoAnnotSelf";
    String UPDATE_PHOTO_ALL_TAG = "UpdatePhotoAll";
    String UPDATE_PHOTO_SELF_TAG = "UpdatePhotoSelf";
    int UPLOAD_CONNECTION_TIME_OUT = 60000;
    String UPLOAD_IMAGE_NUMBER = "Upload Number";
    /**
     * Both upload timeouts are 60000, above the 50000 server request timeouts.
     */
    int UPLOAD_SOCKET_TIME_OUT = 60000;
    /**
     * The escaped pipe: "a|b".split(URI_SPLITTER_PATTERN) gives ["a", "b"], where the unescaped
     * URI_SPLIT_PATTERN would split between every character.
     */
    String URI_SPLITTER_PATTERN = "\\|";
    String UtcDate_TAG = "UtcDate";
    /**
     * 20971520 equals 20 × 1024 × 1024; it is a long, the same type as File.length().
     */
    long VIDEO_SIZE_LIMIT = 20971520L;
    String VIEWER_DimensionUnit = "DimensionUnit";
    int VIEWER_REQUESTCODE = 11;
    String VIEWER_TAG = "Viewer";
    String ZIP_CODE_TAG = "ZipCode";
    String autoUpdate_TAG = "autoUpdate";
    String communicationID_TAG = "communicationID";
    String communicationStatus_TAG = "communicationStatus";
    String oBJECT_ID = "ObjectID";
    String oBJECT_TYPE = "ObjectType";
    /**
     * photoDirectory below repeats this folder literal instead of using photoFolder, so the two
     * change separately. photoDirectory is no compile-time constant:
     * Environment.getExternalStorageDirectory() runs once at interface initialization, and the
     * File is turned into its path text by concatenation, followed by the folder and a separator.
     */
    String photoFolder = "skysite";

    /**
     * Array fields of an interface are final only as references; their elements stay writable and
     * every reader shares the same array, so writing one element changes it everywhere. This set
     * holds only a space.
     */
    char[] PERMITTED_SYMBOLS_MARKUP = {' '};
    /**
     * Punctuation and space only, with no letter or digit, 24 entries in all; membership is by
     * exact char.
     */
    char[] PERMITTED_SYMBOLS = {' ', '!', '@', '#', '$', '%', '&', '(', ')', '_', '-', '+', '=', '{', '}', '[', ']',
            ';', '\ufffd', ',', '.', ':', '/', '*'};
    /**
     * Same as PERMITTED_SYMBOLS without '!', '%', ';', ':', '/' and '*'.
     */
    char[] PERMITTED_SYMBOLS_FOLDER_NAME = {' ', '@', '#', '$', '&', '(', ')', '_', '-', '+', '=', '{', '}', '[', ']',
            '\ufffd', ',', '.'};
    char[] PERMITTED_TASK_SUBJECT = {' ', '!', '@', '#', '$', '%', '&', '(', ')', '_', '-', '+', '=', '{', '}', '[',
            ']', ';', '\ufffd', ',', '.', ':'};
    /**
     * PERMITTED_TASK_SUBJECT and PERMITTED_TASK_NAME hold the same characters: PERMITTED_SYMBOLS
     * without '/' and '*'.
     */
    char[] PERMITTED_TASK_NAME = {' ', '!', '@', '#', '$', '%', '&', '(', ')', '_', '-', '+', '=', '{', '}', '[', ']',
            ';', '\ufffd', ',', '.', ':'};
    char[] PERMITTED_TASK_DESCRIPTION = {' ', '!', '@', '#', '$', '%', '&', '(', ')', '_', '-', '+', '=', '{', '}', '[',
            ']', ';', '\ufffd', ',', '.', ':', '/', '\n'};
    char[] PERMITTED_SYMBOLS_COMMUNICATION = {' ', '!', '@', '#', '$', '%', '&', '(', ')', '_', '-', '+', '=', '{', '}',
            '[', ']', ';', '\ufffd', ',', '.', ':', '/', '\n'};
    /**
     * The description, communication and message sets are identical: the task subject set plus '/'
     * and the newline, so they allow multi-line text.
     */
    char[] PERMITTED_SYMBOLS_MESSAGE = {' ', '!', '@', '#', '$', '%', '&', '(', ')', '_', '-', '+', '=', '{', '}', '[',
            ']', ';', '\ufffd', ',', '.', ':', '/', '\n'};
    /**
     * The folder-name set without ','.
     */
    char[] PERMITTED_SYMBOLS_ALBUM_NAME = {' ', '@', '#', '$', '&', '(', ')', '_', '-', '+', '=', '{', '}', '[', ']',
            '\ufffd', '.'};
    char[] PERMITTED_SYMBOLS_MARKUPS = {' ', '!', '@', '#', '$', '&', '(', ')', '_', '-', '+', ';', ',', '.', '~'};
    /**
     * PERMITTED_SYMBOLS_MARKUPS and RESTRICTED_SYMBOLS_MARKUP share no character, so no markup
     * symbol is both permitted and restricted.
     */
    char[] RESTRICTED_SYMBOLS_MARKUP = {'\\', '/', ':', '*', '?', '"', '<', '>', '\'', '|', '=', '%', '^'};
    /**
     * The widest markup set: it holds ten of the thirteen restricted markup characters, all but
     * '"', '\'' and '|'.
     */
    char[] PERMITTED_SYMBOLS_MARKUP_OLD = {' ', '!', '@', '#', '$', '%', '&', '(', ')', '_', '-', '+', '=', '{', '}',
            '[', ']', ';', '\ufffd', ',', '.', ':', '/', '^', '\\', '~', '<', '>', '`', '\ufffd', '\ufffd', '?', '*',
            '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd'};
    char[] PERMITTED_SYMBOLS_PHOTO = {' ', '!', '@', '#', '$', '&', '(', ')', '_', '-', '+', '{', '}', '[', ']', ';',
            ':', ',', '.', '~', '`', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd'};
    /**
     * Compared with PERMITTED_SYMBOLS_PHOTO, this set drops ':' and adds '\'', '=', '%' and '^'.
     */
    char[] PERMITTED_SYMBOLS_PHOTO_ATTRIBUTE = {' ', '!', '@', '#', '$', '&', '(', ')', '_', '-', '+', '{', '}', '[',
            ']', ';', '\ufffd', ',', '.', '~', '`', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd',
            '\ufffd', '\'', '=', '%', '^'};
    /**
     * Unlike most sets here it has no space but does hold '|' and '\''.
     */
    char[] PERMITTED_SYMBOLS_FOR_PUNCH_STAMP = {'!', '@', '#', '$', '%', '&', '(', ')', '_', '-', '+', '=', '{', '}',
            '[', ']', ';', '\ufffd', ',', '.', '^', '~', '`', '\ufffd', '\ufffd', '|', '\''};
    /**
     * Holds space and newline but no hyphen; apart from the newline it has the same characters as
     * PERMITTED_SYMBOLS_RFI_CUSTOM_ATTRIBUTES.
     */
    char[] PERMITTED_SYMBOLS_PUNCHDESC = {'!', '@', '#', '$', '%', '&', '(', ')', '_', '+', '=', '{', '}', '[', ']',
            ';', ',', '.', ':', '/', '^', '\\', '~', '<', '>', '`', '\ufffd', '?', '*', '|', '"', '\'', ' ', '\n'};
    char[] PERMITTED_SYMBOLS_RFI_SUBJECT = {'!', '@', '#', '$', '%', '&', '(', ')', '_', '+', '=', '{', '}', '[', ']',
            ';', ',', '.', ':', '/', '^', '\\', '~', '<', '>', '`', '?', '|', '"', '\'', '*', ' '};
    char[] PERMITTED_SYMBOLS_RFI_CUSTOM_ATTRIBUTES = {'!', '@', '#', '$', '%', '&', '(', ')', '_', '+', '=', '{', '}',
            '[', ']', ';', ',', '.', ':', '/', '^', '\\', '~', '<', '>', '`', '\ufffd', '?', '*', '|', '"', '\'', ' '};
    Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
    /**
     * Index 0 is Sunday; Calendar.DAY_OF_WEEK runs 1 (SUNDAY) to 7, so DAY_TYPE[day - 1] gives the
     * name: Calendar.MONDAY, 2, gives "Mon".
     */
    String[] DAY_TYPE = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    String[] video = {"3gp", "mp4", "webm", "mkv", "ts"};
    String[] audio = {"mp3", "m4a", "flac", "mid", "xmf", "rtttl", "rtx", "ota", "imy", "ogg", "wav", "amr"};
    /**
     * Lower-case extensions without dots, so "MP3" or "PNG" match none unless lower-cased; unlike
     * the preview lists, image has no "giff".
     */
    String[] image = {"jpeg", "jpg", "gif", "tiff", "tif", "png", "bmp"};
    String[] text = {"txt", "text"};
    String[] ms_doc = {"doc", "docx"};
    String[] ms_ppt = {"ppt", "pptx"};
    /**
     * Each of these six Office extensions, and "txt" from text, also appears in
     * SUPPORTED_FILES_FOR_PREVIEW; "text" does not.
     */
    String[] ms_excel = {"xls", "xlsx"};
    String[] SUPPORTED_FILES_FOR_PREVIEW = {"jpg", "jpeg", "gif", "giff", "png", "bmp", "pdf", "tiff", "tif", "docx",
            "doc", "xls", "xlsx", "ppt", "pptx", "rtf", "dxf", "dwf", "dwg", "txt"};
    /**
     * The preview list less "dxf", "dwf" and "dwg": 17 entries against 20.
     */
    String[] SUPPORTED_FILES_FOR_ANNOTATION = {"jpg", "jpeg", "gif", "giff", "png", "bmp", "pdf", "tiff", "tif", "docx",
            "doc", "xls", "xlsx", "ppt", "pptx", "rtf", "txt"};

    // Photo directory on external storage
    String photoDirectory = Environment.getExternalStorageDirectory() + File.separator + "skysite" + File.separator;

    /**
     * The 17 constants are the 17 entries of SUPPORTED_FILES_FOR_ANNOTATION in upper case. valueOf
     * needs the exact name, so "pdf" must become "PDF" first, and valueOf("DWG") throws
     * IllegalArgumentException. ordinal() follows declaration order (TXT 15, RTF 16), so inserting
     * a constant shifts the ordinals after it.
     */
    enum FILETYPES {
        JPG,
        JPEG,
        GIF,
        GIFF,
        PNG,
        BMP,
        PDF,
        TIFF,
        TIF,
        DOCX,
        DOC,
        XLS,
        XLSX,
        PPT,
        PPTX,
        TXT,
        RTF
    }
}
