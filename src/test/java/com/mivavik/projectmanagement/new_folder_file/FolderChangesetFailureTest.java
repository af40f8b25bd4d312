package com.mivavik.projectmanagement.new_folder_file;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.ARCProgressDialog;
import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.services.MetadataDownloaderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.StubServer;
import testsupport.AppDriver;

/** A pull to refresh on the folder screen of a synced project fetches the project's changes, waiting until they come. */
@RunWith(RobolectricTestRunner.class)
public class FolderChangesetFailureTest {

    @Test
    public void aFailedFetchEndsTheWaitAndAPullFetchesAgain() throws Exception {
        try (AppDriver app = new AppDriver()) {
            ProjectsMainActivity main = SyncedProject.open(app);
            SwipeRefreshLayout swipe = SyncedProject.fragment(main, FolderFileNewFragment.class).getView().findViewById(R.id.swipeRefreshLayout);
            // The service answers the project's settings but not its changes.
            Field field = StubServer.class.getDeclaredField("routes");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, Object> routes = (Map<String, Object>) field.get(app.server);
            Object changes = routes.remove("/projectsync");
            pull(swipe);
            assertTrue("a progress dialog stays after the failed fetch", AppDriver.until(30, FolderChangesetFailureTest::noProgressShowing));

            // The service answers again, and meanwhile another user renamed Specifications to Specs.
            routes.put("/projectsync", changes);
            JsonObject specs = null;
            for (JsonElement e : app.server.collection("folders")) if (e.getAsJsonObject().get("ProjectFolderID").getAsLong() == 22) specs = e.getAsJsonObject();
            specs.addProperty("FolderName", "Specs");
            app.changesetOnServer(1, 2, 2, 22, "Folder", specs);
            pull(swipe);
            String renamed = "SELECT count(*) FROM FolderSkysite WHERE ProjectFolderID = 22 AND FolderName = 'Specs'";
            assertTrue("the later pull fetched nothing", AppDriver.until(30, () -> SQLOperation.columnValue(renamed) == 1));
            // Once the changes are in, the app downloads the project's metadata; its end ends the wait.
            for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (s.getComponent().getClassName().equals(MetadataDownloaderService.class.getName())) AppDriver.runStartedService(s);
            }
            assertTrue("a progress dialog stays after the later pull", AppDriver.until(30, FolderChangesetFailureTest::noProgressShowing));
        }
    }

    /** The list pulled down and let go: the spinner calls the app's listener at the end of an animation that Robolectric never draws. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppDriver.idle(1000);
    }

    private static boolean noProgressShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ARCProgressDialog && d.isShowing()) return false;
        return true;
    }
}
