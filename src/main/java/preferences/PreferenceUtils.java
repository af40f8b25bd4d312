/*
 * Static code only; the private constructor stops instantiation. clearSession removes two keys in
 * a single edit and leaves every other preference in place.
 */
package preferences;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Signs the user out of the app's settings store, the default shared preferences of the
 * application, where sign-in keeps the session token ("Tokenkey") and the user's id.
 */
public final class PreferenceUtils {

    /** The key under which sign-in keeps the session token. */
    private static final String TOKEN_KEY = "Tokenkey";

    /** The key under which sign-in keeps the signed-in user's id, read at start. */
    private static final String USER_ID_KEY = "PWUserID";

    private PreferenceUtils() {
    }

    /** Forgets the session token and the user id, so that the next start asks the user to sign in again. */
    public static void clearSession(Context context) {
        // The application context opens the same default preferences whatever context the caller
        // passes, and apply commits in memory at once but writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().remove(TOKEN_KEY).remove(USER_ID_KEY).apply();
    }
}
