package com.mivavik.tileviewer.Viewer.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.mivavik.businessobject.models.PageInfo;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.androidlinedraw.SelectedAnnotObject;
import com.mivavik.tileviewer.Viewer.annot.CalloutUtil;
import com.mivavik.tileviewer.Viewer.annot.Circle;
import com.mivavik.tileviewer.Viewer.annot.Cloud;
import com.mivavik.tileviewer.Viewer.annot.LineArrow;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annot.calibration.CalibrationLine;
import com.mivavik.tileviewer.Viewer.annot.calibration.CalibrationUpdater;
import com.mivavik.tileviewer.Viewer.annot.calibration.MeasurementObject;
import com.mivavik.tileviewer.Viewer.annot.object.Callout;
import com.mivavik.tileviewer.Viewer.annot.object.Line;
import com.mivavik.tileviewer.Viewer.annotutils.HyperlinkDialogUtility;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;
import com.mivavik.tileviewer.Viewer.magnification.Magnifier;
import com.mivavik.tileviewer.Viewer.mathutils.MathUtil;

import java.util.ArrayList;

import logging.AppLogger;

public class DrawView extends View {

    private HyperlinkDialogUtility hyperlinkDialogUtility;
	private static Context mContext;
    float[] rect_draw_0 = new float[4];

	public ArrayList<SelectedAnnotObject> SelectedAnnotList;



	public int DRAW_STATUS = 0;


    public int STA_EDIT = -999;


	public interface OnDrawCompleted {
		void onDrawCompleted();
	}

	private AnnotObject liveAnnotObjectDrawView;
	private OnDrawCompleted mOnDrawCompleted;



    private boolean ptIsInUP = false, ptIsInDown = false;


	private boolean isResize = false, isMove = false;

	private boolean isStartPtSelected = false, isEndPtSelected = false;

	public Callout callout;
	public Line selectedLine;
	public SelectedAnnotObject mSelectedAnnotObject;
	private float[] cloudRect;
    public ViewerConstants viewerConstants = null;
	private AnnotObject annot = null;

    public ArrayList<PointF> freeHandPointList = new ArrayList<>();

    public ArrayList<PointF> selectPointList = new ArrayList<>();

    Path path = new Path();
    Path mPath = new Path();

	public ArrayList<AnnotObject> tempAnnotList = new ArrayList<>();
	public ArrayList<AnnotObject> tempmarkupList = new ArrayList<>();
	private boolean isMultiSelection = false;

	public int annotationType = 0;

    /* Paint */
    private Paint paint_border = new Paint();

    private Paint paint_fill = new Paint();
    private TileViewerActivity mTileViewerActivity;
    OnSelectedAnnotMoveUp selectedAnnotMoveUpListener;
	TileView mTileView;

	public float[] rect_draw;
	private Rect r;


	private Magnifier magnifier;

    private MeasurementObject freehandLengthMO;
    private float prevX;
    private float prevY;



	public interface OnSelectedAnnotMoveUp {
		void onSelectedAnnotMoveUp(float x, float y);
	}

	public DrawView(Context context, TileView tileView, ViewerConstants viewerConstants) {
		super(context);
		mContext = context;
		
		mTileViewerActivity = (TileViewerActivity) mContext;
		selectedAnnotMoveUpListener = (TileViewerActivity) mContext;
		mTileView = tileView;

		rect_draw = new float[4];
		r = new Rect();

		this.viewerConstants = viewerConstants;


	    SelectedAnnotList = new ArrayList<SelectedAnnotObject>();

		magnifier = mTileViewerActivity.magnifierWidget.getMagnifier();

	}


