/*
 * Shows a paged gallery of albums and photos read from the local database, and lets the user open
 * an album, go back through a breadcrumb, sort the listing and pick up to ten photos. initView
 * wires the views, sets an adapter over albumPhotoArrayListForAdapter and starts the first load.
 * The scroll listener, album clicks, back navigation, breadcrumb picks and sort choices all lead
 * into collectAlbumImageDataFromDb. The loader only appends rows and advances an offset, so each
 * of those entry points first clears the shared list, zeros both paging offsets and resets the
 * scroll listener. Job-progress broadcasts and single-download callbacks are passed to the adapter
 * so tiles refresh when images finish downloading or uploading.
 */
package com.mivavik.projectmanagement.album.albumfragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivavik.businessobject.models.Album;
import com.mivavik.businessobject.models.AlbumImage;
import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.GlideApp;
import com.mivavik.projectmanagement.GlideRequests;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.album.albumadapters.AlbumPhotoModuleAdapter;
import com.mivavik.projectmanagement.album.albumhelper.AlbumHelper;
import com.mivavik.skysite.activity.utils.AlbumPhotoBreadCrumb;
import com.mivavik.projectmanagement.album.albumhelper.AlbumUtility;
import com.mivavik.skysite.activity.listeners.EndlessRecyclerViewScrollListener;
import com.mivavik.projectmanagement.album.albumhelper.OnFileSortedByData;
import com.mivavik.projectmanagement.album.albumhelper.QuickActionFileSortedBy;
import com.mivavik.projectmanagement.album.listners.AlbumPhotoListners;
import com.mivavik.projectmanagement.album.listners.UnivarshalListner;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import app.rfi.LabelCount;

/**
 * This class display gallery folder/subfolder and image fetched from serve/db
 */
