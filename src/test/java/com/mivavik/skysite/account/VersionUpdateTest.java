/*
 * Checks the version check that the application queues at start. The test finds
 * ServiceForVersionUpdate among the started services, creates it by hand and waits for the version
 * it stores. It then opens the sign-in screen and reads the update dialog. The service's timer is
 * cancelled in tearDown before the server closes.
 */
package com.mivavik.skysite.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mivavik.framework.db.DbForVersionUpdateCheck;
import com.mivavik.skysite.activity.LoginOrForgotPwdActivity;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.utils.ServiceForVersionUpdate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppDriver;

/** The version check the application starts: a newer version the web service names opens the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    private AppDriver app;

    @Before
    public void startServer() {
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        // Cancelled first, while the server still runs, so no timer of the service is left over
        // for the next test.
        ServiceForVersionUpdate.cancelTimer();
        app.close();
    }

    @Test
    public void aNewerVersionOpensTheUpdateDialogOnTheSignInScreen() throws Exception {
        // The application started the version check service; Robolectric starts none by itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Drains the started-service queue until the version check service comes up; other started
        // services are skipped, and null means the queue ran out.
        while (started != null && !started.getComponent().getClassName().equals(ServiceForVersionUpdate.class.getName())) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull("the version check was not started", started);
        // create runs only the service's creation, with the intent it was started with passed
        // along.
        Robolectric.buildService(ServiceForVersionUpdate.class, started).create();
        // Only the Android entry (a soft update, 3.11.0) of the two versions is kept.
        assertTrue("no version stored", AppDriver.until(30, () -> DbForVersionUpdateCheck.getVersionInfo().size() == 1));
        assertEquals("3.11.0", DbForVersionUpdateCheck.getVersionInfo().get(0).getVersionName());

        LoginOrForgotPwdActivity signIn = app.openSignIn();
        AppDriver.idle(200);
        Fragment dialog = signIn.getFragmentManager().findFragmentByTag("VersionUpdateFragmentTAG");
        assertNotNull("no update dialog", dialog);
        View shown = dialog.getView();
        // Two spaces follow the colon in the shown text, and the assertion depends on them.
        assertEquals("Version:  3.11.0", ((TextView) shown.findViewById(R.id.update_txt_version)).getText().toString());
        // A soft update may be skipped.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.update_btn_skip).getVisibility());
    }
}
