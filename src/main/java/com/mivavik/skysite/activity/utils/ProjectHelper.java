/*
 * Stores and updates the signed-in user's projects in the local database and derives display data
 * from server changesets. A downloaded JSON file of projects is parsed, and each project is
 * flattened from its nested owner, extension, storage and extra-info objects onto the flat
 * SkysiteProjects fields and inserted. A pending project-table migration then runs once. Changeset
 * handling instead builds a column-to-value map with defaults for missing parts and inserts
 * through it, while small helpers map activity types to names, labels and a 1/-1/0 code.
 * Single-column updates pass maps keyed 1 to n in the order of their ? placeholders, and most
 * queries are scoped by the user id FrameworkUtil returns at call time.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.ExtraInfo;
import com.mivavik.businessobject.models.ProductPermission;
import com.mivavik.businessobject.models.ProjectExt;
import com.mivavik.businessobject.models.ProjectModifier;
import com.mivavik.businessobject.models.ProjectOwner;
import com.mivavik.businessobject.models.ProjectPricePermission;
import com.mivavik.businessobject.models.ProjectStorage;
import com.mivavik.businessobject.models.ProjectsUser;
import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.db.DBMigration;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SQLOperationDataField;
import com.mivavik.framework.job.JobOperationSQL;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.ARCProjectSyncDialog;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PriorityTableEnum;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.skysite.activity.services.MetadataDownloaderService;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import android.util.Log;

public class ProjectHelper {

    private final static String TAG = ProjectHelper.class.getSimpleName();
    private Context mContext;

    public ProjectHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Removes the local data of one project for the current user: its priority-table entry, its
     * download folder on disk, its pending jobs and then its SkysiteProjects row. The priority
     * entry and the folder are handled first and outside the try, so they are removed even when
     * the later database steps fail.
     */
    public static void deleteProjectData(long pinProjectId) {

        ProjectsUtils.deleteFromPriorityTable(pinProjectId);
        FrameworkUtil.deleteRecursive(FrameworkUtil.getRootDownloadPath(String.valueOf(pinProjectId)));

        // Column-to-value map selecting the row to delete; it matches the WHERE of the query
        // below, so the lookup and the delete address the same row.
        HashMap<Object, Object> whereMap = new HashMap<>();
        whereMap.put("PWUserID", FrameworkUtil.getUserId());
        whereMap.put("PINProjectID", pinProjectId);

        String queryString = "SELECT * FROM " + DBTables.SKYSITE_PROJECT + " WHERE PWUserID" +
                " = " + FrameworkUtil.getUserId() + " AND PINProjectID = "
                + pinProjectId;
        try {
            ArrayList<SkysiteProjects> skysiteProjects = (ArrayList<SkysiteProjects>) SQLOperation.
                    select(SkysiteProjects.class, queryString);
            // When no row matches, get(0) throws IndexOutOfBoundsException, and the catch below
            // skips both the job cleanup and the row delete, leaving only the priority entry and
            // the files removed.
            SkysiteProjects project = skysiteProjects.get(0);
            // Jobs are cleared using the loaded project object before its row is deleted in the
            // next step.
            JobOperationSQL.getInstance().
                    deleteProcessAccordingProject(project, false);
            SQLOperation.delete(whereMap, SkysiteProjects.class.
                    getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a JSON array of projects from filePath with the shared Gson instance, saves every
     * project, and runs the project-table migration when FrameworkUtil flags it. Returns true only
     * when all of this finishes without an exception; a null parse result returns false. The file
     * is deleted in every case, including that early return, because the finally block also runs
     * when the method returns.
     */
    @SuppressWarnings("serial")
    public boolean deserializeProjectData(String filePath) {

        boolean isSuccess = false;

        // The anonymous TypeToken subclass keeps the generic List<SkysiteProjects> type at
        // runtime, so Gson builds SkysiteProjects elements rather than generic maps.
        Type collectionType = new TypeToken<List<SkysiteProjects>>() {
        }.getType();
        try {

            List<SkysiteProjects> projectList = (List<SkysiteProjects>) ProjectsUtils.getGsonInstance().fromJson(
                    ProjectsUtils.getInputStreamReaderFromFile(filePath), collectionType);

            if (projectList == null)
                return false;

            saveProjectData(projectList);

            DBMigration migration = new DBMigration();
            // The migration reads the old project list and updates the table; clearing the flag
            // right after makes it run once rather than on every later import. If the migration
            // throws, the flag stays set and the migration is tried again on the next import.
            if (FrameworkUtil.isIsProjectTableRequiredToUpdate()) {

                migration.identifyAndUpdateProjectTableForMigration(DbUtils.
                        getInstance().getDBInstance(), migration.getOLDProjectList(DbUtils.
                        getInstance().getDBInstance()));
                FrameworkUtil.setIsProjectTableRequiredToUpdate(false);
            }
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            FrameworkUtil.deleteFile(filePath);
        }
        return isSuccess;
    }

    /**
     * Dismisses only a non-null dialog that is currently showing; any exception from the calls is
     * logged at debug level instead of propagating to the caller.
     */
    public void dismissDailog(ARCProgressDialog dialog) {
        try {
            if (dialog != null) {
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Same guard as dismissDailog, applied to the project sync dialog.
     */
    public void dismissProjectSyncDialog(ARCProjectSyncDialog syncDialog) {
        try {
            if (syncDialog != null) {
                if (syncDialog.isShowing())
                    syncDialog.dismiss();
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Takes the context and project id as arguments instead of using mContext or the current
     * project id; only the user id is read from FrameworkUtil. The 2000 and 1 arguments are passed
     * unchanged to both download calls.
     */
    public void freshCallAfterMigration(final Context context, int priorityTableValue, final long PINProjectID) {

        // Restarts the metadata download that matches the project's priority state
        switch (priorityTableValue) {
            // Example: a value of -1 and a value of 2 both land here and request DOWNLOAD_ALL for
            // the current user, so the sign does not change which download starts.
            case -2:
            case -1:
            case 1:
            case 2:
                MetadataDownloaderService.
                        startDownloadFolderFileInfoSkysite(
                                context, PINProjectID, FrameworkUtil.
                                        getUserId(), 2000,
                                1, Enums.
                                        MetadataDownloadOptions.DOWNLOAD_ALL);
                break;

            // -3 and 3 request only the latest documents; a value outside the listed cases, such
            // as 0, matches no case and starts no download.
            case -3:
            case 3:
                MetadataDownloaderService.
                        startDownloadLatestDocumentInfoSkysite(
                                context, PINProjectID, FrameworkUtil.
                                        getUserId(), 2000,
                                1, Enums.
                                        MetadataDownloadOptions.DOWNLOAD_LATEST_DOCUMENT);
                break;
        }

    }

    /**
     * Loads the current project of the signed-in user; a changeset of another project, or of one
     * the device no longer holds, gets a project with just the changeset's project id.
     */
    public SkysiteProjects getChangeseIfProjectNull(Changeset changeset) {
        SkysiteProjects projects = null;
        String queryString =
                "SELECT * FROM SkysiteProjects WHERE " +
                        "SkysiteProjects.PINProjectID" +
                        "=" + FrameworkUtil.getPINProjectId() + " AND " +
                        "SkysiteProjects.PWUserID" +
                        "=" + FrameworkUtil.getUserId();

        try {
            // The query returns a list, as elsewhere in this class; the first row is taken when
            // there is one.
            List<SkysiteProjects> projectList = SQLOperation.select(SkysiteProjects.
                    class, queryString);
            if (projectList.size() > 0)
                projects = projectList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed query leaves projects null, so it takes this same fallback and returns a
        // project holding only the changeset's id.
        if (projects == null || !projects.getPINProjectID().equals(changeset.getProjectID())) {
            projects = new SkysiteProjects();
            projects.setPINProjectID(changeset.getProjectID());
        }
        return projects;
    }

    /**
     * Picks the user name to show for a project changeset activity.
     */
    public String getNameForprojectChangeste(int activityType, Changeset changeset) {
        // Types 2 and 8 prefer the last modifier's name and fall back to the owner's. Types 12 and
        // 13 use the signed-in user's own name. Types 14, 15 and 18 use the shared-by text from
        // extra info, and every other type uses the owner's user name.
        switch (activityType) {
            case 2:
            case 8:
                ProjectModifier projectModifierModel = null;
                try {
                    projectModifierModel = changeset.getProject().
                            getProjectModifier();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // A missing modifier falls back to the project owner's user name.
                if (null != projectModifierModel)
                    return projectModifierModel.getUserName();
                else
                    return changeset.getProject().getProjectOwner().getUserName();

            case 12:
            case 13:
                return FrameworkUtil.getUserName();

            case 18:
                return changeset.getProject().getExtraInfo().getSharedByInfo();

            case 14:
            case 15:
               return changeset.getProject().getExtraInfo().getSharedByInfo();
        }
        return changeset.getProject().getProjectOwner().getUserName();
    }

    /**
     * Maps a changeset's activity type to 1, -1 or 0.
     */
    public int getProjectActivity(Changeset changeset) {
        int i = 0;
        // Read before the switch, although only type 24 uses it.
        boolean isProjectNull = isProjectNull(changeset);
        // Types 1 to 4, 8, 9 and 12 to 16 give 1, and type 11 gives -1. Type 24 depends on the
        // project: a type-24 changeset whose project is null gives -1, while one with a project
        // gives 0. Every other type, for example 5, gives 0.
        switch (changeset.getActivityType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
            case 9:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                i = 1;
                break;

            case 11:
                i = -1;
                break;

            case 24:
                if (isProjectNull) {
                    i = -1;
                    break;
                }
                i = 0;
                break;

            default:
                i = 0;
                break;
        }
        return i;
    }

    /**
     * Returns the sync context stored on the first ProjectsUser row of the given user, or an empty
     * string when there is no row or the query throws. The user id comes from the argument, not
     * from FrameworkUtil.
     */
    public String getProjectLastSyncContext(long pWUserID) {
        String lastProjectSyncContext = "";

        String queryString = "SELECT * FROM ProjectsUser WHERE ProjectsUser.PWUserID = " + pWUserID;
        try {
            List<ProjectsUser> projectsUsers = SQLOperation.
                    select(ProjectsUser.class, queryString);

            if (projectsUsers.size() > 0) {
                lastProjectSyncContext =
                        projectsUsers.get(0).getLastProjectSyncContext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return lastProjectSyncContext;
    }

    /**
     * Builds the display text for a project changeset activity.
     */
    public StringBuilder getStringbuilderForProjectChangeSet(int activityType,
                                                             Changeset changeset) {
        StringBuilder stringBuilder = new StringBuilder();

        // Types 4, 15 and 16 show the project name, or the description when the name is null or
        // empty. Types 2, 3 and 8 append the name with no fallback. Any other type appends the
        // name only when it is non-empty, so the returned builder can be empty.
        switch (activityType) {

            case 4:
            case 15:
            case 16:
                if (!TextUtils.isEmpty(changeset.getProject().getProjectName()))
                    stringBuilder.append(changeset.getProject().getProjectName());
                else
                    stringBuilder.append(changeset.getProject().getProjectDescription());
                break;

            case 2:
            case 3:
            case 8:
                TextUtils.isEmpty(changeset.getProject().getProjectName());
                stringBuilder.append(changeset.getProject().getProjectName());
                break;

            default:
                if (!TextUtils.isEmpty(changeset.getProject().getProjectName()))
                    stringBuilder.append(changeset.getProject().getProjectName());
                break;

        }
        return stringBuilder;
    }

    /**
     * Copies the nested owner, extra-info, extension and storage values of a server project onto
     * its own flat fields, then inserts it as a SkysiteProjects row through a prepared statement
     * built from the project's reflected getters. Each nested object is optional, and a null one
     * leaves its flat fields as parsed. The project object is changed in place, so the caller sees
     * the copied values afterwards.
     */
    public void insertOrReplaceProjectData(SkysiteProjects project) {
        HashMap<String, Object> whereArgs = new HashMap<>();
        // The row is tagged with the signed-in user even when there is no owner; the owner block
        // below sets the same value again.
        project.setPWUserID(FrameworkUtil.getUserId());

        if (project.getProjectOwner() != null) {
            ProjectOwner projectOwner = project.getProjectOwner();
            // ProjectOwnerId takes the owner's user id while PWUserID keeps the local user's id,
            // so the row records both.
            project.setProjectOwnerId(projectOwner.getPWUserID());
            project.setPWAccountID(projectOwner.getPWAccountID());
            project.setPWContactID(projectOwner.getPWContactID());
            project.setPrimaryPWContactID(projectOwner.getPrimaryPWContactID());
            project.setFirstName(projectOwner.getFirstName());
            project.setMiddleName(projectOwner.getMiddleName());
            project.setLastName(projectOwner.getLastName());
            project.setEmail(projectOwner.getEmail());
            project.setUserName(projectOwner.getUserName());
            project.setPWUserID(FrameworkUtil.getUserId());
            project.setStatus(projectOwner.getStatus());
            project.setAccountExpiryDate(projectOwner.getAccountExpiryDate());
            project.setBillingStartDate(projectOwner.getBillingStartDate());
            project.setPolicyEnabled(projectOwner.getPolicyEnabled());
            project.setCompanyName(projectOwner.getCompanyName());
            project.setPhoneWork(projectOwner.getPhoneWork());
            project.setLoginCount(projectOwner.getLoginCount());
            project.setShareProjectCount(projectOwner.getShareProjectCount());
        }

        if (project.getExtraInfo() != null) {
            project.setSharedByInfo(project.getExtraInfo().getSharedByInfo());
            project.setExpiryDate(project.getExtraInfo().getExpiryDate());
        }

        if (project.getProjectExt() != null) {
            ProjectExt projectExt = project.getProjectExt();
            project.setAccessibilityType(projectExt.getAccessibilityType());
            project.setProjectPassword(projectExt.getProjectPassword());
            project.setIsPasswordProtected(projectExt.getIsPasswordProtected());
            // Stored URL-encoded in UTF-8, so for example a + or / in the value becomes %2B or %2F
            // in the column.
            try {
                project.setEncryptedProjectPassword(URLEncoder.
                        encode(projectExt.getEncryptedProjectPassword(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                project.setEncryptedProjectPassword(projectExt.getEncryptedProjectPassword());
            }

            project.setCreateBy(projectExt.getCreateBy());
            project.setAutoHyperlinkEnabled(projectExt.getAutoHyperlinkEnabled());
            project.setHyperlinkNavOption(projectExt.getHyperlinkNavOption());
            project.setDefaultBillingOption(projectExt.getDefaultBillingOption());
        }

        // Storage amounts are numeric on the model but are stored as text by string concatenation,
        // for example 12.5 becomes "12.5".
        if (project.getProjectStorage() != null) {
            ProjectStorage projectStorage = project.getProjectStorage();
            project.setDownloadFileStorage("" + projectStorage.getDownloadFileStorage());
            project.setLatestDocumentStorage("" + projectStorage.getLatestDocumentStorage());
        }

        ArrayList<String> withoutFields = new ArrayList<String>();

        // The same reflected getter list is passed to the statement builder and to the insert, so
        // both work from one set of fields.
        ArrayList<Method> methodList = FrameworkUtil.getMethodList(project);

        SQLiteStatement insertStatement = FrameworkUtil.
                getInsertSQLStatement(SkysiteProjects.class.getSimpleName(),
                        methodList, whereArgs);

        // Insert failures are printed and swallowed, so one bad project does not stop
        // saveProjectData from saving the rest of the list.
        try {
            SQLOperation.insertWithSQLStatement(project, methodList,
                    SkysiteProjects.class.getSimpleName(),
                    whereArgs, insertStatement);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a project that arrives in a changeset. Instead of copying nested values onto the
     * project, it builds whereArgs as a map of column name to value, with a default (0, 0L, 0.0 or
     * an empty string) for each part that is null or empty, and passes that map as the special
     * values of the insert. The nested object fields are excluded, and the row is keyed by user
     * and project id.
     */
    public void insertOrReplaceProjectDataForChangeSet(SkysiteProjects project,
                                                       boolean isAutoHyperLinkRequired) {

        HashMap<String, Object> whereArgs = new HashMap<>();

        ProjectOwner projectOwner = null;
        if (project.getProjectOwner() != null) {

            projectOwner = project.getProjectOwner();
        }

        // Example: a project with no owner yields ProjectOwnerId 0, FirstName "" and Status 0 in
        // this map, so those columns get fixed defaults instead of nulls.
        whereArgs.put("PWUserID", FrameworkUtil.getUserId());
        whereArgs.put("ProjectOwnerId", projectOwner == null
                || projectOwner.getPWUserID() == null ? 0L : projectOwner.getPWUserID().longValue());

        whereArgs.put("PWAccountID", projectOwner == null
                || projectOwner.getPWAccountID() == null ? 0L : projectOwner.getPWAccountID().longValue());
        whereArgs.put("PWContactID", projectOwner == null
                || projectOwner.getPWContactID() == null ? 0L : projectOwner.getPWContactID().longValue());
        whereArgs.put("PrimaryPWContactID", projectOwner == null
                || projectOwner.getPrimaryPWContactID() == null ? 0L : projectOwner.getPrimaryPWContactID().longValue());
        whereArgs.put("FirstName", projectOwner == null
                || TextUtils.isEmpty(projectOwner.getFirstName()) ? "" : projectOwner.getFirstName());
        whereArgs.put("MiddleName", projectOwner == null
                || projectOwner.getMiddleName() == null ? "" : projectOwner.getMiddleName());
        whereArgs.put("LastName", projectOwner == null
                || TextUtils.isEmpty(projectOwner.getLastName()) ? "" : projectOwner.getLastName());
        whereArgs.put("Email", projectOwner == null
                || TextUtils.isEmpty(projectOwner.getEmail()) ? "" : projectOwner.getEmail());
        whereArgs.put("UserName", projectOwner == null
                || TextUtils.isEmpty(projectOwner.getUserName()) ? "" : projectOwner.getUserName());
        whereArgs.put("Admin", projectOwner == null
                || projectOwner.getAdmin() == null ? 0 : projectOwner.getAdmin().intValue());
        whereArgs.put("Status", projectOwner == null
                || projectOwner.getStatus() == null ? 0L : projectOwner.getStatus().longValue());
        whereArgs.put("AccountExpiryDate", projectOwner == null
                || TextUtils.isEmpty(projectOwner.getAccountExpiryDate()) ? "" : projectOwner.getAccountExpiryDate());
        whereArgs.put("BillingStartDate", projectOwner == null
                || TextUtils.isEmpty(projectOwner.getBillingStartDate()) ? "" : projectOwner.getBillingStartDate());
        whereArgs.put("PolicyEnabled", projectOwner == null
                || projectOwner.getPolicyEnabled() == null ? 0 : projectOwner.getPolicyEnabled().intValue());
        whereArgs.put("LoginCount", projectOwner == null
                || projectOwner.getLoginCount() == null ? 0L : projectOwner.getLoginCount().longValue());

        whereArgs.put("CompanyName", projectOwner == null
                ? 0 : projectOwner.getCompanyName() == null ? "" : projectOwner.getCompanyName());

        whereArgs.put("PhoneWork", projectOwner == null
                ? 0 : projectOwner.getPhoneWork() == null ? "" : projectOwner.getPhoneWork());

	        ProjectExt projectExt = null;
	        if (project.getProjectExt() != null) {
	            projectExt = project.getProjectExt();
	        }
	
	        // Extension columns follow the same pattern: a missing ProjectExt gives
	        // AccessibilityType 0, an empty ProjectPassword and IsPasswordProtected 0.
	        whereArgs.put("AccessibilityType", projectExt == null 
	                || projectExt.getAccessibilityType() == null ? 0L : projectExt.getAccessibilityType().longValue());
	        whereArgs.put("ProjectPassword", projectExt == null 
	                || TextUtils.isEmpty(projectExt.getProjectPassword()) ? "" : projectExt.getProjectPassword());	        
	        whereArgs.put("IsPasswordProtected", projectExt == null 
	                || projectExt.getIsPasswordProtected() == null ? 0 : projectExt.getIsPasswordProtected().intValue());
	        	      		       
	        // Only a non-empty encrypted password is URL-encoded; a missing extension or an empty
	        // password stores "".
	        try {
	        	whereArgs.put("EncryptedProjectPassword", 
	           		projectExt == null || TextUtils.isEmpty(projectExt.getEncryptedProjectPassword()) ? "" : URLEncoder.
	                encode(projectExt.getEncryptedProjectPassword(), "UTF-8"));
	        } catch (UnsupportedEncodingException e) {
	        	// This catch can only be reached from encode, which runs only when projectExt is
	        	// non-null, so projectExt is non-null here and the raw password is stored.
	        	whereArgs.put("EncryptedProjectPassword", TextUtils.isEmpty(projectExt.getEncryptedProjectPassword()) ? "" : projectExt.getEncryptedProjectPassword());	
	        }
	        whereArgs.put("CreateBy", projectExt == null 
	                || projectExt.getCreateBy() == null ? 0L : projectExt.getCreateBy().longValue());

            // When the flag is false, as updateProjectPassword passes, AutoHyperlinkEnabled is
            // left out of the values map entirely.
            if(isAutoHyperLinkRequired)
	            whereArgs.put("AutoHyperlinkEnabled", projectExt == null 
	                || projectExt.getAutoHyperlinkEnabled() == null ? 0 : projectExt.getAutoHyperlinkEnabled().intValue());
	        
	        whereArgs.put("HyperlinkNavOption", projectExt == null 
	                || projectExt.getHyperlinkNavOption() == null ? 0L : projectExt.getHyperlinkNavOption().longValue());
	        whereArgs.put("DefaultBillingOption", projectExt == null 
	                || projectExt.getDefaultBillingOption() == null ? 0L : projectExt.getDefaultBillingOption().longValue());
	       
	        ProjectStorage projectStorage = null;
	        if (project.getProjectStorage() != null) {
	            projectStorage = project.getProjectStorage();
	        }
	        // Storage values are kept as doubles here, with 0.0 for a missing storage object or a
	        // missing value.
	        whereArgs.put("DownloadFileStorage", projectStorage == null 
	                || projectStorage.getDownloadFileStorage() == null ? 0.0 : projectStorage.getDownloadFileStorage().doubleValue());
	        whereArgs.put("LatestDocumentStorage", projectStorage == null 
	                || projectStorage.getLatestDocumentStorage() == null ? 0.0 : projectStorage.getLatestDocumentStorage().doubleValue());
	        
	        ExtraInfo extraInfoModel = null;
	        if (project.getExtraInfo() != null) {
                extraInfoModel = project.getExtraInfo();        	    	
            }
	        whereArgs.put("SharedByInfo", extraInfoModel == null
	                || TextUtils.isEmpty(extraInfoModel.getSharedByInfo()) ? "" : extraInfoModel.getSharedByInfo());
	        
        // Field names left out of reflection: the nested model objects, whose values reach the row
        // only through the map built above.
        ArrayList<String> withoutFields = new ArrayList<String>();


        withoutFields.add("projectStorage");
        withoutFields.add("systemFolders");
        withoutFields.add("projectExt");
        withoutFields.add("projectOwner");
        withoutFields.add("ProjectModifier");
        withoutFields.add("extraInfo");

        // Row key for the insert; the user id here is read from the stored PWUserID preference.
        HashMap<Object, Object> whereArgs1 = new HashMap<>();
        whereArgs1.put("PWUserID", Long.valueOf(FrameworkUtil.getPrefLong("PWUserID")));
        whereArgs1.put("PINProjectID", project.getPINProjectID());

        ArrayList<Method> methodList = FrameworkUtil.getMethodList(project,
                whereArgs, withoutFields);

        SQLiteStatement insertStatement = FrameworkUtil.
                getInsertSQLStatement(SkysiteProjects.class.getSimpleName(),
                        methodList, whereArgs);

        try {

            // The insert receives the project, the column-value map, the excluded fields and the
            // row key together; a failure here or in the count that follows is printed and
            // swallowed.
            SQLOperation.insertWithSpecialValues(project, whereArgs, withoutFields,
                    SkysiteProjects.class.getSimpleName(), whereArgs1);

            SQLOperation.recordCount(SkysiteProjects.class.getSimpleName());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by getProjectActivity, where it decides the result for activity type 24.
     */
    public boolean isProjectNull(Changeset changeset) {
        return changeset.getProject() == null;
    }

    /**
     * Sets a new ProjectName on the current user's row for the project; parameters 1 to 3 bind the
     * name, project id and user id in the order of the ? marks. This update goes through
     * JobOperationSQL, while the other updates in this class call SQLOperation.
     */
    public void renameProjet(SkysiteProjects project) {
        HashMap<Object, Object> whereArgMap = new HashMap<>();
        whereArgMap.put(1, project.getProjectName());
        whereArgMap.put(2, project.getPINProjectID());
        whereArgMap.put(3, FrameworkUtil.getUserId());
        String qyueryString = "UPDATE" + DBTables.SKYSITE_PROJECT + " SET " +
                "ProjectName=? WHERE "
                + "PINProjectID=? AND "
                + "PWUserID=?";
        JobOperationSQL.getInstance().
                updateTable(qyueryString, whereArgMap);
    }

    /**
     * Inserts the projects one at a time in list order. An empty list writes nothing, and a failed
     * insert for one project does not stop the others because insertOrReplaceProjectData catches
     * it.
     */
    public void saveProjectData(List<SkysiteProjects> projectList) {
        for (int i = 0; i < projectList.size(); i++) {
            SkysiteProjects projects = projectList.get(i);
            insertOrReplaceProjectData(projects);
        }
    }

    /**
     * Writes only IsFavorite for the project and current user, taking the value already set on the
     * passed project.
     */
    public void setFavouriteStatus(SkysiteProjects project) {
        HashMap<Object, Object> whereArgMap = new HashMap<>();
        whereArgMap.put(1, project.getIsFavorite());
        whereArgMap.put(2, project.getPINProjectID());
        whereArgMap.put(3, FrameworkUtil.getUserId());
        String qyueryString = "UPDATE" + DBTables.SKYSITE_PROJECT + " SET " +
                "IsFavorite=? "
                + " WHERE PINProjectID = ? AND "
                + "PWUserID = ?";

        SQLOperation.updateTable(qyueryString, whereArgMap);
    }

    /**
     * Shows a non-null dialog only when it is not already showing, so repeated calls do not show
     * it again; exceptions are logged at debug level.
     */
    public void showProgressDialog(ARCProgressDialog dialog) {

        try {
            if (dialog != null) {
                if (!dialog.isShowing())
                    dialog.show();
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Same guard as showProgressDialog, applied to the project sync dialog.
     */
    public void showProjectSyncProgressDialog(ARCProjectSyncDialog syncDialog) {

        try {
            if (syncDialog != null) {
                if (!syncDialog.isShowing())
                    syncDialog.show();
            }

        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Sets InProcess to value on one project of the current user, and the flag chooses an extra
     * filter: 1 limits it to non-guest rows (IsGuestProject = 0), 2 to guest rows (IsGuestProject
     * = 1), and 0 swaps the guest filter for IsFavorite = 1. Example: updateInProcess(0, 55, 1)
     * sets InProcess = 1 on project 55 only if that row has IsFavorite = 1.
     */
    public void updateInProcess(int disableFlagToUpdate, long pINProjectId,
                                int value) {
        HashMap<Object, Object> whereArgMap = new HashMap<>();
        whereArgMap.put(1, value);
        whereArgMap.put(2, pINProjectId);
        whereArgMap.put(3, FrameworkUtil.getUserId());

        // Clause shared by flags 1 and 2; the switch fills parameter 4, and for flag 0 it also
        // replaces the clause.
        String queryString = " SET InProcess = ? WHERE " +
                "PINProjectID = ? AND PWUserID" +
                " = ? AND IsGuestProject = ?";

        switch (disableFlagToUpdate) {
            case 1:
                whereArgMap.put(4, 0);
                break;

            case 0:
                queryString = " SET InProcess = ? WHERE " +
                        "PINProjectID = ? AND PWUserID" +
                        " = ? AND IsFavorite = ?";

                whereArgMap.put(4, 1);
                break;

            case 2:
                whereArgMap.put(4, 1);
                break;

            default:
                queryString = "";
                break;

        }

        SQLOperation.updateTable("UPDATE" + DBTables.SKYSITE_PROJECT + queryString, whereArgMap);

    }

    /**
     * Turns the server's product permission flags into ProjectPricePermission rows for the project
     * and saves them; a null permission object writes nothing.
     */
    public void updateProductPermission(ProductPermission productPermission, Long pINProjectId) {
        ArrayList<ProjectPricePermission> projectPricePermissions = new ArrayList<>();
        if (productPermission != null) {
            projectPricePermissions = parseProductPermission(pINProjectId, productPermission);
            saveProductPermission(projectPricePermissions);
        }
    }

    /**
     * Adds one entry for each permission flag that is present, named after the flag, with 1 for
     * true and 0 for false; a null flag adds nothing, so the list holds only the flags the server
     * sent. Example: AdvanceMarkup true, ITB false and all others null give two entries,
     * ("AdvanceMarkup", 1) and ("ITB", 0). Entries appear in the order of the checks below.
     */
    private ArrayList<ProjectPricePermission> parseProductPermission(Long projectId,
                                                                     ProductPermission productPermission) {
        ArrayList<ProjectPricePermission> permissionList = new ArrayList<>();
        int booleanValue;

        if (productPermission.getAdvanceMarkup() != null) {
            booleanValue = productPermission.getAdvanceMarkup() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("AdvanceMarkup",
                    booleanValue, projectId));
        }

        if (productPermission.getAutoHyperlink() != null) {
            booleanValue = productPermission.getAutoHyperlink() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("AutoHyperlink",
                    booleanValue, projectId));
        }

        if (productPermission.getProjectShare() != null) {
            booleanValue = productPermission.getProjectShare() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("ProjectShare", booleanValue, projectId));
        }

        if (productPermission.getRFIManagement() != null) {
            booleanValue = productPermission.getRFIManagement() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("RFIManagement", booleanValue, projectId));
        }

        if (productPermission.getPhotoManagement() != null) {
            booleanValue = productPermission.getPhotoManagement() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("PhotoManagement", booleanValue, projectId));
        }

        if (productPermission.getPunchManagement() != null) {
            booleanValue = productPermission.getPunchManagement() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("PunchManagement", booleanValue, projectId));
        }

        if (productPermission.getSubmittalManagement() != null) {
            booleanValue = productPermission.getSubmittalManagement() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("SubmittalManagement", booleanValue, projectId));
        }


        if (productPermission.getPreQual() != null) {
            booleanValue = productPermission.getPreQual() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("PreQual", booleanValue, projectId));
        }

        if (productPermission.getITB() != null) {
            booleanValue = productPermission.getITB() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("ITB", booleanValue, projectId));
        }


        if (productPermission.getCustomUrlAndBranding() != null) {
            booleanValue = productPermission.getCustomUrlAndBranding() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("CustomUrlAndBranding", booleanValue, projectId));
        }

        if (productPermission.getOutlookIntegration() != null) {
            booleanValue = productPermission.getOutlookIntegration() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("OutlookIntegration", booleanValue, projectId));
        }

        if (productPermission.getPrintCenterServices() != null) {
            booleanValue = productPermission.getPrintCenterServices() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("PrintCenterServices", booleanValue, projectId));
        }

        if (productPermission.getFullAPIAccess() != null) {
            booleanValue = productPermission.getFullAPIAccess() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("FullAPIAccess", booleanValue, projectId));
        }

        if (productPermission.getCustomSoftwareIntegration() != null) {
            booleanValue = productPermission.getCustomSoftwareIntegration() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("CustomSoftwareIntegration", booleanValue, projectId));
        }

        if (productPermission.getCustomWorkflows() != null) {
            booleanValue = productPermission.getCustomWorkflows() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("CustomWorkflows", booleanValue, projectId));
        }

        if (productPermission.getOthers() != null) {
            booleanValue = productPermission.getOthers() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("Others", booleanValue, projectId));
        }

        if (productPermission.getAddMultipleFileTypes() != null) {
            booleanValue = productPermission.getAddMultipleFileTypes() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("AddMultipleFileTypes", booleanValue, projectId));
        }

        if (productPermission.getCustomLoginPage() != null) {
            booleanValue = productPermission.getCustomLoginPage() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("CustomLoginPage", booleanValue, projectId));
        }

        if (productPermission.getPublish() != null) {
            booleanValue = productPermission.getPublish() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("Publish", booleanValue, projectId));
        }

        if (productPermission.getViewer() != null) {
            booleanValue = productPermission.getViewer() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("Viewer", booleanValue, projectId));
        }

        if (productPermission.getActivityTracking() != null) {
            booleanValue = productPermission.getActivityTracking() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("ActivityTracking", booleanValue, projectId));
        }

        if (productPermission.getContentSearch() != null) {
            booleanValue = productPermission.getContentSearch() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("ContentSearch", booleanValue, projectId));
        }

        if (productPermission.getUnlimitedsheets() != null) {
            booleanValue = productPermission.getUnlimitedsheets() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("Unlimitedsheets", booleanValue, projectId));
        }

        if (productPermission.getNoStoragelimits() != null) {
            booleanValue = productPermission.getNoStoragelimits() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("NoStoragelimits", booleanValue, projectId));
        }

        if (productPermission.getSimpleFileSharing() != null) {
            booleanValue = productPermission.getSimpleFileSharing() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("SimpleFileSharing", booleanValue, projectId));
        }

        if (productPermission.getProjectShareWithPermission() != null) {
            booleanValue = productPermission.getProjectShareWithPermission() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("ProjectShareWithPermission", booleanValue, projectId));
        }

        if (productPermission.getEmailArchive() != null) {
            booleanValue = productPermission.getEmailArchive() ? 1 : 0;
            permissionList.add(new ProjectPricePermission("EmailArchive", booleanValue, projectId));
        }

        return permissionList;
    }

    /**
     * Inserts each permission for the current user and writes the returned row id back into its
     * PPID, narrowed to int.
     */
    private void saveProductPermission(ArrayList<ProjectPricePermission> projectPricePermissions) {
        Iterator<ProjectPricePermission> iterator = projectPricePermissions.listIterator();
        try {
            while (iterator.hasNext()) {
                ProjectPricePermission permission = iterator.next();
                permission.setPWUserID(FrameworkUtil.getUserId());
                long id = SQLOperationDataField.insert(permission, null);
                permission.setPPID((int) id);
                // Removing through the iterator avoids a ConcurrentModificationException, and
                // after a full run the list is empty. If an insert throws, the loop stops and the
                // unsaved entries, starting with the failing one, stay in the list.
                iterator.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A password change reuses the changeset insert with the auto-hyperlink column left out of the
     * values map, so the other extension columns are taken from the passed project.
     */
    public void updateProjectPassword(SkysiteProjects skysiteProjects) {
        insertOrReplaceProjectDataForChangeSet(skysiteProjects, false);
    }

    /**
     * Updates the stored row from the project's fields only when a row already exists for the
     * current user and project id; a project that is not yet stored is not inserted. Update
     * failures are printed and swallowed.
     */
    public void updateProjects(SkysiteProjects projectSkysite) {
        HashMap<Object, Object> whereArgs = new HashMap<>();
        whereArgs.put("PWUserID", FrameworkUtil.getUserId());
        whereArgs.put("PINProjectID", projectSkysite.getPINProjectID());

        boolean isRecordExist = SQLOperation.isRecordExit(whereArgs, SkysiteProjects.class.getSimpleName());

        if (isRecordExist) {
            HashMap<Object, Object> whereArgs2 = new HashMap<>();
            whereArgs2.put("PWUserID", FrameworkUtil.getUserId());
            whereArgs2.put("PINProjectID", projectSkysite.getPINProjectID());

            try {
                SQLOperationDataField.update(projectSkysite, whereArgs2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes only SelectiveSync for the project and current user; parameters bind the value, the
     * project id and the user id in that order.
     */
    public void updateSelectiveSunc(int selectiveSyncInt, long PINProjectID) {
        HashMap<Object, Object> whereArgMap = new HashMap<>();
        whereArgMap.put(1, selectiveSyncInt);
        whereArgMap.put(2, PINProjectID);
        whereArgMap.put(3, FrameworkUtil.getUserId());
        String qyueryString = "UPDATE" + DBTables.SKYSITE_PROJECT + " SET "
                + "SelectiveSync=? "
                + " WHERE PINProjectID = ? AND "
                + "PWUserID = ?";
        SQLOperation.updateTable(qyueryString, whereArgMap);
    }

    /**
     * Sets IsSynced and isThumbnailSynced to 2 on a project's document rows whose
     * DocumentRevisionID already has a row with IsSynced = 2 anywhere in DocumentSkysite. The
     * subquery has no project filter, and IsSynced != 2 skips rows already at 2. Example: revision
     * 700 is at 2 under one project and at 0 under project 55, so the project-55 row becomes 2 and
     * 2.
     */
    public void updateSharedProjectDocumentSyncStatus(long pIN_PROJECT_ID) {
        HashMap<Object, Object> whereArgMap = new HashMap<>();
        // Parameters 1 and 2 are the value 2 for the two columns, and parameter 3 is the project
        // id.
        whereArgMap.put(1, 2);
        whereArgMap.put(2, 2);
        whereArgMap.put(3, pIN_PROJECT_ID);
        String qyueryString =
                "UPDATE"
                        + DBTables.DOCUMENT_SKY
                        + " SET "
                        + "IsSynced"
                        + "=?,"
                        + "isThumbnailSynced"
                        + "=? "
                        + "where DocumentRevisionID "
                        + "in (SELECT distinct DocumentRevisionID "
                        + "from DocumentSkysite where IsSynced="
                        + "2) and PINProjectID"
                        + "=? and IsSynced!=2";

        SQLOperation.updateTable(qyueryString, whereArgMap);
    }

    /**
     * Thumbnail-only form of the document rule: a document row of the project gets
     * isThumbnailSynced = 2 when any row for the same revision already has isThumbnailSynced = 2,
     * and IsSynced is left unchanged.
     */
    public void updateSharedProjectDocumentThumbnailSyncStatus(long pIN_PROJECT_ID) {
        HashMap<Object, Object> whereArgMap = new HashMap<>();
        whereArgMap.put(1, 2);
        whereArgMap.put(2, pIN_PROJECT_ID);
        String qyueryString =
                "UPDATE"
                        + DBTables.DOCUMENT_SKY
                        + " SET "
                        + "isThumbnailSynced"
                        + "=? "
                        + "where DocumentRevisionID "
                        + "in (SELECT distinct DocumentRevisionID "
                        + "from DocumentSkysite where isThumbnailSynced="
                        + "2) and PINProjectID"
                        + "=? and isThumbnailSynced!="
                        + "2";

        SQLOperation.updateTable(qyueryString, whereArgMap);
    }

    /**
     * Photo form of the document rule, matching SkysitePhoto rows by OriginalFileName: a photo of
     * the project whose file name already has a row with IsSynced = 2 gets IsSynced and
     * isThumbnailSynced set to 2.
     */
    public void updateSharedProjectImageSyncStatus(long pIN_PROJECT_ID) {
        HashMap<Object, Object> whereArgMap = new HashMap<>();
        whereArgMap.put(1, 2);
        whereArgMap.put(2, 2);
        whereArgMap.put(3, pIN_PROJECT_ID);
        String qyueryString =
                "UPDATE" + DBTables.SKYSITE_PHOTO + " SET IsSynced"
                        + "=?,"
                        + "isThumbnailSynced"
                        + "=? "
                        + "where OriginalFileName "
                        + "in (select distinct OriginalFileName"
                        + " from SkysitePhoto where IsSynced="
                        + "2"
                        + ") and PINProjectID=? and "
                        + "IsSynced!=2";

        SQLOperation.updateTable(qyueryString, whereArgMap);
    }

    /**
     * Thumbnail-only form for photos: rows are matched by OriginalFileName against rows whose
     * isThumbnailSynced is 2, and IsSynced is left unchanged.
     */
    public void updateSharedProjectImageThumbnailSyncStatus(long pIN_PROJECT_ID) {
        HashMap<Object, Object> whereArgMap = new HashMap<>();
        whereArgMap.put(1, 2);
        whereArgMap.put(2, pIN_PROJECT_ID);
        String qyueryString =
                "UPDATE"
                        + DBTables.SKYSITE_PHOTO
                        + " SET "
                        + "isThumbnailSynced"
                        + "=? "
                        + "where "
                        + "OriginalFileName"
                        + " "
                        + "in (select distinct "
                        + "OriginalFileName"
                        + " from SkysitePhoto where isThumbnailSynced="
                        + "2"
                        + ") and PINProjectID=? and "
                        + "isThumbnailSynced!="
                        +
                        "2";

        SQLOperation.updateTable(qyueryString, whereArgMap);
    }

    /**
     * Sets SelectiveSync, IsSynced and InProcess together on one project of the current user, with
     * the same flag rule as updateInProcess choosing the sixth parameter (1 non-guest, 2 guest, 0
     * favourite instead of guest). It then records the project in the priority table with the
     * isSync value under the FolderFile module.
     */
    public void updateSyncStatus(int disableFlagToUpdate, long pINProjectId,
                                 int selectiveSync, int isSync, int isUnderModification) {

        HashMap<Object, Object> whereArgMap = new HashMap<>();
        whereArgMap.put(1, selectiveSync);
        whereArgMap.put(2, isSync);
        whereArgMap.put(3, isUnderModification);
        whereArgMap.put(4, pINProjectId);
        whereArgMap.put(5, FrameworkUtil.getUserId());

        String queryString = " SET SelectiveSync= ? , "
                + "IsSynced = ? , "
                + "InProcess = ? WHERE "
                + "PINProjectID = ? AND PWUserID = ? "
                + "AND IsGuestProject = ?";

        switch (disableFlagToUpdate) {
            case 1:
                whereArgMap.put(6, 0);
                break;

            case 0:
                queryString = " SET SelectiveSync= ? , "
                        + "IsSynced = ? , "
                        + "InProcess = ? WHERE "
                        + "PINProjectID = ? AND "
                        + "PWUserID = ? "
                        + "AND IsFavorite = ?";
                whereArgMap.put(6, 1);
                break;

            case 2:
                whereArgMap.put(6, 1);
                break;

            default:
                queryString = "";
                break;

        }

        String qyueryString = "UPDATE" + DBTables.SKYSITE_PROJECT + queryString;
        SQLOperation.updateTable(qyueryString, whereArgMap);

        // Runs after the update whatever the flag, so the priority table gets the entry even when
        // the update matched no row.
        ProjectsUtils.insertIntoPriorityTable(pINProjectId, isSync,
                PriorityTableEnum.ActiveModule.FolderFile);
    }

    /**
     * Writes only UserRoleID, taken from the passed project, for its project id and the current
     * user.
     */
    public void updateUserRole(SkysiteProjects projects) {
        HashMap<Object, Object> whereArgMap = new HashMap<>();
        whereArgMap.put(1, projects.getUserRoleID());
        whereArgMap.put(2, projects.getPINProjectID());
        whereArgMap.put(3, FrameworkUtil.getUserId());

        String qyueryString = "UPDATE" + DBTables.SKYSITE_PROJECT + " " +
                "SET UserRoleID=? " +
                " WHERE PINProjectID" +
                " = ? AND PWUserID = ?";
        SQLOperation.updateTable(qyueryString, whereArgMap);
    }

}
