/*
 * Collects the fixed values the rest of the app reads by name: string tokens such as HTTP header
 * names, MIME types and SimpleDateFormat patterns, short string keys, integer codes grouped by the
 * prefix of their names, file-extension lists, allowed-character sets for text input, an e-mail
 * regex and a photo folder path. As interface fields they are all implicitly public, static and
 * final, and any class can reach them as PWPConstants.NAME or by implementing the interface.
 * Fields set from a literal are compile-time constants that javac copies into every class that
 * reads them, so a changed value only takes effect in classes compiled after the change. The
 * arrays, EMAIL_ADDRESS_PATTERN and photoDirectory are instead built once, when the interface is
 * first initialized. Many names share a value, and two such names can never both label cases of
 * one switch.
 */
package com.mivavik.framework.network;

import android.os.Environment;

import java.io.File;
import java.util.regex.Pattern;

/**
 * A class that implements this interface and also inherits a field of the same name from elsewhere
 * cannot use that name unqualified, because the reference is ambiguous and fails to compile; write
 * PWPConstants.NAME there. FILETYPES is likewise an implicitly static member type, reached as
 * PWPConstants.FILETYPES.
 */
public interface PWPConstants {
	/**
	 * EN_IN and ACCEPT_LANGUAGE hold language tags in the hyphenated form that the Accept-Language
	 * header, named by ACCEPT_LANGUAGE_TAG, takes as its value; one header can carry several tags
	 * separated by commas.
	 */
	String EN_IN = "en-IN";
	String ACCEPT_LANGUAGE_TAG = "Accept-Language";

	/**
	 * Method names are upper case because HttpURLConnection.setRequestMethod compares them exactly
	 * and throws ProtocolException for a form such as lowercase get.
	 */
	String HTTP_POST = "POST";
	String HTTP_GET = "GET";
	String EMPTY_STR = "";
	String LAZYADAPTER_STR = "LazyList";
	String GLOBAL_SEARCH = "GlobalSearch";
	String ONLINE_SEARCH = "OnlineSEARCH";
	/**
	 * ZERO_STR and ONE_STR, like TRUE and FALSE, carry flags as text. Two of these compile-time
	 * constants are the same interned String, so == holds between them, but a string read from
	 * JSON or a Bundle is a separate object; compare with ONE_STR.equals(value), which also
	 * returns false rather than throwing when value is null.
	 */
	String ZERO_STR = "0";
	String ONE_STR = "1";
	String ContactName_TAG = "ContactName";
	/**
	 * These image extensions have no leading dot, while JPG1_STR, PNG1_STR and PDF_EXT include it.
	 * For a name such as photo.JPG, compare JPG_STR against the text after the last dot with
	 * equalsIgnoreCase, since every constant here is lower case.
	 */
	String JPEG_STR = "jpeg";
	String JPG_STR = "jpg";
	String JPG1_STR = ".jpg";
	String PNG_STR = "png";
	String TIFF_STR = "tiff";
	String TIF_STR = "tif";
	String BMP_STR = "bmp";
	String GIF_STRf = "gif";
	String ZIP_TAG = "Zip";
	String SHORTCUT_FILE = "lnk";
	String HTML_STR = "html";
	/**
	 * UTF8_STR is a charset name; String.getBytes(String) with it declares the checked
	 * UnsupportedEncodingException, while the Charset overload with StandardCharsets.UTF_8 yields
	 * the same bytes without it.
	 */
	String UTF8_STR = "UTF-8";
	String PSD_STR = "psd";
	String SWF_STR = "swf";
	String CAL_STR = "cal";
	String PDF_EXT = ".pdf";
	String RAR_STR = "rar";
	String PDF_STR = "pdf";
	String ZIP_STR = "zip";
	String DOWNLOAD_COMPLETE = "page_download_complete";
	String TOKEN_TAG = "Tokenkey";
	String OPERATIONS_TAG = "operation";
	String PASSWORD_TAG = "password";
	String FILTER_TAG = "filter";
	String REMEMEBER_ME_TAG = "remember";

	String VIEW_TYPE = "ViewType";
	String FILE_NAME_TAG = "FileName";
	/**
	 * HTTP_HEADER_STR and HTTP_HEADER_STR_APP_FROM are MIME types for the header named by
	 * CONTENT_TYPE_TAG. A form-urlencoded body joins key=value pairs with AMPERSAND_TAG and
	 * percent-encodes each key and value, so keys a and b with values 1 and 2 become a=1&b=2.
	 */
	String HTTP_HEADER_STR = "application/json";
	String HTTP_HEADER_STR_APP_FROM = "application/x-www-form-urlencoded";
	/**
	 * PARENT_FOLDER_ID starts with a lower-case p, PARENT_FOLDER_ID2 and PARENT_FOLDER_ID_1 with a
	 * capital P, and PARENT_FOLDER_ID1 ends in ID; Bundle, HashMap and org.json lookups are
	 * case-sensitive, so these four names are three distinct keys.
	 */
	String PARENT_FOLDER_ID = "parentFolderId";
	String PROJECT_FILE_TAG = "ProjectFile";
	/**
	 * CHOOSE_FILE_REQUESTCODE equals BACK_FROM_FILE_PREVIEW_SCREEN_CODE, both 10, so an
	 * onActivityResult that receives 10 cannot tell from the code alone which of the two it
	 * answers; a new value for either must stay unique among the codes the same screen handles.
	 */
	int CHOOSE_FILE_REQUESTCODE = 10;
	int HYPERLINK_LIST_POPUP = 5;

	/**
	 * Given to String.split, DOT is the regex wildcard: x.y split on DOT yields an empty array,
	 * because every character is a delimiter and trailing empty parts are dropped. A literal split
	 * needs Pattern.quote(DOT), while lastIndexOf(DOT) already treats it literally.
	 */
	String DOT = ".";
	/**
	 * ARROW_DELIMITER is a regex for a single >; in Java regex a backslash before a non-letter
	 * only makes that character literal, so it matches exactly as a bare > would. Splitting A>B>C
	 * on it yields A, B and C.
	 */
	String ARROW_DELIMITER = "\\>";
	/**
	 * BACK_FROM_FILE_PREVIEW_SCREEN_CODE, BACK_FROM_FILE_GRID_SCREEN_CODE and BACK_FROM_COMM_TASK
	 * take 10, 11 and 12, the same numbers as CHOOSE_FILE_REQUESTCODE, VIEWER_REQUESTCODE and
	 * PERMISSIONS_REQUEST_CAMERA; two equal ones as case labels in one switch do not compile.
	 */
	int BACK_FROM_FILE_PREVIEW_SCREEN_CODE = 10;
	int BACK_FROM_FILE_GRID_SCREEN_CODE = 11;
	int BACK_FROM_COMM_TASK = 12;
	String BREADCRUM_SELECTED_FROM_FILE_DETAIL = "BreadSelected";
	String BY = " by ";
	String PROJECT_FILE_ID = "ProjectFileID";
	String PROFILE_IMAGE_NAME = "profile.png";
	String EMPTY_SPACE_TAG = " ";
	String ATTACHMENT_LIST_TAG = "AttachList";
	String FIELD_DOCUMENT_NAME = "DocumentName";
	String FIELD_ORIGINAL_WIDTH = "OriginalWidth";
	String FIELD_ORIGINAL_HEIGHT = "OriginalHeight";
	String FIELD_PAGE_WIDTH = "PageWidth";
	String FIELD_PAGE_HEIGHT = "PageHeight";
	String MSG_ID_TAG = "userMessageId";
	String PAGE = "Page";
	String FILES_TAG = "Files";
	String COUNTRY_NAME_TAG = "CountryName";
	String EXPIRYDATE = "ExpiryDate";
	String CREATED_DATE_TAG = "CreatedDate";
	String MODIFY_DATE_TAG = "ModifyDateUTCString";
	/**
	 * CREATE_DATE_TIME_ADJUSTMENT_FACTOR and DUE_DATE_TIME_ADJUSTMENT_FACTOR are the first and
	 * last second of a day in HH:mm:ss form; placed after a date and a space, either fits
	 * MM_DD_YYYY_SS_FORMAT or YYYY_MM_DD_HH_MM_SS_FORMAT, and the pair spans the whole day.
	 * TIME_FORMAT holds the same text as the first.
	 */
	String CREATE_DATE_TIME_ADJUSTMENT_FACTOR = "00:00:00";
	String DUE_DATE_TIME_ADJUSTMENT_FACTOR = "23:59:59";
	String LINKRemoteGoto = "ARC_Hyperlink";

	/**
	 * HYPERLINK_DELIMITER is the regex form of HYPERLINK1_DELIMITER, with dots and slash escaped
	 * so each matches itself. Splitting ../../a.pdf on it yields two empty strings and then a.pdf,
	 * because a match at the very start leaves an empty leading part.
	 */
	String HYPERLINK_DELIMITER = "\\.\\.\\/";
	String HYPERLINK1_DELIMITER = "../";
	String NO_DATA_TO_POPULATE = "empty";
	String COUNTRY = "COUNTRY";
	String AS_THUMBNAILS = "As Thumbnails";
	String AutoUpdate = "autoUpdate";
	String GUEST_PROJECT_ID_LIST = "GuestProjects";
	String BLANK_SPACE = "";
	String ImageName_TAG = "ImageName";
	/**
	 * These booleans, like SHOW_FOLDER_DEFAULT_PERMISSION_STATUS and
	 * SHOW_FOLDER_NO_PERMISSION_STATUS, are compile-time constants, so an if on one of them is
	 * settled when the reading class is compiled.
	 */
	boolean NO_PERMISSION_STATUS = false;
	boolean DEFAULT_PERMISSION_STATUS = true;
	String TWO_NEW_LINES = "\n\n";
	String THREE_NEW_LINES = "\n\n\n";
	String SINGLE_NEW_LINE = "\n";
	String INITIAL_PAGE_INDEX = "initial_page_index";
	String TAB_ID_TAG = "TabId";
	int MAX_REQUEST_RETRY_COUNT = 3;
	int FIRST_CONVERSION_REQUEST_GAP = 20000;
	int SECOND_CONVERSION_REQUEST_GAP = 5000;
	/**
	 * PWP_FILE_DOWNLOAD_FOLDER, PWP_MODULE_NAME and ARC_FOLDER_NAME hold equal text yet are
	 * separate constants; changing one leaves the others as they were, so code relying on them to
	 * agree must change all three together.
	 */
	String PWP_FILE_DOWNLOAD_FOLDER = "PWP";
	String EXTRA_IMAGE_DOWNLOAD_STATUS = "image_download_status";
	String EXTRA_DOWNLOAD_STATUS = "download_status";
	String EXTRA_DOWNLOAD_IMAGE_STATUS = "image_name";
	String PAGE_DOWNLOAD_STATUS = "page_download_status";
	String PAGE_DOWNLOAD_REFRESH = "Page_Download_Refresh";
	String MARKUP_REFRESH = "Markup_Refresh";
	String PUNCHLIST_REFRESH = "PunchList_Refresh";
	String FOLDER_S_TAG = "Folders";

	String FROM_LINKED_FOLDER = "FromLinkedFolder";
	/**
	 * FILE_S_TAG repeats FILES_TAG and FOLDER_S_TAG repeats FOLDERS_TAG; equal strings address the
	 * same entry in a Bundle, map or JSON object, so writing under one name and reading under the
	 * other finds the value.
	 */
	String FILE_S_TAG = "Files";
	String CUSTOM_ERROR = "FolderResponse";
	String Comment_TAG = "Comment";
	String RESPONSE_STATUS_TAG = "ResponseStatus";
	String ORIGINAL_FILENAME_TAG = "OriginalFileName";
	String DOWNLOAD_URL_TAG = "DownloadUrl";
	String CURRENT_FOLDER_TYPE = "current_folder_type";
	String FILECAPTUREDLIST = "fileCapturedList";
	/**
	 * PROJECT_FILE_COUNT and PROJECT_FOLDER_COUNT are the text 9, not the number; Integer.parseInt
	 * gives 9, and comparing either with == against an int does not compile.
	 */
	String PROJECT_FILE_COUNT = "9";
	String PROJECT_FOLDER_COUNT = "9";
	String SORT_ORDER_TAG = "sortOrder";

	int NO_RECORD_FOUND = 0;
	String SUBMITTAL_DOWNLOAD_REQUEST_BY_DEVICE = "SubmittalDownloadRequestByDevice";
	String SUBMITTAL_ATTACHMENT_MERGE = "SubmittalAttachmentMerge";
	String SUBMITTAL_DOWNLOAD_TYPE = "SubmittalDownloadType";
	String SUBMITTAL_OBJECT_ID = "DownloadObjectId";
	/**
	 * SC_OK is an int, ready to compare with HttpURLConnection.getResponseCode, while
	 * SERVICE_UNAVAILABLE_FILEUPLOAD and OUT_OF_MEMORY_ERROR_CODE are text; matching a response
	 * code of 503 needs String.valueOf(503).equals(SERVICE_UNAVAILABLE_FILEUPLOAD) or a parse the
	 * other way.
	 */
	int SC_OK = 200;
	String SERVICE_UNAVAILABLE_FILEUPLOAD = "503";
	/**
	 * Passed to a millisecond setter such as HttpURLConnection.setConnectTimeout, 60000 is one
	 * minute and CONNECTION_TIMEOUT's 10000 ten seconds; 0 there means no timeout at all, so these
	 * must stay positive to bound a stalled request.
	 */
	int SERVER_REQUEST_CALL_CONNECTION_TIME_OUT = 60000;
	int SERVER_REQUEST_CALL_SOCKET_TIME_OUT = 60000;
	int CONNECTION_TIMEOUT = 10000;
	String AUTOLOGIN_TAGS = "autoLogin";
	String ENABLE_ANNOTATION_TAG = "EnableAnnotation";
	String OCR_STATUS_TAG = "OCRStatus";
	String PAGE_NUMBER = "PageNumber";
	String PAGE_SIZE = "PageSize";
	String ORDER_BY_TAG = "orderBy";
	String SEARCH_FILTER = "searchFilter";
	String SEARCH_FILTER_1 = "SearchFilter";
	String SEARCH_FROM_SETTING_FILTER = "searchFromSettingFilter";
	String SEARCH_FROM_ALBUM_FILTER = "searchFromAlbum";

