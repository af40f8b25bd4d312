/*
 * Adds a mutable, non-null text tag to ARCWork; the no-argument constructor relies on the mask
 * constructor to fill in Priority.LOW and an empty tag.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.basetask;

import com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.prioritytask.Priority;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class BasePriorityTask extends ARCWork{

    private String taskTag;

    public final String getTaskTag() {
        return this.taskTag;
    }

    public final void setTaskTag(String taskTag) {
        // Rejects null, so the tag stays non-null after construction.
        Intrinsics.checkNotNullParameter(taskTag, "<set-?>");
        this.taskTag = taskTag;
    }

    public BasePriorityTask(Priority priority,String taskTag) {
        super(priority);
        Intrinsics.checkNotNullParameter(priority,"priority");
        Intrinsics.checkNotNullParameter(taskTag, "taskTag");
        this.taskTag = taskTag;
    }

    // Bit 1 of defaultsMask selects the default priority, bit 2 the default tag
    public BasePriorityTask(Priority priority,String taskTag, int defaultsMask, DefaultConstructorMarker marker) {
        // Mask 3 from the no-argument constructor sets both bits, so the nulls become LOW and ""
        // before the two-argument constructor's null checks run.
        this((defaultsMask & 1) != 0 ? Priority.LOW : priority, (defaultsMask & 2) != 0 ? "" : taskTag);
    }

    public BasePriorityTask() {
        this((Priority)null, (String) null, 3, (DefaultConstructorMarker)null);
    }
}
