/*
 * Builds paged lists of folders and documents for the current project from the local database, and
 * packs network request values into a map keyed by position. getDocumentFolderList fills a page
 * with folders from getFolderDataFromDB first, then tops it up with documents from
 * getDocumentDataFromDB, turning the combined offset into a document offset by subtracting the
 * folder count. The shared instance keeps the most recently fetched folder and document lists in
 * fields that each listing or counting call overwrites. Queries are built by string concatenation
 * and end with an SQLite "LIMIT offset,count" clause.
 */
package com.mivavik.skysite.activity.utils;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import android.util.Log;

public class ResponseUtils {

    private static ResponseUtils responseUtils;

    /**
     * This method builds the request map for an info link network call
     * @param url String
     * @param header HashMap<String, String>
     * @param requestParams JSONObject
     * @param requestParamsArray JSONArray
     * @return HashMap<Object, Object>
     */
    public static HashMap<Object, Object> callNetworkApiForInfoLink(String url, final HashMap<String, String> header,
                                                                    final JSONObject requestParams, final JSONArray requestParamsArray) {

        // Callers read values back by integer key: 1 url, 2 header, 3 object parameters, 4 array
        // parameters, then 5 and 6 are fixed to TRUE and FALSE.
        HashMap<Object, Object> networkMap = new HashMap<>();
        networkMap.put(1, url);
        networkMap.put(2, header);
        networkMap.put(3, requestParams);
        networkMap.put(4, requestParamsArray);
        networkMap.put(5, Boolean.TRUE);
        networkMap.put(6, Boolean.FALSE);

        return networkMap;
    }

    private ArrayList<DocumentSkysite> dataDocumentList;
    private ArrayList<FolderSkysite> dataFolderList;

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static ResponseUtils getInstance()
    {
        if (responseUtils==null)
        {
            responseUtils =new ResponseUtils();
        }
        return responseUtils;
    }

    /**
     * Returns null if building or running the query throws, because the exception is swallowed
     * without logging.
     */
    public ArrayList<DocumentSkysite> getDocumentDataFromDB(long folderId , int sortby , int offset, int limit,
                                             int folderFullType)
    {
        try {

            String query="SELECT * FROM DocumentSkysite Where PINProjectID=" + FrameworkUtil.getPINProjectId();

            // The latest-drawings type ignores folderId and selects every row of the project
            // flagged IsLatestSet.
            if(folderFullType== Enums.SkysiteFolderType.LatestDrawings.getCode()){
                query=query+ " AND IsLatestSet = 1";
            }else{
                query=query+ " AND ProjectFolderID=" + folderId;
            }

            // Any other sortby code adds no ORDER BY, so row order is left to the database.
            if(sortby== Enums.FileSortBy.Alphabatic.getCode()){
                query = query + " ORDER BY DocumentName ";
            }
            else if(sortby==Enums.FileSortBy.OrdinalNo.getCode()){
                query = query + " ORDER BY OrdinalNum ";
            }
            // With offset 40 and limit 20 this appends "LIMIT 40,20", which skips 40 rows and
            // returns up to 20.
            query = query +" COLLATE NOCASE LIMIT " + offset+","+ limit;
            Log.i("QUERY", query);
            return (ArrayList<DocumentSkysite>) SQLOperation.select(DocumentSkysite.class, query);

        }catch (Exception e){
            return null;
        }
    }

    /**
     * Folders are paged with a fixed size of 20 whatever limit is. Example: folderCount 25,
     * documentCount 50, offset 20, limit 20. The folder query "LIMIT 20,20" returns 5 rows, and 5
     * is less than 20 with 20 <= 75, so the document offset is 20 - 25 = -5, clamped to 0. The
     * document limit is 20 - 5 = 15, giving a page of 20 items.
     */
    public ArrayList<Object> getDocumentFolderList(long folderId, int folderFileFilterType, int sortby,
                                                   int offset, int limit , int folderCount, int documentCount, int folderFullType) {
        ArrayList<Object> dataGetList = new ArrayList<>();
        dataGetList.clear();
        dataFolderList = null;
        if ((folderFileFilterType == Enums.ProjectFolderFileFilterType.All.getCode()
                || folderFileFilterType == Enums.ProjectFolderFileFilterType.ProjectFolder.getCode())
                && (offset <= folderCount || folderId==0)) {
            dataFolderList = getFolderDataFromDB(folderId, sortby, offset, 20);

            if (dataFolderList.size() > 0) {
                dataGetList.addAll(dataFolderList);
            }
        }

        if (folderFileFilterType == Enums.ProjectFolderFileFilterType.All.getCode()
                || folderFileFilterType == Enums.ProjectFolderFileFilterType.ProjectFile.getCode()) {
            // dataFolderList is null when folders were skipped this time, so documents are
            // fetched; otherwise the folder page size decides whether documents are fetched.
            if ((dataFolderList == null || dataFolderList.size() < limit) &&
                    offset <= (folderCount + documentCount)) {
                int newOffset = offset - folderCount;
                if (newOffset < 0)
                    newOffset = 0;
                int newlimit;
                int sizeOfListForCache =0;
                // The document limit is the number of slots left in a 20-item page after the
                // folders already added.
                if(20 - dataGetList.size() >=0){
                    newlimit=20 - dataGetList.size();
                }else{
                    newlimit=20;
                }
                sizeOfListForCache= newlimit;

                dataDocumentList = getDocumentDataFromDB(folderId, sortby, newOffset,
                        sizeOfListForCache,folderFullType );
                if (dataDocumentList.size() > 0) {
                    dataGetList.addAll(dataDocumentList);
                }
            }
        }
        return dataGetList;
    }

    /**
     * Each query is limited to 20 rows, so the count covers at most the first 20 folders and the
     * first 20 normal-folder documents rather than the full totals. It also overwrites the shared
     * list fields.
     */
    public int getDocumentFolderListCount(long folderId) {
        ArrayList<Object> dataGetList = new ArrayList<>();
        dataGetList.clear();


        dataFolderList = getFolderDataFromDB(folderId, 0, 0, 20);

        if (dataFolderList.size() > 0) {
            dataGetList.addAll(dataFolderList);
        }

        dataDocumentList = getDocumentDataFromDB(folderId, 0, 0,
                20, Enums.SkysiteFolderType.NormalFolder.getCode());

        if (dataDocumentList.size() > 0) {
            dataGetList.addAll(dataDocumentList);
        }

        return dataGetList.size();
    }

    /**
     * Rows whose FolderType is 2, 3 or 5 are excluded. Either sort puts higher FolderType values
     * first, then orders by name or ordinal.
     */
    public ArrayList<FolderSkysite> getFolderDataFromDB(long parentFolderId, int sortby , int offset, int limit)
    {
        try{
            String query="SELECT * FROM FolderSkysite Where PINProjectID=" + FrameworkUtil.getPINProjectId() +
                    " AND ParentFolderID=" + parentFolderId + " AND FolderType not in(2,3,5)";

            if(sortby== Enums.FileSortBy.Alphabatic.getCode()){
                query = query + " ORDER BY FolderType Desc, " + "FolderName ";
            }
            else if(sortby==Enums.FileSortBy.OrdinalNo.getCode()){
                query = query + " ORDER BY FolderType Desc, " + "OrdinalNum ";
            }
            query = query +" COLLATE NOCASE LIMIT " + offset+","+ limit;
            Log.i("QUERY", query);
            return (ArrayList<FolderSkysite>) SQLOperation.select(FolderSkysite.class, query);

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

}
