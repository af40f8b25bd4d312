package com.mivavik.projectmanagement.new_folder_file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.skysite.activity.ProjectsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppDriver;

/**
 * The folder screen of a synced project, from sign-in: files move to another folder, and the
 * app's database and folder lists show them there once the move has ended.
 */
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
    public void moveFilesToAnotherFolder() throws Exception {
        FolderFileNewFragment screen = SyncedProject.fragment(main, FolderFileNewFragment.class);
        RecyclerView list = screen.getView().findViewById(R.id.projectFiles_gridview);
        SyncedProject.row(list, R.id.tv_item_title, "Drawings").performClick();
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
        for (String name : new String[] {"Ground floor", "First floor"}) {
            SyncedProject.row(items, R.id.tv_item_title, name).performClick();
            AppDriver.idle(300);
        }
        View move = selection.findViewById(R.id.selection_button_done);
        assertTrue("selecting files left Move disabled", move.isEnabled());
        move.performClick();
        AppDriver.idle(1500);
        // The destination: Specifications, opened from the project's root.
        items = (RecyclerView) SyncedProject.shown(SyncedProject.decor(selection), R.id.projectFiles_gridview);
        SyncedProject.row(items, R.id.tv_item_title, "Specifications").performClick();
        AppDriver.idle(1000);
        assertTrue("Move is disabled in Specifications", move.isEnabled());
        move.performClick();
        AppDriver.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        assertTrue("the move did not end", AppDriver.until(30, selection::isFinishing));
        for (JsonElement e : app.server.collection("documents")) {
            JsonObject doc = e.getAsJsonObject();
            long id = doc.get("ProjectDocumentID").getAsLong();
            if (id == 31 || id == 32) assertEquals(22, doc.get("ProjectFolderID").getAsLong());
        }

        // Android hands the selection screen's result back to the main screen, whose folder
        // screen then pulls the move's changesets into the app's database.
        shadowOf(main).receiveResult(opened, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
        String moved = "SELECT count(*) FROM DocumentSkysite WHERE ProjectFolderID = 22 AND ProjectDocumentID IN (31, 32)";
        assertTrue("the app's database does not show the move", AppDriver.until(30, () -> SQLOperation.columnValue(moved) == 2));
        AppDriver.idle(1000);
        RecyclerView files = screen.getView().findViewById(R.id.projectFiles_gridview);
        assertNull("Drawings still lists a moved file", SyncedProject.row(files, R.id.tv_item_title, "Ground floor"));
        main.onBackPressed();
        AppDriver.idle(1000);
        SyncedProject.row(files, R.id.tv_item_title, "Specifications").performClick();
        AppDriver.idle(1000);
        for (String name : new String[] {"Ground floor", "First floor", "Concrete spec"}) {
            assertNotNull("Specifications does not list " + name + ": " + SyncedProject.texts(files, R.id.tv_item_title),
                    SyncedProject.row(files, R.id.tv_item_title, name));
        }
    }
}
