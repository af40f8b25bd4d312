package com.mivavik.projectmanagement.new_folder_file;

import android.app.Activity;
import android.content.Context;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.viewer_config.ViewerLaunchData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Callbacks the activity must provide to the folder and file screens.
 */
public interface FolderFileActivityInterface {


	/**
	 * this method is used from Activity to start Core task which is handled generally
	 * @param clsCallingClass
	 * @param objCallback
	 * @param param
	 * @param intTaskType
	 * @param inputMap
	 */
	void onCallArcBaseAsyncTask(Class<?> clsCallingClass, Callback<?> objCallback, HashMap<Object, Object> param, int intTaskType, HashMap<Object, Object> inputMap);


	/**
	 * this is used to get SkysiteProject model from Activity
	 * @return
	 */
	SkysiteProjects onGetSkysiteProjects();

	/**
	 * this method starts change set dialog
	 * @param lstChangesets
	 * @param intFlag
	 * @param strMetedataPath
	 * @param blnCallAPI
	 * @param intProjectId
	 * @param intCompanyId
	 * @param intUserId
	 * @param blnIsFromProjectMessage
	 */
	void onCallChangeSetDialog(List<Changeset> lstChangesets, int intFlag, String strMetedataPath, boolean blnCallAPI,int intProjectId,int intCompanyId,int intUserId, boolean blnIsFromProjectMessage);

	/**
	 * This method starts email activity
	 */
	void onProjectEmailClick();

	/**
	 * Called when database changes have been processed
	 * @param blnIsChangesAvailable
	 * @param blnAllChangesDownloaded
	 * @param projectMessages 
	 * @param blnSkipSetData
	 */
	void onDBChangeCompleted(boolean blnIsChangesAvailable,
			boolean blnAllChangesDownloaded, ArrayList<Integer> projectMessages, boolean blnSkipSetData);

	/**
	 * This method handles the project download setting
	 * @param context
	 */
	boolean onDownloadProjectSetting(Context context);

	/**
	 * This method starts folder navigation
	 * @param objFolderSkysite
	 */
    void onNavigateFolder(FolderSkysite objFolderSkysite);

	/**
	 * this method launchs the photo album
	 */
	void onPhotoAlbumClick();

	/**
	 * this is used to start the viewer
	 * @param viewerLaunchData
	 * @param activity
	 */
	void onSetIntentForViewer(ViewerLaunchData viewerLaunchData, Activity activity);

	/**
	 * This method starts Level Tutorial
	 */
	void onStartLevelTutorial();

	/**
	 * This method download project metadata
	 * @param mContext
	 * @param lngPINProjectID
	 * @param lngPINDrawingFolderID
	 * @param intFlag
	 * @param intDefaultPath
	 * @param metadataDownloadOptions
	 */
	void onStartMetaData(Context mContext, long lngPINProjectID,
						 long lngPINDrawingFolderID, int intFlag,
						 int intDefaultPath, Enums.MetadataDownloadOptions metadataDownloadOptions);

}
