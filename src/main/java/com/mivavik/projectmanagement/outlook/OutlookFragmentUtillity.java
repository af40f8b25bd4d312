/*
 * Drives the breadcrumb bar of an Outlook screen inside a given root view. It finds the bar's
 * views, labels it with a fixed archive title, and registers this object as their click listener.
 * Phones get a home icon and a separator, while tablets show a drop-down arrow and an extra
 * clickable area. Clicking the current folder or the separator opens an anchored popup listing a
 * single project entry. Choosing home clears all popups and sends a back press to the activity.
 */
package com.mivavik.projectmanagement.outlook;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.BreadCrumbAdapter;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.folderfileinterface.FolderFileInternalEvent;

import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;
import infolink.arc.com.arcuiutils.popup.PopupUtils;

import java.util.ArrayList;

public class OutlookFragmentUtillity implements View.OnClickListener, FolderFileInternalEvent
{
    private Activity activity;
    private View outlookView;
    private ImageView ivHomeIcon;
    private RelativeLayout ll_dummy;
    private TextView tvFolderName;
    private View llCurrentFolder;
    private ImageView ivFolderArrow;
    private LinearLayout llBrSeparator;
    private RelativeLayout fullView;
    private RelativeLayout outlookPopupContainer;
    private PopupUtils popupUtils;
    /**
     * Popup from the last showBreadCrumbPopup call, or null; while set, the next show call only
     * clears it.
     */
    private PopupContainer breadCrumbPopupContainer;

    public OutlookFragmentUtillity(View rootView, Activity activity) {
        outlookView = rootView;
        this.activity = activity;
        init();
    }

    /**
     * Order matters: the views are looked up first because the listener and label steps read the
     * fields filled there.
     */
    private void init() {
        initElementsBreadCrumb();
        initBehaviour();
        initBreadCrumbBehavior(this);
        addBreadCrumbUI();
    }

    private void initBehaviour() {
    }

    /**
     * The home icon and separator are looked up only on phones, and the dummy area only on
     * tablets. On a tablet ivHomeIcon and llBrSeparator stay null, and the null checks elsewhere
     * rely on that.
     */
    private void initElementsBreadCrumb() {
        if (popupUtils == null) {
            initElementsPopup();
        }

        llCurrentFolder = outlookView.findViewById(R.id.linear_layout_current_folder);
        tvFolderName = outlookView.findViewById(R.id.tv_folder_name);
        ivFolderArrow = outlookView.findViewById(R.id.imgView_arrow);

        if (!FrameworkUtil.isTablet(activity)) {
            ivHomeIcon = (ImageView) outlookView.findViewById(R.id.imgView_home);
            llBrSeparator = (LinearLayout) outlookView.findViewById(R.id.ll_breadcrumb_separator);
        }

        if (FrameworkUtil.isTablet(activity)) {
            ll_dummy = outlookView.findViewById(R.id.ll_dummy);
            ll_dummy.setOnClickListener(this);
        }
    }

