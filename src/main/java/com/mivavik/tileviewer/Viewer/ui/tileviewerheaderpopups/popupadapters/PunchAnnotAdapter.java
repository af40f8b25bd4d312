/*
 * Shows punch annotations from a map keyed by Long as rows in a RecyclerView, in the order given
 * by Utils.sortKeysPunch. The constructor and resetList both take the map's keys into a sorted
 * array. onBindViewHolder maps each position to a key in that array, then fills the row with the
 * title, the description, the due-date HTML, the assignee, the page number, the check state and
 * the status colour. Every bound view carries its annotation as a tag, so the two click listeners
 * read the annotation from the clicked view. A row click toggles selection and then either jumps
 * to the annotation's page or hands the annotation to the hosting activity, which must implement
 * OnMarkupListItemClickListener.
 */
package com.mivavik.tileviewer.Viewer.ui.tileviewerheaderpopups.popupadapters;

import network.NetworkMonitor;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.Status;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.listeners.OnMarkupListItemClickListener;

import java.util.HashMap;

public class PunchAnnotAdapter extends RecyclerView.Adapter<PunchAnnotAdapter.ItemViewHolder> {
    /**
     * Backing map from key to annotation. Rows are not read in map iteration order but through
     * keys.
     */
    private HashMap<Long, PunchAnnot> punchAnnotList;
    private Activity mActivity;
    private boolean isTab;
    private OnMarkupListItemClickListener onMarkupListItemClickListener;
    private PunchAnnotAdapter.ItemViewHolder holder;
    /**
     * Sorted snapshot of the key set of punchAnnotList; position n shows the annotation stored
     * under keys[n]. It is rebuilt only in the constructor and resetList, so any change to the map
     * must go through resetList or keys and getItemCount fall out of step.
     */
    private Long[] keys;


    public PunchAnnotAdapter(HashMap<Long, PunchAnnot> punchAnnotList, Activity activity) {
        this.punchAnnotList = punchAnnotList;
        mActivity = activity;
        // The activity must implement OnMarkupListItemClickListener, or this cast throws
        // ClassCastException when the adapter is created.
        onMarkupListItemClickListener = (OnMarkupListItemClickListener) activity;
        // Read once per adapter; the colour spans in onBindViewHolder are applied only when this
        // is false.
        isTab = NetworkMonitor.getInstance().isTablet();
        keys = Utils.sortKeysPunch(this.punchAnnotList.keySet().toArray(new Long[this.punchAnnotList.size()]), this.punchAnnotList);
    }

    @Override
    public int getItemCount() {
        // Counts the map rather than keys; the two agree only while the map is unchanged since
        // keys was last built.
        return punchAnnotList.size();
    }


