/*
 * Runs tasks as PriorityFutureTask wrappers around ARCWork, so each ARCWork's own beforeExecute
 * and afterExecute hooks run on the worker thread around its work. submit does the wrapping, and
 * both overridden hooks cast the executed Runnable back to PriorityFutureTask.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.prioritytask

import com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.basetask.ARCWork

import java.util.concurrent.BlockingQueue
import java.util.concurrent.Future
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Extending ThreadPoolExecutor
 * so, that after and before execute of task can be done
 */
class PriorityThreadPoolExecutor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    decodeWorkQueue: BlockingQueue<Runnable>,
): ThreadPoolExecutor (
    corePoolSize,
    maximumPoolSize,
    keepAliveTime,
    unit,
    decodeWorkQueue,
){
    /**
     * Anything passed straight to execute that is not a PriorityFutureTask makes this cast throw
     * ClassCastException.
     */
    override fun afterExecute(r: Runnable?, t: Throwable?) {

        (r as (PriorityFutureTask)).arcWork.afterExecute()
        super.afterExecute(r, t)

    }

    override fun beforeExecute(t: Thread?, r: Runnable?) {
        (r as PriorityFutureTask).arcWork.beforeExecute()
        super.beforeExecute(t, r)
    }

    /**
     * Wraps the submitted ARCWork in a PriorityFutureTask
     * and executes it
     */
    override fun submit(task: Runnable): Future<*>? {
        // A Runnable that is not ARCWork throws ClassCastException here; the Future returned is
        // the wrapper itself.
        val ft = PriorityFutureTask(task as ARCWork)
        execute(ft)
        return ft
    }
}
