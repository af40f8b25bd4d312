/*
 * Shows a paged, sortable, searchable and filterable list of submittals in a RecyclerView, and
 * downloads a submittal report with its cover page. onCreateView binds the views, sets up the list
 * and queues the first fetch, then wires the sort and filter icons. Every list fetch goes through
 * fetchSubmittalListFromDb, whose background task returns through onResult with the fetch type as
 * jobId: a first-time fetch replaces the list and adapter, a next-page fetch appends to them. The
 * paging state (offset, prevCount, canLoadMore) is shared by the scroll listener, loadMoreData and
 * fetchMore, and is reset by sort, search, filter and pull-to-refresh. Report downloads run
 * through FrameworkUtil.downloadAsync and report back through onProgressJobsStatus and
 * onResult(DownloadInfo, int).
 */
package com.mivavik.skysite.activity.fragment;

import network.NetworkMonitor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivavik.businessobject.models.SubmittalAttachmentMerges;
import com.mivavik.businessobject.models.SubmittalMaster;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.job.ArcJobAsyncTask;
import com.mivavik.framework.job.DownloadInfo;
import com.mivavik.framework.job.InterMidiateCall;
import com.mivavik.framework.job.JobCallBack;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkConstants;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.FileOpen;
import com.mivavik.projectmanagement.OnRotateChangesetIconListener;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.PunchRfiSubmittalDataHandler;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.dialogfragment.PunchRFISubmittalDialogFragment;
import com.mivavik.projectmanagement.submittal.SubmittalFilterAdapter;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.adapter.SubmittalAdapter;
import com.mivavik.skysite.activity.listeners.DeleteItemSuccess;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import toan.android.floatingactionmenu.FloatingActionButton;
import toan.android.floatingactionmenu.FloatingActionsMenu;

import infolink.arc.com.arcuiutils.ARCBottomSheetDialog;
import infolink.arc.com.arcuiutils.ARCPopupWindow;
import skeleton.SkeletonScreen;
import skeleton.SkeletonLoader;
import android.util.Log;

/**
 * The class implements the adapter, filter, task, dialog, download-job, FAB-menu and delete
 * listener interfaces. It passes itself as `this` to each of those collaborators, so all of their
 * callbacks land on this one instance and share its fields.
 */
