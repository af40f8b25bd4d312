/*
 * Binds a horizontal strip of photo thumbnails from a shared list of SkysitePhoto objects. For
 * each row it loads a cached thumbnail, a locally downloaded full photo scaled down, or a
 * placeholder drawable. Each row shows a progress bar or a cloud icon, chosen from the photo's
 * sync value, whether the full file exists on disk and the photo's progress flag. Taps go to the
 * listener, whose viewPagerPosition also decides which row is highlighted. Download results arrive
 * by original file name through the three broadcast-style methods, which change flags on the
 * matching photos and rebind only those rows.
 */
package com.mivavik.projectmanagement.album.albumadapters;

import network.NetworkMonitor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.GlideRequest;
import com.mivavik.projectmanagement.GlideRequests;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.album.albumhelper.AlbumHelper;

import java.io.File;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class PhotoThumbRecyclerAdapter extends RecyclerView.Adapter<PhotoThumbRecyclerAdapter.PhotoThumbViewholder> {

    private Context mContext;
    private GlideRequests mGlideRequest;
    /**
     * The caller's list is held by reference, so setShowProgess and setIsSynced calls here change
     * the same photo objects the caller sees.
     */
    private List<SkysitePhoto> mSkysitePhotoList;
    /**
     * Must be non-null: every bind calls viewPagerPosition, and every tap calls onItemClicked.
     */
    private onPhotoItemSelectedListner mPhotoItemSelectedListner;
    private AlbumHelper albumHelper = null;
    private boolean isTablet;
    private Activity mActivity_;

    public PhotoThumbRecyclerAdapter(Activity activity, Context mContext, GlideRequests mGlideRequest, List<SkysitePhoto> mSkysitePhotoList,
                                     onPhotoItemSelectedListner mPhotoItemSelectedListner) {
        this.mContext = mContext;
        this.mGlideRequest = mGlideRequest;
        this.mSkysitePhotoList = mSkysitePhotoList;
        this.mPhotoItemSelectedListner = mPhotoItemSelectedListner;
        this.mActivity_ = activity;
        albumHelper = new AlbumHelper(mContext);
    }

    public interface onPhotoItemSelectedListner {
        /**
         * animNeeded is false when the tapped photo has sync value 2 and true otherwise.
         */
        public void onItemClicked(int position, boolean animNeeded);
        public void onCloudIconClicked(int photoClick);

        int viewPagerPosition();


    }

    public class PhotoThumbViewholder extends RecyclerView.ViewHolder {
        public ImageView photoListImage;
        public ImageView ivCloud;
        public TextView nametextView;
        public ProgressBar photoProgressBar;
        public RelativeLayout rlContent;


        public PhotoThumbViewholder(View view) {
            super(view);
            photoListImage = (ImageView) view.findViewById(R.id.photoListImage);
            ivCloud = (ImageView) view.findViewById(R.id.ivCloud);
            nametextView = (TextView) view.findViewById(R.id.nametextView);
            photoProgressBar = (ProgressBar) view.findViewById(R.id.photoProgressBar);
            rlContent = (RelativeLayout) view.findViewById(R.id.rlContent);
        }
    }

    @Override
    public PhotoThumbViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_horizental_list_row, parent, false);
        return new PhotoThumbViewholder(itemView);
    }

    @Override
    public void onBindViewHolder(final PhotoThumbViewholder holder, final int position) {

        final SkysitePhoto skysitePhoto = mSkysitePhotoList.get(position);

        // The thumbnail path uses the photo's own project id and the original name plus ".png".
        // The full-file path below uses the project id returned by
        // FrameworkUtil.getPINProjectId().
        File newFile = com.mivavik.framework.utils.FrameworkUtil.getThumbnailPath(skysitePhoto.getOriginalFileName() + ".png", "" + skysitePhoto.getPINProjectID());


        String completefileName = "";

        // Builds the on-disk name of the full photo. For example, "site.jpg" is kept as is, "site"
        // with extension ".jpg" becomes "site.jpg", and "site" with extension "jpg" also becomes
        // "site.jpg".
        if (mSkysitePhotoList.get(position).getOriginalFileName().contains(".")) {
            completefileName = mSkysitePhotoList.get(position).getOriginalFileName();
        } else {
            if (mSkysitePhotoList.get(position).getOriginalExtension().contains(".")) {
                completefileName = mSkysitePhotoList.get(position).getOriginalFileName() +
                        mSkysitePhotoList.get(position).getOriginalExtension();
            } else {
                completefileName = mSkysitePhotoList.get(position).getOriginalFileName() +
                        "." + mSkysitePhotoList.get(position).getOriginalExtension();
            }
        }

        String PCPhotoPath = FrameworkUtil.getDownloadPath("PHOTOS" + File.separator, FrameworkUtil.getPINProjectId().toString()).getAbsolutePath();

        File floorplansavefile = new File(PCPhotoPath, completefileName);

        GlideRequest<Drawable> drawableGlideRequest = null;

        // Sources are tried in this order: the thumbnail file, then the full file resized with
        // override(300), then the scenery drawable. Each request skips the memory cache and shows
        // scenery if loading fails.
        if (newFile.exists()){
            drawableGlideRequest = mGlideRequest
                    .load(newFile).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true);

            drawableGlideRequest.error(R.drawable.scenery).into(holder.photoListImage);

        }else {
            if (!floorplansavefile.exists())
                drawableGlideRequest = mGlideRequest
                        .load(R.drawable.scenery).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true);
            else
                drawableGlideRequest = mGlideRequest
                        .load(floorplansavefile).override(300)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true);

            drawableGlideRequest.error(R.drawable.scenery).into(holder.photoListImage);
        }



        // Both indicators are set on every path because recycled holders keep their previous
        // visibility. Sync value 2, or a full file already on disk, hides both. Otherwise the
        // progress flag picks the spinner or the cloud icon.
        if (skysitePhoto.getIsSynced() != 2)
        {
            if (!floorplansavefile.exists())
        {
            if (skysitePhoto.isShowProgess()) {
                holder.photoProgressBar.setVisibility(View.VISIBLE);
                holder.ivCloud.setVisibility(View.GONE);
            } else {
                holder.photoProgressBar.setVisibility(View.GONE);
                holder.ivCloud.setVisibility(View.VISIBLE);
            }
        } else {
                holder.ivCloud.setVisibility(View.GONE);
                holder.photoProgressBar.setVisibility(View.GONE);
            }
        } else {
            holder.ivCloud.setVisibility(View.GONE);
            holder.photoProgressBar.setVisibility(View.GONE);
        }



        // The listener captures the bind-time position and photo, which stay correct because every
        // data change below calls notifyItemChanged or notifyDataSetChanged.
        holder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(skysitePhoto.getIsSynced()==2) {
                    mPhotoItemSelectedListner.onItemClicked(position, false);

                }
                else {
                    // The progress flag is set only when the network is usable, but the listener
                    // is called with animNeeded true either way.
                    if (NetworkMonitor.isNetworkUsable()) {
                        mSkysitePhotoList.get(position).setShowProgess(true);
                        notifyItemChanged(position);
                    }
                    mPhotoItemSelectedListner.onItemClicked(position, true);
                }
            }
        });

        // Every branch sets a background, so a recycled row that was previously highlighted is
        // reset.
        if (mPhotoItemSelectedListner.viewPagerPosition() == position)
            holder.rlContent.setBackgroundResource(R.drawable.photo_selected_bg);
        else if (FrameworkUtil.isTablet(mActivity_))
            holder.rlContent.setBackgroundResource(R.drawable.photo_row_item_bg);
        else
            holder.rlContent.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return mSkysitePhotoList.size();
    }

    /**
     * Matches on the original file name without its extension. It clears the spinner on every
     * unsynced match and leaves rows with sync value 2 untouched.
     */
    public void imageThumbNailDownloadSuggest(String filename) {

        for (int i = 0; i < mSkysitePhotoList.size(); i++) {
            if (mSkysitePhotoList.get(i) instanceof SkysitePhoto) {
                if ((mSkysitePhotoList.get(i).getOriginalFileName()).equals(filename)) {
                    if(mSkysitePhotoList.get(i).getIsSynced()!=2){
                    mSkysitePhotoList.get(i).setShowProgess(false);
                    notifyItemChanged(i);
                }
                }
            }
        }


    }

    /**
     * No bounds check: a position outside the list throws IndexOutOfBoundsException from List.get.
     */
    public void onRefreshAdapter(int position) {

        mSkysitePhotoList.get(position).setShowProgess(true);
        notifyItemChanged(position);

    }

    /**
     * After this runs, the matching rows bind with both indicators hidden, and a tap calls
     * onItemClicked with animNeeded false.
     */
    public void onBroadcastReceiveonSuccess(String filename) {
        for (int i = 0; i < mSkysitePhotoList.size(); i++) {
            if (mSkysitePhotoList.get(i) instanceof SkysitePhoto) {
                if ((mSkysitePhotoList.get(i).getOriginalFileName()).equals(filename))
                    if(mSkysitePhotoList.get(i).getIsSynced()!=2){
                    mSkysitePhotoList.get(i).setShowProgess(false);
                    mSkysitePhotoList.get(i).setIsSynced(2);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Only rows currently showing progress are reset. Their sync value is kept, so an unsynced row
     * without a local file falls back to the cloud icon.
     */
    public void onBroadcastReceiveonFail(String filename) {
        for (int i = 0; i < mSkysitePhotoList.size(); i++) {
            if (mSkysitePhotoList.get(i) instanceof SkysitePhoto) {
                if ((mSkysitePhotoList.get(i).getOriginalFileName()).equals(filename))
                    if (mSkysitePhotoList.get(i).isShowProgess()) {
                        mSkysitePhotoList.get(i).setShowProgess(false);
                        notifyItemChanged(i);
                    }
            }
        }
    }


    /**
     * Swaps the list reference and rebinds everything; later flag updates act on the new list.
     */
    public void reFreshAdapter(List<SkysitePhoto> mSkysitePhotosListall) {
        this.mSkysitePhotoList = mSkysitePhotosListall;
        notifyDataSetChanged();
    }
}
