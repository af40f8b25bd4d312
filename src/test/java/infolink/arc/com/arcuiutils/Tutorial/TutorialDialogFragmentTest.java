/*
 * Shows TutorialDialogFragment with screen id 4 and page size 4 on a themed activity. It then
 * checks the page count, the heading and the image loaded on the first page.
 */
package infolink.arc.com.arcuiutils.Tutorial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import infolink.arc.com.arcuiutils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TutorialDialogFragmentTest {

    /** The viewer's tutorial: screen 4 with 4 pages, as TileViewerActivity asks for it. */
    @Test
    public void theViewerTutorialPagesThroughItsStepsForAPhone() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        TutorialDialogFragment tutorial = new TutorialDialogFragment();
        Bundle bundle = new Bundle();
        // The bundle keys must match the ones the fragment reads; they pick the tutorial screen
        // and its number of pages.
        bundle.putInt("SCREENID", 4);
        bundle.putInt("PAGESIZE", 4);
        tutorial.setArguments(bundle);
        tutorial.show(activity.getSupportFragmentManager(), "");
        // show commits the fragment transaction on the main looper, so idling it is needed before
        // getView returns the fragment's view.
        shadowOf(Looper.getMainLooper()).idle();

        View view = tutorial.getView();
        assertEquals(4, ((ViewPager) view.findViewById(R.id.tutorialPager)).getAdapter().getCount());
        assertEquals("Markup tool", ((TextView) view.findViewById(R.id.heading)).getText().toString());
        WebView image = view.findViewById(R.id.tutorialImagedemo);
        // The first page's image is an SVG asset loaded into a WebView; the shadow records the
        // last URL it loaded.
        assertEquals("file:///android_asset/ic_viewer0.svg", shadowOf(image).getLastLoadedUrl());
    }
}
