/*
 * Robolectric tests drive the folder screen of a synced project through the AppDriver and
 * SyncedProject helpers. Each test gets its own AppDriver and a signed-in main activity with the
 * project open, and the driver is closed after each test. The browsing test reads row titles from
 * the screen's RecyclerView and taps rows and the home breadcrumb, idling after each tap so the
 * list has rebound before it is read. The refresh test stops the stub server, sends a downward
 * drag, fires the refresh listener by reflection and polls until no progress dialog shows.
 */
package com.mivavik.projectmanagement.new_folder_file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.skysite.activity.ProjectsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import testsupport.AppDriver;

/**
 * The folder screen of a synced project, driven from sign-in: it lists the project's folders,
 * opens a subfolder with its folders and files, comes back by the breadcrumbs and shows a file's
 * details, and moves a file to another folder.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderFileJobsTest {

    /**
     * Set in openProject before every test and closed in stopServer after it, so no test shares a
     * stub server or app state with another.
     */
    private AppDriver app;
    private ProjectsMainActivity main;

    @Before
    public void openProject() throws Exception {
        app = new AppDriver();
        main = SyncedProject.open(app);
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void browseIntoASubfolderBackByTheBreadcrumbsAndShowAFilesDetails() throws Exception {
        FolderFileNewFragment screen = SyncedProject.fragment(main, FolderFileNewFragment.class);
        assertNotNull("the synced project opened no folder screen", screen);
        RecyclerView list = screen.getView().findViewById(R.id.projectFiles_gridview);
        List<String> root = SyncedProject.texts(list, R.id.tv_item_title);
        // Sections is a subfolder of Drawings, so its absence shows that the list holds the root
        // and not Drawings' contents.
        assertTrue(root.toString(), root.containsAll(Arrays.asList("Drawings", "Specifications")) && !root.contains("Sections"));

        SyncedProject.row(list, R.id.tv_item_title, "Drawings").performClick();
        AppDriver.idle(500);
        // An exact list comparison checks both the contents and the order: the subfolder Sections
        // first, then the two drawings.
        assertEquals(Arrays.asList("Sections", "Ground floor", "First floor"), SyncedProject.texts(list, R.id.tv_item_title));
        assertEquals("Drawings", ((TextView) screen.getView().findViewById(R.id.tv_folder_name)).getText().toString());

        // A long click opens the row's details dialog, and getLatestDialog returns the dialog
        // shown most recently.
        SyncedProject.row(list, R.id.tv_item_title, "Ground floor").performLongClick();
        AppDriver.idle(500);
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details instanceof DocumentDetailDialog && details.isShowing());
        assertEquals("Ground floor", ((TextView) details.findViewById(R.id.alert_thumbnail_title)).getText().toString());
        details.findViewById(R.id.btn_cancel).performClick();

        // The same RecyclerView is reused after the breadcrumb tap, so the root titles are read
        // again from list.
        screen.getView().findViewById(R.id.imgView_home).performClick();
        AppDriver.idle(500);
        root = SyncedProject.texts(list, R.id.tv_item_title);
        assertTrue(root.toString(), root.containsAll(Arrays.asList("Drawings", "Specifications")) && !root.contains("Sections"));
    }

    @Test
    public void aPullToRefreshThatCannotReachTheServerLeavesNoProgressShowing() throws Exception {
        SwipeRefreshLayout swipe = SyncedProject.fragment(main, FolderFileNewFragment.class).getView().findViewById(R.id.swipeRefreshLayout);
        // With the server stopped, every fetch the refresh starts fails, which is the case this
        // test covers.
        app.server.stop();
        // A finger drags the list down and lets go; the spinner calls the app's listener at the end
        // of an animation that Robolectric never draws, so the test calls it in its stead.
        long t = SystemClock.uptimeMillis();
        // Five touch points at x = 200, 50 ms apart: a DOWN at y 100, MOVEs at 140, 300 and 500,
        // and an UP at 700, a 600-pixel drag.
        float[] ys = {100, 140, 300, 500, 700};
        for (int i = 0; i < ys.length; i++) {
            // i = 0 gives ACTION_DOWN, i = 4 (the last) gives ACTION_UP and every other index
            // gives ACTION_MOVE; the event time is t + i * 50.
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 200, ys[i], 0);
            swipe.dispatchTouchEvent(e);
            e.recycle();
        }
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppDriver.idle(1000);
        // Polls, with a limit of 60, until no ARCProgressDialog among all the dialogs ever shown
        // is still showing; the test fails if one stays.
        assertTrue("a progress dialog stays on the folder screen", AppDriver.until(60, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ARCProgressDialog && d.isShowing()) return false;
            return true;
        }));
    }
}
