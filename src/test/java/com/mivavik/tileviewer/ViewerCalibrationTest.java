/*
 * Runs the calibration and measurement tools end to end in a TileViewerActivity opened through
 * openDrawing. It uses real touch events and clicks, then reads results from viewer.arryObj,
 * dialogs, toasts and the saved markup file. The steps build on each other: the calibration line
 * sets the scale later measurements use, recalibrations change objects already drawn, and the save
 * and reopen check the same numbers again. drag, tap and render stand in for a finger and the
 * screen; lastOfType and firstOfType pick objects by annotation type.
 */
package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.calibration.CalibrationLine;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import testsupport.AppDriver;

/**
 * Calibration from the toolbar, then lengths and areas measured against it: drawn, recalibrated
 * (feet, then metres), saved with a markup and read back when the drawing opens again. One sync
 * per class, so the cases run in one test.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerCalibrationTest extends ViewerDriver {

    /** Touches down at the first point, moves through the others in five steps each, lifts at the last. */
    private static void drag(View view, float... xy) {
        // All events share one down time while t advances 10 ms per event. Each leg from one point
        // to the next is split into five equal moves.
        long down = SystemClock.uptimeMillis(), t = down;
        view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int p = 2; p < xy.length; p += 2) {
            for (int i = 1; i <= 5; i++) {
                t += 10;
                view.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE,
                        xy[p - 2] + (xy[p] - xy[p - 2]) * i / 5, xy[p - 1] + (xy[p + 1] - xy[p - 1]) * i / 5, 0));
            }
        }
        // The whole window is drawn once while the finger is still down, before the lift that ends
        // the stroke.
        render(view);
        view.dispatchTouchEvent(MotionEvent.obtain(down, t + 10, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** Draws the whole window as the screen would show it. */
    private static void render(View view) {
        View root = view.getRootView();
        // Math.max keeps the bitmap at least 1 x 1, because createBitmap rejects a zero width or
        // height, which a window not yet laid out would have.
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    private static void tap(View view, float x, float y) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart, with no move in between, so the gesture is a
        // tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle(600);
    }

    /** Opens the measurement group of the toolbar and picks one of its tools. */
    private static void pickMeasurementTool(TileViewerActivity viewer, int tool) throws Exception {
        viewer.findViewById(R.id.imageView_group_calibrater).performClick();
        AppDriver.idle(100);
        ImageView icon = viewer.findViewById(tool);
        // A drawable on the tool's icon shows the group opened before the tool is clicked.
        assertNotNull("the measurement group shows its tool", icon.getDrawable());
        icon.performClick();
        AppDriver.idle(400);
    }

    private static AnnotObject lastOfType(TileViewerActivity viewer, int type) {
        AnnotObject found = null;
        // The loop runs to the end and keeps the last match. firstOfType below returns on the
        // first one, so with two measurement lines the two helpers tell them apart.
        for (AnnotObject o : viewer.arryObj) {
            if (o.getAnnotType() == type) found = o;
        }
        return found;
    }

    private static AnnotObject firstOfType(TileViewerActivity viewer, int type) {
        for (AnnotObject o : viewer.arryObj) {
            if (o.getAnnotType() == type) return o;
        }
        return null;
    }

    private static String markupPath(String name) {
        // Reads the file path stored for a markup name, or null if no row has that name.
        // Try-with-resources closes the cursor.
        try (Cursor c = DbUtils.getInstance().getDBInstance().rawQuery("SELECT MarkUpPath FROM MarkUp WHERE MarkupName = ?", new String[]{name})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static double value(AnnotObject annot) {
        return annot.getMeasurementObject().getValue().doubleValue();
    }

    private static String shown(AnnotObject annot) {
        // The text is formatted for the annotation's type, for example "20'" for a line and "192
        // ft²" for a rectangle.
        return annot.getMeasurementObject().getDisplayText(annot.getAnnotType());
    }

    private static void enterLength(Dialog dialog, String primary, String secondary) throws Exception {
        ((EditText) dialog.findViewById(R.id.calibration_input_primary)).setText(primary);
        ((EditText) dialog.findViewById(R.id.calibration_input_secondary)).setText(secondary);
        // Done is the dialog's save button. On invalid input the dialog stays open with a toast,
        // as checked below.
        dialog.findViewById(R.id.tvDone).performClick();
        AppDriver.idle(300);
    }

    private static RecyclerView shownList(View root) {
        // Depth-first search that returns the first RecyclerView that is shown and passes over
        // hidden ones.
        if (root instanceof RecyclerView && root.isShown()) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView r = shownList(((ViewGroup) root).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private static View markupRow(RecyclerView list, String name) {
        // An 800 x 20000 layout lets the list bind every row as a child, so a row far down can
        // still be found by name.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.annotationName);
            if (t != null && t.getText().toString().equals(name)) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the drawing again in the file list that is still open behind the viewer. */
    private TileViewerActivity reopen(String name) throws Exception {
        RecyclerView list = shownList(main.getWindow().getDecorView());
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(com.mivavik.projectmanagement.R.id.tv_item_title);
            // Clicks every row whose title matches, then expects main to start the next activity.
            if (t != null && name.contentEquals(t.getText())) list.getChildAt(i).performClick();
        }
        Intent intent = AppDriver.awaitNextActivity(main);
        assertNotNull("tapping " + name + " again opened nothing", intent);
        TileViewerActivity viewer = AppDriver.start(intent);
        runSplit();
        // the first frame on screen, drawn as soon as the page is open
        render(viewer.getWindow().getDecorView());
        AppDriver.idle(1000);
        return viewer;
    }

    @Test
    public void calibrationThenMeasuredLengthsAndArea() throws Exception {
        TileViewerActivity viewer = openDrawing("Ground floor", 31);
        // the first frame on screen, drawn as soon as the page is open
        render(viewer.getWindow().getDecorView());
        AppDriver.idle(1000);

        // a 200 px calibration line is 10 ft (the dialog asks feet and inches first)
        pickMeasurementTool(viewer, R.id.imageView_measurement_calibrater);
        // From (100, 100) to (220, 260) is 120 by 160 px, which is a 200 px line.
        drag(viewer.mDrawView, 100, 100, 220, 260);
        AppDriver.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("ft", ((EditText) dialog.findViewById(R.id.calibration_input_primary)).getHint().toString());
        assertEquals("Save", ((TextView) dialog.findViewById(R.id.tvDone)).getText().toString());
        // Empty fields, a lone point, and zero feet with zero inches each leave the dialog open
        // with a toast; only "10" is accepted.
        enterLength(dialog, "", "");
        assertEquals("Enter the length", ShadowToast.getTextOfLatestToast());
        // a lone point in the inches field is no length
        enterLength(dialog, "", ".");
        assertEquals("Enter a valid length", ShadowToast.getTextOfLatestToast());
        enterLength(dialog, "0", "0");
        assertEquals("Enter a valid length", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        enterLength(dialog, "10", "");
        assertTrue(CalibrationLine.isCalibrated);
        AnnotObject calibrator = lastOfType(viewer, 94);
        assertNotNull("the calibration line was added", calibrator);
        // 120 is the 10 ft entered, held as 10 x 12 inches.
        assertEquals(120.0, value(calibrator), 1e-6);

        // a line twice as long reads twice the length
        pickMeasurementTool(viewer, R.id.imageView_measurement_line);
        // 240 by 320 px is 400 px, twice the calibration line, so 20 ft or 240 inches.
        drag(viewer.mDrawView, 100, 300, 340, 620);
        AppDriver.idle(300);
        AnnotObject line = lastOfType(viewer, 93);
        assertNotNull("the measurement line was added", line);
        assertEquals(240.0, value(line), 0.01);
        assertEquals("20'", shown(line));

        // zoomed in twice as far, a line of the same length on screen is half as long on the page
        float scale = viewer.getTileView().getScale();
        // At double scale the same 400 screen px cover 200 page px, one calibration length, so the
        // line reads 10'.
        viewer.getTileView().setScale(2 * scale);
        AppDriver.idle(300);
        pickMeasurementTool(viewer, R.id.imageView_measurement_line);
        drag(viewer.mDrawView, 100, 300, 340, 620);
        AppDriver.idle(300);
        assertEquals("10'", shown(lastOfType(viewer, 93)));
        viewer.getTileView().setScale(scale);
        AppDriver.idle(300);

        // a 240 x 320 px rectangle is 12 ft x 16 ft
        pickMeasurementTool(viewer, R.id.imageView_measurement_square);
        // At 20 px per foot this is 192 ft², held as 192 x 144 square inches.
        drag(viewer.mDrawView, 400, 100, 640, 420);
        AppDriver.idle(300);
        AnnotObject area = lastOfType(viewer, 92);
        assertNotNull("the measured rectangle was added", area);
        assertEquals(192 * 144.0, value(area), 0.01);
        assertEquals("192 ft\u00B2", shown(area));

        // recalibrating the line to 20 ft doubles every length and quadruples the area
        tap(viewer.getTileView(), 160, 180);
        View recalibrate = viewer.getWindow().getDecorView().findViewWithTag(Enums.SelectedAnnotationAction.Recalibrate);
        recalibrate.performClick();
        AppDriver.idle(300);
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("10", ((EditText) again.findViewById(R.id.calibration_input_primary)).getText().toString());
        enterLength(again, "20", "");
        assertEquals(240.0, value(lastOfType(viewer, 94)), 1e-6);
        assertEquals(480.0, value(line), 0.01);
        assertEquals("40'", shown(line));
        assertEquals(768 * 144.0, value(area), 0.1);

        // and to 12 m on the metric tab: 6 cm a pixel (a tap beside the line ends its editing)
        tap(viewer.getTileView(), 700, 1300);
        tap(viewer.getTileView(), 160, 180);
        viewer.getWindow().getDecorView().findViewWithTag(Enums.SelectedAnnotationAction.Recalibrate).performClick();
        AppDriver.idle(300);
        Dialog metric = ShadowDialog.getLatestDialog();
        assertEquals("20", ((EditText) metric.findViewById(R.id.calibration_input_primary)).getText().toString());
        ((TabLayout) metric.findViewById(R.id.calibration_tab_layout)).getTabAt(1).view.performClick();
        assertEquals("m", ((EditText) metric.findViewById(R.id.calibration_input_primary)).getHint().toString());
        // At 6 cm a pixel, the zoomed line's 200 page px are 12 m, and 240 x 320 px is 14.4 x 19.2
        // m = 276.48 m².
        enterLength(metric, "12", "");
        assertEquals("24 m", shown(line));
        assertEquals("12 m", shown(lastOfType(viewer, 93)));
        assertEquals("276.48 m\u00B2", shown(area));

        // a path as long as the measurement line, and a triangle of half the rectangle
        pickMeasurementTool(viewer, R.id.imageView_measurement_freehand_length);
        // Two legs of 120 by 160 px, 200 px each, total 400 px, the same 24 m as the measurement
        // line.
        drag(viewer.mDrawView, 100, 700, 220, 860, 340, 1020);
        AppDriver.idle(300);
        assertEquals("24 m", shown(lastOfType(viewer, 90)));
        pickMeasurementTool(viewer, R.id.imageView_measurement_freehand_area);
        // A right triangle with legs of 240 and 320 px is half the rectangle: 276.48 / 2 = 138.24
        // m².
        drag(viewer.mDrawView, 400, 500, 640, 500, 640, 820);
        AppDriver.idle(300);
        assertEquals("138.24 m\u00B2", shown(lastOfType(viewer, 89)));
        render(viewer.mDrawView);

        // saved with the markup: the calibration keeps the entered length, each measurement its value
        viewer.findViewById(R.id.fabSave).performClick();
        AppDriver.idle(300);
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.edtText_alert)).setText("Measured");
        save.findViewById(R.id.btn_done).performClick();
        AppDriver.idle(1500);
        JSONArray saved = new JSONArray(new String(Files.readAllBytes(new File(markupPath("Measured")).toPath())));
        // The saved markup file is a JSON array: index 0 holds the calibration and index 1 the
        // first measurement line.
        assertEquals("calibration", saved.getJSONObject(0).getString("type"));
        assertEquals("cm", saved.getJSONObject(0).getString("unit"));
        // Lengths are saved in centimetres: 12 m is 1200 and the 24 m line is 2400.
        assertEquals(1200.0, saved.getJSONObject(0).getDouble("unitValue"), 1e-6);
        assertEquals("measurementLine", saved.getJSONObject(1).getString("type"));
        assertEquals(2400.0, saved.getJSONObject(1).getDouble("unitValue"), 0.01);

        // opened again, the markup's measurements are measured anew against its calibration
        viewer.onBackPressed();
        // After the viewer goes back, reopen taps the same drawing in the file list on main.
        AppDriver.idle(500);
        TileViewerActivity reopened = reopen("Ground floor");
        AppDriver.idle(1000);
        reopened.findViewById(R.id.iv_annot_view_dropdown).performClick();
        AppDriver.idle(300);
        View row = markupRow(ShadowDialog.getLatestDialog().findViewById(R.id.multi_popup_item_holder), "Measured");
        assertNotNull("the markup list shows Measured", row);
        // Ticking the checkbox of the Measured row loads its objects into the reopened viewer,
        // where the asserts below find them.
        row.findViewById(R.id.checkboxImage).performClick();
        AppDriver.idle(500);
        render(reopened.mDrawView);
        assertEquals("12 m", shown(lastOfType(reopened, 94)));
        // firstOfType picks the 400 px line and lastOfType the zoomed one, so both lines are
        // checked after the reload.
        assertEquals(2400.0, value(firstOfType(reopened, 93)), 0.01);
        assertEquals("24 m", shown(firstOfType(reopened, 93)));
        assertEquals("12 m", shown(lastOfType(reopened, 93)));
        assertEquals("276.48 m\u00B2", shown(lastOfType(reopened, 92)));
        assertEquals("24 m", shown(lastOfType(reopened, 90)));
        assertEquals("138.24 m\u00B2", shown(lastOfType(reopened, 89)));
    }
}
