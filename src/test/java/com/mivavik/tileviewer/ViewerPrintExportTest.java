/*
 * Saves a rectangle markup on drawing 31 and then uses the export sheet four times. The view
 * picture is written to the media store and shared. The PDF with markups is mailed through the
 * stub server's exports collection. It is printed with markups, and the drawing's own PDF is
 * printed without them. Finally a note is added and a second mail export is sent. The media store
 * provider, print manager and PDF writer are replaced by the nested classes. Printing rasterises
 * each page into a bitmap, and spool runs the kept adapter, so that pdfbox can read the files back
 * and pixelsOf can look for the markup's colour.
 */
package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.mivavik.framework.db.SQLOperation;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.ui.ToolBarUtility;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import testsupport.AppDriver;

/**
 * A drawing with a saved markup exported as a picture of the view and as a PDF with its markups,
 * and printed with and without them: the exported image and the printed file hold the markup's
 * colour, the exported PDF holds it (and a note added later) as an annotation on its page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ViewerPrintExportTest.ShadowPrintManager.class, ViewerPrintExportTest.ShadowPdfDocument.class})
public class ViewerPrintExportTest extends ViewerDriver {

    /**
     * Test stand-in for the host's print service, which Robolectric lacks (PrintManager.print does
     * nothing without it): keeps the adapter the app hands over, for the test to run as the print
     * spooler does.
     */
    @Implements(PrintManager.class)
    public static class ShadowPrintManager {
        /**
         * Static, so the test reads it after the app's call; it is cleared before each print step
         * so that index 0 is that step's document.
         */
        static final List<PrintDocumentAdapter> printed = new ArrayList<>();

        @Implementation
        protected PrintJob print(String printJobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            printed.add(documentAdapter);
            return null;
        }
    }

    /**
     * Test stand-in for the host's PDF writer (android.graphics.pdf.PdfDocument writes through
     * native Skia code that Robolectric lacks): each page is drawn into a bitmap of its size and
     * written as that page's picture through pdfbox-android.
     */
    @Implements(PdfDocument.class)
    public static class ShadowPdfDocument {
        /**
         * Finished pages in order. current holds the page that is being drawn, from startPage
         * until finishPage.
         */
        private final List<Bitmap> pages = new ArrayList<>();
        private Bitmap current;

        /**
         * Empty, so no native setup runs when the app creates a PdfDocument.
         */
        @Implementation
        protected void __constructor__() {
        }

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
            // Each page is a white bitmap of the page size in PDF points, for example 612 x 792
            // for a letter page.
            current = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
            current.eraseColor(Color.WHITE);
            // The Page is built by reflection around a Canvas on the bitmap, so everything the app
            // draws on the page lands in current.
            return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                    ClassParameter.from(Canvas.class, new Canvas(current)), ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
        }

        @Implementation
        protected void finishPage(PdfDocument.Page page) {
            pages.add(current);
            current = null;
        }

        @Implementation
        protected void writeTo(OutputStream out) throws IOException {
            // pdfbox-android needs its resources loaded before a document is built.
            PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
            try (PDDocument document = new PDDocument()) {
                for (Bitmap bitmap : pages) {
                    PDPage page = new PDPage(new PDRectangle(bitmap.getWidth(), bitmap.getHeight()));
                    document.addPage(page);
                    // Each page becomes one page of the same size holding a single JPEG image at
                    // quality 1 that covers the whole page. The print check relies on this by
                    // reading the first image XObject of the page.
                    PDImageXObject image = JPEGFactory.createFromImage(document, bitmap, 1f);
                    try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                        content.drawImage(image, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    }
                }
                document.save(out);
            }
        }

        @Implementation
        protected void close() {
        }
    }

    /**
     * Test stand-in for the device's media store (Robolectric has none): keeps each inserted
     * image in a file of its own.
     */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static, so ids go on rising across inserts within one JVM: 1, 2, 3 and so on.
         */
        private static int inserted;

        static File file(Uri uri) {
            // A uri ending in 3 maps to the file media-3 in the app's cache directory.
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), "media-" + uri.getLastPathSegment());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The ContentValues are not stored; only a new id is appended to the uri.
            return ContentUris.withAppendedId(uri, ++inserted);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file is opened with the mode the caller asks for, so a write mode creates the
            // file that file(uri) later reads.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // No rows are ever returned.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports an image/jpeg type.
            return "image/jpeg";
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            // Reports one row changed without storing anything.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Returns 1 only when the file existed and was removed.
            return file(uri).delete() ? 1 : 0;
        }
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // Sends DOWN, then five MOVE events evenly spaced 10 ms apart, then UP at 60 ms. From (60,
        // 80) to (200, 220) the moves go through (88, 108), (116, 136), (144, 164), (172, 192) and
        // (200, 220).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Taps the row of the bottom sheet the header's export icon (and its rows) open. */
    private static void choose(int row) throws Exception {
        // Takes the latest dialog, which is the export bottom sheet or the sub-sheet that the
        // previous row opened.
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        AppDriver.idle(500);
    }

    /**
     * Pixels of the markup's hue: strongly coloured (the page itself is black on white) with the
     * same strongest channel as the markup's colour. A line's edges are blended and JPEG shifts
     * colours, so no exact match is asked for.
     */
    private static int pixelsOf(Bitmap bitmap, int color) {
        // Counts a pixel when its channels differ by more than 80 and its strongest channel is the
        // markup's strongest channel. For a red markup, (200, 60, 50) counts, while grey (128,
        // 128, 128) and black do not.
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                int[] c = {Color.red(p), Color.green(p), Color.blue(p)};
                int[] m = {Color.red(color), Color.green(color), Color.blue(color)};
                if (Math.max(c[0], Math.max(c[1], c[2])) - Math.min(c[0], Math.min(c[1], c[2])) > 80 && strongest(c) == strongest(m)) count++;
            }
        }
        return count;
    }

    private static int strongest(int[] rgb) {
        // Ties go to the earlier channel: (100, 100, 50) gives 0 (red), and (50, 100, 100) gives 1
        // (green).
        return rgb[0] >= rgb[1] && rgb[0] >= rgb[2] ? 0 : rgb[1] >= rgb[2] ? 1 : 2;
    }

    @Test
    public void exportAndPrintWithAMarkupWriteTheirFilesWithTheMarkup() throws Exception {
        TileViewerActivity viewer = openDrawing("Ground floor", 31);
        // the first frame on screen, drawn as soon as the page is open
        View root = viewer.getWindow().getDecorView();
        // The first frame is drawn by hand, the same way as in ViewerPinTest.render.
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        AppDriver.idle(1000);
        viewer.findViewById(R.id.imageView_group_square).performClick();
        AppDriver.idle(100);
        View tool = viewer.findViewById(R.id.imageView_square);
        (tool != null ? tool : ToolBarUtility.getInstance().popView.findViewById(R.id.imageView_square)).performClick();
        AppDriver.idle(400);
        drag(viewer.mDrawView, 60, 80, 200, 220);
        AppDriver.idle(300);
        viewer.findViewById(R.id.fabSave).performClick();
        AppDriver.idle(300);
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.edtText_alert)).setText("Box one");
        save.findViewById(R.id.btn_done).performClick();
        AppDriver.idle(1500);
        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM MarkUp WHERE MarkupName = 'Box one'"));
        // The colour is read from the first markup's border. Color.rgb drops the alpha, so only
        // the hue is compared.
        AnnotColor border = viewer.arryObj.get(0).getBoderColor();
        int markup = Color.rgb(border.getRed(), border.getGreen(), border.getBlue());

        // Export, current view: the picture goes to the media store and is shared from there.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        viewer.findViewById(R.id.iv_export).performClick();
        AppDriver.idle(300);
        choose(R.id.linearLayout_annot_export);
        choose(R.id.linearLayout_export_pdf_current_view);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertNotNull("export opened the share chooser", chooser);
        // The chooser wraps the share intent in EXTRA_INTENT, and the shared uri is that intent's
        // EXTRA_STREAM.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull("the chooser shares the picture", shared);
        File exported = MediaStoreStandIn.file(shared);
        assertTrue("the exported picture is in the media store", exported.length() > 0);
        Bitmap picture = BitmapFactory.decodeFile(exported.getPath());
        assertNotNull("the exported picture is an image", picture);
        // More than 50 pixels are required, so that a few stray coloured pixels do not count as
        // the markup.
        assertTrue("the exported picture shows the markup", pixelsOf(picture, markup) > 50);

        // Export, PDF with markups: mailed by the service, which merges the markups into the PDF.
        viewer.findViewById(R.id.iv_export).performClick();
        AppDriver.idle(300);
        choose(R.id.linearLayout_annot_export);
        choose(R.id.linearLayout_annot_export_pdf_annotation);
        Dialog mail = ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.email)).setText("pia@example.test");
        mail.findViewById(R.id.send).performClick();
        AppDriver.until(20, () -> app.server.collection("exports").size() > 0);
        AppDriver.idle(300);
        assertEquals("Your mail has been sent successfully", ShadowToast.getTextOfLatestToast());
        JsonObject sent = app.server.collection("exports").get(0).getAsJsonObject();
        assertEquals("pia@example.test", sent.get("ToRecipients").getAsString());
        // The stub server keeps the merged PDF as Base64 text in MergedPdf.
        try (PDDocument merged = PDDocument.load(Base64.getDecoder().decode(sent.get("MergedPdf").getAsString()))) {
            assertEquals(2, merged.getNumberOfPages());
            List<PDAnnotation> onPage1 = merged.getPage(0).getAnnotations();
            assertEquals("the markup is on page 1 of the exported PDF", 1, onPage1.size());
            assertEquals("Leadtools.Annotations.Core.AnnRectangleObject", onPage1.get(0).getContents());
            // The markup's annotation box must have a positive size and lie inside page 1's media
            // box; page 2 must hold no annotation.
            PDRectangle box = onPage1.get(0).getRectangle(), page = merged.getPage(0).getMediaBox();
            assertTrue("the markup's box lies on the page", box.getWidth() > 0 && box.getHeight() > 0
                    && box.getLowerLeftX() >= page.getLowerLeftX() && box.getUpperRightX() <= page.getUpperRightX()
                    && box.getLowerLeftY() >= page.getLowerLeftY() && box.getUpperRightY() <= page.getUpperRightY());
            assertEquals(0, merged.getPage(1).getAnnotations().size());
        }

        // Print with markups: the app writes the PDF and hands it to the print service.
        ShadowPrintManager.printed.clear();
        viewer.findViewById(R.id.iv_export).performClick();
        AppDriver.idle(300);
        choose(R.id.linearLayout_annot_print);
        choose(R.id.linearLayout_annot_print_pdf_annotation);
        AppDriver.until(20, () -> !ShadowPrintManager.printed.isEmpty());
        assertEquals("print handed one document to the print service", 1, ShadowPrintManager.printed.size());
        File spooled = new File(RuntimeEnvironment.getApplication().getCacheDir(), "spooled.pdf");
        spool(ShadowPrintManager.printed.get(0), spooled);
        // Loads pdfbox-android's resources before the spooled file is read.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        try (PDDocument printed = PDDocument.load(spooled)) {
            assertEquals(1, printed.getNumberOfPages());
            PDPage page = printed.getPage(0);
            // The page written by ShadowPdfDocument has a single image XObject, so the first name
            // is the whole page's picture.
            COSName name = page.getResources().getXObjectNames().iterator().next();
            Bitmap image = ((PDImageXObject) page.getResources().getXObject(name)).getImage();
            assertTrue("the printed page shows the markup", pixelsOf(image, markup) > 50);
        }

        // Print without markups: the drawing's own PDF, both pages, goes to the print service.
        ShadowPrintManager.printed.clear();
        viewer.findViewById(R.id.iv_export).performClick();
        AppDriver.idle(300);
        choose(R.id.linearLayout_annot_print);
        choose(R.id.linearLayout_print_pdf);
        AppDriver.until(20, () -> !ShadowPrintManager.printed.isEmpty());
        assertEquals(1, ShadowPrintManager.printed.size());
        // The same file is reused. spool opens it with truncation, so none of the earlier print is
        // left in it.
        spool(ShadowPrintManager.printed.get(0), spooled);
        try (PDDocument printed = PDDocument.load(spooled)) {
            assertEquals("the drawing's two pages are printed", 2, printed.getNumberOfPages());
        }

        // A note (kept with the pins, not the markups) goes out with the markups, and the
        // viewer's own markup list stays as it was.
        viewer.findViewById(R.id.imageView_group_text).performClick();
        AppDriver.idle(100);
        View note = viewer.findViewById(R.id.imageView_note);
        (note != null ? note : ToolBarUtility.getInstance().popView.findViewById(R.id.imageView_note)).performClick();
        AppDriver.idle(400);
        long t = SystemClock.uptimeMillis();
        // A single tap with the note tool at (250, 330), which opens the note's dialog.
        viewer.mDrawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 330, 0));
        viewer.mDrawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 250, 330, 0));
        AppDriver.idle(800);
        Dialog noteDialog = ShadowDialog.getLatestDialog();
        ((EditText) noteDialog.findViewById(R.id.txt_content)).setText("Check the door");
        noteDialog.findViewById(R.id.btn_save_text).performClick();
        AppDriver.idle(500);
        // The note is kept in markArrayObj, apart from arryObj, which holds the markups.
        assertEquals(1, viewer.markArrayObj.size());
        int markups = viewer.arryObj.size();
        viewer.findViewById(R.id.iv_export).performClick();
        AppDriver.idle(300);
        choose(R.id.linearLayout_annot_export);
        choose(R.id.linearLayout_annot_export_pdf_annotation);
        mail = ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.email)).setText("pia@example.test");
        mail.findViewById(R.id.send).performClick();
        // Waits for a second entry in exports, which is read below at index 1.
        AppDriver.until(20, () -> app.server.collection("exports").size() > 1);
        AppDriver.idle(300);
        assertEquals("the export left the viewer's markups as they were", markups, viewer.arryObj.size());
        sent = app.server.collection("exports").get(1).getAsJsonObject();
        try (PDDocument merged = PDDocument.load(Base64.getDecoder().decode(sent.get("MergedPdf").getAsString()))) {
            List<String> kinds = new ArrayList<>();
            for (PDAnnotation a : merged.getPage(0).getAnnotations()) kinds.add(a.getContents());
            // Page 1 holds two annotations, the rectangle and the note.
            assertEquals(2, kinds.size());
            assertTrue(kinds.contains("Leadtools.Annotations.Core.AnnNoteObject"));
        }
    }

    /** Lays out and writes the document as the print spooler does, into the file. */
    private static void spool(PrintDocumentAdapter adapter, File file) throws Exception {
        // Letter paper at 300 x 300 dpi with no margins.
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
                .setResolution(new PrintAttributes.Resolution("r", "r", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
        // done[0] is set by the layout callback and done[1] by the write callback.
        boolean[] done = new boolean[2];
        // Calls the adapter in the spooler's order: onStart, onLayout, onWrite, onFinish.
        adapter.onStart();
        // Null old attributes mark this as the first layout.
        adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                done[0] = true;
            }
        }, new Bundle());
        // Checked right after onLayout, so the adapter must report the layout before onLayout
        // returns.
        assertTrue("the print layout finished", done[0]);
        // Create, truncate and read-write, so a repeated spool into the same file starts from an
        // empty file.
        try (ParcelFileDescriptor out = ParcelFileDescriptor.open(file,
                ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE)) {
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                @Override
                public void onWriteFinished(PageRange[] pages) {
                    done[1] = true;
                }
            });
        }
        adapter.onFinish();
        // Checked after the descriptor is closed and onFinish has run, so a write that is reported
        // by then still passes.
        assertTrue("the print write finished", done[1]);
    }
}
