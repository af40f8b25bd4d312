/*
 * Seeds one DocumentSkysite row and the signed-in user and project in the default preferences,
 * then builds TileViewerActivity through Robolectric with matching intent extras. It checks the
 * page view, the current document and the header text. The row's IDs (user 11, project 5, document
 * 42, revision 70, folder 9) are the same numbers the preferences and the extras carry.
 */
package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.mivavik.framework.db.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import network.NetworkMonitor;
import android.preference.PreferenceManager;

/** Opening a drawing: the viewer screen comes up on the document with its page view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TileViewerActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        NetworkMonitor.getInstance().init(app);
        // commit writes synchronously, unlike apply, so the IDs are stored before the activity is
        // created in the test.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("PWUserID", 11).putLong("PINProjectID", 5).commit();
        SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
        // The table is emptied first, so earlier runs leave no other document rows beside this
        // one.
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
        v.put("Filesize", 100);
        v.put("PathName", "Root");
        v.put("PathFolderID", "9");
        v.put("TotalPages", 1);
        v.put("RevisionNumber", 2);
        v.put("ViewerFlag", 0);
        v.put("RevisionDate", "2026-01-01");
        v.put("IsRevDateChanged", "false");
        db.insertOrThrow("DocumentSkysite", null, v);
    }

    @Test
    public void theViewerOpensOnTheDocument() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TileViewerActivity.class);
        // The IDs go in as strings. The navigation list goes in as a long array holding the same
        // revision 70.
        intent.putExtra("DocumentRevisionID", "70");
        intent.putExtra("current_document_id", "42");
        intent.putExtra("pinProjectId", "5");
        intent.putExtra("FolderId", "9");
        intent.putExtra("PathFolderID", "9");
        intent.putExtra("PathName", "Root");
        intent.putExtra("current_folder_type", "0");
        intent.putExtra("SORT_BY", 1);
        intent.putExtra("documents_to_navigate", new long[]{70});
        TileViewerActivity activity = Robolectric.buildActivity(TileViewerActivity.class, intent).create().get();

        assertNotNull(activity.getTileView());
        assertEquals(Long.valueOf(42), activity.getCurrentDocument().getProjectDocumentID());
        // The header joins the row's RevisionNumber 2 and DocumentName "Level 1" as "Rev 2: Level
        // 1".
        assertEquals("Rev 2: Level 1", ((TextView) activity.findViewById(R.id.headertxt)).getText().toString());
    }
}
