/*
 * Keeps no copy of the hits. Each onDraw reads the hit list and the focus index from the engine,
 * so whoever changes them must invalidate this view before the change shows.
 */
package com.mivavik.tileviewer.Viewer.pdfsearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.mivavik.tileviewer.TileViewerActivity;

import java.util.List;

/**
 * Layer over the page (at page scale) that marks the search engine's hits on the page they were
 * found on; the focused hit is drawn stronger than the rest.
 */
public class HighlightTextCanvas extends View {

    /**
     * The engine is shared with the search code; this view only reads from it.
     */
    private final PDFSearchEngine searchEngine;
    private final Paint hitPaint = new Paint();
    private final Paint focusPaint = new Paint();

    public HighlightTextCanvas(Context context, PDFSearchEngine searchEngine) {
        super(context);
        this.searchEngine = searchEngine;
        // Both paints are translucent (alpha 80 and 120 out of 255), so the page text stays
        // readable under the marks.
        hitPaint.setColor(Color.argb(80, 255, 235, 0));
        focusPaint.setColor(Color.argb(120, 255, 140, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The hits belong to the page searched: another page shown draws none of them.
        if (searchEngine.getCurrentPageNo() != ((TileViewerActivity) getContext()).getTileViewerUtil().getIndexInPageArray()) return;
        List<RectF> hits = searchEngine.getHits();
        for (int i = 0; i < hits.size(); i++) {
            // A focus index outside 0..size-1 matches no hit, so every hit is then drawn in the
            // plain paint.
            canvas.drawRect(hits.get(i), i == searchEngine.getCurrentFocus() ? focusPaint : hitPaint);
        }
    }
}
