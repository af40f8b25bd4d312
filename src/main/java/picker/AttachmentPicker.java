/*
 * Wraps one PermissionUtils instance with itself as the callback, so the answers to camera and
 * microphone requests come back into onPermissionGranted and onPermissionDenied. Those methods
 * update the refused set and pass a boolean on to the listener. The request code is the only link
 * between a request and its answer: permissionOf maps CAMERA_REQUEST back to the camera and every
 * other code to the microphone. The callbacks run only when the activity forwards its result to
 * one of PermissionUtils' static result methods.
 */
package picker;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Set;

import permissions.PermissionUtils;

/**
 * Checks the permissions that adding an attachment needs (the camera for photos and video, the
 * microphone for audio notes), asks for a missing one, and tells its listener the answer.
 */
public class AttachmentPicker implements PermissionUtils.PermissionCallback {

    /** Told whether the permission asked under the request code was granted. */
    public interface AttachmentPickerListener {
        void permissionGranted(boolean granted, int requestCode);
    }

    /** The request code of the camera; the listeners treat any other code as the microphone. */
    private static final int CAMERA_REQUEST = 102;
    private static final int AUDIO_REQUEST = 11;

    private final Activity activity;
    private final AttachmentPickerListener listener;
    private final PermissionUtils permissionUtils;
    /** The permissions refused by the last answer for them. */
    private final Set<String> refused = new HashSet<>();

    public AttachmentPicker(Activity activity, AttachmentPickerListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Passing this makes PermissionUtils store this picker as the pending callback for every
        // request it starts.
        this.permissionUtils = PermissionUtils.create(activity, this);
    }

    public boolean hasCameraPermission() {
        return check(Manifest.permission.CAMERA, CAMERA_REQUEST);
    }

    /**
     * checkCameraPermission and checkAudioPermission only forward to the has methods, and either
     * pair may start a request.
     */
    public boolean checkCameraPermission() {
        return hasCameraPermission();
    }

    public boolean hasAudioPermission() {
        return check(Manifest.permission.RECORD_AUDIO, AUDIO_REQUEST);
    }

    public boolean checkAudioPermission() {
        return hasAudioPermission();
    }

    /**
     * True when the permission is granted. Otherwise asks for it, unless the user refused it for
     * good (Android would answer "refused" at once and a listener that asks again would loop): then
     * says why the action cannot go on.
     */
    private boolean check(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // A permission that was refused earlier and has no rationale to show now is treated as
        // refused for good. Before any answer the set is empty, so the first request always goes
        // out.
        if (refused.contains(permission) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            onPermissionDenied();
            return false;
        }
        // Returns false while the dialog is open, and the result then arrives through the
        // callbacks below.
        return permissionUtils.checkPermission(new String[]{permission}, null, requestCode);
    }

    /** Tells the user that the attachment needs the permission that was refused. */
    public void onPermissionDenied() {
        Toast.makeText(activity, "Without this permission the attachment cannot be added.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Removing the permission on a grant lets a later revocation be asked for again normally.
        refused.remove(permissionOf(requestCode));
        listener.permissionGranted(true, requestCode);
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        refused.add(permissionOf(requestCode));
        listener.permissionGranted(false, requestCode);
    }

    private static String permissionOf(int requestCode) {
        return requestCode == CAMERA_REQUEST ? Manifest.permission.CAMERA : Manifest.permission.RECORD_AUDIO;
    }
}
