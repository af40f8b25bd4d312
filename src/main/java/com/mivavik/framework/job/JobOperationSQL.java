/*
 * Turns sync job types into SQL for the on-device SQLite store, and runs the simpler statements
 * itself. A job picks its next rows with the SELECT from getJobSQL. After each stage of an upload
 * or download, one of the getJobUpdate... builders returns an UPDATE keyed by project, user and a
 * client id, file name or revision. Callers put the values into a HashMap keyed by 1-based
 * placeholder index and pass both to updateTable, which binds each value as text. The reset
 * builders and the reset... helpers move rows that are stuck in InProcess, or in given IsSynced
 * states, back to a state a job can take again, chosen per job type or per active module.
 * deleteProcessAccordingProject clears a project's local rows, resets its sync contexts and
 * removes its files once no synced entry still uses the project.
 */
package com.mivavik.framework.job;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import network.NetworkMonitor;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.Project;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.PunchTrackList;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.businessobject.models.SyncContext;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.IgnoreFields;
import com.mivavik.framework.utils.PriorityTableEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds and runs the SQL statements used by the sync job queue.
 * Statements are selected by job type code.
 */
public final class JobOperationSQL {
    /**
     * Log tag for the Log.d calls in the reset methods.
     */
    private static final String TAG = "JobOperationSQL";
    /**
     * Created lazily by getInstance. The class has no instance fields, so every caller shares this
     * object without sharing any state.
     */
    private static JobOperationSQL instance;
    /**
     * Base count over the project document table with no WHERE clause. The two count methods
     * append their own WHERE clause to it.
     */
    public static String COUNT_DOCUMENT_DOWNLOADED = "SELECT count(*) FROM " + DBTables.SKYSITE_PROJECT_DOCUMENT;

    private JobOperationSQL() {
    }

