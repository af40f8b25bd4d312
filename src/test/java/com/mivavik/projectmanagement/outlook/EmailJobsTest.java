/*
 * Drives the project's e-mail folder from a synced project: it opens the Email Archive from the
 * root, checks the toolbar title and that no snackbar text is shown, and reads the subjects from
 * whichever e-mail list is visible. For two e-mails, detail opens the detail dialog and waits
 * until the e-mail's row is stored. It then checks the body loaded into the web view, the
 * recipient lines gathered by lines, the recipient and attachment rows in the database, and each
 * attachment's download and view intent. Last, swipe sends synthetic touch events to the open
 * detail, moving to the next e-mail and back again.
 */
package com.mivavik.projectmanagement.outlook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.projectmanagement.AttachmentTaps;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.List;

import testsupport.AppDriver;

/** The project's e-mails, from sign-in: the e-mail screen's title (and no snackbar's line), the list in the project's e-mail folder, two e-mails' details and a swipe from one to the other and back. */
@RunWith(RobolectricTestRunner.class)
public class EmailJobsTest {

    private AppDriver app;
    private ProjectsMainActivity main;

    @Before
    public void openProject() throws Exception {
        AttachmentTaps.deviceStorage();
        // A new driver per test, closed in stopServer.
        app = new AppDriver();
        main = SyncedProject.open(app);
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void emailFolderListsTheEmailsAndEachOpensOnItsOwnDetail() throws Exception {
        FolderFileNewFragment screen = SyncedProject.fragment(main, FolderFileNewFragment.class);
        RecyclerView folders = screen.getView().findViewById(R.id.projectFiles_gridview);
        SyncedProject.row(folders, R.id.tv_item_title, "Drawings").performClick();
        AppDriver.idle(300);
        screen.getView().findViewById(R.id.imgView_home).performClick();
        AppDriver.idle(300);
        View emails = SyncedProject.row(folders, R.id.tv_item_title, "Email Archive");
        assertNotNull("the project root shows no e-mail folder: " + SyncedProject.texts(folders, R.id.tv_item_title), emails);
        emails.performClick();
        AppDriver.idle(2000);
        TextView title = main.findViewById(com.mivavik.skysite.activity.R.id.toolbar_title);
        // The toolbar title is read from the main activity once the e-mail screen has loaded.
        assertEquals("Emails", title.getText().toString());
        assertNull("the e-mail screen shows a snackbar's line", AttachmentTaps.shownText(SyncedProject.decor(main), "Snackbar text"));

        // The e-mail list is searched for by one id and then by the other; the first one shown is
        // used.
        RecyclerView list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.rv_project_mail);
        if (list == null) list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.rv_my_email);
        assertNotNull("no e-mail list is shown", list);
        List<String> subjects = SyncedProject.texts(list, R.id.tv_item_subject);
        // At least two subjects are needed, because the swipe moves between the first and the
        // second.
        assertTrue(subjects.toString(), subjects.size() > 1);

        // Each e-mail's detail comes from the replacement (none is stored yet) and is kept in the app's database.
        detail(list, "Site meeting", 131, "Meeting on Monday at nine.", "ann@example.test", "", "Minutes", "Site plan");
        detail(list, "Delivery", 132, "Steel arrives Friday.", "ann@example.test", "dan@example.test");

