/*
 * Holds the views of one file row in a RecyclerView. Each child is looked up by id once, when the
 * holder is built, so binding code can set the thumbnail, title, description, toggle switch and
 * label, markup, selection, cloud and queue icons and the progress loader through public fields
 * instead of searching the row on each bind.
 */
package com.mivavik.projectmanagement.new_folder_file.folderfilecore.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.projectmanagement.R;

public class FileViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnailView;

    public TextView tvTitle, tvDescription, toggleText;

    public ImageView markupDocument,selectedIcon,ivCloud,ivQueue;

    public RelativeLayout toggleContainer, thumbnailContainer;

    public SwitchCompat toggleButton;

    public ProgressBar progressBar;

    /**
     * findViewById returns null for an id that the inflated row layout lacks, so such a field
     * stays null and binding code must check it before use.
     */
    public FileViewHolder(View itemView) {
        super(itemView);
        thumbnailView = itemView.findViewById(R.id.iv_thumbnail);
        tvTitle = itemView.findViewById(R.id.tv_item_title);
        tvDescription = itemView.findViewById(R.id.tv_item_description);
        toggleText=itemView.findViewById(R.id.toggle_text);
        toggleContainer=itemView.findViewById(R.id.toggle_document_container);
        ivCloud=itemView.findViewById(R.id.ivCloud);
        progressBar=itemView.findViewById(R.id.progressLoader);
        toggleButton=itemView.findViewById(R.id.toggle_document);
        thumbnailContainer=itemView.findViewById(R.id.thumbnail_container);
        selectedIcon=itemView.findViewById(R.id.document_selected);
        markupDocument=itemView.findViewById(R.id.document_markup);
        ivQueue=itemView.findViewById(R.id.ivQueue);
    }
}
