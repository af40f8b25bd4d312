/*
 * Draws the theme's list divider, tinted gray2, along the bottom edge of each visible RecyclerView
 * child, spanning the list width whatever orientation is given. When the list clips to padding,
 * the lines are inset 5 dp on each side and clipped to the padded vertical area.
 */
package com.mivavik.skysite.activity.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.skysite.activity.R;
import com.mivavik.tileviewer.Utils.Utils;

class DividerRegistration extends DividerItemDecoration {
    private Context context;

    DividerRegistration(Context context, int orientation) {
        super(context, orientation);
        this.context = context;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Save and restore keep the clip set below from leaking into later drawing on the same
        // canvas.
        c.save();
        final int left;
        final int right;
        if (parent.getClipToPadding()) {
            left =  Utils.dpToPx(context,5f);
            right = parent.getWidth() - left;
            c.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        // The divider drawable is read from the theme and tinted again on every draw pass.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable mDivider = a.getDrawable(0);
        mDivider.setTint(context.getResources().getColor(R.color.gray2));
        final Rect bounds = new Rect();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding translationY keeps each line attached to its item during move animations.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            // The line ends on the item's bottom edge. For example, a bottom of 300 with an
            // intrinsic height of 2 gives top 298.
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
        c.restore();
    }

}
