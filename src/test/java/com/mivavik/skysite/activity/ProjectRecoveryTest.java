/*
 * Each test starts with Ann signed in and Harbour Office synced: setup fakes free storage, goes to
 * My Projects and syncs the project, which leaves its folders open. Helpers return to the My
 * Projects tab, find a project's row and open its details dialog from the settings icon to reach
 * the Recover button. The tests check that Recover is offered only for the synced project, that a
 * hyperlink choice made after rebuilding the activity is saved, and that a recovery keeps two
 * downloaded drawings. For that, the test runs each started metadata service until the wait closes
 * and the Backup table is empty.
 */
package com.mivavik.skysite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.skysite.activity.dialog.ProjectDetailsDialog;
import com.mivavik.skysite.activity.fragment.ProjectListContainerFragment;
import com.mivavik.skysite.activity.fragment.ProjectListMyProjectsFragment;
import com.mivavik.skysite.activity.services.MetadataDownloaderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import testsupport.AppDriver;

/** Recover, from a project's settings icon in My Projects: the project's data is fetched again and its downloaded files kept. */
@RunWith(RobolectricTestRunner.class)
public class ProjectRecoveryTest {

    /**
     * Created in syncHarbourOffice and closed in stopServer, so each test has its own stub server
     * and database.
     */
    private AppDriver app;
    private ProjectsMainActivity main;

    @Before
    public void syncHarbourOffice() throws Exception {
        app = new AppDriver();
        // Robolectric reports no free storage: the device has 2 GB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        main = app.signInAsAnn();
        AppDriver.idle(1000);
        // The sync is started from the My Projects list, so setup goes there first.
        myProjects();
        app.syncProject(main, "Harbour Office");
        AppDriver.idle(500);
    }

    @After
    public void stopServer() {
        app.close();
    }

    /** Back from the project's folders to the project list, on its My Projects tab. */
    private void myProjects() throws Exception {
        // At most three backs, each followed by idling; the loop stops as soon as the project list
        // container is current, so on the list it presses nothing.
        for (int i = 0; i < 3 && !(main.getCurrentFragment() instanceof ProjectListContainerFragment); i++) {
            main.onBackPressed();
            AppDriver.idle(500);
        }
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Clicking the tab's view selects it as a touch would; contentEquals compares the
            // title with the tab's CharSequence text.
            if ("My Projects".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();
        }
        AppDriver.idle(500);
    }

    private View projectRow(String name) {
        RecyclerView list = SyncedProject.fragment(main, ProjectListMyProjectsFragment.class).getView().findViewById(R.id.projectList);
        return SyncedProject.row(list, R.id.project_name, name);
    }

    /** Taps the settings icon of the project's row; returns the Recover button of the dialog that opens. */
    private View recoverOf(String name) throws Exception {
        projectRow(name).findViewById(R.id.setting_icon).performClick();
        AppDriver.idle(300);
        // The details dialog is looked up by tag in the platform fragment manager from
        // getFragmentManager, not the support one.
        ProjectDetailsDialog details = (ProjectDetailsDialog) main.getFragmentManager().findFragmentByTag("ProjectDetails");
        assertNotNull("no details of " + name, details);
        return details.getView().findViewById(R.id.project_details_recover);
    }

    private static int count(String sql) {
        return SQLOperation.columnValue(sql);
    }

    @Test
    public void onlyASyncedProjectOffersRecover() throws Exception {
        // Setup ends on the synced project's folders, so the test goes back to My Projects first.
        myProjects();
        View recover = recoverOf("Harbour Office");
        assertEquals(View.VISIBLE, recover.getVisibility());
        // Done closes Harbour Office's details before River School's are opened.
        main.getFragmentManager().findFragmentByTag("ProjectDetails").getView().findViewById(R.id.project_details_done).performClick();
        AppDriver.idle(300);
        // River School was not synced in setup, so its details hide Recover.
        assertEquals(View.GONE, recoverOf("River School").getVisibility());
    }