    @Override
    public void onBindViewHolder(PunchAnnotAdapter.ItemViewHolder holder, int position) {
        PunchAnnot punchAnnot = punchAnnotList.get(keys[position]);
        // Tags hold the annotation bound now, so the click listeners below read the current item
        // from the clicked view even after the holder is recycled for another position.
        holder.annotationName.setTag(punchAnnot);
        holder.subject.setTag(punchAnnot);
        holder.assign.setTag(punchAnnot);
        holder.closeDate.setTag(punchAnnot);
        holder.punchStatus.setTag(punchAnnot);
        holder.pageNo.setTag(punchAnnot);
        holder.checkboxImage.setTag(punchAnnot);
        holder.root.setTag(punchAnnot);

        holder.annotationName.setText(punchAnnot.getPunchMaster().getPunchTitleList().getShortDescription());
        holder.subject.setText(punchAnnot.getPunchMaster().getPunchTitleList().getTitleDescription());

        // Status and due date go to Utils.compareTwoDateTime, and its result is parsed as HTML
        // before display.
        String closeDateHtml = Utils.compareTwoDateTime(punchAnnot.getPunchMaster().getStatus().intValue(), punchAnnot.getPunchMaster().getDueDate(), punchAnnot.getPunchMaster());
        holder.closeDate.setText(Html.fromHtml(closeDateHtml));


        Spannable assignString;
        // A null, empty or whitespace-only assignee name falls through to "No Assignee".
        if (!TextUtils.isEmpty(punchAnnot.getPunchMaster().getAssigneeFullName()) && punchAnnot.getPunchMaster().getAssigneeFullName().trim().length() > 0) {
            assignString = new SpannableString("Assign to : " + punchAnnot.getPunchMaster().getAssigneeFullName());
            if (!isTab) {
                // Span 0..11 colours the "Assign to :" label and 12..end colours the name. The
                // space at index 11 gets no colour. Changing the label text moves these offsets.
                assignString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.projectlist_item_text)),
                        0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                assignString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.projectlist_item_size)),
                        12, assignString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            assignString = new SpannableString("No Assignee");
            if (!isTab) {
                assignString.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.projectlist_item_text)),
                        0, assignString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.assign.setText(assignString);

        // Example: page 12 gives "Page no. 12", length 11; span 0..8 colours "Page no." and 9..11
        // colours "12", leaving the space at index 8 uncoloured.
        Spannable pageNo = new SpannableString("Page no. " + punchAnnot.getPageNo());
        if (!isTab) {
            pageNo.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.projectlist_item_text)),
                    0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageNo.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.projectlist_item_size)),
                    9, pageNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.pageNo.setText(pageNo);

        int drawable;
        if (punchAnnot.isCheck()) {
            drawable = R.drawable.mark_album_active;
        } else {
            drawable = R.drawable.mark_album_normal;
        }

        holder.checkboxImage.setImageResource(drawable);
        // Colours both the status button and the title from the status code.
        setColorCode(punchAnnot.getPunchMaster().getStatus(), holder);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PunchAnnot punchAnnot = (PunchAnnot) view.getTag();
                // For a host that is not TileViewerActivity a row click does nothing, not even
                // toggling selection.
                if (mActivity instanceof TileViewerActivity) {
                    TileViewerActivity mActivity = ((TileViewerActivity) PunchAnnotAdapter.this.mActivity);
                    // Selection is toggled before the checks below, so they see the new state.
                    punchAnnot.setCheck(!punchAnnot.isCheck());
                    if (punchAnnot.isCheck()) {
                        mActivity.setActiveProjectManagementTool(punchAnnot);
                    }
                    // getIndexInPageArray gets 1 added before the compare, so it is zero-based
                    // against a one-based page number: index 2 matches page 3. Only a newly
                    // checked annotation on another page triggers the jump. Unchecking, or
                    // checking one on the current page, goes to the listener with true instead.
                    if (((mActivity.getTileViewerUtil().getIndexInPageArray() + 1) != punchAnnot.getPageNo()) && punchAnnot.isCheck()) {
                        mActivity.getTileViewerUtil().notifyMarkupAdapter(Enums.MarkupPopupType.PUNCH, true);
                        mActivity.getNavigationAndSaveUtility().jumpToPage(punchAnnot.getPageNo().intValue());
                    } else {
                        onMarkupListItemClickListener.setOnPunchAnnotListItemClicked(punchAnnot, true);
                        mActivity.showActiveProjectManagementTool(false);
                    }
                }
            }
        });

        holder.checkboxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PunchAnnot punchAnnot = (PunchAnnot) view.getTag();
                // Toggles selection and reports it with false, with no page jump and no change to
                // the active tool.
                punchAnnot.setCheck(!punchAnnot.isCheck());
                onMarkupListItemClickListener.setOnPunchAnnotListItemClicked(punchAnnot, false);
            }
        });

    }

    @Override
    public PunchAnnotAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.punch_markup_item_row, parent, false);
        return new PunchAnnotAdapter.ItemViewHolder(view);
    }

    /**
     * Swaps in a new map, re-sorts its keys and redraws all rows; this is the way to keep keys in
     * step with the data.
     */
    public void resetList(HashMap<Long, PunchAnnot> punchAnnotList) {
        this.punchAnnotList = punchAnnotList;
        this.keys = Utils.sortKeysPunch(this.punchAnnotList.keySet().toArray(new Long[punchAnnotList.size()]), this.punchAnnotList);
        notifyDataSetChanged();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView annotationName;
        TextView subject;
        ImageView checkboxImage;
        TextView assign;
        Button punchStatus;
        TextView closeDate;
        TextView pageNo;
        RelativeLayout root;

        ItemViewHolder(View itemView) {
            super(itemView);
            annotationName = (TextView) itemView.findViewById(R.id.editText_punchacronym);
            subject = (TextView) itemView.findViewById(R.id.textView_desc);
            assign = (TextView) itemView.findViewById(R.id.textView_creatorname);
            closeDate = (TextView) itemView.findViewById(R.id.textView_createdate);
            punchStatus = (Button) itemView.findViewById(R.id.punchlist_viewer_status);
            pageNo = (TextView) itemView.findViewById(R.id.punchlist_viewer_pageno);
            checkboxImage = (ImageView) itemView.findViewById(R.id.checkboxImage);
            root = (RelativeLayout) itemView.findViewById(R.id.dataLayout);
        }
    }

    /**
     * Maps the status code to a colour, and any status not listed uses the open colour. The colour
     * goes to the status button, the title text and the title's oval background, and the button
     * label is the name of the enum constant.
     */
    private void setColorCode(Long status, PunchAnnotAdapter.ItemViewHolder holder) {
        int color;
        Button punchStatus = holder.punchStatus;
        TextView annotationName = holder.annotationName;

        Drawable dr = mActivity.getDrawable(R.drawable.bg_oval);

        switch (Status.PunchItemStatus.fromCode(status.intValue())) {
            case OPEN:
                color = mActivity.getResources().getColor(com.mivavik.projectmanagement.R.color.punch_open);
                break;
            case CLOSE:
                color = mActivity.getResources().getColor(com.mivavik.projectmanagement.R.color.punch_close);
                break;
            case COMPLETED:
                color = mActivity.getResources().getColor(com.mivavik.projectmanagement.R.color.punch_completed);
                break;
            case DRAFT:
                color = mActivity.getResources().getColor(com.mivavik.projectmanagement.R.color.punch_draft);
                break;
            default:
                color = mActivity.getResources().getColor(com.mivavik.projectmanagement.R.color.punch_open);
                break;
        }

        punchStatus.setText(Status.PunchItemStatus.fromCode(status.intValue()).name());
        // mutate() gives this button its own drawable state, so tinting it does not change other
        // drawables loaded from the same resource.
        Drawable buttonDrawable = mActivity.getResources().getDrawable(R.drawable.bg_button_round_center_brown).mutate();
        buttonDrawable.setTint(color);
        punchStatus.setBackground(buttonDrawable);
        annotationName.setTextColor(color);
        // The oval is applied only when getDrawable returned one; the title text colour is set
        // either way.
        if (dr != null) {
            dr.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            annotationName.setBackground(dr);
        }
    }
}
