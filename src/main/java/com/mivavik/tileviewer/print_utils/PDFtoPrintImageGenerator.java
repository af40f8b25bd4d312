/*
 * Renders one page of the PDF named `<GUID>.pdf` inside `path` into a white-backed bitmap whose
 * longer side is 1024 pixels, drawn in print mode. Call `openRenderer` first, then `showPage`.
 * `showPage` closes the page, renderer and descriptor itself after rendering, so each opened
 * renderer serves a single page and the next page needs another `openRenderer`. `SaveImage` can
 * write such a bitmap as PNG into a per-page subfolder of `path`.
 */
package com.mivavik.tileviewer.print_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PDFtoPrintImageGenerator {
    private Context context;
    private int pinPrjID;
    private String GUID;
    private String path;
    private static final String FILENAME = "RTechSet_2.pdf";
    private ParcelFileDescriptor mFileDescriptor;
    private PdfRenderer mPdfRenderer;
    private PdfRenderer.Page mCurrentPage;

    public PDFtoPrintImageGenerator(Context context, int pinPrjID, String guid, String path) {
        this.context = context;
        this.pinPrjID = pinPrjID;
        this.GUID = guid;
        this.path = path;
    }

    /**
     * Writes the bitmap as PNG to `path/<pageNo>/1024.png`, creating the page folder when needed
     * and deleting any earlier file first. The quality argument has no effect for lossless PNG. A
     * write failure is only printed, so the caller gets no signal.
     */
    private void SaveImage(Bitmap finalBitmap, int pageNo) {

        String root = path;
        File mypath = new File(root, pageNo + "");
        mypath.mkdirs();

        File file = new File(mypath, "1024.png");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The current page is closed and cleared before the renderer, because a `PdfRenderer` refuses
     * to close while one of its pages is open. The descriptor is closed last, since the renderer
     * reads through it.
     */
    private void closeRenderer() throws IOException {
        if (null != mCurrentPage) {
            mCurrentPage.close();
            mCurrentPage = null;
        }
        mPdfRenderer.close();
        mFileDescriptor.close();
    }

    /**
     * Builds a renderer over `<GUID>.pdf` in `path`, opened read-only. It must run before
     * `showPage`, and again before each later `showPage`, because `showPage` closes what this
     * opens.
     */
    public void openRenderer() throws IOException {

        File file = new File(path, GUID + ".pdf");
        if (file.exists() == false) {
            FileInputStream in = new FileInputStream(file);
            FileOutputStream out = new FileOutputStream(file);

            byte[] buffer = new byte[in.available()];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
        }
        mFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);

        mPdfRenderer = new PdfRenderer(mFileDescriptor);
    }

    /**
     * Returns null without rendering when `index` is at or past the page count. Otherwise it
     * renders that page and closes the renderer, so one `openRenderer` call yields one page.
     */
    public Bitmap showPage(int index) {

        int oriX = 0, oriY = 0;
        int resizeHeight = 1024;
        int resizeWidth = 0;
        int[] finalArrayForResize = {oriX, oriY};
        if (mPdfRenderer.getPageCount() <= index) {
            return null;
        }
        // A renderer allows only one open page at a time, so any earlier page is closed before the
        // next is opened.
        if (null != mCurrentPage) {
            mCurrentPage.close();
        }


        // Use `openPage` to open a specific page in PDF.
        mCurrentPage = mPdfRenderer.openPage(index);
        // The longer side becomes 1024 pixels and the other keeps the page's aspect ratio,
        // truncated to an int. A 612x792 portrait page gives 1024*612/792 = 791, so 791 wide by
        // 1024 high. A 792x612 landscape page gives 1024 wide by 791 high. A square page takes the
        // else branch and comes out 1024x1024.
        if (mCurrentPage.getHeight() > mCurrentPage.getWidth()) {
            oriY = resizeHeight;

            oriX = (resizeHeight * mCurrentPage.getWidth()) / mCurrentPage.getHeight();
            resizeWidth = oriX;
            // `finalArrayForResize` holds the height at index 0 and the width at index 1, which is
            // why `createBitmap` below reads index 1 first.
            finalArrayForResize[0] = resizeHeight;
            finalArrayForResize[1] = resizeWidth;
        } else {
            oriX = (resizeHeight * mCurrentPage.getHeight()) / mCurrentPage.getWidth();
            resizeHeight = oriX;
            resizeWidth = 1024;
            finalArrayForResize[0] = resizeHeight;
            finalArrayForResize[1] = resizeWidth;
        }

        Bitmap bitmap = Bitmap.createBitmap(finalArrayForResize[1], finalArrayForResize[0], Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // The page is painted onto a white background, so areas the page leaves empty print as
        // white instead of transparent.
        canvas.drawColor(Color.WHITE);
        // With a null clip and a null transform, the renderer scales the page to fill the whole
        // bitmap.
        mCurrentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);

        try {
            // Closing here releases the page, the renderer and the descriptor. The returned bitmap
            // is the caller's own object and stays usable.
            closeRenderer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
