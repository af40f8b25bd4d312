/*
 * Holds the options for the folder and file browser as a Serializable bean, with defaults set in
 * the constructor and plain getters and setters. The defaults are a grid layout, launch as the
 * folder-file fragment, file-only selection, no practical selection limit, persisted selections,
 * non-recursive search and no sort order. The included folder types default to latest drawings,
 * normal folders and photos, plus project emails when the Outlook permission is active for the
 * current project at construction time. Setters store the given references, so a list or set
 * passed in stays shared with the caller.
 */
package com.mivavik.projectmanagement.new_folder_file.folderfilecore;

import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.new_folder_file.FolderLinkDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class FolderFileConfig implements Serializable {
    private Set<String> additionalFileFields;
    private Set<String> additionalFolderFields;
    private ArrayList<Object> disabledItems;
    private FolderLinkDetails folderLinkDetails;
    /**
     * Holds folder type codes obtained through getCode on Enums.SkysiteFolderType, not the enum
     * values themselves.
     */
    private Set<Integer> includeFolderTypes;
    private boolean isFirstTime;
    private FolderFileEnums.LaunchOption launchOption;
    private FolderFileEnums.LayoutOption layoutOption;
    /**
     * Defaults to Integer.MAX_VALUE, which leaves the number of selections effectively unbounded.
     */
    private int maxSelections;
    private boolean persistSelections;
    private FolderSkysite parentFolder;
    /**
     * Boxed, so it can hold null when set through setRecursiveSearch; the constructor starts it at
     * false.
     */
    private Boolean recursiveSearch;
    private ArrayList<Object> selectedItems;
    private FolderFileEnums.SelectionMode selectionMode;
    /**
     * Stays null until setSortOrder is called.
     */
    private Enums.FileSortBy sortOrder;

    public Set<String> getAdditionalFileFields() {
        return this.additionalFileFields;
    }

    public Set<String> getAdditionalFolderFields() {
        return this.additionalFolderFields;
    }

    public ArrayList<Object> getDisabledItems() {
        return this.disabledItems;
    }

    public FolderLinkDetails getFolderLinkDetails() {
        return this.folderLinkDetails;
    }

    public Set<Integer> getIncludeFolderTypes() {
        return this.includeFolderTypes;
    }

    public FolderFileEnums.LaunchOption getLaunchOption() {
        return this.launchOption;
    }

    public FolderFileEnums.LayoutOption getLayoutOption() {
        return this.layoutOption;
    }

    public int getMaxSelections() {
        return this.maxSelections;
    }

    public FolderSkysite getParentFolder() {
        return this.parentFolder;
    }

    public ArrayList<Object> getSelectedItems() {
        return this.selectedItems;
    }

    public FolderFileEnums.SelectionMode getSelectionMode() {
        return this.selectionMode;
    }

    public Enums.FileSortBy getSortOrder() {
        return this.sortOrder;
    }

    public boolean isFirstTime() {
        return this.isFirstTime;
    }

    public boolean isPersistSelections() {
        return this.persistSelections;
    }

    /**
     * Returns the boxed value; unboxing it at a call site throws if it was set to null.
     */
    public Boolean isRecursiveSearch() {
        return this.recursiveSearch;
    }

    public void setAdditionalFileFields(Set<String> additionalFileFields) {
        this.additionalFileFields = additionalFileFields;
    }

    public void setAdditionalFolderFields(Set<String> additionalFolderFields) {
        this.additionalFolderFields = additionalFolderFields;
    }

    public void setDisabledItems(ArrayList<Object> disabledItems) {
        this.disabledItems = disabledItems;
    }

    public void setFirstTime(boolean isFirstTime) {
        this.isFirstTime = isFirstTime;
    }

    public void setFolderLinkDetails(FolderLinkDetails folderLinkDetails) {
        this.folderLinkDetails = folderLinkDetails;
    }

    /**
     * Replaces the whole default set, including any project emails type added by the permission
     * check.
     */
    public void setIncludeFolderTypes(Set<Integer> includeFolderTypes) {
        this.includeFolderTypes = includeFolderTypes;
    }

    public void setLaunchOption(FolderFileEnums.LaunchOption launchOption) {
        this.launchOption = launchOption;
    }

    public void setLayoutOption(FolderFileEnums.LayoutOption layoutOption) {
        this.layoutOption = layoutOption;
    }

    public void setMaxSelections(int maxSelections) {
        this.maxSelections = maxSelections;
    }

    public void setParentFolder(FolderSkysite parentFolder) {
        this.parentFolder = parentFolder;
    }

    public void setPersistSelections(boolean persistSelections) {
        this.persistSelections = persistSelections;
    }

    public void setRecursiveSearch(Boolean recursiveSearch) {
        this.recursiveSearch = recursiveSearch;
    }

    public void setSelectedItems(ArrayList<Object> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void setSelectionMode(FolderFileEnums.SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setSortOrder(Enums.FileSortBy sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Calls setDefaultFolderTypes, which reads PermissionManager and
     * FrameworkUtil.getPINProjectId, so the resulting types depend on the project that is current
     * when the config is built.
     */
    public FolderFileConfig() {
        this.layoutOption = FolderFileEnums.LayoutOption.GRID;
        this.selectedItems = new ArrayList<>();
        this.launchOption = FolderFileEnums.LaunchOption.FOLDER_FILE_FRAGMENT;
        this.parentFolder = null;
        this.selectionMode = FolderFileEnums.SelectionMode.FILE_ONLY;
        this.additionalFolderFields = new HashSet();
        this.additionalFileFields = new HashSet();
        this.maxSelections = Integer.MAX_VALUE;
        this.persistSelections = true;
        this.disabledItems = new ArrayList<>();
        setDefaultFolderTypes();
        this.folderLinkDetails = null;
        this.recursiveSearch = false;
        this.sortOrder = null;
    }

    private void setDefaultFolderTypes() {
        this.includeFolderTypes = new HashSet();
        this.includeFolderTypes.add(Enums.SkysiteFolderType.LatestDrawings.getCode());
        this.includeFolderTypes.add(Enums.SkysiteFolderType.NormalFolder.getCode());
        this.includeFolderTypes.add(Enums.SkysiteFolderType.Photos.getCode());
        // This is the only place the project emails type is added, and only when Outlook is active
        // for that project ID.
        if (PermissionManager.getInstance().isOutlookActive(FrameworkUtil.getPINProjectId())) {
            this.includeFolderTypes.add(Enums.SkysiteFolderType.ProjectEmails.getCode());
        }
    }
}
