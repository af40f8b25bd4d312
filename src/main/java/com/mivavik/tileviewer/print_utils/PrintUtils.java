/*
 * Renders a view's current on-screen appearance into a new bitmap.
 */
package com.mivavik.tileviewer.print_utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Picture of a view as it stands on screen, for printing and export.
 */
public class PrintUtils {

    /** The view drawn on white into a bitmap of its size (1 x 1 for a view not laid out). */
    public Bitmap takeScreenshot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is drawn first so that transparent parts of the view come out white in the ARGB
        // bitmap rather than clear.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
