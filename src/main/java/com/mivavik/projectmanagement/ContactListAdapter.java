/*
 * A RecyclerView adapter lists users by name and email and supports text filtering. The user type
 * fixed at construction picks one of two modes. In TO and Reassign mode, tapping a row hands that
 * user straight to the listener. In CC and Forward mode, each row has a checkbox that adds or
 * removes the user in a selection map keyed by email; getCCUserList reads that map back. The
 * filter rebuilds the shown list from the full list and reports the new count to the same
 * listener.
 */
package com.mivavik.projectmanagement;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.PunchUser;
import com.mivavik.framework.utils.Enums;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private final Activity mActivity;
    private List<PunchUser> punchUsers = new ArrayList<>();
    /**
     * Starts as the same list object as punchUsers; the filter later replaces it with a new list
     * and never edits the full list.
     */
    private List<PunchUser> filteredPunchUsers = new ArrayList<>();
    private OnUserItemClickListener listener;
    private Enums.UserType userType;
    private UserFilter mFilter = new UserFilter();
    /**
     * Current CC selection keyed by email, so two users with the same email count as one selected
     * entry.
     */
    HashMap<String, PunchUser> mMapCcUser = new HashMap<>();
    private List<PunchUser> ccUserList;

    /**
     * Implemented by the host: it gets single-user picks in TO/Reassign mode and the row count
     * after each filter pass.
     */
    public interface OnUserItemClickListener {
        void onUserItemClick(PunchUser punchUser);
        void publishResult(int count);
    }


    /**
     * ccUserList must be non-null because it is iterated here to seed the checked state; pass an
     * empty list when nothing is preselected.
     */
    public ContactListAdapter(Activity activity, List<PunchUser> punchUsers, List<PunchUser> ccUserList, Enums.UserType userType1, OnUserItemClickListener onUserItemClickListener) {
        this.mActivity = activity;
        this.punchUsers = punchUsers;
        this.filteredPunchUsers = punchUsers;
        this.userType = userType1;
        this.listener = onUserItemClickListener;
        this.ccUserList = ccUserList;

        for (PunchUser ccUser : ccUserList) {
            mMapCcUser.put(ccUser.getEmail(), ccUser);
        }
    }

    /**
     * Checks the box only when this user's email is in the selection map, so checkbox state always
     * follows the map rather than a stale recycled view.
     */
    private void checkedIfSelectedInCCList(PunchUser punchUser, ItemViewHolder itemViewHolder) {
        if (mMapCcUser.containsKey(punchUser.getEmail())) {
            itemViewHolder.checkBox.setChecked(true);
        } else {
            itemViewHolder.checkBox.setChecked(false);
        }
    }

    /**
     * Returns a new list each time, in HashMap order, so callers can change it without touching
     * the adapter's selection.
     */
    public List<PunchUser> getCCUserList() {
        return new ArrayList<>(mMapCcUser.values());
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvUserName, tvEmail;
        public View itemView;
        private CheckBox checkBox;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvEmail = this.itemView.findViewById(R.id.tvEmail);
            checkBox = this.itemView.findViewById(R.id.checkbox);
            // The checkbox is hidden in TO and Reassign mode, where a row tap picks exactly one
            // user instead.
            checkBox.setVisibility(userType == Enums.UserType.TO || userType == Enums.UserType.Reassign ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public int getItemCount() {
        return filteredPunchUsers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are not recycled, so each holder's click and checkbox listeners stay tied to the
        // one user bound here.
        holder.setIsRecyclable(false);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        PunchUser punchUser = filteredPunchUsers.get(position);
        itemViewHolder.tvUserName.setText(punchUser.getUserName());
        itemViewHolder.tvEmail.setText(punchUser.getEmail());

        if (userType == Enums.UserType.TO || userType == Enums.UserType.Reassign) {
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUserItemClick(punchUser);
                }
            });
        } else if (userType == Enums.UserType.CC || userType == Enums.UserType.Forward) {
            // The box is set before the change listener is attached, so this initial setChecked
            // does not write to the selection map through the listener.
            checkedIfSelectedInCCList(punchUser, itemViewHolder);

            itemViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Toggling writes straight to the map, so the selection survives
                        // filtering: a user checked, filtered out and shown again comes back
                        // checked.
                        mMapCcUser.put(punchUser.getEmail(), punchUser);
                    } else {
                        mMapCcUser.remove(punchUser.getEmail());
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.punch_user_item, parent, false);
        return new ItemViewHolder(root);
    }

    /**
     * Matches case-insensitively on email or user name, always scanning the full list, so
     * narrowing and widening the query both work.
     */
    private class UserFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            final String param = charSequence.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();
            List<PunchUser> mTempList = punchUsers;
            int count = mTempList.size();
            final ArrayList<PunchUser> mFinalList = new ArrayList<PunchUser>(count);
            String userName, email;

            for (int i = 0; i < count; i++) {
                email = mTempList.get(i).getEmail();
                userName = mTempList.get(i).getUserName();
                if (email.toLowerCase().contains(param) || userName.toLowerCase().contains(param)) {
                    mFinalList.add(mTempList.get(i));
                }
            }
            filterResults.values = mFinalList;
            filterResults.count = mFinalList.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The list built in performFiltering replaces the shown list here, and the adapter is
            // then told to redraw every row.
            filteredPunchUsers = (ArrayList<PunchUser>) filterResults.values;
            notifyDataSetChanged();
            listener.publishResult(filteredPunchUsers.size());
        }
    }
}
