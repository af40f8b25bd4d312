/*
 * Touches views the way a finger does, after checking that a finger could. tap draws frames, calls
 * assertReachable, then sends a down and an up at the view's centre in window coordinates to the
 * root and idles the main looper. assertReachable asks hit which view a touch at that point would
 * reach, imitating touch dispatch including an open drawer's shade, and accepts the target if the
 * hit view lies inside it or is one of its ancestors. frames stands in for the display's drawing,
 * and keep writes a PNG and a text tree of the views when the screens.dir property is set.
 */
package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;

/**
 * Touches a view as a finger does, at its centre on the screen, after checking that it is shown
 * with a size, lies on its window and is not covered there; with -Dscreens.dir set, also keeps a
 * picture and the views' places of each screen the walk checks.
 */
public final class Touch {

    private Touch() {
    }

    /** Fails unless the view is shown, has a size, lies within its window and is the view a touch at its centre reaches. */
    public static void assertReachable(View v) {
        String name = name(v);
        assertTrue(name + " is not shown", v.isShown());
        assertTrue(name + " is 0 px: " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
        View root = v.getRootView();
        Rect r = onWindow(v);
        // Only the centre is tested: a view partly off the window passes as long as its centre
        // lies within the root's size.
        assertTrue(name + " at " + r + " is off its window of " + root.getWidth() + "x" + root.getHeight(),
                r.centerX() >= 0 && r.centerY() >= 0 && r.centerX() < root.getWidth() && r.centerY() < root.getHeight());
        View hit = hit(root, r.centerX(), r.centerY());
        boolean reached = false;
        // Reached if the hit view is the target or lies inside it, as a text inside a button does.
        for (View p = hit; p != null && !reached; p = p.getParent() instanceof View ? (View) p.getParent() : null) reached = p == v;
        // Also reached if the hit view is an ancestor of the target, as a clickable row around a
        // plain label is.
        for (View p = v; p != null && !reached; p = p.getParent() instanceof View ? (View) p.getParent() : null) reached = p == hit;
        assertTrue(name + " is covered by " + name(hit), reached);
    }

    /** Checks the view as assertReachable does, then touches its centre and lets the app answer. */
    public static void tap(View v) {
        View root = v.getRootView();
        // Frames first, so that a drawer or list still moving settles before positions are read.
        frames(root);
        assertReachable(v);
        Rect r = onWindow(v);
        // Both events share the down time; the up is stamped 50 ms later, so it reads as a short
        // press.
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0);
        // Sent to the root, so normal dispatch picks the receiving view by the same point that
        // assertReachable checked.
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the screen a few times as the display does between touches: Robolectric draws no
     * frame, and what moves by drawing (a drawer sliding open, a list settling) ends only then.
     */
    public static void frames(View root) {
        // A root not yet laid out has no size and is skipped, since a 0 by 0 bitmap cannot be
        // created.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Ten frames 20 ms apart move the looper clock 200 ms in all, drawing after each step.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(canvas);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** With -Dscreens.dir, keeps the screen's picture (name.png) and its views' places (name.txt). */
    public static void keep(View root, String name) throws IOException {
        String dir = System.getProperty("screens.dir");
        // Without the property nothing is written; an unsized root is skipped too.
        if (dir == null || root.getWidth() == 0 || root.getHeight() == 0) return;
        new File(dir).mkdirs();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // Quality 100 has no effect on PNG, which is lossless.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"))) {
            tree(root, "", out);
        }
    }

    private static void tree(View v, String indent, PrintWriter out) {
        // GONE views and their children are left out; INVISIBLE views are listed and marked.
        if (v.getVisibility() == View.GONE) return;
        Rect r = onWindow(v);
        CharSequence text = v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText() : null;
        out.println(indent + v.getClass().getSimpleName() + " " + name(v) + " " + r.toShortString()
                + (v.getVisibility() == View.INVISIBLE ? " INVISIBLE" : "") + (text != null ? " \"" + text + "\"" : ""));
        if (v instanceof ViewGroup) {
            // Each level of children is indented two more spaces.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tree(((ViewGroup) v).getChildAt(i), indent + "  ", out);
        }
    }

    /** The view's rectangle in its window's coordinates. */
    private static Rect onWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** The deepest shown view at the point, the top one where views overlap, as touch dispatch finds it. */
    private static View hit(View v, int x, int y) {
        // An open start drawer takes any touch outside its drawer view, which is taken to be the
        // layout's child 1.
        if (v instanceof DrawerLayout && ((DrawerLayout) v).isDrawerOpen(GravityCompat.START)
                && !onWindow(((DrawerLayout) v).getChildAt(1)).contains(x, y)) {
            return v; // an open drawer's shade takes a touch beside it and closes the drawer
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are tried from last to first, since later children are drawn on top.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                // Only fully VISIBLE children whose window rectangle holds the point are tried; a
                // child whose subtree yields nothing lets the search go on to the ones beneath it.
                if (c.getVisibility() != View.VISIBLE || !onWindow(c).contains(x, y)) continue;
                View h = hit(c, x, y);
                if (h != null) return h;
            }
        }
        // A group counts as the hit only if it is clickable; any leaf counts, clickable or not, so
        // a plain label lying over a button is reported as covering it.
        return v.isClickable() || !(v instanceof ViewGroup) ? v : null;
    }

    private static String name(View v) {
        if (v == null) return "nothing";
        try {
            // The id's resource entry name, else the class's simple name; when the id has no
            // resource entry the lookup throws and the class name plus the numeric id is used.
            return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return v.getClass().getSimpleName() + "#" + v.getId();
        }
    }
}
