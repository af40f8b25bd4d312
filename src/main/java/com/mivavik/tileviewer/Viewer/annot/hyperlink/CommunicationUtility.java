/*
 * Reads the app's local database for the document viewer's hyperlink handling. It looks up
 * documents, folders and project settings and saves one document record. Each method builds a SQL
 * string by concatenation, runs it through SQLOperation or a raw Cursor, and returns rows mapped
 * to model classes. Most failures are caught and printed, so callers get a default instead: an
 * empty list, an empty model, null or false. The project ID comes from a parameter, from the
 * "PINProjectID" preference read with the NetworkMonitor context, or from
 * FrameworkUtil.getPINProjectId(), depending on the method. The user ID always comes from
 * FrameworkUtil.getUserId().
 */
package com.mivavik.tileviewer.Viewer.annot.hyperlink;

import network.NetworkMonitor;

import android.database.Cursor;

import com.mivavik.businessobject.models.Document;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.Folder;
import com.mivavik.businessobject.models.Project;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunicationUtility {
    /**
     * Lazily created shared instance; every caller of getInstance works on the same object and
     * therefore the same list fields below.
     */
    private static CommunicationUtility commInstance;
    /**
     * Query prefixes that the instance methods extend with WHERE clauses; the static methods build
     * their table names from the model class's simple name instead.
     */
    private String SELECT_FOLDER = "SELECT * FROM " + DBTables.FOLDER;
    private String SELECT_DOC = "SELECT * FROM " + DBTables.DOCUMENT;
    private String SELECT_DOC_SKY = "SELECT * FROM " + DBTables.DOCUMENT_SKY;
    /**
     * Scratch state written by getFolderList on each call: the combined result and the last folder
     * and document pages fetched. Because the instance is shared, a later call replaces these
     * fields.
     */
    private ArrayList<Object> folderFile;
    private ArrayList<Document> dataDocumentList;
    private ArrayList<Folder> dataFolderList;


    private CommunicationUtility() {
    }

    /**
     * Returns the user's most recently viewed documents in a project, newest first. Errors yield
     * an empty list.
     */
    public static List<DocumentSkysite> getCurentViewDocumentListFromDb(long projectID) {
        List<DocumentSkysite> documentSkyList = new ArrayList<DocumentSkysite>();
        try {
            String DOCUMENT = DocumentSkysite.class.getSimpleName();
            String userID = String.valueOf(FrameworkUtil.getUserId());
            // ViewTimeStamp > 0 drops documents never opened, and LIMIT 11 caps the result at
            // eleven rows.
            String query = "SELECT * FROM " + DOCUMENT + " WHERE PINProjectID = " + projectID + " AND PWUserID = " + userID + " AND ViewTimeStamp > 0 ORDER BY ViewTimeStamp DESC LIMIT 11";
            documentSkyList = SQLOperation.select(DocumentSkysite.class, query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return documentSkyList;
    }

    /**
     * Looks up a document by its project document ID within a project. It returns the first
     * matching row, or null when there is no match or the query throws.
     */
    public static Document getDocumentFromDb(long docId, long projID) {
        String query = "SELECT * FROM " + Document.class.getSimpleName() + " WHERE ProjectDocumentID = " + docId + " AND PINProjectID = " + projID;
        try {
            // The query runs once for the size check and again to fetch the row, so both calls see
            // the table's current contents.
            if (SQLOperation.select(Document.class, query).size() > 0) {
                return SQLOperation.select(Document.class, query).get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates the instance on first call and returns the same one afterwards; nothing here
     * synchronizes that first creation.
     */
    public static CommunicationUtility getInstance() {
        if (commInstance == null) {
            commInstance = new CommunicationUtility();
        }
        return commInstance;
    }

    /**
     * Saves a DocumentSkysite row through SQLOperation.insertWithSpecialValues, using the table
     * named after the class.
     */
    public static void insertOrUpdateDocumentData(DocumentSkysite data, boolean isMarkedLimited) {
        HashMap<Object, Object> whereMp = new HashMap<Object, Object>();
        // The where map identifies the target row by the current user, the document's
        // ProjectDocumentID and its PINProjectID.
        whereMp.put("PWUserID", FrameworkUtil.getUserId());
        whereMp.put("ProjectDocumentID", data.getProjectDocumentID());
        whereMp.put("PINProjectID", data.getPINProjectID());

        // This user ID map and the column names isMarked and RevisedBy are handed to
        // insertWithSpecialValues with the data object.
        HashMap<String, Object> insertNull = new HashMap<String, Object>();
        insertNull.put("PWUserID", FrameworkUtil.getUserId());

        List<String> columns = new ArrayList<String>();
        columns.add("isMarked");
        columns.add("RevisedBy");

        SQLOperation.insertWithSpecialValues(data, insertNull, columns,
                DocumentSkysite.class.getSimpleName(), whereMp);
    }

    /**
     * Reports whether hyperlinks in a project navigate automatically. Any value other than 2
     * counts as automatic; a failure leaves the result false.
     */
    public static boolean isProjectHyperAutoNav(long projectID) {
        boolean isHyperAutoNav = false;
        try {
            // Takes the first row of the project detail query. An empty result throws on index 0,
            // and so does a null HyperlinkNavOption on intValue; both land in the catch and return
            // false.
            Project project = (Project) SQLOperation.select(Project.class, JobOperationSQL.getInstance().getProjectDetailSQL(
                    projectID)).toArray()[0];
            // option 2 means manual hyperlink navigation
            if (project.getHyperlinkNavOption().intValue() != 2)
                isHyperAutoNav = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isHyperAutoNav;
    }

    /**
     * fetch document from DB based on folder Id and Document Name
     *
     * @param folderId     The Id of the parent Folder
     * @param documentName The document name
     * @return the latest matching document, or an empty one if none is found
     */
    public DocumentSkysite getDocForFolderIdDocName(String folderId,
                                                    String documentName) {
        // Starts as an empty object so a missing match or a query error still returns a non-null
        // DocumentSkysite.
        DocumentSkysite data = new DocumentSkysite();
        try {

            String URL = SELECT_DOC;
            String projectId = String.valueOf(FrameworkUtil.getPrefLong("PINProjectID", NetworkMonitor.getContext()));
            // Single quotes in the folder ID and double quotes in the name are doubled, so each
            // value stays inside its quoted token. Sorting by RevisionDate descending puts the
            // newest revision first.
            String query = URL + " WHERE PINProjectID"
                    + " = " + projectId + " AND ProjectFolderId"
                    + " = " + "'" + String.valueOf(folderId).replace("'", "''") + "'" + " AND DocumentName"
                    + " = " + "\"" + String.valueOf(documentName).replace("\"", "\"\"") + "\""
                    + " Order by RevisionDate Desc";
            // get(0) on an empty result throws IndexOutOfBoundsException, which the catch turns
            // into the empty default.
            data = ((ArrayList<DocumentSkysite>) SQLOperation
                    .select(
                            DocumentSkysite.class, query)).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Finds the user's DocumentSkysite row by original file name. It returns the first row in
     * database order, since the query has no ORDER BY, or an empty object if none matches.
     */
    public DocumentSkysite getDocumentData(String OrignalDocName) {
        DocumentSkysite documentSky = new DocumentSkysite();
        try {
            String URL = SELECT_DOC_SKY;
            String PWUserID = String.valueOf(FrameworkUtil.getUserId());
            // The user ID comes from FrameworkUtil.getUserId() and the file name has its single
            // quotes doubled before being placed in the literal.
            documentSky = ((ArrayList<DocumentSkysite>) SQLOperation
                    .select(DocumentSkysite.class, URL + " WHERE "
                            + "OriginalFileName = '"
                            + String.valueOf(OrignalDocName).replace("'", "''") + "' AND "
                            + "PWUserID=" + PWUserID))
                    .get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return documentSky;
    }

    /**
     * Finds one DocumentSkysite row by document ID, revision ID and name, for the current project
     * and user. It returns an empty object on no match or error.
     */
    public DocumentSkysite getDocumentData(String ProjectDocumentID,
                                           String DocumentRevisionID, String DoucumentName) {
        DocumentSkysite documentSky = new DocumentSkysite();
        try {
            String URL = SELECT_DOC_SKY;
            String PINProjectId = String.valueOf(FrameworkUtil
                    .getPINProjectId());
            String PWUserID = String.valueOf(FrameworkUtil.getUserId());
            // ProjectDocumentID and DocumentRevisionID are inserted without quotes, so they must
            // be numeric text. Any other value breaks the SQL, and the catch returns the empty
            // default.
            documentSky = ((ArrayList<DocumentSkysite>) SQLOperation
                    .select(DocumentSkysite.class, URL + " WHERE "
                            + "PINProjectID = " + PINProjectId
                            + " AND ProjectDocumentID="
                            + ProjectDocumentID + " AND "
                            + "DocumentRevisionID="
                            + DocumentRevisionID + " AND "
                            + "PWUserID = " + PWUserID + " AND "
                            + "DocumentName =  " + "\""
                            + String.valueOf(DoucumentName).replace("\"", "\"\"") + "\"")).get(0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return documentSky;
    }

    /**
     * Fetches documents directly inside folderID for the project stored in preferences. In search
     * mode it returns all whose names contain the keyword; otherwise it returns one page. Errors
     * yield an empty list.
     */
    public ArrayList<Document> getDocumentDataFromDB(Long folderID,
                                                     boolean isAllDocSearchOn, String keyword, int limit1, int limit2) {
        ArrayList<Document> data = new ArrayList<Document>();

        try {
            String select_Query_Document;
            long PINProjectId = FrameworkUtil.getPrefLong("PINProjectID", NetworkMonitor.getContext());
            // The search branch has no LIMIT, so limit1 and limit2 do not restrict it. In LIKE,
            // '%' and '_' inside the keyword act as wildcards.
            if (isAllDocSearchOn) {
                select_Query_Document = SELECT_DOC + " WHERE "
                        + "PINProjectID"
                        + " = "
                        + PINProjectId
                        + " AND "
                        + "ProjectFolderID"
                        + "=" + folderID
                        + " AND DocumentName"
                        + " Like '%" + String.valueOf(keyword).replace("'", "''") + "%'";
            } else {
                // LIMIT limit1,limit2 is SQLite's offset,count form. For example, limit1=40 and
                // limit2=20 skips 40 rows and returns at most 20.
                select_Query_Document = SELECT_DOC
                        + " WHERE "
                        + "PINProjectID"
                        + " = "
                        + PINProjectId
                        + " AND "
                        + "ProjectFolderID"
                        + "=" + folderID
                        + (" LIMIT " + limit1 + "," + limit2 + ";");
            }
            // Unlike the folder query, this one does not filter on PWUserID.
            data = (ArrayList<Document>) SQLOperation.select(Document.class,
                    select_Query_Document);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;

    }

    /**
     * Fetches subfolders of folderID for the current user and the project stored in preferences.
     * Search and paging work the same way as in getDocumentDataFromDB.
     */
    public ArrayList<Folder> getFolderDataFromDB(Long folderID,
                                                 boolean isAllDocSearchOn, String keyword, int limit1, int limit2) {
        try {
            String query;
            if (isAllDocSearchOn) {
                query = SELECT_FOLDER + " WHERE "
                        + "PINProjectID" + " = "
                        + FrameworkUtil.getPrefLong("PINProjectID", NetworkMonitor.getContext())
                        + " AND "
                        + "ParentFolderID"
                        + "=" + folderID + " AND "
                        + "PWUserID"
                        + "=" + FrameworkUtil.getUserId()
                        + " AND FolderName"
                        + " Like '%" + String.valueOf(keyword).replace("'", "''") + "%'";
            } else {
                // This is the paged branch: the same filters as the search branch, with an offset
                // and count in place of the name match.
                query = SELECT_FOLDER + " WHERE "
                        + "PINProjectID" + " = "
                        + FrameworkUtil.getPrefLong("PINProjectID", NetworkMonitor.getContext()) + " AND "
                        + "ParentFolderID"
                        + "=" + folderID + " AND "
                        + "PWUserID"
                        + "=" + FrameworkUtil.getUserId()
                        + (" LIMIT " + limit1 + "," + limit2 + ";");
            }
            return (ArrayList<Folder>) SQLOperation.select(Folder.class,
                    query);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null rather than an empty list on error; getFolderList checks for that null.
            return null;
        }
    }

    /**
     * fetch folder from DB based on parent folder Id and folder Name
     *
     * @param folderId   The Id of the parent folder
     * @param folderName The folder Name
     * @return the latest matching folder, or an empty one if none is found
     */
    public Folder getFolderForFolderIdDocName(String folderId, String folderName) {
        // Defaults to an empty Folder so a missing match or an error never returns null.
        Folder data = new Folder();
        try {

            String URL = SELECT_FOLDER;
            String projectId = String.valueOf(FrameworkUtil.getPrefLong("PINProjectID", NetworkMonitor.getContext()));
            // Matches the folder by name and by ParentFolderID compared as a quoted string.
            // Ordering by CreateDate descending makes get(0) the most recently created match.
            String query = URL + " WHERE PINProjectID"
                    + " = " + projectId + " AND FolderName"
                    + " = " + "\"" + String.valueOf(folderName).replace("\"", "\"\"") + "\"" + " AND "
                    + "ParentFolderID" + " = " + "'" + String.valueOf(folderId).replace("'", "''")
                    + "'" + " Order by CreateDate Desc";
            data = ((ArrayList<Folder>) SQLOperation
                    .select(Folder.class,
                            query)).get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Builds one mixed list for a folder view: subfolders first, then documents. Each element is a
     * Folder or a Document, so callers must check the type.
     */
    public ArrayList<Object> getFolderList(Long folderID,
                                           boolean isAllDocSearchOn, String keyword, int limit1, int limit2) {
        // A new list is created on each call, so a list returned earlier is not changed by later
        // calls.
        folderFile = new ArrayList<Object>();
        folderFile.clear();
        // A null result from the folder query means an error. It is treated like an empty page: no
        // folders are added, and documents are still fetched.
        dataFolderList = getFolderDataFromDB(folderID, isAllDocSearchOn, keyword, limit1, limit2);
        if (dataFolderList != null && dataFolderList.size() > 0) {
            for (int i = 0; i < dataFolderList.size(); i++) {
                folderFile.add(dataFolderList.get(i));
            }
        }

        // documents are only added when the folders do not fill the page
        if (dataFolderList == null || dataFolderList.size() < limit2) {
            dataDocumentList = getDocumentDataFromDB(folderID,
                    isAllDocSearchOn, keyword, limit1, limit2);
            if (dataDocumentList.size() > 0) {
                for (int i = 0; i < dataDocumentList.size(); i++) {
                    folderFile.add(dataDocumentList.get(i));
                }
            }
        }
        return folderFile;
    }

    /**
     * Lists the user's documents in one folder of a project that have ViewerFlag=2. No order is
     * applied, and errors yield an empty list.
     */
    public List<DocumentSkysite> getViewableDocumentListFromDb(long folderID, long projectID) {
        List<DocumentSkysite> documentSkyList = new ArrayList<DocumentSkysite>();
        try {
            String DOCUMENT = DocumentSkysite.class.getSimpleName();
            String userID = String.valueOf(FrameworkUtil.getUserId());
            // Values are numbers from parameters and FrameworkUtil, so no quoting is needed here.
            String query = "SELECT * FROM " + DOCUMENT + " WHERE PINProjectID = " + projectID + " AND PWUserID = " + userID + " AND ProjectFolderID = " + folderID + " AND ViewerFlag=2";
            documentSkyList = SQLOperation.select(DocumentSkysite.class, query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return documentSkyList;
    }

    /**
     * Lists all of the user's DocumentSkysite rows in a folder, sorted as sortOrder selects, and
     * logs how long the select took in milliseconds.
     */
    public List<DocumentSkysite> getViewableDocumentListFromDb(long folderID, long projectID, int sortOrder) {
        List<DocumentSkysite> documentSkyList = new ArrayList<DocumentSkysite>();
        try {
            StringBuilder queryBuilder = new StringBuilder();
            long stime = System.currentTimeMillis();
            queryBuilder.append("SELECT * FROM").append(DBTables.DOCUMENT_SKY)
                    .append("WHERE PINProjectID = ").append(projectID).append(" AND PWUserID = ").append(FrameworkUtil.getUserId()).append(" AND ProjectFolderID = ").append(folderID);
            // The ordinal sort code orders by OrdinalNum; any other code sorts by name with
            // COLLATE NOCASE, so "a.pdf" and "A.pdf" compare equal.
            queryBuilder.append(" ORDER BY ").append((sortOrder == Enums.FileSortBy.OrdinalNo.getCode()) ? "OrdinalNum" : "DocumentName COLLATE NOCASE");

            documentSkyList = SQLOperation.select(DocumentSkysite.class, queryBuilder.toString());
            Log.d("doc fetch time->", (System.currentTimeMillis() - stime) + " ms");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return documentSkyList;
    }

    /**
     * Same as the sorted folder listing but across the whole project: the IsLatestSet = 1
     * condition replaces the folder filter.
     */
    public List<DocumentSkysite> getViewableDocumentListFromDbLD(long projectID, int sortOrder) {
        List<DocumentSkysite> documentSkyList = new ArrayList<DocumentSkysite>();
        try {
            StringBuilder queryBuilder = new StringBuilder();
            long stime = System.currentTimeMillis();
            queryBuilder.append("SELECT * FROM").append(DBTables.DOCUMENT_SKY)
                    .append("WHERE PINProjectID = ").append(projectID).append(" AND PWUserID = ").append(FrameworkUtil.getUserId()).append(" AND IsLatestSet = 1");
            queryBuilder.append(" ORDER BY ").append((sortOrder == Enums.FileSortBy.OrdinalNo.getCode()) ? "OrdinalNum" : "DocumentName COLLATE NOCASE");

            documentSkyList = SQLOperation.select(DocumentSkysite.class, queryBuilder.toString());
            Log.d("LD doc fetch time->", (System.currentTimeMillis() - stime) + " ms");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return documentSkyList;
    }

    /**
     * Returns only the DocumentRevisionID values for the folder, in the same order as the sorted
     * listing. It reads a raw Cursor instead of building model objects.
     */
    public List<Long> getViewableDocumentRevisionIDListFromDb(long folderID, long projectID, int sortOrder) {
        List<Long> documentSkyRevisionIDList = new ArrayList<>();
        Cursor c = null;
        try {
            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append("SELECT DocumentRevisionID").append(" FROM").append(DBTables.DOCUMENT_SKY)
                    .append("WHERE PINProjectID = ").append(projectID).append(" AND PWUserID = ").append(FrameworkUtil.getUserId()).append(" AND ProjectFolderID = ").append(folderID);
            queryBuilder.append(" ORDER BY ").append((sortOrder == Enums.FileSortBy.OrdinalNo.getCode()) ? "OrdinalNum" : "DocumentName COLLATE NOCASE");

            long stime = System.currentTimeMillis();
            // rawQuery with null selection args runs the assembled string as is; the logged time
            // covers only this call, not the row loop below.
            c = DbUtils.getInstance().getDBInstance().rawQuery(queryBuilder.toString(), null);
            Log.d("doc fetch time new->", (System.currentTimeMillis() - stime) + " ms");
            // moveToFirst is false for an empty result, so an empty folder returns an empty list.
            if (c != null && c.moveToFirst()) {
                do {
                    // Column 0 is DocumentRevisionID, the only selected column.
                    long revisionId = c.getLong(0);
                    documentSkyRevisionIDList.add(revisionId);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, so it is released even when reading the rows
            // throws.
            if (c != null) {
                c.close();
            }
        }
        return documentSkyRevisionIDList;
    }

    /**
     * Project-wide version of the revision ID list, limited to rows with IsLatestSet = 1 and
     * sorted the same way.
     */
    public List<Long> getViewableDocumentRevisionIDListFromDbLD(long projectID, int sortOrder) {
        List<Long> documentSkyRevisionIDList = new ArrayList<>();
        Cursor c = null;
        try {
            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append("SELECT DocumentRevisionID").append(" FROM").append(DBTables.DOCUMENT_SKY)
                    .append("WHERE PINProjectID = ").append(projectID).append(" AND PWUserID = ").append(FrameworkUtil.getUserId()).append(" AND IsLatestSet = 1");
            queryBuilder.append(" ORDER BY ").append((sortOrder == Enums.FileSortBy.OrdinalNo.getCode()) ? "OrdinalNum" : "DocumentName COLLATE NOCASE");

            long stime = System.currentTimeMillis();
            c = DbUtils.getInstance().getDBInstance().rawQuery(queryBuilder.toString(), null);
            Log.d("LD doc fetch time new->", (System.currentTimeMillis() - stime) + " ms");
            if (c != null && c.moveToFirst()) {
                do {
                    long revisionId = c.getLong(0);
                    documentSkyRevisionIDList.add(revisionId);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Here close is wrapped in its own try, so an exception from closing is printed and
            // the collected IDs are still returned.
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return documentSkyRevisionIDList;
    }
}
