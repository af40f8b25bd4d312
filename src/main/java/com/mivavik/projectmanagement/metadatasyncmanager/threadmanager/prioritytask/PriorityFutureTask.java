/*
 * Wraps an ARCWork as a FutureTask with a null result, so the priority pool can order it by the
 * work's Priority.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.prioritytask;

import com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.basetask.ARCWork;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.FutureTask;

public final class PriorityFutureTask extends FutureTask<ARCWork> implements Comparable<PriorityFutureTask> {

    private final ARCWork ARCWork;


    public PriorityFutureTask(ARCWork ARCWork) {
        // When executed, runs ARCWork.run(), which calls processing().
        super(ARCWork, null);
        Intrinsics.checkNotNullParameter(ARCWork, "ARCWork");
        this.ARCWork = ARCWork;
    }

    @Override
    public int compareTo(PriorityFutureTask other) {
        Intrinsics.checkNotNullParameter(other, "other");
        Priority myPriority = this.ARCWork.getPriority();
        Priority otherPriority =  other.ARCWork.getPriority();
        // The reversed difference puts higher priority first: this HIGH (2) against other LOW (0)
        // gives 0 - 2 = -2.
        return otherPriority.ordinal() - myPriority.ordinal();
    }

    public final ARCWork getARCWork() {
        return this.ARCWork;
    }


}
