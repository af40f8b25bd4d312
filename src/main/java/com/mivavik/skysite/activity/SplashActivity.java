package com.mivavik.skysite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.mivavik.framework.utils.FirebaseAnalyticsModule;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.skysite.activity.utils.ProjectApplication;

import permissions.PermissionUtils;
import android.preference.PreferenceManager;

public class SplashActivity extends AppCompatActivity {

    private PermissionUtils appPermissionAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        PreferenceManager.getDefaultSharedPreferences(this);
        ProjectApplication.getInstance().logEvent(FirebaseAnalyticsModule.SplashScreen.class.getSimpleName(),
                FirebaseAnalyticsModule.SplashScreen.class.getSimpleName());

        // A nonzero user id counts as logged in and goes straight to the main screen without the
        // splash delay, unless the PIN step of a two-step sign-in is still to come.
        if (FrameworkUtil.getUserId() != 0
                && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("IsTwoStepEnabled", false)) {
            startActivity(new Intent(SplashActivity.this, ProjectsMainActivity.class));
            finish();
        } else {
            // Shows the splash briefly, 200 ms, before login; finish removes it from the back
            // stack so back cannot return to it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    startActivity(new Intent(SplashActivity.this, LoginOrForgotPwdActivity.class));
                    finish();
                }
            }, 200L);
        }
    }
}
