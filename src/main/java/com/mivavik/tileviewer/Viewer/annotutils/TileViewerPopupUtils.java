/*
 * Connects the shared popup helper to the tile viewer by giving it the activity's popup layout and
 * a callback. The callback turns a document rectangle into view coordinates at the current zoom.
 */
package com.mivavik.tileviewer.Viewer.annotutils;

import android.widget.RelativeLayout;

import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;

import infolink.arc.com.arcuiutils.popup.PopupEnums;
import infolink.arc.com.arcuiutils.popup.PopupPositionChanger;
import infolink.arc.com.arcuiutils.popup.PopupUtils;

public class TileViewerPopupUtils extends PopupUtils {

    private TileViewerActivity tileViewerActivity;

    public TileViewerPopupUtils(TileViewerActivity tileViewerActivity) {

        // The activity's layout must already be inflated when this runs, or the popup layout
        // lookup returns null.
        super(tileViewerActivity, (RelativeLayout) tileViewerActivity.findViewById(R.id.tileviewer_popup_layout), null, new PopupPositionChanger() {
            @Override
            public float[] getRectInView(float relDocRect[], PopupEnums.ScaleOption scaleOption) {
                // The scale is read again on every callback, so the rectangle always follows the
                // current zoom level.
                float scale = tileViewerActivity.getTileView().getScale();
                float docRect[] = Rectangle.transformRectangle(relDocRect);
                float relViewRect[] = new float[4];
                switch (scaleOption) {
                    // SCALE_LAYOUT maps each corner separately, so the view rectangle grows and
                    // shrinks with the zoom.
                    case SCALE_LAYOUT:
                        float xy[] = tileViewerActivity.getTileViewerUtil()
                                .getCurrentPos(docRect[0] * scale, docRect[1] * scale);
                        relViewRect[0] = xy[0]; relViewRect[1] = xy[1];
                        xy = tileViewerActivity.getTileViewerUtil()
                                .getCurrentPos(docRect[2] * scale, docRect[3] * scale);
                        relViewRect[2] = xy[0]; relViewRect[3] = xy[1];
                        break;
                    // MARKER_LAYOUT maps only the centre and keeps the unscaled document size. For
                    // example, with docRect (10,20,30,60) and scale 2, the point (40,80) is mapped
                    // and the box spans ±10 in x and ±20 in y around it.
                    case MARKER_LAYOUT:
                        float pressPointXY[] = tileViewerActivity.getTileViewerUtil().getCurrentPos(((docRect[0] + docRect[2]) / 2.0f) * scale, ((docRect[1] + docRect[3]) / 2.0f) * scale);
                        float relWidth = Math.abs(docRect[0] -  docRect[2]);
                        float relHeight = Math.abs(docRect[1] -  docRect[3]);
                        relViewRect[0] = pressPointXY[0] - (relWidth / 2.0f);
                        relViewRect[1] = pressPointXY[1] - (relHeight / 2.0f);
                        relViewRect[2] = pressPointXY[0] + (relWidth / 2.0f);
                        relViewRect[3] = pressPointXY[1] + (relHeight / 2.0f);
                        break;
                    // For any other option, the four zeros from the new array are returned.
                    default:
                        break;
                }
                return relViewRect;
            }
        });
        // Assigned only after super returns; the callback reads the constructor parameter instead
        // of this field, so it does not depend on this assignment.
        this.tileViewerActivity = tileViewerActivity;
    }

}
