/*
 * Drives the whole app through AppDriver and SyncedProject. It opens the synced project, moves to
 * its Photos albums, creates an album through the add dialog and lets the job runner send it. It
 * then turns the mobile network off, both in Robolectric's ConnectivityManager shadow and through
 * the connectivity broadcast, and checks that no OperateJob service starts while offline and that
 * the server's album list stays the same. Finally the network comes back, the pending album is
 * sent, and the server's album list is checked by position.
 */
package com.mivavik.framework.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAlbumFragment;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.jobop.OperateJob;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import testsupport.AppDriver;

/**
 * The network goes off after the job runner has run, and comes back: the app hears both from
 * Android's connectivity broadcast, and the album created meanwhile is sent once it is back.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeJobsTest {

    /**
     * Created with the test instance and closed after every test, so each test starts with its own
     * server.
     */
    private final AppDriver app = new AppDriver();
    private ProjectsMainActivity main;

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void offlineAfterTheJobRunnerThenBack() throws Exception {
        // Robolectric reports no free storage: the device has 2 GB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        main = SyncedProject.open(app);
        SyncedProject.row(SyncedProject.fragment(main, FolderFileNewFragment.class).getView()
                .findViewById(R.id.projectFiles_gridview), R.id.tv_item_title, "Photos").performClick();
        AppDriver.idle(2000);
        createAlbum("Crane delivery");
        // The assertion below repeats the condition, so a runner that stops before the album is
        // sent shows as a clear failure.
        AppDriver.runJobRunnerUntil(() -> synced("Crane delivery"));
        assertTrue("the job runner did not send the first album", synced("Crane delivery"));

        network(false);
        // Each getNextStartedService call removes one recorded start, so this empty loop throws
        // away starts made while online, and the loop below sees only starts made after the
        // network went off.
        while (shadowOf(main.getApplication()).getNextStartedService() != null) {
            // started while online
        }
        createAlbum("Site fence");
        AppDriver.idle(4000);
        for (Intent started; (started = shadowOf(main.getApplication()).getNextStartedService()) != null; ) {
            assertNotEquals("the job runner started offline", OperateJob.class.getName(), started.getComponent().getClassName());
        }
        // The server's album count must still be 5: the album created offline has not reached it.
        assertEquals(5, app.server.collection("albums").size());

        network(true);
        // Waits both for Site fence and for every album of project 1 to be marked synced, so no
        // send is still pending when the server's list is read.
        AppDriver.runJobRunnerUntil(() -> synced("Site fence") && SQLOperation.columnValue("SELECT count(*) FROM SkysiteAlbums WHERE PINProjectID = 1 AND IsSynced <> 2") == 0);
        long id = SQLOperation.columnValue("SELECT PWPProjectAlbumID FROM SkysiteAlbums WHERE PINProjectID = 1 AND AlbumName = 'Site fence'");
        assertTrue("Site fence has no server id", id > 0);
        // a saved album goes to the end of the server's list: the project's own albums, unchanged, stay first
        assertEquals("an unchanged album was sent again", 61, app.server.collection("albums").get(0).getAsJsonObject().get("PWPProjectAlbumID").getAsLong());
        assertEquals("an unchanged album was sent again", 62, app.server.collection("albums").get(1).getAsJsonObject().get("PWPProjectAlbumID").getAsLong());
        // Index 5 is the sixth entry, the one appended when the offline album was sent.
        JsonElement sent = app.server.collection("albums").get(5);
        assertEquals(id, sent.getAsJsonObject().get("PWPProjectAlbumID").getAsLong());
        assertEquals("Site fence", sent.getAsJsonObject().get("AlbumName").getAsString());
    }

    /** The device's mobile network goes off or on, and Android broadcasts the change. */
    private void network(boolean on) throws Exception {
        // The shadowed network info changes what queries of ConnectivityManager return, while the
        // broadcast is what tells the app's receivers to react; both are needed, and
        // EXTRA_NO_CONNECTIVITY is always the inverse of on.
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        // A null active network is how offline is shown to code that asks for the active network.
        shadowOf(cm).setActiveNetworkInfo(on ? mobile : null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on));
        AppDriver.idle(1000);
    }

    private void createAlbum(String name) throws Exception {
        SyncedProject.fragment(main, PhotoAlbumFragment.class).getView().findViewById(R.id.addAlbumIconHeader).performClick();
        AppDriver.idle(500);
        // getLatestDialog returns the most recently shown dialog, so the tap above must have
        // opened the add dialog before this line runs.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edtText_alert)).setText(name);
        add.findViewById(R.id.btn_done).performClick();
        AppDriver.idle(1000);
    }

    private static boolean synced(String name) {
        // IsSynced 2 counts as synced throughout these tests. The name is pasted into the SQL, so
        // it must not contain a quote.
        return SQLOperation.columnValue("SELECT IsSynced FROM SkysiteAlbums WHERE PINProjectID = 1 AND AlbumName = '" + name + "'") == 2;
    }
}
