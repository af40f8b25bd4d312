/*
 * Feeds OnSwipeTouchListener synthetic three-event drags and records each swipe callback as a
 * letter in swipes. One string then shows both which directions fired and in what order. The tap
 * callbacks are stubs returning nothing, because only swipes are under test.
 */
package com.mivavik.tileviewer.Viewer.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mivavik.tileviewer.Viewer.TileView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Swipes on the page step between documents (left, right) and pages (up, down). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnSwipeTouchListenerTest {

    /**
     * JUnit creates a new test instance per test method, so each test starts with an empty record
     * and a new listener.
     */
    private final StringBuilder swipes = new StringBuilder();

    private final OnSwipeTouchListener listener = new OnSwipeTouchListener(RuntimeEnvironment.getApplication()) {
        @Override
        public void onSwipeRight() {
            swipes.append("R");
        }

        @Override
        public void onSwipeLeft() {
            swipes.append("L");
        }

        @Override
        public void onSwipeTop() {
            swipes.append("T");
        }

        @Override
        public void onSwipeBottom() {
            swipes.append("B");
        }

        @Override
        public TileView onViewerSingleTap() {
            return null;
        }

        @Override
        public void onViewerDoubleTap() {
        }

        @Override
        public TileView onViewerLongTap() {
            return null;
        }
    };

    /** A fast straight drag from one point to another; the result of the last event. */
    private boolean drag(float x1, float y1, float x2, float y2) {
        View view = new View(RuntimeEnvironment.getApplication());
        // All three events share the down time and come 10 ms apart, so every drag lasts 20 ms.
        long down = SystemClock.uptimeMillis();
        listener.onTouch(view, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        listener.onTouch(view, MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        return listener.onTouch(view, MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void aFlingIsASwipeInItsMainDirection() {
        // Each drag moves 400 px along one axis and 20 px along the other, so the larger axis
        // decides: left, right, top (upward), bottom (downward).
        assertTrue(drag(500, 300, 100, 320));
        assertTrue(drag(100, 300, 500, 280));
        assertTrue(drag(300, 600, 320, 100));
        assertTrue(drag(300, 100, 280, 600));
        assertEquals("LRTB", swipes.toString());
    }

    @Test
    public void aShortMoveIsNoSwipeAndIsLeftToTheView() {
        // A 40 px move over the same 20 ms gives no swipe. onTouch returns false, leaving the
        // event unconsumed.
        assertFalse(drag(300, 300, 340, 310));
        assertEquals("", swipes.toString());
    }
}
