/*
 * Shows the punches assigned to the current user as a paged, pull-to-refreshable list inside a tab
 * of PunchListContainerFragment. onCreateView binds the views, then initView resets the paging
 * state and starts the first fetch through fetchPunchListFromDb, which shows a skeleton
 * placeholder and runs an ArcBaseAsyncTask. The result comes back in onResult, where the
 * data-fetch type routes it either to fetchFirstTime, which replaces the list and adapter, or to
 * fetchMore, which appends a page. Scrolling to the last row asks for the next page starting at
 * the current item count, while refresh, sort and search reset the offset and reload the first
 * page. The parent fragment supplies the sort order, the search text and the search banner, and
 * the host activity is cast to ProjectsMainActivity.
 */
package com.mivavik.skysite.activity.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.adapter.PunchAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import skeleton.SkeletonScreen;
import skeleton.SkeletonLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import network.NetworkMonitor;
import android.util.Log;

public class AssignedPunchListFragment extends Fragment implements
        View.OnClickListener, Callback<TaskResult> {

    private static final String TAG = AssignedPunchListFragment.class.getSimpleName();
    /**
     * These buttons come from the activity's layout, not this fragment's view, so sibling tabs
     * share them; event attaches this fragment's listener only when this tab is the current pager
     * page.
     */
    private FloatingActionButton fabManagePunch, fabPunchCreate;
    private FloatingActionButton fabSort;

    private SwipeRefreshLayout swipeContainer;
    private RecyclerView recyclerViewPunchList;
    private RelativeLayout rlNoPunch;
    private FragmentManager fragmentManager;
    LinearLayoutManager mLayoutManager;
    PunchAdapter mAdapter;
    /**
     * offset is the index of the first record requested; prevCount holds the item count before a
     * load-more so fetchMore can tell whether the page added anything.
     */
    private int offset = 0, prevCount;
    /**
     * Backing list shared with the adapter: fetchFirstTime replaces the reference, fetchMore
     * appends to it and notifyPunchDeleted removes from it.
     */
    private List<PunchMaster> punchMasterList = new ArrayList<>();
    boolean isLoading = true;
    private final int pageSize = 10;
    private boolean isShowingPunchCreateDialog = false, isShowingPunchDetailDialog = false, isShowingPunchManageDialog = false;
    private Enums.SortedBy sortedBy = Enums.SortedBy.DESC;
    private boolean isSearch = false;
    private String searchString = "";
    /**
     * Gates scroll-triggered paging: cleared before a request so repeated idle events don't fetch
     * twice, and set again only by a reset or by a load-more that grew the list.
     */
    private boolean canLoadMore = true;
    /**
     * True while a swipe refresh is in progress; it blocks a second refresh until fetchFirstTime
     * clears it.
     */
    private boolean pull_to_refresh = false;
    private SkeletonScreen skeletonScreen;

    public AssignedPunchListFragment(){
    }

    /**
     * The first element of the result collection is a TaskResult whose data is the page of
     * punches. A new adapter is built each time, with the parent fragment as click listener, so
     * the parent must implement OnPunchItemClickListener or the cast throws and is caught below.
     */
    private void fetchFirstTime(Collection<?> punchResultsCollection){
        try {
            if(pull_to_refresh) {
                pull_to_refresh = false;
                swipeContainer.setRefreshing(false);
            }
            ArrayList<?> results = new ArrayList<>(punchResultsCollection);
            punchMasterList = (List<PunchMaster>) ((TaskResult) results.get(0)).getData();
            mAdapter = new PunchAdapter(getActivity(), punchMasterList, (PunchAdapter.OnPunchItemClickListener) getParentFragment(), Enums.PunchListMode.Ass_Punch);
            recyclerViewPunchList.setAdapter(mAdapter);
            // Both branches keep the swipe container visible so pull-to-refresh still works on an
            // empty list; only the empty-state view changes.
            if (punchMasterList.size() > 0) {
                rlNoPunch.setVisibility(View.GONE);
                swipeContainer.setVisibility(View.VISIBLE);
                showSearchResult(isSearch);
            } else {
                rlNoPunch.setVisibility(View.VISIBLE);
                swipeContainer.setVisibility(View.VISIBLE);
                showSearchResult(isSearch);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Appends a page and decides whether to keep paging: with prevCount 10, a page of 10 gives 20
     * > 10 and paging continues, while an empty page gives 10 > 10, which is false, so scrolling
     * stops loading.
     */
    private void fetchMore(Collection<?> moreRecords){
        try {
            Collection<PunchMaster> punchMastersCollection = new ArrayList<>();
            isLoading = false;
            ArrayList<?> results = new ArrayList<>(moreRecords);
            punchMastersCollection = (List<PunchMaster>) ((TaskResult) results.get(0)).getData();
            punchMasterList.addAll(punchMastersCollection);
            mAdapter.notifyDataSetChanged();
            isLoading = true;
            showSearchResult(isSearch);
            canLoadMore = mAdapter.getItemCount() > prevCount;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initID(View view) {

        swipeContainer = view.findViewById(R.id.swipeRefreshLayout);
        recyclerViewPunchList = view.findViewById(R.id.assigned_punch_list);
        fabManagePunch = getActivity().findViewById(R.id.fabAscending);
        fabPunchCreate = getActivity().findViewById(R.id.fabDescending);
        fabSort = getActivity().findViewById(R.id.fabSort);
        rlNoPunch = view.findViewById(R.id.no_assigned_punch);
        // Any banner left by an earlier view of this tab is hidden when the view is rebuilt.
        PunchListContainerFragment fragment = (PunchListContainerFragment) getParentFragment();
        fragment.hideSearchResult();
    }

    /**
     * Resets paging, starts the first fetch, whose result arrives later through onResult, and then
     * sets up the layout, item spacing, scroll paging and pull-to-refresh.
     */
    private void initView(View view) {

        fragmentManager = getActivity().getSupportFragmentManager();
        punchMasterList = new ArrayList<PunchMaster>();
        offset = 0;
        isLoading = true;
        isSearch = false;
        fetchPunchListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString);
        recyclerViewPunchList.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewPunchList.setLayoutManager(mLayoutManager);
        if(FrameworkUtil.isTablet(getActivity())) {
            // Each row gets view_size_9 spacing on its top, left and right sides; the bottom is
            // left unset, so the next row's top spacing separates rows.
            recyclerViewPunchList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.view_size_9);
                }
            });
        }else{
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

        recyclerViewPunchList.addOnScrollListener( new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // A page is loaded only when scrolling stops with the last row visible;
                    // canLoadMore is cleared first so further idle events wait for fetchMore.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.d(TAG, "Idle");
                        if (mLayoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1 && canLoadMore) {
                            canLoadMore = false;
                            Log.d(TAG, "Load more punch");
                            loadMoreData();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.d(TAG, "Dragging");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });

        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once, but pull_to_refresh stays true until a first-page
                // result reaches fetchFirstTime, so repeated swipes in between do nothing.
                if(NetworkMonitor.isNetworkUsable()) {
                    if (!pull_to_refresh) {
                        swipeContainer.setRefreshing(false);
                        pull_to_refresh = true;
                        resetLoadMoreData();
                        ((ProjectsMainActivity) getActivity()).setShortedBy(sortedBy);
                        ((ProjectsMainActivity) getActivity()).pullToRefreshChangesetForPunchRfiSubmittal();
                    }
                }else{
                    swipeContainer.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.network_not_available),Toast.LENGTH_LONG).show();
                }
            }


        });
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * Requests the page after the rows already shown: with 20 rows, offset becomes 20, and
     * prevCount keeps 20 for fetchMore's comparison.
     */
    private void loadMoreData(){
        offset = mAdapter.getItemCount();
        prevCount = offset;
        fetchPunchListFromDb(Enums.DataFetchType.NEXT_TIME.getCode(), sortedBy, searchString);
    }

    /**
     * The skeleton is shown only for first-page fetches. Its row count matches the current list,
     * or 10 when the list is empty, and a placeholder adapter is made when none exists yet.
     */
    private void showSkeletonView(int dataFetchType){
        try {
            if (dataFetchType == Enums.DataFetchType.FIRST_TIME.getCode()) {
                if (mAdapter == null) {
                    mAdapter = new PunchAdapter();
                }
                int size = mAdapter.getItemCount();
                skeletonScreen = SkeletonLoader.bind(recyclerViewPunchList)
                        .adapter(mAdapter)
                        .load(R.layout.punch_list_item_skeleton)
                        .shimmer(true)
                        .count(size > 0 ? size : 10)
                        .color(R.color.skeleton_color)
                        .angle(20)
                        .duration(1500)
                        .frozen(true)
                        .show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Listeners are attached only if the parent pager's current page is this fragment; a failed
     * cast or a missing fragment is caught and printed.
     */
    public void event() {

        try {
            ProjectsMainActivity activity = (ProjectsMainActivity) getActivity();
            PunchListContainerFragment fragment = (PunchListContainerFragment) activity.getCurrentFragment();
            if (fragment.getAdapter().getItem(fragment.getViewPager().getCurrentItem()) instanceof AssignedPunchListFragment) {
                fabManagePunch.setOnClickListener(this);
                fabPunchCreate.setOnClickListener(this);
                fabSort.setOnClickListener(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds an input map keyed 1 to 5 (punch type, offset, sort, search text, page size) and runs
     * the handler's "fetchPunchData" on NetworkMonitor's executor. The offset comes from the
     * field, not a parameter, and dataFetchType is passed back to onResult to choose first-page or
     * append handling.
     */
    public void fetchPunchListFromDb(int dataFetchType, Enums.SortedBy sortedBy, String searchString) {

        try {

            showSkeletonView(dataFetchType);
            HashMap taskInputData = new HashMap();
            taskInputData.put(1, Enums.PunchType.ASSIGNED_TO_ME_PUNCH);
            taskInputData.put(2, offset);
            taskInputData.put(3, sortedBy);
            taskInputData.put(4, searchString);
            taskInputData.put(5, pageSize);
            ArcBaseAsyncTask asyncTask = new ArcBaseAsyncTask(TaskResult.class, new PunchRfiSubmittalDataHandler(getActivity()), this, new HashMap<>(), "fetchPunchData", dataFetchType);
            asyncTask.setContext(getActivity());
            asyncTask.setShowProgressBar(false);
            asyncTask.executeOnExecutor(NetworkMonitor.getInstance().getExecutor(), new HashMap[]{taskInputData});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Enums.SortedBy getSortedBy(){
        return sortedBy;
    }

    /**
     * positionEdited is an adapter position; the edited object is expected to already be in
     * punchMasterList at that index.
     */
    public void notifyPunchAdapterAt(int positionEdited) {

        mAdapter.notifyItemChanged(positionEdited);
    }

    /**
     * The backing list is changed before the adapter is notified; an out-of-range position makes
     * remove throw, and nothing here catches it.
     */
    public void notifyPunchDeleted(int postionDeleted) {
        punchMasterList.remove(postionDeleted);
        mAdapter.notifyItemRemoved(postionDeleted);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assigned_punch_list, container, false);
        initID(view);
        initView(view);
        event();
        return view;
    }

    /**
     * Result types other than FIRST_TIME and NEXT_TIME are ignored.
     */
    @Override
    public void onResult(Collection<?> result, int dataFetchType) {
        try {
            if(dataFetchType == Enums.DataFetchType.FIRST_TIME.getCode()) {
                fetchFirstTime(result);
            }else if(dataFetchType == Enums.DataFetchType.NEXT_TIME.getCode()){
                fetchMore(result);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Takes the parent's current search text so a re-sort keeps the active filter, then reloads
     * from offset 0.
     */
    public void refresh(Enums.SortedBy sortedBy) {
        try {
            this.sortedBy = sortedBy;
            PunchListContainerFragment fragment;
            fragment = (PunchListContainerFragment) getParentFragment();
            searchString = fragment.getCurrentSearchString();
            resetLoadMoreData();
            isLoading = true;
            fetchPunchListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, searchString);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Together with a FIRST_TIME fetch, this restarts paging from the first record.
     */
    public void resetLoadMoreData() {
        canLoadMore = true;
        offset = 0;
    }

    /**
     * Reopens paging without moving the offset.
     */
    void resetPaginationLoading() {
        canLoadMore = true;
    }

    /**
     * The sort order comes from the parent so the search results match the order currently chosen;
     * empty text turns search mode off, which hides the banner when results arrive.
     */
    public void search(String searchString) {

        try {
            PunchListContainerFragment fragment = (PunchListContainerFragment) getParentFragment();
            sortedBy = fragment.getSortedBy();
            this.searchString = searchString;
            if (this.searchString.length() > 0)
                isSearch = true;
            else
                isSearch = false;
            resetLoadMoreData();
            isLoading = true;
            fetchPunchListFromDb(Enums.DataFetchType.FIRST_TIME.getCode(), sortedBy, this.searchString);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setSortedBy(Enums.SortedBy sortedBy) {
        this.sortedBy = sortedBy;
    }

    /**
     * The banner appears only for non-blank text in search mode while the parent pager is on the
     * Ass_Punch page, reading for example "Search result for pipe | 3 record(s) found."; the count
     * is the number of rows loaded so far, not a server total.
     */
    public void showSearchResult(boolean isSearchActive) {
        StringBuilder stringBuilder = new StringBuilder("Search result for ");
        try {
            if (searchString != null && searchString.trim().length() > 0 && isSearchActive) {
                stringBuilder = stringBuilder.append(searchString).append(" | ").append(punchMasterList.size()).append(" record(s) found.");

                PunchListContainerFragment fragment = (PunchListContainerFragment) getParentFragment();
                if (fragment != null && fragment.getViewPager().getCurrentItem() == Enums.PunchListMode.Ass_Punch.getCode())
                    ((PunchListContainerFragment) getParentFragment()).showSearchResult(stringBuilder.toString());
            } else {
                ((PunchListContainerFragment) getParentFragment()).hideSearchResult();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sorting reloads the first page through refresh, which also keeps the parent's search text.
     */
    public void sort(Enums.SortedBy sortedBy) {
        refresh(sortedBy);
    }
}
