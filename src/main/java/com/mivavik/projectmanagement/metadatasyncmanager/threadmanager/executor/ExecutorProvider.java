/*
 * Process-wide holder for shared executors: a fixed pool over an unbounded FIFO queue, a fixed
 * priority pool over a PriorityBlockingQueue, a cached pool and a main-thread executor. All are
 * static and built once when the class loads, and are reached through the INSTANCE getters; the
 * pool setters swap the shared instance for every caller.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.executor;

import com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.prioritytask.PriorityThreadPoolExecutor;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorProvider {

    public static final ExecutorProvider INSTANCE = new ExecutorProvider();
    /**
     * PriorityBlockingQueue orders by compareTo, so anything queued here must be Comparable, such
     * as PriorityFutureTask; equal elements have no FIFO guarantee.
     */
    private static final BlockingQueue<Runnable> decodeWorkQueue = new PriorityBlockingQueue<>();

    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

    private static final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();

    /**
     * Twice the processor count, e.g. 4 processors give 8 threads per fixed pool.
     */
    private static final int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors() * 2;

    private static ThreadPoolExecutor mBackgroundPool;

    private static PriorityThreadPoolExecutor mPriorityThreadPool;

    private static ExecutorService cachedPool;

    public final ExecutorService getCachedPool() {
        return cachedPool;
    }

    public final void setCachedPool(ExecutorService cachedPool) {
        ExecutorProvider.cachedPool = cachedPool;
    }

    public final BlockingQueue<Runnable> getDecodeWorkQueue() {
        return decodeWorkQueue;
    }

    public final ThreadPoolExecutor getMBackgroundPool() {
        return mBackgroundPool;
    }

    public final void setMBackgroundPool(ThreadPoolExecutor mBackgroundPool) {
        Intrinsics.checkNotNullParameter(mBackgroundPool, "<set-?>");
        ExecutorProvider.mBackgroundPool = mBackgroundPool;
    }

    public final PriorityThreadPoolExecutor getMPriorityThreadPool() {
        return mPriorityThreadPool;
    }

    public final void setMPriorityThreadPool(PriorityThreadPoolExecutor mPriorityThreadPool) {
        Intrinsics.checkNotNullParameter(mPriorityThreadPool, "<set-?>");
        ExecutorProvider.mPriorityThreadPool = mPriorityThreadPool;
    }

    public final MainThreadExecutor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    public final BlockingQueue<Runnable> getWorkQueue() {
        return workQueue;
    }

    private ExecutorProvider() {
    }

    static {
        // Core equals maximum and the queue is unbounded, so each pool holds at most this many
        // threads and extra tasks wait in the queue; the one-minute keep-alive only affects
        // threads above core size. This block runs after the queue fields above are initialized,
        // which it needs.
        mBackgroundPool = new ThreadPoolExecutor(
                NUMBER_OF_CORES, NUMBER_OF_CORES, 1L, TimeUnit.MINUTES, workQueue
        );
        mPriorityThreadPool = new PriorityThreadPoolExecutor(
                NUMBER_OF_CORES, NUMBER_OF_CORES, 1L, TimeUnit.MINUTES, decodeWorkQueue
        );
        cachedPool = Executors.newCachedThreadPool();
    }
}
