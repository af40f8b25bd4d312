/*
 * RecyclerView adapter for a grid of photo annotation images. Each bind picks a file name for the
 * photo and checks two local files: the downloaded photo under a PHOTOS folder of the current
 * project, and a PNG thumbnail in the photo's own project. A thumbnail that exists is loaded with
 * Glide; otherwise the spinner shows. The cloud icon shows whenever the downloaded photo is
 * missing. A tap hands the photo's original file name to the OnItemClickListener given at
 * construction.
 */
package com.mivavik.tileviewer.Viewer.annot.photo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.GlideApp;
import com.mivavik.tileviewer.R;

import java.io.File;
import java.util.List;

public class GalleryViewAdapter extends RecyclerView.Adapter<GalleryViewAdapter.ViewHolder> {
    private List<SkysitePhoto> photos;
    private OnItemClickListener itemClickListener;

    public GalleryViewAdapter(List<SkysitePhoto> photos, OnItemClickListener itemClickListener) {
        this.photos = photos;
        this.itemClickListener = itemClickListener;
    }

    /**
     * The position is read when the tap happens rather than when the holder is bound, so it names
     * the photo the holder shows at that moment.
     */
    private void handleOnClick(final @NonNull ViewHolder holder) {
        holder.getImageHolder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SkysitePhoto skysitePhoto = photos.get(holder.getAdapterPosition());
                itemClickListener.onItemClick(skysitePhoto.getOriginalFileName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SkysitePhoto skysitePhoto = photos.get(position);
        String folderName = "PHOTOS" + File.separator;
        String filename;
        // A name with no dot gets the extension appended. Name "IMG_1" with extension "jpg" gives
        // "IMG_1.jpg", and with ".jpg" it also gives "IMG_1.jpg". A name like "IMG_1.jpg" is used
        // as it is.
        if (skysitePhoto.getOriginalFileName().contains(".")) {
            filename = skysitePhoto.getOriginalFileName();
        } else {
            filename = skysitePhoto.getOriginalExtension().contains(".") ? skysitePhoto.getOriginalFileName() + skysitePhoto.getOriginalExtension() : skysitePhoto.getOriginalFileName() + "." + skysitePhoto.getOriginalExtension();
        }

        // The download path uses the globally current project id from FrameworkUtil, but the
        // thumbnail below uses the photo's own project id.
        File downloadedFile = new File(FrameworkUtil.getDownloadPath(folderName, FrameworkUtil.getPINProjectId().toString()), filename);

        // The thumbnail name is the original file name plus ".png", so "IMG_1.jpg" looks for
        // "IMG_1.jpg.png".
        File thumbnailFile = FrameworkUtil.getThumbnailPath(skysitePhoto.getOriginalFileName() + ".png", String.valueOf(skysitePhoto.getPINProjectID()));

        // Without a thumbnail the spinner is shown; the image left by a recycled holder is cleared
        // and the cloud is set for this photo.
        if (thumbnailFile.exists()) {
            // Glide loads into the holder's image view. The spinner is hidden only once a
            // thumbnail file is known to exist.
            GlideApp.with(holder.getRoot()).load(thumbnailFile).into(holder.getImageHolder());
            holder.getProgress().setVisibility(View.GONE);

            if (downloadedFile.exists())
                holder.getCloud().setVisibility(View.GONE);
            else
                holder.getCloud().setVisibility(View.VISIBLE);

        } else {
            GlideApp.with(holder.getRoot()).clear(holder.getImageHolder());
            holder.getImageHolder().setImageDrawable(null);
            holder.getCloud().setVisibility(downloadedFile.exists() ? View.GONE : View.VISIBLE);
            holder.getProgress().setVisibility(View.VISIBLE);
        }

        // The click listener is set again on every bind, replacing the one a recycled holder
        // already had.
        handleOnClick(holder);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_annot_gallery_image, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Package-private callback. It receives the photo's original file name, not the extended name
     * built in onBindViewHolder.
     */
    interface OnItemClickListener {
        void onItemClick(String filename);
    }

    /**
     * Looks up the image, spinner and cloud views once per inflated item, so binding does not
     * search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View root, progress;
        private ImageView imageHolder, cloud;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            this.imageHolder = itemView.findViewById(R.id.gallery_image_holder);
            this.progress = itemView.findViewById(R.id.photoAnnotProgress);
            this.cloud = itemView.findViewById(R.id.ivCloud);
        }

        public ImageView getCloud() {
            return cloud;
        }

        ImageView getImageHolder() {
            return imageHolder;
        }

        public View getProgress() {
            return progress;
        }

        public View getRoot() {
            return root;
        }
    }
}
