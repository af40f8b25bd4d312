/*
 * Keeps the local SQLite copies of project documents and folders in step with incoming changesets
 * for the signed-in user, and turns a changeset into display values. createNewFileWhenUpdate
 * checks project settings and parent folders, then updates or inserts the document row.
 * handleMoveOperation routes moves either to handleMoveCreateUpdateDelete or to
 * updateDocumentForMove, and those paths recount the affected folders afterwards. The remaining
 * methods each write one targeted UPDATE to DocumentSkysite, FolderSkysite or the project table.
 * Most queries are scoped by PWUserID from FrameworkUtil.getUserId() plus a PINProjectID, taken
 * from the document in some methods and from FrameworkUtil.getPINProjectId() in others, so the
 * current user and project must be set before any call.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.MoveFolderFileUtil;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.util.Log;

/**
 * Mixes instance methods, which only use the constructor's context, with static ones that callers
 * can use without an instance; all state comes from the database and FrameworkUtil.
 */
public class FileChangeSetHelper {


    private Context mCOntext;

    public FileChangeSetHelper(Context context) {

        mCOntext = context;
    }

    /**
     * Looks up this user's settings row for one project by string-concatenated IDs. It returns the
     * first row, or null when there are no rows or the select throws; createNewFileWhenUpdate
     * stops at once on null.
     */
    private SkysiteProjects fetchProjectSettings(Long pinProjectID) {

        String query = "SELECT * FROM SkysiteProjects WHERE " + "PINProjectID = " + pinProjectID + " AND "
                + "PWUserID = " + FrameworkUtil.getUserId();

        try {
            List<SkysiteProjects> skysiteProjectsArray = SQLOperation.select(SkysiteProjects.class,query);

            // Guards against both a null and an empty result, so only a real row is returned.
            if(skysiteProjectsArray != null && skysiteProjectsArray.size() > 0) {

                return skysiteProjectsArray.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Returns every row for this revision, user and project: an empty list means the revision is
     * not stored yet. Returns null only when the select throws.
     */
    private List<DocumentSkysite> getIsDocumentRecordExists(DocumentSkysite skysiteDocument) {


        String query = "SELECT * FROM DocumentSkysite WHERE DocumentRevisionID =" + skysiteDocument.getDocumentRevisionID()
                + " AND PWUserID =" + FrameworkUtil.getUserId()
                + " AND PINProjectID =" + skysiteDocument.getPINProjectID();

        try {
            return SQLOperation.select(DocumentSkysite.class,query);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when the user has any folder in the document's project with FolderType 1, or the folder
     * whose ProjectFolderID matches the document. A single FolderType 1 folder is enough, whatever
     * folder the document names. A failed select gives false.
     */
    private boolean getIsLDFolderExists(DocumentSkysite skysiteDocument) {

        String query = "SELECT * FROM FolderSkysite WHERE " + "PINProjectID =" + skysiteDocument.getPINProjectID()
                + " AND " + "PWUserID =" + FrameworkUtil.getUserId() + " AND " + "(FolderType = 1 OR "
                + "ProjectFolderID =" + skysiteDocument.getProjectFolderID() + ")";
        int count;
        try {
            count = SQLOperation.select(FolderSkysite.class,query).size();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return count > 0 ? true : false;
    }

    /**
     * Narrower than getIsLDFolderExists: only the document's own ProjectFolderID counts, so a
     * FolderType 1 folder alone does not make this true.
     */
    private boolean getIsNormalFolderExists(DocumentSkysite documentSkysite) {

        String query = "SELECT * FROM FolderSkysite WHERE " + "PINProjectID =" + documentSkysite.getPINProjectID()
                + " AND " + "PWUserID =" + FrameworkUtil.getUserId() + " AND " + " ProjectFolderID =" + documentSkysite.getProjectFolderID();
        int count;
        try {

            List<FolderSkysite> foldrList =  SQLOperation.select(FolderSkysite.class, query);
            count = foldrList.size();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return count > 0 ? true : false;
    }

    /**
     * Leaves exactly one latest-set row per ProjectDocumentID. Rows are sorted by RevisionNumber
     * descending, so index 0 is the highest revision. It is flagged as latest and included, and
     * every lower revision is deleted. Example: latest-set revisions 3, 2 and 1 keep 3 and delete
     * 2 and 1.
     */
    private void handleDocumentsForLD(DocumentSkysite documentSkysite) {

        DocumentSkysite document = null;
        // The three IDs are bound through ? placeholders in the order of args; only the
        // IsLatestSet value is written into the SQL text.
        String query = "SELECT * FROM " + DBTables.DOCUMENT_SKY
                + " WHERE ProjectDocumentID = ? AND PWUserID = ? AND PINProjectID = ? AND IsLatestSet = "
                + 1 + " ORDER BY RevisionNumber DESC";
        String[] args = {String.valueOf(documentSkysite.getProjectDocumentID()),
                String.valueOf(FrameworkUtil.getUserId()),
                String.valueOf(documentSkysite.getPINProjectID())};

        List<DocumentSkysite> documentSkysiteList;
        try {

            // Any failure here, including the ArrayList cast, falls back to an empty list, so the
            // method then changes nothing.
            documentSkysiteList = (ArrayList<DocumentSkysite>)SQLOperation.select(DocumentSkysite.class,query,args);

        } catch (Exception e) {
            documentSkysiteList = new ArrayList<DocumentSkysite>();
        }

        if (documentSkysiteList.size() > 0) {
            document = documentSkysiteList.get(0);
            // Writes the kept row only when one of its two flags still needs setting, which avoids
            // a needless update.
            if ((!document.getIncludeInLatestSet())
                    || document.getIsLatestSet() != 1) {
                document.setIsLatestSet(1);
                document.setIncludeInLatestSet(true);
                MoveFolderFileUtil
                        .updateLDForDocumentSkysite(document);
            }
            if (documentSkysiteList.size() > 1) {
                // Starts at 1 so the highest revision at index 0 survives.
                for (int i = 1; i < documentSkysiteList.size(); i++) {

                    MoveFolderFileUtil
                            .deleteDocument(documentSkysiteList.get(i));
                }
            }
        }
    }

    /**
     * Inserts the document as a new DocumentSkysite row. The property names below go to
     * FrameworkUtil.getMethodList together with the user ID value, and the returned getter list
     * drives both the statement and its bound values. updateDocumentData passes the same nineteen
     * names, so keep the two lists in step when a field changes.
     */
    private static void insertORreplaceDocument(DocumentSkysite documentSkysite) {
        HashMap<String, Object> whereValues = new HashMap<>();
        Map<String, List<Method>> table = new HashMap<String, List<Method>>();
        List<String> key = new ArrayList<String>();
        key.add("isMarked");
        key.add("currentPage");
        key.add("serialVersionUID");
        key.add("viewName");
        key.add("createBy");
        key.add("createdBy");
        key.add("markupCount");
        key.add("revisedBy");
        key.add("searchString");
        key.add("VDocCount");
        key.add("inProcess");
        key.add("isSynced");
        key.add("isChecked");
        key.add("OriginalFileNameTile");
        key.add("oldRevisionName");
        key.add("oldDocName");
        key.add("ViewTimeStamp");
        key.add("DownloadInitTime");
        key.add("IsProtected");
        whereValues.put("PWUserID", FrameworkUtil.getUserId());
        ArrayList<Method> methodsList = new ArrayList<Method>();
        methodsList = FrameworkUtil.getMethodList(documentSkysite, whereValues, key);

        // The statement is built from the same methodsList and whereValues that
        // insertWithSQLStatement binds next, so its columns and values line up.
        SQLiteStatement sqLiteStatement = FrameworkUtil.getInsertSQLStatement(DocumentSkysite.class.getSimpleName(), methodsList, whereValues);

        // Insert failures are only printed; the caller gets no signal that the row is missing.
        try {

            SQLOperation.insertWithSQLStatement(documentSkysite, methodsList, DocumentSkysite.class.getSimpleName(), whereValues, sqLiteStatement);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Checks for DocumentSkysite rows in the current project from FrameworkUtil, not the caller's
     * project. With isLD, any row whose IsLatestSet equals the LatestDrawings code is a match, as
     * is any row in the given folder. Without isLD, only the folder is matched.
     */
    public static boolean isParentFolderExists(long folderID, boolean isLD) {

        String query = "";
        boolean flag = false;

        if(isLD) {

            query = "SELECT * FROM DocumentSkysite WHERE PINProjectID ="
                    + FrameworkUtil
                    .getPINProjectId()
                    + " AND PWUserID ="
                    + FrameworkUtil
                    .getUserId()
                    + " AND (IsLatestSet ="
                    + Enums.SkysiteFolderType.LatestDrawings
                    .getCode()
                    + " OR ProjectFolderID ="
                    + folderID
                    + " )";
        } else {

            query = "SELECT * FROM DocumentSkysite WHERE PINProjectID ="
                    + FrameworkUtil.getPINProjectId()
                    + " AND PWUserID ="
                    + FrameworkUtil.getUserId()
                    + " AND ProjectFolderID =" + folderID;
        }
        try {

            List<FolderSkysite> skysiteList = SQLOperation.select(FolderSkysite.class, query);
            if(skysiteList != null && skysiteList.size()>0) {

                flag = true;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        // Stays false when nothing matched or the select threw.
        return flag;
    }

    /**
     * Picks the latest-drawings form of the check when the document's IsLatestSet equals the
     * LatestDrawings code, and renames the stored revision only when that check finds rows. Any
     * exception is printed and swallowed.
     */
    public static void renameFileinDBWhenUpdate(final DocumentSkysite documentSkysite) {

        boolean flag = false;

        try {

            if(documentSkysite.getIsLatestSet() ==  Enums.SkysiteFolderType.LatestDrawings
                    .getCode()) {

                flag = isParentFolderExists(documentSkysite.getProjectFolderID(),true);
            } else {

                flag = isParentFolderExists(documentSkysite.getProjectFolderID(), false);
            }
            if(flag) {
                updateDocumentName(documentSkysite);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets OlderVersion to 1 and copies UploadStatus for this revision's row. The map keys 1 to 4
     * are the 1-based positions of the ? placeholders, in the order they appear in the SQL.
     * createNewFileWhenUpdate runs it right after updateDocumentRecord.
     */
    private void updareRefDocuments(DocumentSkysite documentSkysite) {

        HashMap<Object, Object> map = new HashMap<>();
        map.put(1, 1);
        map.put(2, documentSkysite.getUploadStatus());
        map.put(3, documentSkysite.getDocumentRevisionID());
        map.put(4, FrameworkUtil.getUserId());
        String tableName = DBTables.DOCUMENT_SKY;
        String query = "UPDATE" + tableName + " SET OlderVersion=?,UploadStatus=?  WHERE DocumentRevisionID = ? AND PWUserID=?";
        JobOperationSQL.getInstance().updateTable(query, map);
    }

    /**
     * Passes the document, the same excluded-name list as insertORreplaceDocument and an extra
     * user ID value to SQLOperation.insertWithSpecialValues. The row is identified by PWUserID and
     * DocumentRevisionID. Exceptions are printed and swallowed.
     */
    public static void updateDocumentData(DocumentSkysite documentSkysite) {
        HashMap<Object, Object> whereValues = new HashMap<>();
        List<String> key = new ArrayList<String>();
        key.add("isMarked");
        key.add("currentPage");
        key.add("serialVersionUID");
        key.add("viewName");
        key.add("createBy");
        key.add("createdBy");
        key.add("markupCount");
        key.add("revisedBy");
        key.add("searchString");
        key.add("VDocCount");
        key.add("inProcess");
        key.add("isSynced");
        key.add("isChecked");
        key.add("OriginalFileNameTile");
        key.add("oldRevisionName");
        key.add("oldDocName");
        key.add("ViewTimeStamp");
        key.add("DownloadInitTime");
        key.add("IsProtected");
        HashMap<String, Object> map = new HashMap<>();
        map.put("PWUserID", FrameworkUtil.getUserId());
        whereValues.put("PWUserID", FrameworkUtil.getUserId());
        whereValues.put("DocumentRevisionID", documentSkysite.getDocumentRevisionID());

        try {

            SQLOperation.insertWithSpecialValues(documentSkysite, map, key, DocumentSkysite.class.getSimpleName(),whereValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the new DocumentName and resets OlderVersion to 0 for one revision. The project comes
     * from FrameworkUtil.getPINProjectId(), not from the document, so both must refer to the same
     * project.
     */
    private static void updateDocumentName(DocumentSkysite documentSkysite) {

        HashMap<Object, Object> map = new HashMap<>();

        map.put(1, documentSkysite.getDocumentName());
        map.put(2, 0);
        map.put(3, FrameworkUtil.getPINProjectId());
        map.put(4, FrameworkUtil.getUserId());
        map.put(5, documentSkysite.getDocumentRevisionID());
        String tableName = DBTables.DOCUMENT_SKY;
        String query = "UPDATE" + tableName + " SET DocumentName=?,OlderVersion=?  WHERE  PINProjectID = ? AND PWUserID=? AND DocumentRevisionID=?";
        JobOperationSQL.getInstance().updateTable(query, map);
    }

    /**
     * Stores the changeset's parent folder and document counts on the folder that holds the
     * changed document. The five values bind to the placeholders in order.
     */
    private void updateFolderChildCountWhenUpdate(Changeset changeset) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put(1, changeset.getParentChildFolderCount());
        map.put(2, changeset.getParentChildDocCount());
        map.put(3, FrameworkUtil.getPINProjectId());
        map.put(4, FrameworkUtil.getUserId());
        map.put(5, changeset.getDocument().getProjectFolderID());

        String query = "UPDATE" + DBTables.SKYSITE_FOLDER
                + " SET ChildFolderCount= ? , DocumentCount = ?"
                + " WHERE PINProjectID = ? AND PWUserID = ? AND ProjectFolderID = ?";
        SQLOperation.updateTable(query, map);

    }

    /**
     * Applies a created or updated document from a changeset. The project's settings row must
     * exist locally, or nothing happens. Only a guest project shared at folder level has its
     * parent folder checked; any other project treats the parent as present. When the parent is
     * found, an existing revision is updated in place, and a new one is inserted, subject to the
     * sync-type rule below.
     */
    public void createNewFileWhenUpdate(Changeset changeset) {

        boolean isGuestSharing = false;
        boolean isDocumentExists = false;
        boolean isParentFolderExists;
        DocumentSkysite skysiteDocument = changeset.getDocument();
        SkysiteProjects skysiteProjects = null;
        skysiteProjects = fetchProjectSettings(skysiteDocument.getPINProjectID());
        if (skysiteProjects == null) {
            return;
        }
        if (skysiteProjects.getIsGuestProject() == 1
                && skysiteProjects.getShareAccessType() == Enums.ShareAccessType.Folder.getCode()) {

            isGuestSharing = true;
        }
        if (isGuestSharing) {
            // Latest-set documents use the looser check, which also accepts any FolderType 1
            // folder; other documents need their own folder to be stored.
            if (skysiteDocument.getIsLatestSet() == 1) {
                isParentFolderExists = getIsLDFolderExists(skysiteDocument);
            } else {

                isParentFolderExists = getIsNormalFolderExists(skysiteDocument);
            }

        } else {

            isParentFolderExists = true;
        }

        if (isParentFolderExists) {

            List<DocumentSkysite> documentSkysitesList;
            documentSkysitesList = getIsDocumentRecordExists(skysiteDocument);
            isDocumentExists = documentSkysitesList.size() > 0 ? true: false;

            // Existing revision: the full record is rewritten first, then OlderVersion and
            // UploadStatus are set on the same row.
            if (isDocumentExists) {
                updateDocumentRecord(skysiteDocument);
                updareRefDocuments(skysiteDocument);

            } else {
                // with sync type 3 only latest-set documents are inserted
                if ((FrameworkUtil.getProjectSyncType() != 3
                        || (skysiteDocument.getIsLatestSet() != 1))
                        && FrameworkUtil.getProjectSyncType() == 3) {
                    // Example: sync type 3 with IsLatestSet 0 returns here. Sync type 2 with
                    // IsLatestSet 0 goes on to insert, because the final clause is false.
                    return;
                }

                insertORreplaceDocument(skysiteDocument);
            }
        } else {

            if (isGuestSharing) {
                boolean isNormalFolderExists = getIsNormalFolderExists(skysiteDocument);
                if (isNormalFolderExists) {
                    List<DocumentSkysite> documentSkysitesList;
                    documentSkysitesList = getIsDocumentRecordExists(skysiteDocument);
                    isDocumentExists = documentSkysitesList.size() > 0 ? true: false;
                    if (isDocumentExists) {
                        updateDocumentRecord(skysiteDocument);
                        updareRefDocuments(skysiteDocument);
                    } else {
                        insertORreplaceDocument(skysiteDocument);

                    }
                }

            }
        }
    }

    public void deleteFileWhenSkip() {

    }

    /**
     * Deletes the stored row matching this project, user, revision and folder, using a map keyed
     * by column names rather than the positional keys used elsewhere. Then it refreshes punch and
     * RFI attachments that refer to the document.
     */
    public void deleteSkysiteDocumentWhenUpdate(Changeset changeset) {

        HashMap<Object, Object> map = new HashMap<>();
        map.put("PINProjectID", changeset.getDocument().getPINProjectID());
        map.put("PWUserID", FrameworkUtil.getUserId());
        map.put("DocumentRevisionID", changeset.getDocument().getDocumentRevisionID());
        map.put("ProjectFolderID", changeset.getDocument().getProjectFolderID());
        SQLOperation.delete(map, DocumentSkysite.class.getSimpleName());
        PunchRfiSubmittalUtils.updatePunchAndRFIAttachment(changeset.getDocument());
    }

    /**
     * Reduces the activity type to three values: 7 and 11 give -1, the listed types 1 to 4, 6 and
     * 8 give 1, and all others give 0. Example: type 5 (move) gives 0 and type 3 gives 1.
     */
    public int getFileActivity(Changeset changeset) {

        int activity = -1;

        switch (changeset.getActivityType()) {
            case 7:
            case 11:
                activity = -1;
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 8:
                activity = 1;
                break;
            default:

                activity = 0;
        }

        return activity;
    }

    /**
     * Builds the display title "Name (Revision)" for the given activity code. For codes 2, 3 and
     * 8, the old name and old revision are preferred whenever they are not the empty string.
     * Example: old name "A-101" with old revision "B" gives "A-101 (B)". Code 7 yields an empty
     * builder.
     */
    public StringBuilder getFolderName(int activity, Changeset changeset) {
        StringBuilder folderName = new StringBuilder();

        switch (activity) {

            case 8:
            case 3:
            case 2:

                Log.d("OLdName",
                        changeset.getDocument().getOldDocName());

                String documentName = "", revisionName = "";

                documentName = !"".equals(changeset.getDocument().getOldDocName()) ? changeset
                        .getDocument().getOldDocName() : changeset
                        .getDocument().getDocumentName();
                revisionName = !"".equals(changeset.getDocument().getOldRevisionName()) ? changeset
                        .getDocument().getOldRevisionName()
                        : changeset.getDocument().getRevisionName();

                folderName.append(documentName);
                // Adds the revision suffix only when the chosen revision is non-empty. Unlike the
                // default branch, it does not trim, so a blank revision of spaces still gets
                // brackets here.
                if (revisionName != null && revisionName.length() > 0) {
                    folderName.append(" ");
                    folderName.append("(");
                    folderName.append(revisionName);
                    folderName.append(")");
                }

                break;

            // A rename shows only the current document name, with no revision.
            case 6:
                folderName.append(changeset.getDocument().getDocumentName());
                break;

            case 7:
                folderName.append("");

                break;

            // Other codes use the current name and revision; after trimming, a revision of only
            // spaces produces no suffix.
            default:

                folderName.append(changeset.getDocument().getDocumentName());

                if (changeset.getDocument().getRevisionName() != null
                        && changeset.getDocument().getRevisionName().trim()
                        .length() > 0)

                {

                    folderName.append(" ");
                    folderName.append("(");
                    folderName.append(changeset.getDocument()
                            .getRevisionName());
                    folderName.append(")");

                }
        }
        return folderName;
    }

    /**
     * Returns the creator's user name for every activity except 7, which gives an empty string. It
     * also returns an empty string when the changeset has no document.
     */
    public String getName(int activity, Changeset changeset) {

        String owner = "";

        if (changeset.getDocument() == null) {

            return "";
        }

        if (activity == 8 || activity == 3 || activity == 2
                || activity == 6) {
            owner = changeset.getDocument().getCreatedBy().getUserName();
        } else if (activity == 7) {

            owner = "";
        } else {

            owner = changeset.getDocument().getCreatedBy().getUserName();
        }
        return owner;

    }

    /**
     * Returns the newest stored row by RevisionDate that shares the document's project,
     * ProjectDocumentID and IsLatestSet value. With no match, get(0) throws and the catch returns
     * null, so callers receive null both for no match and for a failed query.
     */
    public DocumentSkysite getchLatestDoccument(DocumentSkysite skysiteDocument) {

        DocumentSkysite latestDocumentSkysite = null;
        String query = "SELECT * FROM DocumentSkysite WHERE " + "PINProjectID = " + skysiteDocument.getPINProjectID()
                + " AND " + "PWUserID =" + FrameworkUtil.getUserId() + " AND " + "ProjectDocumentID = "
                + skysiteDocument.getProjectDocumentID() + " AND " + "IsLatestSet = "
                + skysiteDocument.getIsLatestSet() + " ORDER BY RevisionDate DESC LIMIT 1";

        try {
            List<DocumentSkysite> documentSkysitesList = SQLOperation.select(DocumentSkysite.class,query);
            latestDocumentSkysite = documentSkysitesList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return latestDocumentSkysite;
    }

    /**
     * Handles activity types 32 and 33 (create or update) and 34 (delete), but only when a
     * document is attached. The user ID is set on the document before it is written.
     */
    public void handleMoveCreateUpdateDelete(Changeset changeSet) {

        if ((changeSet.getActivityType() == 32
                || changeSet.getActivityType() == 33 || changeSet
                .getActivityType() == 34)
                && changeSet.getDocument() != null) {

            changeSet.getDocument().setPWUserID(
                    FrameworkUtil.getUserId());

            // Fetched before the create or delete runs, so the folder the revision was filed under
            // before this change can be recounted afterwards.
            Long parentDocumentFolderID = MoveFolderFileUtil
                    .getParentFolderIDForDocument(changeSet
                            .getDocument().getDocumentRevisionID());

            switch (changeSet.getActivityType()) {
                case 33:
                case 32:

                    MoveFolderFileUtil
                            .createOrUpdateDocument(changeSet
                                    .getDocument());
                    break;

                case 34:

                    MoveFolderFileUtil
                            .deleteDocument(changeSet.getDocument());
                    break;
            }

            // Recounts the latest-drawings count, the document's new folder and its previous
            // folder, in that order, after every create, update or delete.
            MoveFolderFileUtil.updateChildFileCountForLD();
            MoveFolderFileUtil.updateChildCountForFolder(changeSet.getDocument().getProjectFolderID());
            MoveFolderFileUtil
                    .updateChildCountForFolder(parentDocumentFolderID);
        }
    }

    /**
     * Routes a move changeset. With partial (folder) sharing, a destination folder that is stored
     * locally means the document is created if its revision is not yet stored. A folder that is
     * missing sends any activity except 5 to handleMoveCreateUpdateDelete. Without partial
     * sharing, sync type 3 also goes there. Everything else ends in updateDocumentForMove, which
     * only acts on activity 5.
     */
    public void handleMoveOperation(Changeset changeset) {

        DocumentSkysite documentSkysite = changeset.getDocument();

        boolean isParentFolderExists = false;
        // Defaults to true so that only an explicit miss on the revision lookup leads to the
        // create branch.
        boolean isDocumentExists = true;
        boolean isFolderAccess;

        isFolderAccess = PermissionManager
                .getInstance().isPartialShare(
                        documentSkysite.getPINProjectID());

        if (isFolderAccess) {
            if (MoveFolderFileUtil.getFolderFromFolderID(documentSkysite
                    .getProjectFolderID()) != null) {
                isParentFolderExists = true;
                if (MoveFolderFileUtil
                        .getDocumentSkysiteFromRevisionID(documentSkysite
                                .getDocumentRevisionID()) != null) {
                    isDocumentExists = true;

                } else {
                    isDocumentExists = false;
                }
            } else {
                if (5 != changeset.getActivityType()) {
                    handleMoveCreateUpdateDelete(changeset);
                    return;

                }
            }

        } else {
            if (FrameworkUtil.getProjectSyncType() == 3) {
                handleMoveCreateUpdateDelete(changeset);
                return;

            }

        }
        // Example: partial share, folder stored, revision not stored leads here. The document is
        // inserted and its folder and the latest-drawings count are recounted, skipping
        // updateDocumentForMove.
        if (isParentFolderExists && !isDocumentExists) {

            documentSkysite.setPWUserID(FrameworkUtil.getUserId());
            MoveFolderFileUtil.createOrUpdateDocument(documentSkysite);

            MoveFolderFileUtil.updateChildFileCountForLD();
            MoveFolderFileUtil
                    .updateChildCountForFolder(documentSkysite
                            .getProjectFolderID());
            return;

        }

        updateDocumentForMove(changeset);
    }

    /**
     * Clears the latest-set flag by writing IsLatestSet 0 for one revision in the current project.
     */
    public void renameDeleteLastDrawingsWhenUpdate(Changeset changeset) {

        DocumentSkysite documentSkysite = changeset.getDocument();
        HashMap<Object, Object> map = new HashMap<>();
        String squery;
        map.put(1, 0);
        map.put(2, FrameworkUtil.getPINProjectId());
        map.put(3, FrameworkUtil.getUserId());
        map.put(4, documentSkysite.getDocumentRevisionID());

        squery = "UPDATE" + DBTables.DOCUMENT_SKY + " SET IsLatestSet =? WHERE "
                + " PINProjectID = ? AND PWUserID = ? AND DocumentRevisionID = ? ";

        SQLOperation.updateTable(squery, map);
    }

    /**
     * Sets IsDeleted to 1 on the latest-set rows of this ProjectDocumentID and on the exact
     * revision row, even if that row is not latest-set. Example: ProjectDocumentID 40 with
     * revision 900 marks every IsLatestSet 1 row of document 40, plus row 900.
     */
    public void updateDeletedFileInfoWhenSkip(DocumentSkysite skysiteDocument) {

        HashMap<Object, Object> map = new HashMap<>();
        map.put(1, 1);
        map.put(2, FrameworkUtil.getPINProjectId());
        map.put(3, FrameworkUtil.getUserId());
        map.put(4, skysiteDocument.getProjectDocumentID());
        map.put(5, skysiteDocument.getDocumentRevisionID());

        String query = "UPDATE" + DBTables.DOCUMENT_SKY + " SET IsDeleted =?  WHERE " + " PINProjectID = ?"
                + " AND PWUserID = ? AND (( ProjectDocumentID = ?" + " AND IsLatestSet  = 1 ) OR "
                + " DocumentRevisionID = ? ) ";

        SQLOperation.updateTable(query, map);
    }

    /**
     * Sets OlderVersion to 1 on rows that match both the document's name and ProjectDocumentID, or
     * that share its RefDocumentRevisionID, within the current project and user.
     */
    public void updateDesciplineWhenSkip(DocumentSkysite skysiteDocument) {

        HashMap<Object, Object> map = new HashMap<>();
        map.put(1, 1);
        map.put(2, skysiteDocument.getDocumentName());
        map.put(3, skysiteDocument.getProjectDocumentID());
        map.put(4, skysiteDocument.getRefDocumentRevisionID());
        map.put(5, FrameworkUtil.getPINProjectId());
        map.put(6, FrameworkUtil.getUserId());

        String query = "UPDATE" + DBTables.DOCUMENT_SKY + " SET OlderVersion = ?  WHERE " + "((DocumentName= ? and "
                + "ProjectDocumentID = ?) OR " + "RefDocumentRevisionID = ?) and " + "PINProjectID = ? and "
                + "PWUserID = ? ";

        SQLOperation.updateTable(query, map);
    }

    /**
     * Copies the document's Discipline to every row with the same name and ProjectDocumentID in
     * the document's own project.
     */
    public void updateDesciplineWhenUpdate(Changeset changeset) {

        DocumentSkysite skysiteDocument = changeset.getDocument();
        HashMap<Object, Object> map = new HashMap<>();
        map.put(1, skysiteDocument.getDiscipline());
        map.put(2, skysiteDocument.getDocumentName());
        map.put(3, skysiteDocument.getProjectDocumentID());
        map.put(4, skysiteDocument.getPINProjectID());
        map.put(5, FrameworkUtil.getUserId());

        String query = "UPDATE" + DBTables.DOCUMENT_SKY + " SET Discipline =? WHERE " + " DocumentName = ? and "
                + "ProjectDocumentID = ? and " + "PINProjectID = ? and " + "PWUserID = ?";

        SQLOperation.updateTable(query, map);
    }

    /**
     * Acts only on activity 5 with a document attached. The old parent folder and old row are read
     * before the update, because the update rewrites the same revision. Folder counts and
     * latest-drawings revisions are refreshed only when the update reports a positive result.
     */
    public void updateDocumentForMove(Changeset changeSet) {

        Long oldParentDocumentFolderID;

        if (changeSet.getActivityType() == 5
                && changeSet.getDocument() != null) {

            DocumentSkysite newDocument = changeSet.getDocument();

            // update document in db
            // 1. get old Document Skysite details for updating revisions

            oldParentDocumentFolderID = MoveFolderFileUtil
                    .getParentFolderIDForDocument(newDocument
                            .getDocumentRevisionID());

            DocumentSkysite oldDocument = MoveFolderFileUtil
                    .getDocumentSkysiteFromRevisionID(newDocument
                            .getDocumentRevisionID());

            // 2. update the document
            long isSuccess = MoveFolderFileUtil
                    .updateDocumentForMove(newDocument);

            // update revisions in LD folder
            if (isSuccess > 0) {
                MoveFolderFileUtil
                        .updateChildCountForFolder(newDocument
                                .getProjectFolderID());
                MoveFolderFileUtil
                        .updateChildCountForFolder(oldParentDocumentFolderID);

                MoveFolderFileUtil
                        .updateRevisionsForLD(oldDocument,
                                newDocument);

                MoveFolderFileUtil.updateChildFileCountForLD();
            }
        }
    }

    /**
     * Rewrites the whole stored row for this user and revision from the object's fields. Only
     * SQLException is caught here, so other runtime exceptions reach the caller.
     */
    public void updateDocumentRecord(final DocumentSkysite skysiteDocument) {

        try {
            HashMap<Object, Object> map = new HashMap<>();
            map.put("PWUserID", FrameworkUtil.getUserId());
            map.put("DocumentRevisionID", skysiteDocument.getDocumentRevisionID());

            SQLOperation.update(skysiteDocument, map, DocumentSkysite.class.getSimpleName());

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets OlderVersion to the NotUpdated code on latest-set rows that match this revision, its
     * reference revision or its ProjectDocumentID. The document's own PINProjectID is used here.
     */
    public void updateFileVersionUpdateInfoWhenSkip(DocumentSkysite skysiteDocument) {

        HashMap<Object, Object> map = new HashMap<>();
        map.put(1, Enums.FileVersionInfo.NotUpdated.getCode());
        map.put(2, skysiteDocument.getPINProjectID());
        map.put(3, FrameworkUtil.getUserId());
        map.put(4, skysiteDocument.getDocumentRevisionID());

        Long refDocumentRevisionID = skysiteDocument.getRefDocumentRevisionID();

        // A null reference is bound as -1 instead of null, so that clause only matches rows whose
        // RefDocumentRevisionID is -1.
        map.put(5,
                refDocumentRevisionID == null ? (Object) Integer.valueOf(-1) : skysiteDocument.getRefDocumentRevisionID());
        map.put(6, skysiteDocument.getProjectDocumentID());

        String query = "UPDATE" + DBTables.DOCUMENT_SKY + " SET OlderVersion =?  WHERE " + " PINProjectID = ?"
                + " AND PWUserID = ? AND (( DocumentRevisionID = ? "
                + " OR  RefDocumentRevisionID = ? ) OR ProjectDocumentID =? ) AND IsLatestSet = 1";

        SQLOperation.updateTable(query, map);
    }

    /**
     * Like updateFileVersionUpdateInfoWhenSkip, but it uses the current project from
     * FrameworkUtil. It matches latest-set rows of the ProjectDocumentID, or rows that refer to
     * this revision through RefDocumentRevisionID.
     */
    public void updateFileVersionWhenSkip(DocumentSkysite skysiteDocument) {

        HashMap<Object, Object> map = new HashMap<>();
        map.put(1, Enums.FileVersionInfo.NotUpdated.getCode());
        map.put(2, FrameworkUtil.getPINProjectId());
        map.put(3, FrameworkUtil.getUserId());
        map.put(4, skysiteDocument.getProjectDocumentID());
        map.put(5, skysiteDocument.getDocumentRevisionID());

        String query = "UPDATE" + DBTables.DOCUMENT_SKY + " SET OlderVersion = ?  WHERE " + " PINProjectID = ?"
                + " AND PWUserID = ? AND (( ProjectDocumentID = ?" + " AND IsLatestSet  = 1 ) OR "
                + " RefDocumentRevisionID = ? ) ";
        SQLOperation.updateTable(query, map);
    }

    /**
     * With sync type 3, it only tidies the latest-set revisions of this document. Otherwise it
     * applies included-document handling and recounts the document's folder. The latest-drawings
     * file count is refreshed in both cases.
     */
    public void updateFolderCountAndRevision(DocumentSkysite skysiteDocument) {

        if (FrameworkUtil.getProjectSyncType() == 3) {
            handleDocumentsForLD(skysiteDocument);

        } else {
            MoveFolderFileUtil
                    .handleDocumentsInIncluded(skysiteDocument);
            MoveFolderFileUtil
                    .updateChildCountForFolder(skysiteDocument.getProjectFolderID());
        }

        MoveFolderFileUtil.updateChildFileCountForLD();

    }

    /**
     * Writes the changeset totals to every folder whose ParentFolderID equals the document's
     * folder, meaning its child folders, not the folder itself. Note that the user ID binds second
     * and the project binds third here.
     */
    public void updateFolderFileCount(Changeset changeset) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put(1, changeset.getTotalChildFolderCount());
        map.put(2, changeset.getTotalchildDocCount());
        map.put(3, changeset.getDocument().getProjectFolderID());
        map.put(4, FrameworkUtil.getUserId());
        map.put(5, changeset.getDocument().getPINProjectID());

        String tableName = DBTables.SKYSITE_FOLDER;
        String query = "UPDATE" + tableName + "  SET ChildFolderCount = ?  , DocumentCount = ?";
        String whereQuery = " WHERE ParentFolderID = ? AND PWUserID = ? AND PINProjectID = ? ";

        query = query + whereQuery;
        JobOperationSQL.getInstance().updateTable(query, map);
    }

    public void updateMetaUpdateWhenUpdate(Changeset changeset) {

    }

    /**
     * Resets OlderVersion to 0 on every document row of the project for this user. A null document
     * or null project ID makes it return without writing.
     */
    public void updateNotCurrentStatus(DocumentSkysite documentSkysite) {

        String tableName;
        String query;
        HashMap<Object, Object> map = new HashMap<>();

        if (documentSkysite == null) {

            return;
        } else if (documentSkysite.getPINProjectID() == null) {

            return;
        }

        map.put(1, 0);
        map.put(2, documentSkysite.getPINProjectID());
        map.put(3, FrameworkUtil.getUserId());

        tableName = DBTables.DOCUMENT_SKY;
        query = "UPDATE" + tableName + " SET OlderVersion=?  WHERE " + " PINProjectID = ? AND PWUserID=? ";

        JobOperationSQL.getInstance().updateTable(query, map);
    }

    /**
     * Reads the document's folder and writes back its AllChidDocCount reduced by one. Example: 12
     * becomes 11. Nothing clamps the value, so a stored 0 becomes -1. When the folder is not
     * stored, nothing is written, and failures in the read or the write are printed and swallowed.
     */
    public void updateParentFolderFileCount(DocumentSkysite documentSkysite) {
        FolderSkysite folderSkysite = null;
        String query = "SELECT * FROM FolderSkysite WHERE ProjectFolderID=" + documentSkysite.getProjectFolderID()
                + " AND PINProjectID=" + documentSkysite.getPINProjectID() + " AND PWUserID="
                + FrameworkUtil.getUserId();
        int count = 0;

        try {
            List<FolderSkysite> folderSkysiteList = SQLOperation.select(FolderSkysite.class,query);
            if (folderSkysiteList.size() > 0) {

                folderSkysite = folderSkysiteList.get(0);
                count = folderSkysite.getAllChidDocCount() - 1;

                // update count

                try {

                    HashMap<Object, Object> map = new HashMap<>();
                    map.put(1, count);
                    map.put(2, documentSkysite.getProjectFolderID());
                    map.put(3, FrameworkUtil.getUserId());
                    map.put(4, documentSkysite.getPINProjectID());

                    String squery = "UPDATE" + DBTables.SKYSITE_FOLDER + " SET AllChidDocCount = ?"
                            + " WHERE ProjectFolderID = ? AND PWUserID = ?" + " AND PINProjectID = ? ";

                    SQLOperation.updateTable(squery, map);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the current project's DocumentCnt to the changeset's total child document count,
     * overwriting whatever count was stored before.
     */
    public void updateProjectListFileCountWhenUpdate(Changeset changeset) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put(1, changeset.getTotalchildDocCount());
        map.put(2, FrameworkUtil.getUserId());
        map.put(3, FrameworkUtil.getPINProjectId());

        String query = "UPDATE" + DBTables.SKYSITE_PROJECT + " SET DocumentCnt = ?" + " WHERE  PWUserID = ?"
                + " AND PINProjectID = ? ";
        SQLOperation.updateTable(query, map);

    }

}
