/*
 * Loads the JSON files unpacked into a sync request folder into the local SQLite database.
 * MetaData.json becomes markup rows plus moved layer files; Photo.json, Punch.json and RFI.json
 * become annotation rows; Synchtime.json is returned as text. Each parsing method reads its file
 * with Gson, passes the list to an insert method, and then passes the file's path to
 * FrameworkUtil.deleteFile in a finally block, whether or not the work succeeded. Failures on one
 * record are logged and that record is skipped, so the rest still load. Punch and RFI pins, and
 * photo links, are written first with provisional keys that the three update methods later rewrite
 * from the master and photo tables.
 */
package com.mivavik.projectmanagement.dataSyncer;

import android.content.ContentValues;
import android.database.Cursor;

import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PhotoAnnotLink;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import android.util.Log;

/**
 * All members are static. The five parsing methods and the three photo insert methods are
 * synchronized on the class, so those runs never interleave. insertPunchAnnot, insertRfiAnnot,
 * insertMarkUpMaster and the update methods take no lock of their own.
 */
public class MarkupAnnotSyncer {
    private static final String TAG = "MarkupAnnotSyncer";

    /**
     * Builds, but does not store, a link row joining one photo to its annotation. The row takes
     * its project, user and PhotoAnnotClientID from photoAnnot, so photoAnnot must already hold
     * its inserted client id. IsSynced is 2, the same value the insert maps use.
     */
    private static PhotoAnnotLink getNewPhotoAnnotLink(final PhotoAnnot photoAnnot,
                                                       final PhotoAnnot.Photo photo,
                                                       final Long newImageID) {

        final PhotoAnnotLink photoAnnotLink = new PhotoAnnotLink();
        photoAnnotLink.setIsPresentInServer(1);
        photoAnnotLink.setIsSynced(2);
        photoAnnotLink.setIsSaved(1);
        // ServerImageID holds the server's photo id. updatePhotoAnnotLinkTable later matches it
        // against PWPProjectAlbumImageID to find the local image.
        photoAnnotLink.setServerImageID(photo.getPhotoID());
        photoAnnotLink.setImageID(newImageID);
        photoAnnotLink.setPINProjectID(photoAnnot.getPINProjectID());
        photoAnnotLink.setPWUserID(photoAnnot.getPWUserID());
        photoAnnotLink.setPhotoAnnotClientID(photoAnnot
                .getPhotoAnnotClientID());
        photoAnnotLink.setIsDeleted(0);
        return photoAnnotLink;
    }

    /**
     * Looks up the local client id of the punch master for this annotation's object, project and
     * user. While there is no such master (the Punch module's zip may be unpacked after the
     * MarkUp module's), the object id stands in until updatePunchAnnotTable replaces it.
     */
    private static Long getPunchClientID(PunchAnnot annot) {
        String query = "SELECT PunchClientID FROM " + DBTables.PUNCH_MASTER + " WHERE PunchID = ? " +
                "AND PINProjectID = ? " +
                "AND PWUserID = ?";
        // toString on a null object, project or user id throws. insertPunchAnnot catches this, and
        // the pin is then skipped.
        String[] args = new String[]{annot.getObjectID().toString(),
                annot.getPINProjectID().toString(),
                annot.getPWUserID().toString()};
        Cursor cursor = DbUtils.getInstance().getDBInstance().rawQuery(query, args);
        Long retVal;
        // If several masters match, the first row returned is used.
        if (cursor.moveToFirst()) {
            retVal = cursor.getLong(0);
            cursor.close();
        } else {
            retVal = annot.getObjectID();
            cursor.close();
        }
        return retVal;
    }

