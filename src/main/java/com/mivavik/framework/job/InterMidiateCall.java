/*
 * Listener told about a job's status while the job is still running.
 */
package com.mivavik.framework.job;

public interface InterMidiateCall<T> {
    void onProgressJobsStatus(T obj);
}
