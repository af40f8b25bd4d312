/*
 * Uploads a job's local file to an S3 bucket with Cognito credentials, after getting bucket
 * settings from a web service. uploadFileToS3 keeps those settings in this object's fields through
 * getBucketInfo, GetS3Location and setS3Config. uploadFileToS3_New keeps them in the shared
 * AWSBucketInfo preferences through getEncryptedBucketInfo, GetEncryptedS3Location and
 * setS3EncryptedConfig, which decrypts the payload. Both fetch again only when there is no sync
 * string or it does not match today. Both build the object key from the root path, the project ID,
 * a category folder, the object ID and the file type. This object is passed to ArcS3Credentials as
 * the event listener, so upload progress comes back through onUploadDataTraverse to the callback.
 */
package com.mivavik.framework.network;

import network.NetworkMonitor;

import com.amazonaws.mobileconnectors.s3.transfermanager.TransferManager;
import com.amazonaws.regions.Regions;
import com.mivavik.framework.job.ArcJobAsyncTask;
import com.mivavik.framework.job.CreateJobCallBack;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.s3.ArcS3Config;
import com.mivavik.framework.s3.ArcS3Credentials;
import com.mivavik.framework.s3.S3ExceptionState;
import com.mivavik.framework.s3.TransactionManagerEvent;
import com.mivavik.framework.utils.Encryption;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import android.util.Log;

public class AmazonS3 implements TransactionManagerEvent {
	String TAG = AmazonS3.class.getSimpleName();
	/**
	 * Must be an ArcJobAsyncTask for progress to be delivered. onUploadDataTraverse casts it.
	 */
	CreateJobCallBack callback;

	/**
	 * Settings for this instance, filled by setS3Config. lastSyncTimeBucket starts as null, so the
	 * first getBucketInfo call on a new object always fetches.
	 */
	private String bucketNameS3 = null;
	private String neutralBucketRootFolderName = null;
	private String bucketRootPath = null;
	/**
	 * Replaced on each upload by the config and credentials that upload builds.
	 */
	ArcS3Config arcs3Config;
	ArcS3Credentials arcs3Cre;
	private String cognitoPoolId = null;
	private String cognitoRegionType = null;
	private String defaultServiceRegionType = null;
	DownloadInfo downloadInfo;
	private String lastSyncTimeBucket = null;
	private String neutralBucketName = null;

	/**
	 * This is parameterized constructor of class AmazonS3.
	 * 
	 * @param downloadInfo
	 *            object of DownloadInfo.
	 * @param callback
	 *            object of CreateJobCallBack
	 */
	public AmazonS3(DownloadInfo downloadInfo, CreateJobCallBack callback) {
		// Needed for uploads, because both upload methods and the progress callback read
		// downloadInfo.
		super();
		this.callback = callback;
		this.downloadInfo = downloadInfo;
	}

	/**
	 * Leaves downloadInfo and callback null, so this object cannot run an upload as it stands.
	 */
	public AmazonS3() {
		super();
	}

	private ServerResponse GetEncryptedS3Location(String accountId,
			long projectId, boolean isForProject) {

		// URL is the project or account base from WebApi followed by the matching ID. For example,
		// isForProject true and projectId 12 give the project base followed by "12".
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(WebApi.getInstance().getS3BucketInformation(
				isForProject));
		if (isForProject)
			stringBuilder.append(projectId);
		else
			stringBuilder.append(accountId);
		HashMap<String, String> mHeaderMap = new HashMap<String, String>();
		mHeaderMap.put("TokenKey",
				FrameworkUtil.getTokenKey());
		mHeaderMap.put("Content-Type",
				"application/json");
		JSONObject mRequestJSONObject = new JSONObject();
		JSONArray mRequestJSONArray = new JSONArray();
		NetworkOperation mNetworkOperation = NetworkOperation
				.getInstance(NetworkMonitor.getContext());
		// Sends the token header, a JSON content type, and an empty JSON object and array.
		return mNetworkOperation.networkCommunication(stringBuilder.toString(), mHeaderMap,
				mRequestJSONObject, mRequestJSONArray, false, false);
	}

