package com.mivavik.tileviewer;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.Layout;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppDriver;

/**
 * Text boxes on a drawing, on a dense (xxhdpi) phone: drawn with the text tool, typed, sized with
 * the dialog's slider, saved, and opened again with Edit text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTextBoxTest extends ViewerDriver {

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Opens the drawing and draws its first frame, as the screen shows it. */
    private TileViewerActivity open() throws Exception {
        TileViewerActivity viewer = openDrawing("Ground floor", 31);
        View root = viewer.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        AppDriver.idle(1000);
        return viewer;
    }

    /** Picks the text tool and drags a box from (60, 80) to (400, 300) on the page: the text dialog it opens. */
    private static Dialog drawTextBox(TileViewerActivity viewer) throws Exception {
        viewer.findViewById(R.id.imageView_group_text).performClick();
        AppDriver.idle(100);
        View tool = viewer.findViewById(R.id.imageView_text);
        (tool != null ? tool : ToolBarUtility.getInstance().popView.findViewById(R.id.imageView_text)).performClick();
        AppDriver.idle(400);
        drag(viewer.mDrawView, 60, 80, 400, 300);
        AppDriver.idle(800);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the middle of the box drawn by drawTextBox and picks Edit text: the text dialog again. */
    private static Dialog editTextBox(TileViewerActivity viewer) throws Exception {
        int[] page = new int[2], tiles = new int[2];
        viewer.getScaleLayout().getLocationInWindow(page);
        viewer.getTileView().getLocationInWindow(tiles);
        float x = page[0] - tiles[0] + 230, y = page[1] - tiles[1] + 190;
        long t = SystemClock.uptimeMillis();
        viewer.getTileView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        viewer.getTileView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle(600);
        viewer.getWindow().getDecorView().findViewWithTag(Enums.SelectedAnnotationAction.Edit_text).performClick();
        AppDriver.idle(500);
        return ShadowDialog.getLatestDialog();
    }

    /** Drags the dialog's size slider to its end, the largest size (40). */
    private static void largestSize(Dialog dialog) throws Exception {
        SeekBar bar = dialog.findViewById(R.id.seekbar_textSize);
        drag(bar, bar.getWidth() / 3f, bar.getHeight() / 2f, bar.getWidth() + 50, bar.getHeight() / 2f);
        AppDriver.idle(300);
    }

    /** The height in pixels of the first line of text the dialog shows. */
    private static float lineHeight(Dialog dialog) {
        Layout layout = ((EditText) dialog.findViewById(R.id.txt_content)).getLayout();
        return layout.getLineBottom(0) - layout.getLineTop(0);
    }

    @Test
    public void theSliderSizesTheTextInSpLikeTheBoxOnADenseScreen() throws Exception {
        TileViewerActivity viewer = open();
        float size40 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, viewer.getResources().getDisplayMetrics());
        Dialog dialog = drawTextBox(viewer);
        ((EditText) dialog.findViewById(R.id.txt_content)).setText("Check the door");
        largestSize(dialog);
        assertTrue("the text is shown at 40 sp, " + size40 + " px, not " + lineHeight(dialog), lineHeight(dialog) >= size40);
        dialog.findViewById(R.id.btn_save_text).performClick();
        AppDriver.idle(500);

        // opened again, the saved text keeps that size
        dialog = editTextBox(viewer);
        assertTrue("the saved text is shown at 40 sp, " + size40 + " px, not " + lineHeight(dialog), lineHeight(dialog) >= size40);
    }

    @Test
    public void anEditedTextBoxGrowsToHoldItsLargerText() throws Exception {
        TileViewerActivity viewer = open();
        Dialog dialog = drawTextBox(viewer);
        ((EditText) dialog.findViewById(R.id.txt_content)).setText("Check the door\nby the stair\nand the lift\non each floor\nof the tower\nbefore May");
        dialog.findViewById(R.id.btn_save_text).performClick();
        AppDriver.idle(500);
        AnnotObject box = viewer.getArryObj().get(viewer.getArryObj().size() - 1);
        float height = box.getRect()[3] - box.getRect()[1];

        // six lines fit the box at the first size, not at 40
        dialog = editTextBox(viewer);
        largestSize(dialog);
        dialog.findViewById(R.id.btn_save_text).performClick();
        AppDriver.idle(500);
        assertTrue("the box grew from " + height + " to hold its larger text", box.getRect()[3] - box.getRect()[1] > height);
    }
}
