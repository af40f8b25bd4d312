/*
 * Cuts a bitmap into square tiles of a fixed size and writes each tile to a destination folder as
 * its own image file. The constructor works out the tile grid and the size of the partial last
 * column and row. generateTiles then crops every tile on the calling thread and hands the file
 * writes to a fixed thread pool, blocking until all writes end. Because the pool is shut down at
 * the end of generateTiles, each instance tiles its image once.
 */
package com.mivavik.imagesplit;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageSplitter {

	private static final String TAG = "ImageSplitter";
	private String mSourcePath;
	private String mDestinationPath;

	private Bitmap mFullImage;
	private int mTileSize = 0;
	private double rows;
	private double cols;
	private int actualRows;
	private int actualCols;

	private int remainingPartWidth;
	private int remainingPartHeight;

	/**
	 * Sized at four threads per available processor and shared by all tiles of this instance.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 4);


	public ImageSplitter(Bitmap fullImage, int tileSize, String source, String destination) {
		mFullImage = fullImage;
		// For a 1300-pixel-wide image and 512-pixel tiles, cols is about 2.54, floor gives 2, the
		// leftover width is 1300 - 1024 = 276, and since 2.54 > 2 a third column is added; an
		// exact 1024 width leaves 0 and keeps 2 columns.
		cols = mFullImage.getWidth() / (double) tileSize;
		rows = mFullImage.getHeight() / (double) tileSize;

		actualCols = (int) Math.floor(cols);
		actualRows = (int) Math.floor(rows);

		remainingPartWidth = (int) (fullImage.getWidth() - (actualCols * tileSize));
		remainingPartHeight = (int) (fullImage.getHeight() - (actualRows * tileSize));

		if (cols > (double) actualCols) {
			actualCols = actualCols + 1;
		}

		if (rows > (double) actualRows) {
			actualRows = actualRows + 1;
		}

		mTileSize = tileSize;
		mSourcePath = source;
		mDestinationPath = destination;
	}

	public void generateTiles() {

		long current = System.currentTimeMillis();
		int xPos = 0;
		int yPos = 0;
		for (int i = 0; i < actualRows; i++) {
			for (int j = 0; j < actualCols; j++) {

				int tileSizeWidth = mTileSize;
				// Only the last column takes the leftover width; when the width divides evenly the
				// leftover is 0 and the full tile size is kept.
				if (j + 1 == actualCols && remainingPartWidth > 0) {
					tileSizeWidth = remainingPartWidth;
				}

				int tileSizeHeight = mTileSize;
				if ((i + 1 == actualRows) && remainingPartHeight > 0) {
					tileSizeHeight = remainingPartHeight;
				}

				try {
					xPos = mTileSize * j;
					yPos = mTileSize * i;
					// Names are column_row, e.g. 2_0 for the third tile of the first row;
					// saveImage adds the extension.
					String filename = j + "_" + i;
					Bitmap tileBitmap = Bitmap.createBitmap(mFullImage, xPos, yPos, tileSizeWidth, tileSizeHeight);
					// Cropping runs here on the calling thread; only the file write runs on the
					// pool.
					executor.submit(new TilesRunnable(filename, tileBitmap));
				} catch (Exception e) {
					// A failed crop or submission is logged, and the loop goes on with the next
					// tile.
					Log.e(TAG, "Tiles creation failed");
					Log.e("Tile Size", "xPos: " + xPos + "yPos: " + yPos + "tileSizeWidth :" + tileSizeWidth + "tileSizeHeight :" + tileSizeHeight);
				}

			}

		}
		// shutdown lets queued writes finish but accepts no new tasks; the loop spins until every
		// write task has ended, so the method returns only after all writes are done.
		executor.shutdown();
		while (!executor.isTerminated()) {
		}
		Log.e(TAG, "Tiles saving time :" + (System.currentTimeMillis() - current) + " ms");
		if (mFullImage != null) {
			mFullImage = null;
		}

	}

	public WeakReference<Bitmap> makeImage(Bitmap bitmap, final int x, final int y, int width, int height) {

		Bitmap bm;
		WeakReference<Bitmap> wbm;
		bm = Bitmap.createBitmap(bitmap, x, y, width, height);
		wbm = new WeakReference<Bitmap>(bm);
		return wbm;
	}


	public void saveImage(Bitmap bitmap, String fileName) {

		// Creates the destination folder if needed and replaces any earlier file of the same name;
		// write failures are printed and not passed to the caller.
		File mySubFolder = new File(mDestinationPath);
		if (!mySubFolder.exists()) {

			mySubFolder.mkdirs();
		}
		String fname = fileName + ".png";
		File myImagePath1 = new File(mySubFolder, fname);
		if (myImagePath1.exists()) {
			myImagePath1.delete();
		}
		try {

			FileOutputStream out = new FileOutputStream(myImagePath1);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Carries one cropped tile and its name to the pool, where run writes it through the enclosing
	 * splitter's saveImage.
	 */
	public class TilesRunnable implements Runnable {

		private Bitmap bitmap;
		private String fname;

		TilesRunnable(final String fname,  final Bitmap bitmap) {
			this.fname = fname;
			this.bitmap = bitmap;
		}

		@Override
		public void run() {
			saveImage(bitmap, fname);

		}

	}

}
