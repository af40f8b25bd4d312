/*
 * Expanding search field for the viewer header. It starts collapsed, and its search button does
 * two jobs: the first tap expands it, and later taps submit the query, as the keyboard's search or
 * Enter key also do. Clear empties the field and tells the clear listener. Previous and next only
 * forward to the navigation listener. Cancel collapses the field unless the cancel listener
 * returns true. Expanding and collapsing are reported to the expanded listener, and collapsing
 * always empties the field first. Every listener is optional and is checked for null where it is
 * used.
 */
package com.mivavik.tileviewer.Viewer.pdfsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivavik.tileviewer.R;

/**
 * Search box of the viewer's header. Collapsed it shows only its search button; expanded it shows
 * the query field with clear, previous, next and cancel buttons. Submitting the query, clearing,
 * cancelling and stepping through the hits go to the listeners.
 */
public class ContentSearchView extends LinearLayout {

    /**
     * This view only ever calls onQueryTextSubmit; nothing here calls onQueryTextChange.
     */
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    /**
     * Returning true tells the view the cancel has been handled, so the view stays expanded.
     */
    public interface OnCancelListener {
        boolean onCancel();
    }

    public interface OnClearListener {
        void onClear();
    }

    public interface OnSearchNavigationListener {
        void onNext();

        void onPrevious();
    }

    public interface ViewExpandedListener {
        void onViewExpanded();

        void onViewCollapsed();
    }

    private OnQueryTextListener queryTextListener;
    private OnCancelListener cancelListener;
    private OnClearListener clearListener;
    private OnSearchNavigationListener navigationListener;
    private ViewExpandedListener expandedListener;
    /**
     * Looked up once from the inflated layout. content_search_view must contain every id used in
     * the constructor, or a null view makes the listener setup fail.
     */
    private final EditText queryText;
    private final View expandedGroup;

    public ContentSearchView(Context context) {
        this(context, null);
    }

    public ContentSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.content_search_view, this, true);
        queryText = findViewById(R.id.content_search_query);
        expandedGroup = findViewById(R.id.content_search_expanded);
        ImageView searchButton = findViewById(R.id.content_search_button);
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility of the expanded group decides what a tap does: a hidden group is
                // expanded, and a visible one submits the query.
                if (expandedGroup.getVisibility() == View.VISIBLE) submit();
                else onActionViewExpanded();
            }
        });
        queryText.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts both the IME search action and a hardware Enter key; the key event can be
            // null, so it is checked first. Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                submit();
                return true;
            }
            return false;
        });
        findViewById(R.id.content_search_clear).setOnClickListener(v -> {
            // The field is emptied before the listener runs, so the listener sees an empty query.
            queryText.setText("");
            if (clearListener != null) clearListener.onClear();
        });
        findViewById(R.id.content_search_next).setOnClickListener(v -> {
            if (navigationListener != null) navigationListener.onNext();
        });
        findViewById(R.id.content_search_previous).setOnClickListener(v -> {
            if (navigationListener != null) navigationListener.onPrevious();
        });
        findViewById(R.id.content_search_cancel).setOnClickListener(v -> {
            // Collapses when no cancel listener is set or when the listener returns false.
            if (cancelListener == null || !cancelListener.onCancel()) onActionViewCollapsed();
        });
        // Starts collapsed; no collapsed callback is sent for this first state.
        expandedGroup.setVisibility(View.GONE);
    }

    private void submit() {
        // Sends the text exactly as typed, including an empty string; nothing is trimmed or
        // checked.
        if (queryTextListener != null) queryTextListener.onQueryTextSubmit(queryText.getText().toString());
    }

    public void setOnQueryChangeListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        cancelListener = listener;
    }

    public void setOnClearListener(OnClearListener listener) {
        clearListener = listener;
    }

    public void setOnSearchNavigationListener(OnSearchNavigationListener listener) {
        navigationListener = listener;
    }

    public void setOnViewExpandedListener(ViewExpandedListener listener) {
        expandedListener = listener;
    }

    /**
     * Changes the width in the field's existing layout params and asks for a new layout.
     */
    public void setQueryTextWidth(int width) {
        queryText.getLayoutParams().width = width;
        queryText.requestLayout();
    }

    public void onActionViewExpanded() {
        expandedGroup.setVisibility(View.VISIBLE);
        // Only moves focus to the field; no keyboard is requested here.
        queryText.requestFocus();
        if (expandedListener != null) expandedListener.onViewExpanded();
    }

    public void onActionViewCollapsed() {
        // The text is cleared before the group is hidden, so a reopened box starts empty; the
        // listener is told after the change.
        queryText.setText("");
        expandedGroup.setVisibility(View.GONE);
        if (expandedListener != null) expandedListener.onViewCollapsed();
    }
}
