/*
 * Drives the synced Punch module through its list, its create form and the job runner. The test
 * first checks the seeded punches and the toast shown when an empty form is created. It then
 * creates two punches through the create helper and runs the job runner until both reach the
 * database state it waits for. Finally it reinstalls the app, opens the project again and reads
 * each new punch's creator in its detail. pickDay walks the picker's view tree to click a calendar
 * day through accessibility.
 */
package com.mivavik.projectmanagement.punch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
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
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testsupport.AppDriver;

/**
 * The punch list of a synced project, from sign-in: its punches, a create left empty, and punches
 * created whole, sent and read as made by the user after a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchJobsTest {

    private AppDriver app;
    private ProjectsMainActivity main;

    @Before
    public void openProject() throws Exception {
        app = new AppDriver();
        // The job runner works only with free storage, which Robolectric reports none of.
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
    public void listShowsEveryPunchAndAnEmptyCreateNamesTheMissingField() throws Exception {
        RecyclerView list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.all_punch_list);
        assertNotNull("no punch list is shown", list);
        List<String> punches = SyncedProject.texts(list, R.id.tvPunchDesc);
        // Both seeded punches must be present; other rows may be listed too, and the message
        // prints the whole list.
        assertTrue(punches.toString(), punches.contains("Socket missing in lobby") && punches.contains("Leaking tap in kitchen"));

        main.findViewById(R.id.ivCreatePunch).performClick();
        AppDriver.idle(1500);
        PunchRFISubmittalDialogFragment create = SyncedProject.fragment(main, PunchRFISubmittalDialogFragment.class);
        assertNotNull("create opened no dialog", create);
        create.getDialog().findViewById(com.mivavik.projectmanagement.R.id.llPunchCreateOrDraft).performClick();
        AppDriver.idle(500);
        Dialog choice = ShadowDialog.getLatestDialog();
        // The form is still empty here, so tapping Create should be refused.
        choice.findViewById(com.mivavik.projectmanagement.R.id.llCreate).performClick();
        AppDriver.idle(500);
        // The stamp is the first mandatory field named, so this text changes if the form checks
        // its fields in another order.
        assertEquals("Choose stamp is mandatory!", ShadowToast.getTextOfLatestToast());

        // The dialog already open from the empty attempt is reused for the first punch; the second
        // punch needs create tapped again for a new dialog.
        create(create, "Loose handrail");
        main.findViewById(R.id.ivCreatePunch).performClick();
        AppDriver.idle(1500);
        create(SyncedProject.fragment(main, PunchRFISubmittalDialogFragment.class), "Cracked tile");
        // The count reaches 2 only when both new punches have IsSynced = 2 and a positive PunchID.
        String sent = "SELECT count(*) FROM PunchMaster WHERE PunchDescription IN ('Loose handrail', 'Cracked tile') AND IsSynced = 2 AND PunchID > 0";
        // The job runner runs until the query returns 2, so both punches must be sent.
        AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue(sent) == 2);
        AppDriver.reinstall();
        // main is replaced after the reinstall, so the details below come from data fetched again
        // after the fresh install.
        main = SyncedProject.open(app);
        SyncedProject.openModule(main, "Punch");
        AppDriver.idle(1500);
        for (String punch : new String[] {"Loose handrail", "Cracked tile"}) {
            View detail = SyncedProject.openDetail(main, R.id.all_punch_list, R.id.tvPunchDesc, punch);
            // Each punch must show the signed-in user as its creator after reinstall; its detail
            // is closed before the next one opens.
            assertEquals("By: Ann Baker", ((TextView) detail.findViewById(R.id.tvBy)).getText().toString());
            detail.findViewById(R.id.tvClose).performClick();
            AppDriver.idle(1000);
        }
    }

    /** Fills the open create form (the ELEC stamp, Ben, a day of the calendar, the description) and creates the punch. */
    private static void create(PunchRFISubmittalDialogFragment create, String description) throws Exception {
        View form = create.getDialog().getWindow().getDecorView();
        form.findViewById(R.id.flPunchSelectPunch).performClick();
        AppDriver.idle(500);
        SyncedProject.row(ShadowDialog.getLatestDialog().findViewById(R.id.punchStampList), R.id.tvAcronym, "ELEC").performClick();
        AppDriver.idle(300);
        form.findViewById(R.id.flSelectAssgnTo).performClick();
        // The longer wait lets the assignee list fill before a row is looked up in it.
        AppDriver.idle(2000);
        SyncedProject.row(ShadowDialog.getLatestDialog().findViewById(R.id.submittalFilterList), R.id.tvUserName, "Ben Cole").performClick();
        AppDriver.idle(300);
        form.findViewById(R.id.flSelectDueDate).performClick();
        AppDriver.idle(300);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Measuring and laying out at 1080 by 1920 gives the calendar a width; pickDay skips month
        // views whose width is 0, so without this it would find no day.
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        picker.layout(0, 0, picker.getMeasuredWidth(), picker.getMeasuredHeight());
        assertTrue("the date picker shows no month", pickDay(picker));
        AppDriver.idle(300);
        ((EditText) form.findViewById(R.id.etDesc)).setText(description);
        form.findViewById(R.id.llPunchCreateOrDraft).performClick();
        AppDriver.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.llCreate).performClick();
        AppDriver.idle(1500);
    }

    /** Clicks a day of the calendar's shown month, as an accessibility service clicks it. */
    private static boolean pickDay(View v) {
        // The month view is matched by its simple class name, and only once it has been laid out.
        if (v.getClass().getSimpleName().equals("SimpleMonthView") && v.getWidth() > 0) {
            // The click goes to virtual view 20 of the month view's accessibility node provider,
            // and the provider's result is returned.
            return v.getAccessibilityNodeProvider().performAction(20, AccessibilityNodeInfo.ACTION_CLICK, null);
        }
        // The search is depth-first and stops at the first child that reports a click; a view that
        // is not a ViewGroup and is not a month view returns false.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (pickDay(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }
}
