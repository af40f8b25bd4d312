/*
 * Shows a RecyclerView list that mixes folders and documents for hyperlink selection and reports
 * each pick to a SelectListener. The adapter keeps a private copy of the items and binds each one
 * by type in onBindViewHolder. Folders get an icon chosen by folder kind and a count line.
 * Documents get revision and discipline text plus a thumbnail loaded by
 * DocumentThumbnailDownloadHelper. Row taps, arrow taps and document thumbnail taps all end in
 * SelectListener.onItemSelect with the item and its position, and refresh swaps the list contents
 * in place and redraws every row.
 */
package com.mivavik.tileviewer.Viewer.annot.hyperlink;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.document_downloader.DocumentThumbnailDownloadHelper;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;

import java.util.ArrayList;

public class HyperlinkFileSelectAdapter extends RecyclerView.Adapter<HyperlinkFileSelectAdapter.ViewHolder> implements ThumbnailClickListener {
    private Context mContext;
    private LayoutInflater mInflator;
    /**
     * Holds folder and document model objects side by side; entries of any other type bind no
     * content.
     */
    private ArrayList<Object> dataItems;
    private SelectListener selectListener;
    ViewHolder viewHolder = null;

    public HyperlinkFileSelectAdapter(Context mContext,
                                      SelectListener selectListener,
                                      ArrayList<Object> dataItems) {
        // Copies the list, so later changes to the caller's list do not reach the adapter; only
        // refresh replaces its contents.
        this.dataItems = new ArrayList<>(dataItems);
        this.mContext = mContext;
        this.mInflator = LayoutInflater.from(mContext);
        this.selectListener = selectListener;
    }

    /**
     * Returns the adapter's own list, not a copy; edits made through it are not shown until the
     * adapter is notified, for example by refresh.
     */
    public ArrayList<Object> getDataItems() {
        return dataItems;
    }

