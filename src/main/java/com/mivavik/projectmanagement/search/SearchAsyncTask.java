/*
 * Runs a global search off the main thread and returns the outcome through
 * SearchCompletedListener. When NetworkMonitor reports a usable network it searches the server,
 * and otherwise it searches the local database. doInBackground first unpacks five string arguments
 * into fields, and both search paths then read those fields, so they must be set before either
 * path runs. The online path builds a JSON criteria body, sends it, and parses the reply into a
 * SearchObject with Gson; it then fills extra fields on the returned items, some of them from
 * local tables matched by id. Both paths also reload the map of synced project ids to names, which
 * reaches the listener together with the result.
 */
package com.mivavik.projectmanagement.search;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.LongSparseArray;

import com.mivavik.businessobject.models.PunchTitleList;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.SearchObject;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.businessobject.models.SubmittalMaster;
import com.mivavik.businessobject.models.ProjectExt;
import com.mivavik.businessobject.models.searchmodels.DocumentSkysiteSearch;
import com.mivavik.businessobject.models.searchmodels.FolderSkysiteSearch;
import com.mivavik.businessobject.models.searchmodels.OutlookMasterSearch;
import com.mivavik.businessobject.models.searchmodels.PunchMasterSearch;
import com.mivavik.businessobject.models.searchmodels.RFIMasterSearch;
import com.mivavik.businessobject.models.searchmodels.SkysiteAlbumsSearch;
import com.mivavik.businessobject.models.searchmodels.SkysitePhotoSearch;
import com.mivavik.businessobject.models.searchmodels.SkysiteProjectsSearch;
import com.mivavik.businessobject.models.searchmodels.SubmittalMasterSearch;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;
import network.NetworkMonitor;

/**
 * Creating an AsyncTask to perform both
 * Offline Search Operation as well as Online,
 * based on the current network availability.
 */
public class SearchAsyncTask extends AsyncTask<String, Void, SearchObject> {
    /**
     * Shown in onPreExecute and dismissed in onPostExecute, both of which run on the main thread.
     */
    private ARCProgressDialog arcProgressDialog;
    private Context context;
    /**
     * Pinned project id from the second argument. Zero or below means no single project is pinned,
     * and the search then covers all synced projects.
     */
    private int mCurrentPinPrjId;
    /**
     * Result shared by both search paths. It stays null if doInBackground fails before a search
     * runs, and onPostExecute reports that as an error.
     */
    private SearchObject searchResultObject;
    private String mSearchString;
    /**
     * Chooses the offline query and the list of online modules; it comes from the fourth argument.
     */
    private Enums.SearchType mSearchFilter;
    /**
     * Folder level from the fifth argument, used only by the offline file search.
     */
    private Long currentLevelID;
    /**
     * Rebuilt on every getSyncedProjectList call and passed to the listener with the result.
     */
    private LongSparseArray<String> syncedProjectNames;
    /**
     * Page index sent as CurrentPageIndex; each page holds 50 items.
     */
    private int pageNo;
    private SearchCompletedListener searchCompletedListener;


    /**
     * The dialog is created here so that it exists before onPreExecute shows it.
     */
    SearchAsyncTask(Context contextSearchDB, SearchCompletedListener searchCompletedListenerForSearch) {
        context               = contextSearchDB;
        arcProgressDialog     = new ARCProgressDialog(context);
        searchCompletedListener = searchCompletedListenerForSearch;
    }

