package com.mivavik.framework.db;

import com.mivavik.framework.utils.DBTables;

/**
 * Every field of an interface is implicitly public, static and final, so the mixed modifiers below
 * make no difference, and any implementing class can use these names unqualified. SQLite treats
 * table and column names case-insensitively, so spellings such as projectlist, ProjectList and
 * PROJECTLIST all refer to the same table.
 */
public interface DbQuery {

    /**
     * Lists the project ids for one user whose IsSync is not 0; a row whose IsSync is NULL is also
     * left out, because != against NULL is never true.
     */
    public static final String SYNC_PROJECT_LIST = "SELECT PINProjectID "
            + "FROM projectlist "
            + "WHERE IsSync != 0 AND UserId = ?";
    /**
     * Binds the project id, then the user id, and returns at most the single IsSync value of that
     * ProjectList row.
     */
    public static final String FETCH_PROJECT_LIST_SYNC_STATUS = "SELECT IsSync "
            + "FROM ProjectList "
            + "WHERE PINProjectID = ? AND UserId = ?";
    /**
     * Column name shared by FETCH_PROJECT_UPDATED_STATUS and by the column added in
     * ALTER_PROJECTLIST_TABLE_FOR_IS_PROJECT_UPDATED; renaming it means changing that ALTER text
     * as well.
     */
    public static final String IS_PROJECT_UPDATED = "isProjectUpdated";
    /**
     * Builds its SELECT from IS_PROJECT_UPDATED, so the result column has the same name the reader
     * looks up; binds project id, then user id.
     */
    public static final String FETCH_PROJECT_UPDATED_STATUS = "SELECT " + IS_PROJECT_UPDATED + " "
            + "FROM ProjectList "
            + "WHERE PINProjectID = ? AND UserId = ? ";
    /**
     * Returns only the IsLatestDocumentHidden flag; FETCH__PROJECT_SETTINGS_DETAILS_STATUS reads
     * the same flag together with two more columns from the same row.
     */
    public static final String FETCH__PROJECT_LATEST_DOCUMENT_HIDDEN_STATUS = "SELECT IsLatestDocumentHidden "
            + "FROM ProjectList "
            + "WHERE PINProjectID = ? AND UserId = ? ";
    /**
     * Returns three settings columns from one ProjectList row in a single query, with the same
     * project id then user id bind order as the previous query.
     */
    public static final String FETCH__PROJECT_SETTINGS_DETAILS_STATUS = "SELECT IsLatestDocumentHidden,IsGuestProject,ShareAccessType "
            + "FROM ProjectList "
            + "WHERE PINProjectID = ? AND UserId = ? ";
    /**
     * Ends with 'PWUserID=', so the user id must be appended as text before this runs; with
     * nothing appended the SQL is incomplete and fails to prepare.
     */
    public static final String FETCH_INTERNALSDCARD_STATE = "select IsInternalSDCard FROM User WHERE PWUserID=";
    /**
     * Same prefix form as FETCH_INTERNALSDCARD_STATE, reading the IsWifi column instead.
     */
    public static final String FETCH_WIFI_STATE = "select IsWifi FROM User WHERE PWUserID=";
    /**
     * Bind order here is project id, folder id, user id, which differs from
     * FETCH_PROJECT_FOLDER_FOR_STATUS below, where the user id comes before the folder id.
     */
    public static final String FETCH_PROJECT_FOLDER_IS_ROOT_STATUS = "SELECT IsRootSharedFolder "
            + "FROM ProjectFolder "
            + "WHERE PINProjectID = ? and FolderId = ? AND UserId = ? ";
    /**
     * Binds project id, user id, then DocumentRevisionId, and returns every column of the matching
     * ProjectFile rows.
     */
    final String FETCH_PROJECT_FILE_FOR_STATUS = "SELECT * "
            + "FROM ProjectFile "
            + "WHERE PINProjectID = ? AND UserId = ? AND DocumentRevisionId = ? ";
    /**
     * Binds project id, user id, then folder id; swapping the last two against
     * FETCH_PROJECT_FOLDER_IS_ROOT_STATUS silently matches the wrong row or none.
     */
    final String FETCH_PROJECT_FOLDER_FOR_STATUS = "SELECT * "
            + "FROM ProjectFolder "
            + "WHERE PINProjectID = ? AND UserId = ? AND FolderId = ? ";
    /**
     * Inner join of three tables on project id and user id, so a project missing its ProjectOwner
     * or ProjectExt row returns nothing. SELECT * repeats PINProjectID and UserId once per table;
     * the join keeps them equal, so reading either by name gives the same value.
     */
    final String FETCH_PROJECT_DETAILS = "SELECT * "
            + "FROM ProjectList P1 ,  ProjectOwner P2 , ProjectExt P3 "
            + "where "
            + "P1.PINProjectID = P2.PINProjectID and "
            + "P1.UserId = P2.UserId and "
            + "P1.PINProjectID = P3.PINProjectID and "
            + "P1.UserId = P3.UserId and "
            + "P1.PINProjectID = ? and "
            + "P1.UserId = ?";
    /**
     * Reads ProjectPassword from ProjectExt only when a matching ProjectList row exists for the
     * same project and user.
     */
    final String FETCH_PROJECT_PWD = "SELECT P3.ProjectPassword "
            + "FROM ProjectList P1 , ProjectExt P3 "
            + "where "
            + "P1.PINProjectID = P3.PINProjectID and "
            + "P1.UserId = P3.UserId and "
            + "P1.PINProjectID = ? and "
            + "P1.UserId = ?";
    /**
     * The last two placeholders are combined with OR, so a row matches if either its FolderType or
     * its FolderId equals the bound value, and more than one row can come back.
     */
    final String FETCH_PROJECT_LD_FOLDER_FOR_STATUS = "SELECT * "
            + "FROM ProjectFolder "
            + "WHERE PINProjectID = ? AND UserId = ? AND (FolderType = ? OR FolderId = ?)";
    /**
     * The count is read through the alias c1; it counts files of the project and user with
     * OlderVersion = 1 and is 0 when there are none.
     */
    public final String FETCH_OLDER_VERSION_AVL_COUNT = "SELECT count(*) as c1 "
            + "From ProjectFile "
            + "where PINProjectID = ? AND UserId = ? and OlderVersion =1 ";
    /**
     * IF EXISTS makes these index drops safe to repeat; a missing index is not an error.
     */
    final String DROP_IX_FileUserId = "DROP INDEX IF EXISTS IX_FileUserId";
    final String DROP_IX_FileDescription = "DROP INDEX IF EXISTS "
            + "IX_FileDescription";
    final String DROP_IX_FileName = "DROP INDEX IF EXISTS IX_FileName";
    final String PRAGMA_OF_USER_TABLE = "PRAGMA table_info(User)";
    /**
     * Adds isAdminUser with no default, so rows that already exist hold NULL in it. SQLite rejects
     * ADD COLUMN for a column that already exists, so this must only run once per database.
     */
    final String ALTER_USER_TABLE_FOR_IS_ADMIN_USER = "ALTER TABLE User ADD COLUMN isAdminUser BOOLEAN ";
    /**
     * Fails with a no-such-column error when isAdminUser is absent, so running it also shows
     * whether ALTER_USER_TABLE_FOR_IS_ADMIN_USER has been applied.
     */
    final String SELECT_USER_TABLE_FOR_IS_ADMIN_USER = "SELECT isAdminUser "
            + "FROM User";
    /**
     * Same probe as SELECT_USER_TABLE_FOR_IS_ADMIN_USER, for the TotalPages column that
     * ALTER_PROJECT_FILE_TABLE_FOR_TOTAL_PAGES adds.
     */
    final String SELECT_PROJECT_FILE_FOR_TOTAL_PAGE = "SELECT TotalPages "
            + "from ProjectFile";
    /**
     * With DEFAULT 1, every existing ProjectFile row reads TotalPages as 1 until it is updated.
     */
    final String ALTER_PROJECT_FILE_TABLE_FOR_TOTAL_PAGES = "ALTER TABLE ProjectFile ADD COLUMN TotalPages INTEGER DEFAULT 1";
    final String ALTER_PROJECT_FILE_TABLE_FOR_APP_VERSION = "ALTER TABLE ProjectFile ADD COLUMN AppVersion INTEGER default 1";
    /**
     * is_click is added to ProjectFile here and to projectfilepersist in the next constant; the
     * two tables carry the column separately and each needs its own ALTER.
     */
    final String ALTER_PROJECT_FILE_TABLE_FOR_IS_CLICK = "ALTER TABLE ProjectFile ADD COLUMN is_click INTEGER DEFAULT 0";
    final String ALTER_PROJECT_FILE_PAECIST_TABLE_FOR_IS_CLICK = "ALTER TABLE projectfilepersist ADD COLUMN is_click INTEGER DEFAULT 0";
    /**
     * is_selective_sync is added to three tables by this and the next two constants, each
     * defaulting to 0.
     */
    final String ALTER_PROJECT_FILE_TABLE_FOR_IS_SELECTIVE_SYNC = "ALTER TABLE ProjectFile ADD COLUMN is_selective_sync INTEGER DEFAULT 0";
    final String ALTER_PROJECT_FILE_PAECIST_TABLE_FOR_IS_SELECTIVE_SYNC = "ALTER TABLE projectfilepersist ADD COLUMN is_selective_sync INTEGER DEFAULT 0";
    final String ALTER_PROJECT_LIST_TABLE_FOR_IS_SELECTIVE_SYNC = "ALTER TABLE ProjectList ADD COLUMN is_selective_sync INTEGER DEFAULT 0";
    /**
     * Adds IsAutoHyperlink to the User table, the same column that
     * ALTER_USER_TABLE_FOR_IS_AUTOHYPERLINK adds; once one of them has run, the other fails as a
     * duplicate column.
     */
    final String ALTER_user = "ALTER TABLE user ADD COLUMN IsAutoHyperlink INTEGER DEFAULT (0)";
    final String ALTER_ProjectExt = "ALTER TABLE ProjectExt ADD COLUMN HyperlinkNavOption INTEGER DEFAULT (0)";
    /**
     * Has no IF EXISTS, so it raises an error when MarkUp is not present.
     */
    final String DROP_TABLE_MARKUP = "DROP TABLE MarkUp";
    /**
     * Binds the user id first and the project id second, the reverse of most queries in this
     * interface.
     */
    final String SELECT_AUTO_HYPERLINK_QUERY = "SELECT HyperlinkNavOption "
            + "FROM ProjectExt "
            + "WHERE  UserId = ? "
            + "AND PINProjectID = ? ";
    final String CHECK_RFI_TABLE_EXISTS = "PRAGMA table_info(rfi)";
    /**
     * The number of rows returned equals the number of columns in PROJECTFOLDER, which a caller
     * can compare against an expected count.
     */
    final String CHECK_PROJECT_FOLDER_TABLE_COLUMN_COUNT = "PRAGMA table_info(PROJECTFOLDER)";
    /**
     * Counts MarkUp rows for one FileGUID and user, read through alias c; no project filter is
     * applied.
     */
    final String COUNT_FOR_SAVED_MARKUP = "SELECT count(*) as c "
            + "FROM MarkUp "
            + "WHERE FileGUID = ? "
            + "AND UserId = ? ";
    /**
     * Counts markups of MarkUpType 0 whose MarkUpSyncStatus is not 2 for one user and project;
     * binds user id, then project id.
     */
    final String COUNT_FOR_UNSAVED_MARKUP = "SELECT count(*) as c "
            + "FROM MarkUp "
            + "WHERE MarkUpSyncStatus != 2 "
            + "AND MarkUpType = 0 "
            + "AND UserId = ? "
            + "AND PINProjectID = ? ";
    /**
     * WHERE fragment without the keyword: binds project, user, file id, then a
     * RefDocumentRevisionID. The first alternative also needs IsLatestDrawing = 1; the
     * RefDocumentRevisionID alternative does not.
     */
    final String UPDATE_LD_OLDER_VERSION_FOR_FILE = " PINProjectID = ?"
            + " AND UserId = ?"
            + " AND (( FileId = ?"
            + " AND IsLatestDrawing = 1 ) OR "
            + " RefDocumentRevisionID = ? ) ";
    /**
     * Flags rather than deletes: binds a LIKE pattern on PathFolderID and a user id, and touches
     * only rows with IsLatestDrawing = 0. A trailing % in the pattern matches every path that
     * starts with the given text.
     */
    final String UPDATE_SHARE_DELETED_FILE_WITHOUT_LD_QUERY = "update ProjectFile set IsDeletedFromServer = 1 where "
            + "IsLatestDrawing = 0 AND PathFolderID like ? AND UserId = ? ";
    /**
     * Deletes the same set of rows that UPDATE_SHARE_DELETED_FILE_WITHOUT_LD_QUERY flags, with the
     * same two arguments in the same order.
     */
    final String DELETE_SHARE_DELETED_FILE_WITHOUT_LD_QUERY = "delete from projectfile where "
            + "IsLatestDrawing = 0 AND PathFolderID like ? AND UserId = ? ";
    /**
     * The LEFT JOIN leaves projectfolder.FolderId NULL when no folder row has the file's FolderId,
     * so this deletes latest-drawing files of the project whose folder row is missing. Binds user
     * id, project id, user id.
     */
    final String DELETE_SHARE_DELETED_FILE_ONLY_LD_QUERY = "delete "
            + " from projectfile  WHERE "
            + " UserId = ?  AND DocumentRevisionId IN "
            + " (SELECT  projectfile.DocumentRevisionId FROM projectfile  LEFT JOIN projectfolder ON "
            + "projectfolder.FolderId = projectfile.FolderId WHERE "
            + "projectfile.PINProjectID = ?  AND projectfile.IsLatestDrawing = 1 AND projectfolder.FolderId "
            + "IS NULL  AND projectfile.UserId = ?)";
    /**
     * Flags the same rows that DELETE_SHARE_DELETED_FILE_ONLY_LD_QUERY deletes, with the same
     * three arguments in the same order.
     */
    final String UPDATE_SHARE_DELETED_FILE_ONLY_LD_QUERY = "update ProjectFile set IsDeletedFromServer = 1 where "
            + " UserId = ? AND DocumentRevisionId IN  (SELECT  projectfile.DocumentRevisionId FROM projectfile "
            + " LEFT JOIN projectfolder ON projectfolder.FolderId = projectfile.FolderId WHERE projectfile.PINProjectID = ? "
            + " AND projectfile.IsLatestDrawing = 1 AND projectfolder.FolderId IS NULL"
            + " AND projectfile.UserId = ? )";
    /**
     * Flags every ProjectFile row whose PathFolderID matches the bound LIKE pattern for the user;
     * UPDATE_SERVER_DELETED_FOLDER_QUERY does the same for ProjectFolder.
     */
    final String UPDATE_SERVER_DELETED_FILE_QUERY = "update ProjectFile set IsDeletedFromServer = 1 where "
            + "PathFolderID like ? and UserId = ? ";
    final String UPDATE_SERVER_DELETED_FOLDER_QUERY = "update ProjectFolder set IsDeletedFromServer = 1 where "
            + "PathFolderID like ? and UserId = ? ";
    /**
     * Removes files by PathFolderId pattern without checking IsLatestDrawing, unlike
     * DELETE_SHARE_DELETED_FILE_WITHOUT_LD_QUERY.
     */
    final String DELETE_FILE_TREE_QUERY = "delete from ProjectFile where "
            + "PathFolderId like ? AND UserId = ?";
    /**
     * Fragment that fits after a WHERE keyword, for example after DELETE_From_annotphoto; it picks
     * annotphoto rows whose annotid belongs to a markupannot row of the bound project and user.
     */
    final String PHOTOANNOT_SPECIFIC_WHERE_CLAUSE = " annotid in (select "
            + "annotphoto.annotid from "
            + "annotphoto, markupannot"
            + " where markupannot.annotid="
            + "annotphoto.annotid and "
            + "markupannot.PINProjectID = ? AND "
            + "markupannot.UserId = ?)";
    /**
     * As written this removes every row of annotphoto; narrowing it needs a WHERE plus a clause
     * such as PHOTOANNOT_SPECIFIC_WHERE_CLAUSE.
     */
    final String DELETE_From_annotphoto = "delete from "
            + "annotphoto";
    /**
     * Fragment selecting PhotoAttribute rows whose AttributeId belongs to a CustomAttribute of the
     * bound project and user; binds project id, then user id.
     */
    final String PHOTO_ATTRIBUTE_SPECIFIC_WHERE_CLAUSE = " AttributeId in (select "
            + "PhotoAttribute.AttributeId from "
            + "PhotoAttribute, CustomAttribute"
            + " where CustomAttribute.AttributeId="
            + "PhotoAttribute.AttributeId and "
            + "CustomAttribute.PINProjectID = ? AND "
            + "CustomAttribute.UserId = ?)";
    /**
     * Removes every recipient row unless a WHERE clause is appended.
     */
    final String DELETE_From_recipient = "delete from "
            + "recipient";
    /**
     * Matches a markup by ServerMarkUpId; DELETE_LOCAL_MARKUP_WHERE_CLAUSE matches by the local
     * MarkUpId instead.
     */
    final String DELETE_MARKUP_WHERE_CLAUSE = " PINProjectId = ? AND UserId = ? AND ServerMarkUpId = ?";
    final String DELETE_LOCAL_MARKUP_WHERE_CLAUSE = " PINProjectId = ? AND UserId = ? AND MarkUpId = ?";
    /**
     * Fragment binding project id, then user id; the same text appears under several other names
     * below.
     */
    final String UPDATE_NOT_CURRENT_STATUS = " PINProjectID = ? AND UserId = ?";
    /**
     * Has no WHERE, so it sets PageLoadedFromServer on every TempDataForProjectList row, for all
     * users.
     */
    final String UPDATE_PAGE_LOADED_FROM_SERVER_VALUE = " Update TempDataForProjectList set PageLoadedFromServer = ?";
    /**
     * This and the DELETE_From_ constants that follow remove every row of the named table unless a
     * WHERE clause is appended.
     */
    final String DELETE_From_punch_annot = "delete from "
            + "punch_annot";
    final String DELETE_From_punch_attachment = "delete from "
            + "punch_attachment";
    final String DELETE_From_punch_history = "delete from "
            + "punch_history";
    final String DELETE_From_punch_master = "delete from "
            + "punch_master";
    final String DELETE_From_punch_title = "delete from "
            + "punch_title";
    final String DELETE_From_punch_user = "delete from "
            + "punch_user";
    final String DELETE_From_RFI = "delete from "
            + "RFI";
    final String DELETE_From_markup = "delete from "
            + "markup";
    final String DELETE_From_markupannot = "delete from "
            + "markupannot";
    final String DELETE_From_rfihistory = "delete from " + "rfihistory";
    final String DELETE_From_upload_download_file = "delete from "
            + "upload_download_file";

