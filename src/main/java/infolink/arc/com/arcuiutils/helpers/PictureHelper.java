/*
 * Bundles everything a picture-taking flow needs and keeps it unchanged, since every field is
 * final and set once by the constructor. pictureSize is stored as given, with no range check.
 */
package infolink.arc.com.arcuiutils.helpers;

import android.app.Activity;

import infolink.arc.com.arcuiutils.models.AndroidPermission;

/**
 * Holds the settings for taking a picture: the activity, the largest side in pixels, the wanted
 * permissions and the URI helper.
 */
public class PictureHelper {
    private final Activity activity;
    private final int pictureSize;
    private final AndroidPermission androidPermission;
    private final URIPathHelper uriPathHelper;

    public PictureHelper(Activity activity, int pictureSize, AndroidPermission androidPermission, URIPathHelper uriPathHelper) {
        this.activity = activity;
        this.pictureSize = pictureSize;
        this.androidPermission = androidPermission;
        this.uriPathHelper = uriPathHelper;
    }
}
