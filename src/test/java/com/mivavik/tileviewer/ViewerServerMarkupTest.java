package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import testsupport.AppDriver;

/**
 * Markups made elsewhere reach the app with the project's sync: a drawing's markups from the
 * replacement are listed and drawn when ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerServerMarkupTest extends ViewerDriver {

    private static View row(RecyclerView list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void theServersMarkupsOfADrawingReachTheAppWithTheSync() throws Exception {
        TileViewerActivity viewer = openDrawing("Ground floor", 31);
        Dialog lists = ViewerMarkupTest.openMarkupList(viewer);
        RecyclerView list = lists.findViewById(R.id.multi_popup_item_holder);
        assertEquals(Arrays.asList("Stair check", "Lobby notes"), ViewerMarkupTest.shownNames(list));
        int drawn = viewer.getArryObj().size();
        for (String name : new String[]{"Lobby notes", "Stair check"}) {
            row(list, R.id.annotationName, name).findViewById(R.id.checkboxImage).performClick();
            AppDriver.idle(500);
        }
        // each holds one rectangle, drawn on the page
        assertEquals(drawn + 2, viewer.getArryObj().size());
    }
}
