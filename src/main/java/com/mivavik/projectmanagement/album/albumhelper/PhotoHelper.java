/*
 * Keeps the local SQLite records for photos, their custom attribute values and the album and
 * gallery counts in step with the photo files on disk, for the current user and project. Image
 * files pass through decodeBitmapPath, a downsampled decode, and then savePhotoInternal, which
 * writes a thumbnail carrying the original's EXIF orientation; getPhotoPath bundles the resulting
 * paths. Record changes go through createNewPhotoinDb, renamePhotoOnUpdate and
 * deletePhotoonUpdate, and the insert and delete paths recount rows afterwards to refresh album
 * ImageCount and folder DocumentCount. Attribute rows are keyed by AttributeId, local image id and
 * object type 1, with AttributeId resolved through ProjectSettingsList. Most queries scope rows by
 * the user and project ids that FrameworkUtil returns at call time.
 */
package com.mivavik.projectmanagement.album.albumhelper;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.location.Location;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.ImageAttributesValue;
import com.mivavik.businessobject.models.ProjectSettingsList;
import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysitePhotoAttribute;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.util.Log;

public class PhotoHelper {
	private Context mCOntext;
	/**
	 * Prefix for log tags; createNewPhotoinDb and renamePhotoOnUpdate append their own method name
	 * to it.
	 */
	private static final String TAG = "PhotoHelper";

