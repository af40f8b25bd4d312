/*
 * Holds the views of one email list row, looked up once when the holder is created so that binding
 * does not search the layout again. The fields are package-private and are read directly by
 * OutlookAdapter.
 */
package com.mivavik.projectmanagement.outlook;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.projectmanagement.R;

public class OutlookAdapterViewHolder extends RecyclerView.ViewHolder {


    RelativeLayout rl_header;
    TextView tv_outlook_icon;
    TextView tv_item_compose_name;
    TextView tv_item_date;
    TextView tv_item_time;
    TextView tv_item_subject;
    TextView tv_item_message;
    ImageView iv_item_attachment;

    public OutlookAdapterViewHolder(@NonNull View itemView) {
        super(itemView);
        init(itemView);
    }

    /**
     * Looks up each view by id in the email_list_item layout that the adapter inflates; an id
     * missing from that layout leaves its field null.
     */
    private void init(View view){
        rl_header = (RelativeLayout) view.findViewById(R.id.rl_header);
        tv_outlook_icon = (TextView) view.findViewById(R.id.tv_outlook_icon);
        tv_item_compose_name = (TextView) view.findViewById(R.id.tv_item_compose_name);
        tv_item_date = (TextView) view.findViewById(R.id.tv_item_date);
        tv_item_time = (TextView) view.findViewById(R.id.tv_item_time);
        tv_item_subject = (TextView) view.findViewById(R.id.tv_item_subject);
        tv_item_message = (TextView) view.findViewById(R.id.tv_item_message);
        iv_item_attachment = (ImageView) view.findViewById(R.id.iv_item_attachment);
    }
}
