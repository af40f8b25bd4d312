/*
 * Holds the geometry and calibrated value of one measurement or calibration annotation, and turns
 * it into display text and drawing helpers. setParams measures the shape in pixels, scales the
 * result by the calibration ratio (CalibrationLine.calibrationValue divided by a factor), and
 * stores the value and unit once. getMeasurementObjectFromJson rebuilds an object from saved JSON.
 * It divides stored coordinates by the factor to get screen values and also keeps the unscaled
 * originals. updateJSonWithMeasurementMarkupData multiplies by the factor when writing back.
 * Values, units and text depend on the shared static state in CalibrationLine. setParams does
 * nothing once paramsSet is true, so a value is computed only on the first successful call.
 */
package com.mivavik.tileviewer.Viewer.annot.calibration;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;

import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annotutils.PaintUtil;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.mathutils.MathUtil;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;
import com.mivavik.tileviewer.Viewer.annotutils.AnnotationType;

public class MeasurementObject {

  /**
   * These strings are written to and read from the JSON "type" field. getMeasurementObjectFromJson
   * compares against them to decide how to rebuild the frame.
   */
  private static final String TYPE_CALIBRATION_LINE = "calibration";

  private static final String TYPE_MEASUREMENT_ELLIPSE = "measurementCircle";
  private static final String TYPE_MEASUREMENT_FREEHAND_AREA = "measurementFreehandArea";

  private static final String TYPE_MEASUREMENT_FREEHAND_LENGTH = "measurementFreehandLength";
  private static final String TYPE_MEASUREMENT_LINE = "measurementLine";

  private static final String TYPE_MEASUREMENT_RECTANGLE = "measurementSquare";

  /**
   * getTextPaint divides MIN_TEXT_SIZE and MAX_TEXT_SIZE by the page factor and uses them to clamp
   * the text size.
   */
  public static final float MIN_TEXT_SIZE = 16;

  // maximum text size that can be shown on line
  public static final float MAX_TEXT_SIZE = 160;
  /**
   * Padding around the value text, multiplied by the current scale in getTextRect and
   * getHorizontalOffsetForText.
   */
  public static final float TEXT_RECT_OFFSET = 20;
  /**
   * White at alpha 122 of 255, so the line stays partly visible behind the text box.
   */
  private static final int TEXT_BACKGROUND_COLOR = Color.argb(122, 255, 255, 255);
  public static final int MEASUREMENT_FONT_SIZE = 12;
  public static final float FOR_ARROW_GAP = 50;
  /**
   * Arrow length at a stroke width of 10. getLines scales it linearly, so a stroke of 4 gives an
   * arrow length of 20.
   */
  public static final float ARROW_LENGTH = 50; // Setting for Arrow Size for measurement line

  public static final float ARROW_ANGLE = (float) (Math.PI / 6); // 30 degrees in radians
  public static final float SETTINGS_TEXT_SIZE_FACTOR = 0.2f;
  private final int TEXT_COLOR = Color.RED; // Setting for Details Text Color
  /**
   * Number of decimal places kept in every BigDecimal division in this class, rounded half up.
   */
  public static final int CALCULATION_PRECISION = 10;
  public static final double PI = 3.14159265;

  private String type;
  /**
   * Calibrated length or area in CalibrationLine units. For a calibration line it is only set from
   * the JSON "unitValue" and is never computed.
   */
  private BigDecimal value;
  private Enums.CalibratorLengthUnits unit;
  /**
   * Square-unit labels, built by appending a superscript two to each length unit's display text.
   */
  private final String SQ_INCH = Enums.CalibratorLengthUnits.INCH.getDisplayUnit() + "\u00B2";
  private final String SQ_FEET = Enums.CalibratorLengthUnits.FEET.getDisplayUnit() + "\u00B2";
  private final String SQ_METER = Enums.CalibratorLengthUnits.METER.getDisplayUnit() + "\u00B2";
  private final String SQ_CENTIMETER =
      Enums.CalibratorLengthUnits.CENTI_METER.getDisplayUnit() + "\u00B2";
  /**
   * Screen-scale bounds as left, top, right, bottom. JSON stores x, y, width, height, and the
   * conversion happens on load and save.
   */
  private float[] frame;
  /**
   * The same bounds at stored resolution, in doubles. A non-null value switches setParams to its
   * update branch.
   */
  private double[] originalFrame;
  private PointF start;
  private PointF end;
  private ArrayList<PointF> apoints;
  /**
   * Unscaled counterparts of start, end and apoints, exactly as read from JSON.
   */
  private PointD originalStart;
  private PointD originalEnd;
  private ArrayList<PointD> originalPoints;

  /**
   * Returns true for the five measurement types and the calibration line, and false for any other
   * annotation type.
   */
  public static boolean isMeasurementTool(int type) {
    switch (type) {
      case AnnotationType.MEASUREMENT_FREEHAND_AREA:
      case AnnotationType.MEASUREMENT_FREEHAND_LENGTH:
      case AnnotationType.MEASUREMENT_ELLIPSE:
      case AnnotationType.MEASUREMENT_RECTANGLE:
      case AnnotationType.MEASUREMENT_LINE:
      case AnnotationType.CALIBRATION_LINE:
        return true;
      default:
        return false;
    }
  }

  /**
   * Overload that passes an angle of 0.
   */
  public void setParams(RectF boundingRectF, ArrayList<PointF> points, int annotType, float factor) {
    setParams(boundingRectF, points, annotType, factor, 0);
  }

