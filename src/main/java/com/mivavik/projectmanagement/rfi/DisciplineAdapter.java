/*
 * Shows a filterable list of strings, each row a label with a checkbox, and tracks which strings
 * are ticked. The constructor seeds a map of ticked strings from the given selection. Binding a
 * row sets its checkbox from that map, and each later toggle adds or removes the string. Filtering
 * searches the full list and publishes a narrowed list that the adapter then displays, reporting
 * its size to the listener. getList returns every ticked string, including items the current
 * filter hides.
 */
package com.mivavik.projectmanagement.rfi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.PunchUser;
import com.mivavik.projectmanagement.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DisciplineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements Filterable{

	/**
	 * The only view type; onCreateViewHolder accepts just this value (1) and throws for any other.
	 */
	private static final int TYPE_ITEM = 1;

	private final Activity mActivity;
	private OnItemClickListener listener;
	private List<String> mSelectedList = new ArrayList<>();
	/**
	 * Full unfiltered list; the filter always searches this list, never the narrowed one.
	 */
	private List<String> mList = new ArrayList<>();

	/**
	 * Rows currently shown; it starts as the same list object as mList and is replaced by each
	 * filter result.
	 */
	private List<String> filteredDataItem = new ArrayList<>();
	private ItemFilter mFilter = new ItemFilter();
	/**
	 * Ticked strings, each stored as both key and value, so ticking the same string twice keeps
	 * one entry.
	 */
	HashMap<String, String> mMapList = new HashMap<>();

	public DisciplineAdapter(Activity activity, List<String> list, List<String> selectedList, OnItemClickListener listener) {
		this.mActivity = activity;
		this.filteredDataItem = list;
		this.listener = listener;
		this.mList = list;
		this.mSelectedList = selectedList;
		for (String selectedString : selectedList) {
			mMapList.put(selectedString, selectedString);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return TYPE_ITEM;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder  onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

		switch ((viewType)) {
			case 1:
				View customersView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.discipline_or_sheet_no_item, parent, false);
				return new ItemViewHolder(customersView);
		}
		throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ItemViewHolder) {
			// A non-recyclable holder is not returned to the pool for reuse at another position,
			// so its checkbox listener stays tied to this row's item.
			holder.setIsRecyclable(false);
			ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
			final String item = filteredDataItem.get(position);

			itemViewHolder.tvItem.setText(item);
			// The checked state is set before the listener is attached; on a holder's first bind
			// there is no listener yet, so this setChecked does not change mMapList.
			checkedIfSelectedInCCList(item, itemViewHolder);
			itemViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						mMapList.put(item, item);
					} else {
						mMapList.remove(item);
					}
				}
			});
		}
	}

	private void checkedIfSelectedInCCList(String item, ItemViewHolder itemViewHolder) {
		if (mMapList.containsKey(item)) {
			itemViewHolder.checkBox.setChecked(true);
		} else {
			itemViewHolder.checkBox.setChecked(false);
		}
	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {

		public TextView tvItem;
		public View itemView;
		private CheckBox checkBox;

		public ItemViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			tvItem = itemView.findViewById(R.id.tvItem);
			checkBox = this.itemView.findViewById(R.id.checkbox);
		}
	}

	@Override
	public int getItemCount() {
		return filteredDataItem.size();
	}

	/**
	 * Returns a new list of the ticked strings; its order follows the HashMap, not the display
	 * order.
	 */
	public List<String> getList() {
		return new ArrayList<>(mMapList.values());
	}

	private class ItemFilter extends Filter{

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			// Matching is a lower-case substring test, so "ele" matches "Electrical"; an empty
			// constraint matches every item.
			String filterString = constraint.toString().toLowerCase();
			FilterResults results = new FilterResults();
			final List<String> list = mList;

			int count = list.size();
			final ArrayList<String> nlist = new ArrayList<>(count);
			String filterableString ;

			for (int i = 0; i < count; i++) {
				filterableString = list.get(i);
				if (filterableString.toLowerCase().contains(filterString)) {
					nlist.add(list.get(i));
				}

			}
			results.values = nlist;
			results.count = nlist.size();
			return results;
		}

		//Invoked in the UI thread to publish the filtering results in the user interface.
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			filteredDataItem = (ArrayList<String>) results.values;
			notifyDataSetChanged();
			listener.publishResult(filteredDataItem.size());
		}
	}

	public interface OnItemClickListener {
		void onItemClick(PunchUser mPunchUser);
		void publishResult(int size);
	}

}
