/*
 * Lists RFI attachments in a RecyclerView, one row each from the attachment row layout. The row
 * text is the document name with its extension appended, followed by a formatted file size, and
 * the icon depends on the extension. Attachments whose deleted flag matches the DELETED status
 * code are faded to 30% opacity but stay clickable. A tap on any row hands that attachment to the
 * download listener. The list is not copied, so later edits by the caller need a notify call to
 * show.
 */
package com.mivavik.projectmanagement.rfi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;

import java.util.ArrayList;
import java.util.List;

public class RfiAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor always overwrites this initial list, and a null argument would fail at the
     * first size() call.
     */
    List<RFIAttachment> rfiAttachmentList = new ArrayList<>();

    private final Activity mActivity;
    private AttachmentDownloadListener mListener;

    public RfiAttachmentAdapter(Activity activity, List<RFIAttachment> rfiAttachmentList, AttachmentDownloadListener listener) {
        this.mActivity = activity;
        this.rfiAttachmentList = rfiAttachmentList;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return rfiAttachmentList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        ItemViewHolder holder = (ItemViewHolder) vh;
        RFIAttachment rfiAttachment = rfiAttachmentList.get(position);
        holder.tvFileName.setText(rfiAttachment.getDocumentName() + rfiAttachment.getOriginalExtension());
        // getFileSize receives a Double made from the Long size, so a null size throws
        // NullPointerException during binding.
        holder.tvFileSize.setText(FrameworkUtil.getFileSize(Double.valueOf(rfiAttachment.getFileSize().longValue())));
        holder.ivFile.setImageResource(Utils.getImgResourceId(rfiAttachment.getOriginalExtension()));
        // Deleted attachments are shown faded
        if (rfiAttachment.getIsDeleted() == Enums.AttachmentStatus.DELETED.getCode()) {
            holder.itemView.setAlpha(0.3f);
        } else {
            // Full opacity is restored explicitly since a reused view may still carry the faded
            // alpha of a deleted row.
            holder.itemView.setAlpha(1.0f);
        }
        // A listener is attached on each bind, capturing this bind's attachment rather than the
        // one the view held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onDownloadClick(rfiAttachment);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewTypes) {
        // The view is not attached here. RecyclerView attaches it, and parent is passed only to
        // resolve layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rfi_attachment_item, parent, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView tvFileName;
        public TextView tvFileSize;
        private ImageView ivFile;
        private ImageView ivCloud;

        public ItemViewHolder(View view) {
            super(view);
            itemView = view;
            tvFileName = itemView.findViewById(R.id.tvFileName);
            tvFileSize = itemView.findViewById(R.id.tvFileSize);
            ivFile = itemView.findViewById(R.id.ivFile);
            ivCloud = itemView.findViewById(R.id.ivCloud);
        }
    }
}
