/*
 * Shows RFI annotations from a map keyed by Long as rows in a RecyclerView, in the order given by
 * Utils.sortKeysRfi. The constructor and resetList both take the keys into a sorted array.
 * onBindViewHolder turns each position into a key, refreshes the annotation through
 * PunchRfiSubmittalUtils.refreshRfiMaster and fills the row, and setTextColor then picks the icon
 * from the forwarded flag and the colour and label from the status code. Row and checkbox clicks
 * read the annotation back from the view tag. A row click toggles selection and then either jumps
 * to the annotation's page or reports to the hosting activity, which must implement
 * OnMarkupListItemClickListener.
 */
package com.mivavik.tileviewer.Viewer.ui.tileviewerheaderpopups.popupadapters;

import network.NetworkMonitor;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.RFIMaster;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.businessobject.models.Status;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.PunchRfiSubmittalUtils;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.listeners.OnMarkupListItemClickListener;

import java.util.HashMap;

public class RfiAnnotAdapter extends RecyclerView.Adapter<RfiAnnotAdapter.ItemViewHolder> {

    /**
     * Backing map from key to annotation, read by position only through keys.
     */
    private HashMap<Long, RfiAnnot> rfiAnnotList;
    private Activity mActivity;
    private boolean isTab;
    private LayoutInflater mInflator;
    private OnMarkupListItemClickListener onMarkupListItemClickListener;
    /**
     * Sorted snapshot of the map's key set; position n shows the annotation under keys[n]. It is
     * rebuilt only in the constructor and resetList, so changes to the map must go through
     * resetList to keep it in step with getItemCount.
     */
    private Long[] keys;

    public RfiAnnotAdapter(HashMap<Long, RfiAnnot> rfiAnnotList, Activity activity) {
        this.rfiAnnotList = rfiAnnotList;
        mActivity = activity;
        // The activity must implement OnMarkupListItemClickListener, or this cast throws
        // ClassCastException at construction.
        onMarkupListItemClickListener = (OnMarkupListItemClickListener) activity;
        // Read once per adapter; onBindViewHolder applies the page colour spans only when this is
        // false.
        isTab = NetworkMonitor.getInstance().isTablet();
        keys = Utils.sortKeysRfi(this.rfiAnnotList.keySet().toArray(new Long[this.rfiAnnotList.size()]), this.rfiAnnotList);

    }

    @Override
    public int getItemCount() {
        // Counts the map rather than keys; the two match only while the map is unchanged since
        // keys was built.
        return rfiAnnotList.size();
    }