    @Test
    public void theDetailsOutlastATurnOfTheDevice() throws Exception {
        myProjects();
        for (String name : new String[] {"Harbour Office", "River School"}) {
            projectRow(name).findViewById(R.id.setting_icon).performClick();
            AppDriver.idle(300);
            // Turning the device rebuilds the main screen and the dialog on it.
            AppDriver.started.recreate();
            AppDriver.idle(500);
            // recreate builds a new activity, so main is fetched again; the old reference points
            // to the destroyed one.
            main = (ProjectsMainActivity) AppDriver.started.get();
            View details = main.getFragmentManager().findFragmentByTag("ProjectDetails").getView();
            assertEquals(name, ((TextView) details.findViewById(R.id.project_details_name)).getText().toString());
            ((CheckBox) details.findViewById(R.id.project_details_hyperlink)).setChecked(true);
            details.findViewById(R.id.project_details_done).performClick();
            AppDriver.idle(300);
        }
        // Both rows must be saved with AutoHyperlinkEnabled set, one per pass of the loop: a count
        // of 2.
        assertEquals(2, count("SELECT count(*) FROM SkysiteProjects WHERE ProjectName IN ('Harbour Office', 'River School') AND AutoHyperlinkEnabled = 1"));
    }

    @Test
    public void recoverKeepsTheDownloadedFilesAndTheProjectOpensAgain() throws Exception {
        // Two drawings downloaded by the job runner the app starts.
        FolderFileNewFragment folders = SyncedProject.fragment(main, FolderFileNewFragment.class);
        RecyclerView files = folders.getView().findViewById(com.mivavik.projectmanagement.R.id.projectFiles_gridview);
        SyncedProject.row(files, com.mivavik.projectmanagement.R.id.tv_item_title, "Drawings").performClick();
        AppDriver.idle(1000);
        for (String name : new String[] {"Ground floor", "First floor"}) {
            // Tapping each file queues its download, which the job runner carries out below.
            SyncedProject.row(files, com.mivavik.projectmanagement.R.id.tv_item_title, name).performClick();
            AppDriver.idle(300);
        }
        // The test waits until both drawings have IsSynced = 2, the state the runner's downloads
        // leave here.
        String downloaded = "SELECT count(*) FROM DocumentSkysite WHERE PINProjectID = 1 AND IsSynced = 2";
        AppDriver.runJobRunnerUntil(() -> count(downloaded) == 2);
        assertEquals(2, count(downloaded));

        myProjects();
        // Empties the queue of started services, so the loop below runs only those started by the
        // Recover tap.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // started before the tap
        }
        recoverOf("Harbour Office").performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ARCProgressDialog && wait.isShowing());
        // The metadata download the app started, run as Android runs it, and what it starts next.
        for (int i = 0; i < 600 && (wait.isShowing() || count("SELECT count(*) FROM Backup") > 0); i++) {
            for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                // Only MetadataDownloaderService intents are run; other started services are taken
                // off the queue and dropped.
                if (s.getComponent().getClassName().equals(MetadataDownloaderService.class.getName())) AppDriver.runStartedService(s);
            }
            AppDriver.idle(100);
        }
        assertFalse("the recovery did not end", wait.isShowing());
        assertNull(main.getFragmentManager().findFragmentByTag("ProjectDetails"));
        assertEquals(0, count("SELECT count(*) FROM Backup"));
        assertEquals(2, count("SELECT count(*) FROM DocumentSkysite WHERE PINProjectID = 1 AND IsSynced = 2"
                + " AND DocumentName IN ('Ground floor', 'First floor')"));
        // After recovery the project holds four documents in all, the two downloaded drawings
        // among them.
        assertEquals(4, count("SELECT count(*) FROM DocumentSkysite WHERE PINProjectID = 1"));
        for (String file : new String[] {"Ground floor.pdf", "First floor.pdf"}) {
            // For "Ground floor.pdf" the file checked is "Ground floor.pdf.pdf" in the download
            // path for project "1".
            assertTrue(file, new File(FrameworkUtil.getDownloadPath(file, "1"), file + ".pdf").isFile());
        }

        // The recovered project opens, as after its sync; back on the list, the next tap opens it again.
        assertTrue("the recovered project did not open", AppDriver.until(30, () -> main.getCurrentFragment() instanceof FolderFileNewFragment));
        myProjects();
        // Opening the project again from the list checks that a tap still opens it after the
        // recovery.
        projectRow("Harbour Office").performClick();
        assertTrue("the project did not open", AppDriver.until(30, () -> main.getCurrentFragment() instanceof FolderFileNewFragment));
    }
}
