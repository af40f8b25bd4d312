/*
 * Reads EXIF metadata from an image path and copies GPS position, capture time, orientation, ISO,
 * image size and camera make and model into one FileInfo owned by the helper. getImageInformation
 * fills that object and getFileInfo hands it back, so call them in that order. A field is written
 * only when its tag has a value, so reusing one helper for several images can leave an earlier
 * image's values in place.
 */
package infolink.arc.com.arcuiutils.helpers;

import android.media.ExifInterface;
import android.text.TextUtils;

import infolink.arc.com.arcuiutils.models.FileInfo;

import java.io.IOException;

/**
 * Obtain the image metadata from a file path
 */
public class FileInfoHelper {

    private FileInfo fileInfo;

    public FileInfoHelper() {
        fileInfo = new FileInfo();
    }

    /**
     * Returns true whenever the EXIF data could be opened, even if no tag held a value. Returns
     * false for an empty path, an IOException or any other exception, including the
     * NullPointerException that a null path raises in getAllFeatures.
     */
    public boolean getImageInformation(String imagePath){

        ExifInterface exif;

        try {
            exif = getAllFeatures(imagePath);

            if (exif != null) {

                float[] latLong = new float[2];

                try {
                    // The returned boolean is ignored. When the file has no GPS position, the
                    // array keeps its zeros and latitude and longitude are stored as 0. Any
                    // exception in this block is swallowed so the remaining tags are still read.
                    exif.getLatLong(latLong);

                    fileInfo.setLatitude(latLong[0]);
                    fileInfo.setLongitude(latLong[1]);

                } catch (Exception e) {
                }

                // Set images information
                if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF))) {
                    fileInfo.setLatitudeReference(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
                }

                if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF))) {
                    fileInfo.setLongitudeReference(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
                }

                if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_DATETIME))) {
                    fileInfo.setDateTimeTakePhoto(exif.getAttribute(ExifInterface.TAG_DATETIME));
                }

                if(!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_ORIENTATION))){
                    fileInfo.setOrientation(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
                }

                if(!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS))){
                    fileInfo.setIso(exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS));
                }

                if(!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP))){
                    fileInfo.setDateStamp(exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
                }

                if(!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH))){
                    fileInfo.setImageLength(exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
                }

                if(!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH))){
                    fileInfo.setImageWidth(exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
                }

                if(!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_MODEL))){
                    fileInfo.setModelDevice(exif.getAttribute(ExifInterface.TAG_MODEL));
                }

                if(!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_MAKE))){
                    fileInfo.setMakeCompany(exif.getAttribute(ExifInterface.TAG_MAKE));
                }

                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns null for an empty path or when ExifInterface cannot read the file; the caller treats
     * null as failure.
     */
    private ExifInterface getAllFeatures(String imagePath){
        if(!imagePath.equals("")){
            try {
                return new ExifInterface(imagePath);
            }catch (IOException ioException){
                return null;
            }

        }else{
            return null;
        }
    }

    /**
     * Returns the helper's own FileInfo, so later calls to getImageInformation change an object a
     * caller already holds.
     */
    public FileInfo getFileInfo() {
        return fileInfo;
    }


}
