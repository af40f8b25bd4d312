package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.app.Dialog;
import android.app.Service;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SyncDatabaseHelper;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.skysite.activity.LoginOrForgotPwdActivity;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.SplashActivity;
import com.mivavik.skysite.activity.dialog.ProjectListSyncOptionDialog;
import com.mivavik.skysite.activity.fragment.ProjectListContainerFragment;
import com.mivavik.skysite.activity.jobop.OperateJob;
import com.mivavik.skysite.activity.services.MetadataDownloaderService;
import com.mivavik.skysite.activity.services.ProjectInfoDownloaderService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import android.preference.PreferenceManager;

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
        // JobIntentService keeps, once per process, the job scheduler of the first app that
        // queued work: each test's app is a fresh process, so it gets its own.
        try {
            Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        freshDatabase();
        server = StubServer.start(0, dataDir);
        HttpsURLConnection.setDefaultSSLSocketFactory(server.sslContext().getSocketFactory());
        System.setProperty("app.domain", server.url());
        System.setProperty("app.s3.endpoint", server.url());
        System.setProperty("app.image.server", server.url());
        // The web-service addresses are read once per process: point them at this server.
        WebApi.getInstance().setDomainName(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** So does the app's database (DbUtils, SyncDatabaseHelper): each test's app opens its own. */
    private static void freshDatabase() {
        try {
            for (Class<?> type : new Class<?>[] {DbUtils.class, SyncDatabaseHelper.class}) {
                Field instance = type.getDeclaredField("sInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app installed afresh (a second device, a reinstall): no database and no settings; sign in and sync again. */
    public static void reinstall() {
        SyncDatabaseHelper.getInstance().close();
        RuntimeEnvironment.getApplication().deleteDatabase("sync.db");
        freshDatabase();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Override
    public void close() {
        System.clearProperty("app.domain");
        System.clearProperty("app.s3.endpoint");
        System.clearProperty("app.image.server");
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

    /** The screen that start built last, for a test that turns the device. */
    public static ActivityController<? extends Activity> started;

    /** Builds the activity that the intent names, as Android starts it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(c, intent).setup();
        started = screen;
        return screen.get();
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

    /**
     * From the signed-in main screen: runs the project-list download the screen queued, taps the
     * project by name in My projects, takes the sync option its dialog offers (a phone shows no
     * dialog and takes the first option itself) and runs the sync the app starts to its end: until
     * the project is marked synced and the work the sync starts after its modules (annotations,
     * e-mails) has run. Returns the project's id.
     */
    public long syncProject(ProjectsMainActivity main, String projectName) throws Exception {
        View row = projectRow(main, projectName);
        if (row == null) {
            JobScheduler jobs = (JobScheduler) main.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (!until(30, () -> jobs.getPendingJob(1000) != null)) throw new AssertionError("the project list download was not queued");
            runQueuedWork(ProjectInfoDownloaderService.class, new Intent(main, ProjectInfoDownloaderService.class)
                    .putExtra("com.mivavik.skysite.services.extra.PAGE", 1)
                    .putExtra("com.mivavik.skysite.services.extra.PER_PAGE", 200)
                    .putExtra("com.mivavik.skysite.services.extra.TOKEN_KEY",
                            PreferenceManager.getDefaultSharedPreferences(main).getString("Tokenkey", "")));
            for (int i = 0; i < 200 && row == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                row = projectRow(main, projectName);
            }
        }
        if (row == null) throw new AssertionError("My projects does not list " + projectName);
        Dialog before = ShadowDialog.getLatestDialog();
        // Services the main screen started before the tap are not the sync's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // skipped
        }
        row.performClick();
        return runSync(before);
    }

    /**
     * After a tap on a project row: takes the sync option a tablet's dialog offers and runs the
     * sync the app starts to its end, as syncProject does; returns the project's id.
     */
    public static long runSync(Dialog before) throws Exception {
        // The project's details come first; a tablet then offers the sync options.
        Intent service = null;
        for (int i = 0; i < 1200 && service == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != before && d instanceof ProjectListSyncOptionDialog && d.isShowing()) {
                before = d;
                d.findViewById(R.id.llAllFolder).performClick();
                d.findViewById(R.id.btn_sync).performClick();
            }
            service = nextSyncService();
            Thread.sleep(50);
        }
        if (service == null) throw new AssertionError("tapping the project started no sync");
        long pid = service.getLongExtra("com.mivavik.infolink.services.extra.PIN_PROJECT_ID", 0);
        String synced = "SELECT isSynced FROM SkysiteProjects WHERE PINProjectID = " + pid + " AND PWUserID = " + FrameworkUtil.getUserId();
        // The service and any the sync starts after it, as Android would run them.
        for (int i = 0; i < 2400 && (service != null || SQLOperation.columnValue(synced) < 2); i++) {
            if (service != null) runStartedService(service);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            service = nextSyncService();
            Thread.sleep(50);
        }
        if (SQLOperation.columnValue(synced) < 2) throw new AssertionError("the sync of project " + pid + " did not end");
        return pid;
    }

    /** The next start of the project sync's service (MetadataDownloaderService), if any. */
    private static Intent nextSyncService() {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(MetadataDownloaderService.class.getName())) return i;
        }
        return null;
    }

    /** Runs a service the app started with startService, as Android does: onCreate, then its work. */
    public static void runStartedService(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Service> c = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        Service s = Robolectric.buildService(c, intent).create().get();
        Method handle = c.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(s, intent);
    }

    /**
     * Runs the job runner (OperateJob) that the app starts every few seconds until the condition
     * holds, as Android does: one at a time, for the app starts it only when ActivityManager does
     * not list it as running, which Robolectric's ActivityManager is told here.
     */
    public static void runJobRunnerUntil(BooleanSupplier done) throws Exception {
        ShadowActivityManager services = shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
        OperateJob runner = null;
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            if (runner != null && shadowOf(runner).isStoppedBySelf()) {
                runner = null;
                services.setServices(new ArrayList<>());
            }
            for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (started.getComponent().getClassName().equals(OperateJob.class.getName()) && runner == null) {
                    ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
                    running.service = started.getComponent();
                    services.setServices(Collections.singletonList(running));
                    runner = Robolectric.buildService(OperateJob.class, started).create().startCommand(0, 1).get();
                }
            }
            idle(100);
        }
        services.setServices(new ArrayList<>());
    }

    /** The service keeps, as for an unshare, the project's changeset without the project (item type 1, activity 15). */
    public void unshareOnServer(long pid) throws Exception {
        changesetOnServer(pid, 1, 15, pid, null, null);
    }

    /**
     * The service keeps, dated now (UTC), a changeset of the project: of the item type and activity,
     * for the item id, and with the item as another user's change left it under its key ("Folder" or
     * "Document"), if any; the service's own data then holds that item too.
     */
    public void changesetOnServer(long pid, int itemType, int activityType, long itemId, String key, JsonObject item) throws Exception {
        JsonObject c = new JsonObject();
        c.addProperty("PINProjectID", pid);
        c.addProperty("ProjectID", pid);
        c.addProperty("ItemType", itemType);
        c.addProperty("ActivityType", activityType);
        c.addProperty("ItemID", itemId);
        c.addProperty("ModifyDateUTCString", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC).format(Instant.now()));
        Method save = StubServer.class.getDeclaredMethod("save", String.class, String.class, String.class, JsonArray.class, long.class);
        save.setAccessible(true);
        if (item != null) {
            c.add("PathFolderID", item.get("PathFolderID"));
            c.add(key, item.deepCopy());
            JsonArray stored = new JsonArray();
            stored.add(item.deepCopy());
            save.invoke(server, key.toLowerCase() + "s", "Project" + key + "ID", null, stored, pid);
        }
        JsonArray one = new JsonArray();
        one.add(c);
        save.invoke(server, "changesets", "ChangeSetID", null, one, pid);
    }

    /** The row that shows the name in the project list of the tab shown (Favorite, My Projects or Shared). */
    public static View projectRow(Activity main, String name) {
        ViewGroup list = shownProjectList(main);
        if (list == null) return null;
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View n = list.getChildAt(i).findViewById(R.id.project_name);
            if (n != null && name.equals(((TextView) n).getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** The project list of the page that the project screen's tabs show; only that page hears the sync's end. */
    private static ViewGroup shownProjectList(Activity main) {
        for (Fragment container : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (!(container instanceof ProjectListContainerFragment) || !container.isAdded()) continue;
            for (Fragment page : container.getChildFragmentManager().getFragments()) {
                if (page.getUserVisibleHint() && page.getView() != null) return page.getView().findViewById(R.id.projectList);
            }
        }
        return null;
    }
}
