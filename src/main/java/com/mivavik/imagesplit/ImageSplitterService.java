/*
 * Background intent service that turns one page of a PDF into a thumbnail and a set of image
 * tiles, and reports progress through a ResultReceiver passed in the intent. Each request reads
 * paths, page and rotation settings from intent extras, may write a decrypted copy of a
 * password-protected PDF, applies per-page rotations to the PDF file, then renders the requested
 * page with PDFtoImageGenerator. The rendered bitmap is saved as a thumbnail and split into
 * 512-pixel tiles by ImageSplitter, and its sizes and page counts go back in the result bundle.
 * Request data lives in instance fields set at the start of onHandleIntent, which rotatePdf and
 * splitImage then read.
 */
package com.mivavik.imagesplit;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSplitterService extends IntentService {
	private static final int TILE_SIZE = 512;

	String src = "", dest = "";
	private String path;
	private int pinPrjID;
	/**
	 * Result codes sent to the receiver: RUNNING before work starts, FINISHED with the size
	 * bundle, ERROR on any exception, and WRONG_PASSWORD when decryption is refused.
	 */
	public final static int STATUS_RUNNING = 0;
	public final static int STATUS_FINISHED = 1;
	public final static int STATUS_ERROR = 2;
	public final static int WRONG_PASSWORD = 3;
	public static final String THUMBNAIL_FILENAME = "pageThumb.png";
	String TAG = "ImageSpliter";
	private String GUID;
	String thumbPath = "";
	private boolean isMultipage = false;
	private int pageNo;
	private int rotation = 0;
	private String pageNumberCSV;
	private String pageAnglesCSV;
	private String viewerAnglesCSV;
	private boolean isPasswordProtected = false;
	private String password;

	public ImageSplitterService() {
		super(ImageSplitterService.class.getName());
	}

	public static int[] convertCSVToArray(String csvLine) {
		// Splits on commas and parses each part, e.g. "1,3" gives [1, 3]; a part with spaces or an
		// empty part throws NumberFormatException, and a null line throws NullPointerException.
		String[] temp = csvLine.split(",");
		int vals[] = new int[temp.length];
		for (int i = 0; i < vals.length; i++) {
			vals[i] = Integer.parseInt(temp[i]);
		}
		return vals;
	}

	/*
	 * To Constraint All Angles less than 360
	 */
	public static int getAngleWithLimits(int viewerAngle) {
		int angle = viewerAngle;
		// Adds or subtracts whole turns until the angle lies in 0 to 359, e.g. -90 gives 270, 450
		// gives 90 and 720 gives 0.
		while (angle < 0 || angle >= 360) {

			if (angle >= 360) {
				angle -= 360;
			}
			if (angle < 0) {
				angle += 360;
			}
		}
		return angle;
	}

	private static void saveThumbImage(String dest, Bitmap bitmap) {

		File mySubFolder = new File(dest);
		// Creates the folder, replaces any old thumbnail and writes the bitmap at quality 80;
		// write errors are only printed.
		mySubFolder.mkdirs();
		File myImagePath1 = new File(mySubFolder, THUMBNAIL_FILENAME);
		if (myImagePath1.exists()) {
			myImagePath1.delete();
		}
		try {

			FileOutputStream out = new FileOutputStream(myImagePath1);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.e(TAG, "Service Started!");

		// Each extra is copied into a field so rotatePdf and splitImage can read it; pageNo
		// defaults to 1 and counts from 1.
		final ResultReceiver receiver = intent.getParcelableExtra("receiver");

		src = intent.getStringExtra("src");

		dest = intent.getStringExtra("dest");

		path = intent.getStringExtra("path");

		GUID = intent.getStringExtra("GUID");

		pageNo = intent.getIntExtra("pageNo", 1);

		isMultipage = intent.getBooleanExtra("isMultipage", false);

		pinPrjID = intent.getIntExtra("pinPrjID", 0);

		thumbPath = intent.getStringExtra("thumbPath");

		rotation = intent.getIntExtra("rotation", 0);

		pageNumberCSV = intent.getStringExtra("pageNumberCSV");

		pageAnglesCSV = intent.getStringExtra("pageAnglesCSV");

		viewerAnglesCSV = intent.getStringExtra("viewerAnglesCSV");

		isPasswordProtected = intent.getBooleanExtra("isPasswordProtected",
				false);
		password = intent.getStringExtra("password");

		Log.e("SErvice", src + dest);
		boolean isDecrypted = true;
		PDDocument decryptedDocument = null;
		Bundle b = new Bundle();
		// Sent before any work, so the caller learns that the request started even if it later
		// fails.
		receiver.send(STATUS_RUNNING, Bundle.EMPTY);
		try {

			if (isPasswordProtected) {
				File input = new File(path, GUID + ".pdf");
				// From here GUID names the decrypted copy, so rotation and rendering read that
				// file; if the copy already exists, decryption is skipped and the existing copy is
				// used.
				GUID += "_decrypted";
				File output = new File(path, GUID + ".pdf");
				if (input.exists() && !output.exists()) {

					try {
						final FileInputStream inputStream = new FileInputStream(
								input);
						if (!output.exists()) {
							PDDocument document = PDDocument.load(inputStream, password);
							// remove all security from the decrypted copy
							document.setAllSecurityToBeRemoved(true);
							// With a rotation the decrypted document is not saved here but handed
							// to rotatePdf, which saves and closes it.
							if (rotation == 0) {
								document.save(output);
								document.close();

							} else {
								decryptedDocument = document;
							}
						}
						inputStream.close();

					} catch (InvalidPasswordException e) {
						// After a refused password nothing is rendered and no FINISHED result
						// follows.
						isDecrypted = false;
						receiver.send(WRONG_PASSWORD, Bundle.EMPTY);
					}

				}

			}
			if (isDecrypted) {

				// Does nothing unless rotation is positive; decryptedDocument is non-null only
				// when a password-protected file was just decrypted with a rotation set.
				rotatePdf(decryptedDocument);

				PDFtoImageGenerator imageGenerator = new PDFtoImageGenerator(
						this, pinPrjID, GUID, path, pageNo, isMultipage);
				imageGenerator.openRenderer();

				// Pages count from 1 in the intent and from 0 in the renderer; a page past the end
				// yields null, and then no FINISHED result is sent.
				ImageGenerator result = imageGenerator.showPage(pageNo - 1);
				if (result != null) {
					Bitmap bitmap = result.getBitmap();

					if (bitmap != null) {
						saveThumbImage(thumbPath, bitmap);
						splitImage(bitmap);

					}

					b.putString("result", "OKAY");
					// The size arrays keep height at index 0 and width at index 1, so the indices
					// are crossed here to fill width and height.
					b.putInt("width", result.getHtWd()[1]);
					b.putInt("height", result.getHtWd()[0]);
					b.putInt("orgWidth", result.getOrgHtWd()[1]);
					b.putInt("orgHeight", result.getOrgHtWd()[0]);
					b.putInt("totalPCount", result.getTotalPage());
					b.putInt("cPageNo", result.getCurrntPageNo());
					// Restores the GUID from the intent without the decrypted suffix, so the
					// caller gets back the identifier it sent.
					GUID = intent.getStringExtra("GUID");
					b.putString("GUID", GUID);
					receiver.send(STATUS_FINISHED, b);

				}
			}
		} catch (Exception e) {
			// Any exception from decryption, rotation, rendering or tiling reports ERROR with the
			// bundle as filled so far.
			receiver.send(STATUS_ERROR, b);
			e.printStackTrace();
		} finally {
			// Runs on success, error and refused password alike.
			stopSelf();
		}

	}

	@Override
	public void onTrimMemory(int level) {

		super.onTrimMemory(level);
	}

	public void rotatePdf(PDDocument document) throws IOException {

		if (rotation > 0) {
			PDFBoxResourceLoader.init(this);
			// Rotation is read from and saved back to path/GUID.pdf, which after decryption is the
			// decrypted copy.
			File input = new File(path, GUID + ".pdf");
			if (document == null) {
				Log.d("Loading Document : ", GUID);
				document = PDDocument.load(input);
			}
			// The three lists are matched by position and must hold at least as many entries as
			// pageNumbers; page numbers count from 1.
			int pageNumbers[] = convertCSVToArray(pageNumberCSV);
			int pageAngles[] = convertCSVToArray(pageAnglesCSV);
			int viewerAngles[] = convertCSVToArray(viewerAnglesCSV);

			for (int i = 0; i < pageNumbers.length; i++) {
				Log.d("Rotating Page : ", String.valueOf(pageNumbers[i]));
				com.tom_roush.pdfbox.pdmodel.PDPage page = document.getPage(pageNumbers[i] - 1);
				// The new rotation is the page's current rotation plus the normalized
				// viewer-minus-page difference, normalized again; e.g. current 90, viewer 0, page
				// 90 gives 90 + 270 = 360, stored as 0.
				page.setRotation(getAngleWithLimits(page.getRotation()
						+ getAngleWithLimits((viewerAngles[i] - pageAngles[i]))));

			}
			Log.d("Saving Document : ", GUID);
			document.save(input);
			document.close();
		}

	}

	public void splitImage(Bitmap bitmap) {

		// Tiles go to dest as 512-pixel squares, and generateTiles returns only after every tile
		// write has ended.
		ImageSplitter is = new ImageSplitter(bitmap, TILE_SIZE, src, dest);
		is.generateTiles();
	}

}
