/*
 * Binds each history entry to four text views: the creator's full name, the creation date passed
 * through DateTimeUtils.convertServerDateStringToDevice with a display pattern, the action and the
 * comment. The list is held by reference, so later changes show only after the caller notifies the
 * adapter, and a null list gives no rows.
 */
package com.mivavik.projectmanagement.submittal;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.SubmittalHistorys;
import com.mivavik.projectmanagement.AttachmentDownloadListener;
import com.mivavik.projectmanagement.R;
import com.mivavik.utils.DateTimeUtils;

import java.util.List;

/**
 * Lists a submittal's history: who acted, when, the action and its comment.
 */
public class SubmittalHistoryAdapter extends RecyclerView.Adapter<SubmittalHistoryAdapter.ItemViewHolder> {

    private final Activity mActivity;
    private final List<SubmittalHistorys> submittalHistoryList;
    private final AttachmentDownloadListener mListener;

    public SubmittalHistoryAdapter(Activity activity, List<SubmittalHistorys> submittalHistoryList, AttachmentDownloadListener listener) {
        this.mActivity = activity;
        this.submittalHistoryList = submittalHistoryList;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached to parent here; RecyclerView adds the row itself.
        return new ItemViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.submittal_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SubmittalHistorys history = submittalHistoryList.get(position);
        holder.tvUserName.setText(history.getCreateByFullName());
        // The pattern gives day, short month name, four-digit year and 12-hour time with an AM or
        // PM marker.
        holder.tvDate.setText(DateTimeUtils.convertServerDateStringToDevice(history.getCreateDate(), "dd MMM yyyy hh:mm a"));
        holder.tvAction.setText(history.getAction());
        holder.tvComment.setText(history.getComment());
        // Visibility is set both ways because a recycled holder keeps the state of its last item;
        // TextUtils.isEmpty treats null and "" alike.
        holder.tvComment.setVisibility(TextUtils.isEmpty(history.getComment()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return submittalHistoryList == null ? 0 : submittalHistoryList.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView tvUserName, tvDate, tvAction, tvComment;

        ItemViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder rather than on every bind.
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvAction = itemView.findViewById(R.id.tvAction);
            tvComment = itemView.findViewById(R.id.tvComment);
        }
    }
}
