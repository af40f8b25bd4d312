/*
 * Builds and holds one shared set of camera helpers for an activity, wiring them so that later
 * helpers receive the earlier ones. Callers read the helpers through getters, and setters can swap
 * single instances.
 */
package infolink.arc.com.arcuiutils.models;

import android.app.Activity;

import infolink.arc.com.arcuiutils.helpers.FileInfoHelper;
import infolink.arc.com.arcuiutils.helpers.PictureHelper;
import infolink.arc.com.arcuiutils.helpers.SaveEasyPhoto;
import infolink.arc.com.arcuiutils.helpers.URIPathHelper;

public class CameraSettings {
    private Activity activity;
    private FileInfoHelper fileInfoHelper;
    private URIPathHelper uriPathHelper;
    private SaveEasyPhoto saveEasyPhoto;
    private PictureHelper pictureHelper;

    /**
     * Helpers are built in dependency order: URIPathHelper needs the FileInfoHelper, and
     * PictureHelper needs the URIPathHelper, so the order cannot be changed.
     */
    public CameraSettings(Activity activity, int pictureSize, AndroidPermission androidPermission){
        this.activity = activity;
        this.fileInfoHelper = new FileInfoHelper();
        this.uriPathHelper = new URIPathHelper(fileInfoHelper, activity);
        this.saveEasyPhoto = new SaveEasyPhoto();
        this.pictureHelper = new PictureHelper(activity, pictureSize, androidPermission, uriPathHelper);
    }

    /**
     * Uses Photo.BEST_QUALITY_PHOTO, 4000, as the picture size.
     */
    public CameraSettings(Activity activity, AndroidPermission androidPermission){
        this.activity = activity;
        this.fileInfoHelper = new FileInfoHelper();
        this.uriPathHelper = new URIPathHelper(fileInfoHelper, activity);
        this.saveEasyPhoto = new SaveEasyPhoto();
        // Same wiring as the other constructor, with the picture size fixed at
        // Photo.BEST_QUALITY_PHOTO.
        this.pictureHelper = new PictureHelper(activity, Photo.BEST_QUALITY_PHOTO, androidPermission, uriPathHelper);
    }

    public Activity getActivity() {
        return activity;
    }

    public FileInfoHelper getFileInfoHelper() {
        return fileInfoHelper;
    }

    public PictureHelper getPictureHelper() {
        return pictureHelper;
    }

    public SaveEasyPhoto getSaveEasyPhoto() {
        return saveEasyPhoto;
    }

    public URIPathHelper getUriPathHelper() {
        return uriPathHelper;
    }

    /**
     * Only this field changes; helpers already built keep the activity they were given at
     * construction.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * URIPathHelper keeps the FileInfoHelper it was built with, so a new instance set here is not
     * passed on to it.
     */
    public void setFileInfoHelper(FileInfoHelper fileInfoHelper) {
        this.fileInfoHelper = fileInfoHelper;
    }

    /**
     * The new PictureHelper is stored as given; nothing here wires it to this object's other
     * helpers.
     */
    public void setPictureHelper(PictureHelper pictureHelper) {
        this.pictureHelper = pictureHelper;
    }

    public void setSaveEasyPhoto(SaveEasyPhoto saveEasyPhoto) {
        this.saveEasyPhoto = saveEasyPhoto;
    }
}
