/*
 * Shows the attachments of one punch history entry as rows with the file name, type icon and size.
 * Deleted attachments are dimmed, and taps are passed to a download listener. PunchHistoryAdapter
 * creates one of these adapters for each history row it binds and hands it that entry's attachment
 * list.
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
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;

import java.util.ArrayList;
import java.util.List;

import android.util.Log;

public class PunchHistoryAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "PunchHistoryAttachmentAdapter";
    private final Activity mActivity;
    /**
     * Replaced by the constructor's list, which is used as given.
     */
    private List<PunchAttachment> punchAttachmentList = new ArrayList<>();
    private AttachmentDownloadListener mListener;

    public PunchHistoryAttachmentAdapter(Activity mActivity, List<PunchAttachment> punchAttachmentList, AttachmentDownloadListener mListener) {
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
        // Any bind failure is logged and swallowed. The file size is cleared first and bound last,
        // so an unparsable file size leaves only that field blank.
        try {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            PunchAttachment punchAttachment = punchAttachmentList.get(position);
            viewHolder.tvFileName.setText(punchAttachment.getDocumentName() + punchAttachment.getOriginalExtension());
            viewHolder.tvFileSize.setText("");
            viewHolder.ivFileIcon.setImageResource(Utils.getImgResourceId(punchAttachment.getOriginalExtension()));
            // Both branches run because recycled rows keep their previous alpha. Deleted
            // attachments show at 30% opacity but still respond to taps.
            if (punchAttachment.getIsDeleted() == Enums.AttachmentStatus.DELETED.getCode()) {
                viewHolder.itemView.setAlpha(.3f);
            } else {
                viewHolder.itemView.setAlpha(1f);
            }

            // The listener is set before the size is parsed, so a row with a bad size still opens
            // its attachment when tapped.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onDownloadClick(punchAttachment);
                }
            });
            viewHolder.tvFileSize.setText(FrameworkUtil.getFileSize(Double.parseDouble(punchAttachment.getFileSize())));
        } catch (Exception ex) {
            Log.e(TAG,ex.getMessage());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached, because RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.punch_history_attachment_item, parent, false);
        return new ItemViewHolder(v);
    }



    /**
     * Holds the row's name, size and icon views, found once for each inflated row. The icon view
     * is looked up by the ivFile id.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView tvFileName, tvFileSize;
        private ImageView ivFileIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvFileName = this.itemView.findViewById(R.id.tvFileName);
            tvFileSize = this.itemView.findViewById(R.id.tvFileSize);
            ivFileIcon = this.itemView.findViewById(R.id.ivFile);
        }
    }
}
