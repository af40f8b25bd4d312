/*
 * Wraps a PopupWindow whose content view is inflated once in the constructor, then forwards
 * sizing, placement, touch settings and updates to it. The PopupWindow(View) constructor leaves
 * the popup 0 by 0 pixels and not focusable, so callers set a size before showing or nothing is
 * visible. Settings changed while the popup is showing take effect through one of the update
 * calls, which show() wraps. The remaining short-named methods are aliases.
 */
package infolink.arc.com.arcuiutils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class ARCPopupWindow {
    private PopupWindow mPopupWindow;
    private Activity mActivity;
    private int mResId;

    public ARCPopupWindow(Activity mActivity, int mResId) {
        this.mActivity = mActivity;
        this.mResId = mResId;

        // With a null root the attachToRoot flag has no effect; the layout's own root becomes the
        // content view.
        mPopupWindow =
                new PopupWindow(LayoutInflater.from(mActivity).inflate(mResId, null, false));
    }

    public void showAsDropDown(View anchor) {
        this.mPopupWindow.showAsDropDown(anchor);
    }

    /**
     * Offsets are pixels from the anchor's bottom-left corner; for example (0, 8) drops the popup
     * 8 pixels lower.
     */
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        this.mPopupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        this.mPopupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
    }

    /**
     * The parent view is used only for its window token; x and y shift the popup from the spot
     * chosen by gravity.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        this.mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * New sizes apply at the next show or update, not to a popup already on screen.
     */
    public void setWidthHeight(int width, int height) {
        this.mPopupWindow.setWidth(width);
        this.mPopupWindow.setHeight(height);
    }

    public void dismiss() {
        this.mPopupWindow.dismiss();
    }

    public void update() {
        this.mPopupWindow.update();
    }

    /**
     * A width or height of -1 keeps the current value, so update(x, y, -1, -1) only moves the
     * popup.
     */
    public void update(int x, int y, int w, int h) {
        this.mPopupWindow.update(x, y, w, h);
    }

    /**
     * With forceUpdate true the layout is reapplied even when position and size are unchanged.
     */
    public void update(int x, int y, int w, int h, boolean forceUpdate) {
        this.mPopupWindow.update(x, y, w, h, forceUpdate);
    }

    public void update(View anchor, int w, int h) {
        this.mPopupWindow.update(anchor, w, h);
    }

    public void update(View anchor, int xOff, int yOff, int w, int h) {
        this.mPopupWindow.update(anchor, xOff, yOff, w, h);
    }

    public PopupWindow getARCPopupWindow() {
        return this.mPopupWindow;
    }

    public void setOutsideTouchable(boolean touchable) {
        this.mPopupWindow.setOutsideTouchable(touchable);
    }

    /**
     * A focusable popup receives key events such as back; when already showing, call update for
     * this to apply.
     */
    public void setFocusable(boolean focusable) {
        this.mPopupWindow.setFocusable(focusable);
    }

    public boolean isShowing() {
        return this.mPopupWindow.isShowing();
    }

    /**
     * The int is widened to float pixels.
     */
    public void setElevation(int elevation) {
        this.mPopupWindow.setElevation(elevation);
    }
    public void setBackgroundDrawable(Drawable background) {
        this.mPopupWindow.setBackgroundDrawable(background);
    }

    // Short names the callers use.
    public PopupWindow getPopupWindow() { return mPopupWindow; }

    public PopupWindow getPopup() { return mPopupWindow; }

    public boolean isVisible() { return isShowing(); }

    public void setSize(int width, int height) { setWidthHeight(width, height); }

    /** Applies the settings made after the popup was shown (focusable, size) to the showing popup. */
    public void show() { update(); }

    public void showAtAnchor(View anchor, int xOff, int yOff, int gravity) {
        showAsDropDown(anchor, xOff, yOff, gravity);
    }

    /** Shows the popup at x, y of the anchor's window. */
    public void show(View anchor, int x, int y, int gravity) {
        // The argument order differs from showAtLocation: gravity comes last here but second
        // there.
        showAtLocation(anchor, gravity, x, y);
    }
}
