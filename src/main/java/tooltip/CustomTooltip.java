package tooltip;

import android.widget.PopupWindow;

/** A tooltip of the viewer's settings: a popup window that its owner dismisses. */
public class CustomTooltip extends PopupWindow {

}
