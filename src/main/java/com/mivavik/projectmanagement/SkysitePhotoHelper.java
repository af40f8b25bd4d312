/*
 * Turns a punch or RFI attachment image into a SkysitePhoto record for a project album and stores
 * it in the local database. createAlbumPhoto drives it: getPhotoPath copies the file into the
 * project's PHOTOS folder, decodes a downsampled bitmap, and has savePhotoInternal write a copy
 * named after the original file name plus an 80-pixel-high PNG thumbnail. The record is then
 * filled in, with a "(n)" suffix from getImageVesrion, EXIF coordinates and one attribute value
 * per project setting. saveLocalyCreatedPhoto inserts a record, reads it back by original file
 * name and writes one attribute row per project setting keyed to its image id. The queries here
 * are scoped to FrameworkUtil's current project id and user id.
 */
package com.mivavik.projectmanagement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;

import com.mivavik.businessobject.models.ImageAttributesValue;
import com.mivavik.businessobject.models.ProjectSettingsList;
import com.mivavik.businessobject.models.PunchAttachment;
import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.businessobject.models.SkysitePhotoAttribute;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.utils.ARCGeoLocation;
import com.mivavik.utils.DateTimeUtils;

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

public class SkysitePhotoHelper {
    public SkysitePhotoHelper() {
    }

    /**
     * Builds one ImageAttributesValue per row from getProjectAttribute, copying the property name
     * and id and setting a fixed value string with zero album and image ids; no settings rows
     * gives an empty list.
     */
    private List<ImageAttributesValue> getImageAttributeFromProjectSettingsList() {
        List<ImageAttributesValue> arrayList = new ArrayList<>();
        List<ProjectSettingsList> projectAttributeList = getProjectAttribute();
        for (int i = 0; i < projectAttributeList.size(); i++) {
            ImageAttributesValue imageAttributesValue = new ImageAttributesValue();
            imageAttributesValue.setPropertyName(projectAttributeList.get(i).getPropertyName());
            imageAttributesValue.setpWPProjectCustomPropertyID((int) projectAttributeList.get(i).getPWPProjectCustomPropertyID());
            imageAttributesValue.setValue("ffffff");
            imageAttributesValue.setAlbumImagePropertyID(0);
            imageAttributesValue.setpWPProjectAlbumImageID(0);
            arrayList.add(imageAttributesValue);
        }
        return arrayList;
    }

