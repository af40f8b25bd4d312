/*
 * Binds punch stamp rows to a RecyclerView and forwards row, edit and delete clicks to an
 * OnManangeStampListener. It keeps the caller's list itself, so the caller changes rows and then
 * calls the notify methods. When editing is enabled, each bind asks PunchRfiSubmittalUtils whether
 * that title is in use, and dims and disables the edit and delete icons if it is.
 */
package com.mivavik.projectmanagement.punch;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.PunchTitleList;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.R;

import java.util.ArrayList;
import java.util.List;

public class PunchStampAdapter extends RecyclerView.Adapter<PunchStampAdapter.ViewHolder> {

    private Activity mActivity;
    private List<PunchTitleList> punchTitleLists = new ArrayList<>();
    private OnManangeStampListener mListener;
    private boolean enableEditDelete = false;
    /**
     * Overwritten on every bind, so it only holds the value for the row bound last.
     */
    private boolean punchTitleInUse;

    /**
     * Keeps the given list reference, not a copy.
     */
    public PunchStampAdapter(Activity activity, List<PunchTitleList> popUpItemList, OnManangeStampListener mListener, boolean enableEditDelete) {
        mActivity = activity;
        punchTitleLists = popUpItemList;
        this.mListener = mListener;
        this.enableEditDelete = enableEditDelete;
    }


    @Override
    public int getItemCount() {
        return punchTitleLists.size();
    }

    /**
     * Holders are recycled, so both branches set the enabled state and the alpha. Without that, a
     * reused holder would keep the previous row's dimmed or active look. An alpha of 125 out of
     * 255 is about half opacity.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PunchTitleList punchTitleList = punchTitleLists.get(position);

        holder.tvAcronym.setText(punchTitleList.getShortDescription());
        holder.tvTitle.setText(punchTitleList.getTitleDescription());
        holder.tvCreateByAndDate.setText(punchTitleList.getCreateByFullName());
        punchTitleInUse = PunchRfiSubmittalUtils.isPunchTitleUsed(punchTitleList);

        if (enableEditDelete) {
            holder.ivEdit.setVisibility(View.VISIBLE);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.tvCreateByAndDate.setVisibility(View.VISIBLE);
            if (punchTitleInUse) {
                holder.ivEdit.setEnabled(false);
                holder.ivDelete.setEnabled(false);
                holder.ivEdit.setImageAlpha(125);
                holder.ivDelete.setImageAlpha(125);
            } else {
                holder.ivEdit.setEnabled(true);
                holder.ivDelete.setEnabled(true);
                holder.ivEdit.setImageAlpha(255);
                holder.ivDelete.setImageAlpha(255);
            }
        } else {
            holder.ivEdit.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.GONE);
            holder.tvCreateByAndDate.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind. They capture this row and its position as of this
        // bind, so that position is only current until the rows around it change and are rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onStampClick(punchTitleList);
            }
        });
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onEdit(punchTitleList, position);
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null)
                    mListener.onDelete(punchTitleList, position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    /**
     * Inflates the row layout without attaching it, since RecyclerView attaches the view itself.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvAcronym;
        TextView tvTitle;
        TextView tvCreateByAndDate;
        ImageView ivEdit, ivDelete;

        ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.fragment_punchstamp_list_dialog_item, parent, false));
            tvAcronym = itemView.findViewById(R.id.tvAcronym);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvCreateByAndDate = (TextView) itemView.findViewById(R.id.tvCreateByAndDate);
            ivEdit = (ImageView) itemView.findViewById(R.id.ivEdit);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
        }
    }

    /**
     * Edit and delete receive the position captured at the last bind of that row.
     */
    public interface OnManangeStampListener {
        void onStampClick(PunchTitleList punchTitleList);

        void onDelete(PunchTitleList punchTitleList, int position);

        void onEdit(PunchTitleList punchTitleList, int position);
    }
}