    /**
     * Binds project, user, DocumentRevisionID, RefDocumentRevisionID, then FileId. IsLatestDrawing
     * = 1 sits outside the parentheses, so it applies to all three alternatives.
     */
    final String UPDATE_SKIP_VERSION_FOR_FILE = " PINProjectID = ?"
            + " AND UserId = ? AND (( DocumentRevisionID = ?  OR "
            + " RefDocumentRevisionID = ? ) OR FileId =? ) AND IsLatestDrawing = 1";

    /**
     * Binds project, user, folder id, DocumentRevisionId, then RefDocumentRevisionID; a row
     * matches on the folder and revision pair together, or on the referenced revision alone.
     */
    final String UPDATE_OLDER_VERSION_FOR_FILE = " PINProjectID = ?"
            + " AND UserId = ? "
            + "AND ((FolderId = ? AND DocumentRevisionId = ?) OR "
            + " RefDocumentRevisionID = ? )";

    /**
     * Binds project id, user id, file id, then a RefDocumentRevisionID, in that order.
     */
    final String UPDATE_ALL_OLDER_VERSION_FOR_FILE = " PINProjectID = ?"
            + " AND UserId = ?"
            + " AND FileId = ?"
            + " OR  RefDocumentRevisionID = ? ";

    /**
     * Returns isSyncCount, the number of files with IsSync = 2, and totalCount, over rows with
     * ViewerFlag other than 0. With 3 of 4 rows at IsSync 2 the result is 3 and 4, or 75 percent.
     * With no rows, SUM gives NULL and COUNT gives 0, so a caller dividing must handle that case.
     */
    final String DOWNLOAD_PERCENTAGE_QUERY = "SELECT SUM(CASE WHEN "
            + "ProjectFile.IsSync = 2  THEN 1 ELSE 0 END) AS "
            + "isSyncCount,COUNT(*) AS totalCount FROM ProjectFile "
            + "WHERE PINProjectID = ? AND UserId = ? AND ViewerFlag != 0";

    /**
     * Bind order is DocumentRevisionId, user id, then project id.
     */
    final String FETCH_FILE_FROM_PROJECT_FILE = "SELECT * "
            + "FROM ProjectFile "
            + "WHERE DocumentRevisionId= ? AND UserId = ? AND PINProjectID = ?";

    /**
     * Looks up projectfilepersist by project, OriginalFileName, then user id.
     */
    final String FETCH_FILE_FROM_PERSIST_TABLE = "SELECT * "
            + "FROM projectfilepersist "
            + "WHERE pinProjectId=? AND OriginalFileName= ? AND UserId=?";

    /**
     * Returns FolderCnt, DocumentCnt and DownloadFileStorage; binds user id before project id.
     */
    final String FILE_FOLDER_COUNT_PROJECT = "SELECT FolderCnt,DocumentCnt,DownloadFileStorage "
            + "FROM Projectlist "
            + "WHERE UserId = ? AND PINProjectID= ?";

    /**
     * Searches across all of a user's projects. The four LIKE patterns bind first and the user id
     * last, and the same text may be bound to all four. ESCAPE '/' makes a slash quote the next
     * character, so searching for 50% binds '%50/%%'; a literal slash must be sent as '//'.
     */
    final String SEARCH_FILE_NAME = "SELECT PF.OriginalFileName, "
            + "PF.OriginalExtension, PF.PINProjectID,PF.FileName,"
            + "PF.FileId,PF.PathName,PF.PathFolderID,"
            + "PF.FolderId,PF.DocumentRevisionId,PF.RefDocumentRevisionID,"
            + "PF.Discipline,PF.FileSize,PF.IsSync,PF.ThumbNailPath, "
            + "PF.ViewerFlag, PF.RevisionNumber,PF.RevisionDate,"
            + "PF.RevisionName,PF.Description, "
            + "PF.IsDeletedFromServer,PL.ProjectName, PF.TotalPages, PF.is_selective_sync, PF.is_click " +
            "FROM ProjectFile PF ,ProjectList PL "
            + "WHERE  PF.PINProjectID =PL.PINProjectID AND Pf.UserId= Pl.UserId "
            + "AND (PF.FileName"
            + " like ? ESCAPE '/' "
            + " OR PF.RevisionName"
            + " like ? ESCAPE '/' "
            + " OR PF.Description"
            + " like ? ESCAPE '/' "
            + " OR PF.Discipline"
            + " like ? ESCAPE '/' ) and "
            + "PF.UserId = ?";

    /**
     * Same as SEARCH_FILE_NAME but keeps only rows with RefDocumentRevisionID = -1, so rows that
     * point at another revision are left out; placeholders are identical.
     */
    final String SEARCH_FILE_NAME_WITHOUT_SHORTCUT = "SELECT PF.OriginalFileName, "
            + "PF.OriginalExtension, PF.PINProjectID,PF.FileName,"
            + "PF.FileId,PF.PathName,PF.PathFolderID,"
            + "PF.FolderId,PF.DocumentRevisionId,PF.RefDocumentRevisionID,"
            + "PF.Discipline,PF.FileSize,PF.IsSync,PF.ThumbNailPath, "
            + "PF.ViewerFlag, PF.RevisionNumber,PF.RevisionDate,"
            + "PF.RevisionName,PF.Description, "
            + "PF.IsDeletedFromServer,PL.ProjectName, PF.TotalPages, PF.is_selective_sync, PF.is_click " +
            "FROM ProjectFile PF ,ProjectList PL "
            + "WHERE  PF.PINProjectID =PL.PINProjectID AND Pf.UserId= Pl.UserId "
            + "AND RefDocumentRevisionID = -1 "
            + "AND (PF.FileName"
            + " like ? ESCAPE '/' "
            + " OR PF.RevisionName"
            + " like ? ESCAPE '/' "
            + " OR PF.Description"
            + " like ? ESCAPE '/' "
            + " OR PF.Discipline"
            + " like ? ESCAPE '/' ) and "
            + "PF.UserId = ?";

    /**
     * Binds the name pattern, then the user id, and leaves out folders of FolderType 1 to 4; the
     * ProjectList join adds the project's name to each row.
     */
    final String SEARCH_FOLDER_NAME = "SELECT PF.PINProjectID,PF.FolderId,"
            + "PF.FolderName,Pf.PathName,pf.PathFolderID,"
            + "PF.FolderType,PF.FolderCount,PF.FileCount,"
            + "PF.IsDeletedFromServer,pl.ProjectName "
            + "FROM ProjectFolder PF ,ProjectList PL "
            + "WHERE PF.FolderName "
            + "like ? ESCAPE '/' "
            + " and PF.UserId = ? AND PF.PINProjectID =PL.PINProjectID "
            + "AND Pf.UserId= Pl.UserId " + "AND FolderType not in (1,2,3,4)";

    /**
     * Binds two patterns for name and number, then the user id; BETWEEN is inclusive, so only
     * projects with IsSync 2 or 3 are returned.
     */
    final String SEARCH_PROJECT_NAME = "SELECT PL.DownloadFileStorage , PL.LatestDocumentStorage, "
            + "PL.PINProjectID, PL.ProjectName, PL.ProjectNumber, PL.IsSync,   "
            + "PE.AccessibilityType , PE.IsPasswordProtected , PE.ProjectPassword, PE.HyperlinkNavOption "
            + "FROM ProjectList PL, ProjectExt PE "
            + "WHERE PL.PINProjectID = PE.PINProjectID AND PL.UserId = PE.UserId  "
            + "AND (PL.ProjectName"
            + " like ? ESCAPE '/' "
            + " OR PL.ProjectNumber"
            + " like ? ESCAPE '/' ) and "
            + "PL.UserId = ? AND ( PL.IsSync BETWEEN  2 AND 3 )";

    /**
     * Building blocks for SQL put together by concatenation; each starts and ends with a space, so
     * pieces can be joined without adding separators.
     */
    public final String PINPROJECTID = " PINProjectID = ";
    public final String AND_CLAUSE = " AND ";
    public final String LIKE_CLAUSE = " LIKE ";
    public final String USERID = " UserId = ";
    /**
     * Appended after a user id has been added to FETCH_PROJECT_LIST; the flag value itself must
     * then be appended as text.
     */
    public final String FETCH_PROJECT_LIST_FAVOURITE = " AND IsFavorite = ";
    public final String FETCH_PROJECT_LIST_USER_LICENCE_TYPE = " AND UserLicenseType = ";
    /**
     * A single space, adding nothing but a separator when concatenated.
     */
    public final String FETCH_PROJECT_LIST_FILTER_TYPE = " ";
    /**
     * Prefix form: the user id must be appended as text.
     */
    public final String FETCH_PROJECT_LIST_FILTER_ITEMS = "SELECT * FROM ProjectListFilterType WHERE UserId = ";
    /**
     * Ends with 'PL1.UserId = ', so a user id must be appended, optionally followed by pieces such
     * as FETCH_PROJECT_LIST_FAVOURITE plus a value, or FETCH_PROJECT_LIST_KEYWORD plus LIKE_CLAUSE
     * and a pattern.
     */
    public final String FETCH_PROJECT_LIST = "SELECT * FROM ProjectList PL1 , ProjectOwner PO1 WHERE PL1.PINProjectID = PO1.PINProjectID AND PL1.UserId = ";
    /**
     * Needs a comparison after it, for example LIKE_CLAUSE followed by a quoted pattern.
     */
    public final String FETCH_PROJECT_LIST_KEYWORD = " AND PL1.ProjectName ";
    /**
     * Counts all ProjectList rows of a user through alias c, whatever their IsSync value.
     */
    public final String FETCH_PROJECT_LIST_COUNT = "SELECT count(*) as c FROM ProjectList WHERE UserId = ?";
    /**
     * This text is identical to FETCH_PROJECT_FOLDER_FILE_LAST_SYNC_CONTEXT; both read
     * LastSyncContext from ProjectList.
     */
    public final String FETCH_PROJECT_LIST_LAST_SYNC_CONTEXT = "SELECT LastSyncContext "
            + "FROM ProjectList "
            + "WHERE PINProjectID = ? AND UserId = ? ";
    public final String FETCH_PROJECT_FOLDER_FILE_LAST_SYNC_CONTEXT = "SELECT LastSyncContext "
            + "FROM ProjectList "
            + "WHERE PINProjectID = ? AND UserId = ? ";
    /**
     * Reads the account-wide context from User, not from ProjectList like the per-project
     * constants above.
     */
    public final String FETCH_ALL_PROJECTS_LAST_SYNC_CONTEXT = "SELECT LastProjectSyncContext "
            + "FROM User "
            + "WHERE PWUserID = ? ";
    /**
     * Prefix form: the user id must be appended as text.
     */
    final String DELETE_PENDING_ITEMS = "DELETE FROM PendingItems WHERE UserId = ";
    final String DELETE_PROJECT_CONTENTS = "DELETE FROM ProjectFolder , ProjectFile WHERE UserId = ";
    /**
     * Binds FolderCnt, DocumentCnt, user id, then project id.
     */
    public final String UPDATE_FOLDER__FILE_COUNT_OF_TOTAL_PROJ = "UPDATE ProjectList SET FolderCnt = ? , DocumentCnt = ? WHERE  UserId = ? AND PINProjectID = ? ";
    /**
     * Binds FolderCount, FileCount, folder id, then user id; there is no project filter, so the
     * folder id alone selects the folder within that user's rows.
     */
    public final String UPDATE_FOLDER__FILE_COUNT_AFTER_ADD = "UPDATE ProjectFolder SET FolderCount = ?  , FileCount = ? WHERE FolderId = ? AND UserId = ? ";
    /**
     * Clears three sync fields to empty strings; as written it has no WHERE and applies to every
     * ProjectList row, and its trailing space leaves room to append one.
     */
    public final String UPDATE_SYNC_CONTEXT_PROJECT_LIST = "Update ProjectList set LastSyncContext = '', "
            + "LastSynchdatetime='', LastLatestDrawingSyncContext='' ";
    /**
     * Binds project, user, folder id, then DocumentRevisionId.
     */
    public final String UPDATE_PATH_NAME_FOR_FILE_WHERE_CLAUSE = " PINProjectID = ?"
            + " AND UserId = ? "
            + " AND FolderId = ?"
            + " AND DocumentRevisionId = ?";
    /**
     * Binds project, user, folder id, then FileId.
     */
    public final String UPDATE_FILE_NAME_WHERE_CLAUSE = " PINProjectID = ?"
            + " AND UserId = ? "
            + " AND FolderId = ? AND FileId = ? ";

