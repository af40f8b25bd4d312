/*
 * Shows a project's photo gallery as one RecyclerView list that mixes album entries and photos,
 * paged from the local database through AlbumHelper into albumPhotoArrayListForAdapter for
 * AlbumPhotoAdapter. Opening an album stashes the root list and its sorted cursors and loads the
 * album; back or the Gallery breadcrumb restores them. The shared skysitePhotoArrayList holds the
 * current selection and is reported to the host. Photos from camera or gallery are copied by
 * FileSelectionHandler, saved as rows in uploadPhotoFromGallery, and then the list reloads. The
 * host must be attached before onViewCreated runs initView, which starts the first load after
 * short delays.
 */
package com.mivavik.projectmanagement.album.albumfragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivavik.businessobject.models.Album;
import com.mivavik.businessobject.models.AlbumImage;
import com.mivavik.businessobject.models.Changeset;
import com.mivavik.businessobject.models.SkysiteAlbums;
import com.mivavik.businessobject.models.SkysitePhoto;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.ArcJobAsyncTask;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.network.ServerResponse;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PriorityTableEnum;
import com.mivavik.framework.utils.remoteFile.FileSelectionHandler;
import com.mivavik.framework.utils.remoteFile.RemoteFileSaveListener;
import com.mivavik.projectmanagement.GlideApp;
import com.mivavik.projectmanagement.GlideRequests;
import com.mivavik.projectmanagement.ProjectsAlbumPhotoBrowserActivity;
import com.mivavik.projectmanagement.ProjectsFolderFileBrowserActivity;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.projectmanagement.album.albumadapters.AlbumPhotoAdapter;
import com.mivavik.projectmanagement.album.albumhelper.AlbumHelper;
import com.mivavik.skysite.activity.utils.AlbumPhotoBreadCrumb;
import com.mivavik.projectmanagement.album.albumhelper.AlbumUtility;
import com.mivavik.skysite.activity.listeners.EndlessRecyclerViewScrollListener;
import com.mivavik.skysite.activity.utils.MenuItem;
import com.mivavik.projectmanagement.album.albumhelper.OnFileSortedByData;
import com.mivavik.projectmanagement.album.albumhelper.PhotoHelper;
import com.mivavik.projectmanagement.album.albumhelper.QuickActionFileSortedBy;
import com.mivavik.projectmanagement.album.dialog.NewAlbumDialog;
import com.mivavik.projectmanagement.album.dialog.PopupMenu;
import com.mivavik.projectmanagement.album.dialog.RenameAlbumDialog;
import com.mivavik.projectmanagement.album.listners.AlbumComunicationListner;
import com.mivavik.projectmanagement.album.listners.AlbumPhotoListners;
import com.mivavik.projectmanagement.album.listners.IgnoreCaseComparator;
import com.mivavik.projectmanagement.album.listners.IgnoreDateComparator;
import com.mivavik.projectmanagement.album.listners.NewAlbumListner;
import com.mivavik.projectmanagement.album.listners.RenameAlbumListner;
import com.mivavik.projectmanagement.album.listners.UnivarshalListner;
import com.mivavik.projectmanagement.new_folder_file.FolderFileActivityInterface;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.folderfileinterface.FolderFileSelectionEvent;
import com.mivavik.utils.SpacesItemDecoration;
import com.google.android.material.snackbar.Snackbar;

import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;
import infolink.arc.com.arcuiutils.popup.PopupUtils;
import infolink.arc.com.arcuiutils.utils.AppPermissionSingleTone;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import toan.android.floatingactionmenu.FloatingActionButton;
import toan.android.floatingactionmenu.FloatingActionsMenu;

import app.rfi.LabelCount;
import android.util.Log;
import network.NetworkMonitor;
import permissions.PermissionUtils;

/**
 * Host activities hear about selection changes through listner. Upload and download job progress
 * arrives through two local broadcast receivers, and changeset replies come back through
 * onResult(Collection, int). The flags isFromTileViewer and isFromFolderfile together make up
 * picker mode. In picker mode the create and edit controls are hidden and the adapter starts in
 * selection mode.
 */
