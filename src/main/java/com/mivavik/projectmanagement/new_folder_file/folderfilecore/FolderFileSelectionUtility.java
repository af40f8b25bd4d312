/*
 * Runs the folder and file browser in selection mode. Folder and file taps add items to a capped
 * selection or remove them, instead of opening them, and a photos folder opens an album picker in
 * a fragment. The selection is held twice, in selectedItems and in the adapter's selected-object
 * list. Every add, remove or clear here updates both lists and then redraws the affected rows. The
 * class serves as the adapter's, sort's and breadcrumb's listener and forwards file clicks, folder
 * clicks and moves to the outer FolderFileSelectionEvent. Unless the config persists selections,
 * going into a folder or going back empties both lists.
 */
package com.mivavik.projectmanagement.new_folder_file.folderfilecore;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.album.albumfragments.PhotoAlbumFragment;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.folderfileinterface.FolderFileSelectionEvent;

import java.util.ArrayList;

/**
 * Folder File Utility - Selection Mode
 */

public class FolderFileSelectionUtility extends FolderFileUtility implements FolderFileSelectionEvent, View.OnClickListener {

    /**
     * Hosts the photo album picker; when null, the album is never opened and back presses skip the
     * album check.
     */
    private FragmentManager mSupportRequestManagerFragment;
    private Activity activity;
    /**
     * Folders and documents picked so far; seeded from the config in initData and capped by the
     * config's max selections on the click paths.
     */
    private ArrayList<Object> selectedItems;
    /**
     * Outer listener; may be null, in which case events stop at this class.
     */
    private FolderFileSelectionEvent folderFileSelectionEvent;
    private PhotoAlbumFragment photoAlbumFragment;

    /**
     * Rejects any config whose launch option is not FILE_SELECTION, then stores the collaborators
     * before init runs.
     */
    public FolderFileSelectionUtility(View view, Activity activity, FolderFileConfig folderFileConfig, FolderFileSelectionEvent folderFileSelectionEvent, FragmentManager fragmentManager) {
        super(view, activity, folderFileConfig);

        if (folderFileConfig.getLaunchOption() != FolderFileEnums.LaunchOption.FILE_SELECTION) {
            throw new IllegalArgumentException("Configuration and Listeners doesn't match");
        }

        this.activity = activity;
        this.mSupportRequestManagerFragment = fragmentManager;
        this.folderFileSelectionEvent = folderFileSelectionEvent;

        init();
    }

