/*
 * Builds the SQL text of CREATE TABLE statements for a local database and returns each one as a
 * String, one public method per table, without running anything. The class has no fields and no
 * shared state, so its methods can be called in any order on any instance. The caller must execute
 * each returned statement on a database connection. Table names come from three places: constants
 * on DBTables, the simple name of the MarkUp class, or literals written inside a method, so
 * changing any of these changes the table that gets created. The AUTOINCREMENT keyword used
 * throughout is SQLite syntax.
 */
package com.mivavik.framework.db;

import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.framework.utils.DBTables;

/**
 * Each method joins column fragments in order and then closes the list with a parenthesis. Every
 * fragment except the last column or key clause ends in a comma, so adding a column after the
 * current last one means adding a comma to the fragment that used to be last. The leading and
 * trailing spaces inside fragments keep keywords, names and types apart once the pieces are
 * joined.
 */
public class SQLScript {

	// SQL Scipt to create Backup Table
	public String createBackupTable() {
		// Only this statement carries IF NOT EXISTS, so it can run against a database that already
		// has this table and then does nothing. Every other method returns a plain CREATE TABLE,
		// which fails if a table with that name already exists, so those statements must run only
		// before their table is present.
		String query = "CREATE TABLE IF NOT EXISTS "
				+ DBTables.SKYSITE_BACKUP_TABLE + " (";
		// With the name taken from DBTables, the finished text reads "CREATE TABLE IF NOT EXISTS
		// <name> ( PWUserID INTEGER, PINProjectID INTEGER, OriginalFileName TEXT, FileType INTEGER
		// )".
		query = query + " PWUserID INTEGER, ";
		query = query + " PINProjectID INTEGER, ";
		query = query + " OriginalFileName TEXT, ";
		// FileType is the last column, so its fragment has no trailing comma and the next fragment
		// only closes the list. No key or unique constraint is declared, so identical rows can be
		// stored more than once.
		query = query + " FileType INTEGER";
		query = query + " )";
		return query;
	}

	// SQL Scipt to create MetaOperation Table
	public String createMetaOperationTable() {
		// The table name comes from a DBTables constant. No column has a key, a NOT NULL rule or a
		// default, so any column left out of an insert is stored as NULL.
		String query = "CREATE TABLE " + DBTables.META_OPERATION_TABLE + " (";
		// ModuleOprID also appears in createModuleOperationTable, and a MetaOprID column with
		// DEFAULT 0 appears in many of the content tables below. None of these statements declares
		// a foreign key, so any link between these columns exists only through the values the
		// writing code stores.
		query = query + " MetaOprID INTEGER, ";
		query = query + " ModuleOprID INTEGER, ";
		query = query + " PinProjectId INTEGER, ";
		query = query + " PwUserId INTEGER, ";
		query = query + " ModuleType INTEGER, ";
		query = query + " FileName TEXT, ";
		query = query + " OriginalFileName TEXT, ";
		query = query + " OriginalExtension TEXT, ";
		query = query + " DownloadUrl TEXT, ";
		query = query + " FileDownloadPath TEXT, ";
		query = query + " Status INTEGER";
		query = query + " )";
		return query;
	}

	// SQL Scipt to create ModuleOperation Table
	public String createModuleOperationTable() {
		// Same pattern as the meta operation table: the name comes from DBTables and there is no
		// key and no defaults. Numeric columns such as Status, SyncTime and RetryCount are
		// therefore NULL, not 0, when an insert leaves them out, and code that reads them as
		// numbers has to allow for that.
		String query = "CREATE TABLE " + DBTables.MODULE_OPERATION_TABLE
				+ " (";
		query = query + " ModuleOprID INTEGER, ";
		query = query + " ModuleType INTEGER, ";
		query = query + " PinProjectId INTEGER, ";
		query = query + " PwUserId INTEGER, ";
		query = query + " Status INTEGER, ";
		query = query + " ZipName INTEGER, ";
		query = query + " MaxPage INTEGER, ";
		query = query + " SyncTime INTEGER, ";
		query = query + " syncType INTEGER, ";
		// RetryCount is the last column and has no trailing comma; the following fragment closes
		// the parenthesis.
		query = query + " RetryCount INTEGER";
		query = query + " )";
		return query;
	}

	// SQL Scipt to create Outlook_Attachment Table
	public String createOutlookAttachment() {
		String query = "CREATE TABLE " + DBTables.OUTLOOK_ATTACHMENT + " (";
		// An INTEGER PRIMARY KEY without AUTOINCREMENT aliases the SQLite rowid. An insert that
		// omits OutlookAttachmentID gets a generated id, while an insert that gives an id already
		// present fails on uniqueness.
		query = query + " OutlookAttachmentID INTEGER PRIMARY KEY, ";
		query = query + " OutlookMessageID INTEGER, ";
		query = query + " DocumentName TEXT, ";
		query = query + " OriginalFileName TEXT, ";
		query = query + " OriginalExtension TEXT, ";
		query = query + " DownloadURL TEXT, ";
		query = query + " FileSize INTEGER, ";
		query = query + " StorageID INTEGER, ";
		query = query + " PWUserID INTEGER";
		query = query + " )";
		return query;
	}

	// SQL Scipt to create Outlook_Email_Details Table
	public String createOutlookEmailDetails() {
		String query = "CREATE TABLE " + DBTables.OUTLOOK_EMAIL_DETAILS + " (";
		// This table is keyed by OutlookMessageID alone. By contrast, createOutlookMaster keys on
		// the message together with PWUserID. Here a given message id can be stored only once,
		// whatever PWUserID the row carries.
		query = query + " OutlookMessageID INTEGER PRIMARY KEY, ";
		query = query + " SenderPWUserID INTEGER, ";
		query = query + " PINProjectID INTEGER, ";
		query = query + " MessageType INTEGER, ";
		query = query + " MessageSubject TEXT, ";
		query = query + " MessageText TEXT, ";
		query = query + " PCModuleId INTEGER, ";
		query = query + " PWAccountID INTEGER, ";
		query = query + " CreateDate TEXT, ";
		query = query + " OutlookSyncDate TEXT, ";
		query = query + " AttachmentCount INTEGER, ";
		query = query + " TotalAttachmentFileSize INTEGER, ";
		query = query + " ComposerEmail TEXT, ";
		query = query + " ComposerName TEXT, ";
		query = query + " UnHtmlMessageBody TEXT, ";
		query = query + " IsDeleted INTEGER, ";
		query = query + " IsAccessToDelete INTEGER, ";
		query = query + " StrCreateDate TEXT, ";
		query = query + " StrOutlookSyncDate TEXT, ";
		query = query + " PWUserID INTEGER";
		query = query + " )";
		return query;
	}

	// SQL Scipt to create Outlook_Master Table
	public String createOutlookMaster() {
		// The columns repeat those of createOutlookEmailDetails in the same order. Two columns are
		// added: ToRecipientEmails after IsAccessToDelete, and EmailType after PWUserID. The key
		// here is a table-level clause instead of a column constraint.
		String query = "CREATE TABLE " + DBTables.OUTLOOK_MASTER + " (";
		// OutlookMessageID is NOT NULL and has no default, so every insert must provide it or the
		// insert is rejected.
		query = query + " OutlookMessageID INTEGER NOT NULL, ";
		query = query + " SenderPWUserID INTEGER, ";
		query = query + " PINProjectID INTEGER, ";
		query = query + " MessageType INTEGER, ";
		query = query + " MessageSubject TEXT, ";
		query = query + " MessageText TEXT, ";
		query = query + " PCModuleId INTEGER, ";
		query = query + " PWAccountID INTEGER, ";
		query = query + " CreateDate TEXT, ";
		query = query + " OutlookSyncDate TEXT, ";
		query = query + " AttachmentCount INTEGER, ";
		query = query + " TotalAttachmentFileSize INTEGER, ";
		query = query + " ComposerEmail TEXT, ";
		query = query + " ComposerName TEXT, ";
		query = query + " UnHtmlMessageBody TEXT, ";
		query = query + " IsDeleted INTEGER, ";
		query = query + " IsAccessToDelete INTEGER, ";
		query = query + " ToRecipientEmails TEXT, ";
		query = query + " StrCreateDate TEXT, ";
		query = query + " StrOutlookSyncDate TEXT, ";
		query = query + " PWUserID INTEGER, ";
		query = query + " EmailType INTEGER, ";
		// The key clause follows the EmailType fragment, which ends with a comma. The pair must be
		// unique. For example, message 10 for user 1 and message 10 for user 2 can both exist, but
		// a second row for (10, 1) is rejected.
		query = query + " PRIMARY KEY(OutlookMessageID,PWUserID)";
		query = query + " )";
		return query;
	}

	// SQL Scipt to create Recipient Table
	public String createOutlookRecipient() {
		String query = "CREATE TABLE " + DBTables.OUTLOOK_RECIPIENT + " (";
		// MessageRecipientID is the rowid-aliasing key. OutlookMessageID and PWUserID are plain
		// columns with no declared link to the message tables, so several recipient rows can point
		// at one message.
		query = query + " MessageRecipientID INTEGER PRIMARY KEY, ";
		query = query + " OutlookMessageID INTEGER, ";
		query = query + " RecipientType INTEGER, ";
		query = query + " PWContactID INTEGER, ";
		query = query + " Email TEXT, ";
		query = query + " PWUserID INTEGER";
		query = query + " )";
		return query;
	}

	// CREATES PhotoAnnotLink TABLE
	public String createPhotoAnnotLinkTable() {
		// The statement starts from an empty string and the table name is written in the literal.
		// These fragments have no leading spaces, but each ends with a comma, so the joined text
		// such as "PhotoAnnotClientID INTEGER NOT NULL ,ImageID INTEGER NOT NULL,..." still
		// separates every column.
		String query = "";
		query = query + "CREATE TABLE PhotoAnnotLink (";
		// PhotoAnnotClientID, ImageID, PINProjectID and PWUserID are NOT NULL with no default, so
		// an insert that leaves any of them out fails. The remaining columns fall back to 0.
		query = query + "PhotoAnnotClientID INTEGER NOT NULL ,";
		query = query + "ImageID INTEGER NOT NULL,";
		// The string plus int plus string join gives "ServerImageID INTEGER NOT NULL DEFAULT 0,",
		// the same text as writing the 0 inside the literal.
		query = query + "ServerImageID INTEGER NOT NULL DEFAULT "
				+ 0 + ",";
		query = query + "PINProjectID INTEGER NOT NULL,";
		query = query + "PWUserID INTEGER NOT NULL,";
		// The four flag columns are NOT NULL DEFAULT 0. An omitted flag becomes 0, but an explicit
		// NULL is rejected.
		query = query + "IsDeleted INTEGER NOT NULL DEFAULT 0,";
		query = query + "IsSynced INTEGER NOT NULL DEFAULT 0,";
		query = query + "IsPresentInServer INTEGER NOT NULL DEFAULT 0,";
		// The closing parenthesis sits in the same fragment as the last column. No key is
		// declared, so the same image and annotation pair can be linked more than once.
		query = query + "IsSaved INTEGER NOT NULL DEFAULT 0)";

		return query;
	}

	// CREATES SKYSITE_PHOTO_ATTRIBUTE TABLE
	public String createPhotoAttribute() {
		String query = "";
		// The table name is fixed in the literal. Every column has a default, so omitted columns
		// hold 0 or empty text rather than NULL. No key is declared, so duplicate attribute rows
		// are possible.
		query = query + "CREATE TABLE SkysitePhotoAttribute (";
		query = query + "  AttributeId INTEGER DEFAULT  " + 0 + ",  ";
		query = query + "  ObjectId    INTEGER DEFAULT  " + 0 + ",  ";
		query = query + "  ObjectType   INTEGER DEFAULT 0 ,  ";
		query = query + "  PINProjectID   INTEGER DEFAULT 0 ,  ";
		query = query + "  PWUserID   INTEGER DEFAULT 0 ,  ";
		// AttributeValue closes the column list inside its own fragment, so any new column goes
		// before it or needs a comma added here.
		query = query + "  AttributeValue    TEXT DEFAULT '' )";

		return query;
	}

