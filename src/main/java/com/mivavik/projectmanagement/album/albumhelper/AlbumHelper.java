/*
 * Gathers the album and photo operations of the project gallery. It builds SkysiteAlbums and
 * SkysitePhoto objects, writes and updates them in the local SQLite tables through SQLOperation,
 * JobOperationSQL and a compiled statement, and reads filtered, paged lists back. Nearly every
 * query is scoped to the current project and user, which FrameworkUtil supplies at call time, so
 * the same call gives different rows once those values change. After an album insert or delete,
 * updateGalleryAlbumCount recomputes the photo and album counts stored on the project's Photos
 * folder row. Around these sit helpers that resolve picked URIs to file paths, launch camera and
 * gallery intents, show the add-photo popup and format sizes, dates and coordinates.
 */
package com.mivavik.projectmanagement.album.albumhelper;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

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
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.album.dialog.PopupMenu;
import com.mivavik.skysite.activity.utils.MenuItem;
import com.mivavik.utils.ARCGeoLocation;
import com.mivavik.utils.DateTimeUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import android.util.Log;

/**
 * <p>
 * This class has methods which are special to albums
 * </p>
 */
public class AlbumHelper {

    /**
     * Context kept from construction; it is assigned only in the constructor, and the methods that
     * need a context take it as a parameter.
     */
    private Context mCOntext;

    public AlbumHelper(Context mContext) {

        this.mCOntext = mContext;
    }

