/*
 * Shows a list of State names in custom_spinner_row rows and hands the tapped State to the
 * callback given to the constructor. The adapter keeps a reference to the caller's list, so after
 * changing that list the caller must notify the adapter.
 */
package com.mivavik.skysite.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.editprofile.State;
import com.mivavik.skysite.activity.R;

import java.util.ArrayList;

class StateAdapter extends RecyclerView.Adapter<StateAdapter.ItemViewHolder> {

    private ArrayList<State> states;
    private OnStateItemSelected onStateItemSelected;

    interface OnStateItemSelected {
        void onStateSelected(State selectedItem);
    }

    StateAdapter(ArrayList<State> states, OnStateItemSelected onStateItemSelected) {
        this.states = states;
        this.onStateItemSelected = onStateItemSelected;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView stateName;
        private RelativeLayout rl_container;

        ItemViewHolder(View itemView) {
            super(itemView);
            stateName = itemView.findViewById(R.id.spinner_text);
            rl_container = itemView.findViewById(R.id.rl_container);
        }
    }

    @Override
    public int getItemCount() {
        return states.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {

        // The State is captured when the row is bound, so a tap reports the item that row shows;
        // rebinding a recycled row replaces the listener.
        final State state = states.get(position);
        holder.stateName.setText(states.get(position).getStateName());
        holder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStateItemSelected.onStateSelected(state);
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_spinner_row, parent, false);
        return new ItemViewHolder(v);
    }
}
