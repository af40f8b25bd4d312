/*
 * Drives the signed-in app through AppDriver against a local replacement of the web service and
 * checks the database after a project sync: rows in each module, a later change pulled when the
 * project is reopened, and the status broadcast of a settings-list download. moveOnServer changes
 * data on the replacement using Ann's stored token, projectRow finds a project's row in the
 * visible list, and column reads a query's first column for one project id.
 */
package com.mivavik.projectmanagement.metadatasyncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.fragment.ProjectListContainerFragment;
import com.mivavik.skysite.activity.services.MetadataDownloaderService;
import com.mivavik.skysite.activity.utils.ProjectApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.preference.PreferenceManager;
import testsupport.AppDriver;

/**
 * Syncing a project for offline use: from sign-in, tapping a project in My projects runs its
 * sync against the web-service replacement, and the project's modules land in the database.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectSyncTest {

    private AppDriver app;

    @Before
    public void startServer() {
        // A new driver for each test, closed in stopServer.
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void tappingAProjectSyncsItsModules() throws Exception {
        ProjectsMainActivity main = app.signInAsAnn();
        // syncProject returns the synced project's id, which the replacement gives as 1.
        long pid = app.syncProject(main, "Harbour Office");
        assertEquals(1, pid);
        Map<String, Integer> counts = new LinkedHashMap<>();
        // Ten module tables, counted for this project only; each must have more than one row.
        for (String table : new String[] {"FolderSkysite", "DocumentSkysite", "SkysiteAlbums", "SkysitePhoto",
                "PunchMaster", "RFIMaster", "RFIHistory", "SubmittalMaster", "OutlookMaster", "MarkUp"}) {
            counts.put(table, SQLOperation.columnValue("SELECT count(*) FROM " + table + " WHERE PINProjectID = " + pid));
        }
        // The message shows every table's count, so a failure names the empty module.
        assertTrue(counts.toString(), counts.values().stream().allMatch(n -> n > 1));
        assertTrue(SQLOperation.columnValue("SELECT count(*) FROM SubmittalAttachments WHERE PINProjectID = " + pid) > 0);
        // Sorted by name so the list compares in a fixed order.
        assertEquals(List.of("Concrete spec", "First floor", "Ground floor", "Section A"),
                column("SELECT DocumentName FROM DocumentSkysite WHERE PINProjectID = ? ORDER BY DocumentName", pid));
        assertEquals(List.of("Delivery", "Site meeting"),
                column("SELECT MessageSubject FROM OutlookMaster WHERE PINProjectID = ? ORDER BY MessageSubject", pid));
        // The sync stores the context the replacement answered, from which later pulls go on.
        assertFalse("the sync stored no LastSyncContext",
                column("SELECT LastSyncContext FROM SkysiteProjects WHERE PINProjectID = ?", pid).get(0).isEmpty());
    }

    /**
     * Reopening the synced project from the list pulls what changed on the server since its sync,
     * and only that: Section A, moved by another of Ann's devices before the sync and back after
     * it, ends where the later move put it.
     */
    @Test
    public void reopeningTheProjectPullsTheChangesSinceItsSync() throws Exception {
        ProjectsMainActivity main = app.signInAsAnn();
        // Moved to folder 22 before the sync, so the sync itself must bring 22.
        moveOnServer(main, 33, 22);
        long pid = app.syncProject(main, "Harbour Office");
        String folder = "SELECT ProjectFolderID FROM DocumentSkysite WHERE ProjectDocumentID = 33 AND PINProjectID = " + pid;
        assertEquals(22, SQLOperation.columnValue(folder));
        // Moved again, to 23, after the sync; only a pull of the changes since the sync can bring
        // it.
        moveOnServer(main, 33, 23);
        // Back to the project list; the project's row is then tapped to reopen it.
        main.onBackPressed();
        AppDriver.idle(500);
        projectRow(main, "Harbour Office").performClick();
        // Polls until the folder reads 23, up to the limit of 30 given to until.
        assertTrue("reopening the project did not take the later move", AppDriver.until(30, () -> SQLOperation.columnValue(folder) == 23));
    }

    /**
     * A download of the synced project's settings list alone reports how it went and lets the
     * job runner, which waits while a sync runs, go on.
     */
    @Test
    public void aSettingsListDownloadReportsItsStatusAndEndsTheSync() throws Exception {
        ProjectsMainActivity main = app.signInAsAnn();
        long pid = app.syncProject(main, "Harbour Office");
        List<String> statuses = new ArrayList<>();
        // Registered before the service starts, so no status broadcast is missed.
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statuses.add(intent.getStringExtra(MetadataDownloaderService.EXTRA_DATA_DOWNLOAD_STATUS));
            }
        }, new IntentFilter(MetadataDownloaderService.ACTION_DOWNLOAD_METADATA));
        // Empties the queue of recorded service starts, so the next one taken is the download
        // started below.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // started before the download
        }
        MetadataDownloaderService.startProjectSettingsList(main, pid, FrameworkUtil.getUserId(), 0, 0,
                Enums.MetadataDownloadOptions.DOWNLOAD_PROJRCT_SETTINGS_LIST);
        // Robolectric records a started service without running it, so the driver runs it here.
        AppDriver.runStartedService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        AppDriver.idle(200);
        // Exactly one broadcast, carrying success.
        assertEquals(List.of("success"), statuses);
        // Cleared once the download ends.
        assertFalse(ProjectApplication.getInstance().isMetadataSyncRunning());
    }

    /** Another device signed in as Ann moves the document to the folder on the replacement. */
    private void moveOnServer(ProjectsMainActivity main, long document, long folder) throws Exception {
        // The project id in the query is always 1, the id of Harbour Office, whatever document and
        // folder are passed.
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.url()
                + "/ProjectDocument/MoveDocuments?pinProjectId=1&targetFolderId=" + folder).openConnection();
        c.setRequestMethod("POST");
        // Ann's token as the app stored it at sign-in, or an empty string if none is stored.
        c.setRequestProperty("TokenKey", PreferenceManager.getDefaultSharedPreferences(main).getString("Tokenkey", ""));
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        // A one-element JSON array naming the document.
        c.getOutputStream().write(("[{\"ProjectDocumentID\": " + document + "}]").getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request; anything but 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }

    /** The row that shows the name in the project list of the tab shown. */
    private static View projectRow(ProjectsMainActivity main, String name) {
        // Only ProjectListContainerFragment pages are searched, and of these only the one that is
        // visible and has a view.
        for (Fragment container : main.getSupportFragmentManager().getFragments()) {
            if (!(container instanceof ProjectListContainerFragment)) continue;
            for (Fragment page : container.getChildFragmentManager().getFragments()) {
                if (!page.getUserVisibleHint() || page.getView() == null) continue;
                ViewGroup list = page.getView().findViewById(R.id.projectList);
                // Measuring and laying out the list at a fixed 800 by 20000 puts its rows in place
                // before they are read; the tall height leaves room for many rows.
                list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 800, 20000);
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView n = list.getChildAt(i).findViewById(R.id.project_name);
                    // contentEquals compares the name with the shown CharSequence by content.
                    if (n != null && name.contentEquals(n.getText())) return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("the project list does not show " + name);
    }

    private static List<String> column(String sql, long pid) {
        List<String> out = new ArrayList<>();
        // The id is bound as a string to the one placeholder that each query passed here has.
        try (Cursor c = DbUtils.getInstance().getDBInstance().rawQuery(sql, new String[] {String.valueOf(pid)})) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }
}
