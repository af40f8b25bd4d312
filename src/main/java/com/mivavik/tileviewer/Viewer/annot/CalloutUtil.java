/*
 * Renders a callout annotation onto an Android Canvas: a rectangular text box, a leader line from
 * the base point through the knee to the hinge, and a filled triangular arrowhead at the hinge.
 * draw paints with caller-supplied paints. edit builds its paints from the annotation's colours,
 * scales stroke and font by textScale, and can overlay a dashed selection rectangle and round
 * control-point handles. save draws the same shape moved back by a coordinate offset at unit text
 * scale. The rectangle, point and paint helpers build new objects from their inputs.
 */
package com.mivavik.tileviewer.Viewer.annot;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annot.object.Callout;
import com.mivavik.tileviewer.Viewer.annotutils.PaintUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.maths.MathHelp;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import java.util.ArrayList;

public class CalloutUtil {


	/**
	 * The border paint fills the rectangle first and allPurposePaint is drawn over it, so the
	 * second paint decides what shows on top; borderDiff is handed to the arrowhead as its size
	 * factor.
	 */
	public static void draw(Callout callOut, Canvas canvas, Paint allPurposePaint,
							Paint borderPaint, float borderDiff)
	{
		RectF rectF = Utils.transformRectangle(callOut.getTextBox());
		final PointF basePoint = callOut.getBasePoint();
		final PointF knee = callOut.getKneePoint();
		final PointF hinge = callOut.getHingePoint();

		// The copy is taken before the round cap is set below, so the arrowhead paint keeps the
		// caller's original cap and only the lines get round ends.
		Paint borderStrokePaint = new Paint(allPurposePaint);
		borderStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);

		// This changes the caller's paint object, so the round cap stays on it after this method
		// returns.
		allPurposePaint.setStrokeCap(Paint.Cap.ROUND);


		canvas.drawRect(rectF,borderPaint);
		canvas.drawRect(rectF, allPurposePaint);

		canvas.drawLine(basePoint.x, basePoint.y, knee.x,
				knee.y, allPurposePaint);
		canvas.drawLine(knee.x, knee.y, hinge.x, hinge.y,
				allPurposePaint);