    /**
     * Adjust The Vertical Position In Rectangle According To TextSize
     * @param mTextPaint : Paint Object Of Annotation
     * @param originalRectot : Rect Specification Of Annotation
     * @param text : current text in annotation
     * @param scale : current scale of Page
     * @return the adjusted rectangle {left, top, right, bottom}
     */
	public static float[] adjustForText(TextPaint mTextPaint, float[] originalRectot, String text, float scale) {
		// The input rectangle is normalised first so that left/top and right/bottom follow the
		// order the growth logic expects.
		float rect[] = Rectangle.transformRectangle(originalRectot);
		RectF rectF = Utils.rectFromFloat(rect);
		float textHeight = Utils.getMinHeight(mTextPaint, rectF, text);
		float padd = Utils.getBorder_diff();
		float bottomPadd = ((TileViewerActivity)getActivityContext()).getTileView().getBaseHeight() * scale
				- padd;
		((TileViewerActivity)getActivityContext()).getTileView().getBaseWidth();
		AppLogger.info("text min, text actual",
				"" + (textHeight) + ", " + rectF.height() + ", " + scale + ", " + bottomPadd);
		// Grows the rectangle around its centre so it fits the text: half the shortfall goes below
		// and half above. For example, a 40-unit box holding 60 units of text gains 10 at the
		// bottom and 10 at the top, clamped to the page padding.
		if ((textHeight) > rectF.height()) {
			float diff = (textHeight - rectF.height()) / 2;
			if (rectF.bottom + diff <= bottomPadd) {
				rectF.bottom += diff;
			} else {
				// When the bottom hits the page edge, the whole remaining shortfall is pushed onto
				// the top instead of half.
				rectF.bottom = bottomPadd;
				diff = textHeight - rectF.height();
			}

			if (rectF.top - diff >= padd) {
				rectF.top -= diff;
			} else {

				// When the top also hits the padding, the leftover shortfall is retried at the
				// bottom; if both edges are clamped, the box stays shorter than the text.
				rectF.top = padd;
				diff = textHeight - rectF.height();

				if (rectF.bottom + diff <= bottomPadd) {
					rectF.bottom += diff;
				} else {

					rectF.bottom = bottomPadd;
				}
			}
		}
		return new float[] { rectF.left, rectF.top, rectF.right,
				rectF.bottom };
	}

	/**
	 * Clamps a touch point in place to the scaled page, keeping it at least border_diff away from
	 * each edge. The point is mutated, so callers see the clamped value.
	 */
	private void checkForPageBoundary(PointF curr) {
		float padd = Utils.getBorder_diff();
		float rightPadd = Utils.getTileViewWidthWithScale() - padd;
		float bottomPadd = Utils.getTileViewHeightWithScale() - padd;
		// The right edge is checked before the left edge; on a page narrower than twice the
		// padding, only the first matching branch applies.
		if (curr.x + padd > Utils.getTileViewWidthWithScale())
			curr.x = rightPadd;
		else if (curr.x - padd < 0)
			curr.x = padd;
		if (curr.y + padd > Utils.getTileViewHeightWithScale())
			curr.y = bottomPadd;
		else if (curr.y - padd < 0)
			curr.y = padd;
	}






