/*
 * Runs one end-to-end hyperlink scenario on a copy of the stub server data whose First floor PDF
 * is edited; the inherited app is restarted on that copy before openDrawing. The test draws a link
 * area with the hyperlink tool, walks the popup's folder list to a page of another file and saves
 * the link. A tap inside the same area then follows it, and the linked file is downloaded through
 * the job runner and opened after runSplit. Search and swipe checks go through ViewerSearchTest's
 * helpers and assertDrawnAtRightEdge. drag, tap, layOut and tapRow are public static so other
 * tests can reuse them.
 */
package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import testsupport.AppDriver;

/**
 * Drawing a hyperlink opens its popup: a files tab that walks to another file's pages, and a
 * web-link tab; a saved link to another file opens that file, and the search then reads the file
 * shown and draws its hits there, also when that file's pages are another size, and after a swipe to
 * another.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerHyperlinkTest extends ViewerDriver {

    /**
     * Sends a down, five moves at equal fifths of the way and an up, with moves 10 ms apart and
     * the up at 60 ms. From (60, 80) to (200, 220) each move steps 28 pixels in x and in y.
     */
    public static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void aHyperlinkToAnotherFilesPageIsSavedAndOpensThatFileWhenTapped() throws Exception {
        // the replacement's data, with First floor's pages landscape and their words at the bottom right
        File data = Files.createTempDirectory("data").toFile();
        // Working on a temporary copy keeps the edit out of stubs/server/data, which other tests
        // read.
        copy(new File("stubs/server/data"), data);
        Path firstFloor = new File(data, "s3/stub-bucket/p1/17/32").toPath();
        // ISO-8859-1 maps each byte to one char and back, so the two replacements are the only
        // changes to the PDF's bytes.
        String pdf = new String(Files.readAllBytes(firstFloor), StandardCharsets.ISO_8859_1);
        Files.write(firstFloor, pdf.replace("612 792", "792 612").replace("72 700 Td", "690 40 Td").getBytes(StandardCharsets.ISO_8859_1));
        // The AppDriver from startServer is closed before one is started on the edited copy;
        // stopServer later closes the new one.
        app.close();
        app = new AppDriver(data);
        TileViewerActivity viewer = openDrawing("Ground floor", 31);
        assertEquals("Rev 1: Ground floor", ((TextView) viewer.findViewById(R.id.headertxt)).getText().toString());
        viewer.findViewById(R.id.imageView_hyperlink).performClick();
        AppDriver.idle(100);
        // The square tool sits either in the viewer's layout or in the toolbar's popup view once
        // the hyperlink group is opened; whichever holds it is clicked.
        View tool = viewer.findViewById(R.id.imageView_square);
        (tool != null ? tool : ToolBarUtility.getInstance().popView.findViewById(R.id.imageView_square)).performClick();
        AppDriver.idle(400);
        // The link's box spans (60, 80) to (200, 220) in the draw view's coordinates; the later
        // tap at (130, 150) is its centre.
        drag(viewer.mDrawView, 60, 80, 200, 220);
        AppDriver.idle(500);
        // a phone shows the popup full screen, in a dialog
        TabLayout tabs = ShadowDialog.getLatestDialog().findViewById(R.id.tl_tab_layout);
        assertNotNull("drawing a hyperlink opened its popup", tabs);
        assertEquals("Files", tabs.getTabAt(0).getText().toString());
        assertEquals(viewer.getString(R.string.hyperlink_weblink), tabs.getTabAt(1).getText().toString());
        View root = tabs.getRootView();
        // Selecting each tab in turn checks that only the selected tab's container is visible.
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, root.findViewById(R.id.hyperlink_weblink_container).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.hyperlink_ff_container).getVisibility());
        tabs.getTabAt(0).select();
        assertEquals(View.VISIBLE, root.findViewById(R.id.hyperlink_ff_container).getVisibility());

        RecyclerView files = root.findViewById(R.id.rv_folder_file);
        assertTrue(tapRow(files, "Drawings"));
        // into Sections and back: the link's folder is Drawings again
        assertTrue(tapRow(files, "Sections"));
        root.findViewById(R.id.mIvBack).performClick();
        assertTrue(tapRow(files, "First floor"));
        RecyclerView pages = root.findViewById(R.id.rv_hyperlink_page_select);
        assertEquals(View.VISIBLE, root.findViewById(R.id.hyperlink_page_select_container).getVisibility());
        // First floor has two pages, so the page list holds two items.
        assertEquals(2, pages.getAdapter().getItemCount());
        // page 2 of First floor
        layOut(pages);
        pages.getChildAt(1).performClick();
        AppDriver.idle(500);

        viewer.findViewById(R.id.fabSave).performClick();
        AppDriver.idle(300);
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.edtText_alert)).setText("Link one");
        save.findViewById(R.id.btn_done).performClick();
        AppDriver.idle(1500);
        // One matching row shows the hyperlink was saved once on the device.
        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM MarkUp WHERE MarkupName = 'Link one'"));

        // a tap on the link shows where it leads; its thumbnail downloads the file, then opens it
        tap(viewer.getTileView(), 130, 150);
        View shown = ShadowDialog.getLatestDialog().findViewById(R.id.alert_thumbnail_title);
        assertNotNull("tapping the link shows it", shown);
        assertEquals("First floor", ((TextView) shown).getText().toString());
        View thumbnail = shown.getRootView().findViewById(R.id.alert_thumbnail_image);
        // The first tap starts the download of document 32, which runJobsUntilSynced waits for.
        // Once it is synced, the second tap opens it in the same viewer.
        thumbnail.performClick();
        runJobsUntilSynced(32);
        thumbnail.performClick();
        AppDriver.idle(500);
        runSplit();
        assertEquals("Rev 1: First floor", ((TextView) viewer.findViewById(R.id.headertxt)).getText().toString());
        // The page field shows 2, the page chosen in the link's page list.
        assertEquals("2", ((TextView) viewer.findViewById(R.id.edt_doc_no)).getText().toString());

        // the search reads the file shown: kitchen is on First floor's page 2 only
        viewer.findViewById(R.id.content_search_button).performClick();
        assertDrawnAtRightEdge(viewer, "kitchen");
        // a swipe to the right goes back to the folder's previous file, whose page 1 holds lobby
        drag(viewer.getTileView(), 100, 300, 500, 300);
        runSplit();
        assertEquals("Rev 1: Ground floor", ((TextView) viewer.findViewById(R.id.headertxt)).getText().toString());
        assertEquals("lobby is found on Ground floor", 1, ViewerSearchTest.search(viewer, "lobby").size());
        // a swipe to the left goes on to First floor's page 1, which holds office
        drag(viewer.getTileView(), 500, 300, 100, 300);
        runSplit();
        assertEquals("Rev 1: First floor", ((TextView) viewer.findViewById(R.id.headertxt)).getText().toString());
        assertDrawnAtRightEdge(viewer, "office");
    }

    /** The word is found once on the landscape page shown, and its box is drawn inside the highlight layer, at the page's right edge. */
    private static void assertDrawnAtRightEdge(TileViewerActivity viewer, String word) throws Exception {
        // Exactly one hit is expected; its position is judged against the tile view's base size,
        // not the screen.
        List<RectF> hits = ViewerSearchTest.search(viewer, word);
        assertEquals(word + " is found", 1, hits.size());
        View layer = ViewerSearchTest.highlights(viewer.getTileView());
        int width = viewer.getTileView().getBaseWidth();
        // Landscape means base width above base height. With a base width of 1000, the hit's left
        // edge must exceed 800.
        assertTrue(word + " at the right of the landscape page: " + hits.get(0), width > viewer.getTileView().getBaseHeight() && hits.get(0).left > width * 0.8f);
        // Fails if any part of the hit's box lies outside the highlight layer's own bounds.
        assertTrue(word + "'s box " + hits.get(0) + " is drawn in the layer of " + layer.getWidth() + "x" + layer.getHeight(),
                new RectF(0, 0, layer.getWidth(), layer.getHeight()).contains(hits.get(0)));
    }

    private static void copy(File from, File to) throws IOException {
        // Recurses into subfolders. Files.copy refuses an existing target, so the destination must
        // start empty, as a fresh temporary directory does.
        to.mkdirs();
        for (File f : from.listFiles()) {
            if (f.isDirectory()) copy(f, new File(to, f.getName()));
            else Files.copy(f.toPath(), new File(to, f.getName()).toPath());
        }
    }

    /** Runs the job runner (OperateJob) the app starts every few seconds until the file is downloaded. */
    private static void runJobsUntilSynced(long documentId) throws Exception {
        // The ID is joined into the SQL text; the wait ends when one row for it has IsSynced 2.
        String synced = "SELECT count(*) FROM DocumentSkysite WHERE ProjectDocumentID = " + documentId + " AND IsSynced = 2";
        AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue(synced) != 0);
        assertEquals("the linked file was downloaded", 1, SQLOperation.columnValue(synced));
    }

    /**
     * A down and an up 50 ms apart at the same point, then 800 ms of idle for the app to act on
     * the tap.
     */
    public static void tap(View view, float x, float y) throws Exception {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle(800);
    }

    /**
     * The exact 800 by 20000 measure binds enough rows that the wanted one is a child of the list.
     */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 20000);
    }

    /** Taps the row of the folder or file list that shows the name; false when none does. */
    public static boolean tapRow(RecyclerView files, String name) throws Exception {
        // The idle lets the list rebind after the previous navigation before it is measured.
        AppDriver.idle(300);
        layOut(files);
        for (int i = 0; i < files.getChildCount(); i++) {
            CharSequence t = ((TextView) files.getChildAt(i).findViewById(R.id.tvFolderFileName)).getText();
            if (name.contentEquals(t)) {
                // The click goes to the row's folderItem child, not to the row view.
                files.getChildAt(i).findViewById(R.id.folderItem).performClick();
                AppDriver.idle(500);
                return true;
            }
        }
        // Only bound rows are searched, so a name beyond them also returns false.
        return false;
    }
}
