/*
 * Binds a mixed list of album and photo models to grid rows, with folder-style album cells and
 * photo thumbnails. For each photo the row is built from the model's sync flags and from files on
 * disk: it picks the image source, the cloud icon and the progress bar. Row taps and long presses
 * either call the AlbumPhotoListners callbacks (open, download, select, rename) or change
 * selection state. The public callback methods find photos by original file name, change their
 * flags and notify the item, so the next bind shows the new state. The list, the selection-mode
 * flag and flags written onto the models during bind are shared between binding, the click
 * handlers and these callbacks.
 */
package com.mivavik.projectmanagement.album.albumadapters;

import android.app.Activity;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.GlideApp;
import com.mivavik.projectmanagement.GlideRequests;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.album.albumhelper.AlbumHelper;
import com.mivavik.projectmanagement.album.albumhelper.AlbumUtility;
import com.mivavik.projectmanagement.album.albumhelper.PhotoHelper;
import com.mivavik.projectmanagement.album.listners.AlbumPhotoListners;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import android.util.Log;
import network.NetworkMonitor;

/**
 * The adapter reads and writes state on the model objects themselves (selection, progress, cloud
 * visibility), so a row looks the same after its holder is recycled.
 */
public class AlbumPhotoAdapter extends RecyclerView.Adapter<AlbumPhotoAdapter.AlbumPhotoHelper> {
    /**
     * Pixel sizes for the image view: on tablets photos get 350x300 and albums get 200x200. On
     * phones every item gets 80x80. The same numbers go to Glide's override, so images are decoded
     * at the cell size.
     */
    private static final int HEIGHT = 300;
    private static final int WIDTH = 350;
    private static final int M_WIDTH = 80;
    private static final int M_HEIGHT = 80;
    private Context mContext;
    /**
     * Holds both SkysiteAlbums and SkysitePhoto items. It is the very list the caller passed in,
     * so setAlbumPhoto appends to the caller's list as well.
     */
    private List<Object> mAlbumPhotoList = null;
    private GlideRequests mGlideRequest;
    private AlbumPhotoListners mAlbumPhotoListners;
    /**
     * Selection mode: while true, photo taps toggle selection instead of opening or downloading.
     * It is set by setSelection and cleared by setAllDeSelection.
     */
    private boolean isSelectedenabled;
    /**
     * When true, photo taps only toggle selection and long presses are swallowed. The constructor
     * also forces it on when isFromSelect is passed.
     */
    private boolean mIsForGalleryOnly;
    /**
     * Switches photo binding to the branch that manages the cloud icon and thumbnails. It also
     * enables the album action panel on long press.
     */
    private boolean mIsLDsync;
    /**
     * When true, long presses are swallowed and taps on photos do nothing.
     */
    private boolean mIsFromOtherSource;
    private AlbumHelper albumHelper = null;
    /**
     * Reused buffer for setAllSelection: it is cleared and refilled on every call. The listener
     * receives this same instance each time.
     */
    private List<SkysitePhoto> skysitePhotoList = null;

    /**
     * Stores the caller's references as they are and creates one AlbumHelper, which the bind code
     * and the listeners share.
     */
    public AlbumPhotoAdapter(Context context, List<Object> albumPhotoList, AlbumPhotoListners albumPhotoListners, GlideRequests glideRequest, boolean isLDsync,boolean isFromOtherSource,boolean mIsForGalleryOnly,boolean isFromSelect,ArrayList<SkysitePhoto> preSelectedPhotoList) {
        mContext               = context;
        mAlbumPhotoList        = albumPhotoList;
        mAlbumPhotoListners    = albumPhotoListners;
        mGlideRequest          = glideRequest;
        this.mIsLDsync = isLDsync;
        this.mIsFromOtherSource = isFromOtherSource;
        this.mIsForGalleryOnly = mIsForGalleryOnly;
        albumHelper = new AlbumHelper(mContext);
        skysitePhotoList = new ArrayList<>();
        // isFromSelect only counts when gallery-only was not already requested. Either flag makes
        // the stored value true: (false, true) gives true, and (true, false) stays true.
        if (!this.mIsForGalleryOnly)
        {
            if (isFromSelect)
                this.mIsForGalleryOnly = true;
        }

    }

