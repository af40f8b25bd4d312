package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.app.JobIntentService;

import com.mivavik.framework.webservice.WebApi;
import com.mivavik.skysite.activity.LoginOrForgotPwdActivity;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import stubserver.StubServer;

/**
 * Drives the app as a user does, from the launcher, against the web-service replacement of
 * stubs/server: start it in @Before, close it in @After.
 */
public final class AppDriver implements AutoCloseable {

    public final StubServer server;

    public AppDriver() {
        this(new File("stubs/server/data"));
    }

    public AppDriver(File dataDir) {
        server = StubServer.start(0, dataDir);
        HttpsURLConnection.setDefaultSSLSocketFactory(server.sslContext().getSocketFactory());
        System.setProperty("app.domain", server.url());
        System.setProperty("app.s3.endpoint", server.url());
        // The web-service addresses are read once per process: point them at this server.
        WebApi.getInstance().setDomainName(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void close() {
        System.clearProperty("app.domain");
        System.clearProperty("app.s3.endpoint");
        server.stop();
    }

    /** Runs the main looper for the given time, letting background threads work meanwhile. */
    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Runs the main looper until the condition holds or the seconds pass; returns the condition. */
    public static boolean until(int seconds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            if (done.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /** Runs the main looper until the activity starts another one or 60 s pass. */
    public static Intent awaitNextActivity(Activity activity) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    /** Builds the activity that the intent names, as Android starts it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The launcher's splash screen, then the sign-in screen it opens for a signed-out user. */
    public LoginOrForgotPwdActivity openSignIn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return start(awaitNextActivity(splash));
    }

    /** Signs in from the launcher with the given login and password; returns the screen that opens next. */
    public Activity signIn(String login, String password) throws Exception {
        LoginOrForgotPwdActivity signIn = openSignIn();
        ((EditText) signIn.findViewById(R.id.login_username)).setText(login);
        ((EditText) signIn.findViewById(R.id.login_password)).setText(password);
        signIn.findViewById(R.id.btnLogin).performClick();
        Intent next = awaitNextActivity(signIn);
        if (next == null) throw new AssertionError("no screen opened after signing in as " + login);
        return start(next);
    }

    /** Signs in as the replacement's example user and opens the main screen. */
    public ProjectsMainActivity signInAsAnn() throws Exception {
        return (ProjectsMainActivity) signIn("ann@example.test", "site-pass-1");
    }

    /**
     * Runs the work that the app queued for a JobIntentService, as the host would: Robolectric's
     * job scheduler keeps the job but runs none, and drops its work item, so the caller gives
     * the intent the app enqueued.
     */
    public static void runQueuedWork(Class<? extends JobIntentService> service, Intent work) throws Exception {
        JobIntentService s = Robolectric.buildService(service).create().get();
        Method handleWork = service.getDeclaredMethod("onHandleWork", Intent.class);
        handleWork.setAccessible(true);
        handleWork.invoke(s, work);
    }
}
