/*
 * Builds a printable PDF in a background task and then hands it to the system print service. When
 * `type_print` is not 1, each page of the project's PDF is rendered through
 * `PDFtoPrintImageGenerator`. Saved annotations from `XmlParser`'s burning map and the activity's
 * unsaved markups are drawn onto each page image. Each image becomes one page of a
 * `PrintedPdfDocument`, which is written to a fixed file in Downloads. When `type_print` is 1, the
 * PDF of the document given to `setDocument` is copied to that same file unchanged.
 * `onPostExecute` prints the file through `ARCPrintDocumentAdapter`, while a non-cancelable
 * spinner covers the whole run.
 */
package com.mivavik.tileviewer.print_utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.view.View;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.export_utils.AnnotationBurning;
import com.mivavik.tileviewer.export_utils.XmlParser;
import com.mivavik.tileviewer.print.ARCPrintDocumentAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.util.Log;

public class PrintAsync extends AsyncTask<String, Void, String> {
    Activity activity;
    View mTileViewLayout;
    TileViewerUtil tileViewerUtil;
    List<Bitmap> imgList = new ArrayList<>();
    PdfDocument document;
    File mypath;
    String PDF = ".pdf";
    TileViewerActivity tileViewerActivity;
    ViewerConstants viewerConstants;
    /**
     * Burning map keyed by 1-based page number, filled at the start of `doInBackground` before
     * `getPageImage` reads it.
     */
    Map<Integer, List<AnnotationBurning>> map;
    private XmlParser xmlParser;
    Canvas canvas;
    DocumentSkysite sourceDocument;
    int unsaved_markup;
    int type_print;
    private ProgressDialog progressDialog;
    PDFtoPrintImageGenerator pdFtoImageGenerator;

    public PrintAsync(Activity activity, View mTileViewLayout, TileViewerUtil tileViewerUtil, int type_print) {
        super();
        this.activity = activity;
        this.mTileViewLayout = mTileViewLayout;
        this.tileViewerUtil = tileViewerUtil;
        // The activity must be a `TileViewerActivity`; otherwise this cast throws and the task is
        // never built.
        tileViewerActivity = (TileViewerActivity) activity;
        viewerConstants = new ViewerConstants();
        xmlParser = new XmlParser(tileViewerUtil, activity);
        this.type_print = type_print;
    }

    /**
     * Fits the bitmap onto the page canvas. When the page has the bitmap's size, as
     * `doInBackground` makes it, `scale` is 1. For a 791x1024 bitmap that gives offsetX = 395.5 +
     * 395.5 = 791 and offsetY = 1024. The destination is then (10, 10, 791, 1024), so the image is
     * drawn 10 points narrower and shorter, starting at (10, 10).
     */
    private void drawPageWithBitMap(PdfDocument.Page page, Bitmap myBitmap, int i) {
        int bitmapWidth = myBitmap.getWidth();
        int bitmapHeight = myBitmap.getHeight();
        Rect src = new Rect(0, 0, bitmapWidth, bitmapHeight);
        Canvas canvas = page.getCanvas();
        float pageWidth = canvas.getWidth();
        float pageHeight = canvas.getHeight();
        float scale = Math.min(pageWidth / src.width(), pageHeight / src.height());
        float offsetX = pageWidth / 2.0f + scale * src.width() / 2.0f;
        float offsetY = pageHeight / 2.0f + scale * src.height() / 2.0f;
        RectF dst = new RectF(10, 10, offsetX, offsetY);
        canvas.drawBitmap(myBitmap, src, dst, null);
    }

    /**
     * Copies the whole input file into the output file with a single `FileChannel.transferTo` call
     * from position 0. The finally block closes whichever channels were opened, even when the
     * transfer throws.
     */
    public static void exportFile(File inputFile, File outputFile) throws IOException {
        FileChannel outputChannel = null;
        FileChannel inputChannel = null;
        try {
            inputChannel = new FileInputStream(inputFile).getChannel();
            outputChannel = new FileOutputStream(outputFile).getChannel();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
        } finally {
            if (inputChannel != null)
                inputChannel.close();
            if (outputChannel != null)
                outputChannel.close();
        }

    }

