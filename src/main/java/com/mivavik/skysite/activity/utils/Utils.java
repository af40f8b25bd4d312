/*
 * Static helpers used by the app's activities: simple input checks, a device identifier, screen
 * metrics, a dialog that sends the user to LoginOrForgotPwdActivity, string truncation,
 * SharedPreferences reads and writes by file name and mode, and count queries on the local SQLite
 * database from DbUtils, filtered by the user id from FrameworkUtil.getUserId(). The row-label
 * builders combine those counts with storage sizes carried on a SkysiteProjects object.
 * getListViewRowString first asks getProjectSyncType for a code, and that code decides which
 * counts and sizes it shows. The class holds no state; preference and resource lookups go through
 * ProjectApplication's static accessors.
 */
package com.mivavik.skysite.activity.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.network.PWPConstants;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.skysite.activity.LoginOrForgotPwdActivity;
import com.mivavik.skysite.activity.R;

public class Utils
{
	/**
	 * Only null and zero length are rejected, so a name made of spaces passes; validationPassword
	 * applies the same rule.
	 */
	public static boolean validationUsername(String aUserName){
		return null != aUserName && aUserName.length() > 0;
	}

	public static boolean validationPassword(String aPassword){
		return null != aPassword && aPassword.length() > 0;
	}


	/**
	 * The result is the text of R.string.android, a "#", then the platform ANDROID_ID for this
	 * device, read through the application's content resolver.
	 */
	public static String generateUniqueId(){
		return ProjectApplication.getInstance().getApplicationContext().getString(R.string.android)+ "#"+Settings.Secure.getString(ProjectApplication.getInstance().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * The target must not be null, because matcher is called on it with no check.
	 */
	public static boolean isValidEmail(String target){
		return PWPConstants.EMAIL_ADDRESS_PATTERN.matcher(target).matches();
	}

	public static int dpToPx(Context context, float dp){
		// The cast truncates toward zero: 10dp at density 1.5 gives 15, while 3dp at 1.5 gives 4.5
		// and becomes 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Pressing OK dismisses the dialog, starts LoginOrForgotPwdActivity and finishes the calling
	 * activity, so that activity is no longer on the back stack.
	 */
	public static void showAlert(final Activity mActivity, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(message)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						mActivity.startActivity(new Intent(mActivity,LoginOrForgotPwdActivity.class));
						mActivity.finish();
					}
				})
				.setNegativeButton("", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
					}
				})
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
	}

	/**
	 * For a value longer than length, the first length characters are kept and "..." is added, so
	 * "Skysite" with length 4 gives "Skys...", seven characters. Shorter or equal values come back
	 * unchanged; value must be non-null.
	 */
	public static String showDotFormatedString(String value, int length) {
		StringBuilder strBuilder = new StringBuilder();
		strBuilder.append(value);
		if (value.length() > length)
			return (strBuilder.substring(0, length)).concat("...").toString();
		else
			return strBuilder.toString();
	}

	/**
	 * Index 0 holds the width and index 1 the height, in pixels, read from the default display of
	 * the WINDOW_SERVICE manager.
	 */
	public static int[] getDeviceWidthHeight(Context c){
		Point size = new Point();
		WindowManager w = ((WindowManager)c.getSystemService(Context.WINDOW_SERVICE));
		w.getDefaultDisplay().getSize(size);
		return new int[]{size.x, size.y};
	}

	/**
	 * commit writes synchronously and blocks the calling thread until the write finishes; its
	 * success flag is ignored. The boolean and int overloads below follow the same pattern.
	 */
	public static void saveParam(String key, String value, String spName, int openMode) {
		Context aContext =  ProjectApplication.getContext();
		SharedPreferences aSharedPreferences = aContext.getSharedPreferences(spName,
				openMode);
		SharedPreferences.Editor aEditor = aSharedPreferences.edit();
		aEditor.putString(key, value);
		aEditor.commit();
	}

	public static void saveParam(String key, boolean value, String spName, int openMode) {
		Context aContext =  ProjectApplication.getContext();
		SharedPreferences aSharedPreferences = aContext.getSharedPreferences(spName,
				openMode);
		SharedPreferences.Editor aEditor = aSharedPreferences.edit();
		aEditor.putBoolean(key, value);
		aEditor.commit();
	}

	public static void saveParam(String key, int value, String spName, int openMode) {
		Context aContext =  ProjectApplication.getContext();
		SharedPreferences aSharedPreferences = aContext.getSharedPreferences(spName,
				openMode);
		SharedPreferences.Editor aEditor = aSharedPreferences.edit();
		aEditor.putInt(key, value);
		aEditor.commit();
	}

	/**
	 * A missing key gives "", and getBooleanParam and getIntegerParam give false and 0, so an
	 * absent key can't be told apart from a stored default.
	 */
	public static String getParam(String key, String spName, int openMode){
		Context aContext =  ProjectApplication.getContext();
		SharedPreferences aSharedPreferences = aContext.getSharedPreferences(spName,
				openMode);
		return aSharedPreferences.getString(key, "");
	}

	public static boolean getBooleanParam(String key, String spName, int openMode){
		Context aContext =  ProjectApplication.getContext();
		SharedPreferences aSharedPreferences = aContext.getSharedPreferences(spName,
				openMode);
		return aSharedPreferences.getBoolean(key, false);
	}

	public static int getIntegerParam(String key, String spName, int openMode){
		Context aContext =  ProjectApplication.getContext();
		SharedPreferences aSharedPreferences = aContext.getSharedPreferences(spName,
				openMode);
		return aSharedPreferences.getInt(key, 0);
	}

	/**
	 * Unlike getIntegerParam, the mode is fixed to MODE_PRIVATE and a missing key gives -1, which
	 * lets callers tell absence apart from any stored non-negative value.
	 */
	public static int getIntValueFromPreference(String key, String spName){
		return ProjectApplication.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE).getInt(key, -1);
	}

	/**
	 * Removes every key in the named preference file and commits synchronously.
	 */
	public static void clearSharePreferences(String spName, int mode) {
		Context aContext =  ProjectApplication.getContext();
		SharedPreferences preferences = aContext.getSharedPreferences(spName,
				mode);
		SharedPreferences.Editor editor = preferences.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * User and project ids are bound through the ? placeholders; count stays 0 only if the cursor
	 * has no row, and the cursor is closed before returning.
	 */
	public static int getDocumentCount(SkysiteProjects pProjectList){
		SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
		String query = "SELECT COUNT(DocumentRevisionID) FROM "+DBTables.DOCUMENT_SKY + " WHERE PWUserID = ? AND PINProjectID = ?";
		String[] args = {String.valueOf(FrameworkUtil.getUserId()),String.valueOf(pProjectList.getPINProjectID())};
		Cursor mCursor = db.rawQuery(query, args);
		int count =0;
		if (mCursor.moveToFirst()) {
			count = mCursor.getInt(0);
		}
		mCursor.close();
		return count;
	}

	public static int  getSyncDocumentCount(SkysiteProjects pProjectList){
		SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
		String query = "SELECT COUNT(DocumentRevisionID) FROM "+DBTables.DOCUMENT_SKY + " WHERE PWUserID = ? AND PINProjectID = ? AND IsSynced = ?";
		// Same count as getDocumentCount, limited to rows whose IsSynced matches the bound string
		// "2".
		String[] args = {String.valueOf(FrameworkUtil.getUserId()),String.valueOf(pProjectList.getPINProjectID()), String.valueOf(2)};
		Cursor mCursor = db.rawQuery(query, args);
		int count =0;
		if (mCursor.moveToFirst()) {
			count = mCursor.getInt(0);
		}
		mCursor.close();
		return count;
	}

	/**
	 * This method and getSharedProjectCount run the same query and differ only in the bound
	 * IsGuestProject value, "0" here and "1" there.
	 */
	public static int getMyProjectCount(){
		SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
		String query = "SELECT Count(PinProjectID) FROM "+DBTables.SKYSITE_PROJECT + " WHERE PWUserID = ? AND IsGuestProject = ?";
		String[] args = {String.valueOf(FrameworkUtil.getUserId()), "0"};
		Cursor mCursor = db.rawQuery(query,args);
		int count =0;
		if (mCursor.moveToFirst()) {
			count = mCursor.getInt(0);
		}
		mCursor.close();
		return count;
	}

	public static int getSharedProjectCount(){
		SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
		String query = "SELECT Count(PinProjectID) FROM "+DBTables.SKYSITE_PROJECT + " WHERE PWUserID = ? AND IsGuestProject = ?";
		String[] args = {String.valueOf(FrameworkUtil.getUserId()), "1"};
		Cursor mCursor = db.rawQuery(query,args);
		int count =0;
		if (mCursor.moveToFirst()) {
			count = mCursor.getInt(0);
		}
		mCursor.close();
		return count;
	}

	/**
	 * Counts the current user's project rows with IsFavorite bound to "1".
	 */
	public static int getFavouriteProjectCount(){
		SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
		String query = "SELECT Count(PinProjectID) FROM "+DBTables.SKYSITE_PROJECT + " WHERE PWUserID = ? AND IsFavorite = ?";
		String[] args = {String.valueOf(FrameworkUtil.getUserId()), "1"};
		Cursor mCursor = db.rawQuery(query,args);
		int count =0;
		if (mCursor.moveToFirst()) {
			count = mCursor.getInt(0);
		}
		mCursor.close();
		return count;
	}

	// Maps the selective-sync flag and sync status of a project to a sync type code
	public static int getProjectSyncType(SkysiteProjects projectData){
		// -1 is kept only when the selective flag is -1 and the synced value is -2, because that
		// pair fails every branch below.
		int syncType = -1;
		if(projectData.getSelectiveSync() == 0 && projectData.getisSynced() == 3){
			syncType = 3;
		}
		else if(projectData.getSelectiveSync() == 0 && projectData.getisSynced() == -3){
			syncType = -3;
		}
		else if(projectData.getSelectiveSync() == 1 && projectData.getisSynced() == 2){
			syncType = 1;
		}
		else if(projectData.getSelectiveSync() != -1 || projectData.getisSynced() != -2){
			if(projectData.getSelectiveSync() == 0 && projectData.getisSynced() == 2){
				syncType = 2;
			}
			else if(projectData.getSelectiveSync() == 0 && projectData.getisSynced() == -2){
				syncType = -2;
			}
			else{
				syncType = 0;
			}
		}
		return syncType;
	}

	/**
	 * Project id, user id and folder type code are joined into the SQL text rather than bound. The
	 * id is 0 when no folder matches, and only the first row is read if several match.
	 */
	public static long getLDFolderID(long projectId) {
		long latestDrawingFolderId = 0;
		SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
		String query = "SELECT ProjectFolderID FROM " + DBTables.SKYSITE_FOLDER +
				" WHERE FolderType = " + Enums.ProjectFolderType.LatestDrawings.getCode() +
				" AND PINProjectID = " + projectId + " AND PWUserID = " + FrameworkUtil.getUserId();

		Cursor cursor = db.rawQuery(query, new String[]{});
		if(cursor.moveToFirst()){
			latestDrawingFolderId = cursor.getLong(0);
		}
		cursor.close();
		return latestDrawingFolderId;
	}

	/**
	 * Builds a latest-documents label: a count of 0 gives "No Latest Documents", 1 gives " 1
	 * Latest Document | size", and 3 gives " 3 " plus the latest_document string plus " | size".
	 * The size is LatestDocumentStorage multiplied by 1024 twice and passed to
	 * FrameworkUtil.getFileSize.
	 */
	public static StringBuilder getLDSyncTypeSize(SkysiteProjects projectData){
        StringBuilder nodeSize = new StringBuilder();
        SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
        String query = "SELECT COUNT(DocumentRevisionID) FROM "+DBTables.DOCUMENT_SKY + " WHERE PWUserID ="+ FrameworkUtil.getUserId()+ " AND PINProjectID = "+projectData.getPINProjectID()+" AND IsLatestSet = 1";
        Cursor mCursor = db.rawQuery(query, new String[]{});
        int count =0;
        if (mCursor.moveToFirst()) {
            count = mCursor.getInt(0);
        }
        mCursor.close();
        // If the storage value fails to parse, the exception is swallowed and the text built so
        // far is returned without the size part.
        try {
            if (count < 1) {
                nodeSize.append("No Latest Documents");
                {
                    return nodeSize;
                }
            } else if (count == 1) {
                nodeSize.append(" ");
                nodeSize.append(count);
                nodeSize.append(" ");
                nodeSize.append("Latest Document");
            } else if (count > 1) {
                nodeSize.append(" ");
                nodeSize.append(count);
                nodeSize.append(" ");
                nodeSize.append(ProjectApplication.getInstance().getResources().getString(R.string.latest_document));
            }
            if (count >= 1) {
                nodeSize.append(" ");
                nodeSize.append("|");
                nodeSize.append(" ");
                nodeSize.append(FrameworkUtil.getFileSize(Double.parseDouble(projectData.getLatestDocumentStorage()) * 1024 * 1024));
            }
        }
        catch (Exception e){
        }
        return nodeSize;
    }

	/**
	 * Builds a list-row label such as "2 Folders 5 <files>s | size" from the project's folder and
	 * document counts and DownloadFileStorage. DownloadFileStorage is parsed outside the try, so a
	 * non-numeric value throws to the caller.
	 */
	public static StringBuilder getListViewRowString(SkysiteProjects projectData){
		StringBuilder nodeSize = new StringBuilder();

		long folderCount = projectData.getFolderCnt();
		long documentCount = projectData.getDocumentCnt();
		double fileSize = Double.parseDouble(projectData.getDownloadFileStorage()) * 1024 * 1024;

		int syncType = Utils.getProjectSyncType(projectData);
		// Sync type 3 swaps in the latest-set document count, the latest-document storage and a
		// folder count of 0, so only latest documents are described.
		if(syncType == 3) {
			// for Latest Drawing we only show Latest Drawing Documents with its file size
			SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
			String query = "SELECT COUNT(DocumentRevisionID) FROM "+DBTables.DOCUMENT_SKY + " WHERE PWUserID ="+ FrameworkUtil.getUserId()+ " AND PINProjectID = "+projectData.getPINProjectID()+" AND IsLatestSet = 1";
			Cursor mCursor = db.rawQuery(query, new String[]{});
			if (mCursor.moveToFirst()) {
				documentCount = mCursor.getInt(0);
			}
			mCursor.close();
			// Latest document storage converted to bytes
			fileSize = Double.parseDouble(projectData.getLatestDocumentStorage()) * 1024 * 1024;
			folderCount = 0;
		}

		try {

			// With no folders and no documents, only the empty_folder string is returned and no
			// size is shown.
			if(folderCount < 1 && documentCount < 1){
				nodeSize.append(ProjectApplication.getInstance().getResources().getString(R.string.empty_folder));
				return nodeSize;
			}

			if(folderCount >= 1){
				nodeSize.append(projectData.getFolderCnt());
				nodeSize.append(" ");
				nodeSize.append("Folder");
				if(folderCount > 1){
					nodeSize.append("s");
				}
			}
			if(documentCount >= 1){
				nodeSize.append(" ");
				nodeSize.append(documentCount);
				nodeSize.append(" ");

				String str = "";
				if(syncType == 3){
					str = "Latest Document";
				}
				else{
					str = ProjectApplication.getInstance().getResources().getString(R.string.files);
				}
				nodeSize.append(str);
				// Adds a plural "s" when documentCount is above one, so 2 latest documents read
				// "Latest Documents".
				if(documentCount > 1){
					nodeSize.append("s");
				}
			}
			// This test uses the project's own document count, not the value swapped in for type
			// 3. For example, with a project count of 0 and 2 latest documents, no size part is
			// added.
			if(projectData.getDocumentCnt() >= 1){
				nodeSize.append(" ");
				nodeSize.append("|");
				nodeSize.append(" ");
				// For sync type 1 on a tablet, the text "As Thumbnail" takes the place of the file
				// size.
				if(syncType == 1 &&
						FrameworkUtil.isTablet(FrameworkUtil.getRunningActivity())){
					String str = "As Thumbnail";
					nodeSize.append(str);
				}
				else{
					String str = FrameworkUtil.getFileSize(fileSize);
					nodeSize.append(str);
				}
			}
		}
		catch (Exception  e){
		}

		return nodeSize;
	}

	/**
	 * The result comes from ProjectApplication.isTablet(), not from the context argument.
	 */
	public static boolean isTablet(Context context) {
		return ProjectApplication.getInstance().isTablet();
	}
}
