/*
 * Walks the profile job through the signed-in main screen. The drawer's My Profile row opens
 * SettingsFragment, the toolbar's edit action opens the EditProfile dialog, and its update button
 * sends the form to the test web service. choose and indexOf pick spinner entries by their shown
 * text and wait for adapters that fill late. The test checks that a blank name is refused, then
 * that a full edit is saved, shown on screen and stored on the server.
 */
package com.mivavik.skysite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivavik.skysite.activity.fragment.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import testsupport.AppDriver;

/** My Profile from the drawer: the settings show the profile, Edit changes it on the web service. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    private AppDriver app;

    @Before
    public void startServer() {
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        app.close();
    }

    /** Picks the spinner's entry that shows the text, as a tap on it would. */
    private static void choose(Spinner spinner, String text) throws InterruptedException {
        // Polls until the adapter holds an entry containing the text, which covers spinners whose
        // entries arrive after the dialog opens; the idle lets the selection's listener run.
        assertTrue(text + " is not offered", AppDriver.until(30, () -> indexOf(spinner, text) >= 0));
        spinner.setSelection(indexOf(spinner, text));
        AppDriver.idle(100);
    }

    private static int indexOf(Spinner spinner, String text) {
        // Returns -1 both when no adapter is set yet and when no entry's text contains the given
        // text; otherwise the first matching entry wins, since contains also accepts partial
        // matches.
        if (spinner.getAdapter() == null) return -1;
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (String.valueOf(spinner.getAdapter().getItem(i)).contains(text)) return i;
        }
        return -1;
    }

    /** Taps My Profile in the drawer of the main screen and waits for the settings. */
    static void openMyProfile(ProjectsMainActivity main) throws InterruptedException {
        RecyclerView drawer = main.findViewById(R.id.RecyclerView);
        // Lays the drawer out at 600 by 3000 so its rows exist before they are searched.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 600, 3000);
        View profileRow = SignedOutJobsTest.withText(drawer, "My Profile");
        assertNotNull("the drawer has no My Profile", profileRow);
        while (profileRow.getParent() != drawer) profileRow = (View) profileRow.getParent();
        // withText returns the text view itself; climbing parents up to the drawer's direct child
        // gives the whole row, and the row is what gets clicked.
        profileRow.performClick();
        assertTrue(AppDriver.until(10, () -> main.getCurrentFragment() instanceof SettingsFragment));
    }

    @Test
    public void editingTheProfileSavesItAndAnEmptyNameIsRefused() throws Exception {
        ProjectsMainActivity main = app.signInAsAnn();
        openMyProfile(main);
        assertTrue(AppDriver.until(30, () -> "Ann Baker".contentEquals(((TextView) main.findViewById(R.id.tv_name)).getText())));

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The options menu is rebuilt and given time, so the edit item and its action view exist
        // on the toolbar before the click.
        main.invalidateOptionsMenu();
        AppDriver.idle(100);
        toolbar.getMenu().findItem(R.id.action_edit).getActionView().performClick();
        assertTrue(AppDriver.until(10, () -> main.getSupportFragmentManager().findFragmentByTag("EditProfile") != null));
        View form = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("EditProfile")).getView();
        assertEquals("Ann Baker", ((EditText) form.findViewById(R.id.full_name_input)).getText().toString());
        // Company type, country and state are chosen in that order, and each choice waits for its
        // entry, so a state list that fills only after the country is set still works.
        choose(form.findViewById(R.id.company_type_input), "General Contractor");
        choose(form.findViewById(R.id.country_input), "United States");
        choose(form.findViewById(R.id.state_input), "Texas");

        ((EditText) form.findViewById(R.id.full_name_input)).setText(" ");
        // A name of a single space is treated as empty: the dialog stays open and the message
        // appears in its window.
        form.findViewById(R.id.edit_profile_update).performClick();
        assertTrue("no message for the empty name", AppDriver.until(5, () -> SignedOutJobsTest.withText(
                ((ViewGroup) form.getRootView()), "Please fill all mandatory fields.") != null));

        ((EditText) form.findViewById(R.id.full_name_input)).setText("Ann Marie Baker");
        ((EditText) form.findViewById(R.id.city_input)).setText("Austin");
        // This time both the name and the city change; the dialog closing is the sign that the
        // save finished.
        form.findViewById(R.id.edit_profile_update).performClick();
        assertTrue("the edit did not close", AppDriver.until(30, () -> main.getSupportFragmentManager().findFragmentByTag("EditProfile") == null));
        assertEquals(main.getString(R.string.profile_updated), ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.until(10, () -> "Ann Marie Baker".contentEquals(((TextView) main.findViewById(R.id.tv_name)).getText())));
        JsonObject ann = null;
        // The stored profile is found by the user's login id in the server's users collection; the
        // three-word full name is split so that FirstName keeps the first two words.
        for (JsonElement e : app.server.collection("users")) {
            if (e.getAsJsonObject().get("LoginId").getAsString().equals("ann@example.test")) ann = e.getAsJsonObject().getAsJsonObject("Profile");
        }
        assertEquals("Ann Marie", ann.get("FirstName").getAsString());
        assertEquals("Austin", ann.get("City").getAsString());
        assertEquals("Texas", ann.get("StateName").getAsString());
    }
}
