/*
 * Lists photo annotations as RecyclerView rows in a viewer popup, reusing the markup row layout,
 * and lets the user check them or jump to their page. The map is kept by reference and keys holds
 * its keys in the order returned by sortKeys, so keys[position] picks each row's annotation, and
 * resetList must be called to rebuild keys after the map changes. Clicks act only while the
 * activity's mIsViewPhotoAnnotation is true, and they report back through the activity, which must
 * be a TileViewerActivity implementing OnMarkupListItemClickListener.
 */
package com.mivavik.tileviewer.Viewer.ui.tileviewerheaderpopups.popupadapters;

import android.app.Activity;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.Utils;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.listeners.OnMarkupListItemClickListener;

import java.util.HashMap;

public class PhotoAnnotAdapter extends RecyclerView.Adapter<PhotoAnnotAdapter.ItemViewHolder> {

    private Activity mActivity;
    private HashMap<Long, PhotoAnnot> photoAnnotList;
    private OnMarkupListItemClickListener onMarkupListItemClickListener;
    /**
     * Snapshot of the map's keys, set only by the constructor and resetList, so it does not follow
     * later changes to the map.
     */
    private Long[] keys;

    public PhotoAnnotAdapter(HashMap<Long, PhotoAnnot> photoAnnotList, Activity mActivity) {
        this.photoAnnotList = photoAnnotList;
        this.keys = com.mivavik.projectmanagement.Utils.sortKeys(photoAnnotList.keySet().toArray(new Long[photoAnnotList.size()]));
        this.mActivity = mActivity;
        this.onMarkupListItemClickListener = (OnMarkupListItemClickListener) this.mActivity;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).

                inflate(R.layout.markup_list_data, parent, false);
        return new PhotoAnnotAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        final PhotoAnnot photoAnnot = photoAnnotList.get(keys[position]);
        // Each view is tagged with its annotation; the checkbox listener reads it back from the
        // clicked view.
        holder.annotationName.setTag(photoAnnot);
        holder.createdBy.setTag(photoAnnot);
        holder.creationDate.setTag(photoAnnot);
        holder.checkboxImage.setTag(photoAnnot);
        holder.photoCount.setTag(photoAnnot);
        holder.pageNo.setTag(photoAnnot);
        holder.root.setTag(photoAnnot);

        holder.annotationName.setText(com.mivavik.tileviewer.Utils.Utils.showDotFormatedString(photoAnnot.getAnnotationName(), 40));
        SpannableString spannableString = new SpannableString(com.mivavik.tileviewer.Utils.Utils.showDotFormatedString(" " + photoAnnot.getCreatedByName(), 20));
        holder.createdBy.setText(spannableString);
        // The date shows elements 2, 1 and 5 of the array from MonthDateTimeConversion, joined by
        // spaces.
        String[] dateTimeArr = com.mivavik.projectmanagement.Utils.MonthDateTimeConversion(photoAnnot.getCreateDate());
        StringBuilder dateTime = new StringBuilder().append(dateTimeArr[2]).append(" ").append(dateTimeArr[1]).append(" ").append(dateTimeArr[5]);
        holder.creationDate.setText(dateTime);
        StringBuilder images = new StringBuilder(mActivity.getString(R.string.str_images));
        images.append(" ");
        images.append(String.valueOf(photoAnnot.getPhotoCount()));
        spannableString = new SpannableString(images.toString());
        holder.photoCount.setText(spannableString);
        StringBuilder pages = new StringBuilder(mActivity.getString(R.string.str_pages));
        pages.append(" ");
        pages.append(String.valueOf(photoAnnot.getPageNo()));
        spannableString = new SpannableString(pages.toString());
        holder.pageNo.setText(spannableString);
        // The checkbox image follows isCheck() on every bind, so a redraw shows any toggle made by
        // the listeners below.
        holder.checkboxImage.setImageResource(photoAnnot.isCheck() ? R.drawable.mark_album_active : R.drawable.mark_album_normal);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((TileViewerActivity) mActivity).mIsViewPhotoAnnotation) {
                    TileViewerActivity tileViewerActivity = (TileViewerActivity) mActivity;
                    // The check is toggled only when the annotation is already checked or on the
                    // current page, found by adding one to the page index, so index 0 matches page
                    // 1. Otherwise the popup adapter is notified and the viewer jumps to that page
                    // without changing the check state.
                    if (tileViewerActivity.getTileViewerUtil().getIndexInPageArray() + 1 == photoAnnot.getPageNo()||photoAnnot.isCheck()) {
                        photoAnnot.setCheck(!photoAnnot.isCheck());
                        onMarkupListItemClickListener
                                .setOnPhotoAnnotListItemClicked(photoAnnot, true);
                    } else {
                        tileViewerActivity.getTileViewerUtil().notifyMarkupAdapter(Enums.MarkupPopupType.PHOTO, true);
                        tileViewerActivity.getNavigationAndSaveUtility().jumpToPage(photoAnnot.getPageNo().intValue());
                    }
                }
            }
        });

        holder.checkboxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((TileViewerActivity) mActivity).mIsViewPhotoAnnotation) {
                    // Reports with false, while a row click reports the same annotation with true,
                    // so the activity can tell the two apart.
                    PhotoAnnot photoAnnot = (PhotoAnnot) v.getTag();
                    photoAnnot.setCheck(!photoAnnot.isCheck());

                    onMarkupListItemClickListener
                            .setOnPhotoAnnotListItemClicked(photoAnnot, false);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts the map itself, so it matches keys only while the map has not changed since keys
        // were last sorted.
        return photoAnnotList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView annotationName;
        TextView createdBy;
        TextView creationDate;
        TextView photoCount;
        TextView pageNo;
        RelativeLayout root;
        ImageView checkboxImage;

        public ItemViewHolder(View view) {
            super(view);
            annotationName = view.findViewById(R.id.annotationName);
            createdBy = view.findViewById(R.id.editorName);
            creationDate = view.findViewById(R.id.createDate);
            checkboxImage = view.findViewById(R.id.checkboxImage);
            photoCount = view.findViewById(R.id.markupCopunt);
            pageNo = view.findViewById(R.id.page);

            root = view.findViewById(R.id.dataLayout);


        }
    }

    /**
     * Replaces the map reference, re-sorts keys from the new map and redraws every row.
     */
    public void resetList(HashMap<Long, PhotoAnnot> listHashMap) {
        this.photoAnnotList = listHashMap;
        this.keys = Utils.sortKeys(photoAnnotList.keySet().toArray(new Long[photoAnnotList.size()]));
        notifyDataSetChanged();
    }
}
