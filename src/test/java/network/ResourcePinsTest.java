/*
 * Checks under Robolectric that the layouts numbered in ResIdHolderThree inflate into views
 * holding the view numbers of ResIdHolderTwo, and that the isTablet flag and the memory alert
 * string resolve as the code relies on.
 */
package network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivavik.skysite.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resource numbers the code names keep pointing at what it does with them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePinsTest {

    @Test
    public void theProgressDialogLayoutsHoldTheViewsTheDialogsLookUpByNumber() {
        Application app = RuntimeEnvironment.getApplication();
        // Inflating with a null parent needs no container; a wrong layout number fails here with
        // Resources.NotFoundException before any assertion runs.
        View progress = LayoutInflater.from(app).inflate(ResIdHolderThree.firstResId, null);
        // instanceof is false for null, so this one check covers both that the view exists and
        // that it is a TextView.
        assertTrue(progress.findViewById(ResIdHolderTwo.secondResId) instanceof TextView);
        assertNotNull(progress.findViewById(ResIdHolderTwo.firstResId));
        // The second layout is held to the same text view number but not to firstResId.
        View sync = LayoutInflater.from(app).inflate(ResIdHolderThree.secondResId, null);
        assertTrue(sync.findViewById(ResIdHolderTwo.secondResId) instanceof TextView);
        // The default qualifiers give a narrow screen, so isTablet must resolve false here; the
        // sw600dp test below pins the opposite.
        assertFalse(app.getResources().getBoolean(R.bool.isTablet));
        assertFalse(app.getString(R.string.memory_alert).isEmpty());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void wideScreensCountAsTablets() {
        assertTrue(RuntimeEnvironment.getApplication().getResources().getBoolean(R.bool.isTablet));
    }
}
