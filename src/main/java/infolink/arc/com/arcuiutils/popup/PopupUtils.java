/*
 * Places popups into a RelativeLayout container and keeps them in step with touches, size changes
 * and orientation changes. Each show call reads the container size and a target rectangle, then
 * lets PopupDesignUtils build the PopupContainer. The popup is then added either as a sized,
 * margin-positioned child of the container or, for fullscreen options, as a PopupDialog, and it is
 * recorded in popupList. popupList is the shared record of live popups: touch handling removes
 * non-persistent popups touched outside, while resize and orientation handling rebuild
 * PopupDetails and put each popup back at the same list index. Anchor rectangles are measured
 * relative to popupParentLayout by walking up the view parents, and other rectangles go through
 * the PopupPositionChanger.
 */
package infolink.arc.com.arcuiutils.popup;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Class used for utilities to design and implement the Popup and its features. This class has all the utilities for making different kinds of Popup and manage them
 */

public class PopupUtils implements View.OnTouchListener {
    private Activity activity;
    private RelativeLayout popupContainerLayout;
    /**
     * Live popups in the order they were shown. Replacing a popup keeps its index, while removing
     * one shifts later entries down.
     */
    private ArrayList<PopupContainer> popupList;
    private PopupDesignUtils popupDesignUtils;
    /**
     * Ancestor at which getRelativeLeft and getRelativeTop stop summing offsets, so anchor
     * rectangles are in its coordinates.
     */
    private ViewGroup popupParentLayout;
    /**
     * Converts non-anchor rectangles into container coordinates. The three-argument constructor
     * supplies one that returns its input unchanged.
     */
    private PopupPositionChanger popupPositionChanger;

    public PopupUtils(Activity activity, RelativeLayout popupContainerLayout, ViewGroup popupParentLayout) {
        // Delegates with an identity PopupPositionChanger, so rectangles given to
        // showPopupAroundRect and to the default re-layout branches are used unchanged.
        this(activity, popupContainerLayout, popupParentLayout, new PopupPositionChanger() {
            @Override
            public float[] getRectInView(float[] rect, PopupEnums.ScaleOption scaleOption) {
                return rect;
            }
        });
    }

    public PopupUtils(Activity activity, RelativeLayout popupContainerLayout, ViewGroup popupParentLayout, PopupPositionChanger popupPositionChanger) {
        this.activity = activity;
        this.popupContainerLayout = popupContainerLayout;
        this.popupList = new ArrayList<>();
        // Registers this object as the container's touch listener, so every touch on the container
        // goes through handlePopupTouch.
        this.popupContainerLayout.setOnTouchListener(this);
        this.popupDesignUtils = new PopupDesignUtils(this.activity);
        this.popupPositionChanger = popupPositionChanger;
        this.popupParentLayout = popupParentLayout;
    }

