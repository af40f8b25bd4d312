/*
 * Signs in with the driver's default data, opens the Submittal module and checks the list's rows
 * and the title of one detail. Setup leaves the list shown, so the test starts from it, and
 * teardown closes the driver.
 */
package com.mivavik.projectmanagement.submittal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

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

import java.util.Arrays;
import java.util.List;

import testsupport.AppDriver;

/** The submittals of a synced project, from sign-in: the list, and a submittal's detail. */
@RunWith(RobolectricTestRunner.class)
public class SubmittalJobsTest {

    private AppDriver app;
    private ProjectsMainActivity main;

    @Before
    public void openProject() throws Exception {
        app = new AppDriver();
        main = SyncedProject.open(app);
        SyncedProject.openModule(main, "Submittal");
        AppDriver.idle(1500);
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void listShowsEverySubmittalAndOneOpensOnItsDetail() throws Exception {
        RecyclerView list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.submittalList);
        assertNotNull("no submittal list is shown", list);
        List<String> submittals = SyncedProject.texts(list, R.id.tvSubmittalNumberAndName);
        // Each row reads number, ' | ', then name, and the exact order of the two stub submittals
        // is asserted.
        assertEquals(Arrays.asList("SUB-001 | Steel frame", "SUB-002 | Window units"), submittals);

        SyncedProject.row(list, R.id.tvSubmittalNumberAndName, "SUB-002 | Window units").performClick();
        AppDriver.idle(1500);
        // The detail is a dialog fragment whose title field shows the name alone, without the
        // number.
        PunchRFISubmittalDialogFragment detail = SyncedProject.fragment(main, PunchRFISubmittalDialogFragment.class);
        assertNotNull("tapping a submittal opened no detail", detail);
        View view = detail.getDialog().getWindow().getDecorView();
        assertEquals("Window units", ((TextView) view.findViewById(com.mivavik.projectmanagement.R.id.tvSubmittalTitle)).getText().toString());
    }
}