        // A swipe left on the open detail shows the next e-mail, a swipe right the one before again.
        SyncedProject.row(list, R.id.tv_item_subject, subjects.get(0)).findViewById(R.id.rl_header).performClick();
        AppDriver.idle(1500);
        Dialog d = SyncedProject.fragment(main, OutlookDetailsDialog.class).getDialog();
        swipe(d, -1);
        assertEquals(subjects.get(1), ((TextView) d.findViewById(R.id.tv_email_subject)).getText().toString());
        swipe(d, 1);
        assertEquals(subjects.get(0), ((TextView) d.findViewById(R.id.tv_email_subject)).getText().toString());
    }

    /** A quick horizontal swipe (-1 left, 1 right) given to the dialog's window where the subject is shown. */
    private static void swipe(Dialog d, int direction) throws Exception {
        // Events go to the dialog's decor view, so all coordinates are taken relative to that
        // window.
        View decor = d.getWindow().getDecorView(), subject = d.findViewById(R.id.tv_email_subject);
        int[] at = new int[2], window = new int[2];
        subject.getLocationOnScreen(at);
        decor.getLocationOnScreen(window);
        // y is the subject's vertical centre. x0 starts at 90% of its width for a left swipe and
        // 10% for a right one, so the 200 px of travel stays over the text: a width of 500 starts
        // a left swipe at 450 and ends it at 250.
        float y = at[1] - window[1] + subject.getHeight() / 2f, x0 = at[0] - window[0] + subject.getWidth() * (direction < 0 ? 0.9f : 0.1f);
        // One start time is shared by all events, so they form a single gesture.
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        // Three moves of 50 px each, then an up at 200 px, 10 ms apart: the gesture lasts 40 ms,
        // quick enough to count as a swipe.
        for (int i = 1; i <= 4; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x0 + direction * 50 * i, y, 0));
        }
        AppDriver.idle(1500);
    }

    /** Taps the e-mail and reads its detail dialog: subject, body, its recipient lines collapsed, expanded and
     *  collapsed again; its attachments, each tapped: downloaded and opened; then closes it. */
    private void detail(RecyclerView list, String subject, long id, String body, String to, String cc, String... attachments) throws Exception {
        SyncedProject.row(list, R.id.tv_item_subject, subject).findViewById(R.id.rl_header).performClick();
        AppDriver.idle(1500);
        OutlookDetailsDialog detail = SyncedProject.fragment(main, OutlookDetailsDialog.class);
        assertNotNull("tapping an e-mail opened no detail", detail);
        Dialog d = detail.getDialog();
        assertEquals(subject, ((TextView) d.findViewById(R.id.tv_email_subject)).getText().toString());
        String stored = "SELECT count(*) FROM OutlookEmailDetails WHERE OutlookMessageID = " + id;
        // The detail counts as stored once exactly one OutlookEmailDetails row carries the message
        // id.
        assertTrue("the detail of " + subject + " was not stored", AppDriver.until(10, () -> SQLOperation.columnValue(stored) == 1));
        AppDriver.idle(300);
        // The body is read from the web view's last loadDataWithBaseURL call and must equal the
        // given body exactly.
        ShadowWebView.LoadDataWithBaseURL shown = Shadows.shadowOf((WebView) d.findViewById(R.id.web_mail_body)).getLastLoadDataWithBaseURL();
        assertNotNull("the body of " + subject + " is not shown", shown);
        assertEquals(body, shown.data);
        // no Cc or Bcc line unless the e-mail has one; "Show details" shows the Cc, "Hide" hides it again
        String shut = cc.isEmpty() ? to : to + " | +1 more | Show details";
        assertEquals(shut, lines(d));
        // Only an e-mail with a Cc is expanded and collapsed again; one with no Cc has no switch
        // to tap.
        if (!cc.isEmpty()) {
            d.findViewById(R.id.hide_details_content).performClick();
            assertEquals(to + " | " + cc + " | Hide", lines(d));
            d.findViewById(R.id.hide_details_content).performClick();
            assertEquals(shut, lines(d));
        }
        // One OutlookRecipient row for the To line, plus one more when there is a Cc.
        assertEquals(cc.isEmpty() ? 1 : 2, SQLOperation.columnValue("SELECT count(*) FROM OutlookRecipient WHERE OutlookMessageID = " + id));
        RecyclerView attached = d.findViewById(R.id.recyler_attachment);
        // A hidden attachment list counts as zero rows, so an e-mail with no attachments passes
        // whether its list is hidden or empty.
        assertEquals(attachments.length, attached.getVisibility() == View.VISIBLE ? attached.getAdapter().getItemCount() : 0);
        assertEquals(attachments.length, SQLOperation.columnValue("SELECT count(*) FROM OutlookAttachment WHERE OutlookMessageID = " + id));
        for (String name : attachments) {
            View row = SyncedProject.row(attached, R.id.file_name, name);
            assertNotNull(subject + " lists no " + name + ": " + SyncedProject.texts(attached, R.id.file_name), row);
            row.performClick();
            // One-element array so that the lambda, which may only capture effectively final
            // variables, can hand back the intent it polled.
            Intent[] view = {null};
            assertTrue(name + " was not opened", AppDriver.until(30, () -> (view[0] = shadowOf(main).getNextStartedActivity()) != null));
            assertEquals("application/pdf", view[0].getType());
            // The file opened is the tapped attachment's, downloaded into the project's attachment folder.
            String file = view[0].getData().getLastPathSegment();
            // Exactly one attachment row must have this name and a file name plus extension,
            // joined with ||, equal to the opened file's name.
            assertEquals(file, 1, SQLOperation.columnValue("SELECT count(*) FROM OutlookAttachment WHERE DocumentName = '" + name
                    + "' AND OriginalFileName || OriginalExtension = '" + file + "'"));
            // The opened file must exist under the Outlook attachment folder, in the subfolder the
            // path names.
            assertTrue(file + " was not downloaded", new File(FrameworkConstants.OUTLOOK_ATTACHMENT_DOWNLOAD_FOLDER, "1/" + file).exists());
        }
        // Closes the dialog so the next call starts again from the e-mail list.
        d.findViewById(R.id.tvClose).performClick();
        AppDriver.idle(500);
    }

    /** The To, Cc and Bcc lines, the count of the others and the show details/hide switch that the detail shows. */
    private static String lines(Dialog d) {
        StringBuilder shown = new StringBuilder();
        // Fixed order: To, Cc, Bcc, the count of the others, then the show/hide switch.
        for (int id : new int[] {R.id.to_mail_send_name, R.id.cc_mail_name, R.id.bcc_mail_name, R.id.sender_count, R.id.hide_details_content}) {
            TextView line = d.findViewById(id);
            // Only shown lines are joined, with " | " between them and never before the first,
            // e.g. To, Cc and "Hide" give three parts.
            if (line.isShown()) shown.append(shown.length() == 0 ? "" : " | ").append(line.getText());
        }
        return shown.toString();
    }
}
