/*
 * Shows one album's photos in a full-screen dialog: a swipeable full-size pager, a thumbnail strip
 * and an attribute list for the current photo. initView reads the arguments set by either
 * newInstance and lays out the strip for the device type and orientation. It then loads photos off
 * the main thread, and onPostExecute picks the starting index and builds the pager and thumbnail
 * adapters. odinalNumber is the current index, shared by page changes, thumbnail clicks and the
 * edit and info buttons. A local broadcast receiver, registered in onCreateView and removed in
 * onDestroyView, passes image and thumbnail download results to the adapters by image id.
 */
package com.mivavik.projectmanagement.album.albumfragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.businessobject.models.ImageAttributesValue;
import com.mivavik.businessobject.models.ProjectSettingsList;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.GlideApp;
import com.mivavik.projectmanagement.GlideRequests;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.album.albumadapters.PhotoThumbRecyclerAdapter;
import com.mivavik.projectmanagement.album.albumadapters.PhotoViewPagerAdapter;
import com.mivavik.projectmanagement.album.albumadapters.PhotottributeAdapter;
import com.mivavik.projectmanagement.album.albumhelper.AlbumHelper;
import com.mivavik.projectmanagement.album.albumhelper.AlbumUtility;
import com.mivavik.projectmanagement.album.albumhelper.PhotoModuleHelper;
import com.mivavik.projectmanagement.album.listners.UnivarshalListner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import network.NetworkMonitor;

/**
 * PhotoViewer
 * To display single image at a time
 * It has a thumbnail recycler view, attribute recycler view, large image pager, edit button and close button.
 * <p>
 * Created through newInstance(); notifies the caller through UnivarshalListner when the gallery is closed.
 */

