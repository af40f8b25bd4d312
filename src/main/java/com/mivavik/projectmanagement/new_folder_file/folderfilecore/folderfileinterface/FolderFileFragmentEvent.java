package com.mivavik.projectmanagement.new_folder_file.folderfilecore.folderfileinterface;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FileFolderOptionListener;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.projectmanagement.new_folder_file.FolderLinkDetails;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.viewholders.FolderViewHolder;

/**
 * Callbacks from the folder/file list up to its hosting fragment; positions are adapter positions
 * at the time of the event. The options of the extra-option popup arrive as file/folder options.
 */
public interface FolderFileFragmentEvent extends FileFolderOptionListener {

    void onNavigate(FolderSkysite folder);

    /**
     * The boolean result is left to the implementer; this interface sets no meaning for it.
     */
    boolean onFolderClick(FolderSkysite folder, int position);

    void onFileClick(DocumentSkysite document, int position);

    void onFileLongClick(DocumentSkysite document, int position);

    void onFolderLongClick(FolderViewHolder folderViewHolder, FolderSkysite folder, int position);

    void onDownloadAll(FolderViewHolder folderViewHolder, FolderSkysite folder, int position);

    void onChangeSetCall();

    void onBackPressedToOpenViewer(FolderLinkDetails folderLinkDetails);

    /**
     * Fired when a document's toggle switch changes; isChecked is the new switch state.
     */
    void onToggleItem(DocumentSkysite documentSkysite, boolean isChecked, int bindingAdapterPosition);
}
