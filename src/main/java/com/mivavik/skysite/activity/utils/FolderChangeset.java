/*
 * Applies a folder changeset to the local database through FolderChnagesetHelper. For activity
 * type 5 with a folder, it first handles the move. When skipping, only types 4, 15 and 16 are
 * acted on. Otherwise the activity type selects an insert, delete, update, rename, shared-folder
 * or role call. getSyncOption reads the project's SelectiveSync and isSynced values for the
 * current user and combines them through FrameworkUtil.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.MoveFolderFileUtil;
import com.mivavik.projectmanagement.new_folder_file.AbstractChangeset;

public class FolderChangeset extends AbstractChangeset{

    private Context mContext;

    public FolderChangeset(Context context) {
        mItemType = 2;
        mContext = context;
    }

    @Override
    protected void executeDbOperations(Changeset changeset, boolean isSkipping) {

        FolderChnagesetHelper helper = new FolderChnagesetHelper(mContext);

        // The move runs before the switch, for both the skip and the full branch.
        if(changeset.getActivityType() == 5 && changeset.getFolder() != null)
            helper.handleMoveForFolder(changeset);

        if(isSkipping){
            switch (changeset.getActivityType()) {
                case 4:
                    helper.DeleteFolderWhenSkip(changeset, false);
                    break;
                case 15:
                case 16:
                    helper.DeleteSharedFolderWhenSkip(changeset);
                    break;
            }
        } else {

            switch (changeset.getActivityType()) {
                case 1:
                case 14:
                    // The shared flag comes from the partial-share state of the current PIN
                    // project, not from the changeset.
                    boolean isPartiallyShared = PermissionManager.getInstance().isPartialShare(FrameworkUtil.getPINProjectId());
                    changeset.getFolder().setIsSharedFolder(isPartiallyShared);
                    int syncOption = getSyncOption(changeset.getFolder());

                    // A normal folder is not stored when the project's sync option is 3 or -3. The
                    // return also skips the count updates below.
                    if((syncOption == 3
                            || syncOption == -3)
                            && changeset.getFolder().getFolderType() == Enums.SkysiteFolderType.NormalFolder.getCode())
                            return;

                    // Root-folder changes are handled only for partial shares, and before the
                    // folder is written.
                    if(isPartiallyShared) {
                        helper.handleChangesForRootFolder(changeset);
                    }

                    // The folder row is written first, so the project count and the parent's child
                    // count that follow include it.
                    helper.insertOrReplaceFolderDataForChangeSet(changeset.getFolder());
                    helper.updateCountForSkySiteProjects(changeset);
                    MoveFolderFileUtil.updateChildCountForFolder(changeset.getFolder().getParentFolderID());
                    break;
                case 4:
                    // The folder's own, folder and document rows are handled first. Then the
                    // project, parent and LD counts are recomputed, so they reflect the removal.
                    helper.deleteFolder(changeset.getFolder().getProjectFolderID());
                    helper.deleteFromProjectFolder(changeset);
                    helper.deleteFromProjectDocument(changeset);
                    helper.updateProjectListCountWhenUpdate(changeset);
                    MoveFolderFileUtil.updateChildCountForFolder(changeset.getFolder().getParentFolderID());
                    MoveFolderFileUtil.updateChildFileCountForLD();
                    break;
                case 3:
                case 10:
                    helper.updateFolder(changeset);
                    break;
                case 2:
                    helper.renameFolder(changeset);
                    break;
                case 15:
                case 16:
                    helper.deleteShareFolder(changeset);
                    break;
                case 12:
                case 13:
                    helper.updateFolder(changeset);
                    break;
                case 23:
                    helper.updateUserRole(changeset.getFolder());
                    break;
            }
        }
    }

    /**
     * Runs two single-column queries on SkysiteProjects for the folder's project and the current
     * user. FrameworkUtil.getSyncOption then combines the two values into one option, which
     * executeDbOperations compares with 3 and -3.
     */
    public int getSyncOption(FolderSkysite folder){
        String selectiveSyncQuery = "SELECT SelectiveSync FROM SkysiteProjects WHERE PINProjectID =" + folder.getPINProjectID() + " AND PWUserID =" + FrameworkUtil.getUserId();
        String mergeOptionQuery = "SELECT isSynced FROM SkysiteProjects WHERE PINProjectID =" + folder.getPINProjectID() + " AND PWUserID =" + FrameworkUtil.getUserId();
        int selectiveSycOption = SQLOperation.columnValue(selectiveSyncQuery);
        int IsSync = SQLOperation.columnValue(mergeOptionQuery);

        return FrameworkUtil.getSyncOption(selectiveSycOption,IsSync);
    }
}