	/**
	 * Selects the annotations and markups under the point during multi-selection
	 * @param mPoint : Point Of Annotation
	 */
	private void checkSeletion(PointF mPoint) {
		ArrayList<AnnotObject> tempSelectedAnnotList = new ArrayList<AnnotObject>();
		for (int i = 0; i < mTileViewerActivity.arryObj.size(); i++) {
			float[] rect = mTileViewerActivity.arryObj.get(i)
					.getRect();
			// The stored rectangles are in page units, so the screen point is divided by the
			// current scale before the hit test. Type 94 objects are skipped and are never
			// multi-selected here.
			if (rect[0] <= mPoint.x / mTileView.getScale()
					&& rect[2] >= mPoint.x / mTileView.getScale()
					&& rect[1] <= mPoint.y  / mTileView.getScale()
					&& rect[3] >= mPoint.y  / mTileView.getScale()
					&& mTileViewerActivity.arryObj.get(i).isSelected() == false
					&& mTileViewerActivity.arryObj.get(i).getAnnotType() != 94) {
				for (int j = 0; j < tempAnnotList.size(); j++) {
					if (tempAnnotList.get(j).getRect()[0] == rect[0]
							&& tempAnnotList.get(j).getRect()[1] == rect[1]
							&& tempAnnotList.get(j).getRect()[2] == rect[2]
							&& tempAnnotList.get(j).getRect()[3] == rect[3]) {
						// A selected object is moved to the end of arryObj so it sits on top. The
						// indices of the objects after it shift down by one, and the matching
						// child view is removed from scaleLayout at the old position.
						mTileViewerActivity.arryObj.get(i).setSelected(true);
						int length = mTileViewerActivity.arryObj.size();
						AnnotObject mObj = mTileViewerActivity.arryObj.get(i);
						for (int k = i + 1; k < length; k++) {
							mTileViewerActivity.arryObj.get(k).setIndex(k-1);
						}
						mTileViewerActivity.arryObj.remove(i);
						mObj.setIndex(length-1);
						mTileViewerActivity.arryObj.add(length - 1, mObj);
						mTileViewerActivity.scaleLayout.removeViewAt(i);
                        tempAnnotList.remove(j);
                        tempSelectedAnnotList.add(mTileViewerActivity.arryObj.get(length - 1));
						// The list has been reordered, so i is decremented to recheck the object
						// that slid into slot i. The moved object is already selected, so it fails
						// the isSelected test when the loop reaches it again at the end.
						i--;
						break;
					}
				}
			}

		}
		for (int i = 0; i < mTileViewerActivity.markArrayObj.size(); i++) {
			float[] rect = mTileViewerActivity.markArrayObj.get(i)
					.getRect();
			float w, h;
			w = Math.abs(rect[2] - rect[0]);
			h = Math.abs(rect[3] - rect[1]);
			// Markups are hit-tested with a margin of half their size on each side, to make small
			// markers easier to tap. The margin uses width on the left and top and height on the
			// right and bottom, as written.
			if (rect[0] - w / 2 / mTileView.getScale() <= mPoint.x / mTileView.getScale()
					&& rect[2] + h / 2 / mTileView.getScale() >= mPoint.x / mTileView.getScale()
					&& rect[1] - w / 2 / mTileView.getScale() <= mPoint.y / mTileView.getScale()
					&& rect[3] + h / 2 / mTileView.getScale() >= mPoint.y / mTileView.getScale()
					&& mTileViewerActivity.markArrayObj.get(i).isSelected() == false) {
				for (int j = 0; j < tempmarkupList.size(); j++) {
					if (tempmarkupList.get(j).getRect()[0] == rect[0]
							&& tempmarkupList.get(j).getRect()[1] == rect[1]
							&& tempmarkupList.get(j).getRect()[2] == rect[2]
							&& tempmarkupList.get(j).getRect()[3] == rect[3]) {
						mTileViewerActivity.markArrayObj.get(i).setSelected(true);
						int length = mTileViewerActivity.markArrayObj.size();
						AnnotObject mObj = mTileViewerActivity.markArrayObj.get(i);
						for (int k = i + 1; k < length; k++) {
							mTileViewerActivity.markArrayObj.get(k).setIndex(k-1);
						}
						mTileViewerActivity.markArrayObj.remove(i);
						mObj.setIndex(length-1);
						mTileViewerActivity.markArrayObj.add(length - 1, mObj);
						mTileViewerActivity.getTileView().getMarkerLayout()
								.removeViewAt(i);
						tempmarkupList.remove(j);
                        tempSelectedAnnotList.add(mTileViewerActivity.markArrayObj.get(length - 1));
						i--;
						break;
					}
				}
			}

		}

		// Both lists feed one selection list, with annotations added before markups.
		setSelectedAnnotListFromAnnotList(tempSelectedAnnotList);

	}



	/**
	 * Returns the context saved by the most recently constructed DrawView. Because the field is
	 * static, a newer instance replaces it for every caller.
	 */
	public static Context getActivityContext() {
		return mContext;
	}

	/**
	 * Get Float Rectangle For Markerlayout
	 * It return rectangle needed for marker layout
	 * @param origiRect actual Rectangle for annotation
	 * @return : {startx, starty, endx, endy} around the center scaled by current scale of PageView
	 */
	private float[] getRectForMarkerLayout(float[] origiRect) {
		float rect[] = origiRect;
		float newRectFloat[] = new float[4];
		float centerX = (rect[0] + rect[2]) / 2 / mTileView.getScale();
		float centerY = (rect[1] + rect[3]) / 2 / mTileView.getScale();
		float w, h;
		w = Math.abs(rect[0] - rect[2]);
		h = Math.abs(rect[1] - rect[3]);
		newRectFloat[0] = centerX - w / 2; // Calculating left
		newRectFloat[1] = centerY - h / 2; // Calculating top
		newRectFloat[2] = centerX + w / 2;
		newRectFloat[3] = centerY + h / 2;
		return newRectFloat;
	}

	/**
	 * Check: Is Distance Between Points Less Than Threshold
	 * @param firstPoint : First Point
	 * @param secondPoint : Second Point
	 * @return true if distance between two points is within border_diff plus the tap area
	 */
	private boolean ifPointsInRange(PointF firstPoint, PointF secondPoint) {
        // Euclidean distance compared with the display-converted border plus the tap radius, so
        // the threshold grows with the touch slop.
        return (float) Math.sqrt(Math.pow((secondPoint.x - firstPoint.x), 2) + Math.pow((secondPoint.y - firstPoint.y), 2)) <=
	    		   Utils.convertForDisplay(Utils.border_diff) + Utils.selectedTapArea(mContext);
	    
	}

