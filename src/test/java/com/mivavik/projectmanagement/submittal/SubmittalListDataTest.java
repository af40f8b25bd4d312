/*
 * Seeds a Robolectric database with three synced submittals of one project and reads them back
 * through PunchRfiSubmittalDataHandler, checking the status filter and a search by name. setUp
 * clears the database singletons, stores the user and project in the default preferences, parses
 * the submittal JSON with the shared Gson instance and inserts the rows. Each test then goes
 * through fetch, which returns the names on the first page in ascending order.
 */
package com.mivavik.projectmanagement.submittal;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.mivavik.businessobject.models.SubmittalData;
import com.mivavik.businessobject.models.SubmittalMaster;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SyncDatabaseHelper;
import com.mivavik.framework.utils.Enums;
import com.mivavik.projectmanagement.PunchRfiSubmittalDataHandler;
import com.mivavik.projectmanagement.dataSyncer.PunchRFISubmittalSync;
import com.mivavik.projectmanagement.metadatasyncmanager.metadatautil.ExtensionKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import network.NetworkMonitor;
import android.preference.PreferenceManager;

/**
 * The submittal list of a synced project: saved submittals get their status text, and the list
 * can be narrowed to chosen statuses or searched by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubmittalListDataTest {

    /**
     * The Robolectric application, passed to NetworkMonitor and to each data handler that fetch
     * builds.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NetworkMonitor.getInstance().init(app);
        // Clears the static sInstance field of both classes by reflection before any database work
        // in this test; getDeclaredField throws NoSuchFieldException if either field is absent,
        // and that fails setUp.
        for (Class<?> type : new Class<?>[]{DbUtils.class, SyncDatabaseHelper.class}) {
            Field f = type.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // commit writes user 11 and project 5 synchronously, so they are in place before the
        // insert below; project 5 matches the PINProjectID of every submittal and the "5" passed
        // to insertSubmittalMaster.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("PWUserID", 11L).putLong("PINProjectID", 5L).commit();

        SubmittalData synced = ExtensionKt.getGsonInstance().fromJson("{\"Submittals\":["
                + submittal(1, "Doors", Enums.SubmittalStatus.Open) + ","
                + submittal(2, "O'Neil windows", Enums.SubmittalStatus.Approved) + ","
                + submittal(3, "Roof", Enums.SubmittalStatus.Rejected) + "]}", SubmittalData.class);
        PunchRFISubmittalSync.insertSubmittalMaster(new ArrayList<>(synced.getSubmittals()), "5", 1L);
    }

    /**
     * Builds one submittal as JSON text with the name pasted in unescaped, so the name must hold
     * no double quote or backslash; a single quote, as in the second submittal, passes through
     * unchanged.
     */
    private static String submittal(long id, String name, Enums.SubmittalStatus status) {
        return "{\"SubmittalID\":" + id + ",\"SubmittalName\":\"" + name + "\",\"SubmittalNumber\":\"S-" + id
                + "\",\"PINProjectID\":5,\"DisplayStatus\":" + status.getCode() + ",\"WorkflowType\":1,\"CreateDate\":\"2026-12-0" + id + "T10:00:00\"}";
    }

    /**
     * Reads page 0, up to 20 rows, of all submittal types sorted ascending, and keeps only the
     * names in the order they are returned.
     */
    private List<String> fetch(String search, List<String> states) {
        List<SubmittalMaster> rows = (List<SubmittalMaster>) new PunchRfiSubmittalDataHandler(app)
                .fetchSubmittalData(Enums.SortedBy.ASC, search, states, 0, 20, Enums.SubmittalType.ALL_SUBMITTAL).getData();
        List<String> names = new ArrayList<>();
        for (SubmittalMaster row : rows) {
            names.add(row.getSubmittalName());
        }
        return names;
    }

    @Test
    public void statusFilterKeepsOnlyTheChosenStatuses() {
        // Doors is Open and Roof is Rejected, so the Approved submittal is left out; the order
        // Doors then Roof is part of the assertion.
        assertEquals(Arrays.asList("Doors", "Roof"), fetch("", Arrays.asList("OPEN", "REJECTED")));
    }

    @Test
    public void searchTextWithAQuoteStillMatches() {
        // An empty status list still returns rows, so only the search narrows them; the apostrophe
        // in the search text must reach the query intact for the single match.
        assertEquals(Collections.singletonList("O'Neil windows"), fetch("O'Neil", Collections.<String>emptyList()));
    }
}
