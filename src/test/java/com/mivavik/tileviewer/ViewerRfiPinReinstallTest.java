/*
 * Checks that RFI pins come back exactly once each from the sync after a reinstall. The test
 * places two RFI pins on page 1 of drawing 31 through the ViewerPinTest helpers. It runs the job
 * runner until both RFIAnnot rows carry a server DocumentAnnotationID, then reinstalls the app and
 * reopens the drawing. The reopened drawing's pins can therefore only come from the sync. Each
 * subject must show in the RFI tab and own one RFIAnnot row on document 31, and the table must
 * hold two rows in all.
 */
package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.framework.db.SQLOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppDriver;

/** RFI pins placed on a drawing are listed again, once each and by their RFI's subject, after a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class ViewerRfiPinReinstallTest extends ViewerDriver {

    @Test
    public void rfiPinsAreListedOncePerPinBySubjectAfterAFreshInstall() throws Exception {
        TileViewerActivity viewer = openDrawing("Ground floor", 31);
        ViewerPinTest.render(viewer);
        AppDriver.idle(1000);
        ViewerPinTest.placeRfi(viewer, 200, 350, "Anchor type");
        ViewerPinTest.placeRfi(viewer, 300, 200, "Sleeve size");
        // the job runner sends the RFIs, then their pins
        AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue("SELECT count(*) FROM RFIAnnot WHERE DocumentAnnotationID > 0") == 2);
        // Repeats the wait's condition as an assertion, so the test stops here if the pins never
        // got server ids.
        assertEquals("the pins were not sent", 2, SQLOperation.columnValue("SELECT count(*) FROM RFIAnnot WHERE DocumentAnnotationID > 0"));

        // installed afresh, signed in and synced, the page's pin list names both RFI pins
        viewer.onBackPressed();
        // The viewer is left and idled before the reinstall, so the old activity has settled.
        AppDriver.idle(500);
        AppDriver.reinstall();
        TileViewerActivity fresh = openDrawing("Ground floor", 31);
        // Drawing the window loads the page's pins, and the idle lets that finish before the
        // dropdown is opened.
        ViewerPinTest.render(fresh);
        AppDriver.idle(1000);
        fresh.findViewById(R.id.iv_annot_view_dropdown).performClick();
        AppDriver.idle(300);
        Dialog lists = ShadowDialog.getLatestDialog();
        ViewerPinTest.pickTab(lists, "RFI");
        RecyclerView list = lists.findViewById(R.id.multi_popup_item_holder);
        for (String subject : new String[] {"Anchor type", "Sleeve size"}) {
            // Each subject must appear as a row in the RFI tab, matched on the row's name view.
            assertNotNull("the RFI list shows no " + subject, ViewerPinTest.shownRow(list, R.id.rfiannotationName, subject));
            assertEquals("RFIAnnot rows of " + subject, 1, SQLOperation.columnValue("SELECT count(*) FROM RFIAnnot a JOIN RFIMaster m"
                    + " ON a.RFIClientID = m.RFIClientID WHERE m.Subject = '" + subject + "' AND a.ProjectDocumentID = 31"));
        }
        // Counts every RFIAnnot row, not only document 31's, so a pin stored twice under any
        // document also fails.
        assertEquals("RFIAnnot rows", 2, SQLOperation.columnValue("SELECT count(*) FROM RFIAnnot"));
    }
}