    /**
     * Has no UserId condition, so it matches the folder for every user who holds that project;
     * binds project, folder id, then ParentFolderId.
     */
    public final String UPDATE_FOLDER_NAME_WHERE_CLAUSE = " PINProjectID = ?"
            + " AND FolderId = ?"
            + " AND ParentFolderId = ?";
    public final String UPDATE_PATH_NAME_FOR_FOLDER_WHERE_CLAUSE = " PINProjectID = ?"
            + " AND FolderId = ?" + " AND ParentFolderId = ?";
    /**
     * This and UPDATE_SYNC_STATUS_WHERE_CLAUSE are the same project then user fragment under two
     * names.
     */
    public final String UPDATE_PROJECT_NAME_WHERE_CLAUSE = " PINProjectID = ?"
            + " AND UserId = ? ";
    public final String UPDATE_SYNC_STATUS_WHERE_CLAUSE = " PINProjectID = ?"
            + " AND UserId = ?";
    /**
     * Moves rows from IsSync 2 to 1 and stamps TimeStamp; binds the timestamp first, then
     * OriginalFileName, and matches on file name alone across projects and users.
     */
    public final String UPDATE_PROJECT_FILE_MULTIPAGE_1024_2048Db_update = "UPDATE ProjectFile "
            + "SET IsSync = 1, TimeStamp = ? "
            + "WHERE OriginalFileName = ? AND IsSync = 2 ";
    /**
     * Applies the same IsSync 2 to 1 change to pageinfo rows with the same file name, using the
     * same two arguments.
     */
    public final String UPDATE_PAGEINFO_MULTIPAGE_1024_2048Db_update = "UPDATE pageinfo SET IsSync = 1, TimeStamp = ? "
            + " WHERE OriginalFileName = ? AND IsSync = 2 ";
    /**
     * Fragment binding OriginalFileName, project id, then user id.
     */
    public final String UPDATE_FILE_DATE_WHERE_CLAUSE = "OriginalFileName = ? AND PINProjectID = ? AND UserId = ? ";
    /**
     * Binds FileName and FileId for the direct match, then RefDocumentRevisionID, then project and
     * user; the project and user limits apply to both alternatives.
     */
    public final String UPDATE_DISCIPLINE_QUERY = " ((FileName = ? and FileId = ?) OR "
            + "RefDocumentRevisionID = ?) and PINProjectID = ? and UserId = ? ";

    /**
     * Resets IsSync only where it is 2; any other value is written back unchanged, so rows at 0 or
     * 4 keep their state.
     */
    public final String UPDATE_FILE_DOWNLOAD_STATUS_CLAUSE = "UPDATE ProjectFile "
            + "SET IsSync = CASE WHEN IsSync = 2 THEN 1 Else IsSync END "
            + "WHERE OriginalFileName = ? AND PINProjectID = ? AND UserId = ?";

    /**
     * Binds an OriginalFileName, not a revision id, and reads PhotoPath from photo with no project
     * or user filter.
     */
    public final String FETCH_PHOTOPATH_FOR_DocumentRevisionId = "select PhotoPath from photo where OriginalFileName=?";

    /**
     * Has no project or user filter, so if a revision id appears in more than one row, several
     * FilePath values come back.
     */
    public final String FETCH_FILEPATH_FOR_DocumentRevisionId = "select FilePath from ProjectFile where DocumentRevisionId=?";

    /**
     * Fragment binding DocumentRevisionId, project id, then user id.
     */
    public final String UPDATE_FILE_DATE_THUMBNAIL_PATH_WHERE_CLAUSE = "DocumentRevisionId = ? AND PINProjectID = ? AND UserId = ? ";
    /**
     * The variant on the next line drops the user condition and so matches the file name in that
     * project for every user.
     */
    public final String UPDATE_FILE_SYNC_STATUS_WHERE_CLAUSE = "OriginalFileName = ? AND PINProjectID = ? AND UserId= ? ";
    public final String UPDATE_FILE_SYNC_STATUS_WHERE_CLAUSE_NO_USERID = "OriginalFileName = ? AND PINProjectID = ? ";
    /**
     * Prefix form: the user id must be appended; it returns whole rows, so a count comes from the
     * number of rows read.
     */
    public final String FETCH_PROJECT_FOLDER_LIST_COUNT = "SELECT * FROM ProjectFolder WHERE UserId = ";
    /**
     * Returns all of a user's project ids; FETCH_LOCAL_PROJECT_ID_LIST keeps only those with
     * IsSync other than 0.
     */
    public final String FETCH_PROJECT_ID_LIST = "SELECT PINProjectID FROM ProjectList WHERE UserId = ?";
    public final String FETCH_LOCAL_PROJECT_ID_LIST = "SELECT PINProjectID FROM ProjectList WHERE UserId = ? AND IsSync !=0";
    /**
     * Lists the user's project ids that have IsGuestProject = 1.
     */
    public final String FETCH_SYNCED_GUEST_PROJECT_QUERY ="select  PINProjectID  from ProjectList WHERE IsGuestProject =1 AND UserId =?";


    /**
     * Binds IsFavorite, user id, then an offset for pages of 20. In ascending order SQLite puts
     * NULL first: for a row with IsSync other than 0 the first key is NULL, so those rows come
     * first, sorted by name through the second key. Rows b(0), a(2), c(1) come out as a, c, b.
     */
    public final String FETCH_PROJECT_LIST_QUERY_FOR_FAVORITE_TAB = "SELECT * FROM ProjectList P1 , "
            + " ProjectOwner P2 , ProjectExt P3 where P1.PINProjectID = P2.PINProjectID and P1.UserId = P2.UserId and "
            + "P1.PINProjectID = P3.PINProjectID and P1.UserId = P3.UserId and P1.IsFavorite=? and "
            + "P1.UserId =? ORDER BY   CASE WHEN IsSync=0 THEN lower(ProjectName) END ASC , "
            + " CASE WHEN IsSync !=0 THEN  lower(ProjectName)  END ASC "
            + "LIMIT 20 OFFSET ? ";
    /**
     * Unpaged list of favourites; binds two IsSync values, IsFavorite, then user id.
     */
    public final String FETCH_LOCAL_PROJECT_LIST_QUERY_FOR_FAVORITE_TAB = "SELECT * FROM ProjectList P1 , "
            + " ProjectOwner P2 , ProjectExt P3 where P1.PINProjectID = P2.PINProjectID and P1.UserId = P2.UserId "
            + "and P1.PINProjectID = P3.PINProjectID and P1.UserId = P3.UserId and P1.IsSync in (?,?) and P1.IsFavorite=? and P1.UserId = ?";


    /**
     * Binds one exact IsSync value, user id, then offset; sorting is case-insensitive by
     * ProjectName with no separation by IsSync.
     */
    public final String FETCH_PROJECT_LIST_QUERY_FOR_ALL_TAB = "SELECT * FROM ProjectList P1 , "
            + " ProjectOwner P2 , ProjectExt P3 where P1.PINProjectID = P2.PINProjectID and P1.UserId = P2.UserId "
            + "and P1.PINProjectID = P3.PINProjectID and P1.UserId = P3.UserId and P1.IsSync=? and P1.UserId = ? "
            + "ORDER BY ProjectName COLLATE NOCASE LIMIT 20 OFFSET ?";
    /**
     * Unpaged variant binding two IsSync values, then user id.
     */
    public final String FETCH_LOCAL_PROJECT_LIST_QUERY_FOR_ALL_TAB = "SELECT * FROM ProjectList P1 , "
            + " ProjectOwner P2 , ProjectExt P3 where P1.PINProjectID = P2.PINProjectID and P1.UserId = P2.UserId "
            + "and P1.PINProjectID = P3.PINProjectID and P1.UserId = P3.UserId and P1.IsSync in (?,?) and P1.UserId = ?";

    /**
     * Binds AccessibilityType, user id, then offset, leaves out guest projects, and uses the same
     * two-key ordering as the favourite tab.
     */
    public final String FETCH_PROJECT_LIST_QUERY_FOR_PUBLIC_PRIVATE_TAB = "SELECT * FROM ProjectList P1 ,  ProjectOwner P2 , "
            + "ProjectExt P3 where P1.PINProjectID = P2.PINProjectID and P1.UserId = P2.UserId and P1.PINProjectID = P3.PINProjectID and P1.UserId = P3.UserId "
            + "and P3.AccessibilityType = ? and P1.UserId = ? AND IsGuestProject =0"
            + " ORDER BY   CASE WHEN IsSync=0 THEN lower(ProjectName) END ASC, "
            + "CASE WHEN IsSync !=0 THEN  lower(ProjectName)  END ASC "
            + "LIMIT 20 OFFSET ?";

    /**
     * Binds two IsSync values, AccessibilityType, then user id; guest projects are left out as in
     * the paged query.
     */
    public final String FETCH_LOCAL_PROJECT_LIST_QUERY_FOR_PUBLIC_PRIVATE_TAB = "SELECT * FROM ProjectList P1 ,  ProjectOwner P2 , "
            + "ProjectExt P3 where P1.PINProjectID = P2.PINProjectID and P1.UserId = P2.UserId and P1.PINProjectID = P3.PINProjectID and P1.UserId = P3.UserId "
            + "and P1.IsSync in (?,?) and P3.AccessibilityType = ? and P1.UserId = ? AND IsGuestProject =0";
    /**
     * Binds user id, then offset, and keeps only guest projects, using the same ordering as the
     * favourite tab.
     */
    public final String FETCH_PROJECT_LIST_QUERY_FOR_GUEST_TAB = "SELECT * FROM ProjectList P1 ,  ProjectOwner P2 , "
            + "ProjectExt P3 where P1.PINProjectID = P2.PINProjectID and P1.UserId = P2.UserId and P1.PINProjectID = P3.PINProjectID and P1.UserId = P3.UserId "
            + "and P1.UserId = ? and P1.IsGuestProject =1"
            + " ORDER BY    CASE WHEN IsSync=0 THEN lower(ProjectName) END ASC, "
            + " CASE WHEN IsSync !=0 THEN  lower(ProjectName)  END ASC "
            + "LIMIT 20 OFFSET ? ";
    /**
     * Unpaged guest list with a single user id bind.
     */
    public final String FETCH_LOCAL_PROJECT_LIST_QUERY_FOR_GUEST_TAB = "SELECT * FROM ProjectList P1 ,  ProjectOwner P2 , "
            + "ProjectExt P3 where P1.PINProjectID = P2.PINProjectID and P1.UserId = P2.UserId and P1.PINProjectID = P3.PINProjectID and P1.UserId = P3.UserId "
            + " and P1.UserId = ?  and P1.IsGuestProject =1";
    /**
     * Returns the name for one project and user, or no row.
     */
    public final String FETCH_PROJECT_NAME = "SELECT ProjectName FROM ProjectList WHERE PINProjectID = ? AND UserId = ?";
    /**
     * Counts how many users have this project with IsSync equal to either of the two bound values;
     * binds project id, then the two values.
     */
    public final String FETCH_USERCOUNT_FOR_ONE_PROJECT = "SELECT count(*) as c FROM ProjectList WHERE PINProjectID = ? AND IsSync in (?,?)";

    /**
     * The count has no alias, so it is read by column index 0; the same holds for the next two
     * queries.
     */
    final String QUERY_CHECK_FAVORITE_PROJECT = "Select count(*) FROM projectlist WHERE UserId = ? AND isFavorite=1";
    final String QUERY_CHECK_MY_PROJECT = "Select count(*) FROM projectlist WHERE UserId = ? AND isFavorite=0";
    final String QUERY_CHECK_SHARED_PROJECT = "Select count(*) FROM projectlist WHERE UserId = ? AND isGuestProject=1";

    /**
     * Existing photo rows read TimeStamp 0 after this runs.
     */
    final String ALTER_PHOTO_TABLE_FOR_TimeStamp = "ALTER TABLE photo ADD COLUMN TimeStamp INTEGER DEFAULT 0";

    /**
     * The composite foreign key to ProjectList deletes photos with their project row, but SQLite
     * enforces foreign keys only when enforcement is switched on for the connection.
     * OriginalFileHeight and OriginalFileWidth are TEXT with a default of 0, so the stored default
     * is the text '0'.
     */
    final String CREATE_PHOTO_TABLE = "CREATE TABLE photo "
            + "([PhotoId]  INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "[AlbumId] INTEGER NOT NULL," + "[PhotoName] TEXT," + "[PhotoPath] TEXT," + "[PhotoSize] INTEGER,"
            + "[OriginalExtension] TEXT," + "[OriginalFileName] TEXT,"
            + "[ServerPhotoId] INTEGER NOT NULL DEFAULT (0)," + "[ClientPhotoId] INTEGER,"
            + "[CreatedBy] TEXT, " + "[CreatedDate] TEXT," + "[ModifiedBy] TEXT,"
            + "[ModifiedDate] TEXT," + "[PINProjectID] INTEGER," + "[UploadStatus] INTEGER,"
            + "[DownloadUrl] TEXT," + "[ThumbNailDownloadUrl] TEXT," + "[StorageId] INTEGER,"
            + "[OrdinalNum] INTEGER," + "[UserId] INTEGER,"
            + "[OriginalFileHeight] TEXT NOT NULL DEFAULT (0),"
            + "[OriginalFileWidth] TEXT NOT NULL DEFAULT (0),"
            + "[ThumbNailPath] TEXT NOT NULL DEFAULT ('')," + "[ViewerFlag] INTEGER,"
            + "[Description] TEXT," + "[IsDeletedFromServer] INTEGER DEFAULT (0),"
            + "[IsDeletedFromLocal] INTEGER DEFAULT (0)," + "[ImageDate] TEXT,"
            + "[Latitude] TEXT," + "[Longitude] TEXT,"
            + "[InProcess] INTEGER DEFAULT (0),"
            + "[AttachmentModuleType] INTEGER DEFAULT (0),"
            + "[UploaderName] TEXT, "
            + "[IsCurrent] INTEGER DEFAULT (1), "
            + "FOREIGN KEY (" + "[PINProjectID]" + ", " + "[UserId]" + ") REFERENCES [ProjectList] "
            + "(" + "[PINProjectID]" + ", " + "[UserId]" + ") ON DELETE CASCADE)";
    /**
     * Has no key, so the same attribute and object pair can be stored more than once.
     */
    final String CREATE_PHOTO_ATTRIBUTE_TABLE = "CREATE TABLE PhotoAttribute "
            + "([AttributeId] INTEGER NOT NULL ,"
            + "[ObjectId] INTEGER NOT NULL," + "[ObjectType] INTEGER NOT NULL,"
            + "[AttributeValue] TEXT)";
    /**
     * AttributeId is generated locally; ServerAttributeId is required, and
     * DELETE_PROJECT_ATTRIBUTE_STATUS_WHERE_CLAUSE matches on it.
     */
    final String CREATE_CUSTOM_ATTRIBUTE_TABLE = "CREATE TABLE CustomAttribute "
            + "([AttributeId] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "[ServerAttributeId] INTEGER NOT NULL," + "[AttributeName] TEXT,"
            + "[ObjectType] INTEGER NOT NULL," + "[UserId] INTEGER,"
            + "[PINProjectID] INTEGER," + "[OrdinalNum]  INTEGER,"
            + "[IsDeletedFromServer] INTEGER," + "[CreatedBy] TEXT,"
            + "[CreatedDate] TEXT," + "[ModifiedBy] TEXT," + "[ModifiedDate] TEXT,"
            + "[CreateByFirstName] TEXT," + "[CreateByLastName]  TEXT,"
            + "[ModifyByFirstName]  TEXT," + "[ModifyByLastName]  TEXT)";
    /**
     * Like photo, album rows reference ProjectList through project and user with ON DELETE
     * CASCADE, which takes effect only while foreign key enforcement is on.
     */
    final String CREATE_ALBUM_TABLE = "CREATE TABLE Album "
            + "([AlbumId] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
            + "[PINProjectID] INTEGER, " + "[ServerAlbumId] INTEGER, "
            + "[AlbumName] TEXT, " + "[AlbumCount] INTEGER, "
            + "[PhotoCount] INTEGER, " + "[CreatedBy] TEXT, "
            + "[CreatedDate] TEXT, " + "[ParentAlbumId] INTEGER, "
            + "[Permission] INTEGER, "
            + "[AlbumLastSyncTime] TEXT,"
            + "[SyncStatus] INTEGER, "
            + "[ClientAlbumId] INTEGER, " + "[ModifiedBy] TEXT,"
            + "[ModifiedDate] TEXT, " + "[UserId] INTEGER, "
            + "[LevelId] INTEGER, " + "[PathName] TEXT, "
            + "[PathAlbumID] TEXT," + "[IsVirtualFolder] INTEGER,"
            + "[AlbumType] INTEGER," + "[IsDeletedFromServer] INTEGER DEFAULT(0),"
            + "[IsDeletedFromLocal] INTEGER DEFAULT (0), "
            + "[InProcess] INTEGER   DEFAULT (0), "
            + "[IsCurrent] INTEGER DEFAULT (1), "
            + "FOREIGN KEY (" + "[PINProjectID]" + ", " + "[UserId]" + ") REFERENCES [ProjectList]" + "("
            + "[PINProjectID]" + ", " + "[UserId]" + ") ON DELETE CASCADE)";


