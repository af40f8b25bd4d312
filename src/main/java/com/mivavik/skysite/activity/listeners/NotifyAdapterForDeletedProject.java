/*
 * Callback contract that passes a deleted project's long id and its int position.
 */
package com.mivavik.skysite.activity.listeners;

public interface NotifyAdapterForDeletedProject {
    public void onProjectDelete(long projectId,int position);
}
