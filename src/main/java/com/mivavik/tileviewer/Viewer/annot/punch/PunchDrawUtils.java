package com.mivavik.tileviewer.Viewer.annot.punch;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mivavik.businessobject.models.PunchAnnot;
import com.mivavik.tileviewer.Viewer.annotutils.PaintUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;

public class PunchDrawUtils {
	public static final int PUNCH_TEXT_MARGIN = 10; // Margin of the punch text
	public static final int PUNCH_TEXT_SIZE = 130; // Default text size of the punch
	public static final int PUNCH_RADIUS = PunchAnnot.PUNCH_DRAW_RADIUS; // Radius of the punch drawn
	public static final int PUNCH_STROKE_WIDTH = 10; // Stroke width of the punch drawn
	public static final int PUNCH_DASH_LENGTH = 20; // Dash length of the punch stroke
	public static final int PUNCH_DASH_ALTERNATE = 10; // Gap between dashes of the punch stroke

	/**
	 * Method to draw punch onto a canvas.
	 * @param punchDetails punch details
	 * @param canvas canvas into which the punch has to be drawn
	 * @param scaleFactor punch has to be drawn with this scale
	 * @param isSelected is the punch annot selected.
	 * @param pageFactor scale factor between original and reduced page size
	 */
	public static void drawPunch(PunchDrawDetails punchDetails, Canvas canvas, float scaleFactor,
								 boolean isSelected, float pageFactor) {
		// paint designed for stroking punch
		Paint stroke = new Paint();
		stroke.setStyle(Paint.Style.STROKE);
		// paint designed for filling punch
		Paint fill = new Paint();
		fill.setStyle(Paint.Style.FILL);

		// Scales the stroke width
		float strokeWidth = scaleFactor * PUNCH_STROKE_WIDTH;
		// Sets the paint with required details
		stroke.setColor(punchDetails.getPunchStrokeColor());
		stroke.setStrokeWidth(strokeWidth);
		if (punchDetails.isLineDashed()) {
			// The gap between dashes equals the scaled stroke width, not PUNCH_DASH_ALTERNATE.
			// Example: at scale 2 the pattern is 40 on, 20 off.
			stroke.setPathEffect(
					new DashPathEffect(new float[]{PUNCH_DASH_LENGTH * scaleFactor, strokeWidth}, 0));
		}

		// Fill details
		fill.setColor(punchDetails.getPunchFillColor());

		RectF scaledRect = ViewerPunchUtils.getRectToScale(punchDetails.getPunchRect(), scaleFactor);

		// Punch center
		float centerX = (scaledRect.left + scaledRect.right) / 2;
		float centerY = (scaledRect.top + scaledRect.bottom) / 2;

		// Draws the stroked circle and the filled circle inside it
		canvas.drawCircle(centerX, centerY, scaledRect.width() / 2, stroke);
		// The fill radius is reduced by half the stroke width so the translucent fill ends at the
		// inner edge of the stroke instead of under it.
		canvas.drawCircle(centerX, (centerY), (scaledRect.width() / 2) - stroke.getStrokeWidth() / 2, fill);

		if (punchDetails.isLinePresent()) {
			canvas.drawLine(scaledRect.left, centerY, scaledRect.right, centerY, stroke);
		}

		Paint textPaint = new Paint(stroke);
		// Text size grows with the scale factor and shrinks with the page factor. Example: scale 1
		// and page factor 2 give size 65.
		textPaint.setTextSize(PUNCH_TEXT_SIZE * scaleFactor / (pageFactor));
		textPaint.setStrokeWidth(strokeWidth / 4 * scaleFactor);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.BLACK);

		// With a null title nothing is written, not even the status code letter.
		if (punchDetails.getPunchText() != null) {
			Rect bounds;
			RectF textRect;
			String text;
			// With a code letter the circle is split in halves: the title sits just above the
			// centre line, lifted by one stroke width, and the code is centred in the lower half.
			if (punchDetails.isCodePresent()) {
				bounds = new Rect();
				textPaint.getTextBounds(punchDetails.getPunchText(), 0, punchDetails.getPunchText().length(), bounds);
				RectF upperRect = new RectF(scaledRect);
				upperRect.bottom = upperRect.top + scaledRect.height() / 2;
				textRect = getTextRectFromBounds(upperRect, bounds);
				// The baseline uses the upper half's bottom, which is the circle centre, rather
				// than the centred text rect, so the title stays clear of the divider line.
				canvas.drawText(punchDetails.getPunchText(), textRect.left, upperRect.bottom - strokeWidth, textPaint);

				bounds = new Rect();
				textPaint.getTextBounds(punchDetails.getCodeString(), 0, punchDetails.getCodeString().length(), bounds);
				RectF lowerRect = new RectF(scaledRect);
				lowerRect.top = lowerRect.bottom - scaledRect.height() / 2;
				textRect = getTextRectFromBounds(lowerRect, bounds);
				text = punchDetails.getCodeString();
			} else {
				bounds = new Rect();
				textPaint.getTextBounds(punchDetails.getPunchText(), 0, punchDetails.getPunchText().length(), bounds);
				textRect = getTextRectFromBounds(new RectF(scaledRect), bounds);
				text = punchDetails.getPunchText();
			}
			// Text is drawn with its baseline at the bottom of the centred bounds; descenders may
			// extend below that line.
			canvas.drawText(text, textRect.left, textRect.bottom, textPaint);
		}

		if (isSelected) {
			int diff = Utils.getBorder_diff();
			Paint borderPaint = PaintUtil.getSelectionBorderColor();
			// Sets a dashed effect on the paint returned by PaintUtil; if that paint is shared,
			// the effect stays on it afterwards.
			borderPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));
			// The selection box is pushed outward by the border difference on all four sides, so
			// it surrounds the stroke.
			RectF rect3 = new RectF(scaledRect.left - diff, scaledRect.top - diff,
					scaledRect.right + diff, scaledRect.bottom + diff);
			canvas.drawRect(rect3, borderPaint);
		}
	}

	/**
	 * Method to get the bounds for the text that has to be drawn inside the given rect.
	 *
	 * @param parentRect
	 *            rect inside which the text is centered
	 * @param bounds
	 *            bounds of the text
	 * @return rect area in which the text has to be drawn.
	 */
	public static RectF getTextRectFromBounds(RectF parentRect, Rect bounds) {
		RectF textRect = new RectF();
		// Centres the bounds in the parent. Example: a parent 100 wide with text 40 wide gives
		// left = parent.left + 30. Text larger than the parent gives a negative offset, which can
		// spill past the parent.
		textRect.left = parentRect.left + (parentRect.width() - bounds.width()) / 2;
		textRect.top = parentRect.top + (parentRect.height() - bounds.height()) / 2;
		textRect.bottom = textRect.top + bounds.height();
		textRect.right = textRect.left + bounds.width();
		return textRect;
	}

}
