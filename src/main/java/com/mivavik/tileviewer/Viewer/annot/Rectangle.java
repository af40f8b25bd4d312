/*
 * Draws rectangle annotations on an Android Canvas and keeps their corner values in one order.
 * Each drawing method first passes its array {x1, y1, x2, y2} through transformRectangle, which
 * puts the smaller x and y at indexes 0 and 1 and the larger at 2 and 3. It then strokes the
 * border, fills an inset interior and, when drawing a selection, adds a dashed outline pushed
 * outward by Utils.getBorder_diff() with eight grab handles on it. transformRectangleDraw serves
 * live dragging: it orders the dragged corners, writes them into the caller's Rect and returns
 * them, while transformHigestScale divides coordinates by a scale factor.
 */
package com.mivavik.tileviewer.Viewer.annot;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotColor;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annotutils.PaintUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import android.util.Log;

/**
 * Holds only static methods and no fields, so the methods share no state and can be called in any
 * order.
 */
public class Rectangle {
	
	/**
	 * Draws a selected rectangle annotation in edit mode: the border stroked at entity thickness
	 * times inScale, the fill inside it, the dashed selection outline and, for unsaved
	 * annotations, the resize handles. The corners in transformScaleArry may come in any order.
	 * The thickness is a string parsed with Float.parseFloat, so a non-numeric value throws
	 * NumberFormatException before anything is drawn.
	 */
	public static void RectSelectEditDraw(TileViewerActivity tileViewerActivity,
			DrawView drawView, float[] transformScaleArry, Canvas canvas,
			Paint paint, Rect bounds2, float inScale, SelectedAnnotObject selectedObj) {
		float[] transformArray =transformRectangle(transformScaleArry);
		// border_diff is the gap between the rectangle and its selection outline, and every handle
		// position below is measured from that pushed-out outline.
		int border_diff = Utils.getBorder_diff();
		//Drawing Rectangle Border
		Paint rectBorderPaint = new Paint();
		AnnotColor pencolor = selectedObj.getAnnotObject().getBoderColor();
		// Stroke width follows the zoom: a thickness of "2" at inScale 1.5 gives a 3-unit stroke.
		float penwidth = Float.parseFloat(selectedObj.getAnnotObject().getAntEntity().getEntityThicknes())*inScale;
		rectBorderPaint.setARGB(pencolor.getAlpha(), pencolor.getRed(), pencolor.getGreen(), pencolor.getBlue());
		rectBorderPaint.setStyle(Paint.Style.STROKE);
		rectBorderPaint.setStrokeWidth(penwidth);
		// transRect and transformArray come from the same input; when that input is already
		// ordered, both are the input array itself.
		float[] transRect = transformRectangle(transformScaleArry);
		canvas.drawRect(new RectF(transRect[0],transRect[1],transRect[2],transRect[3]), rectBorderPaint);
		//Drawing Rectangle Fill
		Paint rectFillPaint = new Paint();
		AnnotColor rectFillColor = selectedObj.getAnnotObject().getFillColor();
		rectFillPaint.setARGB(rectFillColor.getAlpha(), rectFillColor.getRed(), rectFillColor.getGreen(), rectFillColor.getBlue());
		rectFillPaint.setStyle(Paint.Style.FILL);
		// Android centres a stroke on the rectangle edge, so half of penwidth lies inside it.
		// Insetting by penwidth/2 starts the fill at the stroke's inner edge instead of under it,
		// which shows when either colour is translucent. With {10,10,50,30} and penwidth 4 the
		// fill is {12,12,48,28}.
		float insetRect[] = new float[]{transRect[0]+(penwidth/2),transRect[1]+(penwidth/2),transRect[2]-(penwidth/2),transRect[3]-(penwidth/2)};
		// Re-ordering matters when the rectangle is narrower than penwidth: left 10 and right 12
		// with penwidth 4 inset to left 12 and right 10, and transformRectangle swaps them back.
		float[] transFillRect = transformRectangle(insetRect);
		canvas.drawRect(new RectF(transFillRect[0],transFillRect[1],
				transFillRect[2],transFillRect[3]), rectFillPaint);

		//Drawing Rectangle Selection
		@SuppressWarnings("unused")
		AnnotColor pencolor1 = selectedObj.getAnnotObject().getBoderColor();
		Paint rectSelectPaint = new Paint();
		Paint strokePaint = PaintUtil.getSelectionBorderColor();
		float[] intervals1 = { 5.0f, 5.0f};
		strokePaint.setPathEffect(new DashPathEffect(intervals1, 0f));
		// The outline sits border_diff units outside the ordered rectangle on every side and is
		// dashed 5 units on and 5 off.
		canvas.drawRect(new RectF(transformArray[0]-border_diff,transformArray[1]-border_diff,transformArray[2]+border_diff,
				transformArray[3]+border_diff), strokePaint);

		// resize handles are only drawn for unsaved annotations
		if(!selectedObj.getAnnotObject().isSaved()){
			Paint handslePaint=new Paint();
			handslePaint.setStyle(Paint.Style.FILL);
			// Black at alpha 128 makes the handles half transparent, so the annotation stays
			// visible beneath them.
			handslePaint.setARGB(128, 0, 0, 0);
			
			//top left
			RectF rectCircle = new RectF();
			// rad is a fixed 10 canvas units that does not scale with inScale, so the handles keep
			// one size at every zoom. Each handle's box spans 2 * rad = 20 units, centred on its
			// anchor point.
			float rad = 10.0f;
			// Corner handles are circles, drawn with drawOval on a square box, centred on the
			// corners of the outset outline rather than on the annotation itself. With
			// transformArray {100,50,300,150} and border_diff 5, the top-left circle is centred at
			// (95,45).
			rectCircle.left = transformArray[0]-border_diff-rad;
			rectCircle.top = transformArray[1]-border_diff-rad;
			rectCircle.right = transformArray[0]-border_diff+rad;
			rectCircle.bottom = transformArray[1]-border_diff+rad;
			canvas.drawOval(rectCircle,handslePaint);
	
			//top right
			rectCircle.left = transformArray[2]+border_diff-rad;
			rectCircle.top = transformArray[1]-border_diff-rad;
			rectCircle.right = transformArray[2]+border_diff+rad;
			rectCircle.bottom = transformArray[1]-border_diff+rad;
			canvas.drawOval(rectCircle,handslePaint);	
	
			//bottom left
			rectCircle.left = transformArray[0]-border_diff-rad;
			rectCircle.top = transformArray[3]+border_diff-rad;
			rectCircle.right = transformArray[0]-border_diff+rad;
			rectCircle.bottom = transformArray[3]+border_diff+rad;
			canvas.drawOval(rectCircle,handslePaint);	
	
			//bottom right
			rectCircle.left = transformArray[2]+border_diff-rad;
			rectCircle.top = transformArray[3]+border_diff-rad;
			rectCircle.right = transformArray[2]+border_diff+rad;
			rectCircle.bottom = transformArray[3]+border_diff+rad;
			canvas.drawOval(rectCircle,handslePaint);
	
			//left bar
			rectCircle.left = transformArray[0]-border_diff-rad;
			// Side handles are squares centred on the midpoint of each outline edge. In the
			// example above the outline runs from y 45 to 155, so the left square spans y 90 to
			// 110 and x 85 to 105.
			rectCircle.top = (transformArray[1]-border_diff+(transformArray[3]+border_diff))/2 - rad;
			rectCircle.right = transformArray[0]-border_diff+rad;
			rectCircle.bottom = (transformArray[1]-border_diff+(transformArray[3]+border_diff))/2+rad;
			canvas.drawRect(rectCircle,handslePaint);
			
			
			//top bar
			rectCircle.left = (transformArray[0]-border_diff+(transformArray[2]+border_diff))/2 - rad;
			rectCircle.top = transformArray[1]-border_diff-rad;
			rectCircle.right = (transformArray[0]-border_diff+(transformArray[2]+border_diff))/2+rad;
			rectCircle.bottom = transformArray[1]-border_diff+rad;
			canvas.drawRect(rectCircle,handslePaint);
	
			//right bar
			rectCircle.left =  transformArray[2]+border_diff-rad;
			rectCircle.top = (transformArray[1]-border_diff+(transformArray[3]+border_diff))/2 -rad ;
			rectCircle.right =  transformArray[2]+border_diff+rad;
			rectCircle.bottom = (transformArray[1]-border_diff+(transformArray[3]+border_diff))/2+rad;
			canvas.drawRect(rectCircle,handslePaint);
	
			//bottom bar
			rectCircle.left =  (transformArray[0]-border_diff+(transformArray[2]+border_diff))/2 -rad;
			// The "+-rad" subtracts rad, which centres this box on the bottom edge the same way as
			// the other bars.
			rectCircle.top = (transformArray[3]+border_diff+-rad) ;
			rectCircle.right = (transformArray[0]-border_diff+(transformArray[2]+border_diff))/2+rad;
			rectCircle.bottom = transformArray[3]+border_diff+rad;
			canvas.drawRect(rectCircle,handslePaint);
		}
	}
	
