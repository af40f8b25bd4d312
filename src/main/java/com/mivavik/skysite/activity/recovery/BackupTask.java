/*
 * Copies the names of a project's synced files into a backup table, then has the project's process
 * data deleted once its recovery status is success. onPreExecute opens the writable database from
 * the SyncDatabaseHelper singleton and runs the backup table's creation script. doInBackground,
 * which AsyncTask runs after onPreExecute, uses that same handle to copy document rows and then
 * photo rows whose IsSynced is 2, each tagged with a file type code. onPostExecute gets the same
 * project object back and checks its recovery status. Only the first project passed to execute is
 * used.
 */
package com.mivavik.skysite.activity.recovery;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SQLScript;
import com.mivavik.framework.db.SyncDatabaseHelper;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;

import java.util.ArrayList;

import android.util.Log;

/**
 * Background task for taking backup of the synced data of a user's project
 */
public class BackupTask extends AsyncTask<SkysiteProjects, Void, SkysiteProjects> {

    /**
     * Writable handle set in onPreExecute and read by the copy methods on the worker thread; it is
     * null until onPreExecute has run.
     */
    private SQLiteDatabase db;
    /**
     * Same tag as RecoveryTask, so the log lines of both tasks can be filtered together.
     */
    private static final String TAG = "Backup & Recovery";

