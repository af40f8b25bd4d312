/*
 * Lists markups, each with a checkbox, name and hyperlink count. Toggling a checkbox writes the
 * new state both to the MarkUp in the list and to the database through ViewerDBHelper, as 1 or 0.
 * A tap anywhere on the row is forwarded to the checkbox's own click, so both kinds of tap run the
 * same update.
 */
package com.mivavik.tileviewer.Viewer.ui;

import network.NetworkMonitor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.database.ViewerDBHelper;

import java.util.ArrayList;

public class HyperlinkListAdapter extends BaseAdapter {
    private ArrayList<MarkUp> markUps;
    private LayoutInflater inflater;
    private ViewHolder holder;
    private Activity activity;

    public HyperlinkListAdapter(Activity activity, ArrayList<MarkUp> markUps) {
        this.markUps = markUps;
        inflater = activity.getLayoutInflater();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return markUps.size();
    }

    @Override
    public Object getItem(int i) {
        return markUps.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.hyperlink_list_sub, null);
            holder.tvMarkupName = (TextView) view.findViewById(R.id.tvMarkupName);
            holder.tvHyperlinkCount = (TextView) view.findViewById(R.id.tvHyperlinkCount);
            holder.cbHyperlinkListSub = (CheckBox) view.findViewById(R.id.cbHyperlinkListSub);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The check state is reapplied from the model on every bind, so a recycled row never keeps
        // another markup's tick.
        holder.cbHyperlinkListSub.setChecked(markUps.get(position).isCheck());

        holder.tvMarkupName.setText(markUps.get(position).getMarkupName());

        holder.tvHyperlinkCount.setText(new StringBuilder(NetworkMonitor.getContext().getString(R.string.str_count)).append(" ").append(markUps.get(position).getHyperlinkCount()));

        // Replaced on each bind, so the captured position always matches the markup the row now
        // shows.
        holder.cbHyperlinkListSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb = (CheckBox) view;
                // A click toggles the checkbox before onClick runs, so isChecked already holds the
                // new state.
                boolean isCheck = cb.isChecked();
                int isCheckAdd = 0;
                if (isCheck){
                    markUps.get(position).setIsCheck(true);
                    isCheckAdd = 1;
                }else{
                    markUps.get(position).setIsCheck(false);
                    isCheckAdd = 0;
                }
                // The database takes the state as 1 or 0, keyed by the markup id as a string.
                ViewerDBHelper.updateHyperlinkCheck(isCheckAdd,markUps.get(position).getMarkUpId().toString());
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's tag holds its holder; performClick toggles that checkbox and runs the
                // listener above, so the list and the database stay in step.
                CheckBox cb = ((ViewHolder)view.getTag()).cbHyperlinkListSub;
                cb.performClick();

            }
        });

        return view;
    }

    class ViewHolder {
        TextView tvMarkupName;
        TextView tvHyperlinkCount;
        CheckBox cbHyperlinkListSub;
    }
}