    /**
     * Doubles single quotes so the value can be embedded in a SQL string literal
     */
    private static String escapeSql(String value) {
        // Every value spliced between single quotes in the queries below passes through here
        // first. Example: it's becomes it''s, which SQLite reads back as one quote. A null
        // argument gives null back, and string concatenation then writes the four letters null
        // into the query.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Create Uri for captured photo for different version of android
     *
     * @param context   Instance of Context class
     * @param imagePath Path of photo which is captured by camera
     * @return Uri of the created file, or null if it could not be created
     */
    public static Uri createPhotoFile(Context context, String imagePath) {
        // Returns null unless a new file was really created. Callers must therefore pass a path
        // that does not exist yet; getPredefinedURI builds such a path from the current
        // millisecond.
        Uri imageUri = null;
        File imageFile = new File(imagePath);

        // The parent folders are created first, because createNewFile throws IOException when the
        // directory is missing.
        File imageDirectory = imageFile.getParentFile();
        if (imageDirectory != null) imageDirectory.mkdirs();

        try {

            // createNewFile returns false when the file already exists, so an existing path logs a
            // warning and yields a null Uri instead of reusing that file.
            if (imageFile.createNewFile()) {
                // The authority is the package name plus .provider, and it has to match a
                // FileProvider declared for the app, or getUriForFile throws
                // IllegalArgumentException. That exception is not an IOException, so it is not
                // caught here.
                imageUri = FileProvider.getUriForFile(
                        context, context.getPackageName() + ".provider", imageFile);
            } else {
                Log.w("createPhotoFile->", "unable to create file");
            }
        } catch (IOException e) {
            Log.d("CreatePhotoFile->", e.getMessage());
        }
        return imageUri;
    }

    /**
     * Delete Photo from album
     */
    private void deletePhotoFromAlbum(SkysiteAlbums skysiteAlbums) {
        // The map pairs column names with the current user, the album id and the project id, and
        // SQLOperation.delete applies them to the image table. Of the shown code, only
        // deleteOnUpdate calls this, right after it removes the album row.
        HashMap<Object, Object> arrayList = new HashMap<Object, Object>();
        arrayList.put("PWUserID", FrameworkUtil.getUserId());
        arrayList.put("PWPProjectAlbumID", skysiteAlbums.getPWPProjectAlbumID());
        arrayList.put("PINProjectID", skysiteAlbums.getPINProjectID());
        SQLOperation.delete(arrayList, DBTables.IMAGE);
    }

    /**
     * Get Current Date
     *
     * @return current date string, or empty string on failure
     */
    public static String getCurrentUTC() {
        // Starts as an empty string, and any exception in the block below leaves it that way, so
        // callers can receive "" rather than a timestamp.
        String currentUTC = "";

        try {
            Date currentLocalTime = new Date();

            // The calendar is set to the device's default zone, and SimpleDateFormat also formats
            // in the default zone, so the string is device wall-clock time with milliseconds until
            // Utils converts it.
            Calendar calCurrent = Calendar.getInstance();
            calCurrent.setTimeZone(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
            java.text.SimpleDateFormat sdfUTC = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
            calCurrent.setTime(currentLocalTime);
            java.util.Date retm = calCurrent.getTime();
            currentUTC = sdfUTC.format(retm);

            // The final form comes from Utils.getTimeRelativeToDeviceForPhoto with mode 1;
            // getddMMMyyyyDate calls the same utility with mode 0.
            currentUTC = Utils.getTimeRelativeToDeviceForPhoto(currentUTC, 1);
        } catch (Exception e) {
        }
        return currentUTC;
    }

    /**
     * Create image object for selected image from gallery or captured from camera
     */
    public SkysitePhoto createAlbumPhoto(Context context, int albumId, String imagePath, String imageName,
                                         int source) {

        // Builds an unsaved photo for a picked or captured image; saveLocalyCreatedPhoto is what
        // writes it to the database. getPhotoPath returns an array, and only entries 0 and 2 are
        // read below.
        SkysitePhoto photo;
        PhotoHelper photoHelper = new PhotoHelper();

        String photoPath[] = photoHelper.getPhotoPath(imagePath, context,
                FrameworkUtil.getPINProjectId().toString(), source);

        File file = new File(imagePath);

        // The version is the number of stored photos in this album whose name begins with the same
        // base name; 0 keeps the name unchanged.
        int imageVersion = getImageVesrion(albumId, imageName);

        if (imageVersion != 0) {
            // The version goes in front of the first dot. Example: two matching rows and site.jpg
            // give site(2).jpg, while a.b.jpg gives a(2).b.jpg; a name without a dot just gets (2)
            // appended.
            if (imageName.contains(".")) {
                String extension = imageName.substring(
                        imageName.indexOf("."), imageName.length());
                String name = imageName.substring(0, imageName.indexOf("."));
                imageName = name + "(" + imageVersion + ")" + extension;
            } else {
                imageName = imageName + "(" + imageVersion + ")";
            }
        }

        // The extension is taken from the full path rather than the display name, so it follows
        // the file on disk even when imageName differs.
        String imageFileExtenstion = getImageFileExtension(imagePath);

        photo = new SkysitePhoto();
        photo.setPINProjectID(FrameworkUtil.getPINProjectId().intValue());
        photo.setShowProgess(false);
        photo.setSelected(false);
        photo.setCloudVisibility(false);
        photo.setCreateBy(FrameworkUtil.getUserId().intValue());
        photo.setCreaterName(FrameworkUtil.getUserName());
        photo.setCreateDate(getCurrentUTC());
        photo.setDownloadInitTime(0);

        photo.setUploadStatus(0);
        photo.setImageUploadLogID(0);
        photo.setUploadOrDownload(1);
        photo.setOriginalFileName(photoPath[2]);
        photo.setOriginalExtension(imageFileExtenstion);
        photo.setLocalStoragePath(photoPath[0]);
        photo.setDownloadUrl("");
        photo.setInProcess(0);
        photo.setThumbNailPath("");
        photo.setIsDeletedFromLocal(0);
        photo.setPhotoDescription("");
        photo.setImageIndex(0);
        photo.setImageName(imageName);
        // File.length returns 0 for a path that does not exist, so a missing file is saved with
        // size 0 instead of failing.
        photo.setFileSize(file.length());
        photo.setIsDeleted(0);
        photo.setModifyDate(getCurrentUTC());
        photo.setImageType(1);
        photo.setCustomAttribute(2);
        // This second call replaces the photoPath[0] value set a few lines above, so the stored
        // local path is the imagePath argument itself.
        photo.setLocalStoragePath(imagePath);
        photo.setAlbumid(0);
        photo.setPWPProjectAlbumID(albumId);
        photo.setPWPProjectAlbumImageID(0);

        photo.setIsChecked(0);
        photo.setIsSynced(0);

        photo.setThumbnailDownloadUrl("");

        photo.setIsDeletedFromLocal(0);
        photo.setDownloadUrl("");
        photo.setCustomAttribute(2);

        // One placeholder attribute value is attached per custom property configured for the
        // project's photo module.
        photo.setImageAttributesValues(getImageAttributeFromProjectSettingsList());

        // This replaces the raw extension set earlier, so the object keeps whatever
        // FrameworkUtil.checkAndAppendExtension returns.
        photo.setOriginalExtension(FrameworkUtil.checkAndAppendExtension(imageFileExtenstion));
        return photo;
    }

    /**
     * Turns each ProjectSettingsList row returned by getProjectAttribute into an
     * ImageAttributesValue carrying the property name and id. Each value gets the fixed string
     * ffffff, and both record ids are 0 because nothing has been saved yet. The property id is
     * narrowed from long to int by the cast. An empty settings list gives an empty list.
     */
    private List<ImageAttributesValue> getImageAttributeFromProjectSettingsList() {
        List<ImageAttributesValue> attributesValues = new ArrayList<>();
        ImageAttributesValue imageAttributesValue;

        List<ProjectSettingsList> projectSettingsLists = getProjectAttribute();

        for (int i = 0; i < projectSettingsLists.size(); i++) {
            imageAttributesValue = new ImageAttributesValue();
            imageAttributesValue.setPropertyName(projectSettingsLists.get(i).getPropertyName());
            imageAttributesValue.setpWPProjectCustomPropertyID((int) projectSettingsLists.get(i).getPWPProjectCustomPropertyID());
            imageAttributesValue.setValue("ffffff");
            imageAttributesValue.setAlbumImagePropertyID(0);
            imageAttributesValue.setpWPProjectAlbumImageID(0);

            attributesValues.add(imageAttributesValue);
        }
        return attributesValues;
    }

    /**
     * Get File extension
     *
     * @param filePath path of the file
     * @return extension without the dot
     */

    private String getImageFileExtension(String filePath) {
        // Returns the text after the last dot. Example: /a/b.jpg gives jpg. With no dot,
        // lastIndexOf is -1 and the whole path comes back; a dot only in a folder name, as in
        // /x.y/photo, gives y/photo.
        int pos = filePath.lastIndexOf(".");
        return filePath.substring(pos + 1, filePath.length());
    }

    /**
     * Returns the text between the last slash and the last dot, so /a/b.jpg gives b. A path
     * without a dot makes the end index -1, and substring then throws
     * StringIndexOutOfBoundsException.
     */
    private String getImageNameFromImagePath(String imagePath) {
        int last = imagePath.lastIndexOf("/");
        int extensionFormat = imagePath.lastIndexOf(".");
        return imagePath.substring(last + 1, extensionFormat);
    }

    /**
     * Only the part before the first dot is matched, so site.jpg and site(1).jpg both count toward
     * the name site.
     */
    private int getImageVesrion(int albumId, String imageName) {
        int version = 0;
        //remove extension
        if (imageName.contains(".")) {
            imageName = imageName.substring(0, imageName.indexOf("."));
        }

        // LIKE with a trailing % is a prefix match. With site.jpg and site(1).jpg stored, the
        // count is 2, and createAlbumPhoto names the next copy site(2).jpg. SQLite's LIKE ignores
        // ASCII case, so SITE.png counts too.
        String sql_count = "SELECT count(*) from SkysitePhoto WHERE PINProjectID ="
                + FrameworkUtil.getPINProjectId()
                + " AND PWPProjectAlbumID=" + albumId + " AND PWUserID="
                + FrameworkUtil.getUserId() + " AND ImageName LIKE '" + escapeSql(imageName) + "%'";
        try {
            // If the count query throws, the trace is printed and version stays 0, so the name is
            // used without a suffix.
            version = SQLOperation.rowCount(sql_count);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return version;
    }

    /**
     * Reads the project's SelectiveSync and isSynced values in two separate queries and lets
     * FrameworkUtil.getSyncOption combine them into one sync type. isLdSync is the only caller
     * shown.
     */
    private int getProjectSyncType() {
        String sql = "SELECT SelectiveSync FROM SkysiteProjects WHERE PINProjectID ="
                + FrameworkUtil.getPINProjectId() + " AND PWUserID ="
                + FrameworkUtil.getUserId();
        String sql1 = "SELECT isSynced FROM SkysiteProjects WHERE PINProjectID ="
                + FrameworkUtil.getPINProjectId() + " AND PWUserID ="
                + FrameworkUtil.getUserId();
        return FrameworkUtil.getSyncOption(SQLOperation.columnValue(sql), SQLOperation.columnValue(sql1));
    }

    /**
     * Get the file path for the URI
     *
     * @param fileUri Uri of the file
     * @return file path, or null if it could not be resolved
     */
    public static String getFilePath(Context context, Uri fileUri) {
        // Resolves a picked Uri in up to two stages. A document Uri is first rewritten into a
        // MediaStore or Downloads content Uri with an optional _id selection; external-storage
        // documents return a path at once. A content Uri is then queried for its DATA column, and
        // a file Uri returns its path. Any other scheme, or a content query that fails or finds no
        // row, gives null.
        Uri uri = fileUri;
        String selection = null;
        String[] selectionArgs = null;
        // Document Uris (KITKAT and later) must be resolved to a content Uri first
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // The part after the colon is appended to the external storage directory. Example:
                // primary:DCIM/a.jpg gives <external storage>/DCIM/a.jpg.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // Long.valueOf throws NumberFormatException for a document id that is not numeric,
                // and this happens outside the try block, so the exception reaches the caller.
                uri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // The prefix before the colon picks the MediaStore table. An unknown prefix leaves
                // uri as the document Uri, but the _id selection is still applied in the query
                // below.
                final String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The part after the colon is the row id inside the chosen MediaStore table, and
                // it is bound to the single ? of the selection.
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
                // A null cursor or a missing DATA column throws here. The empty catch then
                // swallows it, and the method falls through to return null.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                // The cursor is closed in finally, so it is released on the return inside the try
                // as well as after an exception.
                if (cursor != null) cursor.close();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Formats a byte count with two decimals. Powers of 1000 are used when si is true, otherwise
     * powers of 1024.
     */
    public static String getHumanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Values below one unit, including negatives, are returned as whole bytes without
        // decimals, such as 512 B.
        if (bytes < unit) return bytes + " B";
        // The exponent is the floor of the logarithm in the chosen base. Example: 1536 bytes in
        // base 1024 gives exp 1, prefix K, and the result 1.50 KB. In base 1000, 1500 gives exp 1
        // and 1.50 kiB, because the si branch appends i. The largest long value still reaches at
        // most exp 6, the E prefix.
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "i" : "");
        // String.format uses the default locale, so the decimal separator can be a comma on some
        // devices.
        return String.format("%.2f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * changes currentDate String into "dd MMM yyyy" format
     *
     * @param currentDate
     * @return String
     */
    public static String getddMMMyyyyDate(String currentDate) {

        // The converted string must contain a T: the part before it is reformatted as a date, and
        // the first five characters after it are taken as HH:mm. Without a T, split yields one
        // element and [1] throws ArrayIndexOutOfBoundsException. The result is HTML font markup,
        // not plain text.
        String PhotoDateCurrent = Utils.getTimeRelativeToDeviceForPhoto(currentDate, 0);

        String date = getddMMMyyyyDate(PhotoDateCurrent.split("T")[0], "yyyy-MM-dd", "dd MMM yyyy");

        return "<html><font color =\"#626353\">" + date + "</font><font color =\"#2b2b2b\"> At: </font><font>" +
                "<font color =\"#626353\">" + PhotoDateCurrent.split("T")[1].substring(0, 5) + "</font></html>";
    }

    /**
     * changes inputFormatString into outputFormatString
     *
     * @param dateString
     * @param inputFormatString
     * @param outputFormatString
     * @return String
     */
    public static String getddMMMyyyyDate(String dateString, String inputFormatString, String outputFormatString) {
        // Parses dateString with the input pattern and formats the parsed Date with the output
        // pattern.
        String date = null;
        Date dateInputFormat = null;
        SimpleDateFormat simpleDateInputFormat = new SimpleDateFormat(inputFormatString);
        try {
            dateInputFormat = simpleDateInputFormat.parse(dateString);
        } catch (ParseException e) {
            // After a parse failure dateInputFormat stays null, and the format call below then
            // throws NullPointerException to the caller.
            e.printStackTrace();
        }
        SimpleDateFormat simpleDateOutputFormat = new SimpleDateFormat(outputFormatString);
        date = simpleDateOutputFormat.format(dateInputFormat);
        return date;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * FrameworkUtil derives a method list from the attribute object. The insert statement for the
     * image attribute table is built from that list and the same binding map, and SQLOperation
     * executes it. saveLocalyCreatedPhoto calls this once per project setting.
     */
    private void savePhotoAttribute(SkysitePhotoAttribute skysitePhotoAttribute) {
        HashMap<String, Object> binded = new HashMap<>();
        ArrayList<String> columnsToNotInclude = new ArrayList<>();
        String tableName = DBTables.IMAGE_ATTRIBUTE;
        ArrayList<Method> methodList = FrameworkUtil.getMethodList(skysitePhotoAttribute);

        SQLOperation.insertWithSQLStatement(skysitePhotoAttribute, methodList, tableName, binded,
                FrameworkUtil.getInsertSQLStatement(tableName, methodList, binded));
    }

    /**
     * The map keys 1 to 7 are the positions of the ? placeholders in the statement below.
     * InProcess and IsSynced are set to 0, DownloadInitTime to the current epoch milliseconds and
     * IsChecked to 0. The match is on project, the photo's user and OriginalFileName.
     */
    public void UpdateSkysitePhotoRedownload(SkysitePhoto skysitePhoto) {
        HashMap<Object, Object> arrayList = new HashMap<Object, Object>();
        arrayList.put(1, 0);
        arrayList.put(2, 0);
        arrayList.put(3, System.currentTimeMillis());
        arrayList.put(4, 0);
        arrayList.put(5, skysitePhoto.getPINProjectID());
        arrayList.put(6, skysitePhoto.getPWUserID());
        arrayList.put(7, skysitePhoto.getOriginalFileName());

        StringBuilder builder = new StringBuilder();

        builder.append("UPDATE ")
                .append(DBTables.IMAGE)
                .append(" SET InProcess=? , IsSynced=? , DownloadInitTime=? ,IsChecked=? WHERE PINProjectID = ? AND PWUserID = ?" +
                        " AND OriginalFileName=?");

        // Photos whose UploadOrDownload is 1 are left untouched; createAlbumPhoto and
        // saveLocalyCreatedPhoto give new local photos that value.
        if (skysitePhoto.getUploadOrDownload() != 1) // skip photos that are being uploaded
        {
            JobOperationSQL.getInstance().updateTable(builder.toString(), arrayList);
        }
    }

    /**
     * Insert Created SkysiteAlbums into db
     *
     * @param createdAlbum
     * @return
     */
    public long addAlbumToDB(SkysiteAlbums createdAlbum) {

        // Holds whatever insertWithSQLStatement returns; it stays 0 if the insert or the later
        // count queries throw, since the exception is only printed.
        long albumId = 0;

        HashMap<String, Object> binded = new HashMap<>();
        ArrayList<String> columnsToNotInclude = new ArrayList<>();
        String tableName = DBTables.ALBUM;

        ArrayList<Method> methodList = FrameworkUtil.
                getMethodList(createdAlbum);

        // The insert statement is compiled from the same method list and binding map that
        // insertWithSQLStatement receives, so both must come from the same album object.
        SQLiteStatement sqlStatement = FrameworkUtil.
                getInsertSQLStatement(tableName, methodList, binded);

        try {

            albumId = SQLOperation.insertWithSQLStatement(createdAlbum, methodList,
                    tableName, binded, sqlStatement);

            int previousCount = SQLOperation.columnValue(
                    "SELECT ChildFolderCount FROM FolderSkysite WHERE PWUserID="
                            + FrameworkUtil.getUserId() + " AND PINProjectID = "
                            + createdAlbum.getPINProjectID() + " AND FolderType =4");

            // Runs after the insert so that the album just added is included in the recomputed
            // ChildFolderCount and DocumentCount.
            updateGalleryAlbumCount
                    (createdAlbum.getPINProjectID(), FrameworkUtil.getUserId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return albumId;
    }

    /**
     * The camera app writes the full image to the given Uri, usually one made by createPhotoFile.
     * The write-permission flag lets it write to a FileProvider Uri, and imageSource comes back as
     * the request code in onActivityResult.
     */
    public void capturePhoto(Activity activity, Uri uri,
                             float[] colorMatrix, boolean isTablet, int imageSource) {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        cameraIntent.putExtra("return-data", true);
        activity.startActivityForResult(cameraIntent, imageSource);
    }

    /**
     * On JELLY_BEAN_MR2 and later the intent is switched to ACTION_GET_CONTENT with multiple
     * selection allowed and wrapped in a chooser; on older versions the single-pick ACTION_PICK
     * intent is started directly. Both paths report back under request code imageSource.
     */
    public void chooseFromGallery(Activity activity, float[] colorMatrix,
                                  boolean isTablet, int imageSource) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        Intent chooser = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            chooser = Intent.createChooser(intent, "Select Picture");
            activity.startActivityForResult(chooser, imageSource);
        } else {
            activity.startActivityForResult(intent, imageSource);
        }
    }

    /**
     * Create Instance of SkysiteAlbums
     *
     * @param albumName
     * @return
     */
    public SkysiteAlbums createAlbumObject(final String albumName) {
        // The returned album exists only in memory, with server album id 0, zero counts, parent 0
        // and IsCurrent 1. Create and modify dates come from getDate in device-local
        // yyyyMMdd_HHmmss form. addAlbumToDB is what stores it.
        SkysiteAlbums createdAlbum = new SkysiteAlbums();
        createdAlbum.setImageCount(0);
        createdAlbum.setAlbumName(albumName);
        createdAlbum.setPWUserID(FrameworkUtil.getUserId());
        createdAlbum.setCreateBy(FrameworkUtil.getUserId().intValue());
        createdAlbum.setCreateDate(getDate());
        createdAlbum.setInProcess(0);
        createdAlbum.setIsDeleted(0);
        createdAlbum.setLevelID(0);
        createdAlbum.setModifyBy(0);
        createdAlbum.setPWPProjectAlbumID(0);
        createdAlbum.setSelected(false);
        createdAlbum.setPINProjectID(FrameworkUtil.getPINProjectId().intValue());
        createdAlbum.setPerAlbumImageCount(0);
        createdAlbum.setParentAlbumID(0);
        createdAlbum.setIsDeleted(0);
        createdAlbum.setModifyDate(getDate());
        createdAlbum.setIsCurrent(1);

        return createdAlbum;
    }

    /**
     * The bindings override the album's own fields, so a row stored here is marked InProcess 1,
     * IsSynced 2 and IsCurrent 1. The value map holds the user, album and project ids passed to
     * the insert.
     */
    public void createAlbumOnUpdate(SkysiteAlbums album) {
        HashMap<Object, Object> value = new HashMap<>();

        HashMap<String, Object> bindings = new HashMap<String, Object>();
        bindings.put("PWUserID", FrameworkUtil.getUserId());
        bindings.put("InProcess", 1);
        bindings.put("IsSynced", 2);
        bindings.put("IsCurrent", 1);

        List<String> colsToExclude = new ArrayList<String>();
        // Properties in this list are left out of the insert, and the bindings above take the
        // place of the album's own values for the columns they name.
        colsToExclude.add("isSelected");
        colsToExclude.add("clientAlbumId");
        colsToExclude.add("PathName");
        colsToExclude.add("createdBy");
        colsToExclude.add("modifiedBy");

        ArrayList<String> columnsToNotInclude = new ArrayList<String>();
        ArrayList<Method> methodList = FrameworkUtil.getMethodList(album, bindings, colsToExclude);
        FrameworkUtil.getInsertSQLStatement(DBTables.ALBUM, methodList, bindings);

        try {

            album.setPWUserID(FrameworkUtil.getUserId());

            value.put("PWUserID", FrameworkUtil.getUserId());
            value.put("PWPProjectAlbumID", album.getPWPProjectAlbumID());
            value.put("PINProjectID", album.getPINProjectID());
            // The value map carries the user, album id and project id handed to
            // insertWithSpecialValues together with the bindings and the exclusion list.
            SQLOperation.insertWithSpecialValues(album, bindings, colsToExclude,
                    SkysiteAlbums.class.getSimpleName(), value);

            getAlbumCount(album);

            // Recomputes the folder counts after the insert so that the new album is counted.
            updateGalleryAlbumCount(album.getPINProjectID(), FrameworkUtil.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }

    }

    /**
     * Remove Album and its images from db
     *
     * @param createdAlbum
     */
    public void deleteOnUpdate(SkysiteAlbums createdAlbum) {
        // A null album does nothing. Otherwise the album row and its photos are deleted first, and
        // the counts are recomputed afterwards so that they exclude the removed rows.
        if (createdAlbum != null) {
            HashMap<Object, Object> value = new HashMap<>();

            value.put("PWUserID", FrameworkUtil.getUserId());
            value.put("PWPProjectAlbumID", createdAlbum.getPWPProjectAlbumID());
            value.put("PINProjectID", createdAlbum.getPINProjectID());
            SQLOperation.delete(value, DBTables.ALBUM);

            deletePhotoFromAlbum(createdAlbum);

            int previousCount = SQLOperation.columnValue("SELECT ChildFolderCount FROM FolderSkysite WHERE PWUserID=" + FrameworkUtil.getUserId() + " AND PINProjectID = " + createdAlbum.getPINProjectID() + " AND FolderType =" + 4);

            updateGalleryAlbumCount(createdAlbum.getPINProjectID(), FrameworkUtil.getUserId());

            // Counts the photos of the whole project for this user, across every album, not just
            // the deleted one, and passes that total to PhotoHelper.updateGalleryImageCount.
            String photoCountQuery = "SELECT COUNT(imageid) FROM SkysitePhoto WHERE PWUserID="
                    + FrameworkUtil.getUserId() +
                    " AND PINProjectID = " + createdAlbum.getPINProjectID();
            int photoCount = SQLOperation.columnValue(photoCountQuery);

            PhotoHelper photoHelper = new PhotoHelper();
            photoHelper.updateGalleryImageCount(createdAlbum.getPINProjectID(), photoCount);
        }

    }

    /**
     * Maps the activity type of a changeset to a refresh action
     *
     * @param changeset
     * @return 1 to refresh, -1 for a deleted album, 0 otherwise
     */
    public int getAlbumActivity(Changeset changeset) {
        // Types 2, 3 and 4 always give 1 and type 11 gives -1. Type 1 gives 1 only when the album
        // is not already stored locally. Any other type gives 0. Example: type 1 for an album
        // already in SkysiteAlbums gives 0.
        int changesetActivityType = changeset.getActivityType();
        int result = 0;

        switch (changesetActivityType) {
            case 1:

                boolean isExist = isAlbumExist(
                        changeset.getAlbum().getPWPProjectAlbumID(),
                        changeset.getAlbum().getPINProjectID());

                if (isExist == false) {
                    result = 1;
                }
                break;
            case 2:
            case 3:
            case 4:
                result = 1;
                break;
            case 11:
                result = -1;
                break;
        }
        return result;
    }

    /**
     * Reads ChildFolderCount from the project's folder row with FolderType 4, the value that
     * updateGalleryAlbumCount keeps in step with the album table.
     */
    public int getAlbumCount(SkysiteAlbums createdAlbum) {
        return SQLOperation.columnValue("SELECT ChildFolderCount FROM FolderSkysite WHERE PWUserID=" + FrameworkUtil.getUserId() + " AND PINProjectID = " + createdAlbum.getPINProjectID() + " AND FolderType =4");
    }

    /**
     * Execute query to get album list from db
     *
     * @param parentId
     * @param filterId
     * @param projectId
     * @param limit
     * @return
     */
    public List<SkysiteAlbums> getAlbumListFromDb(long parentId, int filterId, long projectId,
                                                  int limit, String searchText) {
        // Stays null when the query throws, unlike the photo list methods below, which return an
        // empty list; callers should check for null.
        List<SkysiteAlbums> listAlbum = null;
        try {
            String userId = String.valueOf(FrameworkUtil.getUserId());

            // SQLite reads LIMIT a , b as offset a and count b, so filterId is the number of rows
            // skipped. Example: filterId 20 and limit 20 give the 21st to 40th albums by name,
            // ignoring case. The search text matches anywhere in the name, and a null search text
            // puts the letters null into the pattern.
            String sql = "SELECT * FROM SkysiteAlbums WHERE PINProjectID = " + projectId +
                    " AND PWUserID = " + userId + " AND ParentAlbumID = " + parentId + " AND AlbumName Like '%" + escapeSql(searchText) + "%'" +
                    " ORDER BY AlbumName COLLATE NOCASE LIMIT " + filterId +
                    " , " + limit;
            listAlbum = SQLOperation.select(SkysiteAlbums.class, sql);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return listAlbum;
    }

    public List<SkysiteAlbums> getAlbumListFromDb_Sort_CreateDate(long parentId, int filterId, long projectId,
                                                                  int limit, String searchText) {
        List<SkysiteAlbums> listAlbum = null;
        try {
            String userId = String.valueOf(FrameworkUtil.getUserId());

            // Same filter and paging as getAlbumListFromDb, but ordered by CreateDate compared as
            // stored text, without a case rule.
            String sql = "SELECT * FROM SkysiteAlbums WHERE PINProjectID = " + projectId +
                    " AND PWUserID = " + userId + " AND ParentAlbumID = " + parentId + " AND AlbumName Like '%" + escapeSql(searchText) + "%'" +
                    " ORDER BY CreateDate" + " LIMIT " + filterId +
                    " , " + limit;
            listAlbum = SQLOperation.select(SkysiteAlbums.class, sql);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return listAlbum;
    }

    public List<SkysiteAlbums> getAlbumListFromDb_Sort_Name(long parentId, int filterId, long projectId,
                                                            int limit, String searchText) {
        List<SkysiteAlbums> listAlbum = null;
        try {
            String userId = String.valueOf(FrameworkUtil.getUserId());
            // Same query and ordering as getAlbumListFromDb.
            String sql = "SELECT * FROM SkysiteAlbums WHERE PINProjectID = " + projectId +
                    " AND PWUserID = " + userId + " AND ParentAlbumID = " + parentId + " AND AlbumName Like '%" + escapeSql(searchText) + "%'" +
                    " ORDER BY AlbumName COLLATE NOCASE LIMIT " + filterId +
                    " , " + limit;
            listAlbum = SQLOperation.select(SkysiteAlbums.class, sql);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return listAlbum;
    }

    /**
     * Code to get Image List
     *
     * @param albumID
     * @param sort
     * @param projectID
     * @return
     */
    public List<SkysitePhoto> getAllImageListFromDb(long albumID, long projectID, boolean sort) {
        // Returns every photo of the album for this user without paging or a name filter. If the
        // query throws, the empty list created here is returned.
        List<SkysitePhoto> listSkysitePhoto = new ArrayList<>();

        try {
            long userId = FrameworkUtil.getUserId();
            String sql;
            // true orders by ImageName with SQLite's default case-sensitive comparison, so
            // uppercase names sort before lowercase; false orders by CreateDate.
            if (sort) {

                sql = new StringBuilder()
                        .append("SELECT * FROM SkysitePhoto WHERE PINProjectID = ")
                        .append(projectID)
                        .append(" AND ")
                        .append("PWUserID")
                        .append(" = ")
                        .append(userId)
                        .append(" AND PWPProjectAlbumID = ")
                        .append(albumID)
                        .append(" ORDER BY ImageName")
                        .toString();
            } else {
                sql = new StringBuilder()
                        .append("SELECT * FROM SkysitePhoto WHERE PINProjectID = ")
                        .append(projectID)
                        .append(" AND ")
                        .append("PWUserID")
                        .append(" = ")
                        .append(userId)
                        .append(" AND PWPProjectAlbumID = ")
                        .append(albumID)
                        .append(" ORDER BY CreateDate")
                        .toString();
            }

            listSkysitePhoto = SQLOperation.select(SkysitePhoto.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listSkysitePhoto;
    }

    /**
     * Device-local time in the pattern yyyyMMdd_HHmmss, used for the create and modify dates in
     * createAlbumObject.
     */
    public String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * Returns the GallerySortOrder stored for the user in ProjectsUser, or -1 when the query
     * throws. updateGallerySortingOrder writes this column with the same user-only filter.
     */
    public int getGallerySortOrder() {
        int userId = 0;
        try {
            userId = SQLOperation.columnValue("Select GallerySortOrder from ProjectsUser where PWUserID=" +
                    FrameworkUtil.getUserId());

        } catch (Exception e) {
            e.printStackTrace();
            userId = -1;
        }

        return userId;
    }

    /**
     * Reads the stored image count of an album
     *
     * @param pWPProjectAlbumId
     * @return
     */
    public int getImageCount(int pWPProjectAlbumId, String albumName) {

        // The album is found by exact name within the current project and user, and the ImageCount
        // of the first row is returned. 0 comes back when no row matches or the query throws.
        String sql_count = "SELECT * from SkysiteAlbums WHERE PINProjectID ="
                + FrameworkUtil.getPINProjectId()
                + " AND PWUserID=" + FrameworkUtil.getUserId() + " AND AlbumName='" + escapeSql(albumName) + "'";
        List<SkysiteAlbums> skysiteAlbums = null;
        try {
            skysiteAlbums = SQLOperation.select(SkysiteAlbums.class, sql_count);

            if (skysiteAlbums.size() > 0) {
                return skysiteAlbums.get(0).getImageCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * @return page of the album's images whose name matches searchText
     */
    public List<SkysitePhoto> getImageListFromDb(long albumId, int filterID, long projectID,
                                                 int limit, String searchText) {

        List<SkysitePhoto> listImage = new ArrayList<>();
        try {
            String userId = String.valueOf(FrameworkUtil.getUserId());
            // Pages through one album's photos. The search text matches anywhere in ImageName,
            // rows are ordered by ImageName ignoring case, filterID is the offset and limit the
            // page size. On an exception the empty list is returned.
            String sql = "SELECT * FROM SkysitePhoto WHERE PINProjectID = " + projectID +
                    " AND PWUserID = " + userId + " AND PWPProjectAlbumID = " + albumId + " AND ImageName " +
                    " Like '%" + escapeSql(searchText) + "%'" + " ORDER BY ImageName COLLATE NOCASE LIMIT " + filterID + " , " + limit;
            listImage = SQLOperation.select(SkysitePhoto.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listImage;
    }

    public List<SkysitePhoto> getImageListFromDb_Sort_CreateDate(long albumId, int filterID, long projectID,
                                                                 int limit, String searchText) {

        List<SkysitePhoto> listImage = new ArrayList<>();
        try {
            String userId = String.valueOf(FrameworkUtil.getUserId());
            // Same filter and paging as getImageListFromDb, but ordered by CreateDate as stored
            // text.
            String sql = "SELECT * FROM SkysitePhoto WHERE PINProjectID = " + projectID +
                    " AND PWUserID = " + userId + " AND PWPProjectAlbumID = " + albumId + " AND ImageName" +
                    " Like '%" + escapeSql(searchText) + "%'" + " ORDER BY CreateDate" + " LIMIT " + filterID + " , " + limit;
            listImage = SQLOperation.select(SkysitePhoto.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listImage;
    }

    public List<SkysitePhoto> getImageListFromDb_Sort_Name(long albumId, int filterID, long projectID,
                                                           int limit, String searchText) {

        List<SkysitePhoto> listImage = new ArrayList<>();
        try {
            String userId = String.valueOf(FrameworkUtil.getUserId());
            // Same query and ordering as getImageListFromDb.
            String sql = "SELECT * FROM SkysitePhoto WHERE PINProjectID = " + projectID +
                    " AND PWUserID = " + userId + " AND PWPProjectAlbumID = " + albumId + " AND ImageName" +
                    " Like '%" + escapeSql(searchText) + "%'" + " ORDER BY ImageName COLLATE NOCASE LIMIT " + filterID + " , " + limit;
            listImage = SQLOperation.select(SkysitePhoto.class, sql);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listImage;
    }

    /**
     * Formats a coordinate with its compass direction
     *
     * @param latitude   coordinate value
     * @param isLatitude true for latitude (N/S), false for longitude (E/W)
     * @return formatted coordinate, or empty string for 0
     */
    public String getLongLatiWithDir(double latitude, boolean isLatitude) {
        // A value that is exactly 0, or NaN, fails both comparisons and gives an empty string. The
        // result contains the HTML entity for the degree sign, so it is meant for HTML-rendered
        // text. DecimalFormat uses the default locale's decimal separator.
        String lat = "";
        // Up to five decimals, always rounded toward positive infinity. Negatives are made
        // absolute first, so their magnitude is rounded up: 12.345671 gives "12.34568&#176; N".
        DecimalFormat df = new DecimalFormat("#.#####");
        df.setRoundingMode(java.math.RoundingMode.CEILING);

        // Positive values get N or E, negative values get S or W after taking the absolute value,
        // as the comment above traces.
        if (latitude > 0) {
            if (isLatitude) {
                lat = df.format(latitude) + "&#176; N";
            } else {
                lat = df.format(latitude) + "&#176; E";
            }
            lat = lat.toString();
        } else if (latitude < 0) {

            if (isLatitude) {
                lat = df.format(Math.abs(latitude)) + "&#176; S";
            } else {
                lat = df.format(Math.abs(latitude)) + "&#176; W";
            }
            lat = lat.toString();
        } else {
            lat = "";
        }
        Log.d("getLongLatiWithDir", lat);
        return lat;
    }

    /**
     * To get the Photo and album Count as String
     *
     * @param albumCount
     * @param photoCount
     */
    public String getPhotoAlbumCount(int albumCount, int photoCount) {
        // Builds the gallery summary text, with singular or plural chosen per count. Example: 1
        // and 3 give 1 album and 3 photos; 2 and 0 give 2 albums with a trailing space; 0 and 0
        // give No photos. Counts of 0 or less are treated alike.
        StringBuffer sb = new StringBuffer();
        if (photoCount > 0) {
            if (albumCount > 0) {

                sb.append(String.valueOf(albumCount) + ((albumCount > 1 ? " albums and " : " album and "))
                        + String.valueOf(photoCount) + ((photoCount > 1) ? " photos" : " photo"));
            } else {
                sb.append(String.valueOf(photoCount) + ((photoCount > 1) ? " photos" : " photo"));
            }
        } else {
            if (albumCount > 0) {
                sb.append(String.valueOf(albumCount) + ((albumCount > 1 ? " albums " : " album ")));
            } else {
                sb.append("No photos");
            }
        }
        return sb.toString();
    }

    /**
     * Get File Path
     */
    public String getPredefinedURI() {
        // Returns a path such as <external storage>/Pictures/<current millis>.jpg without creating
        // anything; createPhotoFile then creates the file and its folders. Any exception leaves
        // the empty string.
        String fileUri = "";

        try {

            fileUri = String.valueOf(Environment.getExternalStorageDirectory()
                    + File.separator + "Pictures" + File.separator);
            fileUri += System.currentTimeMillis() + ".jpg";

        } catch (Exception e) {

        }

        return fileUri;
    }

    /**
     * To get the Album Id from According Album Name
     *
     * @param albumName
     */

    public int getProjectAlbumId(String albumName) {

        // Only PWPProjectAlbumID is selected and mapped into SkysiteAlbums objects. When several
        // albums share the name, the first row SQLite returns wins; 0 comes back when none match
        // or the query fails.
        String sql_count = "SELECT PWPProjectAlbumID from SkysiteAlbums WHERE PINProjectID ="
                + FrameworkUtil.getPINProjectId()
                + " AND PWUserID=" + FrameworkUtil.getUserId() + " AND AlbumName='" + escapeSql(albumName) + "'";

        List<SkysiteAlbums> skysiteAlbums = null;
        try {
            skysiteAlbums = SQLOperation.select(SkysiteAlbums.class, sql_count);
            if (skysiteAlbums.size() > 0) {
                return skysiteAlbums.get(0).getPWPProjectAlbumID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Reads the project settings rows with PWPProjectModuleType 1 for the current project and
     * user; on an exception the empty list is returned, so callers loop zero times.
     */
    public List<ProjectSettingsList> getProjectAttribute() {

        List<ProjectSettingsList> projectAttribute = new ArrayList<>();
        try {
            String projectId = String.valueOf(FrameworkUtil.getPINProjectId());
            String userId = String.valueOf(FrameworkUtil.getUserId());

            String sql = "SELECT * FROM ProjectSettingsList WHERE PINProjectID = " + projectId + " AND PWUserID = " + userId + " AND  PWPProjectModuleType =1";
            projectAttribute = SQLOperation.select(ProjectSettingsList.class, sql);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return projectAttribute;
    }

    //To Get the SyncStatus
    public int getSyncStatus(String imageName) {

        // Returns IsSynced of the photo whose OriginalFileName equals the argument, or -1 when the
        // query throws.
        int imageSync = 0;
        try {
            imageSync = SQLOperation.columnValue("Select IsSynced from SkysitePhoto where PINProjectID=" +
                    FrameworkUtil.getPINProjectId() + " AND PWUserID=" + FrameworkUtil.getUserId() +
                    " AND OriginalFileName='" + escapeSql(imageName) + "'");
        } catch (Exception e) {
            e.printStackTrace();
            imageSync = -1;
        }
        return imageSync;
    }

    /**
     * Starts the bottom_down slide animation and hides the view in the same call; visibleAnimation
     * is the reverse, using bottom_up and VISIBLE.
     */
    public void goneAnimation(Context context, View view) {
        Animation animSlideDown = AnimationUtils.loadAnimation(context,
                R.anim.bottom_down);
        view.startAnimation(animSlideDown);
        view.setVisibility(View.GONE);
    }

    /**
     * Check whether the album exists in db
     *
     * @param albumId
     * @param projectId
     * @return
     */
    public boolean isAlbumExist(final int albumId, final int projectId) {
        // Returns true if at least one row matches the server album id, project and current user,
        // and false on no match or on a query error. getAlbumActivity relies on this for type 1
        // changesets.
        String sql = "SELECT *FROM SkysiteAlbums WHERE  PWPProjectAlbumID =" + albumId + " AND PINProjectID = " + projectId + " AND PWUserID= " + FrameworkUtil.getUserId();
        List<SkysiteAlbums> albums = null;
        try {
            albums = SQLOperation.select(SkysiteAlbums.class, sql);
            if (albums.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Check Album Name in sqlite for a particular project
     *
     * @param projectId Project ID that is current
     * @param albumName AlbumName to Modify
     * @return boolean Value True/False
     */
    public boolean isAlbumNameExist(final int projectId, final String albumName) {
        // Exact name match within the project and current user; a query error is reported as
        // false, the same as no match.
        String sql = "SELECT * FROM SkysiteAlbums WHERE   PINProjectID = " + projectId + " AND AlbumName = '" + escapeSql(albumName) + "' AND PWUserID =" + FrameworkUtil.getUserId();
        List<SkysiteAlbums> albums = null;
        try {
            albums = SQLOperation.select(SkysiteAlbums.class, sql);
            if (albums.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Every sync type except 2 counts as true.
     */
    public boolean isLdSync() {
        int syncType = getProjectSyncType();
        return syncType == 2 ? false : true;
    }


    /**
     * Positions 1 to 5 bind the new name, IsCurrent 1, the server album id, the project and the
     * user. The row is found by server album id, so the album must already carry its server id.
     */
    public void renameAlbumOnUpdate(SkysiteAlbums album) {
        HashMap<Object, Object> args = new HashMap<Object, Object>();
        args.put(1, album.getAlbumName());
        args.put(2, 1);
        args.put(3, album.getPWPProjectAlbumID());
        args.put(4, album.getPINProjectID());
        args.put(5, FrameworkUtil.getUserId());
        JobOperationSQL.getInstance().updateTable("UPDATE SkysiteAlbums"
                + " SET AlbumName=?,IsCurrent=? WHERE PWPProjectAlbumID=?" +
                " AND PINProjectID = ? AND PWUserID=? ", args);
    }

    /**
     * Sets the new name and resets IsSynced and InProcess to 0. The row is found by the name still
     * held in skysiteAlbums, so call this before that object is renamed; if it already holds the
     * new name, nothing matches.
     */
    public void renameAlbumonAdapterOperation(String AlbumName, SkysiteAlbums skysiteAlbums, int albumID) {
        HashMap<Object, Object> args = new HashMap<Object, Object>();
        args.put(1, AlbumName);
        args.put(2, 0);
        args.put(3, 0);
        args.put(4, skysiteAlbums.getPWPProjectAlbumID());
        args.put(5, skysiteAlbums.getPINProjectID());
        args.put(6, FrameworkUtil.getUserId());
        args.put(7, skysiteAlbums.getAlbumName());
        JobOperationSQL.getInstance().updateTable("UPDATE SkysiteAlbums"
                + " SET AlbumName=?,IsSynced=?,InProcess=? WHERE PWPProjectAlbumID=?" +
                " AND PINProjectID = ? AND PWUserID=? AND AlbumName=?", args);
    }

    /**
     * Writes a photo built by createAlbumPhoto. The create date is replaced with server form, EXIF
     * coordinates are copied in when present, and the row is inserted with fixed bindings. The row
     * is then read back by OriginalFileName to get its generated imageid, and one empty attribute
     * row is saved per project setting.
     */
    public void saveLocalyCreatedPhoto(SkysitePhoto photo) {

        int photoIndex = 0;
        List<SkysitePhoto> photos = null;
        try {
            photos = SQLOperation.select(SkysitePhoto.class, "SELECT * FROM SkysitePhoto");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (photos.size() > 0) {
            photoIndex = photos.size();
        }

        PhotoModuleHelper photoModuleHelper = new PhotoModuleHelper();
        List<ProjectSettingsList> projectSettingsLists = photoModuleHelper.getProjectAttribute();
        // This replaces the create date set in createAlbumPhoto with the device time converted to
        // the server's yyyy-MM-dd'T'HH:mm:ss form.
        photo.setCreateDate(DateTimeUtils.convertDeviceDateStringToServer(DateTimeUtils.getDeviceDateTime()
                , "yyyy-MM-dd'T'HH:mm:ss"));

        try {
            // A file without readable EXIF data, or without GPS tags, leaves latitude and
            // longitude as they were; exceptions are only logged.
            ExifInterface exifInterface = new ExifInterface(photo.getLocalStoragePath());
            ARCGeoLocation arcGeoLocation = new ARCGeoLocation(exifInterface);

            if (arcGeoLocation.getLatitude() != null && arcGeoLocation.getLongitude() != null) {
                photo.setLatitude(arcGeoLocation.getLatitude().doubleValue());
                photo.setLongitude(arcGeoLocation.getLongitude().doubleValue());
            }

        } catch (Exception e) {
            Log.d("LatLng->", e.getMessage());
        }


        HashMap<Object, Object> inserts = new HashMap<>();

        // As in createAlbumOnUpdate, these values take the place of the photo's own fields. A new
        // row therefore starts unsynced, not in process, with UploadOrDownload 1 and IsCurrent 1,
        // whatever the object held.
        HashMap<String, Object> bindings = new HashMap<String, Object>();
        bindings.put("PWUserID", FrameworkUtil.getUserId());
        bindings.put("InProcess", 0);
        bindings.put("CreaterName", FrameworkUtil.getUserName());
        bindings.put("ThumbNailPath", "");
        bindings.put("DownloadUrl", "");
        bindings.put("IsDeletedFromLocal", 0);
        bindings.put("PhotoDescription", "");
        bindings.put("ThumbnailDownloadUrl", "");
        bindings.put("IsSynced", 0);
        bindings.put("DownloadInitTime", 0);
        bindings.put("CustomAttribute", 2);
        bindings.put("isThumbnailProcess", 2);
        bindings.put("isThumbnailSynced", 2);
        bindings.put("UploadOrDownload", 1);
        bindings.put("IsChecked", 0);
        bindings.put("IsCurrent", 1);

        // These properties are not written as columns; imageid is among them, so SQLite assigns it
        // and it is read back below.
        List<String> colsToExclude = new ArrayList<String>();
        colsToExclude.add("isSelected");
        colsToExclude.add("showProgess");
        colsToExclude.add("cloudVisibility");
        colsToExclude.add("imageAttributesValues");
        colsToExclude.add("imageid");
        colsToExclude.add("editableTitle");
        colsToExclude.add("createdBy");
        colsToExclude.add("modifiedBy");
        colsToExclude.add("PathName");

        SkysitePhoto skysitePhoto = null;

        try {
            inserts.put("PWUserID", FrameworkUtil.getUserId());
            inserts.put("PINProjectID", photo.getPINProjectID());
            inserts.put("OriginalFileName", photo.getOriginalFileName());

            SQLOperation.insertWithSpecialValues(photo, bindings, colsToExclude,
                    SkysitePhoto.class.getSimpleName(), inserts);

            // The read-back relies on OriginalFileName being unique within the project and user;
            // with duplicates, get(0) takes whichever row comes first.
            String sql = "SELECT * FROM SkysitePhoto where PINProjectID=" +
                    FrameworkUtil.getPINProjectId() + " AND PWUserID=" +
                    FrameworkUtil.getUserId() + " AND OriginalFileName='" +
                    escapeSql(photo.getOriginalFileName()) + "'";
            try {
                skysitePhoto = SQLOperation.select(SkysitePhoto.class, sql).get(0);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each attribute row points at the new photo through its imageid with object type 1.
            // If the read-back above failed and the list is not empty, the getimageid call throws,
            // the outer catch ends the method, and no attribute rows are written.
            for (int i = 0; i < projectSettingsLists.size(); i++) {
                ProjectSettingsList projectSettingsList = projectSettingsLists.get(i);
                SkysitePhotoAttribute photoAttribute = new SkysitePhotoAttribute();
                photoAttribute.setAttributeValue("");
                photoAttribute.setAttributeId(projectSettingsList.getAttributeId());
                photoAttribute.setObjectId(skysitePhoto.getimageid());
                photoAttribute.setObjectType(1);
                photoAttribute.setPWUserID(FrameworkUtil.getUserId());
                photoAttribute.setPINProjectID(FrameworkUtil.getPINProjectId());
                savePhotoAttribute(photoAttribute);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

        }
    }

    /**
     * Function will display the popup menu with given item list. Can be used with other items also.
     *
     * @param context
     * @param viewContainer  - the view on/with which the popup menu will be shown
     * @param type           - type of popup list (with/without photo option)
     * @param alignAnchor    - popup alignment as per anchor
     */
    public PopupMenu showPhotoOptionListMenu(final Context context,
                                             View viewContainer, int type,
                                             boolean alignAnchor) {

        // Only the three add-photo list types get items, Camera first and then Gallery. Any other
        // type opens a menu with zero items.
        MenuItem cameraOption = null;
        MenuItem galleryOption = null;
        int itemCount = 0;

        PopupMenu menu = null;

        if (type == Enums.PhotoManagementPopUpListType.AddPhoto.getCode()
                || type == Enums.PhotoManagementPopUpListType.AddPhotoFromAlbum.getCode()
                || type == Enums.PhotoManagementPopUpListType.AddPhotoForPunch.getCode()) {

            cameraOption = new MenuItem(context, "Camera", R.drawable.ic_menu_camera);
            galleryOption = new MenuItem(context, "Gallery", R.drawable.ic_menu_gallery);
            itemCount = 2;
        }

        menu = new PopupMenu(context, itemCount, alignAnchor);

        if (cameraOption != null) menu.addMenuItem(cameraOption);
        if (galleryOption != null) menu.addMenuItem(galleryOption);

        menu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        Resources resources = context.getResources();
        int popupHeight = resources.getDimensionPixelOffset(R.dimen.menu_popup_rowheight);
        AlbumUtility.dpToPx(context, 10.0F);


        // The context is cast to Activity here, so a non-activity context throws
        // ClassCastException.
        boolean isTablet = FrameworkUtil.isTablet((Activity) context);

        // Tablets show the menu at the anchor with no offset. Phones use
        // showRfiPunchAttachmentPhone and then let ResizeDialog reposition the popup's buttons.
        if (isTablet) {
            menu.show(viewContainer, 0, 0);
        } else {

            menu.showRfiPunchAttachmentPhone(viewContainer);
            ResizeDialog.getInsance().setPopUpButtonPosition(menu, context);
        }

        return menu;
    }


    /**
     * Set isDeleted =1 in SkysitePhoto and SkysiteAlbums
     *
     * @param createdAlbum Album which need to update
     */
    public void updateAlbumDeleteSkip(SkysiteAlbums createdAlbum) {
        // One map serves both updates; it is refilled with the same four values, so the album row
        // and every photo of that album are both marked IsDeleted 1.
        HashMap<Object, Object> value = new HashMap<>();

        value.put(1, 1);
        value.put(2, createdAlbum.getPWPProjectAlbumID());
        value.put(3, createdAlbum.getPINProjectID());
        value.put(4, FrameworkUtil.getUserId());
        JobOperationSQL.getInstance().updateTable("UPDATE SkysiteAlbums"
                + " SET IsDeleted=? WHERE PWPProjectAlbumID=? AND PINProjectID = ? AND PWUserID=? ", value);


        value.put(1, 1);
        value.put(2, createdAlbum.getPWPProjectAlbumID());
        value.put(3, createdAlbum.getPINProjectID());
        value.put(4, FrameworkUtil.getUserId());
        JobOperationSQL.getInstance().updateTable("UPDATE SkysitePhoto"
                + " SET IsDeleted=? WHERE PWPProjectAlbumID=? AND PINProjectID = ? AND PWUserID=? ", value);
    }


    /**
     * Update Image Count in Albums Table
     */
    public void updateAlbumImageCount(int imageCount, int PWPProjectAlbumID,
                                      String AlbumName) {
        // The album is matched by name within the current project and user, so every album sharing
        // that name receives the same ImageCount.
        String tableName = DBTables.SKYSITE_ALBUM;
        HashMap<Object, Object> arrayList = new HashMap<Object, Object>();
        arrayList.put(1, imageCount);
        arrayList.put(2, AlbumName);
        arrayList.put(3, FrameworkUtil.getPINProjectId());
        arrayList.put(4, FrameworkUtil.getUserId());
        JobOperationSQL.getInstance().updateTable("UPDATE "
                + tableName
                + " SET ImageCount=? "
                + " WHERE AlbumName = ? AND PINProjectID = ?" +
                " AND PWUserID=?", arrayList);
    }

    /**
     * To set selectiveSync skip album
     *
     * @param createdAlbum
     */

    public void updateAlbumSkip(SkysiteAlbums createdAlbum) {
        // Sets IsCurrent to 0 for the album; createAlbumOnUpdate and renameAlbumOnUpdate set it
        // back to 1.
        HashMap<Object, Object> value = new HashMap<>();

        value.put(1, 0);
        value.put(2, createdAlbum.getPWPProjectAlbumID());
        value.put(3, createdAlbum.getPINProjectID());
        value.put(4, FrameworkUtil.getUserId());
        JobOperationSQL.getInstance().updateTable("UPDATE SkysiteAlbums"
                + " SET IsCurrent=? WHERE PWPProjectAlbumID=? AND  PINProjectID = ? AND PWUserID=? ", value);
    }

    public void updateGalleryAlbumCount(long projectID, long userId) {
        // One statement recomputes two counts on the project's Photos folder row. DocumentCount
        // becomes the number of photos for the user and project across all albums, and
        // ChildFolderCount the number of albums. Example: 3 albums holding 10 photos give 10 and
        // 3. COUNT of a column skips nulls.
        SQLiteStatement sqLiteStatement = DbUtils.getInstance().getDBInstance().compileStatement("UPDATE " + DBTables.SKYSITE_FOLDER + " SET DocumentCount = " +
                "(SELECT COUNT(imageid) FROM " + DBTables.SKYSITE_PHOTO + " WHERE PWUserID = ? AND PINProjectID = ?) , ChildFolderCount = (SELECT COUNT(clientAlbumId) FROM " +
                DBTables.SKYSITE_ALBUM + " WHERE PWUserID = ? AND PINProjectID = ?) WHERE PWUserID = ? AND PINProjectID = ? AND FolderType = ?");

        // The seven strings follow the placeholders in order: user and project for the photo
        // subquery, user and project for the album subquery, then user, project and folder type
        // for the outer WHERE.
        sqLiteStatement.bindAllArgsAsStrings(new String[]{String.valueOf(userId), String.valueOf(projectID), String.valueOf(userId), String.valueOf(projectID), String.valueOf(userId), String.valueOf(projectID), String.valueOf(Enums.SkysiteFolderType.Photos.getCode())});

        sqLiteStatement.executeUpdateDelete();
    }

    public void updateGalleryAlbumcout() {

    }

    /**
     * The WHERE has no project filter, so the order is written to every ProjectsUser row of the
     * user, the same rows getGallerySortOrder reads.
     */
    public void updateGallerySortingOrder(int order) {
        HashMap<Object, Object> value = new HashMap<>();

        value.put(1, order);
        value.put(2, FrameworkUtil.getUserId());
        JobOperationSQL.getInstance().updateTable("UPDATE ProjectsUser"
                + " SET GallerySortOrder=? WHERE PWUserID=?", value);
    }

    /**
     * Updates PWPProjectAlbumID of the album with the given name
     *
     * @param latestPWAlbumId Album id from server
     * @param projectId       project of the album
     */
    public void updatePwAlbumId(long latestPWAlbumId, long projectId, String albumName) {

        // Stores the album id returned by the server on the local album found by name, project and
        // current user; positions 1 to 4 follow the placeholders.
        String tableName = DBTables.SKYSITE_ALBUM;
        HashMap<Object, Object> arrayList = new HashMap<Object, Object>();
        arrayList.put(1, latestPWAlbumId);
        arrayList.put(2, FrameworkUtil.getUserId());
        arrayList.put(3, projectId);
        arrayList.put(4, albumName);

        JobOperationSQL.getInstance().updateTable("UPDATE " + tableName
                + " SET PWPProjectAlbumID = ? WHERE PWUserID =?" +
                " AND PINProjectID = ? AND AlbumName = ?", arrayList);
    }

    /**
     * The SQL text comes from JobOperationSQL.getJobUpdateSQLAfterCheck(6). The seven positional
     * values, four zeros and then project, user and image name, have to line up with the
     * placeholders of that statement.
     */
    public void updateSkysitePhotoUpload(SkysitePhoto skysitePhoto) {
        HashMap<Object, Object> arrayList = new HashMap<Object, Object>();
        arrayList.put(1, 0);
        arrayList.put(2, 0);
        arrayList.put(3, 0);
        arrayList.put(4, 0);
        arrayList.put(5, skysitePhoto.getPINProjectID());
        arrayList.put(6, skysitePhoto.getPWUserID());
        arrayList.put(7, skysitePhoto.getImageName());

        JobOperationSQL.getInstance().updateTable(JobOperationSQL.getInstance().getJobUpdateSQLAfterCheck(6), arrayList);
    }

    public void updateSkysitePhotoWithAlbumDOwnload(SkysiteAlbums skysiteAlbums) {

        // Queues every photo of the album that is not IsSynced 2 for download. InProcess and
        // IsSynced are set to 0, DownloadInitTime to now in milliseconds and IsChecked to 1,
        // whereas UpdateSkysitePhotoRedownload sets IsChecked to 0.
        String tableName = DBTables.IMAGE;
        HashMap<Object, Object> arrayList = new HashMap<Object, Object>();
        arrayList.put(1, 0);
        arrayList.put(2, 0);
        arrayList.put(3, System.currentTimeMillis());
        arrayList.put(4, 1);
        arrayList.put(5, skysiteAlbums.getPINProjectID());
        arrayList.put(6, skysiteAlbums.getPWUserID());
        arrayList.put(7, skysiteAlbums.getPWPProjectAlbumID());

        JobOperationSQL.getInstance().updateTable("UPDATE " + tableName
                + " SET InProcess=? , IsSynced=? , DownloadInitTime=? ,IsChecked=?" +
                " WHERE PINProjectID = ? AND PWUserID = ? AND PWPProjectAlbumID=? AND IsSynced !=2", arrayList);
    }

    /**
     * Starts the bottom_up slide animation and makes the view visible; goneAnimation is the
     * reverse.
     */
    public void visibleAnimation(Context context, View view) {
        Animation animSlideUp = AnimationUtils.loadAnimation(context,
                R.anim.bottom_up);
        view.startAnimation(animSlideUp);
        view.setVisibility(View.VISIBLE);
    }
}
