/*
 * Drives the app in Robolectric to open a drawing in TileViewerActivity the way a user reaches it,
 * for the viewer test classes that extend this one. Each test gets a fresh AppDriver in
 * startServer and closes it in stopServer. openDrawing signs in, syncs and enters a folder in the
 * resumed folder fragment. openFile taps a file row once to queue its download, runs the job
 * runner until the database row is synced, and taps again to get the viewer's intent. It then
 * starts that activity and runs the page splits the viewer asked for. documentFolder is set only
 * by openFile, so tile needs openFile to have run first.
 */
package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.imagesplit.splitter.ImageSplitterService;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.jobop.OperateJob;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import testsupport.AppDriver;

/**
 * Opens a drawing of the replacement's Harbour Office project as a user does: sign in, sync the
 * project, tap the Drawings folder and the file. Each viewer test class uses one (the app's
 * singletons and database carry over between tests of one JVM).
 */
public abstract class ViewerDriver {

    /**
     * Subclasses may close this and assign another before opening a drawing; stopServer closes
     * whichever one is held at the end.
     */
    protected AppDriver app;
    protected ProjectsMainActivity main;
    protected File documentFolder;

    @Before
    public void startServer() {
        app = new AppDriver();
        // Robolectric reports no free storage: the device has 2 GB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    @After
    public void stopServer() {
        app.close();
    }

    /**
     * Depth-first search for the first RecyclerView that is shown. A shown list is returned before
     * its children are searched, and null comes back when none is shown.
     */
    private static RecyclerView shownList(View root) {
        if (root instanceof RecyclerView && root.isShown()) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView r = shownList(((ViewGroup) root).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private static View row(RecyclerView list, String name) {
        // The exact 800 by 20000 measure makes the list bind many rows, since only bound children
        // are searched. A name with no bound row returns null, and the callers' click then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(com.mivavik.projectmanagement.R.id.tv_item_title);
            if (t != null && name.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static FolderFileNewFragment folderScreen(ProjectsMainActivity main) {
        // Only a resumed FolderFileNewFragment counts, so fragments still held by the manager but
        // not on screen are skipped; null when none is resumed.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FolderFileNewFragment && f.isResumed()) return (FolderFileNewFragment) f;
        }
        return null;
    }

    /**
     * Signs in, syncs Harbour Office, opens the Drawings folder and taps the drawing: the viewer
     * that the file list starts, with the page split it started run as Android would.
     */
    protected TileViewerActivity openDrawing(String name, long documentId) throws Exception {
        main = app.signInAsAnn();
        app.syncProject(main, "Harbour Office");
        AppDriver.idle(500);
        FolderFileNewFragment screen = folderScreen(main);
        assertNotNull("the synced project opened no folder screen", screen);
        row(shownList(screen.getView()), "Drawings").performClick();
        AppDriver.idle(500);
        return openFile(name, documentId);
    }

    /** Taps the drawing in the folder screen shown: its download, then the viewer it opens. */
    protected TileViewerActivity openFile(String name, long documentId) throws Exception {
        FolderFileNewFragment screen = folderScreen(main);
        // The tap queues the file's download; the job runner (OperateJob) the app starts every few
        // seconds fetches it, run as Android runs it.
        row(shownList(screen.getView()), name).performClick();
        // The wait ends at IsSynced 2 or 100, but only 2 passes the next assertion, so 100 stops
        // the wait early and fails the test.
        AppDriver.runJobRunnerUntil(() -> document(documentId).getIsSynced() == 2 || document(documentId).getIsSynced() == 100);
        assertEquals("the download of " + name + " did not finish", 2, document(documentId).getIsSynced().intValue());
        // Built from the synced row's file name and project ID; tile resolves its paths under this
        // folder.
        documentFolder = FrameworkUtil.getDownloadPath(document(documentId).getOriginalFileName(), String.valueOf(document(documentId).getPINProjectID()));
        // The same row tapped again, now that the file is downloaded, opens the viewer instead of
        // queuing a download.
        row(shownList(screen.getView()), name).performClick();
        Intent intent = AppDriver.awaitNextActivity(main);
        assertNotNull("tapping " + name + " opened nothing", intent);
        TileViewerActivity viewer = AppDriver.start(intent);
        runSplit();
        return viewer;
    }

    private static DocumentSkysite document(long documentId) {
        // Takes the first row for the ID; with no row, next() throws NoSuchElementException.
        return SQLOperation.select(DocumentSkysite.class, "SELECT * FROM DocumentSkysite WHERE ProjectDocumentID = ?",
                new String[]{String.valueOf(documentId)}).iterator().next();
    }

    /** Runs the page splits the viewer started. */
    protected static int runSplit() throws Exception {
        int runs = 0;
        // The idle lets the viewer post its service starts before the queue is read.
        AppDriver.idle(300);
        // Each getNextStartedService call removes the intent from Robolectric's queue. Starts of
        // other services are dropped unrun, and the loop ends when the queue is empty.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(ImageSplitterService.class.getName())) {
                AppDriver.runStartedService(started);
                runs++;
            }
        }
        AppDriver.idle(500);
        return runs;
    }

    protected File tile(int page) {
        // For page 2 this gives documentFolder/2/3/0_0.png. Before openFile sets documentFolder
        // the parent is null and the path is relative.
        return new File(documentFolder, page + File.separator + "3" + File.separator + "0_0.png");
    }

}
