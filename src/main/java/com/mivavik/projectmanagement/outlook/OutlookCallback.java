package com.mivavik.projectmanagement.outlook;

/**
 * Callback to request a refresh.
 */
public interface OutlookCallback {
    /**
     * Called when the Outlook views should reload their data.
     */
    void onRefresh();
}
