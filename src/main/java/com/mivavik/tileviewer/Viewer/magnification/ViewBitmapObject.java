/*
 * Pairs a bitmap with its placement. The bitmap must be non-null, and right and bottom are fixed
 * at construction; for example, left 10 with a 256-wide bitmap gives right 266.
 */
package com.mivavik.tileviewer.Viewer.magnification;

import android.graphics.Bitmap;

class ViewBitmapObject {
    public float left;
    public float top;
    public float right;
    public float bottom;
    public Bitmap bitmap;

    public ViewBitmapObject(float left, float top, Bitmap bitmap) {
        this.left = left;
        this.top = top;
        this.bitmap = bitmap;

        this.right = left + bitmap.getWidth();
        this.bottom = top + bitmap.getHeight();
    }
}