    /**
     * Composing the needed set of data to be searched,
     * in case of Offline scenario.
     * Search Filter :
     * 1. Search in All Modules - All
     * 2. Search in Projects Module - Projects
     * 3. Search in Project Files i.e. Files + Folders in one field - ProjectFiles
     * 4. Search in Project Photos i.e. Albums - ProjectPhotos
     */
    private void doOfflineSearch() {
        // Starts from a fresh object, so a filter with no case below yields an empty result.
        searchResultObject = new SearchObject();
        // Called only to refill syncedProjectNames; the offline path does not need the returned id
        // list.
        getSyncedProjectList();

        try {
            switch(mSearchFilter){
                case ALL :
                    // The flag is true when mCurrentPinPrjId is 0 or negative. For example, -1
                    // gives true and 42 gives false.
                    searchResultObject = OfflineSearchDbOperation.searchAll(mSearchString, mCurrentPinPrjId <= 0);
                    break;
                case PROJECTS :
                    searchResultObject = OfflineSearchDbOperation.searchProjects(mSearchString);
                    break;
                case PROJECT_FILES:
                    searchResultObject = OfflineSearchDbOperation.searchFolderFile(mSearchString, currentLevelID, mCurrentPinPrjId <= 0);
                    break;
                case PROJECT_PHOTOS:
                    // Photos always start from level 0, not from currentLevelID.
                    searchResultObject = OfflineSearchDbOperation.searchAlbumPhoto(mSearchString, 0L, mCurrentPinPrjId <= 0);
                    break;
            }

        } catch (Exception e) {
            // If a search call throws, the field still holds the fresh object created above, so
            // the listener gets an empty result with zero matches.
            searchResultObject.setMatchFound(0L);
        }
    }

    /**
     * Composing the request for making an online Search
     * and parsing the resulting server response.
     */
    private void doOnlineSearch() {
        // The response goes straight to the parser, which sets searchResultObject in every branch.
        ServerResponse response = sendNetworkRequestForSearch();
        parseServerResponse(response);
    }

    /**
     * Builds {Criteria: {...}, Items: {CurrentPageIndex, PageSize}} from the fields that
     * doInBackground set.
     */
    private JSONObject getJsonBody() {
        JSONObject returnJson = new JSONObject();
        JSONObject criteriaJson = new JSONObject();
        JSONArray guestProjectsArray = new JSONArray(); //Empty
        JSONArray syncProjectsArray = new JSONArray();


     // All synced projects are searched when nothing is pinned or when the filter is ALL. For
     // example, pinned project 42 with PROJECT_FILES sends only [42], while the same pin with ALL
     // sends every synced id.
     if (mCurrentPinPrjId <=0 || mSearchFilter == Enums.SearchType.ALL) {
         ArrayList<Long> syncedProjectList = getSyncedProjectList();
         for (Long projectID : syncedProjectList) {
             syncProjectsArray.put(projectID);
         }
     }else {
         // The result is discarded; the call still refreshes syncedProjectNames for the listener.
         getSyncedProjectList();
         syncProjectsArray.put(mCurrentPinPrjId);
     }
        try {
            String moduleIDs;
            switch (mSearchFilter) {
                case ALL :
                     // Joins seven module codes with commas, in a fixed order, into one string.
                     moduleIDs = Enums.GlobalSearchModuleID.Projects.getCode() + "," +
                            Enums.GlobalSearchModuleID.Files.getCode() + "," +
                            Enums.GlobalSearchModuleID.Folders.getCode() + "," +
                            Enums.GlobalSearchModuleID.Punch.getCode() + "," +
                            Enums.GlobalSearchModuleID.Rfi.getCode() + "," +
                            Enums.GlobalSearchModuleID.PhotosAndAlbums.getCode() + "," +
                            Enums.GlobalSearchModuleID.Submittal.getCode();

                    // Element 0 is assumed to be a Long; with no synced projects and no pinned
                    // project the array is empty and the Outlook module is not added.
                    if (syncProjectsArray.length() > 0
                            && PermissionManager.getInstance().isOutlookActive((Long) syncProjectsArray.get(0))) {
                        // Outlook is added only when it is active for the first synced project;
                        // the other projects are not checked.
                        moduleIDs = moduleIDs + "," +
                                Enums.GlobalSearchModuleID.Outlook.getCode();
                    }
                    break;

                case PROJECTS :
                     moduleIDs = String.valueOf(Enums.GlobalSearchModuleID.Projects.getCode());
                    break;
                case PROJECT_FILES:
                     moduleIDs = Enums.GlobalSearchModuleID.Files.getCode() + "," +
                            Enums.GlobalSearchModuleID.Folders.getCode();
                    break;
                case PROJECT_PHOTOS:
                     moduleIDs = String.valueOf(Enums.GlobalSearchModuleID.PhotosAndAlbums.getCode());
                    break;
                default:
                    // A null value leaves "ModuleIDs" out of the criteria
                    moduleIDs = null;
                    break;
            }

            criteriaJson.put("ModuleIDs", moduleIDs);
            criteriaJson.put("SearchKeyword", mSearchString);
            // SelectedModule is always 0, and GuestProjects is always an empty array in this
            // request.
            criteriaJson.put("SelectedModule", 0);
            criteriaJson.put("GuestProjects", guestProjectsArray);
            criteriaJson.put("SyncProjects", syncProjectsArray);

            JSONObject itemsJson = new JSONObject();
            itemsJson.put("CurrentPageIndex", pageNo);
            // The page size is fixed, so the caller chooses only the page index.
            itemsJson.put("PageSize", 50);

            // accumulate on a key that is not yet present stores the value as it is, so each key
            // holds a single object and not an array.
            returnJson.accumulate("Criteria", criteriaJson);
            returnJson.accumulate("Items", itemsJson);
        } catch (JSONException e) {
            // A JSON failure is only printed; the partly filled body is still returned and sent.
            e.printStackTrace();
        }

        return returnJson;
    }

