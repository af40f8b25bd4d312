/*
 * Hosts a Magnifier and sizes it from the screen. The shared static magnifier sizes are set when
 * the widget is built, and drawing is handed to the magnifier. The context must be a
 * TileViewerActivity, or the cast in the constructor throws.
 */
package com.mivavik.tileviewer.Viewer.magnification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import com.mivavik.tileviewer.TileViewerActivity;

public class MagnifierWidget extends View {

    private Magnifier magnifier;

    public MagnifierWidget(Context context) {
        super(context);
        magnifier = new Magnifier(this);

        DisplayMetrics metrics = new DisplayMetrics();
        ((TileViewerActivity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int w = metrics.widthPixels;
        int h = metrics.heightPixels;

        // Takes a quarter of the shorter screen side, capped at the current static display size;
        // for example, 1080×1920 gives 270.
        int fourth = Math.min(h, w) / 4;
        Magnifier.setMagnifierDisplaySize(Math.min(fourth, Magnifier.MAGNIFIER_DISPLAY_SIZE));
        // These are static fields, so every widget built rewrites them for all magnifiers; for
        // example, a size of 270 gives (int)(270/1.5) = 180.
        Magnifier.MAGNIFIER_POINTER_SIZE = (int) (Magnifier.MAGNIFIER_DISPLAY_SIZE / 1.5f);
        magnifier.setOutRect(new Rect(0, 0, Magnifier.MAGNIFIER_DISPLAY_SIZE, Magnifier.MAGNIFIER_DISPLAY_SIZE));
    }

    public Magnifier getMagnifier() {
        return magnifier;
    }

    public void moveWidget(float x, float y, long delay) {
        // Cancelling first makes a new target replace an animation still running instead of both
        // fighting over x and y.
        animate().cancel();
        animate().
                x(x).
                y(y).
                setDuration(delay).
                setStartDelay(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        magnifier.drawMagnifier(canvas);
    }
}
