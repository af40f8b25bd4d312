/*
 * Robolectric tests of the two-step sign-in, each against a fresh AppDriver created in @Before and
 * closed in @After. The static passwordStep helper completes the password half and waits for
 * TwoStepLoginFragment, so every test starts on the PIN screen. Tests wait on the fragment in
 * fragment_container, using SignedOutJobsTest's helpers, and on the next started Intent. The last
 * test pauses and stops the screen through Instrumentation, because only the activity object is
 * held.
 */
package com.mivavik.skysite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivavik.skysite.activity.fragment.ForgotPinFragment;
import com.mivavik.skysite.activity.fragment.LoginFragment;
import com.mivavik.skysite.activity.fragment.TwoStepLoginFragment;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import android.preference.PreferenceManager;
import testsupport.AppDriver;

/**
 * A user whose account asks for a PIN (AuthSecurityMode 2): the password step opens the PIN
 * screen, a wrong PIN shows the attempts left, the right one opens the projects; a restart
 * between the two steps asks for the sign-in again.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoStepSignInTest {

    private AppDriver app;

    @Before
    public void startServer() {
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        app.close();
    }

    /** Signs in with the password from the launcher; returns the sign-in screen once it shows the PIN step. */
    static LoginOrForgotPwdActivity passwordStep(AppDriver app) throws Exception {
        // Package-private and static so other tests can reach the PIN step with their own driver.
        LoginOrForgotPwdActivity signIn = app.openSignIn();
        ((EditText) signIn.findViewById(R.id.login_username)).setText("pia@example.test");
        ((EditText) signIn.findViewById(R.id.login_password)).setText("pia-pass-1");
        signIn.findViewById(R.id.btnLogin).performClick();
        // The PIN fragment may arrive after the click returns, so the container is waited on, not
        // checked once.
        assertTrue("the PIN screen did not open", AppDriver.until(30, () -> signIn.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container) instanceof TwoStepLoginFragment));
        return signIn;
    }

    @Test
    public void aWrongThenTheRightPinOpensTheProjects() throws Exception {
        LoginOrForgotPwdActivity signIn = passwordStep(app);
        // Looked up once and reused after the wrong PIN, so the test expects this same view to
        // stay on screen.
        TextView attempts = signIn.findViewById(R.id.remCount);
        // Nothing about attempts before the first try.
        assertTrue(attempts.getVisibility() != View.VISIBLE || attempts.getText().length() == 0);
        // The greeting is built from the account's profile name returned by the password step.
        assertEquals("Welcome, Pia Stone", ((TextView) signIn.findViewById(R.id.usrNm)).getText().toString());

        ((EditText) signIn.findViewById(R.id.inputPin)).setText("9999");
        signIn.findViewById(R.id.sign_in_button).performClick();
        // Waits for the view to be both visible and non-empty, since either alone could show
        // before the message is set.
        assertTrue(AppDriver.until(30, () -> attempts.getVisibility() == View.VISIBLE && attempts.getText().length() > 0));
        assertEquals("4 PIN attempts left", attempts.getText().toString());
        // The wrong PIN is cleared from the field for the next try.
        assertEquals("", ((EditText) signIn.findViewById(R.id.inputPin)).getText().toString());
        // peekNextStartedActivity leaves any Intent in place, unlike getNextStartedActivity, so
        // awaitNextActivity below still sees a later one.
        assertNull(shadowOf(signIn).peekNextStartedActivity());

        ((EditText) signIn.findViewById(R.id.inputPin)).setText("1357");
        signIn.findViewById(R.id.sign_in_button).performClick();
        Intent next = AppDriver.awaitNextActivity(signIn);
        assertNotNull("no screen opened after the PIN", next);
        assertEquals(ProjectsMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21L, PreferenceManager.getDefaultSharedPreferences(signIn).getLong("PWUserID", 0));
        // The default of true means a missing key fails too: the flag must be stored as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(signIn).getBoolean("IsTwoStepEnabled", true));
    }

    @Test
    public void aRestartBeforeThePinAsksForTheSignInAgain() throws Exception {
        // Stops after the password, leaving the PIN step unfinished before the app is started
        // again.
        passwordStep(app);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppDriver.awaitNextActivity(splash);
        assertEquals(LoginOrForgotPwdActivity.class.getName(), next.getComponent().getClassName());
        // AppDriver.start brings up the sign-in screen from the splash screen's Intent, so its
        // form can be checked.
        LoginOrForgotPwdActivity again = AppDriver.start(next);
        AppDriver.idle(200);
        assertNotNull(again.findViewById(R.id.login_username));
        // The restarted sign-in screen must not skip ahead to the projects on its own.
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void aForgottenPinIsSentForAndTheSignInScreenReturns() throws Exception {
        LoginOrForgotPwdActivity signIn = passwordStep(app);
        signIn.findViewById(R.id.reset_now).performClick();
        assertTrue(AppDriver.until(10, () -> SignedOutJobsTest.shown(signIn) instanceof ForgotPinFragment));
        // The PIN goes to the user who signed in with the password.
        assertEquals("pia@example.test", ((TextView) signIn.findViewById(R.id.mailId)).getText().toString());

        // Asks for the PIN to be sent; success brings back the password form, with a message.
        signIn.findViewById(R.id.btnRetrieve).performClick();
        assertTrue("the sign-in screen did not return",
                AppDriver.until(30, () -> SignedOutJobsTest.shown(signIn) instanceof LoginFragment));
        // The message is checked only after LoginFragment is back, so a short wait is enough.
        assertTrue("no word that the PIN was sent", AppDriver.until(5, () -> SignedOutJobsTest.withText(
                signIn.getWindow().getDecorView(), "A PIN recovery e-mail was sent") != null));
    }

    @Test
    public void aPinRecoveryAnsweredWhileTheUserIsAwayReturnsToSignIn() throws Exception {
        LoginOrForgotPwdActivity signIn = passwordStep(app);
        signIn.findViewById(R.id.reset_now).performClick();
        assertTrue(AppDriver.until(10, () -> SignedOutJobsTest.shown(signIn) instanceof ForgotPinFragment));
        signIn.findViewById(R.id.btnRetrieve).performClick();
        // The user leaves the app before the web service answers.
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Pause, then stop, in lifecycle order, just after the request goes out, so the answer
        // arrives with the screen in the background.
        host.callActivityOnPause(signIn);
        host.callActivityOnStop(signIn);
        // The fragment switch still has to happen while the screen is stopped.
        assertTrue("the sign-in screen did not return",
                AppDriver.until(30, () -> SignedOutJobsTest.shown(signIn) instanceof LoginFragment));
    }
}
