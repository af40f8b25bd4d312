/*
 * Callback contract for an option click, a button click carrying a project id, and a cancel.
 */
package com.mivavik.skysite.activity.listeners;

public interface SyncOptionListner {
    void onSyncOptionClick(int syncOption);

    void onSyncButtonClick(long projectID);

    void onCancelButtonClick(int syncOption);
}
