/*
 * Downloads per-project sync archives from the web service, unpacks them beside the project's
 * markup folder and hands the contents to parsers. Each download builds a URL and a header map
 * with the token and module id "PWP", sometimes adding a stored last-sync time, and passes both to
 * NetworkOperation, which returns a ServerResponse; success is judged by HTTP 200. Annotations can
 * be fetched in one request or page by page, with saveAllAnnot unzipping and parsing each page.
 * Parsers run on several threads that are joined before the method returns, so every public method
 * blocks until the network call and its parsing finish.
 */
package com.mivavik.skysite.activity.utils;

import network.NetworkMonitor;
import android.util.Log;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mivavik.businessobject.models.SyncContext;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.GetProjectSyncDialogObjectSingleTone;
import com.mivavik.framework.utils.ProjectSettingsUtils;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.tileviewer.database.ViewerDBHelper;
import com.mivavik.tileviewer.markup.MarkUpUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkupHelper {
	/**
	 * Fetches and parses the markup archive for one project, sending the last sync time stored for
	 * the Markup sync context type. When no time is stored, the LastSynchdatetime parameter goes
	 * out with an empty value.
	 */
	public static void downloadMarkupZip(Long pinProjectId) {
		HashMap<String, String> mRequestStatusInfo = new HashMap<String, String>();

		File destFile = new File(FrameworkUtil.geMarkUpDownloadPath(pinProjectId.toString()), "markup.zip");
		
		String syncModuleType = ViewerDBHelper.getLastSycnTimeByModuleType(Enums.SyncContextType.Markup.getCode(),
				String.valueOf(pinProjectId.longValue()));
		
		// With pinProjectId 42 and stored time T this gives base +
		// "&pinProjectId=42&documentRevisionId=0&LastSynchdatetime=T".
		String url = WebApi.getInstance().getMarkupDownloadUrl()
				+ "&pinProjectId=" + pinProjectId + "&documentRevisionId="
				+ "0"+ (syncModuleType!=null && syncModuleType.trim().length()>0?("&LastSynchdatetime="+syncModuleType):"&LastSynchdatetime=");

		mRequestStatusInfo.put("TokenKey", FrameworkUtil.getTokenKey());
		mRequestStatusInfo.put("ModuleId", "PWP");
		mRequestStatusInfo.put("IsNewJason", "true");

		ServerResponse serverResponse = NetworkOperation.getInstance(
				NetworkMonitor.getContext()).networkCommunicationForJob(
				url, mRequestStatusInfo, new JSONObject(),
				new JSONArray(), false, false,
				destFile.getAbsolutePath(), null,null);

		if (serverResponse.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
			// Cuts "<id>/markup.zip" off the zip path, so a zip at P/42/markup.zip extracts into
			// P/, the folder above the project folder.
			String destPath = destFile.getAbsolutePath().replace(pinProjectId.toString()+"/markup.zip","");
			boolean isUnzipped=FrameworkUtil.unzipDocument(destFile.getAbsolutePath(),destPath);
			if(isUnzipped)
			{
				MarkUpUtil markUpUtil=new MarkUpUtil();
				// Parsing runs only when the unzip succeeded; metadata is parsed before the sync
				// data.
				markUpUtil.parsingMarkupMetaData(FrameworkUtil.geMarkUpDownloadPath(pinProjectId.toString()));
				markUpUtil.parsingMarkupSyncData(FrameworkUtil.geMarkUpDownloadPath(pinProjectId.toString()),pinProjectId.toString());
			}
			// Deleted after any 200 response, even if unzipping failed; on other statuses the file
			// is left as is.
			FrameworkUtil.deleteFile(destFile.getAbsolutePath());

		}
	}

	/**
	 * Headers for the paged annotation API: Page is the 1-based page number the caller asks for,
	 * and each page holds up to 5000 entries.
	 */
	private static HashMap<String,String> populateHeaderInfoNewMarkUP(int pageNumber) {
		HashMap<String, String> mRequestStatusInfo = new HashMap<String, String>();
		mRequestStatusInfo.put("TokenKey", FrameworkUtil.getTokenKey());
		mRequestStatusInfo.put("Accept-Language", "en-US");
		mRequestStatusInfo.put("Content-Type", "application/json");
		mRequestStatusInfo.put("Page",String.valueOf(pageNumber));
		mRequestStatusInfo.put("ModuleId", "PWP");
		mRequestStatusInfo.put("PerPage","5000");
		mRequestStatusInfo.put("IsNewJason", "true");
		return mRequestStatusInfo;
	}

	/**
	 * Downloads and parses the current project's settings and returns true only on HTTP 200. The
	 * LastMasterItemSyncContext header is sent only when a value was saved before, so a first sync
	 * sends none. On success the value the server returns in that header is saved to "AppCredPref"
	 * for the next call.
	 */
	public static boolean downloadProjectSettingList(Activity activity){
		ServerResponse serverResponse=null;
		HashMap<String, String> mRequestStatusInfo = new HashMap<String, String>();
		Log.d("Setting","Setting Thread");
		GetProjectSyncDialogObjectSingleTone.getInstance(activity).getDialog().progressString("Downloading project settings.");
		
		Long pinProjectId=FrameworkUtil.getPINProjectId();
		File destFile = new File(FrameworkUtil.geMarkUpDownloadPath(pinProjectId.toString()), "project_setting_list.zip");
		boolean isSuccess=false;

		// "x=" is appended with no separator, so the query delimiter must come from the base URL.
		String url = WebApi.getInstance().getProjectSettingsDownloadListUrl()+"x="+pinProjectId;
		mRequestStatusInfo.put("TokenKey", FrameworkUtil.getTokenKey());
		if(!TextUtils.isEmpty(FrameworkUtil.getItemMasterLastSyncContext())){
			mRequestStatusInfo.put("LastMasterItemSyncContext", FrameworkUtil.getItemMasterLastSyncContext());
		}
		mRequestStatusInfo.put("ModuleId", "PWP");

		mRequestStatusInfo.put("Content-Type", "application/json");
		// No destination path is given here; the body is read later from the response's stream
		// file path.
		serverResponse = NetworkOperation.getInstance(
				NetworkMonitor.getContext()).networkCommunication(
				url, mRequestStatusInfo, new JSONObject(),
				new JSONArray(), true, false
			);
		int statusCode = serverResponse.getCustError().getmHttpStatusCode();
		if (statusCode == HttpURLConnection.HTTP_OK) {

			FrameworkUtil.saveParam("LastMasterItemSyncContext",serverResponse.getServerResponseStr().getmHeaderInfo().get("LastMasterItemSyncContext"),
					"AppCredPref",Context.MODE_PRIVATE,NetworkMonitor.getContext());

			ProjectSettingsUtils.parseProjectSettings(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			isSuccess=true;

		}
		// Deleted on every outcome, success or failure.
		FrameworkUtil.deleteFile(destFile.getAbsolutePath());
		return isSuccess;
	}
	/**
	 * Fetches all annotation data for the current project in one request and returns true on HTTP
	 * 200. An interrupt while waiting for the parser threads returns false and skips deleting the
	 * zip.
	 */
	public static boolean downloadPunchRfiPhotoAnnotZip() {
		ServerResponse serverResponse = null;
		String pinProjectId = String.valueOf(FrameworkUtil.getPINProjectId());
		boolean isSuccess = false;

		HashMap<String, String> mRequestStatusInfo = new HashMap<String, String>();

		File destFile = new File(FrameworkUtil.geMarkUpDownloadPath(pinProjectId), "punch_rfi_photo_annot.zip");
		
		String url = WebApi.getInstance().getMarkUpDownloadDomainNamePWP()
				+ "&pinProjectId=" + pinProjectId + "&documentRevisionId="
				+ "0&LastSynchdatetime=";
		
		String syncModuleType =ViewerDBHelper.getLastSycnTimeByModuleType(
				Enums.ModuleType.MARKUP.getCode(), pinProjectId);
				
		// The URL ends in "LastSynchdatetime=", so a stored time T becomes that parameter's value;
		// with none it stays empty.
		if(syncModuleType!=null && !syncModuleType.trim().isEmpty()) {
			url+=syncModuleType;
		}
		mRequestStatusInfo.put("TokenKey", FrameworkUtil.getTokenKey());
		mRequestStatusInfo.put("ModuleId", "PWP");
		mRequestStatusInfo.put("IsNewJason", "true");
		
		
		serverResponse = NetworkOperation.getInstance(
				NetworkMonitor.getContext()).networkCommunicationForJob(
				url, mRequestStatusInfo, new JSONObject(),
				new JSONArray(), true, false
				, destFile.getAbsolutePath(), null, null);
		int statusCode = serverResponse.getCustError().getmHttpStatusCode();
		if (statusCode == HttpURLConnection.HTTP_OK) {
			String destPath = destFile.getAbsolutePath().replace(pinProjectId+"/punch_rfi_photo_annot.zip","");
			boolean isUnzipped=FrameworkUtil.unzipDocument(destFile.getAbsolutePath(),destPath);
			if(isUnzipped)
			{
				// The sync time found in the unzipped data is saved for the MARKUP module before
				// parsing, so the next download asks only for newer data.
				String syncTime = PunchRfiSubmittalUtils.parsingSyncTimeMarkUp(destPath) ;
				SyncContext syncContext = new SyncContext();
				syncContext.setPINProjectID(FrameworkUtil.getPINProjectId());
				syncContext.setPWUserID(FrameworkUtil.getUserId());
				syncContext.setPWPProjectModuleType((long) Enums.ModuleType.MARKUP.getCode());
				syncContext.setLastSynchdatetime(syncTime);
				PunchRfiSubmittalUtils.insertOrUpdateSyncContextData(syncContext);
				// For a partially shared project only the master data is parsed. Otherwise punch,
				// photo and RFI annotations are parsed as well, each on its own thread.
				boolean isPartiallySync=PermissionManager.getInstance().isPartialShare(FrameworkUtil.getPINProjectId());
				try
				{
					// Master parsing starts first and runs alongside the other three, which are
					// joined before it; the method continues only after all have finished.
					Thread photoMaster = new Thread(new Runnable() {
						@Override
						public void run() {
							PunchRfiSubmittalUtils.parsingMarkUpMasterData(destPath, 0L);
						}
					});
					photoMaster.start();
					if(!isPartiallySync)
					{
						Thread punchAnnot = new Thread(new Runnable() {
							@Override
							public void run() {
								PunchRfiSubmittalUtils.parsingPunchAnnotData(destPath, 0L);
							}
						});
						Thread photoAnnot = new Thread(new Runnable() {
							@Override
							public void run() {
								PunchRfiSubmittalUtils.parsingPhotoAnnotData(destPath, 0L);
							}
						});
						Thread rfiAnnot = new Thread(new Runnable() {
							@Override
							public void run() {
								PunchRfiSubmittalUtils.parsingRfiAnnotData(destPath, 0L);
							}
						});
						punchAnnot.start();
						photoAnnot.start();
						rfiAnnot.start();
						punchAnnot.join();
						photoAnnot.join();
						rfiAnnot.join();
					}
					photoMaster.join();
				}catch (InterruptedException e)
				{
					// Threads already started keep running after this early return.
					isSuccess=false;
					return isSuccess;
				}
			}
			FrameworkUtil.deleteFile(destFile.getAbsolutePath());
		}
		// The result depends only on the HTTP status, not on whether unzipping or parsing
		// succeeded.
		if(serverResponse.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK)
			isSuccess = true;
		return isSuccess;
	}

	/**
	 * Downloads annotations page by page. Page 1 is saved with isFirstPage true, so the sync time
	 * is stored once. Then, if the "Max-Page" header is present, pages 2 through Max-Page follow,
	 * each with up to two attempts, and the loop stops at the first page that fails both. Returns
	 * false when the last response seen was not 200.
	 */
	public static boolean downloadPunchRfiPhotoAnnotZipPaginationWise(Activity activity){
		ServerResponse serverResponse=null;
		String pinProjectId=String.valueOf(FrameworkUtil.getPINProjectId());
		// Starts true and is cleared only by the final status check.
		boolean isSuccess=true;

		HashMap<String,String> mHeaderInfo=new HashMap<String, String>();
		
		File destFile = new File(FrameworkUtil.geMarkUpDownloadPath(pinProjectId), "punch_rfi_photo_annot.zip");
		String url = WebApi.getInstance().getMarkUpDownloadDomainNamePWPNewApi()+"pinProjectId="+pinProjectId+"&ForDevice=185&documentRevisionId="+"0&LastSynchdatetime=";
		
		String lastSyncTime=ViewerDBHelper.getLastSycnTimeByModuleType(
				Enums.ModuleType.MARKUP.getCode(),pinProjectId);
		
		if(lastSyncTime!=null && !lastSyncTime.trim().isEmpty()) {
			url+=lastSyncTime;
		}

		serverResponse=downloadNewMarkupApi(url,1,destFile,activity);

		if(serverResponse.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
			// Its return value is not checked here; only HTTP statuses decide this method's
			// result.
			saveAllAnnot(serverResponse,destFile,true);
			if(!serverResponse.getServerResponseStr().getmHeaderInfo().isEmpty()) {
				if (serverResponse.getServerResponseStr().getmHeaderInfo().containsKey("Max-Page")) {
					// A non-numeric "Max-Page" value makes Integer.valueOf throw
					// NumberFormatException.
					Integer maxPage = Integer.valueOf(serverResponse.getServerResponseStr().getmHeaderInfo().get("Max-Page"));
					Integer pageNo = 1;
					// Max-Page 3 runs twice: pageNo 2 with maxPage down to 2, then pageNo 3 with
					// maxPage down to 1, and the loop ends.
					while (maxPage > 1) {
						pageNo++;
						maxPage=maxPage - 1;
						boolean status = false;
						int count = 0;

						// each page gets up to two download attempts
						while (count < 2) {
							// Every page downloads to the same zip path; saveAllAnnot deletes it
							// after unzipping, before the next page is fetched.
							serverResponse = downloadNewMarkupApi(url, pageNo, destFile, activity);
							if (serverResponse.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
								status = true;
								break;
							} else {
								count++;
								status = false;
							}
						}
						// When both attempts fail, the remaining pages are skipped and
						// serverResponse keeps the failed response, so the method returns false.
						if (status) {
							saveAllAnnot(serverResponse, destFile, false);
							Log.d("FolderFileInfo", "STATUS ->" + status + " Page->" + pageNo + " Max Page->" + maxPage);
						}else
							break;

					}
				}
			}
		}
		if(serverResponse.getCustError().getmHttpStatusCode() != HttpURLConnection.HTTP_OK)
			isSuccess = false;
		return isSuccess;
	}

	/**
	 * Unzips one downloaded annotation page and runs the same parsers as
	 * downloadPunchRfiPhotoAnnotZip. destPath is built from the current project id, not from the
	 * file passed in, so destFile must be punch_rfi_photo_annot.zip inside that project's folder.
	 * The zip is deleted even when unzipping fails, and the method returns true when the response
	 * status is 200.
	 */
	public static boolean saveAllAnnot(ServerResponse serverResponse,File destFile,boolean isFirstPage){
		boolean isSuccess=false;
		String destPath = destFile.getAbsolutePath().replace(FrameworkUtil.getPINProjectId()+"/punch_rfi_photo_annot.zip","");
		boolean isUnzipped=FrameworkUtil.unzipDocument(destFile.getAbsolutePath(),destPath);
		if(isUnzipped)
		{
			// Only the first page stores the sync time, so later pages do not overwrite it.
			if(isFirstPage) {
				String syncTime = PunchRfiSubmittalUtils.parsingSyncTimeMarkUp(destPath);
				SyncContext syncContext = new SyncContext();
				syncContext.setPINProjectID(FrameworkUtil.getPINProjectId());
				syncContext.setPWUserID(FrameworkUtil.getUserId());
				syncContext.setPWPProjectModuleType((long) Enums.ModuleType.MARKUP.getCode());
				syncContext.setLastSynchdatetime(syncTime);
				PunchRfiSubmittalUtils.insertOrUpdateSyncContextData(syncContext);
			}
			boolean isPartiallySync=PermissionManager.getInstance().isPartialShare(FrameworkUtil.getPINProjectId());
			try
			{
				Thread photoMaster = new Thread(new Runnable() {
					@Override
					public void run() {
						PunchRfiSubmittalUtils.parsingMarkUpMasterData(destPath, 0L);
					}
				});
				photoMaster.start();
				if(!isPartiallySync)
				{
					Thread punchAnnot = new Thread(new Runnable() {
						@Override
						public void run() {
							PunchRfiSubmittalUtils.parsingPunchAnnotData(destPath, 0L);
						}
					});
					Thread photoAnnot = new Thread(new Runnable() {
						@Override
						public void run() {
							PunchRfiSubmittalUtils.parsingPhotoAnnotData(destPath, 0L);
						}
					});
					Thread rfiAnnot = new Thread(new Runnable() {
						@Override
						public void run() {
							PunchRfiSubmittalUtils.parsingRfiAnnotData(destPath, 0L);
						}
					});
					punchAnnot.start();
					photoAnnot.start();
					rfiAnnot.start();
					punchAnnot.join();
					photoAnnot.join();
					rfiAnnot.join();
				}
				// Master parsing is joined last, after any annotation threads, so all parsing is
				// done when this returns.
				photoMaster.join();
			}catch (InterruptedException e)
			{
				// Returns false and leaves the zip on disk; started threads keep running.
				isSuccess=false;
				return isSuccess;
			}

		}
		FrameworkUtil.deleteFile(destFile.getAbsolutePath());

		if(serverResponse.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK)
			isSuccess = true;
		return isSuccess;
	}

	/**
	 * Sets the progress dialog text, builds the headers for pageNumber and downloads into
	 * destFile. The response is returned unchecked; the caller judges its status.
	 */
	public static ServerResponse downloadNewMarkupApi(String url,int pageNumber,File destFile,Activity activity){

		ServerResponse serverResponse=null;
		GetProjectSyncDialogObjectSingleTone.getInstance(activity).getDialog().progressString("Downloading document markups.");
		HashMap<String,String> mHeaderInfo=populateHeaderInfoNewMarkUP(pageNumber);

			serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext()).networkCommunicationForJob(
					url, mHeaderInfo, new JSONObject(), new JSONArray(),true, false
					, destFile.getAbsolutePath(), null, null);

		return serverResponse;

	}

	/**
	 * Downloads and parses punch, RFI and submittal data for the current project, sending the
	 * stored sync time of each module in the JSON body. Returns true exactly when the response is
	 * HTTP 200, whatever happens during unzip or parsing.
	 */
	public static boolean downloadPunchRfiSubmittalZip(Activity activity) {
		ServerResponse serverResponse = null;
		GetProjectSyncDialogObjectSingleTone.getInstance(activity).getDialog().progressString("Downloading project management metadata.");
		boolean isSucceess = false;
		String pinProjectId = String.valueOf(FrameworkUtil.getPINProjectId());

		HashMap<String, String> mRequestStatusInfo = new HashMap<String, String>();

		File destFile = new File(FrameworkUtil.geMarkUpDownloadPath(pinProjectId), "punch_rfi_submittal.zip");

		String lastSyncPunch = ViewerDBHelper.getLastSycnTimeByModuleType(Enums.ModuleType.PUNCH.getCode(),pinProjectId);
		String lastSyncRFI = ViewerDBHelper.getLastSycnTimeByModuleType(Enums.ModuleType.RFI.getCode(),pinProjectId);
		String lastSyncSubmittal = ViewerDBHelper.getLastSycnTimeByModuleType(Enums.ModuleType.SUBMITTAL.getCode(), pinProjectId);

		String url = WebApi.getInstance().getPunchRfiSubmittalDownloadUrl() + "pinProjectId=" + pinProjectId;
		mRequestStatusInfo.put("TokenKey", FrameworkUtil.getTokenKey());
		mRequestStatusInfo.put("ModuleId", "PWP");
		mRequestStatusInfo.put("Content-Type", "application/json");

		JSONObject jsonObject = null;
		try {
			// Each module code, as a string key, maps to its stored sync time or to "". With punch
			// time T and nothing stored for the others, the body holds T under the punch code and
			// "" under the RFI and submittal codes.
			jsonObject = new JSONObject();

				if(lastSyncPunch!=null && !lastSyncPunch.trim().isEmpty())
					jsonObject.put(String.valueOf(Enums.ModuleType.PUNCH.getCode()),lastSyncPunch);
				else
					jsonObject.put(String.valueOf(Enums.ModuleType.PUNCH.getCode()),"");

				if(lastSyncRFI!=null && !lastSyncRFI.trim().isEmpty())
					jsonObject.put(String.valueOf(Enums.ModuleType.RFI.getCode()),lastSyncRFI);
				else
					jsonObject.put(String.valueOf(Enums.ModuleType.RFI.getCode()),"");

				if(lastSyncSubmittal!=null && !lastSyncSubmittal.trim().isEmpty())
					jsonObject.put(String.valueOf(Enums.ModuleType.SUBMITTAL.getCode()),lastSyncSubmittal);
				else
					jsonObject.put(String.valueOf(Enums.ModuleType.SUBMITTAL.getCode()),"");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		serverResponse = NetworkOperation.getInstance(NetworkMonitor.getContext())
				.networkCommunicationForJob(url, mRequestStatusInfo, jsonObject, new JSONArray(), true, true,
						destFile.getAbsolutePath(), null, null);

		if (serverResponse.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
			String destPath = destFile.getAbsolutePath().replace(pinProjectId + "/punch_rfi_submittal.zip", "");
			try {
				boolean isUnzipped = FrameworkUtil.unzipDocument(destFile.getAbsolutePath(), destPath);
				if (isUnzipped) {
					// Sync-context data is parsed on this thread before the three module threads
					// start.
					PunchRfiSubmittalUtils.parsingSyncContextData(destPath);
					// Each module's thread parses deletions before that module's list, and the
					// three modules run in parallel.
					Thread parsePunch = new Thread(new Runnable() {
						@Override
						public void run() {
							PunchRfiSubmittalUtils.parsingDeletedPunch(destPath);
							PunchRfiSubmittalUtils.parsingProjectLevelPunchList(destPath);
						}
					});
					Thread parseRFI = new Thread(new Runnable() {
						@Override
						public void run() {
							PunchRfiSubmittalUtils.parsingDeletedRFI(destPath);
							PunchRfiSubmittalUtils.parsingProjectLevelRfiList(destPath);
						}
					});
					Thread parseSubmittal = new Thread(new Runnable() {
						@Override
						public void run() {
							PunchRfiSubmittalUtils.parsingDeletedSubmittal(destPath);
							PunchRfiSubmittalUtils.parsingProjectLevelSubmittalList(destPath);
						}
					});
					parsePunch.start();
					parseRFI.start();
					parseSubmittal.start();
					parsePunch.join();
					parseRFI.join();
					parseSubmittal.join();
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs even if unzipping, parsing or a join throws, so the zip never outlives a
				// 200 response.
				FrameworkUtil.deleteFile(destFile.getAbsolutePath());
			}
		}
		isSucceess = serverResponse.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK;
		return isSucceess;
	}
	
	/**
	 * Instance-level markup download: it sends only the project id and a token read from the
	 * "TokenKey" preference, with no sync time. It parses after a 200 response even when unzipping
	 * returns false.
	 */
	public void downloadMarkUPZip(Long pinProjectId) {
		HashMap<String, String> mRequestStatusInfo = new HashMap<String, String>();

		File destFile = new File(FrameworkUtil.geMarkUpDownloadPath(pinProjectId.toString()), "markup.zip");
		
		
		
		// Uses "?" before pinProjectId, while downloadMarkupZip appends "&pinProjectId" to the
		// same base URL.
		String url = WebApi.getInstance().getMarkupDownloadUrl()+"?pinProjectId="+pinProjectId;
		
		mRequestStatusInfo.put("TokenKey", FrameworkUtil.getPref("TokenKey"));
		

		ServerResponse serverResponse = NetworkOperation.getInstance(
				NetworkMonitor.getContext()).networkCommunicationForJob(
				url, mRequestStatusInfo, new JSONObject(),
				new JSONArray(), false, false,
				destFile.getAbsolutePath(), null,null);

		if (serverResponse.getCustError().getmHttpStatusCode() == HttpURLConnection.HTTP_OK) {
			String destPath = destFile.getAbsolutePath().replace(pinProjectId.toString()+"/markup.zip","");
			FrameworkUtil.unzipDocument(destFile.getAbsolutePath(),destPath);
			MarkUpUtil markUpUtil=new MarkUpUtil();
			markUpUtil.parsingMarkupMetaData(FrameworkUtil.geMarkUpDownloadPath(pinProjectId.toString()));
			markUpUtil.parsingMarkupSyncData(FrameworkUtil.geMarkUpDownloadPath(pinProjectId.toString()),pinProjectId.toString());
			FrameworkUtil.deleteFile(destFile.getAbsolutePath());

		}
	}
}