    @Override
    public void onBindViewHolder(RfiAnnotAdapter.ItemViewHolder holder, int position) {
        RfiAnnot rfiAnnot = rfiAnnotList.get(keys[position]);
        // The object that refreshRfiMaster returns replaces the one from the map for the rest of
        // this bind, so the tags and both click listeners work on it.
        rfiAnnot = PunchRfiSubmittalUtils.refreshRfiMaster(rfiAnnot);
        // Tagging the views, rather than capturing the position, keeps clicks tied to the item
        // currently bound to a recycled holder.
        holder.annotationName.setTag(rfiAnnot);
        holder.editorName.setTag(rfiAnnot);
        holder.checkboxImage.setTag(rfiAnnot);
        holder.rfiPageNo.setTag(rfiAnnot);
        holder.markupCopunt.setTag(rfiAnnot);
        holder.root.setTag(rfiAnnot);
        holder.rfiStatus.setTag(rfiAnnot);
        holder.rfi_date.setTag(rfiAnnot);

        holder.annotationName.setText(rfiAnnot.getAnnotationName());
        holder.editorName.setText("#" + rfiAnnot.getRfiMaster().getRFINumber());
        // The date part is the first 10 characters of the contract due date, and only when that
        // string is longer than 11 characters. A null or shorter value shows the literal "date".
        // For a 19-character value, characters 0..9 are kept.
        holder.markupCopunt.setText(" | " + mActivity.getString(R.string.due_in) + " " + "1 day" + " | " + ((rfiAnnot.getRfiMaster().getContractDueDate() != null && rfiAnnot.getRfiMaster().getContractDueDate().length() > 11) ? rfiAnnot.getRfiMaster().getContractDueDate().substring(0, 10) : "date"));
        Spannable pageNo = new SpannableString(mActivity.getString(R.string.str_pages) + " " + rfiAnnot.getPageNo());
        // The spans use fixed offsets, 0..5 for the label and 6..end for the page number. They
        // line up with the text only while the str_pages label is five characters long; index 5 is
        // the space.
        if (!isTab) {
            pageNo.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.projectlist_item_text)),
                    0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pageNo.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.projectlist_item_size)),
                    6, pageNo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.rfiPageNo.setText(pageNo);
        int drawable;
        if (rfiAnnot.isCheck()) {
            drawable = R.drawable.mark_album_active;
        } else {
            drawable = R.drawable.mark_album_normal;
        }
        holder.checkboxImage.setImageResource(drawable);

        // The RFI number and formatted date are set only when the due date is longer than 4
        // characters; otherwise the number and date views are cleared.
        if (rfiAnnot.getRfiMaster().getContractDueDate() != null && rfiAnnot.getRfiMaster().getContractDueDate().length() > 4) {
            RFIMaster rfiMaster = rfiAnnot.getRfiMaster();
            String rfiNum = "#" + rfiMaster.getRFINumber();
            holder.rfiNumber.setText(rfiNum);
            // compareTwoDateTimeRFI builds HTML from the master and a tablet flag, which is read
            // again from NetworkMonitor here rather than taken from isTab.
            String rfi_date = Utils.compareTwoDateTimeRFI(rfiMaster, NetworkMonitor.getInstance().isTablet());
            holder.rfi_date.setText(Html.fromHtml(rfi_date));
        } else {
            holder.rfiNumber.setText("");
            holder.rfi_date.setText("");
        }
        holder.markupType.setImageResource(R.drawable.ic_rfi_open);
        // setTextColor replaces the icon just set when the RFI is forwarded, and tints the icon
        // with the status colour.
        setTextColor(rfiAnnot.getRfiMaster(), holder);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RfiAnnot rfiAnnot = (RfiAnnot) view.getTag();
                // For a host that is not TileViewerActivity a row click does nothing, not even
                // toggling selection.
                if (mActivity instanceof TileViewerActivity) {
                    TileViewerActivity mActivity = ((TileViewerActivity) RfiAnnotAdapter.this.mActivity);
                    // Selection is toggled before the checks below, so they act on the new state.
                    rfiAnnot.setCheck(!rfiAnnot.isCheck());
                    if (rfiAnnot.isCheck()) {
                        mActivity.setActiveProjectManagementTool(rfiAnnot);
                    }
                    // The page index gets 1 added before the compare, so it is zero-based against
                    // a one-based page number: index 2 matches page 3. Only a newly checked RFI on
                    // another page jumps. Unchecking, or checking one on the current page, reports
                    // to the listener with true.
                    if (((mActivity.getTileViewerUtil().getIndexInPageArray() + 1) != rfiAnnot.getPageNo()) && rfiAnnot.isCheck()) {
                        mActivity.getTileViewerUtil().notifyMarkupAdapter(Enums.MarkupPopupType.RFI, true);
                        mActivity.getNavigationAndSaveUtility().jumpToPage(rfiAnnot.getPageNo().intValue());
                    } else {
                        onMarkupListItemClickListener.setOnRfiAnnotListItemClicked(rfiAnnot, true);
                        mActivity.showActiveProjectManagementTool(false);
                    }
                }
            }
        });

        holder.checkboxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RfiAnnot rfiAnnot = (RfiAnnot) view.getTag();
                // Toggles selection and reports it with false, with no page jump and no change to
                // the active tool.
                rfiAnnot.setCheck(!rfiAnnot.isCheck());
                onMarkupListItemClickListener.setOnRfiAnnotListItemClicked(rfiAnnot, false);
            }
        });

    }

    @Override
    public RfiAnnotAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.rfiannot_list_data, parent, false);
        return new RfiAnnotAdapter.ItemViewHolder(view);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView annotationName;
        TextView rfiPageNo;
        ImageView markupType;
        TextView editorName;
        ImageView checkboxImage;
        Button rfiStatus;
        TextView markupCopunt;
        RelativeLayout root;
        TextView rfiNumber;
        TextView rfi_date;

        public ItemViewHolder(View itemView) {
            super(itemView);
            annotationName = (TextView) itemView.findViewById(R.id.rfiannotationName);
            rfiPageNo = (TextView) itemView.findViewById(R.id.rfipageNo);
            markupType = (ImageView) itemView.findViewById(R.id.markupType);
            editorName = (TextView) itemView.findViewById(R.id.rfieditorName);
            checkboxImage = (ImageView) itemView.findViewById(R.id.rficheckboxImage);
            rfiStatus = (Button) itemView.findViewById(R.id.rfistatus);
            markupCopunt = (TextView) itemView.findViewById(R.id.rfimarkupCopunt);
            root = (RelativeLayout) itemView.findViewById(R.id.dataLayout);
            rfiNumber = (TextView) itemView.findViewById(R.id.rfi_number);
            rfi_date = (TextView) itemView.findViewById(R.id.rfi_date);
        }
    }

    /**
     * A forwarded count above zero picks the forwarded-closed icon, and anything else picks the
     * open icon. The long status becomes an int by way of its decimal string before the lookup.
     * The default branch only picks the open colour and leaves the button text untouched, so a
     * recycled holder keeps the label from its earlier bind.
     */
    public void setTextColor(RFIMaster rfiMaster, RfiAnnotAdapter.ItemViewHolder holder) {
        int color;
        Button button = holder.rfiStatus;
        ImageView markupImage = holder.markupType;
        long status = rfiMaster.getStatus();
        String imgType = rfiMaster.getIsForwarded().intValue() > 0 ? "CLOSED" : "OPEN";
        markupImage.setImageResource(imgType.equals("CLOSED") ? R.drawable.ic_rfi_forward_closed :
                R.drawable.ic_rfi_open);
        switch (Status.RfiItemStatus.fromCode(Integer.parseInt(String.valueOf(status)))) {
            case OPEN:
                color = mActivity.getResources().getColor(R.color.color_rfi_open_status);
                button.setText("OPEN");
                break;
            case CLOSED:
                color = mActivity.getResources().getColor(R.color.color_rfi_closed_status);
                button.setText("CLOSED");
                break;
            case RE_OPENED:
                color = mActivity.getResources().getColor(R.color.color_rfi_reopened_status);
                button.setText("RE-OPENED");
                break;
            case VOID:
                color = mActivity.getResources().getColor(R.color.color_rfi_void_status);
                button.setText("VOID");
                break;
            case RESPONDED:
                color = mActivity.getResources().getColor(R.color.color_rfi_responded_status);
                button.setText("RESPONDED");
                break;
            case REJECTED:
                color = mActivity.getResources().getColor(R.color.color_rfi_rejected_status);
                button.setText("REJECTED");
                break;
            case DRAFT:
                color = mActivity.getResources().getColor(R.color.color_rfi_draft_status);
                button.setText("DRAFT");
                break;
            case APPROVED:
                color = mActivity.getResources().getColor(R.color.color_rfi_approved_status);
                button.setText("APPROVED");
                break;
            case PENDING:
                color = mActivity.getResources().getColor(R.color.color_rfi_pending_status);
                button.setText("PENDING");
                break;
            default:
                color = mActivity.getResources().getColor(R.color.color_rfi_open_status);
                break;
        }
        // mutate() gives this button its own drawable state, so the tint does not spread to other
        // drawables loaded from the same resource.
        Drawable buttonDrawable = mActivity.getResources().getDrawable(R.drawable.bg_button_round_center_brown).mutate();
        buttonDrawable.setTint(color);
        button.setBackground(buttonDrawable);
        // The markup icon takes the same status colour as the button.
        markupImage.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Swaps in a new map, re-sorts its keys and redraws every row; this keeps keys and
     * getItemCount in step.
     */
    public void resetList(HashMap<Long, RfiAnnot> rfiAnnotList) {
        this.rfiAnnotList = rfiAnnotList;
        this.keys = Utils.sortKeysRfi(rfiAnnotList.keySet().toArray(new Long[rfiAnnotList.size()]), rfiAnnotList);
        notifyDataSetChanged();
    }
}
