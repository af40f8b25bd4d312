/*
 * Lists an RFI's history entries, one row per entry with the user's name, a fixed company label,
 * the date, the time and a sentence describing the action. showRfiComment picks the row's icon and
 * wording from the entry's action type. populateHistoryCommentAttachemnt fetches that entry's
 * attachments and fills a nested grid with a fresh RFIHistoryAttachmentAdapter on every bind.
 * Download taps from the nested grid go to the listener given to the constructor.
 */
package com.mivavik.projectmanagement.rfi;

import android.app.Activity;
import android.text.TextUtils;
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
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class RFIHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final Activity mActivity;
	private List<RFIHistory> rfiHistoryLists = new ArrayList<>();
	private RFIMaster rfiMaster;
	private List<RFIAttachment> rfiAttachmentList ;
	private RFIHistoryAttachmentAdapter mAdapter;
	private AttachmentDownloadListener mListener;

	public RFIHistoryAdapter(Activity activity, List<RFIHistory> rfiHistoryLists, RFIMaster rfiMaster,
							 AttachmentDownloadListener listener) {
		this.mActivity = activity;
		this.rfiHistoryLists = rfiHistoryLists;
		this.rfiMaster = rfiMaster;
		this.mListener = listener;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		View historyItemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.rfi_history_item, parent, false);
		return new ItemViewHolder(historyItemView);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
		final RFIHistory rfiHistory = rfiHistoryLists.get(position);

		itemViewHolder.tvUserName.setText(rfiHistory.getFullName());
		// The same fixed text is shown on every row and is not read from the history entry.
		itemViewHolder.tvCompanyName.setText("Example Builders Co.");
		itemViewHolder.tvDate.setText(DateTimeUtils.convertServerDateStringToDevice(rfiHistory.getCreateDate(), "dd MMM yyyy"));
		itemViewHolder.tvTime.setText(DateTimeUtils.convertServerDateStringToDevice(rfiHistory.getCreateDate(), "hh:mm a"));

		showRfiComment(itemViewHolder.tvRFIComment, rfiHistory);
		populateHistoryCommentAttachemnt(itemViewHolder, position);
	}

	@Override
	public int getItemCount() {
		return rfiHistoryLists.size();
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {

		public TextView tvUserName;
		public TextView tvCompanyName;
		public TextView tvDate;
		public TextView tvTime;
		public TextView tvRFIStatus;
		public TextView tvRFIComment;
		public View itemView;
		private final RecyclerView recyclerViewCommentAttachment;
		private final LinearLayout llCommentAttachmentContainer;

		public ItemViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			tvUserName = itemView.findViewById(R.id.tvUserName);
			tvCompanyName = this.itemView.findViewById(R.id.tvCompanyName);
			tvDate = this.itemView.findViewById(R.id.tvDate);
			tvTime = this.itemView.findViewById(R.id.tvTime);
			tvRFIStatus = this.itemView.findViewById(R.id.tvRFIStatus);
			tvRFIComment = this.itemView.findViewById(R.id.tvRFIComment);

			llCommentAttachmentContainer = this.itemView.findViewById(R.id.llCommentAttachmentContainer);
			recyclerViewCommentAttachment = this.itemView.findViewById(R.id.rfiCommentAttachmentList);
		}
	}

	private void populateHistoryCommentAttachemnt(ItemViewHolder holder, int position) {


		// Attachments for this history entry are fetched on every bind; both the nested list and
		// its container are hidden when the result is null or empty.
		rfiAttachmentList = PunchRfiSubmittalUtils.getRFIHistoryAttachmentByRFIClientIDAndRFIHistoryClientID(rfiHistoryLists.get(position));
		if ((rfiAttachmentList != null) && (rfiAttachmentList.size() > 0)) {
			holder.recyclerViewCommentAttachment.setVisibility(View.VISIBLE);
			holder.llCommentAttachmentContainer.setVisibility(View.VISIBLE);
		} else {
			holder.recyclerViewCommentAttachment.setVisibility(View.GONE);
			holder.llCommentAttachmentContainer.setVisibility(View.GONE);
		}

		// Unlike RFIAnswerAdapter, this adapter builds and sets a new grid layout manager on every
		// bind: three columns on a tablet, one otherwise.
		RecyclerView.LayoutManager layoutManager;
		if (FrameworkUtil.isTablet(mActivity)) {
			layoutManager = new GridLayoutManager(mActivity, 3);
		} else {
			layoutManager = new GridLayoutManager(mActivity, 1);
		}
		holder.recyclerViewCommentAttachment.setLayoutManager(layoutManager);

		// mAdapter and rfiAttachmentList are overwritten on each bind, so they only track the last
		// bound row.
		mAdapter = new RFIHistoryAttachmentAdapter(mActivity, rfiAttachmentList, mListener);
		holder.recyclerViewCommentAttachment.setAdapter(mAdapter);

	}

	/**
	 * Sets the row's icon and text from the entry's action type. Most branches build a string in
	 * comment and fall through to the single setText at the end. The forwarded and reassigned
	 * branches write their text with setText plus append and return early, so the final setText
	 * does not overwrite it.
	 */
	private void showRfiComment(TextView view, RFIHistory rfiHistory) {

		String comment = "";
		if (rfiHistory.getActionType() == Enums.RFIActionType.RFIAnswered.getCode()) {
			view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rfi_answered_history, 0, 0, 0);
			// Padding is in pixels: 50 for answered, created and forwarded entries, and 10 for the
			// rest.
			view.setCompoundDrawablePadding(50);

			comment = "Responded to the RFI";

		} else if (rfiHistory.getActionType() == Enums.RFIActionType.RFICreated.getCode()) {
			view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rfi_create_history, 0, 0, 0);
			view.setCompoundDrawablePadding(50);

			comment = "RFI Created";
		} else if (rfiHistory.getActionType() == Enums.RFIActionType.RFIForwarded.getCode()) {
			view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rfi_forward_history, 0, 0, 0);
			view.setCompoundDrawablePadding(50);

			view.setText("Forwarded the RFI to ");
			view.append(rfiHistory.getRecipientFullName());

			// For recipient R and action "check grid B", the text becomes "Forwarded the RFI to R
			// with comment 'check grid B'". A blank or whitespace-only action ends the text after
			// the recipient's name.
			if (rfiHistory.getAction().trim().length() > 0) {
				view.append(" with comment '");
				comment = rfiHistory.getAction() + "'";
				view.append(comment);
			}

			return;

		} else if (rfiHistory.getActionType() == Enums.RFIActionType.RFICommented.getCode()) {
			view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rfi_comments_history, 0, 0, 0);
			view.setCompoundDrawablePadding(10);

			// An empty action leaves comment as the empty string, so the row shows no text beside
			// the icon.
			if (!TextUtils.isEmpty(rfiHistory.getAction())){
				comment = "'" + rfiHistory.getAction() + "'";
			}
		} else if (rfiHistory.getActionType() == Enums.RFIActionType.RFIReassigned.getCode()) {
			view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rfi_reassign_history, 0, 0, 0);
			view.setCompoundDrawablePadding(10);

			view.setText("Reassigned the RFI to ");

			comment = rfiHistory.getRecipientFullName();
			view.append(comment);

			return;
		} else if (rfiHistory.getActionType() == Enums.RFIActionType.RFIReassignedWithCC.getCode()) {
			view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rfi_reassign_history, 0, 0, 0);
			view.setCompoundDrawablePadding(10);

			// The action text is shown as stored, without the quotes the commented branch adds.
			comment = rfiHistory.getAction();

		} else if (rfiHistory.getActionType() == Enums.RFIActionType.RFIStatusChanged.getCode()) {
			view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rfi_status_change_history, 0, 0, 0);
			view.setCompoundDrawablePadding(10);

			// Known status keywords are matched ignoring case, so "close" and "CLOSE" both give
			// "Closed the RFI"; any other action is shown as stored.
			if (rfiHistory.getAction().equalsIgnoreCase("Close")) {
				comment = "Closed the RFI";
			} else if (rfiHistory.getAction().equalsIgnoreCase("REJECTED")) {
				comment = "Rejected the RFI";
			} else if (rfiHistory.getAction().equalsIgnoreCase("VOID")) {
				comment = "Made the RFI void";
			} else if (rfiHistory.getAction().equalsIgnoreCase("Reopen")) {
				comment = "Reopened the RFI";
			} else if (rfiHistory.getAction().equalsIgnoreCase("APPROVED")) {
				comment = "Approved the RFI";
			} else {
				comment = rfiHistory.getAction();
			}
		} else {
			// An unrecognised action type returns without touching the view, so it keeps whatever
			// icon and text it already had.
			return;
		}

		view.setText(comment);

	}
}