    /**
     * Binds the same role id twice. Privileges of the role come back with Status 'true', and every
     * other Privilege row with 'false'. UNION removes duplicate rows, so a privilege listed twice
     * for a role appears once; one granted to the role but absent from Privilege still appears as
     * 'true'.
     */
    final String FETCH_PRIVILEGES_FOR_PROJECT = "SELECT PrivilegeId, "
            + "'true' as Status from RolePrivilege where RolePrivilege.RoleId = ? "
            + "UNION SELECT PrivilegeId, 'false' as Status from Privilege where "
            + "PrivilegeId not in (SELECT PrivilegeId from RolePrivilege where "
            + "RolePrivilege.RoleId = ?)";
    /**
     * PrivilegeId is the primary key, so each privilege is stored once.
     */
    final String CREATE_PRIVILEGE_TABLE = "CREATE TABLE Privilege "
            + "([PrivilegeId] INTEGER NOT NULL PRIMARY KEY ,"
            + "[PrivilegeName] TEXT)";
    /**
     * Has no key or uniqueness rule, so a role and privilege pair can repeat; the UNION in
     * FETCH_PRIVILEGES_FOR_PROJECT collapses repeats.
     */
    final String CREATE_ROLE_PRIVILEGE_TABLE = "CREATE TABLE [RolePrivilege] "
            + "([RoleId] INTEGER  ,"
            + "[PrivilegeId] INTEGER )";
    final String CREATE_USER_ROLE_TABLE = "CREATE TABLE UserRole "
            + "([RoleId] INTEGER NOT NULL PRIMARY KEY ,"
            + "[RoleName] TEXT)";
    /**
     * Has no IF EXISTS, so it fails when the table is missing.
     */
    final String DROP_TABLE_PRIVILEGE = "DROP TABLE privilege";
    /**
     * UserRoleID is added to ProjectList by ALTER_PROJECTLIST_TABLE_FOR_USER_ROLE and to
     * ProjectFolder by ALTER_PROJECT_FOLDER_TABLE_FOR_USER_ROLE_ID; this query and the next fail
     * with no such column until the matching ALTER has run.
     */
    final String FETCH_ROLEID_FOR_PROJECT = "SELECT UserRoleID from ProjectList "
            + "where PINProjectID = ? " + "AND UserId = ?";
    final String FETCH_ROLEID_FOR_FOLDER = "SELECT UserRoleID from ProjectFolder "
            + "where FolderId =? " + "AND PINProjectID = ? " + "AND UserId = ?";

    /**
     * Binds the user id before the project id, the reverse of PROJECT_SPECIFIC_WHERE_CLAUSE.
     */
    final String PERMISSION_SPECIFIC_WHERE_CLAUSE = " UserId = ? AND PinProjectId = ?";
    final String PINPROJECTID_QUERY = " PINProjectID = ? ";
    /**
     * Despite the name, this fragment also binds a TabId after the user id.
     */
    final String USERID_QUERY = " UserId = ? AND TabId = ? ";
    /**
     * Yields C = 1 when MaxPage equals CurrentPage and MaxPage is above 0, otherwise 0; MaxPage 3
     * and CurrentPage 3 give 1, while 0 and 0 give 0. It returns one row for each of the user's
     * TempDataForProjectList rows.
     */
    final String QUERY_FOR_DECIDING_DATASOURCE = "Select Case WHEN MaxPage = CurrentPage AND MaxPage>0 THEN 1 ELSE 0 END as C FROM TempDataForProjectList WHERE UserId = ?";
    /**
     * Binds user id, then tab id.
     */
    final String FETCH_PROJECT_LIST_TEMP_DATA = "SELECT * FROM TempDataForProjectList WHERE UserId = ? AND TabId =?";
    final String FETCH_ROW_COUNT_TEMP_TABLE = "select count(*) as c from TempDataForProjectList where UserId = ?";
    final String FETCH_TAB_QUERY = "Select * FROM TempDataForProjectList WHERE UserId = ?  ";
    /**
     * Reads the tab id stored on the User row; FETCH_ACCOUNT_ID reads PWAccountID from the same
     * row.
     */
    final String FETCH_CURRENT_TAB_ID = "SELECT CurrentTabId FROM User WHERE PWUserID = ?";
    public final String FETCH_ACCOUNT_ID = "SELECT PWAccountID FROM User WHERE PWUserID = ?";

    /**
     * The default literal '""' is a two-character string of double quotes, not an empty string, so
     * an unset text column does not compare equal to ''. The '0' defaults on INTEGER columns are
     * stored as the number 0 through column affinity.
     */
    final String CREATE_UPLOAD_DOWNLOAD_TABLE = "CREATE TABLE "
            + "upload_download_file"
            + " ( [object_type] TEXT DEFAULT ('\"\"'),"
            + "[object_id] TEXT DEFAULT ('\"\"')," + "[userId] TEXT DEFAULT ('\"\"'),"
            + "[pin_project_id] TEXT DEFAULT ('\"\"'),"
            + "[doc_name] TEXT DEFAULT ('\"\"'),"
            + "[file_path] TEXT DEFAULT ('\"\"'),"
            + "[org_filename] TEXT DEFAULT ('\"\"'),"
            + "[org_ext] TEXT DEFAULT ('\"\"'),"
            + "[file_size] TEXT DEFAULT ('\"\"'),"
            + "[url] TEXT DEFAULT ('\"\"'),"
            + "[operation_type] TEXT DEFAULT ('\"\"'),"
            + "[sync_status] INTEGER DEFAULT '0' NOT NULL,"
            + "[inProgress] INTEGER DEFAULT '0' NOT NULL,"
            + "[punch_attachment_client_id] INTEGER DEFAULT 0" + ")";

    final String CREATE_RFI_TABLE = "CREATE TABLE [RFI] "
            + "([RFIID] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "

            + "[ServerRFIID] INTEGER NOT NULL DEFAULT(0), "
            + "[CommunicationType] INTEGER, "
            + "[Subject] TEXT, "
            + "[ContractDueDate] TEXT, "
            + "[RequestedDueDate] TEXT, "
            + "[Question] TEXT, "
            + "[Suggestion] TEXT, "

            + "[IsDraft] INTEGER, "
            + "[Status] INTEGER, "
            + "[CreateDate] TEXT, "
            + "[ModifyDate] TEXT, "
            + "[StatusComment] INTEGER, "
            + "[Discipline] TEXT, "
            + "[HasPotentialCostImpact] INTEGER, "
            + "[HasPotentialScheduleImpact] INTEGER, "
            + "[IsDeleted] INTEGER INTEGER DEFAULT(0), "
            + "[Specification] TEXT, "
            + "[InProcess] INTEGER DEFAULT(0), "

            + "[PINProjectID] TEXT, "
            + "[UserId] TEXT "
            + "SyncStatus INTEGER DEFAULT(0), "

            + "[RFIDetailID] INTEGER NOT NULL DEFAULT(0), "
            + "[RFINumber] TEXT, "
            + "[SheetNo] INTEGER DEFAULT(0), "
            + "[isDocumentOrNot] INTEGER DEFAULT(0), "
            + "[SyncStatus] INTEGER NOT NULL DEFAULT (0), "
            + "[PWAccountID] INTEGER DEFAULT(0), "
            + "[StatusString] TEXT DEFAULT('Open'))";

    /**
     * RFIID references RFI with NO ACTION, so while foreign keys are enforced, deleting an RFI
     * that recipients still point to fails.
     */
    final String CREATE_RECIPIENT_TABLE = "CREATE TABLE recipient (" + "RecipientId INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "ServerRFIID INTEGER DEFAULT (0), " + "RFIDetailID INTEGER DEFAULT (0), "
            + "PWContactID INTEGER DEFAULT (0),"
            + "Email TEXT, " + "AddressType INTEGER, " + "IsOwner INTEGER DEFAULT (0), "
            + "ReadDate TEXT, " + "IsPrimaryRecipient INTEGER,"
            + "FirstName TEXT, " + "LastName TEXT, "
            + "CompanyName TEXT, " + "PWAccountID INTEGER, "
            + "RecipientName TEXT, " + "InProcess INTEGER DEFAULT (0), " + "PINProjectID TEXT, "
            + "UserId TEXT, " + "SyncStatus INTEGER DEFAULT (0), "

            + "RFIID INTEGER REFERENCES RFI (RFIID) ON DELETE NO ACTION ON UPDATE NO ACTION, "

            + "RecipientServerUserId INTEGER DEFAULT (0), "
            + "RecipientServerId INTEGER DEFAULT (0),"
            + "IsForRfi INTEGER DEFAULT (0))";


    /**
     * Has no foreign key to RFI; the RFIID column is a plain integer.
     */
    final String CREATE_RFI_HISTORY_TABLE = "CREATE TABLE rfihistory ("
            + "RFIHistoryId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + "ServerRFIHistoryId INTEGER, CreateBy TEXT, CreateDate TEXT, FirstName TEXT, LastName TEXT, "
            + "RecipientFirstName TEXT, RecipientLastName  TEXT, ActionType INTEGER, [Action] TEXT, "
            + "FullName TEXT, RecipientFullName  TEXT, RFIDetailID        INTEGER, RFIRecipientID INTEGER, "
            + "InProcess INTEGER DEFAULT (0), PINProjectID TEXT, UserId TEXT, SyncStatus INTEGER DEFAULT (0), "
            + "RFIID INTEGER, TimeStamp VARCHAR)";

    /**
     * DisciplineServerId is VARCHAR with a default of 0, which text affinity stores as '0'.
     */
    final String CREATE_RFI_DISCIPLINE_TABLE = "CREATE TABLE RfiDiscipline ("
            + "DisciplineId INTEGER PRIMARY KEY AUTOINCREMENT, Discipline VARCHAR, "
            + "RfiId INTEGER REFERENCES RFI (RFIID) ON DELETE NO ACTION ON UPDATE NO ACTION, DisciplineServerId VARCHAR DEFAULT (0))";

    /**
     * This drop and the next have no IF EXISTS; RFIDiscipline names the same table as
     * RfiDiscipline, since SQLite ignores case in names.
     */
    final String DROP_TABLE_RFI_HISTORY = "DROP TABLE rfihistory";
    final String DROP_TABLE_RFI_DISCIPLINE = "DROP TABLE RFIDiscipline";

    final String DELETE_From_SyncContext = "delete from " + "SyncContext";
    /**
     * Columns are TEXT with a '""' default, while ProjectSyncContext below uses INTEGER columns
     * and a '' default; the column UsedID is spelled that way in both tables.
     */
    final String CREATE_SYNC_CONTEXT_TABLE = "CREATE TABLE " + "SyncContext"
            + " ( [PinProjectID] TEXT NOT NULL,"
            + "[PWPProjectModuleType] TEXT NOT NULL,"
            + "[UsedID] TEXT NOT NULL, " + "[LastSynchdatetime] TEXT NOT NULL DEFAULT ('\"\"'))";

    final String CREATE_PROJECT_SYNCCONTEXT_TABLE = "CREATE TABLE ProjectSyncContext "
            + "([PinProjectID] INTEGER NOT NULL,"
            + "[PWPProjectModuleType] INTEGER NOT NULL,"
            + "[UsedID] INTEGER NOT NULL,"
            + "[LastSynchdatetime] TEXT NOT NULL DEFAULT (''))";

    /**
     * Has no IF EXISTS, so it fails when SyncContext is missing.
     */
    final String DROP_TABLE_SYNCCONTEXT = "DROP TABLE " + "SyncContext";

    /**
     * Most id columns are TEXT, so comparing them with integer values depends on SQLite's affinity
     * rules. scale defaults to 0.0, and the '0' defaults on INTEGER columns become the number 0.
     */
    final String CREATE_PUNCH_ANNOT_TABLE = "CREATE TABLE "
            + "punch_annot" + " ("
            + "[punch_annot_id_client] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + "[punch_annot_id_server] TEXT," + "[punch_server_id] TEXT,"
            + "[punch_client_id] TEXT," + "[doc_rev_id] TEXT,"
            + "[pin_proj_id] TEXT," + "[object_id] TEXT,"
            + "[object_type] TEXT," + "[isDeleted] TEXT,"
            + "[createdBy] TEXT," + "[created_date] TEXT,"
            + "[modify_by] TEXT," + "[modify_date] TEXT,"
            + "[sync_status] INTEGER DEFAULT '0' NOT NULL,"
            + "[inProgress] INTEGER DEFAULT '0' NOT NULL,"
            + "[top] TEXT," + "[left] TEXT," + "[right] TEXT,"
            + "[bottom] TEXT," + "[punch_userid] TEXT,"
            + "[org_filename] TEXT," + "[width] TEXT,"
            + "[height] TEXT," + "[pageNo] TEXT," + "[color] TEXT,"
            + "[fileName] TEXT," + "[annotation_name] TEXT,"
            + "[scale] REAL DEFAULT (0.0),"
            + "[ProjectFileID] INTEGER,"
            + "[DocumentRevisionNo] INTEGER" + ")";

    /**
     * Several text defaults are '""', two double-quote characters, so unset assignee, completion
     * date and name fields are not empty strings.
     */
    final String CREATE_PUNCH_MASTER_TABLE = "CREATE TABLE "
            + "punch_master" + " ("
            + "[punch_client_id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + "[punch_server_id] TEXT DEFAULT ('\"\"'),"
            + "[pin_proj_id] TEXT," + "[document_rev_id] TEXT,"
            + "[punch_desc] TEXT," + "[punch_created_by] TEXT,"
            + "[punch_created_date] TEXT,"
            + "[punch_assign_to] TEXT DEFAULT ('\"\"'),"
            + "[punch_assign_to_id] TEXT,"
            + "[punch_due_date] TEXT," + "[punch_modify_by] TEXT,"
            + "[punch_modify_date] TEXT," + "[punch_userid] TEXT,"
            + "[is_deleted] TEXT,"
            + "[punch_complte_date] TEXT DEFAULT ('\"\"'),"
            + "[punch_last_comment] TEXT,"
            + "[assignee_remark] TEXT,"
            + "[punch_title_id] TEXT,"
            + "[punch_status] TEXT,"
            + "[sync_status] INTEGER DEFAULT '0' NOT NULL,"
            + "[inProgress] INTEGER DEFAULT '0' NOT NULL,"
            + "[isDraft] INTEGER DEFAULT '0' NOT NULL,"
            + "[email] TEXT," + "[status_changed_date] TEXT," +
            "[assignee_full_name] TEXT DEFAULT ('\"\"')," +
            "[create_by_full_name] TEXT DEFAULT ('\"\"')" +
            ")";