  /**
   * Computes and stores the calibrated value for a new or loaded annotation. For a new one, the
   * given screen rect and points are the measurement input. For one loaded from JSON,
   * originalFrame and originalPoints are used instead. The value is set once and then frozen by
   * paramsSet.
   */
  public void setParams(
      RectF boundingRect, ArrayList<PointF> points, int annotType, float factor, float angle) {

    /*
     * If Annotation Params already set ( Annot already added to Page) then this call is for Annotation Update
     * In this case do NOT recalculate Annot data
     */
    if (isParamsSet()) {
      return;
    }

    RectD boundingRectD_Original = new RectD();
    ArrayList<PointD> pointsOriginal_list = new ArrayList<PointD>();

    // Page factor of the current document, taken from the activity that DrawView holds.
    TileViewerUtil tileViewerUtil =
        ((TileViewerActivity) DrawView.getActivityContext()).getTileViewerUtil();
    float DPI = tileViewerUtil.getPageFactor();

    // If this method is called while adding Annotation first time
    if (originalFrame == null) {
      // First add: the screen coordinates become the measurement input directly, and the factor is
      // used unchanged.
      boundingRectD_Original.set(
          boundingRect.left, boundingRect.top, boundingRect.right, boundingRect.bottom);
      for (PointF pointf : points) {
        pointsOriginal_list.add(new PointD(pointf.x, pointf.y));
      }
    }
    // If this method is called while updating Annotation (after loading saved JSON of Annot)
    else {
      // Loaded annotation: measures the unscaled stored coordinates. The factor is multiplied by
      // the page factor so the calibration divisor matches that scale.
      boundingRectD_Original.set(
          originalFrame[0], originalFrame[1], originalFrame[2], originalFrame[3]);
      if (originalPoints != null) {
        for (PointD pointD : originalPoints) {
          pointsOriginal_list.add(new PointD(pointD.x, pointD.y));
        }
      }
      factor = factor * DPI;
    }

    // The absolute values let a rect drawn right-to-left or bottom-to-top still give positive
    // sides.
    double distance = Math.abs(boundingRectD_Original.width());
    double length = Math.abs(boundingRectD_Original.height());

    // A zero-size shape gets value 0. This returns before setParamsSet(true) and before setType,
    // so a later call measures again.
    if (distance == 0 && length == 0) {
      setValue(new BigDecimal(0));
      setUnit(CalibrationLine.lengthUnits);
      setApoints(points);
      return;
    }

    // power is 2 for areas and 1 for lengths. calibrate raises the scale to it. An unknown
    // annotType leaves the value at 0 and the type unset.
    BigDecimal value = new BigDecimal(0);
    int power = 0;

    switch (annotType) {
      case AnnotationType.MEASUREMENT_FREEHAND_AREA: // freehand area
        setType(TYPE_MEASUREMENT_FREEHAND_AREA);
        value = computeArea(pointsOriginal_list);
        power = 2;
        break;

      case AnnotationType.MEASUREMENT_ELLIPSE: // ellipse
        setType(TYPE_MEASUREMENT_ELLIPSE);
        // Ellipse area is pi times both semi-axes. A 10 by 4 box gives 5 * PI * 2, about 31.42
        // square pixels.
        value = new BigDecimal((distance / 2) * PI * (length / 2));
        power = 2;
        break;

      case AnnotationType.MEASUREMENT_RECTANGLE: // rectangle
        setType(TYPE_MEASUREMENT_RECTANGLE);
        value = new BigDecimal(distance * length);
        power = 2;
        break;

      case AnnotationType.MEASUREMENT_LINE: // line
        setType(TYPE_MEASUREMENT_LINE);
        // For lines, the bounding rect holds the two endpoints as opposite corners, so its
        // diagonal is the line length.
        value = getLineLength(boundingRectD_Original);
        power = 1;
        break;

      case AnnotationType.CALIBRATION_LINE: // calibration line
        setType(TYPE_CALIBRATION_LINE);
        value = getLineLength(boundingRectD_Original);
        power = 1;
        break;
      case AnnotationType.MEASUREMENT_FREEHAND_LENGTH: // freehand length
        setType(TYPE_MEASUREMENT_FREEHAND_LENGTH);
        value = getFreehandLength(pointsOriginal_list);
        power = 1;
        break;
    }

    // Converts pixels into calibrated units. See calibrate for a worked example.
    BigDecimal calibrated_value = calibrate(value, factor, power);

    // A calibration line keeps whatever value it already had, such as the unitValue loaded from
    // JSON. Only its unit is refreshed.
    if (annotType != AnnotationType.CALIBRATION_LINE) {
      setValue(calibrated_value);
    }

    setUnit(CalibrationLine.lengthUnits);
    setApoints(points);
    // Any later setParams call, including ones made while the annotation is being updated, now
    // returns at once.
    setParamsSet(true);
  }

