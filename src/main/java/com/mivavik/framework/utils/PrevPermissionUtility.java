package com.mivavik.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mivavik.businessobject.models.Privilege;
import com.mivavik.businessobject.models.ProjectPricePermission;
import com.mivavik.framework.db.SQLOperation;

import java.util.List;

/**
 * <p>
 * Description:- 
 * This class is used to fetch the privileges and permission of the currently selected projects.
 * </p>
 */
public class PrevPermissionUtility {
    /**
     * This name is never used to open preferences: every read and write here goes to the default
     * shared preferences, so all keys share that file with the rest of the app.
     */
    public final String prefName = "prevelage_permission";
    private Context context = null;

    /**
     * This is constructor of the class; it keeps the context used to access the
     * shared preferences holding the permissions.
     *
     * @param context 
     */
    public PrevPermissionUtility(Context context) {
        this.context = context;
    }

    /**
     * This is function used to clears the privileges and permissions in the shared preference file.
     */
    public void clearData() {
        // Only the privilege and permission keys written by this class are removed from the
        // default shared preferences; other keys in that file are kept.
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (String key : new String[] {"AdvanceMarkup", "AutoHyperlink", "ContentSearch", "OutlookIntegration",
                "PhotoManagement", "ProjectShare", "PunchManagement", "RFIManagement", "SimpleFileSharing",
                "SubmittalManagement", "Viewer", "CreateAlbum", "CreateHyperlink", "CreatePhoto",
                "CreatePhotoAnnotation", "ManagePunch", "ManageRFI", "ManageSubmittal", "UpdateAlbumAll",
                "UpdateAlbumSelf", "UpdateDeletePhotoAnnotAll", "UpdateDeletePhotoAnnotSelf", "UpdatePhotoAll",
                "UpdatePhotoSelf"}) {
            prefsEditor.remove(key);
        }
        // commit() writes synchronously, so a read right after this call sees the cleared state.
        prefsEditor.commit();
    }

