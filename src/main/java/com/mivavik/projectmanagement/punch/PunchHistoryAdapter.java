/*
 * Renders a punch item's history with one row per track entry, showing who made the entry, when,
 * and a status line coloured by the entry's status code. Entries with status zero show their
 * comment text in place of the status block. Each row also builds a nested grid of the attachments
 * found for that entry. The grid uses PunchHistoryAttachmentAdapter, so taps go to the same
 * download listener passed in here.
 */
package com.mivavik.projectmanagement.punch;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.PunchAttachment;
import com.mivavik.businessobject.models.PunchTrackList;
import com.mivavik.framework.utils.Enums;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.ProjectsUtils;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.R;
import com.mivavik.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class PunchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity mActivity;
    private List<PunchTrackList> punchTrackLists = new ArrayList<>();
    /**
     * Reassigned on every bind to the current row's attachments, so it holds only the list of the
     * most recently bound row. The same holds for mAdapter.
     */
    private List<PunchAttachment> punchAttachmentList = new ArrayList<>();
    private PunchHistoryAttachmentAdapter mAdapter;
    private AttachmentDownloadListener mListener;

    public PunchHistoryAdapter(Activity mActivity, List<PunchTrackList> punchTrackLists, AttachmentDownloadListener mListener) {
        this.mActivity = mActivity;
        this.punchTrackLists = punchTrackLists;
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        return punchTrackLists.size();
    }

    /**
     * Maps a status code to a colour by comparing it with each Enums.PunchItemStatus code in turn.
     * COMMENT, and any code that matches none of them, fall back to black. OPEN and RE_OPEN share
     * one colour.
     */
    public int getPunchStatusColor(long status) {
        int color = mActivity.getResources().getColor(R.color.black);

        if (status == Enums.PunchItemStatus.COMMENT.getCode()) {
            color = mActivity.getResources().getColor(R.color.black);
        } else if (status == Enums.PunchItemStatus.OPEN.getCode()) {
            color = mActivity.getResources().getColor(R.color.punch_open);
        } else if (status == Enums.PunchItemStatus.CLOSED.getCode()) {
            color = mActivity.getResources().getColor(R.color.punch_close);
        } else if (status == Enums.PunchItemStatus.REJECTED.getCode()) {
            color = mActivity.getResources().getColor(R.color.colorPunchRejected);
        } else if (status == Enums.PunchItemStatus.COMPLETED.getCode()) {
            color = mActivity.getResources().getColor(R.color.punch_completed);
        } else if (status == Enums.PunchItemStatus.RE_OPEN.getCode()) {
            color = mActivity.getResources().getColor(R.color.punch_open);
        }
        return color;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        PunchTrackList punchTrackList = punchTrackLists.get(position);

        viewHolder.tvUserName.setText(punchTrackList.getFullName());
        // The company line is set to fixed text and is not taken from the track entry.
        viewHolder.tvCompanyName.setText("Example Builders Inc.");
        // Date and time both come from the same server timestamp, formatted separately. The first
        // shows day, short month and year, and the second shows 12-hour time with AM/PM.
        viewHolder.tvDate.setText(DateTimeUtils.convertServerDateStringToDevice(punchTrackList.getCreateDate(), "dd MMM yyyy"));
        viewHolder.tvTime.setText(DateTimeUtils.convertServerDateStringToDevice(punchTrackList.getCreateDate(), "hh:mm a"));

        // The comment text doubles as the status label. For example, "Punchitem CLOSED" becomes
        // "Punch CLOSED", and sentence case then gives "Punch closed". The length check keeps an
        // empty comment from failing in substring.
        String status = punchTrackList.getComment().replace("Punchitem", "Punch");
        if (status.length() > 0)
            status = status.substring(0, 1).toUpperCase() + status.substring(1).toLowerCase();
        viewHolder.tvPunchStatus.setText(status);
        viewHolder.tvPunchStatus.setTextColor(getPunchStatusColor(punchTrackList.getStatus()));

        // Rows with status zero hide the status block and show the comment with a coloured prefix,
        // and every other row does the reverse. Both views are set each time because row views are
        // recycled.
        if (punchTrackList.getStatus() == 0) {
            viewHolder.tvPunchComment.setText(Html.fromHtml(ProjectsUtils.getColoredString("Comment: " + punchTrackList.getComment(), 8)));
            viewHolder.llPunchStatus.setVisibility(View.GONE);
            viewHolder.tvPunchComment.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llPunchStatus.setVisibility(View.VISIBLE);
            viewHolder.tvPunchComment.setVisibility(View.GONE);
        }

        populateHistoryCommentAttachemnt(viewHolder,punchTrackList);
    }

    /**
     * Looks up the entry's attachments and shows the container only when that list is non-null and
     * non-empty. It gives the nested list a fresh grid layout with three columns on tablets or one
     * column otherwise. A new child adapter is created on every bind, so a recycled row is rebound
     * to this entry's attachments.
     */
    private void populateHistoryCommentAttachemnt(ItemViewHolder viewHolder, PunchTrackList punchTrackList) {
        punchAttachmentList = PunchRfiSubmittalUtils.getPunchAttachmentByPunchClientTrackID(punchTrackList);
        viewHolder.llCommentAttachmentContainer.setVisibility(punchAttachmentList != null && punchAttachmentList.size() > 0 ? View.VISIBLE : View.GONE);
        if (FrameworkUtil.isTablet(mActivity))
            viewHolder.recyclerViewCommentAttachment.setLayoutManager(new GridLayoutManager(mActivity, 3));
        else
            viewHolder.recyclerViewCommentAttachment.setLayoutManager(new GridLayoutManager(mActivity, 1));

        mAdapter = new PunchHistoryAttachmentAdapter(mActivity, punchAttachmentList, mListener);
        viewHolder.recyclerViewCommentAttachment.setAdapter(mAdapter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached, because RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.punch_history_item, parent, false);
        return new ItemViewHolder(v);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView tvUserName, tvCompanyName, tvDate, tvTime, tvPunchStatus, tvPunchComment;
        public LinearLayout llPunchStatus;
        /**
         * Nested list for the entry's attachments, held in a container whose visibility follows
         * whether any attachments exist.
         */
        private final RecyclerView recyclerViewCommentAttachment;
        private final LinearLayout llCommentAttachmentContainer;
        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvUserName = this.itemView.findViewById(R.id.tvUserName);
            tvCompanyName = this.itemView.findViewById(R.id.tvCompanyName);
            tvDate = this.itemView.findViewById(R.id.tvDate);
            tvTime = this.itemView.findViewById(R.id.tvTime);
            tvPunchStatus = this.itemView.findViewById(R.id.tvPunchStatus);
            tvPunchComment = this.itemView.findViewById(R.id.tvPunchComment);
            llPunchStatus = this.itemView.findViewById(R.id.llPunchStatus);
            llCommentAttachmentContainer = this.itemView.findViewById(R.id.llCommentAttachmentContainer);
            recyclerViewCommentAttachment=this.itemView.findViewById(R.id.punchCommentAttachmentList);
        }
    }
}
