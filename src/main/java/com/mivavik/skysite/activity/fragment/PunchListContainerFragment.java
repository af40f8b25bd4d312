/*
 * Hosts three punch list tabs in a ViewPager and ties sorting, searching and the punch create,
 * manage and detail dialogs to whichever tab is showing. Clicks from toolbar icons, phone sort
 * buttons and the search box go to the current page's fragment, fetched through
 * adapter.instantiateItem, while the refreshed array marks the other tabs stale so onPageSelected
 * reloads them with the shared sortedBy and currentSearchString. Dialogs are
 * PunchRFISubmittalDialogFragment instances that report back through onDismiss, onSuccess and
 * onDelete, and per-kind boolean flags stop a second dialog of the same kind from opening. init,
 * run from onCreateView, must complete before any other method touches viewPager or adapter, and
 * the phone-only views are looked up only when the device is not a tablet.
 */
package com.mivavik.skysite.activity.fragment;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.mivavik.businessobject.models.PunchMaster;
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
import com.mivavik.skysite.activity.adapter.PunchAdapter;
import com.mivavik.skysite.activity.adapter.PunchPagerAdapter;
import com.mivavik.skysite.activity.utils.ProjectApplication;
import com.google.android.material.tabs.TabLayout;

import infolink.arc.com.arcuiutils.helpers.AndroidPermissionHelper;

import java.util.Objects;

import toan.android.floatingactionmenu.FloatingActionButton;
import toan.android.floatingactionmenu.FloatingActionsMenu;

import infolink.arc.com.arcuiutils.ARCBottomSheetDialog;
import infolink.arc.com.arcuiutils.ARCPopupWindow;

import android.util.Log;

/**
 * The fragment is its own listener for page changes, clicks, dialog results, list item clicks and
 * sort menu expansion, so every callback below shares the same fields and the same current-page
 * lookup.
 */