    /**
     * punch_history_id defaults to -1, which differs from every id AUTOINCREMENT assigns in
     * punch_history, since those start at 1.
     */
    final String CREATE_PUNCH_ATTACHMENT_TABLE = "CREATE TABLE "
            + "punch_attachment"
            + " ("
            + "punch_attachment_client_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + "punch_attachment_server_id TEXT, " + "userId TEXT, "
            + "punch_id TEXT, " + "doc_name TEXT, "
            + "org_filename TEXT, " + "org_ext TEXT, "
            + "file_path TEXT, " + "file_size TEXT, "
            + "attach_type TEXT, " + "object_id TEXT, "
            + "object_type TEXT, " + "download_url TEXT, "
            + "pin_project_id TEXT, " + "operation_type TEXT, "
            + "doc_rev_id TEXT, "
            + "sync_status INTEGER DEFAULT (0) NOT NULL, "
            + "inProgress INTEGER DEFAULT (0) NOT NULL,"
            + "is_delete_from_server INTEGER DEFAULT (0),"
            + " punch_history_id INTEGER DEFAULT (-1) NOT NULL,"
            + " IsForRfi INTEGER DEFAULT (0)"
            + ")";

    /**
     * punch_client_id is TEXT NOT NULL, so an insert that gives no value is rejected.
     */
    final String CREATE_PUNCH_HISTORY_TABLE = "CREATE TABLE "
            + "punch_history"
            + " ("
            + "[punch_history_id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + "[punch_comment_server_id] TEXT," + "[commnet_date] TEXT,"
            + "[commnet_time] TEXT," + "[commentor_name] TEXT,"
            + "[last_comment] TEXT,"
            + "[punch_client_id] TEXT NOT NULL,"
            + "[pin_project_id] TEXT ," + "[status] TEXT   ,"
            + "[sync_status] INTEGER DEFAULT '0' NOT NULL,"
            + "[inProgress] INTEGER DEFAULT '0' NOT NULL,"
            + "[punch_userid] TEXT" + ")";

    /**
     * operation_type is NOT NULL with default '0', stored as the number 0.
     */
    final String CREATE_PUNCH_TITLE_TABLE = "CREATE TABLE "
            + "punch_title" + " ("
            + "[punch_client_title_id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
            + "[punch_server_title_id] TEXT," + "[userid] TEXT,"
            + "[pinproject] TEXT," + "[title_desc] TEXT,"
            + "[title_acronym] TEXT," + "[isDeleted] TEXT,"
            + "[created_by] TEXT," + "[created_date] TEXT,"
            + "[modify_by] TEXT," + "[modify_date] TEXT,"
            + "[status] TEXT,"
            + "[sync_status] INTEGER DEFAULT '0' NOT NULL,"
            + "[inProgress] INTEGER DEFAULT '0' NOT NULL,"
            + "[operation_type] INTEGER  DEFAULT '0'  NOT NULL,"
            + "[CreateByFullName]  TEXT,"
            + "[ModifyByFullName]  TEXT)";

    /**
     * Name and email fields default to '""'; UserId and PINProjectID are INTEGER here, unlike the
     * TEXT ids in the other punch tables.
     */
    final String CREATE_PUNCH_USER_TABLE = "CREATE TABLE "
            + "punch_user"
            + " (user_id_auto INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + "pw_user_id TEXT, " + "pw_account_id TEXT, "
            + "pw_contact_id TEXT, " + "first_name TEXT DEFAULT ('\"\"'), "
            + "middle_name TEXT DEFAULT ('\"\"'), "
            + "last_name TEXT DEFAULT ('\"\"'), "
            + "email TEXT DEFAULT ('\"\"'), "
            + "usr_name TEXT DEFAULT ('\"\"'), "
            + "admin TEXT DEFAULT ('\"\"'), " + "status TEXT, " +
            "UserId INTEGER, " +
            "PINProjectID INTEGER" +
            ")";

    /**
     * Column names here are lowercase, matching the pinproject and userid columns of punch_title.
     */
    final String PROJECT_SPECIFIC_PUNCH_WHERE_CLAUSE = " pinproject = ? AND userid = ?";
    final String PROJECT_SPECIFIC_PUNCH_WHERE_CLAUSE_SERVER_ID_0_OR_NULL = " pinproject = ? AND userid = ? AND "
            + " (punch_server_title_id !=0 OR punch_server_title_id != '')";
    /**
     * Each punch fragment names the project and user columns of its own table: pin_proj_id with
     * punch_userid, pin_project_id with userId, and pin_project_id with punch_userid.
     */
    final String PROJECT_SPECIFIC_PUNCH_ANNOT_WHERE_CLAUSE = " pin_proj_id = ? AND punch_userid = ? ";
    final String PROJECT_SPECIFIC_PUNCH_ATTACHMENT_WHERE_CLAUSE = " pin_project_id = ? AND userId = ? ";
    final String PROJECT_SPECIFIC_PUNCH_HISTORY_WHERE_CLAUSE = " pin_project_id = ?  and punch_userid = ? ";
    /**
     * Binds project, user, then AnnotType.
     */
    final String PROJECT_SPECIFIC_RFI_ANNOT_WHERE_CLAUSE = " PINProjectId = ? AND UserId = ? AND AnnotType = ?";
    /**
     * Punch tables name the column sync_status, while the RFI and recipient tables name it
     * SyncStatus, so each suffix works only with its own kind of table.
     */
    final String AND_SYNC_STATUS_NOT_2 = " AND sync_status != 2";
    final String AND_SYNCSTATUS_NOT_2 = " AND SyncStatus != 2";

    /**
     * Moves IsSync 0, 4 or 100 to 1 and leaves other values as they are, so 4 becomes 1 and 2
     * stays 2. It changes every row sharing the OriginalFileName of the given FileId, across
     * projects and users; when no file has that id, the subquery is NULL and nothing changes.
     */
    final String UPDATE_SYNC_STATUS = "UPDATE ProjectFile "
            + "SET IsSync = CASE WHEN IsSync in (0,4,100) THEN 1 Else IsSync END "
            + "WHERE OriginalFileName = (SELECT OriginalFileName FROM ProjectFile WHERE FileId = ?)";

    /**
     * Binds FileId, user id, then project id.
     */
    final String UPDATE_ORDINAL_NO_QUERY = " FileId = ? and UserId = ? and PINProjectID = ?";
    /**
     * Binds the new LatestDocumentStorage value first, then project and user.
     */
    final String UPDATE_LATEST_DOC_STORAGE_QUERY = "Update ProjectList Set LatestDocumentStorage= ? WHERE PINProjectID = ? AND UserId = ?";

    /**
     * Reads the id of the project's FolderType 1 folder; FolderType 1 is also the folder that
     * UPDATE_LATEST_DRAWING_FILE_COUNT_QUERY updates.
     */
    final String FETCH_LATEST_DOCUMENT_FOLDER_ID_QUERY = "SELECT FolderId FROM ProjectFolder WHERE PINProjectID = ? AND UserId = ? AND FolderType = 1";
    /**
     * The count has no alias and is read by index; binds project, then user.
     */
    final String FETCH_FILE_COUNT_FOR_SYNC = "SELECT COUNT(*) from ProjectFile where PINProjectID = ? AND userId=? AND IsLatestDrawing = 1";
    /**
     * These two fragments select a row by FileId or by DocumentRevisionId alone, with no project
     * or user condition.
     */
    final String UPDATE_LATEST_DRAWING_QUERY = " FileId =  ? ";
    final String UPDATE_LATEST_DRAWING_QUERY_WITH_REVISION_ID = " DocumentRevisionId =  ? ";
    /**
     * Binds project and user twice: the first pair for the count, the second for the FolderType 1
     * folder it updates. Three ProjectFile rows with IsLatestDrawing = 1 set FileCount to 3.
     */
    final String UPDATE_LATEST_DRAWING_FILE_COUNT_QUERY = "update ProjectFolder set FileCount = (select count(*) as C from ProjectFile WHERE IsLatestDrawing = 1 and PINProjectID = ? and UserId = ?) WHERE PINProjectID = ? and UserId = ? and FolderType = 1";

    /**
     * COLLATE NOCASE folds only ASCII letters, so 'Plan.pdf' matches 'PLAN.PDF', but letters
     * outside ASCII must match exactly; the highest RevisionNumber wins. This text is identical to
     * FETCH_LATEST_DOCUMENT_WRT_FOLDER_ID_DOCUMENT_NAME.
     */
    final String FETCH_LATEST_DOCUMENT_WRT_FOLDER_ID = "SELECT * FROM ProjectFile WHERE FolderId = ? AND FileName = ? COLLATE NOCASE AND PINProjectID = ? AND UserId = ? ORDER BY RevisionNumber DESC LIMIT 1";
    /**
     * Binds the IsLatestDrawing flag, the file name, project, then user, and returns only the
     * highest RevisionNumber.
     */
    final String FETCH_LATEST_DOCUMENT_DATA_FOR_HYPERLINK = "SELECT * FROM ProjectFile WHERE IsLatestDrawing = ? "
            + "AND FileName = ? COLLATE NOCASE AND PINProjectID = ? AND UserId = ? ORDER BY RevisionNumber DESC LIMIT 1";
    /**
     * Has no project or user filter, so a revision id present in several rows returns several
     * flags.
     */
    final String FETCH_LD_INFO_BASED_ON_REVISION_ID = "select ProjectFile.IsLatestDrawing from ProjectFile where ProjectFile.DocumentRevisionId=?";
    /**
     * Binds FileId, then a revision number; only revisions below that number whose folder has
     * IncludeInLatestSet = 1 qualify, and one DocumentRevisionId is returned.
     */
    final String FETCH_LATEST_DOCUMENT_REVISION_ID_FOR_UPDATE_QUERY = "select ProjectFile.DocumentRevisionId from ProjectFolder join \n(select ProjectFile.FolderId,ProjectFile.RevisionNumber,ProjectFile.DocumentRevisionId\nfrom ProjectFile where ProjectFile.FileId=? and ProjectFile.RevisionNumber < ? order by ProjectFile.RevisionNumber desc) as ProjectFile\non ProjectFolder.FolderId = ProjectFile.FolderId\nwhere ProjectFolder.IncludeInLatestSet = 1 limit 1";

    /**
     * Binds OriginalFileName, user id, then project id.
     */
    final String FETCH_FILE_DOWNLOAD_PATH = "SELECT FilePath FROM ProjectFile WHERE  OriginalFileName = ? AND UserId = ? AND PINProjectID = ?";
    /**
     * Has no user filter; returns every row of the project with that name and FileId.
     */
    final String FETCH_PROJECTFILES_FOR_ROW_COUNT = "SELECT * FROM ProjectFile WHERE PINProjectID = ? AND OriginalFileName = ? AND FileId = ? ";
    final String FETCH_LATEST_DOCUMENT_WRT_FOLDER_ID_DOCUMENT_NAME = "SELECT * FROM ProjectFile WHERE FolderId = ? AND FileName = ? COLLATE NOCASE AND PINProjectID = ? AND UserId = ? ORDER BY RevisionNumber DESC LIMIT 1";

    /**
     * Reads the same column as FETCH_PROJECT_LD_SYNC_STATUS, with the same bind order.
     */
    final String FETCH_LATEST_DRAWINGS_LAST_SYNC_CONTEXT = "SELECT LastLatestDrawingSyncContext FROM ProjectList WHERE PINProjectID = ? AND UserId = ? ";
    final String FETCH_PROJECT_LD_SYNC_STATUS = "SELECT P1.LastLatestDrawingSyncContext FROM ProjectList P1 WHERE P1.PINProjectID = ? and P1.UserId = ?";
    /**
     * Binds project, user, folder, then file id, and picks the row with the latest RevisionDate;
     * RevisionDate is compared as stored, so that ordering depends on how the dates are written.
     */
    final String FETCH_LATEST_REVISON_DOCUMENT_WRT_REVISION_DATE_QUERY = "SELECT RevisionNumber , DocumentRevisionId , RevisionDate, is_selective_sync, is_click FROM ProjectFile WHERE PINProjectID = ? AND UserId = ? AND FolderId = ? AND FileId = ?  ORDER BY RevisionDate DESC LIMIT 1";
    /**
     * Binds project, user, FileId, then the IsLatestDrawing flag, and also returns FolderId.
     */
    final String FETCH_LATEST_REVISON_DOCUMENT_WRT_IS_LATEST_TAG_QUERY = "SELECT RevisionNumber , DocumentRevisionId , RevisionDate , IsLatestDrawing , FolderId FROM ProjectFile WHERE PINProjectID = ? AND UserId = ? AND FileId = ? AND IsLatestDrawing = ? ORDER BY RevisionDate DESC LIMIT 1";
    /**
     * Binds the new time first, then user id, then project id.
     */
    public final String UPDATE_LAST_SYNC_DATETIME_MARKUP = "UPDATE ProjectList SET LastSynchdatetime = ? " +
            "WHERE  UserId = ? AND PINProjectID = ? ";
    /**
     * Has no WHERE, so it clears LastSynchdatetime for every project and user.
     */
    public final String UPDATE_LAST_SYNC_DATETIME_MARKUP_Db_update = "UPDATE ProjectList SET LastSynchdatetime = ''";

    /**
     * static final fixes only the StringBuilder reference; calling append on it would change the
     * text for every later reader, so callers should take toString(). The composite primary key
     * allows one row per project and user pair, and inserting an existing pair fails unless the
     * insert asks for REPLACE or IGNORE.
     */
    public final static StringBuilder CREATE_PRIORITY_TABLE = new StringBuilder("CREATE TABLE IF NOT EXISTS PriorityTable ( ")
            .append(" PINProjectID INTEGER DEFAULT (0),")
            .append(" PWUserID INTEGER DEFAULT (0),")
            .append(" Status INTEGER DEFAULT (0),")
            .append(" ActiveModule INTEGER DEFAULT (0) ,")
            .append(" PRIMARY KEY (PINProjectID,PWUserID) )");

    /**
     * The table name from DBTables.MODULE_OPERATION_TABLE is joined in once, when the interface is
     * initialized. The table has no key, so several rows may share a ModuleOprID; ZipName is
     * declared INTEGER.
     */
    public final static StringBuilder createModuleOperationTable = new StringBuilder()
            .append("CREATE TABLE IF NOT EXISTS " + DBTables.MODULE_OPERATION_TABLE + " ( ")
            .append(" ModuleOprID INTEGER, ")
            .append(" ModuleType INTEGER, ")
            .append(" PinProjectId INTEGER, ")
            .append(" PwUserId INTEGER, ")
            .append(" Status INTEGER, ")
            .append(" ZipName INTEGER, ")
            .append(" MaxPage INTEGER, ")
            .append(" SyncTime INTEGER, ")
            .append(" syncType INTEGER, ")
            .append(" RetryCount INTEGER )");

    /**
     * Unlike the two builders above it, this has no IF NOT EXISTS, so it fails if the table
     * already exists.
     */
    public final static StringBuilder createMetaOperationTable = new StringBuilder()
            .append("CREATE TABLE " + DBTables.META_OPERATION_TABLE + " (")
            .append(" MetaOprID INTEGER, ")
            .append(" ModuleOprID INTEGER, ")
            .append(" PinProjectId INTEGER, ")
            .append(" PwUserId INTEGER, ")
            .append(" ModuleType INTEGER, ")
            .append(" FileName TEXT, ")
            .append(" OriginalFileName TEXT, ")
            .append(" OriginalExtension TEXT, ")
            .append(" DownloadUrl TEXT, ")
            .append(" FileDownloadPath TEXT, ")
            .append(" Status INTEGER )");

    /**
     * Fragment binding project id, then user id, for setting the isProjectUpdated column.
     */
    public final String UPDATE_PROJECT_UPDATED_STATUS_QUERY = " PINProjectID = ? AND UserId = ? ";