	int PHOTO_THUMB_SIZE = 80;
	String ROLEPRIVILEGE_TAG = "RolePrivilege";
	String PRIVILEGE_TAG = "Privilege";
	String PRIVILEGE_ID_TAG = "PrivilegeId";
	String PRIVILEGE_NAME_TAG = "PrivilegeName";
	String DOCUMENTS_PAGE_EXTRA_DATA = "DocumentPageExtraData";
	String AUDIO_DIALOG_SHOW = "AudioDialog";
	/**
	 * These multipliers are floats. 13.8f is stored as the nearest float, slightly above 13.8, so
	 * Exel_value == 13.8 compares against the double 13.8 and is false, while Exel_value == 13.8f
	 * is true. Exel_value, Tiff_value and PPT_value are equal, so a lookup by value cannot tell
	 * them apart.
	 */
	float PDF_value = 5.0f;
	float Image_value = 2.8f;
	float Doc_value = 20f;
	float Exel_value = 13.8f;
	float Tiff_value = 13.8f;
	float PPT_value = 13.8f;
	/**
	 * REQUEST_TYPE_TAG and REQUEST_TYPE_1_TAG, like RESPONSE_STATUS_TAG and RESPONSE_STATUS_1_TAG,
	 * differ only in the case of the first letter and therefore address different entries in any
	 * case-sensitive lookup.
	 */
	String REQUEST_TYPE_TAG = "RequestType";
	String RESPONSE_STATUS_1_TAG = "responseStatus";
	String REQUEST_TYPE_1_TAG = "requestType";
	String PUBLISHING_SOURCE = "PublishingSource";

	String ISASSIGNED_MODE = "AssignedMode";

	String SETTINGS_TAG = "Settings";
	String MESSAGESCOUNT_TAG = "Messages";
	String PROCESS_ID = "ProcessID";
	int START_SDCARD_DATA = 199;
	String TIMESTAMP_TAG = "LastSynchdatetime";
	int DOC_LEVEL = 1;
	String DOWNLOAD_FILE_STORAGE_TAG = "DownloadFileStorage";
	String OLDER_VERSION = "OlderVersion";
	String PARENT_ID = "ParentID";
	String RIGHT_FRAGMENT_CALL_TAG = "RightFrag";
	String CREATE_BY_TAG = "CreateBy";
	/**
	 * SELECTIVE_SYNC_TRUE and SELECTIVE_SYNC_FALSE carry a flag as the ints 1 and 0, as CLICK_TRUE
	 * and CLICK_FALSE do, while TRUE and FALSE carry it as strings; the two forms are not
	 * interchangeable without conversion.
	 */
	int SELECTIVE_SYNC_TRUE = 1;
	int SELECTIVE_SYNC_FALSE = 0;
	String SYNC_OPTION = "SyncOption";
	String SHEETNO = "SHEETNO";

	String LAST_NAME_TAG = "LastName";
	String FIRST_NAME_TAG = "FirstName";
	String TeamName_TAG = "TeamName";
	String TeamMembersCount_TAG = "TeamMembersCount";
	String OriginalFileName_TAG = "OriginalFileName";

	String OTHER_DATA = "OtherData";
	String ResponsesCount_TAG = "ResponsesCount";
	String FollowUpNote_TAG = "FollowUpNote";
	String DisplayCommunicationID_TAG = "DisplayCommunicationID";

	String USER_NAME_COLUMN_TAG = "usr_name";
	String FIRST_NAME_COLUMN_TAG = "first_name";
	String MIDDLE_NAME_COLUMN_TAG = "middle_name";
	String LAST_NAME_COLUMN_TAG = "last_name";
	String MODIFIED_BY_COLUMN_TAG = "modify_by";
	String CREATED_BY_COLUMN_TAG = "created_by";
	/**
	 * ORIGINAL_DATE_FORMAT_PWP and YYYY_MM_DD_HH_MM_SS_SSS_FORMAT differ only in the trailing
	 * .SSS. DateFormat.parse(String) reads from the start and may leave trailing text unread, so
	 * parsing a value that has milliseconds with the shorter pattern succeeds and drops them.
	 * SimpleDateFormat instances are not thread-safe, so build one per use or per thread from
	 * these patterns.
	 */
	String ORIGINAL_DATE_FORMAT_PWP = "yyyy-MM-dd'T'HH:mm:ss";
	String ORIGINAL_DATE_FORMAT = "yyyy-MM-dd";
	String OriginalExtension_TAG = "ORIGINAL_EXTENSION_TAG";
	String OriginalExtension = "OriginalExtension";
	String FROM_SHARE_TO_COMMUNICATION = "shareToCommunication";
	String TIME_FORMAT = "00:00:00";
	String IS_FROM = "is_from";
	String ACCOUNT_ID = "accountId";
	String FULL_NAME_TAG = "FullName";
	String FileName_TAG = "FileName";
	String COMMUNICATION_TAG = "Communications";
	String ATTACHMENT = "ATTACHMENT";
	String CommunicationID_TAG = "CommunicationID";
	String MCommunicationResponseID_TAG = "MCommunicationResponseID";
	String ImageDescription_TAG = "ImageDescription";
	String ImageTitle_TAG = "ImageTitle";
	String ImageSize_TAG = "ImageSize";
	String IsPrivateReponse_TAG = "IsPrivateReponse";
	String DownLoadUrl_TAG = "DownLoadUrl";
	String UploadUrl_TAG = "UploadUrl";
	String CommunicationResponseID_TAG = "CommunicationResponseID";
	String ATTACHMENT_CommunicationID_TAG = "CommunicationID";
	String CURRENT_TAB_ID_TAG = "CurrentTabId";
	String INITIAL_TAB_LOAD_AFTER_LOG_IN = "InitialTabLoad";
	String Description_TAG = "Description";
	String MESSAGE_COUNT = "MessageCount";
	String PND_MSG_TAG = "PndMsg";
	String RECEIVED_TAB_TAG = "tabReceived";
	String MSG_SUB_TAG = "MessageSubject";
	String MSG_TEXT_TAG = "MessageText";
	/**
	 * MIME types are case-insensitive by the standard, but Android intent filters match them
	 * case-sensitively, so these lower-case forms are the ones to keep.
	 */
	String MSG_RFC_TAG = "message/rfc822";
	String MSG_FILE_NAME = "MsgFile";
	String TEXT_PLAIN_TAG = "text/plain";
	String TEXT_HTML_TAG = "text/html";
	String IS_FROM_SEARCH_TAG = "isFromSearch";
	String IS_GUEST_TAG = "isGuest";
	String PWUserID_TAG_1 = "PWUserId";
	String FILE_ID = "FileId";
	String FILE_INFO_TAG = "FileInfo";
	/**
	 * CUSTOM_IMAGE_TAG has the wildcard subtype, so as an Intent type it matches any image type,
	 * such as image/png or image/jpeg, rather than one format.
	 */
	String CUSTOM_IMAGE_TAG = "image/*";
	String QUESTION_MARK_TAG = "?";
	String PIN_PROJECT_ID_TAG = "PINProjectID";
	String USER_ROLE_ID_TAG = "UserRoleID";
	String Project_DOCUMENT_ID = "projectDocumentId";
	String FileSize_TAG = "FileSize";
	String FILE_COUNT_TAG = "DocumentCnt";
	String PW_USER_ID = "PWUserID";
	String PW_ACCOUNT_ID = "PWAccountID";
	String COMMENTER_NAME_TAG = "commentor_name";
	String SHARE_BODY_AFTER_SHARE = "messageBody";
	int SHARE_LIMIT_TEXT = 65;
	String DATE_VALUE = "dateValue";
	String DATE_DIFFERENCE = "dateDiff";
	String SERVER_RFI_ID = "ServerRFIID";
	String SERVER_PUNCH_ID = "ServerPunchId";

	/**
	 * VIDEO_SIZE_LIMIT is 20 × 1024 × 1024 = 20971520, exactly 20 MiB when counted in bytes; the L
	 * suffix makes it a long, so comparing it with File.length, which also returns long, needs no
	 * cast.
	 */
	long VIDEO_SIZE_LIMIT = 20971520L;
	
	String SEARCH_STRING = "searchString";
	String DEFAULT_PAGE_NUMBER = "1";
	String LIST_ITEM_POSITION_TAG = "position";
	String SELECTED_POSITION_TAG = "SelectedPosition";
	String Operation = "operation";
	String PIN_PROJECT_ID_INFOLINK = "PINProjectID";
	String PIN_PROJECT_NAME = "PinProjectName";
	String CONTENT_TYPE_TAG = "Content-Type";
	String PWClogName = "PWCLog ";
	int PWC_APP_ID = 1;
	String Response_DueDate_TAG = "DueDate";
	String SYNC_TYPE = "syncType";

	String PWP_MODULE_NAME = "PWP";
	String SYNC_DB = "sync.db";

	String TRIAL = "1";
	int FREE_USER_VALUE = 1;
	int HOSTING_USER_VALUE = 2;
	int GLOBAL_SEARCH_UPDATE_NOTIFY = 111;
	String GLOBAL_SEARCH_UPDATE = "GlobalSearchAdapter";
	String PP_PROJECT_SHARE = "ProjectShare";
	int EXPORT_CURRENT = 3;
	String TABLET_CODE = "2";
	String OPEN_ARROW_TAG = "<";
	String CLOSE_ARROW_TAG = ">";
	/**
	 * GLOBAL_SEARCH_NUMBER_PER_PAGE is a double, so an int count divided by it stays fractional:
	 * 120 results give 2.4 rather than 2, and Math.ceil turns that into 3 pages, where integer
	 * division would lose the partial last page.
	 */
	double GLOBAL_SEARCH_NUMBER_PER_PAGE = 50;

	int LITE_USER_VALUE = 4;

	String IS_FIRST_TIME_ANIM_1_TAG = "IsFirstTimeAnim1";
	String IS_FIRST_TIME_ANIM_2_TAG = "IsFirstTimeAnim2";
	String IS_FIRST_TIME_ANIM_3_TAG = "IsFirstTimeAnim3";
	String INCLUDE_IN_LATEST_SET = "IncludeInLatestSet";
	String INCLUDE_IN_LATEST_DRAWING = "IncludeInLatestDrawing";
	String RECIPIENT_SERVER_USER_ID_TAG = "RecipientServerUserId";
	String Message_TAG = "Message";
	String Subject_TAG = "Subject";
	String T_TAG = "T";

	String PWUserHolidayID_TAG = "PWUserHolidayID";
	String PRJ_DEFAULT = "-1";
	int ANNOTATION_MODE = 1;
	int MINUS_ONE = -1;

	String ReadFlag_TAG = "ReadFlag";
	String IS_MSG_READ_TAG = "ReadFlag";

	/**
	 * These fragments keep exact spacing and punctuation; String.contains and indexOf compare
	 * character by character, so reformatting a fragment, even by one space as in
	 * hyperlinkGotoTrailKey, changes what it finds.
	 */
	String hyperlinkURIKey = "URI /URI <";
	String hyperlinkGotoRKey = "GoToR /F<< /F<";
	/**
	 * hyperlinkURISuffix holds one %d and is therefore a format string:
	 * String.format(hyperlinkURISuffix, 3) gives > >>/D [3 /Fit] with the trailing space kept. A
	 * non-integer argument throws IllegalFormatConversionException, and no argument throws
	 * MissingFormatArgumentException.
	 */
	String hyperlinkURISuffix = "> >>/D [%d /Fit] ";
	/**
	 * hyperlinkURISuffixString is the tilde-separated counterpart, also with one %d:
	 * String.format(hyperlinkURISuffixString, 3) gives >/D~~3~/Fit~~/NewWindow~true~. The three
	 * strings after it contain no % and need no formatting.
	 */
	String hyperlinkURISuffixString = ">/D~~%d~/Fit~~/NewWindow~true~";
	String hyperlinkURISuffixExtraspaceReplace = " /NewWindow true ";
	String hyperlinkURIReplaceString = " [ ]   ";
	String hyperlinkURIPrefixString = "~~";
	String hyperlinkGotoTrailKey = " >>       ";
	String VIEWER_FLAG = "ViewerFlag";
	String AUTO_HYPERLINK_TAG = "IsAutoHyperlink";
	int VIEW_RFI_ANNOT_INT = 53;
	int MANAGE_RFI_INT = 54;

	int MANAGE_PUNCH_INT = 55;

	int VERSION_CHANGE_SKIPPING_UPDATE = 14;
	String IS_NEXT_AVL_TAG = "NextAvl";
	String IS_AUTOHYPERLINK_TAG = "IsAutoHyperlink";
	String pinProjectID_TAG = "pinProjectId";
	String requestFor_TAG = "requestFor";
	/**
	 * QUESTION_MARK_TAG, AMPERSAND_TAG and EQUAL_TAG are the URI query separators: ? opens the
	 * query, & separates pairs and = joins a key to its value, giving ?a=1&b=2 for two pairs.
	 * Values that may hold these characters must be percent-encoded first.
	 */
	String AMPERSAND_TAG = "&";
	int GALLERY_OUTPUT = 399;
	String CAMERA_SWAP = "Camera Swap";
	String VIDEO_SWAP = "VideoCapture";
	/**
	 * EMPTY_CHAR is the space character. Being a char, EMPTY_CHAR + NEWLINE_CHAR is the int 42 (32
	 * + 10), not a string; concatenation needs at least one String operand.
	 */
	char EMPTY_CHAR = ' ';
	String ITEMS_TAG = "Items";
	String HYPHEN_TAG = "-";
	String ENCRYPTED_PROJECT_PASSWORD = "EncryptedProjectPassword";
	String IS_TASK_RUNNING_TAG = "isTaskRunning";
	int COLLABORATIVE_USER_VALUE = 3;
	int MESSAGE_VALUE = 4;
	/**
	 * TRANSFORMATION_STR has the algorithm/mode/padding form read by
	 * javax.crypto.Cipher.getInstance, and AES_TAG is the bare algorithm name a SecretKeySpec
	 * takes. AES works on 16-byte blocks and PKCS7 padding always adds 1 to 16 bytes, so 20 bytes
	 * of input become 32 and exactly 16 bytes also become 32.
	 */
	String TRANSFORMATION_STR = "AES/CBC/PKCS7Padding";
	String AES_TAG = "AES";
	String MODULES_TAG = "Modules";
	String MODULE_NAME_TAG = "ModuleName";
	String IS_CREATE_FOLDER = "CreateFolder";

