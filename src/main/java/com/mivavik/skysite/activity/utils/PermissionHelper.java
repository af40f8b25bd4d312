/*
 * Fetches a project's permission list from the server and stores one local row per permission.
 * getPermissionData builds the request from the project id and a token header taken from default
 * shared preferences, sends it, and passes a successful response to deserializePermissionData.
 * That method reads the downloaded JSON file with Gson, deletes the file afterwards whether or not
 * parsing worked, and hands a non-empty list to insertOrUpdatePermissionData. The caller receives
 * the outcome as a TaskResult of type FETCH_PERMISSION.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivavik.businessobject.models.Permission;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.TaskResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.preference.PreferenceManager;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PermissionHelper {
	private Context mContext;

	public PermissionHelper(Context context) {
		mContext = context;
	}
	/**
	 * Reads the permission list from the downloaded response file and stores it.
	 * @param response server response pointing to the downloaded file
	 * @return true if at least one permission was stored
	 */
	private boolean deserializePermissionData(ServerResponse response) {

		if (response.isError())
			return false;
		// Starts as an empty list so that, when reading or parsing throws, the check below sees
		// size 0 and the method returns false.
		List<Permission> permissions = new ArrayList<Permission>();
		try {
			InputStreamReader inputStreamReader = ProjectsUtils
					.getInputStreamReaderFromFile(response.getServerResponseStr()
							.getNetworkStreamFilePath());
			Gson gson = ProjectsUtils.getGsonInstance();

			Type listType = new TypeToken<List<Permission>>() {
			}.getType();

			// Gson returns null for an empty file, which the null check below handles.
			permissions = gson.fromJson(inputStreamReader, listType);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The temporary download is removed after both a good parse and a failed one, so these
			// files do not build up.
			FrameworkUtil.deleteFile(response.getServerResponseStr()
					.getNetworkStreamFilePath());
		}
		// True means at least one permission was parsed and the database writes finished; an
		// exception thrown while writing propagates to the caller.
		if (permissions != null && permissions.size() > 0) {
			insertOrUpdatePermissionData(permissions);
			return true;
		}

		return false;

	}
	
	/**
	 * The preference is read under the key Tokenkey and sent as the header TokenKey; if the
	 * preference is missing, the header is sent with an empty value.
	 */
	private HashMap<String, String> populateHeaderInfo() {
		HashMap<String, String> headerInfo = new HashMap<String, String>();
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		headerInfo.put("TokenKey", prefs.getString("Tokenkey", ""));
		return headerInfo;
	}

	/**
	 * Three exits: success when permissions were stored; failure carrying the exception message
	 * when anything throws; otherwise a failure carrying the server's custom error text, which
	 * covers error responses and responses with no permissions.
	 */
	public TaskResult getPermissionData(long pinProjectID) {
		TaskResult mResult = null;
		StringBuilder url = new StringBuilder(
				WebApi.getInstance().getPermissionUrl());
		boolean isSuccess = false;
		mResult = new TaskResult(Enums.TaskType.FETCH_PERMISSION);
		ServerResponse networkResponse = null;
		try {
			// For pinProjectID 42 the request becomes the permission URL followed by
			// ?pinProjectId=42. This assumes the base URL has no query string of its own.
			url.append("?pinProjectId=").append(pinProjectID);

			networkResponse = NetworkOperation.getInstance(
					mContext).networkCommunication(url.toString(),
					populateHeaderInfo(), new JSONObject(), new JSONArray(),
					false, false);
			if (networkResponse != null && !networkResponse.isError()) {

				if (deserializePermissionData(networkResponse)) {
					isSuccess = true;
				}
			}
			if (isSuccess) {
				mResult.setSuccess(true);
				mResult.setErrorMsg(null);
				return mResult;
			}

		} catch (Exception e) {
			e.printStackTrace();
			mResult.setSuccess(false);
			mResult.setErrorMsg(e.getMessage());
			return mResult;
		}

		mResult.setSuccess(false);
		// With no response at all, the error message is an empty string instead of null.
		mResult.setErrorMsg(networkResponse != null ? networkResponse
				.getCustError().getmCustomErrorMsg() : "");
		return mResult;
	}

	/**
	 * User and project ids are read from preferences once, before the loop. Each permission flag
	 * is stored as 1 or 0, the whole permission set is also stored as its toString text, and
	 * PWUserID, ProjectID and ObjectID together identify the row to write.
	 */
	public void insertOrUpdatePermissionData(List<Permission> permissions) {
		long pwUserID = FrameworkUtil.getPrefLong("PWUserID");
		long pinProjectID = FrameworkUtil.getPrefLong("PINProjectID");
		
		for (Permission permission : permissions) {
			HashMap<String, Object> fieldValueMapper = new HashMap<String, Object>();
			
			fieldValueMapper.put("PWUserID", pwUserID);
			fieldValueMapper.put("ReadPermission", permission.getPermission().getRead() ? 1 : 0);
			fieldValueMapper.put("DownloadPermission", permission.getPermission().getDownload() ? 1 : 0);
			fieldValueMapper.put("UploadPermission", permission.getPermission().getUpload() ? 1 : 0);
			fieldValueMapper.put("ModifyPermission", permission.getPermission().getModify() ? 1 : 0);
			fieldValueMapper.put("DeletePermission", permission.getPermission().getDelete() ? 1 : 0);
			fieldValueMapper.put("CheckOutPermission", permission.getPermission().getCheckOut() ? 1 : 0);
			
			fieldValueMapper.put("ChangeTaskPermission", permission.getPermission().getChangeTask() ? 1 : 0);
			fieldValueMapper.put("PermissionStr", permission.getPermission().toString());
			
			HashMap<Object, Object> condition = new HashMap<Object, Object>();
			
			condition.put("PWUserID", pwUserID);
			condition.put("ProjectID", pinProjectID);
			// A permission without an ObjectID is treated as applying to the project itself, so
			// the project id from preferences is used as the key.
			condition.put("ObjectID", permission.getObjectID() == null ? Long.valueOf(pinProjectID) : permission.getObjectID());			
			
			// The nested permission object is left out of the columns taken from the model; its
			// flags are supplied through fieldValueMapper above.
			List<String> ignoreFields = new ArrayList<String>();
			ignoreFields.add("permission");
			
			// This runs after the condition is built, so the condition keeps the preference
			// project id while the model's ObjectID takes its own ProjectID.
			if (permission.getObjectID() == null) {
				permission.setObjectID(permission.getProjectID());
			}
			
			SQLOperation.insertWithSpecialValues(permission, fieldValueMapper, 
					ignoreFields, DBTables.PERMISSION, condition);
		}
		
	}

}
