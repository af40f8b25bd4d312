/*
 * Owns the app's single SQLite file, "sync.db", at schema version 38. A fresh install gets the
 * whole schema from version1, while an older file is brought up through a chain of step migrations
 * in onUpgrade. Each step runs in startDBMigration, which hands most of the work to DBMigration
 * and SQLScript; steps 11 and 38 also reset stored submittal sync state and mark synced projects
 * for recovery. The instance is shared through getInstance, and the Android context comes from
 * NetworkMonitor, so that context must exist before the first call. Other helpers read projects,
 * check the file and broadcast migration versions.
 */
package com.mivavik.framework.db;

import network.NetworkMonitor;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.businessobject.models.SyncContext;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import android.util.Log;

/**
 * SyncDatabaseHelper is a SQLiteOpenHelper class. All Database table
 * creations and implementation of methods are done through this helper class.
 * 
 * @see SQLiteOpenHelper
 */
public class SyncDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * DATABASE_VERSION contains database version.
	 */
	private static final int DATABASE_VERSION = 38;

	/**
	 * Created by getInstance on its first call; every later call returns this same object, so all
	 * callers share one helper and its cached database handle.
	 */
	private static SyncDatabaseHelper sInstance = null;
	
	private static final String TAG=SyncDatabaseHelper.class.getSimpleName();

	private SyncDatabaseHelper() {

		// SQLiteOpenHelper compares DATABASE_VERSION with the version stored in the file when the
		// database is first opened, then calls onCreate for a missing file or onUpgrade for a
		// lower stored version.
		super(NetworkMonitor.getContext(), "sync.db", null, DATABASE_VERSION);
	}
	/** Returns the shared helper, creating it with write-ahead logging enabled on first use. */
	public static SyncDatabaseHelper getInstance() {
		if (sInstance == null) {
			sInstance = new SyncDatabaseHelper();
			// Write-ahead logging is switched on before anything opens the database, so it applies
			// from the first open and lets reads run while a write is in progress.
			sInstance.setWriteAheadLoggingEnabled(true);
		}
		return sInstance;
    }

	/**
	 * Called when the database file does not exist
	 * 
	 * @param db
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// A new file gets the complete current schema directly and runs no migration step, so
		// tables and columns added by step 38 must also be in version1's scripts.
		version1(db);
	}

	/**
	 * Called when the database version is different from the one currently
	 * stored on disk
	 * 
	 * @param db
	 *            The database
	 * @param oldVersion
	 *            Version number currently stored on disk
	 * @param newVersion
	 *            New version number stored on disk
	 */

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each block passes its own step version to startDBMigration, so an old database runs
		// every step from its stored version up to 38, in order.
		if(oldVersion < 10){
			// Trace: a file at version 9 runs steps 10, 11, 35 and 38 in that order; a file at 20
			// runs only 35 and 38; a file at 36 runs only 38.
			startDBMigration(db,oldVersion,10);
			// The flag is set once step 10 returns, even if that step caught an exception, because
			// startDBMigration catches failures itself.
			FrameworkUtil.setIsProjectTableRequiredToUpdate(true);
		}
		if(oldVersion < 11){
			startDBMigration(db,oldVersion,11);
			
		}
		// Each step version runs its case once per upgrade.
		if(oldVersion < 35){
			startDBMigration(db,oldVersion,35);
			
		}
		if(oldVersion < 38){
			startDBMigration(db,oldVersion,38);
		}
	}
	/** Applies the schema changes that belong to the given target version. */
	@SuppressLint("LongLogTag")
	private void startDBMigration(SQLiteDatabase db,int oldversion,int newVersion) {
		Log.d(TAG,"Database  migration !!");
		DBMigration migration=new DBMigration();
		// Only target versions 10, 11, 35 and 38 do work; any other value falls to default and
		// does nothing. Each case catches its own exceptions, so a failed step is only logged, the
		// next step in onUpgrade still runs, and the stored version still becomes 38 when
		// onUpgrade returns.
		switch (newVersion) {
		case 10:
			try {
				// Order matters: the old script runs on the old tables, they are then dropped,
				// version1 recreates the full current schema, and only then are user rows copied
				// into the new project-user table.
				migration.executeOldDBMigrationScript(db,oldversion);
				migration.dropOLDTableFromDB(db);
				version1(db);
				migration.migrateUserOldTableWithNewTableProjectUser(db);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 11:
			try {
				// The submittal sync timestamp is cleared before the submittal rows are deleted
				// and the submittal table is migrated, for the current user and project only.
				updateSyncContextDataForSubmittal(db);
				deleteSubmittalData();
				migration.migrateSubmittalTable(db);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case 35:
			try {
				Log.d(TAG,"Migrating database  to version :"+newVersion);
				// Calls DBMigration's own createPriorityTable, not the private method of the same
				// name in this class.
				migration.createPriorityTable(db);
				Log.d(TAG, "Database  migration successful");
			} catch (Exception e) {
				Log.d(TAG, "Database  migration failed");
				e.printStackTrace();
			}
			break;
		case 38:
			try {
				Log.d(TAG,"Database  migration Started");
				// Every statement of this step shares one try block: if one fails, for example
				// because a column already exists, the rest of the statements and the recovery
				// update are skipped.
				db.execSQL(DbQuery.createModuleOperationTable.toString());
				db.execSQL(DbQuery.createMetaOperationTable.toString());
				// RecoveryStatus must exist before updateProjectRecovery runs at the end of this
				// case, since that update writes this column.
				db.execSQL("ALTER TABLE SkysiteProjects ADD COLUMN RecoveryStatus INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE PunchMaster ADD COLUMN MetaOprID INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE PunchTitleList ADD COLUMN MetaOprID INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE PunchAnnot ADD COLUMN MetaOprID INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE RFIAnnot ADD COLUMN MetaOprID INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE PhotoAnnot ADD COLUMN MetaOprID INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE DocumentSkysite ADD COLUMN MetaOprID INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE FolderSkysite ADD COLUMN MetaOprID INTEGER DEFAULT 0");
				// Below version 11 the version 11 step has just rebuilt SubmittalMaster with this column.
				if (oldversion >= 11) {
					db.execSQL("ALTER TABLE SubmittalMaster ADD COLUMN MetaOprID INTEGER DEFAULT 0");
				}
				db.execSQL("ALTER TABLE MarkUp ADD COLUMN MetaOprID INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE RFIMaster ADD COLUMN MetaOprID INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE RFIMaster ADD COLUMN DocumentAnnotationID INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE SkysiteAlbums ADD COLUMN MetaOprID INTEGER DEFAULT 0");
				db.execSQL("ALTER TABLE SkysitePhoto ADD COLUMN MetaOprID INTEGER DEFAULT 0");
				updateProjectRecovery(db);
				Log.d(TAG,"Database  migration successful");
			} catch (Exception e) {
				Log.d(TAG, "Database  migration failed");
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Builds the priority table with a composite primary key, so at most one row exists per
	 * project and user pair; IF NOT EXISTS leaves an existing table unchanged, and any error is
	 * only printed.
	 */
	private void createPriorityTable(SQLiteDatabase db) {
		try {
			StringBuilder stringBuilder = new StringBuilder("CREATE TABLE IF NOT EXISTS PriorityTable ( ");
			stringBuilder.append(" PINProjectID INTEGER DEFAULT (0),");
			stringBuilder.append(" PWUserID INTEGER DEFAULT (0),");
			stringBuilder.append(" Status INTEGER DEFAULT (0),");
			stringBuilder.append(" ActiveModule INTEGER DEFAULT (0) ,");
			stringBuilder.append(" PRIMARY KEY (PINProjectID,PWUserID) )");
			db.execSQL(stringBuilder.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Creates every table of the current schema from SQLScript and DbQuery; onCreate calls it for
	 * a new file and step 10 calls it after the old tables are dropped. Errors are not caught
	 * here, so they reach the caller.
	 */
	public void version1(SQLiteDatabase dbinfo) {
		SQLScript sqlScript=new SQLScript();
		dbinfo.execSQL(sqlScript.createTableProjectsUser());
		dbinfo.execSQL(sqlScript.createTableSkysiteProjects());
		dbinfo.execSQL(sqlScript.createTableSyncContext());
		dbinfo.execSQL(sqlScript.createTablePunchMaster());
		dbinfo.execSQL(sqlScript.createTablePunchTilteList());
		dbinfo.execSQL(sqlScript.createTablePunchAttachment());
		dbinfo.execSQL(sqlScript.createTablePunchTrackList());
		dbinfo.execSQL(sqlScript.createTablePunchUser());
		dbinfo.execSQL(sqlScript.createTablePunchAnnot());
		dbinfo.execSQL(sqlScript.createTableRFIAnnot());
		dbinfo.execSQL(sqlScript.createTablePhotoAnnot());
		dbinfo.execSQL(sqlScript.createPhotoAnnotLinkTable());
		dbinfo.execSQL(sqlScript.createTablePunchRecipientList());
		dbinfo.execSQL(sqlScript.createTablePunchProperties());
		dbinfo.execSQL(sqlScript.createTableProjectSettings());
		dbinfo.execSQL(sqlScript.createTableDocument());
		dbinfo.execSQL(sqlScript.createTableFolder());
		dbinfo.execSQL(sqlScript.createTableSubmittal());
		dbinfo.execSQL(sqlScript.createTableSubmittalPropertiess());
		dbinfo.execSQL(sqlScript.createTableSubmittalRecipient());
		dbinfo.execSQL(sqlScript.createTableSubmittalHistory());
		dbinfo.execSQL(sqlScript.createTableSubmittalAttachment());
		dbinfo.execSQL(sqlScript.createTableSubmittalAttachmentMerges());
		dbinfo.execSQL(sqlScript.createTableRole());
		dbinfo.execSQL(sqlScript.createTablePrevilegdge());
		dbinfo.execSQL(sqlScript.createTableMarkUpMaster());
		dbinfo.execSQL(sqlScript.createTablePageInfo());
		dbinfo.execSQL(sqlScript.createTableRFIMaster());
		dbinfo.execSQL(sqlScript.createTableRFIDiscipline());
		dbinfo.execSQL(sqlScript.createTableRFIProperty());
		dbinfo.execSQL(sqlScript.createTableRFIRecipient());
		dbinfo.execSQL(sqlScript.createTableRFIAttachment());
		dbinfo.execSQL(sqlScript.createTableRFIHistory());
		dbinfo.execSQL(sqlScript.createSkysiteAlbum());
		dbinfo.execSQL(sqlScript.createSkysitePhoto());
		dbinfo.execSQL(sqlScript.createPhotoAttribute());
		dbinfo.execSQL(sqlScript.createProductPermission());
		dbinfo.execSQL(sqlScript.createOutlookMaster());
		dbinfo.execSQL(sqlScript.createOutlookEmailDetails());
		dbinfo.execSQL(sqlScript.createOutlookRecipient());
		dbinfo.execSQL(sqlScript.createOutlookAttachment());
		dbinfo.execSQL(sqlScript.createVersionInfo());
		dbinfo.execSQL(DbQuery.CREATE_PRIORITY_TABLE.toString());
		dbinfo.execSQL(sqlScript.createModuleOperationTable());
		dbinfo.execSQL(sqlScript.createMetaOperationTable());
		
	}

	/**
	 * Drops and recreates VersionInfo, which discards any rows it held, then adds columns to the
	 * project, InfolinkUser, document and folder tables; each ALTER fails if its column already
	 * exists.
	 */
	private void version2(SQLiteDatabase dbinfo) {

		dbinfo.execSQL("DROP TABLE IF EXISTS 'VersionInfo'");
		dbinfo.execSQL("CREATE TABLE VersionInfo( VersionName TEXT DEFAULT (''),VersionCode TEXT DEFAULT (''),OSMinVersion TEXT DEFAULT (''),OSMaxVersion TEXT DEFAULT (''),UpdateType INTEGER DEFAULT 0,UpdateMessage TEXT DEFAULT (''),CreateDate TEXT DEFAULT (''),IsActive INTEGER DEFAULT 0)");

		dbinfo.execSQL("ALTER TABLE project ADD IndexProjectDocumentInfo TEXT DEFAULT ('')");

		dbinfo.execSQL("ALTER TABLE project ADD IsDashboardActive INTEGER DEFAULT (1)");

		dbinfo.execSQL("ALTER TABLE InfolinkUser ADD TimeZone TEXT DEFAULT ''");

		dbinfo.execSQL("ALTER TABLE document ADD ViewTimeStamp TEXT DEFAULT ''");

		dbinfo.execSQL("ALTER TABLE folder ADD VDocCount INTEGER DEFAULT (0)");

	}


	/**
	 * <p>
	 * Method to check existence of database
	 * @return boolean the existence of given database
	 *
	 *
	 */
	public boolean databaseExist(String dbName) {
	    // Only checks that a file of that name exists in the app's database directory; the
	    // database is not opened.
	    File file = new File(NetworkMonitor.getContext().getDatabasePath(dbName).getPath());
	    return file.exists();
	}
	/**
	 * Broadcasts the old and new version as int extras under the keys "OLD VERSION" and "NEW
	 * VERSION" to any receiver registered for this action.
	 */
	public void sendMigrationStart(int oldVer, int newVer) {
		Intent intent = new Intent();
		intent.setAction("com.migration.CUSTOM_INTENT_DB_MIGRATION");
		intent.putExtra("OLD VERSION", oldVer);
		intent.putExtra("NEW VERSION", newVer);
		NetworkMonitor.getContext().sendBroadcast(intent);
    }

	/**
	 * Reads through the handle passed in, so it works on a database that is mid-upgrade; rows with
	 * isSynced above 0 are returned, and on any exception the empty list created above is
	 * returned.
	 */
	public ArrayList<SkysiteProjects> getProjectList(SQLiteDatabase db){
		ArrayList<SkysiteProjects> list=new ArrayList<>();
		// The table name is followed by the where clause.
		String query="SELECT * FROM " +DBTables.SKYSITE_PROJECT +" where  isSynced > 0";
		try {
			list=(ArrayList) SQLOperation.selectMigration(db,SkysiteProjects.class,query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Removes rows matching the current user ID and project ID from FrameworkUtil in all six
	 * submittal tables, through SQLOperation rather than the migration's db handle.
	 */
	private void deleteSubmittalData(){
		HashMap<Object, Object> where = new HashMap<>();
		where.put("PWUserID", FrameworkUtil.getUserId());
		where.put("PINProjectID", FrameworkUtil.getPINProjectId());
		SQLOperation.delete(where,DBTables.SUBMITTAL_MASTER);
		SQLOperation.delete(where,DBTables.SUBMITTAL_PROPERTIES);
		SQLOperation.delete(where,DBTables.SUBMITTAL_HISTORY);
		SQLOperation.delete(where,DBTables.SUBMITTAL_ATTACHMENTS);
		SQLOperation.delete(where,DBTables.SUBMITTAL_ATTACHMENT_MERGES);
		SQLOperation.delete(where,DBTables.SUBMITTAL_RECEPIENTS);
	}
	/**
	 * Clears LastSynchdatetime for the submittal module of the current user and project; the table
	 * name comes from the SyncContext class name. The log says updated only when exactly one row
	 * changed, so 0 rows and 2 rows both log not updated.
	 */
	private void updateSyncContextDataForSubmittal(SQLiteDatabase db){
		ContentValues value=new ContentValues();
		value.put("LastSynchdatetime","");
		int result=db.update(SyncContext.class.getSimpleName(),
				value, " PWUserID=? AND PINProjectID=? AND PWPProjectModuleType=?",
				new String[]{String.valueOf(FrameworkUtil.getUserId()),String.valueOf(FrameworkUtil.getPINProjectId()),String.valueOf(Enums.ModuleType.SUBMITTAL.getCode())});
		Log.i(TAG,"SyncContext for submittal "+(result==1? " updated":"not updated"));
	}
    /**
     * Marks each project whose isSynced is not 0 with RecoveryStatus IN_PROCESS and logs how many
     * rows changed; projects with isSynced 0 keep the column default of 0.
     */
    private void updateProjectRecovery(SQLiteDatabase db) {
		ContentValues value=new ContentValues();
		value.put("RecoveryStatus", Enums.RecoveryStatus.IN_PROCESS.getCode());
		int result=db.update(SkysiteProjects.class.getSimpleName(), value,
				"isSynced!=?",new String[]{String.valueOf(0)});
        Log.d(TAG, result+" project updated for recovery");
	}
}