    /**
     * Each MarkUp ALTER below adds one column with its own default, and each may run only once per
     * database.
     */
    public static final String ALTER_MARKUP_TABLE_FOR_PageNo = "ALTER TABLE MarkUp ADD COLUMN PageNo INTEGER DEFAULT 0";
    public static final String ALTER_MARKUP_TABLE_FOR_IS_CHECK = "ALTER TABLE MarkUp ADD COLUMN IsCheck INTEGER DEFAULT 1";
    public static final String ALTER_MARKUP_TABLE_FOR_DOCUMENT_REVISION_ID = "ALTER TABLE MarkUp ADD COLUMN DocumentRevisionId INTEGER DEFAULT 0";
    public static final String ALTER_MARKUP_TABLE_FOR_EntityCount = "ALTER TABLE MarkUp ADD COLUMN EntityCount INTEGER DEFAULT 0";
    public static final String ALTER_MARKUP_TABLE_FOR_CreatedByName = "ALTER TABLE MarkUp ADD COLUMN CreatedByName TEXT";
    public static final String ALTER_MARKUP_TABLE_FOR_DOCUMENT_REVISION_NO = "ALTER TABLE MarkUp ADD COLUMN DocumentRevisionNo INTEGER DEFAULT 0";
    public static final String ALTER_MARKUP_TABLE_FOR_PROJECT_FILE_ID = "ALTER TABLE MarkUp ADD COLUMN ProjectFileID INTEGER DEFAULT 0";
    /**
     * Adds the same IsAutoHyperlink column as ALTER_user, declared BOOLEAN, which SQLite stores
     * with numeric affinity.
     */
    public static final String ALTER_USER_TABLE_FOR_IS_AUTOHYPERLINK = "ALTER TABLE User ADD COLUMN IsAutoHyperlink BOOLEAN DEFAULT 0 ";
    /**
     * Defaults to 1, so existing User rows read IsInternalSDCard as set.
     */
    public static final String ALTER_USER_TABLE_FOR_IS_INTERNAL_SD_CARD = "ALTER TABLE User ADD COLUMN IsInternalSDCard BOOLEAN DEFAULT 1 ";
    public static final String ALTER_RFI_TABLE_FOR_IS_FORWARDED = "ALTER TABLE RFI ADD COLUMN IsForwarded INTEGER DEFAULT 0 ";
    public static final String ALTER_MARKUP_TABLE_FOR_HYPERLINK_COUNT = "ALTER TABLE MarkUp ADD COLUMN HyperlinkCount INTEGER default 0";

    public static final String ALTER_PROJECT_TABLE_FOR_PROJECT_NUMBER_TEXT_FROM_INTEGER = "ALTER TABLE ProjectList ALTER COLUMN ProjectNumber TEXT ";
    /**
     * The three PROJECTFOLDER ALTERs each add a flag or id defaulting to 0.
     */
    public static final String ALTER_PROJECT_FOLDER_TABLE_FOR_IS_ROOT_SHARED_FOLDER = "ALTER TABLE PROJECTFOLDER ADD COLUMN IsRootSharedFolder INTEGER DEFAULT 0 ";
    public static final String ALTER_PROJECT_FOLDER_TABLE_FOR_IS_SHARED_FOLDER = "ALTER TABLE PROJECTFOLDER ADD COLUMN IsSharedFolder INTEGER DEFAULT 0 ";
    public static final String ALTER_PROJECT_FOLDER_TABLE_FOR_USER_ROLE_ID = "ALTER TABLE PROJECTFOLDER ADD COLUMN UserRoleID INTEGER DEFAULT 0 ";
    /**
     * Adds PunchCount, the same column that ALTER_PROJECTLIST_TABLE_FOR_PUNCH_COUNT adds; the same
     * overlap exists between the RFICount constants, so only one of each pair can succeed.
     */
    public static final String ALTER_PROJECT_LIST_TABLE_FOR_PUNCH_COUNT = "ALTER TABLE PROJECTLIST ADD COLUMN PunchCount INTEGER DEFAULT 0 ";
    public static final String ALTER_PROJECT_LIST_TABLE_FOR_RFI_COUNT = "ALTER TABLE PROJECTLIST ADD COLUMN RFICount INTEGER DEFAULT 0 ";
    public static final String ALTER_PROJECT_LIST_TABLE_FOR_SHARED_ACCESS_TYPE = "ALTER TABLE PROJECTLIST ADD COLUMN ShareAccessType INTEGER DEFAULT 0 ";

    /**
     * Nine placeholders, bound in the listed column order from RecentViewFileId to FolderType.
     */
    public static final String Insert_Recent_View_File = "INSERT INTO RecentViewFile  (RecentViewFileId, PINProjectID, UserId, DocumentRevisionId,"
            + " OriginalFileName, PageNumber, TimeStamp, FolderId, FolderType)"
            + " VALUES (?,?,?,?,?,?,?,?,?)";

    /**
     * Holds only the table name, for calls that take the table separately from the values and
     * where clause.
     */
    public static final String Update_Recent_View_File = "RecentViewFile";
    public static final String ALTER_ProjectFile_TABLE_FOR_TimeStamp = "ALTER TABLE ProjectFile ADD COLUMN TimeStamp INTEGER DEFAULT 0";
    public static final String ALTER_ProjectFile_TABLE_FOR_InProcess = "ALTER TABLE ProjectFile ADD COLUMN InProcess INTEGER DEFAULT 0";
    /**
     * Binds project, then user; the newest TimeStamp comes first.
     */
    public static final String Featch_Recent_View_File = "SELECT * FROM RecentViewFile WHERE PINProjectID = ?"
            + " AND  UserId = ? ORDER BY `TimeStamp` DESC";

    /**
     * Joins recent views to ProjectFile on project, user and revision id, so a view whose revision
     * has no ProjectFile row is dropped. The SELECT lists RevisionDate and IsLatestDrawing twice.
     * Binds project, then user.
     */
    public static final String Featch_Recent_View_StorageFile = "SELECT p.PINProjectID,p.FolderId,p.FileId,p.OriginalFileName,p.FileName,"
            + "p.OriginalExtension,p.FileSize,p.PathName,p.PathFolderId,p.OriginalFileHeight,"
            + "p.OriginalFileWidth,p.IsSync,p.MarkUpSync,p.DocumentRevisionId,p.RefDocumentRevisionID,"
            + "p.ViewerFlag,p.OlderVersion,p.OrdinalNum, p.RevisionDate,p.ThumbNailPath ,"
            + "p.IsDeletedFromServer,p.RevisionDate,p.RevisionNumber, p.IsLatestDrawing, p.Discipline ,"
            + "p.is_selective_sync, p.is_click ,p.IsLatestDrawing,p.TotalPages "
            + "\n FROM RecentViewFile r,ProjectFile p WHERE r.PINProjectID = ? AND p.PINProjectID =r.PINProjectID "
            + " AND r.UserId = ? AND p.UserId =r.UserId "
            + " AND p.DocumentRevisionId =r.DocumentRevisionId "
            + " ORDER BY r.`TimeStamp` DESC";

    /**
     * Has no primary key or uniqueness rule, so the same file can be recorded more than once.
     */
    public static final String CREATE_TableRecentViewFile = "CREATE TABLE RecentViewFile("
            + "    RecentViewFileId INTEGER NOT NULL,"
            + "    PINProjectID INTEGER NOT NULL,"
            + "    UserId INTEGER,\n"
            + "    DocumentRevisionId INTEGER,"
            + "    OriginalFileName TEXT,"
            + "    PageNumber INTEGER,"
            + "    TimeStamp INTEGER,"
            + "    FolderId INTEGER,"
            + "    FolderType INTEGER DEFAULT 0 );";

    /**
     * Binds user id, then tab id, and returns MaxPage, CurrentPage and PageLoadedFromServer for
     * that tab.
     */
    public static final String FETCH_CURRENT_PAGE_FOR_DATASOURCE = "Select MaxPage , CurrentPage,PageLoadedFromServer FROM TempDataForProjectList WHERE UserId = ? " +
            "AND TabId = ? ";

    /**
     * These four fragments narrow a delete by revision and file id, by revision alone, by file
     * alone, or by FolderType.
     */
    public static final String DELETE_PROJECT_FILE_WHERE_CLAUSE = " PINProjectID = ? AND UserId = ? AND  DocumentRevisionId = ? AND FileId = ?";
    public static final String DELETE_PROJECT_FILE_WITH_REV_ID_WHERE_CLAUSE = " PINProjectID = ? AND UserId = ? AND  DocumentRevisionId = ?";
    public static final String DELETE_PROJECT_FILE_WRT_FILEID_WHERE_CLAUSE = " PINProjectID = ? AND UserId = ? AND FileId = ?";
    public static final String DELETE_PROJECT_LATEST_DOCUMENT_WHERE_CLAUSE = " PINProjectID = ? AND UserId = ? AND FolderType = ?";

    /**
     * Role-change fragments: the folder variant ends in 'Like ', so a pattern or '?' must be
     * appended.
     */
    public static final String UPDATE_PROJECT_ROLE_CHANGE_WHERE_CLAUSE = " UserId = ? AND PINProjectID = ?";
    public static final String UPDATE_FOLDER_ROLE_CHANGE_WHERE_CLAUSE = " UserId = ? AND PINProjectID = ? AND PathFolderID Like ";
    /**
     * Excludes rows with IsGuestProject 1 but keeps rows where it is NULL or any other value.
     */
    public static final String UPDATE_ACCOUNT_ROLE_CHANGE_WHERE_CLAUSE = " UserId = ? AND IsGuestProject != 1";

    public final String PROJECT_SPECIFIC_WHERE_CLAUSE = " PINProjectID = ? AND UserId = ?";
    /**
     * Matches only when IsSync is 0; the next constant drops that condition.
     */
    public final String PROJECT_SPECIFIC_WHERE_CLAUSE_FOR_PROJECT_LIST_UPDATE = " PINProjectID = ? AND UserId = ? AND IsSync = 0";
    public final String PROJECT_SPECIFIC_WHERE_CLAUSE_FOR_ALL_PROJECT_LIST_UPDATE = " PINProjectID = ? AND UserId = ?";
    /**
     * Uses the PinProjectID and UsedID column names of the sync context tables.
     */
    public final String PROJECT_SPECIFIC_SYNC_CONTEXT_WHERE_CLAUSE = " PinProjectID = ? AND UsedID = ?";

    /**
     * These two are prefix forms: the user id must be appended as text.
     */
    public final String FETCH_PENDING_ITEMS = "SELECT * FROM PendingItems WHERE UserId = ";
    public final String FETCH_USER_INFORMATION = "SELECT * FROM User WHERE PWUserID=";
    /**
     * Fragment binding only the PWUserID of the User row.
     */
    public final String UPDATE_USER_TABLE_DATA_WHERE_CLAUSE = "  PWUserID = ?";

    /**
     * Binds ServerAttributeId, project, then user; the next fragment matches the local AttributeId
     * alone.
     */
    final String DELETE_PROJECT_ATTRIBUTE_STATUS_WHERE_CLAUSE = " ServerAttributeId = ? AND PINProjectID = ? AND UserId = ?";
    final String UPDATE_PROJECT_ATTRIBUTE_STATUS_WHERE_CLAUSE = " AttributeId = ? ";

    /**
     * These FETCH_OLD_ queries read the stored name columns of one row; the photo and album
     * queries match on the server id.
     */
    public static final String FETCH_OLD_PHOTO_DATA = "SELECT PhotoName FROM photo where ServerPhotoId = ? AND PINProjectID = ? AND UserId =?";
    public static final String FETCH_OLD_FOLDER_DATA = "SELECT FolderName FROM ProjectFolder where FolderId = ? AND PINProjectID = ? AND UserId =?";
    /**
     * Binds DocumentRevisionId, FileId, project, then user.
     */
    public static final String FETCH_OLD_FILE_DATA = "SELECT FileName , RevisionNumber , RevisionName, is_selective_sync, is_click FROM ProjectFile  WHERE DocumentRevisionId = ? AND FileId = ? AND PINProjectID =? AND UserId =?";
    public static final String FETCH_OLD_PROJECT_DATA = "SELECT ProjectName ,ProjectNumber , IsSync FROM ProjectList WHERE PINProjectID =? AND UserId = ? ";
    public static final String FETCH_OLD_ALBUM_DATA = "SELECT AlbumName FROM Album where ServerAlbumId = ? AND PINProjectID = ? AND UserId =?";

    /**
     * PINProjectID is TEXT here while UserId is INTEGER; IsSync and TimeStamp default to 0.
     */
    public static final String CREATE_TABLE_TABLE_pageinfo = "CREATE TABLE pageinfo"
            + " (UserId INTEGER, "
            + "PINProjectID TEXT, "
            + "OriginalFileName TEXT, "
            + "PageNumber INTEGER, "
            + "PageWidth NUMERIC, "
            + "PageHeight NUMERIC, "
            + "OriginalWidth NUMERIC, "
            + "OriginalHeight NUMERIC, "
            + "IsBookmark INTEGER, "
            + "DocumentRevisionId INTEGER, "
            + "InProcess INTEGER DEFAULT 0, "
            + "IsSync INTEGER DEFAULT 0, "
            + "TimeStamp INTEGER DEFAULT 0)";

    public static final String DROP_TABLE_PAGEINFO = "DROP TABLE PageInfo";

    /**
     * Same columns and defaults as pageinfo, under a separate table name.
     */
    public static final String CREATE_TABLE_TABLE_pageinfopersist = "CREATE TABLE pageinfopersist"
            + " (UserId INTEGER, "
            + "PINProjectID TEXT, "
            + "OriginalFileName TEXT, "
            + "PageNumber INTEGER, "
            + "PageWidth NUMERIC, "
            + "PageHeight NUMERIC, "
            + "OriginalWidth NUMERIC, "
            + "OriginalHeight NUMERIC, "
            + "IsBookmark INTEGER, "
            + "DocumentRevisionId INTEGER, "
            + "InProcess INTEGER DEFAULT 0, "
            + "IsSync INTEGER DEFAULT 0, "
            + "TimeStamp INTEGER DEFAULT 0)";

    /**
     * DocumentRevisionId is added as INT with no default, so existing rows hold NULL.
     */
    public static final String ALTER_projectfilepersist_TABLE_FOR_TimeStamp = "ALTER TABLE projectfilepersist ADD COLUMN TimeStamp INTEGER DEFAULT 0";
    public static final String ALTER_projectfilepersist_TABLE_FOR_DocumentRevisionId = "ALTER TABLE projectfilepersist ADD COLUMN DocumentRevisionId INT";
    public static final String ALTER_PROJECT_FILE_PAECIST_TABLE_FOR_THUMBNAIL_PATH = "ALTER TABLE projectfilepersist ADD COLUMN ThumbNailPath TEXT";

    /**
     * Defaults to 1, unlike most added ProjectList columns, which default to 0.
     */
    public static final String ALTER_projectlist_TABLE_FOR_PageDnldOption = "ALTER TABLE projectlist ADD COLUMN PageDnldOption INTEGER DEFAULT 1";

    public static final String ALTER_PROJECTLIST_TABLE_FOR_RFI_COUNT = "ALTER TABLE projectlist ADD COLUMN RFICount INTEGER DEFAULT 0 ";
    public static final String ALTER_PROJECTLIST_TABLE_FOR_PUNCH_COUNT = "ALTER TABLE projectlist ADD COLUMN PunchCount INTEGER DEFAULT 0 ";

    /**
     * Adds UserRoleID to projectlist, the column FETCH_ROLEID_FOR_PROJECT reads.
     */
    public static final String ALTER_PROJECTLIST_TABLE_FOR_USER_ROLE = "ALTER TABLE projectlist ADD COLUMN UserRoleID INTEGER DEFAULT 0";
    public static final String ALTER_PROJECTLIST_TABLE_FOR_RFI_SETTINGS_ID = "ALTER TABLE projectlist ADD COLUMN RFISettingID INTEGER DEFAULT 0";

