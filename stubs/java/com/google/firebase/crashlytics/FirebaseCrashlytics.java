/*
 * Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which no registry
 * here serves and whose service cannot be reached: the user id that crash reports would carry is
 * written to the log.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Only setUserId; the real class also has log and recordException.
 */
public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        Log.d("FirebaseCrashlytics", "user id " + userId);
    }
}
