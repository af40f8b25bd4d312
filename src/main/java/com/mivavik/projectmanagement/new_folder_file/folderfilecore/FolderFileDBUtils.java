/*
 * Builds and runs SQLite queries that page and count folders and documents under a parent folder
 * for the state handler's project and user. Generators append clauses in a fixed order: project
 * and user placeholders, the parent or search clause, folder types for folders, then sorting and
 * LIMIT. Each runner then builds a bind argument list that must match the placeholders the
 * generator emitted, so both sides test the same recursive-search and partial-share conditions.
 * Failed selects become empty lists or null. The rest are single-row lookups by folder or revision
 * ID, a photo list, a stored sort preference read and an image sync-flag update.
 */
package com.mivavik.projectmanagement.new_folder_file.folderfilecore;

import android.database.Cursor;
import android.text.TextUtils;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class FolderFileDBUtils {
    /**
     * Inlines the folder type codes joined with " , " rather than binding them, so this clause
     * adds nothing to the bind argument list.
     */
    static void addFolderTypes(StringBuilder sb, FolderFileStateHandler stateHandler) {
        sb.append(" AND FolderType IN (");
        sb.append(TextUtils.join(" , ", stateHandler.getIncludeFolderTypes()));
        sb.append(") ");
    }

    /**
     * When searching recursively inside a normal folder, this replaces the direct-parent clause
     * tmp with a path match. Callers must then drop that clause's bind argument, which they do
     * through isRecursiveSearch. Example: parent 42 gives "PathFolderID LIKE '42>%' OR
     * PathFolderID LIKE '%>42>%'", and root 0 gives "'%>%'".
     */
    private static void addSearchForFile(StringBuilder stringBuilder, FolderFileStateHandler state, String tmp) {
        if (!TextUtils.isEmpty(state.getSearchKeyword())) {
            // The path replacement is done only for a normal folder parent; a latest-drawings
            // parent keeps its IsLatestSet clause and is searched only by name.
            if (state.isRecursiveSearch() &&
                    state.getParent().getFolderType() == Enums.SkysiteFolderType.NormalFolder.getCode()) {
                String path;
                if (state.getParent().getProjectFolderID() == 0) {
                    path = "";
                } else {
                    path = String.valueOf(state.getParent().getProjectFolderID());
                }
                // lastIndexOf finds the tmp text that the generator appended just before this
                // call, so the replace swaps out exactly that clause.
                int index = stringBuilder.lastIndexOf(tmp);
                String pathClause = path.isEmpty() ? " AND PathFolderID LIKE '%>%' "
                        : " AND (PathFolderID LIKE '" + path + ">%' OR PathFolderID LIKE '%>" + path + ">%') ";
                stringBuilder.replace(index, index + tmp.length(), pathClause);
            }
            stringBuilder.append(" AND DocumentName LIKE '%");
            // Single quotes are doubled so the keyword stays inside the SQL literal; % and _ typed
            // in the keyword still act as LIKE wildcards.
            stringBuilder.append(state.getSearchKeyword().replace("'", "''"));
            stringBuilder.append("%' ");
        }
    }

    /**
     * Without a keyword this binds the parent ID; with one it matches FolderName and, in a
     * recursive search, matches descendants by PathFolderID with no bind argument.
     */
    static void addSearchForFolder(StringBuilder stringBuilder, FolderFileStateHandler state) {
        if (TextUtils.isEmpty(state.getSearchKeyword())) {
            stringBuilder.append(" AND ParentFolderID = ?");
        } else {
            if (isRecursiveSearch(state)) {
                String path;
                if (state.getParent().getProjectFolderID() == 0)
                    path = "";
                else
                    path = String.valueOf(state.getParent().getProjectFolderID());
                // The '_' demands at least one character after the separator, unlike the file path
                // match, which uses '%'. Parent 42 gives "(PathFolderID LIKE '42>_%' OR
                // PathFolderID LIKE '%>42>_%')".
                stringBuilder.append(path.isEmpty() ? " AND PathFolderID LIKE '%>_%'"
                        : " AND (PathFolderID LIKE '" + path + ">_%' OR PathFolderID LIKE '%>" + path + ">_%')");
            } else {
                stringBuilder.append(" AND ParentFolderID = ?");
            }
            stringBuilder.append(" AND FolderName LIKE '%").append(state.getSearchKeyword().replace("'", "''")).append("%'");
        }
        // At the root of a partially shared project the parent clause becomes the shared-root
        // flags; 23 is the length of " AND ParentFolderID = ?". The index check matters because a
        // recursive search emits no such clause and keeps its path clause.
        if (isPartialSharedProject(state) && state.getParent().getProjectFolderID() == 0) {
            int index = stringBuilder.lastIndexOf(" AND ParentFolderID = ?");
            if (index >= 0) {
                stringBuilder.replace(index, index + 23, " AND IsSharedFolder = 'true' AND IsRootSharedFolder = 'true' ");
            }
        }
    }

    /**
     * Folders are first ordered by FolderType descending. Alphabatic sorts by name, while
     * OrdinalNo sorts files by OrdinalNum and folders by CreateDate.
     */
    static void addSortingPagination(StringBuilder stringBuilder, FolderFileStateHandler state, boolean isFile, int offSet, int limit) {
        stringBuilder.append(" ORDER BY ");
        if (!isFile)
            stringBuilder.append(" FolderType Desc,");
        if (state.getSortingParameter() == Enums.FileSortBy.Alphabatic) {
            stringBuilder.append(isFile ? " DocumentName " : " FolderName ");
        } else if (state.getSortingParameter() == Enums.FileSortBy.OrdinalNo) {
            stringBuilder.append(isFile ? " OrdinalNum " : " CreateDate ");
        }
        // COLLATE NOCASE applies to the last sort term only. In SQLite's "LIMIT a , b" form the
        // first number is the offset, so offSet 20 and limit 10 return rows 21 to 30.
        stringBuilder.append(" COLLATE NOCASE LIMIT ");
        stringBuilder.append(offSet);
        stringBuilder.append(" , ");
        stringBuilder.append(limit);
    }

    /**
     * String.valueOf turns each element, a null one included, into text for the String[] bind
     * arguments.
     */
    static String[] convertObjectArrayToString(ArrayList<Object> array) {
        String[] stringArray = new String[array.size()];
        for (int i = 0; i < array.size(); i++) {
            stringArray[i] = String.valueOf(array.get(i));
        }
        return stringArray;
    }

    /**
     * Shares its WHERE clause with generateFileQuery but has no ORDER BY or LIMIT, so the count
     * covers every page that query can return.
     */
    static String generateFileCountQuery(FolderFileStateHandler state) {
        StringBuilder query = new StringBuilder("SELECT ");
        query.append(" COUNT(").append("DocumentRevisionID").append(") ");
        query.append(" FROM ");
        query.append(DBTables.DOCUMENT_SKY);
        query.append(" WHERE PINProjectID = ? AND PWUserID = ? ");
        String tmp = null;
        // tmp is both appended and passed on because addSearchForFile locates and replaces this
        // exact text in a recursive search.
        if (state.getParent().getFolderType() == Enums.SkysiteFolderType.NormalFolder.getCode()) {
            tmp = "AND ProjectFolderID = ? ";
        } else if (state.getParent().getFolderType() == Enums.SkysiteFolderType.LatestDrawings.getCode()) {
            tmp = "AND IsLatestSet = 1 ";
        }
        query.append(tmp);
        addSearchForFile(query, state, tmp);
        return query.toString();
    }

    static String generateFileQuery(FolderFileStateHandler state, int offSet, int limit) {
        StringBuilder query = new StringBuilder("SELECT ");
        query.append(TextUtils.join(" , ", state.getFileFields()));
        query.append(" FROM ");
        query.append(DBTables.DOCUMENT_SKY);
        query.append(" WHERE PINProjectID = ? AND PWUserID = ? ");
        String tmp = null;
        if (state.getParent().getFolderType() == Enums.SkysiteFolderType.NormalFolder.getCode()) {
            tmp = "AND ProjectFolderID = ? ";
        } else if (state.getParent().getFolderType() == Enums.SkysiteFolderType.LatestDrawings.getCode()) {
            tmp = "AND IsLatestSet = 1 ";
        }
        query.append(tmp);
        addSearchForFile(query, state, tmp);
        addSortingPagination(query, state, true, offSet, limit);
        return query.toString();
    }

    static String generateFolderCountQuery(FolderFileStateHandler state) {
        StringBuilder query = new StringBuilder("SELECT ");
        query.append(" COUNT(").append("ProjectFolderID").append(") ");
        query.append(" FROM ");
        query.append(DBTables.SKYSITE_FOLDER);
        query.append(" WHERE PINProjectID = ? AND PWUserID = ? ");
        addSearchForFolder(query, state);
        addFolderTypes(query, state);
        return query.toString();
    }

    static String generateFolderQuery(FolderFileStateHandler state, int offSet, int limit) {
        StringBuilder query = new StringBuilder("SELECT ");
        query.append(TextUtils.join(" , ", state.getFolderFields()));
        query.append(" FROM ");
        query.append(DBTables.SKYSITE_FOLDER);
        query.append(" WHERE PINProjectID = ? AND PWUserID = ? ");
        addSearchForFolder(query, state);
        addFolderTypes(query, state);
        addSortingPagination(query, state, false, offSet, limit);
        return query.toString();
    }

    /**
     * Any select failure yields an empty list instead of an exception.
     */
    public static ArrayList<SkysitePhoto> getAllPhotosForProject(FolderFileStateHandler state) {
        ArrayList<SkysitePhoto> photos;
        String query = "SELECT IsSynced, PINProjectID, PWUserID, OriginalFileName FROM " + DBTables.SKYSITE_PHOTO + " WHERE PINProjectID = ? AND PWUserID = ?";
        String[] selectionArgs = {state.getPinProjectID().toString(), state.getPwUserID().toString()};
        try {
            photos = (ArrayList<SkysitePhoto>) SQLOperation.select(SkysitePhoto.class, query, selectionArgs);
        } catch (Exception exception) {
            photos = new ArrayList<SkysitePhoto>();
        }
        return photos;
    }

    /**
     * The user ID is concatenated into the SQL rather than bound; when no row exists the OrdinalNo
     * code is returned.
     */
    public static int getFileLevelSortingOrder(Long pwUserID) {
        String query = "SELECT FileLevelSortOrder FROM " + DBTables.PROJECTS_USER + " WHERE PWUserID = " + pwUserID;
        Cursor cursor = DbUtils.getInstance().getDBInstance().rawQuery(query, null);
        if (cursor.moveToFirst()) {
            return cursor.getInt(0);
        }
        return (Enums.FileSortBy.OrdinalNo.getCode());
    }

    static int getFilesCountInParent(FolderFileStateHandler state) {
        String sql = generateFileCountQuery(state);
        ArrayList<Object> params = new ArrayList<>();
        params.add(state.getPinProjectID());
        params.add(state.getPwUserID());
        // Project and user are bound every time; the folder ID is bound only for a normal folder
        // outside a recursive search, because there addSearchForFile replaced the ProjectFolderID
        // placeholder with a path match.
        if (state.getParent().getFolderType() == Enums.SkysiteFolderType.NormalFolder.getCode() &&
                !isRecursiveSearch(state))
            params.add(state.getParent().getProjectFolderID());
        String[] selectionArgs = convertObjectArrayToString(params);
        Cursor cursor = DbUtils.getInstance().getDBInstance().rawQuery(sql, selectionArgs);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Returns one page of documents; a failing select gives an empty list.
     */
    static ArrayList<DocumentSkysite> getFilesInParent(FolderFileStateHandler state, int offSet, int limit) {
        ArrayList<DocumentSkysite> files;
        files = new ArrayList<>();
        String fileQuery = generateFileQuery(state, offSet, limit);
        ArrayList<Object> params = new ArrayList<>();
        params.add(state.getPinProjectID());
        params.add(state.getPwUserID());
        // Same binding rule as getFilesCountInParent, so the count and the pages agree.
        if (state.getParent().getFolderType() == Enums.SkysiteFolderType.NormalFolder.getCode() &&
                !isRecursiveSearch(state))
            params.add(state.getParent().getProjectFolderID());
        String[] selectionArgs = convertObjectArrayToString(params);
        try {
            files = (ArrayList<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class, fileQuery, selectionArgs);
        } catch (Exception e) {
            files = new ArrayList<>();
        }
        return files;
    }

    static int getFolderCountInParent(FolderFileStateHandler state) {
        String sql = generateFolderCountQuery(state);
        ArrayList<Object> params = new ArrayList<>();
        params.add(state.getPinProjectID());
        params.add(state.getPwUserID());
        // The folder ID is bound only when addSearchForFolder kept " AND ParentFolderID = ?",
        // which means neither a recursive search nor the root of a partially shared project.
        if (!isRecursiveSearch(state) &&
                !(isPartialSharedProject(state) && state.getParent().getProjectFolderID() == 0)) {
            params.add(state.getParent().getProjectFolderID());
        }
        String[] selectionArgs = convertObjectArrayToString(params);
        Cursor cursor = DbUtils.getInstance().getDBInstance().rawQuery(sql, selectionArgs);
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * A latest-drawings lookup matches on FolderType and ignores folderID; other types match
     * ProjectFolderID. Project and user come from FrameworkUtil, not a state handler. An empty
     * result makes get(0) throw, which is caught, so null is returned.
     */
    public static FolderSkysite getFolderFromFolderID(Long folderID, int folderType) {
        // create query
        String queryString = "";
        String[] selectionArgs = {};
        if (folderType == Enums.SkysiteFolderType.LatestDrawings.getCode()) {
            queryString = "SELECT * FROM " + DBTables.SKYSITE_FOLDER + " WHERE PINProjectID = ? AND PWUserID = ? AND FolderType = ?";
            selectionArgs = new String[]{FrameworkUtil.getPINProjectId().toString(), FrameworkUtil.getUserId().toString(), String.valueOf(folderType)};
        } else {
            queryString = "SELECT * FROM " + DBTables.SKYSITE_FOLDER + " WHERE PINProjectID = ? AND PWUserID = ? AND ProjectFolderID = ?";
            selectionArgs = new String[]{FrameworkUtil.getPINProjectId().toString(), FrameworkUtil.getUserId().toString(), String.valueOf(folderID)};
        }
        FolderSkysite folder = null;
        try {
            folder = ((ArrayList<FolderSkysite>) SQLOperation.select(FolderSkysite.class, queryString, selectionArgs)).get(0);
        } catch (Exception e) {

        }
        return folder;
    }

    /**
     * Returns one page of folders, binding arguments by the same rule as getFolderCountInParent.
     */
    static ArrayList<FolderSkysite> getFoldersInParent(FolderFileStateHandler state, int offSet, int limit) {
        ArrayList<FolderSkysite> folders;
        folders = new ArrayList<>();
        String folderQuery = generateFolderQuery(state, offSet, limit);
        ArrayList<Object> params = new ArrayList<>();
        params.add(state.getPinProjectID());
        params.add(state.getPwUserID());
        if (!isRecursiveSearch(state) &&
                !(isPartialSharedProject(state) && state.getParent().getProjectFolderID() == 0))
            params.add(state.getParent().getProjectFolderID());
        String[] selectionArgs = convertObjectArrayToString(params);
        try {
            folders = (ArrayList<FolderSkysite>) SQLOperation.select(FolderSkysite.class, folderQuery, selectionArgs);
        } catch (Exception e) {
            folders = new ArrayList<>();
        }
        // With 2 or more folders, a leading Photos folder is swapped with the second entry, and a
        // leading ProjectEmails folder with the third. Any other first type leaves the order
        // unchanged. With exactly 2 folders and ProjectEmails first, index 2 is out of bounds and
        // no swap is made.
        if (folders.size() > 1) {
            int swapIndex = 1;
            if (folders.get(0).getFolderType() == Enums.SkysiteFolderType.ProjectEmails.getCode()) {
                swapIndex = 2;
            } else if (folders.get(0).getFolderType() != Enums.SkysiteFolderType.Photos.getCode()) {
                return folders;
            }
            if (swapIndex < folders.size())
                Collections.swap(folders, 0, swapIndex);
        }
        return folders;
    }

    /**
     * Bind arguments run user, project, revision to match the WHERE order; no match or an error
     * returns null.
     */
    public static DocumentSkysite getFullDocumentSkysite(Long docRevID) {
        DocumentSkysite documentSkysites;

        String query = "SELECT * FROM " + DBTables.DOCUMENT_SKY + " WHERE PWUserID = ? AND PINProjectID = ? AND DocumentRevisionID = ?";

        String[] selectionArgs = {String.valueOf(FrameworkUtil.getUserId()), String.valueOf(FrameworkUtil.getPINProjectId()), String.valueOf(docRevID)};

        try {
            documentSkysites = ((ArrayList<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class, query, selectionArgs)).get(0);
        } catch (Exception e) {
            documentSkysites = null;
        }

        return documentSkysites;
    }

    static FolderSkysite getParentFolder(FolderFileStateHandler state) {
        // A ParentFolderID of 0 is treated as having no parent, so null is returned without a
        // query.
        if (state.getParent().getParentFolderID() == 0)
            return null;
        String folderQuery = "SELECT * FROM " + DBTables.SKYSITE_FOLDER + " WHERE PINProjectID = ? AND PWUserID = ? AND ProjectFolderID = ?";
        ArrayList<Object> params = new ArrayList<>();
        params.add(state.getPinProjectID());
        params.add(state.getPwUserID());
        params.add(state.getParent().getParentFolderID());
        String[] selectionArgs = convertObjectArrayToString(params);
        try {
            return ((ArrayList<FolderSkysite>) SQLOperation.select(FolderSkysite.class, folderQuery, selectionArgs)).get(0);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isPartialSharedProject(FolderFileStateHandler state) {
        return PermissionManager.getInstance().isPartialShare(state.getPinProjectID());
    }

    /**
     * Needs both a non-empty keyword and the handler's recursive flag; the runners use it to
     * decide whether to drop the parent ID argument.
     */
    static boolean isRecursiveSearch(FolderFileStateHandler state) {
        return !TextUtils.isEmpty(state.getSearchKeyword()) && state.isRecursiveSearch();
    }

    /**
     * Marks image rows as in process, unsynced and checked with the current time, leaving rows
     * whose IsSynced is 2. Map keys 1 to 6 follow the six placeholders in order, so albumID is
     * bound to PINProjectID and the current user to PWUserID.
     */
    public static void updateSkysitePhotoWithAlbumDOwnload(long albumID) {
        HashMap param = new HashMap<>();
        param.put(1, 1);
        param.put(2, 0);
        param.put(3, System.currentTimeMillis());
        param.put(4, 1);
        param.put(5, albumID);
        param.put(6, FrameworkUtil.getUserId());

        String query = "UPDATE " + DBTables.IMAGE + " SET InProcess=? , IsSynced=? , DownloadInitTime=? ,IsChecked=? WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced !=2";
        JobOperationSQL.getInstance().updateTable(query, param);
    }
}
