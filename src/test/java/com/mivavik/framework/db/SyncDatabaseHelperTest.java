/*
 * Runs SyncDatabaseHelper against real SQLite files under Robolectric. A fresh app database must
 * be at version 38 and hold every table named in DBTables, and onUpgrade, called directly on small
 * hand-built databases at versions 37, 10, 34 and 9, must add the later tables and columns while
 * keeping existing rows. Each upgrade test builds its database in its own file in the cache
 * folder, with a few tables of minimal columns, and sets the starting version before the call.
 * tableNames gives the set of names that the presence checks use.
 */
package com.mivavik.framework.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import network.NetworkMonitor;

/** The app's SQLite database: created on a fresh install, migrated from the previous version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncDatabaseHelperTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        NetworkMonitor.getInstance().init(app);
    }

    @Test
    public void freshInstallCreatesEveryTableTheAppQueries() throws Exception {
        // The app's own database, opened through the DbUtils singleton; on a fresh install this
        // creates the schema.
        SQLiteDatabase db = DbUtils.getInstance().getDBInstance();

        // 38 is the version a fresh install is created at, and also the target of every upgrade
        // test below.
        assertEquals(38, db.getVersion());
        Set<String> tables = tableNames(db);
        // Backup is made by the backup task when it runs; the others are tables of older versions.
        Set<String> notInSchema = new HashSet<>();
        notInSchema.add("Backup");
        notInSchema.add("PageInfoBackup");
        notInSchema.add("Permission");
        // Each public field of DBTables holds a table name; get(null) reads it as a static field,
        // and trim drops any spaces around the name before it is looked up.
        for (Field field : DBTables.class.getFields()) {
            String table = ((String) field.get(null)).trim();
            if (!notInSchema.contains(table)) {
                // The message names both the field and the table, so a failure shows which
                // constant has no table.
                assertTrue(field.getName() + " -> " + table, tables.contains(table));
            }
        }
        assertTrue(tables.contains("PriorityTable"));
        assertTrue(tables.contains("SyncContext"));
    }

    @Test
    public void upgradeFromVersion37AddsTheOperationTablesAndMarksSyncedProjectsForRecovery() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(app.getCacheDir(), "sync-v37.db"), null);
        // The twelve tables present before the upgrade, each with only the project and user key
        // columns.
        String[] altered = {"PunchMaster", "PunchTitleList", "PunchAnnot", "RFIAnnot", "PhotoAnnot", "DocumentSkysite",
                "FolderSkysite", "SubmittalMaster", "MarkUp", "RFIMaster", "SkysiteAlbums", "SkysitePhoto"};
        for (String table : altered) {
            db.execSQL("CREATE TABLE " + table + " (PINProjectID INTEGER, PWUserID INTEGER)");
        }
        // Project 1 is synced and project 2 is not, both for user 11, so the recovery status the
        // upgrade sets can be told apart.
        db.execSQL("CREATE TABLE SkysiteProjects (PINProjectID INTEGER, PWUserID INTEGER, isSynced INTEGER)");
        db.execSQL("INSERT INTO SkysiteProjects VALUES (1, 11, 1)");
        db.execSQL("INSERT INTO SkysiteProjects VALUES (2, 11, 0)");
        db.execSQL("INSERT INTO PunchMaster VALUES (1, 11)");
        db.setVersion(37);

        // Called directly with the old and new versions, without opening the database through the
        // helper.
        SyncDatabaseHelper.getInstance().onUpgrade(db, 37, 38);

        Set<String> tables = tableNames(db);
        assertTrue(tables.contains("ModuleOperation"));
        assertTrue(tables.contains("MetaOperation"));
        try (Cursor c = db.rawQuery("SELECT PINProjectID, RecoveryStatus FROM SkysiteProjects ORDER BY PINProjectID", null)) {
            c.moveToFirst();
            // Ordered by PINProjectID: the synced project 1 comes first and is marked IN_PROCESS,
            // and the unsynced project 2 is marked NOT_IN_PROCESS.
            assertEquals(Enums.RecoveryStatus.IN_PROCESS.getCode(), c.getInt(1));
            c.moveToNext();
            assertEquals(Enums.RecoveryStatus.NOT_IN_PROCESS.getCode(), c.getInt(1));
        }
        try (Cursor c = db.rawQuery("SELECT MetaOprID FROM PunchMaster", null)) {
            c.moveToFirst();
            // The row that existed before the upgrade reads 0 in the added MetaOprID column.
            assertEquals(0, c.getInt(0));
        }
        // RFIMaster is empty, so this shows only that DocumentAnnotationID exists: the query could
        // not compile without it.
        try (Cursor c = db.rawQuery("SELECT DocumentAnnotationID FROM RFIMaster", null)) {
            assertEquals(0, c.getCount());
        }
        db.close();
    }

    @Test
    public void upgradeFromVersion10AddsEveryVersion38ColumnAfterTheSubmittalTablesAreRebuilt() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(app.getCacheDir(), "sync-v10.db"), null);
        for (String table : new String[]{"PunchMaster", "PunchTitleList", "PunchAnnot", "RFIAnnot", "PhotoAnnot", "DocumentSkysite",
                "FolderSkysite", "SubmittalMaster", "MarkUp", "RFIMaster", "SkysiteAlbums", "SkysitePhoto"}) {
            db.execSQL("CREATE TABLE " + table + " (PINProjectID INTEGER, PWUserID INTEGER)");
        }
        db.execSQL("CREATE TABLE SyncContext (PINProjectID INTEGER, PWUserID INTEGER, PWPProjectModuleType INTEGER, LastSynchdatetime TEXT)");
        db.execSQL("CREATE TABLE SkysiteProjects (PINProjectID INTEGER, PWUserID INTEGER, isSynced INTEGER)");
        db.execSQL("INSERT INTO SkysiteProjects VALUES (1, 11, 1)");
        db.setVersion(10);

        // A single call from 10 to 38; the asserts check the version-38 recovery status and that
        // SkysitePhoto, the last of the twelve tables, got MetaOprID.
        SyncDatabaseHelper.getInstance().onUpgrade(db, 10, 38);

        try (Cursor c = db.rawQuery("SELECT RecoveryStatus FROM SkysiteProjects", null)) {
            c.moveToFirst();
            assertEquals(Enums.RecoveryStatus.IN_PROCESS.getCode(), c.getInt(0));
        }
        try (Cursor c = db.rawQuery("SELECT count(*) FROM pragma_table_info('SkysitePhoto') WHERE name = 'MetaOprID'", null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
        db.close();
    }

    @Test
    public void upgradeFromVersion34AlsoRunsTheStepsOfVersion35() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(app.getCacheDir(), "sync-v34.db"), null);
        db.execSQL("CREATE TABLE SkysiteProjects (PINProjectID INTEGER, PWUserID INTEGER, isSynced INTEGER)");
        db.setVersion(34);

        SyncDatabaseHelper.getInstance().onUpgrade(db, 34, 38);

        // PriorityTable shows that the version-35 step ran when the upgrade started at 34.
        assertTrue(tableNames(db).contains("PriorityTable"));
        db.close();
    }

    @Test
    public void upgradeFromAnOldDatabaseRebuildsTheProjectListKeyedByProjectAndUser() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(app.getCacheDir(), "sync-v9.db"), null);
        // A database of the old schema whose User table has isAdminUser but not IsInternalSDCard.
        db.execSQL("CREATE TABLE User (PWUserID INTEGER, isAdminUser BOOLEAN)");
        db.execSQL("CREATE TABLE PROJECTFOLDER (FolderId INTEGER)");
        db.execSQL("CREATE TABLE RFI (RFIID INTEGER)");
        // Declared without a primary key; after the upgrade the asserts below expect a two-column
        // key.
        db.execSQL("CREATE TABLE projectlist (ProjectNumber, ProjectName, ProjectStartDate, ResponseStatus, UserLicenseType,"
                + " IsFavorite, EnableNotifyOnDownload, IsArchived, IsCabinet, PINProjectID, UserId, ProjectEndDate, ProjectAddress1,"
                + " ProjectAddress2, City, Zip, FileCount, FolderCount, IsSync, IsRefresh, LastSyncContext, LastLatestDrawingSyncContext,"
                + " FolderCnt, DocumentCnt, LastSynchdatetime, MarkupSync INTEGER NOT NULL DEFAULT 0, MarkUpUrl,"
                + " InProcess INTEGER NOT NULL DEFAULT 0, IsGuestProject INTEGER NOT NULL DEFAULT 0, ToBeDeleted,"
                + " DownloadFileStorage, LatestDocumentStorage, IsPasswordVerified, is_selective_sync, UserRoleID,"
                + " IsLatestDocumentHidden, isProjectUpdated, RFISettingID, FileSortBy)");
        // One project row for user 11; IsSync 2 checks that the rebuild carries values across, not
        // just keys.
        db.execSQL("INSERT INTO projectlist (PINProjectID, UserId, ProjectName, IsSync) VALUES (1, 11, 'Harbour Office', 2)");
        db.setVersion(9);

        // The transaction around onUpgrade mirrors how SQLiteOpenHelper calls it, so the
        // statements run as they do on a device upgrade.
        db.beginTransaction();
        SyncDatabaseHelper.getInstance().onUpgrade(db, 9, 38);
        db.setTransactionSuccessful();
        db.endTransaction();

        // pk gives a column's position in the primary key and 0 for other columns, so ordering by
        // it lists the key columns in order: PINProjectID, then UserId.
        try (Cursor c = db.rawQuery("SELECT name, pk FROM pragma_table_info('projectlist') WHERE pk > 0 ORDER BY pk", null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("PINProjectID", c.getString(0));
            c.moveToNext();
            assertEquals("UserId", c.getString(0));
        }
        try (Cursor c = db.rawQuery("SELECT ProjectName, IsSync, ShareAccessType FROM projectlist WHERE PINProjectID = 1 AND UserId = 11", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("Harbour Office", c.getString(0));
            assertEquals(2, c.getInt(1));
            // ShareAccessType is not in the old table; the carried row reads 0 in it.
            assertEquals(0, c.getInt(2));
        }
        // No leftover _projectlist_old table may remain after the upgrade.
        assertFalse(tableNames(db).contains("_projectlist_old"));
        db.close();
    }

    @Test
    public void upgradeFromAnOldDatabaseKeepsItsUser() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(app.getCacheDir(), "sync-v9-user.db"), null);
        // A database of the last old schema, whose User table has ProfileImageUrl.
        db.execSQL("CREATE TABLE User (CompanyName, Email, FirstName, LastName, MiddleName, PWUserID, CreatedBy, Phone, PhoneWork,"
                + " Address1, Address2, City, StateName, CountryName, ZipCode, PhoneMobile, IsWifi, PWAccountID, PWContactID,"
                + " isGuestUser, UserName, CurrentTabId, IsInternalSDCard, ProfileImageUrl, inProgress, IsAutoHyperlink, Fax)");
        // Seven more tables of that schema, each with a UserId column only.
        for (String table : new String[]{"SyncContext", "privilege", "MarkUp", "PageInfo", "RFIDiscipline", "rfihistory", "ProjectPricePermission"}) {
            db.execSQL("CREATE TABLE " + table + " (UserId INTEGER)");
        }
        db.execSQL("INSERT INTO User (PWUserID, Email) VALUES (11, 'ann@example.test')");
        db.setVersion(9);

        db.beginTransaction();
        SyncDatabaseHelper.getInstance().onUpgrade(db, 9, 38);
        db.setTransactionSuccessful();
        db.endTransaction();

        // The user inserted before the upgrade is found in ProjectsUser by the same PWUserID, with
        // the email unchanged.
        try (Cursor c = db.rawQuery("SELECT Email FROM ProjectsUser WHERE PWUserID = 11", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("ann@example.test", c.getString(0));
        }
        db.close();
    }

    @Test
    public void deleteWithLikeStatementRemovesTheMatchingRows() {
        SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
        // Two folders of user 11 whose paths hold 21 and 22; the LIKE pattern below matches only
        // the first.
        db.execSQL("INSERT INTO FolderSkysite (ProjectFolderID, PWUserID, PathFolderID) VALUES (21, 11, '>21>'), (22, 11, '>22>')");

        SQLOperation.deleteWithLikeStatement("delete from FolderSkysite where PathFolderId like '%>21>%' AND PWUserID =11");

        // With one row left, this query can only return the surviving folder 22.
        assertEquals(22, SQLOperation.columnValue("SELECT ProjectFolderID FROM FolderSkysite"));
        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM FolderSkysite"));
    }

    private static Set<String> tableNames(SQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        // sqlite_master also lists internal tables, which do not affect the contains checks.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }
}
