/*
 * Reports a folder or file selection change with the item, its new selected state and list
 * position, and navigation into a folder; it is Serializable.
 */
package com.mivavik.projectmanagement.new_folder_file.folderfilecore.folderfileinterface;

import com.mivavik.businessobject.models.FolderSkysite;

import java.io.Serializable;

public interface FolderFileSelectionEvent extends Serializable {

    void onFolderClick(Object folder, boolean isSelected, int position);

    void onFileClick(Object folder, boolean isSelected, int position);

    void onNavigate(FolderSkysite folder);
}
