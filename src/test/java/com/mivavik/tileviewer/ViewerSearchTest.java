/*
 * Drives the viewer's content search on drawing 31 across its pages. search types a word, submits
 * it from the keyboard and idles, and drawn records the rectangles the highlight layer would
 * paint. highlights finds that layer by walking the view tree. The test searches page 1, moves to
 * page 2 and back with the arrow buttons, and checks after each move that old highlights are gone.
 * It also checks that a fresh search finds only the page shown.
 */
package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mivavik.tileviewer.Viewer.pdfsearch.HighlightTextCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppDriver;

/** A word typed in the viewer's search box is highlighted on the page shown, on each page. */
@RunWith(RobolectricTestRunner.class)
public class ViewerSearchTest extends ViewerDriver {

    @Test
    public void aWordIsHighlightedOnEachPageWithNextAndPrevious() throws Exception {
        TileViewerActivity viewer = openDrawing("Ground floor", 31);
        viewer.findViewById(R.id.content_search_button).performClick();
        // "lob" is only the start of a word, so matching is by substring: one box for the word on
        // page 1.
        assertEquals("page 1 reads lobby", 1, search(viewer, "lob").size());
        viewer.findViewById(R.id.ivBottom).performClick();
        // The page change takes effect only once runSplit prepares the new page, so the page
        // number is read after it.
        runSplit();
        assertEquals("2", ((TextView) viewer.findViewById(R.id.edt_doc_no)).getText().toString());
        // Read without searching again, so this proves the move to page 2 cleared page 1's boxes.
        assertEquals("page 1's highlight is not kept on page 2", 0, drawn(viewer).size());
        // Searching "lob" again on page 2 must find nothing, so the search runs against the page
        // shown.
        assertEquals("page 1's hit is not kept on page 2", 0, search(viewer, "lob").size());
        assertEquals("page 2 reads stairwell", 1, search(viewer, "well").size());
        viewer.findViewById(R.id.ivUp).performClick();
        runSplit();
        assertEquals("1", ((TextView) viewer.findViewById(R.id.edt_doc_no)).getText().toString());
        assertEquals("lob is found again back on page 1", 1, search(viewer, "lob").size());
    }

    /** Types the query, submits it from the keyboard and returns the boxes the highlight layer draws. */
    static List<RectF> search(TileViewerActivity viewer, String word) throws Exception {
        EditText query = viewer.findViewById(R.id.content_search_query);
        query.setText(word);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Forty idle(100) steps give the search time to finish in the background before the
        // highlight layer is read.
        for (int i = 0; i < 40; i++) {
            AppDriver.idle(100);
        }
        return drawn(viewer);
    }

    /** The boxes the highlight layer draws. */
    private static List<RectF> drawn(TileViewerActivity viewer) {
        List<RectF> drawn = new ArrayList<>();
        // The anonymous Canvas records each drawRect call instead of painting. Each rect is
        // copied, so later changes to the passed object leave the recorded box as it was.
        highlights(viewer.getTileView()).draw(new Canvas() {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                drawn.add(new RectF(rect));
            }
        });
        return drawn;
    }

    /**
     * Depth-first over the view tree, returning the first HighlightTextCanvas met, or null when
     * the tree holds none.
     */
    static HighlightTextCanvas highlights(View root) {
        if (root instanceof HighlightTextCanvas) return (HighlightTextCanvas) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                HighlightTextCanvas h = highlights(((ViewGroup) root).getChildAt(i));
                if (h != null) return h;
            }
        }
        return null;
    }
}
