/*
 * Exercises ViewerDBHelper's markup records and its folder navigation against the project database
 * under Robolectric. setUp stores user 11 and project 5 in the default shared preferences and
 * empties the MarkUp and DocumentSkysite tables, so every test starts from empty tables. The
 * markUp helper builds records that differ only in name, client and server id, file id, revision
 * and hyperlink count. Tests write through createOrUpdateMarkUp or createOrUpdateMarkUpFromServer,
 * then read back through the list, lookup and status methods.
 */
package com.mivavik.tileviewer.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.framework.db.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Map;

import network.NetworkMonitor;
import android.preference.PreferenceManager;

/** The viewer's markup records in the project database, and the documents it steps through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewerDBHelperTest {

    /**
     * Used as the stored PWUserID preference, as the owner fields of every built markup and as the
     * user argument of getMarkUpFileProcessStatus.
     */
    private static final long USER = 11;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkMonitor.getInstance().init(app);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("PWUserID", USER).putLong("PINProjectID", 5).commit();
        SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
        // Emptying both tables keeps rows left by one test out of another test's counts and
        // orderings.
        db.delete("MarkUp", null, null);
        db.delete("DocumentSkysite", null, null);
    }

    /**
     * Every markup shares project 5, guid "guid-1" and rotation 90; the file id and revision
     * number are what getMarkUpArray filters on, as the list tests show.
     */
    private static MarkUp markUp(String name, long clientId, long serverId, long fileId, long revisionNo, long hyperlinks) {
        return new MarkUp(5L, "guid-1", name, "/markups/" + name + ".json", 0L, 0, USER, serverId, clientId, USER, 0,
                clientId, 70L, fileId, revisionNo, 1L, 3L, hyperlinks, "Ann", 90);
    }

    @Test
    public void aSavedMarkupIsReadBackAndASecondSaveUpdatesIt() {
        // For a new record the call returns its client id, 1001 here. Its second argument is what
        // gets stored as the hyperlink count: the record is built with 0 hyperlinks, yet the count
        // reads back as 2 after the second save passes 2.
        long clientId = ViewerDBHelper.createOrUpdateMarkUp(markUp("Level 1", 1001, 0, 42, 2, 0), 0);
        assertEquals(1001, clientId);

        // Saving again with the same client id 1001 updates the row instead of adding one, so the
        // list below holds a single markup.
        MarkUp again = markUp("Level 1", 1001, 0, 42, 2, 0);
        again.setEntityCount(7L);
        ViewerDBHelper.createOrUpdateMarkUp(again, 2);

        ArrayList<MarkUp> list = ViewerDBHelper.getMarkUpArray("42", 2);
        assertEquals(1, list.size());
        MarkUp read = ViewerDBHelper.getMarkUp(1001L);
        assertEquals("Level 1", read.getMarkupName());
        assertEquals(Long.valueOf(7), read.getEntityCount());
        assertEquals(Long.valueOf(2), read.getHyperlinkCount());
        assertEquals(Long.valueOf(90), read.getRotationAngle());
        assertEquals("/markups/Level 1.json", read.getMarkUpPath());
    }

    @Test
    public void listsHoldOnlyTheRevisionsMarkupsAndTheHyperlinkListOnlyThoseWithLinks() {
        ViewerDBHelper.createOrUpdateMarkUp(markUp("A", 1, 0, 42, 2, 0), 0);
        ViewerDBHelper.createOrUpdateMarkUp(markUp("B", 2, 0, 42, 2, 0), 3);
        // "Old" is revision 1 and "Other" is file 43, so only A and B match ("42", 2); of those,
        // only B was saved with a nonzero hyperlink count (3).
        ViewerDBHelper.createOrUpdateMarkUp(markUp("Old", 3, 0, 42, 1, 0), 0);
        ViewerDBHelper.createOrUpdateMarkUp(markUp("Other", 4, 0, 43, 2, 0), 0);

        assertEquals(2, ViewerDBHelper.getMarkUpArray("42", 2).size());
        ArrayList<MarkUp> links = ViewerDBHelper.getHyperlinkFileArray("42", 2);
        assertEquals(1, links.size());
        assertEquals("B", links.get(0).getMarkupName());
    }

    @Test
    public void serverMarkupsAreKeyedByServerIdAndDeletedByIt() {
        // Server markups carry client id 0 and are matched on server id 900, so the second call
        // renames the row rather than adding one.
        ViewerDBHelper.createOrUpdateMarkUpFromServer(markUp("S", 0, 900, 42, 2, 0));
        MarkUp renamed = markUp("S2", 0, 900, 42, 2, 0);
        ViewerDBHelper.createOrUpdateMarkUpFromServer(renamed);
        ArrayList<MarkUp> list = ViewerDBHelper.getMarkUpArray("42", 2);
        assertEquals(1, list.size());
        assertEquals("S2", list.get(0).getMarkupName());

        // A freshly built object with the same server id 900 is enough to delete the stored row.
        ViewerDBHelper.deleteMarkUp(markUp("S2", 0, 900, 42, 2, 0));
        assertEquals(0, ViewerDBHelper.getMarkUpArray("42", 2).size());
    }

    @Test
    public void publishingAndCheckingChangeTheStoredFlags() {
        ViewerDBHelper.createOrUpdateMarkUp(markUp("P", 55, 0, 42, 2, 1), 1);
        // After this call the stored IsPublic flag reads back as 1.
        ViewerDBHelper.updateMarkUpPublishstatus(markUp("P", 55, 0, 42, 2, 1));
        MarkUp read = ViewerDBHelper.getMarkUp(55L);
        assertEquals(Integer.valueOf(1), read.getIsPublic());

        // The markup id goes in as a string, and passing 0 leaves IsCheck stored as 0.
        ViewerDBHelper.updateHyperlinkCheck(0, String.valueOf(read.getMarkUpId()));
        assertEquals(Integer.valueOf(0), ViewerDBHelper.getMarkUp(55L).getIsCheck());
        assertArrayEquals(new int[]{0, 0}, ViewerDBHelper.getMarkUpFileProcessStatus("guid-1", "P", String.valueOf(USER), "55"));
        // A name with no stored markup also yields {0, 0}, so this result alone does not tell a
        // missing markup from an unprocessed one.
        assertArrayEquals(new int[]{0, 0}, ViewerDBHelper.getMarkUpFileProcessStatus("guid-1", "missing", String.valueOf(USER), "55"));
        // An unknown client id gives null instead of throwing.
        assertNull(ViewerDBHelper.getMarkUp(56L));
    }

    @Test
    public void theFolderIsSteppedThroughInTheChosenOrder() {
        SQLiteDatabase db = DbUtils.getInstance().getDBInstance();
        // Ordinals 1, 2 and 0 run against the alphabetic order, and the names differ in case, so
        // each sort order gives a distinct sequence.
        insertDocument(db, 301, "zeta.pdf", "Zeta", 1);
        insertDocument(db, 302, "alpha.pdf", "alpha", 2);
        insertDocument(db, 303, "Mid.pdf", "Mid", 0);

        // The last argument 1 sorts by name ignoring case: alpha, Mid, zeta gives 302, 303, 301,
        // whereas a case-sensitive sort would put Mid first. The map keeps that order, with
        // revision ids as keys and original file names as values.
        Map<String, String> alphabetic = ViewerDBHelper.getNavigationList(null, 0, "9", 1);
        assertEquals("[302, 303, 301]", alphabetic.keySet().toString());
        assertEquals("alpha.pdf", alphabetic.get("302"));
        // With 0 the ordinals decide: 0, 1, 2 gives 303, 301, 302.
        assertEquals("[303, 301, 302]", ViewerDBHelper.getNavigationList(null, 0, "9", 0).keySet().toString());
        assertEquals("[302, 303, 301]", ViewerDBHelper.getDocumentRevisionIdsForFolder(0L, "9", 1).toString());
    }

    /**
     * Every row is placed in folder 9 of project 5, the folder the navigation calls ask for;
     * insertOrThrow makes a bad row fail the test at once.
     */
    private static void insertDocument(SQLiteDatabase db, long revisionId, String file, String name, int ordinal) {
        ContentValues v = new ContentValues();
        v.put("ProjectFolderID", 9);
        v.put("PINProjectID", 5);
        v.put("DocumentRevisionID", revisionId);
        v.put("OriginalFileName", file);
        v.put("DocumentName", name);
        v.put("OrdinalNum", ordinal);
        v.put("IsDeleted", 0);
        v.put("RevisionDate", "2026-01-01");
        v.put("IsRevDateChanged", "false");
        db.insertOrThrow("DocumentSkysite", null, v);
    }
}
