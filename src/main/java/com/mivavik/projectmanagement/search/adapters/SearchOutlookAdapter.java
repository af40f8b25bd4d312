/*
 * Binds Outlook mail search results to rows showing a colored initial badge, the composer name,
 * the subject, a formatted date, the message body and an attachment icon, and forwards a row tap
 * to OnOutlookItemClickListener with the mail. It shares the mixed result list with
 * SearchMasterAdapter and binds only positions that hold an OutlookMasterSearch.
 * onCreateViewHolder inflates the row, and the ItemViewHolder fields it fills are written directly
 * by onBindViewHolder.
 */
package com.mivavik.projectmanagement.search.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.searchmodels.OutlookMasterSearch;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.Utils;

import java.util.ArrayList;

/**
 * Class to populate mails from outlook
 */
public class SearchOutlookAdapter extends RecyclerView.Adapter<SearchOutlookAdapter.ItemViewHolder> {
    /**
     * The empty list is replaced by the constructor argument, so the adapter always works on the
     * caller's list.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private Activity activity;
    private OnOutlookItemClickListener onOutlookItemClickListener;

    SearchOutlookAdapter(Activity activity, ArrayList<Object> items,
                         OnOutlookItemClickListener onOutlookItemClickListener) {
        this.activity = activity;
        this.items = items;
        this.onOutlookItemClickListener = onOutlookItemClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (items.get(position) instanceof OutlookMasterSearch) {
            final OutlookMasterSearch outlookMaster = (OutlookMasterSearch) items.get(position);

            // An empty composer name is replaced by the email in the model object itself, so later
            // binds and the click listener also see the email as the name.
            if (outlookMaster.getComposerName().length() == 0) {
                outlookMaster.setComposerName(outlookMaster.getComposerEmail());
            }
            // The badge shows the first character, so "Jane" gives "J"; charAt(0) needs a
            // non-empty name, and an email that is also empty would throw
            // StringIndexOutOfBoundsException.
            holder.icon.setText(String.valueOf(outlookMaster.getComposerName().charAt(0)));
            Drawable drawable = activity.getDrawable(R.drawable.punch_open_circle);

            if (drawable != null) {
                // The tint comes from FrameworkUtil.generateColorCode applied to the composer
                // name, and its result must be a string that Color.parseColor accepts, such as
                // "#RRGGBB", or parseColor throws IllegalArgumentException.
                drawable.setTint(Color.parseColor(
                        FrameworkUtil.generateColorCode(outlookMaster.getComposerName())));
                holder.icon.setBackground(drawable);
            }

            // The raw creation date string is formatted for display by Utils.getMailDateOutlook.
            holder.date.setText(Utils.getMailDateOutlook(outlookMaster.getStrCreateDate()));
            holder.subject.setText(outlookMaster.getMessageSubject());
            holder.recipientName.setText(outlookMaster.getComposerName());
            holder.body.setText(outlookMaster.getUnHtmlMessageBody());

            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOutlookItemClickListener.onOutlookItemClick(outlookMaster);
                }
            });
            int attachmentCount = outlookMaster.getAttachmentCount();
            ImageView attachmentView = holder.attachment;
            // Both branches set visibility, so a recycled row that showed a mail with 2
            // attachments hides the icon again when it is bound to a mail with 0 attachments.
            if (attachmentCount == 0) {
                attachmentView.setVisibility(View.GONE);
            } else {
                attachmentView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalate view for outlook result item
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.search_outlook_item, parent, false);
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private TextView icon;
        private TextView recipientName;
        private TextView subject;
        private TextView date;
        private TextView body;
        private ImageView attachment;

        /**
         * Child views are looked up once per inflated row and read directly by onBindViewHolder.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            icon = itemView.findViewById(R.id.outlookIcon);
            subject = itemView.findViewById(R.id.subject);
            recipientName = itemView.findViewById(R.id.recipientName);
            date = itemView.findViewById(R.id.date);
            body = itemView.findViewById(R.id.body);
            attachment = itemView.findViewById(R.id.attachment);
        }
    }

    /**
     * Receives the tapped mail; SearchMasterAdapter supplies its SearchFragment as the
     * implementation.
     */
    public interface OnOutlookItemClickListener {
        void onOutlookItemClick(OutlookMasterSearch outlookMasterSearch);
    }
}
