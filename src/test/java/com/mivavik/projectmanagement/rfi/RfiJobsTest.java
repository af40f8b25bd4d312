/*
 * Each test builds a fresh AppDriver and a signed-in main screen with the synced project open,
 * then opens the RFI module and idles so its list binds. The first test checks the list's
 * subjects, then, for two RFIs in turn, opens the detail dialog fragment, reads its history by
 * user, comment and status views, and closes it before the next pass. The second test opens a
 * detail through SyncedProject.openDetail, closes it with the more button, and checks that the
 * next RFI tapped opens with its own title.
 */
package com.mivavik.projectmanagement.rfi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.framework.db.SQLOperation;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.projectmanagement.dialogfragment.PunchRFISubmittalDialogFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import testsupport.AppDriver;

/** The RFIs of a synced project, from sign-in: the list, an RFI's detail and its history, an answer. */
@RunWith(RobolectricTestRunner.class)
public class RfiJobsTest {

    /**
     * Created in openProject and closed in stopServer, so each test has its own stub server.
     */
    private AppDriver app;
    private ProjectsMainActivity main;

    @Before
    public void openProject() throws Exception {
        app = new AppDriver();
        main = SyncedProject.open(app);
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void listShowsEveryRfiAndADetailShowsItsHistory() throws Exception {
        SyncedProject.openModule(main, "RFI");
        AppDriver.idle(1500);
        RecyclerView list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.allRfi);
        assertNotNull("no RFI list is shown", list);
        List<String> subjects = SyncedProject.texts(list, R.id.tvRfiSubject);
        // The whole list is compared, so an extra, missing or reordered RFI fails the test.
        assertEquals(Arrays.asList("Lift pit depth", "Roof drain", "Stair width"), subjects);

        // Each RFI's history tells what was done: created, then seen by Ben (a comment, no forward).
        for (String subject : Arrays.asList("Stair width", "Roof drain")) {
            SyncedProject.row(list, R.id.tvRfiSubject, subject).performClick();
            AppDriver.idle(1500);
            PunchRFISubmittalDialogFragment detail = SyncedProject.fragment(main, PunchRFISubmittalDialogFragment.class);
            assertNotNull("tapping " + subject + " opened no detail", detail);
            // The detail is a dialog fragment, so its views are looked up in its dialog's window
            // and not in the activity.
            View detailView = detail.getDialog().getWindow().getDecorView();
            RecyclerView history = detailView.findViewById(com.mivavik.projectmanagement.R.id.rfiHistoryList);
            List<String> by = SyncedProject.texts(history, com.mivavik.projectmanagement.R.id.tvUserName);
            // More than one row means the history holds at least one entry after the creation
            // entry.
            assertTrue("history shows " + by, by.size() > 1);
            // The status view, which the list leaves, shows no placeholder.
            List<String> done = SyncedProject.texts(history, com.mivavik.projectmanagement.R.id.tvRFIComment);
            assertTrue("history tells " + done, done.contains("RFI Created") && done.contains("'Viewed'"));
            assertTrue("history tells " + done, done.stream().noneMatch(t -> t.startsWith("Forwarded")));
            // nCopies builds one empty string per history row, so every status view must be empty;
            // with three rows the expected list is ["", "", ""].
            assertEquals(Collections.nCopies(by.size(), ""), SyncedProject.texts(history, com.mivavik.projectmanagement.R.id.tvRFIStatus));
            // The detail is closed so that the next pass starts from the list with no detail open.
            detailView.findViewById(com.mivavik.projectmanagement.R.id.tvClose).performClick();
            AppDriver.idle(1000);
        }
    }

    /** The detail's more button closes it, and the list then opens the next RFI tapped. */
    @Test
    public void afterTheMoreButtonClosesADetailTheNextRfiOpens() throws Exception {
        SyncedProject.openModule(main, "RFI");
        AppDriver.idle(1500);
        SyncedProject.openDetail(main, R.id.allRfi, R.id.tvRfiSubject, "Stair width")
                .findViewById(com.mivavik.projectmanagement.R.id.ivMore).performClick();
        AppDriver.idle(1000);
        // Null means the more button removed the detail fragment and did not just hide its dialog.
        assertNull(SyncedProject.fragment(main, PunchRFISubmittalDialogFragment.class));
        View detail = SyncedProject.openDetail(main, R.id.allRfi, R.id.tvRfiSubject, "Roof drain");
        // The title view holds the RFI's number and subject together, so the check uses contains.
        String title = ((TextView) detail.findViewById(com.mivavik.projectmanagement.R.id.tvRfiNoAndSubject)).getText().toString();
        assertTrue(title, title.contains("Roof drain"));
    }
}
