/*
 * Opens two punch details from the synced Punch list and checks each assignee line. It then
 * changes the second punch's status through the status chooser and saves it. The test checks that
 * the stored status is no longer 1 and that the job runner sends the same value to the server's
 * punches collection. open, text and served are the lookups this flow uses.
 */
package com.mivavik.projectmanagement.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.google.gson.JsonElement;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testsupport.AppDriver;

/** A punch of a synced project, from sign-in: its status is changed from its detail, saved and sent. */
@RunWith(RobolectricTestRunner.class)
public class PunchStatusJobsTest {

    private AppDriver app;
    private ProjectsMainActivity main;

    @Before
    public void openProject() throws Exception {
        app = new AppDriver();
        // Robolectric reports no free storage: the device has 2 GB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        main = SyncedProject.open(app);
        SyncedProject.openModule(main, "Punch");
        AppDriver.idle(1500);
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void statusChangedInTheDetailIsSaved() throws Exception {
        // Each synced punch's detail names its assignee.
        View view = open("Leaking tap in kitchen");
        // The assignee line is read in the first punch's detail, which is then closed before the
        // next detail opens.
        assertEquals("To: ann@example.test", text(view, com.mivavik.projectmanagement.R.id.tvTo));
        view.findViewById(com.mivavik.projectmanagement.R.id.tvClose).performClick();
        AppDriver.idle(1000);
        view = open("Socket missing in lobby");
        assertEquals("To: ann@example.test", text(view, com.mivavik.projectmanagement.R.id.tvTo));
        // The status view is found with the same SyncedProject.outsideLists lookup that text()
        // uses.
        TextView status = (TextView) SyncedProject.outsideLists(view, com.mivavik.projectmanagement.R.id.tvPunchStatus);
        String before = status.getText().toString();
        view.findViewById(com.mivavik.projectmanagement.R.id.cardOpenClose).performClick();
        AppDriver.idle(500);
        Dialog choices = ShadowDialog.getLatestDialog();
        View choice = null;
        // The loop keeps the last visible choice in Completed, Closed, Open order; for example,
        // with Completed and Closed visible and Open hidden, Closed is tapped.
        for (int id : new int[]{com.mivavik.projectmanagement.R.id.llCompleted, com.mivavik.projectmanagement.R.id.llClosed, com.mivavik.projectmanagement.R.id.llOpen}) {
            View v = choices.findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) choice = v;
        }
        assertNotNull("the status chooser offers no status", choice);
        choice.performClick();
        AppDriver.idle(300);
        String after = status.getText().toString();
        // The displayed status must change as soon as the choice is tapped, before Done is
        // pressed.
        assertNotEquals(before, after);
        // Done saves the detail; the database read below comes after it.
        view.findViewById(com.mivavik.projectmanagement.R.id.tvDone).performClick();
        AppDriver.idle(1000);
        // The punch was open (1) when synced.
        int saved = SQLOperation.columnValue("SELECT Status FROM PunchMaster WHERE PunchID = 91");
        assertNotEquals(1, saved);
        // the job runner sends the change: the replacement's punch takes the status too
        AppDriver.runJobRunnerUntil(() -> served() == saved);
        assertEquals(saved, served());
    }

    /**
     * The detail is found by the punch description in the punch list.
     */
    private View open(String punch) throws Exception {
        return SyncedProject.openDetail(main, R.id.all_punch_list, R.id.tvPunchDesc, punch);
    }

    private static String text(View view, int id) {
        return ((TextView) SyncedProject.outsideLists(view, id)).getText().toString();
    }

    /**
     * Scans the fake server's punches for PunchID 91 and returns its Status, or 0 if none is
     * there.
     */
    private int served() {
        for (JsonElement e : app.server.collection("punches")) {
            if (e.getAsJsonObject().get("PunchID").getAsLong() == 91) return e.getAsJsonObject().get("Status").getAsInt();
        }
        return 0;
    }
}