	private ServerResponse GetS3Location(String accountId, int jobCategoryId) {
		String url = null;
		StringBuilder stringBuilder = new StringBuilder();
		HashMap<String, String> mHeaderMap = new HashMap<String, String>();
		mHeaderMap.put("TokenKey",
				FrameworkUtil.getTokenKey());
		mHeaderMap.put("Content-Type",
				"application/json");
		// Categories 6 and 2 share getS3Location, and 6 also adds a ModuleId header. Categories 29
		// and 33 use the punch attachment location. Any other value adds no base URL, so only the
		// account ID is appended.
		switch (jobCategoryId) {
		case 6:
			mHeaderMap.put("ModuleId",
					"PWP");
			url = WebApi.getInstance().getS3Location();
			stringBuilder.append(url);
			break;
		case 2:
			url = WebApi.getInstance().getS3Location();
			stringBuilder.append(url);
			break;
		case 29:
		case 33:
			url = WebApi.getInstance().getS3PunchAttachmentLocation();
			stringBuilder.append(url);
			break;
		default:
			break;

		}
		stringBuilder.append(accountId);
		JSONObject mRequestJSONObject = new JSONObject();
		JSONArray mRequestJSONArray = new JSONArray();
		NetworkOperation mNetworkOperation = NetworkOperation
				.getInstance(NetworkMonitor.getContext());
		return mNetworkOperation.networkCommunication(stringBuilder.toString(), mHeaderMap,
				mRequestJSONObject, mRequestJSONArray, false, false);
	}

	/**
	 * Same test as AWSBucketInfo.compareDate, but a parse failure is thrown instead of returning
	 * false. A null lastSyncDate gives false.
	 */
	private boolean compareDate(String lastSyncDate) throws ParseException {
		Date todayDate = new Date();
		DateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd");
		String now = dateFmt.format(todayDate).toString();
		String strTheTie = getUTCTime(now);
		if (strTheTie.equals(lastSyncDate))
			return true;
		else
			return false;
	}

