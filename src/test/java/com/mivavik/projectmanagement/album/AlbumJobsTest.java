package com.mivavik.projectmanagement.album;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

import java.util.List;

import testsupport.AppDriver;

/** The photo albums of a synced project, from sign-in through its Photos folder: an album opens on its photos. */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {

    private AppDriver app;
    private ProjectsMainActivity main;
    private RecyclerView albums;

    @Before
    public void openAlbums() throws Exception {
        app = new AppDriver();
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

}