	/**
	 * Draws the same way as the SelectedAnnotObject overload, but reads colours and thickness
	 * straight from an AnnotObject. It draws the handles without checking whether the annotation
	 * is saved.
	 */
	public static void RectSelectEditDraw(TileViewerActivity tileViewerActivity,
			DrawView drawView, float[] transformScaleArry, Canvas canvas,
			Paint paint, Rect bounds2, float inScale, AnnotObject selectedObj) {
		float[] transformArray =transformRectangle(transformScaleArry);
		int border_diff = Utils.getBorder_diff();
		//Drawing Rectangle Border
		Paint rectBorderPaint = new Paint();
		AnnotColor pencolor = selectedObj.getBoderColor();
		// Same scaling as the other overload: the parsed thickness times inScale.
		float penwidth = Float.parseFloat(selectedObj.getAntEntity().getEntityThicknes())*inScale;
		rectBorderPaint.setARGB(pencolor.getAlpha(), pencolor.getRed(), pencolor.getGreen(), pencolor.getBlue());
		rectBorderPaint.setStyle(Paint.Style.STROKE);
		rectBorderPaint.setStrokeWidth(penwidth);
		float[] transRect = transformRectangle(transformScaleArry);
		canvas.drawRect(new RectF(transRect[0],transRect[1],transRect[2],transRect[3]), rectBorderPaint);
		//Drawing Rectangle Fill
		Paint rectFillPaint = new Paint();
		AnnotColor rectFillColor = selectedObj.getFillColor();
		rectFillPaint.setARGB(rectFillColor.getAlpha(), rectFillColor.getRed(), rectFillColor.getGreen(), rectFillColor.getBlue());
		rectFillPaint.setStyle(Paint.Style.FILL);
		float insetRect[] = new float[]{transRect[0]+(penwidth/2),transRect[1]+(penwidth/2),transRect[2]-(penwidth/2),transRect[3]-(penwidth/2)};
		float[] transFillRect = transformRectangle(insetRect);
		canvas.drawRect(new RectF(transFillRect[0],transFillRect[1],
				transFillRect[2],transFillRect[3]), rectFillPaint);

		//Drawing Rectangle Selection
		@SuppressWarnings("unused")
		AnnotColor pencolor1 = selectedObj.getBoderColor();
		Paint rectSelectPaint = new Paint();
		Paint strokePaint = PaintUtil.getSelectionBorderColor();
		float[] intervals1 = { 5.0f, 5.0f};
		strokePaint.setPathEffect(new DashPathEffect(intervals1, 0f));
		canvas.drawRect(new RectF(transformArray[0]-border_diff,transformArray[1]-border_diff,transformArray[2]+border_diff,
				transformArray[3]+border_diff), strokePaint);

		Paint handslePaint=new Paint();
		handslePaint.setStyle(Paint.Style.FILL);
		handslePaint.setARGB(128, 0, 0, 0);
		
		//top left
		RectF rectCircle = new RectF();
		float rad = 10.0f;
		// Handle placement matches the other overload: circles on the outline's corners and
		// squares on its edge midpoints.
		rectCircle.left = transformArray[0]-border_diff-rad;
		rectCircle.top = transformArray[1]-border_diff-rad;
		rectCircle.right = transformArray[0]-border_diff+rad;
		rectCircle.bottom = transformArray[1]-border_diff+rad;
		canvas.drawOval(rectCircle,handslePaint);

		//top right
		rectCircle.left = transformArray[2]+border_diff-rad;
		rectCircle.top = transformArray[1]-border_diff-rad;
		rectCircle.right = transformArray[2]+border_diff+rad;
		rectCircle.bottom = transformArray[1]-border_diff+rad;
		canvas.drawOval(rectCircle,handslePaint);	

		//bottom left
		rectCircle.left = transformArray[0]-border_diff-rad;
		rectCircle.top = transformArray[3]+border_diff-rad;
		rectCircle.right = transformArray[0]-border_diff+rad;
		rectCircle.bottom = transformArray[3]+border_diff+rad;
		canvas.drawOval(rectCircle,handslePaint);	

		//bottom right
		rectCircle.left = transformArray[2]+border_diff-rad;
		rectCircle.top = transformArray[3]+border_diff-rad;
		rectCircle.right = transformArray[2]+border_diff+rad;
		rectCircle.bottom = transformArray[3]+border_diff+rad;
		canvas.drawOval(rectCircle,handslePaint);

		//left bar
		rectCircle.left = transformArray[0]-border_diff-rad;
		rectCircle.top = (transformArray[1]-border_diff+(transformArray[3]+border_diff))/2 - rad;
		rectCircle.right = transformArray[0]-border_diff+rad;
		rectCircle.bottom = (transformArray[1]-border_diff+(transformArray[3]+border_diff))/2+rad;
		canvas.drawRect(rectCircle,handslePaint);
		
		
		//top bar
		rectCircle.left = (transformArray[0]-border_diff+(transformArray[2]+border_diff))/2 - rad;
		rectCircle.top = transformArray[1]-border_diff-rad;
		rectCircle.right = (transformArray[0]-border_diff+(transformArray[2]+border_diff))/2+rad;
		rectCircle.bottom = transformArray[1]-border_diff+rad;
		canvas.drawRect(rectCircle,handslePaint);

		//right bar
		rectCircle.left =  transformArray[2]+border_diff-rad;
		rectCircle.top = (transformArray[1]-border_diff+(transformArray[3]+border_diff))/2 -rad ;
		rectCircle.right =  transformArray[2]+border_diff+rad;
		rectCircle.bottom = (transformArray[1]-border_diff+(transformArray[3]+border_diff))/2+rad;
		canvas.drawRect(rectCircle,handslePaint);

		//bottom bar
		rectCircle.left =  (transformArray[0]-border_diff+(transformArray[2]+border_diff))/2 -rad;
		rectCircle.top = (transformArray[3]+border_diff+-rad) ;
		rectCircle.right =  (transformArray[0]-border_diff+(transformArray[2]+border_diff))/2+rad;
		rectCircle.bottom = transformArray[3]+border_diff+rad;
		canvas.drawRect(rectCircle,handslePaint);
	}

