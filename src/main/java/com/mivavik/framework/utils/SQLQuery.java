/*
 * Holds SQL text pieces as string constants that callers join into full statements for the local
 * project, folder and document tables. Most SELECT and DELETE prefixes end with "=" or "like", so
 * the caller appends a value directly and then the matching _Where fragments, each of which starts
 * with a space and " AND". The fragments that start with " SET" use "?" placeholders instead, and
 * need an "UPDATE <table>" prefix in front of them. The class holds no state.
 */
package com.mivavik.framework.utils;

public class SQLQuery
{

  /**
   * Ends with "= ", so a user id appended as text completes the query: prefix + 12 gives "...
   * PWUserID = 12".
   */
  public static final String SelectCurrentUser = "SELECT * FROM ProjectsUser WHERE ProjectsUser.PWUserID = ";

  public static final String SelectCurrentProject = "SELECT * FROM SkysiteProjects WHERE SkysiteProjects.PWUserID = ";

  /**
   * Appended after SelectCurrentProject and its user id, narrowing the rows to one project of that
   * user.
   */
  public static final String SelectCurrentProject_Where = " AND SkysiteProjects.PINProjectID = ";

  public static final String FetchSyncProjectInfo = "SELECT * FROM SkysiteProjects WHERE SkysiteProjects.PINProjectID=";

  /**
   * Returns only the project ids with IsGuestProject equal to 1 for the user id appended at the
   * end.
   */
  public static final String FetchSyncedProjectIds = "select  PINProjectID  from SkysiteProjects WHERE SkysiteProjects.IsGuestProject =1 AND SkysiteProjects.PWUserID =";

  public static final String FetchProjectSettings = "SELECT IsLatestDocumentHidden,IsGuestProject,ShareAccessType FROM SkysiteProjects WHERE PINProjectID =  ";

  public static final String FetchProjectSettings_Where = " AND PWUserID =";

  public static final String FetchSyncProjectInfo_Where = " AND SkysiteProjects.PWUserID=";

  public static final String FetchinternalStorageInfo = " SELECT IsInternalSDCard FROM ProjectsUser WHERE ProjectsUser.PWUserID=";

  /**
   * Used as a pair: a project id follows this prefix, then QUERY_FETCH_SYNC_STATUS_1 and a user
   * id. The QUERY_FETCH_SYNC_SELETIVE_SYNC pair below works the same way.
   */
  public static final String QUERY_FETCH_SYNC_STATUS = "SELECT SelectiveSync FROM SkysiteProjects WHERE PINProjectID =";
  public static final String QUERY_FETCH_SYNC_STATUS_1 = " AND PWUserID =";

  public static final String QUERY_FETCH_SYNC_SELETIVE_SYNC = "SELECT isSynced FROM SkysiteProjects WHERE PINProjectID =";
  public static final String QUERY_FETCH_SYNC_SELETIVE_SYNC_1 = " AND PWUserID =";

  public static final String PROJECT_DOCUMENT_SELECT = "SELECT * FROM DocumentSkysite";
  public static final String PROJECT_FOLDER_SELECT = "SELECT * FROM FolderSkysite";

  /**
   * Has no table name, so the caller must prepend an UPDATE clause. The six "?" bind in order to
   * SelectiveSync, IsSynced, InProcess, PINProjectID, PWUserID and IsFavorite.
   */
  public static final String SYNC_STATUS_UPDATE_FAVOURITE = " SET SelectiveSync= ? , IsSynced = ? , InProcess = ? WHERE PINProjectID = ? AND PWUserID = ? AND IsFavorite = ?";

  public static final String INPROCESS_STATUS_UPDATE_FAVOURITE = " SET InProcess = ? WHERE PINProjectID = ? AND PWUserID = ? AND IsFavorite = ?";

  /**
   * Same as INPROCESS_STATUS_UPDATE_FAVOURITE but filters on IsGuestProject instead of IsFavorite;
   * its four placeholders bind InProcess, project id, user id and flag.
   */
  public static final String INPROCESS_STATUS_UPDATE_MYPROJECTS = " SET InProcess = ? WHERE PINProjectID = ? AND PWUserID = ? AND IsGuestProject = ?";

