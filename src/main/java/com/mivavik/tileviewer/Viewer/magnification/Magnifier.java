/*
 * Keeps one square snapshot of the tile view and a rect to show it in. setMagnificationPoint
 * converts the point to tile-view coordinates and translates a canvas on the bitmap so the point
 * lands in the middle. It then draws the whole tile view into that bitmap. drawMagnifier, called
 * from the host's draw, scales the bitmap into the out rect clipped to a circle and adds a grey
 * ring. Nothing shows until the magnifier is visible, a point is set and the out rect is
 * non-empty.
 */
package com.mivavik.tileviewer.Viewer.magnification;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;

/**
 * Shows the page around a touch point enlarged in a round window: setMagnificationPoint copies a
 * square of MAGNIFIER_POINTER_SIZE around the point from the tile view, and drawMagnifier draws it
 * stretched over the out rect (MAGNIFIER_DISPLAY_SIZE across) of the host view.
 */
public class Magnifier {

    /**
     * Static, so setMagnifierDisplaySize changes it for every magnifier.
     */
    public static int MAGNIFIER_DISPLAY_SIZE = 300;
    public static int MAGNIFIER_POINTER_SIZE = 200;

    private final View host;
    private final Rect outRect = new Rect();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private boolean visible;

    public Magnifier(View host) {
        this.host = host;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(Color.DKGRAY);
    }

    public static void setMagnifierDisplaySize(int size) {
        MAGNIFIER_DISPLAY_SIZE = size;
    }

    public void setOutRect(Rect rect) {
        outRect.set(rect);
    }

    public void setMagnifierVisible(boolean visible) {
        this.visible = visible;
        host.setVisibility(visible ? View.VISIBLE : View.GONE);
        host.invalidate();
    }

    /** Copies the page around the event point, given in the draw layer's (scaled page) pixels. */
    public void setMagnificationPoint(MotionEvent event, TileViewerActivity activity) {
        setMagnificationPoint(event.getX(), event.getY(), activity);
    }

    /** Copies the page around the point, given in the draw layer's (scaled page) pixels. */
    public void setMagnificationPoint(float pointX, float pointY, TileViewerActivity activity) {
        TileView tileView = activity.getTileView();
        // At least 1 so createBitmap gets a valid size; the bitmap is reused while the size stays.
        int size = Math.max(1, MAGNIFIER_POINTER_SIZE);
        if (bitmap == null || bitmap.getWidth() != size) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        // Page pixels plus the gap in front of the page, minus the scroll, give tile-view
        // coordinates: 600 + 40 - 500 = 140.
        float x = pointX + tileView.getPageWidthGap() - tileView.getScrollX();
        float y = pointY + tileView.getPageHeightGap() - tileView.getScrollY();
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Moves the point to the bitmap centre: with size 200, x 140 maps to 100.
        canvas.translate(size / 2f - x, size / 2f - y);
        tileView.draw(canvas);
        host.invalidate();
    }

    public void drawMagnifier(Canvas canvas) {
        if (!visible || bitmap == null || outRect.isEmpty()) return;
        Path clip = new Path();
        clip.addCircle(outRect.exactCenterX(), outRect.exactCenterY(), outRect.width() / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        // Stretches the pointer square over the out rect; 200 to 300 pixels enlarges 1.5 times.
        canvas.drawBitmap(bitmap, null, outRect, null);
        canvas.restore();
        // Inset by half the stroke width so the 4-pixel ring lies inside the clipped circle.
        canvas.drawCircle(outRect.exactCenterX(), outRect.exactCenterY(), outRect.width() / 2f - 2, borderPaint);
    }
}
