/*
 * Static SQLite access for the viewer, using the shared database instance. Every markup query is
 * limited to the signed-in user's id in PWUserID. Markup rows are saved by trying an UPDATE on a
 * key and inserting only when no row changed. Markup reads go through one query helper that turns
 * each cursor row into a MarkUp, sorted by name. Pin lists are selected through SQLOperation and
 * joined with their linked records before being returned. Folder navigation queries the document
 * table directly and keeps the sort order in a LinkedHashMap keyed by revision id.
 */
package com.mivavik.tileviewer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.dataSyncer.MarkupAnnotSyncer;
import com.mivavik.projectmanagement.dataSyncer.PunchRFISubmittalSync;
import com.mivavik.tileviewer.Utils.StorageFile;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The viewer's reads and writes in the project database: the markup records of a document
 * revision (saved here, from the server, published, checked, deleted), the photo, punch and RFI
 * pins of a revision, the documents of a folder to step through, and the markup sync time. Rows
 * belong to the signed-in user (PWUserID).
 */
public class ViewerDBHelper {

    /**
     * Table names come from the model class names, so renaming a class changes which table is
     * queried.
     */
    private static final String MARKUP_TABLE = MarkUp.class.getSimpleName();
    private static final String DOCUMENT_TABLE = DocumentSkysite.class.getSimpleName();

    private ViewerDBHelper() {
    }

    /**
     * Fetched on every call rather than stored, so each statement uses whatever instance DbUtils
     * holds at that moment.
     */
    private static SQLiteDatabase db() {
        return DbUtils.getInstance().getDBInstance();
    }

    /**
     * The signed-in user's id as text, for use as a bound selection argument.
     */
    private static String user() {
        return String.valueOf(FrameworkUtil.getUserId());
    }

    /**
     * Passes straight through to the sync code; no query is made here.
     */
    public static String getLastSycnTimeByModuleType(int moduleType, String projectId) {
        return PunchRFISubmittalSync.getLastSycnTimeByModuleType(moduleType, projectId);
    }

    /**
     * Stores the markup sync time of the project. lastSyncJson is the content of the sync-time
     * file: a JSON object whose first value is the time, or the time itself.
     */
    public static void updateProjectLastSynchdatetime(String lastSyncJson, int pinProjectId) {
        // Null input leaves the stored time unchanged.
        if (lastSyncJson == null) return;
        String time = lastSyncJson.trim();
        try {
            // An object such as {"t":"X"} gives "X", the value of its first key. Text that is not
            // a JSON object throws; the catch then removes the double quotes, so "X" in quotes
            // also gives X.
            JSONObject json = new JSONObject(time);
            Iterator<String> keys = json.keys();
            // An empty object {} keeps the trimmed text itself, braces included.
            if (keys.hasNext()) time = json.getString(keys.next());
        } catch (Exception notAnObject) {
            time = time.replace("\"", "");
        }
        ContentValues values = new ContentValues();
        values.put("LastSynchdatetime", time);
        // This only updates: if the project has no markup SyncContext row for this user, nothing
        // is stored.
        db().update("SyncContext", values, "PINProjectID = ? AND PWPProjectModuleType = ? AND PWUserID = ?",
                new String[]{String.valueOf(pinProjectId), String.valueOf(Enums.SyncContextType.Markup.getCode()), user()});
    }

