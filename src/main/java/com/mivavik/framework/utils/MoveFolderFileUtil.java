/*
 * Keeps the local SQLite copy of project folders and document revisions in step when items are
 * moved, inserted or deleted. It inserts or updates revision rows, and deletes revision and folder
 * rows. A downloaded file is removed once no revision row with its DocumentRevisionID remains. It
 * also recomputes folder counts and rebuilds the PathFolderID and PathName strings of everything
 * beneath a folder. It re-decides which revision of each document carries the latest-set flags.
 * Every query is filtered by the current user ID from FrameworkUtil, and the project ID comes
 * either from the passed object or from FrameworkUtil.getPINProjectId(). The latest-set flow goes
 * updateLDofChildFolders, then updateLDofChildFiles, then updateRevisionsForLD, then the included
 * and excluded handlers, which write through updateLDForDocumentSkysite.
 */
package com.mivavik.framework.utils;

import android.content.ContentValues;
import android.database.sqlite.SQLiteStatement;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SQLOperationDataField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Holds no fields or state; every member is static and works only through SQLOperation, DbUtils
 * and FrameworkUtil, so calls can be made in any order except where a method reads rows another
 * one must have written first.
 */
public class MoveFolderFileUtil {

    

    /**
     * Upserts one revision row, keyed by user, project and DocumentRevisionID. An existing row
     * gets only its move-related columns rewritten through updateDocumentForMove. A new row is
     * inserted whole, and when the sync type is 3 all stored revisions sharing its
     * ProjectDocumentID are deleted first, so only the incoming revision is left for that
     * document.
     */
    public static void createOrUpdateDocument(DocumentSkysite documentSkysiteObj)
    {
        HashMap<Object, Object> hmWHERE = new HashMap<Object, Object>();
        hmWHERE.put("PWUserID", FrameworkUtil.getUserId());
        hmWHERE.put("PINProjectID", documentSkysiteObj.getPINProjectID());
        hmWHERE.put("DocumentRevisionID", documentSkysiteObj.getDocumentRevisionID());

        // Set before the branch so that an inserted row carries the current user, which is the
        // same value the existence check used.
        documentSkysiteObj.setPWUserID(FrameworkUtil.getUserId());
        if (SQLOperation.isRecordExit(hmWHERE, DBTables.DOCUMENT_SKY))
        {
            // The long returned by updateDocumentForMove is ignored, so a zero-row update goes
            // unnoticed here.
            updateDocumentForMove(documentSkysiteObj);//Update into DB
        }
        else
        {
            if (FrameworkUtil.getProjectSyncType() == 3)
            {
                deleteAllRevisionsForDocument(documentSkysiteObj);
            }
            SQLOperationDataField.insert(documentSkysiteObj, null);
        }
    }
    /**
     * Removes one revision row for the current user and project, then counts the rows still
     * carrying that DocumentRevisionID. The count query has no user or project filter, so a
     * matching row of any user or project keeps the downloaded file on disk.
     */
    public static void deleteDocument(DocumentSkysite docSkysite)
    {
        HashMap<Object, Object> hmWHERE = new HashMap<Object, Object>();
        hmWHERE.put("PWUserID", FrameworkUtil.getUserId());
        hmWHERE.put("PINProjectID", docSkysite.getPINProjectID());
        hmWHERE.put("DocumentRevisionID", docSkysite.getDocumentRevisionID());
        //delete from sky site
        SQLOperation.delete(hmWHERE, DBTables.DOCUMENT_SKY);

        //Delete from device if file is deleted from sky site
        String sQuery = "SELECT Count(DocumentRevisionID)"+" FROM " + DBTables.DOCUMENT_SKY+
                        " WHERE " + "DocumentRevisionID" + " = " + docSkysite.getDocumentRevisionID();
        int iRowCount = SQLOperation.rowCount(sQuery);
        // Zero means this was the last row for the revision, so the download path built from the
        // original file name and project ID is deleted recursively, along with its contents if it
        // is a directory.
        if (iRowCount == 0)
        {
            java.io.File projectFolderPath = FrameworkUtil.getDownloadPath(docSkysite.getOriginalFileName(), docSkysite.getPINProjectID().toString());
            FrameworkUtil.deleteRecursive(projectFolderPath);
        }
    }
    /**
     * Deletes every stored revision of the same ProjectDocumentID through deleteDocument, so each
     * revision's file is also removed when its last row goes. If the select throws, the exception
     * is swallowed and nothing is deleted.
     */
    public static void deleteAllRevisionsForDocument(DocumentSkysite documentSkysiteObj)
    {
        ArrayList<DocumentSkysite> arrayDocuments = new ArrayList<DocumentSkysite>();
        String sQuery = "SELECT * FROM " + DBTables.DOCUMENT_SKY + " WHERE " + "PWUserID" + " = ? AND " +
                       "PINProjectID" + " = ? AND " + "ProjectDocumentID" + " = ?";

        String[] arrayOfSelectionArgs = new String[] { String.valueOf(FrameworkUtil.getUserId()),
                                                       String.valueOf(documentSkysiteObj.getPINProjectID()),
                                                       String.valueOf(documentSkysiteObj.getProjectDocumentID())
                                                     };

        try
        {
            ArrayList<?> arrayList = (ArrayList<?>) SQLOperation.select(DocumentSkysite.class, sQuery, arrayOfSelectionArgs);
            if (arrayList != null)
            {
                // Unchecked cast: SQLOperation.select is trusted to have built DocumentSkysite
                // objects because that class was passed in.
                arrayDocuments.addAll((Collection<? extends DocumentSkysite>) arrayList);
            }
        }
        catch (Exception ex)
        {
        }

        for (DocumentSkysite documentSkysite : arrayDocuments)
        {
            deleteDocument(documentSkysite);
        }
        
    }
    /**
     * Recomputes DocumentCount and ChildFolderCount of one folder in a single UPDATE with two
     * correlated subqueries. DocumentCount counts revision rows, so two revisions of one document
     * count as 2. Example: folder 42 holding 3 revision rows and 2 folders whose ParentFolderID is
     * 42 ends with DocumentCount 3 and ChildFolderCount 2. It returns true only when a row
     * changed; a missing folder or any exception gives false.
     */
    public static boolean updateChildCountForFolder(Long projectFolderID)
    {
        boolean isUpdated = false;
        
        try
        {
            String sQuery = "UPDATE " + DBTables.SKYSITE_FOLDER+
                              " SET DocumentCount = (SELECT COUNT(DocumentRevisionID) FROM "+DBTables.DOCUMENT_SKY+
                              " WHERE PWUserID = ? AND PINProjectID = ? AND ProjectFolderID = ?) , "+
                              " ChildFolderCount = (SELECT COUNT(ProjectFolderID) FROM " +DBTables.SKYSITE_FOLDER +
                              " WHERE PWUserID = ? AND PINProjectID = ? AND ParentFolderID = ?)"+
                              " WHERE PWUserID = ? AND PINProjectID = ? AND ProjectFolderID = ?";
            
            // Nine arguments in placeholder order: the same user, project and folder triple for
            // each subquery and then for the outer WHERE; the project comes from FrameworkUtil,
            // not from the folder.
            String[] arrayForSelectionArgs = new String[] {String.valueOf(FrameworkUtil.getUserId()),String.valueOf(FrameworkUtil.getPINProjectId()),String.valueOf(projectFolderID),
                                                           String.valueOf(FrameworkUtil.getUserId()),String.valueOf(FrameworkUtil.getPINProjectId()),String.valueOf(projectFolderID),
                                                           String.valueOf(FrameworkUtil.getUserId()),String.valueOf(FrameworkUtil.getPINProjectId()),String.valueOf(projectFolderID)
                                                          };
            // Compiled directly on the database instance because executeUpdateDelete returns the
            // number of affected rows, which drives the return value.
            SQLiteStatement sqLiteStatement =  DbUtils.getInstance().getDBInstance().compileStatement(sQuery);
            sqLiteStatement.bindAllArgsAsStrings(arrayForSelectionArgs);
            int statementExcuted =  sqLiteStatement.executeUpdateDelete();
            if(statementExcuted>0)
            {
                isUpdated = true;
            }
        }
        catch (Exception ex)
        {
        }
        return isUpdated;
    }

