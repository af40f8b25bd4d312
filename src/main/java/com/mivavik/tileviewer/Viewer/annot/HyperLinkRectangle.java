/*
 * Puts a hyperlink rectangle given as two opposite corners {x1, y1, x2, y2} into {left, top,
 * right, bottom} order and draws it on a Canvas in three forms: a plain highlight fill, an edit
 * view, and a selection view. The edit view has a border, an inset fill, a dashed selection
 * outline and resize handles; the selection view shows its handles only while the annotation is
 * unsaved. Every drawing method sends its corners through transformRectangle or the same four-case
 * comparison first, so a rectangle dragged in any direction draws the same way. The first edit
 * overload reads its colours and thickness from the first entry of activity.selectedArryObj, while
 * the second takes them from the SelectedAnnotObject it is given.
 */
package com.mivavik.tileviewer.Viewer.annot;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annotutils.PaintUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

public class HyperLinkRectangle {

	/**
	 * Exactly one of the four comparisons can hold, and each puts the smaller x and smaller y
	 * first. For example, {50, 80, 10, 20} hits the second case and becomes {10, 20, 50, 80}, and
	 * {10, 80, 50, 20} hits the third and gives the same result. An input already in order is
	 * returned as the same array object, not a copy, so writing to the result writes to coords. If
	 * the two x values or the two y values are equal, no case matches and the result stays all
	 * zeros.
	 */
	public static float[] transformRectangle(float[] coords) {
		float orderedRect[] = new float[4];
		if (coords[0] < coords[2] && coords[1] < coords[3]) {
			orderedRect = coords;
		}
		if (coords[2] < coords[0] && coords[3] < coords[1]) {
			orderedRect[0] = coords[2];
			orderedRect[1] = coords[3];
			orderedRect[2] = coords[0];
			orderedRect[3] = coords[1];
		}

		if (coords[0] < coords[2] && coords[3] < coords[1]) {
			orderedRect[0] = coords[0];
			orderedRect[1] = coords[3];
			orderedRect[2] = coords[2];
			orderedRect[3] = coords[1];
		}
		if (coords[2] < coords[0] && coords[1] < coords[3]) {
			orderedRect[0] = coords[2];
			orderedRect[1] = coords[1];
			orderedRect[2] = coords[0];
			orderedRect[3] = coords[3];

		}
		return orderedRect;
	}

	/**
	 * Fills the ordered rectangle with mPaint at the highlight opacity from ViewerConstants, and
	 * writes its bounds, cut down to int, into the caller's rect so the drawn area comes back
	 * through it. The paint keeps the style, alpha and stroke width set here. When the x values or
	 * the y values are equal, no branch runs, nothing is drawn and rect keeps its old values.
	 */
	public static float[] transformRectangleHyperDraw(
			TileViewerActivity activity, float[] coords, Canvas mCanvas,
			Paint mPaint, float zoomScale, Rect rect, float extra,
			ViewerConstants viewerconstantFetch) {
		float orderedRect[] = new float[4];
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAlpha(ViewerConstants.mOpacityForHighLight);
		mPaint.setStrokeWidth((3 * extra) * zoomScale);
		if (coords[0] < coords[2] && coords[1] < coords[3]) {
			rect.left = (int) coords[0];
			rect.top = (int) coords[1];
			rect.right = (int) coords[2];
			rect.bottom = (int) coords[3];
			mCanvas.drawRect(new RectF(coords[0], coords[1], coords[2], coords[3]), mPaint);
		}
		if (coords[2] < coords[0] && coords[3] < coords[1]) {

			orderedRect[0] = coords[2];
			orderedRect[1] = coords[3];
			orderedRect[2] = coords[0];
			orderedRect[3] = coords[1];

			rect.left = (int) orderedRect[0];
			rect.top = (int) orderedRect[1];
			rect.right = (int) orderedRect[2];
			rect.bottom = (int) orderedRect[3];
			mCanvas.drawRect(new RectF(orderedRect[0], orderedRect[1], orderedRect[2], orderedRect[3]), mPaint);
		}

		if (coords[0] < coords[2] && coords[3] < coords[1]) {
			orderedRect[0] = coords[0];
			orderedRect[1] = coords[3];
			orderedRect[2] = coords[2];
			orderedRect[3] = coords[1];
			rect.left = (int) orderedRect[0];
			rect.top = (int) orderedRect[1];
			rect.right = (int) orderedRect[2];
			rect.bottom = (int) orderedRect[3];
			mCanvas.drawRect(new RectF(orderedRect[0], orderedRect[1], orderedRect[2], orderedRect[3]), mPaint);
		}
		if (coords[2] < coords[0] && coords[1] < coords[3]) {
			orderedRect[0] = coords[2];
			orderedRect[1] = coords[1];
			orderedRect[2] = coords[0];
			orderedRect[3] = coords[3];
			rect.left = (int) orderedRect[0];
			rect.top = (int) orderedRect[1];
			rect.right = (int) orderedRect[2];
			rect.bottom = (int) orderedRect[3];
			mCanvas.drawRect(new RectF(orderedRect[0], orderedRect[1], orderedRect[2], orderedRect[3]), mPaint);
		}

		// For the already ordered case the drawing uses coords directly and orderedRect stays
		// zero-filled, so the returned array does not match what was drawn.
		return orderedRect;
	}