    /**
     * Shows a new popup and appends it to popupList. A non-fullscreen popup gets layout params
     * sized to its popup rect, with top-left margins at the rect's left and top, all truncated to
     * int. For example, a rect from (10.6, 40.2) to (210.9, 140.2) gives a 200 by 100 child at
     * margins 10, 40.
     */
    private void addPopupToLayout(PopupContainer popupView) {
        if (popupView.getPopupOptions().isFullScreen()) {
            PopupDialog newFragment = PopupDialog.newInstance(popupView);
            newFragment.show(activity.getFragmentManager(), "PopupDialog");

        } else {
            PopupDetails popupDetails = popupView.getPopupDetails();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) popupDetails.getPopupRect().width(), (int) popupDetails.getPopupRect().height());
            params.setMargins((int) popupDetails.getPopupRect().left, (int) popupDetails.getPopupRect().top, 0, 0);
            popupContainerLayout.addView(popupView, params);
        }
        popupList.add(popupView);
    }

    /**
     * Re-adds a popup with its new details and overwrites the popupList entry at position instead
     * of appending. position must therefore be a valid index of the list, and the list order is
     * kept.
     */
    private void addPopupToLayout(PopupContainer popupView, PopupDetails newPopupDetails, int position) {
        if (popupView.getPopupOptions().isFullScreen()) {
            PopupDialog newFragment = PopupDialog.newInstance(popupView);
            newFragment.show(activity.getFragmentManager(), "PopupDialog");

        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) newPopupDetails.getPopupRect().width(), (int) newPopupDetails.getPopupRect().height());
            params.setMargins((int) newPopupDetails.getPopupRect().left, (int) newPopupDetails.getPopupRect().top, 0, 0);
            popupContainerLayout.addView(popupView, params);
        }
        popupList.set(position, popupView);
    }

    /**
     * Sums each view's left minus its horizontal scroll up the parent chain, stopping when the
     * parent is popupParentLayout or is not a View; a null view gives 0. For example, an anchor at
     * left 30 inside a child at left 100, scrolled by 20, whose parent is popupParentLayout gives
     * 30 + 100 - 20 = 110.
     */
    private int getRelativeLeft(View myView) {
        if (myView == null)
            return 0;
        if (myView.getParent() == popupParentLayout)
            return myView.getLeft() - myView.getScrollX();
        else if (myView.getParent() instanceof View)
            return myView.getLeft() - myView.getScrollX() + getRelativeLeft((View) myView.getParent());
        else
            return myView.getLeft() - myView.getScrollX();
    }

    /**
     * Returns left, top, right and bottom relative to popupParentLayout, taking right and bottom
     * from the view's current width and height.
     */
    private float[] getRelativeRect(View view) {
        float[] rect = new float[4];
        rect[0] = getRelativeLeft(view);
        rect[1] = getRelativeTop(view);
        rect[2] = rect[0] + view.getWidth();
        rect[3] = rect[1] + view.getHeight();
        return rect;
    }

    /**
     * Vertical counterpart of getRelativeLeft: sums top minus vertical scroll up to
     * popupParentLayout.
     */
    private int getRelativeTop(View myView) {
        if (myView.getParent() == popupParentLayout)
            return myView.getTop() - myView.getScrollY();
        else if (myView.getParent() instanceof View)
            return myView.getTop() - myView.getScrollY() + getRelativeTop((View) myView.getParent());
        else
            return myView.getTop() - myView.getScrollY();
    }

    /**
     * Runs on each container touch. Every non-fullscreen, non-persistant popup that does not
     * contain the point is removed and notified. The result is true, consuming the touch, when
     * such a removed popup had a toggle view under the point or when any persistant popup does not
     * contain the point; otherwise it is false.
     */
    private boolean handlePopupTouch(float touchX, float touchY) {
        boolean toggleRequired, isAnchorTouch = true;
        for (int i = 0; i < popupList.size(); i++) {
            PopupContainer popupContainer = popupList.get(i);
            if (!popupContainer.getPopupOptions().isFullScreen()) {
                if (!popupContainer.getPopupOptions().isPersistant() && !popupContainer.isPointInPopup(touchX, touchY)) {
                    removePopupFromLayout(popupContainer);
                    // removePopupFromLayout dropped this entry from popupList, so stepping i back
                    // keeps the next popup from being skipped.
                    i--;
                    popupContainer.notifyPopupRemove();
                    toggleRequired = isToggleRequired(touchX, touchY, popupContainer);
                    if (toggleRequired) {
                        isAnchorTouch = false;
                    }
                }
                // A persistant popup stays shown when touched outside, but the touch is still
                // reported as handled.
                if (popupContainer.getPopupOptions().isPersistant() && !popupContainer.isPointInPopup(touchX, touchY)) {
                    isAnchorTouch = false;
                }
            }
        }
        // isAnchorTouch starts true and is cleared by either case above, so the method returns
        // true only when one of them occurred.
        return !isAnchorTouch;
    }

    /**
     * Returns true only for toggleShow ANCHOR popups that have an anchor and a non-empty toggle
     * list, and only when the touch lies in the rectangle of at least one toggle view, measured
     * relative to popupParentLayout.
     */
    private boolean isToggleRequired(float touchX, float touchY, PopupContainer popupContainer) {
        boolean toggleShow = popupContainer.getPopupOptions().isToggleShow();
        boolean isTouchAnchor = false;

        if (toggleShow && popupContainer.getPopupOptions().getPositionOption() == PopupEnums.PositionOption.ANCHOR
                && popupContainer.getAnchorView() != null && popupContainer.getToggleViews() != null && popupContainer.getToggleViews().size() > 0) {

            // true once any of the toggle views contains the touch point
            for (View anchorView : popupContainer.getToggleViews()) {
                float[] anchorRect = getRelativeRect(anchorView);
                RectF rect = new RectF(anchorRect[0], anchorRect[1], anchorRect[2], anchorRect[3]);

                if (isTouchAnchor || rect.contains(touchX, touchY))
                    isTouchAnchor = true;
                else {
                    isTouchAnchor = false;
                }
            }
        }

        return isTouchAnchor;
    }

    /**
     * Swaps a popup's shown form for one built from newPopupDetails while keeping its popupList
     * index. The old dialog or child view is removed, the details are replaced, the arrow is
     * reset, and the popup is shown again in the same slot. popupView must already be in
     * popupList.
     */
    private void replacePopupInLayout(PopupContainer popupView, PopupDetails newPopupDetails) {
        int position = popupList.indexOf(popupView);

        if (popupView.getPopupOptions().isFullScreen()) {
            popupView.getPopupDialog().dismiss();
        } else {
            popupContainerLayout.removeView(popupView);
        }

        popupView.setPopupDetails(newPopupDetails);
        popupView.resetArrow();

        addPopupToLayout(popupView, newPopupDetails, position);
    }

    /**
     * Rebuilds a popup for the new content size contentWdHt. The content view is taken out first,
     * and the allowed sides may be narrowed to the axis of the current arrow. A new target
     * rectangle is then chosen by position option, the popup is replaced, and its content is
     * re-added at the new size.
     */
    public void changePopupSize(PopupContainer popupView, View contentView, float[] contentWdHt, boolean changeSide) {
        popupView.removeView(contentView);
        PopupDetails popupDetails = popupView.getPopupDetails();
        PopupOptions popupOptions = popupView.getPopupOptions();

        // With changeSide, a TOP or BOT arrow limits the popup to TOP_BOTTOM, and a LEFT or RIGHT
        // arrow limits it to LEFT_RIGHT. The new value is written into the shared PopupOptions.
        if (changeSide) {
            PopupEnums.SideOption sideOption;
            switch (popupDetails.getArrowDirection()) {
                case TOP:
                case BOT:
                    sideOption = PopupEnums.SideOption.TOP_BOTTOM;
                    popupOptions.setSideOption(sideOption);
                    break;
                case LEFT:
                case RIGHT:
                    sideOption = PopupEnums.SideOption.LEFT_RIGHT;
                    popupOptions.setSideOption(sideOption);
                    break;
            }
        }

        if (!popupOptions.isFullScreen()) {
            float[] rectInView, popupViewWdHt;
            float[] layoutWdHt = {popupContainerLayout.getWidth(), popupContainerLayout.getHeight()};

            switch (popupView.getPopupOptions().getPositionOption()) {
                case ANCHOR:
                    // Anchor popups follow the anchor's current position relative to
                    // popupParentLayout.
                    rectInView = getRelativeRect(popupView.getAnchorView());
                    break;
                case ABSOLUTE:
                    popupViewWdHt = popupView.getOriginalRect();
                    float[] prevLayoutWdHt = popupView.getLayoutWdHt();
                    // Moves the old centre in proportion to the container's size change and
                    // centres the new content size there. For example, original rect (100, 200,
                    // 300, 400) in a 1000 by 800 layout, now 500 by 800, with content 100 by 50,
                    // gives centre (100, 300) and rect (50, 275, 150, 325). That rect and the new
                    // layout size are stored for the next rescale.
                    float centerX = ((popupViewWdHt[0] + popupViewWdHt[2]) / 2) * (layoutWdHt[0] / prevLayoutWdHt[0]);
                    float centerY = ((popupViewWdHt[1] + popupViewWdHt[3]) / 2) * (layoutWdHt[1] / prevLayoutWdHt[1]);
                    rectInView = new float[]{centerX - (contentWdHt[0] / 2), centerY - (contentWdHt[1] / 2),
                            centerX + (contentWdHt[0] / 2), centerY + (contentWdHt[1] / 2)};
                    popupView.setOriginalRect(rectInView);
                    popupView.setLayoutWdHt(layoutWdHt);
                    break;
                default:
                    popupViewWdHt = popupView.getOriginalRect();
                    // Other position options pass the stored original rect through the
                    // PopupPositionChanger with the popup's scale option.
                    rectInView = popupPositionChanger.getRectInView(popupViewWdHt, popupOptions.getScaleOption());
                    break;
            }

            PopupDetails newPopupDetails = popupDesignUtils.createPopupDetails(rectInView, contentWdHt, layoutWdHt, popupOptions);
            replacePopupInLayout(popupView, newPopupDetails);

            // The content goes back in only after the replacement, at the new width and height
            // truncated to int and at offset 0, 0.
            popupView.addPopupView(contentView, (int) contentWdHt[0], (int) contentWdHt[1], 0, 0);
        }
    }

    /**
     * Converts dp to pixels with the activity's display metrics; for example, 10 dp at density 2.0
     * gives 20 px.
     */
    public float convertForDisplay(float sizeInDp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDp, activity.getResources().getDisplayMetrics());
    }

    public RelativeLayout getPopupContainerLayout() {
        return popupContainerLayout;
    }

    public ArrayList<PopupContainer> getPopupList() {
        return popupList;
    }

    /**
     * Caps each dimension at the container size less the border on both sides. For example, a
     * 1080-wide container with border 20 allows at most 1040, so a wanted width of 1200 becomes
     * 1040 while 600 stays 600.
     */
    public float[] getWdHtInContainer(float[] wdHt, PopupOptions popupOptions) {
        return new float[]{Math.min(getPopupContainerLayout().getWidth() - (2 * popupOptions.getBorder()), wdHt[0]),
                Math.min(getPopupContainerLayout().getHeight() - (2 * popupOptions.getBorder()), wdHt[1])};
    }

    /**
     * Measures the view bounded by the display size, then applies minimum and maximum sizes given
     * in dp after converting them to pixels. The maximum is applied last, so it wins when both
     * bound the same side. Either array is ignored unless it holds exactly two values. For
     * example, a measured 300 px with a 200 dp minimum at density 2 becomes 400, and a 150 dp
     * maximum then brings it back to 300.
     */
    public float[] getWdHtOfView(Activity activity, View view, float[] minWdHt, float[] maxWdHt) {
        float[] wdHt = new float[2];
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        // The screen sizes bound the measurement as AT_MOST measure specs.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenSize.x, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenSize.y, View.MeasureSpec.AT_MOST);

        view.measure(widthMeasureSpec, heightMeasureSpec);
        wdHt[0] = view.getMeasuredWidth();
        wdHt[1] = view.getMeasuredHeight();

        if (minWdHt != null && minWdHt.length == 2) {
            wdHt[0] = Math.max(wdHt[0], convertForDisplay(minWdHt[0]));
            wdHt[1] = Math.max(wdHt[1], convertForDisplay(minWdHt[1]));
        }

        if (maxWdHt != null && maxWdHt.length == 2) {
            wdHt[0] = Math.min(wdHt[0], convertForDisplay(maxWdHt[0]));
            wdHt[1] = Math.min(wdHt[1], convertForDisplay(maxWdHt[1]));
        }

        return wdHt;
    }

    /**
     * Measures the content within its dp bounds, then fits the result inside the container's
     * bordered area.
     */
    public float[] getWdHtofViewInContainer(View contentView, PopupOptions popupOptions, float[] minWdHt, float[] maxWdHt) {
        return getWdHtInContainer(getWdHtOfView(activity, contentView, minWdHt, maxWdHt), popupOptions);
    }

    /**
     * Re-lays out every non-fullscreen popup for the container's current size while keeping its
     * inner size, which is the popup rect's width and height less twice the first border value.
     */
    public void handlePopupOrientationChange() {
        float[] rectInCanvas;
        for (PopupContainer popupView : popupList) {
            if (!popupView.getPopupOptions().isFullScreen()) {
                View currentFocusView = popupView.findFocus();


                // The container size is read at call time, so the new layout reflects the
                // container's dimensions when this runs.
                float[] newLayoutWdHt = {popupContainerLayout.getWidth(), popupContainerLayout.getHeight()};
                float popupWidth = popupView.getPopupDetails().getPopupRect().width() - (2 * popupView.getBorders()[0]);
                float popupHeight = popupView.getPopupDetails().getPopupRect().height() - (2 * popupView.getBorders()[0]);

                float[] newPopupWdHt = {popupWidth, popupHeight};

                switch (popupView.getPopupOptions().getPositionOption()) {
                    case ABSOLUTE:
                        float[] popupWdHt = popupView.getOriginalRect();
                        float[] oldLayoutWdHt = popupView.getLayoutWdHt();
                        // ABSOLUTE popups scale their stored centre by the ratio of new to old
                        // container size, as in changePopupSize, and then store the new rect and
                        // layout size.
                        float centerX = ((popupWdHt[0] + popupWdHt[2]) / 2) * (newLayoutWdHt[0] / oldLayoutWdHt[0]);
                        float centerY = ((popupWdHt[1] + popupWdHt[3]) / 2) * (newLayoutWdHt[1] / oldLayoutWdHt[1]);
                        rectInCanvas = new float[]{centerX - (newPopupWdHt[0] / 2), centerY - (newPopupWdHt[1] / 2),
                                centerX + (newPopupWdHt[0] / 2), centerY + (newPopupWdHt[1] / 2)};
                        popupView.setOriginalRect(rectInCanvas);
                        popupView.setLayoutWdHt(newLayoutWdHt);
                        break;
                    case ANCHOR:
                        rectInCanvas = getRelativeRect(popupView.getAnchorView());
                        break;
                    default:
                        popupWdHt = popupView.getOriginalRect();
                        rectInCanvas = popupPositionChanger.getRectInView(popupWdHt, popupView.getPopupOptions().getScaleOption());
                        break;
                }

                PopupDetails newPopupDetails = popupDesignUtils.createPopupDetails(rectInCanvas, newPopupWdHt, newLayoutWdHt, popupView.getPopupOptions());
                // replacePopupInLayout uses popupList.set, which does not change the list's size,
                // so this for-each loop over popupList continues normally.
                replacePopupInLayout(popupView, newPopupDetails);
                // Focus that was inside the popup before it was detached is requested again on the
                // same view once the popup is re-added.
                if (currentFocusView != null) {
                    currentFocusView.requestFocus();
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch, which handlePopupTouch does only in the toggle or
        // persistant cases.
        return handlePopupTouch(event.getX(), event.getY());
    }

    /**
     * Takes down each popup as a dialog or as a child view, then empties popupList once after the
     * loop so the iteration is not disturbed.
     */
    public void removeAllPopups() {
        for (PopupContainer popupView : popupList) {
            if (popupView.getPopupOptions().isFullScreen()) {
                popupView.getPopupDialog().dismiss();
            } else {
                popupContainerLayout.removeView(popupView);
            }
        }
        popupList.clear();
    }

    /**
     * Dismisses the dialog of a fullscreen popup that has one and otherwise removes the child
     * view, then drops the popup from popupList. Returns its former index, or -1 when it was not
     * listed.
     */
    public int removePopupFromLayout(PopupContainer popupView) {
        if (popupView.getPopupDialog() != null && popupView.getPopupOptions().isFullScreen()) {
            popupView.getPopupDialog().dismiss();
        } else {
            popupContainerLayout.removeView(popupView);
        }

        int position = popupList.indexOf(popupView);
        if (position >= 0)
            popupList.remove(position);

        return position;
    }

    /**
     * The content size is the rectangle's own width and height, so (50, 100, 250, 180) gives 200
     * by 80. The rectangle is used without going through the PopupPositionChanger.
     */
    public PopupContainer showPopupAbsolute(float[] rectInCanvas, PopupOptions popupOptions) {
        float width = rectInCanvas[2] - rectInCanvas[0];
        float height = rectInCanvas[3] - rectInCanvas[1];
        float[] contentWdHt = {width, height};
        float[] layoutWdHt = {popupContainerLayout.getWidth(), popupContainerLayout.getHeight()};
        PopupContainer popupView = popupDesignUtils.getPopupAbsolute(rectInCanvas, contentWdHt, layoutWdHt, popupOptions);
        addPopupToLayout(popupView);

        return popupView;
    }

    /**
     * Positions the popup around the anchor's rectangle relative to popupParentLayout, and also
     * hands the anchor view itself to PopupDesignUtils.
     */
    public PopupContainer showPopupAroundAnchor(View anchorView, float[] contentWdHt, PopupOptions popupOptions) {
        float[] layoutWdHt = {popupContainerLayout.getWidth(), popupContainerLayout.getHeight()};
        float[] anchorRect = getRelativeRect(anchorView);
        PopupContainer popupView = popupDesignUtils.getPopupAnchor(anchorRect, anchorView, contentWdHt, layoutWdHt, popupOptions);
        addPopupToLayout(popupView);

        return popupView;
    }

    /**
     * Converts the canvas rectangle through the PopupPositionChanger and passes both the converted
     * and the original rectangles to PopupDesignUtils.getPopup.
     */
    public PopupContainer showPopupAroundRect(float[] rectInCanvas, float[] contentWdHt, PopupOptions popupOptions) {
        float[] rectInView = popupPositionChanger.getRectInView(rectInCanvas, popupOptions.getScaleOption());
        float[] layoutWdHt = {popupContainerLayout.getWidth(), popupContainerLayout.getHeight()};
        PopupContainer popupView = popupDesignUtils.getPopup(rectInView, rectInCanvas, contentWdHt, layoutWdHt, popupOptions);
        addPopupToLayout(popupView);

        return popupView;
    }
}
