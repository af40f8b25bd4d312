/*
 * Shows recently viewed documents in a popup placed around an anchor view. showPopup builds the
 * options, opens a container through PopupUtils and inflates the list layout into it. Only after
 * that does it call initializeView, which fills the list from the subclass's getRecentlyViewed and
 * registers this object as the adapter's select listener. A chosen document therefore reaches the
 * subclass's onFileSelect. popupContainer stays null until showPopup has run.
 */
package com.mivavik.projectmanagement.new_folder_file.recently_viewed;

import network.NetworkMonitor;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;

import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;
import infolink.arc.com.arcuiutils.popup.PopupUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class RecentlyViewedPopup implements RecentlyViewedAdapter.OnSelect {

    private RecyclerView recyclerView;
    private RecentlyViewedAdapter recentlyViewedAdapter;
    protected Activity activity;
    protected PopupUtils popupUtils;
    /**
     * Replaced on each showPopup call, so getPopupContainer returns null before the first call and
     * the latest container after it.
     */
    private PopupContainer popupContainer;
    private ImageView backToClose;


    public interface OnClick {

        void onListItemClick(DocumentSkysite doc, List<Long> docIds, int groupingType);

    }

    public RecentlyViewedPopup(Activity activity, PopupUtils popupUtils) {
        this.activity = activity;
        this.popupUtils = popupUtils;
    }

    /**
     * Copies the subclass's list into a new one, so later changes to the returned list do not
     * reach the adapter; addAll needs that list to be non-null.
     */
    private void initializeView(View view) {
        recyclerView = view.findViewById(R.id.recycler_current_view_document);
        final TextView noFileMsg = view.findViewById(R.id.no_file_msg);
        final ArrayList<DocumentSkysite> recentViewedDocs = new ArrayList<>();
        recentViewedDocs.addAll(getRecentlyViewed());
        recentlyViewedAdapter = new RecentlyViewedAdapter(activity, recentViewedDocs, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(recentlyViewedAdapter);
        // An empty list shows the no-file message instead of rows; both branches set the
        // visibility, so it is correct whichever state the layout starts in.
        if (recentViewedDocs.size() > 0) {
            noFileMsg.setVisibility(View.GONE);
        } else {
            noFileMsg.setVisibility(View.VISIBLE);
        }
        // Only on a non-tablet is the back view looked up and given a click that removes every
        // popup; this check uses NetworkMonitor, while showPopup uses FrameworkUtil.
        if (!NetworkMonitor.getInstance().isTablet()) {
            backToClose = view.findViewById(R.id.backToClose);
            backToClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupUtils.removeAllPopups();
                }
            });
        }
    }

    public PopupContainer getPopupContainer() {
        return popupContainer;
    }

    /**
     * Re-declared abstract so each subclass decides what a chosen document does; the adapter calls
     * it with the selected document.
     */
    @Override
    public abstract void onFileSelect(DocumentSkysite doc);

    /**
     * Called once per showPopup, while the list is being built.
     */
    public abstract ArrayList<DocumentSkysite> getRecentlyViewed();


    /**
     * show popup
     */
    public void showPopup(View anchor) {
        // The arrow takes the primary colour, the popup sits against the anchor on its top or
        // bottom side, and the arrow elevation is 5 converted by Utils for the display.
        PopupOptions popupOptions = new PopupOptions();
        popupOptions.setArrowColor(activity.getResources().getColor(R.color.colorPrimary));
        popupOptions.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        popupOptions.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
        popupOptions.setArrowElevation(Utils.convertForDisplay(activity, 5));

        if (!FrameworkUtil.isTablet(activity)) {
            // On phones the popup is full screen; the width and height below are still passed to
            // the container.
            popupOptions.setFullScreen(true);
        }
        float height = 0, width = 0;
        width = activity.getResources().getDimensionPixelSize(R.dimen.multi_window_poppup_width);
        height = activity.getResources().getDimensionPixelSize(R.dimen.multi_window_poppup_height);
        // Width then height, in pixels from dimension resources, in the float array form that
        // showPopupAroundAnchor takes; addPopupView gets them cast to int.
        float[] dimn = new float[2];
        dimn[0] = width;
        dimn[1] = height;
        popupContainer = popupUtils.showPopupAroundAnchor(anchor,
                dimn, popupOptions);
        View view = activity.getLayoutInflater().inflate
                (R.layout.recent_view, null);
        // The view is inflated without a parent, then added at offset 0,0 with the same size as
        // the container.
        popupContainer.addPopupView(view, (int) dimn[0], (int) dimn[1], 0, 0);
        // This must follow inflation, since initializeView finds the recycler, message and back
        // views inside this view.
        initializeView(view);
    }
}
