/*
 * Shows one photo page, loading the image file from the project's PHOTOS download folder with
 * Glide or showing a placeholder while the file is not on disk. newInstance packs the path,
 * progress flag, sync state and target size into the arguments; initView reads them back and
 * updateUI chooses what to draw. The three update methods called from outside write new values to
 * both the fields and the arguments, so a recreated page starts from the latest state, then
 * redraw.
 */
package com.mivavik.projectmanagement.album.albumfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.GlideApp;
import com.mivavik.projectmanagement.GlideRequests;
import com.mivavik.projectmanagement.R;

import java.io.File;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;

public class PhotoViewPagerFragment extends Fragment {

    private View rootView;
    private int position;
    private GlideRequests glideRequests;
    private ImageView photoPagerImageVw;
    private RelativeLayout rl_progress;
    private String photoPath;
    private boolean showProgress;
    private int isSynced;
    private int height;
    private int width;

    public PhotoViewPagerFragment() {
    }

    /**
     * The argument keys used here must match the ones read in initView and rewritten by the update
     * methods.
     */
    public static PhotoViewPagerFragment newInstance(int position, String path, boolean showProgress, int isSynced, int viewSizeHeight, int viewSizeWidth) {
        PhotoViewPagerFragment fragment = new PhotoViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Position", position);
        bundle.putString("PhotoObject", path);
        bundle.putBoolean("progressStatus", showProgress);
        bundle.putInt("progressSyncStatus", isSynced);
        bundle.putInt("Height",viewSizeHeight);
        bundle.putInt("Width",viewSizeWidth);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updateUI() {
        try {
            // Skips drawing when the fragment is detached or its activity is finishing, since
            // Glide and the views need a live activity.
            if (getActivity() == null || getActivity().isFinishing())
                return;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (glideRequests == null) {
                        glideRequests = GlideApp.with(PhotoViewPagerFragment.this);
                    }
                    String folderName = "PHOTOS" + File.separator;
                    File imagefile = new File(FrameworkUtil.getDownloadPath(folderName, FrameworkUtil.getPINProjectId().toString()), photoPath);
                    // With sync state 2 a missing file leaves the view and progress overlay as
                    // they are. Any other state shows the placeholder image and sets the progress
                    // overlay from showProgress.
                    if (isSynced == 2) {
                        if (!imagefile.exists())
                            return;
                    } else {
                        if (!imagefile.exists()) {
                            if (showProgress)
                                rl_progress.setVisibility(View.VISIBLE);
                            else
                                rl_progress.setVisibility(View.GONE);
                            glideRequests.load(R.drawable.scenery).override(width, height).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.drawable.scenery).into(photoPagerImageVw);
                            return;
                        }
                    }

                    // The signature is keyed on the file's last-modified time, so a file
                    // downloaded again to the same path gets a new cache key instead of the cached
                    // old image; skipping the memory cache adds to that.
                    glideRequests.load(imagefile.getAbsolutePath()).signature(new ObjectKey(imagefile.lastModified())).disallowHardwareConfig().override(width, height).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.drawable.scenery).into(photoPagerImageVw);
                    rl_progress.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires rootView to be inflated already, which is why onCreateView calls it right after
     * inflating.
     */
    public void initView() {
        photoPagerImageVw = (ImageView) rootView.findViewById(R.id.photoPagerImageVw);
        rl_progress = (RelativeLayout) rootView.findViewById(R.id.rl_progress);
        photoPath = getArguments().getString("PhotoObject");
        showProgress = getArguments().getBoolean("progressStatus");
        isSynced = getArguments().getInt("progressSyncStatus");
        height = getArguments().getInt("Height");
        width = getArguments().getInt("Width");
        updateUI();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.photo_view_pager_fragment, container, false);
        initView();
        return rootView;
    }


    /**
     * Updates the progress state and refreshes the image
     */
    public void onStartDOwnload(boolean inProgress) {
        // Acts only while attached to an activity; a call made while detached is dropped and not
        // stored in the arguments.
        if (getActivity() != null) {
            showProgress = inProgress;
            getArguments().putBoolean("progressStatus", inProgress);
            updateUI();
        }
    }

    public void onUpdateFailed(boolean inProgress, int isSynced) {
        if (getActivity() != null) {
            showProgress = inProgress;
            this.isSynced = isSynced;
            getArguments().putBoolean("progressStatus", inProgress);
            getArguments().putInt("progressSyncStatus", isSynced);
            updateUI();
        }
    }

    /**
     * Unlike the other update methods this also replaces the photo path, so the page can be reused
     * to show a different file.
     */
    public void onUpdateUIFromPagerAdapter(String path, boolean inProgress, int isSynced) {
        if (getActivity() != null) {
            showProgress = inProgress;
            this.photoPath = path;
            this.isSynced = isSynced;
            getArguments().putString("PhotoObject", path);
            getArguments().putBoolean("progressStatus", inProgress);
            getArguments().putInt("progressSyncStatus", isSynced);
            updateUI();
        }
    }

}