    /**
     * The arrow shows only on tablets; llBrSeparator is assumed found whenever ivHomeIcon is,
     * since both are looked up together.
     */
    void addBreadCrumbUI() {
        tvFolderName.setText("Email Archive");
        if (FrameworkUtil.isTablet(activity)) {
            ivFolderArrow.setVisibility(View.VISIBLE);
        } else {
            ivFolderArrow.setVisibility(View.GONE);
        }
        if (ivHomeIcon != null) {
            ivHomeIcon.setVisibility(View.VISIBLE);
            llBrSeparator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Matches the clicked view by id. The folder row and the separator both open the popup
     * anchored at the arrow, and the home icon acts as choosing the root entry, id 0.
     */
    void breadCrumbOnClick(View v) {

        if (llCurrentFolder != null && ivFolderArrow != null && v.getId() == llCurrentFolder.getId()) {
            showBreadCrumbPopup(ivFolderArrow);
        }

        if (ivHomeIcon != null && v.getId() == ivHomeIcon.getId()) {
            onBreadCrumbClick(0l);
        }

        if (llBrSeparator != null && llBrSeparator.getId() == v.getId()) {
            showBreadCrumbPopup(ivFolderArrow);
        }
    }

    void initBreadCrumbBehavior(View.OnClickListener listener) {
        if (llCurrentFolder != null) {
            llCurrentFolder.setOnClickListener(listener);
        }
        if (ivHomeIcon != null) {
            ivHomeIcon.setOnClickListener(listener);
            llBrSeparator.setOnClickListener(listener);
        }
    }

    void initElementsPopup() {
        fullView = (RelativeLayout) outlookView.findViewById(R.id.full_View);
        outlookPopupContainer = (RelativeLayout) outlookView.findViewById(R.id.outlook_popup_container);
        popupUtils = new PopupUtils(activity, outlookPopupContainer, fullView);
    }

    /**
     * The id is not read: any choice removes all popups first, so none stay over the screen, then
     * defers to the activity's back handling.
     */
    @Override
    public void onBreadCrumbClick(Long id) {
        if (popupUtils != null) {
            popupUtils.removeAllPopups();
        }

        activity.onBackPressed();

    }

    @Override
    public void onFolderClick(FolderSkysite folder, int position) {

    }

    @Override
    public void onClick(View v) {
        breadCrumbOnClick(v);
    }

    /**
     * Leaves breadCrumbPopupContainer set.
     */
    public void removeBreadCramPopup() {
        if (popupUtils != null) {
            popupUtils.removeAllPopups();
        }
    }

    /**
     * While a container is held, a call only clears the field and returns. Otherwise it builds a
     * one-entry list (id 0 with the project name) and shows it anchored to the given view.
     */
    void showBreadCrumbPopup(View anchor) {
        if (breadCrumbPopupContainer != null) {
            breadCrumbPopupContainer = null;
            return;
        }
        ArrayList<Long> listId = new ArrayList<>();
        ArrayList<String> listTitle = new ArrayList<>();
        listId.add(0l);
        listTitle.add(FrameworkUtil.getProjectName());
        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowColor(-1);
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
        popupOptions.setArrowColor(activity.getResources().getColor(R.color.colorPrimary));

        int width = activity.getResources().getDimensionPixelSize(R.dimen.breadcrumb_popup_width);
        // Height fits the entries plus one extra row and 4 pixels: one entry with a 48 px element
        // height gives 48 * 2 + 4 = 100.
        int height = (activity.getResources().getDimensionPixelSize(R.dimen.breadcrumb_element_height)) * (listId.size() + 1) + 4;
        float[] dim = new float[]{width, height};

        // Add a container inside popup and inflate the view
        View popupTabView = activity.getLayoutInflater().inflate(R.layout.breadcrumb_popup_tab, null);
        // On phones the popup drops its border and matches the width.
        if (!FrameworkUtil.isTablet(activity)) {
            popupOptions.setBorder(0);
            popupOptions.setLayoutOption(PopupEnums.LayoutOption.MATCH_WIDTH);
        }

        RecyclerView rv_popup_breadcrum_grid = (RecyclerView) popupTabView.findViewById(R.id.breadcum_item_list);
        // This object is handed to the adapter as its FolderFileInternalEvent listener.
        BreadCrumbAdapter breadCrumbAdapter = new BreadCrumbAdapter(activity, listId, listTitle, this);
        rv_popup_breadcrum_grid.setLayoutManager(new LinearLayoutManager(activity));
        rv_popup_breadcrum_grid.setAdapter(breadCrumbAdapter);

        // popupUtils exists here because init creates it first; the inflated view then fills the
        // popup at offset 0,0.
        breadCrumbPopupContainer = popupUtils.showPopupAroundAnchor(anchor, dim, popupOptions);
        breadCrumbPopupContainer.addPopupView(popupTabView, (int) dim[0], (int) dim[1], 0, 0);

    }
}
