/*
 * Reads an InputStream in chunks on a background thread. Each chunk is copied into its own
 * ByteArrayOutputStream and appended to the shared queue for a consumer to write out, and a
 * progress percentage is updated as it goes. setInputStream, setLengthOfFile and
 * setIsOperationSuccess must be called before execute.
 */
package com.mivavik.framework.utils;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import android.util.Log;

public final class AsyncStreamProducer extends
        AsyncTask<String, String, String> {
    private static final String TAG = AsyncStreamProducer.class.getSimpleName();

   private  InputStream is;
    private ConcurrentLinkedQueue sharedQ;
    int bytesRead;
    int fixedBufferLength = 8 * 1024;
    byte[] buffer = new byte[fixedBufferLength];
    ByteArrayOutputStream chunkStream = null;
    AtomicInteger isOperationSuccess;
    boolean isProducedCompleted = false;
    long total = 0;
    int percentage = 0;
    int lengthOfFile = 0;
    boolean stopThread = false;

    public AsyncStreamProducer(ConcurrentLinkedQueue sharedQ) {
        this.sharedQ = sharedQ;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            while ((bytesRead = is.read(buffer)) != -1) {
                chunkStream = new ByteArrayOutputStream();
                Log.d(TAG, "producing : ");
                chunkStream.write(buffer, 0, bytesRead);

                total += bytesRead;
                // total is a long, so total * 100 cannot overflow an int; for example, 8192 bytes
                // of 32768 gives 819200 / 32768 = 25. A zero lengthOfFile throws
                // ArithmeticException, which is caught and counted as a failure.
                percentage = (int) ((total * 100) / lengthOfFile);
                sharedQ.add(chunkStream);

                chunkStream.flush();

                //change the buffer size
                int bufferSize = is.available();
                if (bufferSize <= 0) {
                    bufferSize = fixedBufferLength;
                }

                buffer = new byte[bufferSize];

                // The stop flag is checked after enqueuing, so the current chunk is still queued
                // when a stop is honoured.
                if (isStopThread()) {
                    this.isOperationSuccess.incrementAndGet();
                    break;
                }
            }

            isProducedCompleted = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            this.isOperationSuccess.incrementAndGet();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The flag is set on every exit, including exceptions, so a consumer waiting on
            // completion can finish; the producer also owns closing the input stream.
            isProducedCompleted = true;
        }
        return null;
    }

    public boolean isProducedCompleted() {
        return isProducedCompleted;
    }

    public void setInputStream(InputStream is) {
        this.is = is;
    }

    public AtomicInteger getIsOperationSuccess() {
        return isOperationSuccess;
    }

    public void setIsOperationSuccess(AtomicInteger isOperationSuccess) {
        this.isOperationSuccess = isOperationSuccess;
    }

    public int getPercentage() {
        return percentage;
    }

    /**
     * Lets total start from a nonzero offset, which the percentage then includes.
     */
    public void setTotal(long total) {
        this.total = total;
    }

    public int getLengthOfFile() {
        return lengthOfFile;
    }

    public void setLengthOfFile(int lengthOfFile) {
        this.lengthOfFile = lengthOfFile;
    }

    public boolean isStopThread() {
        return stopThread;
    }

    public void setStopThread(boolean stopThread) {
        this.stopThread = stopThread;
    }

}