    /**
     * Deletes only the folder's own row; its documents, subfolders and downloaded files are left
     * untouched.
     */
    public static void deleteFolder(FolderSkysite folderSkysiteObj)
    {
        HashMap<Object, Object> hmWHERE = new HashMap<Object, Object>();
        hmWHERE.put("PWUserID", FrameworkUtil.getUserId());
        hmWHERE.put("PINProjectID", folderSkysiteObj.getPINProjectID());
        hmWHERE.put("ProjectFolderID", folderSkysiteObj.getProjectFolderID());
        //delete from sky site
        SQLOperation.delete(hmWHERE, DBTables.SKYSITE_FOLDER);
    }
    /**
     * Covers only documents whose ProjectFolderID is this folder, not those in subfolders, and
     * subfolder rows are not deleted. A failed select leaves the list empty, so only the folder
     * row goes.
     */
    public static void deleteFolderWithDocuments(FolderSkysite folderSkysiteObj)
    {
        ArrayList<DocumentSkysite> arrayDocuments = new ArrayList<DocumentSkysite>();
        //Delete all documents of the folder, then the folder itself
        String sQuery = "SELECT * FROM " + DBTables.DOCUMENT_SKY + " WHERE PWUserID = ? AND PINProjectID = ? AND " +
                        "ProjectFolderID = ?";

        String[] arrayOfSelectionArgs = new String[] { String.valueOf(FrameworkUtil.getUserId()),
                                                       String.valueOf(folderSkysiteObj.getPINProjectID()),
                                                       String.valueOf(folderSkysiteObj.getProjectFolderID())
                                                     };

        try
        {
            ArrayList<?> arrayList = (ArrayList<?>) SQLOperation.select(DocumentSkysite.class, sQuery, arrayOfSelectionArgs);
            if (arrayList != null)
            {
                arrayDocuments.addAll((Collection<? extends DocumentSkysite>) arrayList);
            }
        }
        catch (Exception ex)
        {
        }

        for (DocumentSkysite documentSkysite : arrayDocuments)
        {
            deleteDocument(documentSkysite);
        }
        deleteFolder(folderSkysiteObj);
    }
    /**
     * Makes the highest-numbered revision of a document that sits in an included folder the latest
     * one, and clears the flags of every other revision in included folders. Example: revisions 3,
     * 2 and 1 all in included folders come back as 3, 2, 1; revision 3 gets IsLatestSet 1 and
     * IncludeInLatestSet true, while 2 and 1 are reset to 0 and false.
     */
    public static void handleDocumentsInIncluded(DocumentSkysite docSky) {

        String sQuery = "SELECT * FROM " + DBTables.DOCUMENT_SKY +" as D JOIN  "+DBTables.SKYSITE_FOLDER+" as F on F.ProjectFolderID = D.ProjectFolderID "
                + "WHERE F.IncludeInLatestSet=? AND D.ProjectDocumentID = ? AND D.PWUserID = ? AND F.PWUserID = ? AND D.PINProjectID = ? ORDER BY D.RevisionNumber DESC";
        // IncludeInLatestSet is stored as the string from String.valueOf, so the folder filter
        // binds "true" to match it.
        String[] selectionArgs = { String.valueOf(true),
                String.valueOf(docSky.getProjectDocumentID()),
                String.valueOf(FrameworkUtil.getUserId()),
                String.valueOf(FrameworkUtil.getUserId()),
                String.valueOf(docSky.getPINProjectID()) };
        ArrayList<DocumentSkysite> arrayListDocumentModified = new ArrayList<DocumentSkysite>();
        try {
            arrayListDocumentModified = (ArrayList<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class, sQuery, selectionArgs);
        } catch (Exception e) {
            // A failed select is treated as no matching revisions, so nothing is changed.
            arrayListDocumentModified = new ArrayList<DocumentSkysite>();
        }
        if (arrayListDocumentModified.size() > 0) {
            // The newest revision in an included folder becomes the latest one
            DocumentSkysite documentSkysiteObj = arrayListDocumentModified
                    .get(0);
            // Writes only when a flag actually differs, so repeated calls cost no updates.
            if (!documentSkysiteObj.getIncludeInLatestSet() || documentSkysiteObj.getIsLatestSet() != 1) {
                documentSkysiteObj.setIsLatestSet(1);
                documentSkysiteObj.setIncludeInLatestSet(true);
                updateLDForDocumentSkysite(documentSkysiteObj);

            }
            if (arrayListDocumentModified.size() > 1) {
                for (int i = 1; i < arrayListDocumentModified.size(); i++) {
                    DocumentSkysite docSkyObj = arrayListDocumentModified
                            .get(i);
                    // Either flag alone is enough to need a reset, since both must end as 0 and
                    // false.
                    if (docSkyObj.getIsLatestSet() == 1
                            || docSkyObj.getIncludeInLatestSet()) {
                        docSkyObj.setIsLatestSet(0);
                        docSkyObj.setIncludeInLatestSet(false);
                        updateLDForDocumentSkysite(docSkyObj);
                    }
                }
            }
        }
    }

