/*
 * Checks that the launcher screen, given a saved nonzero PWUserID, opens the projects screen and
 * finishes itself.
 */
package com.mivavik.skysite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.preference.PreferenceManager;

/** The launcher screen sends a signed-in user straight to the projects (StartPathTest walks the signed-out case). */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void aSignedInUserGoesStraightToTheProjects() {
        // commit() writes synchronously, so the value is in place before the splash reads it in
        // its lifecycle.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("PWUserID", 42L).commit();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Read at once with no idling, so the splash must start the next screen during setup
        // itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ProjectsMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
