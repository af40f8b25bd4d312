/*
 * Cuts a bitmap into square tiles of a fixed size and writes each tile as a file in the
 * destination folder, named by column and row. The constructor works out the grid, and a narrower
 * last column and a shorter last row take any leftover pixels. generateTiles crops each tile on
 * the calling thread, hands the write to a thread pool, then blocks until all writes finish. The
 * pool is shut down and the image reference dropped at the end, so each instance generates tiles
 * once.
 */
package com.mivavik.imagesplit.splitter;

import android.graphics.Bitmap;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageSplitter {

    private static final String TAG = "ImageSplitter";
    private Bitmap mFullImage;
    private int mTileSize=0;
    private String mSourcePath;
    private String mDestinationPath;
    private double rows ;
    private double cols ;
    private int actualRows ;
    private int actualCols;

    private int remainingPartWidth ;
    private int remainingPartHeight;

    /**
     * Sized at four threads per processor; only the file writes run here, so cropping stays
     * sequential on the caller.
     */
    ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 4);

    public ImageSplitter(Bitmap fullImage, int tileSize, String src, String dest) {
        mFullImage = fullImage;
        cols =mFullImage.getWidth() / (double)tileSize;
        rows = mFullImage.getHeight() / (double)tileSize;
        actualCols = (int)Math.floor(cols);
        actualRows = (int)Math.floor(rows);
        // For width 1300 and tile 512, cols is 2.54, the floor gives 2 and the leftover width is
        // 276; the check below raises the count to 3, so the last column is 276 wide. For width
        // 1024 the leftover is 0 and the count stays 2.
        remainingPartWidth = fullImage.getWidth() - actualCols * tileSize;
        remainingPartHeight = fullImage.getHeight() - actualRows * tileSize;

        if (cols > actualCols) {
            actualCols++;
        }

        if (rows > actualRows) {
            actualRows++;
        }

        mTileSize = tileSize;
        mSourcePath = src;
        mDestinationPath = dest;
    }

    public void generateTiles() {

        long startTime =  System.currentTimeMillis();

        for (int y = 0; y < actualRows ; y++) {
            for (int x = 0; x < actualCols ; x++) {

                int tileSizeWidth = mTileSize;
                int tileSizeHeight = mTileSize;

                // Only the last column or row takes the leftover size, and only when it is
                // non-zero, so an exact fit keeps full-size edge tiles.
                if ((x + 1) == actualCols && remainingPartWidth > 0)
                {
                    tileSizeWidth = remainingPartWidth;
                }

                if ((y + 1) == actualRows && remainingPartHeight > 0)
                {
                    tileSizeHeight =remainingPartHeight;
                }

                int xPos = x * mTileSize;
                int yPos = y * mTileSize;

                try {
                    // Names take the form column_row, so 2_0 is the third tile of the top row.
                    String fname = x + "_" + y;
                    executor.submit(new TilesRunnable(fname,Bitmap.createBitmap(mFullImage, xPos, yPos, tileSizeWidth, tileSizeHeight)));

                } catch (Exception e) {
                    Log.i(TAG, "Tiles creation failed");
                    Log.i("Tile Size", "xPos: " + xPos  + "yPos: " +yPos + "tileSizeWidth :" +tileSizeWidth + "tileSizeHeight :" +tileSizeHeight);

                }
            }
        }
        executor.shutdown();

        // Spins until every queued save has finished, so the timing log and the return both come
        // after all tiles are written.
        while (!executor.isTerminated()) { }

        Log.i(TAG, "Tiles saving time :" +  (System.currentTimeMillis() - startTime) + " ms");

        if(mFullImage != null)
        {
            mFullImage = null;
        }

    }

    public WeakReference<Bitmap> makeImage(Bitmap ai, int x, int y, int w, int h) {
        return  new WeakReference<Bitmap>(Bitmap.createBitmap(ai, x, y, w, h));
    }

    public void saveImage(Bitmap bitmap, String fname)
    {
        String root = mDestinationPath;
        String fileName = fname + ".png";

        File myDir = new File(root);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        File file = new File(myDir, fileName);

        // An existing tile of the same name is removed first; a failed write is only printed, so
        // generateTiles still returns normally.
        if(file.exists ()) file.delete ();
        try {
            FileOutputStream out = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class TilesRunnable implements Runnable {
        private Bitmap bitmap;
        private String fname;

        TilesRunnable(String fname, Bitmap bitmap)
        {
            this.fname = fname;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            saveImage(bitmap, fname);
        }
    }

}
