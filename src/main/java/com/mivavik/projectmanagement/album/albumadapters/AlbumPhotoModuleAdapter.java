/*
 * Binds a mixed list of album and photo objects into grid rows inflated from one layout, choosing
 * per row how to show the name, size, thumbnail and the sync and progress indicators. Photo
 * thumbnails come from a local file, either the full image or a thumbnail, picked by the photo's
 * sync flags and the mode flag given at construction, loaded through the supplied Glide requests
 * with a bundled drawable as fallback. Tapping a row either toggles a photo's selection and
 * reports it to the listener, or forwards an album click. Several public methods find photos by
 * original file name, change their flags and redraw only that row, so the list objects are mutable
 * state shared between the adapter and its callers.
 */
package com.mivavik.projectmanagement.album.albumadapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.GlideRequests;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.album.albumhelper.AlbumModuleHelper;
import com.mivavik.projectmanagement.album.albumhelper.AlbumUtility;
import com.mivavik.projectmanagement.album.listners.AlbumPhotoListners;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class AlbumPhotoModuleAdapter extends RecyclerView.Adapter<AlbumPhotoModuleAdapter.AlbumPhotoHelper> {

    private Context mContext;
    /**
     * Holds SkysiteAlbums and SkysitePhoto objects side by side; the caller's list is kept as
     * given, so later changes made through the adapter are seen by the caller too.
     */
    private List<Object> mAlbumPhotoList = null;
    private AlbumPhotoListners mAlbumPhotoListners;

    private AlbumModuleHelper albumHelper = null;
    private GlideRequests mGlideRequest = null;

    /**
     * Chooses which sync-flag check drives photo thumbnails in onBindViewHolder: both the full and
     * thumbnail flags when true, only the full flag when false.
     */
    private boolean mIsLDsync = false;
    /**
     * When true, taps on photo rows never change selection and no select or deselect callback
     * fires.
     */
    private boolean mIsFromOtherSource = false;

    /**
     * Rebuilt from scratch by setAllSelection and handed to the listener's onAllItemSelect.
     */
    private List<SkysitePhoto> skysitePhotoList = null;
    private boolean isSelectedenabled;

    public AlbumPhotoModuleAdapter(Context context, List<Object> albumPhotoList, AlbumPhotoListners albumPhotoListners, GlideRequests glideRequest, boolean isLDSync, boolean isFromOtherSource) {
        this.mContext = context;
        this.mAlbumPhotoList = albumPhotoList;
        this.mAlbumPhotoListners = albumPhotoListners;
        this.mGlideRequest = glideRequest;
        this.mIsLDsync = isLDSync;
        this.mIsFromOtherSource = isFromOtherSource;
        // The helper is built once from the context and reused for every album row's count text.
        albumHelper = new AlbumModuleHelper(mContext);
        skysitePhotoList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return mAlbumPhotoList.size();
    }

    /**
     * Any album whose client id or project album id matches is renamed, and each match is redrawn
     * on its own. For example, with localAlbumId 5 and pwpProjectAlbumId 0, an album with client
     * id 5 is renamed, and so is any album whose project album id is 0.
     */
    public void onAlbumRename(int localAlbumId, int pwpProjectAlbumId, String renamedAlbum) {
        for (int i = 0; i < mAlbumPhotoList.size(); i++) {
            if(mAlbumPhotoList.get(i) instanceof SkysiteAlbums){
                SkysiteAlbums skysiteAlbums = (SkysiteAlbums) mAlbumPhotoList.get(i);
                if(skysiteAlbums.getClientAlbumId() == localAlbumId || skysiteAlbums.getPWPProjectAlbumID() == pwpProjectAlbumId){
                    ((SkysiteAlbums)mAlbumPhotoList.get(i)).setAlbumName(renamedAlbum);
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(AlbumPhotoHelper holder, int position) {
        if(mAlbumPhotoList.get(position).toString().contains(SkysiteAlbums.class.getSimpleName())){
            final SkysiteAlbums albums = (SkysiteAlbums) mAlbumPhotoList.get(position);

            if(!TextUtils.isEmpty(albums.getAlbumName()))
                holder.txtViewDiscipline.setText(albums.getAlbumName());

            // Tablets and phones use different album drawables; override(100) asks Glide for a 100
            // by 100 pixel target, and memory caching is skipped for this load.
            int angleWidth = (AlbumUtility.isTablet(mContext)) ? R.drawable.ic_album : R.drawable.album;
            mGlideRequest.load(angleWidth).override(100)
                    .diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache( true ).placeholder(angleWidth)
                    .into(holder.imgViewProjectFolderFile);
            holder.imgViewProjectFolderFile.setScaleType(ImageView.ScaleType.FIT_CENTER);

            holder.txtViewFolderFileName.setText(albums.getAlbumName());

            holder.txtViewFileSize.setText(albumHelper.getPhotoAlbumCount(0,albums.getImageCount()));

            // Album rows never show the selection overlay, even if the album's selected flag is
            // set.
            holder.photoSelectLayout.setVisibility(View.GONE);

            // Only phones reset the background; tablets keep whatever the layout defines.
            if (!AlbumUtility.isTablet(mContext)) {
                holder.rlContent.setBackgroundResource(R.color.white);
            }

            holder.icCloud.setVisibility(View.GONE);
            holder.ivDownloadStarted.setVisibility(View.GONE);
            holder.progressBarFileDownload.setVisibility(View.GONE);

            // Deleted items are dimmed to 40% opacity; the explicit reset to 1 clears dimming left
            // on a recycled holder.
            if(albums.getIsDeleted() == 1){
                holder.rlContent.setAlpha(0.4f);
            } else {
                holder.rlContent.setAlpha(1f);
            }

            // The sync icon shows whenever isCurrent is anything other than 1.
            holder.ivSync.setVisibility((albums.getIsCurrent() == 1) ? View.GONE : View.VISIBLE);

        } else if(mAlbumPhotoList.get(position).toString().contains(SkysitePhoto.class.getSimpleName())){
            final SkysitePhoto photo = (SkysitePhoto) mAlbumPhotoList.get(position);

            holder.ivSync.setVisibility((photo.getIsCurrent() == 1) ? View.GONE : View.VISIBLE);

            if(mIsLDsync) {
                // In this mode the full image is used only when both flags equal 2; when only the
                // thumbnail flag equals 2 the thumbnail is shown, and otherwise a placeholder with
                // a spinner.
                if (photo.getIsSynced() == 2 && photo.getIsThumbnailSynced() == 2) {
                    holder.icCloud.setVisibility(View.GONE);
                    holder.ivDownloadStarted.setVisibility(View.GONE);
                    holder.progressBarFileDownload.setVisibility(View.GONE);
                    String path = "PHOTOS" + File.separator;
                    // The full image is expected under the PHOTOS folder of the project's download
                    // path, named as original file name plus original extension, such as a name of
                    // "img1" and an extension of ".jpg" giving img1.jpg.
                    File filePath = new File(FrameworkUtil.getDownloadPath(path, photo.getPINProjectID().toString()), photo.getOriginalFileName() + photo.getOriginalExtension());
                    if (filePath.exists()) {
                        holder.progressBarFileDownload.setVisibility(View.GONE);
                        mGlideRequest.load(filePath)
                                .override(100)
                                .placeholder(R.drawable.scenery)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .skipMemoryCache( true )
                                .error(R.drawable.scenery)
                                .into(holder.imgViewProjectFolderFile);
                    } else {
                        mGlideRequest.load(R.drawable.scenery)
                                .override(100)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .skipMemoryCache( true )
                                .error(R.drawable.scenery)
                                .into(holder.imgViewProjectFolderFile);
                        // The flags say the file is done but it is not on disk, so the placeholder
                        // is shown and the spinner stays visible.
                        holder.progressBarFileDownload.setVisibility(View.VISIBLE);
                    }
                } else if( photo.getIsThumbnailSynced() == 2){
                    // Thumbnails are looked up by original file name with ".png" appended, in the
                    // project's thumbnail folder.
                    File thumbnailFile = FrameworkUtil.getThumbnailPath(photo.getOriginalFileName()+".png", photo.getPINProjectID() + "");
                    if(thumbnailFile.exists()){
                        holder.progressBarFileDownload.setVisibility(View.GONE);
                        mGlideRequest.load(thumbnailFile)
                                .override(100)
                                .placeholder(R.drawable.scenery)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .skipMemoryCache( true )
                                .error(R.drawable.scenery)
                                .into(holder.imgViewProjectFolderFile);
                    } else {
                        mGlideRequest.load(R.drawable.scenery)
                                .override(100)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .skipMemoryCache( true )
                                .error(R.drawable.scenery)
                                .into(holder.imgViewProjectFolderFile);
                    }
                    holder.icCloud.setVisibility(View.VISIBLE);
                    holder.ivDownloadStarted.setVisibility(View.GONE);
                    // The cloud icon set just above is always replaced here: while progress is
                    // flagged the spinner replaces the cloud icon, otherwise the cloud icon shows
                    // and the spinner hides.
                    if(photo.isShowProgess()){
                        holder.icCloud.setVisibility(View.GONE);
                        holder.progressBarFileDownload.setVisibility(View.VISIBLE);
                    } else {
                        holder.icCloud.setVisibility(View.VISIBLE);
                        holder.progressBarFileDownload.setVisibility(View.GONE);
                    }
                } else {
                    holder.icCloud.setVisibility(View.GONE);
                    holder.ivDownloadStarted.setVisibility(View.GONE);
                    holder.progressBarFileDownload.setVisibility(View.VISIBLE);
                    mGlideRequest.load(R.drawable.scenery)
                            .override(100)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .skipMemoryCache( true )
                            .error(R.drawable.scenery)
                            .into(holder.imgViewProjectFolderFile);
                }
            } else {
                // Outside that mode only the full-image flag is checked and thumbnail files are
                // never read.
                if (photo.getIsSynced() == 2) {
                    holder.icCloud.setVisibility(View.GONE);
                    holder.ivDownloadStarted.setVisibility(View.GONE);
                    holder.progressBarFileDownload.setVisibility(View.GONE);
                    String path = "PHOTOS" + File.separator;
                    File filePath = new File(FrameworkUtil.getDownloadPath(path, photo.getPINProjectID().toString()), photo.getOriginalFileName() + photo.getOriginalExtension());
                    if (filePath.exists()) {
                        holder.progressBarFileDownload.setVisibility(View.GONE);
                        mGlideRequest.load(filePath)
                                .override(100)
                                .placeholder(R.drawable.scenery)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .skipMemoryCache( true )
                                .error(R.drawable.scenery)
                                .into(holder.imgViewProjectFolderFile);
                    } else {
                        // Unlike the branch above, a missing file here shows the placeholder
                        // without turning on the spinner.
                        mGlideRequest.load(R.drawable.scenery)
                                .override(100)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .skipMemoryCache( true )
                                .error(R.drawable.scenery)
                                .into(holder.imgViewProjectFolderFile);
                    }

                } else {
                    holder.icCloud.setVisibility(View.GONE);
                    holder.ivDownloadStarted.setVisibility(View.GONE);
                    holder.progressBarFileDownload.setVisibility(View.VISIBLE);
                    mGlideRequest.load(R.drawable.scenery)
                            .override(100)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .skipMemoryCache( true )
                            .error(R.drawable.scenery)
                            .into(holder.imgViewProjectFolderFile);
                }
            }

            holder.txtViewFolderFileName.setText(photo.getImageName());

            // The size text is set only when a size is present.
            if(photo.getFileSize() != null){
                holder.txtViewFileSize.setText(AlbumModuleHelper.getHumanReadableByteCount(photo.getFileSize(), false));
            } else {
               AlbumModuleHelper.getHumanReadableByteCount(0L, false);
            }

            if(photo.getIsDeleted() == 1){
                holder.rlContent.setAlpha(0.4f);
            } else {
                holder.rlContent.setAlpha(1f);
            }

            // Selected photos show the overlay; on phones the row background also switches to the
            // selection drawable and back to white when not selected.
            if(photo.isSelected()){
                holder.photoSelectLayout.setVisibility(View.VISIBLE);
                if (!AlbumUtility.isTablet(mContext)) {
                    holder.rlContent.setBackgroundResource(R.drawable.bg_select_item);
                }
            } else {
                holder.photoSelectLayout.setVisibility(View.GONE);
                if (!AlbumUtility.isTablet(mContext)) {
                    holder.rlContent.setBackgroundResource(R.color.white);
                }
            }
        }

        // A new listener is attached on every bind; it captures the position passed to this bind
        // and reads the list again at click time.
        holder.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mAlbumPhotoList.get(position) instanceof SkysitePhoto){
                    SkysitePhoto skysitePhoto = (SkysitePhoto) mAlbumPhotoList.get(position);
                    // Deleted photos ignore taps entirely.
                    if(skysitePhoto.getIsDeleted() == 0) {
                        if(!mIsFromOtherSource) {
                            if (skysitePhoto.isSelected()) {
                                skysitePhoto.setSelected(false);
                                mAlbumPhotoListners.onItemDeselectClicked(skysitePhoto, position);
                            } else {
                                skysitePhoto.setSelected(true);
                                mAlbumPhotoListners.onItemSelectClicked(skysitePhoto, position);
                            }
                            // Redraws the row so the overlay and background follow the new
                            // selection state.
                            notifyItemChanged(position);
                        }
                    }
                } else {
                    // Any item that is not a photo is cast to SkysiteAlbums here, and deleted
                    // albums ignore taps.
                    SkysiteAlbums skysiteAlbums = (SkysiteAlbums) mAlbumPhotoList.get(position);
                    if(skysiteAlbums.getIsDeleted() == 0)
                        mAlbumPhotoListners.onItemAlbumClick((SkysiteAlbums) mAlbumPhotoList.get(position));
                }
            }
        });
    }

    /**
     * Every photo whose original file name equals the given name gets its progress flag cleared
     * and both sync flags set to 2, which sends its next bind into the full-image branch in either
     * mode. Each photo's original file name must be non-null, as equals is called on it.
     */
    public void onBroadcastReceive(String fileName) {
        for (int i = 0; i < mAlbumPhotoList.size(); i++) {
            if (mAlbumPhotoList.get(i) instanceof SkysitePhoto) {
                if (((SkysitePhoto) mAlbumPhotoList.get(i)).getOriginalFileName().equals(fileName)) {
                    ((SkysitePhoto) mAlbumPhotoList.get(i)).setShowProgess(false);
                    ((SkysitePhoto) mAlbumPhotoList.get(i)).setIsSynced(2);
                    ((SkysitePhoto) mAlbumPhotoList.get(i)).setisThumbnailSynced(2);
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public AlbumPhotoHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to its parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_album_item, parent, false);

        return new AlbumPhotoHelper(itemView);
    }

    /**
     * Same update as onBroadcastReceive, with the thumbnail process flag also set to 2.
     */
    public void onImageUploadSuccess(String fileName) {
        for (int i = 0; i < mAlbumPhotoList.size(); i++) {
            if (mAlbumPhotoList.get(i) instanceof SkysitePhoto) {
                if (mAlbumPhotoList.get(i) instanceof SkysitePhoto) {
                    if (((SkysitePhoto) mAlbumPhotoList.get(i)).getOriginalFileName().equals(fileName)) {
                        ((SkysitePhoto) mAlbumPhotoList.get(i)).setShowProgess(false);
                        ((SkysitePhoto) mAlbumPhotoList.get(i)).setIsSynced(2);
                        ((SkysitePhoto) mAlbumPhotoList.get(i)).setisThumbnailSynced(2);
                        ((SkysitePhoto) mAlbumPhotoList.get(i)).setisThumbnailProcess(2);
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    /**
     * Only clears the progress flag; the sync flags are left alone, so the row keeps its current
     * image branch and just swaps the spinner for the cloud icon where that branch shows one.
     */
    public void onSingleDownloadComplete(String fileName) {
        for (int i = 0; i < mAlbumPhotoList.size(); i++) {
            if (mAlbumPhotoList.get(i) instanceof SkysitePhoto) {
                if (((SkysitePhoto) mAlbumPhotoList.get(i)).getOriginalFileName().equals(fileName)) {
                    ((SkysitePhoto) mAlbumPhotoList.get(i)).setShowProgess(false);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Setting the thumbnail flag to 2 lets the next bind show the thumbnail file when the other
     * branch conditions allow it.
     */
    public void onThumNailSyncCompleted(String originalFileName) {
        for (int i = 0; i < mAlbumPhotoList.size(); i++) {
            if (mAlbumPhotoList.get(i) instanceof SkysitePhoto) {
                if (((SkysitePhoto) mAlbumPhotoList.get(i)).getOriginalFileName().equals(originalFileName)) {
                    ((SkysitePhoto) mAlbumPhotoList.get(i)).setisThumbnailSynced(2);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Appends to the held list rather than replacing it, so passing the same items twice shows
     * them twice, and then redraws every row.
     */
    public void setAlbumPhoto(List<Object> value) {
        mAlbumPhotoList.addAll(value);
        notifyDataSetChanged();
    }

    /**
     * Clears selection on every item, casting any non-photo to SkysiteAlbums; no listener is told,
     * unlike setAllSelection.
     */
    public void setAllDeSelection() {
        for (int i = 0; i < mAlbumPhotoList.size(); i++) {
            if(mAlbumPhotoList.get(i) instanceof SkysitePhoto){
                ((SkysitePhoto) mAlbumPhotoList.get(i)).setSelected(false);
            } else {
                ((SkysiteAlbums) mAlbumPhotoList.get(i)).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setAllSelection() {
        // Cleared first so repeated calls send only the current selection, not an accumulating
        // list.
        skysitePhotoList.clear();
        for (int i = 0; i < mAlbumPhotoList.size(); i++) {
            // Every photo is selected and collected, while albums are explicitly deselected, so an
            // album never counts as part of a select-all.
            if(mAlbumPhotoList.get(i) instanceof SkysitePhoto){
                ((SkysitePhoto) mAlbumPhotoList.get(i)).setSelected(true);
                skysitePhotoList.add((SkysitePhoto) mAlbumPhotoList.get(i));
            } else {
                ((SkysiteAlbums) mAlbumPhotoList.get(i)).setSelected(false);
            }
        }
        // The listener receives the adapter's own list object, which the next setAllSelection call
        // clears and refills.
        mAlbumPhotoListners.onAllItemSelect(skysitePhotoList);
        notifyDataSetChanged();
    }

    public void setSelection(boolean isSelectedenabled) {
        this.isSelectedenabled = isSelectedenabled;
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets values and
     * never searches the view tree.
     */
    public class AlbumPhotoHelper extends RecyclerView.ViewHolder {
        ImageView imgViewProjectFolderFile = null;
        ImageView imgViewSelectedMode = null;
        TextView txtViewFolderFileName = null;
        TextView txtViewFileSize = null;
        ImageView imgViewShortcut, imgViewMarkup;
        TextView txtViewDiscipline = null;
        Button btnRename, btnDownload;
        ImageView ivSync;
        ProgressBar progressBarFileDownload;
        RelativeLayout relLayoutItem = null, rlCont = null, photoSelectLayout;
        LinearLayout rlContent;
        ImageView icCloud;
        ImageView ivDownloadStarted;
        CheckBox photoPagerCheck;

        public AlbumPhotoHelper(View itemView) {
            super(itemView);
            imgViewProjectFolderFile = itemView.findViewById(R.id.project_files_gridview_row_imageicon);
            imgViewSelectedMode = itemView.findViewById(R.id.chk_imag_test);
            txtViewFolderFileName = (TextView) itemView.findViewById(R.id.project_files_gridview_row_foldername);
            txtViewFileSize = (TextView) itemView.findViewById(R.id.project_files_gridview_row_foldesize);
            ivSync = (ImageView) itemView.findViewById(R.id.iv_sync);
            txtViewDiscipline = itemView.findViewById(R.id.project_files_gridview_row_filediscipline);
            progressBarFileDownload = (ProgressBar) itemView.findViewById(R.id.progressBar_file_download);
            relLayoutItem = (RelativeLayout) itemView.findViewById(R.id.relLayout_item);
            rlCont = (RelativeLayout) itemView.findViewById(R.id.rlCont);
            photoPagerCheck = itemView.findViewById(R.id.photoPagerCheck);
            photoSelectLayout = itemView.findViewById(R.id.photo_select_layout);
            icCloud = (ImageView) itemView.findViewById(R.id.icCloud);
            ivDownloadStarted = (ImageView) itemView.findViewById(R.id.ivDownloadStarted);
            // rlContent is the row container that takes clicks, dimming and the selection
            // background, so onBindViewHolder relies on this lookup succeeding.
            rlContent = (LinearLayout) itemView.findViewById(R.id.rlContent);
        }
    }
}
