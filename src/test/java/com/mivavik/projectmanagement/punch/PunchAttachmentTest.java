/*
 * Opens a synced project's Punch module with device storage prepared, then uses AttachmentTaps to
 * check attachment downloads and opens for two punches. The same check also covers the file choice
 * in each punch's detail.
 */
package com.mivavik.projectmanagement.punch;

import com.mivavik.projectmanagement.AttachmentTaps;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppDriver;

/** A punch's attachment, from sign-in: tapped in the punch's detail, downloaded and opened; the detail's file choice shows no snackbar's line. */
@RunWith(RobolectricTestRunner.class)
public class PunchAttachmentTest {

    private AppDriver app;
    private ProjectsMainActivity main;

    @Before
    public void openProject() throws Exception {
        app = new AppDriver();
        // Storage is prepared before the app is opened.
        AttachmentTaps.deviceStorage();
        main = SyncedProject.open(app);
        SyncedProject.openModule(main, "Punch");
        AppDriver.idle(1500);
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void tappingTheAttachmentOfTwoPunchesDownloadsAndOpensEach() throws Exception {
        // AttachmentTaps is given the punch list, the description view used to find a row, and the
        // attachment list inside the detail.
        AttachmentTaps taps = new AttachmentTaps(main, R.id.all_punch_list, R.id.tvPunchDesc, com.mivavik.projectmanagement.R.id.punchAttachmentList);
        taps.assertOpens("Socket missing in lobby", "Lobby socket.pdf", "lobby socket");
        taps.assertOpens("Leaking tap in kitchen", "Kitchen tap.pdf", "kitchen tap");
        // The first punch's file is opened again after the second punch's file, which checks that
        // it can be opened a second time.
        taps.assertReopens("Socket missing in lobby", "Lobby socket.pdf");
        taps.assertDetailsFileChoiceShowsNoSnackbarLine("Socket missing in lobby");
        taps.assertDetailsFileChoiceShowsNoSnackbarLine("Leaking tap in kitchen");
    }
}
