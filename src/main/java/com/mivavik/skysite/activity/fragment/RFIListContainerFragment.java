/*
 * Hosts the My, Assigned and All RFI list pages in a ViewPager and sends sort, search, create and
 * detail actions to whichever page is showing. Each action, such as sortRFI, searchRFI or
 * rfiRefresh, maps the pager's current item to an RFIListMode, fetches that page's fragment from
 * the adapter and calls it directly. Other pages are only marked stale in the refreshed array and
 * catch up in onPageSelected, using the stored sortedBy and currentSearchString. Create and detail
 * screens open as PunchRFISubmittalDialogFragment instances with this fragment as callback, and
 * the isShowing flags, flipped on open and again in the dialog callbacks, stop a second copy from
 * opening. On phones, phoneActionOnly also wires a floating sort menu and an inline search bar.
 */
package com.mivavik.skysite.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.framework.utils.PriorityTableEnum;
import com.mivavik.projectmanagement.OnRotateChangesetIconListener;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.dialogfragment.PunchRFISubmittalDialogFragment;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.adapter.RFIAdapter;
import com.mivavik.skysite.activity.adapter.RFIPagerAdapter;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

import toan.android.floatingactionmenu.FloatingActionButton;
import toan.android.floatingactionmenu.FloatingActionsMenu;

import infolink.arc.com.arcuiutils.ARCPopupWindow;

import android.util.Log;

/**
 * The type Rfi list container fragment.
 */