	/**
	 * ALPHA_MAX is full opacity on the 0 to 255 alpha scale; ALPHA_VIEWER_HEADER_ICONS_DISABLE and
	 * FILE_SELECTION_ALPHA_VALUE at 100 are about 39 percent of it (100 / 255).
	 */
	int ALPHA_VIEWER_HEADER_ICONS_DISABLE = 100;
	int ALPHA_MAX = 255;
	String ENTITY_LINK_PAGE_NO = "entityLinkPageNo";
	String ENTITY_LINK_URI = "entityUrl";
	String ENTITY_LINK_DOC_NAME = "entityLinkDocName";
	String ENTITY_LINK_DOC_ID = "entityLinkDocId";
	String ENTITY_LINK_DOC_REV_ID = "entityLinkDocRevId";
	String ENTITY_LINK_DOC_REF_REV_ID = "entityLinkDocRefRevId";
	String ENTITY_LINK_SELECTION_TYPE = "isSelectedFromLatestDocumentFolder";
	String MODE_TAG = "mode";
	String autoUpdate_TAG = "autoUpdate";
	String EnableViewer = "enableViewer";
	String Operation_Read = "1";
	String Operation_Download = "2";
	String Operation_AutoVue = "3";
	String START_TAG = "start";
	String PUNCH_TITLE_LIST = "PunchTitleList";
	String PUNCH_ASSIGN_TO_TAG = "punch_assign_to";
	String PUNCH_ASSIGNEE_FULL_NAME_TAG = "assignee_full_name";
	String PUNCH_CREATED_BY_TAG = "punch_created_by";
	String PUNCH_CREATED_BY_FULL_NAME_TAG = "create_by_full_name";
	String SELECTED_MODULE = "SelectedModule";
	String SELECTED_FILES_DATA = "selectedFiles";
	String MODULE = "module";
	String MULTTI_PAGE = "1";
	String SINGLE_PAGE = "3";
	String PERMISSION_TAG = "Permission";

	String AttachmentsCount_TAG = "AttachmentsCount";
	String Attachments_TAG = "Attachments";

	/**
	 * BEGIN_SQUARE_BRACKET alone is an unclosed character class as a regex, so String.split on it
	 * throws PatternSyntaxException; use Pattern.quote, or indexOf and replace(CharSequence,
	 * CharSequence), which are literal.
	 */
	String BEGIN_SQUARE_BRACKET = "[";
	String END_SQUARE_BRACKET = "]";
	String FOLLOW_UP_SELECTED_CONTACT = "SelectedContact";
	/**
	 * These codes and the FETCH_ codes share one number space without being unique: CREATEFOLDER
	 * and DELETE_PROJECT_LIST_CONTENT are both 4, so a handler receiving 4 cannot tell them apart
	 * and both cannot label cases of one switch.
	 */
	int STORAGE_INFO = 0;
	int FETCH_LOGIN_ITEMS = 1;
	int FETCH_LOCAL_PROJECT_LIST = 3;
	int CREATEFOLDER = 4;
	int DELETE_PROJECT_LIST_CONTENT = 4;
	int FILEDOWNLOAD = 5;
	int CREATE_EDIT_PROJECT_FOLDER = 8;
	String STATUS1_TAG = "status";
	String PROJECT_TAG = "Project";
	String ALBUM_TAG = "Album";
	String CREATE_ALBUM_TAG = "CreateAlbum";
	String UPDATE_ALBUM_SELF_TAG = "UpdateAlbumSelf";
	String UPDATE_ALBUM_ALL_TAG = "UpdateAlbumAll";
	String CREATE_PHOTO_TAG = "CreatePhoto";
	String UPDATE_PHOTO_SELF_TAG = "UpdatePhotoSelf";
	String UPDATE_PHOTO_ALL_TAG = "UpdatePhotoAll";
	String CREATE_PHOTOANNOT_TAG = "CreatePhotoAnnotation";
	String UPDATE_PHOTOANNOT_SELF_TAG = "UpdateDeletePhotoAnnotSelf";
	String UPDATE_PHOTOANNOT_ALL_TAG = "UpdateDeletePhotoAnnotAll";
	String CREATE_HYPERLINK_TAG = "CreateHyperlink";
	String MANAGE_RFI_TAG = "ManageRFI";
	String MANAGE_PUNCH_TAG = "ManagePunch";
	String VIEW_RFI_ANNOT_TAG = "ViewRFIAnnotation";
	int FETCH_PROJECT_DETAILS = 16;
	int FETCH_PROJECT_DETAILS_FROM_PROJECT_FOLDER = 17;
	int FETCH_USER_INFO_DATA = 18;
	int FETCH_LATEST_ORDINAL_NOS = 19;
	/**
	 * FETCH_SEARCH_REQUEST and FETCH_DATA_FOR_SELECTIVE_SYNC are both 20, with the same
	 * consequence as for CREATEFOLDER.
	 */
	int FETCH_SEARCH_REQUEST = 20;
	int FETCH_DATA_FOR_SELECTIVE_SYNC = 20;
	String LOGIN_RESULT = "AuthenticateUserResult";
	String PROJECT_NAME_TAG = "ProjectName";
	String PROJECT_ROLE_ID = "ProjectRoleId";

	String CURRENT_PAGE_NO_TAG = "CurrentPage";
	String PAGE_FOR_ID_TAG = "PageForId";
	String StartDate_TAG = "StartDate";
	String DueDate_TAG = "DueDate";

	String TASKCOUNT_TAG = "Tasks";
	String CREATE_DATE_TAG = "CreateDate";

	String PWUserID_TAG = "PWUserID";
	String PW_USER_NAME = "PWUserName";
	String LOGGED_STATE_TAG = "loggedstate";
	String APP_CREDENTIALS_PREF = "AppCredPref";
	String APP_CREDENTIALS_PREF_FILE = "AppCredPrefFile";
	String PROJECT_PRIVILEGES_PREF_FILE = "PrjPrivilegePrefFile";
	String ACTIVITY_TYPE_TAG = "ActivityType";

	String PENDING_COMM_TAG = "PendComm";
	String Accept_Ranges_TAG = "Accept\ufffdRanges";
	/**
	 * The paging names appear twice with identical text: Content_Range_TAG and CONTENT_RANGE_TAG,
	 * Max_Page_TAG and MAX_PAGE_TAG, Next_Page_TAG and NEXT_PAGE_TAG, Previous_Page_TAG and
	 * PREV_PAGE_TAG. PREV_PAGE_DB_TAG, NEXT_PAGE_DB_TAG and MAX_PAGE_DB_TAG spell them without the
	 * hyphen and are distinct keys. HTTP header names compare case-insensitively.
	 */
	String Content_Range_TAG = "Content-Range";
	String Max_Page_TAG = "Max-Page";
	String Next_Page_TAG = "Next-Page";
	String Previous_Page_TAG = "Previous-Page";

	String CUSTOM_TAG = "#zwuxv";
	String ASS_PUNCH = "ass_punch";
	String MY_PUNCH = "my_punch";
	String ALL_PUNCH = "all_punch";
	/**
	 * CUSTOM_OVERDUE_ values number statuses differently from the plain CUSTOM_ ones: in-progress
	 * is 2 in both, but review is 4 here and 5 there, deferred is 3 here and 4 in
	 * CUSTOM_DEFERRED_VALUE, and 3 is completed in the plain set. A value must be read with the
	 * set that produced it, or a deferred 3 reads as completed.
	 */
	int CUSTOM_OVERDUE_NOT_STARTED_VALUE = 1;
	int CUSTOM_OVERDUE_IN_PROGRESS_VALUE = 2;
	int CUSTOM_OVERDUE_REVIEW_VALUE = 4;
	int CUSTOM_OVERDUE_DEFERRED_VALUE = 3;
	int CUSTOM_OVERDUE_ALL_TASK_STATUS_VALUE = 0;
	int CUSTOM_OVERDUE_VALUE = 6;
	int CUSTOM_COMPLETED_VALUE = 3;
	int CUSTOM_REVIEW_VALUE = 5;
	int CUSTOM_IN_PROGRESS_VALUE = 2;
	int CUSTOM_NOT_STARTED_VALUE = 1;
	int CUSTOM_ALL_TASK_STATUS_VALUE = 0;
	int DEFAULT = 0;
	int CUSTOM_SEARCH_FOLDER_FILE_VALUES = 0;
	int CUSTOM_SEARCH_FILE_VALUES = 2;
	int CUSTOM_SEARCH_FOLDER_VALUES = 1;

	String PWCONTACTID_TAG = "PWContactID";
	String FollowUpBy_TAG = "FollowUpBy";
	String FollowUp_TAG = "FollowUp";
	/**
	 * Re_TAG and Fw_TAG include the colon but no space. String.startsWith is case-sensitive, so a
	 * subject starting RE: or fw: does not match; subject.regionMatches(true, 0, Re_TAG, 0, 3)
	 * catches every case form.
	 */
	String Re_TAG = "Re:";
	String Fw_TAG = "Fw:";
	String ResponsedBy_TAG = "ResponsedBy";
	String CommunicationMODE_TAG = "CommunicationMode";
	String PWACCOUNTID_TAG = "PWAccountID";
	String ProjectTeamID_TAG = "ProjectTeamID";
	String RESPONSE_ID_TAG = "responseId";
	/**
	 * BEGIN_BOLD_TAG and END_BOLD_TAG only show as bold when the string is rendered as HTML, for
	 * example through Html.fromHtml; wrapped text holding its own < or & must be escaped first or
	 * it is read as markup.
	 */
	String BEGIN_BOLD_TAG = "<b>";
	String END_BOLD_TAG = "</b>";
	String COMMUNICATIONS_VALUE = "Communications";
	String CommunicationType_TAG = "CommunicationType";
	String CommunicationStatus_TAG = "CommunicationStatus";
	String CommunicationAttachmentID_TAG = "CommunicationAttachmentID";

	String STORAGE_MESSAGE = "message";
	String REMARKS_TAG = "Remarks";
	String NA_TAG = "N/A";
	String SEARCH_FOLDER_NAME = "Search Results";
	String PAGE_TAG = "Page";
	String OBJECT_ID_1 = "objectId";
	String PROJECT_END_DATE_TAG = "ProjectEndDate";
	String PROJECT_START_DATE_TAG = "ProjectStartDate";

	String USERNAME_TAG = "UserName";
	String TIMESTAMP_VALUE = "";
	String SEEDVALUE = "YOUR_SEED_VALUE";
	String IS_AUTO_HYPERLINK = "IsAutoHyperlink";
	String AUTO_RENAME = "AutoRename";
	String ERROR_CODE_TAG = "ErrorCode";

	String THUMBNAIL_PATH_TAG = "ThumbNailPath";

	String PINProjectID_TAG = "PINProjectID";
	String ProjectFolderID_TAG = "ProjectFolderID";
	String SYSTEM_NAME = "SystemName";
	String CONTENTS = "Contents";

	String SEARCH_KEYWORD = "SearchKeyword";
	String SEARCH_BY = "searchBy";
	String FILE_TAG = "File";
	String CompanyName_TAG = "CompanyName";
	String PROJECT_OWNER_NAME_TAG = "ProjectOwnerName";
	int MY_PROJECT = 1;
	/**
	 * The wall ids run PROJECT_INVITATION_MY_WALL 1000, MSG_MY_WALL 1001, COMMUNICATIONS_MY_WALL
	 * 1002 and ASSIGNED_OVERDUE_TASKS_MY_WALL 1003; 1000 and 1001 also equal REQUEST_ERROR_CODE,
	 * FETCH_PROJECT_FOLDER_FILE_LIST and FETCH_LATEST_DRAWING_LIST, so these numbers identify a
	 * wall only where no other family is in play.
	 */
	int MSG_MY_WALL = 1001;
	int MSG_INBOX_TAB = 0;
	int MSG_SENT_ITEMS_TAB = 1;
	int PROJECT_INVITATION_MY_WALL = 1000;
	int PROJECT_INV_PROJECT_OWNER_LIMIT_TEXT = 25;
	int TASK_VALUE = 2;
	int COMMUNICATIONS_MY_WALL = 1002;
	int FORWARD_VALUE = 0;

	int PENDING_ACTIVITY_SUB_MENU = 2;
	int PROJECT_MYPROFILE_SUB_MENU = 3;
	int PROJECT_LOGOUT_SUB_MENU = 4;
	int PROJECT_LIST_SUB_MENU = 8;
	int PROJECT_FILES_SUB_MENU = 9;
	int PROJECT_MESSAGE_BOARD_SUB_MENU = 15;
	int PROJECT_TASKS_SUB_MENU = 12;
	int PROJECT_ALBUM_SUB_MENU = 14;
	int PROJECT_COMMUNICATIONS_SUB_MENU = 21;
	/**
	 * RFI_ACTIVITY and PUNCH_ACTIVITY are the strings 2 and 1, while VIEWER_RFI and VIEWER_PUNCH
	 * are 3 and 0; the pairs number the same two kinds differently, so a value from one pair
	 * cannot be tested against the other.
	 */
	String RFI_ACTIVITY = "2";
	String PUNCH_ACTIVITY = "1";
	String PROJECT_LIST_TAG = "Project";
	String Project_FOLDER_ID = "projectFolderId";
	String MULTIPLE_DOT = "...";
	String PUNCH_TITLE_TAG = "punch_title";
	String PUNCH_OPEN = "OPEN";

	String PROJECT_OWNER_USER_NAME = "ProjectOwnerUserName";
	String PROJECT_OWNER_TAG = "ProjectOwner";

	String IS_GUEST_USER = "isGuestUser";

	String PIN_PROJECT_ID = "PinProjectId";

	String COMPANY_NAME_TAG = "CompanyName";
	String PHONE_TAG = "Phone";
	String SEND_MAIL_TAG = "SenderEmailID";
	String CURRENT_PROJECT_ID = "CurrProjId";
	String CURRENT_PROJECT_NAME = "CurrProjName";
	String PROJECT_OWNER_EMAIL_ID = "ProjectOwnerEmailId";
	/**
	 * The LIMIT_TEXT values are character counts. If text is cut at such a limit and MULTIPLE_DOT
	 * appended, the shown length is the limit plus 3, for example 35 + 3 = 38; substring(0, limit)
	 * on a shorter string throws StringIndexOutOfBoundsException, so a length check must come
	 * first.
	 */
	int PROJECT_LIST_PROJECT_OWNER_LIMIT_TEXT = 35;

	int PENDING_PROJECT_LIST_LIMIT_TEXT = 35;
	int PROJECT_LIST_LIMIT_PRJ_FILES_TEXT = 35;
	int DASHBOARD_PROGRESS_BAR_WIDTH = 18;
	int PROJECTLIST_PROGRESS_BAR_WIDTH = 5;

	/**
	 * PERMITTED_SYMBOLS_MARKUP allows only the space. The PERMITTED_ arrays list symbols only,
	 * with no letters or digits, and none of the longer ones is sorted, so a membership test must
	 * be a linear scan; Arrays.binarySearch needs sorted input and gives undefined results on
	 * them.
	 */
	char[] PERMITTED_SYMBOLS_MARKUP = new char[] { ' ' };
	/**
	 * PERMITTED_SYMBOLS is the broadest general set and includes '/' and '*'. The array reference
	 * is final but its elements are not, so a write such as PERMITTED_SYMBOLS[0] = 'x' changes the
	 * set for every reader; treat each array as read-only and hand a clone() to code that may
	 * change it.
	 */
	char[] PERMITTED_SYMBOLS = new char[] { ' ', '!', '@', '#', '$', '%', '&',
			'(', ')', '_', '-', '+', '=', '{', '}', '[', ']', ';', '\ufffd', ',',
			'.', ':', '/', '*' };

