/*
 * Binds one grid cell per answer attachment, showing its file name, formatted size and an icon
 * chosen by extension. Deleted attachments are drawn faded but still respond to taps. Every tap
 * hands the attachment to the download listener given to the constructor.
 */
package com.mivavik.projectmanagement.rfi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;

import java.util.ArrayList;
import java.util.List;

public class RFIAnswerAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final Activity mActivity;
	List<RFIAttachment> rfiAttachmentList = new ArrayList<>();
	private AttachmentDownloadListener mListener;


	public RFIAnswerAttachmentAdapter(Activity activity, List<RFIAttachment> rfiAttachmentList,
                                      AttachmentDownloadListener listener) {
		this.mActivity = activity;
		this.rfiAttachmentList = rfiAttachmentList;
		this.mListener = listener;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		View historyAttachmentView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.rfi_answer_attachment_item, parent, false);
		return new ItemViewHolder(historyAttachmentView);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

		final RFIAttachment rfiAttachment = rfiAttachmentList.get(position);

		// The displayed name is the document name with the original extension appended directly,
		// with nothing inserted between them.
		itemViewHolder.tvFileName.setText(rfiAttachment.getDocumentName() + rfiAttachment.getOriginalExtension());
		// getFileSize takes a double, so the stored size is widened before it is formatted.
		itemViewHolder.tvFileSize.setText(FrameworkUtil.getFileSize((double) rfiAttachment.getFileSize()));
		itemViewHolder.ivFile.setImageResource(Utils.getImgResourceId(rfiAttachment.getOriginalExtension()));

		// Alpha is set in both branches because a reused holder may still carry the faded value
		// from a deleted attachment it showed before.
		if (rfiAttachment.getIsDeleted() == Enums.AttachmentStatus.DELETED.getCode()) {
			itemViewHolder.itemView.setAlpha(0.3f);
		} else {
			itemViewHolder.itemView.setAlpha(1.0f);
		}

		// A new listener is attached on each bind so that the click captures this position's
		// attachment.
		itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onDownloadClick(rfiAttachment);
			}
		});

	}

	@Override
	public int getItemCount() {
		return rfiAttachmentList.size();
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {

		public TextView tvFileName;
		public TextView tvFileSize;
		public View itemView;
		private ImageView ivFile;
		private ImageView ivCloud;

		public ItemViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			tvFileName = itemView.findViewById(R.id.tvFileName);
			tvFileSize = this.itemView.findViewById(R.id.tvFileSize);
			ivFile = this.itemView.findViewById(R.id.ivFile);
			ivCloud = this.itemView.findViewById(R.id.ivCloud);
		}
	}
}