  public static final String SYNC_STATUS_UPDATE_MYPROJECTS = " SET SelectiveSync= ? , IsSynced = ? , InProcess = ? WHERE PINProjectID = ? AND PWUserID = ? AND IsGuestProject = ?";

  /**
   * The pattern is appended right after "like" with no space added here, so the appended text
   * supplies its own quote or leading space; the _WHERE fragment then adds the user id.
   */
  public static final String DELETE_FILE_TREE_QUERY = "delete from DocumentSkysite where PathFolderID like";

  public static final String DELETE_FILE_TREE_QUERY_WHERE = " AND PWUserID =";

  public static final String DELETE_FOLDER_TREE_QUERY = "delete from FolderSkysite where PathFolderId like";

  public static final String DELETE_FOLDER_TREE_QUERY_WHERE = "  AND PWUserID =";

  public static final String FETCH_OLD_FOLDER_NAME = "SELECT * FROM FolderSkysite WHERE FolderSkysite.PINProjectID =";

  public static final String FETCH_OLD_FOLDER_NAME_WHERE = "  AND PWUserID =";

  public static final String FETCH_OLD_FOLDER_NAME_WHERE1 = "  AND ProjectFolderID =";

  public static final String FETCH_LATEST_DOCUMENT_FOLDER_ID_QUERY = "SELECT ProjectFolderID FROM FolderSkysite WHERE PINProjectID =";

  public static final String FETCH_LATEST_DOCUMENT_FOLDER_ID_QUERY_WHERE = " AND PWUserID =";
  public static final String FETCH_LATEST_DOCUMENT_FOLDER_ID_QUERY_WHERE2 = " AND FolderType = 1";

  public static final String FetchFleInfoChangeset = "SELECT * FROM DocumentSkysite WHERE PathFolderID LIKE";

  /**
   * Must directly follow the quoted pattern appended to FetchFleInfoChangeset. With ESCAPE '/', a
   * "/%" or "/_" in that pattern matches a literal percent or underscore instead of a wildcard.
   */
  public static final String FetchFleInfoChangeset_Where = "  ESCAPE '/' AND DocumentSkysite.PINProjectID =";
  public static final String FetchFleInfoChangeset_Where2 = " AND DocumentSkysite.PWUserID =";

  public static final String FetchFolderInfoChangeset = "SELECT * FROM FolderSkysite WHERE PathFolderID LIKE";

  public static final String FetchFoldernfoChangeset_Where = "  ESCAPE '/' AND FolderSkysite.PINProjectID =";

  public static final String FetchFolderInfoChangeset_Where2 = " AND FolderSkysite.PWUserID =";

  public static final String QUERY_UPDATE_PROJECT_FAV_UN_FAV = "UPDATE SkysiteProjects SET IsFavorite=? WHERE PINProjectID = ? AND PWUserID=?";

  public static final String QUERY_LAST_SYNC_CONTEXT = "UPDATE SkysiteProjects SET LastSyncContext=? WHERE PINProjectID = ? AND PWUserID=? ";

  public static final String DOCUMENT_SHARED = "SELECT DocumentRevisionID from DocumentSkysite where DocumentRevisionID = ";

  public static final String FectchProjectFolder = "SELECT * FROM DocumentSkysite WHERE PINProjectID =";

  public static final String FectchProjectFolder_Where = " AND PWUserID =";
  public static final String FectchProjectFolder_Where1 = " AND ProjectFolderID =";

  /**
   * Has no WHERE clause of its own; UPDATE_FILE_DELETE_SKIP_WHERE with a pattern, then the _1
   * fragment with a user id, must follow, or every DocumentSkysite row is marked deleted.
   */
  public static final String UPDATE_FILE_DELETE_SKIP = "UPDATE DocumentSkysite  SET IsDeleted = 1 ";
  public static final String UPDATE_FILE_DELETE_SKIP_WHERE = " WHERE PathFolderID LIKE";

  public static final String UPDATE_FILE_DELETE_SKIP_WHERE_1 = " AND PWUserID =";

  public static final String UPDATE_FOLDER_DELETE_SKIP = "UPDATE FolderSkysite  SET IsDeleted = 1 ";