    /**
     * Same lookup as getPunchClientID, against the RFI master; updateRFIAnnotTable replaces the
     * object id that stands in.
     */
    private static Long getRfiClientID(RfiAnnot annot) {
        String query = "SELECT RFIClientID FROM " + DBTables.RFI_MASTER + " WHERE RfiID = ? " +
                "AND PINProjectID = ? " +
                "AND PWUserID = ?";
        // The same null rule applies here: insertRfiAnnot catches the exception and skips that
        // pin.
        String[] args = new String[]{annot.getObjectID().toString(),
                annot.getPINProjectID().toString(),
                annot.getPWUserID().toString()};
        Cursor cursor = DbUtils.getInstance().getDBInstance().rawQuery(query, args);
        Long retVal;
        if (cursor.moveToFirst()) {
            retVal = cursor.getLong(0);
            cursor.close();
        } else {
            retVal = annot.getObjectID();
            cursor.close();
        }
        return retVal;
    }

    /**
     * Reads the whole stream as text and always closes it. Failures are printed, not thrown.
     */
    private static String getStringFromInputStream(final InputStream inputStream) {

        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(
                    inputStream));
            // readLine strips line terminators and nothing is put back, so lines are joined
            // directly. For example, the lines "{" and "}" come back as "{}".
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // After a read error, the method still returns whatever was read before it, possibly
            // an empty string.
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                // Closing the BufferedReader also closes the InputStreamReader and the stream it
                // wraps.
                try {bufferedReader.close();} catch (IOException e) {e.printStackTrace();}
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Inserts each annotation that lists at least one photo, then one link row per photo. The link
     * rows carry ImageID 0 until updatePhotoAnnotLinkTable resolves them.
     */
    private static synchronized void insertPhotoAnnot(ArrayList<PhotoAnnot> photoAnnotList, final Long metaOprId) {

        // These column values go with every insert below. The same map is shared by all rows.
        final HashMap<String, Object> map = new HashMap<>();
        map.put("InProcess", 2);
        map.put("IsSynced", 2);

        // The getters used for the insert are found once, from a blank instance, and reused for
        // every row.
        final ArrayList<Method> photoAnnotGetM = SQLOperationDataField.getMethodsForInsert(PhotoAnnot.class.cast(new PhotoAnnot()));
        final ArrayList<Method> photoAnnotLinkGetM = SQLOperationDataField.getMethodsForInsert(PhotoAnnotLink.class.cast(new PhotoAnnotLink()));
        // Orders photos by ascending PhotoID; equal ids compare as 0.
        final Comparator<PhotoAnnot.Photo> comparator = new Comparator<PhotoAnnot.Photo>() {
            @Override
            public int compare(PhotoAnnot.Photo t0, PhotoAnnot.Photo t1) {
                if (t0.getPhotoID() > t1.getPhotoID()) {
                    return 1;
                } else if (t0.getPhotoID() < t1.getPhotoID()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        };
        // This buffer is shared across iterations, so it is cleared before each fill and after
        // each use.
        final ArrayList<PhotoAnnot.Photo> photoList = new ArrayList<>();
        for (final PhotoAnnot annot : photoAnnotList) {
            try {
                // An empty photo list throws, and the catch below only logs it, so no row is
                // written. A null list fails the same way.
                if (annot.getAnnotationJson().getPhotos().size() > 0) {
                    // The user, the JSON-derived fields and the metaOprId are set before insert so
                    // that they are stored in the row.
                    annot.setPWUserID(FrameworkUtil.getUserId());
                    annot.setDataFromJson();
                    annot.setMetaOprID(metaOprId);
                    final Long insertId = SQLOperationDataField.insert(annot, map, photoAnnotGetM);
                    // The link rows take PhotoAnnotClientID from this annotation, so the inserted
                    // id must be set before they are built.
                    annot.setPhotoAnnotClientID(insertId);
                    photoList.clear();
                    photoList.addAll(annot.getAnnotationJson().getPhotos());
                    // Link rows are written in ascending photo-id order, the same order
                    // insertPhotoAnnotLink expects.
                    Collections.sort(photoList, comparator);
                    insertIntoPhotoAnnotLink(annot, photoList, photoAnnotLinkGetM);
                    photoList.clear();
                } else {
                    throw new IllegalArgumentException("No photo in json, Annot Delete Status = " + annot.getIsDeleted());
                }
            } catch (Exception e) {
                // No transaction wraps this step. If a link insert fails, the annotation row
                // inserted above stays in place.
                Log.d(TAG, "Photo Annot Error for ID: " + annot.getObjectID()
                        + " message " + e.getLocalizedMessage());
            }
        }
        // The count is the size of the parsed list, so it includes annotations that were skipped.
        Log.i(TAG, "PhotoAnnots Inserted : " + photoAnnotList.size());
    }

    /**
     * Writes one link per photo without looking up the local image.
     */
    private static synchronized void insertIntoPhotoAnnotLink(PhotoAnnot newPhotoAnnot,
                                                              ArrayList<PhotoAnnot.Photo> photoList,
                                                              ArrayList<Method> photoAnnotLinkGetMethods) {

        for (final PhotoAnnot.Photo photo : photoList) {
            // 0 is the ImageID that updatePhotoAnnotLinkTable's query selects, so every row
            // written here will be picked up there later.
            final Long imageID = 0L;
            final PhotoAnnotLink photoAnnotLink = getNewPhotoAnnotLink(newPhotoAnnot, photo, imageID);
            SQLOperationDataField.insert(photoAnnotLink, null, photoAnnotLinkGetMethods);
        }
    }

    /**
     * Writes links with their local image ids already resolved. The cursor rows are paired with
     * photoList by position, so photoList must be sorted by ascending PhotoID, and each photo must
     * appear exactly once in the photo table.
     */
    public static synchronized void insertPhotoAnnotLink(PhotoAnnot newPhotoAnnot,
                                                         ArrayList<PhotoAnnot.Photo> photoList,
                                                         ArrayList<Method> photoAnnotLinkGetMethods) {
        final StringBuilder serverImageId = new StringBuilder();
        serverImageId.append("SELECT imageid FROM ");
        serverImageId.append(DBTables.SKYSITE_PHOTO);
        serverImageId.append(" WHERE PWPProjectAlbumImageID IN (");
        for (final PhotoAnnot.Photo photo : photoList) {
            serverImageId.append(String.valueOf(photo.getPhotoID()));
            serverImageId.append(",");
        }

        // Logged before the trailing comma is removed.
        Log.d(TAG, "PhotoIDs->" + serverImageId);
        // Drops the trailing comma. For photos 5 and 9 the query ends "IN (5,9)ORDER BY
        // PWPProjectAlbumImageID ASC". No space is needed before ORDER, because ")" ends a token.
        serverImageId.deleteCharAt(serverImageId.length() - 1);
        serverImageId.append(")").append("ORDER BY PWPProjectAlbumImageID ASC");

        final Cursor cursor = DbUtils.getInstance().getDBInstance()
                .rawQuery(serverImageId.toString(), new String[]{});

        if (cursor.moveToFirst()) {
            int photoCount = 0;
            do {
                final long imageID = cursor.getLong(0);
                // The nth cursor row, in ascending album-image-id order, is paired with the nth
                // photo. For photos [5, 9] and image ids 31 and 40, the links are 5→31 and 9→40.
                final PhotoAnnotLink photoAnnotLink = getNewPhotoAnnotLink(newPhotoAnnot, photoList.get(photoCount), imageID);
                Log.d(TAG,"inserting photoAnnotLink->" + photoAnnotLink.toString());
                SQLOperationDataField.insert(photoAnnotLink, null, photoAnnotLinkGetMethods);
                photoCount++;
            } while (cursor.moveToNext());
        } else {
            // If none of the photos exist locally, nothing is inserted and the caller receives
            // this exception.
            throw new IllegalArgumentException("Cannot find linked photo in DB");
        }
    }

    /**
     * Inserts punch pins. A failure on one pin is logged by its DocumentAnnotationID, and the loop
     * moves on to the next pin.
     */
    public static void insertPunchAnnot(ArrayList<PunchAnnot> punchAnnotList, final Long metaOprId) {

        final HashMap<String, Object> map = new HashMap<>();
        map.put("InProcess", 2);
        map.put("IsSynced", 2);

        final ArrayList<Method> punchAnnotGetM = SQLOperationDataField.getMethodsForInsert(PunchAnnot.class.cast(new PunchAnnot()));
        for (final PunchAnnot annot : punchAnnotList) {
            try {
                // The user id must be set first, because getPunchClientID filters on it.
                annot.setPWUserID(FrameworkUtil.getUserId());
                annot.setFrameFromAnnotationJson(annot.getAnnotationJson());
                // The pin joins its punch by the master's client id, as the viewer looks it up
                // (by its object id until the punch is stored).
                annot.setPunchClientID(getPunchClientID(annot));
                annot.setMetaOprID(metaOprId);
                SQLOperationDataField.insert(annot, map, punchAnnotGetM);
            } catch (Exception e) {
                Log.d(TAG, "Punch Annot Error for ID: " + annot.getDocumentAnnotationID()
                        + " message " + e.getMessage());
            }
        }
        Log.i(TAG, "PunchAnnots Inserted : " + punchAnnotList.size());
    }

    /**
     * Inserts RFI pins. Before each insert, it copies the pin's DocumentRevisionID onto the
     * matching RFI master row.
     */
    public static void insertRfiAnnot(ArrayList<RfiAnnot> rfiAnnotList, final Long metaOprId) {

        final HashMap<String, Object> map = new HashMap<>();
        map.put("InProcess", 2);
        map.put("IsSynced", 2);

        final ArrayList<Method> rfiAnnotGetM = SQLOperationDataField.getMethodsForInsert(RfiAnnot.class.cast(new RfiAnnot()));
        for (final RfiAnnot annot : rfiAnnotList) {
            try {
                annot.setMetaOprID(metaOprId);
                annot.setPWUserID(FrameworkUtil.getUserId());
                annot.setCenterFromJson(annot.getAnnotationJson());
                // The object id is kept here for now so that the whereArgs below use it as the
                // master's RFIID. This must stay before the getRfiClientID call, which overwrites
                // the field.
                annot.setRFIClientID(annot.getObjectID());

                // Add DocumentRevisionID to master table
                final ContentValues documentIDValue = new ContentValues();
                documentIDValue.put("DocumentRevisionID", annot.getDocumentRevisionID());
                // The update is limited to the pin's project and current user. It changes no rows
                // when no master exists yet.
                final String whereCondition = "RFIID = ? AND PINProjectID = ? AND PWUserID = ?";
                final String[] whereArgs = {
                        String.valueOf(annot.getRFIClientID()),
                        String.valueOf(annot.getPINProjectID()),
                        String.valueOf(annot.getPWUserID())
                };
                // A master stored later (its module's zip unpacked after this one) comes with its
                // own DocumentRevisionID.
                DbUtils.getInstance().getDBInstance().update(DBTables.RFI_MASTER, documentIDValue, whereCondition, whereArgs);
                // The pin joins its RFI by the master's client id, as the viewer looks it up
                // (by its object id until the RFI is stored).
                annot.setRFIClientID(getRfiClientID(annot));

                SQLOperationDataField.insert(annot, map, rfiAnnotGetM);
            } catch (Exception e) {
                Log.d(TAG, "Rfi Annot Error for ID: " + annot.getObjectID()
                        + " message " + e.getMessage());
            }
        }
        Log.i(TAG, "RfiAnnots Inserted : " + rfiAnnotList.size());
    }

    /**
     * Parses MetaData.json from the request folder into markups and stores them. Exceptions are
     * printed and not rethrown.
     */
    public static synchronized void parsingMarkUpMasterData(final String requestFolderPath, final Long MetaOprId) {

        ArrayList<MarkUp> MarkUpMasterDataList = new ArrayList<>();
        String fnMarkUpMasterJson = "";
        File fileMarkUpMasterJson = null;
        try {

            fileMarkUpMasterJson = new File(requestFolderPath + "/", "MetaData.json");
            fnMarkUpMasterJson = fileMarkUpMasterJson.getAbsolutePath();
            InputStreamReader readerMarkUpMasterLocal = ProjectsUtils.getInputStreamReaderFromFile(fnMarkUpMasterJson);

            // If no reader is returned, nothing is parsed, but the finally block still passes the
            // path on.
            if (readerMarkUpMasterLocal != null) {
                Type type = new TypeToken<List<MarkUp>>() {}.getType();
                MarkUpMasterDataList = ProjectsUtils.getGsonInstance().fromJson(readerMarkUpMasterLocal, type);

                insertMarkUpMaster(MarkUpMasterDataList, requestFolderPath);

                Log.d(TAG, MarkUpMasterDataList.size() + " Markups inserted");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            // This runs even after a parse or insert failure, so the file is not read again on a
            // later run.
            FrameworkUtil.deleteFile(fnMarkUpMasterJson);
        }
    }
    /**
     * Stores each markup that is not deleted, after moving its layer file. The counts shown in
     * logs cover every parsed markup.
     */
    private static void insertMarkUpMaster(final ArrayList<MarkUp> markUpServerList,
                                            final String requestFolderPath) {

            final HashMap<String, Object> map = new HashMap<>();
            map.put("IsSynced", 2);
            map.put("InProcess", 2);

            final ArrayList<Method> productTypeMasterGetMethodFromClass = SQLOperationDataField.getMethodsForInsert(MarkUp.class.cast(new MarkUp()));
            for (final MarkUp mUp : markUpServerList) {
                try {
                    mUp.setPWUserID(FrameworkUtil.getUserId());
                    // The client markup id is reset to 0 for every server record before anything
                    // else is done.
                    mUp.setClientMarkUpId(0L);

                    // Deleted markups are skipped entirely: no file is moved and no row is
                    // inserted.
                    if (!mUp.getIsDeleted()){
                        // The layer, unpacked as <FileGUID>/<name>.json beside MetaData.json, goes
                        // where the viewer keeps the drawing's markups, <project>/<FileGUID>/<name>.json:
                        // the sync deletes the unpacked folder once it has been read.
                        File layer = new File(FrameworkUtil.geMarkUpDownloadPath(mUp.getFileGUID(), String.valueOf(mUp.getPINProjectID())), mUp.getMarkupName() + ".json");
                        new File(requestFolderPath + File.separator + mUp.getFileGUID(), mUp.getMarkupName() + ".json").renameTo(layer);
                        mUp.setMarkUpPath(layer.getAbsolutePath());
                        // The inserted id is set back on the markup before
                        // FrameworkUtil.updateMarkupExists receives it.
                        final Long insertID = SQLOperationDataField.insert(mUp, map, productTypeMasterGetMethodFromClass);
                        mUp.setMarkUpId(insertID);
                        FrameworkUtil.updateMarkupExists(mUp);
                    }

                } catch (Exception e) {
                    Log.d(TAG, "Markup Master Error for ID: " + mUp.getServerMarkUpId()
                            + " message " + e.getMessage());
                }
            }
            Log.i(TAG, "MarkUps Inserted : " + markUpServerList.size());
        }

    /**
     * Returns the contents of Synchtime.json as one string with line breaks removed. The path is
     * passed to deleteFile either way.
     */
    public static synchronized String parsingSyncTimeMarkUp(final String requestFolderPath) {
        String retVal=null;
        String fnSyncTime = "";
        File fileSyncTimeJson = null;

        try {

            fileSyncTimeJson = new File(requestFolderPath + "/", "Synchtime.json");
            fnSyncTime = fileSyncTimeJson.getAbsolutePath();

            // If the file cannot be opened, the exception is printed and the method returns null.
            // getStringFromInputStream closes this stream.
            FileInputStream reader = new FileInputStream(fnSyncTime);
            retVal = getStringFromInputStream(reader);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            FrameworkUtil.deleteFile(fnSyncTime);
        }
        return retVal;
    }


    /**
     * Parses Photo.json and passes the list to insertPhotoAnnot. The logged count includes photo
     * annotations that were skipped.
     */
    public static synchronized void parsingPhotoAnnotData(final String requestFolderPath, final Long MetaOprId) {

        ArrayList<PhotoAnnot> photoAnnotList = new ArrayList<>();
        String fnPhotoAnnotJson = "";
        File filePhotoAnnotJson = null;
        try {

            filePhotoAnnotJson = new File(requestFolderPath + "/", "Photo.json");
            fnPhotoAnnotJson = filePhotoAnnotJson.getAbsolutePath();
            InputStreamReader readerPhotoAnnotLocal = ProjectsUtils.getInputStreamReaderFromFile(fnPhotoAnnotJson);

            if (readerPhotoAnnotLocal != null) {
                Type type = new TypeToken<List<PhotoAnnot>>() {}.getType();
                photoAnnotList = ProjectsUtils.getGsonInstance().fromJson(readerPhotoAnnotLocal, type);

                insertPhotoAnnot(photoAnnotList, MetaOprId);

                Log.d(TAG, photoAnnotList.size() + " photo inserted");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            FrameworkUtil.deleteFile(fnPhotoAnnotJson);
        }
    }


    /**
     * Parses Punch.json and passes it to insertPunchAnnot. Pins whose punch master is not stored
     * yet keep their object id until updatePunchAnnotTable runs.
     */
    public static synchronized void parsingPunchAnnotData(final String requestFolderPath, final Long MetaOprId) {

        ArrayList<PunchAnnot> punchAnnotList = new ArrayList<>();
        String fnPunchAnnotJson = "";
        File filePunchAnnotJson = null;
        try {

            filePunchAnnotJson = new File(requestFolderPath + "/", "Punch.json");
            fnPunchAnnotJson = filePunchAnnotJson.getAbsolutePath();
            InputStreamReader readerPunchAnnotLocal = ProjectsUtils.getInputStreamReaderFromFile(fnPunchAnnotJson);

            if (readerPunchAnnotLocal != null) {
                Type type = new TypeToken<List<PunchAnnot>>() {}.getType();
                punchAnnotList = ProjectsUtils.getGsonInstance().fromJson(readerPunchAnnotLocal, type);

                insertPunchAnnot(punchAnnotList, MetaOprId);

                Log.d(TAG, punchAnnotList.size() + " PunchAnnot inserted");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            FrameworkUtil.deleteFile(fnPunchAnnotJson);
        }
    }


    /**
     * Parses RFI.json and passes it to insertRfiAnnot. Pins whose RFI master is not stored yet
     * keep their object id until updateRFIAnnotTable runs.
     */
    public static synchronized void parsingRfiAnnotData(final String requestFolderPath, final Long MetaOprId) {

        ArrayList<RfiAnnot> rfiAnnotList = new ArrayList<>();
        String fnRfiAnnotJson = "";
        File fileRfiAnnotJson = null;
        try {

            fileRfiAnnotJson = new File(requestFolderPath + "/", "RFI.json");
            fnRfiAnnotJson = fileRfiAnnotJson.getAbsolutePath();
            InputStreamReader readerRfiAnnotLocal = ProjectsUtils.getInputStreamReaderFromFile(fnRfiAnnotJson);

            if (readerRfiAnnotLocal != null) {
                Type type = new TypeToken<List<RfiAnnot>>() {}.getType();
                rfiAnnotList = ProjectsUtils.getGsonInstance().fromJson(readerRfiAnnotLocal, type);

                insertRfiAnnot(rfiAnnotList, MetaOprId);

                Log.d(TAG, rfiAnnotList.size() + " RFIAnnot inserted");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            FrameworkUtil.deleteFile(fnRfiAnnotJson);
        }
    }


    /**
     * Fills in ImageID for link rows that still hold 0, using the local photo table. Each
     * annotation is handled on its own, and a failure is printed before moving on to the next.
     */
    public static void updatePhotoAnnotLinkTable(final ArrayList<PhotoAnnot> photoAnnotList) {

        ArrayList<PhotoAnnotLink> photoAnnotLinkList = new ArrayList<>();
        for (final PhotoAnnot annot : photoAnnotList) {
            final String query = "SELECT * FROM " + DBTables.PHOTO_ANNOT_LINK + " WHERE PhotoAnnotClientID = ? AND IsDeleted = ? AND ImageID=0";
            // These args are built outside the try block, so a null PhotoAnnotClientID throws out
            // of the whole method. Every annotation passed in must already have its client id.
            final String[] args = {annot.getPhotoAnnotClientID().toString(),
                    String.valueOf(0)
            };
            try {
                photoAnnotLinkList = (ArrayList<PhotoAnnotLink>) SQLOperation.select(PhotoAnnotLink.class,
                        query, args);
                // An annotation whose links are all resolved or deleted is skipped without
                // querying the photo table.
                if (photoAnnotLinkList.size() > 0) {
                    final StringBuilder serverImageId = new StringBuilder();
                    serverImageId.append("SELECT imageid, PWPProjectAlbumImageID FROM ");
                    serverImageId.append(DBTables.SKYSITE_PHOTO);
                    serverImageId.append(" WHERE PWPProjectAlbumImageID IN (");
                    for (final PhotoAnnotLink photoAnnotLink : photoAnnotLinkList) {
                        serverImageId.append(String.valueOf(photoAnnotLink.getServerImageID()));
                        serverImageId.append(",");
                    }

                    // Drops the trailing comma, giving for example "IN (5,9)ORDER BY ...".
                    serverImageId.deleteCharAt(serverImageId.length() - 1);
                    serverImageId.append(")").append("ORDER BY PWPProjectAlbumImageID ASC");

                    final Cursor cursor = DbUtils.getInstance().getDBInstance()
                            .rawQuery(serverImageId.toString(), new String[]{});

                    if (cursor.moveToFirst()) {
                        do {
                            // Each row is (local imageid, server id). For example, a row (31, 5)
                            // sets ImageID 31 on every link whose ServerImageID is 5.
                            final long imageID = cursor.getLong(0);
                            final ContentValues imageValue = new ContentValues();
                            imageValue.put("ImageID", imageID);
                            // Rows are matched by ServerImageID alone, the photo's
                            // PWPProjectAlbumImageID.
                            DbUtils.getInstance().getDBInstance()
                                    .update(DBTables.PHOTO_ANNOT_LINK, imageValue, "ServerImageID=?",
                                            new String[]{String.valueOf(cursor.getLong(1))});
                        } while (cursor.moveToNext());

                    } else {
                        // This happens when none of the annotation's photos are stored locally
                        // yet. The catch below prints the error, and those links stay at 0 for a
                        // later call.
                        throw new IllegalArgumentException("Cannot find linked photo in DB");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rewrites PunchClientID on stored punch pins once their masters exist. For example, a pin
     * with object id 12 stored with PunchClientID 12, and a master with PunchID 12 and
     * PunchClientID 3, both end up with 3, both in memory and in the table.
     */
    public static void updatePunchAnnotTable(final ArrayList<PunchAnnot> punchAnnotList) {

        ArrayList<PunchMaster> masterList = new ArrayList<>();
        StringBuilder punchID = new StringBuilder();
        for (final PunchAnnot annot : punchAnnotList) {
            punchID.append("");
            punchID.append(annot.getObjectID());
            punchID.append(",");
        }

        // Removes the trailing comma. For ids 12 and 15 the list becomes "12,15)".
        if (punchID.length() > 1) {
            punchID.deleteCharAt(punchID.length() - 1);
        }
        punchID.append(")");

        try {
            final StringBuilder query = new StringBuilder();
            query.append("SELECT PunchClientID,PunchID FROM ");
            query.append(DBTables.PUNCH_MASTER);
            // Unlike getPunchClientID, this lookup filters by PunchID alone, not by project or
            // user.
            query.append(" WHERE PunchID IN (");
            query.append(String.valueOf(punchID));

            // Only PunchClientID and PunchID are selected, so no other master field is read here.
            masterList = (ArrayList<PunchMaster>) SQLOperation.select(PunchMaster.class,
                    query.toString());
            if (masterList.size() > 0) {

                for (final PunchMaster master : masterList) {
                    for (int i=0; i < punchAnnotList.size(); i++){
                        // A pin matches when it already holds the master's client id, or when its
                        // object id equals the master's PunchID. A null id on either side throws
                        // on unboxing, and the catch below logs it.
                        if (punchAnnotList.get(i).getPunchClientID().longValue()==master.getPunchClientID().longValue()
                            || punchAnnotList.get(i).getObjectID().longValue()==master.getPunchID().longValue()){
                            punchAnnotList.get(i).setPunchClientID(master.getPunchClientID());
                            final ContentValues punchClientID  = new ContentValues();
                            punchClientID.put("PunchClientID",master.getPunchClientID());

                            // Every stored punch pin with this ObjectID is updated, including pins
                            // not in the list. The write repeats once for each matching pin.
                            DbUtils.getInstance().getDBInstance()
                                    .update(DBTables.PUNCH_ANNOT, punchClientID, "ObjectID=?",
                                            new String[]{master.getPunchID().toString()});
                        }
                    }

                }

            }
        } catch (Exception e) {
            // No exception reaches the caller; pins left unmatched keep their current ids.
            Log.d(TAG, "Cannot find linked PunchMaster in DB" + e.getMessage());
        }
    }

    /**
     * Same rewrite as updatePunchAnnotTable, using the RFI master and RFIClientID and matching on
     * RFIID.
     */
    public static void updateRFIAnnotTable(final ArrayList<RfiAnnot> rfiAnnotList) {

        ArrayList<RFIMaster> masterList = new ArrayList<>();
        StringBuilder rfiID = new StringBuilder();
        for (final RfiAnnot annot : rfiAnnotList) {
            rfiID.append("");
            rfiID.append(annot.getObjectID());
            rfiID.append(",");
        }

        if (rfiID.length() > 1) {
            rfiID.deleteCharAt(rfiID.length() - 1);
        }
        rfiID.append(")");

        try {
            final StringBuilder query = new StringBuilder();
            query.append("SELECT RFIClientID,RFIID FROM ");
            query.append(DBTables.RFI_MASTER);
            query.append(" WHERE RFIID IN (");
            query.append(String.valueOf(rfiID));

            masterList = (ArrayList<RFIMaster>) SQLOperation.select(RFIMaster.class,
                    query.toString());
            if (masterList.size() > 0) {

                for (final RFIMaster master : masterList) {
                    for (int i=0; i < rfiAnnotList.size(); i++){
                        // A pin matches on its current RFIClientID, or on its object id against
                        // RFIID. Every RFI pin row with that ObjectID then receives the master's
                        // client id.
                        if (rfiAnnotList.get(i).getRFIClientID().longValue()==master.getRFIClientID().longValue()
                                || rfiAnnotList.get(i).getObjectID().longValue()==master.getRFIID().longValue()){
                            rfiAnnotList.get(i).setRFIClientID(master.getRFIClientID());
                            final ContentValues rfiClientID  = new ContentValues();
                            rfiClientID.put("RFIClientID",master.getRFIClientID());

                            DbUtils.getInstance().getDBInstance()
                                    .update(DBTables.RFI_ANNOT, rfiClientID, "ObjectID=?",
                                            new String[]{master.getRFIID().toString()});
                        }
                    }
                }

            }
        } catch (Exception e) {
            Log.d(TAG, "Cannot find linked RfiMaster in DB" + e.getMessage());
        }
    }
}