public class RFIListContainerFragment extends Fragment implements View.OnClickListener
        , ViewPager.OnPageChangeListener
        , RFIAdapter.OnRFIItemClickListener
        , PunchRFISubmittalDialogFragment.OnDissmissDialogFragment
        , FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {


    /**
     * The pager's current item index doubles as an RFIListMode code: every dispatch method
     * converts it with fromCode, and navigateToTab converts back with getCode.
     */
    private ViewPager viewPager;
    private RFIPagerAdapter adapter;
    /**
     * Activity-level manager used to show the create and detail dialogs, so they are attached to
     * the host activity rather than to this fragment's child manager.
     */
    private FragmentManager fragmentManager;
    private TabLayout tabLayout;
    /**
     * Sort order last chosen. It starts descending and is reapplied when a stale tab is refreshed
     * in onPageSelected or after a create succeeds.
     */
    private Enums.SortedBy sortedBy = Enums.SortedBy.DESC;
    /**
     * Active search text. An empty or blank value means no search, so onPageSelected refreshes a
     * stale tab with the sort order instead of rerunning a search.
     */
    private String currentSearchString = "";
    private ImageView ivSort, ivCreateRfi;

    /* FAB */

    private TextView tv_project_name;
    /**
     * The FAB, screen blocker and search views are bound only in phoneActionOnly, so they stay
     * null on tablets and are used only from listeners registered there.
     */
    private FloatingActionsMenu fabMenuSort;
    private FloatingActionButton fabSortAscending, fabSortDescending;
    private RelativeLayout fabScreenBlocker;
    private TextView tvSearchResult;
    /* Search Menu */

    private RelativeLayout rlSearchLayout;
    private EditText etRfiSearch;
    private ImageView ivCloseRfiSearch, ivSearchRfi;

    /**
     * These flags stop a second detail or create dialog from opening. Each is set to true when its
     * dialog opens and flipped back by onDismiss, onDelete or onSuccess.
     */
    private boolean isShowingRFIDetailDialog = false;
    private boolean isShowingRFICreateDialog = false;
    /**
     * Adapter position of the last clicked RFI, -1 until a click. notifyRfiAdapter and onDelete
     * pass it to the current tab to update or remove that row.
     */
    private int openRfiPosition = -1;
    /**
     * Kept so onResume can hide, reshow or dismiss the open detail dialog.
     */
    private PunchRFISubmittalDialogFragment rfiDialogFragment;
    /**
     * Cached page fragments. Each is reassigned from adapter.instantiateItem before every use
     * rather than trusted from an earlier call.
     */
    private MyRFIListFragment myRFIListFragment;
    private AssignedRFIListFragment assignedRFIListFragment;
    private AllRFIListFragment allRFIListFragment;
    /**
     * The array of boolean used to control the list refresh flow.
     * If the array element corresponding with the index is true,
     * then do not refresh when the tab change event occurs.
     */
    private boolean[] refreshed = {true, true, true};
    /**
     * Host callback, cast in onAttach. The host must implement OnRotateChangesetIconListener or
     * attaching fails with a ClassCastException.
     */
    private OnRotateChangesetIconListener onRotateChangesetListener;
    private ARCPopupWindow shortOptionPopup;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onRotateChangesetListener = (OnRotateChangesetIconListener) context;
    }


    /**
     * Repeats the cast from the Context overload on the same host, so the listener ends up the
     * same whichever overload runs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        onRotateChangesetListener = (OnRotateChangesetIconListener) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so onPrepareOptionsMenu is called and can adjust the activity's toolbar items
        // while this screen is shown.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container and runs init, so the pager, tabs and
        // buttons exist before onViewCreated.
        View view = inflater.inflate(R.layout.fragment_rfi_list_container, container, false);
        init(view);
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Every item id listed here must exist in the host menu, because findItem returns null for
        // a missing id and the call would throw. Only the changeset action stays visible.
        menu.findItem(R.id.action_changeset).setVisible(true);
        menu.findItem(R.id.action_menu_more).setVisible(false);
        menu.findItem(R.id.action_done).setVisible(false);
        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_recently_viewed).setVisible(false);
        // Asks the host to start rotating the changeset icon each time the menu is prepared.
        onRotateChangesetListener.rotateORStopChangesetIcon(true);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Init.
     *
     * @param root the root
     */
    private void init(View root) {
        // Wires the pager to its adapter and tabs before any navigation, because navigateToTab and
        // every dispatch method need adapter pages. It ends by opening the All RFI page, using its
        // code directly as the pager index.
        fragmentManager = getActivity().getSupportFragmentManager();
        viewPager = root.findViewById(R.id.pager);
        tabLayout = root.findViewById(R.id.tabLayout);
        adapter = new RFIPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(adapter);
        // Registering for page changes lets onPageSelected reload stale tabs and
        // onPageScrollStateChanged adjust the offscreen limit.
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);

        // Hides the activity's own floating button container while the RFI lists are shown.
        getActivity().findViewById(R.id.llFloatingActionButton).setVisibility(View.GONE);
        // Tablet title. On phones, phoneActionOnly runs afterwards, replaces it with a short title
        // and moves this text into tv_project_name.
        getActivity().setTitle(FrameworkUtil.getPINProjectName() + "'s RFI");


        ivSort = root.findViewById(R.id.ivSort);
        ivCreateRfi = root.findViewById(R.id.ivCreateRfi);


        ivSort.setOnClickListener(this);
        ivCreateRfi.setOnClickListener(this);

        tvSearchResult = root.findViewById(R.id.tvSearchResult);
        if (!FrameworkUtil.isTablet(getActivity())) {

            phoneActionOnly(root);
        }
        // Navigate to the All RFI tab
        navigateToTab(Enums.RFIListMode.All_RFI);


    }


    /**
     * Is refresh required boolean.
     *
     * @return the boolean
     */
    private boolean isRefreshRequired() {
        // Only the first getChildCount flags are scanned, one for each page view currently
        // attached to the pager.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            if (!refreshed[i]) return true;
        }

        return true;
    }

    /**
     * Navigate to assigned rfi.
     */
    private void navigateToAssignedRFI() {
        // Any exception from the pager is printed and swallowed, leaving the current page
        // unchanged.
        try {
            viewPager.setCurrentItem(Enums.RFIListMode.Ass_RFI.getCode(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Navigate to tab.
     *
     * @param mode the mode
     */
    private void navigateToTab(Enums.RFIListMode mode) {
        // Any exception, such as an index the pager cannot select, is printed and swallowed,
        // leaving the current page as it was.
        try {
            viewPager.setCurrentItem(mode.getCode(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void phoneActionOnly(View root) {
        // Binds the phone-only sort menu, screen blocker and search bar, and registers this
        // fragment as their listener. Tablets never call this method.
        tv_project_name = root.findViewById(R.id.tv_project_name);
        // Short toolbar title on phones, while the project-specific title is shown in the layout's
        // own text view instead.
        getActivity().setTitle("RFI");
        tv_project_name.setText(FrameworkUtil.getPINProjectName() + "'s RFI");
        fabMenuSort = root.findViewById(R.id.fab_menu_sort);
        fabSortAscending = root.findViewById(R.id.fab_sort_ascending);
        fabSortDescending = root.findViewById(R.id.fab_sort_desending);
        fabScreenBlocker = root.findViewById(R.id.fab_screen_blocker);
        rlSearchLayout = root.findViewById(R.id.rlSearchLayout);
        etRfiSearch = root.findViewById(R.id.etRfiSearch);
        ivCloseRfiSearch = root.findViewById(R.id.ivCloseRfiSearch);
        ivSearchRfi = root.findViewById(R.id.ivSearchRfi);


        fabMenuSort.setOnFloatingActionsMenuUpdateListener(this);
        fabSortAscending.setOnClickListener(this);
        fabSortDescending.setOnClickListener(this);
        ivSearchRfi.setOnClickListener(this);
        ivCloseRfiSearch.setOnClickListener(this);


        // Only the keyboard's search action is handled and consumed. Any other action returns
        // false so the editor's default handling proceeds.
        etRfiSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.closeOrHideKeyboard(etRfiSearch);
                    // The current tab's load-more state is reset before the query runs.
                    // resetRefreshFlag below resets it again as part of its own work.
                    resetRFILoadMoreData();
                    /*
                     * Clear the refreshed flags so the other tabs
                     * reload on pager change.
                     */
                    resetRefreshFlag();

                    // The trimmed text becomes currentSearchString and is sent only to the current
                    // tab. Other tabs rerun it when next selected, because their flags were just
                    // cleared.
                    searchRFI(etRfiSearch.getText().toString().trim());

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Builds a new sort popup on every tap, anchored below the tapped view. Choosing an option
     * applies the order to the current tab and then marks every tab stale, so the others resort
     * when selected.
     */
    private void showSortOption(View anchorView) {

        shortOptionPopup  = new ARCPopupWindow(getActivity(), R.layout.sorting_option_popup);

        View contentView = shortOptionPopup.getPopup().getContentView();
        ImageView arrowUp = contentView.findViewById(R.id.arrow_up);
        arrowUp.setPadding(getResources().getDimensionPixelSize(R.dimen._42sdp)/2 , 0, 0, 0);
        FrameLayout cardAscending = contentView.findViewById(R.id.cardAscending);
        FrameLayout cardDescending = contentView.findViewById(R.id.cardDescending);
        shortOptionPopup.setBackgroundDrawable(new BitmapDrawable());
        shortOptionPopup.setOutsideTouchable(true);
        // Width is one _70sdp unit and height is two _28sdp rows, one row for each of the two sort
        // option cards.
        shortOptionPopup.setSize(getResources().getDimensionPixelSize(R.dimen._70sdp), getResources().getDimensionPixelSize(R.dimen._28sdp) * 2);
        int[] value = new int[2];
        anchorView.getLocationInWindow(value);
        shortOptionPopup.showAsDropDown(anchorView, getResources().getDimensionPixelSize(R.dimen._55sdp), 7, 5);
        shortOptionPopup.setFocusable(true);
        shortOptionPopup.show();

        cardAscending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shortOptionPopup.dismiss();
                // The icon is swapped first so it reflects the chosen order. sortRFI stores the
                // order before resetRefreshFlag clears the flags, so stale tabs later reload with
                // it.
                ivSort.setImageResource(R.drawable.ic_ascending_svg);
                sortRFI(Enums.SortedBy.ASC);
                resetRefreshFlag();
            }
        });
        cardDescending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shortOptionPopup.dismiss();
                ivSort.setImageResource(R.drawable.ic_descending_svg);
                sortRFI(Enums.SortedBy.DESC);
                resetRefreshFlag();

            }
        });
    }

    /**
     * Gets adapter.
     *
     * @return the adapter
     */
    public RFIPagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Gets current search string.
     *
     * @return the current search string
     */
    public String getCurrentSearchString() {
        // Returns the text last passed to searchRFI, which is empty when no search is active.
        return currentSearchString;
    }

    /**
     * Gets sorted by.
     *
     * @return the sorted by
     */
    public Enums.SortedBy getSortedBy() {
        // Returns the order last stored by sortRFI or rfiRefresh, which stays descending until one
        // of them runs.
        return sortedBy;
    }

    /**
     * Gets view pager.
     *
     * @return the view pager
     */
    public ViewPager getViewPager() {
        return viewPager;
    }


    /**
     * Hide search result.
     */
    public void hideSearchResult() {
        // The label is hidden only when no non-blank search is active. While a search is in
        // progress, the call leaves the label as it is.
        if (currentSearchString.trim().length() > 0) {
        } else {
            tvSearchResult.setVisibility(View.GONE);
        }
    }

    /**
     * Is showing rfi create dialog boolean.
     *
     * @return the boolean
     */
    public boolean isShowingRFICreateDialog() {
        return isShowingRFICreateDialog;
    }

    /**
     * Notify rfi adapter.
     */
    public void notifyRfiAdapter() {
        // Asks the visible tab to redraw the row at openRfiPosition, the one last opened from a
        // list. Any failure, such as a page of an unexpected class, is printed and ignored.
        try {

            int currentItem = viewPager.getCurrentItem();
            sortedBy = sortedBy;
            // fromCode maps the pager index back to its list mode, so each case casts the page at
            // that index to the matching fragment class.
            Enums.RFIListMode rfiListMode = Enums.RFIListMode.fromCode(currentItem);

            switch (rfiListMode) {
                case My_RFI:
                    myRFIListFragment = (MyRFIListFragment) adapter.instantiateItem(viewPager, currentItem);

                    myRFIListFragment.notifyRfiAdapterAt(openRfiPosition);
                    break;

                case Ass_RFI:
                    assignedRFIListFragment = (AssignedRFIListFragment) adapter.instantiateItem(viewPager, currentItem);

                    assignedRFIListFragment.notifyRfiAdapterAt(openRfiPosition);
                    break;

                case All_RFI:
                    allRFIListFragment = (AllRFIListFragment) adapter.instantiateItem(viewPager, currentItem);

                    allRFIListFragment.notifyRfiAdapterAt(openRfiPosition);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id. The FAB and search ids are registered only on phones, so those
        // cases never run on tablets.
        switch (v.getId()) {
            case R.id.ivSort:
                showSortOption(v);
                break;
            case R.id.ivCreateRfi:
                createRFI();
                break;
            case R.id.fab_sort_ascending:
                // Sorts the visible tab first, then marks every tab stale and collapses the FAB
                // menu. Collapsing also clears the screen blocker through onMenuCollapsed.
                sortRFI(Enums.SortedBy.ASC);

                resetRefreshFlag();
                fabMenuSort.collapse();
                break;
            case R.id.fab_sort_desending:
                sortRFI(Enums.SortedBy.DESC);

                resetRefreshFlag();
                fabMenuSort.collapse();
                break;

            case R.id.ivSearchRfi:
                // Shows the inline search bar and focuses it so typed text goes straight into the
                // query.
                rlSearchLayout.setVisibility(View.VISIBLE);
                etRfiSearch.requestFocus();
                Utils.openKeyboard();
                break;

            case R.id.ivCloseRfiSearch:
                // Closing search hides the bar and clears the text. Calling searchRFI with an
                // empty string then empties currentSearchString, so stale tabs later refresh with
                // the sort order instead of searching.
                rlSearchLayout.setVisibility(View.GONE);

                Utils.closeOrHideKeyboard(etRfiSearch);
                resetRFILoadMoreData();
                /*
                 * Clear the refreshed flags so the other tabs
                 * reload on pager change.
                 */
                resetRefreshFlag();
                etRfiSearch.setText("");
                searchRFI("");

                break;
            default:
                break;
        }
    }

    /**
     * Opens an empty create dialog, passing a null RFI unlike the draft path in onRFIItemClick,
     * unless one is already open. The flag becomes true before show, so a quick second tap is
     * ignored, and onDismiss or onSuccess flips it back.
     */
    private void createRFI() {
        try {
            if (!isShowingRFICreateDialog) {
                isShowingRFICreateDialog = !isShowingRFICreateDialog;
                PunchRFISubmittalDialogFragment pisDialogFragment = PunchRFISubmittalDialogFragment.newInstance(Enums.ModuleType.RFI, Enums.ModuleSubType.RFI_CREATE, this);
                pisDialogFragment.setRfiMaster(null);
                pisDialogFragment.show(fragmentManager, PunchRFISubmittalDialogFragment.class.getSimpleName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the detail dialog deletes an RFI. It flips the detail flag back, marks every tab
     * stale and tells the visible tab to drop the row at openRfiPosition. Data of any other type
     * is ignored.
     */
    @Override
    public void onDelete(Object data) {
        if (data instanceof RFIMaster) {
            isShowingRFIDetailDialog = !isShowingRFIDetailDialog;
            resetRefreshFlag();
            int currentItem = viewPager.getCurrentItem();
            Enums.RFIListMode rfiListMode = Enums.RFIListMode.fromCode(currentItem);


            switch (rfiListMode) {
                case My_RFI:
                    myRFIListFragment = (MyRFIListFragment) adapter.instantiateItem(viewPager, currentItem);

                    myRFIListFragment.notifyRfiDeleted(openRfiPosition);
                    break;

                case Ass_RFI:
                    assignedRFIListFragment = (AssignedRFIListFragment) adapter.instantiateItem(viewPager, currentItem);

                    assignedRFIListFragment.notifyRfiDeleted(openRfiPosition);
                    break;

                case All_RFI:
                    allRFIListFragment = (AllRFIListFragment) adapter.instantiateItem(viewPager, currentItem);

                    allRFIListFragment.notifyRfiDeleted(openRfiPosition);
                    break;
            }
        }
    }

    /**
     * Flips the matching dialog flag back so another dialog of that kind can open. Other module
     * types and subtypes are ignored.
     */
    @Override
    public void onDismiss(Enums.ModuleType moduleType, Enums.ModuleSubType moduleSubType, boolean isFinished) {
        switch (moduleType) {
            case RFI:
                switch (moduleSubType) {
                    case RFI_DETAIL:
                        isShowingRFIDetailDialog = !isShowingRFIDetailDialog;
                        break;
                    case RFI_CREATE:
                        isShowingRFICreateDialog = !isShowingRFICreateDialog;

                        break;
                }

        }
    }

    /**
     * Makes the blocker fully transparent and removes its touch listener so views behind it get
     * touches again, then restores the sort icon. getDrawable must not return null, or
     * requireNonNull throws.
     */
    @Override
    public void onMenuCollapsed() {
        // menu is collapsed, hide the blocking view
        fabScreenBlocker.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // disable the blocking view i.e. fabs can be clicked again
        fabScreenBlocker.setOnTouchListener(null);
        fabMenuSort.setIcon(Objects.requireNonNull(getActivity().getDrawable(R.drawable.ic_sort_fab_icon)));
    }

    @Override
    public void onMenuExpanded() {
        // Dims the screen with black at alpha 130 of 255, about 51 percent. The blocker consumes
        // every touch and collapses the menu, so nothing behind it reacts while the menu is open.
        fabScreenBlocker.setBackgroundColor(Color.argb(130, 0, 0, 0));
        fabScreenBlocker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // collapse the menu
                fabMenuSort.collapse();
                return true;
            }
        });
        fabMenuSort.setIcon(Objects.requireNonNull(getActivity().getDrawable(R.drawable.ic_cross_fab_icon)));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once scrolling settles, page 1 keeps one page on each side and any other page keeps
        // three. For example, on page 0 a limit of 3 retains pages up to 3, so with pages at
        // indices 0 to 2 either setting keeps each of them alive.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            viewPager.setOffscreenPageLimit(viewPager.getCurrentItem() == 1 ? 1 : 3);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * On each tab change the page fragment is fetched and its event hook is called. A tab whose
     * flag is false then reruns the active search if it is non-blank, or otherwise refreshes with
     * sortedBy. Its load-more state is reset and its flag set, so returning to it does not reload
     * again.
     */
    @Override
    public void onPageSelected(int position) {
        try {
            Enums.RFIListMode rfiListMode = Enums.RFIListMode.fromCode(position);
            if (isRefreshRequired()) {
                switch (rfiListMode) {
                    case My_RFI:
                        myRFIListFragment = (MyRFIListFragment) adapter.instantiateItem(viewPager, position);
                        myRFIListFragment.event();
                        if (currentSearchString != null && currentSearchString.trim().length() > 0) {
                            if (!refreshed[position]) {
                                //reset loadmoreLayoutManager
                                searchRFI(currentSearchString);
                                resetRFILoadMoreData();

                                refreshed[position] = true;
                            }
                        } else {
                            if (!refreshed[position]) {
                                //reset loadmoreLayoutManager
                                myRFIListFragment.refresh(sortedBy);
                                resetRFILoadMoreData();
                                refreshed[position] = true;
                            }
                        }
                        break;
                    case Ass_RFI:
                        assignedRFIListFragment = (AssignedRFIListFragment) adapter.instantiateItem(viewPager, position);

                        assignedRFIListFragment.event();
                        if (currentSearchString != null && currentSearchString.trim().length() > 0) {
                            if (!refreshed[position]) {
                                searchRFI(currentSearchString);
                                resetRFILoadMoreData();

                                refreshed[position] = true;
                            }
                        } else {
                            if (!refreshed[position]) {
                                assignedRFIListFragment.refresh(sortedBy);
                                resetRFILoadMoreData();

                                refreshed[position] = true;
                            }
                        }
                        break;
                    case All_RFI:
                        allRFIListFragment = (AllRFIListFragment) adapter.instantiateItem(viewPager, position);

                        allRFIListFragment.event();
                        if (currentSearchString != null && currentSearchString.trim().length() > 0) {
                            if (!refreshed[position]) {
                                searchRFI(currentSearchString);

                                resetRFILoadMoreData();
                                refreshed[position] = true;
                            }
                        } else {
                            if (!refreshed[position]) {

                                allRFIListFragment.refresh(sortedBy);
                                resetRFILoadMoreData();
                                refreshed[position] = true;
                            }
                        }

                        break;

                    default:
                        break;
                }
            } else {
                // When no refresh is needed, the page is fetched and, if a search is active, told
                // to show its search result. The pager is then set to the same position again.
                if (Enums.RFIListMode.fromCode(position) == Enums.RFIListMode.My_RFI) {

                    myRFIListFragment = (MyRFIListFragment) adapter.instantiateItem(viewPager, position);
                    myRFIListFragment.event();
                    if (currentSearchString != null && currentSearchString.trim().length() > 0) {
                        myRFIListFragment.showSearchResult(true);
                    }
                } else if (Enums.RFIListMode.fromCode(position) == Enums.RFIListMode.Ass_RFI) {
                    assignedRFIListFragment = (AssignedRFIListFragment) adapter.instantiateItem(viewPager, position);

                    if (currentSearchString != null && currentSearchString.trim().length() > 0) {
                        assignedRFIListFragment.showSearchResult(true);
                    }

                } else if (Enums.RFIListMode.fromCode(position) == Enums.RFIListMode.All_RFI) {
                    allRFIListFragment = (AllRFIListFragment) adapter.instantiateItem(viewPager, position);

                    allRFIListFragment.event();
                    if (currentSearchString != null && currentSearchString.trim().length() > 0) {
                        allRFIListFragment.showSearchResult(true);
                    }
                }

                viewPager.setCurrentItem(position, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRFIDelete() {
        // Marks each attached index other than the current item as stale, so those tabs reload
        // when next selected. The current tab keeps its flag.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            if (i != viewPager.getCurrentItem()) {
                refreshed[i] = false;
            }
        }
    }

    /**
     * Records the clicked position for later row updates, then opens the RFI. A draft (getIsDraft
     * equal to 1) goes to the create dialog with that RFI set, and any other RFI goes to the
     * detail dialog. Each path does nothing while its dialog is already open.
     */
    @Override
    public synchronized void onRFIItemClick(RFIMaster rfiMaster, int pos) {

        Log.d("rfiMaster", "" + rfiMaster.getRFINumber());
        this.openRfiPosition = pos;
        if (rfiMaster.getIsDraft() == 1) {

            if (!isShowingRFICreateDialog) {
                // Inside this branch the flag is false, so the conditional always sets it to true
                // before the dialog is shown.
                isShowingRFICreateDialog = !isShowingRFICreateDialog ? true : false;
                PunchRFISubmittalDialogFragment pisDialogFragment = PunchRFISubmittalDialogFragment.newInstance(Enums.ModuleType.RFI, Enums.ModuleSubType.RFI_CREATE, this);
                pisDialogFragment.setRfiMaster(rfiMaster);
                pisDialogFragment.show(fragmentManager, PunchRFISubmittalDialogFragment.class.getSimpleName());
            }

        } else {
            if (!isShowingRFIDetailDialog) {
                isShowingRFIDetailDialog = !isShowingRFIDetailDialog ? true : false;

                // The detail dialog is kept in rfiDialogFragment so onResume can manage it after
                // the screen returns.
                rfiDialogFragment = PunchRFISubmittalDialogFragment.newInstance(Enums.ModuleType.RFI, Enums.ModuleSubType.RFI_DETAIL, this);
                rfiDialogFragment.setRfiMaster(rfiMaster);
                rfiDialogFragment.show(fragmentManager, PunchRFISubmittalDialogFragment.class.getSimpleName());
            }
        }


    }


    /**
     * Marks RFI as the current screen and active module. If a detail dialog is open, it is hidden
     * while a FolderFileNewFragment fills content_frame. Otherwise it is dismissed, with its flag
     * cleared, if its RFI is reported deleted, or else shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        ProjectApplication.getInstance().setCurrentScreen(getActivity(), Enums.ScreenName.RFI.name());
        ProjectsUtils.updatePriorityTable(PriorityTableEnum.Status.Active.getCode(), FrameworkUtil.getPINProjectId(), PriorityTableEnum.ActiveModule.RFI);

        if (isShowingRFIDetailDialog && rfiDialogFragment != null) {
            Fragment currentFragmnet = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (currentFragmnet instanceof FolderFileNewFragment) {
                rfiDialogFragment.getDialog().hide();
            } else {
                RFIMaster currentRfiMaster = rfiDialogFragment.getRfiMaster();
                boolean isDeleted = false;
                // A null RFI on the dialog counts as not deleted, so the dialog is shown again.
                if (currentRfiMaster != null)
                    isDeleted = PunchRfiSubmittalUtils.isDeleted(currentRfiMaster);
                if (isDeleted) {
                    isShowingRFIDetailDialog = false;
                    rfiDialogFragment.getDialog().dismiss();
                } else {
                    rfiDialogFragment.getDialog().show();
                }
            }
        }
    }

    /**
     * A finished detail action marks every tab stale and redraws the opened row. A successful
     * create flips the create flag back, marks the tabs stale and reloads the current tab with the
     * stored sort order.
     */
    @Override
    public void onSuccess(Enums.ModuleType moduleType, Enums.ModuleSubType moduleSubType, boolean isFinished) {
        switch (moduleType) {
            case RFI:
                switch (moduleSubType) {
                    case RFI_DETAIL:
                        if (isFinished) {
                            resetRefreshFlag();
                            notifyRfiAdapter();
                        }
                        break;
                    case RFI_CREATE:
                        isShowingRFICreateDialog = !isShowingRFICreateDialog;
                        resetRefreshFlag();
                        rfiRefresh(sortedBy);
                        break;

                }
                break;

        }

    }

    /**
     * Reset rfi load more data.
     */
    public void resetRFILoadMoreData() {
        // Resets load-more state only on the visible tab. There is no try block here, so a failure
        // propagates to the caller; resetRefreshFlag wraps this call in its own.
        int currentItem = viewPager.getCurrentItem();
        Enums.RFIListMode rfiListMode = Enums.RFIListMode.fromCode(currentItem);


        switch (rfiListMode) {
            case My_RFI:
                myRFIListFragment = (MyRFIListFragment) adapter.instantiateItem(viewPager, currentItem);

                myRFIListFragment.resetLoadMoreData();
                break;

            case Ass_RFI:
                assignedRFIListFragment = (AssignedRFIListFragment) adapter.instantiateItem(viewPager, currentItem);

                assignedRFIListFragment.resetLoadMoreData();
                break;

            case All_RFI:
                allRFIListFragment = (AllRFIListFragment) adapter.instantiateItem(viewPager, currentItem);

                allRFIListFragment.resetLoadMoreData();
                break;
        }
    }

    /**
     * Reset refresh flag.
     */
    public void resetRefreshFlag() {
        // Clears the flag of every attached index, the current tab included, so each one reloads
        // on its next selection, then resets the current tab's load-more state. Errors are printed
        // and ignored.
        try {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                refreshed[i] = false;
            }
            resetRFILoadMoreData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rfi refresh.
     *
     * @param sortedBy the sorted by
     */
    public void rfiRefresh(Enums.SortedBy sortedBy) {
        // Stores the order first, so tabs refreshed later in onPageSelected use it too, then
        // reloads only the visible tab.
        try {
            int currentItem = viewPager.getCurrentItem();
            this.sortedBy = sortedBy;
            Enums.RFIListMode rfiListMode = Enums.RFIListMode.fromCode(currentItem);


            switch (rfiListMode) {
                case My_RFI:
                    myRFIListFragment = (MyRFIListFragment) adapter.instantiateItem(viewPager, currentItem);

                    myRFIListFragment.refresh(sortedBy);
                    break;

                case Ass_RFI:
                    assignedRFIListFragment = (AssignedRFIListFragment) adapter.instantiateItem(viewPager, currentItem);

                    assignedRFIListFragment.refresh(sortedBy);
                    break;

                case All_RFI:
                    allRFIListFragment = (AllRFIListFragment) adapter.instantiateItem(viewPager, currentItem);

                    allRFIListFragment.refresh(sortedBy);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Search rfi.
     *
     * @param searchString the search string
     */
    public void searchRFI(String searchString) {
        // Stores the query before dispatching so onPageSelected can replay it on stale tabs. Only
        // the visible tab searches now, and an empty string clears the active search.
        currentSearchString = searchString;
        int currentItem = viewPager.getCurrentItem();
        Enums.RFIListMode rfiListMode = Enums.RFIListMode.fromCode(currentItem);


        switch (rfiListMode) {
            case My_RFI:
                myRFIListFragment = (MyRFIListFragment) adapter.instantiateItem(viewPager, currentItem);

                myRFIListFragment.search(searchString);
                break;

            case Ass_RFI:
                assignedRFIListFragment = (AssignedRFIListFragment) adapter.instantiateItem(viewPager, currentItem);

                assignedRFIListFragment.search(searchString);
                break;

            case All_RFI:
                allRFIListFragment = (AllRFIListFragment) adapter.instantiateItem(viewPager, currentItem);

                allRFIListFragment.search(searchString);
                break;
        }

    }

    /**
     * Sets showing rfi create dialog.
     *
     * @param showingRFICreateDialog the showing rfi create dialog
     */
    public void setShowingRFICreateDialog(boolean showingRFICreateDialog) {
        this.isShowingRFICreateDialog = showingRFICreateDialog;
    }

    /**
     * Show search result.
     *
     * @param searchString the search string
     */
    public void showSearchResult(String searchString) {
        // Only tablets show the query in tvSearchResult. Phones keep the label hidden, because
        // their inline search bar already holds the text.
        if (FrameworkUtil.isTablet(getActivity())) {

            tvSearchResult.setVisibility(View.VISIBLE);
            tvSearchResult.setText(searchString);
        } else {
            tvSearchResult.setVisibility(View.GONE);
        }
    }

    /**
     * Sort rfi.
     *
     * @param sortedBy the sorted by
     */
    public void sortRFI(Enums.SortedBy sortedBy) {
        // Stores the order and resorts only the visible tab. Callers here follow with
        // resetRefreshFlag, so the other tabs reload in this order when selected.
        int currentItem = viewPager.getCurrentItem();
        this.sortedBy = sortedBy;
        Enums.RFIListMode rfiListMode = Enums.RFIListMode.fromCode(currentItem);


        switch (rfiListMode) {
            case My_RFI:
                myRFIListFragment = (MyRFIListFragment) adapter.instantiateItem(viewPager, currentItem);

                myRFIListFragment.sort(sortedBy);
                break;

            case Ass_RFI:
                assignedRFIListFragment = (AssignedRFIListFragment) adapter.instantiateItem(viewPager, currentItem);

                assignedRFIListFragment.sort(sortedBy);
                break;

            case All_RFI:
                allRFIListFragment = (AllRFIListFragment) adapter.instantiateItem(viewPager, currentItem);

                allRFIListFragment.sort(sortedBy);
                break;
        }
    }
}
