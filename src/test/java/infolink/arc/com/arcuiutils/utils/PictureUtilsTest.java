/*
 * Checks under Robolectric that PictureUtils.dispatchCapturePictureIntent, called with a plain
 * androidx Fragment hosted by a FragmentActivity, starts an ACTION_IMAGE_CAPTURE intent. The
 * intent's EXTRA_OUTPUT Uri must end in the file name that PictureUtils.getCapturedImageFilePath
 * reports afterwards.
 */
package infolink.arc.com.arcuiutils.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PictureUtilsTest {

    /** A plain fragment starts the camera with the new picture's file as output. */
    @Test
    public void aFragmentStartsTheCameraOnANewPictureFile() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so it already has a host activity to start the
        // camera from when the dispatch runs.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "host").commitNow();

        PictureUtils.dispatchCapturePictureIntent(fragment);
        // The start is read from the host activity's shadow, because a fragment starts activities
        // through the activity that hosts it.
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no camera was started", picture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, picture.getAction());
        // Only the file name is compared: the Uri's last path segment against the last part of the
        // path.
        assertEquals(new File(PictureUtils.getCapturedImageFilePath()).getName(), ((Uri) picture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
    }
}
