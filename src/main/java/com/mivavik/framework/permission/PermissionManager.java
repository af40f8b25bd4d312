/*
 * Answers whether the current user may use project features by combining two sources: a
 * role-to-privilege map loaded for every role in instantiate, and a per-project map of plan
 * features fetched from PermissionManagerHelper. getInstance lazily builds the static singleton,
 * and the check methods read that static field rather than this, so getInstance or instantiate
 * must run before any check. The plan-feature map of the last project fetched is cached in
 * permissions together with pinProjectID. isProjectManagementEnabled refreshes that cache, and the
 * annotation checks refill it on a miss. Partial-share guests are tested first and override the
 * normal role and plan checks.
 */
package com.mivavik.framework.permission;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;

import java.util.HashMap;

import android.util.Log;

public class PermissionManager {

    /**
     * Log tag for the messages written when a permission check catches an exception.
     */
    private static final String TAG = "PermissionManager";

    /** The role privilege list. */
    private HashMap<PermissionEnums.Role, HashMap<PermissionEnums.Privilege, Boolean>> rolePrivilegeList = new HashMap<PermissionEnums.Role, HashMap<PermissionEnums.Privilege, Boolean>>();

    /** Permissions */
    private HashMap<PermissionEnums.ProjectPricePermission, Boolean> permissions = new HashMap<PermissionEnums.ProjectPricePermission, Boolean>();


    /** The permission manager. */
    private static PermissionManager permissionManager;

    /**
     * Key for the cached permissions map; set to 0L in instantiate so the equals calls in the
     * annotation checks have a value to call on.
     */
    private Long pinProjectID;

    /**
     * Gets the single instance of PermissionManager.
     *
     * @return single instance of PermissionManager
     */
    public static PermissionManager getInstance() {
        // Role declares five constants, so fewer than five entries means the last load stopped
        // early; e.g. if fetching the third role's privileges threw, two remain and the next call
        // rebuilds everything, discarding the cached plan map too.
        if (permissionManager == null
                || permissionManager.getRolePrivilegeList().size() < 5) {
            instantiate();
        }

        return permissionManager;
    }

    /**
     * Gets the role privilege list.
     *
     * @return the role privilege list
     */
    private HashMap<PermissionEnums.Role, HashMap<PermissionEnums.Privilege, Boolean>> getRolePrivilegeList() {
        return rolePrivilegeList;
    }

    /**
     * Restart permission manager.
     */
    public static void instantiate() {
        // The new instance is published before its map is filled; until setRolePrivilegeList runs
        // it holds the empty map from its field initializer.
        permissionManager = new PermissionManager();
        HashMap<PermissionEnums.Role, HashMap<PermissionEnums.Privilege, Boolean>> rolePrivilegeListMap = new HashMap<PermissionEnums.Role, HashMap<PermissionEnums.Privilege, Boolean>>();
        try {
            // Each role's privileges are fetched by the role's numeric id, so the map is keyed by
            // Role and its values come straight from the helper.
            for (PermissionEnums.Role role : PermissionManagerHelper.getInstance().getRoles()) {
                rolePrivilegeListMap.put(role, PermissionManagerHelper.getInstance().getPrivilege(role.getId()));
            }
        } catch (Exception e) {
            // An exception ends the loop and keeps the roles already loaded, which the size check
            // in getInstance later detects.
            e.printStackTrace();
        }

        permissionManager.pinProjectID = 0L;

        // The whole map is swapped in at once rather than filled in place.
        permissionManager.setRolePrivilegeList(rolePrivilegeListMap);
    }

    /**
     * Sets the role privilege list.
     *
     * @param map
     *            the map
     */
    private void setRolePrivilegeList(
            HashMap<PermissionEnums.Role, HashMap<PermissionEnums.Privilege, Boolean>> map) {
        this.rolePrivilegeList = map;
    }

    /**
     * Reads the EmailArchive plan flag fresh from the helper, not from the cache; an absent entry
     * returns false instead of failing when a null Boolean is unboxed.
     */
    public boolean isOutlookActive(long projectId) {
        HashMap<PermissionEnums.ProjectPricePermission, Boolean> projectPricePermission = PermissionManagerHelper.getInstance().getProjectPricePermission(projectId);

        if (projectPricePermission.get(PermissionEnums.ProjectPricePermission.EmailArchive) != null) {
            return projectPricePermission.get(PermissionEnums.ProjectPricePermission.EmailArchive);
        } else {
            return false;
        }

    }

    /**
     * The && stops early, so the access type is only asked for when the project is a guest
     * project.
     */
    public boolean isPartialShare(long projectId) {
        return PermissionManagerHelper.getInstance().isGuesProject(projectId)
                && PermissionManagerHelper.getInstance().getProjectShareAccessType(projectId) == PermissionEnums.ProjectShareAccessType.GUEST_PARTIAL;
    }

