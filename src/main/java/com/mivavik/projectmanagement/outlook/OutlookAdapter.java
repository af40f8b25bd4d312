/*
 * Binds OutlookMaster rows to email list items and runs a multi-select mode for deleting them. The
 * list is shared with the owning fragment, so removals here change the fragment's data too. A long
 * press enters selection mode, and later taps toggle rows in and out of selectedEmail while the
 * activity title shows the count. Either deleteAndRefresh or resetAdapter ends the mode. Outside
 * selection mode, a tap opens the email through OnEmailItemClickListener, after a local-record
 * check in search lists.
 */
package com.mivavik.projectmanagement.outlook;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.outlook.OutlookMaster;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.DBTables;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OutlookAdapter extends RecyclerView.Adapter<OutlookAdapterViewHolder> {

    private Activity mActivity;
    private List<OutlookMaster> mOutlookMasterList;
    private OnEmailItemClickListener mListenet;
    /**
     * True while selection mode is on; taps then toggle selection instead of opening the email.
     */
    private boolean isClickToDelete = false;
    /**
     * Selected rows, kept in step with each row's readyToDelete flag.
     */
    private ArrayList<OutlookMaster> selectedEmail = new ArrayList<>();
    private boolean isUserCanDeleteEmail = false;
    private boolean isFromSearch;

    public OutlookAdapter(Activity mActivity, List<OutlookMaster> mOutlookMasterList, OnEmailItemClickListener mListener,boolean isFromSearch) {
        this.mActivity = mActivity;
        this.mOutlookMasterList = mOutlookMasterList;
        this.mListenet = mListener;
        this.isFromSearch = isFromSearch;
        // Delete permission is read once, for the current project; long-press selection is offered
        // only if it held at construction.
        this.isUserCanDeleteEmail = PermissionManager.getInstance().canDeleteOutlookItem(FrameworkUtil.getPINProjectId());

    }

    private void emailSelected(){
        // For example, three selected rows give the title "3 Selected".
        mActivity.setTitle(selectedEmail.size() + " Selected");
    }

    /**
     * Removes each selected row from the shared list by equality, then leaves selection mode and
     * rebinds all rows.
     */
    public void deleteAndRefresh(){
        for (OutlookMaster item: selectedEmail){
            mOutlookMasterList.remove(item);
        }
        selectedEmail.clear();
        mActivity.setTitle("Emails");
        isClickToDelete = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mOutlookMasterList.size();
    }

    public ArrayList<OutlookMaster> getReadyToDeleteList(){
        return selectedEmail;
    }

    @Override
    public void onBindViewHolder(@NonNull OutlookAdapterViewHolder holder, int position) {

        OutlookMaster outlookMaster = mOutlookMasterList.get(position);

        // Selected rows show a tick on a gray header in place of the initial.
        if (outlookMaster.isReadyToDelete()){
            holder.tv_outlook_icon.setText("");
            Drawable drawable = mActivity.getDrawable(R.drawable.ic_tick_round);
            if (drawable != null)
                holder.tv_outlook_icon.setBackground(drawable);

            holder.rl_header.setBackgroundColor(mActivity.getResources().getColor(R.color.gray));

        }else {

            // The icon letter is the uppercased first character of the composer name, else of the
            // composer email, else blank.
            if (!TextUtils.isEmpty(outlookMaster.getComposerName())){
                holder.tv_outlook_icon.setText(String.valueOf(outlookMaster.getComposerName().charAt(0)).toUpperCase());
            }
            else if (TextUtils.isEmpty(outlookMaster.getComposerEmail())){
                holder.tv_outlook_icon.setText("");
            }
            else {
                holder.tv_outlook_icon.setText(String.valueOf(outlookMaster.getComposerEmail().charAt(0)).toUpperCase());
            }

            Drawable drawable = mActivity.getDrawable(R.drawable.punch_open_circle);
            if (drawable != null) {
                drawable.setTint(Color.parseColor(FrameworkUtil.generateColorCode(outlookMaster.getComposerName())));
                holder.tv_outlook_icon.setBackground(drawable);
            }

            holder.rl_header.setBackgroundColor(Color.TRANSPARENT);
        }

        holder.tv_item_compose_name.setText(outlookMaster.getComposerName());

        String date = Utils.getMailDateOutlook(outlookMaster.getStrCreateDate());

        // Expects three space-separated parts, the date followed by two time parts: "a b c" puts
        // "a" in date and "b c" in time. With two parts, array[2] throws, so the date is blank and
        // the time is "a b". With one part, the fallback throws too and both stay blank.
        String[] array = date.split(" ");
        try {
            holder.tv_item_date.setText(array[0]);
            holder.tv_item_time.setText(array[1] + " " + array[2]);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                holder.tv_item_date.setText("");
                holder.tv_item_time.setText(array[0] + " " + array[1]);
            } catch (Exception ex) {
                ex.printStackTrace();
                holder.tv_item_date.setText("");
                holder.tv_item_time.setText("");
            }
        }

        holder.tv_item_subject.setText(outlookMaster.getMessageSubject());
        holder.tv_item_message.setText(outlookMaster.getUnHtmlMessageBody());

        if (outlookMaster.getAttachmentCount() == 0)
            holder.iv_item_attachment.setVisibility(View.GONE);
        else
            holder.iv_item_attachment.setVisibility(View.VISIBLE);


        holder.rl_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one bound here, so the toggle redraws that row.
                if (isClickToDelete){
                    if (!outlookMaster.isReadyToDelete()){
                        selectedEmail.add(outlookMaster);
                        outlookMaster.setReadyToDelete(true);
                    }
                    else {
                        selectedEmail.remove(outlookMaster);
                        outlookMaster.setReadyToDelete(false);
                    }
                    notifyItemChanged(position);
                    emailSelected();
                    // Deselecting the last row leaves selection mode and replaces the "0 Selected"
                    // title that emailSelected just set.
                    if (selectedEmail.size() == 0){
                        mActivity.setTitle("Emails");
                        isClickToDelete = false;
                    }
                }
                else {
                    if (isFromSearch){
                        // Search results may not be stored locally yet; the email opens only if a
                        // row with its OutlookMessageID exists in the outlook master table.
                        HashMap<Object, Object> inMap = new HashMap<>();
                        inMap.put("OutlookMessageID",outlookMaster.getOutlookMessageID());

                        if(!SQLOperation.isRecordExit(inMap,DBTables.OUTLOOK_MASTER)) {
                            Toast.makeText(mActivity,"Please take the updated changeset to view this search result.",Toast.LENGTH_SHORT).show();
                            return;
                        }

                    }
                    mListenet.onOutlookItemClick(mOutlookMasterList, position);
                }
            }
        });

        // Long-press selection is set only on non-search lists, and only when the user may delete.
        if (!isFromSearch) {

            if (isUserCanDeleteEmail) {

                holder.rl_header.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        isClickToDelete = true;
                        if (!outlookMaster.isReadyToDelete()) {
                            selectedEmail.add(outlookMaster);
                            outlookMaster.setReadyToDelete(true);
                            notifyItemChanged(position);
                            emailSelected();
                        }

                        // Returning true consumes the long press, so the click listener does not
                        // also fire for it.
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public OutlookAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.email_list_item, parent, false);
        return new OutlookAdapterViewHolder(view);
    }

    /**
     * Unlike deleteAndRefresh, this clears each selected row's readyToDelete flag and keeps all
     * rows.
     */
    public void resetAdapter() {
        for (OutlookMaster item: selectedEmail){
            item.setReadyToDelete(false);
        }
        selectedEmail.clear();
        mActivity.setTitle("Emails");
        isClickToDelete = false;
        notifyDataSetChanged();
    }

    /**
     * Receives the whole list with the tapped position, not just the one row.
     */
    public interface OnEmailItemClickListener {
        void onOutlookItemClick(List<OutlookMaster> mOutlookMasterList, int postion);
    }
}
