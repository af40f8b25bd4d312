/*
 * Serializes the viewer's annotations into an XML document for one page at a time, using Android's
 * pull-parser XmlSerializer writing into a StringWriter. processBurningMap collects markups,
 * punch, photo and RFI items into per-page lists of AnnotationBurning. getStartag opens the
 * document and leaves the Objects element open. getAnnotation, getPunch, getPhoto or getRFI then
 * each append one Object element, built from the make* helpers for points, colours and stroke.
 * endTAG closes the open elements and returns the text. The writer field is shared between
 * getStartag and endTAG, so those calls must run in that order on the same instance, with object
 * writers between them.
 */
package com.mivavik.tileviewer.export_utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Xml;

import com.mivavik.businessobject.models.PhotoAnnot;
import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SavedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.calibration.MeasurementObject;
import com.mivavik.tileviewer.Viewer.annot.photo.PhotoDrawDetails;
import com.mivavik.tileviewer.Viewer.annot.punch.PunchDrawDetails;
import com.mivavik.tileviewer.Viewer.annot.rfi.RfiDrawDetails;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class XmlParser {

    /**
     * Replaced in the constructor by tileViewerUtil.getPageFactor(). It divides the punch, photo
     * and RFI coordinates in the makePoint* helpers, so with a factor of 2 a left edge of 400 is
     * written as 200.0.
     */
    float pageFactor =2f;
    /**
     * Set by getStartag and read by endTAG. Each getStartag call replaces it, so only the most
     * recently started document can be finished through endTAG.
     */
    StringWriter writer;
    TileViewerUtil tileViewerUtil;
    Activity activity;
    TileViewerActivity tileViewerActivity;

    /**
     * Created in the constructor from the same util and activity. processBurningMap reads the
     * visible markup list from it.
     */
    VisibleMarkupListClass visibleMarkupListClass;

    /**
     * Groups one item under its page number in the caller's map, either appending to that page's
     * list or creating a one-element list. For example, two items on page 3 followed by one on
     * page 5 give {3:[a,b], 5:[c]}. List order follows call order.
     */
    public static void makeBurningOutput(AnnotationBurning anotbn,Map<Integer, List<AnnotationBurning>> burnList) {
        int pageNo = anotbn.pageNo;
        if(burnList.containsKey(pageNo)){
            burnList.get(pageNo).add(anotbn);
        }else{
            List<AnnotationBurning> temp = new ArrayList<>();
            temp.add(anotbn);
            burnList.put(pageNo, temp);
        }
    }
    /**
     * Writes the callout's knee point as middleControlPoint. getAnnotation calls it only for
     * CALLOUT, between the arrow point and the end control point, so getCallout() must be non-null
     * there.
     */
    public void makeMiddleControlPoint(XmlSerializer serializer, AnnotObject annotObject) throws IOException {
        serializer.startTag("", "middleControlPoint");
        serializer.startTag("", "X");
        serializer.text(String.valueOf(annotObject.getCallout().getKneePoint().x));
        serializer.endTag("", "X");

        serializer.startTag("", "Y");
        serializer.text(String.valueOf(annotObject.getCallout().getKneePoint().y));
        serializer.endTag("", "Y");
        serializer.endTag("", "middleControlPoint");
    }

    /**
     * Writes the callout's base point as endControlPoint, using the same X/Y child layout as the
     * other two control-point writers. It is the last of the three.
     */
    public void makeEndControlPoint(XmlSerializer serializer, AnnotObject annotObject) throws IOException {
        serializer.startTag("", "endControlPoint");
        serializer.startTag("", "X");
        serializer.text(String.valueOf(annotObject.getCallout().getBasePoint().x));
        serializer.endTag("", "X");

        serializer.startTag("", "Y");
        serializer.text(String.valueOf(annotObject.getCallout().getBasePoint().y));
        serializer.endTag("", "Y");
        serializer.endTag("", "endControlPoint");
    }

    /**
     * Writes the callout's hinge point as arrowPoint. It is the first control point written after
     * the callout's Text element.
     */
    public void makeArrowPoint(XmlSerializer serializer, AnnotObject annotObject) throws IOException {
        serializer.startTag("", "arrowPoint");
        serializer.startTag("", "X");
        serializer.text(String.valueOf(annotObject.getCallout().getHingePoint().x));
        serializer.endTag("", "X");

        serializer.startTag("", "Y");
        serializer.text(String.valueOf(annotObject.getCallout().getHingePoint().y));
        serializer.endTag("", "Y");
        serializer.endTag("", "arrowPoint");
    }

    /**
     * Emits nothing unless the type is a measurement tool. For a measurement tool it writes a
     * unitValue element holding the display text, then a TextBox of four points. The box is
     * centred on the measurement frame and sized to the measured text.
     */
    public void makeMeasurementProperties(XmlSerializer serializer, AnnotObject annotObject) throws IOException {
        if (MeasurementObject.isMeasurementTool(annotObject.getAnnotType())) {
            RectF frame = null;
            serializer.startTag("", "unitValue");
            // The frame is the annotation rectangle after Rectangle.transformRectangle, shifted by
            // zero in both directions. It is reused below as the width that sizes the text paint.
            frame = annotObject.getMeasurementObject().getShiftedRect(Rectangle.transformRectangle(annotObject.getRect()), 0.0f, 0.0f);
            float factor = 1f;
            // setParams runs before getDisplayText so that the label reflects the current frame
            // and points. A null point list is replaced by an empty one, so the measurement object
            // is never handed null. The factor is fixed at 1.
            annotObject.getMeasurementObject().setParams(frame, annotObject.getPointList() == null ? new ArrayList() : annotObject.getPointList(), annotObject.getAnnotType(), factor);


            String text = annotObject.getMeasurementObject().getDisplayText(annotObject.getAnnotType());
            serializer.text(text);
            serializer.endTag("", "unitValue");

            MeasurementObject mo = annotObject.getMeasurementObject();

            // The same display text is fetched again so the paint can measure exactly the string
            // written in unitValue.
            String unit = mo.getDisplayText(annotObject.getAnnotType());

            // The paint is sized for the frame width, in red at scale 1. It is used only to
            // measure text bounds and draws nothing.
            Paint paint = mo.getTextPaint(frame.width(), unit, Color.RED, 1f);

            Rect bounds = new Rect();
            // Fills bounds with the pixel extent of the whole unit string. Its width and height
            // become the text box size.
            paint.getTextBounds(unit, 0, unit.length(), bounds);

            // The transformed frame is read as [x0, y0, x1, y1]. Indices 0 and 2 are averaged for
            // the horizontal centre, and 1 and 3 for the vertical centre.
            float[] textBounds = Rectangle.transformRectangle(mo.getFrame());

            // text box centred on the measurement frame
            RectF r = new RectF();
            // Example: textBounds [100, 50, 300, 150] and a text of 60×20 give centre (200, 100),
            // so left 170, right 230, top 90 and bottom 110. Rect.width() is an int, so halving is
            // integer division and a width of 61 contributes 30 on each side.
            r.left = ((textBounds[2] + textBounds[0]) / 2) - (bounds.width() / 2);
            r.right = ((textBounds[2] + textBounds[0]) / 2) + (bounds.width() / 2);
            r.top = ((textBounds[3] + textBounds[1]) / 2) - (bounds.height() / 2);
            r.bottom = ((textBounds[3] + textBounds[1]) / 2) + (bounds.height() / 2);

            // The corners are written in the order left-bottom, right-bottom, right-top, left-top,
            // going around the box.
            serializer.startTag("", "TextBox");

            serializer.startTag("", "Point");
            serializer.startTag("", "X");
            serializer.text(String.valueOf(r.left));
            serializer.endTag("", "X");

            serializer.startTag("", "Y");
            serializer.text(String.valueOf(r.bottom));
            serializer.endTag("", "Y");

            serializer.endTag("", "Point");


            serializer.startTag("", "Point");
            serializer.startTag("", "X");
            serializer.text(String.valueOf(r.right));
            serializer.endTag("", "X");

            serializer.startTag("", "Y");
            serializer.text(String.valueOf(r.bottom));
            serializer.endTag("", "Y");

            serializer.endTag("", "Point");


            serializer.startTag("", "Point");
            serializer.startTag("", "X");
            serializer.text(String.valueOf(r.right));
            serializer.endTag("", "X");

            serializer.startTag("", "Y");
            serializer.text(String.valueOf(r.top));
            serializer.endTag("", "Y");

            serializer.endTag("", "Point");


            serializer.startTag("", "Point");
            serializer.startTag("", "X");
            serializer.text(String.valueOf(r.left));
            serializer.endTag("", "X");

            serializer.startTag("", "Y");
            serializer.text(String.valueOf(r.top));
            serializer.endTag("", "Y");

            serializer.endTag("", "Point");


            serializer.endTag("", "TextBox");

        }

    }

    /**
     * Writes Foreground/SolidColorBrush/Color, checking cases in order. An argument that is not an
     * AnnotObject, or is a measurement tool, gets "#FF0000FF". PUNCH gets its status colour. When
     * a border colour is set, the value is built from the font colour's components. Anything else
     * gets the same default.
     */
    public void makeForeGround(XmlSerializer serializer, Object object) throws IOException {
        serializer.startTag("", "Foreground");
        {
            serializer.startTag("", "SolidColorBrush");

            serializer.startTag("", "Color");
            if (object instanceof AnnotObject) {
                AnnotObject annotObject = (AnnotObject) object;
                if (annotObject == null || MeasurementObject.isMeasurementTool(annotObject.getAnnotType())) {
                    serializer.text("#FF0000FF");
                } else if(annotObject.getAnnotType()==AnnotationType.PUNCH){
                    // The project-management tool must be a PunchAnnot, or the cast throws
                    // ClassCastException. PunchDrawDetails is built with an empty rect and title
                    // only to look up the fill colour for the status code.
                    PunchAnnot punchAnnot = (PunchAnnot) annotObject.getProjectManagementTool();
                    // "%08X" prints the int as eight uppercase hex digits in ARGB order. A
                    // negative int such as 0xFF3366CC prints as "#FF3366CC" because %X uses the
                    // two's-complement bits.
                    serializer.text(String.format("#%08X", new PunchDrawDetails(new RectF(), "",
                            Enums.PunchItemStatus.fromCode(punchAnnot.getPunchMaster().getStatus().intValue())).getPunchFillColor()));
                } else if (annotObject.getBoderColor() != null) {
                    // Each component becomes two lowercase hex digits: zero becomes "00" and a
                    // single digit gets a leading "0". For example, alpha 255, red 10, green 0 and
                    // blue 128 give "#ff0a0080".
                    serializer.text("#" +
                            (annotObject.getFontColor().getAlpha() != 0 ? Integer.toHexString(annotObject.getFontColor().getAlpha()).length() == 1 ? "0" + Integer.toHexString(annotObject.getFontColor().getAlpha()) : Integer.toHexString(annotObject.getFontColor().getAlpha()) : "00") +
                            "" + (annotObject.getFontColor().getRed() != 0 ? Integer.toHexString(annotObject.getFontColor().getRed()).length() == 1 ? "0" + Integer.toHexString(annotObject.getFontColor().getRed()) : Integer.toHexString(annotObject.getFontColor().getRed()) : "00") +
                            "" + (annotObject.getFontColor().getGreen() != 0 ? Integer.toHexString(annotObject.getFontColor().getGreen()).length() == 1 ? "0" + Integer.toHexString(annotObject.getFontColor().getGreen()) : Integer.toHexString(annotObject.getFontColor().getGreen()) : "00") +
                            "" + (annotObject.getFontColor().getBlue() != 0 ? Integer.toHexString(annotObject.getFontColor().getBlue()).length() == 1 ? "0" + Integer.toHexString(annotObject.getFontColor().getBlue()) : Integer.toHexString(annotObject.getFontColor().getBlue()) : "00"));
                } else {
                    serializer.text("#FF0000FF");
                }
            } else {
                serializer.text("#FF0000FF");
            }
            serializer.endTag("", "Color");

            serializer.endTag("", "SolidColorBrush");
        }
        serializer.endTag("", "Foreground");
    }

    /**
     * Same colour as the PUNCH branch of makeForeGround, but taken straight from a PunchAnnot.
     * getStatus().intValue() throws NullPointerException when the status is null.
     */
    public void makeForeGroundPunch(XmlSerializer serializer, PunchAnnot object) throws IOException {
        serializer.startTag("", "Foreground");
        {
            serializer.startTag("", "SolidColorBrush");

            serializer.startTag("", "Color");

            PunchDrawDetails drawDetails = new PunchDrawDetails(new RectF(), "",
                    Enums.PunchItemStatus.fromCode(object.getPunchMaster().getStatus().intValue()));

            int punchFillColor = drawDetails.getPunchFillColor();

            serializer.text(String.format("#%08X",
                    punchFillColor));
            serializer.endTag("", "Color");

            serializer.endTag("", "SolidColorBrush");
        }
        serializer.endTag("", "Foreground");
    }

    /**
     * Used by getRFI. For an AnnotObject with a border colour it writes the border components,
     * with "00" for any zero component and Integer.toHexString output as is for the rest. Other
     * inputs get "#FF0000FF".
     */
    public void makeForeGroundRFI(XmlSerializer serializer, Object object) throws IOException {
        serializer.startTag("", "Foreground");
        {
            serializer.startTag("", "SolidColorBrush");

            serializer.startTag("", "Color");
            if (object instanceof AnnotObject) {
                AnnotObject annotObject = (AnnotObject) object;

                 if (annotObject != null && annotObject.getBoderColor() != null) {
                    serializer.text("#" +
                            (annotObject.getBoderColor().getAlpha() != 0 ? Integer.toHexString(annotObject.getBoderColor().getAlpha()) : "00") +
                            "" + (annotObject.getBoderColor().getRed() != 0 ? Integer.toHexString(annotObject.getBoderColor().getRed()) : "00") +
                            "" + (annotObject.getBoderColor().getGreen() != 0 ? Integer.toHexString(annotObject.getBoderColor().getGreen()) : "00") +
                            "" + (annotObject.getBoderColor().getBlue() != 0 ? Integer.toHexString(annotObject.getBoderColor().getBlue()) : "00"));
                } else {
                    serializer.text("#FF0000FF");
                }
            } else {
                serializer.text("#FF0000FF");
            }
            serializer.endTag("", "Color");

            serializer.endTag("", "SolidColorBrush");
        }
        serializer.endTag("", "Foreground");
    }

    /**
     * Builds the Stroke element with three children in fixed order: Thickness, Fill (the stroke
     * colour) and StrokeOpacity. Both AnnotObject and PhotoAnnot are handled, and any other object
     * gets fixed defaults.
     */
    public void makeStroke(XmlSerializer serializer, Object object) throws IOException {
        serializer.startTag("", "Stroke");

        {//Thickness
            serializer.startTag("", "Thickness");
            if (object instanceof AnnotObject) {
                AnnotObject annotObject = (AnnotObject) object;
                // These three type codes get zero thickness. That check comes before the
                // measurement-tool check, so it wins if a code matched both.
                if (98 == annotObject.getAnnotType() || 96 == annotObject.getAnnotType() || 97 == annotObject.getAnnotType()) {
                    serializer.text("0.000000");
                } else if (MeasurementObject.isMeasurementTool(annotObject.getAnnotType())) {
                    serializer.text("4" + ".000000");
                } else {
                    // The stored thickness text must parse as an int, or NumberFormatException
                    // propagates out of the whole export call. It is divided by the annotation
                    // page factor, so "8" with a factor of 2 gives 4.
                    serializer.text(String.valueOf(Integer.parseInt(annotObject.getAntEntity().getEntityThicknes()) / tileViewerUtil.getAnnotPageFactor()));
                }
            } else {
                serializer.text("4" + ".000000");
            }
            serializer.endTag("", "Thickness");
        }

        {//color
            serializer.startTag("", "Fill");

            serializer.startTag("", "SolidColorBrush");

            serializer.startTag("", "Color");
            if (object instanceof AnnotObject) {
                AnnotObject drawObj = (AnnotObject) object;

                if (drawObj != null && drawObj.getBoderColor() != null) {
                    // The border colour is written as four two-digit lowercase hex components with
                    // zero padding. This is the same encoding makeForeGround uses for the font
                    // colour.
                    serializer.text("#" + (drawObj.getBoderColor().getAlpha() != 0 ? Integer.toHexString(drawObj.getBoderColor().getAlpha()).length() == 1 ? "0" + Integer.toHexString(drawObj.getBoderColor().getAlpha()) : Integer.toHexString(drawObj.getBoderColor().getAlpha()) : "00") + "" + (drawObj.getBoderColor().getRed() != 0 ? Integer.toHexString(drawObj.getBoderColor().getRed()).length() == 1 ? "0" + Integer.toHexString(drawObj.getBoderColor().getRed()) : Integer.toHexString(drawObj.getBoderColor().getRed()) : "00") + "" + (drawObj.getBoderColor().getGreen() != 0 ? Integer.toHexString(drawObj.getBoderColor().getGreen()).length() == 1 ? "0" + Integer.toHexString(drawObj.getBoderColor().getGreen()) : Integer.toHexString(drawObj.getBoderColor().getGreen()) : "00") + "" + (drawObj.getBoderColor().getBlue() != 0 ? Integer.toHexString(drawObj.getBoderColor().getBlue()).length() == 1 ? "0" + Integer.toHexString(drawObj.getBoderColor().getBlue()) : Integer.toHexString(drawObj.getBoderColor().getBlue()) : "00"));

                } else {
                    serializer.text("#FF0000FF");
                }
            } else if (object instanceof PhotoAnnot) {
                // Photo colour depends only on whether the photo is saved. PhotoDrawDetails is
                // built with an empty rect just to read the fill colour for that state.
                Enums.PhotoItemStatus itemStatus;
                if(((PhotoAnnot)object).isSaved()){
                    itemStatus= Enums.PhotoItemStatus.SAVED;
                }else{
                    itemStatus= Enums.PhotoItemStatus.UNSAVED;
                }
                PhotoDrawDetails drawDetails = new PhotoDrawDetails(new RectF(),itemStatus);
                int photoFillColor = drawDetails.getPhotoFillColor();

                serializer.text(String.format("#%08X",
                        photoFillColor));
            } else {
                serializer.text("#FF0000FF");
            }
            serializer.endTag("", "Color");

            serializer.endTag("", "SolidColorBrush");

            serializer.endTag("", "Fill");
        }

        {//strokeOpacity
            serializer.startTag("", "StrokeOpacity");

            // Only measurement-tool AnnotObjects get a visible stroke opacity of 1. Every other
            // case, photos included, writes 0.
            if (object instanceof AnnotObject && MeasurementObject.isMeasurementTool(((AnnotObject) object).getAnnotType())) {
                serializer.text("1" + ".000000");
            } else {
                serializer.text("0" + ".000000");
            }

            serializer.endTag("", "StrokeOpacity");
        }


        serializer.endTag("", "Stroke");
    }

    /**
     * Punch stroke values are fixed apart from the colour: thickness "2.0" and StrokeOpacity "0".
     * The colour comes from the punch status, so it matches the Fill and Foreground written for
     * the same punch.
     */
    public void makeStrokePunch(XmlSerializer serializer, PunchAnnot annotObject) throws IOException {
        serializer.startTag("", "Stroke");

        {//Thickness
            serializer.startTag("", "Thickness");

            // 4.0 / 2 gives 2.0f, which String.valueOf renders as "2.0". That differs in format
            // from the "4.000000" strings used elsewhere.
            serializer.text(String.valueOf(Float.parseFloat("4.000000") / 2f));

            serializer.endTag("", "Thickness");
        }

        {//color
            serializer.startTag("", "Fill");

            serializer.startTag("", "SolidColorBrush");
            serializer.startTag("", "Color");

            PunchDrawDetails drawDetails = new PunchDrawDetails(new RectF(), "",
                    Enums.PunchItemStatus.fromCode(annotObject.getPunchMaster().getStatus().intValue()));

            int punchFillColor = drawDetails.getPunchFillColor();

            serializer.text(String.format("#%08X",
                    punchFillColor));

            serializer.endTag("", "Color");

            serializer.endTag("", "SolidColorBrush");

            serializer.endTag("", "Fill");
        }

        {//strokeOpacity
            serializer.startTag("", "StrokeOpacity");

            serializer.text("0");

            serializer.endTag("", "StrokeOpacity");
        }


        serializer.endTag("", "Stroke");
    }

    /**
     * RFI stroke uses a fixed thickness of 4 and opacity 0. Its colour depends on both the RFI
     * status and whether the RFI has been forwarded.
     */
    public void makeStrokeRFI(XmlSerializer serializer, RfiAnnot annotObject) throws IOException {
        serializer.startTag("", "Stroke");

        {//Thickness
            serializer.startTag("", "Thickness");

            serializer.text("4.000000");

            serializer.endTag("", "Thickness");
        }

        {//color
            serializer.startTag("", "Fill");

            serializer.startTag("", "SolidColorBrush");
            serializer.startTag("", "Color");

            // Any positive forwarded value counts as forwarded. Zero or negative does not.
            boolean isForwarded = annotObject.getRfiMaster().getIsForwarded() > 0;
            RfiDrawDetails drawDetails = new RfiDrawDetails(new RectF(),
                    Enums.RfiItemStatus.fromCode(annotObject.getRfiMaster().getStatus().intValue()), isForwarded);

            int punchFillColor = drawDetails.getRfiFillColor();

            serializer.text(String.format("#%08X",
                    punchFillColor));

            serializer.endTag("", "Color");

            serializer.endTag("", "SolidColorBrush");

            serializer.endTag("", "Fill");
        }

        {//strokeOpacity
            serializer.startTag("", "StrokeOpacity");

            serializer.text("0" + ".000000");

            serializer.endTag("", "StrokeOpacity");
        }


        serializer.endTag("", "Stroke");
    }

    /**
     * Writes a Fill element coloured by the punch status, identical in value to
     * makeForeGroundPunch's colour. getPunch calls it right after the foreground.
     */
    public void makeFillColorPunch(XmlSerializer serializer, PunchAnnot annotObject) throws IOException {
        serializer.startTag("", "Fill");

        {
            serializer.startTag("", "SolidColorBrush");

            serializer.startTag("", "Color");

            PunchDrawDetails drawDetails = new PunchDrawDetails(new RectF(), "",
                    Enums.PunchItemStatus.fromCode(annotObject.getPunchMaster().getStatus().intValue()));

            int punchFillColor = drawDetails.getPunchFillColor();

            serializer.text(String.format("#%08X",
                    punchFillColor));
            serializer.endTag("", "Color");

            serializer.endTag("", "SolidColorBrush");
        }

        serializer.endTag("", "Fill");
    }

    /**
     * Writes "Transparent" when an AnnotObject has no fill colour or all four of its components
     * are zero. Otherwise it writes "#AARRGGBB" in uppercase. Photos get their saved or unsaved
     * colour, and any other object is transparent.
     */
    public void makeFillColor(XmlSerializer serializer, Object object) throws IOException {
        serializer.startTag("", "Fill");

        {
            serializer.startTag("", "SolidColorBrush");

            serializer.startTag("", "Color");
            if (object instanceof AnnotObject) {
                AnnotObject annotObject = (AnnotObject) object;

                if (annotObject != null && annotObject.getFillColor() == null || annotObject.getFillColor().getAlpha() == 0 && annotObject.getFillColor().getRed() == 0 && annotObject.getFillColor().getGreen() == 0 && annotObject.getFillColor().getBlue() == 0) {
                    serializer.text("Transparent");
                } else {
                    // Masking with 0xFF before "%02X" keeps each component to exactly two digits.
                    // For example, 128, 255, 0 and 16 give "#80FF0010".
                    String sa = "#" + String.format("%02X", (annotObject.getFillColor().getAlpha()) & 0xFF) + String.format("%02X", (annotObject.getFillColor().getRed()) & 0xFF) + String.format("%02X", (annotObject.getFillColor().getGreen()) & 0xFF) + String.format("%02X", (annotObject.getFillColor().getBlue()) & 0xFF);
                    serializer.text(sa);

                }
            }else if (object instanceof PhotoAnnot) {
                Enums.PhotoItemStatus itemStatus;
                if(((PhotoAnnot)object).isSaved()){
                    itemStatus= Enums.PhotoItemStatus.SAVED;
                }else{
                    itemStatus= Enums.PhotoItemStatus.UNSAVED;
                }
                PhotoDrawDetails drawDetails = new PhotoDrawDetails(new RectF(),itemStatus);
                int photoFillColor = drawDetails.getPhotoFillColor();

                String colorValues = String.format("#%08X",
                        photoFillColor);

                serializer.text(colorValues);
            } else {
                serializer.text("Transparent");
            }
            serializer.endTag("", "Color");

            serializer.endTag("", "SolidColorBrush");
        }

        serializer.endTag("", "Fill");
    }

    /**
     * The activity must be a TileViewerActivity, or the cast throws ClassCastException. The
     * default pageFactor of 2 is overwritten here, so every point scaling uses the util's factor.
     */
    public XmlParser(TileViewerUtil tileViewerUtil, Activity activity) {
        this.tileViewerUtil = tileViewerUtil;
        this.activity = activity;
        this.tileViewerActivity = (TileViewerActivity) activity;
        this.visibleMarkupListClass=new VisibleMarkupListClass(tileViewerUtil,tileViewerActivity);
        this.pageFactor=tileViewerUtil.getPageFactor();
    }

    /**
     * Writes nothing and returns the same serializer when the photo is not checked. Otherwise it
     * appends one Object with ObjectType, Points, Font, Foreground, Fill, Opacity 0 and Stroke, in
     * that order.
     */
    public XmlSerializer getPhoto(XmlSerializer serializer, PhotoAnnot poto, int pageNo) throws IOException {
        if(poto.isCheck()){
            serializer.startTag("", "Object");
            serializer.startTag("", "ObjectType");
            serializer.text("ARC.CustomAnnotations.Photo");
            serializer.endTag("", "ObjectType");

            serializer.startTag("", "Points");

            makePointPhoto(serializer,poto);

            serializer.endTag("", "Points");

            serializer.startTag("", "Font");
            {
                serializer.startTag("", "FamilyName");
                serializer.text("Helvetica");
                serializer.endTag("", "FamilyName");

                serializer.startTag("", "Size");
                serializer.text("19.335938");
                serializer.endTag("", "Size");
            }
            serializer.endTag("", "Font");

            // A PhotoAnnot reaches makeForeGround's non-AnnotObject branch unless it is also an
            // AnnotObject, and that branch writes the fixed default colour.
            makeForeGround(serializer, poto);

            makeFillColor(serializer, poto);

            serializer.startTag("", "Opacity");

            serializer.text("0");

            serializer.endTag("", "Opacity");

            makeStroke(serializer, poto);

            serializer.endTag("", "Object");
        }
        return serializer;
    }

    /**
     * Unchecked punches are skipped. A checked punch gets the same element sequence as a photo,
     * with punch-specific colour helpers, followed by the PunchStatus and PunchTitle custom
     * elements before the Object closes.
     */
    public XmlSerializer getPunch(XmlSerializer serializer, PunchAnnot punchAnnot, int pageNo) throws IOException {
        if(punchAnnot.isCheck()) {
            serializer.startTag("", "Object");
            serializer.startTag("", "ObjectType");
            serializer.text("ARC.CustomAnnotations.PunchList");
            serializer.endTag("", "ObjectType");

            serializer.startTag("", "Points");

            makePointPunch(serializer, punchAnnot);

            serializer.endTag("", "Points");

            serializer.startTag("", "Font");
            {
                serializer.startTag("", "FamilyName");
                serializer.text("Helvetica");
                serializer.endTag("", "FamilyName");

                serializer.startTag("", "Size");
                serializer.text("16.265230");
                serializer.endTag("", "Size");
            }
            serializer.endTag("", "Font");

            makeForeGroundPunch(serializer, punchAnnot);

            makeFillColorPunch(serializer, punchAnnot);

            serializer.startTag("", "Opacity");

            serializer.text("0");

            serializer.endTag("", "Opacity");

            makeStrokePunch(serializer, punchAnnot);


            {//custom properties for punch
                serializer.startTag("", "PunchStatus");

                // The raw status value is written through String.valueOf. A null status would
                // appear as "null" here, but the colour helpers called earlier would already have
                // thrown on it.
                serializer.text(String.valueOf(punchAnnot.getPunchMaster().getStatus()));

                serializer.endTag("", "PunchStatus");


                //punch title
                serializer.startTag("", "PunchTitle");

                // The short description of the punch's title list becomes the title text. The
                // title list must be non-null.
                serializer.text(punchAnnot.getPunchMaster().getPunchTitleList().getShortDescription());

                serializer.endTag("", "PunchTitle");
            }
            serializer.endTag("", "Object");
        }
        return serializer;
    }

    /**
     * Unchecked RFIs are skipped. The sequence matches getPhoto, but the foreground and stroke
     * come from the RFI helpers, while the fill uses makeFillColor.
     */
    public XmlSerializer getRFI(XmlSerializer serializer, RfiAnnot rfiAnnot, int pageNo) throws IOException {
        if(rfiAnnot.isCheck()) {
            serializer.startTag("", "Object");
            serializer.startTag("", "ObjectType");
            serializer.text("ARC.CustomAnnotations.RFI");
            serializer.endTag("", "ObjectType");

            serializer.startTag("", "Points");

            makePointRFI(serializer, rfiAnnot);

            serializer.endTag("", "Points");

            serializer.startTag("", "Font");
            {
                serializer.startTag("", "FamilyName");
                serializer.text("Helvetica");
                serializer.endTag("", "FamilyName");

                serializer.startTag("", "Size");
                serializer.text("19.335938");
                serializer.endTag("", "Size");
            }
            serializer.endTag("", "Font");

            makeForeGroundRFI(serializer, rfiAnnot);

            makeFillColor(serializer, rfiAnnot);

            serializer.startTag("", "Opacity");

            serializer.text("0");

            serializer.endTag("", "Opacity");

            makeStrokeRFI(serializer, rfiAnnot);


            serializer.endTag("", "Object");
        }
        return serializer;
    }

    /**
     * Unlike the other three writers, this one has no isCheck gate: every markup passed in
     * produces an Object. A type without a switch case, such as plain HYPERLINK, leaves ObjectType
     * as an empty string.
     */
    public XmlSerializer getAnnotation(XmlSerializer serializer, AnnotObject annotObject, int pageNo) throws IOException {
        serializer.startTag("", "Object");
        serializer.startTag("", "ObjectType");
        String ObjectType = "";
        switch (annotObject.getAnnotType()) {
            case AnnotationType.LINE:
                ObjectType = "Leadtools." + "Annotations.Core.AnnPolylineObject";

                break;
            case AnnotationType.HIGHLIGHT:
                ObjectType = "Leadtools." + "Annotations.Core.AnnPolylineObject";
                break;
            case AnnotationType.FREEHAND:
                ObjectType = "Leadtools." + "Annotations.Core.AnnPolylineObject";
                break;
            case AnnotationType.RECTANGLE:
                ObjectType = "Leadtools." + "Annotations.Core.AnnRectangleObject";
                break;
            case AnnotationType.CIRCLE:
                ObjectType = "Leadtools." + "Annotations.Core.AnnEllipseObject";
                break;

            case AnnotationType.TEXT:
                ObjectType = "Leadtools." + "Annotations.Core.AnnTextObject";
                break;
            case AnnotationType.NOTE:
                ObjectType = "Leadtools." + "Annotations.Core.AnnNoteObject";
                break;

            case AnnotationType.RECTANGLE_HIGHLIGHT:
                ObjectType = "Leadtools." + "Annotations.Core.AnnRectangleObject";
                break;
            case AnnotationType.HYPERLINK_CIRCLE:
                ObjectType = "ARC.CustomAnnotations." + "AnnLinkEllipseObject";
                break;
            case AnnotationType.HYPERLINK_CLOUD:
                ObjectType = "ARC.CustomAnnotations." + "AnnLinkCloudObject";
                break;
            case AnnotationType.HYPERLINK_SQUARE:
                ObjectType = "ARC.CustomAnnotations." + "AnnLinkRectObject";
                break;

            case AnnotationType.ARROW:
                ObjectType = "ARC.CustomAnnotations." + "AnnArrowObject";
                break;
            case AnnotationType.CLOUD:
                ObjectType = "ARC.CustomAnnotations." + "AnnCloudObject";
                break;

            case AnnotationType.CALIBRATION_LINE:
                ObjectType = "ARC.CustomAnnotations." + "AnnCalibratorObject";
                break;
            case AnnotationType.MEASUREMENT_LINE:
                ObjectType = "ARC.CustomAnnotations." + "AnnMeasurementLineObject";
                break;
            case AnnotationType.MEASUREMENT_RECTANGLE:
                ObjectType = "ARC.CustomAnnotations." + "AnnMeasurementSquareObject";
                break;
            case AnnotationType.MEASUREMENT_ELLIPSE:
                ObjectType = "ARC.CustomAnnotations." + "AnnMeasurementCircleObject";
                break;
            case AnnotationType.MEASUREMENT_FREEHAND_LENGTH:
                ObjectType = "ARC.CustomAnnotations." + "AnnMeasurementFreehandLengthObject";
                break;
            case AnnotationType.MEASUREMENT_FREEHAND_AREA:
                ObjectType = "ARC.CustomAnnotations." + "AnnMeasurementFreehandAreaObject";
                break;
            case AnnotationType.CALLOUT:
                ObjectType = "ARC.CustomAnnotations." + "AnnCalloutObject";
                break;


        }

        serializer.text(ObjectType);

        serializer.endTag("", "ObjectType");
        serializer.startTag("", "Points");

        // makePoint leaves no tag open when it returns, so Points can be closed right after it.
        // Measurement properties follow the points inside the Object.
        makePoint(serializer, annotObject);

        serializer.endTag("", "Points");

        makeMeasurementProperties(serializer, annotObject);

        if (annotObject.getAnnotType() == AnnotationType.TEXT) {
            serializer.startTag("", "Text");

            // Non-breaking spaces (U+00A0) are turned into ordinary spaces first because
            // String.trim only strips characters up to U+0020. Without the replace, leading or
            // trailing non-breaking spaces would survive the trim.
            serializer.text(String.valueOf(annotObject.getTextNoteObj().getContent()).replace('\u00A0', ' ').trim());

            serializer.endTag("", "Text");
        }

        serializer.startTag("", "Font");
        {
            serializer.startTag("", "FamilyName");
            serializer.text("Helvetica");
            serializer.endTag("", "FamilyName");

            serializer.startTag("", "Size");
            // Only callouts carry their own font size, taken from the text note. Every other type
            // uses the fixed size.
            if (annotObject.getAnnotType() == AnnotationType.CALLOUT) {
                serializer.text(String.valueOf(annotObject.getTextNoteObj().getFontSize()));
            } else {
                serializer.text("19.335938");
            }
            serializer.endTag("", "Size");
        }
        serializer.endTag("", "Font");

        makeForeGround(serializer, annotObject);

        makeFillColor(serializer, annotObject);

        serializer.startTag("", "Opacity");

        // Highlights and callouts turn the fill alpha into a 0–1 fraction, so alpha 128 gives
        // 0.5019608. These types need a non-null fill colour here. Measurement tools get 0 and
        // everything else gets 1.00000.
        if (annotObject.getAnnotType() == AnnotationType.RECTANGLE_HIGHLIGHT || annotObject.getAnnotType() == AnnotationType.HIGHLIGHT || annotObject.getAnnotType() == AnnotationType.CALLOUT) {
            serializer.text(String.valueOf(annotObject.getFillColor().getAlpha() / 255f));
        } else if (MeasurementObject.isMeasurementTool(annotObject.getAnnotType())) {
            serializer.text("0");
        } else {
            serializer.text("1.00000");
        }


        serializer.endTag("", "Opacity");

        makeStroke(serializer, annotObject);

        if (annotObject.getAnnotType() == AnnotationType.CALLOUT) {
            serializer.startTag("", "Text");

            // The callout's second Text comes from the TextView's current text, not from the text
            // note's stored content. It is followed by the arrow, middle and end control points in
            // that order.
            serializer.text(annotObject.getTextNoteObj().getTextView().getText().toString());

            serializer.endTag("", "Text");


            makeArrowPoint(serializer, annotObject);

            makeMiddleControlPoint(serializer, annotObject);

            makeEndControlPoint(serializer, annotObject);
        }
        // A hyperlink either writes its web link or writes the entity URL plus a target page. A
        // null page number prints as "null", because String.valueOf on a null Integer gives that
        // text.
        if (annotObject.getAnnotType() == AnnotationType.HYPERLINK || annotObject.getAnnotType() == AnnotationType.HYPERLINK_CLOUD
                || annotObject.getAnnotType() == AnnotationType.HYPERLINK_CIRCLE
                || annotObject.getAnnotType() == AnnotationType.HYPERLINK_SQUARE) {
            if (annotObject.getHyperlinkDetails().isWebLink()) {
                serializer.startTag("", "WebLink");
                serializer.text(annotObject.getHyperlinkDetails().getWebLink());
                serializer.endTag("", "WebLink");
            } else {
                serializer.startTag("", "entityUrl");
                serializer.text(annotObject.getHyperlinkDetails().getUrl());
                serializer.endTag("", "entityUrl");


                Integer linkPageNo = annotObject.getHyperlinkDetails().getPageNo();
                serializer.startTag("", "entityLinkPageNo");
                serializer.text(String.valueOf(linkPageNo));
                serializer.endTag("", "entityLinkPageNo");
            }
        }

        serializer.endTag("", "Object");
        return serializer;
    }

    /**
     * Starts a new document: a fresh serializer, a fresh StringWriter stored in the writer field,
     * an XML declaration with standalone set to true, and the Annotations/Version/Container
     * headers. Annotations, Container and Objects are left open for the object writers and endTAG.
     */
    public XmlSerializer getStartag(int currPageNo) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        setWriter(writer);
        serializer.setOutput(writer);

        serializer.startDocument("UTF-8", true);
        serializer.startTag("", "Annotations");

        serializer.startTag("", "Version");

        serializer.text("1");

        serializer.endTag("", "Version");

        serializer.startTag("", "Container");
        {
            serializer.startTag("", "PageNumber");

            serializer.text(String.valueOf(currPageNo));

            serializer.endTag("", "PageNumber");

            {//Size
                serializer.startTag("", "Size");
                {
                    serializer.startTag("", "Width");

                    // The container size is the file width and height held by the util, not the
                    // current page's own size.
                    serializer.text(String.valueOf(tileViewerUtil.getFileWidth()));

                    serializer.endTag("", "Width");

                    serializer.startTag("", "Height");

                    serializer.text(String.valueOf(tileViewerUtil.getFileHeight()));

                    serializer.endTag("", "Height");
                }
                serializer.endTag("", "Size");

                serializer.startTag("", "Objects");
            }
        }
        return serializer;
    }

    /**
     * Closes Objects, Container and Annotations in the reverse order that getStartag opened them.
     * endDocument flushes pending output, so the writer's text is complete only after it.
     */
    public String endTAG(XmlSerializer serializer) throws IOException {
        serializer.endTag("", "Objects");
        serializer.endTag("", "Container");
        serializer.endTag("", "Annotations");
        serializer.endDocument();
        return getWriter().toString();
    }

    void setWriter(StringWriter writer) {
        this.writer = writer;
    }

    StringWriter getWriter() {
        return writer;
    }

    /**
     * Builds a page-number map of everything to export: visible markups first, then non-draft
     * punches, every photo and non-draft RFIs. Within a page, each group keeps that order, and
     * items from the three util maps follow HashMap key order.
     */
    public Map<Integer, List<AnnotationBurning>> processBurningMap() {
        List<SavedAnnotObject> listVisibleAnnotations = visibleMarkupListClass.getVisibleMarkUpList();
        Map<Integer, List<AnnotationBurning>> burnList = new HashMap<>();
        // pageNo is reused for every source. It always holds the page of the item that is
        // currently being added.
        int pageNo = 0;
        for (SavedAnnotObject obj : listVisibleAnnotations) {
            // A failure while reading one saved object, such as an unparsable page number, skips
            // that object's remaining markups without stopping the export. Failures while building
            // a single entry are dropped for that markup only.
            try {
                //for markup
                if (obj.getAnotobj() != null) {
                    for (AnnotObject anotObjt : obj.getAnotobj()) {
                        // Page 0 is treated as page 1, so "0" maps to 1 and "4" stays 4.
                        pageNo = Integer.parseInt(anotObjt.getAntEntity().getEntityPageNo()) == 0 ? 1 : Integer.parseInt(anotObjt.getAntEntity().getEntityPageNo());
                        try {
                            makeBurningOutput(new AnnotationBurning(anotObjt,pageNo),burnList);
                        } catch (Exception e) {
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        // Exceptions in this and the next two loops are not caught, so a missing master or page
        // number ends processBurningMap with an exception.
        HashMap<Long, PunchAnnot> punchAnnotList = tileViewerUtil.getPunchAnnotList();
        for (Long key : punchAnnotList.keySet()) {
            PunchAnnot annot = punchAnnotList.get(key);
            pageNo = annot.getPageNo().intValue();
            // Drafts are flagged by getIsDraft() == 1. Any other value is exported.
            if(annot.getPunchMaster().getIsDraft()!=1) {
                makeBurningOutput(new AnnotationBurning(annot, pageNo), burnList);
            }
        }

        HashMap<Long, PhotoAnnot> photoAnnotList = tileViewerUtil.getPhotoAnnotList();
        for (Long key : photoAnnotList.keySet()) {
            PhotoAnnot annot = photoAnnotList.get(key);
            pageNo = annot.getPageNo().intValue();
            makeBurningOutput(new AnnotationBurning(annot,pageNo),burnList);
        }

        HashMap<Long, RfiAnnot> rfiAnnotList = tileViewerUtil.getRfiAnnotList();
        for (Long key : rfiAnnotList.keySet()) {
            RfiAnnot annot = rfiAnnotList.get(key);
            pageNo = annot.getPageNo().intValue();
            if(annot.getRfiMaster().getIsDraft()!=1) {
                makeBurningOutput(new AnnotationBurning(annot, pageNo), burnList);
            }
        }
        return burnList;
    }

    /**
     * Writes four corners of the punch bounds in the order (left, top), (right, bottom), (right,
     * top), (left, bottom). intValue drops any fraction before dividing by pageFactor, so a left
     * of 401.7 with a factor of 2 gives 200.5.
     */
    public void makePointPunch(XmlSerializer serializer, PunchAnnot annotObject) throws IOException {
        serializer.startTag("", "Point");
        serializer.startTag("", "X");
        serializer.text(String.valueOf(annotObject.getLeft().intValue() / pageFactor));
        serializer.endTag("", "X");

        serializer.startTag("", "Y");
        serializer.text(String.valueOf(annotObject.getTop().intValue() / pageFactor));
        serializer.endTag("", "Y");

        serializer.endTag("", "Point");

        serializer.startTag("", "Point");
        serializer.startTag("", "X");
        serializer.text(String.valueOf(annotObject.getRight().intValue() / pageFactor));
        serializer.endTag("", "X");

        serializer.startTag("", "Y");
        serializer.text(String.valueOf(annotObject.getBottom().intValue() / pageFactor));
        serializer.endTag("", "Y");

        serializer.endTag("", "Point");


        serializer.startTag("", "Point");
        serializer.startTag("", "X");
        serializer.text(String.valueOf(annotObject.getRight().intValue() / pageFactor));
        serializer.endTag("", "X");

        serializer.startTag("", "Y");
        serializer.text(String.valueOf(annotObject.getTop().intValue() / pageFactor));
        serializer.endTag("", "Y");

        serializer.endTag("", "Point");


        serializer.startTag("", "Point");
        serializer.startTag("", "X");
        serializer.text(String.valueOf(annotObject.getLeft().intValue() / pageFactor));
        serializer.endTag("", "X");

        serializer.startTag("", "Y");
        serializer.text(String.valueOf(annotObject.getBottom().intValue() / pageFactor));
        serializer.endTag("", "Y");

        serializer.endTag("", "Point");
    }

    /**
     * Builds a 100-unit box around the centre, then scales each edge and shifts it by 50. A centre
     * of (500, 300) with a factor of 2 gives edges 450, 250, 550 and 350, which become 175, 75,
     * 225 and 125.
     */
    public void makePointRFI(XmlSerializer serializer, RfiAnnot pointObj) throws IOException {
        float[] bounds = new float[4];
        bounds[0] = pointObj.getCenterX().intValue() - 50;
        bounds[1] = pointObj.getCenterY().intValue() - 50;
        bounds[2] = bounds[0] + 100;
        bounds[3] = bounds[1] + 100;

        // The shift of 50 happens after the division, so it is not scaled: every edge moves 50
        // left or up in output units whatever the factor is.
        for (int i = 0; i < 4; i++) {
            bounds[i] = (bounds[i] / pageFactor) - 50;
        }

        // The corners are emitted as (x0, y0), (x1, y1), (x0, y1), (x1, y0). This is the same
        // order makePoint uses for plain rectangles.
        serializer.startTag("", "Point");
        serializer.startTag("", "X");
        serializer.text(String.valueOf(bounds[0]));
        serializer.endTag("", "X");

        serializer.startTag("", "Y");
        serializer.text(String.valueOf(bounds[1]));
        serializer.endTag("", "Y");

        serializer.endTag("", "Point");

        serializer.startTag("", "Point");
        serializer.startTag("", "X");
        serializer.text(String.valueOf(bounds[2]));
        serializer.endTag("", "X");

        serializer.startTag("", "Y");
        serializer.text(String.valueOf(bounds[3]));
        serializer.endTag("", "Y");

        serializer.endTag("", "Point");


        serializer.startTag("", "Point");
        serializer.startTag("", "X");
        serializer.text(String.valueOf(bounds[0]));
        serializer.endTag("", "X");

        serializer.startTag("", "Y");
        serializer.text(String.valueOf(bounds[3]));
        serializer.endTag("", "Y");

        serializer.endTag("", "Point");


        serializer.startTag("", "Point");
        serializer.startTag("", "X");
        serializer.text(String.valueOf(bounds[2]));
        serializer.endTag("", "X");

        serializer.startTag("", "Y");
        serializer.text(String.valueOf(bounds[1]));
        serializer.endTag("", "Y");

        serializer.endTag("", "Point");
    }

    /**
     * Uses the same box construction and corner order as makePointRFI, applied to the photo
     * centre, so equal centres give equal boxes.
     */
    public void makePointPhoto(XmlSerializer serializer, PhotoAnnot photoAnnot) throws IOException {
        float[] bounds=new float[4];
        bounds[0] = photoAnnot.getCenterX().intValue() - 50;
        bounds[1] = photoAnnot.getCenterY().intValue() - 50;
        bounds[2] = bounds[0] + 100;
        bounds[3] = bounds[1] + 100;

        for (int i = 0; i < 4; i++) {
            bounds[i] = (bounds[i] / pageFactor) - 50;
        }

        serializer.startTag("", "Point");
        serializer.startTag("", "X");
        serializer.text(String.valueOf(bounds[0]));
        serializer.endTag("", "X");

        serializer.startTag("", "Y");
        serializer.text(String.valueOf(bounds[1]));
        serializer.endTag("", "Y");

        serializer.endTag("", "Point");

        serializer.startTag("", "Point");
        serializer.startTag("", "X");
        serializer.text(String.valueOf(bounds[2]));
        serializer.endTag("", "X");

        serializer.startTag("", "Y");
        serializer.text(String.valueOf(bounds[3]));
        serializer.endTag("", "Y");

        serializer.endTag("", "Point");


        serializer.startTag("", "Point");
        serializer.startTag("", "X");
        serializer.text(String.valueOf(bounds[0]));
        serializer.endTag("", "X");

        serializer.startTag("", "Y");
        serializer.text(String.valueOf(bounds[3]));
        serializer.endTag("", "Y");

        serializer.endTag("", "Point");


        serializer.startTag("", "Point");
        serializer.startTag("", "X");
        serializer.text(String.valueOf(bounds[2]));
        serializer.endTag("", "X");

        serializer.startTag("", "Y");
        serializer.text(String.valueOf(bounds[1]));
        serializer.endTag("", "Y");

        serializer.endTag("", "Point");
    }

    /**
     * Chooses a point layout by annotation type. Line and arrow give start and end points,
     * freehand and highlight give every stored point, measurement shapes give frame corners or
     * their line ends, callout gives two text-box corners, and any other type gives four rectangle
     * corners. Branches without a return leave their last Point open for the shared tail.
     */
    public void makePoint(XmlSerializer serializer, AnnotObject drawObj) throws IOException {

        // the last Y value is written after the branches
        String textVal = "";
        if (drawObj.getAnnotType() == AnnotationType.LINE || drawObj.getAnnotType() == AnnotationType.ARROW) {

            serializer.startTag("", "Point");
            serializer.startTag("", "X");
            serializer.text(String.valueOf(drawObj.getLine().startX));
            serializer.endTag("", "X");

            serializer.startTag("", "Y");
            serializer.text(String.valueOf(drawObj.getLine().startY));
            serializer.endTag("", "Y");

            serializer.endTag("", "Point");

            serializer.startTag("", "Point");
            serializer.startTag("", "X");
            serializer.text(String.valueOf(drawObj.getLine().stopX));
            serializer.endTag("", "X");

            serializer.startTag("", "Y");
            textVal = String.valueOf(drawObj.getLine().stopY);
        } else if (drawObj.getAnnotType() == AnnotationType.FREEHAND || drawObj.getAnnotType() == AnnotationType.HIGHLIGHT) {
            // An empty point list writes no Point at all. Returning early keeps the shared tail
            // from closing a Y and a Point that were never opened.
            for (int i = 0; i < drawObj.getPointList().size(); i++) {
                serializer.startTag("", "Point");
                serializer.startTag("", "X");
                serializer.text(String.valueOf(drawObj.getPointList().get(i).x));
                serializer.endTag("", "X");

                serializer.startTag("", "Y");
                textVal = String.valueOf((drawObj.getPointList().get(i).y));
                serializer.text(textVal);
                serializer.endTag("", "Y");

                serializer.endTag("", "Point");
            }
            return;
        } else if (drawObj.getAnnotType() == AnnotationType.MEASUREMENT_FREEHAND_LENGTH || drawObj.getAnnotType() == AnnotationType.MEASUREMENT_FREEHAND_AREA) {
            // The loop count comes from the measurement object's point list, but the coordinates
            // come from getPointList(). That list must hold at least as many entries, or get(i)
            // throws IndexOutOfBoundsException.
            for (int i = 0; i < drawObj.getMeasurementObject().getApoints().size(); i++) {
                serializer.startTag("", "Point");
                serializer.startTag("", "X");
                serializer.text(String.valueOf(drawObj.getPointList().get(i).x));
                serializer.endTag("", "X");

                serializer.startTag("", "Y");
                textVal = String.valueOf((drawObj.getPointList().get(i).y));
                serializer.text(textVal);
                serializer.endTag("", "Y");

                serializer.endTag("", "Point");
            }
            return;
        } else if (drawObj.getAnnotType() == AnnotationType.MEASUREMENT_ELLIPSE || drawObj.getAnnotType() == AnnotationType.MEASUREMENT_RECTANGLE) {
            serializer.startTag("", "Point");
            serializer.startTag("", "X");
            // The frame is read as [x0, y0, x1, y1]. The corners go (x0, y1), (x1, y1), (x1, y0),
            // and finally (x0, y0), which the tail completes.
            serializer.text(String.valueOf(drawObj.getMeasurementObject().getFrame()[0]));
            serializer.endTag("", "X");

            serializer.startTag("", "Y");
            serializer.text(String.valueOf(drawObj.getMeasurementObject().getFrame()[3]));
            serializer.endTag("", "Y");

            serializer.endTag("", "Point");


            serializer.startTag("", "Point");
            serializer.startTag("", "X");
            serializer.text(String.valueOf(drawObj.getMeasurementObject().getFrame()[2]));
            serializer.endTag("", "X");

            serializer.startTag("", "Y");
            serializer.text(String.valueOf(drawObj.getMeasurementObject().getFrame()[3]));
            serializer.endTag("", "Y");

            serializer.endTag("", "Point");

            serializer.startTag("", "Point");
            serializer.startTag("", "X");
            serializer.text(String.valueOf(drawObj.getMeasurementObject().getFrame()[2]));
            serializer.endTag("", "X");

            serializer.startTag("", "Y");
            serializer.text(String.valueOf(drawObj.getMeasurementObject().getFrame()[1]));
            serializer.endTag("", "Y");

            serializer.endTag("", "Point");


            serializer.startTag("", "Point");
            serializer.startTag("", "X");
            serializer.text(String.valueOf(drawObj.getMeasurementObject().getFrame()[0]));
            serializer.endTag("", "X");

            serializer.startTag("", "Y");
            textVal = String.valueOf(drawObj.getMeasurementObject().getFrame()[1]);
        } else if (drawObj.getAnnotType() == AnnotationType.MEASUREMENT_LINE || drawObj.getAnnotType() == AnnotationType.CALIBRATION_LINE) {
            // Measurement and calibration lines use the measurement object's start and end points
            // rather than the drawn line, so the stored geometry and the label agree.
            serializer.startTag("", "Point");
            serializer.startTag("", "X");
            serializer.text(String.valueOf(drawObj.getMeasurementObject().getStart().x));
            serializer.endTag("", "X");

            serializer.startTag("", "Y");
            serializer.text(String.valueOf(drawObj.getMeasurementObject().getStart().y));
            serializer.endTag("", "Y");

            serializer.endTag("", "Point");

            serializer.startTag("", "Point");
            serializer.startTag("", "X");
            serializer.text(String.valueOf(drawObj.getMeasurementObject().getEnd().x));
            serializer.endTag("", "X");

            serializer.startTag("", "Y");
            textVal = String.valueOf(drawObj.getMeasurementObject().getEnd().y);
        } else if (drawObj.getAnnotType() == AnnotationType.CALLOUT) {

            serializer.startTag("", "Point");
            serializer.startTag("", "X");
            // A callout exports only the top-left and bottom-right of its text box. Its arrow
            // geometry goes out separately through the control-point writers.
            serializer.text(String.valueOf(drawObj.getCallout().getTextBox().left));
            serializer.endTag("", "X");

            serializer.startTag("", "Y");
            serializer.text(String.valueOf(String.valueOf(drawObj.getCallout().getTextBox().top)));
            serializer.endTag("", "Y");

            serializer.endTag("", "Point");


            serializer.startTag("", "Point");
            serializer.startTag("", "X");
            serializer.text(String.valueOf(drawObj.getCallout().getTextBox().right));
            serializer.endTag("", "X");

            serializer.startTag("", "Y");
            textVal = String.valueOf(String.valueOf(drawObj.getCallout().getTextBox().bottom));
        } else {

            // Plain shapes use getRect() read as [x0, y0, x1, y1], with the corners written in the
            // same order as photo and RFI boxes.
            serializer.startTag("", "Point");
            serializer.startTag("", "X");
            serializer.text(String.valueOf(drawObj.getRect()[0]));
            serializer.endTag("", "X");

            serializer.startTag("", "Y");
            serializer.text(String.valueOf(String.valueOf(drawObj.getRect()[1])));
            serializer.endTag("", "Y");

            serializer.endTag("", "Point");


            serializer.startTag("", "Point");
            serializer.startTag("", "X");
            serializer.text(String.valueOf(drawObj.getRect()[2]));
            serializer.endTag("", "X");

            serializer.startTag("", "Y");
            serializer.text(String.valueOf(String.valueOf(drawObj.getRect()[3])));
            serializer.endTag("", "Y");

            serializer.endTag("", "Point");


            serializer.startTag("", "Point");
            serializer.startTag("", "X");
            serializer.text(String.valueOf(drawObj.getRect()[0]));
            serializer.endTag("", "X");

            serializer.startTag("", "Y");
            serializer.text(String.valueOf(String.valueOf(drawObj.getRect()[3])));
            serializer.endTag("", "Y");

            serializer.endTag("", "Point");


            serializer.startTag("", "Point");
            serializer.startTag("", "X");
            serializer.text(String.valueOf(drawObj.getRect()[2]));
            serializer.endTag("", "X");

            serializer.startTag("", "Y");
            textVal = String.valueOf(String.valueOf(drawObj.getRect()[1]));
        }
        // Shared tail for every branch that did not return: it fills the still-open Y with textVal
        // and closes Y and Point. Each such branch must end with Y opened and textVal set.
        serializer.text(textVal);
        serializer.endTag("", "Y");

        serializer.endTag("", "Point");
    }
}
