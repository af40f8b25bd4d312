/*
 * Base for prioritized work items: it holds a fixed, non-null Priority and the thread that built
 * the object, and routes run() to processing() through BaseRunnable.DefaultImpls, leaving the
 * before/after hooks empty for subclasses.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.basetask;

import com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.prioritytask.Priority;

import kotlin.jvm.internal.Intrinsics;

public abstract class ARCWork implements BaseRunnable {

    private final Priority priority;

    private final Thread mThread;

    public ARCWork(Priority priority) {
        Intrinsics.checkNotNullParameter(priority, "priority");
        this.priority = priority;
        // Captures the constructing thread, not the one that later runs the task.
        mThread = Thread.currentThread();
    }

    @Override
    public void afterExecute() {

    }

    @Override
    public void beforeExecute() {

    }

    public final Thread getMThread() {
        return this.mThread;
    }

    public final Priority getPriority() {
        return this.priority;
    }

    @Override
    public void run() {
        BaseRunnable.DefaultImpls.run(this);
    }
}
