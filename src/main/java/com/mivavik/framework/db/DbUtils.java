/*
 * Gives one shared handle to the app's local sync SQLite database, plus small per-user,
 * per-project queries over it. getInstance creates the singleton on the first call and opens the
 * database through SyncDatabaseHelper. The handle is kept in the static db field, which most query
 * methods read without a null check, so getInstance (or getDBInstance) must run before them. Each
 * count method runs a parameterized COUNT on one table, filtered by FrameworkUtil.getUserId() and
 * a project id, and returns 0 if there is no row or the query throws. The other methods look up
 * rows, clear or export the database file, or copy an asset database into a per-user path.
 */
package com.mivavik.framework.db;

import network.NetworkMonitor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.UserHandle;
import android.os.UserManager;

import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.businessobject.models.SubmittalAttachmentMerges;
import com.mivavik.businessobject.models.SubmittalMaster;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PriorityTableEnum;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances come only from getInstance, because the constructor is private.
 */
public class DbUtils {
    private static DbUtils sInstance;
    /**
     * Static and shared by every query method; createDataBase and getDBInstance assign it.
     */
    private static SQLiteDatabase db;
    private SyncDatabaseHelper helper = null;
    /**
     * Built when the class loads, so NetworkMonitor.getContext() must already return a context the
     * first time DbUtils is touched. getCurrentUserDBPath may later overwrite it.
     */
    private static String DB_PATH = "/data/data/" + NetworkMonitor.getContext().getPackageName() + "/databases/";
    /**
     * exportDB resolves this against Environment.getDataDirectory(), "/data", which gives
     * "/data/data/<package>/databases/sync.db".
     */
    public static String DB_BACKUP = "/data/" + NetworkMonitor.getContext().getPackageName() + "/databases/sync.db";
    private static int userId;

    private static final String TAG = "SyncDbUtils";
    // Constructor
    private DbUtils() {
    }

