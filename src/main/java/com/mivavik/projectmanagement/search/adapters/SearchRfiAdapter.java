/*
 * Shows RFI search results in a RecyclerView. Each search_rfi_item row is filled from an
 * RFIMasterSearch entry, and taps on the row or its icon go back to the caller through
 * OnRFIItemClickListener. Binding runs in a fixed order: the text fields, then a reset of the
 * document icon views, then either the document-level setup from PunchRfiSubmittalUtils or a plain
 * project icon, and last the status icon. The item list, document map and synced project names all
 * come from the caller and are read at bind time, so changes to them show on the next bind.
 */
package com.mivavik.projectmanagement.search.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.searchmodels.RFIMasterSearch;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.document_downloader.DocumentThumbnailDownloadHelper;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchRfiAdapter extends RecyclerView.Adapter<SearchRfiAdapter.ItemViewHolder> {
    /**
     * Mixed-type list shared with the caller. Only RFIMasterSearch entries are drawn.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private Activity mActivity;
    private OnRFIItemClickListener onRfiItemClickListener;
    /**
     * Documents keyed by ID, passed unchanged to PunchRfiSubmittalUtils for rows that carry a
     * document revision.
     */
    private HashMap<Long, DocumentSkysite> documentHashMap;
    /**
     * Project names keyed by project ID. The row's project line starts from the entry for the
     * RFI's PINProjectID.
     */
    private LongSparseArray<String> syncedProjectNames;
    private ThumbnailClickListener thumbnailClickListener;
    private DocumentThumbnailDownloadHelper.DownloadStatusListener downloadStatusListener;

    /**
     * Keeps the caller's list object itself rather than a copy, so the caller must notify the
     * adapter after changing that list.
     */
    SearchRfiAdapter(Activity mActivity, ArrayList<Object> itemList, OnRFIItemClickListener onRfiItemClickListener, HashMap<Long, DocumentSkysite> documentHashMap, LongSparseArray<String> syncedProjectNames, ThumbnailClickListener thumbnailClickListener, DocumentThumbnailDownloadHelper.DownloadStatusListener downloadStatusListener) {
        this.mActivity = mActivity;
        this.items = itemList;
        this.onRfiItemClickListener = onRfiItemClickListener;
        this.documentHashMap = documentHashMap;
        this.thumbnailClickListener = thumbnailClickListener;
        this.downloadStatusListener = downloadStatusListener;
        this.syncedProjectNames = syncedProjectNames;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Entries of any other type are skipped, so their row keeps whatever the recycled holder
        // last showed.
        if (items.get(position) instanceof RFIMasterSearch) {
            final RFIMasterSearch rfiMaster = (RFIMasterSearch) items.get(position);
            // For example, subject "Door gap" with RFI number 12 gives "Door gap | #RFI-12".
            String rfiTitle = rfiMaster.getSubject() + " | #RFI-" + rfiMaster.getRFINumber();
            holder.tvRfiSubject.setText(rfiTitle);
            StringBuilder projectNameWithDocName = new StringBuilder(syncedProjectNames.get(rfiMaster.getPINProjectID()));
            // The document name is appended only when a revision ID above zero and a name are both
            // present. Project "Tower A" with revision 5 and document "A-101" reads "Tower A |
            // A-101", while a null or zero revision leaves just "Tower A".
            if (rfiMaster.getDocumentRevisionID() != null && rfiMaster.getDocumentRevisionID() > 0 && rfiMaster.getDocumentName() != null) {
                projectNameWithDocName.append(" | ").append(rfiMaster.getDocumentName());
            }
            holder.tvProjectName.setText(projectNameWithDocName.toString());

            Resources r = mActivity.getResources();
            holder.tvRfiDetails.setText(r.getString(R.string.punch_details, rfiMaster.getCreatorName(),
                    rfiMaster.getPrimaryRecipientFirstName()));

            // Holders are reused, so this runs first. It hides the cloud icon and loader a
            // previous row may have shown and gives the icon a default click handler before the
            // document-level setup below.
            resetRfiIcon(holder, position);
            // Only a highest revision ID above zero turns on the document features. The icon,
            // cloud icon and loader are passed as one array in that order, along with the revision
            // ID found here.
            Long rfiMasterDocRevId = PunchRfiSubmittalUtils.getHighestRevisionIDRFI(rfiMaster, rfiMaster.getPWUserID());
            if (rfiMasterDocRevId > 0) {
                View[] rfiViews = {holder.ivIcon, holder.ivCloudIcon, holder.progressLoader};
                PunchRfiSubmittalUtils.addDocumentLevelRfiFeatures(mActivity, rfiViews, rfiMaster, thumbnailClickListener, downloadStatusListener, documentHashMap, rfiMasterDocRevId);
            } else {
                holder.ivIcon.setImageResource(R.drawable.ic_project);
            }

            // Captures the bound RFI, so a row tap reports this item even if the list changes
            // later.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRfiItemClickListener.onRFIItemClick(rfiMaster);
                }
            });

            // Status is applied last and uses its own icon view, so it does not touch the document
            // icon set above.
            updateRFIStatusUI(rfiMaster.getStatus(), holder);
        }
    }

    /**
     * The icon's handler looks up items at the bind-time position when tapped, so it reports
     * whatever entry sits there at tap time. It casts that entry to RFIMasterSearch.
     */
    private void resetRfiIcon(ItemViewHolder holder, final int position) {
        holder.ivCloudIcon.setVisibility(View.GONE);
        holder.progressLoader.setVisibility(View.GONE);
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRfiItemClickListener.onRFIItemClick((RFIMasterSearch) items.get(position));
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_rfi_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * OPEN, PENDING and RE_OPENED share the open drawable, and RESPONDED and APPROVED share the
     * responded one. A status without a case leaves the icon as it was. Any exception, such as a
     * null status code failing on intValue, is printed, and the row keeps its previous icon.
     */
    private void updateRFIStatusUI(Long displayStatusCode, ItemViewHolder holder) {
        try {
            ImageView ivIcon = holder.ivRfiIcon;
            switch (Enums.RfiItemStatus.fromCode(displayStatusCode.intValue())) {
                case OPEN:
                    ivIcon.setImageResource(R.drawable.ic_rfi_open);
                    break;
                case DRAFT:
                    ivIcon.setImageResource(R.drawable.ic_rfi_draft);
                    break;
                case PENDING:
                    ivIcon.setImageResource(R.drawable.ic_rfi_open);
                    break;
                case RE_OPENED:
                    ivIcon.setImageResource(R.drawable.ic_rfi_open);
                    break;
                case CLOSED:
                    ivIcon.setImageResource(R.drawable.ic_rfi_closed);
                    break;
                case REJECTED:
                    ivIcon.setImageResource(R.drawable.ic_rfi_rejected);
                    break;
                case RESPONDED:
                    ivIcon.setImageResource(R.drawable.ic_rfi_responded);
                    break;
                case APPROVED:
                    ivIcon.setImageResource(R.drawable.ic_rfi_responded);
                    break;
                case VOID:
                    ivIcon.setImageResource(R.drawable.ic_rfi_void);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnRFIItemClickListener {
        void onRFIItemClick(RFIMasterSearch rfiMaster);
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not search the view
     * tree again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        private TextView tvRfiDetails, tvRfiSubject, tvProjectName;
        private ImageView ivRfiIcon, ivIcon, ivCloudIcon;
        private ProgressBar progressLoader;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvRfiDetails = itemView.findViewById(R.id.tvRfiDetails);
            tvRfiSubject = itemView.findViewById(R.id.tvRfiSubject);
            tvProjectName = itemView.findViewById(R.id.tvProjectName);
            ivRfiIcon = itemView.findViewById(R.id.ivRfiIcon);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            ivCloudIcon = itemView.findViewById(R.id.ivCloud);
            progressLoader = itemView.findViewById(R.id.progressLoader);
        }
    }
}
