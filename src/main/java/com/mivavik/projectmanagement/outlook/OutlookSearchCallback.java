/*
 * Receives search results as a list of Outlook entries plus a match count.
 */
package com.mivavik.projectmanagement.outlook;

import com.mivavik.businessobject.models.outlook.OutlookMaster;

import java.util.ArrayList;

public interface OutlookSearchCallback {
    void onSearchComplete(ArrayList<OutlookMaster> result, int resultCount);
}
