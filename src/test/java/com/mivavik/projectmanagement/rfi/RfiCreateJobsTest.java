/*
 * Drives the app under Robolectric from a synced project into the RFI module. It creates two RFIs
 * and one draft through the create dialog, then checks the local RFIMaster and RFIRecipient rows
 * against what the stub server holds once the job runner has sent them. Setup shifts the default
 * time zone so local time is near 20:00, and copies the stub server's data into a temp folder with
 * one more project user before the driver starts on it. The test needs this order: sign-in and
 * sync in setup, creation before the job runner, and the reinstall last, so everything is read
 * back from the server. The helper served scans the server's rfis collection by subject and fails
 * on duplicates.
 */
package com.mivavik.projectmanagement.rfi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.projectmanagement.dialogfragment.PunchRFISubmittalDialogFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Stream;

import testsupport.AppDriver;

/**
 * The RFIs of a synced project, from sign-in: RFIs are created to a project user and join the list;
 * the job runner sends them, their rows carry the server's ids and the list dates them the day they
 * were made, also after a fresh install, with their number, people and history; a draft stays on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class RfiCreateJobsTest {

    private AppDriver app;
    private ProjectsMainActivity main;
    /**
     * Default time zone from before setup, put back in teardown so later tests in the same JVM see
     * the usual zone.
     */
    private TimeZone zone;

    @Before
    public void openProject() throws Exception {
        // The device's clock reads about 20:00, whatever the hour: an RFI made now is listed by the
        // day the service dates it, and a date read eight hours late would fall on the next day.
        zone = TimeZone.getDefault();
        // Offset that puts local time at 20:00 this hour. At 03:xx UTC hours is 17, which is above
        // 14 and becomes -7, so local time is 20:xx of the previous day; at 10:xx UTC it is +10.
        // Mapping 15..20 to -9..-4 keeps every offset between -9 and +14.
        int hours = 20 - Instant.now().atOffset(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(hours > 14 ? hours - 24 : hours)));
        // A copy of the data with Cara on Harbour Office too, to send an RFI to.
        Path from = Paths.get("stubs/server/data"), data = Files.createTempDirectory("data");
        // Files.walk lists each folder before its entries, so every folder is copied (as an empty
        // folder) before the files inside it. REPLACE_EXISTING lets the first entry, the source
        // folder itself, land on the empty temp folder just created.
        try (Stream<Path> all = Files.walk(from)) {
            for (Path f : (Iterable<Path>) all::iterator) Files.copy(f, data.resolve(from.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        // The file holds a JSON array. Trimming it and dropping its last character, the closing
        // bracket, leaves the array open; a comma, Cara's object and a new bracket are then
        // appended. This needs the array to hold at least one entry already.
        String users = Files.readString(data.resolve("projectusers.json")).trim();
        Files.writeString(data.resolve("projectusers.json"), users.substring(0, users.length() - 1) + ",{\"PWUserID\": 13, \"PWAccountID\": 5, \"PWContactID\": 53, \"PINProjectID\": 1, "
                + "\"FirstName\": \"Cara\", \"LastName\": \"Dunn\", \"UserName\": \"Cara Dunn\", \"Email\": \"cara@example.test\", \"CompanyName\": \"Dunn Survey\", \"UserRoleID\": 2}]");
        // The driver is built on the edited copy, so Cara is a project user the create form can
        // offer.
        app = new AppDriver(data.toFile());
        // Robolectric reports no free storage: the device has 2 GB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // Sign-in and sync run here, after the storage stats are set, and return the main activity
        // that every test step works on.
        main = SyncedProject.open(app);
    }

    @After
    public void stopServer() {
        app.close();
        // Puts back the zone saved before setup shifted it, after the driver is closed.
        TimeZone.setDefault(zone);
    }

    @Test
    public void createdRfisJoinTheListAndAreSent() throws Exception {
        SyncedProject.openModule(main, "RFI");
        AppDriver.idle(1500);
        // Two RFIs are created through the save menu's create choice, to Ben and to Cara, and a
        // third is only saved as a draft. Each call waits for its dialog and menu, so they run one
        // after another.
        create("Door height", "Is the door 2.1 m high?", "Ben Cole", com.mivavik.projectmanagement.R.id.llCreate);
        create("Window sill", "Which sill stone is meant?", "Cara Dunn", com.mivavik.projectmanagement.R.id.llCreate);
        create("Balcony rail", "How high is the balcony rail?", "Ben Cole", com.mivavik.projectmanagement.R.id.llSaveAsDraft);

        // Before any job runs, both created RFIs already stand in the local table as non-drafts
        // and show in the list. containsAll lets the list also hold the shipped RFIs.
        assertEquals(2, SQLOperation.columnValue("SELECT count(*) FROM RFIMaster WHERE Subject IN ('Door height', 'Window sill') AND IsDraft = 0"));
        RecyclerView list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.allRfi);
        assertTrue(SyncedProject.texts(list, R.id.tvRfiSubject).containsAll(Arrays.asList("Door height", "Window sill")));

        // The job runner is driven until both created rows carry IsSynced 2, the value every sent
        // row is checked for below. The draft's row is not part of the condition.
        AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue("SELECT count(*) FROM RFIMaster WHERE Subject IN ('Door height', 'Window sill') AND IsSynced = 2") == 2);
        // served returns null when no server RFI has the subject, so this fails if the draft was
        // sent. The next line checks that its local row kept draft flag 1, sync flag 0 and no
        // server RFIID.
        assertNull("the draft was sent", served("Balcony rail"));
        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM RFIMaster WHERE Subject = 'Balcony rail' AND IsDraft = 1 AND IsSynced = 0 AND RFIID = 0"));
        for (String subject : new String[] {"Door height", "Window sill"}) {
            JsonObject served = served(subject);
            assertNotNull("the RFI " + subject + " did not reach the server", served);
            // Only the first detail of the served RFI is compared. Its RFIID and RFIDetailID must
            // have been written back into the local master row.
            JsonObject detail = served.getAsJsonArray("RFIDetails").get(0).getAsJsonObject();
            String master = "SELECT %s FROM RFIMaster WHERE Subject = '" + subject + "'";
            assertEquals(2, SQLOperation.columnValue(String.format(master, "IsSynced")));
            assertEquals(detail.get("RFIID").getAsLong(), SQLOperation.columnValue(String.format(master, "RFIID")));
            assertEquals(detail.get("RFIDetailID").getAsLong(), SQLOperation.columnValue(String.format(master, "RFIDetailID")));
            // the sender and the recipient it was sent to
            assertEquals(2, detail.getAsJsonArray("RFIRecipients").size());
            // Each server recipient id must match exactly one local recipient row of this RFI,
            // joined by RFIClientID, that also carries the master's RFIID and the detail's
            // RFIDetailID. A row still lacking either server id gives a count of 0.
            for (JsonElement e : detail.getAsJsonArray("RFIRecipients")) {
                assertEquals("a recipient row has no server ids", 1, SQLOperation.columnValue(
                        "SELECT count(*) FROM RFIRecipient r JOIN RFIMaster m ON r.RFIClientID = m.RFIClientID"
                        + " WHERE m.Subject = '" + subject + "' AND r.RFIRecipientID = " + e.getAsJsonObject().get("RFIRecipientID").getAsLong()
                        + " AND r.RFIID = m.RFIID AND r.RFIDetailID = " + detail.get("RFIDetailID").getAsLong()));
            }
        }
        // The list, opened again, dates each sent RFI today (it has no due date: its creation's).
        SyncedProject.openModule(main, "Punch");
        SyncedProject.openModule(main, "RFI");
        list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.allRfi);
        // The date is formatted in the shifted default zone with a two-digit day, short month name
        // and four-digit year. Each row's close-date text must be 'Due today | ' followed by it.
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date());
        for (String subject : new String[] {"Door height", "Window sill"}) {
            View row = SyncedProject.row(list, R.id.tvRfiSubject, subject);
            assertEquals("Due today | " + today, ((TextView) row.findViewById(R.id.tvCloseDate)).getText().toString());
        }

        // Installed afresh, signed in and synced, the app lists both sent RFIs again, open and dated today,
        // with their number and people, and their detail with its recipient and its creation.
        AppDriver.reinstall();
        main = SyncedProject.open(app);
        SyncedProject.openModule(main, "RFI");
        list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.allRfi);
        for (String subject : new String[] {"Door height", "Window sill"}) {
            View row = SyncedProject.row(list, R.id.tvRfiSubject, subject);
            assertNotNull("the fresh install does not list " + subject + ": " + SyncedProject.texts(list, R.id.tvRfiSubject), row);
            assertEquals("Due today | " + today, ((TextView) row.findViewById(R.id.tvCloseDate)).getText().toString());
            // Door height went to Ben and Window sill to Cara in the create calls above.
            String to = subject.equals("Door height") ? "Ben Cole" : "Cara Dunn";
            // The expected number is the one the server gave the RFI, shown with a leading '#'.
            // Ann Baker, the signed-in user, is shown as both creator and last actor.
            String number = served(subject).getAsJsonArray("RFIDetails").get(0).getAsJsonObject().get("RFINumber").getAsString();
            assertEquals(Arrays.asList("#" + number, "Assign to: " + to, "Created by: Ann Baker", "Last activity by Ann Baker"), Arrays.asList(
                    text(row, R.id.tvRFINumber), text(row, R.id.tvAssignTo), text(row, R.id.tvAssignBy), text(row, R.id.tvLastActivityBy)));
            View detail = SyncedProject.openDetail(main, R.id.allRfi, R.id.tvRfiSubject, subject);
            assertEquals("To: " + to.substring(0, to.indexOf(' ')).toLowerCase(Locale.ROOT) + "@example.test", text(detail, com.mivavik.projectmanagement.R.id.tvTo));
            assertEquals(Arrays.asList("RFI Created"), SyncedProject.texts((RecyclerView) detail.findViewById(com.mivavik.projectmanagement.R.id.rfiHistoryList), com.mivavik.projectmanagement.R.id.tvRFIComment));
            // The detail is closed and the list fetched again, so the next subject's row is found
            // in the list shown after the dialog.
            detail.findViewById(com.mivavik.projectmanagement.R.id.tvClose).performClick();
            AppDriver.idle(1000);
            list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.allRfi);
        }
    }

    /**
     * Casts the found view to TextView. An id missing from parent makes this fail with a
     * NullPointerException rather than an assertion message.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Opens the create form from the RFI list, picks the recipient, fills subject and question and
     * takes the given choice of the save menu (create, or save as draft).
     */
    private void create(String subject, String question, String to, int choice) throws Exception {
        // The create card is looked up among the activity's shown views. The pause lets the dialog
        // fragment open before it is searched for.
        SyncedProject.shown(SyncedProject.decor(main), R.id.cardCreateRfi).performClick();
        AppDriver.idle(1500);
        PunchRFISubmittalDialogFragment create = SyncedProject.fragment(main, PunchRFISubmittalDialogFragment.class);
        assertNotNull("create opened no dialog", create);
        // The form's fields live in the dialog's own window, not the activity's, so lookups go
        // through its decor view.
        View view = create.getDialog().getWindow().getDecorView();

        view.findViewById(com.mivavik.projectmanagement.R.id.flSelectAssgnTo).performClick();
        AppDriver.idle(2000);
        // The recipient picker is the newest dialog. Its row with the given user name is tapped,
        // so the name must match a project user exactly.
        Dialog users = ShadowDialog.getLatestDialog();
        RecyclerView people = users.findViewById(com.mivavik.projectmanagement.R.id.submittalFilterList);
        SyncedProject.row(people, com.mivavik.projectmanagement.R.id.tvUserName, to).performClick();
        AppDriver.idle(500);
        ((EditText) view.findViewById(com.mivavik.projectmanagement.R.id.etSubject)).setText(subject);
        ((EditText) view.findViewById(com.mivavik.projectmanagement.R.id.etQuestion)).setText(question);
        // Subject and question are set before the save menu opens. The menu comes up as the newest
        // dialog, and the choice id, create or save as draft, is tapped there.
        view.findViewById(com.mivavik.projectmanagement.R.id.rfiSaveAsDraftOrCreate).performClick();
        AppDriver.idle(500);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        AppDriver.idle(1500);
    }

    /** The RFI of the subject that the replacement holds, if it holds one. */
    private JsonObject served(String subject) {
        JsonObject found = null;
        // Every server RFI is scanned and entries without a Subject are skipped. A second match
        // fails the assertion, so a subject sent twice never passes silently; the result is null
        // when none match.
        for (JsonElement e : app.server.collection("rfis")) {
            JsonElement s = e.getAsJsonObject().get("Subject");
            if (s != null && subject.equals(s.getAsString())) {
                assertNull("the RFI " + subject + " was sent twice", found);
                found = e.getAsJsonObject();
            }
        }
        return found;
    }
}
