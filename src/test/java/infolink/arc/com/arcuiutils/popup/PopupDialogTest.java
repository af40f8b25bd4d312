/*
 * Checks under Robolectric that a full-screen popup does not come back after its activity is
 * recreated. A plain Activity gets a RelativeLayout as content, PopupUtils.showPopupAbsolute opens
 * the popup on it, and a TextView is added. After the activity is recreated, the test expects the
 * new activity's framework (android.app) FragmentManager to hold no fragment tagged "PopupDialog".
 */
package infolink.arc.com.arcuiutils.popup;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopupDialogTest {

    /** A full-screen popup open while its activity is recreated is closed, as its content is not kept. */
    @Test
    public void aFullScreenPopupClosesWhenItsActivityIsRecreated() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        RelativeLayout layout = new RelativeLayout(activity);
        activity.setContentView(layout);
        PopupOptions options = new PopupOptions();
        options.setFullScreen(true);
        PopupContainer popup = new PopupUtils(activity, layout, layout).showPopupAbsolute(new float[] {0, 0, 200, 100}, options);
        popup.addPopupView(new TextView(activity), 200, 100, 0, 0);
        // Drains the main looper so that work the popup posted has run before the recreation;
        // otherwise the final check could pass only because nothing had been shown yet.
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getFragmentManager().findFragmentByTag("PopupDialog"));
    }
}
