/*
 * Serves as the application object. onCreate sets up app-wide services: it records itself as the
 * singleton and static context, starts a repeating JobScheduler timer, starts the network monitor
 * and Firebase Analytics, starts the version update service, and sizes thread pools from the CPU
 * count. Other screens read and set its flags for broadcast registration, transfers, rotation and
 * sync state. As an activity lifecycle listener, it shows the version update fragment when one of
 * five main screens resumes, and it restarts the update service when any activity pauses.
 */
package com.mivavik.skysite.activity.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mivavik.framework.callback.onNetworkStateChange;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.ProjectsAlbumPhotoBrowserActivity;
import com.mivavik.projectmanagement.ProjectsFolderFileBrowserActivity;
import com.mivavik.projectmanagement.new_folder_file.FolderFileSelectionActivity;
import com.mivavik.skysite.activity.LoginOrForgotPwdActivity;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.fragment.VersionUpdateFragment;
import com.mivavik.skysite.activity.jobop.JobScheduler;
import com.google.firebase.analytics.FirebaseAnalytics;

import network.NetworkMonitor;

import startup.AppInitializer;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

public class ProjectApplication extends Application implements
		onNetworkStateChange,Application.ActivityLifecycleCallbacks {

	/**
	 * Wait in milliseconds before the first JobScheduler run.
	 */
	private static final long DELAY = 500;
	public static boolean ServiceForVersionUpdateRunning = true;
	private static final String TAG = ProjectApplication.class.getSimpleName();

	/**
	 * Milliseconds between JobScheduler runs.
	 */
	private static final long PERIOD = 3000;
	private static ProjectApplication singleton;
	private int syncOption;
	private int currentModuleType = 1;
	private boolean denyFirstTime = false, multipleClickFlag;
	JobScheduler myTimerTask;
	/**
	 * Stays null until onCreate runs, so getContext and isTablet need the application to be
	 * created first.
	 */
	private static Context sContext;
	/**
	 * Used twice: it doubles the processor count and is added again for the maximum pool size.
	 */
	private static final int THREAD_PER_CORE = 2;
	private FirebaseAnalytics mFirebaseAnalytics;

	Timer timer = new Timer();

	/**
	 * Once the system has run onCreate, this returns that instance. A call before onCreate
	 * constructs a plain new object whose onCreate never ran. Each call registers the result with
	 * FrameworkUtil again.
	 */
	public static ProjectApplication getInstance() {

		if (singleton == null) {
			singleton = new ProjectApplication();
		}
		FrameworkUtil.setProjectApplication(singleton);
		return singleton;
	}

	public static Context getContext() {
		return sContext;
	}

	private boolean isBroadcastAlreadyRegisteredOnMyProject;
	private boolean isBroadcastAlreadyRegisteredOnFavourite;
	private boolean isBroadcastAlreadyRegisteredOnShared;

	private boolean isDownloadUploadInProgress = false;
	private boolean isRotating = false;
	private boolean shouldShowDownloadUploadPopup = false;
	private boolean storageErrorShowing = false;
	private int corePoolSize = 0;
	private int maxPoolSize = 0;

	private boolean recoveryFromSettings = false;
	private boolean metadataSyncRunning = false;

	@Override
	public void onCreate() {
		super.onCreate();
		AppInitializer.install(this);
		singleton = this;
		sContext = this;
		initScheduler();

		NetworkMonitor.getInstance().init(sContext);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		// startService can throw IllegalStateException when the app is not allowed to start a
		// service, for example from the background; the error is only printed.
		try {
			startService(new Intent(this, ServiceForVersionUpdate.class));
		} catch (IllegalStateException e){
			e.printStackTrace();
		}

		registerActivityLifecycleCallbacks(this);

		getCPUInfo();
		// With 4 processors, getAvailableProcessors returns 4 × 2 = 8, so the core pool is 8 and
		// the maximum pool is 8 + 2 = 10.
		setCorePoolSize(getAvailableProcessors());
		setMaxPoolSize(getCorePoolSize() + THREAD_PER_CORE);
	}

	/**
	 * Runs cat on /proc/cpuinfo and only logs the text; nothing is returned or stored.
	 */
	private void getCPUInfo(){
		StringBuilder sb = new StringBuilder();
		String[] DATA = {"/system/bin/cat", "/proc/cpuinfo"};
		byte[] buffer = new byte[1024];
		ProcessBuilder processBuilder = new ProcessBuilder(DATA);
		java.lang.Process process = null;
		try {
			process = processBuilder.start();
			InputStream inputStream = process.getInputStream();
			while(inputStream.read(buffer) != -1){
				sb.append(new String(buffer));
			}
			inputStream.close();
		} catch (IOException e) {
			Log.d(TAG,"getCPUInfo: "+e.getMessage());
		}
		Log.d(TAG,"getCPUInfo: \n"+ sb);
	}

	/**
	 * Returns processors times THREAD_PER_CORE, not the raw processor count.
	 */
	public int getAvailableProcessors(){
		int availableProcessors = Runtime.getRuntime().availableProcessors();

		availableProcessors *= THREAD_PER_CORE;
		Log.d(TAG,"Device can run "+availableProcessors+" threads at a time");
		return availableProcessors;
	}

	public int getCorePoolSize() {
		return corePoolSize;
	}

	public void setCorePoolSize(int corePoolSize) {
		this.corePoolSize = corePoolSize;
		Log.d(TAG,"CorePoolSize: "+corePoolSize);
	}

	public int getMaxPoolSize() {
		return maxPoolSize;
	}

	public void setMaxPoolSize(int maxPoolSize) {
		this.maxPoolSize = maxPoolSize;
		Log.d(TAG,"MaxPoolSize: "+maxPoolSize);
	}

	public boolean isStorageErrorShowing() {
		return storageErrorShowing;
	}

	public void setStorageErrorShowing(boolean storageErrorShowing) {
		this.storageErrorShowing = storageErrorShowing;
	}

	public boolean shouldShowDownloadUploadPopup() {
		return shouldShowDownloadUploadPopup;
	}

	public void setShouldShowDownloadUploadPopup(
			boolean shouldShowDownloadUploadPopup) {
		this.shouldShowDownloadUploadPopup = shouldShowDownloadUploadPopup;
	}

	public boolean isRotating() {
		return isRotating;
	}

	public void setIsRotating(boolean isRotating) {
		this.isRotating = isRotating;
	}

	public boolean isDenyFirstTime() {
		return denyFirstTime;
	}

	public void setDenyFirstTime(boolean denyFirstTime) {
		this.denyFirstTime = denyFirstTime;
	}

	public boolean isTablet() {
		// Devices in the large or xlarge screen size class count as tablets.
		return (getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public boolean isBroadcastAlreadyRegisteredOnMyProject() {
		return isBroadcastAlreadyRegisteredOnMyProject;
	}

	public void setBroadcastAlreadyRegisteredOnMyProject(
			boolean isAlreadyRegisteredOnMyProject) {
		this.isBroadcastAlreadyRegisteredOnMyProject = isAlreadyRegisteredOnMyProject;
	}

	public boolean isBroadcastAlreadyRegisteredOnFavourite() {
		return isBroadcastAlreadyRegisteredOnFavourite;
	}

	public void setBroadcastAlreadyRegisteredOnFavourite(
			boolean isAlreadyRegisteredOnFavourite) {
		this.isBroadcastAlreadyRegisteredOnFavourite = isAlreadyRegisteredOnFavourite;
	}

	public boolean isBroadcastAlreadyRegisteredOnShared() {
		return isBroadcastAlreadyRegisteredOnShared;
	}

	public void setBroadcastAlreadyRegisteredOnShared(
			boolean isAlreadyRegisteredOnShared) {
		this.isBroadcastAlreadyRegisteredOnShared = isAlreadyRegisteredOnShared;
	}

	public boolean isDownloadUploadInProgress() {
		return isDownloadUploadInProgress;
	}

	public void setDownloadUploadInProgress(boolean flag) {
		isDownloadUploadInProgress = flag;
	}

	/**
	 * The task first runs DELAY ms after this call, then repeats with PERIOD ms between the end of
	 * one run and the start of the next, since Timer.schedule uses fixed-delay timing.
	 */
	public void initScheduler() {
		timer = new Timer();
		myTimerTask = new JobScheduler();
		timer.schedule(myTimerTask, DELAY, PERIOD);
	}

	@Override
	public void onStateChange(boolean newState) {
		isNetworkAvailable = newState;

		Log.i("Network State:  ", isNetworkAvailable ? "Connected"
				: "Not Connected");

	}

	/**
	 * Static, so it is false until the first state change arrives.
	 */
	private static boolean isNetworkAvailable;

	public static boolean isNetworkAvailable() {
		return isNetworkAvailable;
	}



	public int getCurrentModuleType() {
		return currentModuleType;
	}

	public void setCurrentModuleType(int currentModuleType) {
		this.currentModuleType = currentModuleType;
	}

	public int getSyncOption() {
		return syncOption;
	}

	public void setSyncOption(int syncOption) {
		this.syncOption = syncOption;
	}

	public boolean isMultipleClickFlag() {
		return multipleClickFlag;
	}

	public void setMultipleClickFlag(boolean flag) {
		multipleClickFlag = flag;
	}

	public boolean isRecoveryFromSettings() {
		return recoveryFromSettings;
	}

	public void setRecoveryFromSettings(boolean flag) {
		recoveryFromSettings = flag;
	}

	public boolean isMetadataSyncRunning() {
		return metadataSyncRunning;
	}

	public void setMetadataSyncRunning(boolean flag){
		this.metadataSyncRunning = flag;
	}
	@Override
	public void onActivityCreated(Activity activity,Bundle savedInstanceState) {

	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	@Override
	public void onActivityResumed(Activity activity) {
		// Activities are matched by their simple class name, ignoring case. Only these five
		// screens show the prompt.
		if(activity.getClass().getSimpleName().equalsIgnoreCase(LoginOrForgotPwdActivity.class.getSimpleName()) ||
				activity.getClass().getSimpleName().equalsIgnoreCase(ProjectsMainActivity.class.getSimpleName()) ||
				activity.getClass().getSimpleName().equalsIgnoreCase(ProjectsFolderFileBrowserActivity.class.getSimpleName()) ||
				activity.getClass().getSimpleName().equalsIgnoreCase(ProjectsAlbumPhotoBrowserActivity.class.getSimpleName()) ||
				activity.getClass().getSimpleName().equalsIgnoreCase(FolderFileSelectionActivity.class.getSimpleName())){
			// The tag lookup prevents a second fragment from being added when the screen resumes
			// while the prompt is already showing.
			if(activity.getFragmentManager().findFragmentByTag("VersionUpdateFragmentTAG") == null) {
				VersionUpdateFragment.SHOW(activity);
			}
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {

		try {
			// The condition holds when no check time has been recorded or more than 1 ms has
			// passed since the last one, so nearly every pause restarts the service.
			if (FrameworkUtil.getLastUpdateCheckContext() == 0 || ((System.currentTimeMillis() - FrameworkUtil.getLastUpdateCheckContext()) > 1)) {
				Intent intent = new Intent(this, ServiceForVersionUpdate.class);
				// Stop the service
				stopUpdateService(activity, intent);
				// Stopping first means the service starts again from scratch instead of receiving
				// a second start on a running instance.
				startService(intent);
			}
		}catch(IllegalStateException e){
			e.printStackTrace();
		}
	}

	/**
	 * The service's static timer is cancelled before stopService, and only when the service is
	 * reported as running. Any exception is printed and ignored.
	 */
	private void stopUpdateService(Activity activity, Intent intent){
		try{
			if(FrameworkUtil.isServiceRunning(ServiceForVersionUpdate.class,activity)){
				ServiceForVersionUpdate.cancelTimer();
				stopService(intent);
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity,Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}

	/**
	 * BtnValue is used both as the event name and as the value stored under the ButtonName key.
	 * This throws if called before onCreate has set mFirebaseAnalytics.
	 */
	public void logEvent(String ButtonName, String BtnValue) {
		Bundle bundle = new Bundle();
		bundle.putString(ButtonName, BtnValue);
		mFirebaseAnalytics.logEvent(BtnValue, bundle);
	}
	/**
	 * A null class override lets Firebase record the activity's own class name.
	 */
	public void setCurrentScreen(Activity activity, String screenName) {
		mFirebaseAnalytics.setCurrentScreen(activity, screenName, null);
	}

	public FirebaseAnalytics getFirebaseAnalytics() {
		return mFirebaseAnalytics;
	}
}