	// creating table for ProjectPricePermission
	public String createProductPermission() {
		String query = "";
		query = query + "CREATE TABLE ProjectPricePermission (";
		// PPID is generated by SQLite. With AUTOINCREMENT, ids are never handed out again, even
		// after the row with the highest id is deleted; SQLite keeps the counter in its
		// sqlite_sequence table. The other four columns have no defaults and are NULL when
		// omitted.
		query = query + " PPID INTEGER PRIMARY KEY AUTOINCREMENT, ";
		query = query + " PWUserID INTEGER, ";
		query = query + " PINProjectID INTEGER, ";
		query = query + " PermissionKey TEXT, ";
		query = query + " PermissionValue INTEGER";
		query = query + " )";

		return query;
	}

	// store albums
	public String createSkysiteAlbum() {
		String query = "";
		query = query + "CREATE TABLE SkysiteAlbums (";
		// clientAlbumId is generated locally on insert. PWPProjectAlbumID is a separate column
		// with its own default of 0.
		query = query
				+ "  clientAlbumId   INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,  ";
		// Each numeric default is joined as string plus int plus string. For example, "
		// PWPProjectAlbumID   INTEGER  DEFAULT " + 0 + " ,  " yields a fragment ending in "DEFAULT
		// 0 ,  ". The repeated spaces have no effect on the SQL.
		query = query + "  PWPProjectAlbumID   INTEGER  DEFAULT " + 0 + " ,  ";
		query = query + "  PINProjectID   INTEGER DEFAULT " + 0 + " ,  ";
		query = query + "  ParentAlbumID   INTEGER DEFAULT " + 0 + " ,  ";
		query = query + "  AlbumName   TEXT DEFAULT '' ,  ";
		query = query + "  LevelID   INTEGER DEFAULT " + 0 + " ,";
		query = query + "  IsDeleted   INTEGER DEFAULT " + 0 + " ,  ";
		query = query + "  CreateDate   TEXT DEFAULT ''  ,  ";
		query = query + "  ModifyDate   TEXT DEFAULT '' ,  ";
		query = query + "  CreateBy   INTEGER DEFAULT " + 0 + " ,  ";
		query = query + "  ModifyBy   INTEGER DEFAULT " + 0 + " ,  ";
		query = query + "  ImageCount   INTEGER DEFAULT " + 0 + " ,  ";
		query = query + "  PerAlbumImageCount   INTEGER DEFAULT " + 0 + " ,  ";
		query = query + "  InProcess   INTEGER DEFAULT " + 0 + " ,  ";
		query = query + "  IsSynced   INTEGER DEFAULT " + 0 + " ,  ";
		// IsCurrent is the only column in this table whose default is neither 0 nor empty text, so
		// a new album row starts with IsCurrent = 1 unless the insert sets it.
		query = query + "  IsCurrent   INTEGER DEFAULT " + 1
				+ " ,  ";
		query = query + "  PWUserID  INTEGER DEFAULT   " + 0 + ", ";
		// MetaOprID ends the list, and its fragment also carries the closing parenthesis.
		query = query + " MetaOprID INTEGER DEFAULT " + 0 + " )";

		return query;
	}

	// store images
	public String createSkysitePhoto() {
		String query = "";
		query = query + "CREATE TABLE SkysitePhoto (";
		// imageid is the generated local key, while PWPProjectAlbumImageID and PWPProjectAlbumID
		// are ordinary columns defaulting to 0.
		query = query
				+ "  imageid   INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,  ";
		// Joining the int -1 produces the text "DEFAULT -1 ,". A photo inserted without albumid
		// therefore holds -1, not 0, unlike almost every other numeric column here.
		query = query + "  albumid    INTEGER DEFAULT " + -1 + " ,  ";
		query = query + "  PWPProjectAlbumImageID   INTEGER  DEFAULT " + 0
				+ " ,  ";
		query = query + "  PINProjectID   INTEGER DEFAULT " + 0 + " ,  ";
		query = query + "  PWPProjectAlbumID   INTEGER DEFAULT " + 0 + " ,  ";
		query = query + "  ImageName   TEXT DEFAULT '' ,  ";
		query = query + "  Latitude   INTEGER DEFAULT " + 0 + " ,";
		query = query + "  Longitude   INTEGER DEFAULT " + 0 + " ,  ";
		query = query + "  StorageID   INTEGER DEFAULT " + 0 + " ,  ";
		query = query + "  OriginalFileName   TEXT DEFAULT '' ,  ";
		query = query + "  OriginalExtension   TEXT DEFAULT '' ,  ";
		query = query + "  FileSize   INTEGER DEFAULT " + 0 + " ,  ";
		query = query + "  OrdinalNum   INTEGER DEFAULT " + 0 + " ,  ";
		query = query + "  IsDeleted   INTEGER DEFAULT " + 0 + " ,  ";
		query = query + " CreateBy  INTEGER DEFAULT " + 0 + " ,  ";
		query = query + " ModifyBy  INTEGER DEFAULT " + 0 + " ,  ";
		query = query + " ImageUploadLogID  INTEGER DEFAULT " + 0 + " ,  ";
		query = query + " UploadStatus  INTEGER DEFAULT " + 0 + " ,  ";
		query = query + " CreateDate   TEXT DEFAULT '' ,  ";
		query = query + " ModifyDate  TEXT DEFAULT '' ,  ";
		query = query + " ImageIndex  INTEGER DEFAULT " + 0 + " ,  ";
		query = query + " ImageType  INTEGER DEFAULT " + 0 + " ,  ";
		query = query + " PWUserID  INTEGER DEFAULT  " + 0 + " ,  ";
		query = query + " InProcess  INTEGER DEFAULT  " + 0 + " ,  ";
		// Appending the separate string "''" yields "DEFAULT  ''", the same empty-text default
		// that other columns write inline.
		query = query + " CreaterName  TEXT DEFAULT  " + "''" + " ,  ";
		query = query + " ThumbNailPath  TEXT DEFAULT  " + "''" + " ,  ";
		query = query + " DownloadUrl  TEXT DEFAULT '' ,  ";
		query = query + " IsDeletedFromLocal  INTEGER DEFAULT 0 ,  ";
		query = query + " PhotoDescription  TEXT DEFAULT  " + "''" + " ,  ";
		query = query + " ThumbnailDownloadUrl  TEXT DEFAULT  " + "''"
				+ " ,  ";
		query = query + " IsSynced   INTEGER DEFAULT  " + 0 + " ,  ";
		query = query + " DownloadInitTime  INTEGER DEFAULT  " + 0 + " ,  ";
		// CustomAttribute defaults to 2. Together with albumid at -1 and IsCurrent at 1, these are
		// the only numeric defaults in this table that differ from 0.
		query = query + " CustomAttribute  INTEGER DEFAULT  " + 2 + " ,  ";
		query = query + " UploadOrDownload  INTEGER DEFAULT  " + 0 + " ,  ";
		query = query + "  IsChecked    INTEGER DEFAULT " + 0 + " ,  ";
		query = query + " isThumbnailSynced INTEGER DEFAULT 0, ";
		query = query + " isThumbnailProcess INTEGER DEFAULT 0, ";
		// IsCurrent defaults to 1 here, as it does in the album table.
		query = query + "  IsCurrent   INTEGER DEFAULT "
				+ 1 + " ,  ";
		query = query + "  localStoragePath  TEXT DEFAULT '', ";
		// MetaOprID is again the last column and closes the statement, so new columns belong
		// before it.
		query = query + " MetaOprID INTEGER DEFAULT " + 0 + " )";

		return query;
	}

	/**
	 * Builds the document table with a StringBuilder; the result is the same kind of text the
	 * concatenation methods produce. The name is written straight against its parenthesis as
	 * "DocumentSkysite( ", which SQL accepts. The key is declared as a table-level clause after
	 * the last column.
	 */
	public String createTableDocument() {

		StringBuilder table = new StringBuilder();
		table.append("CREATE TABLE ");
		table.append("DocumentSkysite( ");
		table.append(" ProjectFolderID INTEGER DEFAULT 0, ");
		table.append(" PINProjectID INTEGER DEFAULT 0, ");
		table.append(" PWAccountID INTEGER DEFAULT 0, ");
		table.append(" RotationAngle INTEGER DEFAULT 0, ");
		table.append(" ProjectDocumentID INTEGER DEFAULT 0, ");
		table.append(" CurrentCheckOutStatus INTEGER DEFAULT 0, ");
		table.append(" TotalPages INTEGER DEFAULT 0, ");
		table.append(" DocumentName TEXT DEFAULT '', ");
		table.append(" OriginalFileName TEXT DEFAULT '', ");
		table.append(" OriginalExtension TEXT DEFAULT '', ");
		table.append(" Filesize INTEGER DEFAULT 0, ");
		table.append(" UploadStatus INTEGER DEFAULT 0, ");
		// RevisionDate is NOT NULL with no default, as is IsRevDateChanged further down. An insert
		// must supply both or SQLite rejects the row, even though nearly every other column here
		// has a default.
		table.append(" RevisionDate TEXT NOT NULL, ");
		table.append(" RevisionNumber INTEGER DEFAULT 0, ");
		table.append(" IsDeleted INTEGER DEFAULT 0, ");
		table.append(" AutohyperlinkCount INTEGER DEFAULT 0, ");
		// Some TEXT columns are given DEFAULT 0 rather than '': IsMarkupExists, CreateDate,
		// ModifyDate and Discipline. Under SQLite's TEXT affinity an omitted value is stored as
		// the text '0', while columns declared DEFAULT '' hold empty text.
		table.append(" IsMarkupExists TEXT DEFAULT 0, ");
		table.append(" PrivateMarkupCount INTEGER DEFAULT 0, ");
		table.append(" PathName TEXT DEFAULT '', ");
		table.append(" PathFolderID TEXT DEFAULT '', ");
		table.append(" DownLoadUrl TEXT DEFAULT '', ");
		table.append(" ModifyBy INTEGER DEFAULT 0, ");
		table.append(" CreateBy INTEGER DEFAULT 0, ");
		table.append(" StorageID INTEGER DEFAULT 0, ");
		table.append(" CreateDate TEXT DEFAULT 0, ");
		table.append(" ModifyDate TEXT DEFAULT 0, ");
		table.append(" LastDocumentRevisionID INTEGER DEFAULT 0, ");
		table.append(" LastDocumentActivityID INTEGER DEFAULT 0, ");
		table.append(" SheetDescription TEXT DEFAULT '', ");
		table.append(" IncludeInLatestSet TEXT DEFAULT '', ");
		table.append(" OCRStatus INTEGER DEFAULT 0, ");
		table.append(" RevisionName TEXT DEFAULT '', ");
		table.append(" OrdinalNum INTEGER DEFAULT 0, ");
		table.append(" PublishingSource INTEGER DEFAULT 0, ");
		table.append(" Discipline TEXT DEFAULT 0, ");
		table.append(" DocumentRevisionID INTEGER DEFAULT 0, ");
		table.append(" SessionID INTEGER DEFAULT 0, ");
		table.append(" TMPDocumentUploadID INTEGER DEFAULT 0, ");
		table.append(" TMPDocumentID INTEGER DEFAULT 0, ");
		table.append(" pendingSession TEXT DEFAULT '', ");
		table.append(" UserID INTEGER DEFAULT 0, ");
		table.append(" IsDocNameChanged TEXT DEFAULT '', ");
		table.append(" IsDisciplineChanged TEXT DEFAULT '', ");
		table.append(" IsRevNameChanged TEXT DEFAULT '', ");
		// IsRevDateChanged is the second column with NOT NULL and no default, so any insert must
		// give it a value.
		table.append(" IsRevDateChanged TEXT NOT NULL, ");
		table.append(" IsDescriptionChanged TEXT DEFAULT '', ");
		table.append(" IsIncludeInLatestDrawingsChanged TEXT DEFAULT '', ");
		table.append(" PrevIncludeInLatestDrawings TEXT DEFAULT '', ");
		table.append(" OriginalFileHeight INTEGER DEFAULT 0, ");
		table.append(" OriginalFileWidth INTEGER DEFAULT 0, ");
		table.append(" IsLatestSet INTEGER DEFAULT 0, ");
		table.append(" ViewerFlag INTEGER DEFAULT 0, ");
		table.append(" OriginalFileNameTile TEXT DEFAULT '', ");
		table.append(" RowNum INTEGER DEFAULT 0, ");
		table.append(" IsLastFile TEXT DEFAULT '', ");
		table.append(" IsPublished TEXT DEFAULT '', ");
		table.append(" VCStatus INTEGER DEFAULT 0, ");
		table.append(" OrdinalNumTmp INTEGER DEFAULT 0, ");
		table.append(" FilePublishingOption INTEGER DEFAULT 0, ");
		table.append(" PWUserID INTEGER DEFAULT 0, ");
		table.append(" IsSynced INTEGER DEFAULT 0, ");
		table.append(" InProcess INTEGER DEFAULT 0, ");
		table.append(" DownloadInitTime INTEGER DEFAULT 0, ");
		table.append(" IsChecked INTEGER DEFAULT 0, ");
		table.append(" UploadOrDownload INTEGER DEFAULT 0, ");
		table.append(" IsThumbnailSynced INTEGER DEFAULT 0, ");
		table.append(" IsThumbnailProcess INTEGER DEFAULT 0, ");
		table.append(" IsPasswordProtectedFile INTEGER DEFAULT 0, ");
		table.append(" RefDocumentRevisionID INTEGER DEFAULT 0, ");
		table.append(" OlderVersion INTEGER DEFAULT 0, ");
		table.append(" ViewTimeStamp INTEGER DEFAULT 0, ");
		table.append(" ViewedFromFolderType INTEGER DEFAULT 0, ");
		// The MetaOprID fragment ends with a comma, because the key clause follows it as the last
		// element of the list.
		table.append(" MetaOprID INTEGER DEFAULT 0 ,");
		// One row per user, document and revision. For example, document 5 revisions 1 and 2 for
		// user 7 can coexist, but inserting (7, 5, 1) twice fails. Because ProjectDocumentID and
		// DocumentRevisionID default to 0, two rows for the same user that omit both collide on
		// (user, 0, 0).
		table.append(" PRIMARY KEY (PWUserID, ProjectDocumentID, DocumentRevisionID))");
		return table.toString();
	}