  public static final String UPDATE_FOLDER_DELETE_SKIP_WHERE = " WHERE PWUserID = ";

  public static final String UPDATE_FOLDER_DELETE_SKIP_WHERE_1 = " AND ProjectFolderID = ";

  public static final String UPDATE_FOLDER_DELETE_SKIP_WHERE_2 = " AND PINProjectID = ";

  /**
   * Already holds the WHERE condition, so its fragments start with " AND"; only rows with
   * IsLatestDrawing = 0 under the appended path pattern are deleted.
   */
  public static final String DELETE_SHARE_DELETED_FILE_WITHOUT_LD_QUERY = "delete from DocumentSkysite where IsLatestDrawing = 0";

  public static final String DELETE_SHARE_DELETED_FILE_WITHOUT_LD_QUERY_WHERE = " AND PathFolderID like";

  public static final String DELETE_SHARE_DELETED_FILE_WITHOUT_LD_QUERY_WHERE1 = " AND PWUserID =";

  /**
   * ProjectFolder names its user column UserId, so FetchLDFolderID_Where must be used here rather
   * than the " AND PWUserID =" fragments.
   */
  public static final String FetchLDFolderID = "SELECT FolderId FROM ProjectFolder WHERE PINProjectID =";

  public static final String FetchLDFolderID_Where = " AND UserId =";
  public static final String FetchLDFolderID_Where1 = " AND FolderType =1";

  public static final String FetchFolderInfo = "SELECT * FROM FolderSkysite WHERE FolderSkysite.PWUserID =";

  public static final String FetchFolderInfo_Where = " AND FolderSkysite.PINProjectID =";

  public static final String FetchFolderInfo_Where2 = " AND FolderSkysite.ProjectFolderID =";

  public static final String FetchFolderInfo_Where3 = " AND FolderSkysite.pathFolderID =";

  public static final String FetchFile = "SELECT * FROM DocumentSkysite WHERE DocumentSkysite.PINProjectID =";

  public static final String FetchFile_Where = " AND PWUserID =";

  public static final String FetchFile_Where1 = " AND DocumentRevisionID =";

  public static final String FetchFileInfo = "SELECT * FROM DocumentSkysite WHERE DocumentSkysite.PWUserID =";

  public static final String FetchFileInfo_Where = " AND DocumentSkysite.PINProjectID =";

  public static final String FetchFileInfo_Where3 = " AND DocumentSkysite.ProjectDocumentID =";

  public static final String FetchUserRole = "SELECT UserRoleID from SkysiteProjects where PINProjectID =";
  public static final String FetchUserRole_Where = " AND PWUserID = ";

  public static final String FetchLatestDoc = "SELECT * FROM DocumentSkysite WHERE DocumentSkysite.PINProjectID =";

  public static final String FetchLatestDoc_Where = " AND PWUserID =";
  public static final String FetchLatestDoc_Where1 = " AND ProjectDocumentID =";
  public static final String FetchLatestDoc_Where2 = " AND isIncludeInLatestDrawingsChanged =";

  /**
   * Must be appended after every filter; it keeps only the row with the latest RevisionDate.
   */
  public static final String FetchLatestDoc_Where3 = " ORDER BY RevisionDate DESC LIMIT 1";

  /**
   * These pieces build an OR group: FectchProjectFolderIdForLdStatus + project id + _Where + user
   * id + _Where1 + 1 + _Where2 + 7 + _Closing ends in "AND (IsLatestSet =1 OR ProjectFolderID =7
   * )". Leaving out _Closing leaves the parenthesis open.
   */
  public static final String FectchProjectFolderIdForLdStatus_Where1 = " AND (IsLatestSet =";
  public static final String FectchProjectFolderIdForLdStatus_Where2 = " OR ProjectFolderID =";
  public static final String FectchProjectFolderIdForLdStatus_Closing = " )";

  public static final String FectchProjectFolderIdForLdStatus = "SELECT * FROM DocumentSkysite WHERE PINProjectID =";

  public static final String FectchProjectFolderIdForLdStatus_Where = " AND PWUserID =";

  /**
   * Private, so the class cannot be instantiated and callers use only its static constants.
   */
  private SQLQuery()
  {

  }
}
