/*
 * Keeps S3 bucket and Cognito settings in a private SharedPreferences file named by
 * BucketInfoPref, with one key per setting. getInstance creates one shared instance on its first
 * call and returns it afterwards. Getters read the stored value when its key exists and otherwise
 * return their cached field. Setters commit straight to preferences and leave the fields alone.
 * compareDate reports whether a stored sync string matches today, which AmazonS3 uses to decide
 * whether to fetch the settings again.
 */
package com.mivavik.framework.network;

import network.NetworkMonitor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * This class is used to save and get AWS Amazon Bucket information.
 */
public class AWSBucketInfo {

	/**
	 * Name of the preferences file. The constants below are the keys inside it.
	 */
	public static final String BucketInfoPref = "bucketInfoProjectpref";

	public final static String BucketNameS3 = "bucketNameS3";
	public final static String BucketRootPath = "bucketRootPath";
	public final static String CognitoPoolId = "cognitoPoolId";
	public final static String CognitoRegionType = "cognitoRegionType";
	public final static String DefaultServiceRegionType = "defaultServiceRegionType";
	public final static String LastSyncTimeBucket = "lastSyncTimeBucket";
	public final static String PinProjectID = "pinProjectID";
	private static AWSBucketInfo awsBucketInfo = null;
	/**
	 * These cached fields change only when a getter finds its key, or when resetBucketInfo clears
	 * them. The setters never write them.
	 */
	private String bucketNameS3 = null;
	private String bucketRootPath = null;
	private String cognitoPoolId = null;
	private String cognitoRegionType = null;
	private String defaultServiceRegionType = null;
	private String lastSyncTimeBucket = null;
	private long pinProjectID = 0;

	private SharedPreferences sharedpreferences = null;

	/**
	 * Binds preferences at once, so NetworkMonitor.getContext() has to return a context before the
	 * first getInstance call.
	 */
	public AWSBucketInfo() {
		initBucketPref();
	}

	public static AWSBucketInfo getInstance() {
		if (awsBucketInfo == null) {
			awsBucketInfo = new AWSBucketInfo();
		}
		return awsBucketInfo;
	}