    /**
     * Adds the isProjectUpdated column named by IS_PROJECT_UPDATED.
     */
    public static final String ALTER_PROJECTLIST_TABLE_FOR_IS_PROJECT_UPDATED = "ALTER TABLE projectlist ADD COLUMN isProjectUpdated INTEGER DEFAULT 0";
    public static final String ALTER_user_TABLE_FOR_ProfileImageUrl = "ALTER TABLE user ADD COLUMN ProfileImageUrl TEXT";
    public static final String ALTER_user_TABLE_FOR_Fax = "ALTER TABLE user ADD COLUMN Fax TEXT";
    public static final String ALTER_user_TABLE_FOR_SyncStatus = "ALTER TABLE user ADD COLUMN SyncStatus INTEGER DEFAULT 0";

    /**
     * Each of these ALTERs adds a MetaOprID column defaulting to 0 to a different table, and each
     * may run only once per database.
     */
    public static final String ALTER_DOCUMENTSKYSITE_TABLE__ADD_COLUMN__MetaOprID = "ALTER TABLE DocumentSkysite ADD COLUMN MetaOprID INTEGER DEFAULT 0";
    public static final String ALTER_FOLDERSKYSITE_TABLE__ADD_COLUMN__MetaOprID = "ALTER TABLE FolderSkysite ADD COLUMN MetaOprID INTEGER DEFAULT 0";
    public static final String ALTER_MARKUP_TABLE__ADD_COLUMN__MetaOprID = "ALTER TABLE MarkUp ADD COLUMN MetaOprID INTEGER DEFAULT 0";
    public static final String ALTER_PHOTOANNOT_TABLE__ADD_COLUMN__MetaOprID = "ALTER TABLE PhotoAnnot ADD COLUMN MetaOprID INTEGER DEFAULT 0";
    public static final String ALTER_PUNCHANNOT_TABLE__ADD_COLUMN__MetaOprID = "ALTER TABLE PunchAnnot ADD COLUMN MetaOprID INTEGER DEFAULT 0";
    public static final String ALTER_PUNCHMASTER_TABLE__ADD_COLUMN__MetaOprID = "ALTER TABLE PunchMaster ADD COLUMN MetaOprID INTEGER DEFAULT 0";
    public static final String ALTER_PUNCHTITLELIST_TABLE__ADD_COLUMN__MetaOprID = "ALTER TABLE PunchTitleList ADD COLUMN MetaOprID INTEGER DEFAULT 0";
    public static final String ALTER_RFIANNOT_TABLE__ADD_COLUMN__MetaOprID = "ALTER TABLE RFIAnnot ADD COLUMN MetaOprID INTEGER DEFAULT 0";
    public static final String ALTER_RFIMASTER_TABLE__ADD_COLUMN__MetaOprID = "ALTER TABLE RFIMaster ADD COLUMN MetaOprID INTEGER DEFAULT 0";
    public static final String ALTER_RFIMASTER_TABLE__ADD_COLUMN__DocumentAnnotationID = "ALTER TABLE RFIMaster ADD COLUMN DocumentAnnotationID INTEGER DEFAULT 0";
    public static final String ALTER_SKYSITEALBUMS_TABLE__ADD_COLUMN__MetaOprID = "ALTER TABLE SkysiteAlbums ADD COLUMN MetaOprID INTEGER DEFAULT 0";
    public static final String ALTER_SKYSITEPHOTO_TABLE__ADD_COLUMN__MetaOprID = "ALTER TABLE SkysitePhoto ADD COLUMN MetaOprID INTEGER DEFAULT 0";
    public static final String ALTER_SKYSITEPROJECTS_TABLE__ADD_COLUMN__RecoveryStatus = "ALTER TABLE SkysiteProjects ADD COLUMN RecoveryStatus INTEGER DEFAULT 0";
    public static final String ALTER_SUBMITTALMASTER_TABLE__ADD_COLUMN__MetaOprID = "ALTER TABLE SubmittalMaster ADD COLUMN MetaOprID INTEGER DEFAULT 0";
    /**
     * SubmittalCount and IsMySubmittal are both added to SubmittalMaster, defaulting to 0.
     */
    public static final String ALTER_SUBMITTAL_TABLE__ADD_COLUMN__SubmittalCount = "ALTER TABLE SubmittalMaster ADD COLUMN SubmittalCount INTEGER DEFAULT 0";
    public static final String ALTER_SUBMITTAL_TABLE_ADD_COLUMN_IsMySubmittal = "ALTER TABLE SubmittalMaster ADD COLUMN IsMySubmittal INTEGER DEFAULT 0";
    /**
     * Adds two integer columns to recipient; rows that already exist read 0.
     */
    public static final String ALTER_RecipientType = "ALTER TABLE recipient ADD COLUMN RecipientType INTEGER DEFAULT (0)";
    public static final String ALTER_RecipientLevelNo = "ALTER TABLE recipient ADD COLUMN LevelNo INTEGER DEFAULT (0)";

    /**
     * Binds project, user, then folder id.
     */
    public final String DELETE_PROJECT_FOLDER_WHERE_CLAUSE = " PINProjectID = ? AND UserId = ? AND FolderId = ?";

    /**
     * Adds the IsLatestDocumentHidden column that FETCH__PROJECT_LATEST_DOCUMENT_HIDDEN_STATUS and
     * FETCH__PROJECT_SETTINGS_DETAILS_STATUS read.
     */
    public final String ALTER_PROJECTLIST_TABLE_FOR_IS_LATESTDOCUMENT_HIDDEN = "ALTER TABLE projectlist ADD COLUMN IsLatestDocumentHidden INTEGER DEFAULT 0";

    /**
     * One declaration defines two constants: the ALTER that adds FileSortBy and the query that
     * reads it, binding project then user.
     */
    public static final String ALTER_PROJECTLIST_TABLE_FOR_FILESORTBY = "ALTER TABLE projectlist ADD COLUMN FileSortBy INTEGER DEFAULT 0",
            FETCH_PROJECT_SORTBY = "SELECT FileSortBy "
                    + "FROM ProjectList "
                    + "WHERE PINProjectID = ? AND UserId = ?";

    /**
     * One declaration defines four queries. Each binds IsSharedFolder, IsRootSharedFolder, project
     * and user, then an offset or a name pattern; binding anything but 1 for the first gives no
     * rows, since IsSharedFolder=1 is also required. The first pages by name, the second by
     * CreateDate, and the last two return all rows.
     */
    public static final String FETCH_PROJECT_SHARED_FOLDER_LIST_ALPHABETIC = "SELECT * FROM ProjectFolder Pf1 , FolderCreator Fc1 "
            + "WHERE Pf1.UserId = Fc1.UserId AND Pf1.FolderId = fc1.FolderId "
            + "AND Pf1.IsSharedFolder= ? AND Pf1.IsRootSharedFolder= ?   AND Pf1.PINProjectID = ?  "
            + "AND Pf1.UserId = ? AND Pf1.FolderId >= 0 AND FolderType not in (2,3,4) AND IsSharedFolder=1 "
            + "ORDER BY IsVirtualFolder Desc, FolderType Asc ,FolderName COLLATE NOCASE LIMIT 20 OFFSET ?",
            FETCH_PROJECT_SHARED_FOLDER_LIST = "SELECT * FROM ProjectFolder Pf1 , FolderCreator Fc1 "
                    + "WHERE Pf1.UserId = Fc1.UserId AND Pf1.FolderId = fc1.FolderId AND "
                    + "Pf1.IsSharedFolder= ? AND Pf1.IsRootSharedFolder= ?   AND Pf1.PINProjectID = ?  "
                    + "AND Pf1.UserId = ? AND Pf1.FolderId >= 0 AND FolderType not in (2,3,4) AND IsSharedFolder=1  "
                    + "ORDER BY IsVirtualFolder Desc, FolderType Asc ,CreateDate LIMIT 20 OFFSET ?",
            FETCH_PROJECT_SHARED_FOLDER_LIST_HYP = "SELECT * FROM ProjectFolder Pf1 , FolderCreator Fc1 "
                    + "WHERE Pf1.UserId = Fc1.UserId AND Pf1.FolderId = "
                    + "fc1.FolderId AND Pf1.IsSharedFolder= ? AND Pf1.IsRootSharedFolder= ?   AND"
                    + " Pf1.PINProjectID = ?  AND Pf1.UserId = ? AND Pf1.FolderId >= 0 AND FolderType "
                    + "not in (2,3,4) AND IsSharedFolder=1  ORDER BY CreateDate ",
            FETCH_SEARCH_SHARED_FOLDER_LIST_HYP = "SELECT * FROM ProjectFolder Pf1 , FolderCreator Fc1 "
                    + "WHERE Pf1.UserId = Fc1.UserId AND Pf1.FolderId = fc1.FolderId "
                    + "AND Pf1.IsSharedFolder= ? AND Pf1.IsRootSharedFolder= ?   AND "
                    + "Pf1.PINProjectID = ?  AND Pf1.UserId = ? AND Pf1.FolderId >= 0 "
                    + "AND FolderType not in (2,3,4) AND IsSharedFolder=1 AND Pf1.FolderName like ? "
                    + "ESCAPE '/' ORDER BY CreateDate ";

    /**
     * Deletes folders whose PathFolderId matches the bound LIKE pattern for the user;
     * DELETE_FILE_TREE_QUERY does the same for files.
     */
    public static final String DELETE_FOLDER_TREE_QUERY = "delete "
            + "from ProjectFolder where PathFolderId like ? AND UserId = ?";

    /**
     * PPID is generated; nothing stops the same PermissionKey from being stored twice for one
     * project and user.
     */
    public static final String CREATE_ProjectPricePermission = "CREATE TABLE ProjectPricePermission(" +
            "    PPID INTEGER PRIMARY KEY AUTOINCREMENT," +
            "    UserId INTEGER," +
            "    PinProjectId INTEGER," +
            "    PermissionKey TEXT," +
            "    PermissionValue INT " +
            ");";
    /**
     * Filters on PINProjectID while the table declares PinProjectId; SQLite ignores the case of
     * names, so they are the same column.
     */
    public static final String PROJECT_PRICE_PERMISSION_LIST = "SELECT UserId,PinProjectId," +
            "PermissionKey,PermissionValue FROM ProjectPricePermission WHERE UserId = ? AND " +
            "PINProjectID= ?";

    public static final String DROP_TABLE_PROJECT_PRICE_PERMISSION = "DROP TABLE ProjectPricePermission";

    /**
     * Every column defaults to an empty string or 0, so a row inserted with no values is still
     * readable.
     */
    public final String CREATE_TableVersionInfo = "CREATE TABLE" +
            " VersionInfo( VersionCode TEXT DEFAULT (''),OSMinVersion TEXT DEFAULT (''),OSMaxVersion" +
            " TEXT DEFAULT (''),UpdateType INTEGER DEFAULT 0,UpdateMessage TEXT DEFAULT (''),CreateDate TEXT DEFAULT (''))";

    /**
     * SubmittalId is local and ServerSubmittalId defaults to 0; StatusString defaults to 'Open'.
     */
    public final String CREATE_SUBMITAL = "CREATE TABLE Submittal(" +
            "    SubmittalId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ServerSubmittalId INTEGER DEFAULT (0), PWAccountID INTEGER, PINProjectID INTEGER," +
            "    SubmittalNumber TEXT, SubmittalName TEXT, Subject TEXT, AppId INTEGER, Status INTEGER, StatusString TEXT DEFAULT ('Open')," +
            "    SubmittalType INTEGER, SubmittalTypeOtherText TEXT, SubmittalTypeDesc TEXT, DueDate TEXT, LastSubmittalActivity INTEGER, LastSubmittalActivityDate TEXT," +
            "    IsDeletedFromServer INTEGER, IsDeletedFromLocal INTEGER, IsActive INTEGER, CreatedBy INTEGER, CreateDate TEXT, ModifyDate TEXT, WorkflowName TEXT," +
            "    WorkflowIcon TEXT, UserId INTEGER, SyncStatus INTEGER DEFAULT (0), InProcess INTEGER DEFAULT (0), LastActivityByFullname TEXT, SubmittedByFullName TEXT," +
            "    SubmittedByCompanyName TEXT);";

    /**
     * SubmittalID links each merged attachment to a submittal without a foreign key.
     */
    public final String CREATE_SubmittalAttachmentMerge = "CREATE TABLE SubmittalAttachmentMerge(" +
            "    AttachmentMergeID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ServerAttachmentMergeID INTEGER, SubmittalID INTEGER, OriginalFileName TEXT," +
            "    OriginalExtension TEXT, FileSize INTEGER, StorageID INTEGER, TotalPages INTEGER, PDFDimention Text, VCStatus INTEGER, CreateBy TEXT," +
            "    CreateDate TEXT, SetNo INTEGER, InProcess INTEGER DEFAULT (0), SyncStatus INTEGER DEFAULT (0), UserId Integer, PINProjectID INTEGER, DownloadPath TEXT);";

    /**
     * PINProjectID is TEXT while UserId is INTEGER.
     */
    public final String CREATE_submittalhistory = "CREATE TABLE submittalhistory(" +
            "    SubmittalHistoryId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ServerSubmittalHistoryId INTEGER, SubmittalID INTEGER, CreateBy TEXT, CreateDate TEXT," +
            "    FirstName TEXT, LastName TEXT, FullName TEXT, RecipientID INTEGER, RecipientFirstName TEXT, RecipientLastName TEXT, RecipientFullName TEXT, ActionType INTEGER," +
            "    Action TEXT, AttachmentMergeID INTEGER, InProcess INTEGER DEFAULT (0), PINProjectID TEXT, UserId INTEGER, SyncStatus INTEGER DEFAULT (0), ReassignedToID INTEGER," +
            "    ReassignedToFirstName TEXT, ReassignedToLastName TEXT, ReassignedToFullName TEXT, Comment TEXT, SetNo INTEGER, TimeStamp VARCHAR, UploadedFilenameList TEXT," +
            "    CCList TEXT, CCListName TEXT, CreateByCompanyName TEXT, RecipientCompanyName TEXT, ReassignedToCompanyName TEXT, CCListCompanyName TEXT);";

    /**
     * Many columns are NOT NULL, several without a default, so an insert must supply
     * ServerAnnotId, AnnotName, PINProjectId, FileGUID, CreatedById, CreatedDate, ModifiedById and
     * ModifiedDate.
     */
    public final String CREATE_MARKUP_ANNOT_TABLE = "CREATE TABLE markupannot ([AnnotId] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "[ServerAnnotId] INTEGER NOT NULL," +
            "[ObjectAnnotId] INTEGER DEFAULT (0)," +
            "[AnnotType] INTEGER NOT NULL DEFAULT (0)," +
            "[AnnotName] TEXT NOT NULL,[AnnotPath] TEXT,[PINProjectId] INTEGER NOT NULL,[FileGUID] TEXT NOT NULL," +
            "[UserId]" +
            "\tINTEGER NOT NULL DEFAULT (0),[LeftCord]" +
            "\tINTEGER NOT NULL DEFAULT (0),[TopCord] INTEGER NOT NULL DEFAULT (0),[RightCord]" +
            "\tINTEGER NOT NULL DEFAULT (0),[BottomCord] INTEGER NOT NULL DEFAULT (0),[PageNo]" +
            "\tINTEGER NOT NULL DEFAULT (0),[SyncStatus] INTEGER NOT NULL DEFAULT (0),[IsDeletedFromServer] INTEGER NOT NULL DEFAULT (0),[IsDeletedFromLocal] INTEGER NOT NULL DEFAULT (0),[CreatedById] INTEGER NOT NULL,[CreatedDate] INTEGER NOT NULL,[ModifiedById] INTEGER NOT NULL,[ModifiedDate] TEXT NOT NULL,[CreatedByName] TEXT,[DocumentRevisionId] INTEGER," +
            "[InProcess] INTEGER DEFAULT (0),[ProjectFileID] INTEGER,[DocumentRevisionNo] INTEGER)";