	/**
	 * Check: Does Touch Event For Line Has Control Points
	 * It check two boolean isStartPtSelected and isEndPtSelected is true
	 * @param x : x coordinate of Touch Point
	 * @param y : y coordinate of Touch Point
	 * @param line : Line Object Containing Control Points
	 * @param isFilled true to place the control points with a larger offset
     * @return true if touch event has control points either isStartPtSelected or isEndPtSelected is true
	 */
	private boolean isControlPointsTouched(float x, float y, Line line, boolean isFilled) {
		// Resets both endpoint flags first, so a stale selection from an earlier touch cannot
		// survive.
		boolean isTouched = false;
		isStartPtSelected = false;
		isEndPtSelected = false;
		// Filled lines have their control handles placed 50 units further out than plain lines, so
		// the hit test has to use the same offset.
		float offset = isFilled ? (Utils.getBorder_diff() + 50) : Utils.getBorder_diff();
        float[] controlPts = MathUtil.getControlPointsForLine(line,(int) offset);
		// A square tap area is tested around each handle. The start handle wins if the two areas
		// overlap.
		if (Math.abs(controlPts[0] - x) <= Utils.selectedTapArea(mTileViewerActivity) &&
				Math.abs(controlPts[1] - y) <= Utils.selectedTapArea(mTileViewerActivity)) {
			isStartPtSelected = true;
		} else if (Math.abs(controlPts[2] - x) <= Utils.selectedTapArea(mTileViewerActivity) &&
				Math.abs(controlPts[3]- y) <= Utils.selectedTapArea(mTileViewerActivity)) {
			isEndPtSelected = true;
		}
		if (isStartPtSelected || isEndPtSelected) {
			isTouched = true;
		}
		return isTouched;
	}

	/**
	 * Check: Is Point Inside Rectangle
	 * The rectangle is split along its diagonal into two triangles; the point is inside
	 * if it lies in either of them.
	 * @param rect : Rectangle {left, top, right, bottom}
	 * @param point : Point to test
	 * @return true if point is inside one of the triangles else false
	 */
	private boolean isPointInsideRect(float rect[], Point point) {
		Point fp1, Up2, Down2;
		fp1 = new Point();
		fp1.x = (int) rect[0];
		fp1.y = (int) rect[1];
		Up2 = new Point();
		Up2.x = (int) rect[2];
		Up2.y = (int) rect[3];
		Down2 = new Point();
		Down2.x = (int) rect[0];
		Down2.y = (int) rect[3];

		ptIsInUP = ptIsInDown = false;
		// The first triangle is top-left, bottom-right and bottom-left; the fallback swaps the
		// third corner for top-right, so together they cover the whole rectangle.
		if (MathUtil.isPointInTriangle(point, fp1, Up2, Down2)) {
			ptIsInUP = true;
		} else {
			Down2 = new Point();
			Down2.x = (int) rect[2];
			Down2.y = (int) rect[1];
			if (MathUtil.isPointInTriangle(point, fp1, Up2, Down2)) {
				ptIsInDown = true;
			} else {
				return false;
			}
		}
		return true;
	}