    /**
     * True only when the project is partially shared and the folder's own role is Guest, the role
     * with id 1.
     */
    public boolean isPartialShareWithReadOnly(FolderSkysite folder) {
        return isPartialShare(folder.getPINProjectID()) &&
                PermissionManagerHelper.getInstance().getFolderRole(folder.getProjectFolderID()) == PermissionEnums.Role.Guest;
    }

    /**
     * Gates submittal, RFI and punch management on both the plan feature and the matching Manage
     * privilege for the current project from FrameworkUtil, never for a partial-share guest.
     */
    public boolean isProjectManagementEnabled(Enums.ProjectModuleType projectModuleType) {

        HashMap<PermissionEnums.Privilege,Boolean> rolePrivilegeListSingle = null;
        try {
            long pinProjectID = FrameworkUtil.getPINProjectId();

            if(PermissionManagerHelper.getInstance().isGuesProject(pinProjectID) && PermissionManagerHelper.getInstance().getProjectShareAccessType(pinProjectID) == PermissionEnums.ProjectShareAccessType.GUEST_PARTIAL) {
                return false;
            }

            PermissionEnums.Role role = PermissionManagerHelper.getInstance().getProjectRole(FrameworkUtil.getPINProjectId());
            // A role missing from the map leaves this null, so for submittal, RFI or punch the
            // switch below throws NullPointerException and the catch returns false.
            rolePrivilegeListSingle = permissionManager.rolePrivilegeList.get(role);

            HashMap<PermissionEnums.ProjectPricePermission, Boolean> projectPricePermission = PermissionManagerHelper.getInstance().getProjectPricePermission(pinProjectID);

            // Storing the fetched plan map and its project id here refreshes the cache that
            // canCreateAnnot and canViewAnnot reuse.
            permissionManager.permissions = projectPricePermission;
            permissionManager.pinProjectID = pinProjectID;

            boolean projectPricePermFlag = false;
            boolean rolePrivilegeListFlag = false;

            switch (projectModuleType) {
                case Submittal:
                    projectPricePermFlag = projectPricePermission.get(PermissionEnums.ProjectPricePermission.SubmittalManagement);
                    rolePrivilegeListFlag = rolePrivilegeListSingle.get(PermissionEnums.Privilege.ManageSubmittal);
                    break;
                case Rfi:
                    // Unboxing a missing flag throws NullPointerException, caught below as false;
                    // e.g. RFIManagement true with ManageRFI absent gives false.
                    projectPricePermFlag = projectPricePermission.get(PermissionEnums.ProjectPricePermission.RFIManagement);
                    rolePrivilegeListFlag = rolePrivilegeListSingle.get(PermissionEnums.Privilege.ManageRFI);
                    break;
                case Punch:
                    projectPricePermFlag = projectPricePermission.get(PermissionEnums.ProjectPricePermission.PunchManagement);
                    rolePrivilegeListFlag = rolePrivilegeListSingle.get(PermissionEnums.Privilege.ManagePunch);
                    break;
                default:
                    projectPricePermFlag = false;
                    rolePrivilegeListFlag = false;
                    break;
            }
            // Both flags must hold: the plan must include the module and the role must be allowed
            // to manage it.
            return projectPricePermFlag && rolePrivilegeListFlag;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Decides whether an annotation of the given module may be created on the document, checking
     * partial-share rules first, then role privilege and plan feature.
     */
    public boolean canCreateAnnot(Enums.ModuleType module, DocumentSkysite document) {
        long pinProjectId = document.getPINProjectID();
        if (isPartialShare(pinProjectId)) {
            PermissionEnums.Role folderRole = PermissionManagerHelper.getInstance().getFolderRole(document.getProjectFolderID());
            // On a partial share only hyperlinks may be created, and only in a folder whose role
            // is GuestEditPublishAll.
            return folderRole == PermissionEnums.Role.GuestEditPublishAll && module == Enums.ModuleType.HYPERLINK;
        }

        PermissionEnums.Role role = PermissionManagerHelper.getInstance().getProjectRole(pinProjectId);
        HashMap<PermissionEnums.Privilege,Boolean> rolePrivilegeListSingle = permissionManager.getRolePrivilegeList().get(role);

        HashMap<PermissionEnums.ProjectPricePermission, Boolean> projectPricePermission = null;
        // The cache is used only when its stored id equals FrameworkUtil's current project id and
        // it is non-empty; otherwise the document's project map is fetched and stored under that
        // current id.
        if(permissionManager.pinProjectID.equals(FrameworkUtil.getPINProjectId()) && permissionManager.permissions.size() > 0) {
            projectPricePermission = permissionManager.permissions;
        }
        else {
            projectPricePermission = PermissionManagerHelper.getInstance().getProjectPricePermission(pinProjectId);
            permissionManager.permissions = projectPricePermission;
            permissionManager.pinProjectID = FrameworkUtil.getPINProjectId();
        }

        boolean projectPricePermFlag = false;
        boolean rolePrivilegeListFlag = false;
        // A missing flag or role map throws NullPointerException on unboxing, which the empty
        // catch swallows, leaving each flag as last assigned; e.g. for PHOTO with PhotoManagement
        // true and CreatePhotoAnnotation absent, the plan flag is true, the role flag stays false,
        // and the result is false.
        try {
            switch (module) {
                case HYPERLINK:
                    // Hyperlinks are not tied to a plan feature, only to the CreateHyperlink
                    // privilege.
                    projectPricePermFlag = true;
                    rolePrivilegeListFlag = rolePrivilegeListSingle.get(PermissionEnums.Privilege.CreateHyperlink);
                    break;
                case PHOTO:
                    projectPricePermFlag = projectPricePermission.get(PermissionEnums.ProjectPricePermission.PhotoManagement);
                    rolePrivilegeListFlag = rolePrivilegeListSingle.get(PermissionEnums.Privilege.CreatePhotoAnnotation);
                    break;
                case RFI:
                    projectPricePermFlag = projectPricePermission.get(PermissionEnums.ProjectPricePermission.RFIManagement);
                    rolePrivilegeListFlag = rolePrivilegeListSingle.get(PermissionEnums.Privilege.CreateRFIAnnotation);
                    break;
                case PUNCH:
                    projectPricePermFlag = projectPricePermission.get(PermissionEnums.ProjectPricePermission.PunchManagement);
                    rolePrivilegeListFlag = rolePrivilegeListSingle.get(PermissionEnums.Privilege.CreatePunchAnnotation);
                    break;
                case MEASUREMENT:
                    projectPricePermFlag = projectPricePermission.get(PermissionEnums.ProjectPricePermission.AdvanceMarkup);
                    // Measurement needs only the AdvanceMarkup plan feature; no role privilege is
                    // checked.
                    rolePrivilegeListFlag = true;
                    break;
                default:
                    projectPricePermFlag = false;
                    rolePrivilegeListFlag = false;
                    break;
            }
        }
        catch (Exception ex) {
            // a missing flag counts as not permitted
        }

        return projectPricePermFlag && rolePrivilegeListFlag;
    }

    public boolean canViewAnnot(Enums.ModuleType module, DocumentSkysite document) {
        long pinProjectId = document.getPINProjectID();
        if (isPartialShare(pinProjectId)) {
            // A partial-share guest may view hyperlinks and markups and nothing else, whatever its
            // folder role.
            return module == Enums.ModuleType.HYPERLINK || module == Enums.ModuleType.MARKUP;
        }

        PermissionEnums.Role role = PermissionManagerHelper.getInstance().getProjectRole(pinProjectId);
        HashMap<PermissionEnums.Privilege,Boolean> rolePrivilegeListSingle = permissionManager.getRolePrivilegeList().get(role);
        // A role with no privilege map is denied each module, as a missing entry below is.
        if (rolePrivilegeListSingle == null) {
            rolePrivilegeListSingle = new HashMap<PermissionEnums.Privilege, Boolean>();
        }


        HashMap<PermissionEnums.ProjectPricePermission, Boolean> projectPricePermission=null;
        if(permissionManager.pinProjectID.equals(FrameworkUtil.getPINProjectId()) && permissionManager.permissions.size() > 0) {
            projectPricePermission = permissionManager.permissions;
        }
        else {
            projectPricePermission = PermissionManagerHelper.getInstance().getProjectPricePermission(pinProjectId);
            permissionManager.permissions = projectPricePermission;
            permissionManager.pinProjectID = FrameworkUtil.getPINProjectId();
        }

        boolean projectPricePermFlag = false;
        boolean rolePrivilegeListFlag = false;
        // A missing plan or privilege entry counts as not permitted.
        switch (module) {
            case HYPERLINK:
                projectPricePermFlag = true;
                // Boolean.TRUE.equals reads a null entry as false without unboxing, so unlike
                // canCreateAnnot this switch needs no try.
                rolePrivilegeListFlag = Boolean.TRUE.equals(rolePrivilegeListSingle.get(PermissionEnums.Privilege.ViewHyperlink));
                break;
            case PHOTO:
                projectPricePermFlag = Boolean.TRUE.equals(projectPricePermission.get(PermissionEnums.ProjectPricePermission.PhotoManagement));
                rolePrivilegeListFlag = Boolean.TRUE.equals(rolePrivilegeListSingle.get(PermissionEnums.Privilege.ViewPhoto));
                break;
            case RFI:
                projectPricePermFlag = Boolean.TRUE.equals(projectPricePermission.get(PermissionEnums.ProjectPricePermission.RFIManagement));
                rolePrivilegeListFlag = Boolean.TRUE.equals(rolePrivilegeListSingle.get(PermissionEnums.Privilege.ViewRFIAnnotation));
                break;
            case PUNCH:
                projectPricePermFlag = Boolean.TRUE.equals(projectPricePermission.get(PermissionEnums.ProjectPricePermission.PunchManagement));
                rolePrivilegeListFlag = Boolean.TRUE.equals(rolePrivilegeListSingle.get(PermissionEnums.Privilege.ViewPunchAnnotation));
                break;
            case MARKUP:
                // Outside a partial share markups are always viewable, with no plan or privilege
                // check.
                projectPricePermFlag = true;
                rolePrivilegeListFlag = projectPricePermFlag;
                break;
            default:
                projectPricePermFlag = false;
                rolePrivilegeListFlag = projectPricePermFlag;
                break;
        }

        return projectPricePermFlag && rolePrivilegeListFlag;
    }

    public boolean canViewProjectEmails(long projectId) {
        // Denied whenever the helper reports a guest project, regardless of its share access type.
        return !PermissionManagerHelper.getInstance().isGuesProject(projectId);
    }

    public boolean canDeleteOutlookItem(long projectId) {
        // Deleting an Outlook item depends only on project ownership, not on role privileges or
        // plan.
        return PermissionManagerHelper.getInstance().isOwner(projectId);
    }

    public boolean canDeleteMarkup(MarkUp markup) {
        // The creator may always delete; anyone else must own the markup's project. The || skips
        // the owner lookup when the ids match.
        return markup.getPWUserID().equals(markup.getCreatedByUserId()) || PermissionManagerHelper.getInstance().isOwner(markup.getPINProjectID());
    }

    /**
     * Whether the user may add photos to the project and edit its photos: the project's plan has
     * photo management and the user's role may create or update photos. Never on a partial share.
     */
    public boolean canCreateEditPhotos(Number pinProjectId) {
        // longValue truncates any fraction, e.g. a Double 12.9 becomes project 12.
        long projectId = pinProjectId.longValue();
        boolean projectPricePermFlag = false;
        boolean rolePrivilegeListFlag = false;
        // An exception is logged and leaves the flags as last set, so a failed plan fetch yields
        // false.
        try {
            HashMap<PermissionEnums.ProjectPricePermission, Boolean> projectPricePermission = PermissionManagerHelper.getInstance().getProjectPricePermission(projectId);
            projectPricePermFlag = Boolean.TRUE.equals(projectPricePermission.get(PermissionEnums.ProjectPricePermission.PhotoManagement));
            PermissionEnums.Role role = PermissionManagerHelper.getInstance().getProjectRole(projectId);
            HashMap<PermissionEnums.Privilege, Boolean> rolePrivilegeListSingle = permissionManager.getRolePrivilegeList().get(role);
            if (rolePrivilegeListSingle != null) {
                // Any one of create, update-own or update-all photos is enough; a missing entry
                // counts as false.
                rolePrivilegeListFlag = Boolean.TRUE.equals(rolePrivilegeListSingle.get(PermissionEnums.Privilege.CreatePhoto))
                        || Boolean.TRUE.equals(rolePrivilegeListSingle.get(PermissionEnums.Privilege.UpdatePhotoSelf))
                        || Boolean.TRUE.equals(rolePrivilegeListSingle.get(PermissionEnums.Privilege.UpdatePhotoAll));
            }
        } catch (Exception e) {
            Log.d(TAG, "canCreateEditPhotos:" + e.getMessage());
        }
        // isPartialShare runs outside the try, so an exception there reaches the caller instead of
        // being logged.
        return !isPartialShare(projectId) && projectPricePermFlag && rolePrivilegeListFlag;
    }

    public boolean canMoveFoldeFile(long PINProjectID) {
        boolean rolePrivilegeListFlag = false;
        try {
            PermissionEnums.Role role = PermissionManagerHelper.getInstance().getProjectRole(PINProjectID);
            HashMap<PermissionEnums.Privilege,Boolean> rolePrivilegeListSingle = permissionManager.getRolePrivilegeList().get(role);
            if(rolePrivilegeListSingle != null && !rolePrivilegeListSingle.isEmpty()) {
                // Both move privileges are required; a missing entry throws NullPointerException
                // on unboxing, caught below, and the flag stays false.
                rolePrivilegeListFlag = rolePrivilegeListSingle.get(PermissionEnums.Privilege.MoveDocument) &&
                        rolePrivilegeListSingle.get(PermissionEnums.Privilege.MoveFolder);
            }
        } catch (Exception e) {
            Log.d(TAG, "canMoveFoldeFile:" + e.getMessage());
        }
        // A partial share denies moving even when the role allows both moves.
        return !isPartialShare(PINProjectID) && rolePrivilegeListFlag;
    }

}
