/*
 * Covers two kinds of test. The first four call the private setUp themselves under a plain
 * Application. setUp saves a small tree through FolderFileSyncer, with folder Plans (301) holding
 * Sections (302) and three documents. These tests then ask
 * FolderFileStateHandler.calculateChildren for the list a folder screen would show. The last two
 * tests build a full AppDriver, open the synced project through SyncedProject and click through
 * FolderFileNewFragment, reading titles from the RecyclerView. folder and document build the sync
 * JSON, and names turns the handler's results back into titles.
 */
package com.mivavik.projectmanagement.new_folder_file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.FolderFileSkysite;
import com.mivavik.businessobject.models.FolderSkysite;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.db.SyncDatabaseHelper;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.projectmanagement.dataSyncer.FolderFileSyncer;
import com.mivavik.projectmanagement.metadatasyncmanager.metadatautil.ExtensionKt;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileConfig;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileDBUtils;
import com.mivavik.projectmanagement.new_folder_file.folderfilecore.FolderFileStateHandler;
import com.mivavik.skysite.activity.ProjectsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import network.NetworkMonitor;
import android.preference.PreferenceManager;
import testsupport.AppDriver;

/**
 * Browsing a synced project offline: a folder lists its sub-folders and then its files by name,
 * and a search from the project root finds files in every folder; from sign-in, a subfolder's
 * breadcrumb popup lists the folders above it and goes back to one; a folder emptied by a move shows
 * the empty message of the tab shown.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderFileBrowsingTest {

    /**
     * The JSON built below hardcodes PINProjectID 5, so PROJECT must stay 5 for the saved rows to
     * belong to this project.
     */
    private static final long USER = 11L;
    private static final long PROJECT = 5L;

    private Activity activity;

    private void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkMonitor.getInstance().init(app);
        for (Class<?> type : new Class<?>[]{DbUtils.class, SyncDatabaseHelper.class}) {
            Field f = type.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("PWUserID", USER).putLong("PINProjectID", PROJECT).commit();
        // The project list, saved before a project is synced, holds the project being synced.
        DbUtils.getInstance().getDBInstance().execSQL("INSERT INTO SkysiteProjects (PINProjectID, PWUserID, isSynced, IsGuestProject, ShareAccessType)"
                + " VALUES (" + PROJECT + ", " + USER + ", 0, 0, 0)");
        // The handler needs an Activity; a bare one that Robolectric builds and sets up is enough.
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        // What the project's folder/file metadata holds after a sync.
        FolderFileSkysite synced = ExtensionKt.getGsonInstance().fromJson("{"
                + "\"Folders\":["
                + folder(301, 0, "Plans", "301>", 2, 1) + ","
                + folder(302, 301, "Sections", "301>302>", 1, 0) + "],"
                + "\"Documents\":["
                + document(9002, 301, "B plan", "301>") + ","
                + document(9001, 301, "A plan", "301>") + ","
                + document(9003, 302, "O'Brien section", "301>302>") + "]}", FolderFileSkysite.class);
        // The documents are given B plan, then A plan, then the nested one. A name-ordered result
        // therefore shows that sorting happened, not just insertion order.
        FolderFileSyncer.saveFolderFile(synced, USER, 1L);
    }

    /**
     * Builds one folder's JSON. path is the chain of ancestor ids, each followed by '>'; for
     * example, folder(302, 301, ...) uses "301>302>". docs and children become DocumentCount and
     * ChildFolderCount.
     */
    private static String folder(long id, long parent, String name, String path, int docs, int children) {
        return "{\"ProjectFolderID\":" + id + ",\"ParentFolderID\":" + parent + ",\"FolderName\":\"" + name
                + "\",\"FolderType\":0,\"PINProjectID\":5,\"PathFolderID\":\"" + path + "\",\"DocumentCount\":" + docs
                + ",\"ChildFolderCount\":" + children + "}";
    }

    /**
     * Builds one document's JSON. ProjectDocumentID is the revision minus 8000, so 9001 gives
     * 1001. The name goes between double quotes as is, so an apostrophe in it reaches the stored
     * name unchanged.
     */
    private static String document(long revision, long folder, String name, String path) {
        return "{\"DocumentRevisionID\":" + revision + ",\"ProjectDocumentID\":" + (revision - 8000) + ",\"ProjectFolderID\":" + folder
                + ",\"DocumentName\":\"" + name + "\",\"OriginalExtension\":\".pdf\",\"RevisionDate\":\"2026-12-01T10:00:00\",\"PINProjectID\":5,\"PathFolderID\":\"" + path + "\"}";
    }

    /**
     * Maps each child to its title. Anything that is not a FolderSkysite is cast to
     * DocumentSkysite, so any other type throws ClassCastException.
     */
    private static List<String> names(List<Object> children) {
        List<String> names = new ArrayList<>();
        for (Object child : children) {
            names.add(child instanceof FolderSkysite ? ((FolderSkysite) child).getFolderName() : ((DocumentSkysite) child).getDocumentName());
        }
        return names;
    }

    @Test
    @Config(application = Application.class)
    public void folderListsItsSubFoldersThenItsFilesByName() throws Exception {
        setUp();
        FolderSkysite plans = FolderFileDBUtils.getFolderFromFolderID(301L, 0);
        FolderFileStateHandler state = new FolderFileStateHandler(activity, plans, PROJECT, USER, new FolderFileConfig());

        // The subfolder comes first, then the documents in name order, even though B plan was
        // saved before A plan.
        assertEquals(java.util.Arrays.asList("Sections", "A plan", "B plan"), names(state.calculateChildren()));
    }

    @Test
    @Config(application = Application.class)
    public void searchFromTheRootFindsFilesInNestedFoldersEvenWithAQuote() throws Exception {
        setUp();
        // A null folder starts the handler at the project root.
        FolderFileStateHandler state = new FolderFileStateHandler(activity, null, PROJECT, USER, new FolderFileConfig());
        state.setRecursiveSearch(true);
        // The keyword holds an apostrophe, which would end a SQL string literal if pasted in raw.
        // The match is two levels down, in Sections under Plans.
        state.setSearchKeyword("O'Brien");

        assertEquals(java.util.Collections.singletonList("O'Brien section"), names(state.calculateChildren()));
    }

    @Test
    @Config(application = Application.class)
    public void searchInAFolderLeavesOutFoldersWhoseIdEndsInItsId() throws Exception {
        setUp();
        // Folder 1301 and its subfolder are not under Plans (301).
        FolderFileSyncer.saveFolderFile(ExtensionKt.getGsonInstance().fromJson("{\"Folders\":["
                + folder(1301, 0, "Old plans", "1301>", 1, 1) + "," + folder(1302, 1301, "Plan copies", "1301>1302>", 0, 0) + "],"
                + "\"Documents\":[" + document(9011, 1301, "C plan", "1301>") + "]}", FolderFileSkysite.class), USER, 1L);
        // 1301 ends in the digits 301, and the path "1301>" contains "301>". A match on the id or
        // on the end of the path would therefore take in C plan and the two folders named with
        // "plan".
        FolderFileStateHandler state = new FolderFileStateHandler(activity, FolderFileDBUtils.getFolderFromFolderID(301L, 0), PROJECT, USER, new FolderFileConfig());
        state.setRecursiveSearch(true);
        state.setSearchKeyword("plan");

        // Sections has no "plan" in its name, so no folder is listed; only the two files directly
        // under Plans match.
        assertEquals(Arrays.asList("A plan", "B plan"), names(state.calculateChildren()));
    }

    @Test
    @Config(application = Application.class)
    public void aRootOfOneFolderAndTheProjectEmailsFolderListsBoth() throws Exception {
        setUp();
        // Adds a second folder at the root level whose FolderType differs from Plans' 0.
        FolderFileSyncer.saveFolderFile(ExtensionKt.getGsonInstance().fromJson("{\"Folders\":[{\"ProjectFolderID\":309,\"ParentFolderID\":0,"
                + "\"FolderName\":\"Project Emails\",\"FolderType\":5,\"PINProjectID\":5,\"PathFolderID\":\"309>\"}]}", FolderFileSkysite.class), USER, 1L);
        FolderFileStateHandler state = new FolderFileStateHandler(activity, null, PROJECT, USER, new FolderFileConfig());
        // The folder screen shows the project's e-mails folder while its Outlook module is on.
        state.getIncludeFolderTypes().add(Enums.SkysiteFolderType.ProjectEmails.getCode());

        // The emails folder comes before Plans even though Plans sorts first by name ("Pl" before
        // "Pr"), so it is placed ahead of the ordinary folders.
        assertEquals(Arrays.asList("Project Emails", "Plans"), names(state.calculateChildren()));
    }

    @Test
    public void theBreadcrumbPopupOfASubfolderGoesBackToAFolderAbove() throws Exception {
        // try-with-resources closes the driver even when an assertion fails, because this class
        // has no @After.
        try (AppDriver app = new AppDriver()) {
            ProjectsMainActivity main = SyncedProject.open(app);
            View screen = SyncedProject.fragment(main, FolderFileNewFragment.class).getView();
            RecyclerView list = screen.findViewById(R.id.projectFiles_gridview);
            // Opens Drawings and then Sections, idling after each click so the list is rebound
            // before the next row is looked up.
            for (String folder : new String[] {"Drawings", "Sections"}) {
                SyncedProject.row(list, R.id.tv_item_title, folder).performClick();
                AppDriver.idle(500);
            }
            assertEquals(Arrays.asList("Section A"), SyncedProject.texts(list, R.id.tv_item_title));
            // The breadcrumb popup is found in the main window's decor view, not in the fragment's
            // view.
            screen.findViewById(R.id.ll_breadcrumb_separator).performClick();
            AppDriver.idle(500);
            RecyclerView crumbs = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.breadcum_item_list);
            // The current folder, Sections, is not among the crumbs; the first crumb is the
            // project's name.
            assertEquals(Arrays.asList(SyncedProject.PROJECT, "Drawings"), SyncedProject.texts(crumbs, R.id.br_model_folder_name));
            // The click goes to the row's ll_br_model view, not to the title text.
            SyncedProject.row(crumbs, R.id.br_model_folder_name, "Drawings").findViewById(R.id.ll_br_model).performClick();
            AppDriver.idle(500);
            // Drawings lists its subfolder first, then its files in the order the app shows them,
            // which is not name order.
            assertEquals(Arrays.asList("Sections", "Ground floor", "First floor"), SyncedProject.texts(list, R.id.tv_item_title));
            assertEquals("Drawings", ((TextView) screen.findViewById(R.id.tv_folder_name)).getText().toString());
        }
    }

    @Test
    public void aFolderEmptiedByAMoveShowsTheMessageOfTheTabShown() throws Exception {
        try (AppDriver app = new AppDriver()) {
            ProjectsMainActivity main = SyncedProject.open(app);
            View screen = SyncedProject.fragment(main, FolderFileNewFragment.class).getView();
            RecyclerView list = screen.findViewById(R.id.projectFiles_gridview);
            // Specifications' one file moves to Drawings, through Select and Move.
            SyncedProject.row(list, R.id.tv_item_title, "Specifications").performClick();
            AppDriver.idle(500);
            // Select sits in the extra-options popup, so the test waits for the popup to show
            // before looking it up in the decor.
            screen.findViewById(R.id.ll_extra_option).performClick();
            AppDriver.idle(500);
            SyncedProject.shown(SyncedProject.decor(main), R.id.ll_select).performClick();
            // Select starts the selection screen through an intent. The driver starts that
            // activity from the intent, and opened is kept so the result can be delivered later.
            Intent opened = AppDriver.awaitNextActivity(main);
            FolderFileSelectionActivity selection = AppDriver.start(opened);
            AppDriver.idle(1500);
            View move = selection.findViewById(R.id.selection_button_done);
            // Clicking a file selects it. The first Move press then switches to choosing a
            // destination, where clicking Drawings opens that folder. The second press asks for
            // confirmation.
            SyncedProject.row((RecyclerView) SyncedProject.shown(SyncedProject.decor(selection), R.id.projectFiles_gridview),
                    R.id.tv_item_title, "Concrete spec").performClick();
            move.performClick();
            AppDriver.idle(1500);
            SyncedProject.row((RecyclerView) SyncedProject.shown(SyncedProject.decor(selection), R.id.projectFiles_gridview),
                    R.id.tv_item_title, "Drawings").performClick();
            AppDriver.idle(1000);
            move.performClick();
            AppDriver.idle(500);
            // Confirms through the latest dialog's OK.
            ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
            assertTrue("the move did not end", AppDriver.until(30, selection::isFinishing));
            // Robolectric does not pass the result back by itself, so it is delivered to main by
            // hand; the folder screen learns of the move only from this result.
            shadowOf(main).receiveResult(opened, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
            // Folder 22 is Specifications, the source of the move; no document may be left there.
            String left = "SELECT count(*) FROM DocumentSkysite WHERE ProjectFolderID = 22";
            assertTrue("the move did not reach the app's database", AppDriver.until(30, () -> SQLOperation.columnValue(left) == 0));

            TabLayout tabs = screen.findViewById(R.id.folder_file_tab_layout);
            String[] shown = {"You don't have any folders or files", "You don't have any files"};
            // Runs twice, so the second pass opens the folder while the Files tab is still
            // selected from the first pass.
            for (int pass = 0; pass < 2; pass++) {
                // Back returns to the root list, where Specifications is opened again.
                main.onBackPressed();
                AppDriver.idle(1000);
                SyncedProject.row(list, R.id.tv_item_title, "Specifications").performClick();
                AppDriver.idle(1000);
                assertEquals(0, list.getAdapter().getItemCount());
                assertEquals(shown[0], ((TextView) SyncedProject.shown(screen, R.id.tv_empty_msg)).getText().toString());
                // A tap on the Files tab shows its message; reopening the folder shows All's again.
                tabs.getTabAt(2).view.performClick();
                AppDriver.idle(500);
                assertEquals(shown[1], ((TextView) SyncedProject.shown(screen, R.id.tv_empty_msg)).getText().toString());
            }
        }
    }
}