    /**
     * <p>
     * This is function returns the boolean value of the key, or false if it is not set.
     * </p>
     * 
     *
     * @param key 
     */
    public boolean getBoolean(String key) {
        // A key that was never stored reads as false, so a permission missing from the database is
        // treated as denied.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * This is function used to validate the advance markup permission for the current opened project.
     * 
     * @return boolean
     */
    public boolean getPerAdvanceMarkup() {
        return getBoolean("AdvanceMarkup");
    }

    /**
     * This is function used to validate the AutoHyperlink permission for the current opened project.
     * 
     * @return boolean
     */
    public boolean getPerAutoHyperlink() {
        return getBoolean("AutoHyperlink");
    }


    /**
     * This is function used to validate the ContentSearch permission for the current opened project.
     * 
     * @return boolean
     */
    public boolean getPerContentSearch() {
        return getBoolean("ContentSearch");
    }

    /**
     * This is function used to validate the outlook integration permission for the
     * current opened project.
     * 
     * @return boolean
     */
    public boolean getPerOutlookIntegration() {
        return getBoolean("OutlookIntegration");
    }

    /**
     * This is function used to validate the photo management permission for the current
     * opened project.
     * 
     * @return boolean
     */
    public boolean getPerPhotoManagement() {
        return getBoolean("PhotoManagement");
    }

    /**
     * This is function used to validate the Project shared permission for the current
     * opened project.
     * 
     * @return boolean
     */
    public boolean getPerProjectShare() {
        return getBoolean("ProjectShare");
    }

    /**
     * This is function used to validate the punch management permission for the current
     * opened project.
     * 
     * @return boolean
     */
    public boolean getPerPunchManagement() {
        return getBoolean("PunchManagement");
    }

    /**
     * This is function used to validate the RFI management permission for the current opened
     * project.
     * 
     * @return boolean
     */
    public boolean getPerRFIManagement() {
        return getBoolean("RFIManagement");
    }

    /**
     * This is function used to validate the Simple file sharing permission for the
     * current opened project.
     * 
     * @return boolean
     */
    public boolean getPerSimpleFileSharing() {
        return getBoolean("SimpleFileSharing");
    }

    /**
     * This is function used to validate the Submittal management permission for the current
     * opened project.
     * 
     * @return boolean
     */
    public boolean getPerSubmittalManagement() {
        return getBoolean("SubmittalManagement");
    }

    /**
     * This is function used to validate the Viewer permission for the current opened
     * project.
     * 
     * @return boolean
     */
    public boolean getPerViewer() {
        return getBoolean("Viewer");
    }

    /**
     * this is function used for fetching permission from the DB.
     */
    public void getPermissionByProduct(Long productId) {
        // Rows are matched by PINProjectID, so the argument is a project id even though the
        // parameter is named productId.
        List<Object> permissionList = null;
        ProjectPricePermission permission = null;
        try {
            String table = ProjectPricePermission.class.getSimpleName();
            // The table name comes from the model's simple class name, so renaming
            // ProjectPricePermission changes the queried table.
            final String sql = "select * from " + table + " where PINProjectID = ?";
            // The id is bound as a string argument; a null productId becomes the text "null" and
            // matches no rows.
            String[] selectionArgs = {String.valueOf(productId)};
            permissionList = (List) SQLOperation.select(ProjectPricePermission.class, sql, selectionArgs);

            // Only keys present in the result are written; a key with no row keeps whatever value
            // an earlier project stored, so callers that need a fresh state should clear first.
            for (int i = 0; i < permissionList.size(); i++) {
                permission = (ProjectPricePermission) permissionList.get(i);

                // Keys match case-insensitively, and a value of exactly 1 means granted; 0, 2 or
                // any other number stores false.
                if (permission.getPermissionKey().equalsIgnoreCase("AutoHyperlink")) {
                    setPerAutoHyperlink(permission.getPermissionValue() == 1 ? true : false);
                }
                if (permission.getPermissionKey().equalsIgnoreCase("ProjectShare")) {
                    setPerProjectShare(permission.getPermissionValue() == 1 ? true : false);
                }
                if (permission.getPermissionKey().equalsIgnoreCase("RFIManagement")) {
                    setPerRFIManagement(permission.getPermissionValue() == 1 ? true : false);
                }
                if (permission.getPermissionKey().equalsIgnoreCase("PhotoManagement")) {
                    setPerPhotoManagement(permission.getPermissionValue() == 1 ? true : false);
                }
                if (permission.getPermissionKey().equalsIgnoreCase("PunchManagement")) {
                    setPerPunchManagement(permission.getPermissionValue() == 1 ? true : false);
                }
                if (permission.getPermissionKey().equalsIgnoreCase("SubmittalManagement")) {
                    setPerSubmittalManagement(permission.getPermissionValue() == 1 ? true : false);
                }
                if (permission.getPermissionKey().equalsIgnoreCase("OutlookIntegration")) {
                    setPerOutlookIntegration(permission.getPermissionValue() == 1 ? true : false);
                }
                if (permission.getPermissionKey().equalsIgnoreCase("Viewer")) {
                    setPerViewer(permission.getPermissionValue() == 1 ? true : false);
                }
                if (permission.getPermissionKey().equalsIgnoreCase("ContentSearch")) {
                    setPerContentSearch(permission.getPermissionValue() == 1 ? true : false);
                }
                // This repeats the ContentSearch check above, so a ContentSearch row is written
                // twice with the same value.
                if (permission.getPermissionKey().equalsIgnoreCase("ContentSearch")) {
                    setPerContentSearch(permission.getPermissionValue() == 1 ? true : false);
                }
                if (permission.getPermissionKey().equalsIgnoreCase("SimpleFileSharing")) {
                    setPerSimpleFileSharing(permission.getPermissionValue() == 1 ? true : false);
                }
                if (permission.getPermissionKey().equalsIgnoreCase("AdvanceMarkup")) {
                    // Each setter commits on its own, so a list of n matching rows causes n
                    // synchronous preference writes.
                    setPerAdvanceMarkup(permission.getPermissionValue() == 1 ? true : false);
                }
            }

        }

        catch (Exception e) {
            // Any failure, including a null permission key, stops the loop and is only printed;
            // keys already written stay stored.
            e.printStackTrace();
        }
    }

    /**
     * This is function used to validate the photo album creation permission for the
     * current opened project.
     * 
     * @return boolean
     */
    public boolean getPrivCreateAlbum() {
        return getBoolean("CreateAlbum");
    }

    /**
     * This is function used to validate the Hyperlink creation permission for the current
     * opened project.
     * 
     * @return boolean
     */
    public boolean getPrivCreateHyperlink() {
        return getBoolean("CreateHyperlink");
    }

    /**
     * This is function used to validate the Photo creation permission for the current
     * opened project.
     * 
     * @return boolean
     */
    public boolean getPrivCreatePhoto() {
        return getBoolean("CreatePhoto");
    }

    /**
     * This is function used to validate the Photo annotation creation permission for
     * the current opened project.
     * 
     * @return boolean
     */
    public boolean getPrivCreatePhotoAnnotation() {
        return getBoolean("CreatePhotoAnnotation");
    }

    /**
     * This is function used to validate the Punch management permission for the current
     * opened project.
     * 
     * @return boolean
     */
    public boolean getPrivManagePunch() {
        return getBoolean("ManagePunch");
    }

    /**
     * This is function used to validate the RFI management permission for the current
     * opened project.
     * 
     * @return boolean
     */
    public boolean getPrivManageRFI() {
        return getBoolean("ManageRFI");
    }

    /**
     * This is function used to validate the Submittal management permission for the current
     * opened project.
     * 
     * @return boolean
     */
    public boolean getPrivManageSubmittal() {
        return getBoolean("ManageSubmittal");
    }

    /**
     * This is function used to validate the update permission for all albums.
     * 
     * @return boolean
     */
    public boolean getPrivUpdateAlbumAll() {
        return getBoolean("UpdateAlbumAll");
    }

    /**
     * This is function used to validate the update permission for the user's own albums.
     * 
     * @return boolean
     */
    public boolean getPrivUpdateAlbumSelf() {
        return getBoolean("UpdateAlbumSelf");
    }

 

    /**
     * This is function used to validate the update/delete permission for all photo annotations.
     * 
     * @return boolean
     */
    public boolean getPrivUpdateDeletePhotoAnnotAll() {
        return getBoolean("UpdateDeletePhotoAnnotAll");
    }

    /**
     * This is function used to validate the update/delete permission for the user's own photo annotations.
     * 
     * @return boolean
     */
    public boolean getPrivUpdateDeletePhotoAnnotSelf() {
        return getBoolean("UpdateDeletePhotoAnnotSelf");
    }

    /**
     * This is function used to validate the update permission for all photos.
     * 
     * @return boolean
     */
    public boolean getPrivUpdatePhotoAll() {
        return getBoolean("UpdatePhotoAll");
    }

    /**
     * This is function used to validate the update permission for the user's own photos.
     * 
     * @return boolean
     */
    public boolean getPrivUpdatePhotoSelf() {
        return getBoolean("UpdatePhotoSelf");
    }

    /**
     * This is function used to fetch the privilege from the DB.
     */
    public void getPrivilegeByRoleId(Long roleId) {
        List<Object> privilegeList = null;
        Privilege privilege = null;
        try {
            String table = Privilege.class.getSimpleName();
            // Privileges are looked up by role, so the stored values belong to the role id given,
            // not to a project.
            final String sql = "select * from " + table + " where RoleID = ?";
            String[] selectionArgs = {String.valueOf(roleId)};
            privilegeList = (List) SQLOperation.select(Privilege.class, sql, selectionArgs);

            // As with permissions, privileges absent from the result keep their previous stored
            // value.
            for (int i = 0; i < privilegeList.size(); i++) {
                privilege = (Privilege) privilegeList.get(i);
                // A null privilege name throws here, which ends the loop and leaves later rows
                // unapplied.
                if (privilege.getName().equalsIgnoreCase("CreateAlbum")) {
                    // A value of exactly 1 means granted; any other value stores false.
                    setPrivCreateAlbum(privilege.getValue() == 1 ? true : false);
                }
                if (privilege.getName().equalsIgnoreCase("UpdateAlbumSelf")) {
                    setPrivUpdateAlbumSelf(privilege.getValue() == 1 ? true : false);
                }
                if (privilege.getName().equalsIgnoreCase("UpdateAlbumAll")) {
                    setPrivUpdateAlbumAll(privilege.getValue() == 1 ? true : false);
                }
                if (privilege.getName().equalsIgnoreCase("CreatePhoto")) {
                    setPrivCreatePhoto(privilege.getValue() == 1 ? true : false);
                }
                if (privilege.getName().equalsIgnoreCase("UpdatePhotoSelf")) {
                    setPrivUpdatePhotoSelf(privilege.getValue() == 1 ? true : false);
                }
                if (privilege.getName().equalsIgnoreCase("UpdatePhotoAll")) {
                    setPrivUpdatePhotoAll(privilege.getValue() == 1 ? true : false);
                }
                if (privilege.getName().equalsIgnoreCase("CreatePhotoAnnotation")) {
                    setPrivCreatePhotoAnnotation(privilege.getValue() == 1 ? true : false);
                }
                if (privilege.getName().equalsIgnoreCase("UpdateDeletePhotoAnnotSelf")) {
                    setPrivUpdateDeletePhotoAnnotSelf(privilege.getValue() == 1 ? true : false);
                }
                if (privilege.getName().equalsIgnoreCase("UpdateDeletePhotoAnnotAll")) {
                    setPrivUpdateDeletePhotoAnnotAll(privilege.getValue() == 1 ? true : false);
                }
                if (privilege.getName().equalsIgnoreCase("ManageRFI")) {
                    setPrivManageRFI(privilege.getValue() == 1 ? true : false);
                }
                if (privilege.getName().equalsIgnoreCase("ManagePunch")) {
                    setPrivManagePunch(privilege.getValue() == 1 ? true : false);
                }
                if (privilege.getName().equalsIgnoreCase("ManageSubmittal")) {
                    setPrivManageSubmittal(privilege.getValue() == 1 ? true : false);
                }
                if (privilege.getName().equalsIgnoreCase("CreateHyperlink")) {
                    setPrivCreateHyperlink(privilege.getValue() == 1 ? true : false);
                }
            }

        }

        catch (Exception e) {
            // Errors are printed and swallowed, so the caller cannot tell a failed load from an
            // empty one.
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * This is function used to update the value of the given key in the shared preference
     * file.
     * </p>
     * 
     * @param key 
     * @param value 
     */
    public void setBoolean(String key, boolean value) {
        // Keys from both the permission and privilege groups share one namespace, so a privilege
        // named like a permission key would overwrite it.
        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefsEditor.putBoolean(key, value);
        // commit() blocks until the write is done, which matters when this runs on the main thread
        // for many keys in a row.
        prefsEditor.commit();
    }

    /**
     * This is function used to sets the advance markup permission to shared preference
     * file.
     * 
     * @param perAdvanceMarkup 
     */
    public void setPerAdvanceMarkup(boolean perAdvanceMarkup) {
        setBoolean("AdvanceMarkup", perAdvanceMarkup);
    }

    /**
     * This is function used to sets the Auto Hyperlink permission to shared preference
     * file.
     * 
     * @param perAutoHyperlink 
     */
    public void setPerAutoHyperlink(boolean perAutoHyperlink) {
        setBoolean("AutoHyperlink", perAutoHyperlink);
    }

    /**
     * This is function used to sets the Content Search permission to shared preference
     * file.
     * 
     * @param perContentSearch 
     */
    public void setPerContentSearch(boolean perContentSearch) {
        setBoolean("ContentSearch", perContentSearch);
    }

    /**
     * This is function used to sets the Outlook integration permission to shared preference
     * file.
     * 
     * @param perOutlookIntegration 
     */
    public void setPerOutlookIntegration(boolean perOutlookIntegration) {
        setBoolean("OutlookIntegration", perOutlookIntegration);
    }

    /**
     * This is function used to sets the Photo management permission to shared preference
     * file.
     * 
     * @param perPhotoManagement 
     */
    public void setPerPhotoManagement(boolean perPhotoManagement) {
        setBoolean("PhotoManagement", perPhotoManagement);
    }

    /**
     * This is function used to sets the project share permission to shared preference
     * file.
     * 
     * @param perProjectShare 
     */
    public void setPerProjectShare(boolean perProjectShare) {
        setBoolean("ProjectShare", perProjectShare);
    }

    /**
     * This is function used to sets the Punch management permission to shared preference
     * file.
     * 
     * @param perPunchManagement 
     */
    public void setPerPunchManagement(boolean perPunchManagement) {
        setBoolean("PunchManagement", perPunchManagement);
    }

    /**
     * This is function used to sets the RFI management permission to shared preference
     * file.
     * 
     * @param perRFIManagement 
     */
    public void setPerRFIManagement(boolean perRFIManagement) {
        setBoolean("RFIManagement", perRFIManagement);
    }

    /**
     * This is function used to sets the Simple file sharing permission to shared preference
     * file.
     * 
     * @param perSimpleFileSharing 
     */
    public void setPerSimpleFileSharing(boolean perSimpleFileSharing) {
        setBoolean("SimpleFileSharing", perSimpleFileSharing);
    }

    /**
     * This is function used to sets the Submittal management permission to shared preference
     * file.
     * 
     * @param perSubmittalManagement 
     */
    public void setPerSubmittalManagement(boolean perSubmittalManagement) {
        setBoolean("SubmittalManagement", perSubmittalManagement);
    }

    /**
     * This is function used to sets the Viewer permission to shared preference file.
     * 
     * @param perViewer 
     */
    public void setPerViewer(boolean perViewer) {
        setBoolean("Viewer", perViewer);
    }

    /**
     * This is function used to sets the Create album privilege.
     * 
     * @param priCreateAlbum 
     */
    public void setPrivCreateAlbum(boolean priCreateAlbum) {
        setBoolean("CreateAlbum", priCreateAlbum);
    }

    /**
     * This is function used to sets the Create Hyperlink privilege.
     * 
     * @param priCreateHyperlink 
     */
    public void setPrivCreateHyperlink(boolean priCreateHyperlink) {
        setBoolean("CreateHyperlink", priCreateHyperlink);
    }

    /**
     * This is function used to sets the Create Photo privilege.
     * 
     * @param priCreatePhoto 
     */
    public void setPrivCreatePhoto(boolean priCreatePhoto) {
        setBoolean("CreatePhoto", priCreatePhoto);
    }

    /**
     * This is function used to sets the Create Photo Annotation privilege.
     * 
     * @param priCreatePhotoAnnotation 
     */
    public void setPrivCreatePhotoAnnotation(boolean priCreatePhotoAnnotation) {
        setBoolean("CreatePhotoAnnotation", priCreatePhotoAnnotation);
    }

    /**
     * This is function used to sets the Manage punch privilege.
     * 
     * @param priManagePunch 
     */
    public void setPrivManagePunch(boolean priManagePunch) {
        setBoolean("ManagePunch", priManagePunch);
    }

    /**
     * This is function used to sets the Manage RFI privilege.
     * 
     * @param priManageRFI 
     */
    public void setPrivManageRFI(boolean priManageRFI) {
        setBoolean("ManageRFI", priManageRFI);
    }

    /**
     * This is function used to sets the Manage Submittal privilege.
     * 
     * @param priManageSubmittal 
     */
    public void setPrivManageSubmittal(boolean priManageSubmittal) {
        setBoolean("ManageSubmittal", priManageSubmittal);
    }

    /**
     * This is function used to sets the update privilege for all albums.
     * 
     * @param priUpdateDeleteAlbumAll 
     */
    public void setPrivUpdateAlbumAll(boolean priUpdateDeleteAlbumAll) {
        setBoolean("UpdateAlbumAll", priUpdateDeleteAlbumAll);
    }

    /**
     * This is function used to sets the update privilege for the user's own albums.
     * 
     * @param priUpdateDeleteAlbumSelf 
     */
    public void setPrivUpdateAlbumSelf(boolean priUpdateDeleteAlbumSelf) {
        setBoolean("UpdateAlbumSelf", priUpdateDeleteAlbumSelf);
    }

    /**
     * This is function used to sets the update delete photo annotation all privilege.
     * 
     * @param priUpdateDeletePhotoAnnotAll 
     */
    public void setPrivUpdateDeletePhotoAnnotAll(boolean priUpdateDeletePhotoAnnotAll) {
        setBoolean("UpdateDeletePhotoAnnotAll", priUpdateDeletePhotoAnnotAll);
    }

    /**
     * This is function used to sets the update delete photo annotation self privilege.
     * 
     * @param priUpdateDeletePhotoAnnotSelf 
     */
    public void setPrivUpdateDeletePhotoAnnotSelf(boolean priUpdateDeletePhotoAnnotSelf) {
        setBoolean("UpdateDeletePhotoAnnotSelf", priUpdateDeletePhotoAnnotSelf);
    }

    /**
     * This is function used to sets the update photo all privilege.
     * 
     * @param priUpdatePhotoAll 
     */
    public void setPrivUpdatePhotoAll(boolean priUpdatePhotoAll) {
        setBoolean("UpdatePhotoAll", priUpdatePhotoAll);
    }

    /**
     * This is function used to sets the update photo self privilege.
     * 
     * @param priUpdatePhotoSelf 
     */
    public void setPrivUpdatePhotoSelf(boolean priUpdatePhotoSelf) {
        setBoolean("UpdatePhotoSelf", priUpdatePhotoSelf);
    }

}
