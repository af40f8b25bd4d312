/*
 * Shows a filterable list of sheet numbers, each with a checkbox, and tracks the checked numbers
 * in mMapList rather than in the row views. ItemFilter always searches the full list mList and
 * writes case-insensitive substring matches into filteredDataItem, the list actually displayed. It
 * then reports the match count to the listener. Checks survive filtering because they live in the
 * map. When a linked document is set, the row whose number equals its document name, ignoring
 * case, gets a disabled checkbox, and unchecking it never drops it from the map. getList reads the
 * selection, and updateList replaces the data and resets it.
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

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.projectmanagement.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SheetNoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private final Activity mActivity;
    private static final int TYPE_ITEM = 1;
    private DocumentSkysite rfiLinkedDocument;

    /**
     * Only stored. The live selection is mMapList.
     */
    private List<String> mSelectedList = new ArrayList<>();
    private List<String> mList = new ArrayList<>();
    private List<String> filteredDataItem = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    /**
     * Used as a set keyed and valued by the sheet number, so duplicates in selectedList collapse
     * to one entry.
     */
    HashMap<String, String> mMapList = new HashMap<>();
    private SheetNoListener listener;

    public SheetNoAdapter(Activity mActivity, List<String> sheetNoList, List<String> selectedList, SheetNoListener listener) {
        this.mActivity = mActivity;
        // filteredDataItem and mList start as the same list object until a filter result replaces
        // filteredDataItem.
        this.filteredDataItem = sheetNoList;
        this.listener = listener;
        mList = sheetNoList;
        mSelectedList = selectedList;
        for (String selectedData : selectedList) {
            mMapList.put(selectedData, selectedData);
        }
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewTypes) {

        switch (viewTypes) {
            case TYPE_ITEM:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discipline_or_sheet_no_item, parent, false);
                return new ItemViewHolder(view);

            default:
                // getItemViewType returns TYPE_ITEM for every position, so this branch is not
                // reached.
                throw new RuntimeException("there is no type that matches the type " + viewTypes + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {

        if (vh instanceof ItemViewHolder) {
            // Kept out of the recycle pool, so a row view is not reused for another sheet number
            // after scrolling away.
            vh.setIsRecyclable(false);
            ItemViewHolder holder = (ItemViewHolder) vh;
            final String sheetNo = filteredDataItem.get(position);
            holder.tvItem.setText(sheetNo);
            // The checkbox state comes from the map. It is set before this bind attaches its
            // listener, so restoring it does not write back through that listener.
            checkedIfAlreadySelected(sheetNo, holder);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        mMapList.put(sheetNo, sheetNo);
                    } else {
                        // The sheet of the linked document always stays selected
                        if (rfiLinkedDocument == null) {
                            mMapList.remove(sheetNo);
                        } else if (!sheetNo.equalsIgnoreCase(rfiLinkedDocument.getDocumentName())) {
                            mMapList.remove(sheetNo);
                        }
                    }
                }
            });
            // Uses the same case-insensitive name test as the listener, so the row that cannot be
            // unchecked is also disabled.
            if (rfiLinkedDocument != null) {
                if (sheetNo.equalsIgnoreCase(rfiLinkedDocument.getDocumentName())) {
                    holder.checkBox.setEnabled(false);
                } else {
                    holder.checkBox.setEnabled(true);
                }
            } else {
                holder.checkBox.setEnabled(true);
            }
        }

    }

    private void checkedIfAlreadySelected(String sheetNo, ItemViewHolder holder) {
        if (mMapList.containsKey(sheetNo)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);

        }
    }

    /**
     * Returns a new list of the map's values, so callers may change it freely. Its order follows
     * HashMap iteration, not the displayed order.
     */
    public List<String> getList() {
        return new ArrayList<>(mMapList.values());
    }

    @Override
    public int getItemCount() {
        return filteredDataItem.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView tvItem;
        private CheckBox checkBox;

        public ItemViewHolder(View view) {
            super(view);
            itemView = view;
            tvItem = itemView.findViewById(R.id.tvItem);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint throws NullPointerException here.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Filters from the full list each time, so deleting typed characters brings back rows
            // hidden by a longer search.
            final List<String> list = mList;
            int count = list.size();
            final ArrayList<String> nlist = new ArrayList<>(count);
            String filterableString;
            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                // Both sides are lowercased with the default locale. For example, "a-1" matches
                // "A-10" and "BA-12" but not "A-2".
                if (filterableString.toLowerCase().contains(filterString.toLowerCase())) {
                    nlist.add(list.get(i));
                }
            }
            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps the displayed list for the matches and redraws. The count, for example 0 when
            // nothing matches, goes to the listener.
            filteredDataItem = (ArrayList<String>) results.values;
            notifyDataSetChanged();
            listener.publishResult(filteredDataItem.size());
        }

    }

    public interface SheetNoListener {
        void onSheetNoItemClick(String sheetNo);

        void publishResult(int count);
    }

    /**
     * Points both the full and displayed lists at the new list and rebuilds the selection from
     * selectedList only. Checks made since are lost, and any filter text is not re-applied.
     */
    public void updateList(List<String> sheetNoList, List<String> selectedList) {
        this.mList = sheetNoList;
        this.filteredDataItem = sheetNoList;
        this.mSelectedList = selectedList;
        mMapList.clear();
        for (String selectedData : mSelectedList) {
            mMapList.put(selectedData, selectedData);
        }
        notifyDataSetChanged();
    }


    /**
     * Read on each bind. This does not notify, so rows already shown keep their old enabled state
     * until rebound.
     */
    public void setRfiLinkedDocument(DocumentSkysite rfiLinkedDocument) {
        this.rfiLinkedDocument = rfiLinkedDocument;
    }

    public DocumentSkysite getRfiLinkedDocument() {
        return rfiLinkedDocument;
    }

}
