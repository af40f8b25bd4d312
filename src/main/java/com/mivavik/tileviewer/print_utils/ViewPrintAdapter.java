/*
 * Renders a print job as a PDF, one page per JPEG image read from external storage, with each
 * image scaled to fit and centered on its page. The print framework calls onLayout first, which
 * creates the shared PrintedPdfDocument and reports a fixed page count. It then calls onWrite,
 * which fills that document, writes it to the destination descriptor and closes it. Because
 * onWrite closes and clears the document, each write needs a layout before it. getBitmap loads
 * each page's image and gives null for any image it cannot read.
 */
package com.mivavik.tileviewer.print_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;
import android.view.View;

import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import android.util.Log;

public class ViewPrintAdapter extends PrintDocumentAdapter {

    private Context mContext;
    private View mView;
    private PrintedPdfDocument mDocument;
    private TileViewerUtil tileViewerUtil;
    private String path = "";
    private File imgFile;
    List<Bitmap> imgList;
    /**
     * Width and height of the image drawn most recently, overwritten on each page.
     */
    int chunkWidth, chunkHeight;
    /**
     * Page count reported by onLayout; onWrite loops over a local count of the same value.
     */
    private int totalPageCount = 100;

    public ViewPrintAdapter(Context context, View view, TileViewerUtil tileViewerUtil) {

        this.mContext = context;
        this.mView = view;
        this.tileViewerUtil = tileViewerUtil;
    }


    /**
     * Returns a new bitmap with the size and config of bmp1 and draws bmp2 over it at the top-left
     * corner, so any part of bmp2 beyond bmp1's bounds is clipped. Neither input is drawn into.
     */
    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 00, 00, null);
        return bmOverlay;
    }

    public String getFilePath(String filePath, int index) {
        throw null;
    }

    /**
     * Decodes the file at half resolution in each dimension (sample size 2, ARGB_8888), so a
     * 2000x1000 JPEG yields a 1000x500 bitmap. Any failure is caught and gives null, including a
     * file that cannot be opened or a null decode that makes the size lookup throw. The result is
     * held only weakly, so callers must also check get() for null.
     */
    public WeakReference<Bitmap> getBitmap(String path) {

        try {
            File f = new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only flag is set back to false below before decoding, so the call decodes
            // full pixel data.
            options.inJustDecodeBounds = true;

            //Set sample size
            options.inSampleSize = 2;

            //Decode to bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            options.inScaled = false;
            options.inDither = false;
            options.inTempStorage = new byte[16 * 1024];
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            WeakReference<Bitmap> bitmapWeakReference = new WeakReference<>
                (BitmapFactory.decodeStream(new FileInputStream(f), null, options));

            int height = bitmapWeakReference.get().getHeight();
            int width = bitmapWeakReference.get().getWidth();
            return new WeakReference<>(Bitmap.createScaledBitmap(bitmapWeakReference.get(), width, height, false));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle bundle) {

        // A new document is built on every layout pass so that it matches the page size and
        // margins in newAttributes.
        mDocument = new PrintedPdfDocument(mContext, newAttributes);

        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }

        PrintDocumentInfo info = new PrintDocumentInfo.Builder("print_output.pdf")
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .setPageCount(totalPageCount)
            .build();

        // Reports the content as changed, so the framework goes on to request a write.
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {

        Log.d("test",tileViewerUtil.getFilePathForOriginalFileNamePrint(tileViewerUtil.getIndexInPageArray())+
        " -- "+tileViewerUtil.getStorageFile().getPageInfoArray().size());

        path = tileViewerUtil.getFilePathForOriginalFileNamePrint(tileViewerUtil.getIndexInPageArray());

        int totalPageCount = 100;

        for (int i = 0; i < totalPageCount; i++) {

            // Each iteration opens a page and finishes it even when no image loads, so an
            // unreadable testimageN.jpg leaves a blank page instead of shortening the document.
            PdfDocument.Page page = mDocument.startPage(1);

            // Images are read in order, testimage1.jpg through testimage100.jpg, at the root of
            // external storage.
            WeakReference<Bitmap> bitmapRef = getBitmap(
                Environment.getExternalStorageDirectory() + File.separator + "testimage" + (i+1) + ".jpg");
            Bitmap myBitmap = bitmapRef == null ? null : bitmapRef.get();
            if (myBitmap == null) {
                mDocument.finishPage(page);
                continue;
            }
            chunkWidth = myBitmap.getWidth();
            chunkHeight = myBitmap.getHeight();

            Rect src = new Rect(0, 0, chunkWidth, chunkHeight);

            Canvas canvas = page.getCanvas();

            float pageWidth = canvas.getWidth();
            float pageHeight = canvas.getHeight();

            float srcWidth = src.width();
            float srcHeight = src.height();

            // Taking the smaller of the two ratios keeps the whole image on the page without
            // distortion.
            float scale = Math.min(pageWidth / src.width(), pageHeight / src.height());

            final float rightMargin = pageWidth - (pageWidth - srcWidth * scale) / 2;
            final float bottomMargin = pageHeight - (pageHeight - srcHeight * scale) / 2;


            // The rectangle runs from half the leftover space to the page size minus that half,
            // which centers the image. For a 612x792 page and a 1000x500 image the scale is 0.612,
            // giving left 0, top 243, right 612, bottom 549.
            RectF dest = new RectF(pageWidth - rightMargin, pageHeight - bottomMargin, rightMargin, bottomMargin);


            canvas.drawBitmap(myBitmap, src, dest, null);

            mDocument.finishPage(page);
        }

        // Runs only after every page is finished; an IOException reports failure and skips
        // onWriteFinished.
        try {
            mDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
        } catch (IOException e) {
            callback.onWriteFailed(e.toString());
            return;
        } finally {
            // Runs after both a successful and a failed write, so the document is closed and
            // cleared, and a later onWrite depends on onLayout creating a new one.
            mDocument.close();
            mDocument = null;
        }


        // Reports all pages as written, whatever pageRanges asked for.
        callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
    }
}
