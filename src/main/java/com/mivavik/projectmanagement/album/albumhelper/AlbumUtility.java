/*
 * Static helpers that depend only on their arguments and the context's resources, keeping no
 * state.
 */
package com.mivavik.projectmanagement.album.albumhelper;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen and text helpers of the photo-album screens.
 */
public class AlbumUtility {

    /**
     * True on a screen whose smallest width is 600dp or more.
     */
    public static boolean isTablet(Context context) {
        // smallestScreenWidthDp ignores orientation, so a 411dp-wide phone is false in portrait
        // and in landscape; a null context is false.
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Density-independent pixels to pixels, truncated.
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Truncates, e.g. 12dp at density 2.625 is 31.5 and becomes 31; the context must be
        // non-null.
        return (int) (dp * displayMetrics.density);
    }

    /**
     * A name longer than length keeps its first length characters followed by "...".
     */
    public static String showDotFormatedString(String name, int length) {
        if (name != null && name.length() > length) {
            // E.g. "Foundation" with length 4 becomes "Foun...", so a shortened result is length +
            // 3 characters.
            return name.substring(0, length).concat("...");
        }
        return name;
    }
}
