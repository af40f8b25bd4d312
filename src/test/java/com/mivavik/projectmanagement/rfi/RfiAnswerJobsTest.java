/*
 * Checks two things in the RFI flow. The first test opens an RFI from the synced RFI list, submits
 * an answer and checks the stored history row, the stored status and the history list shown. The
 * second test feeds RfiJsonParser an update response on its own thread with a time limit. That
 * check fails if one element lacks recipients and not both elements are read.
 */
package com.mivavik.projectmanagement.rfi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.JsonReader;
import android.view.View;
import android.widget.EditText;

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

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.rfi.RfiJsonParser;
import testsupport.AppDriver;

/** An RFI of a synced project, from sign-in: its recipient answers it. */
@RunWith(RobolectricTestRunner.class)
public class RfiAnswerJobsTest {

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
    public void aRecipientAnswersAnRfi() throws Exception {
        SyncedProject.openModule(main, "RFI");
        AppDriver.idle(1500);
        RecyclerView list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.allRfi);
        // Ben sent this one to Ann, who may answer it.
        SyncedProject.row(list, R.id.tvRfiSubject, "Lift pit depth").performClick();
        AppDriver.idle(1500);
        PunchRFISubmittalDialogFragment detail = SyncedProject.fragment(main, PunchRFISubmittalDialogFragment.class);
        assertNotNull("tapping an RFI opened no detail", detail);
        View detailView = detail.getDialog().getWindow().getDecorView();
        ((EditText) detailView.findViewById(com.mivavik.projectmanagement.R.id.etAnswer)).setText("The pit is 1.4 m deep.");
        // The answer text is set before this tap, which submits it.
        detailView.findViewById(com.mivavik.projectmanagement.R.id.cardAnsReply).performClick();
        AppDriver.idle(1500);

        // Answered (5) in its history, and the RFI is Responded (8).
        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM RFIHistory WHERE RFIID = 103 AND ActionType = 5"
                + " AND Action = 'The pit is 1.4 m deep.'"));
        assertEquals(8, SQLOperation.columnValue("SELECT Status FROM RFIMaster WHERE RFIID = 103"));
        RecyclerView history = detailView.findViewById(com.mivavik.projectmanagement.R.id.rfiHistoryList);
        // Two rows are expected in the history shown after the answer.
        assertEquals(2, history.getAdapter().getItemCount());
    }

    /** The service's answer to an update, one RFI with no recipient list, is read to its end. */
    @Test
    public void anUpdateAnswerWithoutRecipientsIsRead() throws Exception {
        // The first element has a null recipient list and the second has a one-element list, so
        // reading to the end should give 2 results.
        JsonReader reader = new JsonReader(new StringReader("[{\"RFIDetailID\": 7, \"RFIRecipientForDeviceRetval\": null},"
                + " {\"RFIDetailID\": 8, \"RFIRecipientForDeviceRetval\": [{\"RFIDetailID\": 8}]}]"));
        List<Object> results = new ArrayList<>();
        // The parse runs on its own thread so that a parse that never ends can be cut off instead
        // of hanging the test.
        Thread parse = new Thread(() -> {
            try {
                // Exceptions are swallowed, so a failed parse shows up only as a result count
                // other than 2.
                results.addAll(new RfiJsonParser().parseUpdateResults(reader));
            } catch (Exception ignored) {
            }
        });
        parse.start();
        // The wait is at most 3000 ms; the thread may still be running after it.
        parse.join(3000);
        // Ends a parse that is still going round.
        reader.close();
        // One result is expected for each of the two elements, including the one without
        // recipients.
        assertEquals(2, results.size());
    }
}
