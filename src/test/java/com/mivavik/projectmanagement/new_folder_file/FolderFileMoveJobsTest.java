/*
 * One long test runs a chain of moves against the stub server behind AppDriver, and each step
 * relies on the server state and names the earlier steps left. Each move goes through move, which
 * drives the selection screen and hands its result back to main. The test then polls the database
 * with AppDriver.until and reopens folders through lists. Between moves, the test changes the
 * server directly with uploadOnServer, changesetOnServer or unshareOnServer, so the next move's
 * changeset pull picks up the change. runMetadataDownloads runs after a pull so the next move's
 * pull is not held back.
 */
package com.mivavik.projectmanagement.new_folder_file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.fragment.ProjectListContainerFragment;
import com.mivavik.skysite.activity.services.MetadataDownloaderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import android.preference.PreferenceManager;
import testsupport.AppDriver;

/**
 * The folder screen of a synced project, from sign-in: files, then a folder, move to another
 * folder, and the app's database and folder lists show them there once each move has ended, as
 * does the app installed afresh once it has synced the project. A file that another device
 * uploads meanwhile comes in with the first move's changesets, into its folder, counted, once.
 * A folder another user renames is renamed in the stored paths of what it holds.
 * A project the owner stops sharing, whose changeset comes without the project, leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderFileMoveJobsTest {

    private AppDriver app;
    private ProjectsMainActivity main;

    @Before
    public void openProject() throws Exception {
        app = new AppDriver();
        main = SyncedProject.open(app);
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void moveFilesThenAFolderToAnotherFolder() throws Exception {
        FolderFileNewFragment screen = SyncedProject.fragment(main, FolderFileNewFragment.class);
        RecyclerView files = screen.getView().findViewById(R.id.projectFiles_gridview);
        // Meanwhile another device uploads a file into Specifications: the move's changeset pull brings it too.
        uploadOnServer("Valve schedule", ".txt", 22);
        move(screen, "Drawings", "Specifications", "Ground floor", "First floor");
        // Documents 31 and 32 must sit in folder 22 on the server before the app's copy is
        // checked; other documents are not checked.
        for (JsonElement e : app.server.collection("documents")) {
            JsonObject doc = e.getAsJsonObject();
            long id = doc.get("ProjectDocumentID").getAsLong();
            if (id == 31 || id == 32) assertEquals(22, doc.get("ProjectFolderID").getAsLong());
        }
        String moved = "SELECT count(*) FROM DocumentSkysite WHERE ProjectFolderID = 22 AND ProjectDocumentID IN (31, 32)";
        // The database changes only after the activity result, so the count is polled up to
        // until's limit of 30.
        assertTrue("the app's database does not show the move", AppDriver.until(30, () -> SQLOperation.columnValue(moved) == 2));
        AppDriver.idle(1000);
        // row returns null when no row has that title, which is what assertNull relies on.
        assertNull("Drawings still lists a moved file", SyncedProject.row(files, R.id.tv_item_title, "Ground floor"));
        String valve = "SELECT count(*) FROM DocumentSkysite WHERE DocumentName = 'Valve schedule' AND ProjectFolderID = 22";
        assertTrue("the changeset pull did not bring the upload", AppDriver.until(30, () -> SQLOperation.columnValue(valve) == 1));
        lists(files, "Specifications", "Ground floor", "First floor", "Concrete spec", "Valve schedule");
        // The Specifications row now counts 4 files: its own Concrete spec, the two moved files
        // and the uploaded Valve schedule.
        assertEquals("4 Files", description(files, "Specifications"));
        // Once the changesets are in, the app starts the project's metadata download; its end frees the next pull.
        runMetadataDownloads();

        // A second move in the same run: a folder, from Drawings to Specifications too.
        move(screen, "Drawings", "Specifications", "Sections");
        // Folder 23 is Sections; its parent must now be Specifications (22).
        String folder = "SELECT count(*) FROM FolderSkysite WHERE ProjectFolderID = 23 AND ParentFolderID = 22";
        assertTrue("the app's database does not show the folder's move", AppDriver.until(30, () -> SQLOperation.columnValue(folder) == 1));
        AppDriver.idle(1000);
        assertNull("Drawings still lists the moved folder", SyncedProject.row(files, R.id.tv_item_title, "Sections"));
        lists(files, "Specifications", "Sections", "Ground floor", "First floor", "Concrete spec", "Valve schedule");
        // This check runs after the second pull: the upload must still be a single row.
        assertEquals("the next pull brought the upload again", 1, SQLOperation.columnValue(valve));

        // The app installed afresh syncs the project from the same replacement: each folder's row and list show what the moves left.
        AppDriver.reinstall();
        main = SyncedProject.open(app);
        // The list is looked up again, because the old list belongs to the activity from before
        // the reinstall.
        files = SyncedProject.fragment(main, FolderFileNewFragment.class).getView().findViewById(R.id.projectFiles_gridview);
        // Drawings has no files left, and no folders either since Sections moved out.
        // Specifications counts Sections and four files.
        assertEquals("No Files", description(files, "Drawings"));
        assertEquals("1 Folder and 4 Files", description(files, "Specifications"));
        SyncedProject.row(files, R.id.tv_item_title, "Drawings").performClick();
        AppDriver.idle(1000);
        assertEquals(Collections.emptyList(), SyncedProject.texts(files, R.id.tv_item_title));
        lists(files, "Specifications", "Sections", "Ground floor", "First floor", "Concrete spec", "Valve schedule");

        // Meanwhile another user renames Specifications to Specs (a folder changeset, item type 2, activity 2): after
        // the next move, the pull renames it in the stored paths of its subfolder and of the document in that subfolder.
        JsonObject specs = null;
        // Finds the server's record for folder 22. If the server had no such folder, specs would
        // stay null and the next line would throw.
        for (JsonElement e : app.server.collection("folders")) if (e.getAsJsonObject().get("ProjectFolderID").getAsLong() == 22) specs = e.getAsJsonObject();
        specs.addProperty("FolderName", "Specs");
        specs.addProperty("PathName", "Specs");
        app.changesetOnServer(1, 2, 2, 22, "Folder", specs);
        // The move starts from the root, where the folder still reads Specifications until this
        // move's pull brings the rename.
        move(SyncedProject.fragment(main, FolderFileNewFragment.class), "Specifications", "Drawings", "Ground floor");
        String renamed = "SELECT count(*) FROM FolderSkysite WHERE ProjectFolderID = 22 AND FolderName = 'Specs'";
        assertTrue("the pull did not rename Specifications", AppDriver.until(30, () -> SQLOperation.columnValue(renamed) == 1));
        AppDriver.idle(1000);
        // Stored paths join folder names with '>>', so Sections under the renamed folder reads
        // Specs>>Sections; document 33 lives in Sections.
        assertEquals("Specs>>Sections", SQLOperation.select(FolderSkysite.class, "SELECT * FROM FolderSkysite WHERE ProjectFolderID = 23").get(0).getPathName());
        assertEquals("Specs>>Sections", SQLOperation.select(DocumentSkysite.class, "SELECT * FROM DocumentSkysite WHERE ProjectDocumentID = 33").get(0).getPathName());
        runMetadataDownloads();
        // Leaves the folder the last move opened, so the next move starts from the root list,
        // where the folder now reads Specs.
        main.onBackPressed();
        AppDriver.idle(1000);

        // Meanwhile the owner stops sharing the project with Ann: the next move's pull brings that
        // changeset, which carries no project; the app drops the project and leaves it.
        app.unshareOnServer(1);
        // The source is named Specs, so this move also depends on the rename having reached the
        // root list.
        move(SyncedProject.fragment(main, FolderFileNewFragment.class), "Specs", "Drawings", "Sections");
        assertTrue("the app kept the project no longer shared", AppDriver.until(30, () -> SQLOperation.columnValue("SELECT count(*) FROM SkysiteProjects WHERE PINProjectID = 1") == 0));
        // The app has left the project once the project list's container fragment is shown again.
        assertTrue("the app stayed in the project", AppDriver.until(10, () -> SyncedProject.fragment(main, ProjectListContainerFragment.class) != null));
    }

    /** Runs the project's metadata downloads that the app started once the changesets were in; their end frees the next pull. */
    private static void runMetadataDownloads() throws Exception {
        // Takes each started service intent off Robolectric's queue in turn and runs only the
        // metadata downloads; any other intent is dropped.
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (s.getComponent().getClassName().equals(MetadataDownloaderService.class.getName())) AppDriver.runStartedService(s);
        }
        AppDriver.idle(500);
    }

    /** What the root list's row of the folder says it holds. */
    static String description(RecyclerView files, String folder) {
        // Throws NullPointerException if the root list has no row for the folder.
        return ((TextView) SyncedProject.row(files, R.id.tv_item_title, folder).findViewById(R.id.tv_item_description)).getText().toString();
    }

    /** From the project's root, opens the folder, selects the items and moves them to the destination, opened from the root. */
    private void move(FolderFileNewFragment screen, String from, String to, String... names) throws Exception {
        RecyclerView list = screen.getView().findViewById(R.id.projectFiles_gridview);
        SyncedProject.row(list, R.id.tv_item_title, from).performClick();
        AppDriver.idle(500);
        // Select, from the screen's extra options, opens the selection screen on this folder.
        screen.getView().findViewById(R.id.ll_extra_option).performClick();
        AppDriver.idle(500);
        // Select lives in the options popup, in the window's decor view, not in the fragment's
        // view.
        View select = SyncedProject.shown(SyncedProject.decor(main), R.id.ll_select);
        assertNotNull("the extra options offer no Select", select);
        select.performClick();
        Intent opened = AppDriver.awaitNextActivity(main);
        assertNotNull("Select opened no screen", opened);
        // The driver starts the selection screen from the intent; opened is kept so the result can
        // be delivered to main at the end.
        FolderFileSelectionActivity selection = AppDriver.start(opened);
        AppDriver.idle(1500);

        RecyclerView items = (RecyclerView) SyncedProject.shown(SyncedProject.decor(selection), R.id.projectFiles_gridview);
        for (String name : names) {
            SyncedProject.row(items, R.id.tv_item_title, name).performClick();
            AppDriver.idle(300);
        }
        View move = selection.findViewById(R.id.selection_button_done);
        // Selecting items must enable Move. The first press then switches to choosing a
        // destination.
        assertTrue("selecting left Move disabled", move.isEnabled());
        move.performClick();
        AppDriver.idle(1500);
        // The list is looked up again because it changes after the first Move press.
        items = (RecyclerView) SyncedProject.shown(SyncedProject.decor(selection), R.id.projectFiles_gridview);
        SyncedProject.row(items, R.id.tv_item_title, to).performClick();
        AppDriver.idle(1000);
        assertTrue("Move is disabled in " + to, move.isEnabled());
        // The second press moves the items into the folder now open and asks for confirmation.
        move.performClick();
        AppDriver.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        // The selection screen finishes only when the move has ended, so until waits for
        // isFinishing.
        assertTrue("the move did not end", AppDriver.until(30, selection::isFinishing));
        // Android hands the selection screen's result back to the main screen, whose folder
        // screen then pulls the move's changesets into the app's database.
        shadowOf(main).receiveResult(opened, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
    }

    /** Another device signed in as Ann uploads a file into the folder as the app does: the file to S3, then its document to the service. */
    private void uploadOnServer(String name, String extension, long folder) throws Exception {
        // The object key is the name's hashCode plus the extension. The same hashCode is sent as
        // S3FileName below, so the document points at the uploaded file.
        HttpURLConnection put = (HttpURLConnection) new URL(app.server.url() + "/stub-bucket/p1/" + name.hashCode() + extension).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write((name + " for the plant room").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, put.getResponseCode());
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.url() + "/ProjectDocumentUpload/FolderSyncUpload").openConnection();
        c.setRequestMethod("POST");
        // Sends the token the app stored at sign-in, so the service handles the call as the same
        // user.
        c.setRequestProperty("TokenKey", PreferenceManager.getDefaultSharedPreferences(main).getString("Tokenkey", ""));
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        // projectId 1 is the synced project; folder is the target folder id, 22 in this test.
        c.getOutputStream().write(("{\"projectId\": 1, \"folderId\": " + folder + ", \"fileName\": \"" + name + "\", \"fileExtension\": \""
                + extension + "\", \"S3FileName\": \"" + name.hashCode() + "\", \"fileSize\": 34}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    /** Goes back to the project's root, opens the folder and checks that it lists the items; then back to the root. */
    private void lists(RecyclerView files, String folder, String... names) throws Exception {
        // Callers are one folder deep or at the root, so back leaves them at the root list, where
        // the folder's row is found.
        main.onBackPressed();
        AppDriver.idle(1000);
        SyncedProject.row(files, R.id.tv_item_title, folder).performClick();
        AppDriver.idle(1000);
        for (String name : names) {
            // The failure message lists what the folder actually shows.
            assertNotNull(folder + " does not list " + name + ": " + SyncedProject.texts(files, R.id.tv_item_title),
                    SyncedProject.row(files, R.id.tv_item_title, name));
        }
        main.onBackPressed();
        AppDriver.idle(1000);
    }
}