    /**
     * Null ids, a null synced flag and a null public flag become 0; a null path becomes empty
     * text; a null user falls back to the signed-in user. Other fields are written as they are.
     * MarkUpId, InProcess and IsCheck are not written, so an update keeps their stored values.
     */
    private static ContentValues markUpValues(MarkUp m) {
        ContentValues v = new ContentValues();
        v.put("ServerMarkUpId", m.getServerMarkUpId() == null ? 0L : m.getServerMarkUpId());
        v.put("ClientMarkUpId", m.getClientMarkUpId() == null ? 0L : m.getClientMarkUpId());
        v.put("FileGUID", m.getFileGUID());
        v.put("PWUserID", m.getPWUserID() == null ? FrameworkUtil.getUserId() : m.getPWUserID());
        v.put("DocumentRevisionId", m.getDocumentRevisionId());
        v.put("ProjectFileID", m.getProjectFileID());
        v.put("DocumentRevisionNo", m.getDocumentRevisionNo());
        v.put("PINProjectID", m.getPINProjectID());
        v.put("MarkupName", m.getMarkupName());
        v.put("MarkupType", m.getMarkupType());
        v.put("HyperlinkCount", m.getHyperlinkCount());
        v.put("CreatedByUserId", m.getCreatedByUserId());
        v.put("CreateDate", m.getCreateDate());
        v.put("PageNo", m.getPageNo());
        v.put("CreatedByName", m.getCreatedByName());
        v.put("EntityCount", m.getEntityCount());
        v.put("IsPublic", m.getIsPublic() == null ? 0 : m.getIsPublic());
        v.put("MarkUpPath", m.getMarkUpPath() == null ? "" : m.getMarkUpPath());
        v.put("RotationAngle", m.getRotationAngle());
        v.put("IsSynced", m.getIsSynced() == null ? 0 : m.getIsSynced());
        return v;
    }

    private static MarkUp readMarkUp(Cursor c) {
        // Columns are found by name, so a table missing any of them makes getColumnIndexOrThrow
        // throw IllegalArgumentException.
        MarkUp m = new MarkUp(c.getLong(c.getColumnIndexOrThrow("PINProjectID")), c.getString(c.getColumnIndexOrThrow("FileGUID")),
                c.getString(c.getColumnIndexOrThrow("MarkupName")), c.getString(c.getColumnIndexOrThrow("MarkUpPath")),
                c.getLong(c.getColumnIndexOrThrow("MarkupType")), c.getInt(c.getColumnIndexOrThrow("IsSynced")),
                c.getLong(c.getColumnIndexOrThrow("PWUserID")), c.getLong(c.getColumnIndexOrThrow("ServerMarkUpId")),
                c.getLong(c.getColumnIndexOrThrow("ClientMarkUpId")), c.getLong(c.getColumnIndexOrThrow("CreatedByUserId")),
                c.getInt(c.getColumnIndexOrThrow("IsPublic")), c.getLong(c.getColumnIndexOrThrow("MarkUpId")),
                c.getLong(c.getColumnIndexOrThrow("DocumentRevisionId")), c.getLong(c.getColumnIndexOrThrow("ProjectFileID")),
                c.getLong(c.getColumnIndexOrThrow("DocumentRevisionNo")), c.getLong(c.getColumnIndexOrThrow("PageNo")),
                c.getLong(c.getColumnIndexOrThrow("EntityCount")), c.getLong(c.getColumnIndexOrThrow("HyperlinkCount")),
                c.getString(c.getColumnIndexOrThrow("CreatedByName")), c.getInt(c.getColumnIndexOrThrow("RotationAngle")));
        // These three are set after construction because the constructor does not take them.
        m.setCreateDate(c.getString(c.getColumnIndexOrThrow("CreateDate")));
        m.setInProcess(c.getInt(c.getColumnIndexOrThrow("InProcess")));
        m.setIsCheck(c.getInt(c.getColumnIndexOrThrow("IsCheck")));
        return m;
    }

    private static ArrayList<MarkUp> queryMarkUps(String where, String[] args) {
        ArrayList<MarkUp> list = new ArrayList<>();
        // Only the clause text is concatenated into the SQL; every value is bound through args.
        // Try-with-resources closes the cursor even if a row fails to map.
        try (Cursor c = db().rawQuery("SELECT * FROM " + MARKUP_TABLE + " WHERE " + where + " ORDER BY MarkupName", args)) {
            while (c.moveToNext()) list.add(readMarkUp(c));
        }
        return list;
    }

