/*
 * Bridges Executor users to the main thread through a Handler on the main looper.
 */
package com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs each task on the main thread, after the work already queued there.
 */
public class MainThreadExecutor implements Executor {

    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        // Always queued, never run inline, even when called from the main thread.
        mainThreadHandler.post(command);
    }
}
