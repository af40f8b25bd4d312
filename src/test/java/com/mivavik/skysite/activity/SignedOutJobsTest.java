/*
 * Robolectric tests of the sign-up, SSO and sign-out paths. Each runs against a fresh AppDriver
 * made in @Before and closed in @After; the driver's server exposes the users it has stored and
 * its base URL. The two static helpers, shown and withText, find the current fragment and a view
 * by its text, and TwoStepSignInTest reuses them. Results are checked three ways: the Intent the
 * app started next, the JSON the server holds, and the default SharedPreferences keys such as
 * "Tokenkey", "PWUserID" and "email".
 */
package com.mivavik.skysite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivavik.skysite.activity.fragment.LogoutDialogFragment;
import com.mivavik.skysite.activity.fragment.RegistrationFragment;
import com.mivavik.skysite.activity.fragment.SSOLoginFragment;
import com.mivavik.skysite.activity.fragment.SSOLoginWebFragment;
import com.mivavik.skysite.activity.utils.SSOScriptInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.preference.PreferenceManager;
import testsupport.AppDriver;

/** Jobs of the sign-in screen besides signing in: sign-up and SSO; and signing out again. */
@RunWith(RobolectricTestRunner.class)
public class SignedOutJobsTest {

    private AppDriver app;

    @Before
    public void startServer() {
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        app.close();
    }

