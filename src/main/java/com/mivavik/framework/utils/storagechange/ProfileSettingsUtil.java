/*
 * Static helpers for the user's storage and network settings. They measure folder sizes and free
 * space, and read or write the current user's row in the projects-user table. They can also switch
 * storage back to internal, which updates that row, unsyncs every project of the user and
 * relaunches the app.
 */
package com.mivavik.framework.utils.storagechange;

import network.NetworkMonitor;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.StatFs;

import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProfileSettingsUtil {

    /**
     * Values stored in IsInternalSDCard; MoveDataService uses them to pick the opposite storage as
     * the destination.
     */
    public static final int STORAGE_INTERNAL = 1;
    public static final int STORAGE_EXTERNAL = 2;
    /**
     * Values stored in IsWifi; "data" is also the default when the row cannot be read.
     */
    public static final int NETWORK_WIFI_DATA = 0;
    public static final int NETWORK_WIFI_ONLY = 1;

    public static final String INVALID_STORAGE_ERROR_BROADCAST = "com.mivavik.skysite.invalidstorage";

    /**
     * Sums the byte lengths of all regular files at any depth below the directory.
     */
    public static long folderSize(File directory) {
        long length = 0;
        for (File file : directory.listFiles()) {
            if (file.isFile())
                length += file.length();
            else
                length += folderSize(file);
        }
        return length;
    }

    /**
     * The context is not read; the result depends only on whether an external base directory
     * resolves.
     */
    public static boolean checkExternalStorageAvailable(Context context) {
        File baseDir = FrameworkUtil.getBaseDirectory(STORAGE_EXTERNAL, false);
        return baseDir != null;
    }

    public static long getAvailableMemory(int storage) {

        File baseDir = FrameworkUtil.getBaseDirectory(storage, false);
        StatFs stat = new StatFs(baseDir.getPath());
        // Free bytes are available blocks times block size. Example: 1,000 blocks of 4,096 bytes
        // gives 4,096,000.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * Any failure, including an empty result where get(0) throws, falls back to internal storage.
     */
    public static int getStoragePreferenceOfUser() {
        String selectQuery = "SELECT " + "IsInternalSDCard" + " FROM " + DBTables.PROJECTS_USER + " WHERE " + "PWUserID" + " = " + FrameworkUtil.getUserId();
        int storagePreference = STORAGE_INTERNAL;
        try {
            @SuppressWarnings("rawtypes")
            List projectUsers = (List) SQLOperation.select(ProjectsUser.class, selectQuery);
            ProjectsUser userAuth = ((ProjectsUser) projectUsers.get(0));
            storagePreference = userAuth.getIsInternalSDCard();
        } catch (Exception e) {
        }
        return storagePreference;
    }

    /**
     * As with storage, any read failure or missing row yields NETWORK_WIFI_DATA.
     */
    public static int getWifiPreferenceOfUser() {
        String selectQuery = "SELECT " + "IsWifi" + " FROM " + DBTables.PROJECTS_USER + " WHERE " + "PWUserID" + " = " + FrameworkUtil.getUserId();
        int networkPreference = NETWORK_WIFI_DATA;
        try {
            @SuppressWarnings("rawtypes")
            List projectUsers = (List) SQLOperation.select(ProjectsUser.class, selectQuery);
            ProjectsUser userAuth = ((ProjectsUser) projectUsers.get(0));
            networkPreference = userAuth.getIsWifi();
        } catch (Exception e) {
        }
        return networkPreference;
    }

    private static void restartApplication()
    {
        Intent mStartActivity = NetworkMonitor.getContext().getPackageManager().getLaunchIntentForPackage(NetworkMonitor.getContext().getPackageName());
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK lets the launch work from a context that is not an Activity, and CLEAR_TOP
        // drops the activities above the launcher one.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NetworkMonitor.getContext().startActivity(mStartActivity);
    }
    /**
     * Order matters: the preference is written and projects are unsynced before the relaunch. The
     * progress dialog is not dismissed here.
     */
    public static void setStorageToInternal(Context context){
        ARCProgressDialog progressDialog = new ARCProgressDialog(context);
        progressDialog.show();
        updateStorageChangePreference(STORAGE_INTERNAL);
        long userId = FrameworkUtil.getUserId();
        unsyncAllProjects(userId);
        restartApplication();
    }

    private static void unsyncAllProjects(long userId) {
        String selectQuery = "SELECT * FROM " + DBTables.SKYSITE_PROJECT + " WHERE " + "PWUserID" + " = " + userId;
        try {
            ArrayList<SkysiteProjects> samples = (ArrayList<SkysiteProjects>) SQLOperation.select(SkysiteProjects.class, selectQuery);
            for (SkysiteProjects project : samples) {
                // The false flag is passed on unchanged. An exception ends the loop early,
                // silently, leaving the remaining projects untouched.
                JobOperationSQL.getInstance().deleteProcessAccordingProject(project, false);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Updates only the current user's row and reports true when SQLOperation.update returns a
     * positive value.
     */
    public static boolean updateStorageChangePreference(int storageType) {

        ContentValues cv = new ContentValues();
        cv.put("IsInternalSDCard", storageType);
        HashMap<Object, Object> whereClause = new HashMap<Object, Object>();
        whereClause.put("PWUserID", FrameworkUtil.getUserId());
        long rowId = SQLOperation.update(null, cv, whereClause, DBTables.PROJECTS_USER);
        return rowId > 0;
    }
}
