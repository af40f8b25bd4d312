/*
 * RecyclerView adapter that draws a breadcrumb trail from two parallel lists, folder IDs and
 * folder names, paired by position. Each row shows the folder name, with an arrow icon and
 * background that depend on whether the device is a tablet. Clicking a row reports that position's
 * folder ID through FolderFileInternalEvent.onBreadCrumbClick. The lists are held by reference, so
 * the owner can change them in place and then notify the adapter.
 */
package com.mivavik.projectmanagement.new_folder_file.folderfilecore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.folderfileinterface.FolderFileInternalEvent;

import java.util.ArrayList;

public class BreadCrumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Sets the item count; entry i pairs with folderNames entry i.
     */
    private ArrayList<Long> folderIDs;
    /**
     * Must have at least as many entries as folderIDs, or binding that position throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<String> folderNames;
    private FolderFileInternalEvent folderFileInternalEvent;
    /**
     * Must be an Activity, because onBindViewHolder casts it for the tablet check.
     */
    private Context context;

    public BreadCrumbAdapter(Context context, ArrayList<Long> folderIDs, ArrayList<String> folderNames, FolderFileInternalEvent folderFileInternalEvent) {
        this.context = context;
        this.folderIDs = folderIDs;
        this.folderNames = folderNames;
        this.folderFileInternalEvent = folderFileInternalEvent;
    }

    @Override
    public int getItemCount() {
        return folderIDs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // With an empty list nothing is bound, which matches a count of zero.
        if (folderIDs != null && folderIDs.size() > 0) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // Final so the click listener captures this row's ID. Rebinding a recycled holder
            // replaces the listener, so a row never reports an ID from an earlier position.
            final Long folderID = folderIDs.get(position);
            String folderName = folderNames.get(position);

            // Tablets get a white background and the plain arrow; phones get the breadcrumb header
            // colour and the phone arrow.
            if (FrameworkUtil.isTablet((Activity) context)) {
                itemViewHolder.llBrModel.setBackgroundColor(Color.WHITE);
                itemViewHolder.ivBrModel.setImageDrawable(context.getDrawable(R.drawable.ic_bread_crumb_arrow));
            } else {
                itemViewHolder.llBrModel.setBackgroundColor(context.getResources().getColor(R.color.breadcrumb_header));
                itemViewHolder.ivBrModel.setImageDrawable(context.getDrawable(R.drawable.ic_bread_crumb_arrow_phone));
            }

            itemViewHolder.brFolderName.setText(folderName);
            itemViewHolder.llBrModel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    folderFileInternalEvent.onBreadCrumbClick(folderID);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds item views to the parent itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.breadcrumb_item_folderfile, parent, false);
        return new ItemViewHolder(itemView);
    }

    /**
     * Looks up its views once in breadcrumb_item_folderfile, and the ll_br_model view there must
     * be a CardView for the assignment to succeed.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView brFolderName;
        final CardView llBrModel;
        final ImageView ivBrModel;

        public ItemViewHolder(View itemView) {
            super(itemView);
            brFolderName = itemView.findViewById(R.id.br_model_folder_name);
            llBrModel = itemView.findViewById(R.id.ll_br_model);
            ivBrModel = itemView.findViewById(R.id.br_icon_for_list);
        }
    }
}
