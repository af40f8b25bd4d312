/*
 * Binds one merged attachment per row, labelled with its file name and set number, and forwards a
 * row tap to the listener along with that row's item. The list is kept by reference, so the caller
 * must notify the adapter after changing it; a null list shows no rows, and a null listener makes
 * taps do nothing.
 */
package com.mivavik.projectmanagement.submittal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.SubmittalAttachmentMerges;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.R;

import java.util.List;

/**
 * Lists a submittal's merged PDFs, one per set; tapping one hands it to the listener to open or
 * download.
 */
public class SubmittalAttachmentMergeAdapter extends RecyclerView.Adapter<SubmittalAttachmentMergeAdapter.ItemViewHolder> {

    private final Activity mActivity;
    private final List<SubmittalAttachmentMerges> attachmentMergeList;
    private final AttachmentDownloadListener mListener;

    public SubmittalAttachmentMergeAdapter(Activity activity, List<SubmittalAttachmentMerges> attachmentMergeList, AttachmentDownloadListener listener) {
        this.mActivity = activity;
        this.attachmentMergeList = attachmentMergeList;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so RecyclerView can add the row itself while
        // parent's layout params still apply.
        return new ItemViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.submittal_attachment_merge_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final SubmittalAttachmentMerges merge = attachmentMergeList.get(position);
        // E.g. file name Plans with set number 2 shows "Plans V2".
        holder.tvAttachmentName.setText(merge.getOriginalFileName() + " V" + merge.getSetNo());
        // Set on every bind so a recycled row reports its current item, not the one it showed
        // before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDownloadClick(merge);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return attachmentMergeList == null ? 0 : attachmentMergeList.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView tvAttachmentName;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every rebind.
            tvAttachmentName = itemView.findViewById(R.id.tvAttachmentName);
        }
    }
}
