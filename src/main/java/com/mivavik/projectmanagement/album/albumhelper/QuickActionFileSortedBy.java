/*
 * Builds the whole popup in code: a title and two tappable options stacked in a padded white
 * LinearLayout. The constructor creates the views and the PopupWindow, and show attaches it below
 * an anchor. A tap on an option reports its sort order and then dismisses, which fires any
 * listener given to setOnDismissListener.
 */
package com.mivavik.projectmanagement.album.albumhelper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.R;

/**
 * Popup below an anchor that offers the album sort orders (by name, by updated date). Picking one
 * reports it to the listener and closes the popup.
 */
public class QuickActionFileSortedBy {

    public interface OnDismissListener {
        void onDismiss();
    }

    private final PopupWindow popupWindow;

    public QuickActionFileSortedBy(Activity activity, String title, final OnFileSortedByData listener) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // 12dp, converted once and reused as the root's padding and as each option's top gap.
        int pad = AlbumUtility.dpToPx(activity, 12);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView tvTitle = new TextView(activity);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.GRAY);
        root.addView(tvTitle);
        root.addView(option(activity, R.string.alphabetic, Enums.FileSortBy.Alphabatic, listener, pad));
        // The updated-date option reports FileSortBy.OrdinalNo, so listeners get that value for
        // this choice.
        root.addView(option(activity, R.string.updated_date, Enums.FileSortBy.OrdinalNo, listener, pad));

        // focusable true lets the popup take the back key; with a background set and outside
        // touches enabled, a tap outside also dismisses it.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    private TextView option(Activity activity, int textRes, final Enums.FileSortBy sortBy, final OnFileSortedByData listener, int pad) {
        TextView tv = new TextView(activity);
        tv.setText(textRes);
        tv.setTextColor(Color.BLACK);
        tv.setPadding(0, pad, 0, 0);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.setOnSortedBydata(sortBy);
                }
                // popupWindow is still null while option runs inside the constructor, but a click
                // only comes after the constructor has assigned it.
                popupWindow.dismiss();
            }
        });
        return tv;
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void setOnDismissListener(final OnDismissListener listener) {
        // A later call replaces the earlier listener; a null listener is accepted and simply
        // ignored on dismiss.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }
}
