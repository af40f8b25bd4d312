/*
 * Checks that rotating page 1 of drawing 31 by 90 degrees turns the page the viewer shows. The
 * test confirms the page starts portrait, then presses right and save in the rotation dialog. It
 * then checks four things: the save split the page exactly once, the static viewerAngle reads 90,
 * the tile view's base size is now wider than tall, and the stored angle is per page.
 */
package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.mivavik.framework.utils.RotationDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppDriver;

/** Rotating page 1 by 90 degrees in the rotation dialog turns the page the viewer shows. */
@RunWith(RobolectricTestRunner.class)
public class ViewerRotationTest extends ViewerDriver {

    @Test
    public void rotatingPageOneByNinetyDegreesTurnsIt() throws Exception {
        TileViewerActivity viewer = openDrawing("Ground floor", 31);
        // page 1 is portrait (612 x 792)
        assertTrue(viewer.getTileView().getBaseHeight() > viewer.getTileView().getBaseWidth());
        viewer.findViewById(R.id.ivRotation).performClick();
        AppDriver.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rotation_right).performClick();
        dialog.findViewById(R.id.rotation_save).performClick();
        // runSplit's count must be 1: saving the rotation re-splits the page once, not zero or
        // several times.
        assertEquals("the rotation split the page again", 1, runSplit());
        assertEquals(90, TileViewerActivity.viewerAngle);
        // Base width and height swap with a quarter turn, so 612 by 792 becomes wider than tall.
        assertTrue("page 1 is shown turned", viewer.getTileView().getBaseWidth() > viewer.getTileView().getBaseHeight());
        assertEquals(90, RotationDataUtils.getRotationAnglesFromDB(viewer.getCurrentDocument(), 1)[RotationDataUtils.INDEX_VIEWER_ANGLE]);
        // Page 2 keeps angle 0, proving the rotation was stored for page 1 alone.
        assertEquals(0, RotationDataUtils.getRotationAnglesFromDB(viewer.getCurrentDocument(), 2)[RotationDataUtils.INDEX_VIEWER_ANGLE]);
    }
}