	/**
	 * Builds the folder table the same way. The key (PWUserID, ProjectFolderID) lets a folder id
	 * exist once per user. Since ProjectFolderID defaults to 0, only one row per user can leave it
	 * out.
	 */
	public String createTableFolder() {
		StringBuilder table = new StringBuilder();

		table.append("CREATE TABLE ");
		table.append("FolderSkysite( ");
		table.append(" ProjectFolderID INTEGER DEFAULT 0, ");
		table.append(" FolderName TEXT DEFAULT '', ");
		table.append(" ParentFolderID INTEGER DEFAULT 0, ");
		table.append(" LevelID INTEGER DEFAULT 0, ");
		table.append(" CreateDate TEXT DEFAULT '', ");
		table.append(" ChildFolderCount INTEGER DEFAULT 0, ");
		table.append(" DocumentCount INTEGER DEFAULT 0, ");
		table.append(" PINProjectID INTEGER DEFAULT 0, ");
		table.append(" PathName TEXT DEFAULT '', ");
		// PathFolderID is TEXT with DEFAULT 0, so an omitted value is the text '0'. The same
		// column in createTableDocument defaults to empty text instead.
		table.append(" PathFolderID TEXT DEFAULT 0, ");
		table.append(" IncludeInLatestSet TEXT DEFAULT '', ");
		table.append(" IsVirtualFolder TEXT DEFAULT '', ");
		table.append(" FolderType INTEGER DEFAULT 0, ");
		table.append(" IsShared INTEGER DEFAULT 0, ");
		table.append(" IsDeleted INTEGER DEFAULT 0, ");
		table.append(" AllChidDocCount INTEGER DEFAULT 0, ");
		table.append(" CreateBy INTEGER DEFAULT 0, ");
		table.append(" ChildDocumentUnpublishCount INTEGER DEFAULT 0, ");
		table.append(" OrdinalNum INTEGER DEFAULT 0, ");
		table.append(" ModifyDate TEXT DEFAULT '', ");
		table.append(" IsSharedFolder TEXT DEFAULT '', ");
		table.append(" IsRootSharedFolder TEXT DEFAULT '', ");
		table.append(" IsExpired TEXT DEFAULT '', ");
		table.append(" ShareResponseStatus INTEGER DEFAULT 0, ");
		table.append(" ShareResponseDate TEXT DEFAULT '', ");
		table.append(" UserRoleID INTEGER DEFAULT 0, ");
		table.append(" RequestedUserRoleID INTEGER DEFAULT 0, ");
		table.append(" CLProjectFolderID INTEGER DEFAULT 0, ");
		table.append(" PWUserID INTEGER DEFAULT 0, ");
		table.append(" MetaOprID INTEGER DEFAULT 0 ,");
		// The key clause and the closing parenthesis share one fragment; the MetaOprID fragment
		// before it ends with a comma for that reason.
		table.append(" PRIMARY KEY (PWUserID, ProjectFolderID) )");
		return table.toString();
	}