    /**
     * Sends the body from getJsonBody with gzip, language, JSON and token headers to the search
     * URL. The empty JSONArray and the two flags are passed to NetworkOperation as they are.
     */
    private ServerResponse sendNetworkRequestForSearch() {
        NetworkOperation networkOperation;
        String urlString;
        ServerResponse response = null;
        JSONArray jsonArray = new JSONArray();
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Accept-Encoding", "gzip");
        headerMap.put("Accept-Language", "en-us");
        headerMap.put("Content-Type", "application/json");
        headerMap.put("Tokenkey", FrameworkUtil.getTokenKey());

        urlString = WebApi.getInstance().getSearchURL();

        networkOperation = NetworkOperation.getInstance(context);

        // The body is built here, on the background thread, so the database read in
        // getSyncedProjectList also runs off the main thread.
        response = networkOperation.networkCommunication(urlString, headerMap, getJsonBody(), jsonArray, true, true);
        return response;
    }

    /**
     * Converting the server response to SearchObject.
     * @param response the custom response returned by the network call.
     */
    private void parseServerResponse(ServerResponse response) {
        // Every branch below leaves searchResultObject non-null: either the parsed object or an
        // empty one with zero matches.
        Object output = null;
        Type listType;

        // An error response skips parsing and gives an empty result with zero matches.
        if (!response.isError()) {
            try {
                String json = FrameworkUtil.getJsonData(response);
                // The anonymous TypeToken subclass captures the target type that Gson deserializes
                // into.
                listType = new TypeToken<SearchObject>() {
                }.getType();
                output = ProjectsUtils.getGsonInstance().fromJson(json, listType);

             // The instanceof check also rejects a null parse, which Gson returns for an empty
             // body, and sends it to the empty-result branch.
             if (output instanceof SearchObject) {
                 searchResultObject = (SearchObject) output;
                 // Each list is post-processed only when the server sent it. Each helper called
                 // here returns the same list it received, with its items updated.
                 if (searchResultObject.getPunches() != null)
                    searchResultObject.setPunches(getPunchMasterFromPunchMasterSearch(searchResultObject.getPunches()));
                 if (searchResultObject.getRfis() != null)
                     searchResultObject.setRfis(getRFIMasterFromRFIMasterSearch(searchResultObject.getRfis()));

                 if (searchResultObject.getSubmittals() != null)
                     searchResultObject.setSubmittals(getSubmitalMasterFromSubmitalMasterSearch(searchResultObject.getSubmittals()));
                 if (searchResultObject.getDocuments() != null)
                     searchResultObject.setDocuments(getDocumentSkysite(searchResultObject.getDocuments()));
                 if (searchResultObject.getProjects() != null)
                     searchResultObject.setProjects(getProjectsSkysite(searchResultObject.getProjects()));
                 if (searchResultObject.getPhotos() != null)
                     searchResultObject.setPhotos(getPhotosSkysite(searchResultObject.getPhotos()));
             }else {
                 searchResultObject = new SearchObject();
                 searchResultObject.setMatchFound(0L);
            }
            } catch (Exception e) {
                // Any throw from parsing or from a helper, such as a missing status code or a
                // failed database query, discards the whole reply and gives an empty result.
                Log.e("Search response parsing",e.getMessage());
                searchResultObject = new SearchObject();
                searchResultObject.setMatchFound(0L);
            }
        } else {
            searchResultObject = new SearchObject();
            searchResultObject.setMatchFound(0L);
        }

    }

