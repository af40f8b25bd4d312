package com.mivavik.skysite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.mivavik.skysite.activity.services.ProjectInfoDownloaderService;

import java.util.ArrayList;
import java.util.List;


import com.mivavik.skysite.activity.fragment.ProjectListContainerFragment;

import android.preference.PreferenceManager;
import testsupport.AppDriver;

/**
 * The start path: the launcher's splash screen opens sign-in for a signed-out user, signing in
 * with a user the web-service replacement knows opens the main screen, which opens on the
 * project list and lists the user's projects once their download has run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private AppDriver app;

    @Before
    public void startServer() {
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void splashThenSignInThenTheUsersProjects() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toSignIn = AppDriver.awaitNextActivity(splash);
        assertEquals(LoginOrForgotPwdActivity.class.getName(), toSignIn.getComponent().getClassName());

        LoginOrForgotPwdActivity signIn = Robolectric.buildActivity(LoginOrForgotPwdActivity.class, toSignIn).setup().get();
        ((EditText) signIn.findViewById(R.id.login_username)).setText("ann@example.test");
        ((EditText) signIn.findViewById(R.id.login_password)).setText("site-pass-1");
        signIn.findViewById(R.id.btnLogin).performClick();
        Intent toMain = AppDriver.awaitNextActivity(signIn);
        assertNotNull("no screen opened after signing in", toMain);
        assertEquals(ProjectsMainActivity.class.getName(), toMain.getComponent().getClassName());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(signIn).getString("Tokenkey", "").isEmpty());
        assertEquals(11L, PreferenceManager.getDefaultSharedPreferences(signIn).getLong("PWUserID", 0));

        ProjectsMainActivity main = Robolectric.buildActivity(ProjectsMainActivity.class, toMain).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The main screen opens on the project list (My projects, Shared, Favourites), which
        // queues the download of the user's projects as a job.
        assertNotNull(main.findViewById(R.id.drawer_layout));
        assertTrue(main.getCurrentFragment() instanceof ProjectListContainerFragment);
        JobScheduler jobs = (JobScheduler) main.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertTrue("the project list download was not queued", AppDriver.until(30, () -> jobs.getPendingJob(1000) != null));

        // Robolectric's job scheduler runs no queued work: run the download as the host would.
        AppDriver.runQueuedWork(ProjectInfoDownloaderService.class, new Intent(main, ProjectInfoDownloaderService.class)
                .putExtra("com.mivavik.skysite.services.extra.PAGE", 1)
                .putExtra("com.mivavik.skysite.services.extra.PER_PAGE", 200)
                .putExtra("com.mivavik.skysite.services.extra.TOKEN_KEY",
                        PreferenceManager.getDefaultSharedPreferences(main).getString("Tokenkey", "")));
        List<List<String>> lists = new ArrayList<>();
        for (int i = 0; i < 200 && !lists.contains(List.of("Harbour Office", "River School")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            lists = projectLists(main.getWindow().getDecorView(), new ArrayList<>());
        }
        // My projects lists Ann's two projects by name (neither is kept on the device); the
        // favourites page beside it holds Harbour Office alone.
        assertTrue(lists.toString(), lists.contains(List.of("Harbour Office", "River School")));
    }

    /** The project names shown by each project list (My projects, Shared, Favourites). */
    private static List<List<String>> projectLists(View root, List<List<String>> lists) {
        if (root.getId() == R.id.projectList) {
            List<String> names = new ArrayList<>();
            ViewGroup list = (ViewGroup) root;
            // Laid out tall enough for every row, not just the ones the small test screen shows.
            list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 800, 20000);
            for (int i = 0; i < list.getChildCount(); i++) {
                View name = list.getChildAt(i).findViewById(R.id.project_name);
                if (name != null) names.add(((TextView) name).getText().toString());
            }
            lists.add(names);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) projectLists(((ViewGroup) root).getChildAt(i), lists);
        }
        return lists;
    }
}
