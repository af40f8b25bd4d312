package com.mivavik.projectmanagement.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

/** The punch list of a synced project, from sign-in: its punches, and a create left empty. */
@RunWith(RobolectricTestRunner.class)
public class PunchJobsTest {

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
    public void listShowsEveryPunchAndAnEmptyCreateNamesTheMissingField() throws Exception {
        RecyclerView list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.all_punch_list);
        assertNotNull("no punch list is shown", list);
        List<String> punches = SyncedProject.texts(list, R.id.tvPunchDesc);
        assertTrue(punches.toString(), punches.contains("Socket missing in lobby") && punches.contains("Leaking tap in kitchen"));

        main.findViewById(R.id.ivCreatePunch).performClick();
        AppDriver.idle(1500);
        PunchRFISubmittalDialogFragment create = SyncedProject.fragment(main, PunchRFISubmittalDialogFragment.class);
        assertNotNull("create opened no dialog", create);
        create.getDialog().findViewById(com.mivavik.projectmanagement.R.id.llPunchCreateOrDraft).performClick();
        AppDriver.idle(500);
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(com.mivavik.projectmanagement.R.id.llCreate).performClick();
        AppDriver.idle(500);
        assertEquals("Choose stamp is mandatory!", ShadowToast.getTextOfLatestToast());
    }
}
