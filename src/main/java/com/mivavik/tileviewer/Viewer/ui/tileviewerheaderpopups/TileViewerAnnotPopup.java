package com.mivavik.tileviewer.Viewer.ui.tileviewerheaderpopups;

import network.NetworkMonitor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.ui.tileviewerheaderpopups.popupadapters.MarkUpAdapter;
import com.mivavik.tileviewer.Viewer.ui.tileviewerheaderpopups.popupadapters.PhotoAnnotAdapter;
import com.mivavik.tileviewer.Viewer.ui.tileviewerheaderpopups.popupadapters.PunchAnnotAdapter;
import com.mivavik.tileviewer.Viewer.ui.tileviewerheaderpopups.popupadapters.RfiAnnotAdapter;
import com.mivavik.tileviewer.Viewer.ui.tileviewerheaderpopups.popupadapters.SwipeHelper;
import com.google.android.material.tabs.TabLayout;

import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupDialog;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;
import infolink.arc.com.arcuiutils.popup.PopupUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TileViewerAnnotPopup implements TabLayout.OnTabSelectedListener, View.OnClickListener, PopupDialog.PopupOrientationChangeListener {
    private PopupUtils popupUtils;
    private TileViewerActivity activity;
    private TextView noAnnotMessage;
    private TextView viewHideAll;
    private HashMap<Long, MarkUp> markUpList = new HashMap<>();
    private HashMap<Long, RfiAnnot> rfiAnnotList = new HashMap<>();
    private HashMap<Long, MarkUp> hyperlinkFileList = new HashMap<>();
    private HashMap<Long, PunchAnnot> punchAnnotList = new HashMap<>();
    private HashMap<Long, PhotoAnnot> photoAnnotList = new HashMap<>();

    private MarkUpAdapter markUpAdapter = null;
    private MarkUpAdapter hyperlinkAdapter = null;
    private RfiAnnotAdapter rfiAnnotAdapter = null;
    private PunchAnnotAdapter punchAnnotAdapter = null;
    private PhotoAnnotAdapter photoAnnotAdapter = null;

    private TabLayout subHeaderLayout;
    private RecyclerView listContainer;
    private ImageView backToClose;

    private static final String MARKUP_TAB = "Markups";
    private static final String HYPERLINK_TAB = "Hyperlinks";
    private static final String RFI_TAB = "RFI";
    private static final String PUNCH_TAB = "Punch";
    private static final String PHOTO_TAB = "Photos";

    private SwipeHelper swipeHelper;

    private boolean isFromViewHideAll = false;

    public TileViewerAnnotPopup(TileViewerActivity activity, PopupUtils popupUtils) {
        this.activity = activity;
        this.popupUtils = popupUtils;
    }

    /**
     * Swipe-to-delete is only offered on the Markups tab. Enabling is idempotent, and disabling
     * detaches the helper and drops it so it can be rebuilt later.
     */
    private void enableDisableSwipe(boolean isEnabled) {
      if (isEnabled){
          if (swipeHelper != null){
              return;
          }

          swipeHelper = new SwipeHelper(activity, listContainer) {
              @Override
              public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                  underlayButtons.add(new UnderlayButton(
                          "Delete",
                          0,
                          activity.getResources().getColor(R.color.delete_bgcolor),
                          new UnderlayButtonClickListener() {
                              @Override
                              public void onClick(int pos) {
                                  // The delete button only acts when a MarkUpAdapter is showing;
                                  // the swipe position is reset so the row closes after the delete
                                  // prompt appears.
                                  if (listContainer.getAdapter() instanceof MarkUpAdapter){
                                      ((MarkUpAdapter)listContainer.getAdapter()).showMarkupDeleteAlert(pos);
                                      swipeHelper.resetSwipePos();
                                  }
                              }
                          }
                  ));
              }
          };
      }
      else{
          if (swipeHelper == null){
              return;
          }
          swipeHelper.dettachSwipe();
          swipeHelper = null;
      }
    }

    private TabLayout.Tab getTab(String tabId) {
        for (int i = 0; i < subHeaderLayout.getTabCount(); i++) {
            TabLayout.Tab tab = subHeaderLayout.getTabAt(i);
            // Matching uses contains rather than equals because titles may carry an unread suffix,
            // e.g. "RFI(2)" still matches "RFI".
            if (tab != null && String.valueOf(tab.getText()).contains(tabId)) {
                return tab;
            }
        }

        return null;
    }

    private void removeTab(String tabId) {
        for (int i = 0; i < subHeaderLayout.getTabCount(); i++) {
            TabLayout.Tab tab = subHeaderLayout.getTabAt(i);
            // The loop continues after a removal, so the tab that moves into index i is skipped;
            // with one tab per name this does not matter.
            if (tab != null && String.valueOf(tab.getText()).contains(tabId)) {
                subHeaderLayout.removeTab(tab);
            }
        }
    }

    private void resetAdapters() {
        // Each setter also updates the view/hide label and empty message; those calls happen
        // before the views matter and are overwritten by the Markups state at the end.
        setMarkUpList(activity.getTileViewerUtil().getMarkupList());
        setHyperlinkFileList(activity.getTileViewerUtil().getHyperlinkList());
        setRfiAnnotList(activity.getTileViewerUtil().getRfiAnnotList());
        setPunchAnnotList(activity.getTileViewerUtil().getPunchAnnotList());
        setPhotoAnnotList(activity.getTileViewerUtil().getPhotoAnnotList());

        // The adapters built by the setters are replaced here, so the final int arguments, 2 for
        // markups and 5 for hyperlinks, are the ones in effect.
        markUpAdapter = new MarkUpAdapter(markUpList, activity, 2);
        hyperlinkAdapter = new MarkUpAdapter(hyperlinkFileList, activity, 5);
        rfiAnnotAdapter = new RfiAnnotAdapter(rfiAnnotList, activity);
        punchAnnotAdapter = new PunchAnnotAdapter(punchAnnotList, activity);
        photoAnnotAdapter = new PhotoAnnotAdapter(photoAnnotList, activity);

        // Cleared first so enableDisableSwipe(true) below always builds a helper for the
        // RecyclerView just set up, instead of returning early on a stale one.
        swipeHelper = null;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mLayoutManager.setReverseLayout(false);
        listContainer.setLayoutManager(mLayoutManager);
        // The Markups list shows first, matching the initially selected tab, so its label and
        // empty message are applied last.
        listContainer.setAdapter(markUpAdapter);

        setViewHideAll(MARKUP_TAB);

        showHideNoAnnotMessage(markUpList.size(), Enums.MarkupPopupType.MARKUP);

        enableDisableSwipe(true);
    }

    private void setAnnotPermission() {
        if (!PermissionManager.getInstance().canViewAnnot(Enums.ModuleType.MARKUP, activity.getCurrentDocument())) {
            removeTab(MARKUP_TAB);
        }

        if (!PermissionManager.getInstance().canViewAnnot(Enums.ModuleType.HYPERLINK, activity.getCurrentDocument())) {
            removeTab(HYPERLINK_TAB);
        }

        if (!PermissionManager.getInstance().canViewAnnot(Enums.ModuleType.PUNCH, activity.getCurrentDocument())) {
            removeTab(PUNCH_TAB);
        }

        if (!PermissionManager.getInstance().canViewAnnot(Enums.ModuleType.RFI, activity.getCurrentDocument())) {
            removeTab(RFI_TAB);
        }

        if (!PermissionManager.getInstance().canViewAnnot(Enums.ModuleType.PHOTO, activity.getCurrentDocument())) {
            removeTab(PHOTO_TAB);
        }
    }

    private void setHyperlinkFileList(HashMap<Long, MarkUp> hyperlinkFileList) {
        this.hyperlinkFileList = hyperlinkFileList;

        if ((hyperlinkAdapter == null)) {
            hyperlinkAdapter = new MarkUpAdapter(hyperlinkFileList, activity, 2);
        } else {
            hyperlinkAdapter.resetList(hyperlinkFileList);
        }
        setViewHideAll(HYPERLINK_TAB);
        showHideNoAnnotMessage(hyperlinkFileList.size(), Enums.MarkupPopupType.HYPERLINK);
    }

    private void setMarkUpList(HashMap<Long, MarkUp> markUpList) {
        this.markUpList = markUpList;

        if ((markUpAdapter == null)) {
            markUpAdapter = new MarkUpAdapter(markUpList, activity, 2);
        } else {
            markUpAdapter.resetList(markUpList);
        }
        setViewHideAll(MARKUP_TAB);
        showHideNoAnnotMessage(markUpList.size(), Enums.MarkupPopupType.MARKUP);
    }

    private void setNotificationCount() {
        int CountPunchUnread = 0, CountRFIUnread = 0;

        for (PunchAnnot punchAnnot : punchAnnotList.values()) {
            // An open or re-opened punch item counts only when it is assigned to the current user.
            if ((punchAnnot.getPunchMaster().getAssigneePWUserID()).equals(FrameworkUtil.getUserId())) {
                if ((punchAnnot.getPunchMaster().getStatus().longValue() == Enums.PunchItemStatus.OPEN.getCode()
                        || punchAnnot.getPunchMaster().getStatus().longValue() == Enums.PunchItemStatus.RE_OPEN.getCode())) {
                    CountPunchUnread = CountPunchUnread + 1;
                }
            }
        }

        for (RfiAnnot rfiAnnot : rfiAnnotList.values()) {
            if ((rfiAnnot.getRfiMaster().getStatus().equals((long) Enums.RfiItemStatus.OPEN.getCode()) || rfiAnnot.getRfiMaster().getStatus().equals((long) Enums.RfiItemStatus.RE_OPENED.getCode()))) {
                // For each open or re-opened RFI, rows naming the current user as a TO recipient
                // are counted, so one RFI can add more than one.
                String query = " SELECT Count(RFIClientID) FROM RFIRecipient WHERE  RFIClientID=" + rfiAnnot.getRFIClientID() + " AND AddressType=" + Enums.UserType.TO.getCode() + " AND RFIRecipientUserID=" + FrameworkUtil.getUserId();
                CountRFIUnread = CountRFIUnread + SQLOperation.rowCount(query);
            }
        }

        // A zero count leaves the title unchanged, with no "(0)" suffix.
        if (CountPunchUnread > 0) {
            String val = PUNCH_TAB + "(" + CountPunchUnread + ")";
            TabLayout.Tab tab = getTab(PUNCH_TAB);
            if (tab != null) {
                tab.setText(val);
            }
        }


        if (CountRFIUnread > 0) {
            String val = RFI_TAB + "(" + CountRFIUnread + ")";
            TabLayout.Tab tab = getTab(RFI_TAB);
            if (tab != null) {
                tab.setText(val);
            }
        }
    }

    private void setPhotoAnnotList(HashMap<Long, PhotoAnnot> photoAnnotList) {
        this.photoAnnotList = photoAnnotList;

        if (photoAnnotAdapter == null) {
            photoAnnotAdapter = new PhotoAnnotAdapter(photoAnnotList, activity);
        } else {
            photoAnnotAdapter.resetList(photoAnnotList);
        }
        setViewHideAll(PHOTO_TAB);
        showHideNoAnnotMessage(photoAnnotList.size(), Enums.MarkupPopupType.PHOTO);
    }

    private void setPunchAnnotList(HashMap<Long, PunchAnnot> punchAnnotList) {
        this.punchAnnotList = punchAnnotList;

        if (punchAnnotAdapter == null) {
            punchAnnotAdapter = new PunchAnnotAdapter(punchAnnotList, activity);
        } else {
            punchAnnotAdapter.resetList(punchAnnotList);
        }
        setViewHideAll(PUNCH_TAB);
        showHideNoAnnotMessage(punchAnnotList.size(), Enums.MarkupPopupType.PUNCH);
    }

    private void setRfiAnnotList(HashMap<Long, RfiAnnot> rfiAnnotList) {
        this.rfiAnnotList = rfiAnnotList;

        if (rfiAnnotAdapter == null) {
            rfiAnnotAdapter = new RfiAnnotAdapter(rfiAnnotList, activity);
        } else {
            rfiAnnotAdapter.resetList(rfiAnnotList);
        }
        setViewHideAll(RFI_TAB);
        showHideNoAnnotMessage(rfiAnnotList.size(), Enums.MarkupPopupType.RFI);
    }

    private void setTabTag() {
        for (int i = 0; i < subHeaderLayout.getTabCount(); i++) {
            TabLayout.Tab tab = subHeaderLayout.getTabAt(i);
            if (tab != null) {
                tab.setTag(tab.getText());
            }
        }
    }

    /**
     * The label shows "hide all" only when every item is checked; an empty list keeps isAllViewed
     * true but hides the button. Type must match a tab name or the defaults apply.
     */
    private void setViewHideAll(String type) {
        boolean isVisibilityNeedToShow = true;
        boolean isAllViewed = true;

        switch (type) {
            case MARKUP_TAB: {
                isVisibilityNeedToShow = markUpAdapter.getItemCount() > 0;
                // This stops at the first unchecked entry; the reassignment to true inside the
                // loop has no effect on the result.
                for (HashMap.Entry<Long, MarkUp> entry : markUpList.entrySet()) {
                    if (!entry.getValue().isCheck()) {
                        isAllViewed = false;
                        break;
                    }

                    isAllViewed = true;
                }
                break;
            }
            case HYPERLINK_TAB: {
                isVisibilityNeedToShow = hyperlinkAdapter.getItemCount() > 0;

                for (HashMap.Entry<Long, MarkUp> entry : hyperlinkFileList.entrySet()) {
                    if (!entry.getValue().isCheck()) {
                        isAllViewed = false;
                        break;
                    }

                    isAllViewed = true;
                }
                break;
            }
            case RFI_TAB: {
                isVisibilityNeedToShow = rfiAnnotAdapter.getItemCount() > 0;

                for (HashMap.Entry<Long, RfiAnnot> entry : rfiAnnotList.entrySet()) {
                    if (!entry.getValue().isCheck()) {
                        isAllViewed = false;
                        break;
                    }
                    isAllViewed = true;
                }
                break;

            }
            case PUNCH_TAB: {
                isVisibilityNeedToShow = punchAnnotAdapter.getItemCount() > 0;

                for (Map.Entry<Long, PunchAnnot> entry : punchAnnotList.entrySet()) {
                    if (!entry.getValue().isCheck()) {
                        isAllViewed = false;
                        break;
                    }
                    isAllViewed = true;
                }
                break;
            }
            case PHOTO_TAB: {
                isVisibilityNeedToShow = photoAnnotAdapter.getItemCount() > 0;

                for (Map.Entry<Long, PhotoAnnot> entry : photoAnnotList.entrySet()) {
                    if (!entry.getValue().isCheck()) {
                        isAllViewed = false;
                        break;
                    }

                    isAllViewed = true;
                }
                break;
            }
        }

        if (viewHideAll != null) {
            viewHideAll.setVisibility(isVisibilityNeedToShow ? View.VISIBLE : View.GONE);
            viewHideAll.setText(isAllViewed ? R.string.hide_all : R.string.view_all);
            // The activity is told after each label change so its own show-all state follows.
            activity.enableDisableShowAll();
        }
    }

    /**
     * The message is shown only for an empty list. Markups and hyperlinks use one template and the
     * others use a second, with the type text filled in.
     */
    private void showHideNoAnnotMessage(int listSize, Enums.MarkupPopupType popupType) {
        if (noAnnotMessage != null) {
            if (listSize == 0) {
                noAnnotMessage.setVisibility(View.VISIBLE);
                String message;

                int id = 0;
                String type = "";

                switch (popupType) {
                    case MARKUP: {
                        id = R.string.no_annot_message1;
                        type = "markups";
                        break;
                    }
                    case HYPERLINK: {
                        id = R.string.no_annot_message1;
                        type = "hyperlinks";
                        break;
                    }
                    case PUNCH: {
                        id = R.string.no_annot_message2;
                        type = "punch.";
                        break;
                    }
                    case RFI: {
                        id = R.string.no_annot_message2;
                        type = "RFI.";
                        break;
                    }
                    case PHOTO: {
                        id = R.string.no_annot_message2;
                        type = "photos.";
                        break;
                    }
                }
                message = activity.getResources().getString(id, type);
                noAnnotMessage.setText(message);
            } else {
                noAnnotMessage.setVisibility(View.GONE);
            }
        }
    }

    public void dismissPopup() {
        popupUtils.removeAllPopups();
    }

    /**
     * Adapters may still be null before the popup is first shown, so each case checks before
     * notifying.
     */
    public void notifyListAdapter(Enums.MarkupPopupType popupType) {
        RecyclerView.Adapter adapter = null;
        switch (popupType) {
            case MARKUP: {
                adapter = markUpAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case HYPERLINK: {
                adapter = hyperlinkAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case PUNCH: {
                adapter = punchAnnotAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case RFI: {
                adapter = rfiAnnotAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case PHOTO: {
                adapter = photoAnnotAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }

        // While a view/hide-all action is running, onClick sets the label itself, so the refresh
        // from the tab text is skipped to avoid overwriting it mid-action.
        if (!isFromViewHideAll) {
            if (subHeaderLayout != null) {
                TabLayout.Tab currentTab = subHeaderLayout.getTabAt(subHeaderLayout.getSelectedTabPosition());
                if (currentTab != null) {
                    // This switches on the tab text, not the tag, so once a count like "Punch(3)"
                    // is shown it matches no case and the view/hide label is left as it is.
                    String tag = (String.valueOf(currentTab.getText()));
                    setViewHideAll(tag);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_hide_all) {
            TabLayout.Tab seletedTab = subHeaderLayout.getTabAt(subHeaderLayout.getSelectedTabPosition());
            // The label is read before the action: "view all" means everything should now be
            // shown, and the label then flips to "hide all".
            boolean isAllViewed = viewHideAll.getText().equals(activity.getResources().getString(R.string.view_all));
            if (seletedTab != null) {
                // The flag stays set only for the duration of the showHideAll call, so
                // notifyListAdapter calls made during it leave the label alone.
                isFromViewHideAll = true;
                String tag = String.valueOf(seletedTab.getTag());
                switch (tag) {
                    case MARKUP_TAB: {
                        activity.getLoadAllAnnotationUtil().showHideAllMarkups(isAllViewed);
                        break;
                    }
                    case HYPERLINK_TAB: {
                        activity.getLoadAllAnnotationUtil().showHideAllHyperlinks(isAllViewed);
                        break;
                    }
                    case RFI_TAB: {
                        activity.getLoadAllAnnotationUtil().showHideAllRfiAnnot(isAllViewed);
                        break;
                    }
                    case PUNCH_TAB: {
                        activity.getLoadAllAnnotationUtil().showHideAllPunchAnnot(isAllViewed);
                        break;
                    }

                    case PHOTO_TAB: {
                        activity.getLoadAllAnnotationUtil().showHideAllPhotoAnnot(isAllViewed);
                        break;
                    }
                }
            }
            viewHideAll.setText(isAllViewed ? R.string.hide_all : R.string.view_all);
            activity.enableDisableShowAll();
            isFromViewHideAll = false;
        }
    }

    @Override
    public void onOrientationChanged() {
        if (swipeHelper != null){
            swipeHelper.handleOrientationChange();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The switch uses the tag, not the title, so unread suffixes in the title do not break it.
        String tabId = String.valueOf(tab.getTag());
        boolean isSwipeEnable = false;
        switch (tabId) {
                case MARKUP_TAB: {
                    listContainer.setAdapter(markUpAdapter);
                    // Only Markups turns swipe on; every other tab turns it off below.
                    isSwipeEnable = true;
                    showHideNoAnnotMessage(markUpAdapter.getItemCount(), Enums.MarkupPopupType.MARKUP);
                    break;
                }
                case HYPERLINK_TAB: {
                    listContainer.setAdapter(hyperlinkAdapter);
                    showHideNoAnnotMessage(hyperlinkAdapter.getItemCount(), Enums.MarkupPopupType.HYPERLINK);
                    break;
                }
                case RFI_TAB: {
                    listContainer.setAdapter(rfiAnnotAdapter);
                    showHideNoAnnotMessage(rfiAnnotAdapter.getItemCount(), Enums.MarkupPopupType.RFI);
                    break;
                }
                case PUNCH_TAB: {
                    listContainer.setAdapter(punchAnnotAdapter);
                    showHideNoAnnotMessage(punchAnnotAdapter.getItemCount(), Enums.MarkupPopupType.PUNCH);
                    break;
                }
                case PHOTO_TAB: {
                    listContainer.setAdapter(photoAnnotAdapter);
                    showHideNoAnnotMessage(photoAnnotAdapter.getItemCount(), Enums.MarkupPopupType.PHOTO);
                    break;
                }
            }


            enableDisableSwipe(isSwipeEnable);
            setViewHideAll(tabId);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void showPopup(View anchor) {
        //build the popup options
        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowColor(activity.getResources().getColor(R.color.colorPrimary));
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
        popupOptions.setArrowElevation(Utils.convertForDisplay(5.0F));
        // On phones the popup fills the screen. The back control below exists only in the
        // non-tablet layout, so its lookup is guarded the same way.
        if (!FrameworkUtil.isTablet(activity)) {
            popupOptions.setFullScreen(true);
        }

        // The container size in pixels is reused below so the inflated view matches the popup
        // frame.
        float[] dims = new float[]{activity.getResources().getDimensionPixelSize(R.dimen.multi_window_poppup_width), activity.getResources().getDimensionPixelSize(R.dimen.multi_window_poppup_height)};
        PopupContainer popupContainer = popupUtils.showPopupAroundAnchor(anchor, dims, popupOptions);

        View view = activity.getLayoutInflater().inflate(R.layout.all_annot_multi_popup, null);
        popupContainer.addPopupView(view, (int) dims[0], (int) dims[1], 0, 0);
        popupContainer.setPopupOrientationChangeListener(this);

        subHeaderLayout = view.findViewById(R.id.sub_header);
        subHeaderLayout.addOnTabSelectedListener(this);
        listContainer = view.findViewById(R.id.multi_popup_item_holder);
        noAnnotMessage = view.findViewById(R.id.no_annot_message);
        viewHideAll = view.findViewById(R.id.view_hide_all);
        if (!NetworkMonitor.getInstance().isTablet()) {
            backToClose = view.findViewById(R.id.backToClose);
            backToClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
        }

        viewHideAll.setOnClickListener(this);
        // resetAdapters needs listContainer, noAnnotMessage and viewHideAll already bound above,
        // because it sets the adapter and updates both views.
        resetAdapters();
        // Tags are copied from the titles before setNotificationCount appends "(n)" to them, so
        // onClick and onTabSelected keep switching on the plain names while the visible text
        // carries the count. They are set before any tab is removed: removing the selected
        // Markups tab selects another one, and onTabSelected needs its tag to show its list.
        setTabTag(); // tag each tab with its title
        // Tabs are removed only after the adapters are built, so a hidden tab still gets an
        // adapter but can never be selected.
        setAnnotPermission();
        setNotificationCount();
    }
}