public class PhotoAlbumFragment extends Fragment implements AlbumPhotoListners, View.OnClickListener, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>, NewAlbumListner, OnFileSortedByData, AlbumPhotoBreadCrumb.OnAlbumBreacrumbItemSeletedListener, Callback<ServerResponse>, RenameAlbumListner, RemoteFileSaveListener
        , FloatingActionsMenu.OnFloatingActionsMenuUpdateListener, PermissionUtils.PermissionResultListener {
    public static final String ARG_PARENT_ALBUM_ID = "ParentAlbumId";
    public final String TAG = PhotoAlbumFragment.class.getSimpleName();
    /**
     * Page size for every database query. It is static but initView overwrites it from the
     * page_size_folder_files_and_gallery integer resource. So 20 applies only until the first
     * instance builds its view, and all instances share whatever value was read last.
     */
    private static int DATA_THRESHOLD = 20;
    /**
     * Request codes passed to AlbumHelper when starting the picker or the camera. onResultActivity
     * treats 100 as a gallery result and any other value as a camera result.
     */
    private static final int GALLERY_REQUEST = 100;
    private static final int CAMRERA_REQUEST = 1000;
    /**
     * These are set by newInstance and read back from the arguments in onCreate, so each
     * instance keeps its own mode, including after it is recreated.
     */
    private boolean isFromTileViewer;
    private boolean isFromFolderfile;
    /**
     * Checked by the delayed start-up runnable in initView. The stored sort order, and with it the
     * first load, is applied only while this list is empty.
     */
    private final List<Album> mClickedAlbums = new ArrayList<>();
    private View rootView;
    private RelativeLayout rl_container, rl_popup_container;
    private RelativeLayout rlProgress;
    private LinearLayout llSortedBy;
    private Snackbar mSnackbar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private EndlessRecyclerViewScrollListener mScrollListener;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Four row offsets for paging. The plain pair is used when collectAlbumImageDataFromDb or
     * searchAlbumImageDataFromDb run unsorted, and the Sort pair when they run sorted; each pair
     * keeps albums and images apart. Every path that starts a list from scratch sets all four back
     * to 0.
     */
    private int mDataRetrievalStartIndex = 0;
    private int mDataRetrievalStartIndexImage = 0;
    private int mDataRetrievalStartIndexSort = 0;
    private int mDataRetrievalStartIndexSortImage = 0;
    private RecyclerView albumphoto_gridview;
    private AlbumPhotoAdapter albumPhotoAdapter = null;
    private GlideRequests mGlideRequest;
    /**
     * Read in initView from the same AccessType argument that onCreate puts into isFromTileViewer,
     * so both flags always hold the same value.
     */
    private boolean ismIsForGalleryOnly;
    /**
     * Upper bound on the selection size, enforced by onItemSelectClicked only when
     * isFromTileViewer is set.
     */
    private int maxSelect;
    private boolean isFromOtherSource;
    private boolean isShortExecuted;
    /**
     * Items the adapter shows, in load order; within each page the SkysiteAlbums entries come
     * before the SkysitePhoto entries.
     */
    private ArrayList<Object> albumPhotoArrayListForAdapter = null;
    /**
     * Copy of the root-level list, saved by onItemAlbumClick when an album opens.
     * resetAlbumAdapter moves it back and empties it, or queries the database again if it is
     * empty.
     */
    private ArrayList<Object> tempAlbumPhotoAlbumLisForAdapter = null;
    /**
     * Current photo selection. Entries are matched to loaded photos by original file name, not by
     * identity, so several methods swap in the freshly loaded object for an entry with the same
     * name.
     */
    private ArrayList<SkysitePhoto> skysitePhotoArrayList = new ArrayList<>();
    private AlbumHelper albumHelper;
    private FloatingActionButton fab1;
    private FloatingActionButton fab2;
    private FloatingActionsMenu fab;
    private Animation fab_open, fab_close;
    private RelativeLayout rlFABContainer;
    private ArcJobAsyncTask mDownloadTask = null;
    private List<SkysiteAlbums> albumList;
    /**
     * Holds only the image rows from the most recent page query and is written on the background
     * thread. Selection re-linking in setSlecetdFromRFIPunch and in the load task looks at this
     * page alone.
     */
    private List<SkysitePhoto> imageList = new ArrayList<>();
    private List<SkysitePhoto> imageListTemp = new ArrayList<>();
    private UnivarshalListner listner;
    private QuickActionFileSortedBy mQuickActionFileSortedBy = null;
    /**
     * Breadcrumb entries shown by AlbumPhotoBreadCrumb. A count of -1 marks the project entry,
     * which initView adds when not gallery-only. A count of -2 marks the Gallery entry, added each
     * time an album opens. setOnItemSelected dispatches on these two values.
     */
    private ArrayList<LabelCount> breadCams = new ArrayList<>();
    private LinearLayout ll_header;
    private TextView txtView_current_folder;
    private LinearLayout linear_layout_current_folder;
    private TextView tv_sorted_by;
    private ImageView short_icon;
    private TextView tv_error;
    private Button photoAnnotDone;
    private Button photoAnnotCancel;
    private PermissionUtils appPermissionAPI;
    private ARCProgressDialog arcProgressDialog;
    private LinearLayout llButtonContent;
    private ImageView selectPhotoIconHeader;
    private Button mSelectRestPhotosBtn;
    private ImageView addAlbumIconHeader;
    private LinearLayout mSelectPhotoLytHeader;
    private LinearLayout mUnSelectPhotoLytHeader;
    private ImageView mSelectAllPhotoIconHeader;
    private ImageView addPhotoIconHeader;
    private ImageView editPhotoIconHeader;
    /**
     * True selects the name-sorted queries and comparator, false the create-date ones. Albums
     * always open in name order, and the root's previous mode is saved in rootlevelSortStatus.
     */
    private boolean isSortByname = true;
    private String capturePath = null;
    /**
     * Album currently shown; 0 means root level with albums and loose photos.
     * showHideCreateOptions and uploadPhotoFromGallery treat any nonzero value, of either sign, as
     * being inside an album. onDoneButtonClick stores the negated result of addAlbumToDB as a new
     * album's id. The album-metadata broadcast replaces a matching negative open id with the
     * server id.
     */
    private int pwProjectAlbumId = 0;
    private NewAlbumDialog newAlbumDialog;
    /**
     * Photo count of the open album. onItemAlbumClick seeds it from the tapped entry, and
     * uploadPhotoFromGallery increments it per saved photo before writing it back.
     */
    private int clickedAlbumImageCount = 0;
    private AlbumComunicationListner albumComunicationListner;
    private ImageView home_img;
    private Button addPhotBtnMsg;
    private PopupMenu popupMenu;
    private MenuItem galleryMenuItem;
    private MenuItem cameraMenuItem;
    private PopupUtils popupUtils;
    private RelativeLayout rl_error;
    private TextView tvMsg;
    private boolean isAllSelected;
    private Boolean isFabOpen = false;
    /**
     * Set on the background thread of callChangeSetonBckground, then read and cleared in its
     * onPostExecute.
     */
    private boolean isSuccess = false;
    boolean isAsynctaskRunning;
    boolean isLoading = true;
    public AppPermissionSingleTone appPermissionSingleTone;

    /**
     * Assigned from the isSort argument at the start of each collectAlbumImageDataFromDb
     * background run.
     */
    boolean isSortingMode = false;
    /**
     * When true, setSlecetdFromRFIPunch re-links the selection even outside picker mode.
     */
    boolean isFromattributeEdit = false;
    private String imagePath;
    private Uri outputFileUri;
    private String currentALbumName = "";
    /**
     * Root-level sorted cursors, saved by onItemAlbumClick and restored by resetAlbumAdapter, so
     * scrolling the restored root list continues after the rows already stashed.
     */
    private int tempIndexAlbum = 0;
    private int tempIndexImage = 0;
    /**
     * Root sort mode recorded when an album opens: 0 for name, 1 for date, -1 for nothing
     * recorded. resetFilterOption applies it on return and sets it back to -1.
     */
    private int rootlevelSortStatus = -1;
    private FolderFileSelectionEvent mFolderFileSelectionEvent;
    private ArrayList<SkysitePhoto> selectedPhotoList;
    /**
     * Current search text; empty means normal browsing. onLoadMore uses it to choose between
     * search paging and normal paging.
     */
    private String searchString = "";
    private FolderFileActivityInterface folderFileInterface;

    /**
     * Reads only the first element of the collection, which must be a TaskResult; an empty
     * collection throws before the try block. On success, a non-empty changeset list opens the
     * dialog through initializeChangesetDialog. A null or empty list instead reports completion
     * with no changes to folderFileInterface. A failed result does nothing here, because onResult
     * already stopped the refresh spinner.
     */
    private void EvaluteChangesetResponse(Collection<?> objectArrList) {
        List<Changeset> changeSets = new ArrayList<>();
        boolean isProject = false;
        TaskResult mTaskResult = (TaskResult) objectArrList.iterator().next();
        try {
            changeSets = new ArrayList<>();
            if (mTaskResult.isSuccess()) {
                String mLastSyncContext = mTaskResult.getLastSyncContext();
                isProject = mTaskResult.isProject();
                changeSets = (List<Changeset>) mTaskResult.getData();
                if (changeSets != null && changeSets.size() > 0) {
                    initializeChangesetDialog(changeSets, mLastSyncContext, isProject);
                } else {
                    folderFileInterface.onDBChangeCompleted(false, false, new ArrayList<>(), true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the project changeset through albumComunicationListner, passing this fragment as
     * the callback. The reply arrives in onResult(Collection, int) with the Changeset module code.
     * additionalData carries the pinned project id from preferences under key 1 and fixed values
     * under keys 2 and 3. albumComunicationListner is set only when the host falls into the last
     * branch of onAttach.
     */
    private void callChangeSet() {

        HashMap<Object, Object> additionalData = new HashMap<>();
        additionalData.put(1, FrameworkUtil.getPrefLong("PINProjectID", getActivity()));
        additionalData.put(2, 31);
        additionalData.put(3, 1);

        albumComunicationListner.onAlbumChangeset(TaskResult.class, this, new HashMap<>(), Enums.ProjectModuleType.Changeset.getCode(), additionalData);
    }

    /**
     * Installs a StaggeredGridLayoutManager with the gallery_columns span and binds the endless
     * scroll listener to it. initView calls this after its tablet/phone branch, so this manager
     * replaces the one set there. onConfigurationChanged casts the manager back to
     * StaggeredGridLayoutManager and depends on this.
     */
    public void setScroller() {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(getResources().getInteger(R.integer.gallery_columns),
                StaggeredGridLayoutManager.VERTICAL);
        mScrollListener = getScrollListenerInstance(staggeredGridLayoutManager);
        albumphoto_gridview.setLayoutManager(staggeredGridLayoutManager);
        albumphoto_gridview.addOnScrollListener(mScrollListener);
    }

    /**
     * onLoadMore always continues in sorted mode, so it advances the Sort cursor pair. With search
     * text it pages through searchAlbumImageDataFromDb; otherwise it pages through
     * collectAlbumImageDataFromDb.
     */
    private EndlessRecyclerViewScrollListener getScrollListenerInstance(RecyclerView.LayoutManager layoutManager) {
        return new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (TextUtils.isEmpty(searchString)) {
                    if (pwProjectAlbumId > 0) {
                        collectAlbumImageDataFromDb(pwProjectAlbumId, pwProjectAlbumId, true, false);
                    } else {
                        collectAlbumImageDataFromDb(0, 0, true, false);
                    }
                } else {
                    if (pwProjectAlbumId > 0) {
                        searchAlbumImageDataFromDb(pwProjectAlbumId, pwProjectAlbumId, true, searchString);
                    } else {
                        searchAlbumImageDataFromDb(0, 0, true, searchString);
                    }
                }
            }
        };
    }

    /**
     * Only selects. The first call sets isAllSelected and asks the adapter to mark everything.
     * Further calls do nothing until unSelectPhoto, a deselected item, going back or the select
     * header clears the flag.
     */
    public void allSelectionDeselection() {

        if (!isAllSelected) {
            isAllSelected = true;
            albumPhotoAdapter.setAllSelection();
        }
    }

    /**
     * Runs from onViewCreated, after onAttach and onCreate, so the arguments, listeners and mode
     * flags are already in place. It reads the arguments and binds the views. It then builds the
     * adapter around albumPhotoArrayListForAdapter and the preselected photos, and hides controls
     * according to the mode.
     */
    private void initView() {
        arcProgressDialog = new ARCProgressDialog(getActivity());
        appPermissionAPI = PermissionUtils.getInstance(getActivity(), this);
        // Overwrites the shared static page size from resources; every later page query uses this
        // value.
        DATA_THRESHOLD = getResources().getInteger(R.integer.page_size_folder_files_and_gallery);
        ismIsForGalleryOnly = getArguments().getBoolean("AccessType");
        maxSelect = getArguments().getInt("folderFileMaxSelections");
        selectedPhotoList = new ArrayList<>();
        // Preselected photos arrive as a Serializable list of any objects, and only the
        // SkysitePhoto entries are kept. A missing or empty argument leaves the list empty.
        ArrayList<?> filesList = (ArrayList<?>) getArguments().getSerializable("selectedPhotoList");
        if (filesList != null && filesList.size() > 0) {
            for (Object obj : filesList) {
                if (obj instanceof SkysitePhoto)
                    selectedPhotoList.add((SkysitePhoto) obj);
            }
        }
        home_img = rootView.findViewById(R.id.home_img);
        addPhotBtnMsg = rootView.findViewById(R.id.addPhotBtnMsg);
        if (FrameworkUtil.isTablet(getActivity())) {
            ((ImageView) rootView.findViewById(R.id.imgView_arrow)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) rootView.findViewById(R.id.imgView_arrow)).setVisibility(View.GONE);
        }
        rl_error = rootView.findViewById(R.id.rl_error);
        tvMsg = rootView.findViewById(R.id.tvMsg);
        ll_header = rootView.findViewById(R.id.ll_header);
        rl_popup_container = rootView.findViewById(R.id.rl_popup_container);
        editPhotoIconHeader = rootView.findViewById(R.id.editPhotoIconHeader);
        mSelectRestPhotosBtn = rootView.findViewById(R.id.selectRestPhotosBtn);
        llButtonContent = rootView.findViewById(R.id.llButtonContent);
        llButtonContent.setVisibility(View.INVISIBLE);
        txtView_current_folder = rootView.findViewById(R.id.txtView_current_folder);
        linear_layout_current_folder = rootView.findViewById(R.id.linear_layout_current_folder);
        tv_sorted_by = rootView.findViewById(R.id.tv_sorted_by);
        short_icon = rootView.findViewById(R.id.short_icon);
        // Registers localBroadCastManager for image_download_status broadcasts; onDestroy
        // unregisters it.
        registerBroadCastManager();

        newAlbumDialog = new NewAlbumDialog(getActivity(), this);
        mGlideRequest = GlideApp.with(this);
        rl_container = rootView.findViewById(R.id.rl_container);
        rl_container.setOnClickListener(this);
        rlProgress = rootView.findViewById(R.id.rlProgress);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        albumphoto_gridview = (RecyclerView) rootView.findViewById(R.id.albumphoto_gridview);
        addPhotoIconHeader = rootView.findViewById(R.id.addPhotoIconHeader);
        txtView_current_folder.setText("Gallery");
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        tv_error = rootView.findViewById(R.id.tv_error);
        llSortedBy = rootView.findViewById(R.id.llSortedBy);
        selectPhotoIconHeader = rootView.findViewById(R.id.selectPhotoIconHeader);
        mSelectRestPhotosBtn = rootView.findViewById(R.id.selectRestPhotosBtn);
        addAlbumIconHeader = rootView.findViewById(R.id.addAlbumIconHeader);
        mSelectPhotoLytHeader = rootView.findViewById(R.id.selectPhotoLytHeader);
        mUnSelectPhotoLytHeader = rootView.findViewById(R.id.unSelectPhotoLytHeader);
        mSelectAllPhotoIconHeader = rootView.findViewById(R.id.selectAllPhotoIconHeader);
        rlFABContainer = rootView.findViewById(R.id.rlFABContainer);
        // Tablets get an 8-column grid spaced by half of view_size_9; phones get a linear list
        // with view_size_9 on top, left and right. setScroller, called further down, swaps in a
        // staggered grid, so only the decorations added here stay in effect.
        if (AlbumUtility.isTablet(getActivity())) {
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.view_size_9);
            albumphoto_gridview.addItemDecoration(new SpacesItemDecoration(spacingInPixels / 2));
            gridLayoutManager = new GridLayoutManager(getActivity(), 8, RecyclerView.VERTICAL, false);
            albumphoto_gridview.setLayoutManager(gridLayoutManager);
        } else {
            albumphoto_gridview.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                }
            });
            linearLayoutManager = new LinearLayoutManager(getActivity());
            albumphoto_gridview.setLayoutManager(linearLayoutManager);
        }
        mSelectPhotoLytHeader.setVisibility(View.VISIBLE);
        ifAllPhotoRemovedFromSelection();
        setOnClickListner();
        setHeaderVisibility();
        albumHelper = new AlbumHelper(getActivity());
        albumPhotoArrayListForAdapter = new ArrayList<>();
        tempAlbumPhotoAlbumLisForAdapter = new ArrayList<>();
        setScroller();
        popupUtils = new PopupUtils(getActivity(), rl_popup_container, rl_container);
        // Each preselected photo is marked selected and copied into the live selection.
        // collectAlbumImageDataFromDb can then match loaded photos against it by original file
        // name.
        if (selectedPhotoList != null && selectedPhotoList.size() > 0) {
            for (SkysitePhoto photo : selectedPhotoList) {
                photo.setSelected(true);
                skysitePhotoArrayList.add(photo);
            }
        }
        albumPhotoAdapter = new AlbumPhotoAdapter(getActivity(), albumPhotoArrayListForAdapter, this, mGlideRequest, albumHelper.isLdSync(), isFromOtherSource, ismIsForGalleryOnly, isFromFolderfile, selectedPhotoList);
        albumphoto_gridview.setItemViewCacheSize(20);
        albumphoto_gridview.setAdapter(albumPhotoAdapter);


        // The first load is not started directly. After 30 ms this runnable runs, and 100 ms later
        // the inner one applies the stored gallery sort order through setOnSortedBydata, which
        // clears the list and loads page one. A positive ARG_PARENT_ALBUM_ID is put into
        // pwProjectAlbumId before that. The load then opens straight into that album, with its
        // name as the title and a Gallery crumb.
        getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mClickedAlbums.size() <= 0) {
                    pwProjectAlbumId = getArguments().getInt(ARG_PARENT_ALBUM_ID, 0);
                    if (pwProjectAlbumId > 0) {
                        PhotoHelper photoAlbumDBHelper = new PhotoHelper();
                        txtView_current_folder.setText(photoAlbumDBHelper.getPhotoAlbumName(pwProjectAlbumId));
                        addBreadCamGallery();
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (albumHelper.getGallerySortOrder() == Enums.FileSortBy.Alphabatic.getCode()) {
                                setOnSortedBydata(Enums.FileSortBy.Alphabatic);
                            } else {
                                setOnSortedBydata(Enums.FileSortBy.OrdinalNo);
                            }
                        }
                    }, 100);
                    // Runs with 0 before the delayed sort, so the select icon first reflects the
                    // root photo count.
                    updateSelectOption(0);
                }
            }
        }, 30);


        // The project crumb is added only when not gallery-only; choosing it in setOnItemSelected
        // closes the gallery.
        if (!ismIsForGalleryOnly) {
            LabelCount labelCount = new LabelCount();
            labelCount.setCount(-1);
            labelCount.setLabel(FrameworkUtil.getProjectName());
            breadCams.add(labelCount);
        }

        // The condition reduces to isFromTileViewer || isFromFolderfile, which is picker mode. The
        // create, edit and select headers are hidden, the Done and Cancel buttons stay hidden, and
        // the adapter starts in selection mode so taps select photos.
        if (isFromTileViewer || !isFromTileViewer && isFromFolderfile) {
            selectPhotoIconHeader.setVisibility(View.GONE);
            mSelectRestPhotosBtn.setVisibility(View.GONE);
            addAlbumIconHeader.setVisibility(View.GONE);
            addPhotoIconHeader.setVisibility(View.GONE);
            mSelectPhotoLytHeader.setVisibility(View.GONE);
            editPhotoIconHeader.setVisibility(View.GONE);
            linear_layout_current_folder.setVisibility(View.VISIBLE);
            photoAnnotDone = rootView.findViewById(R.id.photo_selected_done);
            photoAnnotCancel = rootView.findViewById(R.id.photo_selected_cancel);
            photoAnnotDone.setVisibility(View.GONE);
            photoAnnotCancel.setVisibility(View.GONE);
            albumPhotoAdapter.setSelection(true);
            photoAnnotDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            photoAnnotCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // The sort FAB menu exists only on phones: fab1 applies date order and fab2 name order.
        // This fragment receives the menu's expand and collapse events.
        if (!AlbumUtility.isTablet(getActivity())) {
            fab = (FloatingActionsMenu) rootView.findViewById(R.id.fab);
            fab1 = (FloatingActionButton) rootView.findViewById(R.id.fab1);
            fab2 = (FloatingActionButton) rootView.findViewById(R.id.fab2);
            fab_open = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_open);
            fab_close = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_close);
            fab.setOnFloatingActionsMenuUpdateListener(this);
            fab1.setOnClickListener(this);
            fab2.setOnClickListener(this);
        }
        // Pull-to-refresh is off in gallery-only mode, and in folder-file picker mode a pull
        // switches it off instead of refreshing. Otherwise a usable network is needed before
        // callChangeSetonBckground runs. When offline, the spinner stops and a toast is shown.
        mSwipeRefreshLayout.setEnabled(!ismIsForGalleryOnly);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isFromTileViewer || isFromFolderfile) {
                    mSwipeRefreshLayout.setEnabled(false);
                } else {
                    if (NetworkMonitor.isNetworkUsable()) {
                        callChangeSetonBckground();
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getActivity(), getString(R.string.network_error_request), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        showHideCreateOptions();
        tv_sorted_by.setVisibility(View.GONE);
    }

    /**
     * Hands the changesets to the host's changeset dialog through folderFileInterface, together
     * with the sync context, the open album id and the PIN project id.
     */
    private void initializeChangesetDialog(List<Changeset> changeSets, String lastSyncDate, boolean isProject) {
        folderFileInterface.onCallChangeSetDialog(changeSets, 5, lastSyncDate, isProject, pwProjectAlbumId, FrameworkUtil.getPINProjectId().intValue(), -1, true);
    }

    /**
     * Packs the options into arguments. issFromTileViewer goes under AccessType, which onCreate
     * reads as isFromTileViewer and initView as ismIsForGalleryOnly. The preselected list is
     * stored only when it is non-null.
     */
    public static PhotoAlbumFragment newInstance(String pinProjectId, boolean issFromTileViewer, ArrayList<Object> list, FolderFileSelectionEvent event,
                                                 int maxSelect, boolean isFromFolderFile) {
        PhotoAlbumFragment fragment = new PhotoAlbumFragment();
        Bundle args = new Bundle();
        args.putString("PINProjectID", pinProjectId);
        args.putBoolean("AccessType", issFromTileViewer);
        args.putInt("folderFileMaxSelections", maxSelect);
        if (list != null)
            args.putSerializable("selectedPhotoList", list);
        args.putBoolean("isFromFolderFile", isFromFolderFile);
        fragment.setArguments(args);
        // These flags belong to this instance. They are also kept in the arguments and
        // restored in onCreate.
        fragment.isFromTileViewer = issFromTileViewer;
        fragment.isFromFolderfile = isFromFolderFile;
        return fragment;
    }

    private void registerBroadCastManager() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(localBroadCastManager, new IntentFilter("image_download_status"));
    }

    /**
     * Returns the list to root level. The unsorted cursors restart at 0, while the Sort pair takes
     * the values saved when the album opened, so further scrolling continues after the restored
     * rows. For example, a root list stashed after two sorted pages of 20 resumes at album offset
     * 40. With nothing stashed, collectAlbumImageDataFromDb queries the root again.
     */
    private void resetAlbumAdapter() {
        /**
         * Reset the index pointer
         */
        mDataRetrievalStartIndex = 0;
        mDataRetrievalStartIndexImage = 0;
        mDataRetrievalStartIndexSort = tempIndexAlbum;
        mDataRetrievalStartIndexSortImage = tempIndexImage;
        tempIndexAlbum = 0;
        tempIndexImage = 0;
        albumPhotoArrayListForAdapter.clear();
        if (tempAlbumPhotoAlbumLisForAdapter.size() == 0) {

            collectAlbumImageDataFromDb(0, 0, true, false);
        } else {
            albumPhotoArrayListForAdapter.addAll(tempAlbumPhotoAlbumLisForAdapter);
            tempAlbumPhotoAlbumLisForAdapter.clear();
            setErrorLayoutVisibility();
        }
        // Picker mode keeps its selection and re-links it to the loaded objects. In every other
        // mode the selection is dropped and the edit icon dimmed.
        setSlecetdFromRFIPunch();
        if (!isFromFolderfile && !isFromTileViewer) {
            skysitePhotoArrayList.clear();
            ifAllPhotoRemovedFromSelection();
        }
    }

    /**
     * Only the flag, icon and label change and no reload starts here, so the next query uses the
     * restored mode.
     */
    private void resetFilterOption() {
        if (rootlevelSortStatus == 0) {
            short_icon.setImageResource(R.drawable.ic_sort_alphabetical);
            tv_sorted_by.setText(getString(R.string.alphabetic));
            isSortByname = true;
        } else if (rootlevelSortStatus == 1) {
            tv_sorted_by.setText(getString(R.string.updated_date));
            short_icon.setImageResource(R.drawable.ic_sort_numeric);
            isSortByname = false;
        }
        rootlevelSortStatus = -1;
    }

    /**
     * Updates the stashed root entries whose album name equals currentALbumName, so the restored
     * root list shows the new count. Matching is by name and every match is updated. It must run
     * before resetAlbumAdapter moves the stash back and before currentALbumName is cleared.
     */
    private void setAlbumImageCount(int imgCount) {
        for (int i = 0; i < tempAlbumPhotoAlbumLisForAdapter.size(); i++) {
            if (tempAlbumPhotoAlbumLisForAdapter.get(i) instanceof SkysiteAlbums) {
                SkysiteAlbums skysiteAlbums = (SkysiteAlbums) tempAlbumPhotoAlbumLisForAdapter.get(i);
                if (skysiteAlbums.getAlbumName().equals(currentALbumName)) {
                    skysiteAlbums.setImageCount(imgCount);
                }
            }
        }
    }

    /**
     * Because ismIsForGalleryOnly mirrors isFromTileViewer, the first condition equals picker
     * mode, where the progress view and the select header are hidden. llButtonContent stays
     * invisible in both cases.
     */
    private void setHeaderVisibility() {
        if (ismIsForGalleryOnly || !isFromTileViewer && isFromFolderfile) {
            llButtonContent.setVisibility(View.INVISIBLE);
            rlProgress.setVisibility(View.GONE);
            mSelectPhotoLytHeader.setVisibility(View.GONE);
        } else {
            llButtonContent.setVisibility(View.INVISIBLE);
            rlProgress.setVisibility(View.VISIBLE);
            mSelectPhotoLytHeader.setVisibility(View.VISIBLE);
        }
        ll_header.setVisibility(View.VISIBLE);
    }

    private void setOnClickListner() {
        selectPhotoIconHeader.setOnClickListener(this);
        mUnSelectPhotoLytHeader.setOnClickListener(this);
        mSelectAllPhotoIconHeader.setOnClickListener(this);
        addAlbumIconHeader.setOnClickListener(this);
        addPhotoIconHeader.setOnClickListener(this);
        llSortedBy.setOnClickListener(this);
        linear_layout_current_folder.setOnClickListener(this);
        editPhotoIconHeader.setOnClickListener(this);
        addPhotBtnMsg.setOnClickListener(this);
        if (!FrameworkUtil.isTablet(getActivity())) {
            home_img.setOnClickListener(this);
        }
    }

    /**
     * Routes the popup's Gallery and Camera entries by their label text; other labels do nothing.
     * popupMenu is set to null on dismiss, so the null checks in onAdapterBackPressed and
     * onAdapterBackPressedWhen skip a closed popup.
     */
    private void setOnMenuItemClickListner() {
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnClickMenuItem() {
            @Override
            public void onMenuClick(String menuName) {
                switch (menuName) {
                    case "Gallery":
                        selectGalleryFromGallery();
                        break;
                    case "Camera":
                        selectPhotoFromCamera();
                        break;
                }
            }
        });
        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupMenu = null;
            }
        });


    }

    /**
     * By operator precedence the test is (picker mode and a non-empty selection) or
     * isFromattributeEdit. Entries that match by original file name are replaced with the object
     * from the last loaded image page, and that object is marked selected. For example, a selected
     * copy named a.jpg becomes the loaded a.jpg object with its selected flag set, so the
     * selection and the adapter share one instance.
     */
    private void setSlecetdFromRFIPunch() {
        if ((isFromTileViewer || !isFromTileViewer && isFromFolderfile) && skysitePhotoArrayList != null && skysitePhotoArrayList.size() > 0 || isFromattributeEdit) {
            if (skysitePhotoArrayList != null && skysitePhotoArrayList.size() > 0) {
                if (imageList != null && imageList.size() > 0) {
                    for (int i = 0; i < imageList.size(); i++) {
                        for (int j = 0; j < skysitePhotoArrayList.size(); j++) {
                            if ((skysitePhotoArrayList.get(j).getOriginalFileName()).equals(imageList.get(i).getOriginalFileName())) {
                                imageList.get(i).setSelected(true);
                                skysitePhotoArrayList.set(j, imageList.get(i));
                            }
                        }
                    }
                }


            }

        }
    }

    /**
     * Shows an indefinite snackbar on rl_container that stays until the DISMISS action is tapped.
     * Its empty listener relies on Snackbar closing itself after an action, and the text may take
     * up to five lines.
     */
    private void showSnackMessage(String message) {
        mSnackbar = Snackbar.make(rl_container, message, Snackbar.LENGTH_INDEFINITE)
                .setAction("DISMISS", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setActionTextColor(Color.RED);
        TextView textView = (TextView) mSnackbar.getView().findViewById(com.mivavik.projectmanagement.R.id.snackbar_text);
        textView.setMaxLines(5);
        mSnackbar.show();
    }

    /**
     * Sorts the selection in place with IgnoreDateComparator; the shown list is not touched.
     */
    private void sortByDateUsingComparator() {
        IgnoreDateComparator mapComparator = new IgnoreDateComparator();
        Collections.sort(skysitePhotoArrayList, mapComparator);
    }

    /**
     * Resets the header out of selection mode: the select layout is shown and the unselect layout
     * hidden. The select icon appears only when the given album holds at least one photo; 0 asks
     * for the root count.
     */
    private void updateSelectOption(int albumId) {
        mSelectPhotoLytHeader.setVisibility(View.VISIBLE);
        mUnSelectPhotoLytHeader.setVisibility(View.GONE);
        PhotoHelper helper = new PhotoHelper();
        if (helper.getPhotoCountOnAlbum(albumId) == 0) {
            selectPhotoIconHeader.setVisibility(View.GONE);
        } else {
            selectPhotoIconHeader.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from localBroadCastManager; it passes the file path on to the adapter when an adapter
     * exists.
     */
    public void SingleDownloadCompleted(int toatlFiles, String filePath) {
        if (albumPhotoAdapter != null) {
            albumPhotoAdapter.onSingleDownloadComplete(filePath);
        }
    }

    /**
     * Appends the -2 Gallery crumb. onAdapterBackPressed removes the last crumb, and
     * setOnItemSelected removes the chosen one.
     */
    public void addBreadCamGallery() {
        LabelCount labelCount = new LabelCount();
        labelCount.setCount(-2);
        labelCount.setLabel("Gallery");
        breadCams.add(labelCount);
    }

    /**
     * Both branches load unsorted, so they page with the plain cursors. Non-empty text starts a
     * search page; empty text clears searchString and reloads the open level normally.
     */
    public void albumPhotoSearch(String searchStr) {
        searchString = searchStr;
        boolean isBack = TextUtils.isEmpty(searchStr);
        resetIndexAndPreviousData();
        if (!isBack)
            searchAlbumImageDataFromDb(pwProjectAlbumId, pwProjectAlbumId, false, searchStr);
        else {
            searchString = "";
            collectAlbumImageDataFromDb(pwProjectAlbumId, pwProjectAlbumId, false, false);
        }

    }

    /**
     * Works in two steps. The background part downloads project settings through
     * folderFileInterface and sets isSuccess. onPostExecute then clears the flag and, when the
     * host reports a project, requests the changeset, whose reply stops the spinner in onResult. A
     * failed settings download stops the spinner at once.
     */
    public void callChangeSetonBckground() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                if (folderFileInterface.onDownloadProjectSetting(getActivity())) {
                    isSuccess = true;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (isSuccess) {
                    isSuccess = false;
                    if (folderFileInterface.onGetSkysiteProjects() != null) {
                        TextUtils.isEmpty(folderFileInterface.onGetSkysiteProjects().getLastSyncContext());
                        callChangeSet();
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }.execute();
    }

    /**
     * Without back navigation, it drops the list, selection and cursors and reloads the open level
     * in sorted mode. It then sets the select icon from that level's photo count. With back
     * navigation, it returns to root through onAdapterBackPressed. Exceptions are printed and
     * swallowed.
     */
    public void changesetAdapterRefresh(boolean isBackNeeded) {
        try {
            if (!isBackNeeded) {
                mDataRetrievalStartIndexSort = 0;
                mDataRetrievalStartIndex = 0;
                mDataRetrievalStartIndexImage = 0;
                mDataRetrievalStartIndexSortImage = 0;
                albumPhotoArrayListForAdapter.clear();
                albumPhotoAdapter.notifyDataSetChanged();
                skysitePhotoArrayList.clear();
                ifAllPhotoRemovedFromSelection();
                mScrollListener.resetState();
                if (pwProjectAlbumId > 0) {
                    collectAlbumImageDataFromDb(pwProjectAlbumId, pwProjectAlbumId, true, false);
                } else if (pwProjectAlbumId < 0) {
                    collectAlbumImageDataFromDb(pwProjectAlbumId, pwProjectAlbumId, true, false);
                } else {
                    collectAlbumImageDataFromDb(0, 0, true, false);
                }
                PhotoHelper helper = new PhotoHelper();
                if (helper.getPhotoCountOnAlbum(pwProjectAlbumId) == 0) {
                    selectPhotoIconHeader.setVisibility(View.GONE);
                } else {
                    selectPhotoIconHeader.setVisibility(View.VISIBLE);
                }
            } else {
                onAdapterBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one page of at most DATA_THRESHOLD items: albums first, then images filling the rest,
     * each with its own cursor in the plain or Sort pair. A full page of albums loads no images, a
     * partial one fills the gap, and an empty one loads a full page of images. Example with page
     * size 20 and 5 albums: page one yields 5 albums and 15 images, leaving the image cursor at
     * 15. Page two finds no albums and reads 20 images from offset 15.
     */
    public void collectAlbumImageDataFromDb(final long parentAlbumId, final long projectAlbumId, final boolean isSort, final boolean isFromattributeEdit) {
        try {
            new AsyncTask<Void, Void, Void>() {
                // Rows are collected here on the background thread. They are added to the shared
                // adapter list only in onPostExecute, on the main thread.
                private final ArrayList<Object> loadedItems = new ArrayList<>();

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Void doInBackground(Void... params) {
                    // Also records the mode in isSortingMode. The unsorted branch advances the
                    // album cursor only when albums came back; the sorted branches advance it
                    // whenever the list is non-null.
                    if (!(PhotoAlbumFragment.this.isSortingMode = isSort)) {
                        AlbumImage albumImage = new AlbumImage();
                        albumList = albumHelper.getAlbumListFromDb(projectAlbumId, mDataRetrievalStartIndex, FrameworkUtil.getPINProjectId(), DATA_THRESHOLD, "");
                        if (albumList != null && albumList.size() > 0) {
                            loadedItems.addAll(albumList);
                            mDataRetrievalStartIndex += DATA_THRESHOLD;
                        }
                        if (albumList.size() != DATA_THRESHOLD) {
                            if (albumList.size() < DATA_THRESHOLD && albumList.size() != 0) {
                                int count = DATA_THRESHOLD - albumList.size();
                                imageList = albumHelper.getImageListFromDb(projectAlbumId, mDataRetrievalStartIndexImage, FrameworkUtil.getPINProjectId(), count, "");
                                if (imageList != null && imageList.size() > 0) {
                                    loadedItems.addAll(imageList);
                                    mDataRetrievalStartIndexImage += count;
                                }
                            } else {
                                imageList = albumHelper.getImageListFromDb(projectAlbumId, mDataRetrievalStartIndexImage, FrameworkUtil.getPINProjectId(), DATA_THRESHOLD, "");
                                if (imageList != null && imageList.size() > 0) {
                                    loadedItems.addAll(imageList);
                                    mDataRetrievalStartIndexImage += DATA_THRESHOLD;
                                }
                            }

                        }

                    } else {
                        if (isSortByname) {
                            AlbumImage albumImage = new AlbumImage();
                            albumList = albumHelper.getAlbumListFromDb_Sort_Name(projectAlbumId, mDataRetrievalStartIndexSort, FrameworkUtil.getPINProjectId(), DATA_THRESHOLD, "");
                            if (albumList != null) {
                                loadedItems.addAll(albumList);
                                mDataRetrievalStartIndexSort += DATA_THRESHOLD;
                            }
                            if (albumList.size() != DATA_THRESHOLD) {
                                if (albumList.size() < DATA_THRESHOLD && albumList.size() != 0) {
                                    int count = DATA_THRESHOLD - albumList.size();
                                    imageList = albumHelper.getImageListFromDb_Sort_Name(projectAlbumId, mDataRetrievalStartIndexSortImage, FrameworkUtil.getPINProjectId(), count, "");
                                    if (imageList != null && imageList.size() > 0) {
                                        loadedItems.addAll(imageList);
                                        mDataRetrievalStartIndexSortImage += count;
                                    }
                                } else {
                                    imageList = albumHelper.getImageListFromDb_Sort_Name(projectAlbumId, mDataRetrievalStartIndexSortImage, FrameworkUtil.getPINProjectId(), DATA_THRESHOLD, "");
                                    if (imageList != null && imageList.size() > 0) {
                                        loadedItems.addAll(imageList);
                                        mDataRetrievalStartIndexSortImage += DATA_THRESHOLD;
                                    }
                                }

                            }
                        } else {
                            AlbumImage albumImage = new AlbumImage();

                            // The date-sorted queries take parentAlbumId while the other branches
                            // take projectAlbumId; every caller in this class passes the same
                            // value for both.
                            albumList = albumHelper.getAlbumListFromDb_Sort_CreateDate(parentAlbumId, mDataRetrievalStartIndexSort, FrameworkUtil.getPINProjectId(), DATA_THRESHOLD, "");
                            if (albumList != null) {
                                loadedItems.addAll(albumList);
                                mDataRetrievalStartIndexSort += DATA_THRESHOLD;
                            }
                            if (albumList.size() != DATA_THRESHOLD) {
                                if (albumList.size() < DATA_THRESHOLD && albumList.size() != 0) {
                                    int count = DATA_THRESHOLD - albumList.size();
                                    imageList = albumHelper.getImageListFromDb_Sort_CreateDate(parentAlbumId, mDataRetrievalStartIndexSortImage, FrameworkUtil.getPINProjectId(), count, "");
                                    if (imageList != null && imageList.size() > 0) {
                                        loadedItems.addAll(imageList);
                                        mDataRetrievalStartIndexSortImage += count;
                                    }
                                } else {
                                    imageList = albumHelper.getImageListFromDb_Sort_CreateDate(parentAlbumId, mDataRetrievalStartIndexSortImage, FrameworkUtil.getPINProjectId(), DATA_THRESHOLD, "");
                                    if (imageList != null && imageList.size() > 0) {
                                        loadedItems.addAll(imageList);
                                        mDataRetrievalStartIndexSortImage += DATA_THRESHOLD;
                                    }
                                }

                            }
                        }
                    }
                    // The condition is true outside picker mode or when nothing is selected. In
                    // that case: after attribute editing, selected entries are swapped for the
                    // loaded objects. With isAllSelected, every loaded image is marked and
                    // appended to the selection. Otherwise, loaded images whose original file name
                    // matches a selected one are only marked. In picker mode with a selection,
                    // matches are marked and swapped in, as in setSlecetdFromRFIPunch.
                    if (!(isFromTileViewer || !isFromTileViewer && isFromFolderfile) || skysitePhotoArrayList == null || skysitePhotoArrayList.size() <= 0) {
                        if (isFromattributeEdit) {
                            if (skysitePhotoArrayList != null && skysitePhotoArrayList.size() > 0) {
                                if (imageList != null && imageList.size() > 0) {
                                    for (int i = 0; i < imageList.size(); i++) {
                                        for (int j = 0; j < skysitePhotoArrayList.size(); j++) {
                                            if ((skysitePhotoArrayList.get(j).getOriginalFileName())
                                                    .equals(imageList.get(i).getOriginalFileName())) {
                                                imageList.get(i).setSelected(true);
                                                skysitePhotoArrayList.set(j, imageList.get(i));
                                            }
                                        }
                                    }
                                }

                            }
                        } else {
                            if (isAllSelected) {

                                if (imageList != null && imageList.size() > 0) {
                                    for (int i = 0; i < imageList.size(); i++) {
                                        imageList.get(i).setSelected(true);
                                        skysitePhotoArrayList.add(imageList.get(i));
                                    }
                                }

                            } else {
                                if (skysitePhotoArrayList.size() > 0) {
                                    if (imageList != null && imageList.size() > 0) {
                                        for (int i = 0; i < skysitePhotoArrayList.size(); i++) {
                                            for (int j = 0; j < imageList.size(); j++) {
                                                if (imageList.get(j).getOriginalFileName().equals(skysitePhotoArrayList.get(i).getOriginalFileName())) {
                                                    imageList.get(j).setSelected(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (skysitePhotoArrayList != null && skysitePhotoArrayList.size() > 0) {
                            if (imageList != null && imageList.size() > 0) {
                                for (int i = 0; i < imageList.size(); i++) {
                                    for (int j = 0; j < skysitePhotoArrayList.size(); j++) {
                                        if ((skysitePhotoArrayList.get(j).getOriginalFileName())
                                                .equals(imageList.get(i).getOriginalFileName())) {
                                            imageList.get(i).setSelected(true);
                                            skysitePhotoArrayList.set(j, imageList.get(i));
                                        }
                                    }
                                }
                            }

                        }
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    albumPhotoArrayListForAdapter.addAll(loadedItems);
                    setErrorLayoutVisibility();
                    albumPhotoAdapter.notifyDataSetChanged();
                }
            }.execute();
        } catch (Exception ex) {
            Log.d("asynctask", ex.getMessage());
        }

    }

    /**
     * FrameworkUtil.downloadAsync returns a map whose first entry pairs the created job task with
     * whether it was executed. The task is kept in mDownloadTask, and a toast asks to retry when
     * the job did not start. This fragment is passed as both callbacks, so progress and results
     * come back through onProgressJobsStatus and onResult(DownloadInfo, int).
     */
    public void downloadAsyncTask(final SkysitePhoto skysitePhoto) {

        new AsyncTask<Object, Object, Boolean>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Object... params) {

                Map.Entry entry = (Map.Entry) FrameworkUtil.downloadAsync(skysitePhoto, PhotoAlbumFragment.this, PhotoAlbumFragment.this)
                        .entrySet().iterator().next();
                mDownloadTask = (ArcJobAsyncTask) entry.getKey();
                return (Boolean) entry.getValue();
            }

            @Override
            protected void onPostExecute(Boolean isJobExecuted) {
                super.onPostExecute(isJobExecuted);
                try {
                    if (!isJobExecuted) {
                        Toast.makeText(getActivity(), "We are processing your file.Please try again later.", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Returns the open album id: 0 at root level, nonzero inside an album.
     */
    public int getAdapterDepth() {
        return pwProjectAlbumId;
    }

    /**
     * Unless everything was selected, the selection is first ordered by the current sort mode with
     * the matching comparator. When all are selected, the list came from getAllImageListFromDb,
     * which received isSortByname. Nothing opens for an empty selection, which is what the dimmed
     * edit icon signals.
     */
    public void gotoEditAttributeFragment() {
        if (!isAllSelected) {
            if (isSortByname) {
                sortByNameUsingComparator();
            } else {
                sortByDateUsingComparator();
            }
        }
        if (skysitePhotoArrayList.size() > 0) {
            albumComunicationListner.goToAlbumAttributeEdit(skysitePhotoArrayList, false);
        }
    }

    /**
     * A zero-length AlphaAnimation with fillAfter holds the edit icon at half opacity as the
     * no-selection look; ifPhotoSelected restores full opacity the same way. Clicks are not
     * blocked, because gotoEditAttributeFragment checks the list size itself.
     */
    public void ifAllPhotoRemovedFromSelection() {
        AlphaAnimation animation1 = new AlphaAnimation(0.5f, 0.5f);
        animation1.setDuration(0);
        animation1.setFillAfter(true);
        editPhotoIconHeader.startAnimation(animation1);
    }

    public void ifPhotoSelected() {
        AlphaAnimation animation1 = new AlphaAnimation(1.0f, 1.0f);
        animation1.setDuration(0);
        animation1.setFillAfter(true);
        editPhotoIconHeader.startAnimation(animation1);
    }

    public void notifyPhotoAlbumAdapter() {
        try {
            if (albumPhotoAdapter != null) {

                albumPhotoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the open album for root level, and the order matters. The stashed album's count is
     * refreshed while pwProjectAlbumId and currentALbumName are still set, and only then are both
     * cleared; resetAlbumAdapter runs after the id is 0. Since ismIsForGalleryOnly equals
     * isFromTileViewer, the selection is cleared only outside both picker modes. Finally the last
     * crumb is dropped and the root sort mode restored.
     */
    public void onAdapterBackPressed() {
        albumPhotoAdapter.setSelection(false);
        if (!ismIsForGalleryOnly && (isFromTileViewer || !isFromFolderfile)) {
            skysitePhotoArrayList.clear();
        }
        if (popupUtils != null) {
            popupUtils.removeAllPopups();
        }
        setAlbumImageCount(albumHelper.getImageCount(pwProjectAlbumId, currentALbumName));
        currentALbumName = "";
        clickedAlbumImageCount = 0;
        pwProjectAlbumId = 0;
        listner.onPhotoSelectedPhone(false);
        resetAlbumAdapter();
        selectPhotoIconHeader.setVisibility(View.VISIBLE);
        showHideCreateOptions();
        mScrollListener.resetState();
        isAllSelected = false;
        albumPhotoAdapter.notifyDataSetChanged();
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        txtView_current_folder.setText("Gallery");
        if (breadCams.size() > 0) {
            breadCams.remove(breadCams.size() - 1);
        }
        resetFilterOption();
        updateSelectOption(0);
    }

    public void onAdapterBackPressedWhen() {

        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    /**
     * The selection is rebuilt from the database for the open album by selectAllImagesFromGallery
     * rather than from the given list.
     */
    @Override
    public void onAllItemSelect(List<SkysitePhoto> photoArrayList) {
        skysitePhotoArrayList.clear();
        selectAllImagesFromGallery(pwProjectAlbumId);
    }

    /**
     * Marks the Gallery module active in the priority table, then wires listeners by host type.
     * The two browser activities provide listner and mFolderFileSelectionEvent. Any other
     * UnivarshalListner host is cast to AlbumComunicationListner and FolderFileActivityInterface
     * as well, so it must implement both. onItemAlbumClick and the select callbacks test whether
     * mFolderFileSelectionEvent is non-null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ProjectsUtils.updatePriorityTable(PriorityTableEnum.Status.Active.getCode(), FrameworkUtil.getPINProjectId(), PriorityTableEnum.ActiveModule.Gallery);
        if (context instanceof ProjectsAlbumPhotoBrowserActivity) {
            listner = (UnivarshalListner) context;
            mFolderFileSelectionEvent = (ProjectsAlbumPhotoBrowserActivity) context;
        } else if (context instanceof ProjectsFolderFileBrowserActivity) {
            listner = (UnivarshalListner) context;
            mFolderFileSelectionEvent = (ProjectsFolderFileBrowserActivity) context;
        } else if (context instanceof UnivarshalListner) {
            listner = (UnivarshalListner) context;
            albumComunicationListner = (AlbumComunicationListner) context;
            folderFileInterface = (FolderFileActivityInterface) context;
        }
    }

    /**
     * One handler for all header, popup, FAB and home clicks, dispatched on view id. The select
     * icon enters selection mode with isAllSelected cleared. The sort row opens a
     * QuickActionFileSortedBy whose choice returns through setOnSortedBydata. The folder row opens
     * the breadcrumb only when crumbs exist, anchored on the title on tablets.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.addPhotBtnMsg) {
            showImageUploadOptionPopup(addPhotBtnMsg);
        } else if (id == R.id.selectPhotoIconHeader) {
            isAllSelected = false;
            mSelectPhotoLytHeader.setVisibility(View.GONE);
            mUnSelectPhotoLytHeader.setVisibility(View.VISIBLE);
            albumPhotoAdapter.setSelection(true);
        } else if (id == R.id.unSelectPhotoLytHeader) {
            unSelectPhoto();
        } else if (id == R.id.selectAllPhotoIconHeader) {
            allSelectionDeselection();
        } else if (id == R.id.addAlbumIconHeader) {
            showNewAlbumDialog();
        } else if (id == R.id.addPhotoIconHeader) {
            showImageUploadOptionPopup(addPhotoIconHeader);
        } else if (id == R.id.llSortedBy) {
            mQuickActionFileSortedBy = new QuickActionFileSortedBy(getActivity(), "Gallery", this);
            mQuickActionFileSortedBy.show(llSortedBy);
            mQuickActionFileSortedBy.setOnDismissListener(new QuickActionFileSortedBy.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mQuickActionFileSortedBy = null;
                }
            });
        } else if (id == R.id.linear_layout_current_folder) {
            try {
                if (breadCams != null && breadCams.size() > 0) {
                    AlbumPhotoBreadCrumb photoBreadCrumb = new AlbumPhotoBreadCrumb(getActivity(), PhotoAlbumFragment.this);
                    photoBreadCrumb.setArrListCommonStorageInfo(breadCams);
                    if (AlbumUtility.isTablet(getActivity())) {
                        photoBreadCrumb.show(txtView_current_folder);
                    } else {
                        photoBreadCrumb.show(linear_layout_current_folder);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.editPhotoIconHeader) {
            gotoEditAttributeFragment();
        } else if (id == R.id.fab1) {
            setOnSortedBydata(Enums.FileSortBy.OrdinalNo);
            fab.collapse();
        } else if (id == R.id.fab2) {
            setOnSortedBydata(Enums.FileSortBy.Alphabatic);
            fab.collapse();
        } else if (id == R.id.home_img) {
            listner.onGalleryClose();
        }
    }

    /**
     * Sets the span count again from gallery_columns as read for the new configuration, and
     * repositions any open popups 250 ms later.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) albumphoto_gridview.getLayoutManager();
        layoutManager.setSpanCount(getResources().getInteger(R.integer.gallery_columns));
        if (popupUtils != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupUtils.handlePopupOrientationChange();
                }
            }, 250);

        }

    }

    /**
     * Restores the mode flags from arguments so a recreated instance keeps them. The options-menu
     * expression reduces to !isFromTileViewer && !isFromFolderfile, so only normal browsing gets a
     * menu.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromTileViewer = getArguments().getBoolean("AccessType");
        isFromFolderfile = getArguments().getBoolean("isFromFolderFile");
        setHasOptionsMenu(!isFromTileViewer && (isFromTileViewer || !isFromFolderfile));
        appPermissionSingleTone = AppPermissionSingleTone.getInstance(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.photo_album_fragment, container, false);
        return rootView;
    }

    /**
     * The receivers are paired: localBroadCastManager, registered in initView, is removed here,
     * and mFileDownloadReceiver, registered in onStart, is removed in onDestroyView.
     */
    @Override
    public void onDestroy() {
        ll_header.setVisibility(View.GONE);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(localBroadCastManager);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ll_header.setVisibility(View.GONE);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mFileDownloadReceiver);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listner = null;
    }

    /**
     * Creates a local album unless the name already exists for the project. The new album's id is
     * the negated return of addAlbumToDB: a return of 12 records the album as -12 until its
     * metadata upload completes. The view then goes back to root level, clears the list and
     * cursors, and reloads page one in sorted mode.
     */
    @Override
    public void onDoneButtonClick(String albumName) {
        SkysiteAlbums skysteAlbums = albumHelper.createAlbumObject(albumName);
        if (albumHelper.isAlbumNameExist(skysteAlbums.getPINProjectID(), albumName)) {
            Toast.makeText(getActivity(), "Album name already exists", Toast.LENGTH_SHORT).show();
        } else {
            currentALbumName = skysteAlbums.getAlbumName();
            long pwProjectAlbumId = -albumHelper.addAlbumToDB(skysteAlbums);
            try {
                // Blocks the calling thread for 300 ms between inserting the album and writing its
                // id; an interrupt is printed and the code continues.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            albumHelper.updatePwAlbumId(pwProjectAlbumId, skysteAlbums.getPINProjectID().intValue(), skysteAlbums.getAlbumName());
            albumHelper.updateGalleryAlbumCount(skysteAlbums.getPINProjectID().intValue(), FrameworkUtil.getUserId());
            this.pwProjectAlbumId = 0;
            clickedAlbumImageCount = 0;
            updateSelectOption(this.pwProjectAlbumId);
            addAlbumIconHeader.setVisibility(View.VISIBLE);
            albumPhotoArrayListForAdapter.clear();
            mDataRetrievalStartIndexSort = 0;
            mDataRetrievalStartIndex = 0;
            mDataRetrievalStartIndexImage = 0;
            mDataRetrievalStartIndexSortImage = 0;
            mScrollListener.resetState();
            collectAlbumImageDataFromDb(this.pwProjectAlbumId, this.pwProjectAlbumId, true, false);
        }
    }

    @Override
    public void onDownloadButtonClicked(SkysiteAlbums skysiteAlbums) {
        if (albumHelper != null) {
            albumHelper.updateSkysitePhotoWithAlbumDOwnload(skysiteAlbums);
        }
    }

    /**
     * Persists the rename first, then lets the adapter update its entry at that position using the
     * album's client and server ids.
     */
    @Override
    public void onGoButtonClicked(String oldAlbumName, SkysiteAlbums skysiteAlbums, int position) {

        if (albumHelper != null) {
            albumHelper.renameAlbumonAdapterOperation(oldAlbumName, skysiteAlbums, position);
            albumPhotoAdapter.onAlbumRename(skysiteAlbums.getClientAlbumId(), skysiteAlbums.getPWPProjectAlbumID(), oldAlbumName, position);
        }
    }

    /**
     * Ignored outside the browser activities while selection mode is on or photos are selected. At
     * root level the album id is looked up by name, and a result of 0 ends the call. Before
     * loading, the root list and its sorted cursors are stashed for resetAlbumAdapter and the root
     * sort mode is saved in rootlevelSortStatus. The album always opens sorted by name.
     */
    @Override
    public void onItemAlbumClick(SkysiteAlbums skyiteAlbum) {
        if (mFolderFileSelectionEvent == null && (mUnSelectPhotoLytHeader.getVisibility() == View.VISIBLE || skysitePhotoArrayList.size() > 0)) {
            return;
        }
        if (pwProjectAlbumId <= 0) {
            pwProjectAlbumId = albumHelper.getProjectAlbumId(skyiteAlbum.getAlbumName());
        }
        if (pwProjectAlbumId == 0) {
            return;
        }
        if (isSortByname) {
            rootlevelSortStatus = 0;
        } else {
            rootlevelSortStatus = 1;
        }
        isSortByname = true;
        tv_sorted_by.setText(getString(R.string.alphabetic));
        currentALbumName = skyiteAlbum.getAlbumName();
        clickedAlbumImageCount = skyiteAlbum.getImageCount();
        selectPhotoIconHeader.setVisibility(View.VISIBLE);
        addAlbumIconHeader.setVisibility(View.GONE);
        tempAlbumPhotoAlbumLisForAdapter.addAll(albumPhotoArrayListForAdapter);
        albumPhotoArrayListForAdapter.clear();
        tempIndexAlbum = mDataRetrievalStartIndexSort;
        tempIndexImage = mDataRetrievalStartIndexSortImage;
        mDataRetrievalStartIndex = 0;
        mDataRetrievalStartIndexSort = 0;
        mDataRetrievalStartIndexImage = 0;
        mDataRetrievalStartIndexSortImage = 0;
        mScrollListener.resetState();


        skyiteAlbum.getPWPProjectAlbumID().intValue();
        collectAlbumImageDataFromDb(pwProjectAlbumId, pwProjectAlbumId, true, false);
        txtView_current_folder.setText(skyiteAlbum.getAlbumName());
        addBreadCamGallery();
        updateSelectOption(pwProjectAlbumId);

    }

    @Override
    public void onItemClick(boolean isItemDownload, int position, String clientID) {
        albumComunicationListner.onPhotoItemClickListner(position, clientID, isSortByname);
    }

    /**
     * Removal relies on SkysitePhoto equality with the given object. When the last item goes, the
     * adapter clears all marks but stays in selection mode, the host hears that nothing is
     * selected, and the edit icon dims. Browser activities also receive the deselect event.
     */
    @Override
    public void onItemDeselectClicked(SkysitePhoto skysitePhoto, int index) {

        if (skysitePhotoArrayList.size() > 0) {
            isAllSelected = false;
            skysitePhotoArrayList.remove(skysitePhoto);
        }
        if (skysitePhotoArrayList.size() == 0) {
            isAllSelected = false;
            listner.onPhotoSelectedPhone(false);
            albumPhotoAdapter.setAllDeSelection();
            albumPhotoAdapter.setSelection(true);
            ifAllPhotoRemovedFromSelection();

        }
        if (mFolderFileSelectionEvent != null) {
            mFolderFileSelectionEvent.onFileClick(skysitePhoto, false, index);
        }
    }

    /**
     * In tile-viewer mode the selection is capped at maxSelect. With maxSelect 3 and three photos
     * already chosen, a fourth is unmarked and the call returns without notifying anyone.
     * Otherwise the photo is appended, the host is told something is selected, the edit icon
     * brightens, and browser activities receive the click.
     */
    @Override
    public void onItemSelectClicked(SkysitePhoto skysitePhoto, int index) {
        if (isFromTileViewer) {
            if (skysitePhotoArrayList.size() >= maxSelect) {
                skysitePhoto.setSelected(false);
                return;
            } else {
                skysitePhotoArrayList.add(skysitePhoto);
            }
        } else {
            skysitePhotoArrayList.add(skysitePhoto);
        }
        listner.onPhotoSelectedPhone(true);
        if (skysitePhotoArrayList.size() > 0) {
            ifPhotoSelected();
        }
        if (mFolderFileSelectionEvent != null) {
            mFolderFileSelectionEvent.onFileClick(skysitePhoto, true, index);
        }
    }

    /**
     * Undoes onMenuExpanded: the overlay turns transparent, stops catching touches and the sort
     * icon comes back.
     */
    @Override
    public void onMenuCollapsed() {
        rlFABContainer.setBackgroundColor(Color.argb(0, 0, 0, 0));
        rlFABContainer.setOnTouchListener(null);
        fab.setIcon(Objects.requireNonNull(getActivity().getDrawable(R.drawable.ic_sort_fab_icon)));
    }

    /**
     * Dims the container with a black overlay at alpha 130 of 255. Any touch on it collapses the
     * menu and consumes the event, and the FAB shows a close icon.
     */
    @Override
    public void onMenuExpanded() {
        rlFABContainer.setBackgroundColor(Color.argb(130, 0, 0, 0));
        rlFABContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                fab.collapse();
                return true;
            }
        });
        fab.setIcon(Objects.requireNonNull(getActivity().getDrawable(R.drawable.ic_cross_fab_icon)));
    }

    @Override
    public void onPermissionDenied(int permissionCode) {

    }

    @Override
    public void onPermissionGranted(int permissionCode) {
        // 102 is the camera permission request code
        if (permissionCode == 102) {
            // Same sequence as a direct grant in showImageUploadOptionPopup: close the popup, then
            // start the camera.
            popupUtils.removeAllPopups();
            selectPhotoFromCamera();
        }
    }

    /**
     * findItem returns null for an id missing from the menu, so each id used here must be present.
     * The more action is hidden on tablets and in gallery-only mode.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_changeset).setVisible(true);
        if (ismIsForGalleryOnly || AlbumUtility.isTablet(getActivity())) {
            menu.findItem(R.id.action_menu_more).setVisible(false);
        } else {
            menu.findItem(R.id.action_menu_more).setVisible(true);
        }
        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.action_recently_viewed).setVisible(false);
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Handles job progress from the download/upload action registered in onStart, delivered as a
     * map under MAPJOBPROGRESS whose DownLoadStatus11 entry holds the DownloadInfo. JOBTYPE, and
     * JobStatus in the download cases, are unboxed to int, so they must be present. Each case
     * forwards an identifier to the adapter: jobDescDisplay for image downloads and status-1
     * thumbnail updates, jobTypeObjectId otherwise.
     */
    private BroadcastReceiver mFileDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                HashMap<String, Object> mapJobStatus = (HashMap<String, Object>) intent.getSerializableExtra("MAPJOBPROGRESS");
                if (mapJobStatus == null) {
                    return;
                }
                DownloadInfo downloadInfo = (DownloadInfo) mapJobStatus.get("DownLoadStatus11");
                int intentJobtype = (int) mapJobStatus.get("JOBTYPE");
                switch (intentJobtype) {
                    // image download
                    case FrameworkConstants.JOBTYPE_IMAGE_DOWNLOAD:
                        int jobStatus = (int) mapJobStatus.get("JobStatus");

                        // JobStatus 1 reports completion once progress reaches 100 or the job is
                        // marked completed. JobStatus 2 or 99 reports completion or error from the
                        // job status alone.
                        if (jobStatus == 1) {
                            if (downloadInfo.getJobProgress() == 100 || downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
                                String lastPart = downloadInfo.getJobDescDisplay();
                                albumPhotoAdapter.onBroadcastReceive(lastPart);
                            }
                        } else if (jobStatus == 2 || jobStatus == 99) {
                            if (downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
                                String lastPart = downloadInfo.getJobDescDisplay();
                                albumPhotoAdapter.onBroadcastReceive(lastPart);
                            } else if (downloadInfo.getJobStatus() == FrameworkConstants.JOB_ERROR) {
                                String lastPart = downloadInfo.getJobDescDisplay();
                                albumPhotoAdapter.onImageDownloadFailed(lastPart);
                            }
                        }
                        break;

                    // thumbnail sync
                    case FrameworkConstants.JOBTYPE_IMAGE_THUMBNAIL_DOWNLOAD:

                        jobStatus = (int) mapJobStatus.get("JobStatus");

                        if (jobStatus == 1) {
                            if (downloadInfo.getJobProgress() == 100 || downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
                                String lastPart = downloadInfo.getJobDescDisplay();
                                albumPhotoAdapter.onThumNailSyncCompleted(lastPart);
                            }
                        } else if (jobStatus == 2 || jobStatus == 99) {
                            if (downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
                                String lastPart = downloadInfo.getJobTypeObjectId();
                                albumPhotoAdapter.onThumNailSyncCompleted(lastPart);
                            } else if (downloadInfo.getJobStatus() == FrameworkConstants.JOB_ERROR) {
                                String lastPart = downloadInfo.getJobTypeObjectId();
                                albumPhotoAdapter.onThumNailSyncFailed(lastPart);
                            }
                        }
                        break;
                    // image upload
                    case FrameworkConstants.JOBTYPE_IMAGE_UPLOAD:
                        DownloadInfo downloadInfo1 = (DownloadInfo) mapJobStatus.get("DownLoadStatus11");
                        if (downloadInfo1.getJobStatus() == FrameworkConstants.JOB_COMPLETED || downloadInfo1.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
                            String lastPart = downloadInfo1.getJobTypeObjectId();
                            albumPhotoAdapter.onImageUploadSuccess(lastPart);
                        }
                        break;
                    // album metadata upload
                    case FrameworkConstants.JOBTYPE_ALBUM_META_DATA_UPLOAD:
                        // The local album id is the negated object id: object id 42 gives tempId
                        // "-42". If the open album is -42, it becomes the server id so later
                        // queries use it, and the adapter is given both ids.
                        DownloadInfo downloadInfo2 = (DownloadInfo) mapJobStatus.get("DownLoadStatus11");
                        if (downloadInfo2.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {

                            long responseId = downloadInfo2.getResponseServerId();
                            String tempId = "-" + downloadInfo2.getJobTypeObjectId();
                            if (pwProjectAlbumId == Integer.parseInt(tempId)) {
                                pwProjectAlbumId = (int) responseId;
                            }
                            albumPhotoAdapter.onSuccessUploadAlbumMetadata(responseId, tempId);
                        }
                        break;
                }
            }
        }
    };
    /**
     * Handles image_download_status broadcasts. The intent must carry extras, since getExtras is
     * read without a null check. download_status and image_name go to SingleDownloadCompleted.
     */
    private BroadcastReceiver localBroadCastManager = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            int status = bundle.getInt("download_status");
            String imageName = bundle.getString("image_name");
            SingleDownloadCompleted(status, imageName);

        }
    };

    @Override
    public void onProgressJobsStatus(DownloadInfo info) {

    }

    /**
     * For each shown photo that matches a selected one by original file name, a fresh copy is read
     * through PhotoHelper, unmarked and placed in both lists, and only that row is redrawn. The
     * selection is then emptied and unSelectPhoto leaves selection mode.
     */
    public void onRefresh(boolean isBackNeeded) {
        for (int i = 0; i < albumPhotoArrayListForAdapter.size(); i++) {
            if (albumPhotoArrayListForAdapter.get(i) instanceof SkysitePhoto) {
                SkysitePhoto skysitePhotoCam1 = (SkysitePhoto) albumPhotoArrayListForAdapter.get(i);
                for (int j = 0; j < skysitePhotoArrayList.size(); j++) {
                    if ((skysitePhotoArrayList.get(j).getOriginalFileName())
                            .equals(skysitePhotoCam1.getOriginalFileName())) {
                        SkysitePhoto skysitePhoto = new PhotoHelper().getSingleSkysitePhoto(skysitePhotoArrayList.get(j));
                        skysitePhoto.setSelected(false);
                        skysitePhotoArrayList.set(j, skysitePhoto);
                        albumPhotoArrayListForAdapter.set(i, skysitePhoto);
                        albumPhotoAdapter.notifyItemChanged(i);
                    }
                }

            }
        }
        skysitePhotoArrayList.clear();
        unSelectPhoto();
    }

    @Override
    public void onRenameButtonClicked(SkysiteAlbums skysiteAlbums, int indexPosition) {
        new RenameAlbumDialog(getActivity(), this, skysiteAlbums, indexPosition).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handleRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults, null);
    }

    /**
     * Job result for downloads started by downloadAsyncTask: a completed status shows success, and
     * any other status shows failure.
     */
    @Override
    public void onResult(DownloadInfo downloadInfo, int moduleCode) {
        if (downloadInfo.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
            Toast.makeText(getActivity(), "Download Success", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), "Download failed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every callback reply stops the refresh spinner; only the Changeset module code is evaluated
     * further.
     */
    @Override
    public void onResult(Collection<?> result, int moduleCode) {
        swipeRefreshLayout.setRefreshing(false);

        if (moduleCode == Enums.ProjectModuleType.Changeset.getCode()) {
            EvaluteChangesetResponse(result);
        }
    }

    /**
     * Entry point for picker and camera results. A GALLERY_REQUEST result is either a single
     * fileUri or, when that is null, every non-null uri in clipData, which must then be present.
     * Any other code counts as a camera shot stored at outputFileUri by selectPhotoFromCamera.
     * FileSelectionHandler copies the files into the project's PHOTOS download folder on the
     * serial executor, keeping images only, and remoteFileSaveCompleted continues from there.
     * Nothing happens while albumHelper is null.
     */
    public void onResultActivity(Uri fileUri, int resultFor, ClipData clipData) {
        ArrayList<Uri> uriList = new ArrayList<>();
        if (albumHelper != null) {
            try {
                if (resultFor == GALLERY_REQUEST) {
                    if (fileUri == null) {
                        ArrayList<Uri> urisLis = new ArrayList<>();
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            Uri uri = item.getUri();
                            if (uri != null) {
                                try {
                                    urisLis.add(uri);
                                } catch (Exception e) {

                                }
                            }
                        }
                        if (urisLis.size() > 0) {
                            for (int j = 0; j < urisLis.size(); j++) {
                                uriList.add(urisLis.get(j));
                            }
                        }

                    } else {
                        uriList.add(fileUri);
                    }
                } else {
                    fileUri = outputFileUri;
                    uriList.add(outputFileUri);
                }
                if (uriList.size() > 0) {
                    // The dialog opened here is closed by remoteFileSaveCompleted when nothing was
                    // saved, by uploadPhotoFromGallery after the reload starts, or by the catch
                    // block below.
                    if (arcProgressDialog != null) {
                        arcProgressDialog.show();
                    }
                    tv_error.setVisibility(View.GONE);
                    rl_error.setVisibility(View.GONE);
                    File destDir = FrameworkUtil.getDownloadPath("PHOTOS" + File.separator,
                            FrameworkUtil.getPINProjectId().toString());
                    FileSelectionHandler mFileSelectionHandler = new FileSelectionHandler(uriList, destDir.getAbsolutePath(), getActivity(), this);
                    mFileSelectionHandler.setMimeFilter("image");
                    mFileSelectionHandler.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                }
                if (selectPhotoIconHeader.getVisibility() == View.GONE) {
                    selectPhotoIconHeader.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                if (arcProgressDialog != null && arcProgressDialog.isShowing()) {
                    arcProgressDialog.dismiss();
                }
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSingleImageDownload(SkysitePhoto skysitePhoto, int clientId) {
        albumHelper.UpdateSkysitePhotoRedownload(skysitePhoto);

    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mFileDownloadReceiver, new IntentFilter("InfolinkDownloadUploadReceiver"));
    }

    /**
     * Matches shown photos by original file name and changes only their display name, redrawing
     * each changed row. Albums and the selection are left untouched.
     */
    public void onUpdateName(String oldName, String newName) {
        for (int i = 0; i < albumPhotoArrayListForAdapter.size(); i++) {
            if (albumPhotoArrayListForAdapter.get(i) instanceof SkysitePhoto) {
                SkysitePhoto skysitePhoto = (SkysitePhoto) albumPhotoArrayListForAdapter.get(i);
                if (skysitePhoto.getOriginalFileName().equals(oldName)) {
                    skysitePhoto.setImageName(newName);
                    albumPhotoAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initView();
    }

    /**
     * The map pairs each saved file path with its name. An empty map means nothing was copied, so
     * the progress dialog closes without a reload.
     */
    @Override
    public void remoteFileSaveCompleted(final HashMap<String, String> hashMap, Object object) {
        if (hashMap.size() > 0) {
            uploadPhotoFromGallery(hashMap);
        } else if (arcProgressDialog != null) {
            arcProgressDialog.dismiss();
        }
    }

    /**
     * Clears the shown list and all four cursors without notifying the adapter; the caller's next
     * load notifies it in its onPostExecute.
     */
    public void resetIndexAndPreviousData() {
        albumPhotoArrayListForAdapter.clear();
        mDataRetrievalStartIndex = 0;
        mDataRetrievalStartIndexSort = 0;
        mDataRetrievalStartIndexImage = 0;
        mDataRetrievalStartIndexSortImage = 0;
    }

    /**
     * A search page asks for up to DATA_THRESHOLD albums and up to DATA_THRESHOLD images at the
     * same offset, then advances one shared cursor by DATA_THRESHOLD. With page size 20, page two
     * reads albums 20–39 and images 20–39, so one page can hold up to 40 items. An empty total
     * list shows the no-photos message without the add button.
     */
    public void searchAlbumImageDataFromDb(final long parentAlbumId, final long projectAlbumId, final boolean isSort, final String searchStr) {
        new AsyncTask<Void, Void, Void>() {
            private final ArrayList<Object> loadedItems = new ArrayList<>();

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                if (!isSort) {
                    AlbumImage albumImage = new AlbumImage();
                    albumList = albumHelper.getAlbumListFromDb(projectAlbumId, mDataRetrievalStartIndex, FrameworkUtil.getPINProjectId(), DATA_THRESHOLD, searchStr);
                    if (albumList != null) {
                        loadedItems.addAll(albumList);
                    }
                    imageList = albumHelper.getImageListFromDb(projectAlbumId, mDataRetrievalStartIndex, FrameworkUtil.getPINProjectId(), DATA_THRESHOLD, searchStr);
                    if (imageList != null) {
                        loadedItems.addAll(imageList);
                    }
                    mDataRetrievalStartIndex += DATA_THRESHOLD;

                } else {
                    if (isSortByname) {
                        AlbumImage albumImage = new AlbumImage();
                        albumList = albumHelper.getAlbumListFromDb_Sort_Name(projectAlbumId, mDataRetrievalStartIndexSort, FrameworkUtil.getPINProjectId(), DATA_THRESHOLD, searchStr);
                        if (albumList != null) {
                            loadedItems.addAll(albumList);
                        }
                        imageList = albumHelper.getImageListFromDb_Sort_Name(projectAlbumId, mDataRetrievalStartIndexSort, FrameworkUtil.getPINProjectId(), DATA_THRESHOLD, searchStr);
                        if (imageList != null) {
                            loadedItems.addAll(imageList);
                        }
                    } else {
                        AlbumImage albumImage = new AlbumImage();
                        // Albums here take parentAlbumId and images take projectAlbumId; callers
                        // pass the same id for both.
                        albumList = albumHelper.getAlbumListFromDb_Sort_CreateDate(parentAlbumId, mDataRetrievalStartIndexSort, FrameworkUtil.getPINProjectId(), DATA_THRESHOLD, searchStr);
                        if (albumList != null) {
                            loadedItems.addAll(albumList);
                        }
                        imageList = albumHelper.getImageListFromDb_Sort_CreateDate(projectAlbumId, mDataRetrievalStartIndexSort, FrameworkUtil.getPINProjectId(), DATA_THRESHOLD, searchStr);
                        if (imageList != null) {
                            loadedItems.addAll(imageList);
                        }
                    }
                    mDataRetrievalStartIndexSort += DATA_THRESHOLD;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                albumPhotoArrayListForAdapter.addAll(loadedItems);
                if (albumPhotoArrayListForAdapter.size() == 0) {
                    rl_error.setVisibility(View.VISIBLE);
                    tv_error.setVisibility(View.GONE);
                    tvMsg.setText(getResources().getString(R.string.str_no_photos_available));
                    addPhotBtnMsg.setVisibility(View.GONE);
                } else {
                    rl_error.setVisibility(View.GONE);
                }
                albumPhotoAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * In the background, replaces the selection with every image of the open album from
     * getAllImageListFromDb, ordered by the current sort flag, and marks each one selected. The
     * album id is read from the pwProjectAlbumId field. Back on the main thread, a non-empty
     * result brightens the edit icon and tells the host something is selected.
     */
    public void selectAllImagesFromGallery(final long pwPAlbumId) {
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(Object... params) {
                skysitePhotoArrayList.clear();
                skysitePhotoArrayList.addAll(albumHelper.getAllImageListFromDb(pwProjectAlbumId, FrameworkUtil.getPINProjectId().longValue(), isSortByname));
                int idx = 0, imageCount = skysitePhotoArrayList.size();
                while (idx < imageCount) {
                    skysitePhotoArrayList.get(idx).setSelected(true);
                    idx++;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object object) {
                super.onPostExecute(object);
                if (skysitePhotoArrayList.size() > 0) {
                    ifPhotoSelected();
                    listner.onPhotoSelectedPhone(true);
                }

            }
        }.execute();
    }

    /**
     * Launches the picker through AlbumHelper with GALLERY_REQUEST, the code that onResultActivity
     * treats as a gallery result.
     */
    public void selectGalleryFromGallery() {
        albumHelper.chooseFromGallery(getActivity(), null, false, GALLERY_REQUEST);
    }

    /**
     * Keeps the target uri in outputFileUri, which onResultActivity uses for every non-gallery
     * result, so each new capture replaces the previous target.
     */
    public void selectPhotoFromCamera() {
        capturePath = albumHelper.getPredefinedURI();
        outputFileUri = AlbumHelper.createPhotoFile(getActivity(), capturePath);
        albumHelper.capturePhoto(getActivity(), outputFileUri, null, false, CAMRERA_REQUEST);
    }

    /**
     * For an empty list, gallery-only and folder-file modes show the plain tv_error text, while
     * normal browsing shows rl_error, which carries the add-photo button. Any content hides both.
     */
    public void setErrorLayoutVisibility() {
        if (albumPhotoArrayListForAdapter.size() == 0) {
            if (ismIsForGalleryOnly || isFromFolderfile) {
                tv_error.setVisibility(View.VISIBLE);
                rl_error.setVisibility(View.GONE);
            } else {
                tv_error.setVisibility(View.GONE);
                rl_error.setVisibility(View.VISIBLE);
            }
        } else {
            tv_error.setVisibility(View.GONE);
            rl_error.setVisibility(View.GONE);
        }

    }

    /**
     * Handles a breadcrumb choice by its count. -1 removes the project crumb and closes the
     * gallery through the host. -2 returns to root level like onAdapterBackPressed, refreshing the
     * stashed album count before pwProjectAlbumId is cleared. Here resetAlbumAdapter runs while
     * the id is still set, and the chosen crumb object is removed rather than the last one.
     */
    @Override
    public void setOnItemSelected(LabelCount item) {
        if (item.getCount() == -1) {
            breadCams.remove(item);
            listner.onGalleryClose();
        } else if (item.getCount() == -2) {
            albumPhotoAdapter.setSelection(false);
            if (!ismIsForGalleryOnly && (isFromTileViewer || !isFromFolderfile)) {
                skysitePhotoArrayList.clear();
            }
            listner.onPhotoSelectedPhone(false);
            setAlbumImageCount(albumHelper.getImageCount(pwProjectAlbumId, currentALbumName));
            resetAlbumAdapter();
            txtView_current_folder.setText("Gallery");
            pwProjectAlbumId = 0;
            breadCams.remove(item);
            showHideCreateOptions();
            mScrollListener.resetState();
            isAllSelected = false;
            albumPhotoAdapter.notifyDataSetChanged();
            resetFilterOption();
            updateSelectOption(0);
        }
    }

    /**
     * Both modes store the choice with updateGallerySortingOrder, which initView reads back on the
     * next start. Each clears the selection if everything was selected, sorts the rest of the
     * selection, resets the cursors and list, and reloads page one in sorted mode. Date order does
     * its reset inline; name order does it in sortByName. Any other value returns without a
     * reload.
     */
    @Override
    public void setOnSortedBydata(Enums.FileSortBy sortBy) {
        switch (sortBy) {
            case OrdinalNo:
                isShortExecuted = true;
                isSortByname = false;
                tv_sorted_by.setText(getString(R.string.updated_date));
                mDataRetrievalStartIndexSort = 0;
                mDataRetrievalStartIndex = 0;
                mDataRetrievalStartIndexImage = 0;
                mDataRetrievalStartIndexSortImage = 0;
                albumPhotoArrayListForAdapter.clear();
                albumHelper.updateGallerySortingOrder(sortBy.getCode());
                mScrollListener.resetState();
                short_icon.setImageResource(R.drawable.ic_sort_numeric);

                if (isAllSelected) {
                    skysitePhotoArrayList.clear();
                }
                sortByDateUsingComparator();

                break;
            case Alphabatic:
                albumHelper.updateGallerySortingOrder(sortBy.getCode());
                if (isAllSelected) {
                    skysitePhotoArrayList.clear();
                }
                sortByNameUsingComparator();
                sortByName();
                break;
            default:
                return;
        }
        collectAlbumImageDataFromDb(pwProjectAlbumId, pwProjectAlbumId, true, false);
    }

    /**
     * Replaces the selection list object itself, so later selection changes in this fragment go
     * into the list passed in.
     */
    public void setSkysitePhotoArrayList(ArrayList<SkysitePhoto> skysitePhotoArrayList) {
        this.skysitePhotoArrayList = skysitePhotoArrayList;
    }

    /**
     * Needs create/edit photo permission for the PIN project. With it, add-album shows only at
     * root level (id 0) and add-photo always shows; without it both are hidden.
     */
    public void showHideCreateOptions() {
        if (PermissionManager.getInstance().canCreateEditPhotos(FrameworkUtil.getPINProjectId())) {
            if (pwProjectAlbumId > 0 || pwProjectAlbumId < 0) {
                addAlbumIconHeader.setVisibility(View.GONE);
            } else {
                addAlbumIconHeader.setVisibility(View.VISIBLE);
            }
            addPhotoIconHeader.setVisibility(View.VISIBLE);

        } else {
            addAlbumIconHeader.setVisibility(View.GONE);
            addPhotoIconHeader.setVisibility(View.GONE);
        }

    }

    /**
     * The popup is popup_sort_option_item_width wide and two popup_option_item_height rows plus 10
     * px tall; with 48 px rows that is 106 px. The header-icon anchor gets a -20 offset and other
     * anchors 0, and tablets force the popup below the anchor.
     */
    void showImageUploadOptionPopup(View anchorView) {
        final float[] CONTENT_SIZE = new float[]{
                getActivity().getResources().getDimensionPixelSize(R.dimen.popup_sort_option_item_width),
                getActivity().getResources().getDimensionPixelSize(R.dimen.popup_option_item_height) * 2 + 10
        };
        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowColor(Color.WHITE);
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        if (anchorView.getId() == addPhotoIconHeader.getId()) {
            popupOptions.setOffset(-20);
        } else {
            popupOptions.setOffset(0);
        }
        if (FrameworkUtil.isTablet(getActivity())) {
            popupOptions.setForcedSide(PopupEnums.Side.BOTTOM);
        }
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
        final PopupContainer popupContainer = popupUtils.showPopupAroundAnchor(anchorView, CONTENT_SIZE, popupOptions);

        final View customView = getActivity().getLayoutInflater().inflate(R.layout.camera_popup_menu, null);
        LinearLayout llcamera = customView.findViewById(R.id.llcamera);
        LinearLayout llGallery = customView.findViewById(R.id.llGallery);

        popupContainer.addPopupView(customView, (int) CONTENT_SIZE[0], (int) CONTENT_SIZE[1], 0, 0);
        llcamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // requestPermission returning true means the camera can be used now. Otherwise, a
                // snackbar explains when the system will not show a rationale and the user had
                // already refused once. The first-denial flag is set after every refusal, so the
                // snackbar can appear only from the second refusal on.
                if (appPermissionAPI.requestPermission(PermissionUtils.getCameraPermissions(), null, 102)) {
                    popupUtils.removeAllPopups();
                    selectPhotoFromCamera();
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                        if (appPermissionSingleTone.isDenyFirstTimeCamera()) {
                            showSnackMessage("Without camera permission we can not proceed.");
                        }
                    }
                    appPermissionSingleTone.setDenyFirstTimeCamera(true);
                }
            }
        });
        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupUtils.removeAllPopups();
                selectGalleryFromGallery();
            }
        });
    }

    public void showNewAlbumDialog() {
        if (newAlbumDialog != null) {
            newAlbumDialog.show();
        }
    }

    /**
     * Switches to name order and resets all cursors, the list and the scroll listener without
     * loading; setOnSortedBydata starts the load after calling this.
     */
    public void sortByName() {
        isShortExecuted = true;
        isSortByname = true;
        mDataRetrievalStartIndexSort = 0;
        mDataRetrievalStartIndex = 0;
        mDataRetrievalStartIndexImage = 0;
        mDataRetrievalStartIndexSortImage = 0;
        albumPhotoArrayListForAdapter.clear();
        mScrollListener.resetState();

        short_icon.setImageResource(R.drawable.ic_sort_alphabetical);
        tv_sorted_by.setText(getString(R.string.alphabetic));
    }

    /**
     * Sorts the selection in place with IgnoreCaseComparator; the shown list is unaffected.
     */
    public void sortByNameUsingComparator() {
        IgnoreCaseComparator mapComparator = new IgnoreCaseComparator();
        Collections.sort(skysitePhotoArrayList, mapComparator);
    }

    /**
     * Leaves selection mode: clears the flag and the adapter's marks, tells the host nothing is
     * selected, dims the edit icon, restores the select header and empties the selection.
     */
    public void unSelectPhoto() {
        isAllSelected = false;
        listner.onPhotoSelectedPhone(false);
        ifAllPhotoRemovedFromSelection();
        albumPhotoAdapter.setAllDeSelection();
        albumPhotoAdapter.setSelection(false);
        mSelectPhotoLytHeader.setVisibility(View.VISIBLE);
        mUnSelectPhotoLytHeader.setVisibility(View.GONE);
        skysitePhotoArrayList.clear();
    }

    /**
     * On a background thread, each non-empty path key becomes a SkysitePhoto built with its mapped
     * name and the open album id. The photo is saved locally and the gallery album count is
     * updated. Inside an album, the count goes up by one per photo and is written each time, so
     * saving three photos into an album holding 5 writes 6, 7 and 8.
     */
    public void uploadPhotoFromGallery(final HashMap<String, String> pathFileNameHasMap) {
        new AsyncTask<Object, Object, Object>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected Object doInBackground(Object... params) {
                Iterator keyListIterator = pathFileNameHasMap.keySet().iterator();
                while (keyListIterator.hasNext()) {
                    String path = (String) keyListIterator.next();
                    if (!TextUtils.isEmpty(path)) {
                        SkysitePhoto skysitePhoto = albumHelper.createAlbumPhoto(getActivity(), pwProjectAlbumId, path, pathFileNameHasMap.get(path), 80);
                        albumHelper.saveLocalyCreatedPhoto(skysitePhoto);
                        if (pwProjectAlbumId > 0 || pwProjectAlbumId < 0) {
                            clickedAlbumImageCount = clickedAlbumImageCount + 1;
                            albumHelper.updateAlbumImageCount(clickedAlbumImageCount, pwProjectAlbumId, currentALbumName);
                        }
                        albumHelper.updateGalleryAlbumCount(skysitePhoto.getPINProjectID().intValue(), FrameworkUtil.getUserId());
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object object) {
                super.onPostExecute(object);
                // The cursors and list are reset here, then the list reloads from offset 0.
                mDataRetrievalStartIndexSort = 0;
                mDataRetrievalStartIndex = 0;
                mDataRetrievalStartIndexImage = 0;
                mDataRetrievalStartIndexSortImage = 0;
                mScrollListener.resetState();
                albumPhotoArrayListForAdapter.clear();
                albumPhotoAdapter.notifyDataSetChanged();
                collectAlbumImageDataFromDb(pwProjectAlbumId, pwProjectAlbumId, true, false);
                arcProgressDialog.dismiss();
            }
        }.execute();
    }

}
