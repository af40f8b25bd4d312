/*
 * Integer codes for annotation kinds, declared as interface constants so any class can read them
 * without an instance; callers compare the plain int values directly.
 */
package com.mivavik.tileviewer.Viewer.annotutils;

public interface AnnotationType {

    /**
     * Zero means no annotation, so an int field left at its Java default value reads as NOANNOT.
     */
    int NOANNOT = 0;
    int TEXTBOX = 3;
    int ARROW = 3;
    int LINE = 2;
    int HIGHLIGHT = 100;
    int HYPERLINK = 911;

    int CIRCLE = 5;
    int RECTANGLE = 7;
    int RECTANGLE_HIGHLIGHT = 8;
    int NOTE = 9;
    int POLYGON = 9991;
    int POLYLINE = 99;
    int MULTISELECTION = 919;

    int SIGNOFF = 25;
    int FREEHAND = 15;
    int CLOUD = 35;

    int CALLOUT = 95;
    int HYPERLINK_CIRCLE = 96;
    int HYPERLINK_CLOUD = 97;
    int HYPERLINK_SQUARE = 98;

    int TEXT = 5000;
    int CALIBRATION_LINE = 94;
    int MEASUREMENT_FREEHAND_AREA = 89;
    int MEASUREMENT_FREEHAND_LENGTH = 90;
    int MEASUREMENT_ELLIPSE = 91;
    int MEASUREMENT_RECTANGLE = 92;
    int MEASUREMENT_LINE = 93;

    int RFI = -22;
    int PHOTO = -11;
    int PUNCH = -404;

    int SYMBOL = 555;
    int ATTACHMENT = 333;
    int CAMERA = 444;
    int UNKNOWN=768;

}
