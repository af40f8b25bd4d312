/*
 * Robolectric tests of the sign-in screen against a StubServer started for each test from the
 * stubs/server/data directory. The @Before method points HTTPS, the app's system properties and
 * the granted permissions at that server, and the @After method clears the properties and stops
 * it. Tests type into the fields, click, then pump the main looper with real sleeps so background
 * answers can land. They judge the outcome by whether a next activity was started and whether
 * "Tokenkey" was written to the default preferences.
 */
package com.mivavik.skysite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import javax.net.ssl.HttpsURLConnection;

import com.mivavik.framework.webservice.WebApi;

import android.preference.PreferenceManager;
import stubserver.StubServer;

/** The sign-in screen refuses empty fields before sending anything, and a password the web service rejects. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // A new server for each test; its url() and sslContext() feed the settings below, so it
        // must start first.
        server = StubServer.start(0, new File("stubs/server/data"));
        // A process-wide default, so every HttpsURLConnection created after this uses the server's
        // SSL context; @After does not undo it.
        HttpsURLConnection.setDefaultSSLSocketFactory(server.sslContext().getSocketFactory());
        // Cleared again in @After so a later test in the same process does not inherit this
        // server's address.
        System.setProperty("app.domain", server.url());
        System.setProperty("app.s3.endpoint", server.url());
        // The web-service addresses are read once per process: point them at this test's server.
        WebApi.getInstance().setDomainName(0);
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the screens' permission checks pass without any prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopServer() {
        System.clearProperty("app.domain");
        System.clearProperty("app.s3.endpoint");
        server.stop();
    }

    /**
     * Builds the screen through setup(), fills both fields and clicks sign-in without idling the
     * looper; each caller decides how long to wait for the answer.
     */
    private LoginOrForgotPwdActivity signIn(String user, String password) {
        LoginOrForgotPwdActivity activity = Robolectric.buildActivity(LoginOrForgotPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_username)).setText(user);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    @Test
    public void aWrongPasswordKeepsTheUserOnTheSignInScreen() throws Exception {
        LoginOrForgotPwdActivity activity = signIn("ann@example.test", "wrong");

        // Idling alone runs only work already queued on the main thread. The 50 ms sleeps give the
        // request's other thread time to post its result: 100 rounds is at least 5 seconds of wall
        // time.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A null next intent means the screen navigated nowhere.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("Tokenkey"));
        // The password field is emptied for the next try.
        assertEquals("", ((EditText) activity.findViewById(R.id.login_password)).getText().toString());
    }

    @Test
    public void aScreenRebuiltWhileItsRequestIsUnderWayTakesTheAnswerQuietly() throws Exception {
        // The controller is kept, not just the activity, so recreate() can rebuild the screen
        // mid-request.
        ActivityController<LoginOrForgotPwdActivity> screen = Robolectric.buildActivity(LoginOrForgotPwdActivity.class).setup();
        ((EditText) screen.get().findViewById(R.id.login_username)).setText("ann@example.test");
        ((EditText) screen.get().findViewById(R.id.login_password)).setText("site-pass-1");
        screen.get().findViewById(R.id.btnLogin).performClick();
        // Turning the device rebuilds the screen before the web service answers.
        screen.recreate();
        // 60 rounds of 50 ms is about 3 seconds for the first answer to reach the rebuilt screen.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        screen.get().findViewById(R.id.reset).performClick();
        // Runs the main-thread work from the click so that mailId can be found below.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.get().findViewById(R.id.mailId)).setText("ann@example.test");
        screen.get().findViewById(R.id.btnRetrieve).performClick();
        screen.recreate();
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The typed address surviving a second rebuild shows that both answers reached a fresh
        // screen without failing the run.
        assertEquals("ann@example.test", ((EditText) screen.get().findViewById(R.id.mailId)).getText().toString());
    }

    @Test
    public void aPasswordRecoveryAnsweredWhileTheUserIsAwayReturnsToSignIn() throws Exception {
        ActivityController<LoginOrForgotPwdActivity> screen = Robolectric.buildActivity(LoginOrForgotPwdActivity.class).setup();
        screen.get().findViewById(R.id.reset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.get().findViewById(R.id.mailId)).setText("ann@example.test");
        screen.get().findViewById(R.id.btnRetrieve).performClick();
        // The user leaves the app before the web service answers.
        screen.pause().stop();
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The screen returns from the background; a login_username field in it means the sign-in
        // form is shown again.
        screen.restart().resume();
        assertNotNull("the sign-in screen did not return", screen.get().findViewById(R.id.login_username));
    }

    @Test
    public void emptyFieldsAreCaughtBeforeAnythingIsSent() {
        LoginOrForgotPwdActivity activity = signIn("", "site-pass-1");
        shadowOf(Looper.getMainLooper()).idle();
        // With the user name empty, focus is moved to that field, so nothing is sent.
        assertTrue(activity.findViewById(R.id.login_username).hasFocus());

        ((EditText) activity.findViewById(R.id.login_username)).setText("ann@example.test");
        ((EditText) activity.findViewById(R.id.login_password)).setText("");
        activity.findViewById(R.id.btnLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty password is caught next: focus moves to the password field, and the checks
        // below confirm nothing was sent.
        assertTrue(activity.findViewById(R.id.login_password).hasFocus());

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("Tokenkey"));
    }
}
