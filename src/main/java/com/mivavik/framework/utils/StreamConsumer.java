/*
 * Drains byte chunks on its own thread from a queue shared with a StreamProducer and writes each
 * chunk to a file stream, closing that stream when it ends. The output stream, the producer and
 * the shared failure counter must be set before start(), or run() hits a null reference. The
 * thread stops once the producer reports completion and the queue is empty. It also stops on a
 * write error or a stop request; both of those increment the counter instead of setting
 * isConsumedCompleted.
 */
package com.mivavik.framework.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import android.util.Log;

public final class StreamConsumer extends Thread
{

  private static final String TAG = StreamConsumer.class.getSimpleName();
  private FileOutputStream os = null;
  private StreamProducer streamProducer = null;
  private boolean isConsumedCompleted = false;
  boolean stopThread = false;

  private AtomicInteger isOperationSuccess;
  private final ConcurrentLinkedQueue sharedQ;

  public StreamConsumer(ConcurrentLinkedQueue sharedQ)
  {
    super("Consumer");
    this.sharedQ = sharedQ;

  }

  public FileOutputStream getFileOutputStream()
  {
    return os;
  }

  public AtomicInteger getIsOperationSuccess()
  {
    return isOperationSuccess;
  }

  public StreamProducer getStreamProducer()
  {
    return streamProducer;
  }
  
  public boolean isConsumedCompleted()
  {
    return isConsumedCompleted;
  }

  public boolean isStopThread()
  {
    return stopThread;
  }

  @Override
  public void run()
  {
    // Polls without blocking or sleeping, so the loop keeps spinning until a chunk arrives or an
    // exit condition holds.
    while (true)
    {
      if (!isStopThread())
      {
        if (sharedQ.size() > 0)
        {
          // Each queued element is a ByteArrayOutputStream added by the producer; poll removes it,
          // so it is written once.
          ByteArrayOutputStream chunkStream = (ByteArrayOutputStream) sharedQ.poll();
          try
          {
            os.write(chunkStream.toByteArray());
            os.flush();
            chunkStream.flush();
            Log.d(TAG, "Consuming : ");
          }
          catch (Exception e)
          {
            isOperationSuccess.incrementAndGet();
            break; // break the loop when there is an exception.
          }
        }
        // Checked after the write, so chunks queued before the producer finished are still drained
        // before completion is set.
        if (streamProducer.isProducedCompleted() && sharedQ.size() == 0)
        {
          isConsumedCompleted = true;
          break;
        }

      }
      else
      {
        isOperationSuccess.incrementAndGet();
        break;
      }

    }
    // Runs after every way out of the loop, so the file stream is closed whether the copy
    // completed, failed or was stopped.
    if (os != null)
    {
      try
      {
        os.flush();
        os.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }

  }

  public void setConsumedCompleted(boolean isConsumedCompleted)
  {
    this.isConsumedCompleted = isConsumedCompleted;
  }

  public void setFileOutputStream(FileOutputStream os)
  {
    this.os = os;
  }

  public void setIsOperationSuccess(AtomicInteger isOperationSuccess)
  {
    this.isOperationSuccess = isOperationSuccess;
  }

  public void setStopThread(boolean stopThread)
  {
    this.stopThread = stopThread;
  }

  public void setStreamProducer(StreamProducer streamProducer)
  {
    this.streamProducer = streamProducer;
  }
}