    /**
     * The fragment currently in the sign-in screen's container, or null if none is attached yet.
     */
    static Fragment shown(LoginOrForgotPwdActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The first view under root that shows the text, or null. */
    static View withText(View root, String text) {
        // contentEquals compares CharSequence contents, so styled text matches too; EditText and
        // Button extend TextView, so field text and button labels also count. Children are
        // searched depth-first, parents before children.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Opens sign-up from the launcher and fills its form, the state taken from the list the replacement gives. */
    private LoginOrForgotPwdActivity fillSignUp(String name, String email) throws Exception {
        LoginOrForgotPwdActivity signIn = app.openSignIn();
        signIn.findViewById(R.id.register_option).performClick();
        // Sign-up replaces the fragment, possibly after the click returns, so the test waits on
        // the container instead of checking at once.
        assertTrue(AppDriver.until(10, () -> shown(signIn) instanceof RegistrationFragment));
        ((EditText) signIn.findViewById(R.id.register_fullname)).setText(name);
        ((EditText) signIn.findViewById(R.id.register_email)).setText(email);
        ((EditText) signIn.findViewById(R.id.register_phone)).setText("555-0199");
        ((EditText) signIn.findViewById(R.id.register_password)).setText("mary-pass-1");

        // A full-screen list on a phone.
        Dialog before = ShadowDialog.getLatestDialog();
        // Clicking the state field opens the state list as a dialog.
        signIn.findViewById(R.id.register_state).performClick();
        // Comparing against the dialog taken before the click keeps a dialog left from earlier
        // from passing as the state list.
        assertTrue("no state list opened", AppDriver.until(30, () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.stateListContainer) != null));
        RecyclerView states = ShadowDialog.getLatestDialog().findViewById(R.id.stateListContainer);
        // A RecyclerView creates its rows only during layout. Without this measure and layout pass
        // it has no children to search; the 3000-pixel exact height leaves room for many rows.
        states.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        states.layout(0, 0, 600, 3000);
        View illinois = withText(states, "Illinois");
        assertNotNull("Illinois is not listed", illinois);
        ((View) illinois.getParent()).performClick();
        // Choosing a row writes the state name back into the form's field, which the picker
        // closing alone would not show.
        assertEquals("Illinois", ((EditText) signIn.findViewById(R.id.register_state)).getText().toString());
        return signIn;
    }

    @Test
    public void signUpChoosesAStateAndOpensTheProjectsAsTheNewUser() throws Exception {
        LoginOrForgotPwdActivity signIn = fillSignUp("Mary Ann Lee", "mary@example.test");

        signIn.findViewById(R.id.register_button).performClick();
        // AppDriver.awaitNextActivity returns the next started Intent, or null, which the check
        // below turns into a message.
        Intent next = AppDriver.awaitNextActivity(signIn);
        assertNotNull("sign-up opened no screen", next);
        assertEquals(ProjectsMainActivity.class.getName(), next.getComponent().getClassName());
        JsonObject mary = null;
        // Every stored user is scanned; the last one whose LoginId matches wins, and a user with
        // no LoginId would throw.
        for (JsonElement e : app.server.collection("users")) {
            if (e.getAsJsonObject().get("LoginId").getAsString().equals("mary@example.test")) mary = e.getAsJsonObject();
        }
        assertNotNull("the replacement holds no new account", mary);
        JsonObject profile = mary.getAsJsonObject("Profile");
        // The full name is split at its last space: "Mary Ann Lee" gives FirstName "Mary Ann" and
        // LastName "Lee".
        assertEquals("Mary Ann", profile.get("FirstName").getAsString());
        assertEquals("Lee", profile.get("LastName").getAsString());
        assertEquals(102L, profile.get("StateID").getAsLong());
        // The default of 0 makes a missing preference fail unless the server's PWUserID is also 0.
        assertEquals(profile.get("PWUserID").getAsLong(), PreferenceManager.getDefaultSharedPreferences(signIn).getLong("PWUserID", 0));
    }

    @Test
    public void signUpSendsTheReferralCodeEntered() throws Exception {
        LoginOrForgotPwdActivity signIn = fillSignUp("Ray Lane", "ray@example.test");
        signIn.findViewById(R.id.referral_action_text).performClick();
        // Taken straight after the click, with no wait, so the referral dialog must open during
        // the click itself.
        Dialog referral = ShadowDialog.getLatestDialog();
        ((EditText) referral.findViewById(R.id.referral_input)).setText("SITE-42");
        referral.findViewById(R.id.referral_done).performClick();

        signIn.findViewById(R.id.register_button).performClick();
        assertNotNull("sign-up opened no screen", AppDriver.awaitNextActivity(signIn));
        String sent = null;
        for (JsonElement e : app.server.collection("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("LoginId").getAsString().equals("ray@example.test")) sent = u.get("ReferralCode").getAsString();
        }
        // sent stays null if no stored user has this LoginId, which also fails here.
        assertEquals("SITE-42", sent);
    }

    @Test
    public void signUpWithAnEmailThatHasAnAccountSaysSoAndStays() throws Exception {
        // This address already has an account in the server's data, which is why sign-up refuses
        // it.
        LoginOrForgotPwdActivity signIn = fillSignUp("Ann Baker", "ann@example.test");
        signIn.findViewById(R.id.register_button).performClick();
        assertTrue("no word of the existing account", AppDriver.until(30, () -> withText(
                signIn.getWindow().getDecorView(), "An account with this e-mail already exists.") != null));
        // The refusal leaves the user on the form: no screen started and the registration fragment
        // still shown.
        assertNull(shadowOf(signIn).getNextStartedActivity());
        assertTrue(shown(signIn) instanceof RegistrationFragment);
    }

    @Test
    public void ssoForAnEmailWithoutSsoStaysOnItsScreen() throws Exception {
        LoginOrForgotPwdActivity signIn = app.openSignIn();
        signIn.findViewById(R.id.tv_sso_login).performClick();
        assertTrue(AppDriver.until(10, () -> shown(signIn) instanceof SSOLoginFragment));
        ((EditText) signIn.findViewById(R.id.sso_login_email)).setText("ann@example.test");
        signIn.findViewById(R.id.btnLogin).performClick();
        // The message appears in the window while the SSO fragment stays, which is checked next.
        assertTrue(AppDriver.until(30, () -> withText(signIn.getWindow().getDecorView(), "Unable to process request.") != null));
        assertTrue(shown(signIn) instanceof SSOLoginFragment);
    }

    @Test
    public void ssoSignsInThroughTheIdentityProvidersPage() throws Exception {
        LoginOrForgotPwdActivity signIn = app.openSignIn();
        signIn.findViewById(R.id.tv_sso_login).performClick();
        assertTrue(AppDriver.until(10, () -> shown(signIn) instanceof SSOLoginFragment));
        ((EditText) signIn.findViewById(R.id.sso_login_email)).setText("sam@sso.example.test");
        signIn.findViewById(R.id.btnLogin).performClick();

        assertTrue("the identity provider's page did not open",
                AppDriver.until(30, () -> shown(signIn) instanceof SSOLoginWebFragment));
        WebView page = signIn.findViewById(R.id.sso_login_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page is served by the test server; the e-mail travels URL-encoded in the query, '@'
        // becoming %40.
        assertTrue(url, url.startsWith(app.server.url() + "/SSOStandIn/SignIn"));
        assertTrue(url, url.contains("sam%40sso.example.test"));
        // The app reads the SAML answer with a script of its own, through its interface.
        assertTrue("JavaScript is off", page.getSettings().getJavaScriptEnabled());
        // Robolectric's shadow keeps each interface added under its JavaScript name; the cast
        // checks its type as well.
        SSOScriptInterface htmlViewer = (SSOScriptInterface) shadowOf(page).getJavascriptInterface("HtmlViewer");
        assertNotNull("no HtmlViewer interface", htmlViewer);

        // The host's WebView loads the page; its form posts the answer to the validation URL.
        String html;
        // The "\A" delimiter makes the whole stream a single token, so next() returns the entire
        // page.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            html = in.useDelimiter("\\A").next();
        }
        // Group 1 captures the hidden SAMLResponse field's value, which is passed to the interface
        // by hand below.
        Matcher saml = Pattern.compile("name=\"SAMLResponse\" value=\"([^\"]+)\"").matcher(html);
        assertTrue(html, saml.find());
        Uri acs = Uri.parse(html.replaceAll("(?s).*action=\"([^\"]+)\".*", "$1"));
        // Calls the app's own WebViewClient as a WebView would when the form posts; the anonymous
        // WebResourceRequest supplies all six methods the interface declares.
        shadowOf(page).getWebViewClient().shouldInterceptRequest(page, new WebResourceRequest() {
            public Uri getUrl() { return acs; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "POST"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        });
        AppDriver.idle(200);
        // After the intercepted post the app loads a javascript: URL, which the shadow records as
        // the last loaded URL.
        String script = shadowOf(page).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:") && script.contains("getElementsByName('SAMLResponse')[0].value")
                && script.contains("window.HtmlViewer.showSAMLResponse(x)"));
        // What the script hands the interface: the form's SAMLResponse value.
        htmlViewer.showSAMLResponse(saml.group(1));

        // Handing the SAML value to the interface starts the rest of sign-in, which opens the
        // projects and saves the user's ID and e-mail.
        Intent next = AppDriver.awaitNextActivity(signIn);
        assertNotNull("SSO opened no screen", next);
        assertEquals(ProjectsMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12L, PreferenceManager.getDefaultSharedPreferences(signIn).getLong("PWUserID", 0));
        assertEquals("sam@sso.example.test", PreferenceManager.getDefaultSharedPreferences(signIn).getString("email", ""));
    }

    @Test
    public void signOutThenARestartOpensTheSignInScreen() throws Exception {
        ProjectsMainActivity main = app.signInAsAnn();
        main.findViewById(R.id.cardSignOut).performClick();
        // The sign-out confirmation is found by its fragment tag once it has been shown.
        assertTrue(AppDriver.until(10, () -> main.getSupportFragmentManager().findFragmentByTag("dialog_fragment") != null));
        LogoutDialogFragment confirm = (LogoutDialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_fragment");
        assertEquals("Are you sure you want to sign out?", ((TextView) confirm.getView().findViewById(R.id.txt_sub_header)).getText().toString());
        confirm.getView().findViewById(R.id.btn_ok).performClick();

        Intent next = AppDriver.awaitNextActivity(main);
        assertNotNull("signing out opened no screen", next);
        assertEquals(LoginOrForgotPwdActivity.class.getName(), next.getComponent().getClassName());
        // Signing out removes the session token along with opening the sign-in screen.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).contains("Tokenkey"));

        // The app started again: the launcher asks for a sign-in.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent restart = AppDriver.awaitNextActivity(splash);
        assertEquals(LoginOrForgotPwdActivity.class.getName(), restart.getComponent().getClassName());
        // AppDriver.start runs the started Intent as a real activity so its layout can be checked.
        Activity again = AppDriver.start(restart);
        AppDriver.idle(200);
        assertNotNull(again.findViewById(R.id.login_username));
    }

    @Test
    public void aRootedDeviceSignsOutAndClosesTheProjects() throws Exception {
        app.signInAsAnn();
        // Adding "test-keys" to Build.TAGS is what this test uses to make the device count as
        // rooted.
        ShadowBuild.setTags("release-keys,test-keys");
        // The splash screen, still holding the saved session, forwards to the projects; that
        // Intent builds the screen below.
        Intent next = AppDriver.awaitNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
        ActivityController<ProjectsMainActivity> projects = Robolectric.buildActivity(ProjectsMainActivity.class, next).setup();

        Intent signIn = AppDriver.awaitNextActivity(projects.get());
        assertNotNull("the rooted device was not signed out", signIn);
        assertEquals(LoginOrForgotPwdActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(projects.get().isFinishing());
        // Taken through destroy before the token check, so the check sees the state after the
        // whole lifecycle.
        projects.pause().stop().destroy();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(projects.get()).contains("Tokenkey"));
    }

    @Test
    public void anExpiredSessionThenARestartOpensTheSignInScreen() throws Exception {
        ProjectsMainActivity main = app.signInAsAnn();
        // The web service starts afresh: it knows the session no more.
        app.close();
        // A new driver brings a server that knows no session, while the app still holds the old
        // token.
        app = new AppDriver();

        // Any request made with the old token should meet the unknown session; opening the profile
        // provides one.
        ProfileEditTest.openMyProfile(main);
        assertTrue("the expired session was kept", AppDriver.until(30, () -> !PreferenceManager.getDefaultSharedPreferences(main).contains("Tokenkey")));
        // The user ID is cleared along with the token.
        assertEquals(0L, PreferenceManager.getDefaultSharedPreferences(main).getLong("PWUserID", 0));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent restart = AppDriver.awaitNextActivity(splash);
        assertEquals(LoginOrForgotPwdActivity.class.getName(), restart.getComponent().getClassName());
    }
}
