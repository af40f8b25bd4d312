/*
 * Checks the order in which BreadcrumbLayout reports crumb events to its listener. The listener is
 * set first, then three nested paths are added as crumbs. Tapping the first crumb trims the trail
 * back to it, and tapping it again reports a reselection.
 */
package infolink.arc.com.arcuiutils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BreadcrumbLayoutTest {

    @Test
    public void tappingAnEarlierCrumbDropsTheLaterOnesAndTappingTheLastReselectsIt() {
        BreadcrumbLayout layout = new BreadcrumbLayout(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        // Each callback appends its kind and the crumb's path, so the final list records both what
        // was reported and in what order.
        layout.setOnBreadcrumbSelectedListener(new BreadcrumbLayout.OnBreadcrumbSelectedListener() {
            @Override
            public void onBreadcrumbSelected(BreadcrumbLayout.Breadcrumb breadcrumb) {
                events.add("selected " + breadcrumb.getPath());
            }

            @Override
            public void onBreadcrumbUnselected(BreadcrumbLayout.Breadcrumb breadcrumb) {
                events.add("unselected " + breadcrumb.getPath());
            }

            @Override
            public void onBreadcrumbReselected(BreadcrumbLayout.Breadcrumb breadcrumb) {
                events.add("reselected " + breadcrumb.getPath());
            }
        });
        for (String path : new String[]{"/sd", "/sd/a", "/sd/a/b"}) {
            layout.addBreadcrumb(layout.newBreadcrumb().setText(path).setPath(path));
        }
        // The crumb views sit in the layout's first child, in the order they were added.
        ViewGroup strip = (ViewGroup) layout.getChildAt(0);
        // Tapping the first crumb while the last is selected removes the two after it, leaving one
        // crumb.
        strip.getChildAt(0).performClick();
        assertEquals(1, layout.getCrumbCount());
        strip.getChildAt(0).performClick();
        // Adding the crumbs reported nothing, and only the previously selected last crumb is
        // reported as unselected; the dropped /sd/a gets no event.
        assertEquals("[unselected /sd/a/b, selected /sd, reselected /sd]", events.toString());
    }
}
