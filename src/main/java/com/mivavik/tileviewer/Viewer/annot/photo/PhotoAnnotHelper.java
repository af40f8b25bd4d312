/*
 * Takes a photo file and turns it into a stored project photo: it copies the image into the
 * project's PHOTOS folder, decodes a downsampled bitmap, writes a second copy named by a new GUID
 * plus a PNG thumbnail 1024 pixels high, and can stamp the device's last known location into the
 * copy's EXIF GPS tags. createAlbumPhoto drives that path through getPhotoPath
 * (addNewPhotoAndUpdateDB, decodeBitmapPath, getFilePath, savePhotoInternal) and
 * getLatitudeLongitude (addGeoTag), then fills a SkysitePhoto without saving it.
 * createNewPhotoinDb and saveLocalyCreatedPhoto each insert a SkysitePhoto and then one attribute
 * row per value or project setting; createNewPhotoinDb also raises the album or gallery image
 * count. The class holds no fields, so all shared context comes from FrameworkUtil's project and
 * user ids and from the database.
 */
package com.mivavik.tileviewer.Viewer.annot.photo;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.mivavik.businessobject.models.ImageAttributesValue;
import com.mivavik.businessobject.models.ProjectSettingsList;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysitePhotoAttribute;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.s3.GUIDARC;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.Utils;

import infolink.arc.com.arcuiutils.helpers.GalleryUtils;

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

/**
 * Has no fields, so calls never depend on one another through instance state; the static helpers
 * need no instance, and the instance methods could be called on any new object.
 */
