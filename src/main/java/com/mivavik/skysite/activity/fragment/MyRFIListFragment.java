/*
 * Shows the user's own RFI records (type MY_RFI) as a paged list. Records are loaded by a
 * background task, and the list is filled as results arrive. onCreateView finds the views, sets up
 * the list (which also starts the first fetch) and attaches the create-card listener. Each fetch
 * sends the current offset, sort order, search text and a page size of 10. onResult then routes
 * the reply by its fetch type: a first-time result replaces the list and adapter, and a next-time
 * result appends to them. refresh, search, sort and pull-to-refresh all reset the offset to 0. The
 * parent fragment must be an RFIListContainerFragment, because several methods cast it to that
 * type.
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

import skeleton.SkeletonScreen;
import skeleton.SkeletonLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class MyRFIListFragment extends Fragment implements View.OnClickListener, Callback<TaskResult> {

    //============================================================================================CLASS-VARIABLES
    private int offset = 0;
    /**
     * Rows currently shown. fetchFirstTime replaces this list, fetchMore appends to it, and
     * notifyRfiDeleted removes from it.
     */
    private List<RFIMaster> rfiMasterList = new ArrayList<>();
    private RFIAdapter mAdapter;
    private RecyclerView recyclerViewRfiList;
    private SkeletonScreen skeletonScreen;
    private LinearLayoutManager mLayoutManager;
    private boolean isLoading = true;
    /**
     * Gate for the scroll listener. It is cleared before each next-page request so repeated scroll
     * events cannot issue duplicates, and fetchMore sets it again only if the page added items.
     */
    private boolean canLoadMore;
    /**
     * Item count captured just before a next-page request. fetchMore compares against it to decide
     * whether more pages may exist.
     */
    private int prevCount;
    private final int pageSize = 10;
    private RelativeLayout rlNoRfi;
    private CardView cardCreateRfi;
    private FragmentManager fragmentManager;
    private SwipeRefreshLayout swipeContainer;
    private Enums.SortedBy sortedBy = Enums.SortedBy.DESC;
    private String searchString = "";
    private boolean isSearch = false;
    /**
     * True from a pull-to-refresh until the next first-time result arrives. This blocks a second
     * refresh while one is pending.
     */
    private boolean pull_to_refresh = false;

    //============================================================================================METHOD-PUBLIC
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_rfi_list, container, false);
        initID(view);
        initView(view);
        event();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResult(Collection<?> result, int resultId) {
        // Any failure while handling a result is caught and logged, leaving the list as it was.
        try {
            if (resultId == Enums.DataFetchType.FIRST_TIME.getCode()) {
                fetchFirstTime(result);
            } else if (resultId == Enums.DataFetchType.NEXT_TIME.getCode()) {
                fetchMore(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.cardCreateRfi:
                    // A flag on the parent keeps a second create dialog from opening while one is
                    // already showing. The flag is set before show() is called.
                    if (((RFIListContainerFragment) this.getParentFragment()).isShowingRFICreateDialog() == false) {
                        ((RFIListContainerFragment) this.getParentFragment()).setShowingRFICreateDialog(true);
                        // The parent fragment is passed as the dialog's dismiss listener, so the
                        // parent must implement OnDissmissDialogFragment or this cast throws (the
                        // exception is caught below).
                        PunchRFISubmittalDialogFragment punchRFISubmittalDialogFragment = PunchRFISubmittalDialogFragment.newInstance(Enums.ModuleType.RFI, Enums.ModuleSubType.RFI_CREATE, (PunchRFISubmittalDialogFragment.OnDissmissDialogFragment) this.getParentFragment());
                        punchRFISubmittalDialogFragment.setRfiMaster(null);
                        punchRFISubmittalDialogFragment.show(fragmentManager, PunchRFISubmittalDialogFragment.class.getSimpleName());
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //============================================================================================METHOD-PRIVATE
    private void initView(View view) {
        fragmentManager = getActivity().getSupportFragmentManager();
        // Starts from an empty list and offset 0. The first-time fetch started below fills it
        // through onResult once the task returns.
        rfiMasterList = new ArrayList<>();
        isSearch = false;
        offset = 0;
        isLoading = true;
        resetPaginationLoading();
        fetchRFIListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString);
        recyclerViewRfiList.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewRfiList.setLayoutManager(mLayoutManager);
        if (FrameworkUtil.isTablet(getActivity())) {
            // Adds view_size_9 spacing above and to both sides of every row. No bottom offset is
            // set, so the gap between rows comes from the next row's top offset.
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
                // Only downward scrolls (dy > 0) can trigger paging.
                if (dy > 0) //check for scroll down
                {
                    // The next page loads once the last adapter position is visible. For example,
                    // with 10 items this happens when position 9 comes into view.
                    if (mLayoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                        if (canLoadMore) {
                            canLoadMore = false;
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
                    // Ignored while an earlier pull-to-refresh is still waiting for its first-time
                    // result. The spinner is hidden at once, and the reloaded data arrives later.
                    if (!pull_to_refresh) {
                        swipeContainer.setRefreshing(false);
                        pull_to_refresh = true;
                        // Paging restarts at offset 0 before the activity is asked to pull
                        // changes, using the current sort order.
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

    private void initID(View view) {
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        recyclerViewRfiList = (RecyclerView) view.findViewById(R.id.myRfi);
        rlNoRfi = (RelativeLayout) view.findViewById(R.id.no_my_rfi);
        cardCreateRfi = (CardView) view.findViewById(R.id.cardCreateRfi);
    }

    private void loadMoreData() {
        // The offset equals the number of items already shown. For example, after a first page of
        // 10 the next request asks for rows starting at offset 10.
        prevCount = mAdapter.getItemCount();
        offset = prevCount;
        fetchRFIListFromDb(Enums.DataFetchType.NEXT_TIME.getCode(), sortedBy, searchString);
    }

    private void fetchFirstTime(Collection<?> result) {
        try {
            if (pull_to_refresh) {
                pull_to_refresh = false;
                swipeContainer.setRefreshing(false);
            }
            // The result collection holds a TaskResult as its first element, and its data is a
            // List of RFIMaster. An empty collection throws here and is caught below.
            rfiMasterList = (List<RFIMaster>) ((TaskResult) new ArrayList<>(result).get(0)).getData();
            // A new adapter is created on every first-time result. It replaces the placeholder
            // adapter that showSkeletonView attached to the list.
            mAdapter = new RFIAdapter(getActivity(), rfiMasterList, (RFIAdapter.OnRFIItemClickListener) MyRFIListFragment.this.getParentFragment(), Enums.RFIType.MY_RFI);
            recyclerViewRfiList.setAdapter(mAdapter);
            // The empty-state view is shown only when the result has no rows. The refresh
            // container stays visible in both cases so pull-to-refresh keeps working.
            if (rfiMasterList.size() > 0) {
                rlNoRfi.setVisibility(View.GONE);
                swipeContainer.setVisibility(View.VISIBLE);
                showSearchResult(isSearch);
            } else {
                rlNoRfi.setVisibility(View.VISIBLE);
                swipeContainer.setVisibility(View.VISIBLE);
                showSearchResult(isSearch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void fetchMore(Collection<?> result) {
        try {
            List<RFIMaster> moreRFIMasterList = new ArrayList<>();
            isLoading = false;
            moreRFIMasterList = (List<RFIMaster>) ((TaskResult) new ArrayList<>(result).get(0)).getData();
            // Appends the new page to the existing rows, then redraws the whole adapter.
            rfiMasterList.addAll(moreRFIMasterList);
            mAdapter.notifyDataSetChanged();
            isLoading = true;
            showSearchResult(isSearch);
            /*No new items arrived, so there is no more data to load*/
            canLoadMore = mAdapter.getItemCount() <= prevCount ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void resetPaginationLoading() {
        canLoadMore = true;
    }

    private void showSkeletonView(int resultId) {
        // Skeleton rows are shown only for first-time fetches; next-page fetches add no
        // placeholder.
        try {
            if (resultId == Enums.DataFetchType.FIRST_TIME.getCode()) {
                if (mAdapter == null) {
                    // A no-argument adapter is created on the first load so the skeleton has an
                    // adapter to wrap.
                    mAdapter = new RFIAdapter();
                }
                int itemCount = mAdapter.getItemCount();
                // The skeleton shows as many placeholder rows as are currently listed, or 10 when
                // the list is empty. For example, refreshing a list of 23 shows 23 placeholders.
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

    //============================================================================================METHOD-PUBLIC
    public void notifyRfiAdapterAt(int position) {
        mAdapter.notifyItemChanged(position);
    }

    public void notifyRfiDeleted(int position) {
        // The position must be valid in rfiMasterList. Otherwise List.remove throws
        // IndexOutOfBoundsException, which is not caught here.
        rfiMasterList.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    public void event() {
        try {
            // The click listener is attached only when the container's current pager page is a
            // MyRFIListFragment. If any cast or lookup fails, the exception is logged and no
            // listener is set.
            RFIListContainerFragment rfiListContainerFragment = (RFIListContainerFragment) ((ProjectsMainActivity) getActivity()).getCurrentFragment();
            if (rfiListContainerFragment.getAdapter().getItem(rfiListContainerFragment.getViewPager().getCurrentItem()) instanceof MyRFIListFragment) {
                cardCreateRfi.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refresh(Enums.SortedBy sortedBy) {
        try {
            this.sortedBy = sortedBy;
            // Takes the search text from the parent so a sort keeps any active filter. isSearch is
            // left unchanged.
            searchString = ((RFIListContainerFragment) this.getParentFragment()).getCurrentSearchString();
            // Restarts from the first page with paging enabled again.
            resetLoadMoreData();
            isLoading = true;
            fetchRFIListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void search(String searchString) {
        try {
            this.searchString = searchString;
            sortedBy = ((RFIListContainerFragment) this.getParentFragment()).getSortedBy();
            // Any non-empty text counts as a search, even whitespace only. showSearchResult trims
            // the text, though, so a blank query hides the banner.
            if (searchString.length() > 0) {
                isSearch = true;
            } else {
                isSearch = false;
            }
            resetLoadMoreData();
            isLoading = true;
            fetchRFIListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, this.searchString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorting reuses refresh, which reloads from the first page in the new order.
     */
    public void sort(Enums.SortedBy sortedBy) {
        refresh(sortedBy);
    }

    public void fetchRFIListFromDb(int dataFetchType, Enums.SortedBy sortedBy, String searchString) {
        try {
            showSkeletonView(dataFetchType);
            // Request parameters are keyed 1 to 5: RFI type, offset, sort order, search text and
            // page size.
            HashMap inputParam = new HashMap<>();
            inputParam.put(1, Enums.RFIType.MY_RFI);
            inputParam.put(2, offset);
            inputParam.put(3, sortedBy);
            inputParam.put(4, searchString);
            inputParam.put(5, pageSize);
            // dataFetchType is the task's final argument. onResult compares its resultId against
            // the same FIRST_TIME and NEXT_TIME codes to choose between replacing and appending.
            ArcBaseAsyncTask arcBaseAsyncTask = new ArcBaseAsyncTask<>(
                    TaskResult.class,
                    new PunchRfiSubmittalDataHandler(getActivity()),
                    this,
                    new HashMap(),
                    "fetchRfiData",
                    dataFetchType);
            arcBaseAsyncTask.setContext(getActivity());
            arcBaseAsyncTask.setShowProgressBar(false);
            arcBaseAsyncTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), new HashMap[]{inputParam});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Allows paging again and restarts at offset 0. prevCount is not touched because it is set by
     * each next-page request.
     */
    public void resetLoadMoreData() {
        canLoadMore = true;
        offset = 0;
    }

    /**
     * The banner text is built only for a non-blank search while isSearch is true. For example,
     * "pump" with 3 rows gives "Search result for pump | 3 record(s) found."; every other case
     * hides the banner.
     */
    public void showSearchResult(boolean isSearch) {
        StringBuilder sb = new StringBuilder();
        sb.append("Search result for ");
        try {
            if (searchString != null && searchString.trim().length() > 0) {
                if (isSearch) {
                    sb.append(searchString);
                    sb.append(" | ");
                    sb.append(rfiMasterList.size());
                    sb.append(" record(s) found.");
                    ((RFIListContainerFragment) this.getParentFragment()).showSearchResult(sb.toString());
                } else {
                    ((RFIListContainerFragment) this.getParentFragment()).hideSearchResult();
                }
            } else {
                ((RFIListContainerFragment) this.getParentFragment()).hideSearchResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
