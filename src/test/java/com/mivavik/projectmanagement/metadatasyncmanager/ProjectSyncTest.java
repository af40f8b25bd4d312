package com.mivavik.projectmanagement.metadatasyncmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.skysite.activity.ProjectsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import testsupport.AppDriver;

/**
 * Syncing a project for offline use: from sign-in, tapping a project in My projects runs its
 * sync against the web-service replacement, and the project's modules land in the database.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectSyncTest {

    private AppDriver app;

    @Before
    public void startServer() {
        app = new AppDriver();
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void tappingAProjectSyncsItsModules() throws Exception {
        ProjectsMainActivity main = app.signInAsAnn();
        long pid = app.syncProject(main, "Harbour Office");
        assertEquals(1, pid);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String table : new String[] {"FolderSkysite", "DocumentSkysite", "SkysiteAlbums", "SkysitePhoto",
                "PunchMaster", "RFIMaster", "RFIHistory", "SubmittalMaster", "OutlookMaster", "MarkUp"}) {
            counts.put(table, SQLOperation.columnValue("SELECT count(*) FROM " + table + " WHERE PINProjectID = " + pid));
        }
        assertTrue(counts.toString(), counts.values().stream().allMatch(n -> n > 1));
        assertTrue(SQLOperation.columnValue("SELECT count(*) FROM SubmittalAttachments WHERE PINProjectID = " + pid) > 0);
        assertEquals(List.of("Concrete spec", "First floor", "Ground floor", "Section A"),
                column("SELECT DocumentName FROM DocumentSkysite WHERE PINProjectID = ? ORDER BY DocumentName", pid));
        assertEquals(List.of("Delivery", "Site meeting"),
                column("SELECT MessageSubject FROM OutlookMaster WHERE PINProjectID = ? ORDER BY MessageSubject", pid));
    }

    private static List<String> column(String sql, long pid) {
        List<String> out = new ArrayList<>();
        try (Cursor c = DbUtils.getInstance().getDBInstance().rawQuery(sql, new String[] {String.valueOf(pid)})) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }
}
