/*
 * Splits each page of a two-page PDF from the test resources through ImageSplitterService and
 * checks both the reply and the tiles. For each page, one intent asks for that page of plan.pdf in
 * multipage mode, and the receiver keeps the last code and Bundle it gets. The reply gives the
 * page count, the page's original size and its rendered size. The rendered size sets how many
 * 512-pixel tiles should exist. Decoding the tiles then shows that the page was painted on white
 * and that its text appears somewhere.
 */
package com.mivavik.imagesplit.splitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.ResultReceiver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/** The pages of a PDF cut into tiles by the splitter service, through the host's renderer (shadows.ShadowPdfRenderer). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfPageSplitTest {

    /**
     * Holds plan.pdf and, for each page, its own tile and thumbnail folders.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Page 1 is 300 x 200 points, page 2 is 200 x 300; each carries a line of text. */
    @Test
    public void eachPageOfATwoPagePdfIsSplitIntoTilesThatShowIt() throws Exception {
        File dir = folder.getRoot();
        // With GUID "plan", the service looks for plan.pdf in the folder passed as "path".
        try (InputStream in = getClass().getResourceAsStream("/pdf/two-pages.pdf")) {
            Files.copy(in, new File(dir, "plan.pdf").toPath());
        }
        // Per page: orgWidth, orgHeight, width, height. The long side renders at 8192 and the
        // short side in proportion: 200 * 8192 / 300 = 5461.33, cut to 5461.
        int[][] sizes = {{300, 200, 8192, 5461}, {200, 300, 5461, 8192}};
        for (int page = 1; page <= 2; page++) {
            final Bundle[] result = new Bundle[1];
            // Starts at -1 and keeps only the last code sent, so the final status is what gets
            // checked.
            final int[] code = {-1};
            File tiles = new File(dir, "tiles" + page);
            Intent intent = new Intent()
                    .putExtra("receiver", new ResultReceiver(null) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            code[0] = resultCode;
                            result[0] = resultData;
                        }
                    })
                    .putExtra("src", "src")
                    .putExtra("dest", tiles.getPath())
                    .putExtra("thumbPath", new File(dir, "thumb" + page).getPath())
                    .putExtra("path", dir.getPath())
                    .putExtra("GUID", "plan")
                    .putExtra("pageNo", page)
                    .putExtra("isMultipage", true);
            Robolectric.buildService(ImageSplitterService.class).create().get().onHandleIntent(intent);

            int[] size = sizes[page - 1];
            assertEquals(ImageSplitterService.STATUS_FINISHED, code[0]);
            assertEquals(2, result[0].getInt("totalPCount"));
            assertEquals(size[0], result[0].getInt("orgWidth"));
            assertEquals(size[1], result[0].getInt("orgHeight"));
            assertEquals(size[2], result[0].getInt("width"));
            assertEquals(size[3], result[0].getInt("height"));
            // Ceiling division: 8192 gives 16 columns and 5461 gives (5461 + 511) / 512 = 11 rows,
            // so page 1 leaves 176 tiles and page 2 the same count, transposed.
            int cols = (size[2] + 511) / 512, rows = (size[3] + 511) / 512;
            // Each page has its own folder, so the file count must equal the tile count exactly.
            assertEquals(cols * rows, tiles.list().length);
            assertTrue("no tile of page " + page + " shows its text", anyTileHasInk(tiles, cols, rows));
            // A top-left pixel of Color.WHITE shows that the page was painted on opaque white, not
            // left transparent.
            assertEquals(Color.WHITE, tile(tiles, "0_0").getPixel(0, 0));
        }
    }

    /**
     * A pixel counts as ink when it is fully opaque and every channel is below 64; the first such
     * pixel in any tile ends the search.
     */
    private static boolean anyTileHasInk(File tiles, int cols, int rows) throws IOException {
        for (int x = 0; x < cols; x++) {
            for (int y = 0; y < rows; y++) {
                Bitmap tile = tile(tiles, x + "_" + y);
                int[] pixels = new int[tile.getWidth() * tile.getHeight()];
                tile.getPixels(pixels, 0, tile.getWidth(), 0, 0, tile.getWidth(), tile.getHeight());
                for (int p : pixels) {
                    if (Color.alpha(p) == 255 && Color.red(p) < 64 && Color.green(p) < 64 && Color.blue(p) < 64) return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads one tile by its column_row name and decodes the whole file.
     */
    private static Bitmap tile(File tiles, String name) throws IOException {
        byte[] bytes = Files.readAllBytes(new File(tiles, name + ".png").toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
