/*
 * Keeps album photos for the current project and user in the local SQLite database and on disk. An
 * incoming image is copied into the project's PHOTOS download folder, copied again under a
 * generated GUID, and turned into an 80-pixel-high PNG thumbnail; getPhotoPath returns all these
 * paths. Photo rows are inserted, renamed, flagged or deleted through SQLOperation and
 * JobOperationSQL, and each insert or delete also adjusts an image count: the album's, or for
 * photos with no album, the gallery folder's (FolderType 4). Custom attributes (Level, room, area,
 * description, building) are stored as attribute rows with ObjectType 1, keyed by the photo's
 * auto-incremented imageid, and are read back into five fixed slots. User and project ids are read
 * from FrameworkUtil on each call rather than held in fields.
 */
package com.mivavik.projectmanagement.album.albumhelper;

import android.database.sqlite.SQLiteStatement;
import android.content.Context;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivavik.businessobject.models.ImageAttributesValue;
import com.mivavik.businessobject.models.ProjectSettingsList;
import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysitePhotoAttribute;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.s3.GUIDARC;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;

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

public class PhotoModuleHelper {
	private Context mCOntext;
	private static final String TAG = PhotoModuleHelper.class.getSimpleName();

	/**
	 * Picks the BitmapFactory sample factor from the shorter side. options must already hold
	 * outWidth and outHeight from a bounds-only decode. Example: a 3000x2000 image with a
	 * requested 800x800 is wider than tall, so the result is round(2000/800) = round(2.5) = 3. An
	 * image that fits both limits returns 1. A very thin image can round to 0, for example
	 * 1000x300 gives round(0.375) = 0; BitmapFactory treats any value of 1 or less as no
	 * subsampling.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
	    // Raw height and width of image
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;

	    // Scaling starts as soon as either side is larger than the request, but the ratio is taken
	    // from the shorter side only, so the longer side can stay above its limit after decoding.
	    if (height > reqHeight || width > reqWidth) {

	        // Scale by the ratio of the shorter side
		    if (width > height) {
			    inSampleSize = Math.round((float) height / (float) reqHeight);
		    } else {
			    inSampleSize = Math.round((float) width / (float) reqWidth);
		    }
	    }

	    return inSampleSize;
	}
	/**
	 * Copies the whole source file through a channel transfer, starting at position 0 and running
	 * for source.size() bytes; FileOutputStream creates or truncates the destination. Failures
	 * while opening or transferring are printed and swallowed, so the caller continues as if the
	 * copy worked. Only a failure while closing a channel reaches the caller as IOException.
	 */
	public static void copyFile(String sourcePath, String destinationPath) throws IOException {
		FileChannel source = null;
		FileChannel destination = null;
		File destFile = new File(destinationPath);
		try {
			source = new FileInputStream(new File(sourcePath)).getChannel();
			destination = new FileOutputStream(destFile).getChannel();
			destination.transferFrom(source, 0, source.size());
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			// Each channel is closed only if it was opened, so a failure opening the source leaves
			// destination null and skips its close.
			if (source != null) {
				source.close();
			}
			if (destination != null) {
				destination.close();
			}
		}
	}