	/**
	 * Skips the request when the stored sync string from AWSBucketInfo matches today and the stored
	 * project ID matches; otherwise it fetches and stores fresh settings.
	 */
	private void getEncryptedBucketInfo(long projectId, boolean isForProject) {
		try {
			ServerResponse serverResponse;
			if (AWSBucketInfo.getInstance().getLastSyncTimeBucket() == null)
				serverResponse = GetEncryptedS3Location(
						String.valueOf(FrameworkUtil.getAccountId()),
						projectId, isForProject);
			else if (AWSBucketInfo.getInstance().getLastSyncTimeBucket() != null) {
				// The project IDs are compared as strings, so 12 and a stored 12 both become "12"
				// and match.
				if (AWSBucketInfo.getInstance().compareDate(
						AWSBucketInfo.getInstance().getLastSyncTimeBucket())
						&& String.valueOf(projectId).equals(String.valueOf(
								AWSBucketInfo.getInstance().getPinProjectID())))
					return;
				else
					serverResponse = GetEncryptedS3Location(
							String.valueOf(FrameworkUtil.getAccountId()),
							projectId, isForProject);
			} else
				return;
			// Reached only after a request was made. Any exception is printed, and the stored
			// settings stay unchanged.
			setS3EncryptedConfig(serverResponse, isForProject);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getUTCTime(String date) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date theTime = format.parse(date);
		return theTime.toString();
	}

	private void setS3Config(ServerResponse serverResponse) {
		// An error response changes nothing, so lastSyncTimeBucket can stay null and the next call
		// fetches again.
		try {
			if (!serverResponse.isError()) {
				CustomResponse resMsg = serverResponse.getServerResponseStr();
				String netWorkResponseFile = resMsg.getNetworkStreamFilePath();
				// The response body arrives as a temporary file. The file is read fully and
				// deleted once the JSON has been parsed.
				InputStream inReponse = new FileInputStream(netWorkResponseFile);
				String strResponse = FrameworkUtil.readInputStream(inReponse);
				JSONObject responseJSONObj = new JSONObject(strResponse);
				FrameworkUtil.deleteFile(netWorkResponseFile);
				// optString returns "" for an absent key, so missing settings become empty
				// strings, not null.
				String bucketName = responseJSONObj
						.optString("BucketName");
				String bucketRootFolderNameForMetadataS3 = responseJSONObj
						.optString("NeutralBucketRootFolderName");
				String bucketRootPath = responseJSONObj.optString("RootPath");
				String cognitoPoolId = responseJSONObj
						.optString("CognitoIdentityPoolID");
				String cognitoRegionType = responseJSONObj
						.optString("CognitoRegionType");
				String defaultServiceRegionType = responseJSONObj
						.optString("DefaultServiceRegionType");
				String neutralBucketName = responseJSONObj
						.optString("NeutralBucketName");

				setBucketNameS3(bucketName);
				setBucketRootFolderNameForMetadataS3(bucketRootFolderNameForMetadataS3);
				setBucketRootPath(bucketRootPath);
				setCognitoPoolId(cognitoPoolId);
				setCognitoRegionType(cognitoRegionType);
				setDefaultServiceRegionType(defaultServiceRegionType);
				setNeutralBucketName(neutralBucketName);
				// The sync string is set last, so a failure earlier in this method leaves the
				// previous sync state in place.
				Date todayDate = new Date();
				DateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd");
				String now = dateFmt.format(todayDate).toString();
				String strTheTie = getUTCTime(now);
				setLastSyncTimeBucket(strTheTie);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setS3EncryptedConfig(ServerResponse serverResponse,
			boolean isForProject) {
		try {
			if (!serverResponse.isError()) {
				CustomResponse resMsg = serverResponse.getServerResponseStr();
				String netWorkResponseFile = resMsg.getNetworkStreamFilePath();
				InputStream inReponse = new FileInputStream(netWorkResponseFile);
				String strResponse = FrameworkUtil.readInputStream(inReponse);
				JSONObject responseJSONObj = new JSONObject(strResponse);
				FrameworkUtil.deleteFile(netWorkResponseFile);
				String EncryptAccountBucketInfo = responseJSONObj
						.optString("EncryptAccountBucketInfo");
				// The outer JSON carries one field whose decrypted text is itself a JSON object
				// with the bucket settings.
				String decryptStringW = Encryption.getInstance()
						.decryptstring(EncryptAccountBucketInfo);
				JSONObject accountBucketInfoJSONObject = new JSONObject(
						decryptStringW);
				String bucketName = accountBucketInfoJSONObject
						.optString("BucketName");
				String bucketRootPath = accountBucketInfoJSONObject
						.optString("RootPath");
				String cognitoPoolId = accountBucketInfoJSONObject
						.optString("CognitoIdentityPoolID");
				String cognitoRegionType = accountBucketInfoJSONObject
						.optString("CognitoRegionType");
				String defaultServiceRegionType = accountBucketInfoJSONObject
						.optString("DefaultServiceRegionType");

				AWSBucketInfo.getInstance().setBucketNameS3(bucketName);
				AWSBucketInfo.getInstance().setBucketRootPath(bucketRootPath);
				AWSBucketInfo.getInstance().setCognitoPoolId(cognitoPoolId);
				AWSBucketInfo.getInstance().setCognitoRegionType(
						cognitoRegionType);
				AWSBucketInfo.getInstance().setDefaultServiceRegionType(
						defaultServiceRegionType);
				// The project ID comes from downloadInfo. getEncryptedBucketInfo and
				// uploadFileToS3_New later compare this stored ID with the job's.
				AWSBucketInfo.getInstance().setPinProjectID(
						downloadInfo.getPINProjectID());
				Date todayDate = new Date();
				DateFormat dateFmt = new SimpleDateFormat("yyyy-MM-dd");
				String now = dateFmt.format(todayDate).toString();
				String strTheTie = getUTCTime(now);
				AWSBucketInfo.getInstance().setLastSyncTimeBucket(strTheTie);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Method to get ARCS3Credential.
	 * 
	 * @return object of ArcS3Credentials used to access S3 bucket.
	 */
	public ArcS3Credentials getARCS3Credential() {
		// The stored region string must be the name of a Regions constant, or Regions.valueOf
		// throws. A null region also throws.
		return new ArcS3Credentials(NetworkMonitor.getContext(),
				getCognitoPoolId(),
				Regions.valueOf(getCognitoRegionType()), this);
	}

	/**
	 * Uses the cached sync string of this object. A match with today keeps the cached fields.
	 * Otherwise it fetches with the account ID from FrameworkUtil.
	 */
	public void getBucketInfo(long projectId, int jobCategoryId) {
		try {
			ServerResponse serverResponse;
			if (lastSyncTimeBucket == null)
				serverResponse = GetS3Location(
						String.valueOf(FrameworkUtil.getAccountId()),
						jobCategoryId);
			else if (getLastSyncTimeBucket() != null) {
				if (compareDate(getLastSyncTimeBucket()))
					return;
				else
					serverResponse = GetS3Location(
							String.valueOf(FrameworkUtil.getAccountId()),
							jobCategoryId);
			} else
				return;
			setS3Config(serverResponse);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as getBucketInfo, except that the caller supplies the account ID.
	 */
	public void getBucketInfoPre(long accountId, int jobCategoryId) {
		try {
			ServerResponse serverResponse;
			if (lastSyncTimeBucket == null)
				serverResponse = GetS3Location(String.valueOf(accountId),
						jobCategoryId);
			else if (getLastSyncTimeBucket() != null) {
				if (compareDate(getLastSyncTimeBucket()))
					return;
				else
					serverResponse = GetS3Location(String.valueOf(accountId),
							jobCategoryId);
			} else
				return;
			setS3Config(serverResponse);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getBucketNameS3() {
		return bucketNameS3;
	}

	public String getBucketRootFolderNameForMetadataS3() {
		// Holds the value read from the response's NeutralBucketRootFolderName key.
		return neutralBucketRootFolderName;
	}

	public String getBucketRootPath() {
		return bucketRootPath;
	}

	public String getCognitoPoolId() {
		return cognitoPoolId;
	}

	public String getCognitoRegionType() {
		return cognitoRegionType;
	}

	public String getDefaultServiceRegionType() {
		return defaultServiceRegionType;
	}

	/**
	 * This method is called when tick are received from S3.
	 * 
	 * @param progress
	 */
	@Override
	public void onDownloadDataTraverse(Double progress) {
	}

	public String getLastSyncTimeBucket() {
		return lastSyncTimeBucket;
	}

	public String getNeutralBucketName() {
		return neutralBucketName;
	}

	/**
	 * This method is called when tick are received from S3.
	 * 
	 * @param progress
	 */
	@Override
	public void onUploadDataTraverse(Double progress) {

		try {
			// intValue truncates, so 0.6 becomes 0 and is skipped, while 42.9 is reported as 42.
			if (progress.intValue() > 0) {
				Log.d(TAG, "S3 Upload : " + progress.intValue());

				// A callback of another type, or a null downloadInfo, throws here. The catch below
				// only logs the error.
				downloadInfo.setJobProgress(progress.intValue());
				((ArcJobAsyncTask) callback).onCreateJOb(downloadInfo);
			}
		} catch (Exception e) {
			Log.d(TAG, "S3 Upload error: " + e.getMessage());
		}

	}

	public void setBucketNameS3(String bucketNameS3) {
		this.bucketNameS3 = bucketNameS3;
	}

	public void setBucketRootFolderNameForMetadataS3(
			String neutralBucketRootFolderName) {
		this.neutralBucketRootFolderName = neutralBucketRootFolderName;
	}

	public void setBucketRootPath(String bucketRootPath) {
		this.bucketRootPath = bucketRootPath;
	}

	public void setCognitoPoolId(String cognitoPoolId) {
		this.cognitoPoolId = cognitoPoolId;
	}

	public void setCognitoRegionType(String cognitoRegionType) {
		this.cognitoRegionType = cognitoRegionType;
	}

	public void setDefaultServiceRegionType(String defaultServiceRegionType) {
		this.defaultServiceRegionType = defaultServiceRegionType;
	}

	public void setLastSyncTimeBucket(String lastSyncTimeBucket) {
		// Setting today's sync string here makes getBucketInfo skip its request.
		this.lastSyncTimeBucket = lastSyncTimeBucket;
	}

	public void setNeutralBucketName(String neutralBucketName) {
		this.neutralBucketName = neutralBucketName;
	}

	/**
	 * To UploadFile to s3.
	 * 
	 * @return
	 */
	public int uploadFileToS3() {
		// The job type is also passed as the category that chooses the endpoint in GetS3Location.
		getBucketInfo(downloadInfo.getPINProjectID(),
				downloadInfo.getJobType());
		// Returns 0 without uploading. A root path that is present but empty still passes this
		// check.
		if (getBucketRootPath() == null)
			return 0;
		File file;
		StringBuilder s3PathBuilder = new StringBuilder();
		String categroryStr = "";
		// Any other job type leaves the category empty, so the object ID follows the project ID
		// directly, as in "data/12" plus the ID.
		switch (downloadInfo.getJobType()) {
		case FrameworkConstants.JOBTYPE_IMAGE_UPLOAD:
			categroryStr = "/Photos/";
			break;
		case FrameworkConstants.JOBTYPE_PUNCH_ATTACHMENT_UPLOAD:
			categroryStr = "/Attachments/";
			break;
		case FrameworkConstants.JOBTYPE_RFI_ATTACHMENT_UPLOAD:
			categroryStr = "/Attachments/";
			break;
		}

		String rootPath, path;
		// Example: root path "data" and project 12 give "data/12", then "data/12/Photos/" and the
		// object ID plus extension. An empty root path gives "12/Photos/...".
		if (getBucketRootPath().trim().length() > 0) {
			rootPath = getBucketRootPath() + "/"
					+ downloadInfo.getPINProjectID();
		} else {
			rootPath = downloadInfo.getPINProjectID().toString();
		}

		Log.d("BUCKET_PATH", rootPath);
		s3PathBuilder.append(rootPath).append(categroryStr).append(
				downloadInfo.getJobTypeObjectId());

		path = s3PathBuilder.toString();
		// Returned unchanged if the upload throws.
		short returnKey = S3ExceptionState.FILE_DOWNLOAD_NOT_SUCCESS;
		file = new File(downloadInfo.getJobFilePath());
		// The size is recorded before the upload. File.length gives 0 for a missing file.
		downloadInfo.setFileSize(FrameworkUtil.getFileSize((double) file.length()));
		StringBuilder s3ImageKey = new StringBuilder();
		// Key is the path plus whatever FrameworkUtil.checkAndAppendExtension returns for the file
		// type.
		s3ImageKey.append(path).append(
				FrameworkUtil.checkAndAppendExtension(downloadInfo
						.getFileType()));
		arcs3Config = new ArcS3Config(file, getBucketNameS3(),
				s3ImageKey.toString());
		// Built from this object's fields, and this object is passed as the listener.
		// Regions.valueOf runs outside the try, so a bad region string reaches the caller.
		arcs3Cre = getARCS3Credential();
		TransferManager tm = arcs3Config.getTransferManager(arcs3Cre);
		try {
			{
				returnKey = arcs3Cre.uploadinS3ByCognito(tm, arcs3Config);
			}
		} catch (Exception e) {
			Log.d(TAG, "upload file to S3 error :" + e.getMessage());
			e.printStackTrace();
			// Every exception during the upload is reported as FILE_DOWNLOAD_NOT_SUCCESS.
			returnKey = S3ExceptionState.FILE_DOWNLOAD_NOT_SUCCESS;
		}
		return returnKey;
	}

	/**
	 * Method for uploading file to S3
	 * 
	 * @return int
	 */
	public int uploadFileToS3_New() {
		// Fetches again when the stored project ID differs from the job's, when no sync string is
		// stored, or when the stored string is not today's.
		if (AWSBucketInfo.getInstance().getPinProjectID() != downloadInfo
				.getPINProjectID()
				|| AWSBucketInfo.getInstance().getLastSyncTimeBucket() == null
				|| !AWSBucketInfo.getInstance().compareDate(
						AWSBucketInfo.getInstance().getLastSyncTimeBucket()))
			getEncryptedBucketInfo(downloadInfo.getPINProjectID(), true);
		// The root path is needed for the key and the region name for Regions.valueOf. If either
		// is missing, the method returns 0 without uploading.
		if (AWSBucketInfo.getInstance().getBucketRootPath() == null
				|| AWSBucketInfo.getInstance().getCognitoRegionType() == null)
			return 0;
		String categroryStr = "";
		switch (downloadInfo.getJobType()) {
		case FrameworkConstants.JOBTYPE_IMAGE_UPLOAD:
			categroryStr = "/Photos/";
			break;
		case FrameworkConstants.JOBTYPE_PUNCH_ATTACHMENT_UPLOAD:
			categroryStr = "/Attachments/";
			break;
		case FrameworkConstants.JOBTYPE_RFI_ATTACHMENT_UPLOAD:
			categroryStr = "/Attachments/";
			break;
		}

		String rootPath, path;
		if (AWSBucketInfo.getInstance().getBucketRootPath().trim().length() > 0) {
			rootPath = AWSBucketInfo.getInstance().getBucketRootPath() + "/"
					+ downloadInfo.getPINProjectID();
		} else {
			rootPath = downloadInfo.getPINProjectID().toString();
		}
		StringBuilder s3PathBuilder = new StringBuilder();
		s3PathBuilder.append(rootPath).append(categroryStr).append(
				downloadInfo.getJobTypeObjectId());

		path = s3PathBuilder.toString();
		short returnKey = S3ExceptionState.FILE_DOWNLOAD_NOT_SUCCESS;
		File file = new File(downloadInfo.getJobFilePath());
		downloadInfo.setFileSize(FrameworkUtil.getFileSize((double) file.length()));
		StringBuilder s3ImageKey = new StringBuilder();
		// Unlike uploadFileToS3, the file type is appended exactly as given, with no extension
		// check.
		s3ImageKey.append(path).append(downloadInfo.getFileType());
		arcs3Config = new ArcS3Config(file,
				AWSBucketInfo.getInstance().getBucketNameS3(),
				s3ImageKey.toString());
		// Settings come from the shared AWSBucketInfo preferences, not from this object's fields.
		arcs3Cre = new ArcS3Credentials(NetworkMonitor.getContext(),
				AWSBucketInfo.getInstance().getCognitoPoolId(),
				Regions.valueOf(AWSBucketInfo.getInstance()
						.getCognitoRegionType()), this);

		TransferManager tm = arcs3Config.getTransferManager(arcs3Cre);
		try {
			{
				returnKey = arcs3Cre.uploadinS3ByCognito(tm, arcs3Config);
			}
		} catch (Exception e) {
			// An exception leaves returnKey at FILE_DOWNLOAD_NOT_SUCCESS.
			e.printStackTrace();
		}
		return returnKey;
	}
}
