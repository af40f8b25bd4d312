/*
 * Drives the album screen of a synced project through its real UI under Robolectric, checking
 * album creation, renaming and the photo Edit screen against the web-service replacement. The
 * setup signs in through SyncedProject.open, opens the Photos folder and keeps its album grid in
 * albums, which names, create and rename read. create and rename act through clicks and dialogs
 * and check the grid at once. sent then runs the job runner until the row's IsSynced reads 2, and
 * compares its server id with the replacement's albums collection. Each test owns its AppDriver,
 * which is closed after it.
 */
package com.mivavik.projectmanagement.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAlbumFragment;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAttributeEditFragment;
import com.mivavik.projectmanagement.album.albumfragments.PhotoViewer;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.AppDriver;

/**
 * The photo albums of a synced project, from sign-in through its Photos folder: an album is
 * created, then renamed; the job runner sends each once and the app's row takes the server's id.
 * Two albums created together, then one renamed at once: the screen heard both creations' ends.
 * A photo's Edit screen, opened from the photo viewer, shows that photo's name, size and uploader.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumEditJobsTest {

    /**
     * One AppDriver per test; its server holds the collections the asserts read, and it is closed
     * after each test.
     */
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
        // The album list is reached the way a user reaches it: the Photos row of the project
        // root's folder grid is found by its title text and clicked.
        View photos = SyncedProject.row(folders, R.id.tv_item_title, "Photos");
        // On failure the message lists the titles that were shown, so a renamed or missing folder
        // is visible at once.
        assertNotNull("the project root shows no Photos folder: " + SyncedProject.texts(folders, R.id.tv_item_title), photos);
        photos.performClick();
        AppDriver.idle(2000);
        PhotoAlbumFragment album = SyncedProject.fragment(main, PhotoAlbumFragment.class);
        assertNotNull("the Photos folder opened no album screen", album);
        // The album screen's grid, kept for names and rename; an opened album's photo grid uses
        // the same id, so it is looked up separately.
        albums = album.getView().findViewById(R.id.albumphoto_gridview);
    }

    @After
    public void stopServer() {
        app.close();
    }

    /**
     * The titles of the album rows bound in the grid, read fresh on every call so create and
     * rename see the grid as it is after their clicks.
     */
    private List<String> names() {
        return SyncedProject.texts(albums, R.id.project_files_gridview_row_foldername);
    }

    @Test
    public void createThenRenameAnAlbum() throws Exception {
        create("Handover");
        // The id is known only after the creation is sent, so the rename that follows acts on a
        // row that already has a server id.
        long id = sent("Handover");
        rename("Handover", "Handover photos");
        // Equal ids show that the rename updated the same server album instead of creating
        // another.
        assertEquals("the rename keeps the album's server id", id, sent("Handover photos"));
        // the four albums shipped and the new one, once
        assertEquals(5, app.server.collection("albums").size());
    }

    @Test
    public void renameRightAfterTwoCreations() throws Exception {
        create("Crane delivery");
        create("Site fence");
        // Both creations end before the screen hears of either, as when they end together.
        List<Runnable> jobs = new CopyOnWriteArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(jobs::add);
        // Each poll checks whether both completions are held. Once they are, the override is set
        // to null and both are run back to back on this thread. The wait then lasts until both
        // rows read as synced.
        AppDriver.runJobRunnerUntil(() -> {
            if (jobs.size() >= 2) {
                ShadowPausedAsyncTask.overrideExecutor(null);
                jobs.forEach(Runnable::run);
            }
            return synced("Crane delivery") && synced("Site fence");
        });
        AppDriver.idle(500);
        rename("Crane delivery", "Crane delivery day");
        // The grid check inside rename rests on the screen alone; this count shows that the row of
        // project 1 itself took the new name, exactly once.
        assertEquals("the rename did not reach the app's row", 1, SQLOperation.columnValue(
                "SELECT COUNT(*) FROM SkysiteAlbums WHERE PINProjectID = 1 AND AlbumName = 'Crane delivery day'"));
        sent("Crane delivery day");
        // The four shipped albums plus the two created; the rename added none.
        assertEquals(6, app.server.collection("albums").size());
    }

    @Test
    public void theEditScreenShowsEachPhotosOwnValues() throws Exception {
        SyncedProject.row(albums, R.id.project_files_gridview_row_foldername, "Site visits").findViewById(R.id.rlContent).performClick();
        AppDriver.idle(2000);
        // The photos show in a grid under the same id as the album list, so it is found among the
        // views shown rather than through albums.
        RecyclerView photos = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.albumphoto_gridview);
        String[] two = {"Entrance", "Scaffold"};
        // a photo tapped is downloaded, then opens in the viewer
        for (String name : two) tap(photos, name);
        // Waits until two photos of album 61 read IsSynced 2, which are the downloads the first
        // taps started.
        AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue("SELECT count(*) FROM SkysitePhoto WHERE PWPProjectAlbumID = 61 AND IsSynced = 2") == 2);
        for (String name : two) {
            tap(photos, name);
            // The viewer and the Edit screen are dialogs, so their views are searched from their
            // own windows' decor views, not from the activity.
            View viewer = SyncedProject.fragment(main, PhotoViewer.class).getDialog().getWindow().getDecorView();
            viewer.findViewById(R.id.edtButton).performClick();
            AppDriver.idle(1000);
            PhotoAttributeEditFragment edit = SyncedProject.fragment(main, PhotoAttributeEditFragment.class);
            View screen = edit.getDialog().getWindow().getDecorView();
            RecyclerView rows = screen.findViewById(R.id.atribute_list);
            // Each list must hold exactly one entry, the tapped photo's name, which shows the
            // screen was filled for this photo and not for the previous one.
            assertEquals(List.of(name), SyncedProject.texts(rows, R.id.imgNameTxtHeader));
            // Both photos are expected at 78 B, so the size alone does not tell them apart; the
            // name check above does.
            assertEquals(List.of("78 B"), SyncedProject.texts(rows, R.id.imgSizeTxtHeader));
            String by = SyncedProject.texts(rows, R.id.imgUploaderTxtHeader).toString();
            // Only the prefix is checked, so the time that follows it is left open.
            assertTrue(by, by.startsWith("[Uploaded in Ann Baker On 01 Dec 2026 at "));
            // Closing the Edit screen and then the viewer brings the photo grid back on top for
            // the next photo's taps.
            screen.findViewById(R.id.back1).performClick();
            AppDriver.idle(500);
            viewer.findViewById(R.id.back).performClick();
            AppDriver.idle(500);
        }
    }

    /**
     * Clicks the photo row's content: the first click starts a download, and a later click opens
     * the viewer.
     */
    private static void tap(RecyclerView photos, String name) throws Exception {
        SyncedProject.row(photos, R.id.project_files_gridview_row_foldername, name).findViewById(R.id.rlContent).performClick();
        AppDriver.idle(1500);
    }

    /**
     * Opens the add dialog from the album screen's header, types the name and confirms. The new
     * name must appear in the grid at once, before any job runs.
     */
    private void create(String name) throws Exception {
        SyncedProject.fragment(main, PhotoAlbumFragment.class).getView().findViewById(R.id.addAlbumIconHeader).performClick();
        AppDriver.idle(500);
        // The dialog is taken as the newest one Robolectric saw, so nothing else may open a dialog
        // between the click and this line.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edtText_alert)).setText(name);
        add.findViewById(R.id.btn_done).performClick();
        AppDriver.idle(1000);
        assertTrue(names().toString(), names().contains(name));
    }

    /**
     * A long click on the row shows its Rename button, which is looked up in that same row.
     * Afterwards the new name must replace the old one in the grid.
     */
    private void rename(String name, String newName) throws Exception {
        View row = SyncedProject.row(albums, R.id.project_files_gridview_row_foldername, name);
        row.findViewById(R.id.rlContent).performLongClick();
        AppDriver.idle(500);
        row.findViewById(R.id.btnRename).performClick();
        AppDriver.idle(500);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edtText_alert)).setText(newName);
        rename.findViewById(R.id.btn_done).performClick();
        AppDriver.idle(1000);
        List<String> after = names();
        assertTrue(after.toString(), after.contains(newName) && !after.contains(name));
    }

    /**
     * Counts the album row as sent once its IsSynced reads 2.
     */
    private static boolean synced(String name) {
        return SQLOperation.columnValue("SELECT IsSynced FROM SkysiteAlbums WHERE PINProjectID = 1 AND AlbumName = '" + name + "'") == 2;
    }

    /** Runs the job runner until the album's row is sent; returns its server id, which the replacement holds under that name. */
    private long sent(String name) throws Exception {
        AppDriver.runJobRunnerUntil(() -> synced(name));
        // Read after the wait, so it is the id the sync wrote to the row.
        long id = SQLOperation.columnValue("SELECT PWPProjectAlbumID FROM SkysiteAlbums WHERE PINProjectID = 1 AND AlbumName = '" + name + "'");
        assertTrue(name + " has no server id", id > 0);
        // Every server album carrying that id must also carry the name; this is how a rename is
        // shown to have reached the server.
        for (JsonElement e : app.server.collection("albums")) {
            if (e.getAsJsonObject().get("PWPProjectAlbumID").getAsLong() == id) assertEquals(name, e.getAsJsonObject().get("AlbumName").getAsString());
        }
        return id;
    }
}
