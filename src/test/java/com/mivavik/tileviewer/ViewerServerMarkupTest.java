package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.framework.db.SQLOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import testsupport.AppDriver;

/**
 * Markups and pins made elsewhere reach the app with the project's sync: a drawing's markups from
 * the replacement are listed and drawn when ticked, and its punch and RFI pins are stored once,
 * with their punch and RFI, on the drawing's revision.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerServerMarkupTest extends ViewerDriver {

    /** A punch pin and an RFI pin on Ground floor, page 1, as another device saved them (DocumentAnnotation/SaveAnnotation). */
    private static final String PINS = "["
            + "{\"DocumentAnnotationID\": 501, \"ModifiedDate\": \"2026-12-01 10:00:00\", \"DocumentRevisionID\": 41, \"PINProjectID\": 1,"
            + " \"ObjectID\": 91, \"ObjectType\": 3, \"AnnotationName\": \"\", \"PageNo\": 1, \"IsDeleted\": false, \"RotationAngle\": 0,"
            + " \"AnnotationJson\": {\"color\": \"#FF0000\", \"source\": \"Android\", \"entityName\": \"PunchList\", \"fileName\": \"Ground floor.pdf\","
            + " \"type\": \"punch\", \"RotationAngle\": 0, \"height\": 792, \"width\": 612, \"frame\": [1000.0, 1000.0, 50.0, 50.0]}},"
            + "{\"DocumentAnnotationID\": 502, \"ModifiedDate\": \"2026-12-01 10:00:00\", \"DocumentRevisionID\": 41, \"PINProjectID\": 1,"
            + " \"ObjectID\": 101, \"ObjectType\": 1, \"PageNo\": 1, \"IsDeleted\": false, \"RotationAngle\": 0,"
            + " \"AnnotationJson\": {\"uid\": \"Ground floor.pdf\", \"source\": \"Android\", \"fileName\": \"Ground floor\", \"type\": \"rfi\","
            + " \"RotationAngle\": 0, \"height\": 792, \"width\": 612, \"start\": [1500.0, 1500.0]}}]";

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

    private static void copy(File from, File to) throws IOException {
        to.mkdirs();
        for (File f : from.listFiles()) {
            if (f.isDirectory()) copy(f, new File(to, f.getName()));
            else Files.copy(f.toPath(), new File(to, f.getName()).toPath());
        }
    }

    @Test
    public void theServersMarkupsAndPinsOfADrawingReachTheAppWithTheSync() throws Exception {
        // the replacement's data, with the pins another device saved
        File data = Files.createTempDirectory("data").toFile();
        copy(new File("stubs/server/data"), data);
        Files.write(new File(data, "annotations.json").toPath(), PINS.getBytes(StandardCharsets.UTF_8));
        app.close();
        app = new AppDriver(data);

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

        // the pins are stored once each, joined with their punch and RFI, on the drawing's revision
        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM PunchAnnot a JOIN PunchMaster m ON a.PunchClientID = m.PunchClientID"
                + " WHERE m.PunchDescription = 'Socket missing in lobby' AND a.ProjectDocumentID = 31 AND a.RevisionNumber = 1"));
        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM PunchAnnot"));
        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM RFIAnnot a JOIN RFIMaster m ON a.RFIClientID = m.RFIClientID"
                + " WHERE m.Subject = 'Stair width' AND a.ProjectDocumentID = 31 AND a.RevisionNumber = 1"));
        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM RFIAnnot"));
    }
}
