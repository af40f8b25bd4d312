/*
 * Prints three page images through the Android print framework. onLayout builds a
 * PrintedPdfDocument sized by the chosen print attributes and reports a three-page document.
 * onWrite then decodes each image, scales and centers it on its own PDF page, writes the PDF to
 * the descriptor the framework supplies and closes the document. onWrite depends on the mDocument
 * made by the onLayout call before it, and clears it when done, so each write needs a fresh layout
 * first.
 */
package com.mivavik.tileviewer.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;
import android.view.View;

import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewPrintAdapter extends PrintDocumentAdapter {
    private Context mContext;
    private TileViewerUtil tileViewerUtil;
    /**
     * Created in onLayout, filled and closed in onWrite, then set to null.
     */
    private PrintedPdfDocument mDocument;
    private View mView;

    public ViewPrintAdapter(Context context, View view, TileViewerUtil tileViewerUtil) {
        mContext = context;
        mView = view;
        this.tileViewerUtil = tileViewerUtil;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle metadata) {
        // Built again on every layout pass so page size and margins follow the newest attributes;
        // it is created even when the pass is then cancelled.
        mDocument = new PrintedPdfDocument(mContext, newAttributes);
        // Respond to cancellation request
        if (cancellationSignal.isCanceled()) {
            // Cancellation is reported to the framework and no document info is returned for this
            // pass.
            callback.onLayoutCancelled();
            return;
        }
        // Return print information to print framework
        PrintDocumentInfo info = new PrintDocumentInfo
                .Builder("print_output.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(3)
                .build();
        // Content layout reflow is complete
        callback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        File jsonFileFirstPage = new File("/data/data/com.mivavik.skysite.activity/app_PWP/164804/ba0491eb-30d6-42ed-b8d4-3e7f6d6671cf/1/0/Device/0_0.png");
        File jsonFileSecondPage = new File("/data/data/com.mivavik.skysite.activity/app_PWP/164804/ba0491eb-30d6-42ed-b8d4-3e7f6d6671cf/2/0/Device/0_0.png");
        File jsonFileThirdPage = new File("/data/data/com.mivavik.skysite.activity/app_PWP/164804/ba0491eb-30d6-42ed-b8d4-3e7f6d6671cf/3/0/Device/0_0.png");
        Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // BitmapFactory.decodeFile returns null when a file is missing or cannot be decoded, so
        // bitmap may be null on any page below.
        Bitmap bitmap = BitmapFactory.decodeFile(jsonFileFirstPage.getAbsolutePath());
        // Render each of the three page images into its own PDF page
        for (int i = 0; i < 3; i++) {
            if (i==0) {
                String Photo = jsonFileFirstPage.getAbsolutePath();
                bitmap = BitmapFactory.decodeFile(Photo);
            }else if (i==1)
            {
                String Photo = jsonFileSecondPage.getAbsolutePath();
                bitmap = BitmapFactory.decodeFile(Photo);
            }else if (i==2)
            {
                String Photo = jsonFileThirdPage.getAbsolutePath();
                bitmap = BitmapFactory.decodeFile(Photo);
            }
            // Start page using the PrintedPdfDocument API
            PdfDocument.Page page = mDocument.startPage(1);
            // The source rectangle covers the whole bitmap, so each image is drawn in full.
            final Rect content = bitmap != null ? new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()) : new Rect(0, 0, 1, 1);
            // Scale the content to fit the page properly
            final Canvas canvas = page.getCanvas();
            // Uses the smaller ratio so the whole image fits on the page. For example, a 612x792
            // canvas and a 1224x1224 image give min(0.5, 0.647) = 0.5, so the image is drawn at
            // 612x612.
            final float scale = Math.min(canvas.getWidth() / (float) content.width(),
                    canvas.getHeight() / (float) content.height());
            // Translate the content to be centered on the page
            final float offsetX = (canvas.getWidth() - (content.width() * scale)) / 2;
            // Continuing the example, offsetX = (612 - 612) / 2 = 0 and offsetY = (792 - 612) / 2
            // = 90, so the image sits 90 units below the top edge.
            final float offsetY = (canvas.getHeight() - (content.height() * scale)) / 2;
            // Draw the "content" part of the image into the scaled, centered "dest"
            RectF dest = new RectF(offsetX, offsetY, (content.width() * scale) + offsetX, (content.height() * scale) + offsetY);
            // With no bitmap the page is still finished blank, which keeps the output at three
            // pages.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, content, dest, null);
            }
            // A page must be finished before the next startPage call on the same document.
            mDocument.finishPage(page);
        }
        // Write PrintedPdfDocument directly to the output file descriptor
        try {
            mDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
        } catch (IOException e) {
            // Returns without reporting success; the finally block still closes the document.
            callback.onWriteFailed(e.toString());
            return;
        } finally {
            // Runs on both the success and the failure path, so the document is always released
            // and never reused by a later write.
            mDocument.close();
            mDocument = null;
        }
        // Reached only after writeTo succeeds, because the catch block returns early.
        callback.onWriteFinished(new PageRange[]{new PageRange(0, 3)});
    }
}
