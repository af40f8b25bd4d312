/*
 * Moves a local SQLite database from an old schema to a newer one and carries each project's sync
 * state across. executeOldDBMigrationScript uses checkVersion to find the schema level of the old
 * tables, then runs every upgrade step from that level on. Other methods add columns, create and
 * drop tables, and copy project, owner and user rows into the new project and user tables with
 * INSERT or UPDATE statements driven by SELECT. The old sync flags of each project are rewritten
 * into the new project table. Then, per project, the document and photo rows get new sync and
 * thumbnail flags, chosen from those flags and from whether the downloaded files and thumbnails
 * exist on disk. No state is kept in fields: the steps pass data only through the database, so the
 * new project rows must exist before their flags are updated, and the user rows must exist before
 * the document and photo passes that loop over them.
 */
package com.mivavik.framework.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import android.util.Log;

/**
 * Methods that take a SQLiteDatabase run on that handle, while the rest go through SQLOperation,
 * JobOperationSQL or the handle returned by DbUtils. The document and photo passes read the old
 * ProjectFile and photo tables through that shared handle, so those tables must still exist there
 * when the passes run.
 */
public class DBMigration {

    /**
     * Returns every distinct row of the new project user table through SQLOperation.select. If
     * select throws, the trace is printed and the empty list made at the start is returned, so the
     * document and photo passes then loop over no users and change nothing.
     */
    private ArrayList<ProjectsUser> getProjectUser() {
        ArrayList<ProjectsUser> arrayList = new ArrayList<>();
        // DISTINCT compares whole rows, so two rows for the same user that differ in any column
        // both come back, and the passes that loop over this list then visit that user twice.
        String sql = "SELECT distinct * FROM " + DBTables.PROJECTS_USER;
        try {
            arrayList = (ArrayList<ProjectsUser>) SQLOperation.select( ProjectsUser.class , sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Reads the sync flags of the old projectlist rows into bare SkysiteProjects objects that
     * carry only the project id, the selective flag and the IsSync value. These are exactly the
     * three fields identifyAndUpdateProjectTableForMigration reads from each element. If the query
     * or a column read throws, the trace is printed and the rows read up to that point are
     * returned.
     */
    public ArrayList<SkysiteProjects> getOLDProjectList(SQLiteDatabase db) {
        ArrayList<SkysiteProjects> projects_list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only rows with IsSync above zero are taken, so projects that were never synced never
            // reach the flag mapping and keep whatever values the copy into the new table gave
            // them.
            String sql = "SELECT IsSync,is_selective_sync, PINProjectID FROM projectlist where  IsSync > 0";
            cursor = db.rawQuery(sql, null);
            // moveToFirst returns false on an empty result, so the do-while body never runs and
            // the list comes back empty.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    SkysiteProjects project = new SkysiteProjects();
                    project.setPINProjectID(cursor.getLong(cursor
                            .getColumnIndex("PINProjectID")));
                    project.setSelectiveSync(cursor.getInt(cursor
                            .getColumnIndex("is_selective_sync")));
                    // The old IsSync value is copied unchanged; it is translated into the new
                    // encoding later, in identifyAndUpdateProjectTableForMigration.
                    project.setisSynced(cursor.getInt(cursor.getColumnIndex("IsSync"))  );
                    projects_list.add(project);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return projects_list;
    }


    /**
     * Loads whole SkysiteProjects rows from the new project table whose isSynced is above zero. It
     * reads through the given handle with selectMigration rather than through the shared
     * connection that SQLOperation.select uses elsewhere in this class.
     */
    public ArrayList<SkysiteProjects> getProjectList(SQLiteDatabase db) {
        // Starts as an empty list, so a failed select still returns a usable list rather than
        // null.
        ArrayList<SkysiteProjects> arrayList    =   new ArrayList<>() ;
        // A space comes before "where", keeping it apart from the table name in the query text.
        String sql = "SELECT * FROM " + DBTables.SKYSITE_PROJECT + " where  isSynced > 0";
        try {
            arrayList = (ArrayList<SkysiteProjects>) SQLOperation.selectMigration(db, SkysiteProjects.class , sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Marks the current user's synced projects as recovery IN_PROCESS. It selects the user's
     * SkysiteProjects rows with isSynced above zero through the shared connection, then calls
     * updateSkysiteProjectsRecoveryStatus once per row, passing that row's own project id and user
     * id together with the IN_PROCESS code.
     */
    public void updateRecoveryStatusForMigration() {
        ArrayList<SkysiteProjects> synced_projects_list=new ArrayList<>();
        // The user id from FrameworkUtil.getUserId is appended as text straight into the SQL, so
        // only rows whose PWUserID equals that value are selected.
        StringBuilder query_project_list=new StringBuilder("SELECT *");
        query_project_list.append( " From SkysiteProjects where")
                .append(" PWUserID=")
                .append(FrameworkUtil.getUserId())
                .append(" AND isSynced > ")
                .append(0);


        try{

            synced_projects_list=(ArrayList<SkysiteProjects>) SQLOperation.select(SkysiteProjects.class ,  query_project_list.toString() );
        }
        catch (Exception e){
            // A failed select is logged and leaves the list empty, so no project's recovery status
            // is changed.
            Log.e("Error" , e.getMessage() );
        }

        // A null or empty list skips the update loop.
        if (synced_projects_list  != null && synced_projects_list.size() > 0) {
            for (SkysiteProjects project : synced_projects_list) {
                JobOperationSQL.updateSkysiteProjectsRecoveryStatus(project.getPINProjectID() ,
                        project.getPWUserID() ,
                        Enums.RecoveryStatus.IN_PROCESS.getCode() );

            }
        }
    }

    /* Maps the sync flags of the old project table onto the new project table, one project at a time. */

    public void identifyAndUpdateProjectTableForMigration(SQLiteDatabase db ,
                                                          ArrayList<SkysiteProjects> arrayList) {

        // Holds the new isSynced value that the switch chooses for a non-selective project.
        int values;

        // The statement text is the same for every project, so it is built once outside the loop.
        // Its three ? placeholders take isSynced, SelectiveSync and PINProjectID, which keys 1, 2
        // and 3 of map_values carry in that order.
        StringBuilder query_project_list=new StringBuilder(" UPDATE ")
                .append(DBTables.SKYSITE_PROJECT )
                .append(" SET isSynced=?,  SelectiveSync=? " )
                .append(" WHERE PINProjectID = ? ");

        // Keys 1 to 3 line up with the three placeholders in order. One map serves the whole loop,
        // so it must be emptied between projects.
        HashMap<Object, Object> map_values = new HashMap<>();

        // An empty list issues no update. Each element needs only its selective flag, IsSync value
        // and project id, which are the fields getOLDProjectList fills.
        for(SkysiteProjects project_obj : arrayList ) {
            // different cases need to look for selective sync and sync of old table.

            // check for selective sync first.

            if(project_obj.getSelectiveSync() == 1) {

                // A selective-sync project gets isSynced -2 and SelectiveSync -1 whatever its old
                // IsSync value was. -1 is one of the two values migrateProjectFileAndImage treats
                // as selective, so the project still takes the selective pass after this rewrite.
                map_values.put(1, -2 );
                map_values.put(2 , -1 );
            }
            else
            {
                // Maps the old IsSync value: 1 becomes 0, 2 becomes -2, 3 becomes -3, and any
                // other value becomes 0. For example, an old row with IsSync 3 and
                // is_selective_sync 0 is written as isSynced -3 and SelectiveSync 0.
                switch (project_obj.getisSynced()) {

                    case 1:
                        values = 0;
                        break;

                    case 3:
                        values = -3;
                        break;

                    case 2:
                        values = -2;
                        break;

                    default:
                        values = 0;
                        break;
                }
                map_values.put(1, values);
                // Non-selective projects have SelectiveSync reset to 0.
                map_values.put(2 , 0);
            }
            // The project id is the only filter in the WHERE clause, so every row of the new
            // project table with that PINProjectID is updated, whichever user it belongs to.
            map_values.put(3, project_obj.getPINProjectID());
            // updateTableMigration runs the statement on the handle given to this method, not on
            // the shared one. An UPDATE that matches no row changes nothing, so the new project
            // rows must already have been inserted.
            JobOperationSQL.getInstance().updateTableMigration(db ,  query_project_list.toString() , map_values);
            // Emptying the map here means the next project starts with no leftover values.
            map_values.clear();
        }

    }

    /**
     * Adds RecoveryStatus to SkysiteProjects, MetaOprID to the listed module tables, and
     * DocumentAnnotationID to RFIMaster, each as an INTEGER column defaulting to 0, so existing
     * rows read 0. SQLite rejects ADD COLUMN for a column that already exists, and nothing here
     * catches that error, so a second run throws at its first statement and the later ones do not
     * run.
     */
    public void updateExistingTable(SQLiteDatabase writableDatabase) {

        writableDatabase.execSQL( "ALTER TABLE SkysiteProjects ADD COLUMN RecoveryStatus INTEGER DEFAULT 0");

        writableDatabase.execSQL( "ALTER TABLE PunchMaster ADD COLUMN MetaOprID INTEGER DEFAULT 0");
        writableDatabase.execSQL( "ALTER TABLE PunchTitleList ADD COLUMN MetaOprID INTEGER DEFAULT 0");
        writableDatabase.execSQL( "ALTER TABLE PunchAnnot ADD COLUMN MetaOprID INTEGER DEFAULT 0");
        writableDatabase.execSQL( "ALTER TABLE RFIAnnot ADD COLUMN MetaOprID INTEGER DEFAULT 0");
        writableDatabase.execSQL( "ALTER TABLE PhotoAnnot ADD COLUMN MetaOprID INTEGER DEFAULT 0");
        writableDatabase.execSQL( "ALTER TABLE DocumentSkysite ADD COLUMN MetaOprID INTEGER DEFAULT 0");
        writableDatabase.execSQL( "ALTER TABLE FolderSkysite ADD COLUMN MetaOprID INTEGER DEFAULT 0");
        writableDatabase.execSQL( "ALTER TABLE SubmittalMaster ADD COLUMN MetaOprID INTEGER DEFAULT 0");
        // Every table named here must exist when this runs. MarkUp is also one of the tables
        // dropOLDTableFromDB drops, so this ALTER needs to happen while MarkUp is still present.
        writableDatabase.execSQL( "ALTER TABLE MarkUp ADD COLUMN MetaOprID INTEGER DEFAULT 0");

        writableDatabase.execSQL( "ALTER TABLE RFIMaster ADD COLUMN MetaOprID INTEGER DEFAULT 0");
        writableDatabase.execSQL( "ALTER TABLE RFIMaster ADD COLUMN DocumentAnnotationID INTEGER DEFAULT 0");

        writableDatabase.execSQL( "ALTER TABLE SkysiteAlbums ADD COLUMN MetaOprID INTEGER DEFAULT 0");
        writableDatabase.execSQL( "ALTER TABLE SkysitePhoto ADD COLUMN MetaOprID INTEGER DEFAULT 0");
    }

    public void updateDocumentTableForReSync() {
    }

    public void tempUpdateProjectTableForMigration(SkysiteProjects project_obj) {
    }

    /**
     * Chooses the document pass for one project from its SelectiveSync and isSynced values, then
     * runs the photo pass. SelectiveSync 1 or -1 runs the selective document pass and the photo
     * pass. Otherwise, isSynced 2 or -2 runs the full-sync pass and 3 or -3 runs the
     * latest-document pass, each followed by the photo pass. Any other isSynced value returns with
     * nothing changed. Both signs are accepted, so a project read before or after
     * identifyAndUpdateProjectTableForMigration rewrote its flags takes the same branch.
     */
    public void migrateProjectFileAndImage(SkysiteProjects project_item) {

        if(project_item.getSelectiveSync() == 1 || project_item.getSelectiveSync() == -1){

            // An exception from either selective pass is caught here and not rethrown. If the
            // document pass throws, the photo pass after it does not run.
            try {
                migrateDocumentTableForSelectiveSyncOnlyWithOldTable(project_item);
                migrateImageTableForSelectiveSyncOnlyWithOldTable(project_item);
            }
            catch ( Exception e){

                e.fillInStackTrace();
            }

        }
        else {

            // Exceptions in this branch are not caught here and reach the caller.
            switch (project_item.getisSynced()){

                case -2:
                case 2:
                    migrateDocumentTableForFullSyncWithOldTable(project_item);
                    break;

                case -3:
                case 3:
                    migrateDocumentTableForLDSyncWithOldTable(project_item);
                    break;

                // isSynced 0, 1, -1 and any value not listed leave the project's documents and
                // photos untouched, including the photo pass.
                default:
                    return;
            }
            // Runs after both the full and the latest-document passes. Inside it, isSynced 3 or -3
            // takes the thumbnail branch and 2 or -2 takes the full-file branch.
            migrateImageTableForSelectiveSyncOnlyWithOldTable(project_item);
        }
    }

    public void migratePhotoTable() {
    }

    /**
     * For every user from getProjectUser and every old ProjectFile row of this project and user,
     * sets IsSynced, InProcess and DownloadInitTime of the matching new document row to 0 and
     * deletes the downloaded file from disk. The new row is matched on project id, revision id and
     * user id, so an old row with no counterpart updates nothing.
     */
    public void migrateDocumentTableForFullSyncWithOldTable(SkysiteProjects project_item) {



        StringBuilder query_document_list = null;
        ArrayList<DocumentSkysite> document_list=new ArrayList<>();

        HashMap<Object, Object> map_values=new HashMap<>();

        ArrayList<ProjectsUser> project_user_list=new ArrayList<>();
        // Users come from the new project user table, so
        // migrateUserOldTableWithNewTableProjectUser must have filled it. With no user rows, the
        // whole pass does nothing.
        project_user_list=getProjectUser();

        for(ProjectsUser user_item : project_user_list) {
            // The ids are turned into text and placed straight into the SQL. The old table names
            // its user column UserId, while the new document table uses PWUserID.
            String project_id = String.valueOf(project_item.getPINProjectID());
            String user_id = String.valueOf(user_item.getPWUserID());
            document_list.clear();

            String query_doc = "SELECT * FROM " + "ProjectFile" + " where PINProjectID = " + project_id + " AND UserId = " + user_id;


            document_list = DBMigration.getOldDocumentInfo(query_doc);

            for (DocumentSkysite document_item : document_list) {


                // Six ? placeholders, filled from keys 1 to 6 of map_values in order: three flag
                // values, then project, revision and user.
                query_document_list = new StringBuilder(" UPDATE ").append(DBTables.DOCUMENT_SKY)
                        .append(" SET IsSynced=?, ")
                        .append("InProcess=? , ")
                        .append("DownloadInitTime=?  ")
                        .append(" WHERE PINProjectID = ? AND DocumentRevisionID=? AND PWUserID = ?");

                // This pass writes 0 to DownloadInitTime, while the latest-document and selective
                // passes write the current time.
                map_values.put(1, 0);
                map_values.put(2, 0);
                map_values.put(3, 0);
                map_values.put(4, project_item.getPINProjectID());
                map_values.put(5, document_item.getDocumentRevisionID());
                // The map is not cleared in this pass, but each document overwrites all six keys,
                // so no value from the previous document survives into the next update.
                map_values.put(6, user_item.getPWUserID());

                JobOperationSQL.getInstance().updateTable(query_document_list.toString(), map_values);
                // The download path is built from the old row's original file name and project id.
                // The delete is called for every old row, whether or not the update matched a new
                // row.
                FrameworkUtil.deleteRecursive(FrameworkUtil.getDownloadPath(document_item.getOriginalFileName(), document_item.getPINProjectID().toString()));
            }
        }
    }

    /**
     * Works like the full-sync pass, with two differences: only old ProjectFile rows with
     * IncludeInLatestSet = 1 are taken, and DownloadInitTime is set to the current time in
     * milliseconds instead of 0. Each such document still has IsSynced and InProcess reset to 0
     * and its downloaded file deleted.
     */
    public void migrateDocumentTableForLDSyncWithOldTable(SkysiteProjects project_item) {


        StringBuilder query_document_list = null;
        ArrayList<DocumentSkysite> document_list=new ArrayList<>();

        ArrayList<ProjectsUser> project_user_list=new ArrayList<>();
        // With no rows in the new user table this pass does nothing, so that table has to be
        // filled first.
        project_user_list=getProjectUser();

        for(ProjectsUser user_item : project_user_list){
            // The IncludeInLatestSet filter limits the pass to documents in the latest set. The
            // project's other documents keep their new-table flags and their files on disk.
            String latest_doc_query="SELECT * FROM "+"ProjectFile"+ " where PINProjectID = " + project_item.getPINProjectID()+" AND IncludeInLatestSet = 1"+" AND UserId = "+user_item.getPWUserID();
            document_list.clear();
            document_list=DBMigration.getOldDocumentInfo(latest_doc_query);
            // A new map for each user, also emptied after every update, so each document starts
            // from an empty map.
            HashMap<Object, Object> map_values=new HashMap<>();

            for (DocumentSkysite document_item : document_list) {


                query_document_list = new StringBuilder(" UPDATE ")
                        .append(DBTables.DOCUMENT_SKY)
                        .append(" SET IsSynced=?, ")
                        .append("InProcess=? , ")
                        .append("DownloadInitTime=?  ")
                        .append(" WHERE PINProjectID = ? AND DocumentRevisionID=? AND PWUserID = ?");

                map_values.put(1, 0);
                map_values.put(2, 0);
                // System.currentTimeMillis is read once per document, so documents updated in the
                // same run can get slightly different times.
                map_values.put(3, System.currentTimeMillis());
                map_values.put(4, project_item.getPINProjectID());
                map_values.put(5, document_item.getDocumentRevisionID());
                map_values.put(6, user_item.getPWUserID());



                JobOperationSQL.getInstance().updateTable(query_document_list.toString(), map_values);
                map_values.clear();
                FrameworkUtil.deleteRecursive(FrameworkUtil.getDownloadPath(document_item.getOriginalFileName(), document_item.getPINProjectID().toString()));
            }
        }


    }

    /**
     * Handles a selective-sync project document by document, using the old IsSync flag that
     * getOldDocumentInfo reads. A document that was synced (IsSync above zero) gets IsSynced and
     * InProcess 0, DownloadInitTime set to now, and its downloaded file deleted. An unsynced
     * document keeps its file state and only has its thumbnail flags set: 2 when the thumbnail
     * file exists on disk, 0 when it does not.
     */
    public void migrateDocumentTableForSelectiveSyncOnlyWithOldTable(SkysiteProjects project_item) {

        StringBuilder query_document_list = null;

        ArrayList<DocumentSkysite> document_list=new ArrayList<>();

         HashMap<Object, Object> map_values=new HashMap<>();

        // One pass per user from the new user table, with each user's old documents read
        // separately. An empty table means no update at all.
        ArrayList<ProjectsUser> projectUser = getProjectUser();

        for(ProjectsUser user_item : projectUser){
            String project_id = String.valueOf(project_item.getPINProjectID());
            String user_id = String.valueOf(user_item.getPWUserID());
            document_list.clear();

            String query_doc = "SELECT * FROM " + "ProjectFile" + " where PINProjectID = " + project_id + " AND UserId = " + user_id;

            document_list= DBMigration.getOldDocumentInfo(query_doc);
            for (DocumentSkysite document_item : document_list) {

                // The builder is started per document because the branches below append different
                // SET lists to it.
                query_document_list = new StringBuilder(" UPDATE ");

                // IsSync here comes from the old ProjectFile row, not from the new table. A value
                // of 0 or below takes the thumbnail branch.
                if(document_item.getIsSynced() > 0){
                    query_document_list.append(DBTables.DOCUMENT_SKY)
                            .append(" SET IsSynced=?, ")
                            .append("InProcess=? , ")
                            .append("DownloadInitTime=?  ")
                            .append(" WHERE PINProjectID = ? AND DocumentRevisionID=? AND PWUserID = ?");

                    // Keys 1 to 6 follow the six placeholders: IsSynced, InProcess,
                    // DownloadInitTime, then project, revision and user.
                    map_values.put(1, 0);
                    map_values.put(2, 0);
                    map_values.put(3, System.currentTimeMillis());
                    map_values.put(4, project_item.getPINProjectID());
                    map_values.put(5, document_item.getDocumentRevisionID());
                    map_values.put(6, user_item.getPWUserID());

                    JobOperationSQL.getInstance().updateTable(query_document_list.toString(), map_values);
                    map_values.clear();
                    // Only synced documents have their downloaded file deleted. In the thumbnail
                    // branch nothing on disk is removed.
                    FrameworkUtil.deleteRecursive(FrameworkUtil.getDownloadPath(document_item.getOriginalFileName(), document_item.getPINProjectID().toString()));
                }
                else {
                    // for thumbnail options.
                    int isThumbnailSync;
                    int process_sync;

                    // The thumbnail path comes from the original file name and project id. Only
                    // its existence is checked; the file itself is kept.
                    File thumb_path = FrameworkUtil.getDocumentThumbnailPath(document_item.getOriginalFileName(),document_item.getPINProjectID());

                    // Both branches build the same five-placeholder statement and differ only in
                    // the values: 2 and 2 when the thumbnail exists, 0 and 0 when it does not.
                    if(thumb_path.exists()){
                        query_document_list.append(DBTables.DOCUMENT_SKY)
                                .append(" SET isThumbnailSynced=?, ")
                                .append("isThumbnailProcess=?   ")
                                .append(" WHERE PINProjectID = ? ")
                                .append(" AND DocumentRevisionID=? AND PWUserID = ?");
                        isThumbnailSync = 2;
                        process_sync = 2;
                        map_values.put(1, isThumbnailSync);
                        map_values.put(2, process_sync);
                        map_values.put(3, project_item.getPINProjectID());
                        map_values.put(4, document_item.getDocumentRevisionID());
                        map_values.put(5, user_item.getPWUserID());
                    }
                    else{

                       query_document_list.append(DBTables.DOCUMENT_SKY)
                               .append(" SET isThumbnailSynced=?, ")
                               .append("isThumbnailProcess=?  ")
                               .append(" WHERE PINProjectID = ?")
                               .append(" AND DocumentRevisionID=? AND PWUserID = ?");

                       isThumbnailSync = 0;
                       process_sync = 0;
                        map_values.put(1, isThumbnailSync);
                        map_values.put(2, process_sync);
                        map_values.put(3, project_item.getPINProjectID());
                        map_values.put(4, document_item.getDocumentRevisionID());
                        map_values.put(5, user_item.getPWUserID());
                    }
                    // Shared by both thumbnail branches. The map is emptied afterwards so the next
                    // document starts clean.
                    JobOperationSQL.getInstance().updateTable(query_document_list.toString(), map_values);
                    map_values.clear();
                }



            }
        }
    }

    /**
     * Runs the given SELECT on the shared DbUtils handle, not on a handle passed in, and builds
     * one DocumentSkysite per row from the old ProjectFile columns. Integer columns are read with
     * getInt and widened to long. An exception ends the reading without being reported, and the
     * rows built before it are still returned. The finally block closes the cursor either way.
     */
    private static ArrayList<DocumentSkysite> getOldDocumentInfo(String query){
        ArrayList<DocumentSkysite> list = new ArrayList<>();
        SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
        Cursor cursor = db.rawQuery(query.toString(), null);
        if (cursor != null) {
            try{
                if (cursor.moveToFirst()) {
                    do {
                        DocumentSkysite skysite = new DocumentSkysite();
                        skysite.setPINProjectID((long) cursor.getInt(cursor.getColumnIndex("PINProjectID")));

                        // The revision id read here is the value the document passes later match
                        // against DocumentRevisionID in the new table.
                        skysite.setDocumentRevisionID((long) cursor.getInt(cursor.getColumnIndex("DocumentRevisionId")));
                        skysite.setRefDocumentRevisionID((long) cursor.getInt(cursor.getColumnIndex("RefDocumentRevisionID")));
                        skysite.setOriginalFileName(cursor.getString(cursor.getColumnIndex("OriginalFileName")));
                        skysite.setRevisionNumber(cursor.getInt(cursor.getColumnIndex("RevisionNumber")));
                        // The old IsSync value goes into the isSynced field, which the selective
                        // document pass tests to choose between the file branch and the thumbnail
                        // branch.
                        skysite.setIsSynced(cursor.getInt(cursor.getColumnIndex("IsSync")));
                        String orgExt=cursor.getString(cursor.getColumnIndex("OriginalExtension"));
                        orgExt=FrameworkUtil.checkAndAppendExtension(orgExt);
                        skysite.setOriginalExtension(orgExt);
                        list.add(skysite);
                    } while (cursor.moveToNext());
                }
            }catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Runs the given SELECT on the shared DbUtils handle and builds one SkysitePhoto per row of
     * the old photo table. Numeric columns are read as strings and parsed with Integer.parseInt,
     * so a null or non-numeric value throws NumberFormatException. The catch ends the loop
     * silently and the photos read before it are returned; the cursor is closed in finally.
     */
    private static ArrayList<SkysitePhoto>  getOldPhotoInfo(String query){
        ArrayList<SkysitePhoto> list=new ArrayList<>();
        SQLiteDatabase db = DbUtils.getInstance().getDBInstance();


        Cursor cursor = db.rawQuery(query.toString(), null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        SkysitePhoto photo=new SkysitePhoto();
                        photo.setimageid(Integer.parseInt(cursor.getString(cursor.getColumnIndex("PhotoId"))));
                        photo.setimageid(Integer.parseInt(cursor.getString(cursor.getColumnIndex("ServerPhotoId"))));
                        photo.setPINProjectID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("PINProjectID"))));
                        photo.setAlbumid(Integer.parseInt(cursor.getString(cursor.getColumnIndex("AlbumId"))));
                        photo.setPathName(cursor.getString(cursor.getColumnIndex("PhotoPath")));
                        // String.valueOf turns a null column into the text null, so the file name
                        // and extension are never Java null. A photo with no stored name therefore
                        // yields paths and a WHERE value containing that text.
                        photo.setOriginalFileName(String.valueOf(cursor.getString(cursor.getColumnIndex("OriginalFileName"))));
                        photo.setOriginalExtension(String.valueOf(cursor.getString(cursor.getColumnIndex("OriginalExtension"))));
                        list.add(photo);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {

            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Sets the sync and thumbnail flags of each new photo row of this project, for every user,
     * matching rows on project id, user id and original file name. When the project's isSynced is
     * 3, -3, 1 or -1, the thumbnail decides: with both thumbnail and full file all four flags
     * become 2; with only the thumbnail just the thumbnail flags become 2; with no thumbnail they
     * become 0. For any other isSynced, only the full file matters: if it is missing, IsSynced and
     * InProcess become 0; if present, all four become 2.
     */
    public void migrateImageTableForSelectiveSyncOnlyWithOldTable(SkysiteProjects project_item) {

        StringBuilder synced_document_query = null;

        ArrayList<SkysitePhoto> photo_list=new ArrayList<>();
        ArrayList<ProjectsUser> project_user_list=new ArrayList<>();

        HashMap<Object, Object> map_values=new HashMap<>();


        // With no rows in the new user table, no photo is touched.
        project_user_list=getProjectUser();

        for(ProjectsUser user_item : project_user_list){

            // The ids become text in the SQL. The old photo table names its user column UserId,
            // while the new photo table uses PWUserID.
            String project_id = String.valueOf(project_item.getPINProjectID());
            String user_id = String.valueOf(user_item.getPWUserID());
            photo_list.clear();

            String query_photo="SELECT * FROM "+"photo"+ " where PINProjectID = " + project_id+" AND UserId = "+user_id;

            photo_list=DBMigration.getOldPhotoInfo(query_photo);

            for(SkysitePhoto photo : photo_list){

                // for thumbnail task.

                int isThumbnailSync;
                int process_sync;
                // A new builder per photo, because each branch appends its own SET list and
                // placeholder count.
                synced_document_query = new StringBuilder(" UPDATE ");

                // The test reads the project passed in, not the photo. A selective project that
                // identifyAndUpdateProjectTableForMigration rewrote carries isSynced -2, so it
                // takes the full-file branch below rather than this one.
                if(project_item.getisSynced() == 3 ||
                        project_item.getisSynced() ==  -3 ||
                        project_item.getisSynced() ==  1 ||
                        project_item.getisSynced() ==  -1
                ) {


                    // Thumbnails are looked for in a THUMB folder under the project's photo
                    // download directory, named after the original file name with .png appended.
                    // For a photo named A with extension .jpg, the thumbnail checked is the photos
                    // directory, then THUMB, then A.png, and the full file is A.jpg directly in
                    // the photos directory.
                    String thumb_path =  FrameworkUtil.getInternalDownloadPathForPhotos(photo.getPINProjectID().toString())
                            .getAbsolutePath()+ File.separator +"THUMB"+File.separator+ photo.getOriginalFileName()+  ".png";

                    if (new File(thumb_path).exists()) {
                        // The full file name is the original name with the stored extension
                        // appended directly, with no separator added between them.
                        String fileAbsoPath = FrameworkUtil.getInternalDownloadPathForPhotos(photo.getPINProjectID().toString())
                                .getAbsolutePath() + File.separator +
                                photo.getOriginalFileName()+photo.getOriginalExtension();

                        if(new File(fileAbsoPath).exists()){

                            // Seven placeholders: four flag values, then project id, user id and
                            // original file name.
                            synced_document_query.append(DBTables.SKYSITE_PHOTO)
                                    .append(" SET IsSynced=?, ")
                                    .append("InProcess=? ,")
                                    .append("isThumbnailSynced=? , ")
                                    .append("isThumbnailProcess=?   ")
                                    .append(" WHERE  PINProjectID = ? AND PWUserID = ? AND OriginalFileName = ? ");

                            // isThumbnailSync also serves as the IsSynced value and InProcess is
                            // written as the literal 2, so all four flags end up as 2.
                            isThumbnailSync = 2;
                            process_sync = 2;
                            map_values.put(1, isThumbnailSync);
                            map_values.put(2, 2);
                            map_values.put(3, isThumbnailSync);
                            map_values.put(4, process_sync);
                            map_values.put(5, project_item.getPINProjectID());
                            map_values.put(6, user_item.getPWUserID());
                            map_values.put(7, photo.getOriginalFileName());

                        }
                        else{
                            // Without the full file, IsSynced and InProcess are not touched; only
                            // the two thumbnail flags are set to 2.
                            isThumbnailSync = 2;
                            process_sync = 2;
                            synced_document_query.append(DBTables.SKYSITE_PHOTO)
                                    .append(" SET isThumbnailSynced=? , ")
                                    .append("isThumbnailProcess=?   ")
                                    .append(" WHERE PINProjectID = ?")
                                    .append(" AND PWUserID = ? AND OriginalFileName = ?");

                            map_values.put(1, isThumbnailSync);
                            map_values.put(2, process_sync);
                            map_values.put(3, project_item.getPINProjectID());
                            map_values.put(4, user_item.getPWUserID());
                            map_values.put(5, photo.getOriginalFileName());

                        }
                    }
                    else{
                        // No thumbnail on disk: both thumbnail flags are reset to 0, whatever the
                        // state of the full file.
                        isThumbnailSync = 0;
                        process_sync = 0;
                        synced_document_query.append(DBTables.SKYSITE_PHOTO)
                                .append(" SET isThumbnailSynced=? , ")
                                .append("isThumbnailProcess=?   ")
                                .append(" WHERE PINProjectID = ?")
                                .append(" AND PWUserID = ? AND OriginalFileName = ?");

                        map_values.put(1, isThumbnailSync );
                        map_values.put(2, process_sync);
                        map_values.put(3, project_item.getPINProjectID());
                        map_values.put(4, user_item.getPWUserID());
                        map_values.put(5, photo.getOriginalFileName());

                    }

                    // Each branch writes all keys from 1 up to its placeholder count; the map is
                    // cleared after the update so no key carries into the next photo.
                    JobOperationSQL.getInstance().updateTable(synced_document_query.toString(), map_values);
                    map_values.clear();

                }
                else{

                    // Outside the thumbnail branch only the full file's existence is checked, and
                    // the thumbnail is never looked at.
                    String fileAbsoPath = FrameworkUtil.getInternalDownloadPathForPhotos(photo.getPINProjectID().toString()).getAbsolutePath() + File.separator + photo.getOriginalFileName()+photo.getOriginalExtension();
                    // A missing file resets IsSynced and InProcess to 0 and leaves the thumbnail
                    // flags as they were.
                    if (!(new File(fileAbsoPath).exists())) {
                        synced_document_query.append(DBTables.SKYSITE_PHOTO)
                                .append(" SET IsSynced=?, ")
                                .append("InProcess=?   ")
                                .append(" WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName = ?");

                        map_values.put(1, 0);
                        map_values.put(2, 0);
                        map_values.put(3, project_item.getPINProjectID());
                        map_values.put(4, user_item.getPWUserID());
                        map_values.put(5, photo.getOriginalFileName());

                        // Each full-file case issues its own update and empties the map straight
                        // after, because these branches sit outside the shared update used by the
                        // thumbnail branch.
                        JobOperationSQL.getInstance().updateTable(synced_document_query.toString(), map_values);
                        map_values.clear();
                    }
                    else{


                        // A present file sets all four flags to 2: keys 1 to 3 take
                        // isThumbnailSync and key 4 takes process_sync, followed by project, user
                        // and file name.
                        isThumbnailSync = 2;
                        process_sync = 2;
                        synced_document_query.append(DBTables.SKYSITE_PHOTO)
                                .append(" SET IsSynced=?, ")
                                .append("InProcess=? ,")
                                .append("isThumbnailSynced=? , ")
                                .append("isThumbnailProcess=?   ")
                                .append(" WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName = ?");

                        map_values.put(1, isThumbnailSync);
                        map_values.put(2, isThumbnailSync);
                        map_values.put(3, isThumbnailSync);
                        map_values.put(4, process_sync);
                        map_values.put(5, project_item.getPINProjectID());
                        map_values.put(6, user_item.getPWUserID());
                        map_values.put(7, photo.getOriginalFileName());


                        JobOperationSQL.getInstance().updateTable(synced_document_query.toString(), map_values);
                        map_values.clear();
                    }
                }



            }


        }
    }


    /**
     * Copies every row of the old projectlist into skysiteprojects with one INSERT with SELECT on
     * the given handle, synced or not. SQL pairs the two column lists by position, so both lists
     * must keep the same length and order. Three columns change name on the way: is_selective_sync
     * to SelectiveSync, IsSync to isSynced and UserId to PWUserID. Values are copied as they are,
     * so isSynced keeps the old 1, 2 or 3 encoding until identifyAndUpdateProjectTableForMigration
     * rewrites it.
     */
    public void migrateProjectOldTableWithNewTableProjectSkySite(SQLiteDatabase db) {

        StringBuilder insert_projects=new StringBuilder();
        // SQLite matches table names without regard to case, so skysiteprojects is the same table
        // as SkysiteProjects used elsewhere in this class.
        insert_projects.append("insert into skysiteprojects  (")
                .append("City ,")
                .append("DocumentCnt ,")
                .append("DownloadFileStorage ,")
                .append("EnableNotifyOnDownload ,")
                .append("FolderCnt ,")
                .append("inProcess ,")
                .append("SelectiveSync ,")
                .append("IsArchived ,")
                .append("IsCabinet ,")
                .append("IsFavorite ,")
                .append("IsGuestProject ,")
                .append("IsLatestDocumentHidden ,")
                .append("isSynced ,")
                .append("LastLatestDrawingSyncContext ,")
                .append("LastSyncContext ,")
                .append("LastSynchdatetime ,")
                .append("LatestDocumentStorage ,")
                .append("PINProjectID ,")
                .append("ProjectEndDate ,")
                .append("ProjectName ,")
                .append("ProjectNumber ,")
                .append("ProjectStartDate ,")
                .append("PunchCount ,")
                .append("ResponseStatus ,")
                .append("RFICount ,")
                .append("ShareAccessType ,")
                .append("PWUserID ,")
                .append("UserLicenseType ,")
                .append("UserRoleID ")
                .append(" ) ")
                .append(" SELECT ")
                .append(" City ,")
                .append(" DocumentCnt ,")
                .append(" DownloadFileStorage ,")
                .append(" EnableNotifyOnDownload ,")
                .append(" FolderCnt ,")
                .append(" inProcess ,")
                .append(" is_selective_sync ,")
                .append(" IsArchived ,")
                .append(" IsCabinet ,")
                .append(" IsFavorite ,")
                .append(" IsGuestProject ,")
                .append(" IsLatestDocumentHidden ,")
                .append("IsSync ,")
                .append("LastLatestDrawingSyncContext ,")
                .append("LastSyncContext ,")
                .append("LastSynchdatetime ,")
                .append("LatestDocumentStorage ,")
                .append("PINProjectID ,")
                .append("ProjectEndDate ,")
                .append("ProjectName ,")
                .append("ProjectNumber ,")
                .append("ProjectStartDate ,")
                .append("PunchCount ,")
                .append("ResponseStatus ,")
                .append("RFICount ,")
                .append("ShareAccessType ,")
                .append("UserId ,")
                .append("UserLicenseType ,")
                .append("UserRoleID ")
                .append("FROM projectlist ");
        // The SELECT reads UserRoleID, IsLatestDocumentHidden, ShareAccessType, PunchCount and
        // RFICount, which the level-2 and level-3 steps of executeOldDBMigrationScript add to
        // projectlist. On an older database those steps must run first, or execSQL throws on an
        // unknown column; nothing here catches that.
        db.execSQL(insert_projects.toString());
    }

    /**
     * Fills the owner columns of every skysiteprojects row from the ProjectOwner row with the same
     * PINProjectID, using one UPDATE whose SET takes seven values from a correlated subquery. A
     * project with no ProjectOwner row gets NULL in all seven columns, because the subquery then
     * yields no row. If several owner rows share an id, SQLite uses the first row the subquery
     * returns.
     */
    public void migrateProjectOwner(SQLiteDatabase db, ArrayList<SkysiteProjects> project_list) {

        StringBuilder query_project_owner=new StringBuilder();
        // The parenthesised target list and the SELECT list are paired by position, so both must
        // name the same number of columns in the same order.
        query_project_owner.append("update skysiteprojects set (")
                .append("FirstName ,")
                .append("MiddleName ,")
                .append("LastName ,")
                .append("Email ,")
                .append("UserName ,")
                .append("CompanyName ,")
                .append("PhoneWork ")
                .append(" ) =")
                .append("( SELECT ")
                .append(" FirstName ,")
                .append(" MiddleName ,")
                .append(" LastName ,")
                .append(" Email ,")
                .append(" UserName ,")
                .append(" CompanyName ,")
                .append(" PhoneWork ")
                .append("FROM ProjectOwner ")
                .append("WHERE ProjectOwner.PINProjectID = skysiteprojects.PINProjectID )");
        // The outer UPDATE has no WHERE clause, so every project row is written, whether or not an
        // owner row exists for it.
        db.execSQL(query_project_owner.toString());
    }
    /**
     * Copies every row of the old user table into ProjectsUser with one INSERT with SELECT,
     * pairing columns by position. Two names differ: CreatedBy goes into CreateBy and inProgress
     * into inProcess. The SELECT reads IsInternalSDCard, ProfileImageUrl, IsAutoHyperlink and Fax,
     * which the level-3 to level-6 steps of executeOldDBMigrationScript add to user, so on an
     * older database those steps must run first. getProjectUser later reads the rows written here.
     */
    public void migrateUserOldTableWithNewTableProjectUser(SQLiteDatabase db) {

        StringBuilder query_user_migration=new StringBuilder();
        query_user_migration.append("insert into ProjectsUser ( ")
                .append(" CompanyName ,")
                .append("Email ,")
                .append("FirstName ,")
                .append("LastName ,")
                .append("MiddleName ,")
                .append("PWUserID ,")
                .append("CreateBy ,")
                .append(" Phone ,")
                .append(" PhoneWork ,")
                .append(" Address1 ,")
                .append(" Address2 ,")
                .append("City ,")
                .append("StateName ,")
                .append("CountryName ,")
                .append("ZipCode ,")
                .append("PhoneMobile ,")
                .append("IsWifi ,")
                .append("PWAccountID ,")
                .append("PWContactID ,")
                .append("isGuestUser ,")
                .append("UserName ,")
                .append("CurrentTabId ,")
                .append("IsInternalSDCard ,")
                .append("ProfileImageUrl ,")
                .append("inProcess ,")
                .append("IsAutoHyperlink ,")
                .append("Fax ")
                .append(" ) ")
                .append(" select ")
                .append("CompanyName ,")
                .append("Email ,")
                .append("FirstName ,")
                .append("LastName ,")
                .append("MiddleName ,")
                .append("PWUserID ,")
                .append("CreatedBy ,")
                .append(" Phone ,")
                .append(" PhoneWork ,")
                .append(" Address1 ,")
                .append(" Address2 ,")
                .append("City ,")
                .append("StateName ,")
                .append("CountryName ,")
                .append("ZipCode ,")
                .append("PhoneMobile ,")
                .append("IsWifi ,")
                .append("PWAccountID ,")
                .append("PWContactID ,")
                .append("isGuestUser ,")
                .append("UserName ,")
                .append("CurrentTabId ,")
                .append("IsInternalSDCard ,")
                .append("ProfileImageUrl ,")
                .append("inProgress ,")
                .append("IsAutoHyperlink ,")
                .append("Fax ")
                .append("FROM user ");
        // execSQL throws if any listed column is missing from either table, and nothing here
        // catches it, so either every user row is copied or none is.
        db.execSQL(query_user_migration.toString());
    }

    /**
     * Runs the module and meta operation table definitions from DbQuery, in that order, on the
     * given handle. A failing statement throws out of the method.
     */
    public void createOperationTable(SQLiteDatabase db){
        db.execSQL(DbQuery.createModuleOperationTable.toString());
        db.execSQL(DbQuery.createMetaOperationTable.toString());
    }

    /**
     * Drops eight old tables one after another. None of the drops uses IF EXISTS, so a missing
     * table makes execSQL throw and the remaining drops do not run; nothing here catches it.
     * SQLite matches names without regard to case, so privilege, PageInfo and RFIDiscipline name
     * the Privilege, pageinfo and RfiDiscipline tables that the upgrade steps of
     * executeOldDBMigrationScript create.
     */
    public void dropOLDTableFromDB( SQLiteDatabase db){


        db.execSQL("DROP TABLE SyncContext");
        db.execSQL("DROP TABLE privilege");


        // Once MarkUp is dropped, updateExistingTable can no longer add its column, so that method
        // has to run before this one.
        db.execSQL("DROP TABLE MarkUp");
        db.execSQL("DROP TABLE PageInfo");

        db.execSQL("DROP TABLE RFIDiscipline");
        db.execSQL("DROP TABLE rfihistory");


        db.execSQL("DROP TABLE ProjectPricePermission");
        db.execSQL("DROP TABLE VersionInfo");


    }

    /**
     * Creates the priority table from its DbQuery definition on the given handle.
     */
    public void createPriorityTable(SQLiteDatabase db){
        db.execSQL(DbQuery.CREATE_PRIORITY_TABLE.toString());
    }

    /**
     * Rebuilds the submittal tables with the columns of the current schema. Their rows are not
     * kept: the next sync fetches the submittals again.
     */
    public void migrateSubmittalTable(SQLiteDatabase db) {
        // All six submittal tables are dropped before any of them is created again.
        String[] tables = {DBTables.SUBMITTAL_MASTER, DBTables.SUBMITTAL_PROPERTIES, DBTables.SUBMITTAL_RECEPIENTS,
                DBTables.SUBMITTAL_HISTORY, DBTables.SUBMITTAL_ATTACHMENTS, DBTables.SUBMITTAL_ATTACHMENT_MERGES};
        for (String table : tables) {
            // IF EXISTS lets this run on a database where some of these tables were never made.
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // The create statements run only after every drop has finished, so no old definition is
        // left under the same name when the new one is made.
        SQLScript sqlScript = new SQLScript();
        db.execSQL(sqlScript.createTableSubmittal());
        db.execSQL(sqlScript.createTableSubmittalPropertiess());
        db.execSQL(sqlScript.createTableSubmittalRecipient());
        db.execSQL(sqlScript.createTableSubmittalHistory());
        db.execSQL(sqlScript.createTableSubmittalAttachment());
        db.execSQL(sqlScript.createTableSubmittalAttachmentMerges());
    }

    public void copyImageFile(){
    }

    // Script that rebuilds projectlist with the newer column set, keeping its rows.
    private String alterTableColumnDataType() {
        // PINProjectID and UserId together form the primary key of the rebuilt table, so the copy
        // fails if the old table holds two rows with the same pair. Every statement ends with a
        // semicolon and no literal inside contains one, which lets the caller split the text on
        // semicolons. Foreign-key enforcement is switched off while the table is swapped and
        // switched back on at the end.
        return "PRAGMA foreign_keys=off;\nBEGIN TRANSACTION;\nALTER TABLE projectlist RENAME TO  _projectlist_old;\nCREATE TABLE projectlist (ProjectNumber TEXT, ProjectName TEXT, ProjectStartDate TEXT, ResponseStatus INTEGER, UserLicenseType INTEGER, IsFavorite INTEGER, EnableNotifyOnDownload INTEGER, IsArchived INTEGER, IsCabinet INTEGER, PINProjectID INTEGER NOT NULL, UserId INTEGER NOT NULL, ProjectEndDate TEXT, ProjectAddress1 TEXT, ProjectAddress2 TEXT, City TEXT, Zip TEXT, FileCount INTEGER, FolderCount INTEGER, IsSync INTEGER DEFAULT 0, IsRefresh INTEGER, LastSyncContext TEXT, LastLatestDrawingSyncContext TEXT, FolderCnt INTEGER, DocumentCnt INTEGER,\n LastSynchdatetime TEXT, MarkupSync INTEGER NOT NULL DEFAULT 0, MarkUpUrl TEXT, InProcess INTEGER NOT NULL DEFAULT 0, IsGuestProject INTEGER NOT NULL DEFAULT 0,\n ToBeDeleted INTEGER DEFAULT 1, DownloadFileStorage TEXT DEFAULT 0, LatestDocumentStorage TEXT DEFAULT 0, IsPasswordVerified INTEGER DEFAULT 0, is_selective_sync INTEGER DEFAULT 0, \n UserRoleID INTEGER DEFAULT 0, IsLatestDocumentHidden INTEGER DEFAULT 0, isProjectUpdated INTEGER DEFAULT (1), RFISettingID INTEGER DEFAULT (0),\n FileSortBy INTEGER DEFAULT(0),ShareAccessType INTEGER DEFAULT(0),PunchCount INTEGER DEFAULT(0),RFICount INTEGER DEFAULT(0),PRIMARY KEY (PINProjectID, UserId));\n\nINSERT INTO projectlist (ProjectNumber\n, ProjectName\n,ProjectStartDate\n,ResponseStatus\n,UserLicenseType\n,IsFavorite\n,EnableNotifyOnDownload\n,IsArchived\n,IsCabinet\n,PINProjectID\n,UserId\n,ProjectEndDate\n,ProjectAddress1\n,ProjectAddress2\n,City\n,Zip\n,FileCount\n,FolderCount\n,IsSync\n,IsRefresh\n,LastSyncContext\n,LastLatestDrawingSyncContext\n,FolderCnt\n,DocumentCnt\n,LastSynchdatetime\n,MarkupSync\n,MarkUpUrl\n,InProcess\n,IsGuestProject\n,ToBeDeleted\n,DownloadFileStorage\n,LatestDocumentStorage\n,IsPasswordVerified\n,is_selective_sync\n,UserRoleID\n,IsLatestDocumentHidden\n,isProjectUpdated\n,RFISettingID\n,FileSortBy\n,ShareAccessType\n,PunchCount\n,RFICount\n)  SELECT ProjectNumber\n,ProjectName\n,ProjectStartDate\n,ResponseStatus\n,UserLicenseType\n,IsFavorite\n,EnableNotifyOnDownload\n,IsArchived\n,IsCabinet\n,PINProjectID\n,UserId\n,ProjectEndDate\n,ProjectAddress1\n,ProjectAddress2\n,City\n,Zip\n,FileCount\n,FolderCount\n,IsSync\n,IsRefresh\n,LastSyncContext\n,LastLatestDrawingSyncContext\n,FolderCnt\n,DocumentCnt\n,LastSynchdatetime\n,MarkupSync\n,MarkUpUrl\n,InProcess\n,IsGuestProject\n,ToBeDeleted\n,DownloadFileStorage\n,LatestDocumentStorage\n,IsPasswordVerified\n,is_selective_sync\n,UserRoleID\n,IsLatestDocumentHidden\n,isProjectUpdated\n,RFISettingID\n,FileSortBy\n,ShareAccessType\n,PunchCount\n,RFICount\n  FROM _projectlist_old;\nDROP TABLE _projectlist_old;\nCOMMIT;\nPRAGMA foreign_keys=on;";
    }


    /*
     * Derives the schema level of an old database from the columns of its User table,
     * falling back to the rfi table when none of the known columns exist.
     */
    private int checkVersion(SQLiteDatabase db  ){
        Cursor cursor = null;
        // Stays 0 unless a known column or the rfi check sets it. A 0 reaches the default case of
        // the migration switch, which runs no step.
        int highVersion = 0;

        try {
            // Each row of table_info describes one column of the table, with the column name at
            // index 1.
            String queryy = "PRAGMA table_info(User)";
            cursor = db.rawQuery(queryy, null);
            // Walks the rows from last to first. The order does not change the result, because
            // each case only ever raises highVersion.
            if (cursor != null && cursor.moveToLast()) {
                do {
                    String columnName = cursor.getString(1);

                    switch (columnName) {
                        // The three checks keep the largest match: ProfileImageUrl gives 8,
                        // IsInternalSDCard 4 and isAdminUser 3. A User table with both isAdminUser
                        // and IsInternalSDCard but no ProfileImageUrl therefore ends at 4, and the
                        // migration runs the steps from level 4 onward.
                        case "ProfileImageUrl":
                            if (highVersion <= 8)
                                highVersion = 8;
                            break;
                        case "IsInternalSDCard":
                            if (highVersion <= 4)
                                highVersion = 4;
                            break;
                        case "isAdminUser":
                            if (highVersion <= 3)
                                highVersion = 3;
                            break;
                    }
                } while (cursor.moveToPrevious());

            }

            // 8 is lowered to 7 here, so a User table with ProfileImageUrl yields 7 and the
            // migration runs only its last step.
            if(highVersion == 6)
                highVersion = 5;
            else if(highVersion == 7)
                highVersion = 6;
            else if(highVersion == 8)
                highVersion = 7;

            // With none of the three columns, the rfi table decides. table_info returns no rows
            // for a table that does not exist, so a database with an rfi table gets 3 and one
            // without it gets 1.
            if(highVersion == 0) {
                cursor = db.rawQuery("PRAGMA table_info(rfi)", null);
                if(cursor != null){
                    highVersion = cursor.getCount() != 0 ? 3 : 1;
                }
            }


        } catch (Exception e) {
            // On an error the level reached so far is returned, or 0 if nothing was found yet.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return highVersion;
    }


    /**
     * Brings an old database up to date by running, through fall-through, every upgrade step from
     * the level checkVersion reports. Each step adds columns, creates tables or deletes rows with
     * execSQL on the given handle. The whole switch sits in one try block: the first failing
     * statement prints a trace and ends the method, and the statements after it are skipped.
     * Nothing here opens a transaction.
     */
    public void executeOldDBMigrationScript(SQLiteDatabase db ,  int migrate) {
        try {
            int switchV = checkVersion(db);
            // No break between cases 1 to 6, so an old database runs every step from its
            // detected level onward; case 7 stops the chain. A level-1 database therefore
            // runs every case.
            switch(switchV ){
                // Level 1 adds page-count, selective-sync and click columns to ProjectFile and
                // projectfilepersist, two markup columns, and an AppVersion column. Each column
                // has a default or is nullable, so existing rows stay valid.
                case 1:
                    db.execSQL("ALTER TABLE ProjectFile ADD COLUMN TotalPages INTEGER DEFAULT 1");
                    db.execSQL("ALTER TABLE ProjectFile ADD COLUMN is_selective_sync INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE ProjectFile ADD COLUMN is_click INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE projectfilepersist ADD COLUMN is_selective_sync INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE projectfilepersist ADD COLUMN ThumbNailPath TEXT");
                    db.execSQL("ALTER TABLE projectfilepersist ADD COLUMN is_click INTEGER DEFAULT 0");

                    db.execSQL("ALTER TABLE MarkUp ADD COLUMN HyperlinkCount INTEGER default 0");
                    db.execSQL("ALTER TABLE MarkUp ADD COLUMN IsCheck INTEGER DEFAULT 1");

                    db.execSQL("ALTER TABLE ProjectFile ADD COLUMN AppVersion INTEGER default 1");

                // Level 2 adds the isAdminUser column that checkVersion looks for, so once this
                // step has run, the database reports at least 3 on a later check.
                case 2:
                    db.execSQL("ALTER TABLE User ADD COLUMN isAdminUser BOOLEAN ");

                    db.execSQL("ALTER TABLE MarkUp ADD COLUMN DocumentRevisionId INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE MarkUp ADD COLUMN ProjectFileID INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE MarkUp ADD COLUMN DocumentRevisionNo INTEGER DEFAULT 0");

                    // These projectlist columns are among those the level-3 rebuild and the copy
                    // into skysiteprojects read, so later steps and methods depend on them.
                    db.execSQL("ALTER TABLE projectlist ADD COLUMN UserRoleID INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE projectlist ADD COLUMN IsLatestDocumentHidden INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE projectlist ADD COLUMN RFISettingID INTEGER DEFAULT 0");

                    // The tables created in this step start empty; nothing here copies rows into
                    // them.
                    db.execSQL("CREATE TABLE ProjectSyncContext ("
                            + "[PinProjectID] INTEGER NOT NULL,"
                            + "[PWPProjectModuleType] INTEGER NOT NULL,"
                            + "[UsedID] INTEGER NOT NULL,"
                            + "[LastSynchdatetime] TEXT NOT NULL DEFAULT ('')"
                            + ")");

                    db.execSQL("CREATE TABLE UserRole (" +
                            "[RoleId] INTEGER NOT NULL PRIMARY KEY ," +
                            "[RoleName] TEXT" +
                            ")");

                    db.execSQL("CREATE TABLE [RolePrivilege] (" +
                            "[RoleId] INTEGER  ," +
                            "[PrivilegeId] INTEGER " +
                            ")");
                    // Privilege is the table dropOLDTableFromDB later drops under the name
                    // privilege.
                    db.execSQL("CREATE TABLE Privilege (" +
                            "[PrivilegeId] INTEGER NOT NULL PRIMARY KEY ," +
                            "[PrivilegeName] TEXT" +
                            ")");



                    // Album and photo point at ProjectList through the pair PINProjectID and
                    // UserId, which the level-3 rebuild makes that table's primary key. ON DELETE
                    // CASCADE removes their rows when a project row is deleted while foreign keys
                    // are enforced.
                    db.execSQL("CREATE TABLE Album ("
                            + "[AlbumId] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                            + "[PINProjectID] INTEGER, "
                            + "[ServerAlbumId] INTEGER, "
                            + "[AlbumName] TEXT, "
                            + "[AlbumCount] INTEGER, "
                            + "[PhotoCount] INTEGER, "
                            + "[CreatedBy] TEXT, "
                            + "[CreatedDate] TEXT, "
                            + "[ParentAlbumId] INTEGER, "
                            + "[Permission] INTEGER, "
                            + "[AlbumLastSyncTime] TEXT,"
                            + "[SyncStatus] INTEGER, "
                            + "[ClientAlbumId] INTEGER, "
                            + "[ModifiedBy] TEXT,"
                            + "[ModifiedDate] TEXT, "
                            + "[UserId] INTEGER, "
                            + "[LevelId] INTEGER, "
                            + "[PathName] TEXT, "
                            + "[PathAlbumID] TEXT,"
                            + "[IsVirtualFolder] INTEGER,"
                            + "[AlbumType] INTEGER,"
                            + "[IsDeletedFromServer] INTEGER DEFAULT(0),"
                            + "[IsDeletedFromLocal] INTEGER DEFAULT (0), "
                            + "[InProcess] INTEGER   DEFAULT (0),"
                            + " [IsCurrent] INTEGER DEFAULT (1), "

                            // foreign key
                            + "FOREIGN KEY ([PINProjectID], [UserId]) "
                            + "REFERENCES [ProjectList]([PINProjectID], [UserId]) ON DELETE CASCADE"

                            + ")");

                    db.execSQL("CREATE TABLE photo ("
                            + "[PhotoId]  INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                            + "[AlbumId] INTEGER NOT NULL,"
                            + "[PhotoName] TEXT,"
                            + "[PhotoPath] TEXT,"
                            + "[PhotoSize] INTEGER,"
                            + "[OriginalExtension] TEXT,"
                            + "[OriginalFileName] TEXT,"
                            + "[ServerPhotoId] INTEGER NOT NULL DEFAULT (0),"
                            + "[ClientPhotoId] INTEGER,"
                            + "[CreatedBy] TEXT, "
                            + "[CreatedDate] TEXT,"
                            + "[ModifiedBy] TEXT,"
                            + "[ModifiedDate] TEXT,"
                            + "[PINProjectID] INTEGER,"
                            + "[UploadStatus] INTEGER,"
                            + "[DownloadUrl] TEXT,"
                            + "[ThumbNailDownloadUrl] TEXT,"
                            + "[StorageId] INTEGER,"
                            + "[OrdinalNum] INTEGER,"
                            + "[UserId] INTEGER,"
                            + "[OriginalFileHeight] TEXT NOT NULL DEFAULT (0),"
                            + "[OriginalFileWidth] TEXT NOT NULL DEFAULT (0),"
                            + "[ThumbNailPath] TEXT NOT NULL DEFAULT (''),"
                            + "[ViewerFlag] INTEGER,"
                            + "[Description] TEXT,"
                            + "[IsDeletedFromServer] INTEGER DEFAULT (0),"
                            + "[IsDeletedFromLocal] INTEGER DEFAULT (0),"
                            + "[ImageDate] TEXT,"
                            + "[Latitude] TEXT,"
                            + "[Longitude] TEXT,"
                            + "[InProcess] INTEGER DEFAULT (0),"
                            + "[AttachmentModuleType] INTEGER DEFAULT (0),"
                            + "[UploaderName] TEXT,"
                            + " [IsCurrent] INTEGER DEFAULT (1), "

                            // foreign key
                            + "FOREIGN KEY ([PINProjectID], [UserId]) "
                            + "REFERENCES [ProjectList] ([PINProjectID], [UserId]) ON DELETE CASCADE"

                            + ")");



                    // The text columns default to a string made of two double-quote characters,
                    // not to an empty string, so code that reads them must not assume a default of
                    // empty.
                    db.execSQL("CREATE TABLE upload_download_file ( "
                            + "[object_type] TEXT DEFAULT ('\"\"'),"
                            + "[object_id] TEXT DEFAULT ('\"\"'),"
                            + "[userId] TEXT DEFAULT ('\"\"'),"
                            + "[pin_project_id] TEXT DEFAULT ('\"\"'),"
                            + "[doc_name] TEXT DEFAULT ('\"\"'),"
                            + "[file_path] TEXT DEFAULT ('\"\"'),"
                            + "[org_filename] TEXT DEFAULT ('\"\"'),"
                            + "[org_ext] TEXT DEFAULT ('\"\"'),"
                            + "[file_size] TEXT DEFAULT ('\"\"'),"
                            + "[url] TEXT DEFAULT ('\"\"'),"
                            + "[operation_type] TEXT DEFAULT ('\"\"'),"
                            + "[sync_status] INTEGER DEFAULT '0' NOT NULL,"
                            + "[inProgress] INTEGER DEFAULT '0' NOT NULL,"
                            + "[punch_attachment_client_id] INTEGER DEFAULT 0" + ")");



                    // SyncContext is created here and later dropped by dropOLDTableFromDB. The
                    // level-4 step empties it in between.
                    db.execSQL("CREATE TABLE SyncContext ( "
                            + "[PinProjectID] TEXT NOT NULL,"
                            + "[PWPProjectModuleType] TEXT NOT NULL,"
                            + "[UsedID] TEXT NOT NULL,"
                            + " [LastSynchdatetime] TEXT NOT NULL DEFAULT ('\"\"')" + ")");

                    db.execSQL("CREATE TABLE punch_user ("
                            + "user_id_auto INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                            + " pw_user_id TEXT,"
                            + " pw_account_id TEXT,"
                            + " pw_contact_id TEXT,"
                            + " first_name TEXT DEFAULT ('\"\"'),"
                            + " middle_name TEXT DEFAULT ('\"\"'),"
                            + " last_name TEXT DEFAULT ('\"\"'),"
                            + " email TEXT DEFAULT ('\"\"'),"
                            + " usr_name TEXT DEFAULT ('\"\"'),"
                            + " admin TEXT DEFAULT ('\"\"'),"
                            + " status TEXT,"
                            + " UserId INTEGER,"
                            + " PINProjectID INTEGER" + ")");


                    db.execSQL("CREATE TABLE " + "punch_title" +  " ("
                            + "[punch_client_title_id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                            + "[punch_server_title_id] TEXT,"
                            + "[userid] TEXT,"
                            + "[pinproject] TEXT,"
                            + "[title_desc] TEXT,"
                            + "[title_acronym] TEXT,"
                            + "[isDeleted] TEXT,"
                            + "[created_by] TEXT,"
                            + "[created_date] TEXT,"
                            + "[modify_by] TEXT,"
                            + "[modify_date] TEXT,"
                            + "[status] TEXT,"
                            + "[sync_status] INTEGER DEFAULT '0' NOT NULL,"
                            + "[inProgress] INTEGER DEFAULT '0' NOT NULL,"
                            + "[operation_type] INTEGER  DEFAULT '0'  NOT NULL,"
                            + "[CreateByFullName]  TEXT,"
                            + "[ModifyByFullName]  TEXT"+")");


                    db.execSQL("CREATE TABLE punch_master ("
                            + "[punch_client_id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                            + "[punch_server_id] TEXT DEFAULT ('\"\"'),"
                            + "[pin_proj_id] TEXT,"
                            + "[document_rev_id] TEXT,"
                            + "[punch_desc] TEXT,"
                            + "[punch_created_by] TEXT,"
                            + "[punch_created_date] TEXT,"
                            + "[punch_assign_to] TEXT DEFAULT ('\"\"'),"
                            + "[punch_assign_to_id] TEXT,"
                            + "[punch_due_date] TEXT,"
                            + "[punch_modify_by] TEXT,"
                            + "[punch_modify_date] TEXT,"
                            + "[punch_userid] TEXT,"
                            + "[is_deleted] TEXT,"
                            + "[punch_complte_date] TEXT DEFAULT ('\"\"'),"
                            + "[punch_last_comment] TEXT,"
                            + "[assignee_remark] TEXT,"
                            + "[punch_title_id] TEXT,"
                            + "[punch_status] TEXT,"
                            + "[sync_status] INTEGER DEFAULT '0' NOT NULL,"
                            + "[inProgress] INTEGER DEFAULT '0' NOT NULL,"
                            + "[isDraft] INTEGER DEFAULT '0' NOT NULL,"
                            + "[email] TEXT,"
                            + "[status_changed_date] TEXT,"
                            + "[assignee_full_name] TEXT DEFAULT ('\"\"'),"
                            + "[create_by_full_name] TEXT DEFAULT ('\"\"')" + ")");


                    db.execSQL("CREATE TABLE punch_history ("
                            + "[punch_history_id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                            + "[punch_comment_server_id] TEXT,"
                            + "[commnet_date] TEXT,"
                            + "[commnet_time] TEXT,"
                            + "[commentor_name] TEXT,"
                            + "[last_comment] TEXT,"
                            + "[punch_client_id] TEXT NOT NULL,"
                            + "[pin_project_id] TEXT ,"
                            + "[status] TEXT   ,"
                            + "[sync_status] INTEGER DEFAULT '0' NOT NULL,"
                            + "[inProgress] INTEGER DEFAULT '0' NOT NULL,"
                            + "[punch_userid] TEXT" + ")");




                    db.execSQL("CREATE TABLE punch_attachment ("
                            + "punch_attachment_client_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                            + " punch_attachment_server_id TEXT,"
                            + " userId TEXT,"
                            + " punch_id TEXT,"
                            + " doc_name TEXT,"
                            + " org_filename TEXT,"
                            + " org_ext TEXT,"
                            + " file_path TEXT,"
                            + " file_size TEXT,"
                            + " attach_type TEXT,"
                            + " object_id TEXT,"
                            + " object_type TEXT,"
                            + " download_url TEXT,"
                            + " pin_project_id TEXT,"
                            + " operation_type TEXT,"
                            + " doc_rev_id TEXT,"
                            + " sync_status INTEGER DEFAULT (0) NOT NULL,"
                            + " inProgress INTEGER DEFAULT (0) NOT NULL,"
                            + "is_delete_from_server INTEGER DEFAULT (0),"
                            + " punch_history_id INTEGER DEFAULT (-1) NOT NULL,"
                            + " IsForRfi INTEGER DEFAULT (0)" + ")");

                    db.execSQL("CREATE TABLE punch_annot ("

                            + "[punch_annot_id_client] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                            + "[punch_annot_id_server] TEXT,"
                            + "[punch_server_id] TEXT,"
                            + "[punch_client_id] TEXT,"
                            + "[doc_rev_id] TEXT,"
                            + "[pin_proj_id] TEXT,"
                            + "[object_id] TEXT,"
                            + "[object_type] TEXT,"
                            + "[isDeleted] TEXT,"
                            + "[createdBy] TEXT,"
                            + "[created_date] TEXT,"
                            + "[modify_by] TEXT,"
                            + "[modify_date] TEXT,"
                            + "[sync_status] INTEGER DEFAULT '0' NOT NULL,"
                            + "[inProgress] INTEGER DEFAULT '0' NOT NULL,"
                            + "[top] TEXT,"
                            + "[left] TEXT,"
                            + "[right] TEXT,"
                            + "[bottom] TEXT,"
                            + "[punch_userid] TEXT,"
                            + "[org_filename] TEXT,"
                            + "[width] TEXT,"
                            + "[height] TEXT,"
                            + "[pageNo] TEXT,"
                            + "[color] TEXT,"
                            + "[fileName] TEXT,"
                            + "[annotation_name] TEXT,"
                            + "[scale] REAL DEFAULT (0.0),"
                            + "[ProjectFileID] INTEGER,"
                            + "[DocumentRevisionNo] INTEGER)");

                    db.execSQL("CREATE TABLE PhotoAttribute ("
                            + "[AttributeId] INTEGER NOT NULL ,"
                            + "[ObjectId] INTEGER NOT NULL,"
                            + "[ObjectType] INTEGER NOT NULL,"
                            + "[AttributeValue] TEXT"
                            + ")");

                    // Create Markup Annotation Table
                    db.execSQL("CREATE TABLE markupannot ("
                            + "[AnnotId] INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                            + "[ServerAnnotId] INTEGER NOT NULL,"
                            + "[ObjectAnnotId] INTEGER DEFAULT (0),"
                            + "[AnnotType] INTEGER NOT NULL DEFAULT (0),"
                            + "[AnnotName] TEXT NOT NULL,"
                            + "[AnnotPath] TEXT,"
                            + "[PINProjectId] INTEGER NOT NULL,"
                            + "[FileGUID] TEXT NOT NULL,"
                            + "[UserId]\tINTEGER NOT NULL DEFAULT (0),"
                            + "[LeftCord]\tINTEGER NOT NULL DEFAULT (0),"
                            + "[TopCord] INTEGER NOT NULL DEFAULT (0),"
                            + "[RightCord]\tINTEGER NOT NULL DEFAULT (0),"
                            + "[BottomCord] INTEGER NOT NULL DEFAULT (0),"
                            + "[PageNo]\tINTEGER NOT NULL DEFAULT (0),"
                            + "[SyncStatus] INTEGER NOT NULL DEFAULT (0),"
                            + "[IsDeletedFromServer] INTEGER NOT NULL DEFAULT (0),"
                            + "[IsDeletedFromLocal] INTEGER NOT NULL DEFAULT (0),"
                            + "[CreatedById] INTEGER NOT NULL,"
                            + "[CreatedDate] INTEGER NOT NULL,"
                            + "[ModifiedById] INTEGER NOT NULL,"
                            + "[ModifiedDate] TEXT NOT NULL,"
                            + "[CreatedByName] TEXT,"
                            + "[DocumentRevisionId] INTEGER,"
                            + "[InProcess] INTEGER DEFAULT (0),"
                            + "[ProjectFileID] INTEGER,"
                            + "[DocumentRevisionNo] INTEGER"
                            + ")");

                    // Create custom attribute table.
                    db.execSQL("CREATE TABLE CustomAttribute ("
                            + "[AttributeId] "
                            + "INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
                            + "[ServerAttributeId] "
                            + "INTEGER NOT NULL,"
                            + "[AttributeName] TEXT,"
                            + "[ObjectType] "
                            + "INTEGER NOT NULL,"
                            + "[UserId] INTEGER,"
                            + "[PINProjectID] INTEGER,"
                            + "[OrdinalNum]  INTEGER,"
                            + "[IsDeletedFromServer] INTEGER,"
                            + "[CreatedBy] TEXT,"
                            + "[CreatedDate] TEXT,"
                            + "[ModifiedBy] TEXT,"
                            + "[ModifiedDate] TEXT,"
                            + "[CreateByFirstName] TEXT,"
                            + "[CreateByLastName]  TEXT,"
                            + "[ModifyByFirstName]  TEXT,"
                            + "[ModifyByLastName]  TEXT" + ")"
                    );


                    db.execSQL("CREATE TABLE annotphoto ("
                            + "[AnnotId] INTEGER NOT NULL,"
                            + "[AnnotType] INTEGER NOT NULL DEFAULT (0),"
                            + "[UserId] INTEGER NOT NULL DEFAULT (0),"
                            + "[PhotoId] INTEGER,"
                            + "[PhotoSyncStatus] INTEGER NOT NULL DEFAULT (0),"
                            + "[AnnotSyncStatus] INTEGER NOT NULL DEFAULT (0),"
                            + "[IsDeletedFromLocal] INTEGER DEFAULT (0),"
                            + "UNIQUE(AnnotId, AnnotType,UserId,PhotoId)"
                            + ")");


                    db.execSQL("CREATE TABLE [RFI] ("
                            + "[RFIID] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                            + " [ServerRFIID] INTEGER NOT NULL DEFAULT(0),"
                            + " [CommunicationType] INTEGER,"
                            + " [Subject] TEXT,"
                            + " [ContractDueDate] TEXT,"
                            + " [RequestedDueDate] TEXT,"
                            + " [Question] TEXT,"
                            + " [Suggestion] TEXT,"
                            + " [IsDraft] INTEGER,"
                            + " [Status] INTEGER,"
                            + " [CreateDate] TEXT,"
                            + " [ModifyDate] TEXT,"
                            + " [StatusComment] INTEGER,"
                            + " [Discipline] TEXT,"
                            + " [HasPotentialCostImpact] INTEGER,"
                            + " [HasPotentialScheduleImpact] INTEGER,"
                            + " [IsDeleted] INTEGER INTEGER DEFAULT(0),"
                            + " [Specification] TEXT,"
                            + " [InProcess] INTEGER DEFAULT(0),"
                            + " [PINProjectID] TEXT,"
                            + " [UserId] TEXT"
                            + " SyncStatus INTEGER DEFAULT(0),"
                            + " [RFIDetailID] INTEGER NOT NULL DEFAULT(0),"
                            + " [RFINumber] TEXT,"
                            + " [SheetNo] INTEGER DEFAULT(0),"
                            + " [isDocumentOrNot] INTEGER DEFAULT(0),"
                            + " [SyncStatus] INTEGER NOT NULL DEFAULT (0),"
                            + " [PWAccountID] INTEGER DEFAULT(0),"
                            + " [StatusString] TEXT DEFAULT('Open')"
                            + ")"
                    );

                    db.execSQL("CREATE TABLE rfihistory ("
                            + "RFIHistoryId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                            + "ServerRFIHistoryId INTEGER, "
                            + "CreateBy TEXT, "
                            + "CreateDate TEXT, "
                            + "FirstName TEXT, "
                            + "LastName TEXT, "
                            + "RecipientFirstName TEXT, "
                            + "RecipientLastName  TEXT, "
                            + "ActionType INTEGER, "
                            + "[Action] TEXT, "
                            + "FullName TEXT, "
                            + "RecipientFullName  TEXT, "
                            + "RFIDetailID        INTEGER, "
                            + "RFIRecipientID INTEGER, "
                            + "InProcess INTEGER DEFAULT (0), "
                            + "PINProjectID TEXT, "
                            + "UserId TEXT, "
                            + "SyncStatus INTEGER DEFAULT (0), "
                            + "RFIID INTEGER, "
                            + "TimeStamp VARCHAR"
                            + ")"
                    );

                    db.execSQL("CREATE TABLE recipient ("
                            + "RecipientId INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "ServerRFIID INTEGER DEFAULT (0), "
                            + "RFIDetailID INTEGER DEFAULT (0), "
                            + "PWContactID INTEGER DEFAULT (0),"
                            + "Email TEXT, "
                            + "AddressType INTEGER, "
                            + "IsOwner INTEGER DEFAULT (0), "
                            + "ReadDate TEXT, "
                            + "IsPrimaryRecipient INTEGER,"
                            + "FirstName TEXT, "
                            + "LastName TEXT, "
                            + "CompanyName TEXT, "
                            + "PWAccountID INTEGER, "
                            + "RecipientName TEXT, "
                            + "InProcess INTEGER DEFAULT (0), "
                            + "PINProjectID TEXT, "
                            + "UserId TEXT, "
                            + "SyncStatus INTEGER DEFAULT (0), "
                            + "RFIID INTEGER REFERENCES RFI (RFIID) ON DELETE NO ACTION ON UPDATE NO ACTION, "
                            + "RecipientServerUserId INTEGER DEFAULT (0), "
                            + "RecipientServerId INTEGER DEFAULT (0),"
                            + "IsForRfi INTEGER DEFAULT (0)"
                            + ")"
                    );


                    db.execSQL("CREATE TABLE RfiDiscipline ("
                            + "DisciplineId INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "Discipline VARCHAR, "
                            + "RfiId INTEGER REFERENCES RFI (RFIID) ON DELETE NO ACTION ON UPDATE NO ACTION, "
                            + "DisciplineServerId VARCHAR DEFAULT (0)"
                            + ")"
                    );

                    db.execSQL("Update ProjectList set LastSyncContext = '', LastSynchdatetime='', LastLatestDrawingSyncContext='' ");
                    // isProjectUpdated and FileSortBy are added to projectlist here because the
                    // level-3 rebuild script names both in its column list and would otherwise
                    // fail.
                    db.execSQL("ALTER TABLE projectlist ADD COLUMN isProjectUpdated INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE projectlist ADD COLUMN FileSortBy INTEGER DEFAULT 0");
                    db.execSQL("Update ProjectList set LastSyncContext = '', LastSynchdatetime='', LastLatestDrawingSyncContext='' ");



                // Level 3 adds sharing columns to PROJECTFOLDER and counters to PROJECTLIST,
                // rebuilds projectlist through the multi-statement script, and then adds columns
                // to RFI and User.
                case 3:
                    db.execSQL("ALTER TABLE PROJECTFOLDER ADD COLUMN IsSharedFolder INTEGER DEFAULT 0 ");
                    db.execSQL("ALTER TABLE PROJECTFOLDER ADD COLUMN IsRootSharedFolder INTEGER DEFAULT 0 ");
                    db.execSQL("ALTER TABLE PROJECTFOLDER ADD COLUMN UserRoleID INTEGER DEFAULT 0 ");

                    db.execSQL("ALTER TABLE PROJECTLIST ADD COLUMN ShareAccessType INTEGER DEFAULT 0 ");
                    db.execSQL("ALTER TABLE PROJECTLIST ADD COLUMN PunchCount INTEGER DEFAULT 0 ");
                    db.execSQL("ALTER TABLE PROJECTLIST ADD COLUMN RFICount INTEGER DEFAULT 0 ");
                    // The returned script holds several statements, run one at a time, and comes
                    // after the PROJECTLIST column additions above, whose columns it copies.
                    for (String statement : alterTableColumnDataType().split(";")) {
                        // String.split drops the empty piece after the last semicolon, so no empty
                        // statement is run. Each piece still starts with its line break, which
                        // SQLite skips as whitespace.
                        db.execSQL(statement);
                    }

                    db.execSQL("ALTER TABLE RFI ADD COLUMN IsForwarded INTEGER DEFAULT 0 ");
                    // IsInternalSDCard is the column that makes checkVersion report 4 on a later
                    // run.
                    db.execSQL("ALTER TABLE User ADD COLUMN IsInternalSDCard BOOLEAN DEFAULT 1 ");


                // Level 4 extends MarkUp, creates the page info tables, adds timestamps and
                // process flags, drops three ProjectFile indexes, and then deletes the rows of the
                // markup, punch, RFI, recipient, upload and sync-context tables before clearing
                // every project's last sync time.
                case 4:
                    Log.d("hgfhgf", "hgfgfh");

                    db.execSQL("ALTER TABLE MarkUp ADD COLUMN PageNo INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE MarkUp ADD COLUMN EntityCount INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE MarkUp ADD COLUMN CreatedByName TEXT");

                    db.execSQL("CREATE TABLE pageinfo ("
                            + "UserId INTEGER, "
                            + "PINProjectID TEXT, "
                            + "OriginalFileName TEXT, "
                            + "PageNumber INTEGER, "
                            + "PageWidth NUMERIC, "
                            + "PageHeight NUMERIC, "
                            + "OriginalWidth NUMERIC, "
                            + "OriginalHeight NUMERIC, "
                            + "IsBookmark INTEGER, "
                            + "DocumentRevisionId INTEGER, "
                            + "InProcess INTEGER DEFAULT 0, "
                            + "IsSync INTEGER DEFAULT 0, "
                            + "TimeStamp INTEGER DEFAULT 0"
                            + ")");


                    // pageinfopersist has the same columns as pageinfo. The level-5 step empties
                    // it along with projectfilepersist.
                    db.execSQL("CREATE TABLE pageinfopersist ("
                            + "UserId INTEGER, "
                            + "PINProjectID TEXT, "
                            + "OriginalFileName TEXT, "
                            + "PageNumber INTEGER, "
                            + "PageWidth NUMERIC, "
                            + "PageHeight NUMERIC, "
                            + "OriginalWidth NUMERIC, "
                            + "OriginalHeight NUMERIC, "
                            + "IsBookmark INTEGER, "
                            + "DocumentRevisionId INTEGER, "
                            + "InProcess INTEGER DEFAULT 0, "
                            + "IsSync INTEGER DEFAULT 0, "
                            + "TimeStamp INTEGER DEFAULT 0"
                            + ")");

                    db.execSQL("ALTER TABLE photo ADD COLUMN TimeStamp INTEGER DEFAULT 0");

                    db.execSQL("ALTER TABLE ProjectFile ADD COLUMN TimeStamp INTEGER DEFAULT 0");
                    db.execSQL("ALTER TABLE ProjectFile ADD COLUMN InProcess INTEGER DEFAULT 0");
                    // IF EXISTS keeps these drops from failing on a database where an index was
                    // never created.
                    db.execSQL("DROP INDEX IF EXISTS IX_FileUserId");
                    db.execSQL("DROP INDEX IF EXISTS IX_FileDescription");
                    db.execSQL("DROP INDEX IF EXISTS IX_FileName");

                    db.execSQL("ALTER TABLE projectfilepersist ADD COLUMN DocumentRevisionId INT");
                    db.execSQL("ALTER TABLE projectfilepersist ADD COLUMN TimeStamp INTEGER DEFAULT 0");

                    db.execSQL("ALTER TABLE projectlist ADD COLUMN PageDnldOption INTEGER DEFAULT 1");
                    // ProfileImageUrl is the column that makes checkVersion report its top level,
                    // 7, on a later run.
                    db.execSQL("ALTER TABLE user ADD COLUMN ProfileImageUrl TEXT");

                    db.execSQL("ALTER TABLE user ADD COLUMN SyncStatus INTEGER DEFAULT 0");

                    //Delete data
                    db.execSQL("delete from markup");
                    db.execSQL("delete from markupannot");
                    db.execSQL("delete from annotphoto");

                    db.execSQL("delete from SyncContext");
                    db.execSQL("delete from punch_annot");
                    db.execSQL("delete from punch_attachment");
                    db.execSQL("delete from punch_history");
                    db.execSQL("delete from punch_master");
                    db.execSQL("delete from punch_title");
                    db.execSQL("delete from punch_user");
                    db.execSQL("delete from recipient");
                    db.execSQL("delete from RFI");

                    db.execSQL("delete from RfiDiscipline");
                    db.execSQL("delete from rfihistory");
                    db.execSQL("delete from upload_download_file");

                    db.execSQL("UPDATE ProjectList SET LastSynchdatetime = ''");


                // Level 5 adds the hyperlink columns, creates the submittal tables, adds recipient
                // type and level columns, and marks multi-page documents still at IsSync 2 as 1.
                case 5:

                    db.execSQL("ALTER TABLE user ADD COLUMN IsAutoHyperlink INTEGER DEFAULT (0)");
                    db.execSQL("ALTER TABLE ProjectExt ADD COLUMN HyperlinkNavOption INTEGER DEFAULT (0)");


                    // Submittal, submittalhistory and SubmittalAttachmentMerge are created empty
                    // in this step.
                    db.execSQL("CREATE TABLE Submittal("
                            + "    SubmittalId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                            + " ServerSubmittalId INTEGER DEFAULT (0),"
                            + " PWAccountID INTEGER,"
                            + " PINProjectID INTEGER,"
                            + "    SubmittalNumber TEXT,"
                            + " SubmittalName TEXT,"
                            + " Subject TEXT,"
                            + " AppId INTEGER,"
                            + " Status INTEGER,"
                            + " StatusString TEXT DEFAULT ('Open'),"
                            + "    SubmittalType INTEGER,"
                            + " SubmittalTypeOtherText TEXT,"
                            + " SubmittalTypeDesc TEXT,"
                            + " DueDate TEXT,"
                            + " LastSubmittalActivity INTEGER,"
                            + " LastSubmittalActivityDate TEXT,"
                            + "    IsDeletedFromServer INTEGER,"
                            + " IsDeletedFromLocal INTEGER,"
                            + " IsActive INTEGER,"
                            + " CreatedBy INTEGER,"
                            + " CreateDate TEXT,"
                            + " ModifyDate TEXT,"
                            + " WorkflowName TEXT,"
                            + "    WorkflowIcon TEXT,"
                            + " UserId INTEGER,"
                            + " SyncStatus INTEGER DEFAULT (0),"
                            + " InProcess INTEGER DEFAULT (0),"
                            + " LastActivityByFullname TEXT,"
                            + " SubmittedByFullName TEXT,"
                            + "    SubmittedByCompanyName TEXT);");
                    db.execSQL("CREATE TABLE submittalhistory("
                            + "    SubmittalHistoryId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                            + " ServerSubmittalHistoryId INTEGER,"
                            + " SubmittalID INTEGER,"
                            + " CreateBy TEXT,"
                            + " CreateDate TEXT,"
                            + "    FirstName TEXT,"
                            + " LastName TEXT,"
                            + " FullName TEXT,"
                            + " RecipientID INTEGER,"
                            + " RecipientFirstName TEXT,"
                            + " RecipientLastName TEXT,"
                            + " RecipientFullName TEXT,"
                            + " ActionType INTEGER,"
                            + "    Action TEXT,"
                            + " AttachmentMergeID INTEGER,"
                            + " InProcess INTEGER DEFAULT (0),"
                            + " PINProjectID TEXT,"
                            + " UserId INTEGER,"
                            + " SyncStatus INTEGER DEFAULT (0),"
                            + " ReassignedToID INTEGER,"
                            + "    ReassignedToFirstName TEXT,"
                            + " ReassignedToLastName TEXT,"
                            + " ReassignedToFullName TEXT,"
                            + " Comment TEXT,"
                            + " SetNo INTEGER,"
                            + " TimeStamp VARCHAR,"
                            + " UploadedFilenameList TEXT,"
                            + "    CCList TEXT,"
                            + " CCListName TEXT,"
                            + " CreateByCompanyName TEXT,"
                            + " RecipientCompanyName TEXT,"
                            + " ReassignedToCompanyName TEXT,"
                            + " CCListCompanyName TEXT);");

                    db.execSQL("CREATE TABLE SubmittalAttachmentMerge("
                            + "    AttachmentMergeID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                            + " ServerAttachmentMergeID INTEGER,"
                            + " SubmittalID INTEGER,"
                            + " OriginalFileName TEXT,"
                            + "    OriginalExtension TEXT,"
                            + " FileSize INTEGER,"
                            + " StorageID INTEGER,"
                            + " TotalPages INTEGER,"
                            + " PDFDimention Text,"
                            + " VCStatus INTEGER,"
                            + " CreateBy TEXT,"
                            + "    CreateDate TEXT,"
                            + " SetNo INTEGER,"
                            + " InProcess INTEGER DEFAULT (0),"
                            + " SyncStatus INTEGER DEFAULT (0),"
                            + " UserId Integer,"
                            + " PINProjectID INTEGER,"
                            + " DownloadPath TEXT);");
                    db.execSQL("ALTER TABLE recipient ADD COLUMN RecipientType INTEGER DEFAULT (0)");
                    db.execSQL("ALTER TABLE recipient ADD COLUMN LevelNo INTEGER DEFAULT (0)");

                    // Selects every ProjectFile row that has more than one page and IsSync 2.
                    Cursor cursor = db.rawQuery(
                            "SELECT * from ProjectFile  WHERE TotalPages > 1 AND IsSync = 2",
                            null);

                    // An empty result skips the loop, and the step falls through to level 6.
                    if (cursor.moveToFirst()) {
                        do {
                            // For each selected row, the two updates below set IsSync 1 and a
                            // timestamp on every ProjectFile and pageinfo row that has the same
                            // OriginalFileName and is still at IsSync 2, in any project. The
                            // timestamp is the current milliseconds modulo 1000000000, which keeps
                            // the last nine digits: 12345678901 gives 345678901. It is passed as a
                            // string bind argument.
                            String docName = cursor.getString(cursor
                                    .getColumnIndex("OriginalFileName"));

                            String projectId = String.valueOf(cursor.getInt(cursor
                                    .getColumnIndex("PINProjectID")));

                        /* update sync complete status in document table now.*/
                            db.execSQL("UPDATE ProjectFile SET IsSync = 1, TimeStamp = ? WHERE OriginalFileName = ? AND IsSync = 2 ",
                                    new String[]{  (System.currentTimeMillis() % 1000000000) +"", docName});


                            /*  update sync complete status in page info table.*/

                            db.execSQL("UPDATE pageinfo SET IsSync = 1, TimeStamp = ?  WHERE OriginalFileName = ? AND IsSync = 2 ",
                                    new String[]{  (System.currentTimeMillis() % 1000000000) +"", docName});

                            // SQLiteDatabase.delete with an empty where clause removes every row,
                            // so both persist tables are emptied. Repeating the delete for later
                            // rows finds them already empty.
                            db.delete("projectfilepersist","",null);
                            db.delete("pageinfopersist","",null);
                        } while (cursor.moveToNext());
                    }

                // Level 6 creates ProjectPricePermission and adds Fax to user. Fax is the last of
                // the user columns that migrateUserOldTableWithNewTableProjectUser reads.
                case 6:
                    db.execSQL(
                            "CREATE TABLE ProjectPricePermission("
                                    + "    PPID INTEGER PRIMARY KEY AUTOINCREMENT,"
                                    + "    UserId INTEGER,"
                                    + "    PinProjectId INTEGER,"
                                    + "    PermissionKey TEXT,"
                                    + "    PermissionValue INT"
                                    + " );");
                    db.execSQL("ALTER TABLE user ADD COLUMN Fax TEXT");

                // Level 7 is the last step, and the only one a database with ProfileImageUrl runs.
                // It creates VersionInfo and RecentViewFile, and the break then ends the chain.
                case 7:
                    db.execSQL(
                            "CREATE TABLE VersionInfo( VersionCode TEXT DEFAULT (''),OSMinVersion TEXT DEFAULT (''),OSMaxVersion TEXT DEFAULT (''),UpdateType INTEGER DEFAULT 0,UpdateMessage TEXT DEFAULT (''),CreateDate TEXT DEFAULT (''))");
                    db.execSQL(
                            "CREATE TABLE RecentViewFile("
                            + "    RecentViewFileId INTEGER NOT NULL,"
                            + "    PINProjectID INTEGER NOT NULL,"
                            + "    UserId INTEGER,\n"
                            + "    DocumentRevisionId INTEGER,"
                            + "    OriginalFileName TEXT,"
                            + "    PageNumber INTEGER,"
                            + "    TimeStamp INTEGER,"
                            + "    FolderId INTEGER,"
                            + "    FolderType INTEGER DEFAULT 0"
                            + " );");
                    break;
                // Level 0, and any level not listed, runs nothing.
                default:
                    break;
            }

        }catch (Exception e){
            // The exception is printed and not rethrown, so the method returns normally even when
            // a step stopped partway.
            e.printStackTrace();
        }
    }
}