    /**
     * The UNIQUE rule rejects a second row with the same AnnotId, AnnotType, UserId and PhotoId;
     * SQLite treats NULLs as distinct, so rows with a NULL PhotoId never collide.
     */
    public final String CREATE_ANNOTPHOTO_TABLE = "CREATE TABLE annotphoto ([AnnotId] INTEGER NOT NULL,[AnnotType] INTEGER NOT NULL DEFAULT (0),[UserId] INTEGER NOT NULL DEFAULT (0),[PhotoId] INTEGER,[PhotoSyncStatus] INTEGER NOT NULL DEFAULT (0),[AnnotSyncStatus] INTEGER NOT NULL DEFAULT (0),[IsDeletedFromLocal] INTEGER DEFAULT (0),UNIQUE(AnnotId, AnnotType,UserId,PhotoId))";

    /**
     * Declared without modifiers, which makes no difference in an interface.
     */
    String DELETE_From_RfiDiscipline = "delete from " + "RfiDiscipline";

    /**
     * Binds folder, project, user, then page size and offset; page size 20 with offset 40 returns
     * the third page.
     */
    final String FETCH_PROJECT_FILE_LIST = "SELECT * FROM ProjectFile "
            + "WHERE FolderId = ?  AND PINProjectID = ? AND UserId = ? "
            + "ORDER BY OrdinalNum ASC , RevisionDate DESC LIMIT ? OFFSET ? ";
    /**
     * Sorts by FileName case-insensitively, then newest RevisionDate first within equal names.
     */
    final String FETCH_PROJECT_FILE_LIST_ALPHABATIC = "SELECT * FROM ProjectFile "
            + "WHERE FolderId = ?  AND PINProjectID = ? AND UserId = ? "
            + "ORDER BY FileName COLLATE NOCASE ASC , RevisionDate DESC LIMIT ? OFFSET ? ";
    /**
     * Same filter and order as FETCH_PROJECT_FILE_LIST with no LIMIT, so every matching row is
     * returned.
     */
    final String FETCH_PROJECT_FILE_LIST_HYP = "SELECT * FROM ProjectFile "
            + "WHERE FolderId = ?  AND PINProjectID = ? AND UserId = ? "
            + "ORDER BY OrdinalNum ASC , RevisionDate DESC ";
    /**
     * Binds an escaped LIKE pattern on PathFolderID, then project and user; only the columns
     * needed to rebuild paths are returned.
     */
    final String FETCH_PROJECT_FILE_LIST_FOR_RENAME = "SELECT FolderId , IsFile , DocumentRevisionId , PathName , PathFolderID, is_selective_sync, is_click "
            + "FROM ProjectFile "
            + "WHERE PathFolderID LIKE ? ESCAPE '/' AND PINProjectID = ?  AND UserId = ? ";
    /**
     * Binds project, user, IsLatestDrawing, then page size and offset.
     */
    final String FETCH_PROJECT_FILE_LIST_WITHOUT_FOLDER_ID = "SELECT * FROM ProjectFile "
            + "WHERE PINProjectID = ? AND UserId = ? AND IsLatestDrawing = ?  "
            + "ORDER BY OrdinalNum ASC  LIMIT ? OFFSET ? ";
    final String FETCH_PROJECT_FILE_LIST_WITHOUT_FOLDER_ID_ALPHABATIC = "SELECT * FROM ProjectFile "
            + "WHERE PINProjectID = ? AND UserId = ? AND IsLatestDrawing = ?  "
            + "ORDER BY FileName COLLATE NOCASE ASC  LIMIT ? OFFSET ? ";
    final String FETCH_PROJECT_FILE_LIST_WITHOUT_FOLDER_ID_HYP = "SELECT * FROM ProjectFile "
            + "WHERE PINProjectID = ? AND UserId = ? AND IsLatestDrawing = ?  "
            + "ORDER BY OrdinalNum ASC ";
    /**
     * Fixed pages of 20 with only the offset bound, keeping rows with RefDocumentRevisionID = -1.
     */
    final String FETCH_PROJECT_FILE_LIST_WITHOUT_FOLDER_ID_WITHOUT_SHORTCUT = "SELECT * FROM ProjectFile "
            + "WHERE PINProjectID = ? AND UserId = ? AND IsLatestDrawing = ? AND RefDocumentRevisionID = -1 "
            + "ORDER BY OrdinalNum ASC  LIMIT 20 OFFSET ? ";
    /**
     * Sorts by FileName without NOCASE, so uppercase names come first: 'Zeta' sorts before
     * 'alpha'.
     */
    final String FETCH_PROJECT_FILE_LIST_WITHOUT_FOLDER_ID_WITHOUT_SHORTCUT_ALPHABETIC = "SELECT * FROM ProjectFile "
            + "WHERE PINProjectID = ? AND UserId = ? AND IsLatestDrawing = ? AND RefDocumentRevisionID = -1 "
            + "ORDER BY FileName ASC  LIMIT 20 OFFSET ? ";
    final String FETCH_PROJECT_FILE_LIST_WITHOUT_FOLDER_ID_WITHOUT_SHORTCUT_HYP = "SELECT * FROM ProjectFile "
            + "WHERE PINProjectID = ? AND UserId = ? AND IsLatestDrawing = ? AND RefDocumentRevisionID = -1 "
            + "ORDER BY OrdinalNum ";
    /**
     * Binds folder, project, user, then offset; pages are fixed at 20.
     */
    final String FETCH_PROJECT_FILE_LIST_WITHOUT_SHORTCUT = "SELECT * FROM ProjectFile "
            + "WHERE FolderId = ?  AND PINProjectID = ? AND UserId = ? AND RefDocumentRevisionID = -1 "
            + "ORDER BY OrdinalNum ASC , RevisionDate DESC LIMIT 20 OFFSET ? ";
    final String FETCH_PROJECT_FILE_LIST_WITHOUT_SHORTCUT_ALPHABETIC = "SELECT * FROM ProjectFile "
            + "WHERE FolderId = ?  AND PINProjectID = ? AND UserId = ? AND RefDocumentRevisionID = -1 "
            + "ORDER BY FileName ASC , RevisionDate DESC LIMIT 20 OFFSET ? ";
    final String FETCH_PROJECT_FILE_LIST_WITHOUT_SHORTCUT_HYP = "SELECT * FROM ProjectFile "
            + "WHERE FolderId = ?  AND PINProjectID = ? AND UserId = ? AND RefDocumentRevisionID = -1 "
            + "ORDER BY OrdinalNum ASC , RevisionDate DESC ";

    /**
     * The inner join with FolderCreator drops folders that have no creator row. FolderId >= 0
     * leaves out negative ids, FolderType 2 and 3 are excluded, and virtual folders come first.
     * Binds parent folder, project, user, then offset.
     */
    final String FETCH_PROJECT_FOLDER_LIST = "SELECT * FROM ProjectFolder Pf1 , FolderCreator Fc1 "
            + "WHERE Pf1.UserId = Fc1.UserId AND Pf1.FolderId = fc1.FolderId AND Pf1.ParentFolderId = ? "
            + "AND Pf1.PINProjectID = ?  AND Pf1.UserId = ? AND Pf1.FolderId >= 0 AND FolderType not in (2,3) "
            + "ORDER BY IsVirtualFolder Desc, FolderType Asc , CreateDate LIMIT 20 OFFSET ? ";
    /**
     * Same filter as FETCH_PROJECT_FOLDER_LIST, with FolderName in place of CreateDate as the last
     * sort key.
     */
    final String FETCH_PROJECT_FOLDER_LIST_ALPHABETIC = "SELECT * FROM ProjectFolder Pf1 , FolderCreator Fc1 "
            + "WHERE Pf1.UserId = Fc1.UserId AND Pf1.FolderId = fc1.FolderId AND Pf1.ParentFolderId = ? "
            + "AND Pf1.PINProjectID = ?  AND Pf1.UserId = ? AND Pf1.FolderId >= 0 AND FolderType not in (2,3) "
            + "ORDER BY IsVirtualFolder Desc, FolderType Asc , FolderName COLLATE NOCASE LIMIT 20 OFFSET ? ";
    /**
     * Unpaged, and it also leaves out FolderType 4, unlike the two paged folder lists.
     */
    final String FETCH_PROJECT_FOLDER_LIST_HYP = "SELECT * FROM ProjectFolder Pf1 , FolderCreator Fc1 "
            + "WHERE Pf1.UserId = Fc1.UserId AND Pf1.FolderId = fc1.FolderId AND Pf1.ParentFolderId = ? "
            + "AND Pf1.PINProjectID = ?  AND Pf1.UserId = ? AND Pf1.FolderId >= 0 AND FolderType not in (2,3,4) "
            + "ORDER BY CreateDate ";
    /**
     * Binds an escaped LIKE pattern on PathFolderID, then project and user.
     */
    final String FETCH_PROJECT_FOLDER_LIST_FOR_RENAME = "SELECT ParentFolderId , FolderId , IsFile , FolderName , PathName , PathFolderID "
            + "FROM ProjectFolder "
            + "WHERE PathFolderID LIKE ? ESCAPE '/' AND PINProjectID = ?  AND UserId = ? ";

    /**
     * Binds project, user, then four patterns, each escaped with '/' as in SEARCH_FILE_NAME; it
     * searches the whole project rather than one folder.
     */
    final String FETCH_SEARCH_FILE_LIST_HYP = "SELECT * FROM ProjectFile "
            + "WHERE PINProjectID = ? AND UserId = ? "
            + "AND (FileName"
            + " like ? ESCAPE '/' "
            + " OR RevisionName"
            + " like ? ESCAPE '/' "
            + " OR Description"
            + " like ? ESCAPE '/' "
            + " OR Discipline"
            + " like ? ESCAPE '/' ) "
            + "ORDER BY OrdinalNum ASC , RevisionDate DESC ";
    /**
     * Binds project, user, the IsLatestDrawing flag, then four patterns.
     */
    final String FETCH_SEARCH_FILE_LIST_WITHOUT_FOLDER_ID_HYP = "SELECT * FROM ProjectFile "
            + "WHERE PINProjectID = ? AND UserId = ? AND IsLatestDrawing = ? "
            + "AND (FileName"
            + " like ? ESCAPE '/' "
            + " OR RevisionName"
            + " like ? ESCAPE '/' "
            + " OR Description"
            + " like ? ESCAPE '/' "
            + " OR Discipline"
            + " like ? ESCAPE '/' ) "
            + "ORDER BY OrdinalNum ASC ";
    /**
     * Adds RefDocumentRevisionID = -1 to the previous search; the bind order is unchanged.
     */
    final String FETCH_SEARCH_FILE_LIST_WITHOUT_FOLDER_ID_WITHOUT_SHORTCUT_HYP = "SELECT * FROM ProjectFile "
            + "WHERE PINProjectID = ? AND UserId = ? AND IsLatestDrawing = ? AND RefDocumentRevisionID = -1 "
            + "AND (FileName"
            + " like ? ESCAPE '/' "
            + " OR RevisionName"
            + " like ? ESCAPE '/' "
            + " OR Description"
            + " like ? ESCAPE '/' "
            + " OR Discipline"
            + " like ? ESCAPE '/' ) "
            + "ORDER BY OrdinalNum ";
    /**
     * Searches one folder: binds folder, project, user, then four patterns.
     */
    final String FETCH_SEARCH_FILE_LIST_WITHOUT_SHORTCUT_HYP = "SELECT * FROM ProjectFile "
            + "WHERE  FolderId = ?  AND PINProjectID = ? AND UserId = ? AND RefDocumentRevisionID = -1 "
            + "AND (FileName"
            + " like ? ESCAPE '/' "
            + " OR RevisionName"
            + " like ? ESCAPE '/' "
            + " OR Description"
            + " like ? ESCAPE '/' "
            + " OR Discipline"
            + " like ? ESCAPE '/' ) "
            + "ORDER BY OrdinalNum ASC , RevisionDate DESC ";
    /**
     * Same search without the folder condition, for the whole project.
     */
    final String FETCH_SEARCH_FILE_LIST_WITHOUT_SHORTCUT_HYP_FOR_ROOT = "SELECT * FROM ProjectFile "
            + "WHERE PINProjectID = ? AND UserId = ? AND RefDocumentRevisionID = -1 "
            + "AND (FileName"
            + " like ? ESCAPE '/' "
            + " OR RevisionName"
            + " like ? ESCAPE '/' "
            + " OR Description"
            + " like ? ESCAPE '/' "
            + " OR Discipline"
            + " like ? ESCAPE '/' ) "
            + "ORDER BY OrdinalNum ASC , RevisionDate DESC ";
    /**
     * Binds parent folder, project, user, then one name pattern; the ROOT variant that follows
     * drops the parent condition and its placeholder.
     */
    final String FETCH_SEARCH_FOLDER_LIST_HYP = "SELECT * FROM ProjectFolder Pf1 , FolderCreator Fc1 "
            + "WHERE Pf1.UserId = Fc1.UserId AND Pf1.FolderId = fc1.FolderId AND Pf1.ParentFolderId = ? "
            + "AND Pf1.PINProjectID = ?  AND Pf1.UserId = ? AND Pf1.FolderId >= 0 AND FolderType not in (2,3,4) "
            + "AND Pf1.FolderName like ? ESCAPE '/' ORDER BY CreateDate ";
    final String FETCH_SEARCH_FOLDER_LIST_HYP_FOR_ROOT = "SELECT * FROM ProjectFolder Pf1 , FolderCreator Fc1 "
            + "WHERE Pf1.UserId = Fc1.UserId AND Pf1.FolderId = fc1.FolderId "
            + "AND Pf1.PINProjectID = ?  AND Pf1.UserId = ? AND Pf1.FolderId >= 0 AND FolderType not in (2,3,4) "
            + "AND Pf1.FolderName like ? ESCAPE '/' ORDER BY CreateDate ";

    /**
     * The count is read through the alias Cout.
     */
    final String FETCH_FOLDER_COUNT = "SELECT Count(*) AS Cout FROM ProjectFolder "
            + "WHERE UserId = ? AND PINProjectID = ? AND ParentFolderId = ?";
    /**
     * Matches on the exact PathName text, so any difference in the path string finds no folder.
     */
    final String FETCH_FOLDER_ID = "SELECT FolderId FROM ProjectFolder "
            + "WHERE PathName = ? AND PINProjectID = ? AND UserId = ?";
    /**
     * The inner SELECT finds the parent id for the bound folder, project and user; the outer
     * SELECT then matches on FolderId alone. When the folder is not found, the subquery yields
     * NULL and no row is returned.
     */
    final String FETCH_PARENT_FOLDER_DETAILS_QUERY = "select PathFolderID,FolderId , FolderName , FolderType from ProjectFolder "
            + "WHERE FolderId = (select ParentFolderId from ProjectFolder where FolderId = ? and PINProjectID = ? and UserId = ?)";

    /**
     * ISNULL is SQLite's postfix form of IS NULL; this lists files already at IsSync 2 that have
     * no thumbnail path yet.
     */
    final String FETCH_THUMBNAIL_QUERY = "SELECT ThumbNailPath ,OriginalFileName ,PINProjectID FROM ProjectFile "
            + "WHERE ThumbNailPath ISNULL AND IsSync = 2 AND PINProjectID = ? AND UserId = ?";
    /**
     * NOTNULL is SQLite's postfix form of IS NOT NULL; binds revision id, project, then user.
     */
    final String FETCH_THUMBNAIL_FOR_SPECIFIC_DOC_REV_ID_QUERY = "SELECT ThumbNailPath FROM ProjectFile "
            + "WHERE ThumbNailPath NOTNULL AND DocumentRevisionId = ? AND PINProjectID = ? AND UserId = ? AND IsSync = 2 ";

    /**
     * Has no WHERE on project or user, so it moves every ProjectFile row from IsSync 2 to 4, for
     * all users.
     */
    final String UPDATE_ProjectFile = "update ProjectFile set IsSync = 4 where IsSync = 2 ";
}
