/*
 * Lists the answer history entries of an RFI, one row per entry with its date, time, author and
 * answer text. Each row holds a nested grid of that entry's answer attachments. On every bind the
 * attachments are fetched for the entry, the container is shown or hidden depending on whether any
 * exist, and a fresh RFIAnswerAttachmentAdapter is set on the nested list. Download clicks inside
 * the nested list go to the listener passed to the constructor.
 */
package com.mivavik.projectmanagement.rfi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.RFIAttachment;
import com.mivavik.businessobject.models.RFIHistory;
import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class RFIAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final Activity mActivity;
	private List<RFIHistory> rfiHistoryLists = new ArrayList<>();
	private RFIMaster rfiMaster;
	private List<RFIAttachment> rfiAttachmentList ;
	/**
	 * Overwritten on every bind, so it refers only to the adapter of the most recently bound row;
	 * the same holds for rfiAttachmentList.
	 */
	private RFIAnswerAttachmentAdapter mAdapter;
	private AttachmentDownloadListener mListener;

	public RFIAnswerAdapter(Activity activity, List<RFIHistory> rfiHistoryLists, RFIMaster rfiMaster,
							AttachmentDownloadListener listener) {
		this.mActivity = activity;
		this.rfiHistoryLists = rfiHistoryLists;
		this.rfiMaster = rfiMaster;
		this.mListener = listener;

	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		View answerHistoryItemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.rfi_answer_item, parent, false);
		return new ItemViewHolder(answerHistoryItemView);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
		final RFIHistory rfiHistory = rfiHistoryLists.get(position);
		// The same creation timestamp is formatted twice: as day, short month and year for the
		// date, and as 12-hour time with an AM/PM marker for the time.
		itemViewHolder.tvDate.setText(DateTimeUtils.convertServerDateStringToDevice(rfiHistory.getCreateDate(), "dd MMM yyyy"));
		itemViewHolder.tvTime.setText(DateTimeUtils.convertServerDateStringToDevice(rfiHistory.getCreateDate(), "hh:mm a"));

		itemViewHolder.tvBy.setText("by " + rfiHistory.getFullName());
		itemViewHolder.tvAnswer.setText(rfiHistory.getAction());
		populateHistoryCommentAttachemnt(itemViewHolder, position);
	}

	@Override
	public int getItemCount() {
		return rfiHistoryLists.size();
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {

		public TextView tvDate;
		public TextView tvTime;
		public TextView tvBy;
		public TextView tvAnswer;
		public View itemView;
		private final RecyclerView recyclerViewAnswerAttachment;
		private final LinearLayout llAnswerAttachmentContainer;

		public ItemViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			tvDate = itemView.findViewById(R.id.tvDate);
			tvTime = this.itemView.findViewById(R.id.tvTime);
			tvBy = this.itemView.findViewById(R.id.tvBy);
			tvAnswer = this.itemView.findViewById(R.id.tvAnswer);
			llAnswerAttachmentContainer = this.itemView.findViewById(R.id.llAnswerAttachmentContainer);

			recyclerViewAnswerAttachment = this.itemView.findViewById(R.id.rfiAnswerAttachmentList);
			RecyclerView.LayoutManager layoutManager;
			// The layout manager is set once per holder here rather than on each bind: three
			// columns on a tablet, one otherwise.
			if (FrameworkUtil.isTablet(mActivity)) {
				layoutManager = new GridLayoutManager(mActivity, 3);
			} else {
				layoutManager = new GridLayoutManager(mActivity, 1);
			}
			recyclerViewAnswerAttachment.setLayoutManager(layoutManager);

		}
	}

	private void populateHistoryCommentAttachemnt(ItemViewHolder holder, int position) {


		// Looked up again on each bind, since a holder may show a different history entry after it
		// is rebound.
		rfiAttachmentList = PunchRfiSubmittalUtils.getAnswerAttachment(rfiHistoryLists.get(position));
		// Null and empty results are treated alike, and both hide the whole attachment container.
		if ((rfiAttachmentList != null) && (rfiAttachmentList.size() > 0)) {
			holder.llAnswerAttachmentContainer.setVisibility(View.VISIBLE);
		} else {
			holder.llAnswerAttachmentContainer.setVisibility(View.GONE);
		}

		mAdapter = new RFIAnswerAttachmentAdapter(mActivity, rfiAttachmentList, mListener);
		holder.recyclerViewAnswerAttachment.setAdapter(mAdapter);

	}
}
