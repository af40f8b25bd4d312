/*
 * Gives every SQL statement one spelling for each local table. An alias is the same string as the
 * name it points to, so DOCUMENT, DOCUMENT_SKY and SKYSITE_PROJECT_DOCUMENT all reach
 * DocumentSkysite, and changing one base string renames the table for every alias. As interface
 * fields all names are implicitly public static final, and as string constants they are inlined
 * into callers at compile time.
 */
package com.mivavik.framework.utils;

/**
 * Table names of the local database, as framework/db/SQLScript creates them. Several names stand
 * for one table (the callers of older and newer code name it differently). Each name carries a
 * space on both sides, because callers join it straight onto "UPDATE", "FROM" or "SET".
 */
public interface DBTables {

    /**
     * Concatenated directly: "UPDATE" + PROJECTS_USER + "SET ..." yields "UPDATE ProjectsUser SET
     * ...", with no spaces needed in the caller's literals.
     */
    String PROJECTS_USER = " ProjectsUser ";
    String SKYSITE_PROJECT = " SkysiteProjects ";
    /**
     * Same string as SKYSITE_PROJECT, not a separate table.
     */
    String PROJECT_LIST = SKYSITE_PROJECT;

    String DOCUMENT_SKY = " DocumentSkysite ";
    String DOCUMENT = DOCUMENT_SKY;
    String SKYSITE_PROJECT_DOCUMENT = DOCUMENT_SKY;
    String SKYSITE_FOLDER = " FolderSkysite ";
    String FOLDER = SKYSITE_FOLDER;
    String PAGE_INFO = " PageInfo ";
    String MARKUP = " MarkUp ";

    String SKYSITE_ALBUM = " SkysiteAlbums ";
    String ALBUM = SKYSITE_ALBUM;
    String SKYSITE_PHOTO = " SkysitePhoto ";
    String IMAGE = SKYSITE_PHOTO;
    String IMAGE_ATTRIBUTE = " SkysitePhotoAttribute ";
    String PHOTO_ANNOT = " PhotoAnnot ";
    String PHOTO_ANNOT_LINK = " PhotoAnnotLink ";

    String PUNCH_MASTER = " PunchMaster ";
    String PUNCH_TITLE = " PunchTitleList ";
    String PUNCH_ATTACHMENT = " PunchAttachment ";
    String PUNCH_TRACK_LIST = " PunchTrackList ";
    String PUNCH_RECEPIENT = " PunchRecipientList ";
    String PUNCH_PROPERTIES = " PunchProperties ";
    String PUNCH_ANNOT = " PunchAnnot ";

    String RFI_MASTER = " RFIMaster ";
    String RFI_ANNOT = " RFIAnnot ";
    String RFI_ATTACHMENT = " RFIAttachment ";
    String RFI_DISCIPLINE = " RFIDiscipline ";
    String RFI_HISTORY = " RFIHistory ";
    String RFI_PROPERTY = " RFIProperty ";
    String RFI_RECEPIENT = " RFIRecipient ";

    String SUBMITTAL_MASTER = " SubmittalMaster ";
    /**
     * The spellings here, such as SubmittalPropertiess and SubmittalHistorys, must match
     * SQLScript's CREATE statements exactly, or SQLite reports no such table.
     */
    String SUBMITTAL_PROPERTIES = " SubmittalPropertiess ";
    String SUBMITTAL_RECEPIENTS = " SubmittalRecipients ";
    String SUBMITTAL_HISTORY = " SubmittalHistorys ";
    String SUBMITTAL_ATTACHMENTS = " SubmittalAttachments ";
    String SUBMITTAL_ATTACHMENT_MERGES = " SubmittalAttachmentMerges ";

    String OUTLOOK_MASTER = " OutlookMaster ";
    String OUTLOOK_EMAIL_DETAILS = " OutlookEmailDetails ";
    String OUTLOOK_RECIPIENT = " OutlookRecipient ";
    String OUTLOOK_ATTACHMENT = " OutlookAttachment ";

    String ROLE = " Role ";
    String PRIVILEGE = " Privilege ";
    String PERMISSION = " Permission ";
    String PROJECT_PRICE_PERMISSION = " ProjectPricePermission ";
    /**
     * A second name for the same table; both give the identical string.
     */
    String PROJECTPRICEPERMISSION = PROJECT_PRICE_PERMISSION;

    String MODULE_OPERATION_TABLE = " ModuleOperation ";
    String META_OPERATION_TABLE = " MetaOperation ";
    String SKYSITE_VERSION_INFO = " VersionInfo ";
    String SKYSITE_BACKUP_TABLE = " Backup ";
    String SKYSITE_PAGEINFO_BACKUP_TABLE = " PageInfoBackup ";
}
