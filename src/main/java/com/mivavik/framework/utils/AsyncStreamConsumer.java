/*
 * Drains byte chunks from a shared queue into a FileOutputStream on a background thread. It stops
 * when a paired producer reports completion and the queue is empty, or when a stop is requested.
 * The caller must set the output stream, the failure counter and one producer (AsyncStreamProducer
 * or StreamProducer) before execute. Each failure or stop increments the AtomicInteger, so a
 * nonzero count means the transfer did not finish.
 */
package com.mivavik.framework.utils;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import android.util.Log;

public final class AsyncStreamConsumer extends
        AsyncTask<String, String, String> {
    private static final String TAG = AsyncStreamConsumer.class.getSimpleName();
    private FileOutputStream os = null;
    private final ConcurrentLinkedQueue sharedQ;
    private AsyncStreamProducer streamProducer = null;
    private StreamProducer streamProducerSync = null;
    private AtomicInteger isOperationSuccess;
    private boolean isConsumedCompleted = false;
    boolean stopThread = false;

    public AsyncStreamConsumer(ConcurrentLinkedQueue sharedQ) {
        this.sharedQ = sharedQ;
    }

    @Override
    protected String doInBackground(String... params) {
        // The loop polls without blocking or sleeping; with neither producer set, only the stop
        // flag ends it.
        while (true) {
            // a stop request counts as a failed operation
            if (isStopThread()) {
                this.isOperationSuccess.incrementAndGet();
                break;
            }
            if (sharedQ.size() > 0) {
                // Queue elements must be ByteArrayOutputStream; the cast sits outside the try, so
                // any other type throws out of doInBackground.
                ByteArrayOutputStream fc = (ByteArrayOutputStream) sharedQ.poll();
                try {
                    os.write(fc.toByteArray());
                    os.flush();
                    fc.flush();
                    Log.d(TAG, "Consuming : ");
                } catch (Exception ex) {
                    // A write failure ends the transfer at once, and any chunks still queued are
                    // left unwritten.
                    this.isOperationSuccess.incrementAndGet();
                    break;
                }
            }

            // Completion is read before the queue size, and a producer sets it only after its last
            // add, so an empty queue at that point means every chunk has been written.
            if ((streamProducerSync != null && streamProducerSync.isProducedCompleted() && sharedQ.size() == 0) ||
                    (streamProducer != null && streamProducer.isProducedCompleted() && sharedQ.size() == 0)) {
                setConsumedCompleted(true);
                break;
            }
        }

        // The consumer owns the output stream and closes it on every exit, whether the transfer
        // succeeded or failed.
        if (os != null) {
            try {
                os.flush();
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    public FileOutputStream getFileOutputStream() {
        return os;
    }

    public void setFileOutputStream(FileOutputStream os) {
        this.os = os;
    }

    public boolean isConsumedCompleted() {
        return isConsumedCompleted;
    }

    public void setConsumedCompleted(boolean isConsumedCompleted) {
        this.isConsumedCompleted = isConsumedCompleted;
    }

    public AtomicInteger getIsOperationSuccess() {
        return isOperationSuccess;
    }

    public void setIsOperationSuccess(AtomicInteger isOperationSuccess) {
        this.isOperationSuccess = isOperationSuccess;
    }

    public AsyncStreamProducer getStreamProducer() {
        return streamProducer;
    }

    public void setStreamProducer(AsyncStreamProducer streamProducer) {
        this.streamProducer = streamProducer;
    }

    public boolean isStopThread() {
        return stopThread;
    }

    public void setStopThread(boolean stopThread) {
        this.stopThread = stopThread;
    }

    public StreamProducer getStreamProducerSync() {
        return streamProducerSync;
    }

    public void setStreamProducerSync(StreamProducer streamProducerSync) {
        this.streamProducerSync = streamProducerSync;
    }

}