    /**
     * Reports whether a SyncContext row exists for the project's user id, its project id and the
     * Markup sync-context type code, all bound as text. A null cursor, no matching row, or an
     * exception before the first row gives false.
     */
    public static boolean checkMarkUpSyncContextExist(Project project) {
        SQLiteDatabase database = DbUtils.getInstance().getDBInstance();
        String[] args = new String[3];
        args[0] = project.getPWUserID().toString();
        args[1] = String.valueOf(project.getPINProjectID());
        args[2] = String.valueOf(Enums.SyncContextType.Markup.getCode());
        Cursor cursor = database.rawQuery(
                "SELECT LastSyncContext FROM SyncContext WHERE PwUserId = ? AND PINProjectID = ? AND ObjectType = ? ",
                args);
        boolean exists = false;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    exists = true;
                    while (cursor.moveToNext()) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Deletes the project's files on disk. The project folder is removed only when
     * keepProjectFiles is false; the markup download folder for the project id is removed in every
     * case. Database rows are left to the caller, as deleteProcessAccordingProject does.
     */
    public static void deleteProject(SkysiteProjects projects, boolean keepProjectFiles) {
        if (!keepProjectFiles) {
            File projectFolder = new File(getProjectStoragePath(projects));
            FrameworkUtil.deleteRecursive(projectFolder);
        }

        File markUpFolder = FrameworkUtil.geMarkUpDownloadPath(projects.getPINProjectID().toString());
        FrameworkUtil.deleteRecursive(markUpFolder);
    }

    /**
     * Loads every SkysiteProjects row whose isSynced is 2. If the select or the cast to ArrayList
     * throws, the exception is printed and the empty list created above is returned.
     */
    public static ArrayList<SkysiteProjects> fetchProjectsForMigration() {
        ArrayList<SkysiteProjects> list = new ArrayList<>();
        try {
            list = (ArrayList<SkysiteProjects>) SQLOperation.select(SkysiteProjects.class,
                    "SELECT * from SkysiteProjects where isSynced = 2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads PWAccountID from the project table for this project, only where UserLicenseType is
     * '3'. If several rows match, the do-while overwrites the value each time, so the last row
     * wins. With no match or a null cursor the result stays null. The column is read with getInt
     * and widened to long.
     */
    public static Long getAccountIdForShareProject(long projectId) {
        Cursor cursor = DbUtils.getInstance().getDBInstance()
                .rawQuery("select PWAccountID from project WHERE PINProjectID = ? and UserLicenseType='3'",
                        new String[]{String.valueOf(projectId)});
        Long accountId = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        accountId = (long) cursor.getInt(cursor.getColumnIndex("PWAccountID"));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        return accountId;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static JobOperationSQL getInstance() {
        if (instance == null) {
            instance = new JobOperationSQL();
        }

        return instance;
    }

    /**
     * Builds four blank SyncContext entries for the current user and this project, one each for
     * the MARKUP, PUNCH, RFI and SUBMITTAL module types, each with an empty last sync time.
     * deleteProcessAccordingProject passes them to insertOrUpdateSyncContextData, so each module's
     * stored last sync time becomes empty.
     */
    private List<SyncContext> getLasteSyncContextList(SkysiteProjects projects) {
        List<SyncContext> list = new ArrayList<>();
        SyncContext markupContext = new SyncContext();
        markupContext.setPINProjectID(projects.getPINProjectID());
        markupContext.setPWUserID(FrameworkUtil.getUserId());
        markupContext.setPWPProjectModuleType((long) Enums.ModuleType.MARKUP.getCode());
        markupContext.setLastSynchdatetime("");
        list.add(markupContext);
        SyncContext punchContext = new SyncContext();
        punchContext.setPINProjectID(projects.getPINProjectID());
        punchContext.setPWUserID(FrameworkUtil.getUserId());
        punchContext.setPWPProjectModuleType((long) Enums.ModuleType.PUNCH.getCode());
        punchContext.setLastSynchdatetime("");
        list.add(punchContext);
        SyncContext rfiContext = new SyncContext();
        rfiContext.setPINProjectID(projects.getPINProjectID());
        rfiContext.setPWUserID(FrameworkUtil.getUserId());
        rfiContext.setPWPProjectModuleType((long) Enums.ModuleType.RFI.getCode());
        rfiContext.setLastSynchdatetime("");
        list.add(rfiContext);
        SyncContext submittalContext = new SyncContext();
        submittalContext.setPINProjectID(projects.getPINProjectID());
        submittalContext.setPWUserID(FrameworkUtil.getUserId());
        submittalContext.setPWPProjectModuleType((long) Enums.ModuleType.SUBMITTAL.getCode());
        submittalContext.setLastSynchdatetime("");
        list.add(submittalContext);
        return list;
    }

    /**
     * Resolves the project's folder through FrameworkUtil.getProjectPath, using the project id as
     * text. deleteProject removes this folder when files are not kept.
     */
    public static String getProjectStoragePath(SkysiteProjects projects) {
        return FrameworkUtil.getProjectPath(String.valueOf(projects.getPINProjectID())).getPath();
    }

    /**
     * Reads RecoveryStatus for one project and user, with both ids written straight into the SQL
     * text. What comes back when no row matches is decided by SQLOperation.columnValue.
     */
    public static int getSkysiteProjectsRecoveryStatus(Long projectId, Long userId) {
        return SQLOperation.columnValue("SELECT RecoveryStatus FROM " + DBTables.SKYSITE_PROJECT + " WHERE PINProjectID=" + projectId + " AND PWUserID=" + userId);
    }

    /**
     * Same lookup as the recovery status, but reads isSynced; updateProjectSyncType writes this
     * column.
     */
    public static int getSkysiteProjectsSyncStatus(Long projectId, Long userId) {
        return SQLOperation.columnValue("SELECT isSynced FROM " + DBTables.SKYSITE_PROJECT + " WHERE PINProjectID=" + projectId + " AND PWUserID=" + userId);
    }

    /**
     * The match uses the context's own project id. A
     * failure on one context is printed and the loop continues with the rest.
     */
    public static void insertOrUpdateSyncContextData(List<SyncContext> list) {
        // The where map is created once and reused. Each iteration overwrites the same three keys,
        // so it never carries a value left over from an earlier context.
        HashMap<Object, Object> whereValues = new HashMap<>();
        // specialValues forces the stored PWUserID to the current user's id, whatever the context
        // object holds.
        HashMap<String, Object> specialValues = new HashMap<>();
        specialValues.put("PWUserID", FrameworkUtil.getUserId());
        for (SyncContext context : list) {
            try {
                whereValues.put("PWUserID", FrameworkUtil.getUserId());
                whereValues.put("PINProjectID", context.getPINProjectID());
                whereValues.put("PWPProjectModuleType", context.getPWPProjectModuleType());
                SQLOperation.insertWithSpecialValues(context, specialValues,
                        IgnoreFields.getIgnoreFieldsInstance().getSyncContextIgnoreFieldList(),
                        SyncContext.class.getSimpleName(), whereValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts SkysiteProjects rows for the project whose isSynced is 2 or 3, for any user, by
     * selecting them and taking the list size. A failed query prints the exception and returns 0,
     * which deleteProcessAccordingProject reads as "no longer in use".
     */
    private int projectInUse(Long projectId) {
        String sql = "SELECT pWUserID from SkysiteProjects where PINProjectID = " + projectId + " AND (isSynced = 2  OR isSynced = 3)";
        try {
            return ((ArrayList) SQLOperation.select(SkysiteProjects.class, sql)).size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Runs the caller's SET/WHERE clause against the album table, with the caller's indexed
     * values.
     */
    private void resetAlbum(String setClause, HashMap<Object, Object> params) {
        String sql = "UPDATE " + DBTables.SKYSITE_ALBUM + setClause;
        getInstance().updateTable(sql, params);
    }

    /**
     * The statement here is fixed. Values 1 and 2 set IsThumbnailProcess and IsThumbnailSynced, 3
     * and 4 match project and user, and 5 and 6 are the two IsSynced states to match.
     */
    private void resetDocumentThumnails(String setClause, HashMap<Object, Object> params) {
        String sql = "UPDATE " + DBTables.DOCUMENT_SKY + " SET IsThumbnailProcess=? , IsThumbnailSynced=? " + " WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)";
        getInstance().updateTable(sql, params);
    }

    /**
     * Applies the caller's clause to the document table. resetErrorJobInCurrentProject passes six
     * values: two new flags, project, user and two IsSynced states.
     */
    private void resetDocuments(String setClause, HashMap<Object, Object> params) {
        String sql = "UPDATE " + DBTables.DOCUMENT_SKY + setClause;
        getInstance().updateTable(sql, params);
    }

    /**
     * Image-table twin of resetDocumentThumnails, with the same fixed statement and the same
     * six-value order.
     */
    private void resetImageThumnails(String setClause, HashMap<Object, Object> params) {
        String sql = "UPDATE " + DBTables.IMAGE + " SET IsThumbnailProcess=? , IsThumbnailSynced=? " + " WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)";
        getInstance().updateTable(sql, params);
    }

    /**
     * Applies the clause to the photo table and the photo annotation table, then resets the
     * annotation link table with values of its own. The link update sets IsSynced to 0 for the
     * project taken from value 3 of params and for the current user, on rows whose IsSynced is
     * syncStatus or otherSyncStatus. For example, syncStatus 1 and otherSyncStatus 100 clear link
     * rows in either of those states.
     */
    private void resetPhotos(String setClause, HashMap<Object, Object> params, int syncStatus, int otherSyncStatus) {
        String sql = "UPDATE " + DBTables.SKYSITE_PHOTO + setClause;
        getInstance().updateTable(sql, params);
        sql = "UPDATE " + DBTables.PHOTO_ANNOT + setClause;
        getInstance().updateTable(sql, params);
        HashMap<Object, Object> linkParams = new HashMap<>();
        linkParams.put(1, 0);
        linkParams.put(2, params.get(3));
        linkParams.put(3, FrameworkUtil.getUserId());
        linkParams.put(4, syncStatus);
        linkParams.put(5, otherSyncStatus);
        sql = "UPDATE " + DBTables.PHOTO_ANNOT_LINK + " SET  IsSynced=? " + " WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)";
        getInstance().updateTable(sql, linkParams);
    }

    /**
     * Applies one clause to the punch title, attachment, master, track list and annotation tables,
     * in that order. Each update runs on its own through updateTable, so a failure on one table is
     * printed and the remaining tables are still updated.
     */
    private void resetPunch(String setClause, HashMap<Object, Object> params) {
        String sql = "UPDATE " + DBTables.PUNCH_TITLE + setClause;
        getInstance().updateTable(sql, params);
        sql = "UPDATE " + DBTables.PUNCH_ATTACHMENT + setClause;
        getInstance().updateTable(sql, params);
        sql = "UPDATE " + DBTables.PUNCH_MASTER + setClause;
        getInstance().updateTable(sql, params);
        sql = "UPDATE " + DBTables.PUNCH_TRACK_LIST + setClause;
        getInstance().updateTable(sql, params);
        sql = "UPDATE " + DBTables.PUNCH_ANNOT + setClause;
        getInstance().updateTable(sql, params);
    }

    /**
     * Same pattern for the four RFI tables: attachment, master, history and annotation.
     */
    private void resetRFI(String setClause, HashMap<Object, Object> params) {
        String sql = "UPDATE " + DBTables.RFI_ATTACHMENT + setClause;
        getInstance().updateTable(sql, params);
        sql = "UPDATE " + DBTables.RFI_MASTER + setClause;
        getInstance().updateTable(sql, params);
        sql = "UPDATE " + DBTables.RFI_HISTORY + setClause;
        getInstance().updateTable(sql, params);
        sql = "UPDATE " + DBTables.RFI_ANNOT + setClause;
        getInstance().updateTable(sql, params);
    }

    /**
     * Sends the intent through LocalBroadcastManager with the NetworkMonitor context, so only
     * receivers registered inside this app process get it.
     */
    public static void terminateJob(Intent intent, int jobType) {
        LocalBroadcastManager.getInstance(NetworkMonitor.getContext()).sendBroadcast(intent);
    }

    /**
     * Clears SkysiteProjects.LastSyncContext to an empty string for one project and user.
     */
    public static void updateLastSyncContext(long userId, long projectId) {
        HashMap<Object, Object> params = new HashMap<>();
        params.put(1, "");
        params.put(2, projectId);
        params.put(3, userId);
        getInstance().updateTable("UPDATE SkysiteProjects SET LastSyncContext=? WHERE PINProjectID = ? AND PWUserID=? ", params);
    }

    /**
     * Stores the favourite flag on the SkysiteProjects row. Values are bound as flag, project,
     * user, matching the order of the three placeholders.
     */
    public static void updateProjectFavouriteUnFavourite(long userId, long projectId, int favourite) {
        HashMap<Object, Object> params = new HashMap<>();
        params.put(1, favourite);
        params.put(2, projectId);
        params.put(3, userId);
        getInstance().updateTable("UPDATE SkysiteProjects SET IsFavorite=? WHERE PINProjectID = ? AND PWUserID=?", params);
    }

    /**
     * Writes the given value into SyncContext.LastSyncContext for the Markup type, keyed the same
     * way as checkMarkUpSyncContextExist. It only updates: if no such row exists nothing is
     * written, and any exception is dropped without a log.
     */
    public static void updateProjectLastSynchdatetime(String lastSyncContext, SkysiteProjects projects) {
        try {
            ContentValues values = new ContentValues();
            values.put("LastSyncContext", lastSyncContext);
            DbUtils.getInstance().getDBInstance().update("SyncContext", values, "PwUserId = ? AND PINProjectID = ? AND ObjectType = ?", new String[]{projects.getPWUserID().toString(), String.valueOf(projects.getPINProjectID()), String.valueOf(Enums.SyncContextType.Markup.getCode())});
        } catch (Exception e) {
        }
    }

    /**
     * Writes the project's isSynced into both IsSynced and InProcess, plus its SelectiveSync, on
     * the row matching project and user. The update goes through SQLOperation.updateTable rather
     * than this class's instance method.
     */
    public static void updateProjectSyncType(SkysiteProjects projects) {
        HashMap params = new HashMap<>();
        params.put(1, projects.getisSynced());
        params.put(2, projects.getisSynced());
        params.put(3, projects.getSelectiveSync());
        params.put(4, projects.getPINProjectID());
        params.put(5, projects.getPWUserID());
        SQLOperation.updateTable("UPDATE" + DBTables.SKYSITE_PROJECT
                + " SET IsSynced=?,InProcess=?,SelectiveSync=?  WHERE PINProjectID = ? AND PWUserID = ?", params);
    }

    /**
     * Sets SelectiveSync for the project under the current user's id;
     * deleteProcessAccordingProject calls it with 0.
     */
    public static void updateSelectiveSunc(int selectiveSync, long projectId) {
        HashMap params = new HashMap<>();
        params.put(1, selectiveSync);
        params.put(2, projectId);
        params.put(3, FrameworkUtil.getUserId());
        SQLOperation.updateTable("UPDATE" + DBTables.SKYSITE_PROJECT
                + " SET SelectiveSync=?  WHERE PINProjectID = ? AND PWUserID = ?", params);
    }

    /**
     * Binds status, project, user in that order, matching the placeholder order in
     * updateSkysiteProjectsRecoveryStatusQuery.
     */
    public static void updateSkysiteProjectsRecoveryStatus(Long projectId, Long userId, int recoveryStatus) {
        HashMap<Object, Object> params = new HashMap<>();
        params.put(1, recoveryStatus);
        params.put(2, projectId);
        params.put(3, userId);
        getInstance().updateTable(getInstance().updateSkysiteProjectsRecoveryStatusQuery(), params);
    }

    /**
     * True only when the PunchTitleList row with the punch's user, project and client title id has
     * both InProcess and IsSynced equal to 2. With no such row the answer is false.
     */
    public boolean canProceedPunchUpload(PunchMaster master) {
        return SQLOperation.isRecordExist("SELECT * FROM PunchTitleList where  PWUserID =" + master.getPWUserID() + " AND PINProjectID =" + master.getPINProjectID() + " AND PunchClientTitleID =" + master.getPunchClientTitleID() + " AND InProcess =2 AND IsSynced =2");
    }

    /**
     * Returns false as soon as any linked photo has a PWPProjectAlbumImageID of 0 or less, so
     * every photo must carry a positive album image id. An empty photo list gives true.
     */
    public boolean canUploadPhotoAnnotation(PhotoAnnot annot) {
        for (SkysitePhoto photo : annot.getSkysitePhotoList()) {
            if (photo.getPWPProjectAlbumImageID().intValue() <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when the annotation's punch master has IsSynced 2. The RFI check below applies the
     * same rule to its RFI master.
     */
    public boolean canUploadPunchAnnotation(PunchAnnot annot) {
        return annot.getPunchMaster().getIsSynced().longValue() == 2L;
    }

    public boolean canUploadRfiAnnotation(RfiAnnot annot) {
        return annot.getRfiMaster().getIsSynced().longValue() == 2L;
    }

    /**
     * Returns a project to an unsynced state for its user. The SkysiteProjects row is reset first,
     * with sync flags, selective sync, last sync context and document count set to zero or empty.
     * Then every per-project table is cleared, the sync contexts and selective sync are reset, and
     * finally the files are handled. Resetting the row before projectInUse runs keeps this user's
     * entry out of that count, so only other entries in state 2 or 3 can stop the files from being
     * removed.
     */
    public void deleteProcessAccordingProject(SkysiteProjects projects, boolean keepProjectFiles) {
        ContentValues values = new ContentValues();
        values.put("isSynced", 0);
        values.put("inProcess", 0);
        values.put("isChecked", 0);
        values.put("SelectiveSync", 0);
        values.put("LastSyncContext", "");
        values.put("SyncDocumentCount", 0);
        // One match map serves the update and all the deletes. Rows change only where both
        // PWUserID and PINProjectID equal the project's values.
        HashMap<Object, Object> where = new HashMap<>();
        where.put("PWUserID", projects.getPWUserID());
        where.put("PINProjectID", projects.getPINProjectID());
        SQLOperation.update(null, values, where, DBTables.SKYSITE_PROJECT);
        SQLOperation.delete(where, DBTables.DOCUMENT_SKY);
        SQLOperation.delete(where, DBTables.SKYSITE_FOLDER);
        SQLOperation.delete(where, DBTables.IMAGE);
        SQLOperation.delete(where, DBTables.ALBUM);
        SQLOperation.delete(where, DBTables.SKYSITE_ALBUM);
        SQLOperation.delete(where, DBTables.SKYSITE_PHOTO);
        SQLOperation.delete(where, DBTables.PUNCH_ANNOT);
        SQLOperation.delete(where, DBTables.PUNCH_MASTER);
        SQLOperation.delete(where, DBTables.PUNCH_ATTACHMENT);
        SQLOperation.delete(where, DBTables.PUNCH_RECEPIENT);
        SQLOperation.delete(where, DBTables.PUNCH_PROPERTIES);
        SQLOperation.delete(where, DBTables.PUNCH_TITLE);
        SQLOperation.delete(where, DBTables.PUNCH_TRACK_LIST);
        SQLOperation.delete(where, DBTables.RFI_ANNOT);
        SQLOperation.delete(where, DBTables.RFI_ATTACHMENT);
        SQLOperation.delete(where, DBTables.RFI_DISCIPLINE);
        SQLOperation.delete(where, DBTables.RFI_HISTORY);
        SQLOperation.delete(where, DBTables.RFI_MASTER);
        SQLOperation.delete(where, DBTables.RFI_PROPERTY);
        SQLOperation.delete(where, DBTables.RFI_RECEPIENT);
        SQLOperation.delete(where, DBTables.SUBMITTAL_MASTER);
        SQLOperation.delete(where, DBTables.SUBMITTAL_PROPERTIES);
        SQLOperation.delete(where, DBTables.SUBMITTAL_HISTORY);
        SQLOperation.delete(where, DBTables.SUBMITTAL_ATTACHMENTS);
        SQLOperation.delete(where, DBTables.SUBMITTAL_ATTACHMENT_MERGES);
        SQLOperation.delete(where, DBTables.SUBMITTAL_RECEPIENTS);
        SQLOperation.delete(where, DBTables.PHOTO_ANNOT_LINK);
        SQLOperation.delete(where, DBTables.PHOTO_ANNOT);
        SQLOperation.delete(where, DBTables.IMAGE_ATTRIBUTE);
        SQLOperation.delete(where, DBTables.MARKUP);
        SQLOperation.delete(where, DBTables.OUTLOOK_MASTER);
        // Recipients and attachments hold no project: they go with the project's e-mail details.
        for (String table : new String[]{DBTables.OUTLOOK_RECIPIENT, DBTables.OUTLOOK_ATTACHMENT}) {
            // Deletes by a subquery on the e-mail details table's message ids. This loop must
            // therefore run before the details rows are deleted below; after that the subquery
            // would find no ids.
            DbUtils.getInstance().getDBInstance().delete(table, "PWUserID = ? AND OutlookMessageID IN (SELECT OutlookMessageID FROM"
                    + DBTables.OUTLOOK_EMAIL_DETAILS + "WHERE PINProjectID = ?)", new String[]{String.valueOf(projects.getPWUserID()), String.valueOf(projects.getPINProjectID())});
        }
        SQLOperation.delete(where, DBTables.OUTLOOK_EMAIL_DETAILS);
        SQLOperation.delete(where, DBTables.PROJECT_PRICE_PERMISSION);
        // Overwrites the four module sync contexts with empty last sync times.
        insertOrUpdateSyncContextData(getLasteSyncContextList(projects));
        // Clears LastSyncContext again, this time keyed by the current user's id.
        updateLastSyncContext(FrameworkUtil.getUserId(), projects.getPINProjectID());
        updateSelectiveSunc(0, projects.getPINProjectID());
        // Local files are only removed when no other synced entry still uses the project
        if (projectInUse(projects.getPINProjectID()) == 0) {
            if (!keepProjectFiles) {
                // PAGE_INFO rows are deleted only when the files are also being removed, so kept
                // files keep their page records.
                SQLOperation.delete(where, DBTables.PAGE_INFO);
            }
            // Gets keepProjectFiles as passed in, so the markup folder is removed either way.
            deleteProject(projects, keepProjectFiles);
        }
    }

    /**
     * Counts the current user's project document rows for this project with IsSynced 100, by
     * appending a WHERE clause to COUNT_DOCUMENT_DOWNLOADED.
     */
    public int getDownloadFailedDocumentCount(Long projectId) {
        return SQLOperation.rowCount(COUNT_DOCUMENT_DOWNLOADED + " WHERE PINProjectID=" + projectId + " AND IsSynced=100  AND PWUserID=" + FrameworkUtil.getUserId());
    }

    /**
     * Same count with IsSynced 2; updateProjectTable stores this value as SyncDocumentCount.
     */
    public int getDownloadedDocumentCount(Long projectId) {
        return SQLOperation.rowCount(COUNT_DOCUMENT_DOWNLOADED + " WHERE PINProjectID=" + projectId + " AND IsSynced=2  AND PWUserID=" + FrameworkUtil.getUserId());
    }

    /**
     * Returns an UPDATE that puts a job type's rows back so the job can take them again. With
     * resetAll the statement matches every row of the project and user; otherwise it adds IsSynced
     * IN (?,?), so the caller binds two more states. Placeholders come in this order: the SET
     * values, then project and user, then the states. For example, the non-resetAll document form
     * takes seven values: InProcess, IsSynced, DownloadInitTime, project, user, state, state. A
     * job type with no case returns only the bare UPDATE prefix.
     */
    public String getJobErrorResetToTakeJobSQL(int jobType, boolean resetAll) {
        StringBuilder builder = new StringBuilder("UPDATE");
        // Shared clauses. The plain forms take four values with resetAll and six without. The
        // thumbnail forms set IsThumbnailSynced before IsThumbnailProcess, so value 1 goes to
        // IsThumbnailSynced.
        String resetAllClause = " SET InProcess=? , IsSynced=?   WHERE PINProjectID = ? AND PWUserID = ?  ";
        String errorClause = " SET InProcess=? , IsSynced=?   WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)";
        String thumbnailResetAllClause = " SET IsThumbnailSynced=? , IsThumbnailProcess=?  WHERE PINProjectID = ? AND PWUserID = ?  ";
        String thumbnailErrorClause = " SET IsThumbnailSynced=? , IsThumbnailProcess=?   WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)";
        switch (jobType) {
            // Document jobs also reset DownloadInitTime. The resetAll form additionally clears
            // IsChecked, so it takes six values, against seven for the error form.
            case FrameworkConstants.JOBTYPE_FILE_DOWNLOAD:
            case FrameworkConstants.JOBTYPE_FILE_UPLOAD:
                builder.append(DBTables.DOCUMENT_SKY);
                if (!resetAll) {
                    builder.append(" SET InProcess=? , IsSynced=? ,DownloadInitTime=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)");
                } else {
                    builder.append(" SET InProcess=? , IsSynced=? ,DownloadInitTime=? , IsChecked = ? WHERE PINProjectID = ? AND PWUserID = ?  ");
                }
                break;
            // Page rows get no IsChecked here, so the two forms differ only in the IsSynced
            // filter: five values with resetAll, seven without.
            case FrameworkConstants.JOBTYPE_PAGE_DOWNLOAD:
                builder.append(DBTables.PAGE_INFO);
                if (resetAll) {
                    builder.append(" SET InProcess=? , IsSynced=? ,DownloadInitTime=?   WHERE PINProjectID = ? AND PWUserID = ?  ");
                } else {
                    builder.append(" SET InProcess=? , IsSynced=? ,DownloadInitTime=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)");
                }
                break;
            // The image forms mirror the document forms: six values with resetAll, seven without.
            case FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD:
            case FrameworkConstants.JOBTYPE_IMAGE_UPLOAD:
                builder.append(DBTables.IMAGE);
                if (resetAll) {
                    builder.append(" SET InProcess=? , IsSynced=? ,DownloadInitTime=? ,IsChecked = ?  WHERE PINProjectID = ? AND PWUserID = ? ");
                } else {
                    builder.append(" SET InProcess=? , IsSynced=? ,DownloadInitTime=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)");
                }
                break;
            case FrameworkConstants.JOBTYPE_MARKUP_UPLOAD:
                builder.append(DBTables.MARKUP);
                builder.append(resetAll ? resetAllClause : errorClause);
                break;
            // Thumbnail jobs reuse the document and image tables but touch only the thumbnail
            // flags. Their error filter still tests the main IsSynced column.
            case FrameworkConstants.JOBTYPE_DOCUMENT_THUMBNAIL_DOWNLOAD:
                builder.append(DBTables.DOCUMENT_SKY);
                builder.append(resetAll ? thumbnailResetAllClause : thumbnailErrorClause);
                break;
            case FrameworkConstants.JOBTYPE_IMAGE_THUMBNAIL_DOWNLOAD:
                builder.append(DBTables.IMAGE);
                builder.append(resetAll ? thumbnailResetAllClause : thumbnailErrorClause);
                break;
            case FrameworkConstants.JOBTYPE_PUNCH_UPLOAD:
                builder.append(DBTables.PUNCH_MASTER);
                builder.append(resetAll ? resetAllClause : errorClause);
                break;
            case FrameworkConstants.JOBTYPE_PUNCH_TITLE_UPLOAD:
                builder.append(DBTables.PUNCH_TITLE);
                builder.append(resetAll ? resetAllClause : errorClause);
                break;
            case FrameworkConstants.JOBTYPE_PUNCH_ANNOT_UPLOAD:
                builder.append(DBTables.PUNCH_ANNOT);
                builder.append(resetAll ? resetAllClause : errorClause);
                break;
            case FrameworkConstants.JOBTYPE_PUNCH_COMMENT_UPLOAD:
                builder.append(DBTables.PUNCH_TRACK_LIST);
                builder.append(resetAll ? resetAllClause : errorClause);
                break;
            case FrameworkConstants.JOBTYPE_RFI_UPLOAD:
                builder.append(DBTables.RFI_MASTER);
                builder.append(resetAll ? resetAllClause : errorClause);
                break;
            case FrameworkConstants.JOBTYPE_RFI_ANNOT_UPLOAD:
                builder.append(DBTables.RFI_ANNOT);
                builder.append(resetAll ? resetAllClause : errorClause);
                break;
            case FrameworkConstants.JOBTYPE_RFI_COMMENT_UPLOAD:
                builder.append(DBTables.RFI_HISTORY);
                builder.append(resetAll ? resetAllClause : errorClause);
                break;
            // Punch attachments match a single state in the error form, IsSynced IN (?), so that
            // form takes five values. The resetAll form clears IsChecked and also takes five.
            case FrameworkConstants.JOBTYPE_PUNCH_ATTACHMENT_UPLOAD:
                builder.append(DBTables.PUNCH_ATTACHMENT);
                builder.append(resetAll ? " SET InProcess=? , IsSynced=? , IsChecked = ? WHERE PINProjectID = ? AND PWUserID = ?  "
                        : " SET InProcess=? , IsSynced=?   WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?)");
                break;
            case FrameworkConstants.JOBTYPE_ALBUM_META_DATA_UPLOAD:
                builder.append(DBTables.SKYSITE_ALBUM);
                builder.append(resetAll ? resetAllClause : errorClause);
                break;
            default:
                break;
        }

        return builder.toString();
    }

    /**
     * Builds a reset for document download rows only: six values, matching one exact IsSynced
     * state. Any other job type returns the bare UPDATE prefix.
     */
    public String getJobRemoveAllSQL(int jobType, boolean resetAll) {
        StringBuilder builder = new StringBuilder("UPDATE");
        if (jobType == FrameworkConstants.JOBTYPE_FILE_DOWNLOAD) {
            builder.append(DBTables.DOCUMENT_SKY);
            builder.append(" SET InProcess=? , IsSynced=? ,DownloadInitTime=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced = ?");
        }

        return builder.toString();
    }

    /**
     * Like getJobErrorResetToTakeJobSQL, but the non-resetAll forms match one exact IsSynced value
     * instead of two, and document jobs target the project document table. The forms that set
     * DownloadInitTime take six values without resetAll. With resetAll, documents, images and
     * punch attachments take six (adding IsChecked) and pages take five. Markup takes five without
     * resetAll and four with it. Job types outside these branches return the bare prefix.
     */
    public String getJobResetSQL(int jobType, boolean resetAll) {
        StringBuilder builder = new StringBuilder("UPDATE");
        // The nested conditions dispatch on job type; the outer else handles the document download
        // and upload types.
        if (jobType != FrameworkConstants.JOBTYPE_FILE_DOWNLOAD && jobType != FrameworkConstants.JOBTYPE_FILE_UPLOAD) {
            if (jobType == FrameworkConstants.JOBTYPE_PUNCH_ATTACHMENT_UPLOAD) {
                builder.append(DBTables.PUNCH_ATTACHMENT);
                if (!resetAll) {
                    builder.append(" SET InProcess=? , IsSynced=? ,DownloadInitTime=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced = ?");
                } else {
                    builder.append(" SET InProcess=? , IsSynced=? ,DownloadInitTime=? , IsChecked = ? WHERE PINProjectID = ? AND PWUserID = ?  ");
                }
            } else if (jobType != FrameworkConstants.JOBTYPE_PAGE_DOWNLOAD) {
                if (jobType != FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD && jobType != FrameworkConstants.JOBTYPE_IMAGE_UPLOAD) {
                    if (jobType == FrameworkConstants.JOBTYPE_MARKUP_UPLOAD) {
                        builder.append(DBTables.MARKUP);
                        if (!resetAll) {
                            builder.append(" SET InProcess=? , IsSynced=?   WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced = ?");
                        } else {
                            builder.append(" SET InProcess=? , IsSynced=?   WHERE PINProjectID = ? AND PWUserID = ?  ");
                        }
                    }
                } else {
                    builder.append(DBTables.IMAGE);
                    if (!resetAll) {
                        builder.append(" SET InProcess=? , IsSynced=? ,DownloadInitTime=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced = ?");
                    } else {
                        builder.append(" SET InProcess=? , IsSynced=? ,DownloadInitTime=? ,IsChecked = ?  WHERE PINProjectID = ? AND PWUserID = ? ");
                    }
                }
            } else {
                builder.append(DBTables.PAGE_INFO);
                if (!resetAll) {
                    builder.append(" SET InProcess=? , IsSynced=? ,DownloadInitTime=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced = ?");
                } else {
                    builder.append(" SET InProcess=? , IsSynced=? ,DownloadInitTime=?   WHERE PINProjectID = ? AND PWUserID = ?  ");
                }
            }
        } else {
            builder.append(DBTables.SKYSITE_PROJECT_DOCUMENT);
            if (!resetAll) {
                builder.append(" SET InProcess=? , IsSynced=? ,DownloadInitTime=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced = ?");
            } else {
                builder.append(" SET InProcess=? , IsSynced=? ,DownloadInitTime=? , IsChecked = ? WHERE PINProjectID = ? AND PWUserID = ?  ");
            }
        }

        return builder.toString();
    }

    /**
     * Returns the SELECT a job uses to pick its next batch. Every matched case ends with LIMIT ?,
     * so the caller binds the batch size last. An unknown job type returns the bare "select * FROM
     * " with no LIMIT. For file download the values are project, user, InProcess, three IsSynced
     * states and the limit, seven in all.
     */
    public String getJobSQL(int jobType, SkysiteProjects projects, boolean partialSync) {
        StringBuilder builder = new StringBuilder("select * FROM ");
        switch (jobType) {
            case FrameworkConstants.JOBTYPE_FILE_DOWNLOAD:
                builder.append(DBTables.SKYSITE_PROJECT_DOCUMENT);
                builder.append(" where ");
                builder.append(" PINProjectID= ? ");
                builder.append(" AND PWUserID= ? ");
                builder.append(" AND InProcess= ? ");
                builder.append(" AND IsSynced  IN (?,?,?) ");
                // A partial or selective sync takes only rows with a DownloadInitTime above 0.
                // Rows come highest DownloadInitTime first.
                if (partialSync || projects.getSelectiveSync().intValue() == 1) {
                    builder.append(" AND DownloadInitTime > 0 ");
                }
                builder.append(" ORDER BY  DownloadInitTime desc ");
                break;
            case FrameworkConstants.JOBTYPE_FILE_UPLOAD:
                // The upload job reads its rows into Document, so only the columns it has setters for.
                builder = new StringBuilder("select PINProjectID, PWUserID, ProjectFolderID, DocumentName, OriginalFileName, OriginalExtension, Filesize, TotalPages FROM ");
                builder.append(DBTables.DOCUMENT_SKY);
                builder.append(" where ");
                builder.append(" PINProjectID= ? ");
                builder.append(" AND PWUserID= ? ");
                builder.append(" AND InProcess= ? ");
                builder.append(" AND IsSynced  IN (?,?) ");
                builder.append(" AND UploadOrDownload= ? ");
                break;
            case FrameworkConstants.JOBTYPE_PAGE_DOWNLOAD:
                builder.append(DBTables.PAGE_INFO);
                builder.append(" where ");
                builder.append(" PINProjectID= ? ");
                builder.append(" AND PWUserID= ? ");
                builder.append(" AND InProcess= ? ");
                builder.append(" AND IsSynced  IN (?,?,?) ");
                // isProjectPartialSync returns true for every project, so page downloads are
                // always limited to rows with a DownloadInitTime. This form takes eight values,
                // with the page number floor bound just before the limit.
                if (isProjectPartialSync(projects)) {
                    builder.append(" AND DownloadInitTime > 0 ");
                }
                builder.append(" AND PageNumber > ? ");
                builder.append(" ORDER BY  DownloadInitTime desc ");
                break;
            case FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD:
                builder.append(DBTables.IMAGE);
                builder.append(" where ");
                builder.append(" PINProjectID= ? ");
                builder.append(" AND PWUserID= ? ");
                builder.append(" AND InProcess= ? ");
                builder.append(" AND IsSynced  IN (?,?,?) ");
                // Images add the same filter for a partial sync, a selective sync or an isSynced
                // of 3. This form takes eight values, with UploadOrDownload bound before the
                // limit.
                if (partialSync || projects.getisSynced() == 3 || projects.getSelectiveSync().intValue() == 1) {
                    builder.append(" AND DownloadInitTime > 0 ");
                }
                builder.append(" AND UploadOrDownload= ? ");
                builder.append(" ORDER BY  DownloadInitTime desc ");
                break;
            case FrameworkConstants.JOBTYPE_IMAGE_UPLOAD:
                builder.append(DBTables.IMAGE);
                builder.append(" where ");
                builder.append(" PINProjectID= ? ");
                builder.append(" AND PWUserID= ? ");
                builder.append(" AND InProcess= ? ");
                builder.append(" AND IsSynced  IN (?,?) ");
                builder.append(" AND UploadOrDownload= ? ");
                // Image upload takes only rows whose album id is 0 or more.
                builder.append(" AND PWPProjectAlbumID  >=0 ");
                break;
            case FrameworkConstants.JOBTYPE_MARKUP_UPLOAD:
                // Markup rows are read with a fixed column list. Six values: project, user,
                // InProcess, two states, limit.
                builder = new StringBuilder("select PWUserID, IsSynced,InProcess, MarkUpId, ServerMarkUpId, PINProjectID, DocumentRevisionId, MarkUpPath, FileGUID, ProjectFileID, MarkUpName FROM ");
                builder.append(DBTables.MARKUP);
                builder.append(" where ");
                builder.append(" PINProjectID= ? ");
                builder.append(" AND PWUserID= ? ");
                builder.append(" AND InProcess= ? ");
                builder.append(" AND IsSynced  IN (?,?) ");
                break;
            case FrameworkConstants.JOBTYPE_DOCUMENT_THUMBNAIL_DOWNLOAD:
            case FrameworkConstants.JOBTYPE_IMAGE_THUMBNAIL_DOWNLOAD:
                // Both thumbnail jobs select on the thumbnail flags rather than on InProcess and
                // IsSynced. The document case reads the project document table.
                builder.append(jobType == FrameworkConstants.JOBTYPE_DOCUMENT_THUMBNAIL_DOWNLOAD ? DBTables.SKYSITE_PROJECT_DOCUMENT : DBTables.IMAGE);
                builder.append(" where ");
                builder.append(" PINProjectID= ? ");
                builder.append(" AND PWUserID= ? ");
                builder.append(" AND isThumbnailProcess= ? ");
                builder.append(" AND isThumbnailSynced  IN (?,?,?) ");
                break;
            case FrameworkConstants.JOBTYPE_PUNCH_UPLOAD:
            case FrameworkConstants.JOBTYPE_RFI_UPLOAD:
                // Drafts are never picked up for upload
                builder.append(jobType == FrameworkConstants.JOBTYPE_PUNCH_UPLOAD ? DBTables.PUNCH_MASTER : DBTables.RFI_MASTER);
                builder.append(" where IsDraft=0 ");
                builder.append(" AND PINProjectID= ? ");
                builder.append(" AND PWUserID= ? ");
                builder.append(" AND InProcess= ? ");
                builder.append(" AND IsSynced  IN (?,?,?) ");
                break;
            case FrameworkConstants.JOBTYPE_PUNCH_TITLE_UPLOAD:
            case FrameworkConstants.JOBTYPE_ALBUM_META_DATA_UPLOAD:
                builder.append(jobType == FrameworkConstants.JOBTYPE_PUNCH_TITLE_UPLOAD ? DBTables.PUNCH_TITLE : DBTables.ALBUM);
                builder.append(" where ");
                builder.append(" PINProjectID= ? ");
                builder.append(" AND PWUserID= ? ");
                builder.append(" AND InProcess= ? ");
                builder.append(" AND IsSynced  IN (?,?,?) ");
                break;
            case FrameworkConstants.JOBTYPE_PUNCH_ANNOT_UPLOAD:
            case FrameworkConstants.JOBTYPE_PUNCH_COMMENT_UPLOAD:
            case FrameworkConstants.JOBTYPE_RFI_ANNOT_UPLOAD:
            case FrameworkConstants.JOBTYPE_RFI_COMMENT_UPLOAD:
            // These five upload types share one filter and differ only by table. The chain below
            // picks the table, with photo annotations as the fallback.
            case FrameworkConstants.JOBTYPE_PHOTO_ANNOT_UPLOAD: {
                String table;
                if (jobType == FrameworkConstants.JOBTYPE_PUNCH_ANNOT_UPLOAD) {
                    table = DBTables.PUNCH_ANNOT;
                } else if (jobType == FrameworkConstants.JOBTYPE_PUNCH_COMMENT_UPLOAD) {
                    table = DBTables.PUNCH_TRACK_LIST;
                } else if (jobType == FrameworkConstants.JOBTYPE_RFI_ANNOT_UPLOAD) {
                    table = DBTables.RFI_ANNOT;
                } else if (jobType == FrameworkConstants.JOBTYPE_RFI_COMMENT_UPLOAD) {
                    table = DBTables.RFI_HISTORY;
                } else {
                    table = DBTables.PHOTO_ANNOT;
                }
                builder.append(table);
                builder.append(" where  ");
                builder.append(" PINProjectID= ? ");
                builder.append(" AND PWUserID= ? ");
                builder.append(" AND InProcess= ? ");
                builder.append(" AND IsSynced  IN (?,?,?) ");
                break;
            }
            case FrameworkConstants.JOBTYPE_PUNCH_ATTACHMENT_UPLOAD:
            case FrameworkConstants.JOBTYPE_RFI_ATTACHMENT_UPLOAD:
                builder.append(jobType == FrameworkConstants.JOBTYPE_PUNCH_ATTACHMENT_UPLOAD ? DBTables.PUNCH_ATTACHMENT : DBTables.RFI_ATTACHMENT);
                builder.append(" where ");
                builder.append(" PINProjectID= ? ");
                builder.append(" AND PWUserID= ? ");
                builder.append(" AND InProcess= ? ");
                builder.append(" AND IsSynced  IN (?,?) ");
                builder.append(" AND UploadOrDownload= ? ");
                // The excluded object type, attachment type and draft flag are written as
                // literals, not placeholders. The caller therefore binds seven values: project,
                // user, InProcess, two states, UploadOrDownload and the limit.
                builder.append(" AND ObjectType != ");
                builder.append(Enums.ObjectType.ATTACHMENT_PHOTO.getCode());
                builder.append(" AND AttachmentType != ");
                builder.append(Enums.AttachmentType.INTERNAL_DOC.getCode());
                builder.append(" AND IsDraft != ");
                builder.append(1);
                break;
            case FrameworkConstants.JOBTYPE_PHOTO_ATTRIBUTE_UPLOAD:
                builder.append(DBTables.SKYSITE_PHOTO);
                builder.append(" where ");
                builder.append(" PINProjectID= ? ");
                builder.append(" AND PWUserID= ? ");
                // Photo attributes bind only project, user, one CustomAttribute value and the
                // limit. Photos without a positive album image id are skipped.
                builder.append(" AND PWPProjectAlbumImageID > 0 ");
                builder.append(" AND CustomAttribute  IN (?) ");
                break;
            default:
                return builder.toString();
        }

        // Appended after every case that breaks, so the limit is always the last placeholder.
        builder.append(" LIMIT  ? ");
        return builder.toString();
    }

    /**
     * Picks a follow-up UPDATE for a punch response by updateType. Type 1 updates the track list
     * keyed by PunchClientTrackID, 2 attachments by file name, 3 recipients by RecipientID, and 4
     * the RFI master; any other value returns the bare UPDATE prefix. Each form binds its SET
     * values first, then project, user and the key.
     */
    public String getJobUpdatePunch(int updateType) {
        StringBuilder builder = new StringBuilder("UPDATE");
        String setClause;
        if (updateType != 1) {
            if (updateType != 2) {
                if (updateType != 3) {
                    if (updateType == 4) {
                        builder.append(DBTables.RFI_MASTER);
                        setClause = " SET IsSynced=? , InProcess=? ,RFIID=? ,ContractDueDate=? , CreateDate=? , RFIDetailID=? ,RFINumber=?, ModifyDate=? WHERE PINProjectID = ? AND PWUserID = ? AND RFIClientID=?";
                        builder.append(setClause);
                    }
                } else {
                    builder.append(DBTables.PUNCH_RECEPIENT);
                    setClause = " SET PunchRecipientID=? , PunchRecipientFullName=? ,PunchRecipientFirstName=? ,PunchRecipientLastName=? WHERE PINProjectID = ? AND PWUserID = ? AND RecipientID=?";
                    builder.append(setClause);
                }
            } else {
                builder.append(DBTables.PUNCH_ATTACHMENT);
                setClause = " SET PunchAttachmentID=? , PunchID=?,PunchCommentID=?  WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?";
                builder.append(setClause);
            }
        } else {
            builder.append(DBTables.PUNCH_TRACK_LIST);
            setClause = " SET InProcess=? , IsSynced=? , PunchTrackID=? ,CreateDate=?  WHERE PINProjectID = ? AND PWUserID = ? AND PunchClientTrackID=?";
            builder.append(setClause);
        }

        return builder.toString();
    }

    /**
     * RFI counterpart of getJobUpdatePunch. Type 4 updates the RFI master (the same statement as
     * type 4 there), 5 history keyed by RFIHistoryClientID, 6 attachments by file name, and 7
     * recipients by RFIRecipientClientID. Other values return the bare prefix.
     */
    public String getJobUpdateRFI(int updateType) {
        StringBuilder builder = new StringBuilder("UPDATE");
        String setClause;
        if (updateType != 4) {
            if (updateType != 5) {
                if (updateType != 6) {
                    if (updateType == 7) {
                        builder.append(DBTables.RFI_RECEPIENT);
                        setClause = " SET RFIRecipientID=? , RFIID=? , RFIDetailID=?  WHERE PINProjectID = ? AND PWUserID = ? AND RFIRecipientClientID=?";
                        builder.append(setClause);
                    }
                } else {
                    builder.append(DBTables.RFI_ATTACHMENT);
                    setClause = " SET RFIAttachmentID=? , RFIID=? , RFIDetailID=? WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?";
                    builder.append(setClause);
                }
            } else {
                builder.append(DBTables.RFI_HISTORY);
                setClause = " SET InProcess=? , IsSynced=? , RFIID=?  WHERE PINProjectID = ? AND PWUserID = ? AND RFIHistoryClientID=?";
                builder.append(setClause);
            }
        } else {
            builder.append(DBTables.RFI_MASTER);
            setClause = " SET IsSynced=? , InProcess=? ,RFIID=? ,ContractDueDate=? , CreateDate=? , RFIDetailID=? ,RFINumber=?, ModifyDate=? WHERE PINProjectID = ? AND PWUserID = ? AND RFIClientID=?";
            builder.append(setClause);
        }

        return builder.toString();
    }

    /**
     * Returns the status UPDATE for one item of a job. Every form sets the new flags first and
     * ends with project, user and the item's key, so most forms take five values. Document and
     * image forms add DownloadInitTime, and pages also match PageNumber. For example, the punch
     * upload form binds InProcess, IsSynced, project, user, PunchClientID. An unmatched type
     * returns the bare prefix.
     */
    public String getJobUpdateSQL(int jobType) {
        StringBuilder builder = new StringBuilder("UPDATE");
        String downloadClause = " SET InProcess=? , IsSynced=? , DownloadInitTime=?  WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?";
        String thumbnailClause = " SET isThumbnailProcess=? , isThumbnailSynced=?   WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?";
        String attachmentClause = " SET InProcess=? , IsSynced=?   WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?";
        String punchClause = " SET InProcess=? , IsSynced=? WHERE PINProjectID = ? AND PWUserID = ? AND PunchClientID=?";
        String rfiClause = " SET InProcess=? , IsSynced=? WHERE PINProjectID = ? AND PWUserID = ? AND RFIClientID=?";
        switch (jobType) {
            case FrameworkConstants.JOBTYPE_FILE_DOWNLOAD:
            case FrameworkConstants.JOBTYPE_FILE_UPLOAD:
                builder.append(DBTables.DOCUMENT_SKY);
                builder.append(downloadClause);
                break;
            case FrameworkConstants.JOBTYPE_PAGE_DOWNLOAD:
                builder.append(DBTables.PAGE_INFO);
                builder.append(" SET InProcess=? , IsSynced=? , DownloadInitTime=? WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=? AND PageNumber=?");
                break;
            case FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD:
            case FrameworkConstants.JOBTYPE_IMAGE_UPLOAD:
                builder.append(DBTables.IMAGE);
                builder.append(downloadClause);
                break;
            case FrameworkConstants.JOBTYPE_MARKUP_UPLOAD:
                builder.append(DBTables.MARKUP);
                builder.append(" SET InProcess=? , IsSynced=?  WHERE PINProjectID = ?  AND PWUserID = ? AND MarkUpId=?");
                break;
            // File data update sets only IsMarkupExists, so it takes four values.
            case FrameworkConstants.JOBTYPE_FILE_DATA_UPDATE:
                builder.append(DBTables.DOCUMENT_SKY);
                builder.append(" SET IsMarkupExists=? WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?");
                break;
            case FrameworkConstants.JOBTYPE_DOCUMENT_THUMBNAIL_DOWNLOAD:
                builder.append(DBTables.DOCUMENT_SKY);
                builder.append(thumbnailClause);
                break;
            // File status matches UserID, not PWUserID, and leaves rows whose VCStatus is '5'
            // unchanged.
            case FrameworkConstants.JOBTYPE_FILE_STATUS:
                builder.append(DBTables.DOCUMENT_SKY);
                builder.append(" SET VCStatus=?  WHERE PINProjectID = ? AND UserID = ? AND OriginalFileName=? AND VCStatus NOT IN ('5')");
                break;
            case FrameworkConstants.JOBTYPE_IMAGE_THUMBNAIL_DOWNLOAD:
                builder.append(DBTables.IMAGE);
                builder.append(thumbnailClause);
                break;
            case FrameworkConstants.JOBTYPE_PUNCH_UPLOAD:
                builder.append(DBTables.PUNCH_MASTER);
                builder.append(punchClause);
                break;
            case FrameworkConstants.JOBTYPE_PUNCH_TITLE_UPLOAD:
                builder.append(DBTables.PUNCH_TITLE);
                builder.append(" SET InProcess=? , IsSynced=? WHERE PINProjectID = ? AND PWUserID = ? AND PunchClientTitleID=?");
                break;
            case FrameworkConstants.JOBTYPE_PUNCH_ANNOT_UPLOAD:
                builder.append(DBTables.PUNCH_ANNOT);
                builder.append(punchClause);
                break;
            case FrameworkConstants.JOBTYPE_PUNCH_COMMENT_UPLOAD:
                builder.append(DBTables.PUNCH_TRACK_LIST);
                builder.append(" SET InProcess=? , IsSynced=? WHERE PINProjectID = ? AND PWUserID = ? AND PunchClientTrackID=?");
                break;
            case FrameworkConstants.JOBTYPE_RFI_UPLOAD:
                builder.append(DBTables.RFI_MASTER);
                builder.append(rfiClause);
                break;
            case FrameworkConstants.JOBTYPE_RFI_ANNOT_UPLOAD:
                builder.append(DBTables.RFI_ANNOT);
                builder.append(rfiClause);
                break;
            case FrameworkConstants.JOBTYPE_RFI_COMMENT_UPLOAD:
                builder.append(DBTables.RFI_HISTORY);
                builder.append(" SET InProcess=? , IsSynced=? WHERE PINProjectID = ? AND PWUserID = ? AND RFIHistoryClientID=?");
                break;
            case FrameworkConstants.JOBTYPE_PHOTO_ANNOT_UPLOAD:
                builder.append(DBTables.PHOTO_ANNOT);
                builder.append(" SET InProcess=? , IsSynced=? WHERE PINProjectID = ? AND PWUserID = ? AND PhotoAnnotClientID=?");
                break;
            case FrameworkConstants.JOBTYPE_PUNCH_ATTACHMENT_UPLOAD:
                builder.append(DBTables.PUNCH_ATTACHMENT);
                builder.append(attachmentClause);
                break;
            // Album metadata also stores the server album id, so it takes six values, with
            // clientAlbumId last.
            case FrameworkConstants.JOBTYPE_ALBUM_META_DATA_UPLOAD:
                builder.append(DBTables.SKYSITE_ALBUM);
                builder.append(" SET InProcess=? , IsSynced=?, PWPProjectAlbumID=?   WHERE PINProjectID = ? AND PWUserID = ? AND clientAlbumId=?");
                break;
            // Photo attributes set CustomAttribute and ImageName, matched by imageid.
            case FrameworkConstants.JOBTYPE_PHOTO_ATTRIBUTE_UPLOAD:
                builder.append(DBTables.SKYSITE_PHOTO);
                builder.append(" SET  CustomAttribute=? , ImageName=?   WHERE PINProjectID = ? AND PWUserID = ? AND imageid=?");
                break;
            case FrameworkConstants.JOBTYPE_RFI_ATTACHMENT_UPLOAD:
                builder.append(DBTables.RFI_ATTACHMENT);
                builder.append(attachmentClause);
                break;
            default:
                break;
        }

        return builder.toString();
    }

    /**
     * Updates the thumbnail flags for one document revision of a project and user; five values,
     * with the revision id last.
     */
    public String getJobUpdateSQLAfterCheck() {
        return "UPDATE" + DBTables.DOCUMENT_SKY + " SET isThumbnailProcess=? , isThumbnailSynced=?" + "  WHERE PINProjectID = ? AND PWUserID = ? AND DocumentRevisionID=?";
    }

    /**
     * Returns the UPDATE applied once an item's upload or download is confirmed. Several forms
     * match on the project and a server id without PWUserID: document download by
     * DocumentRevisionID, image download by PWPProjectAlbumImageID, document thumbnails by
     * revision and image thumbnails by file name, so rows of every user for that item change.
     * Upload forms store the server id from the response, such as PunchID or RFIID. Unmatched
     * types return the bare prefix.
     */
    public String getJobUpdateSQLAfterCheck(int jobType) {
        StringBuilder builder = new StringBuilder("UPDATE");
        String setClause;
        if (jobType != FrameworkConstants.JOBTYPE_FILE_DOWNLOAD) {
            String table;
            if (jobType != FrameworkConstants.JOBTYPE_FILE_UPLOAD) {
                if (jobType != FrameworkConstants.JOBTYPE_IMAGE_THUMBNAIL_DOWNLOAD) {
                    if (jobType != FrameworkConstants.JOBTYPE_RFI_ATTACHMENT_UPLOAD) {
                        // Stores the server annotation id on the punch master itself, keyed by
                        // client id; four values.
                        if (jobType == FrameworkConstants.JOBTYPE_PUNCH_ANNOT_UPLOAD_MASTER_UPDATE) {
                            builder.append(DBTables.PUNCH_MASTER);
                            setClause = " SET DocumentAnnotationID=? WHERE PINProjectID = ? AND PWUserID = ? AND PunchClientID=?";
                            builder.append(setClause);
                        } else if (jobType == FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD) {
                            builder.append(DBTables.IMAGE);
                            setClause = " SET InProcess=? , IsSynced=? , DownloadInitTime=? ,IsChecked=?, isThumbnailSynced=?,isThumbnailProcess=? WHERE PINProjectID = ? AND  PWPProjectAlbumImageID=?";
                            builder.append(setClause);
                        } else if (jobType == FrameworkConstants.JOBTYPE_IMAGE_UPLOAD) {
                            builder.append(DBTables.IMAGE);
                            setClause = " SET InProcess=? , IsSynced=? , DownloadInitTime=? ,IsChecked=?, isThumbnailSynced=?,isThumbnailProcess=? WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?";
                            builder.append(setClause);
                        } else if (jobType == FrameworkConstants.JOBTYPE_DOCUMENT_THUMBNAIL_DOWNLOAD) {
                            builder.append(DBTables.DOCUMENT_SKY);
                            setClause = " SET isThumbnailProcess=? , isThumbnailSynced=?  WHERE PINProjectID = ? AND  DocumentRevisionID=?";
                            builder.append(setClause);
                        } else if (jobType == FrameworkConstants.JOBTYPE_UPDATE_VIEWTIME) {
                            builder.append(DBTables.DOCUMENT_SKY);
                            setClause = " SET ViewTimeStamp=?, ViewedFromFolderType = ? WHERE PINProjectID = ? AND PWUserID = ? AND DocumentRevisionID=?";
                            builder.append(setClause);
                        } else {
                            switch (jobType) {
                                case FrameworkConstants.JOBTYPE_PUNCH_UPLOAD:
                                    builder.append(DBTables.PUNCH_MASTER);
                                    builder.append(" SET InProcess=? , IsSynced=? , PunchID=? WHERE PINProjectID = ? AND PWUserID = ? AND PunchClientID=?");
                                    break;
                                case FrameworkConstants.JOBTYPE_PUNCH_TITLE_UPLOAD:
                                    builder.append(DBTables.PUNCH_TITLE);
                                    builder.append(" SET InProcess=? , IsSynced=? , PunchTitleID=? WHERE PINProjectID = ? AND PWUserID = ? AND PunchClientTitleID=?");
                                    break;
                                case FrameworkConstants.JOBTYPE_PUNCH_ANNOT_UPLOAD:
                                    builder.append(DBTables.PUNCH_ANNOT);
                                    builder.append(" SET InProcess=? , IsSynced=? , DocumentAnnotationID=? WHERE PINProjectID = ? AND PWUserID = ? AND PunchClientID=?");
                                    break;
                                case FrameworkConstants.JOBTYPE_PUNCH_COMMENT_UPLOAD:
                                    builder.append(DBTables.PUNCH_TRACK_LIST);
                                    setClause = " SET InProcess=? , IsSynced=?  ,PunchTrackID=? WHERE PINProjectID = ? AND PWUserID = ? AND PunchClientTrackID=?";
                                    builder.append(setClause);
                                    break;
                                case FrameworkConstants.JOBTYPE_RFI_UPLOAD:
                                    builder.append(DBTables.RFI_MASTER);
                                    builder.append(" SET InProcess=? , IsSynced=? , RFIID=? WHERE PINProjectID = ? AND PWUserID = ? AND RFIClientID=?");
                                    break;
                                case FrameworkConstants.JOBTYPE_RFI_ANNOT_UPLOAD:
                                    builder.append(DBTables.RFI_ANNOT);
                                    builder.append(" SET InProcess=? , IsSynced=? , DocumentAnnotationID=? WHERE PINProjectID = ? AND PWUserID = ? AND RfiClientID=?");
                                    break;
                                case FrameworkConstants.JOBTYPE_RFI_COMMENT_UPLOAD:
                                    builder.append(DBTables.RFI_HISTORY);
                                    setClause = " SET InProcess=? , IsSynced=?  , RFIID=? WHERE PINProjectID = ? AND PWUserID = ? AND RFIHistoryClientID=?";
                                    builder.append(setClause);
                                    break;
                                case FrameworkConstants.JOBTYPE_PHOTO_ANNOT_UPLOAD:
                                    builder.append(DBTables.PHOTO_ANNOT);
                                    builder.append(" SET InProcess=? , IsSynced=? , DocumentAnnotationID=? WHERE PINProjectID = ? AND PWUserID = ? AND PhotoAnnotClientID=?");
                                    break;
                                // Punch and RFI attachments also record UploadOrDownload, taking
                                // six values with the file name last.
                                case FrameworkConstants.JOBTYPE_PUNCH_ATTACHMENT_UPLOAD:
                                    table = DBTables.PUNCH_ATTACHMENT;
                                    builder.append(table);
                                    setClause = " SET InProcess=? , IsSynced=? , UploadOrDownload =? WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?";
                                    builder.append(setClause);
                                    break;
                                default:
                                    return builder.toString();
                            }
                        }
                    } else {
                        table = DBTables.RFI_ATTACHMENT;
                        builder.append(table);
                        setClause = " SET InProcess=? , IsSynced=? , UploadOrDownload =? WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?";
                        builder.append(setClause);
                    }
                } else {
                    builder.append(DBTables.IMAGE);
                    setClause = " SET isThumbnailProcess=? , isThumbnailSynced=?  WHERE PINProjectID = ? AND  OriginalFileName=?";
                    builder.append(setClause);
                }
            } else {
                builder.append(DBTables.DOCUMENT_SKY);
                setClause = " SET InProcess=? , IsSynced=? , DownloadInitTime=? ,IsChecked=? WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?";
                builder.append(setClause);
            }
        } else {
            builder.append(DBTables.DOCUMENT_SKY);
            setClause = " SET InProcess=? , IsSynced=? , DownloadInitTime=? , IsChecked=?  WHERE PINProjectID = ? AND  DocumentRevisionID=?";
            builder.append(setClause);
        }

        return builder.toString();
    }

    /**
     * Returns the UPDATE run when a file transfer completes. The document upload form also sets
     * UploadOrDownload (eight values). Punch attachments set only the two flags. Image download
     * matches ImageName. Image upload sets eight columns, including the server
     * PWPProjectAlbumImageID, before project, user and file name. Other types return the bare
     * prefix.
     */
    public String getJobUpdateSQLAfterFileUploadComplete(int jobType) {
        StringBuilder builder = new StringBuilder("UPDATE");
        String setClause;
        if (jobType != FrameworkConstants.JOBTYPE_FILE_UPLOAD) {
            if (jobType != FrameworkConstants.JOBTYPE_PUNCH_ATTACHMENT_UPLOAD) {
                if (jobType != FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD) {
                    if (jobType == FrameworkConstants.JOBTYPE_IMAGE_UPLOAD) {
                        builder.append(DBTables.IMAGE);
                        setClause = " SET InProcess=? , IsSynced=? , DownloadInitTime=? ,IsChecked=? , UploadOrDownload=? , isThumbnailSynced=? , isThumbnailProcess=?, PWPProjectAlbumImageID = ? WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?";
                        builder.append(setClause);
                    }
                } else {
                    builder.append(DBTables.IMAGE);
                    setClause = " SET InProcess=? , IsSynced=? , DownloadInitTime=? ,IsChecked=? WHERE PINProjectID = ? AND PWUserID = ? AND ImageName=?";
                    builder.append(setClause);
                }
            } else {
                builder.append(DBTables.PUNCH_ATTACHMENT);
                setClause = " SET InProcess=? , IsSynced=?   WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?";
                builder.append(setClause);
            }
        } else {
            builder.append(DBTables.DOCUMENT_SKY);
            setClause = " SET InProcess=? ,  IsSynced=? , DownloadInitTime=? ,IsChecked=? , UploadOrDownload =? WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?";
            builder.append(setClause);
        }

        return builder.toString();
    }

    /**
     * Records server identifiers after an upload. Documents get ProjectDocumentID,
     * DocumentRevisionID, RevisionNumber and StorageID by file name. Images get
     * PWPProjectAlbumImageID by ImageName. Markups get flags, name, server id and path by
     * MarkUpId. Other types return the bare prefix.
     */
    public String getJobUpdateSQLAfterS3Upload(int jobType) {
        StringBuilder builder = new StringBuilder("UPDATE");
        String setClause;
        if (jobType != FrameworkConstants.JOBTYPE_FILE_UPLOAD) {
            if (jobType != FrameworkConstants.JOBTYPE_IMAGE_UPLOAD) {
                if (jobType == FrameworkConstants.JOBTYPE_MARKUP_UPLOAD) {
                    builder.append(DBTables.MARKUP);
                    setClause = " SET InProcess=? , IsSynced=? ,MarkUpName=? , ServerMarkUpId=? , MarkUpPath=? WHERE PINProjectID = ? AND PWUserID = ? AND MarkUpId=?";
                    builder.append(setClause);
                }
            } else {
                builder.append(DBTables.IMAGE);
                setClause = " SET PWPProjectAlbumImageID=?  WHERE PINProjectID = ? AND PWUserID = ? AND ImageName=?";
                builder.append(setClause);
            }
        } else {
            builder.append(DBTables.DOCUMENT_SKY);
            setClause = " SET ProjectDocumentID=? , DocumentRevisionID=? , RevisionNumber=? , StorageID=?   WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?";
            builder.append(setClause);
        }

        return builder.toString();
    }

    /**
     * setClause starts as the file-name-keyed form for document download and upload. It is then
     * reassigned to an IsSynced-keyed form, used by the two offline types, which update every row
     * of the project and user in the bound state. Page count updates set only TotalPages; pages
     * match file name and page number; images match ImageName.
     */
    public String getJobUpdateSQLDocImage(int jobType) {
        StringBuilder builder = new StringBuilder("UPDATE");
        String setClause = " SET InProcess=? , IsSynced=? , DownloadInitTime=? , IsChecked=? WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?";
        if (jobType != FrameworkConstants.JOBTYPE_FILE_DOWNLOAD && jobType != FrameworkConstants.JOBTYPE_FILE_UPLOAD) {
            if (jobType != FrameworkConstants.JOBTYPE_UPDATE_PAGECOUNT) {
                setClause = " SET InProcess=? , IsSynced=? , DownloadInitTime=? , IsChecked=? WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced=?";
                if (jobType != FrameworkConstants.JOBTYPE_PAGE_DOWNLOAD) {
                    if (jobType != FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD && jobType != FrameworkConstants.JOBTYPE_IMAGE_UPLOAD) {
                        if (jobType == FrameworkConstants.JOBTYPE_MARKUP_UPLOAD) {
                            builder.append(DBTables.MARKUP);
                            builder.append(" SET InProcess=? , IsSynced=?  WHERE PINProjectID = ?  AND PWUserID = ? AND MarkUpId=?");
                        } else if (jobType == FrameworkConstants.JOBTYPE_UPDATE_OFFLINE) {
                            builder.append(DBTables.DOCUMENT_SKY);
                            builder.append(setClause);
                        } else if (jobType == FrameworkConstants.JOBTYPE_IMAGE_UPDATE_OFFLINE) {
                            builder.append(DBTables.IMAGE);
                            builder.append(setClause);
                        }
                    } else {
                        builder.append(DBTables.IMAGE);
                        builder.append(" SET InProcess=? , IsSynced=? , DownloadInitTime=? , IsChecked=? WHERE PINProjectID = ? AND PWUserID = ? AND ImageName=?");
                    }
                } else {
                    builder.append(DBTables.PAGE_INFO);
                    builder.append(" SET InProcess=? , IsSynced=? , DownloadInitTime=? , IsChecked=? WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=? AND PageNumber=?");
                }
            } else {
                builder.append(DBTables.DOCUMENT_SKY);
                builder.append(" SET TotalPages=? WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?");
            }
        } else {
            builder.append(DBTables.DOCUMENT_SKY);
            builder.append(setClause);
        }

        return builder.toString();
    }

    /**
     * Returns flag updates keyed per item. Documents match by file name, pages by file name and
     * page number, and both image types by ProjectAlbumImageID; only image download also sets
     * DownloadInitTime. Other types return the bare prefix.
     */
    public String getJobUpdateSyncTimeSQL(int jobType) {
        StringBuilder builder = new StringBuilder();
        builder.append("UPDATE");
        String setClause;
        if (jobType != FrameworkConstants.JOBTYPE_FILE_DOWNLOAD) {
            if (jobType != FrameworkConstants.JOBTYPE_PAGE_DOWNLOAD) {
                if (jobType != FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD) {
                    if (jobType == FrameworkConstants.JOBTYPE_IMAGE_UPLOAD) {
                        builder.append(DBTables.IMAGE);
                        setClause = " SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND ProjectAlbumImageID=?";
                        builder.append(setClause);
                    }
                } else {
                    builder.append(DBTables.IMAGE);
                    setClause = " SET InProcess=? , IsSynced=?, DownloadInitTime=?  WHERE PINProjectID = ? AND PWUserID = ? AND ProjectAlbumImageID=?";
                    builder.append(setClause);
                }
            } else {
                builder.append(DBTables.PAGE_INFO);
                setClause = " SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=? AND PageNumber=?";
                builder.append(setClause);
            }
        } else {
            builder.append(DBTables.DOCUMENT_SKY);
            setClause = " SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?";
            builder.append(setClause);
        }

        return builder.toString();
    }

    /**
     * Builds an existence query for items with IsSynced 4 and a DownloadInitTime above 0 in this
     * project and user. The values are written into the text, so the query takes no bound values
     * and can go straight to SQLOperation.isRecordExist. Documents and images also need
     * UploadOrDownload 0; pages need a page number above 1. Other types return "select * FROM "
     * alone.
     */
    public String getOnDemandDownloadJobSQL(int jobType, SkysiteProjects projects) {
        StringBuilder builder = new StringBuilder("select * FROM ");
        if (jobType == FrameworkConstants.JOBTYPE_FILE_DOWNLOAD) {
            builder.append(DBTables.DOCUMENT_SKY);
            builder.append(" where ");
            builder.append(" PINProjectID= ");
            builder.append(projects.getPINProjectID());
            builder.append(" AND PWUserID=  ");
            builder.append(projects.getPWUserID());
            builder.append(" AND IsSynced  IN ( ");
            builder.append(4);
            builder.append(" )");
            builder.append(" AND DownloadInitTime > 0 ");
            builder.append(" AND UploadOrDownload =  ");
            builder.append(0);
        } else if (jobType != FrameworkConstants.JOBTYPE_PAGE_DOWNLOAD) {
            if (jobType != FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD) {
                return builder.toString();
            }

            builder.append(DBTables.IMAGE);
            builder.append(" where ");
            builder.append(" PINProjectID= ");
            builder.append(projects.getPINProjectID());
            builder.append(" AND PWUserID=  ");
            builder.append(projects.getPWUserID());
            builder.append(" AND IsSynced  IN ( ");
            builder.append(4);
            builder.append(" )");
            builder.append(" AND DownloadInitTime > 0 ");
            builder.append(" AND UploadOrDownload =  ");
            builder.append(0);
        } else {
            builder.append(DBTables.PAGE_INFO);
            builder.append(" where ");
            builder.append(" PINProjectID= ");
            builder.append(projects.getPINProjectID());
            builder.append(" AND PWUserID=  ");
            builder.append(projects.getPWUserID());
            builder.append(" AND IsSynced  IN ( ");
            builder.append(4);
            builder.append(" )");
            builder.append(" AND DownloadInitTime > 0 ");
            builder.append(" AND PageNumber > 1 ");
        }

        return builder.toString();
    }

    public String getProjectDetailSQL(long projectId) {
        return "select * from " + DBTables.PROJECT_LIST + " where  PINProjectID= '" + projectId + "'  and PWUserID= '" + FrameworkUtil.getUserId() + "'";
    }

    public String getProjectDetailSkysitePRojectSQL(long projectId) {
        return "select * from " + DBTables.SKYSITE_PROJECT + " where  isSynced > 0 AND PINProjectID= '" + projectId + "'  and PWUserID= '" + FrameworkUtil.getUserId() + "'";
    }

    /**
     * Matches on status and project only, so rows of any user qualify.
     */
    public String getProjectIsSyncSQL(long projectId, int syncStatus) {
        return "select * from " + DBTables.PROJECT_LIST + " where IsSynced = '" + syncStatus + "' AND PINProjectID= '" + projectId + "'";
    }

    /**
     * Two placeholders, status then project. It matches every user's row for the project; the
     * favourite variant below works the same way on the project list.
     */
    public String getProjectListUpdateSQL() {
        return "UPDATE" + DBTables.SKYSITE_PROJECT + "SET IsSynced=?  WHERE PINProjectID = ?";
    }

    public String getProjectListUpdateSQLForFavorit() {
        return "UPDATE" + DBTables.PROJECT_LIST + "SET IsFavorite=?  WHERE PINProjectID = ?";
    }

    public String getProjectStatus(long projectId) {
        return "select IsSynced from " + DBTables.PROJECT_LIST + " where  PINProjectID= '" + projectId + "'  and PWUserID= '" + FrameworkUtil.getUserId() + "'";
    }

    /**
     * Returns the current user's projects whose IsSynced is 1, 2 or 3, ordered by IsSynced
     * descending, so state 3 rows come first, then 2, then 1.
     * jobResetWhileExceptionProcessAccordingProject walks this list.
     */
    public String getSyncedProjectListSQL() {
        return "select distinct* from " + DBTables.PROJECT_LIST + " where IsSynced  IN (  2 , 3 , 1  ) AND PWUserID='" + FrameworkUtil.getUserId() + "' order by  IsSynced desc";
    }

    public String getSyncedProjectListSQLTemp() {
        return "select distinct* from " + DBTables.PROJECT_LIST + " where IsSynced = 1";
    }

    /**
     * Only rows with inProcess 2 and a positive isSynced for the current user qualify.
     */
    public String getSyncedSkySiteProjectListSQL() {
        return "select distinct* from " + DBTables.SKYSITE_PROJECT + " where isSynced > 0  AND inProcess =2 AND PWUserID=" + FrameworkUtil.getUserId();
    }

    public String getSyncedTypeProjectListSQL(int syncStatus) {
        return "select distinct* from " + DBTables.SKYSITE_PROJECT + " where isSynced = '" + syncStatus + "'";
    }

    /**
     * Five values: VCStatus, TotalPages, project, user, file name.
     */
    public String getUpdateDocumentVCStatusSQL() {
        return "UPDATE" + DBTables.DOCUMENT_SKY + " SET VCStatus=?" + " ,TotalPages=?" + "  WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?";
    }

    /**
     * The WHERE tests the old value, so the update takes effect only while the stored
     * LastProjectSyncContext still equals the value bound second. Bind the new value, the expected
     * old value, then the user.
     */
    public String getUpdateLastProjectSyncContextQuery() {
        return "UPDATE" + DBTables.PROJECTS_USER + " SET LastProjectSyncContext = ? WHERE LastProjectSyncContext = ? AND PWUserID = ?";
    }

    /**
     * Three values: count, project, user. updateProjectTable fills it with the downloaded document
     * count.
     */
    public String getUpdateProjectDocumentSyncCount() {
        return "UPDATE" + DBTables.SKYSITE_PROJECT + " SET SyncDocumentCount=?" + " WHERE PINProjectID = ? AND PWUserID = ?";
    }

    public String getUpdateProjectDocumentSyncFailedCount() {
        return "UPDATE" + DBTables.PROJECT_LIST + " SET FailedDocumentCount=?" + " WHERE PINProjectID = ? AND PWUserID = ?";
    }

    /**
     * Tells whether an attachment of the item has an IsSynced other than 2. Punch masters and
     * track lists are looked up in PunchAttachment by client or track id; RFI masters and
     * histories in RFIAttachment. The ids are written into the text, and the result is whatever
     * SQLOperation.isRecordExist reports.
     */
    public boolean isAttachmentUploadPending(Object item) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("SELECT PunchClientTrackID from  PunchAttachment   where");
        if (item instanceof PunchMaster) {
            buffer.append(" PunchClientID = ");
            buffer.append(((PunchMaster) item).getPunchClientID());
        } else if (item instanceof PunchTrackList) {
            buffer.append(" PunchClientTrackID = ");
            buffer.append(((PunchTrackList) item).getPunchClientTrackID());
        } else {
            // Any item that is not one of the two punch types starts over with the RFI attachment
            // query.
            buffer = new StringBuffer();
            buffer.append("SELECT RFIHistoryClientID from  RFIAttachment   where");
            if (item instanceof RFIMaster) {
                buffer.append(" RFIClientID = ");
                buffer.append(((RFIMaster) item).getRFIClientID());
            } else if (item instanceof RFIHistory) {
                buffer.append(" RFIHistoryClientID = ");
                buffer.append(((RFIHistory) item).getRFIHistoryClientID());
            }
        }

        return SQLOperation.isRecordExist(buffer.append(" AND IsSynced != ").append(2).toString());
    }

    /**
     * isDocumentClick, isPageClick and isPhotoClick all run the same on-demand query; the job type
     * passed in decides which table is tested.
     */
    public boolean isDocumentClick(int jobType, SkysiteProjects projects) {
        return SQLOperation.isRecordExist(getOnDemandDownloadJobSQL(jobType, projects));
    }

    /**
     * Returns 2 when the photo is an RFI attachment, 1 when it is a punch attachment, else 0.
     */
    public int isImageUploadAssociateWithAttachment(SkysitePhoto photo) {
        // String.valueOf turns a null name into the text "null", and each single quote is doubled
        // for the SQL literal. For example, a'b.jpg becomes 'a''b.jpg'.
        String fileName = String.valueOf(photo.getOriginalFileName()).replace("'", "''");
        int associatedType = SQLOperation.isRecordExist(new StringBuffer()
                .append("SELECT  PunchClientID from  PunchAttachment  where").append(" OriginalFileName ='")
                .append(fileName).append("'").append(" AND PINProjectID = ")
                .append(photo.getPINProjectID()).append(" AND PWUserID = ").append(photo.getPWUserID()).toString()) ? 1
                : 0;
        // The RFI check decides last and wins. A file found in both tables gives 2, in punch
        // attachments only 1, in neither 0.
        return SQLOperation.isRecordExist(new StringBuffer().append("SELECT RFIClientID from  RFIAttachment  where")
                .append(" OriginalFileName = '").append(fileName).append("'")
                .append(" AND PINProjectID = ").append(photo.getPINProjectID()).append(" AND PWUserID = ")
                .append(photo.getPWUserID()).toString()) ? 2 : associatedType;
    }

    public boolean isPageClick(int jobType, SkysiteProjects projects) {
        return SQLOperation.isRecordExist(getOnDemandDownloadJobSQL(jobType, projects));
    }

    public boolean isPhotoClick(int jobType, SkysiteProjects projects) {
        return SQLOperation.isRecordExist(getOnDemandDownloadJobSQL(jobType, projects));
    }

    /**
     * Returns true for every project; getJobSQL uses it for page downloads.
     */
    public boolean isProjectPartialSync(SkysiteProjects projects) {
        return true;
    }

    /**
     * Runs a count over PunchAttachment for the punch's client id, project and user; the answer is
     * what SQLOperation.isRecordExist reports for that query. The three methods below build the
     * same query for punch comments (adding the track id) and for RFI items.
     */
    public boolean isPunchAssociateWithAttachment(PunchMaster master) {
        return SQLOperation.isRecordExist(new StringBuffer().append("SELECT count(*) from  PunchAttachment  where")
                .append(" PunchClientID = ").append(master.getPunchClientID()).append(" AND PINProjectID = ")
                .append(master.getPINProjectID()).append(" AND PWUserID = ").append(master.getPWUserID()).toString());
    }

    public boolean isPunchCommentAssociateWithAttachment(PunchTrackList list) {
        return SQLOperation.isRecordExist(new StringBuffer().append("SELECT count(*) from  PunchAttachment  where")
                .append(" PunchClientID = ").append(list.getPunchClientID()).append(" AND PunchClientTrackID = ")
                .append(list.getPunchClientTrackID()).append(" AND PINProjectID = ").append(list.getPINProjectID())
                .append(" AND PWUserID = ").append(list.getPWUserID()).toString());
    }

    public boolean isRFIAssociatewithAttachment(RFIMaster master) {
        return SQLOperation.isRecordExist(new StringBuffer().append("SELECT  count(*) from  RFIAttachment  where")
                .append(" RFIClientID = ").append(master.getRFIClientID()).append(" AND PINProjectID = ")
                .append(master.getPINProjectID()).append(" AND PWUserID = ").append(master.getPWUserID()).toString());
    }

    public boolean isRFICommentAssociateWithAttachment(RFIHistory history) {
        return SQLOperation.isRecordExist(new StringBuffer().append("SELECT count(*) from  RFIAttachment  where")
                .append(" RFIClientID = ").append(history.getRFIClientID()).append(" AND RFIHistoryClientID = ")
                .append(history.getRFIHistoryClientID()).append(" AND PINProjectID = ")
                .append(history.getPINProjectID()).append(" AND PWUserID = ").append(history.getPWUserID()).toString());
    }

    /**
     * For each synced project of the current user, marks rows in state 1 with InProcess and
     * IsSynced 100 and clears their DownloadInitTime, using the single-state forms of
     * getJobResetSQL. The last call uses a five-value map that sets both flags to 0 on state-1
     * rows. The job types are passed as raw codes, so which tables change follows from the
     * FrameworkConstants values.
     */
    public void jobResetWhileExceptionProcessAccordingProject() {
        HashMap<Object, Object> params = new HashMap<>();
        Collection collection = null;
        try {
            collection = SQLOperation.select(Project.class, getInstance().getSyncedProjectListSQL());
        } catch (Exception e) {
        }

        for (Project project : (Collection<Project>) collection) {
            // Six values for the forms that set DownloadInitTime: InProcess 100, IsSynced 100,
            // DownloadInitTime 0, project, user, and the matched state 1.
            params.put(1, 100);
            params.put(2, 100);
            params.put(3, 0);
            params.put(4, project.getPINProjectID());
            params.put(5, FrameworkUtil.getUserId());
            params.put(6, 1);
            getInstance().updateTable(getInstance().getJobResetSQL(0, false), params);
            getInstance().updateTable(getInstance().getJobResetSQL(4, false), params);
            getInstance().updateTable(getInstance().getJobResetSQL(5, false), params);
            getInstance().updateTable(getInstance().getJobResetSQL(2, false), params);
            getInstance().updateTable(getInstance().getJobResetSQL(6, false), params);
            // Cleared before refilling so no sixth key is left over. A sixth key would be out of
            // range for the five-placeholder statement and make updateTable fail.
            params.clear();
            params.put(1, 0);
            params.put(2, 0);
            params.put(3, project.getPINProjectID());
            params.put(4, FrameworkUtil.getUserId());
            params.put(5, 1);
            getInstance().updateTable(getInstance().getJobResetSQL(7, false), params);
        }
    }

    /**
     * For the current user, moves the project's rows in IsSynced 100 or 1 back to InProcess 0 and
     * IsSynced 0, through the two-state error forms of getJobErrorResetToTakeJobSQL. The first map
     * has seven values, for forms that also clear DownloadInitTime; the second has six, for forms
     * that do not. Job types are raw codes, so the tables touched follow from the
     * FrameworkConstants values.
     */
    public void processErrorJobAccordingProject(SkysiteProjects projects) {
        HashMap<Object, Object> params = new HashMap<>();
        params.put(1, 0);
        params.put(2, 0);
        params.put(3, 0);
        params.put(4, projects.getPINProjectID());
        params.put(5, FrameworkUtil.getUserId());
        params.put(6, 100);
        params.put(7, 1);
        getInstance().updateTable(getInstance().getJobErrorResetToTakeJobSQL(0, false), params);
        getInstance().updateTable(getInstance().getJobErrorResetToTakeJobSQL(5, false), params);
        getInstance().updateTable(getInstance().getJobErrorResetToTakeJobSQL(6, false), params);
        // Cleared so the seventh key is not bound into the six-placeholder statements below.
        params.clear();
        params.put(1, 0);
        params.put(2, 0);
        params.put(3, projects.getPINProjectID());
        params.put(4, FrameworkUtil.getUserId());
        params.put(5, 100);
        params.put(6, 1);
        getInstance().updateTable(getInstance().getJobErrorResetToTakeJobSQL(31, false), params);
        getInstance().updateTable(getInstance().getJobErrorResetToTakeJobSQL(12, false), params);
        getInstance().updateTable(getInstance().getJobErrorResetToTakeJobSQL(15, false), params);
        params.clear();
    }

    /**
     * Resets rows of the active project to InProcess 0 and IsSynced 0 where IsSynced is
     * syncStatus, or else 100 when includeDownloadFailed is set and 1 otherwise. Tables are chosen
     * by the project's active priority module. Nothing changes when the project has no active
     * data. Any exception is logged and swallowed.
     */
    public void resetErrorJobInCurrentProject(Long projectId, int syncStatus, int otherSyncStatus, boolean includeDownloadFailed) {
        try {
            SkysiteProjects activeProject = DbUtils.getInstance().getActiveProjectData(projectId);
            if (activeProject != null) {
                Log.d(TAG, "Reset job of Projects[" + activeProject.getProjectName() + "," + activeProject.getPINProjectID() + "]");
                HashMap<Object, Object> params = new HashMap<>();
                params.put(1, 0);
                params.put(2, 0);
                params.put(3, projectId);
                params.put(4, FrameworkUtil.getUserId());
                params.put(5, syncStatus);
                // Value 6 is the second IsSynced state matched: 100 with includeDownloadFailed,
                // otherwise 1.
                params.put(6, includeDownloadFailed ? 100 : 1);
                PriorityTableEnum.ActiveModule activeModule = DbUtils.getInstance().getPriorityTableActiveModule(projectId);
                // Gallery returns right after its own photo reset. Every other named module breaks
                // out and then also resets photos below, while an unlisted module returns with no
                // photo reset.
                switch (activeModule) {
                    case FolderFile:
                        resetDocuments(" SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)", params);
                        resetDocumentThumnails(" SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)", params);
                        break;
                    case Gallery:
                        resetAlbum(" SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)", params);
                        resetPhotos(" SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)", params, syncStatus, otherSyncStatus);
                        resetImageThumnails(" SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)", params);
                        return;
                    case Punch:
                        resetPunch(" SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)", params);
                        break;
                    case RFI:
                        resetRFI(" SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)", params);
                        break;
                    case TileViewer:
                        resetMakrup(" SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)", params);
                        resetPunch(" SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)", params);
                        resetRFI(" SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)", params);
                        break;
                    case Default:
                        resetDocuments(" SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)", params);
                        break;
                    default:
                        return;
                }

                // otherSyncStatus reaches only the photo annotation link table here; the other
                // tables match syncStatus and value 6.
                resetPhotos(" SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)", params, syncStatus, otherSyncStatus);
            }
        } catch (Exception e) {
            Log.d(TAG, "resetErrorJob: " + e.getMessage());
        }
    }

    /**
     * Resets another project's documents, thumbnails and photos that match one state. syncStatus
     * is bound into both IsSynced slots, so IN (?,?) tests a single value. Nothing runs when the
     * project has no active data.
     */
    public void resetErrorJobInOtherProject(Long projectId, int syncStatus) {
        if (DbUtils.getInstance().getActiveProjectData(projectId) != null) {
            HashMap<Object, Object> params = new HashMap<>();
            params.put(1, 0);
            params.put(2, 0);
            params.put(3, projectId);
            params.put(4, FrameworkUtil.getUserId());
            params.put(5, syncStatus);
            params.put(6, syncStatus);
            resetDocuments(" SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)", params);
            resetDocumentThumnails(" SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)", params);
            resetPhotos(" SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)", params, syncStatus, syncStatus);
            resetImageThumnails(" SET InProcess=? , IsSynced=?  WHERE PINProjectID = ? AND PWUserID = ? AND IsSynced  IN (?,?)", params);
        }
    }

    /**
     * For these seven types, sets InProcess and IsSynced to 0 on the item named by the response's
     * job object id, using the five-value getJobUpdateSQL forms. Any other type does nothing. For
     * these types the response must be a DownloadInfo, or the cast throws.
     */
    public void resetJobOnResponse(Object response, int jobType) {
        HashMap<Object, Object> params = new HashMap<>();
        switch (jobType) {
            case FrameworkConstants.JOBTYPE_PUNCH_UPLOAD:
            case FrameworkConstants.JOBTYPE_PUNCH_ANNOT_UPLOAD:
            case FrameworkConstants.JOBTYPE_PUNCH_COMMENT_UPLOAD:
            case FrameworkConstants.JOBTYPE_RFI_UPLOAD:
            case FrameworkConstants.JOBTYPE_RFI_ANNOT_UPLOAD:
            case FrameworkConstants.JOBTYPE_PHOTO_ANNOT_UPLOAD:
            case FrameworkConstants.JOBTYPE_PUNCH_ATTACHMENT_UPLOAD: {
                DownloadInfo info = (DownloadInfo) response;
                params.put(1, 0);
                params.put(2, 0);
                params.put(3, info.getPINProjectID());
                params.put(4, info.getPWUserID());
                params.put(5, info.getJobTypeObjectId());
                getInstance().updateTable(getInstance().getJobUpdateSQL(jobType), params);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Applies the caller's clause to the markup table.
     */
    public void resetMakrup(String setClause, HashMap<Object, Object> params) {
        String sql = "UPDATE " + DBTables.MARKUP + setClause;
        getInstance().updateTable(sql, params);
    }

    /**
     * Only the document upload type changes anything. SyncDocumentCount becomes the current user's
     * count of the project's documents with IsSynced 2, stored on the row for userId.
     */
    public void updateProjectTable(int jobType, Long projectId, Long userId) {
        HashMap<Object, Object> params = new HashMap<>();
        if (jobType == FrameworkConstants.JOBTYPE_FILE_UPLOAD) {
            params.put(1, getInstance().getDownloadedDocumentCount(projectId));
            params.put(2, projectId);
            params.put(3, userId);
            getInstance().updateTable(getInstance().getUpdateProjectDocumentSyncCount(), params);
        }
    }

    /**
     * Three values: status, project, user.
     */
    public String updateSkysiteProjectsRecoveryStatusQuery() {
        return "UPDATE" + DBTables.SKYSITE_PROJECT + " SET RecoveryStatus=? WHERE PINProjectID = ? AND PWUserID = ?";
    }

    /**
     * Binds the values keyed by their 1-based parameter index and runs the statement.
     */
    public int updateTable(String sql, HashMap<Object, Object> params) {
        // Returns the number of rows changed, or 0 when compiling, binding or running fails; the
        // exception is printed, not thrown.
        int updatedRows = 0;
        SQLiteStatement statement = null;

        try {
            statement = DbUtils.getInstance().getDBInstance().compileStatement(sql);
            for (Map.Entry<Object, Object> entry : params.entrySet()) {
                // Every key must be an Integer placeholder index inside the statement, and every
                // value must be non-null. Each value is bound as text via toString, and a key past
                // the placeholder count makes the bind throw. Binding is by index, so map order
                // does not matter, and a placeholder with no key stays NULL.
                statement.bindString((Integer) entry.getKey(), entry.getValue().toString());
            }

            updatedRows = statement.executeUpdateDelete();
            statement.clearBindings();
            statement.releaseReference();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (statement != null) {
                statement.close();
            }
        }

        return updatedRows;
    }

    /**
     * Same binding rules as updateTable, but on the database passed in rather than the shared
     * DbUtils one, and it returns no row count.
     */
    public void updateTableMigration(SQLiteDatabase database, String sql, HashMap<Object, Object> params) {
        SQLiteStatement statement = null;

        try {
            statement = database.compileStatement(sql);
            for (Map.Entry<Object, Object> entry : params.entrySet()) {
                statement.bindString((Integer) entry.getKey(), entry.getValue().toString());
            }

            statement.executeUpdateDelete();
            statement.clearBindings();
            statement.releaseReference();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }
}