    @Override
    public int getItemCount() {
        return dataItems.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object object = dataItems.get(position);
        // Kept on the holder so the click listeners report the object bound now, not one from an
        // earlier use of this recycled row.
        holder.itemObject = object;
        Drawable drawableIcon;
        // Visibilities are set in both branches because holders are reused: a row that showed a
        // document must hide its date, selected mark, cloud and progress views when rebound to a
        // folder, and the document branch shows the date again. An object of neither type only
        // gets click listeners and keeps the previous row's content.
        if (object instanceof FolderSkysite) {
            FolderSkysite folderSkysite = (FolderSkysite) object;
            holder.ivCloud.setVisibility(View.GONE);
            holder.progressLoader.setVisibility(View.GONE);
            // The latest-drawings folder type wins over the include-in-latest flag; getFolderType
            // must be non-null because intValue is called on it.
            if (folderSkysite.getFolderType().intValue() == Enums.SkysiteFolderType.LatestDrawings.getCode()) {
                drawableIcon = mContext.getDrawable(R.drawable.ic_latest_drawings_folder);
            } else if (folderSkysite.getIncludeInLatestSet()) {
                drawableIcon = mContext.getDrawable(R.drawable.ic_include_latest_documents);
            } else {
                drawableIcon = mContext.getDrawable(R.drawable.ic_document_folder);
            }

            holder.ivFileFolderSkysite.setImageDrawable(drawableIcon);
            holder.tvFolderSkysiteFileName.setText(folderSkysite.getFolderName());

            // Builds the count line with singular or plural words and drops any part whose count
            // is zero: 2 folders and 1 document give "2 Folders 1 File", 1 folder and none give "1
            // Folder ", and an empty folder gives an empty string.
            String subText = (folderSkysite.getChildFolderCount() >= 1 ? folderSkysite.getChildFolderCount() + (folderSkysite.getChildFolderCount() > 1 ? " Folders " : " Folder ") : "")
                    + (folderSkysite.getDocumentCount() >= 1 ? folderSkysite.getDocumentCount() + (folderSkysite.getDocumentCount() > 1 ? " Files" : " File") : "");

            holder.tvCount.setText(subText);
            holder.tvDate.setVisibility(View.GONE);

            // The drill-in arrow shows only when the folder has something inside.
            holder.ivArrow.setVisibility((folderSkysite.getChildFolderCount() == 0
                    && folderSkysite.getDocumentCount() == 0) ? (View.GONE) : (View.VISIBLE));

            holder.ivSelected.setVisibility(View.GONE);
        } else if (object instanceof DocumentSkysite) {
            DocumentSkysite documentSkysite = (DocumentSkysite) object;
            holder.tvFolderSkysiteFileName.setText(documentSkysite.getDocumentName());
            holder.tvCount.setText(mContext.getString(R.string.hyperlink_rev_num, documentSkysite.getRevisionNumber()));

            View[] viewArray = {holder.ivFileFolderSkysite, holder.ivCloud, holder.progressLoader};
            // mContext must be a TileViewerActivity or this cast throws when a document row binds.
            // The helper is handed the icon, cloud and progress views, this adapter as its
            // ThumbnailClickListener and the row position.
            DocumentThumbnailDownloadHelper thumbnailDownloadHelper = new DocumentThumbnailDownloadHelper((TileViewerActivity) mContext, documentSkysite, viewArray, 200,
                    this, position, null);
            thumbnailDownloadHelper.setDownloadOnClick(false);

            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText(mContext.getString(R.string.hyperlink_discipline, documentSkysite.getDiscipline() != null ? documentSkysite.getDiscipline() : ""));

            // For documents the arrow shows only when there is more than one page; a one-page
            // document shows none.
            holder.ivArrow.setVisibility(documentSkysite.getTotalPages() > 1 ? View.VISIBLE : View.GONE);

            holder.ivSelected.setVisibility(documentSkysite.isSelected() ? View.VISIBLE : View.GONE);
        }

        // Arrow and row taps report the same item and the position captured when this row was
        // bound.
        holder.ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onItemSelect(holder.itemObject, position);
            }
        });

        holder.folderItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onItemSelect(holder.itemObject, position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.link_to_sub, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Both adapters here pass the 0-based adapter position from their click listeners as the
     * second argument.
     */
    public interface SelectListener {
        void onItemSelect(Object documentSkysite, int pageNo);
    }

    @Override
    public void onThumbnailClick(Activity context, Object object, ImageView imageView, Object position) {
        // Only document thumbnails are forwarded; the cast assumes position comes back as an
        // Integer, and any other type throws ClassCastException.
        if (object instanceof DocumentSkysite) {
            selectListener.onItemSelect((DocumentSkysite) object, (Integer) position);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivFileFolderSkysite;
        public final ImageView ivArrow;
        public final RelativeLayout folderItem;
        public final ImageView ivSelected;
        public final TextView tvFolderSkysiteFileName;
        public final TextView tvCount;
        public final TextView tvDate;
        public final ImageView ivCloud;
        public ProgressBar progressLoader;
        public final View mView;
        /**
         * Set on every bind and read by the click listeners.
         */
        public Object itemObject;

        public ViewHolder(View view) {
            super(view);
            this.mView = view;
            ivFileFolderSkysite = view.findViewById(R.id.ivFileFolder);
            ivArrow = view.findViewById(R.id.ivArrow);
            folderItem = view.findViewById(R.id.folderItem);
            ivSelected = view.findViewById(R.id.ivSelected);
            tvFolderSkysiteFileName = view.findViewById(R.id.tvFolderFileName);
            tvCount = view.findViewById(R.id.tvCount);
            tvDate = view.findViewById(R.id.tvDate);
            ivCloud = view.findViewById(R.id.ivCloud);
            progressLoader = view.findViewById(R.id.progressLoader);
        }
    }

    /**
     * Clears and refills the same list object, so a list returned earlier by getDataItems sees the
     * new items, and notifyDataSetChanged rebinds every visible row. Passing the adapter's own
     * list here would empty it before the copy.
     */
    public void refresh(ArrayList<Object> objectArrayList) {
        this.dataItems.clear();
        this.dataItems.addAll(objectArrayList);
        notifyDataSetChanged();
    }
}