    /**
     * Clears both latest-set flags on every revision of the document that sits in a folder whose
     * IncludeInLatestSet is "false"; unlike the included pass, no revision is kept as latest.
     */
    public static void handleDocumentsInExcluded(DocumentSkysite docSky) {

        String sQuery = "SELECT * FROM " + DBTables.DOCUMENT_SKY +" as D JOIN  "+DBTables.SKYSITE_FOLDER+" as F on F.ProjectFolderID = D.ProjectFolderID "
                + "WHERE F.IncludeInLatestSet=? AND D.ProjectDocumentID = ? AND D.PWUserID = ? AND F.PWUserID = ? AND D.PINProjectID = ? ORDER BY D.RevisionNumber DESC";
        String[] selectionArgs = {
                String.valueOf(false),
                String.valueOf(docSky.getProjectDocumentID()),
                String.valueOf(FrameworkUtil.getUserId()),
                String.valueOf(FrameworkUtil.getUserId()),
                String.valueOf(docSky.getPINProjectID()) };
        ArrayList<DocumentSkysite> arrayListDocumentModified = new ArrayList<DocumentSkysite>();
        try {
            arrayListDocumentModified = (ArrayList<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class, sQuery, selectionArgs);
        } catch (Exception e) {
            arrayListDocumentModified = new ArrayList<DocumentSkysite>();
        }

        if (arrayListDocumentModified.size() > 0) {
            for (int i = 0; i < arrayListDocumentModified.size(); i++) {
                DocumentSkysite docSkyObj = arrayListDocumentModified.get(i);
                // Rows already at 0 and false are skipped, so only changed rows are written.
                if (docSkyObj.getIsLatestSet() == 1
                        || docSkyObj.getIncludeInLatestSet()) {
                    docSkyObj.setIsLatestSet(0);
                    docSkyObj.setIncludeInLatestSet(false);
                    updateLDForDocumentSkysite(docSkyObj);
                }
            }
        }

    }