	/**
	 * Draws a border stroke in the border colour, an inset fill in the fill colour, a dashed
	 * outline grown by Utils.getBorder_diff(), and eight 20-unit handles. The thickness is stored
	 * as text, so a value Float.parseFloat cannot read throws NumberFormatException before
	 * anything is drawn.
	 */
	public static void transformRectangleHyperEditDraw(
			TileViewerActivity activity, DrawView drawView, float[] coords,
			Canvas mCanvas, Paint mPaint, Rect rect, float zoomScale) {
		float orderedRect[] = transformRectangle(coords);

		int border_diff = 0;
		border_diff = Utils.getBorder_diff();

		Paint mPaint_temp = new Paint();
		AnnotColor antColor = activity.selectedArryObj.get(0).getAnnotObject()
				.getBoderColor();
		float strokeTH = Float.parseFloat(activity.selectedArryObj.get(0)
				.getAnnotObject().getAntEntity().getEntityThicknes());

		mPaint_temp.setARGB(antColor.getAlpha(), antColor.getRed(),
				antColor.getGreen(), antColor.getBlue());
		mPaint_temp.setStyle(Paint.Style.STROKE);
		// The stroke grows with both zoom and stored thickness; for example, zoomScale 2 and
		// thickness 1.5 give a width of 9.
		mPaint_temp.setStrokeWidth((zoomScale * 3) * strokeTH);

		orderedRect = transformRectangle(coords);
		mCanvas.drawRect(new RectF(orderedRect[0], orderedRect[1], orderedRect[2], orderedRect[3]), mPaint_temp);

		mPaint_temp = new Paint();
		antColor = activity.selectedArryObj.get(0).getAnnotObject()
				.getFillColor();
		mPaint_temp
				.setARGB(antColor.getAlpha(), antColor.getRed(),
						antColor.getGreen(), antColor.getBlue());
		mPaint_temp.setStyle(Paint.Style.FILL);

		// Each side moves in by half the unscaled thickness, so {10, 20, 50, 80} with thickness 4
		// becomes {12, 22, 48, 78}. If the box is narrower than the thickness, the inset edges
		// cross and transformRectangle swaps them back. If they meet exactly, it returns zeros and
		// the fill covers no area.
		float[] coords1 = new float[4];
		coords1[0] = orderedRect[0] + strokeTH / 2;
		coords1[1] = orderedRect[1] + strokeTH / 2;
		coords1[2] = orderedRect[2] - strokeTH / 2;
		coords1[3] = orderedRect[3] - strokeTH / 2;
		float orderedInsetRect[] = transformRectangle(coords1);
		mCanvas.drawRect(new RectF(orderedInsetRect[0], orderedInsetRect[1], orderedInsetRect[2], orderedInsetRect[3]), mPaint_temp);

		Paint bgPaint1 = new Paint();
		mPaint_temp = PaintUtil.getSelectionBorderColor();
		// The dash pattern is 5 on, 5 off, and the outline is pushed out by border_diff on every
		// side of the ordered rectangle.
		mPaint_temp.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
		mCanvas.drawRect(new RectF(orderedRect[0] - border_diff, orderedRect[1] - border_diff,
				orderedRect[2] + border_diff, orderedRect[3] + border_diff), mPaint_temp);

		// All eight handles share this half-transparent black paint with alpha 128.
		Paint mPaint2 = new Paint();
		mPaint2.setStyle(Paint.Style.FILL);
		mPaint2.setARGB(128, 0, 0, 0);

		// The round handles are 20 by 20 ovals centred on the four corners of the grown box. With
		// orderedRect {10, 20, 50, 80} and border_diff 5, the first one is centred on (5, 15) and
		// spans x -5..15 and y 5..25.
		RectF oval1 = new RectF();
		oval1.left = orderedRect[0] - border_diff - 10;
		oval1.top = orderedRect[1] - border_diff - 10;
		oval1.right = orderedRect[0] - border_diff + 10;
		oval1.bottom = orderedRect[1] - border_diff + 10;
		mCanvas.drawOval(oval1, mPaint2);

		RectF oval2 = new RectF();
		oval2.left = orderedRect[2] + border_diff - 10;
		oval2.top = orderedRect[1] - border_diff - 10;
		oval2.right = orderedRect[2] + border_diff + 10;
		oval2.bottom = orderedRect[1] - border_diff + 10;
		mCanvas.drawOval(oval2, mPaint2);

		RectF oval3 = new RectF();
		oval3.left = orderedRect[0] - border_diff - 10;
		oval3.top = orderedRect[3] + border_diff - 10;
		oval3.right = orderedRect[0] - border_diff + 10;
		oval3.bottom = orderedRect[3] + border_diff + 10;
		mCanvas.drawOval(oval3, mPaint2);

		RectF oval4 = new RectF();
		oval4.left = orderedRect[2] + border_diff - 10;
		oval4.top = orderedRect[3] + border_diff - 10;
		oval4.right = orderedRect[2] + border_diff + 10;
		oval4.bottom = orderedRect[3] + border_diff + 10;
		mCanvas.drawOval(oval4, mPaint2);

		// The square handles sit on the midpoints of the grown box's left, top, right and bottom
		// edges. In the same example, Rect1 is centred on (5, 50), half way between y 15 and y 85.
		RectF Rect1 = new RectF();
		Rect1.left = orderedRect[0] - border_diff - 10;
		Rect1.top = (orderedRect[1] - border_diff + (orderedRect[3] + border_diff)) / 2 - 10;
		Rect1.right = orderedRect[0] - border_diff + 10;
		Rect1.bottom = (orderedRect[1] - border_diff + (orderedRect[3] + border_diff)) / 2 + 10;
		mCanvas.drawRect(Rect1, mPaint2);

		RectF Rect2 = new RectF();
		Rect2.left = (orderedRect[0] - border_diff + (orderedRect[2] + border_diff)) / 2 - 10;
		Rect2.top = orderedRect[1] - border_diff - 10;
		Rect2.right = (orderedRect[0] - border_diff + (orderedRect[2] + border_diff)) / 2 + 10;
		Rect2.bottom = orderedRect[1] - border_diff + 10;
		mCanvas.drawRect(Rect2, mPaint2);

		RectF Rect3 = new RectF();
		Rect3.left = orderedRect[2] + border_diff - 10;
		Rect3.top = (orderedRect[1] - border_diff + (orderedRect[3] + border_diff)) / 2 - 10;
		Rect3.right = orderedRect[2] + border_diff + 10;
		Rect3.bottom = (orderedRect[1] - border_diff + (orderedRect[3] + border_diff)) / 2 + 10;
		mCanvas.drawRect(Rect3, mPaint2);

		RectF Rect4 = new RectF();
		Rect4.left = (orderedRect[0] - border_diff + (orderedRect[2] + border_diff)) / 2 - 10;
		Rect4.top = orderedRect[3] + border_diff - 10;
		Rect4.right = (orderedRect[0] - border_diff + (orderedRect[2] + border_diff)) / 2 + 10;
		Rect4.bottom = orderedRect[3] + border_diff + 10;
		mCanvas.drawRect(Rect4, mPaint2);

	}

