/*
 * Turns a set of product permission flags into one row per permission key and writes them into the
 * local project price permission table; it also updates the user's role on their projects.
 * updateAccountUserPermission and updateAccountUserPermissionForProject both run
 * parseProductPermission first and then pass the resulting list to a save method. The first
 * updates every matching project of the current user. The second updates only the project that
 * FrameworkUtil currently reports. All writes are keyed by the current user id from FrameworkUtil,
 * and the account-wide permission and role updates skip projects whose IsGuestProject is 1.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.ProductPermission;
import com.mivavik.businessobject.models.ProjectPricePermission;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AccountChnagesetHelper {

    private Context mContext;

    public AccountChnagesetHelper(Context context)
    {
        mContext = context;
    }

    public boolean getAccountActivity(Changeset changeset){
        boolean isFailed = false ;
        int type = changeset.getActivityType() ;
        return isFailed;
    }

    /**
     * Builds one ProjectPricePermission for each flag that is set in prodPermission. It uses the
     * flag's name as the permission key, 1 for true, 0 for false, and the given projectId (both
     * callers pass null). Null flags are left out, so the save step never touches those keys. For
     * example, AdvanceMarkup = true and Viewer = false, with every other flag null, gives two
     * entries in check order: ("AdvanceMarkup", 1), then ("Viewer", 0). prodPermission must not be
     * null; the public callers check this first.
     */
    private ArrayList<ProjectPricePermission> parseProductPermission(Long projectId, ProductPermission prodPermission)
    {
        ArrayList<ProjectPricePermission> arrPParams = new ArrayList<ProjectPricePermission>();
        if(prodPermission.getAdvanceMarkup() != null)
            arrPParams.add(new ProjectPricePermission("AdvanceMarkup", prodPermission.getAdvanceMarkup() ? 1 : 0, projectId));
        if(prodPermission.getAutoHyperlink() != null)
            arrPParams.add(new ProjectPricePermission("AutoHyperlink", prodPermission.getAutoHyperlink() ? 1 : 0, projectId));
        if(prodPermission.getProjectShare() != null)
            arrPParams.add(new ProjectPricePermission("ProjectShare", prodPermission.getProjectShare() ? 1 : 0, projectId));
        if(prodPermission.getRFIManagement() != null)
            arrPParams.add(new ProjectPricePermission("RFIManagement", prodPermission.getRFIManagement() ? 1 : 0, projectId));
        if(prodPermission.getPhotoManagement() != null)
            arrPParams.add(new ProjectPricePermission("PhotoManagement", prodPermission.getPhotoManagement() ? 1 : 0, projectId));
        if(prodPermission.getPunchManagement() != null)
            arrPParams.add(new ProjectPricePermission("PunchManagement", prodPermission.getPunchManagement() ? 1 : 0, projectId));
        if(prodPermission.getSubmittalManagement() != null)
            arrPParams.add(new ProjectPricePermission("SubmittalManagement",prodPermission.getSubmittalManagement() ? 1 : 0, projectId));
        if(prodPermission.getPreQual() != null)
            arrPParams.add(new ProjectPricePermission("PreQual", prodPermission.getPreQual() ? 1 : 0, projectId));
        if(prodPermission.getITB() != null)
            arrPParams.add(new ProjectPricePermission("ITB", prodPermission.getITB() ? 1 : 0, projectId));
        if(prodPermission.getCustomUrlAndBranding() != null)
            arrPParams.add(new ProjectPricePermission("CustomUrlAndBranding", prodPermission.getCustomUrlAndBranding() ? 1 : 0, projectId));
        if(prodPermission.getOutlookIntegration() != null)
            arrPParams.add(new ProjectPricePermission("OutlookIntegration", prodPermission.getOutlookIntegration() ? 1 : 0, projectId));
        if(prodPermission.getPrintCenterServices() != null)
            arrPParams.add(new ProjectPricePermission("PrintCenterServices", prodPermission.getPrintCenterServices() ? 1 : 0, projectId));
        if(prodPermission.getFullAPIAccess() != null)
            arrPParams.add(new ProjectPricePermission("FullAPIAccess", prodPermission.getFullAPIAccess() ? 1 : 0, projectId));
        if(prodPermission.getCustomSoftwareIntegration() != null)
            arrPParams.add(new ProjectPricePermission("CustomSoftwareIntegration", prodPermission.getCustomSoftwareIntegration() ? 1 : 0, projectId));
        if(prodPermission.getCustomWorkflows() != null)
            arrPParams.add(new ProjectPricePermission("CustomWorkflows", prodPermission.getCustomWorkflows() ? 1 : 0, projectId));
        if(prodPermission.getOthers() != null)
            arrPParams.add(new ProjectPricePermission("Others", prodPermission.getOthers() ? 1 : 0, projectId));
        if(prodPermission.getAddMultipleFileTypes() != null)
            arrPParams.add(new ProjectPricePermission("AddMultipleFileTypes", prodPermission.getAddMultipleFileTypes() ? 1 : 0, projectId));
        if(prodPermission.getCustomLoginPage() != null)
            arrPParams.add(new ProjectPricePermission("CustomLoginPage", prodPermission.getCustomLoginPage() ? 1 : 0, projectId));
        if(prodPermission.getPublish() != null)
            arrPParams.add(new ProjectPricePermission("Publish", prodPermission.getPublish() ? 1 : 0, projectId));
        if(prodPermission.getViewer() != null)
            arrPParams.add(new ProjectPricePermission("Viewer", prodPermission.getViewer() ? 1 : 0, projectId));
        if(prodPermission.getActivityTracking() != null)
            arrPParams.add(new ProjectPricePermission("ActivityTracking", prodPermission.getActivityTracking() ? 1 : 0, projectId));
        if(prodPermission.getContentSearch() != null)
            arrPParams.add(new ProjectPricePermission("ContentSearch", prodPermission.getContentSearch() ? 1 : 0, projectId));
        if(prodPermission.getUnlimitedsheets() != null)
            arrPParams.add(new ProjectPricePermission("Unlimitedsheets", prodPermission.getUnlimitedsheets() ? 1 : 0, projectId));
        if(prodPermission.getNoStoragelimits() != null)
            arrPParams.add(new ProjectPricePermission("NoStoragelimits", prodPermission.getNoStoragelimits() ? 1 : 0, projectId));
        if(prodPermission.getSimpleFileSharing() != null)
            arrPParams.add(new ProjectPricePermission("SimpleFileSharing", prodPermission.getSimpleFileSharing() ? 1 : 0, projectId));
        if(prodPermission.getProjectShareWithPermission() != null)
            arrPParams.add(new ProjectPricePermission("ProjectShareWithPermission", prodPermission.getProjectShareWithPermission() ? 1 : 0, projectId));
        if(prodPermission.getEmailArchive() != null)
            arrPParams.add(new ProjectPricePermission("EmailArchive", prodPermission.getEmailArchive() ? 1 : 0, projectId));
        return arrPParams;
    }

        /**
         * For each permission, finds every project of the current user that already has a row for
         * that key, then updates the stored value for each such project unless it is a guest
         * project. Only existing rows change; a key with no row gets no insert. Each handled entry
         * is removed from arrPParams, so on success the caller's list ends empty. If any step
         * throws, the exception is printed, and that entry and the ones after it stay in the list.
         */
        private void saveProductPermission(ArrayList<ProjectPricePermission> arrPParams)
        {
            Iterator<ProjectPricePermission> iter;
            ProjectPricePermission pParam,pParamDB;
            iter = arrPParams.listIterator();
            // One parameter map is reused for every update. Each pass overwrites all five keys, so
            // no value carries over from the previous row. Keys 1 to 5 follow the order of the ?
            // placeholders in the statement below.
            HashMap<Object, Object> hmap=new HashMap<>();

            try {
                while (iter.hasNext()) {
                    pParam = iter.next();
                    String dbTable=ProjectPricePermission.class.getSimpleName();
                    String pWUserID=String.valueOf(FrameworkUtil.getUserId());
                    // Lists the project ids that already hold a row for this user and key; these
                    // results drive the per-project updates in the inner loop.
                    String whereClause="select PINProjectID from "+dbTable+ " where PWUserID ="+pWUserID+" and PermissionKey = '"+pParam.getPermissionKey()+"'";
                    ArrayList<ProjectPricePermission> arrProjectPricePermission = (ArrayList<ProjectPricePermission>)SQLOperation.select(ProjectPricePermission.class, whereClause);
                    Iterator<ProjectPricePermission> iterProjectPricePermission;
                    iterProjectPricePermission = arrProjectPricePermission.listIterator();
                    while(iterProjectPricePermission.hasNext())
                    {
                        pParamDB = iterProjectPricePermission.next();
                        hmap.put(1,pParam.getPermissionValue());
                        hmap.put(2, FrameworkUtil.getUserId());
                        hmap.put(3,pParam.getPermissionKey());
                        // Placeholders 4 and 5 get the same project id: one picks the row being
                        // updated, and the other picks that project in the guest-project subquery.
                        hmap.put(4,pParamDB.getPINProjectID());
                        hmap.put(5,pParamDB.getPINProjectID());
                        // The subquery reads the project's IsGuestProject and the update applies
                        // only when it is not 1, so rows of guest projects keep their old value.
                        String updateQuery="UPDATE"+ DBTables.PROJECTPRICEPERMISSION
                                +" SET PermissionValue=?  WHERE PWUserID"
                                +" = ? AND PermissionKey = ? AND PINProjectID"+
                                " = ? AND "+" ("
                                +"select IsGuestProject from "
                                +DBTables.SKYSITE_PROJECT+"WHERE PINProjectID"
                                +" = ?" +") != 1 ";

                        SQLOperation.updateTable(updateQuery, hmap);
                        iterProjectPricePermission.remove();
                    }
                    // Removal goes through the iterator; removing from the list directly inside
                    // this loop would throw a ConcurrentModificationException.
                    iter.remove();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Writes each permission's value into the row for the current user, its key, and the
         * project id returned by FrameworkUtil.getPINProjectId. It does no guest-project check and
         * no lookup of other projects. Unlike saveProductPermission, it leaves arrPParams
         * unchanged. An exception is printed and stops the loop, so later entries are not written.
         */
        private void saveProductPermissionForProject(ArrayList<ProjectPricePermission> arrPParams)
        {
            Iterator<ProjectPricePermission> iter;
            ProjectPricePermission pParam;
            iter = arrPParams.listIterator();

            // The same map is reused, with keys 1 to 4 rewritten on each pass in placeholder
            // order.
            HashMap<Object, Object> hmap=new HashMap<>();
            try {
                while (iter.hasNext()) {
                    pParam = iter.next();

                    hmap.put(1,pParam.getPermissionValue());
                    hmap.put(2, FrameworkUtil.getUserId());
                    hmap.put(3,pParam.getPermissionKey());
                    hmap.put(4,FrameworkUtil.getPINProjectId());
                    String updateQuery="UPDATE"+ DBTables.PROJECTPRICEPERMISSION
                            +" SET PermissionValue=?  WHERE PWUserID"
                            +" = ? AND PermissionKey = ? AND PINProjectID"+
                            " = ? ";
                    SQLOperation.updateTable(updateQuery, hmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    /**
     * Applies the flags to every non-guest project of the current user that already stores those
     * keys; a null argument does nothing.
     */
    public void updateAccountUserPermission(final ProductPermission pictMan) {
        ArrayList<ProjectPricePermission> arrPPPermission = new ArrayList<ProjectPricePermission>();

        if(pictMan != null) {
            arrPPPermission = parseProductPermission(null, pictMan);
            saveProductPermission(arrPPPermission);
        }
    }

    /**
     * Applies the flags only to the project id held by FrameworkUtil for the current user; a null
     * argument does nothing.
     */
    public void updateAccountUserPermissionForProject(final ProductPermission pictMan) {
        ArrayList<ProjectPricePermission> arrPPPermission = new ArrayList<ProjectPricePermission>();

        if(pictMan != null) {
            arrPPPermission = parseProductPermission(null, pictMan);
            saveProductPermissionForProject(arrPPPermission);
        }
    }

    /**
     * Sets UserRoleID on every project row of the current user whose IsGuestProject is not 1, so
     * guest projects keep their role. Unlike the permission saves, this has no try/catch, so any
     * exception thrown by updateTable reaches the caller.
     */
    public void updateAccountUserRoleId(final int userRoleID)
    {
        HashMap<Object, Object> hmap=new HashMap<>();
        hmap.put(1,userRoleID);
        hmap.put(2, FrameworkUtil.getUserId());
        String updateQuery="UPDATE"+ DBTables.SKYSITE_PROJECT
                +" SET UserRoleID=?  WHERE PWUserID"
                +" = ? AND IsGuestProject" +
                " != 1 ";
        SQLOperation.updateTable(updateQuery,hmap);
    }
}