  /**
   * Rebuilds an object from saved JSON. The factor converts stored coordinates to screen
   * coordinates. The frame parameter is not read. If "type" is missing, the returned object
   * carries nothing else.
   */
  public static MeasurementObject getMeasurementObjectFromJson(
      JSONObject json, float frame[], float factor) {

    MeasurementObject measurementObject = new MeasurementObject();
    String measure_frame = "Measurement Error";
    String measure_annon_err = "Json to Annot Conversion";
    try {
      measurementObject.setType(json.getString("type"));

    } catch (JSONException e) {
      Log.e(measure_frame, measure_annon_err);
      e.printStackTrace();
      return measurementObject;
    }

    try {
      ArrayList<PointF> points_list = new ArrayList<PointF>();
      ArrayList<PointD> pointsOriginal_list = new ArrayList<PointD>();
      // Any failure while reading points leaves both apoints and originalPoints null, and loading
      // continues.
      JSONArray apoints = json.getJSONArray("apoints");
      for (int i = 0; i < apoints.length(); i++) {
        JSONArray point = apoints.getJSONArray(i);
        PointF p = new PointF();
        // Scales down for the screen. With factor 2, a stored point (100, 40) becomes (50, 20),
        // and the original keeps (100, 40).
        p.set(
            ((float) point.getDouble(0) / factor),
            ((float) point.getDouble(1) / factor));
        points_list.add(p);

        PointD pD = new PointD();
        pD.set(point.getDouble(0), point.getDouble(1));
        pointsOriginal_list.add(pD);
      }
      measurementObject.setApoints(points_list);
      measurementObject.setOriginalPoints(pointsOriginal_list);
    } catch (Exception e) {
      measurementObject.setApoints(null);
      measurementObject.setOriginalPoints(null);
    }

    try {
      try {
        // A missing "start" or "end" leaves both the screen and original versions of that point
        // null.
        JSONArray start = json.getJSONArray("start");
        PointF p = new PointF();
        p.set(((float) start.getDouble(0) / factor), ((float) start.getDouble(1) / factor));
        measurementObject.setStart(p);

        PointD pD = new PointD();
        pD.set(start.getDouble(0), start.getDouble(1));
        measurementObject.setOriginalStart(pD);
      } catch (JSONException e) {
        measurementObject.setStart(null);
        measurementObject.setOriginalStart(null);
      }
      try {
        JSONArray end = json.getJSONArray("end");
        PointF p = new PointF();
        p.set(((float) end.getDouble(0) / factor), ((float) end.getDouble(1) / factor));
        measurementObject.setEnd(p);

        PointD pD = new PointD();
        pD.set(end.getDouble(0), end.getDouble(1));
        measurementObject.setOriginalEnd(pD);
      } catch (JSONException e) {
        measurementObject.setEnd(null);
        measurementObject.setOriginalEnd(null);
      }

      float frameInp[] = null;
      double originalFrame_arr[] = null;

      /* ScaleDown stored annotation values by doc resolution */
      JSONArray frame_json = json.getJSONArray("frame");
      frameInp = new float[] {(float) frame_json.getDouble(0) / factor,
          (float) frame_json.getDouble(1) / factor,
          (float) frame_json.getDouble(2) / factor,
          (float) frame_json.getDouble(3) / factor};
      // Stored width and height become right and bottom. A stored [10, 20, 30, 40] becomes [10,
      // 20, 40, 60].
      frameInp[2] += frameInp[0];
      frameInp[3] += frameInp[1];

      originalFrame_arr = new double[] {frame_json.getDouble(0), frame_json.getDouble(1),
          frame_json.getDouble(2), frame_json.getDouble(3)};
      originalFrame_arr[2] += originalFrame_arr[0];
      originalFrame_arr[3] += originalFrame_arr[1];

      // Freehand shapes replace the stored frame. The screen frame comes from the exact bounds of
      // the smoothed path, and the original from the bounds MathUtil computes over the original
      // points.
      if (measurementObject.getType().equals(TYPE_MEASUREMENT_FREEHAND_AREA)
          || measurementObject.getType().equals(TYPE_MEASUREMENT_FREEHAND_LENGTH)) {
        Path path = new MeasurementObject().convertPointList(measurementObject.getApoints());
        RectF rect = new RectF();
        path.computeBounds(rect, true);
        frameInp = new float[] {rect.left, rect.top, rect.right, rect.bottom};
        originalFrame_arr = MathUtil.calculateRectDForAnyShape(measurementObject.getOriginalPoints());
      }

      // Line shapes build their frames from start and end read above, through
      // Rectangle.transformRectangle.
      if (measurementObject.getType().equals(TYPE_MEASUREMENT_LINE)
          || measurementObject.getType().equals(TYPE_CALIBRATION_LINE)) {
        frameInp = Rectangle.transformRectangle(new float[] {
            measurementObject.getStart().x, measurementObject.getStart().y,
            measurementObject.getEnd().x, measurementObject.getEnd().y});
        originalFrame_arr = Rectangle.transformRectangle(
            new double[] {measurementObject.getOriginalStart().x, measurementObject.getOriginalStart().y,
                measurementObject.getOriginalEnd().x, measurementObject.getOriginalEnd().y});

      }
      measurementObject.setFrame(frameInp);
      measurementObject.setOriginalFrame(originalFrame_arr);

      // A calibration line is marked as set so setParams will not recompute it. Its unit and
      // user-entered length come straight from JSON.
      if (measurementObject.getType().equals(TYPE_CALIBRATION_LINE)) {
        measurementObject.setParamsSet(true);
        measurementObject.setUnit(
            Enums.CalibratorLengthUnits.fromString(json.getString("unit")));
        measurementObject.setValue(new BigDecimal(json.getDouble("unitValue")));
      }
    } catch (JSONException e) {
      Log.e(measure_frame, measure_annon_err);
      e.printStackTrace();
    }
    return measurementObject;
  }

