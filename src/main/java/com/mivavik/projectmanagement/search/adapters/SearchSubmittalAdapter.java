/*
 * Shows submittal search results in a RecyclerView, filling each search_submittal_item row from a
 * SubmittalMasterSearch entry. Row taps go to OnSubmittalItemClickListener and taps on the cover
 * page icon go to AttachmentDownloadListener, both carrying the bound submittal. The status icon
 * is tinted by display status through updateSubmittalStatusBg, which falls back to the open color
 * for codes it has no case for.
 */
package com.mivavik.projectmanagement.search.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.searchmodels.SubmittalMasterSearch;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.R;

import java.util.ArrayList;

public class SearchSubmittalAdapter extends RecyclerView.Adapter<SearchSubmittalAdapter.ItemViewHolder> {
    /**
     * List shared with the caller. Only SubmittalMasterSearch entries are bound.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private Activity mActivity;
    private OnSubmittalItemClickListener onSubmittalItemClickListener;
    private AttachmentDownloadListener attachmentDownloadListener;

    /**
     * Stores the caller's list object itself, so later changes to it need a notify call on the
     * adapter.
     */
    SearchSubmittalAdapter(Activity mActivity, ArrayList<Object> itemList, OnSubmittalItemClickListener onSubmittalItemClickListener, AttachmentDownloadListener attachmentDownloadListener) {
        this.mActivity = mActivity;
        this.items = itemList;
        this.onSubmittalItemClickListener = onSubmittalItemClickListener;
        this.attachmentDownloadListener = attachmentDownloadListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Entries of any other type are skipped, and their recycled row keeps its earlier content.
        if (items.get(position) instanceof SubmittalMasterSearch) {
            final SubmittalMasterSearch submittalMaster = (SubmittalMasterSearch) items.get(position);
            Resources r = mActivity.getResources();

            // The submitter's full name is formatted into the submittal_submitted_by string
            // resource.
            holder.tvSubmittedBy.setText(r.getString(R.string.submittal_submitted_by, submittalMaster.getSubmittedByFullName()));
            holder.tvSubmittalNumber.setText(submittalMaster.getSubmittalNumber());
            holder.tvSubmittalTitle.setText(submittalMaster.getSubmittalName());
            // The display status is unboxed here with intValue, so the submittal must carry one.
            updateSubmittalStatusBg(holder, submittalMaster.getDisplayStatus().intValue());

            // Both listeners are set again on every bind, replacing those left from the row's
            // previous item. Each captures this submittal.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubmittalItemClickListener.onSubmittalItemClick(submittalMaster);
                }
            });

            holder.ivDownloadCoverPage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attachmentDownloadListener.onDownloadClick(submittalMaster);
                }
            });
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_submittal_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * The color starts as submittal_open, so open and any code without a case get it. Rejected and
     * CustomReject share the rejected color, and Reviewed and ReviseResubmit share the reviewed
     * color.
     */
    private void updateSubmittalStatusBg(ItemViewHolder holder, int displayStatus) {
        int colorId = R.color.submittal_open;
        switch (Enums.SubmittalStatus.fromCode(displayStatus)) {
            case Submitted:
                colorId = R.color.submittal_submitted;
                break;
            case Rejected:
            case CustomReject:
                colorId = R.color.submittal_rejected;
                break;
            case ReSubmitted:
                colorId = R.color.submittal_resubmitted;
                break;
            case Reviewed:
            case ReviseResubmit:
                colorId = R.color.submittal_reviewed;
                break;
            case Approved:
                colorId = R.color.submittal_approved;
                break;
            case ApprovedAsNoted:
                colorId = R.color.submittal_approved_as_noted;
                break;
            case NoExceptionsTaken:
                colorId = R.color.submittal_no_exceptions_taken;
                break;
        }
        // SRC_ATOP paints the color only over the icon's own opaque pixels, keeping its shape
        // while changing its hue. It is set on every bind, so a reused row never keeps an old
        // tint.
        holder.ivSubmittalIcon.setColorFilter(mActivity.getResources().getColor(colorId), PorterDuff.Mode.SRC_ATOP);
    }

    public interface OnSubmittalItemClickListener {
        void onSubmittalItemClick(SubmittalMasterSearch submittalMaster);
    }

    /**
     * Finds the row's child views once when the layout is inflated, and binding reuses them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView tvSubmittalTitle, tvSubmittalNumber, tvSubmittedBy;
        private ImageView ivSubmittalIcon, ivDownloadCoverPage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivDownloadCoverPage = itemView.findViewById(R.id.ivDownloadCoverPage);
            ivSubmittalIcon = itemView.findViewById(R.id.ivSubmittalIcon);
            tvSubmittalTitle = itemView.findViewById(R.id.tvSubmittalTitle);
            tvSubmittalNumber = itemView.findViewById(R.id.tvSubmittalNumber);
            tvSubmittedBy = itemView.findViewById(R.id.tvSubmittedBy);
        }
    }
}
