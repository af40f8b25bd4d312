package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import testsupport.AppDriver;

/**
 * With auto hyperlinking on, a saved link to a file that is no PDF, tapped, downloads that file
 * and offers it to the device's other apps through the app's file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerHyperlinkOtherFileTest extends ViewerDriver {

    @Test
    public void aTappedLinkToATextFileOffersItToOtherApps() throws Exception {
        // The replacement's data, with auto hyperlinking on for Harbour Office, a text file on S3
        // and Drawings counted with the document that another user adds for it below
        Path data = Files.createTempDirectory("data");
        try (Stream<Path> files = Files.walk(Path.of("stubs/server/data"))) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Files.copy(p, data.resolve(Path.of("stubs/server/data").relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        set(data.resolve("projects.json"), "ProjectExt", JsonParser.parseString("{\"AccessibilityType\": 0, \"AutoHyperlinkEnabled\": 1,"
                + " \"CreateBy\": 11, \"EncryptedProjectPassword\": \"\", \"IsPasswordProtected\": 0, \"ProjectPassword\": \"\"}"));
        set(data.resolve("folders.json"), "DocumentCount", new JsonPrimitive(3));
        Files.writeString(data.resolve("s3/stub-bucket/p1/17/90"), "Pour the slab on Monday.");
        app.close();
        app = new AppDriver(data.toFile());
        // another user has added the text file to Drawings
        JsonObject notes = null;
        for (JsonElement e : app.server.collection("documents")) if (e.getAsJsonObject().get("ProjectDocumentID").getAsLong() == 31) notes = e.getAsJsonObject();
        notes.addProperty("ProjectDocumentID", 90);
        notes.addProperty("DocumentRevisionID", 95);
        notes.addProperty("DocumentName", "Pour notes");
        notes.addProperty("DisplayName", "Pour notes.txt");
        notes.addProperty("OriginalFileName", "Pour notes.txt");
        notes.addProperty("OriginalExtension", ".txt");
        notes.addProperty("Filesize", 24);
        notes.addProperty("TotalPages", 1);
        notes.addProperty("IsLatestSet", 0);
        notes.addProperty("DownLoadUrl", app.server.url() + "/stub-bucket/p1/17/90");
        app.changesetOnServer(1, 3, 1, 90, "Document", notes);
        // the app's external files on the external volume that its file provider shares, as on a device
        File appFiles = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        ShadowEnvironment.setExternalStorageDirectory(appFiles.getParentFile().getParentFile().getParentFile().getParentFile().toPath());

        TileViewerActivity viewer = openDrawing("Ground floor", 31);
        viewer.findViewById(R.id.imageView_hyperlink).performClick();
        AppDriver.idle(100);
        View square = viewer.findViewById(R.id.imageView_square);
        (square == null ? ToolBarUtility.getInstance().popView.findViewById(R.id.imageView_square) : square).performClick();
        AppDriver.idle(400);
        ViewerHyperlinkTest.drag(viewer.mDrawView, 60, 80, 200, 220);
        AppDriver.idle(500);
        View popup = ShadowDialog.getLatestDialog().findViewById(R.id.tl_tab_layout).getRootView();
        RecyclerView list = popup.findViewById(R.id.rv_folder_file);
        assertTrue(ViewerHyperlinkTest.tapRow(list, "Drawings"));
        assertTrue(ViewerHyperlinkTest.tapRow(list, "Pour notes"));
        popup.findViewById(R.id.tv_done).performClick();
        AppDriver.idle(500);
        viewer.findViewById(R.id.fabSave).performClick();
        assertTrue("Save asks no name", AppDriver.until(5, () -> ShadowDialog.getLatestDialog().findViewById(R.id.edtText_alert) != null));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edtText_alert)).setText("Pour link");
        name.findViewById(R.id.btn_done).performClick();
        assertTrue("the link was not saved", AppDriver.until(10, () -> SQLOperation.columnValue("SELECT count(*) FROM MarkUp WHERE MarkupName = 'Pour link'") == 1));
        while (shadowOf(viewer).getNextStartedActivity() != null) {
            // nothing started before the tap counts
        }

        // the tap follows the link at once: the file is downloaded, then offered to other apps
        ViewerHyperlinkTest.tap(viewer.getTileView(), 130, 150);
        Intent[] chooser = {null};
        assertTrue("the linked file was offered to no app", AppDriver.until(30, () -> (chooser[0] = shadowOf(viewer).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent view = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        Uri file = view.getData();
        assertEquals(file.toString(), "com.mivavik.skysite.activity.provider", file.getAuthority());
        assertTrue("the other app may not read the file", (chooser[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = viewer.getContentResolver().openInputStream(file)) {
            assertEquals("Pour the slab on Monday.", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Sets the key of the first item (Harbour Office's, or its Drawings folder's) in the data file. */
    private static void set(Path file, String key, JsonElement value) throws Exception {
        JsonArray items = JsonParser.parseString(Files.readString(file)).getAsJsonArray();
        items.get(0).getAsJsonObject().add(key, value);
        Files.writeString(file, items.toString());
    }
}