    /**
     * Walks the folder tree below folderID depth-first. Each direct child gets a rebuilt path and
     * the given inclusion flag written to its row, then its own subfolders and its files are
     * handled. It returns true only if every recursive step succeeds; an empty child list gives
     * true. Recursion depth equals the nesting depth below folderID.
     */
    public static boolean updateLDofChildFolders(Long folderID, boolean includeInLatestSets) {
        ArrayList<FolderSkysite> listFolders = new ArrayList<FolderSkysite>();

        String sQuery = "SELECT * FROM " + DBTables.SKYSITE_FOLDER + " WHERE PINProjectID = ? AND PWUserID = ? AND ParentFolderID = ?";

        String[] arrayForSelectionArgs = new String[]
            {
                String.valueOf(FrameworkUtil.getPINProjectId()),
                String.valueOf(FrameworkUtil.getUserId()),
                String.valueOf(folderID)           
            };

        try
        {
            // If select returns null, addAll throws and the catch turns it into a false result.
            ArrayList arrayList = (ArrayList) SQLOperation.select(FolderSkysite.class, sQuery, arrayForSelectionArgs);
            listFolders.addAll(arrayList);

            // After the first failure the remaining folders are still updated, but not recursed into
            boolean isChildFileSuccess = true;
            for (FolderSkysite skysiteFolder : listFolders)
            {
                // Reads the parent row back from the database, so the parent's new PathFolderID
                // and PathName must already be stored before its children are processed. That is
                // why each row is written before recursing into it.
                FolderSkysite parent_FolderSkysite = getFolderFromFolderID(skysiteFolder.getParentFolderID());

                // Only fills the in-memory object; the values reach the table through the
                // ContentValues below.
                updatePathNameAndFolderID(skysiteFolder, parent_FolderSkysite);

                ContentValues contentValues = new ContentValues();
                // Stored as "true" or "false" text, matching how the latest-set queries compare
                // it.
                contentValues.put("IncludeInLatestSet", String.valueOf(includeInLatestSets));
                contentValues.put("PathName", skysiteFolder.getPathName());
                contentValues.put("PathFolderID", skysiteFolder.getPathFolderID());

                HashMap<Object, Object> hmWHERE = new HashMap<Object, Object>();
                hmWHERE.put("PWUserID", FrameworkUtil.getUserId());
                hmWHERE.put("PINProjectID", skysiteFolder.getPINProjectID());
                hmWHERE.put("ProjectFolderID", skysiteFolder.getProjectFolderID());
                // Written before the recursion because the child step reads this row back as its
                // parent.
                SQLOperation.update(skysiteFolder, contentValues, hmWHERE, DBTables.SKYSITE_FOLDER);
                
                if (isChildFileSuccess)
                {
                    isChildFileSuccess = updateLDofChildFolders(skysiteFolder.getProjectFolderID(),includeInLatestSets);
                }
                
                if(isChildFileSuccess)
                {   
                    // Files run after subfolders, and only while no failure has occurred, so
                    // updateRevisionsForLD sees this folder's new inclusion flag.
                    isChildFileSuccess = updateLDofChildFiles(skysiteFolder.getProjectFolderID(),includeInLatestSets);
                }
            }
            if (isChildFileSuccess)
            {
                return true;
            }
            else
            {
                return false;
            }

        }
        catch (Exception exception)
        {
            // Any exception, including a missing parent or a null select result, ends this level
            // with false; rows already written stay written.
            return false;
        }
    }

