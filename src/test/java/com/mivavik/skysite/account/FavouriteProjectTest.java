/*
 * Drives the signed-in main screen against the test web service through AppDriver: it stars one
 * project row, takes the star off another, then runs the project list download again and checks
 * that the stored stars survive it. downloadProjectList runs the queued
 * ProjectInfoDownloaderService work with a page, a page size and the session token from the
 * default preferences. star walks the window's view tree to a row's star icon, and storedFavourite
 * reads the local SkysiteProjects table. The server is created before each test and closed after
 * it.
 */
package com.mivavik.skysite.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.services.ProjectInfoDownloaderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import android.preference.PreferenceManager;
import testsupport.AppDriver;

/** The star on a project row: the web service keeps it, so the next download of the project list does not undo it. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteProjectTest {

    private AppDriver app;

    @Before
    public void startServer() {
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        app.close();
    }

    /** The project list download the main screen queued, run as the host would. */
    private static void downloadProjectList(ProjectsMainActivity main) throws Exception {
        // Asks for page 1 with 200 projects per page; the token comes from the preference the
        // sign-in stored, or an empty string if it is absent.
        AppDriver.runQueuedWork(ProjectInfoDownloaderService.class, new Intent(main, ProjectInfoDownloaderService.class)
                .putExtra("com.mivavik.skysite.services.extra.PAGE", 1)
                .putExtra("com.mivavik.skysite.services.extra.PER_PAGE", 200)
                .putExtra("com.mivavik.skysite.services.extra.TOKEN_KEY",
                        PreferenceManager.getDefaultSharedPreferences(main).getString("Tokenkey", "")));
    }

    /**
     * Returns IsFavorite of the first row of user 11 with that project name, or -1 when there is
     * none, so a missing row never passes for an unstarred one.
     */
    private static long storedFavourite(String projectName) {
        List<SkysiteProjects> rows = SQLOperation.select(SkysiteProjects.class,
                "SELECT * FROM SkysiteProjects WHERE PWUserID = ? AND ProjectName = ?", new String[] {"11", projectName});
        return rows.isEmpty() ? -1 : rows.get(0).getIsFavorite();
    }

    /** The star of the first shown row of the named project. */
    private static View star(View root, String projectName) {
        // At the project list the search stops. It lays the list out at an exact 800 by 20000 size
        // so its rows are present as children, then returns the star of the first row whose name
        // matches, or null if none does, without looking deeper.
        if (root.getId() == R.id.projectList) {
            ViewGroup list = (ViewGroup) root;
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 20000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.project_name);
                if (name != null && name.getText().toString().equals(projectName)) return list.getChildAt(i).findViewById(R.id.fav_icon);
            }
        } else if (root instanceof ViewGroup) {
            // Any other group is searched child by child, depth first, and the first hit wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = star(((ViewGroup) root).getChildAt(i), projectName);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aStarIsKeptAfterTheNextDownload() throws Exception {
        ProjectsMainActivity main = app.signInAsAnn();
        AppDriver.idle(200);
        downloadProjectList(main);
        // Waiting for the row first means the table is filled before it is read; the starting
        // state from the service is River School unstarred and Harbour Office starred.
        assertTrue(AppDriver.until(20, () -> star(main.getWindow().getDecorView(), "River School") != null));
        assertEquals(0, storedFavourite("River School"));
        assertEquals(1, storedFavourite("Harbour Office"));

        // Star River School, take the star off Harbour Office.
        star(main.getWindow().getDecorView(), "River School").performClick();
        // Each click must reach the table before the next step; until polls for the change instead
        // of waiting a fixed time.
        assertTrue("River School was not starred", AppDriver.until(20, () -> storedFavourite("River School") == 1));
        View harbour = star(main.getWindow().getDecorView(), "Harbour Office");
        assertNotNull(harbour);
        harbour.performClick();
        assertTrue("Harbour Office kept its star", AppDriver.until(20, () -> storedFavourite("Harbour Office") == 0));

        // The second download must leave both stars as they were set; the idle gives it time to
        // write before the reads.
        downloadProjectList(main);
        AppDriver.idle(500);
        assertEquals(1, storedFavourite("River School"));
        assertEquals(0, storedFavourite("Harbour Office"));
    }
}
