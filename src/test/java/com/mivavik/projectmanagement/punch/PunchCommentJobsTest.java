/*
 * Opens a punch's detail from the synced Punch list, adds a comment and checks the change twice.
 * The history list must grow by one row. The PunchTrackList table must hold the comment text
 * exactly once.
 */
package com.mivavik.projectmanagement.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testsupport.AppDriver;

/** A punch of a synced project, from sign-in: a comment added in its detail joins its history. */
@RunWith(RobolectricTestRunner.class)
public class PunchCommentJobsTest {

    private AppDriver app;
    private ProjectsMainActivity main;

    @Before
    public void openProject() throws Exception {
        app = new AppDriver();
        main = SyncedProject.open(app);
        SyncedProject.openModule(main, "Punch");
        AppDriver.idle(1500);
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void commentJoinsTheHistory() throws Exception {
        // The list is looked up among the views shown in the activity's decor.
        RecyclerView list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.all_punch_list);
        // The row is found by its description text, so the seeded punch must keep this exact
        // description.
        SyncedProject.row(list, R.id.tvPunchDesc, "Socket missing in lobby").performClick();
        AppDriver.idle(1500);
        PunchRFISubmittalDialogFragment detail = SyncedProject.fragment(main, PunchRFISubmittalDialogFragment.class);
        assertNotNull("tapping a punch opened no detail", detail);
        View view = detail.getDialog().getWindow().getDecorView();
        RecyclerView history = view.findViewById(com.mivavik.projectmanagement.R.id.punchHistoryList);
        // The history size is read before any click, so the later check counts only the row that
        // the comment adds.
        int before = history.getAdapter().getItemCount();
        // The history is folded and unfolded before the comment.
        view.findViewById(com.mivavik.projectmanagement.R.id.tvPunchHistory).performClick();
        // The second click reverses the first, so the history list is back in its starting state
        // before the comment is added.
        view.findViewById(com.mivavik.projectmanagement.R.id.tvPunchHistory).performClick();
        ((EditText) view.findViewById(com.mivavik.projectmanagement.R.id.etComment)).setText("Electrician booked");
        // The comment text must be set before this tap, which submits it.
        view.findViewById(com.mivavik.projectmanagement.R.id.tvAddComment).performClick();
        AppDriver.idle(500);
        // Exactly one new row is expected, so a comment added twice or not at all fails.
        assertEquals(before + 1, history.getAdapter().getItemCount());
        // Exactly one stored row is expected, which catches a duplicate insert that the list might
        // not show.
        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM PunchTrackList WHERE Comment = 'Electrician booked'"));
    }
}
