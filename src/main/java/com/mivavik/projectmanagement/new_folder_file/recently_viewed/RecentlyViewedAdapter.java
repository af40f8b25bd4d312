/*
 * Shows recently viewed documents as list rows. Each bind starts a thumbnail download helper for
 * the row's image, cloud icon and progress bar, then fills in the name, path and revision text.
 * The adapter passes itself to the helper as the thumbnail click listener. A click on the row is
 * replayed as a click on the thumbnail. onThumbnailClick hands any DocumentSkysite it receives to
 * the OnSelect listener given at construction.
 */
package com.mivavik.projectmanagement.new_folder_file.recently_viewed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.projectmanagement.document_downloader.DocumentThumbnailDownloadHelper;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;

import java.util.ArrayList;

public class RecentlyViewedAdapter extends RecyclerView.Adapter<RecentlyViewedAdapter.ItemViewHolder> implements ThumbnailClickListener {

    public interface OnSelect {
        void onFileSelect(DocumentSkysite doc);
    }

    /**
     * Kept as the reference the caller passes; the adapter never changes it, and getItemCount
     * reads its size directly, so it must not be null.
     */
    private ArrayList<DocumentSkysite> recentViewedDoc;
    private Activity activity;
    private OnSelect selectListener;

    public RecentlyViewedAdapter(Activity activity, ArrayList<DocumentSkysite> recentViewedDoc, OnSelect selectListener) {
        this.activity = activity;
        this.recentViewedDoc = recentViewedDoc;
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        return recentViewedDoc.size();

    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // The document is stored on the holder so the text setup below and later clicks refer to
        // the item bound at this position.
        holder.itemObject = recentViewedDoc.get(position);

        DocumentSkysite doc = recentViewedDoc.get(position);
        // The thumbnail, cloud icon and progress bar go to the helper together as one array, in
        // this order.
        View []views={holder.doc_thumble,holder.ivCloud,holder.progressBar};
        // A new helper is built on every bind, including rebinds of recycled holders; the image
        // resource passed last is chosen from the document's original extension.
        new DocumentThumbnailDownloadHelper(activity, doc,views, 100,
                this,
                null, null,
                Utils.getImgResourceId(doc.getOriginalExtension()));
        holder.tvRecentDocName.setText(holder.itemObject.getDocumentName());
        // The folder type is unboxed with longValue, so it must be non-null; documents whose type
        // code equals LatestDrawings show a fixed string instead of a path.
        if (doc.getViewedFromFolderType().longValue() == Enums.SkysiteFolderType.LatestDrawings.getCode()) {
            holder.tvPath.setText(activity.getString(R.string.latest_document));
        } else {
            // Double separators are collapsed, so a path "A>>B>>C" shows as "A>B>C"; getPathName
            // must not be null here.
            holder.tvPath.setText(holder.itemObject.getPathName().replace(">>", ">"));
        }
        // A null revision shows as "Revision: 0"; any other value is appended as it is.
        holder.tvRevNo.setText("Revision: " + (holder.itemObject.getRevisionNumber() == null ? "0" : holder.itemObject.getRevisionNumber()));
        holder.container.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replaying the click on the thumbnail means a tap anywhere on the row
                        // leads to the same handling as a tap on the thumbnail.
                        holder.doc_thumble.performClick();
                    }
                });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int itemType) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // parameters, while RecyclerView attaches the view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_doc_view, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onThumbnailClick(Activity activity, Object file, ImageView ivThumbnail, Object showMarkup) {
        // Objects of any other type are ignored. The activity, image view and markup argument are
        // not used here.
        if (file instanceof DocumentSkysite) {
            selectListener.onFileSelect((DocumentSkysite) file);
        }
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter, and the adapter, as the
     * enclosing class, can read the private fields.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvRecentDocName, tvPath, tvRevNo;

        private ImageView doc_thumble,ivCloud;

        private DocumentSkysite itemObject;

        private RelativeLayout container;
        private ProgressBar progressBar;

        public ItemViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            doc_thumble = (ImageView) itemView.findViewById(R.id.doc_thumble);
            tvRecentDocName = (TextView) itemView.findViewById(R.id.tvRecentDocName);
            tvPath = (TextView) itemView.findViewById(R.id.tvPath);
            tvRevNo = (TextView) itemView.findViewById(R.id.tvRevNo);
            ivCloud=itemView.findViewById(R.id.ivCloud);
            progressBar=itemView.findViewById(R.id.progressLoader);

        }
    }
}
