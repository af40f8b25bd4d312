package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.skysite.activity.jobop.OperateJob;
import com.mivavik.tileviewer.Utils.StorageFile;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.mivavik.tileviewer.Viewer.ui.tileviewerheaderpopups.popupadapters.SwipeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import testsupport.AppDriver;

/**
 * Rectangle, line and pen markups drawn on a drawing are saved, listed, hidden and shown again, published, deleted
 * and synced to the server; after a fresh install the synced ones are listed and drawn again.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerMarkupTest extends ViewerDriver {

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Picks a tool from a toolbar group, draws it and saves it under the name, public or not. */
    static void drawAndSave(TileViewerActivity viewer, int group, int tool, String name, boolean isPublic) throws Exception {
        viewer.findViewById(group).performClick();
        AppDriver.idle(100);
        View toolView = viewer.findViewById(tool);
        (toolView != null ? toolView : ToolBarUtility.getInstance().popView.findViewById(tool)).performClick();
        AppDriver.idle(400);
        drag(viewer.mDrawView, 60, 80, 200, 220);
        AppDriver.idle(300);
        viewer.findViewById(R.id.fabSave).performClick();
        AppDriver.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtText_alert)).setText(name);
        if (isPublic) dialog.findViewById(R.id.private_markup_chkbox).performClick();
        dialog.findViewById(R.id.btn_done).performClick();
        AppDriver.idle(1500);
    }

    /** The last copy of the markup the replacement holds. */
    static JsonObject served(AppDriver app, String title) {
        JsonObject found = null;
        for (JsonElement e : app.server.collection("markups")) {
            if (title.equals(e.getAsJsonObject().get("MarkupTitle").getAsString())) found = e.getAsJsonObject();
        }
        return found;
    }

    /** How many copies of the markup the replacement holds (each upload of a new markup adds one). */
    static int copies(AppDriver app, String title) {
        int n = 0;
        for (JsonElement e : app.server.collection("markups")) {
            if (title.equals(e.getAsJsonObject().get("MarkupTitle").getAsString())) n++;
        }
        return n;
    }

    /** The job runner (OperateJob) while it runs, and how many times it has run. */
    private Service jobRunner;
    private int runs;

    /**
     * Runs the job runner (OperateJob) that the app starts every few seconds (JobScheduler), as
     * Android does: one at a time, for the app starts it only when ActivityManager does not list
     * it as running, which Robolectric's ActivityManager is told here.
     */
    private void runJobsUntil(BooleanSupplier done) throws Exception {
        ShadowActivityManager services = shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            if (jobRunner != null && shadowOf(jobRunner).isStoppedBySelf()) {
                jobRunner = null;
                services.setServices(new ArrayList<>());
            }
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                // starts asked for before this one was listed as running find it running
                if (started.getComponent().getClassName().equals(OperateJob.class.getName()) && jobRunner == null) {
                    ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
                    running.service = started.getComponent();
                    services.setServices(Collections.singletonList(running));
                    jobRunner = Robolectric.buildService(OperateJob.class, started).create().startCommand(0, 1).get();
                    runs++;
                }
            }
            AppDriver.idle(100);
        }
    }

    private static View listRow(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.annotationName);
            if (t != null && t.getText().toString().equals(name)) return list.getChildAt(i);
        }
        return null;
    }

    /** The names the list shows, top to bottom (laid out tall enough for all, then as the window lays it out). */
    static List<String> shownNames(RecyclerView list) throws Exception {
        listRow(list, "");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.annotationName)).getText().toString());
        }
        list.requestLayout();
        AppDriver.idle(200);
        return names;
    }

    /**
     * Swipes the row to the left with touch events through the window, as a finger does. The list
     * is drawn as each frame would draw it (Robolectric draws none): the swipe's buttons are laid
     * out while it draws.
     */
    private static void swipeLeft(View decor, RecyclerView list, View row) throws Exception {
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        float y = at[1] + row.getHeight() / 2f, x0 = at[0] + row.getWidth() - 10, x1 = at[0] + 10;
        Canvas canvas = new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888));
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
            list.draw(canvas);
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y, 0));
        // the row slides on to show its button
        for (int i = 0; i < 10; i++) {
            AppDriver.idle(50);
            list.draw(canvas);
        }
    }

    /** Taps the screen at the point. */
    private static void tap(View decor, float x, float y) throws Exception {
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle(500);
    }

    /** Opens the markup list (a phone shows it full screen, in a dialog). */
    static Dialog openMarkupList(TileViewerActivity viewer) throws Exception {
        viewer.findViewById(R.id.iv_annot_view_dropdown).performClick();
        AppDriver.idle(300);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Deletes the markup from the open list as a user does: swipes its row to the left, taps the
     * Delete button that shows under it and confirms.
     */
    static void swipeAndDelete(Dialog listDialog, String name) throws Exception {
        RecyclerView list = listDialog.findViewById(R.id.multi_popup_item_holder);
        View decor = listDialog.getWindow().getDecorView();
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.annotationName);
            if (shown != null && name.contentEquals(shown.getText())) row = list.getChildAt(i);
        }
        assertNotNull("the markup list shows " + name, row);
        swipeLeft(decor, list, row);
        // the button shows in the width the row slid away from, at the list's right edge
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        tap(decor, at[0] + list.getWidth() - SwipeHelper.BUTTON_WIDTH / 2f, at[1] + row.getTop() + row.getHeight() / 2f);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("tapping Delete asks to confirm", confirm != listDialog && confirm.isShowing());
        confirm.findViewById(R.id.ok).performClick();
    }

    @Test
    public void aPrivateMarkupWhoseSavedFileIsGoneStaysPrivateWhenPublishFails() throws Exception {
        TileViewerActivity viewer = openDrawing("Ground floor", 31);
        drawAndSave(viewer, R.id.imageView_group_square, R.id.imageView_square, "Rect gone", false);
        // its saved file is gone from the device's storage
        StorageFile drawing = viewer.getTileViewerUtil().getStorageFile();
        assertTrue(new File(FrameworkUtil.geMarkUpDownloadPath(drawing.getGUID(), drawing.getProjectId()), "Rect gone.json").delete());
        RecyclerView list = openMarkupList(viewer).findViewById(R.id.multi_popup_item_holder);
        listRow(list, "Rect gone").findViewById(R.id.privateMarkup).performClick();
        AppDriver.idle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AppDriver.idle(500);
        // nothing was published: the list still shows it private, as the device keeps it
        assertEquals(View.VISIBLE, listRow(list, "Rect gone").findViewById(R.id.privateMarkup).getVisibility());
        assertEquals(0, SQLOperation.columnValue("SELECT IsPublic FROM MarkUp WHERE MarkupName = 'Rect gone'"));
    }

    @Test
    public void rectangleLineAndPenMarkupsAreSavedListedPublishedDeletedAndSynced() throws Exception {
        TileViewerActivity viewer = openDrawing("Ground floor", 31);
        drawAndSave(viewer, R.id.imageView_group_square, R.id.imageView_square, "Rect one", false);
        drawAndSave(viewer, R.id.ivLine, R.id.imageView_line, "Line one", true);
        drawAndSave(viewer, R.id.imageView_group_highlight, R.id.imageView_highlight_freehand, "Pen one", true);
        // saved on the device (the drawing is synced), then sent by the job runner
        assertEquals(3, SQLOperation.columnValue("SELECT count(*) FROM MarkUp WHERE MarkupName IN ('Rect one', 'Line one', 'Pen one')"));
        String sent = "SELECT count(*) FROM MarkUp WHERE MarkupName IN ('Rect one', 'Line one', 'Pen one') AND IsSynced = 2";
        runJobsUntil(() -> SQLOperation.columnValue(sent) == 3);
        // the job runner comes by twice more: nothing is left to send, each was sent once
        int ran = runs;
        runJobsUntil(() -> runs >= ran + 2 && jobRunner == null);
        assertEquals(ran + 2, runs);
        assertEquals(3, SQLOperation.columnValue(sent));
        assertEquals(1, copies(app, "Rect one"));
        assertEquals(1, copies(app, "Line one"));
        assertEquals(1, copies(app, "Pen one"));
        assertEquals("rectangle", served(app, "Rect one").getAsJsonArray("annotations").get(0).getAsJsonObject().get("type").getAsString());
        assertEquals(0, served(app, "Rect one").get("IsPublic").getAsInt());
        assertEquals(1, served(app, "Line one").get("IsPublic").getAsInt());
        long rectId = served(app, "Rect one").get("DocumentMarkupID").getAsLong();

        Dialog listDialog = openMarkupList(viewer);
        RecyclerView list = listDialog.findViewById(R.id.multi_popup_item_holder);
        View rect = listRow(list, "Rect one");
        assertNotNull("the markup list shows Rect one", rect);
        assertNotNull(listRow(list, "Line one"));
        assertNotNull(listRow(list, "Pen one"));
        assertEquals(View.GONE, listRow(list, "Line one").findViewById(R.id.privateMarkup).getVisibility());

        // publishing the private one
        assertEquals(View.VISIBLE, rect.findViewById(R.id.privateMarkup).getVisibility());
        rect.findViewById(R.id.privateMarkup).performClick();
        AppDriver.idle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        AppDriver.idle(500);
        assertEquals(1, SQLOperation.columnValue("SELECT IsPublic FROM MarkUp WHERE MarkupName = 'Rect one'"));
        // queued for upload again, and sent: the replacement's markup is now public
        assertEquals(0, SQLOperation.columnValue("SELECT IsSynced FROM MarkUp WHERE MarkupName = 'Rect one'"));
        runJobsUntil(() -> SQLOperation.columnValue("SELECT IsSynced FROM MarkUp WHERE MarkupName = 'Rect one'") == 2);
        assertEquals(1, copies(app, "Rect one"));
        assertEquals(1, served(app, "Rect one").get("IsPublic").getAsInt());
        assertEquals(rectId, served(app, "Rect one").get("DocumentMarkupID").getAsLong());

        // deleting Line one: swipe its row, tap the Delete button under it, confirm
        listDialog.findViewById(R.id.backToClose).performClick();
        AppDriver.idle(200);
        listDialog = openMarkupList(viewer);
        list = listDialog.findViewById(R.id.multi_popup_item_holder);
        assertEquals(Arrays.asList("Pen one", "Line one", "Rect one", "Stair check", "Lobby notes"), shownNames(list));
        // markups saved in this session: unticked they leave the page, ticked again they are drawn once
        int shapes = viewer.getArryObj().size();
        for (int tick = 0; tick < 2; tick++) {
            for (String name : new String[]{"Rect one", "Pen one"}) {
                listRow(list, name).findViewById(R.id.checkboxImage).performClick();
                AppDriver.idle(300);
            }
            assertEquals(tick == 0 ? shapes - 2 : shapes, viewer.getArryObj().size());
        }
        swipeAndDelete(listDialog, "Line one");
        AppDriver.until(10, () -> SQLOperation.columnValue("SELECT count(*) FROM MarkUp WHERE MarkupName = 'Line one'") == 0);
        assertEquals(0, SQLOperation.columnValue("SELECT count(*) FROM MarkUp WHERE MarkupName = 'Line one'"));
        assertEquals(Arrays.asList("Pen one", "Rect one", "Stair check", "Lobby notes"), shownNames(list));
        // its shapes are gone from the page
        assertEquals(shapes - 1, viewer.getArryObj().size());
        assertEquals(0, copies(app, "Line one"));
        assertEquals(1, copies(app, "Pen one"));

        // installed afresh (once the job runner has stopped), signed in and synced: the two left are listed and drawn, once each
        runJobsUntil(() -> jobRunner == null);
        listDialog.dismiss();
        viewer.onBackPressed();
        AppDriver.idle(500);
        AppDriver.reinstall();
        viewer = openDrawing("Ground floor", 31);
        list = openMarkupList(viewer).findViewById(R.id.multi_popup_item_holder);
        List<String> names = shownNames(list);
        Collections.sort(names);
        assertEquals(Arrays.asList("Lobby notes", "Pen one", "Rect one", "Stair check"), names);
        shapes = viewer.getArryObj().size();
        for (String name : new String[]{"Rect one", "Pen one"}) {
            listRow(list, name).findViewById(R.id.checkboxImage).performClick();
            AppDriver.idle(300);
        }
        assertEquals(shapes + 2, viewer.getArryObj().size());

        // a highlight saved where numbers are written with a decimal comma: unticked it leaves
        // the page, ticked again it is read back from its saved file
        ShadowDialog.getLatestDialog().dismiss();
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            drawAndSave(viewer, R.id.imageView_group_highlight, R.id.imageView_highlight, "Highlight de", true);
            list = openMarkupList(viewer).findViewById(R.id.multi_popup_item_holder);
            shapes = viewer.getArryObj().size();
            for (int tick = 0; tick < 2; tick++) {
                listRow(list, "Highlight de").findViewById(R.id.checkboxImage).performClick();
                AppDriver.idle(300);
                assertEquals(tick == 0 ? shapes - 1 : shapes, viewer.getArryObj().size());
            }
        } finally {
            Locale.setDefault(locale);
        }
    }
}
