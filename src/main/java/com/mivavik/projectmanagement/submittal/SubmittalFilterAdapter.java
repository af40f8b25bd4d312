/*
 * Shows one check box per status row and keeps the chosen statuses in a list shared with the
 * caller. A tap goes through toggle, which flips the status in that list and hands the same list
 * object to the listener. clearFilterList and setSubmittalFilterList change the data without
 * notifying the adapter, so the caller must refresh the rows afterwards.
 */
package com.mivavik.projectmanagement.submittal;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.SubmittalMaster;
import com.mivavik.projectmanagement.R;

import java.util.List;

/**
 * Lists the submittal statuses as check boxes. The selected statuses are kept in the list the
 * caller hands in (not a copy), and each tap reports that list to the listener at once.
 */
public class SubmittalFilterAdapter extends RecyclerView.Adapter<SubmittalFilterAdapter.ViewHolder> {

    public interface SubmittalFilterListener {
        void onSubmittalFilter(List<String> filterList);
    }

    private final Activity activity;
    private List<SubmittalMaster> submittalFilterList;
    /**
     * Must be non-null and support add and remove; it is never reassigned, so the caller's
     * reference stays valid.
     */
    private final List<String> selectedFilter;
    private final SubmittalFilterListener submittalFilterListener;

    public SubmittalFilterAdapter(Activity activity, List<SubmittalMaster> submittalFilterList, List<String> selectedFilter, SubmittalFilterListener listener) {
        this.activity = activity;
        this.submittalFilterList = submittalFilterList;
        this.selectedFilter = selectedFilter;
        this.submittalFilterListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.submittal_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final String status = submittalFilterList.get(position).getStatusString();
        holder.cbFilter.setText(status);
        // The checked state is set before the click listener is attached, and setChecked does not
        // fire click listeners, so binding never toggles the selection.
        holder.cbFilter.setChecked(selectedFilter.contains(status));
        holder.cbFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(status);
            }
        });
    }

    /** Adds the status to the selection, or drops it if it is there, and reports the selection. */
    void toggle(String status) {
        // remove returns whether the status was present: from [Open], tapping Closed gives [Open,
        // Closed], and tapping Open then leaves [Closed]; rows with the same status share one
        // entry.
        if (!selectedFilter.remove(status)) {
            selectedFilter.add(status);
        }
        if (submittalFilterListener != null) {
            submittalFilterListener.onSubmittalFilter(selectedFilter);
        }
    }

    @Override
    public int getItemCount() {
        return submittalFilterList == null ? 0 : submittalFilterList.size();
    }

    public void clearFilterList() {
        // Neither the listener nor the check boxes learn of this until the caller rebinds the
        // rows.
        selectedFilter.clear();
    }

    public void setSubmittalFilterList(List<SubmittalMaster> submittalFilterList) {
        // New rows appear only after the caller notifies the adapter.
        this.submittalFilterList = submittalFilterList;
    }

    public SubmittalFilterListener getSubmittalFilterListener() {
        return submittalFilterListener;
    }

    public List<String> getSelectedFilter() {
        return selectedFilter;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox cbFilter;

        ViewHolder(View itemView) {
            super(itemView);
            cbFilter = itemView.findViewById(R.id.cbSubmittalFilter);
        }
    }
}
