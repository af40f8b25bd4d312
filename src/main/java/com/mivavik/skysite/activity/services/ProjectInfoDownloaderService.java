/*
 * Downloads the user's project list page by page inside a JobIntentService and reports the outcome
 * through local broadcasts on ACTION_DOWNLOAD_PROJECT_LIST. startDownloadProjectList packs the
 * starting page, page size and token into an intent and enqueues it. onHandleWork unpacks them and
 * retries the whole download up to three times. Each attempt requests the first page, reads its
 * Max-Page header, keeps fetching the following pages, and passes each streamed body file to
 * ProjectHelper. A success broadcast is sent from inside the attempt that succeeds, and one error
 * broadcast is sent only if every attempt fails.
 */
package com.mivavik.skysite.activity.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.skysite.activity.utils.ProjectHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ProjectInfoDownloaderService extends JobIntentService {
    /**
     * enqueueWork schedules work under this id, and every enqueue here uses the same one.
     */
    static final int JOB_ID = 1000;

    public static final String ACTION_DOWNLOAD_PROJECT_LIST = "com.mivavik.skysite.services.action.ACTION_DOWNLOAD_PROJECT_LIST";

    public static final String SUCCESS = "success";
    public static final String ERROR = "error";

    private static final String EXTRA_PER_PAGE = "com.mivavik.skysite.services.extra.PER_PAGE";
    private static final String EXTRA_PAGE = "com.mivavik.skysite.services.extra.PAGE";
    private static final String EXTRA_TOKEN_KEY = "com.mivavik.skysite.services.extra.TOKEN_KEY";

    /**
     * Extra key on the broadcast; its value is SUCCESS or ERROR.
     */
    public static final String EXTRA_DATA_DOWNLOAD_STATUS = "download_status";

    // for downloading Project in SkySite
    public static void startDownloadProjectList(Context context, int startingPage, int perPageProjects, String token) {

        Intent intent = new Intent(context, ProjectInfoDownloaderService.class);

        intent.putExtra(EXTRA_PAGE, startingPage);
        intent.putExtra(EXTRA_PER_PAGE, perPageProjects);
        intent.putExtra(EXTRA_TOKEN_KEY, token);
        // The intent is handled later on the service's background thread through onHandleWork.
        enqueueWork(context, ProjectInfoDownloaderService.class,
                JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (intent != null) {
            // Missing extras fall back to page 0, page size 0 and a null token.
            int startingPage = intent.getIntExtra(EXTRA_PAGE, 0);
            int perPageProjects = intent.getIntExtra(EXTRA_PER_PAGE, 0);
            String token = intent.getStringExtra(EXTRA_TOKEN_KEY);

            handleActionDownloadProjectList(startingPage, perPageProjects, token);
        }
    }

    private void handleActionDownloadProjectList(int startingPage, int perPageProjects, String token) {
        // Example: if attempts one and two fail and three succeeds, fetchProjectInfo runs three
        // times and no error is broadcast. Three failures send exactly one error broadcast.
        int tryCount = 3;
        boolean isSuccess = false;
        while (tryCount > 0) {
            tryCount--;
            isSuccess = fetchProjectInfo(perPageProjects, startingPage, token);
            if (isSuccess) {
                break;
            }
        }

        if (!isSuccess) {
            Intent broadCastIntent = new Intent(ACTION_DOWNLOAD_PROJECT_LIST);
            broadCastIntent.putExtra(EXTRA_DATA_DOWNLOAD_STATUS, ERROR);
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadCastIntent);
        }

    }

    /**
     * The URL is the same for every page and ends in start= with no value. The page number and
     * page size travel in headers built per call.
     */
    private ServerResponse callApi(int perPageProjects, int startingPage, StringBuilder stringBuilder, String token) {
        NetworkOperation networkOperation = NetworkOperation.getInstance(this);
        ServerResponse serverResponse = networkOperation.networkCommunication(
                stringBuilder.toString(), populateHeaderInfo(perPageProjects, startingPage, token),
                new JSONObject(), new JSONArray(), true, false);

        return serverResponse;
    }

    private boolean fetchProjectInfo(int perPageProjects, int startingPage, String token) {
        StringBuilder stringBuilder = new StringBuilder(WebApi.getInstance().getProjectCRUDUrl());
        stringBuilder.append("?orderBy=0");
        stringBuilder.append("&start=");

        ServerResponse serverResponse = callApi(perPageProjects, startingPage, stringBuilder, token);
        int maxPage;
        String projectJsonFile = "";
        boolean isSuccess = false;

        try {
            // A null response, a response with no headers, or headers without Max-Page all leave
            // isSuccess false, which makes the caller retry.
            if (serverResponse != null && !serverResponse.getServerResponseStr().getmHeaderInfo().isEmpty()) {
                if (serverResponse.getServerResponseStr().getmHeaderInfo().containsKey("Max-Page")) {
                    ProjectHelper projectHelper = new ProjectHelper(this);
                    // Max-Page counts the pages still to parse, this one included. Example:
                    // Max-Page 3 from page 1 parses page 1, fetches and parses pages 2 and 3, and
                    // stops when the counter reaches 1.
                    maxPage = Integer.valueOf(serverResponse.getServerResponseStr().getmHeaderInfo().get("Max-Page"));

                    projectJsonFile = serverResponse.getServerResponseStr().getNetworkStreamFilePath();

                    do {
                        projectHelper.deserializeProjectData(projectJsonFile);

                        if (maxPage > 1) {
                            // Pre-increment asks for the next page. startingPage is this call's
                            // own copy, so a retry starts again from the original page.
                            serverResponse = callApi(perPageProjects, ++startingPage, stringBuilder, token);

                            projectJsonFile = serverResponse != null ? serverResponse.getServerResponseStr().getNetworkStreamFilePath() : null;

                            --maxPage;
                        } else {
                            break;
                        }

                    } while (true);

                    // Reached only after every page has been passed to deserializeProjectData
                    // without an exception.
                    isSuccess = true;

                    Intent broadCastIntent = new Intent(ACTION_DOWNLOAD_PROJECT_LIST);
                    broadCastIntent.putExtra(EXTRA_DATA_DOWNLOAD_STATUS, SUCCESS);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(broadCastIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSuccess;
    }

    private HashMap<String, String> populateHeaderInfo(int perPageProjects, int startingPage, String token) {
        HashMap<String, String> header = new HashMap<>();

        header.put("TokenKey", token);
        header.put("Content-Type", "application/json");
        header.put("Accept-Language", "en-US");
        header.put("PerPage", String.valueOf(perPageProjects));
        header.put("Page", String.valueOf(startingPage));
        header.put("ModuleId", "PWP");
        header.put("IsMobile", "1");

        return header;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        this.stopSelf();
    }
}
