/*
 * Holds the state of one photo request: the activity, an intent, the resulting bitmap and a target
 * size. The setter scales and clamps that size.
 */
package infolink.arc.com.arcuiutils.models;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

public class Photo {
    public final static String photoName = "ArcCamera";

    /**
     * Upper bound and fallback for newPhotoSize.
     */
    public static final int BEST_QUALITY_PHOTO = 4000;

    private int newPhotoSize;

    private Intent fragmentIntent;

    private Activity activity;

    private Bitmap photoBitmap;

    public Activity getActivity() {
        return activity;
    }

    public Intent getFragmentIntent() {
        return fragmentIntent;
    }

    public int getNewPhotoSize() {
        return newPhotoSize;
    }

    public Bitmap getPhotoBitmap() {
        return photoBitmap;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFragmentIntent(Intent fragmentIntent) {
        this.fragmentIntent = fragmentIntent;
    }

    public void setNewPhotoSize(int newPhotoSize) {
        // The input is scaled by 40 and kept only if strictly between 0 and 4000. For example, 50
        // stores 2000, while 100 (4000), 0, negative inputs and products that overflow int to a
        // negative value all store 4000.
        newPhotoSize *= 40;
        if (newPhotoSize < BEST_QUALITY_PHOTO && newPhotoSize > 0)
            this.newPhotoSize = newPhotoSize;
        else
            this.newPhotoSize = BEST_QUALITY_PHOTO;
    }

    public void setPhotoBitmap(Bitmap photoBitmap) {
        this.photoBitmap = photoBitmap;
    }
}
