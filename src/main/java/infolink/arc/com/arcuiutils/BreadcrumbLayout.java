/*
 * The crumbs list and the children of strip are kept in the same order, so index i in one always
 * matches index i in the other. selected holds the bold crumb. Adding a crumb or removing one
 * makes the last crumb current without telling the listener. Only taps call the listener, and they
 * trim every crumb after the tapped one.
 */
package infolink.arc.com.arcuiutils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of breadcrumbs, one for each folder level, the last one being the current level. Tapping
 * a crumb selects it and drops the crumbs after it; the listener hears of it.
 */
public class BreadcrumbLayout extends HorizontalScrollView {

    /** Told when a crumb is tapped: selected, the one before unselected, or tapped again. */
    public interface OnBreadcrumbSelectedListener {
        void onBreadcrumbSelected(Breadcrumb breadcrumb);

        void onBreadcrumbUnselected(Breadcrumb breadcrumb);

        void onBreadcrumbReselected(Breadcrumb breadcrumb);
    }

    /** One crumb: the text shown and the path it stands for. */
    public static class Breadcrumb {
        private CharSequence text;
        private String path;

        /** Sets the text shown. */
        public Breadcrumb setText(CharSequence text) {
            this.text = text;
            return this;
        }

        /** Sets the path. */
        public Breadcrumb setPath(String path) {
            this.path = path;
            return this;
        }

        /** The path. */
        public String getPath() {
            return path;
        }

        /** Whether a path is set. */
        public boolean hasPath() {
            return path != null;
        }
    }

    /**
     * A HorizontalScrollView takes one direct child, so every crumb view goes into this single
     * horizontal strip.
     */
    private final LinearLayout strip;
    private final List<Breadcrumb> crumbs = new ArrayList<>();
    /**
     * -1 means no crumb is selected, which is the state before the first add and after the last
     * crumb is removed.
     */
    private int selected = -1;
    private OnBreadcrumbSelectedListener listener;

    public BreadcrumbLayout(Context context) {
        this(context, null);
    }

    public BreadcrumbLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public void setOnBreadcrumbSelectedListener(OnBreadcrumbSelectedListener listener) {
        this.listener = listener;
    }

    /** A new crumb, not yet shown. */
    public Breadcrumb newBreadcrumb() {
        return new Breadcrumb();
    }

    /** Adds the crumb at the end; it becomes the current one. */
    public void addBreadcrumb(Breadcrumb crumb) {
        crumbs.add(crumb);
        final TextView view = new TextView(getContext());
        // Every crumb after the first gets a separator prefix, so a row with three crumbs reads as
        // A › B › C.
        view.setText(crumbs.size() > 1 ? " \u203A " + crumb.text : crumb.text);
        view.setPadding(8, 8, 8, 8);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at tap time because removeBreadcrumbAt can shift the
                // views; an index captured when the crumb was added could be stale.
                onCrumbClick(strip.indexOfChild(view));
            }
        });
        strip.addView(view);
        select(crumbs.size() - 1);
        // The scroll is posted so that it runs after the strip has been laid out with the new
        // crumb and its full width is known.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
    }

    /** Removes the crumb at the index; the last one left becomes the current one. */
    public void removeBreadcrumbAt(int index) {
        // An index out of range throws here, before the view list is touched, so the two lists
        // stay in step.
        crumbs.remove(index);
        strip.removeViewAt(index);
        select(crumbs.size() - 1);
    }

    /** The crumb at the index. */
    public Breadcrumb getBreadcrumbAt(int index) {
        return crumbs.get(index);
    }

    public int getCrumbCount() {
        return crumbs.size();
    }

    private void onCrumbClick(int index) {
        // Tapping the current crumb changes nothing and only reports a reselection.
        if (index == selected) {
            if (listener != null) listener.onBreadcrumbReselected(crumbs.get(index));
            return;
        }
        // The previous crumb is captured before trimming, because trimming can remove it from the
        // list.
        Breadcrumb previous = selected >= 0 ? crumbs.get(selected) : null;
        // With crumbs A, B, C and C selected, a tap on A removes C and then B, selects A, and then
        // reports C as unselected and A as selected.
        while (crumbs.size() > index + 1) {
            crumbs.remove(crumbs.size() - 1);
            strip.removeViewAt(strip.getChildCount() - 1);
        }
        select(index);
        if (listener != null) {
            if (previous != null) listener.onBreadcrumbUnselected(previous);
            listener.onBreadcrumbSelected(crumbs.get(index));
        }
    }

    private void select(int index) {
        selected = index;
        // Only the selected index is bold, and every other crumb is reset to normal, since select
        // is the only place that sets the typefaces.
        for (int i = 0; i < strip.getChildCount(); i++) {
            ((TextView) strip.getChildAt(i)).setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
