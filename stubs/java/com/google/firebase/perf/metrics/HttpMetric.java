/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which no
 * registry here serves and whose service cannot be reached: one HTTP call's timing, size and
 * status, written to the log when it stops.
 */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

/**
 * No response size, content type or attributes here, which the real metric also records.
 */
public class HttpMetric {

    private final String url;
    private final String httpMethod;
    private long startTime;
    private long requestPayloadSize;
    private int httpResponseCode;

    public HttpMetric(String url, String httpMethod) {
        this.url = url;
        this.httpMethod = httpMethod;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void setRequestPayloadSize(long bytes) {
        requestPayloadSize = bytes;
    }

    public void setHttpResponseCode(int responseCode) {
        httpResponseCode = responseCode;
    }

    public void stop() {
        Log.d("FirebasePerformance", httpMethod + " " + url + " " + httpResponseCode + ", "
                + requestPayloadSize + " bytes sent, " + (SystemClock.elapsedRealtime() - startTime) + " ms");
    }
}
