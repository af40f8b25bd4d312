/*
 * Feeds every touch to a GestureDetector whose listener turns flings into the four swipe callbacks
 * and taps into the viewer tap callbacks. onTouch reports an event as consumed only when the
 * detector handled it and it is not a press, so the view still gets presses and moves for its own
 * pan and zoom. Swipe distance and speed must both pass 100.
 */
package com.mivavik.tileviewer.Viewer.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mivavik.tileviewer.Viewer.TileView;

/**
 * Touch listener of the viewer: a fling left, right, up or down is a swipe, and taps are passed
 * on. Touches that are no swipe go on to the view itself (pan, zoom and its own tap handling).
 */
public abstract class OnSwipeTouchListener implements View.OnTouchListener {

    private static final int SWIPE_THRESHOLD = 100;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector gestureDetector;
    private boolean swiped;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Comes only after the double-tap timeout passes with no second tap, so a double
                // tap never also counts as a single tap.
                onViewerSingleTap();
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onViewerDoubleTap();
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onViewerLongTap();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The first event can be null when the detector missed the press; there is then no
                // distance to measure.
                if (e1 == null) return false;
                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();
                // The larger axis decides: 150 right and 40 down at 500 px/s is a right swipe,
                // while 80 right falls under the 100 threshold and is no swipe.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) onSwipeRight();
                        else onSwipeLeft();
                        return true;
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) onSwipeBottom();
                    else onSwipeTop();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press is never reported as consumed, so the view still starts its own gesture; the
        // flag holds the latest event's result.
        swiped = gestureDetector.onTouchEvent(event) && event.getActionMasked() != MotionEvent.ACTION_DOWN;
        return swiped;
    }

    public abstract void onSwipeRight();

    public abstract void onSwipeLeft();

    public abstract void onSwipeTop();

    public abstract void onSwipeBottom();

    public abstract TileView onViewerSingleTap();

    public abstract void onViewerDoubleTap();

    public abstract TileView onViewerLongTap();
}
