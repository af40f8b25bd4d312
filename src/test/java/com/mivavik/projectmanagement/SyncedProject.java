/*
 * Helpers shared by the project tests that reach screens the way a user does: open signs in and
 * syncs the named project, openModule taps the left menu, and row, texts and openDetail find items
 * in RecyclerViews. A list only holds view holders for rows that are laid out. So each position is
 * scrolled to, and the list is measured and laid out at a fixed 800 x 1600 before its holder is
 * read. Fragments are found depth-first through the activity's fragment manager and every child
 * manager. Views are found by walking the tree from a root such as the decor view.
 */
package com.mivavik.projectmanagement;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.projectmanagement.dialogfragment.PunchRFISubmittalDialogFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppDriver;

/** Finds and taps views of the synced project's screens the way a user reaches them. */
public final class SyncedProject {

    /**
     * The project that open syncs.
     */
    public static final String PROJECT = "Harbour Office";

    /**
     * Holds static helpers only.
     */
    private SyncedProject() {
    }

    /** Signs in as the replacement's user, syncs the project and returns the main screen on its folders. */
    public static ProjectsMainActivity open(AppDriver app) throws Exception {
        ProjectsMainActivity main = app.signInAsAnn();
        // The main screen queues the project list download from background work of its own.
        AppDriver.idle(1000);
        // The sync goes through the main screen once the project list has had time to arrive.
        app.syncProject(main, PROJECT);
        AppDriver.idle(500);
        return main;
    }

    /** Taps the entry of the left menu that shows the title. */
    public static void openModule(ProjectsMainActivity main, String title) throws Exception {
        RecyclerView menu = main.findViewById(com.mivavik.skysite.activity.R.id.RecyclerView);
        View row = row(menu, com.mivavik.skysite.activity.R.id.rowText, title);
        // The message lists every entry the menu shows, so a wrong title can be told from a
        // missing row.
        if (row == null) throw new AssertionError("the left menu has no " + title + ": " + texts(menu, com.mivavik.skysite.activity.R.id.rowText));
        row.performClick();
        AppDriver.idle(1500);
    }

    /** Scrolls the list to each of its rows in turn and returns the row whose view of the given id shows the text. */
    /** Taps the row of the shown list whose text view reads text and returns the detail (punch, RFI) that opens. */
    public static View openDetail(ProjectsMainActivity main, int listId, int textId, String text) throws Exception {
        row((RecyclerView) shown(decor(main), listId), textId, text).performClick();
        AppDriver.idle(1500);
        PunchRFISubmittalDialogFragment detail = fragment(main, PunchRFISubmittalDialogFragment.class);
        assertNotNull("tapping " + text + " opened no detail", detail);
        return detail.getDialog().getWindow().getDecorView();
    }

    /**
     * Compares with contentEquals, so a styled CharSequence matches plain text; a position whose
     * holder cannot be found is skipped, and null means no row matched.
     */
    public static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            TextView t = row == null ? null : row.findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) return row;
        }
        return null;
    }

    /** The texts the list's rows show in the view of the given id, row by row as the list scrolls. */
    public static List<String> texts(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = rowAt(list, i);
            // Rows without a view of textId add nothing, so the result can be shorter than the
            // item count.
            TextView t = row == null ? null : row.findViewById(textId);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    private static View rowAt(RecyclerView list, int position) {
        // scrollToPosition only requests a layout; the explicit layout applies it so the holder
        // exists right away.
        list.scrollToPosition(position);
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * An exact 800 x 1600 size, so the list lays out rows even when no real layout pass has given
     * it a size.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 800, 1600);
    }

    /** The resumed fragment of the type, looked for in the activity and in its fragments. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) return (T) f;
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The first view of the id below the root that is shown. */
    public static View shown(View root, int id) {
        // isShown also requires every ancestor to be visible and the view to be attached to a
        // window.
        if (root.getId() == id && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The first view of the id below the root that is not a row of a list. */
    public static View outsideLists(View root, int id) {
        // There is no visibility check, and RecyclerViews are not entered, so views inside a
        // list's rows never match.
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup && !(root instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = outsideLists(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    public static View decor(Activity a) {
        // The root for searches of the activity's window; a dialog has a window of its own.
        return a.getWindow().getDecorView();
    }
}
