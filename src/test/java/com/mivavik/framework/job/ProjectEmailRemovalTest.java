/*
 * Seeds four Outlook tables with three messages across two projects, all for one user, then calls
 * JobOperationSQL.deleteProcessAccordingProject for project 1 only. The assertions count what is
 * left: one details row, one recipient and one attachment, each tied to message 231 of project 2.
 * Recipient and attachment rows carry no PINProjectID, so they can only be matched to project 1
 * through their OutlookMessageID.
 */
package com.mivavik.framework.job;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.mivavik.businessobject.models.SkysiteProjects;
import com.mivavik.framework.db.DbUtils;
import com.mivavik.framework.db.SQLOperation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import network.NetworkMonitor;
import android.preference.PreferenceManager;

/**
 * Taking a project off the device removes its e-mails with their recipients and attachments,
 * which hold no project of their own, and leaves another project's e-mails alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProjectEmailRemovalTest {

    private static final long USER = 11;

    private SQLiteDatabase db;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkMonitor.getInstance().init(app);
        // Every seeded row carries this same user id.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("PWUserID", USER).commit();
        db = DbUtils.getInstance().getDBInstance();
        // Project 1 holds messages 131 and 132, project 2 message 231; each has a recipient and an attachment.
        for (long[] m : new long[][] {{131, 1}, {132, 1}, {231, 2}}) {
            // Values are bound as arguments; each message gets one row in each of the four tables.
            db.execSQL("INSERT INTO OutlookEmailDetails (OutlookMessageID, PINProjectID, PWUserID) VALUES (?, ?, ?)", new Object[] {m[0], m[1], USER});
            db.execSQL("INSERT INTO OutlookMaster (OutlookMessageID, PINProjectID, PWUserID) VALUES (?, ?, ?)", new Object[] {m[0], m[1], USER});
            db.execSQL("INSERT INTO OutlookRecipient (OutlookMessageID, Email, PWUserID) VALUES (?, 'ben@example.test', ?)", new Object[] {m[0], USER});
            db.execSQL("INSERT INTO OutlookAttachment (OutlookMessageID, DocumentName, PWUserID) VALUES (?, 'plan', ?)", new Object[] {m[0], USER});
        }
    }

    @Test
    public void unsyncingAProjectRemovesItsEmailRecipientsAndAttachments() {
        // The project object holds only its id and user, so the removal can depend on nothing
        // else.
        SkysiteProjects project = new SkysiteProjects();
        project.setPINProjectID(1L);
        project.setPWUserID(USER);

        JobOperationSQL.getInstance().deleteProcessAccordingProject(project, true);

        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM OutlookEmailDetails"));
        // columnValue reads the first row, so this id check only means something together with the
        // count of 1 on the next line.
        assertEquals(231, SQLOperation.columnValue("SELECT OutlookMessageID FROM OutlookRecipient"));
        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM OutlookRecipient"));
        assertEquals(231, SQLOperation.columnValue("SELECT OutlookMessageID FROM OutlookAttachment"));
        assertEquals(1, SQLOperation.columnValue("SELECT count(*) FROM OutlookAttachment"));
    }
}
