/*
 * Static helpers for the changeset sync flow. Most of them read the local database through
 * SQLOperation, using SQL built by joining in the current user and project ids from FrameworkUtil,
 * so their results follow whatever those ids hold at call time. The others build the header maps
 * and JSON request bodies for sync calls, find storage folders for downloads, copy a changeset's
 * user data onto the stored ProjectsUser, drop duplicate document changesets and convert UTC date
 * strings. Most failures are caught and printed, and the method then falls back to null, an empty
 * string, an empty object or an unfilled array instead of throwing. Two instance methods turn verb
 * ids into labels and check activity codes.
 */
package com.mivavik.skysite.activity.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.Contact;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.network.CustomException;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.skysite.activity.R;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.NetworkMonitor;
import android.util.Log;

public class ChangesetUtils {
    private static final String TAG = ChangesetUtils.class.getSimpleName();
    private static ChangesetUtils sInstance;
    /**
     * Holds every ActivityType value, so isValidActivityType scans the whole enum on each call.
     */
    private List<Enums.ActivityType> mActivityTypeList = new ArrayList<Enums.ActivityType>(Arrays.asList(Enums.ActivityType.values()));

    /**
     * Overwritten by getRequestBody_UserLevel each time it builds a body for folder 0, so it holds
     * the guest project ids from the last such call.
     */
    private static ArrayList<Long> projectIdList;
    private static Activity mActivity;
    private Context mContext;

