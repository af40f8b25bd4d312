/*
 * Exercises global search from the main screen. The online test types words through the phone's
 * search dialog and reads the result header and list of SearchFragment. The offline test inserts
 * folder rows straight into the database and queries OfflineSearchDbOperation. search opens the
 * dialog, picks a search type by its row id and sends the word with the keyboard's search action;
 * header and found then read what the results screen shows. Each online search is awaited through
 * the header's count, since the results arrive after the service answers.
 */
package com.mivavik.skysite.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mivavik.businessobject.models.searchmodels.FolderSkysiteSearch;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.search.OfflineSearchDbOperation;
import com.mivavik.projectmanagement.search.SearchFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppDriver;

/** Online search from the main screen finds what the web service holds, by project and by file; offline, the folder search keeps to the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest {

    private AppDriver app;

    @Before
    public void startServer() {
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        app.close();
    }

    /** Searches as a phone user does: the search button, then the word and the keyboard's search key. */
    private static void search(ProjectsMainActivity main, String word, int type) throws Exception {
        main.findViewById(R.id.mobile_search_button).performClick();
        AppDriver.idle(100);
        // On a phone the search opens full screen, in a dialog, with a row per search type.
        DialogFragment popup = (DialogFragment) main.getFragmentManager().findFragmentByTag("PopupDialog");
        View screen = popup.getDialog().getWindow().getDecorView();
        // type is the view id of a search type row, such as R.id.search_projects or
        // R.id.search_files.
        screen.findViewById(type).performClick();
        EditText box = screen.findViewById(R.id.etGlobalSearchMobile);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String header(ProjectsMainActivity main) {
        TextView header = main.getWindow().getDecorView().findViewById(R.id.search_result_header);
        // Returns an empty string while no header is shown, so until keeps polling instead of
        // failing on null.
        return header == null ? "" : header.getText().toString();
    }

    /** The texts of the given view in the rows of the result list. */
    private static List<String> found(ProjectsMainActivity main, int textId) {
        ViewGroup list = main.getWindow().getDecorView().findViewById(R.id.search_documents_holder);
        // An exact 800 by 20000 layout lets the list hold its rows as children before they are
        // read; rows without the given text view are skipped, so there is one entry per row that
        // has it.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 20000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(textId);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void searchFindsProjectsAndFilesByName() throws Exception {
        ProjectsMainActivity main = app.signInAsAnn();
        AppDriver.idle(200);

        search(main, "harbour", R.id.search_projects);
        // The header carries the word as typed and the count, here one project for harbour; the
        // header text also serves as the failure message.
        assertTrue(header(main), AppDriver.until(30, () -> header(main).equals("Results for \"harbour\" (1)")));
        assertTrue(main.getCurrentFragment() instanceof SearchFragment);
        assertEquals(List.of("Harbour Office"), found(main, R.id.projectName));

        search(main, "River", R.id.search_projects);
        assertTrue(header(main), AppDriver.until(30, () -> header(main).equals("Results for \"River\" (1)")));
        assertEquals(List.of("River School"), found(main, R.id.projectName));

        // Files and folders: the two floor plans in Harbour Office's Drawings folder.
        search(main, "floor", R.id.search_files);
        assertTrue(header(main), AppDriver.until(30, () -> header(main).equals("Results for \"floor\" (2)")));
        // Both files are listed, and they must come in this order.
        assertEquals(List.of("Ground floor", "First floor"), found(main, R.id.documentName));

        search(main, "Lighthouse", R.id.search_projects);
        // A word with no match still gives a header, with a count of 0.
        assertTrue(header(main), AppDriver.until(30, () -> header(main).equals("Results for \"Lighthouse\" (0)")));

        // All modules, with no project synced yet: the word still goes to the service.
        search(main, "harbour", R.id.search_all);
        assertTrue(header(main), AppDriver.until(30, () -> header(main).equals("Results for \"harbour\" (1)")));
        assertEquals(List.of("Harbour Office"), found(main, R.id.projectName));
    }

    /** The offline folder search of all projects lists the signed-in user's folders, not another user's on the device. */
    @Test
    public void offlineFolderSearchOfAllProjectsKeepsToTheSignedInUser() throws Exception {
        app.signInAsAnn();
        SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
        // Adds one row for the signed-in user and one for user 999, both in project 1 with the
        // same folder name; each ProjectFolderID is the user id plus 5000, so the two rows never
        // share one.
        for (long user : new long[] {FrameworkUtil.getUserId(), 999}) {
            db.execSQL("INSERT INTO FolderSkysite (ProjectFolderID, PINProjectID, PWUserID, FolderName, FolderType) VALUES (?, 1, ?, 'Site plans', 0)", new Object[] {user + 5000, user});
        }
        // Both rows match "plans", so a result of exactly one row, owned by the signed-in user,
        // shows that the user filter was applied.
        List<FolderSkysiteSearch> folders = OfflineSearchDbOperation.searchFolderFile("plans", 0L, true).getFolders();
        assertEquals(1, folders.size());
        assertEquals(FrameworkUtil.getUserId().longValue(), (long) folders.get(0).getPWUserID());
    }
}
