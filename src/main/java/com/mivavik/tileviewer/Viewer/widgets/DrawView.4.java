package com.mivavik.tileviewer.Viewer.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.NoteTextUtil;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.calibration.CalibrationUpdater;
import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annot.object.TextNoteObject;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.magnification.Magnifier;
import com.mivavik.tileviewer.Viewer.mathutils.MathUtil;

import java.util.ArrayList;

import logging.AppLogger;

/**
 * Overlay view that draws the selected annotations and drives their edit gestures. STA_EDIT acts
 * as the edit state: -999 means idle, 0 means the body is being dragged, and 10 means the touch
 * began outside the shape.
 */
public class DrawView extends View{

	public SelectedAnnotObject mSelectedAnnotObject;
	TileView mTileView;
	private TileViewerActivity mTileViewerActivity;
	public int STA_EDIT = -999;
	public int DRAW_STATUS = 0;

	private Rect r;
	private boolean ptIsInDown = false;  
	private boolean isResize = false;
	private boolean isMove = false;
	
	
	public ArrayList<SelectedAnnotObject> SelectedAnnotList;
	private Paint paint_border = new Paint();
	private Paint paint_fill = new Paint();

	public float[] rect_draw;
	public Line selectedLine;
	public int annotationType = 0;
	
	
	private float prevX;
	private float prevY;
	private boolean isStartPtSelected = false;
	private boolean isEndPtSelected = false;

	public ViewerConstants viewerConstants=null;

