/*
 * Checks that ARCAlertDialog and ARCBottomSheetDialog show their given layouts when built on a
 * freshly created activity that carries the library's theme.
 */
package infolink.arc.com.arcuiutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ARCDialogsTest {

    /**
     * The activity is only created, not started or resumed, and the theme is applied after
     * creation and before any dialog inflates its layout.
     */
    private Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    @Test
    public void alertDialogShowsItsLayoutAndTakesTheGivenSize() {
        ARCAlertDialog alert = new ARCAlertDialog(activity(), R.layout.arc_confirm_alert_dialog);
        // The dialog is showing right after initialize and setSize, with no separate show call.
        alert.initialize();
        alert.setSize(300, 150);
        assertTrue(alert.getDialog().isShowing());
        assertNotNull(alert.getDialog().findViewById(R.id.tvOk));
        // The width and height given to setSize land unchanged in the window's layout attributes.
        assertEquals(300, alert.getDialog().getWindow().getAttributes().width);
        assertEquals(150, alert.getDialog().getWindow().getAttributes().height);
    }

    @Test
    public void bottomSheetShowsTheInflatedView() {
        ARCBottomSheetDialog sheet = new ARCBottomSheetDialog(activity(), R.layout.sorting_option_popup);
        sheet.show();
        assertTrue(sheet.getDialog().isShowing());
        // The layout's views are found through both getView and the dialog, so the inflated view
        // is what the dialog shows.
        assertNotNull(sheet.getView().findViewById(R.id.cardAscending));
        assertNotNull(sheet.getDialog().findViewById(R.id.cardDescending));
    }
}
