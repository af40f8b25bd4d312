/*
 * Runs a paged folder-and-file browser inside a host view: it finds the list, empty-state,
 * breadcrumb and sort widgets, builds a FolderFileStateHandler that loads the children of the
 * current parent folder, and binds them through a FolderFileAdapter to a RecyclerView. Folder
 * clicks, breadcrumb taps and back presses all pass through updateUIForFolder, which sets the sort
 * order, moves the state handler, rebinds the adapter and resets paging. Two sort orders are kept,
 * one for the project root and one for deeper folders, read from and written to the PROJECTS_USER
 * table by user ID. Tablets sort through a "sorted by" popup, while phones use a floating action
 * menu with a dimming screen blocker. addBreadCrumbUI, reached from init, dereferences
 * tvFolderName and ivFolderArrow, so initElementsBreadCrumb must run before init.
 */
package com.mivavik.projectmanagement.new_folder_file.folderfilecore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.folderfileinterface.FolderFileInternalEvent;
import com.mivavik.utils.SpacesItemDecoration;

import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;
import infolink.arc.com.arcuiutils.popup.PopupUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import toan.android.floatingactionmenu.FloatingActionButton;
import toan.android.floatingactionmenu.FloatingActionsMenu;

import android.util.Log;

public class FolderFileUtility implements FolderFileInternalEvent, FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {

    /**
     * Separator between folder IDs in a folder's path-ID string, which showBreadCrumbPopup splits
     * to build the breadcrumb list.
     */
    public static final String FOLDER_FILE_PATH_FOLDERID_SPLITTER = ">";
    /**
     * Separator between folder names in a folder's path-name string, split in parallel with the ID
     * path.
     */
    public static final String FOLDER_FILE_PATH_NAME_SPLITTER = ">>";
    /**
     * Fallback for both sort levels when getSortingOrderFromDB finds no row for the user.
     */
    public static final Enums.FileSortBy DEFAULT_SORTING = Enums.FileSortBy.Alphabatic;
    private static final String TAG = FolderFileUtility.class.getSimpleName();
    FolderFileAdapter folderFileAdapter;
    FolderFileStateHandler folderFileStateHandler;
    View folderFileView;
    Activity activity;
    FolderFileConfig folderFileConfig;
    private LinearLayoutManager layoutManager;
    SwipeRefreshLayout folderFileSwipeRefresh;
    View llCurrentFolder;
    ImageView ivFolderArrow;
    TextView tvFolderName;
    RelativeLayout folderFilePopupContainer;
    RelativeLayout fullView;
    PopupUtils popupUtils;
    private PopupContainer breadCrumbPopupContainer;
    LinearLayout llSortAlpha;
    LinearLayout llSortOrdinal;
    LinearLayout llSortedBy;
    ImageView ivSort;
    TextView tvSort;
    private FloatingActionsMenu fabMenuSort;
    private FloatingActionButton fabSortAlpha;
    private FloatingActionButton fabSortOrdinal;
    RelativeLayout fabScreenBlocker;
    private ImageView ivHomeIcon;
    private LinearLayout llBrSeparator;
    private RecyclerView folderFileRecyclerView;
    /**
     * Set true by resetPaginationLoading, cleared when a load is queued, and recomputed by
     * loadMoreData from whether the list grew.
     */
    private boolean canLoadMore;
    private RelativeLayout rlEmptyState;
    ImageView iv_empty_state;
    TextView tv_empty_msg;
    /**
     * Sort order used while the parent is the project root (null or ProjectFolderID 0). It is
     * filled only by getSortingOrderFromDB or changeSortingOrder, so it stays null until one of
     * them runs.
     */
    private Enums.FileSortBy rootLevelSorting;
    /**
     * Sort order used inside any non-root folder, filled the same way as rootLevelSorting.
     */
    private Enums.FileSortBy fileLevelSorting;

    public FolderFileUtility(View folderFileView, Activity activity, FolderFileConfig config) {
        this.folderFileView = folderFileView;
        this.activity = activity;
        this.folderFileConfig = config;
    }

    /**
     * Reads the SelectiveSync and isSynced values for the current project and user, and
     * FrameworkUtil turns the pair into the sync option that the adapter receives. Both IDs are
     * concatenated straight into the SQL text.
     */
    private int getProjectSyncType() {
        return FrameworkUtil.getSyncOption(SQLOperation.columnValue("SELECT SelectiveSync FROM SkysiteProjects WHERE PINProjectID =" + FrameworkUtil.getPINProjectId() + " AND PWUserID =" + FrameworkUtil.getUserId()), SQLOperation.columnValue("SELECT isSynced FROM SkysiteProjects WHERE PINProjectID =" + FrameworkUtil.getPINProjectId() + " AND PWUserID =" + FrameworkUtil.getUserId()));
    }