    /**
     * Copies the database from the local assets folder to the current user's
     * database path by transferring the byte stream.
     */
    private void copyDataBase(String dbName) throws IOException {

        // Open the asset db as the input stream
        InputStream myInput = NetworkMonitor.getContext().getAssets().open(dbName);

        // Path of the target db
        String outFileName = getCurrentUserDBPath() + dbName;
        Log.i(TAG, "copyDataBase from assets to Path->" + outFileName);

        // Open the target db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        // The 1024-byte chunks end when read returns -1 at end of stream; for example, a 2500-byte
        // asset is copied as 1024, 1024 and 452 bytes.
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * Returns the static DB_PATH, replacing it first when the package lookup succeeds and the user
     * or data directory differs from the primary default. Because the field is static, the
     * replacement lasts for later calls.
     */
    private String getCurrentUserDBPath() {
        ApplicationInfo defApplicationInfo = null;

        try {
            try {
                // If the name is not found, the exception is only printed and defApplicationInfo
                // stays null, so DB_PATH keeps its current value.
                defApplicationInfo = NetworkMonitor.getContext().getPackageManager().getApplicationInfo
                        ("com.mivavik.infolink.utils.InfolinkApplication", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (defApplicationInfo != null) {

                // Use the app's own data dir unless it is the primary user's default location
                if (getDevUserId() != 0 || !defApplicationInfo.dataDir.equals("/data/user/0/com.mivavik.infolink.ui.activities")) {
                    DB_PATH = defApplicationInfo.dataDir + "/databases/";
                }

                Log.d("mDefContainerUid", "" + defApplicationInfo.uid);
                Log.d("DB_PATH", "" + DB_PATH);

            }
        } catch (Exception e) {
            // Any other failure, such as a null context, is printed, and the current DB_PATH is
            // returned anyway.
            e.printStackTrace();
        }

        return DB_PATH;
    }

    /**
     * Returns the serial number of the calling process's user handle, or 0 when the UserManager
     * service is unavailable.
     */
    private long getDevUserId() {
        long userSerialNumber = 0;
        final UserHandle callingUser = android.os.Process.myUserHandle();
        UserManager mUserManager = (UserManager) NetworkMonitor.getContext().getSystemService(Context.USER_SERVICE);
        if (mUserManager != null) {
            userSerialNumber = mUserManager.getSerialNumberForUser(callingUser);
            Log.i(TAG, "userSerialNumber = " + userSerialNumber);
        }
        return userSerialNumber;
    }

    /**
     * The database is opened once, right after the singleton is built. Later calls return the same
     * instance without reopening.
     */
    public static DbUtils getInstance() {
        if (sInstance == null) {
            sInstance = new DbUtils();
            sInstance.createDataBase();
        }
        return sInstance;
    }

    /**
     * The database is closed before it is deleted. The static db field is then reopened on a
     * fresh database so later queries use a live handle.
     */
    public void clearDatabase(Context context) {
        // This local variable shadows the static db. The static field gets its new handle from
        // createDataBase below.
        SQLiteDatabase db = SyncDatabaseHelper.getInstance().getReadableDatabase();
        db.close();
        context.deleteDatabase("sync.db");
        createDataBase();
    }

    /**
     * Sets both helper and the static db; getInstance and clearDatabase both call it.
     */
    public void createDataBase() {
        helper = SyncDatabaseHelper.getInstance();
        db = helper.getWritableDatabase();
        if (db == null)
            db = helper.getReadableDatabase();

    }

    public boolean databaseExist(String dbName) {
        // Resolved through the context's default database directory, not through DB_PATH.
        String myPath = NetworkMonitor.getContext().getDatabasePath(dbName).getPath();
        File dbFile = new File(myPath);
        return dbFile.exists();
    }

    /**
     * Copies the database file byte for byte to exportPath/sync.db, creating the folder if needed.
     * FileOutputStream truncates an existing backup, and IOExceptions are only printed.
     */
    public void exportDB(String exportPath) {

        File sd = new File(exportPath);

        if (!sd.exists())
            sd.mkdirs();

        File data = Environment.getDataDirectory();
        FileChannel source = null;
        FileChannel destination = null;
        String currentDBPath = DB_BACKUP;
        String backupDBPath = "sync.db";
        File currentDB = new File(data, currentDBPath);
        File backupDB = new File(sd, backupDBPath);
        try {
            source = new FileInputStream(currentDB).getChannel();
            destination = new FileOutputStream(backupDB).getChannel();
            // Transfers from position 0 for the source's full size, in a single call.
            destination.transferFrom(source, 0, source.size());
            source.close();
            destination.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns PWAccountID from the first SubmittalMaster row that matches the entity's user,
     * project and submittal ids, or 0 when there is no match or an error. A null id becomes the
     * text "null", and the condition "=null" then matches no row.
     */
    public Long getAccountId(SubmittalAttachmentMerges entity) {

        Long accountId = 0L;
        String query;
        try {
            String strPWUserID = String.valueOf(entity.getPWUserID());
            String strPINProjectID = String.valueOf(entity.getPINProjectID());
            String strSubmittalID = String.valueOf(entity.getSubmittalID());

            query = "Select * from  SubmittalMaster where PWUserID=" + strPWUserID + " AND PINProjectID=" + strPINProjectID
                    + " AND SubmittalID=" + strSubmittalID;

            List<SubmittalMaster> submittalAttachmentList = SQLOperation
                    .select(SubmittalMaster.class, query);
            if (submittalAttachmentList != null && submittalAttachmentList.size() > 0) {
                accountId = submittalAttachmentList.get(0).getPWAccountID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accountId;
    }

    /**
     * Returns the first matching project row for the current user, or null. If select throws,
     * projects stays the empty list, so the result is null.
     */
    public SkysiteProjects getActiveProjectData(Long pinProjectID) {
        List<SkysiteProjects> projects = new ArrayList<>();
        String strQuery = "SELECT * FROM SkysiteProjects WHERE  PWUserID=" + FrameworkUtil.getUserId()
                + " AND PINProjectID=" + pinProjectID;
        try {

            projects = SQLOperation.select(SkysiteProjects.class, strQuery);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return projects.size() > 0 ? projects.get(0) : null;
    }

    /**
     * Collects PINProjectID from every PriorityTable row of the current user. If an exception
     * occurs partway, the ids read so far are still returned.
     */
    public List<Long> getActiveProjectIds() {
        List<Long> projectIds = new ArrayList<>();
        try {
            String sqlQuery = "SELECT PINProjectID FROM PriorityTable WHERE  PWUserID=?";
            Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(FrameworkUtil.getUserId())});
            // Every row is added. The int read
            // truncates ids beyond the int range.
            while (cursor.moveToNext()) {
                projectIds.add((long) cursor.getInt(0));
            }
        } catch (Exception e) {
            Log.e(TAG, "Active Project ids: " + e.getMessage());
        }
        return projectIds;
    }

    /**
     * Counts the non-null pwpprojectalbumid values for the user and project. try-with-resources
     * closes the cursor, and the int count is widened to long.
     */
    public long getAlbumCount(long projectId) {
        try {
            String sqlQuery = "SELECT count(pwpprojectalbumid) FROM SkysiteAlbums  WHERE  PWUserID=? AND PINProjectID=?";
            try (Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(FrameworkUtil.getUserId()), String.valueOf(projectId)})) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return 0l;
    }

    /**
     * Lazily opens a readable handle when none is cached; otherwise it returns the shared db
     * unchanged.
     */
    public SQLiteDatabase getDBInstance(){
        if(db == null){
            db = SyncDatabaseHelper.getInstance().getReadableDatabase();
            return db;
        }
        return db;
    }

    /**
     * Same pattern as getAlbumCount, but for non-null projectdocumentid values.
     */
    public long getDocumentCount(long projectId) {
        try {
            String sqlQuery = "SELECT count(projectdocumentid) FROM DocumentSkysite   WHERE  PWUserID=? AND PINProjectID=?";
            try (Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(FrameworkUtil.getUserId()), String.valueOf(projectId)})) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return 0l;
    }

    /**
     * Same pattern, but for non-null projectfolderid values.
     */
    public long getFolderCount(long projectId) {
        try {
            String sqlQuery = "SELECT count(projectfolderid) FROM FolderSkysite    WHERE  PWUserID=? AND PINProjectID=?";
            try (Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(FrameworkUtil.getUserId()), String.valueOf(projectId)})) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return 0l;
    }

    /**
     * Same pattern, but for non-null servermarkupid values in MarkUp.
     */
    public long getMarkupCount(long projectId) {
        try {
            String sqlQuery = "SELECT COUNT(servermarkupid) FROM MarkUp   WHERE  PWUserID=? AND PINProjectID=?";
            try (Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(FrameworkUtil.getUserId()), String.valueOf(projectId)})) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return 0l;
    }

    /**
     * Same pattern, but for non-null photoannotclientid values in PhotoAnnot.
     */
    public long getPhotoAnnotCount(long projectId) {
        try {
            String sqlQuery = "SELECT COUNT(photoannotclientid) FROM PhotoAnnot    WHERE  PWUserID=? AND PINProjectID=?";
            try (Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(FrameworkUtil.getUserId()), String.valueOf(projectId)})) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return 0l;
    }

    /**
     * Same pattern, but for non-null imageid values.
     */
    public long getPhotoCount(long projectId) {
        try {
            String sqlQuery = "SELECT count(imageid) FROM SkysitePhoto   WHERE  PWUserID=? AND PINProjectID=?";
            try (Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(FrameworkUtil.getUserId()), String.valueOf(projectId)})) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return 0l;
    }

