/*
 * Keeps the local FolderSkysite, DocumentSkysite and SkysiteProjects tables in step with folder
 * changesets. It deletes or flags folder rows and the documents beneath them, renames a folder and
 * rewrites the stored path of everything below it, applies moves, and writes folder and project
 * counts. Most queries are scoped to the project and user that FrameworkUtil returns at call time,
 * so both must be set before any method runs. Subtree matching relies on PathFolderID holding the
 * chain of ancestor ids, which is matched with LIKE '%id%'. A rename flows from renameFolder
 * through getFolderInfo/getFileInfo, renamePathInfoFor*, recreatePath and recreateFolderPath, and
 * ends in updatePathIn*DB.
 */
package com.mivavik.skysite.activity.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.MoveFolderFileUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class FolderChnagesetHelper {
	private Context mContext;

	public FolderChnagesetHelper(final Context context) {
		this.mContext = context;

	}

	/**
	 * Hard-deletes the current user's documents under projectFolderId. The branch depends on
	 * getFolderIdFroLd: a result of 0 or less deletes every matching document of the user in any
	 * project. Otherwise the second statement runs only when folderType is not the LatestDrawings
	 * code. For LatestDrawings nothing is deleted.
	 */
	private void DeleteSharedLocations(final String projectFolderId,
			final int folderType) {

		if (getFolderIdFroLd() <= 0) {
			final StringBuilder builder = new StringBuilder();
			// The quotes and % wildcards are part of the value, so it can be appended directly
			// after LIKE. For example, id 21 gives '%21%', which matches a PathFolderID such as
			// ">21>23>".
			final String projectFolderIdTemp = "'%" + projectFolderId + "%'";

			builder.append("delete from DocumentSkysite where PathFolderID like ");
			builder.append(projectFolderIdTemp);
			builder.append(" AND PWUserID =");
			builder.append(FrameworkUtil.getUserId());
			SQLOperation.deleteWithLikeStatement(builder.toString());
		} else if (folderType != Enums.SkysiteFolderType.LatestDrawings.getCode()) {

			// delete documents under the folder that are not latest drawings
			final StringBuilder builder = new StringBuilder();
			final String projectFolderIdTemp = "'%" + projectFolderId + "%'";

			builder.append("delete from DocumentSkysite where IsLatestDrawing = 0");
			builder.append(projectFolderIdTemp);
			builder.append(" AND PathFolderID like");
			builder.append(" ");
			builder.append(projectFolderIdTemp);
			builder.append(" AND PWUserID =");
			builder.append(FrameworkUtil.getUserId());

			SQLOperation.deleteWithLikeStatement(builder.toString());
		}
	}

	/**
	 * Each column-to-value pair in conditions restricts the delete. The result is that
	 * FolderSkysite rows of the current user and project are removed when their SelectiveSync
	 * equals the LatestDrawings code.
	 */
	private void deleteLatestDrawing() {

		final HashMap<Object, Object> conditions = new HashMap<Object, Object>();
		conditions.put("PWUserID", FrameworkUtil.getUserId());
		conditions.put("PINProjectID", FrameworkUtil.getPINProjectId());
		conditions.put("SelectiveSync",
				Enums.SkysiteFolderType.LatestDrawings.getCode());

		SQLOperation.delete(conditions, FolderSkysite.class.getSimpleName());
	}

	/**
	 * Returns every DocumentSkysite row of the current project and user whose PathFolderID
	 * contains the folder id, which covers files anywhere in that folder's subtree. Returns null
	 * when the select or the cast below throws.
	 */
	private ArrayList<DocumentSkysite> getFileInfo(
			final Long ProjectFolderIDServer) {
		ArrayList<DocumentSkysite> files = null;
		final String path = "%" + ProjectFolderIDServer + "%";
		StringBuilder query = new StringBuilder();
		query.append("SELECT");
		query.append(" ");
		query.append("*");
		query.append(" ");
		query.append("FROM ");
		query.append("DocumentSkysite");
		query.append(" ");
		query.append("WHERE");
		query.append(" ");
		query.append("PathFolderID LIKE");
		query.append(" ");
		query.append("'" + path + "'");
		// Declares '/' as the LIKE escape character. The pattern is built only from a numeric id,
		// so it holds no '/' and the escape never applies.
		query.append("  ESCAPE '/' ");
		query.append("AND");
		query.append(" ");
		query.append("DocumentSkysite.PINProjectID =");
		query.append(FrameworkUtil.getPINProjectId());
		query.append(" ");
		query.append("AND");
		query.append(" ");
		query.append("DocumentSkysite.PWUserID =");
		query.append(FrameworkUtil.getUserId());
		try {
			// A ClassCastException here, when select returns a list that is not an ArrayList, is
			// caught by the catch block below and yields null.
			files = (ArrayList<DocumentSkysite>) SQLOperation.select(
					DocumentSkysite.class, query.toString());
		} catch (Exception e) {
			files = null;
			e.printStackTrace();
		}
		return files;
	}

	/**
	 * Reads the ProjectFolderID of the project's FolderType 1 folder for the current user.
	 * DeleteSharedLocations treats any value of 0 or less as "no such folder".
	 */
	private int getFolderIdFroLd() {
		final String query = "SELECT ProjectFolderID FROM FolderSkysite WHERE PINProjectID ="
				+ FrameworkUtil.getPINProjectId()
				+ " AND PWUserID ="
				+ FrameworkUtil.getUserId()
				+ " AND FolderType = 1";

		return SQLOperation.columnValue(query);
	}

	/**
	 * Folder counterpart of getFileInfo: all FolderSkysite rows of the current project and user
	 * whose PathFolderID contains the id, or null on failure.
	 */
	private ArrayList<FolderSkysite> getFolderInfo(
			final Long ProjectFolderIDServer) {
		ArrayList<FolderSkysite> folders = null;
		final String path = "%" + ProjectFolderIDServer + "%";
		StringBuilder query = new StringBuilder();
		query.append("SELECT");
		query.append(" ");
		query.append("*");
		query.append(" ");
		query.append("FROM ");
		query.append("FolderSkysite");
		query.append(" ");
		query.append("WHERE");
		query.append(" ");
		query.append("PathFolderID LIKE");
		query.append(" ");
		query.append("'" + path + "'");
		query.append("  ");
		query.append("ESCAPE '/' ");
		query.append("AND");
		query.append(" ");
		query.append("FolderSkysite.PINProjectID =");
		query.append(FrameworkUtil.getPINProjectId());
		query.append(" ");
		query.append("AND");
		query.append(" ");
		query.append("FolderSkysite.PWUserID =");
		query.append(FrameworkUtil.getUserId());
		try {
			folders = (ArrayList<FolderSkysite>) SQLOperation.select(
					FolderSkysite.class, query.toString());
		} catch (Exception e) {
			folders = null;
			e.printStackTrace();
		}
		return folders;
	}

	/**
	 * Returns the FolderName stored locally for the id, taking the first row if several match.
	 * Returns "" when no row exists or the query throws. Because it reads the stored row, it gives
	 * the old name only while renameFolder has not yet written the new one.
	 */
	public static String getOldFolderName(Long projectFolderID) {
		try {

			final String PINProjectID = String.valueOf(FrameworkUtil
					.getPINProjectId());

			final String createdByID = String
					.valueOf(FrameworkUtil.getUserId());
			String selectFolderID = String.valueOf(projectFolderID);

			StringBuilder mQuery = new StringBuilder();
			mQuery.append("SELECT *");
			mQuery.append(" ");
			mQuery.append("FROM ");
			mQuery.append("FolderSkysite");
			mQuery.append(" ");
			mQuery.append("WHERE");
			mQuery.append(" ");
			mQuery.append("FolderSkysite.PINProjectID =");
			mQuery.append(PINProjectID);
			mQuery.append(" ");
			mQuery.append(" ");
			mQuery.append("AND");
			mQuery.append(" ");
			mQuery.append("PWUserID");
			mQuery.append(" ");
			mQuery.append("=");
			mQuery.append(createdByID);
			mQuery.append(" ");
			mQuery.append(" ");
			mQuery.append("AND");
			mQuery.append(" ");
			mQuery.append("ProjectFolderID");
			mQuery.append(" ");
			mQuery.append("=");
			mQuery.append(selectFolderID);

			final List<FolderSkysite> folderSkySites = SQLOperation
					.select(FolderSkysite.class, mQuery.toString());
			if (folderSkySites != null && folderSkySites.size() > 0) {
				return folderSkySites.get(0).getFolderName();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns {IsLatestDocumentHidden, IsGuestProject, ShareAccessType} for the current project,
	 * with no user filter. All three entries stay null when no project row exists or the select
	 * throws, so callers must null-check them, as updateFolder does.
	 */
	private Long[] getProjectSettings() {
		Long settings[] = new Long[3];
		final StringBuilder query = new StringBuilder();

		query.append("SELECT");
		query.append(" ");
		query.append("IsLatestDocumentHidden,");
		query.append("IsGuestProject,");
		query.append("ShareAccessType");
		query.append(" ");
		query.append("FROM");
		query.append(" ");
		query.append("SkysiteProjects");
		query.append(" ");
		query.append("WHERE");
		query.append(" ");
		query.append("PINProjectID");
		query.append(" ");
		query.append("= ");
		query.append(FrameworkUtil.getPINProjectId());

		try {
			List<SkysiteProjects> projects = SQLOperation.select(
					SkysiteProjects.class, query.toString());
			SkysiteProjects project = (projects != null && projects.size() > 0) ? projects.get(0) : null;
			if (project != null) {
				// The getter values are cast to long so they can be boxed into the Long array.
				settings[0] = (long) project.getIsLatestDocumentHidden();
				settings[1] = (long) project.getIsGuestProject();

				settings[2] = project.getShareAccessType();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return settings;
	}

	/**
	 * True only when a FolderSkysite row with exactly this ProjectFolderID exists for the current
	 * project and user. Returns false when there is no row or the query throws.
	 */
	public static boolean isParentFolderExists(final long parentFolderId) {
		final StringBuilder query = new StringBuilder();

		query.append("SELECT ");
		query.append("*");
		query.append(" ");
		query.append("FROM");
		query.append(" ");
		query.append("FolderSkysite");
		query.append(" ");
		query.append("WHERE");
		query.append(" ");
		query.append("PINProjectID");
		query.append(" ");
		query.append("=");
		query.append(" ");
		query.append(FrameworkUtil.getPINProjectId());
		query.append(" ");
		query.append(" ");
		query.append("AND");
		query.append(" ");
		query.append("PWUserID");
		query.append(" ");
		query.append("=");
		query.append(" ");
		query.append(FrameworkUtil.getUserId());
		query.append(" ");
		query.append(" ");
		query.append("AND");
		query.append(" ");
		query.append("ProjectFolderID");
		query.append(" ");
		query.append("=");
		query.append(" ");
		query.append(parentFolderId);

		List<FolderSkysite> folderSkySites;
		try {
			folderSkySites = SQLOperation.select(FolderSkysite.class,
					query.toString());

			if (folderSkySites != null && folderSkySites.size() > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Rebuilds PathName by walking the ids in PathFolderID and pairing each one with the name at
	 * the same position, substituting newName for the renamed id. type 0 means infos holds
	 * FolderSkysite; any other value means DocumentSkysite. Both casts are unchecked and only the
	 * matching one is read, so a mismatched type fails with ClassCastException when an element is
	 * taken.
	 */
	private StringBuilder recreateFolderPath(final String newName,
			final Long ProjectFolderIDServer, final Collection<?> infos,
			final int type) {
		final ArrayList<FolderSkysite> folders = (ArrayList<FolderSkysite>) infos;
		final ArrayList<DocumentSkysite> files = (ArrayList<DocumentSkysite>) infos;
		final StringBuilder sb = new StringBuilder();
		int size = (type == 0) ? folders.size() : files.size();
		// Every entry is appended to the same builder with no separator between entries, so
		// callers pass a one-element list to get a single path.
		for (int i = 0; i < size; i++) {
			String PathFolderID = "";
			String PathName = "";
			if (type == 0) {
				PathFolderID = folders.get(i).getPathFolderID();
				PathName = folders.get(i).getPathName();
			} else {
				// when type 1 or 2
				PathFolderID = files.get(i).getPathFolderID();
				PathName = files.get(i).getPathName();
			}
			// The ids of ">21>23>" name the folders of "Drawings>>Sections", one name per id.
			final String[] paths = PathFolderID.split(">");
			// ">21>23>".split(">") yields {"", "21", "23"}, because the leading empty piece is
			// kept and the trailing one dropped. "Drawings>>Sections".split(">>") yields
			// {"Drawings", "Sections"}.
			String[] names = PathName.split(">>");
			int k = 0;
			for (int j = 0, count = paths.length; j < count; j++) {
				final String path = paths[j];
				// Skipping the empty leading piece means k counts only real ids, which keeps ids
				// and names aligned.
				if (path.isEmpty()) {
					continue;
				}
				// Renaming id 23 to "Cuts": "21" takes names[0] "Drawings", and "23" takes
				// newName, giving "Drawings>>Cuts". If PathName has fewer names than PathFolderID
				// has ids, names[k] throws ArrayIndexOutOfBoundsException.
				String name = path.equals(ProjectFolderIDServer + "") ? newName
						: names[k];
				// ">>" goes before every name except the first, so the rebuilt path has no leading
				// or trailing separator.
				if (k > 0) {
					sb.append(">>");
				}
				sb.append(name);

				k = k + 1;

			}
		}

		return sb;
	}

	private String recreatePath(final String newName,
			final Long ProjectFolderIDServer, final Collection<?> infos,
			final int type) {
		final StringBuilder builder = new StringBuilder();
		// Types 0 and 1 delegate to recreateFolderPath. Any other type returns an empty string.
		if (type == 0 || type == 1) {
			return recreateFolderPath(newName, ProjectFolderIDServer, infos, type)
					.toString();
		}

		return builder.toString();
	}

	/**
	 * Each document in the list gets the path rebuilt from its own entry. Its row is found by
	 * project, user, its own folder and revision id.
	 */
	private void renamePathInfoForFile(final ArrayList<DocumentSkysite> infos,
			final String newName, final Long ProjectFolderIDServer) {
		if (infos != null && infos.size() > 0) {
			for (DocumentSkysite info : infos) {
				// Wrapping the single entry keeps each document's rebuilt path separate instead of
				// concatenated with the others.
				String pathName = recreatePath(newName, ProjectFolderIDServer,
						new ArrayList<DocumentSkysite>(Collections.singletonList(info)), 1);
				updatePathInFileDB(pathName, info.getProjectFolderID(),
						info.getDocumentRevisionID());
			}
		}
	}

	/**
	 * Same as the file variant, but folder rows are found by project, the entry's folder id and
	 * the entry's parent folder id, without the user.
	 */
	private void renamePathInfoForFolder(final ArrayList<FolderSkysite> infos,
			final String newName, final Long ProjectFolderIDServer) {
		if (infos != null && infos.size() > 0) {
			for (FolderSkysite info : infos) {
				// One update per folder row, each keyed by that row's own ProjectFolderID and
				// ParentFolderID.
				String pathName = recreatePath(newName, ProjectFolderIDServer,
						new ArrayList<FolderSkysite>(Collections.singletonList(info)), 0);
				updatePathInFolderDB(pathName, info.getProjectFolderID(),
						info.getParentFolderID());
			}
		}
	}

	/**
	 * The keyMap keys 1 to 5 bind to the ? placeholders in order, so the key numbers must follow
	 * the placeholder order in the statement. The ProjectFolderIDServer argument here is the
	 * document's own ProjectFolderID.
	 */
	private void updatePathInFileDB(final String pathName,
			final Long ProjectFolderIDServer, final Long DocumentRevisionID) {
		StringBuilder sqlString = new StringBuilder();
		HashMap<Object, Object> keyMap = new HashMap<>();
		keyMap.put(1, pathName);
		keyMap.put(2, FrameworkUtil.getPINProjectId());
		keyMap.put(3, FrameworkUtil.getUserId());
		keyMap.put(4, ProjectFolderIDServer);
		keyMap.put(5, DocumentRevisionID);
		sqlString.append("UPDATE");
		sqlString.append(DBTables.SKYSITE_PROJECT_DOCUMENT);
		sqlString.append(" SET PathName= ? ");
		sqlString.append("WHERE PINProjectID = ? ");
		sqlString.append("AND PWUserID = ? ");
		sqlString.append("AND ProjectFolderID = ? ");
		sqlString.append("AND DocumentRevisionID = ?");
		SQLOperation.updateTable(sqlString.toString(), keyMap);
	}

	/**
	 * Binds pathName, project, folder id and parent id to the four placeholders in order. Unlike
	 * the file update, PWUserID is not part of the match.
	 */
	private void updatePathInFolderDB(final String pathName,
			final Long ProjectFolderIDServer, final Long ParentFolderID) {
		StringBuilder sqlString = new StringBuilder();
		HashMap<Object, Object> keyMap = new HashMap<>();
		keyMap.put(1, pathName);
		keyMap.put(2, FrameworkUtil.getPINProjectId());
		keyMap.put(3, ProjectFolderIDServer);
		keyMap.put(4, ParentFolderID);
		sqlString.append("UPDATE");
		sqlString.append(DBTables.SKYSITE_FOLDER);
		sqlString.append(" SET ");
		sqlString.append("PathName= ? ");
		sqlString.append("WHERE PINProjectID = ? ");
		sqlString.append("AND ProjectFolderID = ? ");
		sqlString.append("AND ParentFolderID = ?");
		SQLOperation.updateTable(sqlString.toString(), keyMap);
	}

	/**
	 * Runs three hard deletes in turn: the folder row for the current project and user; then the
	 * user's documents whose ProjectFolderID is this id, in any project; then the user's folder
	 * rows with this id, in any project.
	 */
	public void DeleteFolder(final long parentFolderIDServer,
			final long folderType, final long ProjectFolderIDServer) {
		final HashMap<Object, Object> conditions = new HashMap<Object, Object>();

		conditions.put("PWUserID", FrameworkUtil.getUserId());
		conditions.put("PINProjectID", FrameworkUtil.getPINProjectId());
		conditions.put("ProjectFolderID", ProjectFolderIDServer);
		SQLOperation.delete(conditions, FolderSkysite.class.getSimpleName());

		// Clearing the map stops the previous delete's conditions, such as PINProjectID, from
		// narrowing the next delete.
		conditions.clear();
		conditions.put("PWUserID", FrameworkUtil.getUserId());
		conditions.put("ProjectFolderID", ProjectFolderIDServer);
		SQLOperation.delete(conditions, DocumentSkysite.class.getSimpleName());
		conditions.clear();
		conditions.put("PWUserID", FrameworkUtil.getUserId());
		conditions.put("ProjectFolderID", ProjectFolderIDServer);
		SQLOperation.delete(conditions, FolderSkysite.class.getSimpleName());
	}

	/**
	 * Soft-deletes by setting IsDeleted = 1 instead of removing rows. The folder's own row is
	 * flagged first, then documents in its subtree unless deleteSharedLocation is true, then every
	 * folder row of the user whose PathFolderID contains the folder id.
	 */
	public void DeleteFolderWhenSkip(final Changeset changeset,
			final boolean deleteSharedLocation) {
		HashMap<Object, Object> mapValues = new HashMap<>();
		// Key 1 binds the IsDeleted value. Keys 2 to 4 bind user, project and folder id in
		// placeholder order.
		mapValues.put(1, 1);
		mapValues.put(2, FrameworkUtil.getUserId());
		mapValues.put(3, FrameworkUtil.getPINProjectId());
		mapValues.put(4, changeset.getFolder().getProjectFolderID());

		StringBuilder sqlString = new StringBuilder();
		sqlString.append("UPDATE");
		sqlString.append(DBTables.SKYSITE_FOLDER);
		sqlString.append(" ");
		sqlString.append("SET IsDeleted = ?  ");
		sqlString.append("WHERE  PWUserID = ? ");
		sqlString.append("AND PINProjectID = ? ");
		sqlString.append("AND ProjectFolderID = ?");

		SQLOperation.updateTable(sqlString.toString(), mapValues);

		// mark the documents under the folder as deleted
		if (!deleteSharedLocation) {
			final String sql = "UPDATE DocumentSkysite  SET IsDeleted = 1  WHERE PathFolderID LIKE'%"
					+ changeset.getFolder().getProjectFolderID()
					+ "%' AND PWUserID ="
					+ FrameworkUtil.getUserId();
			// The complete UPDATE text is handed to deleteWithLikeStatement, the same call used
			// for the LIKE-based deletes. This document flagging covers the user in any project.
			SQLOperation.deleteWithLikeStatement(sql);
		}

		// mark the sub folders as deleted
		StringBuilder builder = new StringBuilder();
		final String pathFolderID = "%"
				+ changeset.getFolder().getProjectFolderID() + "%";
		builder.append("UPDATE FolderSkysite");
		builder.append(" ");
		builder.append("SET IsDeleted = 1");
		builder.append(" ");
		builder.append("WHERE PathFolderID LIKE");
		builder.append("'");
		builder.append(pathFolderID);
		builder.append("'");
		builder.append(" ");
		builder.append("AND PWUserID =");
		builder.append(FrameworkUtil.getUserId());
		SQLOperation.deleteWithLikeStatement(builder.toString());
	}

	public void DeleteShareFolder(final long parentFolderIDServer,
			final long ProjectFolderIDServer, final long folderType) {

		getLeatestDocID();
	}

	public void DeleteSharedFolderWhenSkip(final Changeset changeset) {

		// The value comes from the ProjectFolder table rather than FolderSkysite. 0 or less
		// selects the first branch.
		final int mLeatestDocID = getLeatestDocID();
		// projectFolderId holds the folder's type, and selectiveSync holds the folder's id.
		final int projectFolderId = changeset.getFolder().getFolderType();
		final Long selectiveSync = changeset.getFolder().getProjectFolderID();

		// With no positive id, documents under the folder are flagged deleted here. Otherwise only
		// a LatestDrawings-type folder has its own row flagged. Either way DeleteFolderWhenSkip
		// then runs with true, so it flags the folder and its subfolders but does not flag
		// documents a second time.
		if (mLeatestDocID <= 0) {

			final StringBuilder builder = new StringBuilder();
			final String pathFolderID = "'%" + selectiveSync + "%'";
			// mark the documents under the folder as deleted
			builder.append("UPDATE DocumentSkysite");
			builder.append(" ");
			builder.append("SET IsDeleted = 1");
			builder.append(" ");
			builder.append("WHERE PathFolderID LIKE");
			builder.append(pathFolderID);
			builder.append(" ");
			builder.append("AND PWUserID =");
			builder.append(FrameworkUtil.getUserId());
			SQLOperation.deleteWithLikeStatement(builder.toString());

		} else if (projectFolderId == Enums.SkysiteFolderType.LatestDrawings
				.getCode()) {

			HashMap<Object, Object> mapValues = new HashMap<>();
			mapValues.put(1, 1);
			mapValues.put(2, selectiveSync);
			mapValues.put(3, FrameworkUtil.getUserId());
			mapValues.put(4, FrameworkUtil.getPINProjectId());

			StringBuilder mQuery = new StringBuilder();
			mQuery.append("UPDATE");
			mQuery.append(DBTables.SKYSITE_FOLDER);
			mQuery.append(" ");
			mQuery.append("SET IsDeleted = ?  ");
			mQuery.append("WHERE projectFolderID = ? ");
			mQuery.append("AND PWUserID = ? ");
			mQuery.append("AND PINProjectID = ? ");
			SQLOperation.updateTable(mQuery.toString(), mapValues);
		}

		DeleteFolderWhenSkip(changeset, true);
	}

	/**
	 * Removes only the single row for this id. Rows in its subtree are left in place. Project and
	 * user are passed as int values.
	 */
	public void deleteFolder(final Long projectFolderIdToRemove) {
		final HashMap<Object, Object> conditions = new HashMap<Object, Object>();

		conditions.put("PINProjectID", FrameworkUtil.getPINProjectId().intValue());
		conditions.put("PWUserID", FrameworkUtil.getUserId().intValue());
		conditions.put("ProjectFolderID", projectFolderIdToRemove);
		SQLOperation.delete(conditions, FolderSkysite.class.getSimpleName());
	}

	/**
	 * Hard-deletes every document of the current user and project whose PathFolderID contains the
	 * changeset folder's id.
	 */
	public void deleteFromProjectDocument(final Changeset changeset) {

		final String pathFolderID = "'%"
				+ changeset.getFolder().getProjectFolderID() + "%'";
		final StringBuilder builder = new StringBuilder();
		builder.append("delete from DocumentSkysite where PathFolderID like ");
		builder.append(pathFolderID);
		builder.append("  ");
		builder.append("AND PWUserID =");
		builder.append(FrameworkUtil.getUserId());
		builder.append(" AND PINProjectID=");
		builder.append(FrameworkUtil.getPINProjectId());
		SQLOperation.deleteWithLikeStatement(builder.toString());

	}

	/**
	 * Hard-deletes folder rows of the current user in any project whose PathFolderID contains the
	 * changeset folder's id.
	 */
	public void deleteFromProjectFolder(final Changeset changeset) {
		final String mPathFolderID = "'%"
				+ changeset.getFolder().getProjectFolderID() + "%'";

		StringBuilder sqlString = new StringBuilder();
		sqlString.append("delete from FolderSkysite where PathFolderId like ");
		sqlString.append(mPathFolderID);
		sqlString.append("   ");
		sqlString.append("AND PWUserID =");
		sqlString.append(FrameworkUtil.getUserId());

		SQLOperation.deleteWithLikeStatement(sqlString.toString());

	}

	/**
	 * Sets PWUserID on the changeset's own folder object, which then goes to
	 * deleteFolderWithDocuments. Afterwards the count refreshes run, the last one for the deleted
	 * folder's parent.
	 */
	public void deleteShareFolder(final Changeset changeset) {

		final FolderSkysite mFolderSkysite = changeset.getFolder();

		mFolderSkysite.setPWUserID(FrameworkUtil.getUserId().intValue());
		MoveFolderFileUtil.deleteFolderWithDocuments(mFolderSkysite);
		MoveFolderFileUtil.updateChildFileCountForLD();
		MoveFolderFileUtil.updateChildCountForFolder(mFolderSkysite
				.getParentFolderID());

	}

	/**
	 * Returns 1 for activity types 1, 2, 3, 4, 8, 14, 15, 16 and 18, returns -1 for 11, and
	 * returns 0 for any other type.
	 */
	public int getFolderActivity(final Changeset changeset) {
		int result = 0;
		switch (changeset.getActivityType()) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 8:
		case 14:
		case 15:
		case 16:
		case 18:
			result = 1;
			break;

		case 11:
			result = -1;

			break;
		}
		return result;
	}

	/**
	 * Types 2, 3 and 8 prefer the name still stored locally and fall back to the changeset's name
	 * when that is empty, so this must run before the stored name is overwritten. Type 4 uses the
	 * action description; StringBuilder.append writes "null" if that is null. Types 1, 18 and all
	 * others use the changeset folder's name.
	 */
	public StringBuilder getFolderName(final int activityType,
			final Changeset changeset) {
		String name;
		final StringBuilder builder = new StringBuilder();
		switch (activityType) {
		case 1:
			name = changeset.getFolder().getFolderName();

			break;
		case 2:
		case 3:
			name = getOldFolderName(changeset.getFolder()
					.getProjectFolderID());
			if (TextUtils.isEmpty(name)) {
				name = changeset.getFolder().getFolderName();
			}
			break;
		case 4:

			name = changeset.getActionDescription();

			break;
		case 8:
			name = getOldFolderName(changeset.getFolder()
					.getProjectFolderID());
			if (TextUtils.isEmpty(name)) {
				name = changeset.getFolder().getFolderName();
			}
			break;

		case 18:
		default:
			name = changeset.getFolder().getFolderName();
			break;
		}
		return builder.append(name);
	}

	/**
	 * Reads FolderId from the ProjectFolder table for the current project, the UserId column and
	 * FolderType 1, via SQLOperation.columnValue.
	 */
	public int getLeatestDocID() {
		StringBuilder mQueryLDDoc = new StringBuilder();
		mQueryLDDoc.append("SELECT");
		mQueryLDDoc.append(" ");
		mQueryLDDoc.append("FolderId");
		mQueryLDDoc.append(" ");
		mQueryLDDoc.append("FROM");
		mQueryLDDoc.append(" ");
		mQueryLDDoc.append("ProjectFolder");
		mQueryLDDoc.append(" ");
		mQueryLDDoc.append("WHERE");
		mQueryLDDoc.append(" ");
		mQueryLDDoc.append("PINProjectID");
		mQueryLDDoc.append(" ");
		mQueryLDDoc.append("=");
		mQueryLDDoc.append(FrameworkUtil.getPINProjectId());
		mQueryLDDoc.append(" ");
		mQueryLDDoc.append("AND");
		mQueryLDDoc.append(" ");
		mQueryLDDoc.append("UserId");
		mQueryLDDoc.append(" ");
		mQueryLDDoc.append("=");
		mQueryLDDoc.append(FrameworkUtil.getUserId());
		mQueryLDDoc.append(" ");
		mQueryLDDoc.append("AND");
		mQueryLDDoc.append(" ");
		mQueryLDDoc.append("FolderType");
		mQueryLDDoc.append(" ");
		mQueryLDDoc.append("=");
		mQueryLDDoc.append(" ");
		mQueryLDDoc.append(1);
		return SQLOperation.columnValue(mQueryLDDoc.toString());
	}

	/**
	 * Returns "" when the changeset has no folder. Types 1 to 4, 8, 14 to 16 and 18 return the
	 * folder creator's user name. Every other type, including 6 and 7, returns the project owner's
	 * user name.
	 */
	public String getName(final int activityType, final Changeset changeset) {
		if (changeset.getFolder() == null) {

			return "";
		}
		String name = "";

		switch (activityType) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 8:
		case 18:
			name = changeset.getFolder().getCreatedBy().getUserName();
			break;
		case 14:
		case 15:
		case 16:
			name = changeset.getFolder().getCreatedBy().getUserName();
			break;
		case 6:
		case 7:
			name = changeset.getProject().getProjectOwner().getUserName();
			break;

		default:
			name = changeset.getProject().getProjectOwner().getUserName();
			break;

		}
		return name;

	}

	/**
	 * Runs only for a root shared folder. The project comes from the folder itself, not from
	 * FrameworkUtil, and the user from FrameworkUtil.
	 */
	public void handleChangesForRootFolder(final Changeset changeset) {

		final FolderSkysite skysiteFolder = changeset.getFolder();
		if (skysiteFolder.getIsRootSharedFolder()) {

			// clear the root shared flag on the direct sub folders
			final ContentValues cv = new ContentValues();
			cv.put("IsRootSharedFolder", false);

			final HashMap<Object, Object> conditions = new HashMap<Object, Object>();
			conditions.put("PINProjectID", skysiteFolder.getPINProjectID());
			conditions.put("PWUserID", FrameworkUtil.getUserId());
			conditions.put("ParentFolderID",
					skysiteFolder.getProjectFolderID());

			SQLOperation.update(null, cv, conditions,
					DBTables.SKYSITE_FOLDER);
		}
	}

	/**
	 * For a partially shared project, a folder whose new parent is not stored locally and which is
	 * not a root shared folder is removed locally along with its documents, if present, and the
	 * method returns. When the parent is known but the folder is missing, it is inserted first. A
	 * non-partial project with sync type 3 returns without changes. Every other case ends in
	 * updateFolderForMove.
	 */
	public void handleMoveForFolder(final Changeset changeset) {

		final FolderSkysite mFolderSkysite = changeset.getFolder();
		if (PermissionManager.getInstance().isPartialShare(
				mFolderSkysite.getPINProjectID())) {
			if (MoveFolderFileUtil.getFolderFromFolderID(mFolderSkysite
					.getParentFolderID()) == null
					&& !mFolderSkysite.getIsRootSharedFolder()) {
				final FolderSkysite mFolderFromSelectedSyncId = MoveFolderFileUtil
						.getFolderFromFolderID(mFolderSkysite
								.getProjectFolderID());
				if (mFolderFromSelectedSyncId != null) {

					// The parent id is fetched while the folder row still exists locally, before
					// deleteFolderWithDocuments runs. Its count is refreshed afterwards.
					final Long selectedSyncId = MoveFolderFileUtil
							.getParentFolderIDForFolder(mFolderSkysite
									.getProjectFolderID());
					MoveFolderFileUtil
							.deleteFolderWithDocuments(mFolderSkysite);
					MoveFolderFileUtil.updateChildCountForFolder(selectedSyncId);
				}
				return;
			}
			final FolderSkysite mFolderFromSelectedSyncId = MoveFolderFileUtil
					.getFolderFromFolderID(mFolderSkysite
							.getProjectFolderID());
			if (mFolderFromSelectedSyncId == null) {
				// PWUserID is stamped with the current user before the insert, overwriting the
				// value on the changeset object.
				mFolderSkysite.setPWUserID(FrameworkUtil.getUserId().intValue());
				SQLOperationDataField.insert(mFolderSkysite, null);
			}

		} else if (FrameworkUtil.getProjectSyncType() == 3) {
			return;
		}
		updateFolderForMove(mFolderSkysite);

	}

	/**
	 * Builds an insert for FolderSkysite from the folder's getters through reflection, skipping
	 * the omitted fields. PWUserID is supplied through fieldsMap so the current user is written.
	 * Exceptions during the insert are printed and swallowed.
	 */
	public void insertOrReplaceFolderDataForChangeSet(final FolderSkysite folder) {

		final HashMap<Object, Object> conditions = new HashMap<Object, Object>();
		final HashMap<String, Object> fieldsMap = new HashMap<String, Object>();

		// These property names are excluded when FrameworkUtil.getMethodList collects the getters
		// that become columns.
		final List<String> ommittedFields = new ArrayList<String>();
		ommittedFields.add("isMarked");
		ommittedFields.add("searchString");
		ommittedFields.add("VDocCount");
		ommittedFields.add("createBy");
		ommittedFields.add("createdBy");
		ommittedFields.add("oldFolderName");
		fieldsMap.put("PWUserID", FrameworkUtil.getUserId());

		final List<String> preparedFields = new ArrayList<String>();
		final ArrayList<Method> methodList = FrameworkUtil.getMethodList(folder,
				fieldsMap, ommittedFields);
		final SQLiteStatement insertSqLiteStatement = FrameworkUtil
				.getInsertSQLStatement("FolderSkysite",
						methodList, fieldsMap);
		try {
			conditions.clear();
			conditions.put("PWUserID", FrameworkUtil.getUserId());
			conditions.put("ProjectFolderID", folder.getProjectFolderID());
			// The map is reset to hold only the PWUserID override before it is passed with the
			// prepared statement.
			fieldsMap.clear();
			fieldsMap.put("PWUserID", FrameworkUtil.getUserId());

			SQLOperation.insertWithSQLStatement(folder, methodList,
					"FolderSkysite", fieldsMap,
					insertSqLiteStatement);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * First updates the folder row's name and counts, binding six values in placeholder order.
	 * Then it rewrites PathName for every folder and document in the subtree. The rewrite works
	 * from the ids in PathFolderID, so it does not read the stored name. A null list from a failed
	 * select is skipped by the renamePathInfoFor* guards.
	 */
	public void renameFolder(final Changeset changeset) {

		HashMap<Object, Object> mapValue = new HashMap<>();
		mapValue.put(1, changeset.getFolder().getFolderName());
		mapValue.put(2, changeset.getFolder().getChildFolderCount());
		mapValue.put(3, changeset.getFolder().getDocumentCount());
		mapValue.put(4, FrameworkUtil.getUserId());
		mapValue.put(5, FrameworkUtil.getPINProjectId());
		mapValue.put(6, changeset.getFolder().getProjectFolderID());
		StringBuilder mQuery = new StringBuilder();
		mQuery.append("UPDATE");
		mQuery.append(DBTables.SKYSITE_FOLDER);
		mQuery.append(" ");
		mQuery.append("SET FolderName= ?, ");
		mQuery.append("ChildFolderCount= ?, ");
		mQuery.append("DocumentCount= ? ");
		mQuery.append("WHERE");
		mQuery.append(" ");
		mQuery.append(" PWUserID = ? ");
		mQuery.append("AND PINProjectID = ? ");
		mQuery.append("AND ProjectFolderID = ?");
		SQLOperation.updateTable(mQuery.toString(), mapValue);

		renamePathInfoForFolder(
				getFolderInfo(changeset.getFolder().getProjectFolderID()),
				changeset.getFolder().getFolderName(), changeset.getFolder()
						.getProjectFolderID());
		renamePathInfoForFile(
				getFileInfo(changeset.getFolder().getProjectFolderID()),
				changeset.getFolder().getFolderName(), changeset.getFolder()
						.getProjectFolderID());
	}

	/**
	 * Counts from the changeset are written to the row of the changeset folder's parent, its
	 * ParentFolderID.
	 */
	public void updateCountForParentFolder(final Changeset changeset) {

		HashMap<Object, Object> mapValue = new HashMap<>();
		// Keys 1 to 5 follow the placeholder order: the two counts, the parent id matched as
		// projectFolderID, then user and project.
		mapValue.put(1, changeset.getParentChildFolderCount());
		mapValue.put(2, changeset.getParentChildDocCount());
		mapValue.put(3, changeset.getFolder().getParentFolderID());
		mapValue.put(4, FrameworkUtil.getUserId());
		mapValue.put(5, FrameworkUtil.getPINProjectId());
		StringBuilder mQuery = new StringBuilder();
		mQuery.append("UPDATE");
		mQuery.append(DBTables.SKYSITE_FOLDER);
		mQuery.append(" ");
		mQuery.append("SET ChildFolderCount = ?  , DocumentCount = ? ");
		mQuery.append("WHERE projectFolderID = ? ");
		mQuery.append("AND PWUserID = ? ");
		mQuery.append("AND PINProjectID = ? ");
		SQLOperation.updateTable(mQuery.toString(), mapValue);
	}

	/**
	 * Writes the changeset's total folder and document counts to the current project's row for the
	 * current user.
	 */
	public void updateCountForSkySiteProjects(final Changeset changeset) {

		HashMap<Object, Object> mapValue = new HashMap<>();
		mapValue.put(1, changeset.getTotalChildFolderCount());
		mapValue.put(2, changeset.getTotalchildDocCount());
		mapValue.put(3, FrameworkUtil.getUserId());
		mapValue.put(4, FrameworkUtil.getPINProjectId());
		StringBuilder mQuery = new StringBuilder();
		mQuery.append("UPDATE");
		mQuery.append(DBTables.SKYSITE_PROJECT);
		mQuery.append(" ");
		mQuery.append("SET FolderCnt = ? , DocumentCnt = ? ");
		mQuery.append("WHERE  PWUserID = ? ");
		mQuery.append("AND PINProjectID = ?");
		SQLOperation.updateTable(mQuery.toString(), mapValue);
	}

	/**
	 * Returns early when the project row is missing, because those settings entries are then null.
	 * With the hidden flag at 1, share access type Folder writes the folder row through the
	 * reflective insert. A share access type equal to the LatestDrawings folder-type code instead
	 * deletes latest-drawing folder rows. Any other combination changes nothing.
	 */
	public void updateFolder(final Changeset changeset) {

		final FolderSkysite foldeSkysite = changeset.getFolder();
		Long[] projectSettings = getProjectSettings();
		// project hide settings
		if (projectSettings[0] == null || projectSettings[2] == null) {
			return;
		}
		long isHideFolder = projectSettings[0];
		long shareAccessType = projectSettings[2];

		if (isHideFolder == 1
				&& shareAccessType == Enums.ShareAccessType.Folder.getCode()) {
			if (isParentFolderExists(foldeSkysite.getProjectFolderID())
					|| foldeSkysite.getIsRootSharedFolder()) {
			}
			insertOrReplaceFolderDataForChangeSet(foldeSkysite);
		} else if (isHideFolder == 1
				&& shareAccessType == Enums.SkysiteFolderType.LatestDrawings
						.getCode()) {
			deleteLatestDrawing();
		}

	}

	/**
	 * selectedSyncId is looked up before the move is written. The counts of the folder's new
	 * parent, of selectedSyncId, of the latest-drawing files and of the folder itself are
	 * refreshed only when the move reports a positive result and both child include-in-latest-set
	 * updates return true.
	 */
	public void updateFolderForMove(final FolderSkysite folderSkysite) {

		Long selectedSyncId = 0L;
		selectedSyncId = MoveFolderFileUtil.getParentFolderIDForFolder(folderSkysite
				.getProjectFolderID());
		long isInsert = 0;
		isInsert = MoveFolderFileUtil.updateFolderForMove(folderSkysite);
		boolean isLDFolderOfChildChange = MoveFolderFileUtil.updateLDofChildFolders(
				folderSkysite.getProjectFolderID(),
				folderSkysite.getIncludeInLatestSet());
		boolean isLDFileOfChildChange = MoveFolderFileUtil.updateLDofChildFiles(
				folderSkysite.getProjectFolderID(),
				folderSkysite.getIncludeInLatestSet());

		if (isInsert > 0 && isLDFolderOfChildChange && isLDFileOfChildChange) {
			MoveFolderFileUtil.updateChildCountForFolder(folderSkysite.getParentFolderID());
			MoveFolderFileUtil.updateChildCountForFolder(selectedSyncId);
			MoveFolderFileUtil.updateChildFileCountForLD();
			MoveFolderFileUtil
					.updateChildCountForFolder(folderSkysite.getProjectFolderID());

		}

	}

	/**
	 * Runs the same count update as updateCountForSkySiteProjects.
	 */
	public void updateProjectListCountWhenUpdate(final Changeset changeset) {

		HashMap<Object, Object> mapValue = new HashMap<>();
		mapValue.put(1, changeset.getTotalChildFolderCount());
		mapValue.put(2, changeset.getTotalchildDocCount());
		mapValue.put(3, FrameworkUtil.getUserId());
		mapValue.put(4, FrameworkUtil.getPINProjectId());
		StringBuilder mQuery = new StringBuilder();
		mQuery.append("UPDATE");
		mQuery.append(DBTables.SKYSITE_PROJECT);
		mQuery.append(" ");
		mQuery.append("SET FolderCnt = ? , DocumentCnt = ? ");
		mQuery.append("WHERE  PWUserID = ? ");
		mQuery.append("AND PINProjectID = ? ");
		SQLOperation.updateTable(mQuery.toString(), mapValue);
	}

	/**
	 * Sets UserRoleID on every folder row of the folder's own project and the current user whose
	 * PathFolderID contains the folder id. The id is placed into the SQL text, while role, project
	 * and user are bound to the three placeholders.
	 */
	public void updateUserRole(final FolderSkysite skySiteFolder) {

		HashMap<Object, Object> mapValue = new HashMap<>();
		mapValue.put(1, skySiteFolder.getUserRoleID());
		mapValue.put(2, skySiteFolder.getPINProjectID());
		mapValue.put(3, FrameworkUtil.getUserId());
		StringBuilder mQuery = new StringBuilder();
		mQuery.append("UPDATE");
		mQuery.append(DBTables.SKYSITE_FOLDER);
		mQuery.append(" ");
		mQuery.append(" SET UserRoleID=?  ");
		mQuery.append("WHERE");
		mQuery.append(" ");
		mQuery.append("PINProjectID = ? ");
		mQuery.append("AND PWUserID = ? ");
		mQuery.append("AND PathFolderID Like ");
		mQuery.append("'");
		mQuery.append("%");
		mQuery.append(skySiteFolder.getProjectFolderID());
		mQuery.append("%");
		mQuery.append("'");

		SQLOperation.updateTable(mQuery.toString(), mapValue);
	}

}