    /**
     * Only the FILE_SELECTION launch option changes anything here; every other option leaves the
     * setup from init unchanged.
     */
    private void handleFolderFileConfig() {
        switch (folderFileConfig.getLaunchOption()) {
            case FILE_SELECTION:
                handleFolderFileSelectionConfig();
                break;
        }
    }

    /**
     * In selection mode, pull-to-refresh is turned off so the list can't be reloaded while the
     * user is picking.
     */
    private void handleFolderFileSelectionConfig() {
        folderFileSwipeRefresh.setEnabled(false);
    }

    /**
     * Advances the page index, loads that page, and rebinds the adapter to the handler's children.
     * The size taken before loading decides whether paging continues. For example, 40 items
     * growing to 60 leaves canLoadMore true, while 40 staying at 40 leaves it false, so scrolling
     * to the end stops triggering loads.
     */
    private void loadMoreData() {

        int oldSize = folderFileStateHandler.getChildren().size();

        folderFileStateHandler.setPageIndex(folderFileStateHandler.getPageIndex() + 1);
        folderFileStateHandler.loadPage();

        folderFileAdapter.setFolderFileList(folderFileStateHandler.getChildren());
        updateAdapterDataSet();

        canLoadMore = folderFileStateHandler.getChildren().size() > oldSize;
    }

