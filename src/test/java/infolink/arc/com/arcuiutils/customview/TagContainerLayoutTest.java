/*
 * Checks that TagContainerLayout passes a tap on a tag's cross to a listener that was set after
 * the tags. It also checks that removing that tag from inside the callback shifts the later tags
 * down one position.
 */
package infolink.arc.com.arcuiutils.customview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagContainerLayoutTest {

    /** The RFI screens set the tags first and the listener after; a cross tap must still reach it. */
    @Test
    public void crossTapReportsThePositionAndTheListenerRemovesThatTag() {
        final TagContainerLayout tags = new TagContainerLayout(RuntimeEnvironment.getApplication());
        // The tags are set before the listener, so the listener must reach tag views that already
        // exist.
        tags.setTags(Arrays.asList("a@x.com", "b@x.com", "c@x.com"));
        final List<String> events = new ArrayList<>();
        tags.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                events.add("click " + position + " " + text);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
                events.add("cross " + position);
                tags.removeTag(position);
            }
        });
        // Within each TagView, child 1 is the cross and child 0 the part that reports an ordinary
        // tag click.
        TagView second = (TagView) tags.getChildAt(1);
        ((ViewGroup) second).getChildAt(1).performClick();
        assertEquals(Arrays.asList("cross 1"), events);
        assertEquals(Arrays.asList("a@x.com", "c@x.com"), tags.getTags());
        ((ViewGroup) tags.getChildAt(1)).getChildAt(0).performClick();
        // The click reports the tag's new position 1, not the 2 it had before the removal.
        assertEquals("click 1 c@x.com", events.get(1));
    }
}
