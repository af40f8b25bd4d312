/*
 * Signs in through AppDriver and checks what the test web service and the local database hold
 * afterwards: roles and their privileges stored locally, and one device registration in the
 * service's usersystemmaps collection. The privilege test then runs the queued project list
 * download, so that PermissionManager can judge a drawing of a downloaded project against the
 * stored privileges.
 */
package com.mivavik.skysite.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.businessobject.models.Privilege;
import com.mivavik.businessobject.models.Role;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.permission.PermissionManager;
import com.mivavik.framework.utils.Enums;
import com.mivavik.skysite.activity.ProjectsMainActivity;
import com.mivavik.skysite.activity.services.ProjectInfoDownloaderService;
import com.mivavik.skysite.activity.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import android.preference.PreferenceManager;
import testsupport.AppDriver;

/** What signing in from the launcher asks of the web service besides the session: role privileges and the device's registration. */
@RunWith(RobolectricTestRunner.class)
public class SignInAccountTest {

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
    public void rolePrivilegesAreStoredAtSignIn() throws Exception {
        ProjectsMainActivity main = app.signInAsAnn();
        // 5 * 63 is five roles with 63 privileges each, 315 rows in all; the wait ends only once
        // every one of them is stored.
        assertTrue("no role privileges stored", AppDriver.until(30,
                () -> SQLOperation.select(Privilege.class, "SELECT * FROM Privilege").size() == 5 * 63));

        // Sorting by RoleID puts the second role at index 1, and that role is checked below as
        // RoleID 2.
        List<Role> roles = SQLOperation.select(Role.class, "SELECT * FROM Role ORDER BY RoleID");
        assertEquals(5, roles.size());
        assertEquals("Employee", roles.get(1).getRoleName());
        // Employee may do everything; a Guest may view hyperlinks but not make them.
        assertEquals(63, SQLOperation.select(Privilege.class, "SELECT * FROM Privilege WHERE RoleID = 2 AND Value = 1").size());
        assertEquals(0, SQLOperation.select(Privilege.class, "SELECT * FROM Privilege WHERE RoleID = 1 AND Id = 57 AND Value = 1").size());

        // Once the project list is down, the viewer's check for a drawing of River School (where Ann
        // is a Guest) reads them: she sees its hyperlinks but may add none. (Punch, RFI and photo
        // also need the project's plan, which its sync brings.)
        AppDriver.runQueuedWork(ProjectInfoDownloaderService.class, new Intent(main, ProjectInfoDownloaderService.class)
                .putExtra("com.mivavik.skysite.services.extra.PAGE", 1)
                .putExtra("com.mivavik.skysite.services.extra.PER_PAGE", 200)
                .putExtra("com.mivavik.skysite.services.extra.TOKEN_KEY",
                        PreferenceManager.getDefaultSharedPreferences(main).getString("Tokenkey", "")));
        // Only the project and folder ids are set on the drawing; project 2 is River School in the
        // service's data, and the download above stores it.
        DocumentSkysite drawing = new DocumentSkysite();
        drawing.setPINProjectID(2L);
        drawing.setProjectFolderID(24L);
        assertTrue(PermissionManager.getInstance().canViewAnnot(Enums.ModuleType.HYPERLINK, drawing));
        assertFalse(PermissionManager.getInstance().canCreateAnnot(Enums.ModuleType.HYPERLINK, drawing));
    }

    @Test
    public void theDeviceIsRegisteredAtSignIn() throws Exception {
        app.signInAsAnn();

        // Exactly one entry shows that sign-in registers the device once.
        JsonArray devices = app.server.collection("usersystemmaps");
        assertEquals(1, devices.size());
        JsonObject device = devices.get(0).getAsJsonObject();
        // User 11 is the signed-in user, the same id the other tests use to key the stored rows.
        assertEquals(11, device.get("PWUserID").getAsLong());
        assertEquals("Android", device.get("OSType").getAsString());
        // The device's own id, which signing out sends to unlink it.
        assertEquals(Utils.generateUniqueId(), device.get("SystemName").getAsString());
    }
}
