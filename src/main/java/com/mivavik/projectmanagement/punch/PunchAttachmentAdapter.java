/*
 * Shows a list of punch attachments as rows with the file name, formatted size and type icon, and
 * dims rows whose attachment is marked deleted. The adapter reads the list it was given directly,
 * so rows show that list's contents at bind time. A tap anywhere on a row hands its attachment to
 * the download listener.
 */
package com.mivavik.projectmanagement.punch;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.PunchAttachment;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;

import java.util.ArrayList;
import java.util.List;

public class PunchAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity mActivity;
    /**
     * Replaced by the constructor's list, which is used as given and not copied, so later changes
     * to that list show once the adapter is notified.
     */
    private List<PunchAttachment> punchAttachmentList = new ArrayList<>();
    private AttachmentDownloadListener mListener;

    public PunchAttachmentAdapter(Activity mActivity, List<PunchAttachment> punchAttachmentList, AttachmentDownloadListener mListener) {
        this.mActivity = mActivity;
        this.punchAttachmentList = punchAttachmentList;
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        return punchAttachmentList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        final PunchAttachment punchAttachment = punchAttachmentList.get(position);
        viewHolder.tvFileName.setText(punchAttachment.getDocumentName() + punchAttachment.getOriginalExtension());
        // The size string is parsed as a double before it is formatted, so a null or non-numeric
        // size throws out of this bind.
        viewHolder.tvFileSize.setText(FrameworkUtil.getFileSize(Double.parseDouble(punchAttachment.getFileSize())));
        viewHolder.ivFile.setImageResource(Utils.getImgResourceId(punchAttachment.getOriginalExtension()));
        // Alpha is set in both branches because recycled row views keep the alpha of the
        // attachment they showed before. A deleted attachment is dimmed to 30% but stays tappable.
        if (punchAttachment.getIsDeleted() == Enums.AttachmentStatus.DELETED.getCode()) {
            viewHolder.itemView.setAlpha(.3f);
        } else {
            viewHolder.itemView.setAlpha(1f);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDownloadClick(punchAttachment);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached to the parent, because RecyclerView adds the
        // row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.punch_attachment_item, parent, false);
        return new ItemViewHolder(v);
    }


    /**
     * Caches the row's child views once for each inflated row, so each bind skips the view
     * lookups.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView tvFileName, tvFileSize;
        private ImageView ivFile, ivCloud;
        public RelativeLayout rlDownload;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvFileName = this.itemView.findViewById(R.id.tvFileName);
            tvFileSize = this.itemView.findViewById(R.id.tvFileSize);
            ivFile = this.itemView.findViewById(R.id.ivFile);
            ivCloud = this.itemView.findViewById(R.id.ivCloud);
            rlDownload = this.itemView.findViewById(R.id.rlDownload);
        }
    }
}
