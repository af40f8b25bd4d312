/*
 * Gives each screen a class so its event name comes from the class itself, e.g.
 * LoginScreen.class.getSimpleName() gives "LoginScreen"; renaming a nested class renames its
 * event.
 */
package com.mivavik.framework.utils;

/**
 * The screens under whose names the app reports its analytics events
 * (ProjectApplication.logEvent, which hands them to FirebaseAnalytics): each screen is a class,
 * and its simple name is the event's name.
 */
public final class FirebaseAnalyticsModule {

    /**
     * Private constructor: the holder class is never instantiated.
     */
    private FirebaseAnalyticsModule() {
    }

    public static final class SplashScreen {
    }

    public static final class LoginScreen {
    }

    public static final class SSOLoginScreen {
    }

    public static final class ForgetPasswordScreen {
    }

    public static final class RegistrationScreen {
    }

    public static final class ProjectDashboardScreen {
    }

    public static final class ProjectSyncOptionScreen {
    }
}
