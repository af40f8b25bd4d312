/*
 * Three callbacks of one shape, each delivering a list of FolderFileInfo: the folder listing, a
 * search result and a multi-page result.
 */
package com.mivavik.tileviewer.Viewer.listeners;

import com.mivavik.tileviewer.Utils.FolderFileInfo;

import java.util.ArrayList;

/**
 * Folders and files fetched for the hyperlink target lists.
 */
public interface OnHypFolderFileDataFetchListener {
    void setOnHypFolderFileDataFetched(ArrayList<FolderFileInfo> fileInfos);

    void setOnHypSearchDataFetched(ArrayList<FolderFileInfo> fileInfos);

    void setOnHypMultiPageDataFetched(ArrayList<FolderFileInfo> fileInfos);
}
