package com.mivavik.skysite.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppDriver;
import testsupport.Touch;

/** Walks the app by touch from the launcher on a phone of 360 by 740 dp. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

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
    public void walk() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Touch.keep(splash.getWindow().getDecorView(), "01-splash");
        Intent toSignIn = AppDriver.awaitNextActivity(splash);
        LoginOrForgotPwdActivity signIn = AppDriver.start(toSignIn);
        shadowOf(Looper.getMainLooper()).idle();
        Touch.keep(signIn.getWindow().getDecorView(), "02-signin");
        ((EditText) signIn.findViewById(R.id.login_username)).setText("ann@example.test");
        ((EditText) signIn.findViewById(R.id.login_password)).setText("site-pass-1");
        Touch.tap(signIn.findViewById(R.id.btnLogin));
        Activity main = AppDriver.start(AppDriver.awaitNextActivity(signIn));
        AppDriver.idle(2000);
        Touch.keep(main.getWindow().getDecorView(), "03-main");
    }
}
