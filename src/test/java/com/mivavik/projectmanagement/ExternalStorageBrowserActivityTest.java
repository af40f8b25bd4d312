/*
 * Fills Robolectric's external storage with small files and folders, starts
 * ExternalStorageBrowserActivity and counts its list's rows after each folder tap or back press.
 * The first test walks from root into Site and Photos and back again, expecting each back press to
 * restore the parent's listing. The second starts the activity as a gallery request and expects
 * only image files to be listed, matching extensions regardless of case.
 */
package com.mivavik.projectmanagement;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import network.NetworkMonitor;

/**
 * Picking files from the device: opening folders and going back walks the folder trail one step
 * at a time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExternalStorageBrowserActivityTest {

    /**
     * Creates the folder when needed and writes a single byte, so each entry is a real, non-empty
     * file.
     */
    private static File file(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(1);
        }
        return f;
    }

    @Test
    public void backFromASubFolderShowsItsParentFolder() throws Exception {
        // The application sets this up at start.
        NetworkMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        // Robolectric's external storage directory, which the activity lists when it starts.
        File root = Environment.getExternalStorageDirectory();
        File site = new File(root, "Site");
        File photos = new File(site, "Photos");
        file(root, "notes.txt");
        file(site, "a.pdf");
        file(site, "b.pdf");
        for (String name : new String[]{"1.jpg", "2.jpg", "3.jpg", "4.jpg"}) {
            file(photos, name);
        }

        ExternalStorageBrowserActivity activity = Robolectric.buildActivity(ExternalStorageBrowserActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.l);
        assertEquals(2, list.getAdapter().getItemCount()); // Site, notes.txt

        activity.onItemClick(site, 0);
        assertEquals(3, list.getAdapter().getItemCount()); // Photos, a.pdf, b.pdf
        activity.onItemClick(photos, 0);
        // Photos holds only 1.jpg to 4.jpg, hence four rows.
        assertEquals(4, list.getAdapter().getItemCount());

        // Each back press goes up exactly one level: Photos to Site (3 rows), then Site to root (2
        // rows).
        activity.onBackPressed();
        assertEquals(3, list.getAdapter().getItemCount());
        activity.onBackPressed();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void theGalleryListsPhotosWhateverTheCaseOfTheirExtension() throws Exception {
        NetworkMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM");
        for (String name : new String[]{"IMG_0001.JPG", "site.png", "notes.txt"}) {
            file(camera, name);
        }

        // As a gallery request, IMG_0001.JPG and site.png are listed and notes.txt is left out,
        // giving 2 rows.
        ExternalStorageBrowserActivity activity = Robolectric.buildActivity(ExternalStorageBrowserActivity.class,
                new Intent().putExtra(ExternalStorageBrowserActivity.IS_GALLERY_REQUEST, true)).setup().get();
        activity.onItemClick(camera, 0);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.l)).getAdapter().getItemCount());
    }
}