    // Opens the photo album picker for the remaining selection capacity
    private void gotoAlbumFragment() {
        // The picker gets the current selection, this object as its listener and the room left
        // under the cap: with max 10 and 3 selected it may add 7. It is added over fragment_frame
        // with a back-stack entry, so onBackPressed can find and pop it.
        if (mSupportRequestManagerFragment != null) {
            photoAlbumFragment = PhotoAlbumFragment.newInstance("Temp Text", false, selectedItems, this, folderFileConfig.getMaxSelections() - selectedItems.size(), true);
            FragmentTransaction ft = mSupportRequestManagerFragment.beginTransaction();
            Utils.navigateFromLeftToRight(ft);
            ft.add(R.id.fragment_frame, photoAlbumFragment);
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    private void updateSelectedListFromConfig() {
        // Always builds a new list, so later edits never touch the config's list; a null or empty
        // config list leaves the selection empty.
        selectedItems = new ArrayList<>();
        if (folderFileConfig.getSelectedItems() != null && folderFileConfig.getSelectedItems().size() > 0) {
            selectedItems.addAll(folderFileConfig.getSelectedItems());
        }
    }

    /**
     * Adds to both lists without checking the cap or duplicates, then redraws only the given row.
     */
    public void addSelection(Object selection, int position) {
        selectedItems.add(selection);
        folderFileAdapter.getSelectedObjects().add(selection);
        folderFileAdapter.notifyItemChanged(position);
    }

    /**
     * Empties both lists and redraws every row, since the cleared items may sit anywhere in the
     * list.
     */
    public void clearSelection() {
        selectedItems.clear();
        folderFileAdapter.getSelectedObjects().clear();
        folderFileAdapter.notifyDataSetChanged();
    }

    public FolderSkysite getParent() {
        return folderFileStateHandler.getParent();
    }

    public String getSearchKeyword() {
        return folderFileStateHandler.getSearchKeyword();
    }

    /**
     * Returns the live list, not a copy; changes made by the caller do not reach the adapter's
     * list.
     */
    public ArrayList<Object> getSelection() {
        return selectedItems;
    }

    @Override
    void init() {
        initElements();
        initBehaviour();
        initData();
    }

    @Override
    void initBehaviour() {
        super.initBehaviour();
        // Pull-to-refresh is switched off in selection mode, and sort and breadcrumb clicks come
        // back to this object through onClick.
        folderFileSwipeRefresh.setEnabled(false);
        folderFileSwipeRefresh.setOnRefreshListener(null);
        initSortBehaviour(this);
        initBreadCrumbBehavior(this);
    }

    @Override
    void initData() {
        super.initData();
        folderFileAdapter.setFolderFileSelectionEvent(this);

        updateSelectedListFromConfig();
        ArrayList<Object> tempSelectedObjects = new ArrayList<>();
        tempSelectedObjects.addAll(selectedItems);
        folderFileAdapter.setSelectedObjects(tempSelectedObjects);

        updateAdapterDataSet();
    }

    @Override
    void initElements() {
        super.initElements();
        initElementsPopup();
        initElementsBreadCrumb();
        initElementsSort();
    }

    @Override
    public void navigateToFolder(FolderSkysite folderSkysite) {
        // Clearing happens before the super call, so the new folder's rows load with no stale
        // selection; the outer listener hears of the move only afterwards.
        if (!folderFileConfig.isPersistSelections()) {
            selectedItems.clear();
            folderFileAdapter.getSelectedObjects().clear();
        }
        super.navigateToFolder(folderSkysite);
        if (folderFileSelectionEvent != null) {
            folderFileSelectionEvent.onNavigate(folderSkysite);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (!folderFileConfig.isPersistSelections()) {
            selectedItems.clear();
            folderFileAdapter.getSelectedObjects().clear();
        }
        // When the super call returns true, the outer listener gets the parent now held by the
        // state handler. When it returns false and the album picker sits in fragment_frame, the
        // press goes to the album: at adapter depth 0 the album is closed and its entry popped,
        // otherwise it steps back one level inside itself. In both album cases the method returns
        // true.
        boolean isStackEmpty = super.onBackPressed();
        if (isStackEmpty && folderFileSelectionEvent != null) {
            folderFileSelectionEvent.onNavigate(folderFileStateHandler.getParent());
        }
        if (!isStackEmpty && mSupportRequestManagerFragment != null) {
            Fragment fragment = mSupportRequestManagerFragment.findFragmentById(R.id.fragment_frame);
            if (fragment != null && fragment instanceof PhotoAlbumFragment) {
                if (((PhotoAlbumFragment) fragment).getAdapterDepth() == 0) {
                    ((PhotoAlbumFragment) fragment).onAdapterBackPressedWhen();
                    mSupportRequestManagerFragment.popBackStack();
                } else {
                    ((PhotoAlbumFragment) fragment).onAdapterBackPressed();
                }
                isStackEmpty = true;
            }
        }
        return isStackEmpty;
    }

    @Override
    public void onClick(View v) {
        sortOnClick(v);
        breadCrumbOnClick(v);
    }

    @Override
    public void onFileClick(Object documentSkysite, boolean isSelected, int position) {
        // Only documents change the selection, and only in FOLDER_FILE or FILE_ONLY mode. A select
        // at the cap is dropped: with max 5 and 5 chosen, the list stays at 5, but the row is
        // still redrawn and the outer listener still receives isSelected true.
        if (documentSkysite instanceof DocumentSkysite && (folderFileConfig.getSelectionMode() == FolderFileEnums.SelectionMode.FOLDER_FILE || folderFileConfig.getSelectionMode() == FolderFileEnums.SelectionMode.FILE_ONLY)) {
            DocumentSkysite document = (DocumentSkysite) documentSkysite;
            if (isSelected) {
                if (selectedItems.size() < folderFileConfig.getMaxSelections()) {
                    folderFileAdapter.getSelectedObjects().add(document);
                    selectedItems.add(document);
                }

            } else {
                folderFileAdapter.getSelectedObjects().remove(document);
                selectedItems.remove(document);
            }
            folderFileAdapter.notifyItemChanged(position);
        }

        if (folderFileSelectionEvent != null) {
            folderFileSelectionEvent.onFileClick(documentSkysite, isSelected, position);
        }
    }

    @Override
    public void onFolderClick(FolderSkysite folderSkysite, int position) {
        boolean isSelected = false;
        // A photos folder opens the album. In a folder-selecting mode the tap toggles the folder;
        // otherwise it navigates through the base class. In the album and navigate cases
        // isSelected stays false, so the forwarded call removes the folder if it was selected and
        // reports it as unselected.
        if (folderSkysite != null && folderSkysite.getFolderType() == Enums.SkysiteFolderType.Photos.getCode()) {
            gotoAlbumFragment();
        } else {
            if (folderFileConfig.getSelectionMode() == FolderFileEnums.SelectionMode.FOLDER_FILE || folderFileConfig.getSelectionMode() == FolderFileEnums.SelectionMode.FOLDER_ONLY) {
                isSelected = !folderFileAdapter.getSelectedObjects().contains(folderSkysite);
            } else {
                super.onFolderClick(folderSkysite, position);
            }
        }
        onFolderClick(folderSkysite, isSelected, position);
    }

    @Override
    public void onFolderClick(Object folderSkysite, boolean isSelected, int position) {
        // Mirrors onFileClick for folders in FOLDER_FILE or FOLDER_ONLY mode, with the same cap
        // rule; the outer listener is called for any object and any mode.
        if (folderSkysite instanceof FolderSkysite && (folderFileConfig.getSelectionMode() == FolderFileEnums.SelectionMode.FOLDER_FILE || folderFileConfig.getSelectionMode() == FolderFileEnums.SelectionMode.FOLDER_ONLY)) {
            FolderSkysite folderSkysite1 = (FolderSkysite) folderSkysite;
            if (isSelected) {
                if (selectedItems.size() < folderFileConfig.getMaxSelections()) {
                    folderFileAdapter.getSelectedObjects().add(folderSkysite1);
                    selectedItems.add(folderSkysite1);
                }

            } else {
                folderFileAdapter.getSelectedObjects().remove(folderSkysite1);
                selectedItems.remove(folderSkysite1);
            }
            folderFileAdapter.notifyItemChanged(position);
        }

        if (folderFileSelectionEvent != null) {
            folderFileSelectionEvent.onFolderClick(folderSkysite, isSelected, position);
        }

    }

    @Override
    public void onNavigate(FolderSkysite parent) {

    }

    public void removeSelection(Object selection, int position) {
        // Does nothing when the item is absent, so the adapter list and the row are then left as
        // they are.
        if (selectedItems.contains(selection)) {
            selectedItems.remove(selection);
            folderFileAdapter.getSelectedObjects().remove(selection);
            folderFileAdapter.notifyItemChanged(position);
        }

    }

    public void searchKeyword(String newKeyword, Boolean isRecursiveSearch) {
        // Sets the keyword and writes the recursive flag to both the config and the state handler
        // before refreshFolderFileUtil reloads, so the reload sees the new search.
        folderFileStateHandler.setSearchKeyword(newKeyword);
        folderFileConfig.setRecursiveSearch(isRecursiveSearch);
        folderFileStateHandler.setRecursiveSearch(isRecursiveSearch);
        refreshFolderFileUtil();
    }

    public void setSearchKeyword(String keyword) {
        // Stores the keyword only; nothing reloads until a later refresh.
        folderFileStateHandler.setSearchKeyword(keyword);
    }

}