    /**
     * Returns the ids of the current user's projects whose isSynced is 2 or 3, and rebuilds
     * syncedProjectNames from the same rows.
     */
    private ArrayList<Long> getSyncedProjectList() {
        try {
            String query;
            // The user id is bound as a query argument and is not concatenated into the SQL.
            query = "SELECT PINProjectID, ProjectName FROM " + DBTables.SKYSITE_PROJECT
                    + " WHERE PWUserID = ? AND isSynced In (2,3)";
            String[] args = {String.valueOf(FrameworkUtil.getUserId())};

            ArrayList<SkysiteProjects> projectList = (ArrayList<SkysiteProjects>)SQLOperation.select(SkysiteProjects.class,query,args);
            ArrayList<Long> projectIdList = new ArrayList<>();

            // A new map is created on each successful read, so names from an earlier call do not
            // carry over; if a project id appears twice, the last name wins.
            syncedProjectNames = new LongSparseArray<>();
            for(SkysiteProjects project : projectList){
                syncedProjectNames.put(project.getPINProjectID(), project.getProjectName());
                projectIdList.add((project.getPINProjectID()));
            }
            return projectIdList;

        } catch (Exception e) {
            Log.e("Search DB Operation",e.getMessage());
            // On a database failure callers get an empty list, so getJsonBody sends an empty
            // SyncProjects whenever it takes the all-projects branch.
            return new ArrayList<>();
        }
    }

