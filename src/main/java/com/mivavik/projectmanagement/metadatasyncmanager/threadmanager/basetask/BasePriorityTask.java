package com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.basetask;

import com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.prioritytask.Priority;

import j9.d_2;
import j9.f_2;

public abstract class BasePriorityTask extends ARCWork{

    private String taskTag;

    public final String getTaskTag() {
        return this.taskTag;
    }

    public final void setTaskTag(String taskTag) {
        f_2.e(taskTag, "<set-?>");
        this.taskTag = taskTag;
    }

    public BasePriorityTask(Priority priority,String taskTag) {
        super(priority);
        // The priority was already checked in the super constructor; this repeats the check.
        f_2.e(priority,"priority");
        f_2.e(taskTag, "taskTag");
        this.taskTag = taskTag;
    }

    // Bit 1 of defaultsMask selects the default priority, bit 2 the default tag
    public BasePriorityTask(Priority priority,String taskTag, int defaultsMask, d_2 marker) {
        // With mask 3 the result is priority LOW and an empty tag; a cleared bit keeps the passed
        // value.
        this((defaultsMask & 1) != 0 ? Priority.LOW : priority, (defaultsMask & 2) != 0 ? "" : taskTag);
    }

    public BasePriorityTask() {
        // Both default bits are set, so the null arguments are never used.
        this((Priority)null, (String) null, 3, (d_2)null);
    }
}
