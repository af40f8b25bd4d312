/*
 * Binds each matched content entry of a single document search result into a row that shows the
 * document's file-type icon, the page number and the matched text rendered from HTML. The row
 * count is the size of that document's content list. onCreateViewHolder inflates one row layout,
 * and ListItemViewHolder caches its views for onBindViewHolder to fill. A tap on a row passes the
 * document, the tapped content entry and the enclosing document row's holder to
 * OnPageClickedListener, so the receiver can tell which outer row the page belongs to.
 */
package com.mivavik.projectmanagement.search.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.searchmodels.DocumentSkysiteSearch;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;

/**
 * Adapter to populate document contents
 */
class SearchDocumentListItemAdapter
        extends RecyclerView.Adapter<SearchDocumentListItemAdapter.ListItemViewHolder> {
    private Activity activity;
    private DocumentSkysiteSearch documentSkysiteSearch;
    private OnPageClickedListener onPageClickedListener;
    /**
     * Holder of the enclosing document row in SearchDocumentAdapter; it is never used for binding
     * here and is only forwarded with each page click.
     */
    SearchDocumentAdapter.ItemViewHolder itemViewHolder;

    SearchDocumentListItemAdapter(Activity activity,
                                  DocumentSkysiteSearch documentSkysiteSearch,
                                  OnPageClickedListener onPageClickedListener,
                                  SearchDocumentAdapter.ItemViewHolder itemViewHolder) {
        this.activity = activity;
        this.documentSkysiteSearch = documentSkysiteSearch;
        this.onPageClickedListener = onPageClickedListener;
        this.itemViewHolder = itemViewHolder;
    }

    @Override
    public int getItemCount() {
        // One row per content entry, so getContents() must return a list.
        return documentSkysiteSearch.getContents().size();
    }

    @Override
    public void onBindViewHolder(final ListItemViewHolder holder, int position) {
        final DocumentSkysiteSearch.Content content = documentSkysiteSearch.getContents().get(position);
        Resources resources = activity.getResources();
        // The icon depends only on the document's original extension, so every page row of the
        // same document gets the same icon.
        holder.getThumbnail().setImageResource(
                Utils.getImgResourceId(documentSkysiteSearch.getOriginalExtension()));

        // The listener is replaced on every bind, so a recycled row always reports the content
        // entry captured for its current position.
        holder.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPageClickedListener.onPageClicked(documentSkysiteSearch, content, itemViewHolder);
            }
        });

        holder.getPageNo().setText(resources.getString(
                R.string.content_page_no, content.getPageNumber()));
        // show content rendered from HTML
        int version = Build.VERSION.SDK_INT;
        // The Html.fromHtml overload that takes flags exists only from API 24 (N), so older
        // devices fall back to the single-argument overload.
        if (version >= Build.VERSION_CODES.N) {
            holder.getContent().setText(
                    Html.fromHtml(content.getContent(),
                            Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.getContent().
                    setText(Html.fromHtml(content.getContent()));
        }
    }

    @Override
    public ListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalate view for document contents
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.search_document_content_item, parent, false);
        return new ListItemViewHolder(view);
    }

    class ListItemViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private ImageView thumbnail;
        private TextView pageNo;
        private TextView content;

        /**
         * Looks the child views up once per inflated row so that each bind only reads these
         * fields.
         */
        ListItemViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            thumbnail = itemView.findViewById(R.id.ivIcon);
            pageNo = itemView.findViewById(R.id.pageNo);
            content = itemView.findViewById(R.id.content);
        }

        public TextView getContent() {
            return content;
        }

        public TextView getPageNo() {
            return pageNo;
        }

        public View getRoot() {
            return root;
        }

        public ImageView getThumbnail() {
            return thumbnail;
        }
    }
}
