/*
 * Writes three PageInfo rows for plan.pdf straight into the app database. It then calls
 * RotationUpdateUtils.applyRotation and reads the angles back through
 * RotationDataUtils.getRotationAnglesFromDB for a DocumentSkysite carrying the same project, file
 * name and page count.
 */
package com.mivavik.tileviewer.Viewer.rotation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.utils.RotationDataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import network.NetworkMonitor;

/** A rotation saved in the rotation dialog lands on the page rows of the document. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RotationUpdateUtilsTest {

    private DocumentSkysite document;

    @Before
    public void setUp() {
        NetworkMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
        // Only this file's rows are deleted, so leftovers from an earlier run cannot duplicate
        // pages 1 to 3, and other files' rows stay.
        db.delete("PageInfo", "OriginalFileName = ?", new String[]{"plan.pdf"});
        for (int page = 1; page <= 3; page++) {
            ContentValues v = new ContentValues();
            v.put("PINProjectID", 5);
            v.put("PageNumber", page);
            v.put("OriginalFileName", "plan.pdf");
            v.put("PageAngle", 0);
            // Every page starts with viewer and tile angles of 90, so any other value read back
            // can only come from applyRotation.
            v.put("ViewerAngle", 90);
            v.put("TileAngle", 90);
            v.put("PreExistMarkupAngle", 0);
            db.insertOrThrow("PageInfo", null, v);
        }
        document = new DocumentSkysite();
        document.setPINProjectID(5L);
        document.setOriginalFileName("plan.pdf");
        document.setTotalPages(3);
    }

    private int viewerAngle(int page) {
        return RotationDataUtils.getRotationAnglesFromDB(document, page)[RotationDataUtils.INDEX_VIEWER_ANGLE];
    }

    @Test
    public void aPageRotationChangesOnlyThatPagesViewerAngle() {
        // The arguments are page 2, angle 180, and false for that page alone, as the untouched
        // pages 1 and 3 show.
        RotationUpdateUtils.getInstance().applyRotation(document, 2, 180, false);
        assertEquals(90, viewerAngle(1));
        assertEquals(180, viewerAngle(2));
        assertEquals(90, viewerAngle(3));
        // the tile angle stays, so the viewer knows the cut tiles must turn
        assertEquals(90, RotationDataUtils.getRotationAnglesFromDB(document, 2)[RotationDataUtils.INDEX_TILE_ANGLE]);
    }

    @Test
    public void anAllPagesRotationIsBroughtIntoRangeOnEveryPage() {
        // With true, every page gets the angle, and -90 is stored as -90 + 360 = 270. The page
        // number 2 does not limit it.
        RotationUpdateUtils.getInstance().applyRotation(document, 2, -90, true);
        assertEquals(270, viewerAngle(1));
        assertEquals(270, viewerAngle(2));
        assertEquals(270, viewerAngle(3));
    }
}
