/*
 * Holds the views of one folder row, resolved by id once so binding code can reach the thumbnail,
 * title, description, selection and read-only icons, and the download-all button and its overlay
 * without repeated lookups.
 */
package com.mivavik.projectmanagement.new_folder_file.folderfilecore.viewholders;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.projectmanagement.R;

public class FolderViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnailView;

    public TextView tvTitle, tvDescription;

    public Button btDownloadAll;

    public ImageView selectedIcon, readOnlyIcon;

    public RelativeLayout rlDownloadAllOverlay;

    /**
     * A field stays null when its id is absent from the inflated layout, because findViewById
     * returns null then.
     */
    public FolderViewHolder(View itemView) {
        super(itemView);
        thumbnailView = itemView.findViewById(R.id.iv_thumbnail);
        tvTitle = itemView.findViewById(R.id.tv_item_title);
        tvDescription = itemView.findViewById(R.id.tv_item_description);
        selectedIcon = itemView.findViewById(R.id.folder_selected);
        btDownloadAll = itemView.findViewById(R.id.bt_folder_download_all);
        rlDownloadAllOverlay = itemView.findViewById(R.id.folder_item_overlay);
        readOnlyIcon = itemView.findViewById(R.id.folder_read_only);
    }
}
