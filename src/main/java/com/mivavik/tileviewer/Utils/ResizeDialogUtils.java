/*
 * Sizes dialogs and a popup window to fractions of the display, through a single shared instance.
 * On tablets, as flagged by the R.bool.isTab resource, dialogs get a portrait or landscape
 * fraction of the given width x and height y. On phones they fill the screen. Callers pass x and y
 * in pixels, for example from getScreenWidthHeight, so every size comes from the same display
 * metrics.
 */
package com.mivavik.tileviewer.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;

public class ResizeDialogUtils {

    private static ResizeDialogUtils resizeDialogUtils;

    private ResizeDialogUtils() {
    }


    /**
     * Get the static instance
     *
     * @return ResizeDialogUtils
     */
    public static ResizeDialogUtils getInsance() {
        // The instance is created on the first call and reused after that.
        if (resizeDialogUtils == null)
            resizeDialogUtils = new ResizeDialogUtils();
        return resizeDialogUtils;
    }

    public void resizeDialog(Dialog dialog, int x, int y) {
        if (dialog != null) {
            // On a tablet, a portrait size (x < y) gives 90% width and 60% height. For x=1200,
            // y=1920 that is 1080 x 1152. A landscape size gives 70% x 90%. When x equals y,
            // neither branch runs and the size is left unchanged.
            if (dialog.getContext().getResources().getBoolean(R.bool.isTab)) {

                if (x < y) {
                    dialog.getWindow().setLayout((int) (x * .9F), (int) (y * .6F));
                } else if (x > y) {
                    dialog.getWindow().setLayout((int) (x * .7F), (int) (y * .9F));
                }
            } else {
                dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
        }
    }

    public void resizeDialogOnConfigurationChanged(Configuration newConfig, Dialog dialog, int x, int y) {
        // This picks the branch by the new orientation, not by comparing x with y, and on tablets
        // it resizes only a showing dialog. On phones it sets full screen whether or not the
        // dialog is showing.
        if (dialog.getContext().getResources().getBoolean(R.bool.isTab)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (dialog.isShowing()) {
                    dialog.getWindow().setLayout((int) (x * .7F), (int) (y * .9F));
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (dialog.isShowing()) {
                    dialog.getWindow().setLayout((int) (x * .9F), (int) (y * .6F));
                }
            }
        } else {
            dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
    }

    public int[] getScreenWidthHeight(Activity activity) {
        int screenWidth, screenHeight;
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the default display's metrics, so the result depends on what that display reports
        // for the current orientation.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Index 0 is the width and index 1 is the height.
        return new int[]{screenWidth, screenHeight};
    }

    /**
     * Uses the same fractions and conditions as resizeDialogOnConfigurationChanged.
     */
    public void resizeManageStampDialog(Configuration newConfig, Dialog dialog, int x, int y) {
        if (dialog.getContext().getResources().getBoolean(R.bool.isTab)) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (dialog.isShowing()) {
                    dialog.getWindow().setLayout((int) (x * .7F), (int) (y * .9F));
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (dialog.isShowing()) {
                    dialog.getWindow().setLayout((int) (x * .9F), (int) (y * .6F));
                }
            }
        } else {
            dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
    }


    /**
     * There is no tablet check here. Portrait (x < y) gives 60% x 60% and landscape gives 70% x
     * 80%. For x=1920, y=1200, landscape gives 1344 x 960. Equal sides leave the size unchanged.
     */
    public void resizeExportDialog(Dialog dialog, int x, int y) {
        if (dialog != null) {
            if (x < y) {
                dialog.getWindow().setLayout((int) (x * .6F), (int) (y * .6F));
            } else if (x > y) {
                dialog.getWindow().setLayout((int) (x * .7F), (int) (y * .8F));
            }
        }
    }

    /**
     * Chooses by orientation. Landscape gives 60% width and 80% height, and portrait swaps these
     * to 80% and 60%. Any other orientation value leaves the size unchanged.
     */
    public void resizeAudioDialog(Configuration newConfig, Dialog dialog, int x, int y) {
        if (dialog != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                dialog.getWindow().setLayout((int) (x * .6F), (int) (y * .8F));
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                dialog.getWindow().setLayout((int) (x * .8F), (int) (y * .6F));
            }
        }
    }

    public int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Looks up the platform's navigation_bar_height dimension and returns 0 when that resource id
     * is not found.
     */
    private int getNavigationBarSize(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns false when the platform's config_showNavigationBar resource is not found.
     */
    private boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        final int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = context.getResources().getBoolean(id);
        }
        return hasNavigationBar;
    }

    /**
     * Acts only when a navigation bar is reported and the context is a TileViewerActivity. The
     * argument is cast to PopupWindow. In portrait (height > width), the popup moves down by the
     * bar height. Otherwise it shifts left by half the bar height and takes the display width.
     * With a 96 px bar, the landscape x offset is -48.
     */
    public void setPopUpButtonPosition(Object popupwindow, Context context) {
        if (hasNavigationBar(context) && context instanceof TileViewerActivity) {
            int displayHeight = getDisplayHeight(context);
            int displayWidth = getDisplayWidth(context);
            PopupWindow popupWindow = (PopupWindow) popupwindow;

            if (displayHeight > displayWidth) {
                popupWindow.update(0, getNavigationBarSize(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                popupWindow.update(-(getNavigationBarSize(context) / 2), 0, getDisplayWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }
}
