/*
 * Stand-in for an outside start-up library (startup.AppInitializer) that the application class
 * installs first thing in onCreate; the code names no served package for it and shows nothing of
 * what it sets up, so the stand-in has nothing to set up.
 */
package startup;

import android.app.Application;

public final class AppInitializer {

    private AppInitializer() {
    }

    public static void install(Application application) {
    }
}