	/**
	 * Parses a yyyy-MM-dd string as midnight UTC and returns Date.toString(), which formats it in
	 * the device's default time zone. Input that cannot be parsed throws ParseException.
	 */
	private String getUTCTime(String date) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date theTime = format.parse(date);
		return theTime.toString();
	}

	@SuppressLint("SimpleDateFormat")
	public boolean compareDate(String lastSyncDate) {
		try {
			Date todayDate = new Date();
			DateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd");
			String now = dateFmt.format(todayDate).toString();
			String strTheTie = getUTCTime(now);
			if (strTheTie.equals(lastSyncDate))
				return true;
			else
				return false;
		} catch (Exception e) {
			return false;
		}
	}

	public String getBucketNameS3() {
		// contains is checked first so that a missing key returns the cached field, not the ""
		// default. The other string getters follow the same pattern.
		if (sharedpreferences.contains(BucketNameS3)) {
			bucketNameS3 = sharedpreferences.getString(BucketNameS3, "");
		}
		return bucketNameS3;
	}

	public String getBucketRootPath() {
		if (sharedpreferences.contains(BucketRootPath)) {
			bucketRootPath = sharedpreferences.getString(BucketRootPath, "");
		}
		return bucketRootPath;
	}

	/**
	 * Each call returns a new Editor. Every setter below uses its own editor and commits one key.
	 */
	public SharedPreferences.Editor getBucketSharePrefEditor() {
		return sharedpreferences.edit();
	}

	/**
	 * Get Cognito Pool Id.
	 * 
	 * @return cognitoPoolId
	 */
	public String getCognitoPoolId() {
		if (sharedpreferences.contains(CognitoPoolId)) {
			cognitoPoolId = sharedpreferences.getString(CognitoPoolId, "");
		}
		return cognitoPoolId;
	}

	/**
	 * Get Cognito Region Type.
	 * 
	 * @return cognitoRegionType
	 */
	public String getCognitoRegionType() {
		if (sharedpreferences.contains(CognitoRegionType)) {
			cognitoRegionType = sharedpreferences.getString(CognitoRegionType,
					"");
		}
		return cognitoRegionType;
	}

	/**
	 * Get Default service region type.
	 * 
	 * @return defaultServiceRegionType
	 */
	public String getDefaultServiceRegionType() {
		if (sharedpreferences.contains(DefaultServiceRegionType)) {
			defaultServiceRegionType = sharedpreferences.getString(
					DefaultServiceRegionType, "");
		}
		return defaultServiceRegionType;
	}

	/**
	 * Get Last Sync Time Bucket.
	 * 
	 * @return lastSyncTimeBucket
	 */
	public String getLastSyncTimeBucket() {
		if (sharedpreferences.contains(LastSyncTimeBucket)) {
			lastSyncTimeBucket = sharedpreferences
					.getString(LastSyncTimeBucket, "");
		}
		return lastSyncTimeBucket;
	}

	public long getPinProjectID() {
		// The key holds 0 after resetBucketInfo, so this returns 0 rather than an older cached ID.
		if (sharedpreferences.contains(PinProjectID)) {
			pinProjectID = sharedpreferences.getLong(PinProjectID, 0);
		}
		return pinProjectID;
	}

	public void initBucketPref() {
		// MODE_PRIVATE limits the file to this app. The method is public, so preferences can be
		// bound again to the current context.
		sharedpreferences = NetworkMonitor.getContext().getSharedPreferences(
				BucketInfoPref, Context.MODE_PRIVATE);
	}

	/**
	 * Putting null for a string key through SharedPreferences.Editor removes that key, so the
	 * getters fall back to their cached fields afterwards, which are cleared here too.
	 */
	public void resetBucketInfo() {
		// Each setter commits on its own, so this makes seven separate writes.
		setBucketNameS3(null);
		setBucketRootPath(null);
		setCognitoPoolId(null);
		setCognitoRegionType(null);
		setDefaultServiceRegionType(null);
		setLastSyncTimeBucket(null);
		// The project ID is stored as 0, not removed, so the key still exists afterwards.
		setPinProjectID(0);
		bucketNameS3 = null;
		bucketRootPath = null;
		cognitoPoolId = null;
		cognitoRegionType = null;
		defaultServiceRegionType = null;
		lastSyncTimeBucket = null;
	}

	/**
	 * Set bucketNameS3
	 * 
	 * @param bucketNameS3
	 */
	public void setBucketNameS3(String bucketNameS3) {
		SharedPreferences.Editor editor = this.getBucketSharePrefEditor();
		editor.putString(BucketNameS3, bucketNameS3);
		// commit writes synchronously before returning, so a getter called right after sees the
		// new value.
		editor.commit();
	}

	public void setBucketRootPath(String bucketRootPath) {
		SharedPreferences.Editor editor = this.getBucketSharePrefEditor();
		editor.putString(BucketRootPath, bucketRootPath);
		editor.commit();
	}

	/**
	 * Set Cognito Pool Id
	 * 
	 * @param cognitoPoolId
	 */
	public void setCognitoPoolId(String cognitoPoolId) {
		SharedPreferences.Editor editor = this.getBucketSharePrefEditor();
		editor.putString(CognitoPoolId, cognitoPoolId);
		editor.commit();
	}

	/**
	 * Set Cognito Region Type
	 * 
	 * @param cognitoRegionType
	 */
	public void setCognitoRegionType(String cognitoRegionType) {
		SharedPreferences.Editor editor = this.getBucketSharePrefEditor();
		editor.putString(CognitoRegionType, cognitoRegionType);
		editor.commit();
	}

	/**
	 * Set Default Service Region Type
	 * 
	 * @param defaultServiceRegionType
	 */
	public void setDefaultServiceRegionType(String defaultServiceRegionType) {
		SharedPreferences.Editor editor = this.getBucketSharePrefEditor();
		editor.putString(DefaultServiceRegionType, defaultServiceRegionType);
		editor.commit();
	}

	/**
	 * Set Last Sync Time Bucket
	 * 
	 * @param lastSyncTimeBucket
	 */
	public void setLastSyncTimeBucket(String lastSyncTimeBucket) {
		SharedPreferences.Editor editor = this.getBucketSharePrefEditor();
		editor.putString(LastSyncTimeBucket, lastSyncTimeBucket);
		editor.commit();
	}

	public void setPinProjectID(long projectID) {
		SharedPreferences.Editor editor = this.getBucketSharePrefEditor();
		// Stored as a long under PinProjectID. AmazonS3 compares it with the job's project ID to
		// decide whether to fetch again.
		editor.putLong(PinProjectID, projectID);
		editor.commit();
	}
}