    /**
     * For each document row directly in folderID, it copies the folder's stored path onto the
     * document. It then re-runs the latest-set choice when the document's inclusion flag no longer
     * matches the folder's. It returns false on any exception, which includes a missing folder row
     * or one with ID 0, both rejected by updatePathNameAndFolderID.
     */
    public static boolean updateLDofChildFiles(Long folderID, boolean includeInLatestSets)  {
        ArrayList<DocumentSkysite> listFiles = new ArrayList<DocumentSkysite>();
        String sQuery = "SELECT * FROM " + DBTables.DOCUMENT_SKY + " WHERE PINProjectID = ? AND PWUserID = ? AND ProjectFolderID = ?";

        String[] arrayForSelectionArgs = new String[]
        {
             String.valueOf(FrameworkUtil.getPINProjectId()),
             String.valueOf(FrameworkUtil.getUserId()),
             String.valueOf(folderID)            
        };

        try
        {
            ArrayList<?> arrayList = (ArrayList<?>) SQLOperation.select(DocumentSkysite.class, sQuery, arrayForSelectionArgs);
            listFiles.addAll((Collection<? extends DocumentSkysite>) arrayList);

            for (DocumentSkysite documentSkysite : listFiles)
            {
                // Fresh copy of the row taken before this pass writes anything, so its
                // IncludeInLatestSet is the old value that updateRevisionsForLD compares against.
                DocumentSkysite doc_modified_DocumentSkysite = getDocumentSkysiteFromRevisionID(documentSkysite.getDocumentRevisionID());
                FolderSkysite folderSkysite = getFolderFromFolderID(documentSkysite.getProjectFolderID());

                updatePathNameAndFolderID(documentSkysite, folderSkysite);

                ContentValues contentValues = new ContentValues();
                contentValues.put("PathFolderID", documentSkysite.getPathFolderID());
                contentValues.put("PathName", documentSkysite.getPathName());

                HashMap<Object, Object> hmWHERE = new HashMap<Object, Object>();
                hmWHERE.put("PWUserID", FrameworkUtil.getUserId());
                hmWHERE.put("PINProjectID", documentSkysite.getPINProjectID());
                hmWHERE.put("ProjectFolderID", documentSkysite.getProjectFolderID());
                // The WHERE matches by folder rather than by revision, so this one update writes
                // the same path to every document row in the folder.
                SQLOperation.update(documentSkysite, contentValues, hmWHERE, DBTables.DOCUMENT_SKY);

                // The folder row was already given its new flag by the caller, so the comparison
                // here is old document flag against new folder flag.
                updateRevisionsForLD(doc_modified_DocumentSkysite, documentSkysite);
            }

        }
        catch (Exception exception)
        {
            return false;
        }

        return true;
    }

