/*
 * Lists attachments chosen for an RFI comment or answer, each row with a name, size, type icon and
 * a delete icon. Tapping delete leaves the list unchanged. It reports the attachment, its bound
 * position and the isAnswerAttachment flag to the listener, which does any removal.
 * setRfiAttachmentList swaps the list without notifying, so the caller must refresh the view after
 * any change made through the listener or the setter.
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
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;

import java.util.ArrayList;
import java.util.List;

public class RfiCommentAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity mActivity;
    private List<RFIAttachment> rfiAttachmentList = new ArrayList<>();
    private OnAttachmentRemoveListener mListener;
    /**
     * Set once at construction and passed back unchanged with every removal callback.
     */
    private boolean isAnswerAttachment = false;

    public RfiCommentAttachmentAdapter(Activity activity, List<RFIAttachment> rfiAttachmentList, OnAttachmentRemoveListener listener, boolean isAnswerAttachment) {
        this.mActivity = activity;
        this.rfiAttachmentList = rfiAttachmentList;
        this.mListener = listener;
        this.isAnswerAttachment = isAnswerAttachment;
    }

    @Override
    public int getItemCount() {
        return rfiAttachmentList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        ItemViewHolder holder = (ItemViewHolder) vh;
        RFIAttachment rfiAttachment = rfiAttachmentList.get(position);
        // A StringBuilder is a CharSequence, so setText takes it as is. A null document name makes
        // the StringBuilder constructor throw.
        holder.tvFileName.setText(new StringBuilder(rfiAttachment.getDocumentName()).append(rfiAttachment.getOriginalExtension()));

        // The Long size becomes a Double for the formatter, and a null size throws here.
        holder.tvFileSize.setText(FrameworkUtil.getFileSize(Double.valueOf(rfiAttachment.getFileSize().longValue())));
        holder.ivFileIcon.setImageResource(Utils.getImgResourceId(rfiAttachment.getOriginalExtension()));
        // position is fixed when the row binds. After a removal, later rows report old positions
        // until the list is rebound.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onAttachmentRemove(rfiAttachment,position,isAnswerAttachment);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewTypes) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rfi_comment_attachment_item, parent, false);
        return new ItemViewHolder(view);
    }

    public interface OnAttachmentRemoveListener {
        /**
         * The attachment is typed Object, so a receiver must cast it to reach RFIAttachment
         * methods.
         */
        void onAttachmentRemove(Object rfiAttachment, int position,boolean isAnswerAttachment);
    }

    /**
     * Caches one row's child views so binding avoids repeated findViewById lookups.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView tvFileName;
        private TextView tvFileSize;
        private ImageView ivFileIcon;
        private ImageView ivDelete;

        public ItemViewHolder(View view) {
            super(view);
            itemView = view;
            tvFileName = itemView.findViewById(R.id.tvFileName);
            tvFileSize = itemView.findViewById(R.id.tvFileSize);
            ivFileIcon = itemView.findViewById(R.id.ivFileIcon);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }


    /**
     * Only replaces the reference. Call notifyDataSetChanged afterwards, or visible rows and the
     * item count stay stale until the next layout.
     */
    public void setRfiAttachmentList(List<RFIAttachment> rfiAttachmentList) {
        this.rfiAttachmentList = rfiAttachmentList;
    }
}