public class PhotoAnnotHelper {
    /**
     * Returns a BitmapFactory sample size from bounds already read into o, so o must come from an
     * inJustDecodeBounds pass. Example with 4000x3000 and 800x800: width is larger, so 3000/800 =
     * 3.75 rounds to 4. An image within both limits keeps 1, and a very thin image can round to 0,
     * which BitmapFactory treats the same as 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options o, int reqWidth, int reqHeight) {
        // Raw height and width of image
        int inSampleSize = 1;

        int height = o.outHeight;
        int width = o.outWidth;

        // Downsampling starts as soon as either side exceeds its limit; otherwise the image
        // decodes at full size.
        if (height > reqHeight || width > reqWidth) {

            // The ratio uses the shorter side, so the shorter side ends near the requested size
            // while the longer side may stay above it, as in the 4000x3000 case, which decodes to
            // 1000x750.
            if(width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            }
            else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }


        return inSampleSize;
    }


    /**
     * Copies the whole source file through FileChannel.transferFrom, starting at position 0 and
     * running for the source size; the FileOutputStream truncates any existing destination first.
     * Errors while opening or transferring are printed and not rethrown, so the declared
     * IOException can only come from the closes in finally.
     */
    public static void copyFile(String fromFile, String toFile) throws IOException {
        File sourceFile = null;
        File destFile = null;
        FileChannel source = null;
        FileChannel destination = null;
        sourceFile = new File(fromFile);
        destFile = new File(toFile);

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            source.close();
            destination.close();
        }
    }

    /**
     * Resolves a content, document or file Uri to a filesystem path, returning null when none can
     * be found. Document Uris are first rewritten to a queryable form, then any content Uri is
     * queried for the MediaStore DATA column, and a file Uri gives its path directly.
     */
    public static String getFilePath(Context context, Uri uri) {

        String selection = null;
        String[] selectionArgs = null;
        // Uri is different in versions after KITKAT (Android 4.4), we need to deal with different Uris.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            // For an external-storage document, the segment after the first colon of the document
            // id is joined to the external storage root. For example, id "primary:DCIM/a.jpg"
            // gives <root>/DCIM/a.jpg, and the part before the colon plays no further role.
            if (GalleryUtils.isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (GalleryUtils.isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // Downloads ids are expected to be numeric. A non-numeric id returns null before
                // any query runs.
                try {
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (GalleryUtils.isMediaDocument(uri)) {
                // A media document id has the form "type:rowId", for example "image:42", which
                // becomes a query for _id = 42 on the images table.
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];

                // If the type is none of image, video or audio, uri stays the document Uri and is
                // still queried with the _id selection.
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{
                        split[1]
                };
            }
        }
        // Reached by the rewritten Downloads and media Uris, by content Uris that are not
        // documents, and by file Uris. Any other scheme returns null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver()
                        .query(uri, projection, selection, selectionArgs, null);
                // Any exception in this block, including a missing DATA column or a null cursor,
                // is swallowed and leads to the final null. An empty result also returns null.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {

            }

        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Runs the same steps as getFilePath and gives the same result for the same Uri; the two
     * copies are separate, so a change to one does not reach the other.
     */
    public static String getFilePathFromURI(Context context,Uri uri)
    {

        String selection = null;
        String[] selectionArgs = null;
        // Uri is different in versions after KITKAT (Android 4.4), we need to deal with different Uris.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (GalleryUtils.isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (GalleryUtils.isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                try {
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (GalleryUtils.isMediaDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];

                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{
                        split[1]
                };
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver()
                        .query(uri, projection, selection, selectionArgs, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {

            }

        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }


    /**
     * Inserts a ready attribute object into IMAGE_ATTRIBUTE. The method list read from the object
     * feeds both the statement builder and the insert, so both use the same columns in the same
     * order. The special-fields map is passed empty.
     */
    private void savePhotoAttribute(SkysitePhotoAttribute objSkysitePhotoAttribute) {
        HashMap<String, Object> customSpecialFields = new HashMap<>();
        ArrayList<Method> mlist = new ArrayList<Method>();
        mlist = FrameworkUtil.getMethodList(objSkysitePhotoAttribute);
        SQLiteStatement sqlQuery = null;
        sqlQuery = FrameworkUtil.getInsertSQLStatement(DBTables.IMAGE_ATTRIBUTE, mlist, customSpecialFields);


        SQLOperation.insertWithSQLStatement(objSkysitePhotoAttribute, mlist, DBTables.IMAGE_ATTRIBUTE,
                customSpecialFields, sqlQuery);
    }

    /**
     * Builds and inserts an attribute row.
     */
    private void savePhotoAttribute(Long attributeId, int objectId, int objectType, String attributeValue) {

        // Builds an attribute object from the four arguments and inserts it the same way the
        // object overload does.
        HashMap<String, Object> customSpecialFields = new HashMap<>();
        SkysitePhotoAttribute objSkysitePhotoAttribute = new SkysitePhotoAttribute();

        objSkysitePhotoAttribute.setAttributeId(attributeId);
        objSkysitePhotoAttribute.setAttributeValue(attributeValue);
        objSkysitePhotoAttribute.setObjectId(objectId);
        objSkysitePhotoAttribute.setObjectType(objectType);

        ArrayList<Method> mlist = new ArrayList<Method>();
        mlist = FrameworkUtil.getMethodList(objSkysitePhotoAttribute);
        SQLiteStatement sqlQuery = null;

        sqlQuery = FrameworkUtil.getInsertSQLStatement(DBTables.IMAGE_ATTRIBUTE, mlist, customSpecialFields);


        SQLOperation.insertWithSQLStatement(objSkysitePhotoAttribute, mlist, DBTables.IMAGE_ATTRIBUTE,
                customSpecialFields, sqlQuery);
    }


    /**
     * Returns {copied original path, thumbnail path}. The file at filePath is copied to
     * readingGuid + extension under the PHOTOS download folder of projectID, and the bitmap is
     * shrunk into a PNG named readingGuid.png under the thumbnail folder of
     * FrameworkUtil.getPINProjectId(), not of projectID. Any exception discards partial results
     * and returns a new two-element array of nulls, for example when bitmap is null.
     */
    public static String[] savePhotoInternal(Bitmap bitmap, String projectID, String readingGuid,
                                             String extension, String filePath,
                                             String filname) {
        String[] strings = null;
        try {
            strings = new String[2];

            String st = "PHOTOS".concat(File.separator);
            File file = new File(
                    FrameworkUtil.getDownloadPath(st, projectID), readingGuid + extension);

            String ab = file.getAbsolutePath();
            strings[0] = ab;
            copyFile(filePath, Uri.fromFile(file).getPath());

            // A file name without a dot makes lastIndexOf return -1, so substring throws and the
            // catch turns the whole call into the all-null result.
            String imageName = filname.substring(0, filname.lastIndexOf("."));


            // The thumbnail height is fixed at 1024 and the width keeps the aspect ratio in
            // integer arithmetic. Multiplying before dividing keeps precision: 4000x3000 gives
            // 4000*1024/3000 = 1365.
            int localbitMapWidth = bitmap.getWidth()*1024/bitmap.getHeight();
            int localbitMapHeight = 1024;

            // extractThumbnail scales and center-crops to the target size; because the target has
            // the bitmap's own ratio, almost nothing is cropped.
            Bitmap tempthumbnailbitmap = ThumbnailUtils.extractThumbnail(
                    bitmap, localbitMapWidth, localbitMapHeight);

            File fileThumbnail = new File(
                    FrameworkUtil.getThumbnailPath("", FrameworkUtil.getPINProjectId().toString()), readingGuid + ".png");

            String thumbnailPath = fileThumbnail.getAbsolutePath();
            strings[1] = thumbnailPath;
            Uri u = Uri.fromFile(fileThumbnail);


            FileOutputStream fOut = new FileOutputStream(new File(u.getPath()));

            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            tempthumbnailbitmap
                    .compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
            fOut.flush();
        } catch (Exception e) {
            strings = new String[2];
        }

        return strings;
    }


    /**
     * Writes the location as EXIF GPS latitude and longitude into the file and returns the
     * DateTime tag read before the write. The result is null when the tag is absent and "" when
     * the file cannot be opened. A null location throws outside the IOException catch.
     */
    public String addGeoTag(File photoFile, Location location) {

        String DateAndTime = "";
        try {
            ExifInterface exif = new ExifInterface(photoFile.getCanonicalPath());
            DateAndTime = exif.getAttribute(ExifInterface.TAG_DATETIME);

            double lat = location.getLatitude();
            // FORMAT_SECONDS yields "deg:min:sec.fraction". For example, 12.3456 becomes
            // "12:20:44.16", because 0.3456*60 = 20.736 minutes and 0.736*60 = 44.16 seconds. The
            // sign is dropped here and is carried by the reference tag instead.
            String latstr = Location.convert(Math.abs(lat), Location.FORMAT_SECONDS);
            String[] lata = latstr.split(":");
            String[] gpsSec = lata[2].split("\\.");
            String gpsSeconds = "";
            // Only the whole seconds are kept, so the example is stored as "12/1,20/1,44/1", three
            // EXIF rationals with denominator 1.
            gpsSeconds = gpsSec.length == 0 ? lata[2] :  gpsSec[0];
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, lata[0] + "/1," + lata[1] + "/1,"
                    + gpsSeconds + "/1");
            // Only a strictly positive latitude gives "N"; exactly 0 is written as "S". The
            // longitude below follows the same rule with E and W.
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, (lat > 0) ? "N" : "S");

            double lon = location.getLongitude();
            String lonstr = Location.convert(Math.abs(lon), Location.FORMAT_SECONDS);
            String[] lona = lonstr.split(":");
            String[] gpsSecLog = lona[2].split("\\.");
            String gpsSecondsLog = "";
            gpsSecondsLog = gpsSecLog.length == 0 ? lona[2] :  gpsSecLog[0];
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, lona[0] + "/1," + lona[1] + "/1,"
                    + gpsSecondsLog + "/1");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, (lon > 0) ? "E" : "W");

            // Rewrites the file's EXIF block on disk. If saving fails, the exception is printed
            // and the DateTime read earlier is still returned.
            exif.saveAttributes();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return DateAndTime;
    }


    /**
     * Copies the file, keeping its name, into the PHOTOS folder of the current PIN project, asks
     * the media scanner to index the copy, and returns the copy's absolute path. It writes no
     * database row itself. If any step throws, the reference stays null and the final
     * getAbsolutePath call throws NullPointerException to the caller.
     */
    public String addNewPhotoAndUpdateDB(File dataFile,Context context) {
        File imageDestinationFile = null;
        try {
            File fileFolder = FrameworkUtil.getDownloadPath("PHOTOS" + File.separator, FrameworkUtil.getPINProjectId().toString());
            File dir = new File(fileFolder.getAbsolutePath());
            // mkdir creates only the last directory level and does nothing if it already exists.
            dir.mkdir();
            File destinationFolder = new File(dir, dataFile.getName());
            FrameworkUtil.copy(dataFile, destinationFolder);

            MediaScannerConnection.scanFile(context,
                    new String[] {destinationFolder.toString() }, null,
                    null);
            imageDestinationFile = destinationFolder;
        } catch (Exception e) {
        }
        return imageDestinationFile.getAbsolutePath();
    }


    /**
     * Decodes the image in two passes so a large photo is never loaded at full size. The first
     * pass reads only the dimensions, the second decodes with the computed sample size in RGB_565
     * at 2 bytes per pixel. A 4000x3000 file decodes at sample 4 to 1000x750. An unreadable file
     * reports -1 for both sides, keeps sample 1, and the second decode returns null.
     */
    public Bitmap decodeBitmapPath(String bitmap, Context context) {

        int MIN_SIZE = 800;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bitmap, opts);


        opts.inSampleSize = calculateInSampleSize(opts, MIN_SIZE, MIN_SIZE);
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inDither = true;
        return BitmapFactory.decodeFile(bitmap, opts);
    }


    /**
     * Returns {EXIF DateTime, latitude, longitude} as strings, with defaults {"", "0.0", "0.0"}.
     * When a fix is found, it also writes that fix into the file as GPS tags through addGeoTag.
     * Any exception, such as a missing location permission or a null path, returns the defaults.
     */
    public String[] getLatitudeLongitude(String filePath, Context context) {
        try {
            String DateAndTime = "";
            double latdbVal = 0.0;
            double longdbVal = 0.0;
            String[] returnStringVal = {"", "0.0", "0.0"};
            double[] photoLocation = {latdbVal, longdbVal};
            Location myloc = null;

            Criteria criteria = new Criteria();
            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            String bestProvider = locationManager.getBestProvider(criteria, false);

            // The network provider is tried first and GPS only when network is disabled. Only the
            // last known fix is read and no new fix is requested, so the result can be stale or
            // absent.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                myloc = locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (myloc != null) {
                    photoLocation[0] = myloc.getLatitude();
                    photoLocation[1] = myloc.getLongitude();
                }
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                myloc = locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (myloc != null) {
                    photoLocation[0] = myloc.getLatitude();
                    photoLocation[1] = myloc.getLongitude();
                }
            }

            // A zero in either coordinate counts as no fix, so a point on the equator or the prime
            // meridian leaves the file untouched and returns the defaults.
            if (photoLocation[0] != 0.0 && photoLocation[1] != 0.0) {
                File f = new File(filePath);
                DateAndTime = addGeoTag(f, myloc);
                returnStringVal[0] = DateAndTime;
                returnStringVal[1] = String.valueOf(photoLocation[0]);
                returnStringVal[2] = String.valueOf(photoLocation[1]);
            } else {
                returnStringVal[0] = "";
                returnStringVal[1] = "0.0";
                returnStringVal[2] = "0.0";
            }
            return returnStringVal;
        } catch (Exception e) {
            e.printStackTrace();
            return new String[]{"", "0.0", "0.0"};
        }
    }


    /**
     * Returns {copy with original name, GUID-named copy, GUID, thumbnail path}. The first entry
     * comes from addNewPhotoAndUpdateDB and the second and fourth from savePhotoInternal. The
     * bitmap and the source for the GUID copy are both read from filePath, not from the first
     * copy.
     */
    public String[] getPhotoPath(String filePath, Context context, String projectId) {

        String path=null;
        String path_original=null;
        String path_thumnail=null;
        String uuid = null;

        File f = new File(filePath);
        uuid = GUIDARC.generateGuid();
        // A path that is missing or names a directory yields four nulls, and the GUID generated
        // above is discarded.
        if (f.exists() && f.isFile()) {
            path = addNewPhotoAndUpdateDB(f,context);

            Bitmap bitmap = decodeBitmapPath(filePath,context);
            String[] strReturn = new String[2];
            File file = new File(filePath);
            Uri muri = Uri.fromFile(file);
            try {

                // The extension is taken from the first copy's path, for example ".jpg" from
                // ".../IMG_1.jpg". A path without a dot throws here and leaves strReturn as two
                // nulls.
                strReturn = savePhotoInternal(bitmap, projectId, uuid, path.substring(path.lastIndexOf(".")), getFilePath(context, muri), file.getName());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            path_original = strReturn[0];
            path_thumnail = strReturn[1];
            return new String[]{path, path_original,uuid,path_thumnail};
        }
        // The file does not exist: every entry stays unset.
        return new String[4];
    }


    /**
     * Loads the ProjectSettingsList rows for the current PIN project and user with
     * PWPProjectModuleType 1. Both ids are turned into strings with String.valueOf before they are
     * joined into the SQL. If the query throws, the empty list created above is returned.
     */
    public List<ProjectSettingsList> getProjectAttribute() {
        List<ProjectSettingsList> projectsettingList = new ArrayList<ProjectSettingsList>();
        try {

            String pINProjectID = String.valueOf(FrameworkUtil.getPINProjectId());
            String PWUserID = String.valueOf(FrameworkUtil.getUserId());
            String sqlString="SELECT * FROM ProjectSettingsList WHERE PINProjectID = "+pINProjectID+" AND PWUserID = "+PWUserID+" AND " +
                    " PWPProjectModuleType =1";
            projectsettingList = SQLOperation.select(ProjectSettingsList.class, sqlString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return projectsettingList;

    }

    /**
     * Inserts imgObject as a new photo row, with the map below supplying column defaults. It then
     * adds one attribute row per project setting, linked to the generated id. Returns that id, or
     * 0 when the insert throws, in which case no attributes are written.
     */
    public long saveLocalyCreatedPhoto(SkysitePhoto imgObject) {
        String query = "SELECT * FROM SkysitePhoto";

        List<SkysitePhoto> masterImageList = null;
        List<ProjectSettingsList> projectsettingList = null;
        long generatedID = 0;

        try {
            masterImageList = SQLOperation.select(SkysitePhoto.class, query);
        } catch (Exception e) {

            e.printStackTrace();
        }

        int imageid;
        if(masterImageList.size()>0)
            imageid = masterImageList.size();
        else
            imageid=0;

        projectsettingList = getProjectAttribute();
        HashMap customSpecialFields = new HashMap();
        HashMap<String, Object> whereClauseMap = new HashMap<>();
        ArrayList<String> cols = new ArrayList<String>();

        //At the time of insertion init commonly used columns
        whereClauseMap.put("PWUserID", FrameworkUtil.getUserId());
        whereClauseMap.put("InProcess", 0);
        whereClauseMap.put("CreaterName", FrameworkUtil.getUserName());
        whereClauseMap.put("ThumbNailPath", "");
        whereClauseMap.put("DownloadUrl", "");
        whereClauseMap.put("IsDeletedFromLocal", 0);
        whereClauseMap.put("PhotoDescription", "");
        whereClauseMap.put("ThumbnailDownloadUrl", "");
        whereClauseMap.put("IsSynced", 0);
        whereClauseMap.put("DownloadInitTime", 0);
        whereClauseMap.put("CustomAttribute", 2);
        whereClauseMap.put("isThumbnailProcess", 0);
        whereClauseMap.put("isThumbnailSynced", 0);

        // UploadOrDownload is 1 on this path and 0 in createNewPhotoinDb, so rows from the two
        // paths differ in this column.
        whereClauseMap.put("UploadOrDownload", 1);
        whereClauseMap.put("IsChecked", 0);
        whereClauseMap.put("IsCurrent", 1);

        //getting filed to be skipeed
        cols.add("isSelected");
        cols.add("showProgess");
        cols.add("cloudVisibility");
        cols.add("imageAttributesValues");
        cols.add("imageid");
        cols.add("editableTitle");
        cols.add("createdBy");
        cols.add("modifiedBy");
        cols.add("PathName");

        try {
            // The attribute object id is the generated id of the inserted photo row.
            imageid=imageid+1;
            customSpecialFields.put("PWUserID", FrameworkUtil.getUserId());
            customSpecialFields.put("imageid", imageid);
            customSpecialFields.put("PINProjectID", imgObject.getPINProjectID());

            // The insert's return value is written back into the object's imageid, so the caller's
            // object carries the database id afterwards.
            generatedID=SQLOperationDataField.insert(imgObject, whereClauseMap);
            imgObject.setimageid((int)generatedID);


            for(int i=0;i<projectsettingList.size();i++) {
                ProjectSettingsList objSetting=projectsettingList.get(i);
                SkysitePhotoAttribute objAttribute=new SkysitePhotoAttribute();
                // On this path each attribute value is the setting's property name, not a value
                // entered for the photo.
                objAttribute.setAttributeValue(objSetting.getPropertyName());
                objAttribute.setAttributeId(objSetting.getAttributeId());
                objAttribute.setObjectId((int)generatedID);

                // Object type 1 is the same value createNewPhotoinDb uses for photo attributes.
                objAttribute.setObjectType(1);
                savePhotoAttribute(objAttribute);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return generatedID;
    }

    /**
     * Inserts the photo with default column values, skipping the listed non-column fields. It then
     * adds one to the album's ImageCount or to the gallery folder's DocumentCount, and inserts one
     * attribute row per entry in the photo's attribute values. Failures are printed rather than
     * thrown; a failure in the attribute loop does not undo the photo insert or the count change.
     */
    public void createNewPhotoinDb(SkysitePhoto objSkysitePhoto) {
        List<ProjectSettingsList> projectsettingList = null;
        HashMap customSpecialFields = new HashMap();
        HashMap whereClauseMap = new HashMap();
        ArrayList<String> cols = new ArrayList<String>();
        String query = "";

        //At the time of insertion init commonly used columns
        whereClauseMap.put("PWUserID", FrameworkUtil.getUserId());
        whereClauseMap.put("InProcess", 0);
        whereClauseMap.put("CreaterName", FrameworkUtil.getUserName());
        whereClauseMap.put("ThumbNailPath", "");
        whereClauseMap.put("DownloadUrl", "");
        whereClauseMap.put("IsDeletedFromLocal", 0);
        whereClauseMap.put("PhotoDescription", "");
        whereClauseMap.put("ThumbnailDownloadUrl", "");
        whereClauseMap.put("IsSynced", 0);
        whereClauseMap.put("DownloadInitTime", 0);
        whereClauseMap.put("CustomAttribute", 2);
        whereClauseMap.put("isThumbnailProcess", 0);
        whereClauseMap.put("isThumbnailSynced", 0);

        whereClauseMap.put("UploadOrDownload", 0);
        whereClauseMap.put("IsChecked", 0);
        whereClauseMap.put("IsChecked", 0);
        whereClauseMap.put("IsCurrent", 1);
        //getting filed to be skipeed
        cols.add("isSelected");
        cols.add("showProgess");
        cols.add("cloudVisibility");
        cols.add("imageAttributesValues");
        cols.add("imageid");
        cols.add("editableTitle");
        cols.add("createdBy");
        cols.add("modifiedBy");
        cols.add("PathName");


        query = "SELECT * FROM ProjectSettingsList";

        //Get the all required columns for objDrawing.
        ArrayList<Method> mlistDrawing = new ArrayList<Method>();
        mlistDrawing = FrameworkUtil.getMethodList(objSkysitePhoto, whereClauseMap, cols);
        SQLiteStatement sqlQuery = null;
        sqlQuery = FrameworkUtil.getInsertSQLStatement(DBTables.IMAGE, mlistDrawing, whereClauseMap);


        try {
            projectsettingList = SQLOperation.select(ProjectSettingsList.class, query);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            objSkysitePhoto.setPWUserID(FrameworkUtil.getUserId());
            customSpecialFields.put("PWUserID", FrameworkUtil.getUserId());
            customSpecialFields.put("PWPProjectAlbumImageID", objSkysitePhoto.getPWPProjectAlbumImageID());
            customSpecialFields.put("PINProjectID", objSkysitePhoto.getPINProjectID());

            // The insert result is only logged; the count update and attribute inserts run whether
            // or not it succeeded.
            boolean iSInserted = SQLOperation.insertWithSpecialValues(objSkysitePhoto, whereClauseMap, cols, SkysitePhoto.class.getSimpleName(), customSpecialFields);

            Log.d("Is Photo inserted", iSInserted + "");

            String sqlSql = "";

            // A positive album id sends the count to that album; otherwise the count goes to the
            // project's gallery folder.
            if (objSkysitePhoto.getPWPProjectAlbumID() > 0) {

                String albumDocCount = "SELECT ImageCount FROM SkysiteAlbums WHERE PWPProjectAlbumID=" + objSkysitePhoto.getPWPProjectAlbumID();

                // Reads the current count and writes back that value plus one, for example
                // ImageCount 5 becomes 6.
                int docCount = SQLOperation.columnValue(albumDocCount);
                docCount++;
                // update albums
                updateAlbumImageCount(docCount, objSkysitePhoto.getPWPProjectAlbumID());
            } else {

                // FolderType 4 matches the fixed fourth parameter in updateGalleryImageCount, so
                // the row read here is the same row written there.
                String folderImageCount = "SELECT DocumentCount FROM FolderSkysite WHERE "
                        + "PWUserID=" + FrameworkUtil.getUserId() + " AND PINProjectID = " + objSkysitePhoto.getPINProjectID() + " AND FolderType =" + 4;
                int docCount = SQLOperation.columnValue(folderImageCount);
                docCount++;
                updateGalleryImageCount(objSkysitePhoto.getPINProjectID(), docCount);
            }

            List<SkysitePhoto> multimediaDocuments = null;


            sqlSql = "SELECT * FROM SkysitePhoto";
            multimediaDocuments = SQLOperation.select(SkysitePhoto.class, sqlSql);
            int newImageId = SQLOperation.columnValue("SELECT MAX(imageid) FROM SkysitePhoto");


            try {

                // If the settings query failed, projectsettingList is null and the first pass
                // throws into the inner catch, so no attribute rows are written.
                for (int j = 0; j < objSkysitePhoto.getImageAttributesValues().size(); j++) {

                    long attributeID = 0;
                    // Every setting is scanned; the last one whose custom property id matches
                    // supplies the attribute id, and with no match the id stays 0.
                    for (ProjectSettingsList objProjectSettingsList : projectsettingList) {
                        if (objSkysitePhoto.getImageAttributesValues().get(j).getpWPProjectCustomPropertyID() == objProjectSettingsList.getPWPProjectCustomPropertyID()) {
                            attributeID = objProjectSettingsList.getAttributeId().intValue();
                            Log.d("AttributeID", attributeID+"");
                        }
                    }

                    // TextUtils.isEmpty treats null the same as "", so a missing value is stored
                    // as an empty string.
                    if (!TextUtils.isEmpty(objSkysitePhoto.getImageAttributesValues().get(j).getValue()))
                    {
                        String fromDate = objSkysitePhoto.getImageAttributesValues().get(j).getValue();
                        // The object id is the highest photo id after the insert, taken as the new
                        // photo's id.
                        savePhotoAttribute(attributeID, newImageId, 1,
                                fromDate);
                    }
                    else {
                        savePhotoAttribute(attributeID, newImageId, 1,
                                "");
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
     * Builds a SkysitePhoto for the given album from a photo file without saving it. getPhotoPath
     * makes the copies and thumbnail first, then getLatitudeLongitude geotags the first copy, not
     * createdPhotoPath. If the file is missing, every path result is null, and the location step
     * returns its defaults of 0.0.
     */
    public SkysitePhoto createAlbumPhoto(Context context,int pWPProjectAlbumID,String createdPhotoPath){
        SkysitePhoto objAlbumPhoto=null;
        String[] phtotResult = getPhotoPath(createdPhotoPath, context, FrameworkUtil.getPINProjectId().toString());
        String[] valus = getLatitudeLongitude(phtotResult[0], context);

        File f = new File(createdPhotoPath);

        String name = Utils.getImageNameFromImagePath(createdPhotoPath);

        String extension = Utils.getImageFileExtension(createdPhotoPath);

        objAlbumPhoto = new SkysitePhoto();
        objAlbumPhoto.setPINProjectID(FrameworkUtil.getPINProjectId().intValue());
        objAlbumPhoto.setShowProgess(false);
        objAlbumPhoto.setSelected(false);
        objAlbumPhoto.setCloudVisibility(false);
        objAlbumPhoto.setCreateBy(FrameworkUtil.getUserId().intValue());
        objAlbumPhoto.setCreaterName(FrameworkUtil.getUserName());
        objAlbumPhoto.setCreateDate(Utils.getCurrentUTC());

        objAlbumPhoto.setDownloadInitTime(0);
        objAlbumPhoto.setUploadStatus(0);
        objAlbumPhoto.setImageUploadLogID(0);
        objAlbumPhoto.setUploadOrDownload(1);
        // The original file name is set to the GUID from getPhotoPath, the same GUID that names
        // the second copy and the thumbnail.
        objAlbumPhoto.setOriginalFileName(phtotResult[2]);
        objAlbumPhoto.setOriginalExtension(".jpg");
        objAlbumPhoto.setLocalStoragePath(phtotResult[0]);
        objAlbumPhoto.setDownloadUrl("");
        objAlbumPhoto.setInProcess(0);
        objAlbumPhoto.setThumbNailPath("");
        objAlbumPhoto.setIsDeletedFromLocal(0);
        objAlbumPhoto.setPhotoDescription("");
        objAlbumPhoto.setImageIndex(0);
        objAlbumPhoto.setImageName(name);
        // File.length returns 0 for a missing file, so such a photo gets size 0.
        objAlbumPhoto.setFileSize(f.length());
        objAlbumPhoto.setIsDeleted(0);
        objAlbumPhoto.setModifyDate(Utils.getCurrentUTC());
        objAlbumPhoto.setImageType(1);
        objAlbumPhoto.setCustomAttribute(2);
        // This later assignment replaces the copied path set above, so the object points at the
        // file as it was passed in.
        objAlbumPhoto.setLocalStoragePath(createdPhotoPath);

        objAlbumPhoto.setAlbumid(0);
        objAlbumPhoto.setPWPProjectAlbumID(pWPProjectAlbumID);
        objAlbumPhoto.setPWPProjectAlbumImageID(0);
        objAlbumPhoto.setIsChecked(0);
        objAlbumPhoto.setIsSynced(0);
        objAlbumPhoto.setThumbnailDownloadUrl("");
        // The strings come from getLatitudeLongitude, which always fills index 1 and 2 with a
        // parseable number, "0.0" when there is no fix.
        objAlbumPhoto.setLatitude(Double.parseDouble(valus[1]));
        objAlbumPhoto.setLongitude(Double.parseDouble(valus[2]));
        objAlbumPhoto.setIsDeletedFromLocal(0);
        objAlbumPhoto.setDownloadUrl("");
        objAlbumPhoto.setCustomAttribute(2);


        objAlbumPhoto.setImageAttributesValues(getImageAttributeFromProjectSettingsList());

        return objAlbumPhoto;
    }

    /**
     * Produces one ImageAttributesValue per project setting, carrying the setting's property name
     * and custom property id and zero album ids. Each value starts as the same fixed string; since
     * it is not empty, createNewPhotoinDb stores it as given.
     */
    private List<ImageAttributesValue> getImageAttributeFromProjectSettingsList() {
        List<ProjectSettingsList> projectSettingList = getProjectAttribute();

        List<ImageAttributesValue> imageAttributeList = new ArrayList<>();

        for (int i = 0; i < projectSettingList.size(); i++) {
            ImageAttributesValue object = new ImageAttributesValue();
            object.setPropertyName(projectSettingList.get(i).getPropertyName());
            object.setpWPProjectCustomPropertyID((int)projectSettingList.get(i).getPWPProjectCustomPropertyID() );
            object.setValue("ffffff");
            object.setAlbumImagePropertyID(0);
            object.setpWPProjectAlbumImageID(0);
            imageAttributeList.add(object);
        }

        return imageAttributeList;
    }


    /**
     * Sets ImageCount for one album. The map keys are the 1-based positions of the placeholders:
     * count, album id, then the current PIN project and user, so only the album in the current
     * project for the current user is changed.
     */
    public void updateAlbumImageCount(int albumImgaeCount, int albumId)
    {
        String query = "UPDATE" + DBTables.SKYSITE_ALBUM + " SET ImageCount=?  WHERE PWPProjectAlbumID = ? AND PINProjectID = ? AND PWUserID=?";
        HashMap queryParams = new HashMap();
        queryParams.put(1, albumImgaeCount);
        queryParams.put(2, albumId);
        queryParams.put(3, FrameworkUtil.getPINProjectId());
        queryParams.put(4, FrameworkUtil.getUserId());
        JobOperationSQL. getInstance().updateTable(query, queryParams);
    }


    /**
     * Sets DocumentCount for the gallery folder (FolderType 4) of the given project and the
     * current user. Keys 1 to 4 fill the placeholders in order: count, user, project, folder type.
     */
    public void updateGalleryImageCount(Integer mProjectId, int imagesCount) {



        String query = "UPDATE"
                + DBTables.SKYSITE_FOLDER + " SET DocumentCount = ? WHERE PWUserID =? AND PINProjectID = ? AND FolderType = ? ";
        HashMap queryParams = new HashMap();
        queryParams.put(1, imagesCount);
        queryParams.put(2, FrameworkUtil.getUserId());
        queryParams.put(3, mProjectId);
        queryParams.put(4, 4);
        JobOperationSQL. getInstance().updateTable(query, queryParams);
    }
}
