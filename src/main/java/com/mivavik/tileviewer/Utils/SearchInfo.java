package com.mivavik.tileviewer.Utils;

/**
 * description : holds one search item: search text, project name, folder and file info and item type.
 */

public class SearchInfo {

    /**
     * The text the user searched for.
     */
    private String searchText;
    private String projectName;
    /**
     * Folder details of the matched item.
     */
    private FolderFileInfo folderInfo;
    /**
     * File details of the matched item.
     */
    private FolderFileInfo fileInfo;
    /**
     * Tells which kind of entry this item is, for example a folder or a file hit.
     */
    private int itemType;

    /**
     * @return the fileInfo
     */
    public FolderFileInfo getFileInfo() {
        return fileInfo;
    }

    /**
     * @return the folderInfo
     */
    public FolderFileInfo getFolderInfo() {
        return folderInfo;
    }

    /**
     * @return the itemType
     */
    public int getItemType() {
        return itemType;
    }

    /**
     * @return the projectName
     */
    public String getProjectName() {
        return projectName;
    }

    /**
     * @return the searchText
     */
    public String getSearchText() {
        return searchText;
    }

    /**
     * @param fileInfo the fileInfo to set
     */
    public void setFileInfo(FolderFileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    /**
     * @param folderInfo the folderInfo to set
     */
    public void setFolderInfo(FolderFileInfo folderInfo) {
        this.folderInfo = folderInfo;
    }

    /**
     * @param itemType the itemType to set
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * @param projectName the projectName to set
     */
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * @param searchText the searchText to set
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

}
