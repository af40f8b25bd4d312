/*
 * Hosts a two-tab pager of submittal list pages and sends sort, search and filter actions to
 * whichever page is current. init builds the pager and, on phones only, wires the floating sort
 * menu, the search bar and its keyboard search action; event then attaches the sort and filter
 * icons, so init must run first. The refreshed flags, the current search text and the sort order
 * are shared state: a sort or search clears the flags, and onPageSelected later reloads a stale
 * page with the stored search or order and marks it fresh. Each page is fetched through
 * adapter.instantiateItem for the current pager index, which is matched to a list mode by its
 * code.
 */
package com.mivavik.skysite.activity.fragment;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.adapter.SubmittalPagerAdapter;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import toan.android.floatingactionmenu.FloatingActionButton;
import toan.android.floatingactionmenu.FloatingActionsMenu;

import infolink.arc.com.arcuiutils.ARCPopupWindow;

public class SubmittalListContainerFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
        FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {

    /**
     * Phone-only widgets, assigned only in phoneActionOnly, so they stay null on tablets.
     */
    private FloatingActionsMenu fabMenuSort;
    private FloatingActionButton fabSortAscending, fabSortDescending;

    private RelativeLayout fabScreenBlocker, rlSearchLayout;
    private EditText etSubmittalSearch;
    private ImageView ivCloseSubmittalSearch,ivSearchSubmittal;

    private SubmittalPagerAdapter adapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private SubmittalListFragment submittalListFragment;
    /**
     * One flag per pager page, indexed by page index; true means that page already shows data for
     * the current sort and search. Both start true, so the first page selection does not reload
     * anything.
     */
    private boolean[] refreshed = { true , true };
    /**
     * Last text passed to a search; a non-blank value makes onPageSelected reload a stale page by
     * searching instead of refreshing.
     */
    private String currentSearchString = "";
    private boolean isSearch = false;
    /**
     * Last chosen order, starting descending; passed to refresh when a stale page is reloaded
     * without a search.
     */
    private Enums.SortedBy sortedBy = Enums.SortedBy.DESC;
    ImageView ivSort,ivFilter;
    private ARCPopupWindow shortOptionPopup;
    private TextView tvSearchResult;
    private TextView tv_project_name;

    /**
     * Builds the adapter with the child fragment manager, so the pages are nested fragments of
     * this one, and links the tab strip to the pager.
     */
    private void init(View view) {
        viewPager = view.findViewById(R.id.pager);
        tabLayout = view.findViewById(R.id.tabLayout);
        ivSort = view.findViewById(R.id.ivSort);
        ivFilter = view.findViewById(R.id.ivFilter);
        adapter = new SubmittalPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        // Phone widgets are looked up and wired only when the device is not a tablet.
        if(!FrameworkUtil.isTablet(getActivity())){
            phoneActionOnly(view);
        }
        // Runs after this fragment is registered as page listener, so the jump to the
        // All_Submittal page can reach onPageSelected.
        navigateToTab(Enums.SubmittalListMode.All_Submittal);
    }

    /**
     * Returns true at the first page whose flag is false, checking indexes below the pager's
     * attached child view count. Example: flags {true, false} with two children returns true at
     * index 1.
     */
    private boolean isRefreshRequired() {
        for(int index = 0; index<viewPager.getChildCount(); index++)
        {
            if(!refreshed[index])
                return true;
        }
        return false;
    }

    /**
     * The mode's code is the pager index; any exception is printed and swallowed.
     */
    private void navigateToTab(Enums.SubmittalListMode userMode) {
        try
        {
            viewPager.setCurrentItem(userMode.getCode(),true);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the title and project caption, then registers this fragment as listener for the sort
     * menu, both sort buttons and the search open and close icons.
     */
    private void phoneActionOnly(View view){
        getActivity().setTitle("Submittals");
        tv_project_name = view.findViewById(R.id.tv_project_name);
        tv_project_name.setText(FrameworkUtil.getPINProjectName() + "'s submittals");
        fabMenuSort = (FloatingActionsMenu) view.findViewById(R.id.fab_menu_sort);
        fabSortAscending = (FloatingActionButton) view.findViewById(R.id.fab_sort_ascending);
        fabSortDescending = (FloatingActionButton) view.findViewById(R.id.fab_sort_desending);
        fabScreenBlocker = (RelativeLayout) view.findViewById(R.id.fab_screen_blocker);
        rlSearchLayout = view.findViewById(R.id.rlSearchLayout);
        etSubmittalSearch = view.findViewById(R.id.etSubmittalSearch);
        ivCloseSubmittalSearch = view.findViewById(R.id.ivCloseSubmittalSearch);
        ivSearchSubmittal = view.findViewById(R.id.ivSearchSubmittal);

        fabMenuSort.setOnFloatingActionsMenuUpdateListener(this);
        fabSortAscending.setOnClickListener(this);
        fabSortDescending.setOnClickListener(this);
        ivSearchSubmittal.setOnClickListener(this);
        ivCloseSubmittalSearch.setOnClickListener(this);
        // Only the search IME action is handled: the keyboard is hidden, paging is reset, every
        // page is marked stale so the other page repeats the search when selected, and the current
        // page is searched with the trimmed text. Returning false for other actions leaves them to
        // default handling.
        etSubmittalSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
                if(keyCode == EditorInfo.IME_ACTION_SEARCH)
                {
                    Utils.closeOrHideKeyboard(etSubmittalSearch);
                    resetSubmittalLoadMoreData();
                    resetRefreshFlag();
                    searchSubmittalPhone(etSubmittalSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds a fresh popup each time with two cards, ascending and descending; its height is twice
     * the card dimension so both fit.
     */
    private void showSortOption(View anchorView) {
        shortOptionPopup = new ARCPopupWindow(getActivity(), R.layout.sorting_option_popup);
        View popup = shortOptionPopup.getPopupWindow().getContentView();
        ImageView image =popup.findViewById(R.id.arrow_up);
        // Shifts the arrow by half of the _39sdp dimension.
        image.setPadding(getResources().getDimensionPixelSize(R.dimen._39sdp)/2,0,0,0);
        CardView cardAscending = popup.findViewById(R.id.cardAscending);
        CardView cardDescending = popup.findViewById(R.id.cardDescending);
        shortOptionPopup.setBackgroundDrawable(new BitmapDrawable());

        shortOptionPopup.setOutsideTouchable(true);
        shortOptionPopup.setSize(getResources().getDimensionPixelSize(R.dimen._65sdp),
                getResources().getDimensionPixelSize(R.dimen._28sdp) * 2);
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        shortOptionPopup.showAsDropDown(anchorView,getResources().getDimensionPixelSize(R.dimen._50sdp),0,5);
        shortOptionPopup.setFocusable(true);
        shortOptionPopup.show();

        // Each card closes the popup, swaps the sort icon, sorts the current page, then marks
        // every page stale so the other page reloads with the new order when selected.
        cardAscending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shortOptionPopup.dismiss();
                ivSort.setImageResource(R.drawable.ic_ascending_svg);
                sortSubmittal(Enums.SortedBy.ASC);
                resetRefreshFlag();
            }
        });
        cardDescending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shortOptionPopup.dismiss();
                ivSort.setImageResource(R.drawable.ic_descending_svg);
                sortSubmittal(Enums.SortedBy.DESC);
                resetRefreshFlag();
            }
        });
    }


    /**
     * Both list modes act the same: on tablets the filter popup is anchored to the tapped view, on
     * phones a bottom sheet is shown. Other mode codes do nothing, and exceptions are printed and
     * swallowed.
     */
    public void callFilter(View view) {
        try {
            int currentTab = viewPager.getCurrentItem();
            switch (Enums.SubmittalListMode.fromCode(currentTab)) {
                case My_Submittal: {
                    SubmittalListFragment submittalListFragment = (SubmittalListFragment) adapter.instantiateItem(viewPager, currentTab);
                    if(FrameworkUtil.isTablet(getActivity()))
                        submittalListFragment.showFilterOption(view);
                    else submittalListFragment.showFilterOptionBottomSheet();
                    return;
                }

                case All_Submittal: {
                    SubmittalListFragment submittalListFragment = (SubmittalListFragment) adapter.instantiateItem(viewPager, currentTab);
                    if(FrameworkUtil.isTablet(getActivity()))
                        submittalListFragment.showFilterOption(view);
                    else submittalListFragment.showFilterOptionBottomSheet();
                    return;
                }
            }
        }  catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Needs ivSort and ivFilter, which init looks up, so it must be called after init.
     */
    public void event(){
        ivSort.setOnClickListener(this);
        ivFilter.setOnClickListener(this);
    }

    public SubmittalPagerAdapter getAdapter() {
        return adapter;
    }

    public String getCurrentSearchString() {
        return currentSearchString;
    }

    public Enums.SortedBy getSortedBy() {
        return sortedBy;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * One click handler for every wired view, chosen by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            // The floating buttons sort the current page, mark every page stale, then collapse the
            // menu.
            case R.id.fab_sort_ascending:
                sortSubmittal(Enums.SortedBy.ASC);
                resetRefreshFlag();
                fabMenuSort.collapse();
                break;
            case R.id.fab_sort_desending:
                sortSubmittal(Enums.SortedBy.DESC);
                resetRefreshFlag();
                fabMenuSort.collapse();
                break;

            case R.id.ivSort:
                showSortOption(view);
                break;
            case R.id.ivFilter:
                callFilter(view);
                break;
            // Opens the search bar, focuses the field and shows the keyboard.
            case R.id.ivSearchSubmittal:
                rlSearchLayout.setVisibility(View.VISIBLE);
                etSubmittalSearch.requestFocus();
                Utils.openKeyboard();
                break;
            // Closing hides the bar and keyboard, resets paging and flags, clears the field, then
            // searches with an empty string. That stores an empty search text, so later page
            // selections reload by sort order instead of searching.
            case R.id.ivCloseSubmittalSearch:
                rlSearchLayout.setVisibility(View.GONE);
                Utils.closeOrHideKeyboard(etSubmittalSearch);
                resetSubmittalLoadMoreData();
                resetRefreshFlag();
                etSubmittalSearch.setText("");
                searchSubmittal("");
                break;
        }
    }

    /**
     * init must come before event, because event uses views that init finds.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_submittal_list_container, container, false);
        init(view);
        event();
        return view;
    }

    /**
     * Makes the blocker transparent and drops its touch listener, so it no longer collapses the
     * menu on touch, and restores the sort icon. requireNonNull throws if the drawable cannot be
     * loaded.
     */
    @Override
    public void onMenuCollapsed() {
        fabScreenBlocker.setBackgroundColor(Color.argb(0, 0, 0, 0));
        fabScreenBlocker.setOnTouchListener(null);
        fabMenuSort.setIcon(Objects.requireNonNull(getActivity().getDrawable(R.drawable.ic_sort_fab_icon)));

    }

    /**
     * Dims the screen with black at alpha 130 of 255, and any touch on the blocker collapses the
     * menu and is consumed. The icon switches to a cross while expanded.
     */
    @Override
    public void onMenuExpanded() {
        fabScreenBlocker.setBackgroundColor(Color.argb(130, 0, 0, 0));
        fabScreenBlocker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                fabMenuSort.collapse();
                return true;
            }
        });
        fabMenuSort.setIcon(Objects.requireNonNull(getActivity().getDrawable(R.drawable.ic_cross_fab_icon)));
    }

    /**
     * Once scrolling stops, the offscreen limit is 1 when page index 1 is current and 2 otherwise.
     * Example: resting on page 0 gives a limit of 2.
     */
    @Override
    public void onPageScrollStateChanged(int pageState) {
        if (pageState == ViewPager.SCROLL_STATE_IDLE) {
            viewPager.setOffscreenPageLimit(viewPager
                    .getCurrentItem() == 1 ? 1 : 2);
        }
    }

    @Override
    public void onPageScrolled(int pageIndex, float arg1, int arg2) {

    }

    /**
     * When any page is stale, only the selected page is reloaded, and only if its own flag is
     * false: it searches with the stored text when non-blank, otherwise refreshes with the stored
     * order, then paging is reset and its flag set true. The page's submittalType is always set to
     * match the tab. Example: a sort on page 0 clears both flags; selecting page 1 with no search
     * calls refresh(sortedBy) there and sets flag 1 to true.
     */
    @Override
    public void onPageSelected(int pageIndex) {
        try
        {
            if(isRefreshRequired())
            {
                switch (Enums.SubmittalListMode.fromCode(pageIndex))
                {
                    case My_Submittal:
                        submittalListFragment = (SubmittalListFragment) adapter.instantiateItem(viewPager, pageIndex);
                        submittalListFragment.submittalType = Enums.SubmittalType.MY_SUBMITTAL;
                        if (currentSearchString != null && currentSearchString.trim().length() > 0) {
                            if (!refreshed[pageIndex]) {
                                searchSubmittal(currentSearchString);
                                resetSubmittalLoadMoreData();
                                refreshed[pageIndex] = true;
                            }
                        } else {
                            if (!refreshed[pageIndex]) {
                                submittalListFragment.refresh(sortedBy);
                                resetSubmittalLoadMoreData();
                                refreshed[pageIndex] = true;
                            }
                        }
                        break;

                    case All_Submittal:
                        submittalListFragment = (SubmittalListFragment) adapter.instantiateItem(viewPager, pageIndex);
                        submittalListFragment.submittalType = Enums.SubmittalType.ALL_SUBMITTAL;
                        if (currentSearchString != null && currentSearchString.trim().length() > 0) {
                            if (!refreshed[pageIndex]) {
                                searchSubmittal(currentSearchString);
                                resetSubmittalLoadMoreData();
                                refreshed[pageIndex] = true;
                            }
                        } else {
                            if (!refreshed[pageIndex]) {
                                submittalListFragment.refresh(sortedBy);
                                resetSubmittalLoadMoreData();
                                refreshed[pageIndex] = true;
                            }
                        }
                        break;
                }
            }
            else
            {
                if(Enums.SubmittalListMode.fromCode(pageIndex) == Enums.SubmittalListMode.My_Submittal)
                {
                    submittalListFragment = (SubmittalListFragment) adapter.instantiateItem(viewPager, pageIndex);
                    submittalListFragment.submittalType = Enums.SubmittalType.MY_SUBMITTAL;
                    if(currentSearchString!=null && currentSearchString.trim().length() > 0)
                        submittalListFragment.showSearchResult(true);
                }
                else if(Enums.SubmittalListMode.fromCode(pageIndex) == Enums.SubmittalListMode.All_Submittal)
                {
                    submittalListFragment = (SubmittalListFragment) adapter.instantiateItem(viewPager, pageIndex);
                    submittalListFragment.submittalType = Enums.SubmittalType.ALL_SUBMITTAL;
                    if(currentSearchString!=null && currentSearchString.trim().length() > 0)
                        submittalListFragment.showSearchResult(true);
                }
                viewPager.setCurrentItem(pageIndex,true);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Reports this screen's name to the application singleton on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        ProjectApplication.getInstance().setCurrentScreen(getActivity(), Enums.ScreenName.Submittal.name());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Marks every page below the pager's attached child count as stale, then resets paging on the
     * current page. Exceptions are printed and swallowed.
     */
    public void resetRefreshFlag()
    {
        try
        {
            for(int index = 0; index < viewPager.getChildCount(); index++)
            {
                refreshed[index] = false;
            }
            resetSubmittalLoadMoreData();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the other dispatchers this has no try block, so an exception from the page lookup
     * reaches the caller. It also overwrites the shared submittalListFragment field with the
     * current page.
     */
    public void resetSubmittalLoadMoreData()
    {
        int currentTab = viewPager.getCurrentItem();
        switch (Enums.SubmittalListMode.fromCode(currentTab))
        {
            case All_Submittal:
            case My_Submittal:
                submittalListFragment = (SubmittalListFragment) adapter.instantiateItem(viewPager, currentTab);
                submittalListFragment.resetLoadMoreData();
                break;

        }
    }

    /**
     * The search text is stored before the page is looked up, so onPageSelected uses it later even
     * if dispatch fails. An empty value clears the active search.
     */
    public void searchSubmittal(String value) {
        try {
            isSearch = true;
            currentSearchString = value;
            int currentTab = viewPager.getCurrentItem();
            switch (Enums.SubmittalListMode.fromCode(currentTab)) {
                case My_Submittal: {
                    submittalListFragment = (SubmittalListFragment) adapter.instantiateItem(viewPager, currentTab);
                    submittalListFragment.searchSubmittal(value);
                    return;
                }

                case All_Submittal: {
                    submittalListFragment = (SubmittalListFragment) adapter.instantiateItem(viewPager, currentTab);
                    submittalListFragment.searchSubmittal(value);
                    return;
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Same outcome as searchSubmittal, but the page is held in a local variable, so the shared
     * submittalListFragment field is left unchanged. A mode other than the two list modes returns
     * before any dispatch.
     */
    public void searchSubmittalPhone(String value){
        try {
            isSearch = true;
            currentSearchString = value;
            int currentTab = viewPager.getCurrentItem();
            SubmittalListFragment fragment = null;
            switch (Enums.SubmittalListMode.fromCode(currentTab)) {
                case My_Submittal: {
                    fragment = (SubmittalListFragment) adapter.instantiateItem(viewPager, currentTab);
                    break;
                }

                case All_Submittal: {
                    fragment = (SubmittalListFragment) adapter.instantiateItem(viewPager, currentTab);
                    break;
                }
                default:
                    return;
            }
            fragment.searchSubmittal(value);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The order is stored before dispatch, so a later refresh from onPageSelected uses it even if
     * this call fails. Unknown mode codes return without sorting.
     */
    public void sortSubmittal(Enums.SortedBy sortedBy) {
        try {
            int currentTab = viewPager.getCurrentItem();
            this.sortedBy = sortedBy;
            SubmittalListFragment fragment = null;
            switch (Enums.SubmittalListMode.fromCode(currentTab)) {
                case My_Submittal: {
                    fragment = (SubmittalListFragment) adapter.instantiateItem(viewPager, currentTab);
                    break;
                }

                case All_Submittal: {
                    fragment = (SubmittalListFragment) adapter.instantiateItem(viewPager, currentTab);
                    break;
                }
                default:
                    return;
            }
            fragment.sort(sortedBy);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
