/*
 * Checks that files picked from device storage are uploaded into the open Drawings folder, and
 * that they still show and open after a fresh install. The test copies a drawing and a note into
 * external storage, then takes them through the Upload option and the storage browser. It hands
 * the browser's result back to the main activity and runs the job runner until both rows reach the
 * finished state. It then compares the stub server's documents and stored bytes with the device
 * files. The helpers share `main`, and each one empties its started-activity queue before tapping,
 * so the intent it waits for is the one its own tap started.
 */
package com.mivavik.projectmanagement.new_folder_file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.imagesplit.splitter.ImageSplitterService;
import com.mivavik.projectmanagement.AttachmentTaps;
import com.mivavik.projectmanagement.ExternalStorageBrowserActivity;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.mivavik.tileviewer.ViewerHyperlinkTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import testsupport.AppDriver;

/**
 * The folder screen of a synced project, from sign-in: files picked from the device's storage are
 * uploaded into the open folder, reach the replacement and stay in the folder's list, also on the
 * app installed afresh once it has synced the project.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderFileUploadTest {

    /**
     * Created fresh before each test and closed after it; its server field is the stub server the
     * app syncs with, read here for its documents collection and its stored bytes.
     */
    private AppDriver app;
    /**
     * Main screen of the signed-in project; it is reassigned after the reinstall, and every helper
     * reads its started-activity queue, so it must always be the current instance.
     */
    private ProjectsMainActivity main;

    /**
     * Registers the disk statistics before the project opens. In registerStats' order of total,
     * free and available blocks, 1 << 20 gives 1,048,576 blocks, of which 1 << 19, 524,288, are
     * both free and available.
     */
    @Before
    public void openProject() throws Exception {
        app = new AppDriver();
        // The device has free space (Robolectric reports none): the job runner needs it.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        main = SyncedProject.open(app);
    }

    /**
     * Runs after every test, failing ones included, so the driver is closed even when an assertion
     * throws.
     */
    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void uploadTwoFilesFromTheDevice() throws Exception {
        // Two files on the storage the picker browses: a drawing and a note.
        File storage = Environment.getExternalStorageDirectory();
        // The directory must exist before the copy and the write: both fail when the parent is
        // missing. Files.copy without options also throws if the target already exists.
        storage.mkdirs();
        File plan = new File(storage, "Crane plan.pdf");
        // The drawing's bytes come from the stub server's data folder; later checks expect this
        // file to open as two pages and to be stored again byte for byte.
        Files.copy(new File("stubs/server/data/s3/stub-bucket/p1/17/31").toPath(), plan.toPath());
        File notes = new File(storage, "Site notes.txt");
        // The note is plain UTF-8 text; these exact bytes are what the outside app must later read
        // back through the content resolver.
        Files.write(notes.toPath(), "Crane arrives Monday at seven.".getBytes("UTF-8"));

        // Folder list of the project's file screen; this same RecyclerView holds the rows after
        // the upload and is passed to every helper until the reinstall.
        FolderFileNewFragment screen = SyncedProject.fragment(main, FolderFileNewFragment.class);
        RecyclerView files = screen.getView().findViewById(R.id.projectFiles_gridview);
        // Drawings is opened first so that the upload goes into it; the queries below count those
        // rows as folder 21, the id the server's documents must also carry.
        SyncedProject.row(files, R.id.tv_item_title, "Drawings").performClick();
        AppDriver.idle(500);
        // Upload, from the screen's extra options, opens the device's file picker.
        screen.getView().findViewById(R.id.ll_extra_option).performClick();
        AppDriver.idle(500);
        // The Upload entry is searched for among the shown views of the activity's whole window,
        // not the fragment's view.
        View upload = SyncedProject.shown(SyncedProject.decor(main), R.id.ll_upload);
        assertNotNull("the extra options offer no Upload", upload);
        upload.performClick();
        // The intent the Upload tap started; it is started here as the picker and later passed to
        // receiveResult, so the result is matched to this request.
        Intent opened = AppDriver.awaitNextActivity(main);
        assertNotNull("Upload opened no screen", opened);
        ExternalStorageBrowserActivity picker = AppDriver.start(opened);
        RecyclerView items = picker.findViewById(R.id.l);
        // Both entries are selected before the menu item is clicked, so a single result carries
        // the two files.
        for (String name : new String[] {"Crane plan.pdf", "Site notes.txt"}) {
            SyncedProject.row(items, infolink.arc.com.arcuiutils.R.id.externalFileName, name).performClick();
        }
        shadowOf(picker).clickMenuItem(R.id.a);
        assertTrue("Done did not close the picker", picker.isFinishing());
        // Android hands the picker's result back to the main screen and on to the folder screen.
        shadowOf(main).receiveResult(opened, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // After the wait, the folder must list the two picked names alongside the folder's
        // existing drawings; the failure message shows the titles actually listed.
        AppDriver.idle(500);
        for (String name : new String[] {"Crane plan", "Site notes", "Ground floor", "First floor"}) {
            assertNotNull("Drawings does not list " + name + " once picked: " + SyncedProject.texts(files, R.id.tv_item_title),
                    SyncedProject.row(files, R.id.tv_item_title, name));
        }

        // The job runner the app starts uploads both: the file to S3, then the document to the server.
        String uploaded = "SELECT count(*) FROM DocumentSkysite WHERE ProjectFolderID = 21 AND UploadOrDownload = 0 AND IsSynced = 2"
                + " AND DocumentName IN ('Crane plan', 'Site notes')";
        // The query counts the two uploaded names in folder 21 with the flag values the test
        // treats as a finished upload. The job runner runs until that count is 2, and the next
        // line fails if it stopped short.
        AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue(uploaded) == 2);
        assertEquals("the uploads did not end", 2, SQLOperation.columnValue(uploaded));

        // Server documents keyed by DocumentName; a later document with the same name would
        // replace an earlier one in the map.
        Map<String, JsonObject> onServer = new HashMap<>();
        for (JsonElement e : app.server.collection("documents")) {
            onServer.put(e.getAsJsonObject().get("DocumentName").getAsString(), e.getAsJsonObject());
        }
        for (File f : new File[] {plan, notes}) {
            // Name without extension, as the app stores it: "Crane plan.pdf" gives "Crane plan". A
            // name with no dot would make lastIndexOf return -1 and substring throw.
            String name = f.getName().substring(0, f.getName().lastIndexOf('.'));
            JsonObject doc = onServer.get(name);
            assertNotNull("the replacement holds no " + name, doc);
            assertEquals(21, doc.get("ProjectFolderID").getAsLong());
            // The app's row must carry both the server's document id and its revision id, so
            // exactly one local row matches that pair.
            long id = doc.get("ProjectDocumentID").getAsLong();
            assertEquals("the app's row of " + name + " does not carry the server's id", 1,
                    SQLOperation.columnValue("SELECT count(*) FROM DocumentSkysite WHERE ProjectDocumentID = " + id
                            + " AND DocumentRevisionID = " + doc.get("DocumentRevisionID").getAsLong()));
            // The stored object sits in the stub bucket under a key ending with the server's
            // document id; its bytes must equal the device file's bytes.
            try (InputStream in = new URL(app.server.url() + "/stub-bucket/p1/17/" + id).openStream()) {
                assertArrayEquals("the replacement holds other bytes for " + name, Files.readAllBytes(f.toPath()), in.readAllBytes());
            }
        }

        // A hyperlink on Ground floor to page 2 of the uploaded drawing, never opened yet, opens that page.
        assertHyperlinkOpensPage2(files);
        // The folder list that stayed open holds the uploaded rows as stored: on this device the drawing
        // opens in the viewer on its page, and the note goes to an outside app.
        assertPdfOpens(files, "Crane plan");
        AttachmentTaps.deviceStorage();
        assertNoteOpens(files, notes);

        // The app installed afresh syncs the project from the same replacement: Drawings holds the uploads too.
        AppDriver.reinstall();
        // After the reinstall, main is opened again and files is taken from the new fragment; the
        // earlier references belong to the app from before the reinstall.
        main = SyncedProject.open(app);
        files = SyncedProject.fragment(main, FolderFileNewFragment.class).getView().findViewById(R.id.projectFiles_gridview);
        // The Drawings row's description counts one subfolder and four files: the two shipped
        // drawings and the two uploads.
        assertEquals("1 Folder and 4 Files", FolderFileMoveJobsTest.description(files, "Drawings"));
        SyncedProject.row(files, R.id.tv_item_title, "Drawings").performClick();
        AppDriver.idle(1000);
        List<String> shown = SyncedProject.texts(files, R.id.tv_item_title);
        // Sorted because the order is not under test; the five titles are the Sections subfolder,
        // the two shipped drawings and the two uploads.
        Collections.sort(shown);
        assertEquals(Arrays.asList("Crane plan", "First floor", "Ground floor", "Sections", "Site notes"), shown);
        // Each upload comes back under the file's own name, as the shipped documents do ("Ground floor.pdf").
        for (File f : new File[] {plan, notes}) {
            // Exactly one row per upload must pair the stored name with the device file's full
            // name, extension included, e.g. "Site notes" with "Site notes.txt".
            assertEquals("the fresh install's " + f.getName() + " has another file name", 1, SQLOperation.columnValue(
                    "SELECT count(*) FROM DocumentSkysite WHERE DocumentName = '" + f.getName().substring(0, f.getName().lastIndexOf('.'))
                            + "' AND OriginalFileName = '" + f.getName() + "'"));
        }
        // Here assertPdfOpens takes its download branch when the fresh install holds no copy of
        // the drawing yet.
        assertPdfOpens(files, "Crane plan");
        // A tap on the note, which is no PDF, downloads it with its bytes; the next tap opens it.
        SyncedProject.row(files, R.id.tv_item_title, "Site notes").performClick();
        // The download is counted by the same flag value the uploads reached; the job runner runs
        // until the note's row has it.
        String downloaded = "SELECT count(*) FROM DocumentSkysite WHERE DocumentName = 'Site notes' AND IsSynced = 2";
        AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue(downloaded) == 1);
        assertEquals("the note was not downloaded", 1, SQLOperation.columnValue(downloaded));
        // The wait lets the finished download reach the list before the tap inside
        // assertNoteOpens.
        AppDriver.idle(500);
        assertNoteOpens(files, notes);
    }

    /** Draws a hyperlink on Ground floor to Crane plan's page 2 and taps it: the viewer shows that page of 2. */
    private void assertHyperlinkOpensPage2(RecyclerView files) throws Exception {
        SyncedProject.row(files, R.id.tv_item_title, "Ground floor").performClick();
        // The first tap on Ground floor starts its download; the job runner runs until the row is
        // marked held, and only the second tap opens the viewer.
        String held = "SELECT count(*) FROM DocumentSkysite WHERE DocumentName = 'Ground floor' AND IsSynced = 2";
        AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue(held) == 1);
        // Drains intents queued by earlier taps, the first tap's included, so awaitNextActivity
        // returns the one the next tap starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier screens
        }
        SyncedProject.row(files, R.id.tv_item_title, "Ground floor").performClick();
        TileViewerActivity viewer = AppDriver.start(AppDriver.awaitNextActivity(main));
        // The viewer's page splitting runs as a started service, which Robolectric records but
        // does not run by itself; runSplit runs it.
        runSplit();
        viewer.findViewById(R.id.imageView_hyperlink).performClick();
        AppDriver.idle(100);
        // The square tool is looked up in the viewer first and otherwise in the toolbar's popup
        // view; whichever one is found is tapped.
        View tool = viewer.findViewById(R.id.imageView_square);
        (tool != null ? tool : ToolBarUtility.getInstance().popView.findViewById(R.id.imageView_square)).performClick();
        AppDriver.idle(400);
        // Drags on the drawing view from (60, 80) to (200, 220), drawing the square the link will
        // sit in.
        ViewerHyperlinkTest.drag(viewer.mDrawView, 60, 80, 200, 220);
        AppDriver.idle(500);
        // The latest dialog is the link popup; its root view is reached through the tab layout so
        // that both its folder list and its page list can be searched.
        View popup = ShadowDialog.getLatestDialog().findViewById(R.id.tl_tab_layout).getRootView();
        assertTrue(ViewerHyperlinkTest.tapRow(popup.findViewById(R.id.rv_folder_file), "Drawings"));
        assertTrue("the link's file list has no Crane plan", ViewerHyperlinkTest.tapRow(popup.findViewById(R.id.rv_folder_file), "Crane plan"));
        RecyclerView pages = popup.findViewById(R.id.rv_hyperlink_page_select);
        // The page list must offer both pages of the uploaded drawing. getChildAt(1) is the second
        // page, and layOut must come first because a RecyclerView has no children until it is laid
        // out.
        assertEquals(2, pages.getAdapter().getItemCount());
        ViewerHyperlinkTest.layOut(pages);
        pages.getChildAt(1).performClick();
        AppDriver.idle(500);
        viewer.findViewById(R.id.fabSave).performClick();
        AppDriver.idle(300);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtText_alert)).setText("Crane link");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_done).performClick();
        AppDriver.idle(1500);
        // Taps (130, 150), the centre of the drawn square: halfway between 60 and 200, and halfway
        // between 80 and 220.
        ViewerHyperlinkTest.tap(viewer.getTileView(), 130, 150);
        // The tap shows a dialog with the link's thumbnail. Tapping the thumbnail moves the viewer
        // to the linked page, which must be split again before the header and page fields are
        // read.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_thumbnail_image).performClick();
        AppDriver.idle(500);
        runSplit();
        // The header names the linked drawing, and the page fields read page 2 of 2.
        assertEquals("Rev 1: Crane plan", ((TextView) viewer.findViewById(R.id.headertxt)).getText().toString());
        assertEquals("2", ((TextView) viewer.findViewById(R.id.edt_doc_no)).getText().toString());
        assertEquals("2", ((TextView) viewer.findViewById(R.id.tvTotalDoc)).getText().toString());
        // Finishing the viewer and idling returns to the folder list before the next helper taps
        // it.
        viewer.finish();
        AppDriver.idle(300);
    }

    /** Runs the page splits the viewer started, as Android runs them. */
    private static void runSplit() throws Exception {
        AppDriver.idle(300);
        // Pops every service the application started; only ImageSplitterService intents are run,
        // and the rest are dropped from the queue.
        for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (s.getComponent().getClassName().equals(ImageSplitterService.class.getName())) AppDriver.runStartedService(s);
        }
        AppDriver.idle(500);
    }

    /** Taps the note, held on the device: it goes to an outside app as text whose address reads its bytes. */
    private void assertNoteOpens(RecyclerView files, File notes) throws Exception {
        // Drains earlier intents so the read below sees only the note tap's intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier screens
        }
        SyncedProject.row(files, R.id.tv_item_title, "Site notes").performClick();
        // The queue is read at once, with no wait: the test expects the view intent to be queued
        // as soon as the tap on a held note returns.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertNotNull("the note was not opened", view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // Reads the intent's data through the content resolver; those bytes must equal the note's
        // bytes on storage.
        try (InputStream in = main.getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(Files.readAllBytes(notes.toPath()), in.readAllBytes());
        }
    }

    /** Taps the two-page drawing (downloading it first where the device has none): the viewer shows its first page. */
    private void assertPdfOpens(RecyclerView files, String name) throws Exception {
        // Counts the row with the flag the test treats as held. Zero means the device has no copy
        // yet, so a first tap starts the download and the job runner runs until the count is 1.
        String held = "SELECT count(*) FROM DocumentSkysite WHERE DocumentName = '" + name + "' AND IsSynced = 2";
        if (SQLOperation.columnValue(held) == 0) {
            SyncedProject.row(files, R.id.tv_item_title, name).performClick();
            AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue(held) == 1);
        }
        // Drains earlier intents, the download tap's included, so the awaited intent comes from
        // the tap that opens the viewer.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier screens
        }
        SyncedProject.row(files, R.id.tv_item_title, name).performClick();
        Intent opened = AppDriver.awaitNextActivity(main);
        assertNotNull("tapping " + name + " opened nothing", opened);
        TileViewerActivity viewer = AppDriver.start(opened);
        runSplit();
        // The viewer's window must show no "Unable to open file" text.
        assertNull("the viewer of " + name + " says it is unable to open the file",
                AttachmentTaps.shownText(viewer.getWindow().getDecorView(), "Unable to open file"));
        assertEquals("Rev 1: " + name, ((TextView) viewer.findViewById(com.mivavik.tileviewer.R.id.headertxt)).getText().toString());
        // A freshly opened drawing shows page 1 of its 2 pages.
        assertEquals("1", ((TextView) viewer.findViewById(com.mivavik.tileviewer.R.id.edt_doc_no)).getText().toString());
        assertEquals("2", ((TextView) viewer.findViewById(com.mivavik.tileviewer.R.id.tvTotalDoc)).getText().toString());
        // The tile file the test expects for page 1 must exist under the download path built from
        // the document's original file name; a missing file means the split wrote no tiles there.
        assertTrue("page 1 of " + name + " has no tiles", new File(FrameworkUtil.getDownloadPath(viewer.getCurrentDocument().getOriginalFileName(), "1"),
                "1" + File.separator + "3" + File.separator + "0_0.png").exists());
        viewer.finish();
        AppDriver.idle(300);
    }
}
