/*
 * Checks that markups and pins saved on the server before the app syncs are listed, drawn and
 * linked in the app. pinnedData copies the server data directory to a temp directory and appends
 * the two pins in PINS to annotations.json, and pad puts extra punches or RFIs ahead of the real
 * ones. Each test then closes the running AppDriver and starts a new one on that directory, so the
 * sync on opening reads the edited data. row, pickTab and render drive the markup list dialog and
 * the first draw. openPhotoPin taps a photo marker with synthesised touches, and sentDeleted reads
 * the server's annotations to see a deletion arrived.
 */
package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.tileviewer.Viewer.annot.photo.PhotoDrawCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import testsupport.AppDriver;

/**
 * Markups and pins made elsewhere reach the app with the project's sync: a drawing's markups from
 * the replacement are listed and drawn when ticked, its punch and RFI pins are listed with their
 * punch and RFI, and another drawing's photo pin is listed, opens with its photo and is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerServerMarkupTest extends ViewerDriver {

    /** A punch pin and an RFI pin on Ground floor, page 1, as another device saved them (DocumentAnnotation/SaveAnnotation). */
    private static final String PINS = ","
            + "{\"DocumentAnnotationID\": 501, \"ModifiedDate\": \"2026-12-01 10:00:00\", \"DocumentRevisionID\": 41, \"PINProjectID\": 1,"
            + " \"ObjectID\": 91, \"ObjectType\": 3, \"AnnotationName\": \"\", \"PageNo\": 1, \"IsDeleted\": false, \"RotationAngle\": 0,"
            + " \"AnnotationJson\": {\"color\": \"#FF0000\", \"source\": \"Android\", \"entityName\": \"PunchList\", \"fileName\": \"Ground floor.pdf\","
            + " \"type\": \"punch\", \"RotationAngle\": 0, \"height\": 792, \"width\": 612, \"frame\": [1000.0, 1000.0, 50.0, 50.0]}},"
            + "{\"DocumentAnnotationID\": 502, \"ModifiedDate\": \"2026-12-01 10:00:00\", \"DocumentRevisionID\": 41, \"PINProjectID\": 1,"
            + " \"ObjectID\": 101, \"ObjectType\": 1, \"AnnotationName\": \"Stair width\", \"PageNo\": 1, \"IsDeleted\": false, \"RotationAngle\": 0,"
            + " \"AnnotationJson\": {\"uid\": \"Ground floor.pdf\", \"source\": \"Android\", \"fileName\": \"Ground floor\", \"type\": \"rfi\","
            + " \"RotationAngle\": 0, \"height\": 792, \"width\": 612, \"start\": [1500.0, 1500.0]}}]";

    /**
     * Lays the list out at 800 by 20000 pixels so RecyclerView creates every row that fits in that
     * height. It then returns the first child whose textId view shows exactly text, or null. Rows
     * lying beyond 20000 pixels are never created, so they are not found.
     */
    private static View row(RecyclerView list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            // contentEquals compares with any CharSequence, so a styled Spanned text matches on
            // its characters alone.
            if (t != null && text.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Recursive copy of a directory tree. Files.copy throws if a target file already exists, so
     * the target must be empty, as the fresh temp directory is.
     */
    private static void copy(File from, File to) throws IOException {
        to.mkdirs();
        for (File f : from.listFiles()) {
            if (f.isDirectory()) copy(f, new File(to, f.getName()));
            else Files.copy(f.toPath(), new File(to, f.getName()).toPath());
        }
    }

    /** Puts 300 copies of the item (new ids) before the collection's items. */
    private static void pad(File data, String file, String id, long like) throws IOException {
        File f = new File(data, file);
        // items is the collection as stored; out collects the padding copies first.
        JsonArray items = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonArray(), out = new JsonArray();
        for (JsonElement e : items) {
            // The loop runs only for elements whose id equals like, and makes 300 deep copies with
            // new ids. For like 92 the copies get ids 92001 to 92300. An id shared by several
            // elements yields 300 copies for each of them.
            for (int i = 1; i <= 300 && e.getAsJsonObject().get(id).getAsLong() == like; i++) {
                JsonObject c = e.deepCopy().getAsJsonObject();
                c.addProperty(id, like * 1000 + i);
                out.add(c);
            }
        }
        // The originals go after the copies, so the matching item ends up behind 300 others in the
        // file.
        out.addAll(items);
        Files.write(f.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Selects every tab whose label starts with name, so text after the name in a label still
     * matches. If several tabs match, the last one selected stays. The idle lets the list rebind
     * to the chosen tab.
     */
    private static void pickTab(Dialog lists, String name) throws Exception {
        TabLayout tabs = lists.findViewById(R.id.sub_header);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (String.valueOf(tabs.getTabAt(i).getText()).startsWith(name)) tabs.getTabAt(i).select();
        }
        AppDriver.idle(300);
    }

    /** The replacement's data with the punch and RFI pins another device saved on Ground floor. */
    private static File pinnedData() throws IOException {
        // Working in a temp copy keeps the server data directory itself unchanged between tests.
        File data = Files.createTempDirectory("data").toFile();
        copy(new File("stubs/server/data"), data);
        File annotations = new File(data, "annotations.json");
        String saved = new String(Files.readAllBytes(annotations.toPath()), StandardCharsets.UTF_8).trim();
        // The trimmed file ends with the array's closing bracket, which is dropped. PINS begins
        // with a comma and ends with a bracket, so the two pins join the array as further
        // elements. This needs the stored array to be non-empty, or the comma would follow the
        // opening bracket directly.
        Files.write(annotations.toPath(), (saved.substring(0, saved.length() - 1) + PINS).getBytes(StandardCharsets.UTF_8));
        return data;
    }

    @Test
    public void aPinnedPunchAssignedToAOneLetterNameIsListedWithTheNameInTheNameColour() throws Exception {
        // the ELEC punch pinned on Ground floor is assigned to a user whose name is one letter
        File data = pinnedData(), punches = new File(data, "punches.json");
        String served = new String(Files.readAllBytes(punches.toPath()), StandardCharsets.UTF_8);
        // Only an exact match of that assignee text is replaced; if it is absent the file is
        // unchanged and the name check below fails.
        Files.write(punches.toPath(), served.replace("\"AssigneeFullName\": \"Ann Baker\"", "\"AssigneeFullName\": \"Q\"").getBytes(StandardCharsets.UTF_8));
        // The running app is closed and a new one started on the edited directory, so its sync
        // reads the changed punches.
        app.close();
        app = new AppDriver(data);

        TileViewerActivity viewer = openDrawing("Ground floor", 31);
        render(viewer);
        Dialog lists = ViewerMarkupTest.openMarkupList(viewer);
        pickTab(lists, "Punch");
        View elec = row(lists.findViewById(R.id.multi_popup_item_holder), R.id.editText_punchacronym, "ELEC");
        assertNotNull("the punch list shows the ELEC punch", elec);
        Spanned assign = (Spanned) ((TextView) elec.findViewById(R.id.textView_creatorname)).getText();
        assertEquals("Assign to : Q", assign.toString());
        // "Assign to : " is 12 characters, so the one-letter name spans index 12 to 13, and
        // getSpans returns the spans touching it.
        ForegroundColorSpan[] name = assign.getSpans(12, 13, ForegroundColorSpan.class);
        assertEquals("one colour on the name", 1, name.length);
        assertEquals(viewer.getResources().getColor(R.color.projectlist_item_size), name[0].getForegroundColor());
        // A start of 12 means the colour begins at the name's first character; with a one-letter
        // name, a start of 13 would leave the name uncoloured.
        assertEquals("the name's colour covers the whole name", 12, assign.getSpanStart(name[0]));
    }

    @Test
    public void theServersMarkupsAndPinsOfADrawingReachTheAppWithTheSync() throws Exception {
        // the replacement's data, with a punch and an RFI pin another device saved, and many punches
        // and RFIs before theirs: the app fetches and stores the modules' zips side by side, and
        // the MarkUp module's pins are stored before the Punch and RFI modules store their punch and RFI
        File data = pinnedData();
        // Adds punches 92001 to 92300 and RFIs 102001 to 102300 ahead of the real ones. This
        // lengthens what the Punch and RFI modules store while the pins are already in place.
        pad(data, "punches.json", "PunchID", 92);
        pad(data, "rfis.json", "RFIID", 102);
        app.close();
        app = new AppDriver(data);

        TileViewerActivity viewer = openDrawing("Ground floor", 31);
        render(viewer);
        Dialog lists = ViewerMarkupTest.openMarkupList(viewer);
        RecyclerView list = lists.findViewById(R.id.multi_popup_item_holder);
        // The order is checked too: Stair check comes before Lobby notes.
        assertEquals(Arrays.asList("Stair check", "Lobby notes"), ViewerMarkupTest.shownNames(list));
        // Counts the drawn objects before ticking, so the later check counts only the two ticked
        // markups.
        int drawn = viewer.getArryObj().size();
        for (String name : new String[]{"Lobby notes", "Stair check"}) {
            row(list, R.id.annotationName, name).findViewById(R.id.checkboxImage).performClick();
            AppDriver.idle(500);
        }
        // each holds one rectangle, drawn on the page
        assertEquals(drawn + 2, viewer.getArryObj().size());

        // the pins, stored before their punch and RFI, are listed with them, and stored joined with them
        pickTab(lists, "Punch");
        assertNotNull("the punch list shows the ELEC punch", row(list, R.id.editText_punchacronym, "ELEC"));
        pickTab(lists, "RFI");
        assertNotNull("the RFI list shows the RFI", row(list, R.id.rfieditorName, "#RFI-001"));
        // These joins hold only if each pin was linked by client id to its punch or RFI once those
        // were stored. Pin 501 must link to PunchID 91 and pin 502 to RFIID 101, the ObjectIDs
        // given in PINS.
        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM PunchAnnot a JOIN PunchMaster m ON a.PunchClientID = m.PunchClientID"
                + " WHERE m.PunchID = 91 AND a.DocumentAnnotationID = 501"));
        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM RFIAnnot a JOIN RFIMaster m ON a.RFIClientID = m.RFIClientID"
                + " WHERE m.RFIID = 101 AND a.DocumentAnnotationID = 502"));

        // First floor lists the replacement's photo pin
        lists.dismiss();
        viewer.onBackPressed();
        AppDriver.idle(500);
        viewer = openFile("First floor", 32);
        render(viewer);
        lists = ViewerMarkupTest.openMarkupList(viewer);
        pickTab(lists, "Photos");
        View roof = row(lists.findViewById(R.id.multi_popup_item_holder), R.id.annotationName, "Roof check");
        assertNotNull("the photo list shows the photo pin", roof);

        // ticked, it is drawn; tapped, it shows its photo, and Delete asks to delete the pin
        roof.findViewById(R.id.checkboxImage).performClick();
        AppDriver.idle(500);
        lists.dismiss();
        View pin = openPhotoPin(viewer);
        // "1 of 1" shows the gallery holds the pin's single photo.
        assertEquals("1 of 1", ((TextView) pin.findViewById(R.id.photoAnnotImageNo)).getText().toString());
        pin.findViewById(R.id.deleteLyt).performClick();
        AppDriver.idle(300);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Delete this photo?", ((TextView) ask.findViewById(R.id.alert_text)).getText().toString());
        ask.findViewById(R.id.ok).performClick();
        AppDriver.idle(500);
        // Deleting marks the local row IsDeleted = 1 rather than removing it, and the job runner
        // then sends that row.
        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM PhotoAnnot WHERE DocumentAnnotationID = 151 AND IsDeleted = 1"));
        AppDriver.runJobRunnerUntil(() -> sentDeleted(151));
        // Asserted after the wait, so a deletion that never reached the server fails the test.
        assertTrue("the deletion reached the replacement", sentDeleted(151));
    }

    /**
     * Finds the annotation with this id in the server's collection and returns whether its
     * IsDeleted reads "1". An absent id gives false.
     */
    private boolean sentDeleted(long id) {
        for (JsonElement e : app.server.collection("annotations")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("DocumentAnnotationID").getAsLong() == id) return "1".equals(a.get("IsDeleted").getAsString());
        }
        return false;
    }

    /** Taps the page's photo pin as a finger does: the pin's dialog, with its gallery. */
    static View openPhotoPin(TileViewerActivity viewer) throws Exception {
        // at and tiles are window coordinates; their difference plus half the marker's size gives
        // the marker's centre in the tile view's own coordinates. For example, a 40 by 40 marker
        // at (340, 500) in a tile view at (0, 100) is tapped at (360, 420).
        int[] at = new int[2], tiles = new int[2];
        ViewGroup markers = viewer.getTileView().getMarkerLayout();
        View marker = null;
        for (int i = 0; i < markers.getChildCount(); i++) {
            // A marker whose first child is a PhotoDrawCanvas is a photo pin; if several are
            // found, the last one is kept.
            if (((ViewGroup) markers.getChildAt(i)).getChildAt(0) instanceof PhotoDrawCanvas) marker = markers.getChildAt(i);
        }
        assertNotNull("the page shows no photo pin", marker);
        marker.getLocationInWindow(at);
        viewer.getTileView().getLocationInWindow(tiles);
        float x = at[0] - tiles[0] + marker.getWidth() / 2f, y = at[1] - tiles[1] + marker.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, sharing the down time t, form a tap
        // rather than a drag.
        viewer.getTileView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        viewer.getTileView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle(1000);
        // The gallery is looked up in the latest dialog's window, and its root view is returned so
        // callers can reach the dialog's other controls.
        View gallery = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.gallery);
        assertNotNull("tapping the photo pin opened no photo dialog", gallery);
        return gallery.getRootView();
    }

    /** Draws the window as the screen would: the first frame loads the page's pins. */
    private static void render(TileViewerActivity viewer) throws Exception {
        View root = viewer.getWindow().getDecorView();
        // Math.max(1, ...) keeps the bitmap at least 1 by 1, since createBitmap rejects a zero
        // size, which a window not yet laid out reports.
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        AppDriver.idle(1000);
    }
}
