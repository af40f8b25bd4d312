/*
 * Checks with plain JUnit that PriorityThreadPoolExecutor runs queued BasePriorityTask jobs by
 * priority. Task adds its tag to a shared list when it runs, optionally after waiting on a gate
 * latch, and counts down a done latch that the test waits on. The test keeps the pool's only
 * worker busy on a gated task, queues three tasks in mixed priority order, then opens the gate and
 * compares the order they ran in.
 */
package com.mivavik.projectmanagement.metadatasyncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.basetask.BasePriorityTask;
import com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.prioritytask.Priority;
import com.mivavik.projectmanagement.metadatasyncmanager.threadmanager.prioritytask.PriorityThreadPoolExecutor;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The metadata downloads wait in a priority queue: once a worker is free, the waiting task of the
 * highest priority runs first, whatever the order they were submitted in.
 */
public class PriorityThreadPoolExecutorTest {

    private static class Task extends BasePriorityTask {
        private final List<String> ran;
        private final CountDownLatch gate;
        private final CountDownLatch done;

        Task(Priority priority, String tag, List<String> ran, CountDownLatch gate, CountDownLatch done) {
            super(priority, tag);
            this.ran = ran;
            this.gate = gate;
            this.done = done;
        }

        @Override
        public void processing() {
            try {
                if (gate != null) {
                    // Waits at most 5 seconds, so a gate that is never opened still lets the task
                    // finish, and the test fails on the order instead of hanging.
                    gate.await(5, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag, then still records the tag and counts down, so done
                // is reached either way.
                Thread.currentThread().interrupt();
            }
            ran.add(getTaskTag());
            done.countDown();
        }
    }

    @Test
    public void waitingTasksRunHighestPriorityFirst() throws Exception {
        // One core thread and one maximum thread: only one task runs at a time, and the rest wait
        // in the priority queue.
        PriorityThreadPoolExecutor pool = new PriorityThreadPoolExecutor(1, 1, 1L, TimeUnit.MINUTES, new PriorityBlockingQueue<Runnable>());
        // Synchronized because the worker thread adds to it while the test thread reads it after
        // the latch.
        List<String> ran = Collections.synchronizedList(new ArrayList<String>());
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(4);

        // The first task holds the only worker, so the next three queue up.
        pool.submit(new Task(Priority.LOW, "busy", ran, gate, done));
        pool.submit(new Task(Priority.LOW, "low", ran, null, done));
        pool.submit(new Task(Priority.IMMEDIATE, "immediate", ran, null, done));
        pool.submit(new Task(Priority.MEDIUM, "medium", ran, null, done));
        gate.countDown();

        assertTrue(done.await(5, TimeUnit.SECONDS));
        pool.shutdown();
        // busy was handed straight to the worker the pool started for it, so it runs first
        // whatever its priority; the queued tasks then follow as IMMEDIATE, MEDIUM, LOW.
        assertEquals(java.util.Arrays.asList("busy", "immediate", "medium", "low"), ran);
    }
}
