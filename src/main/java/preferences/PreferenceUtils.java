package preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings store: the default shared preferences of the application, where the sign-in
 * token ("Tokenkey") and the user's settings are kept.
 */
public final class PreferenceUtils {

    /** The key under which sign-in keeps the session token. */
    private static final String TOKEN_KEY = "Tokenkey";

    /** The key under which sign-in keeps the signed-in user's id, read at start. */
    private static final String USER_ID_KEY = "PWUserID";

    private PreferenceUtils() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        return getPreferences(context);
    }

    /** Forgets the session token and the user id, so that the next start asks the user to sign in again. */
    public static void clearSession(Context context) {
        getPreferences(context).edit().remove(TOKEN_KEY).remove(USER_ID_KEY).apply();
    }

    public static void clearLoginState(Context context) {
        clearSession(context);
    }
}
