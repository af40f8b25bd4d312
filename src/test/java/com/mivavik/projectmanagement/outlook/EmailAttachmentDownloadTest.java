/*
 * The first test copies the stub server's data to a temporary directory and adds a second
 * attachment to the first e-mail, with the same original file name as an existing one, plus its
 * text file in the stub bucket. It then starts an AppDriver on that copy, opens the message from
 * the Email Archive folder and taps the added attachment. When an activity has been started to
 * open the attachment, it checks that the tapped row has left its waiting state. The second test
 * only checks that cancelAsync marks a new download task as cancelled.
 */
package com.mivavik.projectmanagement.outlook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.projectmanagement.AttachmentTaps;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import testsupport.AppDriver;

/** An e-mail's attachments downloaded from its detail, and a download's cancel. */
@RunWith(RobolectricTestRunner.class)
public class EmailAttachmentDownloadTest {

    /** Site meeting carries plan-131 twice, as the PDF "Site plan" and as the text "Site plan notes"; the second is tapped. */
    @Test
    public void theTappedOfTwoSameNamedAttachmentsEndsItsOwnDownload() throws Exception {
        // The data is copied so that the edits below never touch stubs/server/data, which the
        // other tests read.
        Path from = Paths.get("stubs/server/data"), data = Files.createTempDirectory("data");
        try (Stream<Path> all = Files.walk(from)) {
            // Files.walk yields the root first and each directory before its contents. The root's
            // relative path is empty, so it resolves to data itself, and REPLACE_EXISTING lets
            // that copy land on the directory that already exists.
            for (Path f : (Iterable<Path>) all::iterator) Files.copy(f, data.resolve(from.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        Path emails = data.resolve("emails.json");
        // The first message in emails.json is taken to be message 131, Site meeting, the one that
        // notes names as its owner.
        JsonArray all = JsonParser.parseString(Files.readString(emails)).getAsJsonArray();
        JsonObject notes = new JsonObject();
        notes.addProperty("OutlookAttachmentID", 1313);
        notes.addProperty("OutlookMessageID", 131);
        notes.addProperty("DocumentName", "Site plan notes");
        // This is the same OriginalFileName as the PDF attachment; only the extension and
        // DocumentName differ, so the two downloads can't be told apart by file name alone.
        notes.addProperty("OriginalFileName", "plan-131");
        notes.addProperty("OriginalExtension", ".txt");
        notes.addProperty("FileSize", 16);
        notes.addProperty("StorageID", 1);
        all.get(0).getAsJsonObject().getAsJsonArray("OutlookAttachments").add(notes);
        Files.writeString(emails, all.toString());
        // The 16 bytes written, "Stairs widened." plus a newline, match the FileSize of 16 given
        // above.
        Files.writeString(data.resolve("s3/stub-bucket/p1/0/plan-131.txt"), "Stairs widened.\n");

        AttachmentTaps.deviceStorage();
        AppDriver app = new AppDriver(data.toFile());
        try {
            ProjectsMainActivity main = SyncedProject.open(app);
            FolderFileNewFragment screen = SyncedProject.fragment(main, FolderFileNewFragment.class);
            RecyclerView folders = screen.getView().findViewById(R.id.projectFiles_gridview);
            // The test enters Drawings and comes back home before it opens Email Archive.
            SyncedProject.row(folders, R.id.tv_item_title, "Drawings").performClick();
            AppDriver.idle(300);
            screen.getView().findViewById(R.id.imgView_home).performClick();
            AppDriver.idle(300);
            SyncedProject.row(folders, R.id.tv_item_title, "Email Archive").performClick();
            AppDriver.idle(2000);
            // The e-mail list can appear under either of two ids; the project mail list is tried
            // first.
            RecyclerView list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.rv_project_mail);
            if (list == null) list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.rv_my_email);
            SyncedProject.row(list, R.id.tv_item_subject, "Site meeting").findViewById(R.id.rl_header).performClick();
            AppDriver.idle(1500);
            // Three attachment rows are expected for message 131, counting the added one; the poll
            // waits until the detail fetch has stored them.
            assertTrue("the detail was not stored", AppDriver.until(10, () -> SQLOperation.columnValue("SELECT count(*) FROM OutlookAttachment WHERE OutlookMessageID = 131") == 3));
            RecyclerView attached = SyncedProject.fragment(main, OutlookDetailsDialog.class).getDialog().findViewById(R.id.recyler_attachment);
            View row = SyncedProject.row(attached, R.id.file_name, "Site plan notes");
            assertNotNull(SyncedProject.texts(attached, R.id.file_name).toString(), row);

            row.performClick();
            // Under Robolectric, opening a file shows up as an activity start, which
            // getNextStartedActivity reads from main's queue.
            assertTrue("the notes were not opened", AppDriver.until(30, () -> shadowOf(main).getNextStartedActivity() != null));
            // The download has ended on the tapped row: its file icon is back and it waits no more.
            assertEquals(View.GONE, row.findViewById(R.id.download_waiting).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.file_icon).getVisibility());
        } finally {
            app.close();
        }
    }

    @Test
    public void cancelCancelsTheDownloadTask() {
        // getInstance is called on a new instance, and the test uses the task it returns.
        OutlookAttachmentDownloadAsync download = new OutlookAttachmentDownloadAsync().getInstance();
        download.cancelAsync();
        assertTrue(download.isCancelled());
    }
}
