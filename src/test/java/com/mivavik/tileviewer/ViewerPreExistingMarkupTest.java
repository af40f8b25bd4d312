/*
 * Checks that MarkUpEntityHandler keeps a saved rectangle's stroke and fill colours when it reads
 * a page's pre-existing markup JSON.
 */
package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;

import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.markup.MarkUpEntityHandler;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page's pre-existing markup is read with the colours it was saved with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewerPreExistingMarkupTest {

    @Test
    public void aPreExistingRectangleKeepsItsStrokeAndFillColours() throws Exception {
        JSONArray saved = new JSONArray("[{\"type\": \"rectangle\", \"entityTypeCode\": 7, \"frame\": [100, 100, 300, 200],"
                + " \"strokefillcolor\": \"#FF0000\", \"fillcolor\": \"#0000FF\", \"entityPageNo\": 1}]");
        // The first AnnotObject of the handler's result is the one rectangle in the array.
        AnnotObject rect = new MarkUpEntityHandler().getMarkUpItemFromPreExistingJson(saved, 1f, 612, 792).getAnotobj().get(0);
        // The hex strings #FF0000 and #0000FF equal Color.RED and Color.BLUE. So the border paint
        // must carry strokefillcolor, and the fill paint must carry fillcolor.
        assertEquals(Color.RED, rect.getBorderPaint(1f).getColor());
        assertEquals(Color.BLUE, rect.getFillPaint().getColor());
    }
}