	/**
	 * Draws the rectangle being dragged out and returns its corners ordered as {left, top, right,
	 * bottom}. For non-zero width and height, exactly one of the four strict-comparison branches
	 * runs, chosen by the drag direction. Each branch copies the ordered corners into bounds,
	 * fills them with paint and strokes an inset outline with strokePaint. If either pair of
	 * coordinates is equal, no branch runs: nothing is drawn, bounds is left untouched and all
	 * four returned values are 0.
	 */
	public static float[] transformRectangleDraw(float pointArray[],
			Canvas canvas, Paint paint, Paint strokePaint, float inScale,
			Rect bounds, float tempx) {
		float retPoints[]=new float[4];
		float[] transformArray =null;
		// Corners are already ordered, so retPoints takes them as given.
		if (pointArray[0] < pointArray[2] && pointArray[1] < pointArray[3]) {
			retPoints[0] = pointArray[0];
			retPoints[1] = pointArray[1];
			retPoints[2] = pointArray[2];
			retPoints[3] = pointArray[3];
			// The casts to int truncate, so a corner at 10.7 becomes 10 in bounds.
			bounds.left = (int) pointArray[0];
			bounds.top = (int) pointArray[1];
			bounds.right = (int) pointArray[2];
			bounds.bottom = (int) pointArray[3];
			canvas.drawRect(new RectF(pointArray[0], pointArray[1],
					pointArray[2], pointArray[3]), paint);
			
			
			// Half of inScale becomes the inset of the outline on each side. With {10,20,110,70}
			// and inScale 4, this branch yields the outline {11.8,21.8,108,68}, because here 0.2
			// is taken off the left and top inset.
			float diffWidth = inScale/2;
			float outlineArray[] = new float[]{(float)(pointArray[0]+diffWidth-.2),pointArray[1]+(float)(diffWidth-.2),pointArray[2]-diffWidth,pointArray[3]-diffWidth};
			transformArray = new float[]{outlineArray[0],outlineArray[1],outlineArray[2],outlineArray[3]};
			// Re-ordering covers a rectangle narrower or shorter than inScale, where the inset
			// would push left past right or top past bottom.
			transformArray = transformRectangle(transformArray);
		
			canvas.drawRect(new RectF(transformArray[0],transformArray[1],transformArray[2],transformArray[3]), strokePaint);
			// Each branch logs its own tag and message pair, which shows in the debug log which
			// drag direction was taken.
			Log.d("1", "1");
		}
		// Drag toward the upper left: both pairs are swapped, so {110,70,10,20} returns
		// {10,20,110,70}.
		if (pointArray[2] < pointArray[0] && pointArray[3] < pointArray[1]) {
			retPoints[0] = pointArray[2];
			retPoints[1] = pointArray[3];
			retPoints[2] = pointArray[0];
			retPoints[3] = pointArray[1];
			bounds.left = (int) retPoints[0];
			bounds.top = (int) retPoints[1];
			bounds.right = (int) retPoints[2];
			bounds.bottom = (int) retPoints[3];
			canvas.drawRect(new RectF(retPoints[0], retPoints[1],
					retPoints[2], retPoints[3]), paint);
			float diffWidth =inScale/2;
			float outlineArray[] = new float[]{retPoints[0]+diffWidth,retPoints[1]+diffWidth,retPoints[2]-diffWidth,retPoints[3]-diffWidth};
			transformArray = new float[]{outlineArray[0],outlineArray[1],outlineArray[2],outlineArray[3]};
			transformArray = transformRectangle(transformArray);
			canvas.drawRect(new RectF(transformArray[0],transformArray[1],transformArray[2],transformArray[3]), strokePaint);
			Log.d("1", "2");
		}
		// Drag up and to the right: x stays and y is swapped, so {10,70,110,20} returns
		// {10,20,110,70}.
		if (pointArray[0] < pointArray[2] && pointArray[3] < pointArray[1]) {
			retPoints[0] = pointArray[0];
			retPoints[1] = pointArray[3];
			retPoints[2] = pointArray[2];
			retPoints[3] = pointArray[1];
			bounds.left = (int) retPoints[0];
			bounds.top = (int) retPoints[1];
			bounds.right = (int) retPoints[2];
			bounds.bottom = (int) retPoints[3];
			canvas.drawRect(new RectF(retPoints[0], retPoints[1],
					retPoints[2], retPoints[3]), paint);
			float diffWidth =inScale/2;
			float outlineArray[] = new float[]{retPoints[0]+diffWidth,retPoints[1]+diffWidth,retPoints[2]-diffWidth,retPoints[3]-diffWidth};
			transformArray = new float[]{outlineArray[0],outlineArray[1],outlineArray[2],outlineArray[3]};
			transformArray = transformRectangle(transformArray);
			canvas.drawRect(new RectF(transformArray[0],transformArray[1],transformArray[2],transformArray[3]), strokePaint);
			Log.d("3", "3");
		}
		// Drag down and to the left: x is swapped and y stays, so {110,20,10,70} returns
		// {10,20,110,70}.
		if (pointArray[2] < pointArray[0] && pointArray[1] < pointArray[3]) {
			retPoints[0] = pointArray[2];
			retPoints[1] = pointArray[1];
			retPoints[2] = pointArray[0];
			retPoints[3] = pointArray[3];
			bounds.left = (int)retPoints[0];
			bounds.top = (int)retPoints[1];
			bounds.right = (int)retPoints[2];
			bounds.bottom = (int)retPoints[3];
			canvas.drawRect(new RectF(retPoints[0], retPoints[1],
					retPoints[2], retPoints[3]), paint);
			float diffWidth =inScale/2;
			float outlineArray[] = new float[]{retPoints[0]+diffWidth,retPoints[1]+diffWidth,retPoints[2]-diffWidth,retPoints[3]-diffWidth};
			transformArray = new float[]{outlineArray[0],outlineArray[1],outlineArray[2],outlineArray[3]};
			transformArray = transformRectangle(transformArray);
			canvas.drawRect(new RectF(transformArray[0],transformArray[1],transformArray[2],transformArray[3]), strokePaint);
			Log.d("4", "4");
		}

		// retPoints is a new array, so a caller can keep or change it without touching pointArray.
		return retPoints;
	}

