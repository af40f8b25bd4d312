/*
 * Runs ImageSplitterService on one-page PDFs that PDFBox encrypts with user password "right" and
 * records every result code the service sends through the ResultReceiver in the intent. Each test
 * writes doc.pdf into a temporary folder, names that folder and the GUID in the intent, and calls
 * onHandleIntent on the test thread. It then checks the codes in the order they arrived and the
 * files left beside the original. STATUS_RUNNING always comes first. A wrong password ends with
 * WRONG_PASSWORD and no doc_decrypted.pdf; the right one ends with STATUS_FINISHED, a decrypted
 * copy and tiles in the dest folder.
 */
package com.mivavik.imagesplit.splitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric uses the plain Application, so the app's own Application class is not created around
 * these service calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageSplitterServiceTest {

    /**
     * A fresh folder for each test, removed after it, so doc.pdf or doc_decrypted.pdf from one
     * test never reaches another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The document opens only with "right" as user or "owner" as owner; "wrong" matches neither,
     * so the service must stop after STATUS_RUNNING without writing a decrypted file.
     */
    @Test
    public void aWrongPasswordIsReportedAndNoDecryptedCopyIsWritten() throws Exception {
        File dir = folder.getRoot();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.protect(new StandardProtectionPolicy("owner", "right", new AccessPermission()));
            // The name is the GUID extra plus ".pdf", inside the folder passed as "path"; that is
            // how the service finds it.
            document.save(new File(dir, "doc.pdf"));
        }
        final List<Integer> codes = new ArrayList<>();
        Intent intent = new Intent()
                .putExtra("receiver", new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        codes.add(resultCode);
                    }
                })
                .putExtra("path", dir.getPath())
                .putExtra("GUID", "doc")
                .putExtra("isPasswordProtected", true)
                .putExtra("password", "wrong");
        // create() runs the service's onCreate; onHandleIntent is then called directly on this
        // thread instead of through the service's queue.
        Robolectric.buildService(ImageSplitterService.class).create().get().onHandleIntent(intent);
        // Comparing the whole list also proves that nothing was sent after WRONG_PASSWORD.
        assertEquals(List.of(ImageSplitterService.STATUS_RUNNING, ImageSplitterService.WRONG_PASSWORD), codes);
        // The decrypted copy would be the GUID plus "_decrypted.pdf"; its absence shows the failed
        // attempt left nothing behind.
        assertFalse(new File(dir, "doc_decrypted.pdf").exists());
    }

    /** The right password: pages are cut from a decrypted copy, and the reply names the document as given. */
    @Test
    public void theRightPasswordSplitsADecryptedCopyAndRepliesWithTheGivenGuid() throws Exception {
        File dir = folder.getRoot();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.protect(new StandardProtectionPolicy("owner", "right", new AccessPermission()));
            document.save(new File(dir, "doc.pdf"));
        }
        final List<Integer> codes = new ArrayList<>();
        // A one-element array lets the anonymous receiver hand the last reply Bundle back to the
        // test.
        final Bundle[] reply = new Bundle[1];
        File tiles = new File(dir, "tiles");
        Intent intent = new Intent()
                .putExtra("receiver", new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        codes.add(resultCode);
                        reply[0] = resultData;
                    }
                })
                .putExtra("src", "src")
                .putExtra("dest", tiles.getPath())
                .putExtra("thumbPath", new File(dir, "thumb").getPath())
                .putExtra("path", dir.getPath())
                .putExtra("GUID", "doc")
                .putExtra("pageNo", 1)
                .putExtra("isPasswordProtected", true)
                .putExtra("password", "right");
        Robolectric.buildService(ImageSplitterService.class).create().get().onHandleIntent(intent);
        assertEquals(List.of(ImageSplitterService.STATUS_RUNNING, ImageSplitterService.STATUS_FINISHED), codes);
        // The reply names the document by the GUID as given, "doc", not by the decrypted copy's
        // name.
        assertEquals("doc", reply[0].getString("GUID"));
        assertTrue(new File(dir, "doc_decrypted.pdf").exists());
        // Tiles are named column_row, so 0_0.png is the top-left tile; a blank page still yields
        // at least that one.
        assertTrue(new File(tiles, "0_0.png").exists());
    }

    /** The right password with the page turned in the viewer: the decrypted copy is turned and split. */
    @Test
    public void aProtectedDocumentTurnedInTheViewerIsDecryptedTurnedAndSplit() throws Exception {
        File dir = folder.getRoot();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.protect(new StandardProtectionPolicy("owner", "right", new AccessPermission()));
            document.save(new File(dir, "doc.pdf"));
        }
        final List<Integer> codes = new ArrayList<>();
        Intent intent = new Intent()
                .putExtra("receiver", new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        codes.add(resultCode);
                    }
                })
                .putExtra("src", "src")
                .putExtra("dest", new File(dir, "tiles").getPath())
                .putExtra("thumbPath", new File(dir, "thumb").getPath())
                .putExtra("path", dir.getPath())
                .putExtra("GUID", "doc")
                .putExtra("isPasswordProtected", true)
                .putExtra("password", "right")
                .putExtra("rotation", 90)
                .putExtra("pageNumberCSV", "1")
                .putExtra("pageAnglesCSV", "0")
                .putExtra("viewerAnglesCSV", "90");
        Robolectric.buildService(ImageSplitterService.class).create().get().onHandleIntent(intent);
        assertEquals(List.of(ImageSplitterService.STATUS_RUNNING, ImageSplitterService.STATUS_FINISHED), codes);
        // Loading without a password works only because the copy was saved decrypted; its page
        // rotation shows that the viewer's turn was written into it.
        try (PDDocument decrypted = PDDocument.load(new File(dir, "doc_decrypted.pdf"))) {
            assertEquals(90, decrypted.getPage(0).getRotation());
        }
    }
}
