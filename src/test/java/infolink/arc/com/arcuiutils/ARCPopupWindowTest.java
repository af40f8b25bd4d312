/*
 * Checks that ARCPopupWindow inflates the given layout as its popup content when it is
 * constructed; the popup is never shown. The layout ids come from the app's R class rather than
 * the library's.
 */
package infolink.arc.com.arcuiutils;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.mivavik.skysite.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ARCPopupWindowTest {

    @Test
    public void inflatesTheSortOptionsLayoutIntoThePopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ARCPopupWindow popup = new ARCPopupWindow(activity, R.layout.sorting_option_popup);
        // The content view is already in place straight after construction.
        FrameLayout ascending = popup.getPopupWindow().getContentView().findViewById(R.id.cardAscending);
        assertNotNull(ascending);
        assertNotNull(popup.getPopupWindow().getContentView().findViewById(R.id.cardDescending));
    }
}
