/*
 * Gives an activity two version-aware checks for file access. Each check returns true when there
 * is nothing to ask for, and otherwise starts a request through PermissionUtils under its own
 * request code. Both requests pass a null callback, so the answer is seen only under
 * READ_WRITE_EXTERNAL_REQUEST or READ_MEDIA_REQUEST. The AndroidPermission held here starts with
 * every flag false.
 */
package infolink.arc.com.arcuiutils.helpers;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import infolink.arc.com.arcuiutils.models.AndroidPermission;
import permissions.PermissionUtils;

/**
 * Asks for the storage and media permissions that reading the device's files needs, for this
 * Android version. The answer reaches the activity's onRequestPermissionsResult.
 */
public class AndroidPermissionHelper {

    /** Told whether the permissions asked under a request code were granted. */
    public interface PermissionCallback {
        void onReceivePermissionResult(int requestCode, boolean granted);
    }

    public static final int READ_WRITE_EXTERNAL_REQUEST = 102;
    public static final int READ_MEDIA_REQUEST = 103;

    private final Activity activity;
    private final AndroidPermission androidPermission = new AndroidPermission();

    public AndroidPermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public AndroidPermission getAndroidPermission() {
        return androidPermission;
    }

    /** Asks for storage access where this Android version still grants it (below 13). */
    public boolean checkReadWriteExternalPermission() {
        String[] permissions = PermissionUtils.getRequiredPermission();
        // From Android 13 on the list is empty, so this returns true without a prompt, and media
        // access is asked for by checkReadMediaPermission instead.
        return permissions.length == 0
                || PermissionUtils.create(activity, null).checkPermission(permissions, null, READ_WRITE_EXTERNAL_REQUEST);
    }

    /** Asks for the photos and videos from Android 13 on, where they replace storage access. */
    public boolean checkReadMediaPermission() {
        // Below Android 13 these media permissions do not exist, so there is nothing to ask for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return PermissionUtils.create(activity, null).checkPermission(new String[]{
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, null, READ_MEDIA_REQUEST);
    }
}
