/*
 * Checks that CustomSpinnerAdapter calls its listener only for rows whose item is in the editable
 * list. Of "Owner" and "Other", only "Other" is editable.
 */
package infolink.arc.com.arcuiutils.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomSpinnerAdapterTest {

    @Test
    public void onlyAnEditableRowGoesToTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> edits = new ArrayList<>();
        CustomSpinnerAdapter<String> adapter = new CustomSpinnerAdapter<>(app, Arrays.asList("Owner", "Other"),
                Arrays.asList("Other"), new CustomSpinnerAdapter.OnEditableItemSelected() {
                    @Override
                    public void onEditAction(Object o, int position, boolean isEditClicked) {
                        edits.add(o + " " + position + " " + isEditClicked);
                    }
                });
        FrameLayout parent = new FrameLayout(app);
        // Passing null as the convertView makes each call build a fresh row; the frame only serves
        // as the parent.
        View plain = adapter.getDropDownView(0, null, parent);
        View editable = adapter.getDropDownView(1, null, parent);
        // performClick returns false when the view has no click listener, so the plain row has
        // none.
        assertFalse(plain.performClick());
        editable.performClick();
        // The editable row reports its item, its position 1 and false for isEditClicked when the
        // row itself is tapped.
        assertEquals(Arrays.asList("Other 1 false"), edits);
    }
}