public class AlbumPhotoFragment extends Fragment implements AlbumPhotoListners,
        View.OnClickListener, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>, OnFileSortedByData,
        AlbumPhotoBreadCrumb.OnAlbumBreacrumbItemSeletedListener,
        Callback<ServerResponse> {

    /**
     * Page size for every album and image query. It starts at 30 and initView overwrites it from a
     * resource, so all queries use the resource value once the view is built. Because it is
     * static, every instance shares it.
     */
    private static int DATA_THRESHOLD = 30;
    private RecyclerView albumphoto_gridview;
    private RelativeLayout rl_error;
    private EndlessRecyclerViewScrollListener mScrollListener;
    private boolean isSortByname;
    /**
     * Breadcrumb trail shown from the current-folder header. An entry whose count is -2 leads back
     * to the gallery root, and one whose count is -1 closes the gallery (see setOnItemSelected).
     */
    private ArrayList<LabelCount> breadCams = new ArrayList<>();
    private TextView txtView_current_folder, tv_sorted_by;
    private boolean isFromOtherSource;
    private AlbumHelper albumHelper;
    private LinearLayout llSortedBy;
    private List<SkysiteAlbums> albumList;
    private AlbumPhotoModuleAdapter albumPhotoAdapter = null;
    private UnivarshalListner listner;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private View rootView;
    private ArrayList<Object> albumPhotoArrayListForAdapter = null;
    private QuickActionFileSortedBy mQuickActionFileSortedBy = null;
    private Button btn_done, mSelectRestPhotosBtn;
    /**
     * Photos the user has selected, capped at 10 by onItemSelectClicked. The host can swap in its
     * own list through setSkysitePhotoArrayList.
     */
    private ArrayList<SkysitePhoto> skysitePhotoArrayList = new ArrayList<>();
    private int maxSelect;
    private String imagePath;
    private String capturePath = null;
    private List<SkysitePhoto> imageList;
    /**
     * Album currently open; 0 means the gallery root. Load-more passes this value as both the
     * parent and the project id.
     */
    private int pwProjectAlbumId = 0;
    private int clickedAlbumImageCount = 0;
    private RelativeLayout rl_container;
    private LinearLayout linear_layout_current_folder, ll_header;
    private ImageView short_icon;
    private GlideRequests mGlideRequest;
    private FloatingActionButton fab,fab1,fab2;
    private RelativeLayout rlFABContainer;
    boolean isLoading = true;
    private Animation fab_open, fab_close;
    private Boolean isFabOpen = false;
    /**
     * Separate offsets for unsorted and sorted paging. Only the one matching the query path
     * advances, and every reset path zeros both.
     */
    private int mDataRetrievalStartIndex = 0, mDataRetrievalStartIndexSort = 0;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean isSuccess = false;
    /**
     * Set true once a sort is chosen and never cleared in this class, so later load-more, back and
     * breadcrumb loads keep using the sorted queries.
     */
    private boolean isShortExecuted;
    private final List<Album> mClickedAlbums = new ArrayList<>();

    //Broaadcast receiver to get Records status
    private BroadcastReceiver mFileDownloadReceiver = new BroadcastReceiver() {
        // Expects a serialized map under "MAPJOBPROGRESS" holding an Integer under "JOBTYPE" and a
        // DownloadInfo under "DownLoadStatus11". Only jobs whose status is JOB_COMPLETED reach the
        // adapter; other statuses are ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                HashMap<String, Object> resultMap = (HashMap<String, Object>)
                        intent.getSerializableExtra("MAPJOBPROGRESS");
                if (resultMap == null) {
                    return;
                }
                // Dispatches by job type. A full image download passes the job's display
                // description to the adapter, while upload and thumbnail completion pass the job's
                // object id as the image name. Unknown types do nothing.
                int jobTaskID = (Integer) resultMap.get("JOBTYPE");
                switch (jobTaskID) {
                    case FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD:
                        DownloadInfo downloadInfo = (DownloadInfo) resultMap.get("DownLoadStatus11");
                        if (downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
                            String jobDescription = downloadInfo.getJobDescDisplay();
                            albumPhotoAdapter.onBroadcastReceive(jobDescription);
                        }
                        break;
                    case FrameworkConstants.JOBTYPE_IMAGE_UPLOAD:
                        DownloadInfo downloadInfoUpload = (DownloadInfo) resultMap.get("DownLoadStatus11");
                        if (downloadInfoUpload.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
                            String imageName = downloadInfoUpload.getJobTypeObjectId();
                            albumPhotoAdapter.onImageUploadSuccess(imageName);
                        }
                        break;
                    case FrameworkConstants.JOBTYPE_IMAGE_THUMBNAIL_DOWNLOAD:
                        DownloadInfo downloadFullSizeThumbNail = (DownloadInfo) resultMap.get("DownLoadStatus11");
                        if (downloadFullSizeThumbNail.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
                            String imageName = downloadFullSizeThumbNail.getJobTypeObjectId();
                            albumPhotoAdapter.onThumNailSyncCompleted(imageName);
                        }
                        break;
                }

            }

        }
    };



    /**
     * Builds the paging listener bound to the given layout manager. Each onLoadMore asks for the
     * next page of the open album in the current sort mode, and the loader's own offset advance
     * decides which rows come next.
     */
    private EndlessRecyclerViewScrollListener getScrollListenerInstance(RecyclerView.LayoutManager layoutManager) {
        EndlessRecyclerViewScrollListener mScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // An id above zero reloads the open album as both parent and project id. Zero or a
                // negative id loads the top level with 0.
                if (pwProjectAlbumId > 0) {
                    collectAlbumImageDataFromDb(pwProjectAlbumId, pwProjectAlbumId,isShortExecuted);
                } else {
                    collectAlbumImageDataFromDb(0, 0,isShortExecuted);
                }
            }
        };
        return mScrollListener;
    }

    /**
     * Must run after onCreateView has set rootView, which is why onViewCreated calls it. Every
     * findViewById here reads from that inflated layout.
     */
    private void initView() {

        DATA_THRESHOLD = getResources().getInteger(R.integer.page_size_folder_files_and_gallery);
        btn_done = (Button) rootView.findViewById(R.id.btn_done);
        rl_error=(RelativeLayout)rootView.findViewById(R.id.rl_error);
        ll_header = (LinearLayout) rootView.findViewById(R.id.ll_header);
        albumphoto_gridview = (RecyclerView) rootView.findViewById(R.id.albumphoto_gridview);
        mSelectRestPhotosBtn = (Button) rootView.findViewById(R.id.selectRestPhotosBtn);


        txtView_current_folder = (TextView) rootView.findViewById(R.id.txtView_current_folder);
        linear_layout_current_folder = (LinearLayout) rootView.findViewById(R.id.linear_layout_current_folder);
        tv_sorted_by = (TextView) rootView.findViewById(R.id.tv_sorted_by);
        short_icon = (ImageView) rootView.findViewById(R.id.short_icon);
        mGlideRequest = GlideApp.with(this);
        rl_container = (RelativeLayout) rootView.findViewById(R.id.rl_container);
        rl_container.setOnClickListener(this);
        txtView_current_folder.setText("Gallery");
        llSortedBy = (LinearLayout) rootView.findViewById(R.id.llSortedBy);
     
        mSelectRestPhotosBtn = (Button) rootView.findViewById(R.id.selectRestPhotosBtn);
        rlFABContainer=(RelativeLayout) rootView.findViewById(R.id.rlFABContainer);
        
        // Tablets get a four-column grid and phones a single-column list here. setScroller below
        // then sets its own staggered grid, and that staggered manager is the one in effect and
        // the one the scroll listener tracks.
        if (AlbumUtility.isTablet(getActivity())) {
            gridLayoutManager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
            albumphoto_gridview.setLayoutManager(gridLayoutManager);
        } else {
            linearLayoutManager = new LinearLayoutManager(getActivity());
            albumphoto_gridview.setLayoutManager(linearLayoutManager);

        }


        setOnClickListner();
        albumHelper = new AlbumHelper(getActivity());
        albumPhotoArrayListForAdapter = new ArrayList<>();

        // setScroller must run before the first load and before any reset path. onItemAlbumClick,
        // onAdapterBackPressed, setOnItemSelected and setOnSortedBydata all call
        // mScrollListener.resetState().
        setScroller();
        // The adapter holds the same list object that loads append to, so notifyDataSetChanged in
        // the loader is enough to show new rows. The list must be changed in place, not replaced.
        albumPhotoAdapter = new AlbumPhotoModuleAdapter(getActivity(),
                albumPhotoArrayListForAdapter,
                AlbumPhotoFragment.this,
                mGlideRequest, albumHelper.isLdSync(), isFromOtherSource);
        albumphoto_gridview.setAdapter(albumPhotoAdapter);

        // Loads the first unsorted page of the top level, with ids 0, only while mClickedAlbums
        // holds no entries.
        if (mClickedAlbums.size() <= 0) {
            collectAlbumImageDataFromDb(0,0,false);
        }

        // The sort FABs are set up only on phones. On tablets these fields stay null and sorting
        // goes through the llSortedBy popup.
        if(!AlbumUtility.isTablet(getActivity())) {
            fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
            fab1 = (FloatingActionButton) rootView.findViewById(R.id.fab1);
            fab2 = (FloatingActionButton) rootView.findViewById(R.id.fab2);
            fab_open = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_open);
            fab_close = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_close);

            fab.setOnClickListener(this);
            fab1.setOnClickListener(this);
            fab2.setOnClickListener(this);
        }


    }

    public AlbumPhotoFragment() {
    }


    /**
     * Stores the project id under "PINProjectID". The loader itself reads the project id from
     * FrameworkUtil.getPINProjectId().
     */
    public static AlbumPhotoFragment newInstance(String pinProjectId) {

        AlbumPhotoFragment myFragment = new AlbumPhotoFragment();

        Bundle args = new Bundle();
        args.putString("PINProjectID", pinProjectId);
        myFragment.setArguments(args);

        return myFragment;
    }

    private void setOnClickListner() {
        llSortedBy.setOnClickListener(this);
        linear_layout_current_folder.setOnClickListener(this);
        btn_done.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host activity as the listener only if it implements UnivarshalListner;
        // otherwise listner stays null. The breadcrumb close entry (count -1) calls this listener.
        if (context instanceof UnivarshalListner) {

            this.listner = (UnivarshalListner) context;
        }
    }



    /**
     * Forwards completion of one image to the adapter. It is ignored while the adapter is not yet
     * built, which is before initView, and jobTaskType is not consulted.
     */
    public void SingleDownloadCompleted(int jobTaskType, String imageName) {
        if(albumPhotoAdapter!=null)
            albumPhotoAdapter.onSingleDownloadComplete(imageName);
    }



    /**
     * Returns from an album to the gallery root. It clears the list, zeros both offsets and resets
     * paging, loads ids 0 in the current sort mode, then drops the last breadcrumb entry. Example:
     * after opening one album the trail holds one "Gallery" entry with count -2, and going back
     * leaves it empty.
     */
    public void onAdapterBackPressed() {
        clickedAlbumImageCount = 0;
        pwProjectAlbumId = 0;
        albumPhotoArrayListForAdapter.clear();
        mDataRetrievalStartIndex = 0;
        mDataRetrievalStartIndexSort = 0;
        mScrollListener.resetState();
        collectAlbumImageDataFromDb(0, 0,isShortExecuted);
        txtView_current_folder.setText("Gallery");

        if (breadCams.size() > 0)
            breadCams.remove(breadCams.size() - 1);
    }

    @Override
    public void onAllItemSelect(List<SkysitePhoto> albumPhotoArrayList) {

    }


    /**
     * Sort choices come from the llSortedBy popup or, on phones, the FABs. fab only toggles the
     * menu, while fab1 and fab2 also close it and apply alphabetical or OrdinalNo sorting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_container:
                break;
            case R.id.llSortedBy:
                mQuickActionFileSortedBy = new QuickActionFileSortedBy(getActivity(), "Gallery", this);
                mQuickActionFileSortedBy.show(llSortedBy);
                // Dropping the reference on dismiss lets the next tap build a fresh popup.
                mQuickActionFileSortedBy.setOnDismissListener(new QuickActionFileSortedBy.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mQuickActionFileSortedBy = null;
                    }
                });
                break;

            case R.id.linear_layout_current_folder:
                // The breadcrumb popup opens only when the trail has entries. It is anchored to
                // the folder title on tablets and to the whole header row on phones, and any
                // exception while building or showing it is printed and swallowed.
                try {
                    if (breadCams != null && breadCams.size() > 0) {

                        AlbumPhotoBreadCrumb albumPhotoBreadCrumb = new AlbumPhotoBreadCrumb(getActivity(), this);
                        albumPhotoBreadCrumb.setArrListCommonStorageInfo(breadCams);
                        if (AlbumUtility.isTablet(getActivity())) {
                            albumPhotoBreadCrumb.show(txtView_current_folder);
                        } else {
                            albumPhotoBreadCrumb.show(linear_layout_current_folder);
                        }

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.fab:
                animateFAB();
                break;

            case R.id.fab1:
                animateFAB();
                setOnSortedBydata(Enums.FileSortBy.Alphabatic);

                break;
            case R.id.fab2:
                animateFAB();
                setOnSortedBydata(Enums.FileSortBy.OrdinalNo);
                break;


            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.album_photo_fragment, container, false);
        return rootView;

    }

    /**
     * The header is hidden both when the view is destroyed and when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        ll_header.setVisibility(View.GONE);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ll_header.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listner = null;
    }


    @Override
    public void onDownloadButtonClicked(SkysiteAlbums skysiteAlbums) {

    }

    /**
     * Opens an album: records its image count and id, clears the list, resets paging, then loads
     * that album's first page in the current sort mode. A "Gallery" crumb with count -2 is pushed
     * so the breadcrumb can return to the root.
     */
    @Override
    public void onItemAlbumClick(SkysiteAlbums skysiteAlbums) {
        clickedAlbumImageCount = skysiteAlbums.getImageCount();
        pwProjectAlbumId = skysiteAlbums.getPWPProjectAlbumID();

        albumPhotoArrayListForAdapter.clear();
        mDataRetrievalStartIndex = 0;
        mDataRetrievalStartIndexSort = 0;
        mScrollListener.resetState();
        collectAlbumImageDataFromDb(pwProjectAlbumId, skysiteAlbums.getPWPProjectAlbumID(),isShortExecuted);
        txtView_current_folder.setText(skysiteAlbums.getAlbumName());
        LabelCount labelCount = new LabelCount();
        labelCount.setCount(-2);
        labelCount.setLabel("Gallery");
        breadCams.add(labelCount);
    }


    @Override
    public void onItemClick(boolean isMultiple, int jobType, String jobSectionName) {


    }

    /**
     * Removes the photo by equals() and refreshes the title count. For example, going from 3
     * selected to 2 sets the title to "2 file selected".
     */
    @Override
    public void onItemDeselectClicked(SkysitePhoto photo, int position) {
        if (skysitePhotoArrayList.size() > 0) {
            skysitePhotoArrayList.remove(photo);
        }
        getActivity().setTitle(skysitePhotoArrayList.size() + " file selected");

    }






    /**
     * Caps the selection at 10. With 9 selected, a tap makes 10 and sets the title to "10 file
     * selected"; the next tap only shows a message and the list stays at 10.
     */
    @Override
    public void onItemSelectClicked(SkysitePhoto photo, int position) {
        if (skysitePhotoArrayList.size() >= 10) {
            Utils.showMessage("Cannot add more than 10 photos.");
        } else {
            skysitePhotoArrayList.add(photo);
            getActivity().setTitle(skysitePhotoArrayList.size() + " file selected");
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }


    @Override
    public void onRenameButtonClicked(SkysiteAlbums skysiteAlbums, int position) {

    }




    /**
     * Stops the swipe-refresh spinner if one is attached; the result itself is not read.
     */
    @Override
    public void onResult(Collection<?> result, int resultCode) {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }




    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * initView depends on rootView from onCreateView, so view setup happens here rather than in
     * onCreate.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();

    }

    /**
     * Passes the re-download of one photo to AlbumHelper.
     */
    @Override
    public void onSingleImageDownload(SkysitePhoto photoInfo, int position) {
        albumHelper.UpdateSkysitePhotoRedownload(photoInfo);
    }

    /**
     * Replaces the adapter with a new one over the same backing list, reusing the current Glide
     * request manager and sync flag.
     */
    public void setAlbumAdapter() {
        albumPhotoAdapter = new AlbumPhotoModuleAdapter(getActivity(),
                albumPhotoArrayListForAdapter, AlbumPhotoFragment.this,
                mGlideRequest, albumHelper.isLdSync(), isFromOtherSource);
        albumphoto_gridview.setAdapter(albumPhotoAdapter);
    }

    /**
     * Handles a breadcrumb pick by its count marker. -1 removes the entry and asks the host to
     * close the gallery. -2 returns to the root the way onAdapterBackPressed does, zeroing both
     * offsets and clearing the list before loading ids 0. Any other count does nothing.
     */
    @Override
    public void setOnItemSelected(LabelCount labelCounts) {
        if (labelCounts.getCount() == -1) {
            breadCams.remove(labelCounts);

            listner.onGalleryClose();
        } else if (labelCounts.getCount() == -2) {
            pwProjectAlbumId = 0;
            mDataRetrievalStartIndex = 0;
            mDataRetrievalStartIndexSort = 0;
            txtView_current_folder.setText("Gallery");
            breadCams.remove(labelCounts);
            albumPhotoArrayListForAdapter.clear();
            mScrollListener.resetState();

            collectAlbumImageDataFromDb(0, 0,isShortExecuted);
        }
    }

    /**
     * Switching sort always restarts paging: both offsets are zeroed, the list cleared and the
     * scroll listener reset, then the first sorted page of the open album loads. OrdinalNo is
     * labelled as updated date and uses the date-sorted queries, while Alphabatic uses the
     * name-sorted ones. Any other value returns without loading.
     */
    @Override
    public void setOnSortedBydata(Enums.FileSortBy sortby) {
        switch (sortby) {
            case OrdinalNo:
                isShortExecuted=true;
                isSortByname = false;
                tv_sorted_by.setText(getString(R.string.updated_date));
                mDataRetrievalStartIndexSort = 0;
                mDataRetrievalStartIndex = 0;
                albumPhotoArrayListForAdapter.clear();
                mScrollListener.resetState();

                short_icon.setImageResource(R.drawable.ic_sort_numeric);
                break;

            case Alphabatic:
                isShortExecuted=true;
                isSortByname = true;
                mDataRetrievalStartIndexSort = 0;
                mDataRetrievalStartIndex = 0;
                albumPhotoArrayListForAdapter.clear();
                mScrollListener.resetState();
                short_icon.setImageResource(R.drawable.ic_sort_alphabetical);
                tv_sorted_by.setText(getString(R.string.alphabetic));
                break;

            default:
                return;
        }
        // Passes the open album as the parent id, as load-more does.
        collectAlbumImageDataFromDb(pwProjectAlbumId, pwProjectAlbumId,true);

    }

    public ArrayList<SkysitePhoto> getSkysitePhotoArrayList() {
        return skysitePhotoArrayList;
    }

    /**
     * Uses the caller's list as the selection store, so later selections change that same list.
     * maxSelect is set to 10 alongside it.
     */
    public void setSkysitePhotoArrayList(ArrayList<SkysitePhoto> skysitePhotoArrayList) {
        this.maxSelect = 10;
        this.skysitePhotoArrayList = skysitePhotoArrayList;
    }


    /**
     * Shows a long toast for the finished job: "Download Success" only when the status equals
     * JOB_COMPLETED, and "Download failed" for every other status.
     */
    @Override
    public void onResult(DownloadInfo result, int resultCode) {
        if (result.getJobStatus() == FrameworkConstants.JOB_COMPLETED)
            Toast.makeText(getActivity(), "Download Success", Toast.LENGTH_LONG).show();
        else
            Toast.makeText(getActivity(), "Download failed", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onProgressJobsStatus(DownloadInfo result) {

    }


    /**
     * Loads one page of albums, then one page of images, on a background thread, appends them to
     * the adapter list and refreshes the grid afterwards. The list is never cleared here, so callers that
     * start a new view must clear it and reset both start indexes first.
     */
    public void collectAlbumImageDataFromDb(final long parentAlbumId,
                                            final long projectAlbumId, final boolean isShortExecuted) {
        // Results go into a task-local list first and are added to the shared adapter list only in
        // onPostExecute on the main thread. This way the adapter never sees a half-filled page.
        new AsyncTask<Void, Void, Void>() {
            private final List<Object> loaded = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                    // The parameter, not the field, picks the path. False reads unsorted rows with
                    // mDataRetrievalStartIndex; true reads sorted rows with
                    // mDataRetrievalStartIndexSort, and the isSortByname field picks name or date
                    // order.
                    if(!isShortExecuted)
                    {

                        AlbumImage albumPhotoList = new AlbumImage();

                        // Albums and images use the same offset and page size, so one page can
                        // hold up to twice DATA_THRESHOLD rows. A null result adds nothing.
                        albumList = albumHelper.getAlbumListFromDb(projectAlbumId, mDataRetrievalStartIndex, FrameworkUtil.getPINProjectId(), DATA_THRESHOLD, "");
                        if (albumList != null) {
                            loaded.addAll(albumList);
                        }

                        imageList = albumHelper.getImageListFromDb(projectAlbumId, mDataRetrievalStartIndex, FrameworkUtil.getPINProjectId(), DATA_THRESHOLD, "");
                        if (imageList != null ) {
                            loaded.addAll(imageList);
                        }
                        // The offset advances only after both queries. With a page size of 30, the
                        // first call reads offset 0 and leaves 30, and a load-more then reads from
                        // 30 and leaves 60.
                        mDataRetrievalStartIndex +=  DATA_THRESHOLD ;

                    }
                    else {
                        if (isSortByname) {
                            AlbumImage albumPhotoList = new AlbumImage();

                            albumList = albumHelper.getAlbumListFromDb_Sort_Name(projectAlbumId, mDataRetrievalStartIndexSort, FrameworkUtil.getPINProjectId(), DATA_THRESHOLD, "");
                            if (albumList != null) {
                                loaded.addAll(albumList);
                            }

                            imageList = albumHelper.getImageListFromDb_Sort_Name(projectAlbumId, mDataRetrievalStartIndexSort, FrameworkUtil.getPINProjectId(), DATA_THRESHOLD, "");
                            if (imageList != null ) {
                                loaded.addAll(imageList);
                            }
                        } else {
                            AlbumImage albumPhotoList = new AlbumImage();

                            // The date-sorted album query is given parentAlbumId while the other
                            // queries use projectAlbumId; setOnSortedBydata passes the open album here.
                            albumList = albumHelper.getAlbumListFromDb_Sort_CreateDate(parentAlbumId, mDataRetrievalStartIndexSort, FrameworkUtil.getPINProjectId(), DATA_THRESHOLD, "");
                            if (albumList != null) {
                                loaded.addAll(albumList);
                            }

                            imageList = albumHelper.getImageListFromDb_Sort_CreateDate(projectAlbumId, mDataRetrievalStartIndexSort, FrameworkUtil.getPINProjectId(), DATA_THRESHOLD, "");
                            if (imageList != null ) {
                                loaded.addAll(imageList);
                            }

                        }
                        // Advances the sorted offset the same way, whether name or date order ran.
                        mDataRetrievalStartIndexSort = mDataRetrievalStartIndexSort +  DATA_THRESHOLD ;

                    }


                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                albumPhotoArrayListForAdapter.addAll(loaded);
                // The error view shows only when the whole list is empty after appending, so an
                // empty later page leaves earlier rows visible.
                if(albumPhotoArrayListForAdapter.size()==0)
                    rl_error.setVisibility(View.VISIBLE);
                else
                    rl_error.setVisibility(View.GONE);

                albumPhotoAdapter.notifyDataSetChanged();
            }

        }.execute();
    }


    /**
     * The column count comes from a resource. This manager replaces whichever one initView set and
     * is the one the endless-scroll listener measures, so the two must always be set together.
     */
    public void setScroller() {
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(getResources().getInteger(R.integer.gallery_columns), StaggeredGridLayoutManager.VERTICAL);
        mScrollListener = getScrollListenerInstance(lm);
        albumphoto_gridview.setLayoutManager(lm);
        albumphoto_gridview.addOnScrollListener(mScrollListener);
    }


    /**
     * Toggles the phone FAB menu. Opening swaps the main icon to a cross, animates both sort
     * buttons in, makes them clickable, and tints and enables the container; closing reverses each
     * step. isFabOpen records which state is showing.
     */
    public void animateFAB(){

        if(isFabOpen){

            fab.setImageResource(R.drawable.sort);
            fab1.startAnimation(fab_close);
            fab2.startAnimation(fab_close);
            fab1.setClickable(false);
            fab2.setClickable(false);
            isFabOpen = false;
            rlFABContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
            rlFABContainer.setEnabled(false);
        } else {

            fab.setImageResource(R.drawable.cross_svg);
            fab1.startAnimation(fab_open);
            fab2.startAnimation(fab_open);
            fab1.setClickable(true);
            fab2.setClickable(true);
            isFabOpen = true;
            rlFABContainer.setBackgroundColor(getResources().getColor(R.color.submittal_filter_transparent));
            rlFABContainer.setEnabled(true);
        }
    }
}
