/*
 * Builds a ContentSearchView from the application context and wires every listener it offers to
 * append to one events string. It then drives the view only through performClick on its child
 * views and setText on the query field. The final string fixes the order of the callbacks: expand,
 * submit, next, previous, collapse.
 */
package com.mivavik.tileviewer.Viewer.pdfsearch;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.mivavik.tileviewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The search box of the viewer: the query goes to the search, the buttons to their listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentSearchViewTest {

    @Test
    public void theButtonOpensTheBoxSubmitsTheQueryAndCancelClosesIt() {
        ContentSearchView view = new ContentSearchView(RuntimeEnvironment.getApplication());
        StringBuilder events = new StringBuilder();
        view.setOnQueryChangeListener(new ContentSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                events.append("submit:").append(query).append(' ');
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });
        view.setOnSearchNavigationListener(new ContentSearchView.OnSearchNavigationListener() {
            @Override
            public void onNext() {
                events.append("next ");
            }

            @Override
            public void onPrevious() {
                events.append("previous ");
            }
        });
        view.setOnViewExpandedListener(new ContentSearchView.ViewExpandedListener() {
            @Override
            public void onViewExpanded() {
                events.append("expanded ");
            }

            @Override
            public void onViewCollapsed() {
                events.append("collapsed");
            }
        });
        // The cancel listener is a lambda returning false; the collapse and the cleared query
        // asserted below happen with it in place.
        view.setOnCancelListener(() -> false);
        View expanded = view.findViewById(R.id.content_search_expanded);
        // Collapsed is the starting state: the expanded part is GONE before any click.
        assertEquals(View.GONE, expanded.getVisibility());

        // With the box closed, the search button only opens it. Pressed again with text in the
        // field, the same button submits that text.
        view.findViewById(R.id.content_search_button).performClick();
        assertEquals(View.VISIBLE, expanded.getVisibility());
        ((EditText) view.findViewById(R.id.content_search_query)).setText("Beam");
        view.findViewById(R.id.content_search_button).performClick();
        view.findViewById(R.id.content_search_next).performClick();
        view.findViewById(R.id.content_search_previous).performClick();
        view.findViewById(R.id.content_search_cancel).performClick();

        assertEquals("expanded submit:Beam next previous collapsed", events.toString());
        assertEquals(View.GONE, expanded.getVisibility());
        assertEquals("", ((EditText) view.findViewById(R.id.content_search_query)).getText().toString());
    }
}
