/*
 * Restores sync flags from the backup table that BackupTask fills, then empties that table. Each
 * step runs on the worker thread through the db handle that onPreExecute takes from the
 * SyncDatabaseHelper singleton. Document and photo rows named in the backup are set back to
 * IsSynced 2 and InProcess 2. The project's own sync columns are then set from the application's
 * current sync option, and its PageInfo rows are pruned to the revisions of its synced documents.
 * onPostExecute finally clears the backup table and sets MetadataDownloaderService's recovery-sync
 * flag to false.
 */
package com.mivavik.skysite.activity.recovery;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.mivavik.businessobject.models.Backup;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SyncDatabaseHelper;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.skysite.activity.services.MetadataDownloaderService;
import com.mivavik.skysite.activity.utils.ProjectApplication;

import java.util.ArrayList;

import android.util.Log;

/**
 * Background task for restoring the synced data of a project from the backup table
 */
public class RecoveryTask extends AsyncTask<Void, Void, Void> {

    /**
     * Set in onPreExecute and used by every restore step on the worker thread.
     */
    private SQLiteDatabase db;
    /**
     * current {@link SkysiteProjects} object
     */
    private SkysiteProjects project;
    /**
     * Log tag
     */
    private static final String TAG = "Backup & Recovery";

    /**
     * The project drives the sync-status update and the PageInfo pruning; the document and photo
     * restores use the ids stored in each backup row instead.
     */
    public RecoveryTask(SkysiteProjects project) {
        this.project = project;
    }

