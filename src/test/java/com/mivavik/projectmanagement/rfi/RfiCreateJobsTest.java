package com.mivavik.projectmanagement.rfi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;


import testsupport.AppDriver;

/** The RFIs of a synced project, from sign-in: an RFI is created to a project user and joins the list. */
@RunWith(RobolectricTestRunner.class)
public class RfiCreateJobsTest {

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
    public void createdRfiJoinsTheList() throws Exception {
        SyncedProject.openModule(main, "RFI");
        AppDriver.idle(1500);
        SyncedProject.shown(SyncedProject.decor(main), R.id.cardCreateRfi).performClick();
        AppDriver.idle(1500);
        PunchRFISubmittalDialogFragment create = SyncedProject.fragment(main, PunchRFISubmittalDialogFragment.class);
        assertNotNull("create opened no dialog", create);
        View view = create.getDialog().getWindow().getDecorView();

        view.findViewById(com.mivavik.projectmanagement.R.id.flSelectAssgnTo).performClick();
        AppDriver.idle(2000);
        Dialog users = ShadowDialog.getLatestDialog();
        RecyclerView people = users.findViewById(com.mivavik.projectmanagement.R.id.submittalFilterList);
        SyncedProject.row(people, com.mivavik.projectmanagement.R.id.tvUserName, "Ben Cole").performClick();
        AppDriver.idle(500);
        ((EditText) view.findViewById(com.mivavik.projectmanagement.R.id.etSubject)).setText("Door height");
        ((EditText) view.findViewById(com.mivavik.projectmanagement.R.id.etQuestion)).setText("Is the door 2.1 m high?");
        view.findViewById(com.mivavik.projectmanagement.R.id.rfiSaveAsDraftOrCreate).performClick();
        AppDriver.idle(500);
        ShadowDialog.getLatestDialog().findViewById(com.mivavik.projectmanagement.R.id.llCreate).performClick();
        AppDriver.idle(1500);

        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM RFIMaster WHERE Subject = 'Door height' AND IsDraft = 0"));
        RecyclerView list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.allRfi);
        assertTrue(SyncedProject.texts(list, R.id.tvRfiSubject).contains("Door height"));
    }
}