    /**
     * XOR is true exactly when the document's stored flag and its folder's flag differ. Example: a
     * document flagged false in a folder now flagged true gives false ^ true = true, so both
     * passes run for its ProjectDocumentID. Nothing happens when either row is null.
     */
    public static void updateRevisionsForLD(DocumentSkysite docSkyObjectBefore, DocumentSkysite docSkyObjectAfter) {
        FolderSkysite folderSkysite = getFolderFromFolderID(docSkyObjectAfter.getProjectFolderID());

        if (docSkyObjectBefore != null && folderSkysite != null) {
            if (docSkyObjectBefore.getIncludeInLatestSet() ^ folderSkysite.getIncludeInLatestSet()) {
                // Included first, then excluded; each pass only touches revisions whose folder
                // flag matches its own bound value, so the two never rewrite the same row.
                handleDocumentsInIncluded(docSkyObjectAfter);
                handleDocumentsInExcluded(docSkyObjectAfter);
            }
        }
    }

    /**
     * Writes IsLatestSet and IncludeInLatestSet from the object to its single revision row, and
     * returns true when SQLOperation.update reports more than zero rows.
     */
    public static boolean updateLDForDocumentSkysite(DocumentSkysite docSky) {

        boolean isUpdated = false;
        long returnValue = 0;
        ContentValues values = new ContentValues();
        values.put("IsLatestSet", docSky.getIsLatestSet());
        values.put("IncludeInLatestSet", String.valueOf(docSky.getIncludeInLatestSet()));
        HashMap<Object, Object> hmWHERE = new HashMap<Object, Object>();
        hmWHERE.put("PWUserID", FrameworkUtil.getUserId());
        hmWHERE.put("PINProjectID", docSky.getPINProjectID());
        hmWHERE.put("DocumentRevisionID", docSky.getDocumentRevisionID());
        returnValue =SQLOperation.update(docSky, values, hmWHERE,DBTables.DOCUMENT_SKY);
        if(returnValue>0)
        {
            isUpdated = true;
        }
        return isUpdated;
    }

    /**
     * Returns the first matching revision row for the current user and FrameworkUtil project, or
     * null when none is found or the select fails.
     */
    public static DocumentSkysite getDocumentSkysiteFromRevisionID(Long revisionID)
    {
        String query = "SELECT * FROM " + DBTables.DOCUMENT_SKY + " WHERE PWUserID = ? AND PINProjectID = ? " +
                       "AND DocumentRevisionID = ?";

        String[] selectionArgs = { String.valueOf(FrameworkUtil.getUserId()),
                                   String.valueOf(FrameworkUtil.getPINProjectId()),
                                   String.valueOf(revisionID)
                                 };

        ArrayList<DocumentSkysite> list = new ArrayList<DocumentSkysite>();
        try
        {
            list = (ArrayList<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class, query, selectionArgs);
        }
        catch (Exception ex)
        {
        }
        if (list != null && list.size() > 0)
            return list.get(0);
        else
            return null;

    }

    /**
     * Same lookup for a folder row; null means no row or a failed select, which callers treat as a
     * missing parent.
     */
    public static FolderSkysite getFolderFromFolderID(Long folderID)
    {

        String query = "SELECT * FROM " + DBTables.SKYSITE_FOLDER + " WHERE PWUserID = ? AND PINProjectID = ? " +
                       "AND ProjectFolderID = ?";

        String[] selectionArgs = { String.valueOf(FrameworkUtil.getUserId()),
                                   String.valueOf(FrameworkUtil.getPINProjectId()),
                                   String.valueOf(folderID)
                                 };

        ArrayList<FolderSkysite> list = new ArrayList<FolderSkysite>();
        try
        {
            list = (ArrayList<FolderSkysite>) SQLOperation.select(FolderSkysite.class, query, selectionArgs);
        }
        catch (Exception ex)
        {
        }
        if (list != null && list.size() > 0)
            return list.get(0);
        else
            return null;
    }

