/*
 * Reads an input stream on its own thread and pushes each block it reads into a shared queue, as a
 * new ByteArrayOutputStream, for a StreamConsumer to write out. It keeps a running byte total and
 * a percentage of the length given by setLengthOfFile. The input stream and the failure counter
 * must be set before start(). isProducedCompleted is set whether input ends, a stop is requested
 * or an exception occurs, so a waiting consumer can finish. The stop and exception cases also
 * increment the counter.
 */
package com.mivavik.framework.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import android.util.Log;

public final class StreamProducer extends Thread {

    private static final String TAG = StreamProducer.class.getSimpleName();
    int bytesRead;
    int fixedBufferLength = 8192;
    byte buffer[] = new byte[fixedBufferLength];
    ByteArrayOutputStream os1 = null;
    private InputStream is;
    boolean isProducedCompleted = false;
    long total = 0;
    int percentage = 0;
    int lengthOfFile = 0;
    boolean stopThread = false;
    AtomicInteger isOperationSuccess;
    private ConcurrentLinkedQueue sharedQ;
    public StreamProducer(ConcurrentLinkedQueue sharedQ) {
        super("Producer");
        this.sharedQ = sharedQ;
    }

    public AtomicInteger getIsOperationSuccess() {
        return isOperationSuccess;
    }

    public int getLengthOfFile() {
        return lengthOfFile;
    }

    public int getPercentage() {
        return percentage;
    }

    public boolean isProducedCompleted() {
        return isProducedCompleted;
    }

    public boolean isStopThread() {
        return stopThread;
    }

    @Override
    public void run() {

        try {
            while ((bytesRead = is.read(buffer)) != -1) {
                // A fresh stream for each chunk, since the consumer writes the queued object later
                // and the next read must not overwrite it.
                os1 = new ByteArrayOutputStream();
                Log.d(TAG, "producing : ");
                os1.write(buffer, 0, bytesRead);
                total += bytesRead;
                // Integer percent of lengthOfFile read so far: a total of 8192 out of 20000 gives
                // 819200 / 20000 = 40. A lengthOfFile of 0 throws ArithmeticException, which the
                // catch counts as a failure.
                percentage = (int) ((total * 100) / lengthOfFile);

                sharedQ.add(os1);
                os1.flush(); // flush the contents

                // size the next read to what is already available
                int availableSize = is.available();
                // If available() reports nothing buffered, the next buffer falls back to 8192
                // bytes so the read still has room; otherwise the buffer matches the available
                // count.
                if (availableSize <= 0) {
                    availableSize = fixedBufferLength;

                }
                buffer = new byte[availableSize];
                // Checked only after the chunk is queued, so the last block read still reaches the
                // consumer before the loop stops.
                if (isStopThread()) {
                    isOperationSuccess.incrementAndGet();
                    break;
                }

            }
            isProducedCompleted = true;

        } catch (Exception e) {
            e.printStackTrace();
            isOperationSuccess.incrementAndGet();
            isProducedCompleted = true;
        } finally {
            // Closes the input on every path, including a stop or an exception.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void setInputStream(InputStream is) {
        this.is = is;
    }

    public void setIsOperationSuccess(AtomicInteger isOperationSuccess) {
        this.isOperationSuccess = isOperationSuccess;
    }

    public void setLengthOfFile(int lengthOfFile) {
        this.lengthOfFile = lengthOfFile;
    }

    public void setStopThread(boolean stopThread) {
        this.stopThread = stopThread;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
