package com.mivavik.tileviewer.Viewer.pdfsearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;

import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.tileviewer.TileViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

import network.NetworkMonitor;
import preferences.PreferenceUtils;

/** Search in a downloaded PDF through pdfbox-android, with the engine the viewer sets up for the drawing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PDFSearchEngineTest {

    /** Page 1 reads "Beam B1 north", page 2 "South Beam B2"; the query's case does not matter. */
    @Test
    public void aWordIsFoundOnEachPageOfATwoPagePdf() throws Exception {
        TileViewerActivity viewer = openViewerOnTwoPagePdf();
        PDFSearchEngine engine = ReflectionHelpers.getField(viewer, "searchEngine");
        for (int page = 0; page < 2; page++) {
            Search search = new Search(engine, page, "beam", viewer);
            search.execute();
            for (int i = 0; i < 200 && search.getStatus() != AsyncTask.Status.FINISHED; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            assertEquals(AsyncTask.Status.FINISHED, search.getStatus());
            assertEquals("hits on page " + (page + 1), 1, engine.getHitCount());
        }
    }

    /** The viewer on a synced two-page drawing whose PDF is downloaded, as TileViewerActivityTest opens it. */
    private static TileViewerActivity openViewerOnTwoPagePdf() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        NetworkMonitor.getInstance().init(app);
        PreferenceUtils.getPreferences(app).edit().putLong("PWUserID", 11).putLong("PINProjectID", 5).commit();
        SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
        db.delete("DocumentSkysite", null, null);
        ContentValues v = new ContentValues();
        v.put("ProjectFolderID", 9);
        v.put("PINProjectID", 5);
        v.put("ProjectDocumentID", 42);
        v.put("DocumentRevisionID", 70);
        v.put("PWUserID", 11);
        v.put("OriginalFileName", "plan-guid");
        v.put("OriginalExtension", ".pdf");
        v.put("DocumentName", "Level 1");
        v.put("Filesize", 854);
        v.put("PathName", "Root");
        v.put("PathFolderID", "9");
        v.put("TotalPages", 2);
        v.put("RevisionNumber", 2);
        v.put("ViewerFlag", 0);
        v.put("RevisionDate", "2026-01-01");
        v.put("IsRevDateChanged", "false");
        db.insertOrThrow("DocumentSkysite", null, v);
        File pdf = new File(FrameworkUtil.getDownloadPath("plan-guid", "5"), "plan-guid.pdf");
        try (InputStream in = PDFSearchEngineTest.class.getResourceAsStream("/pdf/two-pages.pdf")) {
            Files.copy(in, pdf.toPath());
        }
        Intent intent = new Intent(app, TileViewerActivity.class);
        intent.putExtra("DocumentRevisionID", "70");
        intent.putExtra("current_document_id", "42");
        intent.putExtra("pinProjectId", "5");
        intent.putExtra("FolderId", "9");
        intent.putExtra("PathFolderID", "9");
        intent.putExtra("PathName", "Root");
        intent.putExtra("current_folder_type", "0");
        intent.putExtra("SORT_BY", 1);
        intent.putExtra("documents_to_navigate", new long[]{70});
        return Robolectric.buildActivity(TileViewerActivity.class, intent).create().get();
    }
}
