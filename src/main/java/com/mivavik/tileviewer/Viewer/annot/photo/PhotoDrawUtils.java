/*
 * Renders a photo annotation marker onto a canvas. getPhotoBitmap builds a square bitmap whose
 * side is PHOTO_WIDTH times scale divided by page factor. It fills a circle with the status colour
 * and then draws the photo icon over it. drawPhoto places that bitmap at the rectangle's scaled
 * top-left corner. When selected, it also draws a dashed selection frame around the scaled
 * rectangle, widened on each side by Utils' border value. A new bitmap is built on every call.
 */
package com.mivavik.tileviewer.Viewer.annot.photo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.Viewer.annot.rfi.ViewerRfiUtils;
import com.mivavik.tileviewer.Viewer.annotutils.PaintUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

public class PhotoDrawUtils {
    public static final int PHOTO_WIDTH = 100;
    public static final int PHOTO_HEIGHT = 100;

    public static void drawPhoto(PhotoDrawDetails photoDrawDetails, Canvas canvas, float f, boolean selected, float pageFactor) {
        Bitmap photoBitmap = getPhotoBitmap(photoDrawDetails.getPhotoFillColor(), f, pageFactor);
        Paint paint = new Paint();
        RectF photoRect = photoDrawDetails.getPhotoRect();
        float left = photoRect.left * f;
        float top = photoRect.top * f;
        // The bitmap's size comes from PHOTO_WIDTH rather than from photoRect, so only the
        // rectangle's left and top position it.
        canvas.drawBitmap(photoBitmap, left, top, paint);
        RectF rectToDraw = ViewerRfiUtils.getRectToScale(photoRect, f);
        if (selected) {
            int border = Utils.getBorder_diff();
            Paint annotSelectionPaint = PaintUtil.getSelectionBorderColor();
            // Dashes of 5 pixels on and 5 off, starting at phase 0.
            PathEffect effects = new DashPathEffect(new float[]{5, 5}, 0);
            annotSelectionPaint.setPathEffect(effects);
            // Grows the scaled rectangle by border on all four sides, so border 4 turns
            // (10,10,110,110) into (6,6,114,114).
            RectF selectionRect = new RectF(rectToDraw.left - border, rectToDraw.top - border, rectToDraw.right + border, rectToDraw.bottom + border);
            canvas.drawRect(selectionRect, annotSelectionPaint);
        }


    }

    private static Bitmap getPhotoBitmap(int color, float scale, float pageFactor) {
        Drawable photo = DrawView.getActivityContext().getResources().getDrawable(R.drawable.ic_photo);
        // With scale 1 and pageFactor 2 the side is 50 pixels. The truncated size must stay at
        // least 1, since Bitmap.createBitmap throws IllegalArgumentException for a zero width or
        // height.
        int widthAndHeight = (int) (PHOTO_WIDTH * scale / pageFactor);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        Bitmap bitmap = Bitmap.createBitmap(widthAndHeight, widthAndHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        photo.setBounds(0, 0, widthAndHeight, widthAndHeight);
        // The circle is drawn before the icon so the icon sits on top of the coloured fill within
        // the same bounds.
        canvas.drawOval(0, 0, widthAndHeight, widthAndHeight, paint);
        photo.draw(canvas);
        return bitmap;
    }
}
