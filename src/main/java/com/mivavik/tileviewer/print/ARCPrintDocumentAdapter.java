/*
 * Hands an already written PDF file to the Android print framework. onLayout describes the file as
 * one document with an unknown page count and never measures anything. onWrite then streams the
 * file's bytes into the descriptor the framework supplies. Cancellation is checked before layout
 * and once per copied buffer, and each outcome is reported through exactly one callback.
 */
package com.mivavik.tileviewer.print;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Hands a PDF file that is already written to the print framework: the layout names the file as
 * one document of unknown page count, and the write copies its bytes to the printer's output.
 */
public class ARCPrintDocumentAdapter extends PrintDocumentAdapter {

    private final Context context;
    private final File pdfFile;

    public ARCPrintDocumentAdapter(Context context, File pdfFile) {
        this.context = context;
        this.pdfFile = pdfFile;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // A cancelled layout must report onLayoutCancelled and return, so that no layout result
        // follows it.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo info = new PrintDocumentInfo.Builder(pdfFile.getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build();
        // The flag tells the framework whether the layout changed; on the first layout
        // oldAttributes is typically null, so equals returns false and the flag is true.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        try (InputStream in = new FileInputStream(pdfFile);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at end of file, so the loop continues on a zero-length read and
            // stops only when the file is exhausted.
            while ((read = in.read(buffer)) >= 0) {
                // Checked before each write, so a cancel stops the copy within one 8 KB buffer and
                // reports onWriteCancelled instead of onWriteFinished.
                if (cancellationSignal.isCanceled()) {
                    callback.onWriteCancelled();
                    return;
                }
                out.write(buffer, 0, read);
            }
            // The whole file was copied, so every page is reported as written.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            // Any read or write failure, including a missing file, is reported as onWriteFailed
            // with the exception's message.
            callback.onWriteFailed(e.getMessage());
        }
    }
}
