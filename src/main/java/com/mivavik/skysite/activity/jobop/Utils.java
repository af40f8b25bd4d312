/*
 * Removes a document's stored page info and broadcasts a request to end its running job.
 * onRemoveClearJobQueue deletes the PAGE_INFO rows that match the document's user, project and
 * original file name, then sends the local broadcast "terminate_running_job" carrying a parameter
 * map with ALLJOB false and the same identifiers.
 */
package com.mivavik.skysite.activity.jobop;

import network.NetworkMonitor;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivavik.businessobject.models.Document;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.DBTables;

import java.util.HashMap;

public class Utils {

    /**
     * The map travels in the intent extras under the key termination_params as a Serializable
     * HashMap, so receivers must read it by that key and cast it back.
     */
    public static void onRemoveClearJobQueue(Document doc) {
        String mOriginalFileName = doc.getOriginalFileName();
        HashMap<String, Object> params = new HashMap<>();
        Intent terminationJobIntent = new Intent("terminate_running_job");

        params.put("ALLJOB", false);
        params.put("OBJECTID", mOriginalFileName);
        params.put("PINProjectID", doc.getPINProjectID());
        params.put("PWUserID", doc.getPWUserID());

        HashMap<Object, Object> deleteConditionMap = new HashMap<>();
        deleteConditionMap.put("PWUserID", doc.getPWUserID());
        deleteConditionMap.put("PINProjectID", doc.getPINProjectID());
        deleteConditionMap.put("OriginalFileName", doc.getOriginalFileName());
        // The delete runs before the broadcast is sent, so the rows are removed even if no
        // receiver is registered.
        SQLOperation.delete(deleteConditionMap, DBTables.PAGE_INFO);
        Bundle bundle = new Bundle();

        // Adding objects with primitive data types or Serializable to the bundle
        bundle.putSerializable("termination_params", params);
        // Adding bundle to the intent
        terminationJobIntent.putExtras(bundle);

        // Sending broadcast
        LocalBroadcastManager.getInstance(NetworkMonitor.getContext()).sendBroadcast(terminationJobIntent);
    }
}
