package com.mivavik.projectmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.app.DialogFragment;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.businessobject.models.DocumentSkysite;
import com.mivavik.framework.db.SQLOperation;
import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.projectmanagement.document_downloader.DocumentThumbnailDownloadHelper;
import com.mivavik.projectmanagement.new_folder_file.FolderFileNewFragment;
import com.mivavik.skysite.activity.ProjectsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import testsupport.AppDriver;

/**
 * The documents' thumbnails of a synced project, from sign-in: the job runner the app starts
 * downloads each one from the image server, and the folder's file list shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentThumbnailTest {

    private AppDriver app;
    private ProjectsMainActivity main;

    @Before
    public void openProject() throws Exception {
        app = new AppDriver();
        // Robolectric reports no free storage: the device has 2 GB free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        main = SyncedProject.open(app);
    }

    @After
    public void stopServer() {
        app.close();
    }

    @Test
    public void thumbnailsAreDownloadedAndListed() throws Exception {
        String ended = "SELECT count(*) FROM DocumentSkysite WHERE PINProjectID = 1 AND isThumbnailSynced IN (2, 100)";
        AppDriver.runJobRunnerUntil(() -> SQLOperation.columnValue(ended) == 4);
        assertEquals("not every thumbnail was downloaded", 4,
                SQLOperation.columnValue("SELECT count(*) FROM DocumentSkysite WHERE PINProjectID = 1 AND isThumbnailSynced = 2"));
        Map<String, int[]> sizes = new HashMap<>();
        for (DocumentSkysite doc : SQLOperation.select(DocumentSkysite.class, "SELECT * FROM DocumentSkysite WHERE PINProjectID = 1")) {
            // where the file list reads it: the image server's first page, 400 wide
            int[] size = pngSize(FrameworkUtil.getDocumentThumbnailPath(doc.getOriginalFileName(), doc.getPINProjectID()));
            assertEquals("the thumbnail of " + doc.getDocumentName() + " is not 400 wide", 400, size[0]);
            sizes.put(doc.getDocumentName(), size);
        }

        FolderFileNewFragment screen = SyncedProject.fragment(main, FolderFileNewFragment.class);
        RecyclerView list = screen.getView().findViewById(R.id.projectFiles_gridview);
        SyncedProject.row(list, R.id.tv_item_title, "Drawings").performClick();
        AppDriver.idle(1500);
        for (String name : new String[] {"Ground floor", "First floor"}) {
            SyncedProject.row(list, R.id.tv_item_title, name);
            AppDriver.idle(1000);
            // the page's portrait shape, not the square file-type icon the row falls back to
            Drawable shown = ((ImageView) SyncedProject.row(list, R.id.tv_item_title, name).findViewById(R.id.iv_thumbnail)).getDrawable();
            assertTrue("the row of " + name + " shows " + shown, shown instanceof BitmapDrawable);
            int[] size = sizes.get(name);
            assertTrue("the row of " + name + " shows no thumbnail: " + shown.getIntrinsicWidth() + "x" + shown.getIntrinsicHeight(),
                    Math.abs(shown.getIntrinsicWidth() * size[1] - shown.getIntrinsicHeight() * size[0]) <= size[1]);
        }
    }

    @Test
    public void searchedFilesThumbnailsListenForDownloadsOnlyWhileShown() throws Exception {
        for (int pass = 0; pass < 2; pass++) {
            // As a phone user searches files: the search button, the word and the keyboard's search key.
            main.findViewById(com.mivavik.skysite.activity.R.id.mobile_search_button).performClick();
            AppDriver.idle(100);
            View popup = ((DialogFragment) main.getFragmentManager().findFragmentByTag("PopupDialog")).getDialog().getWindow().getDecorView();
            popup.findViewById(com.mivavik.skysite.activity.R.id.search_files).performClick();
            EditText box = popup.findViewById(com.mivavik.skysite.activity.R.id.etGlobalSearchMobile);
            box.setText("floor");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            AppDriver.idle(3000);
            // the two floor plans found, each row's thumbnail listening for its download
            assertEquals(2, thumbnailReceivers());
        }
        main.onBackPressed();
        AppDriver.idle(1000);
        assertEquals(0, thumbnailReceivers());
    }

    /** The thumbnails' receivers of download progress that the app's broadcasts still reach. */
    private int thumbnailReceivers() throws Exception {
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        int count = 0;
        for (Object receiver : ((Map<?, ?>) receivers.get(LocalBroadcastManager.getInstance(main))).keySet()) {
            if (receiver.getClass().getEnclosingClass() == DocumentThumbnailDownloadHelper.class) count++;
        }
        return count;
    }

    /** The width and height that the PNG file's header gives. */
    private static int[] pngSize(File png) throws Exception {
        try (DataInputStream in = new DataInputStream(new FileInputStream(png))) {
            assertEquals(0x89504E47, in.readInt());
            in.skipBytes(12);
            return new int[] {in.readInt(), in.readInt()};
        }
    }
}