	/**
	 * Picks a BitmapFactory downsampling factor from outWidth and outHeight, so options must
	 * already hold bounds from an inJustDecodeBounds pass. If either side exceeds the request, the
	 * smaller side is divided by its matching requested size and rounded. For example, a 4000x3000
	 * image with an 800x800 request gives round(3000/800) = round(3.75) = 4. An image within
	 * bounds keeps 1, and so does a 900x900 image, since round(1.125) = 1.
	 */
	public static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float)height / (float)reqHeight);
			} else {
				inSampleSize = Math.round((float)width / (float)reqWidth);
			}
		}
		return inSampleSize;
	}

	/**
	 * Returns how many SkysitePhoto rows with this ImageName exist in the given album and project
	 * for the current user, so a nonzero result means the name is taken. Rows are loaded and
	 * counted, and any failure yields 0. The name is escaped with sqlEscapeString and the project
	 * id is bound as an argument, while the album id is pasted into the SQL as given.
	 */
	public static int checkPhotoNameExist(String photoName,String projectAlbumID,String PINProjectID){
    	String SQL_QUERY = "SELECT imageid FROM SkysitePhoto WHERE ImageName =" + DatabaseUtils.sqlEscapeString(photoName)
				+ " AND PWUserID =" + FrameworkUtil.getUserId()+" AND PWPProjectAlbumID ="+projectAlbumID+" AND PINProjectID = ? ";
		try {
			return ((List<?>) SQLOperation.select(SkysitePhoto.class, SQL_QUERY, new String[] { PINProjectID })).size();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return 0;
    }
	/**
	 * Copies src to dst with a single transferFrom over file channels, creating or truncating dst.
	 * Exceptions while opening or transferring are printed and swallowed, so only failures from
	 * close reach the caller as IOException. If the source cannot be opened, the destination is
	 * never created, because its stream is opened second.
	 */
	public static void copyFile(String src, String dst) throws IOException {
		File newFile = new File(dst);
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		try {
			inChannel= new FileInputStream(new File(src))
					.getChannel();
			outChannel = new FileOutputStream(newFile).getChannel();
			outChannel.transferFrom(inChannel, 0, inChannel.size());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inChannel != null)
				inChannel.close();
			if (outChannel != null)
				outChannel.close();
		}
	}
	/**
	 * Loads the current user's photo rows for one OriginalFileName in a project. Returns null when
	 * the select throws.
	 */
	private List<SkysitePhoto> getSkysitePhoto(String originalFileName,
			Integer pINProjectID) {
		String sql = "SELECT * FROM SkysitePhoto"
				+ " Where OriginalFileName = "
				+ DatabaseUtils.sqlEscapeString(originalFileName)
				+ " AND PINProjectID = "
				+ pINProjectID
				+ " AND PWUserID = " + FrameworkUtil.getUserId();
		try {
			List<SkysitePhoto> mDataList = null;
			try {
				mDataList = SQLOperation.select(
						SkysitePhoto.class, sql);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mDataList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}
	/**
	 * Inserts one SkysitePhotoAttribute row that links an attribute id to an object id and object
	 * type, stamped with the current user and project. The getter list comes from the model
	 * through reflection. The same list and the same empty map build the prepared statement and
	 * feed insertWithSQLStatement, so the statement and its values come from one source.
	 */
	private void savePhotoAttribute(Long AttributeId, int ObjectId,
			int ObjectType, String AttributeValue) {
		HashMap<String, Object> attributeMap = new HashMap<String, Object>();
		SkysitePhotoAttribute photoAttribute = new SkysitePhotoAttribute();
		photoAttribute.setAttributeId(AttributeId);
		photoAttribute.setAttributeValue(AttributeValue);
		photoAttribute.setObjectId(ObjectId);
		photoAttribute.setObjectType(ObjectType);
		photoAttribute.setPWUserID(FrameworkUtil.getUserId());
		photoAttribute.setPINProjectID(FrameworkUtil.getPINProjectId());
		List<String> arrayList = new ArrayList<String>();
		ArrayList<Method> getMethodList = FrameworkUtil.getMethodList(photoAttribute);

		SQLiteStatement sqlStatement = FrameworkUtil.getInsertSQLStatement(	DBTables.IMAGE_ATTRIBUTE, getMethodList,
				attributeMap);
		SQLOperation.insertWithSQLStatement(photoAttribute, getMethodList, DBTables.IMAGE_ATTRIBUTE, attributeMap ,sqlStatement);
	}
	/**
	 * Writes a thumbnail of bmpImg, scaled to the given height, as replaceName.png in the
	 * project's thumbnail folder, and returns its absolute path in index 1 of a two-slot array.
	 * Any exception, such as an unreadable original or a null bitmap, returns a fresh array of two
	 * nulls instead.
	 */
	public static String[] savePhotoInternal(Bitmap bmpImg, String title,
			String replaceName, String photoPath, String orignalPath, String _realImageName,
			int height) {
		String thumbnailPath[] = new String[2];
		try {
			// The original's EXIF is opened first so its orientation can be read and copied onto
			// the thumbnail after the compressed bytes exist.
			ExifInterface exif = new ExifInterface(orignalPath);
			// Width follows the aspect ratio with integer division: a 4000x3000 bitmap at height
			// 200 gives 200*4000/3000 = 266, so the result is 266x200. extractThumbnail
			// center-crops to that size.
			bmpImg = ThumbnailUtils.extractThumbnail(bmpImg, (height * bmpImg.getWidth()) / bmpImg.getHeight(), height);
			File myPath = new File(FrameworkUtil.getThumbnailPath("", FrameworkUtil.getPINProjectId().toString()), replaceName + ".png");
			thumbnailPath[1] = myPath.getAbsolutePath();
			Uri fileUri = Uri.fromFile(myPath);
			FileOutputStream fos = new FileOutputStream(new File(fileUri.getPath()));
			// The encoder follows the original's extension: jpg or jpeg gives JPEG bytes and
			// anything else gives PNG, while the file name always ends in .png.
			String extension = MimeTypeMap.getFileExtensionFromUrl(orignalPath);
			CompressFormat compressFormat = null;
			if (extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("jpg"))
				compressFormat = CompressFormat.JPEG;
			else
				compressFormat = CompressFormat.PNG;
			bmpImg.compress(compressFormat, 100, fos);
			fos.close();
			fos.flush();
			// The orientation defaults to 1 when the original has no tag. It is written onto the
			// new file so it keeps the source's rotation metadata.
			int oriantation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
			exif = new ExifInterface(myPath.getAbsolutePath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION,String.valueOf(oriantation));
			exif.saveAttributes();
		} catch (Exception e) {
			// Both slots become null on failure, even if the thumbnail file had already been
			// written.
			thumbnailPath = new String[2];
		}

		return thumbnailPath;
	}
	
    /**
     * Blanks every project attribute value for this photo. For each attribute from
     * PhotoModuleHelper.getProjectAttribute, it sets AttributeValue to an empty string on the row
     * matching that attribute, the photo's imageid, object type 1, the project and the user.
     * updateProjectAttribute calls this before writing new values, so attributes missing from the
     * new list end up empty.
     */
    private void setImageAttribute(SkysitePhoto photo) {
        List<ProjectSettingsList> projectSettingsList = new ArrayList<ProjectSettingsList>();
        PhotoModuleHelper helper = new PhotoModuleHelper();
        projectSettingsList = helper.getProjectAttribute();

        for (ProjectSettingsList skyPropertyModel : projectSettingsList) {
            HashMap<Object, Object> updateRecord = new HashMap<Object, Object>();
            // Keys 1 to 6 line up, in order, with the six ? placeholders of SQL_QUERY: the value
            // first, then the WHERE columns.
            updateRecord.put(1, "");
            updateRecord.put(2, skyPropertyModel.getAttributeId());
            updateRecord.put(3, photo.getimageid());
            updateRecord.put(4, 1);
            updateRecord.put(5, FrameworkUtil.getPINProjectId());
            updateRecord.put(6, FrameworkUtil.getUserId());

            String SQL_QUERY = "UPDATE SkysitePhotoAttribute SET AttributeValue=? WHERE AttributeId=? AND ObjectId = ? AND ObjectType = ? AND PINProjectID = ? AND PWUserID = ?";
            JobOperationSQL.getInstance().updateTable(SQL_QUERY, updateRecord);

        }
    }
	/**
	 * Writes the location into the file's EXIF GPS tags and returns the TAG_DATETIME read before
	 * the write. That value is null when the tag is absent and stays "" when opening the file
	 * fails. Location.convert with FORMAT_SECONDS gives deg:min:sec, the seconds are cut to whole
	 * numbers, and each part becomes a rational over 1. For example, latitude -33.8688 converts to
	 * 33:52:7.68, which is written as 33/1,52/1,7/1 with reference S.
	 */
	public String addGeoTag(File file, Location location) {
        String oldDate = "";
        try {
            ExifInterface exif = new ExifInterface(file.getCanonicalPath());
            oldDate = exif.getAttribute(ExifInterface.TAG_DATETIME);
            double latitude = location.getLatitude();
            String[] latitudeArray = Location.convert(Math.abs(latitude), Location.FORMAT_SECONDS).split(":");

            // The seconds text may use a comma as the decimal separator, depending on locale. When
            // splitting on a dot yields one piece, a split on comma is tried, so only the whole
            // seconds remain.
            String[] latitudeSubArr = latitudeArray[2].split("\\.");
            if (latitudeSubArr.length == 1)
                latitudeSubArr = latitudeArray[2].split(",");
            String latitudeStr = latitudeArray[0] + "/1," + latitudeArray[1] + "/1," + latitudeSubArr[0] + "/1";
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latitudeStr);
            // The reference comes from the sign of the raw value, so exactly 0 is written as S
            // here and as W for longitude below.
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude > 0 ? "N" : "S");

            double longitude = location.getLongitude();
            String[] longitudeArray = Location.convert(Math.abs(longitude), Location.FORMAT_SECONDS).split(":");

            String[] longitudeSubArr = longitudeArray[2].split("\\.");
            if (longitudeSubArr.length == 1)
                longitudeSubArr = longitudeArray[2].split(",");
            String longitudeStr = longitudeArray[0] + "/1," + longitudeArray[1] + "/1," + longitudeSubArr[0] + "/1";
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longitudeStr);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude > 0 ? "E" : "W");

            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return oldDate;
    }
	/**
	 * Copies photo into the project's PHOTOS download folder under its own file name, asks the
	 * media scanner to index the copy, and returns the copy's absolute path. Returns null on any
	 * failure.
	 */
	public String addNewPhotoAndUpdateDB(File photo, Context camera_screen) {
		File file = null;
		try {
			File file_path = FrameworkUtil.getDownloadPath("PHOTOS" + File.separator, FrameworkUtil.getPINProjectId()
					.toString());
			File dir_image = new File(file_path.getAbsolutePath());

			// mkdir creates only the last folder level and its result is not checked; an existing
			// folder simply lets the copy proceed.
			dir_image.mkdir();

			File tmppic = new File(dir_image, photo.getName());

			FrameworkUtil.copy(photo, tmppic);

			MediaScannerConnection.scanFile(camera_screen,
					new String[] { tmppic.toString() }, null, null);
			file = tmppic;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file != null ? file.getAbsolutePath() : null;
	}

	/**
	 * Inserts or updates the photo row described by mBuilder, refreshes the album and gallery
	 * counts, and then stores the photo's attribute values. The four status columns are set to 2
	 * when a row with the same OriginalFileName already exists and to 0 otherwise. Fixed defaults
	 * fill the path, URL, description and flag columns. Every exception is printed and ends the
	 * method quietly.
	 */
	public void createNewPhotoinDb (SkysitePhoto mBuilder){
        Log.d(TAG + "createNewPhotoinDb->", mBuilder.toString());
		// At first whereClouser holds only OriginalFileName, so the existence check below ignores
		// user and project. PWUserID and PINProjectID are added later for the insert-or-update
		// call.
		HashMap<Object, Object> whereClouser = new HashMap<Object, Object>();
		HashMap<String, Object> updateValues = new HashMap<String, Object>();
		whereClouser.put("OriginalFileName",mBuilder.getOriginalFileName());
		// The extension is normalised before getMethodList reads the model's getters, so the
		// stored value is the adjusted one.
		mBuilder.setOriginalExtension( FrameworkUtil.checkAndAppendExtension(mBuilder.getOriginalExtension()));
		if (SQLOperation.isRecordExit(whereClouser, DBTables.SKYSITE_PHOTO)){
			updateValues.put("InProcess", 2);
			updateValues.put("IsSynced", 2);
			updateValues.put("isThumbnailProcess", 2);
			updateValues.put("isThumbnailSynced", 2);
        } else {
			updateValues.put("InProcess", 0);
			updateValues.put("IsSynced", 0);
			updateValues.put("isThumbnailProcess", 0);
			updateValues.put("isThumbnailSynced",0);
		}
		
		updateValues.put("PWUserID", FrameworkUtil.getUserId());
		updateValues.put("ThumbNailPath", "");
		updateValues.put("DownloadUrl", "");
		updateValues.put("IsDeletedFromLocal", 0);
		updateValues.put("PhotoDescription", "");
		updateValues.put("ThumbnailDownloadUrl", "");
		updateValues.put("DownloadInitTime", 0);
		updateValues.put("CustomAttribute", 2);
		updateValues.put("UploadOrDownload", 0);
		updateValues.put("IsChecked", 0);
		updateValues.put("IsCurrent", 1);
		// The same name list goes to getMethodList and to insertWithSpecialValues, so adding a
		// property here affects both calls.
		List<String> arrayList = new ArrayList<String>();
		arrayList.add("isSelected");
		arrayList.add("showProgess");
		arrayList.add("cloudVisibility");
		arrayList.add("imageAttributesValues");
		arrayList.add("imageid");
		arrayList.add("editableTitle");

		arrayList.add("createdBy");
		arrayList.add("modifiedBy");
		arrayList.add("PathName");
        ArrayList<Method> getMethodList = FrameworkUtil.getMethodList(mBuilder, updateValues, arrayList);

        FrameworkUtil.getInsertSQLStatement(DBTables.IMAGE, getMethodList, updateValues);
		
		
		List<ProjectSettingsList> listProjectSettings = null ;
		try {
			// Every ProjectSettingsList row is loaded, not filtered by project or user, to map
			// custom property ids to attribute ids. The list stays null if the select throws.
			listProjectSettings = SQLOperation.select(ProjectSettingsList.class, "SELECT * FROM ProjectSettingsList");
		
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		try {
			mBuilder.setPWUserID(FrameworkUtil.getUserId());
			// getCreatedBy() must be non-null; otherwise the outer catch ends the method before
			// the row is written.
			mBuilder.setCreaterName(mBuilder.getCreatedBy().getUserName());
			whereClouser.put("PWUserID", FrameworkUtil.getUserId());
			whereClouser.put(	"PINProjectID", mBuilder.getPINProjectID());
			whereClouser.put("OriginalFileName",	mBuilder.getOriginalFileName()); 
			Boolean isDataInserted = SQLOperation. insertWithSpecialValues(mBuilder, updateValues, arrayList,	SkysitePhoto.class.getSimpleName(), whereClouser);
			Log.d("Is Photo inserted", "" + isDataInserted);


			// Album ids of 0 or below skip the album update. updateAlbumImageCount recomputes
			// ImageCount from SkysitePhoto with a subquery.
			if (mBuilder.getPWPProjectAlbumID().intValue() > 0) {
				updateAlbumImageCount(SQLOperation.columnValue("SELECT ImageCount FROM SkysiteAlbums WHERE PWPProjectAlbumID="+ mBuilder.getPWPProjectAlbumID())+ 1, mBuilder.getPWPProjectAlbumID());
			}
			// Counts all of the user's photos in the project, across every album, and stores that
			// total as the gallery folder's DocumentCount.
			String SQL_QUERY = "SELECT COUNT(imageid) FROM SkysitePhoto WHERE PWUserID="+ FrameworkUtil.getUserId() + " AND PINProjectID = "	+ mBuilder.getPINProjectID();
			int mSkippedImagesCount = SQLOperation.columnValue(SQL_QUERY);
			updateGalleryImageCount(mBuilder.getPINProjectID(),mSkippedImagesCount);

			List<SkysitePhoto> mLastInsertedData = SQLOperation	.select(SkysitePhoto.class, "SELECT * FROM SkysitePhoto");

			// the newest photo is taken to be the last row of the table
			int _ImageId = mLastInsertedData.get(mLastInsertedData.size() - 1).getimageid();
			// isDataInserted is true when the photo already had a row, which was updated: nothing
			// was inserted, so the last row is another photo's and no attributes are saved.
            if (!isDataInserted) try {

                    // Each attribute value on the model is matched to the ProjectSettingsList
                    // entry with the same custom property id. With several matches the last one
                    // wins, and with no match the attribute id stays 0. Null or empty values are
                    // saved as "".
                    for (int i = 0; i < mBuilder.getImageAttributesValues().size(); i++) {
                        long SkysitePhotoProperty = 0;
                        for (ProjectSettingsList skyPropertyModel : listProjectSettings)
                            if (mBuilder.getImageAttributesValues().get(i).getpWPProjectCustomPropertyID() == skyPropertyModel.getPWPProjectCustomPropertyID()) {
                                SkysitePhotoProperty = skyPropertyModel.getAttributeId().intValue();
                                Log.d("AttributeID", "" + SkysitePhotoProperty);
                            }
                        if (!TextUtils.isEmpty(mBuilder.getImageAttributesValues().get(i).getValue())) {
                            savePhotoAttribute(SkysitePhotoProperty, _ImageId, 1, mBuilder.getImageAttributesValues().get(i).getValue());
                        } else {
                            savePhotoAttribute(SkysitePhotoProperty, _ImageId, 1, "");
                        }
                    }
            } catch (Exception e) {
                e.printStackTrace();

                // fall back to empty values for every project attribute
                int imageId = mLastInsertedData.get(mLastInsertedData.size() - 1).getimageid();
                // This branch is also reached when getImageAttributesValues() returns null,
                // because the size() call above throws.
                for (int j = 0; j < listProjectSettings.size(); j++)
                    savePhotoAttribute(listProjectSettings.get(j).getAttributeId(), imageId, 1, "");

            }
        } catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Decodes the file in two passes. The first, with inJustDecodeBounds, only fills outWidth and
	 * outHeight, from which calculateInSampleSize picks a factor for an 800x800 target. The second
	 * decodes at the reduced size in RGB_565, which uses 2 bytes per pixel. For example, a
	 * 4000x3000 file gets factor 4 and decodes to about 1000x750. BitmapFactory returns null when
	 * the file cannot be decoded.
	 */
	public Bitmap decodeBitmapPath(String mCurrentPhotoPath,Context mContext) {
		Options options = new BitmapFactory.Options();
		
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(mCurrentPhotoPath, options);
		options.inSampleSize = PhotoHelper.calculateInSampleSize(options, 800,	800);
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inDither = true;

		return BitmapFactory.decodeFile(mCurrentPhotoPath, options);
	}
	/**
	 * Deletes the photo row matched by server image id, project and current user, along with its
	 * PHOTO_ANNOT_LINK rows matched by local imageid, and then refreshes the album and gallery
	 * counts. The original file in PHOTOS and the .png thumbnail are removed, and the punch and
	 * RFI attachments updated, only when no row with the same OriginalFileName remains for that
	 * user and project. This keeps files that another row still shares.
	 */
	public void deletePhotoonUpdate(SkysitePhoto mUpdatedPhoto) {
		Log.d("ImageId", "" + mUpdatedPhoto.getPWPProjectAlbumImageID());
		HashMap<Object, Object> whereClause = new HashMap<Object, Object>(); 
		whereClause.put("PWUserID", FrameworkUtil.getUserId());
		whereClause.put(	"PWPProjectAlbumImageID",
				mUpdatedPhoto.getPWPProjectAlbumImageID());
		whereClause.put(	"PINProjectID",
				mUpdatedPhoto.getPINProjectID());
		SQLOperation.delete(whereClause, DBTables.IMAGE);
		
		HashMap<Object, Object> clause = new HashMap<Object, Object>(); 
		clause.put("imageid",mUpdatedPhoto.getimageid());
		SQLOperation.delete(clause, DBTables.PHOTO_ANNOT_LINK);
		getAlbumImageCount(mUpdatedPhoto);
		if(mUpdatedPhoto.getPWPProjectAlbumID().intValue() > 0){
			updateAlbumImageCount(getAlbumImageCount(mUpdatedPhoto),mUpdatedPhoto.getPWPProjectAlbumID());
		}
		String query = "SELECT COUNT(imageid) FROM SkysitePhoto WHERE PWUserID="+FrameworkUtil.getUserId()+" AND PINProjectID = "+mUpdatedPhoto.getPINProjectID();
		int mSkippedImagesCount = SQLOperation.columnValue(query);
		updateGalleryImageCount(mUpdatedPhoto.getPINProjectID(),mSkippedImagesCount);
		// searchPhotoAttachment matches on the photo's own PWUserID rather than the current user
		// id.
		int count = searchPhotoAttachment(mUpdatedPhoto);
		if (count == 0) {
			String photoPath = "PHOTOS" + File.separator;
			// The extension is appended straight onto the name, so it is expected to carry its
			// leading dot, as in IMG_1 plus .jpg.
			File finalImage = new File(FrameworkUtil.getDownloadPath(photoPath, mUpdatedPhoto.getPINProjectID().toString()), mUpdatedPhoto
					.getOriginalFileName()
					+ mUpdatedPhoto.getOriginalExtension());
			FrameworkUtil.deleteFile(finalImage.getAbsolutePath());
			// The thumbnail name follows the one getPhotoPath gives savePhotoInternal: the base
			// file name plus .png.
			File thumbnal = new File(	FrameworkUtil.getThumbnailPath("",mUpdatedPhoto.getPINProjectID().toString()),mUpdatedPhoto.getOriginalFileName() + ".png");
			FrameworkUtil.deleteFile(thumbnal.getAbsolutePath());
			PunchRfiSubmittalUtils.updatePunchAndRFIAttachment(mUpdatedPhoto);
		}

	}
	/**
	 * Counts the user's photos in the album and project by loading the rows. Returns 0 on failure.
	 */
	public int getAlbumImageCount(SkysitePhoto mSkysitePhoto) {
		String SQL_QUERY = "SELECT * FROM SkysitePhoto WHERE PWPProjectAlbumID="
				+ mSkysitePhoto.getPWPProjectAlbumID()
				+ " AND PINProjectID="
				+ mSkysitePhoto.getPINProjectID()
				+ " AND PWUserID=" + FrameworkUtil.getUserId();
		try {
			return ((List<?>) SQLOperation.select(SkysitePhoto.class, SQL_QUERY)).size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * Finds the local imageid for a photo by server image id, project and the model's own
	 * PWUserID. updateProjectAttribute uses the result to key attribute rows.
	 */
	public int getAutoIncrementedPhotoId(SkysitePhoto mBuilder) {
		String SQL_QUERY = "SELECT imageid FROM  SkysitePhoto"
				+ " where PWPProjectAlbumImageID"
				+ "="
				+ mBuilder.getPWPProjectAlbumImageID()
				+ " AND PINProjectID ="
				+ mBuilder.getPINProjectID()
				+ " AND PWUserID ="
				+ mBuilder.getPWUserID();
		return SQLOperation.columnValue(SQL_QUERY);
	}
	/**
	 * Loads the current user's photos in one album, sorted by OriginalFileName. To each photo it
	 * attaches one ImageAttributesValue per entry of smodel, in smodel's order, using the value of
	 * the first matching attribute row or "". It runs one query per photo per attribute, so 20
	 * photos with 5 attributes means 100 selects. An exception stops the loop, and the photos
	 * reached so far keep their attributes.
	 */
	public List<SkysitePhoto> getImageListFromDb(long _selectedAlbumID,List<ProjectSettingsList> smodel) {


		List<SkysitePhoto> list_imagetext = new ArrayList<SkysitePhoto>();
		List<ImageAttributesValue> attributeList = new ArrayList<ImageAttributesValue>();
		try {
			String ProjectID = String.valueOf(FrameworkUtil.getPINProjectId());
			String SQL_QUERY_IMAGE = "SELECT * FROM SkysitePhoto WHERE PINProjectID = "+ ProjectID+
					" AND PWUserID = "+ String.valueOf(FrameworkUtil.getUserId())
					+" AND PWPProjectAlbumID = "+_selectedAlbumID+" ORDER BY OriginalFileName";
			list_imagetext = SQLOperation.select(SkysitePhoto.class,SQL_QUERY_IMAGE); 
			for (int i = 0; i < list_imagetext.size(); i++) {
				attributeList = new ArrayList<ImageAttributesValue>();
				for (ProjectSettingsList skyProjectSetting : smodel) {
					List<SkysitePhotoAttribute> attributeIds = null;
					String values ="";
					String SQL_QUERY = "SELECT AttributeId,ObjectId,ObjectType,AttributeValue FROM SkysitePhotoAttribute "+
							" WHERE AttributeId="+skyProjectSetting.getAttributeId()+" AND ObjectId = "+list_imagetext.get(i).getimageid() +
					"  AND ObjectType = 1 ";
					attributeIds = SQLOperation.select(SkysitePhotoAttribute.class, SQL_QUERY);
					if(attributeIds.size() == 0)
						values = "";
					else
						values = attributeIds.get(0).getAttributeValue();


					ImageAttributesValue imgAttributeValue = new ImageAttributesValue();
					imgAttributeValue. setPropertyName(skyProjectSetting.getPropertyName());
					imgAttributeValue.setValue(values);
					attributeList.add(imgAttributeValue);

				}
				list_imagetext.get(i).setImageAttributesValues(attributeList);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list_imagetext;
	}

	/**
	 * Does the same attribute attachment as getImageListFromDb, but on a list the caller supplies,
	 * which it fills in place and returns. A failing query does not stop the loop. The attribute
	 * query is not filtered by project or user.
	 */
	public List<SkysitePhoto> getImageListWithAttribute(List<SkysitePhoto> list_imagetext, List<ProjectSettingsList> sProjectSettingsLists){
		// a failed lookup reuses the previous result
		List<SkysitePhotoAttribute> attributeIds = new ArrayList<SkysitePhotoAttribute>();
		for (int i = 0; i < list_imagetext.size(); i++) {
			List<ImageAttributesValue> attributeList = new ArrayList<ImageAttributesValue>();
			for (ProjectSettingsList skyProjectSetting : sProjectSettingsLists) {
				String values ="";
				try{
					String SQL_QUERY = "SELECT AttributeId,ObjectId,ObjectType,AttributeValue FROM SkysitePhotoAttribute "+
							" WHERE AttributeId="+skyProjectSetting.getAttributeId()+" AND ObjectId = "+list_imagetext.get(i).getimageid() +
							"  AND ObjectType = 1 ";
					attributeIds = SQLOperation.select(SkysitePhotoAttribute.class, SQL_QUERY);

				}catch (Exception e){
					e.printStackTrace();
				}

				if(attributeIds.size() == 0)
					values = "";
				else
					values = attributeIds.get(0).getAttributeValue();


				ImageAttributesValue imgAttributeValue = new ImageAttributesValue();
				imgAttributeValue. setPropertyName(skyProjectSetting.getPropertyName());
				imgAttributeValue.setValue(values);
				attributeList.add(imgAttributeValue);

			}
			list_imagetext.get(i).setImageAttributesValues(attributeList);

		}
		return list_imagetext;
	}
	/**
	 * An editable title of "-1" yields "", a null or empty one falls back to ImageName, and any
	 * other value is returned as is. The title must be non-null, because equals is called on it
	 * first.
	 */
	public String getModifiedTitle(SkysitePhoto mImageDetailsVo) {

		return mImageDetailsVo.getEditableTitle().equals("-1") ? "" : TextUtils
				.isEmpty(mImageDetailsVo.getEditableTitle()) ? mImageDetailsVo
				.getImageName() : mImageDetailsVo.getEditableTitle();

	}
	/**
	 * Maps a changeset activity type to a flag. Type 1 gives 0 if the image already exists locally
	 * and 1 if not; types 2, 3 and 4 give 1; type 11 gives -1; any other type gives 0.
	 */
	public int getPhotoActivity(Changeset changeSet_Object) {
		switch (changeSet_Object.getActivityType())
		{
		case 1:
			if(isImageExits(changeSet_Object.getImage()))
			{
				return 0;
			}
			else
			{
				return 1;
			}
			
		case 2:
			
			return 1;
			
		case 3:
			return 1;
			
		case 4:
			return 1;
			
		case 11:
			return -1;
		}
		return 0;
	}
	/**
	 * Returns the AlbumName for the album id in the current project and user. Returns "" when no
	 * row exists, because get(0) throws and is caught.
	 */
	public String getPhotoAlbumName(int mAlbumId) {

		String SQL_QUERY = "Select "
				+ "AlbumName" + " FROM "
				+ "SkysiteAlbums" + " where "
				+ "PWPProjectAlbumID" + " = "
				+ mAlbumId + " AND "
				+ "PINProjectID" + " ="
				+ FrameworkUtil.getPINProjectId() + " AND "
				+ "PWUserID" + " ="
				+ FrameworkUtil.getUserId();
		try {
			return SQLOperation.select(
					SkysiteAlbums.class, SQL_QUERY).get(0).getAlbumName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * Counts the current user's photos in one album of the current project with a single count
	 * query.
	 */
	public int getPhotoCountOnAlbum(int mAlbumId) {
		return SQLOperation.columnValue("Select count(*)"
				+ " FROM " + "SkysitePhoto" + " where "
				+ "PWPProjectAlbumID" + " = "
				+ mAlbumId + " AND "
				+ "PINProjectID" + " ="
				+ FrameworkUtil.getPINProjectId() + " AND "
				+ "PWUserID" + " ="
				+ FrameworkUtil.getUserId());

	}
	/**
	 * Returns four slots: index 0 holds the input path, index 1 slot 0 of savePhotoInternal's
	 * result, index 2 the name before the first dot, and index 3 the thumbnail path. For example,
	 * /x/IMG_1.final.jpg gives IMG_1 in index 2. All four slots stay null unless photoPath is an
	 * existing regular file.
	 */
	public String[] getPhotoPath(String photoPath,Context context,String name,int iSize){
        String  path []  = new  String [4]  ;

        File  photo = new File(photoPath);
        String name1 = photo.getName();
        name1 = name1.split("\\.")[0];
        if (photo.exists() && photo.isFile()) {

            path[0] = photoPath;

			Bitmap img = decodeBitmapPath(photoPath, context);
		    String[] mImagePath = new String[2];
            Uri uri = Uri.fromFile(photo);
			try {
				// A path without any dot makes substring(-1) throw. That is caught here, so
				// mImagePath stays two nulls. The EXIF source is the path that AlbumHelper
				// resolves from the file's Uri.
				mImagePath = savePhotoInternal(img, name, name1, path[0].substring(path[0].lastIndexOf(".")), AlbumHelper.getFilePath(context, uri), photo.getName(), iSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
            path[1]=mImagePath[0];
            path[2] = name1;
            path[3]=mImagePath[1];
        }
        
        return path;
            }
	/**
	 * Returns the current project's and user's ProjectSettingsList rows with module type 1.
	 * Returns an empty list on failure.
	 */
	public List<ProjectSettingsList> getProjectAttribute() {
		List<ProjectSettingsList> list_attribute = new ArrayList<ProjectSettingsList>();
		
		try {
			String ProjectID = String.valueOf(FrameworkUtil.getPINProjectId());
			String UserID = String.valueOf(FrameworkUtil.getUserId());
			String SQL_QUERY = "SELECT * FROM ProjectSettingsList WHERE PINProjectID = "+ ProjectID+" AND PWUserID = "+ UserID +" AND  PWPProjectModuleType =1";
			list_attribute = SQLOperation.select(ProjectSettingsList.class,SQL_QUERY); 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list_attribute;
	}
	
	/**
	 * Returns the first row with mBuilder's OriginalFileName in its project for the current user,
	 * after marking it selected. Returns null when there is no row, since get(0) on an empty list
	 * throws and is caught, or when the query fails.
	 */
	public SkysitePhoto getSingleSkysitePhoto(SkysitePhoto mBuilder) {
		
		String SQL_QUERY = "SELECT * FROM SkysitePhoto WHERE  PINProjectID="
				+ mBuilder.getPINProjectID() + " AND PWUserID=" + FrameworkUtil.getUserId()
				+ " AND OriginalFileName="	+ DatabaseUtils.sqlEscapeString(mBuilder.getOriginalFileName());
			
		try {
			List<SkysitePhoto> mDataList = SQLOperation.select(SkysitePhoto.class, SQL_QUERY);
			if(mDataList.size() > 0){
				mDataList.get(0).setSelected(true);
			}
			return mDataList.get(0); 
			       
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public int getSyncedPhotoCountOnAlbum(int mAlbumId) {
		return SQLOperation.columnValue("Select count(*)"
				+ " FROM "
				+ "SkysitePhoto" + " where "
				+ "PWPProjectAlbumID" + " = "
				+ mAlbumId + " AND "
				+ "PINProjectID" + " ="
				+ FrameworkUtil.getPINProjectId() + " AND "
				+ "PWUserID" + " ="
				+ FrameworkUtil.getUserId() + " AND "
                + "IsSynced" + " = "
                + 2);
	}
	/**
	 * Hides the soft keyboard attached to the window that holds v.
	 */
	public void hideKeyBoard(Context context,View v) {
		InputMethodManager imm = (InputMethodManager)context.
				getSystemService(Context. INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	/**
	 * Returns true when at least one row matches the server image id, album, project and current
	 * user. The rows are mapped with SkysiteAlbums but are only counted.
	 */
	public boolean isImageExits(SkysitePhoto mImageDetails) {

		int _photoCount;

		String SQL_QUERY = "SELECT *FROM "
				+ "SkysitePhoto"
				+ " WHERE  "
				+ "PWPProjectAlbumImageID"
				+ " ="
				+ mImageDetails.getPWPProjectAlbumImageID()
				+ " AND PINProjectID = "
				+ mImageDetails.getPINProjectID()
				+ " AND PWUserID= "
				+ FrameworkUtil.getUserId()
				+ " AND " + "PWPProjectAlbumID"
				+ "=" + mImageDetails.getPWPProjectAlbumID();
		try {
			_photoCount = ((List<?>) SQLOperation.select(SkysiteAlbums.class, SQL_QUERY))
					.size();
			if (_photoCount > 0)
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Sets ImageName and IsCurrent=1 on the rows matching server image id, project and current
	 * user. It then reloads the row by OriginalFileName and, if one is found, puts mBuilder's
	 * attribute values on it, using an empty list when they are null, before handing it to
	 * updateProjectAttribute. The server image id of the reloaded row is what
	 * getAutoIncrementedPhotoId looks up there.
	 */
	public void renamePhotoOnUpdate(SkysitePhoto mBuilder) {
        Log.d(TAG + "renamePhotoOnUpdate->", mBuilder.toString());
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		map.put(1, mBuilder.getImageName());
		map.put(2, 1);
		map.put(3, mBuilder.getPWPProjectAlbumImageID());
		map.put(4, mBuilder.getPINProjectID());
		map.put(5, FrameworkUtil.getUserId());
		String SQL_QUERY = "UPDATE SkysitePhoto"
				+ " SET ImageName=?, IsCurrent=? " + "WHERE "
				+ "PWPProjectAlbumImageID" + "=? "
				+ "AND " + "PINProjectID"
				+ " = ? " + "AND " + "PWUserID" + "=? ";

		JobOperationSQL.getInstance().updateTable(SQL_QUERY, map);
		List<SkysitePhoto> mSkysitePhoto = getSkysitePhoto(
				mBuilder.getOriginalFileName(), mBuilder.getPINProjectID());
		if (mSkysitePhoto.size() > 0) {
			mSkysitePhoto
					.get(0)
					.setImageAttributesValues(
							mBuilder.getImageAttributesValues() == null ? new ArrayList<ImageAttributesValue>()
                                    : mBuilder.getImageAttributesValues());
            updateProjectAttribute(mSkysitePhoto.get(0));
		} 
	}

	
	/**
	 * Counts the photo rows sharing this OriginalFileName for the project and the photo's own
	 * PWUserID. deletePhotoonUpdate calls it after its delete to decide whether files may go.
	 */
	public int searchPhotoAttachment(SkysitePhoto mUpdatedPhoto) {
		String sql = "SELECT * FROM SkysitePhoto"
				+ " WHERE  "
				+ "PINProjectID"
				+ "=" + mUpdatedPhoto.getPINProjectID() + " AND "
				+ "PWUserID" + "="
				+ mUpdatedPhoto.getPWUserID() + " AND "
				+ "OriginalFileName" + "="
				+ DatabaseUtils.sqlEscapeString(mUpdatedPhoto.getOriginalFileName());

		try {
			List<SkysitePhoto> mList = SQLOperation.select( SkysitePhoto.class,sql);
			return mList.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * For each photo, it writes every project attribute value, taken from the adapter's pending
	 * edit: "-1" clears the value, an empty edit keeps the current value, and any other edit wins.
	 * The result is also written back into the model. It then updates the photo attribute upload
	 * job row. It returns the attribute list when exactly one photo is passed and null otherwise.
	 */
	public List<ImageAttributesValue> setAttributeUpdate(List<SkysitePhoto> list ,List<SkysitePhoto> list_backup) {
        PhotoHelper _photoHelper = new PhotoHelper();
		for (int i = 0; i < list.size(); i++) {
			
			HashMap<Object, Object> map = new HashMap<Object, Object>();
			map.put(1, 0);
			map.put(2, getModifiedTitle(list.get(i)));
			map.put(3, list.get(i).getPINProjectID());
			map.put(4, FrameworkUtil.getUserId());
			map.put(5, list.get(i).getimageid());
			int j=0;
            // Index j pairs the k-th project attribute with the k-th entry of the photo's value
            // list. That list must be at least as long and in the same order, and each
            // getAdapterModification() must be non-null.
            for (ProjectSettingsList skyPropertyModel : _photoHelper.getProjectAttribute()) {
                HashMap<Object, Object> updateRecord = new HashMap<Object, Object>();

                String value = "";
				
				if (list.get(i).getImageAttributesValues().get(j).getAdapterModification().equals("-1"))
					value = "";
				else if (TextUtils.isEmpty(list.get(i).getImageAttributesValues().get(j).getAdapterModification()))
					value = list.get(i).getImageAttributesValues().get(j).getValue();
				else
					value = list.get(i).getImageAttributesValues().get(j).getAdapterModification();

                list.get(i).getImageAttributesValues().get(j).setValue(TextUtils.isEmpty(value) ? "" : value);

				Log.d("Values", TextUtils.isEmpty(value) ? "" : value);

                updateRecord.put(1, TextUtils.isEmpty(value) ? "" : value);
                updateRecord.put(2, skyPropertyModel.getAttributeId());
                updateRecord.put(3, list.get(i).getimageid());
                updateRecord.put(4, 1);

                // This update matches on AttributeId, ObjectId and ObjectType only, without
                // project or user.
                String SQL_QUERY = "UPDATE SkysitePhotoAttribute SET AttributeValue=? WHERE AttributeId=? AND ObjectId = ? AND ObjectType = ? ";
                JobOperationSQL.getInstance().updateTable(SQL_QUERY, updateRecord);
                j++;
            }
			// Bind positions 1 to 5 in map follow the SQL that getJobUpdateSQL returns for this
			// job type.
			String UPDATE_QUERY = JobOperationSQL.getInstance().getJobUpdateSQL(FrameworkConstants.JOBTYPE_PHOTO_ATTRIBUTE_UPLOAD);
			JobOperationSQL.getInstance().updateTable(UPDATE_QUERY, map);

		}

        if (list.size() == 1) {
            return list.get(0).getImageAttributesValues();
        }

		return null;

	}
	/**
	 * Sets the album's ImageCount from a subquery that counts SkysitePhoto rows for the same user,
	 * project and album. All six placeholders are bound as strings: the first three for the
	 * subquery and the last three for the outer WHERE.
	 */
	public void updateAlbumImageCount(int mNewPhotoCount,int PWPProjectAlbumID) {
		String SQL_QUERY = "UPDATE "
			+ DBTables.SKYSITE_ALBUM
			+ " SET ImageCount = (SELECT COUNT(imageid) FROM "
			+ DBTables.SKYSITE_PHOTO
				+ " WHERE "
				+ "PWUserID"
				+ " = ? AND "
				+ "PINProjectID"
				+ " = ? AND "
				+ "PWPProjectAlbumID"
			+ " =?)  WHERE "
				+ "PWUserID"
				+ " = ? AND "
				+ "PINProjectID"
				+ " = ? AND "
				+ "PWPProjectAlbumID"
				+ " = ?";
		String[] str = new String[6];
		str[0] = String.valueOf(FrameworkUtil.getUserId());
		str[1] = String.valueOf(FrameworkUtil.getPINProjectId());
		str[2] = String.valueOf(PWPProjectAlbumID);
		str[3] = String.valueOf(FrameworkUtil.getUserId());
		str[4] = String.valueOf(FrameworkUtil.getPINProjectId());
		str[5] = String.valueOf(PWPProjectAlbumID);
		SQLiteStatement statement = DbUtils.getInstance().getDBInstance().compileStatement(SQL_QUERY);
		statement.bindAllArgsAsStrings(str);
		statement.executeUpdateDelete();
		
	}
	/**
	 * Stores mSkippedImagesCount as DocumentCount on the SKYSITE_FOLDER row with FolderType 4 for
	 * this user and project. Keys 1 to 4 follow the placeholder order.
	 */
	public void updateGalleryImageCount(Integer mINProjectID,
			int mSkippedImagesCount) {
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		map.put(1, mSkippedImagesCount);
		map.put(2, FrameworkUtil.getUserId());
		map.put(3, mINProjectID);
		map.put(4, 4);
		String SQL_QUERY = "UPDATE" + DBTables.SKYSITE_FOLDER + " SET "
				+ "DocumentCount"
				+ " = ? WHERE " + "PWUserID" + " =? AND "
                + "PINProjectID" + " = ? AND "
                + "FolderType" + " = ? ";
		JobOperationSQL.getInstance().updateTable(SQL_QUERY, map);
	}
	public void updatePhotoDelete(SkysitePhoto obj) {
	}
	
	/**
	 * Marks the matching photo row with IsDeleted=1 instead of removing it, and deletes its
	 * PHOTO_ANNOT_LINK rows by local imageid. Album and gallery counts are not touched here.
	 */
	public void updatePhotoDeleteSkipp(SkysitePhoto obj) {
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		map.put(1, 1);
		map.put(2, obj.getPWPProjectAlbumImageID());
		map.put(3, obj.getPWPProjectAlbumID());
		map.put(4, FrameworkUtil.getUserId());
		map.put(5, obj.getPINProjectID());
		
		String SQL_QUERY = "UPDATE SkysitePhoto"
				+ " SET IsDeleted=? WHERE PWPProjectAlbumImageID=? AND PWPProjectAlbumID = ? AND PWUserID=? AND PINProjectID = ? ";

		JobOperationSQL.getInstance().updateTable(SQL_QUERY, map);

		HashMap<Object, Object> clause = new HashMap<Object, Object>(); 
		clause.put("imageid",obj.getimageid());
		SQLOperation.delete(clause, DBTables.PHOTO_ANNOT_LINK);
	}
	
	/**
	 * Sets IsCurrent to 0 on the row matching server image id, album, current user and project.
	 */
	public void updatePhotoSkipp(SkysitePhoto obj) {
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		map.put(1, 0);
		map.put(2, obj.getPWPProjectAlbumImageID());
		map.put(3, obj.getPWPProjectAlbumID());
		map.put(4, FrameworkUtil.getUserId());
		map.put(5, obj.getPINProjectID());
		String SQL_QUERY = "UPDATE SkysitePhoto"
				+ " SET IsCurrent=? WHERE PWPProjectAlbumImageID=? AND PWPProjectAlbumID = ? AND PWUserID=? AND PINProjectID = ? ";

		JobOperationSQL.getInstance().updateTable(SQL_QUERY, map);

	}
	
	/**
	 * Does nothing for null. Otherwise it first blanks every attribute value through
	 * setImageAttribute, which keys on the photo's imageid. Then, for each value in the model, it
	 * updates the existing attribute row or inserts a new one through savePhotoAttribute, keyed by
	 * the local id from getAutoIncrementedPhotoId.
	 */
	public void updateProjectAttribute(SkysitePhoto mBuilder){
		if(mBuilder == null){
			return;
		}
        setImageAttribute(mBuilder);
        int mBuilderimageID = getAutoIncrementedPhotoId(mBuilder);
		for (int i = 0; i < mBuilder.getImageAttributesValues().size(); i++) {
			// The AttributeId is looked up by custom property id alone, without a project or user
			// filter.
			int AttributeId = SQLOperation.columnValue("SELECT AttributeId FROM ProjectSettingsList WHERE PWPProjectCustomPropertyID="+mBuilder.getImageAttributesValues().get(i).getpWPProjectCustomPropertyID());
			String SQL_QUERY = "SELECT * FROM SkysitePhotoAttribute WHERE AttributeId="
					+ AttributeId
					+ " AND ObjectId="
					+ mBuilderimageID
					+ " AND ObjectType=1 AND PINProjectID="
					+ FrameworkUtil.getPINProjectId()
					+ " AND PWUserID=" + FrameworkUtil.getUserId();
			// A failure on one attribute is printed and the loop moves on to the next.
			try {
				List<SkysitePhotoAttribute> mList = SQLOperation.select(SkysitePhotoAttribute.class,SQL_QUERY);
				if(mList.size() > 0){
                        HashMap<Object, Object> map = new HashMap<Object, Object>();
                        map.put(1, mBuilder.getImageAttributesValues().get(i).getValue());
                        map.put(2, AttributeId);
                        map.put(3, mBuilderimageID);
                        map.put(4, 1);
                        map.put(5, FrameworkUtil.getPINProjectId());
                        map.put(6, FrameworkUtil.getUserId());
                        String updateQuery = "UPDATE SkysitePhotoAttribute SET AttributeValue=? WHERE AttributeId=? AND ObjectId = ? AND ObjectType=? AND PINProjectID=? AND PWUserID= ?";
                        JobOperationSQL.getInstance().updateTable(updateQuery, map);
				}else{
					List<SkysitePhoto> mLastInsertedData = SQLOperation.select(SkysitePhoto.class, "SELECT * FROM SkysitePhoto");
					savePhotoAttribute((long) AttributeId,mBuilderimageID, 1,mBuilder.getImageAttributesValues().get(i).getValue());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


}
