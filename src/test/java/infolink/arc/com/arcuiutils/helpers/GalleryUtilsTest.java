/*
 * Checks the picker requests that GalleryUtils starts for several images and for one. Both use
 * request code 111 and wrap an ACTION_GET_CONTENT intent for images inside the started intent.
 * Only the several-image request allows multiple selection.
 */
package infolink.arc.com.arcuiutils.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryUtilsTest {

    /** The screens pick up gallery results under request code 111. */
    @Test
    public void attachmentsPickSeveralImagesAndTheProfilePictureOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryUtils.chooseFromGallery(activity);
        // Each call to getNextStartedActivityForResult takes the request started most recently, so
        // reading it right after each call keeps the two requests apart.
        ShadowActivity.IntentForResult several = shadowOf(activity).getNextStartedActivityForResult();
        GalleryUtils.chooseSingleImageFromGallery(activity);
        ShadowActivity.IntentForResult one = shadowOf(activity).getNextStartedActivityForResult();

        assertEquals(111, several.requestCode);
        assertEquals(111, one.requestCode);
        // The picker itself travels as EXTRA_INTENT inside the intent that was started.
        Intent picker = several.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // With a default of true, this passes only if the single-image picker sets
        // EXTRA_ALLOW_MULTIPLE to false explicitly.
        assertFalse(((Intent) one.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
    }
}
