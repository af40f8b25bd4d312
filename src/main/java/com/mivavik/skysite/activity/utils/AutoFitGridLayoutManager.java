/*
 * Grid layout manager that sets its column count from the available width: width / minItemWidth,
 * at least 1, recomputed before every layout pass. For example, 1080 px with a 300 px item width
 * gives 3 columns, and a width of 0 before the view is measured gives 1.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {
    private int minItemWidth;
    public AutoFitGridLayoutManager(Context context, int itemWidth) {
        super(context, 1);
        minItemWidth = itemWidth;
    }

    private void updateSpanCount() {
        int spanCount = getWidth() / minItemWidth;
        if (spanCount < 1) {
            spanCount = 1;
        }
        setSpanCount(spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        updateSpanCount();
        super.onLayoutChildren(recycler, state);
    }
}
