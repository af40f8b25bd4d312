/*
 * Follows AttachmentPicker's camera check through a refusal. hasCameraPermission asks the system
 * for the permission, the answer is fed back through PermissionUtils and reaches the picker's
 * listener, and a later check after the refusal shows a toast instead of asking. Once the
 * permission is granted, the check passes without any answer step.
 */
package picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import permissions.PermissionUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttachmentPickerTest {

    @Test
    public void aCameraRefusedForGoodIsNotAskedAgainUntilGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        AttachmentPicker picker = new AttachmentPicker(activity, new AttachmentPicker.AttachmentPickerListener() {
            @Override
            public void permissionGranted(boolean granted, int requestCode) {
                answers.add(granted + " " + requestCode);
            }
        });
        String[] camera = {Manifest.permission.CAMERA};

        // Not yet granted: the check returns false and issues a request, which Robolectric records
        // on the activity.
        assertFalse(picker.hasCameraPermission());
        // The picker chooses its own request code; reading it back lets the answer reach the
        // listener waiting under it.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        // With a null callback, only the listener that the picker registered can record this
        // answer.
        PermissionUtils.onRequestPermissionsResult(activity, requestCode, camera,
                new int[]{PackageManager.PERMISSION_DENIED}, null);
        assertEquals("[false " + requestCode + "]", answers.toString());

        // Refused without a rationale to show: the user is told instead of being asked again.
        assertFalse(picker.hasCameraPermission());
        // The toast text must match this string exactly.
        assertEquals("Without this permission the attachment cannot be added.", ShadowToast.getTextOfLatestToast());

        shadowOf((Application) activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once the shadow application holds the grant, the same check returns true.
        assertTrue(picker.hasCameraPermission());
    }
}
