/*
 * Runs two project list jobs through AppDriver and the test web service. On a phone, the search
 * dialog opened from the main screen is given the Projects type and a name, and SearchFragment
 * must list only the matching project. On a tablet-sized landscape screen, a project is synced
 * through the sync option dialog, and the My Projects rows are read for each project's folder and
 * file counts. A project unshared on the server must then leave the local table. rowSizes collects
 * a row's size line by walking the view tree from each matching name.
 */
package com.mivavik.skysite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;


import com.google.android.material.tabs.TabLayout;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.projectmanagement.search.SearchFragment;
import com.mivavik.skysite.activity.dialog.ProjectListSyncOptionDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import java.util.ArrayList;
import java.util.List;

import android.preference.PreferenceManager;
import testsupport.AppDriver;

/**
 * Jobs of the project list: searching a project by name on a phone, choosing how a project is synced
 * on a tablet; the rows give each project's own counts.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectListJobsTest {

    private AppDriver app;

    @Before
    public void startServer() {
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void aPhoneFindsAProjectByName() throws Exception {
        ProjectsMainActivity main = app.signInAsAnn();
        // Keeps the dialog shown before the click, so the wait below ends only on a new dialog
        // that holds the search box.
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.mobile_search_button).performClick();
        assertTrue("the search did not open", AppDriver.until(10, () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etGlobalSearchMobile) != null));
        Dialog search = ShadowDialog.getLatestDialog();

        // Projects, the type the search is for; the tick moves to it.
        View projects = search.findViewById(R.id.search_projects);
        assertEquals(View.VISIBLE, projects.getVisibility());
        projects.performClick();
        // The check mark is found by its tag, the string R.string.check; after the click it shows
        // on Projects and is gone from All.
        assertEquals(View.VISIBLE, projects.findViewWithTag(main.getString(R.string.check)).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_all).findViewWithTag(main.getString(R.string.check)).getVisibility());

        EditText box = search.findViewById(R.id.etGlobalSearchMobile);
        box.setText("Harbour");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The current screen must be SearchFragment and must show the matching project; the other
        // project's absence is checked only once those results are in.
        assertTrue("the search found no Harbour Office", AppDriver.until(30, () -> main.getCurrentFragment() instanceof SearchFragment
                && SignedOutJobsTest.withText(main.getCurrentFragment().getView(), "Harbour Office") != null));
        assertTrue(SignedOutJobsTest.withText(main.getCurrentFragment().getView(), "River School") == null);
    }

    /**
     * The qualifiers make the screen 1280 by 800 dp in landscape, so this test runs on the tablet
     * layout.
     */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void aTabletSyncsAProjectWithTheOptionChosen() throws Exception {
        ProjectsMainActivity main = app.signInAsAnn();
        JobScheduler jobs = (JobScheduler) main.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The sync starts only after the job with id 1000 is pending.
        assertTrue("the project list download was not queued", AppDriver.until(30, () -> jobs.getPendingJob(1000) != null));
        long pid = app.syncProject(main, "Harbour Office");

        // The dialog offered the options; All folders was chosen and said what it does.
        Dialog options = null;
        // If more than one ProjectListSyncOptionDialog was shown, the last one wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProjectListSyncOptionDialog) options = d;
        }
        assertNotNull("no sync options were offered", options);
        assertEquals(main.getString(R.string.sync_dialog_footer_msg),
                ((TextView) options.findViewById(R.id.footerText)).getText().toString());
        assertEquals(View.VISIBLE, options.findViewById(R.id.imgView_project_folder_select).getVisibility());
        // SyncOption is read with 0 as its default, so a missing value also fails here.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(main).getInt("SyncOption", 0));
        // After the sync, the synced project is the current project.
        assertEquals(pid, FrameworkUtil.getPINProjectId().longValue());

        // Back on My Projects, the list's rows give each project's own folder and file counts (Harbour Office holds 4 and 4,
        // the unsynced River School, the last row, 3 and 3).
        main.onBackPressed();
        AppDriver.idle(500);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // The tab is picked by its title, and every tab titled My Projects gets clicked.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("My Projects".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();
        }
        AppDriver.idle(1000);
        List<String> sizes = rowSizes(main.getWindow().getDecorView(), "Harbour Office", new ArrayList<>());
        // Matching by prefix leaves the text after the bar out of the check, and any row that
        // names the project may match.
        assertTrue("the rows read " + sizes, sizes.stream().anyMatch(t -> t.startsWith("4 Folders 4 Files |")));
        sizes = rowSizes(main.getWindow().getDecorView(), "River School", new ArrayList<>());
        assertTrue("the rows read " + sizes, sizes.stream().anyMatch(t -> t.startsWith("3 Folders 3 Files |")));

        // River School's owner stops sharing it; the changeset carries no project. Back from Harbour
        // Office, the list pulls it and drops River School, not the project last opened.
        app.unshareOnServer(2);
        // Opening and leaving Harbour Office makes it the project last opened, the one that must
        // stay.
        AppDriver.projectRow(main, "Harbour Office").performClick();
        assertTrue("Harbour Office did not open", AppDriver.until(30, () -> SyncedProject.fragment(main, FolderFileNewFragment.class) != null));
        main.onBackPressed();
        // The table decides, not the screen: River School's rows must reach 0 while the synced
        // project keeps its single row.
        assertTrue("the app kept River School", AppDriver.until(30, () -> SQLOperation.columnValue("SELECT count(*) FROM SkysiteProjects WHERE PINProjectID = 2") == 0));
        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM SkysiteProjects WHERE PINProjectID = " + pid));
    }

    /** The size lines of the rows that name the project, in the lists under v. */
    private static List<String> rowSizes(View v, String project, List<String> out) {
        // A match adds the project_size text from the same parent as the name view, and that id is
        // looked up in the parent only.
        if (v.getId() == R.id.project_name && project.contentEquals(((TextView) v).getText())) {
            out.add(((TextView) ((View) v.getParent()).findViewById(R.id.project_size)).getText().toString());
        }
        // Every child of every group is visited, so rows in all lists under v are collected, not
        // only the first.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) rowSizes(((ViewGroup) v).getChildAt(i), project, out);
        return out;
    }
}
