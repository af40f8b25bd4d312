/*
 * Holds lists of measured download speeds, keyed by job id, in one process-wide instance; the map
 * is concurrent, so one thread can remove entries while others use it without locking.
 */
package com.mivavik.framework.utils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the download speeds measured for each running job, by job id; a job's list goes when the
 * job ends.
 */
public class DownloadSpeedCalculator {

    private static DownloadSpeedCalculator instance;

    private final Map<Long, List<Double>> downloadSpeedLists = new ConcurrentHashMap<>();

    private DownloadSpeedCalculator() {
    }

    public static synchronized DownloadSpeedCalculator getInstance() {
        if (instance == null) {
            instance = new DownloadSpeedCalculator();
        }
        return instance;
    }

    /**
     * Removing an id that has no list does nothing.
     */
    public void removeDownloadSpeedList(long jobId) {
        downloadSpeedLists.remove(jobId);
    }
}
