/*
 * Drives the photo album screens of a synced project under Robolectric, checking browsing, the
 * photo viewer, adding gallery photos, and their return after an unsync and resync, all against
 * the web-service replacement held by AppDriver. openAlbums signs in and calls openPhotos, which
 * leaves the album grid in albums. The resync test calls openPhotos again, because the earlier
 * grid belongs to a screen that was left. Uploads and downloads run only while
 * AppDriver.runJobRunnerUntil runs, so each test clicks first and then polls the database for the
 * expected rows. addFromGallery answers the app's picker with two copies of a stored image.
 */
package com.mivavik.projectmanagement.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAlbumFragment;
import com.mivavik.projectmanagement.album.albumfragments.PhotoViewer;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import testsupport.AppDriver;

/**
 * The photo albums of a synced project, from sign-in through its Photos folder: an album opens on
 * its photos, each tapped opens in the viewer on its picture, with no delete; photos added from the
 * device's gallery are sent and served back by the image server, and, added to an album made on
 * the device, come back with it when the project is unsynced and synced again.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {

    private AppDriver app;
    private ProjectsMainActivity main;
    /**
     * Set by openPhotos and replaced each time it is called again.
     */
    private RecyclerView albums;

    @Before
    public void openAlbums() throws Exception {
        app = new AppDriver();
        // Robolectric reports no free storage: the device has 2 GB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        main = SyncedProject.open(app);
        openPhotos();
    }

    /** Opens the Photos folder of the project's folders shown: its album list. */
    private void openPhotos() throws Exception {
        FolderFileNewFragment screen = SyncedProject.fragment(main, FolderFileNewFragment.class);
        RecyclerView folders = screen.getView().findViewById(R.id.projectFiles_gridview);
        // Found by its title text, so the project root must show a folder titled Photos.
        View photos = SyncedProject.row(folders, R.id.tv_item_title, "Photos");
        assertNotNull("the project root shows no Photos folder: " + SyncedProject.texts(folders, R.id.tv_item_title), photos);
        photos.performClick();
        AppDriver.idle(2000);
        PhotoAlbumFragment album = SyncedProject.fragment(main, PhotoAlbumFragment.class);
        assertNotNull("the Photos folder opened no album screen", album);
        // Kept so that names and later row lookups read the album grid of the screen just opened.
        albums = album.getView().findViewById(R.id.albumphoto_gridview);
    }

    @After
    public void stopServer() {
        app.close();
    }

    private List<String> names() {
        return SyncedProject.texts(albums, R.id.project_files_gridview_row_foldername);
    }

    @Test
    public void anAlbumOpensOnItsPhotos() throws Exception {
        List<String> names = names();
        // Two shipped albums are expected by name before any clicks.
        assertTrue(names.toString(), names.contains("Site visits") && names.contains("Progress"));
        SyncedProject.row(albums, R.id.project_files_gridview_row_foldername, "Site visits").findViewById(R.id.rlContent).performClick();
        AppDriver.idle(2000);
        RecyclerView photos = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.albumphoto_gridview);
        List<String> shown = SyncedProject.texts(photos, R.id.project_files_gridview_row_foldername);
        // More than one photo is needed, since the next step takes the first two.
        assertTrue(shown.toString(), shown.size() > 1);
        // a photo tapped is downloaded, then opens in the viewer, which offers no delete: the app deletes no album photo
        List<String> two = shown.subList(0, 2);
        // These first taps only start downloads; the viewer is reached by tapping again once the
        // rows are synced.
        for (String name : two) tap(photos, name);
        // The IN list is built from the two names shown, so the count reaches 2 only when both of
        // those rows in project 1 read IsSynced 2.
        String downloaded = "SELECT count(*) FROM SkysitePhoto WHERE PINProjectID = 1 AND IsSynced = 2 AND ImageName IN ('" + String.join("', '", two) + "')";
        AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue(downloaded) == 2);
        for (String name : two) {
            tap(photos, name);
            PhotoViewer viewer = SyncedProject.fragment(main, PhotoViewer.class);
            assertNotNull("tapping " + name + " opened no photo viewer", viewer);
            View window = viewer.getDialog().getWindow().getDecorView();
            // The picture must be loaded from the downloaded file, so a null drawable means the
            // viewer showed nothing.
            ImageView page = (ImageView) SyncedProject.shown(window, R.id.photoPagerImageVw);
            assertNotNull("the viewer shows no picture of the downloaded " + name, page.getDrawable());
            assertNull("the photo viewer shows a Delete that deletes nothing", SyncedProject.shown(window, R.id.photoDelBtn));
            RecyclerView thumbs = (RecyclerView) SyncedProject.shown(window, R.id.vpPagerRecList);
            List<String> under = SyncedProject.texts(thumbs, R.id.nametextView);
            // Thumbnails are counted through their caption views: more than one must exist, and
            // every caption must be blank, which the joined text shows in one check.
            assertTrue("text under the thumbnails: " + under, under.size() > 1 && String.join("", under).isEmpty());
            // Back closes the viewer, so the next tap opens a fresh one over the grid.
            window.findViewById(R.id.back).performClick();
            AppDriver.idle(500);
        }
    }

    @Test
    public void photosAddedFromTheGalleryAreSentAndServedBack() throws Exception {
        addFromGallery("Progress");
        // Counts photos in project 1 whose server image id is above 73; the wait expects exactly
        // the two added photos to reach this.
        String sent = "SELECT count(*) FROM SkysitePhoto WHERE PINProjectID = 1 AND PWPProjectAlbumImageID > 73";
        AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue(sent) == 2);
        // Checked again with a message, since the wait's result is never looked at.
        assertEquals("the added photos took no server id", 2, SQLOperation.columnValue(sent));
        int served = 0;
        for (JsonElement e : app.server.collection("photos")) {
            JsonObject photo = e.getAsJsonObject();
            // the shipped photos have ids below the ones the replacement gives
            if (photo.get("PWPProjectAlbumImageID").getAsLong() < 100000) continue;
            // Every new photo is expected to be filed under album 62.
            assertEquals(62, photo.get("PWPProjectAlbumID").getAsLong());
            // the image server answers the photo at the address that the app downloads photos from
            String file = photo.get("OriginalFileName").getAsString() + photo.get("OriginalExtension").getAsString();
            // Each new photo's address is opened over HTTP; a 200 shows that the image server
            // holds the uploaded file.
            HttpURLConnection image = (HttpURLConnection) new URL(WebApi.getInstance().getImageServerUrl(5L, 1L, file, true, false)).openConnection();
            assertEquals(file, 200, image.getResponseCode());
            served++;
        }
        // Exactly two server photos lie above the shipped ids, so no upload was sent twice.
        assertEquals(2, served);
    }

    @Test
    public void photosAddedToANewAlbumComeBackAfterUnsyncAndSync() throws Exception {
        // Creates the album through the header's add button and its dialog, as a user would.
        SyncedProject.fragment(main, PhotoAlbumFragment.class).getView().findViewById(R.id.addAlbumIconHeader).performClick();
        AppDriver.idle(500);
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edtText_alert)).setText("Handover");
        add.findViewById(R.id.btn_done).performClick();
        AppDriver.idle(1000);
        // The row counts as sent once it reads IsSynced 2; the query then yields its server id,
        // and a positive id ends the wait.
        String album = "SELECT PWPProjectAlbumID FROM SkysiteAlbums WHERE PINProjectID = 1 AND AlbumName = 'Handover' AND IsSynced = 2";
        AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue(album) > 0);
        // Photos are added only after the album has a server id.
        addFromGallery("Handover");
        // Read now, because the photo query and the later checks key on the album's server id.
        long id = SQLOperation.columnValue(album);
        String photos = "SELECT count(*) FROM SkysitePhoto WHERE PINProjectID = 1 AND PWPProjectAlbumID = " + id;
        AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue(photos + " AND PWPProjectAlbumImageID > 73") == 2);
        assertEquals("the added photos took no server id", 2, SQLOperation.columnValue(photos + " AND PWPProjectAlbumImageID > 73"));

        // back on the project list, the project is taken off the device and synced again
        for (int i = 0; i < 4 && SyncedProject.shown(SyncedProject.decor(main), R.id.projectList) == null; i++) {
            main.onBackPressed();
            AppDriver.idle(500);
        }
        RecyclerView projects = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.projectList);
        // The project's offline toggle, confirmed in the dialog that follows, takes the project's
        // data off the device.
        SyncedProject.row(projects, R.id.project_name, SyncedProject.PROJECT).findViewById(R.id.offline_toggleButton).performClick();
        AppDriver.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        AppDriver.idle(500);
        // No photo of the album may remain between the unsync and the new sync.
        assertEquals("the unsync left the album's photos", 0, SQLOperation.columnValue(photos));
        app.syncProject(main, SyncedProject.PROJECT);

        // The album must come back exactly once, under the same server id it took when it was
        // sent.
        assertEquals("the album is gone", 1, SQLOperation.columnValue("SELECT count(*) FROM SkysiteAlbums WHERE AlbumName = 'Handover' AND PWPProjectAlbumID = " + id));
        // The two photos must come back under that album, with the creator name filled from the
        // server.
        assertEquals("the added photos did not come back", 2, SQLOperation.columnValue(photos + " AND CreaterName = 'Ann Baker'"));
        assertEquals(5, SQLOperation.columnValue("SELECT count(*) FROM SkysitePhoto WHERE PINProjectID = 1"));
        // The module-1 photo attribute settings are expected at 5 as well, which shows the resync
        // did not store them again beside the old ones.
        assertEquals("the sync again kept the photo attributes twice", 5, SQLOperation.columnValue("SELECT count(*) FROM ProjectSettingsList WHERE PINProjectID = 1 AND PWPProjectModuleType = 1"));
        // The old grid belongs to a screen left during the unsync, so the Photos folder is opened
        // again to refresh albums.
        openPhotos();
        View row = SyncedProject.row(albums, R.id.project_files_gridview_row_foldername, "Handover");
        // The row's size text counts the photos that came back.
        assertEquals("2 photos", ((TextView) row.findViewById(R.id.project_files_gridview_row_foldesize)).getText().toString());
        row.findViewById(R.id.rlContent).performClick();
        AppDriver.idle(2000);
        RecyclerView shown = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.albumphoto_gridview);
        // Opening the album must list exactly the two photos.
        assertEquals(2, SyncedProject.texts(shown, R.id.project_files_gridview_row_foldername).size());
    }

    private static void tap(RecyclerView photos, String name) throws Exception {
        SyncedProject.row(photos, R.id.project_files_gridview_row_foldername, name).findViewById(R.id.rlContent).performClick();
        AppDriver.idle(1500);
    }

    /** Opens the album and adds two pictures from the device's gallery to it. */
    private void addFromGallery(String album) throws Exception {
        // Opens the named album from the grid, so the add-photo button acts on that album.
        SyncedProject.row(albums, R.id.project_files_gridview_row_foldername, album).findViewById(R.id.rlContent).performClick();
        AppDriver.idle(2000);
        SyncedProject.fragment(main, PhotoAlbumFragment.class).getView().findViewById(R.id.addPhotoIconHeader).performClick();
        AppDriver.idle(500);
        // The gallery option is searched among the views shown, after the add-photo click has
        // opened its choices.
        SyncedProject.shown(SyncedProject.decor(main), R.id.llGallery).performClick();
        // No picker really starts: the intent the app asked a result for is captured here and
        // answered below.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("the gallery choice started no picker", picker);
        ClipData picked = null;
        for (String name : new String[] {"Handrail", "Stairwell"}) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
            // The same stored image is copied under two names into the app's cache dir;
            // REPLACE_EXISTING lets a copy left by an earlier test be overwritten.
            Files.copy(new File("stubs/server/data/s3/stub-bucket/p1/6/71").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(picture));
            // ClipData takes its first item in the constructor and the later ones through addItem,
            // so picked ends up holding both pictures as one selection.
            if (picked == null) picked = new ClipData("photos", new String[] {"image/png"}, item);
            else picked.addItem(item);
        }
        Intent result = new Intent();
        result.setClipData(picked);
        // Returns the result to main against the captured intent, as if the picker had answered
        // RESULT_OK with these files.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, result);
        AppDriver.idle(3000);
    }
}
