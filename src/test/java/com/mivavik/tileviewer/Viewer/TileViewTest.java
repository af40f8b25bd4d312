/*
 * Drives a TileView directly, without an activity. A Host context receives its touch, scale and
 * render callbacks, layout sizes it by hand, and RecordingCanvas captures the destination
 * rectangle of each drawn bitmap. setUp fixes a 2048 x 1024 page, scale limits 0.25 to 6, a 400 x
 * 300 view and scale-to-fit off. Every expected number below follows from these values and the
 * scale each test sets.
 */
package com.mivavik.tileviewer.Viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The page view: tiles laid out at the scale, scale limits, scrolling, markers and the callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TileViewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A context that hears the tile view's callbacks, as the viewer activity does. */
    static class Host extends ContextWrapper implements TileView.onSingleTouchListiner, TileView.OnTileViewScaleChanged, TileView.OnRenderFinish {
        /**
         * Holds the page and screen coordinates of the last single tap; it stays null until a tap
         * arrives.
         */
        float[] touch;
        float scale = -1;
        int renders;

        Host() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onSingleTouch(float pageX, float pageY, float x, float y) {
            touch = new float[]{pageX, pageY, x, y};
        }

        @Override
        public void onLongTouch() {
        }

        @Override
        public void onTileViewScaleChanged(float scale, float previous) {
            this.scale = scale;
        }

        @Override
        public void onChangeViewPort(int l, int t, int oldl, int oldt) {
        }

        @Override
        public void onTileRenderFinish() {
            renders++;
        }
    }

    private Host host;
    private TileView tileView;

    @Before
    public void setUp() {
        host = new Host();
        tileView = new TileView(host);
        // Only the render callback is registered. The tests still see touch and scale callbacks on
        // Host, which is the view's context.
        tileView.setOnRenderFinish(host);
        tileView.setShouldScaleToFit(false);
        tileView.setSize(2048, 1024);
        tileView.setScaleLimits(0.25f, 6f);
        layout(400, 300);
    }

    /**
     * Measures with EXACTLY specs and lays out at the origin. Tests lay out again after a scale
     * change, before reading positions or sizes.
     */
    private void layout(int w, int h) {
        tileView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        tileView.layout(0, 0, w, h);
    }

    private void tile(File dir, int column, int row, int width) throws Exception {
        // Each tile is TILE_SIZE tall with the given width, saved as "column_row.png", the name
        // that the %d_%d pattern in addDetailLevel produces.
        Bitmap bitmap = Bitmap.createBitmap(width, TileView.TILE_SIZE, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(dir, column + "_" + row + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Keeps where each bitmap is drawn. */
    static class RecordingCanvas extends Canvas {
        final List<Rect> drawn = new ArrayList<>();

        RecordingCanvas() {
            super(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            drawn.add(new Rect(dst));
        }
    }

    @Test
    public void drawsTheTilesOfTheLevelAtTheScaleAndReportsTheRenderOnce() throws Exception {
        File dir = folder.newFolder("3");
        // The level holds three tiles: a full 512 px column 0 and a 200 px wide column 1 in row 0,
        // and column 0 in row 1.
        tile(dir, 0, 0, 512);
        tile(dir, 1, 0, 200);
        tile(dir, 0, 1, 512);
        tileView.addDetailLevel(1f, dir.getAbsolutePath() + "/%d_%d.png");
        tileView.setScale(0.25f);
        layout(400, 300);

        RecordingCanvas canvas = new RecordingCanvas();
        tileView.draw(canvas);
        // Drawing twice and then running the main looper checks that the render-finish callback
        // fires once, not once per draw.
        tileView.draw(new RecordingCanvas());
        ShadowLooper.idleMainLooper();

        // at 0.25 a 512 tile is 128 px: column 1 (200 wide) starts at x 128, row 1 at y 128
        assertEquals(3, canvas.drawn.size());
        assertTrue(canvas.drawn.contains(new Rect(0, 0, 128, 128)));
        // Column 1 is 200 px wide at scale 1, so 50 px at 0.25, running from x 128 to 178.
        assertTrue(canvas.drawn.contains(new Rect(128, 0, 178, 128)));
        assertTrue(canvas.drawn.contains(new Rect(0, 128, 128, 256)));
        assertEquals(1, host.renders);
        assertTrue(tileView.getDetailLevelManager().getCurrentDetailLevel() != null);
    }

    @Test
    public void scaleStaysWithinTheLimitsAndTheContentFollowsIt() {
        // 10 is above the upper limit of 6 and is clamped to it. Later, 0.01 clamps to the lower
        // limit of 0.25.
        tileView.setScale(10f);
        assertEquals(6f, tileView.getScale(), 0f);
        tileView.setScale(0.5f);
        layout(400, 300);
        assertEquals(0.5f, host.scale, 0f);
        // The scaled size is the page size times the scale: 2048 x 0.5 = 1024 and 1024 x 0.5 =
        // 512.
        assertEquals(1024, tileView.getScaledWidth());
        assertEquals(512, tileView.getScaledHeight());
        tileView.setScale(0.01f);
        assertEquals(0.25f, tileView.getScale(), 0f);
    }

    @Test
    public void scrollingCentresAPagePointAndStopsAtThePageEdges() {
        tileView.setScale(1f);
        layout(400, 300);
        // Centring subtracts half the view: 1000 - 400/2 = 800 and 500 - 300/2 = 350.
        tileView.scrollToAndCenter(1000.0, 500.0);
        assertEquals(800, tileView.getScrollX());
        assertEquals(350, tileView.getScrollY());
        // Scrolling clamps at the page edges: at scale 1, x goes at most to 2048 - 400 = 1648, and
        // a negative y stops at 0.
        tileView.scrollToAndCenter(5000.0, -40.0);
        assertEquals(2048 - 400, tileView.getScrollX());
        assertEquals(0, tileView.getScrollY());
    }

    @Test
    public void aSmallPageIsCentredAndATapReportsPageCoordinates() {
        tileView.setScale(0.25f);
        layout(800, 600);
        // 512 x 256 page in 800 x 600: 144 px margin left, 172 px on top
        assertEquals(144f, tileView.getPageWidthGap(), 0f);
        assertEquals(172f, tileView.getPageHeightGap(), 0f);
        // The tap lands 50 px right of and 25 px below the page corner. Divided by the scale of
        // 0.25, that is page point (200, 100).
        tileView.onSingleTap(144 + 50, 172 + 25);
        assertEquals(200f, host.touch[0], 0.01f);
        assertEquals(100f, host.touch[1], 0.01f);
    }

    @Test
    public void markersSitAtTheirPagePointTimesTheScaleAndAnEditReplacesThemInPlace() {
        tileView.setScale(0.5f);
        View first = sized(40, 20);
        View second = sized(10, 10);
        // The offsets are fractions of the marker's size: -0.5 centres the 40 x 20 view on its
        // point, and 0 puts its corner there.
        tileView.addMarker(first, 400, 200, -0.5f, -0.5f);
        tileView.addMarker(second, 0, 0, 0f, 0f);
        layout(400, 300);
        // Page x 400 x 0.5 = 200, less half the width (20), gives left 180; page y 200 x 0.5 =
        // 100, less 10, gives top 90.
        assertEquals(200 - 20, first.getLeft());
        assertEquals(100 - 10, first.getTop());

        View replacement = sized(40, 20);
        // Index 0 names the first marker. The replacement takes its slot, the second marker keeps
        // index 1, and the old view is detached. The new point gives 800 x 0.5 = 400, less 20, so
        // left 380.
        tileView.editMarker(replacement, 0, 800, 400, -0.5f, -0.5f);
        layout(400, 300);
        assertSame(replacement, tileView.getMarkerLayout().getChildAt(0));
        assertSame(second, tileView.getMarkerLayout().getChildAt(1));
        assertEquals(400 - 20, replacement.getLeft());
        assertNull(first.getParent());
    }

    private View sized(int w, int h) {
        View view = new View(host);
        view.setMinimumWidth(w);
        view.setMinimumHeight(h);
        return view;
    }
}