	/**
	 * Returns the four values as {min x, min y, max x, max y}, whichever two opposite corners they
	 * describe; {30,40,10,20} becomes {10,20,30,40}. The tests use <=, so on equal coordinates
	 * more than one branch can run, but every branch that runs writes the same values.
	 */
	public static float[] transformRectangle(float arr[]) {
		float orderedRect[] = new float[4];
		if (arr[0] <= arr[2] && arr[1] <= arr[3]) {
			// No copy is made here. An already-ordered input array is itself returned, so writing
			// to the result changes the caller's array. The other branches write into the new
			// orderedRect instead.
			orderedRect = arr;
		}
		if (arr[2] <= arr[0] && arr[3] <= arr[1]) {
			orderedRect[0] = arr[2];
			orderedRect[1] = arr[3];
			orderedRect[2] = arr[0];
			orderedRect[3] = arr[1];
		}
		if (arr[0] <= arr[2] && arr[3] <= arr[1]) {
			orderedRect[0] = arr[0];
			orderedRect[1] = arr[3];
			orderedRect[2] = arr[2];
			orderedRect[3] = arr[1];
		}
		if (arr[2] <= arr[0] && arr[1] <= arr[3]) {
			orderedRect[0] = arr[2];
			orderedRect[1] = arr[1];
			orderedRect[2] = arr[0];
			orderedRect[3] = arr[3];
		}
		// If any coordinate is NaN, every comparison fails and the freshly allocated array of four
		// zeros is returned.
		return orderedRect;
	}
	