	/**
	 * Builds the markup table. Its name is taken from the Java class, not a literal.
	 */
	public String createTableMarkUpMaster() {

		StringBuilder table = new StringBuilder();
		table.append("CREATE TABLE ");
		// getSimpleName returns the class name without its package, so the statement begins
		// "CREATE TABLE MarkUp(  ". Renaming the MarkUp class changes the table name this method
		// produces, and a database built earlier keeps the old table.
		table.append(MarkUp.class.getSimpleName() + "(" + " ");
		// ServerMarkUpId, ClientMarkUpId and PWUserID are NOT NULL with no default, so every
		// insert must give all three. Only MarkUpId is generated.
		table.append(" ServerMarkUpId INTEGER NOT NULL, ");
		table.append(" ClientMarkUpId INTEGER NOT NULL, ");
		// MarkUpId is the AUTOINCREMENT key even though it is the third column; SQLite does not
		// require the key to be declared first.
		table.append(" MarkUpId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		table.append(" FileGUID TEXT , ");
		table.append(" PWUserID  INTEGER NOT NULL , ");
		table.append(" DocumentRevisionId INTEGER , ");
		table.append(" ProjectFileID INTEGER , ");
		table.append(" DocumentRevisionNo INTEGER , ");
		table.append(" PINProjectID INTEGER , ");
		table.append(" MarkupName TEXT , ");
		table.append(" MarkupType INTEGER , ");
		table.append(" HyperlinkExists TEXT , ");
		table.append(" HyperlinkCount INTEGER , ");
		table.append(" IsLocked TEXT , ");
		table.append(" MarkupPassword TEXT , ");
		table.append(" CreatedByUserId INTEGER , ");
		table.append(" CreateDate TEXT , ");
		table.append(" ModifyDate TEXT , ");
		table.append(" PageNo INTEGER , ");
		table.append(" ClientRefID INTEGER , ");
		table.append(" CreatedByName INTEGER , ");
		table.append(" EntityCount INTEGER , ");
		table.append(" action INTEGER , ");
		table.append(" IsPublic INTEGER DEFAULT 0, ");
		table.append(" AppVersion TEXT , ");
		// BOOLEAN is not a separate SQLite storage type. The column takes NUMERIC affinity, and
		// values written as true or false flags are stored as integers. It has no default, so it
		// is NULL when omitted.
		table.append(" IsDeleted BOOLEAN , ");
		table.append(" MarkUpPath TEXT DEFAULT '',  ");
		table.append(" RotationAngle INTEGER , ");
		table.append(" IsSynced INTEGER DEFAULT 0, ");
		table.append(" InProcess INTEGER DEFAULT 0, ");
		// IsCheck defaults to 1, the only non-zero default in this table. IsPublic, IsSynced,
		// InProcess and MetaOprID default to 0.
		table.append(" IsCheck INTEGER DEFAULT 1, ");
		table.append(" MetaOprID INTEGER DEFAULT 0 )");
		return table.toString();
	}

	/**
	 * Builds the page table. One row is kept per user, file and page number, and every column has
	 * a default.
	 */
	public String createTablePageInfo() {
		StringBuilder table = new StringBuilder();

		table.append("CREATE TABLE PageInfo (");
		table.append(" PINProjectID INTEGER DEFAULT 0, ");
		// PageNumber, OriginalFileName and PWUserID are the key columns. Each is NOT NULL with a
		// default, so an omitted value becomes 0 or '', while an explicit NULL is rejected.
		table.append(" PageNumber INTEGER DEFAULT 0 NOT NULL , ");
		table.append(" PageWidth INTEGER DEFAULT 0, ");
		table.append(" PageHeight INTEGER DEFAULT 0, ");
		table.append(" OriginalWidth INTEGER DEFAULT 0, ");
		table.append(" OriginalHeight INTEGER DEFAULT 0, ");
		table.append(" OriginalFileName TEXT DEFAULT '' NOT NULL, ");
		table.append(" DocumentName TEXT DEFAULT '', ");
		table.append(" DocumentRevisionID INTEGER DEFAULT 0, ");
		table.append(" PWUserID INTEGER DEFAULT 0 NOT NULL , ");
		table.append(" IsSynced INTEGER DEFAULT 0, ");
		table.append(" InProcess INTEGER DEFAULT 0, ");
		table.append(" DownloadInitTime INTEGER DEFAULT 0 , ");
		table.append(" PageAngle INTEGER DEFAULT 0, ");
		table.append(" ViewerAngle INTEGER DEFAULT 0, ");
		// TileAngle defaults to -1, written directly in the literal, while PageAngle, ViewerAngle
		// and PreExistMarkupAngle default to 0.
		table.append(" TileAngle INTEGER DEFAULT -1, ");
		table.append(" PreExistMarkupAngle INTEGER DEFAULT 0, ");
		// For example, (7, 'a.pdf', 1) and (7, 'a.pdf', 2) can coexist, but a second (7, 'a.pdf',
		// 1) fails. Two rows for one user that omit both file name and page collide on (user, '',
		// 0).
		table.append(" PRIMARY KEY (PWUserID, OriginalFileName ,PageNumber) )");
		return table.toString();
	}

	// To create the PhotoAnnot Table.
	public String createTablePhotoAnnot() {
		// Builds the photo annotation table, appending the name, each column and its default as
		// separate pieces.
		StringBuilder table = new StringBuilder();

		table.append("CREATE TABLE ");
		table.append("  PhotoAnnot   (");
		// One column definition is split over two appends. The trailing space after NOT NULL keeps
		// "NULL" and "PRIMARY" apart once the pieces are joined.
		table.append("    PhotoAnnotClientID INTEGER NOT NULL ");
		table.append(" PRIMARY KEY AUTOINCREMENT,  ");
		table.append("    DocumentAnnotationID  INTEGER DEFAULT ");
		// The expression 0 + ",  " is int plus String, so it appends "0,  ". Together with the
		// previous append this completes "DocumentAnnotationID  INTEGER DEFAULT 0,  ". The same
		// pairing repeats for the columns below.
		table.append(0 + ",  ");
		table.append("    PWUserID INTEGER DEFAULT " + 0 + ",");
		table.append("    DocumentRevisionID     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    RefDocumentRevisionID     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    PINProjectID     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    ObjectID     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    ObjectType     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    AnnotationName     TEXT DEFAULT '',  ");
		table.append("    PageNo     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    IsDeleted      INTEGER DEFAULT 0,");
		// CreateBy, CreatedByName and CreateDate are NOT NULL with no default, so an insert must
		// include them.
		table.append("    CreateBy      INTEGER NOT NULL,");
		table.append("    CreatedByName      TEXT NOT NULL,");
		table.append("    CreateDate    TEXT NOT NULL,");
		// ModifyBy is TEXT with DEFAULT 0, so an omitted value reads back as the text '0'.
		table.append("    ModifyBy   TEXT DEFAULT 0,");
		table.append("    ModifyDate     TEXT DEFAULT '',");
		table.append("    ProjectFolderID      INTEGER DEFAULT 0,");
		table.append("    ProjectDocumentID     INTEGER DEFAULT 0,  ");
		table.append("    RevisionNumber     INTEGER DEFAULT 0, ");
		table.append("    RotationAngle     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		// CenterX, CenterY and PhotoCount are also NOT NULL with no default. With the three
		// creator columns above, that makes six values every insert must supply besides the
		// generated key.
		table.append("    CenterX     INTEGER NOT NULL,  ");
		table.append("    CenterY     INTEGER NOT NULL,  ");
		table.append("    PhotoCount   INTEGER NOT NULL, ");
		// InProcess and IsSynced combine NOT NULL with DEFAULT 0. Leaving them out stores 0, while
		// an explicit NULL is rejected.
		table.append("    InProcess     INTEGER NOT NULL DEFAULT ");
		table.append(0 + ",  ");
		table.append("    IsSynced     INTEGER NOT NULL DEFAULT ");
		table.append(0 + ",   ");
		table.append("    MetaOprID INTEGER DEFAULT 0 )");
		return table.toString();
	}

	// QUERY TO CREATE PRIVILAGE TABLE
	public String createTablePrevilegdge() {
		// Builds the privilege table. Its key (RoleID, Id) allows each privilege id once per role.
		// For example, (1, 4) and (2, 4) can coexist, but a second (1, 4) fails.
		StringBuilder table = new StringBuilder();

		table.append("CREATE TABLE ");
		table.append("Privilege ( ");
		table.append(" RoleID INTEGER NOT NULL, ");
		table.append(" Id INTEGER NOT NULL, ");
		table.append(" Name TEXT DEFAULT '', ");
		// Value is BOOLEAN DEFAULT 0, stored with NUMERIC affinity, so an omitted value reads as
		// 0.
		table.append(" Value BOOLEAN DEFAULT 0, ");
		table.append(" PRIMARY KEY(RoleID, Id) )");
		return table.toString();
	}

	// To Create Project Setting Table Field
	public String createTableProjectSettings() {

		// Builds the project settings table. AttributeId is the generated key.
		StringBuilder table = new StringBuilder();
		table.append("CREATE TABLE ");
		table.append("ProjectSettingsList (");
		table.append(" AttributeId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
		// DEFAULT (0) uses the parenthesised expression form and gives the same value as DEFAULT
		// 0.
		table.append(" PWUserID INTEGER DEFAULT (0),");
		table.append(" OrdinalNum INTEGER DEFAULT (0),");
		table.append(" PWAccountID INTEGER DEFAULT (0),");
		table.append(" PINProjectID INTEGER DEFAULT (0),");
		table.append(" PropertyName TEXT DEFAULT '',");
		// PWPProjectModuleType, and PWPProjectCustomPropertyID two lines down, are NOT NULL with
		// no default, so every insert must set both.
		table.append(" PWPProjectModuleType INTEGER NOT NULL,");
		table.append(" CreateBy INTEGER DEFAULT (0),");
		table.append(" PWPProjectCustomPropertyID INTEGER NOT NULL,");
		table.append(" IsDeleted INTEGER DEFAULT (0),");
		table.append(" CreateDate TEXT  DEFAULT '',");
		table.append(" ModifyDate TEXT DEFAULT '',");
		table.append(" FirstName TEXT DEFAULT '',");
		table.append(" LastName TEXT DEFAULT '' )");
		return table.toString();
	}

	// QUERY TO CREATE PROJECTSUSER TABLE
	public String createTableProjectsUser() {

		// Builds the user table. It keeps one row per PWUserID, declared through the table-level
		// key clause at the end.
		StringBuilder table = new StringBuilder();
		table.append("CREATE TABLE ");
		table.append("ProjectsUser (");
		table.append(" CompanyName TEXT DEFAULT '' ,");
		table.append(" Fax TEXT DEFAULT '', ");
		table.append(" Address1 TEXT DEFAULT '',");
		table.append(" Address2 TEXT DEFAULT '',");
		table.append(" City TEXT DEFAULT '',");
		table.append(" StateName TEXT DEFAULT '', ");
		table.append(" CountryName TEXT DEFAULT '', ");
		table.append(" ZipCode TEXT DEFAULT '',");
		table.append(" Phone TEXT DEFAULT '',");
		table.append(" WebURL TEXT DEFAULT '', ");
		table.append(" PhoneWork TEXT DEFAULT '',");
		table.append(" PhoneExt  TEXT DEFAULT '',");
		table.append(" PhoneAfterHrs  TEXT DEFAULT '', ");
		table.append(" Pager  TEXT DEFAULT '', ");
		table.append(" PhoneMobile  TEXT DEFAULT '', ");
		table.append(" WorkingDays  TEXT DEFAULT '', ");
		table.append(" WorkingStartHours  TEXT DEFAULT '', ");
		table.append(" WorkingEndHours  TEXT DEFAULT '',");
		table.append(" TimeZone  TEXT DEFAULT '',");
		table.append(" ProfileImageUrl  TEXT DEFAULT '', ");
		table.append(" LastLoginDate  TEXT DEFAULT '', ");
		table.append(" StateID  INTEGER DEFAULT " + 0 + ", ");
		table.append(" CountryID  INTEGER DEFAULT " + 0 + ",");
		table.append(" PWRoleID  INTEGER DEFAULT " + 0 + ", ");
		table.append(" SYSRoleID  INTEGER DEFAULT " + 0 + ",");
		table.append(" SuperAdminType  INTEGER DEFAULT " + 0 + ",");
		// Several flag columns have no default: IsReseller, isGuestUser, IsProfileCompleted,
		// IsWelcomed, IsEmailVerified, IsLatestDocumentHidingAllowed, PolicyEnabled, IsLocked and
		// Admin. Unlike the many columns here that default to 0, these are NULL when omitted.
		table.append(" IsReseller  INTEGER, ");
		table.append("  PCModuleID  INTEGER DEFAULT " + 0 + ", ");
		table.append(" isGuestUser  BOOLEAN, ");
		table.append(" PINProjectID INTEGER DEFAULT " + 0 + ",");
		table.append(" LicenseUserType  INTEGER DEFAULT " + 0 + ",");
		table.append(" PWPLicUserType  INTEGER DEFAULT " + 0 + ",");
		table.append(" UserLicenseType  INTEGER DEFAULT " + 0 + ", ");
		table.append(" StrLastLoginDate  TEXT DEFAULT '', ");
		table.append(" LastLogoutDate  TEXT DEFAULT '', ");
		table.append(" StrLastLogoutDate  TEXT DEFAULT '', ");
		table.append(" PrimaryUserID  INTEGER DEFAULT " + 0 + ", ");
		table.append(" LoginID  TEXT DEFAULT '', ");
		table.append(" Password  TEXT DEFAULT '',");
		table.append(" PasswordPIN  TEXT DEFAULT '',");
		table.append(" IsProfileCompleted  INTEGER, ");
		table.append(" IsWelcomed  INTEGER, ");
		table.append(" PWPSuperAdminType  INTEGER DEFAULT " + 0 + ", ");
		table.append(" IsEmailVerified  INTEGER, ");
		table.append(" GuestProjectCount  INTEGER DEFAULT " + 0 + ", ");
		table.append(" AuthReason  INTEGER DEFAULT " + 0 + ",");
		table.append(" PWPSubscriptionType  INTEGER DEFAULT " + 0 + ",");
		table.append(" IsLatestDocumentHidingAllowed  INTEGER, ");
		table.append(" AccountPaymentMode  INTEGER DEFAULT " + 0 + ",");
		table.append(" PasswordExpiryDate  TEXT DEFAULT '',");
		table.append(" PolicyEnabled  INTEGER, ");
		table.append(" PWContactIDExt  INTEGER DEFAULT " + 0 + ",");
		table.append(" CompanyTypeID  INTEGER DEFAULT " + 0 + ",");
		table.append(" CreateBy  INTEGER DEFAULT " + 0 + ",");
		table.append(" IsOtherSelected  INTEGER DEFAULT " + 0 + ", ");
		table.append(" CompanyType TEXT DEFAULT '',");
		table.append(" CompanyTypeName TEXT DEFAULT '',");
		table.append(" CompanyTypeOtherID  INTEGER DEFAULT " + 0 + ", ");
		table.append(" JobTitle TEXT DEFAULT '',");
		table.append(" PINRetryCount  INTEGER DEFAULT " + 0 + ", ");
		table.append(" IsLocked  INTEGER, ");
		table.append(" PWPRegistrationSource  INTEGER DEFAULT " + 0 + ",");
		// PWUserID is NOT NULL with no default and is the key, so every insert must provide it.
		table.append(" PWUserID  INTEGER NOT NULL, ");
		table.append(" PWAccountID  INTEGER DEFAULT " + 0 + ", ");
		table.append(" PWContactID  INTEGER DEFAULT " + 0 + ", ");
		table.append(" PrimaryPWContactID  INTEGER DEFAULT " + 0 + ", ");
		table.append(" FirstName  TEXT DEFAULT '', ");
		table.append(" MiddleName  TEXT DEFAULT '', ");
		table.append(" LastName  TEXT DEFAULT '', ");
		table.append(" Email  TEXT DEFAULT '', ");
		table.append(" UserName  TEXT DEFAULT '',");
		table.append(" Admin  BOOLEAN, ");
		table.append(" Status  INTEGER DEFAULT " + 0 + ", ");
		table.append(" AccountExpiryDate  TEXT DEFAULT '',");
		table.append(" ShareProjectCount  INTEGER DEFAULT " + 0 + ",");
		table.append(" AccountCreateDate  TEXT DEFAULT '',");
		table.append(" BillingStartDate  TEXT DEFAULT '', ");
		table.append(" LoginCount  INTEGER DEFAULT " + 0 + ", ");
		// IsWifi defaults to 0. IsInternalSDCard defaults to 1 and GallerySortOrder defaults to 1,
		// which differ from the 0 that most numeric columns here start at.
		table.append(" IsWifi  BOOLEAN DEFAULT " + 0 + ", ");
		table.append(" CurrentTabId  INTEGER DEFAULT " + 0 + ", ");
		table.append(" LastProjectSyncContext  TEXT DEFAULT '', ");
		table.append(" IsInternalSDCard  BOOLEAN DEFAULT 1,");
		table.append(" inProcess  INTEGER DEFAULT " + 0 + ", ");
		table.append(" IsAutoHyperlink  INTEGER DEFAULT " + 0 + ",");
		table.append(" ProjectRootSortOrder  INTEGER DEFAULT " + 0 + ",");
		table.append(" FileLevelSortOrder  INTEGER DEFAULT " + 0 + ",");
		table.append(" GallerySortOrder  INTEGER DEFAULT " + 1 + ",");
		// A second insert for the same PWUserID fails on the key.
		table.append(" PRIMARY KEY( PWUserID ) )");
		return table.toString();
	}

	public String createTablePunchAnnot() {
		// Builds the punch annotation table with the same split column and value appends as
		// createTablePhotoAnnot.
		StringBuilder table = new StringBuilder();

		table.append("CREATE TABLE ");
		table.append("  PunchAnnot   (");
		// PunchClientID is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the SQLite
		// rowid. The id of a deleted row with the highest value can be given out again, unlike the
		// AUTOINCREMENT keys elsewhere.
		table.append("    PunchClientID     INTEGER NOT NULL PRIMARY KEY,  ");
		table.append("    DocumentAnnotationID     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    PWUserID INTEGER DEFAULT " + 0 + ",");
		table.append("    DocumentRevisionID     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    RefDocumentRevisionID     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    PINProjectID     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    ObjectID     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    ObjectType     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		// IsSynced and InProcess are NOT NULL DEFAULT 0, so omitting them stores 0 and an explicit
		// NULL is rejected.
		table.append("    IsSynced     INTEGER NOT NULL DEFAULT ");
		table.append(0 + ",  ");
		table.append("    InProcess     INTEGER NOT NULL DEFAULT ");
		table.append(0 + ",  ");
		// Top, Left, Right and Bottom are NOT NULL with no default, so each insert must give all
		// four.
		table.append("    Top     INTEGER NOT NULL,  ");
		table.append("    Left     INTEGER NOT NULL,  ");
		table.append("    Right     INTEGER NOT NULL,  ");
		table.append("    Bottom     INTEGER NOT NULL,  ");
		table.append("    PageNo     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    AnnotationName     TEXT DEFAULT '',  ");
		table.append("    ProjectDocumentID     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    RotationAngle     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    RevisionNumber     INTEGER DEFAULT ");
		table.append(0 + ", ");
		table.append("    IsChecked     INTEGER DEFAULT ");
		table.append(0 + ", ");
		table.append("    MetaOprID INTEGER DEFAULT 0 )");
		return table.toString();
	}

	/**
	 * Builds the punch attachment table. PunchAttachmentClientID is the generated key;
	 * PunchAttachmentID, PunchClientID, PunchClientTrackID and PunchID are plain columns
	 * defaulting to 0.
	 */
	public String createTablePunchAttachment() {

		StringBuilder table = new StringBuilder();
		table.append("CREATE TABLE ");
		table.append(" PunchAttachment  (");
		table.append(" PunchAttachmentClientID  INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		table.append(" PunchAttachmentID  INTEGER DEFAULT " + 0 + ",");
		table.append(" PunchClientID INTEGER DEFAULT " + 0 + ",");
		table.append(" PunchClientTrackID INTEGER DEFAULT " + 0 + ",");
		table.append(" PunchID  INTEGER DEFAULT " + 0 + ",  ");
		table.append(" DocumentName  TEXT DEFAULT '',  ");
		table.append(" StorageID  INTEGER DEFAULT " + 0 + ",  ");
		table.append(" OriginalFileName  TEXT DEFAULT '',  ");
		table.append(" OriginalExtension  TEXT DEFAULT '',  ");
		table.append(" FilePath  TEXT DEFAULT '',  ");
		table.append(" FileSize  INTEGER DEFAULT " + 0 + ",  ");
		table.append(" AttachmentType  INTEGER DEFAULT " + 0 + ",  ");
		table.append(" ObjectID  INTEGER DEFAULT " + 0 + ",  ");
		table.append(" ObjectType  INTEGER DEFAULT " + 0 + ",  ");
		table.append(" DownloadUrl  TEXT DEFAULT '',  ");
		// PINProjectID and PWUserID are NOT NULL DEFAULT 0, so an omitted value becomes 0 while an
		// explicit NULL is rejected.
		table.append(" PINProjectID  INTEGER NOT NULL DEFAULT " + 0 + ",  ");
		table.append(" DocumentRevisionID  INTEGER DEFAULT " + 0 + ",  ");
		table.append(" IsSynced  INTEGER DEFAULT " + 0 + ",  ");
		table.append(" InProcess  INTEGER DEFAULT " + 0 + ",  ");
		table.append(" PWUserID  INTEGER NOT NULL DEFAULT " + 0 + ",  ");
		table.append(" IsDeleted  INTEGER DEFAULT " + 0 + ",  ");
		// Joining the int -1 gives "DEFAULT -1,". PunchCommentID is the only column in this table
		// whose default is negative.
		table.append(" PunchCommentID  INTEGER DEFAULT " + -1 + ",  ");
		table.append(" IsCommentAttachment  INTEGER DEFAULT " + 0 + ",  ");
		table.append(" UploadOrDownload INTEGER DEFAULT " + 0 + ", ");
		table.append(" IsDraft INTEGER DEFAULT " + 0 + ", ");
		// ItemAction ends the list and also closes the statement.
		table.append(" ItemAction  INTEGER DEFAULT " + 0 + " )");
		return table.toString();
	}

	/**
	 * Builds the punch master table, where PunchClientID is the generated key.
	 */
	public String createTablePunchMaster() {

		StringBuilder table = new StringBuilder();
		table.append("CREATE TABLE ");
		table.append("PunchMaster (");
		// PunchClientID also appears as a plain column defaulting to 0 in the punch attachment,
		// properties, recipient, title, track and user tables. It is also the key of
		// createTablePunchAnnot. No foreign key ties these together.
		table.append(" PunchClientID INTEGER NOT NULL  PRIMARY KEY AUTOINCREMENT,");
		table.append(" PunchID INTEGER DEFAULT " + 0 + ",");
		table.append(" PINProjectID INTEGER NOT NULL DEFAULT " + 0 + ",");
		table.append(" DocumentRevisionID INTEGER DEFAULT " + 0 + ",");
		table.append(" PunchDescription TEXT DEFAULT '' ,");
		table.append(" CreateBy INTEGER DEFAULT " + 0 + ",");
		table.append(" CreateDate TEXT DEFAULT '',");
		table.append(" AssigneeFullName TEXT DEFAULT '',");
		table.append(" AssigneePWContactID INTEGER DEFAULT " + 0 + ",");
		table.append(" AssigneePWUserID INTEGER DEFAULT " + 0 + ",");
		table.append(" DueDate TEXT DEFAULT '',");
		table.append(" ModifyBy INTEGER DEFAULT " + 0 + ",");
		table.append(" ModifyDate TEXT DEFAULT '',");
		table.append(" IsDeleted INTEGER DEFAULT " + 0 + ",");
		table.append(" CompletionDate TEXT DEFAULT '',");
		table.append(" PunchComments TEXT DEFAULT '',");
		table.append(" AssigneeRemarks TEXT DEFAULT '',");
		table.append(" PunchClientTitleID INTEGER DEFAULT " + 0 + ",");
		table.append(" PunchTitleID INTEGER DEFAULT " + 0 + ",");
		table.append(" Status INTEGER DEFAULT " + 0 + ",");
		// StatusString defaults to the literal text 'OPEN', the only non-empty text default in
		// this table.
		table.append(" StatusString TEXT DEFAULT 'OPEN',");
		// IsSynced, InProcess and IsDraft are NOT NULL DEFAULT 0, as are PINProjectID and
		// PWUserID. Omitted values become 0, and explicit NULLs are rejected.
		table.append(" IsSynced INTEGER NOT NULL DEFAULT 0,");
		table.append(" InProcess INTEGER NOT NULL DEFAULT 0,");
		table.append(" IsDraft INTEGER NOT NULL DEFAULT 0,");
		table.append(" Email TEXT DEFAULT '',");
		table.append(" StatusChangedDate TEXT DEFAULT '',");
		table.append(" CreateByFullName TEXT DEFAULT '' , ");
		table.append(" DocumentAnnotationID INTEGER DEFAULT " + 0 + ", ");
		table.append(" PWUserID INTEGER NOT NULL DEFAULT " + 0 + ", ");
		table.append(" MetaOprID INTEGER DEFAULT " + 0 + " )");
		return table.toString();
	}

	public String createTablePunchProperties() {
		StringBuilder table = new StringBuilder();
		table.append("CREATE TABLE ");
		table.append(" PunchProperties  (  ");
		// The generated key PunchPropertiesClientID carries no NOT NULL. Every other column has a
		// default of 0 or empty text.
		table.append("  PunchPropertiesClientID   INTEGER PRIMARY KEY AUTOINCREMENT,  ");
		table.append("  PunchPropertyID   INTEGER DEFAULT " + 0 + ",  ");
		table.append("  PunchClientID  INTEGER  DEFAULT " + 0 + ",  ");
		table.append("  PunchID   INTEGER DEFAULT " + 0 + ",  ");
		table.append("  PWPProjectCustomPropertyID   INTEGER DEFAULT " + 0
				+ ",  ");
		table.append("  Value   TEXT DEFAULT '',  ");
		table.append("  PropertyName   TEXT DEFAULT '',  ");
		table.append("  PWUserID   INTEGER DEFAULT " + 0 + ",  ");
		table.append("  PINProjectID   INTEGER DEFAULT " + 0 + " )");
		return table.toString();
	}

	/**
	 * Builds the punch recipient table. RecipientID is generated, and every other column defaults
	 * to 0 or empty text.
	 */
	public String createTablePunchRecipientList() {
		StringBuilder table = new StringBuilder();
		table.append("CREATE TABLE ");
		table.append(" PunchRecipientList  (  ");
		table.append("  RecipientID   INTEGER PRIMARY KEY AUTOINCREMENT,  ");
		table.append("  PunchRecipientID   INTEGER DEFAULT " + 0 + ",  ");
		table.append("  PunchClientID  INTEGER DEFAULT " + 0 + ",  ");
		table.append("  PunchID   INTEGER DEFAULT " + 0 + ",  ");
		table.append("  PINProjectID   INTEGER DEFAULT " + 0 + ",  ");
		table.append("  PWContactID   INTEGER DEFAULT " + 0 + ",  ");
		table.append("  AddressType   INTEGER DEFAULT " + 0 + ",  ");
		table.append("  IsRead   INTEGER DEFAULT " + 0 + ",  ");
		table.append("  ReadDate   TEXT DEFAULT '',  ");
		table.append("  PunchRecipientFirstName   TEXT DEFAULT '',  ");
		table.append("  PunchRecipientLastName   TEXT DEFAULT '',  ");
		table.append("  PunchRecipientFullName   TEXT DEFAULT '',  ");
		table.append("  Email   TEXT DEFAULT '',  ");
		table.append("  RecipientUserID INTEGER DEFAULT " + 0 + ", ");

		// PWUserID closes the list. The blank line above is only source spacing and adds nothing
		// to the text.
		table.append("  PWUserID   INTEGER DEFAULT " + 0 + " )");
		return table.toString();
	}

	/**
	 * Builds the punch title table, with PunchClientTitleID as the generated key.
	 */
	public String createTablePunchTilteList() {
		StringBuilder table = new StringBuilder();
		table.append("CREATE TABLE ");
		table.append("PunchTitleList (");
		table.append(" PunchClientTitleID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,");
		table.append(" PunchTitleID INTEGER DEFAULT " + 0 + ",");
		table.append(" PunchClientID INTEGER DEFAULT " + 0 + ",");
		table.append(" PWUserID INTEGER NOT NULL DEFAULT " + 0 + ",");
		table.append(" PINProjectID INTEGER NOT NULL DEFAULT " + 0 + ",");
		// TitleDescription and ShortDescription are NOT NULL DEFAULT '', so omitting them stores
		// empty text while an explicit NULL is rejected.
		table.append(" TitleDescription TEXT NOT NULL DEFAULT '',");
		table.append(" ShortDescription TEXT NOT NULL DEFAULT '',");
		table.append(" IsDeleted INTEGER DEFAULT " + 0 + ",");
		table.append(" CreateBy INTEGER DEFAULT " + 0 + ",");
		table.append(" CreateDate TEXT DEFAULT '',");
		table.append(" ModifyBy INTEGER DEFAULT " + 0 + ",");
		table.append(" ModifyDate TEXT DEFAULT '',");
		// The default is written as the quoted text '0'. Under SQLite's INTEGER affinity that text
		// is converted and stored as the integer 0.
		table.append(" IsSynced INTEGER NOT NULL DEFAULT '0',");
		table.append(" InProcess INTEGER NOT NULL DEFAULT 0,");
		table.append(" OperationType INTEGER NOT NULL DEFAULT 0,");
		table.append(" CreateByFullName TEXT DEFAULT '',");
		table.append(" ModifyByFullName TEXT DEFAULT '',");
		table.append(" Status INTEGER DEFAULT " + 0 + ",");
		table.append(" PWAccountID INTEGER DEFAULT " + 0 + ", ");
		table.append(" MetaOprID INTEGER DEFAULT " + 0 + " )");
		return table.toString();
	}

	/**
	 * Builds the punch track table. PunchClientTrackID is generated; the remaining columns default
	 * to 0 or to text.
	 */
	public String createTablePunchTrackList() {

		StringBuilder table = new StringBuilder();
		table.append("CREATE TABLE ");
		table.append(" PunchTrackList  ( ");
		table.append("   PunchClientTrackID  INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,  ");
		table.append("   PunchTrackID  INTEGER DEFAULT " + 0 + ",  ");
		table.append("   PINProjectID  INTEGER DEFAULT " + 0 + ",  ");
		table.append("   PunchClientID  INTEGER  DEFAULT " + 0 + ",  ");
		table.append("   PunchID  INTEGER DEFAULT " + 0 + ",  ");
		table.append("   PWUserID INTEGER DEFAULT " + 0 + ",");
		table.append("   Status  INTEGER DEFAULT " + 0 + ",  ");
		table.append("   CreateBy  INTEGER DEFAULT " + 0 + ",  ");
		table.append("   CreateDate  TEXT DEFAULT  " + "''" + ",  ");
		table.append("   FirstName  TEXT DEFAULT  " + "''" + ",  ");
		table.append("   LastName  TEXT DEFAULT  " + "''" + ",  ");
		table.append("   Comment  TEXT DEFAULT  " + "''" + ",  ");
		table.append("   IsLatest  INTEGER DEFAULT " + 0 + ",  ");
		table.append("   FullName  TEXT DEFAULT  " + "''" + ",  ");
		// The three joined pieces give "DEFAULT 'C'", so an omitted CommentTime holds the
		// one-character text C.
		table.append("   CommentTime  TEXT DEFAULT '" + "C" + "',  ");
		table.append("   IsSynced  INTEGER  DEFAULT " + 0 + ",  ");
		table.append("   InProcess  INTEGER DEFAULT " + 0 + ",  ");
		table.append("   PunchUserID  INTEGER DEFAULT " + 0 + " )");
		return table.toString();
	}

	/**
	 * Builds the punch user table, with PunchUserID as the generated key.
	 */
	public String createTablePunchUser() {

		StringBuilder table = new StringBuilder();
		table.append("CREATE TABLE ");
		table.append(" PunchUser  ( ");
		// PunchUserID is generated here. A column of the same name defaults to 0 in
		// createTablePunchTrackList, with no declared link between them.
		table.append(" PunchUserID   INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		table.append(" PWUserID   INTEGER DEFAULT " + 0 + ", ");
		table.append(" PunchClientID  INTEGER DEFAULT " + 0 + ",  ");
		table.append(" PWAccountID   INTEGER DEFAULT " + 0 + ", ");
		table.append(" PWContactID   INTEGER DEFAULT " + 0 + ", ");
		table.append(" FirstName   TEXT DEFAULT '', ");
		table.append(" MiddleName   TEXT DEFAULT '', ");
		table.append(" LastName   TEXT DEFAULT '', ");
		table.append(" Email   TEXT DEFAULT '', ");
		table.append(" UserName   TEXT DEFAULT '', ");
		table.append(" Admin   INTEGER DEFAULT " + 0 + ", ");
		table.append(" Status   INTEGER DEFAULT " + 0 + ", ");
		table.append(" PINProjectID  INTEGER DEFAULT " + 0 + " )");
		return table.toString();
	}

	// To create the RFIAnnot Table.
	public String createTableRFIAnnot() {
		// Builds the RFI annotation table, which mirrors createTablePunchAnnot. It has CenterX and
		// CenterY in place of the four edge columns.
		StringBuilder table = new StringBuilder();

		table.append("CREATE TABLE ");
		table.append("  RFIAnnot   (");
		// RFIClientID is INTEGER PRIMARY KEY without AUTOINCREMENT and aliases the rowid. In
		// createTableRFIMaster the same name is an AUTOINCREMENT key.
		table.append("    RFIClientID INTEGER NOT NULL PRIMARY KEY,  ");
		table.append("    DocumentAnnotationID     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    PWUserID INTEGER DEFAULT " + 0 + ",");
		table.append("    DocumentRevisionID     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    RefDocumentRevisionID     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    PINProjectID     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    ObjectID     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    ObjectType     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    IsSynced     INTEGER NOT NULL DEFAULT ");
		table.append(0 + ",  ");
		table.append("    InProcess     INTEGER NOT NULL DEFAULT ");
		table.append(0 + ",  ");
		// CenterX and CenterY are NOT NULL with no default, so each insert must give both.
		table.append("    CenterX     INTEGER NOT NULL,  ");
		table.append("    CenterY     INTEGER NOT NULL,  ");
		table.append("    PageNo     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    AnnotationName     TEXT DEFAULT '',  ");
		table.append("    ProjectDocumentID     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    RotationAngle     INTEGER DEFAULT ");
		table.append(0 + ",  ");
		table.append("    RevisionNumber     INTEGER DEFAULT ");
		table.append(0 + ", ");
		table.append("    IsChecked     INTEGER DEFAULT ");
		table.append(0 + ", ");
		table.append("    MetaOprID INTEGER DEFAULT 0 )");
		return table.toString();
	}

	// To create the RFIAttachment Table.
	public String createTableRFIAttachment() {

		// Builds the RFI attachment table. RFIAttachmentClientID is generated, and every other
		// column defaults to 0 or empty text.
		StringBuilder table = new StringBuilder();
		table.append("CREATE TABLE ");
		table.append("RFIAttachment (");
		table.append("  RFIAttachmentClientID   INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,  ");
		table.append("  RFIAttachmentID   INTEGER DEFAULT " + 0 + " ,  ");
		// RFIHistoryClientID, RFIID, RFIClientID, RFIDetailID and RFIResponseID are plain integers
		// defaulting to 0. They hold ids from the other RFI tables only through the values the
		// writing code stores.
		table.append("  RFIHistoryClientID   INTEGER  DEFAULT " + 0 + ", ");
		table.append("  RFIID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  RFIClientID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  RFIDetailID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  RFIResponseID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  ObjectID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  ObjectType   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  DocumentName   TEXT DEFAULT '' ,  ");
		table.append("  OriginalFileName   TEXT DEFAULT '' ,  ");
		table.append("  OriginalExtension   TEXT DEFAULT '' ,  ");
		table.append("  FileSize   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  FileType   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  FilePath   TEXT DEFAULT '' ,  ");
		table.append("  IsCommentAttachment   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  UploadOrDownload   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  StorageID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  DocumentRevisionID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  PINProjectID   INTEGER DEFAULT " + 0 + " ,");
		table.append("  AttachmentType   INTEGER DEFAULT " + 0 + " ,");
		table.append("  DownloadUrl   TEXT DEFAULT '' ,  ");
		table.append("  PWAccountID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  AlbumImageOriginalFileName   TEXT DEFAULT '' ,  ");
		table.append("  AlbumImageOriginalExtension   TEXT DEFAULT '' ,  ");
		table.append("  AlbumImageFileSize   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  IsResponseAttachment   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  IsDeleted   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  RevisionNumber   INTEGER DEFAULT " + 0 + "   ,  ");
		table.append("  IsSynced   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  InProcess   INTEGER DEFAULT " + 0 + " ,  ");
		table.append(" IsDraft INTEGER DEFAULT " + 0 + ", ");
		table.append("  PWUserID   INTEGER DEFAULT " + 0 + " )");
		return table.toString();
	}

	// To create the RFIDiscipline Table.
	public String createTableRFIDiscipline() {

		// Builds the RFI discipline table: a generated key plus ids defaulting to 0 and the
		// Discipline text.
		StringBuilder table = new StringBuilder();
		table.append("CREATE TABLE ");
		table.append("RFIDiscipline (");
		table.append("  RFIDisciplineClientID   INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,  ");
		table.append("  RFIDisciplineID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  RFIID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  RFIClientID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  PINProjectID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  PWUserID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  Discipline   TEXT DEFAULT ''  )");
		return table.toString();
	}

	// To create the RFIHistory Table.
	public String createTableRFIHistory() {

		// Builds the RFI history table. RFIHistoryClientID is generated; RFIID, RFIClientID and
		// RFIResponseID default to 0.
		StringBuilder table = new StringBuilder();
		table.append("CREATE TABLE ");
		table.append("RFIHistory (");
		table.append("  RFIHistoryClientID   INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,  ");
		table.append("  RFIID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  RFIClientID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  Action   TEXT DEFAULT '' ,  ");
		table.append("  PINProjectID   INTEGER DEFAULT " + 0 + " ,");
		table.append("  CreateBy   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  CreateDate   TEXT DEFAULT ''  ,  ");
		table.append("  FirstName   TEXT DEFAULT '' ,  ");
		table.append("  LastName   TEXT DEFAULT '' ,  ");
		table.append("  RecipientFirstName   TEXT DEFAULT '' ,  ");
		table.append("  RecipientLastName   TEXT DEFAULT '' ,  ");
		table.append("  ActionType   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  FullName   TEXT DEFAULT '' ,  ");
		table.append("  RecipientFullName   TEXT DEFAULT '' ,  ");
		table.append("  CreateDateString   TEXT DEFAULT '' ,  ");
		table.append("  CreateTimeString   TEXT DEFAULT '' ,  ");
		table.append("  Comment   TEXT DEFAULT '' ,  ");
		table.append("  RFIResponseID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  IsSynced   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  InProcess   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  PWUserID   INTEGER DEFAULT " + 0 + " )");
		return table.toString();
	}

	// To create the RFIMaster Table.
	public String createTableRFIMaster() {

		// Builds the RFI master table, where RFIClientID is the generated key.
		StringBuilder table = new StringBuilder();
		table.append("CREATE TABLE ");
		table.append("RFIMaster (");
		table.append("  RFIClientID   INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,  ");
		table.append("  RFIID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  DocumentRevisionID INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  RFIDetailID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  RFINumber   TEXT DEFAULT '' ,  ");
		// Long fragments are wrapped across two source lines, but the joined text still reads
		// "SentByRFIRecipientID   INTEGER DEFAULT 0 ,  ".
		table.append("  SentByRFIRecipientID   INTEGER DEFAULT " + 0
				+ " ,  ");
		table.append("  IsForwarded   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  ParentRFIDetailID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  Comment   TEXT DEFAULT '' ,  ");
		table.append("  CreateBy   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  AppID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  PINProjectID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  PWUserID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  PWAccountID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  CommunicationType   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  Subject   TEXT DEFAULT '',  ");
		table.append("  Reference   TEXT DEFAULT '' ,  ");
		table.append("  CSITradeID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  ContractDueDate   TEXT '' ,  ");
		table.append("  RequestedDueDate   TEXT '' ,  ");
		table.append("  Question   TEXT DEFAULT '',  ");
		table.append("  Suggestion   TEXT DEFAULT '' ,  ");
		table.append("  IsDraft   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  Status   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  StatusString   TEXT DEFAULT '' ,  ");
		table.append("  IsSynced   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  InProcess   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  CreateDate   TEXT DEFAULT '',  ");
		table.append("  ModifyDate   TEXT DEFAULT '' ,  ");
		table.append("  StatusComment   TEXT DEFAULT '' ,  ");
		table.append("  Discipline   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  HasPotentialCostImpact   INTEGER DEFAULT " + 0
				+ " ,  ");
		table.append("  HasPotentialScheduleImpact   INTEGER DEFAULT " + 0
				+ " ,  ");
		table.append("  IsDeleted   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  Specification   TEXT DEFAULT '' ,  ");
		table.append("  IsActive   INTEGER DEFAULT " + 0 + " ,  ");
		table.append(" DocumentAnnotationID INTEGER DEFAULT " + 0 + ", ");
		// MetaOprID ends the list and also carries the closing parenthesis.
		table.append("  MetaOprID INTEGER DEFAULT 0 )");
		return table.toString();
	}

	// To create the RFIProperty Table.
	public String createTableRFIProperty() {

		// Builds the RFI property table. RFIPropertyClientID is generated; the RFI ids and
		// PWPProjectCustomPropertyID default to 0.
		StringBuilder table = new StringBuilder();
		table.append("CREATE TABLE ");
		table.append("RFIProperty (");
		table.append("  RFIPropertyClientID   INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,  ");
		table.append("  RFIPropertyID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  RFIID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  RFIClientID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  PWPProjectCustomPropertyID   INTEGER DEFAULT " + 0
				+ " ,");
		table.append("  PropertyName   TEXT DEFAULT '', ");
		table.append("  Value   TEXT DEFAULT '' ,");
		table.append("  PINProjectID   INTEGER DEFAULT " + 0 + ", ");
		table.append("  PWUserID   INTEGER DEFAULT " + 0 + " )");
		return table.toString();
	}

	// To create the RFIRecipient.
	public String createTableRFIRecipient() {

		// Builds the RFI recipient table. RFIRecipientClientID is generated, and every other
		// column has a default of 0 or empty text.
		StringBuilder table = new StringBuilder();
		table.append("CREATE TABLE ");
		table.append("RFIRecipient (");
		table.append("  RFIRecipientClientID   INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,  ");
		table.append("  RFIRecipientID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  RFIID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  RFIClientID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  RFIDetailID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  RECVUniqueID   TEXT DEFAULT '' ,  ");
		table.append("  PWContactID   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  Email   TEXT DEFAULT '' ,  ");
		table.append("  AddressType   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  IsOwner   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  IsRead   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  ReadDate   TEXT DEFAULT '' ,  ");
		table.append("  IsPrimaryRecipient   INTEGER DEFAULT " + 0 + " ,  ");
		table.append("  FirstName   TEXT DEFAULT '' ,  ");
		table.append("  LastName   TEXT DEFAULT ''  ,  ");
		table.append("  CompanyName   TEXT DEFAULT ''  ,  ");
		table.append("  PINProjectID   INTEGER DEFAULT " + 0 + "  ,");
		table.append("  PWAccountID   INTEGER DEFAULT " + 0 + "  ,  ");
		table.append("  RecipientName   TEXT DEFAULT ''  ,  ");
		table.append("  RFIRecipientUserID   INTEGER DEFAULT " + 0 + " ,");
		table.append("  PWUserID   INTEGER DEFAULT " + 0 + " )");
		return table.toString();
	}

	// QUERY To CREATE ROLE TABLE
	public String createTableRole() {
		// Builds the role table, keyed by RoleID. The privilege table also holds RoleID values but
		// declares no foreign key to this table.
		StringBuilder table = new StringBuilder();

		table.append("CREATE TABLE ");
		table.append("Role ( ");
		table.append(" RoleID INTEGER NOT NULL, ");
		table.append(" RoleName TEXT DEFAULT '', ");
		// The key clause and the closing parenthesis share one fragment, so the preceding RoleName
		// fragment ends with a comma.
		table.append(" PRIMARY KEY(RoleID) )");
		return table.toString();
	}

	// To create the SkysiteProjects Table.
	public String createTableSkysiteProjects() {
		// Builds the project table. Its key is (PINProjectID, PWUserID), so one project id is
		// stored once per user.
		StringBuilder table = new StringBuilder();

		table.append("CREATE TABLE ");
		table.append("SkysiteProjects (");
		// PINProjectID is NOT NULL DEFAULT (0), so an omitted value becomes 0 and two such rows
		// for one user collide on (0, user).
		table.append(" PINProjectID INTEGER NOT NULL DEFAULT (0), ");
		// PWUserID is NOT NULL with no default, so every insert must give it.
		table.append(" PWUserID  INTEGER NOT NULL,");
		table.append(" ProjectNumber TEXT DEFAULT '',");
		table.append(" ProjectName TEXT DEFAULT '',");

		table.append(" ProjectStartDate TEXT DEFAULT '',");
		table.append(" ProjectOwnerId INTEGER NOT NULL DEFAULT 0,");
		table.append(" PWAccountID INTEGER DEFAULT " + 0 + ",");
		table.append(" PWContactID INTEGER DEFAULT " + 0 + ",");
		table.append(" PrimaryPWContactID INTEGER DEFAULT " + 0 + ",");
		table.append(" FirstName TEXT DEFAULT '',");
		table.append(" MiddleName TEXT DEFAULT '', ");
		table.append(" LastName TEXT DEFAULT '',");
		table.append(" Email TEXT DEFAULT '',");
		table.append(" UserName TEXT DEFAULT '',");
		table.append(" Admin INTEGER DEFAULT " + 0 + ",");
		table.append(" Status INTEGER DEFAULT " + 0 + ",");
		table.append(" AccountExpiryDate TEXT DEFAULT '',");
		table.append(" ShareProjectCount INTEGER DEFAULT " + 0 + ",");
		table.append(" AccountCreateDate TEXT DEFAULT '',");
		table.append(" BillingStartDate TEXT DEFAULT '',");
		table.append("  PolicyEnabled INTEGER DEFAULT " + 0 + ",");
		table.append(" CompanyName TEXT DEFAULT '',");
		table.append(" PhoneWork TEXT DEFAULT '',");
		table.append(" LoginCount INTEGER DEFAULT " + 0 + ",");
		table.append(" ResponseStatus INTEGER DEFAULT (0), ");

		table.append(" UserLicenseType INTEGER DEFAULT (0),");
		table.append(" IsFavorite INTEGER DEFAULT 0,");
		table.append(" EnableNotifyOnDownload INTEGER DEFAULT 0, ");
		table.append(" IsArchived INTEGER DEFAULT 0,");
		table.append(" IsCabinet INTEGER DEFAULT 0, ");
		table.append(" AccessibilityType INTEGER DEFAULT 0, ");
		table.append(" ProjectPassword TEXT DEFAULT '', ");
		table.append(" IsPasswordProtected INTEGER DEFAULT 0,");
		table.append("  EncryptedProjectPassword TEXT DEFAULT '', ");
		table.append(" CreateBy INTEGER DEFAULT 0, ");
		table.append(" AutoHyperlinkEnabled INTEGER DEFAULT 0, ");
		table.append(" HyperlinkNavOption INTEGER DEFAULT 0,");

		table.append("  DefaultBillingOption INTEGER DEFAULT 0, ");
		table.append("  DefaultEmail TEXT DEFAULT '', ");
		table.append(" IsGuestProject INTEGER DEFAULT 0, ");
		table.append(" UserRoleID INTEGER DEFAULT 0, ");
		table.append(" ProjectEndDate TEXT DEFAULT '',");
		table.append("  StateName TEXT DEFAULT '',");
		table.append("  CountryName TEXT DEFAULT '', ");
		table.append(" City TEXT DEFAULT '', ");
		table.append(" ProjectDescription TEXT DEFAULT '',");
		table.append("  ActivityCount INTEGER DEFAULT 0,");
		table.append("  GuestProjectCount INTEGER DEFAULT 0,");
		table.append("  FavouriteProjectCount INTEGER DEFAULT 0, ");
		table.append(" PrivateProjectCount INTEGER DEFAULT 0,");
		table.append("  PublicProjectCount INTEGER DEFAULT 0,");
		table.append(" PendingShareProjectCount INTEGER DEFAULT 0,");
		table.append("  AcceptedShareProjectCount INTEGER DEFAULT 0, ");
		table.append(" FolderCnt INTEGER DEFAULT 0, ");
		table.append(" DocumentCnt INTEGER DEFAULT 0,");
		table.append("  GuestUserCount INTEGER DEFAULT 0, ");
		table.append(" ProjectStatus INTEGER DEFAULT 0, ");
		table.append(" LatestDocFolderID INTEGER DEFAULT 0, ");
		table.append(" TimeIn TEXT DEFAULT '',");
		table.append(" TimeOut TEXT DEFAULT '',");
		table.append("  TotalDocumentUnpublishCount INTEGER DEFAULT 0, ");
		table.append(" PunchCount INTEGER DEFAULT 0, ");
		table.append(" SubmittalCount INTEGER DEFAULT 0, ");
		table.append(" RFICount INTEGER DEFAULT 0, ");

		table.append(" IsLatestDocumentHidden INTEGER DEFAULT 0, ");
		table.append(" ShareResponseStatus INTEGER DEFAULT  0, ");
		table.append(" PWPProjectUserID INTEGER DEFAULT  0, ");
		table.append(" ShareAccessType INTEGER DEFAULT  0, ");
		table.append(" BillingOption INTEGER DEFAULT  0, ");
		table.append(" IsLatestFolderShared INTEGER DEFAULT  0,");

		table.append("  RequestedUserRoleID INTEGER DEFAULT  0, ");
		table.append(" CLPINProjectID INTEGER DEFAULT  0,");
		table.append("  IsPolicyAccepted INTEGER DEFAULT  0, ");
		table.append(" DownloadFileStorage  TEXT DEFAULT '', ");
		table.append(" LatestDocumentStorage  TEXT DEFAULT '', ");
		table.append(" SelectiveSync INTEGER DEFAULT 0, ");
		table.append(" inProcess INTEGER DEFAULT 0, ");
		table.append(" isSynced INTEGER DEFAULT 0, ");
		table.append(" isChecked INTEGER DEFAULT 0, ");
		table.append(" LastLatestDrawingSyncContext  TEXT DEFAULT '', ");
		table.append(" LastSynchdatetime  TEXT DEFAULT '', ");
		table.append(" LastSyncContext TEXT DEFAULT '', ");
		table.append(" downloadInitTime TEXT DEFAULT '', ");
		table.append(" PWMUserID  TEXT DEFAULT '', ");
		table.append(" SharedByInfo  TEXT DEFAULT '', ");
		table.append(" ExpiryDate TEXT DEFAULT '',");
		table.append(" SyncDocumentCount INTEGER DEFAULT 0, ");
		table.append(" RecoveryStatus INTEGER DEFAULT 0, ");
		// For example, project 3 for users 1 and 2 can coexist, but a second row for (3, 1) fails.
		table.append(" PRIMARY KEY(PINProjectID,PWUserID) )");

		return table.toString();
	}

	// To CREATE THE SUBMITTAL TABLE FIELDS.
	public String createTableSubmittal() {
		// Builds the submittal table, with SubmittalLocalID as the generated key.
		StringBuilder table = new StringBuilder();

		table.append("CREATE TABLE ");
		table.append("SubmittalMaster ( ");

		table.append(" SubmittalLocalID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		table.append(" SubmittalID INTEGER DEFAULT (0), ");
		// SQL keywords are not case-sensitive, so Default(0) is the same as DEFAULT (0) and
		// DEFAULT 0.
		table.append(" PWAccountID INTEGER Default(0), ");
		table.append(" PINProjectID INTEGER Default(0), ");
		table.append(" SubmittalNumber TEXT DEFAULT '', ");
		table.append(" SubmittalName TEXT DEFAULT '', ");
		table.append(" AppID INTEGER Default(0), ");
		table.append(" Status INTEGER Default(0), ");
		table.append(" SubmittalType INTEGER Default(0), ");
		table.append(" SubmittalTypeOtherText TEXT DEFAULT '', ");
		table.append(" DueDate TEXT DEFAULT '', ");
		table.append(" LastSubmittalActivity INTEGER Default(0), ");

		table.append(" LastSubmittalActivityDate TEXT DEFAULT '', ");
		table.append(" IsDeleted INTEGER Default(0), ");
		table.append(" CreateBy INTEGER Default(0), ");
		table.append(" CreateDate TEXT DEFAULT '', ");
		table.append(" ModifyDate TEXT DEFAULT '', ");
		table.append(" AssigneePWUserID INTEGER Default(0), ");

		table.append(" SubmittalClientID INTEGER Default(0), ");
		table.append(" MaxLevel INTEGER Default(0), ");

		table.append(" SubmittalTypeDesc TEXT DEFAULT '', ");
		table.append(" LatestRecipientLevel INTEGER Default(0), ");
		table.append(" IsActive INTEGER Default(0), ");
		table.append(" WorkflowData TEXT DEFAULT '', ");
		table.append(" WorkFlowID INTEGER Default(0), ");
		table.append(" WorkFlowName TEXT DEFAULT '', ");
		table.append(" SubmittedByFirstName TEXT DEFAULT '', ");
		table.append(" SubmittedByLastName TEXT DEFAULT '', ");
		table.append(" SubmittedByFullName TEXT DEFAULT '', ");
		table.append(" SubmittedByCompanyName TEXT DEFAULT '', ");
		table.append(" SubmittedDate TEXT DEFAULT '', ");
		table.append(" SubmittedDateString TEXT DEFAULT '', ");
		table.append(" SubmittedTimeString TEXT DEFAULT '', ");
		table.append(" TrackStatus INTEGER DEFAULT (0), ");
		table.append(" IsDeletedFromLocal INTEGER Default(0), ");
		table.append(" PWUserID INTEGER DEFAULT 0, ");

		table.append(" Subject TEXT DEFAULT '', ");
		// StatusString defaults to the text 'Open' given as a parenthesised expression.
		table.append(" StatusString TEXT DEFAULT ('Open'), ");
		table.append(" WorkflowIcon TEXT DEFAULT '', ");
		table.append(" IsSynced INTEGER DEFAULT (0), ");
		table.append(" InProcess INTEGER DEFAULT (0), ");
		table.append(" LastActivityByFullname TEXT DEFAULT '' ,");
		table.append(" DisplayStatus INTEGER DEFAULT (0) ,");
		table.append(" WorkflowType INTEGER DEFAULT (0) ,");
		table.append(" CustomStatusID INTEGER DEFAULT (0) ,");
		table.append(" CustomStatusDesc TEXT DEFAULT '' ,");
		table.append(" IsMySubmittal INTEGER DEFAULT 0 ,");
		table.append(" SubmittalCount INTEGER DEFAULT 0, ");
		// MetaOprID has no trailing comma, and the closing parenthesis comes from the next append.
		// A new column placed after it needs a comma added here.
		table.append(" MetaOprID INTEGER DEFAULT " + 0 + " ");

		table.append(" )");

		return table.toString();
	}

	// To create the SubmittalAttachment Table.
	public String createTableSubmittalAttachment() {
		// Builds the submittal attachment table. AttachmentID is generated; SubmittalAttachmentID
		// and SubmittalID are plain columns defaulting to 0.
		StringBuilder table = new StringBuilder();

		table.append("CREATE TABLE ");
		table.append("SubmittalAttachments ( ");
		table.append(" AttachmentID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		table.append(" SubmittalAttachmentID INTEGER Default(0), ");
		table.append(" PINProjectID INTEGER Default(0), ");
		table.append(" SubmittalID INTEGER Default(0), ");
		table.append(" ObjectID INTEGER Default(0), ");
		table.append(" ObjectType INTEGER Default(0), ");
		table.append(" DocumentName TEXT DEFAULT '', ");
		table.append(" DocumentRevisionID INTEGER Default(0), ");
		table.append(" OriginalFileName TEXT DEFAULT '', ");
		table.append(" OriginalExtension TEXT DEFAULT '', ");
		table.append(" FileSize INTEGER Default(0), ");

		table.append(" StorageID INTEGER Default(0), ");
		table.append(" AttachmentType INTEGER Default(0), ");
		table.append(" LastAttachmentRevisionID INTEGER Default(0), ");
		table.append(" DownloadUrl TEXT DEFAULT '', ");
		table.append(" bucketDownloadUrl TEXT DEFAULT '', ");
		table.append(" CreateBy INTEGER Default(0), ");
		table.append(" CreateDate TEXT DEFAULT '', ");
		table.append(" ModifyBy INTEGER Default(0), ");
		table.append(" ModifyDate TEXT DEFAULT '', ");
		table.append(" SetNo INTEGER Default(0), ");
		table.append(" PWUserID INTEGER Default(0), ");
		table.append(" InProcess INTEGER Default(0), ");
		table.append(" IsSynced INTEGER Default(0), ");
		table.append(" OrdinalNumber INTEGER Default(0) )");
		return table.toString();
	}

	// To create the SubmittalAttachmentMerges Table.
	public String createTableSubmittalAttachmentMerges() {
		// Builds the submittal attachment merge table. AttachMergeID is generated;
		// AttachmentMergeID is a separate column defaulting to 0.
		StringBuilder table = new StringBuilder();


		table.append("CREATE TABLE ");
		table.append("SubmittalAttachmentMerges ( ");
		table.append(" AttachMergeID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		table.append(" AttachmentMergeID INTEGER Default(0), ");
		table.append(" SubmittalID INTEGER Default(0), ");
		table.append(" SubmittalAttachmentID INTEGER Default(0), ");
		table.append(" OriginalFileName INTEGER Default(0), ");

		table.append(" OriginalExtension INTEGER Default(0), ");
		table.append(" FileSize INTEGER Default(0), ");
		table.append(" StorageID INTEGER Default(0), ");
		table.append(" TotalPages INTEGER Default(0), ");
		table.append(" PdfDimension INTEGER Default(0), ");
		table.append(" VCStatus INTEGER Default(0), ");

		table.append(" CreateBy INTEGER Default(0), ");
		table.append(" CreateDate INTEGER Default(0), ");
		table.append(" SetNo INTEGER Default(0), ");
		table.append(" DownloadUrl INTEGER Default(0), ");
		table.append(" IsSystemGenerated  INTEGER Default(0), ");
		table.append(" InProcess INTEGER Default(0), ");
		table.append(" IsSynced INTEGER Default(0), ");

		table.append(" PINProjectID INTEGER Default(0), ");
		// The last column and the closing parenthesis share this fragment.
		table.append(" PWUserID Integer Default(0))");

		return table.toString();
	}

	// To create the SubmittalHistory Table.
	public String createTableSubmittalHistory() {
		// Builds the submittal history table, with SubmittalHistoryId as the generated key.
		StringBuilder table = new StringBuilder();

		table.append("CREATE TABLE ");
		table.append("SubmittalHistorys ( ");

		table.append(" SubmittalHistoryId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		table.append(" ServerSubmittalHistoryId INTEGER Default(0), ");
		table.append(" SubmittalID INTEGER Default(0), ");
		table.append(" CreateBy TEXT DEFAULT '', ");
		table.append(" CreateDate TEXT DEFAULT '', ");
		table.append(" CreateDateString TEXT DEFAULT '', ");

		table.append(" CreateTimeString TEXT DEFAULT '', ");
		table.append(" CreateByFirstName TEXT DEFAULT '', ");
		table.append(" CreateByLastName TEXT DEFAULT '', ");
		table.append(" CreateByFullName TEXT DEFAULT '', ");
		table.append(" RecipientID INTEGER Default(0), ");
		table.append(" AssignToFirstName TEXT DEFAULT '', ");

		table.append(" AssignToLastName TEXT DEFAULT '', ");
		table.append(" RecipientFullName TEXT DEFAULT '', ");
		table.append(" ActionType INTEGER Default(0), ");
		table.append(" Action TEXT DEFAULT '', ");
		table.append(" AttachmentMergeID INTEGER Default(0), ");
		table.append(" IsSynced INTEGER DEFAULT (0), ");

		table.append(" InProcess INTEGER DEFAULT (0), ");
		table.append(" PINProjectID TEXT DEFAULT '', ");
		table.append(" PWUserID INTEGER Default(0), ");
		table.append(" Status INTEGER DEFAULT (0), ");
		table.append(" ReassignedToID INTEGER Default(0), ");
		table.append(" ReassingToFirstName TEXT DEFAULT '', ");

		table.append(" ReassingToLastName TEXT DEFAULT '', ");
		table.append(" ReassingToFullName TEXT DEFAULT '', ");
		table.append(" Comment TEXT DEFAULT '', ");
		table.append(" SetNo INTEGER Default(0), ");
		// TimeStamp has no default and is NULL when omitted. VARCHAR without a length takes TEXT
		// affinity in SQLite.
		table.append(" TimeStamp VARCHAR, ");


		table.append(" UploadedFilenameList TEXT DEFAULT '', ");
		table.append(" CCList TEXT DEFAULT '', ");
		table.append(" CCListName TEXT DEFAULT '', ");
		table.append(" CreateByCompanyName TEXT DEFAULT '', ");
		table.append(" AssignToCompanyName TEXT DEFAULT '', ");

		table.append(" ReassignToCompanyName TEXT DEFAULT '', ");
		table.append(" CCListCompanyName TEXT DEFAULT '', ");
		table.append(" SubmittalResponseID INTEGER Default(0), ");
		table.append(" TrackType INTEGER Default(0), ");
		table.append(" SubmittalAttachmentMerge TEXT DEFAULT '', ");
		table.append(" SubmittalAttachmentForHistory TEXT DEFAULT '', ");
		table.append(" SubmittalAttachmentMergedDocument TEXT DEFAULT '' )");

		return table.toString();
	}

	/**
	 * Builds the submittal property table. SubmittalPropertyLocalID is generated; the other
	 * columns default to 0 or empty text.
	 */
	public String createTableSubmittalPropertiess() {
		StringBuilder table = new StringBuilder();

		table.append("CREATE TABLE ");
		table.append("SubmittalPropertiess ( ");


		table.append(" SubmittalPropertyLocalID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		table.append(" SubmittalPropertyID INTEGER Default(0), ");
		table.append(" SubmittalID INTEGER Default(0), ");
		table.append(" PWUserID INTEGER DEFAULT 0, ");
		table.append(" PINProjectID INTEGER Default(0), ");
		table.append(" PWPProjectCustomPropertyID INTEGER Default(0), ");
		table.append(" PWPProjectCustomPropertyName TEXT DEFAULT '', ");
		table.append(" Value TEXT DEFAULT '' )");

		return table.toString();
	}

	// To create the SubmittalRecipients Table.
	public String createTableSubmittalRecipient() {
		// Builds the submittal recipient table. SubmittalRecipientLocalID is generated; every
		// other column defaults to 0 or empty text.
		StringBuilder table = new StringBuilder();

		table.append("CREATE TABLE ");
		table.append("SubmittalRecipients ( ");
		table.append(" SubmittalRecipientLocalID  INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, ");
		table.append(" SubmittalRecipientID  INTEGER Default(0), ");
		table.append(" SubmittalID   INTEGER Default(0), ");
		table.append(" SubmittalComments TEXT DEFAULT '', ");
		table.append(" StampDescription TEXT DEFAULT '', ");
		table.append(" RecipientType INTEGER Default(0), ");

		table.append(" RecipientName TEXT DEFAULT '', ");
		table.append(" PWUserID INTEGER Default(0), ");
		table.append(" PWContactID INTEGER Default(0), ");
		table.append(" PWAccountID INTEGER Default(0), ");
		table.append(" PINProjectID INTEGER Default(0), ");
		table.append(" Level INTEGER Default(0), ");

		table.append(" FirstName TEXT DEFAULT '', ");
		table.append(" LastName TEXT DEFAULT '', ");
		table.append(" IsPrimaryRecipient INTEGER Default(0), ");
		table.append(" Email TEXT DEFAULT '', ");
		table.append(" CompanyName TEXT DEFAULT '', ");
		table.append(" AddressType INTEGER Default(0) )");

		return table.toString();
	}

	// To Create SyncContext Table Field
	public String createTableSyncContext() {

		// Builds the sync context table. No key is declared, so nothing stops several rows for the
		// same project, module type and user.
		StringBuilder table = new StringBuilder();
		table.append("CREATE TABLE  ");
		table.append("SyncContext  ( ");
		table.append(" PINProjectID  INTEGER NOT NULL, ");
		table.append(" PWPProjectModuleType  INTEGER NOT NULL, ");
		table.append(" PWUserID  INTEGER NOT NULL, ");
		// LastSynchdatetime is NOT NULL DEFAULT '', so an omitted value is empty text while an
		// explicit NULL is rejected. The three id columns above are NOT NULL with no default and
		// must be supplied.
		table.append(" LastSynchdatetime  TEXT NOT NULL DEFAULT '' )");
		return table.toString();
	}

	public String createVersionInfo() {
		// Uses plain String concatenation like the first methods of this class. The name comes
		// from a DBTables constant, and there are no keys or defaults.
		String table = "CREATE TABLE " + DBTables.SKYSITE_VERSION_INFO + " (";
		table = table + " VersionCode TEXT, ";
		table = table + " VersionName TEXT, ";
		table = table + " OSMinVersion TEXT, ";
		table = table + " OSMaxVersion TEXT, ";
		table = table + " UpdateType INTEGER, ";
		table = table + " UpdateMessage TEXT, ";
		table = table + " IsActive INTEGER, ";
		// CreateDate is the last column and closes the statement. It is INTEGER here, while most
		// tables in this class declare a CreateDate as TEXT.
		table = table + " CreateDate INTEGER )";
		return table;

	}

}