    // Counts the album's photos whose name starts with the same base name
    private int getImageVesrion(int albumId, String imageName) {
        int defaultCount = 0;
        try {
            // Cuts at the first dot, so "site.v2.jpg" becomes "site"; a null name throws here and
            // the catch returns 0.
            String substring = imageName.contains(".") ? imageName.substring(0, imageName.indexOf(".")) : imageName;
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT count(*) from SkysitePhoto WHERE PINProjectID =");
            sb.append(FrameworkUtil.getPINProjectId());
            sb.append(" AND PWPProjectAlbumID=");
            sb.append(albumId);
            sb.append(" AND PWUserID=");
            sb.append(FrameworkUtil.getUserId());
            sb.append(" AND ImageName LIKE '");
            sb.append(escapeSql(substring));
            // The trailing % makes this a prefix match, so for base "site" both "site.jpg" and
            // "site(1).jpg" are counted, and so is "sitemap.jpg". Only quotes are escaped, so % or
            // _ inside the name also act as LIKE wildcards.
            sb.append("%'");
            return SQLOperation.rowCount(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return defaultCount;
        }
    }

    // Doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Reflects over the attribute's methods once, and passes the same method list and map both to
     * the INSERT statement builder and to the insert call, which writes one row into the
     * IMAGE_ATTRIBUTE table.
     */
    private void savePhotoAttribute(SkysitePhotoAttribute skysitePhotoAttribute) {
        HashMap<String, Object> hashMap = new HashMap<>();
        new ArrayList<>();
        ArrayList<Method> methodList = FrameworkUtil.getMethodList(skysitePhotoAttribute);
        String tableName = DBTables.IMAGE_ATTRIBUTE;
        SQLOperation.insertWithSQLStatement(skysitePhotoAttribute, methodList, tableName, hashMap, FrameworkUtil.getInsertSQLStatement(tableName, methodList, hashMap));
    }

    /**
     * Writes the location into the file's EXIF GPS tags and returns the DateTime tag read before
     * writing, which is null when the file has no such tag. Only IOException is caught, so a null
     * location throws to the caller.
     */
    public String addGeoTag(File file, Location location) {
        String dateTime = "";
        try {
            ExifInterface exifInterface = new ExifInterface(file.getCanonicalPath());
            dateTime = exifInterface.getAttribute("DateTime");
            double latitude = location.getLatitude();
            // Format 2 gives "deg:min:sec" on the absolute value; for 40.446 that is "40:26:45.6",
            // and the string written is "40/1,26/1,45/1". The sign is carried separately by the
            // reference tag.
            String latitudeDms = Location.convert(Math.abs(latitude), 2);
            String[] latitudeParts = latitudeDms.split(":");
            // Splitting on the dot drops the fractional seconds, so they are truncated rather than
            // rounded; seconds without a fraction stay whole.
            String[] latitudeSecondsParts = latitudeParts[2].split("\\.");
            String latitudeSeconds = latitudeSecondsParts.length == 0 ? latitudeParts[2] : latitudeSecondsParts[0];
            StringBuilder sb = new StringBuilder();
            sb.append(latitudeParts[0]);
            sb.append("/1,");
            sb.append(latitudeParts[1]);
            sb.append("/1,");
            sb.append(latitudeSeconds);
            sb.append("/1");
            exifInterface.setAttribute("GPSLatitude", sb.toString());
            // Exactly 0.0 gets "S" because the test is strictly greater than zero; the same holds
            // for longitude and "W" below.
            exifInterface.setAttribute("GPSLatitudeRef", latitude > 0.0d ? "N" : "S");
            double longitude = location.getLongitude();
            String longitudeDms = Location.convert(Math.abs(longitude), 2);
            String[] longitudeParts = longitudeDms.split(":");
            String[] longitudeSecondsParts = longitudeParts[2].split("\\.");
            String longitudeSeconds = longitudeSecondsParts.length == 0 ? longitudeParts[2] : longitudeSecondsParts[0];
            StringBuilder longitudeBuilder = new StringBuilder();
            longitudeBuilder.append(longitudeParts[0]);
            longitudeBuilder.append("/1,");
            longitudeBuilder.append(longitudeParts[1]);
            longitudeBuilder.append("/1,");
            longitudeBuilder.append(longitudeSeconds);
            longitudeBuilder.append("/1");
            exifInterface.setAttribute("GPSLongitude", longitudeBuilder.toString());
            exifInterface.setAttribute("GPSLongitudeRef", longitude > 0.0d ? "E" : "W");
            // Until this call the tag changes exist only in the ExifInterface object; saving
            // rewrites the file on disk.
            exifInterface.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Copies the file into the project's PHOTOS folder under its own name, replacing any file
     * there of that name, and asks the media scanner to index the copy. If anything throws, an
     * IllegalStateException carrying the cause and the source path is thrown.
     */
    public String addNewPhotoAndUpdateDB(File file, Context context) {
        File savedFile = null;
        try {
            // The folder comes from FrameworkUtil for the current project id, and mkdir creates
            // only its last level, returning false without error when it already exists.
            File downloadPath = FrameworkUtil.getDownloadPath("PHOTOS" + File.separator, FrameworkUtil.getPINProjectId().toString());
            File photosDir = new File(downloadPath.getAbsolutePath());
            photosDir.mkdir();
            // Keeps the source's own file name, so a second photo with the same name overwrites
            // the earlier copy.
            File targetFile = new File(photosDir, file.getName());
            FrameworkUtil.copy(file, targetFile);
            // The scan is asynchronous and has no callback, so the method returns before indexing
            // finishes.
            MediaScannerConnection.scanFile(context, new String[]{targetFile.toString()}, null, null);
            savedFile = targetFile;
        } catch (Exception e) {
            throw new IllegalStateException("Could not copy " + file.getAbsolutePath() + " to the photos folder", e);
        }
        // savedFile is non-null here, because every failure path above throws instead of falling
        // through.
        return savedFile.getAbsolutePath();
    }

    /**
     * Expects options already filled by a bounds-only decode. When either side exceeds its limit,
     * the factor is taken from the shorter side: 4000x3000 against 800x800 gives round(3000/800) =
     * round(3.75) = 4, and a portrait 3000x4000 also gives 4. An image within both limits, or one
     * whose bounds could not be read (outWidth and outHeight of -1), gives 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                // Rounding can give 1 even when the image is over the limit; for example 1000x700
                // gives round(700/800) = 1.
                inSampleSize = Math.round(((float) height) / ((float) reqHeight));
            } else {
                inSampleSize = Math.round(((float) width) / ((float) reqWidth));
            }
        } else {
            inSampleSize = 1;
        }
        return inSampleSize;
    }

    /**
     * Copies the whole source into the destination through FileChannel.transferFrom, starting at
     * position 0; FileOutputStream truncates an existing destination first. Errors while opening
     * or transferring are printed rather than thrown, while an IOException from closing the
     * channels reaches the caller.
     */
    public void copyFile(String sourcePath, String destinationPath) throws IOException {
        File destinationFile = new File(destinationPath);
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(new File(sourcePath)).getChannel();
            destination = new FileOutputStream(destinationFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            source.close();
            destination.close();
        }
    }

    /**
     * Builds, but does not save, a photo record for album id from a PunchAttachment or
     * RFIAttachment; any other type yields an empty path. If anything throws before the record is
     * created the result is null, and a later failure returns the record only partly filled.
     */
    public SkysitePhoto createAlbumPhoto(Context context, int id, Object inputObject) {
        SkysitePhoto skysitePhoto = null;
        try {
            String path = inputObject instanceof PunchAttachment ? ((PunchAttachment) inputObject).getFilePath() : inputObject instanceof RFIAttachment ? ((RFIAttachment) inputObject).getFilePath() : "";
            // Copies the file, stores the named copy and writes the thumbnail before naming is
            // decided; index 1 of the result becomes the local storage path.
            String[] photoPaths = getPhotoPath(inputObject, context, FrameworkUtil.getPINProjectId().toString());
            File file = new File(path);
            String imageNameFromImagePath = Utils.getImageNameFromImagePath(path);
            // A count above zero marks the name as a repeat; for example "site.jpg" with a count
            // of 2 becomes "site(2).jpg".
            int imageVesrion = getImageVesrion(id, imageNameFromImagePath);
            if (imageVesrion != 0) {
                if (imageNameFromImagePath.contains(".")) {
                    // The extension starts at the first dot, so "a.b.jpg" with a count of 1
                    // becomes "a(1).b.jpg".
                    String extension = imageNameFromImagePath.substring(imageNameFromImagePath.indexOf("."), imageNameFromImagePath.length());
                    StringBuilder sb = new StringBuilder();
                    sb.append(imageNameFromImagePath.substring(0, imageNameFromImagePath.indexOf(".")));
                    sb.append("(");
                    sb.append(imageVesrion);
                    sb.append(")");
                    sb.append(extension);
                    imageNameFromImagePath = sb.toString();
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(imageNameFromImagePath);
                    sb.append("(");
                    sb.append(imageVesrion);
                    sb.append(")");
                    imageNameFromImagePath = sb.toString();
                }
            }
            Utils.getImageFileExtension(path);
            skysitePhoto = new SkysitePhoto();
            skysitePhoto.setPINProjectID(FrameworkUtil.getPINProjectId().intValue());
            skysitePhoto.setShowProgess(false);
            skysitePhoto.setSelected(false);
            skysitePhoto.setCloudVisibility(false);
            skysitePhoto.setCreateBy(FrameworkUtil.getUserId().intValue());
            skysitePhoto.setCreaterName(FrameworkUtil.getUserName());
            skysitePhoto.setCreateDate(Utils.getCurrentUTC());
            skysitePhoto.setDownloadInitTime(0);
            skysitePhoto.setUploadStatus(0);
            skysitePhoto.setImageUploadLogID(0);
            skysitePhoto.setUploadOrDownload(1);
            if (inputObject instanceof PunchAttachment) {
                skysitePhoto.setOriginalFileName(((PunchAttachment) inputObject).getOriginalFileName());
                skysitePhoto.setOriginalExtension(((PunchAttachment) inputObject).getOriginalExtension());
            } else if (inputObject instanceof RFIAttachment) {
                skysitePhoto.setOriginalFileName(((RFIAttachment) inputObject).getOriginalFileName());
                skysitePhoto.setOriginalExtension(((RFIAttachment) inputObject).getOriginalExtension());
            }
            // Null when the source file was missing or savePhotoInternal failed; the EXIF read
            // below then throws, and its catch logs the message.
            skysitePhoto.setLocalStoragePath(photoPaths[1]);
            skysitePhoto.setDownloadUrl("");
            skysitePhoto.setInProcess(0);
            skysitePhoto.setThumbNailPath("");
            skysitePhoto.setIsDeletedFromLocal(0);
            skysitePhoto.setPhotoDescription("");
            skysitePhoto.setImageIndex(0);
            skysitePhoto.setImageName(imageNameFromImagePath);
            // File.length returns 0 for a file that does not exist.
            skysitePhoto.setFileSize(file.length());
            skysitePhoto.setIsDeleted(0);
            skysitePhoto.setModifyDate(Utils.getCurrentUTC());
            skysitePhoto.setImageType(1);
            skysitePhoto.setCustomAttribute(2);
            skysitePhoto.setAlbumid(0);
            skysitePhoto.setPWPProjectAlbumID(id);
            skysitePhoto.setPWPProjectAlbumImageID(0);
            skysitePhoto.setIsChecked(0);
            skysitePhoto.setIsSynced(0);
            skysitePhoto.setThumbnailDownloadUrl("");
            try {
                // Coordinates are read from the stored copy's EXIF and set only when both are
                // present; otherwise latitude and longitude keep the record's defaults.
                ARCGeoLocation geoLocation = new ARCGeoLocation(new ExifInterface(skysitePhoto.getLocalStoragePath()));
                if (!(geoLocation.getLatitude() == null || geoLocation.getLongitude() == null)) {
                    skysitePhoto.setLatitude(geoLocation.getLatitude().doubleValue());
                    skysitePhoto.setLongitude(geoLocation.getLongitude().doubleValue());
                }
            } catch (Exception e) {
                Log.d("LatLng->", e.getMessage());
            }
            skysitePhoto.setIsDeletedFromLocal(0);
            skysitePhoto.setDownloadUrl("");
            skysitePhoto.setCustomAttribute(2);
            // Attribute values are built from the current project settings rather than from the
            // attachment itself.
            skysitePhoto.setImageAttributesValues(getImageAttributeFromProjectSettingsList());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return skysitePhoto;
    }

    /**
     * Uses a two-pass decode: the first pass reads only the dimensions and returns no bitmap, and
     * the second decodes at the sample size for an 800x800 target. RGB_565 uses 2 bytes per pixel
     * instead of 4. The result is null when the file cannot be decoded.
     */
    public Bitmap decodeBitmapPath(String path, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, 800, 800);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = true;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Returns four paths: index 0 is the copy in PHOTOS, 1 is the copy named after the original
     * file name, 2 is that original name, and 3 is the thumbnail. All four stay null when the path
     * is not an existing regular file, which includes every object that is not a punch or RFI
     * attachment, since their path is empty.
     */
    public String[] getPhotoPath(Object obj, Context context, String projectNumber) {
        String listImagePath;
        String filePath = "";
        String originalFile;
        String[] photoInternalPath = new String[4];

        if (obj instanceof PunchAttachment) {
            listImagePath = ((PunchAttachment) obj).getFilePath();
            originalFile = ((PunchAttachment) obj).getOriginalFileName();
        } else if (obj instanceof RFIAttachment) {
            filePath = ((RFIAttachment) obj).getFilePath();
            listImagePath = filePath;
            originalFile = ((RFIAttachment) obj).getOriginalFileName();
        } else {
            listImagePath = filePath;
            originalFile = listImagePath;
        }

        File photoObject = new File(listImagePath);

        if (photoObject.exists() && photoObject.isFile()) {
            String newPath = addNewPhotoAndUpdateDB(photoObject, context);
            photoInternalPath[0] = newPath;
            Bitmap bitmap = decodeBitmapPath(listImagePath, context);
            String[] extensionTName = new String[2];

            try {
                // The extension is taken from the last dot of the copied path; a name without a
                // dot makes substring(-1) throw, and the catch leaves indexes 1 and 3 null.
                extensionTName = savePhotoInternal(bitmap, projectNumber, originalFile, photoInternalPath[0].substring(photoInternalPath[0].lastIndexOf(".")),
                        GalleryUtils.getFilePath(context,Uri.fromFile(photoObject)),photoObject.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            photoInternalPath[1] = extensionTName[0];
            photoInternalPath[2] = originalFile;
            photoInternalPath[3] = extensionTName[1];
        }
        return photoInternalPath;
    }

    /**
     * Loads the ProjectSettingsList rows with module type 1 for the current project and user; on
     * any exception an empty list is returned, so callers can loop without a null check.
     */
    public List<ProjectSettingsList> getProjectAttribute() {
        List list = new ArrayList();
        try {
            String pinProjectId = String.valueOf(FrameworkUtil.getPINProjectId());
            String userId = String.valueOf(FrameworkUtil.getUserId());
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT * FROM ProjectSettingsList WHERE PINProjectID = ");
            sb.append(pinProjectId);
            sb.append(" AND PWUserID = ");
            sb.append(userId);
            sb.append(" AND  PWPProjectModuleType =1");
            return (List) SQLOperation.select(ProjectSettingsList.class, sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }

    public void saveLocalyCreatedPhoto(SkysitePhoto skysitePhoto) {
        List list = null;
        SkysitePhoto savedPhoto = null;
        try {
            list = (List) SQLOperation.select(SkysitePhoto.class, "SELECT * FROM SkysitePhoto");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list.size() > 0) {
            list.size();
        }
        List<ProjectSettingsList> projectAttribute = getProjectAttribute();

        // Replaces any create date on the record with the device time converted to the server's
        // "yyyy-MM-dd'T'HH:mm:ss" format.
        skysitePhoto.setCreateDate(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime(), "yyyy-MM-dd'T'HH:mm:ss"));
        try {
            ARCGeoLocation geoLocation = new ARCGeoLocation(new ExifInterface(skysitePhoto.getLocalStoragePath()));
            if (!(geoLocation.getLatitude() == null || geoLocation.getLongitude() == null)) {
                skysitePhoto.setLatitude(geoLocation.getLatitude().doubleValue());
                skysitePhoto.setLongitude(geoLocation.getLongitude().doubleValue());
            }
        } catch (Exception e) {
            Log.d("LatLng->", e.getMessage());
        }
        String selectPrefix = "SELECT * FROM SkysitePhoto where PINProjectID=";
        HashMap keyMap = new HashMap();
        // Column-to-value pairs handed to insertWithSpecialValues together with the photo object,
        // so these columns get fixed values; CustomAttribute 2 and UploadOrDownload 1 match what
        // createAlbumPhoto sets.
        HashMap specialValues = new HashMap();
        specialValues.put("PWUserID", FrameworkUtil.getUserId());
        specialValues.put("InProcess", Integer.valueOf(0));
        specialValues.put("CreaterName", FrameworkUtil.getUserName());
        specialValues.put("ThumbNailPath", "");
        specialValues.put("DownloadUrl", "");
        specialValues.put("IsDeletedFromLocal", Integer.valueOf(0));
        specialValues.put("PhotoDescription", "");
        specialValues.put("ThumbnailDownloadUrl", "");
        specialValues.put("IsSynced", Integer.valueOf(0));
        specialValues.put("DownloadInitTime", Integer.valueOf(0));
        specialValues.put("CustomAttribute", Integer.valueOf(2));
        specialValues.put("isThumbnailProcess", Integer.valueOf(0));
        specialValues.put("isThumbnailSynced", Integer.valueOf(0));
        specialValues.put("UploadOrDownload", Integer.valueOf(1));
        specialValues.put("IsChecked", Integer.valueOf(0));
        specialValues.put("IsCurrent", Integer.valueOf(1));
        // Names of fields on the photo object that are passed to the insert as excluded.
        List excludedFields = new ArrayList();
        excludedFields.add("isSelected");
        excludedFields.add("showProgess");
        excludedFields.add("cloudVisibility");
        excludedFields.add("imageAttributesValues");
        excludedFields.add("imageid");
        excludedFields.add("editableTitle");
        excludedFields.add("createdBy");
        excludedFields.add("modifiedBy");
        excludedFields.add("PathName");
        try {
            String originalFileNameColumn = "OriginalFileName";
            // User, project and original file name are passed as the key for the insert; the
            // read-back query below uses the same three columns.
            keyMap.put("PWUserID", FrameworkUtil.getUserId());
            keyMap.put("PINProjectID", skysitePhoto.getPINProjectID());
            keyMap.put(originalFileNameColumn, skysitePhoto.getOriginalFileName());
            SQLOperation.insertWithSpecialValues(skysitePhoto, specialValues, excludedFields, SkysitePhoto.class.getSimpleName(), keyMap);
            StringBuilder query = new StringBuilder();
            query.append(selectPrefix);
            query.append(FrameworkUtil.getPINProjectId());
            query.append(" AND PWUserID=");
            query.append(FrameworkUtil.getUserId());
            query.append(" AND ");
            query.append(originalFileNameColumn);
            query.append("='");
            query.append(escapeSql(skysitePhoto.getOriginalFileName()));
            query.append("'");
            try {
                // Takes the first matching row; if the select fails or returns nothing, savedPhoto
                // stays null.
                savedPhoto = (SkysitePhoto) ((ArrayList) SQLOperation.select(SkysitePhoto.class, query.toString())).get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Writes one attribute row per project setting, pointing at the stored photo's image
            // id with object type 1. If the read-back failed, getimageid throws, the outer catch
            // ends the loop, and no further attributes are written.
            for (int i = 0; i < projectAttribute.size(); i++) {
                ProjectSettingsList projectSettingsList = projectAttribute.get(i);
                SkysitePhotoAttribute skysitePhotoAttribute = new SkysitePhotoAttribute();
                skysitePhotoAttribute.setAttributeValue(projectSettingsList.getPropertyName());
                skysitePhotoAttribute.setAttributeId(projectSettingsList.getAttributeId());
                skysitePhotoAttribute.setObjectId(savedPhoto.getimageid());
                skysitePhotoAttribute.setObjectType(1);
                skysitePhotoAttribute.setPWUserID(FrameworkUtil.getUserId());
                skysitePhotoAttribute.setPINProjectID(FrameworkUtil.getPINProjectId());
                savePhotoAttribute(skysitePhotoAttribute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the saved copy's path and the thumbnail's path. Any exception, including a null
     * bitmap, replaces both with null.
     */
    public String[] savePhotoInternal(Bitmap bitmap, String projectNumber, String originalFileName, String extension,String pathFile,String fileName) {
        String[] extentionTName = new String[2];
        try {
            String photosFolder = "PHOTOS" + File.separator;
            File downloadPath = FrameworkUtil.getDownloadPath(photosFolder, projectNumber);
            StringBuilder sb = new StringBuilder();
            sb.append(originalFileName);
            sb.append(extension);
            // The copy is named from originalFileName plus extension, not from fileName, so two
            // attachments sharing an original file name land on the same file.
            File photoFile = new File(downloadPath, sb.toString());
            extentionTName[0] = photoFile.getAbsolutePath();
            Uri fileUri = Uri.fromFile(photoFile);
            copyFile(pathFile, fileUri.getPath());
            fileName.substring(0, fileName.lastIndexOf("."));
            int height = 80;
            // The width keeps the aspect ratio at 80 pixels high, using integer division: a
            // 4000x3000 bitmap gives 80*4000/3000 = 106, so the thumbnail is 106x80.
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, (height * bitmap.getWidth()) / bitmap.getHeight(), height);
            StringBuilder sb2 = new StringBuilder();
            sb2.append(originalFileName);
            sb2.append(".png");
            // Thumbnails live in FrameworkUtil's thumbnail folder for the current project id, not
            // for the projectNumber argument.
            File thumbnailFile = new File(FrameworkUtil.getThumbnailPath("", FrameworkUtil.getPINProjectId().toString()), sb2.toString());
            extentionTName[1] = thumbnailFile.getAbsolutePath();
            FileOutputStream fileOutputStream = new FileOutputStream(new File(Uri.fromFile(thumbnailFile).getPath()));
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
            fileOutputStream.flush();
        } catch (Exception ignored) {
            extentionTName = new String[2];
        }
        return extentionTName;
    }
}
