/*
 * Downloads a project's markup zip and loads its contents. The request URL asks only for changes
 * since the stored markup sync time, when one exists. The zip is saved into the project's markup
 * download folder and unpacked into the folder above it, and MarkUpUtil then reads the metadata
 * and sync data back from the project folder. The method uses the download result directly, so it
 * waits for the transfer. Nothing is unpacked or parsed unless the status code is 200.
 */
package com.mivavik.tileviewer.Utils;

import network.NetworkMonitor;

import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.tileviewer.database.ViewerDBHelper;
import com.mivavik.tileviewer.markup.MarkUpUtil;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarkUpHelper {

    public static void downloadMarkupZip(Long pinProjectId) {
        HashMap<String, String> headerParams = new HashMap<String, String>();
        JSONObject jsonObjectParams = new JSONObject();
        JSONArray jsonArrayParams = new JSONArray();
        File fileDownloadZip = new File(FrameworkUtil.geMarkUpDownloadPath(pinProjectId.toString()), "markup.zip");

        // The last sync time is looked up by the markup sync-context code and the project id. A
        // null or blank value makes the URL below leave out the LastSynchdatetime parameter.
        String strLastSyncTime =ViewerDBHelper.getLastSycnTimeByModuleType(Enums.SyncContextType.Markup.getCode(),String.valueOf(pinProjectId));

        // Request only changes since the last sync time, if one is stored
        String strUrl = WebApi.getInstance().getMarkupDownloadUrl() + "?pinProjectId=" +  pinProjectId + ((strLastSyncTime != null && strLastSyncTime.trim().length() > 0) ? "&LastSynchdatetime=" + strLastSyncTime : "");

        // The token is sent as a request header rather than in the query string.
        headerParams.put("TokenKey", FrameworkUtil.getTokenKey());

        NetworkOperation operation = NetworkOperation.getInstance(NetworkMonitor.getContext());

        // Download the markup zip into fileDownloadZip
        if(operation.networkCommunicationForJob(strUrl, headerParams, jsonObjectParams, jsonArrayParams, false, false, fileDownloadZip.getAbsolutePath(), null, null).getCustError().getmHttpStatusCode() == 200) {
            // Unzip downloaded zip into the parent download folder
            String strUnzipPath = fileDownloadZip.getAbsolutePath().replace(pinProjectId.toString() + "/markup.zip", "");

            // The unzip target is the zip path with "<projectId>/markup.zip" removed. For a zip at
            // .../markup/42/markup.zip, files are unpacked into .../markup/.
            boolean isUnzipped = FrameworkUtil.unzipDocument(fileDownloadZip.getAbsolutePath(), strUnzipPath);

            if (isUnzipped) {
                // Parse markup meta data and sync data from the unzipped files
                MarkUpUtil markUpUtil = new MarkUpUtil();
                // Metadata is parsed before sync data, and both are read from the project's own
                // folder inside the unzip target.
                markUpUtil.parsingMarkupMetaData(FrameworkUtil.geMarkUpDownloadPath(pinProjectId.toString()));
                markUpUtil.parsingMarkupSyncData(FrameworkUtil.geMarkUpDownloadPath(pinProjectId.toString()), pinProjectId.toString());
            }
            // The zip is deleted after any 200 response, whether or not it unpacked.
            FrameworkUtil.deleteFile(fileDownloadZip.getAbsolutePath());
        }
    }
}