    /**
     * Insert  synced documents names into Backup table
     *
     * @param db      {@link SQLiteDatabase} instance
     * @param project {@link SkysiteProjects} object
     */
    private void backupSyncedDocuments(SQLiteDatabase db, SkysiteProjects project) {

        // The query selects only the three columns that are copied, limited to the given user and
        // project and to rows whose IsSynced is 2.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT PWUserID,PINProjectID,OriginalFileName From ");
        stringBuilder.append(DBTables.DOCUMENT_SKY);
        stringBuilder.append(" WHERE ");
        stringBuilder.append("PWUserID=");
        stringBuilder.append(project.getPWUserID());
        stringBuilder.append(" AND PINProjectID =");
        stringBuilder.append(project.getPINProjectID());
        stringBuilder.append(" AND IsSynced=");
        stringBuilder.append(2);

        ArrayList<DocumentSkysite> documents;
        try {
            // Any exception from the select or the inserts is caught below and only printed, so
            // doInBackground still goes on to the photo backup.
            documents = (ArrayList<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class,
                    stringBuilder.toString());
            // One ContentValues serves every row: each put overwrites the same four keys, so each
            // insert carries only the current document's values.
            ContentValues values = new ContentValues();
            // All inserts share one transaction and are committed together when endTransaction
            // follows setTransactionSuccessful; with no matching rows the transaction commits
            // nothing.
            db.beginTransaction();
            for (DocumentSkysite doc : documents) {
                values.put("PWUserID", doc.getPWUserID());
                values.put("PINProjectID", doc.getPINProjectID());
                values.put("OriginalFileName", doc.getOriginalFileName());
                // FileType marks the entry as a document, which lets RecoveryTask select document
                // entries apart from image entries.
                values.put("FileType", Enums.BackupFileType.document.getCode());
                db.insert(DBTables.SKYSITE_BACKUP_TABLE, null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            // The logged count is the number of rows selected, not the number of inserts that
            // succeeded.
            Log.d(TAG, documents.size() + " Documents backed up");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Insert  synced image names into Backup table
     *
     * @param db      {@link SQLiteDatabase} instance
     * @param project {@link SkysiteProjects} object
     */
    private void backupSyncedImages(SQLiteDatabase db, SkysiteProjects project) {
        // Same query shape as the document backup, run against the photo table.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT PWUserID,PINProjectID,OriginalFileName From ");
        stringBuilder.append(DBTables.SKYSITE_PHOTO);
        stringBuilder.append(" WHERE ");
        stringBuilder.append("PWUserID=");
        stringBuilder.append(project.getPWUserID());
        stringBuilder.append(" AND PINProjectID =");
        stringBuilder.append(project.getPINProjectID());
        stringBuilder.append(" AND IsSynced=");
        stringBuilder.append(2);

        ArrayList<SkysitePhoto> photos;
        try {
            photos = (ArrayList<SkysitePhoto>) SQLOperation.select(SkysitePhoto.class,
                    stringBuilder.toString());
            ContentValues values = new ContentValues();
            db.beginTransaction();
            for (SkysitePhoto image : photos) {
                values.put("PWUserID", image.getPWUserID());
                values.put("PINProjectID", image.getPINProjectID());
                values.put("OriginalFileName", image.getOriginalFileName());
                // Tagged with the image code, which is what RecoveryTask's photo restore filters
                // on.
                values.put("FileType", Enums.BackupFileType.image.getCode());
                db.insert(DBTables.SKYSITE_BACKUP_TABLE, null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            Log.d(TAG, photos.size() + " photos backed up");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Insert data into PageInfo backup table from PageInfo table
     *
     * @param db      {@link SQLiteDatabase} instance
     * @param project {@link SkysiteProjects} object
     */
    private void backupPageInfo(SQLiteDatabase db, SkysiteProjects project) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SELECT * From ");
        stringBuilder.append(DBTables.PAGE_INFO);
        stringBuilder.append(" WHERE ");
        stringBuilder.append("PWUserID=");
        stringBuilder.append(project.getPWUserID());
        stringBuilder.append(" AND PINProjectID =");
        stringBuilder.append(project.getPINProjectID());
        stringBuilder.append(" AND IsSynced=");
        stringBuilder.append(2);

        ArrayList<PageInfo> pageInfos;
        try {
            pageInfos = (ArrayList<PageInfo>) SQLOperation.select(PageInfo.class,
                    stringBuilder.toString());
            ContentValues values = new ContentValues();
            db.beginTransaction();
            for (PageInfo pageInfo : pageInfos) {
                values.put("PWUserID", pageInfo.getPWUserID());
                values.put("PINProjectID", pageInfo.getPINProjectID());
                values.put("PageNumber", pageInfo.getPageNumber());
                values.put("PageWidth", pageInfo.getPageWidth());
                values.put("PageHeight", pageInfo.getPageHeight());
                values.put("OriginalWidth", pageInfo.getOriginalWidth());
                values.put("OriginalHeight", pageInfo.getOriginalHeight());
                values.put("OriginalFileName", pageInfo.getOriginalFileName());
                values.put("DocumentName", pageInfo.getDocumentName());
                values.put("DocumentRevisionID", pageInfo.getDocumentRevisionID());
                values.put("IsSynced", pageInfo.getIsSynced());
                values.put("InProcess", pageInfo.getInProcess());
                values.put("DownloadInitTime", pageInfo.getDownloadInitTime());
                values.put("PageAngle", pageInfo.getPageAngle());
                values.put("ViewerAngle", pageInfo.getViewerAngle());
                values.put("TileAngle", pageInfo.getTileAngle());
                values.put("PreExistMarkupAngle", pageInfo.getPreExistMarkupAngle());
                db.insert(DBTables.SKYSITE_PAGEINFO_BACKUP_TABLE, null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            Log.d(TAG, pageInfos.size() + " PageInfo backed up");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onPreExecute() {
        /**create the backup table before the backup process*/
        super.onPreExecute();
        // Runs on the main thread before doInBackground; the handle is kept in db for use on the
        // worker thread.
        SyncDatabaseHelper databaseHelper = SyncDatabaseHelper.getInstance();
        db = databaseHelper.getWritableDatabase();
        // The backup table has to exist before doInBackground inserts into it; the script runs
        // each time the task executes.
        db.execSQL(new SQLScript().createBackupTable());
    }

    @Override
    protected SkysiteProjects doInBackground(SkysiteProjects... skysiteProjects) {
        // Documents are copied before photos; each call catches its own exceptions, so a failure
        // in one does not stop the other.
        backupSyncedDocuments(db, skysiteProjects[0]);
        backupSyncedImages(db, skysiteProjects[0]);
        // Returns the project so onPostExecute can look up its recovery status; at least one
        // project must be passed, or indexing element 0 throws.
        return skysiteProjects[0];
    }

    /**
     * delete the project's process data once its recovery status is SUCCESS
     *
     * @param skysiteProjects {@link SkysiteProjects} instance
     */
    @Override
    protected void onPostExecute(SkysiteProjects skysiteProjects) {
        // Runs on the main thread after both copies, whether or not either of them failed.
        super.onPostExecute(skysiteProjects);
        Log.d(TAG, "Backup successful");
        int status = JobOperationSQL.getSkysiteProjectsRecoveryStatus(skysiteProjects.getPINProjectID(),
                skysiteProjects.getPWUserID());
        // Deletion happens only for the SUCCESS status code; any other status leaves the project's
        // process data in place.
        if (status == Enums.RecoveryStatus.SUCCESS.getCode()) {
            JobOperationSQL.getInstance().deleteProcessAccordingProject(skysiteProjects, true);
        }

    }
}
