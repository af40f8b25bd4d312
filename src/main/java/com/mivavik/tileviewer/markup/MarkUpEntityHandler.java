/*
 * Converts markup annotations between the viewer's in-memory AnnotObject form and the JSON
 * exchanged with a server. createJsonToSentServerNewViewerNewJson turns one page's drawn objects
 * into an array of entity objects, multiplying coordinates by a send factor and counting hyperlink
 * shapes into a field that getHyperlinkCount() reads afterwards. The readers go the other way:
 * getMarkUpItemFromJson, getMarkUpItemFromPreExistingJson and getMarkUpNew divide coordinates back
 * down, rebuild colours, lines, point lists, text, callouts and hyperlink details, rotate the
 * objects to the viewer angle and wrap them in a SavedAnnotObject. getEntity and getEntityPrevious
 * parse an entity format into MarkUpEntities, and getEntityTypeCode maps JSON type names back to
 * numeric codes.
 */
package com.mivavik.tileviewer.markup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;

import com.mivavik.businessobject.models.MarkUp;
import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Utils.MarkUpEntities;
import com.mivavik.tileviewer.Utils.MarkUpFillColor;
import com.mivavik.tileviewer.Utils.MarkupEntityColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotEntities;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SavedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.calibration.MeasurementObject;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.HyperlinkDetails;
import com.mivavik.tileviewer.Viewer.annot.hyperlink.HyperlinkUtils;
import com.mivavik.tileviewer.Viewer.annot.object.Callout;
import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annot.object.TextNoteObject;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.mathutils.MathUtil;
import com.mivavik.tileviewer.Viewer.rotation.RotationUtil;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

/**
 * The only per-instance state is hyperlinkCount; every other method works on its arguments plus
 * the static angles held by TileViewerActivity.
 */
public class MarkUpEntityHandler {
    public static final String LINKRemoteGoto = "ARC_Hyperlink";
    /**
     * Number of hyperlink shapes (linkRect, linkEllipse, linkCloud) written by the most recent
     * createJsonToSentServerNewViewerNewJson call on this instance; that call resets it to zero
     * first, so getHyperlinkCount() must be read after it and before the next call.
     */
    private int hyperlinkCount = 0;



    /**
     * Maps an annotation type name to the entityTypeCode used for it.
     */
    private int getEntityTypeCode(String annotName) {
        // Names not listed, including the empty string that optString gives for a missing type
        // key, fall to the default and give 0. Both "penHighlighter" and "penHighlight" give 100,
        // so the two spellings read back as the same type. A null name would throw from the String
        // switch; the callers here pass optString results, which are never null.
        switch (annotName) {
            case "line":
                return 2;
            case "arrow":
                return 3;
            case "rectangle":
                return 7;
            case "rectHighlighter":
                return 8;
            case "penHighlighter":
                return 100;
            case "penHighlight":
                return 100;
            case "ellipse":
                return 5;
            case "note":
                return 9;
            case "text":
                return 5000;
            case "pen":
                return 15;
            case "callout":
                return 95;
            case "cloud":
                return 35;
            case "measurementFreehandArea":
                return 89;
            case "measurementFreehandLength":
                return 90;
            case "calibration":
                return 94;
            case "measurementSquare":
                return 92;
            case "measurementLine":
                return 93;
            case "measurementCircle":
                return 91;
            case "linkCloud":
                return 97;
            case "linkEllipse":
                return 96;
            case "linkRect":
                return 98;

            default:
                return 0;
        }

    }

