package com.mivavik.projectmanagement.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppDriver;

/** The punch list of a synced project, from sign-in: two punch dialogs asked for at once each show their own. */
@RunWith(RobolectricTestRunner.class)
public class PunchDialogsTest {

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
    public void createAndPunchTappedTogetherOpenTheCreateFormAndThePunch() throws Exception {
        RecyclerView list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.all_punch_list);
        View row = SyncedProject.row(list, R.id.tvPunchDesc, "Socket missing in lobby");
        // The punch is tapped before the create dialog has shown.
        main.findViewById(R.id.ivCreatePunch).performClick();
        row.performClick();
        AppDriver.idle(1500);
        List<View> dialogs = dialogs();
        assertEquals(2, dialogs.size());
        View create = dialogs.get(0);
        assertNotNull("the create dialog shows no create form", create.findViewById(com.mivavik.projectmanagement.R.id.llPunchCreateOrDraft));
        View detail = dialogs.get(1);
        assertEquals("Description: Socket missing in lobby", ((TextView) SyncedProject.outsideLists(detail, com.mivavik.projectmanagement.R.id.tvDesc)).getText().toString());
        // Each reports its own kind when closed, so create opens again.
        detail.findViewById(com.mivavik.projectmanagement.R.id.tvClose).performClick();
        create.findViewById(com.mivavik.projectmanagement.R.id.tvCancel).performClick();
        AppDriver.idle(1000);
        main.findViewById(R.id.ivCreatePunch).performClick();
        AppDriver.idle(1500);
        dialogs = dialogs();
        assertEquals(1, dialogs.size());
        assertNotNull("create opened no create form", dialogs.get(0).findViewById(com.mivavik.projectmanagement.R.id.llPunchCreateOrDraft));
    }

    /** The punch, RFI and submittal dialogs the main screen holds, in the order they were opened. */
    private List<View> dialogs() {
        List<View> out = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PunchRFISubmittalDialogFragment) out.add(((PunchRFISubmittalDialogFragment) f).getDialog().getWindow().getDecorView());
        }
        return out;
    }
}
