/*
 * Opens a synced project's e-mail folder, cuts the network and runs the advanced e-mail search
 * twice, checking the subjects listed each time. The network is cut by setting the
 * ConnectivityManager shadow to disconnected and sending the connectivity broadcast. Both searches
 * go through the criteria dialog, whose OK button opens or refills the result list dialog. A fresh
 * AppDriver is made before each test and closed after it. pickDate fills a date field through the
 * picker that the field opens.
 */
package com.mivavik.projectmanagement.outlook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.HashSet;

import testsupport.AppDriver;

/** The advanced e-mail search of a device gone offline: the same criteria, searched in the app's database. */
@RunWith(RobolectricTestRunner.class)
public class EmailOfflineAdvancedSearchTest {

    /**
     * Made new for each test in openProject and closed in stopServer, so no state carries between
     * tests.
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
    public void offlineAdvancedSearchListsTheStoredEmailsThatMeetTheCriteria() throws Exception {
        FolderFileNewFragment screen = SyncedProject.fragment(main, FolderFileNewFragment.class);
        RecyclerView folders = screen.getView().findViewById(R.id.projectFiles_gridview);
        // Entering Drawings and then tapping home leaves the grid at the project root, which is
        // where the e-mail folder row is looked up.
        SyncedProject.row(folders, R.id.tv_item_title, "Drawings").performClick();
        AppDriver.idle(300);
        screen.getView().findViewById(R.id.imgView_home).performClick();
        AppDriver.idle(300);
        View emails = SyncedProject.row(folders, R.id.tv_item_title, "Email Archive");
        // The message lists every title shown, so a failure names the rows that were there
        // instead.
        assertNotNull("the project root shows no e-mail folder: " + SyncedProject.texts(folders, R.id.tv_item_title), emails);
        emails.performClick();
        AppDriver.idle(2000);

        // The device goes offline: Android reports it to the app's connectivity receiver.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both WIFI and MOBILE are marked DISCONNECTED, so a lookup by either type finds no
        // connection, not only a lookup of the active network.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        shadowOf(cm).setActiveNetworkInfo(null);
        // EXTRA_NO_CONNECTIVITY set to true tells receivers that no network is left at all, not
        // that one network merely changed.
        main.getApplicationContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        AppDriver.idle(300);

        Toolbar toolbar = main.findViewById(com.mivavik.skysite.activity.R.id.toolbar);
        // The search action's view is clicked directly, which opens the search UI that holds the
        // advanced search icon.
        toolbar.getMenu().findItem(com.mivavik.skysite.activity.R.id.action_search).getActionView().performClick();
        AppDriver.idle(500);
        SyncedProject.shown(SyncedProject.decor(main), com.mivavik.skysite.activity.R.id.advanceSearchIcon).performClick();
        AppDriver.idle(500);

        Dialog criteria = SyncedProject.fragment(main, OutlookAdvanceSearchDialogFragment.class).getDialog();
        ((EditText) criteria.findViewById(R.id.et_from)).setText("Cara");
        criteria.findViewById(R.id.search_ok).performClick();
        AppDriver.idle(500);
        OutlookSearchResultListDialogFragment results = SyncedProject.fragment(main, OutlookSearchResultListDialogFragment.class);
        assertNotNull("the search opened no result list", results);
        RecyclerView list = results.getDialog().findViewById(R.id.rv_search_email);
        // The assertion fails if the adapter is still empty when AppDriver.until gives up with its
        // limit of 10.
        assertTrue(AppDriver.until(10, () -> list.getAdapter().getItemCount() > 0));
        // Compared as a list, so exactly one row, with subject Delivery, must be shown.
        assertEquals(Arrays.asList("Delivery"), SyncedProject.texts(list, R.id.tv_item_subject));

        // The result dialog's own icon reopens the criteria, and the RecyclerView held in list is
        // checked again after the second search.
        results.getDialog().findViewById(R.id.advanceSearchIcon).performClick();
        AppDriver.idle(500);
        criteria = SyncedProject.fragment(main, OutlookAdvanceSearchDialogFragment.class).getDialog();
        // Reset is tapped before the new criteria are entered, so the second search is meant to
        // run on cc, attachment and the date range, without the earlier From value.
        criteria.findViewById(R.id.reset_ok).performClick();
        ((EditText) criteria.findViewById(R.id.et_cc)).setText("nobody@");
        ((CheckBox) criteria.findViewById(R.id.cb_attachment)).setChecked(true);
        // DatePickerDialog.updateDate takes a zero-based month, so 10 and 11 here are the eleventh
        // and twelfth months and the range crosses a month boundary.
        pickDate(criteria, R.id.adv_from_date, 2026, 10, 30);
        pickDate(criteria, R.id.adv_to_date, 2026, 11, 2);
        // No idle follows this click because the polling in the next line waits for the list to
        // refill.
        criteria.findViewById(R.id.search_ok).performClick();
        assertTrue(AppDriver.until(10, () -> list.getAdapter().getItemCount() == 2));
        // Compared as sets, so the two subjects may come in either order, but no other subject may
        // appear.
        assertEquals(new HashSet<>(Arrays.asList("Site meeting", "Delivery")), new HashSet<>(SyncedProject.texts(list, R.id.tv_item_subject)));
    }

    /** Taps the date field and sets the date in the picker it opens. */
    private static void pickDate(Dialog criteria, int field, int year, int month, int day) throws Exception {
        // The picker is found as the latest dialog, so the field click must open it before
        // anything else shows a dialog.
        criteria.findViewById(field).performClick();
        AppDriver.idle(300);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The positive button confirms the date; updateDate alone only moves the picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(300);
    }

    private static String resultLine(OutlookSearchResultListDialogFragment results) {
        return ((TextView) results.getDialog().findViewById(R.id.tv_search_result)).getText().toString();
    }
}
