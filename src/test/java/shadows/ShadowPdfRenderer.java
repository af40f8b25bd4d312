/*
 * Test stand-in for the host's PDF renderer: android.graphics.pdf.PdfRenderer renders through
 * PDFium on a device, which Robolectric does not implement. This shadow reads the page count from
 * the file behind the ParcelFileDescriptor with pdfbox-android; ShadowPdfRendererPage gives the
 * page sizes and renders the pages. Registered for every test in robolectric.properties.
 */
package shadows;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Replaces PdfRenderer's methods for every instance; all state lives in the PDDocument loaded at
 * construction, which close releases.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    /**
     * The real renderer this shadow backs; openPage passes it to the Page constructor so that
     * ShadowPdfRendererPage can extract this shadow and its document.
     */
    @RealObject
    private PdfRenderer realRenderer;
    /**
     * Null after close; every method except the constructor checks it through throwIfClosed.
     */
    private PDDocument document;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        if (input == null) {
            throw new NullPointerException("File descriptor cannot be null!");
        }
        // pdfbox-android needs its resources initialised with a Context before it parses a
        // document; the call is made on every construction.
        PDFBoxResourceLoader.init(RuntimeEnvironment.getApplication());
        // The stream is not closed: that would close the caller's descriptor.
        byte[] bytes = new FileInputStream(input.getFileDescriptor()).readAllBytes();
        try {
            // The whole file is held in memory while loading. A password failure is rethrown as
            // SecurityException, and other parse failures leave the constructor as IOException.
            document = PDDocument.load(bytes);
        } catch (InvalidPasswordException e) {
            throw new SecurityException("password required or incorrect password");
        }
    }

    /**
     * Package-private so that ShadowPdfRendererPage draws from the same document; returns null
     * once the renderer is closed.
     */
    PDDocument getDocument() {
        return document;
    }

    @Implementation
    protected int getPageCount() {
        throwIfClosed();
        return document.getNumberOfPages();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        throwIfClosed();
        // Valid indices run from 0 to the page count minus one; for example, a 3-page file accepts
        // 0, 1 and 2.
        if (index < 0 || index >= document.getNumberOfPages()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        // The Page constructor cannot be reached directly from here, so it is called by
        // reflection; Robolectric routes the call to ShadowPdfRendererPage.__constructor__.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() throws IOException {
        // A second close throws IllegalStateException instead of passing silently.
        throwIfClosed();
        document.close();
        document = null;
    }

    /**
     * Left empty: the shadow holds no native handle, so collecting an unclosed renderer does
     * nothing here.
     */
    @Implementation
    protected void finalize() {
    }

    private void throwIfClosed() {
        if (document == null) {
            throw new IllegalStateException("Document already closed");
        }
    }
}