    /**
     * Getting isSynced, viewerflag and OriginalFileName
     * from Document_Skysite table.
     *
     * @param searchDocArray the Document array
     * @return array of DocumentSkysite with updated fields.
     */
    private ArrayList<DocumentSkysiteSearch> getDocumentSkysite(ArrayList<DocumentSkysiteSearch> searchDocArray) {
        // One query fetches all matching local rows. Documents with no local row keep the values
        // that Gson gave them.
        final String DOC_REVISION_ID = "DocumentRevisionID";
        final String IS_SYNCED = "IsSynced";
        final String VIEWER_FLAG = "ViewerFlag";
        final String ORIGINAL_FILENAME = "OriginalFileName";
        final String ORIGINAL_EXTENSION = "OriginalExtension";

        StringBuilder query = new StringBuilder("SELECT " +
                IS_SYNCED + ", " +
                DOC_REVISION_ID + ", " +
                VIEWER_FLAG + ", " +
                ORIGINAL_FILENAME + ", "+
                ORIGINAL_EXTENSION +
                " FROM " + DBTables.DOCUMENT_SKY +
                " WHERE " + DOC_REVISION_ID + " IN ( ");

        // Keyed by revision id so that each cursor row finds its document. If ids repeat, only the
        // last document with that id is updated.
        LongSparseArray<DocumentSkysiteSearch> docSearchMap = new LongSparseArray<>();
        for (DocumentSkysiteSearch documentSkysite : searchDocArray) {
            docSearchMap.put(documentSkysite.getDocumentRevisionID(), documentSkysite);
            query.append(documentSkysite.getDocumentRevisionID()).append(',');
        }
        // Drops the trailing comma. Ids 12 and 15 give "IN ( 12,15,", then "IN ( 12,15", and
        // finally "IN ( 12,15)". With an empty list, the space after the parenthesis is dropped
        // instead, which leaves "IN ()".
        String strQuery = query.substring(0, query.length() - 1);
        strQuery += ")";
        // The ids are numbers written into the SQL, so no selection arguments are passed.
        Cursor cursor = DbUtils.getInstance().getDBInstance().rawQuery(strQuery, new String[0]);

        // Column indexes are looked up once, outside the row loop.
        int docRevisionIDIndex = cursor.getColumnIndex(DOC_REVISION_ID);
        int isSyncedIndex = cursor.getColumnIndex(IS_SYNCED);
        int viewerFlagIndex = cursor.getColumnIndex(VIEWER_FLAG);
        int originalFileNameIndex = cursor.getColumnIndex(ORIGINAL_FILENAME);
        int originalExtensionIndex = cursor.getColumnIndex(ORIGINAL_EXTENSION);
        if (cursor.moveToFirst()) {
            do {
                Long docRevisionID = cursor.getLong(docRevisionIDIndex);
                int isSynced = cursor.getInt(isSyncedIndex);
                int viewerFlag = cursor.getInt(viewerFlagIndex);
                String originalFileName = cursor.getString(originalFileNameIndex);
                // The row's id came from the IN list, so the lookup finds the document that was
                // queued for it.
                docSearchMap.get(docRevisionID).setIsSynced(isSynced);
                docSearchMap.get(docRevisionID).setViewerFlag(viewerFlag);
                // InProcess is given the same value as IsSynced.
                docSearchMap.get(docRevisionID).setInProcess(isSynced);
                docSearchMap.get(docRevisionID).setOriginalFileName(originalFileName);
                docSearchMap.get(docRevisionID).setPWUserID(FrameworkUtil.getUserId());
                docSearchMap.get(docRevisionID).setOriginalExtension(cursor.getString(originalExtensionIndex));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return searchDocArray;
    }

    /**
     * Getting Photo Status, OriginalFileName
     * from Skysite_Photo table.
     *
     * @param searchPhotoArray the Photo array
     * @return Skysite_Photos array with updated fields.
     */
    private ArrayList<SkysitePhotoSearch> getPhotosSkysite(ArrayList<SkysitePhotoSearch> searchPhotoArray) {
        // Follows the same pattern as getDocumentSkysite. It matches SKYSITE_PHOTO rows by
        // PWPProjectAlbumImageID and copies the sync state and the original file name.
        final String ALBUM_IMAGE_ID = "PWPProjectAlbumImageID";
        final String IS_SYNCED = "IsSynced";
        final String ORIGINAL_FILENAME = "OriginalFileName";

        StringBuilder query = new StringBuilder("SELECT " +
                ALBUM_IMAGE_ID + ", " +
                IS_SYNCED + ", " +
                ORIGINAL_FILENAME +
                " FROM " + DBTables.SKYSITE_PHOTO +
                " WHERE " + ALBUM_IMAGE_ID + " IN ( ");

        LongSparseArray<SkysitePhotoSearch> photoMap = new LongSparseArray<>();
        for (SkysitePhotoSearch photo : searchPhotoArray) {
            photoMap.put(photo.getPWPProjectAlbumImageID().intValue(), photo);
            query.append(photo.getPWPProjectAlbumImageID()).append(',');
        }
        String strQuery = query.substring(0, query.length() - 1);
        strQuery += ")";
        Cursor cursor = DbUtils.getInstance().getDBInstance().rawQuery(strQuery, new String[0]);

        int docRevisionIDIndex = cursor.getColumnIndex(ALBUM_IMAGE_ID);
        int isSyncedIndex = cursor.getColumnIndex(IS_SYNCED);
        int originalFileNameIndex = cursor.getColumnIndex(ORIGINAL_FILENAME);
        if (cursor.moveToFirst()) {
            do {
                // Despite its name, this variable holds the album image id read from the row.
                Long docRevisionID = cursor.getLong(docRevisionIDIndex);
                int isSynced = cursor.getInt(isSyncedIndex);
                String originalFileName = cursor.getString(originalFileNameIndex);
                // InProcess again takes the same value as IsSynced.
                photoMap.get(docRevisionID).setIsSynced(isSynced);
                photoMap.get(docRevisionID).setInProcess(isSynced);
                photoMap.get(docRevisionID).setPWUserID(FrameworkUtil.getUserId());
                photoMap.get(docRevisionID).setOriginalFileName(originalFileName);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return searchPhotoArray;
    }
    /**
     * Getting Project Status, Selective Sync status,
     * and Download Storage
     * from Skysite_Project table.
     *
     * @param searchProjectArray the Projects array
     * @return ArrayList<SkysiteProjects> with updated fields.
     */


    private ArrayList<SkysiteProjectsSearch> getProjectsSkysite(ArrayList<SkysiteProjectsSearch> searchProjectArray) {
        // Matches SKYSITE_PROJECT rows by PINProjectID and copies sync state, the selective sync
        // flag and the download storage onto the server's projects. In this table the sync column
        // is spelled isSynced.
        final String PINPROJECT_ID = "PINProjectID";
        final String IS_SYNCED = "isSynced";
        final String IS_SELECTIVE_SYNC = "SelectiveSync";
        final String DOWNLOAD_STORAGE = "DownloadFileStorage";

        StringBuilder query = new StringBuilder("SELECT " +
                PINPROJECT_ID + ", " +
                IS_SELECTIVE_SYNC + ", " +
                IS_SYNCED + ", " +
                DOWNLOAD_STORAGE +
                " FROM " + DBTables.SKYSITE_PROJECT +
                " WHERE " + PINPROJECT_ID + " IN ( ");

        // Despite its name, this map holds projects keyed by PINProjectID.
        LongSparseArray<SkysiteProjectsSearch> photoMap = new LongSparseArray<>();
        for (SkysiteProjectsSearch project : searchProjectArray) {
            photoMap.put(project.getPINProjectID(), project);
            query.append(project.getPINProjectID()).append(',');
        }
        // Removes the trailing comma the same way as getDocumentSkysite.
        String strQuery = query.substring(0, query.length() - 1);
        strQuery += ")";
        Cursor cursor = DbUtils.getInstance().getDBInstance().rawQuery(strQuery, new String[0]);

        int docRevisionIDIndex = cursor.getColumnIndex(PINPROJECT_ID);
        int isSyncedIndex = cursor.getColumnIndex(IS_SYNCED);
        int isSelectiveSyncIndex = cursor.getColumnIndex(IS_SELECTIVE_SYNC);
        int downloadStorageIndex = cursor.getColumnIndex(DOWNLOAD_STORAGE);
        if (cursor.moveToFirst()) {
            do {
                Long docRevisionID = cursor.getLong(docRevisionIDIndex);
                int isSynced = cursor.getInt(isSyncedIndex);
                int isSelectiveSync = cursor.getInt(isSelectiveSyncIndex);
                // Read as a double so that fractional storage values are kept.
                double downloadStorage = cursor.getDouble(downloadStorageIndex);
                photoMap.get(docRevisionID).setisSynced(isSynced);
                photoMap.get(docRevisionID).setPWUserID(FrameworkUtil.getUserId());
                photoMap.get(docRevisionID).setSelectiveSync(isSelectiveSync);
                photoMap.get(docRevisionID).setDownloadFileStorage(downloadStorage);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return searchProjectArray;
    }

    /**
     * Getting Album information
     * from Skysite_Album table.
     *
     * @param searchAlbumArray the Album array
     * @return Skysite_Albums array with updated fields.
     */
    private ArrayList<SkysiteAlbumsSearch> getAlbumsSkysite(ArrayList<SkysiteAlbumsSearch> searchAlbumArray) {
        // Unlike the cursor-based helpers, this returns new rows read through SQLOperation instead
        // of the server's objects. From each server album it carries over only the project
        // extension.
        ArrayList<SkysiteAlbumsSearch> updatedList = null;
        try {
            final String ALBUM_IMAGE_ID = "PWPProjectAlbumImageID";
            StringBuilder query = new StringBuilder("SELECT * " +
                    " FROM " + DBTables.SKYSITE_ALBUM +
                    " WHERE " + ALBUM_IMAGE_ID + " IN ( ");

            LongSparseArray<SkysiteAlbumsSearch> photoMap = new LongSparseArray<>();
            for (SkysiteAlbumsSearch albums : searchAlbumArray) {
                photoMap.put(albums.getPWPProjectAlbumID().intValue(), albums);
                query.append(albums.getPWPProjectAlbumID()).append(',');
            }
            String strQuery = query.substring(0, query.length() - 1);
            strQuery += ")";

            // No selection arguments are needed, because the ids are already in the SQL.
            updatedList = (ArrayList<SkysiteAlbumsSearch>) SQLOperation.select(SkysiteAlbumsSearch.class, strQuery);
            for (SkysiteAlbumsSearch albums : updatedList) {
                // Each fetched row is matched back to its server album by album id so that the
                // project extension can be copied from the server object.
                ProjectExt extension = photoMap.get(albums.getPWPProjectAlbumID().intValue()).getProjectExtension();
                albums.setProjectExtension(extension);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Keep the fetched rows if only the extension copy failed
            if (updatedList == null) {
                // If the select itself failed, the caller gets the server's own list unchanged.
                updatedList = searchAlbumArray;
            }
        }
        return updatedList;
    }

    /**
     * Getting Folder information
     * from Skysite_Folder table.
     *
     * @param searchFolderArray the Folder array
     * @return Skysite_Folders array with updated fields.
     */
    private ArrayList<FolderSkysiteSearch> getFolderSkysite(ArrayList<FolderSkysiteSearch> searchFolderArray) {
        // Works like getAlbumsSkysite, for SKYSITE_FOLDER rows matched on ProjectFolderID.
        ArrayList<FolderSkysiteSearch> updatedList = null;
        try {
            final String FOLDER_ID = "ProjectFolderID";
            StringBuilder query = new StringBuilder("SELECT * " +
                    " FROM " + DBTables.SKYSITE_FOLDER +
                    " WHERE " + FOLDER_ID + " IN ( ");

            LongSparseArray<FolderSkysiteSearch> photoMap = new LongSparseArray<>();
            for (FolderSkysiteSearch folder : searchFolderArray) {
                photoMap.put(folder.getProjectFolderID(), folder);
                query.append(folder.getProjectFolderID()).append(',');
            }
            String strQuery = query.substring(0, query.length() - 1);
            strQuery += ")";

            updatedList = (ArrayList<FolderSkysiteSearch>) SQLOperation.select(FolderSkysiteSearch.class, strQuery);
            for (FolderSkysiteSearch folder : updatedList) {
                // longValue() makes the lookup key match the long id used when the map was filled.
                ProjectExt extension = photoMap.get(folder.getProjectFolderID().longValue()).getProjectExtension();
                folder.setProjectExtension(extension);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Keep the fetched rows if only the extension copy failed
            if (updatedList == null) {
                updatedList = searchFolderArray;
            }
        }
        return updatedList;
    }
    /**
     * Getting Outlook information
     * from Outlook_Master table.
     *
     * @param searchOutlookArray the Outlook array
     * @return Outlook_Master array with updated fields.
     */
    private ArrayList<OutlookMasterSearch> getOutlookMaster(ArrayList<OutlookMasterSearch> searchOutlookArray) {
        // Fills each server message's plain-text body from the OUTLOOK_MASTER row with the same
        // OutlookMessageID. Messages with no local row are left unchanged.
        final String OUTLOOK_MESSAGE_ID = "OutlookMessageID";
        final String UN_HTML_MESSAGE_BODY = "UnHtmlMessageBody";


        StringBuilder query = new StringBuilder("SELECT " +
                OUTLOOK_MESSAGE_ID + ", " +
                UN_HTML_MESSAGE_BODY +
                " FROM " + DBTables.OUTLOOK_MASTER +
                " WHERE " + OUTLOOK_MESSAGE_ID + " IN ( ");

        LongSparseArray<OutlookMasterSearch> photoMap = new LongSparseArray<>();
        for (OutlookMasterSearch outlook : searchOutlookArray) {
            photoMap.put(outlook.getOutlookMessageID(), outlook);
            query.append(outlook.getOutlookMessageID()).append(",");
        }
        // Removes the trailing comma the same way; here the separator was appended as a string.
        String strQuery = query.substring(0, query.length() - 1);
        strQuery += ")";
        Cursor cursor = DbUtils.getInstance().getDBInstance().rawQuery(strQuery, new String[0]);

        int outlookMessageIDIndex = cursor.getColumnIndex(OUTLOOK_MESSAGE_ID);
        int unhtmlMessageBodyIndex = cursor.getColumnIndex(UN_HTML_MESSAGE_BODY);
        if (cursor.moveToFirst()) {
            do {
                Long outlookMessageID = cursor.getLong(outlookMessageIDIndex );
                String unhtmlMessageBody = cursor.getString(unhtmlMessageBodyIndex);
                photoMap.get(outlookMessageID).setUnHtmlMessageBody(unhtmlMessageBody);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return searchOutlookArray;
    }

    /**
     * Filling the title list, status string and user id
     * of the Punch items received from the server.
     *
     * @param searchPunchArray the Punch array
     * @return Punch_Masters array with updated fields.
     */
    private ArrayList<PunchMasterSearch> getPunchMasterFromPunchMasterSearch(ArrayList<PunchMasterSearch> searchPunchArray) {
        // Builds a PunchTitleList from each punch's own short and title descriptions, then sets a
        // readable status and the user id. The items are changed in place.
        for (PunchMasterSearch punch : searchPunchArray) {
            PunchTitleList punchTitleList = new PunchTitleList();
            punchTitleList.setShortDescription(punch.getShortDescription());
            punchTitleList.setTitleDescription(punch.getTitleDescription());
            punch.setPunchTitleList(punchTitleList);
            // The status code maps to a PunchItemStatus constant, and its name with underscores
            // turned into spaces becomes the display text; a constant named A_B would show as "A
            // B". A missing status throws, and parseServerResponse turns that into an empty
            // result.
            punch.setStatusString(Enums.PunchItemStatus.fromCode(punch.getStatus().intValue()).name().replace('_', ' '));
            punch.setPWUserID(FrameworkUtil.getUserId());
        }
        return searchPunchArray;
    }

    /**
     * Getting RFI Status string
     * from the RFI Code values received from the server.
     *
     * @param searchRFIArray the RFI array
     * @return RFI_Masters array with updated fields.
     */
    private ArrayList<RFIMasterSearch> getRFIMasterFromRFIMasterSearch(ArrayList<RFIMasterSearch> searchRFIArray) {
        // Converts the status the same way as for punches, using RfiItemStatus codes.
        for (RFIMaster rfi : searchRFIArray) {
            rfi.setStatusString((Enums.RfiItemStatus.fromCode(rfi.getStatus().intValue())).name().replace('_', ' '));
            rfi.setPWUserID(FrameworkUtil.getUserId());
        }
        return searchRFIArray;
    }

    /**
     * Getting Status for Submittal
     * from the Code values received from the server.
     *
     * @param searchSubmittalArray the Submittal array
     * @return Submittal_HEADER array with updated fields.
     */
    private ArrayList<SubmittalMasterSearch> getSubmitalMasterFromSubmitalMasterSearch(ArrayList<SubmittalMasterSearch> searchSubmittalArray) {
        for (SubmittalMaster submittal : searchSubmittalArray) {
            // Submittal codes are also looked up in RfiItemStatus, and the constant name is used
            // without replacing underscores.
            submittal.setStatusString((Enums.RfiItemStatus.fromCode(submittal.getStatus().intValue())).name());
            submittal.setPWUserID(FrameworkUtil.getUserId());
        }
        return searchSubmittalArray;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground, so the dialog is showing while the search
        // works.
        arcProgressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected SearchObject doInBackground(String... voids) {
        try {
            // The arguments, in order, are the keyword, pinned project id, page number, search
            // type code and current level id. All except the first must parse as numbers.
            mSearchString = voids[0];
            // A missing or non-numeric argument throws here, before any search runs.
            mCurrentPinPrjId = Integer.parseInt(voids[1]);
            pageNo = Integer.parseInt(voids[2]);
            mSearchFilter = Enums.SearchType.fromCode(Integer.parseInt(voids[3]));
            currentLevelID = Long.parseLong(voids[4]);

            // The network is checked once per run, and that check decides which search path is
            // used.
            if (NetworkMonitor.isNetworkUsable()) {
                doOnlineSearch();
            } else {
                doOfflineSearch();
            }
        } catch (Exception e) {
            Log.e("Search async task",e.getMessage());
        }
        // Null when argument parsing fails or the online request throws before parsing; otherwise
        // both search paths set it.
        return searchResultObject;
    }

    @Override
    protected void onPostExecute(SearchObject searchObject) {
        // Dismissed first so that it closes on both the error path and the success path.
        arcProgressDialog.dismiss();
       if(searchObject == null){
           searchCompletedListener.onError();
       }else {
           // Passes the field, which is the same object doInBackground returned, together with the
           // project-name map filled during the search.
           searchCompletedListener.onSearchComplete(searchResultObject, syncedProjectNames);
       }
        super.onPostExecute(searchObject);
    }
}
