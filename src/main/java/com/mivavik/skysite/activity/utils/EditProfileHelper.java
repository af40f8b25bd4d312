/*
 * Runs the edit-profile network calls and passes their results to a ProfileUpdateListener. Each
 * public fetch or update method builds a request map with numbered keys. It then starts an
 * ArcBaseAsyncTask on the NetworkMonitor executor, with an integer identifier and this helper as
 * the callback, and most of these methods record the task under that identifier. onResult reads
 * the response from the file the task wrote, parses it with Gson by identifier, notifies the
 * listener and deletes the file. stopAllAsyncTasks cancels the recorded tasks, and setIsFirstTime
 * changes the URL that the next updateProfile uses.
 */
package com.mivavik.skysite.activity.utils;

import network.NetworkMonitor;

import android.content.Context;
import android.text.TextUtils;

import com.mivavik.businessobject.models.Contact;
import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.businessobject.models.UserInfo;
import com.mivavik.businessobject.models.editprofile.CompanyType;
import com.mivavik.businessobject.models.editprofile.Country;
import com.mivavik.businessobject.models.editprofile.State;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.NetworkOperation;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.webservice.WebApi;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.skysite.activity.fragment.EditProfileFragment;
import com.google.gson.reflect.TypeToken;

import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileHelper implements Callback<Object> {
	
	/**
	 * Identifiers given to each task and handed back to onResult, where they choose the parser and
	 * the listener callback. They are also the keys of arcBaseAsyncTasks.
	 */
	private final int FETCH_COMPANY_TYPE = 0;
	private final int FETCH_COUNTRY = 1;
	private final int FETCH_STATE = 2;
	private final int UPDATE_PROFILE = 3;
	private final int FETCH_PROFILE = 4;
	private Context activity;
	/**
	 * Tasks keyed by identifier, with one slot per kind. Starting the same kind again replaces the
	 * earlier entry, and only stored tasks can be cancelled by stopAllAsyncTasks.
	 */
	private HashMap<Integer, ArcBaseAsyncTask> arcBaseAsyncTasks;
	/**
	 * Passed to WebApi when the update URL is built. It stays 0 until setIsFirstTime changes it.
	 */
	private int isFirstTime = 0;
	
	/**
	 * Callbacks made from onResult. onError covers a null result, a server-reported error and a
	 * missing response file.
	 */
	public interface ProfileUpdateListener{
		void onProfileUpdated(ProjectsUser updatedUser);
		void onProfileInfoFetched(ProjectsUser user);
		void onCompanyTypeListFetched(ArrayList<CompanyType> companyList);
		void onCountryListFetched(ArrayList<Country> countryList);
		void onStateListFetched(ArrayList<State> stateList);
		void onError();
	}
	
	private ProfileUpdateListener profileUpdateListener;
	
	public EditProfileHelper(ProfileUpdateListener profileUpdateListener, Context activity) {
		this.profileUpdateListener = profileUpdateListener;
		this.activity = activity;
		arcBaseAsyncTasks = new HashMap<>();
	}
	
	/**
	 * Headers for the profile calls, while the list fetches send only TokenKey. The token is read
	 * on each call, so a refreshed token is picked up.
	 */
	private HashMap<String, String> getHeaderForProfileUpdate(){
		HashMap<String, String> header = new HashMap<>();
		header.put("Accept-Encoding", "gzip");
		header.put("Accept-Language", "en-us");
		header.put("Content-Type", "application/json");
		header.put("Moduled", "PWP");
		header.put("TokenKey", FrameworkUtil.getTokenKey());
		return header;
	}
	
	/**
	 * Copies a server UserInfo into a ProjectsUser. Contact fields are copied only when a Contact
	 * is present and otherwise stay unset. Numeric fields go through toLong, so a missing number
	 * stays null.
	 */
	private ProjectsUser getProjectUserFromUserInfo(UserInfo userInfo){
		ProjectsUser projectUser = new ProjectsUser();
		if(userInfo.getContact()!=null) {
			Contact contacts = userInfo.getContact();
			projectUser.setCompanyName(contacts.getCompanyName());
			projectUser.setFax(contacts.getFax());
			projectUser.setAddress1(contacts.getAddress1());
			projectUser.setAddress2(contacts.getAddress2());
			projectUser.setCity(contacts.getCity());
			projectUser.setStateName(contacts.getStateName());
			projectUser.setCountryName(contacts.getCountryName());
			projectUser.setZipCode(contacts.getZipCode());
			projectUser.setPhone(contacts.getPhone());
			projectUser.setWebURL(contacts.getWebURL());
			projectUser.setPhoneWork(contacts.getPhoneWork());
			projectUser.setPhoneExt(contacts.getPhoneExt());
			projectUser.setPhoneAfterHrs(contacts.getPhoneAfterHrs());
			projectUser.setPager(contacts.getPager());
			projectUser.setPhoneMobile(contacts.getPhoneMobile());
			projectUser.setStateID(toLong(contacts.getStateID()));
			projectUser.setCountryID(toLong(contacts.getCountryID()));
			projectUser.setPWContactID(contacts.getPWContactID());
			projectUser.setPWAccountID(contacts.getPWAccountID());
			projectUser.setFirstName(contacts.getFirstName());
			projectUser.setMiddleName(contacts.getMiddleName());
			projectUser.setLastName(contacts.getLastName());
			projectUser.setEmail(contacts.getEmail());
		}
		projectUser.setJobTitle(userInfo.getTitle());
		projectUser.setSYSRoleID(toLong(userInfo.getSYSRoleID()));
		projectUser.setSuperAdminType(toLong(userInfo.getSuperAdminType()));
		projectUser.setIsGuestUser(userInfo.getIsGuestUser());
		projectUser.setLicenseUserType(toLong(userInfo.getLicenseUserType()));
		projectUser.setPWPLicUserType(toLong(userInfo.getPWPLicUserType()));
		projectUser.setUserLicenseType(toLong(userInfo.getUserLicenseType()));
		projectUser.setPrimaryUserID(toLong(userInfo.getPrimaryUserID()));
		projectUser.setLoginID(userInfo.getLoginID());
		projectUser.setIsProfileCompleted(userInfo.getIsProfileCompleted());
		projectUser.setIsWelcomed(userInfo.getIsWelcomed());
		projectUser.setSuperAdminType(toLong(userInfo.getPWPSuperAdminType()));
		projectUser.setIsEmailVerified(userInfo.getIsEmailVerified());
		projectUser.setGuestProjectCount(toLong(userInfo.getGuestProjectCount()));
		projectUser.setAuthReason(toLong(userInfo.getAuthReason()));
		projectUser.setAccountPaymentMode(toLong(userInfo.getAccountPaymentMode()));
		projectUser.setPWPRegistrationSource(toLong(userInfo.getPWPRegistrationSource()));
		projectUser.setUserName(userInfo.getUserName());
		projectUser.setAdmin(userInfo.getAdmin());
		projectUser.setStatus(toLong(userInfo.getStatus()));
		projectUser.setCompanyType(userInfo.getCompanyType());
		projectUser.setCompanyTypeName(userInfo.getCompanyTypeName());
		return projectUser;
	}
	
	/**
	 * Builds the JSON that the update call posts, with country and state as nested objects holding
	 * only their IDs. On JSONException the listener gets onProfileUpdated(null) and null is
	 * returned, and updateProfile still puts that null into its request.
	 */
	private JSONObject getRequestBodyToUpdateProfile(ProjectsUser projectsUser){
		JSONObject body = null;
		try {
			JSONObject country=null;
			country = new JSONObject();
		 	country.put("CountryID", projectsUser.getCountryID());
		 	
		 	JSONObject state = new JSONObject();
		 	state.put("StateID", projectsUser.getStateID());
		 	
			body = new JSONObject();
			body.put("Address1", projectsUser.getAddress1());
			body.put("City", projectsUser.getCity());
			body.put("CompanyName", projectsUser.getCompanyName());
			// The free-text CompanyOtherType is sent only when the other option is selected.
			if(projectsUser.getIsOtherSelected()) body.put("CompanyOtherType", projectsUser.getCompanyTypeName());
			// The company type is held as a string. A non-numeric value throws
			// NumberFormatException here, which the JSONException handler does not catch.
			body.put("CompanyTypeID", Long.parseLong(projectsUser.getCompanyType()));
			body.put("Country", country);
			body.put("Email", projectsUser.getEmail());
			body.put("Fax", projectsUser.getFax());
			body.put("FirstName", projectsUser.getFirstName());
			body.put("IsOtherSelected", projectsUser.getIsOtherSelected());
			body.put("JobTitle", projectsUser.getJobTitle());
			body.put("LastName", projectsUser.getLastName());
			body.put("PWContactID", projectsUser.getPWContactID());
			body.put("PhoneWork", projectsUser.getPhoneWork());
			body.put("State", state);
			// An empty zip code is sent as a single space: "" becomes " ", while "12345" goes
			// unchanged.
			String zipCode = projectsUser.getZipCode().length() == 0 ? " " : projectsUser.getZipCode();
			body.put("ZipCode", zipCode);
		} catch (JSONException e){
			profileUpdateListener.onProfileUpdated(null);
			body = null;
		}
		return body;
	}
	
	/**
	 * Uses the same key layout as the profile requests, but the only header is TokenKey. The list
	 * fetches send nothing in the body and are not posts.
	 */
	private HashMap<Object, Object> populateDataFetchingRequest(String urlToFetchData) {
		// request keys: 1 url, 2 headers, 3 body, 4 file list, 5 sync flag, 6 post flag
		HashMap<Object, Object> requestData = new HashMap<Object, Object>();
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("TokenKey", FrameworkUtil.getTokenKey());
		requestData.put(1, urlToFetchData);
		requestData.put(2, headers);
		requestData.put(3, new JSONObject());
		requestData.put(4, new JSONArray());
		requestData.put(5, true);
		requestData.put(6, false);
		return requestData;
	}
	
	@Override
	public void onResult(Collection<? extends Object> result, int identifier) {
		ServerResponse serverResponse;
		if(result!=null){
			serverResponse = (ServerResponse) result.toArray()[0];
			try {
				InputStreamReader isr = ProjectsUtils.getInputStreamReaderFromFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
				// When the server returns an error, onError fires and the task stays in
				// arcBaseAsyncTasks.
				if (!serverResponse.isError()){
					// If the file yields no reader, no listener call is made for that identifier,
					// but the entry is still removed below.
					switch(identifier){
					case FETCH_COMPANY_TYPE: if(isr!=null) {
											Type type = new TypeToken<ArrayList<CompanyType>>() {}.getType();
											final ArrayList<CompanyType> companyList = ProjectsUtils.getGsonInstance().fromJson(isr, type);
											profileUpdateListener.onCompanyTypeListFetched(companyList);
										}
										break;
					case FETCH_COUNTRY: if(isr!=null) {
											Type type = new TypeToken<ArrayList<Country>>() {}.getType();
											final ArrayList<Country> countryList = ProjectsUtils.getGsonInstance().fromJson(isr, type);
											profileUpdateListener.onCountryListFetched(countryList);
										}
										break;
					case FETCH_STATE: if(isr!=null) {
											Type type = new TypeToken<ArrayList<State>>() {}.getType();
											final ArrayList<State> stateList = ProjectsUtils.getGsonInstance().fromJson(isr, type);
											profileUpdateListener.onStateListFetched(stateList);
										}
										break;
					// The update reply is parsed as UserInfo and converted, while FETCH_PROFILE
					// below parses a ProjectsUser directly.
					case UPDATE_PROFILE: if(isr!=null) {
											Type type = new TypeToken<UserInfo>() {}.getType();
											final UserInfo user = ProjectsUtils.getGsonInstance().fromJson(isr, type);
											profileUpdateListener.onProfileUpdated(getProjectUserFromUserInfo(user));
										}
										break;
					case FETCH_PROFILE: if(isr != null) {
											Type type = new TypeToken<ProjectsUser>() {}.getType();
											final ProjectsUser user = ProjectsUtils.getGsonInstance().fromJson(isr, type);
											profileUpdateListener.onProfileInfoFetched(user);
										}
										break;
					}
					arcBaseAsyncTasks.remove(identifier);
				} else {
					profileUpdateListener.onError();
				}
			} catch(FileNotFoundException fe){
				profileUpdateListener.onError();
			} finally {
				// Runs on every path that has a response, so the temporary file is removed after
				// success, a server error or a missing file.
				FrameworkUtil.deleteFile(serverResponse.getServerResponseStr().getNetworkStreamFilePath());
			}
		} else {
			// A null result means the task produced nothing to read.
			profileUpdateListener.onError();
		}
	}
	
	/**
	 * Each item goes into the table named after its runtime class's simple name, so a Country item
	 * goes into Country. An empty list inserts nothing.
	 */
	private <T> void insertInDB(ArrayList<T> dataToInsert){
		for (T item : dataToInsert){
		   	SQLOperation.insert(item, item.getClass().getSimpleName());
		}
	}
	
	/**
	 * Checks each name in EditProfileFragment.MANDATORY_FIELDS by calling the ProjectsUser getter
	 * "get" + name through reflection. A null value, or one whose string form is empty, fails the
	 * check: FirstName calls getFirstName(), and "" returns false. If a getter is missing or
	 * throws, the trace is printed and true is returned without checking the remaining fields.
	 */
	public static boolean isMandatoryConditionsSatisfied(ProjectsUser projectsUser){
		try {
			for (String field : EditProfileFragment.MANDATORY_FIELDS) {
				Method method = ProjectsUser.class.getMethod("get" + field);
				Object value = method.invoke(projectsUser);
				if (value == null || TextUtils.isEmpty(String.valueOf(value))) return false;
			}
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Starts the company-type fetch without a progress bar. The task is recorded after it starts,
	 * so stopAllAsyncTasks can cancel it.
	 */
	public void fetchCompanyType() {
		ArcBaseAsyncTask<Object> fetchTask = new ArcBaseAsyncTask<Object>(ServerResponse.class, NetworkOperation.getInstance(activity), EditProfileHelper.this, new HashMap<Object, Object>(), "networkCommunication", FETCH_COMPANY_TYPE);
		fetchTask.setShowProgressBar(false);
		fetchTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), populateDataFetchingRequest(WebApi.getInstance().getCompanyTypeList()));
		arcBaseAsyncTasks.put(FETCH_COMPANY_TYPE, fetchTask);
	}
	
	/**
	 * Follows the same flow as fetchCompanyType, for the country list.
	 */
	public void fetchCountry() {
		ArcBaseAsyncTask<Object> fetchTask = new ArcBaseAsyncTask<Object>(ServerResponse.class, NetworkOperation.getInstance(activity), EditProfileHelper.this, new HashMap<Object, Object>(), "networkCommunication", FETCH_COUNTRY);
		fetchTask.setShowProgressBar(false);
		fetchTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), populateDataFetchingRequest(WebApi.getInstance().getCountryList()));
		arcBaseAsyncTasks.put(FETCH_COUNTRY, fetchTask);
	}
	
	/**
	 * The country ID becomes part of the state-list URL, so each new country needs a new call. A
	 * later call replaces the recorded task.
	 */
	public void fetchState(long countryID) {
		ArcBaseAsyncTask<Object> fetchTask = new ArcBaseAsyncTask<Object>(ServerResponse.class, NetworkOperation.getInstance(activity), EditProfileHelper.this, new HashMap<Object, Object>(), "networkCommunication", FETCH_STATE);
		fetchTask.setShowProgressBar(false);
		fetchTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), populateDataFetchingRequest(WebApi.getInstance().getStateList(countryID)));
		arcBaseAsyncTasks.put(FETCH_STATE, fetchTask);
	}
	
	/**
	 * Loads the current user's profile with the full profile headers, the user ID in the query
	 * string and a progress bar tied to the context. This task is not recorded, so
	 * stopAllAsyncTasks does not cancel it.
	 */
	public void fetchFreshProfileData() {
		HashMap<Object, Object> requestData = new HashMap<>();
		String url = WebApi.getInstance().getUserInfo() + "?PWUserID=" + FrameworkUtil.getUserId();
		requestData.put(1, url);
		requestData.put(2, getHeaderForProfileUpdate());
		requestData.put(3, new JSONObject());
		requestData.put(4, new JSONArray());
		requestData.put(5, true);
		requestData.put(6, false);
		
		ArcBaseAsyncTask<Object> asyncTask = new ArcBaseAsyncTask<Object>(ServerResponse.class, NetworkOperation.getInstance(activity), EditProfileHelper.this, new HashMap<Object, Object>(), "networkCommunication", FETCH_PROFILE);
		asyncTask.setContext(activity);
		asyncTask.setShowProgressBar(true);
		asyncTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), requestData);
	}
	
	/**
	 * Posts the edited profile to the URL that WebApi builds from isFirstTime, so setIsFirstTime
	 * must be called first to change that URL. The reply reaches onResult as UPDATE_PROFILE.
	 */
	public void updateProfile(ProjectsUser projectsUser) {
		HashMap<Object, Object> requestData = new HashMap<>();
		requestData.put(1, WebApi.getInstance().getUpdateProfile(isFirstTime));
		requestData.put(2, getHeaderForProfileUpdate());
		requestData.put(3, getRequestBodyToUpdateProfile(projectsUser));
		requestData.put(4, new JSONArray());
		requestData.put(5, true);
		requestData.put(6, true);

		ArcBaseAsyncTask<Object> asyncTask = new ArcBaseAsyncTask<Object>(ServerResponse.class, NetworkOperation.getInstance(activity), EditProfileHelper.this, new HashMap<Object, Object>(), "networkCommunication", UPDATE_PROFILE);
		asyncTask.setContext(activity);
		asyncTask.setShowProgressBar(true);
		asyncTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), requestData);
		arcBaseAsyncTasks.put(UPDATE_PROFILE, asyncTask);
	}

	/**
	 * Updates the stored PROJECTS_USER row whose PWUserID matches, passing the ID as a string.
	 */
	public void updateUserInDB(ProjectsUser projectsUser){
		HashMap<Object, Object> fields = new HashMap<>();
		fields.put("PWUserID", String.valueOf(projectsUser.getPWUserID()));
		SQLOperation.update(projectsUser, fields, DBTables.PROJECTS_USER);
	}

	public void setIsFirstTime(int isFirstTime){
		this.isFirstTime = isFirstTime;
	}

	/**
	 * Cancels each recorded task with interruption allowed. Entries stay in the map, so a later
	 * call cancels them again.
	 */
	public void stopAllAsyncTasks(){
		for (ArcBaseAsyncTask asyncTask : arcBaseAsyncTasks.values()){
			asyncTask.cancel(true);
		}
	}

	/** The account service sends these numbers as Integer; the stored user keeps them as Long. */
	private static Long toLong(Integer value) {
		// Null passes through instead of being unboxed, which would throw NullPointerException.
		return value == null ? null : value.longValue();
	}
}
