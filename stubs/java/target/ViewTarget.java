/*
 * Stand-in for the target type of the showcase tutorial library (com.sbw.showcase), which no
 * registry here serves: the view that one tutorial step points at.
 */
package target;

import android.view.View;

public class ViewTarget {

    private final View view;

    public ViewTarget(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
