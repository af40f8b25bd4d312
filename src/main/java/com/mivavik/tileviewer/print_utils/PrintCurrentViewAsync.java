/*
 * Prints what the `TileView` currently shows. `doInBackground` screenshots the view and crops away
 * the page gaps on each side. The result becomes the single page of a `PrintedPdfDocument`,
 * written to `print.pdf` in a `print_temp` folder chosen at construction. `onPostExecute` starts
 * the inner `PrintAsync`, which hands that file to the print service through
 * `ARCPrintDocumentAdapter` and dismisses the spinner shown in `onPreExecute`. If the file does
 * not exist, the spinner is dismissed and a toast asks the user to retry.
 */
package com.mivavik.tileviewer.print_utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.AsyncTask;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import android.view.View;
import android.widget.Toast;

import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.print.ARCPrintDocumentAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import android.util.Log;

public class PrintCurrentViewAsync extends AsyncTask<Void, Void, String> {
    Activity activity;
    int type_print;
    File outFile;
    TileView mTileView;
    private ProgressDialog progressDialog;

    public PrintCurrentViewAsync(Activity activity, int type_print, TileView mTileView) {
        this.activity = activity;
        this.type_print = type_print;
        File f = new File(Environment.getExternalStorageDirectory(), "INFOLINK_OPEN_FILE");
        this.mTileView = mTileView;
        // The output file is fixed at construction, so every run of this task overwrites the same
        // `print.pdf`.
        File printFolder = new File(FrameworkUtil.createNewFolder("print_temp", activity));
        outFile = new File(printFolder, "print.pdf");
    }

    /**
     * With the page sized to the bitmap, `scale` is 1 and the destination covers the page exactly.
     * A 1000x1400 bitmap gives offsetX = 500 + 500 = 1000 and offsetY = 1400, so the destination
     * is (0, 0, 1000, 1400).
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
        RectF dst = new RectF(0, 0, offsetX, offsetY);
        canvas.drawBitmap(myBitmap, src, dst, null);
    }

    /**
     * Crops the page-width gap from the left and right and the page-height gap from the top and
     * bottom, each truncated to int. A 1080x1600 screenshot with gaps of 40 and 100 gives the crop
     * (40, 100, 1040, 1500). The result is copied unscaled into a new 1000x1400 bitmap.
     */
    private Bitmap printCurrent(TileView mTileView) {
        Bitmap currentViewBitmap = printCurrentView(mTileView);
        int[] oridinates = {currentViewBitmap.getWidth(), currentViewBitmap.getHeight()};
        float[] gaps = {mTileView.getPageWidthGap(), mTileView.getPageHeightGap()};
        Rect cropRect = new Rect((int) gaps[0], (int) gaps[1], (int) (oridinates[0] - gaps[0]), (int) (oridinates[1] - gaps[1]));
        Rect targetRect = new Rect(0, 0, cropRect.width(), cropRect.height());
        Bitmap resizedBitmap = Bitmap.createBitmap(targetRect.width(), targetRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resizedBitmap);
        canvas.drawBitmap(currentViewBitmap, cropRect, targetRect, new Paint());
        return resizedBitmap;
    }

    @Override
    protected String doInBackground(Void... voids) {
        PdfDocument myPrintDoc = null;
        try {
            // The outer try covers creating the document and the finally below, while the inner
            // try covers drawing and saving.
            myPrintDoc = new PrintedPdfDocument(activity, getPrintAttribute());
            try {
                WeakReference<Bitmap> myBitmap = new WeakReference<>(printCurrent(mTileView));
                if (myBitmap.get() != null) {
                    int bitmap_width = myBitmap.get().getWidth();
                    int bitmap_height = myBitmap.get().getHeight();
                    int[] oridinates = {bitmap_width, bitmap_height};
                    // A single page numbered 1, sized in points to the bitmap's pixel size.
                    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(oridinates[0], oridinates[1], 1).create();
                    PdfDocument.Page page = myPrintDoc.startPage(pageInfo);
                    drawPageWithBitMap(page, myBitmap.get(), 1);
                    myPrintDoc.finishPage(page);
                }
                savePdf(outFile, myPrintDoc);
            } catch (Exception e) {
                Log.d("error", e.toString());
                // Any drawing or saving failure removes the file, so `onPostExecute` takes the
                // toast branch instead of printing.
                outFile.delete();
            }

        } catch (Exception e) {
            Log.d("error", e.toString());
        } finally {
            // The document is closed only after savePdf has written it.
            if (myPrintDoc != null) {
                myPrintDoc.close();
            }
        }
        // The result is always "", so `onPostExecute` decides by whether the file exists rather
        // than by this value.
        return "";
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
        if (outFile.exists()) {
            // Printing runs in the inner task, which also dismisses the spinner from this task.
            new PrintAsync().execute();
        } else {
            progressDialog.dismiss();
            Toast.makeText(activity, "Print has problem. Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading application View, please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    public Bitmap printCurrentView(View v) {
        PrintUtils printUtils = new PrintUtils();
        return printUtils.takeScreenshot(v);
    }

    /**
     * Replaces any earlier file and writes the whole document. An IOException propagates to
     * `doInBackground`, which then deletes the file.
     */
    public void savePdf(File pdfFile, PdfDocument document) throws IOException {
        if (pdfFile.exists()) pdfFile.delete();
        pdfFile.createNewFile();
        document.writeTo(new FileOutputStream(pdfFile));
    }

    /**
     * Starts a print job for `outFile` with no print attributes and dismisses the outer task's
     * progress dialog. The returned string is only passed to the base `onPostExecute`.
     */
    class PrintAsync extends AsyncTask<Void, Integer, String> {
        @Override
        protected String doInBackground(Void... voids) {
            PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
            printManager.print("sfa Document",
                    new ARCPrintDocumentAdapter(activity,
                            outFile),
                    null);
            progressDialog.dismiss();
            return "You are at PostExecute";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }
    }
}