    /**
     * Formats the current moment in the device's default time zone as year-month-day, a literal T,
     * then hours, minutes, seconds and milliseconds, with no zone offset. Making the formatter per
     * call keeps it unshared, which matters because SimpleDateFormat is not thread-safe.
     */
    private static String getTimeStamp() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date today = new Date();
        return formatter.format(today);
    }

    /**
     * Serialises one page's drawn objects into the server's entity JSON. Each object becomes one
     * JSONObject holding its type code, page number, scaled stroke, font, a fresh uid,
     * type-specific geometry, frame/start/end, colours and, for hyperlink shapes, the link target.
     * Every coordinate is multiplied by sendAllAnnotationFactor; the readers below divide by their
     * page factor to get back to viewer coordinates. hyperlinkCount is reset here and counts the
     * hyperlink shapes written.
     */
    public JSONArray createJsonToSentServerNewViewerNewJson(TileViewerActivity activity, ArrayList<AnnotObject> drawnObjects, int pageNumber, float sendAllAnnotationFactor) {
        // Reset before the loop so the count covers only this call's objects.
        hyperlinkCount = 0;
        JSONArray jsonArray = new JSONArray();
        for (AnnotObject object : drawnObjects) {
            // Objects that came from the server and are already saved are left out, so the array
            // holds only the remaining ones; an object from the server that is not marked saved is
            // included.
            if (object.ismIsFromServer() && object.isSaved()) {
                continue;
            }
            JSONObject jsonObject;
            // The try sits inside the loop and the object is appended only at its end, so a
            // JSONException while building one object drops just that object and the loop carries
            // on with the next.
            try {
                jsonObject = new JSONObject();

                jsonObject.put("entityTypeCode", object.getAnnotType());
                jsonObject.put("entityPageNo",String.valueOf(pageNumber));
                try {
                    // Stroke thickness is the stored string parsed as a float, multiplied by half
                    // the send factor, then divided by the page's annotation factor: thickness "4"
                    // with factor 2 and page factor 0.5 gives 4 × 1 / 0.5 = 8. A non-numeric
                    // thickness throws NumberFormatException from both attempts, which is not a
                    // JSONException and so leaves the method.
                    jsonObject.put("strokethickness", (Float.parseFloat(object.getAntEntity().getEntityThicknes()) * (sendAllAnnotationFactor / 2f)) / activity.getTileViewerUtil().getAnnotPageFactor());
                } catch (Exception e) {
                    jsonObject.put("strokethickness", (Float.parseFloat(object.getAntEntity().getEntityThicknes()) * (sendAllAnnotationFactor / 2f)) / activity.getTileViewerUtil().getAnnotPageFactor());
                }

                // The font family is always written as Helvetica, whatever the object uses. The
                // fontsize written here is the object's own; callouts replace it further down,
                // since a second put on the same key overwrites the first.
                jsonObject.put("fontfamilyName", "Helvetica");
                jsonObject.put("fontsize", object.getFontSize());

                // The bounding rect is scaled once up front and reused for the frame and the
                // start/end corners of plain shapes below; rect {10, 20, 50, 80} with factor 2
                // becomes {20, 40, 100, 160}.
                float[] rectWithPageFactor = new float[4];
                rectWithPageFactor[0] = object.getRect()[0] * sendAllAnnotationFactor;
                rectWithPageFactor[1] = object.getRect()[1] * sendAllAnnotationFactor;
                rectWithPageFactor[2] = object.getRect()[2] * sendAllAnnotationFactor;
                rectWithPageFactor[3] = object.getRect()[3] * sendAllAnnotationFactor;
                // A new random uid is made on every call, so sending the same object twice gives
                // two different uids.
                jsonObject.put("uid", UUID.randomUUID().toString());


                // Adds the type name and any type-specific geometry. An annotation type with no
                // case here gets no "type" key at all, only the shared fields. The names written
                // are the ones getEntityTypeCode maps back to codes when reading.
                switch (object.getAnnotType()) {

                    // Lines and arrows store their two endpoints as apoints [[startX, startY],
                    // [stopX, stopY]], each scaled by the send factor; the same endpoints are
                    // written again as start and end further down.
                    case AnnotationType.LINE:
                        jsonObject.put("type", "line");
                        JSONArray PointsArray = new JSONArray();
                        JSONArray PointsArray1 = new JSONArray();
                        PointsArray1.put(object.getLine().startX * sendAllAnnotationFactor);
                        PointsArray1.put(object.getLine().startY * sendAllAnnotationFactor);
                        JSONArray PointsArray2 = new JSONArray();
                        PointsArray2.put(object.getLine().stopX * sendAllAnnotationFactor);
                        PointsArray2.put(object.getLine().stopY * sendAllAnnotationFactor);
                        PointsArray.put(PointsArray1);
                        PointsArray.put(PointsArray2);
                        jsonObject.put("apoints", PointsArray);
                        break;


                    case AnnotationType.ARROW:
                        jsonObject.put("type", "arrow");
                        PointsArray = new JSONArray();
                        PointsArray1 = new JSONArray();
                        PointsArray1.put(object.getLine().startX * sendAllAnnotationFactor);
                        PointsArray1.put(object.getLine().startY * sendAllAnnotationFactor);
                        PointsArray2 = new JSONArray();
                        PointsArray2.put(object.getLine().stopX * sendAllAnnotationFactor);
                        PointsArray2.put(object.getLine().stopY * sendAllAnnotationFactor);
                        PointsArray.put(PointsArray1);
                        PointsArray.put(PointsArray2);
                        jsonObject.put("apoints", PointsArray);

                        break;

                    case AnnotationType.RECTANGLE:
                        jsonObject.put("type", "rectangle");
                        break;
                    // Notes take their text from the content of the attached TextNoteObject, while
                    // text annotations in the next case read what their TextView currently shows.
                    case AnnotationType.NOTE:
                        jsonObject.put("type", "note");
                        String comment = object.getTextNoteObj().getContent().toString();
                        jsonObject.put("text", comment);
                        break;
                    case AnnotationType.CIRCLE:
                        jsonObject.put("type", "ellipse");
                        break;
                    case AnnotationType.TEXT:
                        jsonObject.put("type", "text");
                        CharSequence prodText = object.getTextNoteObj().getTextView().getText();
                        jsonObject.put("text", prodText);
                        break;
                    // Freehand and pen-highlight strokes list every point in drawing order as [x,
                    // y] pairs scaled by the send factor. An empty point list gives an empty
                    // apoints array here but fails in the frame code further down.
                    case AnnotationType.FREEHAND:
                        jsonObject.put("type", "pen");
                        PointsArray = new JSONArray();
                        for (int j = 0; j < object.getPointList().size(); j++) {
                            JSONArray loopPointsArray = new JSONArray();
                            loopPointsArray.put(object.getPointList().get(j).x * sendAllAnnotationFactor);
                            loopPointsArray.put(object.getPointList().get(j).y * sendAllAnnotationFactor);
                            PointsArray.put(loopPointsArray);
                        }
                        jsonObject.put("apoints", PointsArray);

                        break;
                    case AnnotationType.HIGHLIGHT:
                        jsonObject.put("type", "penHighlight");

                        PointsArray = new JSONArray();
                        for (int j = 0; j < object.getPointList().size(); j++) {
                            JSONArray loopPointsArray = new JSONArray();
                            loopPointsArray.put(object.getPointList().get(j).x * sendAllAnnotationFactor);
                            loopPointsArray.put(object.getPointList().get(j).y * sendAllAnnotationFactor);
                            PointsArray.put(loopPointsArray);
                        }
                        jsonObject.put("apoints", PointsArray);
                        break;

                    case AnnotationType.RECTANGLE_HIGHLIGHT:
                        jsonObject.put("type", "rectHighlighter");

                        break;

                    // All six measurement kinds are written by MeasurementObject from the object
                    // and the same send factor; this method adds no type key for them and they
                    // skip the frame, start/end and unit block below.
                    case AnnotationType.MEASUREMENT_FREEHAND_AREA:
                    case AnnotationType.MEASUREMENT_FREEHAND_LENGTH:
                    case AnnotationType.MEASUREMENT_ELLIPSE:
                    case AnnotationType.MEASUREMENT_RECTANGLE:
                    case AnnotationType.MEASUREMENT_LINE:
                    case AnnotationType.CALIBRATION_LINE:
                        MeasurementObject.updateJSonWithMeasurementMarkupData(jsonObject, object, sendAllAnnotationFactor);
                        break;

                    case AnnotationType.CLOUD:
                        jsonObject.put("type", "cloud");
                        break;
                    // Callouts carry more geometry than other shapes: frame is the text box,
                    // transformed by Utils.transformRectangle and written as [left, top, width,
                    // height]; arrowPoint, middleControlPoint and endControlPoint come from the
                    // hinge, knee and base points; start and end are the object's rect corners.
                    // getMarkUpItemFromJson reads the three control points back in that same
                    // order.
                    case AnnotationType.CALLOUT:

                        jsonObject.put("type", "callout");

                        JSONArray boxRect = new JSONArray();
                        RectF rect = Utils.transformRectangle(object.getCallout().getTextBox());
                        float[] arrBoxRect = new float[4];
                        arrBoxRect[0] = rect.left * sendAllAnnotationFactor;
                        arrBoxRect[1] = rect.top * sendAllAnnotationFactor;
                        arrBoxRect[2] = rect.right * sendAllAnnotationFactor;
                        arrBoxRect[3] = rect.bottom * sendAllAnnotationFactor;

                        boxRect.put(arrBoxRect[0]);
                        boxRect.put(arrBoxRect[1]);
                        // Width and height are absolute differences, so the frame stays positive
                        // even when the transformed box has right below left or bottom above top;
                        // left 20 and right 10 give width 10.
                        boxRect.put(Math.abs(arrBoxRect[2] - arrBoxRect[0]));
                        boxRect.put(Math.abs(arrBoxRect[3] - arrBoxRect[1]));
                        jsonObject.put("frame", boxRect);

                        JSONArray arrowPoint = new JSONArray();
                        arrowPoint.put(object.getCallout().getHingePoint().x * sendAllAnnotationFactor);
                        arrowPoint.put(object.getCallout().getHingePoint().y * sendAllAnnotationFactor);
                        jsonObject.put("arrowPoint", arrowPoint);

                        JSONArray middleControlPoint = new JSONArray();
                        middleControlPoint.put(object.getCallout().getKneePoint().x * sendAllAnnotationFactor);
                        middleControlPoint.put(object.getCallout().getKneePoint().y * sendAllAnnotationFactor);
                        jsonObject.put("middleControlPoint", middleControlPoint);

                        JSONArray endControlPoint = new JSONArray();
                        endControlPoint.put(object.getCallout().getBasePoint().x * sendAllAnnotationFactor);
                        endControlPoint.put(object.getCallout().getBasePoint().y * sendAllAnnotationFactor);
                        jsonObject.put("endControlPoint", endControlPoint);

                        JSONArray startArray = new JSONArray();
                        startArray.put(object.getRect()[0] * sendAllAnnotationFactor);
                        startArray.put(object.getRect()[1] * sendAllAnnotationFactor);

                        JSONArray endArray = new JSONArray();
                        endArray.put(object.getRect()[2] * sendAllAnnotationFactor);
                        endArray.put(object.getRect()[3] * sendAllAnnotationFactor);
                        jsonObject.put("start", startArray);
                        jsonObject.put("end", endArray);

                        // Text and font size come from the callout's own content and its
                        // TextNoteObject, overwriting the generic fontsize written above.
                        jsonObject.put("text", object.getContent());
                        jsonObject.put("fontsize",object.getTextNoteObj().getFontSize());
                        break;

                    // Each hyperlink shape adds one to hyperlinkCount; its link target is written
                    // after the colours, below.
                    case AnnotationType.HYPERLINK_SQUARE:
                        jsonObject.put("type", "linkRect");
                        hyperlinkCount++;
                        break;
                    case AnnotationType.HYPERLINK_CIRCLE:
                        jsonObject.put("type", "linkEllipse");
                        hyperlinkCount++;
                        break;
                    case AnnotationType.HYPERLINK_CLOUD:
                        jsonObject.put("type", "linkCloud");
                        hyperlinkCount++;
                        break;
                }

                // Shared geometry for every shape except measurements, whose keys come from the
                // helper above, and callouts, which wrote frame, start and end themselves. Strokes
                // use their first and last point; every other shape uses the scaled rect.
                if (!MeasurementObject.isMeasurementTool(object.getAnnotType())) {
                    if (object.getAnnotType() != AnnotationType.CALLOUT) {
                        if (object.getAnnotType() == AnnotationType.FREEHAND || object.getAnnotType() == AnnotationType.HIGHLIGHT) {
                            // For strokes the frame is the box between the first and the last
                            // point, not the box around all points: points (10,10), (50,5),
                            // (20,30) with factor 1 give frame [10, 10, 10, 20]. get(0) on an
                            // empty list throws IndexOutOfBoundsException, which the JSONException
                            // catch does not handle.
                            JSONArray PointsArray = new JSONArray();
                            PointsArray.put(object.getPointList().get(0).x * sendAllAnnotationFactor);
                            PointsArray.put(object.getPointList().get(0).y * sendAllAnnotationFactor);
                            PointsArray.put(Math.abs(object.getPointList().get(object.getPointList().size() - 1).x * sendAllAnnotationFactor - object.getPointList().get(0).x * sendAllAnnotationFactor));
                            PointsArray.put(Math.abs(object.getPointList().get(object.getPointList().size() - 1).y * sendAllAnnotationFactor - object.getPointList().get(0).y * sendAllAnnotationFactor));
                            jsonObject.put("frame", PointsArray);
                            PointsArray = new JSONArray();
                            PointsArray.put(object.getPointList().get(0).x * sendAllAnnotationFactor);
                            PointsArray.put(object.getPointList().get(0).y * sendAllAnnotationFactor);
                            JSONArray PointsArray2Last = new JSONArray();
                            PointsArray2Last.put(object.getPointList().get(object.getPointList().size() - 1).x * sendAllAnnotationFactor);
                            PointsArray2Last.put(object.getPointList().get(object.getPointList().size() - 1).y * sendAllAnnotationFactor);
                            jsonObject.put("start", PointsArray);
                            jsonObject.put("end", PointsArray2Last);

                        } else {
                            // Frame is [left, top, width, height] from the scaled rect: rect {20,
                            // 40, 100, 160} gives [20, 40, 80, 120].
                            JSONArray boxRect = new JSONArray();
                            boxRect.put(rectWithPageFactor[0]);
                            boxRect.put(rectWithPageFactor[1]);
                            boxRect.put(Math.abs(rectWithPageFactor[2] - rectWithPageFactor[0]));
                            boxRect.put(Math.abs(rectWithPageFactor[3] - rectWithPageFactor[1]));
                            jsonObject.put("frame", boxRect);

                            // Lines and arrows use their real endpoints for start and end, which
                            // keeps which end the line starts from; other shapes use the rect's
                            // first and second corner.
                            if (object.getAnnotType() == AnnotationType.LINE || object.getAnnotType() == AnnotationType.ARROW) {
                                JSONArray startArray = new JSONArray();
                                startArray.put(object.getLine().startX * sendAllAnnotationFactor);
                                startArray.put(object.getLine().startY * sendAllAnnotationFactor);

                                JSONArray endArray = new JSONArray();
                                endArray.put(object.getLine().stopX * sendAllAnnotationFactor);
                                endArray.put(object.getLine().stopY * sendAllAnnotationFactor);
                                jsonObject.put("start", startArray);
                                jsonObject.put("end", endArray);
                            }
                            else {
                                JSONArray startArray = new JSONArray();
                                startArray.put(rectWithPageFactor[0]);
                                startArray.put(rectWithPageFactor[1]);

                                JSONArray endArray = new JSONArray();
                                endArray.put(rectWithPageFactor[2]);
                                endArray.put(rectWithPageFactor[3]);
                                jsonObject.put("start", startArray);
                                jsonObject.put("end", endArray);
                            }
                        }
                    }
                    // Non-measurement shapes, callouts included, send an empty unit and a zero
                    // unit value.
                    jsonObject.put("unit", "");
                    jsonObject.put("unitValue", 0);
                }

                // Colours go out as lowercase #rrggbb hex with alpha sent separately: red 255,
                // green 0, blue 0 gives "#ff0000". Opacity is alpha / 255 formatted with at most
                // one decimal and US symbols, so the separator is a dot whatever the device
                // locale: alpha 128 gives 0.50196 and "0.5", alpha 255 gives "1", alpha 0 gives
                // "0".
                jsonObject.put("strokefillcolor", String.format("#%02x%02x%02x", object.getBoderColor().getRed(), object.getBoderColor().getGreen(), object.getBoderColor().getBlue()));
                if (object.getAnnotType() == AnnotationType.TEXT) {
                    jsonObject.put("strokefillopacity", String.valueOf(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(object.getBoderColor().getAlpha() / 255.0)));
                } else {
                    jsonObject.put("strokefillopacity", String.valueOf(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(object.getBoderColor().getAlpha() / 255.0)));
                }
                jsonObject.put("fillopacity", String.valueOf(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(object.getFillColor().getAlpha() / 255.0)));
                jsonObject.put("forecolor", String.format("#%02x%02x%02x", object.getFontColor().getRed(), object.getFontColor().getGreen(), object.getFontColor().getBlue()));
                // && binds tighter than ||, so the fill is written as TRANSPARENT when red, green
                // and blue are all zero, or when alpha is zero; an opaque pure black fill
                // therefore also goes out as TRANSPARENT. getMarkUpItemFromJson turns TRANSPARENT
                // back into an all-zero colour.
                if (object.getFillColor().getRed() == 0 && object.getFillColor().getGreen() == 0 && object.getFillColor().getBlue() == 0 || object.getFillColor().getAlpha() == 0) {
                    jsonObject.put("fillcolor", "TRANSPARENT");
                } else {
                    jsonObject.put("fillcolor", String.format("#%02x%02x%02x", object.getFillColor().getRed(), object.getFillColor().getGreen(), object.getFillColor().getBlue()));
                }

                // Hyperlink shapes add their target. HyperlinkUtils.setHyperlinkingData runs on
                // the object before its HyperlinkDetails are read. A web link sends its URL as
                // both WebLink and entityUrl and zeroes every document field; a document link
                // sends its URL and, only when a linked document is set, that document's
                // extension, revision, page, name, ids and viewer flag.
                if (object.getAnnotType() == AnnotationType.HYPERLINK_CLOUD || object.getAnnotType() == AnnotationType.HYPERLINK_SQUARE || object.getAnnotType() == AnnotationType.HYPERLINK_CIRCLE) {
                    HyperlinkUtils.getInstance().setHyperlinkingData(object);
                    HyperlinkDetails details = object.getHyperlinkDetails();
                    if (details.isWebLink()) {
                        jsonObject.put("WebLink", details.getWebLink());
                        jsonObject.put("entityUrl", details.getWebLink());

                        jsonObject.put("OriginalExtension", 0);
                        jsonObject.put("RevisionNumber", 0);
                        jsonObject.put("entityLinkDocRevId", 0);
                        jsonObject.put("entityLinkPageNo",0);
                        jsonObject.put("entityLinkDocName","");
                        jsonObject.put("entityLinkDocId",0);
                        jsonObject.put("ViewerFlag", 0);

                    } else {
                        jsonObject.put("entityUrl", details.getUrl());

                        if (details.getLinkedDocument() != null) {
                            jsonObject.put("OriginalExtension", details.getLinkedDocument().getOriginalExtension());
                            jsonObject.put("RevisionNumber", details.getLinkedDocument().getRevisionNumber());
                            jsonObject.put("entityLinkDocRevId", details.getLinkedDocument().getDocumentRevisionID());
                            jsonObject.put("entityLinkPageNo", details.getPageNo());
                            jsonObject.put("entityLinkDocName", details.getLinkedDocument().getDocumentName());
                            jsonObject.put("entityLinkDocId", details.getLinkedDocument().getProjectDocumentID());
                            jsonObject.put("ViewerFlag", details.getLinkedDocument().getViewerFlag());

                        }

                    }

                    // Hyperlink shapes always go out with fill opacity "0.5", replacing the value
                    // computed from the fill colour above.
                    jsonObject.put("fillopacity", "0.5");

                }
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Holds one entry per object that was not skipped and was built without a JSONException,
        // in input order.
        return jsonArray;
    }

    /**
     * Reads the markup entities of a page; stops at the first malformed entity.
     */
       public ArrayList<MarkUpEntities> getEntity(int pageNo, JSONArray jsonArraySub) {
           ArrayList<MarkUpEntities> mMarkUpEntity = new ArrayList<>();

           // One try wraps the whole loop, so the first exception of any kind, such as a missing
           // required key, a non-numeric page number or an empty polygon, ends parsing and the
           // entities read so far are returned.
           try {
               for (int j = 0; j < jsonArraySub.length(); j++) {
                   // These eleven keys are required: getString throws JSONException when any is
                   // missing, ending the loop. All geometry is kept as the strings the JSON holds.
                   String EntityTypeCode = jsonArraySub.getJSONObject(j).getString("entityTypeCode");
                   String entityStX = jsonArraySub.getJSONObject(j).getString("entityStX");
                   String entityStY = jsonArraySub.getJSONObject(j).getString("entityStY");
                   String entityName = jsonArraySub.getJSONObject(j).getString("entityName");
                   String entityWdth = jsonArraySub.getJSONObject(j).getString("entityWdth");
                   String entityRadian = jsonArraySub.getJSONObject(j).getString("entityRadian");
                   String entityHt = jsonArraySub.getJSONObject(j).getString("entityHt");
                   String entityEndX = jsonArraySub.getJSONObject(j).getString("entityEndX");
                   String entityEndY = jsonArraySub.getJSONObject(j).getString("entityEndY");
                   String entityCenterY = jsonArraySub.getJSONObject(j).getString("entityCenterY");
                   String entityCenterX = jsonArraySub.getJSONObject(j).getString("entityCenterX");
                   String thickness = "1";
                   // Page 0 is read as page 1, so the page string passed on is at least 1. The
                   // pageNo argument is a separate value given to each entity alongside it.
                   int entityPageNo = Integer.parseInt(jsonArraySub.getJSONObject(j).getString("entityPageNo"));
                   if (entityPageNo == 0) {
                       entityPageNo = 1;
                   }
                   String pageNumber = String.valueOf(entityPageNo);
                   // thickness is optional and stays "1" when missing.
                   try {
                       thickness = jsonArraySub.getJSONObject(j).getString("thickness");
                   } catch (Exception e) {

                   }
                   String fontSize = "1";
                   String fontName = "Helvetica";
                   // When entityFont is missing, optJSONObject gives null and optInt throws
                   // NullPointerException, caught here, so fontSize stays "1" and fontName
                   // "Helvetica". When entityFont exists but lacks a key, optInt gives 0 and
                   // optString gives "", so fontSize becomes "0" and fontName "".
                   try {
                       JSONObject jsonObjectFont = jsonArraySub.getJSONObject(j).optJSONObject("entityFont");
                       fontSize = String.valueOf(jsonObjectFont.optInt("fontSize"));
                       fontName = jsonObjectFont.optString("fontName");
                   } catch (Exception e) {
                   }

                   // entityText is optional; text stays null when missing.
                   String text = null;
                   try {
                       text = jsonArraySub.getJSONObject(j).getString("entityText");
                   } catch (Exception e) {

                   }

                   MarkupEntityColor colorModel = null;
                   MarkUpFillColor fillColorModel = null;

                   // Link fields are read with opt calls, so missing ones become "" for strings
                   // and 0 for ints instead of failing.
                   String entityLinkPageNo = jsonArraySub.getJSONObject(j).optString("entityLinkPageNo");
                   String entityLinkDocRevId = jsonArraySub.getJSONObject(j).optString("entityLinkDocRevId");
                   String entityLinkDocRefRevId = jsonArraySub.getJSONObject(j).optString("entityLinkDocRefRevId");
                   String entityLinkDocId = jsonArraySub.getJSONObject(j).optString("entityLinkDocId");
                   String entityLinkDocName = jsonArraySub.getJSONObject(j).optString("entityLinkDocName");
                   String entityLinkedDocURI = jsonArraySub.getJSONObject(j).optString("entityUrl");
                   int isSelectedFromLatestFolder = jsonArraySub.getJSONObject(j).optInt("isSelectedFromLatestDocumentFolder");
                   int revisionNo = jsonArraySub.getJSONObject(j).optInt("RevisionNumber");
                   String disciplineToShow = jsonArraySub.getJSONObject(j).optString("Discipline");
                   int ViewerFlagStatus = jsonArraySub.getJSONObject(j).optInt("ViewerFlag");
                   String OriginalExtension = jsonArraySub.getJSONObject(j).optString("OriginalExtension");

                   // The colour is optional: a missing entityColor or channel throws
                   // JSONException, caught here, and colorModel stays null. A channel that is
                   // present but not an integer throws NumberFormatException instead, which is not
                   // caught here and ends the whole loop through the outer catch. Channels go to
                   // the constructor as alpha, blue, green, red.
                   try {
                       int alpha = Integer.parseInt(jsonArraySub.getJSONObject(j).getJSONObject("entityColor").getString("alpha"));
                       int blue = Integer.parseInt(jsonArraySub.getJSONObject(j).getJSONObject("entityColor").getString("blue"));
                       int green = Integer.parseInt(jsonArraySub.getJSONObject(j).getJSONObject("entityColor").getString("green"));
                       int red = Integer.parseInt(jsonArraySub.getJSONObject(j).getJSONObject("entityColor").getString("red"));
                       colorModel = new MarkupEntityColor(alpha, blue, green, red);
                   } catch (JSONException e) {
                       // entity has no colour
                   }

                   // The fill colour follows the same rule, leaving fillColorModel null when
                   // absent, with the same alpha, blue, green, red argument order.
                   try {
                       int alpha = Integer.parseInt(jsonArraySub.getJSONObject(j).getJSONObject("entityFillColor").getString("alpha"));
                       int blue = Integer.parseInt(jsonArraySub.getJSONObject(j).getJSONObject("entityFillColor").getString("blue"));
                       int green = Integer.parseInt(jsonArraySub.getJSONObject(j).getJSONObject("entityFillColor").getString("green"));
                       int red = Integer.parseInt(jsonArraySub.getJSONObject(j).getJSONObject("entityFillColor").getString("red"));
                       fillColorModel = new MarkUpFillColor(alpha, blue, green, red);
                   } catch (JSONException e) {
                       // entity has no fill colour
                   }

                   MarkUpEntities markUpEntity = null;
                   float pointsX[] = null;
                   float pointsY[] = null;
                   int pointTypes[] = null;
                   // Entities with code 99 or 98 carry a polygon in entityPolyCords with separate
                   // XCord and YCord arrays; each array is copied into its own float array, so the
                   // two may differ in length. These entities are added straight away, and the
                   // continue skips the link setters below.
                   if (Integer.parseInt(EntityTypeCode) == 99 || Integer.parseInt(EntityTypeCode) == 98) {
                       JSONObject jsonObject1 = jsonArraySub.getJSONObject(j).getJSONObject("entityPolyCords");
                       JSONArray xValues = jsonObject1.getJSONArray("XCord");
                       JSONArray yValues = jsonObject1.getJSONArray("YCord");

                       pointsX = new float[xValues.length()];
                       pointsY = new float[yValues.length()];

                       for (int i = 0; i < xValues.length(); i++) {
                           pointsX[i] = (float) xValues.getDouble(i);
                       }

                       for (int i = 0; i < yValues.length(); i++) {
                           pointsY[i] = (float) yValues.getDouble(i);
                       }

                       // polygon entities are added without the link details
                       mMarkUpEntity.add(new MarkUpEntities(EntityTypeCode, entityStX, entityStY, entityName, entityWdth, entityRadian, entityHt, entityEndX, entityEndY, entityCenterY, entityCenterX, colorModel, pageNumber, text, fillColorModel, pageNo, j, pointsX, pointsY, thickness));
                       continue;
                   } else if (Integer.parseInt(EntityTypeCode) == 15) {
                       JSONObject jsonObject1 = jsonArraySub.getJSONObject(j).getJSONObject("entityPolyCords");
                       JSONArray xValues = jsonObject1.getJSONArray("XCord");
                       JSONArray yValues = jsonObject1.getJSONArray("YCord");

                       pointsX = new float[xValues.length()];
                       pointsY = new float[yValues.length()];
                       pointTypes = new int[xValues.length()];

                       for (int i = 0; i < xValues.length(); i++) {
                           pointsX[i] = (float) xValues.getDouble(i);
                       }

                       for (int i = 0; i < yValues.length(); i++) {
                           pointsY[i] = (float) yValues.getDouble(i);
                       }

                       for (int i = 0; i < xValues.length(); i++) {
                           pointTypes[i] = 2;
                       }

                       pointTypes[0] = 0;
                       pointTypes[xValues.length() - 1] = 3;
                       markUpEntity = new MarkUpEntities(EntityTypeCode, entityStX, entityStY, entityName, entityWdth, entityRadian, entityHt, entityEndX, entityEndY, entityCenterY, entityCenterX, colorModel, pageNumber, text, fillColorModel, pageNo, j, pointsX, pointsY, pointTypes, thickness);
                   } else if (Integer.parseInt(EntityTypeCode) == 9 || Integer.parseInt(EntityTypeCode) == 3) {
                       markUpEntity = new MarkUpEntities(EntityTypeCode, entityStX, entityStY, entityName, entityWdth, entityRadian, entityHt, entityEndX, entityEndY, entityCenterY, entityCenterX, colorModel, pageNumber, text, fillColorModel, pageNo, j, thickness, fontSize, fontName);
                   } else {
                       markUpEntity = new MarkUpEntities(EntityTypeCode, entityStX, entityStY, entityName, entityWdth, entityRadian, entityHt, entityEndX, entityEndY, entityCenterY, entityCenterX, colorModel, pageNumber, text, fillColorModel, pageNo, j, thickness, thickness, "Helvetica");
                   }


                   // entityLinkPageNo is normalised by parsing it as an int and printing it back,
                   // so "007" becomes "7"; an empty or non-numeric value throws, is caught, and
                   // the link page is left unset.
                   try {
                       markUpEntity.setmEntityLinkPageNo(String.valueOf(Integer.parseInt(entityLinkPageNo)));
                   } catch (Exception e) {
                   }
                   // The remaining link fields are stored as read, empty strings and zeros
                   // included.
                   markUpEntity.setmEntityLinkDocRevId(entityLinkDocRevId);
                   markUpEntity.setmEntityLinkDocRefRevId(entityLinkDocRefRevId);
                   markUpEntity.setmEntityLinkDocId(entityLinkDocId);
                   markUpEntity.setmEntityLinkDocName(entityLinkDocName);
                   markUpEntity.setmEntityLinkedDocURI(entityLinkedDocURI);
                   markUpEntity.setmLinkDocSelectedFromLatestFolder(isSelectedFromLatestFolder);
                   markUpEntity.setmEntityLinkDocRevisionNo(revisionNo);
                   markUpEntity.setmEntityLinkDocDiscipline(disciplineToShow);
                   markUpEntity.setmEntityLinkDocViewerFlagStatus(ViewerFlagStatus);
                   // Each non-polygon entity is added only after all its link fields are set.
                   mMarkUpEntity.add(markUpEntity);
               }

           } catch (Exception e) {
               e.printStackTrace();
           }
           return mMarkUpEntity;
       }



    /**
     * Reads markup entities stored in the previous format.
     */
    public ArrayList<MarkUpEntities> getEntityPrevious(JSONArray jsonArraySub) {
        ArrayList<MarkUpEntities> mMarkUpEntity = new ArrayList<>();

        // All eighteen keys and the four colour channels are required. A missing key throws
        // JSONException, caught after the loop, so parsing stops and the list so far is returned;
        // a channel that is not an integer throws NumberFormatException, which this catch does not
        // handle and which leaves the method.
        try {
            for (int j = 0; j < jsonArraySub.length(); j++) {
                String EntityTypeCode = jsonArraySub.getJSONObject(j).getString("entityTypeCode");
                String EntityType = jsonArraySub.getJSONObject(j).getString("entityType");
                String entitySecondary = jsonArraySub.getJSONObject(j).getString("entitySecondary");
                String entityStX = jsonArraySub.getJSONObject(j).getString("entityStX");
                String entityStY = jsonArraySub.getJSONObject(j).getString("entityStY");
                String entityName = jsonArraySub.getJSONObject(j).getString("entityName");
                String entityPrincipal = jsonArraySub.getJSONObject(j).getString("entityPrincipal");
                String entityWdth = jsonArraySub.getJSONObject(j).getString("entityWdth");
                String entityAuthor = jsonArraySub.getJSONObject(j).getString("entityAuthor");
                String entityRadian = jsonArraySub.getJSONObject(j).getString("entityRadian");
                String entityHt = jsonArraySub.getJSONObject(j).getString("entityHt");
                String entityExtentRadians = jsonArraySub.getJSONObject(j).getString("entityExtentRadians");
                String entityStartRadians = jsonArraySub.getJSONObject(j).getString("entityStartRadians");
                String entityEndX = jsonArraySub.getJSONObject(j).getString("entityEndX");
                String entityCenterZ = jsonArraySub.getJSONObject(j).getString("entityCenterZ");
                String entityEndY = jsonArraySub.getJSONObject(j).getString("entityEndY");
                String entityCenterY = jsonArraySub.getJSONObject(j).getString("entityCenterY");
                String entityCenterX = jsonArraySub.getJSONObject(j).getString("entityCenterX");


                String alpha = jsonArraySub.getJSONObject(j).getJSONObject("entityColor").getString("alpha");
                String blue = jsonArraySub.getJSONObject(j).getJSONObject("entityColor").getString("blue");
                String green = jsonArraySub.getJSONObject(j).getJSONObject("entityColor").getString("green");
                String red = jsonArraySub.getJSONObject(j).getJSONObject("entityColor").getString("red");

                // Channels go in as alpha, blue, green, red, the same order getEntity uses.
                MarkupEntityColor colorModel = new MarkupEntityColor(Integer.parseInt(alpha), Integer.parseInt(blue), Integer.parseInt(green), Integer.parseInt(red));
                mMarkUpEntity.add(new MarkUpEntities(EntityTypeCode, EntityType, entitySecondary, entityStX, entityStY, entityName, entityPrincipal, entityWdth, entityAuthor, entityRadian, entityHt, entityExtentRadians, entityStartRadians, entityEndX, entityCenterZ, entityEndY, entityCenterY, entityCenterX, colorModel));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mMarkUpEntity;
    }

    /**
     * Returns the count left by the last createJsonToSentServerNewViewerNewJson call on this
     * instance, or 0 before any call.
     */
    public int getHyperlinkCount() {
        return hyperlinkCount;
    }

    /**
     * Counts, for each markup JSON in the list, the entities whose entityTypeCode is 95, 96 or 97,
     * and returns the counts in list order. A markup lacking entities or entity throws
     * JSONException, caught inside the loop, and adds no count, so the result can be shorter than
     * the input with later counts at lower indices. A missing markup object gives null from
     * optJSONObject and throws NullPointerException, which is not caught.
     */
    public ArrayList<Integer> getHyperlinkCount(ArrayList<JSONObject> jsonObjectArrayList) {
        ArrayList<Integer> hyperlinkCounts = new ArrayList<>();
        for (int i = 0; i < jsonObjectArrayList.size(); i++) {
            try {
                JSONObject jsonObject = jsonObjectArrayList.get(i).optJSONObject("markup");
                JSONArray jsonArraySub = jsonObject.getJSONObject("entities").getJSONArray("entity");

                int count = 0;
                for (int j = 0; j < jsonArraySub.length(); j++) {
                    // optInt gives 0 for a missing or non-numeric code, which matches no case.
                    int EntityTypeCode = jsonArraySub.optJSONObject(j).optInt("entityTypeCode");

                    switch (EntityTypeCode) {
                        case 95:
                        case 96:
                        case 97:
                            count++;
                            break;
                    }
                }
                hyperlinkCounts.add(count);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        return hyperlinkCounts;
    }

    /**
     * Builds one MarkUp per input markup JSON, in order, after passing its entities through
     * getEntity and reading name, author and source. name, author, source, entities and entity are
     * required; a missing one throws JSONException and ends the loop, returning the MarkUps added
     * so far.
     */
    public ArrayList<MarkUp> getMarkUp(ArrayList<JSONObject> jsonObjectArrayList, ArrayList<MarkUp> mMarkUp) {
        ArrayList<MarkUp> markUpArrayList = new ArrayList<>();
        try {
            for (int i = 0; i < jsonObjectArrayList.size(); i++) {

                JSONObject jsonObject = jsonObjectArrayList.get(i).optJSONObject("markup");
                JSONArray jsonArraySub = jsonObject.getJSONObject("entities").getJSONArray("entity");

                getEntity(i, jsonArraySub);

                String name = jsonObject.getString("name");
                String author = jsonObject.getString("author");
                String sources = jsonObject.getString("source");


                MarkUp markUpModel = new MarkUp();
                markUpArrayList.add(markUpModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return markUpArrayList;
    }

    /**
     * Rebuilds one saved markup from its annotation array: each entry's colours, stroke, text and
     * geometry are read back, coordinates divided by pageFactor to undo the send factor, and
     * turned into an AnnotObject owned by the given MarkUp. colorCode 5 keeps only hyperlink
     * shapes. The objects are then rotated to the viewer angle and wrapped in a SavedAnnotObject.
     * One try covers the whole array, so a failure in any entry returns null rather than a partial
     * result.
     */
    public SavedAnnotObject getMarkUpItemFromJson(TileViewerActivity activity, JSONArray jsonArray, MarkUp markUp, int colorCode, float pageFactor, int pageNumber) {

        SavedAnnotObject savedAnnotObject = null;
        try {
            ArrayList<AnnotObject> annotObjectArrayList = new ArrayList<>();
            for (int k = 0; k < jsonArray.length(); k++) {
                // The type comes from the type name further down, not from entityTypeCode. A fill
                // that is neither TRANSPARENT nor a colour Color.parseColor accepts, including the
                // empty string from a missing key, throws and makes the whole method return null.
                String fillColorText = jsonArray.optJSONObject(k).optString("fillcolor");

                AnnotColor fillColor = null;
                if (fillColorText.equalsIgnoreCase("TRANSPARENT")) {
                    // TRANSPARENT becomes alpha 0 with every channel 0, since Color.red, green and
                    // blue of 0 are all 0.
                    fillColor = new AnnotColor(0, Color.red(0), Color.green(0), Color.blue(0),0);
                } else {
                    int color = Color.parseColor(fillColorText);
                    String fillopacity = jsonArray.getJSONObject(k).optString("fillopacity");

                    // A missing, blank or "null" opacity falls back to 0.5. The opacity is scaled
                    // to 0–255 and rounded: "0.5" gives round(127.5) = 128 and "1" gives 255.
                    if (fillopacity != null && fillopacity.trim().length() > 0 && !fillopacity.equalsIgnoreCase("null")) {
                    } else {
                        fillopacity = "0.5";
                    }
                    fillColor = new AnnotColor(Integer.parseInt(String.valueOf(Math.round(Float.parseFloat(fillopacity) * 255.0))), Color.red(color), Color.green(color), Color.blue(color),0);


                }

                AnnotColor boderColor = null;
                String BoderColor = jsonArray.optJSONObject(k).optString("strokefillcolor");
                if (BoderColor.equalsIgnoreCase("TRANSPARENT")) {
                    boderColor = new AnnotColor(Color.alpha(0), Color.red(0), Color.green(0), Color.blue(0),0);
                } else {
                    // Stroke opacity defaults to 1.0, which becomes a fully opaque 255; the same
                    // rounding applies, so "0.3" gives 77.
                    String opacity = jsonArray.getJSONObject(k).optString("strokefillopacity");
                    if (opacity != null && opacity.trim().length() > 0 && !opacity.equalsIgnoreCase("null")) {
                    } else {
                        opacity = "1.0";
                    }
                    int color = Color.parseColor(BoderColor);
                    boderColor = new AnnotColor(Integer.parseInt(String.valueOf(Math.round(Float.parseFloat(opacity) * 255.0))), Color.red(color), Color.green(color), Color.blue(color),0);
                }

                AnnotColor textColor = null;
                String fontColor = jsonArray.optJSONObject(k).optString("forecolor");
                if (fontColor.equalsIgnoreCase("TRANSPARENT")) {
                    textColor = new AnnotColor(Color.alpha(0), Color.red(0), Color.green(0), Color.blue(0),0);
                } else {

                    // The text colour is always fully opaque; an unparseable forecolor, including
                    // an empty one, falls back to opaque red instead of failing. Unlike fill and
                    // border, its fifth argument is the packed ARGB int of the same colour.
                    int color = Color.RED;
                    try {
                        color = Color.parseColor(fontColor);
                    } catch (Exception e) {
                        color = Color.argb(255, 255,0, 0);
                    }

                    textColor = new AnnotColor(255, Color.red(color), Color.green(color), Color.blue(color),Color.argb(255,Color.red(color),Color.green(color),Color.blue(color)));
                }

                // Stroke thickness is parsed and printed back as a float string, so "4" becomes
                // "4.0"; a missing or non-numeric value throws NumberFormatException and the
                // method returns null. No factor is applied to it on the way in.
                String strokethickness = String.valueOf(Float.parseFloat(jsonArray.optJSONObject(k).optString("strokethickness")));
                String text = jsonArray.optJSONObject(k).optString("text");
                String fontSize = jsonArray.optJSONObject(k).optString("fontsize");

                // Unknown or missing type names map to 0 and go through the default geometry
                // branch.
                int annotType = getEntityTypeCode(jsonArray.optJSONObject(k).optString("type"));

                // points holds the rect as {left, top, right, bottom}; the cases below fill or
                // replace it, and it stays all zeros when none does. pointList collects the points
                // a case needs later.
                float points[] = new float[4];
                MeasurementObject measurementObject = new MeasurementObject();
                ArrayList<PointF> pointList=new ArrayList<>();
                float savedPoints[] = new float[4];
                JSONArray apointsArray = jsonArray.optJSONObject(k).optJSONArray("apoints");
                Line line = null;
                HyperlinkDetails hyperlinkDetails = null;
                switch (annotType) {
                    case AnnotationType.MEASUREMENT_FREEHAND_AREA:
                    case AnnotationType.MEASUREMENT_FREEHAND_LENGTH:
                    case AnnotationType.MEASUREMENT_ELLIPSE:
                    case AnnotationType.MEASUREMENT_RECTANGLE:
                    case AnnotationType.MEASUREMENT_LINE:
                    case AnnotationType.CALIBRATION_LINE:
                        // Measurement geometry is read entirely by MeasurementObject with the same
                        // pageFactor; its frame, start, end and points are attached after the
                        // AnnotObject is built.
                        measurementObject = MeasurementObject.getMeasurementObjectFromJson(jsonArray.getJSONObject(k), points, pageFactor);
                        break;
                    case AnnotationType.LINE:
                    case AnnotationType.ARROW:
                        // start and end must both be present: a missing one gives null and the
                        // optDouble call throws, failing the whole array. Each coordinate is
                        // divided by pageFactor.
                        JSONArray startArray = jsonArray.optJSONObject(k).optJSONArray("start");
                        JSONArray endArray = jsonArray.optJSONObject(k).optJSONArray("end");
                        line=new Line((float) (startArray.optDouble(0) / pageFactor), (float) (startArray.optDouble(1) / pageFactor), (float) (endArray.optDouble(0) / pageFactor), (float) (endArray.optDouble(1) / pageFactor));
                        PointF p1=new PointF((float) (startArray.optDouble(0) / pageFactor), (float) (startArray.optDouble(1) / pageFactor));
                        PointF p2=new PointF((float) (endArray.optDouble(0) / pageFactor), (float) (endArray.optDouble(1) / pageFactor));
                        pointList.add(p1);
                        pointList.add(p2);
                        float pp[] = new float[]{(float) (startArray.optDouble(0) / pageFactor), (float) (startArray.optDouble(1) / pageFactor),
                                (float) (endArray.optDouble(0) / pageFactor), (float) (endArray.optDouble(1) / pageFactor),};

                        // Direction is chosen by comparing the endpoints, and later tests
                        // overwrite earlier ones when several hold. Start (10, 20) to end (30, 5)
                        // satisfies only the third test and gets 3. With ties, a horizontal line
                        // (10, 10) to (30, 10) passes the first and third tests and ends as 3, and
                        // a line of zero length passes all four and ends as 4.
                        if (pp[0] <= pp[2] && pp[1] <= pp[3])
                            line.setDirection(1);
                        if (pp[2] <= pp[0] && pp[3] <= pp[1])
                            line.setDirection(2);
                        if (pp[0] <= pp[2] && pp[3] <= pp[1])
                            line.setDirection(3);
                        if (pp[2] <= pp[0] && pp[1] <= pp[3])
                            line.setDirection(4);

                        // The rect for lines comes from MathUtil.calculateRectForAnyShape over the
                        // two endpoints, replacing the zero array.
                        points=MathUtil.calculateRectForAnyShape(pointList);
                        break;
                    case AnnotationType.FREEHAND:
                    case AnnotationType.HIGHLIGHT:
                        // Without apoints the stroke gets no points and a zero rect. Each [x, y]
                        // pair is divided by pageFactor; an element that is not an array makes
                        // optJSONArray return null and throws.
                        if (apointsArray != null) {
                            for (int j = 0; j < apointsArray.length(); j++) {
                                double x=apointsArray.optJSONArray(j).optDouble(0);
                                double y=apointsArray.optJSONArray(j).optDouble(1);
                                PointF pointF=new PointF();
                                pointF.x=(float)(apointsArray.optJSONArray(j).optDouble(0) / pageFactor);
                                pointF.y=(float)(apointsArray.optJSONArray(j).optDouble(1) / pageFactor);
                                pointList.add(pointF);
                            }
                            points=MathUtil.calculateRectForAnyShape(pointList);
                        }
                        break;

                    case AnnotationType.CALLOUT:
                        // The callout rect comes from start and end. The frame is stored as [left,
                        // top, width, height] and turned back into corners: frame [100, 50, 40,
                        // 20] with pageFactor 2 gives left 50, top 25, right 70, bottom 35.
                        JSONArray startArray1 = jsonArray.optJSONObject(k).optJSONArray("start");
                        JSONArray endArray1 = jsonArray.optJSONObject(k).optJSONArray("end");
                        PointF startPoint = new PointF((float) (startArray1.optDouble(0) / pageFactor), (float) (startArray1.optDouble(1) / pageFactor));
                        PointF endPoint = new PointF((float) (endArray1.optDouble(0) / pageFactor), (float) (endArray1.optDouble(1) / pageFactor));
                        pointList.add(startPoint);
                        pointList.add(endPoint);
                        points=MathUtil.calculateRectForAnyShape(pointList);

                        JSONArray boxRect = jsonArray.optJSONObject(k).optJSONArray("frame");
                        savedPoints[0] = (float) (boxRect.optDouble(0) / pageFactor);
                        savedPoints[1] = (float) (boxRect.optDouble(1) / pageFactor);
                        savedPoints[2] = (float) ((boxRect.optDouble(0) + boxRect.optDouble(2)) / pageFactor);
                        savedPoints[3] = (float) ((boxRect.optDouble(1) + boxRect.optDouble(3)) / pageFactor);

                        JSONArray arrowPoint = jsonArray.optJSONObject(k).optJSONArray("arrowPoint");
                        JSONArray middleControlPoint = jsonArray.optJSONObject(k).optJSONArray("middleControlPoint");
                        JSONArray endControlPoint = jsonArray.optJSONObject(k).optJSONArray("endControlPoint");

                        PointF arrowPointf = new PointF((float) (arrowPoint.optDouble(0) / pageFactor), (float) (arrowPoint.optDouble(1) / pageFactor));
                        PointF middleControlPointf = new PointF((float) (middleControlPoint.optDouble(0) / pageFactor), (float) (middleControlPoint.optDouble(1) / pageFactor));
                        PointF endControlPointf = new PointF((float) (endControlPoint.optDouble(0) / pageFactor), (float) (endControlPoint.optDouble(1) / pageFactor));
                        // The list is cleared and refilled in the order arrow, middle, end,
                        // because those three are passed by position to the Callout constructor
                        // below; the serialiser wrote them from the hinge, knee and base points in
                        // that order.
                        pointList.clear();
                        pointList.add(arrowPointf);
                        pointList.add(middleControlPointf);
                        pointList.add(endControlPointf);

                        break;
                    case AnnotationType.HYPERLINK_SQUARE:
                    case AnnotationType.HYPERLINK_CLOUD:
                    case AnnotationType.HYPERLINK_CIRCLE:
                        // Hyperlink details are parsed from the entry before the shared frame code
                        // below runs.
                        hyperlinkDetails = HyperlinkUtils.getDetailsFromJson(jsonArray.optJSONObject(k));
                        // hyperlinks read their frame like the other shapes
                    default:
                        // Shapes with a frame convert [x, y, width, height] to corners: frame [20,
                        // 40, 80, 120] with pageFactor 2 gives {10, 20, 50, 80}. Without a frame
                        // the start point is used; notes, RFIs and photos get the activity's note
                        // image width and height as their extent, other types a zero right and
                        // bottom. With neither key, startXY is null and the method returns null.
                        JSONArray frame1 = jsonArray.optJSONObject(k).optJSONArray("frame");
                        if (frame1 != null) {
                            points[0] = (float) (frame1.optDouble(0) / pageFactor);
                            points[1] = (float) (frame1.optDouble(1) / pageFactor);
                            points[2] = (float) ((frame1.optDouble(0) + frame1.optDouble(2)) / pageFactor);
                            points[3] = (float) ((frame1.optDouble(1) + frame1.optDouble(3)) / pageFactor);
                        } else {
                            JSONArray startXY = jsonArray.optJSONObject(k).optJSONArray("start");
                            points[0] = (float) (startXY.optDouble(0) / pageFactor);
                            points[1] = (float) (startXY.optDouble(1) / pageFactor);
                            if (annotType == AnnotationType.NOTE || annotType == AnnotationType.RFI || annotType == AnnotationType.PHOTO) {
                                points[2] = points[0] + activity.mNoteImageWidth;
                                points[3] = points[1] + activity.mNoteImageHeight;
                            } else {
                                points[2] = 0;
                                points[3] = 0;
                            }
                        }
                        break;
                }

                // The entity records the parsed thickness and the page number passed in, not one
                // read from the JSON.
                AnnotEntities annotEntity = new AnnotEntities("", "", strokethickness, String.valueOf(pageNumber));
                // Rectangle highlights keep a translucent fill: an alpha of 0 or 255 becomes 127,
                // anything between is kept. The border then copies the fill's alpha and channels
                // exactly, so outline and fill share one colour.
                if (jsonArray.optJSONObject(k).optString("type").equalsIgnoreCase("rectHighlighter")) {
                    if (fillColor.getAlpha() <= 0 || fillColor.getAlpha() >= 255) {
                        fillColor.setAlpha(127);
                    }
                    boderColor.setAlpha(fillColor.getAlpha());
                    boderColor.setRed(fillColor.getRed());
                    boderColor.setGreen(fillColor.getGreen());
                    boderColor.setBlue(fillColor.getBlue());
                }

                // k is passed as the object's index; owner, markup id and public flag come from
                // the MarkUp, and the object records the markup's rotation angle as the angle it
                // was drawn at.
                AnnotObject annotObject = new AnnotObject("", points, k, boderColor, fillColor, annotEntity, annotType, true, markUp.getCreatedByUserId(), markUp.getMarkUpId(),
                        markUp.getIsPublic() == 1, false, false,true, false);
                annotObject.setDrawnAtRotation(markUp.getRotationAngle().intValue());


                // Measurement objects take their rect from the measurement frame transformed by
                // Rectangle.transformRectangle, replacing the points given to the constructor;
                // measurement and calibration lines also get a Line from the measurement's start
                // and end, and the two freehand kinds its point list.
                if (MeasurementObject.isMeasurementTool(annotType)) {
                    annotObject.setMeasurementObject(measurementObject);
                    annotObject.setRect(Rectangle.transformRectangle(measurementObject.getFrame()));

                    if (annotObject.getAnnotType() == AnnotationType.CALIBRATION_LINE || annotObject.getAnnotType() == AnnotationType.MEASUREMENT_LINE) {
                        annotObject.setLine(new Line(measurementObject.getStart().x, measurementObject.getStart().y, measurementObject.getEnd().x, measurementObject.getEnd().y));
                    }

                    if (annotObject.getAnnotType() == AnnotationType.MEASUREMENT_FREEHAND_AREA || annotObject.getAnnotType() == AnnotationType.MEASUREMENT_FREEHAND_LENGTH) {
                        annotObject.setPointList(measurementObject.getApoints());
                    }
                }


                switch (annotType) {
                    case AnnotationType.LINE:
                    case AnnotationType.ARROW:
                        annotObject.setLine(line);
                        break;

                    // Notes and text share one TextNoteObject built from the text and the font
                    // size; a fontsize that is not a number throws and the method returns null.
                    case AnnotationType.NOTE:
                    case AnnotationType.TEXT: {

                        TextNoteObject noteObject = new TextNoteObject();
                        noteObject.setFontSize(Float.parseFloat(fontSize));
                        noteObject.setContent(SpannableString.valueOf(text));
                        annotObject.setFontColor(textColor);
                        annotObject.setTextNoteObj(noteObject);
                        // Text annotations then resize their rect to fit the content: a
                        // default-typeface paint at fontsize × Utils.getPageFactorForText() is
                        // handed to DrawView.adjustForText. Here fontsize goes through
                        // Integer.parseInt, so a value such as "12.0" that Float.parseFloat
                        // accepted above throws and the whole method returns null.
                        if (annotType == AnnotationType.TEXT) {

                            TextPaint mTextPaint = new TextPaint();
                            PageInfo mPageInfo1 = activity.getTileViewerUtil().getStorageFile().getPageInfoArray().get(activity.getTileViewerUtil().getIndexInPageArray());
                            mTextPaint.setTextSize(Integer.parseInt(fontSize) * Utils.getPageFactorForText());
                            mTextPaint.setTypeface(Typeface.DEFAULT);
                            annotObject.setRect(DrawView.adjustForText(mTextPaint, annotObject.getRect(), annotObject.getContent(), 1.0f));

                        }
                    }
                    break;
                    case AnnotationType.FREEHAND:
                    case AnnotationType.HIGHLIGHT:

                        // Strokes get the points read from apoints, already divided by pageFactor.
                        annotObject.setPointList(pointList);
                        break;
                    case AnnotationType.HYPERLINK_CIRCLE:
                    case AnnotationType.HYPERLINK_SQUARE:
                    case AnnotationType.HYPERLINK_CLOUD:
                        // Hyperlink shapes carry their parsed details and are flagged as
                        // hyperlinks.
                        annotObject.setHyperlinkDetails(hyperlinkDetails);
                        annotObject.setHyperlink(true);
                        break;
                }
                // colorCode 5 keeps only the three hyperlink shapes and drops everything else,
                // callouts included, because this test comes before the callout branch.
                if (colorCode == 5) {
                    if (annotObject.getAnnotType() == AnnotationType.HYPERLINK_SQUARE || annotObject.getAnnotType() == AnnotationType.HYPERLINK_CIRCLE || annotObject.getAnnotType() == AnnotationType.HYPERLINK_CLOUD) {
                        annotObjectArrayList.add(annotObject);
                    }
                } else if (annotType == AnnotationType.CALLOUT) {

                    // A callout is stored not as the AnnotObject built above but as a new one: its
                    // bordered text view comes from activity.makeTextView with the border and fill
                    // colours, and its Callout from the frame corners and the three control
                    // points, so all three control-point keys must have been present. It copies
                    // colours, entity, type, markup ids and rotation from the first object, and
                    // its rect comes from callout.getRectForCanvas().
                    AnnotObject drawObject1 = new AnnotObject();
                    TextNoteObject textNoteObject = new TextNoteObject();
                    textNoteObject.setFontSize(Float.parseFloat(fontSize));
                    textNoteObject.setContent(SpannableString.valueOf(text));
                    textNoteObject.setBordered(true);
                    TextNoteObject tempTextModel = activity.makeTextView(textNoteObject, boderColor, fillColor, true);
                    drawObject1.setTextNoteObj(tempTextModel);
                    RectF arrowFrame = new RectF(savedPoints[0], savedPoints[1], savedPoints[2], savedPoints[3]);

                    Callout callout = new Callout(arrowFrame, pointList.get(0), pointList.get(1), pointList.get(2), tempTextModel.getContent().toString());
                    drawObject1.setCallout(callout);
                    drawObject1.setBoderColor(annotObject.getBoderColor());
                    drawObject1.setFillColor(annotObject.getFillColor());
                    drawObject1.setFontColor(textColor);
                    drawObject1.setAntEntity(annotObject.getAntEntity());
                    drawObject1.setRect(callout.getRectForCanvas());
                    drawObject1.setAnnotType(annotType);
                    drawObject1.setmMarkUpId(annotObject.getmMarkUpId());
                    drawObject1.setmClientMarkUpId(annotObject.getmClientMarkUpId());
                    drawObject1.setDrawnAtRotation(markUp.getRotationAngle().intValue());

                    annotObjectArrayList.add(drawObject1);

                } else {
                    annotObjectArrayList.add(annotObject);
                }


            }


            // Rotation runs once over the kept objects, using the activity's static viewerAngle,
            // after every entry has been built.
            RotationUtil.getInstance().rotateMarkupAnnot(annotObjectArrayList, TileViewerActivity.viewerAngle);
            // The entity count stored is jsonArray.length(), the number of input entries, which
            // exceeds the kept list when colorCode 5 drops entries.
            savedAnnotObject = new SavedAnnotObject("", markUp.getMarkUpId(), markUp.getClientMarkUpId().toString(), "", jsonArray.length(), pageNumber, annotObjectArrayList);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return savedAnnotObject;
    }

    /**
     * Reads annotations in the pre-existing format into one SavedAnnotObject, keeping only shape,
     * colours, rect and hyperlink details, with a fixed thickness of 4.0 and -100000001 as both
     * owner and markup id. Unlike getMarkUpItemFromJson, the type comes from entityTypeCode and
     * the frame holds two corners. Any exception returns null.
     */
    public SavedAnnotObject getMarkUpItemFromPreExistingJson(JSONArray jsonArray, float factor, int colorCode, int pageNumber) {

        try {
            ArrayList<AnnotObject> annotObjectArrayList = new ArrayList<>();
            int entityPageNo = 0;
            for (int k = 0; k < jsonArray.length(); k++) {
                String fillColorString = jsonArray.optJSONObject(k).optString("fillcolor");

                AnnotColor fillColor;
                // A missing or "null" fill colour becomes red with alpha 1, barely visible;
                // TRANSPARENT gives all zeros; any other value is parsed and made fully opaque,
                // with no opacity key read. The border colour below follows the same three rules.
                if (fillColorString == null || fillColorString.isEmpty() || fillColorString.equals("null")) {
                    fillColor = new AnnotColor(1, 255, 0, 0,0);
                } else {
                    if (fillColorString.equalsIgnoreCase("TRANSPARENT")) {
                        fillColor = new AnnotColor(0, Color.red(0), Color.green(0), Color.blue(0),0);
                    } else {
                        int color = Color.parseColor(fillColorString);
                        fillColor = new AnnotColor(255, Color.red(color), Color.green(color), Color.blue(color),0);
                    }

                }

                AnnotColor boderColor;
                String BoderColor = jsonArray.optJSONObject(k).optString("strokefillcolor");
                if (BoderColor == null || BoderColor.isEmpty() || BoderColor.equals("null")) {
                    boderColor = new AnnotColor(1, 255, 0, 0,0);
                } else {
                    if (BoderColor.equalsIgnoreCase("TRANSPARENT")) {
                        boderColor = new AnnotColor(Color.alpha(0), Color.red(0), Color.green(0), Color.blue(0),0);
                    } else {
                        int color = Color.parseColor(BoderColor);
                        boderColor = new AnnotColor(255, Color.red(color), Color.green(color), Color.blue(color),0);
                    }

                }

                // A missing or "null" entityTypeCode defaults to a hyperlink square, and a code
                // equal to AnnotationType.NOANNOT falls back to mapping the type name. A
                // non-numeric code throws NumberFormatException and the method returns null.
                String annotTypeCode = "";
                annotTypeCode = jsonArray.optJSONObject(k).optString("entityTypeCode");
                int annotType;
                if (annotTypeCode != null && !annotTypeCode.isEmpty() && !annotTypeCode.equals("null")) {
                    annotType = Integer.parseInt(annotTypeCode);
                } else {
                    annotType = AnnotationType.HYPERLINK_SQUARE;
                }
                if(annotType==AnnotationType.NOANNOT) {
                    annotType = getEntityTypeCode(jsonArray.optJSONObject(k).optString("type"));
                }

                float points[] = new float[4];
                HyperlinkDetails hyperlinkDetails = null;
                // Only the three hyperlink shapes read extra data; every type shares the frame
                // logic below.
                switch (annotType) {
                    case AnnotationType.HYPERLINK_SQUARE:
                    case AnnotationType.HYPERLINK_CLOUD:
                    case AnnotationType.HYPERLINK_CIRCLE: {
                        hyperlinkDetails = HyperlinkUtils.getDetailsFromJson(jsonArray.optJSONObject(k));
                    }
                    break;

                    default:
                        break;
                }

                // Here frame is read as two corners, not as width and height. Each value is
                // divided by factor and the pairs swapped where needed so left <= right and top <=
                // bottom: frame [40, 30, 10, 10] with factor 2 gives {20, 15, 5, 5}, then {5, 5,
                // 20, 15}. Without a frame the start point is used with zero right and bottom;
                // with neither key startXY is null and the method returns null.
                JSONArray frame1 = jsonArray.optJSONObject(k).optJSONArray("frame");
                if (frame1 != null) {
                    points[0] = (float) (frame1.optDouble(0) / factor);
                    points[1] = (float) (frame1.optDouble(1) / factor);
                    points[2] = (float) (frame1.optDouble(2) / factor);
                    points[3] = (float) (frame1.optDouble(3) / factor);
                    if (points[3] < points[1]) {
                        float t = points[3];
                        points[3] = points[1];
                        points[1] = t;
                    }
                    if (points[2] < points[0]) {
                        float t = points[2];
                        points[2] = points[0];
                        points[0] = t;
                    }
                } else {
                    JSONArray startXY = jsonArray.optJSONObject(k).optJSONArray("start");
                    points[0] = (float) (startXY.optDouble(0) / factor);
                    points[1] = (float) (startXY.optDouble(1) / factor);
                    points[2] = 0;
                    points[3] = 0;
                }

                // entityPageNo is overwritten for each entry, 0 becoming 1, so the page stored on
                // the SavedAnnotObject is the last entry's; an empty array leaves it at 0.
                entityPageNo = jsonArray.optJSONObject(k).optInt("entityPageNo");
                if (entityPageNo == 0) {
                    entityPageNo = 1;
                }

                AnnotEntities annotEntity = new AnnotEntities("", "", "4.0", String.valueOf(entityPageNo));
                // Every object gets the same owner and markup id -100000001, matching the ids in
                // the returned SavedAnnotObject, and k as its index.
                AnnotObject annotObject = new AnnotObject("", points, k, boderColor, fillColor, annotEntity, annotType, true, -100000001L, -100000001L,
                        true, false, true,true, true);
                if (annotType == AnnotationType.HYPERLINK_SQUARE || annotType == AnnotationType.HYPERLINK_CIRCLE || annotType == AnnotationType.HYPERLINK_CLOUD) {
                    annotObject.setHyperlinkDetails(hyperlinkDetails);
                    annotObject.setHyperlink(true);
                }
                annotObjectArrayList.add(annotObject);
            }
            // Rotation uses both the static viewerAngle and the static preExistingAngle of the
            // activity.
            RotationUtil.getInstance().rotateAllPreExistingMarkup(annotObjectArrayList, TileViewerActivity.viewerAngle, TileViewerActivity.preExistingAngle);
            return new SavedAnnotObject("", -100000001L, "-100000001", "", jsonArray.length(), entityPageNo, annotObjectArrayList);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Builds one SavedAnnotObject per markup JSON, pairing the i-th JSON with the i-th MarkUp in
     * mMarkUp, which supplies owner, ids and public flag; mMarkUp must therefore be at least as
     * long as the JSON list. Coordinates in this format are halved rather than divided by a page
     * factor. A failure anywhere ends the loop through the outer catch, and the markups finished
     * so far are returned.
     */
    public ArrayList<SavedAnnotObject> getMarkUpNew(ArrayList<JSONObject> jsonObjectArrayList, ArrayList<MarkUp> mMarkUp, Activity activity) {
        ArrayList<SavedAnnotObject> savedAnnotObjectArrayList = new ArrayList<>();
        try {
            for (int i = 0; i < jsonObjectArrayList.size(); i++) {

                ArrayList<AnnotObject> annotObjectArrayList = new ArrayList<>();
                JSONObject jsonObject = jsonObjectArrayList.get(i);
                // name, author and HyperlinkCount are optional; a markup without an annotations
                // array gives null and the length() call throws, ending the loop.
                String name = jsonObject.optString("name");
                String author = jsonObject.optString("author");
                int hyperLinkCount = jsonObject.optInt("HyperlinkCount");

                JSONArray jsonArraySub = jsonObject.optJSONArray("annotations");

                int pageNumber = 0;
                for (int k = 0; k < jsonArraySub.length(); k++) {
                    String fillColorString = jsonArraySub.optJSONObject(k).optString("fillcolor");


                    AnnotColor fillColor;
                    // Fill and border colours are either TRANSPARENT or parsed and made fully
                    // opaque, with no opacity key read. A missing colour gives an empty string
                    // that Color.parseColor cannot parse, so it throws and ends the loop.
                    if (fillColorString.equalsIgnoreCase("TRANSPARENT")) {
                        fillColor = new AnnotColor(0, Color.red(0), Color.green(0), Color.blue(0),0);
                    } else {
                        int color = Color.parseColor(fillColorString);
                        fillColor = new AnnotColor(255, Color.red(color), Color.green(color), Color.blue(color),0);
                    }


                    AnnotColor boderColor;
                    String BoderColor = jsonArraySub.optJSONObject(k).optString("strokefillcolor");
                    if (BoderColor.equalsIgnoreCase("TRANSPARENT")) {
                        boderColor = new AnnotColor(Color.alpha(0), Color.red(0), Color.green(0), Color.blue(0),0);
                    } else {
                        int color = Color.parseColor(BoderColor);
                        boderColor = new AnnotColor(255, Color.red(color), Color.green(color), Color.blue(color),0);
                    }


                    AnnotColor textColor;
                    // This format reads the text colour from fontColor rather than forecolor; an
                    // unparseable value falls back to opaque red.
                    String fontColor = jsonArraySub.optJSONObject(k).optString("fontColor");
                    if (fontColor.equalsIgnoreCase("TRANSPARENT")) {
                        textColor = new AnnotColor(Color.alpha(0), Color.red(0), Color.green(0), Color.blue(0),0);
                    } else {

                        int color = Color.RED;
                        try {
                            color = Color.parseColor(fontColor);
                        } catch (Exception e) {
                            color = Color.argb(255, 255,0, 0);
                        }

                        textColor = new AnnotColor(255, Color.red(color), Color.green(color), Color.blue(color),0);
                    }


                    // Stroke thickness, text and font size are kept as raw strings; missing keys
                    // give empty strings.
                    String strokethickness = jsonArraySub.optJSONObject(k).optString("strokethickness");
                    String text = jsonArraySub.optJSONObject(k).optString("text");
                    String fontSize = jsonArraySub.optJSONObject(k).optString("fontsize");

                    // The code comes from entityTypeCode, with the type name as fallback when it
                    // equals AnnotationType.NOANNOT; optInt gives 0 for a missing code.
                    int annotType = jsonArraySub.optJSONObject(k).optInt("entityTypeCode");
                    if(annotType==AnnotationType.NOANNOT) {
                        annotType = getEntityTypeCode(jsonArraySub.optJSONObject(k).optString("type"));
                    }

                    float points[] = new float[4];
                    Line line = null;
                    ArrayList<PointF> pointList=new ArrayList<>();
                    JSONArray apointsArray = jsonArraySub.optJSONObject(k).optJSONArray("apoints");
                    switch (annotType) {
                        case AnnotationType.MEASUREMENT_FREEHAND_AREA:
                        case AnnotationType.MEASUREMENT_FREEHAND_LENGTH:
                        case AnnotationType.MEASUREMENT_ELLIPSE:
                        case AnnotationType.MEASUREMENT_RECTANGLE:
                        case AnnotationType.MEASUREMENT_LINE:
                        case AnnotationType.CALIBRATION_LINE:
                            // Measurement entries read start and end only when apoints is present;
                            // otherwise line stays null and the rect stays all zeros. Every
                            // coordinate is halved: start (100, 40) becomes (50, 20).
                            if (apointsArray != null) {
                                JSONArray startArray = jsonArraySub.optJSONObject(k).optJSONArray("start");
                                JSONArray endArray = jsonArraySub.optJSONObject(k).optJSONArray("end");
                                line=new Line((float) (startArray.optDouble(0) / 2), (float) (startArray.optDouble(1) / 2), (float) (endArray.optDouble(0) / 2), (float) (endArray.optDouble(1) / 2));
                                PointF p1=new PointF((float) (startArray.optDouble(0) / 2), (float) (startArray.optDouble(1) / 2));
                                PointF p2=new PointF((float) (endArray.optDouble(0) / 2), (float) (endArray.optDouble(1) / 2));
                                pointList.add(p1);
                                pointList.add(p2);

                                points=MathUtil.calculateRectForAnyShape(pointList);
                            }
                            break;
                        case AnnotationType.LINE:
                        case AnnotationType.ARROW:
                            // Lines and arrows, too, read start and end only when apoints is
                            // present, so without it they keep a null line and a zero rect.
                            if (apointsArray != null) {
                                JSONArray startArray1 = jsonArraySub.optJSONObject(k).optJSONArray("start");
                                JSONArray endArray1 = jsonArraySub.optJSONObject(k).optJSONArray("end");
                                line=new Line((float) (startArray1.optDouble(0) / 2), (float) (startArray1.optDouble(1) / 2), (float) (endArray1.optDouble(0) / 2), (float) (endArray1.optDouble(1) / 2));
                                PointF p3=new PointF((float) (startArray1.optDouble(0) / 2), (float) (startArray1.optDouble(1) / 2));
                                PointF p4=new PointF((float) (endArray1.optDouble(0) / 2), (float) (endArray1.optDouble(1) / 2));
                                pointList.add(p3);
                                pointList.add(p4);
                                float pp[] = new float[]{(float) (startArray1.optDouble(0) / 2), (float) (startArray1.optDouble(1) / 2),
                                        (float) (endArray1.optDouble(0) / 2), (float) (endArray1.optDouble(1) / 2),};

                                // Direction uses strict comparisons here, so at most one test
                                // holds: start (20, 10) to end (60, 30) gives 1, and a horizontal
                                // or vertical line sets no direction at all.
                                if (pp[0] < pp[2] && pp[1] < pp[3])
                                    line.setDirection(1);
                                if (pp[2] < pp[0] && pp[3] < pp[1])
                                    line.setDirection(2);
                                if (pp[0] < pp[2] && pp[3] < pp[1])
                                    line.setDirection(3);
                                if (pp[2] < pp[0] && pp[1] < pp[3])
                                    line.setDirection(4);

                                points=MathUtil.calculateRectForAnyShape(pointList);
                            }
                            break;
                        case AnnotationType.CALLOUT:

                            // Callouts take their rect from halved start and end, then refill
                            // pointList with the three halved control points; the frame corners
                            // are computed without halving. The callout is stored below as a plain
                            // AnnotObject, and start, end and every control point must be present
                            // or the loop ends.
                            JSONArray startArray1 = jsonArraySub.optJSONObject(k).optJSONArray("start");
                            JSONArray endArray1 = jsonArraySub.optJSONObject(k).optJSONArray("end");
                            PointF p5=new PointF((float) (startArray1.optDouble(0) / 2), (float) (startArray1.optDouble(1) / 2));
                            PointF p6=new PointF((float) (endArray1.optDouble(0) / 2), (float) (endArray1.optDouble(1) / 2));
                            pointList.add(p5);
                            pointList.add(p6);
                            points=MathUtil.calculateRectForAnyShape(pointList);

                            JSONArray boxRect = jsonArraySub.optJSONObject(k).optJSONArray("frame");
                            float[] arrBoxRect = new float[4];
                            arrBoxRect[0] = (float) (boxRect.optDouble(0));
                            arrBoxRect[1] = (float) (boxRect.optDouble(1));
                            arrBoxRect[2] = (float) (boxRect.optDouble(0) + boxRect.optDouble(2));
                            arrBoxRect[3] = (float) (boxRect.optDouble(1) + boxRect.optDouble(3));

                            JSONArray arrowPoint = jsonArraySub.optJSONObject(k).optJSONArray("arrowPoint");
                            JSONArray middleControlPoint = jsonArraySub.optJSONObject(k).optJSONArray("middleControlPoint");
                            JSONArray endControlPoint = jsonArraySub.optJSONObject(k).optJSONArray("endControlPoint");

                            PointF arrowPointf = new PointF((float) (arrowPoint.optDouble(0) / 2), (float) (arrowPoint.optDouble(1) / 2));
                            PointF middleControlPointf = new PointF((float) (middleControlPoint.optDouble(0) / 2), (float) (middleControlPoint.optDouble(1) / 2));
                            PointF endControlPointf = new PointF((float) (endControlPoint.optDouble(0) / 2), (float) (endControlPoint.optDouble(1) / 2));
                            pointList.clear();
                            pointList.add(arrowPointf);
                            pointList.add(middleControlPointf);
                            pointList.add(endControlPointf);
                            break;
                        case AnnotationType.FREEHAND:
                        case AnnotationType.HIGHLIGHT:
                            // Strokes take every apoints pair, halved, in order, and their rect
                            // from MathUtil.calculateRectForAnyShape; without apoints they get no
                            // points and a zero rect.
                            if (apointsArray != null) {
                                for (int j = 0; j < apointsArray.length(); j++) {
                                    double x=apointsArray.optJSONArray(j).optDouble(0);
                                    double y=apointsArray.optJSONArray(j).optDouble(1);

                                    PointF pointF=new PointF();
                                    pointF.x=(float)(apointsArray.optJSONArray(j).optDouble(0) / 2);
                                    pointF.y=(float)(apointsArray.optJSONArray(j).optDouble(1) / 2);

                                    pointList.add(pointF);

                                }
                                points=MathUtil.calculateRectForAnyShape(pointList);
                            }
                            break;
                        default:
                            // Other shapes convert frame [x, y, width, height] to halved corners:
                            // [100, 60, 50, 40] gives {50, 30, 75, 50}. Without a frame the halved
                            // start point is used with zero right and bottom.
                            JSONArray frame1 = jsonArraySub.optJSONObject(k).optJSONArray("frame");
                            if (frame1 != null) {
                                points[0] = (float) (frame1.optDouble(0) / 2);
                                points[1] = (float) (frame1.optDouble(1) / 2);
                                points[2] = (float) ((frame1.optDouble(0) + frame1.optDouble(2)) / 2);
                                points[3] = (float) ((frame1.optDouble(1) + frame1.optDouble(3)) / 2);
                            } else {
                                JSONArray startXY = jsonArraySub.optJSONObject(k).optJSONArray("start");
                                points[0] = (float) (startXY.optDouble(0) / 2);
                                points[1] = (float) (startXY.optDouble(1) / 2);
                                points[2] = 0;
                                points[3] = 0;
                            }

                            break;
                    }


                    // Each entry's page replaces pageNumber, 0 becoming 1, so the SavedAnnotObject
                    // gets the last entry's page; an empty annotations array leaves it at 0.
                    pageNumber = jsonArraySub.optJSONObject(k).optInt("entityPageNo");
                    if (pageNumber == 0) {
                        pageNumber = 1;
                    }

                    AnnotEntities annotEntity = new AnnotEntities(author, "", strokethickness, String.valueOf(pageNumber));
                    // The object is named after the markup and given the markup's index i rather
                    // than the entry's index k, so every object of one markup shares it.
                    AnnotObject annotObject = new AnnotObject(name, points, i, boderColor, fillColor, annotEntity, annotType, true, mMarkUp.get(i).getCreatedByUserId(), mMarkUp.get(i).getMarkUpId(),
                            mMarkUp.get(i).getIsPublic() == 1, false, false,true, false);

                    switch (annotType) {
                        case AnnotationType.LINE:
                        case AnnotationType.ARROW:
                            annotObject.setLine(line);
                            break;
                        case AnnotationType.NOTE:
                        case AnnotationType.TEXT: {
                            TextNoteObject noteObject = new TextNoteObject();
                            // The text is parsed as HTML, so tags in the stored text become styled
                            // spans; fontsize must be an integer string or Integer.parseInt throws
                            // and ends the loop.
                            noteObject.setFontSize(Integer.parseInt(fontSize));
                            noteObject.setContent(Html.fromHtml(text));
                            TileViewerActivity tileViewerActivity = (TileViewerActivity) activity;

                            annotObject.setTextNoteObj(noteObject);
                        }
                        break;

                        case AnnotationType.FREEHAND:
                        case AnnotationType.HIGHLIGHT:

                            // Strokes get their halved point list; lines and arrows got their Line
                            // in the first case.
                            annotObject.setPointList(pointList);
                            break;

                    }

                    annotObjectArrayList.add(annotObject);


                }

                // Each markup yields one SavedAnnotObject with its name, ids, author, entry count
                // and last page, in input order.
                savedAnnotObjectArrayList.add(new SavedAnnotObject(name, mMarkUp.get(i).getMarkUpId(), mMarkUp.get(i).getClientMarkUpId().toString(), author, jsonArraySub.length(), pageNumber, annotObjectArrayList));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return savedAnnotObjectArrayList;
    }
}
