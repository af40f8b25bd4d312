/*
 * Two callbacks raised inside the folder/file list: opening a folder at a list position, and
 * clicking a breadcrumb by its id.
 */
package com.mivavik.projectmanagement.new_folder_file.folderfilecore.folderfileinterface;

import com.mivavik.businessobject.models.FolderSkysite;

public interface FolderFileInternalEvent {

    void onFolderClick(FolderSkysite folderToOpen, int position);

    void onBreadCrumbClick(Long id);
}
