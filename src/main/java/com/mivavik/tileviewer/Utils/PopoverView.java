/*
 * A full-size overlay that holds one inflated layout and places it by margins.
 * showPopoverFromRectInViewGroup sizes the content from any size set earlier, picks its spot, adds
 * the overlay to the group and tells the delegate before and after. dissmissPopover removes the
 * overlay from its parent with the same pair of calls. A press landing on the overlay itself
 * dismisses it.
 */
package com.mivavik.tileviewer.Utils;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A popover: a layer over a view group that shows a content layout next to a rect (below it when
 * there is room, else above, kept inside the group). A touch outside the content dismisses it
 * unless outside touches are turned off. The delegate hears of showing and dismissing.
 */
public class PopoverView extends RelativeLayout {

    public interface PopoverViewDelegate {
        void popoverViewWillShow(PopoverView view);

        void popoverViewDidShow(PopoverView view);

        void popoverViewWillDismiss(PopoverView view);

        void popoverViewDidDismiss(PopoverView view);
    }

    private final View content;
    private Point contentSize;
    private PopoverViewDelegate delegate;
    private boolean outsideTouchDisabled;

    public PopoverView(Context context, int layoutId) {
        super(context);
        // Inflated with this as the parent for layout params but not attached by inflate, then
        // added once; the same content view serves every show.
        content = LayoutInflater.from(context).inflate(layoutId, this, false);
        addView(content);
    }

    /** The screen frame of an annotation rect {left, top, right, bottom}. */
    public static Rect getFrameForAnnot(float[] rect) {
        return new Rect((int) rect[0], (int) rect[1], (int) rect[2], (int) rect[3]);
    }

    public void setContentSizeForViewInPopover(Point size) {
        contentSize = size;
    }

    public void setDelegate(PopoverViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setOutsideTouchDesable(boolean disabled) {
        outsideTouchDisabled = disabled;
    }

    public void showPopoverFromRectInViewGroup(ViewGroup group, Rect rect, int arrowDirections, boolean animated) {
        if (delegate != null) delegate.popoverViewWillShow(this);
        // Without a set size the content wraps; WRAP_CONTENT is negative, so w and h below count
        // it as 0 for placement.
        int width = contentSize != null ? contentSize.x : LayoutParams.WRAP_CONTENT;
        int height = contentSize != null ? contentSize.y : LayoutParams.WRAP_CONTENT;
        LayoutParams params = new LayoutParams(width, height);
        int groupWidth = group.getWidth();
        int groupHeight = group.getHeight();
        int w = Math.max(0, width);
        int h = Math.max(0, height);
        int left = rect.centerX() - w / 2;
        // Below the rect when it fits or the group is not measured yet, else above; group height
        // 800, rect bottom 700 and content height 200 give 900 > 800, so top is rect.top - 200.
        int top = rect.bottom + h <= groupHeight || groupHeight == 0 ? rect.bottom : rect.top - h;
        // Centred on the rect, pulled left so the right edge stays in the group, and never left of
        // 0.
        params.leftMargin = Math.max(0, groupWidth > 0 ? Math.min(left, groupWidth - w) : left);
        params.topMargin = Math.max(0, top);
        content.setLayoutParams(params);
        // The overlay fills the group so touches outside the content land on it; dismiss before
        // showing again, as a view can have only one parent.
        group.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (delegate != null) delegate.popoverViewDidShow(this);
    }

    public void dissmissPopover(boolean animated) {
        if (delegate != null) delegate.popoverViewWillDismiss(this);
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        if (delegate != null) delegate.popoverViewDidDismiss(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !outsideTouchDisabled) {
            dissmissPopover(true);
        }
        // Always consumes the touch, so views under the overlay get nothing while it is shown,
        // even with outside touches off.
        return true;
    }
}
