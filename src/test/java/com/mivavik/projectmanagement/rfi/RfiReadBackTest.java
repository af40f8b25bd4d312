/*
 * Makes three kinds of change from the device to the shipped RFIs: an answer, a comment with a
 * close, and a reassignment to an added user. The job runner sends them, then the test pulls the
 * list to refresh and runs the RFI download that the pull starts. The checks afterwards read the
 * local rows the download wrote and the detail dialogs built from them. Setup copies the stub data
 * with Dan added as user 14 and opens the RFI module. Order matters: the download has to follow
 * the job runner's sends for the server to hand the changes back.
 */
package com.mivavik.projectmanagement.rfi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivavik.framework.db.SQLOperation;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.R;
import com.mivavik.skysite.activity.services.MetadataDownloaderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;
import java.util.List;

import testsupport.AppDriver;

/** RFI updates sent from the device come back with the next pull of the RFI list. */
@RunWith(RobolectricTestRunner.class)
public class RfiReadBackTest {

    private AppDriver app;
    private ProjectsMainActivity main;

    @Before
    public void openProject() throws Exception {
        // A copy of the data with a third user on Harbour Office, to reassign an RFI to.
        Path from = Paths.get("stubs/server/data"), data = Files.createTempDirectory("data");
        try (Stream<Path> all = Files.walk(from)) {
            for (Path f : (Iterable<Path>) all::iterator) Files.copy(f, data.resolve(from.relativize(f).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        Path users = data.resolve("projectusers.json");
        String known = Files.readString(users).trim();
        // As with any array append, the closing bracket is dropped and Dan's object added. His
        // PWUserID 14 is the id the recipient check below looks for.
        Files.writeString(users, known.substring(0, known.length() - 1) + ",{\"PWUserID\": 14, \"PWAccountID\": 5, \"PWContactID\": 54, \"PINProjectID\": 1, "
                + "\"FirstName\": \"Dan\", \"LastName\": \"Ely\", \"UserName\": \"Dan Ely\", \"Status\": 1, \"Email\": \"dan@example.test\", \"UserRoleID\": 2}]");
        app = new AppDriver(data.toFile());
        // The job runner works only with free storage, which Robolectric reports none of.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        main = SyncedProject.open(app);
        SyncedProject.openModule(main, "RFI");
        AppDriver.idle(1500);
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void answerCommentCloseAndReassignComeBackWithThePull() throws Exception {
        View detail = open("Lift pit depth");
        ((EditText) detail.findViewById(com.mivavik.projectmanagement.R.id.etAnswer)).setText("The pit is 1.4 m deep.");
        // The answer is typed and then sent with the reply card. close waits both before and after
        // closing the dialog.
        detail.findViewById(com.mivavik.projectmanagement.R.id.cardAnsReply).performClick();
        close(detail);
        detail = open("Stair width");
        ((EditText) detail.findViewById(com.mivavik.projectmanagement.R.id.etComment)).setText("Checked on site.");
        // The comment is added first. The close card then raises a confirmation dialog, whose OK
        // is tapped.
        detail.findViewById(com.mivavik.projectmanagement.R.id.tvAddComment).performClick();
        detail.findViewById(com.mivavik.projectmanagement.R.id.card_close_rfi).performClick();
        AppDriver.idle(500);
        ShadowDialog.getLatestDialog().findViewById(com.mivavik.projectmanagement.R.id.tvOk).performClick();
        close(detail);
        // Roof drain goes from Ben to Dan, who is not on it yet (the detail hides its forward card in every state).
        detail = open("Roof drain");
        // The reassign card shows the reassign field, whose picker lists users by name. Dan Ely is
        // chosen and the change saved with cardSave.
        detail.findViewById(com.mivavik.projectmanagement.R.id.cardReassign).performClick();
        detail.findViewById(com.mivavik.projectmanagement.R.id.tvReassignTo).performClick();
        AppDriver.idle(1500);
        SyncedProject.row(ShadowDialog.getLatestDialog().findViewById(com.mivavik.projectmanagement.R.id.submittalFilterList), com.mivavik.projectmanagement.R.id.tvUserName, "Dan Ely").performClick();
        AppDriver.idle(500);
        detail.findViewById(com.mivavik.projectmanagement.R.id.cardSave).performClick();
        close(detail);
        // Ann's changes (the shipped history also holds Ben's comments).
        String sent = "SELECT count(*) FROM RFIHistory WHERE RFIID IN (101, 102, 103) AND ActionType IN (3, 4, 5, 7) AND CreateBy = 11 AND IsSynced = 2 AND RFIResponseID > 0";
        // Waits until no history row at all, shipped or new, has a sync flag other than 2, so
        // every change has been sent before the pull.
        AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue("SELECT count(*) FROM RFIHistory WHERE IsSynced != 2") == 0);

        // Pull to refresh the list, and run the download of RFIs that the app starts then.
        pull((SwipeRefreshLayout) SyncedProject.shown(SyncedProject.decor(main), R.id.swipeRefreshLayout));
        // A one-slot array lets the lambda store the intent it finds. until polls nextDownload,
        // which drops every other started service on the way.
        Intent[] download = new Intent[1];
        assertTrue("the pull started no RFI download", AppDriver.until(30, () -> (download[0] = nextDownload()) != null));
        // Robolectric only records started services, so the driver runs the download here and the
        // pause gives it time to write its rows.
        AppDriver.runStartedService(download[0]);
        AppDriver.idle(1500);

        // Each change now stands in the rows the pull wrote (with the server's history ids).
        assertEquals(4, SQLOperation.columnValue(sent));
        // The reassignment must have given RFI 102 a recipient row for Dan, user 14, with
        // AddressType 1 and a recipient id set from the server.
        assertTrue(SQLOperation.columnValue("SELECT RFIRecipientID FROM RFIRecipient WHERE RFIID = 102 AND RFIRecipientUserID = 14 AND AddressType = 1") > 0);
        assertEquals(8, SQLOperation.columnValue("SELECT Status FROM RFIMaster WHERE RFIID = 103"));
        assertEquals(5, SQLOperation.columnValue("SELECT Status FROM RFIMaster WHERE RFIID = 101"));
        detail = open("Lift pit depth");
        List<String> done = texts(detail, com.mivavik.projectmanagement.R.id.rfiHistoryList, com.mivavik.projectmanagement.R.id.tvRFIComment);
        // The answered RFI's first history row is the response, by Ann Baker, and its answer list
        // holds exactly the typed answer.
        assertEquals("Responded to the RFI", done.get(0));
        assertEquals("Ann Baker", texts(detail, com.mivavik.projectmanagement.R.id.rfiHistoryList, com.mivavik.projectmanagement.R.id.tvUserName).get(0));
        assertEquals(List.of("The pit is 1.4 m deep."), texts(detail, com.mivavik.projectmanagement.R.id.recyclerViewAnswer, com.mivavik.projectmanagement.R.id.tvAnswer));
        close(detail);
        detail = open("Stair width");
        done = texts(detail, com.mivavik.projectmanagement.R.id.rfiHistoryList, com.mivavik.projectmanagement.R.id.tvRFIComment);
        // Stair width has four history texts in all, among them the comment in quotes and the
        // close.
        assertTrue("history tells " + done, done.size() == 4 && done.contains("'Checked on site.'") && done.contains("Closed the RFI"));
        close(detail);
        detail = open("Roof drain");
        // The first history text names Dan as the new assignee and Ben, who held it before, as Cc.
        // The To line now shows the Email given to Dan in setup.
        assertEquals("Ann Baker reassigned the RFI to Dan Ely and Cc'd to Ben Cole", texts(detail, com.mivavik.projectmanagement.R.id.rfiHistoryList, com.mivavik.projectmanagement.R.id.tvRFIComment).get(0));
        assertEquals("To: dan@example.test", ((TextView) detail.findViewById(com.mivavik.projectmanagement.R.id.tvTo)).getText().toString());
    }

    private View open(String subject) throws Exception {
        return SyncedProject.openDetail(main, R.id.allRfi, R.id.tvRfiSubject, subject);
    }

    private static void close(View detail) throws Exception {
        // Waits before closing so work started from the dialog settles, and after it so the list
        // is shown again before the next open.
        AppDriver.idle(500);
        detail.findViewById(com.mivavik.projectmanagement.R.id.tvClose).performClick();
        AppDriver.idle(1000);
    }

    private static List<String> texts(View detail, int listId, int textId) {
        // Finds the list by id inside the detail's view and returns one text per row.
        return SyncedProject.texts((RecyclerView) detail.findViewById(listId), textId);
    }

    /**
     * A finger drags the list down from its top and lets go. The spinner then runs to its place
     * and calls the app's listener at the end of its animation, in a frame that Robolectric never
     * draws (its views' drawing time stays 0): the test calls that listener in its stead.
     */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // All events share this down time, and each later event comes 50 ms after the one before.
        long t = SystemClock.uptimeMillis();
        // Five points at x 200: DOWN at y 100, MOVE at 140, 300 and 500, then UP at 700, a drag of
        // 600 px down from the top.
        float[] ys = {100, 140, 300, 500, 700};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, action, 200, ys[i], 0);
            swipe.dispatchTouchEvent(e);
            e.recycle();
        }
        // The layout is refreshing only if the release came past its trigger distance; otherwise
        // nothing follows.
        assertTrue("the list took no pull", swipe.isRefreshing());
        // mListener is the private field where SwipeRefreshLayout keeps the listener the app set.
        // Reflection reads it so onRefresh can be called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppDriver.idle(1000);
    }

    private static Intent nextDownload() {
        // getNextStartedService removes each recorded start in order. Starts with other actions
        // are dropped, and null comes back once none is left, so until polls again.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (MetadataDownloaderService.ACTION_DOWNLOAD_PUNCH_RFI_SUBMITTAL.equals(i.getAction())) return i;
        }
        return null;
    }
}
