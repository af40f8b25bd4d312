/*
 * Holds one shared, process-wide set of flags recording whether the camera, storage or audio
 * permission was denied the first time it was asked. getInstance creates the single instance on
 * first use and hands back the same one afterwards, so the flags outlive any one activity. The
 * flags start false and change only through their setters.
 */
package infolink.arc.com.arcuiutils.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class AppPermissionSingleTone {

    private static  AppPermissionSingleTone appPermissionSingleTone;
    private boolean isDenyFirstTimeCamera=false;
    private boolean isDenyFirstTimeStorage=false;
    private boolean isDenyFirstTimeAudio=false;
    private WeakReference<Activity> mActivity;

    public static AppPermissionSingleTone getInstance(Activity pActivity){

        if(appPermissionSingleTone==null){
            appPermissionSingleTone = new AppPermissionSingleTone();
        }
        // Each call replaces the held activity with the caller's, and the weak reference keeps
        // this long-lived instance from holding that activity alive.
        appPermissionSingleTone.mActivity=new WeakReference<>(pActivity);

        return appPermissionSingleTone;
    }

    public  boolean isDenyFirstTimeAudio() {
        return isDenyFirstTimeAudio;
    }

    public  boolean isDenyFirstTimeCamera() {
        return isDenyFirstTimeCamera;
    }

    public  boolean isDenyFirstTimeStorage() {
        return isDenyFirstTimeStorage;
    }

    public void  setDenyFirstTimeAudio(boolean flag) {
        this.isDenyFirstTimeAudio = flag;
    }

    public void setDenyFirstTimeCamera(boolean flag) {
        this.isDenyFirstTimeCamera = flag;
    }

    public void setDenyFirstTimeStorage(boolean flag) {
        this.isDenyFirstTimeStorage = flag;
    }
}