	/**
	 * Double-precision twin of the float version, with the same ordering, the same return of the
	 * input array itself when it is already ordered, and the same all-zero result for NaN.
	 */
	public static double[] transformRectangle(double arr[]) {
		double orderedRect[] = new double[4];
		if (arr[0] <= arr[2] && arr[1] <= arr[3]) {
			orderedRect = arr;
		}
		if (arr[2] <= arr[0] && arr[3] <= arr[1]) {
			orderedRect[0] = arr[2];
			orderedRect[1] = arr[3];
			orderedRect[2] = arr[0];
			orderedRect[3] = arr[1];
		}
		if (arr[0] <= arr[2] && arr[3] <= arr[1]) {
			orderedRect[0] = arr[0];
			orderedRect[1] = arr[3];
			orderedRect[2] = arr[2];
			orderedRect[3] = arr[1];
		}
		if (arr[2] <= arr[0] && arr[1] <= arr[3]) {
			orderedRect[0] = arr[2];
			orderedRect[1] = arr[1];
			orderedRect[2] = arr[0];
			orderedRect[3] = arr[3];
		}
		return orderedRect;
	}
	/**
	 * Edit-mode drawing for a SelectedAnnotObject whose stroke width is the raw entity thickness,
	 * not multiplied by inScale. makeTrans is a Boolean object, so a null value throws
	 * NullPointerException when it is unboxed at the if, after the border and fill are already
	 * drawn.
	 */
	public static void transformRectangleEditDraw(TileViewerActivity tileViewerActivity,
			DrawView drawView, float[] transformScaleArry, Canvas canvas,
			Paint paint, Rect bounds2, float inScale, SelectedAnnotObject selectedObj,
			Boolean makeTrans) {
				float[] transformArray =transformRectangle(transformScaleArry);
				int border_diff = Utils.getBorder_diff();
				//Drawing Rectangle Border
				Paint rectBorderPaint = new Paint();
				AnnotColor pencolor = selectedObj.getAnnotObject().getBoderColor();
				float penwidth = Float.parseFloat(selectedObj.getAnnotObject().getAntEntity().getEntityThicknes());
				rectBorderPaint.setARGB(pencolor.getAlpha(), pencolor.getRed(), pencolor.getGreen(), pencolor.getBlue());
				rectBorderPaint.setStyle(Paint.Style.STROKE);
				rectBorderPaint.setStrokeWidth(penwidth);
				float[] transRect = transformRectangle(transformScaleArry);
				// The border box is shifted right and down by penwidth/2 on all four edges, not
				// inset. With {10,10,50,30} and penwidth 4 it is drawn at {12,12,52,32}, so the
				// stroke covers x 10 to 14 on the left and 50 to 54 on the right.
				canvas.drawRect(new RectF(transRect[0]+(penwidth/2),transRect[1]+(penwidth/2),
						transRect[2]+(penwidth/2),transRect[3]+(penwidth/2)), rectBorderPaint);
				//Drawing Rectangle Fill
				Paint rectFillPaint = new Paint();
				AnnotColor rectFillColor = selectedObj.getAnnotObject().getFillColor();
				rectFillPaint.setARGB(rectFillColor.getAlpha(), rectFillColor.getRed(), rectFillColor.getGreen(), rectFillColor.getBlue());
				rectFillPaint.setStyle(Paint.Style.FILL);
				float insetRect[] = new float[]{transRect[0]+(penwidth/2),transRect[1]+(penwidth/2),transRect[2]-(penwidth/2),transRect[3]-(penwidth/2)};
				float[] transFillRect = transformRectangle(insetRect);
				// The fill is inset by penwidth/2 and then shifted by penwidth/2 again, for a net
				// {left+penwidth, top+penwidth, right, bottom}. In the same example that is
				// {14,14,50,30}, exactly the area inside the shifted stroke.
				canvas.drawRect(new RectF(transFillRect[0]+(penwidth/2),transFillRect[1]+(penwidth/2),
						transFillRect[2]+(penwidth/2),transFillRect[3]+(penwidth/2)), rectFillPaint);
				
				AnnotColor pencolor1 = selectedObj.getAnnotObject().getBoderColor();
				Paint rectSelectPaint = new Paint();
				Paint strokePaint = PaintUtil.getSelectionBorderColor();
				float[] intervals1 = { 5.0f, 5.0f};
				strokePaint.setPathEffect(new DashPathEffect(intervals1, 0f));
				Paint handslePaint=new Paint();
				handslePaint.setStyle(Paint.Style.FILL);
				handslePaint.setARGB(128, 0, 0, 0);
				// selection outline and handles are skipped when makeTrans is set
				if(!makeTrans){
					// The outline and handles use the unshifted transformArray, so they surround
					// the rectangle as given, not the shifted border.
					canvas.drawRect(new RectF(transformArray[0]-border_diff,transformArray[1]-border_diff,transformArray[2]+border_diff,
							transformArray[3]+border_diff), strokePaint);
					
					//top left
					RectF rectCircle = new RectF();
					// The handle radius stays 10 whatever penwidth and inScale are.
					float rad = 10.0f;
					rectCircle.left = transformArray[0]-border_diff-rad;
					rectCircle.top = transformArray[1]-border_diff-rad;
					rectCircle.right = transformArray[0]-border_diff+rad;
					rectCircle.bottom = transformArray[1]-border_diff+rad;
					canvas.drawOval(rectCircle,handslePaint);
			
					//top right
					rectCircle.left = transformArray[2]+border_diff-rad;
					rectCircle.top = transformArray[1]-border_diff-rad;
					rectCircle.right = transformArray[2]+border_diff+rad;
					rectCircle.bottom = transformArray[1]-border_diff+rad;
					canvas.drawOval(rectCircle,handslePaint);	
			
					//bottom left
					rectCircle.left = transformArray[0]-border_diff-rad;
					rectCircle.top = transformArray[3]+border_diff-rad;
					rectCircle.right = transformArray[0]-border_diff+rad;
					rectCircle.bottom = transformArray[3]+border_diff+rad;
					canvas.drawOval(rectCircle,handslePaint);	
			
					//bottom right
					rectCircle.left = transformArray[2]+border_diff-rad;
					rectCircle.top = transformArray[3]+border_diff-rad;
					rectCircle.right = transformArray[2]+border_diff+rad;
					rectCircle.bottom = transformArray[3]+border_diff+rad;
					canvas.drawOval(rectCircle,handslePaint);
			
					//left bar
					rectCircle.left = transformArray[0]-border_diff-rad;
					rectCircle.top = (transformArray[1]-border_diff+(transformArray[3]+border_diff))/2 - rad;
					rectCircle.right = transformArray[0]-border_diff+rad;
					rectCircle.bottom = (transformArray[1]-border_diff+(transformArray[3]+border_diff))/2+rad;
					canvas.drawRect(rectCircle,handslePaint);
					
					//top bar
					rectCircle.left = (transformArray[0]-border_diff+(transformArray[2]+border_diff))/2 - rad;
					rectCircle.top = transformArray[1]-border_diff-rad;
					rectCircle.right = (transformArray[0]-border_diff+(transformArray[2]+border_diff))/2+rad;
					rectCircle.bottom = transformArray[1]-border_diff+rad;
					canvas.drawRect(rectCircle,handslePaint);
			
					//right bar
					rectCircle.left =  transformArray[2]+border_diff-rad;
					rectCircle.top = (transformArray[1]-border_diff+(transformArray[3]+border_diff))/2 -rad ;
					rectCircle.right =  transformArray[2]+border_diff+rad;
					rectCircle.bottom = (transformArray[1]-border_diff+(transformArray[3]+border_diff))/2+rad;
					canvas.drawRect(rectCircle,handslePaint);
			
					//bottom bar
					rectCircle.left =  (transformArray[0]-border_diff+(transformArray[2]+border_diff))/2 -rad;
					rectCircle.top = (transformArray[3]+border_diff+-rad) ;
					rectCircle.right =  (transformArray[0]-border_diff+(transformArray[2]+border_diff))/2+rad;
					rectCircle.bottom = transformArray[3]+border_diff+rad;
					canvas.drawRect(rectCircle,handslePaint);
				}
			}

