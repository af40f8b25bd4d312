/*
 * One test opens the synced project, stops the stub server and long-taps the changes control
 * twice. For each tap it takes only the dialogs shown since that tap, requires an
 * ARCProgressDialog among them, and polls until none of them is still showing.
 */
package com.mivavik.skysite.activity;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.projectmanagement.SyncedProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppDriver;

/** A long tap on the changes icon of a project's folders fetches the project's changes, waiting until they come. */
@RunWith(RobolectricTestRunner.class)
public class ChangesLongTapTest {

    @Test
    public void aFailedFetchEndsTheWaitAndALongTapFetchesAgain() throws Exception {
        try (AppDriver app = new AppDriver()) {
            // The long tap is sent to the changeset icon's parent view, not to the icon.
            View changes = (View) SyncedProject.open(app).findViewById(R.id.ivChangeset).getParent();
            // The web service can't be reached.
            app.server.stop();
            for (int tap = 1; tap <= 2; tap++) {
                // Counting before the tap lets subList keep only the dialogs this tap showed; for
                // example, with 3 shown before and 5 after, waits holds indexes 3 and 4. Copying
                // it keeps the list fixed while later dialogs are added.
                int shown = ShadowDialog.getShownDialogs().size();
                changes.performLongClick();
                List<Dialog> waits = new ArrayList<>(ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size()));
                assertTrue("long tap " + tap + " fetched nothing", waits.stream().anyMatch(d -> d instanceof ARCProgressDialog));
                assertTrue("a wait of long tap " + tap + " stays", AppDriver.until(30, () -> waits.stream().noneMatch(Dialog::isShowing)));
            }
        }
    }
}
