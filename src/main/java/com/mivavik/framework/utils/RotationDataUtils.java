/*
 * Keeps per-page rotation angles of a document in the page info table and keeps the document
 * thumbnail in step with them. Each page carries four angles (page, viewer, tile and pre-existing
 * markup), read and written as an int[4] addressed by the INDEX constants, with INDEX_FIELD_ARRAY
 * naming the matching columns. Page rows are created with zero sizes and angles, then filled from
 * the settings file in the document folder. A changeset holding a page range later shifts viewer
 * angles, and when page 1 is in the range the thumbnail file is rotated through a serial
 * background task. Angle arithmetic is normalized into 0 to 359 by getAngleWithLimits.
 */
package com.mivavik.framework.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.framework.async.ThumbnailRotationAsyncTask;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SQLOperationDataField;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RotationDataUtils {
	public static final String SETTINGS_FILE_NAME = "settings.txt";
	/**
	 * These indexes address both the int[4] angle arrays and INDEX_FIELD_ARRAY, so the column
	 * names must stay in the same order as the constants.
	 */
	public static final int INDEX_PAGE_ANGLE = 0;
	public static final int INDEX_VIEWER_ANGLE = 1;
	public static final int INDEX_TILE_ANGLE = 2;
	public static final int INDEX_PRE_EXIST_ANGLE = 3;
	public static final String[] INDEX_FIELD_ARRAY = new String[] { "PageAngle",
		"ViewerAngle", "TileAngle", "PreExistMarkupAngle" };
	public static final int DEFAULT_ANGLE_PAGE = 0;
	public static final int DEFAULT_ANGLE_VIEWER = 0;
	public static final int DEFAULT_ANGLE_TILE = -1;
	public static final int DEFAULT_ANGLE_PRE_EXIST = 0;
	public static final String PAGE_RANGE_SEPARATOR = ":";

	/**
	 * Builds one unsaved row per page, numbered from 1, with sizes and angles 0 and the tile angle
	 * at DEFAULT_ANGLE_TILE; a document with 0 total pages yields an empty list.
	 */
	public static ArrayList<PageInfo> createPageInfoArrayFromDocument(
			DocumentSkysite documentSkysite) {
		ArrayList<PageInfo> pageInfoList = new ArrayList<PageInfo>();
		Integer angle = 0;
		for (int i = 0; i < documentSkysite.getTotalPages(); i++) {
			PageInfo pageInfo = new PageInfo();
			pageInfo.setOriginalFileName(documentSkysite.getOriginalFileName());
			pageInfo.setDocumentName(documentSkysite.getDocumentName());
			pageInfo.setOriginalHeight(angle);
			pageInfo.setOriginalWidth(angle);
			pageInfo.setPageHeight(angle);
			pageInfo.setPageWidth(angle);
			pageInfo.setInProcess(2);
			pageInfo.setPageNumber(i + 1);
			pageInfo.setIsSynced(2);
			pageInfo.setDocumentRevisionID(documentSkysite.getDocumentRevisionID());
			pageInfo.setPINProjectID(documentSkysite.getPINProjectID());
			pageInfo.setPWUserID(FrameworkUtil.getUserId());
			pageInfo.setPageAngle(angle);
			pageInfo.setTileAngle(RotationDataUtils.DEFAULT_ANGLE_TILE);
			pageInfo.setViewerAngle(angle);
			pageInfo.setPreExistMarkupAngle(angle);
			pageInfoList.add(pageInfo);
		}
		return pageInfoList;
	}
	
	/**
	 * Adds or subtracts 360 until the angle lies in 0 to 359, e.g. -90 becomes 270 and 725 becomes
	 * 5.
	 */
	public static int getAngleWithLimits(int angle) {
		while(angle < 0 || angle >=360) {
			if(angle < 0)
				angle = angle + 360;
			if(angle >=360)
				angle = angle - 360;
		}
		return angle;
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<PageInfo> getPageInfoArray(
			DocumentSkysite documentSkysite) {
		ArrayList<PageInfo> pageInfoList = null;
		StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM " + DBTables.PAGE_INFO + " WHERE ");
		query.append("OriginalFileName = ?");
		query.append(" AND PINProjectID = ?");
		String[] args = new String[] {
				String.valueOf(documentSkysite.getOriginalFileName()),
				String.valueOf(documentSkysite.getPINProjectID()) };
		pageInfoList = (ArrayList<PageInfo>) SQLOperation.select(
				PageInfo.class, query.toString(), args);
		return pageInfoList;
	}

	/**
	 * Reads page sizes and angles from the document's settings file,
	 * rebuilding the page list when the stored page count does not match.
	 */
	public static ArrayList<PageInfo> getPageInfoFromSettings(
			String documentPath, ArrayList<PageInfo> pageInfoArray,
			DocumentSkysite skysite) {
		File file = new File(documentPath + File.separator + SETTINGS_FILE_NAME);
		if (file.exists()) {
			String settingsStr;
			try {
				settingsStr = readJsonFromFile(file);
				JSONArray settings = new JSONArray(settingsStr);
				// A count of 0 or one differing from the settings entries resizes the document,
				// rebuilds fresh rows, and passes the document with its revision ID and user ID to
				// SQLOperationDataField.update.
				if (skysite.getTotalPages() == 0
						|| skysite.getTotalPages() != settings.length()) {
					skysite.setTotalPages(settings.length());
					pageInfoArray = createPageInfoArrayFromDocument(skysite);
					HashMap<Object, Object> updateFields = new HashMap<Object, Object>();
					updateFields.put("DocumentRevisionID",
							skysite.getDocumentRevisionID());
					updateFields.put("PWUserID", skysite.getPWUserID());
					SQLOperationDataField.update(skysite, updateFields);
				}
				// When no rebuild happens, the list passed in must hold at least as many rows as
				// there are settings entries, or get(i) throws an exception that is not caught
				// here.
				for (int i = 0; i < settings.length(); i++) {
					JSONObject setting = (JSONObject) settings.get(i);
					pageInfoArray.get(i).setOriginalWidth(
							setting.getInt("OriginalWidth"));
					pageInfoArray.get(i).setOriginalHeight(
							setting.getInt("OriginalHeight"));
					pageInfoArray.get(i).setPageAngle(
							setting.getInt("ViewerRotationAngle"));
					// Viewer and pre-existing markup angles start equal to the page angle read
					// from "ViewerRotationAngle".
					pageInfoArray.get(i).setViewerAngle(
							pageInfoArray.get(i).getPageAngle());
					pageInfoArray.get(i).setPreExistMarkupAngle(
							pageInfoArray.get(i).getPageAngle());
				}
			} catch (IOException | JSONException e) {
				e.printStackTrace();
			}
		}
		return pageInfoArray;
	}

	/**
	 * Returns the four angles of one page by INDEX constant. With no matching row all four stay 0,
	 * including the tile angle, rather than DEFAULT_ANGLE_TILE.
	 */
	public static int[] getRotationAnglesFromDB(DocumentSkysite document,
			int pageNum) {
		SQLiteDatabase sqliteDatabase = DbUtils.getInstance().getDBInstance();
		int[] angles = new int[4];
		final String[] parameters = new String[3];
		parameters[0] = document.getPINProjectID().toString();
		parameters[1] = document.getOriginalFileName();
		parameters[2] = String.valueOf(pageNum);
		Cursor cs = sqliteDatabase
				.rawQuery(
						"SELECT * FROM " + DBTables.PAGE_INFO
								+ " WHERE PinProjectId = ? AND OriginalFileName = ? AND PageNumber = ?",
						parameters);
		if (cs.moveToFirst()) {
			angles[INDEX_TILE_ANGLE] = cs.getInt(cs
					.getColumnIndex("TileAngle"));
			angles[INDEX_VIEWER_ANGLE] = cs.getInt(cs
					.getColumnIndex("ViewerAngle"));
			angles[INDEX_PAGE_ANGLE] = cs.getInt(cs
					.getColumnIndex("PageAngle"));
			angles[INDEX_PRE_EXIST_ANGLE] = cs.getInt(cs
					.getColumnIndex("PreExistMarkupAngle"));
		}
		cs.close();
		return angles;
	}
	
	/**
	 * Reads the file as UTF-8, appending a newline after each line, including the last.
	 */
	public static String readJsonFromFile(File file) throws IOException {
		FileInputStream fstream = new FileInputStream(file);
		BufferedReader br = new BufferedReader(new InputStreamReader(fstream,
				"UTF-8"));
		String json = "";
		String readLine;
		while ((readLine = br.readLine()) != null) {
			json = json + readLine + "\n";
		}
		br.close();
		return json;
	}
	
	/**
	 * Rotates the stored thumbnail by the given degrees and overwrites the same file as a PNG; it
	 * returns without change if the file is missing or cannot be decoded.
	 */
	public static void rotateThumbnail(String originalFileName,
			Long pINProjectId, int angle) {
		File thumbnailPath = FrameworkUtil.getDocumentThumbnailPath(originalFileName, pINProjectId);
		if (thumbnailPath.exists()) {
			Bitmap bm = BitmapFactory.decodeFile(thumbnailPath.getAbsolutePath());
			if (bm == null)
				return;
			Matrix matrix = new Matrix();
			matrix.setRotate(angle);
			Bitmap bmResult = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), matrix, true);
			FileOutputStream out;
			try {
				out = new FileOutputStream(thumbnailPath);
				bmResult.compress(Bitmap.CompressFormat.PNG, 100, out);
				bmResult.recycle();
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void rotateThumbnail(String originalFileName,
			Long pINProjectId, int previousAngle, int currentAngle) {
		// The difference is normalized before use, e.g. previous 270 and current 0 give -270,
		// which becomes a 90 degree turn; a zero difference skips the rewrite.
		int rotateAngle = currentAngle - previousAngle;
		rotateAngle = getAngleWithLimits(rotateAngle);
		if(rotateAngle <= 0)
			return;
		rotateThumbnail(originalFileName, pINProjectId, rotateAngle);
	}
	
	public static void rotateThumbnailInQueue(String originalFileName,
			Long pINProjectId, int previousAngle, int currentAngle) {
		int rotateAngle = currentAngle - previousAngle;
		rotateAngle = getAngleWithLimits(rotateAngle);
		if(rotateAngle <= 0)
			return;
		// The serial executor runs queued rotations one at a time in submission order, so
		// successive turns of the same file apply in sequence.
		ThumbnailRotationAsyncTask thumbRotationTask = new ThumbnailRotationAsyncTask(originalFileName, pINProjectId, rotateAngle);
		thumbRotationTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
	}

	/**
	 * Writes only the columns whose indexes fall in the inclusive range, e.g. {1, 1} writes
	 * ViewerAngle alone and {0, 3} writes all four, for the row matching project, file name and
	 * page number.
	 */
	public static void updateRotationAnglesInDB(DocumentSkysite document,
			int pageNum, int[] angles, int[] range) {
		SQLiteDatabase sqliteDatabase = DbUtils.getInstance().getDBInstance();
		ContentValues contentValues = new ContentValues();
		for (int i = range[0]; i <= range[1]; i++) {
			contentValues.put(INDEX_FIELD_ARRAY[i], angles[i]);
		}
		final String[] parameters = new String[3];
		parameters[0] = document.getPINProjectID().toString();
		parameters[1] = document.getOriginalFileName();
		parameters[2] = String.valueOf(pageNum);
		sqliteDatabase.update(DBTables.PAGE_INFO, contentValues,
				"PinProjectId = ? AND OriginalFileName = ? AND PageNumber = ?",
				parameters);
	}

	public static void updateViewerAngleFromChangeSet(
			Changeset changeset) {
		// The action description is expected as "first:last", e.g. "3:5"; a missing part or a
		// non-number throws.
		String[] splitStr = changeset.getActionDescription().split(PAGE_RANGE_SEPARATOR);
		int firstPage = Integer.parseInt(splitStr[0]);
		int lastPage = Integer.parseInt(splitStr[1]);
		int rotationDelta = 0;
		int[] angles;
		int pagePreviousViewerAngle;
		for (int i = firstPage; i <= lastPage; i++) {
			angles = getRotationAnglesFromDB(changeset.getDocument(), i);
			pagePreviousViewerAngle = angles[INDEX_VIEWER_ANGLE];
			if(i == firstPage) {
				// The delta is taken once, from the first page, and added to every page in the
				// range. With document rotation 90 and a first-page viewer angle 0 the delta is
				// 90, so a later page at 270 becomes 360, normalized to 0.
				rotationDelta = changeset.getDocument().getRotationAngle() - angles[INDEX_VIEWER_ANGLE];
				rotationDelta = getAngleWithLimits(rotationDelta);
			}
			angles[INDEX_VIEWER_ANGLE] = angles[INDEX_VIEWER_ANGLE] + rotationDelta;
			angles[INDEX_VIEWER_ANGLE] = getAngleWithLimits(angles[INDEX_VIEWER_ANGLE]);
			// Update viewer angle for page
			RotationDataUtils.updateRotationAnglesInDB(changeset.getDocument(), i,
					angles, new int[] { INDEX_VIEWER_ANGLE, INDEX_VIEWER_ANGLE });
			// Only page 1 drives the thumbnail, using the viewer angle saved before this update,
			// so ranges that do not include page 1 leave the thumbnail untouched.
			if(i == 1) {
				RotationDataUtils.rotateThumbnailInQueue(changeset.getDocument().getOriginalFileName(), changeset.getDocument().getPINProjectID(), 
						pagePreviousViewerAngle, angles[INDEX_VIEWER_ANGLE]);
			}
		}
	}
	

}
