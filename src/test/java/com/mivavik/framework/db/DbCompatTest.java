/*
 * Checks that DbCompat.getTypeWrapper returns a cell as a Double, byte array or Long according to
 * the type it was stored with, and that DbCompat.regExp prints a match and its groups. Each type
 * test reads the one row that setUp inserts, with the cursor already on it.
 */
package com.mivavik.framework.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

/** A cell of a query row read by the type that SQLite stored it with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbCompatTest {

    private SQLiteDatabase db;
    private Cursor cursor;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("compat.db"), null);
        db.execSQL("CREATE TABLE PageInfo (PageWidth NUMERIC, Thumbnail BLOB, TimeStamp INTEGER)");
        // 841.89 stays a real under NUMERIC affinity, the blob is four bytes, and 1700000000000 is
        // above the int maximum of 2147483647, so an int read would lose it.
        db.execSQL("INSERT INTO PageInfo VALUES (841.89, x'89504E47', 1700000000000)");
        cursor = db.rawQuery("SELECT PageWidth, Thumbnail, TimeStamp FROM PageInfo", null);
        cursor.moveToFirst();
    }

    @After
    public void tearDown() {
        // The cursor is closed before the database it reads from.
        cursor.close();
        db.close();
    }

    @Test
    public void realCellKeepsItsFraction() {
        // With an Object actual this is assertEquals(Object, Object) on a boxed Double, so a Float
        // or a rounded value fails.
        assertEquals(841.89, DbCompat.getTypeWrapper(cursor, 0, "PageWidth"));
    }

    @Test
    public void blobCellIsReadAsItsBytes() {
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, (byte[]) DbCompat.getTypeWrapper(cursor, 1, "Thumbnail"));
    }

    @Test
    public void integerCellBeyondIntRangeKeepsItsValue() {
        assertEquals(1700000000000L, DbCompat.getTypeWrapper(cursor, 2, "TimeStamp"));
    }

    @Test
    public void aMatchingNamePrintsTheMatchAndItsParts() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured for the call and restored in the finally block even if
        // regExp throws.
        System.setOut(new PrintStream(printed, true));
        try {
            DbCompat.regExp("Project", "setProjectName");
        } finally {
            System.setOut(out);
        }
        assertEquals(Arrays.asList("Found value: setProjectName", "Found value: Project", "Found value: Name"),
                Arrays.asList(printed.toString().trim().split("\\R")));
    }
}