public class PunchListContainerFragment extends Fragment implements ViewPager.OnPageChangeListener, AndroidPermissionHelper.PermissionCallback, View.OnClickListener, PunchRFISubmittalDialogFragment.OnDissmissDialogFragment, PunchAdapter.OnPunchItemClickListener, FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    private static final String TAG = PunchListContainerFragment.class.getSimpleName();
    private PunchPagerAdapter adapter;
    private MyPunchListFragment myPunchListFragment;
    private AssignedPunchListFragment assignedPunchListFragment;
    private AllPunchListFragment allPunchListFragment;
    /**
     * ivClosePunchSearch and ivSearchPunch are assigned only in phoneActionOnly, so they stay null
     * on tablets.
     */
    private ImageView ivSort, ivManageStamp, ivCreatePunch, ivClosePunchSearch, ivSearchPunch;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView tvSearchResult;
    //Sort
    private ARCPopupWindow shortOptionPopup;
    /**
     * Shared sort order, descending until the user picks otherwise; refresh and sort calls on
     * every tab read it, so a choice made on one tab carries to the others when they reload.
     */
    private Enums.SortedBy sortedBy = Enums.SortedBy.DESC;
    //Variables
    private boolean isShowingPunchCreateDialog = false, isShowingPunchDetailDialog = false, isShowingPunchManageDialog = false;

    //Changeset Icon...
    private OnRotateChangesetIconListener onRotateChangesetListener;

    private TextView tv_project_name;
    /**
     * These sort buttons, the menu and the screen blocker are found only in phone mode and remain
     * null on tablets, so any tablet code path that reaches them would throw.
     */
    private FloatingActionButton fabSortAscending, fabSortDescending;
    private FloatingActionsMenu fabMenuSort;
    private RelativeLayout fabScreenBlocker;
    private RelativeLayout rlSearchLayout;
    private EditText etPunchSearch;
    /**
     * Active search query; an empty or blank value means no search, and onPageSelected and
     * showSearchResult test its trimmed length to decide between search and plain refresh.
     */
    private String currentSearchString = "";
    private boolean isSearch = false;
    private FragmentManager fragmentManager;
    /**
     * Adapter position of the punch last opened from a list, set by onPunchItemClick and read by
     * notifyPunchAdapter and onDelete; it stays -1 until an item is clicked.
     */
    private int openPunchPosition = -1;
    /**
     * update array
     */
    private boolean[] refreshed = {true,//MY_PUNCH_Index
            true,//ASSIGNED_PUNCH_Index
            true//ALL_PUNCH_Index
    };
    /**
     * Kept only for the detail dialog so onResume can hide, show or dismiss the same instance
     * after the fragment comes back to the foreground.
     */
    private PunchRFISubmittalDialogFragment punchDialogFragment;

    /**
     * Create new punch.
     *
     * @param view view
     */
    private void createPunch(View view) {
        try {
            // The flag becomes true here and is flipped back by onDismiss or onSuccess for
            // PUNCH_CREATE, so a second tap before that callback does nothing.
            if (!isShowingPunchCreateDialog) {
                isShowingPunchCreateDialog = !isShowingPunchCreateDialog;
                PunchRFISubmittalDialogFragment dialogFragment = PunchRFISubmittalDialogFragment.newInstance(Enums.ModuleType.PUNCH, Enums.ModuleSubType.PUNCH_CREATE, this);
                // A null punch gives a blank create form; onPunchItemClick reuses the same subtype
                // with a draft punch instead.
                dialogFragment.setPunchMaster(null);
                dialogFragment.show(fragmentManager, PunchRFISubmittalDialogFragment.class.getSimpleName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialization of views
     *
     * @param view view
     */
    private void init(View view) {
        // Dialogs are shown on the activity's fragment manager, not the child manager that holds
        // the tab pages.
        fragmentManager = getActivity().getSupportFragmentManager();
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // Pages live in the child fragment manager, which is why the page fragments are later
        // retrieved through adapter.instantiateItem rather than by id.
        adapter = new PunchPagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        // Called after the adapter is set so the tab titles come from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        // On phones phoneActionOnly replaces this title with "Punch" and shows the project name in
        // its own text view instead.
        getActivity().setTitle(FrameworkUtil.getPINProjectName() + "'s punches");
        getActivity().findViewById(R.id.llFloatingActionButton).setVisibility(View.GONE);

        ivSort = (ImageView) view.findViewById(R.id.ivSort);
        ivCreatePunch = (ImageView) view.findViewById(R.id.ivCreatePunch);
        ivManageStamp = (ImageView) view.findViewById(R.id.ivManageStamp);

        tvSearchResult = view.findViewById(R.id.tvSearchResult);

        ivSort.setOnClickListener(this);
        ivCreatePunch.setOnClickListener(this);
        ivManageStamp.setOnClickListener(this);
        // Only phones get the floating sort menu and the inline search box; tablets use ivSort and
        // the popup from showSortOption.
        if (!FrameworkUtil.isTablet(getActivity()))
            //phone mode...
            phoneActionOnly(view);
        // The pager opens on the all-punches tab; the page change goes through onPageSelected like
        // a user swipe.
        navigateToTab(Enums.PunchListMode.All_Punch);
    }

    private boolean isRefreshRequired() {
        for (int index = 0; index < viewPager.getChildCount(); index++) {
            if (!refreshed[index]) return true;
        }
        return true;
    }

    /**
     * Manage stamp
     *
     * @param view view
     */
    private void managePunch(View view) {
        try {
            // Same guard pattern as createPunch: the manage flag is cleared only when the dialog
            // reports PUNCH_MANAGE through onDismiss or onSuccess.
            if (!isShowingPunchManageDialog) {
                isShowingPunchManageDialog = !isShowingPunchManageDialog;
                PunchRFISubmittalDialogFragment dialogFragment = PunchRFISubmittalDialogFragment.newInstance(Enums.ModuleType.PUNCH, Enums.ModuleSubType.PUNCH_MANAGE, this);
                dialogFragment.show(fragmentManager, PunchRFISubmittalDialogFragment.class.getSimpleName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navigateToAssignedPunch() {
        try {
            viewPager.setCurrentItem(Enums.PunchListMode.Ass_Punch.getCode(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Navigation to tab
     *
     * @param punchListMode tab
     */
    private void navigateToTab(Enums.PunchListMode punchListMode) {
        try {
            // The enum code doubles as the pager position, so the enum order has to match the
            // adapter's page order.
            viewPager.setCurrentItem(punchListMode.getCode(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Phone mode views
     *
     * @param view view
     */
    private void phoneActionOnly(View view) {
        // Phone layouts set a short title here and move the project name into tv_project_name.
        getActivity().setTitle("Punch");
        tv_project_name = view.findViewById(R.id.tv_project_name);
        tv_project_name.setText(FrameworkUtil.getPINProjectName() + "'s punches");
        fabMenuSort = (FloatingActionsMenu) view.findViewById(R.id.fab_menu_sort);
        fabSortAscending = (FloatingActionButton) view.findViewById(R.id.fab_sort_ascending);
        fabSortDescending = (FloatingActionButton) view.findViewById(R.id.fab_sort_desending);
        fabScreenBlocker = (RelativeLayout) view.findViewById(R.id.fab_screen_blocker);

        rlSearchLayout = (RelativeLayout) view.findViewById(R.id.rlSearchLayout);
        etPunchSearch = (EditText) view.findViewById(R.id.etPunchSearch);
        ivClosePunchSearch = (ImageView) view.findViewById(R.id.ivClosePunchSearch);
        ivSearchPunch = (ImageView) view.findViewById(R.id.ivSearchPunch);
        fabMenuSort.setOnFloatingActionsMenuUpdateListener(this);
        fabSortAscending.setOnClickListener(this);
        fabSortDescending.setOnClickListener(this);
        ivSearchPunch.setOnClickListener(this);
        ivClosePunchSearch.setOnClickListener(this);
        etPunchSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action runs a query; other editor actions return
                // false so the system handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.closeOrHideKeyboard(etPunchSearch);
                    // The current tab's paging is reset and all tabs are marked stale before the
                    // query runs, so the search starts from the first page and other tabs rerun
                    // the same query when selected.
                    resetPunchLoadMoreData();
                    resetRefreshFlag();
                    searchPunch(etPunchSearch.getText().toString().trim());
                    return true;
                }
                return handled;
            }
        });
    }

    private void showARCBottomSheedDialog() {
        final ARCBottomSheetDialog arcBottomSheetDialog = new ARCBottomSheetDialog(getActivity(), R.layout.arc_bottomsheet_dialog_layout);
        arcBottomSheetDialog.setTitle("ARCBottomSheetDialog");
        arcBottomSheetDialog.show();
        View view = arcBottomSheetDialog.getView();
        view.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                arcBottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * A new popup is built on every tap of ivSort; its two cards apply ascending or descending
     * order to the current tab.
     */
    private void showSortOption(View v) {
        shortOptionPopup = new ARCPopupWindow(getActivity(), R.layout.sorting_option_popup);
        View custPopupView = shortOptionPopup.getPopupWindow().getContentView();
        FrameLayout ascendingFrameLayout = (CardView) custPopupView.findViewById(R.id.cardAscending);
        FrameLayout descendingFrameLayout = (CardView) custPopupView.findViewById(R.id.cardDescending);
        // A background drawable is set together with outside-touchable so a tap outside the popup
        // closes it.
        shortOptionPopup.setBackgroundDrawable(new BitmapDrawable());
        shortOptionPopup.setOutsideTouchable(true);
        // Sized to fit the two option cards stacked vertically, hence twice the card height.
        shortOptionPopup.setSize(getResources().getDimensionPixelSize(R.dimen._73sdp), 2 * getResources().getDimensionPixelSize(R.dimen._28sdp));
        final int[] location = new int[2];
        v.getLocationInWindow(location);
        // Showing the popup menu.
        shortOptionPopup.showAsDropDown(v, getResources().getDimensionPixelSize(R.dimen._65sdp), 7, 5);
        shortOptionPopup.setFocusable(true);
        shortOptionPopup.show();
        ascendingFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shortOptionPopup.dismiss();
                // Each option swaps the sort icon, sorts the current tab, then marks every tab
                // stale so the others reload in the new order when next selected.
                ivSort.setImageResource(R.drawable.ic_ascending_svg);
                sortPunch(Enums.SortedBy.ASC);
                resetRefreshFlag();
            }
        });
        descendingFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shortOptionPopup.dismiss();
                ivSort.setImageResource(R.drawable.ic_descending_svg);
                sortPunch(Enums.SortedBy.DESC);
                resetRefreshFlag();
            }
        });
    }

    public PunchPagerAdapter getAdapter() {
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

    public void hideSearchResult() {
        // The label is hidden only when no search is active, so a running search keeps its result
        // text.
        if (currentSearchString.trim().length() <= 0) {
            tvSearchResult.setVisibility(View.GONE);
        }
    }

    public boolean isShowingPunchCreateDialog() {
        return isShowingPunchCreateDialog;
    }

    /**
     * Redraws the one row the user opened, at openPunchPosition, in the current tab instead of
     * reloading the list; onSuccess calls it after a changed detail dialog.
     */
    public void notifyPunchAdapter() {
        try {
            int pagerPosition = viewPager.getCurrentItem();
            sortedBy = sortedBy;
            switch (Enums.PunchListMode.fromCode(pagerPosition)) {
                case My_Punch:
                    ((MyPunchListFragment) adapter.instantiateItem(viewPager, pagerPosition)).notifyPunchAdapterAt(openPunchPosition);
                    break;
                case Ass_Punch:
                    ((AssignedPunchListFragment) adapter.instantiateItem(viewPager, pagerPosition)).notifyPunchAdapterAt(openPunchPosition);
                    break;
                case All_Punch:
                    ((AllPunchListFragment) adapter.instantiateItem(viewPager, pagerPosition)).notifyPunchAdapterAt(openPunchPosition);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnRotateChangesetIconListener, otherwise the cast
        // throws ClassCastException during attach; both onAttach overloads keep the same rule.
        onRotateChangesetListener = (OnRotateChangesetIconListener) activity;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        onRotateChangesetListener = (OnRotateChangesetIconListener) activity;
    }

    @Override
    public void onClick(View v) {
        // This local hides the sortedBy field; the field is updated inside sortPunch.
        Enums.SortedBy sortedBy = null;
        switch (v.getId()) {
            case R.id.ivCreatePunch:
                createPunch(v);
                return;
            case R.id.ivManageStamp:
                managePunch(v);
                return;
            case R.id.ivSort:
                showSortOption(v);
                return;
            // Only the two sort buttons break out of the switch to reach the shared sort steps
            // below; every other case returns early.
            case R.id.fab_sort_ascending:
                sortedBy = Enums.SortedBy.ASC;
                break;
            case R.id.fab_sort_desending:
                sortedBy = Enums.SortedBy.DESC;
                break;
            // Opens the inline search bar and focuses it so the keyboard can be shown for typing.
            case R.id.ivSearchPunch:
                rlSearchLayout.setVisibility(View.VISIBLE);
                etPunchSearch.requestFocus();
                Utils.openKeyboard();
                return;
            // Closing search clears the query by searching with an empty string after resetting
            // paging and marking all tabs stale, so each tab reloads unfiltered when next
            // selected.
            case R.id.ivClosePunchSearch:
                rlSearchLayout.setVisibility(View.GONE);
                Utils.closeOrHideKeyboard(etPunchSearch);
                resetPunchLoadMoreData();
                resetRefreshFlag();
                etPunchSearch.setText("");
                searchPunch("");
                return;
            default:
                return;
        }
        // Sort the current tab, mark the other tabs stale so they pick up the new order, then
        // close the floating menu, which triggers onMenuCollapsed.
        sortPunch(sortedBy);
        resetRefreshFlag();
        fabMenuSort.collapse();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onPrepareOptionsMenu is called and can adjust the activity's toolbar items.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init runs here, so views and the pager exist from onCreateView on; methods called before
        // that would find viewPager null.
        View view = inflater.inflate(R.layout.fragment_punch_list_container, container, false);
        init(view);
        return view;
    }

    @Override
    public void onDelete(Object moduleObject) {
        if (moduleObject instanceof PunchMaster) {
            // The deleted punch came from the detail dialog, so its flag is flipped back here;
            // other tabs are marked stale before the current list drops the row at
            // openPunchPosition.
            isShowingPunchDetailDialog = !isShowingPunchDetailDialog;
            resetRefreshFlag();
            int pagerPosition = viewPager.getCurrentItem();
            switch (Enums.RFIListMode.fromCode(pagerPosition)) {
                case My_RFI:
                    myPunchListFragment = (MyPunchListFragment) adapter.instantiateItem(viewPager, pagerPosition);
                    myPunchListFragment.notifyPunchDeleted(openPunchPosition);
                    break;
                case Ass_RFI:
                    assignedPunchListFragment = (AssignedPunchListFragment) adapter.instantiateItem(viewPager, pagerPosition);
                    assignedPunchListFragment.notifyPunchDeleted(openPunchPosition);
                    break;
                case All_RFI:
                    allPunchListFragment = (AllPunchListFragment) adapter.instantiateItem(viewPager, pagerPosition);
                    allPunchListFragment.notifyPunchDeleted(openPunchPosition);
                    break;
            }
        }
    }

    @Override
    public void onDismiss(Enums.ModuleType moduleType, Enums.ModuleSubType moduleSubType, boolean isChanged) {
        try {
            // Only PUNCH dialogs are tracked; each subtype flips back the flag its opener set,
            // which lets the same kind of dialog open again.
            switch (moduleType) {
                case PUNCH:
                    switch (moduleSubType) {
                        case PUNCH_CREATE:
                            isShowingPunchCreateDialog = !isShowingPunchCreateDialog;
                            break;
                        case PUNCH_DETAIL:
                            isShowingPunchDetailDialog = !isShowingPunchDetailDialog;
                            break;
                        case PUNCH_MANAGE:
                            isShowingPunchManageDialog = !isShowingPunchManageDialog;
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onMenuCollapsed() {
        // Collapsing makes the overlay fully transparent and removes its touch listener so taps
        // reach the list again.
        fabScreenBlocker.setBackgroundColor(Color.argb(0, 0, 0, 0));
        fabScreenBlocker.setOnTouchListener(null);
        fabMenuSort.setIcon(Objects.requireNonNull(getActivity().getDrawable(R.drawable.ic_sort_fab_icon)));
    }

    @SuppressLint("ResourceType")
    @Override
    public void onMenuExpanded() {
        // While the menu is open a semi-transparent black overlay covers the screen, and any touch
        // on it collapses the menu and is consumed.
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

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE, so the offscreen limit changes only once a swipe
        // settles.
        if (state == 0) {
            // From page 1 a limit of one keeps a neighbour on each side; any other page gets a
            // limit of three.
            if (viewPager.getCurrentItem() == 1)
                viewPager.setOffscreenPageLimit(1);
            else
                viewPager.setOffscreenPageLimit(3);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        try {
            // In this branch each selected tab is reloaded only if its refreshed entry is false,
            // and the entry is set true afterwards so revisits skip the reload until something
            // marks it stale again.
            if (isRefreshRequired()) {
                switch (Enums.PunchListMode.fromCode(position)) {
                    case My_Punch:
                        // instantiateItem returns the page fragment for this position; event() is
                        // called on it before any reload.
                        myPunchListFragment = (MyPunchListFragment) adapter.instantiateItem(viewPager, position);
                        myPunchListFragment.event();
                        // With an active query the stale tab reruns that query; searchPunch
                        // targets the current item, which is already the newly selected page here.
                        if (currentSearchString != null && currentSearchString.trim().length() > 0) {
                            if (!refreshed[position]) {
                                searchPunch(currentSearchString);
                                resetPunchLoadMoreData();
                                refreshed[position] = true;
                            }
                        } else {
                            if (!refreshed[position]) {
                                // With no query the tab reloads in the shared sort order; for
                                // example, after choosing ascending on the all tab, opening the my
                                // tab reloads it ascending.
                                myPunchListFragment.refresh(sortedBy);
                                resetPunchLoadMoreData();
                                refreshed[position] = true;
                            }
                        }
                        break;
                    case Ass_Punch:
                        assignedPunchListFragment = (AssignedPunchListFragment) adapter.instantiateItem(viewPager, position);
                        assignedPunchListFragment.event();
                        if (currentSearchString != null && currentSearchString.trim().length() > 0) {
                            if (!refreshed[position]) {
                                searchPunch(currentSearchString);
                                resetPunchLoadMoreData();
                                refreshed[position] = true;
                            }
                        } else {
                            if (!refreshed[position]) {
                                assignedPunchListFragment.refresh(sortedBy);
                                resetPunchLoadMoreData();
                                refreshed[position] = true;
                            }
                        }
                        break;
                    case All_Punch:
                        allPunchListFragment = (AllPunchListFragment) adapter.instantiateItem(viewPager, position);
                        allPunchListFragment.event();
                        if (currentSearchString != null && currentSearchString.trim().length() > 0) {
                            if (!refreshed[position]) {
                                searchPunch(currentSearchString);
                                resetPunchLoadMoreData();
                                refreshed[position] = true;
                            }
                        } else {
                            if (!refreshed[position]) {
                                allPunchListFragment.refresh(sortedBy);
                                resetPunchLoadMoreData();
                                refreshed[position] = true;
                            }

                        }
                        break;
                }
            } else {
                // This branch never reloads data; it only tells the page to show its search result
                // label when a query is active.
                if (Enums.PunchListMode.fromCode(position) == Enums.PunchListMode.My_Punch) {
                    myPunchListFragment = (MyPunchListFragment) adapter.instantiateItem(viewPager, position);
                    myPunchListFragment.event();
                    if (currentSearchString != null && currentSearchString.trim().length() > 0) {
                        myPunchListFragment.showSearchResult(true);
                    }
                } else if (Enums.PunchListMode.fromCode(position) == Enums.PunchListMode.Ass_Punch) {
                    assignedPunchListFragment = (AssignedPunchListFragment) adapter.instantiateItem(viewPager, position);
                    if (currentSearchString != null && currentSearchString.trim().length() > 0) {
                        assignedPunchListFragment.showSearchResult(true);
                    }
                } else if (Enums.PunchListMode.fromCode(position) == Enums.PunchListMode.All_Punch) {
                    allPunchListFragment = (AllPunchListFragment) adapter.instantiateItem(viewPager, position);
                    allPunchListFragment.event();
                    if (currentSearchString != null && currentSearchString.trim().length() > 0) {
                        allPunchListFragment.showSearchResult(true);
                    }
                }
                // Reselects the position that was just selected.
                viewPager.setCurrentItem(position, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // While this screen is shown only the changeset action stays visible in the toolbar, and
        // the host is asked to rotate the changeset icon.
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

    @Override
    public void onPunchDelete() {
        // After a delete every tab except the current one is marked stale; the current tab is not
        // marked here.
        for (int index = 0; index < viewPager.getChildCount(); index++) {
            if (index != viewPager.getCurrentItem()) {
                refreshed[index] = false;
            }
        }
    }

    @Override
    public synchronized void onPunchItemClick(PunchMaster punchMaster, int position) {
        Log.d("PunchMaster", "" + punchMaster.getPunchClientID());
        // Recorded before the dialog opens so notifyPunchAdapter and onDelete can reach the same
        // row later.
        openPunchPosition = position;
        try {
            // A draft punch (getIsDraft() equal to 1) reopens in the create form with its data;
            // any other punch opens the detail dialog.
            if (punchMaster.getIsDraft() == 1) {
                if (!isShowingPunchCreateDialog) {
                    isShowingPunchCreateDialog = !isShowingPunchCreateDialog;
                    PunchRFISubmittalDialogFragment dialogFragment = PunchRFISubmittalDialogFragment.newInstance(Enums.ModuleType.PUNCH, Enums.ModuleSubType.PUNCH_CREATE, this);
                    dialogFragment.setPunchMaster(punchMaster);
                    dialogFragment.show(fragmentManager, PunchRFISubmittalDialogFragment.class.getSimpleName());
                }
            } else {
                //open details dialogFragment fragment
                if (!isShowingPunchDetailDialog) {
                    isShowingPunchDetailDialog = !isShowingPunchDetailDialog;
                    // The detail dialog is kept in a field so onResume can control its visibility
                    // after the fragment resumes.
                    punchDialogFragment = PunchRFISubmittalDialogFragment.newInstance(Enums.ModuleType.PUNCH, Enums.ModuleSubType.PUNCH_DETAIL, this);
                    punchDialogFragment.setPunchMaster(punchMaster);
                    punchDialogFragment.show(fragmentManager, PunchRFISubmittalDialogFragment.class.getSimpleName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivePermissionResult(int requestCode, boolean granted) {
        Log.i(TAG, "onReceivePermissionResult");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the punch screen as current and sets the punch module active for the current
        // project each time the fragment resumes.
        ProjectApplication.getInstance().setCurrentScreen(getActivity(), Enums.ScreenName.Punch.name());
        ProjectsUtils.updatePriorityTable(PriorityTableEnum.Status.Active.getCode(), FrameworkUtil.getPINProjectId(), PriorityTableEnum.ActiveModule.Punch);
        // Runs only when a detail dialog was open when the fragment paused.
        if (isShowingPunchDetailDialog && punchDialogFragment != null) {
            // While a FolderFileNewFragment occupies the content frame, the detail dialog is
            // hidden rather than dismissed, so it can be shown again on a later resume.
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
            boolean isMessageConversation = (fragment instanceof FolderFileNewFragment);
            if (isMessageConversation) {
                punchDialogFragment.getDialog().hide();
            } else {
                PunchMaster punchMaster = punchDialogFragment.getPunchMaster();
                // A null punch counts as not deleted; a deleted punch closes its dialog and clears
                // the flag so another punch can be opened.
                boolean isDeleted = punchMaster != null ? PunchRfiSubmittalUtils.isDeleted(punchMaster) : false;
                if (isDeleted) {
                    isShowingPunchDetailDialog = false;
                    punchDialogFragment.getDialog().dismiss();
                } else {
                    // The dialog is reshown only while the activity is alive and not finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        punchDialogFragment.getDialog().show();

                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(Enums.ModuleType moduleType, Enums.ModuleSubType moduleSubType, boolean isChanged) {
        try {
            switch (moduleType) {
                case PUNCH:
                    switch (moduleSubType) {
                        case PUNCH_CREATE:
                            // A new punch changes what every tab holds, so all tabs are marked
                            // stale and the current one reloads in the shared sort order.
                            isShowingPunchCreateDialog = !isShowingPunchCreateDialog;
                            resetRefreshFlag();
                            punchRefresh(sortedBy);
                            break;
                        case PUNCH_DETAIL:
                            isShowingPunchDetailDialog = !isShowingPunchDetailDialog;
                            // An unchanged detail dialog only clears its flag; a changed one marks
                            // tabs stale and redraws the opened row.
                            if (isChanged) {
                                resetRefreshFlag();
                                notifyPunchAdapter();
                            }
                            break;
                        case PUNCH_MANAGE:
                            isShowingPunchManageDialog = !isShowingPunchManageDialog;
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Refresh the punch list of the current tab.
     */
    public void punchRefresh(Enums.SortedBy sortedBy) {
        try {
            int pagerPosition = viewPager.getCurrentItem();
            // Stores the order in the field as well, so tabs reloaded later by onPageSelected use
            // it.
            this.sortedBy = sortedBy;
            switch (Enums.PunchListMode.fromCode(pagerPosition)) {
                case My_Punch:
                    ((MyPunchListFragment) adapter.instantiateItem(viewPager, pagerPosition)).refresh(sortedBy);
                    break;
                case Ass_Punch:
                    ((AssignedPunchListFragment) adapter.instantiateItem(viewPager, pagerPosition)).refresh(sortedBy);
                    break;
                case All_Punch:
                    ((AllPunchListFragment) adapter.instantiateItem(viewPager, pagerPosition)).refresh(sortedBy);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets paging on the current tab only; unlike the methods around it this one has no
     * try/catch, so a failure here reaches the caller.
     */
    public void resetPunchLoadMoreData() {
        int pagerPosition = viewPager.getCurrentItem();
        switch (Enums.PunchListMode.fromCode(pagerPosition)) {
            case My_Punch:
                myPunchListFragment = (MyPunchListFragment) adapter.instantiateItem(viewPager, pagerPosition);
                myPunchListFragment.resetLoadMoreData();
                break;
            case Ass_Punch:
                assignedPunchListFragment = (AssignedPunchListFragment) adapter.instantiateItem(viewPager, pagerPosition);
                assignedPunchListFragment.resetLoadMoreData();
                break;
            case All_Punch:
                allPunchListFragment = (AllPunchListFragment) adapter.instantiateItem(viewPager, pagerPosition);
                allPunchListFragment.resetLoadMoreData();
                break;
        }
    }

    public void resetRefreshFlag() {
        try {
            // The loop runs to viewPager.getChildCount(), the number of page views currently
            // attached, not the adapter's page count.
            for (int index = 0; index < viewPager.getChildCount(); index++) {
                refreshed[index] = false;
            }
            // Paging on the current tab is reset together with the stale flags.
            resetPunchLoadMoreData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Search punch
     *
     * @param searchString key to search
     */
    public void searchPunch(String searchString) {
        try {
            // The query is kept in currentSearchString so onPageSelected can replay it on stale
            // tabs; an empty string ends the search.
            isSearch = true;
            currentSearchString = searchString;
            int pagerPosition = viewPager.getCurrentItem();
            // Only the current tab runs the query; the others run it later through onPageSelected
            // when their refreshed entry is false.
            switch (Enums.PunchListMode.fromCode(pagerPosition)) {
                case All_Punch:
                    allPunchListFragment = (AllPunchListFragment) adapter.instantiateItem(viewPager, pagerPosition);
                    allPunchListFragment.search(currentSearchString);
                    break;
                case My_Punch:
                    myPunchListFragment = (MyPunchListFragment) adapter.instantiateItem(viewPager, pagerPosition);
                    myPunchListFragment.search(currentSearchString);
                    break;
                case Ass_Punch:
                    assignedPunchListFragment = (AssignedPunchListFragment) adapter.instantiateItem(viewPager, pagerPosition);
                    assignedPunchListFragment.search(currentSearchString);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lets a caller clear or set the create-dialog guard directly, outside the onDismiss and
     * onSuccess toggles.
     */
    public void setShowingPunchCreateDialog(boolean showingPunchCreateDialog) {
        isShowingPunchCreateDialog = showingPunchCreateDialog;
    }

    public void showSearchResult(String searchResult) {
        // Tablets show the result text only while a query is active; phones always hide the label.
        if (FrameworkUtil.isTablet(getActivity())) {
            if (currentSearchString.trim().length() > 0) {
                tvSearchResult.setVisibility(View.VISIBLE);
                tvSearchResult.setText(searchResult);
            }
        } else {
            tvSearchResult.setVisibility(View.GONE);
        }
    }

    /**
     * Sort punch
     *
     * @param sortedBy ASC or DESC
     */
    public void sortPunch(Enums.SortedBy sortedBy) {
        try {
            int pagerPosition = viewPager.getCurrentItem();
            // Stores the order before sorting the current tab, so other tabs reuse it when they
            // reload.
            this.sortedBy = sortedBy;
            switch (Enums.PunchListMode.fromCode(pagerPosition)) {
                case My_Punch:
                    ((MyPunchListFragment) adapter.instantiateItem(viewPager, pagerPosition)).sort(sortedBy);
                    break;
                case Ass_Punch:
                    ((AssignedPunchListFragment) adapter.instantiateItem(viewPager, pagerPosition)).sort(sortedBy);
                    break;
                case All_Punch:
                    ((AllPunchListFragment) adapter.instantiateItem(viewPager, pagerPosition)).sort(sortedBy);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