public class PhotoViewer extends DialogFragment implements PhotoThumbRecyclerAdapter.onPhotoItemSelectedListner, View.OnClickListener,
        PhotottributeAdapter.photoAttributeListner, PhotoViewPagerAdapter.photoViewerListner {
    /**
     * Used only as the log tag for the progress dialog messages.
     */
    private static final String TAG = PhotoViewer.class.getSimpleName();
    private GlideRequests mGlideRequest;
    private UnivarshalListner univarshalListner;
    /**
     * Read from the "ProjectAlbumID" argument, 0 when absent; it is used only when no photo list
     * was passed in.
     */
    private int albumId;
    private View rootView;
    private Button back, edtButton;
    private Button photoDelBtn;
    private ViewPager vpPager;
    private RelativeLayout.LayoutParams vpPagerParam;
    private RelativeLayout vpPagerListLayout;
    private RecyclerView vpPagerRecList, photoAttributeLstVw;
    private Button photoinfoBtn;
    private RelativeLayout nameRlyt;
    private TextView photoTitleTxtVw, photoNameTxtVw, pageNoGalleryTxtVw, tv_uploadername;
    private LinearLayout llupdown;
    private PhotottributeAdapter photottributeAdapter;
    private PhotoViewPagerAdapter photoViewPagerAdapter;
    private PhotoThumbRecyclerAdapter photoThumbRecyclerAdapter;
    private PhotoModuleHelper photoHelper = null;
    private AlbumHelper albumHelper = null;
    /**
     * Photos behind the pager, thumbnail strip and attribute list. The background load replaces
     * it, and odinalNumber indexes into it.
     */
    private List<SkysitePhoto> imagelistArrayList = new ArrayList<>();
    /**
     * Project attribute definitions loaded in the background; used to attach attribute values to
     * each photo, both on load and after an edit.
     */
    private List<ProjectSettingsList> projectSettingsArrayList = new ArrayList<>();
    private LinearLayoutManager photoAttributeLstVwLayoutmanager;
    /**
     * Target of the first page; it is compared with each photo's getOriginalFileName, not with its
     * image id.
     */
    private String imageId = "";
    /**
     * Current photo index. It stays 0 when imageId matches no photo, so the viewer then opens on
     * the first photo.
     */
    private int odinalNumber;
    private RelativeLayout rootlayout;
    private LinearLayoutManager linearLayoutManager;
    private boolean isShortByName;
    /**
     * A positive value makes the back button dismiss this dialog itself. Zero or less, the
     * default, routes closing through the listener's onGalleryClose, both on back and on dismiss.
     */
    private int fromGalleryTag = 0;
    private boolean isFromViewer;
    private boolean isFromSearch;
    /**
     * Created once in onStart and shown only when the network is usable; setAdapter dismisses it
     * once the pager is built.
     */
    private ARCProgressDialog progressDialog = null;
    /**
     * Last highlighted thumbnail position; -1 until the first highlight, so that first time only
     * the new item is redrawn.
     */
    int previousItem = -1;
    /**
     * Set to true after the offline toast on a page change, so swiping while offline shows the
     * toast once. It is reset to false as soon as a page change finds the network usable.
     */
    private boolean internetStatus;

    // handles download status of full images and thumbnails
    private BroadcastReceiver mFileDownloadReceiver = new BroadcastReceiver() {
        // The intent carries a "MAPJOBPROGRESS" map whose "JOBTYPE" entry picks full-image or
        // thumbnail handling. For a completed full image, the id from getJobDescDisplay reaches
        // the thumbnail adapter, and the pager too when "ProjectListRefresh" is true. A failed job
        // sends the same id to the fail callbacks of both adapters.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            HashMap<String, Object> downloadInfoMap =
                    (HashMap<String, Object>) intent.getSerializableExtra("MAPJOBPROGRESS");
            if (downloadInfoMap == null) return;
            Integer jobType = (Integer) downloadInfoMap.get("JOBTYPE");
            switch (jobType) {
                case FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD: // image download
                    DownloadInfo downloadInfo = (DownloadInfo) downloadInfoMap.get("DownLoadStatus11");
                    String objectId = null;
                    if (downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
                        objectId = downloadInfo.getJobDescDisplay();
                        Log.d("Download Progress", downloadInfo.getJobProgress() + "====" + objectId);
                        Log.d("Image Name:::::::", downloadInfo.getFileName());
                        if (photoThumbRecyclerAdapter != null)
                            photoThumbRecyclerAdapter.onBroadcastReceiveonSuccess(objectId);
                        if (photoViewPagerAdapter != null) {
                            // The pager reloads the page for this id only when the sender flagged
                            // a list refresh; the thumbnail update above happens either way.
                            boolean pagerAdapterRefresh = (boolean) downloadInfoMap.get("ProjectListRefresh");
                            if (pagerAdapterRefresh) {
                                Log.d("ObjectId", objectId);
                                photoViewPagerAdapter.reFreshPagerAdapter(objectId);
                            }
                        }
                    } else if (downloadInfo.getJobStatus() == FrameworkConstants.JOB_ERROR) {
                        Log.d("Image Name Fail:::::::", downloadInfo.getFileName());
                        String imageId = downloadInfo.getJobDescDisplay();
                        if (photoThumbRecyclerAdapter != null) {
                            photoThumbRecyclerAdapter.onBroadcastReceiveonFail(imageId);
                        }
                        if (photoViewPagerAdapter != null) {
                            photoViewPagerAdapter.onFailDownloadBigImage(imageId);
                        }
                    }
                    break;
                case FrameworkConstants.JOBTYPE_IMAGE_THUMBNAIL_DOWNLOAD:  // thumbnail download
                    DownloadInfo thumbDownloadInfo = (DownloadInfo) downloadInfoMap.get("DownLoadStatus11");
                    // The id source depends on this status. For 1 it is getJobDescDisplay,
                    // refreshed at progress 100 or on completion. For 2 or 99 it is
                    // getJobTypeObjectId, refreshed only on completion.
                    int jobstatus = (int) downloadInfoMap.get("JobStatus");
                    if (jobstatus == 1) {
                        if (thumbDownloadInfo.getJobProgress() == 100 || thumbDownloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
                            String imageId = thumbDownloadInfo.getJobDescDisplay();
                            if (photoThumbRecyclerAdapter != null)
                                photoThumbRecyclerAdapter.imageThumbNailDownloadSuggest(imageId);
                        }
                    } else if (jobstatus == 2 || jobstatus == 99) {
                        if (thumbDownloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
                            String imageId = thumbDownloadInfo.getJobTypeObjectId();
                            if (photoThumbRecyclerAdapter != null)
                                photoThumbRecyclerAdapter.imageThumbNailDownloadSuggest(imageId);
                        } else if (thumbDownloadInfo.getJobStatus() == FrameworkConstants.JOB_ERROR) {
                            thumbDownloadInfo.getJobTypeObjectId();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Order matters. Views are found before setLayoutMangerToBottomRecycler, which needs the
     * pager, strip and lists. Arguments are read before collectAlbumImageDataFromDb, whose task
     * reads albumId, imageId and isShortByName. The page listener is attached before the task's
     * onPostExecute can run on the main thread, so it is in place before the pager gets an
     * adapter.
     */
    private void initView() {
        rootlayout = (RelativeLayout) rootView.findViewById(R.id.rootlayout);
        edtButton = (Button) rootView.findViewById(R.id.edtButton);
        mGlideRequest = GlideApp.with(this);
        // The list form of newInstance sets no "Gallery", album id or sort flag, so those
        // instances get tag 0, album 0 and name sorting (true).
        fromGalleryTag = getArguments().getInt("Gallery", 0);
        albumId = getArguments().getInt("ProjectAlbumID", 0);
        imageId = getArguments().getString("ProjectAlbumImageID", "");
        isShortByName = getArguments().getBoolean("ProjectAlbumImageShortOrder", true);
        photoHelper = new PhotoModuleHelper();
        albumHelper = new AlbumHelper(getActivity());
        back = (Button) rootView.findViewById(R.id.back);
        photoDelBtn = (Button) rootView.findViewById(R.id.photoDelBtn);
        photoinfoBtn = (Button) rootView.findViewById(R.id.photoinfoBtn);
        edtButton = (Button) rootView.findViewById(R.id.edtButton);
        photoTitleTxtVw = (TextView) rootView.findViewById(R.id.photoTitleTxtVw);
        pageNoGalleryTxtVw = (TextView) rootView.findViewById(R.id.pageNoGalleryTxtVw);
        photoNameTxtVw = (TextView) rootView.findViewById(R.id.photoNameTxtVw);
        vpPager = (ViewPager) rootView.findViewById(R.id.vpPager);
        vpPagerListLayout = (RelativeLayout) rootView.findViewById(R.id.vpPagerListLayout);
        vpPagerRecList = (RecyclerView) rootView.findViewById(R.id.vpPagerRecList);
        llupdown = (LinearLayout) rootView.findViewById(R.id.llupdown);
        llupdown.setOnClickListener(this);
        nameRlyt = (RelativeLayout) rootView.findViewById(R.id.nameRlyt);
        photoAttributeLstVw = (RecyclerView) rootView.findViewById(R.id.photoAttributeLstVw);
        photoinfoBtn.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_uploadername = (TextView) rootView.findViewById(R.id.tv_uploadername);
        edtButton.setOnClickListener(this);
        setLayoutMangerToBottomRecycler();
        collectAlbumImageDataFromDb(albumId);
        viewPagerPageChnageLIstner();
        // The empty listener makes the root view clickable, so taps on empty areas are consumed
        // here rather than reaching views behind the dialog.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Album form: every photo of the album is read from the database, sorted by name when
     * isShortByName is true. A galleryTag above 0 makes the back button dismiss the dialog
     * directly.
     */
    public static PhotoViewer newInstance(int albumId, String imageId,
                                          boolean isShortByName, int galleryTag) {
        PhotoViewer fragment = new PhotoViewer();
        Bundle args = new Bundle();
        args.putInt("ProjectAlbumID", albumId);
        args.putInt("Gallery", galleryTag);
        args.putString("ProjectAlbumImageID", imageId);
        args.putBoolean("ProjectAlbumImageShortOrder", isShortByName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * List form: only the photo list and starting image are stored. Each listed photo is reloaded
     * from the database by its image id during the background load.
     */
    public static PhotoViewer newInstance(ArrayList<SkysitePhoto> photoList, String imageId) {
        PhotoViewer fragment = new PhotoViewer();
        Bundle args = new Bundle();
        args.putSerializable("PhotoList", photoList);
        args.putString("ProjectAlbumImageID", imageId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The action string must match the one the download jobs broadcast with. This is paired with
     * the unregister in onDestroyView, giving one registration per created view.
     */
    private void registerBroadCastManager() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mFileDownloadReceiver, new IntentFilter("InfolinkDownloadUploadReceiver"));
    }

    /**
     * Sizes the pager adapter with the pager's current height and width, which Android reports as
     * 0 before the view is laid out. setCurrentItem runs before the attribute and highlight
     * updates so all three agree on odinalNumber. Any exception is printed and swallowed.
     */
    private void setAdapter() {
        try {
            photoViewPagerAdapter =
                    new PhotoViewPagerAdapter(getChildFragmentManager(),
                            imagelistArrayList, this, vpPager.getHeight(),
                            vpPager.getWidth());
            vpPager.setAdapter(photoViewPagerAdapter);
            vpPager.setCurrentItem(odinalNumber);
            setAttributeAdapter(odinalNumber);
            setBackgroundForListInThread(odinalNumber);
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    Log.i(TAG, "dismiss progress");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh attribute adapter for the photo at position and updates the page count and
     * name label. Later page changes reuse this adapter through onRefreshAdapter instead of
     * calling this again.
     */
    private void setAttributeAdapter(int position) {
        setPageCount(position);
        setImageNameAboveAttributeValue(imagelistArrayList.get(position).getImageName());
        photottributeAdapter = new PhotottributeAdapter(getActivity(),
                imagelistArrayList.get(position).getImageAttributesValues(), this);
        photoAttributeLstVw.setAdapter(photottributeAdapter);
        setAttributeVibility(imagelistArrayList.get(position).getImageAttributesValues());
    }

    private void setAttributeVibility(List<ImageAttributesValue> imageAttributesValues) {
        // hidden when there is no list or every attribute value is empty; an empty list stays visible
        boolean allEmpty = true;
        if (imageAttributesValues != null) {
            allEmpty = false;
            // Example: values "" then "A" break out at "A" with allEmpty false, so the list shows.
            // Values "" and "" end the loop with allEmpty true, so it is hidden.
            for (int k = 0; k < imageAttributesValues.size(); k++) {
                if (!TextUtils.isEmpty(imageAttributesValues.get(k).getValue())) {
                    allEmpty = false;
                    break;
                }
                allEmpty = true;
            }
        }
        if (allEmpty) {
            photoAttributeLstVw.setVisibility(View.GONE);
        } else {
            photoAttributeLstVw.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs synchronously on the caller's thread. It redraws the new and previous thumbnails so the
     * highlight moves, then scrolls the strip so position sits at its start. For example, moving
     * from 2 to 5 redraws items 5 and 2 and leaves previousItem at 5. Exceptions are printed and
     * swallowed.
     */
    private void setBackgroundForListInThread(final int position) {
        try {
            if (vpPagerRecList != null) {
                photoThumbRecyclerAdapter.notifyItemChanged(position);
                if (previousItem != -1)
                    photoThumbRecyclerAdapter.notifyItemChanged(previousItem);
            }
            if (vpPagerRecList != null)
                ((LinearLayoutManager) vpPagerRecList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            previousItem = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setImageNameAboveAttributeValue(String imageName) {
        photoNameTxtVw.setText(imageName);
    }

    /**
     * Four layouts. In landscape the strip is a vertical column on the right below the top bar
     * (120dp on tablets, 100dp on phones) and the pager sits left of it. In portrait it is a
     * horizontal row at the bottom of the same heights, with the pager between the top bar and the
     * strip. Each branch removes the opposite rule first, so a rerun from onConfigurationChanged
     * does not keep both ABOVE and LEFT_OF on the pager.
     */
    private void setLayoutMangerToBottomRecycler() {
        RelativeLayout.LayoutParams paramInner = (RelativeLayout.LayoutParams) vpPagerListLayout.getLayoutParams();
        vpPagerParam = (RelativeLayout.LayoutParams) vpPager.getLayoutParams();
        // Five dp of padding, converted to pixels, applied on the strip's two long sides.
        int px = AlbumUtility.dpToPx(getActivity(), 5);
        if (AlbumUtility.isTablet(getActivity())) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                paramInner.width = AlbumUtility.dpToPx(getActivity(), 120);
                paramInner.height = ViewGroup.LayoutParams.MATCH_PARENT;
                paramInner.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                paramInner.addRule(RelativeLayout.BELOW, R.id.top_bar);
                vpPagerListLayout.setPadding(px, 0, px, 0);
                linearLayoutManager = new LinearLayoutManager(getActivity(),
                        LinearLayoutManager.VERTICAL, false);
                vpPagerParam.removeRule(RelativeLayout.ABOVE);
                vpPagerParam.addRule(RelativeLayout.LEFT_OF, R.id.vpPagerListLayout);
                vpPagerParam.addRule(RelativeLayout.BELOW, R.id.top_bar);
            } else {
                paramInner.width = ViewGroup.LayoutParams.MATCH_PARENT;
                paramInner.height = AlbumUtility.dpToPx(getActivity(), 120);
                paramInner.removeRule(RelativeLayout.BELOW);
                paramInner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                vpPagerListLayout.setPadding(0, px, 0, px);
                linearLayoutManager = new LinearLayoutManager(getActivity(),
                        LinearLayoutManager.HORIZONTAL, false);
                vpPagerParam.removeRule(RelativeLayout.LEFT_OF);
                vpPagerParam.addRule(RelativeLayout.BELOW, R.id.top_bar);
                vpPagerParam.addRule(RelativeLayout.ABOVE, R.id.vpPagerListLayout);
            }
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                paramInner.width = AlbumUtility.dpToPx(getActivity(), 100);
                paramInner.height = ViewGroup.LayoutParams.MATCH_PARENT;
                paramInner.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                paramInner.addRule(RelativeLayout.BELOW, R.id.top_bar);
                vpPagerListLayout.setPadding(px, 0, px, 0);
                linearLayoutManager = new LinearLayoutManager(getActivity(),
                        LinearLayoutManager.VERTICAL, false);
                vpPagerParam.removeRule(RelativeLayout.ABOVE);
                vpPagerParam.addRule(RelativeLayout.LEFT_OF, R.id.vpPagerListLayout);
                vpPagerParam.addRule(RelativeLayout.BELOW, R.id.top_bar);
            } else {
                paramInner.width = ViewGroup.LayoutParams.MATCH_PARENT;
                paramInner.height = AlbumUtility.dpToPx(getActivity(), 100);
                paramInner.removeRule(RelativeLayout.BELOW);
                paramInner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                vpPagerListLayout.setPadding(0, px, 0, px);
                linearLayoutManager = new LinearLayoutManager(getActivity(),
                        LinearLayoutManager.HORIZONTAL, false);
                vpPagerParam.removeRule(RelativeLayout.LEFT_OF);
                vpPagerParam.addRule(RelativeLayout.BELOW, R.id.top_bar);
                vpPagerParam.addRule(RelativeLayout.ABOVE, R.id.vpPagerListLayout);
            }
        }
        vpPager.setLayoutParams(vpPagerParam);
        // A new layout manager is set on every call, matching the orientation chosen above.
        vpPagerRecList.setLayoutManager(linearLayoutManager);
        photoAttributeLstVwLayoutmanager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        photoAttributeLstVw.setLayoutManager(photoAttributeLstVwLayoutmanager);
    }

    /**
     * Lets the pager adapter read the current index through its listener interface.
     */
    @Override
    public int viewPagerPosition() {
        return odinalNumber;
    }

    /**
     * Shows a one-based position, e.g. position 0 of a 12-photo list gives "1 of 12".
     */
    private void setPageCount(int position) {
        pageNoGalleryTxtVw.setText((position + 1) + " of " + imagelistArrayList.size());
    }

    private void viewPagerPageChnageLIstner() {
        vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                odinalNumber = position;
                if (imagelistArrayList.get(position).getIsSynced()
                        != 2
                        && imagelistArrayList.get(position).getLocalStoragePath() == null) {
                    setBackgroundForListInThread(position);
                    if (NetworkMonitor.isNetworkUsable()) {
                        // Reaching here online re-arms the one-time offline toast below.
                        internetStatus = false;
                        if (FrameworkUtil.isFreeMemoryAvailable()) {
                            albumHelper.UpdateSkysitePhotoRedownload(imagelistArrayList.get(position));
                        } else {
                            FrameworkUtil.setIsLowMemoryAlertShown(false);
                            FrameworkUtil.showLowMemoryAlert(getActivity());
                        }
                        // Page progress is started whenever the network is usable, even when low
                        // memory blocked the re-download request.
                        photoViewPagerAdapter.setProgressDialog(position);
                    } else if (!internetStatus) {
                        Toast.makeText(getActivity(), "Network Error: Please check your connection or Sync setting under My Profile section and try again", Toast.LENGTH_SHORT).show();
                        internetStatus = true;
                    }
                    photoTitleTxtVw.setText(imagelistArrayList.get(position).getImageName());
                    // The uploader name is set only on non-tablet devices, here and in the other
                    // title updates.
                    if (!FrameworkUtil.isTablet(getActivity()))
                        tv_uploadername.setText(imagelistArrayList.get(position).getCreaterName());
                    // Thumbnails are refreshed only when the strip has items and the network is
                    // usable; the strip still scrolls to the page when offline.
                    if (photoThumbRecyclerAdapter != null && photoThumbRecyclerAdapter.getItemCount() != 0) {
                        if (NetworkMonitor.isNetworkUsable()) {
                            if (FrameworkUtil.isFreeMemoryAvailable()) {
                                photoThumbRecyclerAdapter.onRefreshAdapter(position);
                            } else {
                                FrameworkUtil.setIsLowMemoryAlertShown(false);
                                FrameworkUtil.showLowMemoryAlert(getActivity());
                            }
                        }
                        if (vpPagerRecList != null)
                            ((LinearLayoutManager) vpPagerRecList.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    }
                    // Updates the existing attribute list in place; skipped until
                    // setAttributeAdapter has created the adapter.
                    if (photottributeAdapter != null) {
                        photottributeAdapter.onRefreshAdapter(imagelistArrayList.get(position).getImageAttributesValues());
                        setImageNameAboveAttributeValue(imagelistArrayList.get(position).getImageName());
                    }
                } else {
                    photoTitleTxtVw.setText(imagelistArrayList.get(position).getImageName());
                    if (!FrameworkUtil.isTablet(getActivity()))
                        tv_uploadername.setText(imagelistArrayList.get(position).getCreaterName());
                    setBackgroundForListInThread(position);
                    if (photottributeAdapter != null) {
                        photottributeAdapter.onRefreshAdapter(imagelistArrayList.get(position).getImageAttributesValues());
                        setImageNameAboveAttributeValue(imagelistArrayList.get(position).getImageName());
                    }
                }
                setPageCount(odinalNumber);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * doInBackground reads attribute definitions, then fills the photo list from either the passed
     * "PhotoList" or the album query. onPostExecute runs on the main thread and builds the UI from
     * that list. The album id is widened from int to long by the caller.
     */
    public void collectAlbumImageDataFromDb(final long projectAlbumId) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                projectSettingsArrayList = photoHelper.getProjectAttribute();
                // Only the list form of newInstance sets "PhotoList". A missing or empty list
                // falls through to the album query.
                imagelistArrayList = (List<SkysitePhoto>) getArguments().getSerializable("PhotoList");
                if (imagelistArrayList != null && imagelistArrayList.size() > 0) {
                    // reload each passed photo from the database
                    List<SkysitePhoto> imagelistArrayList_=new ArrayList<>();
                    // Each passed photo is reloaded by getimageid. A photo whose query throws or
                    // returns no row is dropped, so five passed photos with one missing row show
                    // four.
                    for ( SkysitePhoto skysitePhoto:imagelistArrayList) {
                        try {
                            ArrayList<SkysitePhoto> skysitePhotoArrayList= (ArrayList<SkysitePhoto>) SQLOperation.select(SkysitePhoto.class,
                                    "SELECT * FROM " + DBTables.SKYSITE_PHOTO
                                            + "WHERE imageid = ?",
                                    new String[]{String.valueOf(skysitePhoto.getimageid())});
                            imagelistArrayList_.add(skysitePhotoArrayList.get(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The reloaded rows replace the list contents, then attribute values are
                    // attached for the project's settings.
                    imagelistArrayList.clear();
                    imagelistArrayList.addAll(imagelistArrayList_);
                    imagelistArrayList_.clear();
                    imagelistArrayList = photoHelper.getImageListWithAttribute(imagelistArrayList, projectSettingsArrayList);
                }
                else
                    imagelistArrayList = photoHelper.getImageListFromDb(projectAlbumId, projectSettingsArrayList, isShortByName);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // An empty result leaves the pager and strip without adapters and the progress
                // dialog untouched.
                int imageArraySize = imagelistArrayList.size();
                if (imageArraySize > 0) {
                    // The loop does not stop at a match, so the last photo whose original file
                    // name equals imageId decides the index.
                    for (int j = 0; j < imagelistArrayList.size(); j++) {
                        if (imageId.equals(imagelistArrayList.get(j).getOriginalFileName())) {
                            odinalNumber = j;
                        }
                    }
                    // Only the first photo in the list is checked here, not the one at
                    // odinalNumber. It must have sync state other than 2, no progress shown and
                    // getUploadOrDownload of 0, and setShowProgess(true) then marks the request as
                    // started.
                    if (imagelistArrayList.get(0).getIsSynced() != 2 &&
                            !imagelistArrayList.get(0).isShowProgess() &&
                            imagelistArrayList.get(0).getUploadOrDownload()
                                    == 0) {
                        if (NetworkMonitor.isNetworkUsable()) {
                            albumHelper.UpdateSkysitePhotoRedownload(imagelistArrayList.get(0));
                            imagelistArrayList.get(0).setShowProgess(true);
                        } else {
                            Toast.makeText(getActivity(), "Network Error: Please " +
                                    "check your connection or Sync " +
                                    "setting under My Profile section and try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The pager is built before the strip. On a first load setThumNailAdapter
                    // creates the strip adapter; on a reload the existing adapter receives the new
                    // list.
                    setAdapter();
                    if (photoThumbRecyclerAdapter != null) {
                        photoThumbRecyclerAdapter.reFreshAdapter(imagelistArrayList);
                    } else {
                        setThumNailAdapter();
                    }
                    if (!(imagelistArrayList == null || imagelistArrayList.size() <= 0))
                        photoTitleTxtVw.setText(imagelistArrayList.get(odinalNumber).getImageName());
                    if (!FrameworkUtil.isTablet(getActivity())) {
                        tv_uploadername.setText(imagelistArrayList.get(odinalNumber).getCreaterName());
                    }
                }
            }
        }.execute();
    }

    /**
     * Sets the listener for hosts that do not implement it themselves. onAttach replaces it when
     * the host context does implement UnivarshalListner.
     */
    public void setUnivarshalListner(UnivarshalListner univarshalListner) {
        this.univarshalListner = univarshalListner;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UnivarshalListner) {
            this.univarshalListner = (UnivarshalListner) context;
        }
    }

    /**
     * No title bar, and not cancelable, so the back key and outside taps do not dismiss it. The
     * back button in onClick handles closing.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setWindowAnimations(R.style.dialog_animation_fade);
        return dialog;
    }

    /**
     * Called by the attribute adapter so visibility is re-evaluated after its values change.
     */
    @Override
    public void onAttributeListVisibilityChange(List<ImageAttributesValue> imageAttributesValue) {
        setAttributeVibility(imageAttributesValue);
    }

    @Override
    public void onCloudIconClicked(int position) {

    }

    /**
     * Rebuilds the strip's placement and layout manager for the new orientation before passing the
     * change on.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        setLayoutMangerToBottomRecycler();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The listener must already be set here, because the host toolbar is hidden first. The
     * receiver is registered before initView starts the load, so download results triggered by the
     * load are received.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_photo_viewer, container, false);
        univarshalListner.setToolbarVisibility(false);
        Utils.navigateFromBottomToTopAndViceVersa(getDialog());
        registerBroadCastManager();
        initView();
        return rootView;
    }

    /**
     * Restores the host toolbar and unregisters the receiver, mirroring onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        univarshalListner.setToolbarVisibility(true);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFileDownloadReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener here means any later call on it would have no target.
        this.univarshalListner = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Instances with a positive gallery tag close quietly; others tell the listener the
        // gallery closed.
        if (fromGalleryTag <= 0) univarshalListner.onGalleryClose();

    }

    /**
     * Thumbnail tap. Moving the pager fires onPageSelected when the page changes. When a scroll is
     * required, the title and uploader are also set right away and a re-download is requested if
     * online with free memory; otherwise only the pager moves.
     */
    @Override
    public void onItemClicked(int position, boolean isRecyclerViewScrollRequired) {
        if (isRecyclerViewScrollRequired) {
            vpPager.setCurrentItem(position);
            photoTitleTxtVw.setText(imagelistArrayList.get(position).getImageName());
            if (!FrameworkUtil.isTablet(getActivity())) {
                tv_uploadername.setText(imagelistArrayList.get(position).getCreaterName());
            }
            if (NetworkMonitor.isNetworkUsable())
                if (FrameworkUtil.isFreeMemoryAvailable()) {
                    albumHelper.UpdateSkysitePhotoRedownload(imagelistArrayList.get(position));
                } else {
                    FrameworkUtil.setIsLowMemoryAlertShown(false);
                    FrameworkUtil.showLowMemoryAlert(getActivity());
                }
        } else {
            vpPager.setCurrentItem(position);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Created once per instance. If the network is unusable at this point it is never shown,
        // so setAdapter has nothing to dismiss.
        if (progressDialog == null) {
            progressDialog = new ARCProgressDialog(getDialog().getContext());
            if (NetworkMonitor.isNetworkUsable()) {
                progressDialog.show();
                Log.i(TAG, "show progress");
            }
        }
    }

    /**
     * Info toggles the attribute panel, and on tablets also re-checks whether the attribute list
     * has values. Edit passes a one-item list holding the current photo to the listener. Back
     * closes according to fromGalleryTag.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photoinfoBtn) {
            llupdown.setVisibility(llupdown.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            if (FrameworkUtil.isTablet(getActivity()))
                setAttributeVibility(imagelistArrayList.get(odinalNumber).getImageAttributesValues());
        } else if (id == R.id.edtButton) {
            if (imagelistArrayList != null) {
                List<SkysitePhoto> tempBatchList = new ArrayList<>();
                tempBatchList.add(imagelistArrayList.get(odinalNumber));
                if (univarshalListner != null) {
                    univarshalListner.onOpenAttributeEdit(tempBatchList);
                }
            }
        } else if (id == R.id.back) {
            if (fromGalleryTag > 0)
                dismiss();
            else univarshalListner.onGalleryClose();
        }

    }

    // updates the current photo's attributes and name after they were edited
    public void reFreshAttributeAdapter(List<ImageAttributesValue> imageAttributesValues, String updatedImageName) {
        // Re-attaches attributes to every photo, then overrides the current photo's name and
        // values with the edited ones. The stored name is set even when empty, but the labels
        // change only for a non-empty name. The attribute adapter must already exist, so this
        // needs a completed load.
        imagelistArrayList = photoHelper.getImageListWithAttribute(imagelistArrayList, projectSettingsArrayList);
        imagelistArrayList.get(odinalNumber).setImageName(updatedImageName);
        imagelistArrayList.get(odinalNumber).setImageAttributesValues(imageAttributesValues);
        photottributeAdapter.onRefreshAdapter(imageAttributesValues);
        if (!TextUtils.isEmpty(updatedImageName)) {
            setImageNameAboveAttributeValue(updatedImageName);
            photoTitleTxtVw.setText(updatedImageName);
        }
    }

    /**
     * The strip adapter gets the same list object the fragment holds and reports taps back through
     * onItemClicked.
     */
    public void setThumNailAdapter() {
        photoThumbRecyclerAdapter = new PhotoThumbRecyclerAdapter(getActivity(),
                getActivity(), mGlideRequest, imagelistArrayList, this);
        vpPagerRecList.setAdapter(photoThumbRecyclerAdapter);
    }

    /**
     * Gives the pager adapter access to the ViewPager it is attached to.
     */
    @Override
    public ViewPager getAdapterInstance() {
        return vpPager;
    }
}
