/*
 * Checks which tabs the viewer's annotation list shows when the project data says nothing of punch
 * management. The test copies the stub server's data to a temporary folder and drops the
 * PunchManagement flag from projects.json. It then restarts the app driver on that copy, opens
 * drawing 31 and reads the tab titles of the dialog that the dropdown opens.
 */
package com.mivavik.tileviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.io.FilesKt;
import kotlin.io.OnErrorAction;
import testsupport.AppDriver;

/** The viewer's list of a drawing's markups, hyperlinks and pins, a tab for each the user may view. */
@RunWith(RobolectricTestRunner.class)
public class ViewerAnnotListTest extends ViewerDriver {

    @Test
    public void aPlanThatNamesNoPunchManagementListsThePinsWithoutAPunchTab() throws Exception {
        // the replacement's data, with Harbour Office's plan saying nothing of punches
        File data = Files.createTempDirectory("data").toFile();
        assertTrue(FilesKt.copyRecursively(new File("stubs/server/data"), data, false, (f, e) -> OnErrorAction.TERMINATE));
        Path projects = new File(data, "projects.json").toPath();
        // replaceFirst removes only the first "PunchManagement": true, text, together with its
        // comma and space.
        Files.writeString(projects, Files.readString(projects).replaceFirst("\"PunchManagement\": true, ", ""));
        // The running app is closed before a new AppDriver is built on the edited copy, so the
        // drawing opens against that data.
        app.close();
        app = new AppDriver(data);
        TileViewerActivity viewer = openDrawing("Ground floor", 31);

        viewer.findViewById(R.id.iv_annot_view_dropdown).performClick();
        AppDriver.idle(300);
        TabLayout tabs = ShadowDialog.getLatestDialog().findViewById(R.id.sub_header);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The regex cuts everything from the first opening bracket, so a title such as
            // "Markups(3)" compares as "Markups".
            names.add(String.valueOf(tabs.getTabAt(i).getText()).replaceAll("\\(.*", ""));
        }
        assertEquals(Arrays.asList("Markups", "Hyperlinks", "RFI", "Photos"), names);
    }
}