    /**
     * Get synced DocumentRevisionID's as comma separated string whose data not needs to be deleted
     *
     * @param project {@link SkysiteProjects} object
     * @return comma separated string
     */
    private String getSyncedDocumentRevisionIDs(SkysiteProjects project) {
        // Each id is appended followed by a comma; the trailing comma is cut off before returning.
        StringBuilder docRevIDs = new StringBuilder();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT DocumentRevisionID from ");
        stringBuilder.append("DocumentSkysite");
        stringBuilder.append(" WHERE ");
        stringBuilder.append("PWUserID=");
        stringBuilder.append(project.getPWUserID());
        stringBuilder.append(" AND PINProjectID=");
        stringBuilder.append(project.getPINProjectID());
        stringBuilder.append(" AND IsSynced=");
        stringBuilder.append(2);

        // Try-with-resources closes the cursor even when reading fails; the exception is printed,
        // and whatever ids were read so far are still returned.
        try (Cursor cursor = db.rawQuery(stringBuilder.toString(), null)) {
            if (cursor.moveToFirst()) {
                do {
                    // Column 0 is DocumentRevisionID, the only selected column.
                    docRevIDs.append(cursor.getLong(0));
                    docRevIDs.append(",");
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: ids 7 and 19 build "7,19,", whose last comma is at index 4, so "7,19" is
        // returned; with no rows there is no comma and an empty string comes back.
        int end = docRevIDs.lastIndexOf(",");
        return end < 0 ? "" : docRevIDs.substring(0, end);
    }

    /**
     * Delete data from PageInfo table
     */
    private void deletePageInfo() {
        /**
         * Get DocumentRevisionID's whose data is kept
         * for a particular PWUserID and PINProject
         */
        String docRevIDs;
        try {
            // Reads the synced revisions after doInBackground has restored the document flags, so
            // documents brought back from the backup count as synced here.
            docRevIDs = getSyncedDocumentRevisionIDs(project);
            String pwUserID = String.valueOf(project.getPWUserID());
            String pinProjectID = String.valueOf(project.getPINProjectID());
            StringBuilder sb = new StringBuilder();
            sb.append("DELETE FROM ");
            sb.append("PageInfo");
            sb.append(" WHERE ");
            sb.append("PWUserID=");
            sb.append(pwUserID);
            sb.append(" AND ");
            sb.append("PINProjectID=");
            sb.append(pinProjectID);
            sb.append(" AND ");
            // Deletes each PageInfo row of this user and project whose revision is not in the
            // list; an empty list yields NOT IN(), which SQLite treats as true for every row, so
            // all of the project's rows are removed.
            sb.append("DocumentRevisionID NOT IN(");
            sb.append(docRevIDs);
            sb.append(")");
            db.execSQL(sb.toString());
            // Logs the revision list whose PageInfo rows were kept.
            Log.d(TAG, "PageInfo backed up for DocRev [" + docRevIDs + "]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update IsSynced status of documents listed in Backup table
     */
    private void updateSyncedDocumentFromBackup() {
        // Selects document entries from the whole backup table, not only the entries of this
        // task's project.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT * from ");
        stringBuilder.append(Backup.class.getSimpleName());
        stringBuilder.append(" WHERE ");
        stringBuilder.append("FileType=");
        stringBuilder.append(Enums.BackupFileType.document.getCode());
        ArrayList<Backup> backups;
        try {
            backups =
                    (ArrayList<Backup>) SQLOperation.select(Backup.class,
                            stringBuilder.toString());
            // The same two values are written for every entry, so one ContentValues serves the
            // whole loop.
            ContentValues cv = new ContentValues();
            for (Backup backup : backups) {
                cv.put("IsSynced", 2);
                cv.put("InProcess", 2);
                // The ids and file name are bound as selection arguments, so they need no quoting;
                // an entry that matches no document row updates nothing.
                String[] whereArgs = new String[]{String.valueOf(backup.getPWUserID()), String.valueOf(backup.getPINProjectID()), String.valueOf(backup.getOriginalFileName())};
                db.update(DocumentSkysite.class.getSimpleName(), cv, "PWUserID=? AND PINProjectID=? AND OriginalFileName=?", whereArgs);
            }
            // Counts the backup entries read, not the document rows changed.
            Log.d(TAG, backups.size() + " Documents recovered");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update synced photos in SKYSITE_PHOTO table
     */
    private void updateSyncedPhotoFromBackup() {
        // Same steps as the document restore, applied to image entries and the photo table.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT * from ");
        stringBuilder.append(Backup.class.getSimpleName());
        stringBuilder.append(" WHERE ");
        stringBuilder.append("FileType=");
        stringBuilder.append(Enums.BackupFileType.image.getCode());

        ArrayList<Backup> backups;
        try {
            backups =
                    (ArrayList<Backup>) SQLOperation.select(Backup.class,
                            stringBuilder.toString());
            ContentValues cv = new ContentValues();
            for (Backup backup : backups) {
                cv.put("IsSynced", 2);
                cv.put("InProcess", 2);
                String[] whereArgs = new String[]{String.valueOf(backup.getPWUserID()), String.valueOf(backup.getPINProjectID()), String.valueOf(backup.getOriginalFileName())};
                db.update(SkysitePhoto.class.getSimpleName(), cv, "PWUserID=? AND PINProjectID=? AND OriginalFileName=?", whereArgs);
            }
            Log.d(TAG, backups.size() + " Photos recovered");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update {@link SkysiteProjects} synced status
     */
    private void updateProjectSyncStatus() {
        try {
            ContentValues cv = new ContentValues();
            int isSynced = 0;
            int selectiveSync = 0;

            // Option 1 sets SelectiveSync 1 and IsSynced 2, option 2 sets IsSynced 2, option 3
            // sets IsSynced 3, and any other value leaves both at 0.
            int syncOption = ProjectApplication.getInstance().getSyncOption();
            switch (syncOption) {
                case 1:
                    selectiveSync = 1;
                    isSynced = 2;
                    break;
                case 2:
                    isSynced = 2;
                    break;
                case 3:
                    isSynced = 3;
                    break;
            }
            cv.put("SelectiveSync", selectiveSync);
            cv.put("IsSynced", isSynced);
            // InProcess is set to 2 whatever the option is.
            cv.put("InProcess", 2);
            String[] whereArgs = new String[]{String.valueOf(project.getPWUserID()), String.valueOf(project.getPINProjectID())};
            // Only the row of this task's user and project is updated.
            db.update(SkysiteProjects.class.getSimpleName(), cv, "PWUserID=? AND PINProjectID=?", whereArgs);
            // The same option value picks the log text, so both switches need to change together
            // when options change.
            Log.d(TAG, getSyncTypeString(syncOption));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get sync type string
     *
     * @param syncOption sync option int value
     * @return string value of sync type
     */
    private String getSyncTypeString(int syncOption) {
        // Example: option 3 yields "LD sync", and any value outside 1 to 3 yields "not synced".
        switch (syncOption) {
            case 1:
                return "Thumbnail sync";
            case 3:
                return "LD sync";
            case 2:
                return "All sync";
            default:
                return "not synced";
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only opens the database; unlike BackupTask, this task creates no table.
        SyncDatabaseHelper databaseHelper = SyncDatabaseHelper.getInstance();
        db = databaseHelper.getWritableDatabase();
    }

    @Override
    protected Void doInBackground(Void... skysiteProjects) {
        // Document flags are restored before deletePageInfo reads synced revisions, so restored
        // documents keep their PageInfo rows; each step catches its own exceptions, so a failure
        // in one does not stop the next.
        updateSyncedDocumentFromBackup();
        updateSyncedPhotoFromBackup();
        updateProjectSyncStatus();
        deletePageInfo();
        return null;
    }

    /**
     * clear the backup table and end the recovery sync
     *
     * @param skysiteProjects unused result
     */
    @Override
    protected void onPostExecute(Void skysiteProjects) {
        // Runs on the main thread after all four restore steps.
        super.onPostExecute(skysiteProjects);
        Log.i(TAG, "Recovery process successful");
        // A null where clause deletes every row, so the backup entries of all projects are
        // cleared, not only this project's entries.
        db.delete(DBTables.SKYSITE_BACKUP_TABLE, null, null);
        // The recovery-sync flag is cleared only after the backup table has been emptied.
        MetadataDownloaderService.setRecoverySync(false);
    }
}
