/*
 * Runs Outlook email searches for the current project and user and reports results to an
 * OutlookSearchCallback. onlineSearchRequest stores the text and filter, then starts a background
 * task set up with startEmailSearchProcess, which posts a JSON body of paging Items and search
 * Criteria built from the current field values. offlineSearchRequest starts a task set up with
 * fetchOutlookLocalSearchData on NetworkMonitor's executor. Both finish in onResult, which tells
 * them apart by task id and passes a list and count to the callback. pageNumber, maxPageNumber and
 * matchFound are public paging state shared with the caller.
 */
package com.mivavik.projectmanagement.outlook;

import android.app.Activity;

import android.preference.PreferenceManager;

import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.businessobject.models.outlook.OutlookMaster;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.TaskResult;

import network.NetworkMonitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutlookSearchDataHelper implements Callback {
    private Activity activity;
    /**
     * Sent as CurrentPageIndex; only a page-1 response updates matchFound and maxPageNumber.
     */
    public int pageNumber = 1;
    /**
     * Rows per server page, and the divisor for maxPageNumber.
     */
    private static final int PAGE_SIZE = 250;
    /**
     * Task ids given to ArcBaseAsyncTask and switched on in onResult.
     */
    private static final int OUTLOOK_SEARCH_FROM_SERVER = 100;
    private static final int OUTLOOK_SEARCH_FROM_LOCAL_DB = 101;
    private JSONArray searchFilter;
    private String strSearchText = "";
    public int maxPageNumber = 1;
    public int matchFound = 0;
    private OutlookSearchCallback searchCallback;

    public OutlookSearchDataHelper(Activity activity, OutlookSearchCallback searchCallback) {
        this.activity = activity;
        this.searchCallback = searchCallback;
    }

    private JSONObject criteriaObj() {
        JSONObject critriaObj = new JSONObject();
        // Users who may not view project emails are treated as guests. They search with module
        // type 2 and the project owner's account id instead of their own.
        boolean isGuestUser = PermissionManager.getInstance().canViewProjectEmails(FrameworkUtil.getPINProjectId()) ? false : true;


        try {
            critriaObj.put("IsGuestUser", 0);
            critriaObj.put("SearchKeyword", strSearchText);
            critriaObj.put("SelectedModule", 19);
            critriaObj.put("OtherData", "");
            critriaObj.put("ProjectIdList", FrameworkUtil.getPINProjectId());
            critriaObj.put("OutlookModuleType", isGuestUser ? 2 : 1);
            critriaObj.put("PWUserId", FrameworkUtil.getUserId());
            critriaObj.put("IsGuestShareFolder", 0);
            critriaObj.put("IsActionOnResult", 0);
            critriaObj.put("PWAccountId", isGuestUser ? getPwProjectOwnerAccountID(FrameworkUtil.getPINProjectId()) : FrameworkUtil.getAccountId().longValue());
            // searchFilter() substitutes an empty array when no filter was given.
            critriaObj.put("SearchFilter", searchFilter());
            critriaObj.put("IsGuestProject", 0);
            critriaObj.put("ResponseType", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return critriaObj;
    }

    /**
     * Builds a local query for the current project and user that matches the text in subject,
     * message text, composer or plain-text body, newest sync first.
     */
    public static String getSearchQuery(String strSearchText) {
        // Double single quotes so the search text cannot break out of the SQL literal
        String escapedText = strSearchText == null ? null : strSearchText.replace("'", "''");
        return "SELECT OutlookMessageID,PINProjectID,ComposerName,MessageSubject,UnHtmlMessageBody,CreateDate,AttachmentCount,StrCreateDate" +
                " FROM " + DBTables.OUTLOOK_MASTER + " WHERE " +
                " PINProjectID=" + FrameworkUtil.getPINProjectId() +
                " AND " + " PWUserID=" + FrameworkUtil.getUserId() +
                " AND (MessageSubject Like '%" + escapedText + "%'" +
                " OR " + " MessageText Like '%" + escapedText + "%'" +
                " OR " + " ComposerName Like '%" + escapedText + "%'" +
                " OR " + " UnHtmlMessageBody Like '%" + escapedText + "%'" +
                ") ORDER BY OutlookSyncDate DESC";
    }

    /**
     * Paging block: fixed page size, sorted on createdate with direction 0, at the current
     * pageNumber.
     */
    private JSONObject itemsObj() {
        JSONObject items = new JSONObject();
        try {
            items.put("PageSize", PAGE_SIZE);
            items.put("SortDirection", 0);
            items.put("SortCondition", "createdate");
            items.put("CurrentPageIndex", pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return items;
    }

    /**
     * Puts the URL under key 1 and the header map under key 2, the layout startEmailSearchProcess
     * reads back.
     */
    private HashMap<Object, Object> populateSearchDetailsRequestInfo() {
        HashMap<Object, Object> requestInfo = new HashMap<>();
        HashMap<Object, Object> extraHeader = new HashMap<>();
        String url = WebApi.getInstance().getEmailSearch();

        extraHeader.put("Content-Type", "application/json");
        extraHeader.put("Accept-Language", "en-IN");
        extraHeader.put("Accept-Encoding", "gzip");
        // The token comes from default shared preferences and is sent empty if none is stored.
        extraHeader.put("TokenKey", PreferenceManager.getDefaultSharedPreferences(activity).getString("Tokenkey", ""));
        extraHeader.put("ModuleId", "PWP");

        requestInfo.put(1, url);
        requestInfo.put(2, extraHeader);
        return requestInfo;
    }

    private JSONObject populateSearchJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Items", itemsObj());
            jsonObject.put("Criteria", criteriaObj());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    private JSONArray searchFilter() {
        if (searchFilter == null) {
            searchFilter = new JSONArray();
        }
        return searchFilter;
    }

    /**
     * The request info sits under key 1 of the outer map; OUTLOOK_SEARCH_FROM_SERVER routes the
     * result to the server branch of onResult.
     */
    private void sendRequestForOutlookSearch() {
        HashMap<Object, Object> params = new HashMap<>();
        params.put(1, populateSearchDetailsRequestInfo());

        ArcBaseAsyncTask asyncTask = new ArcBaseAsyncTask(ServerResponse.class, this, this
                , new HashMap<Object, Object>(), "startEmailSearchProcess", OUTLOOK_SEARCH_FROM_SERVER);

        asyncTask.setContext(activity);
        asyncTask.execute(new HashMap[]{params});
    }

    /**
     * The argument is passed to SQLOperation.select as its query string. On any exception the
     * result is returned without setData. synchronized keeps concurrent calls on one helper from
     * overlapping.
     */
    public synchronized TaskResult fetchOutlookLocalSearchData(String strSearchText) {
        List<OutlookMaster> listOutlookItems;
        TaskResult result = new TaskResult(Enums.TaskType.FETCH_OUTLOOK_DATA);
        try {
            listOutlookItems = SQLOperation.select(OutlookMaster.class, strSearchText);
            result.setData(listOutlookItems);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads the account id for the current user and project taken from FrameworkUtil. Any
     * exception, including get(0) on an empty result, leaves 0.
     */
    public long getPwProjectOwnerAccountID(Long pINProjectID) {
        long accountId = 0;
        try {

            String user = String.valueOf(FrameworkUtil.getUserId());
            String project = String.valueOf(FrameworkUtil.getPINProjectId());

            String query = "select pWAccountID from SkysiteProjects where pWUserID=" + user + " AND PINProjectID=" + project;
            List<SkysiteProjects> projects = SQLOperation.select(SkysiteProjects.class, query);
            SkysiteProjects skysiteUserProjects = projects.get(0);
            accountId = skysiteUserProjects.getPWAccountID();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return accountId;
    }

    /**
     * The search value goes under key 1, and the task runs without a progress bar.
     */
    public void offlineSearchRequest(String value) {
        try {
            HashMap<Object, Object> params = new HashMap<>();
            params.put(1, value);

            ArcBaseAsyncTask asyncTask = new ArcBaseAsyncTask(TaskResult.class, this, this
                    , new HashMap<Object, Object>(), "fetchOutlookLocalSearchData", OUTLOOK_SEARCH_FROM_LOCAL_DB);

            asyncTask.setContext(activity);
            asyncTask.setShowProgressBar(false);
            asyncTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), new HashMap[]{params});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(Collection result, int taskId) {

        switch (taskId) {
            case OUTLOOK_SEARCH_FROM_SERVER: {


                // Only the first ServerResponse is read. If OutLookList is missing, optJSONArray
                // returns null, the loop throws, and the catch reports an empty list with count 0.
                List<ServerResponse> list_folder_props_info = new ArrayList<ServerResponse>(result);
                String json = FrameworkUtil.getJsonData(list_folder_props_info.get(0));
                ArrayList<OutlookMaster> listItems = new ArrayList<>();

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray array = jsonObject.optJSONArray("OutLookList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject data = array.optJSONObject(i);
                        OutlookMaster item = new OutlookMaster();
                        item.setOutlookMessageID(data.optLong("OutlookMessageID"));
                        item.setPINProjectID(data.optLong("PINProjectID"));
                        item.setComposerName(data.optString("ComposerName"));
                        item.setStrCreateDate(data.optString("StrCreateDate"));
                        item.setMessageSubject(data.optString("MessageSubject"));
                        item.setUnHtmlMessageBody(data.optString("UnHtmlMessageBody"));
                        item.setAttachmentCount(data.optInt("AttachmentCount"));
                        listItems.add(item);
                    }

                    // Totals come from page 1 only. maxPageNumber is matchFound / PAGE_SIZE, plus
                    // one when there is a remainder and the quotient is non-zero. For example, 600
                    // gives 2 remainder 100, so 3; 500 gives exactly 2; 100 gives 0 and stays 0.
                    if (pageNumber == 1) {
                        matchFound = jsonObject.optInt("MatchFound");
                        maxPageNumber = matchFound / PAGE_SIZE;
                        if (maxPageNumber == 0 || matchFound % PAGE_SIZE <= 0) {

                        } else {
                            maxPageNumber++;
                        }
                    }
                    // The count passed is the page-1 total, not this page's size.
                    searchCallback.onSearchComplete(listItems, matchFound);
                } catch (Exception e) {
                    e.printStackTrace();
                    searchCallback.onSearchComplete(new ArrayList<OutlookMaster>(), 0);
                }


                break;
            }

            case OUTLOOK_SEARCH_FROM_LOCAL_DB: {

                List<TaskResult> list_folder_props_info = new ArrayList<TaskResult>(result);
                // Relies on fetchOutlookLocalSearchData having set an ArrayList as data; the count
                // is its size.
                ArrayList<OutlookMaster> searchResult = (ArrayList<OutlookMaster>) list_folder_props_info.get(0).getData();
                searchCallback.onSearchComplete(searchResult, searchResult.size());
                break;
            }
        }

    }

    /**
     * criteriaObj reads these fields when the request body is built.
     */
    public void onlineSearchRequest(String value, JSONArray searchFilter) {
        strSearchText = value;
        this.searchFilter = searchFilter;
        sendRequestForOutlookSearch();
    }

    /**
     * Takes the URL and headers from keys 1 and 2 and posts populateSearchJSONObject(), so the
     * body uses pageNumber, text and filter as they are when this runs.
     */
    public ServerResponse startEmailSearchProcess(HashMap<Object, Object> param) {

        String url = (String) param.get(1);
        HashMap extraHeader = (HashMap) param.get(2);
        ServerResponse serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext())
                .networkCommunication(url, extraHeader, populateSearchJSONObject(), new JSONArray(), true, true);

        System.out.println("Search result::: " + FrameworkUtil.getJsonData(serverResponse));
        return serverResponse;
    }
}