  /**
   * Writes the object's type, unit, value, points, start, end and frame into json. Screen
   * coordinates are multiplied by the factor, which reverses the division done on load. The first
   * JSON failure stops the writing.
   */
  public static void updateJSonWithMeasurementMarkupData(
      JSONObject json, AnnotObject annot, float factor) {

    MeasurementObject measurementObject = annot.getMeasurementObject();
    float frame[] = null;
    String measure_frame = "Measurement Error";
    String measure_annon_err = "Annot to JSON Conversion";

    try {
      json.put("type", measurementObject.getType());
      // Throws if the unit is null. The JSONException catch does not cover that.
      json.put("unit", measurementObject.getUnit().getDisplayUnit());
      json.put("unitValue", measurementObject.getValue());

      /* Create a JsonArray of points given in Annot object */
      JSONArray apoints = new JSONArray();
      for (PointF pointF : measurementObject.getApoints()) {
        JSONArray apoint = new JSONArray();
        /* Scale up by Zoom Value ( 1.0 in default Original resolution) */
        apoint.put(pointF.x * factor);
        apoint.put(pointF.y * factor);
        apoints.put(apoint);
      }
      json.put("apoints", apoints);

      // The clone keeps this object's own frame in right/bottom form, and only the copy is changed
      // to width/height. [10, 20, 40, 60] is written as [10, 20, 30, 40].
      frame = measurementObject.getFrame().clone();
      frame[2] -= frame[0];
      frame[3] -= frame[1];
    } catch (JSONException e) {
      Log.e(measure_frame, measure_annon_err);
      e.printStackTrace();
      return;
    }

    PointF start = null;
    try {
      // Any exception from reading the annotation's Line makes start fall back to the frame's
      // first two entries.
      start = new PointF(annot.getLine().startX, annot.getLine().startY);
    } catch (Exception e) {
      start = new PointF(frame[0], frame[1]);
    }
    try {
      JSONArray jStart = new JSONArray();
      /* Scale up by Zoom Value ( 1.0 in default Original resolution) */
      jStart.put(start.x * factor);
      jStart.put(start.y * factor);
      json.put("start", jStart);
    } catch (JSONException e) {
      Log.e(measure_frame, measure_annon_err);
      e.printStackTrace();
      return;
    }

    PointF end = null;
    try {
      end = new PointF(annot.getLine().stopX, annot.getLine().stopY);
    } catch (Exception e) {
      // Same fallback for the end point, using the third and fourth entries of the converted frame
      // copy.
      end = new PointF(frame[2], frame[3]);
    }
    try {
      JSONArray jEnd = new JSONArray();
      /* Scale up by Zoom Value ( 1.0 in default Original resolution) */
      jEnd.put(end.x * factor);
      jEnd.put(end.y * factor);
      json.put("end", jEnd);

      JSONArray jFrame = new JSONArray();

      for (float frame1 : frame) {
        /* Scale up by Zoom Value ( 1.0 in default Original resolution) */
        jFrame.put(frame1 * factor);
      }
      json.put("frame", jFrame);

      // Changes the annotation's own fill colour to fully transparent black, as a side effect of
      // saving.
      if (annot.getAnnotType() == AnnotationType.MEASUREMENT_FREEHAND_LENGTH) {
        /* Make fill color black & transparent */
        annot.getFillColor().setRed(0);
        annot.getFillColor().setGreen(0);
        annot.getFillColor().setBlue(0);
        annot.getFillColor().setAlpha(0);
      }
    } catch (JSONException e) {
      Log.e(measure_frame, measure_annon_err);
      e.printStackTrace();
    }
  }

  /**
   * Divides the calibration value by the factor to 10 decimals, then multiplies value by that
   * scale raised to power. With calibrationValue 5 and factor 100, the scale is 0.05. A 2000-pixel
   * area times 0.05 squared gives 5.
   */
  private BigDecimal calibrate(BigDecimal value, float factor, double power) {
    BigDecimal scale =
        CalibrationLine.calibrationValue.divide(
            BigDecimal.valueOf(factor), CALCULATION_PRECISION, BigDecimal.ROUND_HALF_UP);
    // scale Pixel value to in CalibrationLine.lengthUnits
    value = value.multiply(scale.pow((int) power));
    return value;
  }

  /**
   * Euclidean distance between opposite corners, in BigDecimal so long freehand sums keep
   * precision.
   */
  BigDecimal getLineLength(RectD boundingRect) {
    return MathUtil.bigSqrt(
        new BigDecimal(boundingRect.right - boundingRect.left)
            .pow(2)
            .add(new BigDecimal(boundingRect.bottom - boundingRect.top).pow(2)));
  }

  /**
   * Double version of the diagonal length. It uses the RectF overload.
   */
  double getLineLength(RectF boundingRect) {
    return Math.sqrt(
        Math.pow(boundingRect.right - boundingRect.left, 2)
            + Math.pow(boundingRect.bottom - boundingRect.top, 2));
  }

  ArrayList<Vector> getLines(
      float[] line, float strokeWidth, float textWidth, boolean showArrow) {
    ArrayList<Vector> lines = new ArrayList<Vector>();
    /* Arrow length scales with the stroke width */
    double arrowLength = (strokeWidth / 10) * ARROW_LENGTH;
    PointF p1 = new PointF(line[0], line[1]);
    PointF p2 = new PointF(line[2], line[3]);
    Vector vector = new Vector(p1, p2);

    PointF startText = vector.getPointFrom(p1, (vector.getLength() - textWidth) / 2, 0);
    PointF endText = vector.getPointFrom(startText, textWidth, 0);

    lines.add(new Vector(p1, startText));
    lines.add(new Vector(endText, p2));
    if (showArrow) {
      PointF p3 = vector.getPointFrom(p1, (float) arrowLength, ARROW_ANGLE);
      lines.add(new Vector(p1, p3));
      PointF p4 = vector.getPointFrom(p1, (float) arrowLength, -ARROW_ANGLE);
      lines.add(new Vector(p1, p4));

      // The negative length makes the second arrowhead point back toward the line, mirroring the
      // first.
      PointF p5 = vector.getPointFrom(p2, (float) -arrowLength, ARROW_ANGLE);
      lines.add(new Vector(p2, p5));
      PointF p6 = vector.getPointFrom(p2, (float) -arrowLength, -ARROW_ANGLE);
      lines.add(new Vector(p2, p6));
    }
    /* Display Perpendicular lines( vertical lines ) */
    double perpendicularLength = arrowLength * Math.sin(ARROW_ANGLE);

    {
      PointF p3 = vector.getPointFrom(p1, (float) perpendicularLength, (float) (PI / 2));
      PointF p4 = vector.getPointFrom(p1, (float) perpendicularLength, (float) (-PI / 2));
      lines.add(new Vector(p3, p4));
    }

    {
      PointF p5 = vector.getPointFrom(p2, (float) perpendicularLength, (float) (PI / 2));
      PointF p6 = vector.getPointFrom(p2, (float) perpendicularLength, (float) (-PI / 2));
      lines.add(new Vector(p5, p6));
    }
    return lines;
  }