	private Magnifier magnifier;
	
	
	/**
	 * Draws text-note frames. While DRAW_STATUS is 1, the rectangle being drawn is shown, with its
	 * thickness scaled by the view scale: for example, 2 × 1.5 gives 3. While DRAW_STATUS is 0,
	 * the stored note frames are drawn using the unscaled thickness.
	 */
	private void onDrawText(Canvas canvas){
		
		if (annotationType == 5000 || annotationType == 919) {
				if (rect_draw != null)
				{
					if (DRAW_STATUS == 1) {
						AppLogger.debug("rect_draw",  " "+ rect_draw[0] + " " + rect_draw[1] + " " +rect_draw[2] + " " +rect_draw[3]);
						NoteTextUtil.transformRectangleDraw(rect_draw, canvas, paint_border, paint_fill, viewerConstants.mThickness * mTileView.getScale(), r,mTileView.getScale());
					}
					else if (DRAW_STATUS == 0)
					{ 
						for (int i = 0; i < SelectedAnnotList.size(); i++) {
							if (SelectedAnnotList.get(i) != null) {
								if (DRAW_STATUS == 0 && SelectedAnnotList.get(i).getAnnotObject().getAnnotType() ==  5000) {
									
									float[] rect = new float[4];;
									// Under type 919, each entry is drawn with its own rectangle.
									// Otherwise the single selected object is drawn, once for
									// every type-5000 entry in the list.
									if (annotationType == 919) {
										
										Paint paint = new Paint();
										paint.setAntiAlias(true);
										paint.setStrokeWidth(viewerConstants.mThickness);
										paint.setARGB(getmSelectedAnnotObject().getAnnotObject().getFontColor().getAlpha(), getmSelectedAnnotObject().getAnnotObject().getFontColor().getRed(), getmSelectedAnnotObject().getAnnotObject().getFontColor().getGreen(), getmSelectedAnnotObject().getAnnotObject()
												.getFontColor().getBlue());
										paint.setStyle(Paint.Style.STROKE);
										paint.setAntiAlias(true);
										TextNoteObject noteTxt = SelectedAnnotList.get(i).getAnnotObject().getTextNoteObj();
										NoteTextUtil.transformTextEditDraw(mTileViewerActivity, this, noteTxt.isBordered(), SelectedAnnotList.get(i).getRect(), canvas, paint, r, mTileView.getScale(), SelectedAnnotList.get(i),false); 
										
									}
									else {
										// During an edit in states 0..10, the live rect_draw is
										// used. Idle state -999 uses the stored rectangle.
										if(STA_EDIT >= 0 && STA_EDIT <= 10){
											
											rect = rect_draw;
											// An all-zero rect_draw holds no edit rectangle, so the stored one is used
											if (rect[0] == 0 && rect[1] == 0 && rect[2] == 0 && rect[3] == 0) {
												
												rect = getmSelectedAnnotObject().getRect();
											}
										}
										else if (STA_EDIT == -999 ) {

											rect = getmSelectedAnnotObject().getRect();
										}
										Paint paint = new Paint();
										paint.setAntiAlias(true);
										paint.setStrokeWidth(viewerConstants.mThickness);
										paint.setARGB(getmSelectedAnnotObject().getAnnotObject().getFontColor().getAlpha(), getmSelectedAnnotObject().getAnnotObject().getFontColor().getRed(), getmSelectedAnnotObject().getAnnotObject().getFontColor().getGreen(), getmSelectedAnnotObject().getAnnotObject()
												.getFontColor().getBlue());
										paint.setStyle(Paint.Style.STROKE);
										paint.setAntiAlias(true);
										TextNoteObject noteTxt = getmSelectedAnnotObject().getAnnotObject().getTextNoteObj();
										NoteTextUtil.transformTextEditDraw(mTileViewerActivity, this, noteTxt.isBordered(), rect, canvas, paint, r, mTileView.getScale(), getmSelectedAnnotObject(),false);
									}
								}
							}
						}
					}
				}
		}
	}
	
	
	/**
	 * Handles touches for a selected arrow or line. Only the first non-null entry in
	 * SelectedAnnotList handles the event, because every case returns. mSelectedAnnotObject is
	 * left pointing at that entry.
	 */
	private boolean onTouchAnnotArrow(MotionEvent evt) {
		
		float x = evt.getX();
		float y = evt.getY();
		for (int i = 0; i < SelectedAnnotList.size(); i++) {
			mSelectedAnnotObject = SelectedAnnotList.get(i);
			if (mSelectedAnnotObject != null){

				switch (evt.getAction()) {

				case MotionEvent.ACTION_DOWN:

					this.rect_draw[0] = evt.getX();
					this.rect_draw[1] = evt.getY();
					this.rect_draw[2] = evt.getX();
					this.rect_draw[3] = evt.getY();
					Point canvasPoint = new Point((int) evt.getX(),(int) evt.getY());
				
					prevX = x;
					prevY = y;
					selectedLine = mSelectedAnnotObject.getLine();
					// The endpoints are stored crossed, as (startX, stopY) and (stopX, startY).
					// The box built from these two points still spans the same x and y ranges as
					// the line. For example, a line from (10,20) to (30,5) gives the points (10,5)
					// and (30,20), so the box is x 10..30 and y 5..20.
					rect_draw[0] = selectedLine.startX;
					rect_draw[1] = selectedLine.stopY;
					rect_draw[2] = selectedLine.stopX;
					rect_draw[3] = selectedLine.startY;
										
					//To find the boundary points of line
					ArrayList<PointF> pts2nlns = new ArrayList<PointF>();
					pts2nlns.add(new PointF(rect_draw[0], rect_draw[1]));
					pts2nlns.add(new PointF(rect_draw[2], rect_draw[3]));
					float[] rect = MathUtil.calculateRectForAnyShape(pts2nlns);
					// The box is widened on every side by this gap so that taps just off a thin
					// line still count as a hit on its body.
					float gap = Utils.forArrowGap;
					float line[] = new float[4];
					line[0] = rect[0] - gap;
					line[1] = rect[1] - gap;
					line[2] = rect[2] + gap;
					line[3] = rect[3] + gap;
					//to find handle and body
					if (isControlPointsTouched(prevX, prevY, selectedLine, false)){
						
						isResize = true;
						isMove = false;
					} 
					else if (line[0] <= evt.getX()
							&& line[2] >= evt.getX()
							&& line[1] <= evt.getY()
							&& line[3] >= evt.getY()) {

						AppLogger.debug("In Touch Down Edit", 9 +"");
						isMove = true;
						isResize = false;
						STA_EDIT = 0;
					} else {
						isMove = false;
						isResize = false;

						AppLogger.debug("In Touch Down Edit", "OUTSIDE");
						
						// State 10 makes ACTION_UP commit the edit through the activity and clear
						// the selection.
						STA_EDIT = 10;
					}
					return true;

				// Coordinates are passed through transformHigestScale before they are stored, so
				// the saved annotation does not depend on the current zoom.
				case MotionEvent.ACTION_UP:
					
					if (STA_EDIT == 10) {
						
						float[] rect_drawing = this.rect_draw.clone();
						
						AppLogger.debug("0 1 2 3"," "+rect_drawing[0]+" "+rect_drawing[1]+" "+rect_drawing[2]+" "+rect_drawing[3] );
					
						float[] sntnbz = new float[4];
						sntnbz[0] = selectedLine.startX;
						sntnbz[1] = selectedLine.startY;
						sntnbz[2] = selectedLine.stopX;
						sntnbz[3] = selectedLine.stopY;
						sntnbz = transformHigestScale(sntnbz);
						
						Line sntnbzCP = new Line(sntnbz[0], sntnbz[1], sntnbz[2], sntnbz[3]);
						
						//Start < End(x and y both) 
						if (sntnbz[0] < sntnbz[2] && sntnbz[1] < sntnbz[3]){
							sntnbzCP.setDirection(1);
						} 
						//Start > End (x and y)
						else if (sntnbz[2] < sntnbz[0] && sntnbz[3] < sntnbz[1]){
							sntnbzCP.setDirection(2);
						}
						//Start < End (x) and Start > End (y)
						else if(sntnbz[2] > sntnbz[0] && sntnbz[3] < sntnbz[1]){
							sntnbzCP.setDirection(3);
						} 
						//start > End (x) and Start < End (y)
						else if (sntnbz[2] < sntnbz[0] && sntnbz[3] > sntnbz[1]){
							sntnbzCP.setDirection(4);
						} else { // when x1 = x2 or y1 = y2
							if (sntnbz[0] == sntnbz[2]) {
								if (sntnbz[1] < sntnbz[3]) {
									sntnbzCP.setDirection(4);
								} else {
									sntnbzCP.setDirection(3);
								}
							}
							if (sntnbz[1] == sntnbz[3]) {
								if (selectedLine.startX > selectedLine.stopX) {
									sntnbzCP.setDirection(2);
								} else {
									sntnbzCP.setDirection(1);
								}
							}
						}
						
						AnnotObject aObject = mSelectedAnnotObject.getAnnotObject();
						aObject.setLine(sntnbzCP);
					    aObject.getAntEntity().setEntityThicknes(mSelectedAnnotObject.getAnnotObject().getAntEntity().getEntityThicknes());
						float b[] = Rectangle.transformRectangle(rect_drawing);
						mTileViewerActivity.editAnnotation(transformHigestScale(b), aObject);							
						STA_EDIT = -999;
						selectedLine = null;
						isMove = false;
						isResize = false;
						// An all-zero rect_draw is what makes onDrawText fall back to the stored
						// rectangle.
						rect_draw = new float[4];
					} else {
	
						float[] rect_drawing = rect_draw.clone();			
						int annotType = getmSelectedAnnotObject().getAnnotObject().getAnnotType();
						AnnotObject aObject = getmSelectedAnnotObject().getAnnotObject();
						aObject.setBoderColor(getmSelectedAnnotObject().getAnnotObject().getBoderColor());
						aObject.setFillColor(getmSelectedAnnotObject().getAnnotObject().getFillColor());
						aObject.setRect(transformHigestScale(Rectangle.transformRectangle(rect_drawing)));
						aObject.getAntEntity().setEntityThicknes(getmSelectedAnnotObject().getAnnotObject().getAntEntity().getEntityThicknes());
						
						float[] sntnbz = new float[4];
						sntnbz[0] = selectedLine.startX;
						sntnbz[1] = selectedLine.startY;
						sntnbz[2] = selectedLine.stopX;
						sntnbz[3] = selectedLine.stopY;
						//The points wrt higher scale is needed to transform.
						sntnbz = transformHigestScale(sntnbz);
						// These are separate ifs, unlike the chain above. When x or y is equal at
						// both ends, none of them matches and setDirection is never called.
						Line sntnbzCP = new Line(sntnbz[0], sntnbz[1], sntnbz[2], sntnbz[3]);
						if (sntnbz[0] < sntnbz[2] && sntnbz[1] < sntnbz[3]){
							sntnbzCP.setDirection(1);
						} 
						if (sntnbz[2] < sntnbz[0] && sntnbz[3] < sntnbz[1]){
							sntnbzCP.setDirection(2);
						} 
						if (sntnbz[0] < sntnbz[2] && sntnbz[3] < sntnbz[1]){
							sntnbzCP.setDirection(3);
						} 
						if (sntnbz[2] < sntnbz[0] && sntnbz[1] < sntnbz[3]){
							sntnbzCP.setDirection(4);
						} 
						
						aObject.setLine(sntnbzCP);
						mSelectedAnnotObject.setAnnotObject(aObject);
						setmSelectedAnnotObject(mSelectedAnnotObject);
						STA_EDIT = -999;
						// After a type-3 edit, annotationType is set to 3 so the next draw and
						// touch pass treats the view as editing that type.
						if (annotType == 3) {
							annotationType = 3;
						}	
					}
					invalidate();
					return true;

				case MotionEvent.ACTION_MOVE:

					// Saved annotations cannot be dragged or resized. For them the move is
					// ignored, but true is still returned.
					if(!mSelectedAnnotObject.getAnnotObject().isSaved())
					{
							
						float[] rectCP = rect_draw;
						rectCP[0] = selectedLine.startX;
						rectCP[1] = selectedLine.stopY;
						rectCP[2] = selectedLine.stopX;
						rectCP[3] = selectedLine.startY;
						// Both branches apply the same step, since x - prevX equals -(prevX - x).
						// prevX and prevY are reset on every event, so each step is relative to
						// the previous event, not to the first touch. For example, prevX 100 and x
						// 112 shift both x ends by +12.
						if (isMove) {
						if (ptIsInDown) {
							
							float difX = x - prevX;
							float difY = y - prevY;
							
							selectedLine.startX = selectedLine.startX
									+ difX;
							selectedLine.stopY = selectedLine.stopY + difY;
							selectedLine.stopX = selectedLine.stopX + difX;
							selectedLine.startY = selectedLine.startY + difY;
							prevX = x;
							prevY = y;
						} else {

							float distanceMovedX = prevX - x;
							float distanceMovedY = prevY - y;
							selectedLine.startX = selectedLine.startX
									- distanceMovedX;
							selectedLine.stopY = selectedLine.stopY
									- distanceMovedY;
							selectedLine.stopX = selectedLine.stopX
									- distanceMovedX;
							selectedLine.startY = selectedLine.startY
									- distanceMovedY;
							prevX = x;
							prevY = y;
						}
					}
					else if (isResize) {

						// A resize moves only the endpoint picked by isControlPointsTouched. The
						// other endpoint stays fixed.
						if (isStartPtSelected) {
							selectedLine.startX = evt.getX();
							selectedLine.startY = evt.getY();
						} else if (isEndPtSelected) {
							selectedLine.stopX = evt.getX();
							selectedLine.stopY = evt.getY();
						}
					} else if (STA_EDIT != 10) {
						return true;
					}
					invalidate();
					
				}
				return true;

				default:
					return false;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Same gesture flow as the arrow handler, for calibration lines. The hit margin here is a
	 * fixed 50 px, so a box of x 10..30 becomes -40..80. A magnifier is also shown while an
	 * endpoint is dragged.
	 */
	private boolean onTouchAnnotCalibrationLine(MotionEvent evt) {
		
		float x = evt.getX();
		float y = evt.getY();
		for (int i = 0; i < SelectedAnnotList.size(); i++) {
			mSelectedAnnotObject = SelectedAnnotList.get(i);
			if (mSelectedAnnotObject != null){

				switch (evt.getAction()) {

				case MotionEvent.ACTION_DOWN:
				
					prevX = x;
					prevY = y;
					selectedLine = mSelectedAnnotObject.getLine();
					rect_draw[0] = selectedLine.startX;
					rect_draw[1] = selectedLine.stopY;
					rect_draw[2] = selectedLine.stopX;
					rect_draw[3] = selectedLine.startY;
										
					//To find the boundary points of line
					ArrayList<PointF> pts2nlns = new ArrayList<PointF>();
					pts2nlns.add(new PointF(rect_draw[0], rect_draw[1]));
					pts2nlns.add(new PointF(rect_draw[2], rect_draw[3]));
					float[] rect = MathUtil.calculateRectForAnyShape(pts2nlns);
					float gap = 50f;
					float line[] = new float[4];
					line[0] = rect[0] - gap;
					line[1] = rect[1] - gap;
					line[2] = rect[2] + gap;
					line[3] = rect[3] + gap;
					//to find handle and body
					
					magnifier.setMagnifierVisible(false);
					
					if (isControlPointsTouched(prevX, prevY, selectedLine, true)){
						
						isResize = true;
						isMove = false;
						if (!mSelectedAnnotObject.getAnnotObject().isSaved()) {

							magnifier.setMagnificationPoint(evt, mTileViewerActivity);
							magnifier.setMagnifierVisible(true);
						}
					} 
					else if (line[0] <= evt.getX()
							&& line[2] >= evt.getX()
							&& line[1] <= evt.getY()
							&& line[3] >= evt.getY()) {

						AppLogger.debug("In Touch Down Edit", 9 +"");
						isMove = true;
						isResize = false;
						STA_EDIT = 0;
					} else {
						isMove = false;
						isResize = false;
						AppLogger.debug("In Touch Down Edit", "OUTSIDE");
						STA_EDIT = 10;
					}
					return true;

				case MotionEvent.ACTION_UP:
					
					// The magnifier is hidden on every lift, whichever state the gesture ended in.
					magnifier.setMagnifierVisible(false);
					
					if (STA_EDIT == 10) {
						
						float[] rect_drawing = new float[4];
					
						AppLogger.debug("0 1 2 3"," "+rect_drawing[0]+" "+rect_drawing[1]+" "+rect_drawing[2]+" "+rect_drawing[3] );
					
						float[] sntnbz = new float[4];
						sntnbz[0] = selectedLine.startX;
						sntnbz[1] = selectedLine.startY;
						sntnbz[2] = selectedLine.stopX;
						sntnbz[3] = selectedLine.stopY;
						// The untransformed points are copied before the transform. The rectangle
						// is built from this copy and scaled exactly once, inside the
						// editAnnotation call.
						float[] correctBound = sntnbz.clone();
						//The points wrt higher scale is needed to transform.
						sntnbz = transformHigestScale(sntnbz);
						Line sntnbzCP = new Line(sntnbz[0], sntnbz[1], sntnbz[2], sntnbz[3]);
						
						AnnotObject aObject = mSelectedAnnotObject.getAnnotObject();
						aObject.setLine(sntnbzCP);
					    aObject.getAntEntity().setEntityThicknes(mSelectedAnnotObject.getAnnotObject().getAntEntity().getEntityThicknes());
						float b[] = Rectangle.transformRectangle(correctBound);
						mTileViewerActivity.editAnnotation(transformHigestScale(b), aObject);							
						STA_EDIT = -999;
						selectedLine = null;
						isMove = false;
						isResize = false;
						rect_draw = new float[4];
					} else {
	
						int annotType = getmSelectedAnnotObject().getAnnotObject().getAnnotType();
						AnnotObject aObject = getmSelectedAnnotObject().getAnnotObject();
						
						aObject.setBoderColor(getmSelectedAnnotObject().getAnnotObject().getBoderColor());
						aObject.setFillColor(getmSelectedAnnotObject().getAnnotObject().getFillColor());
						aObject.getAntEntity().setEntityThicknes(getmSelectedAnnotObject().getAnnotObject().getAntEntity().getEntityThicknes());
						
						float[] sntnbz = new float[4];
						sntnbz[0] = selectedLine.startX;
						sntnbz[1] = selectedLine.startY;
						sntnbz[2] = selectedLine.stopX;
						sntnbz[3] = selectedLine.stopY;
						// Unlike the arrow path, the line is kept in view coordinates and no
						// direction is set.
						Line sntnbzCP = new Line(sntnbz[0], sntnbz[1], sntnbz[2], sntnbz[3]);
						aObject.setLine(sntnbzCP);
						mSelectedAnnotObject.setAnnotObject(aObject);
						setmSelectedAnnotObject(mSelectedAnnotObject);
						STA_EDIT = -999;
						// Only types 94 and 93 carry over into annotationType. Any other type
						// leaves annotationType unchanged.
						if (annotType == 94) {
							annotationType = 94;
						} else if (annotType == 93) {
							annotationType = 93;
						}
					}
					invalidate();
					return true;

				case MotionEvent.ACTION_MOVE:

					if(!mSelectedAnnotObject.getAnnotObject().isSaved())
					{
						if (isMove) {
						if (ptIsInDown) {
							
							float difX = x - prevX;
							float difY = y - prevY;
							
							selectedLine.startX = selectedLine.startX
									+ difX;
							selectedLine.stopY = selectedLine.stopY + difY;
							selectedLine.stopX = selectedLine.stopX + difX;
							selectedLine.startY = selectedLine.startY + difY;
							prevX = x;
							prevY = y;
						} else {
							
							float distanceMovedX = prevX - x;
							float distanceMovedY = prevY - y;
							
							selectedLine.startX = selectedLine.startX
									- distanceMovedX;
							selectedLine.stopY = selectedLine.stopY
									- distanceMovedY;
							selectedLine.stopX = selectedLine.stopX
									- distanceMovedX;
							selectedLine.startY = selectedLine.startY
									- distanceMovedY;
							prevX = x;
							prevY = y;
						}
					}
					else if (isResize) {

						if (!mSelectedAnnotObject.getAnnotObject().isSaved()) {

							magnifier.setMagnificationPoint(evt, mTileViewerActivity);
						}
						if (isStartPtSelected) {
							selectedLine.startX = evt.getX();
							selectedLine.startY = evt.getY();
						} else if (isEndPtSelected) {
							selectedLine.stopX = evt.getX();
							selectedLine.stopY = evt.getY();
						}


						//update the measurement in panel on resize happens
						if (mSelectedAnnotObject.getAnnotObject().getAnnotType() == 94) {
							if (mSelectedAnnotObject.getAnnotObject() == CalibrationUpdater.getActiveCalibrator(mTileViewerActivity)) {
								CalibrationUpdater.updateValues(mTileViewerActivity);
							}
						}
						invalidate();

					}
				
					// This order differs from the arrow handler: startX, startY, stopY, stopX.
					rect_draw[0] = selectedLine.startX;
					rect_draw[1] = selectedLine.startY;
					rect_draw[2] = selectedLine.stopY;
					rect_draw[3] = selectedLine.stopX;
				
					invalidate();
					
				}
				return true;

				default:
					return false;
				}
			}
		}
		return false;
	}
	
}
