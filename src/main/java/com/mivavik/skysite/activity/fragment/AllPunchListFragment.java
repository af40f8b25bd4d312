/*
 * Shows a paged list of punch items of the all-punch type, loaded from
 * PunchRfiSubmittalDataHandler on a background task. onCreateView binds the views, sets up the
 * list and starts the first fetch. fetchPunchListFromDb passes a fetch type through
 * ArcBaseAsyncTask, and onResult uses it to either replace the list (first time) or append a page
 * (next time). offset, prevCount and canLoadMore carry paging state between the scroll listener
 * and the results. refresh, sort and search reset that state before a new first-time fetch, and
 * most steps cast the parent to PunchListContainerFragment.
 */
package com.mivavik.skysite.activity.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivavik.businessobject.models.PunchMaster;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.PunchRfiSubmittalDataHandler;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.projectmanagement.dialogfragment.PunchRFISubmittalDialogFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.adapter.PunchAdapter;

import skeleton.SkeletonLoader;
import skeleton.SkeletonScreen;

import network.NetworkMonitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import android.util.Log;

public class AllPunchListFragment extends Fragment implements View.OnClickListener, Callback<TaskResult> {

    private static final String TAG = AllPunchListFragment.class.getSimpleName();

    /**
     * Replaced by each first-time result and passed to the adapter; fetchMore appends to it and
     * then notifies the adapter, and notifyPunchDeleted removes from it.
     */
    private List<PunchMaster> punchMasterList = new ArrayList<>();

    private RecyclerView recyclerViewPunchList;

    /**
     * Sent as parameter 5 on every fetch, so each request asks for up to 10 rows.
     */
    private final int pageSize = 10;

    private FragmentManager fragmentManager;

    LinearLayoutManager mLayoutManager;

    boolean isLoading = true;

    /**
     * Gates the scroll-triggered load: cleared just before a next-page fetch, and set again by
     * fetchMore only if that page added rows.
     */
    private boolean canLoadMore;

    PunchAdapter mAdapter;

    /**
     * Sent as parameter 2. It is 0 for first-time fetches and the current item count for next
     * pages.
     */
    private int offset = 0;

    private Enums.SortedBy sortedBy = Enums.SortedBy.DESC;

    private String searchString = "";

    private boolean isSearch = false;

    private CardView cardCreatePunch;

    /**
     * Item count taken just before a next-page fetch, so fetchMore can tell whether the page added
     * anything.
     */
    private int prevCount;

    private RelativeLayout rlNoPunch;

    /**
     * True from the start of a pull-to-refresh until the next first-time result arrives, which
     * blocks repeated refresh requests in between.
     */
    private boolean pull_to_refresh = false;

    private SwipeRefreshLayout swipeContainer;