		canvas.drawPath(getPathForArrow(knee, hinge, borderDiff),
				borderStrokePaint);
	}


	/**
	 * Float.parseFloat throws NumberFormatException when the stored thickness is not a number.
	 */
	public static void edit(AnnotObject calloutOb, Canvas canvas, float scale, float textScale, boolean drawSelectionRect)
	{
		float strokeWidth = Float.parseFloat(calloutOb.getAntEntity().getEntityThicknes()) * textScale;
		Callout callOut = new Callout(calloutOb.getCallout());

		RectF rectF = Utils.transformRectangle(callOut.getTextBox());
		final PointF basePoint = callOut.getBasePoint();
		final PointF knee = callOut.getKneePoint();
		final PointF hinge = callOut.getHingePoint();

		Paint allPurposePaint = getPaint(calloutOb.getBoderColor(), strokeWidth, Paint.Style.FILL_AND_STROKE);
		Paint borderPaint = getPaint(calloutOb.getBoderColor(), strokeWidth, Paint.Style.STROKE);
		Paint redFilPaint = getPaint(calloutOb.getFillColor(), strokeWidth, Paint.Style.FILL);

		Paint textPaint = getTextPaint(calloutOb.getFontColor(), calloutOb.getFontSize()*textScale);

		canvas.drawRect(getFillRectF(rectF, strokeWidth, false), redFilPaint);
		canvas.drawRect(getBorderRectF(rectF, strokeWidth, false), borderPaint);
		// The base-to-knee segment is skipped when the arm length is zero or negative, leaving
		// only the knee-to-hinge line.
		if (callOut.getArmLength() > 0) {
			canvas.drawLine(basePoint.x, basePoint.y, knee.x,
					knee.y,borderPaint);
		}
		canvas.drawLine(knee.x, knee.y, hinge.x, hinge.y,
				borderPaint);

		// textScale acts as the arrow size factor here, so the arrowhead grows with the text
		// scale.
		canvas.drawPath(getPathForArrow(knee, hinge, textScale),
				allPurposePaint);

		// Text is laid out in the full transformed box, not in the inset fill rectangle.
		NoteTextUtil.drawMultiLineEllipsizedText(canvas, new TextPaint(textPaint), rectF.left,
				rectF.top, rectF.right, rectF.bottom, calloutOb.getContent(), textScale);

		if(drawSelectionRect)
		{
			canvas.drawRect(getSelectionRect(rectF), getSelectionRectPaint());
			ArrayList<RectF> controlPointRects = geControlPoints(callOut.getPoints(),
					textScale);
			for (int i = 0; i < controlPointRects.size(); i++)
			{
				canvas.drawOval(controlPointRects.get(i), getControlPointPaint());
			}
		}

	}
	/**
	 * Expects at least six points, with indices 2 to 5 being the text box corners; the copy lets
	 * the corners be moved without touching the caller's list.
	 */
	private static ArrayList<RectF> geControlPoints(ArrayList<PointF> points, float size)
	{
		ArrayList<PointF> pntListXY = new ArrayList<>(points);

		float borderDiff = Utils.getBorder_diff();

		ArrayList<RectF> rectF = new ArrayList<RectF>();

		// push the four text box corners outward by the border offset
		pntListXY.set(2, new PointF(pntListXY.get(2).x - borderDiff, pntListXY.get(2).y - borderDiff));
		// Each corner moves diagonally away from the box, matching getSelectionRect. With
		// borderDiff 4, a corner at index 2 of (100,50) becomes (96,46), and index 4 at (200,80)
		// becomes (204,84).
		pntListXY.set(3, new PointF(pntListXY.get(3).x + borderDiff, pntListXY.get(3).y - borderDiff));
		pntListXY.set(4, new PointF(pntListXY.get(4).x + borderDiff, pntListXY.get(4).y + borderDiff));
		pntListXY.set(5, new PointF(pntListXY.get(5).x - borderDiff, pntListXY.get(5).y + borderDiff));

		for (int i = 0; i < points.size(); i++)
		{
			rectF.add(getControlPointRect(pntListXY.get(i).x, pntListXY.get(i).y, size));

		}

		return rectF;
	}

	/**
	 * With shiftRect false the result is an unshifted copy; with true both axes move by half the
	 * stroke width.
	 */
	private static RectF getBorderRectF(RectF rectF, float strokeWidth, boolean shiftRect)
	{
		float moveCoords;
		if(shiftRect)
		{
			moveCoords = strokeWidth/2;
		}
		else
		{
			moveCoords = 0;
		}

		return getShiftedRect(rectF, moveCoords, moveCoords);
	}

	private static Paint getControlPointPaint()
	{
		Paint selectionPaint = new Paint();
		selectionPaint.setStyle(Paint.Style.FILL);
		selectionPaint.setARGB(128, 0, 0, 0);

		return selectionPaint;
	}

	/**
	 * Each handle is a fixed 20 by 20 square centred on the point, drawn as an oval.
	 */
	private static RectF getControlPointRect(float x, float y, float size)
	{
		RectF rectF = new RectF();
		rectF.left = x-10;
		rectF.top = y-10;
		rectF.right = x+10;
		rectF.bottom = y+10;

		return rectF;
	}

	/**
	 * Insets by half the stroke so the fill sits inside the centred border stroke. With stroke 4,
	 * (0,0,100,50) becomes (2,2,98,48).
	 */
	private static RectF getFillRectF(RectF rectF, float strokeWidth, boolean shiftRect)
	{
		float moveCoords;
		float moveCoordsNarrowing = strokeWidth/2;
		rectF = new RectF(rectF.left+moveCoordsNarrowing, rectF.top+moveCoordsNarrowing, rectF.right-moveCoordsNarrowing, rectF.bottom-moveCoordsNarrowing);
		if(shiftRect)
		{
			moveCoords = strokeWidth/2;
			return getShiftedRect(rectF, moveCoords, moveCoords);
		}
		return getShiftedRect(rectF, 0, 0);
	}

	/**
	 * Stroke width, round cap and anti-aliasing are set only for stroking styles, so FILL paints
	 * keep the Paint defaults.
	 */
	private static Paint getPaint(AnnotColor annotColor, float strokeWidth, Paint.Style paintStyle)
	{
		Paint pen = new Paint();
		pen.setARGB(annotColor.getAlpha(), annotColor.getRed(), annotColor.getGreen(), annotColor.getBlue());
		pen.setStyle(paintStyle);

		if(paintStyle == Paint.Style.STROKE || paintStyle == Paint.Style.FILL_AND_STROKE)
		{
			pen.setStrokeWidth(strokeWidth);
			pen.setStrokeCap(Paint.Cap.ROUND);
			pen.setAntiAlias(true);
		}

		return pen;
	}

	private static Path getPathForArrow(PointF knee, PointF hinge,
										float borderDiff) {
		// The knee-to-hinge inclination comes back in degrees and is converted to radians for
		// PointInDirection.
		float hingeToKneeSloe = (float) (MathHelp.GetInclinationOfLine(knee, hinge) * Math.PI / 180);

		double tapAreaAngle = -Math.PI / 6; // angle added to slope for
											// lines from tip of the arrow

		float arrowWingLength = -(2 * Utils.selectedTapArea(
				DrawView.getActivityContext(), 4) * borderDiff);

		// The wings sit 30 degrees either side of the line, so they spread 60 degrees apart.
		PointF arrowHeadRight = MathHelp.PointInDirection(hinge,
				arrowWingLength, (float) (hingeToKneeSloe + tapAreaAngle));
		PointF arrowHeadLeft = MathHelp.PointInDirection(hinge,
				arrowWingLength, (float) (hingeToKneeSloe - tapAreaAngle));

		Path arrowPath = new Path();
		arrowPath.moveTo(hinge.x, hinge.y);
		arrowPath.lineTo(arrowHeadRight.x, arrowHeadRight.y);
		arrowPath.lineTo(arrowHeadLeft.x, arrowHeadLeft.y);

		// Returning to the hinge and closing makes a triangle that the FILL_AND_STROKE paint fills
		// solid.
		arrowPath.lineTo(hinge.x, hinge.y);
		arrowPath.close();

		return arrowPath;

	}

	/**
	 * Grows the box by borderDiff on every side. With borderDiff 4, (0,0,100,50) becomes
	 * (-4,-4,104,54).
	 */
	public static RectF getSelectionRect(RectF rectF)
	{
		float borderDiff = Utils.getBorder_diff();
		return new RectF(rectF.left-borderDiff, rectF.top-borderDiff, rectF.right+borderDiff, rectF.bottom+borderDiff);
	}


	/**
	 * Gives the paint from PaintUtil a dash of 5 units on and 5 units off, starting at phase 0.
	 */
	private static Paint getSelectionRectPaint()
	{
		Paint selRectPaint = PaintUtil.getSelectionBorderColor();
		float[] dashPattern = new float[2];
		dashPattern[0]=5;
		dashPattern[1] =5;

		PathEffect effectHigh= new DashPathEffect(dashPattern, 0);
		selRectPaint.setPathEffect(effectHigh);

		return selRectPaint;
	}

	public static PointF getShiftedPoint(PointF point, float xShift, float yShift)
	{
		return new PointF(point.x+xShift, point.y+yShift);
	}

	public static RectF getShiftedRect(RectF rectF, float xShift, float yShift)
	{
		return new RectF(rectF.left+xShift, rectF.top+yShift, rectF.right+xShift, rectF.bottom+yShift);
	}

	public static Paint getTextPaint(AnnotColor annotColor, float fontSize)
	{
		Paint textPaint = new Paint();
		// The requested size is multiplied by the page text factor, so equal font sizes can render
		// at different pixel sizes on different pages.
		textPaint.setTextSize(fontSize*Utils.getPageFactorForText());
		textPaint.setTypeface(Typeface.DEFAULT);
		textPaint.setAntiAlias(true);
		textPaint.setARGB(annotColor.getAlpha(), annotColor.getRed(), annotColor.getGreen(), annotColor.getBlue());

		return textPaint;
	}

	/**
	 * Unlike edit, the stroke width and font size are not multiplied by textScale, the arrow and
	 * text use scale 1, and no selection overlay is drawn.
	 */
	public static void save(AnnotObject calloutOb, Canvas canvas, float[] XandYcoordinatesShift, float textScale)
	{
		float strokeWidth = Float.parseFloat(calloutOb.getAntEntity().getEntityThicknes());
		Callout callOut = new Callout(calloutOb.getCallout());

		// Every point is moved by minus the offset, so a shape at (150,120) with offset (100,100)
		// is drawn at (50,20); the text box is moved before transformRectangle runs.
		RectF rectF = Utils.transformRectangle(getShiftedRect(callOut.getTextBox(),-1*XandYcoordinatesShift[0],-1*XandYcoordinatesShift[1]));
		final PointF basePoint = getShiftedPoint(callOut.getBasePoint(),-1*XandYcoordinatesShift[0],-1*XandYcoordinatesShift[1]);
		final PointF knee = getShiftedPoint(callOut.getKneePoint(),-1*XandYcoordinatesShift[0],-1*XandYcoordinatesShift[1]);
		final PointF hinge = getShiftedPoint(callOut.getHingePoint(),-1*XandYcoordinatesShift[0],-1*XandYcoordinatesShift[1]);

		Paint allPurposePaint = getPaint(calloutOb.getBoderColor(), strokeWidth, Paint.Style.FILL_AND_STROKE);
		Paint borderPaint = getPaint(calloutOb.getBoderColor(), strokeWidth, Paint.Style.STROKE);
		Paint redFilPaint = getPaint(calloutOb.getFillColor(), strokeWidth, Paint.Style.FILL);

		Paint textPaint = getTextPaint(calloutOb.getFontColor(), calloutOb.getFontSize());

		canvas.drawRect(getFillRectF(rectF, strokeWidth, false), redFilPaint);
		canvas.drawRect(getBorderRectF(rectF, strokeWidth, false), borderPaint);
		if (callOut.getArmLength() > 0) {
			canvas.drawLine(basePoint.x, basePoint.y, knee.x,
					knee.y,borderPaint);
		}
		canvas.drawLine(knee.x, knee.y, hinge.x, hinge.y,
				borderPaint);

		canvas.drawPath(getPathForArrow(knee, hinge, 1),
				allPurposePaint);

		NoteTextUtil.drawMultiLineEllipsizedText(canvas, new TextPaint(textPaint), rectF.left,
				rectF.top, rectF.right, rectF.bottom, calloutOb.getContent(), 1);
	}
}