    /**
     * Returns the revision's ProjectFolderID, or 0 when no row exists, because get(0) on an empty
     * list throws and is swallowed. A failed select also gives 0.
     */
    public static Long getParentFolderIDForDocument(Long revisionID)
    {

        String query = "SELECT ProjectFolderID FROM " + DBTables.DOCUMENT_SKY + " WHERE PWUserID = ? AND PINProjectID = ? " +
                       "AND DocumentRevisionID = ?";

        String[] selectionArgs = { String.valueOf(FrameworkUtil.getUserId()),
                                   String.valueOf(FrameworkUtil.getPINProjectId()),
                                   String.valueOf(revisionID)
                                 };

        ArrayList<DocumentSkysite> list = new ArrayList<DocumentSkysite>();
        Long ParentFolderID = 0L;
        try
        {
            list = (ArrayList<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class, query, selectionArgs);
            ParentFolderID = list.get(0).getProjectFolderID();
        }
        catch (Exception ex)
        {
        }
        return ParentFolderID;
    }

    /**
     * Returns the folder's ParentFolderID, or 0 when the row is missing or the select fails, for
     * the same reason as the document lookup above.
     */
    public static Long getParentFolderIDForFolder(Long folderID)
    {

        String query = "SELECT ParentFolderID FROM " + DBTables.SKYSITE_FOLDER + " WHERE PWUserID = ? AND PINProjectID = ? " +
                       "AND ProjectFolderID = ?";

        String[] selectionArgs = { String.valueOf(FrameworkUtil.getUserId()),
                                   String.valueOf(FrameworkUtil.getPINProjectId()),
                                   String.valueOf(folderID)
                                 };

        ArrayList<FolderSkysite> list = new ArrayList<FolderSkysite>();
        Long ParentFolderID = 0L;
        try
        {
            list = (ArrayList<FolderSkysite>) SQLOperation.select(FolderSkysite.class, query, selectionArgs);
            ParentFolderID = list.get(0).getParentFolderID();
        }
        catch (Exception ex)
        {
        }
        return ParentFolderID;
    }
    
    /**
     * Mutates only the given object; the caller must persist the result. A document copies its
     * parent folder's path strings and requires a non-null parent with a non-zero ID, otherwise it
     * throws IllegalArgumentException. Any object that is neither a document nor a folder is left
     * unchanged.
     */
    private static void updatePathNameAndFolderID(Object objectObject, FolderSkysite parent_FolderSkysite)
    {
        String pathFolderID = ">";
        String pathFolderName = "";

        if (objectObject instanceof DocumentSkysite)
        {
            if (parent_FolderSkysite != null && parent_FolderSkysite.getProjectFolderID() != 0)
            {
                DocumentSkysite documentSkysite = (DocumentSkysite) objectObject;

                documentSkysite.setPathFolderID(parent_FolderSkysite.getPathFolderID());
                documentSkysite.setPathName(parent_FolderSkysite.getPathName());
            }
            else
            {
                throw new IllegalArgumentException("FolderSkysite cannot be null or zero for document");
            }

        }
        else if (objectObject instanceof FolderSkysite)
        {
            FolderSkysite subFolderSkysite = (FolderSkysite) objectObject;

            // A missing parent or ID 0 places the folder at the top. Example: folder 7 named A
            // gets PathFolderID ">7>" and PathName "A".
            if (parent_FolderSkysite == null || parent_FolderSkysite.getProjectFolderID() == 0)
            {
                pathFolderID += subFolderSkysite.getProjectFolderID() + ">";
                pathFolderName = subFolderSkysite.getFolderName();
            }
            else
            {
                // Relies on the parent's PathFolderID already ending in ">". Example: folder 9
                // named B under that folder becomes ">7>9>" and "A>>B".
                pathFolderID = parent_FolderSkysite.getPathFolderID() + subFolderSkysite.getProjectFolderID() + ">";
                pathFolderName = parent_FolderSkysite.getPathName() + ">>" + subFolderSkysite.getFolderName();
            }

            subFolderSkysite.setPathFolderID(pathFolderID);
            subFolderSkysite.setPathName(pathFolderName);
        }
    }
    