	/**
	 * Maps attribute values to fixed slots by case-insensitive property name: Level 0, room 1,
	 * area 2, description 3, building 4. The result always has five entries. A slot with no
	 * matching name keeps a new empty ImageAttributesValue, other names are dropped, and a later
	 * duplicate name overwrites an earlier one. Every property name must be non-null, because
	 * equalsIgnoreCase is called on it.
	 */
	private List<ImageAttributesValue> rearrangeArrayList(
			List<ImageAttributesValue> imageAttributesValue) {
		List<ImageAttributesValue> imageAttributesValue2 = new ArrayList<ImageAttributesValue>(
				5);
		imageAttributesValue2.add(new ImageAttributesValue());
		imageAttributesValue2.add(new ImageAttributesValue());
		imageAttributesValue2.add(new ImageAttributesValue());
		imageAttributesValue2.add(new ImageAttributesValue());
		imageAttributesValue2.add(new ImageAttributesValue());
		for (ImageAttributesValue value2 : imageAttributesValue) {
			if (value2.getPropertyName().equalsIgnoreCase("Level")) {
				imageAttributesValue2.set(0, value2);
			} else if (value2.getPropertyName().equalsIgnoreCase("room")) {
				imageAttributesValue2.set(1, value2);
			} else if (value2.getPropertyName().equalsIgnoreCase("area")) {
				imageAttributesValue2.set(2, value2);
			} else if (value2.getPropertyName().equalsIgnoreCase("description")) {
				imageAttributesValue2.set(3, value2);
			} else if (value2.getPropertyName().equalsIgnoreCase("building")) {
				imageAttributesValue2.set(4, value2);
			}
		}
		return imageAttributesValue2;
	}
	/**
	 * Builds one attribute row stamped with the current project and user id and inserts it into
	 * IMAGE_ATTRIBUTE. The statement is prepared from the model's method list and then run by
	 * insertWithSQLStatement. Every caller here passes ObjectType 1 and the photo's local imageid
	 * as ObjectId, which are the values the attribute reads filter on.
	 */
	private void savePhotoAttribute(Long attributerId,int ObjectId,int ObjectType,String AttributeValue){
		HashMap<String, Object> hashMapValues = new HashMap<String, Object>();
		SkysitePhotoAttribute skysitePhotoAttribute = new SkysitePhotoAttribute();
		skysitePhotoAttribute.setAttributeId(attributerId);
		skysitePhotoAttribute.setAttributeValue(AttributeValue);
		skysitePhotoAttribute.setObjectId(ObjectId);
		skysitePhotoAttribute.setObjectType(ObjectType);
		skysitePhotoAttribute.setPINProjectID(FrameworkUtil.getPINProjectId());
		skysitePhotoAttribute.setPWUserID(FrameworkUtil.getUserId());
		ArrayList<Method> arrayMethodAlias = new ArrayList<Method>();
		arrayMethodAlias = FrameworkUtil.getMethodList(skysitePhotoAttribute);
		SQLiteStatement querySaveLocation = FrameworkUtil.getInsertSQLStatement(DBTables.IMAGE_ATTRIBUTE, arrayMethodAlias, hashMapValues);
		SQLOperation.insertWithSQLStatement(skysitePhotoAttribute, arrayMethodAlias, DBTables.IMAGE_ATTRIBUTE, hashMapValues, querySaveLocation);

	}
	/**
	 * Returns {full-size copy path, thumbnail path}. The original at oldPathPhoto is copied to
	 * PHOTOS/Filename+Ext under the download folder for the PINProjectID argument. A PNG thumbnail
	 * Filename.png is written under the thumbnail folder of FrameworkUtil's current project, not
	 * the argument. Any exception replaces the result with a fresh array of two nulls, discarding
	 * a path already set.
	 */
	public static String[] savePhotoInternal(Bitmap sourceBMP,String PINProjectID,String Filename,String Ext, String oldPathPhoto,String fileName) {
		String[] imagePaths = new String[2];
		final float IMG_ASPECT_HEIGHT = 80;
		try {
			String dir = "PHOTOS" + File.separator;
			File destImgFile = new File(FrameworkUtil.getDownloadPath(dir,PINProjectID), Filename + Ext);
			imagePaths[0] = destImgFile.getAbsolutePath();
			copyFile(oldPathPhoto, Uri.fromFile(destImgFile).getPath());
			// A fileName with no dot makes lastIndexOf return -1 and substring throw, which the
			// catch turns into two null paths.
			String newFileName = fileName.substring(0,fileName.lastIndexOf("."));
			int newHeight = (int)IMG_ASPECT_HEIGHT;
			// Multiplying before dividing keeps integer precision. Example: a 1600x1200 bitmap
			// gives 1600*80/1200 = 106 (106.67 truncated), so the thumbnail is 106x80. A
			// zero-height bitmap throws ArithmeticException, which ends in the catch.
			int newWidth = sourceBMP.getWidth() * newHeight / sourceBMP.getHeight();
			// extractThumbnail scales and center-crops to the exact size; with the aspect ratio
			// preserved, the crop removes at most the pixel lost to truncation.
			Bitmap resizeBmp = ThumbnailUtils.extractThumbnail(sourceBMP, newWidth, newHeight);
			File destImgThumbnailFile = null;
			destImgThumbnailFile = new File(FrameworkUtil.getThumbnailPath("",FrameworkUtil.getPINProjectId().toString()), Filename + ".png");
			imagePaths[1] = destImgThumbnailFile.getAbsolutePath();
			Uri imageUri = Uri.fromFile(destImgThumbnailFile);
			FileOutputStream fout = new FileOutputStream(new File(imageUri.getPath()));
			resizeBmp.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.close();
			fout.flush();
		} catch (Exception e) {
			imagePaths = new String[2];
		}
		return  imagePaths;
	}
	/**
	 * Reads the EXIF DateTime before anything is written, then writes the location as
	 * degree/minute/second rationals with the seconds cut to whole numbers, plus the hemisphere
	 * refs, and saves the file. Returns that DateTime: "" if the EXIF could not be opened, or null
	 * if the tag is absent. Example: latitude -33.8688 becomes "33:52:7.68" through
	 * Location.convert, then "33/1,52/1,7/1" with ref "S".
	 */
	public String addGeoTag(File mediaFile,Location loc) {
		ExifInterface exif = null;
		String dateTaken ="";
		try {
			exif = new ExifInterface(mediaFile.getCanonicalPath());
			dateTaken = exif.getAttribute(ExifInterface.TAG_DATETIME);
			double lat = loc.getLatitude();
			String latS = Location.convert(Math.abs(lat), Location.FORMAT_SECONDS);
			String[] latSSplit = latS.split(":");
			// Location.convert can use a comma or a period as the decimal mark depending on
			// locale, so the seconds are split on both.
			String[] latSSplit1 = latSSplit[2].split("[.,]"); 
			String latSFinal = "";
			// Splitting the seconds on the decimal separator yields an empty array only when the
			// seconds part contains nothing but separators. In that case the unsplit text is used as it is.
			if (latSSplit1.length == 0) {
				latSFinal = latSSplit[2];
			} else {
				latSFinal = latSSplit1[0];
			}
			String lat2 = latSSplit[0] + "/1," + latSSplit[1] + "/1,"+ latSFinal + "/1";
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, lat2);
			// The comparison is strict, so exactly 0 degrees is written as "S" here and as "W" for
			// longitude.
			String latR = lat > 0 ? "N" : "S";
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latR);
			double lon = loc.getLongitude();
			String lonS = Location.convert(Math.abs(lon), Location.FORMAT_SECONDS);
			String[] lonSSplit = lonS.split(":");
			String[] lonSSplit1 = lonSSplit[2].split("[.,]");
			String lonSFinal = "";
			if (lonSSplit1.length == 0) {
				lonSFinal = lonSSplit[2];
			} else {
				lonSFinal = lonSSplit1[0];
			}
			String lon2 = lonSSplit[0] + "/1," + lonSSplit[1] + "/1,"+ lonSFinal + "/1";
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, lon2);
			String lonR = lon > 0 ? "E" : "W";
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, lonR);
			exif.saveAttributes();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return  dateTaken;
	}
	/**
	 * Copies the file into the current project's PHOTOS folder under its own name and asks the
	 * media scanner to index the copy. The scan runs asynchronously with no callback. Returns the
	 * copy's absolute path, or null if any step throws. No database row is written here.
	 */
	public String addNewPhotoAndUpdateDB(File oldPath, Context con) {
		File photoFile = null;
		File destFile = null;
		try {
			String dir = "PHOTOS" + File.separator;
			String PINProjectId = FrameworkUtil.getPINProjectId().toString();
			File sdCard = FrameworkUtil.getDownloadPath(dir, PINProjectId);
			File directory = new File(sdCard.getAbsolutePath());
			// mkdir creates only the last directory level and returns false if the folder already
			// exists; the result is not checked.
			directory.mkdir();
			destFile = new File(directory, oldPath.getName());
			FrameworkUtil.copy(oldPath, destFile);
			MediaScannerConnection.scanFile(con, new String[] { destFile.toString() }, null, null);
			photoFile = destFile;
		} catch (Exception e) {
			photoFile = null;
		}
		return photoFile == null ? null : photoFile.getAbsolutePath();
	}
	/**
	 * Returns true if any photo row of the current user in album photoId and project PINProjectId
	 * has a matching name. Because LIKE is used, % and _ in the name act as wildcards, and SQLite
	 * compares ASCII letters without case. If the query throws, the list stays empty and the
	 * answer is false.
	 */
	public boolean checkPhotoNameExist(String photoName, String photoId,String PINProjectId) {
		List<SkysitePhoto> listSkysitePhoto = new ArrayList<SkysitePhoto>();
		// Escape quotes so the name cannot break out of the SQL literal
		String safePhotoName = photoName == null ? null : photoName.replace("'", "''");
		String query = "SELECT imageid FROM SkysitePhoto WHERE ImageName LIKE '"+ safePhotoName + "' AND " + "PWUserID" + " =" + FrameworkUtil.getUserId()+ " AND PWPProjectAlbumID =" + photoId + " AND PINProjectID = "+ PINProjectId;
		try{
			listSkysitePhoto = SQLOperation.select(SkysitePhoto.class, query);
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
		}
		if (listSkysitePhoto.size() > 0) {
			return  true;
		}
		return  false;
	}
	/**
	 * Inserts a new photo row with fixed defaults for its status columns, then raises the image
	 * count of its album, or of the gallery folder when it has no album. Finally it saves one
	 * attribute row per attribute value, keyed by the imageid the database assigned. Attribute ids
	 * come from ProjectSettingsList rows whose custom property id matches the value's. If that
	 * settings query fails, list is null, the attribute loop throws at once, and its catch means
	 * no attribute rows are saved.
	 */
	public void createNewPhotoinDb(SkysitePhoto skysitePhoto) {
		HashMap<Object, Object> hashMapSearchValues = new HashMap<Object, Object>();
		HashMap<String, Object> hashMapColumnValues = new HashMap<String, Object>();
		ArrayList<Method> arrayMethodAlias;
		// Defaults for a fresh local photo: counters and sync flags at 0, empty URLs and paths,
		// CustomAttribute 2, IsCurrent 1. IsChecked is put twice with the same value, so the map
		// holds it once.
		hashMapColumnValues.put("PWUserID", FrameworkUtil.getUserId());
		hashMapColumnValues.put("InProcess", 0);
		hashMapColumnValues.put("CreaterName", FrameworkUtil.getUserName());
		hashMapColumnValues.put("ThumbNailPath", "");
		hashMapColumnValues.put("DownloadUrl", "");
		hashMapColumnValues.put("IsDeletedFromLocal", 0);
		hashMapColumnValues.put("PhotoDescription", "");
		hashMapColumnValues.put("ThumbnailDownloadUrl", "");
		hashMapColumnValues.put("IsSynced", 0);
		hashMapColumnValues.put("DownloadInitTime", 0);
		hashMapColumnValues.put("CustomAttribute", 2);
		hashMapColumnValues.put("isThumbnailProcess", 0);
		hashMapColumnValues.put("isThumbnailSynced", 0);
		hashMapColumnValues.put("UploadOrDownload", 0);
		hashMapColumnValues.put("IsChecked", 0);
		hashMapColumnValues.put("IsChecked", 0);
		hashMapColumnValues.put("IsCurrent", 1);
		// The same name list goes to getMethodList and insertWithSpecialValues. It includes
		// imageid, which the database assigns and getAutoIncrementedPhotoId reads back afterwards.
		List<String> alListAttributeColumn = new ArrayList<String>();
		alListAttributeColumn.add("isSelected");
		alListAttributeColumn.add("showProgess");
		alListAttributeColumn.add("cloudVisibility");
		alListAttributeColumn.add("imageAttributesValues");
		alListAttributeColumn.add("imageid");
		alListAttributeColumn.add("editableTitle");
		alListAttributeColumn.add("createdBy");
		alListAttributeColumn.add("modifiedBy");
		alListAttributeColumn.add("PathName");
		arrayMethodAlias = new ArrayList<Method>();
		arrayMethodAlias = FrameworkUtil.getMethodList(skysitePhoto,hashMapColumnValues, alListAttributeColumn);
		SQLiteStatement querySaveLocation = FrameworkUtil.getInsertSQLStatement(DBTables.IMAGE, arrayMethodAlias, hashMapColumnValues);
		List<ProjectSettingsList> list;
		try {
			list = SQLOperation.select(ProjectSettingsList.class,"SELECT * FROM ProjectSettingsList");
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		int imageID = 0;
		try {
			// PWUserID must be set on the model before getAutoIncrementedPhotoId runs below,
			// because that lookup filters on the model's own user id, not on FrameworkUtil's.
			skysitePhoto.setPWUserID(FrameworkUtil.getUserId());
			hashMapSearchValues.put("PWUserID", FrameworkUtil.getUserId());
			hashMapSearchValues.put("PWPProjectAlbumImageID",skysitePhoto.getPWPProjectAlbumImageID());
			hashMapSearchValues.put("PINProjectID",skysitePhoto.getPINProjectID());
			boolean isinserted = SQLOperation.insertWithSpecialValues(skysitePhoto,hashMapColumnValues, alListAttributeColumn,SkysitePhoto.class.getSimpleName(), hashMapSearchValues);
			Log.d("Is Photo inserted",""+isinserted);
			// The count is read, then written back plus one. Example: an album showing ImageCount
			// 7 becomes 8. Two inserts racing on the same album could both read 7.
			if (skysitePhoto.getPWPProjectAlbumID() > 0) {
				String updateQueryLocal = "SELECT ImageCount FROM SkysiteAlbums WHERE PWPProjectAlbumID="+ skysitePhoto.getPWPProjectAlbumID();
				int count = SQLOperation.columnValue(updateQueryLocal);
				updateAlbumImageCount(count + 1,skysitePhoto.getPWPProjectAlbumID());
			} else {
				String updateQueryLocal = "SELECT DocumentCount FROM FolderSkysite WHERE PWUserID="+ FrameworkUtil.getUserId() + " AND PINProjectID = " + skysitePhoto.getPINProjectID() + " AND FolderType =4";
				int count = SQLOperation.columnValue(updateQueryLocal);
				updateGalleryImageCount(skysitePhoto.getPINProjectID(),count + 1);
			}
			List<SkysitePhoto> imageList = null;
			String selectQuery = "SELECT * FROM " + SkysitePhoto.class.getSimpleName();
			imageList = SQLOperation.select(SkysitePhoto.class, selectQuery);
			// The auto-incremented imageid of the inserted photo is used as the ObjectId for the new
			// attribute rows. Attributes therefore attach to that imageid, which attribute
			// lookups later match against imageid.
			imageID = getAutoIncrementedPhotoId(skysitePhoto);
			try {
				for (int j = 0; j < skysitePhoto.getImageAttributesValues().size(); j++) {
					long id = 0;
					// Scans every setting; the last match wins, and id stays 0 when no setting has
					// this custom property id.
					for (int i = 0; i < list.size(); i++) {
						if (skysitePhoto.getImageAttributesValues().get(j).getpWPProjectCustomPropertyID().intValue() == list.get(i).getPWPProjectCustomPropertyID()) {id = list.get(i).getAttributeId().intValue();
							Log.d("AttributeID",""+id);
						}
					}
					// A null or empty value is stored as "", so every attribute value still gets a
					// row that later updates can find.
					if (!TextUtils.isEmpty(skysitePhoto.getImageAttributesValues().get(j).getValue())) {
						this.savePhotoAttribute(id, imageID, 1,skysitePhoto.getImageAttributesValues().get(j).getValue());
					} else {
						this.savePhotoAttribute(id, imageID, 1, "");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Decodes in two passes. The first reads only the bounds, allocating no pixels; the second
	 * decodes with the sample factor for an 800x800 target. RGB_565 uses 2 bytes per pixel instead
	 * of 4 for ARGB_8888. Returns null when the file cannot be decoded.
	 */
	public Bitmap decodeBitmapPath(String selectedImage,Context mContext) {
		int REQUIRED_SCREEN_WIDTH = 800;
		int REQUIRED_SCREEN_HEIGHT = 800;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(selectedImage, options);
		options.inSampleSize = calculateInSampleSize(options,REQUIRED_SCREEN_WIDTH,REQUIRED_SCREEN_HEIGHT);
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inDither = true;
		return BitmapFactory.decodeFile(selectedImage, options);
	}
	/**
	 * Deletes the photo row by user, server image id and project, then the annotation links of its
	 * local imageid, then refreshes the album count or lowers the gallery count by one. The files
	 * on disk are removed only when no other row of this project and user still uses the same
	 * OriginalFileName.
	 */
	public void deletePhotoonUpdate(SkysitePhoto skysitePhoto) {
		Log.d("ImageId",""+skysitePhoto.getPWPProjectAlbumImageID());
		HashMap<Object, Object> whereValues = new HashMap<Object, Object>();
		whereValues.put("PWUserID", FrameworkUtil.getUserId());
		whereValues.put("PWPProjectAlbumImageID",skysitePhoto.getPWPProjectAlbumImageID());
		whereValues.put("PINProjectID", skysitePhoto.getPINProjectID());
		SQLOperation.delete(whereValues, DBTables.IMAGE);
		HashMap<Object, Object> whereValues1 = new HashMap<Object, Object>();
		whereValues1.put("imageid", skysitePhoto.getimageid());
		SQLOperation.delete(whereValues1, DBTables.PHOTO_ANNOT_LINK);
		getAlbumImageCount(skysitePhoto);
		if(skysitePhoto.getPWPProjectAlbumID()>0){
			// The album count is recounted from the remaining rows after the delete, not
			// decremented. Example: 5 rows left gives ImageCount 5.
			updateAlbumImageCount(getAlbumImageCount(skysitePhoto),skysitePhoto.getPWPProjectAlbumID());
		} else {
			String updateQueryLocal = "SELECT DocumentCount FROM FolderSkysite WHERE PWUserID="+ FrameworkUtil.getUserId() + " AND PINProjectID = " + skysitePhoto.getPINProjectID() + " AND FolderType =4";
			int count = SQLOperation.columnValue(updateQueryLocal);
			updateGalleryImageCount(skysitePhoto.getPINProjectID(),count - 1);
		}
		// The row was already deleted, so 0 means no remaining photo row references the file. The
		// full file is OriginalFileName+OriginalExtension, and the thumbnail is
		// OriginalFileName.png.
		if(searchPhotoAttachment(skysitePhoto)==0){
			String dir = "PHOTOS" + File.separator;
			File filePath = new File(FrameworkUtil.getDownloadPath(dir, skysitePhoto.getPINProjectID().toString()), skysitePhoto.getOriginalFileName() + skysitePhoto.getOriginalExtension());
			FrameworkUtil.deleteFile(filePath.getAbsolutePath());
			File filePathThumb = new File(FrameworkUtil.getThumbnailPath("", skysitePhoto.getPINProjectID().toString()),skysitePhoto.getOriginalFileName() + ".png");
			FrameworkUtil.deleteFile(filePathThumb.getAbsolutePath());
		}
	}
	/**
	 * Counts the current user's photos in the given album and project by loading the matching rows
	 * and taking the list size; returns 0 if the query throws.
	 */
	public int getAlbumImageCount(SkysitePhoto skysitePhoto)  {
		int count=0;
		String countQuery = "SELECT * FROM SkysitePhoto" + " WHERE " + "PWPProjectAlbumID" + "="+ skysitePhoto.getPWPProjectAlbumID() + " AND " + "PINProjectID" + "=" + skysitePhoto.getPINProjectID() + " AND " + "PWUserID" + "=" + FrameworkUtil.getUserId();
		try {
			List<SkysitePhoto> imageList = SQLOperation.select(SkysitePhoto.class, countQuery);
			count = imageList.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	/**
	 * Reads back the local imageid by server image id, project and the model's PWUserID, so the
	 * model must carry the user id.
	 */
	public int getAutoIncrementedPhotoId(SkysitePhoto skysitePhoto) {
		String selectQuery = "SELECT " + "imageid" + " FROM  " + SkysitePhoto.class.getSimpleName() + " where " + "PWPProjectAlbumImageID" + "=" + skysitePhoto.getPWPProjectAlbumImageID() + " AND " + "PINProjectID" + " =" + skysitePhoto.getPINProjectID() + " AND " + "PWUserID" + " =" + skysitePhoto.getPWUserID();
		return SQLOperation.columnValue(selectQuery);
	}
	/**
	 * Loads the current user's photos of one album and project, sorted by ImageName without case
	 * when isOrderBy is true, otherwise by CreateDate. Then it attaches one value per setting in
	 * list, running one query per photo and setting. Example: 20 photos with 5 settings make 100
	 * attribute selects. Any exception stops the work and returns the list as far as it was
	 * filled.
	 */
	public List<SkysitePhoto> getImageListFromDb(long albumId,List<ProjectSettingsList> list,boolean isOrderBy) {
		List<SkysitePhoto> imageList = new ArrayList<SkysitePhoto>();
		List<ImageAttributesValue> listImageAttributesValue = new ArrayList<ImageAttributesValue>();
		try {
			String selectQuery = "";
			if(isOrderBy==true){
				selectQuery = "SELECT * FROM " + SkysitePhoto.class.getSimpleName() + " WHERE " + "PINProjectID" + " = " + FrameworkUtil.getPINProjectId() + " AND " + "PWUserID" + " = " + FrameworkUtil.getUserId() + " AND " + "PWPProjectAlbumID" + " = " + albumId + " ORDER BY " + "ImageName" + " COLLATE NOCASE";
			} else {
				selectQuery = "SELECT * FROM " + SkysitePhoto.class.getSimpleName() + " WHERE " + "PINProjectID" + " = " + FrameworkUtil.getPINProjectId() + " AND " + "PWUserID" + " = " + FrameworkUtil.getUserId() + " AND " + "PWPProjectAlbumID" + " = " + albumId + " ORDER BY " + "CreateDate" + "";
			}
			imageList = SQLOperation.select(SkysitePhoto.class, selectQuery);
			for (int i = 0; i < imageList.size(); i++) {
				listImageAttributesValue = new ArrayList<ImageAttributesValue>();
				for (int j = 0; j < list.size(); j++) {
					String AttributeId = String.valueOf(list.get(j).getAttributeId());
					int ObjectId = imageList.get(i).getimageid();
                    String selectRowFromAttribute = "SELECT " + "AttributeId" + "," + "ObjectId" + "," + "ObjectType" + "," + "AttributeValue" + " FROM " + SkysitePhotoAttribute.class.getSimpleName() +" "+" WHERE "+"AttributeId" + "=" + AttributeId + " AND " + "ObjectId" + " = " + ObjectId + " "+" AND "+"ObjectType"+" = "+1+" ";
					List<SkysitePhotoAttribute>  rfiQuestionListList = SQLOperation.select(SkysitePhotoAttribute.class, selectRowFromAttribute);
					String AttributesValue = "";
					// Only the first matching attribute row is used, and a missing row yields "".
					if(rfiQuestionListList.size() == 0){
					} else {
						AttributesValue = rfiQuestionListList.get(0).getAttributeValue();
					}
                    Log.i("ATtribute Value=====",AttributesValue);
					ImageAttributesValue imageAttributesValue = new ImageAttributesValue();
					imageAttributesValue.setPropertyName(list.get(j).getPropertyName());
					imageAttributesValue.setValue(AttributesValue);
					listImageAttributesValue.add(imageAttributesValue);
				}
				// Puts the values into the five fixed slots by property name, so callers can read
				// them by position.
				listImageAttributesValue = rearrangeArrayList(listImageAttributesValue);
				imageList.get(i).setImageAttributesValues(listImageAttributesValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageList;
	} 
	/**
	 * Same per-photo, per-setting attribute lookup as getImageListFromDb, but for an
	 * already-loaded list. Values are kept in settings order rather than the five fixed slots. The
	 * passed list is changed in place and returned. A failing select is printed, and the loop goes
	 * on to the next setting.
	 */
	public List<SkysitePhoto> getImageListWithAttribute(List<SkysitePhoto> albumList,List<ProjectSettingsList> list){
		List<ImageAttributesValue> listImageAttributesValue;
		List<SkysitePhotoAttribute>  rfiQuestionListList = new ArrayList<SkysitePhotoAttribute>();
		for (int i = 0; i < albumList.size(); i++) {
			listImageAttributesValue = new ArrayList<ImageAttributesValue>();
			for (int j = 0; j < list.size(); j++) {
				try {
					String AttributeId = String.valueOf(list.get(j).getAttributeId());
					int ObjectId = albumList.get(i).getimageid();
                    String selectRowFromAttribute = "SELECT " + "AttributeId" + "," + "ObjectId" + "," + "ObjectType" + "," + "AttributeValue" + " FROM " + SkysitePhotoAttribute.class.getSimpleName() +" "+" WHERE "+"AttributeId" + "=" + AttributeId + " AND " + "ObjectId" + " = " + ObjectId + " "+" AND "+"ObjectType"+" = "+1+" ";
					rfiQuestionListList = SQLOperation.select(SkysitePhotoAttribute.class, selectRowFromAttribute);
				} catch (Exception e) {
					e.printStackTrace();
				} 
				String AttributesValue = "";
				if(rfiQuestionListList.size() == 0){
				} else {
					AttributesValue = rfiQuestionListList.get(0).getAttributeValue();
				} 
				ImageAttributesValue imageAttributesValue = new ImageAttributesValue();
				imageAttributesValue.setPropertyName(list.get(j).getPropertyName());
				imageAttributesValue.setValue(AttributesValue);
				listImageAttributesValue.add(imageAttributesValue);
			}
			albumList.get(i).setImageAttributesValues(listImageAttributesValue);
		}
		return albumList;
	}
	/**
	 * "-1" marks a title that was cleared and returns "". An empty title falls back to the image
	 * name. The "-1" check comes first, and the editable title must be non-null because equals is
	 * called on it.
	 */
	public String getModifiedTitle(SkysitePhoto photo) {
		if (photo.getEditableTitle().equals("-1")) {
			return "";
		} else if (TextUtils.isEmpty(photo.getEditableTitle())) {
			return photo.getImageName();
		} else {
			return photo.getEditableTitle();
		}
	}
	/**
	 * Returns four entries: [0] the copy in PHOTOS under its original name, [1] the copy named
	 * GUID plus extension, [2] the GUID, [3] the thumbnail path. All stay null when oldPathPhoto
	 * is not an existing file. thumheight is passed through as savePhotoInternal's PINProjectID
	 * argument, which picks the folder for the GUID copy.
	 */
	public String[] getPhotoPath(String oldPathPhoto,Context context,String thumheight) {
		String[] imagePaths = new String[4];
		File oldPathFile = new File(oldPathPhoto);
		String GUID =  GUIDARC.generateGuid();
		if(oldPathFile.exists() && oldPathFile.isFile()){
			String path = addNewPhotoAndUpdateDB(oldPathFile, context);
			imagePaths[0] = path;
			Bitmap resizeBmp = decodeBitmapPath(oldPathPhoto, context);
			String[] bitmapImages = new String[2];
			Uri photoUri = Uri.fromFile(oldPathFile);
			try {
				// The extension is taken from the first copy's path, for example ".jpg" from
				// ".../IMG_01.jpg". If that copy failed, path is null and the NullPointerException
				// is caught here, leaving entries 1 and 3 null.
				bitmapImages = savePhotoInternal(resizeBmp, thumheight,
						GUID, path.substring(path.lastIndexOf(".")),
						AlbumModuleHelper.getFilePath(context, photoUri),oldPathFile.getName());
			} catch (Exception e) {
				e.printStackTrace();
			}
			imagePaths[1] = bitmapImages[0];
			imagePaths[2] = GUID;
			imagePaths[3] = bitmapImages[1]; 
		}
		return imagePaths;
	}
	/**
	 * Loads the photo-module settings (PWPProjectModuleType 1) of the current project and user and
	 * returns them in the five fixed slots. A failing query still returns five empty placeholder
	 * entries.
	 */
	public List<ProjectSettingsList> getProjectAttribute() {
		List<ProjectSettingsList> list = new ArrayList<ProjectSettingsList>();
		String selectQuery;
		try {
			String PINProjectId = String.valueOf(FrameworkUtil.getPINProjectId());
			String PWUserId = String.valueOf(FrameworkUtil.getUserId());
			selectQuery = "SELECT * FROM ProjectSettingsList WHERE PINProjectID = " + PINProjectId
					+ " AND PWUserID = " + PWUserId + " AND  PWPProjectModuleType =1";
			list = SQLOperation.select(ProjectSettingsList.class, selectQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rearrangeProjectSetting(list);
	}
	/**
	 * Hides the soft keyboard for the window that holds the given view; flag 0 means no conditions
	 * on hiding.
	 */
	public void hideKeyBoard(Context context, View editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	/**
	 * Returns true if a row exists for this server image id, project, current user and album. Rows
	 * are mapped into the album model only to count them.
	 */
	public boolean isImageExits(SkysitePhoto photo){
		String selectQuery = "SELECT *" + "FROM " + SkysitePhoto.class.getSimpleName() + " WHERE  " + "PWPProjectAlbumImageID" + " =" + photo.getPWPProjectAlbumImageID() + " AND " + "PINProjectID" + " = " + photo.getPINProjectID() + " AND " + "PWUserID" + "= " + FrameworkUtil.getUserId() + " AND " + "PWPProjectAlbumID" + "=" + photo.getPWPProjectAlbumID();
		List<SkysiteAlbums> varAlbumList;
		try {
			varAlbumList = SQLOperation.select(SkysiteAlbums.class, selectQuery);
			if(varAlbumList.size() > 0 ){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Same slot rules as rearrangeArrayList, applied to settings: Level, room, area, description,
	 * building at positions 0 to 4. Unmatched slots hold new empty settings, so the result always
	 * has five entries.
	 */
	public List<ProjectSettingsList> rearrangeProjectSetting(List<ProjectSettingsList> actualProjectSetting) {
		List<ProjectSettingsList> list = new ArrayList<ProjectSettingsList>(5);
		list.add(new ProjectSettingsList());
		list.add(new ProjectSettingsList());
		list.add(new ProjectSettingsList());
		list.add(new ProjectSettingsList());
		list.add(new ProjectSettingsList());
		for (ProjectSettingsList value : actualProjectSetting) {
			if (value.getPropertyName().equalsIgnoreCase("Level")) 			{list.set(0, value);} 
			else if (value.getPropertyName().equalsIgnoreCase("room")) 		{list.set(1, value);} 
			else if (value.getPropertyName().equalsIgnoreCase("area")) 		{list.set(2, value);} 
			else if (value.getPropertyName().equalsIgnoreCase("description")){list.set(3, value);} 
			else if (value.getPropertyName().equalsIgnoreCase("building")) 	{list.set(4, value);} 
		}
		return list;
	}
	/**
	 * Map keys 1 to 5 are the positional bind indexes, matching the order of the ? marks. The
	 * rename also sets IsCurrent to 1.
	 */
	public void renamePhotoOnUpdate(SkysitePhoto skysitePhoto) {
		HashMap<Object, Object> whereValues = new HashMap<Object, Object>();
		whereValues.put(1,skysitePhoto.getImageName());
		whereValues.put(2,1);
		whereValues.put(3,skysitePhoto.getPWPProjectAlbumImageID());
		whereValues.put(4,skysitePhoto.getPINProjectID());
		whereValues.put(5,FrameworkUtil.getUserId());
		String str_updateImage = "UPDATE SkysitePhoto SET ImageName=?, IsCurrent=? WHERE PWPProjectAlbumImageID=? AND PINProjectID = ? AND PWUserID=? ";
		JobOperationSQL.getInstance().updateTable(str_updateImage, whereValues);
	}
	/**
	 * Counts the rows of this project and user that share the photo's OriginalFileName.
	 * deletePhotoonUpdate uses this to decide whether the files on disk are still referenced.
	 */
	public int searchPhotoAttachment(SkysitePhoto skysitePhoto)  {
		List<SkysitePhoto> listCount = new ArrayList<SkysitePhoto>();
		// PINProjectID is compared with the photo's project id. OriginalFileName is escaped with
		// sqlEscapeString, and null becomes NULL, which matches no row in SQL.
		String countQuery ="SELECT * FROM SkysitePhoto WHERE  PINProjectID"+
		"="+skysitePhoto.getPINProjectID()+" AND PWUserID="+
		skysitePhoto.getPWUserID()+" AND OriginalFileName"+
		"="+(skysitePhoto.getOriginalFileName() == null ? "NULL" : DatabaseUtils.sqlEscapeString(skysitePhoto.getOriginalFileName()));
		try {
			listCount = SQLOperation.select(SkysitePhoto.class, countQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listCount.size();
	}
	/**
	 * For each photo, first updates its title through the job update statement, then rewrites each
	 * attribute row. j walks the photo's attribute list in step with the five settings, so that
	 * list must hold at least five entries in the same slot order. Returns the single photo's
	 * updated values when exactly one photo is passed, otherwise null.
	 */
	public List<ImageAttributesValue> setAttributeUpdate(List<SkysitePhoto> listPhoto,
			List<SkysitePhoto> list) {
		PhotoModuleHelper photoHelper = new PhotoModuleHelper();
		for (int i = 0; i < listPhoto.size(); i++) {
			HashMap<Object, Object> whereValues = new HashMap<Object, Object>();
			whereValues.put(1,0);
			whereValues.put(2,getModifiedTitle(listPhoto.get(i)));
			whereValues.put(3,listPhoto.get(i).getPINProjectID());
			whereValues.put(4,FrameworkUtil.getUserId());
			whereValues.put(5,listPhoto.get(i).getimageid());
			// 32 is the job command id of the editable title update
			JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQL(FrameworkConstants.JOBTYPE_PHOTO_ATTRIBUTE_UPLOAD), whereValues);
			int j = 0;
			for (ProjectSettingsList projectAttribute : photoHelper.getProjectAttribute()) {
				HashMap<Object, Object> values = new HashMap<Object, Object>();
				String attributeTableValue = "";
				// Choice of value: "-1" clears it, an empty edit keeps the stored value, anything
				// else takes the edit. Example: edit "" with stored "L2" gives "L2". A null result
				// is normalised to "" below.
				if(listPhoto.get(i).getImageAttributesValues().get(j).getAdapterModification().equals("-1")){
					attributeTableValue = "";
				} else if (TextUtils.isEmpty(listPhoto.get(i).getImageAttributesValues().get(j).getAdapterModification())) {
					attributeTableValue = listPhoto.get(i).getImageAttributesValues().get(j).getValue();
				} else {
					attributeTableValue = listPhoto.get(i).getImageAttributesValues().get(j).getAdapterModification();
				}
				if(TextUtils.isEmpty(attributeTableValue)){
					attributeTableValue = "";
				}
				// The chosen value is written back into the model as well, so the returned list
				// shows what was stored.
				listPhoto.get(i).getImageAttributesValues().get(j).setValue(attributeTableValue);
				Log.d("Values",attributeTableValue);
				values.put(1,attributeTableValue);
				values.put(2,projectAttribute.getAttributeId());
				values.put(3,listPhoto.get(i).getimageid());
				values.put(4,1);
				values.put(5,FrameworkUtil.getPINProjectId());
				values.put(6,FrameworkUtil.getUserId());
				String str_updateAttribue = "UPDATE SkysitePhotoAttribute SET AttributeValue=? WHERE AttributeId=? AND ObjectId = ? AND ObjectType = ? AND PINProjectID = ? AND PWUserID = ?" ;
				JobOperationSQL.getInstance().updateTable(str_updateAttribue, values);
				j++;
			}
		}
		if(listPhoto.size()==1){
			return listPhoto.get(0).getImageAttributesValues();
		}
		return null;
	}
	/**
	 * Binds the new count, album id, current project and current user in the order of the ? marks.
	 */
	public void updateAlbumImageCount(int count,int iPWPProjectAlbumID) {
		HashMap<Object, Object> whereValues = new HashMap<Object, Object>();
		whereValues.put(1,count);
		whereValues.put(2,iPWPProjectAlbumID);
		whereValues.put(3,FrameworkUtil.getPINProjectId());
		whereValues.put(4,FrameworkUtil.getUserId());
		String albulTable = DBTables.SKYSITE_ALBUM;
		String str_updateAlbum = "UPDATE"+albulTable+" SET ImageCount=? " 
		+ " WHERE " + "PWPProjectAlbumID"+ " = ?" 
		+ " AND " + "PINProjectID"+ " = ?" 
		+ " AND " + "PWUserID"+ "=?" ;
		JobOperationSQL.getInstance().updateTable(str_updateAlbum, whereValues);
	}
	/**
	 * Binds the new count, current user, project and FolderType 4, which is the folder that counts
	 * photos with no album.
	 */
	public void updateGalleryImageCount(Integer PINProjectId,int count) {
		HashMap<Object, Object> whereValues = new HashMap<Object, Object>();
		whereValues.put(1,count);
		whereValues.put(2,FrameworkUtil.getUserId());
		whereValues.put(3,PINProjectId);
		whereValues.put(4,4);
		String folderTable = DBTables.SKYSITE_FOLDER;
		String str_updateFolder = "UPDATE"+folderTable+" SET DocumentCount = ?"
		+ " WHERE " +"PWUserID" + " =?" + " AND " 
		+ "PINProjectID" + " = ?" 
		+ " AND " + "FolderType" + " = ? ";
		JobOperationSQL.getInstance().updateTable(str_updateFolder, whereValues);
	}
	public void updatePhotoDelete(SkysitePhoto skysitePhoto) {
	}
	/**
	 * Flags the row with IsDeleted 1 instead of removing it, and deletes its annotation links by
	 * local imageid.
	 */
	public void updatePhotoDeleteSkipp(SkysitePhoto skysitePhoto) {
		HashMap<Object, Object> whereValues = new HashMap<Object, Object>();
		whereValues.put(1,1);
		whereValues.put(2,skysitePhoto.getPWPProjectAlbumImageID());
		whereValues.put(3,skysitePhoto.getPWPProjectAlbumID());
		whereValues.put(4,FrameworkUtil.getUserId());
		whereValues.put(5,skysitePhoto.getPINProjectID());
		String str_updateImage = "UPDATE SkysitePhoto SET IsDeleted=? WHERE PWPProjectAlbumImageID=? AND PWPProjectAlbumID = ? AND PWUserID=? AND PINProjectID = ? ";
		JobOperationSQL.getInstance().updateTable(str_updateImage, whereValues);
		HashMap<Object, Object> whereValues1 = new HashMap<Object, Object>();
		whereValues1.put("imageid", skysitePhoto.getimageid());
		SQLOperation.delete(whereValues1, DBTables.PHOTO_ANNOT_LINK);
	}
	/**
	 * Sets IsCurrent to 0 on the matching row; nothing else changes.
	 */
	public void updatePhotoSkipp(SkysitePhoto skysitePhoto) {
		HashMap<Object, Object> whereValues = new HashMap<Object, Object>();
		whereValues.put(1,0);
		whereValues.put(2,skysitePhoto.getPWPProjectAlbumImageID());
		whereValues.put(3,skysitePhoto.getPWPProjectAlbumID());
		whereValues.put(4,FrameworkUtil.getUserId());
		whereValues.put(5,skysitePhoto.getPINProjectID());
		String str_updateImage = "UPDATE SkysitePhoto SET IsCurrent=? WHERE PWPProjectAlbumImageID=? AND PWPProjectAlbumID = ? AND PWUserID=? AND PINProjectID = ? ";
		JobOperationSQL.getInstance().updateTable(str_updateImage, whereValues);
	}
	/**
	 * For each attribute value, finds its AttributeId through the custom property id, then updates
	 * the existing attribute row of this photo or inserts one if none exists. Each value's failure
	 * is printed and the loop goes on. The id lookup sits outside the try, so an exception there
	 * ends the whole method.
	 */
	public void updateProjectAttribute(SkysitePhoto skysitePhoto)  {
		int autoIncremented =getAutoIncrementedPhotoId(skysitePhoto);
		String selectQuery;
		for(int j = 0; j < skysitePhoto.getImageAttributesValues().size(); j++) {
			int AttributeId = SQLOperation.columnValue("SELECT AttributeId FROM ProjectSettingsList WHERE PWPProjectCustomPropertyID="+skysitePhoto.getImageAttributesValues().get(j).getpWPProjectCustomPropertyID());
			selectQuery = "SELECT * FROM " + SkysitePhotoAttribute.class.getSimpleName() + " WHERE " + "AttributeId" + "=" + AttributeId + " AND " + "ObjectId" + "=" + autoIncremented + " AND " + "ObjectType".toString() + "=" + 1;
			try {
				List<SkysitePhotoAttribute> listAttribute = SQLOperation.select(SkysitePhotoAttribute.class, selectQuery);
				if(listAttribute.size() > 0) {
					HashMap<Object, Object> hashMapValues = new HashMap<Object, Object>();
					hashMapValues.put(1, skysitePhoto.getImageAttributesValues().get(j).getValue());
					hashMapValues.put(2, AttributeId);
					hashMapValues.put(3, autoIncremented);
					hashMapValues.put(4, 1);
					String str_updateEquipment = "UPDATE SkysitePhotoAttribute SET AttributeValue=? WHERE AttributeId=? AND ObjectId = ? AND ObjectType=? ";
					JobOperationSQL.getInstance().updateTable(str_updateEquipment, hashMapValues);
				} else {
					List<SkysitePhoto> imageList = null;
					String selectQuery1 = "SELECT * FROM " + SkysitePhoto.class.getSimpleName();
					imageList = SQLOperation.select(SkysitePhoto.class, selectQuery1);
					savePhotoAttribute((long) AttributeId,autoIncremented, 1,skysitePhoto.getImageAttributesValues().get(j).getValue());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
