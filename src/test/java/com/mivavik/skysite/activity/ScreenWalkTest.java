/*
 * Walks the app by touch from the splash screen through the sign-in screen's forgot-password,
 * register and SSO panels, signs in, then visits the main screen's tabs, search, a synced
 * project's drawer, folders and modules, the help and sign-out dialogs and the profile. Every tap
 * goes through Touch, which first checks that the control is shown, sized, on its window and
 * uncovered, and keeps a picture of each screen when screens.dir is set. AppDriver gives each test
 * its own stub server, moves from one activity to the next and runs the services that Robolectric
 * records but leaves idle. The order matters: the project-list download must run before a project
 * row can be tapped, and tutorial overlays must be skipped before anything under them is tapped.
 */
package com.mivavik.skysite.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.sbw.showcase.ShowcaseView;
import com.mivavik.skysite.activity.services.ProjectInfoDownloaderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppDriver;
import testsupport.Touch;

/**
 * Walks the app by touch from the launcher on a phone of 360 by 740 dp: each control the walk
 * touches must be shown, have a size, lie on the screen and not be covered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    /**
     * Built before each test and closed after it, so each test has its own stub server, database
     * singletons and address properties.
     */
    private AppDriver app;

    @Before
    public void startServer() {
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        // Clears the address properties the constructor set and stops the stub server.
        app.close();
    }

    @Test
    public void signInScreensThenTheMainScreenByTouch() throws Exception {
        // setup() takes the splash through create, start and resume; awaitNextActivity then idles
        // until the splash asks for its next screen, which AppDriver.start builds as the sign-in
        // activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Touch.keep(splash.getWindow().getDecorView(), "01-splash");
        LoginOrForgotPwdActivity signIn = AppDriver.start(AppDriver.awaitNextActivity(splash));
        View screen = signIn.getWindow().getDecorView();
        // Runs the posted work so the sign-in layout settles before its picture is kept.
        idle();
        Touch.keep(screen, "02-signin");

        // The forgot-password, register and SSO panels all live in the sign-in activity, so the
        // same decor view is pictured for each; each panel is left by its own control before the
        // next one opens.
        Touch.tap(signIn.findViewById(R.id.reset));
        Touch.keep(screen, "03-forgot-password");
        Touch.assertReachable(signIn.findViewById(R.id.mailId));
        Touch.assertReachable(signIn.findViewById(R.id.btnRetrieve));
        Touch.tap(signIn.findViewById(R.id.go_to_sign_in));

        Touch.tap(signIn.findViewById(R.id.register_option));
        Touch.keep(screen, "04-register");
        for (int id : new int[] {R.id.register_fullname, R.id.register_email, R.id.register_state, R.id.register_phone,
                R.id.register_password, R.id.referral_action_text, R.id.register_button}) {
            Touch.assertReachable(signIn.findViewById(id));
        }
        Touch.tap(signIn.findViewById(R.id.go_to_sign_in));

        Touch.tap(signIn.findViewById(R.id.tv_sso_login));
        Touch.keep(screen, "05-sso");
        Touch.assertReachable(signIn.findViewById(R.id.sso_login_email));
        Touch.assertReachable(signIn.findViewById(R.id.btnLogin));
        // The same SSO link, tapped again, brings back the password form that the next lines fill.
        Touch.tap(signIn.findViewById(R.id.tv_sso_login));

        ((EditText) signIn.findViewById(R.id.login_username)).setText("ann@example.test");
        ((EditText) signIn.findViewById(R.id.login_password)).setText("site-pass-1");
        // The fields are set directly, not typed; only the sign-in button gets a real, checked
        // tap.
        Touch.tap(signIn.findViewById(R.id.btnLogin));
        // Null if no screen opened within the 60 s of awaitNextActivity; start then fails on the
        // missing component.
        Intent toMain = AppDriver.awaitNextActivity(signIn);
        ProjectsMainActivity main = AppDriver.start(toMain);
        idle();
        View mainScreen = main.getWindow().getDecorView();
        // Robolectric runs no queued job: run the project list download as the host would.
        AppDriver.runQueuedWork(ProjectInfoDownloaderService.class, new Intent(main, ProjectInfoDownloaderService.class)
                .putExtra("com.mivavik.skysite.services.extra.PAGE", 1)
                .putExtra("com.mivavik.skysite.services.extra.PER_PAGE", 200)
                .putExtra("com.mivavik.skysite.services.extra.TOKEN_KEY",
                        PreferenceManager.getDefaultSharedPreferences(main).getString("Tokenkey", "")));
        // Polls for up to 20 s; the download above has already run, so the wait only lets the main
        // looper hand its result to the list.
        assertTrue("My projects lists no River School", AppDriver.until(20, () -> SignedOutJobsTest.withText(mainScreen, "River School") != null));
        idle();
        Touch.keep(mainScreen, "07-main");
        // A tutorial overlay may cover the screen on a first visit; skipping it first keeps the
        // tab taps from being reported as covered.
        skipTutorial(mainScreen);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // The TabLayout's first child is its strip of tab views, so child i of that strip is tab
        // i; each tab gets 300 ms for its page to switch.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            skipTutorial(mainScreen);
            Touch.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(i));
            AppDriver.idle(300);
            skipTutorial(mainScreen);
            Touch.keep(mainScreen, "08-tab" + i);
        }
        Touch.tap(main.findViewById(R.id.mobile_search_button));
        // Search opens as a dialog, so its controls are looked up in the latest dialog's window,
        // not in the activity's.
        View searchScreen = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Touch.keep(searchScreen, "09-search");
        Touch.assertReachable(searchScreen.findViewById(R.id.etGlobalSearchMobile));
        Touch.assertReachable(searchScreen.findViewById(R.id.search_files));
        // Back on the dialog's window closes it and returns to the main screen.
        back(searchScreen);

        // Tab index 1 is selected before the project row is looked up by its name.
        Touch.tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        skipTutorial(mainScreen);
        // Kept so that runSync can tell a new sync-option dialog from one that was already
        // showing.
        Dialog before = ShadowDialog.getLatestDialog();
        Touch.tap(SignedOutJobsTest.withText(mainScreen, "Harbour Office"));
        // Runs the sync that the tap started to its end, taking the sync options if a dialog
        // offers them.
        AppDriver.runSync(before);
        // The synced project opens on its folders, with the drawer open on its modules.
        skipTutorial(mainScreen);
        Touch.keep(mainScreen, "10-drawer");
        // Back closes the drawer and leaves the project's folder list showing.
        back(mainScreen);
        skipTutorial(mainScreen);
        Touch.keep(mainScreen, "11-folders");
        Touch.tap(SignedOutJobsTest.withText(mainScreen, "Drawings"));
        skipTutorial(mainScreen);
        Touch.keep(mainScreen, "12-drawings");
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Each module is reached through the drawer; openDrawer taps the toggle only if the
        // previous step closed it.
        for (String module : new String[] {"Punch", "RFI", "Submittal"}) {
            openDrawer(toolbar);
            Touch.tap(SignedOutJobsTest.withText(mainScreen, module));
            skipTutorial(mainScreen);
            Touch.keep(mainScreen, "13-" + module);
        }
        openDrawer(toolbar);
        // The help and sign-out dialogs are each pictured and then cancelled, so the walk is still
        // signed in when it reaches the profile.
        Touch.tap(main.findViewById(R.id.helpMode));
        Touch.keep(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "14-help");
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_help_cancel));
        Touch.tap(main.findViewById(R.id.cardSignOut));
        Touch.keep(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "15-signout");
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        Touch.tap(SignedOutJobsTest.withText(mainScreen, "My Profile"));
        // Drawn frames let the profile screen finish any movement before its picture is kept.
        Touch.frames(mainScreen);
        Touch.keep(mainScreen, "16-profile");
    }

    /** The device's back key, on the window that shows the view. */
    private static void back(View window) {
        // A down then an up, as a key press makes; the idle afterwards lets the window act on the
        // key.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** Opens the drawer by the toolbar's button, unless it stands open still. */
    private static void openDrawer(Toolbar toolbar) throws InterruptedException {
        // The drawer is found from the toolbar's root view, so both must sit in the same window.
        DrawerLayout drawer = toolbar.getRootView().findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) return;
        // The toolbar's navigation button is found as an ImageButton child; every ImageButton
        // child is tapped.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) Touch.tap(toolbar.getChildAt(i));
        }
        // Half a second of looper time and real time lets the drawer slide open.
        AppDriver.idle(500);
    }

    /** The first visit of a screen shows the app's tutorial over it: skip it as a new user does. */
    private static void skipTutorial(View screen) throws InterruptedException {
        AppDriver.idle(300);
        Touch.frames(screen);
        // Loops until no ShowcaseView is left among the screen's direct children, drawing frames
        // after each tap so that a following tip, if any, is attached before the next check. The
        // tap goes to a "Skip" text if the tip has one, else to the last child of the tip's first
        // child.
        for (View tip; (tip = tutorial((ViewGroup) screen)) != null; Touch.frames(screen)) {
            ViewGroup box = (ViewGroup) ((ViewGroup) tip).getChildAt(0);
            View skip = SignedOutJobsTest.withText(tip, "Skip");
            Touch.tap(skip != null ? skip : box.getChildAt(box.getChildCount() - 1));
        }
    }

    /**
     * Only the decor view's direct children are searched, so a ShowcaseView attached deeper down
     * is not found.
     */
    private static View tutorial(ViewGroup screen) {
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i) instanceof ShowcaseView) return screen.getChildAt(i);
        }
        return null;
    }

    private static void idle() {
        // Runs only what is already due on the main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
