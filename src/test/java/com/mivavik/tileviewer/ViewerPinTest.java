/*
 * Drives the viewer through real taps to place two punches, an RFI and a photo pin on drawing 31,
 * and checks their rows in the database. It then runs the job runner until the punches, the RFI
 * and their pins reach the stub server. After that it checks that the pin list dialog and the page
 * show each pin once, both before and after the drawing is reopened from the file list. The
 * helpers tap, shownRow, find, pickDay, reopen, pickTab and render are shared with the other
 * viewer tests, which call them as static methods. Each placing helper must be called only after
 * render and an idle, once the page has loaded.
 */
package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.skysite.activity.ProjectsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import testsupport.AppDriver;

/** Punch, RFI and photo pins placed on a drawing are saved and shown again. */
@RunWith(RobolectricTestRunner.class)
public class ViewerPinTest extends ViewerDriver {

    /**
     * A single tap: ACTION_DOWN and then ACTION_UP at the same point, 50 ms apart, both sent
     * straight to the view.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Measuring the list 20000 px tall lets the RecyclerView lay out every row at once, so rows
     * are not lost to scrolling. The method returns the first row whose text view with textId
     * holds exactly the given text, or null if no row does. contentEquals compares content, so it
     * matches a styled CharSequence too.
     */
    static View shownRow(RecyclerView list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Searches the dialog window's whole decor view, so views outside the dialog's own content
     * layout are found as well.
     */
    private static View find(Dialog dialog, int id) {
        return dialog.getWindow().getDecorView().findViewById(id);
    }

    /** Picks a day of the shown month in the calendar of the app's date picker. */
    private static void pickDay(Dialog picker) {
        // The dialog is laid out by hand, 1080 px wide and at most 1920 px tall, so the month view
        // gets a non-zero width; monthView skips any month view with width 0.
        View decor = picker.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        View month = monthView(decor);
        assertNotNull("the date picker shows no month", month);
        // the day as a touch or an accessibility service clicks it
        month.getAccessibilityNodeProvider().performAction(20, AccessibilityNodeInfo.ACTION_CLICK, null);
    }

    private static View monthView(View v) {
        // Depth-first search matched by simple class name; it returns the first month view found
        // that has a width.
        if (v.getClass().getSimpleName().equals("SimpleMonthView") && v.getWidth() > 0) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View m = monthView(((ViewGroup) v).getChildAt(i));
                if (m != null) return m;
            }
        }
        return null;
    }

    /** Places a punch with the toolbar's punch tool and fills and creates the punch form. */
    private void placePunch(TileViewerActivity viewer, float x, float y, String stamp, String description) throws Exception {
        // The order follows the form: pick the tool, tap the page, pick a stamp, pick the
        // assignee, pick a due date, write the description, then choose Create. Each picker is
        // taken with getLatestDialog right after it opens, while the form itself is held in form.
        viewer.findViewById(R.id.imageView_punchlist).performClick();
        AppDriver.idle(300);
        tap(viewer.mDrawView, x, y);
        AppDriver.idle(800);
        Dialog form = ShadowDialog.getLatestDialog();
        // Fails with a message here rather than with a NullPointerException on the click below.
        assertNotNull("tapping with the punch tool showed no punch form", find(form, com.mivavik.projectmanagement.R.id.flPunchSelectPunch));
        find(form, com.mivavik.projectmanagement.R.id.flPunchSelectPunch).performClick();
        AppDriver.idle(500);
        Dialog stamps = ShadowDialog.getLatestDialog();
        shownRow(stamps.findViewById(com.mivavik.projectmanagement.R.id.punchStampList), com.mivavik.projectmanagement.R.id.tvAcronym, stamp).performClick();
        AppDriver.idle(300);
        find(form, com.mivavik.projectmanagement.R.id.flSelectAssgnTo).performClick();
        // The longer wait lets the project's user list load before a row is looked up.
        AppDriver.idle(2000);
        Dialog users = ShadowDialog.getLatestDialog();
        shownRow(users.findViewById(com.mivavik.projectmanagement.R.id.submittalFilterList), com.mivavik.projectmanagement.R.id.tvUserName, "Ben Cole").performClick();
        AppDriver.idle(300);
        find(form, com.mivavik.projectmanagement.R.id.flSelectDueDate).performClick();
        AppDriver.idle(300);
        pickDay(ShadowDialog.getLatestDialog());
        AppDriver.idle(300);
        ((EditText) find(form, com.mivavik.projectmanagement.R.id.etDesc)).setText(description);
        find(form, com.mivavik.projectmanagement.R.id.llPunchCreateOrDraft).performClick();
        AppDriver.idle(500);
        // The create-or-draft button opens a further dialog, and Create is chosen in it.
        ShadowDialog.getLatestDialog().findViewById(com.mivavik.projectmanagement.R.id.llCreate).performClick();
        AppDriver.idle(1500);
    }

    /** Places an RFI with the toolbar's RFI tool and creates it to a project user. */
    static void placeRfi(TileViewerActivity viewer, float x, float y, String subject) throws Exception {
        // Same sequence as placePunch without the stamp and due date. The subject and question are
        // typed after the assignee is chosen.
        viewer.findViewById(R.id.imageView_rfi).performClick();
        AppDriver.idle(300);
        tap(viewer.mDrawView, x, y);
        AppDriver.idle(800);
        Dialog form = ShadowDialog.getLatestDialog();
        assertNotNull("tapping with the RFI tool showed no RFI form", find(form, com.mivavik.projectmanagement.R.id.etSubject));
        find(form, com.mivavik.projectmanagement.R.id.flSelectAssgnTo).performClick();
        AppDriver.idle(2000);
        Dialog users = ShadowDialog.getLatestDialog();
        shownRow(users.findViewById(com.mivavik.projectmanagement.R.id.submittalFilterList), com.mivavik.projectmanagement.R.id.tvUserName, "Ben Cole").performClick();
        AppDriver.idle(300);
        ((EditText) find(form, com.mivavik.projectmanagement.R.id.etSubject)).setText(subject);
        ((EditText) find(form, com.mivavik.projectmanagement.R.id.etQuestion)).setText("Which fixing is meant here?");
        find(form, com.mivavik.projectmanagement.R.id.rfiSaveAsDraftOrCreate).performClick();
        AppDriver.idle(500);
        ShadowDialog.getLatestDialog().findViewById(com.mivavik.projectmanagement.R.id.llCreate).performClick();
        AppDriver.idle(1500);
    }

    /** Places a photo pin with the toolbar's photo tool, picks pictures from the gallery (one to three) and saves the pin. */
    static void placePhoto(TileViewerActivity viewer, float x, float y, String name, int pictures) throws Exception {
        viewer.findViewById(R.id.imageView_photo).performClick();
        AppDriver.idle(300);
        tap(viewer.mDrawView, x, y);
        AppDriver.idle(800);
        View gallery = viewer.findViewById(R.id.photoAnnotGallery);
        assertNotNull("tapping with the photo tool offered no picture source", gallery);
        gallery.performClick();
        // Takes the picker intent that was started for a result, so the result can be delivered
        // back to that same request.
        ShadowActivity.IntentForResult picker = shadowOf(viewer).getNextStartedActivityForResult();
        assertNotNull("the gallery choice started no picker", picker);
        // the picker is also listed as a started screen
        shadowOf(viewer).getNextStartedActivity();
        ClipData picked = null;
        // Copies stub files to the cache under the pin's name. For "Riser cupboard" with 2
        // pictures this makes Riser_cupboard_1.png and Riser_cupboard_2.png, with the first
        // picture starting the ClipData and each further one added to it.
        for (int i = 1; i <= pictures; i++) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name.replace(' ', '_') + "_" + i + ".png");
            Files.copy(new File("stubs/server/data/s3/stub-bucket/p1/6/7" + i).toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (picked == null) picked = ClipData.newRawUri("", Uri.fromFile(picture));
            else picked.addItem(new ClipData.Item(Uri.fromFile(picture)));
        }
        Intent result = new Intent();
        // One picture is returned as the intent's data and several as ClipData, so pictures below
        // 1 would fail on the null ClipData.
        if (pictures == 1) result.setData(picked.getItemAt(0).getUri());
        else result.setClipData(picked);
        // Delivers RESULT_OK to the viewer's activity-result handling as if the gallery had
        // returned.
        shadowOf(viewer).receiveResult(picker.intent, Activity.RESULT_OK, result);
        AppDriver.idle(3000);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertNotNull("the picked picture opened no photo pin dialog", find(edit, R.id.editPhotoTitle));
        ((EditText) find(edit, R.id.editPhotoTitle)).setText(name);
        find(edit, R.id.photoSaveBtn).performClick();
        AppDriver.idle(1000);
    }

    /**
     * Linear scan of a stub server collection; it returns the first object whose field, read as a
     * string, equals value, or null if no object has that field or value.
     */
    private static JsonObject served(AppDriver app, String collection, String field, String value) {
        for (JsonElement e : app.server.collection(collection)) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && value.equals(f.getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The pins drawn on the page: punches on the scaling layer, RFIs and photos as markers. */
    private static List<String> pins(TileViewerActivity viewer) {
        // Collects the class names of the scale layout's children and of the first child of each
        // marker in the marker layout. The list is sorted so the order of drawing does not matter,
        // while duplicates stay, so a pin shown twice fails the comparison.
        List<String> pins = new ArrayList<>();
        for (int i = 0; i < viewer.getScaleLayout().getChildCount(); i++) {
            pins.add(viewer.getScaleLayout().getChildAt(i).getClass().getSimpleName());
        }
        ViewGroup markers = viewer.getTileView().getMarkerLayout();
        for (int i = 0; i < markers.getChildCount(); i++) {
            pins.add(((ViewGroup) markers.getChildAt(i)).getChildAt(0).getClass().getSimpleName());
        }
        Collections.sort(pins);
        return pins;
    }

    /** Opens the viewer's list of pins and checks that each tab shows the saved ones. */
    private static Dialog listsShowThePins(TileViewerActivity viewer) throws Exception {
        // The same RecyclerView serves every tab, and pickTab swaps its content before each
        // lookup.
        viewer.findViewById(R.id.iv_annot_view_dropdown).performClick();
        AppDriver.idle(300);
        Dialog lists = ShadowDialog.getLatestDialog();
        RecyclerView list = lists.findViewById(R.id.multi_popup_item_holder);
        pickTab(lists, "Punch");
        assertNotNull("the punch list shows the ELEC punch", shownRow(list, R.id.editText_punchacronym, "ELEC"));
        assertNotNull("the punch list shows the PLMB punch", shownRow(list, R.id.editText_punchacronym, "PLMB"));
        pickTab(lists, "RFI");
        assertNotNull("the RFI list shows the RFI", shownRow(list, R.id.rfiannotationName, "Anchor type"));
        pickTab(lists, "Photos");
        assertNotNull("the photo list shows the photo pin", shownRow(list, R.id.annotationName, "Column base"));
        return lists;
    }

    @Test
    public void punchRfiAndPhotoPinsArePlacedSavedSentListedAndShownAgainWhenReopened() throws Exception {
        TileViewerActivity viewer = openDrawing("Ground floor", 31);
        // the first frame on screen loads the page's pins
        render(viewer);
        AppDriver.idle(1000);
        placePunch(viewer, 150, 150, "ELEC", "Cable tray loose");
        placePunch(viewer, 300, 200, "PLMB", "Missing fire seal");
        placeRfi(viewer, 200, 350, "Anchor type");
        placePhoto(viewer, 350, 300, "Column base", 1);
        // Kept in sorted order so it can be compared with pins directly.
        List<String> placed = Arrays.asList("PhotoDrawCanvas", "PunchDrawCanvas", "PunchDrawCanvas", "RfiDrawCanvas");
        assertEquals("the page shows each placed pin once", placed, pins(viewer));
        // Each punch is matched through its PunchMaster description and must sit on page 1 of
        // drawing 31.
        assertEquals(2, SQLOperation.columnValue("SELECT count(*) FROM PunchAnnot a JOIN PunchMaster m ON a.PunchClientID = m.PunchClientID"
                + " WHERE m.PunchDescription IN ('Cable tray loose', 'Missing fire seal') AND a.ProjectDocumentID = 31 AND a.PageNo = 1"));
        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM RFIAnnot a JOIN RFIMaster m ON a.RFIClientID = m.RFIClientID WHERE m.Subject = 'Anchor type' AND a.ProjectDocumentID = 31"));
        assertEquals(1, SQLOperation.columnValue("SELECT PhotoCount FROM PhotoAnnot WHERE AnnotationName = 'Column base' AND ProjectDocumentID = 31"));

        // the job runner sends the punches and the RFI, then their pins
        AppDriver.runJobRunnerUntil(() -> served(app, "punches", "PunchDescription", "Missing fire seal") != null
                && served(app, "rfis", "Subject", "Anchor type") != null
                && SQLOperation.columnValue("SELECT count(*) FROM PunchAnnot WHERE DocumentAnnotationID > 0") == 2
                && SQLOperation.columnValue("SELECT count(*) FROM RFIAnnot WHERE DocumentAnnotationID > 0") == 1);
        assertNotNull("the punch did not reach the server", served(app, "punches", "PunchDescription", "Cable tray loose"));
        assertNotNull("the RFI did not reach the server", served(app, "rfis", "Subject", "Anchor type"));
        // The expected 3 is two punch pins and one RFI pin; the photo pin is not counted.
        int pinsSent = 0;
        for (JsonElement e : app.server.collection("annotations")) {
            // punch (3) and RFI (1) pins
            int type = e.getAsJsonObject().get("ObjectType").getAsInt();
            if (type == 3 || type == 1) pinsSent++;
        }
        assertEquals("each punch and RFI pin is sent once", 3, pinsSent);
        listsShowThePins(viewer);

        // backed out and opened again from the file list, the page lists the saved pins and shows them all
        viewer.onBackPressed();
        AppDriver.idle(500);
        TileViewerActivity reopened = reopen(main, "Ground floor");
        render(reopened);
        AppDriver.idle(1000);
        listsShowThePins(reopened).dismiss();
        View showAll = reopened.findViewById(R.id.iv_annot_view_all);
        assertTrue("Show all is enabled on the reopened page", showAll.isEnabled());
        showAll.performClick();
        AppDriver.idle(500);
        // Show all also draws the drawing's two markups from the replacement (Lobby notes, Stair check)
        List<String> shown = new ArrayList<>(placed);
        shown.addAll(Arrays.asList("RectDrawCanvas", "RectDrawCanvas"));
        Collections.sort(shown);
        assertEquals("the reopened page shows each pin once, and the drawing's markups", shown, pins(reopened));
        // the photo pin, tapped, shows its picture
        View pin = ViewerServerMarkupTest.openPhotoPin(reopened);
        assertEquals("1 of 1", ((TextView) pin.findViewById(R.id.photoAnnotImageNo)).getText().toString());
    }

    /** Taps the drawing again in the file list that is still shown behind the viewer. */
    static TileViewerActivity reopen(ProjectsMainActivity main, String name) throws Exception {
        // The file list is found in the main activity's own window, because the viewer was started
        // from it.
        View row = shownRow(fileList(main.getWindow().getDecorView()), com.mivavik.projectmanagement.R.id.tv_item_title, name);
        assertNotNull("the file list shows no " + name, row);
        row.performClick();
        // The tap starts the viewer through an intent, which is taken from main and started here
        // as a new activity.
        Intent intent = AppDriver.awaitNextActivity(main);
        assertNotNull("tapping " + name + " again opened nothing", intent);
        TileViewerActivity viewer = AppDriver.start(intent);
        runSplit();
        return viewer;
    }

    private static RecyclerView fileList(View root) {
        // Depth-first search that returns the first RecyclerView that is shown, or null if there
        // is none.
        if (root instanceof RecyclerView && root.isShown()) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView r = fileList(((ViewGroup) root).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    static void pickTab(Dialog lists, String name) throws Exception {
        TabLayout tabs = lists.findViewById(R.id.sub_header);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Matches tabs by the start of their label. If several tabs match, each is selected in
            // turn and the last one stays selected.
            if (String.valueOf(tabs.getTabAt(i).getText()).startsWith(name)) tabs.getTabAt(i).select();
        }
        AppDriver.idle(300);
    }

    /** Draws the whole window as the screen would show it. */
    static void render(TileViewerActivity viewer) {
        View root = viewer.getWindow().getDecorView();
        // Math.max keeps each side at least 1 px, because createBitmap rejects a width or height
        // of 0 while the decor view is not yet laid out.
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }
}
