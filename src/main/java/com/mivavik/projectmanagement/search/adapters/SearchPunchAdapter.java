/*
 * Shows punch search results as rows with a title, a project line, creator and assignee details,
 * and a status acronym styled by punch status. Each bind first resets the icon area. Then, when
 * the punch has a document revision found by the shared punch utilities, document-level thumbnail
 * handling is given the icon, cloud indicator and progress loader along with the document map and
 * listeners. Both a row tap and the reset icon click report the punch through the adapter's own
 * listener interface.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.searchmodels.PunchMasterSearch;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.document_downloader.DocumentThumbnailDownloadHelper;
import com.mivavik.projectmanagement.document_downloader.ThumbnailClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchPunchAdapter extends RecyclerView.Adapter<SearchPunchAdapter.ItemViewHolder> {

    private final Activity mActivity;
    /**
     * The empty list is only an initial value; the constructor always replaces it with the
     * caller's list.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private OnPunchItemClickListener onPunchItemClickListener;
    private ThumbnailClickListener thumbnailClickListener;
    /**
     * Not read by the adapter itself; it is passed, with the thumbnail and download-status
     * listeners, to the document-level punch setup in each bind.
     */
    private HashMap<Long, DocumentSkysite> documentHashMap;
    private LongSparseArray<String> syncedProjectNames;
    private DocumentThumbnailDownloadHelper.DownloadStatusListener downloadStatusListener;

    SearchPunchAdapter(Activity activity, ArrayList<Object> items, OnPunchItemClickListener onPunchItemClickListener, HashMap<Long, DocumentSkysite> documentHashMap, LongSparseArray<String> syncedProjectNames, ThumbnailClickListener thumbnailClickListener, DocumentThumbnailDownloadHelper.DownloadStatusListener downloadStatusListener) {
        this.mActivity = activity;
        this.items = items;
        this.onPunchItemClickListener = onPunchItemClickListener;
        this.thumbnailClickListener = thumbnailClickListener;
        this.documentHashMap = documentHashMap;
        this.syncedProjectNames = syncedProjectNames;
        this.downloadStatusListener = downloadStatusListener;
    }


    /**
     * Callback the host implements to open a punch when its row or its plain icon is tapped.
     */
    public interface OnPunchItemClickListener {
        void onPunchItemClick(PunchMasterSearch punchMaster);
    }

    /**
     * Caches the text, icon and progress views of one inflated punch row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvStampTitle, tvProjectName, tvPunchDetails, tvStampAcronym;
        private ImageView ivIcon, ivCloudIcon;
        private ProgressBar progressLoader;

        private View itemView;

        public ItemViewHolder(@NonNull View projectGridItem) {
            super(projectGridItem);
            itemView = projectGridItem;
            this.tvStampTitle = projectGridItem.findViewById(R.id.tvStampTitle);
            this.tvProjectName = itemView.findViewById(R.id.tvProjectName);
            this.tvPunchDetails = itemView.findViewById(R.id.tvPunchDetails);
            this.tvStampAcronym = itemView.findViewById(R.id.tvStampAcronym);
            this.ivIcon = itemView.findViewById(R.id.ivIcon);
            this.ivCloudIcon = itemView.findViewById(R.id.ivCloud);
            this.progressLoader = itemView.findViewById(R.id.progressLoader);
        }
    }

    /**
     * Hides the cloud indicator and progress loader and makes the icon open the punch. This runs
     * on every bind before any document-level setup, so a recycled row does not carry over the
     * previous row's indicators or icon click.
     */
    private void resetPunchIcon(ItemViewHolder holder, final int position) {
        holder.ivCloudIcon.setVisibility(View.GONE);
        holder.progressLoader.setVisibility(View.GONE);
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPunchItemClickListener.onPunchItemClick((PunchMasterSearch) items.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {
        if (items.get(position) instanceof PunchMasterSearch) {
            final PunchMasterSearch punchMaster = (PunchMasterSearch) items.get(position);
            holder.tvStampTitle.setText(punchMaster.getPunchTitleList().getTitleDescription());
            // The punch's project id is expected to be in the synced-name map, because a
            // StringBuilder cannot be built from a null string.
            StringBuilder projectName = new StringBuilder(syncedProjectNames.get(punchMaster.getPINProjectID().longValue()));
            // The document name is appended only when the punch points at a positive document
            // revision and has a name. The result reads as "Project | Document".
            if (punchMaster.getDocumentRevisionID() > 0 && punchMaster.getDocumentName() != null) {
                projectName.append(" | ").append(punchMaster.getDocumentName());
            }
            holder.tvProjectName.setText(projectName.toString());
            Resources res = mActivity.getResources();
            holder.tvPunchDetails.setText(res.getString(R.string.punch_details, punchMaster.getCreateByFullName(), punchMaster.getAssigneeFullName()));
            holder.tvStampAcronym.setText(punchMaster.getPunchTitleList().getShortDescription());


            resetPunchIcon(holder, position);
            // A result above zero means a document revision was found for this punch and user.
            // Zero or less falls back to the generic project icon.
            Long highestRevisionIDPunch = PunchRfiSubmittalUtils.getHighestRevisionIDPunch(punchMaster, punchMaster.getPWUserID());
            if (highestRevisionIDPunch > 0) {
                // Icon, cloud indicator and progress loader are handed over together in this order
                // for the document-level thumbnail handling.
                View[] documentLevelComponents = {holder.ivIcon, holder.ivCloudIcon, holder.progressLoader};
                PunchRfiSubmittalUtils.addDocumentLevelPunchFeatures(mActivity, documentLevelComponents, punchMaster, thumbnailClickListener, downloadStatusListener, documentHashMap, highestRevisionIDPunch);
            } else {
                holder.ivIcon.setImageResource(R.drawable.ic_project);
            }

            //set click listener
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPunchItemClickListener.onPunchItemClick(punchMaster);
                }
            });
            //set punch status
            updatePunchStatusUI(punchMaster.getStatus(), holder);
        }
    }

    /**
     * Colours the acronym text and sets its circular border background based on the status code
     * resolved through the punch status enum.
     */
    private void updatePunchStatusUI(Long status, ItemViewHolder holder) {
        try {
            switch (Enums.PunchItemStatus.fromCode(status.intValue())) {
                case OPEN:
                    holder.tvStampAcronym.setTextColor(mActivity.getResources().getColor(R.color.punch_open));
                    holder.tvStampAcronym.setBackgroundResource(R.drawable.punch_circular_border_open);
                    break;
                case DRAFT:
                    holder.tvStampAcronym.setTextColor(mActivity.getResources().getColor(R.color.punch_draft));
                    holder.tvStampAcronym.setBackgroundResource(R.drawable.punch_circular_border_draft);
                    break;
                case CLOSED:
                    holder.tvStampAcronym.setTextColor(mActivity.getResources().getColor(R.color.punch_close));
                    holder.tvStampAcronym.setBackgroundResource(R.drawable.punch_circular_border_close);
                    break;
                case COMPLETED:
                    holder.tvStampAcronym.setTextColor(mActivity.getResources().getColor(R.color.punch_completed));
                    holder.tvStampAcronym.setBackgroundResource(R.drawable.punch_circular_border_completed);
                    break;
                case REJECTED:
                    holder.tvStampAcronym.setTextColor(mActivity.getResources().getColor(R.color.punch_rejected));
                    holder.tvStampAcronym.setBackgroundResource(R.drawable.punch_circular_border_rejected);
                    break;
                // Statuses without a case leave the acronym's current colour and background
                // unchanged.
                default:
                    break;
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_punch_item, parent, false);
        return new ItemViewHolder(view);
    }

}
