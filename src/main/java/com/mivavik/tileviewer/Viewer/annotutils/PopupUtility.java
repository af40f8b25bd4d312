package com.mivavik.tileviewer.Viewer.annotutils;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.mivavik.framework.utils.Enums;

public class PopupUtility {

    /**
     *
     * @param anchorView Anchor View
     * @param markupRegion Enumeration of Region
     * @param rootView Root View
     * @param popupWindow Popup Window
     * @param right ImageView shown for the right region
     * @param left ImageView shown for the left region
     * @param centre ImageView shown for the top region
     * @param bottom ImageView shown for the bottom region
     * @param height Height
     * @param effectiveDocWidth Effective Document Width
     * @param rlContainerViewer Container View
     */
    public static void showPopupAtLocation(View anchorView, Enums.Region markupRegion, View rootView, PopupWindow popupWindow,
                                           ImageView right, ImageView left, ImageView centre, ImageView bottom, int height,
                                           int effectiveDocWidth, View rlContainerViewer) {
        // Both positions are absolute screen coordinates. showAtLocation with NO_GRAVITY treats
        // the x/y it receives as screen offsets.
        int anchorViewLoc[] = PopupUtility.getLocationOfView(anchorView);
        int containerViewLoc[] = PopupUtility.getLocationOfView(rlContainerViewer);

        switch (markupRegion) {
            case RIGHT:
                // The popup's left edge sits effectiveDocWidth to the left of the container. Its
                // vertical centre lines up with the anchor's centre: anchorY - height/2 +
                // anchorHeight/2.
                popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, containerViewLoc[0] - effectiveDocWidth,
                        (anchorViewLoc[1] - (height / 2) + (anchorView.getHeight()/2)));
                // Exactly one arrow view stays visible, matching the side the popup is on. Each
                // case hides the other three.
                right.setVisibility(View.VISIBLE); left.setVisibility(View.GONE);
                centre.setVisibility(View.GONE); bottom.setVisibility(View.GONE);
                break;
            case LEFT:
                // The popup starts just past the container's right edge, opposite the LEFT region.
                popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, containerViewLoc[0] + rlContainerViewer.getWidth(),
                        (anchorViewLoc[1] - (height / 2) + (anchorView.getHeight()/2)));
                right.setVisibility(View.GONE); left.setVisibility(View.VISIBLE);
                centre.setVisibility(View.GONE); bottom.setVisibility(View.GONE);
                break;
            case TOP:
                // Centres the popup horizontally on the anchor, using effectiveDocWidth as the
                // popup width.
                popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, anchorViewLoc[0] + (anchorView.getWidth() / 2) - (effectiveDocWidth / 2),
                        containerViewLoc[1] + rlContainerViewer.getHeight());
                right.setVisibility(View.GONE); left.setVisibility(View.GONE);
                centre.setVisibility(View.VISIBLE); bottom.setVisibility(View.GONE);
                break;
            case BOTTOM:
                popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, anchorViewLoc[0] + (anchorView.getWidth() / 2) - (effectiveDocWidth / 2),
                        containerViewLoc[1] - height);
                right.setVisibility(View.GONE); left.setVisibility(View.GONE);
                centre.setVisibility(View.GONE); bottom.setVisibility(View.VISIBLE);
                break;
            // Other region values show nothing and leave the arrow visibility as it was.
            default:
                break;
        }


    }

    /**
     * Helper Method
     * @param v View
     * @return Location
     */
    public static int[] getLocationOfView(View v){
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return location;
    }

}
