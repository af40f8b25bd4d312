/*
 * Sizes dialog windows to fractions of the screen, depending on orientation and on whether
 * FrameworkUtil.isTablet reports a tablet. Non-tablets always get a full-screen MATCH_PARENT
 * layout. One instance is created lazily by getInsance. Methods that take an Activity first call
 * getScreenWidthHeight, which stores the display size in instance fields, and then scale those
 * fields. resizeAudioDialog and resizeManageStampDialog use the width and height passed in
 * instead; those parameters shadow the fields. Because the fields are shared, the stored size is
 * whatever the most recent call measured.
 */
package com.mivavik.projectmanagement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.mivavik.framework.utils.FrameworkUtil;

/**
 * Utils class for Dialog usage in projects module used for resizing the
 * Dialog at run time depending upon orientation and device screen size(tablet, mobile)
 * If current device is tablet change orientation of device changes dialog layout according to that.
 */
public class ResizeDialogUtils {
    /**
     * Created on the first getInsance call and reused afterwards. The check has no
     * synchronization, so it assumes calls from a single thread.
     */
    private static ResizeDialogUtils resizeDialogUtils;
    /**
     * Last measured display width and height in pixels, overwritten by every getScreenWidthHeight
     * call.
     */
    private int screenWidth;
    private int screenHeight;

    private ResizeDialogUtils() {

    }

    public static ResizeDialogUtils getInsance() {
        if (resizeDialogUtils == null) {
            resizeDialogUtils = new ResizeDialogUtils();
        }
        return resizeDialogUtils;
    }

    public static int getStatusBarHeight(Activity activity) {
        int result = 25;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // Returns fixed pixel heights by density bucket: 120 dpi gives 19, 160 gives 25, 240 gives
        // 38. Any other density, such as 320 dpi, keeps the default of 25.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                result = 19;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                result = 38;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                result = 25;
                break;
        
        }

        return result;
    }

    public int[] getScreenWidthHeight(Activity context) {
        int[] widthHeight = new int[2];
        final android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        widthHeight[0] = dm.widthPixels;
        widthHeight[1] = dm.heightPixels;
        // Besides returning [width, height], this caches the values that the resize methods read
        // right after calling it.
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;

        return widthHeight;
    }

    public void resizeAppRatingDialog(Activity activity, Dialog dialog) {
        getScreenWidthHeight(activity);
        if (dialog != null) {
            if (FrameworkUtil.isTablet(activity)) {
                // On a tablet in portrait at 1600x2560, the dialog becomes 1600 * 0.7 = 1120 wide
                // and 2560 * 0.36 = 921.6, truncated to 921, tall.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    dialog.getWindow().setLayout((int) (screenWidth * .55F), (int) (screenHeight * .48F));
                else
                    dialog.getWindow().setLayout((int) (screenWidth * .7F), (int) (screenHeight * .36F));

            } else {
                dialog.getWindow().setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }


    public void resizeAudioDialog(final Configuration configuration, final Dialog dialog, final int screenWidth, final int screenHeight) {

        if (dialog != null) {
            // Any orientation other than portrait or landscape leaves the layout unchanged. There
            // is no tablet check, so phones are scaled too.
            switch (configuration.orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    dialog.getWindow().setLayout((int) (screenWidth * .8F), (int) (screenHeight * .6F));
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    dialog.getWindow().setLayout((int) (screenWidth * .6F), (int) (screenHeight * .8F));
                    break;
            }

        }


    }

    public void resizeManageStampDialog(final Activity activity, final Configuration configuration, final Dialog dialog, final int screenWidth, final int screenHeight) {
        if (FrameworkUtil.isTablet(activity)) {
            switch (configuration.orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    // On tablets the dialog is resized only while showing. On phones it gets
                    // MATCH_PARENT whether showing or not.
                    if (dialog != null && dialog.isShowing())
                        dialog.getWindow().setLayout((int) (screenWidth * .9F), (int) (screenHeight * .6F));
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    if (dialog != null && dialog.isShowing())
                        dialog.getWindow().setLayout((int) (screenWidth * .7F), (int) (screenHeight * .9F));
                    break;
            }
        } else {
            if (dialog != null)
                dialog.getWindow().setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
        }

    }

    public void resizeDialog(Activity activity, Dialog dialog) {
        getScreenWidthHeight(activity);
        if (dialog != null) {
            if (FrameworkUtil.isTablet(activity)) {
                // Orientation is inferred from the measured size, not from Configuration. A
                // 1200x1920 tablet gets 960 x 1344. A square screen matches neither branch and
                // keeps its current layout.
                if (screenWidth < screenHeight) {
                    dialog.getWindow().setLayout((int) (screenWidth * .8F), (int) (screenHeight * .7F));
                } else if (screenWidth > screenHeight) {
                    dialog.getWindow().setLayout((int) (screenWidth * .6F), (int) (screenHeight * .9F));
                }
            } else {
                dialog.getWindow().setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    public void resizeProjectDetailDialog(Activity activity, Dialog dialog) {
        getScreenWidthHeight(activity);
        if (dialog != null) {
            if (FrameworkUtil.isTablet(activity)) {
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    dialog.getWindow().setLayout((int) (screenWidth * .6F), (int) (screenHeight * .77F));
                else
                    dialog.getWindow().setLayout((int) (screenWidth * .75F), (int) (screenHeight * .6F));

            } else {
                dialog.getWindow().setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    public void resizeDialogOnConfigurationChanged(Activity activity, Configuration configuration, Dialog dialog) {
        getScreenWidthHeight(activity);
        // Checks the orientation of the screen
        if (FrameworkUtil.isTablet(activity)) {
            // Orientation comes from the passed configuration, but the size comes from the
            // activity's current display metrics, so both should describe the same state.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (dialog != null && dialog.isShowing())
                    dialog.getWindow().setLayout((int) (screenWidth * .7F), (int) (screenHeight * .9F));
            } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (dialog != null && dialog.isShowing())
                    dialog.getWindow().setLayout((int) (screenWidth * .9F), (int) (screenHeight * .6F));
            }
        } else {
            if (dialog != null)
                dialog.getWindow().setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
        }

    }

    public void resizeDialogOnKeyboardOpen(Activity activity, Dialog dialog, int statusBarHeight) {
        getScreenWidthHeight(activity);
        if (dialog != null) {
            if (FrameworkUtil.isTablet(activity)) {
                if (screenWidth < screenHeight) {
                    // Same fractions as resizeDialog, minus twice the status-bar height from the
                    // height: 1920 * 0.7 = 1344, minus 2 * 38 = 1268.
                    dialog.getWindow().setLayout((int) (screenWidth * .8F), ((int) (screenHeight * .7F) - (statusBarHeight * 2)));
                } else if (screenWidth > screenHeight) {
                    dialog.getWindow().setLayout((int) (screenWidth * .6F), ((int) (screenHeight * .9F) - (statusBarHeight * 2)));
                }
            } else {
                dialog.getWindow().setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    public void showFullScreenDialog(Activity activity, Dialog dialog) {
        if (dialog != null) {
            // Applies MATCH_PARENT on every device type without measuring the screen, so the
            // cached size fields are left as they were.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

}
