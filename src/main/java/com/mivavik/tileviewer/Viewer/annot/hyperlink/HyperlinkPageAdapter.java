/*
 * Lists one row per page of a single document, each with a thumbnail loaded through
 * DocumentThumbnailDownloadHelper and a 1-based page label. A row tap reports its 0-based position
 * to the shared SelectListener with a null item, so the listener must already know which document
 * is shown.
 */
package com.mivavik.tileviewer.Viewer.annot.hyperlink;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.projectmanagement.document_downloader.DocumentThumbnailDownloadHelper;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;

public class HyperlinkPageAdapter extends RecyclerView.Adapter implements ThumbnailClickListener {

    private Context mContext;
    private HyperlinkFileSelectAdapter.SelectListener selectListener;
    /**
     * Used as the row count; 0 gives an empty list.
     */
    private int totalPages;
    private DocumentSkysite selectedDocument;

    public HyperlinkPageAdapter(Context mContext, int totalPages,
                                DocumentSkysite selectedDocument,
                                HyperlinkFileSelectAdapter.SelectListener selectListener) {
        this.mContext = mContext;
        this.totalPages = totalPages;
        this.selectedDocument = selectedDocument;
        this.selectListener = selectListener;

    }

    @Override
    public int getItemCount() {
        return totalPages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.hyperlink_page, parent, false);
        return new PageViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PageViewHolder) {
            PageViewHolder pageViewHolder = (PageViewHolder) holder;
            View[] views = {pageViewHolder.ivThumbnail, pageViewHolder.ivCloud, pageViewHolder.progressBar};
            // mContext must be a TileViewerActivity or this cast throws. Every row gets its own
            // helper for the same selectedDocument, told that row's position.
            DocumentThumbnailDownloadHelper thumbnailDownloadHelper = new DocumentThumbnailDownloadHelper((TileViewerActivity) mContext,
                    selectedDocument, views, 500,
                    this, position, null);
            thumbnailDownloadHelper.setDownloadOnClick(false);

            // Position 0 is labelled page 1 and position 4 page 5.
            pageViewHolder.tvPageView.setText(mContext.getString(R.string.hyperlink_page_no, position + 1));

            pageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes null and the raw position; HyperlinkPageSelectAdapter turns position
                    // 2 into page 3 and supplies its linked document.
                    selectListener.onItemSelect(null, position);
                }
            });
        }
    }

    /**
     * Thumbnail taps are not acted on here; selection comes from the row click listener.
     */
    @Override
    public void onThumbnailClick(Activity context, Object object, ImageView imageView, Object position) {

    }

    private class PageViewHolder extends RecyclerView.ViewHolder {

        public TextView tvPageView;
        public ImageView ivCloud;
        public ImageView ivThumbnail;
        public ProgressBar progressBar;

        public PageViewHolder(View view) {
            super(view);
            // The hyperlink_page layout must contain all four ids; the thumbnail uses the same
            // ivFileFolder id as the file row layout.
            tvPageView = view.findViewById(R.id.tv_PageNo);
            ivCloud = view.findViewById(R.id.ivCloud);
            ivThumbnail = view.findViewById(R.id.ivFileFolder);
            progressBar = view.findViewById(R.id.progressLoader);
        }
    }
}
