package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.skysite.activity.jobop.OperateJob;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import testsupport.AppDriver;

/** Rectangle, line and pen markups drawn on a drawing are saved, listed, published and synced to the server. */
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
    private void drawAndSave(TileViewerActivity viewer, int group, int tool, String name, boolean isPublic) throws Exception {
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
    private static JsonObject served(AppDriver app, String title) {
        JsonObject found = null;
        for (JsonElement e : app.server.collection("markups")) {
            if (title.equals(e.getAsJsonObject().get("MarkupTitle").getAsString())) found = e.getAsJsonObject();
        }
        return found;
    }

    /**
     * Runs the job runner (OperateJob) that the app starts every few seconds, one at a time as
     * Android keeps one running, until the condition holds.
     */
    private static void runJobsUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (i % 100 == 0 && started.getComponent().getClassName().equals(OperateJob.class.getName())) {
                    Robolectric.buildService(OperateJob.class, started).create().startCommand(0, 1);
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

    @Test
    public void rectangleLineAndPenMarkupsAreSavedListedPublishedAndSynced() throws Exception {
        TileViewerActivity viewer = openDrawing("Ground floor", 31);
        drawAndSave(viewer, R.id.imageView_group_square, R.id.imageView_square, "Rect one", false);
        drawAndSave(viewer, R.id.ivLine, R.id.imageView_line, "Line one", true);
        drawAndSave(viewer, R.id.imageView_group_highlight, R.id.imageView_highlight_freehand, "Pen one", true);
        // saved on the device (the drawing is synced), then sent by the job runner
        assertEquals(3, SQLOperation.columnValue("SELECT count(*) FROM MarkUp WHERE MarkupName IN ('Rect one', 'Line one', 'Pen one')"));
        runJobsUntil(() -> served(app, "Rect one") != null && served(app, "Line one") != null && served(app, "Pen one") != null);
        assertEquals("rectangle", served(app, "Rect one").getAsJsonArray("annotations").get(0).getAsJsonObject().get("type").getAsString());
        assertNotNull(served(app, "Line one"));
        assertNotNull(served(app, "Pen one"));
        assertEquals(0, served(app, "Rect one").get("IsPublic").getAsInt());
        assertEquals(1, served(app, "Line one").get("IsPublic").getAsInt());

        viewer.findViewById(R.id.iv_annot_view_dropdown).performClick();
        AppDriver.idle(300);
        // a phone shows the list full screen, in a dialog
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.multi_popup_item_holder);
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
        // queued for upload again
        assertEquals(0, SQLOperation.columnValue("SELECT IsSynced FROM MarkUp WHERE MarkupName = 'Rect one'"));
    }
}
