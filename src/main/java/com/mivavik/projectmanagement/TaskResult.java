/*
 * Mutable outcome of one background task, identified by the TaskType fixed at construction.
 * Success, error message, share URL, an untyped data payload, a last sync context and first-time
 * and project flags are filled in through setters. Until a setter is called, each holds its
 * default: false for the flags and null for the references.
 */
package com.mivavik.projectmanagement;

import com.mivavik.framework.utils.Enums;

public class TaskResult {

    private Enums.TaskType taskType;
    private boolean success;
    private String errorMsg;
    private String shareUrl;
    /**
     * Untyped payload, so readers cast it according to the task type.
     */
    private Object data;
    private String lastSyncContext;
    private boolean isFirstTime;
    private boolean isProject;

    public TaskResult(Enums.TaskType taskType) {
        this.taskType = taskType;
    }

    public Object getData() {
        return data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getLastSyncContext() {
        return lastSyncContext;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public Enums.TaskType getTaskType() {
        return taskType;
    }

    public boolean isFirstTime() {
        return isFirstTime;
    }

    public boolean isProject() {
        return isProject;
    }

    /**
     * Boxes the primitive field, so the result is never null and is false until setSuccess is
     * called.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setFirstTime(boolean firstTime) {
        isFirstTime = firstTime;
    }

    public void setLastSyncContext(String lastSyncContext) {
        this.lastSyncContext = lastSyncContext;
    }

    public void setProject(boolean project) {
        isProject = project;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