    /**
     * Saves a markup made on this device: the row of the same client id (or, failing that, the
     * same name on the same revision) is updated, else one is added. Returns the client id.
     */
    public static long createOrUpdateMarkUp(MarkUp markUp, int noOfHyperLinks) {
        // The count is also set on the caller's object, so it matches what is saved.
        markUp.setHyperlinkCount((long) noOfHyperLinks);
        ContentValues values = markUpValues(markUp);
        int updated = db().update(MARKUP_TABLE, values, "ClientMarkUpId = ? AND PWUserID = ?",
                new String[]{String.valueOf(markUp.getClientMarkUpId()), user()});
        if (updated == 0) {
            // The fallback matches by name within the same file and revision. When it hits, that
            // row's ClientMarkUpId is overwritten with this markup's id.
            updated = db().update(MARKUP_TABLE, values, "MarkupName = ? AND ProjectFileID = ? AND DocumentRevisionNo = ? AND PWUserID = ?",
                    new String[]{markUp.getMarkupName(), String.valueOf(markUp.getProjectFileID()), String.valueOf(markUp.getDocumentRevisionNo()), user()});
        }
        // insertOrThrow throws SQLException on failure instead of returning -1.
        if (updated == 0) db().insertOrThrow(MARKUP_TABLE, null, values);
        // Returns the id that came in; no id is created here, so the caller must set it
        // beforehand.
        return markUp.getClientMarkUpId();
    }

    /** Saves a markup listed by the server, keyed by its server id. */
    public static void createOrUpdateMarkUpFromServer(MarkUp markUp) {
        ContentValues values = markUpValues(markUp);
        // There is no fallback by name here, so a markup whose row does not yet hold this server
        // id gets a new row.
        int updated = db().update(MARKUP_TABLE, values, "ServerMarkUpId = ? AND PWUserID = ?",
                new String[]{String.valueOf(markUp.getServerMarkUpId()), user()});
        if (updated == 0) db().insertOrThrow(MARKUP_TABLE, null, values);
    }

    /** Removes the markup of the server id (or, for one never sent, of the client id). */
    public static void deleteMarkUp(MarkUp markUp) {
        // A null, zero or negative server id means the row can only be found by its client id.
        if (markUp.getServerMarkUpId() != null && markUp.getServerMarkUpId() > 0) {
            db().delete(MARKUP_TABLE, "ServerMarkUpId = ? AND PWUserID = ?", new String[]{String.valueOf(markUp.getServerMarkUpId()), user()});
        } else {
            db().delete(MARKUP_TABLE, "ClientMarkUpId = ? AND PWUserID = ?", new String[]{String.valueOf(markUp.getClientMarkUpId()), user()});
        }
    }

    /** The markup of the client id, or null. */
    public static MarkUp getMarkUp(Long clientMarkUpId) {
        ArrayList<MarkUp> list = queryMarkUps("ClientMarkUpId = ? AND PWUserID = ?", new String[]{String.valueOf(clientMarkUpId), user()});
        // Results are sorted by name, so if several rows share the client id, the first by name is
        // returned.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Marks the markup public, as published, and queues it for upload again (IsSynced and
     * InProcess 0, which the markup upload job picks up with the Temp file written for it).
     */
    public static void updateMarkUpPublishstatus(MarkUp markUp) {
        ContentValues values = new ContentValues();
        values.put("IsPublic", 1);
        values.put("IsSynced", 0);
        values.put("InProcess", 0);
        // Only these three columns change; every other field keeps its stored value.
        db().update(MARKUP_TABLE, values, "ClientMarkUpId = ? AND PWUserID = ?", new String[]{String.valueOf(markUp.getClientMarkUpId()), user()});
    }

    /** Keeps whether the hyperlink markup is ticked in the list (1) or not (0). */
    public static void updateHyperlinkCheck(int isChecked, String markUpId) {
        ContentValues values = new ContentValues();
        values.put("IsCheck", isChecked);
        // Matched on MarkUpId, a different key from the client and server ids used by the other
        // updates.
        db().update(MARKUP_TABLE, values, "MarkUpId = ? AND PWUserID = ?", new String[]{markUpId, user()});
    }

