/*
 * Shows a print/export chooser next to a header anchor, then a second menu for whichever option
 * was picked, and passes the final choice to the activity as a numeric code. Each menu is an
 * anchored popup when NetworkMonitor reports a tablet and a bottom sheet otherwise. On the sheet
 * path every menu reuses the arcBottomSheetDialog field. For that reason each click handler closes
 * the current menu before any follow-up menu replaces it.
 */
package com.mivavik.tileviewer.Viewer.ui.tileviewerheaderpopups;

import network.NetworkMonitor;

import android.view.View;

import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;

import infolink.arc.com.arcuiutils.popup.PopupContainer;
import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupOptions;
import infolink.arc.com.arcuiutils.popup.PopupUtils;

import infolink.arc.com.arcuiutils.ARCBottomSheetDialog;

public class TileViewerPrintExportPopup {

    private final TileViewerActivity activity;
    private final PopupUtils popupUtils;
    /**
     * Holds only the most recently shown bottom sheet; each phone-path menu overwrites it, and the
     * click handlers dismiss whatever it holds at click time.
     */
    ARCBottomSheetDialog arcBottomSheetDialog;

    public TileViewerPrintExportPopup(TileViewerActivity activity, PopupUtils popupUtils) {
        this.activity = activity;
        this.popupUtils = popupUtils;
    }

    /**
     * Builds an anchored popup sized from two dimension resources, width then height in pixels. It
     * inflates the layout without a parent, places it in the container at that size and returns
     * the inflated root so callers can look up option rows in it.
     */
    private View getPopupView(View anchor, int sizeId1, int sizeId2, int layoutId) {
        PopupOptions options = new PopupOptions();
        options.setArrowColor(activity.getResources().getColor(R.color.colorPrimary));
        options.setPositionOption(PopupEnums.PositionOption.ANCHOR);
        options.setSideOption(PopupEnums.SideOption.TOP_BOTTOM);
        options.setArrowElevation(Utils.convertForDisplay(5.0F));

        // getDimensionPixelSize returns an int; it is widened to float for showPopupAroundAnchor
        // and cast back to int for addPopupView, so the size round-trips unchanged.
        float[] size = {activity.getResources().getDimensionPixelSize(sizeId1),activity.getResources().getDimensionPixelSize(sizeId2)};

        PopupContainer container = popupUtils.showPopupAroundAnchor(anchor, size, options);

        View v = activity.getLayoutInflater().inflate(layoutId, null);
        container.addPopupView(v, (int)size[0], (int)size[1] ,0, 0);
        return v;
    }

    private void showExportPopup(View anchor) {
        View v;
        if (NetworkMonitor.getInstance().isTablet()) {
            v = getPopupView(anchor, R.dimen.export_popup_width, R.dimen.export_popup_height, R.layout.tile_viewer_popup_export);
        } else {
            arcBottomSheetDialog = new ARCBottomSheetDialog(this.activity,R.layout.tile_viewer_popup_export);
            arcBottomSheetDialog.show();
            // On the sheet path option rows are searched under the view with id dismiss, not under
            // the sheet root, so the rows must sit inside that view in the layout or the
            // findViewById calls below return null.
            v = arcBottomSheetDialog.getView().findViewById(R.id.dismiss);
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same tablet test picks which kind of menu to close, matching how it was
                // opened.
                if (NetworkMonitor.getInstance().isTablet()) {
                    popupUtils.removeAllPopups();
                }else {
                    arcBottomSheetDialog.dismiss();
                }

                // Row-to-code mapping: whole document 2, with annotations 1, current view 3; a
                // click on a view with any other id only closes the menu.
                if (v.getId() == R.id.linearLayout_export_pdf) {
                    activity.onExportActionClicked(2);
                }else if(v.getId() == R.id.linearLayout_annot_export_pdf_annotation) {
                    activity.onExportActionClicked(1);
                }else if(v.getId() == R.id.linearLayout_export_pdf_current_view) {
                    activity.onExportActionClicked(3);
                }
            }
        };
        v.findViewById(R.id.linearLayout_export_pdf).setOnClickListener(onClickListener);
        v.findViewById(R.id.linearLayout_annot_export_pdf_annotation).setOnClickListener(onClickListener);
        v.findViewById(R.id.linearLayout_export_pdf_current_view).setOnClickListener(onClickListener);
    }

    private void showPrintPopup(View anchor) {
        View v;
        if (NetworkMonitor.getInstance().isTablet()) {
            v = getPopupView(anchor, R.dimen.print_popup_width, R.dimen.print_popup_height, R.layout.tile_viewer_popup_print);
        }else {
            arcBottomSheetDialog = new  ARCBottomSheetDialog(this.activity,R.layout.tile_viewer_popup_print);
            arcBottomSheetDialog.show();
            v = arcBottomSheetDialog.getView().findViewById(R.id.dismiss);
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkMonitor.getInstance().isTablet()) {
                    popupUtils.removeAllPopups();
                }else {
                    arcBottomSheetDialog.dismiss();
                }

                // The print menu has only two rows, each passing the code of a PrintDocument enum
                // value; any other id just closes the menu.
                if (v.getId() == R.id.linearLayout_print_pdf) {
                    activity.onPrintActionClicked(Enums.PrintDocument.DocWithoutAnnotaion.getCode());
                }else if(v.getId() == R.id.linearLayout_annot_print_pdf_annotation) {
                    activity.onPrintActionClicked(Enums.PrintDocument.DocWithAnnotaion.getCode());
                }
            }
        };
        v.findViewById(R.id.linearLayout_print_pdf).setOnClickListener(onClickListener);
        v.findViewById(R.id.linearLayout_annot_print_pdf_annotation).setOnClickListener(onClickListener);
    }

    /**
     * Entry point: shows the first-level chooser, whose two rows open the export or print menu at
     * the same anchor that was passed here.
     */
    public void showPopup(View anchor) {
        View v ;
        if (NetworkMonitor.getInstance().isTablet()) {
            v = getPopupView(anchor, R.dimen.print_export_popup_width, R.dimen.print_export_popup_height, R.layout.export_print_doc_popup);
        }else {
            arcBottomSheetDialog = new  ARCBottomSheetDialog(this.activity,R.layout.export_print_doc_popup);
            arcBottomSheetDialog.show();
            v = arcBottomSheetDialog.getView().findViewById(R.id.dismiss);
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing has to come first. On phones, showExportPopup and showPrintPopup assign
                // a new sheet to arcBottomSheetDialog, so dismissing afterwards would close the
                // new sheet instead of this one.
                if (NetworkMonitor.getInstance().isTablet()) {
                    popupUtils.removeAllPopups();
                }else {
                    arcBottomSheetDialog.dismiss();
                }

                if (v.getId() == R.id.linearLayout_annot_export) {
                    showExportPopup(anchor);
                }else if(v.getId() == R.id.linearLayout_annot_print) {
                    showPrintPopup(anchor);
                }
            }
        };
        v.findViewById(R.id.linearLayout_annot_export).setOnClickListener(onClickListener);
        v.findViewById(R.id.linearLayout_annot_print).setOnClickListener(onClickListener);
    }
}
