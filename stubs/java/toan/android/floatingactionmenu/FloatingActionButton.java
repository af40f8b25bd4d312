/*
 * Stand-in for the floating-action-menu widget (toan.android.floatingactionmenu), which no
 * registry here serves: a round image button of the menu, with a title that names its action.
 */
package toan.android.floatingactionmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setContentDescription(title);
    }
}