	/**
	 * Every symbol in PERMITTED_SYMBOLS_FOLDER_NAME also appears in PERMITTED_SYMBOLS, which
	 * additionally allows '!', '%', ';', ':', '/' and '*'.
	 */
	char[] PERMITTED_SYMBOLS_FOLDER_NAME = new char[] { ' ', '@', '#', '$',
			'&', '(', ')', '_', '-', '+', '=', '{', '}', '[', ']', '\ufffd', ',',
			'.' };
	/**
	 * PERMITTED_TASK_SUBJECT and PERMITTED_TASK_NAME hold identical characters in identical order,
	 * equal to PERMITTED_SYMBOLS without '/' and '*'; they are still separate arrays, so
	 * Arrays.equals on them is true while == is false.
	 */
	char[] PERMITTED_TASK_SUBJECT = new char[] { ' ', '!', '@', '#', '$', '%',
			'&', '(', ')', '_', '-', '+', '=', '{', '}', '[', ']', ';', '\ufffd',
			',', '.', ':' };

	char[] PERMITTED_TASK_NAME = new char[] { ' ', '!', '@', '#', '$', '%',
			'&', '(', ')', '_', '-', '+', '=', '{', '}', '[', ']', ';', '\ufffd',
			',', '.', ':' };

	/**
	 * PERMITTED_TASK_DESCRIPTION is the task subject set plus '/' and the newline, so multi-line
	 * text fits; PERMITTED_SYMBOLS_COMMUNICATION holds exactly the same characters in the same
	 * order.
	 */
	char[] PERMITTED_TASK_DESCRIPTION = new char[] { ' ', '!', '@', '#', '$',
			'%', '&', '(', ')', '_', '-', '+', '=', '{', '}', '[', ']', ';',
			'\ufffd', ',', '.', ':', '/', '\n' };
	char[] PERMITTED_SYMBOLS_COMMUNICATION = new char[] { ' ', '!', '@', '#',
			'$', '%', '&', '(', ')', '_', '-', '+', '=', '{', '}', '[', ']',
			';', '\ufffd', ',', '.', ':', '/', '\n' };

	/**
	 * PERMITTED_SYMBOLS_MESSAGE is the communication set with '?' added between '[' and ']'.
	 */
	char[] PERMITTED_SYMBOLS_MESSAGE = new char[] { ' ', '!', '@', '#', '$',
			'%', '&', '(', ')', '_', '-', '+', '=', '{', '}', '[', '?', ']',
			';', '\ufffd', ',', '.', ':', '/', '\n' };
	/**
	 * PERMITTED_SYMBOLS_MESSAGE_ANNOT is the widest set, with both quote marks, backslash, pipe,
	 * angle brackets, backtick, tilde, caret and '*', yet it lacks '&' and '+', which most other
	 * sets allow. The escaped double quote used elsewhere and the plain one here are the same
	 * character.
	 */
	char[] PERMITTED_SYMBOLS_MESSAGE_ANNOT = new char[] { '=', '_', '/', '@',
			'#', '$', '%', '*', '^', '(', ')', '-', '\'', '"', ':', ';', '!',
			'?', ',', '.', '`', '~', '\\', '|', '<', '>', '{', '}', '[', ']',
			'\n', ' ' };
	/**
	 * PERMITTED_SYMBOLS_MARKUP_SAVE_NEW allows '=', '%', '^' and the apostrophe, all four of which
	 * RESTRICTED_SYMBOLS_MARKUP lists, so the two arrays are not complements and a check combining
	 * them must decide which one wins.
	 */
	char[] PERMITTED_SYMBOLS_MARKUP_SAVE_NEW = new char[] { '=', '_', '@', '#',
			'$', '%', '^', '-', '\'', ';', '!', ',', '.', '`', '~', '{', '}',
			'[', ']', '§', '\n', ' ' };

	/**
	 * PERMITTED_SYMBOLS_ALBUM_NAME matches PERMITTED_SYMBOLS_FOLDER_NAME except that the comma is
	 * absent.
	 */
	char[] PERMITTED_SYMBOLS_ALBUM_NAME = new char[] { ' ', '@', '#', '$',
			'&', '(', ')', '_', '-', '+', '=', '{', '}', '[', ']', '\ufffd', '.' };

	/**
	 * None of the 15 symbols in PERMITTED_SYMBOLS_MARKUPS appears in RESTRICTED_SYMBOLS_MARKUP.
	 */
	char[] PERMITTED_SYMBOLS_MARKUPS = new char[] { ' ', '!', '@', '#', '$',
			'&', '(', ')', '_', '-', '+', ';', ',', '.', '~' };

	/**
	 * RESTRICTED_SYMBOLS_MARKUP holds 13 characters: backslash, slash, colon, asterisk, question
	 * mark, double quote, both angle brackets, apostrophe, pipe, equals, percent and caret.
	 */
	char[] RESTRICTED_SYMBOLS_MARKUP = new char[] { '\\', '/', ':', '*', '?',
			'\"', '<', '>', '\'', '|', '=', '%', '^' };