  /**
   * Stroke paint in the annotation's border colour, with round caps so segment ends meet smoothly.
   */
  Paint getBorderPaint(AnnotObject annotObject, float strokeWidth) {
    AnnotColor borderColor = annotObject.getBoderColor();
    Paint borderPaint = new Paint();
    borderPaint.setARGB(
        borderColor.getAlpha(), borderColor.getRed(), borderColor.getGreen(), borderColor.getBlue());
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeCap(Paint.Cap.ROUND);
    borderPaint.setStrokeWidth(strokeWidth);
    return borderPaint;
  }

  /**
   * Filled black at alpha 128 of 255 for selection handles.
   */
  Paint getControlPointPaint() {
    /* Show Resize control points while annotation selection
     * Selection Handles should appear dark grey */
    Paint paint = new Paint();
    paint.setStyle(Paint.Style.FILL);
    paint.setARGB(128, 0, 0, 0);
    return paint;
  }

  /**
   * Freehand borders are shifted by half the stroke on both axes. Other shapes use the frame as it
   * is.
   */
  RectF getBorderRectF(float[] boundingRect, float strokeWidth, boolean isFreehand) {
    float offset = 0;
    if (isFreehand) {
      offset = strokeWidth / 2;
    }
    return getShiftedRect(boundingRect, offset, offset);
  }

  /**
   * The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 3.10 is shown as
   * "3.1".
   */
  private String formatValue(BigDecimal value) {
    DecimalFormat df = new DecimalFormat("#.##");
    return df.format(value);
  }

  public String formatValue(double value) {
    DecimalFormat df = new DecimalFormat("#.##");
    return df.format(value);
  }

  /**
   * Splits a length in inches into feet, whole inches, and a sixteenths fraction reduced by powers
   * of two. The variable named inches holds value/12. For 27.3 this gives feet 2, remainder 3.3,
   * and 3 whole inches. 0.3 times 16 rounds to 5, so the result is 2, 3, 5, 16.
   */
  private BigInteger[] getImperialFractionValues(BigDecimal value) {

    BigDecimal inches =
        value.divide(new BigDecimal(12), CALCULATION_PRECISION, BigDecimal.ROUND_HALF_UP);

    BigInteger feet = inches.toBigInteger();

    BigDecimal remainingInches = value.subtract(new BigDecimal(feet.multiply(BigInteger.valueOf(12))));
    double propertion = remainingInches.doubleValue() - (int) remainingInches.doubleValue();
    int wholeInches = (int) remainingInches.doubleValue();
    int numerator = (int) Math.round(16 * propertion);
    int denominator = 16;

    // Rounding up to 16/16 carries into whole inches. For 11.97, the fraction rounds to 16, so 11
    // inches become 12 and then carry into one foot.
    if (numerator == 16) {
      wholeInches++;
      numerator = 0;
    }

    if (wholeInches == 12) {
      wholeInches = 0;
      feet = feet.add(BigInteger.ONE);
    }

    // reduce the sixteenths fraction
    while (numerator > 0 && numerator % 2 == 0) {
      numerator /= 2;
      denominator /= 2;
      if (numerator == 1 || denominator == 2) {
        break;
      }
    }
    return new BigInteger[] {feet, BigInteger.valueOf(wholeInches), BigInteger.valueOf(numerator),
        BigInteger.valueOf(denominator)};
  }

  /**
   * Formats feet, inches and fraction. [2, 3, 5, 16] gives 2'-3 5/16". [1, 0, 0, 16] gives 1'. [0,
   * 0, 1, 2] gives -1/2". All zeros gives 0".
   */
  private String getImperialFractionString(BigInteger[] values) {
    StringBuilder stringBuilder = new StringBuilder();
    if (values[0].compareTo(BigInteger.ZERO) > 0) {
      stringBuilder.append(values[0]);
      stringBuilder.append("'");
    }
    if (values[1].compareTo(BigInteger.ZERO) > 0) {
      stringBuilder.append("-");
      stringBuilder.append(values[1]);

      if (values[2].compareTo(BigInteger.ZERO) > 0) {
        stringBuilder.append(" ");
      }
    }
    if (values[2].compareTo(BigInteger.ZERO) > 0) {
      if (values[1].compareTo(BigInteger.ZERO) == 0) {
        stringBuilder.append("-");
      }
      stringBuilder.append(values[2]);
      stringBuilder.append("/");
      stringBuilder.append(values[3]);
    }

    if (values[1].compareTo(BigInteger.ZERO) > 0 || values[2].compareTo(BigInteger.ZERO) > 0) {
      stringBuilder.append("\"");
    }

    if (stringBuilder.length() == 0) {
      stringBuilder.append("0\"");
    }

    return stringBuilder.toString();
  }

  /**
   * The value is in inches or square inches. Areas of 144 square inches or more are shown in
   * square feet, so 200 becomes 1.39 ft². Lengths always use the feet-and-inches fraction form.
   */
  private String getImpericalText(BigDecimal valueInPixels, boolean isArea) {

    // length in inches
    if (isArea) {

      BigDecimal inches = valueInPixels.divide(new BigDecimal(144), CALCULATION_PRECISION,
          BigDecimal.ROUND_HALF_UP);

      if (inches.compareTo(new BigDecimal(1)) < 0) {
        return formatValue(valueInPixels) + " " + SQ_INCH;
      } else {
        return formatValue(inches) + " " + SQ_FEET;
      }
    } else { // length/distance
      return getImperialFractionString(getImperialFractionValues(valueInPixels));
    }
  }