    /* draw arrow on canvas (type 3; 919 is selection) */
	private void onDrawArrow(Canvas canvas) {
		// DRAW_STATUS 1 draws the shape being created from rect_draw. DRAW_STATUS 0 redraws the
		// selected annotations with edit handles.
		if (annotationType == 3
                || annotationType == 919) {
			if (rect_draw != null) {
				if (DRAW_STATUS == 1) {
                    AppLogger.debug("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);
					// Stroke thickness is multiplied by the view scale so the arrow keeps its
					// page-relative width while zoomed.
					LineArrow.transformLineDraw(rect_draw, canvas, paint_border, paint_fill, viewerConstants.mThickness * mTileView.getScale(), r, mTileView.getScale(), true);
				} else if (DRAW_STATUS == 0) {
					for (int i = 0; i < SelectedAnnotList.size(); i++) {
						if (SelectedAnnotList.get(i) != null) {
							if (DRAW_STATUS == 0
									&& SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 3) {
								AppLogger.verbose("Ondraw","Found Ondraw");
								float[] rect = new float[4];
								if (annotationType == 919) {
									LineArrow.transformLineEditDraw(mTileViewerActivity, SelectedAnnotList.get(i).getRect(),
                                            SelectedAnnotList.get(i).getLine(), canvas, paint_border, r, mTileView.getScale(), SelectedAnnotList.get(i));
								} else {
									// STA_EDIT from 0 to 10 means an edit is in progress and the
									// live rect_draw is used. When rect_draw is still all zero,
									// the stored rectangle of the selected object is used instead.
									// -999 always uses the stored rectangle.
									if (STA_EDIT >= 0 && STA_EDIT <= 10) {
										rect = rect_draw;
										if (rect[0] == 0 && rect[0] == 0
                                                && rect[0] == 0
                                                && rect[0] == 0) {
											rect = getmSelectedAnnotObject().getRect();
										}
										selectedLine = getmSelectedAnnotObject().getLine();
									}
									if (STA_EDIT == -999) {
										rect = getmSelectedAnnotObject().getRect();
										selectedLine = getmSelectedAnnotObject().getLine();
									}
									if (selectedLine != null) {
										LineArrow.transformLineEditDraw(mTileViewerActivity, rect,
                                                selectedLine, canvas, paint_border, r, mTileView.getScale(), getmSelectedAnnotObject());
									}
								}
							}
						}
					}
				}
			}
		}
	}

    /* draw Calibration line on canvas (type 94; 919 is selection) */
	private void onDrawCalibrationLine(Canvas canvas) {
		if (annotationType == 94
                || annotationType == 919) {
			if (rect_draw != null) {
				if (DRAW_STATUS == 1) {
                    AppLogger.debug("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);
					// A calibration line whose bounding area is below the display-converted 10
					// units is not drawn, so a tap does not show a degenerate line.
					if(checkIfNotShape(rect_draw)){
						return;
					}
					// Unlike the other shapes, the calibration line gets its thickness without
					// scaling.
					CalibrationLine.transformCalibrationLineDraw(rect_draw, canvas, paint_border, paint_fill, viewerConstants.mThickness, r, mTileView.getScale(), null);
				} else if (DRAW_STATUS == 0) {
					for (int i = 0; i < SelectedAnnotList.size(); i++) {
						if (SelectedAnnotList.get(i) != null) {
							float[] rect = new float[4];
							if (annotationType != 919) {
								if (STA_EDIT >= 0 && STA_EDIT <= 10) {
									rect = rect_draw;
									if (rect[0] == 0) {
										rect = getmSelectedAnnotObject().getRect();
									}
									selectedLine = getmSelectedAnnotObject().getLine();
								}
								if (STA_EDIT == -999) {
									rect = getmSelectedAnnotObject().getRect();
									selectedLine = getmSelectedAnnotObject().getLine();
								}
								if (selectedLine != null) {
                                    // The edited line is written back to the annotation before
                                    // drawing, so the stored object follows the drag.
                                    SelectedAnnotList.get(i).getAnnotObject().setLine(selectedLine);
									// The last flags mark unsaved objects, the currently active
									// calibrator and whether a resize is in progress, and each of
									// these can change how the line is drawn.
									CalibrationLine.transformCalibrationLineEditDraw(
											rect, selectedLine, canvas,
											mTileView.getScale(),  SelectedAnnotList.get(i).getAnnotObject(), !SelectedAnnotList.get(i).getAnnotObject().isSaved(),  SelectedAnnotList.get(i).getAnnotObject() == CalibrationUpdater.getActiveCalibrator(mTileViewerActivity), isResize);
								}
							}
						}
					}
				}
			}
		}
	}


    /* draw Callout on canvas (type 95; 919 is selection) */
	private void onDrawCallout(Canvas canvas) {
		if (annotationType == 95
                || annotationType == 919) {
			if (DRAW_STATUS == 1) {
				if (callout != null) {
                    CalloutUtil.draw(callout, canvas, paint_border, paint_fill, mTileView.getScale());
				}
			} else if (DRAW_STATUS == 0) {
				for (int i = 0; i < SelectedAnnotList.size(); i++) {
					if (SelectedAnnotList.get(i) != null) {
						if (SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 95) {
							PageInfo pageInfo =
									(PageInfo) mTileViewerActivity.getTileViewerUtil().getStorageFile()
                                            .getPageInfoArray()
											.get(mTileViewerActivity.getTileViewerUtil().getIndexInPageArray());
							float largestDimen = (float) Math.max(pageInfo.getOriginalWidth(),
									pageInfo.getOriginalHeight());
							// Derives the page-to-tile scale: 8192 divided by the page factor and
							// by the larger original page side. For example, with a factor of 1
							// and a largest side of 2048, the scale is 4.
							float scale = 8192.0F / mTileViewerActivity.getTileViewerUtil().getPageFactor()
									/ largestDimen;
							CalloutUtil.edit(SelectedAnnotList.get(i).getAnnotObject(), canvas, scale, mTileView.getScale(), !SelectedAnnotList.get(i).getAnnotObject().isSaved());
						}
					}

				}
			}

		}
	}


    /* draw circle on canvas (type 5; 919 is selection) */
	private void onDrawCircle(Canvas canvas) {

		if (annotationType == 5
                || annotationType == 919) {
			if (rect_draw != null) {
				AppLogger.verbose("Ondraw","Ondraw");
				if (DRAW_STATUS == 1) {
                    AppLogger.debug("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);
					Circle.transformCircleDraw(rect_draw, canvas, paint_border, paint_fill, viewerConstants.mThickness * mTileView.getScale(), r, mTileView.getScale());

				}

				if(DRAW_STATUS == 0){
					for (int i = 0; i < SelectedAnnotList.size(); i++) {
						if (SelectedAnnotList.get(i) != null) {
							if (DRAW_STATUS == 0 &&
									SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 5) {
								float[] rect = new float[4];
								if (annotationType == 919) {
									Circle.CircleSelectEditDraw(mTileViewerActivity, this, SelectedAnnotList.get(i).getAnnotObject().getRect(), canvas, paint_border, r, mTileView.getScale(), SelectedAnnotList.get(i), !SelectedAnnotList.get(i).getAnnotObject().isSaved());
								} else {
									if (STA_EDIT >= 0 && STA_EDIT <= 10) {
										rect = rect_draw;
										if (rect[0] == 0
                                                && rect[0] == 0
                                                && rect[0] == 0
                                                && rect[0] == 0) {
											rect = getmSelectedAnnotObject().getRect();
										}
									}
									if (STA_EDIT == -999) {
										rect = getmSelectedAnnotObject().getRect();
									}
									Circle.CircleSelectEditDraw(mTileViewerActivity, this, rect, canvas, paint_border, r, mTileView.getScale(), getmSelectedAnnotObject(), !SelectedAnnotList.get(i).getAnnotObject().isSaved());
								}
							}
						}
					}
				}
			}
		}
	}


    /* draw cloud on canvas (type 35; 919 is selection) */
	private void onDrawCloud(Canvas canvas) {

		if (annotationType == 35 || annotationType == 919) {
			if (rect_draw != null) {
				AppLogger.verbose("Ondraw","Ondraw");
				if (DRAW_STATUS == 1) {
                    AppLogger.debug("rect_draw", " " + rect_draw[0] + " " + rect_draw[1] + " " + rect_draw[2] + " " + rect_draw[3]);
					// Keeps the rectangle returned by the cloud drawing in cloudRect, so later
					// steps use the cloud's actual extent.
					cloudRect = Cloud.drawCloud(rect_draw, canvas, paint_border, paint_fill, mTileView.getScale(), false);
				}
				if(DRAW_STATUS == 0){
					for (int i = 0; i < SelectedAnnotList.size(); i++) {
						if (SelectedAnnotList.get(i) != null) {
							if (DRAW_STATUS == 0 && SelectedAnnotList.get(i).getAnnotObject().getAnnotType() == 35) {
								float[] rect = new float[4];
								if (annotationType == 919) {
									cloudRect = Cloud.CloudRectangleSelectEditDraw(SelectedAnnotList.get(i).getRect(), canvas, paint_border, r,
                                            mTileView, SelectedAnnotList.get(i));
								} else {
									if (STA_EDIT >= 0 && STA_EDIT <= 10) {
										rect = rect_draw;
										if (rect[0] == 0) {
											rect = getmSelectedAnnotObject().getRect();
										}
									}
									if (STA_EDIT == -999) {
										rect = getmSelectedAnnotObject().getRect();
									}
									cloudRect = Cloud.CloudRectangleSelectEditDraw(rect, canvas, paint_border, r, mTileView, getmSelectedAnnotObject());
								}
							}
						}
					}
				}

			}
		}
	}



    /**
     * Returns true when the dragged box's area is at or below the display-converted 10 units,
     * which is treated as a tap rather than a shape.
     */
    private boolean checkIfNotShape(float[] rect_draw) {
		float area = Math.abs((rect_draw[2] - rect_draw[0]) * (rect_draw[3] - rect_draw[1]));
		if(area  <= Utils.convertForDisplay(10f)){
			return true ;
		}else {
			return false ;
		}
	}

}
