package com.mivavik.projectmanagement.new_folder_file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.skysite.activity.ProjectsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import testsupport.AppDriver;

/** The folder screen of a synced project, from sign-in: a file moves to another folder. */
@RunWith(RobolectricTestRunner.class)
public class FolderFileMoveJobsTest {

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
    public void moveAFileToAnotherFolder() throws Exception {
        FolderFileNewFragment screen = SyncedProject.fragment(main, FolderFileNewFragment.class);
        RecyclerView list = screen.getView().findViewById(R.id.projectFiles_gridview);
        SyncedProject.row(list, R.id.tv_item_title, "Specifications").performClick();
        AppDriver.idle(500);
        // Select, from the screen's extra options, opens the selection screen on this folder.
        screen.getView().findViewById(R.id.ll_extra_option).performClick();
        AppDriver.idle(500);
        View select = SyncedProject.shown(SyncedProject.decor(main), R.id.ll_select);
        assertNotNull("the extra options offer no Select", select);
        select.performClick();
        Intent opened = AppDriver.awaitNextActivity(main);
        assertNotNull("Select opened no screen", opened);
        FolderFileSelectionActivity selection = AppDriver.start(opened);
        AppDriver.idle(1500);

        RecyclerView items = (RecyclerView) SyncedProject.shown(SyncedProject.decor(selection), R.id.projectFiles_gridview);
        SyncedProject.row(items, R.id.tv_item_title, "Concrete spec").performClick();
        AppDriver.idle(300);
        View move = selection.findViewById(R.id.selection_button_done);
        assertTrue("selecting a file left Move disabled", move.isEnabled());
        move.performClick();
        AppDriver.idle(1500);
        // The destination: Drawings, opened from the project's root.
        items = (RecyclerView) SyncedProject.shown(SyncedProject.decor(selection), R.id.projectFiles_gridview);
        SyncedProject.row(items, R.id.tv_item_title, "Drawings").performClick();
        AppDriver.idle(1000);
        assertTrue("Move is disabled in Drawings", move.isEnabled());
        move.performClick();
        AppDriver.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertTrue("the move did not end", AppDriver.until(30, selection::isFinishing));

        JsonObject doc = null;
        for (JsonElement e : app.server.collection("documents")) {
            if (e.getAsJsonObject().get("ProjectDocumentID").getAsLong() == 34) doc = e.getAsJsonObject();
        }
        assertEquals(21, doc.get("ProjectFolderID").getAsLong());
    }
}