  /**
   * The value is in centimetres or square centimetres. It switches to metres once the converted
   * value reaches 1. 250 cm shows as 2.5 m, and 5000 cm² stays in square centimetres.
   */
  private String getMetricText(BigDecimal valueInPixels, boolean isArea) {

    if (isArea) {

      BigDecimal CMS = valueInPixels.divide(BigDecimal.valueOf(10000), CALCULATION_PRECISION,
          BigDecimal.ROUND_HALF_UP);

      if (CMS.compareTo(BigDecimal.ONE) < 0) {
        return formatValue(valueInPixels) + " " + SQ_CENTIMETER;
      } else {
        return formatValue(CMS) + " " + SQ_METER;
      }
    } else { // length/distance

      BigDecimal CMS = valueInPixels.divide(BigDecimal.valueOf(100), CALCULATION_PRECISION,
          BigDecimal.ROUND_HALF_UP);

      if (CMS.compareTo(BigDecimal.ONE) < 0) {
        return formatValue(valueInPixels) + " " +
            Enums.CalibratorLengthUnits.CENTI_METER.getDisplayUnit();
      } else {
        return formatValue(CMS) + " " + Enums.CalibratorLengthUnits.METER.getDisplayUnit();
      }
    }
  }

  /**
   * Returns "" until a calibration exists, except for the calibration line itself. Only INCH and
   * CENTI_METER produce text. Any other unit also yields "".
   */
  public String getDisplayText(int type) {

    if (!CalibrationLine.isCalibrated && type != AnnotationType.CALIBRATION_LINE) {
      return "";// Not calibrated yet so show/override invalid value
    }

    // freehand area, ellipse and rectangle show an area
    boolean isArea =
        (type == AnnotationType.MEASUREMENT_FREEHAND_AREA
            || type == AnnotationType.MEASUREMENT_RECTANGLE
            || type == AnnotationType.MEASUREMENT_ELLIPSE);
    String displayText = "";
    // A null unit is replaced by the current calibration unit and stored, so later calls keep
    // using it.
    if (unit == null) {
      /* Set default unit */
      unit = CalibrationLine.lengthUnits;
    }

    switch (unit) {
      case INCH:
        displayText = getImpericalText(getValue(), isArea);
        break;
      case CENTI_METER:
        displayText = getMetricText(getValue(), isArea);
        break;
      default:
        break;
    }
    return displayText;
  }

  public void setValue(BigDecimal value) {
    this.value = value;
  }

