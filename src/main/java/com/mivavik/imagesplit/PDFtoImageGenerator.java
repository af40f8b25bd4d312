package com.mivavik.imagesplit;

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

/**
 * Renders a single PDF page to a bitmap whose longer side starts at 8192 pixels.
 */
public class PDFtoImageGenerator {

	private static final int SIZE_1024 = 1024;
	private static final int SIZE_2048 = 2048;
	private static final int SIZE_4096 = 4096;
	private static final int SIZE_8192 = 8192;
	private static final int MAX_RESOLUTION = SIZE_8192;
	private static final int MIN_RESOLUTION = SIZE_1024;

	private static final String FILENAME = "RTechSet_2.pdf";

	private static final String TAG = "PDFtoImageGenerator";

	/**
	 * File descriptor of the PDF.
	 */
	private ParcelFileDescriptor mFileDescriptor;

	/**
	 * {@link android.graphics.pdf.PdfRenderer} to render PDF pages.
	 */
	private PdfRenderer mPdfRenderer;

	/**
	 * Page that is currently shown on the screen.
	 */
	private PdfRenderer.Page mCurrentPage;

	private Context context;

	private String GUID;

	private String path;

	private int pageNo = 1;
	private int pinPrjID;
	private boolean isMultipage;

	public PDFtoImageGenerator(Context context, int pinPrjID, String GUID,
			String path, int pageNo, boolean isMultipage) {
		this.context = context;
		this.pinPrjID = pinPrjID;
		this.GUID = GUID;
		this.path = path;
		this.pageNo = pageNo;
		this.isMultipage = isMultipage;
	}

	private void SaveImage(Bitmap bitmap, int imgNo) {

		File mySubFolder = new File(path, imgNo + "");
		mySubFolder.mkdirs();
		File myImagePath1 = new File(mySubFolder, SIZE_4096 + ".png");
		if (myImagePath1.exists()) {
			myImagePath1.delete();
		}
		try {

			FileOutputStream out = new FileOutputStream(myImagePath1);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Closes PDF renderer.
	 */
	private void closeRenderer() throws IOException {
		if (null != mCurrentPage) {
			mCurrentPage.close();
		}
		mPdfRenderer.close();
		mFileDescriptor.close();
	}

	/**
	 * Sets up a {@link android.graphics.pdf.PdfRenderer} and related resources.
	 */
	public void openRenderer() throws IOException {

		// The file is always opened read only; the renderer is closed again after a single
		// showPage.
		File file = new File(path, GUID + ".pdf");
		if (!file.exists()) {
			FileInputStream myInput = new FileInputStream(file);
			FileOutputStream myOutput = new FileOutputStream(file);
			byte[] buffer = new byte[myInput.available()];
			int length;

			while ((length = myInput.read(buffer)) != -1) {
				myOutput.write(buffer, 0, length);

			}

			myInput.close();

			myOutput.close();
		}

		mFileDescriptor = ParcelFileDescriptor.open(
				file, ParcelFileDescriptor.MODE_READ_ONLY);
		// This is the PdfRenderer we use to render the PDF.
		mPdfRenderer = new PdfRenderer(mFileDescriptor);

	}

	/* showPage */

	public ImageGenerator showPage(int index) {
		int[] htWd = { 0, 0 };
		int[] orgHtWd = { 0, 0 };
		// Returns null for an index past the last page; a negative index is not checked.
		if (mPdfRenderer.getPageCount() <= index) {
			return null;
		}
		// Make sure to close the current page before opening another one.
		if (null != mCurrentPage) {
			mCurrentPage.close();
		}
		// Use `openPage` to open a specific page in PDF.
		mCurrentPage = mPdfRenderer.openPage(index);

		Bitmap bitmap = null;
		int requiredResolution = MAX_RESOLUTION;
		boolean memFree = false;

		// halve the resolution until the bitmap fits in memory
		while (!memFree) {
			try {
				Log.d(TAG, "Trying Resolution - " + requiredResolution);
				if (mCurrentPage.getHeight() > mCurrentPage.getWidth()) {

					htWd[0] = requiredResolution;
					// Keeps the aspect ratio, e.g. a 612x792 page gives 8192 high and 612*8192/792
					// = 6330 wide.
					htWd[1] = (mCurrentPage.getWidth() * htWd[0])
							/ mCurrentPage.getHeight();

				} else {
					htWd[0] = (mCurrentPage.getHeight() * requiredResolution)
							/ mCurrentPage.getWidth();
					htWd[1] = requiredResolution;

				}

				orgHtWd[0] = mCurrentPage.getHeight();
				orgHtWd[1] = mCurrentPage.getWidth();

				bitmap = Bitmap.createBitmap(htWd[1], htWd[0],
						Bitmap.Config.ARGB_8888);
				memFree = true;

			} catch (OutOfMemoryError ex) {
				requiredResolution = requiredResolution / 2;
			}
		}
		Log.d(TAG, "Image Max Resolution - " + requiredResolution);
		Canvas canvas = new Canvas(bitmap);
		// The page is drawn over white because rendering does not fill transparent areas.
		canvas.drawColor(Color.WHITE);

		// Here, we render the page onto the Bitmap.
		// To render a portion of the page, use the second and third parameter.
		// Pass nulls to get the default result.
		// Pass appropriate rect to get a partial image.
		mCurrentPage.render(bitmap, null, null,
				PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

		ImageGenerator ImageGenerator = new ImageGenerator(htWd, orgHtWd,
				bitmap, mPdfRenderer.getPageCount(), pageNo);
		try {
			closeRenderer();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ImageGenerator;

	}
}