	/**
	 * Draws a rectangle styled after the first entry of tileViewerActivity.selectedArryObj, taking
	 * its border colour, fill colour and raw thickness, which is not multiplied by inScale. That
	 * collection must hold at least one entry before this is called. The outline and all eight
	 * handles are always drawn.
	 */
	public static void transformRectangleEditDraw(TileViewerActivity tileViewerActivity,
			DrawView drawView, float[] transformScaleArry, Canvas canvas,
			Paint paint, Rect bounds2, float inScale, boolean firstFlag,
			Boolean makeTrans, boolean lastFlag) {
		float[] transformArray =transformRectangle(transformScaleArry);
		int border_diff = Utils.getBorder_diff();
		//Drawing Rectangle Border, styled after the first selected annotation
		Paint rectBorderPaint = new Paint();
		AnnotColor pencolor = tileViewerActivity.selectedArryObj.get(0).getAnnotObject().getBoderColor();
		// The thickness string is parsed on every call, so a non-numeric value throws
		// NumberFormatException before anything is drawn.
		float penwidth = Float.parseFloat(tileViewerActivity.selectedArryObj.get(0).getAnnotObject().getAntEntity()
				.getEntityThicknes());
		rectBorderPaint.setARGB(pencolor.getAlpha(), pencolor.getRed(), pencolor.getGreen(), pencolor.getBlue());
		rectBorderPaint.setStyle(Paint.Style.STROKE);
		rectBorderPaint.setStrokeWidth(penwidth);
		float[] transRect = transformRectangle(transformScaleArry);
		canvas.drawRect(new RectF(transRect[0],transRect[1],transRect[2],transRect[3]), rectBorderPaint);
		//Drawing Rectangle Fill
		Paint rectFillPaint = new Paint();
		// The fill colour also comes from the first selected entry, so rectangles drawn through
		// this overload share that entry's colours while it stays first.
		AnnotColor rectFillColor = tileViewerActivity.selectedArryObj.get(0).getAnnotObject().getFillColor();
		rectFillPaint.setARGB(rectFillColor.getAlpha(), rectFillColor.getRed(), rectFillColor.getGreen(), rectFillColor.getBlue());
		rectFillPaint.setStyle(Paint.Style.FILL);
		// Same half-pen inset as in RectSelectEditDraw, here applied with the unscaled penwidth.
		float insetRect[] = new float[]{transRect[0]+(penwidth/2),transRect[1]+(penwidth/2),transRect[2]-(penwidth/2),transRect[3]-(penwidth/2)};
		float[] transFillRect = transformRectangle(insetRect);
		canvas.drawRect(new RectF(transFillRect[0],transFillRect[1],
				transFillRect[2],transFillRect[3]), rectFillPaint);

		//Drawing Rectangle Selection
		@SuppressWarnings("unused")
		AnnotColor pencolor1 = tileViewerActivity.selectedArryObj.get(0).getAnnotObject().getBoderColor();
		Paint rectSelectPaint = new Paint();
		Paint strokePaint = PaintUtil.getSelectionBorderColor();
		float[] intervals1 = { 5.0f, 5.0f};
		strokePaint.setPathEffect(new DashPathEffect(intervals1, 0f));
		// There is no saved-state or makeTrans check here, so the outline and handles appear on
		// every call.
		canvas.drawRect(new RectF(transformArray[0]-border_diff,transformArray[1]-border_diff,transformArray[2]+border_diff,
				transformArray[3]+border_diff), strokePaint);

		Paint handslePaint=new Paint();
		handslePaint.setStyle(Paint.Style.FILL);
		handslePaint.setARGB(128, 0, 0, 0);

		//top left
		RectF rectCircle = new RectF();
		float rad = 10.0f;
		rectCircle.left = transformArray[0]-border_diff-rad;
		rectCircle.top = transformArray[1]-border_diff-rad;
		rectCircle.right = transformArray[0]-border_diff+rad;
		rectCircle.bottom = transformArray[1]-border_diff+rad;
		canvas.drawOval(rectCircle,handslePaint);

		//top right
		rectCircle.left = transformArray[2]+border_diff-rad;
		rectCircle.top = transformArray[1]-border_diff-rad;
		rectCircle.right = transformArray[2]+border_diff+rad;
		rectCircle.bottom = transformArray[1]-border_diff+rad;
		canvas.drawOval(rectCircle,handslePaint);

		//bottom left
		rectCircle.left = transformArray[0]-border_diff-rad;
		rectCircle.top = transformArray[3]+border_diff-rad;
		rectCircle.right = transformArray[0]-border_diff+rad;
		rectCircle.bottom = transformArray[3]+border_diff+rad;
		canvas.drawOval(rectCircle,handslePaint);

		//bottom right
		rectCircle.left = transformArray[2]+border_diff-rad;
		rectCircle.top = transformArray[3]+border_diff-rad;
		rectCircle.right = transformArray[2]+border_diff+rad;
		rectCircle.bottom = transformArray[3]+border_diff+rad;
		canvas.drawOval(rectCircle,handslePaint);

		//left bar
		rectCircle.left = transformArray[0]-border_diff-rad;
		rectCircle.top = (transformArray[1]-border_diff+(transformArray[3]+border_diff))/2 - rad;
		rectCircle.right = transformArray[0]-border_diff+rad;
		rectCircle.bottom = (transformArray[1]-border_diff+(transformArray[3]+border_diff))/2+rad;
		canvas.drawRect(rectCircle,handslePaint);

		//top bar
		rectCircle.left = (transformArray[0]-border_diff+(transformArray[2]+border_diff))/2 - rad;
		rectCircle.top = transformArray[1]-border_diff-rad;
		rectCircle.right = (transformArray[0]-border_diff+(transformArray[2]+border_diff))/2+rad;
		rectCircle.bottom = transformArray[1]-border_diff+rad;
		canvas.drawRect(rectCircle,handslePaint);

		//right bar
		rectCircle.left =  transformArray[2]+border_diff-rad;
		rectCircle.top = (transformArray[1]-border_diff+(transformArray[3]+border_diff))/2 -rad ;
		rectCircle.right =  transformArray[2]+border_diff+rad;
		rectCircle.bottom = (transformArray[1]-border_diff+(transformArray[3]+border_diff))/2+rad;
		canvas.drawRect(rectCircle,handslePaint);

		//bottom bar
		rectCircle.left =  (transformArray[0]-border_diff+(transformArray[2]+border_diff))/2 -rad;
		rectCircle.top = (transformArray[3]+border_diff+-rad) ;
		rectCircle.right =  (transformArray[0]-border_diff+(transformArray[2]+border_diff))/2+rad;
		rectCircle.bottom = transformArray[3]+border_diff+rad;
		canvas.drawRect(rectCircle,handslePaint);
	}

	/**
	 * Divides each of the four values by transScale and keeps the corner order as given:
	 * {200,100,400,300} with transScale 2 gives {100,50,200,150}. A transScale of 0 produces
	 * infinities or NaN under float division rather than an exception. Passing NaN values to
	 * transformRectangle then returns all zeros.
	 */
	public static float[] transformHigestScale(float[] transformScaleArry,
			float transScale) {
		return new float[]{transformScaleArry[0]/transScale,transformScaleArry[1]/transScale,transformScaleArry[2]/transScale,transformScaleArry[3]/transScale};
	}

}
