/*
 * Renders an RFI marker onto a canvas. getRfiBitmap paints the status icon, tinted with the fill
 * color, into a square bitmap. drawRfi then places that bitmap at the marker rect's top-left
 * corner scaled by the zoom, and can add a dashed selection border.
 */
package com.mivavik.tileviewer.Viewer.annot.rfi;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.mivavik.tileviewer.Viewer.annotutils.PaintUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

public class RfiDrawUtils
{
    public static final int RFI_WIDTH  = 100;
    public static final int RFI_HEIGHT = 100;

    public static void drawRfi(final RfiDrawDetails rfiDrawDetails,
            final Canvas canvas, final float zoomFactor,
            final boolean drawSelection, float mPageFactor)
    {

        final Bitmap rfiBitmap = RfiDrawUtils.getRfiBitmap(rfiDrawDetails,
                zoomFactor, mPageFactor);
        final RectF mRect = rfiDrawDetails.getRfiRect();
        final float left = mRect.left * zoomFactor;
        final float top = mRect.top * zoomFactor;

        // Only the rect's left and top are used here; the bitmap's size comes from the zoom and
        // page factor, not from the rect.
        canvas.drawBitmap(rfiBitmap, left, top, new Paint());

        final RectF mScaledRect = ViewerRfiUtils.getRectToScale(mRect,
                zoomFactor);
        if (drawSelection)
        {
            // The border is the rect returned by getRectToScale, grown by border_diff on every
            // side and drawn with 5-on, 5-off dashes.
            final int border_diff = Utils.getBorder_diff();
            final Paint paint = PaintUtil.getSelectionBorderColor();
            paint.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
            canvas.drawRect(new RectF(mScaledRect.left - border_diff,
                    mScaledRect.top - border_diff, mScaledRect.right
                            + border_diff, mScaledRect.bottom + border_diff),
                    paint);
        }
    }

    private static Bitmap getRfiBitmap(
            final RfiDrawDetails rfiDrawDetails, final float zoomFactor,
            float mPageFactor)
    {
        final int fillColor = rfiDrawDetails.getRfiFillColor();

        Resources resources = DrawView.getActivityContext().getResources();

        // Both sides of the bitmap use RFI_WIDTH; for example, zoom 2 and page factor 4 give 100 *
        // 2 / 4 = 50 pixels. The cast truncates, and a result of zero makes createBitmap throw.
        final int sizeToDraw = (int) (RfiDrawUtils.RFI_WIDTH * zoomFactor / mPageFactor);

        Paint paint = new Paint();
        paint.setColor(fillColor);
        final Bitmap rfiBitmap = Bitmap.createBitmap(sizeToDraw, sizeToDraw,
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(rfiBitmap);
        Drawable icon = resources.getDrawable(rfiDrawDetails.getRfiIcon());
        icon.setBounds(0, 0, sizeToDraw, sizeToDraw);
        // SRC_ATOP keeps the icon's alpha but paints its visible pixels in the fill color.
        icon.setColorFilter(fillColor, PorterDuff.Mode.SRC_ATOP);
        icon.draw(canvas); // Draw the tinted icon

        return rfiBitmap;
    }
}
