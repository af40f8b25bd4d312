package com.mivavik.tileviewer.Viewer.annotutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mivavik.tileviewer.R;

public class PanWindow {

    /**
     *
     * @param context Context
     * @return Bitmap
     */
    public Bitmap generateThumbNails(Context context) {
        // Decodes a new bitmap from the drawable on each call. Nothing is cached here.
        return BitmapFactory.decodeResource(context.getResources(),
                R.drawable.uncheck_markup);
    }

    /**
     *
     * calculate and setting the Pan Rect bounds within a result array
     *
     * @param x left offset from window where image starts
     * @param y top offset from window where image starts
     * @param screenWidth width of screen
     * @param docWidth total width of document
     * @param docHeight total height of document
     * @param deltaX signed delta along X where positive means moved towards right/south
     * @param deltaY signed delta along Y where positive means moved towards right/south
     * @param tx current translation along X
     * @param ty current translation along Y
     * @param scale current zoom scale of document
     **/
    public float[] setPanRectBounds(int x, int y, float screenWidth,
                                    float docWidth, float docHeight, float deltaX, float deltaY, float tx,
                                    float ty, float scale) {
        // These stay 0 when no branch below matches. A NaN delta fails every comparison, so it
        // ends up here too.
        float rectXLeft = 0, rectYTop = 0, rectXRight = 0, rectYDown = 0;
        // The result order is left, top, right, bottom, each an offset measured in
        // viewport-widths.
        float[] panRectBounds = new float[4];

        // if left side of the document away from the window
        if (deltaX <= 0 && tx >= x) {
            // document in viewport assuming no translation along X
            float docInViewPort = (screenWidth / scale);
            // offsets from left and right edges of Pan Rect
            rectXLeft = (Math.abs(deltaX) / docInViewPort);
            rectXRight = ((docWidth - ((Math.abs(deltaX)) + x)) / docInViewPort);

        }
        // if left edge towards left of the window and translation along left
        // not fixed
        else if (deltaX <= 0 && tx < x) {
            // visible offset removed from zoomed document
            rectXLeft = (Math.abs(deltaX) / (screenWidth / scale));
            // no offset of Pan Rect from right egde of the window
            rectXRight = (0);
        }
        // if right side of document away from window
        else if (deltaX > 0 && tx >= x) {
            // offsets from left and right edges of Pan Rect
            rectXLeft = (0);
            rectXRight = (((Math.abs(deltaX) + docWidth) - x) / (screenWidth / scale));

        }
        // if right edge towards left of the window and translation along left
        // not fixed
        else if (deltaX > 0 && tx < x) {
            // no visible offset from left egde of the window
            rectXLeft = (0);
            // no offset of Pan Rect from right egde of the window
            rectXRight = (0);
        }

        // if top side of the document away from the window
        if (deltaY <= 0 && ty >= y) {
            // document in viewport assuming no translation along Y
            float docInViewPort = (screenWidth / scale);
            // offsets from top and bottom edges of Pan Rect
            rectYTop = (Math.abs(deltaY) / docInViewPort);
            // The vertical offsets also divide by screenWidth / scale, not by a screen height, so
            // the Y results are in the same width-based units as X.
            rectYDown = ((docHeight - ((Math.abs(deltaY)) + y)) / docInViewPort);

        }
        // if top edge towards top of the window and translation along top
        // not fixed
        else if (deltaY <= 0 && ty < y) {
            // visible offset removed from zoomed document
            rectYTop = (Math.abs(deltaY) / (screenWidth / scale));
            // no offset of Pan Rect from bottom egde of the window
            rectYDown = (0);
        }
        // if bottom side of document away from window
        else if (deltaY > 0 && ty >= y) {
            // offsets from top and bottom edges of Pan Rect
            rectYTop = (0);
            // With deltaY = 50, docHeight = 800, y = 100 and scale 1 on a 1000 px screen, this
            // gives (50 + 800 - 100) / 1000 = 0.75.
            rectYDown = (((Math.abs(deltaY) + docHeight) - y) / (screenWidth / scale));

        }
        // if bottom edge towards top of the window and translation along top
        // not fixed
        else if (deltaY > 0 && ty < y) {
            // no visible offset from top edge of the window
            rectYTop = (0);
            // no offset of Pan Rect from bottom egde of the window
            rectYDown = (0);
        }

        panRectBounds[0] = (rectXLeft);
        panRectBounds[1] = (rectYTop);
        panRectBounds[2] = (rectXRight);
        panRectBounds[3] = (rectYDown);

        return panRectBounds;
    }


}