    @Override
    public AlbumPhotoHelper onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params are resolved.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.project_album_adptr_rowview, viewGroup, false);
        return new AlbumPhotoHelper(view);
    }

    @Override
    public int getItemCount() {
        // Albums and photos both count, since they share one list and one row layout.
        return mAlbumPhotoList.size();
    }

    /**
     * Used to bind values which will be shown on view
     *
     * @param albumPhotoHelper - view holder refence helper
     * @param position         - position
     */
    @Override
    public void onBindViewHolder(@NonNull final AlbumPhotoHelper albumPhotoHelper, final int position) {
        // Sizing and type checks run on every bind because a recycled holder may have last shown
        // the other kind of item.
        boolean mIsTablet = AlbumUtility.isTablet(mContext);
        String fileName = null;
        RelativeLayout.LayoutParams layoutParams = null;

        RequestOptions override;
        // Sizing uses instanceof. Albums are centered with FIT_CENTER, and photos are stretched to
        // the cell with FIT_XY. For example, a photo on a phone gets 80x80 params, and Glide is
        // asked for an 80x80 decode.
        if (mAlbumPhotoList.get(position) instanceof SkysiteAlbums) {
            layoutParams = new RelativeLayout.LayoutParams(mIsTablet ?    200 : M_WIDTH, mIsTablet ?   200 : M_HEIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            albumPhotoHelper.imgViewProjectFolderFile.setLayoutParams(layoutParams);
            albumPhotoHelper.imgViewProjectFolderFile.setScaleType(ImageView.ScaleType.FIT_CENTER);
            override = new RequestOptions().override(layoutParams.width, layoutParams.height);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(mIsTablet ? WIDTH : M_WIDTH, mIsTablet ? HEIGHT : M_HEIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            albumPhotoHelper.imgViewProjectFolderFile.setLayoutParams(layoutParams);
            albumPhotoHelper.imgViewProjectFolderFile.setScaleType(ImageView.ScaleType.FIT_XY);
            override = new RequestOptions().override(layoutParams.width, layoutParams.height);
        }

        // The content branch is chosen by whether the item's toString text contains the simple
        // class name, not by the instanceof test used for sizing. An item matching neither text is
        // sized but gets no content bound.
        if (mAlbumPhotoList.get(position).toString().contains(SkysiteAlbums.class.getSimpleName()))
        {
            final SkysiteAlbums album = (SkysiteAlbums) mAlbumPhotoList.get(position);
            // Album rows never show the non-editable badge, whatever the project permissions are.
            albumPhotoHelper.iv_non_eitable.setVisibility(View.GONE);
            // The discipline line is only written when the album has a non-empty name.
            if (!TextUtils.isEmpty(album.getAlbumName())) {
                albumPhotoHelper.txtViewDiscipline.setText(album.getAlbumName());
            }
            // Tablets and phones use different album drawables. The same drawable also serves as
            // placeholder and error image, so the cell never shows a blank or broken icon.
            int drawableId = AlbumUtility.isTablet(mContext)?R.drawable.ic_album:R.drawable.album;
            // skipMemoryCache(true) makes every bind load from the disk cache or resource again
            // instead of Glide's memory cache.
            GlideApp.with(mContext)
                    .load(drawableId)
                    .apply(override).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .skipMemoryCache(true)
                    .placeholder(drawableId).error(drawableId).into(albumPhotoHelper.imgViewProjectFolderFile);
            fileName = album.getAlbumName();
            albumPhotoHelper.txtViewFolderFileName.setText(fileName);
            // The count text is built by AlbumHelper from the album's image count; the first
            // argument is fixed at 0 here.
            albumPhotoHelper.txtViewFileSize.setText(albumHelper.getPhotoAlbumCount(0, album.getImageCount()));
            // The selection overlay is hidden for albums. On phones the background is reset to
            // white, replacing a selection background left by a photo that used this holder
            // before.
            albumPhotoHelper.photoSelectLayout.setVisibility(View.GONE);
            if (!AlbumUtility.isTablet(mContext)) {
                albumPhotoHelper.rlContent.setBackgroundResource(R.color.white);
            }

            // Albums never show the cloud, download-started or progress indicators.
            albumPhotoHelper.icCloud.setVisibility(View.GONE);
            albumPhotoHelper.ivDownloadStarted.setVisibility(View.GONE);
            albumPhotoHelper.progressBarFileDownload.setVisibility(View.GONE);

            // An album with isDeleted equal to 1 is drawn at 40% opacity. Any other value restores
            // full opacity, so recycled rows do not stay dimmed.
            if(album.getIsDeleted() == 1){
                albumPhotoHelper.rlContent.setAlpha(0.4f);
            }else{
                albumPhotoHelper.rlContent.setAlpha(1f);
            }


            // The sync icon is hidden only when isCurrent is 1. Any other value shows it, and the
            // photo branch below uses the same rule.
            albumPhotoHelper.ivSync.setVisibility(album.getIsCurrent() == 1 ? View.GONE : View.VISIBLE);

        } else if (mAlbumPhotoList.get(position).toString().contains(SkysitePhoto.class.getSimpleName())) {
            final SkysitePhoto skysitePhoto = (SkysitePhoto) mAlbumPhotoList.get(position);
            // The badge appears when the current user cannot create or edit photos in the photo's
            // own project.
            if (PermissionManager.getInstance().canCreateEditPhotos(skysitePhoto.getPINProjectID())) {
                albumPhotoHelper.iv_non_eitable.setVisibility(View.GONE);
            } else {
                albumPhotoHelper.iv_non_eitable.setVisibility(View.VISIBLE);
            }

            albumPhotoHelper.ivSync.setVisibility(skysitePhoto.getIsCurrent() == 1 ? View.GONE : View.VISIBLE);

            // In LD sync mode the cloud icon and the model's cloud flag start as visible, and the
            // branches below override them. The click handler later reads getCloudVisibility, so
            // what bind writes here decides how a tap behaves.
            if(mIsLDsync){
                albumPhotoHelper.icCloud.setVisibility(View.VISIBLE);
                skysitePhoto.setCloudVisibility(true);

                // Both flags at 2: all indicators are hidden. The thumbnail png is tried first,
                // then the original file, then the fallback load.
                if(skysitePhoto.getIsSynced() == 2 && skysitePhoto.getIsThumbnailSynced() == 2){

                    // thumb & main Image both downloaded
                    albumPhotoHelper.icCloud.setVisibility(View.GONE);
                    skysitePhoto.setCloudVisibility(false);
                    albumPhotoHelper.ivDownloadStarted.setVisibility(View.GONE);
                    albumPhotoHelper.progressBarFileDownload.setVisibility(View.GONE);
                    // File paths: the original is "<originalFileName><originalExtension>" in the
                    // project's PHOTOS download folder, and the thumbnail is
                    // "<originalFileName>.png" in the project's thumbnail folder. For example,
                    // name "IMG1" with extension ".jpg" gives "IMG1.jpg" and "IMG1.png".
                    String folderName = "PHOTOS" + File.separator;
                    File imageFileOrignal = new File(FrameworkUtil.getDownloadPath(folderName, skysitePhoto.getPINProjectID().toString()), skysitePhoto.getOriginalFileName()+skysitePhoto.getOriginalExtension());
                    File imageFile = FrameworkUtil.getThumbnailPath(skysitePhoto.getOriginalFileName() + ".png", "" + skysitePhoto.getPINProjectID());
                    // The thumbnail wins when both files exist; the original is only decoded when
                    // no png is present.
                    if (imageFile.exists()) {
                        GlideApp.with(mContext)
                                .load(imageFile)
                                .dontTransform()
                                .apply(override)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .skipMemoryCache(true).placeholder(R.drawable.scenery).error(R.drawable.scenery)
                                .into(albumPhotoHelper.imgViewProjectFolderFile);
                    }  else if (imageFileOrignal.exists()) {
                        albumPhotoHelper.progressBarFileDownload.setVisibility(View.GONE);
                        GlideApp.with(mContext)
                                .load(imageFileOrignal)
                                .dontTransform()
                                .apply(override)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .skipMemoryCache(true).placeholder(R.drawable.scenery).error(R.drawable.scenery)
                                .into(albumPhotoHelper.imgViewProjectFolderFile);
                    }else{
                        // neither file is on disk, so the request falls back to the error drawable
                        GlideApp.with(mContext)
                                .load(imageFileOrignal)
                                .dontTransform()
                                .apply(override)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .skipMemoryCache(true)
                                .placeholder(R.drawable.scenery)
                                .error(R.drawable.scenery)
                                .into(albumPhotoHelper.imgViewProjectFolderFile);
                        albumPhotoHelper.progressBarFileDownload.setVisibility(View.GONE);
                    }

                }else if(skysitePhoto.getIsThumbnailSynced() == 2 ){
                    // thumb downloaded

                    File imageFile = FrameworkUtil.getThumbnailPath(skysitePhoto.getOriginalFileName() + ".png", "" + skysitePhoto.getPINProjectID());
                    // Only the thumbnail flag is 2 here. The png is loaded only if it is actually
                    // on disk.
                    if (imageFile.exists()) {
                        albumPhotoHelper.progressBarFileDownload.setVisibility(View.GONE);
                        GlideApp.with(mContext)
                                .load(imageFile)
                                .dontTransform()
                                .apply(override)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .skipMemoryCache(true).placeholder(R.drawable.scenery).error(R.drawable.scenery)
                                .into(albumPhotoHelper.imgViewProjectFolderFile);
                    }


                        // By default the cloud icon is shown, because the full image still needs
                        // downloading.
                        skysitePhoto.setCloudVisibility(true);
                        albumPhotoHelper.icCloud.setVisibility(View.VISIBLE);

                        albumPhotoHelper.ivDownloadStarted.setVisibility(View.GONE);
                        // A download in progress or a checked photo (isChecked 1) swaps the cloud
                        // icon for the progress bar. The model's cloud flag is set to match, so a
                        // tap reads the same state.
                        if (skysitePhoto.isShowProgess() || skysitePhoto.getIsChecked() == 1) {
                            albumPhotoHelper.icCloud.setVisibility(View.GONE);
                            skysitePhoto.setCloudVisibility(false);
                            albumPhotoHelper.progressBarFileDownload.setVisibility(View.VISIBLE);
                        } else {
                            albumPhotoHelper.icCloud.setVisibility(View.VISIBLE);
                            albumPhotoHelper.progressBarFileDownload.setVisibility(View.GONE);
                            skysitePhoto.setCloudVisibility(true);
                        }



                }else {

                    // The cloud icon shows when the thumbnail flag is 100, 0 or 1, the photo is
                    // not in process (inProcess not 1), and it is neither synced (isSynced 2) nor
                    // uploadOrDownload 1. Example: flags 100/0/0/0 give visible; the same flags
                    // with uploadOrDownload 1 give hidden. The value 100 is the one
                    // onThumNailSyncFailed sets.
                    if(((skysitePhoto.getIsThumbnailSynced() == 100 || skysitePhoto.getIsThumbnailSynced() == 0  || skysitePhoto.getIsThumbnailSynced() == 1 ) && skysitePhoto.getInProcess() != 1) &&!(skysitePhoto.getIsSynced() == 2 || skysitePhoto.getUploadOrDownload() == 1)){
                        albumPhotoHelper.icCloud.setVisibility(View.VISIBLE);
                        skysitePhoto.setCloudVisibility(true);
                    }else {
                        albumPhotoHelper.icCloud.setVisibility(View.GONE);
                        skysitePhoto.setCloudVisibility(false);
                    }
                    albumPhotoHelper.ivDownloadStarted.setVisibility(View.GONE);

                    // imageFile stays null unless uploadOrDownload is 1. In that case the local
                    // png thumbnail is used and the cloud icon is hidden; otherwise the scenery
                    // drawable is shown.
                    File imageFile = null;
                    if(skysitePhoto.getUploadOrDownload() == 1){

                            imageFile = FrameworkUtil.getThumbnailPath(skysitePhoto.getOriginalFileName() + ".png", "" + skysitePhoto.getPINProjectID());
                            albumPhotoHelper.icCloud.setVisibility(View.GONE);
                            skysitePhoto.setCloudVisibility(false);


                    }else if(skysitePhoto.isShowProgess() || skysitePhoto.getIsChecked() == 1){
                            // The progress bar replaces the cloud icon. showProgess is also set to
                            // true, so a checked photo counts as in progress for later taps and
                            // for the next bind.
                            albumPhotoHelper.progressBarFileDownload.setVisibility(View.VISIBLE);
                            albumPhotoHelper.icCloud.setVisibility(View.GONE);
                            skysitePhoto.setCloudVisibility(false);
                            skysitePhoto.setShowProgess(true);

                    }

                    // With no file chosen, the scenery drawable is loaded as the image itself, not
                    // only as a placeholder.
                    if(imageFile == null){
                        GlideApp.with(mContext)
                                .asBitmap()
                                .dontTransform()
                                .load(R.drawable.scenery)
                                .apply(override)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .skipMemoryCache(true)
                                .placeholder(R.drawable.scenery)
                                .error(R.drawable.scenery)
                                .into(albumPhotoHelper.imgViewProjectFolderFile);
                    }else {
                        GlideApp.with(mContext)
                                .asBitmap()
                                .dontTransform()
                                .load(imageFile)
                                .apply(override)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .skipMemoryCache(true)
                                .placeholder(R.drawable.scenery)
                                .error(R.drawable.scenery)
                                .into(albumPhotoHelper.imgViewProjectFolderFile);
                    }

                }

            }else {

                // Without LD sync the cloud icon is never shown. A photo with isSynced 2 has every
                // indicator hidden and is loaded only when a file for it exists on disk.
                if (skysitePhoto.getIsSynced() == 2) {
                    albumPhotoHelper.icCloud.setVisibility(View.GONE);
                    skysitePhoto.setCloudVisibility(false);
                    albumPhotoHelper.ivDownloadStarted.setVisibility(View.GONE);
                    albumPhotoHelper.progressBarFileDownload.setVisibility(View.GONE);
                    String folderName = "PHOTOS" + File.separator;
                    File imageFileOrignal = new File(FrameworkUtil.getDownloadPath(folderName, skysitePhoto.getPINProjectID().toString()), skysitePhoto.getOriginalFileName()+skysitePhoto.getOriginalExtension());
                    File imageFile = FrameworkUtil.getThumbnailPath(skysitePhoto.getOriginalFileName() + ".png", "" + skysitePhoto.getPINProjectID());

                    if (imageFile.exists() || imageFileOrignal.exists()) {
                        albumPhotoHelper.progressBarFileDownload.setVisibility(View.GONE);
                        GlideApp.with(mContext)
                                .asBitmap()
                                .dontTransform()
                                .load(imageFile)
                                .apply(override)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .skipMemoryCache(true).placeholder(R.drawable.scenery).error(R.drawable.scenery)
                                .into(albumPhotoHelper.imgViewProjectFolderFile);
                    }

                } else {
                    // For other sync values the image source is tried in this order: the thumbnail
                    // png, then the original file, then the scenery drawable.
                    albumPhotoHelper.icCloud.setVisibility(View.GONE);
                    skysitePhoto.setCloudVisibility(false);
                    albumPhotoHelper.ivDownloadStarted.setVisibility(View.GONE);
                    File imageFile = FrameworkUtil.getThumbnailPath(skysitePhoto.getOriginalFileName() + ".png", "" + skysitePhoto.getPINProjectID());
                    String folderName = "PHOTOS" + File.separator;
                    File imageFileOrignal = new File(FrameworkUtil.getDownloadPath(folderName, skysitePhoto.getPINProjectID().toString()), skysitePhoto.getOriginalFileName()+skysitePhoto.getOriginalExtension());
                    // The progress bar shows unless uploadOrDownload is 1. Finding the original
                    // file on disk below hides it again.
                    if (skysitePhoto.getUploadOrDownload() == 1) {
                        albumPhotoHelper.progressBarFileDownload.setVisibility(View.GONE);
                    } else {
                        albumPhotoHelper.progressBarFileDownload.setVisibility(View.VISIBLE);
                    }

                    // Only when the png is missing does the original file decide between a real
                    // image and the scenery drawable.
                    if (!imageFile.exists()) {
                        if (imageFileOrignal.exists()) {
                            albumPhotoHelper.progressBarFileDownload.setVisibility(View.GONE);
                            GlideApp.with(mContext)
                                    .asBitmap()
                                    .dontTransform()
                                    .load(imageFileOrignal)
                                    .apply(override)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .skipMemoryCache(true).placeholder(R.drawable.scenery).error(R.drawable.scenery)
                                    .into(albumPhotoHelper.imgViewProjectFolderFile);
                        } else {
                            GlideApp.with(mContext)
                                    .asBitmap()
                                    .dontTransform()
                                    .load(R.drawable.scenery)
                                    .apply(override)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .skipMemoryCache(true)
                                    .placeholder(R.drawable.scenery)
                                    .error(R.drawable.scenery)
                                    .into(albumPhotoHelper.imgViewProjectFolderFile);
                        }
                    }
                    else {
                        GlideApp.with(mContext)
                                .asBitmap()
                                .dontTransform()
                                .load(imageFile)
                                .apply(override)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .skipMemoryCache(true)
                                .placeholder(R.drawable.scenery)
                                .error(R.drawable.scenery)
                                .into(albumPhotoHelper.imgViewProjectFolderFile);
                        }
                }
            }


            // The display name comes from imageName, which onAttributeUpdate can change, not from
            // the original file name used for matching.
            albumPhotoHelper.txtViewFolderFileName.setText(skysitePhoto.getImageName());
            if (skysitePhoto.getFileSize()!= null) {
                // Size text is formatted by AlbumHelper from the byte count; the false argument is
                // passed through unchanged.
                albumPhotoHelper.txtViewFileSize.setText(AlbumHelper.getHumanReadableByteCount(skysitePhoto.getFileSize(), false));
            }else{
                AlbumHelper.getHumanReadableByteCount(0, false);
            }

            // Same dimming rule as for albums: isDeleted 1 gives 40% opacity, and anything else
            // gives full opacity.
            if(skysitePhoto.getIsDeleted() == 1){
                albumPhotoHelper.rlContent.setAlpha(0.4f);
            }else{
                albumPhotoHelper.rlContent.setAlpha(1f);
            }

            // The overlay and the phone background follow the model's isSelected flag, so
            // selection survives scrolling and holder reuse.
            if (skysitePhoto.isSelected()) {
                albumPhotoHelper.photoSelectLayout.setVisibility(View.VISIBLE);
                if (!AlbumUtility.isTablet(mContext))
                    albumPhotoHelper.rlContent.setBackgroundResource(R.drawable.bg_select_item);
            } else {
                albumPhotoHelper.photoSelectLayout.setVisibility(View.GONE);
                if (!AlbumUtility.isTablet(mContext))
                    albumPhotoHelper.rlContent.setBackgroundResource(R.color.white);
            }
        }

        // These listeners are created on every bind and capture the bind-time position. Each
        // notifyItemChanged or notifyDataSetChanged rebinds the row and replaces them.
        albumPhotoHelper.rlContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                if (mIsForGalleryOnly||mIsFromOtherSource)
                    return true;

                // In LD sync mode a long press on an album toggles its inline action panel (llInc)
                // instead of selecting.
                if (mIsLDsync && (mAlbumPhotoList.get(position) instanceof SkysiteAlbums)) {
                    SkysiteAlbums album = (SkysiteAlbums) mAlbumPhotoList.get(position);

                    // Deleted albums (isDeleted not 0) get no panel.
                    if(album.getIsDeleted() !=0){
                        return true;
                    }
                    // If the panel is hidden, the visibility of its buttons is worked out and the
                    // panel is shown; if it is visible, the long press hides it.
                    if(albumPhotoHelper.llInc.getVisibility()!=View.VISIBLE) {
                        // Both counts are queried from PhotoHelper on every long press, using the
                        // album's server id.
                        int totalCount = new PhotoHelper().getPhotoCountOnAlbum(album.getPWPProjectAlbumID());
                        int downloadedCount = new PhotoHelper().getSyncedPhotoCountOnAlbum(album.getPWPProjectAlbumID());
                        // The rename permission is checked against the current project id from
                        // FrameworkUtil, not against a project id read from the album.
                        if (PermissionManager.getInstance().canCreateEditPhotos(FrameworkUtil.getPINProjectId())) {
                            albumPhotoHelper.btnRename.setVisibility(View.VISIBLE);
                            albumPhotoHelper.iv_rename.setVisibility(View.VISIBLE);
                        } else {
                            albumPhotoHelper.btnRename.setVisibility(View.GONE);
                            albumPhotoHelper.iv_rename.setVisibility(View.GONE);
                        }
                        // Download is offered only when the album has photos and some are not yet
                        // synced. Totals 10/10 hide the button, and 10/7 show it.
                        if (totalCount == 0 || totalCount == downloadedCount) {
                            albumPhotoHelper.alb_download.setVisibility(View.GONE);
                        } else {
                            albumPhotoHelper.alb_download.setVisibility(View.VISIBLE);
                        }
                        // The panel only animates in if at least one action is visible. Otherwise
                        // the long press leaves it hidden.
                        if (albumPhotoHelper.btnRename.getVisibility() == View.VISIBLE || albumPhotoHelper.alb_download.getVisibility() == View.VISIBLE) {
                            albumHelper.visibleAnimation(mContext,albumPhotoHelper.llInc);
                        }
                    }else{
                        albumHelper.goneAnimation(mContext,albumPhotoHelper.llInc);
                    }
                }else  {
                    // On phones, long-press on any row that is not an album handled above enters
                    // selection mode and selects that photo. An album row reaching this is
                    // ignored.
                    if(!AlbumUtility.isTablet(mContext)){
                        if (!(mAlbumPhotoList.get(position) instanceof SkysitePhoto)) {
                            return true;
                        }
                        // Selection mode is switched on first so that the rebind and later taps
                        // toggle selection instead of opening photos. The listener is told last.
                        setSelection(true);
                        SkysitePhoto skysitePhoto = (SkysitePhoto) mAlbumPhotoList.get(position);
                        skysitePhoto.setSelected(true);
                        notifyItemChanged(position);
                        mAlbumPhotoListners.onItemSelectClicked(skysitePhoto, position);
                        return true;
                    }else {
                        // This tablet branch only runs without LD sync, since the LD sync album
                        // case is handled above. A long press on a live album goes straight to
                        // rename, and photos are ignored.
                        if (!(mAlbumPhotoList.get(position) instanceof SkysiteAlbums)) {
                            return true;
                        }
                        SkysiteAlbums album = (SkysiteAlbums) mAlbumPhotoList.get(position);

                        if(album.getIsDeleted() !=0){
                            return true;
                        }
                        mAlbumPhotoListners.onRenameButtonClicked(album,position);
                    }
                    // Reached only by the tablet album path, because the phone path has already
                    // returned; it closes any open panel after the rename request.
                    albumHelper.goneAnimation(mContext,albumPhotoHelper.llInc);
                }

                return true;
            }
        });

        // Download needs a usable network and free storage. Without a network the panel is closed
        // and a toast is shown.
        albumPhotoHelper.btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(NetworkMonitor.isNetworkUsable()) {
                    if (FrameworkUtil.isFreeMemoryAvailable()) {
                        // The button sits inside llInc, which only opens for album rows, so the
                        // item is cast to SkysiteAlbums.
                        SkysiteAlbums album = (SkysiteAlbums) mAlbumPhotoList.get(position);
                        mAlbumPhotoListners.onDownloadButtonClicked(album);
                        albumHelper.goneAnimation(mContext,albumPhotoHelper.llInc);
                    } else {
                        FrameworkUtil.setIsLowMemoryAlertShown(false);
                        // The context is cast to Activity, so this adapter must be built with an
                        // Activity context for the low-memory alert.
                        FrameworkUtil.showLowMemoryAlert((Activity) mContext);
                    }
                }else {
                    albumHelper.goneAnimation(mContext,albumPhotoHelper.llInc);
                    Toast.makeText(mContext, mContext.getString(R.string.network_error_request), Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Passes the album together with its bind-time position, so the caller can later call
        // onAlbumRename with that index.
        albumPhotoHelper.btnRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SkysiteAlbums album = (SkysiteAlbums) mAlbumPhotoList.get(position);
                mAlbumPhotoListners.onRenameButtonClicked(album,position);
                albumHelper.goneAnimation(mContext,albumPhotoHelper.llInc);

            }
        });
        albumPhotoHelper.rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a tap arriving after the list has been emptied.
                if (mAlbumPhotoList.size() > 0) {
                    if (mAlbumPhotoList.get(position) instanceof SkysitePhoto) {
                        SkysitePhoto skysitePhoto = (SkysitePhoto) mAlbumPhotoList.get(position);

                        // Deleted photos and photos shown from another source ignore taps
                        // entirely, and the row is not rebound.
                        if(skysitePhoto.getIsDeleted() ==0 && !mIsFromOtherSource){
                            // Gallery-only mode toggles the model's selection and tells the
                            // listener. This does not need selection mode to be on.
                            if (mIsForGalleryOnly) {

                                if (!skysitePhoto.isSelected()) {
                                    skysitePhoto.setSelected(true);
                                    mAlbumPhotoListners.onItemSelectClicked(skysitePhoto, position);
                                } else {
                                    skysitePhoto.setSelected(false);
                                    mAlbumPhotoListners.onItemDeselectClicked(skysitePhoto, position);
                                }

                            }else {
                                // Outside selection mode a tap opens the photo when its data is
                                // available, or otherwise starts a download.
                                if (!isSelectedenabled) {

                                    // isSynced 2 opens the photo through onItemClick and returns
                                    // before notifyItemChanged, so the row is not redrawn.
                                    if (skysitePhoto.getIsSynced() == 2) {
                                        if(skysitePhoto.getIsThumbnailSynced() == 2 || skysitePhoto.getIsSynced() == 2) {
                                            if (skysitePhoto.getIsSynced() == 2) {
                                                mAlbumPhotoListners.onItemClick(false,skysitePhoto.getPWPProjectAlbumID(),skysitePhoto.getOriginalFileName());
                                            }
                                        }
                                        return;
                                    } else {
                                        if(mIsLDsync) {
                                            // In LD sync the photo opens or waits when a download
                                            // is running, the photo is deleted, or bind hid the
                                            // cloud icon. Only a visible cloud icon leads on to
                                            // starting a download.
                                            if(skysitePhoto.getIsSynced() == 2|| skysitePhoto.isShowProgess() || (skysitePhoto.getIsDeleted() != 0 || !skysitePhoto.getCloudVisibility())){
                                                if(skysitePhoto.isShowProgess()){
                                                    // While showing progress, the stored sync status is
                                                    // checked: at 2 the row is marked synced through
                                                    // onBroadcastReceive and the photo opens; any other
                                                    // status ignores the tap.
                                                    int status = albumHelper.getSyncStatus(skysitePhoto.getOriginalFileName());

                                                    if(status==2)
                                                        onBroadcastReceive(skysitePhoto.getOriginalFileName());
                                                    else
                                                        return;
                                                }else{
                                                    // Without progress, only uploadOrDownload 1 photos
                                                    // open; other photos with a hidden cloud icon ignore
                                                    // the tap.
                                                    if(skysitePhoto.getUploadOrDownload() != 1){
                                                        return;
                                                    }

                                                }
                                                mAlbumPhotoListners.onItemClick(false,skysitePhoto.getPWPProjectAlbumID(),skysitePhoto.getOriginalFileName());
                                                return;

                                            }else {

                                                // With no network a toast is shown and nothing
                                                // changes, so the cloud icon stays and the tap can
                                                // be repeated.
                                                if(!NetworkMonitor.isNetworkUsable()) {
                                                    Toast.makeText(mContext, mContext.getString(R.string.network_error_request), Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                // Progress and inProcess are set before the listener
                                                // is called, so the rebind at the end shows the
                                                // progress bar and a second tap does not start
                                                // another download.
                                                skysitePhoto.setShowProgess(true);
                                                skysitePhoto.setInProcess(1);
                                                mAlbumPhotoListners.onSingleImageDownload(skysitePhoto, position);
                                            }

                                        }else if(skysitePhoto.getUploadOrDownload() == 1){
                                            mAlbumPhotoListners.onItemClick(false,skysitePhoto.getPWPProjectAlbumID(),skysitePhoto.getOriginalFileName());
                                            return;
                                        }else{
                                            // Outside LD sync, inProcess not 0 means a download
                                            // was already started, so repeated taps are ignored.
                                            // It is set to 1 before the listener is called.
                                            if(skysitePhoto.getInProcess() !=0)
                                                return;
                                        skysitePhoto.setInProcess(1);
                                        mAlbumPhotoListners.onSingleImageDownload(skysitePhoto, position);
                                        }
                                    }
                                } else {
                                    // Selection mode: each tap flips isSelected and reports the
                                    // change through the matching select or deselect callback.
                                    if (!skysitePhoto.isSelected()) {
                                        skysitePhoto.setSelected(true);
                                        mAlbumPhotoListners.onItemSelectClicked(skysitePhoto, position);
                                    } else {
                                        skysitePhoto.setSelected(false);
                                        mAlbumPhotoListners.onItemDeselectClicked(skysitePhoto, position);
                                    }
                                }
                            }
                            // Rebinds the row so the selection overlay or progress bar reflects
                            // the model changes made above.
                            notifyItemChanged(position);
                        }
                    } else {
                        // Any item that is not a photo is cast to an album. Only albums with
                        // isDeleted 0 open.
                        SkysiteAlbums album = (SkysiteAlbums) mAlbumPhotoList.get(position);

                        if(album.getIsDeleted() ==0){
                            mAlbumPhotoListners.onItemAlbumClick((SkysiteAlbums) mAlbumPhotoList.get(position));
                        }
                    }
                }
            }
        });

        albumPhotoHelper.llInc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the open panel outside its buttons hides it.
                albumHelper.goneAnimation(mContext,view);
            }
        });

        // Every bind starts with the panel hidden, so a recycled holder never shows another row's
        // open panel.
        albumPhotoHelper.llInc.setVisibility(View.GONE);

    }

    /**
     * called on sync or downloading complete
     */
    public void onBroadcastReceive(String fileName) {
        // Scans the whole list and updates every photo whose original file name equals fileName,
        // duplicates included. Progress is cleared and both sync flags are set to 2, so the next
        // bind takes the fully-downloaded branch.
        for (int index = 0; index < mAlbumPhotoList.size(); index++) {
            if (mAlbumPhotoList.get(index) instanceof SkysitePhoto) {
                if (((SkysitePhoto) mAlbumPhotoList.get(index)).getOriginalFileName().equals(fileName)) {
                    ((SkysitePhoto) mAlbumPhotoList.get(index)).setShowProgess(false);
                    ((SkysitePhoto) mAlbumPhotoList.get(index)).setIsSynced(2);
                    ((SkysitePhoto) mAlbumPhotoList.get(index)).setisThumbnailSynced(2);
                    notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * called on thumb nail download failure
     */
    public void onThumNailSyncFailed(String fileName){
        // Marks the thumbnail flag 100, and only rebinds when the flag actually changes. In LD
        // sync mode that value can bring the cloud icon back.
        for (int index = 0; index < mAlbumPhotoList.size(); index++) {
            if (mAlbumPhotoList.get(index) instanceof SkysitePhoto) {
                SkysitePhoto photo = ((SkysitePhoto) mAlbumPhotoList.get(index));

                if (photo.getOriginalFileName().equals(fileName)) {
                    if (photo.getIsThumbnailSynced() != 100) {
                        ((SkysitePhoto) mAlbumPhotoList.get(index)).setisThumbnailSynced(100);
                        notifyItemChanged(index);
                    }

                }

            }
        }
    }

    /**
     * called on thumb nail download success
     */
    public void onThumNailSyncCompleted(String fileName){
        // Sets the thumbnail flag to 2 for every matching photo and rebinds it, so the png is
        // loaded in the thumbnail-only branch.
        for (int index = 0; index < mAlbumPhotoList.size(); index++) {
            if (mAlbumPhotoList.get(index) instanceof SkysitePhoto) {
                SkysitePhoto photo = ((SkysitePhoto) mAlbumPhotoList.get(index));

                if (photo.getOriginalFileName().equals(fileName)) {
                    ((SkysitePhoto) mAlbumPhotoList.get(index)).setisThumbnailSynced(2);
                    notifyItemChanged(index);
                }

            }
        }
    }

    /**
     * called on upload success of a file
     */
    public void onImageUploadSuccess(String fileName) {
        // An upload success marks the photo as fully synced, setting the progress, sync, thumbnail
        // and thumbnail-process flags. The row then binds like a downloaded photo.
        for (int index = 0; index < mAlbumPhotoList.size(); index++){
            if (mAlbumPhotoList.get(index) instanceof SkysitePhoto) {
                if (mAlbumPhotoList.get(index) instanceof SkysitePhoto) {
                    SkysitePhoto photos = (SkysitePhoto) mAlbumPhotoList.get(index);
                    if (photos.getOriginalFileName().equals(fileName)) {
                        ((SkysitePhoto) mAlbumPhotoList.get(index)).setShowProgess(false);
                        ((SkysitePhoto) mAlbumPhotoList.get(index)).setIsSynced(2);
                        ((SkysitePhoto) mAlbumPhotoList.get(index)).setisThumbnailSynced(2);
                        ((SkysitePhoto) mAlbumPhotoList.get(index)).setisThumbnailProcess(2);
                        notifyItemChanged(index);
                    }
                }
            }
        }
    }

    /**
     * called on download success of a file
     */
    public void onSingleDownloadComplete(String fileName) {
        // Only the progress flag is cleared. The sync flags stay as they are, so the redraw
        // depends on values set elsewhere.
        for (int index = 0; index < mAlbumPhotoList.size(); index++) {
            if (mAlbumPhotoList.get(index) instanceof SkysitePhoto) {
                if (((SkysitePhoto) mAlbumPhotoList.get(index)).getOriginalFileName().equals(fileName)) {
                    ((SkysitePhoto) mAlbumPhotoList.get(index)).setShowProgess(false);
                    notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * called on download failure of a file
     */
    public void onImageDownloadFailed(String fileName){
        // Clears progress and resets isSynced to 0, so in LD sync mode the next bind can show the
        // cloud icon again and a tap can retry.
        for (int index = 0; index < mAlbumPhotoList.size(); index++) {
            if (mAlbumPhotoList.get(index) instanceof SkysitePhoto) {
                if (((SkysitePhoto) mAlbumPhotoList.get(index)).getOriginalFileName().equals(fileName)) {
                    ((SkysitePhoto) mAlbumPhotoList.get(index)).setShowProgess(false);
                    ((SkysitePhoto) mAlbumPhotoList.get(index)).setIsSynced(0);
                    notifyItemChanged(index);
                }
            }
        }

    }

    /**
     * called when an uploaded album gets its server id
     */
    public void onSuccessUploadAlbumMetadata(long newPWPProjectAlbumID, String localProjectAlbumID) {

        // The local id is parsed with Integer.parseInt, so a non-numeric string throws
        // NumberFormatException. Example: local "12" matches album id 12, which then takes the new
        // id. The long new id is cast to int.
        for (int index = 0; index < mAlbumPhotoList.size(); index++) {
            if (mAlbumPhotoList.get(index) instanceof SkysiteAlbums) {

                SkysiteAlbums album = (SkysiteAlbums) mAlbumPhotoList.get(index);
                if (album.getPWPProjectAlbumID() == Integer.parseInt(localProjectAlbumID)) {
                    ((SkysiteAlbums) mAlbumPhotoList.get(index)).setPWPProjectAlbumID((int)newPWPProjectAlbumID);

                    // The album name is used as the log tag, and the message records the old and
                    // new ids.
                    Log.d(album.getAlbumName()," server id updated from "+localProjectAlbumID+": to "+newPWPProjectAlbumID);

                    notifyItemChanged(index);
                }
            }

        }
    }

    /**
     * called on change of photo metadata
     */
    public void onAttributeUpdate(String fileName, String imageName){
        // Changes only the display name of every photo matching the original file name; the file
        // name used for matching stays the same.
        for (int index = 0; index < mAlbumPhotoList.size(); index++) {
            if ((mAlbumPhotoList.get(index) instanceof SkysitePhoto)) {
                if(((SkysitePhoto) mAlbumPhotoList.get(index)).getOriginalFileName().equals(fileName)){
                    ((SkysitePhoto) mAlbumPhotoList.get(index)).setImageName(imageName);
                    notifyItemChanged(index);
                }
            }

        }
    }

    /**
     * called on rename of the album at list index id
     */
    public void onAlbumRename(int albumID, int position, String fileName,int id){

        // The id argument is used as the list index, and albumID and position are not read. An
        // index outside the list makes List.get throw, and a non-album item at that index is left
        // unchanged.
        if(mAlbumPhotoList.get(id) instanceof SkysiteAlbums){
            ((SkysiteAlbums)mAlbumPhotoList.get(id)).setAlbumName(fileName);
            notifyItemChanged(id);
        }

    }


    /**
     * appends more items to the list
     */
    public void setAlbumPhoto(List<Object> skysitePhotoList) {
        // Appends to the shared list and redraws everything; nothing is deduplicated or replaced.
        mAlbumPhotoList.addAll(skysitePhotoList);
        notifyDataSetChanged();
    }

    /**
     * deselects all items and leaves selection mode
     */
    public void setAllDeSelection() {

        // Every non-photo item is cast to SkysiteAlbums, so the list is expected to hold only
        // these two types.
        for (int i = 0; i < mAlbumPhotoList.size(); i++) {
            if (mAlbumPhotoList.get(i) instanceof SkysitePhoto) {
                ((SkysitePhoto) mAlbumPhotoList.get(i)).setSelected(false);
            }else{
                ((SkysiteAlbums) mAlbumPhotoList.get(i)).setSelected(false);
            }
        }

        // Leaving selection mode here means later taps open or download again, and the full
        // refresh hides every overlay.
        isSelectedenabled = false;
        notifyDataSetChanged();


    }

    /**
     * selects all photos
     */
    public void setAllSelection() {
        // The buffer is cleared first, so it holds exactly the photos of this call. Albums are
        // explicitly deselected.
        skysitePhotoList.clear();
        for (int i = 0; i < mAlbumPhotoList.size(); i++) {
            if (mAlbumPhotoList.get(i) instanceof SkysitePhoto) {
                ((SkysitePhoto) mAlbumPhotoList.get(i)).setSelected(true);
                skysitePhotoList.add((SkysitePhoto) mAlbumPhotoList.get(i));
            }else{
                ((SkysiteAlbums) mAlbumPhotoList.get(i)).setSelected(false);
            }
        }
        // The listener gets the filled buffer before the redraw. Selection mode itself is not
        // switched on here.
        mAlbumPhotoListners.onAllItemSelect(skysitePhotoList);
        notifyDataSetChanged();
    }

    /**
     * sets the flag for selection mode
     */
    public void setSelection(boolean b) {
        // Only sets the flag and triggers no redraw, so a caller that changes the look of rows
        // must notify the adapter itself.
        isSelectedenabled = b;
    }

    /**
     * returns the flag for selection mode
     */
    public boolean getSelection() {
        return isSelectedenabled;
    }

    /**
     * Looks up every row view once per holder, so binds do not call findViewById again.
     */
    public class AlbumPhotoHelper extends RecyclerView.ViewHolder {

        ImageView imgViewProjectFolderFile, imgViewSelectedMode, imgViewShortcut, imgViewMarkup, ivSync,icCloud,ivDownloadStarted;

        TextView txtViewFolderFileName, txtViewFileSize, txtViewDiscipline;

        ProgressBar progressBarFileDownload;

        RelativeLayout relLayoutItem,rlCont,photoSelectLayout,alb_download;
        LinearLayout rlContent, llInc;
        CheckBox photoPagerCheck;
        Button btnDownload,btnRename;
        ImageView iv_non_eitable,iv_rename;

        public AlbumPhotoHelper(View itemView) {
            super(itemView);
            imgViewProjectFolderFile = itemView.findViewById(R.id.project_files_gridview_row_imageicon);
            imgViewSelectedMode = itemView.findViewById(R.id.chk_imag_test);
            imgViewShortcut = itemView.findViewById(R.id.project_files_shortcut);
            imgViewMarkup = itemView.findViewById(R.id.project_files_markup);
            txtViewFolderFileName = itemView.findViewById(R.id.project_files_gridview_row_foldername);
            txtViewFileSize = itemView.findViewById(R.id.project_files_gridview_row_foldesize);
            ivSync=itemView.findViewById(R.id.iv_sync);
            txtViewDiscipline = itemView.findViewById(R.id.project_files_gridview_row_filediscipline);
            progressBarFileDownload = itemView.findViewById(R.id.progressBar_file_download);
            relLayoutItem = itemView.findViewById(R.id.relLayout_item);
            rlCont = itemView.findViewById(R.id.rlCont);
            photoPagerCheck = itemView.findViewById(R.id.photoPagerCheck);
            photoSelectLayout = itemView.findViewById(R.id.photo_select_layout);
            icCloud=itemView.findViewById(R.id.icCloud);
            ivDownloadStarted=itemView.findViewById(R.id.ivDownloadStarted);
            rlContent = itemView.findViewById(R.id.rlContent);
            llInc = itemView.findViewById(R.id.llInc);
            btnDownload = itemView.findViewById(R.id.btnDownload);
            btnRename = itemView.findViewById(R.id.btnRename);
            alb_download = itemView.findViewById(R.id.alb_download);
            iv_non_eitable = itemView.findViewById(R.id.iv_non_eitable);
            iv_rename = itemView.findViewById(R.id.iv_rename);
        }
    }
}
