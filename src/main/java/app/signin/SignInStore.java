/*
 * Keeps one shared store per process, created under a static lock from the application context and
 * backed by the private SharedPreferences file com.google.android.gms.signin. getDefaultAccount
 * reads the key defaultGoogleSignInAccount to get an account key, then reads
 * googleSignInAccount:<key> and hands that JSON to GoogleSignInAccount.zab. Each preference read
 * holds the instance lock.
 */
package app.signin;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

public class SignInStore {
    private static final Lock instanceLock = new ReentrantLock();
    @GuardedBy("instanceLock")
    private static SignInStore instance;

    private final Lock lock = new ReentrantLock();

    @GuardedBy("lock")
    private final SharedPreferences prefs;

    private SignInStore(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    /**
     * Later calls return the first instance and ignore their context; a null context fails in
     * checkNotNull before the lock is taken.
     */
    public static SignInStore getInstance(Context context) {
        Preconditions.checkNotNull(context);
        instanceLock.lock();
        try {
            if (instance == null) {
                instance = new SignInStore(context.getApplicationContext());
            }
            return instance;
        } finally {
            instanceLock.unlock();
        }
    }

    /**
     * Joins with a colon, e.g. (googleSignInAccount, 42) gives googleSignInAccount:42; a null part
     * becomes the text null, and the builder capacity equals the result length.
     */
    private static String buildKey(String rawKey, String userId) {
        return new StringBuilder((String.valueOf(rawKey).length() + 1) + String.valueOf(userId).length()).append(rawKey).append(":").append(userId).toString();
    }


    /**
     * Returns null for a null or empty key, for no stored entry, and for JSON that zab rejects
     * with JSONException.
     */
    @Nullable
    private final GoogleSignInAccount loadAccount(String accountKey) {
        if (TextUtils.isEmpty(accountKey)) {
            return null;
        }
        String accountJson = readString(buildKey("googleSignInAccount", accountKey));
        if (accountJson != null) {
            try {
                return GoogleSignInAccount.zab(accountJson);
            } catch (JSONException jsonException) {
            }
        }
        return null;
    }

    @Nullable
    private final String readString(String key) {
        this.lock.lock();
        try {
            return this.prefs.getString(key, null);
        } finally {
            this.lock.unlock();
        }
    }

    @Nullable
    public GoogleSignInAccount getDefaultAccount() {
        return loadAccount(readString("defaultGoogleSignInAccount"));
    }
}