    private SkeletonScreen skeletonScreen;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initID must run before initView, which uses the recycler and swipe container. event
        // needs cardCreatePunch, so it runs last.
        View rootView = inflater.inflate(R.layout.fragment_all_punch_list, container, false);
        initID(rootView);
        initView(rootView);
        event();
        return rootView;
    }

    /**
     * Also hides the parent's search banner; the cast fails if the parent is not a
     * PunchListContainerFragment.
     */
    private void initID(View view) {
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerViewPunchList = view.findViewById(R.id.all_punch_list);
        rlNoPunch = view.findViewById(R.id.no_all_punch);
        cardCreatePunch = view.findViewById(R.id.cardCreateAllPunch);
        ((PunchListContainerFragment) getParentFragment()).hideSearchResult();
    }

    private void initView(View view) {
        fragmentManager = getActivity().getSupportFragmentManager();
        punchMasterList = new ArrayList<>();
        offset = 0;
        isLoading = true;
        resetPaginationLoading();
        // Starts the asynchronous first load; the result is handled later in onResult through
        // fetchFirstTime.
        fetchPunchListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString);

        recyclerViewPunchList.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewPunchList.setLayoutManager(mLayoutManager);
        // Both branches add the same view_size_9 spacing on top, left and right and leave the
        // bottom at zero.
        if (FrameworkUtil.isTablet(getActivity())) {
            recyclerViewPunchList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.view_size_9);

                }
            });

        } else {
            recyclerViewPunchList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.view_size_9);

                }
            });

        }
        resetPaginationLoading();
        recyclerViewPunchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.d(TAG, "Idle");
                        // Example: with 10 rows loaded, position 9 equals 10 - 1, so stopping at
                        // the last row asks for the next page.
                        if (mLayoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                            if (canLoadMore) {
                                // Cleared before loading so further idle events at the bottom
                                // cannot start a duplicate load while this page is pending.
                                canLoadMore = false;
                                Log.d(TAG, "Load more punch");
                                loadMoreData();
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.d(TAG, "Dragging");
                        break;

                }
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh does no local fetch here. It resets paging and asks the activity
                // to sync changes for the current sort order, and the spinner is hidden at once.
                if (NetworkMonitor.isNetworkUsable()) {
                    if (!pull_to_refresh) {
                        swipeContainer.setRefreshing(false);
                        pull_to_refresh = true;
                        resetLoadMoreData();
                        ((ProjectsMainActivity) getActivity()).setShortedBy(sortedBy);
                        ((ProjectsMainActivity) getActivity()).pullToRefreshChangesetForPunchRfiSubmittal();
                    }

                } else {
                    // With no usable network, the spinner is stopped and only a toast is shown;
                    // the list is left unchanged.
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
     * Acts only for first-time fetches. It creates an empty adapter if none exists and shows
     * placeholder rows: 0 loaded rows gives 10 placeholders, 23 loaded rows gives 23.
     */
    private void showSkeletonView(int fetchType) {
        try {
            if (fetchType == Enums.DataFetchType.FIRST_TIME.getCode()) {
                if (mAdapter == null)
                    mAdapter = new PunchAdapter();
                int itemCount = mAdapter.getItemCount();
                skeletonScreen = SkeletonLoader.create(recyclerViewPunchList)
                        .setAdapter(mAdapter)
                        .setLayoutRes(R.layout.punch_list_item_skeleton)//item skeleton layout
                        .setShimmer(true)
                        .setItemCount(itemCount > 0 ? itemCount : 10)
                        .setColor(R.color.skeleton_color)
                        .setRadius(20)
                        .setDuration(1500)
                        .setLoop(true)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The create card gets its click listener only when the parent's pager is showing an
     * AllPunchListFragment. Any cast or lookup failure is printed and leaves the card without a
     * listener.
     */
    public void event() {
        try {
            PunchListContainerFragment punchListContainerFragment = (PunchListContainerFragment) ((ProjectsMainActivity) getActivity()).getCurrentFragment();
            Fragment fragment = punchListContainerFragment.getAdapter().getItem(punchListContainerFragment.getViewPager().getCurrentItem());
            if (fragment instanceof AllPunchListFragment) {
                cardCreatePunch.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parameters are keyed 1 to 5: punch type, offset, sort order, search text and page size. The
     * handler method is named by the string below, and dataFetchType comes back in onResult to
     * choose replace or append.
     */
    public void fetchPunchListFromDb(int dataFetchType, Enums.SortedBy sortedBy, String searchString) {
        try {
            showSkeletonView(dataFetchType);
            HashMap<Object, Object> inputParameters = new HashMap<>();
            inputParameters.put(1, Enums.PunchType.ALL_PUNCH);
            inputParameters.put(2, offset);
            inputParameters.put(3, sortedBy);
            inputParameters.put(4, searchString);
            inputParameters.put(5, pageSize);

            HashMap<Object, Object> outputParameters = new HashMap<>();

            String methodToCall = "fetchPunchData";
            ArcBaseAsyncTask asyncTask = new ArcBaseAsyncTask(
                    TaskResult.class,
                    new PunchRfiSubmittalDataHandler(getActivity()),
                    this,
                    outputParameters,
                    methodToCall, dataFetchType);
            asyncTask.setContext(getActivity());
            // The progress bar is off; the skeleton view covers first-time loading instead.
            asyncTask.setShowProgressBar(false);
            asyncTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), new HashMap[]{inputParameters});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Enums.SortedBy getSortedBy() {
        return sortedBy;
    }

    /**
     * The position must be a valid adapter index; only that row is rebound.
     */
    public void notifyPunchAdapterAt(int position) {
        mAdapter.notifyItemChanged(position);
    }

    /**
     * The list entry is removed before notifying so the adapter's count matches the removal.
     */
    public void notifyPunchDeleted(int position) {
        punchMasterList.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    /**
     * The parent's flag stops a second create dialog from opening. The parent is passed as the
     * dismiss listener, so it must implement OnDissmissDialogFragment. A null punch master is
     * passed when creating an item.
     */
    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.cardCreateAllPunch) {
                if (!(((PunchListContainerFragment) getParentFragment()).isShowingPunchCreateDialog())) {
                    ((PunchListContainerFragment) getParentFragment()).setShowingPunchCreateDialog(true);
                    PunchRFISubmittalDialogFragment punchRFISubmittalDialogFragment = PunchRFISubmittalDialogFragment.newInstance(Enums.ModuleType.PUNCH, Enums.ModuleSubType.PUNCH_CREATE, (PunchRFISubmittalDialogFragment.OnDissmissDialogFragment) getParentFragment());
                    punchRFISubmittalDialogFragment.setPunchMaster(null);
                    punchRFISubmittalDialogFragment.show(fragmentManager, PunchRFISubmittalDialogFragment.class.getSimpleName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Example: with 20 rows shown, offset and prevCount both become 20 and the next page starts at
     * row 20.
     */
    private void loadMoreData() {
        offset = prevCount = mAdapter.getItemCount();
        fetchPunchListFromDb(Enums.DataFetchType.NEXT_TIME.getCode(), sortedBy, searchString);
    }


    /**
     * Fetch types other than FIRST_TIME and NEXT_TIME are ignored.
     */
    @Override
    public void onResult(Collection<?> result, int dataFetchType) {
        try {
            if (dataFetchType == (Enums.DataFetchType.FIRST_TIME.getCode())) {
                fetchFirstTime(result);
            } else if (dataFetchType == (Enums.DataFetchType.NEXT_TIME.getCode())) {
                fetchMore(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Ends a pending pull-to-refresh and uses the data of the first TaskResult as the new list. It
     * builds a fresh adapter that takes the skeleton's place; the parent must implement
     * OnPunchItemClickListener. An empty result collection makes get(0) throw, which is caught and
     * printed.
     */
    private void fetchFirstTime(Collection<?> result) {
        try {
            if (pull_to_refresh) {
                pull_to_refresh = false;
                swipeContainer.setRefreshing(false);
            }
            List<?> taskResultList = new ArrayList<>(result);
            TaskResult taskResult = (TaskResult) taskResultList.get(0);
            punchMasterList = (List<PunchMaster>) taskResult.getData();

            mAdapter = new PunchAdapter(getActivity(), punchMasterList, (PunchAdapter.OnPunchItemClickListener) getParentFragment(), Enums.PunchListMode.All_Punch);
            recyclerViewPunchList.setAdapter(mAdapter);
            // The swipe container stays visible even when the list is empty, so pull-to-refresh
            // still works beside the no-punch layout.
            if (punchMasterList.size() > 0) {
                rlNoPunch.setVisibility(View.GONE);
                swipeContainer.setVisibility(View.VISIBLE);
                showSearchResult(isSearch);
            } else {
                rlNoPunch.setVisibility(View.VISIBLE);
                swipeContainer.setVisibility(View.VISIBLE);
                showSearchResult(isSearch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the page and updates the search banner count. canLoadMore compares counts: going
     * from 20 to 28 rows keeps paging on, while an empty page leaves 20 == 20 and stops further
     * loads until something resets it.
     */
    private void fetchMore(Collection<?> result) {
        try {
            List<?> taskResultList = new ArrayList<>();
            isLoading = false;
            taskResultList = new ArrayList<>(result);
            TaskResult taskResult = (TaskResult) taskResultList.get(0);
            List<PunchMaster> tempList = ((List<PunchMaster>) taskResult.getData());
            punchMasterList.addAll(tempList);
            mAdapter.notifyDataSetChanged();
            isLoading = true;
            showSearchResult(isSearch);
            canLoadMore = mAdapter.getItemCount() > prevCount;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    void resetPaginationLoading() {
        canLoadMore = true;
    }

    /**
     * Takes the search text from the parent and restarts from offset 0 with paging enabled, so the
     * result replaces the whole list.
     */
    public void refresh(Enums.SortedBy sortedBy) {
        try {
            this.sortedBy = sortedBy;
            searchString = ((PunchListContainerFragment) getParentFragment()).getCurrentSearchString();
            offset = 0;
            isLoading = true;
            resetPaginationLoading();
            fetchPunchListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sort(Enums.SortedBy sortedBy) {
        refresh(sortedBy);
    }


    /**
     * Unlike refresh, this only resets paging state and starts no fetch.
     */
    public void resetLoadMoreData() {
        canLoadMore = true;
        offset = 0;
    }

    /**
     * Takes the sort order from the parent. isSearch becomes true for any non-empty text, but
     * showSearchResult trims the text, so input made only of spaces still hides the banner.
     */
    public void search(String searchString) {
        try {
            sortedBy = ((PunchListContainerFragment) getParentFragment()).getSortedBy();
            this.searchString = searchString;
            if (searchString.length() > 0) {
                isSearch = true;
            } else {
                isSearch = false;
            }
            offset = 0;
            isLoading = true;
            resetPaginationLoading();
            fetchPunchListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, this.searchString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSortedBy(Enums.SortedBy sortedBy) {
        this.sortedBy = sortedBy;
    }

    /**
     * Example banner: "Search result for pump | 3 record(s) found." It is shown only while the
     * parent's pager is on the All_Punch page; without search text, the banner is hidden.
     */
    public void showSearchResult(boolean isSearch) {
        StringBuilder builder = new StringBuilder();
        builder.append("Search result for ");
        try {
            if (searchString != null && searchString.trim().length() > 0 && isSearch) {
                builder.append(searchString).append(" | ").append(punchMasterList.size()).append(" record(s) found.");
                PunchListContainerFragment fragment = (PunchListContainerFragment) getParentFragment();
                if (fragment != null) {
                    if (fragment.getViewPager().getCurrentItem() == Enums.PunchListMode.All_Punch.getCode()) {
                        ((PunchListContainerFragment) getParentFragment()).showSearchResult(builder.toString());
                    }
                }

            } else {
                ((PunchListContainerFragment) getParentFragment()).hideSearchResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