  public BigDecimal getValue() {
    return value;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  public Enums.CalibratorLengthUnits getUnit() {
    return unit;
  }

  public void setUnit(Enums.CalibratorLengthUnits unit) {
    this.unit = unit;
  }

  /**
   * Four corner handles come first, then the four edge midpoints. Each is a 20 by 20 square
   * centred on its point.
   */
  ArrayList<RectF> getSelectionHandles(RectF rect) {

    /* Add 8 selection handles */
    ArrayList<RectF> selectionPoints = new ArrayList<RectF>();
    RectF controlPoint = new RectF();
    setControlPointRect(rect.left, rect.top, rect.left, rect.top, controlPoint);
    selectionPoints.add(new RectF(controlPoint));

    setControlPointRect(rect.right, rect.top, rect.right, rect.top, controlPoint);
    selectionPoints.add(new RectF(controlPoint));

    setControlPointRect(rect.right, rect.bottom, rect.right, rect.bottom, controlPoint);
    selectionPoints.add(new RectF(controlPoint));

    setControlPointRect(rect.left, rect.bottom, rect.left, rect.bottom, controlPoint);
    selectionPoints.add(new RectF(controlPoint));

    setControlPointRect(rect.left, rect.top, rect.right, rect.top, controlPoint);
    selectionPoints.add(new RectF(controlPoint));

    setControlPointRect(rect.right, rect.top, rect.right, rect.bottom, controlPoint);
    selectionPoints.add(new RectF(controlPoint));

    setControlPointRect(rect.left, rect.bottom, rect.right, rect.bottom, controlPoint);
    selectionPoints.add(new RectF(controlPoint));

    setControlPointRect(rect.left, rect.top, rect.left, rect.bottom, controlPoint);
    selectionPoints.add(new RectF(controlPoint));

    return selectionPoints;
  }

  /**
   * Centres a square of half-size 10 on the midpoint of the two given points. Passing the same
   * point twice centres it on that point.
   */
  private void setControlPointRect(float x1, float y1, float x2, float y2, RectF controlPoint) {

    final float CONTROL_POINT_RECT_OFFSET = 10;
    controlPoint.left = (x1 + x2) / 2 - CONTROL_POINT_RECT_OFFSET;
    controlPoint.top = (y1 + y2) / 2 - CONTROL_POINT_RECT_OFFSET;
    controlPoint.right = (x1 + x2) / 2 + CONTROL_POINT_RECT_OFFSET;
    controlPoint.bottom = (y1 + y2) / 2 + CONTROL_POINT_RECT_OFFSET;
  }

  RectF getSelectionRect(float[] frame) {

    // Grows the frame on every side by the shared border gap from Utils.
    float offset = Utils.getBorder_diff();

    return new RectF(
        frame[0] - offset, frame[1] - offset, frame[2] + offset, frame[3] + offset);
  }

  Paint getSelectionRectPaint() {

    // Highlight the current selected Annotation
    Paint selectionBorderPaint = PaintUtil.getSelectionBorderColor();
    // Dashed outline, 5 pixels on and 5 off. This changes the Paint returned by PaintUtil.
    selectionBorderPaint.setPathEffect(new DashPathEffect(new float[] {5, 5}, 0));

    return selectionBorderPaint;
  }

  // used to create a new RectF having dx, dy as offset from frame
  public RectF getShiftedRect(float[] frame, float dx, float dy) {
    return new RectF(frame[0] + dx, frame[1] + dy, frame[2] + dx, frame[3] + dy);
  }

  public float getHorizontalOffsetForText(
      int displayTextLength, float scalePerPage, float newLineLength) {

    final float FOR_RECT_OFFSET = TEXT_RECT_OFFSET;

    // Moves left by the text length, then right by the scaled padding and half the line length.
    return -displayTextLength + scalePerPage * FOR_RECT_OFFSET + newLineLength / 2;
  }

  public Paint getTextPaint(int displayTextLength, float scalePerPage) {

    TileViewerUtil tv_tileViewerUtil =
        ((TileViewerActivity) DrawView.getActivityContext()).getTileViewerUtil();

    Paint textPaint = new Paint();
    textPaint.setColor(TEXT_COLOR);
    // Fixed size: the maximum divided by the page factor, times the scale. A page factor of 2 and
    // scale 1 give 80.
    textPaint.setTextSize((MAX_TEXT_SIZE / tv_tileViewerUtil.getPageFactor()) * scalePerPage);
    textPaint.setStyle(Paint.Style.FILL);
    return textPaint;
  }

  /**
   * Sizes the text to fit viewWidth. The per-character width is clamped between the page-adjusted
   * minimum and maximum, then multiplied by the scale. viewWidth 300, scale 1, 10 characters and
   * page factor 1 give 30. Empty text gets size 0. The size argument is not read.
   */
  public Paint getTextPaint(float viewWidth, String text, int size, float scalePerPage) {

    TileViewerUtil tv_tileViewerUtil =
        ((TileViewerActivity) DrawView.getActivityContext()).getTileViewerUtil();

    Paint textPaint = new Paint();
    textPaint.setColor(TEXT_COLOR);
    float textSize;
    if (text.length() > 0) {
      float testTextSize = Math.min(
          Math.max(viewWidth / scalePerPage / text.length(),
              MIN_TEXT_SIZE / tv_tileViewerUtil.getPageFactor()),
          MAX_TEXT_SIZE / tv_tileViewerUtil.getPageFactor());
      textSize = testTextSize;
    } else {
      textSize = 0;
    }

    textPaint.setTextSize(textSize * scalePerPage);
    textPaint.setStyle(Paint.Style.FILL);
    return textPaint;
  }

  Paint getFillPaint(AnnotObject annotObject) {
    AnnotColor fillColor = annotObject.getFillColor();
    Paint fillPaint = new Paint();
    fillPaint.setARGB(
        fillColor.getAlpha(), fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue());
    fillPaint.setStyle(Paint.Style.FILL);
    return fillPaint;
  }

  RectF getFillRectF(float[] boundingRect, float strokeWidth, boolean isFreehand) {

    // Insets each side by half the stroke so the fill sits inside the stroke. [0, 0, 100, 50] with
    // stroke 4 becomes [2, 2, 98, 48].
    float[] fillRect =
        new float[] {
            boundingRect[0] + strokeWidth / 2,
            boundingRect[1] + strokeWidth / 2,
            boundingRect[2] - strokeWidth / 2,
            boundingRect[3] - strokeWidth / 2
        };
    float offset = strokeWidth / 2;
    // Freehand fills get the same half-stroke shift as getBorderRectF, so [2, 2, 98, 48] becomes
    // [4, 4, 100, 50].
    if (isFreehand) {
      return getShiftedRect(fillRect, offset, offset);
    }
    return getShiftedRect(fillRect, 0, 0);
  }

  /**
   * Centres the measured text on the line rect's centre and pads each side by scale *
   * TEXT_RECT_OFFSET. Empty text returns an empty rect. Rect sizes are ints, so halving them drops
   * odd remainders.
   */
  RectF getTextRect(RectF lineRect, String text, Paint paint, float scale) {

    Rect rect = new Rect();
    float lineWidth = lineRect.width();
    float lineHeight = lineRect.height();

    paint.getTextBounds(text, 0, text.length(), rect);
    RectF textRect = new RectF();

    if (text.length() == 0) {
      return textRect;
    }
    textRect.left =
        lineRect.left + lineWidth / 2 - rect.width() / 2 - scale * TEXT_RECT_OFFSET;
    textRect.bottom =
        lineRect.top + lineHeight / 2 + rect.height() / 2 + scale * TEXT_RECT_OFFSET;
    textRect.right = textRect.left + rect.width() + scale * TEXT_RECT_OFFSET * 2;
    textRect.top = textRect.bottom - rect.height() - scale * TEXT_RECT_OFFSET * 2;
    return textRect;
  }

  /**
   * Same as the overload above, but also widened by the stroke width, half on each side.
   */
  RectF getTextRect(
      RectF lineRect, String text, Paint paint, float scale, float strokeWidth) {

    Rect rect = new Rect();
    float lineWidth = lineRect.width();
    float lineHeight = lineRect.height();
    paint.getTextBounds(text, 0, text.length(), rect);

    RectF textRect = new RectF();
    if (text.length() == 0) {
      return textRect;
    }
    textRect.left =
        lineRect.left + lineWidth / 2 - rect.width() / 2 - scale * TEXT_RECT_OFFSET - strokeWidth / 2;
    textRect.bottom =
        lineRect.top + lineHeight / 2 + rect.height() / 2 + scale * TEXT_RECT_OFFSET;
    textRect.right =
        textRect.left + rect.width() + scale * TEXT_RECT_OFFSET * 2 + strokeWidth;
    textRect.top = textRect.bottom - rect.height() - scale * TEXT_RECT_OFFSET * 2;
    return textRect;
  }

  Paint getTextBackgroundPaint() {
    Paint paint = new Paint();
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(TEXT_BACKGROUND_COLOR);
    return paint;
  }

  /**
   * Outline version of the text background, in the same translucent white.
   */
  Paint getTextBackgroundPaint(float strokeWidth) {
    Paint paint = new Paint();
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    paint.setColor(TEXT_BACKGROUND_COLOR);
    return paint;
  }

  /**
   * Connects the end of one vector to the start of the other, such as a line piece to its label
   * gap.
   */
  Vector getLineTextVector(Vector lineVector, Vector textVector) {
    return new Vector(lineVector.getEndPoint(), textVector.getStartPoint());
  }

  /**
   * Sums the lengths of consecutive segments as an open polyline, with no closing edge. Fewer than
   * two points give 0.
   */
  private BigDecimal getFreehandLength(ArrayList<PointD> points) {
    BigDecimal freehandLength = new BigDecimal(0);
    for (int i = 0; i + 1 < points.size(); i++) {
      BigDecimal line =
          getLineLength(
              new RectD(points.get(i).x, points.get(i).y, points.get(i + 1).x, points.get(i + 1).y));
      freehandLength = freehandLength.add(line);
    }
    return freehandLength;
  }

  /**
   * PathMeasure reports the length of the path's first contour, without forcing it closed.
   */
  private double getFreehandLength(Path path) {
    PathMeasure pathMeasure = new PathMeasure();
    pathMeasure.setPath(path, false);
    return pathMeasure.getLength();
  }

  /**
   * Smooths the points into quadratic curves. Each previous point is the control, and the midpoint
   * to the next point is the end. For A, B, C, the path runs from A to the midpoint of B and C.
   * Fewer than two points give an empty path.
   */
  public Path convertPointList(ArrayList<PointF> points) {
    Path path = new Path();
    if (points.size() < 2) {
      return path;
    }
    path.moveTo(points.get(0).x, points.get(0).y);
    for (int i = 1; i < points.size(); i++) {
      float x = points.get(i - 1).x;
      float y = points.get(i - 1).y;
      path.quadTo(x, y, (points.get(i).x + x) / 2, (points.get(i).y + y) / 2);
    }
    return path;
  }

  // polygon area by the trapezoid (shoelace) formula
  private BigDecimal computeArea(ArrayList<PointD> points) {
    BigDecimal area = new BigDecimal(0);
    for (int i = 0; i < points.size(); i++) {
      int i2 = i + 1;
      if (i2 == points.size()) {
        i2 = 0;
      }
      double x1 = points.get(i).x;
      double x2 = points.get(i2).x;
      double y1 = points.get(i).y;
      double y2 = points.get(i2).y;
      area = area.add(new BigDecimal(0.5 * (y1 + y2) * (x2 - x1)));
    }
    return area.abs();
  }

  /**
   * Raster area estimate. It closes the caller's path and rasterises it into a Region clipped to
   * its integer bounds. It then adds up the area of each rectangle in the region.
   */
  private double computeArea(Path path) {
    RectF clipRect = new RectF();
    path.close();
    path.computeBounds(clipRect, true);
    Region region = new Region();
    //base the clipping region off the extents of the path.
    region.setPath(path, new Region((int) clipRect.left, (int) clipRect.top, (int) clipRect.right,
        (int) clipRect.bottom));
    RegionIterator iter = new RegionIterator(region);
    Rect r = new Rect();
    double totalArea = 0;
    while (iter.next(r)) {
      //Sum the area of each rect of the region to get the area of the path.
      totalArea += r.width() * r.height();
    }
    return totalArea;
  }

  public ArrayList<PointF> getApoints() {
    return apoints;
  }

  public void setApoints(ArrayList<PointF> apoints) {
    this.apoints = apoints;
  }

  /**
   * Adds the calibrated length of the newest segment, the last two points, to the running value.
   * This needs at least two points and a non-null value.
   */
  public void addLengthToFreehand(ArrayList<PointF> points, float factor) {
    int i1 = points.size() - 2;
    int i2 = points.size() - 1;

    BigDecimal length =
        getLineLength(
            new RectD(points.get(i1).x, points.get(i1).y, points.get(i2).x, points.get(i2).y));
    BigDecimal calibrated_length = calibrate(length, factor, 1);
    setValue(getValue().add(calibrated_length));
  }

  /**
   * The frame is always replaced. Start, end and points change only when given, and the original
   * coordinates are untouched.
   */
  public void updateValues(float[] frame, Line line, ArrayList<PointF> points) {
    setFrame(frame);
    if (line != null) {
      setStart(new PointF(line.startX, line.startY));
      setEnd(new PointF(line.stopX, line.stopY));
    }
    if (points != null) {
      setApoints(points);
    }
  }

  public float[] getFrame() {
    return frame;
  }

  public void setFrame(float[] frame) {
    this.frame = frame;
  }

  public PointF getEnd() {
    return end;
  }

  public void setEnd(PointF end) {
    this.end = end;
  }

  public PointF getStart() {
    return start;
  }

  public void setStart(PointF start) {
    this.start = start;
  }

  /**
   * True once a value has been computed or loaded. setParams checks it before doing anything.
   */
  public boolean isParamsSet() {
    return paramsSet;
  }

  public void setParamsSet(boolean paramsSet) {
    this.paramsSet = paramsSet;
  }

  private boolean paramsSet;

  void setStartEndPoints(PointF start, PointF end) {
    setStart(start);
    setEnd(end);
  }

  public double[] getOriginalFrame() {
    return originalFrame;
  }

  public PointD getOriginalEnd() {
    return originalEnd;
  }

  public void setOriginalEnd(PointD originalEnd) {
    this.originalEnd = originalEnd;
  }

  public PointD getOriginalStart() {
    return originalStart;
  }

  public void setOriginalStart(PointD originalStart) {
    this.originalStart = originalStart;
  }

  public ArrayList<PointD> getOriginalPoints() {
    return originalPoints;
  }

  public void setOriginalPoints(ArrayList<PointD> originalPoints) {
    this.originalPoints = originalPoints;
  }

  /**
   * Setting a non-null original frame makes setParams measure stored coordinates instead of screen
   * ones.
   */
  public void setOriginalFrame(double[] originalFrame) {
    this.originalFrame = originalFrame;
  }
}
