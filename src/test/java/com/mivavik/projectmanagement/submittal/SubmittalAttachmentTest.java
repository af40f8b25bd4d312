/*
 * Opens the attachment of two submittals from their detail dialogs. Each tap must download a PDF
 * to the attachment folder and start a view activity on it; a second tap must open the stored file
 * at once. Setup gives Robolectric free storage and points external storage at the volume above
 * the app's external files, before signing in and opening the Submittal module. attachmentRow
 * opens a detail and drains earlier activity starts; assertOpens and reopens rely on this to read
 * only the start their own tap makes.
 */
package com.mivavik.projectmanagement.submittal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.projectmanagement.dialogfragment.PunchRFISubmittalDialogFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

import testsupport.AppDriver;

/** A submittal's merged attachment, from sign-in: tapped in the detail, downloaded and opened. */
@RunWith(RobolectricTestRunner.class)
public class SubmittalAttachmentTest {

    private AppDriver app;
    private ProjectsMainActivity main;

    @Before
    public void openProject() throws Exception {
        app = new AppDriver();
        // Robolectric reports no free storage: the device has 2 GB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // As on a device, the app's external files (<volume>/Android/data/<package>/...) lie on the
        // external storage volume, which the app's file provider shares files from.
        File appFiles = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // getExternalFilesDir(null) gives <volume>/Android/data/<package>/files; four parents step
        // to <package>, data, Android and then <volume>.
        ShadowEnvironment.setExternalStorageDirectory(appFiles.getParentFile().getParentFile().getParentFile().getParentFile().toPath());
        main = SyncedProject.open(app);
        SyncedProject.openModule(main, "Submittal");
        AppDriver.idle(1500);
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void tappingTheAttachmentOfTwoSubmittalsDownloadsAndOpensEach() throws Exception {
        assertOpens("SUB-001", "Steel frame", "Anchor detail.pdf V1");
        assertOpens("SUB-002", "Window units", "Window schedule.pdf V1");
        // Tapped again, the stored file opens at once, without a new download.
        assertTrue(reopens("SUB-001", "Steel frame", "Anchor detail.pdf V1").getData().toString().endsWith(Uri.encode("SUB-001_Steel frame_V1.pdf")));
    }

    private Intent reopens(String number, String name, String attachment) throws Exception {
        View row = attachmentRow(number, name, attachment);
        row.performClick();
        // There is no waiting here: the view activity must already have been started by the click
        // itself.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertNotNull(number + " was not opened at once", view);
        return view;
    }

    private View attachmentRow(String number, String name, String attachment) throws Exception {
        RecyclerView list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), com.mivavik.skysite.activity.R.id.submittalList);
        SyncedProject.row(list, com.mivavik.skysite.activity.R.id.tvSubmittalNumberAndName, number + " | " + name).performClick();
        AppDriver.idle(1500);
        PunchRFISubmittalDialogFragment detail = SyncedProject.fragment(main, PunchRFISubmittalDialogFragment.class);
        assertNotNull("tapping " + number + " opened no detail", detail);
        RecyclerView attachments = detail.getDialog().getWindow().getDecorView().findViewById(R.id.submittalAttachmentMergeList);
        View row = SyncedProject.row(attachments, R.id.tvAttachmentName, attachment);
        assertNotNull(number + " lists no " + attachment, row);
        // Drops activity starts recorded by earlier screens, so the next one read belongs to the
        // tap on the returned row.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier screens
        }
        return row;
    }

    private void assertOpens(String number, String name, String attachment) throws Exception {
        View row = attachmentRow(number, name, attachment);
        // The stored file is named by number, name and version joined by underscores, for example
        // SUB-001_Steel frame_V1.pdf, in the '1' folder under the attachment download path.
        File expected = new File(FrameworkUtil.getAttachmentDownloadPath() + File.separator + "1", number + "_" + name + "_V1.pdf");
        assertTrue(expected + " is there before the download", !expected.exists());
        row.performClick();
        assertTrue("the download of " + expected + " never finished", AppDriver.until(30, expected::exists));
        // The first four bytes, read as one char per byte, must be the PDF header %PDF.
        assertEquals("%PDF", new String(Files.readAllBytes(expected.toPath()), 0, 4, "ISO-8859-1"));
        Intent[] view = {null};
        // Polls for the view start, again through a one-slot array that the lambda fills.
        assertTrue("the downloaded file was not opened", AppDriver.until(10, () -> (view[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        assertEquals("application/pdf", view[0].getType());
        assertTrue(view[0].getData().toString(), view[0].getData().toString().endsWith(Uri.encode(expected.getName())));

        // Closing the detail lets the next assertOpens tap the list again.
        SyncedProject.fragment(main, PunchRFISubmittalDialogFragment.class).getDialog().findViewById(R.id.tvClose).performClick();
        AppDriver.idle(500);
    }
}
