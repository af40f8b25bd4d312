/*
 * Applies project changesets from the server to the local database, and for one change type
 * refreshes document ordering. executeDbOperations picks a ProjectHelper call from the change's
 * activity type. Type 10 instead starts a background task that pages through the ordinal endpoint,
 * collects DocumentOrdinal entries into the shared tempOrdinalData list and writes them into the
 * document table. Each page's body is read from a temporary stream file that is deleted after
 * parsing.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.DocumentOrdinal;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.new_folder_file.AbstractChangeset;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import android.util.Log;

public class ProjectChangeSet extends AbstractChangeset {
    private Context mContext;
    private ARCProgressDialog arcProgressDialog;
    /**
     * Shared by the paging loop and the database writer. It is null until a refresh starts, then
     * replaced by a new empty list on each refresh so an earlier run's entries are not written
     * again.
     */
    private List<DocumentOrdinal> tempOrdinalData = null;

    public ProjectChangeSet(Context pContext) {
        this.mItemType = 1;
        this.mContext = pContext;
    }

    /**
     * Requests one page from the URL in strC, with that page's headers, an empty JSON body and
     * array, and the flags true and false.
     */
    private ServerResponse callOrdinalUpdate(final int currentPageNumber, StringBuilder strC) {
        return NetworkOperation.getInstance(mContext).networkCommunication(strC.toString(),
                getHeaderInfo(currentPageNumber), new JSONObject(),
                new JSONArray(), true, false);
    }

    /**
     * Runs the paged download off the main thread, since Android rejects network calls there. This
     * method returns before any page is fetched.
     */
    private void callOrdinalUpdateAsync(){
        tempOrdinalData = new ArrayList<>();

        AsyncTask<Void, Void, Void> updateOrdinalAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                callUpdateOrinalAPI();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }
        };
        updateOrdinalAsyncTask.execute();
    }

    /**
     * Fetches page 1, reads its Max-Page header, then fetches the other pages in order. For
     * Max-Page 3 the loop runs twice: page 2 leaves maxPageNum at 2, then page 3 leaves it at 1
     * and the loop stops.
     */
    private void callUpdateOrinalAPI(){
        int maxPageNum = 1;
        int currentPageNum = 1;
        int innerCurrentPageNum = 1;

        StringBuilder strC = new StringBuilder(WebApi.getInstance().
                getUpdatedOrdinal(FrameworkUtil.getPINProjectId()));

        ServerResponse serverResponseFirst = callOrdinalUpdate(currentPageNum, strC);
        // The first page is accepted on a non-null response with header info, without the status
        // check used for later pages. If it fails, maxPageNum stays 1 and the loop is skipped.
        if (serverResponseFirst != null
                && serverResponseFirst.getServerResponseStr().getmHeaderInfo() != null) {
            List<DocumentOrdinal> socketList = deserializeOrdinalData(serverResponseFirst);
            tempOrdinalData.addAll(socketList);

            try {
                final String maxPage = serverResponseFirst.getServerResponseStr().getmHeaderInfo().get("Max-Page");
                // A missing or non-numeric Max-Page throws here and is caught below. maxPageNum
                // then stays 1 and nothing is written.
                maxPageNum = Integer.valueOf(maxPage);
                if (maxPageNum == 1){
                    updateOrdinalDBOperation();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Loop until all pages are retrieved.
        while (maxPageNum > 1) {
            innerCurrentPageNum = innerCurrentPageNum + 1;
            maxPageNum = maxPageNum - 1;
            boolean success = false;

            // Attempt up to 2 times to fetch the page.
            for (int attemptCount = 0; attemptCount != 2; attemptCount++) {
                ServerResponse serverResponse = callOrdinalUpdate(innerCurrentPageNum, strC);

                // A later page counts only with a non-null response and HTTP status 200. Otherwise
                // it is requested again, for two attempts in all.
                if (serverResponse != null && serverResponse.getCustError().getmHttpStatusCode() == 200) {
                    List<DocumentOrdinal> socketList = deserializeOrdinalData(serverResponse);
                    tempOrdinalData.addAll(socketList);
                    success = true;
                    break;
                }
            }

            // If response not successful at any time in between then return from here otherwise
            // update the database.
            if (!success) {
                // Stops at the first page that fails both attempts. Rows written for earlier pages
                // stay in the database.
                return;
            } else {
                // Writes every ordinal collected so far, including earlier pages, not only the
                // page just fetched.
                updateOrdinalDBOperation();
            }

            Log.d("FolderFileInfo", "STATUS->" + success + " Page->" + innerCurrentPageNum + " Max Page->" + maxPageNum);
        }
    }

    /**
     * Returns an empty list for an error response or a parse failure, and otherwise the
     * Gson-parsed list from the stream file.
     */
    private List<DocumentOrdinal> deserializeOrdinalData(ServerResponse pServerResponse) {
        List<DocumentOrdinal> ordinalData = new ArrayList<>();
        Type listType = new TypeToken<List<DocumentOrdinal>>() {}.getType();

        // check if there is an error or not.
        if (pServerResponse.isError()) {
            return ordinalData;
        } else {
            try {
                InputStream inputStream = new FileInputStream(pServerResponse.getServerResponseStr().getNetworkStreamFilePath());
                FrameworkUtil.readInputStream(inputStream);
                InputStreamReader inputStreamReader = ProjectsUtils.
                        getInputStreamReaderFromFile
                                (pServerResponse.getServerResponseStr().getNetworkStreamFilePath());

                if (inputStreamReader != null) {
                    ordinalData = ProjectsUtils.getGsonInstance().fromJson(inputStreamReader, listType);
                }
            } catch (Exception jsonSyntaxExcetion) {
                jsonSyntaxExcetion.printStackTrace();
            } finally {
                // The file is deleted whether parsing succeeds or not, so each response can be
                // parsed only once.
                FrameworkUtil.deleteFile(pServerResponse.getServerResponseStr().getNetworkStreamFilePath());
            }
        }
        return ordinalData;
    }

    /**
     * Builds headers for one page of up to 1000 entries; page 2 gives a Page header of "2".
     */
    public static HashMap getHeaderInfo(int pageNumber) {
        HashMap<String, String> mHeaderInfo = new HashMap<>();
        mHeaderInfo.put("ModuleId", "PWP");
        mHeaderInfo.put("Page", pageNumber+"");
        mHeaderInfo.put("TokenKey", FrameworkUtil.getTokenKey().toString());
        mHeaderInfo.put("PerPage", "1000");
        return mHeaderInfo;
    }

    private void updateDocumentDb(DocumentOrdinal documentOrdinal){
        HashMap<Object, Object> documentMapInfo = new HashMap<>();
        // Keys 1 to 4 fill the query's ? placeholders in order: new ordinal, project ID, user ID,
        // document ID.
        documentMapInfo.put(1, documentOrdinal.getNewOrdinalNum());
        documentMapInfo.put(2, FrameworkUtil.getPINProjectId());
        documentMapInfo.put(3, FrameworkUtil.getUserId());
        documentMapInfo.put(4, documentOrdinal.getProjectDocumentID());
        String query = "UPDATE"+DBTables.DOCUMENT_SKY+
                " SET OrdinalNum=? WHERE PINProjectID=? AND PWUserID=? AND ProjectDocumentID=?";
        JobOperationSQL.getInstance().updateTable(query, documentMapInfo);
    }

    private void updateOrdinalDBOperation(){
        for (DocumentOrdinal documentOrdinal: tempOrdinalData){
            updateDocumentDb(documentOrdinal);
        }
    }

    /**
     * Types 1, 14 and 18 insert or replace with true, and types 3, 8 and 19 with false. Type 5 and
     * any type not listed change nothing.
     */
    @Override
    protected void executeDbOperations(Changeset pChange, boolean latestVersion) {
        ProjectHelper projectHelper = new ProjectHelper(mContext);
        int activityType = pChange.getActivityType();
        switch (activityType) {
            case 1:
            case 14:
            case 18:
                projectHelper.insertOrReplaceProjectDataForChangeSet(pChange.getProject(), true);
                break;

            case 2:
                projectHelper.renameProjet(pChange.getProject());
                break;

            case 3:
            case 8:
            case 19:
                projectHelper.insertOrReplaceProjectDataForChangeSet(pChange.getProject(), false);
                break;
            case 12:
            case 13:
                projectHelper.setFavouriteStatus(pChange.getProject());
                break;

            case 4:
            case 15:
            case 16:
                ProjectHelper.deleteProjectData(pChange.getProject().getPINProjectID());
                break;

            case 17:
            case 23:
                projectHelper.updateUserRole(pChange.getProject());
                break;

            case 5: //no need to update anything in db
                break;

            case 24:
                projectHelper.updateProductPermission(pChange.getProductPermission(), pChange.getProject().getPINProjectID());
                break;

            case 9:
                projectHelper.updateProjectPassword(pChange.getProject());
                break;

            case 10:
                // Returns before the refresh finishes, so ordinal rows may still be stale when
                // this call ends.
                callOrdinalUpdateAsync();
                break;
        }
    }
}