public class SubmittalListFragment extends Fragment implements View.OnClickListener, SubmittalAdapter.OnSubmittalItemClickListener,
        SubmittalFilterAdapter.SubmittalFilterListener, Callback<TaskResult>, PunchRFISubmittalDialogFragment.OnDissmissDialogFragment,
        AttachmentDownloadListener, JobCallBack<DownloadInfo>, InterMidiateCall<DownloadInfo>, FloatingActionsMenu.OnFloatingActionsMenuUpdateListener, DeleteItemSuccess {

    private static final String TAG = SubmittalListFragment.class.getSimpleName();
    private FloatingActionsMenu fabMenuSort;
    private FloatingActionButton fabSortAscending;
    private FloatingActionButton fabSortDescending;
    private RelativeLayout fabScreenBlocker;
    private TextView tvHeader;
    private LinearLayout llHeaderLayout;

    private ImageView ivCloseSubmittalSearch;
    private ImageView ivSearchSubmittal;
    private RelativeLayout rlSearchLayout;
    private EditText etSubmittalSearch;

    private RecyclerView recyclerViewSubmittalList;
    private ImageView ivSort;
    private ImageView ivFilter;
    private TextView tvSearchResult;
    private FragmentManager fragmentManager;
    private SubmittalAdapter mAdapter;
    /**
     * Gate for scroll-triggered paging. The scroll listener clears it before each next-page fetch,
     * so repeated scroll events cannot request the same page twice. fetchMore sets it again only
     * if the page added rows, and every reset path sets it back to true.
     */
    private boolean canLoadMore;
    /**
     * Item count just before a next-page fetch. fetchMore compares the new count against it to
     * decide whether more pages may exist.
     */
    private int prevCount;
    /**
     * Row offset sent with each fetch as key 4. It is 0 for every first-time fetch and equals the
     * current item count for a next page.
     */
    private int offset = 0;
    private List<SubmittalMaster> submittalMasterList = new ArrayList<>();
    private boolean isLoading = true;
    /**
     * Number of rows requested per fetch, sent as key 5.
     */
    private final int pageSize = 10;
    private LinearLayoutManager mLayoutManager;
    /**
     * Filter values currently selected. The same list object is handed to the filter adapter when
     * a filter popup or sheet is built. onSubmittalFilter replaces it with a copy, and a non-empty
     * search clears it.
     */
    private ArrayList<String> filterList = new ArrayList<>();
    private String searchString = "";
    /**
     * Prevents a second detail dialog from opening while one is up. onSubmittalItemClick flips it
     * on when it opens the dialog, and onDismiss flips it back when that dialog closes.
     */
    private boolean isShowingSubmittalDetailDialog = false;
    private ProgressDialog fileDownloadProgressDialog;
    /**
     * Job task of the report download currently running. It is assigned on the background thread
     * from the downloadAsync result, and the progress dialog's Cancel button calls onCancelled on
     * it.
     */
    private ArcJobAsyncTask<DownloadInfo> mDownloadTask;
    /**
     * Cover-page merge records of the submittal being downloaded. Only the first entry is
     * downloaded, and its set number becomes part of the saved file name.
     */
    private List<SubmittalAttachmentMerges> submittalAttachmentMergesCoverPage = new ArrayList<>();
    /**
     * The submittal whose report is being downloaded. Its number and name build the final file
     * name in onResult(DownloadInfo, int).
     */
    private SubmittalMaster submittalMaster;
    private LinearLayout llNoSubmittal;
    private SkeletonScreen skeletonScreen;
    private Enums.SortedBy sortedBy = Enums.SortedBy.DESC;
    private boolean isSearch = false;
    private RecyclerView submittalFilterList;
    private SubmittalFilterAdapter filterAdapter;
    private List<SubmittalMaster> submittalFilters = new ArrayList<>();
    private OnRotateChangesetIconListener onRotateChangesetListener;
    private ARCPopupWindow shortOptionPopup;
    private ARCPopupWindow filterPopup;
    private ARCBottomSheetDialog filterPopupBottomSheet;
    private TextView clearAll;
    private TextView apply;

    private SwipeRefreshLayout swipeContainer;
    /**
     * True from the moment a swipe refresh starts until the next first-time result arrives. While
     * it is true, a further swipe does not start another refresh; fetchFirstTime clears it and
     * stops the spinner.
     */
    private boolean pull_to_refresh = false;
    /**
     * Adapter position of the submittal last opened in the detail dialog, or -1 before any has
     * been opened. onDelete removes the row at this position.
     */
    private int positionToDelete = -1;
    /**
     * Which submittals to fetch; it is sent as key 6 with every request.
     */
    public Enums.SubmittalType submittalType = Enums.SubmittalType.ALL_SUBMITTAL;

    public SubmittalListFragment() {

    }

    /**
     * Called both when progress reaches 100 and when the job result arrives. The isShowing check
     * makes the second call do nothing.
     */
    private void dismissFileDownloadProgressDialog() {
        try {
            if (fileDownloadProgressDialog != null && fileDownloadProgressDialog.isShowing())
                fileDownloadProgressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs FrameworkUtil.downloadAsync off the main thread, passing this fragment as both the job
     * callback and the progress callback. The returned map's first entry holds the job task, kept
     * for cancelling, and a boolean result that onPostExecute does not use.
     */
    private void downloadAsyncTask(final Object submittalAttachment) {
        try {
            AsyncTask<Object, Object, Boolean> downloadAsyncTask = new AsyncTask<Object, Object, Boolean>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Boolean doInBackground(Object... params) {
                    Map<ArcJobAsyncTask,Boolean> result = (Map) FrameworkUtil.downloadAsync(submittalAttachment, SubmittalListFragment.this, SubmittalListFragment.this);
                    // Only the first map entry is read; the call is expected to return a single
                    // task.
                    Map.Entry<ArcJobAsyncTask, Boolean> entry = result.entrySet().iterator().next();
                    mDownloadTask = entry.getKey();
                    boolean response = result.entrySet().iterator().next().getValue();
                    return response;
                }

                @Override
                protected void onPostExecute(Boolean response) {
                    super.onPostExecute(response);

                }
            };
            downloadAsyncTask.execute(NetworkMonitor.getInstance().getExecutor());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a first-time result. It replaces submittalMasterList with the data of the first
     * TaskResult and builds a new adapter around it. It then shows either the list or the
     * no-submittal layout and updates the search banner. It does not touch canLoadMore; every path
     * that starts a first-time fetch resets it beforehand.
     */
    private void fetchFirstTime(Collection<?> results) {
        try {
            // If this result answers a swipe refresh, the pending flag and spinner are cleared
            // here. That allows the next swipe.
            if (pull_to_refresh) {
                pull_to_refresh = false;
                swipeContainer.setRefreshing(false);
            }
            List<TaskResult> taskResultList = new ArrayList<>((Collection<TaskResult>) results);
            // The data may be null. The check below then shows the empty-state layout instead of
            // the list.
            submittalMasterList = (List<SubmittalMaster>) taskResultList.get(0).getData();
            mAdapter = new SubmittalAdapter(getActivity(), submittalMasterList, this,this, this);
            recyclerViewSubmittalList.setAdapter(mAdapter);
            if (submittalMasterList != null && submittalMasterList.size() > 0) {
                recyclerViewSubmittalList.setVisibility(View.VISIBLE);
                llNoSubmittal.setVisibility(View.GONE);
                showSearchResult(isSearch);
            } else {
                llNoSubmittal.setVisibility(View.VISIBLE);
                recyclerViewSubmittalList.setVisibility(View.GONE);
                showSearchResult(isSearch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a next page to the existing list and adapter. canLoadMore becomes true only if the
     * item count grew past prevCount. Example: prevCount 10 and a page of 10 gives 20 > 10, so
     * paging continues. An empty page gives 10 > 10, which is false, so scrolling stops requesting
     * pages until a reset.
     */
    private void fetchMore(Collection<?> results) {
        try {
            List<SubmittalMaster> submittalList = new ArrayList<>();
            isLoading = false;
            List<TaskResult> taskResultList = new ArrayList<>((Collection<TaskResult>) results);
            submittalList = (List<SubmittalMaster>) taskResultList.get(0).getData();
            submittalMasterList.addAll(submittalList);
            mAdapter.notifyDataSetChanged();
            isLoading = true;
            showSearchResult(isSearch);
            canLoadMore = mAdapter.getItemCount() > prevCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the shared views, hides the host activity's floating button container and sets the
     * activity title. On phones, phoneActionOnly then changes the title to "Submittals", moves the
     * project text into tvHeader and binds the search bar and sort FAB menu.
     */
    private void initID(View view) {
        recyclerViewSubmittalList = view.findViewById(R.id.submittalList);
        ivSort = view.findViewById(R.id.ivSort);
        ivFilter = view.findViewById(R.id.ivFilter);
        tvHeader = view.findViewById(R.id.tvHeader);
        llNoSubmittal = view.findViewById(R.id.llNoSubmittal);
        getActivity().findViewById(R.id.llFloatingActionButton).setVisibility(View.GONE);
        getActivity().setTitle(FrameworkUtil.getPINProjectName()+ "'s submittals");
        tvSearchResult = view.findViewById(R.id.tvSearchResult);
        swipeContainer = view.findViewById(R.id.swipeRefreshLayout);
        tvHeader.setVisibility(View.INVISIBLE);
        if (!FrameworkUtil.isTablet(getActivity())) {
            phoneActionOnly(view);
        }

    }

    /**
     * Builds a new determinate 0–100 progress dialog for each download. Tapping outside does not
     * close it. Its Cancel button cancels the current job task, if any, before dismissing.
     */
    private void initProgressDialog() {
        try {
            fileDownloadProgressDialog = new ProgressDialog(getActivity());
            fileDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            fileDownloadProgressDialog.setIndeterminate(false);
            fileDownloadProgressDialog.setCanceledOnTouchOutside(false);
            fileDownloadProgressDialog.setProgress(0);
            fileDownloadProgressDialog.setMax(100);
            fileDownloadProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (mDownloadTask != null) {
                        mDownloadTask.onCancelled();
                    }
                    dialogInterface.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets search and paging, then queues the first fetch before the adapter and layout manager
     * are set. The queued task only starts 200 ms later on the main-thread handler, so by then
     * this method has already attached them. The scroll and refresh listeners added here drive
     * paging and pull-to-refresh.
     */
    private void initView() {
        fragmentManager = getActivity().getSupportFragmentManager();
        isSearch = false;
        offset = 0;
        isLoading = true;
        resetPaginationLoading();

        fetchSubmittalListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString, filterList);

        mAdapter = new SubmittalAdapter(getActivity(), submittalMasterList, this,this,this);
        recyclerViewSubmittalList.setAdapter(mAdapter);
        recyclerViewSubmittalList.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewSubmittalList.setLayoutManager(mLayoutManager);

        // Tablets get only a bottom gap between rows. Phones get top, left and right margins
        // around each row.
        if (FrameworkUtil.isTablet(getActivity())) {
            recyclerViewSubmittalList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                    outRect.bottom = getResources().getDimensionPixelSize(R.dimen.recycler_view_stamp_divider_size);
                }
            });
        } else {
            recyclerViewSubmittalList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                }
            });
        }
        // Loads the next page only while scrolling down and only when the last visible position is
        // the adapter's last row. Clearing canLoadMore first makes the many onScrolled calls of
        // one fling start only one fetch.
        recyclerViewSubmittalList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dX, int dy) {
                super.onScrolled(recyclerView, dX, dy);
                if (dy > 0 && mLayoutManager.findLastVisibleItemPosition() == (mAdapter.getItemCount() - 1)) {
                    if (canLoadMore) {
                        canLoadMore = false;
                        loadMoreData();
                    }
                }
            }
        });
        // When the network is usable and no refresh is pending, this marks one pending and resets
        // paging. It passes the current sort order to the host activity, which performs the
        // changeset refresh. The new list arrives through onResult, where fetchFirstTime clears
        // the pending flag. Offline, the spinner stops and a toast explains why.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkMonitor.isNetworkUsable()) {
                    if (!pull_to_refresh) {
                        swipeContainer.setRefreshing(false);
                        pull_to_refresh = true;
                        resetLoadMoreData();
                        ((ProjectsMainActivity) getActivity()).setShortedBy(sortedBy);
                        ((ProjectsMainActivity) getActivity()).pullToRefreshChangesetForPunchRfiSubmittal();

                    }
                } else {
                    swipeContainer.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.network_not_available), Toast.LENGTH_LONG).show();
                }
            }
        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * Requests the page that starts right after the loaded rows. Example: with 10 rows loaded,
     * offset and prevCount both become 10, and 10 more rows are asked for starting at offset 10.
     */
    private void loadMoreData() {
        offset = mAdapter.getItemCount();
        prevCount = mAdapter.getItemCount();
        fetchSubmittalListFromDb(Enums.DataFetchType.NEXT_TIME.getCode(), sortedBy, searchString, filterList);
    }

    /**
     * Phone-only setup. The search icon opens the search bar, the close icon clears it, and the
     * keyboard's search action hides the keyboard and runs searchSubmittal with the trimmed text.
     */
    private void phoneActionOnly(View view) {
        getActivity().setTitle("Submittals");
        tvHeader.setText(FrameworkUtil.getPINProjectName()+ "'s submittals");
        tvHeader.setVisibility(View.VISIBLE);
        fabMenuSort = view.findViewById(R.id.fab_menu_sort);
        fabSortAscending = view.findViewById(R.id.fab_sort_ascending);
        fabSortDescending = view.findViewById(R.id.fab_sort_desending);
        fabScreenBlocker = view.findViewById(R.id.fab_screen_blocker);
        llHeaderLayout = view.findViewById(R.id.llHeaderLayout);
        rlSearchLayout = view.findViewById(R.id.rlSearchLayout);
        etSubmittalSearch = view.findViewById(R.id.etSubmittalSearch);
        ivCloseSubmittalSearch = view.findViewById(R.id.ivCloseSubmittalSearch);
        ivSearchSubmittal = view.findViewById(R.id.ivSearchSubmittal);

        fabMenuSort.setOnFloatingActionsMenuUpdateListener(this);
        fabSortAscending.setOnClickListener(this);
        fabSortDescending.setOnClickListener(this);
        ivSearchSubmittal.setOnClickListener(this);
        ivCloseSubmittalSearch.setOnClickListener(this);
        etSubmittalSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.closeOrHideKeyboard(etSubmittalSearch);
                    searchSubmittal(etSubmittalSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shows shimmering placeholder rows only for first-time fetches, not for next pages. It shows
     * as many placeholders as the adapter currently holds, or 10 when it is empty. Example: 25
     * loaded rows give 25 placeholders; none give 10. When no adapter exists yet, an empty one is
     * created to bind to.
     */
    private void showSkeletonView(int fetchType) {
        try {
            if (fetchType == Enums.DataFetchType.FIRST_TIME.getCode()) {
                if (mAdapter == null) {
                    mAdapter = new SubmittalAdapter();
                }
                int itemCount = mAdapter.getItemCount();
                skeletonScreen = SkeletonLoader.bind(recyclerViewSubmittalList)
                        .adapter(mAdapter)
                        .load(R.layout.submittal_list_item_skeleton)
                        .shimmer(true)
                        .count(itemCount <= 0 ? 10 : itemCount)
                        .color(R.color.skeleton_color)
                        .angle(20)
                        .duration(1500).frozen(true).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a small sort menu below the sort icon. Choosing either option dismisses the menu,
     * changes the icon to match and refetches from the first page in that order through sort.
     */
    private void showSortOption(View imageView) {
        shortOptionPopup = new ARCPopupWindow(getActivity(), R.layout.sorting_option_popup);
        View contentView = shortOptionPopup.getPopupWindow().getContentView();
        ImageView ivArrow = contentView.findViewById(R.id.arrow_up);
        ivArrow.setPadding(getResources().getDimensionPixelSize(R.dimen._39sdp) / 2, 0, 0, 0);

        FrameLayout cardAscending = contentView.findViewById(R.id.cardAscending);
        FrameLayout cardDescending = contentView.findViewById(R.id.cardDescending);
        shortOptionPopup.setBackgroundDrawable(new BitmapDrawable());
        shortOptionPopup.setOutsideTouchable(true);
        shortOptionPopup.setSize(getResources().getDimensionPixelSize(R.dimen._65sdp),
                getResources().getDimensionPixelSize(R.dimen._28sdp) * 2);
        int[] location = new int[2];
        imageView.getLocationInWindow(location);
        shortOptionPopup.showAsDropDown(imageView, getResources().getDimensionPixelSize(R.dimen._50sdp), 0, 5);
        shortOptionPopup.setFocusable(true);
        shortOptionPopup.update();
        cardAscending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shortOptionPopup.dismiss();
                ivSort.setImageResource(R.drawable.ic_ascending_svg);
                sort(Enums.SortedBy.ASC);
            }
        });
        cardDescending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shortOptionPopup.dismiss();
                ivSort.setImageResource(R.drawable.ic_descending_svg);
                sort(Enums.SortedBy.DESC);
            }
        });
    }

    /**
     * Empties the selected filters in place without fetching. The current list stays until the
     * next fetch.
     */
    public void clearFilterList() {
        filterList.clear();
    }

    /**
     * A result of 1 makes the parent container reset its refresh flag. The parent fragment must be
     * a SubmittalListContainerFragment, or the cast throws.
     */
    @Override
    public void deletedSuccessfully(int result) {
        if (result == 1) {
            ((SubmittalListContainerFragment) getParentFragment()).resetRefreshFlag();
        }
    }

    /**
     * Enables Clear All at full opacity only when at least one filter is selected; otherwise it is
     * disabled and dimmed to 0.6. clearAll is bound only when a filter popup or sheet is built.
     * Before that, the resulting exception is caught and printed.
     */
    public void enableDisableClearAll(List<String> filterList) {
        try {
            if (filterList.size() > 0) {
                clearAll.setEnabled(true);
                clearAll.setAlpha(1.0f);
            } else {
                clearAll.setEnabled(false);
                clearAll.setAlpha(0.6f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes taps on the sort and filter icons to onClick. It runs after initID has bound them.
     */
    public void event() {
        ivSort.setOnClickListener(this);
        ivFilter.setOnClickListener(this);
    }

    /**
     * Packs sort order, search text, filters, offset, page size and submittal type into a map
     * keyed 1 to 6. The map is the single argument of a background task that calls the data
     * handler's "fetchSubmittalData". fetchType is the task id and comes back as jobId in
     * onResult, which picks replace or append. offset is copied into the map now, so changes
     * during the 200 ms delay do not affect this request.
     */
    public void fetchSubmittalListFromDb(int fetchType, Enums.SortedBy sortedBy, String searchString, List<String> filterList) {
        try {
            showSkeletonView(fetchType);
            HashMap<Object, Object> hasHmap = new HashMap<>();
            hasHmap.put(1, sortedBy);
            hasHmap.put(2, searchString);
            hasHmap.put(3, filterList);
            hasHmap.put(4, offset);
            hasHmap.put(5, pageSize);
            hasHmap.put(6, submittalType);
            final ArcBaseAsyncTask task = new ArcBaseAsyncTask<>(TaskResult.class, new PunchRfiSubmittalDataHandler(getActivity()), this, new HashMap<>(), "fetchSubmittalData", fetchType);
            task.setContext(getActivity());
            task.setShowProgressBar(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    task.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), new HashMap[]{hasHmap});
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both onAttach overloads require the host to implement OnRotateChangesetIconListener; any
     * other host throws ClassCastException here. onPrepareOptionsMenu uses the listener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onRotateChangesetListener = (OnRotateChangesetIconListener) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onRotateChangesetListener = (OnRotateChangesetIconListener) context;
    }

    /**
     * The filter icon opens an anchored popup on tablets and a bottom sheet on phones. Opening
     * search swaps the header for the search bar and shows the keyboard. Closing search restores
     * the header, clears the text and refetches with an empty search. The FAB sort buttons sort
     * and collapse the menu.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSort:
                showSortOption(view);
                break;
            case R.id.ivFilter:
                if (FrameworkUtil.isTablet(getActivity())) {
                    showFilterOption(view);
                } else {
                    showFilterOptionBottomSheet();
                }
                break;
            case R.id.ivSearchSubmittal:
                llHeaderLayout.setVisibility(View.GONE);
                rlSearchLayout.setVisibility(View.VISIBLE);
                etSubmittalSearch.requestFocus();
                Utils.openKeyboard();
                break;
            case R.id.ivCloseSubmittalSearch:
                rlSearchLayout.setVisibility(View.GONE);
                llHeaderLayout.setVisibility(View.VISIBLE);
                Utils.closeOrHideKeyboard(etSubmittalSearch);
                etSubmittalSearch.setText("");
                searchSubmittal("");
                break;
            case R.id.fab_sort_ascending:
                sort(Enums.SortedBy.ASC);
                fabMenuSort.collapse();
                break;
            case R.id.fab_sort_desending:
                sort(Enums.SortedBy.DESC);
                fabMenuSort.collapse();
                break;
        }
    }

    /**
     * Dismisses the tablet filter popup. After 100 ms it clicks the filter icon again when
     * filterPopup is still set, which rebuilds the popup against the new layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismissPopupAndReShow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_submittal_list, container, false);
        // The order matters: initView and event use the views that initID binds.
        initID(view);
        initView();
        event();
        return view;
    }

    /**
     * Removes the row recorded when its detail dialog was opened. The range change notice lets the
     * rows after it rebind with their new positions. Any failure, such as a position no longer in
     * range, is only logged.
     */
    @Override
    public void onDelete(Object object) {
        try {
            if (positionToDelete != -1) {
                submittalMasterList.remove(positionToDelete);
                mAdapter.notifyItemRemoved(positionToDelete);
                mAdapter.notifyItemRangeChanged(positionToDelete, submittalMasterList.size());
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
    }

    /**
     * Closes the tablet filter popup so it does not outlive the fragment's attachment to the
     * activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        dismissPopup();
    }

    /**
     * Only a submittal detail dialog affects this fragment. Its dismissal clears the open-dialog
     * flag so the next item tap can open a dialog again.
     */
    @Override
    public void onDismiss(Enums.ModuleType moduleType, Enums.ModuleSubType moduleSubType, boolean isEdit) {
        switch (moduleType) {
            case SUBMITTAL:
                switch (moduleSubType) {
                    case SUBMITTAL_DETAIL:
                        isShowingSubmittalDetailDialog = !isShowingSubmittalDetailDialog;
                        break;
                }
                break;
        }
    }

    /**
     * Looks up the submittal's cover-page merge records, marks the first one for a PDF-with-cover
     * download and starts downloading it behind a progress dialog. This needs a usable network and
     * free memory; otherwise it shows the low-memory alert or a no-network snackbar. A null lookup
     * does nothing, and an empty list throws on get(0), which is caught.
     */
    @Override
    public void onDownloadClick(Object object) {
        try {
            if (object instanceof SubmittalMaster) {
                submittalMaster = (SubmittalMaster) object;
                submittalAttachmentMergesCoverPage = PunchRfiSubmittalUtils.getSubmittalAttachmentMergeBySubmittalAttachmentMegerID((SubmittalMaster) object);
                if (submittalAttachmentMergesCoverPage != null) {
                    submittalAttachmentMergesCoverPage.get(0).setAttachmentDownloadType(Enums.SubmittalDownloadType.DownloadPdfWithCover.getCode());
                    if (NetworkMonitor.isNetworkUsable()) {
                        if (FrameworkUtil.isFreeMemoryAvailable()) {
                            initProgressDialog();
                            fileDownloadProgressDialog.setMessage("Downloading submittal report...");
                            fileDownloadProgressDialog.show();
                            downloadAsyncTask(submittalAttachmentMergesCoverPage.get(0));
                        } else {
                            FrameworkUtil.setIsLowMemoryAlertShown(false);
                            FrameworkUtil.showLowMemoryAlert(getActivity());
                        }
                    } else {
                        ProjectsUtils.showSnackMessage(getActivity(), getResources().getString(R.string.network_not_available));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the blocker transparent and stops it from catching touches, so the list is usable
     * again. It also restores the sort icon.
     */
    @Override
    public void onMenuCollapsed() {
        fabScreenBlocker.setBackgroundColor(Color.argb(0, 0, 0, 0));
        fabScreenBlocker.setOnTouchListener(null);
        fabMenuSort.setIcon(Objects.requireNonNull(getActivity().getDrawable(R.drawable.ic_sort_fab_icon)));
    }

    /**
     * Dims the screen with black at alpha 130 of 255. Any touch on the dimmed area collapses the
     * menu and is consumed, so it never reaches the list below. The icon switches to a cross.
     */
    @Override
    public void onMenuExpanded() {
        fabScreenBlocker.setBackgroundColor(Color.argb(130, 0, 0, 0));
        fabScreenBlocker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                fabMenuSort.collapse();
                return true;
            }
        });
        fabMenuSort.setIcon(Objects.requireNonNull(getActivity().getDrawable(R.drawable.ic_cross_fab_icon)));
    }

    /**
     * Leaves only the changeset action visible and asks the host to animate its icon. Each listed
     * item must exist in the host's menu, or findItem returns null and the call throws.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_changeset).setVisible(true);
        menu.findItem(R.id.action_menu_more).setVisible(false);
        menu.findItem(R.id.action_done).setVisible(false);
        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_recently_viewed).setVisible(false);
        onRotateChangesetListener.rotateORStopChangesetIcon(true);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Feeds the job's percent into the 0–100 progress dialog and dismisses it when the value
     * reaches 100.
     */
    @Override
    public void onProgressJobsStatus(DownloadInfo response) {
        Log.d("response->", "" + response.getJobProgress());
        try {
            fileDownloadProgressDialog.setProgress(response.getJobProgress());
            if (response.getJobProgress() == 100) {
                dismissFileDownloadProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a completed job, renames the downloaded file in its own directory to number_name_Cover
     * plus set number plus file type. Example: number S-12, name Doors, set 3 and type ".pdf" give
     * S-12_Doors_Cover3.pdf. The file opens only if the renamed file exists. The result of
     * renameTo is not checked directly; the existence check decides. Any other status or error
     * shows a toast.
     */
    @Override
    public void onResult(DownloadInfo response, int jobId) {
        Log.d("response->", "" + response.getJobStatus());
        try {
            dismissFileDownloadProgressDialog();
            if (response.getJobStatus() == FrameworkConstants.JOB_COMPLETED) {
                File file = new File(response.getJobFilePath());
                // The directory is everything before the last "/" of the absolute path.
                String fileDir = file.getAbsolutePath().substring(0, file.getAbsolutePath().lastIndexOf("/"));
                File file2 = new File(fileDir + File.separator + submittalMaster.getSubmittalNumber() + "_" + submittalMaster.getSubmittalName() + "_Cover" + submittalAttachmentMergesCoverPage.get(0).getSetNo() + response.getFileType());
                file.renameTo(file2);
                if (file2.exists()) {
                    FileOpen.openFile(getActivity(), file2);
                } else {
                    Toast.makeText(getActivity(), "Unable to open file.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Unable to open file.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Unable to open file.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * jobId is the fetch type given to fetchSubmittalListFromDb. Ids other than first-time and
     * next-page are ignored.
     */
    @Override
    public void onResult(Collection<?> results, int jobId) {
        if (jobId == Enums.DataFetchType.FIRST_TIME.getCode()) {
            fetchFirstTime(results);
        } else if (jobId == Enums.DataFetchType.NEXT_TIME.getCode()) {
            fetchMore(results);
        }
    }

    /**
     * The filter list is copied so later changes to the adapter's list do not change it. A filter
     * change fetches in the current sortedBy order.
     */
    @Override
    public void onSubmittalFilter(List<String> filterList) {
        // Starting again from offset 0 means the filtered list replaces the current one instead of
        // being appended to it.
        try {
            this.filterList = new ArrayList<>(filterList);
            offset = 0;
            resetPaginationLoading();
            fetchSubmittalListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString, this.filterList);
            enableDisableClearAll(this.filterList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the detail dialog only if none is already showing. The tapped position is recorded so
     * that onDelete can remove that row. This fragment is passed as the dialog's dismiss listener,
     * which lets onDismiss clear the flag.
     */
    @Override
    public void onSubmittalItemClick(SubmittalMaster submittalMaster, int position) {
        Log.d("PunchMaster", "" + submittalMaster.getSubmittalName());
        if (!isShowingSubmittalDetailDialog) {
            positionToDelete = position;
            isShowingSubmittalDetailDialog = !isShowingSubmittalDetailDialog;
            PunchRFISubmittalDialogFragment punchRFISubmittalDialogFragment = PunchRFISubmittalDialogFragment
                    .newInstance(Enums.ModuleType.SUBMITTAL, Enums.ModuleSubType.SUBMITTAL_DETAIL, this);
            punchRFISubmittalDialogFragment.setSubmittalMaster(submittalMaster);
            punchRFISubmittalDialogFragment.show(fragmentManager, PunchRFISubmittalDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Success from the dialog needs no list change here; deletions come through onDelete.
     */
    @Override
    public void onSuccess(Enums.ModuleType moduleType, Enums.ModuleSubType moduleSubType, boolean isEdit) {
        switch (moduleType) {
            case SUBMITTAL:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Refetches from the first page in the given order. The search text comes from the parent
     * container, and the current filters are kept. Used by sort and, being public, callable from
     * outside.
     */
    public void refresh(Enums.SortedBy sortedBy) {
        try {
            this.sortedBy = sortedBy;
            searchString = ((SubmittalListContainerFragment) getParentFragment()).getCurrentSearchString();
            offset = 0;
            isLoading = true;
            resetPaginationLoading();
            fetchSubmittalListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString, filterList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by pull-to-refresh so that the refreshed list starts again at offset 0 with paging
     * enabled.
     */
    public void resetLoadMoreData() {
        canLoadMore = true;
        offset = 0;
    }

    void resetPaginationLoading() {
        canLoadMore = true;
    }

    /**
     * Takes the sort order from the parent container and refetches from the first page. A
     * non-empty search clears the selected filters in place and turns on the result banner.
     * Example: "door" clears the filters and shows the banner; an empty string keeps the filters
     * and hides the banner.
     */
    public void searchSubmittal(String strSearch) {
        try {
            sortedBy = ((SubmittalListContainerFragment) getParentFragment()).getSortedBy();
            searchString = strSearch;
            if (searchString.length() > 0) {
                isSearch = true;
                filterList.clear();
            } else {
                isSearch = false;
            }
            offset = 0;
            isLoading = true;
            resetPaginationLoading();
            fetchSubmittalListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString, filterList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tablet filter popup. Its rows come from PunchRfiSubmittalUtils, and its adapter gets the
     * current filterList and this fragment as listener. Each change therefore reaches
     * onSubmittalFilter, which refetches at once. Clear All empties both this list and the
     * adapter's selection, resets the rows and reports an empty selection.
     */
    public void showFilterOption(View imageView) {
        filterPopup = new ARCPopupWindow(getActivity(), R.layout.submittal_filter_popup);
        final View contentView = filterPopup.getPopupWindow().getContentView();
        submittalFilters = PunchRfiSubmittalUtils.fetchSubmittalFilterList();
        submittalFilterList = contentView.findViewById(R.id.submittalFilterList);
        clearAll = contentView.findViewById(R.id.tvClearAll);
        submittalFilterList.setLayoutManager(new LinearLayoutManager(getActivity()));
        submittalFilterList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                outRect.bottom = 2;
            }
        });
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setOutsideTouchable(true);
        filterPopup.setSize(getResources().getDimensionPixelSize(R.dimen._100sdp),
                getResources().getDimensionPixelSize(R.dimen._20sdp) * 5);
        int[] location = new int[2];
        imageView.getLocationInWindow(location);
        filterPopup.showAsDropDown(imageView, 8, 0, 5);
        filterPopup.setOutsideTouchable(true);
        filterAdapter = new SubmittalFilterAdapter(getActivity(), submittalFilters, filterList, this);
        submittalFilterList.setAdapter(filterAdapter);
        enableDisableClearAll(filterList);
        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterList.clear();
                filterAdapter.clearFilterList();
                filterAdapter.setSubmittalFilterList(submittalFilters);
                filterAdapter.notifyDataSetChanged();
                // The adapter's listener is this fragment, so this runs onSubmittalFilter with the
                // now-empty list and refetches without filters.
                filterAdapter.getSubmittalFilterListener().onSubmittalFilter(filterList);
                enableDisableClearAll(filterAdapter.getSelectedFilter());
            }
        });
    }

    /**
     * Phone version of the filter chooser, shown as a bottom sheet. Its adapter and Clear All
     * behave as in the tablet popup. Apply only dismisses the sheet, because fetching already goes
     * through onSubmittalFilter.
     */
    public void showFilterOptionBottomSheet() {
        filterPopupBottomSheet = new ARCBottomSheetDialog(getActivity(), R.layout.submittal_filter_popup);
        submittalFilterList = filterPopupBottomSheet.getDialog().findViewById(R.id.submittalFilterList);
        clearAll = filterPopupBottomSheet.getDialog().findViewById(R.id.tvClearAll);
        apply = filterPopupBottomSheet.getDialog().findViewById(R.id.tvApply);
        submittalFilterList.setLayoutManager(new LinearLayoutManager(getActivity()));
        submittalFilterList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
                outRect.bottom = 2;
            }
        });
        submittalFilters = PunchRfiSubmittalUtils.fetchSubmittalFilterList();
        enableDisableClearAll(filterList);
        filterAdapter = new SubmittalFilterAdapter(getActivity(), submittalFilters, filterList, this);
        submittalFilterList.setAdapter(filterAdapter);
        filterPopupBottomSheet.show();
        filterPopupBottomSheet.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

        clearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterList.clear();
                filterAdapter.clearFilterList();
                filterAdapter.setSubmittalFilterList(submittalFilters);
                filterAdapter.notifyDataSetChanged();
                filterAdapter.getSubmittalFilterListener().onSubmittalFilter(filterList);
                enableDisableClearAll(filterAdapter.getSelectedFilter());
            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopupBottomSheet.dismiss();
            }
        });
    }

    /**
     * Shows the banner only when isSearch is set and the search text is not blank. The count is
     * the number of rows loaded so far, so it grows as pages are appended. Example: "pump" with 3
     * rows gives "Search result for pump | 3 record(s) found."
     */
    void showSearchResult(boolean isSearch) {
        StringBuilder strSearchResult = new StringBuilder("Search result for ");
        try {
            if (null != searchString && searchString.trim().length() > 0 && isSearch) {
                strSearchResult.append(searchString).append(" | ").append(submittalMasterList.size()).append(" record(s) found.");
                tvSearchResult.setVisibility(View.VISIBLE);
                tvSearchResult.setText(strSearchResult);
            } else {
                tvSearchResult.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorting always restarts from the first page in the new order.
     */
    public void sort(Enums.SortedBy sortedBy) {
        refresh(sortedBy);
    }

    /**
     * Only tablets use the anchored filter popup. Clearing the reference after dismissing means a
     * later reshow check sees no popup.
     */
    private void dismissPopup() {
        if (FrameworkUtil.isTablet(getActivity())) {
            if (filterPopup != null && filterPopup.isShowing()) {
                filterPopup.dismiss();
                filterPopup = null;
            }
        }
    }

    private void dismissPopupAndReShow() {
        dismissPopup();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FrameworkUtil.isTablet(getActivity())) {
                    if (filterPopup != null)
                        ivFilter.performClick();
                }
            }
        }, 100);
    }
}
