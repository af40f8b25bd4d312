/*
 * Checks how PermissionUtils routes permission answers. A request made through
 * create(...).checkPermission is answered later by the static onRequestPermissionsResult under its
 * request code, while handlePermissionResult reports straight to the callback it is given. Every
 * answer is recorded as text in answers, so one final assertion checks both the answers and their
 * order.
 */
package permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionUtilsTest {

    private final List<String> answers = new ArrayList<>();

    private final PermissionUtils.PermissionCallback callback = new PermissionUtils.PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            answers.add("granted " + requestCode);
        }

        @Override
        public void onPermissionDenied(int requestCode) {
            answers.add("denied " + requestCode);
        }
    };

    @Test
    public void theAnswerReachesTheCallbackThatAskedUnderItsRequestCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] camera = {Manifest.permission.CAMERA};
        // Camera is not granted in a fresh Robolectric app, so checkPermission returns false and
        // leaves the callback waiting under code 101.
        assertFalse(PermissionUtils.create(activity, callback).checkPermission(camera, null, 101));
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        // The callback argument is null, so this granted answer can only reach the callback that
        // create registered under 101.
        PermissionUtils.onRequestPermissionsResult(activity, 101, camera, new int[]{granted}, null);
        // Answered once: a second answer under the same code finds no one waiting.
        PermissionUtils.onRequestPermissionsResult(activity, 101, camera, new int[]{granted}, null);
        // One denied entry among the two results makes the whole answer denied for code 7.
        PermissionUtils.handlePermissionResult(activity, 7, new String[2], new int[]{granted, denied}, callback);
        // Empty result arrays also yield denied.
        PermissionUtils.handlePermissionResult(activity, 8, new String[0], new int[0], callback);
        // The second answer under 101 added nothing, so there are exactly three entries.
        assertEquals("[granted 101, denied 7, denied 8]", answers.toString());
    }
}
