/*
 * Applies a file changeset to the local database through FileChangeSetHelper. executeDbOperations
 * first updates the viewer rotation for activity type 27 when a document is present. Next it
 * handles a move for any changeset that carries a document, and only then branches on isSkipping.
 * Each branch then picks helper calls by activity type. Types a branch does not list get only the
 * first steps.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;

import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.framework.utils.RotationDataUtils;
import com.mivavik.projectmanagement.new_folder_file.AbstractChangeset;

public class FileChangeset extends AbstractChangeset{

    private Context mContext;

    /**
     * Keeps the context for the helper built on each changeset and sets the inherited item type
     * before any changeset runs.
     */
    public FileChangeset(Context context) {
        mContext = context;
        mItemType = 3;
    }

    @Override
    protected void executeDbOperations(Changeset changeset,boolean isSkipping) {

        FileChangeSetHelper helper = new FileChangeSetHelper(mContext);
        DocumentSkysite doc = changeset.getDocument();

        if(changeset.getActivityType() == 27 && changeset.getDocument() != null) {
            RotationDataUtils.updateViewerAngleFromChangeSet(changeset);
        }

        if(changeset.getDocument() != null){
            helper.handleMoveOperation(changeset);
        }

        // In the skip branch, type 1 calls updateFileVersionWhenSkip only when the latest document
        // exists and has a revision ID above 0.
        if(isSkipping){
            switch (changeset.getActivityType()) {
                case 1:
                    DocumentSkysite latestDoc = helper.getchLatestDoccument(doc);
                    if(latestDoc != null && latestDoc.getDocumentRevisionID() > 0){
                        helper.updateFileVersionWhenSkip(latestDoc);
                    }
                    break;
                case 2:
                case 3:
                case 8:
                    helper.updateFileVersionUpdateInfoWhenSkip(doc);
                    break;
                case 4:
                    helper.updateDeletedFileInfoWhenSkip(doc);
                    break;
                case 6:
                    helper.updateDesciplineWhenSkip(doc);
                    break;
            }
        } else {
            switch (changeset.getActivityType()) {
                // The old revision is marked not current before the new file row is written, and
                // only then are the project file count and the folder count and revision
                // refreshed.
                case 1:
                    helper.updateNotCurrentStatus(changeset.getDocument());
                    helper.createNewFileWhenUpdate(changeset);
                    helper.updateProjectListFileCountWhenUpdate(changeset);
                    helper.updateFolderCountAndRevision(changeset.getDocument());
                    break;
                case 2:
                    FileChangeSetHelper.renameFileinDBWhenUpdate(changeset.getDocument());
                    break;
                case 3:
                case 8:
                case 10:
                    FileChangeSetHelper.updateDocumentData(changeset.getDocument());
                    break;
                case 4:
                    // The document is deleted before the counts are recomputed, so the new counts
                    // leave it out.
                    helper.deleteSkysiteDocumentWhenUpdate(changeset);
                    helper.updateProjectListFileCountWhenUpdate(changeset);
                    helper.updateFolderCountAndRevision(changeset.getDocument());
                    break;
                case 6:
                    helper.updateDesciplineWhenUpdate(changeset);
                    break;
                case 7:
                    helper.renameDeleteLastDrawingsWhenUpdate(changeset);
                    break;
            }
        }
    }
}
