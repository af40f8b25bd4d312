package com.mivavik.projectmanagement.outlook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.projectmanagement.R;
import com.mivavik.projectmanagement.SyncedProject;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import testsupport.AppDriver;

/** The project's e-mails, from sign-in: the list in the project's e-mail folder and one e-mail's detail. */
@RunWith(RobolectricTestRunner.class)
public class EmailJobsTest {

    private AppDriver app;
    private ProjectsMainActivity main;

    @Before
    public void openProject() throws Exception {
        app = new AppDriver();
        main = SyncedProject.open(app);
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void emailFolderListsTheEmailsAndOneOpensOnItsDetail() throws Exception {
        FolderFileNewFragment screen = SyncedProject.fragment(main, FolderFileNewFragment.class);
        RecyclerView folders = screen.getView().findViewById(R.id.projectFiles_gridview);
        SyncedProject.row(folders, R.id.tv_item_title, "Drawings").performClick();
        AppDriver.idle(300);
        screen.getView().findViewById(R.id.imgView_home).performClick();
        AppDriver.idle(300);
        View emails = SyncedProject.row(folders, R.id.tv_item_title, "Email Archive");
        assertNotNull("the project root shows no e-mail folder: " + SyncedProject.texts(folders, R.id.tv_item_title), emails);
        emails.performClick();
        AppDriver.idle(2000);

        RecyclerView list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.rv_project_mail);
        if (list == null) list = (RecyclerView) SyncedProject.shown(SyncedProject.decor(main), R.id.rv_my_email);
        assertNotNull("no e-mail list is shown", list);
        List<String> subjects = SyncedProject.texts(list, R.id.tv_item_subject);
        assertTrue(subjects.toString(), subjects.size() > 1);

        SyncedProject.row(list, R.id.tv_item_subject, subjects.get(0)).findViewById(R.id.rl_header).performClick();
        AppDriver.idle(1500);
        OutlookDetailsDialog detail = SyncedProject.fragment(main, OutlookDetailsDialog.class);
        assertNotNull("tapping an e-mail opened no detail", detail);
        assertEquals(subjects.get(0), ((TextView) detail.getDialog().findViewById(R.id.tv_email_subject)).getText().toString());
    }
}