	/**
	 * Fills the ordered rectangle with the object's border colour at the highlight opacity, then
	 * draws the dashed outline grown by border_diff. The thickness text is parsed first, so an
	 * unreadable value throws before anything is drawn.
	 */
	public static void transformRectangleHyperEditDraw(
			TileViewerActivity activity, DrawView drawView, float[] coords,
			Canvas mCanvas, Rect rect, float zoomScale,
			SelectedAnnotObject selectObj) {

		int border_diff = 0;
		border_diff = Utils.getBorder_diff();

		Paint mPaint_temp = new Paint();
		AnnotColor antColor = selectObj.getAnnotObject().getBoderColor();
		float strokeTH = Float.parseFloat(selectObj.getAnnotObject()
				.getAntEntity().getEntityThicknes());

		mPaint_temp.setARGB(antColor.getAlpha(), antColor.getRed(),
				antColor.getGreen(), antColor.getBlue());
		mPaint_temp.setStyle(Paint.Style.FILL);
		// Calling setAlpha after setARGB replaces the border colour's own alpha with the highlight
		// opacity.
		mPaint_temp.setAlpha(ViewerConstants.mOpacityForHighLight);

		float[] coords1 = transformRectangle(coords);
		mCanvas.drawRect(new RectF(coords1[0], coords1[1], coords1[2],
				coords1[3]), mPaint_temp);

		Paint bgPaint1 = new Paint();
		mPaint_temp = PaintUtil.getSelectionBorderColor();
		mPaint_temp.setPathEffect(new DashPathEffect(new float[] { 5, 5 }, 0));
		mCanvas.drawRect(new RectF(coords1[0] - border_diff, coords1[1]
				- border_diff, coords1[2] + border_diff, coords1[3]
				+ border_diff), mPaint_temp);

		// The handles use the same layout as the other overload, but they are drawn only while the
		// annotation is not saved, so a saved one shows just the fill and the dashed outline.
		if (!selectObj.getAnnotObject().isSaved()) {

			Paint mPaint2 = new Paint();
			mPaint2.setStyle(Paint.Style.FILL);
			mPaint2.setARGB(128, 0, 0, 0);

			RectF oval1 = new RectF();
			oval1.left = coords1[0] - border_diff - 10;
			oval1.top = coords1[1] - border_diff - 10;
			oval1.right = coords1[0] - border_diff + 10;
			oval1.bottom = coords1[1] - border_diff + 10;
			mCanvas.drawOval(oval1, mPaint2);

			RectF oval2 = new RectF();
			oval2.left = coords1[2] + border_diff - 10;
			oval2.top = coords1[1] - border_diff - 10;
			oval2.right = coords1[2] + border_diff + 10;
			oval2.bottom = coords1[1] - border_diff + 10;
			mCanvas.drawOval(oval2, mPaint2);

			RectF oval3 = new RectF();
			oval3.left = coords1[0] - border_diff - 10;
			oval3.top = coords1[3] + border_diff - 10;
			oval3.right = coords1[0] - border_diff + 10;
			oval3.bottom = coords1[3] + border_diff + 10;
			mCanvas.drawOval(oval3, mPaint2);

			RectF oval4 = new RectF();
			oval4.left = coords1[2] + border_diff - 10;
			oval4.top = coords1[3] + border_diff - 10;
			oval4.right = coords1[2] + border_diff + 10;
			oval4.bottom = coords1[3] + border_diff + 10;
			mCanvas.drawOval(oval4, mPaint2);

			RectF Rect1 = new RectF();
			Rect1.left = coords1[0] - border_diff - 10;
			Rect1.top = (coords1[1] - border_diff + (coords1[3] + border_diff)) / 2 - 10;
			Rect1.right = coords1[0] - border_diff + 10;
			Rect1.bottom = (coords1[1] - border_diff + (coords1[3] + border_diff)) / 2 + 10;
			mCanvas.drawRect(Rect1, mPaint2);

			RectF Rect2 = new RectF();
			Rect2.left = (coords1[0] - border_diff + (coords1[2] + border_diff)) / 2 - 10;
			Rect2.top = coords1[1] - border_diff - 10;
			Rect2.right = (coords1[0] - border_diff + (coords1[2] + border_diff)) / 2 + 10;
			Rect2.bottom = coords1[1] - border_diff + 10;
			mCanvas.drawRect(Rect2, mPaint2);

			RectF Rect3 = new RectF();
			Rect3.left = coords1[2] + border_diff - 10;
			Rect3.top = (coords1[1] - border_diff + (coords1[3] + border_diff)) / 2 - 10;
			Rect3.right = coords1[2] + border_diff + 10;
			Rect3.bottom = (coords1[1] - border_diff + (coords1[3] + border_diff)) / 2 + 10;
			mCanvas.drawRect(Rect3, mPaint2);

			RectF Rect4 = new RectF();
			Rect4.left = (coords1[0] - border_diff + (coords1[2] + border_diff)) / 2 - 10;
			Rect4.top = coords1[3] + border_diff - 10;
			Rect4.right = (coords1[0] - border_diff + (coords1[2] + border_diff)) / 2 + 10;
			Rect4.bottom = coords1[3] + border_diff + 10;
			mCanvas.drawRect(Rect4, mPaint2);

		}
	}
}
