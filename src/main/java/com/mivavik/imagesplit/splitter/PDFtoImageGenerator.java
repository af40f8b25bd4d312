/*
 * Renders one page of the PDF named GUID in path into a white-backed ARGB bitmap sized to fit
 * available memory. openRenderer must be called first, to open the file read-only. showPage then
 * opens the page and tries 8192 pixels on the long side, halving on each OutOfMemoryError. It then
 * renders the page and closes the page, the renderer and the file. Because showPage closes
 * everything, each openRenderer call serves one page.
 */
package com.mivavik.imagesplit.splitter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class PDFtoImageGenerator {

    private String GUID;
    private int pinPrjID;
    private int pageNo;
    private String path;
    private Context context;

    private static final int SIZE_4096 = 4096;
    private static final int SIZE_2048 = 2048;
    private static final int SIZE_1024 = 1024;

    private static final int MIN_RESOLUTION = SIZE_1024;
    private static final int MAX_RESOLUTION = 8192;

    private static final int SIZE_8192 = MAX_RESOLUTION;

    private static final String TAG = "PDFtoImageGenerator";
    private static final String FILENAME = "RTechSet_2.pdf";
    private ParcelFileDescriptor mFileDescriptor;
    private PdfRenderer mPdfRenderer;
    private PdfRenderer.Page mCurrentPage;
    private boolean isMultipage;

    public PDFtoImageGenerator(Context context, int pinPrjID, String GUID, String path, int pageNo, boolean isMultipage)
    {
        this.context = context;
        this.pinPrjID = pinPrjID;
        this.GUID = GUID;
        this.path = path;
        this.pageNo = pageNo;
        this.isMultipage = isMultipage;
    }

    private void SaveImage(Bitmap finalBitmap, int i) {

        File myDir = new File(path, ""+i);
        myDir.mkdirs();
        String fname = SIZE_4096 + ".png";
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeRenderer() throws IOException {
        // Closes the page before the renderer, since PdfRenderer holds only one open page at a
        // time, and closes the descriptor last.
        if (null != mCurrentPage) {
            mCurrentPage.close();
            mCurrentPage = null;
        }
        mPdfRenderer.close();
        mFileDescriptor.close();
    }

    public void openRenderer() throws IOException {

        File file = new File(path, GUID+".pdf");
        if (!file.exists())
        {
            FileInputStream inputStream = new FileInputStream(file);
            FileOutputStream outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[inputStream.available()];

            while (true)
            {
                int len = inputStream.read(buffer);
                if (len == -1)
                    break;
                outputStream.write(buffer, 0, len);
            }

            inputStream.close();
            outputStream.close();
        }

        // The renderer reads from this descriptor, which stays open until closeRenderer.
        mFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        mPdfRenderer = new PdfRenderer(mFileDescriptor);
    }

    public ImageGenerator showPage (int index) {

        int[] htWd = {0, 0};
        int[] orgHtWd = {0, 0};

        // An index at or past the page count returns null before any page is opened or the
        // renderer closed.
        if (mPdfRenderer.getPageCount() <= index) {
            return null;
        }

        // Close the current page before opening another one.
        if (null != mCurrentPage) {
            mCurrentPage.close();
        }
        // Use `openPage` to open a specific page in PDF.
        mCurrentPage = mPdfRenderer.openPage(index);
        Bitmap bitmap = null; int size = MAX_RESOLUTION;
        boolean loop = true;

        while (loop) {
            try {
                Log.d(TAG, "Trying Resolution - " + size);

                // Page sizes are in points. The longer side gets size pixels, and the other side
                // scales with integer division. A 612 by 792 portrait page at 8192 gives height
                // 8192 and width 612 * 8192 / 792 = 6330; after one halving it gives 4096 and
                // 3165.
                if (mCurrentPage.getHeight() > mCurrentPage.getWidth()) {
                    htWd[0] = size;
                    htWd[1] = (mCurrentPage.getWidth() * size) / mCurrentPage.getHeight();
                } else {
                    htWd[0] = (mCurrentPage.getHeight() * size) / mCurrentPage.getWidth();
                    htWd[1] = size;
                }

                orgHtWd[0] = mCurrentPage.getHeight();
                orgHtWd[1] = mCurrentPage.getWidth();

                // ARGB_8888 takes four bytes a pixel, over 200 MB for the example above. An
                // OutOfMemoryError here sends the loop round again at half size.
                bitmap = Bitmap.createBitmap(htWd[1], htWd[0], Bitmap.Config.ARGB_8888);

                loop = false;

            } catch (OutOfMemoryError e) {
                size =  size / 2;
            }
        }

        Log.d(TAG, "Image Max Resolution - " + size);

        Canvas canvas = new Canvas(bitmap);
        // Filled white first, so areas the page leaves unpainted come out white instead of
        // transparent.
        canvas.drawColor(Color.WHITE);

        mCurrentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // The page count is read before closeRenderer below, because a closed renderer cannot be
        // queried. pageNo is the one-based number from the constructor, not index.
        ImageGenerator imageGenerator = new ImageGenerator(htWd, orgHtWd, bitmap, mPdfRenderer.getPageCount(), pageNo);

        try {
            // A failure while closing is only printed, and the rendered page is still returned.
            closeRenderer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageGenerator;
    }
}
