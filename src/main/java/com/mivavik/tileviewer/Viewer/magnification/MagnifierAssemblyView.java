/*
 * Builds a magnifier image from placed bitmap pieces. Callers queue pieces with addBitmap under
 * integer keys, and onDraw fills the view with gray and then paints each queued piece at its
 * stored top-left corner. A separate w×h ARGB bitmap and a Canvas wrapping it are created once and
 * exposed through getBitmap and getCanvas, so anything drawn through that canvas ends up in that
 * bitmap's pixels.
 */
package com.mivavik.tileviewer.Viewer.magnification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.View;

public class MagnifierAssemblyView extends View {
    private Bitmap bitmap;
    private Canvas canvas;
    private SparseArray<ViewBitmapObject> bitmapsToLoad;
    private Paint defaultPaint;

    public MagnifierAssemblyView(Context context, int w, int h) {
        super(context);

        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        bitmapsToLoad = new SparseArray<>();
        defaultPaint = new Paint();
        defaultPaint.setStyle(Paint.Style.FILL);
        defaultPaint.setColor(Color.GRAY);

        // Gives the view a w×h frame at the origin directly, without waiting for a layout pass.
        setLeft(0);
        setTop(0);
        setBottom(h);
        setRight(w);

    }

    /**
     * Reusing a key j replaces the earlier piece; x and y are its top-left in canvas coordinates.
     */
    public void addBitmap(int j, float x, float y, Bitmap bmp) {
        bitmapsToLoad.put(j, new ViewBitmapObject(x, y, bmp));
    }

    public void clearBitmapObjects() {
        bitmapsToLoad.clear();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gray backdrop shows wherever no piece reaches, and it is drawn first so the pieces
        // cover it.
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), defaultPaint);

        if (bitmapsToLoad.size() > 0) {
            for (int i = 0; i < bitmapsToLoad.size(); i++) {
                // keyAt(i) walks keys in ascending order, so higher keys paint over lower ones
                // where pieces overlap.
                ViewBitmapObject viewBitmapObject = bitmapsToLoad.get(bitmapsToLoad.keyAt(i));
                canvas.drawBitmap(viewBitmapObject.bitmap, viewBitmapObject.left, viewBitmapObject.top, defaultPaint);
            }
        }

    }
}
