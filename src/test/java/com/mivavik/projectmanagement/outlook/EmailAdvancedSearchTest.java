/*
 * Drives the advanced e-mail search from a synced project. The test opens Drawings and then home
 * to reach the project root, opens the Email Archive, opens the search bar from the toolbar's
 * search action and taps its advanced-search icon. It searches by subject in the criteria dialog,
 * then uses the result list's own icon to reopen the criteria, reset them and search by a date
 * range. Both dialog fragments are found on the main activity through SyncedProject.fragment. The
 * result list's RecyclerView, found once, is polled across both searches.
 */
package com.mivavik.projectmanagement.outlook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import java.util.Arrays;
import java.util.HashSet;

import testsupport.AppDriver;

/** The advanced e-mail search, from sign-in: its icon in the Email Archive, its criteria, the result list. */
@RunWith(RobolectricTestRunner.class)
public class EmailAdvancedSearchTest {

    /**
     * Created before each test and closed after it, so every test starts against a new stub
     * server.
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
    public void advancedSearchBySubjectThenByDatesListsTheMatchingEmails() throws Exception {
        FolderFileNewFragment screen = SyncedProject.fragment(main, FolderFileNewFragment.class);
        RecyclerView folders = screen.getView().findViewById(R.id.projectFiles_gridview);
        // Opening Drawings and then tapping home brings the list back to the project root, where
        // the Email Archive folder is listed.
        SyncedProject.row(folders, R.id.tv_item_title, "Drawings").performClick();
        AppDriver.idle(300);
        screen.getView().findViewById(R.id.imgView_home).performClick();
        AppDriver.idle(300);
        View emails = SyncedProject.row(folders, R.id.tv_item_title, "Email Archive");
        assertNotNull("the project root shows no e-mail folder: " + SyncedProject.texts(folders, R.id.tv_item_title), emails);
        emails.performClick();
        // The long idle gives the e-mail screen time to load before the toolbar is read.
        AppDriver.idle(2000);

        // A phone offers the e-mail search from the toolbar; it opens the search bar with the icon.
        Toolbar toolbar = main.findViewById(com.mivavik.skysite.activity.R.id.toolbar);
        // The click goes to the search item's action view, which opens the search bar that holds
        // the advanced-search icon.
        toolbar.getMenu().findItem(com.mivavik.skysite.activity.R.id.action_search).getActionView().performClick();
        AppDriver.idle(500);
        View icon = SyncedProject.shown(SyncedProject.decor(main), com.mivavik.skysite.activity.R.id.advanceSearchIcon);
        assertNotNull("the Email Archive shows no advanced-search icon", icon);
        icon.performClick();
        AppDriver.idle(500);

        // The criteria dialog belongs to the dialog fragment the icon tap added to the main
        // activity.
        Dialog criteria = SyncedProject.fragment(main, OutlookAdvanceSearchDialogFragment.class).getDialog();
        ((EditText) criteria.findViewById(R.id.et_subject)).setText("Delivery");
        criteria.findViewById(R.id.search_ok).performClick();
        AppDriver.idle(500);
        OutlookSearchResultListDialogFragment results = SyncedProject.fragment(main, OutlookSearchResultListDialogFragment.class);
        assertNotNull("the search opened no result list", results);
        RecyclerView list = results.getDialog().findViewById(R.id.rv_search_email);
        // The result list fills later; AppDriver.until must report at least one row before the
        // subjects are read.
        assertTrue(AppDriver.until(10, () -> list.getAdapter().getItemCount() > 0));
        assertEquals(Arrays.asList("Delivery"), SyncedProject.texts(list, R.id.tv_item_subject));
        // resultLine is also the failure message, so a failure shows the whole line; only its
        // ending, the count, is checked.
        assertTrue(resultLine(results), resultLine(results).endsWith("| 1 result found"));

        // The result list offers the advanced search again: a date range that holds both e-mails.
        ImageView again = results.getDialog().findViewById(R.id.advanceSearchIcon);
        assertNotNull("the result list's advanced-search icon shows nothing", again.getDrawable());
        again.performClick();
        AppDriver.idle(500);
        // criteria is fetched again because the result list's icon opens a new criteria dialog;
        // that dialog must still hold the earlier subject.
        criteria = SyncedProject.fragment(main, OutlookAdvanceSearchDialogFragment.class).getDialog();
        assertEquals("Delivery", ((EditText) criteria.findViewById(R.id.et_subject)).getText().toString());
        // Reset comes before the range is chosen; the search that follows expects both e-mails,
        // not only the one with the matching subject.
        criteria.findViewById(R.id.reset_ok).performClick();
        // updateDate takes a zero-based month, so the field shows a month one higher than the
        // argument; the check below reads that from the From field.
        pickDate(criteria, R.id.adv_from_date, 2026, 10, 30);
        pickDate(criteria, R.id.adv_to_date, 2026, 11, 2);
        assertEquals("11/30/2026", ((EditText) criteria.findViewById(R.id.adv_from_date)).getText().toString());
        criteria.findViewById(R.id.search_ok).performClick();
        // The list found after the first search is polled again; the test expects the second
        // search's two results to appear in it.
        assertTrue(AppDriver.until(10, () -> list.getAdapter().getItemCount() == 2));
        // Compared as sets, so the order of the results is not checked.
        assertEquals(new HashSet<>(Arrays.asList("Site meeting", "Delivery")), new HashSet<>(SyncedProject.texts(list, R.id.tv_item_subject)));
        assertTrue(resultLine(results), resultLine(results).endsWith("| 2 results found"));
    }

    /** Taps the date field and sets the date in the picker it opens. */
    private static void pickDate(Dialog criteria, int field, int year, int month, int day) throws Exception {
        criteria.findViewById(field).performClick();
        AppDriver.idle(300);
        // The picker is the latest dialog the field tap opened; the cast fails if that tap opened
        // anything else.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The positive button hands the chosen date to the field; updateDate alone only changes
        // the picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(300);
    }

    /**
     * Text of the result-count line; the callers compare only its ending.
     */
    private static String resultLine(OutlookSearchResultListDialogFragment results) {
        return ((TextView) results.getDialog().findViewById(R.id.tv_search_result)).getText().toString();
    }
}
