/*
 * Stand-in for the floating-action-menu widget (toan.android.floatingactionmenu), which no
 * registry here serves: a column of action buttons (the child views of the layout) under a main
 * button that shows or hides them. The library's animations are not drawn.
 */
package toan.android.floatingactionmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class FloatingActionsMenu extends LinearLayout {

    /** Told when the menu opens or closes. */
    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }

    private final ImageButton mainButton;
    private boolean expanded;
    private OnFloatingActionsMenuUpdateListener listener;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mainButton = new ImageButton(context);
        // A plus until the app gives its own icon, so that the closed menu shows a button.
        mainButton.setImageResource(android.R.drawable.ic_input_add);
        mainButton.setOnClickListener(v -> {
            if (expanded) {
                collapse();
            } else {
                expand();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mainButton);
        showActions(false);
    }

    private void showActions(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mainButton) {
                child.setVisibility(show ? VISIBLE : GONE);
            }
        }
    }

    /**
     * Opening the menu is private in this stub and reachable only by tapping the main button, and
     * there is no toggle method, while the library's menu exposes expand() and toggle() as public
     * methods.
     */
    private void expand() {
        expanded = true;
        showActions(true);
        if (listener != null) {
            listener.onMenuExpanded();
        }
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        showActions(false);
        if (listener != null) {
            listener.onMenuCollapsed();
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setIcon(Drawable icon) {
        mainButton.setImageDrawable(icon);
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        this.listener = listener;
    }

    /** Closes the menu when the list scrolls, so that it does not cover the rows. */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy != 0) {
                    collapse();
                }
            }
        });
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
