/*
 * Turns a bitmap into an image file on device storage and returns the file's absolute path, or
 * null when there is no bitmap, no folder can be resolved or writing fails. The bitmap is
 * compressed into memory first. Next the file name gets the format's extension, optionally after a
 * timestamp. Then a folder is picked, the bytes are written, and the media scanner is told about
 * the new file.
 */
package infolink.arc.com.arcuiutils.helpers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;



/**
 * Save bitmap to file
 */
public class SaveEasyPhoto {

    /**
     * Write file
     * @param bitmap bitmap
     * @param fileName name for file
     * @param dirName specific folder for file
     * @param dirPath specific path
     * @param imageFormat format of image
     * @param generateNewName generate new name with append current time
     * @param activity activity
     * @return file path
     */
    public String writePhotoFile(Bitmap bitmap, String fileName, String dirName,
                                 String dirPath, Bitmap.CompressFormat imageFormat,
                                 boolean generateNewName, Activity activity){

        // A null bitmap stops here, before any name or folder work.
        if(bitmap == null)
            return null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // The whole image is encoded into memory at quality 100 before any file is opened, so an
        // encoding step never leaves a half-written file.
        bitmap.compress(imageFormat, 100, outputStream);

        // The stamp has one-second resolution, so two renamed saves of the same base name within
        // one second get the same name.
        String date = new SimpleDateFormat("yyyyMMddHHmmss").
                format(Calendar.getInstance().getTime());

        String imageFileExt = "";
        // For example, "ArcCamera" with PNG becomes "ArcCamera.png", or "ArcCamera_" plus the
        // yyyyMMddHHmmss stamp plus ".png" when generateNewName is true.
        if(imageFormat == Bitmap.CompressFormat.PNG) {
            imageFileExt = ".png";
            if(!generateNewName)
                fileName += imageFileExt;
            else
                fileName += "_" + date + imageFileExt;
        }
        else if(imageFormat == Bitmap.CompressFormat.JPEG) {
            imageFileExt = ".jpg";
            if(!generateNewName)
                fileName += imageFileExt;
            else
                fileName += "_" + date + imageFileExt;
        }
        else if(imageFormat == Bitmap.CompressFormat.WEBP) {
            imageFileExt = ".webp";
            if(!generateNewName)
                fileName += imageFileExt;
            else
                fileName += "_" + date + imageFileExt;
        }

        File directory = null;
        try {
            // A non-empty dirPath wins and dirName is then ignored; otherwise the folder is
            // Pictures/<dirName>/ under public external storage.
            if(!TextUtils.isEmpty(dirPath))
                directory = new File(dirPath);
            else
                directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/" +
                        dirName + "/");
        } catch (Exception e) {
            // Only reached if the lookup above throws; it falls back to the external storage root,
            // then the data directory, then the system root directory.
            try {
                directory = Environment.getExternalStorageDirectory();
            } catch (Exception ex) {
                try {
                    directory = Environment.getDataDirectory();
                } catch (Exception exc) {
                    directory = Environment.getRootDirectory();
                }
            }
        }

        if(directory == null)
            return null;

        // mkdirs also creates any missing parent folders of the chosen directory.
        if(!directory.exists()){
            directory.exists();
            directory.mkdirs();
        }

        File outputFile = new File(directory, fileName);

        try {
            outputFile.createNewFile();
            // The stream opens in overwrite mode, so an existing file of the same name is replaced
            // with the new bytes.
            FileOutputStream fos = new FileOutputStream(outputFile);
            fos.write(outputStream.toByteArray());
            fos.close();

            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                    .parse("file://" + outputFile.getAbsolutePath())));

            Uri tempURI = null;

            // A failure in this second broadcast is caught on its own, so the path is still
            // returned.
            try {
                tempURI = Uri.parse(outputFile.getAbsolutePath());
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, tempURI));
            }
            catch (Exception ignored){}

            return outputFile.getAbsolutePath();
        } catch (Exception e) {
            // Any write or broadcast failure gives null, the same result as a null bitmap.
            return null;
        }
    }
}
