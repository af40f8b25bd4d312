/*
 * The test opens the synced project, enters Drawings, returns home and taps Email Archive. It then
 * posts a back press to the main looper and records which fragment is current when that press
 * runs. It polls until the posted back has run and the folder screen is current again, then checks
 * that the back was pressed while the e-mail container was current.
 */
package com.mivavik.skysite.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.projectmanagement.outlook.OutlookContainerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppDriver;

/** Back on the project's e-mail screen returns to the folders. */
@RunWith(RobolectricTestRunner.class)
public class EmailScreenBackTest {

    /** The screen's tabs come with its first frame: a quick back comes before them. */
    @Test
    public void backBeforeTheEmailTabsAreDrawnReturnsToTheFolders() throws Exception {
        try (AppDriver app = new AppDriver()) {
            ProjectsMainActivity main = SyncedProject.open(app);
            FolderFileNewFragment screen = SyncedProject.fragment(main, FolderFileNewFragment.class);
            RecyclerView folders = screen.getView().findViewById(com.mivavik.projectmanagement.R.id.projectFiles_gridview);
            SyncedProject.row(folders, com.mivavik.projectmanagement.R.id.tv_item_title, "Drawings").performClick();
            AppDriver.idle(300);
            screen.getView().findViewById(com.mivavik.projectmanagement.R.id.imgView_home).performClick();
            AppDriver.idle(300);
            View emails = SyncedProject.row(folders, com.mivavik.projectmanagement.R.id.tv_item_title, "Email Archive");
            assertNotNull("the project root shows no e-mail folder", emails);
            emails.performClick();
            // The list holds the fragment that was current when the back ran; the lambda below can
            // only change an effectively final object, and an empty list means the posted task has
            // not run yet.
            List<Fragment> backOn = new ArrayList<>();
            // Posting queues the back behind the tasks already waiting on the main looper, instead
            // of pressing it at once from the test.
            new Handler(Looper.getMainLooper()).post(() -> {
                backOn.add(main.getCurrentFragment());
                main.onBackPressed();
            });
            // The isEmpty check keeps the poll from passing before the back has run, while the
            // folder screen could still be current.
            assertTrue("back did not return to the folders", AppDriver.until(10, () -> !backOn.isEmpty()
                    && main.getCurrentFragment() instanceof FolderFileNewFragment));
            // The back must have been pressed on the e-mail container, not before that screen was
            // current.
            assertTrue(backOn.get(0) instanceof OutlookContainerFragment);
        }
    }
}