    /**
     * Maps the ActiveModule code of the first matching PriorityTable row through fromCode. It
     * falls back to Default when there is no row or the query throws.
     */
    public PriorityTableEnum.ActiveModule getPriorityTableActiveModule(Long pinProjectId) {
        try {
            String sqlQuery = "SELECT ActiveModule FROM PriorityTable WHERE PINProjectID=? AND PWUserID=?";
            Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(pinProjectId), String.valueOf(FrameworkUtil.getUserId())});
            if (cursor.moveToFirst()) {
                return PriorityTableEnum.ActiveModule.fromCode(cursor.getInt(0));
            }
        } catch (Exception e) {
            Log.e(TAG, "getPriorityTableActiveModule: " + e.getMessage());
        }
        return PriorityTableEnum.ActiveModule.Default;
    }

    /**
     * Same pattern, but for non-null PunchID values.
     */
    public long getPunchCount(long projectId) {
        try {
            String sqlQuery = "SELECT COUNT(PunchID) FROM PunchMaster   WHERE  PWUserID=? AND PINProjectID=?";
            try (Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(FrameworkUtil.getUserId()), String.valueOf(projectId)})) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return 0l;
    }

    /**
     * Same pattern, but for non-null RFIID values.
     */
    public long getRFICount(long projectId) {
        try {
            String sqlQuery = "SELECT COUNT(RFIID) FROM RFIMaster   WHERE  PWUserID=? AND PINProjectID=?";
            try (Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(FrameworkUtil.getUserId()), String.valueOf(projectId)})) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return 0l;
    }

    /**
     * Same pattern, but for non-null SubmittalID values; 0 is returned on failure.
     */
    public long getSubmittalCount(long projectId) {
        try {
            String sqlQuery = "SELECT COUNT(SubmittalID) FROM SubmittalMaster   WHERE  PWUserID=? AND PINProjectID=?";
            try (Cursor cursor = db.rawQuery(sqlQuery, new String[]{String.valueOf(FrameworkUtil.getUserId()), String.valueOf(projectId)})) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return 0l;
    }

}
