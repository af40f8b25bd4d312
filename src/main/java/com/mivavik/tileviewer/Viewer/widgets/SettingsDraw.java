/*
 * Markup preview that is rebuilt on every draw from the draw view's current selection. The
 * thickness is read from the entity's text: at least 1, and 2 when the text is missing or not a
 * number. The AnnotColor values are converted to ARGB. It then draws either a diagonal line or a
 * filled, outlined box inset from the edges. Nothing is cached, so the view must be invalidated
 * after the selection's settings change.
 */
package com.mivavik.tileviewer.Viewer.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;

/**
 * Preview in the settings popup: a sample of the selected markup drawn with its current border
 * colour, fill colour and thickness (a line for line types, a box for the rest).
 */
public class SettingsDraw extends View {

    private final TileViewerActivity mTileViewerActivity;
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public SettingsDraw(TileViewerActivity activity) {
        super(activity);
        mTileViewerActivity = activity;
        border.setStyle(Paint.Style.STROKE);
        fill.setStyle(Paint.Style.FILL);
    }

    /**
     * A missing colour becomes fully transparent, so a markup without a fill colour shows only its
     * outline.
     */
    private static int color(AnnotColor c) {
        return c == null ? Color.TRANSPARENT : Color.argb(c.getAlpha(), c.getRed(), c.getGreen(), c.getBlue());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing until the activity's draw view exists, and nothing while no markup is
        // selected.
        if (mTileViewerActivity.mDrawView == null) return;
        SelectedAnnotObject selected = mTileViewerActivity.mDrawView.getmSelectedAnnotObject();
        AnnotObject annot = selected == null ? null : selected.getAnnotObject();
        if (annot == null) return;
        float thickness = 2;
        try {
            // The catch handles both a null entity or text and text that is not a number, since
            // both throw a RuntimeException. Values below 1 are raised to 1, so a zero thickness
            // still shows.
            thickness = Math.max(1, Float.parseFloat(annot.getAntEntity().getEntityThicknes()));
        } catch (RuntimeException ignored) {
            // no entity or no number: the thin default
        }
        border.setStrokeWidth(thickness);
        border.setColor(color(annot.getBoderColor()));
        fill.setColor(color(annot.getFillColor()));
        // The inset grows with the thickness, so the stroke stays inside the view. The width sets
        // the pad for both axes: on a 200 px wide view with thickness 5, the pad is 45.
        float pad = getWidth() / 5f + thickness;
        box.set(pad, pad, getWidth() - pad, getHeight() - pad);
        // A selected markup that has a Line is drawn as a line, and its fill colour is ignored.
        if (annot.getLine() != null) {
            canvas.drawLine(box.left, box.bottom, box.right, box.top, border);
        } else {
            // The fill is drawn first, so the border lies on top of it.
            canvas.drawRect(box, fill);
            canvas.drawRect(box, border);
        }
    }
}
