/*
 * Shows the attachments on a punch comment as rows with the file name, size and type icon. Each
 * row has a delete button that reports its attachment and row position to a removal listener. Each
 * row gets a minimum height of a quarter of the list's measured height. The list can be swapped
 * with setPunchAttachmentList, but the adapter does not redraw on its own.
 */
package com.mivavik.projectmanagement.punch;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.PunchAttachment;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;

import java.util.ArrayList;
import java.util.List;

public class PunchCommentAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity mActivity;
    private List<PunchAttachment> punchAttachmentList = new ArrayList<>();
    private OnAttachmentRemoveListener mListener;

    public PunchCommentAttachmentAdapter(Activity mActivity, List<PunchAttachment> punchAttachmentList, OnAttachmentRemoveListener mListener) {
        this.mActivity = mActivity;
        this.punchAttachmentList = punchAttachmentList;
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        return punchAttachmentList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // The position is captured when the row is bound, so the listener gets the index from that
        // moment. The removal itself is left to the listener.
        final PunchAttachment punchAttachment = punchAttachmentList.get(position);
        viewHolder.tvFileName.setText(new StringBuilder(punchAttachment.getDocumentName()).append(punchAttachment.getOriginalExtension()));
        // A null or non-numeric size string throws out of this bind.
        viewHolder.tvFileSize.setText(FrameworkUtil.getFileSize(Double.parseDouble(punchAttachment.getFileSize())));
        viewHolder.ivFileIcon.setImageResource(Utils.getImgResourceId(punchAttachment.getOriginalExtension()));
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAttachmentRemove(punchAttachment, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.punch_comment_attachment_item, parent, false);
        // For example, a list measured at 800 px gives rows at least 200 px tall. Before the
        // parent is measured this value is 0, so no minimum applies.
        v.setMinimumHeight(parent.getMeasuredHeight() / 4);
        return new ItemViewHolder(v);
    }

    /**
     * Swaps the backing list without notifying the RecyclerView, so the caller must call a notify
     * method for the rows to change.
     */
    public void setPunchAttachmentList(List<PunchAttachment> punchAttachmentList) {
        this.punchAttachmentList = punchAttachmentList;
    }

    /**
     * The attachment arrives typed as Object, together with the position it was bound at.
     */
    public interface OnAttachmentRemoveListener {
        void onAttachmentRemove(Object itemViewModel, int position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView tvFileName, tvFileSize;
        private ImageView ivFileIcon, ivDelete;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvFileName = this.itemView.findViewById(R.id.tvFileName);
            tvFileSize = this.itemView.findViewById(R.id.tvFileSize);
            ivFileIcon = this.itemView.findViewById(R.id.ivFileIcon);
            ivDelete = this.itemView.findViewById(R.id.ivDelete);
        }
    }
}