    /**
     * Writes the folder's new parent, path strings and inclusion flag to its own row only. Rows
     * beneath it keep their old paths until updateLDofChildFolders runs for this folder. It
     * returns SQLOperation.update's result.
     */
    public static long updateFolderForMove(FolderSkysite folderSkysiteObj)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ParentFolderID", folderSkysiteObj.getParentFolderID());
        contentValues.put("PathName", folderSkysiteObj.getPathName());
        contentValues.put("PathFolderID", folderSkysiteObj.getPathFolderID());
        contentValues.put("IncludeInLatestSet", String.valueOf(folderSkysiteObj.getIncludeInLatestSet()));
        HashMap<Object, Object> hmWHERE = new HashMap<Object, Object>();
        hmWHERE.put("PWUserID", FrameworkUtil.getUserId());
        hmWHERE.put("PINProjectID", folderSkysiteObj.getPINProjectID());
        hmWHERE.put("ProjectFolderID", folderSkysiteObj.getProjectFolderID());
        return SQLOperation.update(folderSkysiteObj, contentValues, hmWHERE, DBTables.SKYSITE_FOLDER);
    }
    
    /**
     * Writes the revision's new folder, path strings and both latest-set flags, matched by user,
     * project and DocumentRevisionID, and returns SQLOperation.update's result.
     */
    public static long updateDocumentForMove(DocumentSkysite documentSkysiteObj)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ProjectFolderID", documentSkysiteObj.getProjectFolderID());
        contentValues.put("PathName", documentSkysiteObj.getPathName());
        contentValues.put("PathFolderID", documentSkysiteObj.getPathFolderID());
        contentValues.put("IsLatestSet", documentSkysiteObj.getIsLatestSet());
        contentValues.put("IncludeInLatestSet", String.valueOf(documentSkysiteObj.getIncludeInLatestSet()));
        
        HashMap<Object, Object> hmWHERE = new HashMap<Object, Object>();
        hmWHERE.put("PWUserID", FrameworkUtil.getUserId());
        hmWHERE.put("PINProjectID", documentSkysiteObj.getPINProjectID());
        hmWHERE.put("DocumentRevisionID", documentSkysiteObj.getDocumentRevisionID());
        
        return SQLOperation.update(documentSkysiteObj, contentValues, hmWHERE, DBTables.DOCUMENT_SKY);
    }
    /**
     * Sets DocumentCount on every folder row of the LatestDrawings type for the current user and
     * project to the number of revision rows in that project with IsLatestSet 1. Example: 5 such
     * revisions give each matching folder row a count of 5. It returns true only when at least one
     * folder row was updated.
     */
    public static boolean updateChildFileCountForLD()
    {
        boolean isUpdated = false;
        
        try
        {
            String query = "UPDATE " + DBTables.SKYSITE_FOLDER + " SET DocumentCount = " +
                           "(SELECT COUNT(DocumentRevisionID) FROM " + DBTables.DOCUMENT_SKY + " WHERE PWUserID = ? AND PINProjectID = ? AND IsLatestSet = 1) " +
                           " WHERE PWUserID = ? AND PINProjectID = ? AND FolderType = ?";

            String[] selectionArgs = { String.valueOf(FrameworkUtil.getUserId()),
                                       String.valueOf(FrameworkUtil.getPINProjectId()),
                                       String.valueOf(FrameworkUtil.getUserId()),
                                       String.valueOf(FrameworkUtil.getPINProjectId()),
                                       String.valueOf(Enums.SkysiteFolderType.LatestDrawings.getCode())                                       
                                     };

            SQLiteStatement sqLiteStatement =  DbUtils.getInstance().getDBInstance().compileStatement(query);
            sqLiteStatement.bindAllArgsAsStrings(selectionArgs);
            
            int statementExcuted =  sqLiteStatement.executeUpdateDelete();
            if(statementExcuted>0)
            {
                isUpdated = true;
            }
        }
        catch (Exception ex)
        {
            
        }
        return isUpdated;
    }
}
