/*
 * Helper for the album and photo screens. It builds album and photo model objects with default
 * field values and writes, updates or deletes their rows in the local SQLite tables through
 * SQLOperation and JobOperationSQL. When an album is added or removed, it also adjusts the
 * ChildFolderCount of the FolderType 4 folder row. Those methods read the current count with a
 * SELECT and then write count plus or minus one through updateGalleryAlbumCount, so the two steps
 * must stay paired. Static members turn document, content and file Uris into paths, and format
 * dates, byte sizes and coordinates; instance members also launch the camera and gallery intents
 * and query paged album and photo lists.
 */
package com.mivavik.projectmanagement.album.albumhelper;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.FileProvider;

import com.mivavik.businessobject.models.ImageAttributesValue;
import com.mivavik.businessobject.models.ProjectSettingsList;
import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysitePhotoAttribute;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import android.util.Log;

public class AlbumModuleHelper
{
	private Context mCOntext;

	public AlbumModuleHelper(Context c)
	{
		mCOntext = c;
	}

	/**
	 * Creates any missing parent directories and an empty file at the given path, then returns a
	 * FileProvider content Uri under the authority "<package name>.provider". getUriForFile only
	 * works if a provider with that authority is declared. An IOException returns null.
	 * createNewFile returns false for an existing file without throwing, so an existing path still
	 * yields a Uri.
	 */
	public static Uri createPhotoFile(Context context, String file)
	{
		Uri uri = null;
		File photoFile = new File(file);
		if (photoFile.getParentFile() != null)
		{
			photoFile.getParentFile().mkdirs();
		}

		try
		{
			photoFile.createNewFile();
			uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photoFile);
		}
		catch (IOException e)
		{
		}
		return uri;
	}

	/**
	 * Removes the DBTables.IMAGE rows for the current user, this album's PWPProjectAlbumID and its
	 * project. deleteOnUpdate calls it right after deleting the album row itself.
	 */
	private void deletePhotoFromAlbum(SkysiteAlbums album)
	{
		HashMap<Object, Object> deleteParameters = new HashMap<Object, Object>();
		deleteParameters.put("PWUserID", FrameworkUtil.getUserId());
		deleteParameters.put("PWPProjectAlbumID", album.getPWPProjectAlbumID());
		deleteParameters.put("PINProjectID", album.getPINProjectID());
		SQLOperation.delete(deleteParameters, DBTables.IMAGE);

	}

	/**
	 * Returns an empty string if anything in the block throws.
	 */
	public static String getCurrentUTC()
	{
		String formatedDate = "";

		try
		{
			Date currentLocalTime = new Date();
			Calendar calendar = Calendar.getInstance();

			// getting device time zone
			calendar.setTimeZone(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
			// The Calendar round trip keeps the same instant, so the text is decided by the
			// formatter below, which uses the default time zone and locale.
			calendar.setTime(currentLocalTime);
			Date currentTimeZone = calendar.getTime();

			DateFormat mDateFormat;
			mDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");

			String currentDate = mDateFormat.format(currentTimeZone);

			// The final value is whatever Utils.getTimeRelativeToDeviceForPhoto returns for mode 1
			// applied to the local timestamp text.
			currentDate = Utils.getTimeRelativeToDeviceForPhoto(currentDate, 1);

			formatedDate = currentDate;
		}
		catch (Exception e)
		{
		}
		return formatedDate;
	}

	/**
	 * Resolves a Uri to a filesystem path. Document Uris are first mapped by authority to a path,
	 * a downloads Uri or a media query. Any content Uri is then queried for its DATA column, and a
	 * file Uri gives its path directly. Every other case, an empty cursor and any query exception
	 * all return null.
	 */
	public static String getFilePath(Context context, Uri uri)
	{
		String selection = null;
		String[] selectionArgs = null;
		// Document Uris exist from KITKAT (Android 4.4) on
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri))
		{
			if (isExternalStorageDocument(uri))
			{
				final String docId = DocumentsContract.getDocumentId(uri);
				// For example, a document id "primary:Pictures/a.jpg" splits to ["primary",
				// "Pictures/a.jpg"] and becomes <external storage>/Pictures/a.jpg; the volume name
				// before the colon is dropped.
				final String[] split = docId.split(":");
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			}
			else if (isDownloadsDocument(uri))
			{
				final String id = DocumentsContract.getDocumentId(uri);
				// The Downloads document id is read as a number; a non numeric id returns null.
				try
				{
					// The id is appended to the public downloads Uri, and that Uri is then queried
					// through the content branch below with no selection.
					uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
				}
				catch (NumberFormatException e)
				{
					return null;
				}
			}
			else if (isMediaDocument(uri))
			{
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(":");
				// A media id has the form "<type>:<row id>", for example "image:42", which selects
				// the Images table with _id = 42.
				final String type = split[0];
				if ("image".equals(type))
				{
					uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				}
				else if ("video".equals(type))
				{
					uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				}
				else if ("audio".equals(type))
				{
					uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				// For a type other than image, video or audio, uri is still the document Uri, but
				// this _id selection is applied to it anyway.
				selection = "_id=?";
				selectionArgs = new String[] { split[1] };
			}
		}
		// Non-document content Uris reach this query unchanged, with a null selection.
		if ("content".equalsIgnoreCase(uri.getScheme()))
		{
			String[] projection = { MediaStore.Images.Media.DATA };
			try
			{
				final Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
				final int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

				// Only the first row is read; an empty cursor falls through to the null return.
				if (cursor.moveToFirst())
				{
					return cursor.getString(column_index);
				}
			}
			catch (Exception e)
			{
			}
		}
		else if ("file".equalsIgnoreCase(uri.getScheme()))
		{
			return uri.getPath();
		}
		return null;
	}

	/**
	 * Below one unit the raw count is returned, such as "999 B". Otherwise exp is the whole power
	 * of the unit. For example, 1536 bytes with si false gives exp 1, prefix "K", 1536/1024 = 1.5,
	 * so "1.50 KB". String.format uses the default locale, so the decimal separator can be a
	 * comma.
	 */
	public static String getHumanReadableByteCount(long bytes, boolean si)
	{
		int unit = si ? 1000 : 1024;
		if (bytes < unit)
			return bytes + " B";
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "i" : "");
		return String.format("%.2f %sB", bytes / Math.pow(unit, exp), pre);
	}

	/**
	 * Builds one ImageAttributesValue per project setting returned by getProjectAttribute, copying
	 * its name and custom property id. Each gets the fixed value "ffffff" and zero ids, since no
	 * album image row exists yet. createAlbumPhoto attaches the result to new photos.
	 */
	private List<ImageAttributesValue> getImageAttributeFromProjectSettingsList()
	{
		List<ImageAttributesValue> imageAttributesValues = new ArrayList<ImageAttributesValue>();
		List<ProjectSettingsList> projectsettingsList = getProjectAttribute();
		for (int i = 0; i < projectsettingsList.size(); i++)
		{
			ImageAttributesValue imageAttr = new ImageAttributesValue();
			imageAttr.setPropertyName(projectsettingsList.get(i).getPropertyName());
			imageAttr.setpWPProjectCustomPropertyID((int) projectsettingsList.get(i).getPWPProjectCustomPropertyID());
			imageAttr.setValue("ffffff");
			imageAttr.setAlbumImagePropertyID(0);
			imageAttr.setpWPProjectAlbumImageID(0);
			imageAttributesValues.add(imageAttr);
		}

		return imageAttributesValues;
	}

	/**
	 * Returns the text after the last dot, for example "jpg" for "/a/b/photo.jpg". A path with no
	 * dot returns whole, because lastIndexOf gives -1.
	 */
	private String getImageFileExtension(String filePath)
	{
		return filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());
	}

	/**
	 * For "/a/b/photo.jpg" this returns "photo". The path needs a dot after its last slash, or the
	 * end index falls before the start and substring throws.
	 */
	private String getImageNameFromImagePath(String filePath)
	{
		return filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf("."));
	}

	/**
	 * Converts the timestamp with Utils mode 0, then splits it at "T". The date half is
	 * reformatted to "dd MMM yyyy", and the first five characters of the time half (HH:mm) are
	 * kept. Both are wrapped in HTML font tags. The converted text must contain a "T" followed by
	 * at least five characters.
	 */
	public static String getddMMMyyyyDate(String inDate)
	{
		String html = "";

		String currentDate = inDate;

		currentDate = Utils.getTimeRelativeToDeviceForPhoto(currentDate, 0);

		String[] dateTime = currentDate.split("T");
		String date = getddMMMyyyyDate(dateTime[0], "yyyy-MM-dd", "dd MMM yyyy");
		String time = dateTime[1].substring(0, 5);

		html = "<html><font color =\"#626353\">" + date + "</font><font color =\"#2b2b2b\"> At: " + "</font><font><font color =\"#626353\">" + time + "</font></html>";

		return html;
	}

	/**
	 * The input must match sourceFormat; a ParseException is only printed. Both formatters use the
	 * default locale and time zone, so month names follow the device language.
	 */
	public static String getddMMMyyyyDate(String inDate, String sourceFormat, String requiredFormat)
	{
		final String inputFormat = sourceFormat;
		SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat);

		final String outputFormat = requiredFormat;
		SimpleDateFormat outputDateFormat = new SimpleDateFormat(outputFormat);
		Date mDateFormatDate = null;

		try
		{
			mDateFormatDate = inputDateFormat.parse(inDate);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		return outputDateFormat.format(mDateFormatDate);

	}

	/**
	 * getFilePath uses this check and the two below to choose how a document Uri's id becomes a
	 * path or a query.
	 */
	public static boolean isDownloadsDocument(Uri uri)
	{
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	public static boolean isExternalStorageDocument(Uri uri)
	{
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri)
	{
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSqlLiteral(String value)
	{
		// For example, site's plan becomes site''s plan, so the quote cannot close the literal
		// that the callers wrap around it.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * The method list from FrameworkUtil.getMethodList drives both the insert statement built for
	 * DBTables.IMAGE_ATTRIBUTE and the insert call. The same list and params map must therefore be
	 * passed to both calls.
	 */
	private void savePhotoAttribute(SkysitePhotoAttribute attribute)
	{
		SQLiteStatement updateProjectList;
		HashMap<String, Object> paramsObject = new HashMap<String, Object>();
		ArrayList<Method> methodList = FrameworkUtil.getMethodList(attribute);
		updateProjectList = FrameworkUtil.getInsertSQLStatement(DBTables.IMAGE_ATTRIBUTE, methodList, paramsObject);
		SQLOperation.insertWithSQLStatement(attribute, methodList, DBTables.IMAGE_ATTRIBUTE, paramsObject, updateProjectList);
	}

	/**
	 * Marks a photo for download again: InProcess, IsSynced and IsChecked go to 0, and
	 * DownloadInitTime gets the current millis. The row is matched by project, user and original
	 * file name. Integer keys 1 to 7 bind the ? placeholders in order.
	 */
	public void UpdateSkysitePhotoRedownload(SkysitePhoto skysitePhoto)
	{
		HashMap<Object, Object> params = new HashMap<Object, Object>();
		String updateSql = "";
		params.put(1, 0);
		params.put(2, 0);
		params.put(3, System.currentTimeMillis());
		params.put(4, 0);
		params.put(5, skysitePhoto.getPINProjectID());
		params.put(6, skysitePhoto.getPWUserID());
		params.put(7, skysitePhoto.getOriginalFileName());
		updateSql = "UPDATE" + DBTables.IMAGE
				+ " SET InProcess=? , IsSynced=? , DownloadInitTime=? ,IsChecked=? WHERE PINProjectID = ? AND PWUserID = ? AND OriginalFileName=?";

		// Photos with UploadOrDownload 1, the value createAlbumPhoto and saveLocalyCreatedPhoto
		// set for local photos, are left untouched.
		if (skysitePhoto.getUploadOrDownload() != 1)
		{
			JobOperationSQL.getInstance().updateTable(updateSql, params);
		}
	}

	/**
	 * Inserts the album through the reflection-based insert, then raises the gallery folder's
	 * ChildFolderCount by one; for example, a stored 3 becomes 4. If the insert throws, the count
	 * step is skipped and the exception is only printed.
	 */
	public void addAlbumToDB(SkysiteAlbums album)
	{
		SQLiteStatement insertStatment;
		HashMap<String, Object> paramsObject = new HashMap<String, Object>();
		ArrayList<Method> methodList = FrameworkUtil.getMethodList(album);
		insertStatment = FrameworkUtil.getInsertSQLStatement(DBTables.ALBUM, methodList, paramsObject);
		try
		{
			SQLOperation.insertWithSQLStatement(album, methodList, DBTables.ALBUM, paramsObject, insertStatment);
			int count = SQLOperation.columnValue("SELECT ChildFolderCount FROM FolderSkysite WHERE PWUserID=" + FrameworkUtil.getUserId() + " AND PINProjectID = "
					+ album.getPINProjectID() + " AND FolderType =4");
			updateGalleryAlbumCount(album.getPINProjectID(), count + 1);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Asks the camera app to write the picture to uri, for example one from createPhotoFile, and
	 * grants it write access. The result comes back to the activity's onActivityResult under
	 * actionID.
	 */
	public void capturePhoto(Activity activity, Uri uri, float[] mAlbumPhotoSize, boolean showImageReviewController, int actionID)
	{
		final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, actionID);
	}

	public void chooseFromGallery(Activity activity, float[] mAlbumPhotoSize, boolean ShowImageReviewController, int actionID)
	{
		final Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// On API 18 and later, the pick becomes ACTION_GET_CONTENT with multiple selection
		// allowed, shown in a chooser titled "Select Picture". Older devices get a plain
		// single-image ACTION_PICK.
		if (Build.VERSION.SDK_INT >= 18)
		{
			intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			intent.setAction(Intent.ACTION_GET_CONTENT);
			Intent intent1 = Intent.createChooser(intent, "Select Picture");

			activity.startActivityForResult(intent1, actionID);
		}
		else
		{
			activity.startActivityForResult(intent, actionID);
		}

	}

	/**
	 * Builds an unsaved album for the current user and project, with album id 0 and every count 0.
	 * Create and modify dates use getDate's compact "yyyyMMdd_HHmmss" text, and IsCurrent is 1.
	 * addAlbumToDB or createAlbumOnUpdate then stores it.
	 */
	public SkysiteAlbums createAlbumObject(String AlbumName)
	{
		SkysiteAlbums skysiteAlbumObject = new SkysiteAlbums();
		skysiteAlbumObject.setImageCount(0);
		skysiteAlbumObject.setAlbumName(AlbumName);
		skysiteAlbumObject.setPWUserID(FrameworkUtil.getUserId());
		skysiteAlbumObject.setCreateBy(FrameworkUtil.getUserId().intValue());
		skysiteAlbumObject.setCreateDate(getDate());
		skysiteAlbumObject.setInProcess(0);
		skysiteAlbumObject.setIsDeleted(0);
		skysiteAlbumObject.setLevelID(0);
		skysiteAlbumObject.setModifyBy(0);
		skysiteAlbumObject.setPWPProjectAlbumID(0);
		skysiteAlbumObject.setSelected(false);
		skysiteAlbumObject.setPINProjectID(FrameworkUtil.getPINProjectId().intValue());
		skysiteAlbumObject.setPerAlbumImageCount(0);
		skysiteAlbumObject.setParentAlbumID(0);
		skysiteAlbumObject.setIsDeleted(0);
		skysiteAlbumObject.setModifyDate(getDate());
		skysiteAlbumObject.setIsCurrent(1);

		return skysiteAlbumObject;

	}

	/**
	 * Stores an album through insertWithSpecialValues. paramsObject forces PWUserID, InProcess 1,
	 * IsSynced 2 and IsCurrent 1, and the names in selectedMethodsNotAvailable are left out of the
	 * columns taken from the album. params carries the user, album id and project that identify
	 * the row.
	 */
	public void createAlbumOnUpdate(SkysiteAlbums album)
	{
		HashMap<Object, Object> params = new HashMap<Object, Object>();
		HashMap<String, Object> paramsObject = new HashMap<String, Object>();
		paramsObject.put("PWUserID", FrameworkUtil.getUserId());
		paramsObject.put("InProcess", 1);
		paramsObject.put("IsSynced", 2);
		paramsObject.put("IsCurrent", 1);

		List<String> selectedMethodsNotAvailable = new ArrayList<String>();

		selectedMethodsNotAvailable.add("isSelected");
		selectedMethodsNotAvailable.add("clientAlbumId");
		selectedMethodsNotAvailable.add("PathName");
		selectedMethodsNotAvailable.add("createdBy");
		selectedMethodsNotAvailable.add("modifiedBy");

		ArrayList<Method> methodList = FrameworkUtil.getMethodList(album, paramsObject, selectedMethodsNotAvailable);
		FrameworkUtil.getInsertSQLStatement(DBTables.ALBUM, methodList, paramsObject);

		try
		{
			album.setPWUserID(FrameworkUtil.getUserId());
			params.put("PWUserID", FrameworkUtil.getUserId());
			params.put("PWPProjectAlbumID", album.getPWPProjectAlbumID());
			params.put("PINProjectID", album.getPINProjectID());

			SQLOperation.insertWithSpecialValues(album, paramsObject, selectedMethodsNotAvailable, SkysiteAlbums.class.getSimpleName(), params);
			int count = SQLOperation.columnValue("SELECT ChildFolderCount FROM FolderSkysite WHERE PWUserID="
					+ FrameworkUtil.getUserId() + " AND PINProjectID = " + album.getPINProjectID() + " AND FolderType =4");
			// As in addAlbumToDB, the count is raised only after the insert returns without
			// throwing.
			updateGalleryAlbumCount(album.getPINProjectID(), count + 1);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * The uri argument is used as a filesystem path: the image name, extension and size all come
	 * from it. PhotoModuleHelper.getPhotoPath supplies fileData, whose index 2 becomes the
	 * original file name. UploadOrDownload 1 marks the photo as local, and the custom attributes
	 * are filled from the project settings.
	 */
	public SkysitePhoto createAlbumPhoto(Context context, int galleryID, String uri)
	{
		String[] fileData = new PhotoModuleHelper().getPhotoPath(uri, context, FrameworkUtil.getPINProjectId().toString());

		File f = new File(uri);
		String imageName = getImageNameFromImagePath(uri);
		getImageFileExtension(uri);

		SkysitePhoto skysitePhoto = new SkysitePhoto();
		skysitePhoto.setPINProjectID(FrameworkUtil.getPINProjectId().intValue());

		skysitePhoto.setShowProgess(false);
		skysitePhoto.setSelected(false);
		skysitePhoto.setCloudVisibility(false);
		skysitePhoto.setCreateBy(FrameworkUtil.getUserId().intValue());
		skysitePhoto.setCreaterName(FrameworkUtil.getUserName());
		skysitePhoto.setCreateDate(getCurrentUTC());
		skysitePhoto.setDownloadInitTime(0);
		skysitePhoto.setUploadStatus(0);
		skysitePhoto.setImageUploadLogID(0);
		skysitePhoto.setUploadOrDownload(1);
		skysitePhoto.setOriginalFileName(fileData[2]);
		skysitePhoto.setOriginalExtension(".jpg");
		skysitePhoto.setLocalStoragePath(fileData[0]);
		skysitePhoto.setDownloadUrl("");
		skysitePhoto.setInProcess(0);
		skysitePhoto.setThumbNailPath("");
		skysitePhoto.setIsDeletedFromLocal(0);
		skysitePhoto.setPhotoDescription("");
		skysitePhoto.setImageIndex(0);
		skysitePhoto.setImageName(imageName);
		// File.length returns 0 when nothing exists at the path.
		skysitePhoto.setFileSize(f.length());

		skysitePhoto.setIsDeleted(0);
		skysitePhoto.setModifyDate(getCurrentUTC());
		skysitePhoto.setImageType(1);
		skysitePhoto.setCustomAttribute(2);
		skysitePhoto.setLocalStoragePath(uri);
		skysitePhoto.setAlbumid(0);
		skysitePhoto.setPWPProjectAlbumID(galleryID);
		skysitePhoto.setPWPProjectAlbumImageID(0);
		skysitePhoto.setIsChecked(0);
		skysitePhoto.setIsSynced(0);
		skysitePhoto.setThumbnailDownloadUrl("");
		skysitePhoto.setIsDeletedFromLocal(0);
		skysitePhoto.setDownloadUrl("");

		skysitePhoto.setCustomAttribute(2);
		skysitePhoto.setImageAttributesValues(getImageAttributeFromProjectSettingsList());

		return skysitePhoto;

	}

	/**
	 * A null album does nothing. Otherwise the album row, then its photo rows, are deleted, and
	 * the gallery folder count is lowered by one from its stored value.
	 */
	public void deleteOnUpdate(SkysiteAlbums album)
	{
		if (album != null)
		{
			HashMap<Object, Object> params = new HashMap<Object, Object>();
			params.put("PWUserID", FrameworkUtil.getUserId());
			params.put("PWPProjectAlbumID", album.getPWPProjectAlbumID());
			params.put("PINProjectID", album.getPINProjectID());
			SQLOperation.delete(params, DBTables.ALBUM);
			deletePhotoFromAlbum(album);
			int count = SQLOperation.columnValue("SELECT ChildFolderCount FROM FolderSkysite WHERE PWUserID=" + FrameworkUtil.getUserId() + " AND PINProjectID = "
					+ album.getPINProjectID() + " AND FolderType =4");
			updateGalleryAlbumCount(album.getPINProjectID(), count - 1);
		}
	}

	/**
	 * Pages albums under parent albumID whose name contains searchString, ordered by AlbumName.
	 * SQLite reads "LIMIT skip , top" as offset then count, so skip 20 and top 10 returns rows 21
	 * to 30. An empty search string matches every name, and any exception returns null.
	 */
	public List<SkysiteAlbums> getAlbumListFromDb(long albumID, int skip, long projectID, int top, String searchString)
	{
		List<SkysiteAlbums> albumList = null;
		String selectSQL = "";
		try
		{
			String userId = String.valueOf(FrameworkUtil.getUserId());
			selectSQL = "SELECT * FROM SkysiteAlbums" + " WHERE " + "PINProjectID = "
					+ projectID + " AND " + "PWUserID = " + userId + " AND " + "ParentAlbumID = " + albumID
					+ " AND " + "AlbumName Like '%" + escapeSqlLiteral(searchString) + "%' ORDER BY AlbumName LIMIT " + skip + " , "
					+ top;
			albumList = SQLOperation.select(SkysiteAlbums.class, selectSQL);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return albumList;

	}

	/**
	 * Same query as getAlbumListFromDb, but ordered by CreateDate, which createAlbumObject fills
	 * with getDate's text.
	 */
	public List<SkysiteAlbums> getAlbumListFromDb_Sort_CreateDate(long albumID, int skip, long projectIDTemp, int top, String searchString)
	{
		List<SkysiteAlbums> albumList = null;
		String selectSQL = "";
		try
		{
			String userId = String.valueOf(FrameworkUtil.getUserId());
			selectSQL = "SELECT * FROM SkysiteAlbums" + " WHERE " + "PINProjectID = "
					+ projectIDTemp + " AND " + "PWUserID = " + userId + " AND " + "ParentAlbumID = " + albumID
					+ " AND " + "AlbumName Like '%" + escapeSqlLiteral(searchString) + "%' ORDER BY CreateDate LIMIT " + skip + " , "
					+ top;
			albumList = SQLOperation.select(SkysiteAlbums.class, selectSQL);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return albumList;

	}

	/**
	 * Same filter, paging and AlbumName ordering as getAlbumListFromDb.
	 */
	public List<SkysiteAlbums> getAlbumListFromDb_Sort_Name(long albumID, int skip, long projectIDTemp, int top, String searchString)
	{
		List<SkysiteAlbums> albumList = null;
		String selectSQL = "";
		try
		{
			String userId = String.valueOf(FrameworkUtil.getUserId());
			selectSQL = "SELECT * FROM SkysiteAlbums" + " WHERE " + "PINProjectID = "
					+ projectIDTemp + " AND " + "PWUserID = " + userId + " AND " + "ParentAlbumID = " + albumID
					+ " AND " + "AlbumName Like '%" + escapeSqlLiteral(searchString) + "%' ORDER BY AlbumName LIMIT " + skip + " , "
					+ top;
			albumList = SQLOperation.select(SkysiteAlbums.class, selectSQL);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return albumList;

	}

	public String getDate()
	{
		String dateTime = "";
		SimpleDateFormat dateFormat;
		// Local time in a compact form without separators, unlike the ISO-style strings
		// getCurrentUTC produces.
		dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		Date mCreartedDate = new Date();
		dateTime = dateFormat.format(mCreartedDate);

		return dateTime;

	}

	/**
	 * Parses "yyyy-MM-dd'T'HH:mm:ss" in the default time zone. Only instants before now produce
	 * text, in the form "dd MMM yyyy at hh:mm AM/PM" with US month names and marker. A future time
	 * or unparseable input returns an empty string.
	 */
	public String getFormattedDateTime(String mDateTime)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
		StringBuilder derivedDateTime = new StringBuilder();
		try
		{
			Date d = sdf.parse(mDateTime);
			if (d.before(new Date()))
			{
				SimpleDateFormat sdfDay = new SimpleDateFormat("dd MMM yyyy", Locale.US);
				derivedDateTime.append(sdfDay.format(d));
				SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm aa",
						Locale.US);
				derivedDateTime.append(" at ");
				derivedDateTime.append(sdfTime.format(d));
			}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return derivedDateTime.toString();
	}

	/**
	 * Pages photos of one album whose OriginalFileName contains the search text, ordered by
	 * OriginalFileName. Offset and count work as in getAlbumListFromDb, and an exception leaves
	 * the empty list.
	 */
	public List<SkysitePhoto> getImageListFromDb(long albumID, int skip, long projectIDTemp, int top, String SearchString)
	{
		String selectImages = "";
		List<SkysitePhoto> imageList = new ArrayList<SkysitePhoto>();
		try
		{
			selectImages = "SELECT * FROM SkysitePhoto" + " WHERE " + "PINProjectID = "
					+ projectIDTemp + " AND " + "PWUserID = " + FrameworkUtil.getUserId() + " AND " + "PWPProjectAlbumID = "
					+ albumID + " AND " + "OriginalFileName Like '%" + escapeSqlLiteral(SearchString) + "%' ORDER BY OriginalFileName LIMIT "
					+ skip + " , " + top;

			String userId = String.valueOf(FrameworkUtil.getUserId());
			imageList = SQLOperation.select(SkysitePhoto.class, selectImages);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return imageList;

	}

	/**
	 * Same filter and paging as getImageListFromDb, ordered by CreateDate.
	 */
	public List<SkysitePhoto> getImageListFromDb_Sort_CreateDate(long albumID, int skip, long projectIDTemp, int top, String searchString)
	{

		String selectImages = "";
		List<SkysitePhoto> imageList = new ArrayList<SkysitePhoto>();
		try
		{

			String userId = String.valueOf(FrameworkUtil.getUserId());
			selectImages = "SELECT * FROM SkysitePhoto" + " WHERE " + "PINProjectID = "
					+ projectIDTemp + " AND " + "PWUserID = " + userId + " AND " + "PWPProjectAlbumID = " + albumID
					+ " AND " + "OriginalFileName Like '%" + escapeSqlLiteral(searchString) + "%' ORDER BY CreateDate LIMIT " + skip + " , "
					+ top;

			imageList = SQLOperation.select(SkysitePhoto.class, selectImages);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return imageList;

	}

	/**
	 * Filters on OriginalFileName like the other photo queries but orders by ImageName, which
	 * createAlbumPhoto takes from the file path.
	 */
	public List<SkysitePhoto> getImageListFromDb_Sort_Name(long albumID, int skip, long projectIDTemp, int top, String searchString)
	{
		String selectImages = "";
		List<SkysitePhoto> imageList = new ArrayList<SkysitePhoto>();
		try
		{

			String userId = String.valueOf(FrameworkUtil.getUserId());
			selectImages = "SELECT * FROM SkysitePhoto" + " WHERE " + "PINProjectID = "
					+ projectIDTemp + " AND " + "PWUserID = " + userId + " AND " + "PWPProjectAlbumID = " + albumID
					+ " AND " + "OriginalFileName Like '%" + escapeSqlLiteral(searchString) + "%' ORDER BY ImageName LIMIT " + skip + " , "
					+ top;

			imageList = SQLOperation.select(SkysitePhoto.class, selectImages);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return imageList;
	}

	public String getLongLatiWithDir(double longLa, boolean islatitude)
	{
		String val = "";
		DecimalFormat df = new DecimalFormat(
				"#.#####");
		// CEILING rounds toward positive infinity at five decimals. For example, 12.345678 as a
		// latitude becomes "12.34568&#176; N".
		df.setRoundingMode(RoundingMode.CEILING);

		if (longLa > 0)
		{

			if (islatitude)
			{
				// "&#176;" is the HTML entity for the degree sign, so the result is meant for HTML
				// text.
				val = df.format(longLa) + "&#176; N";

			}
			else
			{
				val = df.format(longLa) + "&#176; E";

			}
		}
		else if (longLa < 0)
		{

			if (islatitude)
			{
				val = df.format(Math.abs(longLa)) + "&#176; S";

			}
			else
			{
				val = df.format(Math.abs(longLa)) + "&#176; W";

			}

		}
		Log.d("getLongLatiWithDir", val);

		return val.toString();

	}

	/**
	 * For example, (1, 3) gives "1 album and 3 photos", (2, 0) gives "2 albums " with a trailing
	 * space, and (0, 0) gives "No photos". Zero and negative counts are treated alike.
	 */
	public String getPhotoAlbumCount(int album, int photo)
	{
		String val = "";

		if (photo > 0)
		{
			if (album > 0)
			{
				val = String.valueOf(album) + ((album > 1) ? " albums and " : " album and ") + String.valueOf(photo)
						+ ((photo > 1) ? " photos" : " photo");
			}
			else
			{
				val = String.valueOf(photo) + ((photo > 1) ? " photos" : " photo");
			}

		}
		else
		{
			if (album > 0)
			{
				val = String.valueOf(album) + ((album > 1) ? " albums " : " album ");
			}
			else
			{
				val = "No photos";
			}
		}

		return val;

	}

	/**
	 * Returns a path string, not a Uri, naming "<millis>.jpg" in the Pictures folder of external
	 * storage. Nothing is created here; createPhotoFile can make the file and its Uri. Any
	 * exception returns an empty string.
	 */
	public String getPredefinedURI()
	{
		String uri = "";
		String directory = "";
		try
		{
			directory = String.valueOf(Environment.getExternalStorageDirectory()) + File.separator + "Pictures"
					+ File.separator;
			uri = directory + System.currentTimeMillis() + ".jpg";
		}
		catch (Exception e)
		{
		}

		return uri;

	}

	/**
	 * Reads the settings rows for the current project and user with PWPProjectModuleType 1. The
	 * list starts empty, so an exception before the select assigns it still returns an empty list.
	 */
	public List<ProjectSettingsList> getProjectAttribute()
	{
		List<ProjectSettingsList> liststProjectSetting = new ArrayList<ProjectSettingsList>();
		String selectProjectSetting = "";

		try
		{
			String projectIdTemp1 = String.valueOf(FrameworkUtil.getPINProjectId());
			String userId1 = String.valueOf(FrameworkUtil.getUserId());

			selectProjectSetting = "SELECT * FROM ProjectSettingsList" + " WHERE "
					+ "PINProjectID = " + projectIdTemp1 + " AND " + "PWUserID = " + userId1 + " AND  "
					+ "PWPProjectModuleType =" + 1 + "";
			liststProjectSetting = SQLOperation.select(ProjectSettingsList.class, selectProjectSetting);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return liststProjectSetting;

	}

	/**
	 * The view becomes GONE right away; there is no AnimationListener waiting for the animation to
	 * end. visibleAnimation is the counterpart with bottom_up.
	 */
	public void goneAnimation(Context c, View v)
	{
		final Animation animation = AnimationUtils.loadAnimation(c, R.anim.bottom_down);
		v.startAnimation(animation);
		v.setVisibility(View.GONE);

	}

	public boolean isAlbumExist(int albumid, int pinprojecid)
	{

		// "*FROM" joins without a space, which SQLite still reads as two tokens. Any query
		// exception makes the method return false.
		String select = "SELECT " + "*" + "FROM" + " SkysiteAlbums" + " WHERE" + " "
				+ " PWPProjectAlbumID =" + albumid + " AND " + "PINProjectID = " + pinprojecid + " AND " + "PWUserID= "
				+ FrameworkUtil.getUserId();
		List<SkysiteAlbums> album = null;
		try
		{
			album = SQLOperation.select(SkysiteAlbums.class, select);
			if (album.size() > 0)
				return true;
			else
				return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

	}

	public boolean isAlbumNameExist(int pinprojecid, String albumname)
	{

		// Matches the whole name exactly; escapeSqlLiteral keeps a quote inside the name from
		// ending the literal.
		String select = "SELECT " + "* " + "FROM" + " SkysiteAlbums" + " WHERE" + " " +

				" " + "PINProjectID = " + pinprojecid + " AND " + "AlbumName = " + "'" + escapeSqlLiteral(albumname) + "'" + " AND "
				+ "PWUserID =" + FrameworkUtil.getUserId();
		List<SkysiteAlbums> album = null;
		try
		{
			album = SQLOperation.select(SkysiteAlbums.class, select);
			if (album.size() > 0)
				return true;
			else
				return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}

	}

	public boolean isLdSync()
	{
		// Any sync type other than 2 counts as true.
		return (FrameworkUtil.getProjectSyncType() != 2);
	}

	/**
	 * Writes the album's current name and sets IsCurrent to 1 for the matching album, project and
	 * user.
	 */
	public void renameAlbumOnUpdate(SkysiteAlbums album)
	{
		String rename = "";
		HashMap<Object, Object> params = new HashMap<Object, Object>();
		params.put(1, album.getAlbumName());
		params.put(2, 1);
		params.put(3, album.getPWPProjectAlbumID());
		params.put(4, album.getPINProjectID());
		params.put(5, FrameworkUtil.getUserId());

		rename = "UPDATE SkysiteAlbums" + " SET AlbumName=?,IsCurrent=?"
				+ " WHERE PWPProjectAlbumID=? AND PINProjectID = ? AND PWUserID=? ";

		JobOperationSQL.getInstance().updateTable(rename, params);
	}

	/**
	 * Stores the new name and resets IsSynced and InProcess to 0, in the same key-to-placeholder
	 * order as the other updates.
	 */
	public void renameAlbumonAdapterOperation(String name, SkysiteAlbums album)
	{
		String rename = "";
		HashMap<Object, Object> params = new HashMap<Object, Object>();
		params.put(1, name);
		params.put(2, 0);
		params.put(3, 0);
		params.put(4, album.getPWPProjectAlbumID());
		params.put(5, album.getPINProjectID());
		params.put(6, FrameworkUtil.getUserId());

		rename = "UPDATE SkysiteAlbums" + " SET AlbumName=?,IsSynced=?,InProcess=?"
				+ " WHERE PWPProjectAlbumID=? AND PINProjectID = ? AND PWUserID=? ";
		JobOperationSQL.getInstance().updateTable(rename, params);
	}

	public void saveLocalyCreatedPhoto(SkysitePhoto skysitePhoto)
	{
		String selectSQL = "SELECT * FROM SkysitePhoto";
		List<SkysitePhoto> photoList = null;
		try
		{
			// The full table is read only to test whether it has any rows before asking for
			// MAX(imageid).
			photoList = SQLOperation.select(SkysitePhoto.class, selectSQL);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		int imageID = 0;
		// The next local image id is the largest imageid of the whole SkysitePhoto table plus one,
		// across every user and project.
		if (photoList.size() > 0)
		{
			// For example, if the largest stored imageid is 41, imageID becomes 42 after the
			// increment below. An empty table starts at 0, so the first photo gets 1.
			imageID = SQLOperation.columnValue("SELECT MAX(imageid) FROM SkysitePhoto");
		}
		List<ProjectSettingsList> projectSetting = getProjectAttribute();
		HashMap<Object, Object> params = new HashMap<Object, Object>();
		HashMap<String, Object> paramsObject = new HashMap<String, Object>();
		// These fixed values replace the photo object's own getters for those columns. The names
		// listed below are left out of the insert entirely.
		paramsObject.put("PWUserID", FrameworkUtil.getUserId());
		paramsObject.put("InProcess", 0);
		paramsObject.put("CreaterName", FrameworkUtil.getUserName());
		paramsObject.put("ThumbNailPath", "");
		paramsObject.put("DownloadUrl", "");
		paramsObject.put("IsDeletedFromLocal", 0);
		paramsObject.put("PhotoDescription", "");
		paramsObject.put("ThumbnailDownloadUrl", "");
		paramsObject.put("IsSynced", 0);
		paramsObject.put("DownloadInitTime", 0);
		paramsObject.put("CustomAttribute", 2);
		paramsObject.put("isThumbnailProcess", 0);
		paramsObject.put("isThumbnailSynced", 0);
		paramsObject.put("UploadOrDownload", 1);
		paramsObject.put("IsChecked", 0);
		paramsObject.put("IsCurrent", 1);

		List<String> selectedMethodsNotAvailable = new ArrayList<String>();

		selectedMethodsNotAvailable.add("isSelected");
		selectedMethodsNotAvailable.add("showProgess");
		selectedMethodsNotAvailable.add("cloudVisibility");
		selectedMethodsNotAvailable.add("imageAttributesValues");
		selectedMethodsNotAvailable.add("imageid");
		selectedMethodsNotAvailable.add("editableTitle");
		selectedMethodsNotAvailable.add("createdBy");
		selectedMethodsNotAvailable.add("modifiedBy");
		selectedMethodsNotAvailable.add("PathName");

		try
		{
			// The increment happens before the insert, so the photo row and its attribute rows
			// share the new id.
			imageID++;
			params.put("PWUserID", FrameworkUtil.getUserId());
			params.put("imageid", imageID);
			params.put("PINProjectID", skysitePhoto.getPINProjectID());

			SQLOperation.insertWithSpecialValues(skysitePhoto, paramsObject, selectedMethodsNotAvailable, SkysitePhoto.class.getSimpleName(), params);

			// One attribute row is written per project setting, tied to the photo by ObjectId =
			// imageID and ObjectType 1. It records the setting's property name and attribute id.
			for (int i = 0; i < projectSetting.size(); i++)
			{

				ProjectSettingsList settingList = projectSetting.get(i);

				SkysitePhotoAttribute attribute = new SkysitePhotoAttribute();
				attribute.setAttributeValue(settingList.getPropertyName());
				attribute.setAttributeId(settingList.getAttributeId());
				attribute.setObjectId(imageID);

				attribute.setObjectType(1);
				attribute.setPINProjectID(FrameworkUtil.getPINProjectId());
				attribute.setPWUserID(FrameworkUtil.getUserId());

				savePhotoAttribute(attribute);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Flags the album row as deleted, then every photo of that album for the same project and
	 * user.
	 */
	public void updateAlbumDeleteSkip(SkysiteAlbums album)
	{
		String updatedeleteAlbum = "";
		HashMap<Object, Object> params = new HashMap<Object, Object>();
		params.put(1, 1);
		params.put(2, album.getPWPProjectAlbumID());
		params.put(3, album.getPINProjectID());
		params.put(4, FrameworkUtil.getUserId());
		updatedeleteAlbum = "UPDATE SkysiteAlbums" + " SET IsDeleted=?"
				+ " WHERE PWPProjectAlbumID=? AND PINProjectID = ? AND PWUserID=? ";
		JobOperationSQL.getInstance().updateTable(updatedeleteAlbum, params);
		// The second UPDATE has the same four placeholders in the same order, so the same map is
		// refilled with the same values.
		params.put(1, 1);
		params.put(2, album.getPWPProjectAlbumID());
		params.put(3, album.getPINProjectID());
		params.put(4, FrameworkUtil.getUserId());
		updatedeleteAlbum = "UPDATE SkysitePhoto" + " SET IsDeleted=?"
				+ " WHERE PWPProjectAlbumID=? AND PINProjectID = ? AND PWUserID=? ";
		JobOperationSQL.getInstance().updateTable(updatedeleteAlbum, params);
	}

	/**
	 * Sets ImageCount to the given value for the album in the current project and user; the caller
	 * supplies the final count, not a change.
	 */
	public void updateAlbumImageCount(int count, int albumid)
	{

		String sql = "";
		HashMap<Object, Object> params = new HashMap<Object, Object>();
		params.put(1, count);
		params.put(2, albumid);
		params.put(3, FrameworkUtil.getPINProjectId());
		params.put(4, FrameworkUtil.getUserId());

		sql = "UPDATE" + DBTables.SKYSITE_ALBUM + " SET ImageCount=?  WHERE PWPProjectAlbumID = ? AND PINProjectID = ? AND PWUserID=?";

		JobOperationSQL.getInstance().updateTable(sql, params);

	}

	/**
	 * Clears IsCurrent to 0 for the matching album, project and user.
	 */
	public void updateAlbumSkip(SkysiteAlbums album)
	{
		String updatedeleteAlbum = "";
		HashMap<Object, Object> params = new HashMap<Object, Object>();
		params.put(1, 0);
		params.put(2, album.getPWPProjectAlbumID());
		params.put(3, album.getPINProjectID());
		params.put(4, FrameworkUtil.getUserId());
		updatedeleteAlbum = "UPDATE SkysiteAlbums" + " SET IsCurrent=?"
				+ " WHERE PWPProjectAlbumID=? AND  PINProjectID = ? AND PWUserID=? ";

		JobOperationSQL.getInstance().updateTable(updatedeleteAlbum, params);
	}

	/**
	 * Writes an absolute ChildFolderCount to the current user's FolderType 4 folder in the
	 * project. addAlbumToDB, createAlbumOnUpdate and deleteOnUpdate pass the stored value plus or
	 * minus one.
	 */
	public void updateGalleryAlbumCount(Integer pINProjectID, int count)
	{
		String sql = "";
		HashMap<Object, Object> params = new HashMap<Object, Object>();
		params.put(1, count);
		params.put(2, FrameworkUtil.getUserId());
		params.put(3, pINProjectID);
		params.put(4, 4);

		sql = "UPDATE" + DBTables.SKYSITE_FOLDER + " SET ChildFolderCount = ?" + " WHERE PWUserID =? AND" + " PINProjectID = ? AND" + " FolderType = ? ";
		JobOperationSQL.getInstance().updateTable(sql, params);
	}

	public void updateGalleryAlbumcout()
	{

	}

	/**
	 * The SQL text comes from JobOperationSQL for job type 6. It must take seven placeholders in
	 * this order: four zeros, then project, user and image name.
	 */
	public void updateSkysitePhotoUpload(SkysitePhoto skysitePhoto)
	{
		String updateSql = "";

		HashMap<Object, Object> params = new HashMap<Object, Object>();
		params.put(1, 0);
		params.put(2, 0);
		params.put(3, 0);
		params.put(4, 0);
		params.put(5, skysitePhoto.getPINProjectID());
		params.put(6, skysitePhoto.getPWUserID());
		params.put(7, skysitePhoto.getImageName());

		updateSql = JobOperationSQL.getInstance().getJobUpdateSQLAfterCheck(6);

		JobOperationSQL.getInstance().updateTable(updateSql, params);
	}

	/**
	 * Like UpdateSkysitePhotoRedownload, but it resets every photo of the album, matched by
	 * PWPProjectAlbumID, and has no UploadOrDownload check.
	 */
	public void updateSkysitePhotoWithAlbumDOwnload(SkysiteAlbums album)
	{
		String updateSql = "";

		HashMap<Object, Object> params = new HashMap<Object, Object>();
		params.put(1, 0);
		params.put(2, 0);
		params.put(3, System.currentTimeMillis());
		params.put(4, 0);
		params.put(5, album.getPINProjectID());
		params.put(6, album.getPWUserID());
		params.put(7,album.getPWPProjectAlbumID() );
		updateSql = "UPDATE" + DBTables.IMAGE
				+ " SET InProcess=? , IsSynced=? , DownloadInitTime=? ,IsChecked=? WHERE PINProjectID = ? AND PWUserID = ? AND PWPProjectAlbumID=?";

		JobOperationSQL.getInstance().updateTable(updateSql, params);
	}

	/**
	 * Starts bottom_up and makes the view VISIBLE immediately, mirroring goneAnimation.
	 */
	public void visibleAnimation(Context c, View v)
	{
		final Animation animation = AnimationUtils.loadAnimation(c, R.anim.bottom_up);
		v.startAnimation(animation);
		v.setVisibility(View.VISIBLE);

	}
}
