/*
 * Drives the page-picking panel inside a hyperlink popup view; the class is not itself a
 * RecyclerView adapter. linkDocument stores the chosen document, swaps the create container for
 * the page-select container and fills the page list with a HyperlinkPageAdapter that calls back
 * into onItemSelect. A page tap reaches HyperlinkPageSelectEvent as the linked document and a
 * 1-based page. While the panel shows, the back button points here, and a tap swaps the containers
 * back, returns the button to the caller's listener and reports onBackPressed. init, run by
 * linkDocument, finds the views and must come before any other use of them.
 */
package com.mivavik.tileviewer.Viewer.annot.hyperlink;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Utils.Utils;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;

import infolink.arc.com.arcuiutils.popup.PopupDialogCancelSuccessListener;

public class HyperlinkPageSelectAdapter implements ThumbnailClickListener, View.OnClickListener,
        HyperlinkFileSelectAdapter.SelectListener {

    private View popupMainView;
    private TextView tvDone;
    private ImageView ivBack;
    private TextView tvHeaderText;

    private AnnotObject annotObject;
    private PopupDialogCancelSuccessListener popupDialogCancelSuccessListener;
    private TileViewerActivity tileViewerActivity;
    private HyperlinkPageSelectEvent hyperlinkPageSelectEvent;
    /**
     * Put back onto the back button when the page panel closes.
     */
    private final View.OnClickListener backButtonListener;

    private RecyclerView pageRecyclerView;
    private RelativeLayout rlPageSelectContainer;
    private RelativeLayout rlCreateContainer;
    /**
     * Set by linkDocument and sent with every page pick, whatever item the page list passes.
     */
    private DocumentSkysite linkedDocument;

    public HyperlinkPageSelectAdapter(View popupMainView,
                                      AnnotObject annotObject,
                                      HyperlinkPageSelectEvent hyperlinkPageSelectEvent,
                                      PopupDialogCancelSuccessListener popupDialogCancelSuccessListener,
                                      TileViewerActivity tileViewerActivity,
                                      View.OnClickListener backButtonListener) {
        this.popupMainView = popupMainView;
        this.annotObject = annotObject;
        this.popupDialogCancelSuccessListener = popupDialogCancelSuccessListener;
        this.tileViewerActivity = tileViewerActivity;
        this.backButtonListener = backButtonListener;
        this.hyperlinkPageSelectEvent = hyperlinkPageSelectEvent;
    }

    /**
     * A null document leaves the list with whatever adapter it had. Each call makes a new adapter
     * and layout manager, with one row per page from getTotalPages.
     */
    private void addDocumentDetails() {
        if (linkedDocument != null) {
            HyperlinkPageAdapter hyperlinkPageAdapter = new HyperlinkPageAdapter(tileViewerActivity, linkedDocument.getTotalPages(), linkedDocument, this);
            pageRecyclerView.setLayoutManager(new LinearLayoutManager(tileViewerActivity));
            pageRecyclerView.setAdapter(hyperlinkPageAdapter);
        }
    }

    private void initElements() {
        pageRecyclerView = popupMainView.findViewById(R.id.rv_hyperlink_page_select);
        rlPageSelectContainer = popupMainView.findViewById(R.id.hyperlink_page_select_container);
        rlCreateContainer = popupMainView.findViewById(R.id.hyperlink_create_container);
        ivBack = popupMainView.findViewById(R.id.mIvBack);
        tvHeaderText = popupMainView.findViewById(R.id.tv_header_text);
        tvDone = popupMainView.findViewById(R.id.tv_done);

        // Hides the create form and Done and shows the page list; removeDocumentDetails undoes the
        // container swap.
        rlCreateContainer.setVisibility(View.GONE);
        rlPageSelectContainer.setVisibility(View.VISIBLE);
        tvDone.setVisibility(View.GONE);
        // Takes over the back button so a tap closes this panel first instead of running the
        // caller's listener.
        ivBack.setOnClickListener(this);
        tvHeaderText.setText(tileViewerActivity.getString(R.string.all_pages));
    }

    private void removeDocumentDetails() {
        // After the button is handed back, the next back tap runs the caller's listener, not
        // onClick here.
        ivBack.setOnClickListener(backButtonListener);
        rlPageSelectContainer.setVisibility(View.GONE);
        rlCreateContainer.setVisibility(View.VISIBLE);
        hyperlinkPageSelectEvent.onBackPressed();
    }

    public void init() {
        initElements();
    }


    /**
     * Each call looks up the views again and builds a fresh page list for the new document.
     */
    public void linkDocument(DocumentSkysite linkedDocument) {
        this.linkedDocument = linkedDocument;
        init();
        addDocumentDetails();
    }

    @Override
    public void onThumbnailClick(Activity context, Object object, ImageView imageView, Object position) {
        if (object instanceof DocumentSkysite) {

        } else {

        }
    }

    @Override
    public void onClick(View v) {
        // Runs on every click routed here, before the id check.
        Utils.hideKeyboard(tileViewerActivity);
        if (v.getId() == ivBack.getId()) {
            removeDocumentDetails();
        }
    }

    /**
     * Ignores the passed item and uses linkedDocument, since the page list sends null; the third
     * row, position 2, becomes page 3.
     */
    @Override
    public void onItemSelect(Object documentSkysite, int pageNo) {
        // Adapter positions are 0-based, page numbers 1-based
        hyperlinkPageSelectEvent.onPageSelected(linkedDocument, pageNo + 1);
    }
}
