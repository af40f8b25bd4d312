package com.mivavik.projectmanagement.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAlbumFragment;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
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
 * its photos; photos added from the device's gallery are sent and served back by the image server.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {

    private AppDriver app;
    private ProjectsMainActivity main;
    private RecyclerView albums;

    @Before
    public void openAlbums() throws Exception {
        app = new AppDriver();
        // Robolectric reports no free storage: the device has 2 GB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        main = SyncedProject.open(app);
        FolderFileNewFragment screen = SyncedProject.fragment(main, FolderFileNewFragment.class);
        RecyclerView folders = screen.getView().findViewById(R.id.projectFiles_gridview);
        View photos = SyncedProject.row(folders, R.id.tv_item_title, "Photos");
        assertNotNull("the project root shows no Photos folder: " + SyncedProject.texts(folders, R.id.tv_item_title), photos);
        photos.performClick();
        AppDriver.idle(2000);
        PhotoAlbumFragment album = SyncedProject.fragment(main, PhotoAlbumFragment.class);
        assertNotNull("the Photos folder opened no album screen", album);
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
        assertTrue(names.toString(), names.contains("Site visits") && names.contains("Progress"));
        SyncedProject.row(albums, R.id.project_files_gridview_row_foldername, "Site visits").findViewById(R.id.rlContent).performClick();
        AppDriver.idle(2000);
        RecyclerView photos = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.albumphoto_gridview);
        List<String> shown = SyncedProject.texts(photos, R.id.project_files_gridview_row_foldername);
        assertTrue(shown.toString(), shown.size() > 1);
    }

    @Test
    public void photosAddedFromTheGalleryAreSentAndServedBack() throws Exception {
        SyncedProject.row(albums, R.id.project_files_gridview_row_foldername, "Progress").findViewById(R.id.rlContent).performClick();
        AppDriver.idle(2000);
        SyncedProject.fragment(main, PhotoAlbumFragment.class).getView().findViewById(R.id.addPhotoIconHeader).performClick();
        AppDriver.idle(500);
        SyncedProject.shown(SyncedProject.decor(main), R.id.llGallery).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("the gallery choice started no picker", picker);
        ClipData picked = null;
        for (String name : new String[] {"Handrail", "Stairwell"}) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
            Files.copy(new File("stubs/server/data/s3/stub-bucket/p1/6/71").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(picture));
            if (picked == null) picked = new ClipData("photos", new String[] {"image/png"}, item);
            else picked.addItem(item);
        }
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, result);
        AppDriver.idle(3000);

        String sent = "SELECT count(*) FROM SkysitePhoto WHERE PINProjectID = 1 AND PWPProjectAlbumImageID > 73";
        AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue(sent) == 2);
        assertEquals("the added photos took no server id", 2, SQLOperation.columnValue(sent));
        int served = 0;
        for (JsonElement e : app.server.collection("photos")) {
            JsonObject photo = e.getAsJsonObject();
            // the shipped photos have ids below the ones the replacement gives
            if (photo.get("PWPProjectAlbumImageID").getAsLong() < 100000) continue;
            assertEquals(62, photo.get("PWPProjectAlbumID").getAsLong());
            // the image server answers the photo at the address that the app downloads photos from
            String file = photo.get("OriginalFileName").getAsString() + photo.get("OriginalExtension").getAsString();
            HttpURLConnection image = (HttpURLConnection) new URL(WebApi.getInstance().getImageServerUrl(5L, 1L, file, true, false)).openConnection();
            assertEquals(file, 200, image.getResponseCode());
            served++;
        }
        assertEquals(2, served);
    }
}