    /**
     * Compresses the bitmap as JPEG at quality 60 and writes it to `testimage<a>.jpg` at the
     * external storage root. Returns that file, or null after logging if any step fails.
     */
    public static File savebitmap(Bitmap bmp, int a) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
        File f;
        try {
            f = new File(Environment.getExternalStorageDirectory() + File.separator + "testimage" + a + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
            return f;
        } catch (Exception e) {
            Log.d("error", e.toString());
            return null;
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            if (1 != type_print) {
                // The map has to exist before the page loop, because `getPageImage` looks up each
                // page's annotations in it.
                map = xmlParser.processBurningMap();
                // The loop runs i up to count inclusive. getPageImage returns null for an index past
                // the last page, so that pass adds no page.
                int count = tileViewerUtil.getStorageFile().getPageInfoArray().size();
                document = new PrintedPdfDocument(activity, getPrintAttribute());
                for (int i = 0; i <= count; i++) {
                    // Each call builds and opens a new renderer for that one page, since
                    // `showPage` closes the renderer after use.
                    WeakReference<Bitmap> myBitmap = new WeakReference<Bitmap>(getPageImage(i));

                    if (myBitmap.get() != null) {
                        // Each PDF page takes the bitmap's pixel size as its size in points and
                        // uses the 0-based loop index as its page number.
                        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(myBitmap.get().getWidth(), myBitmap.get().getHeight(), i).create();
                        PdfDocument.Page pdfPage = document.startPage(pageInfo);
                        drawPageWithBitMap(pdfPage, myBitmap.get(), i);
                        document.finishPage(pdfPage);
                    }
                }
                // `savePdf` also closes the `document` field and sets it to null, so it is not
                // reused after this call.
                savePdf("InfolinkBitmap.pdf", document);
            } else {
                mypath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "InfolinkBitmap.pdf");
                // Needs setDocument to have been called first. Otherwise sourceDocument is null, and
                // the error is only logged.
                exportFile(new File(FrameworkUtil.getDownloadPath(sourceDocument.getOriginalFileName(), sourceDocument.getPINProjectID().toString()), sourceDocument.getOriginalFileName() + PDF), mypath);
            }
        } catch (Exception e) {
            Log.d("error", e.toString());
            return null;
        }
        return "";
    }

    /**
     * Decodes the file at half resolution in each dimension because `inSampleSize` is 2; a
     * 2048x1536 image comes out 1024x768. `inJustDecodeBounds` is set back to false before
     * decoding, so pixels are actually loaded. The scaled copy has the same size as the decoded
     * bitmap. Any failure, including a missing file, leaves `b` null.
     */
    public Bitmap getBitmap(String path) {

        Bitmap b = null;
        try {
            File f = new File(path);

            int scale = 2;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = scale;
            options.inJustDecodeBounds = false;
            options.inScaled = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap decoded = BitmapFactory.decodeStream(new FileInputStream(f), null, options);
            WeakReference<Bitmap> tempBitmap = new WeakReference<Bitmap>(decoded);

            int image_height = tempBitmap.get().getHeight();
            int image_width = tempBitmap.get().getWidth();

            Bitmap resized = Bitmap.createScaledBitmap(decoded, image_width, image_height, false);
            b = new WeakReference<>(resized).get();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return b;
    }


    public DocumentSkysite getDocument() {
        return sourceDocument;
    }


    public Bitmap getPageImage(int page) {
        // The PDF is looked up in the download folder built from the first page entry's original
        // file name and the project id. That original file name is then passed as the generator's
        // GUID, so the file opened is `<originalFileName>.pdf` in that folder.
        File pdfPath = FrameworkUtil.getDownloadPath(tileViewerUtil.getStorageFile().getPageInfoArray().get(0).getOriginalFileName(), String.valueOf(FrameworkUtil.getPINProjectId()));
        String path = null;
        if (tileViewerUtil.getStorageFile().getPageInfoArray().size() > 1) {
            path = page + File.separator + 4096 + ".png";
        }
        try {
            pdFtoImageGenerator = null;
            // A fresh generator is made for every page because `showPage` closes the renderer it
            // renders from.
            pdFtoImageGenerator = new PDFtoPrintImageGenerator(activity, (int) FrameworkUtil.getPINProjectId().longValue(), tileViewerUtil.getStorageFile().getPageInfoArray().get(0).getOriginalFileName(), pdfPath.getAbsolutePath().toString());
            pdFtoImageGenerator.openRenderer();
            // For an index past the last page `showPage` returns null, and the `getWidth` call
            // below throws. The empty catch then turns that into a null return, which is what the
            // page loop in `doInBackground` relies on.
            WeakReference<Bitmap> bit = new WeakReference<>(pdFtoImageGenerator.showPage(page));

            int bitmapwidth = bit.get().getWidth();
            int bitmapheight = bit.get().getHeight();


            // The page is redrawn onto an ARGB_4444 bitmap of the same size, which uses half the
            // memory per pixel of the ARGB_8888 render. Annotations are then drawn onto this copy
            // through the `canvas` field.
            WeakReference<Bitmap> resizedBitmap = new WeakReference<Bitmap>(Bitmap.createBitmap(bitmapwidth, bitmapheight, Bitmap.Config.ARGB_4444));

            canvas = new Canvas(resizedBitmap.get());


            if ((bit.get() != null)) {
                canvas.drawBitmap(bit.get(), null, new Rect(0, 0, bitmapwidth, bitmapheight), null);
                if (1 != type_print) {
                    // burning map entries are keyed by 1-based page number
                    List<AnnotationBurning> listAB = map.get(page + 1);
                    if (listAB != null && listAB.size() > 0) {
                        for (AnnotationBurning ab : listAB) {
                            // Only entries whose object is an `AnnotObject` are drawn; any other
                            // kind is passed over.
                            if (ab.annotObject instanceof AnnotObject) {
                                AnnotObject annotObject = (AnnotObject) ab.annotObject;
                                tileViewerActivity.addAnnotationPrint(annotObject.getRect(), annotObject.getAnnotType(), annotObject, canvas, page);
                            }
                        }
                    }
                    // markups not yet saved on this page
                    for (unsaved_markup = 0; unsaved_markup < tileViewerActivity.arryObj.size(); unsaved_markup++) {
                        // The entity's page number is stored as a string and parsed here. A value
                        // that does not parse throws, and the catch below makes the whole page
                        // null.
                        if (Integer.parseInt(tileViewerActivity.arryObj.get(unsaved_markup).getAntEntity().getEntityPageNo()) == page + 1 && (!tileViewerActivity.arryObj.get(unsaved_markup).isSaved())) {
                            tileViewerActivity.addAnnotationPrint(tileViewerActivity.arryObj.get(unsaved_markup).getRect(), tileViewerActivity.arryObj.get(unsaved_markup).getAnnotType(), tileViewerActivity.arryObj.get(unsaved_markup), canvas, page);
                        }
                    }
                }

            }
            return resizedBitmap.get();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Monochrome, US Letter portrait, 300x300 dpi, no minimum margins. The same attributes are
     * built again for each call.
     */
    public PrintAttributes getPrintAttribute() {
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME)
                .setMediaSize(PrintAttributes.MediaSize.NA_LETTER.asPortrait())
                .setResolution(new PrintAttributes.Resolution("zooey", "print", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        return attributes;
    }

    @Override
    protected void onPostExecute(String s) {
        // A null result means `doInBackground` failed, so the spinner is closed and no print job
        // is started.
        if (s == null) {
            progressDialog.dismiss();
            return;
        }
        // This path must match the file written by savePdf and by exportFile in doInBackground.
        mypath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "InfolinkBitmap.pdf");
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);

        // No print attributes are passed, so the print dialog starts from its defaults. The
        // adapter reads the saved file from `mypath`.
        printManager.print("sfa Document",
                new ARCPrintDocumentAdapter(activity,
                        mypath),
                null);
        progressDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        // The spinner is non-cancelable, so it stays up until `onPostExecute` dismisses it on
        // either branch.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading application View, please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    /**
     * The file is opened with `MODE_TRUNCATE`, so a longer earlier file leaves no trailing bytes.
     * The finally block closes the `document` field rather than the parameter. In `doInBackground`
     * these are the same object, and the field is cleared even when writing fails.
     */
    public void savePdf(String fileName, PdfDocument document) {
        File pdfFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        try {
            if (pdfFile.exists() == false) pdfFile.createNewFile();
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_WRITE |
                    ParcelFileDescriptor.MODE_TRUNCATE);
            document.writeTo(new FileOutputStream(pfd.getFileDescriptor()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.document.close();
            this.document = null;
        }
    }

    /**
     * Writes the document to the named file in Downloads and closes the passed document whether or
     * not writing succeeded.
     */
    public void saveFile(String fileName, PdfDocument document) {
        try {
            File pdfFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
            document.writeTo(new FileOutputStream(pdfFile));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            document.close();
        }
    }


    /**
     * Must be called before `execute` when `type_print` is 1, because that branch reads the
     * original file name and project id from this document.
     */
    public void setDocument(DocumentSkysite document) {
        sourceDocument = document;
    }
}
