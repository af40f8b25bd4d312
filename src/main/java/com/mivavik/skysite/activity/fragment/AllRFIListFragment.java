/*
 * Shows every RFI as a paged, pull-to-refresh list inside a parent RFIListContainerFragment.
 * onCreateView binds the views, starts the first fetch and wires scrolling and swipe handlers.
 * fetchRFIListFromDb runs a background task on the NetworkMonitor executor, and onResult sends
 * each answer either to fetchFirstTime, which replaces the list and adapter, or to fetchMore,
 * which appends a page. The fields offset, prevCount and canLoadMore carry paging state between
 * these calls. The parent fragment and the ProjectsMainActivity host are cast directly, so they
 * must be of those types.
 */
package com.mivavik.skysite.activity.fragment;

import network.NetworkMonitor;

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

import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.framework.async.ArcBaseAsyncTask;
import com.mivavik.framework.async.Callback;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.PunchRfiSubmittalDataHandler;
import com.mivavik.projectmanagement.TaskResult;
import com.mivavik.projectmanagement.dialogfragment.PunchRFISubmittalDialogFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.adapter.RFIAdapter;

import skeleton.SkeletonLoader;
import skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class AllRFIListFragment extends Fragment implements View.OnClickListener, Callback<TaskResult> {

    private RecyclerView recyclerViewRfiList;
    private FragmentManager fragmentManager;
    private RFIAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private SwipeRefreshLayout swipeContainer;
    private RelativeLayout rlNoRfi;
    /**
     * Item count just before a next-page request; fetchMore compares the new count against it to
     * decide whether more pages may exist.
     */
    private int prevCount;
    /**
     * Start row sent with each fetch: 0 for a first-time load, the current item count for a next
     * page.
     */
    private int offset = 0;
    /**
     * Gate for scroll-triggered paging, cleared as soon as a page request starts so repeated
     * scroll events at the list end send only one request.
     */
    private boolean canLoadMore;
    /**
     * Replaced by each first-time result and given to the new adapter; next pages are appended
     * here before the adapter is notified.
     */
    private List<RFIMaster> rfiMasterList = new ArrayList<>();
    private SkeletonScreen skeletonScreen;
    private boolean isLoading = true;
    /**
     * Rows requested per page.
     */
    private final int pageSize = 10;
    private Enums.SortedBy sortedBy = Enums.SortedBy.DESC;
    /**
     * Search text sent with every fetch, including next pages, so paging stays inside the current
     * search.
     */
    private String searchString = "";
    /**
     * True when the last search key was non-empty; decides whether the search banner is shown.
     */
    private boolean isSearch = false;
    /**
     * Set by a swipe and cleared when the next first-time result arrives; while set, further
     * swipes are ignored.
     */
    private boolean pull_to_refresh = false;
    private CardView cardCreateRfi;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_rfi_list, container, false);
        // Views must be bound first, because initView and event use the list, swipe container and
        // create card.
        initID(view);
        initView(view);
        event();
        return view;
    }

    private void initID(View view) {
        swipeContainer = view.findViewById(R.id.swipeRefreshLayout);
        recyclerViewRfiList = view.findViewById(R.id.allRfi);
        rlNoRfi = (RelativeLayout) view.findViewById(R.id.no_all_rfi);
        rlNoRfi.setVisibility(View.GONE);
        cardCreateRfi = view.findViewById(R.id.cardCreateRfi);
    }

    private void initView(View view) {
        fragmentManager = getActivity().getSupportFragmentManager();
        rfiMasterList = new ArrayList<>();
        isSearch = false;
        offset = 0;
        isLoading = true;
        resetPaginationLoading();
        // The first fetch runs before the layout manager is set; showSkeletonView binds
        // placeholder rows meanwhile.
        fetchRFIListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString);
        recyclerViewRfiList.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewRfiList.setLayoutManager(mLayoutManager);
        // Both branches give each row top, left and right spacing of view_size_9 and no bottom
        // offset.
        if (FrameworkUtil.isTablet(getActivity())) {
            recyclerViewRfiList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                }
            });
        } else {
            recyclerViewRfiList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                }
            });
        }

        recyclerViewRfiList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolling can trigger paging. With 10 items, reaching last visible
                // position 9 (10 - 1) requests the next page.
                if (dy > 0) {
                    if (mLayoutManager.findLastVisibleItemPosition() == (mAdapter.getItemCount() - 1)) {
                        if (canLoadMore) {
                            canLoadMore = false;
                            // fetch more data
                            loadMoreData();

                        }
                    }
                }
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkMonitor.isNetworkUsable()) {

                    // The spinner is stopped at once. The paging reset and the activity's
                    // changeset refresh start only when no swipe refresh is already pending.
                    if (!pull_to_refresh) {
                        swipeContainer.setRefreshing(false);

                        pull_to_refresh = true;
                        resetLoadMoreData();
                        ((ProjectsMainActivity) getActivity()).setShortedBy(sortedBy);
                        ((ProjectsMainActivity) getActivity()).pullToRefreshChangesetForPunchRfiSubmittal();
                    }

                } else {
                    // Offline: stop the spinner and tell the user instead of refreshing.
                    swipeContainer.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources()
                            .getString(R.string.network_not_available), Toast.LENGTH_LONG).show();

                }
            }
        });

        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    private void loadMoreData() {
        // After a first page of 10 rows, both prevCount and offset become 10, so the next request
        // starts at row 10.
        prevCount = mAdapter.getItemCount();
        offset = prevCount;
        fetchRFIListFromDb(Enums.DataFetchType.NEXT_TIME.getCode(), sortedBy, searchString);
    }


    /**
     * Re-reads the search text from the parent, resets offset and paging, and reloads from the
     * first page with the new sort order. Any failure is only printed.
     */
    public void refresh(Enums.SortedBy sortedBy) {
        try {
            this.sortedBy = sortedBy;
            searchString = ((RFIListContainerFragment) getParentFragment()).getCurrentSearchString();
            offset = 0;
            resetPaginationLoading();
            isLoading = true;
            fetchRFIListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on first-time loads. An empty adapter is created if none exists so the skeleton
     * has one to wrap. It shows 10 placeholder rows when the list is empty, otherwise as many as
     * the current list (23 rows give 23). fetchFirstTime later sets the real adapter.
     */
    private void showSkeletonView(int showSkeletonView) {
        try {
            if (showSkeletonView == Enums.DataFetchType.FIRST_TIME.getCode()) {
                if (mAdapter == null) {
                    mAdapter = new RFIAdapter();
                }
                int itemCount = mAdapter.getItemCount();
                skeletonScreen = SkeletonLoader.bind(recyclerViewRfiList)
                        .adapter(mAdapter)
                        .load(R.layout.rfi_list_item_skeleton)
                        .shimmer(true)
                        .count(itemCount <= 0 ? 10 : itemCount)
                        .color(R.color.skeleton_color)
                        .angle(20)
                        .duration(1500)
                        .frozen(true)
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reopens scroll paging without touching offset; callers zero offset themselves.
     */
    void resetPaginationLoading() {
        canLoadMore = true;
    }

    /**
     * Takes the sort order from the parent, marks a search when the key is non-empty, and reloads
     * from row 0. A null key throws at length() and is caught, so no fetch runs.
     */
    public void search(String searchKey) {
        try {
            this.searchString = searchKey;
            this.sortedBy = ((RFIListContainerFragment) getParentFragment()).getSortedBy();
            if (searchKey.length() > 0) {
                isSearch = true;
            } else {
                isSearch = false;
            }
            offset = 0;
            resetPaginationLoading();
            isLoading = true;
            fetchRFIListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, this.searchString);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void fetchRFIListFromDb(int pageLoadType, Enums.SortedBy sortedValue, String searchKey) {
        try {
            showSkeletonView(pageLoadType);
            // 1: RFI type, 2: offset, 3: sort order, 4: search text, 5: page size
            HashMap<Object, Object> mParams = new HashMap<>();
            // Keys follow the numbering in the comment above; offset and pageSize are read from
            // fields at call time.
            mParams.put(1, Enums.RFIType.ALL_RFI);
            mParams.put(2, offset);
            mParams.put(3, sortedValue);
            mParams.put(4, searchKey);
            mParams.put(5, pageSize);

            ArcBaseAsyncTask asynTask = new ArcBaseAsyncTask<>(TaskResult.class,
                    new PunchRfiSubmittalDataHandler(getActivity()), this, new HashMap<Object, Object>(), "fetchRfiData", pageLoadType);
            asynTask.setContext(getActivity());
            asynTask.setShowProgressBar(false);
            asynTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), new HashMap[]{mParams});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onResult(Collection<?> result, int operationId) {
        try {
            if (operationId == Enums.DataFetchType.FIRST_TIME.getCode()) {
                fetchFirstTime(result);
            } else if (operationId == Enums.DataFetchType.NEXT_TIME.getCode()) {
                fetchMore(result);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ends a pending pull-to-refresh, then takes the data of the first TaskResult as the new list.
     * A new adapter is built with the parent fragment as its click listener. An empty result
     * collection throws at get(0) and is caught, leaving the current view in place.
     */
    private void fetchFirstTime(Collection<?> result) {
        try {
            if (pull_to_refresh) {
                pull_to_refresh = false;
                swipeContainer.setRefreshing(false);
            }
            List<TaskResult> taskResultList = new ArrayList(result);
            rfiMasterList = ((List<RFIMaster>) taskResultList.get(0).getData());
            mAdapter = new RFIAdapter(getActivity(),
                    rfiMasterList, (RFIAdapter.OnRFIItemClickListener) getParentFragment(), Enums.RFIType.ALL_RFI);
            recyclerViewRfiList.setAdapter(mAdapter);

            if (rfiMasterList.size() > 0) {
                rlNoRfi.setVisibility(View.GONE);
                swipeContainer.setVisibility(View.VISIBLE);
                showSearchResult(isSearch);
            } else {
                // With no rows, the no-RFI view appears but the swipe container stays visible, so
                // the user can still pull to refresh.
                rlNoRfi.setVisibility(View.VISIBLE);
                swipeContainer.setVisibility(View.VISIBLE);
                showSearchResult(isSearch);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Unlike resetPaginationLoading, also moves offset back to the first row.
     */
    public void resetLoadMoreData() {
        canLoadMore = true;
        offset = 0;
    }

    /**
     * Appends a page and keeps paging open only if the count grew. With prevCount 10, a page of 10
     * gives 20 > 10 and keeps it open; an empty page leaves 10 and closes it. A short page keeps
     * it open, so one more request, returning empty, is needed to close it.
     */
    private void fetchMore(Collection<?> result) {
        try {
            List<RFIMaster> rfiMasters = new ArrayList<>();
            isLoading = false;
            List<TaskResult> taskResultList = new ArrayList(result);
            rfiMasters = (List<RFIMaster>) taskResultList.get(0).getData();
            rfiMasterList.addAll(rfiMasters);
            mAdapter.notifyDataSetChanged();
            isLoading = true;
            showSearchResult(isSearch);
            if (mAdapter.getItemCount() > prevCount) {
                canLoadMore = true;
            } else {
                canLoadMore = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void sort(Enums.SortedBy sortedValue) {
        refresh(sortedValue);
    }

    /**
     * With search text "abc" and 4 loaded rows, the banner reads "Search result for abc | 4
     * record(s) found." The count is the loaded rows, so it grows as pages arrive. Otherwise the
     * parent hides the banner.
     */
    public void showSearchResult(boolean isSearch) {
        String searchResult = "Search result for ";
        try {
            if (searchString != null && searchString.trim().length() > 0 && isSearch == true) {
                searchResult += searchString + " | " + rfiMasterList.size() + " record(s) found.";
                ((RFIListContainerFragment) getParentFragment()).showSearchResult(searchResult);
            } else {
                ((RFIListContainerFragment) getParentFragment()).hideSearchResult();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The create card listener is attached only when the pager's current page is an
     * AllRFIListFragment.
     */
    public void event() {
        RFIListContainerFragment fragment = (RFIListContainerFragment)
                ((ProjectsMainActivity) getActivity()).getCurrentFragment();
        Fragment fragmentOnScreen = fragment.getAdapter().getItem(fragment.getViewPager().getCurrentItem());
        if (fragmentOnScreen instanceof AllRFIListFragment) {
            cardCreateRfi.setOnClickListener(this);
        }
    }

    /**
     * Positions index rfiMasterList as the adapter shows it.
     */
    public void notifyRfiAdapterAt(int actualPosition) {
        mAdapter.notifyItemChanged(actualPosition);
    }

    /**
     * Removes from the list first so the adapter's count already matches when it is told of the
     * removal.
     */
    public void notifyRfiDeleted(int actualPosition) {
        rfiMasterList.remove(actualPosition);
        mAdapter.notifyItemRemoved(actualPosition);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.cardCreateRfi:
                    // The parent's flag keeps a second tap from opening another create dialog
                    // while one is showing.
                    if (!((RFIListContainerFragment) getParentFragment()).isShowingRFICreateDialog()) {
                        ((RFIListContainerFragment) getParentFragment()).setShowingRFICreateDialog(true);
                        PunchRFISubmittalDialogFragment dialogFragment = PunchRFISubmittalDialogFragment.newInstance(Enums.ModuleType.RFI, Enums.ModuleSubType.RFI_CREATE,
                                (PunchRFISubmittalDialogFragment.OnDissmissDialogFragment) getParentFragment());
                        // No existing RFI is passed, which fits the RFI_CREATE subtype set above.
                        dialogFragment.setRfiMaster(null);
                        dialogFragment.show(fragmentManager, PunchRFISubmittalDialogFragment.class.getSimpleName());
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
