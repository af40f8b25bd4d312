/*
 * Shows each item through ArrayAdapter's standard spinner layouts. Each drop-down row is marked
 * editable when its item's toString appears in editableItems. An editable row takes the tap itself
 * and passes it to the listener; any other row is left for the spinner's normal selection.
 */
package infolink.arc.com.arcuiutils.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A spinner adapter that shows each item's toString. A tap on a drop-down row whose text is one of
 * the editable items goes to the listener instead of selecting the row.
 */
public class CustomSpinnerAdapter<T> extends ArrayAdapter<T> {

    public interface OnEditableItemSelected {
        /**
         * This adapter always passes false for isEditClicked.
         */
        void onEditAction(Object o, int position, boolean isEditClicked);
    }

    private final List<String> editableItems;
    private final OnEditableItemSelected listener;

    public CustomSpinnerAdapter(Context context, List<T> items, List<String> editableItems,
                                OnEditableItemSelected listener) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.editableItems = editableItems;
        this.listener = listener;
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        final T item = getItem(position);
        // Items are matched by their toString text, and a null item is never editable.
        boolean editable = item != null && editableItems.contains(item.toString());
        // A recycled row view may still hold a listener from an editable item, so non-editable
        // rows clear it explicitly.
        view.setOnClickListener(!editable ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditAction(item, position, false);
            }
        });
        // Setting a listener makes the view clickable, and clearing it does not undo that, so
        // clickability is reset here to let non-editable taps reach the spinner.
        view.setClickable(editable);
        return view;
    }
}