    /** {IsSynced, ServerMarkUpId} of the markup, {0, 0} when there is none. */
    public static int[] getMarkUpFileProcessStatus(String fileGuid, String markupName, String userId, String clientMarkUpId) {
        // Unlike the other queries, the user id comes from the caller rather than from the
        // signed-in user.
        try (Cursor c = db().rawQuery("SELECT IsSynced, ServerMarkUpId FROM " + MARKUP_TABLE
                        + " WHERE FileGUID = ? AND MarkupName = ? AND PWUserID = ? AND ClientMarkUpId = ?",
                new String[]{fileGuid, markupName, userId, clientMarkUpId})) {
            // When several rows match, only the first is used.
            if (c.moveToFirst()) return new int[]{c.getInt(0), c.getInt(1)};
        }
        return new int[]{0, 0};
    }

    /** The markups of a document revision. */
    public static ArrayList<MarkUp> getMarkUpArray(String fileId, int revisionNo) {
        // fileId is the ProjectFileID, given as text.
        return queryMarkUps("ProjectFileID = ? AND DocumentRevisionNo = ? AND PWUserID = ?",
                new String[]{fileId, String.valueOf(revisionNo), user()});
    }

    /** The markups of a document revision that hold hyperlinks. */
    public static ArrayList<MarkUp> getHyperlinkFileArray(String fileId, int revisionNo) {
        // Rows with a HyperlinkCount of 0 are left out, and so are rows where it is NULL, because
        // a comparison with NULL is never true.
        return queryMarkUps("ProjectFileID = ? AND DocumentRevisionNo = ? AND PWUserID = ? AND HyperlinkCount > 0",
                new String[]{fileId, String.valueOf(revisionNo), user()});
    }

    /**
     * Shared filter for the three pin tables; its values are bound in the order document,
     * revision, user.
     */
    private static final String ANNOT_WHERE = " WHERE ProjectDocumentID = ? AND RevisionNumber = ? AND PWUserID = ?";

    public static ArrayList<PhotoAnnot> getPhotoFileArray(Long fileId, int revisionNo) {
        // Photo pins marked as deleted are left out; the punch and RFI queries do not filter on
        // such a flag.
        ArrayList<PhotoAnnot> photoAnnots = new ArrayList<>(SQLOperation.select(PhotoAnnot.class, "SELECT * FROM" + DBTables.PHOTO_ANNOT + ANNOT_WHERE + " AND IsDeleted = 0",
                new String[]{String.valueOf(fileId), String.valueOf(revisionNo), user()}));
        // a synced pin's links join their photos, stored on the device, by the photos' server ids
        MarkupAnnotSyncer.updatePhotoAnnotLinkTable(photoAnnots);
        // Runs after the link step, on the same list that is returned.
        PunchRfiSubmittalUtils.processPhotoAnnot(photoAnnots);
        return photoAnnots;
    }

    /** The punch pins of a document revision, each with its punch. */
    public static ArrayList<PunchAnnot> getPunchFileArray(Long fileId, int revisionNo) {
        ArrayList<PunchAnnot> punchAnnots = new ArrayList<>(SQLOperation.select(PunchAnnot.class, "SELECT * FROM" + DBTables.PUNCH_ANNOT + ANNOT_WHERE,
                new String[]{String.valueOf(fileId), String.valueOf(revisionNo), user()}));
        // a pin synced before its punch was stored joins it now, by the punch's server id
        MarkupAnnotSyncer.updatePunchAnnotTable(punchAnnots);
        PunchRfiSubmittalUtils.processPunchAnnot(punchAnnots);
        return punchAnnots;
    }

    /** The RFI pins of a document revision, each with its RFI. */
    public static ArrayList<RfiAnnot> getRFIFileArray(Long fileId, int revisionNo) {
        ArrayList<RfiAnnot> rfiAnnots = new ArrayList<>(SQLOperation.select(RfiAnnot.class, "SELECT * FROM" + DBTables.RFI_ANNOT + ANNOT_WHERE,
                new String[]{String.valueOf(fileId), String.valueOf(revisionNo), user()}));
        // The same two steps as for punch pins, join and then process, both applied to the list
        // that is returned.
        MarkupAnnotSyncer.updateRFIAnnotTable(rfiAnnots);
        PunchRfiSubmittalUtils.processRfiAnnot(rfiAnnots);
        return rfiAnnots;
    }

