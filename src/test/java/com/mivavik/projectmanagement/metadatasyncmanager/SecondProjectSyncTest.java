/*
 * Drives the whole app through AppDriver. It signs in and syncs one project from the launcher
 * list, then returns to the project list and switches tabs. It then syncs a second project and
 * reads the database directly to check that each project's folder and document names stay apart by
 * PINProjectID. The value syncProject returns is asserted to be 1 and then 2, the same ids that
 * column later filters on. The driver built before each test and closed after it is the only state
 * the steps share.
 */
package com.mivavik.projectmanagement.metadatasyncmanager;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.google.android.material.tabs.TabLayout;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppDriver;

/**
 * Syncing a second project in the same app run: from the launcher, Harbour Office (a favourite,
 * on the Favorite tab that shows first) is synced and opens; back on the project list, River
 * School is synced from the My Projects tab, and both projects' folders and files are in the
 * database.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondProjectSyncTest {

    /**
     * Built fresh before each test and closed after it, so no sync state carries over between
     * tests.
     */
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
    public void syncsOneProjectThenAnother() throws Exception {
        ProjectsMainActivity main = app.signInAsAnn();
        // The first project must come back as 1, the id the first two database checks filter on.
        assertEquals(1, app.syncProject(main, "Harbour Office"));
        // The synced project opened; back leads to the project list, where River School, no
        // favourite, is on the My Projects tab.
        main.onBackPressed();
        // Idling lets the back navigation finish before the tab layout is looked up, so the tabs
        // found belong to the project list.
        AppDriver.idle(500);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Tabs are matched by their text rather than their position, so the loop still works if
        // the tab order changes. contentEquals is used because a tab's text is a CharSequence.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("My Projects".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();
        }
        AppDriver.idle(500);
        // The second project must come back as 2, which keeps its rows apart from the first
        // project's.
        assertEquals(2, app.syncProject(main, "River School"));

        // The query sorts by the column, so each expected list is in name order rather than the
        // server's order.
        assertEquals(List.of("Drawings", "Email Archive", "Photos", "Sections", "Specifications"), column("FolderName", "FolderSkysite", 1));
        assertEquals(List.of("Concrete spec", "First floor", "Ground floor", "Section A"), column("DocumentName", "DocumentSkysite", 1));
        assertEquals(List.of("Drawings", "Elevations", "Email Archive", "Reports"), column("FolderName", "FolderSkysite", 2));
        assertEquals(List.of("North elevation", "Site plan", "Survey"), column("DocumentName", "DocumentSkysite", 2));
    }

    /**
     * Returns one column's values for one project, sorted by that column. The column and table
     * names are joined into the SQL as text, and the project id is bound as a parameter. The
     * cursor closes even if reading throws. A project with no rows gives an empty list.
     */
    private static List<String> column(String name, String table, long pid) {
        List<String> out = new ArrayList<>();
        try (Cursor c = DbUtils.getInstance().getDBInstance().rawQuery("SELECT " + name + " FROM " + table
                + " WHERE PINProjectID = ? ORDER BY " + name, new String[] {String.valueOf(pid)})) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }
}