    /**
     * Collects the PINProjectID of each guest project (IsGuestProject = 1) stored for the current
     * user. An empty list means none are stored. Null comes back when the select or its cast to
     * ArrayList throws, and also when the select returns null and size() is called on it.
     */
    public static ArrayList<Long> fetchSyncedGuestProjectIds() {
        ArrayList<Long> idList = new ArrayList<>();
        String userID = String.valueOf(FrameworkUtil.getUserId());
        String sql = "select  PINProjectID  from SkysiteProjects WHERE SkysiteProjects.IsGuestProject =1 AND SkysiteProjects.PWUserID =" + userID;
        try {
            @SuppressWarnings("unchecked")
            List<SkysiteProjects> skysiteProjectsList = (ArrayList<SkysiteProjects>) SQLOperation.select(SkysiteProjects.class, sql);
            if (skysiteProjectsList.size() > 0) {
                for (SkysiteProjects skysiteProjects : skysiteProjectsList) {
                    idList.add(skysiteProjects.getPINProjectID());
                }
            }
            return idList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Builds <removable root>/Android/data/<package>/app_PWP/<folderName>/<projectName> and
     * creates every missing level with mkdirs. For folder "Docs" and project "P1" the path ends in
     * app_PWP/Docs/P1. It needs getRemovableStorage to find a removable volume, because that
     * result is used directly.
     */
    public static File getExternalSDCardPathForProfileImage(String projectName, String folderName) {
        File videoDir;
        String exSDCardPath;
        exSDCardPath = File.separator +
                "Android" + File.separator +
                "data" + File.separator + ProjectApplication.getInstance().getPackageName() + File.separator + "app_PWP" + File.separator + folderName

                + File.separator
                + projectName;

        videoDir = new File(getRemovableStorage().getAbsolutePath() + exSDCardPath);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
        return videoDir;
    }


    /**
     * Looks the document up by id within the current user and project taken from FrameworkUtil,
     * and returns the first matching row. With no match or a failed query the caller gets the
     * empty DocumentSkysite created first, so callers should check its fields rather than test for
     * null.
     */
    public static DocumentSkysite getFileInformation(long ProjectDocumentID,
                                                     Long userId) {
        DocumentSkysite documentSkysite = new DocumentSkysite();
        String condition = "SELECT * FROM DocumentSkysite WHERE DocumentSkysite.PWUserID =" + FrameworkUtil.getUserId()
                + "  AND DocumentSkysite.PINProjectID =" + FrameworkUtil.getPINProjectId()
                + " AND DocumentSkysite.ProjectDocumentID =" + ProjectDocumentID;

        try {
            @SuppressWarnings("unchecked")
            List<DocumentSkysite> documentSkysiteList = SQLOperation.select(DocumentSkysite.class, condition);
            if (documentSkysiteList != null && documentSkysiteList.size() > 0) {
                documentSkysite = documentSkysiteList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return documentSkysite;

    }


    /**
     * Folder id 0 gives the project-level header, which carries LastProjectSyncContext. Any other
     * id gives the folder-level header, which carries LastSyncContext plus UserCurrentRole.
     * skProject is read only in the folder branch, so it may be null when folderID is 0. Page is
     * sent as text and PerPage is fixed at 1000.
     */
    public static HashMap getHeaderInfo(long folderID, String lastSyncContext, String systemName, SkysiteProjects skProject, int page) {
        HashMap map = new HashMap();
        if (folderID == 0) {
            map.put("SystemName", systemName);
            map.put("DetailsView", "true");
            map.put("LastProjectSyncContext", lastSyncContext);
            map.put("ModuleId", "PWP");
            map.put("Page", "" + page);
            map.put("TokenKey", FrameworkUtil.getTokenKey());
            map.put("PerPage", "1000");
        } else {
            // Uses the same slot order as getProjectSettings: hidden-latest flag, guest flag,
            // share access type. getUserRole reads slot 1, and the intValue calls need both flags
            // to be non-null. Example: guest flag 1, current PIN project 42 and stored role 5 give
            // the role "42:5", while guest flag 0 gives "0:5".
            Long skInt[] = new Long[3];
            skInt[0] = (long) skProject.getIsLatestDocumentHidden().intValue();
            skInt[1] = (long) skProject.getIsGuestProject().intValue();
            skInt[2] = skProject.getShareAccessType();
            String uRoleID = getUserRole(skInt, getUserRoleFromDb());
            map.put("SystemName", systemName);
            map.put("DetailsView", "true");
            map.put("LastSyncContext", lastSyncContext);
            map.put("UserCurrentRole", uRoleID);
            map.put("ModuleId", "PWP");
            map.put("Page", "" + page);
            map.put("TokenKey", FrameworkUtil.getTokenKey());
            map.put("PerPage", "1000");
        }
        return map;

    }
    /**
     * Minimal header for fetching the last sync context, with no paging, sync context or role
     * entries.
     */
    public static HashMap getHeaderInfoForLastSyncContext(String system){
        HashMap headerInfoMap = new HashMap();
        headerInfoMap.put("SystemName", system);
        headerInfoMap.put("DetailsView", "true");
        headerInfoMap.put("TokenKey", FrameworkUtil.getTokenKey().toString());
        headerInfoMap.put("ModuleId", "PWP");
        return headerInfoMap;
    }

    /**
     * The returned folder is built under Environment.getExternalStorageDirectory(), not under the
     * private directory that getDir returns. Its path is <external
     * root>/Android/data/<package>/app_PWP/<folderName>.
     */
    public static File getInternalDownloadPathForProfileImage(String projectName, String folderName) {
        File videoDir;
        String exSDCardPath;
        // Creates the app's internal PWP folder
        ProjectApplication.getInstance().getBaseContext().getDir("PWP", Context.MODE_PRIVATE);


        exSDCardPath = File.separator +
                "Android" + File.separator +
                "data" + File.separator + ProjectApplication.getInstance().getPackageName() + File.separator + "app_PWP";

        // Each level is created with mkdir, so the parent must exist first, hence the two steps.
        videoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + exSDCardPath);
        if (!videoDir.exists()) {
            videoDir.mkdir();
        }
        videoDir = new File(videoDir, folderName);
        if (!videoDir.exists()) {
            videoDir.mkdir();
        }

        return videoDir;
    }


    /**
     * Returns the IsInternalSDCard column of the current user's ProjectsUser row as an int, as
     * read by SQLOperation.columnValue.
     */
    public static int getIsInternalSDCardFromProjectUSer() {
        String condition = " SELECT IsInternalSDCard FROM ProjectsUser WHERE ProjectsUser.PWUserID=" + FrameworkUtil.getUserId();
        return SQLOperation.columnValue(condition);
    }

    /**
     * Returns the stored name of the given folder within the current project and user, or an empty
     * string when there is no row or the query fails. The local named sql holds that name, not a
     * query.
     */
    public static String getOldFolderName(Long projectFolderID) {
        String sql = "";
        try {
            String PINProjectID = String.valueOf(FrameworkUtil.getPINProjectId());
            String UserID = String.valueOf(FrameworkUtil.getUserId());
            String folderID = String.valueOf(projectFolderID);
            String sqlFolder = "SELECT * FROM FolderSkysite WHERE FolderSkysite.PINProjectID =" + PINProjectID + "  AND PWUserID =" + UserID + "  AND ProjectFolderID =" + folderID;
            @SuppressWarnings("unchecked")
            List<FolderSkysite> folderList = SQLOperation.select(FolderSkysite.class, sqlFolder);
            if (folderList != null && folderList.size() > 0) {
                sql = folderList.get(0).getFolderName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sql;
    }

    /**
     * Reads three project flags in a fixed order: [0] IsLatestDocumentHidden, [1] IsGuestProject,
     * [2] ShareAccessType. With no matching row or a failed query every slot stays null, so
     * callers that unbox them must check first.
     */
    public static Long[] getProjectSettings() {

        Long[] projectSettings = new Long[3];

        String condition = "SELECT IsLatestDocumentHidden,IsGuestProject,ShareAccessType FROM SkysiteProjects WHERE PINProjectID =  " + FrameworkUtil.getPINProjectId() + " AND PWUserID =" + FrameworkUtil.getUserId();
        try {
            @SuppressWarnings("unchecked")
            List<SkysiteProjects> SkysiteProjectsList = SQLOperation.select(SkysiteProjects.class, condition);
            if (SkysiteProjectsList != null && SkysiteProjectsList.size() > 0) {
                projectSettings[0] = (long) SkysiteProjectsList.get(0).getIsLatestDocumentHidden().intValue();
                projectSettings[1] = (long) SkysiteProjectsList.get(0).getIsGuestProject().intValue();
                projectSettings[2] = SkysiteProjectsList.get(0).getShareAccessType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return projectSettings;
    }

    /**
     * Starts from the stored ProjectsUser of the current user, or a new empty one when none is
     * stored, and overwrites it with data from the changeset. Nothing is saved here; the caller
     * gets the updated object. Contact fields are copied only when a contact is present, while the
     * other user fields are copied every time.
     */
    public static ProjectsUser getProjectUserInfo(Changeset changeSet, boolean isUserExists) {
        ProjectsUser projectsUser = selectAllFromProjectUser();
        if (projectsUser != null) {

            if (changeSet.getUser().getContact() != null) {
                Contact contact = changeSet.getUser().getContact();
                projectsUser.setCompanyName(contact.getCompanyName());
                projectsUser.setFax(contact.getFax());
                projectsUser.setAddress1(contact.getAddress1());
                projectsUser.setAddress2(contact.getAddress2());
                projectsUser.setCity(contact.getCity());
                projectsUser.setStateName(contact.getStateName());
                projectsUser.setCountryName(contact.getCountryName());
                projectsUser.setZipCode(contact.getZipCode());
                projectsUser.setPhone(contact.getPhone());
                projectsUser.setWebURL(contact.getWebURL());
                projectsUser.setPhoneWork(contact.getPhoneWork());
                projectsUser.setPhoneExt(contact.getPhoneExt());
                projectsUser.setPhoneAfterHrs(contact.getPhoneAfterHrs());
                projectsUser.setPager(contact.getPager());
                projectsUser.setPhoneMobile(contact.getPhoneMobile());
                // The longValue unboxing here and in the lines below throws NullPointerException
                // when the changeset leaves that number null, and no catch in this method stops
                // it.
                projectsUser.setStateID(contact.getStateID().longValue());
                projectsUser.setCountryID(contact.getCountryID().longValue());
                projectsUser.setPWContactID(contact.getPWContactID());
                projectsUser.setPWAccountID(contact.getPWAccountID());
                projectsUser.setFirstName(contact.getFirstName());
                projectsUser.setMiddleName(contact.getMiddleName());
                projectsUser.setLastName(contact.getLastName());
                projectsUser.setEmail(contact.getEmail());
            }
            projectsUser.setJobTitle(changeSet.getUser().getTitle());
            projectsUser.setProfileImageUrl(changeSet.getProfileImageUrl());
            projectsUser.setPWRoleID((long) changeSet.getUserRoleID());
            projectsUser.setSYSRoleID(changeSet.getUser().getSYSRoleID().longValue());
            projectsUser.setSuperAdminType(changeSet.getUser().getSuperAdminType().longValue());
            projectsUser.setIsGuestUser(changeSet.getUser().getIsGuestUser());
            projectsUser.setLicenseUserType(changeSet.getUser().getLicenseUserType().longValue());
            projectsUser.setPWPLicUserType(changeSet.getUser().getPWPLicUserType().longValue());
            projectsUser.setUserLicenseType(changeSet.getUser().getUserLicenseType().longValue());
            projectsUser.setPrimaryUserID(changeSet.getUser().getPrimaryUserID().longValue());
            projectsUser.setLoginID(changeSet.getUser().getLoginID());
            projectsUser.setIsProfileCompleted(changeSet.getUser().getIsProfileCompleted());
            projectsUser.setIsWelcomed(changeSet.getUser().getIsWelcomed());
            // This second setSuperAdminType call replaces the value set earlier, so the
            // PWPSuperAdminType number is the one kept.
            projectsUser.setSuperAdminType(changeSet.getUser().getPWPSuperAdminType().longValue());
            projectsUser.setIsEmailVerified(changeSet.getUser().getIsEmailVerified());
            projectsUser.setGuestProjectCount(changeSet.getUser().getGuestProjectCount().longValue());
            projectsUser.setAuthReason(changeSet.getUser().getAuthReason().longValue());
            projectsUser.setAccountPaymentMode(changeSet.getUser().getAccountPaymentMode().longValue());
            projectsUser.setPWPRegistrationSource(changeSet.getUser().getPWPRegistrationSource().longValue());
            projectsUser.setCompanyType(changeSet.getUser().getCompanyType());
            projectsUser.setCompanyTypeName(changeSet.getUser().getCompanyTypeName());
            projectsUser.setUserName(changeSet.getUser().getUserName());
            projectsUser.setAdmin(changeSet.getUser().getAdmin());
            projectsUser.setStatus(changeSet.getUser().getStatus().longValue());
        }
        return projectsUser;
    }

    /**
     * Finds the root of a removable volume. getExternalFilesDirs returns one app folder per
     * storage volume, with slot 0 the primary one, so slot 1 is taken as the removable card.
     * Returns null when slot 1 is null, when the path lacks /Android/data, when the result is not
     * a directory, or when anything throws, including ArrayIndexOutOfBoundsException on a device
     * with a single volume.
     */
    public static File getRemovableStorage() {
        try {

            String removableStoragePath;
            File fileList[] = ProjectApplication.getContext().getExternalFilesDirs("external");
            if (fileList[1] != null) {
                removableStoragePath = fileList[1].getAbsolutePath();
                // Cuts off the app-specific tail to reach the volume root, so
                // /storage/sdcard1/Android/data/pkg/files/external becomes /storage/sdcard1.
                // getCanonicalPath then resolves links and relative parts.
                int position = removableStoragePath.lastIndexOf("/Android/data");
                if (position >= 0) {
                    removableStoragePath = removableStoragePath.substring(0, position);
                    try {
                        File f = new File(removableStoragePath);
                        removableStoragePath = f.getCanonicalPath();
                    } catch (IOException e) {
                        // keep path as is
                    }
                } else {
                    removableStoragePath = "";
                    Log.e("Project", "Unexpected external file dir: " + fileList[1].getAbsolutePath());
                }
            } else {
                removableStoragePath = "";
            }
            if (!TextUtils.isEmpty(removableStoragePath)) {
                File externalDir = new File(removableStoragePath);
                if (externalDir != null && externalDir.isDirectory()) {
                    return externalDir;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps one object in an array, with every value sent as a string. Example: (77, 1, 2) gives
     * [{"ParentID":"77","ParentType":"1","ItemType":"2"}]. A JSONException from put is printed,
     * and the partly filled object is still added.
     */
    public static JSONArray getRequestBody_ProjectLevel(long folderTobeSynced, int prevfolderType, int currfolderType) {

        JSONArray jsonArray = new JSONArray();


        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("ParentID", String.valueOf(folderTobeSynced));
            jsonObject1.put("ParentType", String.valueOf(prevfolderType));
            jsonObject1.put("ItemType", String.valueOf(currfolderType));
        } catch (Exception e) {
            e.printStackTrace();
        }


        jsonArray.put(jsonObject1);
        return jsonArray;
    }

    /**
     * Only folder id 0 produces a body; any other id returns null. Each guest project id from
     * fetchSyncedGuestProjectIds becomes {"ItemType":"Parent","ParentID":id}, with the id kept
     * numeric, unlike in the project-level body. No guest projects gives an empty array. A
     * JSONException is rethrown as a CustomException carrying the localized unable_process_request
     * message.
     */
    public static JSONArray getRequestBody_UserLevel(long folderTobeSynced) throws CustomException {

        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();

        if (folderTobeSynced == 0) {
            try {
                projectIdList = fetchSyncedGuestProjectIds();
                for (Long projectId : projectIdList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("ItemType", "Parent");
                    jsonObject.put("ParentID", projectId);
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                throw new CustomException(ProjectApplication.getContext().getString(R.string.unable_process_request), e);
            }
            return jsonArray;
        }

        return null;
    }

    /**
     * Returns the current project's row for the current user, or null when none exists or the
     * query fails.
     */
    public static SkysiteProjects getSkysiteProject() {
        String condition = "SELECT * FROM SkysiteProjects WHERE PINProjectID = " + FrameworkUtil.getPINProjectId() + " AND PWUserID = " + FrameworkUtil.getUserId();
        try {
            List<SkysiteProjects> SkysiteProjectsList = SQLOperation.select(SkysiteProjects.class, condition);
            if (SkysiteProjectsList.size() > 0) {
                return SkysiteProjectsList.get(0);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds "<project>:<role>", where the project part is the current PIN project id when
     * bSettings[1] equals 1 and "0" otherwise. An empty array gives an empty string; any other
     * array must have a non-null slot 1.
     */
    private static String getUserRole(Long[] bSettings, int roleID) {
        String userRoleID = "";
        if (bSettings.length > 0) {
            if (bSettings[1].longValue() == 1) {
                userRoleID += FrameworkUtil.getPINProjectId() + ":";
            } else {
                userRoleID += "0" + ":";
            }
            userRoleID += String.valueOf(roleID);
        }
        return userRoleID;
    }

    /**
     * Reads the UserRoleID of the current project and user as an int. getInstance is called with
     * the NetworkMonitor context before the static query, and its return value is not used.
     */
    private static int getUserRoleFromDb() {
        String sql = "SELECT UserRoleID from SkysiteProjects where PINProjectID =" + FrameworkUtil.getPINProjectId() + " AND PWUserID = " + FrameworkUtil.getUserId();
        SQLOperation.getInstance(NetworkMonitor.getContext());
        return SQLOperation.columnValue(sql);
    }

    /**
     * Works on and returns the same list, and touches only entries whose item type is 3. The first
     * pass removes those that have no document. It compares each remaining entry with the earlier
     * ones kept in tempList. On the first earlier entry with the same ProjectDocumentID,
     * DocumentRevisionID and activity type, one entry of the pair is flagged. The second pass then
     * removes the flagged type-3 entries.
     */
    public static List<Changeset> isDuplicateChangeSetForLatestDrawing(List<Changeset> changesetList) {
        List<Changeset> tempList = new ArrayList<>();
        try {
            for (int i = 0; i < changesetList.size(); i++) {
                Changeset changeSet = changesetList.get(i);
                if (changeSet.getItemType().intValue() == 3) {
                    if (changeSet.getDocument() == null) {
                        changesetList.remove(i);
                    } else {
                        if (!tempList.isEmpty()) {
                            for (int j = 0; j < tempList.size(); j++) {
                                Changeset tempChangeset = tempList.get(j);
                                if ((tempChangeset.getDocument().getProjectDocumentID().longValue() == changeSet.getDocument().getProjectDocumentID().longValue())
                                        && (tempChangeset.getDocument().getDocumentRevisionID().longValue() == changeSet.getDocument().getDocumentRevisionID().longValue())
                                        && (tempChangeset.getActivityType().equals(changeSet.getActivityType()))) {
                                    // The current entry is dropped when it sits in LatestDrawings;
                                    // otherwise the earlier one is dropped. So when only one copy
                                    // of a pair is in LatestDrawings, that copy goes, whether it
                                    // came first or second. Two LatestDrawings copies drop the
                                    // later one, and two copies outside it drop the earlier one.
                                    if (changeSet.getFolderType().intValue() == Enums.ProjectFolderType.LatestDrawings.getCode()) {
                                        changeSet.setToBeDeleted(true);
                                        tempChangeset.setToBeDeleted(false);
                                    } else {
                                        changeSet.setToBeDeleted(false);
                                        tempChangeset.setToBeDeleted(true);
                                    }
                                    // Only the first match is acted on. The entry is still added
                                    // to tempList below, so later duplicates compare against it
                                    // too and can reset its flag.
                                    break;
                                }
                            }
                        }
                        tempList.add(changeSet);
                    }
                }
            }
            // The second pass uses an Iterator because removing inside a for-each loop would throw
            // ConcurrentModificationException.
            Iterator<Changeset> iterator = changesetList.iterator();
            while (iterator.hasNext()) {
                Changeset changeset = iterator.next();
                if (changeset.getItemType().intValue() == 3 && changeset.isToBeDeleted()) {
                    iterator.remove();
                }
            }
        } catch (Exception ex) {
            // On any exception the list is returned as processed so far, and the message is logged
            // at debug level.
            Log.d(TAG, ex.getMessage());
        }
        return changesetList;

    }

    /**
     * True only when the select returns at least one document.
     */
    public static boolean isLatestDrawingsExits(int parentType, long folderType) {
        // parentType is compared with IsLatestSet and folderType with ProjectFolderID, joined by
        // OR, so a match on either counts. The result is also false when the query fails.
        String query = "SELECT * FROM DocumentSkysite" + " WHERE PINProjectID =" + FrameworkUtil.getPINProjectId() +
                " AND PWUserID =" + FrameworkUtil.getUserId() + " AND (" +
                "IsLatestSet =" + parentType + " OR ProjectFolderID =" + folderType + " )";
        DocumentSkysite dSkysite = null;
        try {
            @SuppressWarnings("unchecked")
            List<DocumentSkysite> dList = SQLOperation.select(DocumentSkysite.class, query);
            if (dList != null && dList.size() > 0) {
                dSkysite = dList.get(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null != dSkysite;
    }

    /**
     * Parses in the UTC time zone. Returns null on a bad string; a null
     * input is not caught.
     */
    public static Date parseUtcDateString(String dateString) {

        Date utcDate = null;
        try {
            // A new formatter is made on each call. The pattern has no milliseconds, and
            // DateFormat.parse(String) ignores trailing text, so a value ending in ".000" still
            // parses to the same second.
            @SuppressLint("SimpleDateFormat") DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            utcDate = df.parse(dateString);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return utcDate;
    }

    /**
     * Returns the first ProjectsUser row of the current user. When nothing matches or the query
     * fails it returns a new empty ProjectsUser, so getProjectUserInfo gets an object instead of
     * null in those cases.
     */
    public static ProjectsUser selectAllFromProjectUser() {

        ProjectsUser projectUser = new ProjectsUser();
        String condition = "SELECT * FROM ProjectsUser WHERE ProjectsUser.PWUserID = " + FrameworkUtil.getUserId();
        try {
            List<ProjectsUser> ProjectsUserList = SQLOperation.select(ProjectsUser.class, condition);
            if (null != ProjectsUserList && ProjectsUserList.size() > 0) {
                projectUser = ProjectsUserList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return projectUser;
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" in UTC to "MM/dd/yyyy HH:mm:ss" in the device's default zone,
     * because only the parsing format has its zone set to UTC. When parsing fails the input string
     * is returned unchanged. A null input fails at equals and comes back as null.
     */
    public static String utcToCurrentDateTime(String utcDateTime) {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        @SuppressLint("SimpleDateFormat") SimpleDateFormat desiredDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault());
        try {
            // The fixed minimum-date value maps to an empty string. Only this exact text matches,
            // so the same moment written without ".000" is parsed and formatted as usual.
            if (utcDateTime.equals("0001-01-01 00:00:00.000")) {
                return "";
            }
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = sdf.parse(utcDateTime);
            utcDateTime = desiredDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return utcDateTime;
    }

    /**
     * This method is used to get the Label, which is used in verb mapping
     *
     * @param context - current context
     * @param verbID  - verb ID
     * @return String - Label for Specified verb ID
     */
    public String getLabel(Context context, int verbID) {

        // Maps a verb id to its label and always adds ":". Ids 3, 8 and 10 share updated_by.
        // Example: 4 gives the deleted_by text plus ":", while an unlisted id such as 5 gives ":"
        // alone.
        StringBuilder label = new StringBuilder("");

        switch (verbID) {
            case 1:
                label.append(context.getString(R.string.created_by));
                break;
            case 2:
                label.append(context.getResources().getString(R.string.renamed_by));
                break;
            case 3:
                label.append(context.getResources().getString(R.string.updated_by));
                break;
            case 4:
                label.append(context.getResources().getString(R.string.deleted_by));
                break;
            case 6:
                label.append(context.getResources().getString(R.string.discipline_updated_by));
                break;
            case 8:
                label.append(context.getResources().getString(R.string.updated_by));
                break;
            case 10:
                label.append(context.getResources().getString(R.string.updated_by));
                break;
            case 12:
                label.append(context.getResources().getString(R.string.fav_add_by));
                break;
            case 13:
                label.append(context.getResources().getString(R.string.fav_rem_by));
                break;
            case 14:
                label.append(context.getResources().getString(R.string.share_created_by));
                break;
            case 15:
                label.append(context.getResources().getString(R.string.share_deleted_by));
                break;
            case 16:
                label.append(context.getResources().getString(R.string.share_expired));
                break;
            case 18:
                label.append(context.getResources().getString(R.string.share_extended_by));
                break;
            // Unlisted ids append nothing, so the label is empty before the colon.
            default:

        }
        label.append(":");

        return label.toString();
    }

    /**
     * This method is used to check for valid activity type coming from the api
     *
     * @param code - activity.getCode()
     * @return boolean
     */
    public boolean isValidActivityType(int code) {
        // Returns true once an enum value with the given code is found, and stops the scan there.
        // Codes with no enum value, and code 11, return false.
        boolean isValid = false;
        for (Enums.ActivityType activityType : mActivityTypeList) {
            // Activity code 11 is never treated as valid
            if (activityType.getCode() == code && activityType.getCode() != 11) {
                isValid = true;
                break;
            }
        }
        return isValid;
    }
}