    /** The storage details of the document, with its page list and markups. */
    public static StorageFile getStorageDetailsOfFile(DocumentSkysite doc, int isFrom) {
        // A null file size counts as 0, and a non-numeric one makes parseLong throw. A null path
        // becomes empty, and each "+%3e%3e+" in the path is replaced by ">>". The markups are
        // loaded for the revision number, using 0 when it is null.
        StorageFile storageFile = new StorageFile(String.valueOf(doc.getPINProjectID()),
                String.valueOf(doc.getProjectFolderID()), String.valueOf(doc.getProjectDocumentID()), doc.getOriginalFileName(),
                doc.getDocumentName(), doc.getOriginalExtension(), doc.getFilesize() == null ? 0 : Long.parseLong(doc.getFilesize()),
                doc.getPathName() == null ? "" : doc.getPathName().replace("+%3e%3e+", ">>"), doc.getPathFolderID(), doc.getIsSynced(), 0,
                String.valueOf(doc.getDocumentRevisionID()), doc.getViewerFlag(), "", false,
                getMarkUpArray(String.valueOf(doc.getProjectDocumentID()), doc.getRevisionNumber() == null ? 0 : doc.getRevisionNumber()),
                doc.getTotalPages(), doc.getOriginalFileName(), doc.getRevisionNumber());
        // The page info is looked up by the original file name, not read from the document row.
        storageFile.setPageInfoArray(FrameworkUtil.fetchPageInfoArray(doc.getOriginalFileName()));
        return storageFile;
    }

    public static String getOriginalFileNameByRevision(Long documentRevisionId) {
        try (Cursor c = db().rawQuery("SELECT OriginalFileName FROM " + DOCUMENT_TABLE + " WHERE DocumentRevisionID = ?",
                new String[]{String.valueOf(documentRevisionId)})) {
            // An unknown revision id gives an empty name rather than null.
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }

    /** Revision id to original file name, in the order of the ids. */
    public static Map<String, String> getHashMapByDocId(ArrayList<Long> documentRevisionIds) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Runs one query per id. The LinkedHashMap keeps the list's order, and a repeated id keeps
        // its first position.
        for (Long id : documentRevisionIds) map.put(String.valueOf(id), getOriginalFileNameByRevision(id));
        return map;
    }

    private static String order(int shortOrder) {
        // The alphabetic code sorts by name without regard to case. Any other code sorts by
        // OrdinalNum first and breaks ties by name.
        return shortOrder == Enums.FileSortBy.Alphabatic.getCode() ? " ORDER BY DocumentName COLLATE NOCASE" : " ORDER BY OrdinalNum, DocumentName COLLATE NOCASE";
    }

    /** The revision ids of the documents in the folder, in the sort order. */
    public static ArrayList<Long> getDocumentRevisionIdsForFolder(Long folderType, String folderId, int shortOrder) {
        ArrayList<Long> ids = new ArrayList<>();
        // Reuses the navigation query and keeps only its keys, turned back into Longs, so the ids
        // come out in the same sort order.
        for (String id : getNavigationList(null, folderType == null ? 0 : folderType.intValue(), folderId, shortOrder).keySet()) {
            ids.add(Long.valueOf(id));
        }
        return ids;
    }

    /** Revision id to original file name of the documents in the folder, in the sort order. */
    public static Map<String, String> getNavigationList(Context context, int folderType, String folderId, int shortOrder) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // A NULL IsDeleted counts as not deleted. The project is always the current one from
        // FrameworkUtil, not one chosen by the caller. The keys are revision ids as text.
        try (Cursor c = db().rawQuery("SELECT DocumentRevisionID, OriginalFileName FROM " + DOCUMENT_TABLE
                        + " WHERE ProjectFolderID = ? AND PINProjectID = ? AND (IsDeleted IS NULL OR IsDeleted = 0)" + order(shortOrder),
                new String[]{folderId, String.valueOf(FrameworkUtil.getPINProjectId())})) {
            while (c.moveToNext()) map.put(String.valueOf(c.getLong(0)), c.getString(1));
        }
        return map;
    }
}
