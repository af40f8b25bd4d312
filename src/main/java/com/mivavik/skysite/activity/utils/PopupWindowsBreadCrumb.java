/*
 * Owns a PopupWindow, made in the constructor and shared with subclasses through protected fields
 * along with the window manager service. The content view is kept in mRootView as well as in the
 * window, because preShow checks it before use. preShow then sets a transparent background,
 * wrap-content size and the focus and touch flags, and attaches the content again. Any outside
 * touch is consumed and closes the window.
 */
package com.mivavik.skysite.activity.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base of the bread-crumb popups: one PopupWindow that closes on a touch outside it. A subclass
 * sets its content with setContentView, calls preShow before placing the window with
 * mWindow.showAtLocation, and closes it with dismiss.
 */
public class PopupWindowsBreadCrumb {

    protected Context mContext;
    protected PopupWindow mWindow;
    protected View mRootView;
    protected WindowManager mWindowManager;

    public PopupWindowsBreadCrumb(Context context) {
        mContext = context;
        mWindow = new PopupWindow(context);
        mWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE reaches this interceptor because preShow turns on outside
                // touches; returning true consumes it, so the content never sees it.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** Readies the window before it is shown: its content must have been set. */
    protected void preShow() {
        if (mRootView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        // Colour 0 is fully transparent, so only the content view shows.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        mWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setTouchable(true);
        // Focus lets the window take key events; outside-touchable makes outside touches arrive as
        // ACTION_OUTSIDE.
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setContentView(mRootView);
    }

    public void setContentView(View root) {
        mRootView = root;
        mWindow.setContentView(root);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
