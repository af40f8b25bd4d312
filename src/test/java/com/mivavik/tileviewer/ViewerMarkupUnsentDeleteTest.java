/*
 * Draws and saves two markups on drawing 31 without running the job runner, so both stay in the
 * MarkUp table with ServerMarkUpId 0 and IsSynced 0, then swipes one of them away in the viewer's
 * markup list. The test compares the MarkUp rows and the list's shown names before and after the
 * swipe. Only the swiped markup may go; the other draft and the drawing's two existing markups
 * must stay.
 */
package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.framework.db.SQLOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import testsupport.AppDriver;

/** A markup deleted before the job runner has sent it goes from the device alone. */
@RunWith(RobolectricTestRunner.class)
public class ViewerMarkupUnsentDeleteTest extends ViewerDriver {

    @Test
    public void deletingAMarkupNotYetSentRemovesOnlyThatMarkup() throws Exception {
        TileViewerActivity viewer = openDrawing("Ground floor", 31);
        ViewerMarkupTest.drawAndSave(viewer, R.id.imageView_group_square, R.id.imageView_square, "Draft one", false);
        ViewerMarkupTest.drawAndSave(viewer, R.id.ivLine, R.id.imageView_line, "Draft two", false);
        // saved, queued and not sent yet (the job runner has not come by)
        assertEquals(2, SQLOperation.columnValue("SELECT count(*) FROM MarkUp WHERE MarkupName IN ('Draft one', 'Draft two') AND ServerMarkUpId = 0 AND IsSynced = 0"));

        Dialog listDialog = ViewerMarkupTest.openMarkupList(viewer);
        RecyclerView list = listDialog.findViewById(R.id.multi_popup_item_holder);
        // The two new drafts come first, the later one on top, ahead of the drawing's two existing
        // markups.
        assertEquals(Arrays.asList("Draft two", "Draft one", "Stair check", "Lobby notes"), ViewerMarkupTest.shownNames(list));
        ViewerMarkupTest.swipeAndDelete(listDialog, "Draft one");
        // Gives the delete time to reach the database and the list before the counts are read.
        AppDriver.idle(1000);
        assertEquals(0, SQLOperation.columnValue("SELECT count(*) FROM MarkUp WHERE MarkupName = 'Draft one'"));
        // the other markup not yet sent stays, on the device and in the list
        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM MarkUp WHERE MarkupName = 'Draft two'"));
        assertEquals(Arrays.asList("Draft two", "Stair check", "Lobby notes"), ViewerMarkupTest.shownNames(list));
        assertEquals(0, ViewerMarkupTest.copies(app, "Draft one"));
    }
}
