/*
 * Launches the storage browser screen for a result. The host may be a DialogFragment or an
 * AppCompatActivity, and the request code tells a gallery pick apart from a general storage pick.
 * Any failure while launching is caught and printed, and nothing is started.
 */
package com.mivavik.projectmanagement;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class ExternalStorageHelper {
    /**
     * Request codes the host checks in onActivityResult: 11 for general storage, 12 for gallery.
     */
    public static final int PICK_FROM_EXTERNAL_STORAGE = 11;
    public static final int PICK_FROM_GALLERY = 12;

    /**
     * @param host must be an [AppCompatActivity] activity or an [androidx.fragment.app.DialogFragment].
     */
    public static void showFileChooser(Object host, boolean isGalleryRequest) {
        try {

            Activity activity = null;
            androidx.fragment.app.DialogFragment fragment = null;

            // For a DialogFragment, its activity builds the intent but the fragment starts it, so
            // the result goes to the fragment's own onActivityResult.
            if (host instanceof androidx.fragment.app.DialogFragment) {
                fragment = ((androidx.fragment.app.DialogFragment) host);
                activity = fragment.getActivity();
            } else {
                // Any other host is cast to AppCompatActivity; a host of the wrong type throws
                // here, which the catch below swallows.
                activity = (AppCompatActivity) host;
            }

            Intent intent = new Intent(activity, ExternalStorageBrowserActivity.class);

            if (isGalleryRequest)
                intent.putExtra(ExternalStorageBrowserActivity.IS_GALLERY_REQUEST, true);

            // The gallery flag picks both the intent extra and the request code, so the two always
            // match.
            if (fragment != null)
                fragment.startActivityForResult(intent, isGalleryRequest ? PICK_FROM_GALLERY : PICK_FROM_EXTERNAL_STORAGE);
            else
                activity.startActivityForResult(intent, isGalleryRequest ? PICK_FROM_GALLERY : PICK_FROM_EXTERNAL_STORAGE);
        } catch (Exception e) {
            // Errors are only printed, so the caller gets no sign that the chooser failed to open.
            e.printStackTrace();
        }
    }
}
