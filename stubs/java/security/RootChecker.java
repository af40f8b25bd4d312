/*
 * Stand-in for the root-check library (security.RootChecker), which no registry here serves.
 * It does the plain checks: a system built with test keys, or an "su" program in one of the
 * usual places. Its report of a rooted device goes to the log.
 */
package security;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;

public class RootChecker {

    private static final String TAG = "RootChecker";
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/su/bin/su"};

    private final Context context;

    public RootChecker(Context context) {
        this.context = context;
    }

    public boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean isRootedDevice() {
        return isRooted();
    }

    public boolean isDeviceRooted() {
        return isRooted();
    }

    public void handleRootedDevice() {
        Log.w(TAG, "Rooted device: " + context.getPackageName() + " on " + Build.MODEL);
    }

    public void notifyRootDetected() {
        handleRootedDevice();
    }
}
