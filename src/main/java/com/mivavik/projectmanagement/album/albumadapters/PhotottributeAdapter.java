/*
 * Shows a photo's attributes as "label: value" text rows in a fixed order by position: building,
 * level, room, area, description. Each bind finds the values by comparing each
 * ImageAttributesValue's property name with the localized label strings, so the order of the list
 * does not matter. onRefreshAdapter replaces the list, rebinds every row, and then passes the new
 * list to the listener.
 */
package com.mivavik.projectmanagement.album.albumadapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.ImageAttributesValue;
import com.mivavik.projectmanagement.R;

import java.util.List;

public class PhotottributeAdapter extends RecyclerView.Adapter< PhotottributeAdapter.AttributeViewHelper> {

    private Context mContext;

    private List<ImageAttributesValue> mImageAttributesValueList;
    private PhotottributeAdapter.photoAttributeListner mPhotoAttributeListner;
    /**
     * Scratch fields used only within one onBindViewHolder call. They are reset and refilled on
     * each bind.
     */
    private String building;
    private String level;
    private String room;
    private String area;
    private String description;


    public PhotottributeAdapter(Context context, List<ImageAttributesValue> list, PhotottributeAdapter.photoAttributeListner fragment) {
        this.mContext = context;
        this.mImageAttributesValueList = list;
        this.mPhotoAttributeListner = fragment;

    }



    public class AttributeViewHelper extends RecyclerView.ViewHolder {
        public TextView tvName;

        public AttributeViewHelper(View view) {
            super(view);
            tvName = (TextView)view.findViewById(R.id.tvName);

        }
    }

    @Override
    public PhotottributeAdapter.AttributeViewHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_attr_txt_list_row, parent, false);
        return new PhotottributeAdapter.AttributeViewHelper(itemView);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final PhotottributeAdapter.AttributeViewHelper holder, final int position) {
        // Any exception, such as a null property name failing on equals, is printed, and the row
        // keeps whatever text it had.
        try
        {
        // The whole list is rescanned on every bind. Fields are cleared first, so an attribute
        // missing from the list prints "null".
        building = level = room = area = description = null;
        // When a property appears more than once, the later entry wins. With two room entries
        // "101" and "102", the room row shows "102".
        for (int i = 0; i < mImageAttributesValueList.size(); i++) {
            if (mImageAttributesValueList.get(i).getPropertyName().equals(mContext.getString(R.string.edit_attribute_building)))
                building = mImageAttributesValueList.get(i).getValue();
            else if (mImageAttributesValueList.get(i).getPropertyName().equals(mContext.getString(R.string.edit_attribute_level)))
                level = mImageAttributesValueList.get(i).getValue();
            else if (mImageAttributesValueList.get(i).getPropertyName().equals(mContext.getString(R.string.edit_attribute_room)))
                room = mImageAttributesValueList.get(i).getValue();
            else if (mImageAttributesValueList.get(i).getPropertyName().equals(mContext.getString(R.string.edit_attribute_area)))
                area = mImageAttributesValueList.get(i).getValue();
            else if (mImageAttributesValueList.get(i).getPropertyName().equals(mContext.getString(R.string.edit_attribute_description)))
                description = mImageAttributesValueList.get(i).getValue();
        }

        // For example, position 2 with room "101" shows the room label followed by ": 101".
        // Positions past 4 match no case and set no text.
        switch (position) {
            case 0:
                holder.tvName.setText(mContext.getString(R.string.edit_attribute_building) + ": " + building);
                break;
            case 1:
                holder.tvName.setText(mContext.getString(R.string.edit_attribute_level) + ": " + level);
                break;
            case 2:
                holder.tvName.setText(mContext.getString(R.string.edit_attribute_room) + ": " + room);
                break;
            case 3:
                holder.tvName.setText(mContext.getString(R.string.edit_attribute_area) + ": " + area);
                break;
            case 4:
                holder.tvName.setText(mContext.getString(R.string. edit_attribute_description) + ": " + description);
                break;
        }
    } catch (Exception e) {
            e.printStackTrace();
    }

    }

    @Override
    public int getItemCount() {
        // The row count comes from the list size, not the five labels. A list of three attributes
        // shows only the building, level and room rows, whichever three properties the list holds.
        return mImageAttributesValueList.size();
    }


    /**
     * The listener is called after notifyDataSetChanged and receives the same list the adapter now
     * holds.
     */
    public void onRefreshAdapter(List<ImageAttributesValue> list) {
        this.mImageAttributesValueList = list;
        notifyDataSetChanged();
        mPhotoAttributeListner.onAttributeListVisibilityChange(list);
    }

    public interface photoAttributeListner {
        /**
         * Called only from onRefreshAdapter, with the newly installed list.
         */
        void onAttributeListVisibilityChange(List<ImageAttributesValue> imageAttributesValueList);

    }
}
