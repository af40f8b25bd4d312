/*
 * Opens a synced project's RFI module with device storage prepared and uses AttachmentTaps to
 * download and open the attachments of two RFIs. It then checks the file choice in each RFI's
 * detail and in the create form opened from the create card.
 */
package com.mivavik.projectmanagement.rfi;

import com.mivavik.projectmanagement.AttachmentTaps;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.projectmanagement.dialogfragment.PunchRFISubmittalDialogFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppDriver;

/**
 * An RFI's attachment, from sign-in: tapped in the RFI's detail, downloaded and opened; the file
 * choice of the detail and of the create form shows no snackbar's line, nor does the form.
 */
@RunWith(RobolectricTestRunner.class)
public class RfiAttachmentTest {

    private AppDriver app;
    private ProjectsMainActivity main;

    @Before
    public void openProject() throws Exception {
        app = new AppDriver();
        AttachmentTaps.deviceStorage();
        main = SyncedProject.open(app);
        SyncedProject.openModule(main, "RFI");
        AppDriver.idle(1500);
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void tappingTheAttachmentOfTwoRfisDownloadsAndOpensEach() throws Exception {
        // AttachmentTaps is given the RFI list, the subject view used to find a row, and the
        // attachment list inside the detail.
        AttachmentTaps taps = new AttachmentTaps(main, R.id.allRfi, R.id.tvRfiSubject, com.mivavik.projectmanagement.R.id.rfiAttachmentList);
        taps.assertOpens("Stair width", "Stair section.pdf", "stair section");
        taps.assertOpens("Roof drain", "Roof drain plan.pdf", "roof drain plan");
        // The first RFI's file is opened again after the second RFI's file.
        taps.assertReopens("Stair width", "Stair section.pdf");

        taps.assertDetailsFileChoiceShowsNoSnackbarLine("Stair width");
        taps.assertDetailsFileChoiceShowsNoSnackbarLine("Roof drain");
        // The create card opens the same dialog fragment class that shows an RFI's detail.
        SyncedProject.shown(SyncedProject.decor(main), R.id.cardCreateRfi).performClick();
        AppDriver.idle(1500);
        // The create form's whole decor view is passed to the check.
        AttachmentTaps.assertFileChoiceShowsNoSnackbarLine(SyncedProject.fragment(main, PunchRFISubmittalDialogFragment.class).getDialog().getWindow().getDecorView());
    }
}
