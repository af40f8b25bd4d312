/*
 * Supplies the shared recently-viewed popup with this viewer's own document history and opens a
 * picked document in the viewer. The revision list for that document's folder is handed over with
 * it, built in a sort order matched to the open folder.
 */
package com.mivavik.tileviewer.Viewer.ui.tileviewerheaderpopups;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.new_folder_file.recently_viewed.RecentlyViewedPopup;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.CommunicationUtility;
import com.mivavik.tileviewer.database.ViewerDBHelper;

import infolink.arc.com.arcuiutils.popup.PopupUtils;

import java.util.ArrayList;
import java.util.Collections;

public class TileViewerRecentlyViewedPopup extends RecentlyViewedPopup {

    private TileViewerActivity tileViewerActivity;

    public TileViewerRecentlyViewedPopup(TileViewerActivity activity, PopupUtils popupUtils) {
        super(activity, popupUtils);
        this.tileViewerActivity = activity;
    }

    /**
     * Copies the activity's list so the source is not changed, drops its last entry and reverses
     * the rest; for [A, B, C] it returns [B, A], and an empty list comes back empty.
     */
    @Override
    public ArrayList<DocumentSkysite> getRecentlyViewed() {
        ArrayList<DocumentSkysite> docs = new ArrayList<>();
        docs.addAll(tileViewerActivity.getCurrentViewDoc());
        if (docs.size() >0) docs.remove(docs.size()-1);

        Collections.reverse(docs);
        return docs;
    }

    @Override
    public void onFileSelect(DocumentSkysite document) {
        // Full document data is looked up by project document id, revision id and name, and the
        // returned object supplies the folder type and folder id used below.
        DocumentSkysite skysite = CommunicationUtility.getInstance().getDocumentData(String.valueOf(document.getProjectDocumentID()), String.valueOf(document.getDocumentRevisionID()), document.getDocumentName());
        int sortBy = Enums.FileSortBy.Alphabatic.getCode();
        // Alphabetical order stays unless the picked document is in the folder currently open, in
        // which case the activity's own sort order is used; getCurrentFolderId must return a
        // numeric string or parseLong throws.
        if (document.getProjectFolderID().equals(Long.parseLong(tileViewerActivity.getCurrentFolderId()))) {
            sortBy = tileViewerActivity.getShortOrder();
        }

        // The revision id list is built with the sortBy value computed above.
        ArrayList<Long> mDocRevIdList = ViewerDBHelper.getDocumentRevisionIdsForFolder(skysite.getViewedFromFolderType(), skysite.getPathFolderID(), sortBy);
        // Opens the document at index 0 of the revision list, then closes every popup, this one
        // included.
        tileViewerActivity.onListItemClick(skysite, mDocRevIdList, 0);
        popupUtils.removeAllPopups();

    }

}