	char[] PERMITTED_SYMBOLS_MARKUP_OLD = new char[] { ' ', '!', '@', '#',
			'$', '%', '&', '(', ')', '_', '-', '+', '=', '{', '}', '[', ']',
			';', '\ufffd', ',', '.', ':', '/', '^', '\\', '~', '<', '>', '`', '\ufffd',
			'\ufffd', '?', '*', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd' };

	/**
	 * PERMITTED_SYMBOLS_PHOTO_ATTRIBUTE differs from PERMITTED_SYMBOLS_PHOTO by lacking ':' and
	 * adding the apostrophe, '=', '%' and '^'.
	 */
	char[] PERMITTED_SYMBOLS_PHOTO = new char[] { ' ', '!', '@', '#', '$',
			'&', '(', ')', '_', '-', '+', '{', '}', '[', ']', ';', ':', ',',
			'.', '~', '`', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd' };

	char[] PERMITTED_SYMBOLS_PHOTO_ATTRIBUTE = new char[] { ' ', '!', '@', '#',
			'$', '&', '(', ')', '_', '-', '+', '{', '}', '[', ']', ';', '\ufffd',
			',', '.', '~', '`', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd',
			'\'', '=', '%', '^' };

	/**
	 * PERMITTED_SYMBOLS_FOR_PUNCH_STAMP contains neither the space nor the newline, but it does
	 * allow '|' and the apostrophe.
	 */
	char[] PERMITTED_SYMBOLS_FOR_PUNCH_STAMP = new char[] { '!', '@', '#', '$',
			'%', '&', '(', ')', '_', '-', '+', '=', '{', '}', '[', ']', ';',
			'\ufffd', ',', '.', '^', '~', '`', '\ufffd', '\ufffd', '|', '\'' };

	/**
	 * PERMITTED_SYMBOLS_PUNCHDESC allows space, newline, both quote marks, backslash and angle
	 * brackets but has no hyphen, unlike PERMITTED_SYMBOLS_FOR_PUNCH_STAMP.
	 */
	char[] PERMITTED_SYMBOLS_PUNCHDESC = new char[] { '!', '@', '#', '$', '%',
			'&', '(', ')', '_', '+', '=', '{', '}', '[', ']', ';', ',', '.',
			':', '/', '^', '\\', '~', '<', '>', '`', '\ufffd', '?', '*', '|', '\"',
			'\'', ' ', '\n' };
	/**
	 * PERMITTED_SYMBOLS_RFI_SUBJECT, like PERMITTED_SYMBOLS_RFI_CUSTOM_ATTRIBUTES, has the space
	 * but neither the newline nor the hyphen, so a subject such as A-1 contains a symbol outside
	 * the set.
	 */
	char[] PERMITTED_SYMBOLS_RFI_SUBJECT = new char[] { '!', '@', '#', '$',
			'%', '&', '(', ')', '_', '+', '=', '{', '}', '[', ']', ';', ',',
			'.', ':', '/', '^', '\\', '~', '<', '>', '`', '?', '|', '\"',
			'\'', '*', ' ' };

	char[] PERMITTED_SYMBOLS_RFI_CUSTOM_ATTRIBUTES = new char[] { '!', '@',
			'#', '$', '%', '&', '(', ')', '_', '+', '=', '{', '}', '[', ']',
			';', ',', '.', ':', '/', '^', '\\', '~', '<', '>', '`', '\ufffd', '?',
			'*', '|', '\"', '\'', ' ' };

	/**
	 * PERMITTED_SYMBOLS_ALBUM_IMAGE extends the general set with caret, backslash, tilde,
	 * backtick, '?', '<', '>' and '|'; its repeated entries do not change the result of a
	 * membership test.
	 */
	char[] PERMITTED_SYMBOLS_ALBUM_IMAGE = new char[] { ' ', '!', '@', '#',
			'$', '%', '&', '(', ')', '_', '-', '+', '=', '{', '}', '[', ']',
			';', '\ufffd', ',', '.', ':', '/', '^', '\\', '~', '<', '>', '`', '\ufffd',
			'\ufffd', '?', '*', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd', '\ufffd',
			'<', '>', '|' };
	/**
	 * EMAIL_ADDRESS_PATTERN requires 1 to 256 local characters from letters, digits, plus, dot,
	 * underscore, percent and hyphen, then @, a label of 1 to 65 characters starting with a letter
	 * or digit, and one or more groups of a dot plus a label of 1 to 26 characters, so a host with
	 * no dot fails. With Matcher.matches the whole input must fit, so a trailing space fails; find
	 * accepts a match inside longer text. The Pattern is immutable and shareable across threads; a
	 * Matcher is not.
	 */
	Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@"
					+ "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\."
					+ "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");

	String PAGEINFO_TAG = "pageinfo";
	String PINPRJID_TAG = "PINProjectID";
	String PWCREATED_BY_TAG = "CreateBy";

	/**
	 * DAY_TYPE starts with Sunday at index 0, while Calendar.DAY_OF_WEEK runs from 1 for Sunday to
	 * 7 for Saturday, so the lookup is DAY_TYPE[day - 1]: Monday, 2, gives Mon. Indexing with the
	 * Calendar value directly shifts every day by one and throws ArrayIndexOutOfBoundsException
	 * for Saturday.
	 */
	String[] DAY_TYPE = new String[] { "Sun", "Mon", "Tue", "Wed", "Thu",
			"Fri", "Sat" };

	char NEWLINE_CHAR = '\n';

	String CUSTOM_FILE_TAG = "myfile";

	/**
	 * CUSTOM_FILE1_TAG is the file URI scheme prefix; joined to an absolute path that starts with
	 * a slash it gives three slashes in a row, the standard form of a local file URI.
	 */
	String CUSTOM_FILE1_TAG = "file://";
	String CUSTOM_POWER_TAG = "power";
	String FOLDER1_TAG = "folder";
	String File_TAG = "File";
	String File_1_TAG = "file";
	String SDCARD1_TAG = "/sdcard/";
	String NewLoginId_TAG = "NewLoginId";
	String NewPassword_TAG = "NewPassword";
	/**
	 * video, audio, image and the other lower-case arrays use the C-style declarator String
	 * name[], which gives the same String[] type as the other arrays; their entries are lower case
	 * without a dot.
	 */
	String video[] = { "3gp", "mp4", "webm", "mkv", "ts" };

	String audio[] = { "mp3", "m4a", "flac", "mid", "xmf", "rtttl", "rtx",
			"ota", "imy", "ogg", "wav", "amr" };

	/**
	 * image holds the same seven extensions as JPEG_STR, JPG_STR, GIF_STRf, TIFF_STR, TIF_STR,
	 * PNG_STR and BMP_STR in another order; nothing ties them together, so adding a type means
	 * updating both.
	 */
	String image[] = { "jpeg", "jpg", "gif", "tiff", "tif", "png", "bmp" };
	String text[] = { "txt", "text" };

	String ms_doc[] = { "doc", "docx" };
	String ms_ppt[] = { "ppt", "pptx" };
	String ms_excel[] = { "xls", "xlsx" };

	/**
	 * SUPPORTED_FILES_FOR_PREVIEW has 20 entries, the 17 of SUPPORTED_FILES_FOR_ANNOTATION plus
	 * dxf, dwf and dwg. Arrays.asList(SUPPORTED_FILES_FOR_PREVIEW).contains(ext) is
	 * case-sensitive, so PDF does not match until lower-cased.
	 */
	String[] SUPPORTED_FILES_FOR_PREVIEW = { "jpg", "jpeg", "gif", "giff",
			"png", "bmp", "pdf", "tiff", "tif", "docx", "doc", "xls", "xlsx",
			"ppt", "pptx", "rtf", "dxf", "dwf", "dwg", "txt" };
	String[] SUPPORTED_FILES_FOR_ANNOTATION = { "jpg", "jpeg", "gif", "giff",
			"png", "bmp", "pdf", "tiff", "tif", "docx", "doc", "xls", "xlsx",
			"ppt", "pptx", "rtf", "txt" };

	String FILE_SELECTED_FROM_FILE_RE_DETAIL = "ReFileSelected";
	String FOLDER_SELECTED_FROM_BREADCRUM = "BreadCrumSelected";
	String FOLDER_ID = "FolderId";

	String FOLDER_TYPE = "FolderType";
	String FOLDER_NAME_TAG = "FolderName";
	String IS_SYNCED = "IsSynced";
	String FILE_TYPE_VIDEO = "VIDEO";
	String LATEST_STORAGE_TAG = "LatestDocumentStorage";
	String PROJECT_STORAGE_TAG = "ProjectStorage";
	String FILE_PROPERTIS = "FileProperties";
	String SHOW_FOLDER = "showFolder";
	boolean SHOW_FOLDER_DEFAULT_PERMISSION_STATUS = true;
	boolean SHOW_FOLDER_NO_PERMISSION_STATUS = false;
	String hierarchyDelete_TAG = "hierarchyDelete";
	String PROJECT_FOLDER_FILE_TAG = "PrjFolderFile";
	String PUNCH_MASTER_TAG = "punch_master";
	String RFI_TAG = "RFI";

	String PUNCH_REJECTED = "REJECTED";
	String PUNCH_DRAFT = "DRAFT";
	String PUNCH_COMPLETED = "COMPLETED";
	String PUNCH_CLOSED = "CLOSED";

	String ResponseStatus_TAG = "ResponseStatus";

	String PASSWORD = "Password";

	String FILE_PATH_TAG = "FilePath";
	String IS_FILE_TAG = "IsFile";
	String CONTENT_LENGTH = "Content-length";
	String FOLDERS_TAG = "Folders";
	String TOTAL_PROJECT_FOLDER_COUNT_TAG = "TotalChildFolderCount";
	String TOTAL_PROJECT_FILE_COUNT_TAG = "TotalchildDocCount";
	String SYNC_CONTEXT_TAG = "SyncContext";

	int PROJECT_FOLDER_FILE_SYNC_COMPLETED = 2;
	int PROJECT_LATEST_DRAWING_SYNC_COMPLETED = 3;
	int FETCH_SELECTIVE_SYNC = 1004;
	int FETCH_LATEST_DRAWING_LIST_DB = 1003;
	int PROJECT_FOLDER_FILE_PER_PAGE_FROM_DB = 20;
	String LATEST_DRAWINGS_LAST_SYNC_CONTEXT = "LastLatestDrawingSyncContext";
	String PROJECT_FOLDER_FILE_LAST_SYNC_CONTEXT = "LastSyncContext";
	String ALL_PROJECTS_LAST_SYNC_CONTEXT = "LastProjectSyncContext";
	String PROJECT_SYNC_FROM_SEARCH = "ProjectSyncFromPartialSync";
	String LAST_LATEST_DRAWINGSYNC_CONTEXT = "LastLatestDrawingSyncContext";
	String LATEST_MASTER_LASTSYNC_CONTEXT = "LastMasterItemSyncContext";

	/**
	 * PROJECTNAME_ID_SEPERATOR is a single !, literal in regex too, so String.split accepts it
	 * unescaped. PERMITTED_SYMBOLS allows ! in text, so a value holding one splits into more than
	 * two parts; lastIndexOf isolates what follows the final separator.
	 */
	String PROJECTNAME_ID_SEPERATOR = "!";
	int CHANGE_SET_PROJECT_FOLDER = 5;
	String STANDARD = "3";
	String ADDON = "5";
	String DEMO = "2";
	String RENEWAL = "6";
	String CUSTOM = "4";
	String DeleteEmptyFolderOnly = "0";
	String DeleteFolderWithInnerContain = "1";
	String PROJECT_MANAGEMENT_TOOL_ID = "ProjectManagementToolID";
	String PROJECT_MANAGEMENT_TOOL_TYPE = "ProjectManagementToolType";
	String DEVICE_ID = "DeviceID";
	int AUDIO_CAPTURE_FROM_CREATE = 211;
	int VIDEO_CAPTURE_FROM_CREATE = 210;
	String PHOTOS = "Gallery";

	String CONVERSION_STATUS = "ConversionStatus";
	String PWACCOUNT_ID_TAG = "PWAccountID";
	String ProjectAlbumImageID_TAG = "ProjectAlbumImageID";
	String STORAGE_OPTION_TAG = "FolderFileInfo";
	String ProjectDocumentID_TAG = "ProjectDocumentID";
	String ProjectFolderIDS_TAG = "ProjectFolderID";
	int FETCH_LATEST_DRAWING_LIST = 1001;
	int FETCH_PROJECT_SHARED_FOLDER_FILE_LIST = 10007;

	String IS_GUEST_PROJECT = "IsGuestProject";
	String SHARE_ALBUM_DETAIL = "shareAlbum";
	String SHARE_IMAGE_DETAIL = "shareImages";

	String STATUS_FILE_DELETE = "Failed-Deletion";
	int CHANGE_SET_LATEST_DRAWING = 6;
	String IS_VIRTUAL_FOLDER = "IsVirtualFolder";
	String DISCIPLINE = "Discipline";

	/**
	 * BACK_SLASH_TAG is one backslash. As a regex it is an escape with nothing after it, so
	 * split(BACK_SLASH_TAG) throws PatternSyntaxException; split on Pattern.quote(BACK_SLASH_TAG),
	 * or use replace, which is literal.
	 */
	String BACK_SLASH_TAG = "\\";
	String DETAILS_VIEW = "DetailsView";
	String LOGINID_TAG = "LoginId";
	String USERID = "LoginId";
	String SEARCH_ITEM = "SearchItem";
	String Recipients_TAG = "Recipients";
	String PROJECT_PASSWORD = "ProjectPassword";
	String USER_ROLE_TAG = "UserRole";
	String RecipientTeams_TAG = "RecipientTeams";

	int MY_PROJECTS_TAB = 0;
	int FAVOURTIES_PROJECTS_TAB = 1;

	String PROJECT_LIST_FILTER_TABLE_TAG = "ProjectListFilterType";
	int CREATE_VALUE = 2;
	int FAVOURITE_VALUE = 1;

	String DETAIL_VIEW = "1";

	int FETCH_PROJECT_SHARED_FOLDER_LD_LIST = 10008;
	int FETCH_LAST_SYNC_CONTEXT_PROJECT_LIST = 12;
	int FETCH_LAST_SYNC_CONTEXT_PROJECT_FOLDER = 9;
	int FETCH_LAST_SYNC_CONTEXT_LATEST_DRAWING = 13;
	String SYSTEM_TYPE = "SystemType";
	String IsPrivate_TAG = "IsPrivate";
	String USER_ID_TAG = "UserId";

	/**
	 * In these patterns MM is month and mm minutes, HH the 0 to 23 hour, SSS milliseconds, and
	 * text in single quotes is literal. MM_DD_YYYY_DATE_FORMAT equals NEW_DATE_FORMAT, and
	 * YYYY_MM_DD_DATE_FORMAT equals ORIGINAL_DATE_FORMAT.
	 */
	String MM_DD_YYYY_DATE_FORMAT = "MM/dd/yyyy";
	String MM_DD_YYYY_SS_FORMAT = "MM/dd/yyyy HH:mm:ss";
	String YYYY_MM_DD_DATE_FORMAT = "yyyy-MM-dd";
	String YYYY_MM_DD_HH_MM_SS_FORMAT = "yyyy-MM-dd HH:mm:ss";
	String YYYY_MM_DD_HH_MM_SS_SSS_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

	String PROJECT_MODIFIER_TAG = "ProjectModifier";
	String PROJECT_FILE_REVISOR_TAG = "FileRevisor";
	String PROJECT_FOLDER_CREATOR_TAG = "FolderCreator";
	String PROJECT_NUMBER_TAG = "ProjectNumber";
	String PROJECT_EMAIL_TAG = "ProjectEmail";
	String PROJECT_ADD1_TAG = "ProjectAddress1";
	String PROJECT_ADD2_TAG = "ProjectAddress2";

	String STATE_NAME_TAG = "StateName";
	String ZIP_CODE_TAG = "ZipCode";
	String PRJ_OWNER_EMAIL_TAG = "PrjOwnerEmailId";
	String PRJ_OWNER_USERNAME_TAG = "PrjOwnerUsrName";
	String PROJECT_EXT_TAG = "ProjectExt";
	String PROJECT_FILE1_TAG = "PFI1";
	String PROJECT_FOLDER1_TAG = "PFO1";
	String PROJECT_LIST1_TAG = "PL1";
	int PROJECT_FOLDER_SEARCH = -100;

	String SENDER_TAG = "Sender";
	String MSG_TYPE_TAG = "MessageType";
	String MSG_RECIPIENT_TAG = "MessageRecipientID";
	String MessageSubject_TAG = "MessageSubject";
	String MessageText_TAG = "MessageText";
	String PROJECT_FILES_CLASS_NAME = "ProjectFilesActivity";

	String PROJECT_MESSAGE_CLASS_NAME = "ProjectMessageActivity";
	String PROJECT_ALBUM_CLASS_NAME = "ProjectAlbumActivity";
	String PROJECT_TASK_CLASS_NAME = "ProjectTaskActivity";
	String PROJECT_COMMUNICATION_CLASS_NAME = "CommunicationActivity";
	String CURRENT_DOCUMENT_ID = "current_document_id";
	String CURRENT_PAGE_INDEX = "CurrentPageIndex";
	String IS_PENDING_MSG_TAG = "IsPendingMsg";
	String COMMUNICATION_COUNT = "ConmmunicationCount";
	String RFI_COUNT = "RFICount";
	String PUNCH_COUNT = "PunchCount";

	String IS_CHECK_TAG = "IsCheck";
	String CLIENT_REF_ID_TAG = "ClientRefID";
	int CREATE_PHOTO_INT = 31;
	int UPDATE_PHOTO_SELF_INT = 34;
	int UPDATE_PHOTO_ALL_INT = 35;
	int CREATE_PHOTOANNOT_INT = 39;
	int UPDATE_PHOTOANNOT_SELF_INT = 40;
	int UPDATE_PHOTOANNOT_ALL_INT = 41;
	int PROJECT_ALBUM_LIMIT_TEXT = 16;
	String CURRENT_CHEKOUT_STATUS_TAG = "CurrentCheckOutStatus";

	int PARENT_TYPE_PROJECT = 31;

	int FETCH_PROJECT_FOLDER_FILE_LIST = 1000;
	int FETCH_PROJECT_FOLDER_FILE_LIST_DB = 1002;
	int FETCH_PROJECT_LIST_FROM_SERVER = 15;
	/**
	 * ROOT_FOLDER_ID equals MINUS_ONE and MINUS_ONE_VALUE, while PRJ_DEFAULT is the text -1;
	 * ROOT_PARENT_FOLDER_ID is 0, and PROJECT_FOLDER_SEARCH at -100 equals neither.
	 */
	int ROOT_FOLDER_ID = -1;
	int ROOT_PARENT_FOLDER_ID = 0;
	int FETCH_PROJECT_ALBUM_PHOTO_LIST = 1005;

	int FETCH_PROJECT_SETTINGS_ATTRIBUTES = 23;
	/**
	 * SHARE_SEPERATOR and CUSTOM_TAG contain no regex metacharacters, so String.split uses them
	 * literally; text that itself contains the separator splits into extra parts.
	 */
	String SHARE_SEPERATOR = "#wxyzu#";

	String PREV_PAGE_DB_TAG = "PrevPage";
	String NEXT_PAGE_DB_TAG = "NextPage";
	String MAX_PAGE_DB_TAG = "MaxPage";
	int LIMIT_PAGE_COUNT = 20;
	String SYNC_STATUS = "SyncStatus";
	String IS_SYNC = "IsSync";
	String UNIQUE_ID_TAG = "UniqueId";
	String FOLDER_ID_TAG = "FolderId";
	String STORAGE_ID_TAG = "StorageID";

	int REQUEST_ERROR_CODE = 1000;
	String PAGE_LOADED_FROM_SERVER_TAG = "PageLoadedFromServer";

	int PROJECT_LIST_SYNC_STARTED = 1;
	int PROJECT_LIST_SYNC_NOT_STARTED = 0;
	int FETCH_PROJECT_LIST = 2;

	String WIFI_TAG = "IsWifi";
	String LOCATION_TAG = "Location";

	String IS_PROJECT_LIST_SYNCED_TAG = "IsSync";

	String IS_FROM_PROJECT_LIST_POPUP = "isFromProjectListPopUp";
	String IS_FROM_PUNCHLIST_TAG = "isFromPunch";
	String IS_FROM_RFILIST_TAG = "isFromRFI";
	String IS_FROM_PUNCHLIST_CLIENT_ID = "isFromPunchClientId";

	String CURRENT_DIR_TAG = "Current Dir: ";
	String STATUS_TAG = "Status";
	String MARK_UP_SYNC_TAG = "MarkupSync";

	String DOCUMENT_TAG = "Document";

	String DOCUMENT_REVISION1_ID = "DocumentRevisionId";

	String MARKUP_URL_TAG = "MarkUpUrl";
	String DOWNLOADURl_DB_TAG = "DownloadUrl";
	String MARKUP_PATH = "MarkupPath";

	String MARKUP_JSON_TAG = "MarkupJson";

	String CREATED_BY_FULL_NAME_TAG = "CreateByFullName";
	String PWPIMAGE_TAG = "PWPImage";

	String ITEM_ID_TAG = "ItemID";
	String ITEM_TYPE = "ItemType";

	String PATH_NAME_TAG = "PathName";
	String PATH_FOLDER_ID = "PathFolderID";

	String LevelID_TAG = "LevelID";
	String CHILD_FOLDER_COUNT = "ChildFolderCount";

	String DOCUMENT_CONTENT_TAG = "DocumentContents";

	String CUSTOM_ATTRIBUTE_TAG = "CustomAttribute";

	String MODIFIED_BY_FULL_NAME_TAG = "ModifyByFullName";

	String ARC_FOLDER_NAME = "PWP";

	String ARC_FOLDER_NAME_ANNOT = "Annot";

	String FILE_SIZE_TAG = "FileSize";

	String RFI_OPEN = "OPEN";

	String RFI_COMMENT_LIST_ATTACHMENT = "RFICommentAttachmentList";

	String SUBJECT_VALUE_TAG = "SubValue";
	int PROJECT_MIDDLE_PANE_COMM_NAME_LIMIT_TEXT = 30;
	String PROJECT_LIST_TEMP_DATA_TABLE_TAG = "TempDataForProjectList";
	String PROJECT_OWNER_TABLE_TAG = "ProjectOwner";
	String USER_LICENCE_TYPE1 = "userLicenseType";
	/**
	 * USER_LICENCE_SEPARATOR_NAME and USER_LICENCE_DASH_TAG contain no regex metacharacters
	 * outside a class, so split takes them as they are.
	 */
	String USER_LICENCE_SEPARATOR_NAME = "#<>#";
	String USER_LICENCE_DASH_TAG = "UserLicenseType-";

	/**
	 * START_DATE_TYPE_VALUE 0 through DUE_DATE_TASK_CREATE_VALUE 6 are consecutive, and no code in
	 * this group takes 7 or 10 beside the expiry values 8, 9 and 11. EXPIRY_FOLDER_TYPE_VALUE 333
	 * equals GLOBAL_SEARCH_PUNCH_RFI_STATUS_CHANGE, so both cannot label cases of one switch.
	 */
	int END_DATE_TYPE_VALUE = 1;
	int START_DATE_TYPE_VALUE = 0;
	int EXPIRY_TYPE_VALUE = 8;
	int EXPIRY_IMAGES_TYPE_ALL_VALUE = 11;
	int EXPIRY_IMAGES_TYPE_VALUE = 9;
	int UNREAD_VALUE = 0;
	int EXPIRY_FOLDER_TYPE_VALUE = 333;

	int EXPIRY_FILES_TYPE_VALUE = 343;
	int EXPIRY_FILES_TYPE_ALL_VALUE = 344;
	int DUE_DATE_TYPE_VALUE = 2;
	int DUE_DATE_TYPE_VALUE_FORWARD = 3;
	int DUE_DATE_TYPE_VALUE_UPDATE = 4;
	int START_DATE_TASK_CREATE_VALUE = 5;
	int DUE_DATE_TASK_CREATE_VALUE = 6;
	/**
	 * The object type codes are strings, and OBJECTTYPE_ACC_MANG and OBJECTTYPE_USER are both 7,
	 * so a value of 7 names either and a string switch cannot list both.
	 */
	String OBJECTTYPE_CABINET = "5";
	String OBJECTTYPE_FOLDER = "3";
	String OBJECTTYPE_FILE = "4";
	String OBJECTTYPE_ACC_MANG = "7";
	String OBJECTTYPE_ACCOUNT = "6";
	String OBJECTTYPE_TEAM = "1";
	String OBJECTTYPE_TEAM_MEMBER = "2";
	String OBJECTTYPE_USER = "7";
	String OBJECT_TYPE = "objectType";
	String OBJECT_ID = "objectId";
	/**
	 * These equal VIEWER_REQUESTCODE and BACK_FROM_COMM_TASK, but Android returns permission
	 * results to onRequestPermissionsResult, apart from onActivityResult, so the overlap only
	 * matters where one switch handles both kinds.
	 */
	int PERMISSIONS_REQUEST_RECORD_AUDIO = 11;

	int PERMISSIONS_REQUEST_CAMERA = 12;
	String PWCONTACT_ID_LIST = "pwList";
	String CRITERIA = "Criteria";

	int DEFAULT_PAGE_NUMBER_1 = 1;
	int DEFAULT_NO_OF_ITEMS_IN_EACH_PAGE = 10;
	int INDIVIDUALFILE_NAME_LIMIT_TEXT = 45;
	int INDIVIDUALFILE_NAME_DETAILS_TEXT = 50;
	int FILE_HEADER_NAME_LIMIT_TEXT = 35;
	long DATABASE_DELAY_TIME_PERIOD = 3000;
	int ONE_VALUE = 1;

	int ZERO_VALUE = 0;
	String CONTACT_BOOK_ITEM_COUNT = "50";

	String IS_DELETED_FROM_SERVER = "IsDeletedFromServer";
	String TO_BE_DELETED_TAG = "ToBeDeleted";

	int ORDER_BY_VALUE = 1;

	/**
	 * The layout states are 1, 2 and 3, none of them 0, so a field left at the int default 0
	 * matches no state.
	 */
	int LAYOUT_STATE_OPEN = 1;
	int LAYOUT_STATE_CLOSE = 2;
	int LAYOUT_STATE_INTERMEDIATE = 3;
	int START_PROJECT_FILES = 99;
	String DETAILS_VIEW_VALUE = "true";
	String PRJ_FILTER_TYPE_TAG = "PrjFilterType";

	String USER_CONTACT_TAG = "Contact";
	String PHONE_MOBILE_TAG = "PhoneMobile";
	String PHONE_WORK_TAG = "PhoneWork";

	String SUBJECT_TYPE = "SubType";

	int PROFILE_IMAGE_SIZE = 256;
	int PROJECT_LIMIT_TEXT = 16;
	String FOLDER_TYPE_TAG = "FolderType";
	String SHAREDBY_INFO_TAG = "SharedByInfo";
	String CREATED_BY_NAME_TAG = "CreatedByName";
	int FILE_NAME_LIMIT_TEXT = 15;

	int VIEWER_REQUESTCODE = 11;
	int GALLERY_PAGERR_INTENT = 1887;
	int ALBUM_SEARCH_INTENT = 1884;
	int ALBUM_LIST_INTENT = 1885;

	int ATTRIBUTE_LIST_INTENT = 1886;
	int SEAT_INFO = 1;
	int EXTERNAL_ATTACHMENT_FOR_VIEWER = 410;

	String NO_SHARE_PERMISSION = "no Permission";

	String LATEST_DRAWING = "Latest document";
	String LATEST_DRAWING_S = "Latest documents";

	int RECURSIVE_VALUE = 1;
	/**
	 * The rotations are in degrees. Adding -90 to 0 gives -90, and ((a % 360) + 360) % 360 brings
	 * it to 270, because Java's % keeps the sign of the left operand.
	 */
	int PDF_ROTATION_COLOCKWISE = 90;
	int PDF_ROTATION_ANTICOLOCKWISE = -90;
	int PREVIEW_DOCUMENT_NAME_LIMIT_TEXT = 60;

	/**
	 * The popup ids ANNOTATION_BOOKMARK_POPUP 1, SAVED_MARKUP_POPUP 2, SEARCH_POPUP 3,
	 * EXPORT_PRINT_POPUP 4, HYPERLINK_LIST_POPUP 5, PRINT_POPUP 6, SAVED_PHOTO_MARKUP_POPUP 7,
	 * EXPORT_POPUP 8, SAVED_RFI_MARKUP_POPUP 12 and PHOTO_PUNCH_RFI_POPUP 128 are all distinct, so
	 * one switch can take every one of them.
	 */
	int ANNOTATION_BOOKMARK_POPUP = 1;
	int SAVED_MARKUP_POPUP = 2;
	int SEARCH_POPUP = 3;
	int CONTENT_SEARCH_MODULE_ID = 12;
	int LOAD_ALL_ANNOTATION = 9;
	int PHOTO_PUNCH_RFI_POPUP = 128;

	int CHANGE_SET_LATEST_DRAWING_UPDATE = 8;
	int CHANGE_SET_PROJECT_FOLDER_UPDATE = 7;

	int CHANGE_SET_PROJECT_LIST = 10;
	int CHANGE_SET_PROJECT_LIST_UPDATE = 11;

	/**
	 * With PROJECT_FOLDER_FILE_PER_PAGE at 2000 and PROJECT_FOLDER_FILE_PER_PAGE_FROM_DB at 20,
	 * one full server page fills 2000 / 20 = 100 local pages; PROJECT_LIST_PER_PAGE 100 over
	 * PROJECT_LIST_PER_PAGE_FROM_DB 20 gives 5.
	 */
	int PROJECT_CHANGE_SET_PER_PAGE = 100;
	int PROJECT_LIST_UPDATE_NOTIFY = 222;
	int PROJECT_LIST_PER_PAGE = 100;
	int PROJECT_LIST_PER_PAGE_DB = 100;
	int PROJECT_LIST_PER_PAGE_FROM_DB = 20;
	int PROJECT_FOLDER_FILE_PER_PAGE = 2000;

	/**
	 * The request codes in the 18xx, 10xxx and 20xxx ranges, up to 20001, lie below 65536;
	 * FragmentActivity rejects request codes above the lower 16 bits when started from a fragment,
	 * so new codes should stay below that.
	 */
	int GALLERY_REQUEST = 1889;
	int CAMERA_REQUEST = 1888;
	int CAMERA_ACTION = 1;
	String CANCEL_OPERATION_VALUE = "Cancel";

	String CANCEL_OPERATION_TAG = "CancelOperation";
	String USER_LICENCE_TYPE = "UserLicenseType";

	String SEMI_COLON = ";";
	/**
	 * URI_SPLITTER_PATTERN is the regex for a literal pipe; URI_SPLIT_PATTERN is the bare pipe for
	 * indexOf, contains and joining. Passed to split, the bare pipe is an alternation of two empty
	 * patterns that matches at every position, so a|b splits into a, | and b instead of a and b.
	 */
	String URI_SPLITTER_PATTERN = "\\|";

	String IS_CLICK_TAG = "is_click";
	String MODULE_IDS = "ModuleIDs";

	String START_DATE_TAG = "StartDate";
	String END_DATE_TAG = "EndDate";
	String EndDate_TAG = "EndDate";
	String SELECTED_DATE_TYPE_TAG = "SelType";
	String CLEAR_DATE_CLICKED_TAG = "clrDate";

	String URI_SPLIT_PATTERN = "|";

	String VALUE_TAG = "Value";

	String DEV_DOC_WIDTH_INCHES_TAG = "DeviceDocWidthInches";
	String DEV_DOC_HEIGHT_INCHES_TAG = "DeviceDocHeightInches";

	String IS_THUMBNAIL_DOWNLOAD = "is_thumbnail_download";

	String IS_FOLDER_SHARE = "IsSharedFolder";
	String IS_ERROR = "isError";
	String IS_ROOT_FOLDER_SHARE = "IsRootSharedFolder";

	String LINE_STRING = " ________________________________________________________________________ ";
	String RECIPIENT_TAG = "recipient";
	String RECIPIENT_FULL_NAME_COLUMN = "RecipientFullName";
	String RECIPIENT_FIRST_NAME_COLUMN = "RecipientFirstName";
	String RECIPIENT_LAST_NAME_COLUMN = "RecipientLastName";
	String EMAIL_TAG = "Email";

	String MODULE_ID_TAG = "ModuleID";
	String SYSTEM_FOLDER_TAG = "SystemFolders";
	String CURRENT_PAGE_TAG = "Cur-Page";

	/**
	 * EXPORT_PDF_WITH_ANNOTATION and PRINT_PDF_WITHOUT_ANNOTATION are both 1, so the number alone
	 * cannot say whether annotations are kept; it is meaningful only together with the export or
	 * print choice.
	 */
	int EXPORT_PDF_WITHOUT_ANNOTATION = 2;

	int EXPORT_PDF_WITH_ANNOTATION = 1;

	int PRINT_PDF_WITHOUT_ANNOTATION = 1;
	int EXPORT_POPUP = 8;
	int EXPORT_PRINT_POPUP = 4;
	int PRINT_POPUP = 6;

	String ACCEPT_LANGUAGE = "en-US";
	String ACCEPT_TAG = "Accepted";
	String ACCESSIBILITY_TYPE = "AccessibilityType";
	String ACTION_DESCRIPTION_TAG = "ActionDescription";
	String ACTION_OK = "OK";
	String ACTIVITY_NAME = "ActivityName";
	String ADDRESS1_TAG = "Address1";
	String ADDRESS2_TAG = "Address2";
	String ADMIN_USER_TAG = "Admin";
	String ALBUMS_TAG = "Albums";
	String ALBUM_ID = "albumId";
	int ALBUM_VALUE = 3;
	String ALLOW_MERGE_BY_NAME = "AllowMergeByName";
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
	String ANNOTE_TEXT = "Text";
	String ANNOTPHOTO_TAG = "annotphoto";
	String ANNOT_PATH = "/mnt/sdcard/Annot/";
	String ANYFILE_TAG = "AnyFile";
	String APP_ID = "AppID";
	String APP_ID1_TAG = "appId";
	String APP_ID_TAG = "AppId";
	String APP_ID_VALUE_FOR_PWP = "3";
	String APP_SAFE_MODE_FLAG_PREF = "AppSafePref";
	String APP_VERSION = "APPVersion";
	String APP_VERSION_TAG = "AppVersion";
	int APP_VER_FOR_HYPERLINK = 2;
	int ASSIGNED_OVERDUE_TASKS_MY_WALL = 1003;
	String ASSIGNED_TASKS_TAG = "Assigned Overdue Tasks";
	String AUTO_HYPERLINK_PREF_FILE = "AutoHyperlink";
	String App_Rating = "APP_RATING";
	/**
	 * As a regex CARET is the start anchor, so split(CARET) returns the input whole; PLUS_TAG and
	 * QUESTION_MARK_TAG as regexes throw PatternSyntaxException. Pass these through Pattern.quote
	 * before splitting.
	 */
	String CARET = "^";
	String CHANGESET_INTERFACE_OBJ = "ChangeSetInterface";
	String CITY_TAG = "City";
	int CLICK_FALSE = 0;
	int CLICK_TRUE = 1;
	/**
	 * OPEN_FIRST_BRACKET as a regex opens a group that never closes and CLOSE_FIRST_BRACKET closes
	 * one never opened; split on either throws PatternSyntaxException.
	 */
	String CLOSE_FIRST_BRACKET = ")";
	String COLON = ":";
	String COMMA = ",";
	int COMMNUNICATION_CREATER_LIMIT_TEXT = 17;
	int COMMUNICATION_ATTACHMENT_LIMIT_TEXT = 25;
	String COMMUNICATION_PREF_FILE = "CommPrefFile";
	int COMMUNICATION_VALUE = 5;
	int CONTACT_VALUE = 0;
	String CONTENT = "Content";
	String CONTENT_RANGE_TAG = "Content-Range";
	String CONTINUE_THUMBNAIL_CREATION = "ContThumb";
	String CREATED_BY_TAG = "CreatedBy";
	int CREATE_ALBUM_INT = 23;
	int CREATE_HYPERLINK_INT = 57;
	String CREATE_UPLOAD_LOG_ID_AT_SERVER = "CreateUploadLogIdAtServer";
	int CUSTOM_DEFERRED_VALUE = 4;
	int CUSTOM_ERROR_CODE_FOR_DEL = 47;
	int CUSTOM_ERROR_CODE_FOR_SHARE_EXP = 58;
	String CommunicationLEFT_COUNT_TAG = "CommunicationCount";
	String CommunicationList_TAG = "CommunicationList";
	String CommunicationRecipientID_TAG = "CommunicationRecipientID";
	int DASHBOARD_MENU = 88;
	String DECRYPT_TAG = "Decrypt";
	int DEGREE_SYMBOL_ASCII_VALUE = 186;
	/**
	 * DELTA_SYMBOL_ASCII_VALUE 916 and PI_SYMBOL_ASCII_VALUE 960 lie outside the 0 to 127 ASCII
	 * range; they are the Unicode code points of the capital delta and the small pi, and (char)
	 * 916 yields the delta.
	 */
	int DELTA_SYMBOL_ASCII_VALUE = 916;
	String DENY_TAG = "Denied";
	String DEVICE_CODE = "1";
	String DEVICE_NO = "DeviceNo";
	String DIRECTION_TAG = "Direction";
	String DOCUMENTS_TAG = "Documents";
	String DOCUMENTS_TO_NAVIGATE = "documents_to_navigate";
	String DOCUMENT_COUNT = "DocumentCount";
	String DOCUMENT_MARKUP_ID_TAG = "DocumentMarkupID";
	String DOCUMENT_REVISION_ID = "DocumentRevisionID";
	String DOCUMENT_REVISION_ID_TAG = "documentRevisionId";
	String DOCUMENT_REV_NO = "DocumentRevisionNo";
	int DOC_MULTIPAGE_PAGE_SIZE = 4096;
	int DOC_SINGLE_PAGE_SIZE = 4096;
	/**
	 * DOUBLE_ARROW_DELIMITER is the regex for >>, DOUBLE_ARROW_LIMITER the literal text, and
	 * DOUBLE_ARROW_SPACE_LIMITER adds a trailing space. Splitting A >> B on the regex leaves a
	 * space at the end of A and the start of B, so each part needs trim.
	 */
	String DOUBLE_ARROW_DELIMITER = "\\>\\>";
	String DOUBLE_ARROW_LIMITER = ">>";
	String DOUBLE_ARROW_SPACE_LIMITER = ">> ";
	String DocumentName_TAG = "DocumentName";
	String DocumentNames_TAG = "DocumentName";
	int EMAIL_FLOW_COMPLETE_VALUE = 345;
	String ENABLE_NOTIFY_ON_DOWNLOAD_TAG = "EnableNotifyOnDownload";
	String EQUAL_TAG = "=";
	String ERROR_DESC_TAG = "ErrorDesc";
	String ERROR_MSG_TAG = "ErrorMessage";
	String ERROR_TAG = "Error";
	String EXPIRY_DATE_TAG = "ExpiryDate";
	String EXTRA_DATA_TAG = "ExtraData";
	String EXTRA_INFO_TAG = "ExtraInfo";
	String ExpiryDate_TAG = "ExpiryDate";
	String FAILED = "Failed";
	String FAILED_DELETION = "Failed-Deletion";
	String FALSE = "0";
	int FAVOURITES_PROJECT_VALUE = 1;
	int FAVOURITE_PROJECT = 0;
	int FETCH_CONTENT_SEARCH_REQUEST = 21;
	int FETCH_RFI_SETTINGS_ATTRIBUTES = 24;
	int FILES_VALUE = 1;
	int FILE_ANNOTATION = 4;
	int FILE_ANNOTATION_AUDIO = 6;
	int FILE_ANNOTATION_VEDIO = 7;
	int FILE_CONVERSION_TIME_OUT = 30000;
	String FILE_COUNT = "FileCount";
	int FILE_DELETE = 1;
	String FILE_DELETED_FILE_DETAIL = "FileDelete";
	int FILE_DOWNLOAD = 3;
	int FILE_DOWNNLOAD_COMPLETED_CHECK_GAP = 400;
	int FILE_DOWNNLOAD_COMPLETED_STATUS = 2;
	String FILE_ID_TAG = "FileId";
	int FILE_PREVIEW = 2;
	String FILE_PREVIEW_FROM_GRID = "FilePreviewFromGrid";
	int FILE_PREVIEW_FROM_GRIDVIEW = 5;
	String FILE_SELECTED_FROM_FILE_DETAIL = "FileSelected";
	int FILE_SELECTION_ALPHA_VALUE = 100;
	String FILE_SIZE1_TAG = "Filesize";
	String FILE_SORTBY = "FileSortBy";
	String FILE_UPLOAD_RESPONSE = "AccountStorageInfo";
	String FILE_UPLOAD_RESPONSE_ERROR = "ErrorCode:3";
	String FILE_VIEW_TYPE = "FileViewType";
	int FILLFILE = 3;
	int FILLFOLDER = 2;
	int FILLPARENTFOLDER_AFTER_SEARCH = 9;
	int FILLWORKSPACE = 1;
	String FOLDER_COUNT = "FolderCount";
	String FOLDER_COUNT_TAG = "FolderCnt";
	/**
	 * FOLDER_NAME starts with a separator, so it is appended to a base directory path with no
	 * separator in between; the resulting folder name begins with a dot, which Unix-style listings
	 * treat as hidden.
	 */
	String FOLDER_NAME = "/.PWP_Temp";
	String FOLDER_SELECTED_FROM_FILE_DETAIL = "FolderSelected";
	String FOLDER_TAG = "Folder";
	/**
	 * The slash is not special in Java regex, so FORWARD_SLASH_DELIMITER matches the same as
	 * FORWARD_SLASH_TAG. A path with a leading slash splits into an empty first part: /a/b gives
	 * an empty string, a and b.
	 */
	String FORWARD_SLASH_DELIMITER = "\\/";
	String FORWARD_SLASH_TAG = "/";
	String FirstName_TAG = "FirstName";
	String From_TAG = "From";
	int GLOBAL_SEARCH_PUNCH_RFI_STATUS_CHANGE = 333;
	String GeneralMessages_VALUE = "Messages";
	String HASH_TAG = "#";
	/**
	 * The three status bar heights keep the ratio of Android's hdpi, mdpi and ldpi densities: 25 ×
	 * 1.5 = 37.5, rounded to 38, and 25 × 0.75 = 18.75, rounded to 19.
	 */
	int HIGH_DPI_STATUS_BAR_HEIGHT = 38;
	String IMAGES_TAG = "Images";
	String INTERNALSDCARD_TAG = "IsInternalSDCard";
	String INVITED_BY_TAG = "InvitedBy";
	String INVITE_BY_TAG = "InvitedByName";
	String IN_PROCESS = "InProcess";
	String IN_PROGRESS = "InProgress";
	String ISCAPTURED = "isCaptured";
	String ISFOLDER = "isFolder";
	String ISMOBILE = "IsMobile";
	String ISMOBILE_VALUE = "1";
	String ISPRIVATE = "Private";
	String ISPUBLIC = "Public";
	String IS_ADMIN_USER_TAG = "isAdminUser";
	String IS_ARCHIVED1_TAG = "IsArchived";
	String IS_CABINET1_TAG = "IsCabinet";
	String IS_CLICKED_TAG = "isClicked";
	String IS_DAYS_SELECTED = "isDaysSelected";
	String IS_EXPIRABLE_TAG = "IsExpirable";
	/**
	 * IS_FAVOURITE_TAG and IS_FAVOURITE_TAG1 differ only in the case of the first letter, so
	 * case-sensitive lookups treat them as separate keys.
	 */
	String IS_FAVOURITE_TAG = "IsFavorite";
	String IS_FAVOURITE_TAG1 = "isFavorite";
	String IS_GUEST_USER_TAG = "IsGuestUser";
	/**
	 * IS_IMPLEMENTED_IN_PRODUCTION, like IS_PWP_MOBILE_VALUE, is a compile-time constant true;
	 * javac resolves an if on it inside each reading class, so a change only takes effect once
	 * those classes are rebuilt.
	 */
	boolean IS_IMPLEMENTED_IN_PRODUCTION = true;
	String IS_LATEST_DOCUMENT_HIDDEN_TAG = "IsLatestDocumentHidden";
	String IS_LATEST_DRAWING = "IsLatestDrawing";
	String IS_LATEST_SET_TAG = "IsLatestSet";
	String IS_MARKUP_EXISTS_TAG = "IsMarkupExists";
	String IS_PASSWORD_PROTECTED_TAG = "IsPasswordProtected";
	String IS_PASSWORD_VERIFIED = "IsPasswordVerified";
	String IS_PROJECT_UPDATED = "isProjectUpdated";
	String IS_PUBLIC_TAG = "IsPublic";
	String IS_PWP_MOBILE_TAG = "isPWPMobile";
	boolean IS_PWP_MOBILE_VALUE = true;
	String IS_SEARCH = "isSearch";
	String IS_SELECTIVE_SYNC_TAG = "is_selective_sync";
	String ITEM_TAG = "Item";
	int IsDefault = 1;
	String IsDefault_TAG = "IsDefault";
	int LOW_DPI_STATUS_BAR_HEIGHT = 19;
	String LastMasterItemSyncContext_TAG = "LastMasterItemSyncContext";
	String LastName_TAG = "LastName";
	String LevelID1_TAG = "LevelId";
	String MARKUP_ANNOT_TAG = "markupannot";
	String MARKUP_TAG = "markup";
	String MARKUP_TITLE_TAG = "MarkupTitle";
	String MARK_UPS_TAG = "markups";
	String MARK_UP_TAG = "markup";
	String MATCH_FOUND = "MatchFound";
	String MAX_PAGE_TAG = "Max-Page";
	/**
	 * MAX_TEXT_LENGTH and MAX_TRANSPARENCY_VALUE share 255, the largest unsigned 8-bit value,
	 * which is also ALPHA_MAX.
	 */
	int MAX_TEXT_LENGTH = 255;
	int MAX_TRANSPARENCY_VALUE = 255;
	String MD5_KEY = "LOG";
	String MD5_TAG = "MD5";
	int MEDIUM_DPI_STATUS_BAR_HEIGHT = 25;
	int MEMORY_CHECK_GAP = 1000;
	/**
	 * MEMORY_THRESHOLD_BUFFER is 40,000,000; counted in bytes that is about 38.1 MiB (40000000 /
	 * 1048576), not 40 MiB.
	 */
	int MEMORY_THRESHOLD_BUFFER = 40000000;
	String MESSAGEBOARD_VALUE = "Message Board";
	String MESSAGES_TAG = "Messages";
	String MIDDLE_NAME_TAG = "MiddleName";
	int MINUS_ONE_VALUE = -1;
	String MODIFIED_BY_TAG = "ModifiedBy";
	String MODULE_ID = "ModuleId";
	String MODULE_ID1_TAG = "moduleId";
	String MODULE_KEY_REQUEST = "ModuleKeyRequest";
	String MSG_RECIPIENT_TAG1 = "messageRecipientId";
	String MY_PROFILE_VALUE = "My Profile";
	String NAVIGATION_SHORT_ORDER = "SORT_BY";
	/**
	 * NEW_DATE_FORMAT_1 uses EEEE and MMMM for full day and month names, which SimpleDateFormat
	 * takes from its locale, the default one if none is passed, so the same date renders
	 * differently on devices set to other languages.
	 */
	String NEW_DATE_FORMAT = "MM/dd/yyyy";
	String NEW_DATE_FORMAT_1 = "EEEE, MMMM dd, yyyy";
	String NEW_DATE_FORMAT_PWP = "MM/dd/yyyy 'at' HH:mm";
	/**
	 * NEW_DATE_FORMAT_PWP_AM_PM pairs hh, the 1 to 12 hour, with the a marker; without a, one in
	 * the morning and one in the afternoon would print alike. The quoted at is literal text.
	 */
	String NEW_DATE_FORMAT_PWP_AM_PM = "MM/dd/yyyy 'at' hh:mm a";
	String NEW_ORDINAL_TAG = "NewOrdinalNum";
	String NEXT_PAGE_NO_TAG = "NextPage";
	String NEXT_PAGE_TAG = "Next-Page";
	String NOTIFY_TO_TAG = "notifyTo";
	String NOT_AUTHOTISED = "You are not authorized for this operation";
	String NO_LATEST_DRAWING = "No Latest documents";
	/**
	 * NULL_STR is the text null, which String.valueOf and string concatenation produce from a null
	 * reference; equals(NULL_STR) catches such text but not a real null, which needs its own
	 * check.
	 */
	String NULL_STR = "null";
	String OK_TAG = "OK";
	String OLD_ORDINAL_TAG = "OldOrdinalNum";
	int ON_PUNCH_ACTIVITY_CALL = 4;
	String OPEN_FIRST_BRACKET = "(";
	String ORDINAL_NUM1_TAG = "OrdinalNum";
	String ORDINAL_NUM_TAG = "Ordinalnum";
	String ORIGINAL_EXTENSION_TAG = "OriginalExtension";
	String ORIGINAL_FILE_HEIGHT = "OriginalFileHeight";
	String ORIGINAL_FILE_WIDTH = "OriginalFileWidth";
	String OUT_OF_MEMORY_ERROR_CODE = "500";
	String OriginalFileName = "OriginalFileName";
	String PACKAGE_NAME = "projectlink";
	String PAGEINFOPERSIST_TAG = "pageinfopersist";
	String PAGE_FOR_CONTENT_SEARCH_TAG = "PageNo";
	String PARENT = "Parent";
	String PARENT_CHILD_DOC_COUNT = "ParentChildDocCount";
	String PARENT_CHILD_FOLDER_COUNT = "ParentChildFolderCount";
	String PARENT_FOLDER_ID1 = "ParentFolderID";
	String PARENT_FOLDER_ID2 = "ParentFolderId";
	String PARENT_FOLDER_IDS = "parentFolderIds";
	String PARENT_FOLDER_ID_1 = "ParentFolderId";
	String PARENT_TYPE = "ParentType";
	int PASSWORD_MAX_CHAR_COUNT = 15;
	int PASSWORD_MIN_CHAR_COUNT = 6;
	/**
	 * PERCENT_TAG is a literal percent sign; inside a String.format pattern a single % starts a
	 * specifier, so a percent meant as text must be written %% there, while plain concatenation
	 * needs no change.
	 */
	String PERCENT_TAG = "%";
	String PERMISSION_CHECK = "3";
	String PERSONAL_DAYS_EDIT_TAG = "IsPerDaysEdit";
	String PER_ADVANCEMARKUP = "AdvanceMarkup";
	String PER_AUTOHYPERLINK = "AutoHyperlink";
	String PER_CONTENTSEARCH = "ContentSearch";
	String PER_OUTLOOKINTEGRATION = "OutlookIntegration";
	int PER_PAGE = 1000;
	String PER_PAGE_TAG = "PerPage";
	String PER_PHOTOMANAGEMENT = "PhotoManagement";
	String PER_PROJECTSHARE = "ProjectShare";
	String PER_PUNCHMANAGEMENT = "PunchManagement";
	String PER_RFIMANAGEMENT = "RFIManagement";
	String PER_SIMPLEFILESHARING = "SimpleFileSharing";
	String PER_SUBMITTALMANAGEMENT = "SubmittalManagement";
	String PER_VIEWER = "Viewer";
	String PHOTO_ATTRIBUTE_TAG = "PhotoAttribute";
	String PHOTO_TAG = "photo";
	String PHOTO_TYPE = "2";
	String PIN_PRJ_ID_TAG = "pinProjectId";
	/**
	 * PIPE has a space on each side and PIPE_TAG does not, so text joined with PIPE and split on
	 * the escaped pipe keeps a space at the edges of each inner part.
	 */
	String PIPE = " | ";
	String PIPE_TAG = "|";
	int PI_SYMBOL_ASCII_VALUE = 960;
	String PLUS_TAG = "+";
	String PNG1_STR = ".png";
	String PP_ACTIVITY_TRACKING = "ActivityTracking";
	String PP_ADD_MULTIPLE_FILE_TYPE = "AddMultipleFileTypes";
	String PP_ADVANCE_MARKUP = "AdvanceMarkup";
	String PP_AUTO_HYPERLINK = "AutoHyperlink";
	String PP_CONTENT_SEARCH = "ContentSearch";
	String PP_CUSTOM_LOGIN_PAGE = "CustomLoginPage";
	String PP_CUSTOM_SOFTWARE_INTEGRATION = "CustomSoftwareIntegration";
	String PP_CUSTOM_URL_AND_BRANDING = "CustomUrlAndBranding";
	String PP_CUSTOM_WORKFLOWS = "CustomWorkflows";
	String PP_EMAIL_ARCHIVE = "EmailArchive";
	String PP_FULL_API_ACCESS = "FullAPIAccess";
	String PP_ITB = "ITB";
	String PP_NO_STORAGE_LIMITS = "NoStoragelimits";
	String PP_OTHERS = "Others";
	String PP_OUTLOOK_INTEGRATION = "OutlookIntegration";
	String PP_PHOTO_MANAGEMENT = "PhotoManagement";
	String PP_PRE_QUAL = "PreQual";
	String PP_PRINT_CENTER_SERVICES = "PrintCenterServices";
	String PP_PROJECT_SHARE_WHIT_PERMISSION = "ProjectShareWithPermission";
	String PP_PUBLISH = "Publish";
	String PP_PUNCH_MANAGEMENT = "PunchManagement";
	String PP_RFI_MANAGEMENT = "RFIManagement";
	String PP_SIMPLE_FILE_SHARING = "SimpleFileSharing";
	String PP_SUBMITTAL_MANAGEMENT = "SubmittalManagement";
	String PP_UNLIMITEDSHEETS = "Unlimitedsheets";
	String PP_VIEWER = "Viewer";
	String PREVIEW_FROM_COMM_TASK = "PreviewFromCommTask";
	int PREVIEW_MODE = 0;
	String PREVIEW_TAG = "Preview";
	String PREV_PAGE_TAG = "Previous-Page";
	String PRIV_CREATEALBUM = "CreateAlbum";
	String PRIV_CREATEHYPERLINK = "CreateHyperlink";
	String PRIV_CREATEPHOTO = "CreatePhoto";
	String PRIV_CREATEPHOTOANNOTATION = "CreatePhotoAnnotation";
	String PRIV_MANAGEPUNCH = "ManagePunch";
	String PRIV_MANAGERFI = "ManageRFI";
	String PRIV_MANAGESUBMITTAL = "ManageSubmittal";
	String PRIV_UPDATEALBUMALL = "UpdateAlbumAll";
	String PRIV_UPDATEALBUMSELF = "UpdateAlbumSelf";
	String PRIV_UPDATEDELETEPHOTOANNOTALL = "UpdateDeletePhotoAnnotAll";
	String PRIV_UPDATEDELETEPHOTOANNOTSELF = "UpdateDeletePhotoAnnotSelf";
	String PRIV_UPDATEPHOTOALL = "UpdatePhotoAll";
	String PRIV_UPDATEPHOTOSELF = "UpdatePhotoSelf";
	String PRJ_FOLDER_FILES_RECEIVER_TAG = "PrjFolderFilesReceiver";
	String PRJ_INVI_ITEM_TAG = "PrjInvItem";
	String PRJ_LIST_ITEM_TAG = "PrjListItem";
	String PRJ_LIST_RECEIVER_TAG = "PrjListReceiver";
	String PRJ_LIST_TAB_TYPE_TAG = "PrjTabType";
	String PRJ_MSG_ITEM_TAG = "PrjMsgItem";
	String PROJECTFILEPERSIST_TAG = "projectfilepersist";
	String PROJECTFOLDERID_TAG = "projectFolderId";
	String PROJECTID_TAG = "pinProjectId";
	String PROJECTS_TAG = "Projects";
	int PROJECT_ALBUM_IMAGE_NAME_LIMIT_TEXT = 80;
	String PROJECT_DESCRIPTION = "ProjectDescription";
	String PROJECT_DETAILS_PREF_FILE = "PrjDtsPrefFile";
	String PROJECT_FOLDER_TAG = "ProjectFolder";
	String PROJECT_LIST_VALUE = "Project List";
	int PROJECT_MIDDLE_PANE_TASK_NAME_LIMIT_TEXT = 30;
	String PROJECT_RESPONSE_ID_TAG = "ProjectResponseID";
	String PROJECT_SETTINGS_LIST = "ProjectSettingsList";
	String PROJECT_SHARE_ACCESS_TYPE_TAG = "ShareAccessType";
	int PROJECT_TASK_NAME_LIMIT_TEXT = 16;
	String PROJ_SETTINGS = "ProjSettings";
	String PROPERTY_ID_TAG = "PWPProjectCustomPropertyID";
	String PROPERTY_NAME_TAG = "PropertyName";
	int PUNCH_ACTION_TAKE_VIDEO = 2222;
	String PUNCH_ANNOT_TAG = "punch_annot";
	String PUNCH_ASSIGN_TO_ID_TAG = "punch_assign_to_id";
	String PUNCH_ATTACHMENT_TAG = "punch_attachment";
	int PUNCH_CAMERA_REQUEST = 1883;
	String PUNCH_CLIENT_ANNOT_ID = "punchClientAnnotId";
	int PUNCH_COMMENT_ATTACHMENT = 10001;
	String PUNCH_COMMENT_LIST_ATTACHMENT = "punchCommentListAttachment";
	int PUNCH_CREATE_ATTACHMENT = 10000;
	String PUNCH_CREATE_DIALOG = "PunchCreateDialog";
	String PUNCH_CREATE_LIST_ATTACHMENT = "punchCreateListAttachment";
	String PUNCH_CREATE_REFRESH = "PUNCH_CREATE";
	int PUNCH_CREATE_TASK_ID = 555;
	String PUNCH_DETAIL_DIALOG = "PunchDetailDialog";
	int PUNCH_GALLERY_REQUEST = 1882;
	String PUNCH_HISTORY_TAG = "punch_history";
	String PUNCH_USER_ID_TAG = "punch_userid";
	String PUNCH_USER_TAG = "punch_user";
	String PWALBUMSERVERID = "PWPProjectAlbumID";
	String PWPALBUM_TAG = "PWPAlbum";
	String PWP_MODULE_TYPE_TAG = "PWPProjectModuleType";
	int PWP_PRJ_MODULE_ID = 3;
	String PWUSERID_TAG = "PWUserID";
	String PWUSER_ID_TAG = "PWUserID";
	String PW_USER_HOLIDAY_ID_TAG = "HolidayId";
	String ProjectTeamUserID_TAG = "ProjectTeamUserID";
	String Project_DOCUMENT_ID1 = "ProjectDocumentID";
	String PublicPWAccountID_TAG = "PublicPWAccountID";
	String PublicPWUserID_TAG = "PublicPWUserID";
	int READ_VALUE = 1;
	String RECEIVE_MAIL_TAG = "RECVEmail";
	String RECORD_VIDEO_CLASS = "Class Video";
	String RECURSIVE = "recursive";
	String REF_DOCUMENT_REVISION_ID = "RefDocumentRevisionID";
	int REPLY_VALUE = 1;
	int REQUEST_PATH_DETAILS_FOR_RFI = 100;
	int RESULT_CANCELED = 0;
	int RESULT_FIRST_USER = 1;
	/**
	 * RESULT_CANCELED 0, RESULT_FIRST_USER 1 and RESULT_OK -1 hold the same values as Android's
	 * Activity result constants, so they compare equal to the resultCode passed to
	 * onActivityResult.
	 */
	int RESULT_OK = -1;
	int RETRY_CONVERSION_REQUEST_GAP = 1000;
	String RETURN_FROM_FILE_DETAILS_SCREEN = "ReturnFromFileDts";
	String REVISED_BY = "RevisedBy";
	String REVISION_DATE = "RevisionDate";
	String REVISION_NAME = "RevisionName";
	String REVISION_NO = "RevisionNumber";
	String RFI_ANNOT_ID = "rfiAnnotId";
	String RFI_APPROVED = "APPROVED";
	int RFI_CAMERA_REQUEST = 1880;
	String RFI_CLOSE = "Close";
	String RFI_CLOSED = "CLOSED";
	int RFI_COMMENT_ATTACHMENT = 20001;
	int RFI_CREATE_ATTACHMENT = 20000;
	String RFI_CREATE_DIALOG = "RFICreateDialog";
	String RFI_CREATE_LIST_ATTACHMENT = "RFICreateAttachmentList";
	String RFI_CREATE_REFRESH = "RFI_Create";
	String RFI_DETAIL_DIALOG = "RFIDetailDialog";
	String RFI_DRAFT = "DRAFT";
	int RFI_GALLERY_REQUEST = 1879;
	String RFI_HISTORY_TAG = "rfihistory";
	String RFI_PENDING = "PENDING";
	String RFI_REJECTED = "REJECTED";
	String RFI_REOPEN = "Reopen";
	String RFI_RESPONDED = "RESPONDED";
	String RFI_RE_OPENED = "RE-OPENED";
	String RFI_SETTINGS_ID = "RFISettingID";
	String RFI_VOID = "VOID";
	String ROLEID_TAG = "RoleId";
	String ROLENAME_TAG = "RoleName";
	String ROOT_FOLDER_ID_TAG = "RootFolderID";
	String ResponseDate_TAG = "ResponseDate";
	String ResponseNote_TAG = "ResponseNote";
	String ResponseRequired_TAG = "ResponseRequired";
	int SAVED_PHOTO_MARKUP_POPUP = 7;
	int SAVED_RFI_MARKUP_POPUP = 12;
	String SCREEN_ID = "screenID";
	String SDCARD_TAG = "sdcard";
	int SEARCHFILE = 7;
	int SEARCHFOLDER = 6;
	int SEARCH_DATA = 400;
	String SEARCH_FLAG = "searchFlag";
	int SEARCH_KEYWORD_MIN_LENGTH = 2;
	int SEARCH_LIST_PER_PAGE = 10;
	String SEARCH_TEXT_TAG = "SearchText";
	String SESSION_ID = "SessionID";
	String SESSION_ID1 = "SessionId";
	int SETTINGS_STATE_NAME_LIMIT_TEXT = 20;
	String SETTINGS_VALUE = "Settings";
	int SHARED_PROJECT = 2;
	String SHEET_DESCRIPTION_NAME = "SheetDescription";
	String SHEET_DESCRIPTION_TAG = "SheetDescription";
	String SORT_BY_TAG = "sortBy";
	String SPACE = " ";
	/**
	 * SPACE_ASCII_CODE is the percent-encoded space. java.net.URLEncoder encodes a space as +
	 * instead, so its output has no %20 to match against this value; SPACE_USER_TAG and
	 * SPACE_USER1_TAG differ only in the case of the u.
	 */
	String SPACE_ASCII_CODE = "%20";
	String SPACE_USER1_TAG = "%20User";
	String SPACE_USER_TAG = "%20user";
	String START = "start";
	String STORAGE_ID1_TAG = "StorageId";
	int SYNC_DB_VERSION = 8;
	int SYNC_DB_VERSION_1 = 1;
	int SYNC_DB_VERSION_2 = 2;
	int SYNC_DB_VERSION_3 = 3;
	int SYNC_DB_VERSION_4 = 4;
	int SYNC_DB_VERSION_5 = 5;
	int SYNC_DB_VERSION_6 = 6;
	int SYNC_DB_VERSION_7 = 7;
	String ShareLink = "1";
	String ShareLink_TAG = "ShareLink";
	String TAB_TAG = "tabSelected";
	String TAB_TYPE_TAG = "TabType";
	long TAG_INNER_PROGRESS_DURATION = 2000L;
	long TAP_THREASOLD = 1000L;
	int TASK_CREATER_LIMIT_TEXT = 17;
	String TIME_SPAN = "TS";
	String TOKEN_FIRST_TIME = "AppInstallCount";
	String TOKEN_FOLDER_TUT = "FOLDER_TUT";
	String TOKEN_PROJECTLIST_TUT = "PROJECTLIST_TUT";
	String TOKEN_SAFE_MODE = "SafeMode";
	String TOKEN_VIEWER_TUT = "VIEWER_TUT";
	String TOTAL_FILE_COUNT_TAG = "TotalFileCount";
	String TOTAL_PAGE_COUNT = "TotalPages";
	/**
	 * TRUE and FALSE are the strings 1 and 0, not booleans; Boolean.parseBoolean(TRUE) returns
	 * false, since it accepts only the text true in any case.
	 */
	String TRUE = "1";
	String ThumbnailUrl_TAG = "ThumbnailUrl";
	String TotalElementCount_TAG = "totalCount";
	int UPDATE_ALBUM_ALL_INT = 27;
	int UPDATE_ALBUM_SELF_INT = 26;
	String UPDATE_TAG = "CommunicationUpdated";
	String UPLOADER_NAME_TAG = "UploaderName";
	int UPLOAD_CONNECTION_TIME_OUT = 60000;
	String UPLOAD_IMAGE_NUMBER = "Upload Number";
	int UPLOAD_SOCKET_TIME_OUT = 60000;
	String UPLOAD_STATUS_TAG = "UploadStatus";
	String USER_ANIM_PREF_FILE = "UserAnimfFile";
	String USER_CREDENTIALS_PREF_FILE = "UserCredPrefFile";
	String USER_CURRENT_ROLE = "UserCurrentRole";
	String USER_DETAILS_PREF_FILE = "UserDtsPrefFile";
	String USER_MSG_ID_TAG = "UserMessageID";
	String USER_PROFILE_IMAGE_URL_TAG = "ProfileImageUrl";
	String USER_TABLE_TAG = "User";
	String UtcDate_TAG = "UtcDate";
	String VIEWER_DimensionUnit = "DimensionUnit";
	String VIEWER_PUNCH = "0";
	String VIEWER_RFI = "3";
	String VIEWER_TAG = "Viewer";
	String communicationID_TAG = "communicationID";
	String communicationStatus_TAG = "communicationStatus";
	String enableViewer = "";
	String oBJECT_ID = "ObjectID";
	String oBJECT_TYPE = "ObjectType";
	/**
	 * photoDirectory is computed once, when the interface is first initialized, by joining the
	 * external storage root, a separator, photoFolder and another separator; later changes to the
	 * storage location are not reflected in it.
	 */
	String photoFolder = "skysite";
	String teamId_TAG = "teamId";
	String userHolidayID_TAG = "userHolidayID";

	// Path of the photo folder on external storage, ending with a separator
	String photoDirectory = Environment.getExternalStorageDirectory()
			+ File.separator + photoFolder + File.separator;

	/**
	 * FILETYPES has 17 constants, one for each SUPPORTED_FILES_FOR_ANNOTATION entry upper-cased;
	 * dxf, dwf and dwg from the preview list have none, so valueOf on them throws
	 * IllegalArgumentException. valueOf is case-sensitive, so upper-case with Locale.ROOT first:
	 * under a Turkish default locale tif becomes TİF and fails.
	 */
	enum FILETYPES {
		/**
		 * Ordinals follow declaration order from JPG at 0, so PDF is 6 and RTF 16; inserting or
		 * reordering constants shifts ordinal() for those after and breaks any stored ordinal.
		 */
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
