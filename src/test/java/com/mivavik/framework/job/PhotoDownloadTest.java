/*
 * Runs the whole download path for album photos. It signs in, syncs the project, catches the
 * OperateJob start the app's scheduler makes and runs that service under Robolectric, then waits
 * until three thumbnails are marked synced and checks their widths on disk. It then opens Photos
 * and the Site visits album, taps two photos and runs the service again. Only those two full
 * photos may then be downloaded. runJobService must be called after each step that queues jobs,
 * since nothing else runs the service in this test.
 */
package com.mivavik.framework.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAlbumFragment;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.jobop.OperateJob;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import testsupport.AppDriver;

/**
 * Album photos of a synced project come down from the image server (the replacement), through
 * the job service that the app's job scheduler starts: the sync queues each photo's thumbnail,
 * and tapping a photo in its album queues the photo itself.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoDownloadTest {

    private AppDriver app;

    @Before
    public void startServer() throws Exception {
        // A new AppDriver is built for every test and closed in stopServer.
        app = new AppDriver();
        // Robolectric reports no free storage: the device has 2 GB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void thumbnailsAfterTheSyncThenTappedPhotosDownload() throws Exception {
        ProjectsMainActivity main = app.signInAsAnn();
        long pid = app.syncProject(main, SyncedProject.PROJECT);
        runJobService();
        String thumbnails = "SELECT count(*) FROM SkysitePhoto WHERE isThumbnailSynced = 2 AND PINProjectID = " + pid;
        // until waits, with a limit of 60, for at least three; the exact assertion after it also
        // catches an extra thumbnail.
        AppDriver.until(60, () -> SQLOperation.columnValue(thumbnails) >= 3);
        assertEquals(3, SQLOperation.columnValue(thumbnails));
        for (String name : new String[] {"Entrance.png", "Scaffold.png", "Roof.png"}) {
            // The names already end in .png and the thumbnail path adds another, so the file
            // checked is, for example, Entrance.png.png; every thumbnail must be 400 pixels wide.
            assertEquals(name, 400, width(FrameworkUtil.getThumbnailPath(name + ".png", String.valueOf(pid))));
        }
        // A selective sync leaves the photos themselves until the user taps them in their album.
        String photos = "SELECT count(*) FROM SkysitePhoto WHERE IsSynced = 2 AND PINProjectID = " + pid;
        // Before any tap, no full photo of the project is marked synced.
        assertEquals(0, SQLOperation.columnValue(photos));
        AppDriver.idle(500);
        FolderFileNewFragment screen = SyncedProject.fragment(main, FolderFileNewFragment.class);
        SyncedProject.row((RecyclerView) screen.getView().findViewById(R.id.projectFiles_gridview), R.id.tv_item_title, "Photos").performClick();
        AppDriver.idle(2000);
        RecyclerView albums = SyncedProject.fragment(main, PhotoAlbumFragment.class).getView().findViewById(R.id.albumphoto_gridview);
        SyncedProject.row(albums, R.id.project_files_gridview_row_foldername, "Site visits").findViewById(R.id.rlContent).performClick();
        AppDriver.idle(2000);
        // The opened album's grid is looked up in the activity's decor view, not in
        // PhotoAlbumFragment.
        RecyclerView album = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.albumphoto_gridview);
        for (String name : new String[] {"Entrance", "Scaffold"}) {
            View row = SyncedProject.row(album, R.id.project_files_gridview_row_foldername, name);
            // On a miss, the message lists every title shown in the grid.
            assertNotNull(name + " is not in the album: " + SyncedProject.texts(album, R.id.project_files_gridview_row_foldername), row);
            row.findViewById(R.id.rlContent).performClick();
        }
        runJobService();
        AppDriver.until(60, () -> SQLOperation.columnValue(photos) >= 2);
        File folder = FrameworkUtil.getDownloadPath("PHOTOS" + File.separator, String.valueOf(pid));
        // Full photos are 1024 wide against 400 for thumbnails, so the width check tells a full
        // download from a thumbnail.
        assertEquals(1024, width(new File(folder, "Entrance.png.png")));
        assertEquals(1024, width(new File(folder, "Scaffold.png.png")));
        // Roof, in the other album, was not tapped.
        assertEquals(2, SQLOperation.columnValue(photos));
    }

    /** Runs the job service's next start by the app's job scheduler (a timer, every few seconds) as Android does. */
    private static void runJobService() throws Exception {
        // Polls up to 400 rounds, idling 50 each time, for a start aimed at OperateJob, and drops
        // any other service starts it drains on the way.
        Intent operate = null;
        for (int i = 0; i < 400 && operate == null; i++) {
            AppDriver.idle(50);
            for (Intent s; operate == null && (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (s.getComponent().getClassName().equals(OperateJob.class.getName())) operate = s;
            }
        }
        assertNotNull("the app started no job service", operate);
        // Builds the service with the caught intent and delivers one start command with flags 0
        // and start id 1, as Android would after startService.
        Robolectric.buildService(OperateJob.class, operate).create().startCommand(0, 1);
    }

    /** The width of the image file, which must be there. */
    private static int width(File image) {
        assertTrue(image + " did not land", image.isFile());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile reads only the image header and fills outWidth
        // without building a bitmap.
        BitmapFactory.decodeFile(image.getPath(), size);
        return size.outWidth;
    }
}
