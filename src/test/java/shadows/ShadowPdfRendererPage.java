/*
 * Test stand-in for the host's PDF renderer (see ShadowPdfRenderer): a page of
 * android.graphics.pdf.PdfRenderer, its size in points read from the file and its content drawn
 * into the caller's bitmap by pdfbox-android's PDFRenderer, with the destination clip and
 * transform taken as PdfRenderer takes them.
 */
package shadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.tom_roush.pdfbox.rendering.RenderDestination;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Each Page built by ShadowPdfRenderer.openPage gets one of these; it draws from the renderer's
 * PDDocument and never closes it.
 */
@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {

    /**
     * Borrowed from the renderer's shadow at construction; closing the page leaves the document
     * open.
     */
    private PDDocument document;
    private int index;
    private int width;
    private int height;
    /**
     * Set by close. Only render and close check it, so getIndex, getWidth and getHeight still
     * answer after close.
     */
    private boolean closed;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        // Shadow.extract gives the ShadowPdfRenderer behind the real renderer that openPage passed
        // in.
        ShadowPdfRenderer shadowRenderer = Shadow.extract(renderer);
        this.document = shadowRenderer.getDocument();
        this.index = index;
        // As PDFium: the crop box in whole points, its sides swapped on a page turned by 90 or 270.
        PDPage page = document.getPage(index);
        PDRectangle box = page.getCropBox();
        // Rotation comes in multiples of 90: 90 and 270 leave a remainder mod 180, while 0 and 180
        // do not.
        boolean turned = page.getRotation() % 180 != 0;
        // The cast truncates; for example, a 595.3 by 841.9 crop box turned by 90 gives width 841
        // and height 595.
        width = (int) (turned ? box.getHeight() : box.getWidth());
        height = (int) (turned ? box.getWidth() : box.getHeight());
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return width;
    }

    @Implementation
    protected int getHeight() {
        return height;
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        // The checks run in this order, so a closed page fails before any argument is examined.
        throwIfClosed();
        if (destination == null) {
            throw new NullPointerException("Destination bitmap cannot be null");
        }
        // Only ARGB_8888 bitmaps are drawn into; RGB_565, for example, is rejected.
        if (destination.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new IllegalArgumentException("Unsupported pixel format");
        }
        if (transform != null && !transform.isAffine()) {
            throw new IllegalArgumentException("Transform not affine");
        }
        if (renderMode != PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY && renderMode != PdfRenderer.Page.RENDER_MODE_FOR_PRINT) {
            throw new IllegalArgumentException("Unsupported render mode");
        }
        // The clip must lie inside the bitmap; a clip whose right edge equals the bitmap width is
        // still allowed.
        if (destClip != null && (destClip.left < 0 || destClip.top < 0
                || destClip.right > destination.getWidth() || destClip.bottom > destination.getHeight())) {
            throw new IllegalArgumentException("destClip not in bounds");
        }
        // With no clip, the whole bitmap is the target: left and top are 0, and right and bottom
        // are the bitmap size.
        int left = destClip != null ? destClip.left : 0;
        int top = destClip != null ? destClip.top : 0;
        int right = destClip != null ? destClip.right : destination.getWidth();
        int bottom = destClip != null ? destClip.bottom : destination.getHeight();
        // Without a transform the page is stretched over the clip, as PdfRenderer does.
        if (transform == null) {
            transform = new Matrix();
            // For example, a 612 by 792 point page on a 306 by 396 bitmap with no clip scales by
            // 0.5 each way. The scale is applied before the translation, so the clip offset stays
            // in bitmap pixels.
            transform.postScale((float) (right - left) / width, (float) (bottom - top) / height);
            transform.postTranslate(left, top);
        }
        // Drawing goes through an Android Canvas on the caller's bitmap, so pixels outside the
        // clip keep their values.
        Canvas canvas = new Canvas(destination);
        // The clip is set before the transform is concatenated, so it is measured in bitmap
        // pixels, not page points.
        canvas.clipRect(left, top, right, bottom);
        // The transform maps the page in points, top left at 0,0, onto the bitmap.
        canvas.concat(transform);
        // pdfbox first fills the page with this paint; PdfRenderer leaves the pixels under the page as they are.
        Paint paint = new Paint();
        // Drawn with default blending, a fully transparent fill leaves every pixel unchanged.
        paint.setColor(Color.TRANSPARENT);
        try {
            // A scale of 1 by 1 keeps pdfbox in page points, so the canvas transform alone places
            // the page. Print mode selects pdfbox's print destination, and display mode selects
            // its view destination.
            new PDFRenderer(document).renderPageToGraphics(index, paint, canvas, 1, 1,
                    renderMode == PdfRenderer.Page.RENDER_MODE_FOR_PRINT ? RenderDestination.PRINT : RenderDestination.VIEW);
        } catch (IOException e) {
            // render declares no checked exception, so a read failure is rethrown unchecked.
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected void close() {
        // A second close throws IllegalStateException.
        throwIfClosed();
        closed = true;
    }

    @Implementation
    protected void finalize() {
    }

    private void throwIfClosed() {
        if (closed) {
            throw new IllegalStateException("Page already closed");
        }
    }
}