    /**
     * The GRID option gets a GridLayoutManager whose column count comes from the
     * folder_files_columns resource; any other option gets a single-column list. The manager is
     * stored because the scroll listener calls findLastVisibleItemPosition on it, which
     * GridLayoutManager inherits from LinearLayoutManager.
     */
    private void setLayoutManager(Configuration configuration) {
        if (folderFileConfig.getLayoutOption() == FolderFileEnums.LayoutOption.GRID) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutManager = new GridLayoutManager(activity, activity.getResources().getInteger(R.integer.folder_files_columns));
            } else {
                layoutManager = new GridLayoutManager(activity, activity.getResources().getInteger(R.integer.folder_files_columns));
            }
        } else {
            layoutManager = new LinearLayoutManager(activity);
        }
        folderFileRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The sort is set before dataOperation runs, so the navigation loads children already in the
     * new order. changeSortUI then reads the order back from the handler. After that the adapter
     * is rebound, the empty state and breadcrumb are refreshed, and paging is reset with a scroll
     * to the top.
     */
    private void updateUIForFolder(Enums.FileSortBy sortOrder, Runnable dataOperation) {
        folderFileStateHandler.setSortingParameter(sortOrder);
        dataOperation.run();
        changeSortUI(folderFileStateHandler.getSortingParameter());
        folderFileAdapter.setFolderFileList(folderFileStateHandler.getChildren());
        updateAdapterDataSet();
        resetPaginationLoading();
    }

    /**
     * At the root (null parent or ID 0) the label shows the project name and hides the arrow;
     * inside a folder it shows the folder name. ivHomeIcon is looked up only on phones, so its
     * null check also guards llBrSeparator and limits the home and separator toggling to phones.
     */
    void addBreadCrumbUI() {
        FolderSkysite currentFolder = folderFileStateHandler.getParent();

        if (currentFolder != null && currentFolder.getProjectFolderID() != 0) {
            tvFolderName.setText(currentFolder.getFolderName());
            if (FrameworkUtil.isTablet(activity)) {
                ivFolderArrow.setVisibility(View.VISIBLE);
            } else {
                ivFolderArrow.setVisibility(View.GONE);
            }
            if (ivHomeIcon != null) {
                ivHomeIcon.setVisibility(View.VISIBLE);
                llBrSeparator.setVisibility(View.VISIBLE);
            }
        } else {
            tvFolderName.setText(FrameworkUtil.getProjectName());
            ivFolderArrow.setVisibility(View.GONE);
            if (ivHomeIcon != null) {
                ivHomeIcon.setVisibility(View.GONE);
                llBrSeparator.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Routes the shared breadcrumb click listener by view ID. The current-folder row, the name and
     * the separator open the path popup anchored on the arrow, and the home icon goes to the root
     * through folder ID 0.
     */
    void breadCrumbOnClick(View v) {
        if (llCurrentFolder != null && ivFolderArrow != null && v.getId() == llCurrentFolder.getId()) {
            showBreadCrumbPopup(ivFolderArrow);
        }
        if (tvFolderName != null && ivFolderArrow != null && v.getId() == tvFolderName.getId()) {
            showBreadCrumbPopup(ivFolderArrow);
        }
        if (ivHomeIcon != null && v.getId() == ivHomeIcon.getId()) {
            onBreadCrumbClick(0L);
        }
        if (llBrSeparator != null && llBrSeparator.getId() == v.getId()) {
            showBreadCrumbPopup(ivFolderArrow);
        }
    }

    /**
     * A null order is shown as alphabetical. Only tablets have ivSort; phones show the order
     * through the FAB menu instead.
     */
    void changeSortUI(Enums.FileSortBy sortOrder) {
        if (sortOrder == null) {
            sortOrder = Enums.FileSortBy.Alphabatic;
        }

        if (FrameworkUtil.isTablet(activity)) {
            switch (sortOrder) {
                case Alphabatic:
                    ivSort.setImageResource(R.drawable.ic_sort_alphabetical);
                    break;
                case OrdinalNo:
                    ivSort.setImageResource(R.drawable.ic_sort_ordinal);
                    break;
            }
        }
    }

    /**
     * Stores the choice for the current level, persists it, applies it to the handler, and updates
     * the tablet icon or closes the phone menu. It then reloads from page 0 through
     * refreshFolderFileUtil.
     */
    void changeSortingOrder(Enums.FileSortBy updatedSort) {
        boolean updateRootLevel;
        // A ProjectFolderID of 0 marks the project root, which keeps its own sort order separate
        // from folder levels. A null parent is also treated as the root.
        if (folderFileStateHandler.getParent() == null || folderFileStateHandler.getParent().getProjectFolderID() == 0) {
            rootLevelSorting = updatedSort;
            updateRootLevel = true;
        } else {
            fileLevelSorting = updatedSort;
            updateRootLevel = false;
        }

        // updateSortOrderInDB reads the field assigned just above, so the assignment has to come
        // first.
        updateSortOrderInDB(updateRootLevel);
        folderFileStateHandler.setSortingParameter(updatedSort);
        if (FrameworkUtil.isTablet(activity)) {
            changeSortUI(folderFileStateHandler.getSortingParameter());
        } else {
            if (fabMenuSort != null && fabMenuSort.isExpanded()) {
                fabMenuSort.collapse();
            }
        }

        refreshFolderFileUtil();
    }

    public FolderFileConfig getFolderFileConfig() {
        return folderFileConfig;
    }

    public RecyclerView getFolderFileRecyclerView() {
        return folderFileRecyclerView;
    }

    public FolderFileStateHandler getFolderFileStateHandler() {
        return folderFileStateHandler;
    }

    /**
     * Returns -1 until initData has created the adapter.
     */
    public int getGlideRefreshVersion() {
        return folderFileAdapter != null ? folderFileAdapter.getGlideRefreshVersion() : -1;
    }

    /**
     * Takes the first PROJECTS_USER row for the user and maps its stored codes through
     * FileSortBy.fromCode. The filter is the user ID only, so the stored orders apply across
     * projects. With no row, both levels fall back to DEFAULT_SORTING.
     */
    void getSortingOrderFromDB() {
        String sql = "SELECT ProjectRootSortOrder,FileLevelSortOrder FROM " + DBTables.PROJECTS_USER + " WHERE PWUserID = " + FrameworkUtil.getUserId();
        Cursor projectSortCursor = DbUtils.getInstance().getDBInstance().rawQuery(sql, null);

        if (projectSortCursor.moveToFirst()) {
            rootLevelSorting = Enums.FileSortBy.fromCode(projectSortCursor.getInt(projectSortCursor.getColumnIndex("ProjectRootSortOrder")));
            fileLevelSorting = Enums.FileSortBy.fromCode(projectSortCursor.getInt(projectSortCursor.getColumnIndex("FileLevelSortOrder")));
        } else {
            rootLevelSorting = DEFAULT_SORTING;
            fileLevelSorting = rootLevelSorting;
        }
    }

    /**
     * The order is required. initElements finds the views that initData binds, initData creates
     * the handler and adapter that the scroll listener reads, and handleFolderFileConfig may then
     * disable the swipe layout found in initElements.
     */
    void init() {
        initElements();
        initData();
        initBehaviour();

        handleFolderFileConfig();
    }

    void initBehaviour() {
        folderFileRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.d(TAG, "Idle");
                        // Load the next page once the last item is visible
                        if (layoutManager.findLastVisibleItemPosition() == folderFileAdapter.getFolderFileList().size() - 1 && canLoadMore) {
                            // Clearing the flag before posting stops further idle events from
                            // queuing a second load; loadMoreData sets it again from the result.
                            canLoadMore = false;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Posting to the RecyclerView defers the load until after this
                                    // scroll callback returns, so the adapter isn't changed while
                                    // the listener is running.
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(TAG, "Load more folders & files");
                                            loadMoreData();
                                        }
                                    });
                                }
                            });
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.d(TAG, "Dragging");
                        break;
                }
            }
        });
    }

    /**
     * On phones the whole current-folder row is the tap target, and on tablets only the name. The
     * home icon and separator exist only on phones, so the ivHomeIcon check covers both.
     */
    void initBreadCrumbBehavior(View.OnClickListener clickListener) {
        if (!FrameworkUtil.isTablet(activity)) {
            if (llCurrentFolder != null) {
                llCurrentFolder.setOnClickListener(clickListener);
            }
        } else {
            if (tvFolderName != null) {
                tvFolderName.setOnClickListener(clickListener);
            }
        }

        if (ivHomeIcon != null) {
            ivHomeIcon.setOnClickListener(clickListener);
            llBrSeparator.setOnClickListener(clickListener);
        }
    }

    void initData() {
        // The item spacing is half of the view_size_9 dimension, using integer division, so an odd
        // pixel size rounds down (9 px gives 4 px).
        int offset = activity.getResources().getDimensionPixelSize(R.dimen.view_size_9);
        folderFileRecyclerView.addItemDecoration(new SpacesItemDecoration(offset / 2));
        folderFileStateHandler = new FolderFileStateHandler(activity, folderFileConfig.getParentFolder(), FrameworkUtil.getPINProjectId(), FrameworkUtil.getUserId(), folderFileConfig);
        folderFileStateHandler.setIncludeFolderTypes(folderFileConfig.getIncludeFolderTypes());
        folderFileStateHandler.setFileFields(folderFileConfig.getAdditionalFileFields());
        folderFileStateHandler.setFolderFields(folderFileConfig.getAdditionalFolderFields());
        folderFileStateHandler.setRecursiveSearch(folderFileConfig.isRecursiveSearch());
        initSortConfig();
        folderFileStateHandler.setSortingParameter(folderFileConfig.getSortOrder());
        // The first page is loaded before the adapter is built, so the adapter starts with those
        // children.
        folderFileStateHandler.loadPage();

        int syncType = getProjectSyncType();

        folderFileAdapter = new FolderFileAdapter(folderFileStateHandler.getChildren(), activity,
                folderFileConfig, this, syncType);

        // Tablets keep up to 40 off-screen item views cached instead of 10, letting more rows
        // rebind without going back through the adapter.
        int itemViewCacheSize = 10;
        if (FrameworkUtil.isTablet(activity)) {
            itemViewCacheSize = 40;
        }

        folderFileRecyclerView.setItemViewCacheSize(itemViewCacheSize);
        folderFileRecyclerView.setAdapter(folderFileAdapter);

        // The layout manager is set from the current configuration; onOrientationChange repeats
        // this when the configuration changes.
        setLayoutManager(activity.getResources().getConfiguration());

        updateAdapterDataSet();

        resetPaginationLoading();

        changeSortUI(folderFileStateHandler.getSortingParameter());

        // fabMenuSort is non-null only after initElementsSort has run on a phone.
        if (fabMenuSort != null) {
            fabMenuSort.attachToRecyclerView(folderFileRecyclerView);
        }
    }

    /**
     * Finds only the core list views; the breadcrumb, sort and popup views come from the separate
     * initElements methods.
     */
    void initElements() {
        folderFileRecyclerView = folderFileView.findViewById(R.id.projectFiles_gridview);
        rlEmptyState = folderFileView.findViewById(R.id.rl_empty_state);
        iv_empty_state = folderFileView.findViewById(R.id.iv_empty_state);
        tv_empty_msg = folderFileView.findViewById(R.id.tv_empty_msg);
        folderFileSwipeRefresh = folderFileView.findViewById(R.id.swipeRefreshLayout);
    }

    /**
     * Both breadcrumb popups and sort popups need popupUtils, so it is created here if no earlier
     * call made it. The home icon and separator stay null on tablets, which the rest of the class
     * checks before using them.
     */
    void initElementsBreadCrumb() {
        if (popupUtils == null) {
            initElementsPopup();
        }

        llCurrentFolder = folderFileView.findViewById(R.id.linear_layout_current_folder);
        tvFolderName = folderFileView.findViewById(R.id.tv_folder_name);
        ivFolderArrow = folderFileView.findViewById(R.id.imgView_arrow);

        if (!FrameworkUtil.isTablet(activity)) {
            ivHomeIcon = folderFileView.findViewById(R.id.imgView_home);
            llBrSeparator = folderFileView.findViewById(R.id.ll_breadcrumb_separator);
        }
    }

    /**
     * One PopupUtils over the popup container and full view is shared by the breadcrumb and sort
     * popups; callers create it only when it is still null.
     */
    void initElementsPopup() {
        fullView = folderFileView.findViewById(R.id.full_View);
        folderFilePopupContainer = folderFileView.findViewById(R.id.folder_file_popup_container);

        popupUtils = new PopupUtils(activity, folderFilePopupContainer, fullView);
    }

    /**
     * Each device type fills one set of sort views and leaves the other null. The null checks in
     * initSortBehaviour, sortOnClick and changeSortingOrder use that to pick the tablet path or
     * the phone path.
     */
    void initElementsSort() {
        if (popupUtils == null) {
            initElementsPopup();
        }

        if (FrameworkUtil.isTablet(activity)) {
            llSortedBy = folderFileView.findViewById(R.id.llSortedBy);
            tvSort = folderFileView.findViewById(R.id.tv_sorted_by);
            ivSort = folderFileView.findViewById(R.id.sort_icon);

            llSortedBy.setVisibility(View.VISIBLE);
        } else {
            fabMenuSort = folderFileView.findViewById(R.id.fab_menu_sort);
            fabSortAlpha = folderFileView.findViewById(R.id.fab_sort_alpha);
            fabSortOrdinal = folderFileView.findViewById(R.id.fab_sort_ordinal);
            fabScreenBlocker = folderFileView.findViewById(R.id.fab_screen_blocker);
        }
    }

    /**
     * Registering this class as the menu update listener lets onMenuExpanded and onMenuCollapsed
     * drive the screen blocker. initSortConfig does nothing when the config already carries an
     * order.
     */
    void initSortBehaviour(View.OnClickListener clickListener) {
        if (llSortedBy != null) {
            llSortedBy.setOnClickListener(clickListener);
        }

        if (fabMenuSort != null) {
            fabMenuSort.setOnFloatingActionsMenuUpdateListener(this);
            fabSortAlpha.setOnClickListener(clickListener);
            fabSortOrdinal.setOnClickListener(clickListener);
        }

        initSortConfig();
    }

    void initSortConfig() {
        if (folderFileConfig.getSortOrder() == null) {
            // This runs only when the config carries no sort order. A parent folder with a
            // non-zero parent ID uses the file-level order; otherwise the root-level order is
            // used. initData fills it before it passes this config value to the state handler.
            getSortingOrderFromDB();
            // Example: a configured parent with ParentFolderID 12 starts with fileLevelSorting; no
            // parent, or a ParentFolderID that is null or 0, starts with rootLevelSorting.
            folderFileConfig.setSortOrder(
                    (folderFileConfig.getParentFolder() != null && folderFileConfig.getParentFolder().getParentFolderID() != null && folderFileConfig.getParentFolder().getParentFolderID() != 0)
                            ? fileLevelSorting : rootLevelSorting);
        }
    }

    /**
     * A null target or ID 0 means the root and uses rootLevelSorting; any other folder uses
     * fileLevelSorting. The move is wrapped in a Runnable so updateUIForFolder can set the sort
     * before the handler navigates.
     */
    public void navigateToFolder(final FolderSkysite childFolder) {
        Runnable navigateInFolderDirection = new Runnable() {
            @Override
            public void run() {
                folderFileStateHandler.navigateToFolder(childFolder);
            }
        };

        Enums.FileSortBy sortOrder;
        if (childFolder != null && childFolder.getProjectFolderID() != 0) {
            sortOrder = fileLevelSorting;
        } else {
            sortOrder = rootLevelSorting;
        }

        updateUIForFolder(sortOrder, navigateInFolderDirection);
    }

    /**
     * Returns false at the root so the host can handle back itself. Otherwise the order is chosen
     * by the parent's own ParentFolderID. For example, leaving a folder whose ParentFolderID is 0
     * lands on the root and uses rootLevelSorting.
     */
    public boolean onBackPressed() {
        boolean isBackHandled = false;

        if (folderFileStateHandler.getParent() != null && folderFileStateHandler.getParent().getProjectFolderID() != 0) {
            Runnable navigateInBackDirection = new Runnable() {
                @Override
                public void run() {
                    folderFileStateHandler.back();
                }
            };

            Enums.FileSortBy sortOrder;
            if (folderFileStateHandler.getParent().getParentFolderID() == 0) {
                sortOrder = rootLevelSorting;
            } else {
                sortOrder = fileLevelSorting;
            }

            updateUIForFolder(sortOrder, navigateInBackDirection);

            isBackHandled = true;
        }

        return isBackHandled;
    }

    @Override
    public void onBreadCrumbClick(Long folderID) {
        if (popupUtils != null) {
            popupUtils.removeAllPopups();
        }

        FolderSkysite skysite;
        if (folderID == null || folderID == 0) {
            skysite = null;
        } else {
            skysite = FolderFileDBUtils.getFolderFromFolderID(folderID, Enums.SkysiteFolderType.NormalFolder.getCode());
        }
        navigateToFolder(skysite);
    }

    @Override
    public void onFolderClick(FolderSkysite folder, int position) {
        navigateToFolder(folder);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onMenuCollapsed() {
        // Collapse FAB screen blocker
        fabScreenBlocker.setBackgroundColor(Color.argb(0, 0, 0, 0));
        fabScreenBlocker.setOnTouchListener(null);
        fabMenuSort.setIcon(Objects.requireNonNull(activity.getDrawable(R.drawable.ic_sort_fab_icon)));
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onMenuExpanded() {
        // Expanded FAB screen blocker
        fabScreenBlocker.setBackgroundColor(Color.argb(130, 0, 0, 0));
        fabScreenBlocker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                fabMenuSort.collapse();
                return true;
            }
        });


        // The OrdinalNo option is labelled "create date" at the root and "ordinal" inside folders;
        // the stored code is the same at both levels.
        if (folderFileStateHandler.getParent() == null || folderFileStateHandler.getParent().getProjectFolderID() == 0) {
            fabSortOrdinal.setTitle(activity.getString(R.string.create_date));
        } else {
            fabSortOrdinal.setTitle(activity.getString(R.string.ordinal));
        }
        fabMenuSort.setIcon(Objects.requireNonNull(activity.getDrawable(R.drawable.ic_cross_fab_icon)));
    }

    /**
     * Rebuilds the layout manager for the new configuration. Popup repositioning is posted with a
     * 100 ms delay on a Handler for the calling thread's looper, so it runs after the current
     * message.
     */
    public void onOrientationChange(Configuration configuration) {
        setLayoutManager(configuration);
        if (popupUtils != null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupUtils.handlePopupOrientationChange();
                }
            }, 100);
        }
    }

    /**
     * The current folder is re-read from the database by ID and type so that changes to its stored
     * fields are picked up, and a null parent stays at the root. If the lookup returns null, the
     * handler's parent becomes null, the root. Page index 0 makes refreshState reload from the
     * first page.
     */
    public void refreshFolderFileUtil() {
        FolderSkysite currentFolder = folderFileStateHandler.getParent() == null ? null : FolderFileDBUtils.getFolderFromFolderID(folderFileStateHandler.getParent().getProjectFolderID(), folderFileStateHandler.getParent().getFolderType());

        folderFileStateHandler.setParent(currentFolder);
        folderFileStateHandler.setPageIndex(0);
        folderFileStateHandler.refreshState();

        folderFileAdapter.setFolderFileList(folderFileStateHandler.getChildren());
        resetPaginationLoading();
        updateAdapterDataSet();
    }

    /**
     * Called after each full list replacement. It re-enables paging and, when there are items,
     * scrolls back to the first one.
     */
    void resetPaginationLoading() {
        canLoadMore = true;
        if (folderFileAdapter.getItemCount() > 0) {
            folderFileRecyclerView.smoothScrollToPosition(0);
        }
    }

    public void setGlideRefreshVersion(int version) {
        if (folderFileAdapter != null) {
            folderFileAdapter.setGlideRefreshVersion(version);
        }
    }

    /**
     * Does nothing at the root. Inside a folder it lists the root followed by the folder's
     * ancestors, each entry tappable through onBreadCrumbClick.
     */
    void showBreadCrumbPopup(View anchor) {
        FolderSkysite currentFolder = folderFileStateHandler.getParent();
        if (currentFolder != null && currentFolder.getProjectFolderID() != 0) {
            List<Long> path_FolderID = new ArrayList<>();
            List<String> path_Name = new ArrayList<>();

            // A folder directly under the root has ParentFolderID 0, so the path lists stay empty
            // and only the root entry is shown.
            if (currentFolder.getParentFolderID() != 0) {
                // Empty pieces, such as the one produced by a leading separator, are skipped.
                // Example: ID path "3>8>15" with names "A>>B>>C" gives [3,8,15] and [A,B,C], and
                // the removals below leave [3,8] and [A,B].
                String[] FolderIDs = currentFolder.getPathFolderID().split(FOLDER_FILE_PATH_FOLDERID_SPLITTER);
                for (String id : FolderIDs) {
                    if (!TextUtils.isEmpty(id)) {
                        path_FolderID.add(Long.parseLong(id));
                    }
                }
                String[] FolderNames = currentFolder.getPathName().split(FOLDER_FILE_PATH_NAME_SPLITTER);
                path_Name.addAll(Arrays.asList(FolderNames));

                path_FolderID.remove(path_FolderID.size() - 1);
                path_Name.remove(path_Name.size() - 1);
            }

            ArrayList<Long> folderIDList = new ArrayList<>();
            ArrayList<String> folderNameList = new ArrayList<>();

            // The root always sits at index 0 with ID 0, which onBreadCrumbClick maps back to the
            // root.
            folderIDList.add(0l); // Add Project Root ID
            folderNameList.add(FrameworkUtil.getProjectName()); //Add Project Name

            folderIDList.addAll(path_FolderID); // Add Path ID
            folderNameList.addAll(path_Name);   // Add Path Name

            // In a partially shared project, drop path entries whose folder is not available locally
            if (PermissionManager.getInstance().isPartialShare(folderFileStateHandler.getPinProjectID()) &&
                    currentFolder.getFolderType() == Enums.SkysiteFolderType.NormalFolder.getCode()) {
                // Starting at index 1 keeps the root entry. After a removal, i is stepped back so
                // the element that shifted into slot i is checked next. Example: [0,3,8] with
                // folder 3 missing becomes [0,8], and 8 is checked next.
                for (int i = 1; i < folderIDList.size(); i++) {
                    FolderSkysite folder = FolderFileDBUtils.getFolderFromFolderID(folderIDList.get(i), Enums.SkysiteFolderType.NormalFolder.getCode());
                    if (folder == null) {
                        folderIDList.remove(i);
                        folderNameList.remove(i);
                        i--;
                    }
                }
            }

            PopupOptions popupOptions = new PopupOptions();
            popupOptions.setArrowColor(Color.WHITE);
            popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
            popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
            popupOptions.setArrowColor(activity.getResources().getColor(R.color.colorPrimary));
            popupOptions.setToggleShow(true);

            // The height is one row per entry plus one extra row, plus 4 px. Example: 3 entries
            // with 40 px rows give 4×40+4 = 164 px.
            int padding = 4;
            int popupwidth = activity.getResources().getDimensionPixelSize(R.dimen.breadcrumb_popup_width);
            int elementheight = activity.getResources().getDimensionPixelSize(R.dimen.breadcrumb_element_height);
            int popupheight = ((folderIDList.size() + 1) * elementheight) + padding;
            float[] size = new float[]{popupwidth, popupheight};

            View popupView = activity.getLayoutInflater().inflate(R.layout.breadcrumb_popup_tab, null);
            RecyclerView recyclerView;
            // On phones the popup has no border and matches the available width.
            if (!FrameworkUtil.isTablet(activity)) {
                popupOptions.setBorder(0);
                popupOptions.setLayoutOption(PopupEnums.LayoutOption.MATCH_WIDTH);
            }

            recyclerView = popupView.findViewById(R.id.breadcum_item_list);

            BreadCrumbAdapter adapter = new BreadCrumbAdapter(activity, folderIDList, folderNameList, this);

            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView.setAdapter(adapter);

            // The popup container is created with the computed size, and the inflated list is
            // added at that same size.
            breadCrumbPopupContainer = popupUtils.showPopupAroundAnchor(anchor, size, popupOptions);
            breadCrumbPopupContainer.addPopupView(popupView, (int) size[0], (int) size[1], 0, 0);

            // The views that open this popup on each device type are registered as its toggle
            // views.
            List<View> elements = new ArrayList<>();
            elements.add(tvFolderName);
            if (!FrameworkUtil.isTablet(activity)) {
                elements.add(llBrSeparator);
                elements.add(llCurrentFolder);
            }
            breadCrumbPopupContainer.addToggleViews(elements);
        }
    }

    void showSortPopup() {
        // The height fits two option rows plus 10 px, one row for alphabetical and one for
        // ordinal.
        float[] size = new float[]{activity.getResources().getDimensionPixelSize(R.dimen.popup_sort_option_item_width), activity.getResources().getDimensionPixelSize(R.dimen.popup_option_item_height) * 2 + 10};
        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowColor(Color.WHITE);
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);

        final PopupContainer popupContainer = popupUtils.showPopupAroundAnchor(llSortedBy, size, popupOptions);
        View popupView = activity.getLayoutInflater().inflate(R.layout.sort_option_popup, null);

        llSortAlpha = popupView.findViewById(R.id.llAlphabetical);
        llSortOrdinal = popupView.findViewById(R.id.llOrdinal);
        // At the root, the ordinal option is relabelled as create date, matching the FAB title
        // used on phones.
        if (folderFileStateHandler.getParent() == null || folderFileStateHandler.getParent().getProjectFolderID() == 0) {
            TextView tvOrdinal = popupView.findViewById(R.id.tvOrdinal);
            tvOrdinal.setText(R.string.create_date);
        }

        popupContainer.addPopupView(popupView, (int) size[0], (int) size[1], 0, 0);

        llSortAlpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option closes the popup before changing the order, so the reload isn't
                // shown under an open popup.
                popupUtils.removePopupFromLayout(popupContainer);
                changeSortingOrder(Enums.FileSortBy.Alphabatic);
            }
        });

        llSortOrdinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupUtils.removePopupFromLayout(popupContainer);
                changeSortingOrder(Enums.FileSortBy.OrdinalNo);
            }
        });
    }

    /**
     * On tablets the "sorted by" row opens the option popup. On phones the FAB buttons set the
     * order directly.
     */
    void sortOnClick(View v) {
        if (llSortedBy != null && v.getId() == llSortedBy.getId()) {
            showSortPopup();
        }

        if (fabMenuSort != null) {
            if (v.getId() == fabSortAlpha.getId()) {
                changeSortingOrder(Enums.FileSortBy.Alphabatic);
            } else if (v.getId() == fabSortOrdinal.getId()) {
                changeSortingOrder(Enums.FileSortBy.OrdinalNo);
            }
        }
    }

    /**
     * Shows the empty-state layout when the list has no items, notifies the adapter of a full
     * change, and refreshes the breadcrumb. The phone sort menu is hidden when fewer than two
     * items are listed.
     */
    void updateAdapterDataSet() {
        if (folderFileAdapter.getFolderFileList().size() == 0) {
            rlEmptyState.setVisibility(View.VISIBLE);
        } else {
            rlEmptyState.setVisibility(View.GONE);
        }
        folderFileAdapter.notifyDataSetChanged();

        addBreadCrumbUI();

        if (fabMenuSort != null) {
            fabMenuSort.setVisible(folderFileAdapter.getFolderFileList().size() > 1);
        }
    }

    /**
     * Writes only the column for the given level, taking the code from the matching field, so that
     * field must be set before the call. Rows are matched by PWUserID, the same key
     * getSortingOrderFromDB reads by.
     */
    void updateSortOrderInDB(boolean isRootFolder) {
        HashMap<Object, Object> whereArgs = new HashMap<>();
        whereArgs.put("PWUserID", FrameworkUtil.getUserId());

        ContentValues cv = new ContentValues();
        Integer sortOrder;
        String sortColumn;
        if (isRootFolder) {
            sortOrder = rootLevelSorting.getCode();
            sortColumn = "ProjectRootSortOrder";
        } else {
            sortOrder = fileLevelSorting.getCode();
            sortColumn = "FileLevelSortOrder";
        }
        cv.put(sortColumn, sortOrder);

        SQLOperation.update(null, cv, whereArgs, DBTables.PROJECTS_USER);
    }
}
