/*
 * Checks a set of permissions against the activity, asks Android for the missing ones, and later
 * routes the answer to a callback. The static PENDING map is the state shared between those two
 * halves. checkPermission stores this instance's callback under the request code before asking,
 * and handlePermissionResult removes it when the answer comes. A code therefore holds at most one
 * waiting callback, and a second request under the same code replaces the first. The other static
 * methods build version-dependent permission lists and read the stored session token.
 */
package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.preference.PreferenceManager;

/**
 * Asks Android for the permissions that a screen needs and hands the answer to the callback that
 * asked. A request is remembered under its request code; the activity's onRequestPermissionsResult
 * passes the answer to one of the static result methods, which find the callback by that code.
 */
public class PermissionUtils {

    /** Told whether the permissions asked under a request code were all granted. */
    public interface PermissionCallback {
        void onPermissionGranted(int requestCode);

        void onPermissionDenied(int requestCode);
    }

    /**
     * These three interfaces add nothing to PermissionCallback, so any of them can be passed where
     * a PermissionCallback is expected.
     */
    public interface PermissionCallbacks extends PermissionCallback {
    }

    public interface PermissionListener extends PermissionCallback {
    }

    public interface PermissionResultListener extends PermissionCallback {
    }

    /** The callback of each request still waiting for its answer, by request code. */
    private static final Map<Integer, PermissionCallback> PENDING = new HashMap<>();

    private final Activity activity;
    private final PermissionCallback callback;

    /**
     * Private, so instances come only from create and its two aliases.
     */
    private PermissionUtils(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static PermissionUtils create(Activity activity, PermissionCallback callback) {
        return new PermissionUtils(activity, callback);
    }

    /**
     * getInstance and init behave exactly like create: every call makes a new object and none is
     * cached.
     */
    public static PermissionUtils getInstance(Activity activity, PermissionCallback callback) {
        return create(activity, callback);
    }

    public static PermissionUtils init(Activity activity, PermissionCallback callback) {
        return create(activity, callback);
    }

    /**
     * True when every permission is granted already. Otherwise asks for the missing ones under the
     * request code and gives false; the answer reaches this object's callback. The rationale, when
     * given, is shown first if the user has refused these permissions before.
     */
    public boolean checkPermission(String[] permissions, String rationale, int requestCode) {
        // Only permissions not yet granted are collected and requested; for example, asking for
        // camera and audio while the camera is already granted requests audio alone.
        List<String> missing = new ArrayList<>();
        boolean refusedBefore = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                // The rationale is triggered if any one missing permission was refused before,
                // while permissions already granted are not considered.
                refusedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            // An empty permissions array also ends here and returns true without any request.
            return true;
        }
        if (rationale != null && refusedBefore) {
            Toast.makeText(activity, rationale, Toast.LENGTH_LONG).show();
        }
        synchronized (PENDING) {
            // Stored before the request starts, so the entry is already in place whenever the
            // answer is handled. A null callback is stored as null, which leaves the answer to a
            // callback passed directly to the result method.
            PENDING.put(requestCode, callback);
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        // False only means that a request is now running; the outcome arrives later through the
        // callback.
        return false;
    }

    /**
     * checkPermissions, requestPermission and checkAndRequest are the same call under other names.
     */
    public boolean checkPermissions(String[] permissions, String rationale, int requestCode) {
        return checkPermission(permissions, rationale, requestCode);
    }

    public boolean requestPermission(String[] permissions, String rationale, int requestCode) {
        return checkPermission(permissions, rationale, requestCode);
    }

    public boolean checkAndRequest(String[] permissions, String rationale, int requestCode) {
        return checkPermission(permissions, rationale, requestCode);
    }

    /**
     * Hands an answer of Android to the callback given here or, when that is null, to the one that
     * asked under the request code. A request that was cancelled has no results and counts as
     * refused.
     */
    public static void handlePermissionResult(Activity activity, int requestCode, String[] permissions,
                                              int[] grantResults, PermissionCallback callback) {
        PermissionCallback target;
        synchronized (PENDING) {
            // The pending entry is removed even when an explicit callback takes priority, so a
            // leftover callback under this code is never called later.
            PermissionCallback pending = PENDING.remove(requestCode);
            target = callback != null ? callback : pending;
        }
        // If neither source supplies a callback, the answer is dropped without an error.
        if (target == null) {
            return;
        }
        // Starting from length > 0 and AND-ing in every result means that a single denial denies
        // the whole request; for example, granted plus denied calls onPermissionDenied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            target.onPermissionGranted(requestCode);
        } else {
            target.onPermissionDenied(requestCode);
        }
    }

    /**
     * This method and the two below forward their arguments unchanged to handlePermissionResult.
     */
    public static void handleRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                      int[] grantResults, PermissionCallback callback) {
        handlePermissionResult(activity, requestCode, permissions, grantResults, callback);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults, PermissionCallback callback) {
        handlePermissionResult(activity, requestCode, permissions, grantResults, callback);
    }

    public static void onRequestResult(Activity activity, int requestCode, String[] permissions,
                                       int[] grantResults, PermissionCallback callback) {
        handlePermissionResult(activity, requestCode, permissions, grantResults, callback);
    }

    /**
     * A new array is built on each call, so a caller that changes it affects no one else.
     */
    public static String[] getCameraPermission() {
        return new String[]{Manifest.permission.CAMERA};
    }

    public static String[] getCameraPermissions() {
        return getCameraPermission();
    }

    /** What the app needs before its main screen: access to the files it keeps. */
    public static String[] getRequiredPermission() {
        // Below Android 11 this gives read and write storage, on Android 11 and 12 read only, and
        // from Android 13 on an empty array.
        return storagePermissions().toArray(new String[0]);
    }

    /** The files and the camera, which the photo actions need together. */
    public static String[] getPermissions() {
        List<String> permissions = storagePermissions();
        // storagePermissions returns a new list, so adding the camera here does not affect other
        // callers; from Android 13 on the result is the camera alone.
        permissions.add(Manifest.permission.CAMERA);
        return permissions.toArray(new String[0]);
    }

    /**
     * The storage permissions that this Android version can still grant: writing means nothing from
     * Android 11 on, and reading is split into media permissions from Android 13 on.
     */
    private static List<String> storagePermissions() {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return permissions;
    }

    /** The session token that sign-in stored, or an empty text when no one is signed in. */
    public static String getSessionToken() {
        // NetworkMonitor supplies the context, since this static method has none of its own; while
        // it holds no context the preferences are not read at all.
        Context context = network.NetworkMonitor.getContext();
        return context == null ? "" : PreferenceManager.getDefaultSharedPreferences(context).getString("Tokenkey", "");
    }

    /** True while the token is the one that sign-in stored, and is not empty. */
    public static boolean isAuthorized(Context context, String token) {
        // Checking for emptiness first matters because a missing stored token reads back as the
        // empty default. Without that check, an empty token would match whenever no one is signed
        // in.
        return !TextUtils.isEmpty(token)
                && token.equals(PreferenceManager.getDefaultSharedPreferences(context).getString("Tokenkey", ""));
    }
}
