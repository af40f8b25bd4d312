/*
 * Binds one row per File from the files list. A row shows an icon or a Glide-loaded thumbnail, the
 * name, and, for files only, a formatted size. Rows found in selectedFiles are tinted. Both lists
 * are kept by reference and read at bind time, so callers that change them must notify the
 * adapter.
 */
package infolink.arc.com.arcuiutils.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import infolink.arc.com.arcuiutils.R;
import infolink.arc.com.arcuiutils.helpers.ExternalStorageFileHelper;

import java.io.File;
import java.util.List;

/**
 * Lists the files and folders of a device folder: type icon (the picture itself in gallery mode),
 * name, and size of files; selected files are highlighted. A tap goes to the listener.
 */
public class ExternalStorageAdapter extends RecyclerView.Adapter<ExternalStorageAdapter.ViewHolder> {

    public interface OnItemInteractionListener {
        void onItemClick(File file, int position);
    }

    private final List<File> files;
    private final List<File> selectedFiles;
    private final OnItemInteractionListener listener;
    private final boolean isGalleryRequest;

    public ExternalStorageAdapter(List<File> files, List<File> selectedFiles,
                                  OnItemInteractionListener listener, boolean isGalleryRequest) {
        this.files = files;
        this.selectedFiles = selectedFiles;
        this.listener = listener;
        this.isGalleryRequest = isGalleryRequest;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.external_storage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final File file = files.get(position);
        holder.name.setText(file.getName());
        String name = file.getName();
        // The type is the text after the last dot: "photo.JPG" gives "JPG" and "a.tar.gz" gives
        // "gz". A name with no dot gives the whole name, because lastIndexOf returns -1.
        String type = file.isDirectory() ? "FOLDER" : name.substring(name.lastIndexOf('.') + 1);
        // Only regular files get a thumbnail in gallery mode; folders always get the type icon.
        if (isGalleryRequest && file.isFile()) {
            Glide.with(holder.icon).load(file).into(holder.icon);
        } else {
            holder.icon.setImageResource(ExternalStorageFileHelper.getFileTypeIcon(type));
        }
        // The size text is cleared for folders, so a recycled row never keeps a file's size.
        holder.details.setText(file.isDirectory() ? "" : ExternalStorageFileHelper.getFileSize(file.length()));
        // contains compares Files by path with equals. The transparent branch resets a recycled
        // row that was highlighted earlier.
        holder.itemView.setBackgroundColor(selectedFiles.contains(file) ? Color.parseColor("#BBDEFB") : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because the bound position goes stale after
                // insertions or removals. During a removal animation it can be NO_POSITION (-1).
                listener.onItemClick(file, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Holds the three child views found once per inflated row, so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView details;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.externalFileIcon);
            name = itemView.findViewById(R.id.externalFileName);
            details = itemView.findViewById(R.id.externalFileDetails);
        }
    }
}
