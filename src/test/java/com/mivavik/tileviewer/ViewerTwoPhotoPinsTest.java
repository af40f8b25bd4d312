/*
 * Checks end to end that two photo pins placed on a rendered drawing, before the job runner has
 * run at all, both reach the fake service together with their photos. The test opens a drawing
 * through ViewerDriver and places two pins with two photos each. It then drives the job runner
 * until the local PhotoAnnot table shows both pins with a server id. Finally it cross-checks the
 * fake server's annotations collection against its photos collection.
 */
package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivavik.framework.db.SQLOperation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import testsupport.AppDriver;

/** Two photo pins placed before the job runner's first pass are both sent, with their photos. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTwoPhotoPinsTest extends ViewerDriver {

    /**
     * A pin counts as sent once its row has a positive DocumentAnnotationID, which is the server
     * id the assertion message refers to; 2 means both named pins were sent.
     */
    private static final String SENT = "SELECT count(*) FROM PhotoAnnot WHERE AnnotationName IN ('Riser cupboard', 'Plant room') AND DocumentAnnotationID > 0";

    @Test
    public void twoPhotoPinsPlacedBeforeTheRunnersFirstPassAreBothSent() throws Exception {
        TileViewerActivity viewer = openDrawing("First floor", 32);
        ViewerPinTest.render(viewer);
        AppDriver.idle(1000);
        ViewerPinTest.placePhoto(viewer, 350, 300, "Riser cupboard", 2);
        ViewerPinTest.placePhoto(viewer, 200, 350, "Plant room", 2);
        // The runner first works after both pins exist, which is the case in the test name; it
        // stops as soon as the count reaches 2.
        AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue(SENT) == 2);
        assertEquals("a pin has no server id", 2, SQLOperation.columnValue(SENT));

        // the service holds both pins, each with its two photos
        Set<Long> photos = new HashSet<>();
        // Collects the id of every photo the service holds, so each pin's photo references can be
        // checked against real uploads.
        for (JsonElement p : app.server.collection("photos")) photos.add(p.getAsJsonObject().get("PWPProjectAlbumImageID").getAsLong());
        Set<String> pins = new HashSet<>();
        for (JsonElement e : app.server.collection("annotations")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("AnnotationName").getAsString().matches("Riser cupboard|Plant room")) continue;
            pins.add(a.get("AnnotationName").getAsString());
            int held = 0;
            // A photo counts only if its photoID is among the service's photo ids; 2 matches the
            // two photos passed to each placePhoto call.
            for (JsonElement p : a.getAsJsonObject("AnnotationJson").getAsJsonArray("photos")) {
                if (photos.contains(p.getAsJsonObject().get("photoID").getAsLong())) held++;
            }
            assertEquals(a.get("AnnotationName").getAsString() + " lacks a photo on the service", 2, held);
        }
        // pins is a set, so a name stored twice on the service still counts once here.
        assertTrue("the service lacks a pin: " + pins, pins.contains("Riser cupboard") && pins.contains("Plant room"));
    }
}
