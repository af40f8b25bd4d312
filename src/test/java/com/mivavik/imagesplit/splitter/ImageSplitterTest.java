/*
 * Cuts a blank bitmap into 512-pixel PNG tiles with ImageSplitter, reads back the files' names and
 * sizes, and checks the service's helpers that wrap angles into one turn and parse a CSV of ints.
 */
package com.mivavik.imagesplit.splitter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSplitterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 1300 x 600 page at 512 gives 3 columns and 2 rows; the last ones take the remainder. */
    @Test
    public void aPageIsCutIntoTilesNamedColumnThenRow() throws IOException {
        File dest = new File(folder.getRoot(), "tiles");
        Bitmap page = Bitmap.createBitmap(1300, 600, Bitmap.Config.ARGB_8888);
        // 1300 = 512 + 512 + 276 gives columns 0 to 2, and 600 = 512 + 88 gives rows 0 and 1; the
        // last column and row keep the remainder and are not padded to 512.
        new ImageSplitter(page, 512, "src", dest.getPath()).generateTiles();
        String[] names = dest.list();
        // File.list() has no set order, so the names are sorted before they are compared.
        Arrays.sort(names);
        assertArrayEquals(new String[]{"0_0.png", "0_1.png", "1_0.png", "1_1.png", "2_0.png", "2_1.png"}, names);
        Bitmap corner = decode(new File(dest, "2_1.png"));
        assertEquals(276, corner.getWidth());
        assertEquals(88, corner.getHeight());
        assertEquals(512, decode(new File(dest, "1_0.png")).getWidth());
    }

    private static Bitmap decode(File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void rotationAnglesWrapIntoOneTurn() {
        // -90 wraps up to 270, 450 wraps down to 90, and 720, two full turns, gives 0.
        assertEquals(270, ImageSplitterService.getAngleWithLimits(-90));
        assertEquals(90, ImageSplitterService.getAngleWithLimits(450));
        assertEquals(0, ImageSplitterService.getAngleWithLimits(720));
        assertArrayEquals(new int[]{3, 90, 180}, ImageSplitterService.convertCSVToArray("3,90,180"));
    }
}
